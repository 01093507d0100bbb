/*
 * Holds a shop summary: face and logo strings, three int counts, and a nested ShopInfoBean with an
 * int id. The counts and the id read 0 when unset, so zero cannot be told apart from missing.
 * shop_info itself is null when unset, so check it before calling getId.
 */
package com.example.lemo.localshoping.bean.beanshanpin;

public class Shanpinfrag_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String face;
        private String logo;
        private int shop_follow_num;
        private int shop_goods_num;
        private int shop_active_num;
        private ShopInfoBean shop_info;

        public String getFace() {
            return face;
        }

        public String getLogo() {
            return logo;
        }

        public int getShop_follow_num() {
            return shop_follow_num;
        }

        public int getShop_goods_num() {
            return shop_goods_num;
        }

        public int getShop_active_num() {
            return shop_active_num;
        }

        public ShopInfoBean getShop_info() {
            return shop_info;
        }

        public static class ShopInfoBean {

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
