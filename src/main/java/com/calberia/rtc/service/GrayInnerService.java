/*
 * Short-lived service that goes foreground with ConnectionService's notification and id, then
 * stops at once.
 */
package com.calberia.rtc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 与 ConnectionService 使用同一个前台通知 id，随即移除通知并结束自己，
 * ConnectionService 仍留在前台
 */
public class GrayInnerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1001, ConnectionService.foregroundNotification(this));
        // true also removes the notification, and stopSelf ends this service right after.
        stopForeground(true);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
