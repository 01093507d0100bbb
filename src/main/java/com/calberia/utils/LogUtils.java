/*
 * Logging facade that sends each message to Android's Log at the matching level and appends it as
 * a line to a rotating text file in the directory given to initLogDir. Every level method checks
 * the static enabled switch, then calls writeLog, which is synchronized so lines from several
 * threads neither interleave nor race over which file is chosen. initLogDir must be called before
 * any log call, because writeLog reads fileManager without a null check. Files rotate at 1,000,000
 * bytes, and the oldest file is pruned when more than five exist.
 */
package com.calberia.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * LOG工具类，并在指定目录下存储log信息
 *
 */
public class LogUtils {

    public static boolean enabled = true; // log开关，可通过修改当前变量控制log信息是否显示
    /**
     * SimpleDateFormat is not thread-safe, but this shared formatter is only used inside the
     * synchronized writeLog.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private static LogFileManager fileManager;

    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void info(String msg) {
        info("////--yefiot", msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            android.util.Log.i(tag, msg);
            writeLog("I", tag, msg);
        }
    }

    public static void debug(String msg) {
        debug("////--yefiot", msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            android.util.Log.d(tag, msg);
            writeLog("D", tag, msg);
        }

    }

    /**
     * The short aliases d and e simply delegate to debug and error.
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String msg) {
        error("////--yefiot", msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            android.util.Log.e(tag, msg);
            writeLog("E", tag, msg);
        }
    }

    public static void warn(String msg) {
        // 以verbose级别输出
        verbose("////--yefiot", msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            android.util.Log.w(tag, msg);
            writeLog("W", tag, msg);
        }

    }

    /**
     * 写文件
     * @param s  级别
     * @param tag  TAG
     * @param msg  内容
     */
    private static synchronized void writeLog(String s, String tag, String msg) {
        // Example: level "E", tag "Net" and message "timeout" become "<time> pid=1234 Net:
        // 级别(E)内容：timeout" followed by a newline.
        msg = String.format("级别(%s)内容：%s", s, msg);
        String line = String.format("%s pid=%d %s: %s\n", TIME_FORMAT.format(new Date()),
                android.os.Process.myPid(), tag, msg);
        LogFileManager manager = LogUtils.fileManager;
        // 当前Log文件不存在或已超过大小上限时，重新选择Log文件
        if (manager.logFile == null || manager.logFile.length() >= 1000000L) {
            // Only names matched by logFilter count; a null listing, such as for a missing
            // directory, or an empty one leads straight to a new file.
            File[] files = new File(manager.logDir).listFiles(manager.logFilter);
            File file;
            if (files != null && files.length != 0) {
                List<File> list = Arrays.asList(files);
                // After sorting, index 0 is the oldest file and the last index is the newest.
                Collections.sort(list, manager.new FileComparator((byte) 0));
                // With six or more files, only the single oldest one is deleted; the list itself
                // is not changed, so the newest is still taken from its end.
                if (files.length > 5) {
                    FileUtils.deleteFile(list.get(0));
                }
                file = list.get(list.size() - 1);
                // The newest file is reused until it reaches the limit, e.g. a 400000-byte file
                // keeps receiving lines until it reaches 1000000 bytes.
                if (file.length() >= 1000000L) {
                    file = manager.createLogFile();
                }
            } else {
                // createLogFile can return null, for instance when the directory cannot be
                // created; the line is then dropped, and the next call tries the selection again.
                file = manager.createLogFile();
            }
            manager.logFile = file;
        }
        if (manager.logFile != null) {
            FileUtils.appendToFile(line, manager.logFile.getPath());
        }
    }

    public static void initLogDir(String logDir) {
        if (FileUtils.fileExists(logDir)) {
            // For an existing directory under BASE_DIR, such as FileUtils.LOG_DIR, recreateDir
            // wipes it, so logs from earlier runs are discarded.
            FileUtils.recreateDir(logDir);
        }

        // Replacing the manager resets the current file, so the next write chooses a file again.
        fileManager = new LogFileManager(logDir);
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            android.util.Log.v(tag, msg);
            writeLog("V", tag, msg);
        }

    }

}
