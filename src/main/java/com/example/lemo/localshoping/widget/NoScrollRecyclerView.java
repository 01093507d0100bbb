/*
 * A RecyclerView that scrolls together with an enclosing scroll view instead of scrolling by
 * itself.
 */
package com.example.lemo.localshoping.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 不自己滚动的 RecyclerView, 放在 ScrollView 里随外层一起滚动
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning off nested scrolling stops it from dispatching nested scroll events to an
        // enclosing nested-scrolling parent.
        setNestedScrollingEnabled(false);
    }
}
