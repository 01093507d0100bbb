/*
 * Creates a scheduled executor with one core thread, whose threads run at minimum priority, so
 * scheduled tasks run one at a time and yield to busier threads.
 */
package com.calberia.utils;

import android.support.annotation.NonNull;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * 计划执行工具类：主要用于执行一些任务
 */
public class ScheduledExecutorUtils {

    public ScheduledExecutorUtils() {
    }
    /**
     * 创建一个用于定时执行任务的执行器
     */
    public static ScheduledThreadPoolExecutor createScheduledExecutor() {
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public final Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        };
        // With a core size of 1, tasks that fall due at the same time wait for each other instead
        // of running in parallel.
        return new ScheduledThreadPoolExecutor(1, factory);
    }
}
