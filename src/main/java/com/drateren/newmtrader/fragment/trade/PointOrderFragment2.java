/*
 * Shows a vertical price ladder for one contract and lets the user place, cancel and close orders
 * by tapping rows and buttons. A contract arrives through newInstance or setContractInfo; initData
 * then loads holdings, and afterGetContractInfo fetches the cached market snapshot, requests live
 * quotes, posts an EventBus notice, totals book depth and working orders, and rebuilds the ladder.
 * As an Observer of the market and trade feeds, update() does no view work itself: it hands
 * refreshes to PointOrderHandler through a posted runnable or messages 0, 1 and 2 (prices,
 * holdings, working orders). Methods share pointList, selectInfoGuadanList, chiCangList, mi,
 * contractInfo and the visible-window indices rvStartVisibleItem, rvLastVisibleItem and
 * currPricePosi, which every ladder rebuild, scroll and refresh keeps in step.
 */
package com.drateren.newmtrader.fragment.trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.beans.Constants;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.FuturePointOrderAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.beans.PointDataBean;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.revyclerview.ControlClickRecyclerView;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MainContractDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.mvp.mvpmodel.PointOrderModel;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.EnergyExchangeTraderOrder;
import com.drateren.newmtrader.socketserver.trader.TraderOrder;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;
import com.drateren.newmtrader.utils.sortutils.PointOrderSortByPrice;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Observer receives market ticks and trade notices, OnTouchListener opens the keypad for the two
 * quantity fields, and IPointOrderItemClick receives row taps from FuturePointOrderAdapter.
 */
public class PointOrderFragment2 extends BaseFragment implements Observer, View.OnTouchListener, FuturePointOrderAdapter.IPointOrderItemClick {
    /**
     * Label of the order-type toggle; onViewClicked cycles it together with priceType.
     */
    @BindView(R.id.tv_pricetype)
    TextView tvPricetype;
    /**
     * Quantity used for buy orders; soft-keyboard input is turned off in initView, so text only
     * arrives through keyContentPopupWindow or an OrderMsgUpdate event.
     */
    @BindView(R.id.et_buynum)
    EditText etBuynum;
    @BindView(R.id.et_salenum)
    EditText etSalenum;
    /**
     * Sends a market buy through afterClickShijia(true); stays clickable during a market-order
     * confirmation.
     */
    @BindView(R.id.tv_shijia_buy) //市价买
            TextView tvShijiaBuy;
    @BindView(R.id.tv_cancel_buyorder)
    TextView tvCancelBuyorder;
    @BindView(R.id.tv_buy_pending)
    TextView tvBuyPending;
    /**
     * Shows the sum of the five bid sizes computed by updateTotalNum.
     */
    @BindView(R.id.tv_total_fivemarket_buynum)
    TextView tvTotalFivemarketBuynum;
    @BindView(R.id.tv_shijia_sale) //市价卖
            TextView tvShijiaSale;
    @BindView(R.id.tv_cancel_saleorder)
    TextView tvCancelSaleorder;
    @BindView(R.id.tv_sale_pending)
    TextView tvSalePending;
    @BindView(R.id.tv_total_fivemarket_salenum)
    TextView tvTotalFivemarketSalenum;
    /**
     * Ladder list; CheckOrderWindowShow turns its touch handling on and off through setCanTouch.
     */
    @BindView(R.id.rv_pointlist)
    ControlClickRecyclerView rvPointlist;

    @BindView(R.id.iv_selectinfo_last_contractinfo)
    ImageView ivSelectinfoLastContractinfo;
    @BindView(R.id.tv_cancel_all)
    TextView tvCancelAll;
    @BindView(R.id.tv_selectinfo_nohold)
    TextView tvSelectinfoNohold;
    /**
     * Holding summary row; setBottomUpdate switches between it and tvSelectinfoNohold.
     */
    @BindView(R.id.ll_selectinfo_showhold)
    LinearLayout llSelectinfoShowhold;
    @BindView(R.id.tv_pingcang_all)
    TextView tvPingcangAll;
    @BindView(R.id.iv_selectinfo_next)
    ImageView ivSelectinfoNext;

    @BindView(R.id.tv_selectinfo_buysale)
    TextView tvSelectinfoBuysale;
    @BindView(R.id.tv_selectinfo_price)
    TextView tvSelectinfoPrice;
    @BindView(R.id.tv_selectinfo_num)
    TextView tvSelectinfoNum;
    @BindView(R.id.tv_selectinfo_profit)
    TextView tvSelectinfoProfit;

    /**
     * Remaining (unfilled) quantity of working buy orders for the current contract, set by
     * updateTotalGuadan.
     */
    @BindView(R.id.tv_total_buyorder)
    TextView tvTotalBuyorder;
    @BindView(R.id.tv_total_saleorder)
    TextView tvTotalSaleorder;

    /**
     * Jump button shown by checkCurrPriceIsVisible when the current-price row is off screen;
     * tapping it scrolls that row back into view.
     */
    @BindView(R.id.tv_tab_currprice)
    TextView tvTabCurrPrice;

    /**
     * Created by the field initializer so update() can post to it even before any view exists; it
     * holds the fragment only weakly.
     */
    private PointOrderHandler pointOrderHandler = new PointOrderHandler(this);

    /**
     * Contract actually traded and shown; for a main contract this is the resolved concrete
     * contract, and it is null while nothing is selected.
     */
    private ContractInfo contractInfo;
    /**
     * The main contract as passed in, kept so afterGetContractInfo can announce it instead of the
     * resolved contract.
     */
    private ContractInfo mainContractInfo;
    private FuturesDao futuresDao;
    private MarketDataFeed marketDataFeed;
    private TraderDataFeed traderDataFeed;

    private View parentView;
    /**
     * Every working order from the trade feed, unfiltered; getSelectInfoGuodanList narrows it to
     * the current contract.
     */
    private ArrayList<OrderResponseInfo> guadanList;
    /**
     * Side of the selected holding; handler message 1 prefers a holding entry with this side.
     */
    private String buySale;
    /**
     * Order type for ladder taps: 1 is the plain limit, 3 and 4 the two stop types, cycled 1 to 3
     * to 4 to 1 by tvPricetype.
     */
    private int priceType = 1;
    /**
     * Quantity text saved in onTouch before a field is cleared for the keypad; setDefaultOrderNum
     * writes it back if the field is still empty.
     */
    private String orderDefaultNum;
    /**
     * True after a market order request and false after a ladder order, so CheckOrderWindowShow
     * knows which controls to leave active.
     */
    private boolean isInShijiaOrder;
    private TraderOrder traderOrder;
    private EnergyExchangeTraderOrder energyExchangeTraderOrder;
    private KeyContentPopupWindow keyContentPopupWindow;
    private OptionsDao optionsDao;
    /**
     * Working orders of the current contract only; rebuilt on every loadGuadanList and read by
     * ladder cells, totals and cancel actions.
     */
    private ArrayList<OrderResponseInfo> selectInfoGuadanList;
    /**
     * Scratch list cleared and refilled before each partial cancel request.
     */
    private ArrayList<OrderResponseInfo> selectCancelInfoList;
    /**
     * Local copy of the holdings list, cleared and refilled by loadChicangList before each use.
     */
    private ArrayList<OrderStatusInfo> chiCangList;
    private MainContractDao mainContractDao;
    /**
     * Decides, when no holding entry is selected, whether the bottom row shows dash placeholders
     * (true) or the no-holding text (false).
     */
    private boolean isHaveInHold = false;
    /**
     * Set by setContractInfo when a main contract was resolved, and reset the next time
     * afterGetContractInfo runs.
     */
    private boolean isMainContract;

    /**
     * Index into chiCangList of the holding shown in the bottom row; prev and next wrap around it.
     */
    private int mIndex;
    /**
     * Mirrors the confirmation-window state from EventBus; while true, keypad and working-order
     * taps are ignored.
     */
    private boolean isCheckWindowShow;
    /**
     * Time in milliseconds of the last market tick accepted by update(), used to drop ticks that
     * arrive within one second.
     */
    private long systemCurrTime;

