/*
 * Holds a reply with a success flag and a list of id-label pairs.
 */
package com.example.lemo.localshoping.bean.wuyebean;

import java.util.List;

public class SMT_Data_Bean {

    /**
     * Primitive boolean, so an unfilled flag reads false.
     */
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int id, so an unfilled id reads 0.
         */
        private int id;
        private String label;

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
