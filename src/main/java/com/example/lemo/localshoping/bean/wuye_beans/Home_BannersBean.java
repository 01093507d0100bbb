/*
 * Holds a reply whose data part carries three slide groups: a list of top slides with a code and a
 * link each, and a single medium slide and a single bottom slide with a code only.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

import java.util.List;

public class Home_BannersBean {

    /**
     * Null until filled, since nothing here assigns it; callers reach every slide through
     * getData() and must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A list, while medium_slide and bottom_slide each hold one object.
         */
        private List<TopSlideBean> top_slide;
        private MediumSlideBean medium_slide;
        private BottomSlideBean bottom_slide;

        public List<TopSlideBean> getTop_slide() {
            return top_slide;
        }

        public MediumSlideBean getMedium_slide() {
            return medium_slide;
        }

        public BottomSlideBean getBottom_slide() {
            return bottom_slide;
        }

        public static class TopSlideBean {

            private String ad_code;
            private String ad_link;

            public String getAd_code() {
                return ad_code;
            }

            public String getAd_link() {
                return ad_link;
            }
        }

        public static class MediumSlideBean {

            private String ad_code;

            public String getAd_code() {
                return ad_code;
            }
        }

        public static class BottomSlideBean {

            private String ad_code;

            public String getAd_code() {
                return ad_code;
            }
        }
    }
}
