/*
 * Short toasts shown through the application context, so callers need no activity. The second
 * variant builds a centered TextView with an icon and shows it in the middle of the screen.
 */
package com.example.lemo.localshoping.utils;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 带图标的提示, 图标在文字上方
     */
    public static void show(String msg, int icon) {
        TextView tv = new TextView(MyApplication.getInstance());
        tv.setText(msg);
        tv.setGravity(Gravity.CENTER);
        // The icon is a drawable resource id; 0 leaves the other three slots empty.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        Toast toast = new Toast(MyApplication.getInstance());
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
