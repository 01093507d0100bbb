/*
 * Has no fields of its own. The nested DataBean holds goods_name, goods_price and images, where
 * images is a single string rather than an object or a list.
 */
package com.example.lemo.localshoping.bean.bean;

public class ShanPinBean {

    public static class DataBean {

        private String goods_name;
        private String goods_price;
        private String images;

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
