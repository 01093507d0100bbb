/*
 * Holds a reply listing titled groups, each group reusing the image-only list entry type declared
 * inside ZB_Beans.
 */
package com.example.lemo.localshoping.bean.wuyebean;

import com.example.lemo.localshoping.bean.xiaofang_bean.ZB_Beans;

import java.util.List;

public class WuYeZHiBan {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        /**
         * Borrowed from ZB_Beans, so changing that nested class changes this shape too.
         */
        private List<ZB_Beans.DataBean.ListsBean> lists;

        public String getTitle() {
            return title;
        }

        public List<ZB_Beans.DataBean.ListsBean> getLists() {
            return lists;
        }
    }
}
