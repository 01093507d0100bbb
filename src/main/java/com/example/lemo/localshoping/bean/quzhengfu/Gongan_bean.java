/*
 * Holds one reply whose data object groups a slide list, one video, a notice list, an article list
 * and one police entry. Slides carry an ad code and a link, and the video carries a thumbnail and
 * a URL. Notices and articles share title, click, article id, source and link, and articles add a
 * sub-title and a thumbnail. Callers go through getData() and then the getter for the section they
 * need.
 */
package com.example.lemo.localshoping.bean.quzhengfu;

import java.util.List;

public class Gongan_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<SlideBean> slide;
        /**
         * video and police are single objects, not lists, so their getters return null rather than
         * an empty collection when absent.
         */
        private VideoBean video;
        private List<NoticeBean> notice;
        private List<ArticleBean> article;
        private PoliceBean police;

        public List<SlideBean> getSlide() {
            return slide;
        }

        public VideoBean getVideo() {
            return video;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        public PoliceBean getPolice() {
            return police;
        }

        public static class SlideBean {

            private String ad_code;
            private String ad_link;

            public String getAd_code() {
                return ad_code;
            }

            public String getAd_link() {
                return ad_link;
            }
        }

        public static class VideoBean {

            private String thumb;
            private String url;

            public String getThumb() {
                return thumb;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class NoticeBean {

            private String title;
            /**
             * click is a String, so parse it before comparing or adding counts.
             */
            private String click;
            private String article_id;
            private String from;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getClick() {
                return click;
            }

            public String getArticle_id() {
                return article_id;
            }

            public String getFrom() {
                return from;
            }

            public String getLink() {
                return link;
            }
        }

        /**
         * ArticleBean repeats NoticeBean's fields and adds sub_title and thumb; the two share no
         * base type, so a change to one needs the same change in the other.
         */
        public static class ArticleBean {

            private String link;
            private String article_id;
            private String from;
            private String title;
            private String sub_title;
            private String thumb;
            private String click;

            public String getLink() {
                return link;
            }

            public String getArticle_id() {
                return article_id;
            }

            public String getFrom() {
                return from;
            }

            public String getTitle() {
                return title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getClick() {
                return click;
            }
        }

        public static class PoliceBean {

            /**
             * id is an int, so a missing police id reads as 0.
             */
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
