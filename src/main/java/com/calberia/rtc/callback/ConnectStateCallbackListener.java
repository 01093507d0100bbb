package com.calberia.rtc.callback;

import com.yzxtcp.data.UcsReason;

/**
 *
 * Describe Intercom SDK connection status callback.
 */
public interface ConnectStateCallbackListener {

    /**
     * This callback function indicates that the SDK connected to the server.
     */
    void onConnectionSuccess();

    /**
     * Connection failed callback.
     * @param reason
     */
    void onConnectionFailed(UcsReason reason);

    /**
     * Disconnected callback.
     */
    void onDisconnected();
}
