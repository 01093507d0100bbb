/*
 * Holds a reply with a code and a list of entries, each wrapping one order_goods object made of
 * name, price and num strings plus a nested spec holding an image string.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

import java.util.List;

public class Sou {

    /**
     * A String, unlike the int codes of other replies, so compare it with equals().
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private OrderGoodsBean order_goods;

        public OrderGoodsBean getOrder_goods() {
            return order_goods;
        }

        public static class OrderGoodsBean {

            private String goods_name;
            /**
             * Price and num stay strings; parse them before any arithmetic.
             */
            private String goods_price;
            private String goods_num;
            /**
             * The image is reached through getOrder_goods().getSpec().getImage(), with a null
             * check at each level.
             */
            private SpecBean spec;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public SpecBean getSpec() {
                return spec;
            }

            public static class SpecBean {

                private String image;

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
