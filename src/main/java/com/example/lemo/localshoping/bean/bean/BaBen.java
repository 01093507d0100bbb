/*
 * Holds a reply whose data is one object with ve_name, ve_url and ve_update strings. Nothing here
 * parses or checks these values.
 */
package com.example.lemo.localshoping.bean.bean;

public class BaBen {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ve_name;
        private String ve_url;
        private String ve_update;

        public String getVe_name() {
            return ve_name;
        }

        public String getVe_url() {
            return ve_url;
        }

        public String getVe_update() {
            return ve_update;
        }
    }
}
