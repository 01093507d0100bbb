/*
 * Builds a fixed tree of directory paths under external storage and offers file helpers on top of
 * it: appending text, recursive deletion, existence checks, recreating a directory, and creating a
 * file along with its parent directories. Most failures are printed and reported as null or false
 * rather than thrown. deleteFile and createFile are both static synchronized, so they share the
 * class lock and never run at the same time across threads.
 */
package com.calberia.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;

/**
 * 文件工具类
 *
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    public static final String BASE_DIR;
    public static final String TEMP_IMAGE_DIR;
    public static final String CACHE_DIR;
    public static final String LOG_DIR;
    public static final String FILES_DIR;
    public static final String FILEA_DIR;
    public static final String FILEDEX_DIR;
    public static final String MY_DATA_DIR;

    static {
        // BASE_DIR ends with a separator so subfolder names can be appended directly;
        // TEMP_IMAGE_DIR and CACHE_DIR also end with one, while LOG_DIR, FILES_DIR, FILEA_DIR and
        // FILEDEX_DIR do not.
        BASE_DIR = Environment.getExternalStorageDirectory() + File.separator + "yefiot" + File.separator;
        TEMP_IMAGE_DIR = BASE_DIR + "tempImage" + File.separator;
        CACHE_DIR = BASE_DIR + "cache" + File.separator;
        LOG_DIR = BASE_DIR + "log";
        FILES_DIR = BASE_DIR + "files";
        FILEA_DIR = BASE_DIR + "filea";
        FILEDEX_DIR = BASE_DIR + "filedex";
        MY_DATA_DIR = FILES_DIR + "/mydata";
    }

    private FileUtils() {
        throw new AssertionError("不可实例化的类");
    }

    /**
     * 向文件中添加内容
     */
    public static void appendToFile(String content, String filePath) {
        FileWriter fritter = null;
        try {
            // Passing true opens the file in append mode, so existing content is kept; any
            // Throwable is printed and swallowed, leaving the caller with no sign of failure.
            fritter = new FileWriter(filePath, true);
            fritter.write(content);
            fritter.flush();
        } catch (Throwable err) {
            err.printStackTrace();
        } finally {
            // fritter stays null if the constructor threw, so close is only attempted on a writer
            // that was actually opened.
            if (fritter != null) {
                try {
                    fritter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 递归删除文件与文件夹
     */
    public static synchronized boolean deleteFile(File file) {
        // A null file counts as already deleted and returns true.
        if(file == null) {
            return true;
        } else {
            if(file.isDirectory()) {
                // listFiles returns null on an I/O error; in that case the children are skipped
                // and only the directory itself is attempted.
                File[] files = file.listFiles();
                if(files != null) {
                    File[] children = files;
                    int count = files.length;

                    for(int index = 0; index < count; ++index) {
                        File f = children[index];
                        // Stops at the first child that cannot be removed, leaving later siblings
                        // and the directory itself in place.
                        if(!deleteFile(f)) {
                            return false;
                        }
                    }
                }
            }

            // A path that is already missing counts as success; otherwise the result is whatever
            // File.delete returns.
            return !file.exists() || file.delete();
        }
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 删除并重新创建目录，不在BASE_DIR下的路径会加上BASE_DIR前缀
     * @param path 目录路径
     * @return File
     */
    public static File recreateDir(String path) {
        File file = null;
        try {
            // Any path that does not contain BASE_DIR anywhere gets it prepended, e.g. "cache2"
            // becomes BASE_DIR + "cache2"; a null path throws here and null is returned.
            if (path.indexOf(BASE_DIR) == -1) {
                path = BASE_DIR + path;
            }

            file = new File(path);
            if (file.exists()) {
                // The result of the delete is ignored; mkdirs then rebuilds the whole chain, and
                // the File is returned even if that fails.
                deleteFile(file);
            }

            file.mkdirs();
        } catch(Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * 创建一个文件，如果已经存在就不再创建
     */
    public static synchronized File createFile(String filePath) {
        // A null or empty path returns null.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // An existing regular file is returned untouched; an existing directory falls through,
        // createNewFile returns false, and the result is null.
        if (file.isFile()) {
            return file;
        }
        File dir = file.getParentFile();
        // A bare name such as "a.txt" has no parent and yields null, as does a parent that neither
        // exists as a directory nor can be created.
        if (dir == null || !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try {
            // createNewFile returns false if the file appeared in the meantime, which also ends in
            // null.
            if (file.createNewFile()) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
