/*
 * Builds external-storage path strings once, when the class loads; appDir and imageCacheDir are
 * fixed then, so later changes to appName leave them unchanged.
 */
package com.android.baselibrary;

import android.os.Environment;

public class StoragePaths {
    /**
     * 外部存储根目录
     */
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * 应用名称
     */
    public static String appName = "obvivia";
    /**
     * 最外层的路径名
     */
    public static final String appDir = Environment.getExternalStorageDirectory().getPath() + "/" + appName + "/";

    /**
     * 图片缓存路径
     */
    public static final String imageCacheDir = appDir + "cache/images/";

    /**
     * 升级目录名
     */
    public static String updateDirName = "update";

    public static String tempDirName = "temp";

    /**
     * Built from the storage root directly, not from appDir, so it ignores appName and ends with a
     * slash.
     */
    public static final String sdcardAppDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/万图拍/";
}
