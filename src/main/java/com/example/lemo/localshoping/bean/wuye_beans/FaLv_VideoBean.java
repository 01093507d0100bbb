/*
 * Holds a numeric code and a list of entries, each with id, name, hit count, add time and a face
 * wrapper holding one image URL.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

import java.util.List;

public class FaLv_VideoBean {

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
        private String name;
        private String hits;
        private String add_time;
        /**
         * face uses this class's own FaceBean, a type separate from the identically shaped
         * FaceBean classes elsewhere, so they are not interchangeable.
         */
        private FaceBean face;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHits() {
            return hits;
        }

        public String getAdd_time() {
            return add_time;
        }

        public FaceBean getFace() {
            return face;
        }

        public static class FaceBean {

            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
