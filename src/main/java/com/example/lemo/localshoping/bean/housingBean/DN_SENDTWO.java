/*
 * Holds a list of DataBean goods entries. Each carries a name, an image path, two price strings
 * (goods_price and now_price), and the shop and goods ids. Both prices are text, so comparing them
 * needs parsing first.
 */
package com.example.lemo.localshoping.bean.housingBean;

import java.util.List;

public class DN_SENDTWO {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_name;
        private String path;
        private String goods_price;
        private String now_price;
        private String shop_id;
        private String goods_id;

        public String getGoods_name() {
            return goods_name;
        }

        public String getPath() {
            return path;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getGoods_id() {
            return goods_id;
        }
    }
}
