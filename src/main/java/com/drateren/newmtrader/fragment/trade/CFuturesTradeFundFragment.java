/*
 * Shows the account funds rows from a China futures trade data feed in a vertical list, without
 * item clicks. The fragment observes two sources: the feed itself and the object returned by its
 * getFloatingProfit. Both call the same update, and tag 507 from either posts message 0 to
 * CfFundHandler, which reloads fundList from the floating-profit object and redraws. onResume runs
 * the same reload, and onDestroyView removes both registrations.
 */
package com.drateren.newmtrader.fragment.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.CFuturesTradeFundAdapter;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFundsResponceInfo;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CFuturesTradeFundFragment extends BaseFragment implements Observer {

    @BindView(R.id.rv_fund)
    RecyclerView rvFund;
    /**
     * Given to the adapter and refilled in place by loadZijinList, never replaced.
     */
    private List<CfFundsResponceInfo.RequestDataBean> fundList;
    private CFuturesTradeFundAdapter adapter;
    private ChinaFuturesTradeDataFeed chinaFuturesTradeDataFeed;

    public static CFuturesTradeFundFragment newInstance() {
        return new CFuturesTradeFundFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadZijinList();
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        ActivityUtils.setRecyclerViewVertical(getActivity(), rvFund);
        fundList = new ArrayList<>();
        // Created on the thread running onCreateView, the main thread, where the reloads then run.
        baseHandler = new CfFundHandler(this);

        chinaFuturesTradeDataFeed = ChinaFuturesTradeDataFeedFactory.getInstances(getActivity());
        chinaFuturesTradeDataFeed.addObserver(this);
        // Registered on both observables; each registration must be removed in onDestroyView, or
        // that source would keep calling update.
        chinaFuturesTradeDataFeed.getFloatingProfit().addObserver(this);
    }

    private void initAdapter() {
        adapter = new CFuturesTradeFundAdapter(getActivity(), R.layout.item_cfuturestradefund, fundList);
        rvFund.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (chinaFuturesTradeDataFeed != null) {
            chinaFuturesTradeDataFeed.deleteObserver(this);
            // getFloatingProfit is called again here. It must return the same object as in
            // initView, or deleteObserver removes nothing from the object this fragment is
            // registered on.
            chinaFuturesTradeDataFeed.getFloatingProfit().deleteObserver(this);
            chinaFuturesTradeDataFeed = null;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof TraderTag) {
            int tag = ((TraderTag) arg).mType;
            switch (tag) {
                // Only tag 507 refreshes, whichever of the two sources sends it; everything else
                // is ignored.
                case 507:
                    if (baseHandler != null && fundList != null) {
                        baseHandler.sendEmptyMessage(0);
                    }
                    break;
            }
        }
    }


    /**
     * 当前 资金
     */
    private void loadZijinList() {
        try {
            // Returns without clearing when the feed was released or the floating-profit object is
            // null, so the old rows stay.
            if (chinaFuturesTradeDataFeed == null || fundList == null) {
                return;
            }

            if (chinaFuturesTradeDataFeed.getFloatingProfit() == null) {
                return;
            }

            // Cleared before copying, so an empty zijinList leaves an empty list. If getZijinList
            // returned null, size() would throw and the catch would print it; the list would still
            // end empty because it was already cleared.
            fundList.clear();
            ArrayList<CfFundsResponceInfo.RequestDataBean> zijinList = chinaFuturesTradeDataFeed.getFloatingProfit().getZijinList();
            if (zijinList.size() > 0) {
                fundList.addAll(zijinList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_cfutures_trade_fund;
    }

    public static class CfFundHandler extends Handler {
        private WeakReference<CFuturesTradeFundFragment> fragmentWeakReference;

        CfFundHandler(CFuturesTradeFundFragment fragment) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected fragment drops the message; what == 0 reloads and redraws.
            if (fragmentWeakReference == null || fragmentWeakReference.get() == null) {
                return;
            }
            CFuturesTradeFundFragment fragment = fragmentWeakReference.get();
            if (msg.what == 0) {
                //刷新数据
                fragment.loadZijinList();
                fragment.adapter.notifyDataSetChanged();

            }
        }
    }
}
