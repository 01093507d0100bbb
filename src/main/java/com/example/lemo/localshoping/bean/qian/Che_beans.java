/*
 * Holds a list of DataBean entries, each with cart_id, cart_no and engine_no strings. Each getter
 * returns the stored value, which is null until assigned.
 */
package com.example.lemo.localshoping.bean.qian;

import java.util.List;

public class Che_beans {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cart_id;
        private String cart_no;
        private String engine_no;

        public String getCart_id() {
            return cart_id;
        }

        public String getCart_no() {
            return cart_no;
        }

        public String getEngine_no() {
            return engine_no;
        }
    }
}
