/*
 * Holds one data object with logo and face image strings, a shop_info block, and five int
 * counters: shop_follow_num, shop_goods_num, shop_goods_hot_num, shop_active_num and
 * shop_goods_new_num. The counters are primitives, so a count that is never set reads 0 rather
 * than null. This class shares its simple name with bean_ui.Guanzhu_bean, which keeps only a code,
 * so imports must pick the right package.
 */
package com.example.lemo.localshoping.bean.beans;

public class Guanzhu_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String logo;
        private String face;
        private ShopInfoBean shop_info;
        private int shop_follow_num;
        private int shop_goods_num;
        private int shop_goods_hot_num;
        private int shop_active_num;
        private int shop_goods_new_num;

        public String getLogo() {
            return logo;
        }

        public String getFace() {
            return face;
        }

        public ShopInfoBean getShop_info() {
            return shop_info;
        }

        public int getShop_follow_num() {
            return shop_follow_num;
        }

        public int getShop_goods_num() {
            return shop_goods_num;
        }

        public int getShop_goods_hot_num() {
            return shop_goods_hot_num;
        }

        public int getShop_active_num() {
            return shop_active_num;
        }

        public int getShop_goods_new_num() {
            return shop_goods_new_num;
        }

        /**
         * Shop details as text: active, region, tel, shop_desc and shop_add_time. Nothing here
         * parses shop_add_time, so it stays in whatever text form it is given.
         */
        public static class ShopInfoBean {

            private String active;
            private String region;
            private String tel;
            private String shop_desc;
            private String shop_add_time;

            public String getActive() {
                return active;
            }

            public String getRegion() {
                return region;
            }

            public String getTel() {
                return tel;
            }

            public String getShop_desc() {
                return shop_desc;
            }

            public String getShop_add_time() {
                return shop_add_time;
            }
        }
    }
}
