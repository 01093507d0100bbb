/*
 * Reads the Settings.Secure ANDROID_ID through the application context's content resolver, with no
 * caching, so each call queries again.
 */
package com.android.baselibrary.f;

import android.provider.Settings;

import com.android.baselibrary.base.BaseApplication;

public class DeviceInfo {

    /**
     * The device's ANDROID_ID; needs BaseApplication.init first.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
