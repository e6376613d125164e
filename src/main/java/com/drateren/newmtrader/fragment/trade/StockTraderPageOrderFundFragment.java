/*
 * Shows the account fund rows of a stock trading account in a vertical list and keeps them
 * current. The fragment registers as an Observer on the feed's floating-profit object. When that
 * object reports a TraderTag of type 307, update posts message 0 to a handler, which clears
 * fundList, refills it from the feed's zijin list with jibiInfo first, and tells the adapter to
 * redraw. onCreateView runs initView, initData, setAdapter and viewListener in that order, and
 * onDestroyView removes the observer. Touches on the list are broadcast over EventBus as
 * TradePageRefreshEvent flags.
 */
package com.drateren.newmtrader.fragment.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drateren.beans.AccountResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.StockTraderOrderFundAdapter;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户资金
 */

public class StockTraderPageOrderFundFragment extends BaseFragment implements Observer {

    @BindView(R.id.rv_fund)
    RecyclerView rvFund;
    @BindView(R.id.trader_order_fund_title_t1)
    TextView traderOrderFundTitleT1;
    @BindView(R.id.trader_order_fund_title_monthlyinterest)
    TextView traderOrderFundTitleMonthlyinterest;
    @BindView(R.id.trader_order_fund_title_maikong)
    TextView traderOrderFundTitleMaikong;
    @BindView(R.id.trader_order_fund_title_maikonginterest)
    TextView traderOrderFundTitleMaikonginterest;

    private StockTraderOrderFundAdapter fundAdapter;
    /**
     * Backing list handed to fundAdapter; the handler clears and refills this same object rather
     * than reassigning the field.
     */
    private ArrayList<AccountResponseInfo> fundList;
    /**
     * Set as a side effect of loadZijinList; when non-null it is put in front of the zijin rows.
     */
    private AccountResponseInfo jibiInfo;
    /**
     * Comes from newInstance or, if still null in initView, from StockTraderDataFeedFactory.
     */
    private StockTraderDataFeed traderDataFeed;

    /**
     * The feed is stored straight on the field, not in the arguments Bundle, so a fragment created
     * any other way starts with null and falls back to the factory in initView.
     */
    public static StockTraderPageOrderFundFragment newInstance(StockTraderDataFeed traderDataFeed) {
        StockTraderPageOrderFundFragment fragment = new StockTraderPageOrderFundFragment();
        fragment.traderDataFeed = traderDataFeed;
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_stocktraderpageorderfund;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView creates fundList and the handler, initData fills that list, and
        // setAdapter must follow so the adapter starts with the filled rows.
        View layoutView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        setAdapter();
        viewListener();
        return layoutView;
    }


    private void initView() {
        rvFund.setLayoutManager(new MyRecyclerLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvFund.setHasFixedSize(true);
        rvFund.setItemAnimator(new DefaultItemAnimator());
        rvFund.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        if (traderDataFeed == null) traderDataFeed = StockTraderDataFeedFactory.getInstances(getActivity());
        // Registered here and removed in onDestroyView; update can run as soon as this line
        // returns.
        traderDataFeed.getFloatingProfit().addObserver(this);

        // The handler takes the looper of the thread running onCreateView, so messages sent from
        // update, on whatever thread notifies, are handled there.
        baseHandler = new StockFundHandler(this);

        fundList = new ArrayList<>();
        // Only for a Chinese system language, the four title cells get zero width and weight 3, so
        // they share the row's leftover width by weight.
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())){
            traderOrderFundTitleT1.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
            traderOrderFundTitleMonthlyinterest.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
            traderOrderFundTitleMaikong.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
            traderOrderFundTitleMaikonginterest.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
        }
    }

    private void initData() {
        // loadZijinList also refreshes jibiInfo, so the jibiInfo check must come after it. A null
        // list (no feed, no floating-profit object, or an exception) adds no rows.
        if (loadZijinList() != null) fundList.addAll(loadZijinList());

        // Example: a zijin list of 3 entries plus a non-null jibiInfo gives 4 rows, with jibiInfo
        // at index 0. If the feed is null, jibiInfo keeps its previous value.
        if (jibiInfo != null) fundList.add(0, jibiInfo);

    }

    private void setAdapter() {
        fundAdapter = new StockTraderOrderFundAdapter(getActivity(), R.layout.stocktrader_order_fund_content, fundList);
        rvFund.setAdapter(fundAdapter);
    }

    private void viewListener() {
        rvFund.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // A press posts TradePageRefreshEvent(false), a lift or cancel posts true, and a
                // move posts nothing.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
                        break;
                }
                // Returning false leaves every touch to the RecyclerView, so scrolling still
                // works; the listener only reports the gesture.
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
    public void update(Observable o, Object arg) {
        // Any exception is caught and printed so it does not reach the Observable that is
        // notifying.
        try {
            if (arg instanceof TraderTag) {

                TraderTag traderTag = (TraderTag) arg;

                if (traderTag == null) return;

                // Types other than 307 are ignored.
                switch (traderTag.mType) {

                    case 307://浮动盈亏

                        // Nothing is rebuilt until the handler exists. The handler rebuilds the
                        // list on its own thread through initData, then redraws it.
                        if (baseHandler != null) {
                            baseHandler.sendEmptyMessage(0);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the observer added in initView, so later floating-profit changes stop
        // posting messages.
        if (traderDataFeed != null) traderDataFeed.getFloatingProfit().deleteObserver(this);
    }

    /**
     * Returns null when the feed or its floating-profit object is missing or a call throws.
     * jibiInfo is assigned before the list is read, so it is updated even if getZijinList throws.
     */
    private ArrayList<AccountResponseInfo> loadZijinList() {
        try {
            if (traderDataFeed == null) return null;
            if (traderDataFeed.getFloatingProfit() == null) return null;
            jibiInfo = traderDataFeed.getFloatingProfit().getJibiInfo();
            return traderDataFeed.getFloatingProfit().getZijinList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Static and holding the fragment weakly, so a queued message does not keep the fragment
     * alive. Each message first checks that the fragment is still reachable.
     */
    private static class StockFundHandler extends Handler {
        private WeakReference<StockTraderPageOrderFundFragment> weakReference;

        StockFundHandler(StockTraderPageOrderFundFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) return;
            switch (msg.what) {
                // What 0 rebuilds the list as initData does and redraws every row.
                case 0:
                    // Clearing first keeps initData from appending a second copy of the rows onto
                    // the old ones.
                    weakReference.get().fundList.clear();
                    weakReference.get().initData();
                    weakReference.get().fundAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
