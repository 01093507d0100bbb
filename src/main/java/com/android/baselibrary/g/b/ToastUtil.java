/*
 * Shows short, centered toasts with a custom layout and keeps the latest one in a static field so
 * cancel can dismiss it.
 */
package com.android.baselibrary.g.b;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.baselibrary.base.BaseApplication;
import com.obvivia.app.R;

public class ToastUtil {

    private static Toast toast;

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Each call builds a new Toast and overwrites the field without cancelling the previous one,
     * so cancel reaches only the latest.
     */
    public static void show(String msg) {
        //创建Toast
        toast = Toast.makeText(BaseApplication.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
        //设置在屏幕居中显示
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The message is shown by the inflated layout's tvMsg TextView, and this view replaces the
        // default one from makeText.
        View view = LayoutInflater.from(BaseApplication.getInstance().getContext()).inflate(R.layout.custom_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.tvMsg);
        //设置要显示的内容
        textView.setText(msg);
        //将自定义view设置给toast对象
        toast.setView(view);
        //显示toast
        toast.show();
    }
}
