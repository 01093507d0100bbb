/*
 * Holds a list of name and phone string pairs, reached through getData().
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

import java.util.List;

/**
 * 消防 求助电话列表 (property/fire/lists.html)
 */
public class XF_FireBean {

    /**
     * Null when unfilled; the tel values are not checked or formatted.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String tel;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }
}
