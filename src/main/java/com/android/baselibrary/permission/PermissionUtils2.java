/*
 * Checks runtime permissions and reports the outcome through a three-way callback, without
 * requesting anything itself. checkAndRequest collects the denied permissions, then picks
 * onGranted, onRationale or onDenied. The caller then asks through requestPermission(s), and the
 * results go to the activity's permission callback.
 */
package com.android.baselibrary.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils2 {

    /**
     * Keeps input order and duplicates; an empty array yields an empty list.
     */
    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!isGranted(context, permissions[i])) {
                deniedPermissions.add(permissions[i]);
            }
        }
        return deniedPermissions;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; code identifies the
     * request in the result callback.
     */
    public static void requestPermission(Context context, String permission, int code) {
        ActivityCompat.requestPermissions(((Activity) context), new String[]{permission}, code);
    }

    public static void requestPermissions(Context context, String[] permissions, int code) {
        ActivityCompat.requestPermissions(((Activity) context), permissions, code);
    }

    public static void checkAndRequest(Context context, String[] permissions, PermissionCallback callback) {
        List<String> deniedPermission = getDeniedPermissions(context, permissions);
        if (deniedPermission.size() == 0) {
            callback.onGranted();
        } else {
            // onRationale fires only when no denied permission wants a rationale; one that does
            // switches to onDenied. Example: denied CAMERA and STORAGE, with CAMERA wanting one,
            // gives onDenied(CAMERA, STORAGE).
            boolean showRationale = true;
            for (int i = 0; i < deniedPermission.size(); i++) {
                boolean flag = shouldShowRationale(context, deniedPermission.get(i));
                if (flag) {
                    showRationale = false;
                    break;
                }
            }
            String[] deniedPermissions = deniedPermission.toArray(new String[deniedPermission.size()]);
            if (showRationale) {
                callback.onRationale(deniedPermissions);
            } else {
                callback.onDenied(deniedPermissions);
            }
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied(String... permissions);

        void onRationale(String... permissions);
    }

    public static boolean isGranted(Context context, String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean shouldShowRationale(Context context, String permission) {
        // Casts the context to Activity, so a non-Activity context throws.
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
        if (showRationale) {
            return true;
        }
        return false;
    }
}
