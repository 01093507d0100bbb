/*
 * Holds a success flag and a list of address entries, each with address_id, consignee, mobile,
 * address and detail strings. success is a primitive boolean, so it reads false when never set,
 * and callers should still null-check data before iterating it.
 */
package com.example.lemo.localshoping.bean.bean_ui;

import java.util.List;

public class Address_Bean {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String address_id;
        private String consignee;
        private String mobile;
        private String address;
        private String detail;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getDetail() {
            return detail;
        }
    }
}
