/*
 * Holds one DataBean that has no fields of its own and only declares two nested types: an empty
 * SecondcateBean and a GoodsBean with name, price and image strings. No field of DataBean refers
 * to GoodsBean.
 */
package com.example.lemo.localshoping.bean.housingBean;

public class DN {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public static class SecondcateBean {
        }

        public static class GoodsBean {

            private String goods_name;
            private String shop_price;
            private String original_img;

            public String getGoods_name() {
                return goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getOriginal_img() {
                return original_img;
            }
        }
    }
}
