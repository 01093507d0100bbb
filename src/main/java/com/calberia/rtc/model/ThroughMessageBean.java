/*
 * Pass-through message as received from the SDK. ConnectionService's OnRecvTransUCSListener copies
 * the four arguments of onRecvTranslate into it and hands it to
 * CallbackListener.notifyThroughMessage. From there it reaches
 * CallStateFunctionCallbackListener.onThroughMessage, or is dropped if no such listener is set.
 * Getters return exactly what was set, null included.
 */
package com.calberia.rtc.model;

/**
 * Pass-through message information.
 */
public class ThroughMessageBean {
    /**
     * Sender id, payload string and related call id, each taken straight from the receive
     * callback's arguments.
     */
    private String fromUserId;
    private String data;
    private String callId;

    /**
     * Set from the callback's previewImgUrl argument without any check.
     */
    private String previewImgUrl;

    public String getCallId() {
        return callId;
    }

    public String getData() {
        return data;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setPreviewImgUrl(String previewImgUrl) {
        this.previewImgUrl = previewImgUrl;
    }

    @Override
    public String toString() {
        return "ThroughMessageBean{" +
                "fromUserId='" + fromUserId + '\'' +
                ", data='" + data + '\'' +
                ", callId='" + callId + '\'' +
                ", previewImgUrl='" + previewImgUrl + '\'' +
                '}';
    }
}
