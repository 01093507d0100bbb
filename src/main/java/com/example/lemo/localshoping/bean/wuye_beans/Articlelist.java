/*
 * Holds a numeric code and a list of article summaries, each with id, title, hit count, source and
 * add time as strings.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

import java.util.List;

public class Articlelist {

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
        private String title;
        private String hits;
        private String source;
        /**
         * add_time is kept as the reply's text, so ordering by it needs parsing unless its format
         * happens to sort as text.
         */
        private String add_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHits() {
            return hits;
        }

        public String getSource() {
            return source;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
