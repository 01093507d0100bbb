// Stand-in for the Alibaba AI Labs AR SDK (com.alibaba.ailabs.ar), not the real library: screen
// size and density from the display metrics.
package com.alibaba.ailabs.ar.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
