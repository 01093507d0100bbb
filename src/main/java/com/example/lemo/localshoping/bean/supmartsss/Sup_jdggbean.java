/*
 * Holds one shop page: a data object with a product list and a single shop-info object. Products
 * carry an id, a source, an image path, a name and a price. The shop info carries a title, logo
 * and background images, and a favoNum string.
 */
package com.example.lemo.localshoping.bean.supmartsss;

import java.util.List;

public class Sup_jdggbean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ShopProductBean> shop_product;
        /**
         * shop_info is one object, not a list, so getShop_info() returns null rather than an empty
         * value when the reply lacks it.
         */
        private ShopInfoBean shop_info;

        public List<ShopProductBean> getShop_product() {
            return shop_product;
        }

        public ShopInfoBean getShop_info() {
            return shop_info;
        }

        public static class ShopProductBean {

            private String goods_id;
            private String goods_from;
            private String path;
            private String goods_name;
            private String goods_price;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_from() {
                return goods_from;
            }

            public String getPath() {
                return path;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }
        }

        public static class ShopInfoBean {

            private String title;
            private String logo_image;
            private String background_image;
            /**
             * favoNum is a String, so a count taken from it needs parsing before it can be
             * incremented or compared.
             */
            private String favoNum;

            public String getTitle() {
                return title;
            }

            public String getLogo_image() {
                return logo_image;
            }

            public String getBackground_image() {
                return background_image;
            }

            public String getFavoNum() {
                return favoNum;
            }
        }
    }
}
