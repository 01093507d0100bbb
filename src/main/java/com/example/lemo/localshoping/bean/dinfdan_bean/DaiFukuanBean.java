/*
 * Holds a list of order DataBean entries, each with an order number and one OrderGoodsBean. That
 * OrderGoodsBean carries goods_id, goods name, price, count, spec key name, order_id and a
 * SpecBean image. The nesting is the same as in DaiFaHuoBean except for where the order id lives,
 * so code shared between the two cannot read every field from the same level.
 */
package com.example.lemo.localshoping.bean.dinfdan_bean;

import java.util.List;

public class DaiFukuanBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Only the order number sits at this level; read the order id from order_goods.
         */
        private String order_sn;
        private OrderGoodsBean order_goods;

        public String getOrder_sn() {
            return order_sn;
        }

        public OrderGoodsBean getOrder_goods() {
            return order_goods;
        }

        public static class OrderGoodsBean {

            private String goods_id;
            private String goods_name;
            private String goods_price;
            private String goods_num;
            private String spec_key_name;
            /**
             * DaiFaHuoBean keeps this value on DataBean instead, so shared code must read it from
             * a different level here.
             */
            private String order_id;
            private SpecBean spec;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }

            public String getOrder_id() {
                return order_id;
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
