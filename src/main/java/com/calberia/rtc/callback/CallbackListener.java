/*
 * Relays SDK connection and call events to at most one connection listener and one call-state
 * listener, both kept in static fields shared by the whole process. ConnectionService calls the
 * connection and pass-through notify methods as SDK callbacks arrive. Each notify method checks
 * its listener and drops the event when none is set, so a listener registered later never sees
 * earlier events. notifyCallState turns a CallModel and an operate code into a CallStateBean
 * stamped with the current local time before delivering it.
 */
package com.calberia.rtc.callback;

import com.calberia.rtc.model.CallModel;
import com.calberia.rtc.model.CallStateBean;
import com.calberia.rtc.model.ThroughMessageBean;
import com.calberia.utils.DateUtils;
import com.yzxtcp.data.UcsReason;

/**
 * Describe Intercom SDK State or message callback.
 */

public class CallbackListener {
    /**
     * Only one listener of each kind is held; a second set call replaces the first, and setting
     * null stops that kind of delivery.
     */
    private static CallStateFunctionCallbackListener callStateListener;
    private static ConnectStateCallbackListener connectStateListener;

    /**
     * Sets the listener for call state changes and messages.
     * @param listener
     */
    public static void setCallStateListener(CallStateFunctionCallbackListener listener) {
        CallbackListener.callStateListener = listener;
    }

    /**
     * Sets the listener for connection state changes.
     * @param listener
     */
    public static void setConnectStateListener(ConnectStateCallbackListener listener) {
        CallbackListener.connectStateListener = listener;
    }

    public static void notifyConnectionSuccessful() {
        if (connectStateListener != null) {
            connectStateListener.onConnectionSuccess();
        }
    }

    public static void notifyConnectionFailed(UcsReason reason) {
        if (connectStateListener != null) {
            connectStateListener.onConnectionFailed(reason);
        }
    }

    /**
     * The bean is built only when both the listener and the model are non-null; operate is passed
     * through unchanged, for example CallConstant.CALL_STATE_HANGUP "1".
     */
    public static void notifyCallState(CallModel callModel, String operate) {
        if (callStateListener != null && callModel != null) {
            CallStateBean bean = new CallStateBean();
            CallStateBean.DataBean dataBean = new CallStateBean.DataBean();
            dataBean.setCallId(callModel.getCallId());
            dataBean.setCallNo(callModel.getCallNo());
            dataBean.setDoorId(callModel.getDoorId());
            dataBean.setDoorPhoneMac(callModel.getDoorPhoneMac());
            dataBean.setOperate(operate);
            // The pattern yields a 19-character local timestamp taken at notification time, not
            // when the call began.
            dataBean.setCallTime(DateUtils.formatTime(DateUtils.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            // The caller number from the model becomes userId; toDevice is always set to an empty
            // value here, and userType and commId are left unset.
            dataBean.setUserId(callModel.getCallerNumber());
            bean.setToDevice("");
            bean.setData(dataBean);
            callStateListener.onCallStateChanged(bean);
        }
    }

    public static void notifyThroughMessage(ThroughMessageBean bean) {
        if (callStateListener != null) {
            callStateListener.onThroughMessage(bean);
        }
    }

    public static void notifyCallCommand(String json) {
        if (callStateListener != null) {
            callStateListener.onCallCommand(json);
        }
    }

    public static void notifyDisconnected() {
        if (connectStateListener != null) {
            connectStateListener.onDisconnected();
        }
    }
}
