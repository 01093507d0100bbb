package com.example.lemo.localshoping.bean.weiyuan;

import java.util.List;

public class WYZB_bean {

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
