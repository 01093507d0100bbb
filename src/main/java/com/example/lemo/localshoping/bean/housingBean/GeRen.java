/*
 * Holds a list of DataBean goods entries with id, goods_from, name, price and images strings. Here
 * images is a single String, not a list of path objects as in Tuijian_bean, so code that reads
 * image lists from the other beans cannot be reused on it.
 */
package com.example.lemo.localshoping.bean.housingBean;

import java.util.List;

public class GeRen {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String goods_from;
        private String goods_name;
        private String goods_price;
        private String images;

        public String getId() {
            return id;
        }

        public String getGoods_from() {
            return goods_from;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getImages() {
            return images;
        }
    }
}
