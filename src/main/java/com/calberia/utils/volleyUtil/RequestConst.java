/*
 * Owns the shared OkHttpClient that VolleyManager uses, with 15-second connect and read timeouts.
 */
package com.calberia.utils.volleyUtil;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 网络请求的公共设置
 */
public class RequestConst {
    /**
     * 超时时间（秒）
     */
    public static final int TIMEOUT = 15;
    /**
     * Package-private and non-final so init can swap it; VolleyManager reads it on each call, so
     * requests made after init use the cached client.
     */
    static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * 在应用缓存目录里开启 HTTP 缓存（图片加载用）
     */
    public static void init(Application application) {
        // newBuilder keeps the timeouts and adds a disk cache of 10 * 1024 * 1024 = 10,485,760
        // bytes under cacheDir/http; calls made before init run without a cache.
        client = client.newBuilder()
                .cache(new Cache(new File(application.getCacheDir(), "http"), 10 * 1024 * 1024))
                .build();
    }
}
