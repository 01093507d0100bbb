package com.example.lemo.localshoping.bean.housingBean;

import java.util.List;

public class ShouYeSQ {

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
