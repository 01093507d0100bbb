/*
 * Holds one DataBean whose only field is a list of CategoryBean entries. DataBean also declares
 * GoodsBeanXXX, which nests three groups that each hold one item type with goods_name, shop_price
 * and original_img strings. No field of DataBean refers to GoodsBeanXXX, so filling the category
 * list leaves those item types untouched.
 */
package com.example.lemo.localshoping.bean.housingBean;

import java.util.List;

public class ShouYe {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null until assigned; an empty list and a null list both mean there are no categories to
         * read.
         */
        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        /**
         * Has no fields, so each list element carries no data of its own; only the number of
         * entries can be read.
         */
        public static class CategoryBean {
        }

        /**
         * The three item types GoodsBean, GoodsBeanX and GoodsBeanXX have identical fields but are
         * distinct classes, so a value of one cannot be assigned to another, and code handling all
         * three must be repeated per type.
         */
        public static class GoodsBeanXXX {

            /**
             * Goods1Bean itself has no fields; only its nested GoodsBean holds data, and the same
             * holds for Goods2Bean and Goods3Bean.
             */
            public static class Goods1Bean {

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

            public static class Goods2Bean {

                public static class GoodsBeanX {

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

            public static class Goods3Bean {

                public static class GoodsBeanXX {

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
    }
}
