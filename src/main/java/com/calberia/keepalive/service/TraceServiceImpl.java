/*
 * Keep-alive worker on AbsWorkService that launches the MQTT service by explicit component name
 * and tracks its own running state through a static RxJava interval subscription. The static
 * stopped flag gates the work: startWork does nothing while it is true, and stopWork sets it to
 * true, disposes the interval and calls stopService. isRunning reports whether that subscription
 * is still live. onCreate (only while not stopped) and onDestroy start the MQTT service again if
 * the activity manager does not list it, and each start command moves this service to the
 * foreground.
 */
package com.calberia.keepalive.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calberia.keepalive.AbsWorkService;
import com.calberia.rtc.service.ConnectionService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TraceServiceImpl extends AbsWorkService {

    /**
     * Starts true, so startWork and the relaunch in onCreate stay inert until some other class
     * sets it false; inside this class only stopWork writes it, and only to true. Being static, it
     * is shared by every instance.
     */
    public static boolean stopped = true;
    /**
     * 是否 任务完成, 不再需要服务运行?
     */
    @Override
    public final Boolean isStopped() {
        return stopped;
    }

    @Override
    public final void startWork() {
        if (stopped) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), "com.calberia.service.MQTTService"));
        startService(intent);

        // Emits every 3 seconds, the first tick 3 seconds after subscription; the Disposable goes
        // into the static field so isRunning and stopWork can see it, and disposing it runs the
        // doOnDispose action, which calls stopService.
        intervalDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        stopService();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong > 0) {
                            aLong.longValue();
                        }
                    }
                });
    }

    /**
     * Matches on the exact class-name string, ignoring the package part of the component, and
     * returns false when no entry matches, including when the list is empty.
     */
    private boolean isMqttServiceRunning() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningService : runningServices) {
            if ("com.calberia.service.MQTTService".equals(runningService.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void stopWork() {
        stopped = true;
        // The null check covers stopWork running before any startWork has subscribed.
        if (intervalDisposable != null) {
            intervalDisposable.dispose();
        }
        // Also called directly, so stopService runs even with no subscription or one already
        // disposed; when the dispose above is the first, doOnDispose has already called it once.
        stopService();
    }

    /**
     * 任务是否正在运行?
     */
    @Override
    public final Boolean isRunning() {
        // False before the first subscription (field still null) and after any dispose.
        return intervalDisposable != null && !intervalDisposable.isDisposed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Relaunches only when work is allowed and the MQTT service is not already listed as
        // running.
        if (!isMqttServiceRunning() && !stopped) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), "com.calberia.service.MQTTService"));
            startService(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Does not check stopped, so the MQTT service is started again on destroy even after
        // stopWork.
        if (!isMqttServiceRunning()) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), "com.calberia.service.MQTTService"));
            startService(intent);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startId doubles as the notification id; startForeground rejects id 0, and start ids
        // begin at 1.
        startForeground(startId, ConnectionService.foregroundNotification(this));
        return super.onStartCommand(intent, flags, startId);
    }

    public static Disposable intervalDisposable;
}
