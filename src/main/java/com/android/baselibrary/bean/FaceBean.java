/*
 * Gson target for the face query reply: one Data object holding scores, share fields and the
 * nested face and daily fate parts. Every nested class is Serializable, as BaseBean is, so the
 * whole reply can be passed in an Intent or Bundle.
 */
package com.android.baselibrary.bean;

import com.android.baselibrary.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the face query; field names are the JSON names.
 */
public class FaceBean extends BaseBean {
    /**
     * Null when the JSON has no data key.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String share_link;
        private String share_title;
        private String share_image;
        /**
         * Scores are kept as strings, so callers parse them if they need numbers.
         */
        private String face_score;
        private String face_score_link;
        private String img_url;
        private String beautiful_score;
        private String beautiful_score_link;
        private String similar_star_percent;
        private String similar_star_desc;
        private String similar_star_photo;
        /**
         * Null when the JSON lacks the key, so callers check it before reading its analysis.
         */
        private FaceData face_data;
        private DailyfateData dailyfate_data;

        public String getShare_link() {
            return share_link;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_image() {
            return share_image;
        }

        public String getFace_score() {
            return face_score;
        }

        public String getFace_score_link() {
            return face_score_link;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getBeautiful_score() {
            return beautiful_score;
        }

        public String getBeautiful_score_link() {
            return beautiful_score_link;
        }

        public String getSimilar_star_percent() {
            return similar_star_percent;
        }

        public String getSimilar_star_desc() {
            return similar_star_desc;
        }

        public String getSimilar_star_photo() {
            return similar_star_photo;
        }

        public FaceData getFace_data() {
            return face_data;
        }

        public DailyfateData getDailyfate_data() {
            return dailyfate_data;
        }
    }

    public static class FaceData implements Serializable {
        private String mark;
        private String motto;
        /**
         * One entry per organ in reply order; null, not empty, when the key is absent.
         */
        private List<Analysis> analysis;

        public String getMark() {
            return mark;
        }

        public String getMotto() {
            return motto;
        }

        public List<Analysis> getAnalysis() {
            return analysis;
        }
    }

    /**
     * One organ (眼睛, 眉毛, 鼻子, 嘴唇, 脸型) with its reading.
     */
    public static class Analysis implements Serializable {
        /**
         * Gson fills these straight from the matching keys, and any of them may be null.
         */
        private String organ;
        private String key;
        private String value;

        public String getOrgan() {
            return organ;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Holds only the fate list; an empty object gives a null list.
     */
    public static class DailyfateData implements Serializable {
        private List<FateDetailBean> fate_detail;

        public List<FateDetailBean> getFate_detail() {
            return fate_detail;
        }
    }

    /**
     * One fate (事业, 爱情, 财富): its text and a rating value.
     */
    public static class FateDetailBean implements Serializable {
        private String key;
        private String text;
        /**
         * Unlike the other fields this is a float, so Gson needs a JSON number or numeric string
         * such as 4.5, and a missing key leaves 0. Other text fails the whole parse, which the
         * upload path reports as a failed upload.
         */
        private float value;

        public String getKey() {
            return key;
        }

        public String getText() {
            return text;
        }

        public float getValue() {
            return value;
        }
    }
}
