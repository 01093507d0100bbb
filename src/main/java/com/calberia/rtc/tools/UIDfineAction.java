/*
 * Holds broadcast action names built from a package prefix, plus two code-to-text tables filled
 * once at class load.
 */
package com.calberia.rtc.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 音视频通话广播的 action 名称及原因说明。
 * ConnectionService 只发出 ACTION_DIAL_STATE（挂断、呼叫失败、振铃）和 ACTION_ANSWER（接通），
 * 所以通话界面监听的 ACTION_CALL_CLOSED、ACTION_CALL_STATE 与 ACTION_DIAL_STATE 同名，
 * ACTION_CALL_CONNECTED 与 ACTION_ANSWER 同名。
 */
public class UIDfineAction {
    /**
     * These are public and not final, and init rewrites them, so read them after init has run if a
     * different prefix is used.
     */
    public static String ACTION_DIAL_STATE;
    public static String ACTION_KC_REASON;
    public static String ACTION_ANSWER;
    public static String ACTION_CONNECTION_FAILED;
    public static String ACTION_NETWORK_STATE;
    public static String ACTION_NET_ERROR_KICKED;
    public static String ACTION_CALL_TIME;
    public static String ACTION_CLOSE_CALL;
    public static String ACTION_PREVIEW_IMAGE;
    public static String ACTION_DIAL;
    public static String ACTION_STOP_RECALL;
    public static String ACTION_CALL_CLOSED;
    public static String ACTION_CALL_STATE;
    public static String ACTION_CALL_CONNECTED;

    /**
     * 通话释放原因
     */
    public static final Map<Integer, String> RELEASE_REASONS = new HashMap<>();
    /**
     * 呼叫状态说明
     */
    public static final Map<Integer, String> CALL_STATE_MESSAGES = new HashMap<>();

    static {
        // 在 ConnectionService 调用 init 之前也有可用的名称
        init("com.calberia");
        // Covers 52 codes, 300210 to 300261 inclusive, all with the same text.
        for (int reason = 300210; reason <= 300261; reason++) {
            RELEASE_REASONS.put(reason, "呼叫失败");
        }
        RELEASE_REASONS.put(300006, "呼叫失败");
        // Runs after the range loop, so these seven codes overwrite the earlier text.
        for (int reason : new int[]{300213, 300225, 300226, 300227, 300228, 300248, 300261}) {
            RELEASE_REASONS.put(reason, "对方已挂机");
        }
        RELEASE_REASONS.put(300318, "当前处于无网络状态");
        // Copies every release reason. The put below then replaces 300247, which lies inside the
        // range, in this map only, so RELEASE_REASONS keeps "呼叫失败" for that code.
        CALL_STATE_MESSAGES.putAll(RELEASE_REASONS);
        CALL_STATE_MESSAGES.put(300247, "对方振铃");
    }

    /**
     * 以应用包名作为 action 前缀
     */
    public static void init(String packageName) {
        // Example: init("com.calberia") sets ACTION_DIAL to "com.calberia.ACTION_DIAL".
        String prefix = packageName + ".";
        ACTION_DIAL_STATE = prefix + "ACTION_DIAL_STATE";
        ACTION_KC_REASON = prefix + "ACTION_KC_REASON";
        ACTION_ANSWER = prefix + "ACTION_ANSWER";
        ACTION_CONNECTION_FAILED = prefix + "ACTION_CONNECTION_FAILED";
        ACTION_NETWORK_STATE = prefix + "ACTION_NETWORK_STATE";
        ACTION_NET_ERROR_KICKED = prefix + "ACTION_NET_ERROR_KICKED";
        ACTION_CALL_TIME = prefix + "ACTION_CALL_TIME";
        ACTION_CLOSE_CALL = prefix + "ACTION_CLOSE_CALL";
        ACTION_PREVIEW_IMAGE = prefix + "ACTION_PREVIEW_IMAGE";
        ACTION_DIAL = prefix + "ACTION_DIAL";
        ACTION_STOP_RECALL = prefix + "ACTION_STOP_RECALL";
        // Assigned after ACTION_DIAL_STATE and ACTION_ANSWER, so the aliases carry the new prefix
        // each time init runs.
        ACTION_CALL_CLOSED = ACTION_DIAL_STATE;
        ACTION_CALL_STATE = ACTION_DIAL_STATE;
        ACTION_CALL_CONNECTED = ACTION_ANSWER;
    }
}
