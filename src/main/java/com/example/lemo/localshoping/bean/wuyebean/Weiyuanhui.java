package com.example.lemo.localshoping.bean.wuyebean;

import java.util.List;

public class Weiyuanhui {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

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
