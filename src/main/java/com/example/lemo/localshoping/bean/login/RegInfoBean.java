/*
 * Holds a success flag, a msg and a DataBean of user fields: ids, a token, name, phone, head
 * image, two amount strings and user_smtid. success reads false and data is null when unset, so
 * check success and then data before reading any user field.
 */
package com.example.lemo.localshoping.bean.login;

public class RegInfoBean {

    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String user_id;
        private String user_comid;
        private String token;
        private String user_name;
        private String user_phone;
        private String head_image;
        /**
         * user_balance and user_money are separate strings with no numeric type enforced here, so
         * parse each before arithmetic.
         */
        private String user_balance;
        private String user_money;
        private String user_smtid;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_comid() {
            return user_comid;
        }

        public String getToken() {
            return token;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getUser_balance() {
            return user_balance;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getUser_smtid() {
            return user_smtid;
        }
    }
}
