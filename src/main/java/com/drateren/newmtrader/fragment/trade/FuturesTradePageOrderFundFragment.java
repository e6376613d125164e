/*
 * Shows the account's fund rows in a list, split by the shared Global.isShowGlobalFutures flag
 * into rows whose currency TradeUtil does not count as a China-exchange currency, or rows whose
 * currency it does count, each list headed by a summary row. onCreateView wires the list, loads
 * rows from the trader data feed's floating-profit object and registers as its Observer. Fund
 * updates arrive in update() and are posted to FuturesFundHandler, which reloads fundList and
 * refreshes the adapter. The switch button flips the shared flag, relabels the column headers and
 * reloads. Touches on the list post TradePageRefreshEvent so subscribers can hold refreshes while
 * a finger is down.
 */
package com.drateren.newmtrader.fragment.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.beans.AccountResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.FuturesTradeOrderFundAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class FuturesTradePageOrderFundFragment extends BaseFragment implements Observer {

    public static FuturesTradePageOrderFundFragment newInstance(TraderDataFeed dataFeed) {
        FuturesTradePageOrderFundFragment fragment = new FuturesTradePageOrderFundFragment();
        return fragment;
    }

    private TraderDataFeed traderDataFeed;
    /**
     * Passed to fundAdapter in setAdapter and refilled in place by loadZijinList, which clears and
     * re-adds rows instead of replacing the list object.
     */
    private List<AccountResponseInfo> fundList;
    private FuturesTradeOrderFundAdapter fundAdapter;
    private AccountResponseInfo jibiInfo;//外盘品种的汇总信息
    private AccountResponseInfo jibiInfo_INE;//上海能源品种的汇总信息
    @BindView(R.id.rv_fund)
    RecyclerView rvFund;
    @BindView(R.id.trader_order_fund_title_currency)
    TextView traderOrderFundTitleCurrency;//币种
    @BindView(R.id.trader_order_fund_title_balance)
    TextView traderOrderFundTitleBalance;//权益
    @BindView(R.id.trader_order_fund_title_canuse)
    TextView traderOrderFundTitleCanuse;//可用
    @BindView(R.id.trader_order_fund_title_margin)
    TextView traderOrderFundTitleMargin;//保证金
    @BindView(R.id.trader_order_fund_title_floatingprofit)
    TextView traderOrderFundTitleFloatingprofit;//浮动盈亏
    @BindView(R.id.trader_order_fund_title_unaccountprofit)
    TextView traderOrderFundTitleUnaccountprofit;//非账户盯市持仓盈亏 特权可执行价值
    @BindView(R.id.trader_order_fund_title_royalty)
    TextView traderOrderFundTitleRoyalty;//期权费?
    @BindView(R.id.trader_order_fund_title_optionvalue)
    TextView traderOrderFundTitleOptionvalue;//期权价值?


    @BindView(R.id.tv_switch)
    TextView tvSwitch;

    @Override
    protected int layoutId() {
        return R.layout.fragment_futurestradepageorderfund;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: initView creates fundList, the data feed and the handler that the first
        // load and later updates need, and setAdapter then hands the already loaded list to the
        // adapter.
        initView();
        initData();
        setAdapter();
        viewListener();
        return root;
    }

    private void initView() {
        rvFund.setLayoutManager(new MyRecyclerLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvFund.setHasFixedSize(true);
        rvFund.setItemAnimator(new DefaultItemAnimator());
        rvFund.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvFund.setFocusableInTouchMode(false);
        rvFund.setFocusable(false);

        fundList = new ArrayList<>();
        // Falls back to the factory instance when no feed was set; the same feed is used again in
        // onDestroyView to deregister.
        if (traderDataFeed == null) {
            traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        }

        // update() receives these notifications; the matching deleteObserver in onDestroyView is
        // needed, or the observable keeps a reference to this fragment after its view is gone.
        traderDataFeed.getFloatingProfit().addObserver(this);
        // Created while onCreateView runs, so its messages are handled on the Looper of that
        // thread.
        baseHandler = new FuturesFundHandler(this);
    }

    private void initData() {
        loadZijinList();
        // Header labels are set for the current mode before the first draw, and the switch is
        // shown only when Global.canShowShanghaiEnergy is set.
        changeTabName(Global.isShowGlobalFutures);
        if (Global.canShowShanghaiEnergy) {
            tvSwitch.setVisibility(View.VISIBLE);
        } else {
            tvSwitch.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        fundAdapter = new FuturesTradeOrderFundAdapter(getActivity(), R.layout.item_futurestradeorderfund, fundList);
        rvFund.setAdapter(fundAdapter);
    }

    private void viewListener() {
        rvFund.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only down, up and cancel post events, and moves fall through; returning false
                // never takes over the gesture, so scrolling and item touches go on as normal.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下的时候通知刷新View事件，不能刷新
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //松开的时候通知刷新View事件，可以刷新
                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
                        break;
                }
                return false;
            }
        });
        rvFund.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (traderDataFeed != null) {
            traderDataFeed.getFloatingProfit().deleteObserver(this);
        }
    }

    /**
     * Rebuilds fundList for the current mode. Example: a currency A that TradeUtil does not count
     * as China-exchange and a currency B that it does give [jibiInfo, A] in global mode and
     * [jibiInfo_INE, B] otherwise; if nothing matches, the list stays empty and no summary row is
     * added.
     */
    private void loadZijinList() {
        try {
            // These returns come before the clear, so a missing feed, list or floating-profit
            // object leaves the previous rows in place.
            if (traderDataFeed == null || fundList == null) {
                return;
            }
            if (traderDataFeed.getFloatingProfit() == null) {
                return;
            }
            // After this clear, an exception partway through the rebuild leaves a partial list,
            // and the catch below only prints it.
            fundList.clear();
            ArrayList<AccountResponseInfo> array = traderDataFeed.getFloatingProfit().getZijinList();
            if (Global.isShowGlobalFutures) {
                for (int i = 0; i < array.size(); i++) {
                    if (!TradeUtil.isChinaExchangeCurrency(array.get(i).currencyNo)) {
                        fundList.add(array.get(i));
                    }
                }
                jibiInfo = traderDataFeed.getFloatingProfit().getJibiInfo();
                // The summary goes in at index 0 only when the feed has one and at least one row
                // matched.
                if (jibiInfo != null && fundList.size() > 0) {
                    fundList.add(0, jibiInfo);
                }
            } else {
                for (int i = 0; i < array.size(); i++) {
                    if (TradeUtil.isChinaExchangeCurrency(array.get(i).currencyNo)) {
                        fundList.add(array.get(i));
                    }
                }
                jibiInfo_INE = traderDataFeed.getFloatingProfit().getJibiInfo_INE();
                if (jibiInfo_INE != null && fundList.size() > 0) {
                    fundList.add(0, jibiInfo_INE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void update(java.util.Observable observable, Object data) {
        try {
            // Only TraderTag payloads are examined; any exception is printed and swallowed so it
            // does not propagate back into the observable's notify call.
            if (data instanceof TraderTag) {
                TraderTag dataTag = (TraderTag) data;
                int type = dataTag.mType;

                // 207: fund (zijin) data update
                if (type == 207 && baseHandler != null) {
                    // The list refill and the adapter notification both go through the
                    // handler, so they run on the thread that created the view.
                    baseHandler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.tv_switch)
    public void onViewClicked() {
        // Does nothing unless Shanghai energy display is enabled, the same condition that decides
        // whether the switch is shown at all.
        if (!Global.canShowShanghaiEnergy){
            return ;
        }
        // Flips the shared static flag, so any other code reading Global.isShowGlobalFutures sees
        // the new mode too; labels, rows and adapter are then brought in line in that order.
        Global.isShowGlobalFutures = !Global.isShowGlobalFutures;
        changeTabName(Global.isShowGlobalFutures);
        loadZijinList();
        fundAdapter.notifyDataSetChanged();
        // Posts ClickOrderPageEvent(0, null) so EventBus subscribers can react to the mode change.
        EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(0,null));

    }

    /**
     * Global mode uses the first label set and shows the royalty and option-value columns; the
     * other mode uses the alternate strings and hides those two columns, and the switch text is
     * set per mode.
     */
    private void changeTabName(boolean isShowGlobalFutures){
        if (isShowGlobalFutures){
            traderOrderFundTitleBalance.setText(getString(R.string.orderpage_xml_quanyi));
            traderOrderFundTitleCanuse.setText(getString(R.string.orderpage_xml_keyong));
            traderOrderFundTitleFloatingprofit.setText(getString(R.string.orderpage_xml_pingying));
            traderOrderFundTitleUnaccountprofit.setText(getString(R.string.orderpage_xml_nosettlement_pingying));
            traderOrderFundTitleRoyalty.setVisibility(View.VISIBLE);
            traderOrderFundTitleOptionvalue.setVisibility(View.VISIBLE);

            tvSwitch.setText(getString(R.string.switch_globalfutures));
        }else {
            traderOrderFundTitleBalance.setText(getString(R.string.orderpage_xml_quanyi2));
            traderOrderFundTitleCanuse.setText(getString(R.string.orderpage_xml_keyong2));
            traderOrderFundTitleFloatingprofit.setText(getString(R.string.orderpage_xml_pingying2));
            traderOrderFundTitleUnaccountprofit.setText(getString(R.string.orderpage_xml_nosettlement_pingying2));
            traderOrderFundTitleRoyalty.setVisibility(View.GONE);
            traderOrderFundTitleOptionvalue.setVisibility(View.GONE);

            tvSwitch.setText(getString(R.string.switch_shanghaienergy));
        }
    }

    /**
     * Re-syncs the labels, rows and switch visibility with the current static flags, which any
     * code can change while this page is hidden; it uses fundAdapter, so it must not run before
     * onCreateView.
     */
    public void afterShowFundPage(){
        changeTabName(Global.isShowGlobalFutures);
        loadZijinList();
        fundAdapter.notifyDataSetChanged();
        if (Global.canShowShanghaiEnergy) {
            tvSwitch.setVisibility(View.VISIBLE);
        } else {
            tvSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Static, and holding only a weak reference, so queued messages do not keep the fragment
     * alive; a message that arrives after the fragment is collected is dropped.
     */
    private static class FuturesFundHandler extends Handler {
        private WeakReference<FuturesTradePageOrderFundFragment> weakReference;

        FuturesFundHandler(FuturesTradePageOrderFundFragment fundFragment) {
            this.weakReference = new WeakReference<>(fundFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Message 0 is what update() sends: it reloads the list and then notifies the
                    // adapter, both on this handler's thread.
                    weakReference.get().loadZijinList();
                    weakReference.get().fundAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

}
