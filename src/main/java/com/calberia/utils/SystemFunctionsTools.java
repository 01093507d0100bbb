/*
 * Returns the device brand and the OS release string straight from android.os.Build, with no
 * caching or formatting.
 */
package com.calberia.utils;

import android.os.Build;

/**
 * 系统信息工具类
 */
public class SystemFunctionsTools {

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
