/*
 * Reports whether the device has an active network that Android marks as available, returning
 * false for a null context, a missing ConnectivityManager, or no active network.
 */
package com.calberia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 用于检查网络连接的工具类
 *
 */
public class NetWorkUtils {
    /**
     * 判断当前是否存在有效的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetWorkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (mNetWorkInfo != null) {
                // isAvailable reports whether connectivity is possible on that network, not that a
                // connection is currently established.
                return mNetWorkInfo.isAvailable();
            }
        }
        return false;
    }
}
