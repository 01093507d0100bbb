/*
 * Holds a reply whose data part bundles four lists: slides, notices, and two article-style lists.
 * Slides give an ad code and link, and notices give a title, a click value and an article id. The
 * strategy and property entries share the same six string fields but are declared as separate
 * nested types.
 */
package com.example.lemo.localshoping.bean.wuyebean;

import java.util.List;

public class FangGuan {

    /**
     * Null until filled; every list is reached through getData(), so guard it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each of the four lists is null when unfilled and may be empty; callers check both before
         * indexing.
         */
        private List<SlideBean> slide;
        private List<NoticeBean> notice;
        private List<StrategyBean> strategy;
        private List<PropertyBean> property;

        public List<SlideBean> getSlide() {
            return slide;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public List<StrategyBean> getStrategy() {
            return strategy;
        }

        public List<PropertyBean> getProperty() {
            return property;
        }

        public static class SlideBean {

            /**
             * ad_code and ad_link are returned exactly as filled; the link is not validated.
             */
            private String ad_code;
            private String ad_link;

            public String getAd_code() {
                return ad_code;
            }

            public String getAd_link() {
                return ad_link;
            }
        }

        /**
         * Lighter than the article entries: it has no link, subtitle or thumbnail.
         */
        public static class NoticeBean {

            private String title;
            /**
             * Kept as a String; any numeric use needs parsing.
             */
            private String click;
            private String article_id;

            public String getTitle() {
                return title;
            }

            public String getClick() {
                return click;
            }

            public String getArticle_id() {
                return article_id;
            }
        }

        /**
         * Field for field the same as PropertyBean, yet a different type, so a method typed for
         * one list cannot take the other.
         */
        public static class StrategyBean {

            private String article_id;
            private String from;
            private String link;
            private String title;
            private String sub_title;
            private String thumb;

            public String getArticle_id() {
                return article_id;
            }

            public String getFrom() {
                return from;
            }

            public String getLink() {
                return link;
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
        }

        public static class PropertyBean {

            /**
             * Same six strings as StrategyBean; none is checked or converted here.
             */
            private String article_id;
            private String from;
            private String link;
            private String title;
            private String sub_title;
            private String thumb;

            public String getArticle_id() {
                return article_id;
            }

            public String getFrom() {
                return from;
            }

            public String getLink() {
                return link;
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
        }
    }
}
