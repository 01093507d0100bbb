/*
 * Supplies a ViewPager with a fixed list of fragments and takes each tab's title from the matching
 * entry in a parallel data list.
 */
package com.obvivia.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.baselibrary.bean.ImageBean;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<ImageBean.Data> pageData;

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<ImageBean.Data> pageData) {
        super(fragmentManager);
        this.fragments = fragments;
        this.pageData = pageData;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed by the same position as the fragment, so pageData must hold at least as many
        // entries as fragments.
        return pageData.get(position).getName();
    }
}
