/*
 * Holds a reply with a success flag and a data object carrying one update_number string; success
 * is false when the key is absent.
 */
package com.example.lemo.localshoping.bean.supmartsss;

public class AddCountBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String update_number;

        public String getUpdate_number() {
            return update_number;
        }
    }
}
