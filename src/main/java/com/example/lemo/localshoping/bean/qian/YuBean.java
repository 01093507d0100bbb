/*
 * Holds user_money two levels down, under data and then balance. It is a string, so check both
 * levels for null and parse the value before arithmetic.
 */
package com.example.lemo.localshoping.bean.qian;

public class YuBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private BalanceBean balance;

        public BalanceBean getBalance() {
            return balance;
        }

        public static class BalanceBean {

            private String user_money;

            public String getUser_money() {
                return user_money;
            }
        }
    }
}
