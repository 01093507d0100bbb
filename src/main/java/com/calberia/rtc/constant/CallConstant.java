/*
 * Fixed call-state codes as strings, the ringing-tone asset name, integer call-type codes and
 * intent extra keys used by the call components.
 */
package com.calberia.rtc.constant;

/**
 * Call related constants.
 */
public class CallConstant {

    /**
     * Call status
     */
    public static final String CALL_STATE_HANGUP = "1";
    /**
     * The states are strings, so compare them with equals rather than ==.
     */
    public static final String CALL_STATE_CONNECT = "0";
    public static final String CALL_STATE_REFUSE = "2";
    public static final String CALL_STATE_OVERTIME = "3";

    /**
     * call incomming Ringing resource directory
     */
    public static final String CALL_RINGING_PATH = "dialling_tone.pcm";

    /**
     * These type codes are the case labels of ConnectionService's dial receiver; there is no code
     * 2, and any value other than 0, 1, 3, 4 or 5 dials nothing there.
     */
    public final static int VOIP = 0;//voip
    public final static int VIDEO = 1;//视频
    public final static int DIRECT = 3;//直播

    public final static int GROUP_VOIP = 4;//多人语音
    public final static int GROUP_VIDEO = 5;//多人视频


    /**
     * ConnectionService puts the integer state code under VOIP_STATE in its dial-state and
     * network-state broadcasts.
     */
    public static final String VOIP_STATE = "state";
    public static final String VIDEO_MSG = "videomsg";
    public static final String INTENT_CALL_MODEL_NAME = "CallModel";
}
