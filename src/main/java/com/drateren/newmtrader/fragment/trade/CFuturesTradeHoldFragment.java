/*
 * Lists position rows of type CfHoldResponceInfo.RequestDataBean, read from the trade feed's
 * floating-profit object, and turns a long press into closing orders. initView registers the
 * fragment on both the feed and its floating-profit observable. A type 505 tag from either one
 * posts message 0 to a weakly referenced handler, which reloads holdList in place and refreshes
 * the adapter; onResume does the same directly. A long press checks the connection and the local
 * contract data, then offers three choices. Each choice calls pingcang with type 0, 1 or 2, which
 * picks a price from the cached quote in Global.contractMarketMap, asks for confirmation in a
 * second dialog and sends orders through CfTradeOrder.
 */
package com.drateren.newmtrader.fragment.trade;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.CFuturesTradeHoldAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.ICfHoldItemClickListener;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.trader.CfTradeOrder;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.tag.DialogTag;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CFuturesTradeHoldFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener {

    @BindView(R.id.rv_hold)
    RecyclerView rvHold;

    @BindView(R.id.tv_trader_order_hold_title_close)
    TextView rvTraderOrderHoldTitleClose;

    @BindView(R.id.tv_trader_order_hold_title_position)
    TextView rvTraderOrderHoldTitlePosition;


    private CFuturesTradeHoldAdapter adapter;
    /**
     * The adapter holds this same list. It is only cleared and refilled, never replaced, so
     * notifyDataSetChanged is enough after a reload.
     */
    private List<CfHoldResponceInfo.RequestDataBean> holdList;

    private ChinaFuturesTradeDataFeed chinaFuturesTradeDataFeed;
    private CfTradeOrder cfTradeOrder;
    private ICfHoldItemClickListener iCfHoldItemClickListener;
    /**
     * Reused for both the three-choice dialog and the confirmation dialog that pingcang builds.
     * The button lambdas read this field at click time, so they dismiss whichever dialog it holds
     * then.
     */
    private Dialog alertDialog;
    private int selectedPosition;

    public static CFuturesTradeHoldFragment newInstance() {
        CFuturesTradeHoldFragment fragment = new CFuturesTradeHoldFragment();
        //可传送值
        return fragment;
    }

    public void setiCfHoldItemClickListener(ICfHoldItemClickListener iCfHoldItemClickListener) {
        this.iCfHoldItemClickListener = iCfHoldItemClickListener;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_cfutures_trade_hold;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView builds the list, the handler, the feed registrations and the adapter, so the
        // adapter exists before onResume calls notifyDataSetChanged.
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadChicangList();
        adapter.notifyDataSetChanged();
    }

    private void initView() {

        // The layout manager returned by this helper is also handed to the adapter in initAdapter.
        MyRecyclerLinearLayoutManager mLayoutManager = ActivityUtils.setRecyclerViewVertical3(getActivity(), rvHold);

        baseHandler = new CfHoldHandler(this);

        holdList = new ArrayList<>();

        cfTradeOrder = new CfTradeOrder(getActivity());

        chinaFuturesTradeDataFeed = ChinaFuturesTradeDataFeedFactory.getInstances(getActivity());
        // Registers on the feed and on its floating-profit object. update does not check which one
        // called, so a 505 tag from either triggers a reload. Both registrations are undone in
        // onDestroyView.
        chinaFuturesTradeDataFeed.addObserver(this);
        chinaFuturesTradeDataFeed.getFloatingProfit().addObserver(this);

        // When the Chinese-language check passes, both title columns get a fixed 60 dp width.
        if(AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())){
            ViewGroup.LayoutParams layoutParams = rvTraderOrderHoldTitlePosition.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(getContext(),60);
            rvTraderOrderHoldTitlePosition.setLayoutParams(layoutParams);


            ViewGroup.LayoutParams layoutParams2 = rvTraderOrderHoldTitleClose.getLayoutParams();
            layoutParams2.width = DensityUtil.dip2px(getContext(),60);
            rvTraderOrderHoldTitleClose.setLayoutParams(layoutParams2);
        }


        // Runs last so that holdList already exists when the adapter receives it.
        initAdapter(mLayoutManager);
    }

    private void initAdapter(MyRecyclerLinearLayoutManager mLayoutManager) {
        adapter = new CFuturesTradeHoldAdapter(getActivity(), R.layout.item_cfuturestradehold, holdList, this, mLayoutManager);
        rvHold.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (chinaFuturesTradeDataFeed != null) {
            chinaFuturesTradeDataFeed.deleteObserver(this);
            chinaFuturesTradeDataFeed.getFloatingProfit().deleteObserver(this);
            chinaFuturesTradeDataFeed = null;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof TraderTag) {
            TraderTag tag = (TraderTag) arg;
            // Only type 505 is handled. The list is reloaded on the handler's thread, not inside
            // the observer callback.
            switch (tag.mType) {
            case 505:
                if (baseHandler != null && holdList != null) {
                    baseHandler.sendEmptyMessage(0);
                }
                break;
            }
        }
    }

    @Override
    public void OnRvItemClickListener(int position) {
        selectedPosition = position;
        if (iCfHoldItemClickListener != null) {
            // position must be a valid index into holdList, because get is called here without a
            // size check.
            iCfHoldItemClickListener.onCfHoldItemClick(holdList.get(position));
        }
    }

    @Override
    public void OnRvItemLongClickListener(int position) {
        selectedPosition = position;
        if (iCfHoldItemClickListener != null) {
            iCfHoldItemClickListener.onCfHoldItemClick(holdList.get(position));
        }

        synchronized (holdList) {
            try {
                if (holdList != null) {
                    // Without a feed or a connection, the user sees a toast and no dialog opens.
                    if (chinaFuturesTradeDataFeed == null || !chinaFuturesTradeDataFeed.isConnrcted()) {
                        ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                        return;
                    }
                    final CfHoldResponceInfo.RequestDataBean bean = holdList.get(position);
                    FuturesDao futuresDao = new FuturesDao(getActivity());
                    // The contract must be known locally. The key joins the exchange and
                    // instrument ids; for example, exchange E and instrument I1 give EI1. pingcang
                    // uses the same key form for the quote map.
                    if (futuresDao.getContractInfoByPrimaryKey(bean.getExchangeID() + bean.getInstrumentID()) == null) {
                        ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                        return;
                    }
                    // Closes any dialog that is still open before the field is pointed at a new
                    // one.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    CustomDialog customDialog = new CustomDialog(getActivity());
                    // The confirm button, the cancel button and the YingSun button map to pingcang
                    // types 0, 1 and 2. They carry the orderpage_duijia_pingcang,
                    // orderpage_shijia_pingcang and orderpage_backhand strings.
                    alertDialog = customDialog.createListDialog(getString(R.string.orderpage_duijia_pingcang), getString(R.string.orderpage_shijia_pingcang), getString(R.string.orderpage_backhand), true);
                    customDialog.getConfirmBtn().setOnClickListener(v -> {

                        // If the position has zero closable quantity, a toast is shown and the
                        // dialog stays open. The third button shows orderpage_alert9 instead of
                        // orderpage_alert8.
                        if (bean.getCanCloseOut() == 0) {
                            ToastUtil.showShort(CFuturesTradeHoldFragment.this.getString(R.string.orderpage_alert8));
                            return;
                        }
                        alertDialog.dismiss();
                        pingcang(bean, 0);
                    });
                    customDialog.getCancelBtn().setOnClickListener(v -> {
                        if (bean.getCanCloseOut() == 0) {
                            ToastUtil.showShort(CFuturesTradeHoldFragment.this.getString(R.string.orderpage_alert8));
                            return;
                        }
                        alertDialog.dismiss();
                        pingcang(bean, 1);
                    });

                    customDialog.getYingSunBtn().setOnClickListener(v -> {
                        if (bean.getCanCloseOut() == 0) {
                            ToastUtil.showShort(CFuturesTradeHoldFragment.this.getString(R.string.orderpage_alert9));
                            return;
                        }
                        alertDialog.dismiss();
                        pingcang(bean, 2);
                    });
                    // One DialogTag instance is attached to all three buttons.
                    DialogTag tag = new DialogTag(8);
                    customDialog.getConfirmBtn().setTag(tag);
                    customDialog.getCancelBtn().setTag(tag);
                    customDialog.getYingSunBtn().setTag(tag);
                    alertDialog.show();
                }
            } catch (Exception e) {
                // Failures in this block, including an out-of-range get on the entry, are logged
                // and swallowed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Static and holding the fragment through a WeakReference, so queued messages do not keep it
     * alive. Message 0 reloads holdList and refreshes the adapter.
     */
    public static class CfHoldHandler extends Handler {
        private WeakReference<CFuturesTradeHoldFragment> weakReference;

        CfHoldHandler(CFuturesTradeHoldFragment orderFragment) {
            this.weakReference = new WeakReference<>(orderFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            CFuturesTradeHoldFragment orderFragment = weakReference.get();
            switch (msg.what) {
            case 0:
                orderFragment.loadChicangList();
                orderFragment.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Chooses the direction and price from the position's posiDirection and from type, builds the
     * confirmation text, and sends orders only when the user confirms. For example, type 1 on
     * posiDirection 51 gives price limitUpPrice and direction 1, while on 50 it gives
     * limitDownPrice and direction 2. Any other posiDirection leaves the price at 0, the direction
     * at 1, and the title and buy/sell text empty.
     */
    private void pingcang(CfHoldResponceInfo.RequestDataBean bean1, int type) {
        String direction = "";
        String price = "0";
        String title = "";
        String buySell = "";
        // If the key is absent from the quote map, orderpage_alert4 is shown as a long toast. If
        // the key maps to null, orderpage_no_market_pincang is shown instead.
        if (Global.contractMarketMap.containsKey(bean1.getExchangeID() + bean1.getInstrumentID())) {
            final MarketInfo market = Global.contractMarketMap.get(bean1.getExchangeID() + bean1.getInstrumentID());
            if (market != null) {
                if (bean1.getPosiDirection() == 50) {// 多仓
                    if (type == 0) {// 对家
                        price = market.buyPrice;
                        title = getString(R.string.orderpage_duijia_pingcang);
                    } else if (type == 1) {// 市价
                        price = market.limitDownPrice;
                        title = getString(R.string.orderpage_shijia_pingcang);
                    } else if (type == 2) {// 反手
                        title = getString(R.string.orderpage_backhand);
                        // The backhand price depends on the saved backhand_selected choice.
                        // Passing false selects the buy-side variants in getBackhandPrice.
                        price = getBackhandPrice(market, false);
                    }
                    direction = "2";
                    buySell = getString(R.string.orderpage_buy);
                } else if (bean1.getPosiDirection() == 51) {// 空仓
                    if (type == 0) {
                        price = market.salePrice;
                        title = getString(R.string.orderpage_duijia_pingcang);
                    } else if (type == 1) {// 市价
                        price = market.limitUpPrice;
                        title = getString(R.string.orderpage_shijia_pingcang);
                    } else if (type == 2) {// 反手
                        title = getString(R.string.orderpage_backhand);
                        price = getBackhandPrice(market, true);
                    }
                    direction = "1";
                    buySell = getString(R.string.orderpage_sale);
                } else {
                    direction = "1";
                }
                String msg;
                // Type 2 uses orderpage_alert1 when the direction is 2 and orderpage_alert2
                // otherwise, filling in the backhand price label and canCloseOut twice. Types 0
                // and 1 use orderpage_alert3 with canCloseOut and the buy/sell label.
                if (type == 2) {
                    if (direction.equals("2")) {
                        msg = String.format(this.getString(R.string.orderpage_alert1), getBackhandPriceMsg(), bean1.getCanCloseOut(), bean1.getCanCloseOut());
                    } else {
                        msg = String.format(this.getString(R.string.orderpage_alert2), getBackhandPriceMsg(), bean1.getCanCloseOut(), bean1.getCanCloseOut());
                    }
                } else {
                    msg = String.format(this.getString(R.string.orderpage_alert3), bean1.getCanCloseOut(), buySell);
                }
                // The three-choice dialog has normally been dismissed by its own button already.
                // This check covers the case where it is still showing before alertDialog is
                // reassigned.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                CustomDialog customDialog = new CustomDialog(getActivity());
                alertDialog = customDialog.createButtonDialog(title, msg, this.getString(R.string.dialog_button_confirm), getString(R.string.dialog_button_cancel), Gravity.START,false);
                alertDialog.setCancelable(true);
                // direction and price are reassigned above, so the lambdas need these effectively
                // final copies.
                String finalDirection = direction;
                String finalPrice = price;
                customDialog.getConfirmBtn().setOnClickListener(v -> {
                    // For exchange id SHFE the quantity is split. Today's quantity goes out with
                    // flag 3 and getYdPosition's quantity with flag 4, each only when nonzero; for
                    // example, today 2 and Yd 3 send two orders, for quantities 2 and 3. Other
                    // exchanges send one order for canCloseOut with flag 2.
                    if (bean1.getExchangeID().equals("SHFE")) {
                        if (bean1.getTodayPosition() != 0) {
                            cfTradeOrder.traderOrderSend(bean1.getInstrumentID(), bean1.getExchangeID(), finalDirection, finalPrice, bean1.getTodayPosition() + "", "3");
                        }
                        if (bean1.getYdPosition() != 0) {
                            cfTradeOrder.traderOrderSend(bean1.getInstrumentID(), bean1.getExchangeID(), finalDirection, finalPrice, bean1.getYdPosition() + "", "4");
                        }
                    } else {
                        cfTradeOrder.traderOrderSend(bean1.getInstrumentID(), bean1.getExchangeID(), finalDirection, finalPrice, bean1.getCanCloseOut() + "", "2");
                    }
                    // For type 2, one more order follows with flag 1, for canCloseOut at the same
                    // direction and price.
                    if (type == 2) {

                        cfTradeOrder.traderOrderSend(bean1.getInstrumentID(), bean1.getExchangeID(), finalDirection, finalPrice, bean1.getCanCloseOut() + "", "1");
                    }
                    alertDialog.dismiss();
                });

                // Cancel only dismisses the dialog; nothing is sent.
                customDialog.getCancelBtn().setOnClickListener(v -> alertDialog.dismiss());

                alertDialog.show();
            } else {
                ToastUtil.showShort(getString(R.string.orderpage_no_market_pincang));
            }
        } else {
            ToastUtil.showLong(getString(R.string.orderpage_alert4));
        }
    }

    private void loadChicangList() {
        try {
            // Returns early and keeps the current rows when the feed, the list or the
            // floating-profit object is missing.
            if (chinaFuturesTradeDataFeed == null || holdList == null) {
                return;
            }
            if (chinaFuturesTradeDataFeed.getFloatingProfit() == null) {
                return;
            }
            ArrayList<CfHoldResponceInfo.RequestDataBean> requestData = chinaFuturesTradeDataFeed.getFloatingProfit().getChicangList();
            // The list is cleared before the size check, so an empty result empties it. If the
            // returned list is null, size throws after the clear, so the rows end up empty and the
            // exception is logged.
            holdList.clear();
            if (requestData.size() > 0) {
                holdList.addAll(requestData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the adapter's updateSelect. Does nothing before onCreateView has created the
     * adapter.
     */
    public void updateHoldSelected() {
        if (adapter != null) {
            adapter.updateSelect();
        }
    }

    /**
     * Reads backhand_selected, default 0. A value of 0 takes the price on the same side as isSale,
     * 1 takes the opposite side, 2 takes limitUpPrice when selling and limitDownPrice when buying,
     * and 3 takes currPrice. Any other value, or a null market, gives an empty string. For
     * example, selected 1 with isSale true returns buyPrice.
     */
    private String getBackhandPrice(MarketInfo marketInfo, boolean isSale) {
        int selected = (int) SharePrefUtil.get(getActivity(), "backhand_selected", 0);

        String backhandPrice = "";
        if(marketInfo == null){
            return  backhandPrice;
        }
        switch (selected) {
        case 0:
            if (isSale) {
                backhandPrice = marketInfo.salePrice;
            } else {
                backhandPrice = marketInfo.buyPrice;
            }
            break;
        case 1:
            if (isSale) {
                backhandPrice = marketInfo.buyPrice;
            } else {
                backhandPrice = marketInfo.salePrice;
            }
            break;
        case 2:
            if (isSale) {
                backhandPrice = marketInfo.limitUpPrice;
            } else {
                backhandPrice = marketInfo.limitDownPrice;
            }
            break;
        case 3:
            backhandPrice = marketInfo.currPrice;
            break;
        default:
            break;
        }

        return backhandPrice;
    }

    /**
     * Maps the same backhand_selected value to the label shown in the type 2 confirmation, so the
     * label matches the price getBackhandPrice picks. Any value outside 0 to 3 keeps the
     * orderpage_duipanjia default.
     */
    private String getBackhandPriceMsg() {
        int selected = (int) SharePrefUtil.get(getActivity(), "backhand_selected", 0);

        String msg = getString(R.string.orderpage_duipanjia);
        switch (selected) {
        case 0:
            msg = getString(R.string.orderpage_duipanjia);
            break;
        case 1:
            msg = getString(R.string.orderpage_guapanjia);
            break;
        case 2:
            msg = getString(R.string.orderpage_shijia);
            break;
        case 3:
            msg = getString(R.string.orderpage_zuixinjia);
            break;
        default:
            break;
        }

        return msg;
    }
}
