/*
 * Holds a reply whose nested data object carries one sign string; getData() returns null when data
 * is absent.
 */
package com.example.lemo.localshoping.bean.qian;

public class ZFB_PAY_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
