/*
 * ExpandableListView that hands each touch, with the child row under it, to a SlideDelete helper
 * before its own handling. It also closes the open row on every relayout and on deleteItem.
 */
package com.example.lemo.localshoping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 子项左滑露出删除按钮的 ExpandableListView (行布局见 SlideDelete)
 */
public class DelSlideExpandableListView extends ExpandableListView {
    private final SlideDelete slide;

    public DelSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slide = new SlideDelete(context);
    }

    /**
     * 删除后收起打开的子项
     */
    public void deleteItem() {
        slide.close();
    }

    private View childRowAt(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (position == INVALID_POSITION
                || getPackedPositionType(getExpandableListPosition(position)) != PACKED_POSITION_TYPE_CHILD) {
            return null;
        }
        // getChildAt counts only visible views, so the position is shifted by the first visible
        // one: position 8 with 5 first visible is view 3.
        return getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide.onTouch(ev, childRowAt(ev)) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slide.onTouch(ev, childRowAt(ev))) {
            // Once the helper takes the event, the list gets a cancel instead, so its own press,
            // click and scroll handling ends.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(ev);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void layoutChildren() {
        // Each relayout closes the open row before rows are rebound to items.
        slide.close();
        super.layoutChildren();
    }
}
