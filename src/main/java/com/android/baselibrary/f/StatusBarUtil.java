/*
 * Computes the display height minus the status bar height, reading the bar height from the
 * platform dimension resource status_bar_height.
 */
package com.android.baselibrary.f;

import android.app.Activity;
import android.util.DisplayMetrics;

public class StatusBarUtil {
    /**
     * 获取屏幕高度减去状态栏高度后的值
     *
     * @param activity
     * @return 屏幕高度减去状态栏高度
     */

    public static int getContentHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int statusBarHeight = 0;
        //1、通过资源ID来获取手机状态栏的高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent; the bar height then stays 0 and the
        // full height is returned, e.g. 1920 stays 1920, while with a 72-pixel bar the result is
        // 1848.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }

        int screenHeight = metrics.heightPixels - statusBarHeight;

        return screenHeight;
    }
}
