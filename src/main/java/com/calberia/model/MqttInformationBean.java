/*
 * Serializable envelope for one MQTT message: sender and receiver device strings, a message id and
 * a nested DataBean payload. DataBean is a static nested class, so it is built without an outer
 * instance and serializes on its own; it holds sixteen string fields covering message text, a
 * picture path, a code, door and call identifiers, place names, a user type and an operation.
 * Neither class validates anything, and both toString methods print every field so a whole message
 * logs as one line.
 */
package com.calberia.model;

import java.io.Serializable;

public class MqttInformationBean implements Serializable {

    /**
     * Because the envelope is Serializable, its payload type must be too, which DataBean declares;
     * a non-serializable payload type would make writing the envelope throw
     * NotSerializableException.
     */
    private DataBean data;
    private String fromDevice;
    /**
     * The field and its accessors keep the spelling mesaageId, so anything that maps by field or
     * property name must use that exact spelling.
     */
    private String mesaageId;
    private String toDevice;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getFromDevice() {
        return fromDevice;
    }

    public void setFromDevice(String fromDevice) {
        this.fromDevice = fromDevice;
    }

    public String getMesaageId() {
        return mesaageId;
    }

    public void setMesaageId(String mesaageId) {
        this.mesaageId = mesaageId;
    }

    public String getToDevice() {
        return toDevice;
    }

    public void setToDevice(String toDevice) {
        this.toDevice = toDevice;
    }

    @Override
    public String toString() {
        // The payload prints through DataBean.toString, and a null payload prints as data=null.
        return "MqttInformationBean{" +
                "data=" + data +
                ", fromDevice='" + fromDevice + '\'' +
                ", mesaageId='" + mesaageId + '\'' +
                ", toDevice='" + toDevice + '\'' +
                '}';
    }

    /**
     * Static, so it holds no reference to an enclosing MqttInformationBean and can be created and
     * serialized without one.
     */
    public static class DataBean implements Serializable {

        private String msg;
        private String picturePath;
        /**
         * A string, not a number; any numeric meaning is left to callers.
         */
        private String code;
        private String doorPhoneMac;
        private String unitName;
        private String callNo;
        private String ucpaasUserId;
        private String bldName;
        private String operate;
        private String cityName;
        private String areaName;
        private String callLogId;
        private String commName;
        private String userType;
        private String doorId;
        /**
         * Independent of callLogId; nothing in this class links the two values.
         */
        private String callId;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public void setPicturePath(String picturePath) {
            this.picturePath = picturePath;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDoorPhoneMac() {
            return doorPhoneMac;
        }

        public void setDoorPhoneMac(String doorPhoneMac) {
            this.doorPhoneMac = doorPhoneMac;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getCallNo() {
            return callNo;
        }

        public void setCallNo(String callNo) {
            this.callNo = callNo;
        }

        public String getUcpaasUserId() {
            return ucpaasUserId;
        }

        public void setUcpaasUserId(String ucpaasUserId) {
            this.ucpaasUserId = ucpaasUserId;
        }

        public String getBldName() {
            return bldName;
        }

        public void setBldName(String bldName) {
            this.bldName = bldName;
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCallLogId() {
            return callLogId;
        }

        public void setCallLogId(String callLogId) {
            this.callLogId = callLogId;
        }

        public String getCommName() {
            return commName;
        }

        public void setCommName(String commName) {
            this.commName = commName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getDoorId() {
            return doorId;
        }

        public void setDoorId(String doorId) {
            this.doorId = doorId;
        }

        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        @Override
        public String toString() {
            // Prints all sixteen fields in declaration order, each quoted, so a null field shows
            // as 'null'.
            return "DataBean{" +
                    "msg='" + msg + '\'' +
                    ", picturePath='" + picturePath + '\'' +
                    ", code='" + code + '\'' +
                    ", doorPhoneMac='" + doorPhoneMac + '\'' +
                    ", unitName='" + unitName + '\'' +
                    ", callNo='" + callNo + '\'' +
                    ", ucpaasUserId='" + ucpaasUserId + '\'' +
                    ", bldName='" + bldName + '\'' +
                    ", operate='" + operate + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", areaName='" + areaName + '\'' +
                    ", callLogId='" + callLogId + '\'' +
                    ", commName='" + commName + '\'' +
                    ", userType='" + userType + '\'' +
                    ", doorId='" + doorId + '\'' +
                    ", callId='" + callId + '\'' +
                    '}';
        }
    }
}
