/*
 * Holds a reply whose data object describes one person: an image, a name, a phone number, a
 * description and a job name, all strings.
 */
package com.example.lemo.localshoping.bean.weiyuan;

public class BA_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String img;
        private String name;
        /**
         * tel is kept as a String, so leading zeros and symbols stay as sent.
         */
        private String tel;
        private String desc;
        private String job_name;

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

        public String getJob_name() {
            return job_name;
        }
    }
}
