/*
 * Drives the stock trading tab: a login form for a broker entry chosen from stored records and,
 * once logged in, a view of funds, holdings, floating profit and an asset pie chart. Login sends
 * the typed or ZhiWen-mode password to the shared trader feed. The feed reports back through
 * update() as TraderTag codes, which become messages for MyHandler on the main thread. After a
 * successful login, a poll waits for both the hold reply and the funds reply before filling the
 * views, then refreshes the chart a few more times. Login state, credentials, contract choice and
 * currency rates are shared with other screens through Global static fields.
 */
package com.drateren.newmtrader.fragment.trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.ErrorCode;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.OpenAccountActivity;
import com.drateren.newmtrader.activity.StockTradeOrderActivity;
import com.drateren.newmtrader.activity.SystemSetActivity;
import com.drateren.newmtrader.adapter.StockTradeHoldAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.FullyLinearLayoutManager;
import com.drateren.newmtrader.customview.ListenedScrollView;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.DoubleVerificationChangDialog;
import com.drateren.newmtrader.customview.dialog.DoubleVerificationDialog;
import com.drateren.newmtrader.customview.dialog.PasswordInputDialog;
import com.drateren.newmtrader.db.bean.TradeAccountBean;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TradeAccountDao;
import com.drateren.newmtrader.db.beandao.TradeIpDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ConnectionUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LoadingDialogUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.LoginOutCountdownUtil;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;
import com.drateren.newmtrader.utils.password.PasswordUtils;
import com.drateren.newmtrader.utils.trade.TradeLoginUtil;
import com.drateren.newmtrader.utils.trade.TradeUtil;
import com.drateren.newmtrader.utils.zhiwen.SharePrefModel;
import com.drateren.newmtrader.utils.zhiwen.ZhiWenPresenter;
import com.drateren.newmtrader.utils.zhiwen.ZhiWenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class StockTradeLoginFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener, ZhiWenUtils.View {

    /**
     * Single shared instance kept in a static field; getInstance creates it on the first call and
     * returns the same object afterwards.
     */
    private static StockTradeLoginFragment fragment;
    @BindView(R.id.iv_switcher)
    ImageView ivSwitcher;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_accounttype)
    TextView tvAccounttype;
    @BindView(R.id.tv_usertype)
    TextView tvUsertype;
    @BindView(R.id.tv_paperzijin)
    TextView tvPaperzijin;
    @BindView(R.id.tv_totalmarket)
    TextView tvTotalmarket;
    @BindView(R.id.tv_canuse)
    TextView tvCanuse;
    @BindView(R.id.tv_floatprofit)
    TextView tvFloatprofit;
    @BindView(R.id.rv_hold)
    RecyclerView rvHold;
    @BindView(R.id.tv_openaccount)
    TextView tvOpenaccount;
    @BindView(R.id.tv_simulation_account)
    TextView simulationAccount;
    @BindView(R.id.tv_quitlogin)
    AutofitTextView tvQuitlogin;
    @BindView(R.id.tv_resetpassword)
    AutofitTextView tvResetpassword;
    @BindView(R.id.tv_cloudprofit)
    AutofitTextView tvCloudprofit;

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_show_pw)
    ImageView ivShowPw;
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_loginpager)
    LinearLayout llLoginpager;
    @BindView(R.id.ll_showpager)
    RelativeLayout llShowpager;
    @BindView(R.id.ll_remember_pw)
    LinearLayout llRememberPw;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.nestedscroll)
    ListenedScrollView nestedscroll;
    @BindView(R.id.piechart)
    PieChart piechart;

    @BindView(R.id.ll_list_topname)
    LinearLayout llListTopname;
    @BindView(R.id.ll_list_topname2)
    LinearLayout llListTopname2;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;


    @BindView(R.id.ll_zhiwen_login)
    View llZhiwenLogin;
    @BindView(R.id.et_zhiwen_password)
    EditText etZhiwenPassword;
    @BindView(R.id.ll_password)
    View llPassword;
    @BindView(R.id.v_password)
    View vPassword;

    /**
     * Releases the ButterKnife bindings in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Position of the selected broker entry in tradeIpBeanList. It is read from the "stockIpIndex"
     * preference, advanced by afterSwitcher, and written back by saveToTradeAccount only after a
     * successful login.
     */
    private int ipIndex = 0;
    private TradeIpBean tradeIpBean;

    private List<TradeIpBean> tradeIpBeanList;
    /**
     * Backing list of holdAdapter. It is cleared and refilled in place rather than replaced, so
     * the adapter keeps seeing the same object, and row clicks index into it directly.
     */
    private List<HoldResponseInfoStock> chicangList;

    private TradeAccountBean tradeAccountBean;
    private List<TradeAccountBean> tradeAccountBeanList;

    private StockTraderDataFeed stockTraderDataFeed;
    private StockMarketDataFeed stockMarketDataFeed;

    private StockTradeHoldAdapter holdAdapter;

    private TradeAccountDao tradeAccountDao;
    private TradeIpDao tradeIpDao;
    private StockDao stockDao;
    private TurbineDao turbineDao;

    private LoadingDialogUtils loadingDialogUtils;

    /**
     * Set when the funds and hold replies arrive; cleared together by isRefreshFinish and at login.
     */
    private boolean isRefreshZijin;
    private boolean isRefreshChicang;

    private PopupWindow modifyPwPopup;
    private EditText oldPwdEditText;
    private EditText newPwdEditText;
    private EditText newPwdConfirmEditText;

    /**
     * Whether the password field currently shows plain text; flipped by the eye icon.
     */
    private boolean isShowPw;
    /**
     * Whether the copy of the list header (llListTopname2) is visible, so visibility changes only
     * when the scroll offset crosses the header's top.
     */
    private boolean topTitleIsShow;
    /**
     * Counts the 500 ms re-checks after login. The first check runs 3000 ms after login; the poll
     * gives up when this reaches 6, that is, at 3000 + 6 × 500 = 6000 ms, after seven checks.
     */
    private int loginWaitTime;
    /**
     * Time in milliseconds a pull refresh may wait for both replies before runnable ends it as
     * failed.
     */
    private static final int TIME = 5000;
    /**
     * Fallback that ends a pull refresh as failed. It is posted in onRefresh and removed in
     * isRefreshFinish once both replies are in.
     */
    private Runnable runnable;

    private ZhiWenPresenter zhiWenPresenter;
    private DoubleVerificationDialog verificationDialog;
    private DoubleVerificationChangDialog verificationChangDialog;
    /**
     * True while the user drags the scroll view; hold refresh messages are skipped during that
     * time.
     */
    private boolean isScrolling = false;

    /**
     * True while the plain password form is shown and false in ZhiWen mode. It decides which
     * EditText supplies the password for login and for saving, and whether the presenter is told
     * about a successful login.
     */
    boolean showPasswordLogin = true;
    private int[] pieChartColors;
    private Runnable updatePiechartRunnable;
    /**
     * Number of periodic chart refreshes done since login; updatePiechartRunnable stops after
     * five.
     */
    private int pieChartUpdateCount;

    public static StockTradeLoginFragment getInstance() {
        if (fragment == null) {
            fragment = new StockTradeLoginFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Order matters here: initView creates the DAOs, the handler, chicangList and the feeds.
        // initIPData needs tradeIpDao and setHoldAdapter needs chicangList, so both must run after
        // it.
        initView();
        initIPData();
        initZhiWen();
        setHoldAdapter();
        viewListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the presenter is re-initialised and ZhiWen mode is switched on when it
        // is allowed, configured and enabled.
        if (zhiWenPresenter != null) {
            zhiWenPresenter.init();
            if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen() && ZhiWenUtils.getZhiWenSwitchStatus() && zhiWenPresenter != null) {
                showZhiWenLogin();
            }
        }
        // Everything below applies only to a logged-in session. It re-adds the observers that
        // onPause removed, then redraws the logged-in page.
        if (stockTraderDataFeed == null) return;
        if (!Global.isStockLogin) return;
        stockTraderDataFeed.addObserver(this);
        stockTraderDataFeed.getFloatingProfit().addObserver(this);
        if (stockMarketDataFeed == null) {
            stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        }
        stockMarketDataFeed.addObserver(this);
        setShowView();
        setFuturesLogin();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: observers are dropped while paused so feed updates do not touch views
        // that are not shown.
        if (stockTraderDataFeed == null) return;
        if (!Global.isStockLogin) return;
        stockTraderDataFeed.deleteObserver(this);
        stockTraderDataFeed.getFloatingProfit().deleteObserver(this);
        // The market feed is fetched again if it was cleared, so deleteObserver has an instance to
        // act on.
        if (stockMarketDataFeed == null) {
            stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        }
        stockMarketDataFeed.deleteObserver(this);
    }

    private void setHoldAdapter() {
        // Gets the chicangList reference created in initView; this fragment receives row clicks
        // through OnRvItemClickListener.
        holdAdapter = new StockTradeHoldAdapter(getActivity(), R.layout.item_tab2_trade_hold, chicangList);
        holdAdapter.setOnRecyclerViewItemClickListener(this);
        rvHold.setAdapter(holdAdapter);
    }

    private void initView() {
        // Nested scrolling is turned off so that the outer ListenedScrollView does the scrolling
        // for the hold list.
        rvHold.setNestedScrollingEnabled(false);
        rvHold.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        rvHold.setItemAnimator(new DefaultItemAnimator());//设置默认动画
        rvHold.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        initPieChart();
        // Only pull-to-refresh is used; load-more is disabled.
        smartrefreshlayout.setEnableLoadmore(false);
        tvCloudprofit.setVisibility(View.GONE);

        tradeAccountDao = new TradeAccountDao(getActivity());
        tradeIpDao = new TradeIpDao(getActivity());
        stockDao = new StockDao(getActivity());
        turbineDao = new TurbineDao(getActivity());
        // Created during onCreateView on the main thread, so every message and posted runnable
        // below runs on the main thread and may touch views.
        baseHandler = new MyHandler();
        loadingDialogUtils = new LoadingDialogUtils(getActivity());
        chicangList = new ArrayList<>();
        // Both feeds come from factories, and every lifecycle method below adds or removes this
        // fragment as their observer.
        stockTraderDataFeed = StockTraderDataFeedFactory.getInstances(getActivity());
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        pieChartColors = getActivity().getResources().getIntArray(R.array.my_count_color);
        // Marks the pull refresh as failed when the TIME timeout passes without both replies
        // arriving.
        runnable = new Runnable() {
            @Override
            public void run() {
                smartrefreshlayout.finishRefresh(false);
            }
        };
        // Rebuilds the pie chart every 3 s for a limited number of runs after login.
        updatePiechartRunnable = new Runnable() {
            @Override
            public void run() {
                // Worked run: the count is reset to 0 at login and the first run comes 3 s later.
                // Runs at 3, 6, 9, 12 and 15 s each send message 8 and repost. The run at 18 s
                // finds the count at 5 and stops.
                if (pieChartUpdateCount < 5) {
                    pieChartUpdateCount++;
                    baseHandler.sendEmptyMessage(8);
                    baseHandler.postDelayed(updatePiechartRunnable, 3000);
                    LogUtils.i("刷新饼图............");
                } else {
                    baseHandler.removeCallbacks(updatePiechartRunnable);
                }
            }
        };
        // An empty listener still makes the panel clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        llZhiwenLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected boolean lazyLoad() {
        boolean b = super.lazyLoad();
        if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen() && ZhiWenUtils.getZhiWenSwitchStatus() && zhiWenPresenter != null) {
            showZhiWenLogin();
        }
        return b;
    }

    private void initIPData() {
        // The saved index defaults to 0. Key "10" is the same one used in this class for account
        // lookups, saved account records and checkMarketIp.
        ipIndex = (int) SharePrefUtil.get(getActivity(), "stockIpIndex", 0);
        tradeIpBeanList = tradeIpDao.getTradeIpBeanList("10");
        // A saved index past the end of the list (for example 3 with two entries) selects nothing.
        // tradeIpBean then stays null and afterClickLogin returns early until the switcher wraps
        // the index to 0.
        if (tradeIpBeanList != null && tradeIpBeanList.size() > ipIndex) {
            LogUtils.i(TAG, tradeIpBeanList.size());
            tradeIpBean = tradeIpBeanList.get(ipIndex);
            setIpAndAccountData(tradeIpBean);
        }
    }

    private void initZhiWen() {
        // The presenter calls back into this fragment through the ZhiWenUtils.View methods below
        // (showZhiWenLogin, showPasswordInput, continueLogin and others).
        zhiWenPresenter = new ZhiWenPresenter(getContext(), this, new SharePrefModel(), MarketTpye.GeneralType.STOCK);
        zhiWenPresenter.init();
        LogUtils.d("-TAG++", "股票 " + zhiWenPresenter.hashCode());
        // Two dialogs are used: the verification dialog is shown on message 10 and dismissed on
        // login success or failure, and the change dialog is opened from the password reminder.
        verificationDialog = DoubleVerificationDialog.getInstances(getContext(), MarketTpye.GeneralType.STOCK);
        verificationChangDialog = DoubleVerificationChangDialog.getInstances(getContext(), MarketTpye.GeneralType.STOCK);
    }

    private void viewListener() {
        // A pull refresh stops the periodic chart refresh and asks the feed for holdings and
        // account data. Their replies arrive as tag types 305 and 307, become messages 4 and 5,
        // and set the two flags that isRefreshFinish checks. The TIME fallback covers the case
        // where one reply never comes.
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                    baseHandler.removeCallbacks(updatePiechartRunnable);
                    stockTraderDataFeed.refreshHoldTotalList();
                    stockTraderDataFeed.refreshAccountList();
                    baseHandler.postDelayed(runnable, TIME);
                } else {
                    // Without a network, the refresh is closed as failed after a 2000 ms delay.
                    smartrefreshlayout.finishRefresh(2000, false);
                }
            }
        });
        nestedscroll.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Example: if llListTopname's top is at 600 px, scrolling to 650 shows the header
                // copy once, and scrolling back to 590 hides it once.
                if (t >= llListTopname.getTop()) {
                    if (!topTitleIsShow) {
                        llListTopname2.setVisibility(View.VISIBLE);
                        topTitleIsShow = true;
                    }
                } else {
                    if (topTitleIsShow) {
                        llListTopname2.setVisibility(View.GONE);
                        topTitleIsShow = false;
                    }
                }
            }

            @Override
            public void onBottomArrived() {

            }

            @Override
            public void onScrollStateChanged(ListenedScrollView scrollView, int scrollState) {
                // Only states 0 (stopped) and 1 (dragging) change the flag; any other state leaves
                // it as it was.
                switch (scrollState) {
                    case 0: //停止滚动的状态
                        isScrolling = false;
                        break;
                    case 1: //正在被拖拽的状态
                        isScrolling = true;
                        break;
                }
            }
        });
    }


    private void initPieChart() {
        // Values are shown as percentages, with no description and no slice text. Slice names and
        // percentages appear only in the left-hand legend, built from the entry labels in
        // initPieChartData.
        piechart.setUsePercentValues(true);
        piechart.setDescription(null);
        piechart.setExtraOffsets(30, 10, 0, 10);
        piechart.setDrawSliceText(false);

        // 不绘制饼状图中心空洞
        piechart.setDrawHoleEnabled(false);
        piechart.setTransparentCircleColor(getResources().getColor(R.color.base_theme_color));
        piechart.setTransparentCircleAlpha(110);
        piechart.setHoleRadius(40f);
        piechart.setDrawCenterText(false);
        // A blank no-data text keeps the empty chart visually empty.
        piechart.setNoDataText(" ");

        // 设置是否显示百分比符号，默认显示
        piechart.setUsePercentValues(true);

        // 设置是否可以通过手动旋转饼状图
        piechart.setRotationAngle(0);
        // Rotation is fixed at 0 degrees and cannot be changed by touch.
        piechart.setRotationEnabled(false);
        // 设置点击时高亮显示 - 默认显示
        piechart.setHighlightPerTapEnabled(true);

        // 设置动画效果
        piechart.animateY(1000, Easing.EasingOption.EaseInOutQuad);

        Legend legend = piechart.getLegend();
        legend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
        legend.setFormSize(12);
        legend.setXEntrySpace(2);
        legend.setYEntrySpace(2);
        legend.setWordWrapEnabled(true);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setTextColor(getResources().getColor(R.color.colorBlack));
        legend.setForm(Legend.LegendForm.SQUARE);
    }

    /**
     * Builds the chart entries on a new thread and hands them to the main thread as message 9,
     * since only the main thread may touch the chart. The list passed in is the feed's current
     * hold list.
     */
    private void initPieChartData(final List<HoldResponseInfoStock> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Locks the passed list while it is read and copied, so other code
                    // synchronized on the same list object cannot run during the copy.
                    synchronized (list) {
                        List<PieEntry> list2 = new ArrayList<>();
                        List<HoldResponseInfoStock> holdList = new ArrayList<>();
                        LogUtils.i("initPieChartData.........", "list.size:" + list.size() + "  Thread:" + Thread.currentThread().getName());
                        if (list != null && list.size() > 0) {
                            double totleAmount = 0;
                            // Adds each holding's market value converted by its currency rate to
                            // the total. A holding whose currency cannot be resolved, or has no
                            // rate, gets a rate of 0 and adds nothing.
                            for (int i = 0; i < list.size(); i++) {
                                HoldResponseInfoStock infoStock = list.get(i);
                                String currencyNo = getCurrencyNo(infoStock.currencyNo, infoStock.FExchangeNo, infoStock.FCommodityNo);
                                double exchangeRates = !CommonUtils.isEmpty(currencyNo) && Global.stockCurrencyRateMap.containsKey(currencyNo) ?
                                        Global.stockCurrencyRateMap.get(currencyNo) : 0;
                                totleAmount += infoStock.marketValues * exchangeRates;
                                // The slices are built from deep copies, so the sort below
                                // reorders the copies and not the caller's list.
                                holdList.add((HoldResponseInfoStock) infoStock.deepCopy());
                            }
                            // Funds (todayBalance from loadZijin) join the total so that all
                            // slices together cover funds plus holdings.
                            totleAmount = ArithDecimal.add(totleAmount, loadZijin());
                            // Example: funds 2000 and converted holdings 8000 give a total of
                            // 10000, so the funds slice is 2000 / 10000 × 100 = 20.
                            double zijin = loadZijin() / totleAmount * 100;  //可用资金占比
                            LogUtils.i("initPieChartData.........", "zijin:" + zijin);
                            // A share above 0 but below 0.01 is drawn as a 0.01 slice labelled
                            // "<0.01%", so tiny positions stay visible and never read as 0.
                            if (zijin < 0.01 && zijin > 0) {
                                list2.add(new PieEntry((float) ArithDecimal.round(0.01, 2), getString(R.string.orderpage_piechart_canuse) + "(<" + ArithDecimal.round(0.01, 2) + "%)"));
                            } else {
                                list2.add(new PieEntry((float) ArithDecimal.round(zijin, 2), getString(R.string.orderpage_piechart_canuse) + "(" + ArithDecimal.round(zijin, 2) + "%)"));
                            }
                            // Sorts the copies by converted market value, largest first; the
                            // comparator returns 1 when the first value is smaller.
                            Collections.sort(holdList, new Comparator<HoldResponseInfoStock>() {
                                public int compare(HoldResponseInfoStock arg0, HoldResponseInfoStock arg1) {
                                    String currencyNo0 = getCurrencyNo(arg0.currencyNo, arg0.FExchangeNo, arg0.FCommodityNo);
                                    String currencyNo1 = getCurrencyNo(arg1.currencyNo, arg1.FExchangeNo, arg1.FCommodityNo);
                                    double exchangeRates0 = !CommonUtils.isEmpty(currencyNo0) && Global.stockCurrencyRateMap.containsKey(currencyNo0) ?
                                            Global.stockCurrencyRateMap.get(currencyNo0) : 0;
                                    double d0 = ArithDecimal.mul(arg0.marketValues, exchangeRates0);
                                    double exchangeRates1 = !CommonUtils.isEmpty(currencyNo1) && Global.stockCurrencyRateMap.containsKey(currencyNo1) ?
                                            Global.stockCurrencyRateMap.get(currencyNo1) : 0;
                                    double d1 = ArithDecimal.mul(arg1.marketValues, exchangeRates1);
                                    if (d0 < d1) {
                                        return 1;
                                    } else if (d0 == d1) {
                                        return 0;
                                    } else {
                                        return -1;
                                    }
                                }
                            });
                            double amount = 0;
                            for (int i = 0; i < holdList.size(); i++) {
                                HoldResponseInfoStock info = holdList.get(i);
                                String currencyNo = getCurrencyNo(info.currencyNo, info.FExchangeNo, info.FCommodityNo);
                                // Indexes 0–7, the eight largest holdings, each get their own
                                // slice. Example: with 10 holdings, entries 8 and 9 are summed
                                // into one "other" slice, giving 1 funds + 8 + 1 other = 10
                                // entries.
                                if (i <= 7) {
                                    double exchangeRates1 = !CommonUtils.isEmpty(currencyNo) && Global.stockCurrencyRateMap.containsKey(currencyNo) ?
                                            Global.stockCurrencyRateMap.get(currencyNo) : 0;
                                    double d = ArithDecimal.mul(info.marketValues, exchangeRates1) / totleAmount * 100; //单个持仓占比
                                    if (d < 0.01 && d > 0) {
                                        list2.add(new PieEntry((float) ArithDecimal.round(0.01, 2), (CommonUtils.isEmpty(info.FCommodityName) ? info.FCommodityNo : info.FCommodityName) + "(<" + ArithDecimal.round(0.01, 2) + "%)"));
                                    } else if (d >= 0.01 || d == 0.0) {
                                        list2.add(new PieEntry((float) ArithDecimal.round(d, 2), (CommonUtils.isEmpty(info.FCommodityName) ? info.FCommodityNo : info.FCommodityName) + "(" + ArithDecimal.round(d, 2) + "%)"));
                                    }
                                    amount = 0;
                                } else {
                                    double exchangeRates1 = !CommonUtils.isEmpty(currencyNo) && Global.stockCurrencyRateMap.containsKey(currencyNo) ?
                                            Global.stockCurrencyRateMap.get(currencyNo) : 0;
                                    amount += ArithDecimal.mul(info.marketValues, exchangeRates1);  //计算其他仓位总额
                                    // The "other" slice is added only when the last item is
                                    // reached in the summing branch, so with eight or fewer
                                    // holdings there is none.
                                    if (i == holdList.size() - 1) {
                                        double other = amount / totleAmount * 100; //其他仓位占比
                                        if (other < 0.01 && other > 0) {
                                            list2.add(new PieEntry((float) ArithDecimal.round(0.01, 2), getString(R.string.orderpage_piechart_another) + "(<" + ArithDecimal.round(0.01, 2) + "%)"));
                                            other = 0.01;
                                        } else {
                                            list2.add(new PieEntry((float) ArithDecimal.round(other, 2), getString(R.string.orderpage_piechart_another) + "(" + ArithDecimal.round(other, 2) + "%)"));
                                        }

                                    }
                                }
                            }
                        } else {
                            // With no holdings the chart shows one 100% slice, labelled as funds
                            // or as the empty-funds text depending on whether loadZijin returns 0.
                            if (loadZijin() == 0) {
                                list2.add(new PieEntry(100, getString(R.string.orderpage_piechart_canuse_null)));
                            } else {
                                list2.add(new PieEntry(100, getString(R.string.orderpage_piechart_canuse) + "(100%)"));
                            }
                        }
                        // The entries go to the main thread as message 9.
                        if (baseHandler != null) {
                            Message msg = new Message();
                            msg.what = 9;
                            msg.obj = list2;
                            baseHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 填充ip和账号信息
     *
     * @param tradeIpBean
     */
    private void setIpAndAccountData(TradeIpBean tradeIpBean) {
        // Does nothing while logged in, so the form and the Global address stay fixed for the
        // running session.
        if (tradeIpBean == null) return;
        if (Global.isStockLogin) return;
        tvAccounttype.setText(tradeIpBean.getBrokerName());
        // Stores the entry's trade address and port in Global along with showing its broker name.
        Global.gStockTraderIp = tradeIpBean.getTradeIp();
        Global.gStockTraderPort = tradeIpBean.getTradePort();
        // Only the first account returned for this broker fills the form.
        tradeAccountBeanList = tradeAccountDao.getAccountListByType("10", tradeIpBean.getBrokerId());
        if (tradeAccountBeanList != null && tradeAccountBeanList.size() > 0) {
            tradeAccountBean = tradeAccountBeanList.get(0);
            String userName = tradeAccountBean.getAccountName();
            String password = tradeAccountBean.getPassword();
            // Stored passwords are kept encoded. If decoding throws, the stack trace is printed
            // and the stored text is kept as it is.
            if (!CommonUtils.isEmpty(password)) {
                try {
                    password = Des3Encrypt.decode(password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            etUsername.setText(userName);
            etUsername.setSelection(userName.length());
            // The password field and checkbox are filled only for accounts saved with the remember
            // flag.
            if (tradeAccountBean.isRememberPw()) {
                etPassword.setText(password);
                etPassword.setSelection(password.length());
                cbRemember.setChecked(true);
            } else {
                etPassword.setText(null);
                cbRemember.setChecked(false);
            }
        } else {
            etUsername.setText(null);
            etPassword.setText(null);
            cbRemember.setChecked(false);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_stocktradelogin;
    }


    @Override
    public void onDestroyView() {
        // The DAOs are cleared here; getCurrencyNo checks them for null, so later lookups return
        // the currency unchanged.
        super.onDestroyView();
        unbinder.unbind();
        stockDao = null;
        turbineDao = null;
        tradeAccountDao = null;
        tradeIpDao = null;
        loadingDialogUtils = null;
    }

    @OnClick({R.id.iv_switcher, R.id.tv_accounttype, R.id.btn_login, R.id.tv_openaccount, R.id.rl_order, R.id.tv_cloudprofit, R.id.tv_resetpassword, R.id.tv_quitlogin, R.id.ll_remember_pw, R.id.tv_simulation_account, R.id.iv_show_pw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The account-type label and the switcher icon both cycle to the next broker entry.
            case R.id.tv_accounttype:
            case R.id.iv_switcher:
                afterSwitcher();
                break;
            case R.id.tv_quitlogin:
                quitLogin();
                break;
            case R.id.btn_login:
                afterClickLogin();
                break;
            case R.id.tv_simulation_account:
                ActivityUtils.navigateTo(new Intent(getActivity(), OpenAccountActivity.class));
                break;
            case R.id.rl_order:
                // Opens the order screen with no preselected contract, unlike a hold-row click,
                // which sets one.
                Global.gContractInfoForOrder_stock = null;
                Global.OUT_FUTURES = 1;
                startActivity(new Intent(getActivity(), StockTradeOrderActivity.class));
                break;
            // The whole row toggles the remember checkbox, not only the box itself.
            case R.id.ll_remember_pw:
                if (cbRemember.isChecked()) {
                    cbRemember.setChecked(false);
                } else {
                    cbRemember.setChecked(true);
                }
                break;
            // Switches between masked and visible password input and swaps the eye icon to match.
            case R.id.iv_show_pw:
                if (isShowPw) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_close_eye);
                    isShowPw = false;
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_open_eye);
                    isShowPw = true;
                }
                break;
        }
    }

    private void showModifyPwdPopupWindow() {
        // Opened from the password-overdue reminder in message 7.
        verificationChangDialog.show();
    }

    /**
     * 点击登录按钮之后
     */
    private void afterClickLogin() {
        // Needs the feed and a selected broker entry; with either missing the tap is ignored
        // silently.
        if (stockTraderDataFeed == null) return;
        if (tradeIpBean == null) return;
        if (ConnectionUtils.isNetworkAvailable(getActivity())) {
            String username = etUsername.getText().toString().trim();
            String password = "";
            // In ZhiWen mode the password comes from etZhiwenPassword, which continueLogin fills
            // in.
            if (showPasswordLogin) {
                password = etPassword.getText().toString().trim();
            } else {
                password = etZhiwenPassword.getText().toString().trim();
            }
            if (CommonUtils.isEmpty(username) || CommonUtils.isEmpty(password)) {
                ToastUtil.showShort(getString(R.string.tab2fragment_toast_logincheck));
                return;
            }
            // "--" counts as having no broker selected, the same as an empty label.
            if (CommonUtils.isEmpty(tvAccounttype.getText().toString()) || tvAccounttype.getText().toString().equals("--")) {
                ToastUtil.showShort(getString(R.string.tab2fragment_toast_loginfail));
                return;
            }
            // Observers are added before the feed restarts, so the 301 or 302 login reply reaches
            // update().
            stockTraderDataFeed.addObserver(this);
            stockTraderDataFeed.getFloatingProfit().addObserver(this);
            Global.stockUserAccount = username;
            Global.stockUserPassWd = password;
            // The entry counts as a simulation account when its broker id ends with "_MONI".
            Global.isMoniAccount_stock = tradeIpBean.getBrokerId().endsWith("_MONI");
            Global.isStockNeedTradeTip = true;
            // Starts the STOCK login countdown; update() cancels it when a 301 or 302 reply
            // arrives.
            TimeOut();
            // Stopping first makes every tap begin a fresh session, even if one is already
            // running.
            stockTraderDataFeed.stop();
            stockTraderDataFeed.start();
        } else {
            ToastUtil.showShort(getString(R.string.app_netfail));
        }
    }

    /**
     * 点击切换按钮之后
     */
    private void afterSwitcher() {
        // Cycles through the entries: with three entries, index 2 wraps to 0. The new entry
        // refills the form unless a session is logged in.
        if (tradeIpBeanList == null || tradeIpBeanList.size() == 0) return;
        if (ipIndex < tradeIpBeanList.size() - 1) {
            ipIndex++;
        } else {
            ipIndex = 0;
        }
        tradeIpBean = tradeIpBeanList.get(ipIndex);
        setIpAndAccountData(tradeIpBean);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only TraderTag arguments are handled; market updates are ignored here. Each tag type
        // becomes a handler message: 301→2 (and 7 if the password is overdue), 302→3, 305→4,
        // 307→5, 322→6, 328→8, 329→10, so all view work runs on the main thread.
        if (!(arg instanceof MarketInfo) && arg instanceof TraderTag) {
            TraderTag tag = (TraderTag) arg;
            LogUtils.e(TAG, "TraderTagupdate：" + tag.mType);

            if (tag == null) {
                return;
            }
            if (tag.mType == 301) { //登录结果
                if (baseHandler != null) {
                    Message msg = baseHandler.obtainMessage();
                    msg.what = 2;
                    // On a 301 reply the error text goes along with the message; afterLoginSuccess
                    // treats a null text as success.
                    msg.obj = tag.STOCK_TRADER_TYPE_ERROR_MSG;
                    baseHandler.sendMessage(msg);
                }
                // An overdue password also queues reminder message 7, which runs after message 2.
                if (Global.isStockpasswdOverdue) {
                    baseHandler.sendEmptyMessage(7);
                }
                LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.STOCK).cancel();
            }
            // A login failure also cancels the countdown and is handled by message 3, which stops
            // the feed.
            if (tag.mType == 302) { //登录失败
                Message msg = new Message();
                msg.what = 3;
                msg.obj = tag.STOCK_TRADER_TYPE_ERROR_MSG;
                if (baseHandler != null) {
                    baseHandler.sendMessage(msg);
                }
                LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.STOCK).cancel();
            }
            // Hold reply; sets isRefreshChicang via message 4.
            if (tag.mType == 305) { //持仓刷新
                LogUtils.i(TAG, "刷新后持仓有返回。。。");
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(4);
                }
            }
            // Funds reply; sets isRefreshZijin via message 5.
            if (tag.mType == 307) { //资金刷新
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(5);
                }
            }
            // The result of a password change is carried in msg.obj and compared with
            // ErrorCode.SUCCESS in message 6.
            if (tag.mType == 322) { //修改密码
                if (baseHandler != null) {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.obj = tag.STOCK_TRADER_TYPE_ERROR_MSG;
                    baseHandler.sendMessage(msg);
                }
            }
            int type = tag.mType;
            // A hold update rebuilds only the pie chart, through message 8.
            if (tag.mType == 328) { //持仓更新
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(8);
                }
            }

            // The server asks for a second verification step; message 10 shows the verification
            // dialog.
            if (tag.mType == 329) { //需要二次验证
                baseHandler.sendEmptyMessage(10);
            }

        }
    }

    @Override
    public void showLoginSwitchButton() {
        // The tip text reflects the current mode, and tapping it switches to the other mode.
        llRememberPw.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);
        if (showPasswordLogin) {
            tvTip.setText(getString(R.string.zhiwenlogin_alert12));
        } else {
            tvTip.setText(getString(R.string.zhiwenlogin_alert13));
        }
        tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPasswordLogin) {
                    showZhiWenLogin();
                } else {
                    hideZhiWenLogin();
                }
            }
        });
    }

    @Override
    public void hideLoginSwitchButton() {
        tvTip.setVisibility(View.GONE);
        llRememberPw.setVisibility(View.VISIBLE);
    }

    @Override
    public void showZhiWenLogin() {
        // Clears the typed password and the remember checkbox, so a password from the plain form
        // is not saved while in ZhiWen mode.
        tvTip.setText(getString(R.string.zhiwenlogin_alert13));
        etPassword.setText("");
        cbRemember.setChecked(false);
        btnLogin.setVisibility(View.GONE);
        llRememberPw.setVisibility(View.GONE);
        llPassword.setVisibility(View.GONE);
        vPassword.setVisibility(View.GONE);
        llZhiwenLogin.setVisibility(View.VISIBLE);
        showPasswordLogin = false;
    }

    @Override
    public void hideZhiWenLogin() {
        // Restores the plain form, then re-runs showLoginSwitchButton so the tip becomes a mode
        // toggle again.
        tvTip.setText(getString(R.string.zhiwenlogin_alert12));
        btnLogin.setVisibility(View.VISIBLE);
        llRememberPw.setVisibility(View.VISIBLE);
        llPassword.setVisibility(View.VISIBLE);
        vPassword.setVisibility(View.VISIBLE);
        llZhiwenLogin.setVisibility(View.GONE);
        showPasswordLogin = true;
        showLoginSwitchButton();
    }

    @Override
    public void showGoToZhiWenSetting() {
        // Restores the plain form, then turns the tip into a link to the settings screen; the new
        // listener replaces the toggle.
        hideZhiWenLogin();
        llRememberPw.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(getString(R.string.zhiwenlogin_alert14));
        tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.navigateTo(SystemSetActivity.class);
            }
        });
    }

    @Override
    public void showPasswordInput() {
        // Prefills the dialog with the broker name and user name. Confirm passes the entered text
        // to continueLogin, which runs the normal login path.
        final PasswordInputDialog dialog = PasswordInputDialog.getInstances(getContext());
        dialog.tvType.setText(tvAccounttype.getText().toString());
        dialog.tvUsername.setText(etUsername.getText().toString());
        dialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = dialog.etPassword.getText().toString();
                continueLogin(password);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void zhiWenVerifyFail(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public boolean zhiWenVerifySuccess() {
        // Refuses verification while the user name field is empty and shows a hint instead.
        if (etUsername.getText().toString().length() == 0) {
            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert15));
            return false;
        }
        return true;
    }

    @Override
    public void continueLogin(String password) {
        // The password goes into the ZhiWen field because afterClickLogin reads that field when
        // showPasswordLogin is false.
        etZhiwenPassword.setText(password);
        afterClickLogin();
    }

    @Override
    public void OnRvItemClickListener(int position) {
        HoldResponseInfoStock info = chicangList.get(position);
        Global.gContractInfoForOrder_stock = stockDao.getContractInfoByStockNo(info.FExchangeNo + info.FCommodityNo);
        if (Global.gContractInfoForOrder_stock == null) {
            Global.gContractInfoForOrder_stock = turbineDao.getContractInfoByStockNo(info.FExchangeNo + info.FCommodityNo);
        }
        Global.gContractInfoList.clear();
        Global.gContractInfoList.add(Global.gContractInfoForOrder_stock);
        Global.gContractInfoIndex = 0;
        Global.OUT_FUTURES = 1;
        startActivity(new Intent(getActivity(), StockTradeOrderActivity.class));
    }

    @Override
    public void OnRvItemLongClickListener(int position) {

    }

    /**
     * Ends a pull refresh only when the hold and funds replies have both arrived and a refresh is
     * running. The two flags are cleared here and at login, so outside a pull refresh they stay
     * true once set.
     */
    private void isRefreshFinish() {
        if (isRefreshZijin && isRefreshChicang && smartrefreshlayout.isRefreshing()) {
            // Cancels the TIME fallback so it does not later mark this finished refresh as failed.
            baseHandler.removeCallbacks(runnable);
            smartrefreshlayout.finishRefresh(true);
            isRefreshChicang = false;
            isRefreshZijin = false;
            LogUtils.i("initPieChartData.........", "isRefreshFinish");
        }
    }

    /**
     * Main-thread dispatcher for the message codes sent from update(), the chart thread and the
     * chart runnable.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    afterLoginSuccess(msg);
                    break;
                case 3:
                    String err = (String) msg.obj;
                    // The two known credential errors clear the password field and are replaced by
                    // the generic login-failure text. An empty error becomes the timeout text.
                    // Either way the feed is stopped and the verification dialog closed.
                    if (ErrorCode.ERR_LOGIN_0002_MSG.equals(err)
                            || ErrorCode.ERR_LOGIN_0001_MSG.equals(err)) {
                        etPassword.setText("");
                        err = getString(R.string.tab2fragment_toast_loginfail);
                    }

                    if (CommonUtils.isEmpty(err)) {
                        err = getString(R.string.tab2fragment_toast_login_timeout);
                    }
                    ToastUtil.showShort(err);
                    stockTraderDataFeed.stop();
                    verificationDialog.dismiss();
                    break;
                case 4: //持仓刷新
                    // While the user drags, the hold reply is skipped and isRefreshChicang is not
                    // set, so a running pull refresh waits for a later reply or the TIME fallback.
                    if (isScrolling) {
                        return;
                    }
                    chicangList.clear();
                    if (loadChicangList() != null) {
                        chicangList.addAll(loadChicangList());
                    }
                    holdAdapter.notifyDataSetChanged();
                    setFloatProfit();
                    // The flag is set before isRefreshFinish, which ends the pull refresh only
                    // once the funds flag is also set.
                    isRefreshChicang = true;
                    isRefreshFinish();
                    break;
                case 5: //资金刷新
                    updateZijinAtTopBar();
                    isRefreshZijin = true;
                    isRefreshFinish();
                    break;
                case 6: //修改密码回调
                    // On success the field shows the new password from Global. A remembered
                    // account is re-saved with the new password encoded, and the reminder time is
                    // reset.
                    if (ErrorCode.SUCCESS.equals(msg.obj)) {
                        etPassword.setText(Global.stockUserPassWd);
                        if (tradeAccountBean != null && tradeAccountBean.isRememberPw()) {
                            try {
                                tradeAccountBean.setPassword(Des3Encrypt.encode(Global.stockUserPassWd));
                                tradeAccountDao.add(tradeAccountBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        PasswordUtils.updateRemindTime(MarketTpye.GeneralType.STOCK);
                        ToastUtil.showShort(getString(R.string.applogin_resetpw_success));
                    }
                    break;
                case 7:
                    // The dialog appears only when PasswordUtils says a reminder is due. Confirm
                    // opens the change dialog; the other button just resets the reminder time.
                    if (PasswordUtils.needShow(MarketTpye.GeneralType.STOCK)) {
                        CommonUtils.createPasswordUpdateDialog(getContext(), getString(R.string.orderpage_modifypassword_notify),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showModifyPwdPopupWindow();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PasswordUtils.updateRemindTime(MarketTpye.GeneralType.STOCK);
                                    }
                                });
                    }
                    break;
                case 8:
                    // Rebuilds the chart from the feed's current hold list; the result comes back
                    // as message 9.
                    initPieChartData(loadChicangList());
                    break;
                case 9:
                    // The chart may already be gone, so it is checked for null. Slices have no
                    // spacing or selection shift, and values are not drawn on them because the
                    // legend labels already carry the percentages.
                    if (piechart != null) {
                        List<PieEntry> list2 = (List<PieEntry>) msg.obj;
                        PieDataSet pieDataSet = new PieDataSet(list2, null);
                        pieDataSet.setSliceSpace(0);
                        pieDataSet.setSelectionShift(0);
                        pieDataSet.setColors(pieChartColors);
                        PieData data = new PieData(pieDataSet);
                        data.setValueFormatter(new PercentFormatter());
                        data.setDrawValues(false);
                        piechart.setData(data);
                        // 撤销所有的亮点
                        piechart.highlightValues(null);
                        // 更新绘制
                        piechart.invalidate();
                    }
                    break;
                case 10:
                    verificationDialog.show();
                    break;
            }
        }
    }

    private void afterLoginSuccess(Message msg) {
        // A null message text means success; any text is an error and is shown as a long toast.
        if (msg.obj == null) {
            verificationDialog.dismiss();
            if (!showPasswordLogin) {
                zhiWenPresenter.loginSuccess(tvAccounttype.getText().toString(), etUsername.getText().toString(), etZhiwenPassword.getText().toString());
            }
            stockMarketDataFeed.addObserver(this);
            // In ZhiWen mode etPassword was cleared, so Global keeps the password set in
            // afterClickLogin.
            if (!CommonUtils.isEmpty(etPassword.getText().toString())) {
                Global.stockUserPassWd = etPassword.getText().toString();
            }
            // Placeholders and an empty list are shown first, then the logged-in page, then the
            // account is saved for next time.
            reSetBaseData();
            setShowView();
            saveToTradeAccount();
            //登录成功后调用
            TradeLoginUtil.checkMarketIp("10", tradeIpBean);
            // The loading dialog and the poll run only while the fragment still has its loading
            // helper and handler.
            if (loadingDialogUtils != null && baseHandler != null) {
                loadingDialogUtils.showLoadingDialog(null, getString(R.string.orderpage_refresh_underway));
                loadingDialogUtils.setCanceledOnTouchOutside(false);
                loginWaitTime = 0;
                // Both flags are cleared so that only replies arriving after this login count
                // toward finishing the poll.
                isRefreshChicang = false;
                isRefreshZijin = false;
                baseHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When both replies have arrived, the views are filled, the dialog closed
                        // and the five-step chart refresh started. Otherwise the check repeats
                        // every 500 ms until loginWaitTime reaches 6, at 6000 ms after login, and
                        // then shows the timeout toast.
                        if (isRefreshChicang && isRefreshZijin) {
                            LogUtils.i(TAG, ".........isRefreshChicang..............");
                            setFuturesLogin();
                            loadingDialogUtils.disMissDialog();
                            baseHandler.removeCallbacks(this);
                            pieChartUpdateCount = 0;
                            baseHandler.postDelayed(updatePiechartRunnable, 3000);
                        } else {

                            if (loginWaitTime >= 6) {
                                baseHandler.removeCallbacks(this);
                                ToastUtil.showShort(getString(R.string.orderpage_refresh_overtime));
                                loadingDialogUtils.disMissDialog();
                            } else {
                                loginWaitTime++;
                                baseHandler.postDelayed(this, 500);
                            }
                        }
                    }
                }, 3000);
            }
        } else {
            ToastUtil.showLong((String) msg.obj);
        }
    }

    private void setFuturesLogin() {
        // Does nothing when logged out. Otherwise it refills the list from the feed, then profit,
        // funds and chart, and finally tells the adapter.
        if (!Global.isStockLogin) return;
        chicangList.clear();
        ArrayList<HoldResponseInfoStock> loadedList = loadChicangList();
        if (loadedList != null) {
            chicangList.addAll(loadedList);
        }
        LogUtils.i(TAG, "chicangList：" + chicangList.size());
        setFloatProfit();
        updateZijinAtTopBar();
        initPieChartData(loadChicangList());
        holdAdapter.notifyDataSetChanged();
    }

    private void setFloatProfit() {
        // With no holdings the text is "0" in a fixed color.
        if (chicangList == null || chicangList.size() == 0) {
            tvFloatprofit.setText("0");
            tvFloatprofit.setTextColor(-14073768);
            return;
        }
        double float_profit = 0;
        for (int i = 0; i < chicangList.size(); i++) {
            HoldResponseInfoStock holdItem = chicangList.get(i);
            // Each holding's profit is converted by its currency rate; an unresolved currency
            // gives rate 0, so that holding adds nothing.
            String currencyNo = getCurrencyNo(holdItem.currencyNo, holdItem.FExchangeNo, holdItem.FCommodityNo);
            double exchangeRates = !CommonUtils.isEmpty(currencyNo)
                    && Global.stockCurrencyRateMap.containsKey(currencyNo) ?
                    Global.stockCurrencyRateMap.get(currencyNo) : 0;
            // A holding whose hold number from TradeUtil is 0 contributes its FFlatProfit string
            // parsed to a double; any other holding contributes floatProfit.
            if (TradeUtil.getStockTradeHoldNum(holdItem) == 0) {
                double flatProfit_holdResponseInfoStock = DataCastUtil.stringToDouble(holdItem.FFlatProfit);
                float_profit = float_profit + flatProfit_holdResponseInfoStock * exchangeRates;
            } else {
                float_profit = float_profit + holdItem.floatProfit * exchangeRates;
            }
        }

        // Values strictly between -1 and 1 use the "0.00" pattern and others use "0". For example,
        // 0.456 takes the two-decimal pattern and 123.7 the whole-number pattern.
        String floatProfitstr = float_profit < 1 && float_profit > -1 ?
                CommonUtils.dataFormat("0.00", "" + float_profit) :
                CommonUtils.dataFormat("0", "" + float_profit);
        floatProfitstr = CommonUtils.dataFormat(float_profit < 1 && float_profit > -1 ? "0.00" : "0", "" + floatProfitstr);
        tvFloatprofit.setText(floatProfitstr);
        // Positive profit uses Global.gMarketPriceRed, negative uses Global.gMarketPriceGreen, and
        // exactly 0 uses the same fixed color as the empty case.
        if (float_profit > 0) {
            tvFloatprofit.setTextColor(Global.gMarketPriceRed);
        } else if (float_profit < 0) {
            tvFloatprofit.setTextColor(Global.gMarketPriceGreen);
        } else {
            tvFloatprofit.setTextColor(-14073768);
        }
    }

    /**
     * Returns the feed's hold list itself. It returns null when the feed or its profit holder is
     * missing, or when reading the list throws.
     */
    private ArrayList<HoldResponseInfoStock> loadChicangList() {
        try {
            if (stockTraderDataFeed == null) return null;
            if (stockTraderDataFeed.getFloatingProfit() == null) return null;
            ArrayList<HoldResponseInfoStock> chicangList = stockTraderDataFeed.getFloatingProfit().getChicangList();
            LogUtils.i(TAG, "股票持仓：" + chicangList.size());
            return chicangList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 更新顶部资金显示
     */
    private void updateZijinAtTopBar() {
        // DecimalFormat("0") rounds half-even to a whole number, so 1234.56 shows as "1235". Funds
        // of 0 show as "0.00" instead.
        DecimalFormat zijingDf = new DecimalFormat("0");
        if (loadZijin() != 0) {
            tvPaperzijin.setText("" + zijingDf.format(loadZijin()));
        } else {
            tvPaperzijin.setText("0.00");
        }

        // Without account info, usable funds and total funds show "0.00".
        if (getJibiInfo() == null) {
            tvCanuse.setText("0.00");
            tvTotalmarket.setText("0.00");
        } else {
            tvCanuse.setText("" + zijingDf.format(getJibiInfo().canUse));
            tvTotalmarket.setText("" + zijingDf.format(getJibiInfo().totleFund));
        }
    }

    /**
     * 获取资金
     */
    private double loadZijin() {
        // Returns todayBalance, or 0 when the feed, the holder or the info is missing, the balance
        // is 0, or reading throws.
        try {
            if (stockTraderDataFeed == null) return 0;
            if (stockTraderDataFeed.getFloatingProfit() == null) return 0;
            AccountResponseInfo jibiInfo = stockTraderDataFeed.getFloatingProfit().getJibiInfo();
            if (jibiInfo == null || jibiInfo.todayBalance == 0) return 0;
            LogUtils.i(TAG, "股票资金：" + jibiInfo.todayBalance);
            return jibiInfo.todayBalance;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }


    /**
     * Returns the feed's account info, or null when the feed or its profit holder is missing.
     */
    public AccountResponseInfo getJibiInfo() {
        if (stockTraderDataFeed == null) {
            return null;
        }
        if (stockTraderDataFeed.getFloatingProfit() == null) {
            return null;
        }
        AccountResponseInfo jibiInfo = stockTraderDataFeed.getFloatingProfit().getJibiInfo();
        if (jibiInfo != null) {
            return jibiInfo;
        }
        return null;
    }

    /**
     * 本地存储股票账户信息
     */
    private void saveToTradeAccount() {
        // Builds a fresh record for the logged-in account. Its key joins commodity type "10",
        // broker id and account name, so logging in again with the same broker and name produces
        // the same key.
        if (tradeIpBean == null) {
            return;
        }
        if (tradeAccountDao == null) return;
        LogUtils.i(TAG, "保存或更新到数据库。。。");
        tradeAccountBean = new TradeAccountBean();
        tradeAccountBean.setCommodityType("10");
        tradeAccountBean.setAccountType(tradeIpBean.getBrokerId());
        tradeAccountBean.setAccountId(tradeIpBean.getId());
        tradeAccountBean.setAccountName(Global.stockUserAccount);
        String password = "";
        // The password is stored encoded only when remember is checked; otherwise an empty string
        // is stored. It is taken from whichever field the current mode uses.
        if (cbRemember.isChecked()) {
            tradeAccountBean.setRememberPw(true);
            try {
                password = showPasswordLogin ? Des3Encrypt.encode(etPassword.getText().toString().trim()) : Des3Encrypt.encode(etZhiwenPassword.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tradeAccountBean.setRememberPw(false);
        }
        tradeAccountBean.setPassword(password);
        tradeAccountBean.setPrimaryKey(tradeAccountBean.getCommodityType() + tradeAccountBean.getAccountType() + tradeAccountBean.getAccountName());
        tradeAccountBean.setUpDateDate(System.currentTimeMillis());
        tradeAccountDao.add(tradeAccountBean);
        // Saving the index makes the next start preselect the broker entry that just logged in.
        SharePrefUtil.put(getActivity(), "stockIpIndex", ipIndex);
    }

    private void reSetBaseData() {
        // "--" placeholders mark values that have not arrived since login; the list is emptied
        // until the hold reply comes.
        tvPaperzijin.setText("--");
        tvTotalmarket.setText("--");
        tvCanuse.setText("--");
        tvFloatprofit.setText("--");
        chicangList.clear();
    }

    public void setShowView() {
        // Switches between the login page and the account page and posts a CheckTradeLoginEvent
        // with login type 1 carrying the stock, futures and China-futures login flags.
        CheckTradeLoginEvent refreshEvent = new CheckTradeLoginEvent();
        refreshEvent.setLoginType(1);
        if (Global.isStockLogin) {
            llLoginpager.setVisibility(View.GONE);
            llShowpager.setVisibility(View.VISIBLE);

            // Account type "M" and "C" each get their own label; any other type shows no label.
            if (Global.stockAccountType.equals("M")) {
                tvUsertype.setText(getString(R.string.orderpage_text_accounttype1));
                tvAccount.setText(getString(R.string.orderpage_text_account) + Global.stockUserAccount);
            } else if (Global.stockAccountType.equals("C")) {
                tvUsertype.setText(getString(R.string.orderpage_text_accounttype2));
                tvAccount.setText(getString(R.string.orderpage_text_account) + Global.stockUserAccount);
            } else {
                tvUsertype.setText("");
                tvAccount.setText(getString(R.string.orderpage_text_account) + Global.stockUserAccount);
            }
            refreshEvent.setStockLogin(true);
        } else {
            llLoginpager.setVisibility(View.VISIBLE);
            llShowpager.setVisibility(View.GONE);
            tvAccount.setText("");
            tvUsertype.setText("");
            // When logged out, the broker entry and saved account are reloaded into the form.
            initIPData();
            refreshEvent.setStockLogin(false);
        }
        if (Global.isLogin) {
            refreshEvent.setFuturesLogin(true);
        } else {
            refreshEvent.setFuturesLogin(false);
        }

        if (Global.isChinaFuturesLogin) {
            refreshEvent.setChinaFuturesLogin(true);
        } else {
            refreshEvent.setChinaFuturesLogin(false);
        }

        EventBus.getDefault().post(refreshEvent);
    }

    public void TimeOut() {
        // Starts the STOCK login countdown; a 301 or 302 reply in update() cancels it.
        LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.STOCK).start();
    }

    private void quitLogin() {
        // Asks for confirmation first; only the positive button logs out, and the negative button
        // does nothing.
        CommonUtils.createAlertDialog(getActivity(), getString(R.string.dialog_message_loginquit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                outLogin();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
    }

    public void outLogin() {
        // Stops the chart refresh and detaches from both feeds before logging out, so no further
        // replies reach this fragment. Then it redraws the pages from Global state.
        if (baseHandler != null) {
            baseHandler.removeCallbacks(updatePiechartRunnable);
        }
        if (stockTraderDataFeed != null) {
            stockTraderDataFeed.deleteObserver(this);
            stockTraderDataFeed.getFloatingProfit().deleteObserver(this);
            stockTraderDataFeed.loginOut();
            piechart.clear();
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
        }
        setShowView();
        if (modifyPwPopup != null) {
            modifyPwPopup.dismiss();
        }
        ChooseUtils.noticeUpdate();
    }

    @Override
    public void onStop() {
        // Stops the periodic chart refresh whenever the fragment stops.
        super.onStop();
        if (baseHandler != null) {
            baseHandler.removeCallbacks(updatePiechartRunnable);
        }
    }

    private String getCurrencyNo(String currencyNo, String exchangeNo, String commodityNo) {
        // Resolution order: the holding's own currency, then the Global.currencyNoMap cache, then
        // stockDao, then turbineDao. Lookups are keyed by exchange number plus commodity number,
        // for example "X" + "123" = "X123". Non-empty lookup results are cached. With no currency
        // and no DAO, the empty input is returned.
        if (CommonUtils.isEmpty(currencyNo)) {
            if (!Global.currencyNoMap.containsKey(exchangeNo + commodityNo)) {
                if (stockDao != null) {
                    currencyNo = stockDao.getCurrencyNoByKey(exchangeNo + commodityNo);
                    if (currencyNo == null) {
                        if (turbineDao != null) {
                            currencyNo = turbineDao.getCurrencyNoByKey(exchangeNo + commodityNo);
                        }
                    }
                    if (!CommonUtils.isEmpty(currencyNo)) {
                        Global.currencyNoMap.put(exchangeNo + commodityNo, currencyNo);
                    }
                }
            } else {
                currencyNo = Global.currencyNoMap.get(exchangeNo + commodityNo);
            }
        }
        return currencyNo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Same teardown as outLogin, without redrawing views, since the fragment is being
        // destroyed; the feed session is logged out as well.
        if (baseHandler != null) {
            baseHandler.removeCallbacks(updatePiechartRunnable);
        }

        if (stockTraderDataFeed != null) {
            stockTraderDataFeed.deleteObserver(this);
            stockTraderDataFeed.getFloatingProfit().deleteObserver(this);
            stockTraderDataFeed.loginOut();
            if (piechart != null) {
                piechart.clear();
            }
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
        }
        if (modifyPwPopup != null) {
            modifyPwPopup.dismiss();
        }
    }

}
