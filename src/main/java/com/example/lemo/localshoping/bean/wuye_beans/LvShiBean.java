/*
 * Holds a reply with an integer status code and a list of person entries, each made of string
 * fields plus a nested face object that wraps an image string.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

import java.util.List;

public class LvShiBean {

    /**
     * A primitive int, so if never filled it reads 0, which cannot be told apart from a real 0.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * The image sits one level down, so reading it takes getFace().getImg(), and face may be
         * null.
         */
        private FaceBean face;
        private String name;
        private String sex;
        private String desc;
        private String corporation;
        private String mobile;

        public String getId() {
            return id;
        }

        public FaceBean getFace() {
            return face;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getDesc() {
            return desc;
        }

        public String getCorporation() {
            return corporation;
        }

        public String getMobile() {
            return mobile;
        }

        public static class FaceBean {

            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