    @Override
    protected int layoutId() {
        return R.layout.fragment_pointorder2;
    }

    /**
     * The contract is stored with isNeedInitLogic false, so nothing is loaded until initView runs
     * during onCreateView.
     */
    public static PointOrderFragment2 newInstance(TraderDataFeed tdf, ContractInfo ci, Context context) {
        PointOrderFragment2 fragment = new PointOrderFragment2();
        fragment.setTraderDataFeed(tdf, ci, context);
        return fragment;
    }

    /**
     * Falls back to the factory's trade feed when none is given, then stores the contract without
     * loading data.
     */
    public void setTraderDataFeed(TraderDataFeed tdf, ContractInfo ci, Context c) {
        traderDataFeed = tdf != null ? tdf : TraderDataFeedFactory.getInstances(getActivity());
        setContractInfo(ci, false, c);
    }

    /**
     * A contract number ending in "0000" marks a main contract: the last four characters are cut
     * off, exchange plus root is looked up in MainContractDao to get the concrete contract number,
     * and exchange plus that number is looked up in FuturesDao. Example: exchange "X", contract
     * "AB0000" looks up key "XAB"; if that returns "AB12", the info is read under "XAB12". The
     * DAOs are created lazily because this can run before initView.
     */
    public void setContractInfo(ContractInfo ci, boolean isNeedInitLogic, Context c) {
        if (ci != null) {
            String contractNo = ci.getContractNo();
            LogUtils.i(TAG, "  contractNo:" + contractNo);
            if (contractNo.endsWith("0000")) {
                isMainContract = true;
                mainContractInfo = ci;
                if (mainContractDao == null) {
                    mainContractDao = new MainContractDao(c);
                }
                if (futuresDao == null) {
                    futuresDao = new FuturesDao(c);
                }
                contractNo = mainContractDao.getContractNoByPrimaryKey(ci.getExchangeNo() + contractNo.substring(0, contractNo.length() - 4));
                ci = futuresDao.getContractInfoByPrimaryKey(ci.getExchangeNo() + contractNo);
            }
        }
        // Whatever the lookups return, possibly null, becomes the traded contract.
        contractInfo = ci;
        // Only callers that already have views and an adapter may pass true, since initData
        // rebuilds the ladder and bottom row.
        if (isNeedInitLogic) {
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; only the first call builds views and
        // listeners.
        if (parentView == null) {
            parentView = super.onCreateView(inflater, container, savedInstanceState);
            initView();
            viewListener();
        } else {
            // A reused view is detached from its previous parent first, since Android refuses to
            // add a view that still has a parent.
            ViewGroup parent = (ViewGroup) parentView.getParent();
            if (parent != null) {
                parent.removeView(parentView);
            }
            // onDestroyView removed these observers and nulled pointOrderModel and
            // energyExchangeTraderOrder, so they are restored here for the reused view.
            traderDataFeed.addObserver(this);
            traderDataFeed.getFloatingProfit().addObserver(this);
            marketDataFeed.addObserver(this);
            pointOrderModel = new PointOrderModel();
            energyExchangeTraderOrder = EnergyExchangeTraderOrder.getInstance(getContext());
        }
        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets up feeds, DAOs, lists and the adapter, then loads data; the adapter must exist before
     * initData because initPointListData notifies it.
     */
    private void initView() {
        // The returned manager is later used for every visible-position query and scroll.
        linearLayoutManager = ActivityUtils.setRecyclerViewVertical4(getActivity(), rvPointlist);

        if (traderDataFeed == null) {
            traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        }
        traderDataFeed.addObserver(this);
        traderDataFeed.getFloatingProfit().addObserver(this);
        marketDataFeed = MarketDataFeedFactory.getInstances();
        marketDataFeed.addObserver(this);
        futuresDao = new FuturesDao(getActivity());
        optionsDao = new OptionsDao(getActivity());
        selectInfoGuadanList = new ArrayList<>();
        selectCancelInfoList = new ArrayList<>();
        traderOrder = new TraderOrder(getActivity());
        energyExchangeTraderOrder = EnergyExchangeTraderOrder.getInstance(getContext());
        chiCangList = new ArrayList<>();
        pointList = new ArrayList<>();

        pointOrderModel = new PointOrderModel();
        adapter = new FuturePointOrderAdapter(getActivity(), R.layout.item_adapter_pointoder, pointList);
        adapter.setIPointOrderItemClick(this);
        rvPointlist.setAdapter(adapter);

        // No soft keyboard opens on these fields; onTouch shows keyContentPopupWindow instead.
        etBuynum.setInputType(InputType.TYPE_NULL);
        etSalenum.setInputType(InputType.TYPE_NULL);

        // Restores the quantities saved under the same keys by setDefaultOrderNum, defaulting to
        // "1".
        etBuynum.setText((String) SharePrefUtil.get(getActivity(), "pointorder_buynum", "1"));
        etSalenum.setText((String) SharePrefUtil.get(getActivity(), "pointorder_salenum", "1"));

        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getContext(), null);
        // When the keypad closes, an empty field gets its old quantity back and both quantities
        // are saved.
        keyContentPopupWindow.setOnDismissListener(this::setDefaultOrderNum);
        // Non-Chinese system languages get a smaller text size on the four order buttons.
        if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())) {
            tvBuyPending.setTextSize(10);
            tvSalePending.setTextSize(10);
            tvCancelBuyorder.setTextSize(10);
            tvCancelSaleorder.setTextSize(10);
        }
        initData();
    }

    private FuturePointOrderAdapter adapter;
    private PointOrderModel pointOrderModel;
    private List<PointDataBean> pointList;
    /**
     * Market snapshot of the current contract; null when none is cached or received yet or when
     * permission checks fail, and every ladder and total path checks for that.
     */
    private MarketContract mi;
    /**
     * Holding entry of the current contract shown in the bottom row; needed by the close-all
     * action.
     */
    private OrderStatusInfo orderStatusInfo;
    private final String exchangeNo_LME = "LME";
    /**
     * Decimal places used to format every ladder price, copied from the contract in
     * initPointListData.
     */
    private int dotNum;
    private LinearLayoutManager linearLayoutManager;
    /**
     * These starting values only apply until the first layout or scroll replaces them with real
     * visible positions.
     */
    private int rvStartVisibleItem = 55; //recycleview 可见起始条目位置
    private int rvLastVisibleItem = 65; //recycleview 可见结束条目位置
    /**
     * Index of the row flagged as current price; handler message 0 updates it and addPointList
     * shifts it when rows are prepended.
     */
    private int currPricePosi = 61; //最新价条目位置
    /**
     * Number of rows that fit on screen, measured after each ladder rebuild and used to centre the
     * current-price row.
     */
    private int pointListShowItem = 10; //条目的个数

    /**
     * Rebuilds the ladder around the usable price from getPrice: one centre row, up to 60 rows one
     * tick below each other and 60 rows one tick above, each tick taken from
     * TradeUtil.getUpperTick at that price. Example: price 100 with tick 0.5 gives rows 70.0 to
     * 130.0, 121 in all. Without a snapshot, a contract or a usable price, it shows 120 blank rows
     * and hides the jump button.
     */
    private void initPointListData() {
        pointList.clear();
        if (mi == null || contractInfo == null) {
            for (int i = 0; i < 120; i++) {
                PointDataBean pdb = new PointDataBean();
                pointList.add(pdb);
            }
            adapter.notifyDataSetChanged();
            tvTabCurrPrice.setVisibility(View.GONE);
            return;
        }
        String currPrice = getPrice(mi);
        // Captured as a final copy for the layout listener below, which runs later.
        final String lmePrice = currPrice;
        dotNum = contractInfo.getFDotNum();
        if (!CommonUtils.isCurrPriceEmpty(currPrice)) {
            PointDataBean currpdb = new PointDataBean();
            currpdb.setPrice(ArithDecimal.formatDouNum(currPrice, dotNum));
            // The centre row is flagged as current only when its price came from currPrice rather
            // than from the bid, ask or previous-close fallbacks.
            currpdb.setCurrPrice(currPrice.equals(mi.currPrice));
            pointOrderModel.checkPrice(currpdb, mi);
            pointOrderModel.checkGuadan(currpdb, selectInfoGuadanList);
            pointList.add(currpdb);
            double upStartPrice = DataCastUtil.stringToDouble(currPrice);
            // Steps downward one tick at a time and stops before reaching zero or below. Example:
            // price 2.0 with tick 0.5 adds 1.5, 1.0 and 0.5, then 0.0 ends the loop.
            for (int i = 1; i <= 60; i++) {
                PointDataBean pdb = new PointDataBean();
                upStartPrice = ArithDecimal.sub(upStartPrice, TradeUtil.getUpperTick(contractInfo, upStartPrice));
                if (upStartPrice <= 0.0) {
                    break;
                }
                pdb.setPrice(ArithDecimal.formatDouNum(String.valueOf(upStartPrice), dotNum));
                pointOrderModel.checkPrice(pdb, mi);
                pointOrderModel.checkGuadan(pdb, selectInfoGuadanList);
                pointList.add(pdb);
            }
            double downStartPrice = DataCastUtil.stringToDouble(currPrice);
            for (int i = 1; i <= 60; i++) {
                PointDataBean pdb = new PointDataBean();
                downStartPrice = ArithDecimal.add(downStartPrice, TradeUtil.getUpperTick(contractInfo, downStartPrice));
                pdb.setPrice(ArithDecimal.formatDouNum(String.valueOf(downStartPrice), dotNum));
                pointOrderModel.checkPrice(pdb, mi);
                pointOrderModel.checkGuadan(pdb, selectInfoGuadanList);
                pointList.add(pdb);
            }
            // After sorting, the highest price is at the top of the list: addPointList inserts
            // rising prices at index 0 and appends falling prices at the end.
            Collections.sort(pointList, new PointOrderSortByPrice());
            adapter.notifyDataSetChanged();
            // Positions are only valid after the new rows are laid out, so centring waits for the
            // next global layout and removes the listener at once so it runs one time per rebuild.
            rvPointlist.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rvPointlist.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int dazhou = linearLayoutManager.findFirstVisibleItemPosition();
                    int zuizhou = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: first visible 0 and last visible 11 give 12 rows on screen.
                    pointListShowItem = zuizhou - dazhou + 1;
                    for (int i = 0; i < pointList.size(); i++) {
                        if (DataCastUtil.stringToDouble(lmePrice) == DataCastUtil.stringToDouble(pointList.get(i).getPrice())) {
                            rvStartVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                            int midPos = pointListShowItem / 2;
                            // If the centre row is at or below the first visible row, the list
                            // scrolls forward to i plus half a screen, which leaves the centre row
                            // near the middle. Example: i 60 with 12 rows on screen gives midPos
                            // 6, window 54 to 66, and a scroll to 66, clamped to the last index.
                            if (rvStartVisibleItem <= i){
                                //向下走midPos个位置
                                rvStartVisibleItem = (i + midPos) - pointListShowItem;
                                rvLastVisibleItem = i + midPos;
                                if (pointList.size() - 1 >= rvLastVisibleItem) {
                                    linearLayoutManager.scrollToPosition(rvLastVisibleItem);
                                } else {
                                    linearLayoutManager.scrollToPosition(pointList.size() - 1);
                                }
                            }else {
                                rvStartVisibleItem = i - midPos;
                                rvLastVisibleItem = rvStartVisibleItem + pointListShowItem;
                                linearLayoutManager.scrollToPosition(rvStartVisibleItem);
                            }
                            tvTabCurrPrice.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
            });
        } else {
            for (int i = 0; i < 120; i++) {
                PointDataBean pdb = new PointDataBean();
                pointList.add(pdb);
            }
            adapter.notifyDataSetChanged();
            tvTabCurrPrice.setVisibility(View.GONE);
        }
    }
    //item的buy guadan数量点击
    @Override
    public void onBuyGuadanClick(PointDataBean pdb) {
        if (pdb == null || CommonUtils.isEmpty(pdb.getBuyGuadan())) {
            return;
        }
        // While a confirmation window is open, cancel taps are ignored.
        if (isCheckWindowShow) {
            return;
        }
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));//没有接收到合约信息，请稍后重试
            return;
        }
        if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
            ToastUtil.showShort(getString(R.string.orderpage_pointcancelorder_forbid));//LME目前暂不支持点价下单或撤单，如有相关需求请联系老板
            return;
        }
        String orderPrice = pdb.getPrice();
        selectCancelInfoList.clear();
        for (int i = 0; i < selectInfoGuadanList.size(); i++) {
            OrderResponseInfo orf = selectInfoGuadanList.get(i);
            // Only buy orders ("1") are matched, and a row without a usable price matches nothing.
            if (!CommonUtils.isCurrPriceEmpty(orderPrice) && orf.buySale.equals("1")) {
                // Types "3" and "4" are matched on their trigger price, all others on their order
                // price, so a stop order shows at its trigger row. Prices are compared as doubles
                // parsed from text.
                if (!orf.priceType.equals("3") && !orf.priceType.equals("4")) {
                    if (DataCastUtil.stringToDouble(orderPrice) == DataCastUtil.stringToDouble(orf.orderPrice)) { //普通限价 普通限价跟随
                        selectCancelInfoList.add(orf);
                    }
                } else {
                    if (DataCastUtil.stringToDouble(orderPrice) == DataCastUtil.stringToDouble(orf.triggerPrice)) {  //限价止损 市价止损
                        selectCancelInfoList.add(orf);
                    }
                }
            }
        }
        // China-exchange contracts cancel through energyExchangeTraderOrder, all others through
        // traderOrder; the list is passed even when nothing matched.
        if (isChinaInfo(contractInfo)) {
            energyExchangeTraderOrder.cancelOrderingListCheck(getContext(), selectCancelInfoList);
        } else {
            traderOrder.cancelOrderingListCheck(selectCancelInfoList);
        }
    }

    /**
     * item中的买入数据
     */
    @Override
    public void onBuyNumClick(PointDataBean pdb) {
        if (pdb == null) {
            return;
        }
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));//暂未连接上交易服务器，请稍后重试
            return;
        }
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));//暂未收到该商品信息，无法交易，请稍后重试
            return;
        }
        if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo()) &&
                !PermissionUtils.havePermission(contractInfo)) {
            return;
        }
        if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
            ToastUtil.showShort(getString(R.string.orderpage_pointorder_forbid));//LME目前暂不支持点价下单功能，如有相关需求请联系老板
            return;
        }
        String orderPrice = pdb.getPrice();
        String orderNum = etBuynum.getText().toString();

        if (CommonUtils.isCurrPriceEmpty(orderPrice)) {
            ToastUtil.showShort(getString(R.string.orderpage_no_marketprice));//当前商品没有行情，下单失败
            return;
        }
        if (CommonUtils.isCurrPriceEmpty(orderNum)) {
            ToastUtil.showShort(getString(R.string.orderpage_entrustnum_null));//下单数量不能为空
            return;
        }
        // Marks this as a ladder order so, while the confirmation is shown, the market-order
        // buttons are disabled and the ladder stays touchable.
        isInShijiaOrder = false;
        if (isChinaInfo(contractInfo)) {
            // China-exchange contracts only accept ladder orders with the plain limit type; other
            // types get a toast and send nothing.
            if (priceType == 1) {
                energyExchangeTraderOrder.traderOrderingCheck(getContext(), orderPrice, 1, "1", orderNum, 1, 0, chiCangList, true);
            } else {
                ToastUtil.showShort(getString(R.string.orderpage_alert12));//国内商品普通限价才可点价下单
            }
        } else {
            if (priceType == 1) {  //普通限价
                // Plain limit: the row price is the order price, "0" goes in the second price
                // slot, side "1" is buy, and the quantity comes from etBuynum.
                traderOrder.traderOrderingCheck(orderPrice, "0", 1, "1", orderNum, 1, true);
            } else {  //限价止损 市价止损
                // Stop types: the order price is the row price plus Global.pointOrderSubPrice
                // ticks, and the row price goes in the second slot. Example: row 100, tick 0.5 and
                // pointOrderSubPrice 3 give an order price of 101.5.
                double price = ArithDecimal.mul(Global.pointOrderSubPrice, contractInfo.getFUpperTick());  //几个点
                double orderP = ArithDecimal.add(DataCastUtil.stringToDouble(pdb.getPrice()), price);
                traderOrder.traderOrderingCheck(String.valueOf(orderP), pdb.getPrice(), priceType, "1", orderNum, 1, true);
            }

        }
        // Tells the OrderMsgUpdate handler to write changed quantities into the buy field; it is
        // set even when the type check above only showed a toast.
        isClickBuy = true;
    }

    /**
     * Chooses which quantity field EventBusMainThread updates: true for buy, false for sell.
     */
    private boolean isClickBuy;

    /**
     * item中的卖出数据
     */
    @Override
    public void onSaleNumClick(PointDataBean pdb) {
        if (pdb == null) {
            return;
        }
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));//暂未连接上交易服务器，请稍后重试
            return;
        }
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));//暂未收到该商品信息，无法交易，请稍后重试
            return;
        }
        if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo()) &&
                !PermissionUtils.havePermission(contractInfo)) {
            return;
        }
        if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
            ToastUtil.showShort(getString(R.string.orderpage_pointorder_forbid));//LME目前暂不支持点价下单功能，如有相关需求请联系老板
            return;
        }
        String orderPrice = pdb.getPrice();
        String orderNum = etSalenum.getText().toString();

        if (CommonUtils.isCurrPriceEmpty(orderPrice)) {
            ToastUtil.showShort(getString(R.string.orderpage_no_marketprice));//当前商品没有行情，下单失败
            return;
        }
        if (CommonUtils.isCurrPriceEmpty(orderNum)) {
            ToastUtil.showShort(getString(R.string.orderpage_entrustnum_null));//下单数量不能为空
            return;
        }
        isInShijiaOrder = false;
        if (isChinaInfo(contractInfo)) {
            if (priceType == 1) {
                energyExchangeTraderOrder.traderOrderingCheck(getContext(), orderPrice, 1, "2", orderNum, 1, 0, chiCangList, true);
            } else {
                ToastUtil.showShort(getString(R.string.orderpage_alert12));//国内商品普通限价才可点价下单
            }
        } else {
            if (priceType == 1) {  //普通限价
                traderOrder.traderOrderingCheck(orderPrice, "0", 1, "2", orderNum, 1, true);
            } else {  //限价止损 市价止损
                double price = ArithDecimal.mul(Global.pointOrderSubPrice, contractInfo.getFUpperTick());  //几个点
                // The stop offset is subtracted for sells. Example: row 100, tick 0.5 and
                // pointOrderSubPrice 3 give 98.5.
                double orderP = ArithDecimal.sub(DataCastUtil.stringToDouble(pdb.getPrice()), price);
                traderOrder.traderOrderingCheck(String.valueOf(orderP), pdb.getPrice(), priceType, "2", orderNum, 1, true);
            }
        }
        // Routes the next OrderMsgUpdate quantity into the sell field.
        isClickBuy = false;
    }

    //item的sale guadan数量点击
    @Override
    public void onSaleGuadanClick(PointDataBean pdb) {
        if (CommonUtils.isEmpty(pdb.getSaleGuadan())) {
            return;
        }
        if (isCheckWindowShow) {
            return;
        }
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));//没有接收到合约信息，请稍后重试
            return;
        }
        if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
            ToastUtil.showShort(getString(R.string.orderpage_pointcancelorder_forbid));//LME目前暂不支持点价下单或撤单，如有相关需求请联系老板
            return;
        }
        String orderPrice = pdb.getPrice();
        selectCancelInfoList.clear();
        for (int i = 0; i < selectInfoGuadanList.size(); i++) {
            OrderResponseInfo orf = selectInfoGuadanList.get(i);
            if (!CommonUtils.isCurrPriceEmpty(orderPrice) && orf.buySale.equals("2")) {
                if (!orf.priceType.equals("3") && !orf.priceType.equals("4")) {
                    if (DataCastUtil.stringToDouble(orderPrice) == DataCastUtil.stringToDouble(orf.orderPrice)) { //普通限价 普通限价跟随
                        selectCancelInfoList.add(orf);
                    }
                } else {
                    if (DataCastUtil.stringToDouble(orderPrice) == DataCastUtil.stringToDouble(orf.triggerPrice)) {  //限价止损 市价止损
                        selectCancelInfoList.add(orf);
                    }
                }
            }
        }
        if (isChinaInfo(contractInfo)) {
            energyExchangeTraderOrder.cancelOrderingListCheck(getContext(), selectCancelInfoList);
        } else {
            traderOrder.cancelOrderingListCheck(selectCancelInfoList);
        }
    }

    /**
     * Holdings must be loaded first: the match here sets isHaveInHold, afterGetContractInfo
     * rebuilds market data and the ladder, and getOrderStatusInfoInChiCangList then picks the
     * holding entry and redraws the bottom row.
     */
    private void initData() {
        isHaveInHold = false;
        loadChicangList();
        if (chiCangList != null && chiCangList.size() > 0) {
            if (contractInfo != null) {
                for (int i = 0; i < chiCangList.size(); i++) {
                    // Holdings are matched on exchange number plus contract number joined as one
                    // string.
                    if ((contractInfo.getExchangeNo() + contractInfo.getContractNo())
                            .equals(chiCangList.get(i).exchangeNo + chiCangList.get(i).contractNo)) {
                        isHaveInHold = true;
                        break;
                    }
                }
            }
        }
        afterGetContractInfo();
        getOrderStatusInfoInChiCangList();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void viewListener() {
        etSalenum.setOnTouchListener(this);
        etBuynum.setOnTouchListener(this);
        rvPointlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the indices are resynced with the exact first and last
                // visible rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager != null) {
                    rvStartVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    rvLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager == null) {
                    return;
                }
                rvStartVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                rvLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                LogUtils.i("onScrolled....",rvPointlist.getMaxFlingVelocity() +"   "+rvPointlist.getMinFlingVelocity());
                //滑到顶部或底部时追加数据
                if (dy < 0) {
                    // Moving up with the first row visible prepends 60 higher prices.
                    if (rvStartVisibleItem == 0) {
                        addPointList(true);
                    }
                } else if (dy > 0) {
                    // Moving down with the last row visible appends up to 60 lower prices.
                    if (rvLastVisibleItem == pointList.size() - 1) {
                        addPointList(false);
                    }
                }
                // Every scroll step re-decides whether the jump-to-price button is needed.
                checkCurrPriceIsVisible();
            }
        });
    }

    /**
     * Extends the ladder by up to 60 rows at one end. At the bottom, one tick below the last row
     * is tried first; if that is zero or below, a toast is shown and nothing is added. Example:
     * last row 1.0 with tick 0.5 adds 0.5, and the next step reaches 0.0 and stops.
     */
    private void addPointList(boolean isAddTop) {
        if (!isAddTop) {  //在底部添加数据
            double orderPrice = DataCastUtil.stringToDouble(pointList.get(pointList.size() - 1).getPrice());
            double result = ArithDecimal.sub(orderPrice, TradeUtil.getUpperTick(contractInfo, orderPrice));
            if (result <= 0.0) {
                ToastUtil.showShort(getString(R.string.pointorder_alert3));//已加载到成最小点价
                return;
            }
            for (int i = 1; i <= 60; i++) {
                PointDataBean pdb = new PointDataBean();
                orderPrice = ArithDecimal.sub(orderPrice, TradeUtil.getUpperTick(contractInfo, orderPrice));
                if (orderPrice <= 0.0) {
                    break;
                }
                // Without a market snapshot the new bottom rows stay blank.
                if (mi != null) {
                    pdb.setPrice(ArithDecimal.formatDouNum(orderPrice, dotNum));
                    pointOrderModel.checkGuadan(pdb, selectInfoGuadanList);
                }
                pointList.add(pdb);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        //添加在顶部
        double orderPrice = DataCastUtil.stringToDouble(pointList.get(0).getPrice());
        double addPrice = orderPrice;
        for (int i = 1; i <= 60; i++) {
            PointDataBean pdb = new PointDataBean();
            if (addPrice != 0.0) {
                addPrice = ArithDecimal.add(addPrice, TradeUtil.getUpperTick(contractInfo, addPrice));
                pdb.setPrice(ArithDecimal.formatDouNum(addPrice, dotNum));
                pointOrderModel.checkGuadan(pdb, selectInfoGuadanList);
            }
            pointList.add(0, pdb);
        }
        // Every existing row moved down by 60, so all three stored positions move with them, and
        // the scroll keeps the view near the rows that were on top before.
        rvLastVisibleItem = rvLastVisibleItem + 60;
        rvStartVisibleItem = rvStartVisibleItem + 60;
        currPricePosi = currPricePosi + 60;
        adapter.notifyDataSetChanged();
        linearLayoutManager.scrollToPosition(65);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isCheckWindowShow) {
                return true;
            }
            switch (v.getId()) {
                case R.id.et_buynum:
                    if (keyContentPopupWindow == null) {
                        return true;
                    }
                    orderDefaultNum = etBuynum.getText().toString();
                    etBuynum.setText(null);
                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_entrustcount), etBuynum, null,
                            parentView);
                    break;
                case R.id.et_salenum:
                    if (keyContentPopupWindow == null) {
                        return true;
                    }
                    orderDefaultNum = etSalenum.getText().toString();
                    etSalenum.setText(null);
                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_entrustcount), etSalenum, null,
                            parentView);
                    break;
            }
            // Reports the touch as a click, as Android expects from a view with a custom touch
            // listener.
            v.performClick();
        }
        return true;
    }

    /**
     * 点击
     */
    @OnClick({R.id.tv_pricetype, R.id.tv_shijia_buy, R.id.tv_shijia_sale, R.id.tv_cancel_all,
            R.id.tv_cancel_buyorder, R.id.tv_cancel_saleorder, R.id.tv_pingcang_all, R.id.iv_selectinfo_last_contractinfo,
            R.id.iv_selectinfo_next, R.id.tv_tab_currprice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pricetype:
                // Cycles the type 1 to 3 to 4 and back to 1 and shows the matching label;
                // priceType only ever takes these three values.
                if (priceType == 1) {
                    priceType = 3;
                    tvPricetype.setText(getString(R.string.orderpage_ordercheck_ordertype_xianjia_zhisun2));//限价止损
                } else if (priceType == 3) {
                    priceType = 4;
                    tvPricetype.setText(getString(R.string.orderpage_ordercheck_ordertype_shijia_zhisun2));//市价止损
                } else if (priceType == 4) {
                    priceType = 1;
                    tvPricetype.setText(getString(R.string.orderpage_xianjia));//限价
                }
                break;
            case R.id.tv_shijia_buy:
                afterClickShijia(true);
                break;
            case R.id.tv_shijia_sale:
                afterClickShijia(false);
                break;
            case R.id.tv_cancel_all:
                afterClickCancelGuadan(true, true);
                break;
            case R.id.tv_cancel_buyorder:
                afterClickCancelGuadan(false, true);
                break;
            case R.id.tv_cancel_saleorder:
                afterClickCancelGuadan(false, false);
                break;
            case R.id.tv_pingcang_all:
                afterClickPingcangAll();
                break;
            case R.id.iv_selectinfo_last_contractinfo:
                if (chiCangList == null || chiCangList.size() <= 0) {
                    return;
                }
                afterClickSelectInfo(false);
                break;
            case R.id.iv_selectinfo_next:
                if (chiCangList == null || chiCangList.size() <= 0) {
                    return;
                }
                afterClickSelectInfo(true);
                break;
            case R.id.tv_tab_currprice:
                if (mi == null) {
                    return;
                }
                // Finds the row equal to the usable price and centres it with the same math as the
                // layout listener in initPointListData, but with a smooth scroll.
                String currPrice = getPrice(mi);
                for (int i = 0; i < pointList.size(); i++) {
                    if (DataCastUtil.stringToDouble(currPrice) == DataCastUtil.stringToDouble(pointList.get(i).getPrice())) {
                        rvStartVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        int midPos = pointListShowItem / 2;
                        if (rvStartVisibleItem <= i) {
                            //向下走midPos个位置
                            rvStartVisibleItem = (i + midPos) - pointListShowItem;
                            rvLastVisibleItem = i + midPos;
                            if (pointList.size() - 1 >= rvLastVisibleItem) {
                                rvPointlist.smoothScrollToPosition(rvLastVisibleItem);
                            } else {
                                rvPointlist.smoothScrollToPosition(pointList.size() - 1);
                            }
                        } else {
                            rvStartVisibleItem = i - midPos;
                            rvLastVisibleItem = rvStartVisibleItem + pointListShowItem;
                            rvPointlist.smoothScrollToPosition(rvStartVisibleItem);
                        }
                        tvTabCurrPrice.setVisibility(View.GONE);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * 市价下单
     *
     * @param buySale 买卖标识
     */
    private void afterClickShijia(boolean buySale) {
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));//暂未连接上交易服务器，请稍后重试
            return;
        }
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));//暂未收到该商品信息，无法交易，请稍后重试
            return;
        }
        if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
            ToastUtil.showShort(getString(R.string.orderpage_pointorder_forbid));//LME目前暂不支持点价下单功能，如有相关需求请联系老板
            return;
        }
        String orderNum = buySale ? etBuynum.getText().toString() : etSalenum.getText().toString();
        if (CommonUtils.isCurrPriceEmpty(orderNum)) {
            ToastUtil.showShort(getString(R.string.orderpage_entrustnum_null));//下单数量不能为空
            return;
        }
        // Set before the exchange check, so quantity updates target the tapped side even when no
        // order is sent.
        isClickBuy = buySale;
        if (isChinaInfo(contractInfo)) {
            ToastUtil.showShort(getString(R.string.orderpage_alert11));//国内商品暂没有开放市价单
        } else {
            // Lets the market buttons stay clickable and locks the ladder while the confirmation
            // is shown.
            isInShijiaOrder = true;
            traderOrder.traderOrderingCheck(null, null, 2, buySale ? "1" : "2", orderNum, 1, Global.gNeedOrderComfirm);
        }
    }

    /**
     * 一键平仓
     */
    private void afterClickPingcangAll() {
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));//暂未连接上交易服务器，请稍后重试
            return;
        }
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));//暂未收到该商品信息，无法交易，请稍后重试
            return;
        }
        if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
            ToastUtil.showShort(getString(R.string.orderpage_pointorder_forbid));//LME目前暂不支持点价下单功能，如有相关需求请联系老板
            return;
        }
        if (orderStatusInfo != null) {
            if (isChinaInfo(contractInfo)) {
                loadChicangList();
                energyExchangeTraderOrder.pingCangOrderingCheck(getContext(), orderStatusInfo, chiCangList, true, true);
            } else {
                traderOrder.pingCangOrderingCheck(orderStatusInfo, true);
            }
        }
    }

    /**
     * 撤单
     *
     * @param cancelAll   是否全部撤单
     * @param isBuySaleDi true：撤买单  false：撤卖单
     */
    private void afterClickCancelGuadan(boolean cancelAll, boolean isBuySaleDi) {
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));//没有接收到合约信息，请稍后重试
            return;
        }
        if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
            ToastUtil.showShort(getString(R.string.orderpage_pointcancelorder_forbid));//LME目前暂不支持点价下单或撤单，如有相关需求请联系老板
            return;
        }
        selectCancelInfoList.clear();
        if (cancelAll) {  //所有撤单
            if (isChinaInfo(contractInfo)) {
                // Cancel-all hands over selectInfoGuadanList itself, not the filtered scratch
                // list.
                energyExchangeTraderOrder.cancelOrderingListCheck(getContext(), selectInfoGuadanList);
            } else {
                traderOrder.cancelOrderingListCheck(selectInfoGuadanList);
            }
        } else {
            for (int i = 0; i < selectInfoGuadanList.size(); i++) {
                if (isBuySaleDi) { //买
                    if (selectInfoGuadanList.get(i).buySale.equals("1")) {
                        selectCancelInfoList.add(selectInfoGuadanList.get(i));
                    }
                } else {  //卖
                    if (selectInfoGuadanList.get(i).buySale.equals("2")) {
                        selectCancelInfoList.add(selectInfoGuadanList.get(i));
                    }
                }
            }
            if (isChinaInfo(contractInfo)) {
                energyExchangeTraderOrder.cancelOrderingListCheck(getContext(), selectCancelInfoList);
            } else {
                traderOrder.cancelOrderingListCheck(selectCancelInfoList);
            }
        }
    }

    /**
     * 选择持仓信息
     *
     * @param isAddPosi true：addposition   false:removePosition
     */
    private void afterClickSelectInfo(boolean isAddPosi) {
        loadChicangList();
        // The current holding and contract are cleared first, so if the reload finds no holdings
        // both stay null.
        orderStatusInfo = null;
        contractInfo = null;
        isHaveInHold = true;
        if (chiCangList == null || chiCangList.size() <= 0) {
            return;
        }
        if (chiCangList.size() >= mIndex + 1) {  //防止下标越界
            if (isAddPosi) { //position++
                if (mIndex + 1 == chiCangList.size()) {
                    mIndex = 0;
                } else {
                    mIndex = mIndex + 1;
                }
            } else {  //position--
                if (mIndex > 0) {
                    mIndex = mIndex - 1;
                } else if (mIndex == 0) {
                    mIndex = chiCangList.size() - 1;
                }
            }
        } else {
            mIndex = 0;
        }
        orderStatusInfo = chiCangList.get(mIndex);
        if (orderStatusInfo == null) {
            return;
        }
        buySale = orderStatusInfo.buySale;
        // The contract is looked up among futures first, then among options, by exchange number
        // plus contract number.
        contractInfo = futuresDao.getContractInfoByPrimaryKey(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo);
        if (contractInfo == null) {
            contractInfo = optionsDao.getContractInfoByPrimaryKey(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo);
        }
        if (contractInfo != null) {
            // The global futures flag is true for any exchange TradeUtil does not count as China,
            // and the order page is told through EventBus type 0 that the contract changed.
            Global.isShowGlobalFutures = !TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo());
            TradeUtil.setToContractInfoList(contractInfo);
            //当点击持仓信息里的下一个或上一个时，发送消息通知下单页的合约已变化
            EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(0, null));
        }
        // The ladder and market data are rebuilt for the new contract before the bottom row is
        // redrawn.
        afterGetContractInfo();
        setBottomUpdate();
    }

    /**
     * 实时推送的数据进来提示
     */
    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof MarketInfo) {  //行情
            // Until a snapshot exists, the first tick whose code equals the contract number is
            // adopted; its exchange code and code are overwritten with the contract's, a failed
            // permission check discards it, and a posted runnable refreshes the totals and
            // rebuilds the ladder. Every tick without a snapshot ends at the return below.
            if (mi == null) {
                if (contractInfo != null) {
                    String listenerToCodeStr = contractInfo.getContractNo();
                    if (listenerToCodeStr.equals(((MarketContract) o).code)) {
                        mi = (MarketContract) o;
                        mi.exchangeCode = contractInfo.getExchangeNo();
                        mi.code = contractInfo.getContractNo();
                        if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo()) &&
                                !PermissionUtils.havePermission(contractInfo, true)) {
                            mi = null;
                        }
                        if (pointOrderHandler != null) {
                            pointOrderHandler.post(() -> {
                                updateTotalNum();
                                if (pointOrderModel != null) {
                                    initPointListData();
                                }
                            });
                        }
                    }
                }
                return;
            }
            //单品行情
            if (!mi.code.equals(((MarketContract) o).code)) {
                return;
            }
            // Ticks within 1000 ms of the last accepted one are dropped. Example: accepted at 0
            // ms, a tick at 800 ms is dropped and one at 1200 ms is accepted.
            if (System.currentTimeMillis() - systemCurrTime <= 1000) {
                return;
            }
            systemCurrTime = System.currentTimeMillis();
            mi = (MarketContract) o;
            if (pointOrderHandler != null) {
                pointOrderHandler.sendEmptyMessage(0);
            }
        } else if (o instanceof TraderTag) {  //交易
            TraderTag tt = (TraderTag) o;
            // Type 205 asks the handler to reload holdings (message 1).
            if (tt.mType == 205) {  //刷新持仓信息
                if (pointOrderHandler != null) {
                    pointOrderHandler.sendEmptyMessage(1);
                }
            }
            // Any of these six types asks the handler to reload working orders (message 2).
            if (tt.mType == 213
                    || tt.mType == 214
                    || tt.mType == 203
                    || tt.mType == 212
                    || tt.mType == 208
                    || tt.mType == 209) {  //刷新挂单
                if (pointOrderHandler != null) {
                    LogUtils.i("update......","tag.mType:" +tt.mType);
                    pointOrderHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * 请求合约信息后调用
     */
    private void afterGetContractInfo() {
        if (contractInfo != null) {  //info不为空
            Global.gContractInfoForOrder = contractInfo;
            mi = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            Global.reqMarketMyScollList.clear();
            Global.reqMarketMyScollList.add(contractInfo.getExchange_Contract());
            MarketDataFeedFactory.getInstances().doreqMarket(Global.MARKETTIMEINTERVAL);
            // A contract that fails the exchange permission check keeps no snapshot, so the ladder
            // stays blank.
            if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo()) &&
                    !PermissionUtils.havePermission(contractInfo, true)) {
                mi = null;
            }
        } else {
            mi = null;
        }
        // The event carries the main contract once after one was resolved, otherwise the current
        // contract, which may be null.
        if (isMainContract) {
            isMainContract = false;
            //当点击主力合约时，发送消息通知下单页，传递主力合约的合约信息，否则下单页操作的是具体的月份合约，买卖盘是某个月份的合约显示，点击价格或者设置浮动价格，弹出询问框却显示是主力合约；
            EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(1, mainContractInfo));
        } else {
            //当合约或合约信息没有接收到时，发送消息通知下单页实时行情为空
            EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(1, contractInfo));
        }
        // Totals and working orders are refreshed before the ladder rebuild, which reads
        // selectInfoGuadanList to mark each row.
        updateTotalNum();
        updateTotalGuadan();

        initPointListData();
    }

    /**
     * 计算买卖手数
     */
    private void updateTotalNum() {
        int fiveMarketBuy = 0;
        int fiveMarketSale = 0;
        if (mi != null) {
            fiveMarketBuy = (CommonUtils.isEmpty(mi.buyNumber) ? 0 : Integer.parseInt(mi.buyNumber)) +
                    (CommonUtils.isEmpty(mi.buyNumber2) ? 0 : Integer.parseInt(mi.buyNumber2)) +
                    (CommonUtils.isEmpty(mi.buyNumber3) ? 0 : Integer.parseInt(mi.buyNumber3)) +
                    (CommonUtils.isEmpty(mi.buyNumber4) ? 0 : Integer.parseInt(mi.buyNumber4)) +
                    (CommonUtils.isEmpty(mi.buyNumber5) ? 0 : Integer.parseInt(mi.buyNumber5));
            fiveMarketSale = (CommonUtils.isEmpty(mi.saleNumber) ? 0 : Integer.parseInt(mi.saleNumber)) +
                    (CommonUtils.isEmpty(mi.saleNumber2) ? 0 : Integer.parseInt(mi.saleNumber2)) +
                    (CommonUtils.isEmpty(mi.saleNumber3) ? 0 : Integer.parseInt(mi.saleNumber3)) +
                    (CommonUtils.isEmpty(mi.saleNumber4) ? 0 : Integer.parseInt(mi.saleNumber4)) +
                    (CommonUtils.isEmpty(mi.saleNumber5) ? 0 : Integer.parseInt(mi.saleNumber5));
        }
        // Each view is null-checked, and a null view is skipped.
        if (tvTotalFivemarketBuynum != null) {
            tvTotalFivemarketBuynum.setText(String.valueOf(fiveMarketBuy));  //五档买单总数
        }
        if (tvTotalFivemarketSalenum != null) {
            tvTotalFivemarketSalenum.setText(String.valueOf(fiveMarketSale)); //五档卖单总数
        }
    }

    /**
     * 计算挂单总数
     */
    private void updateTotalGuadan() {
        loadGuadanList();  //加载挂单

        int buyGuadanTotal = 0;
        int saleGuadanTotal = 0;
        if (!selectInfoGuadanList.isEmpty()) {
            for (int i = 0; i < selectInfoGuadanList.size(); i++) {
                OrderResponseInfo ogr = selectInfoGuadanList.get(i);
                if (ogr != null) {
                    if (ogr.buySale.equals("1")) { //买单
                        buyGuadanTotal += (DataCastUtil.stringToInt(ogr.orderNumber) - DataCastUtil.stringToInt(ogr.filledNumber));
                    } else if (ogr.buySale.equals("2")) {  //卖单
                        saleGuadanTotal += (DataCastUtil.stringToInt(ogr.orderNumber) - DataCastUtil.stringToInt(ogr.filledNumber));
                    }
                }
            }
        }

        if (tvTotalBuyorder != null) {
            tvTotalBuyorder.setText(String.valueOf(buyGuadanTotal));  //挂单总数
        }
        if (tvTotalSaleorder != null) {
            tvTotalSaleorder.setText(String.valueOf(saleGuadanTotal)); //挂单总数
        }
    }

    /**
     * 获取持仓列表合约匹配的对应OrderStatusInfo
     */
    private void getOrderStatusInfoInChiCangList() {
        orderStatusInfo = null;
        if (chiCangList == null || chiCangList.size() == 0 || contractInfo == null) {
            //底下显示区域设定
            setBottomUpdate();
            return;
        }
        for (int i = 0; i < chiCangList.size(); i++) {
            if ((chiCangList.get(i).exchangeNo + chiCangList.get(i).contractNo)
                    .equals(contractInfo.getExchangeNo() + contractInfo.getContractNo())) {
                orderStatusInfo = chiCangList.get(i);
                mIndex = i;
                break;
            }
        }
        if (orderStatusInfo != null) {
            buySale = orderStatusInfo.buySale;
        }
        //底下显示区域设定
        setBottomUpdate();
    }

    /**
     * 底下显示区域设定
     */
    private void setBottomUpdate() {
        if (llSelectinfoShowhold == null) {
            return;
        }
        if (orderStatusInfo != null && contractInfo != null) {
            //若有持仓信息设置显示
            llSelectinfoShowhold.setVisibility(View.VISIBLE);
            tvSelectinfoNohold.setVisibility(View.GONE);
            tvSelectinfoProfit.setText(CommonUtils.dataFormat("0", orderStatusInfo.floatProfit + ""));
            // The price pattern comes from Global.tickLengthhashMap for the holding's contract,
            // with -1 passed when no entry exists.
            String tickLength = CommonUtils.dataFormatPattern(Global.tickLengthhashMap.get(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo) == null ?
                    -1 : Global.tickLengthhashMap.get(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo).intValue(), 1);
            // Buy and sell holdings read different open-price and quantity fields; any other side
            // value leaves them unchanged.
            if (Constants.TRADE_BUYSALE_BUY.equals(orderStatusInfo.buySale)) {
                tvSelectinfoPrice.setText(CommonUtils.dataFormat(tickLength, orderStatusInfo.buyHoldOpenPrice));
                tvSelectinfoNum.setText(orderStatusInfo.buyHoldNumber);
                tvSelectinfoBuysale.setText(R.string.orderpage_buy);
                tvSelectinfoBuysale.setTextColor(-48566); //红色
            } else if (Constants.TRADE_BUYSALE_SALE.equals(orderStatusInfo.buySale)) {
                tvSelectinfoPrice.setText(CommonUtils.dataFormat(tickLength, orderStatusInfo.saleHoldOpenPrice));
                tvSelectinfoNum.setText(orderStatusInfo.saleHoldNumber);
                tvSelectinfoBuysale.setText(R.string.orderpage_sale);
                tvSelectinfoBuysale.setTextColor(-16733637); //绿色
            }
            // The profit colour follows the sign of floatProfit, with a third colour for exactly
            // zero.
            if (orderStatusInfo.floatProfit > 0.0) {
                tvSelectinfoProfit.setTextColor(-48566);
            } else if (orderStatusInfo.floatProfit < 0.0) {
                tvSelectinfoProfit.setTextColor(-16733637);
            } else {
                tvSelectinfoProfit.setTextColor(-14073768);
            }
        } else {
            if (isHaveInHold) {  //曾经有持仓，现在没有了
                llSelectinfoShowhold.setVisibility(View.VISIBLE);
                tvSelectinfoNohold.setVisibility(View.GONE);
                tvSelectinfoBuysale.setText("--");
                tvSelectinfoNum.setText("--");
                tvSelectinfoPrice.setText("--");
                tvSelectinfoProfit.setText("--");
                tvSelectinfoBuysale.setTextColor(-14073768);
                tvSelectinfoProfit.setTextColor(-14073768);
            } else {
                llSelectinfoShowhold.setVisibility(View.GONE);
                tvSelectinfoNohold.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 加载持仓列表
     */
    private void loadChicangList() {
        try {
            chiCangList.clear();
            if (traderDataFeed == null) {
                return;
            }
            if (traderDataFeed.getFloatingProfit() == null) {
                return;
            }
            chiCangList.addAll(traderDataFeed.getFloatingProfit().getChicangList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取挂单数据
     */
    private void loadGuadanList() {
        if (traderDataFeed == null) {
            return;
        }
        guadanList = traderDataFeed.getGuadanInfoList();
        getSelectInfoGuodanList();
    }

    /**
     * 获取当前的哪些挂单list
     */
    private void getSelectInfoGuodanList() {
        selectInfoGuadanList.clear();
        if (guadanList == null || guadanList.size() == 0) {
            return;
        }
        if (contractInfo != null && contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
            return;
        }
        for (int i = 0; i < guadanList.size(); i++) {
            OrderResponseInfo ogr = guadanList.get(i);
            if (contractInfo != null && ogr != null && (contractInfo.getExchangeNo() + contractInfo.getContractNo()).equals(ogr.exchangeCode + ogr.code)) {
                //单个品种，但品种也有多个挂单，不光指买或者卖，不过pointOrder到时候自己过滤去符合的买和卖，也有可能不符合（数量有变化）
                selectInfoGuadanList.add(ogr);
            }
        }
    }

    /**
     * Removes the feed observers and nulls the model; parentView is kept so onCreateView can reuse
     * it and register the observers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed.getFloatingProfit().deleteObserver(this);
        }
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
        }
        if (energyExchangeTraderOrder != null) {
            energyExchangeTraderOrder = null;
        }
        pointOrderModel = null;
    }

    /**
     * 设置默认下单量
     */
    private void setDefaultOrderNum() {
        if (CommonUtils.isEmpty(etBuynum.getText().toString())) {
            etBuynum.setText(orderDefaultNum);
        }
        SharePrefUtil.put(getActivity(), "pointorder_buynum", etBuynum.getText().toString());

        if (CommonUtils.isEmpty(etSalenum.getText().toString())) {
            etSalenum.setText(orderDefaultNum);
        }
        SharePrefUtil.put(getActivity(), "pointorder_salenum", etSalenum.getText().toString());
    }

    /**
     * Callers must pass a non-null contract, since its exchange number is read at once.
     */
    private boolean isChinaInfo(ContractInfo contractInfo) {
        if (TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the trade confirmation window of traderOrder if it is showing when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
            traderOrder.getTradeCheckWindow().hidePopupWindow();
        }
    }

    /**
     * Only confirmation-window events of type 0 change the controls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMainThread(EventBusUtil.CheckOrderWindowsShow event) {
        if (event.getType() == 0) {
            CheckOrderWindowShow(event.getisWindowsShow());
        }
    }

    //是否显示确认弹框 进行各种事件控制
    private void CheckOrderWindowShow(boolean isCheckWindowShow) {
        this.isCheckWindowShow = isCheckWindowShow;
        if (isCheckWindowShow) {
            tvCancelAll.setClickable(false);
            tvPingcangAll.setClickable(false);
            tvCancelSaleorder.setClickable(false);
            tvCancelBuyorder.setClickable(false);
            ivSelectinfoLastContractinfo.setClickable(false);
            ivSelectinfoNext.setClickable(false);
            tvPricetype.setClickable(false);
            if (isInShijiaOrder) {
                tvShijiaBuy.setClickable(true);
                tvShijiaSale.setClickable(true);
                rvPointlist.setCanTouch(false);
            } else {
                tvShijiaBuy.setClickable(false);
                tvShijiaSale.setClickable(false);
                rvPointlist.setCanTouch(true);
            }
        } else {
            tvCancelAll.setClickable(true);
            tvPingcangAll.setClickable(true);
            tvCancelSaleorder.setClickable(true);
            tvCancelBuyorder.setClickable(true);
            ivSelectinfoLastContractinfo.setClickable(true);
            ivSelectinfoNext.setClickable(true);
            tvPricetype.setClickable(true);
            tvShijiaBuy.setClickable(true);
            tvShijiaSale.setClickable(true);
            rvPointlist.setCanTouch(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusMainThread(EventBusUtil.OrderMsgUpdate updateOrderMsg) {
        if (updateOrderMsg.getInfoType() == 0) {
            if (updateOrderMsg.getClickType() == 2) {
                if (isClickBuy) {
                    etBuynum.setText(updateOrderMsg.getUpdatedData());
                } else {
                    etSalenum.setText(updateOrderMsg.getUpdatedData());
                }
            }
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a destroyed fragment
     * alive; every message is dropped once the fragment has been collected.
     */
    private static class PointOrderHandler extends Handler {
        private WeakReference<PointOrderFragment2> weakReference;
        private PointOrderFragment2 pointOrderFragment;

        PointOrderHandler(PointOrderFragment2 activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            pointOrderFragment = weakReference.get();
            switch (msg.what) {
                // Each row's partial data is cleared and refilled from the current snapshot, and
                // the row flagged as current price updates currPricePosi and the jump button.
                case 0:  //实时数据要计算，五档买卖的手数要更新
                    pointOrderFragment.updateTotalNum();
                    for (int i = 0; i < pointOrderFragment.pointList.size(); i++) {
                        PointDataBean pdb = pointOrderFragment.pointList.get(i);
                        pdb.clearPartData();
                        if (pointOrderFragment.pointOrderModel != null) {
                            pointOrderFragment.pointOrderModel.setCurrPrice(pdb, pointOrderFragment.mi);
                            pointOrderFragment.pointOrderModel.checkPrice(pdb, pointOrderFragment.mi);
                            if (pdb.isCurrPrice()) {
                                pointOrderFragment.currPricePosi = i;
                                pointOrderFragment.checkCurrPriceIsVisible();
                            }
                        }
                    }
                    pointOrderFragment.adapter.notifyDataSetChanged();
                    break;
                // Looks for a holding of the current contract, preferring one whose side equals
                // buySale; if none matches that side, the last matching entry is kept.
                // isHaveInHold is only recomputed when a contract and holdings list exist.
                case 1: //刷新持仓
                    pointOrderFragment.loadChicangList();
                    if (pointOrderFragment.contractInfo == null || pointOrderFragment.chiCangList == null) {
                        pointOrderFragment.orderStatusInfo = null;
                    } else {
                        pointOrderFragment.orderStatusInfo = null;
                        for (int i = 0; i < pointOrderFragment.chiCangList.size(); i++) {
                            if ((pointOrderFragment.contractInfo.getExchangeNo() + pointOrderFragment.contractInfo.getContractNo())
                                    .equals(pointOrderFragment.chiCangList.get(i).exchangeNo + pointOrderFragment.chiCangList.get(i).contractNo)) {
                                pointOrderFragment.orderStatusInfo = pointOrderFragment.chiCangList.get(i);
                                if (pointOrderFragment.chiCangList.get(i).buySale.equals(pointOrderFragment.buySale)) {
                                    pointOrderFragment.orderStatusInfo = pointOrderFragment.chiCangList.get(i);
                                    break;
                                }
                            }
                        }
                        pointOrderFragment.isHaveInHold = pointOrderFragment.orderStatusInfo != null ? true : false;
                    }
                    pointOrderFragment.setBottomUpdate();
                    break;
                // Reloads the working orders and totals, then lets the model re-mark every row's
                // working-order counts.
                case 2:  //刷新挂单
                    pointOrderFragment.updateTotalGuadan();
                    if (pointOrderFragment.pointOrderModel != null) {
                        pointOrderFragment.pointOrderModel.updateGuadan(pointOrderFragment.pointList, pointOrderFragment.selectInfoGuadanList);
                    }
                    pointOrderFragment.adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Shows the jump button only when a current price exists and currPricePosi lies outside the
     * visible window. Example: window 54 to 66 hides it for position 61 and shows it for position
     * 70.
     */
    private void checkCurrPriceIsVisible() {
        LogUtils.i("checkCurrPriceIsVisible...", "currPricePosi:" + currPricePosi + "   rvStartVisibleItem:" + rvStartVisibleItem
                + "   rvLastVisibleItem:" + rvLastVisibleItem);

        if (tvTabCurrPrice == null) {
            return;
        }
        if (mi == null || CommonUtils.isEmpty(mi.currPrice)) {
            tvTabCurrPrice.setVisibility(View.GONE);
            return;
        }
        if (currPricePosi >= rvStartVisibleItem && currPricePosi <= rvLastVisibleItem) {
            tvTabCurrPrice.setVisibility(View.GONE);
        } else {
            tvTabCurrPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取最新行情中有效价格
     */
    private String getPrice(MarketInfo mkif) {
        String currPrice = mkif.currPrice;

        return !CommonUtils.isCurrPriceEmpty(currPrice) ? currPrice :
                (!CommonUtils.isCurrPriceEmpty(mkif.buyPrice) ? mkif.buyPrice :
                        (!CommonUtils.isCurrPriceEmpty(mkif.salePrice) ? mkif.salePrice :
                                (!CommonUtils.isCurrPriceEmpty(mkif.oldClose) ? mkif.oldClose
                                        : null)));
    }
}
