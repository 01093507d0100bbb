/*
 * Holds the state LogUtils needs to rotate log files: the directory, the file currently being
 * written, a filter for log text files, and a comparator that orders files by modification time.
 * New files are named from the current month, day, hour and minute, in the form
 * LogMM-dd-HH-mm.txt.
 */
package com.calberia.utils;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Log文件管理类，存储App运行时产生的log信息
 *
 */
public class LogFileManager {
    /**
     * With minute resolution, two files requested in the same minute get the same name, and
     * createFile then returns the existing file.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd-HH-mm");
    String logDir; // Log文件存储路径
    File logFile; // 当前正在使用的Log文件
    FileFilter logFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            String name = file.getName().toLowerCase();
            // Lower-casing the name lets the "Log" prefix written by createLogFile pass the
            // lowercase "log" check.
            return name.startsWith("log") && name.endsWith(".txt");
        }
    }; // 文件筛选器，用于筛选Log文件

    LogFileManager(String logDir) {
        this.logDir = logDir;
    }

    final File createLogFile() {
        return FileUtils.createFile(this.logDir + "/Log" + DATE_FORMAT.format(new Date()) + ".txt");
    }

    class FileComparator implements Comparator {
        private FileComparator() {
        }

        /**
         * LogUtils uses this package-visible constructor; the byte argument is ignored, and the
         * call just delegates to the private one.
         */
        FileComparator(byte ignored) {
            this();
        }

        @Override
        public int compare(Object o1, Object o2) {
            File f1 = (File) o1;
            File f2 = (File) o2;
            // Sorts ascending by lastModified, so the oldest file comes first and the newest last.
            return f1.lastModified() < f2.lastModified() ? -1 : 1;
        }
    }
}
