/*
 * Holds a reply whose data part is a list of entries, each with a title, content and add time
 * string.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

import java.util.List;

public class Message_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        /**
         * Kept as raw text; no date parsing happens here.
         */
        private String add_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
