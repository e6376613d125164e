package com.drateren.newmtrader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.drateren.newmtrader.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the quote tab in the user's order. The caller refills the list with new instances
 * after a re-sort and calls notifyDataSetChanged: each page is keyed by its instance, so the
 * pager drops the old pages and shows the new ones.
 */
public class MarketsViewPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragmentList;

    public MarketsViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragmentList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragmentList.indexOf(object);
        return index >= 0 ? index : PagerAdapter.POSITION_NONE;
    }
}
