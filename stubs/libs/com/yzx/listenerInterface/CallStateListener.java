// Stand-in for the UCS (YZX) RTC SDK's com.yzx.listenerInterface.CallStateListener, not the real library.
package com.yzx.listenerInterface;

import com.yzx.api.UCSCameraType;
import com.yzxtcp.data.UcsReason;

/** Call events and the external audio / stream hooks of the RTC engine. */
public interface CallStateListener {
    void initPlayout(int sampleRate, int bytesPerSample, int numOfChannels);

    void initRecording(int sampleRate, int bytesPerSample, int numOfChannels);

    int readRecordingData(byte[] data, int inSize);

    int writePlayoutData(byte[] data, int outSize);

    void singlePass(int state);

    void onAlerting(String callId);

    void onAnswer(String callId);

    void onCameraCapture(String filePath);

    void onConnecting(String callId);

    void onDTMF(int dtmfCode);

    void onDecryptStream(byte[] in, byte[] out, int inLen, int[] outLen);

    void onEncryptStream(byte[] in, byte[] out, int inLen, int[] outLen);

    void onDialFailed(String callId, UcsReason reason);

    void onHangUp(String callId, UcsReason reason);

    void onIncomingCall(String callId, String callType, String phone, String figureUrl, String mediaCusmData);

    void onNetWorkState(int state, String videoMsg);

    void onRemoteCameraMode(UCSCameraType type);

    void onTransPreviewImg(String callId, byte[] data, int length);
}
