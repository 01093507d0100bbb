/*
 * Holds a reply whose data is a list of category blocks. Each block has cateName and eng_title, a
 * param list of goods with goods_name, goods_price and path, and a banner list with ad_code and
 * ad_link. Every value is a string, so prices need parsing before any arithmetic, and a block's
 * lists are null when they are never filled.
 */
package com.example.lemo.localshoping.bean.bean;

import java.util.List;

public class SHUIGUO_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cateName;
        private String eng_title;
        private List<ParamBean> param;
        private List<BannerBean> banner;

        public String getCateName() {
            return cateName;
        }

        public String getEng_title() {
            return eng_title;
        }

        public List<ParamBean> getParam() {
            return param;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        /**
         * Goods entries in a block; the image is a plain path string here.
         */
        public static class ParamBean {

            private String goods_name;
            private String goods_price;
            private String path;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getPath() {
                return path;
            }
        }

        /**
         * Banner entries; nothing here interprets ad_code or ad_link.
         */
        public static class BannerBean {

            private String ad_code;
            private String ad_link;

            public String getAd_code() {
                return ad_code;
            }

            public String getAd_link() {
                return ad_link;
            }
        }
    }
}
