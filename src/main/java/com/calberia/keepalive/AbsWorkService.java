/*
 * Service base for background work that the system may restart: each start command begins the work
 * unless the subclass reports it finished or already running.
 */
package com.calberia.keepalive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活的工作服务：每次启动（包括闹钟拉起）时，任务未停止且未运行就开始任务
 */
public abstract class AbsWorkService extends Service {

    /**
     * 是否 任务完成, 不再需要服务运行?
     */
    public abstract Boolean isStopped();

    public abstract void startWork();

    public abstract void stopWork();

    /**
     * 任务是否正在运行?
     */
    public abstract Boolean isRunning();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Boolean.TRUE.equals treats a null answer as false, so null means neither stopped nor
        // running.
        if (!Boolean.TRUE.equals(isStopped()) && !Boolean.TRUE.equals(isRunning())) {
            startWork();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * 取消定时拉起并结束本服务
     */
    public void stopService() {
        Intent intent = new Intent(this, getClass());
        // FLAG_NO_CREATE returns null instead of creating an intent, so the alarm is cancelled
        // only if DaemonEnv.startService registered it for this class with request code 0.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
