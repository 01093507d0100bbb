/*
 * Mutable record of one remote door-unlock attempt: door and call ids, whether a dialog should
 * show, whether the open succeeded, and a NotifyChannel value. It is not Serializable, and both
 * constructors leave doorId null until setDoorId is called.
 */
package com.calberia.model;

public class RemoteOpenLockRecordCacheBean {

    /**
     * Three values; with the no-argument constructor notifyChannel starts null, a fourth state
     * apart from these.
     */
    public enum NotifyChannel {
        IM, MQTT, OVERTIME
    }

    private String doorId;
    private String callId;
    private boolean isShowDialog;
    /**
     * Primitive booleans default to false with the no-argument constructor, so "not shown" and
     * "not opened" are the starting state.
     */
    private boolean isSuccessOpen;
    private NotifyChannel notifyChannel;

    public RemoteOpenLockRecordCacheBean() {
    }

    /**
     * Sets everything except doorId.
     */
    public RemoteOpenLockRecordCacheBean(String callId, boolean isShowDialog, boolean isSuccessOpen, NotifyChannel notifyChannel) {
        this.callId = callId;
        this.isShowDialog = isShowDialog;
        this.isSuccessOpen = isSuccessOpen;
        this.notifyChannel = notifyChannel;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * The isShowDialog/setShowDialog and isSuccessOpen/setSuccessOpen pairs follow JavaBeans
     * boolean naming, so property-based tools see properties showDialog and successOpen, not the
     * field names.
     */
    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public boolean isSuccessOpen() {
        return isSuccessOpen;
    }

    public void setSuccessOpen(boolean successOpen) {
        isSuccessOpen = successOpen;
    }

    public RemoteOpenLockRecordCacheBean.NotifyChannel getNotifyChannel() {
        return notifyChannel;
    }

    public void setNotifyChannel(RemoteOpenLockRecordCacheBean.NotifyChannel notifyChannel) {
        this.notifyChannel = notifyChannel;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    @Override
    public String toString() {
        // Prints callId first and doorId last, the reverse of field order.
        return "RemoteOpenLockRecordCacheBean{" +
                "callId='" + callId + '\'' +
                ", isShowDialog=" + isShowDialog +
                ", isSuccessOpen=" + isSuccessOpen +
                ", notifyChannel=" + notifyChannel +
                ", doorId='" + doorId + '\'' +
                '}';
    }
}
