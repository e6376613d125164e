package com.drateren.newmtrader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.fragment.market.HoldFragment;
import com.drateren.newmtrader.fragment.market.MarketFragment;
import com.drateren.newmtrader.fragment.market.MyChooseFragment;

/**
 * Pages of the market tab: 0 自选 MyChooseFragment, 1 行情 MarketFragment, 2 持仓 HoldFragment.
 * The instances are made once, so getItem returns the page the pager shows.
 */
public class MarketViewPagerAdapter extends FragmentPagerAdapter {

    private final BaseFragment[] fragments;

    public MarketViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new BaseFragment[]{MyChooseFragment.newInstance(), MarketFragment.newInstance(),
                HoldFragment.newInstance()};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
