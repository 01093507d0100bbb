// Stand-in for the UCS (YZX) RTC SDK's com.yzx.api.UCSCall, not the real library.
// One call at a time, kept here. Dialing starts the call; only the peer can answer it or hang it up,
// which a test or driver does with remoteAnswer / remoteHangUp. An incoming call is injected with
// incomingCall. There is no media: camera, video and ringing calls only keep their state.
package com.yzx.api;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.widget.LinearLayout;

import com.gl.softphone.VideoEncParam;
import com.yzx.listenerInterface.CallStateListener;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCSCall {
    /** Hang-up reasons: ended here, ended by the peer; dial without a login. */
    public static final int HANGUP_LOCAL = 300225, HANGUP_REMOTE = 300213, DIAL_NOT_CONNECTED = 300318;

    private static final List<CallStateListener> listeners = new CopyOnWriteArrayList<>();
    private static String callId;
    private static boolean incoming, answered;
    private static CallType callType;
    private static String calledNumber;
    private static boolean micMute, ringing, callRinging, videoMode;
    private static UCSCameraType openCamera;
    private static VideoEncParam videoEncParam;

    public static void addCallStateListener(CallStateListener listener) {
        listeners.add(listener);
    }

    public static synchronized void dial(CallType type, String number, String userData) {
        if (!UCSManager.isConnected()) {
            for (CallStateListener l : listeners) {
                l.onDialFailed("", new UcsReason(DIAL_NOT_CONNECTED, "not logged in"));
            }
            return;
        }
        callId = UUID.randomUUID().toString();
        incoming = false;
        answered = false;
        callType = type;
        calledNumber = number;
        for (CallStateListener l : listeners) {
            l.onConnecting(callId);
        }
    }

    public static void groupDial(CallType type, String[] numbers) {
        dial(type, String.join(",", numbers), "");
    }

    /** Answers the ringing incoming call; the id is not checked, there is one call. */
    public static synchronized void answer(String id) {
        if (callId == null || !incoming || answered) {
            return;
        }
        answered = true;
        for (CallStateListener l : listeners) {
            l.onAnswer(callId);
        }
    }

    public static void hangUp(String id) {
        endCall(HANGUP_LOCAL, "hung up");
    }

    private static void endCall(int reason, String msg) {
        String ended;
        synchronized (UCSCall.class) {
            ended = callId;
            callId = null;
            answered = false;
        }
        if (ended == null) {
            return;
        }
        for (CallStateListener l : listeners) {
            l.onHangUp(ended, new UcsReason(reason, msg));
        }
    }

    /** Driver hook: a call comes in from phone; returns its id, or null when not logged in. */
    public static synchronized String incomingCall(String type, String phone, String figureUrl, String userData) {
        if (!UCSManager.isConnected()) {
            return null;
        }
        callId = UUID.randomUUID().toString();
        incoming = true;
        answered = false;
        calledNumber = phone;
        for (CallStateListener l : listeners) {
            l.onIncomingCall(callId, type, phone, figureUrl, userData);
        }
        return callId;
    }

    /** Driver hook: the dialled peer answers. */
    public static synchronized void remoteAnswer() {
        if (callId == null || incoming || answered) {
            return;
        }
        answered = true;
        for (CallStateListener l : listeners) {
            l.onAnswer(callId);
        }
    }

    /** Driver hook: the peer hangs up. */
    public static void remoteHangUp() {
        endCall(HANGUP_REMOTE, "peer hung up");
    }

    /** The number of the current call (dialled or calling in), null without a call. */
    public static synchronized String getCallNumber() {
        return callId == null ? null : calledNumber;
    }

    public static void setSpeakerphone(Context context, boolean on) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
    }

    public static boolean isSpeakerphoneOn(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn();
    }

    public static void setMicMute(boolean mute) {
        micMute = mute;
    }

    public static boolean isMicMute() {
        return micMute;
    }

    /** No video frames exist here, so nothing is captured. */
    public static void videoCapture(UCSCameraType type, String fileName, String dir) {
    }

    public static void initCameraConfig(Context context, LinearLayout remote, LinearLayout local) {
    }

    public static void setVideoAttr(Object decParam, VideoEncParam encParam) {
        videoEncParam = encParam;
    }

    public static int getCameraNum() {
        return Camera.getNumberOfCameras();
    }

    public static void switchCameraDevice(int cameraIndex, RotateType rotate) {
    }

    public static void closeCamera(UCSCameraType type) {
        openCamera = null;
    }

    public static void refreshCamera(UCSCameraType type, UCSFrameType frameType) {
        openCamera = type;
    }

    public static void switchVideoMode(UCSCameraType type) {
        videoMode = true;
    }

    public static void setCameraPreViewStatu(Context context, boolean on) {
    }

    public static void setExtAudioTransEnable(Context context, boolean on) {
    }

    public static void set576pEnable(boolean enable) {
    }

    public static void startRinging(Context context, boolean loop) {
        ringing = true;
    }

    public static void stopRinging(Context context) {
        ringing = false;
    }

    public static void startCallRinging(Context context, String assetName) {
        callRinging = true;
    }

    public static void stopCallRinging(Context context) {
        callRinging = false;
    }

    public static boolean isRinging() {
        return ringing || callRinging;
    }
}
