/*
 * Supplies a fixed list of prebuilt views to a ViewPager, each page full width, and reports a tap
 * on a page by its position to an optional listener.
 */
package com.obvivia.camera.cameralibrary;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class CameraPagerAdapter extends PagerAdapter {
    private List<View> pages;
    private PageClickListener listener;

    public interface PageClickListener {
        public void onPageClick(int page);
    }

    public CameraPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    public void setPageClickListener(PageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        if (pages != null) {
            return pages.size();
        } else {
            return 0;
        }
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        View item = pages.get(position);
        // The listener field is read when the click happens, so a listener set after the pages are
        // created still receives clicks.
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPageClick(position);
                }
            }
        });
        ((ViewPager) container).addView(item);
        return item;
    }

    @Override
    public boolean isViewFromObject(View container, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // page key.
        return container == arg1;
    }

}
