/*
 * Holds a list of DataBean entries with door_name, status and add_time strings. status and
 * add_time are text, so compare or sort them only after parsing.
 */
package com.example.lemo.localshoping.bean.open_bean;

import java.util.List;

public class Open_Tag_Bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String door_name;
        private String status;
        private String add_time;

        public String getDoor_name() {
            return door_name;
        }

        public String getStatus() {
            return status;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
