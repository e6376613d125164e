/*
 * Pages through contract detail screens, one ContractDetailFragment for each ContractInfo in
 * Global.gContractInfoList. update() rebuilds all pages from that shared list.
 */
package com.drateren.newmtrader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.fragment.contractdetail.ContractDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class MarketInfoAdapter extends FragmentStatePagerAdapter {

    private List<ContractDetailFragment> fragments;

    public MarketInfoAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        update();
    }

    public void update() {
        fragments.clear();
        for (int i = 0; i < Global.gContractInfoList.size(); i++) {
            // Elements that are not ContractInfo are skipped, so a page index can differ from the
            // index in the shared list.
            if (Global.gContractInfoList.get(i) instanceof ContractInfo) {
                ContractDetailFragment fragment = ContractDetailFragment.newInstance(Global.gContractInfoList.get(i));
                fragments.add(fragment);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every page on
        // notifyDataSetChanged, so a rebuild by update() always takes effect.
        return POSITION_NONE;
    }
}
