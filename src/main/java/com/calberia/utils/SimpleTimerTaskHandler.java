/*
 * Runs SimpleTimerTask objects on the main thread, keyed by a message what code. startTask queues
 * the first run after task.delay. Each time handleMessage runs a task, it queues it again with the
 * same what and delay while task.scheduled is true. A task therefore repeats until its flag is
 * cleared or removeMessages(what) drops the pending message.
 */
package com.calberia.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程上的简单定时器：按 what 区分任务，{@link #removeMessages(int)} 取消；
 * 用 {@link SimpleTimerTask#SimpleTimerTask(long)} 创建的任务每隔 delay 毫秒重复执行
 */
public class SimpleTimerTaskHandler extends Handler {
    private static SimpleTimerTaskHandler instance;

    private SimpleTimerTaskHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Lazily creates the single shared instance; synchronized so two threads cannot each create
     * one.
     */
    public static synchronized SimpleTimerTaskHandler getInstance() {
        if (instance == null) {
            instance = new SimpleTimerTaskHandler();
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message sent to this handler must carry a SimpleTimerTask in obj, otherwise this
        // cast throws.
        SimpleTimerTask task = (SimpleTimerTask) msg.obj;
        task.run();
        // Checked after run(), so a task that clears scheduled inside run() is not queued again.
        if (task.scheduled) {
            sendTaskDelayed(msg.what, task, task.delay);
        }
    }

    /**
     * 开始任务，第一次在 delay 毫秒后执行
     */
    public void startTask(int what, SimpleTimerTask task) {
        sendTaskDelayed(what, task, task.delay);
    }

    public void sendTaskDelayed(int what, SimpleTimerTask task, long delayMillis) {
        sendMessageDelayed(obtainMessage(what, task), delayMillis);
    }

    public void postDelayed(int what, SimpleTimerTask task, long delayMillis) {
        sendTaskDelayed(what, task, delayMillis);
    }
}
