/*
 * A GridView that measures itself to the height of all its rows, so it can sit inside a ScrollView
 * without its own scrolling.
 */
package com.example.lemo.localshoping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView: 高度撑开到全部内容, 放在 ScrollView 里用
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the height spec with AT_MOST and the largest encodable size (Integer.MAX_VALUE
        // >> 2), so the grid reports its whole content height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
