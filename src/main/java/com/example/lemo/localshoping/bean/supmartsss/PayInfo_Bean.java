/*
 * Holds a reply with a success flag and a data object holding a sign time, a sign and a nested
 * order with app id, merchant id, prepay id and nonce strings.
 */
package com.example.lemo.localshoping.bean.supmartsss;

public class PayInfo_Bean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * All nested values are Strings returned exactly as parsed; preper_order is null when its
         * key is missing, so check it before reading the ids.
         */
        private PreperOrderBean preper_order;
        /**
         * sign_time is a String, so parse it before any numeric use.
         */
        private String sign_time;
        private String sign;

        public PreperOrderBean getPreper_order() {
            return preper_order;
        }

        public String getSign_time() {
            return sign_time;
        }

        public String getSign() {
            return sign;
        }

        public static class PreperOrderBean {

            private String appid;
            private String mch_id;
            private String prepay_id;
            private String nonce_str;

            public String getAppid() {
                return appid;
            }

            public String getMch_id() {
                return mch_id;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public String getNonce_str() {
                return nonce_str;
            }
        }
    }
}
