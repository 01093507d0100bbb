/*
 * Declares a data part holding a list of image-only entries; WuYeZHiBan reuses the ListsBean type.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

import java.util.List;

public class ZB_Beans {

    private DataBean data;

    public static class DataBean {

        private List<ListsBean> lists;

        public static class ListsBean {

            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
