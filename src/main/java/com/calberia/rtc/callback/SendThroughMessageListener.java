package com.calberia.rtc.callback;

/**
 * Send pass-through message results.
 */

public interface SendThroughMessageListener {

    /**
     * Result of sending a pass-through message.
     * @param isSuccess True success , false otherwise.
     * @param errInfo Error code description.
     */

    public void onSendResult(boolean isSuccess, String errInfo);
}
