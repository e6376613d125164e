/*
 * Serves the given list to a FragmentPagerAdapter. getItem reads by index, and getCount follows
 * the list's size.
 */
package com.drateren.newmtrader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Shows the given fragments as pages, in list order.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never calls getItem on it.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
