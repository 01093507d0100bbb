/*
 * Declares no fields of its own. The data shape is the nested DataBean, with title, shop_desc,
 * logo_image, shop_id, from_type and a list of images that each hold a path, so code reads it as
 * ShanDian.DataBean.
 */
package com.example.lemo.localshoping.bean.bean;

import java.util.List;

public class ShanDian {

    public static class DataBean {

        private String title;
        private String shop_desc;
        /**
         * A list of image objects, unlike logo_image, which is a single string.
         */
        private List<ImagesBean> images;
        private String logo_image;
        private String shop_id;
        private String from_type;

        public String getTitle() {
            return title;
        }

        public String getShop_desc() {
            return shop_desc;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public String getLogo_image() {
            return logo_image;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getFrom_type() {
            return from_type;
        }

        public static class ImagesBean {

            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
