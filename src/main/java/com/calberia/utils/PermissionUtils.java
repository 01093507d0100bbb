/*
 * Checks runtime permissions, treating every permission as granted before Android M, where
 * permissions are granted at install time.
 */
package com.calberia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * 检查指定的权限是否已经拥有
     */
    public static boolean hasPermission(String permission, Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only if every listed permission is held, stopping at the first missing one; an
     * empty array gives true.
     */
    public static boolean hasPermissions(String[] permissions,Context context) {
        for (int i =0;i<permissions.length;i++) {
            if (!hasPermission(permissions[i],context)){
                return false;
            }
        }
        return true;
    }
}
