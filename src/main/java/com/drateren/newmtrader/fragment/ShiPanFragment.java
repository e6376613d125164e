/*
 * Supplies the shi_pan_fragment layout and the live-account address to OpenAccountWebFragment,
 * which looks up progresswebview in the created view and loads whatever address() returns.
 */
package com.drateren.newmtrader.fragment;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.db.beandao.SysDictDao;

/**
 * 实盘开户：在网页中填写并提交真实开户申请，地址取自系统字典 openaccount_online_addr
 * (SysDictDao.getOpenAccountAddress).
 * Without an address the page stays empty.
 */
public class ShiPanFragment extends OpenAccountWebFragment {

    public static ShiPanFragment newInstance() {
        return new ShiPanFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.shi_pan_fragment;
    }

    /**
     * Builds a fresh SysDictDao on each call, so the address is read anew every time the view is
     * created.
     */
    @Override
    protected String address() {
        return new SysDictDao(getActivity()).getOpenAccountAddress();
    }
}
