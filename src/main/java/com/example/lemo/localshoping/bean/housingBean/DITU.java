/*
 * Holds a list of DataBean entries with four strings: id, name, comid and smtcomid. comid and
 * smtcomid are separate fields, so code that needs one must read that getter and not the other.
 */
package com.example.lemo.localshoping.bean.housingBean;

import java.util.List;

public class DITU {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String comid;
        private String smtcomid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getComid() {
            return comid;
        }

        public String getSmtcomid() {
            return smtcomid;
        }
    }
}
