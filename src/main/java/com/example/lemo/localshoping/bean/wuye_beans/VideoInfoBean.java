/*
 * Holds a reply with an integer code and one video entry, whose plain strings sit beside four
 * one-field nested objects for the image, the video source, the tag and the admin name.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

public class VideoInfoBean {

    /**
     * Primitive int; reads 0 if never filled.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private FaceBean face;
        /**
         * Reaching the source takes getVideo().getVideo_src(); video is null when not filled, so
         * check it first.
         */
        private VideoBean video;
        private String name;
        private String desc;
        /**
         * Time and hits stay strings; no parsing or formatting happens here.
         */
        private String add_time;
        private String hits;
        /**
         * The tag carries just a name.
         */
        private TagBean tag;
        /**
         * Only the true_name string is kept for the admin.
         */
        private AdminInfoBean admin_info;

        public FaceBean getFace() {
            return face;
        }

        public VideoBean getVideo() {
            return video;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getHits() {
            return hits;
        }

        public TagBean getTag() {
            return tag;
        }

        public AdminInfoBean getAdmin_info() {
            return admin_info;
        }

        public static class FaceBean {

            private String img;

            public String getImg() {
                return img;
            }
        }

        public static class VideoBean {

            private String video_src;

            public String getVideo_src() {
                return video_src;
            }
        }

        public static class TagBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class AdminInfoBean {

            private String true_name;

            public String getTrue_name() {
                return true_name;
            }
        }
    }
}
