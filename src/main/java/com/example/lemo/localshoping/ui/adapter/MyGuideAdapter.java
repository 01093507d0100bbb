/*
 * Serves prebuilt ImageViews as pager pages. instantiateItem adds the view at a position to the
 * container and returns that view as the page key, and destroyItem removes it again.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The pages of the welcome guide, one ImageView each.
 */
public class MyGuideAdapter extends PagerAdapter {
    private List<ImageView> list;

    public MyGuideAdapter(List<ImageView> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so comparing identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view when the page is destroyed lets the same ImageView be added again when
        // the page comes back.
        container.removeView((View) object);
    }
}
