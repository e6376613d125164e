/*
 * Backs a FragmentPagerAdapter with a fixed two-element array built in the constructor. getItem
 * indexes the array and getCount returns its length, 2.
 */
package com.drateren.newmtrader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drateren.newmtrader.fragment.management.EarlyWarningManagementFragment;
import com.drateren.newmtrader.fragment.management.OptionalManagementFragment;

/**
 * Pages of the management screen: 0 自选管理 OptionalManagementFragment, 1 预警管理
 * EarlyWarningManagementFragment. Made once, so getItem returns the shown instance.
 */
public class ManagementViewPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;

    public ManagementViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new Fragment[]{OptionalManagementFragment.newInstance(),
                EarlyWarningManagementFragment.newInstance()};
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..1 throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
