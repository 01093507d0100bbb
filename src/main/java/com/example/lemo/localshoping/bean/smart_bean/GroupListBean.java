/*
 * Holds a list of groups, each with only a group name; getData() is null when the list key is
 * absent.
 */
package com.example.lemo.localshoping.bean.smart_bean;

import java.util.List;

public class GroupListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String groupname;

        public String getGroupname() {
            return groupname;
        }
    }
}
