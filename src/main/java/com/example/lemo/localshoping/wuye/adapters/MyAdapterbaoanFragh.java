/*
 * Serves pages and tab titles to a ViewPager straight from the two lists given to the constructor,
 * keeping references to those lists.
 */
package com.example.lemo.localshoping.wuye.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器, 标题和 Fragment 按下标一一对应 (TabLayout 用标题)
 */
public class MyAdapterbaoanFragh extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public MyAdapterbaoanFragh(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Only the fragment list sets the page count, so the title list needs at least as many
        // entries or getPageTitle fails with an index error on the later pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
