/*
 * Holds a reply's code and msg strings and a data object with order_code and order_type. code is
 * text, so test it with equals; data is null until it is set.
 */
package com.example.lemo.localshoping.bean.bean_ui;

public class Queren_dingdan_bean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_code;
        private String order_type;

        public String getOrder_code() {
            return order_code;
        }

        public String getOrder_type() {
            return order_type;
        }
    }
}
