/*
 * Declares no fields of its own; the reply shape lives in the nested DataBean, with goods_name,
 * sub_name, goods_price and a single images object that holds a path. Parsing a reply straight
 * into ROU_bean keeps nothing, so callers work with ROU_bean.DataBean.
 */
package com.example.lemo.localshoping.bean.bean;

public class ROU_bean {

    public static class DataBean {

        private String goods_name;
        private String sub_name;
        private String goods_price;
        private ImagesBean images;

        public String getGoods_name() {
            return goods_name;
        }

        public String getSub_name() {
            return sub_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public ImagesBean getImages() {
            return images;
        }

        /**
         * images is one object here, not a list.
         */
        public static class ImagesBean {

            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
