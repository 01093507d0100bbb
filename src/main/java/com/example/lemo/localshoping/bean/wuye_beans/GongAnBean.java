/*
 * Holds a reply with a numeric code and a data object grouping four lists. Text broadcasts carry a
 * title, and lawyer articles carry a title, face image and keywords. Lawyer persons carry a face,
 * hits and a name, and lawyer videos carry a name, hits, attention and a face.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

import java.util.List;

public class GongAnBean {

    /**
     * code reads 0 when the key is absent.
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

        private List<TextBroadcastBean> text_broadcast;
        private List<LawyerArticleBean> lawyer_article;
        private List<LawyerPersonBean> lawyer_person;
        private List<LawyerVideoBean> lawyer_video;

        public static class TextBroadcastBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class LawyerArticleBean {

            private String title;
            /**
             * Each list type declares its own nested FaceBean, so the three FaceBean classes are
             * distinct types even though each holds only an img string; code written for one
             * cannot take another.
             */
            private FaceBean face;
            private String keywords;

            public String getTitle() {
                return title;
            }

            public FaceBean getFace() {
                return face;
            }

            public String getKeywords() {
                return keywords;
            }

            public static class FaceBean {

                private String img;

                public String getImg() {
                    return img;
                }
            }
        }

        public static class LawyerPersonBean {

            private FaceBean face;
            /**
             * hits is a String here, as in the other list types, so counts need parsing before
             * arithmetic.
             */
            private String hits;
            private String name;

            public FaceBean getFace() {
                return face;
            }

            public String getHits() {
                return hits;
            }

            public String getName() {
                return name;
            }

            public static class FaceBean {

                private String img;

                public String getImg() {
                    return img;
                }
            }
        }

        public static class LawyerVideoBean {

            private String name;
            private String hits;
            /**
             * attention is a String like hits, so it too needs parsing before any numeric use.
             */
            private String attention;
            private FaceBean face;

            public String getName() {
                return name;
            }

            public String getHits() {
                return hits;
            }

            public String getAttention() {
                return attention;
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
}
