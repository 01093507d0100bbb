/*
 * Holds a reply whose data object carries two lists: banner entries, each with an ad code, and
 * category entries, each with a group id and a name. Callers reach them through getData() and then
 * getBanner() or getCateInfo().
 */
package com.example.lemo.localshoping.bean.quzhengfu;

import java.util.List;

public class BLD_beans {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Either list getter returns null, not an empty list, when its key is absent, so check before
     * iterating.
     */
    public static class DataBean {

        private List<BannerBean> banner;
        private List<CateInfoBean> cateInfo;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<CateInfoBean> getCateInfo() {
            return cateInfo;
        }

        public static class BannerBean {

            private String ad_code;

            public String getAd_code() {
                return ad_code;
            }
        }

        public static class CateInfoBean {

            private String group_id;
            private String name;

            public String getGroup_id() {
                return group_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
