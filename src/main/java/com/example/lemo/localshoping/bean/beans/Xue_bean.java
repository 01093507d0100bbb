package com.example.lemo.localshoping.bean.beans;

import java.util.List;

public class Xue_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
