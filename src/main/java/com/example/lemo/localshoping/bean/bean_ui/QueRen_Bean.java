/*
 * Holds one data object with shop_id, goods_name, sub_name, sum_price, send_price, sum_send_price,
 * the send_start_time and send_end_time pair, an attr object with price and image, and two cat
 * money values. Most values are strings, but sum_cat_money is an int that reads 0 when never set,
 * while user_cat_money is text.
 */
package com.example.lemo.localshoping.bean.bean_ui;

public class QueRen_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String shop_id;
        private String sum_price;
        private String send_start_time;
        private String send_end_time;
        private String send_price;
        /**
         * This AttrBean is the nested class below, with price and image, not the package's
         * top-level AttrBean; inside DataBean the nested name takes precedence.
         */
        private AttrBean attr;
        private String goods_name;
        private String sub_name;
        private int sum_cat_money;
        private String user_cat_money;
        private String sum_send_price;

        public String getShop_id() {
            return shop_id;
        }

        public String getSum_price() {
            return sum_price;
        }

        public String getSend_start_time() {
            return send_start_time;
        }

        public String getSend_end_time() {
            return send_end_time;
        }

        public String getSend_price() {
            return send_price;
        }

        public AttrBean getAttr() {
            return attr;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSub_name() {
            return sub_name;
        }

        public int getSum_cat_money() {
            return sum_cat_money;
        }

        public String getUser_cat_money() {
            return user_cat_money;
        }

        public String getSum_send_price() {
            return sum_send_price;
        }

        public static class AttrBean {

            private String price;
            private String image;

            public String getPrice() {
                return price;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
