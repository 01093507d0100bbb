// Stand-in for the UCS (YZX) TCP SDK's com.yzxtcp.UCSManager, not the real library.
// It keeps the login and the trans-message listeners in this process. Peers are other accounts
// that a test or driver registers with addPeer; a message to an account that is not registered
// fails as "peer offline". Incoming trans messages are injected with receiveTransData.
package com.yzxtcp;

import android.text.TextUtils;

import com.yzx.api.UCSService;
import com.yzx.listenerInterface.ConnectionListener;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.OnRecvTransUCSListener;
import com.yzxtcp.listener.OnSendTransRequestListener;
import com.yzxtcp.tools.tcp.packet.common.UCSTransStock;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UCSManager {
    /** Login result codes: 300107 logged in; the two failures are this stand-in's own. */
    public static final int LOGIN_OK = 300107, LOGIN_NO_TOKEN = 300108, LOGIN_NOT_INITIALIZED = 300109;
    /** Trans-message error codes, as YzxTransfer reads them. */
    public static final int TRANS_PEER_OFFLINE = 1, TRANS_NOT_CONNECTED = 6, TRANS_EMPTY = 7;

    private static final Map<String, OnRecvTransUCSListener> peers = new ConcurrentHashMap<>();
    private static volatile String loginToken;
    private static OnRecvTransUCSListener recvListener;
    private static String transAckData = "";

    public static void connect(String token, ILoginListener listener) {
        UcsReason reason;
        if (!UCSService.isInitialized()) {
            reason = new UcsReason(LOGIN_NOT_INITIALIZED, "UCSService not initialized");
        } else if (TextUtils.isEmpty(token)) {
            reason = new UcsReason(LOGIN_NO_TOKEN, "token is empty");
        } else {
            loginToken = token;
            reason = new UcsReason(LOGIN_OK, "login ok");
        }
        listener.onLogin(reason);
        for (ConnectionListener l : UCSService.getConnectionListeners()) {
            if (reason.getReason() == LOGIN_OK) {
                l.onConnectionSuccessful();
            } else {
                l.onConnectionFailed(reason);
            }
        }
    }

    public static void disconnect() {
        loginToken = null;
    }

    public static boolean isConnected() {
        return loginToken != null;
    }

    public static void sendTransData(String targetId, UCSTransStock stock, OnSendTransRequestListener listener) {
        String msgId = UUID.randomUUID().toString();
        String data = stock.onTranslate();
        OnRecvTransUCSListener peer = peers.get(targetId);
        if (!isConnected()) {
            listener.onError(TRANS_NOT_CONNECTED, msgId);
        } else if (TextUtils.isEmpty(data)) {
            listener.onError(TRANS_EMPTY, msgId);
        } else if (peer == null) {
            listener.onError(TRANS_PEER_OFFLINE, msgId);
        } else {
            peer.onRecvTranslate(loginToken, data, "", "");
            listener.onSuccess(msgId, "");
        }
    }

    public static void setOnRecvTransUCSListener(OnRecvTransUCSListener listener) {
        recvListener = listener;
    }

    /** The data this client acknowledges received trans messages with. */
    public static void setTransAckData(String ackData) {
        transAckData = ackData;
    }

    /** Driver hook: account targetId is online and receives what is sent to it. */
    public static void addPeer(String accountId, OnRecvTransUCSListener peer) {
        peers.put(accountId, peer);
    }

    /** Driver hook: a trans message from a peer arrives; returns the ack data, or null when not connected. */
    public static String receiveTransData(String fromUserId, String data, String callId, String previewImgUrl) {
        if (!isConnected() || recvListener == null) {
            return null;
        }
        recvListener.onRecvTranslate(fromUserId, data, callId, previewImgUrl);
        return transAckData;
    }
}
