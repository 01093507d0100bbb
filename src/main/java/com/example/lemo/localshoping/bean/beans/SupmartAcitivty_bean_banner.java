/*
 * Wraps a DataBean that holds a list of ImgInfoBean entries, each exposing one path string. Each
 * getter returns the stored field directly, with no copy.
 */
package com.example.lemo.localshoping.bean.beans;

import java.util.List;

public class SupmartAcitivty_bean_banner {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null, not empty, while unassigned, so check it before iterating.
         */
        private List<ImgInfoBean> img_info;

        public List<ImgInfoBean> getImg_info() {
            return img_info;
        }

        public static class ImgInfoBean {

            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
