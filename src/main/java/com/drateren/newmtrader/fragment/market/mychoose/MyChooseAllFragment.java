/*
 * Displays every instrument the user has chosen in a MarketListView, using a MarketViewUtils
 * helper. newInstance hands out one cached instance. onCreateView builds the helper, MyChooseEvent
 * posts refresh its data, and onShow and onHide start and stop binding. The helper is the only
 * shared state, and it stays null until onCreateView has run.
 */
package com.drateren.newmtrader.fragment.market.mychoose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.event.MyChooseEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.market.MarketViewUtils;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyChooseAllFragment extends BaseFragment {

    private static final boolean DE_BUG = true;

    /**
     * Cached instance: the first newInstance call creates it, and every later call returns the
     * same object.
     */
    private static MyChooseAllFragment fragment;

    @BindView(R.id.marketListView)
    MarketListView marketListView;
    MarketViewUtils marketViewUtils;


    public static MyChooseAllFragment newInstance() {


        if (fragment == null) {

            fragment = new MyChooseAllFragment();
        }

        return fragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first so that marketListView is filled before initData hands it to the helper.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initData();

        return view;
    }


    private void initData() {

        LogUtils.d(TAG, "initData()");

        // Unlike the per-market pages, this helper gets true as its last argument, is marked as
        // the chosen-items page and starts binding at once rather than waiting for onShow.
        marketViewUtils = new MarketViewUtils(marketListView, ChooseUtils.getAllChoose(), MarketTpye.ALL, true);
        marketViewUtils.setTAG(TAG);
        marketViewUtils.isMyChoosePage(true);
        marketViewUtils.startBind();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpEvent(MyChooseEvent event) {

        // The same TAG is given to the helper. Only an event carrying that tag reloads the list
        // from ChooseUtils.getAllChoose().
        if (TAG.equals(event.tag)) {

            marketViewUtils.updateData(ChooseUtils.getAllChoose());
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_choose_all;
    }

    @Override
    public void onShow() {
        super.onShow();

        // The null check covers onShow arriving before onCreateView has built the helper.
        if (marketViewUtils != null) {
            marketViewUtils.startBind();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (marketViewUtils != null) {
            marketViewUtils.stopBind();

        }
    }


    /**
     * Valid only after onCreateView, because marketViewUtils is assigned nowhere else.
     */
    public void updateClean() {
        marketViewUtils.updateClean();
    }

    public MarketViewUtils getMarketViewUtils() {
        return marketViewUtils;
    }
}
