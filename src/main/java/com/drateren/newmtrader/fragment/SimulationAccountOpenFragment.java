/*
 * Supplies the simulation_account_open_fragment layout and the simulated-account address to
 * OpenAccountWebFragment, which loads that address into the page's progresswebview while the view
 * is created.
 */
package com.drateren.newmtrader.fragment;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.db.beandao.SysDictDao;

/**
 * 模拟开户：打开模拟账户的开户网页，地址取自系统字典 future_moni_account_found_addr
 * (SysDictDao.getFoundMoniRegistreAddress).
 * Without an address the page stays empty.
 */
public class SimulationAccountOpenFragment extends OpenAccountWebFragment {

    public static SimulationAccountOpenFragment newInstance() {
        return new SimulationAccountOpenFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.simulation_account_open_fragment;
    }

    /**
     * Reads through a new SysDictDao each call, so a dictionary entry changed since the last view
     * shows up on the next one.
     */
    @Override
    protected String address() {
        return new SysDictDao(getActivity()).getFoundMoniRegistreAddress();
    }
}
