/*
 * Holds one goods record: DataBean carries ids, prices kept as strings, a favorite flag, a list of
 * slide images, a face image and an attribute list. Only DataBean and its two image types
 * implement Serializable, so a DataBean can pass through Java serialization while the outer
 * wrapper cannot. Callers go through getData first and then into the nested lists and objects,
 * each of which is null until assigned.
 */
package com.example.lemo.localshoping.bean.beanshanpin;

import com.example.lemo.localshoping.bean.bean_ui.AttrBean;

import java.io.Serializable;
import java.util.List;

public class ShanPin_bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding or
     * removing a field makes copies serialized earlier fail to read back.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String area_goods_id;
        private String shop_id;
        private String comid;
        private String group_id;
        private String cat_money;
        private String goods_price;
        private String sub_name;
        /**
         * now_price and goods_price are separate strings; parse both before comparing them.
         */
        private String now_price;
        private String send_start_time;
        private String logo_image;
        /**
         * Reads 0 when the value is absent, which is the same as an explicit 0.
         */
        private int is_favorite;
        private List<SlidesBean> slides;
        private FaceBean face;
        /**
         * Serializing DataBean also writes this list, so the list object and every AttrBean in it
         * must be Serializable at that moment, or writeObject throws NotSerializableException.
         */
        private List<AttrBean> attr;

        public String getId() {
            return id;
        }

        public String getArea_goods_id() {
            return area_goods_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getComid() {
            return comid;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getCat_money() {
            return cat_money;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getSub_name() {
            return sub_name;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getSend_start_time() {
            return send_start_time;
        }

        public String getLogo_image() {
            return logo_image;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public List<SlidesBean> getSlides() {
            return slides;
        }

        public FaceBean getFace() {
            return face;
        }

        public List<AttrBean> getAttr() {
            return attr;
        }

        /**
         * Must stay Serializable because DataBean's slides list is written along with it.
         */
        public static class SlidesBean implements Serializable {

            private String path;
            private String thumb_path;

            public String getPath() {
                return path;
            }

            public String getThumb_path() {
                return thumb_path;
            }
        }

        public static class FaceBean implements Serializable {

            private String path;
            private String thumb_path;

            public String getPath() {
                return path;
            }

            public String getThumb_path() {
                return thumb_path;
            }
        }
    }
}
