/*
 * A process-wide static throttle: isFastClick accepts a click only when at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted one, and every caller shares one
 * timestamp.
 */
package com.example.lemo.localshoping.widget;

/**
 * 防止按钮连续点击
 */
public class NoDoubleClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    // 上一次被接受的点击时间 (包内可见, 测试在每次开始前清掉)
    static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 距上一次被接受的点击不到 1 秒就返回 true (这次点击应被忽略)
     */
    public static boolean isFastClick() {
        // elapsedRealtime is monotonic, so changes to the wall clock cannot break the throttle,
        // and the start value of -1000 lets the first call through.
        long now = android.os.SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted clicks move the timestamp; for taps at 0, 600 and 1100 ms, the 600 tap is
        // rejected and the 1100 tap is accepted.
        lastClickTime = now;
        return false;
    }
}
