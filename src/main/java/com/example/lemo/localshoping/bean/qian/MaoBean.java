/*
 * Holds user_maobi two levels down: data, then cat_bean, then the string. Either object level can
 * be null, so check each before reading.
 */
package com.example.lemo.localshoping.bean.qian;

public class MaoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CatBeanBean cat_bean;

        public CatBeanBean getCat_bean() {
            return cat_bean;
        }

        public static class CatBeanBean {

            private String user_maobi;

            public String getUser_maobi() {
                return user_maobi;
            }
        }
    }
}
