package com.example.lemo.localshoping.bean.xiaofang_bean;

import java.util.List;

public class Message_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
