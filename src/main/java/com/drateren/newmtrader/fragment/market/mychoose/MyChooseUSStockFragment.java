/*
 * Displays the user's chosen US stocks in a MarketListView through a MarketViewUtils helper
 * created in onCreateView. newInstance returns one cached instance. MyChooseEvent posts tagged for
 * this fragment reload the list, and onShow and onHide start and stop binding. The helper remains
 * null until the view exists.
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
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.market.MarketViewUtils;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyChooseUSStockFragment extends BaseFragment {
    /**
     * Created on the first newInstance call, after which the same object is always returned.
     */
    private static MyChooseUSStockFragment fragment;

    @BindView(R.id.marketListView)
    MarketListView marketListView;
    MarketViewUtils marketViewUtils;


    public static MyChooseUSStockFragment newInstance() {

        if (fragment == null) {

            fragment = new MyChooseUSStockFragment();
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before initData so that marketListView is filled when the helper receives it.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initData();

        return view;
    }


    private void initData() {

        // Built with MarketTpye.US and false as the last argument. Binding is left to onShow.
        marketViewUtils = new MarketViewUtils(marketListView, ChooseUtils.getUSStockChoose(), MarketTpye.US, false);
        marketViewUtils.setTAG(TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpEvent(MyChooseEvent event) {
        // Events for other tags are skipped, and a match reloads ChooseUtils.getUSStockChoose().
        if (TAG.equals(event.tag)) {
            marketViewUtils.updateData(ChooseUtils.getUSStockChoose());

        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_choose_us_stock;
    }

    @Override
    public void onShow() {
        super.onShow();

        // The null check covers onShow or onHide arriving before onCreateView.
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
     * Must follow onCreateView, because marketViewUtils is assigned only in initData.
     */
    public void updateClean() {
        marketViewUtils.updateClean();
    }

}
