/*
 * A ListView that passes each touch event, together with the row under the finger, to a
 * SlideDelete helper and lets the helper take over horizontal swipes. Intercept and touch handling
 * both consult the helper, and each layout pass closes any open row first.
 */
package com.example.lemo.localshoping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 左滑露出删除按钮的 ListView (行布局见 SlideDelete)
 */
public class Left_ScrollList extends ListView {
    private final SlideDelete slide;

    public Left_ScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
        slide = new SlideDelete(context);
    }

    private View rowAt(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // turns it into a child index; for example, position 12 with first visible 10 gives child
        // 2.
        return position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide.onTouch(ev, rowAt(ev)) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slide.onTouch(ev, rowAt(ev))) {
            // While the helper owns the gesture, the list gets a CANCEL so it drops any pending
            // press or scroll state instead of reacting to the swipe.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(ev);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void layoutChildren() {
        // 数据变了, 行会被复用, 先收起
        slide.close();
        super.layoutChildren();
    }
}
