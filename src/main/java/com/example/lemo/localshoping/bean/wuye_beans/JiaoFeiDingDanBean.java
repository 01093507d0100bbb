/*
 * Holds a reply whose data part gives one order's code and type, both kept as raw strings and
 * returned unchanged by the getters.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

public class JiaoFeiDingDanBean {

    private DataBean data;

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
