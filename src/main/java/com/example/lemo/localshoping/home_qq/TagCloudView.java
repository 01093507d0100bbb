/*
 * Places adapter-supplied views at points spread over a sphere and projected face-on. setAdapter
 * swaps in one child per index, onMeasure sizes the children freely, and onLayout shrinks the
 * radius until each child fits, then centers every child on its point.
 */
package com.example.lemo.localshoping.home_qq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 标签云: 适配器的每个控件是一个标签, 均匀分布在球面上, 按正面投影摆放
 */
public class TagCloudView extends ViewGroup {

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagsAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(getContext(), i, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // UNSPECIFIED lets each child take its natural size, which onLayout reads.
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        float radius = Math.min(r - l, b - t) / 2f;
        for (int i = 0; i < n; i++) {
            // For example, a 400x300 view with a 60x40 child gives min(150, (300-60)/2) = 120.
            radius = Math.min(radius, (Math.min(r - l, b - t) - Math.max(getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight())) / 2f);
        }
        for (int i = 0; i < n; i++) {
            // 黄金角螺旋取球面上的点
            double y = 1 - 2 * (i + 0.5) / n;
            // Each step turns about 2.4 rad; for n=4, y runs 0.75, 0.25, -0.25, -0.75.
            double theta = i * Math.PI * (3 - Math.sqrt(5));
            double x = Math.cos(theta) * Math.sqrt(1 - y * y);
            int cx = (int) ((r - l) / 2f + x * radius);
            // Screen y grows downward, so index 0, which has the largest y, lands below center.
            int cy = (int) ((b - t) / 2f + y * radius);
            int w = getChildAt(i).getMeasuredWidth();
            int h = getChildAt(i).getMeasuredHeight();
            // w / 2 is integer division, so an odd width loses a pixel: w=61 is laid out 60 wide.
            getChildAt(i).layout(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        }
    }
}
