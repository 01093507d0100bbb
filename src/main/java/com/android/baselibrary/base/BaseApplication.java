/*
 * Sets up process-wide services when the application starts. onCreate hands itself to the static
 * init, which stores the context, initialises app config and the Universal Image Loader, registers
 * the WeChat API and starts Bugly crash reporting. The static getters return null until init has
 * run.
 */
package com.android.baselibrary.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.ailabs.ar.activity.ArApplication;
import com.android.baselibrary.AppConfig;
import com.android.baselibrary.StoragePaths;
import com.android.baselibrary.f.DeviceInfo;
import com.android.baselibrary.f.LogUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class BaseApplication extends ArApplication {

    /**
     * Set by init to a newly constructed object, not the running Application; its instance methods
     * work through the static mContext.
     */
    private static BaseApplication instance;

    public static Context mContext;

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.init(this);
    }

    private static IWXAPI mWeChatApi;

    /**
     * AppConfig.init runs before initImageLoader, which reads AppConfig's default display options
     * into the loader configuration.
     */
    public static void init(final Application app) {
        instance = new BaseApplication();
        BaseApplication.mContext = app;
        BaseApplication.init("YOUR_AR_APP_KEY","YOUR_AR_APP_SECRET");
        LogUtil.log("test","********************deviceid="+DeviceInfo.getDeviceId());
        AppConfig.init();
        initImageLoader(app);

        // The same app id is used to create the API object and to register it; the object is kept
        // for getWeChatApi.
        mWeChatApi = WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID", true);
        mWeChatApi.registerApp("YOUR_WECHAT_APP_ID");


        CrashReport.initCrashReport(app.getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    public static IWXAPI getWeChatApi(){
        return mWeChatApi;
    }

    /**
     * Returns an empty string when versionName is null or empty, or when the package lookup
     * throws, since version still holds its initial value then.
     */
    public String getAppVersionName() {// 获取应用版本号
        String version = "";
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            version = pinfo.versionName;
            if (version != null && version.length() > 0) {
                return version;
            } else {
                return "";
            }
        } catch (Exception localException) {
        }
        return version;
    }


    /**
     * 初始化加载图片引擎
     */
    private static void initImageLoader(Context context) {

        File cacheDir = new File(StoragePaths.imageCacheDir);
        // An existing directory is used as it is; only when it is missing and cannot be created
        // does the loader fall back to the library's own cache directory.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            cacheDir = StorageUtils.getCacheDirectory(context);
        }

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPoolSize(3);
        builder.threadPriority(Thread.NORM_PRIORITY);
        builder.memoryCache(new WeakMemoryCache());
        // Caps decoded bitmaps kept in memory at 480 by 800 pixels; the weak cache lets the
        // garbage collector drop them.
        builder.memoryCacheExtraOptions(480, 800);
        builder.diskCache(new UnlimitedDiskCache(cacheDir));
        builder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        // Connect timeout 10 000 ms, read timeout 60 000 ms.
        builder.imageDownloader(new BaseImageDownloader(context, 10 * 1000, 60 * 1000));
        builder.defaultDisplayImageOptions(AppConfig.getDefaultDisplayImageOptions());
        ImageLoader.getInstance().init(builder.build());
    }


}
