/*
 * Holds a reply with a success flag and a list of goods, each with an id, a source, images, a name
 * and a price.
 */
package com.example.lemo.localshoping.bean.supmartsss;

import java.util.List;

public class GouWuChe_TuiJianBean {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String goods_from;
        private String images;
        private String goods_name;
        /**
         * goods_price is a String; parse it before summing or comparing, because in text order
         * "10" comes before "9".
         */
        private String goods_price;

        public String getId() {
            return id;
        }

        public String getGoods_from() {
            return goods_from;
        }

        public String getImages() {
            return images;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }
    }
}
