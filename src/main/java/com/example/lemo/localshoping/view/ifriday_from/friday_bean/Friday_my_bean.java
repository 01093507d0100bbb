/*
 * Gson target for a group reply with one data object: the group name, one people_buy entry, a
 * banner_show picture with its table_id, and a product list. Each product has a name, a price and
 * one images object with a path. Gson sets the private fields by name from matching JSON keys and
 * leaves a field null when its key is missing. Friday_shipin_bean, Friday_xiuxian_bean and
 * Friday_yjbean extend this class unchanged, so they parse the same shape.
 */
package com.example.lemo.localshoping.view.ifriday_from.friday_bean;

import java.util.List;

public class Friday_my_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String group_name;
        private PeopleBuyBean people_buy;
        private BannerShowBean banner_show;
        private List<ProductInfoBean> product_info;

        public String getGroup_name() {
            return group_name;
        }

        public PeopleBuyBean getPeople_buy() {
            return people_buy;
        }

        public BannerShowBean getBanner_show() {
            return banner_show;
        }

        public List<ProductInfoBean> getProduct_info() {
            return product_info;
        }

        public static class PeopleBuyBean {

            private String id;
            private String goods_name;

            public String getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }
        }

        public static class BannerShowBean {

            private String path;
            private String table_id;

            public String getPath() {
                return path;
            }

            public String getTable_id() {
                return table_id;
            }
        }

        public static class ProductInfoBean {

            private String id;
            private String goods_name;
            /**
             * The price stays a string, shown as the reply sent it, with no number parsing or
             * rounding.
             */
            private String goods_price;
            private ImagesBean images;

            public String getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public ImagesBean getImages() {
                return images;
            }

            public static class ImagesBean {

                private String path;

                public String getPath() {
                    return path;
                }
            }
        }
    }
}
