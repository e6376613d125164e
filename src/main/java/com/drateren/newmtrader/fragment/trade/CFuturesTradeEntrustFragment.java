/*
 * Shows the current orders from a China futures trade data feed in a vertical list, and lets a
 * long press start cancelling an order. initView registers the fragment as an observer of the
 * feed. When the feed reports tag 503 or 510, update posts message 0 to CfEntrustHandler, which
 * reloads the list from the feed and redraws it on the handler's thread. onResume runs the same
 * reload directly. Taps and long presses go to an optional ICfEntrustItemClickListener, and
 * onDestroyView removes the observer registration.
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
import com.drateren.newmtrader.adapter.CFuturesTradeEntrustAdapter;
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
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CFuturesTradeEntrustFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener {

    @BindView(R.id.rv_entrust)
    RecyclerView rvEntrust;
    @BindView(R.id.cftrader_order_entrust_title_kaiping)
    TextView cfTraderOrderEntrustTitleKaiping;
    @BindView(R.id.cftrader_order_entrust_title_status)
    TextView cfTraderOrderEntrustTitleStatus;
    /**
     * Created once in initView and handed to the adapter; later loads only clear and refill this
     * same object and never replace it.
     */
    private List<CfOrderResponceValue> entrustList;
    private CFuturesTradeEntrustAdapter adapter;
    private Dialog alertDialog;
    /**
     * Optional; when null, a tap does nothing and a long press only runs the cancel check.
     */
    private ICfEntrustItemClickListener iCfEntrustItemClickListener;
    /**
     * Used only on long press, to run the cancel check for the pressed order.
     */
    private CfTradeOrder cfTradeOrder;
    private ChinaFuturesTradeDataFeed chinaFuturesTradeDataFeed;

    public static CFuturesTradeEntrustFragment newInstance() {
        return new CFuturesTradeEntrustFragment();
    }

    public void setiCfEntrustItemClickListener(ICfEntrustItemClickListener iCfEntrustItemClickListener) {
        this.iCfEntrustItemClickListener = iCfEntrustItemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView must run before initAdapter: it creates entrustList, which the adapter is
        // given, and it sets up the handler and feed registration that later updates rely on.
        initView();
        initAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the whole list from the feed each time the fragment resumes, then redraws.
        loadWeituoList();
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        ActivityUtils.setRecyclerViewVertical(getActivity(), rvEntrust);
        entrustList = new ArrayList<>();
        // Created on the thread running onCreateView, the main thread, so the messages it handles
        // run there too.
        baseHandler = new CfEntrustHandler(this);

        chinaFuturesTradeDataFeed = ChinaFuturesTradeDataFeedFactory.getInstances(getActivity());
        // From here on update is called whenever the feed notifies its observers, until
        // onDestroyView removes the registration.
        chinaFuturesTradeDataFeed.addObserver(this);

        cfTradeOrder = new CfTradeOrder(getActivity());

        //中文环境下调整标题宽度
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())) {
            //开平标志
            ViewGroup.LayoutParams params = cfTraderOrderEntrustTitleKaiping.getLayoutParams();
            // Set only when the system language is Chinese; in any other language the layout's own
            // widths stay. The width becomes what DensityUtil.dip2px returns for 60 with this
            // context.
            params.width = DensityUtil.dip2px(getContext(), 60);
            cfTraderOrderEntrustTitleKaiping.setLayoutParams(params);

            //状态
            ViewGroup.LayoutParams statusParams = cfTraderOrderEntrustTitleStatus.getLayoutParams();
            statusParams.width = DensityUtil.dip2px(getContext(), 100);
            cfTraderOrderEntrustTitleStatus.setLayoutParams(statusParams);
        }
    }

    private void initAdapter() {
        // Passing this fragment as the click callback makes taps and long presses arrive in
        // OnRvItemClickListener and OnRvItemLongClickListener with the adapter position.
        adapter = new CFuturesTradeEntrustAdapter(getActivity(), R.layout.item_cfuturestradeentrust, entrustList, this);
        rvEntrust.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (chinaFuturesTradeDataFeed != null) {
            // Without removing the observer, the feed would keep a reference to this fragment and
            // keep calling update after the view is gone. The null field also makes loadWeituoList
            // return without touching the list.
            chinaFuturesTradeDataFeed.deleteObserver(this);
            chinaFuturesTradeDataFeed = null;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // update may run on whatever thread the feed notifies from, so it does no list or adapter
        // work itself and only posts message 0. Tags 503 and 510 trigger the same refresh; any
        // other tag, or an argument that is not a TraderTag, is ignored.
        if (arg instanceof TraderTag) {
            int tag = ((TraderTag) arg).mType;
            switch (tag) {
                case 503:
                    if (baseHandler != null && entrustList != null) {
                        baseHandler.sendEmptyMessage(0);
                    }
                    break;
                case 510:
                    if (baseHandler != null && entrustList != null) {
                        baseHandler.sendEmptyMessage(0);
                    }
                    break;
            }
        }
    }

    @Override
    public void OnRvItemClickListener(int position) {
        if (iCfEntrustItemClickListener != null) {
            // position must be a valid index into entrustList. There is no range check or catch
            // here, unlike the long-press path.
            iCfEntrustItemClickListener.onCfEntrustItemClick(entrustList.get(position));
        }
    }

    @Override
    public void OnRvItemLongClickListener(int position) {
        if (iCfEntrustItemClickListener != null) {
            // A long press first reports the order to the listener, exactly as a tap does, and
            // then runs the cancel check below.
            iCfEntrustItemClickListener.onCfEntrustItemClick(entrustList.get(position));
        }

        //可撤消状态(49、50、51、52)
        synchronized (entrustList) {
            // Any exception inside, for example an IndexOutOfBoundsException for a position past
            // the end of the list, is caught and printed, and the long press does nothing more.
            try {
                if (entrustList != null) {
                    CfOrderResponceValue orderResponceValue = entrustList.get(position);
                    // Orders with any other status get no cancel attempt and no message. Example:
                    // status 50 with a connected feed reaches cancelOrderingCheck, while status 50
                    // with the feed disconnected, or already released in onDestroyView, shows the
                    // trade-break toast instead.
                    if (orderResponceValue.getOrderStatus() == 49 ||
                            orderResponceValue.getOrderStatus() == 50 ||
                            orderResponceValue.getOrderStatus() == 51 ||
                            orderResponceValue.getOrderStatus() == 52
                            ) {
                        //弹出确认框
                        if (chinaFuturesTradeDataFeed != null && chinaFuturesTradeDataFeed.isConnrcted()) {
                            CfOrderResponceValue order = entrustList.get(position);
                            cfTradeOrder.cancelOrderingCheck(order);
                        } else {
                            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 加载委托列表
     */
    private void loadWeituoList() {
        // The feed is null after onDestroyView; returning here leaves the list unchanged.
        if (chinaFuturesTradeDataFeed == null) {
            return;
        }
        // Cleared and refilled in place with everything getWeituoInfoList returns. Callers must
        // call notifyDataSetChanged afterwards, as onResume and the handler do.
        entrustList.clear();
        entrustList.addAll(chinaFuturesTradeDataFeed.getWeituoInfoList());
        LogUtils.i(TAG, "entrustList..." + entrustList.size());
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_cfutures_trade_entrust;
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * fragment in memory.
     */
    public static class CfEntrustHandler extends Handler {

        private WeakReference<CFuturesTradeEntrustFragment> weakReference;

        CfEntrustHandler(CFuturesTradeEntrustFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has been collected, the message is dropped. Only what == 0 is
            // handled, which is the only value update sends.
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            CFuturesTradeEntrustFragment fragment = weakReference.get();
            if (msg.what == 0) {
                //刷新数据
                fragment.loadWeituoList();
                fragment.adapter.notifyDataSetChanged();

            }
        }
    }
}
