/*
 * Holds a reply whose data part carries a slide list and an article list, the BaoAn layout without
 * a phone string.
 */
package com.example.lemo.localshoping.bean.wuyebean;

import java.util.List;

public class WuYe {

    /**
     * Null until filled; guard it before reaching the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either list is null when unfilled.
         */
        private List<SlideBean> slide;
        /**
         * Each element is a WuYe-specific type and cannot be used as an article type from BaoAn or
         * YeWu.
         */
        private List<ArticleBean> article;

        public List<SlideBean> getSlide() {
            return slide;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        /**
         * ad_code and ad_link come back exactly as filled.
         */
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

        /**
         * Six strings per article; article_id is text, so compare it with equals().
         */
        public static class ArticleBean {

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
