/*
 * Holds a DataBean with an int smtuid and comid and name strings. smtuid reads 0 when unset, so a
 * zero id cannot be told apart from a missing one.
 */
package com.example.lemo.localshoping.bean.open_bean;

public class SMT_ID_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int smtuid;
        private String comid;
        private String name;

        public int getSmtuid() {
            return smtuid;
        }

        public String getComid() {
            return comid;
        }

        public String getName() {
            return name;
        }
    }
}
