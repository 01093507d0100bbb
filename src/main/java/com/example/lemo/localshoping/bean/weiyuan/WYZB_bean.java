/*
 * Holds a list of entries, each with an id, an image and a name, all strings; getData() is null
 * when the key is absent.
 */
package com.example.lemo.localshoping.bean.weiyuan;

import java.util.List;

public class WYZB_bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String img;
        private String name;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
