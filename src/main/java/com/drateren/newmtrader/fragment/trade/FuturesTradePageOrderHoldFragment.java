/*
 * Shows the trading account's open positions in a list and lets a long-press either close the
 * selected position or open a popup form for a conditional stop-loss/take-profit request.
 * TraderDataFeed and its floating-profit object call update() as Observer; update only records
 * state and posts messages to FuturesHoldHandler, which rebuilds chiCangList on the UI thread and
 * refreshes the adapter. While the form is open the fragment also observes the market data feed,
 * so mi and the form's current-price text follow the selected contract. Clicks are routed by the
 * DialogTag type on the view: 8 for the long-press action list, 11 for the form and its toggles,
 * 15 for the summary dialog whose confirm sends the request. selectedInfo, contractInfo, info and
 * the form views are shared across these steps and must be set in that order.
 */
package com.drateren.newmtrader.fragment.trade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.drateren.beans.Constants;
import com.drateren.beans.LoginResponseInfo;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.beans.OrderTypeCheck;
import com.drateren.beans.YingSunListResponseInfo;
import com.drateren.beans.YingSunRequestInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.ZhiYingSunSetActivity;
import com.drateren.newmtrader.adapter.FuturesTradeOrderHolderAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.CustomYingSunDialog;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.TradeChangedEvent;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnFuturesHoldItemClickListener;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.EnergyExchangeTraderOrder;
import com.drateren.newmtrader.socketserver.trader.TraderOrder;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.DialogTag;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.option.OptionAUtils;
import com.drateren.newmtrader.utils.option.OptionUtils;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * < 持仓 >
 */
