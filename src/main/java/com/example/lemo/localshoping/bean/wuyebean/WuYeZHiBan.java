package com.example.lemo.localshoping.bean.wuyebean;

import java.util.List;

public class WuYeZHiBan {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
