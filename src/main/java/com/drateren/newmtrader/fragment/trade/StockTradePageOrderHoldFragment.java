/*
 * Shows the user's stock holdings in a list and lets a long press start closing a position.
 * onCreateView builds the list, subscribes to the trader data feed and its floating-profit object
 * as an Observer, and reads the holdings from floating profit into chicangList. Feed updates of
 * type 305 reload that list and post message 0 to StockHoldHandler, which refreshes the adapter. A
 * long press routes by the stock code's suffix: some markets close straight away, ".US" codes open
 * a two-choice dialog whose buttons end in onClick, and ".AU" codes only show a toast.
 * onDestroyView removes both observer registrations.
 */
package com.drateren.newmtrader.fragment.trade;

import android.app.Dialog;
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
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.adapter.StockTradeOrderHolderAdapter;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.event.TradeChangedEvent;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.listener.StockHoldItemClickListener;
import com.drateren.newmtrader.socketserver.trader.StockTraderOrder;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.tag.DialogTag;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 股票交易中的持仓
 */
public class StockTradePageOrderHoldFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener, View.OnClickListener {

    private View parentView;

    /**
     * Rows shown by the adapter; loadChicangList replaces this reference, and
     * OnRvItemLongClickListener also locks on it.
     */
    private List<HoldResponseInfoStock> chicangList;

    private StockTradeOrderHolderAdapter holderAdapter;

    @BindView(R.id.trader_order_hold_title_contract)
    TextView traderOrderHoldTitleContract;
    @BindView(R.id.trader_order_hold_title_deal)
    TextView traderOrderHoldTitleDeal;
    @BindView(R.id.trader_order_hold_title_holdnum)
    TextView traderOrderHoldTitleHoldnum;
    @BindView(R.id.trader_order_hold_title_keping)
    TextView traderOrderHoldTitleKeping;
    @BindView(R.id.trader_order_hold_title_holdopenprice)
    TextView traderOrderHoldTitleHoldopenprice;
    @BindView(R.id.trader_order_hold_title_holdprofit)
    TextView traderOrderHoldTitleHoldprofit;
    @BindView(R.id.trader_order_hold_title_shizhi)
    TextView traderOrderHoldTitleShizhi;
    @BindView(R.id.rv_hold)
    RecyclerView rvHold;
    @BindView(R.id.ll_hold)
    LinearLayout llHold;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    MyRecyclerLinearLayoutManager myRecyclerLinearLayoutManager;

    private StockDao stockDao;
    private TurbineDao turbineDao;
    private KeyContentPopupWindow keyContentPopupWindow;
    private ContractInfo contractInfo;

    /**
     * Holding picked by the last long press; onClick reads it later to place the close order, so
     * it must stay set while the dialog is open.
     */
    private HoldResponseInfoStock selectedInfo;
    /**
     * At most one dialog is kept; a new long press dismisses a dialog that is still showing before
     * it builds another.
     */
    private Dialog alertDialog;
    private StockTraderDataFeed traderDataFeed;
    private StockTraderOrder stockTraderOrder;
    private StockHoldItemClickListener stockHoldItemClickListener;

    /**
     * Callers should use this factory, because it hands over the order object that the long press
     * and onClick use to place close orders.
     */
    public static StockTradePageOrderHoldFragment newInstance(StockTraderDataFeed traderDataFeed, StockTraderOrder stockTraderOrder) {
        StockTradePageOrderHoldFragment fragment = new StockTradePageOrderHoldFragment();
        fragment.setTraderDataFeed(traderDataFeed, stockTraderOrder);

        return fragment;
    }

    public void setTraderDataFeed(StockTraderDataFeed traderDataFeed, StockTraderOrder stockTraderOrder) {
        this.stockTraderOrder = stockTraderOrder;
    }

    public void setStockHoldItemClickListener(StockHoldItemClickListener stockHoldItemClickListener) {
        this.stockHoldItemClickListener = stockHoldItemClickListener;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_stocktradepageorderhold;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView must run first because loadChicangList needs traderDataFeed, and
        // setAdapter needs both chicangList from initData and the layout manager built in
        // initView.
        parentView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        setAdapter();
        viewListener();
        return parentView;
    }

