/*
 * Nests a list of category entries under a data object, and each entry carries a name and an image
 * URL string.
 */
package com.example.lemo.localshoping.bean.quzhengfu;

import java.util.List;

public class BD_bean {

    private DataBean data;

    public static class DataBean {

        private List<CateInfoBean> cate_info;

        public static class CateInfoBean {

            /**
             * Each entry's fields stay null when the matching key is missing from the reply.
             */
            private String name;
            private String image_url;

            public String getName() {
                return name;
            }

            public String getImage_url() {
                return image_url;
            }
        }
    }
}
