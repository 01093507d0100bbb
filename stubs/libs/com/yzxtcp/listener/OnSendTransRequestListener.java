// Stand-in for the UCS (YZX) TCP SDK's com.yzxtcp.listener.OnSendTransRequestListener, not the real library.
package com.yzxtcp.listener;

public interface OnSendTransRequestListener {
    /** errorCode 1: peer offline, 6: not connected, 7: empty data. */
    void onError(int errorCode, String msgId);

    void onSuccess(String msgId, String ackData);
}
