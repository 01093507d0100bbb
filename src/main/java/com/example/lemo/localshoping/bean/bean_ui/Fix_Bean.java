/*
 * Holds a success flag and one data block with a product_info list grouped by shop, plus four
 * totals: sum_price, sum_goods_price, sum_send_price and sum_cat_price. Each group has a shop_name
 * and a list of goods with goods_name, goods_price, goods_num and image. All amounts and counts
 * are strings, so they must be parsed before any arithmetic, and this class does not check that
 * the totals match the goods.
 */
package com.example.lemo.localshoping.bean.bean_ui;

import java.util.List;

public class Fix_Bean {

    private boolean success;
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Named DataBeanX so it does not clash with the DataBean nested two levels below.
     */
    public static class DataBeanX {

        private List<ProductInfoBean> product_info;
        private String sum_price;
        private String sum_goods_price;
        private String sum_send_price;
        private String sum_cat_price;

        public List<ProductInfoBean> getProduct_info() {
            return product_info;
        }

        public String getSum_price() {
            return sum_price;
        }

        public String getSum_goods_price() {
            return sum_goods_price;
        }

        public String getSum_send_price() {
            return sum_send_price;
        }

        public String getSum_cat_price() {
            return sum_cat_price;
        }

        public static class ProductInfoBean {

            private String shop_name;
            private List<DataBean> data;

            public String getShop_name() {
                return shop_name;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String goods_name;
                private String goods_price;
                /**
                 * Text such as "2", not an int.
                 */
                private String goods_num;
                private String image;

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
