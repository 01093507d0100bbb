/*
 * Gson target for the image search reply: a list of named groups, each with its own list of goods.
 */
package com.android.baselibrary.bean;

import com.android.baselibrary.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the shop image search: one Data per tab, each with its goods.
 */
public class ImageBean extends BaseBean {
    /**
     * Null when the reply has no data key; each element is one tab.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String name;
        private List<ImageData> list;

        public String getName() {
            return name;
        }

        public List<ImageData> getList() {
            return list;
        }
    }

    public static class ImageData implements Serializable {
        private String pic;
        private String title;
        /**
         * Price and sales count are strings as sent; no number parsing happens here.
         */
        private String price;
        private String sales_num;
        private String platform;
        /**
         * Each item carries two detail links, and which one to open is left to the caller.
         */
        private String tbk_detail_url;
        private String detail_url;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getSales_num() {
            return sales_num;
        }

        public String getPlatform() {
            return platform;
        }

        public String getTbk_detail_url() {
            return tbk_detail_url;
        }

        public String getDetail_url() {
            return detail_url;
        }
    }
}
