package com.drateren.newmtrader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drateren.newmtrader.fragment.market.mychoose.MyChooseAllFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseFuturesFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseHKStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseKRStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseSGStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseUSStockFragment;

/**
 * Pages of the watch list, in the order of its tabs: 0 all, 1 futures, 2 HK, 3 US, 4 KR, 5 SG.
 * Each page class keeps a single instance (newInstance), so getItem always returns the shown page.
 */
public class MyChooseViewPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 6;

    public MyChooseViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return MyChooseFuturesFragment.newInstance();
            case 2:
                return MyChooseHKStockFragment.newInstance();
            case 3:
                return MyChooseUSStockFragment.newInstance();
            case 4:
                return MyChooseKRStockFragment.newInstance();
            case 5:
                return MyChooseSGStockFragment.newInstance();
            default:
                return MyChooseAllFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