    private void initView() {
        myRecyclerLinearLayoutManager = new MyRecyclerLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvHold.setLayoutManager(myRecyclerLinearLayoutManager);
        rvHold.setHasFixedSize(true);
        rvHold.setItemAnimator(new DefaultItemAnimator());
        rvHold.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));// 添加分隔线

        // Assigned to the inherited handler field; update posts to it, so it must exist before the
        // observer registrations below can deliver anything.
        baseHandler = new StockHoldHandler(this);

        // When no feed is set, the factory supplies one, and the fragment registers on both the
        // feed and its floating-profit object, because holdings changes can come from either.
        if (traderDataFeed == null) {
            traderDataFeed = StockTraderDataFeedFactory.getInstances(getActivity());
        }
        traderDataFeed.addObserver(this);
        traderDataFeed.getFloatingProfit().addObserver(this);

        stockDao = new StockDao(getActivity());
        turbineDao = new TurbineDao(getActivity());

        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getActivity(), null);

        ViewGroup.LayoutParams lp;
        // Under a Chinese system language the two columns get fixed widths of 65 and 75 dp; other
        // languages keep the widths from the layout XML.
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())) {
            lp = traderOrderHoldTitleKeping.getLayoutParams();
            lp.width = DensityUtil.dip2px(getContext(), 65);
            traderOrderHoldTitleKeping.setLayoutParams(lp);
            lp = traderOrderHoldTitleShizhi.getLayoutParams();
            lp.width = DensityUtil.dip2px(getContext(), 75);
            traderOrderHoldTitleShizhi.setLayoutParams(lp);
        }
    }

    private void initData() {
        loadChicangList();
    }

    private void setAdapter() {
        // The adapter gets the list reference current at this point and the shared layout manager
        // from initView.
        holderAdapter = new StockTradeOrderHolderAdapter(getActivity(), R.layout.item_stocktradeorderhold, chicangList, myRecyclerLinearLayoutManager);
        holderAdapter.setOnRecyclerViewItemClickListener(this);
        rvHold.setAdapter(holderAdapter);

        holderAdapter.updateSelect();
    }

    private void viewListener() {
        // 设置recyclerView高度
        rvHold.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass and sizes the list to the container height minus the
                // header row, for example 800 px - 60 px = 740 px. The null checks skip the work
                // once the views have been unbound, and only a MainActivity host is resized.
                if (llHold != null && llTitle != null && getActivity() instanceof MainActivity) {
                    int height = llHold.getMeasuredHeight();
                    int llTitleHeight = llTitle.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = rvHold.getLayoutParams();
                    layoutParams.height = height - llTitleHeight;
                    rvHold.setLayoutParams(layoutParams);
                }
            }
        });

        // 设置RecycleView的触摸事件
        rvHold.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Posts a TradePageRefreshEvent with false when a finger goes down and with true
                // on lift or cancel. Returning false leaves scrolling and clicks to the
                // RecyclerView itself.
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
                        break;
                }
                return false;
            }
        });

        // RecycleView滑动或者停止的监听
        rvHold.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
        // Matches the two addObserver calls in initView; without this step, the feed's observer
        // list would keep notifying a destroyed view.
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed.getFloatingProfit().deleteObserver(this);
        }
    }

    @Override
    public void update(Observable o, Object data) {
        try {
            // Market quote updates are ignored; only trader tags are handled.
            if (data instanceof MarketInfo) {
                return;
            }
            if (data instanceof TraderTag) {
                TraderTag tag = (TraderTag) data;
                if (tag == null) {
                    return;
                }

                switch (tag.mType) {
                    // Only this tag type reloads the holdings. The adapter refresh goes through
                    // the handler, whose messages run on the thread that created it in initView.
                    case 305:
                        if (baseHandler != null) {
                            loadChicangList();
                            baseHandler.sendEmptyMessage(0);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep a closed fragment alive; a
     * message that arrives after collection is dropped.
     */
    private static class StockHoldHandler extends Handler {
        private WeakReference<StockTradePageOrderHoldFragment> weakReference;

        StockHoldHandler(StockTradePageOrderHoldFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    weakReference.get().holderAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void loadChicangList() {
        try {
            // When the feed or floating profit is missing, the previous list is kept; any
            // exception is printed and swallowed.
            if (traderDataFeed == null) {
                return;
            }
            if (traderDataFeed.getFloatingProfit() == null) {
                return;
            }
            chicangList = null;
            chicangList = traderDataFeed.getFloatingProfit().getChicangList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnRvItemClickListener(int position) {
        // Requires setStockHoldItemClickListener to have been called and the list to be loaded;
        // otherwise this line throws.
        stockHoldItemClickListener.onHoldItemClick(chicangList.get(position));
    }

    @Override
    public void OnRvItemLongClickListener(int position) {
        if (chicangList == null) {
            return;
        }
        // A long press first reports the row like a normal click, then checks the connection and
        // picks a close path under the list's lock.
        stockHoldItemClickListener.onHoldItemClick(chicangList.get(position));
        synchronized (chicangList) {
            try {
                if (chicangList == null) {
                    return;
                }

                if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
                    ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }

                selectedInfo = chicangList.get(position);
                // The contract is looked up by exchange number plus commodity number joined
                // together, first in stockDao and then in turbineDao.
                contractInfo = stockDao.getContractInfoByStockNo(selectedInfo.FExchangeNo + selectedInfo.FCommodityNo);
                if (contractInfo == null) {
                    contractInfo = turbineDao.getContractInfoByStockNo(selectedInfo.FExchangeNo + selectedInfo.FCommodityNo);
                }

                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                // 港股、韩股、新加坡股直接对价平仓
                if (selectedInfo.FCommodityNo.endsWith(".HK") || selectedInfo.FCommodityNo.endsWith(".KR") || selectedInfo.FCommodityNo.endsWith(".SG")) {
                    stockTraderOrder.pingCangOrderingCheck("duijiaValue", selectedInfo);
                } else if (selectedInfo.FCommodityNo.endsWith(".US")) {
                    //美股，弹出选择对价拿单或者市价拿单
                    CustomDialog customDialog = new CustomDialog(getActivity());

                    // Net volume is buy minus sell: for example, buy 100 and sell 300 gives -200,
                    // and with FDirect "2" the dialog uses the short-sale close wording.
                    // Non-numeric volumes throw here, the catch below swallows the exception, and
                    // no dialog appears.
                    int loseCount = Integer.parseInt(selectedInfo.FTotalBuyVol) - Integer.parseInt(selectedInfo.FTotalSellVol);
                    if (selectedInfo.FDirect.equals("2") && loseCount < 0) {// 空头持仓使用卖空平仓的文案
                        alertDialog = customDialog.createListDialog(getString(R.string.orderpage_duijia_pingcang_maikong),
                                getString(R.string.orderpage_shijia_pingcang_maikong), null, true);
                    } else {
                        alertDialog = customDialog.createListDialog(getString(R.string.orderpage_duijia_pingcang),
                                getString(R.string.orderpage_shijia_pingcang), null, true);
                    }

                    customDialog.getConfirmBtn().setOnClickListener(this);
                    customDialog.getCancelBtn().setOnClickListener(this);
                    // Both buttons share this listener and DialogTag 8 so that onClick can tell
                    // this dialog's buttons apart from other clicks.
                    DialogTag tag = new DialogTag(8);
                    customDialog.getConfirmBtn().setTag(tag);
                    customDialog.getCancelBtn().setTag(tag);
                    alertDialog.show();
                } else if (selectedInfo.FCommodityNo.endsWith(".AU")) {
                    ToastUtil.showShort(getString(R.string.stock_order_check1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        DialogTag tag = (DialogTag) v.getTag();
        if (tag == null) {
            return;
        }

        // For tag 8 the dialog is always dismissed. The top button then closes at the opposite
        // price and the middle button closes at market; any other button only dismisses.
        switch (tag.mType) {
            case 8:
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (v.getId() == R.id.dialog_btn_top_order) {
                    // 对价平仓
                    stockTraderOrder.pingCangOrderingCheck("duijiaValue", selectedInfo);
                } else if (v.getId() == R.id.dialog_btn_middle_order) {
                    // 市价平仓
                    stockTraderOrder.pingCangOrderingCheck("shijiaValue", selectedInfo);
                }
                break;
        }
    }

    /**
     * Calls updateSelect again, as setAdapter does once; holderAdapter must already exist, so this
     * relies on onCreateView having run.
     */
    public void onEventMainThread(TradeChangedEvent event) {
        holderAdapter.updateSelect();
    }
}
