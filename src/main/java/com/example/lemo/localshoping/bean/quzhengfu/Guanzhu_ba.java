/*
 * Holds a reply whose data object carries one action string, which is null when absent.
 */
package com.example.lemo.localshoping.bean.quzhengfu;

public class Guanzhu_ba {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String action;

        public String getAction() {
            return action;
        }
    }
}
