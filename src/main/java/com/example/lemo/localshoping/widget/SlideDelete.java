/*
 * Tracks one gesture at a time across calls through downX, downY, touched, open and sliding. On
 * down it records the touched row's content view and menu width and closes any other open row. On
 * move it decides whether the gesture is a horizontal swipe and, if so, drags the content with its
 * offset clamped between -menuWidth and 0. On up or cancel it snaps the row open or closed at half
 * the menu width. Callers must pass every event of a gesture, starting with ACTION_DOWN.
 */
package com.example.lemo.localshoping.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 列表的左滑删除. 行的根布局 (如 FrameLayout) 第一个子控件是靠右的删除按钮, 最后一个子控件是盖在上面的内容;
 * 左滑把内容移开按钮的宽度, 露出按钮. 同一时间只开一行.
 */
class SlideDelete {
    private final int touchSlop;
    private float downX, downY;
    /**
     * touched is the content view of the current gesture, or null when the row cannot slide; open
     * is the one content view currently shifted open, or null.
     */
    private View touched;
    private View open;
    private int menuWidth;
    private boolean sliding;

    SlideDelete(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param row 手指下的行 (只在按下时用), 可为 null
     * @return true 表示这次事件是左右滑动, 列表自己不再处理
     */
    boolean onTouch(MotionEvent ev, View row) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                touched = null;
                // A row with fewer than two children has no menu, so touched stays null and the
                // row cannot slide.
                if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
                    ViewGroup group = (ViewGroup) row;
                    touched = group.getChildAt(group.getChildCount() - 1);
                    menuWidth = group.getChildAt(0).getWidth();
                }
                // Touching another row, or empty space, closes the open row; touching the open row
                // keeps it open so it can be dragged shut.
                if (open != touched) {
                    close();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A swipe starts only on a row that can slide, once horizontal movement passes the
                // touch slop and is larger than the vertical movement; a vertical move past the
                // slop closes any open row instead.
                if (!sliding && touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                } else if (!sliding && Math.abs(dy) > touchSlop) {
                    close();
                }
                if (sliding) {
                    // The drag starts from the row's current offset; with menuWidth 200, an open
                    // row dragged by dx=+80 sits at -120, and a closed row dragged by dx=-300 is
                    // clamped to -200.
                    float start = touched == open ? -menuWidth : 0;
                    touched.setTranslationX(Math.max(-menuWidth, Math.min(0, start + dx)));
                }
                return sliding;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning false here lets a plain tap reach the list as a normal click.
                if (!sliding) {
                    return false;
                }
                sliding = false;
                // Snaps at half the menu width; with menuWidth 200, an offset of -120 is below
                // -100 and opens to -200, while -80 closes to 0.
                boolean show = touched.getTranslationX() < -menuWidth / 2f;
                touched.setTranslationX(show ? -menuWidth : 0);
                open = show ? touched : null;
                return true;
        }
        return false;
    }

    /**
     * 收起打开的行
     */
    void close() {
        if (open != null) {
            open.setTranslationX(0);
            open = null;
        }
    }
}
