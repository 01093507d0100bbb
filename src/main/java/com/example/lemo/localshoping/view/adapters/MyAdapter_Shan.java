/*
 * Pages through a fixed list of fragments and titles each page from a parallel list of strings at
 * the same index. As a state pager adapter, it lets off-screen pages be destroyed while keeping
 * their saved state.
 */
package com.example.lemo.localshoping.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyAdapter_Shan extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> list;
    /**
     * Titles by page index. It needs at least as many entries as list, or getPageTitle throws for
     * the extra pages.
     */
    private ArrayList<String> array;

    public MyAdapter_Shan(FragmentManager fm, ArrayList<Fragment> list, ArrayList<String> array) {
        super(fm);
        this.list = list;
        this.array = array;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return array.get(position);
    }

    /**
     * Only delegates, so the base class still removes the fragment and saves its state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
