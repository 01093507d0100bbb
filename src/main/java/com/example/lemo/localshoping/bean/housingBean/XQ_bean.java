/*
 * Holds a list of DataBean sections. Each section has a cate_name, an eng_title, a param list of
 * goods entries and a banner list. ParamBean carries shop and goods ids, a name, a price string
 * and an image path; BannerBean carries ad_code and ad_link. A caller reads each section's two
 * lists independently, and either may be null.
 */
package com.example.lemo.localshoping.bean.housingBean;

import java.util.List;

public class XQ_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cate_name;
        private String eng_title;
        /**
         * param and banner are separate lists with no index relation, so the nth banner need not
         * match the nth param.
         */
        private List<ParamBean> param;
        private List<BannerBean> banner;

        public String getCate_name() {
            return cate_name;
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

        public static class ParamBean {

            private String shop_id;
            private String goods_id;
            private String goods_name;
            /**
             * Price is text, so parse it before sorting or summing.
             */
            private String goods_price;
            private String path;

            public String getShop_id() {
                return shop_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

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
