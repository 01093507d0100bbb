/*
 * Static helpers that read facts about the running app from Android's PackageManager and
 * ActivityManager: its version name, its package name, and whether a given service class is
 * running under this process's uid. Each method takes a Context and keeps no state between calls,
 * and the class cannot be instantiated.
 */
package com.calberia.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 应用工具类
 *
 */
public class AppUtils {
    private AppUtils() {
        // Throwing here also blocks construction through reflection, so the class stays a holder
        // of static methods only.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取应用程序版本名称信息
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags value 0 requests only the basic PackageInfo; a NameNotFoundException is
            // printed and becomes a null result, so callers must handle null.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断应用服务是否在运行
     */
    public static boolean isServiceRunning(Context mContext,Class<?> activityService) {
        if(mContext == null){
            return false;
        }
        ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Integer.MAX_VALUE asks for as many running services as the system will report,
            // rather than a capped subset.
            List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager
                    .getRunningServices(Integer.MAX_VALUE);
            if (serviceInfos != null && !serviceInfos.isEmpty()) {
                for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
                    // 当前进程的uid，找不到时为-1
                    int uid = -1;
                    if (mContext != null) {
                        // The caller's uid is found by matching this process's pid against the
                        // running app processes; it is looked up again for each service entry and
                        // stays -1 if no process entry matches.
                        int pid = android.os.Process.myPid();
                        ActivityManager processManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                        if (processManager != null) {
                            List<ActivityManager.RunningAppProcessInfo> infos = processManager.getRunningAppProcesses();
                            if (infos != null && !infos.isEmpty()) {
                                for (ActivityManager.RunningAppProcessInfo info : infos) {
                                    if (info.pid == pid) {
                                        uid = info.uid;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // A match needs both this process's uid and the exact fully qualified class
                    // name, so a same-named service running under another app's uid is not
                    // counted.
                    if (uid == serviceInfo.uid
                            && activityService.getName().equals(serviceInfo.service.getClassName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取应用包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

}
