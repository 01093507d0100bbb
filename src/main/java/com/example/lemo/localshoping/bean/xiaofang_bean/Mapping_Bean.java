/*
 * Holds a reply with a success flag and a list of entries, each pairing a string id, an integer
 * is_check and a role name with several name strings.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

import java.util.List;

public class Mapping_Bean {

    /**
     * Primitive boolean; reads false when never filled.
     */
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * An int here, unlike the is_check String of Is_Check_PresonBinDing; an unfilled value
         * reads 0.
         */
        private int is_check;
        private String role_name;
        private String cname;
        private String bname;
        private String uname;
        private String nname;

        public String getId() {
            return id;
        }

        public int getIs_check() {
            return is_check;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getCname() {
            return cname;
        }

        public String getBname() {
            return bname;
        }

        public String getUname() {
            return uname;
        }

        public String getNname() {
            return nname;
        }
    }
}