public class FuturesTradePageOrderHoldFragment extends BaseFragment implements Observer,
        OnRecyclerViewItemClickListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Position list; viewListener sets its height once after the first layout pass so it fits
     * below the title row.
     */
    @BindView(R.id.rv_hold)
    RecyclerView rvHold;

    /**
     * Its measured height, minus llTitle's, becomes rvHold's height when the host is MainActivity.
     */
    @BindView(R.id.ll_hold)
    LinearLayout llHold;//总布局
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Flips Global.isShowGlobalFutures in onClick; it is shown only while
     * Global.canShowShanghaiEnergy is true, which initData, afterShowHoldPage and the
     * CanShowChinaFuture event each re-apply.
     */
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    /**
     * The four title labels are rewritten by changeTabName; the keping and todayhold columns are
     * hidden in the global view and shown otherwise.
     */
    @BindView(R.id.trader_order_hold_title_holdprofit)
    TextView traderOrderHoldTitleHoldprofit;
    @BindView(R.id.trader_order_hold_title_holdopenprice)
    TextView traderOrderHoldTitleHoldopenprice;
    @BindView(R.id.trader_order_hold_title_keping)
    TextView traderOrderHoldTitleKeping;
    @BindView(R.id.trader_order_hold_title_todayhold)
    TextView traderOrderHoldTitleTodayhold;

    /**
     * Built in initView and passed both to rvHold and to the adapter, so both work with the same
     * layout manager.
     */
    MyRecyclerLinearLayoutManager myRecyclerLinearLayoutManager;
    private View parentView;
    private FuturesTradeOrderHolderAdapter adapter;
    private FuturesDao futuresDao;
    private OptionsDao optionsDao;
    /**
     * Created once in initView and never reassigned; loadChicangList clears and refills this same
     * instance, and the adapter is built with it, so each reload is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<OrderStatusInfo> chiCangList;
    /**
     * Looked up on long-press by exchangeNo + contractNo, futures table first and options table
     * second; its tick fields drive the key pad and the tick-multiple checks on confirm.
     */
    private ContractInfo contractInfo;
    /**
     * On-screen key pad for the form fields, whose input type is set to TYPE_NULL so the system
     * keyboard never opens for them.
     */
    private KeyContentPopupWindow keyContentPopupWindow;
    /**
     * Position chosen by the last long-press; read by the form, getCanUseHoldNum, calculateYingSun
     * and the market branch of update, and set to null after the summary dialog is confirmed.
     */
    private OrderStatusInfo selectedInfo;
    private PopupWindow popupWindow;
    /**
     * Form views taken from CustomYingSunDialog each time the form opens; they stay null until the
     * first opening, and onTouch and calculateYingSun use them without their own null checks.
     */
    private EditText yingsunNumEditText;
    private EditText yingsunZhiSunPriceEditText;
    private EditText yingsunZhiSunDotEditText;
    private EditText yingsunZhiYingPriceEditText;
    private EditText yingsunZhiYingDotEditText;
    private TextView yingsunBuySellTextView;
    private TextView yingsunOrderTypeTextView;
    private TextView yingsunValidityTextView;
    private AutofitTextView yingsunContractTextView;
    private AutofitTextView yingsunPriceTextView;
    private TextView yingsunZhiSunMoneyTextView;
    private TextView yingsunZhiYingMoneyTextView;
    private CheckBox cbZhisunTrigger, cbZhiyingTrigger;
    /**
     * 1 or 2, reset to 2 each time the form opens; value 1 enables the two dot fields and the
     * price-offset branch marked as limit in calculateYingSun. It is sent as the request's
     * orderType string.
     */
    private int yingsunOrderType = 2;
    /**
     * 0 for today or 1 for forever; chooses the validity text in the form and summary and is sent
     * as isPermanent.
     */
    private int yingsunValidData = 0;
    /**
     * Quantity still free for a new request; recomputed by getCanUseHoldNum when the form opens,
     * on form confirm and on summary confirm, and used as the cap in the quantity key pad
     * callback.
     */
    private int canUseHoldNum = 0;
    /**
     * Close helpers passed in through newInstance; onClick uses the energy variant whenever
     * TradeUtil.isEnergyInfo(selectedInfo) is true.
     */
    private TraderOrder traderOrder;
    private EnergyExchangeTraderOrder energyExchangeTraderOrder;
    /**
     * Single slot for the current dialog: the action list from the long-press, later the summary
     * dialog; each new dialog first dismisses one still showing. updateYingSunPrice writes only
     * while this is non-null.
     */
    private Dialog alertDialog;

    /**
     * Cache for calculateYingSun, keyed by contractNo alone and filled lazily on first use for a
     * contract, so the database is read once per contract for the fragment's life.
     */
    private HashMap<String, ProductDot> productDots;

    private OnFuturesHoldItemClickListener onFuturesHoldItemClickListener;

    /**
     * Values read from getDotList (upperTick, lowerTick, dotNum) plus the two derived by
     * calculateYingSun: dotValue, the money per price point, and unit, the price of one tick.
     */
    private class ProductDot {
        double dotValue = 0;
        double lowerTick = 0;
        double upperTick = 0;
        int dotNum = 0;
        double unit = 0;
    }

    /**
     * Item clicks and long-presses call this listener without a null check, so the host has to set
     * it before the list can be touched.
     */
    public void setOnFuturesHoldItemClickListener(OnFuturesHoldItemClickListener onFuturesHoldItemClickListener) {
        this.onFuturesHoldItemClickListener = onFuturesHoldItemClickListener;
    }

    /**
     * Counter for the request's localNo. initData loads it from preferences, or starts from the
     * current date string followed by "001" at the first request of a day; setYingSunOrder uses
     * it, increments it and saves it.
     */
    private long yingsunLocalNo;        //止盈止损本地单号

    // 行情
    private MarketContract mi;

    TraderDataFeed traderDataFeed;

    /**
     * Request built when the form is confirmed and consumed when the summary is confirmed; it is
     * set to null after the summary confirm so a stale request is not sent twice.
     */
    private YingSunRequestInfo info;

    /**
     * Time of the last throttled refresh post in update, in milliseconds.
     */
    private long lastTime;

    /**
     * Stores both order helpers on the new instance before any view exists, because the close
     * actions in onClick use them directly.
     */
    public static FuturesTradePageOrderHoldFragment newInstance(TraderOrder traderOrder, EnergyExchangeTraderOrder energyExchangeTraderOrder) {
        FuturesTradePageOrderHoldFragment fragment = new FuturesTradePageOrderHoldFragment();
        fragment.getTraderOrder(traderOrder, energyExchangeTraderOrder);
        return fragment;
    }

    /**
     * Sets the two order helper fields and returns nothing; newInstance calls it once.
     */
    public void getTraderOrder(TraderOrder traderOrder, EnergyExchangeTraderOrder energyExchangeTraderOrder) {
        this.traderOrder = traderOrder;
        this.energyExchangeTraderOrder = energyExchangeTraderOrder;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_futurestradepageorderhold;
    }

    /**
     * The order matters: initView creates the handler, the feed subscription and chiCangList;
     * initData fills the list; setAdapter then passes that list and the layout manager to the
     * adapter; viewListener sizes rvHold. Calling setAdapter earlier would hand the adapter null
     * fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        setAdapter();
        viewListener();
        return parentView;
    }

    /**
     * Carries work posted from update onto the main looper. It keeps only a WeakReference, so a
     * pending message does not hold a destroyed fragment, and every case first checks that the
     * reference is still set.
     */
    private static class FuturesHoldHandler extends Handler {
        private WeakReference<FuturesTradePageOrderHoldFragment> weakReference;

        FuturesHoldHandler(FuturesTradePageOrderHoldFragment futuresTradePageOrderHoldFragment) {
            weakReference = new WeakReference<>(futuresTradePageOrderHoldFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }
            // Message 0 reloads the list, retries the options check and redraws; 1 pushes mi's
            // current price into the form; 2 reloads and redraws without the options check.
            switch (msg.what) {
                case 0:
                    weakReference.get().loadChicangList();
                    weakReference.get().handleOptions();
                    weakReference.get().adapter.notifyDataSetChanged();
                    break;
                case 1:
                    // mi is null when no matching quote arrived or the exchange needs a permission
                    // the user lacks; the price text is then left as it was.
                    if (weakReference.get().mi != null) {
                        weakReference.get().updateYingSunPrice(weakReference.get().mi.code, weakReference.get().mi.currPrice);
                    }
                    break;
                case 2:
                    weakReference.get().loadChicangList();
                    weakReference.get().adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Sets up the list view and the trade-feed subscription. The handler is assigned before
     * addObserver so that an update arriving right after subscribing already has a handler to post
     * to.
     */
    private void initView() {
        myRecyclerLinearLayoutManager = new MyRecyclerLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvHold.setLayoutManager(myRecyclerLinearLayoutManager);
        rvHold.setHasFixedSize(true);
        rvHold.setItemAnimator(new DefaultItemAnimator());
        rvHold.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rvHold.setFocusableInTouchMode(false);
        rvHold.setFocusable(false);
        tvSwitch.setOnClickListener(this);
        // 初始化handler
        baseHandler = new FuturesHoldHandler(this);
        //订阅账户交易信息
        if (traderDataFeed == null) {
            traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        }
        // Subscribes to both the feed and its floating-profit object; onDestroyView removes both,
        // and the market data subscription is handled separately by the form.
        traderDataFeed.addObserver(this);
        traderDataFeed.getFloatingProfit().addObserver(this);
        futuresDao = new FuturesDao(getActivity());
        optionsDao = new OptionsDao(getActivity());
        productDots = new HashMap<>();
        chiCangList = new ArrayList<>();
        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getActivity(), null);
    }

    /**
     * Guard so handleOptions runs its check only once; it is set back to true when the list is
     * still empty or when the user picks retry in the failure dialog.
     */
    boolean isFirst = true;

    /**
     * Fills the list, sets the titles and switch for the current Global flags, runs the options
     * check and restores the local-number counter.
     */
    private void initData() {
        loadChicangList();
        changeTabName(Global.isShowGlobalFutures);
        if (Global.canShowShanghaiEnergy) {
            tvSwitch.setVisibility(View.VISIBLE);
        } else {
            tvSwitch.setVisibility(View.GONE);
        }
        handleOptions();
        // The counter is stored as a string under "yingsunLocalNo". If the saved value contains
        // today's date string it is reused; otherwise, or when nothing is saved, the counter
        // starts again at today's date string followed by "001", so a saved D005 on day D gives 5
        // and a saved value from another day gives D001.
        String yingsunLocalNoString = (String) SharePrefUtil.get(getActivity(), "yingsunLocalNo", "");
        if (CommonUtils.isEmpty(yingsunLocalNoString)) {
            yingsunLocalNo = Long.parseLong(DateUtils.getCurrentDate1() + "001");
        } else {
            if (!yingsunLocalNoString.contains(DateUtils.getCurrentDate1())) {
                yingsunLocalNo = Long.parseLong(DateUtils.getCurrentDate1() + "001");
            } else {
                yingsunLocalNo = Long.parseLong(yingsunLocalNoString);
            }
        }
    }

    /**
     * Runs OptionAUtils.checkList on the held positions once; on success the callback asks the
     * feed to refresh the account, filled, hold, order and queue lists.
     */
    final void handleOptions() {
        if (isFirst) {
            isFirst = false;
        } else {
            return;
        }
        // An empty list resets isFirst, so the next handler message 0 tries again once positions
        // have loaded.
        if (chiCangList == null || chiCangList.isEmpty()) {
            isFirst = true;
            return;
        }
        // When Global.isNeedOptionDialog is false, isFirst stays false and the check is not
        // attempted again.
        if (!Global.isNeedOptionDialog) {
            return;
        }
        OptionAUtils.checkList(chiCangList, getActivity(), new OptionUtils.DownOptionsCall() {
            @Override
            public void downloaded() {
                traderDataFeed.refreshAccountList();
                traderDataFeed.refreshFilledTotalList();
                traderDataFeed.refreshHoldTotalList();
                traderDataFeed.refreshOrderList();
                traderDataFeed.refreshQueueList();
            }

            @Override
            public void downFail(String no) {
                // A failure code equal to "no1" ends quietly; any other code opens a
                // non-cancelable dialog.
                if (no.equals("no1")) {
                    return;
                }
                // The confirm-labelled button resets isFirst and reruns handleOptions; the
                // cancel-labelled button sets Global.isNeedOptionDialog to false so later calls
                // return early.
                new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle(getString(R.string.dialog_title_optionfailed)).setMessage(getString(R.string.dialog_message_reload_option)).setNegativeButton(getString(R.string.dialog_button_confirm), (dialog, which) -> {
                    isFirst = true;
                    dialog.dismiss();
                    handleOptions();
                }).setPositiveButton(getString(R.string.dialog_button_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    Global.isNeedOptionDialog = false;
                }).show();
            }
        });
    }

    /**
     * Builds the adapter over chiCangList and the shared feed, registers this fragment for item
     * clicks and long-presses, then applies the current selection through updateSelect.
     */
    private void setAdapter() {
        adapter = new FuturesTradeOrderHolderAdapter(getActivity(), R.layout.item_futurestradeorderhold, chiCangList, myRecyclerLinearLayoutManager, traderDataFeed);
        adapter.setOnRecyclerViewItemClickListener(this);
        rvHold.setAdapter(adapter);
        adapter.updateSelect();
    }

    private void viewListener() {
        //设置里层滑动和外层滑动的冲突,动态设置rvHold的高度为 总高度-标题(llTitle)高度
        ViewTreeObserver viewTreeObserver = rvHold.getViewTreeObserver();
        // One-shot listener: it removes itself after the first global layout, so setting rvHold's
        // height does not call it again on every later layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (llHold != null && llTitle != null) {
                    // Only inside MainActivity is rvHold resized to the parent height minus the
                    // title height; other hosts keep the layout's own height.
                    if (getActivity() instanceof MainActivity) {
                        int parentHeight = llHold.getMeasuredHeight();
                        int titleHeight = llTitle.getMeasuredHeight();
                        ViewGroup.LayoutParams params = rvHold.getLayoutParams();
                        params.height = parentHeight - titleHeight;
                        rvHold.setLayoutParams(params);
                    }
                }
                rvHold.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Posts TradePageRefreshEvent(false) on touch down and TradePageRefreshEvent(true) on up
        // or cancel; returning false leaves all touch handling to the RecyclerView itself.
        rvHold.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
                        break;
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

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

    /**
     * Rebuilds chiCangList from the floating-profit list with one of two filters. When Shanghai
     * energy may be shown and the global view is off, only China-exchange positions are kept;
     * otherwise China-exchange positions are dropped. For positions on exchanges A (China) and B
     * (not China), the first mode lists A and the second lists B.
     */
    private void loadChicangList() {
        try {
            if (traderDataFeed == null || chiCangList == null) {
                return;
            }
            if (traderDataFeed.getFloatingProfit() == null) {
                return;
            }
            ArrayList<OrderStatusInfo> localList = traderDataFeed.getFloatingProfit().getChicangList();
            // Cleared before filling, so a null or empty source list leaves chiCangList empty
            // rather than holding the last contents.
            chiCangList.clear();
            if (localList != null && localList.size() > 0) {
                if (Global.canShowShanghaiEnergy && !Global.isShowGlobalFutures) {
                    for (int i = 0; i < localList.size(); i++) {
                        if (TradeUtil.isChinaExchangeNo(localList.get(i).exchangeNo)) {
                            chiCangList.add(localList.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < localList.size(); i++) {
                        if (TradeUtil.isChinaExchangeNo(localList.get(i).exchangeNo)) {
                            continue;
                        }
                        chiCangList.add(localList.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads first and returns the fragment's own list instance, so later reloads change what the
     * caller holds.
     */
    public ArrayList<OrderStatusInfo> getHoldList() {
        loadChicangList();
        return chiCangList;
    }

    /**
     * Also stops observing the market data feed, in case the form was still open when the view was
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MarketDataFeedFactory.getInstances().deleteObserver(this);
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed.getFloatingProfit().deleteObserver(this);
        }
    }

    /**
     * Only sets fields and posts handler messages; list reloads and view changes happen later in
     * FuturesHoldHandler. For type 205 with more than 10 positions, posts are throttled to one per
     * second: notifications at 0, 400 and 1100 ms post at 0 and 1100 ms. With 10 or fewer
     * positions every notification posts.
     */
    @Override
    public void update(Observable o, Object arg) {
        try {
            if (arg instanceof TraderTag) {
                TraderTag traderTag = (TraderTag) arg;
                if (traderTag.mType == 205) {
                    // 刷新
                    if (baseHandler != null && chiCangList != null) {
                        if (System.currentTimeMillis() - lastTime >= 1000 || chiCangList.size() <= 10) {
                            lastTime = System.currentTimeMillis();
                            baseHandler.sendEmptyMessage(0);
                        }
                    }
                } else if (traderTag.mType == 219) {
                    // Type 219 posts message 2 with no throttle and no options check.
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(2);
                    }
                }
            } else if (arg instanceof MarketInfo) {
                // 行情更新
                if (selectedInfo == null) {
                    return;
                }
                // Market updates count only when their code equals the selected position's
                // contractNo, so quotes for other contracts leave mi untouched.
                if (selectedInfo.contractNo.equals(((MarketContract) arg).code)) {
                    if (PermissionUtils.isStrictPermission(selectedInfo.exchangeNo) && !PermissionUtils.havePermission(selectedInfo.exchangeNo, true)) {
                        mi = null;
                    } else {
                        mi = (MarketContract) arg;
                    }
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item taps are forwarded to the host with the tapped position.
     */
    @Override
    public void OnRvItemClickListener(int position) {
        //合约走势tab点事件
        onFuturesHoldItemClickListener.onHoldItemClick(chiCangList.get(position));
    }

    /**
     * Forwards the position to the host like a tap, then needs a connected feed and contract data
     * before it shows the three-action list dialog.
     */
    @Override
    public void OnRvItemLongClickListener(int position) {
        onFuturesHoldItemClickListener.onHoldItemClick(chiCangList.get(position));
        //长按实现平仓对价的弹出框，以及保留对价、示价和止盈止损事件
        synchronized (chiCangList) {
            try {
                if (chiCangList == null) {
                    return;
                }
                if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
                    ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }
                selectedInfo = chiCangList.get(position);
                // Contract rows are keyed by exchangeNo + contractNo; without a row from either
                // table no dialog is shown, because later steps read contractInfo's tick fields.
                contractInfo = futuresDao.getContractInfoByPrimaryKey(selectedInfo.exchangeNo + selectedInfo.contractNo);
                if (contractInfo == null) {
                    contractInfo = optionsDao.getContractInfoByPrimaryKey(selectedInfo.exchangeNo + selectedInfo.contractNo);
                }
                if (contractInfo == null) {
                    ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                    return;
                }

                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // The list dialog offers close at counter price, close at shown price and the
                // stop-loss/take-profit form, in top, middle and bottom order.
                CustomDialog customDialog = new CustomDialog(getActivity());
                alertDialog = customDialog.createListDialog(getString(R.string.orderpage_duijia_pingcang), getString(R.string.orderpage_shijia_pingcang), getString(R.string.orderpage_shijia_zhiyingsun), true);
                customDialog.getConfirmBtn().setOnClickListener(this);
                customDialog.getCancelBtn().setOnClickListener(this);
                customDialog.getYingSunBtn().setOnClickListener(this);

                // All three buttons share one DialogTag(8); onClick first picks the block by tag
                // type, then the action by view id.
                DialogTag dialogTag = new DialogTag(8);
                customDialog.getConfirmBtn().setTag(dialogTag);
                customDialog.getCancelBtn().setTag(dialogTag);
                customDialog.getYingSunBtn().setTag(dialogTag);

                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches by view: the exchange switch first, then views carrying a DialogTag; a view
     * without a tag does nothing. Block 8 handles the action list, 11 the form, 15 the summary
     * dialog.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        // Flipping the flag changes which positions loadChicangList keeps, so titles, list and
        // adapter are updated together, and ClickOrderPageEvent(0, null) tells other listeners.
        if (v.getId() == R.id.tv_switch) {
            if (Global.canShowShanghaiEnergy) {
                Global.isShowGlobalFutures = !Global.isShowGlobalFutures;
                changeTabName(Global.isShowGlobalFutures);
                loadChicangList();
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(0, null));
            }
            return;
        }
        DialogTag dialogTag = (DialogTag) v.getTag();
        if (dialogTag == null) {
            return;
        }
        // The action list is closed before any action runs, so a new dialog or form opens alone.
        if (dialogTag.mType == 8) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // Energy positions go to the energy helper, which also receives the full list; others
            // go to traderOrder with true, the same call the middle button makes with false.
            if (v.getId() == R.id.dialog_btn_top_order) {
                //对价平仓
                if (TradeUtil.isEnergyInfo(selectedInfo)) {
                    energyExchangeTraderOrder.pingCangOrderingCheck(getActivity(), selectedInfo, chiCangList, true, false);
                } else {
                    traderOrder.pingCangOrderingCheck(selectedInfo, true);
                }
                return;
            } else if (v.getId() == R.id.dialog_btn_middle_order) {
                //示价平仓
                if (TradeUtil.isEnergyInfo(selectedInfo)) {
                    // Energy positions cannot be closed at the shown price; only a toast is shown.
                    ToastUtil.showShort(getString(R.string.chinaexchange_trade_check1));
                } else {
                    traderOrder.pingCangOrderingCheck(selectedInfo, false);
                }
            } else if (v.getId() == R.id.dialog_btn_bottom_order) {
                //止盈止损设置
                if (TradeUtil.isEnergyInfo(selectedInfo)) {
                    // Energy positions cannot use the form.
                    ToastUtil.showShort(getString(R.string.chinaexchange_trade_check2));
                    return;
                }
                try {
                    // Quantity, order type 2 and validity 0 are reset each time. With no free
                    // quantity the set-up activity opens instead of the form; LME positions, or an
                    // already sent request (Global.gYingSunHasSet), block the form with a toast.
                    canUseHoldNum = getCanUseHoldNum();
                    yingsunOrderType = 2;
                    yingsunValidData = 0;
                    if (canUseHoldNum <= 0) {
                        Intent intent = new Intent(getActivity(), ZhiYingSunSetActivity.class);
                        startActivity(intent);
                        return;
                    }
                    if (selectedInfo.exchangeNo.equals("LME")) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check1));
                        return;
                    }
                    if (Global.gYingSunHasSet) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check2));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Subscribed so the popup's price follows the market. The subscription ends when
                // the popup closes.
                MarketDataFeedFactory.getInstances().addObserver(this);

                // The form is a PopupWindow; its dismiss callback ends the market subscription and
                // hides the key pad, so closing it by any route leaves no observer behind.
                CustomYingSunDialog popupWindowUtil = new CustomYingSunDialog(getActivity());

                popupWindow = popupWindowUtil.createEditTextDialog(getString(R.string.dialog_title_zhiyingsun), getString(R.string.dialog_button_confirm), getString(R.string.dialog_button_cancel), true);
                popupWindowUtil.getConfirmBtn().setOnClickListener(this);
                popupWindowUtil.getCancelBtn().setOnClickListener(this);
                popupWindowUtil.setDialogDismiss(() -> {
                    MarketDataFeedFactory.getInstances().deleteObserver(this);
                    if (keyContentPopupWindow != null) {
                        keyContentPopupWindow.dismiss();
                    }
                });
                // DialogTag(11) goes on both form buttons and on the two toggle texts, so all four
                // are handled by block 11.
                DialogTag dialogTag1 = new DialogTag(11);
                popupWindowUtil.getConfirmBtn().setTag(dialogTag1);
                popupWindowUtil.getCancelBtn().setTag(dialogTag1);
                yingsunContractTextView = popupWindowUtil.getYingsunContractTextView();
                yingsunBuySellTextView = popupWindowUtil.getYingsunBuySellTextView();
                yingsunPriceTextView = popupWindowUtil.getYingsunPriceTextView();
                yingsunZhiSunPriceEditText = popupWindowUtil.getYingsunZhiSunPriceEditText();
                yingsunZhiSunDotEditText = popupWindowUtil.getYingsunZhiSunDotEditText();
                yingsunZhiYingPriceEditText = popupWindowUtil.getYingsunZhiYingPriceEditText();
                yingsunZhiYingDotEditText = popupWindowUtil.getYingsunZhiYingDotEditText();
                yingsunNumEditText = popupWindowUtil.getYingsunNumEditText();
                yingsunOrderTypeTextView = popupWindowUtil.getYingsunOrderTypeTextView();
                yingsunValidityTextView = popupWindowUtil.getYingsunValidityTextView();
                yingsunZhiSunMoneyTextView = popupWindowUtil.getYingsunZhiSunMoneyTextView();
                yingsunZhiYingMoneyTextView = popupWindowUtil.getYingsunZhiYingMoneyTextView();
                cbZhisunTrigger = popupWindowUtil.getYingsunZhiSunCheckBox();
                cbZhiyingTrigger = popupWindowUtil.getYingsunZhiYingCheckBox();

                //输入框不让键盘输入
                yingsunZhiSunPriceEditText.setInputType(InputType.TYPE_NULL);
                yingsunZhiSunDotEditText.setInputType(InputType.TYPE_NULL);
                yingsunZhiYingPriceEditText.setInputType(InputType.TYPE_NULL);
                yingsunZhiYingDotEditText.setInputType(InputType.TYPE_NULL);
                yingsunNumEditText.setInputType(InputType.TYPE_NULL);
                // Touches on these fields reach onTouch, which marks the field and opens the key
                // pad set up for it.
                yingsunZhiSunPriceEditText.setOnTouchListener(this);
                yingsunZhiSunDotEditText.setOnTouchListener(this);
                yingsunZhiYingPriceEditText.setOnTouchListener(this);
                yingsunZhiYingDotEditText.setOnTouchListener(this);
                yingsunNumEditText.setOnTouchListener(this);

                yingsunOrderTypeTextView.setOnClickListener(this);
                yingsunOrderTypeTextView.setTag(dialogTag1);
                yingsunValidityTextView.setOnClickListener(this);
                yingsunValidityTextView.setTag(dialogTag1);

                if (selectedInfo != null) {
                    // A snapshot left over from an earlier selection is dropped so the form never
                    // shows another contract's price.
                    if (mi != null) {
                        if (mi.code.compareTo(selectedInfo.contractNo) != 0) {
                            mi = null;
                        }
                    }
                    // Global.contractMarketMap is keyed by exchangeNo + contractNo; for exchanges
                    // without strict permission both price fields start at the stored current
                    // price. alertDialog still holds the dismissed action list here, which
                    // satisfies updateYingSunPrice's non-null check.
                    if (Global.contractMarketMap.containsKey(selectedInfo.exchangeNo + selectedInfo.contractNo)) {
                        if (!PermissionUtils.isStrictPermission(selectedInfo.exchangeNo)) {
                            String contractCurrPrice = Objects.requireNonNull(Global.contractMarketMap.get(selectedInfo.exchangeNo + selectedInfo.contractNo)).currPrice;
                            updateYingSunPrice(selectedInfo.contractNo, contractCurrPrice);
                            yingsunZhiSunPriceEditText.setText(contractCurrPrice);
                            yingsunZhiYingPriceEditText.setText(contractCurrPrice);
                        }
                    }
                    yingsunContractTextView.setText(selectedInfo.contractName);
                    // The quantity starts at the full free amount either way; only the side
                    // label's color differs, red for the buy constant and green otherwise.
                    if (selectedInfo.buySale.compareTo(Constants.TRADE_BUYSALE_BUY) == 0) {
                        yingsunBuySellTextView.setTextColor(getResources().getColor(R.color.market_content_text_red_color));
                        yingsunNumEditText.setText(String.valueOf(canUseHoldNum));
                    } else {
                        yingsunBuySellTextView.setTextColor(getResources().getColor(R.color.market_content_text_green_color));
                        yingsunNumEditText.setText(String.valueOf(canUseHoldNum));
                    }
                    // The side label is picked by comparing with the literal "买", separately from
                    // the constant used for the color.
                    if (selectedInfo.buySale.equals("买")) {
                        yingsunBuySellTextView.setText(R.string.orderpage_buy);
                    } else {
                        yingsunBuySellTextView.setText(R.string.orderpage_sale);
                    }
                    //计算预估止盈止损
                    calculateYingSun();
                }
            }
        }
        // Form block: cancel and a successful confirm both reach the cleanup at the end, which
        // closes the key pad and popup and unsubscribes; each validation failure returns early so
        // the popup stays open for correction.
        if (dialogTag.mType == 11) {
            // The keyboard is hidden through the focused view's window token; a missing focus
            // throws inside requireNonNull and is only logged.
            if (v.getId() == R.id.dialog_btn_cancel) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(getActivity().getCurrentFocus()).getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 取消按钮
            } else if (v.getId() == R.id.dialog_btn_confirm) {
                // Checks run in a fixed order and stop at the first failure with its own toast:
                // quantity present, not "0", within the fresh free amount; at least one side
                // checked; a price for each checked side; a dot value for each checked side with
                // order type 1; tick multiples; price against current price; order type supported;
                // formatted length.
                try {
                    String num = yingsunNumEditText.getText().toString().trim();
                    String zhiSunPrice = yingsunZhiSunPriceEditText.getText().toString().trim();
                    String zhiSunDot = yingsunZhiSunDotEditText.getText().toString().trim();
                    String zhiYingPrice = yingsunZhiYingPriceEditText.getText().toString().trim();
                    String zhiYingDot = yingsunZhiYingDotEditText.getText().toString().trim();
                    canUseHoldNum = getCanUseHoldNum();
                    if (CommonUtils.isEmpty(num)) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check3));
                        return;
                    }
                    // Only the exact string "0" is caught here; a value that does not parse as an
                    // integer throws and ends in the outer catch with toast check23.
                    if (num.compareTo("0") == 0) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check4));
                        return;
                    }
                    if (Integer.parseInt(num) > canUseHoldNum) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check5) + canUseHoldNum);
                        return;
                    }
                    if (!cbZhisunTrigger.isChecked() && !cbZhiyingTrigger.isChecked()) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check6));
                        return;
                    }
                    if (cbZhisunTrigger.isChecked() && CommonUtils.isEmpty(zhiSunPrice)) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check7));
                        return;
                    }
                    if (cbZhiyingTrigger.isChecked() && CommonUtils.isEmpty(zhiYingPrice)) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check8));
                        return;
                    }
                    if (yingsunOrderType == 1) {
                        if (cbZhisunTrigger.isChecked() && CommonUtils.isEmpty(zhiSunDot)) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check9));
                            return;
                        }
                        if (cbZhiyingTrigger.isChecked() && CommonUtils.isEmpty(zhiYingDot)) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check10));
                            return;
                        }
                    }

                    // Price of one tick: FLowerTick divided by 10 to the power FDotNum, so a tick
                    // of 5 with 2 decimals gives 0.05. Zero cannot divide the checks below, so
                    // confirm stops.
                    double dotNum = ArithDecimal.div(contractInfo.getFLowerTick(), Math.pow(10, contractInfo.getFDotNum()));
                    if (dotNum == 0) {
                        ToastUtil.showShort(getString(R.string.orderpage_uppertick_errow));
                        return;
                    }
                    // Step size in tick units: the fractional part of FUpperTick divided by one
                    // tick's price, plus its integer part; with FUpperTick 0.25 and a tick of 0.05
                    // this gives 0 + 5 = 5.
                    double upperTickIntergal = ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(contractInfo.getFUpperTick(), Math.floor(contractInfo.getFUpperTick())), dotNum), Math.floor(contractInfo.getFUpperTick()));        // 跳动点换算值
                    // Same conversion for FUpperTick2, used instead for prices below FTickPrice
                    // when both FTickPrice and this value are positive.
                    double upperTickReercive = ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(contractInfo.getFUpperTick2(), Math.floor(contractInfo.getFUpperTick2())), dotNum), Math.floor(contractInfo.getFUpperTick2()));        // 反正跳动点换算值
                    double fTickPrice = contractInfo.getFTickPrice();

                    // 判断输入的止损价的刻度值是否是最小刻度的整数倍
                    if (cbZhisunTrigger.isChecked()) {
                        try {
                            double zhisunprice = Double.parseDouble(zhiSunPrice);
                            double upperTickOnCheck = (fTickPrice > 0 && upperTickReercive > 0 && zhisunprice < fTickPrice) ? upperTickReercive : upperTickIntergal;
                            // The entered price is converted the same way and must be a whole
                            // number of steps. With a tick of 0.05 and step 5: 10.25 gives 10 + 5
                            // = 15, 15/5 = 3 and passes; 12.35 gives 12 + 7 = 19, 19/5 = 3.8 and
                            // is rejected.
                            double newUnit = ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(zhisunprice, (int) zhisunprice), dotNum), (int) zhisunprice);
                            double result = ArithDecimal.div(newUnit, upperTickOnCheck);
                            if (ArithDecimal.sub(result, Math.floor(result)) != 0) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check12));
                                return;
                            }
                        } catch (Exception e) {
                            // A price that does not parse as a double gets its own toast instead
                            // of the generic one.
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check13));
                            return;
                        }
                    }
                    // 判断输入的止盈价的刻度值是否是最小刻度的整数倍
                    if (cbZhiyingTrigger.isChecked()) {
                        try {
                            double zhiyingPrice = Double.parseDouble(zhiYingPrice);
                            double upperTickOnCheck = (fTickPrice > 0 && upperTickReercive > 0 && zhiyingPrice < fTickPrice) ? upperTickReercive : upperTickIntergal;
                            double newUnit = ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(zhiyingPrice, (int) zhiyingPrice), dotNum), (int) zhiyingPrice);
                            double result = ArithDecimal.div(newUnit, upperTickOnCheck);
                            if (ArithDecimal.sub(result, Math.floor(result)) != 0) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check15));
                                return;
                            }
                        } catch (Exception e) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check16));
                            return;
                        }
                    }

                    // Decimal length for the contract from Global.tickLengthhashMap, or -1 when
                    // absent or null; the resulting pattern formats the two order prices below and
                    // in the summary.
                    int dotLength = -1;
                    if (Global.tickLengthhashMap.containsKey(selectedInfo.exchangeNo + selectedInfo.contractNo)) {
                        Integer value = Global.tickLengthhashMap.get(selectedInfo.exchangeNo + selectedInfo.contractNo);
                        if (value != null) {
                            dotLength = value;
                        }
                    }
                    String tickLengthStr = CommonUtils.dataFormatPattern(dotLength, 1);     //最小变动价位的格式化值
                    //预估止盈止损的价格
                    double orderPriceZhiSun = 0;
                    double orderPriceZhiYing = 0;
                    String buySale = "";
                    String validTime = "";
                    String conditionZhiSun = "";
                    String conditionZhiYing = "";
                    // Buy holding: stop-loss fires at or below its price and take-profit at or
                    // above. For order type 1 each order price is the trigger converted by
                    // ArithDecimal minus dots times FUpperTick, then converted back; for type 2
                    // both stay 0.
                    if (selectedInfo.buySale.compareTo(Constants.TRADE_BUYSALE_BUY) == 0) {
                        //买持
                        //买还是卖
                        buySale = getString(R.string.orderpage_buy);
                        conditionZhiSun = "<=";
                        conditionZhiYing = ">=";
                        String priceZhiSunSub = CommonUtils.isEmpty(zhiSunPrice) ? "0" : zhiSunPrice;
                        String priceZhiYingSub = CommonUtils.isEmpty(zhiYingPrice) ? "0" : zhiYingPrice;
                        double zhiSun = Double.parseDouble(priceZhiSunSub);
                        double zhiYing = Double.parseDouble(priceZhiYingSub);
                        double unit = contractInfo.getFUpperTick();
                        if (yingsunOrderType == 1) {
                            String priceZhiSunDotSub = CommonUtils.isEmpty(zhiSunDot) ? "0" : zhiSunDot;
                            String priceZhiYingDotSub = CommonUtils.isEmpty(zhiYingDot) ? "0" : zhiYingDot;
                            double zhiSunDotSub = Double.parseDouble(priceZhiSunDotSub);
                            double zhiYingDotSub = Double.parseDouble(priceZhiYingDotSub);
                            orderPriceZhiSun = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(zhiSun, dotNum) - ArithDecimal.mul(zhiSunDotSub, unit), dotNum);
                            orderPriceZhiYing = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(zhiYing, dotNum) - ArithDecimal.mul(zhiYingDotSub, unit), dotNum);
                        }
                        // The current price comes from the form text, filled from the market map
                        // or from mi. For a buy holding the stop-loss has to be below it and the
                        // take-profit above it: at current 100 a stop-loss of 101 is rejected.
                        // Empty text skips this check.
                        String currPrice = yingsunPriceTextView.getText().toString().trim();
                        if (!CommonUtils.isEmpty(currPrice)) {
                            double currPriceSub = Double.parseDouble(currPrice);
                            if (cbZhisunTrigger.isChecked() && currPriceSub <= zhiSun) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check19));
                                return;
                            } else if (cbZhiyingTrigger.isChecked() && currPriceSub >= zhiYing) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check20));
                                return;
                            }
                        }
                    } else {
                        //卖持
                        //买还是卖
                        buySale = getString(R.string.orderpage_sale);
                        // Sell holding mirrors the buy branch: conditions reversed, dot offsets
                        // added, and the stop-loss must be above and the take-profit below the
                        // current price.
                        conditionZhiSun = ">=";
                        conditionZhiYing = "<=";
                        String priceZhiSunSub = CommonUtils.isEmpty(zhiSunPrice) ? "0" : zhiSunPrice;
                        String priceZhiYingSub = CommonUtils.isEmpty(zhiYingPrice) ? "0" : zhiYingPrice;
                        double zhiSun = Double.parseDouble(priceZhiSunSub);
                        double zhiYing = Double.parseDouble(priceZhiYingSub);
                        double unit = contractInfo.getFUpperTick();
                        if (yingsunOrderType == 1) {
                            String priceZhiSunDotSub = CommonUtils.isEmpty(zhiSunDot) ? "0" : zhiSunDot;
                            String priceZhiYingDotSub = CommonUtils.isEmpty(zhiYingDot) ? "0" : zhiYingDot;
                            double zhiSunDotSub = Double.parseDouble(priceZhiSunDotSub);
                            double zhiYingDotSub = Double.parseDouble(priceZhiYingDotSub);
                            orderPriceZhiSun = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(zhiSun, dotNum) + ArithDecimal.mul(zhiSunDotSub, unit), dotNum);
                            orderPriceZhiYing = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(zhiYing, dotNum) + ArithDecimal.mul(zhiYingDotSub, unit), dotNum);
                        }
                        String currPrice = yingsunPriceTextView.getText().toString().trim();
                        if (!CommonUtils.isEmpty(currPrice)) {
                            double currPriceSub = Double.parseDouble(currPrice);
                            if (cbZhisunTrigger.isChecked() && currPriceSub >= zhiSun) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check21));
                                return;
                            } else if (cbZhiyingTrigger.isChecked() && currPriceSub <= zhiYing) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check22));
                                return;
                            }
                        }
                    }
                    //是否支持对应类型的订单
                    String commondityNo = futuresDao.getFuturesCommodityNo(selectedInfo.exchangeNo + selectedInfo.contractNo);
                    // Commodity number falls back from the futures table to the options table and
                    // then to the contract number itself, so the support check always gets a
                    // value.
                    if (commondityNo == null) {
                        commondityNo = optionsDao.getOptionsCommodityNo(selectedInfo.exchangeNo + selectedInfo.contractNo);
                    }
                    if (commondityNo == null) {
                        commondityNo = selectedInfo.contractNo;
                    }
                    if (!OrderTypeCheck.checkIsSupportOrderType(selectedInfo.exchangeNo, commondityNo, yingsunOrderType, 1, false, false)) {
                        ToastUtil.showLong(getString(R.string.orderpage_notsupport_ordertype));
                        return;
                    }
                    LogUtils.e("sky----------orderPriceZhiSun = " + orderPriceZhiSun + " ----------orderPriceZhiYing = " + orderPriceZhiYing);
                    // Type 2 formats the zero prices too; a null result or one longer than 12
                    // characters stops confirm, and each side has its own toast.
                    String stopLossOrderPrice = CommonUtils.dataFormat(tickLengthStr, orderPriceZhiSun + "");
                    String stopProfitOrderPrice = CommonUtils.dataFormat(tickLengthStr, orderPriceZhiYing + "");
                    LogUtils.e("sky----------stopLossOrderPrice = " + stopLossOrderPrice + " ----------stopProfitOrderPrice = " + stopProfitOrderPrice);
                    if (stopLossOrderPrice == null || stopLossOrderPrice.length() > 12) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check32));
                        return;
                    }
                    if (stopProfitOrderPrice == null || stopProfitOrderPrice.length() > 12) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check33));
                        return;
                    }

                    // The request keeps the raw entered strings; Constants.getBuySaleByName
                    // converts the side name to the code sent on the wire.
                    info = new YingSunRequestInfo();
                    info.buySale = Constants.getBuySaleByName(selectedInfo.buySale);
                    info.contractNo = selectedInfo.contractNo;
                    info.exchangeNo = selectedInfo.exchangeNo;
                    info.orderQuantity = num;
                    info.stopLossDot = zhiSunDot;
                    info.stopLossPrice = zhiSunPrice;
                    info.stopProfitDot = zhiYingDot;
                    info.stopProfitPrice = zhiYingPrice;
                    info.stopLossOrderPrice = stopLossOrderPrice;
                    info.stopProfitOrderPrice = stopProfitOrderPrice;
                    // An unchecked side has its three fields cleared to empty strings, so only
                    // checked sides carry prices.
                    if (!cbZhisunTrigger.isChecked()) {
                        info.stopLossDot = "";
                        info.stopLossPrice = "";
                        info.stopLossOrderPrice = "";
                    }
                    if (!cbZhiyingTrigger.isChecked()) {
                        info.stopProfitDot = "";
                        info.stopProfitPrice = "";
                        info.stopProfitOrderPrice = "";
                    }
                    info.orderType = yingsunOrderType + "";
                    info.isPermanent = yingsunValidData + "";
                    if (yingsunValidData == 0) {
                        validTime = getString(R.string.orderpage_tradorder_validtime_today);
                    } else {
                        validTime = getString(R.string.orderpage_tradorder_validtime_forever);
                    }
                    // The summary lists a section per checked side with its condition, trigger
                    // price, order type and quantity; the type-1 line also shows the formatted
                    // order price. Validity and a closing note follow.
                    StringBuilder builder = new StringBuilder();
                    if (cbZhisunTrigger.isChecked()) {
                        builder.append(getString(R.string.orderpage_zhiyingsun_dialog_show1) + "\n");
                        builder.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show2)
                                + conditionZhiSun + zhiSunPrice + getString(R.string.orderpage_zhiyingsun_dialog_show3) + "\n");
                        if (yingsunOrderType == 1) {
                            builder.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "")
                                    + CommonUtils.dataFormat(tickLengthStr, orderPriceZhiSun + "") + " "
                                    + buySale + num + getString(R.string.orderpage_zhiyingsun_dialog_show4) + selectedInfo.contractNo + "," + validTime + "\n");
                        } else {
                            builder.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "")
                                    + buySale + num + getString(R.string.orderpage_zhiyingsun_dialog_show4) + selectedInfo.contractNo + "," + validTime + "\n");
                        }
                        builder.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show5) + "\n" + "\n");
                    }
                    if (cbZhiyingTrigger.isChecked()) {
                        builder.append(getString(R.string.orderpage_zhiyingsun_dialog_show6) + "\n");
                        builder.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show2)
                                + conditionZhiYing + zhiYingPrice + getString(R.string.orderpage_zhiyingsun_dialog_show3) + "\n");
                        if (yingsunOrderType == 1) {
                            builder.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "")
                                    + CommonUtils.dataFormat(tickLengthStr, orderPriceZhiYing + "") + " "
                                    + buySale + num + getString(R.string.orderpage_zhiyingsun_dialog_show4) + selectedInfo.contractNo + "," + validTime + "\n");
                        } else {
                            builder.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "")
                                    + buySale + num + getString(R.string.orderpage_zhiyingsun_dialog_show4) + selectedInfo.contractNo + "," + validTime + "\n");
                        }
                        builder.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show5) + "\n" + "\n");
                    }


                    builder.append(getString(R.string.orderpage_zhiyingsun_dialog_show7) + validTime + "\n" + "\n");
                    builder.append(getString(R.string.orderpage_zhiyingsun_dialog_show8));

                    // The summary replaces the current dialog slot and is tagged 15, so its
                    // buttons are handled by the last block of onClick.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    CustomDialog customDialog = new CustomDialog(getActivity());
                    alertDialog = customDialog.createButtonDialog(getString(R.string.dialog_title_zhiyingsun_set), builder.toString(), getString(R.string.dialog_button_confirm), getString(R.string.dialog_button_cancel), Gravity.START, false);
                    alertDialog.setCancelable(true);
                    customDialog.getConfirmBtn().setOnClickListener(this);
                    customDialog.getCancelBtn().setOnClickListener(this);
                    DialogTag dialogTag2 = new DialogTag(15);
                    customDialog.getConfirmBtn().setTag(dialogTag2);
                    customDialog.getCancelBtn().setTag(dialogTag2);
                    alertDialog.show();
                } catch (Exception e) {
                    // Any exception not caught by a narrower handler ends confirm with toast
                    // check23 and returns, so the popup stays open.
                    ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check23));
                    return;
                }
            } else if (v.getId() == R.id.dialog_text_traderordertype) {
                //订单类型
                if (yingsunOrderType == 1) {
                    // Switching to type 2 disables and clears both dot fields; switching to type 1
                    // enables them starting at "0". The estimate is recomputed, and the return
                    // keeps the popup open.
                    yingsunOrderType = 2;
                    yingsunOrderTypeTextView.setText(getString(R.string.orderpage_shijia));
                    yingsunZhiSunDotEditText.setEnabled(false);
                    yingsunZhiYingDotEditText.setEnabled(false);
                    yingsunZhiSunDotEditText.setText(null);
                    yingsunZhiYingDotEditText.setText(null);
                } else {
                    yingsunOrderType = 1;
                    yingsunOrderTypeTextView.setText(getString(R.string.orderpage_xianjia));
                    yingsunZhiSunDotEditText.setEnabled(true);
                    yingsunZhiYingDotEditText.setEnabled(true);
                    yingsunZhiSunDotEditText.setText("0");
                    yingsunZhiYingDotEditText.setText("0");
                }
                //计算预估止盈止损
                calculateYingSun();
                return;
            } else if (v.getId() == R.id.dialog_text_tradervalidity) {
                //订单期效
                if (yingsunValidData == 0) {
                    // Toggles validity between 0 and 1 and updates its text; the return keeps the
                    // popup open.
                    yingsunValidData = 1;
                    yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_forever));
                } else {
                    yingsunValidData = 0;
                    yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_today));
                }
                return;
            }
            // Reached by cancel and by a successful confirm, which has just opened the summary;
            // the form closes while the summary remains.
            if (keyContentPopupWindow != null) {
                keyContentPopupWindow.dismiss();
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            MarketDataFeedFactory.getInstances().deleteObserver(this);
        }

        // The summary keeps no market subscription; cancel hides the keyboard and closes it
        // without sending.
        if (dialogTag.mType == 15) {
            if (v.getId() == R.id.dialog_btn_cancel) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(getActivity().getCurrentFocus()).getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // 取消按钮
            } else if (v.getId() == R.id.dialog_btn_confirm) {
                // A dropped connection stops here with info kept, so confirming again after
                // reconnecting sends the same request.
                if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
                    ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }
                if (info != null) {
                    canUseHoldNum = getCanUseHoldNum();
                    // The free amount is recomputed because positions and existing requests can
                    // change while the summary is open; an oversized request is refused with the
                    // current limit in the toast.
                    if (Integer.parseInt(info.orderQuantity.trim()) > canUseHoldNum) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check5) + canUseHoldNum + getString(R.string.orderpage_zhiyingsun_dialog_show4));
                        return;
                    }
                    setYingSunOrder(info);
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                } else {
                    ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check24));
                }
                // Clearing these fields ends the flow; with yingsunPriceTextView null,
                // updateYingSunPrice does nothing until the form opens again.
                info = null;
                selectedInfo = null;
                yingsunPriceTextView = null;
            }
        }
    }

    /**
     * Only ACTION_DOWN does anything: it marks the touched field as selected and sets up the key
     * pad for it. Every key pad callback checks the value and recomputes the estimate. Returning
     * false lets the EditText handle the touch as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The quantity field is emptied before the key pad opens; its callback caps entry at
            // canUseHoldNum, so with 3 free a typed 5 is reset to 3.
            if (v.getId() == R.id.dialog_edit_text_yingsun_num) {
                yingsunZhiSunPriceEditText.setSelected(false);
                yingsunZhiSunDotEditText.setSelected(false);
                yingsunZhiYingPriceEditText.setSelected(false);
                yingsunZhiYingDotEditText.setSelected(false);
                yingsunNumEditText.setSelected(true);
                if (keyContentPopupWindow == null) {
                    return false;
                }
                if (contractInfo == null) {
                    ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                    return false;
                }
                yingsunNumEditText.setText("");
                calculateYingSun();
                keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_shoushu), yingsunNumEditText, null, parentView, () -> {
                    String num = yingsunNumEditText.getText().toString().trim();
                    if (!CommonUtils.isEmpty(num)) {
                        if (Integer.parseInt(num) > canUseHoldNum) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check25) + canUseHoldNum);
                            yingsunNumEditText.setText(String.valueOf(canUseHoldNum));
                        }
                    }
                    calculateYingSun();
                });
            } else if (v.getId() == R.id.dialog_edit_text_zhisun_price) {
                yingsunZhiSunPriceEditText.setSelected(true);
                yingsunZhiSunDotEditText.setSelected(false);
                yingsunZhiYingPriceEditText.setSelected(false);
                yingsunZhiYingDotEditText.setSelected(false);
                yingsunNumEditText.setSelected(false);
                if (keyContentPopupWindow == null) {
                    return false;
                }
                // An empty price field is first filled with mi's current price so entry starts
                // from the market.
                if (mi != null) {
                    if (CommonUtils.isEmpty(yingsunZhiSunPriceEditText.getText().toString().trim())) {
                        yingsunZhiSunPriceEditText.setText(mi.currPrice);
                    }
                }
                if (contractInfo == null) {
                    ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                    return false;
                }
                //计算预估止盈止损
                calculateYingSun();
                // The price key pad gets the contract's tick fields so entry follows the same tick
                // data that confirm checks.
                keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text1), contractInfo.getFUpperTick(), contractInfo.getFDotNum(), contractInfo.getFLowerTick(), yingsunZhiSunPriceEditText, parentView, contractInfo.getFTickPrice(), contractInfo.getFUpperTick2(), false, () -> {
                    // The reference price falls back from mi's current price to saleHoldOpenPrice
                    // and then buyHoldOpenPrice. A price whose size exceeds ten times the
                    // reference loses its last character: with reference 50, typing 501 (above
                    // 500) leaves 50.
                    String priceStr = yingsunZhiSunPriceEditText.getText().toString().trim();
                    String currPriceStr = "";
                    if (mi != null) {
                        currPriceStr = mi.currPrice;
                    }
                    if (currPriceStr.equals("") && selectedInfo != null) {
                        currPriceStr = selectedInfo.saleHoldOpenPrice;
                    }
                    if (currPriceStr.equals("") && selectedInfo != null) {
                        currPriceStr = selectedInfo.buyHoldOpenPrice;
                    }
                    if (!CommonUtils.isEmpty(priceStr) && !priceStr.equals("-") && !CommonUtils.isEmpty(currPriceStr)) {
                        double priceF = Double.parseDouble(priceStr);
                        double currPriceF = Double.parseDouble(currPriceStr);
                        if (Math.abs(priceF) > currPriceF * 10) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check26));
                            yingsunZhiSunPriceEditText.setText(priceStr.substring(0, priceStr.length() - 1));
                        }
                    }
                    //计算预估止盈止损
                    calculateYingSun();
                });
            } else if (v.getId() == R.id.dialog_edit_text_zhisun_dot) {
                yingsunZhiSunPriceEditText.setSelected(false);
                yingsunZhiSunDotEditText.setSelected(true);
                yingsunZhiYingPriceEditText.setSelected(false);
                yingsunZhiYingDotEditText.setSelected(false);
                yingsunNumEditText.setSelected(false);
                if (keyContentPopupWindow == null) {
                    return false;
                }
                if (contractInfo == null) {
                    ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                    return false;
                }
                // The dot field is emptied and the key pad opens; its callback trims the last
                // character once the text exceeds 6 characters.
                yingsunZhiSunDotEditText.setText("");
                calculateYingSun();
                keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text2), yingsunZhiSunDotEditText, parentView, true, () -> {
                    String dotStr = yingsunZhiSunDotEditText.getText().toString().trim();
                    if (dotStr.length() > 6) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check27));
                        yingsunZhiSunDotEditText.setText(dotStr.substring(0, dotStr.length() - 1));
                    }
                    //计算预估止盈止损
                    calculateYingSun();
                });
            } else if (v.getId() == R.id.dialog_edit_text_zhiying_price) {
                yingsunZhiSunPriceEditText.setSelected(false);
                yingsunZhiSunDotEditText.setSelected(false);
                yingsunZhiYingPriceEditText.setSelected(true);
                yingsunZhiYingDotEditText.setSelected(false);
                yingsunNumEditText.setSelected(false);
                if (keyContentPopupWindow == null) {
                    return false;
                }
                if (mi != null) {
                    if (CommonUtils.isEmpty(yingsunZhiYingPriceEditText.getText().toString().trim())) {
                        yingsunZhiYingPriceEditText.setText(mi.currPrice);
                    }
                }
                if (contractInfo == null) {
                    ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                    return false;
                }
                //计算预估止盈止损
                calculateYingSun();
                keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text3), contractInfo.getFUpperTick(), contractInfo.getFDotNum(), contractInfo.getFLowerTick(), yingsunZhiYingPriceEditText, parentView, contractInfo.getFTickPrice(), contractInfo.getFUpperTick2(), false, () -> {
                    // Same reference-price limit as the stop-loss price field, applied to the
                    // take-profit price.
                    String priceStr = yingsunZhiYingPriceEditText.getText().toString().trim();
                    String currPriceStr = "";
                    if (mi != null) {
                        currPriceStr = mi.currPrice;
                    }
                    if (currPriceStr.equals("") && selectedInfo != null) {
                        currPriceStr = selectedInfo.saleHoldOpenPrice;
                    }
                    if (currPriceStr.equals("") && selectedInfo != null) {
                        currPriceStr = selectedInfo.buyHoldOpenPrice;
                    }
                    if (!CommonUtils.isEmpty(priceStr) && !priceStr.equals("-") && !CommonUtils.isEmpty(currPriceStr)) {
                        double priceF = Double.parseDouble(priceStr);
                        double currPriceF = Double.parseDouble(currPriceStr);
                        if (Math.abs(priceF) > currPriceF * 10) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check26));
                            yingsunZhiYingPriceEditText.setText(priceStr.substring(0, priceStr.length() - 1));
                        }
                    }
                    //计算预估止盈止损
                    calculateYingSun();
                });
            } else if (v.getId() == R.id.dialog_edit_text_zhiying_dot) {
                yingsunZhiSunPriceEditText.setSelected(false);
                yingsunZhiSunDotEditText.setSelected(false);
                yingsunZhiYingPriceEditText.setSelected(false);
                yingsunZhiYingDotEditText.setSelected(true);
                yingsunNumEditText.setSelected(false);
                if (keyContentPopupWindow == null) {
                    return false;
                }
                if (contractInfo == null) {
                    ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                    return false;
                }
                // Same handling as the stop-loss dot field: emptied first, trimmed after 6
                // characters.
                yingsunZhiYingDotEditText.setText("");
                calculateYingSun();
                keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text4), yingsunZhiYingDotEditText, parentView, true, () -> {
                    String dotStr = yingsunZhiYingDotEditText.getText().toString().trim();
                    if (dotStr.length() > 6) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check27));
                        yingsunZhiYingDotEditText.setText(dotStr.substring(0, dotStr.length() - 1));
                    }
                    //计算预估止盈止损
                    calculateYingSun();
                });
            } else {
                // A touch on any other view in the form clears every selection and closes the key
                // pad.
                yingsunZhiSunPriceEditText.setSelected(false);
                yingsunZhiSunDotEditText.setSelected(false);
                yingsunZhiYingPriceEditText.setSelected(false);
                yingsunZhiYingDotEditText.setSelected(false);
                yingsunNumEditText.setSelected(false);
                if (keyContentPopupWindow != null) {
                    keyContentPopupWindow.dismiss();
                }
            }
            // Called for every ACTION_DOWN so click and accessibility handling still run for the
            // touched view.
            v.performClick();
        }
        return false;
    }

    /**
     * Fills the request fields the form does not set, sends it, and saves the advanced counter.
     * Global.gYingSunHasSet is set true here, and while it stays true the form does not open for
     * any position.
     */
    private void setYingSunOrder(YingSunRequestInfo yingsunRequestInfo) {
        // userId comes from Global.userAccount, or from the first login entry when that is empty;
        // with neither, userId is left as built.
        if (!CommonUtils.isEmpty(Global.userAccount)) {
            yingsunRequestInfo.userId = Global.userAccount;
        } else {
            if (traderDataFeed.getLoginInfoMap() != null && traderDataFeed.getLoginInfoMap().size() > 0) {
                Collection<LoginResponseInfo> loginResponseInfos = traderDataFeed.getLoginInfoMap().values();
                Iterator<LoginResponseInfo> iterator = loginResponseInfos.iterator();
                if (iterator.hasNext()) {
                    yingsunRequestInfo.userId = iterator.next().userId;
                }
            }
        }
        // Reads selectedInfo, so it must still be set here; onClick clears it only after this
        // call.
        yingsunRequestInfo.accountNo = selectedInfo.accountNo;
        // Uses the current value, then increments it: a counter at D005 gives localNo "YSMD005"
        // and leaves D006, saved after sending so the next request the same day continues from
        // D006.
        yingsunRequestInfo.localNo = "YSM" + yingsunLocalNo++;
        yingsunRequestInfo.status = "0";
        yingsunRequestInfo.traceFlag = "0";
        yingsunRequestInfo.tracePriceDiff = "";
        yingsunRequestInfo.openPrice = "";
        yingsunRequestInfo.triggerType = "1";
        yingsunRequestInfo.yingsunNo = "";
        yingsunRequestInfo.closeFlag = "1";
        yingsunRequestInfo.activeDateTime = "";
        yingsunRequestInfo.triggerCondition = "1";
        Global.gWhereSetYingSun = 0;
        Global.gYingSunHasSet = true;
        //发送订单请求
        traderDataFeed.sendYingSunSetOrderRequestMessage(Global.userAccount, yingsunRequestInfo);
        SharePrefUtil.put(getActivity(), "yingsunLocalNo", String.valueOf(yingsunLocalNo));
    }

    /**
     * Free quantity for the selected position. It reloads the list, takes the hold number of the
     * entry matching contract and side (the last match wins), and subtracts the quantities of the
     * feed's requests for the same contract and side with status "1". A hold of 5 with such
     * requests of 2 and 1 gives 2. It returns -1 without a feed or on any exception.
     */
    private int getCanUseHoldNum() {
        try {
            if (traderDataFeed == null) {
                return -1;
            }
            ArrayList<OrderStatusInfo> statusInfos = new ArrayList<>();
            loadChicangList();
            if (null != chiCangList) {
                statusInfos.addAll(chiCangList);
            }

            int result = 0;
            int canCloseNum = 0;
            Iterator<OrderStatusInfo> iterator = statusInfos.iterator();
            while (iterator.hasNext()) {
                OrderStatusInfo info = iterator.next();
                if (selectedInfo.contractNo.compareTo(info.contractNo) == 0) {
                    // 存在订单
                    if (selectedInfo.buySale.compareTo(info.buySale) == 0) {
                        // 买卖方向相同
                        if (info.buySale.compareTo(Constants.TRADE_BUYSALE_BUY) == 0) {
                            // The field read follows the side: buyHoldNumber for buy positions,
                            // saleHoldNumber otherwise; either must parse as an integer or the
                            // method returns -1.
                            result = Integer.parseInt(info.buyHoldNumber);
                        } else {
                            result = Integer.parseInt(info.saleHoldNumber);
                        }
                    }
                }
            }
            HashMap<String, YingSunListResponseInfo> yingsunListMap = traderDataFeed.getYingsunListMap();
            // The map is read while holding its own lock, so the sum is taken over one consistent
            // view for writers that lock it too.
            synchronized (yingsunListMap) {
                Collection<YingSunListResponseInfo> infos = yingsunListMap.values();
                Iterator iterator1 = infos.iterator();
                while (iterator1.hasNext()) {
                    YingSunListResponseInfo info = (YingSunListResponseInfo) iterator1.next();
                    // The side is compared after converting selectedInfo's side name with
                    // Constants.getBuySaleByName, matching the codes stored in the map.
                    if (selectedInfo.contractNo.compareTo(info.contractNo) == 0 && Constants.getBuySaleByName(selectedInfo.buySale).compareTo(info.buySale) == 0 && info.status.equals("1")) {
                        canCloseNum = canCloseNum + Integer.parseInt(info.orderQuantity.trim());
                    }
                }
                return result - canCloseNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 更新预估止盈止损的当前价
     */
    private void updateYingSunPrice(String contractNo, String currPriceStr) {
        // Writes only while the form text view exists, a dialog is held and a position is
        // selected; after the summary confirm the text view is null and live prices stop reaching
        // the form.
        if (yingsunPriceTextView != null && alertDialog != null) {
            if (selectedInfo != null) {
                yingsunPriceTextView.setText(currPriceStr);
            }
        }
    }

    /**
     * 计算预估止盈止损金额
     */
    private void calculateYingSun() {
        // Estimates the money result of each side from the form fields and shows it colored by
        // sign. Contract values come from productDots or, on first use, from getDotList via
        // futures and then options. With no dot data, a zero tick price, or a lone "-" in any
        // field, the labels stay unchanged.
        if (selectedInfo != null) {
            //保存商品信息
            double dotValue = 0;
            double lowerTickValue = 0;
            double upperTickValue = 0;
            int dotNumValue = 0;
            double mDotNumValue = 0;

            if (productDots.containsKey(selectedInfo.contractNo)) {
                ProductDot dot = productDots.get(selectedInfo.contractNo);
                dotValue = dot.dotValue;
                lowerTickValue = dot.lowerTick;
                upperTickValue = dot.upperTick;
                dotNumValue = dot.dotNum;
                mDotNumValue = dot.unit;
            } else {
                // getDotList's entries are read by position: 0 upperTick, 1 lowerTick value, 2
                // lowerTick, 3 dotNum. Values 0.5, 5, 5, 1 give a point value of 5/0.5 = 10 and a
                // tick price of 5/10 = 0.5.
                List<String> strings = futuresDao.getDotList(selectedInfo.exchangeNo + selectedInfo.contractNo);
                if (strings == null) {
                    strings = optionsDao.getDotList(selectedInfo.exchangeNo + selectedInfo.contractNo);
                }

                if (strings == null || strings.size() == 0) {
                    return;
                }
                upperTickValue = Double.parseDouble(strings.get(0));
                lowerTickValue = Double.parseDouble(strings.get(1));
                String lowerTickStr = strings.get(2);
                double lowerTick = Double.parseDouble(lowerTickStr);
                String dotNumStr = strings.get(3);
                dotNumValue = Integer.parseInt(dotNumStr);
                //1点的价值 = 每点的钱 / 最小变动价位
                dotValue = ArithDecimal.div(lowerTickValue, upperTickValue);
                //一跳的价格 = 跳点 / 10^点数
                mDotNumValue = ArithDecimal.div(lowerTick, Math.pow(10, dotNumValue));
                // Stored under contractNo only, so later calls for this contract skip the
                // database.
                ProductDot dot = new ProductDot();
                dot.lowerTick = lowerTick;
                dot.upperTick = upperTickValue;
                dot.dotNum = dotNumValue;
                dot.dotValue = dotValue;
                dot.unit = mDotNumValue;
                productDots.put(selectedInfo.contractNo, dot);
            }

            //单位数当前价格
            if (mDotNumValue == 0) {
                return;
            }
            double orderPriceZhiSun = 0;
            double orderPriceZhiYing = 0;
            double totalYingkuiZhiSun = 0;
            double totalYingkuiZhiYing = 0;
            String priceZhiSun = yingsunZhiSunPriceEditText.getText().toString().trim();
            String dotZhiSun = yingsunZhiSunDotEditText.getText().toString().trim();
            String priceZhiYing = yingsunZhiYingPriceEditText.getText().toString().trim();
            String dotZhiYing = yingsunZhiYingDotEditText.getText().toString().trim();
            String num = yingsunNumEditText.getText().toString().trim();
            if (priceZhiSun.equals("-") || dotZhiSun.equals("-") || priceZhiYing.equals("-") || dotZhiYing.equals("-")) {
                return;
            }
            // Empty quantity or price fields count as 0, so the estimate can be drawn before all
            // fields are filled.
            double number = Double.parseDouble(CommonUtils.isEmpty(num) ? "0" : num);

            String zhiSunStr = CommonUtils.isEmpty(priceZhiSun) ? "0" : priceZhiSun;
            String zhiYingStr = CommonUtils.isEmpty(priceZhiYing) ? "0" : priceZhiYing;

            double zhiSun = Double.parseDouble(zhiSunStr);
            double zhiYing = Double.parseDouble(zhiYingStr);

            orderPriceZhiSun = ArithDecimal.parseToDecimal(zhiSun, mDotNumValue);
            orderPriceZhiYing = ArithDecimal.parseToDecimal(zhiYing, mDotNumValue);

            //限价
            if (yingsunOrderType == 1) {
                // Order type 1 shifts each price by dots times upperTick: added for sell holdings,
                // subtracted for buy holdings, the same directions the confirm check uses.
                double valueZhiSun = Double.parseDouble(CommonUtils.isEmpty(dotZhiSun) ? "0" : dotZhiSun);
                double valueZhiYing = Double.parseDouble(CommonUtils.isEmpty(dotZhiYing) ? "0" : dotZhiYing);
                if (Constants.TRADE_BUYSALE_SALE.equals(selectedInfo.buySale)) {
                    // 卖出 止损价 = 触发价 + 跳点 * 跳点价值 ； 止盈价 = 触发价 + 跳点 * 跳点价值；
                    orderPriceZhiSun = ArithDecimal.parseToDecimal(zhiSun, mDotNumValue) + valueZhiSun * upperTickValue;
                    orderPriceZhiYing = ArithDecimal.parseToDecimal(zhiYing, mDotNumValue) + valueZhiYing * upperTickValue;
                } else {
                    // 买入 止损价 = 触发价 – 跳点 * 跳点价值 ； 止盈价 = 触发价 – 跳点 * 跳点价值；
                    orderPriceZhiSun = ArithDecimal.parseToDecimal(zhiSun, mDotNumValue) - valueZhiSun * upperTickValue;
                    orderPriceZhiYing = ArithDecimal.parseToDecimal(zhiYing, mDotNumValue) - valueZhiYing * upperTickValue;
                }
            }

            //计算卖还是买
            // 卖
            if (Constants.TRADE_BUYSALE_SALE.equals(selectedInfo.buySale)) {
                // Sell result = point value × quantity × (open − order price). With converted open
                // 100, order price 98, 2 lots and value 10, that gives 10 × 2 × 2 = 40. The result
                // is rounded to 2 decimals.
                double currPriceSub = Double.parseDouble(selectedInfo.saleHoldOpenPrice);
                double saleHoldOpenPrice = ArithDecimal.parseToDecimal(currPriceSub, mDotNumValue);
                totalYingkuiZhiSun = ArithDecimal.round(ArithDecimal.mul(dotValue,ArithDecimal.mul(number, ArithDecimal.sub(saleHoldOpenPrice, orderPriceZhiSun))),2);
                totalYingkuiZhiYing = ArithDecimal.round(ArithDecimal.mul(dotValue,ArithDecimal.mul(number, ArithDecimal.sub(saleHoldOpenPrice, orderPriceZhiYing))),2);
            } else {
                // The buy result has the opposite sign: with the same numbers, −(10 × 2 × 2) =
                // −40.
                double currPriceSub = Double.parseDouble(selectedInfo.buyHoldOpenPrice);
                double buyHoldOpenPrice = ArithDecimal.parseToDecimal(currPriceSub, mDotNumValue);
                totalYingkuiZhiSun = ArithDecimal.round(-ArithDecimal.mul(dotValue,(ArithDecimal.mul(number,ArithDecimal.sub(buyHoldOpenPrice,orderPriceZhiSun)))),2) ;
                totalYingkuiZhiYing = ArithDecimal.round(-ArithDecimal.mul(dotValue,(ArithDecimal.mul(number,ArithDecimal.sub(buyHoldOpenPrice,orderPriceZhiYing)))),2);
            }
            String moneyZhiSun = "" + totalYingkuiZhiSun;
            String moneyZhiYing = "" + totalYingkuiZhiYing;
            // One of three fixed ARGB colors is picked for positive, negative and zero results.
            if (totalYingkuiZhiSun > 0) {
                yingsunZhiSunMoneyTextView.setTextColor(-48566);
            } else if (totalYingkuiZhiSun < 0) {
                yingsunZhiSunMoneyTextView.setTextColor(-16733637);
            } else {
                yingsunZhiSunMoneyTextView.setTextColor(-14073768);
            }
            if (totalYingkuiZhiYing > 0) {
                yingsunZhiYingMoneyTextView.setTextColor(-48566);
            } else if (totalYingkuiZhiYing < 0) {
                yingsunZhiYingMoneyTextView.setTextColor(-16733637);
            } else {
                yingsunZhiYingMoneyTextView.setTextColor(-14073768);
            }

            // Text longer than 10 characters drops from size 14 to 12 so large amounts still fit.
            if (moneyZhiSun.length() > 10) {
                yingsunZhiSunMoneyTextView.setTextSize(12);
            } else {
                yingsunZhiSunMoneyTextView.setTextSize(14);
            }

            if (moneyZhiYing.length() > 10) {
                yingsunZhiYingMoneyTextView.setTextSize(12);
            } else {
                yingsunZhiYingMoneyTextView.setTextSize(14);
            }

            if (yingsunZhiSunMoneyTextView != null) {
                yingsunZhiSunMoneyTextView.setText(moneyZhiSun);
            }

            if (yingsunZhiYingMoneyTextView != null) {
                yingsunZhiYingMoneyTextView.setText(moneyZhiYing);
            }
            // A side whose price field is empty shows nothing, even though its amount was computed
            // from 0.
            if (CommonUtils.isEmpty(priceZhiSun)) {
                yingsunZhiSunMoneyTextView.setText("");
            }
            if (CommonUtils.isEmpty(priceZhiYing)) {
                yingsunZhiYingMoneyTextView.setText("");
            }
        }
    }

    /**
     * Re-applies the adapter's selection whenever a TradeChangedEvent is posted, delivered on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeChangedEvent TradeChangedEvent) {
        if (adapter != null) {
            adapter.updateSelect();
        }
    }

    /**
     * True selects the global-futures labels and hides the keping and todayhold columns; false
     * shows them with the hold-profit labels. tvSwitch's text is set to match.
     */
    private void changeTabName(boolean isGlobal) {
        if (isGlobal) {
            traderOrderHoldTitleHoldprofit.setText(getString(R.string.orderpage_xml_floatprofit));
            traderOrderHoldTitleHoldopenprice.setText(getString(R.string.orderpage_xml_openprice2));
            tvSwitch.setText(getString(R.string.switch_globalfutures));
            traderOrderHoldTitleKeping.setVisibility(View.GONE);
            traderOrderHoldTitleTodayhold.setVisibility(View.GONE);
        } else {
            traderOrderHoldTitleHoldprofit.setText(getString(R.string.orderpage_xml_holdprofit));
            traderOrderHoldTitleHoldopenprice.setText(getString(R.string.orderpage_xml_openprice));
            tvSwitch.setText(getString(R.string.switch_shanghaienergy));
            traderOrderHoldTitleKeping.setVisibility(View.VISIBLE);
            traderOrderHoldTitleTodayhold.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the page becomes visible again so titles, list and switch follow Global flags
     * that may have changed meanwhile; it uses adapter directly, so the view must already be
     * created.
     */
    public void afterShowHoldPage() {
        changeTabName(Global.isShowGlobalFutures);
        loadChicangList();
        adapter.notifyDataSetChanged();
        if (Global.canShowShanghaiEnergy) {
            tvSwitch.setVisibility(View.VISIBLE);
        } else {
            tvSwitch.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMainThread(EventBusUtil.CanShowChinaFuture canShowChinaFuture) {
        // Shows or hides the switch from the event alone; the list filter changes only at the next
        // reload.
        if (canShowChinaFuture.isCanShow()) {
            tvSwitch.setVisibility(View.VISIBLE);
        } else {
            tvSwitch.setVisibility(View.GONE);
        }
    }
}
