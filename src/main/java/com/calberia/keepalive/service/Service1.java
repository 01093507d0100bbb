/*
 * Unbound service that, when created while the static mqttEnabled flag is true, starts the MQTT
 * service class inside this same package by explicit component name and logs the start. Start
 * commands do nothing further and return START_NOT_STICKY, and onBind returns null, so no client
 * can bind to it.
 */
package com.calberia.keepalive.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.calberia.utils.LogUtils;

public class Service1 extends Service {

    /**
     * 是否开启MQTT
     */
    public static boolean mqttEnabled = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // When the flag is false, creation ends after super.onCreate and no MQTT start is
        // attempted.
        if (!mqttEnabled) {
            return;
        }
        Intent intent = new Intent();
        // The explicit component targets that exact service class in this app, rather than any
        // matching intent filter.
        intent.setComponent(new ComponentName(getPackageName(), "com.calberia.service.MQTTService"));
        startService(intent);
        LogUtils.info("onCreate: 开启MQTT服务");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY tells the system not to recreate this service after killing it unless
        // start requests are still pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
