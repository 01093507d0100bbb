/*
 * Shows a short toast from any thread by posting the Toast call to the main looper; a null context
 * is ignored and nothing is shown. showToast is the same call under another name.
 */
package com.calberia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具类，可在任意线程调用
 */
public class ToastUtils {

    public static void show(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        // The toast is built inside the posted runnable, so it appears later on the main thread,
        // not before show returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
