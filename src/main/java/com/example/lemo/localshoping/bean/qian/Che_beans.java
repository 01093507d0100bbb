package com.example.lemo.localshoping.bean.qian;

import java.util.List;

public class Che_beans {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cart_id;

        public String getCart_id() {
            return cart_id;
        }
    }
}
