/*
 * Listens for connectivity-change broadcasts, decides whether the active network is connected,
 * logs whether it is Wi-Fi or mobile, and reports the yes-or-no result to one listener held in a
 * static field. Because the listener is static, every receiver instance shares it, and
 * setCallbackListener replaces it outright. With no listener set, broadcasts are still logged but
 * nobody is told.
 */
package com.calberia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calberia.utils.LogUtils;

public class NetWorkStateReceiver extends BroadcastReceiver {
    private static String logTag = "////" + NetWorkStateReceiver.class.getSimpleName();
    private static NetWorkStateCallbackListener callbackListener = null;

    public static void setCallbackListener(NetWorkStateCallbackListener callbackListener) {
        NetWorkStateReceiver.callbackListener = callbackListener;
    }

    public interface NetWorkStateCallbackListener {
        void onNetworkStateChanged(boolean available);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.info(logTag, "onReceive：" + intent.getAction());
        // Broadcasts with any other action are logged above and then dropped without calling the
        // listener.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            //获取联网状态的NetworkInfo对象

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netWorkInfo = null;

            if (connectivityManager != null) {
                netWorkInfo = connectivityManager.getActiveNetworkInfo();

            }

            // Stays false when the connectivity service or the active network is missing, so the
            // listener hears false rather than nothing.
            boolean isNetworkAvailable = false;
            //判断NetworkInfo != null，并且networkInfo.isConnected()
            if (netWorkInfo != null && netWorkInfo.isConnected()) {
                isNetworkAvailable = true;
                // Other connected network types still count as available but are not logged.
                if (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    LogUtils.error(logTag,"当前WiFi连接可用 ");
                } else if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    LogUtils.error(logTag,"当前移动网络连接可用 ");
                }

            } else {
                LogUtils.error(logTag,"当前没有网络连接");
            }

            if (callbackListener != null) {
                callbackListener.onNetworkStateChanged(isNetworkAvailable);
            }
        }
    }
}
