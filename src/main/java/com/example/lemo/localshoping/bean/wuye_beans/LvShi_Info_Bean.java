/*
 * Holds a reply with an integer code and one person's details, where the face image, work name and
 * officer title each sit inside their own small nested object and the rest are plain strings.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

public class LvShi_Info_Bean {

    /**
     * Primitive int, so an unfilled code reads 0.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * face, work and officer are each null when unfilled, so reaching a nested string such as
         * getWork().getWork_name() needs a check at each level.
         */
        private FaceBean face;
        private String name;
        private String sex;
        private WorkBean work;
        private String mobile;
        private String desc;
        private OfficerBean officer;
        /**
         * Kept as a String, so numeric use needs parsing first.
         */
        private String hits;

        public FaceBean getFace() {
            return face;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public WorkBean getWork() {
            return work;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDesc() {
            return desc;
        }

        public OfficerBean getOfficer() {
            return officer;
        }

        public String getHits() {
            return hits;
        }

        public static class FaceBean {

            private String img;

            public String getImg() {
                return img;
            }
        }

        public static class WorkBean {

            private String work_name;

            public String getWork_name() {
                return work_name;
            }
        }

        public static class OfficerBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
