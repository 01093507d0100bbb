/*
 * Holds entries as a list, each with id, from_type, image, name and info strings. from_type is
 * kept as given; nothing in this class interprets it, so callers decide how to branch on it.
 */
package com.example.lemo.localshoping.bean.bean;

import java.util.List;

/**
 * 我的信息的一页: 关注的商品、收藏的店铺和内容、浏览过的商品
 */
public class QianbaoList_Bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String from_type;
        private String image;
        private String name;
        /** 商品的价格, 或店铺、内容的说明 */
        private String info;

        public String getId() {
            return id;
        }

        public String getFrom_type() {
            return from_type;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }
    }
}
