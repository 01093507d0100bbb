// Stand-in for the UCS (YZX) TCP SDK's com.yzxtcp.listener.OnRecvTransUCSListener, not the real library.
package com.yzxtcp.listener;

public interface OnRecvTransUCSListener {
    void onRecvTranslate(String fromUserId, String data, String callId, String previewImgUrl);
}
