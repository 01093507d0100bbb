/*
 * Holds a reply whose data part is a list of video entries, each with string fields, an int id and
 * an int is_follow, which is the only field with a setter.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

import java.util.List;

public class XF_VideoListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String thumb;
        private String link;
        private String title;
        private String desc;
        private int is_follow;
        private int id;

        public String getThumb() {
            return thumb;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * Changes only this in-memory entry; nothing here sends the change anywhere.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getId() {
            return id;
        }
    }
}
