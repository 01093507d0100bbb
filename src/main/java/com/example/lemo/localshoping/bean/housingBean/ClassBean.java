/*
 * Holds a list of DataBean entries, each an id and a mobile_name string. The list and each string
 * stay null until assigned.
 */
package com.example.lemo.localshoping.bean.housingBean;

import java.util.List;

public class ClassBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String mobile_name;

        public String getId() {
            return id;
        }

        public String getMobile_name() {
            return mobile_name;
        }
    }
}
