/*
 * Holds a reply whose data wraps one spec_price object, not a list, with image, price, key_name,
 * store_count, goods_id and key strings. store_count and price are text, so they need parsing
 * before any numeric comparison. Reaching a value takes getData().getSpec_price(), and either step
 * can return null.
 */
package com.example.lemo.localshoping.bean.bean_ui;

public class Standard_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private SpecPriceBean spec_price;

        public SpecPriceBean getSpec_price() {
            return spec_price;
        }

        public static class SpecPriceBean {

            private String image;
            private String price;
            private String key_name;
            private String store_count;
            private String goods_id;
            private String key;

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getKey_name() {
                return key_name;
            }

            public String getStore_count() {
                return store_count;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getKey() {
                return key;
            }
        }
    }
}
