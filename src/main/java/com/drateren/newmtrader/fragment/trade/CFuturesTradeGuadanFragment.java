/*
 * Shows a list of CfOrderResponceValue entries taken from the shared ChinaFuturesTradeDataFeed and
 * lets the user pick or cancel one. onCreateView registers the fragment as an observer of the feed
 * and creates the adapter over guadanList. When the feed sends tag type 503 or 510, update posts
 * message 0 to a weakly referenced handler, which reloads the list in place and refreshes the
 * adapter; onResume does the same reload directly. A click passes the chosen entry to the
 * listener. A long press also passes it on, and if the feed reports a connection it hands the
 * entry to CfTradeOrder.cancelOrderingCheck. onDestroyView unregisters from the feed.
 */
package com.drateren.newmtrader.fragment.trade;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.CFuturesTradeGuadanAdapter;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.ICfEntrustItemClickListener;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.trader.CfTradeOrder;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfOrderResponceValue;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts both as an Observer of the trade feed and as the row-click callback that initAdapter hands
 * to the adapter.
 */
public class CFuturesTradeGuadanFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener {

    @BindView(R.id.rv_guadan)
    RecyclerView rvGuadan;

    @BindView(R.id.trader_order_guadan_title_kaiping)
    TextView traderOrderGuadanTitleKaiping;

    private CFuturesTradeGuadanAdapter adapter;
    /**
     * The adapter holds this same list instance. It is created in initView and afterwards only
     * cleared and refilled, so notifyDataSetChanged is enough for the adapter to show new
     * contents.
     */
    private List<CfOrderResponceValue> guadanList;

    /**
     * Set to null in onDestroyView. loadGuadanList checks for that, so a reload message that
     * arrives after the view is gone leaves the list untouched.
     */
    private ChinaFuturesTradeDataFeed chinaFuturesTradeDataFeed;
    private CfTradeOrder cfTradeOrder;
    private ICfEntrustItemClickListener iCfEntrustItemClickListener;
    private Dialog alertDialog;

    public static CFuturesTradeGuadanFragment newInstance() {
        CFuturesTradeGuadanFragment fragment = new CFuturesTradeGuadanFragment();
        //可传送值
        return fragment;
    }

    public void setiCfEntrustItemClickListener(ICfEntrustItemClickListener iCfEntrustItemClickListener) {
        this.iCfEntrustItemClickListener = iCfEntrustItemClickListener;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_cfutures_trade_guadan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView must run first, because it creates guadanList, which initAdapter passes to the
        // adapter.
        initView();
        initAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the rows match the feed even if no update arrived in the
        // meantime.
        loadGuadanList();
        adapter.notifyDataSetChanged();
    }

    private void initView() {

        ActivityUtils.setRecyclerViewVertical(getActivity(), rvGuadan);

        guadanList = new ArrayList<>();

        // Built without a Looper argument, so it runs messages on the thread that calls
        // onCreateView. It holds the fragment only through a weak reference.
        baseHandler = new CfGuadanHandler(this);

        cfTradeOrder = new CfTradeOrder(getActivity());

        chinaFuturesTradeDataFeed = ChinaFuturesTradeDataFeedFactory.getInstances(getActivity());
        // Paired with deleteObserver in onDestroyView, so each view registers once and is removed
        // when it is torn down.
        chinaFuturesTradeDataFeed.addObserver(this);

        // When the language check reports Chinese, this title column is widened to a fixed 60 dp.
        // Otherwise the width from the layout stays.
        if(AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())){
            ViewGroup.LayoutParams layoutParams = traderOrderGuadanTitleKaiping.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(getContext(),60);
            traderOrderGuadanTitleKaiping.setLayoutParams(layoutParams);
        }

    }


    private void initAdapter() {
        adapter = new CFuturesTradeGuadanAdapter(getActivity(), R.layout.item_cfuturestradeguadan, guadanList, this);
        rvGuadan.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (chinaFuturesTradeDataFeed != null) {
            chinaFuturesTradeDataFeed.deleteObserver(this);
            chinaFuturesTradeDataFeed = null;
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof TraderTag) {
            TraderTag tag = (TraderTag) arg;
            // Types 503 and 510 both only post message 0, so the reload runs on the handler's
            // thread rather than on whatever thread notifies observers. Any other type, or an
            // argument that is not a TraderTag, is ignored.
            switch (tag.mType) {
            case 503:
                if (baseHandler != null && guadanList != null) {
                    baseHandler.sendEmptyMessage(0);
                }
                break;

            case 510:
                if (baseHandler != null && guadanList != null) {
                    baseHandler.sendEmptyMessage(0);
                }
                break;
            }
        }
    }

    /**
     * @param position 单击
     */
    @Override
    public void OnRvItemClickListener(int position) {
        if (iCfEntrustItemClickListener != null) {
            // A position at or past the end of the list, such as an index left over after a reload
            // shrank it, is dropped without any message.
            if (guadanList.size() > position) {
                iCfEntrustItemClickListener.onCfEntrustItemClick(guadanList.get(position));
            }
        }
    }

    /**
     * @param position 长按
     */
    @Override
    public void OnRvItemLongClickListener(int position) {
        if (guadanList.size() > position) {
            if (iCfEntrustItemClickListener != null) {
                iCfEntrustItemClickListener.onCfEntrustItemClick(guadanList.get(position));
            }

            // Holds the list's monitor while the entry is read and the cancel check is started.
            synchronized (guadanList) {
                try {
                    if (guadanList != null) {
                        // A cancel is attempted only when the feed exists and reports a
                        // connection. Otherwise a toast is shown and nothing is sent.
                        if (chinaFuturesTradeDataFeed != null && chinaFuturesTradeDataFeed.isConnrcted()) {
                            CfOrderResponceValue entrust = guadanList.get(position);
                            cfTradeOrder.cancelOrderingCheck(entrust);
                        } else {
                            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                        }
                    }
                } catch (Exception e) {
                    // Failures inside this block are logged and swallowed.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static and holding the fragment through a WeakReference, so queued messages do not keep the
     * fragment alive. Messages that arrive after the fragment has been collected are dropped.
     */
    public static class CfGuadanHandler extends Handler {
        private WeakReference<CFuturesTradeGuadanFragment> weakReference;

        CfGuadanHandler(CFuturesTradeGuadanFragment orderFragment) {
            this.weakReference = new WeakReference<>(orderFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            CFuturesTradeGuadanFragment orderFragment = weakReference.get();
            switch (msg.what) {
            case 0:
                orderFragment.loadGuadanList();
                orderFragment.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void loadGuadanList() {
        if (chinaFuturesTradeDataFeed == null) {
            return;
        }
        // Replaces the contents in place instead of assigning a new list, because the adapter
        // keeps a reference to this one. With no feed, the previous rows remain.
        guadanList.clear();
        guadanList.addAll(chinaFuturesTradeDataFeed.getGuadanInfoList());
    }

}
