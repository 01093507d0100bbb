/*
 * Holds one shared set of three executors, created eagerly when the class loads and handed out
 * through getters.
 */
package com.calberia.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理：普通任务、云之讯登录、MQTT连接各用一个线程池
 */
public class ThreadManagerUtils {
    private static final ThreadManagerUtils instance = new ThreadManagerUtils();
    /**
     * Cached pool: starts a new thread whenever none is idle, so it has no upper bound.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * One worker thread, so login tasks run one at a time in submission order.
     */
    private final ExecutorService loginPool = Executors.newSingleThreadExecutor();
    /**
     * At most two connect tasks run at once; further ones wait in the queue.
     */
    private final ExecutorService connectPool = Executors.newFixedThreadPool(2);

    private ThreadManagerUtils() {
    }

    public static ThreadManagerUtils getInstance() {
        return instance;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public ExecutorService getLoginPool() {
        return loginPool;
    }

    public ExecutorService getConnectPool() {
        return connectPool;
    }
}
