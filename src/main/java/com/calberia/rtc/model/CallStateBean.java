/*
 * Call-state event payload handed to CallStateFunctionCallbackListener.onCallStateChanged: a
 * toDevice string wrapping a nested DataBean of call details. CallbackListener.notifyCallState
 * fills it from a CallModel. Several getters return an empty value for null and a few setters
 * store an empty value for null, but these rules apply to different fields. A reader therefore
 * needs to check which accessor guards which field before relying on non-null values.
 */
package com.calberia.rtc.model;

/**
 * InfoEntity
 */
public class CallStateBean {

    private DataBean data;
    private String toDevice;

    public DataBean getData() {
        return data;
    }

    /**
     * Both the getter and the setter replace null, so getToDevice never returns null.
     */
    public String getToDevice() {
        if (toDevice == null) {
            return "";
        }
        return toDevice;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setToDevice(String toDevice) {
        this.toDevice = toDevice == null ? "" : toDevice;
    }

    /**
     * Requires data to be set, because data.toString() is called directly; an unset data ends in a
     * NullPointerException.
     */
    @Override
    public String toString() {
        return "CallStateBean{" +
                "toDevice='" + toDevice + '\'' +
                ", data=" + data.toString() +
                '}';
    }

    /**
     * notifyCallState fills callId, callNo, doorId, doorPhoneMac, operate, callTime and userId;
     * userType and commId stay unset on that path.
     */
    public static class DataBean {

        private String callId;
        private String callTime;
        private String doorId;
        private String callNo;
        private String operate;
        private String userId;
        private String userType;
        private String commId;
        private String doorPhoneMac;

        /**
         * callId, callNo, callTime, doorPhoneMac, operate and userId read as an empty value when
         * null; commId, doorId and userType are returned raw and may be null.
         */
        public String getCallId() {
            if (callId == null) {
                return "";
            }
            return callId;
        }

        public String getCallNo() {
            if (callNo == null) {
                return "";
            }
            return callNo;
        }

        public String getCallTime() {
            if (callTime == null) {
                return "";
            }
            return callTime;
        }

        public String getCommId() {
            return commId;
        }

        public String getDoorId() {
            return doorId;
        }

        public String getDoorPhoneMac() {
            if (doorPhoneMac == null) {
                return "";
            }
            return doorPhoneMac;
        }

        public String getOperate() {
            if (operate == null) {
                return "";
            }
            return operate;
        }

        public String getUserId() {
            if (userId == null) {
                return "";
            }
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        /**
         * Only callId and callTime are normalised on write; the other setters store null as given
         * and rely on their getter, if any, to substitute on read.
         */
        public void setCallId(String callId) {
            this.callId = callId == null ? "" : callId;
        }

        public void setCallNo(String callNo) {
            this.callNo = callNo;
        }

        public void setCallTime(String callTime) {
            this.callTime = callTime == null ? "" : callTime;
        }

        public void setCommId(String commId) {
            this.commId = commId;
        }

        public void setDoorId(String doorId) {
            this.doorId = doorId;
        }

        public void setDoorPhoneMac(String doorPhoneMac) {
            this.doorPhoneMac = doorPhoneMac;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        /**
         * Prints raw field values, so unset ones show as 'null', and doorPhoneMac is not included
         * in the output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "callId='" + callId + '\'' +
                    ", callTime='" + callTime + '\'' +
                    ", doorId='" + doorId + '\'' +
                    ", callNo='" + callNo + '\'' +
                    ", operate='" + operate + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userType='" + userType + '\'' +
                    ", commId='" + commId + '\'' +
                    '}';
        }
    }
}
