/*
 * Holds a status reply made of a text code, a message and a success flag, together with a list of
 * records, each one a nested DataBean. Every field is plain mutable state, read and written
 * through paired getters and setters with no checks or conversions, so each value is exactly what
 * was last set.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

import java.util.List;

public class LeiCingBean {

    /**
     * The code is kept as a String, not a number, so callers must compare it as text.
     */
    private String code;
    private String msg;
    /**
     * The success flag is stored apart from code and is not derived from it; it stays false until
     * set.
     */
    private boolean success;
    /**
     * This list stays null until setData is called, so a reply with no list and a reply with an
     * empty list are different states.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The given list is stored itself, not a copy, so later changes to that list show through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data: bank_id and user_id are ints that read 0 when unset, and every other
     * field, add_time included, is kept as a raw String that reads null when unset.
     */
    public static class DataBean {

        private int bank_id;
        private String bank_num;
        private int user_id;
        private String bank_list;
        private String bank_info;
        private String bank_type;
        /**
         * The spelling bank_datails carries into getBank_datails and setBank_datails, so callers
         * must use that exact name.
         */
        private String bank_datails;
        private String add_time;
        private String bank_logo;
        private String bank_background;

        public int getBank_id() {
            return bank_id;
        }

        public void setBank_id(int bank_id) {
            this.bank_id = bank_id;
        }

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getBank_list() {
            return bank_list;
        }

        public void setBank_list(String bank_list) {
            this.bank_list = bank_list;
        }

        public String getBank_info() {
            return bank_info;
        }

        public void setBank_info(String bank_info) {
            this.bank_info = bank_info;
        }

        public String getBank_type() {
            return bank_type;
        }

        public void setBank_type(String bank_type) {
            this.bank_type = bank_type;
        }

        public String getBank_datails() {
            return bank_datails;
        }

        public void setBank_datails(String bank_datails) {
            this.bank_datails = bank_datails;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getBank_logo() {
            return bank_logo;
        }

        public void setBank_logo(String bank_logo) {
            this.bank_logo = bank_logo;
        }

        public String getBank_background() {
            return bank_background;
        }

        public void setBank_background(String bank_background) {
            this.bank_background = bank_background;
        }
    }
}
