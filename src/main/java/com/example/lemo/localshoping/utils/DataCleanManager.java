/*
 * Deletes everything inside the app's internal cache directory, depth first, and keeps the cache
 * directory itself.
 */
package com.example.lemo.localshoping.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

    /**
     * 清除本应用内部缓存 (/data/data/包名/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFiles(context.getCacheDir());
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion.
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFiles(file);
            // Contents are removed first because File.delete fails on a non-empty directory;
            // failed deletes are ignored.
            file.delete();
        }
    }
}
