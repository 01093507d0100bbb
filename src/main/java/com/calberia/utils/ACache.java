/*
 * File cache under the app cache directory. get returns one shared instance per directory, and
 * each key maps to a file whose name is derived from the key, read back whole as UTF-8 text.
 */
package com.calberia.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的文件缓存：每个 key 一个文件，保存在应用缓存目录的 ACache 文件夹下
 */
public class ACache {
    /**
     * Keyed by absolute directory path and guarded by the synchronized get.
     */
    private static final Map<String, ACache> instances = new HashMap<>();
    public final ACacheManager cacheManager;

    private ACache(File cacheDir) {
        cacheDir.mkdirs();
        cacheManager = new ACacheManager(cacheDir);
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * 读取字符串，没有缓存时返回 null
     */
    public String getAsString(String key) {
        // The file name is the key's hashCode in decimal, e.g. key "a" uses file "97", so keys
        // with equal hash codes share a file.
        File file = ACacheManager.newFile(cacheManager, key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so the loop continues until the buffer is
            // full or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decodes only the bytes actually read, so a file that shrank after length() still
            // decodes.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class ACacheManager {
        private final File cacheDir;

        ACacheManager(File cacheDir) {
            this.cacheDir = cacheDir;
        }

        public static File newFile(ACacheManager manager, String key) {
            return new File(manager.cacheDir, String.valueOf(key.hashCode()));
        }

        /**
         * 写入完成后记录文件的使用时间
         */
        public static void put(ACacheManager manager, File file) {
            // Only updates the modification time; it writes no contents.
            file.setLastModified(System.currentTimeMillis());
        }
    }

    public static class Utils {
        /**
         * 要保存的值（不设保存期限，原样保存）
         */
        public static String formatValue(String value) {
            return value;
        }
    }
}
