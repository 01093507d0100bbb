/*
 * Holds a reply with a message string and a data part that gives a user name and a user image
 * string.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

public class UpDataImg_Bean {

    private String msg;
    /**
     * Null when unfilled, so check it before reading the user fields.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String user_name;
        private String user_img;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_img() {
            return user_img;
        }
    }
}
