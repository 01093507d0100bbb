/*
 * Builds a full-width row of equally wide text targets at the bottom of the activity's window. A
 * tap closes the popup and reports the target's position to the listener. show must be called to
 * display it.
 */
package com.obvivia.app.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom popup with the share targets: 0 微信好友, 1 朋友圈.
 */
public class SharePopupWindow extends PopupWindow {

    /**
     * platform is the target's index in the names array, 0 or 1.
     */
    public interface OnShareListener {
        void onShare(int platform);
    }

    private final Activity activity;

    public SharePopupWindow(Activity activity, final OnShareListener listener) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(0xFFFFFFFF);
        String[] names = {"微信好友", "朋友圈"};
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            // A final copy of the loop index for the click listener to capture, since i keeps
            // changing.
            final int platform = i;
            TextView item = new TextView(activity);
            item.setText(names[i]);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the listener runs.
                    dismiss();
                    listener.onShare(platform);
                }
            });
            // Zero width with weight 1 shares the row equally between the targets.
            layout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the back key close the popup.
        setFocusable(true);
        // PopupWindow needs a background drawable to close on outside touches on older platform
        // versions; this one is transparent.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show() {
        // The decor view only supplies the window token; the position comes from bottom gravity
        // with no offset.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
