/*
 * Reports whether the ConnectivityManager's active network is connected. If there is no active
 * network, it returns false.
 */
package com.example.lemo.localshoping.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {

    /**
     * 是否有可用网络
     */
    public static boolean isConnNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
