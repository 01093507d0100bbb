// Stand-in for the Alibaba AI Labs AR SDK (com.alibaba.ailabs.ar), not the real library: keeps the
// app key and secret it is given.
package com.alibaba.ailabs.ar.activity;

import android.app.Application;

public class ArApplication extends Application {

    private static String appKey;
    private static String appSecret;

    public static void init(String key, String secret) {
        appKey = key;
        appSecret = secret;
    }
}
