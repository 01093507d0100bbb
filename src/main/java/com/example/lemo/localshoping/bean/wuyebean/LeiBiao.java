/*
 * Holds a reply whose data part lists categories, each as an id string and a name string.
 */
package com.example.lemo.localshoping.bean.wuyebean;

import java.util.List;

public class LeiBiao {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null if unfilled; cat_id is a String, so comparing ids means equals(), not ==.
         */
        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {

            private String cat_id;
            private String cat_name;

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }
        }
    }
}
