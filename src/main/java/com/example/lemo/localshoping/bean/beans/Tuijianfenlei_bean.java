/*
 * Holds a list of DataBean entries, each carrying an id and a name as strings. The list getter
 * returns the field directly, and the list is null until something assigns it.
 */
package com.example.lemo.localshoping.bean.beans;

import java.util.List;

public class Tuijianfenlei_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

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
