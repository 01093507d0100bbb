/*
 * Holds a reply that lists records, each with a fine, a service charge, a place, a behavior and a
 * point deduction. Beside the list it holds totals and identifying strings for one cart entry. In
 * each row, check is the only field with a setter, so a screen can mark rows in place while every
 * other value stays as parsed.
 */
package com.example.lemo.localshoping.bean.quzhengfu;

import java.util.List;

public class ChaAcvitiy_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListsBean> lists;
        /**
         * count, money, score and service_money are ints, so a missing key reads as 0, and that
         * cannot be told apart from a real zero.
         */
        private int count;
        private int money;
        private int score;
        private String cart_no;
        private int service_money;
        private String cart_id;
        private String engine_no;
        private String frame_no;
        private String linkman;

        public List<ListsBean> getLists() {
            return lists;
        }

        public int getCount() {
            return count;
        }

        public int getMoney() {
            return money;
        }

        public int getScore() {
            return score;
        }

        public String getCart_no() {
            return cart_no;
        }

        public int getService_money() {
            return service_money;
        }

        public String getCart_id() {
            return cart_id;
        }

        public String getEngine_no() {
            return engine_no;
        }

        public String getFrame_no() {
            return frame_no;
        }

        public String getLinkman() {
            return linkman;
        }

        public static class ListsBean {

            /**
             * check is false for each parsed row unless the reply sets it; setCheck changes only
             * this row object, not the other rows or any stored reply.
             */
            private boolean check;
            private int record_id;
            private int fine;
            private int service_money;
            private String city_name;
            private String address;
            private String behavior;
            /**
             * deduct_point is a String while fine is an int, so parse the deduction before doing
             * arithmetic with it, for example "3" to 3.
             */
            private String deduct_point;
            private String time;

            public boolean getCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public int getRecord_id() {
                return record_id;
            }

            public int getFine() {
                return fine;
            }

            public int getService_money() {
                return service_money;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getAddress() {
                return address;
            }

            public String getBehavior() {
                return behavior;
            }

            public String getDeduct_point() {
                return deduct_point;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
