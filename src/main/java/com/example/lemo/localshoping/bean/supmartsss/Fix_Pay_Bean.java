/*
 * Holds a reply with a success flag and a data object carrying an order code and an order type,
 * both strings.
 */
package com.example.lemo.localshoping.bean.supmartsss;

public class Fix_Pay_Bean {

    /**
     * Check isSuccess() before using getData(), since data stays null when the reply omits it.
     */
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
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
