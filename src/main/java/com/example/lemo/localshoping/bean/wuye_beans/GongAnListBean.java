/*
 * Holds a numeric code and a list of entries, each with an id, an image wrapper holding one URL, a
 * title, a hit count and an add time.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

import java.util.List;

public class GongAnListBean {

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
         * image is null when absent, so check getImage() before calling getImg() on it.
         */
        private ImageBean image;
        private String title;
        private String hits;
        private String add_time;

        public String getId() {
            return id;
        }

        public ImageBean getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getHits() {
            return hits;
        }

        public String getAdd_time() {
            return add_time;
        }

        public static class ImageBean {

            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
