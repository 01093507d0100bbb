package com.example.lemo.localshoping.bean.dinfdan_bean;

import java.util.List;

public class DaiPinjia {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
