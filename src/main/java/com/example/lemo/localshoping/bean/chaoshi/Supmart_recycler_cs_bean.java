/*
 * Declares an empty DataBean and a nested ImgInfoBean with one path string. The outer class holds
 * no data of its own.
 */
package com.example.lemo.localshoping.bean.chaoshi;

public class Supmart_recycler_cs_bean {

    public static class DataBean {

        public static class ImgInfoBean {

            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
