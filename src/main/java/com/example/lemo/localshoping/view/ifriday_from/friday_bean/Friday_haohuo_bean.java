package com.example.lemo.localshoping.view.ifriday_from.friday_bean;

import java.util.List;

public class Friday_haohuo_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String group_name;
        private PeopleBuyBean people_buy;
        private List<ProductInfoBean> product_info;

        public String getGroup_name() {
            return group_name;
        }

        public PeopleBuyBean getPeople_buy() {
            return people_buy;
        }

        public List<ProductInfoBean> getProduct_info() {
            return product_info;
        }

        public static class PeopleBuyBean {

            private String id;
            private String goods_from;
            private String goods_name;

            public String getId() {
                return id;
            }

            public String getGoods_from() {
                return goods_from;
            }

            public String getGoods_name() {
                return goods_name;
            }
        }

        public static class ProductInfoBean {

            private String id;
            private ImagesBean images;

            public String getId() {
                return id;
            }

            public ImagesBean getImages() {
                return images;
            }

            public static class ImagesBean {

                private String path;

                public String getPath() {
                    return path;
                }
            }
        }
    }
}
