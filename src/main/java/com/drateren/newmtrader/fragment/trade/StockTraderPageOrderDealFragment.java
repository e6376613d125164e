/*
 * Shows the stock trade fill list in a RecyclerView and keeps it in step with a
 * StockTraderDataFeed. While its view exists, the fragment observes the feed, and updates of type
 * 306 or 311 become message 0 on a Handler. On the thread that created it, that Handler reloads
 * dealList from the feed and tells the adapter to redraw. The static flag
 * Global.isShowMingXi_Stock picks which of the feed's two list forms is loaded and which column
 * titles are shown. Clicking the switch text view flips that flag and saves it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.beans.FilledResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.StockTradeOrderDealAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.listener.StockFilledItemClickListener;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.SharePrefUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class StockTraderPageOrderDealFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener {

    @BindView(R.id.rv_deal)
    RecyclerView rvDeal;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.trader_order_deal_title_filledprice)
    TextView traderOrderDealTitleFilledprice;
    @BindView(R.id.trader_order_deal_title_filledtime)
    TextView traderOrderDealTitleFilledtime;

    private StockTraderDataFeed traderDataFeed;
    /**
     * Cleared and refilled in place by loadDealList after being handed to the adapter in
     * setAdapter, so it must never be reassigned or the fragment would fill a different object
     * from the one the adapter was given.
     */
    private ArrayList<FilledResponseInfo> dealList = new ArrayList<>();
    private StockTradeOrderDealAdapter dealAdapter;
    private StockFilledItemClickListener stockFilledItemClickListener;

    /**
     * Returns a bare fragment; the feed actually used is the one initView gets from
     * StockTraderDataFeedFactory.
     */
    public static StockTraderPageOrderDealFragment newInstance(StockTraderDataFeed traderDataFeed) {
        StockTraderPageOrderDealFragment f = new StockTraderPageOrderDealFragment();
        return f;
    }

    /**
     * Must be set before any row is clicked, because OnRvItemClickListener calls it directly.
     */
    public void setStockFilledItemClickListener(StockFilledItemClickListener stockFilledItemClickListener) {
        this.stockFilledItemClickListener = stockFilledItemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: initView sets traderDataFeed, which loadDealList needs, and setAdapter
        // follows initData so the adapter starts with rows already loaded.
        initView();
        initData();
        setAdapter();
        viewListener();
        return rootView;
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_stocktradepageorderdeal;
    }

    private void initView() {
        rvDeal.setLayoutManager(new MyRecyclerLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvDeal.setHasFixedSize(true);
        rvDeal.setItemAnimator(new DefaultItemAnimator());
        //分隔线
        rvDeal.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Created on the thread running onCreateView, so messages sent from update are handled on
        // that thread even when the feed notifies from another.
        baseHandler = new StockTraderPageOrderDealFragment.StockDealHandler(this);

        // The field survives view recreation, so the factory is only asked when no feed is held
        // yet.
        if (traderDataFeed == null) {
            traderDataFeed = StockTraderDataFeedFactory.getInstances(getActivity());
        }
        // Paired with deleteObserver in onDestroyView so the registration lasts only as long as
        // the view.
        traderDataFeed.addObserver(this);
        // Titles follow the same flag as loadDealList: true shows filled price and time, false
        // shows average price and commission.
        if (Global.isShowMingXi_Stock) {
            tvSwitch.setText(getString(R.string.orderpage_deal_mingxi));
            traderOrderDealTitleFilledprice.setText(getString(R.string.orderpage_xml_filledprice));
            traderOrderDealTitleFilledtime.setText(getString(R.string.orderpage_xml_filledtime));
        } else {
            tvSwitch.setText(getString(R.string.orderpage_deal_heji));
            traderOrderDealTitleFilledprice.setText(getString(R.string.orderpage_xml_filledavgprice));
            traderOrderDealTitleFilledtime.setText(getString(R.string.orderpage_xml_commission));
        }
    }

    private void initData() {
        loadDealList();
    }

    private void setAdapter() {
        dealAdapter = new StockTradeOrderDealAdapter(getActivity(), R.layout.item_stocktradeorderdeal, dealList);
        dealAdapter.setOnRecyclerViewItemClickListener(this);
        rvDeal.setAdapter(dealAdapter);
    }

    private void viewListener() {

        //按下时禁用页面刷新，抬起或取消时重新启用
        rvDeal.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        break;
                    case MotionEvent.ACTION_MOVE:


                        break;
                    case MotionEvent.ACTION_UP:
                    // CANCEL is handled like UP so refresh is turned back on when the gesture is
                    // taken away before the finger lifts.
                    case MotionEvent.ACTION_CANCEL:

                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
                        break;
                    default:
                        break;
                }
                // Returning false never intercepts, so scrolling and row clicks still reach the
                // RecyclerView; the listener only watches.
                return false;
            }
        });

        rvDeal.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
    public void OnRvItemClickListener(int position) {
        // The clicked position indexes dealList, the list the adapter was built from.
        stockFilledItemClickListener.onFilledItemClick(dealList.get(position));
    }

    @Override
    public void OnRvItemLongClickListener(int position) {

    }

    @Override
    public void update(Observable o, Object arg) {
        // Any exception here is printed and swallowed, so it does not escape into the feed's
        // notification call.
        try {
            if (arg instanceof TraderTag) {
                TraderTag obs = (TraderTag) arg;
                if (null != obs) {
                    // Only types 306 and 311 cause a reload; the list and adapter are touched on
                    // the handler's thread, not the caller's.
                    if ((obs.mType == 306 || obs.mType == 311) && baseHandler != null)
                        baseHandler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (traderDataFeed != null) {
            // Stops the feed from notifying a fragment whose views are gone.
            traderDataFeed.deleteObserver(this);
        }
    }


    /**
     * Static with a weak reference so queued messages do not keep the fragment alive; once it is
     * collected, messages are dropped.
     */
    private static class StockDealHandler extends Handler {
        private WeakReference<StockTraderPageOrderDealFragment> weakReference;

        StockDealHandler(StockTraderPageOrderDealFragment stockTraderPageOrderDealFragment) {
            weakReference = new WeakReference<>(stockTraderPageOrderDealFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null)
                return;
            if (msg.what == 0) {
                // Skips messages that arrive before setAdapter has run.
                if (null != weakReference.get().dealAdapter) {
                    // Reload first, then notify, so the redraw uses the refreshed rows.
                    weakReference.get().loadDealList();
                    weakReference.get().dealAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //加载成交单列表
    private void loadDealList() {
        StockTraderDataFeed traderDataFeed = this.traderDataFeed;
        // With no feed the list is left as it is, not cleared.
        if (traderDataFeed == null) {
            return;
        }
        dealList.clear();
        // The flag is read at each load, so true fetches getChengjiaoInfoList(false) and false
        // fetches getChengjiaoInfoList(true) from that moment on.
        if (Global.isShowMingXi_Stock) {
            dealList.addAll(traderDataFeed.getChengjiaoInfoList(false));
        } else {
            dealList.addAll(traderDataFeed.getChengjiaoInfoList(true));
        }
    }


    @OnClick(R.id.tv_switch)
    public void onViewClicked() {
        // The flag is static, so every reader of Global.isShowMingXi_Stock sees the new value.
        if (Global.isShowMingXi_Stock) {
            Global.isShowMingXi_Stock = false;
        } else {
            Global.isShowMingXi_Stock = true;
        }
        afterSwitchMingXi();
    }


    private void afterSwitchMingXi() {
        // Cleared here too because loadDealList returns early without a feed; the list then shows
        // empty rather than rows of the old form.
        dealList.clear();
        if (Global.isShowMingXi_Stock) {
            tvSwitch.setText(getString(R.string.orderpage_deal_mingxi));//明细
            traderOrderDealTitleFilledprice.setText(getString(R.string.orderpage_xml_filledprice));//成交价格
            traderOrderDealTitleFilledtime.setText(getString(R.string.orderpage_xml_filledtime));//成交时间
            // Persists the new choice under the key isshow_mingxi_stock.
            SharePrefUtil.put(getActivity(), "isshow_mingxi_stock", true);
        } else {
            tvSwitch.setText(getString(R.string.orderpage_deal_heji));//合计
            traderOrderDealTitleFilledprice.setText(getString(R.string.orderpage_xml_filledavgprice));//成交均价
            traderOrderDealTitleFilledtime.setText(getString(R.string.orderpage_xml_commission));//佣金
            SharePrefUtil.put(getActivity(), "isshow_mingxi_stock", false);
        }
        loadDealList();
        // Redraws with the reloaded rows; dealAdapter exists once onCreateView has run, which the
        // click needs.
        dealAdapter.notifyDataSetChanged();
    }


}
