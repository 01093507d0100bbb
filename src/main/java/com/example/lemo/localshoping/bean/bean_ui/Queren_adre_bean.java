/*
 * Holds a list of addresses, each with consignee, address, detail and mobile strings. It matches
 * Address_Bean.DataBean but has no address_id and no success flag, so entries cannot be told apart
 * by id.
 */
package com.example.lemo.localshoping.bean.bean_ui;

import java.util.List;

public class Queren_adre_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String consignee;
        private String address;
        private String detail;
        private String mobile;

        public String getConsignee() {
            return consignee;
        }

        public String getAddress() {
            return address;
        }

        public String getDetail() {
            return detail;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
