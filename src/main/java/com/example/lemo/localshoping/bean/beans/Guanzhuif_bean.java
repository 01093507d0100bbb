/*
 * Holds one nested DataBean whose int is_status reads 0 when nothing has assigned it, so 0 cannot
 * be told apart from a missing value.
 */
package com.example.lemo.localshoping.bean.beans;

public class Guanzhuif_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int is_status;

        public int getIs_status() {
            return is_status;
        }
    }
}
