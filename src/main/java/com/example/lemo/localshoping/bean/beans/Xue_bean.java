/*
 * Holds a list of DataBean goods items, each with an id, goods_name, sub_name, a price string and
 * a list of ImagesBean paths. To reach an image a caller walks data, then an item, then its
 * images, then a path. Nothing in these classes assigns a value, so every level can be null.
 */
package com.example.lemo.localshoping.bean.beans;

import java.util.List;

public class Xue_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String goods_name;
        private String sub_name;
        /**
         * The price is kept as text, so sums or comparisons need parsing first, and a non-numeric
         * value fails at that step, not here.
         */
        private String goods_price;
        private List<ImagesBean> images;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSub_name() {
            return sub_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {

            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
