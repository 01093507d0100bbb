/*
 * Plain holder for an operate code, a call id and a message text, built either all at once through
 * the three-argument constructor or field by field after the no-argument one. The accessors store
 * and return values unchanged, with no defaults for null.
 */
package com.calberia.rtc.model;

/**
 * Describe all kinds of intercom IM information list.
 *
 */

public class ImMessageModel {

    private String operate;
    private String callId;
    private String message;

    /**
     * Arguments are stored as given, nulls included; nothing is validated.
     */
    public ImMessageModel(String operate, String callId, String message) {
        this.operate = operate;
        this.callId = callId;
        this.message = message;
    }

    public ImMessageModel() {
    }

    public String getCallId() {
        return callId;
    }

    public String getMessage() {
        return message;
    }

    public String getOperate() {
        return operate;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    /**
     * Each value is quoted, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ImMessageModel{" +
                "operate='" + operate + '\'' +
                ", callId='" + callId + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
