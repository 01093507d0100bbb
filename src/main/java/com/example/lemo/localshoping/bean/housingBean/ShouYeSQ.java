/*
 * Holds a list of DataBean entries, each an id, a mobile_name and an image string. It is the same
 * id and mobile_name pair as ClassBean, with image added.
 */
package com.example.lemo.localshoping.bean.housingBean;

import java.util.List;

public class ShouYeSQ {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String mobile_name;
        private String image;

        public String getId() {
            return id;
        }

        public String getMobile_name() {
            return mobile_name;
        }

        public String getImage() {
            return image;
        }
    }
}
