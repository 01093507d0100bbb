package com.example.lemo.localshoping.bean.wuye_beans;

public class GongGaoParticularsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String hits;
        private String add_time;
        private String content;
        private ImageBean image;

        public String getTitle() {
            return title;
        }

        public String getHits() {
            return hits;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public ImageBean getImage() {
            return image;
        }

        public static class ImageBean {

            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
