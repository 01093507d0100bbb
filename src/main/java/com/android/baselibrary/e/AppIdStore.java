package com.android.baselibrary.e;

/**
 * Holds the Wechat app id.
 */
public final class AppIdStore {
    private static String appId;

    /**
     * Callers treat a null or empty value as not configured.
     */
    public static String getAppId() {
        return appId;
    }


}
