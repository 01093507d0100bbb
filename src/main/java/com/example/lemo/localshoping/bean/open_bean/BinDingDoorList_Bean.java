/*
 * Holds one response as plain fields: a numeric code, a message, a token and a list of DataBean
 * entries, each describing one door phone by its ids, names, addresses, Bluetooth settings,
 * version strings, status values and timestamps. Nothing is computed or checked; each field is
 * only written by its setter and read by its getter. Since no annotation renames a field, renaming
 * one changes which value any name-based mapper fills into it.
 */
package com.example.lemo.localshoping.bean.open_bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with code 0 and every
 * reference field null until set.
 */
public class BinDingDoorList_Bean {

    /**
     * Stays 0 when never set, so a zero here cannot tell an unset value from a real zero code.
     */
    private int code;
    private String msg;
    /**
     * Typed Object, so any value kind can be stored; readers must check its type before casting,
     * and null is the default.
     */
    private Object token;
    /**
     * Null until setData runs; callers iterating it need a null check, since a missing list and an
     * empty one differ.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list are visible through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries are created without an enclosing instance and hold no reference to one.
     */
    public static class DataBean {

        /**
         * Ids are kept as strings, so comparisons must use equals rather than numeric order; for
         * example "10" sorts before "9" as text.
         */
        private String id;
        private String ageId;
        private String accountId;
        private String communityId;
        private String buildingId;
        private String unitId;
        /**
         * Unlike the other ids this one is an Object, so it may hold a string, a number or null
         * depending on what was stored.
         */
        private Object roomId;
        private String doorPhoneName;
        private String doorPhoneMac;
        private Object doorPhoneIpAddr;
        /**
         * Kept as raw text; nothing here parses it, so any time arithmetic needs the caller to
         * parse the string first.
         */
        private String doorPhoneLastHeartbeat;
        private Object doorPhoneBleParameter;
        private Object doorPhoneBleMac;
        private Object doorPhoneBleName;
        /**
         * Declared Object like the other loosely typed fields, so the stored value is returned
         * unchanged with no conversion.
         */
        private Object password;
        private Object doorPhoneParameter;
        /**
         * Like the heartbeat, an unparsed string whose format is whatever the setter was given.
         */
        private String createtime;
        private Object ucpaasId;
        private Object ucpaasAccountsId;
        private Object ucpaasToken;
        private String doorPhoneType;
        private String doorPhoneAppVersion;
        private String doorPhoneOsVersion;
        /**
         * The community, building and unit names sit next to their ids, so a display can show them
         * without resolving the ids.
         */
        private String commName;
        private String bldName;
        private String unitName;
        /**
         * A string, not a boolean or enum, so any check against it is a string comparison and an
         * unexpected value simply fails to match.
         */
        private String onlineStatus;
        /**
         * faceStatus and humanStatus are Object while onlineStatus is String, so the three status
         * values cannot be handled the same way.
         */
        private Object faceStatus;
        private Object doorPhoneSerialId;
        private Object humanStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAgeId() {
            return ageId;
        }

        public void setAgeId(String ageId) {
            this.ageId = ageId;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(String buildingId) {
            this.buildingId = buildingId;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        /**
         * Returns whatever object was stored; with no setter call it is null, so callers should
         * not call methods on it unchecked.
         */
        public Object getRoomId() {
            return roomId;
        }

        public void setRoomId(Object roomId) {
            this.roomId = roomId;
        }

        public String getDoorPhoneName() {
            return doorPhoneName;
        }

        public void setDoorPhoneName(String doorPhoneName) {
            this.doorPhoneName = doorPhoneName;
        }

        public String getDoorPhoneMac() {
            return doorPhoneMac;
        }

        public void setDoorPhoneMac(String doorPhoneMac) {
            this.doorPhoneMac = doorPhoneMac;
        }

        public Object getDoorPhoneIpAddr() {
            return doorPhoneIpAddr;
        }

        public void setDoorPhoneIpAddr(Object doorPhoneIpAddr) {
            this.doorPhoneIpAddr = doorPhoneIpAddr;
        }

        public String getDoorPhoneLastHeartbeat() {
            return doorPhoneLastHeartbeat;
        }

        public void setDoorPhoneLastHeartbeat(String doorPhoneLastHeartbeat) {
            this.doorPhoneLastHeartbeat = doorPhoneLastHeartbeat;
        }

        public Object getDoorPhoneBleParameter() {
            return doorPhoneBleParameter;
        }

        public void setDoorPhoneBleParameter(Object doorPhoneBleParameter) {
            this.doorPhoneBleParameter = doorPhoneBleParameter;
        }

        public Object getDoorPhoneBleMac() {
            return doorPhoneBleMac;
        }

        public void setDoorPhoneBleMac(Object doorPhoneBleMac) {
            this.doorPhoneBleMac = doorPhoneBleMac;
        }

        public Object getDoorPhoneBleName() {
            return doorPhoneBleName;
        }

        public void setDoorPhoneBleName(Object doorPhoneBleName) {
            this.doorPhoneBleName = doorPhoneBleName;
        }

        public Object getPassword() {
            return password;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public Object getDoorPhoneParameter() {
            return doorPhoneParameter;
        }

        public void setDoorPhoneParameter(Object doorPhoneParameter) {
            this.doorPhoneParameter = doorPhoneParameter;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public Object getUcpaasId() {
            return ucpaasId;
        }

        public void setUcpaasId(Object ucpaasId) {
            this.ucpaasId = ucpaasId;
        }

        public Object getUcpaasAccountsId() {
            return ucpaasAccountsId;
        }

        public void setUcpaasAccountsId(Object ucpaasAccountsId) {
            this.ucpaasAccountsId = ucpaasAccountsId;
        }

        public Object getUcpaasToken() {
            return ucpaasToken;
        }

        public void setUcpaasToken(Object ucpaasToken) {
            this.ucpaasToken = ucpaasToken;
        }

        public String getDoorPhoneType() {
            return doorPhoneType;
        }

        public void setDoorPhoneType(String doorPhoneType) {
            this.doorPhoneType = doorPhoneType;
        }

        public String getDoorPhoneAppVersion() {
            return doorPhoneAppVersion;
        }

        public void setDoorPhoneAppVersion(String doorPhoneAppVersion) {
            this.doorPhoneAppVersion = doorPhoneAppVersion;
        }

        public String getDoorPhoneOsVersion() {
            return doorPhoneOsVersion;
        }

        public void setDoorPhoneOsVersion(String doorPhoneOsVersion) {
            this.doorPhoneOsVersion = doorPhoneOsVersion;
        }

        public String getCommName() {
            return commName;
        }

        public void setCommName(String commName) {
            this.commName = commName;
        }

        public String getBldName() {
            return bldName;
        }

        public void setBldName(String bldName) {
            this.bldName = bldName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        /**
         * Returns the raw status string; interpreting its values is left entirely to the caller.
         */
        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public Object getFaceStatus() {
            return faceStatus;
        }

        public void setFaceStatus(Object faceStatus) {
            this.faceStatus = faceStatus;
        }

        public Object getDoorPhoneSerialId() {
            return doorPhoneSerialId;
        }

        public void setDoorPhoneSerialId(Object doorPhoneSerialId) {
            this.doorPhoneSerialId = doorPhoneSerialId;
        }

        public Object getHumanStatus() {
            return humanStatus;
        }

        public void setHumanStatus(Object humanStatus) {
            this.humanStatus = humanStatus;
        }
    }
}
