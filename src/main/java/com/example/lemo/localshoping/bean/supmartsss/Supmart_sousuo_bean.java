/*
 * Holds a list of products, each with a name, a status description, a price and an image, all
 * strings.
 */
package com.example.lemo.localshoping.bean.supmartsss;

import java.util.List;

public class Supmart_sousuo_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String product_name;
        private String product_status_desc;
        /**
         * product_price is text, so sort or sum prices only after parsing them.
         */
        private String product_price;
        private String product_image;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_status_desc() {
            return product_status_desc;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_image() {
            return product_image;
        }
    }
}
