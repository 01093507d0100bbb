/*
 * Holds a reply whose data part is directly a list of code-and-link entries, the same fields as
 * Hous_sy_bean.DataBean in a separate type.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

import java.util.List;

public class Sup_wy_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ad_code;
        private String ad_link;

        public String getAd_code() {
            return ad_code;
        }

        public String getAd_link() {
            return ad_link;
        }
    }
}
