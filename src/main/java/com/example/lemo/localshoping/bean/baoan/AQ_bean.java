/*
 * Holds a reply whose data is a list of entries, each with id, name and img strings. The class
 * never assigns its fields, so each stays null unless filled from outside.
 */
package com.example.lemo.localshoping.bean.baoan;

import java.util.List;

public class AQ_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
