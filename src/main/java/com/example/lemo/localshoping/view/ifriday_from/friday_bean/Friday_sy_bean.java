/*
 * Gson target for a reply whose data is a list of entries, each holding only a thumb_path string.
 */
package com.example.lemo.localshoping.view.ifriday_from.friday_bean;

import java.util.List;

public class Friday_sy_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String thumb_path;

        public String getThumb_path() {
            return thumb_path;
        }
    }
}
