package com.example.lemo.localshoping.bean.open_bean;

import java.util.List;

public class Open_Tag_Bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
