/*
 * Serializable profile record for one user, held as eighteen string fields whose snake_case names
 * are mirrored exactly by the getters and setters. Nothing is validated or converted: dates,
 * status, type and codes all stay text, and toString prints every field. A fixed serialVersionUID
 * keeps stored instances readable across compatible edits.
 */
package com.calberia.model;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    /**
     * Keeps deserialization of earlier stored instances working after compatible changes such as
     * adding a field; changing this value makes that data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1453653148422458045L;

    private String usr_id;
    private String usr_type;
    private String usr_phone_no;
    /**
     * Printed by toString like every other field.
     */
    private String usr_psd;
    private String usr_sta;
    /**
     * usr_IC_card and usr_ID_card differ only in letter case, as do their accessors getUsr_IC_card
     * and getUsr_ID_card, so they are easy to swap by mistake.
     */
    private String usr_IC_card;
    private String usr_ID_card;
    private String usr_name;
    private String usr_sex;
    private String usr_nation;
    private String usr_birthday;
    private String usr_education;
    /**
     * Validity and expiry are plain strings; nothing here checks that expiry comes after the valid
     * date.
     */
    private String usr_valid_date;
    private String usr_expire_date;
    private String create_time;
    /**
     * user_chk_code and expire_chk_code drop the usr_ prefix that most fields use, and their
     * accessors follow the field names exactly.
     */
    private String user_chk_code;
    private String expire_chk_code;
    /**
     * Stored as text; no link to any room object is kept here.
     */
    private String room_id;

    public String getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }

    public String getUsr_type() {
        return usr_type;
    }

    public void setUsr_type(String usr_type) {
        this.usr_type = usr_type;
    }

    public String getUsr_phone_no() {
        return usr_phone_no;
    }

    public void setUsr_phone_no(String usr_phone_no) {
        this.usr_phone_no = usr_phone_no;
    }

    public String getUsr_psd() {
        return usr_psd;
    }

    public void setUsr_psd(String usr_psd) {
        this.usr_psd = usr_psd;
    }

    public String getUsr_sta() {
        return usr_sta;
    }

    public void setUsr_sta(String usr_sta) {
        this.usr_sta = usr_sta;
    }

    public String getUsr_IC_card() {
        return usr_IC_card;
    }

    public void setUsr_IC_card(String usr_IC_card) {
        this.usr_IC_card = usr_IC_card;
    }

    public String getUsr_ID_card() {
        return usr_ID_card;
    }

    public void setUsr_ID_card(String usr_ID_card) {
        this.usr_ID_card = usr_ID_card;
    }

    public String getUsr_name() {
        return usr_name;
    }

    public void setUsr_name(String usr_name) {
        this.usr_name = usr_name;
    }

    public String getUsr_sex() {
        return usr_sex;
    }

    public void setUsr_sex(String usr_sex) {
        this.usr_sex = usr_sex;
    }

    public String getUsr_nation() {
        return usr_nation;
    }

    public void setUsr_nation(String usr_nation) {
        this.usr_nation = usr_nation;
    }

    public String getUsr_birthday() {
        return usr_birthday;
    }

    public void setUsr_birthday(String usr_birthday) {
        this.usr_birthday = usr_birthday;
    }

    public String getUsr_education() {
        return usr_education;
    }

    public void setUsr_education(String usr_education) {
        this.usr_education = usr_education;
    }

    public String getUsr_valid_date() {
        return usr_valid_date;
    }

    public void setUsr_valid_date(String usr_valid_date) {
        this.usr_valid_date = usr_valid_date;
    }

    public String getUsr_expire_date() {
        return usr_expire_date;
    }

    public void setUsr_expire_date(String usr_expire_date) {
        this.usr_expire_date = usr_expire_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUser_chk_code() {
        return user_chk_code;
    }

    public void setUser_chk_code(String user_chk_code) {
        this.user_chk_code = user_chk_code;
    }

    public String getExpire_chk_code() {
        return expire_chk_code;
    }

    public void setExpire_chk_code(String expire_chk_code) {
        this.expire_chk_code = expire_chk_code;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    @Override
    public String toString() {
        // Prints all eighteen fields in declaration order, each in single quotes.
        return "UserInfoBean{" +
                "usr_id='" + usr_id + '\'' +
                ", usr_type='" + usr_type + '\'' +
                ", usr_phone_no='" + usr_phone_no + '\'' +
                ", usr_psd='" + usr_psd + '\'' +
                ", usr_sta='" + usr_sta + '\'' +
                ", usr_IC_card='" + usr_IC_card + '\'' +
                ", usr_ID_card='" + usr_ID_card + '\'' +
                ", usr_name='" + usr_name + '\'' +
                ", usr_sex='" + usr_sex + '\'' +
                ", usr_nation='" + usr_nation + '\'' +
                ", usr_birthday='" + usr_birthday + '\'' +
                ", usr_education='" + usr_education + '\'' +
                ", usr_valid_date='" + usr_valid_date + '\'' +
                ", usr_expire_date='" + usr_expire_date + '\'' +
                ", create_time='" + create_time + '\'' +
                ", user_chk_code='" + user_chk_code + '\'' +
                ", expire_chk_code='" + expire_chk_code + '\'' +
                ", room_id='" + room_id + '\'' +
                '}';
    }
}
