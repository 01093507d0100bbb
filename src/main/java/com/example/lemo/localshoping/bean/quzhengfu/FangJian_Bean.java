/*
 * Holds a success flag and a list of id-and-name entries; getData() is null when the list key is
 * missing.
 */
package com.example.lemo.localshoping.bean.quzhengfu;

import java.util.List;

public class FangJian_Bean {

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
         * id is kept as a String, so ids compare as text, not as numbers.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
