/*
 * Holds a list of articles, each with an id, a sub-title, read and praise counts, and a path.
 */
package com.example.lemo.localshoping.bean.sun_bean;

import java.util.List;

public class Supmart_dt_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String article_id;
        private String article_sub_title;
        /**
         * The read and praise counts are Strings, so they need parsing before arithmetic or
         * numeric sorting.
         */
        private String article_read;
        private String article_praise;
        private String path;

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_sub_title() {
            return article_sub_title;
        }

        public String getArticle_read() {
            return article_read;
        }

        public String getArticle_praise() {
            return article_praise;
        }

        public String getPath() {
            return path;
        }
    }
}
