/*
 * Holds a reply whose data part describes one person by image, name, phone and description
 * strings, the same fields as JIngli_bean and YW_PersonInfo in a separate type.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

public class Zhibanjj_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String img;
        private String name;
        private String tel;
        private String desc;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getDesc() {
            return desc;
        }
    }
}
