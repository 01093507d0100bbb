/*
 * Feeds a ViewPager with a fixed list of fragments. The tab title for each position comes from the
 * matching index of a parallel list of strings.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentMyApter extends FragmentPagerAdapter {
    private ArrayList<Fragment> list;
    private ArrayList<String> li;

    public FragmentMyApter(FragmentManager fm, ArrayList<Fragment> list,ArrayList<String> li) {
        super(fm);
        this.list = list;
        this.li = li;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list, so the title list needs at least as
        // many entries.
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return li.get(position);
    }


}
