/*
 * Holds a reply whose data is a list of goods, each with goods_id, goods_name, goods_price and
 * path as strings. goods_id is text, so compare it with equals, not ==.
 */
package com.example.lemo.localshoping.bean.bean;

import java.util.List;

public class Sm_sy_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String path;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getPath() {
            return path;
        }
    }
}
