/*
 * Serializable record of one call that travels between components, for example as the "CallModel"
 * intent extra that ConnectionService's dial receiver reads back with getSerializableExtra. For an
 * incoming call the service fills type, caller number, nick name, call id and three flags, then
 * passes the model on through YefiotPhone.sendCallNotify. CallbackListener reads callId, callNo,
 * doorId, doorPhoneMac and callerNumber from it to build a CallStateBean. The accessors do nothing
 * beyond get and set, except that getNickName returns an empty value in place of null.
 */
package com.calberia.rtc.model;

import java.io.Serializable;

/**
 * Detail information of call.
 */
public class CallModel implements Serializable {
    private String callId;
    /**
     * Holds a CallConstant type code: 0 voice, 1 video, 3 direct, 4 group voice, 5 group video.
     */
    private int callType;
    /**
     * For group types 4 and 5 this is a comma-separated list; the dial receiver splits it, so
     * "1001,1002" becomes two numbers.
     */
    private String callerNumber;
    /**
     * For incoming calls ConnectionService stores the figureUrl argument here.
     */
    private String nickName;
    private String userdata;
    /**
     * An incoming call is created with inCall true, answerAutomatically true and callBack false.
     */
    private boolean inCall;
    private boolean answerAutomatically;
    private boolean callBack;
    private String picturePath;
    /**
     * callNo, doorId and doorPhoneMac are not filled for incoming calls in ConnectionService, so
     * the CallStateBean built from such a model carries whatever was set elsewhere or null.
     */
    private String doorPhoneMac;
    private String callNo;
    private String doorId;

    public String getCallId() {
        return callId;
    }

    public int getCallType() {
        return callType;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public String getNickName() {
        // Unlike the other String getters, this one never returns null, so callers can use the
        // result without a null check.
        if (nickName == null) {
            return "";
        }
        return nickName;
    }

    public String getUserdata() {
        return userdata;
    }

    public boolean isAnswerAutomatically() {
        return answerAutomatically;
    }

    public boolean isCallBack() {
        return callBack;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public boolean isInCall() {
        return inCall;
    }

    public String getDoorPhoneMac() {
        return doorPhoneMac;
    }

    public String getCallNo() {
        return callNo;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }

    public void setAnswerAutomatically(boolean answerAutomatically) {
        this.answerAutomatically = answerAutomatically;
    }

    public void setCallBack(boolean callBack) {
        this.callBack = callBack;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void setDoorPhoneMac(String doorPhoneMac) {
        this.doorPhoneMac = doorPhoneMac;
    }

    public void setCallNo(String callNo) {
        this.callNo = callNo;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    /**
     * Prints the raw fields, so an unset nickName shows as 'null' here even though getNickName
     * returns an empty value.
     */
    @Override
    public String toString() {
        return "CallModel{" +
                "callId='" + callId + '\'' +
                ", callType=" + callType +
                ", callerNumber='" + callerNumber + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userdata='" + userdata + '\'' +
                ", inCall=" + inCall +
                ", answerAutomatically=" + answerAutomatically +
                ", callBack=" + callBack +
                ", picturePath='" + picturePath + '\'' +
                ", doorPhoneMac='" + doorPhoneMac + '\'' +
                ", callNo='" + callNo + '\'' +
                ", doorId='" + doorId + '\'' +
                '}';
    }
}
