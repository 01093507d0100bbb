package com.example.lemo.localshoping.bean.bean;

import java.util.List;

public class Sm_sy_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_id;

        public String getGoods_id() {
            return goods_id;
        }
    }
}
