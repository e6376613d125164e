/*
 * Shows the filled trades from a China futures trade data feed in a vertical list. initView
 * registers the fragment as an observer of the feed. When the feed reports tag 506 or 511, update
 * posts message 0 to CfFilledHandler, which reloads filledList from the feed and redraws it on the
 * handler's thread. onResume runs the same reload directly. Taps and long presses both pass the
 * chosen trade to an optional ICfFilledItemClickListener, and onDestroyView removes the observer
 * registration.
 */
package com.drateren.newmtrader.fragment.trade;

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
import com.drateren.newmtrader.adapter.CFuturesTradeFilledAdapter;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.ICfFilledItemClickListener;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFilledResponceInfo;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CFuturesTradeFilledFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener {

    @BindView(R.id.rv_filled)
    RecyclerView rvFilled;
    @BindView(R.id.cftrader_order_filled_title_kaiping)
    TextView cfTraderOrderFilledTitleKaiping;
    /**
     * Created once in initView and handed to the adapter; later loads clear and refill this same
     * object.
     */
    private List<CfFilledResponceInfo.RequestDataBean> filledList;
    private CFuturesTradeFilledAdapter adapter;
    private ICfFilledItemClickListener iCfFilledItemClickListener;
    private ChinaFuturesTradeDataFeed chinaFuturesTradeDataFeed;

    public static CFuturesTradeFilledFragment newInstance() {
        return new CFuturesTradeFilledFragment();
    }

    public void setiCfFilledItemClickListener(ICfFilledItemClickListener iCfFilledItemClickListener) {
        this.iCfFilledItemClickListener = iCfFilledItemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView must run first: it creates filledList, which initAdapter gives to the adapter.
        initView();
        initAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rereads the whole list from the feed and redraws.
        loadFilledList();
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        ActivityUtils.setRecyclerViewVertical(getActivity(), rvFilled);
        // Created on the thread running onCreateView, the main thread, so refreshes posted from
        // update run there.
        baseHandler = new CfFilledHandler(this);
        filledList = new ArrayList<>();

        chinaFuturesTradeDataFeed = ChinaFuturesTradeDataFeedFactory.getInstances(getActivity());
        // The feed notifies this fragment from now on, until onDestroyView removes it.
        chinaFuturesTradeDataFeed.addObserver(this);

        //中文环境下调整标题宽度
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())) {
            ViewGroup.LayoutParams params = cfTraderOrderFilledTitleKaiping.getLayoutParams();
            // Set only for a Chinese system language, where the width becomes what
            // DensityUtil.dip2px returns for 60; other languages keep the layout's width.
            params.width = DensityUtil.dip2px(getContext(), 60);
            cfTraderOrderFilledTitleKaiping.setLayoutParams(params);
        }
    }

    private void initAdapter() {
        adapter = new CFuturesTradeFilledAdapter(getActivity(), R.layout.item_cfuturestradefilled, filledList, this);
        rvFilled.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (chinaFuturesTradeDataFeed != null) {
            // Removing the observer stops update calls on a fragment whose view is gone. The null
            // field then makes loadFilledList return without changing the list.
            chinaFuturesTradeDataFeed.deleteObserver(this);
            chinaFuturesTradeDataFeed = null;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Does no list or adapter work on the notifying thread. Tags 506 and 511 both just post
        // message 0; other tags and other argument types are ignored.
        if (arg instanceof TraderTag) {
            int tag = ((TraderTag) arg).mType;
            switch (tag) {
                case 506:
                    if (baseHandler != null && filledList != null) {
                        baseHandler.sendEmptyMessage(0);
                    }
                    break;
                case 511:
                    if (baseHandler != null && filledList != null) {
                        baseHandler.sendEmptyMessage(0);
                    }
                    break;
            }
        }
    }

    @Override
    public void OnRvItemClickListener(int position) {
        // position must index filledList; an out-of-range value throws here, with no catch.
        if (iCfFilledItemClickListener != null) {
            iCfFilledItemClickListener.onCfFilledItemClick(filledList.get(position));
        }

    }

    @Override
    public void OnRvItemLongClickListener(int position) {
        // A long press does the same as a tap; filled trades get no cancel or other extra action.
        if (iCfFilledItemClickListener != null) {
            iCfFilledItemClickListener.onCfFilledItemClick(filledList.get(position));
        }
    }

    /**
     * 加载成交列表
     */
    private void loadFilledList() {
        // After onDestroyView the feed is null, so the list stays as it was.
        if (chinaFuturesTradeDataFeed == null) {
            return;
        }
        // Refilled in place with all of getFilledInfoList; the caller must then call
        // notifyDataSetChanged.
        filledList.clear();
        filledList.addAll(chinaFuturesTradeDataFeed.getFilledInfoList());
        LogUtils.i(TAG, "filledList..." + filledList.size());
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_cfutures_trade_filled;
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep it in memory.
     */
    public static class CfFilledHandler extends Handler {

        private WeakReference<CFuturesTradeFilledFragment> weakReference;

        CfFilledHandler(CFuturesTradeFilledFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected fragment means the message is dropped. Only what == 0, the value update
            // sends, triggers a reload.
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            CFuturesTradeFilledFragment fragment = weakReference.get();
            if (msg.what == 0) {
                //刷新数据
                fragment.loadFilledList();
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
