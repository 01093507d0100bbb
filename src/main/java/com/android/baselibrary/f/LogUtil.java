/*
 * Accepts a log tag and message; the method body is empty, so calls have no effect.
 */
package com.android.baselibrary.f;

public class LogUtil {
    public static void log(String tag, String msg) {
    }
}
