/*
 * Holds a cart grouped by shop. Each group has a shop name and a list of rows, and each row has
 * product and cart ids, name, image, price, quantity and a check flag. Quantity and check have
 * setters, so a screen can change them in place.
 */
package com.example.lemo.localshoping.bean.supmartsss;

import java.util.List;

public class Gouwuche_bean {

    private boolean success;
    /**
     * The outer list holds DataBeanX shop groups, and each group's own data list holds DataBean
     * rows, so reaching a row takes two index steps.
     */
    private List<DataBeanX> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {

        private String shop_name;
        private List<DataBean> data;

        public String getShop_name() {
            return shop_name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String product_id;
            private String cart_id;
            private String goods_name;
            private String image;
            /**
             * buy_price is a String while buy_number is an int, so a line total such as "2.50"
             * times 3 needs the price parsed to 2.5 first, giving 7.5.
             */
            private String buy_price;
            private int buy_number;
            private boolean check;

            public String getProduct_id() {
                return product_id;
            }

            public String getCart_id() {
                return cart_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getImage() {
                return image;
            }

            public String getBuy_price() {
                return buy_price;
            }

            public int getBuy_number() {
                return buy_number;
            }

            public void setBuy_number(int buy_number) {
                this.buy_number = buy_number;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
