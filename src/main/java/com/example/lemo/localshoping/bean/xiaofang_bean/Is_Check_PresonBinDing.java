/*
 * Holds a reply whose data part wraps a single is_check string.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

public class Is_Check_PresonBinDing {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A String here, whereas Mapping_Bean keeps is_check as an int.
         */
        private String is_check;

        public String getIs_check() {
            return is_check;
        }
    }
}
