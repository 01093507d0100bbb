/*
 * Holds a code string and a DataBean with a list of HotBean entries, each carrying one keywords
 * string. code is text rather than a number, so compare it with equals, not ==.
 */
package com.example.lemo.localshoping.bean.housingBean;

import java.util.List;

public class SearchHaen {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HotBean> hot;

        public List<HotBean> getHot() {
            return hot;
        }

        public static class HotBean {

            private String keywords;

            public String getKeywords() {
                return keywords;
            }
        }
    }
}
