/*
 * Static holder for the application context and the alarm interval. startService starts a service
 * and schedules a repeating alarm that sends the same start again.
 */
package com.calberia.keepalive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 保活环境：启动工作服务，并每隔 wakeUpInterval 毫秒由闹钟再拉起一次
 */
public class DaemonEnv {
    static Context sApp;
    static int sWakeUpInterval;

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, int wakeUpInterval) {
        sApp = app.getApplicationContext();
        sWakeUpInterval = wakeUpInterval;
    }

    public static void startService(Class<? extends Service> serviceClass) {
        // Before initialize runs, this does nothing.
        if (sApp == null) {
            return;
        }
        Intent intent = new Intent(sApp, serviceClass);
        sApp.startService(intent);
        // The same class and request code 0 match the earlier PendingIntent, so a repeat call
        // replaces the alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(sApp, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) sApp.getSystemService(Context.ALARM_SERVICE);
        // Example: an interval of 60000 ms fires first one minute from now, then every minute,
        // waking the device each time.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + sWakeUpInterval, sWakeUpInterval, pendingIntent);
    }
}
