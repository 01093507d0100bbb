package com.example.lemo.localshoping.bean.xiaofang_bean;

import java.util.List;

public class Sou {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
