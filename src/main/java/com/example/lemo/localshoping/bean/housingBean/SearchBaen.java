/*
 * Holds a list of DataBean goods entries with shop_id, gid, original_img, goods_name and
 * shop_price strings. Each getter returns its field directly, and every field is null until
 * assigned.
 */
package com.example.lemo.localshoping.bean.housingBean;

import java.util.List;

public class SearchBaen {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shop_id;
        private String gid;
        private String original_img;
        private String goods_name;
        /**
         * The price is kept as a string; parse it before arithmetic.
         */
        private String shop_price;

        public String getShop_id() {
            return shop_id;
        }

        public String getGid() {
            return gid;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }
    }
}
