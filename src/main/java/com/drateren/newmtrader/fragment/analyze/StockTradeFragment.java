/*
 * Runs the stock trading tab. It shows a login panel that takes a broker, a user name and a
 * password, typed or entered through the ZhiWen flow. After login it shows an account panel with
 * fund figures, floating profit, a hold list and a pie chart of how the total value splits between
 * funds and holds. The fragment observes the shared StockTraderDataFeed and its floating-profit
 * object, and update() turns each TraderTag type into a numbered message for MyHandler, which
 * applies the result to the views on the main thread. Login goes from afterClickLogin to the
 * feed's reply, then afterLoginSuccess saves the account and polls until both hold and fund
 * replies have arrived, then starts a short run of pie chart rebuilds. Login state lives in Global
 * flags, which setShowView reads to pick the panel and broadcasts as a CheckTradeLoginEvent.
 */
package com.drateren.newmtrader.fragment.analyze;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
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
import butterknife.OnClick;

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

/**
 * Observer callbacks arrive through update(), hold-row clicks through the recycler listener, and
 * the ZhiWenUtils.View methods let the ZhiWen presenter switch the login panel between password
 * mode and ZhiWen mode.
 */
public class StockTradeFragment extends BaseFragment
        implements Observer, OnRecyclerViewItemClickListener, ZhiWenUtils.View {
    @BindView(R.id.tv_accounttype)
    TextView tvAccounttype;
    @BindView(R.id.tv_resetpassword)
    AutofitTextView tvResetpassword;
    @BindView(R.id.tv_quitlogin)
    AutofitTextView tvQuitlogin;
    @BindView(R.id.tv_usertype)
    TextView tvUsertype;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_paperzijin)
    TextView tvPaperzijin;
    @BindView(R.id.tv_floatprofit)
    TextView tvFloatprofit;
    @BindView(R.id.tv_canuse)
    TextView tvCanuse;
    @BindView(R.id.tv_cloudprofit)
    AutofitTextView tvCloudprofit;
    @BindView(R.id.tv_totalmarket)
    TextView tvTotalmarket;
    @BindView(R.id.rv_hold)
    RecyclerView rvHold;
    @BindView(R.id.ll_list_topname)
    LinearLayout llListTopname;
    @BindView(R.id.ll_list_topname2)
    LinearLayout llListTopname2;
    @BindView(R.id.nestedscroll)
    ListenedScrollView nestedscroll;
    @BindView(R.id.ll_showpager)
    RelativeLayout llShowpager;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.et_zhiwen_password)
    EditText etZhiwenPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_openaccount)
    TextView tvOpenaccount;
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    @BindView(R.id.ll_remember_pw)
    LinearLayout llRememberPw;
    @BindView(R.id.iv_switcher)
    ImageView ivSwitcher;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.iv_show_pw)
    ImageView ivShowPw;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_password)
    View llPassword;
    @BindView(R.id.v_password)
    View vPassword;
    @BindView(R.id.ll_zhiwen_login)
    View llZhiwenLogin;
    @BindView(R.id.piechart)
    PieChart piechart;
    @BindView(R.id.tv_simulation_account)
    TextView simulationAccount;
    @BindView(R.id.ll_loginpager)
    LinearLayout llLoginpager;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;

    /**
     * Renders chicangList; it is created once in setHoldAdapter and then only notified, so
     * chicangList must be cleared and refilled rather than replaced.
     */
    private StockTradeHoldAdapter holdAdapter;
    /**
     * The same list instance handed to holdAdapter; handler case 4, setFuturesLogin and
     * reSetBaseData all change it on the main thread.
     */
    private List<HoldResponseInfoStock> chicangList;
    /**
     * The shared trading feed from its factory; its start, stop and loginOut calls drive the
     * connection, and it and its getFloatingProfit() object are the two Observables whose
     * TraderTag updates this fragment handles.
     */
    private StockTraderDataFeed stockTraderDataFeed;
    /**
     * Observed after login and in onResume, though update() ignores MarketInfo arguments.
     */
    private StockMarketDataFeed stockMarketDataFeed;
    /**
     * stockDao and turbineDao serve the currency lookups in getCurrencyNo; all four DAOs are set
     * to null in onDestroyView, and getCurrencyNo and saveToTradeAccount check for that.
     */
    private StockDao stockDao;
    private TradeAccountDao tradeAccountDao;
    private TradeIpDao tradeIpDao;
    private TurbineDao turbineDao;
    /**
     * The saved account for the current broker: the first stored entry picked in
     * setIpAndAccountData, replaced by a new bean on each successful login in saveToTradeAccount,
     * and saved again by case 6 after a password change.
     */
    private TradeAccountBean tradeAccountBean;
    private List<TradeAccountBean> tradeAccountBeanList;
    private LoadingDialogUtils loadingDialogUtils;
    /**
     * Counts the 500 ms re-checks of the post-login poll; it is reset to 0 on each login and the
     * poll gives up once it reaches 6.
     */
    private int loginWaitTime;
    /**
     * Created in initView on the main thread, so the no-argument Handler binds to the main looper;
     * the background pie work and the observer callbacks post here so that views are only touched
     * on that thread.
     */
    private MyHandler myHandler;
    /**
     * Tracks whether the pinned header copy llListTopname2 is visible, so onScrollChanged changes
     * visibility only when the scroll crosses the header.
     */
    private boolean topTitleIsShow;
    private List<TradeIpBean> tradeIpBeanList;
    private TradeIpBean tradeIpBean;
    /**
     * Position of tradeIpBean in tradeIpBeanList; afterSwitcher cycles it, and it is written to
     * preferences under stockIpIndex only after a successful login.
     */
    private int ipIndex = 0;
    /**
     * True while the user drags the scroll view; handler case 4 skips the hold refresh while it is
     * set.
     */
    private boolean isScrolling = false;
    private PopupWindow modifyPwPopup;
    private EditText oldPwdEditText;
    private EditText newPwdEditText;
    private EditText newPwdConfirmEditText;
    private ZhiWenPresenter zhiWenPresenter;

    /**
     * True in password mode and false in ZhiWen mode; afterClickLogin and saveToTradeAccount read
     * the password from etPassword or from etZhiwenPassword to match.
     */
    boolean showPasswordLogin = true;
    private DoubleVerificationDialog verificationDialog;
    private DoubleVerificationChangDialog verificationChangDialog;

    /**
     * Fallback for pull-to-refresh: it is posted 5 s after a refresh starts and ends that refresh
     * as failed, unless isRefreshFinish removes it first.
     */
    private Runnable runnable;
    /**
     * Repeats the pie chart rebuild every 3 s, counted by pieChartUpdateCount.
     */
    private Runnable updatePiechartRunnable;
    private int pieChartUpdateCount;
    /**
     * Slice colors read from R.array.my_count_color in initView and applied in handler case 9.
     */
    private int[] pieChartColors;

    public static StockTradeFragment getInstance() {
        StockTradeFragment fragment = new StockTradeFragment();
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_stocktradelogin;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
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
        if (zhiWenPresenter != null) {
            zhiWenPresenter.init();
            if (ZhiWenUtils.isCanZhiWen()
                    && ZhiWenUtils.isSetZhiWen()
                    && ZhiWenUtils.getZhiWenSwitchStatus()
                    && zhiWenPresenter != null) {
                //如果具备开启指纹的条件，直接跳转到指纹登录
                showZhiWenLogin();
            }
        }
        if (stockTraderDataFeed != null && Global.isStockLogin) {
            stockTraderDataFeed.addObserver(this);
            stockTraderDataFeed.getFloatingProfit().addObserver(this);
            if (stockMarketDataFeed == null) {
                stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
            }
            stockMarketDataFeed.addObserver(this);
            setShowView();
            setFuturesLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (stockTraderDataFeed != null && Global.isStockLogin) {
            stockTraderDataFeed.deleteObserver(this);
            stockTraderDataFeed.getFloatingProfit().deleteObserver(this);
            if (stockMarketDataFeed == null) {
                stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
            }
            stockMarketDataFeed.deleteObserver(this);
        }
    }


    /**
     * Binds the adapter to chicangList, which stays empty until login data arrives; the fragment
     * itself receives the row clicks.
     */
    private void setHoldAdapter() {
        holdAdapter = new StockTradeHoldAdapter(getActivity(), R.layout.item_tab2_trade_hold,
                chicangList);
        holdAdapter.setOnRecyclerViewItemClickListener(this);
        rvHold.setAdapter(holdAdapter);
    }

    /**
     * Prepares the list, pie chart and refresh layout, creates the DAOs and the handler, and
     * fetches both feeds; rvHold has nested scrolling turned off so that the outer
     * ListenedScrollView handles scrolling.
     */
    private void initView() {
        rvHold.setNestedScrollingEnabled(false);
        rvHold.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        rvHold.setItemAnimator(new DefaultItemAnimator());
        rvHold.addItemDecoration(new MyDividerItemDecoration(getActivity(), 1));
        initPieChart();
        // Only pull-to-refresh is used; load-more is switched off.
        smartrefreshlayout.setEnableLoadmore(false);
        tvCloudprofit.setVisibility(View.GONE);
        tradeAccountDao = new TradeAccountDao(getActivity());
        tradeIpDao = new TradeIpDao(getActivity());
        stockDao = new StockDao(getActivity());
        turbineDao = new TurbineDao(getActivity());
        myHandler = new MyHandler();
        loadingDialogUtils = new LoadingDialogUtils(getActivity());
        chicangList = new ArrayList<>();
        stockTraderDataFeed = StockTraderDataFeedFactory.getInstances(getActivity());
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        pieChartColors = getActivity().getResources().getIntArray(R.array.my_count_color);

        runnable = new Runnable() {
            @Override
            public void run() {
                smartrefreshlayout.finishRefresh(false);
            }
        };

        updatePiechartRunnable = new Runnable() {
            @Override
            public void run() {
                // Worked case: after login sets pieChartUpdateCount to 0 and posts this at 3 s,
                // runs one to five each send message 8 and repost themselves, so the chart is
                // rebuilt five times at 3 s intervals. The sixth run finds the count at 5 and ends
                // the chain without reposting.
                if (pieChartUpdateCount < 5) {
                    pieChartUpdateCount++;
                    myHandler.sendEmptyMessage(8);
                    myHandler.postDelayed(updatePiechartRunnable, 3000);
                    LogUtils.i("刷新饼图............");
                } else {
                    myHandler.removeCallbacks(updatePiechartRunnable);
                }
            }
        };
        //下层挡住,否则下面的数据部分可以点击到
        llZhiwenLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected boolean lazyLoad() {
        boolean loadSuccess = super.lazyLoad();
        if (ZhiWenUtils.isCanZhiWen()
                && ZhiWenUtils.isSetZhiWen()
                && ZhiWenUtils.getZhiWenSwitchStatus()
                && zhiWenPresenter != null) {
            showZhiWenLogin();
        }
        return loadSuccess;
    }

    /**
     * Loads the broker addresses for type "10" and selects the one at the saved stockIpIndex. If
     * the saved index is past the end of the list, tradeIpBean is left unchanged, and
     * afterClickLogin returns early while it is null.
     */
    private void initIPData() {
        ipIndex = (int) SharePrefUtil.get(getActivity(), "stockIpIndex", 0);
        tradeIpBeanList = tradeIpDao.getTradeIpBeanList("10");
        if (tradeIpBeanList != null && tradeIpBeanList.size() > ipIndex) {
            LogUtils.i(TAG, tradeIpBeanList.size());
            tradeIpBean = tradeIpBeanList.get(ipIndex);
            setIpAndAccountData(tradeIpBean);
        }
    }

    /**
     * Creates the presenter with this fragment as its view, so presenter callbacks arrive in the
     * ZhiWenUtils.View methods below, and obtains the two stock-type verification dialogs.
     */
    private void initZhiWen() {
        zhiWenPresenter = new ZhiWenPresenter(getContext(), this, new SharePrefModel(), MarketTpye.GeneralType.STOCK);
        zhiWenPresenter.init();

        LogUtils.d("-TAG++", "股票 " + zhiWenPresenter.hashCode());
        verificationDialog = DoubleVerificationDialog.getInstances(getContext(), MarketTpye.GeneralType.STOCK);
        verificationChangDialog = DoubleVerificationChangDialog.getInstances(getContext(), MarketTpye.GeneralType.STOCK);
    }

    private void viewListener() {
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With a network: stops the pie refresh chain, asks the feed for new hold and
                // account lists, and arms the 5 s failure fallback; the refresh ends early as
                // successful once messages 4 and 5 have both arrived. Without a network the
                // refresh ends as failed after 2 s.
                if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                    myHandler.removeCallbacks(updatePiechartRunnable);
                    stockTraderDataFeed.refreshHoldTotalList();
                    stockTraderDataFeed.refreshAccountList();
                    myHandler.postDelayed(runnable, 5000);
                } else {
                    smartrefreshlayout.finishRefresh(2000, false);
                }
            }
        });

        nestedscroll.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {
                // Only states 0 and 1 change isScrolling; any other state leaves it as it was.
                switch (scrollState) {
                    //滚动完成
                    case 0:
                        isScrolling = false;
                        break;
                    //触摸滑动
                    case 1:
                        isScrolling = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Once the scroll offset reaches the top of the in-list header, the pinned copy is
                // shown, and scrolling back above it hides the copy. Example: with the header top
                // at 600, y 650 shows the copy and y 550 hides it.
                if (y >= llListTopname.getTop()) {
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
        });
    }

    /**
     * Sets up a flat pie with no hole, no center text and no slice labels, and a square legend to
     * the left; each entry label carries its own percent text, so the legend is where the shares
     * are read.
     */
    private void initPieChart() {
        piechart.setUsePercentValues(true);
        piechart.setDescription(null);
        piechart.setExtraOffsets(30f, 10f, 0f, 10f);

        piechart.setDrawSliceText(false);
        piechart.setDrawHoleEnabled(false);

        piechart.setTransparentCircleColor(getResources().getColor(R.color.base_theme_color)); // 用透明颜色创建外环
        piechart.setTransparentCircleAlpha(110);

        piechart.setHoleRadius(40f);
        piechart.setDrawCenterText(false); //外环之内的文字，即中心文字

        piechart.setNoDataText(" ");//设置没有数据显示的信息

        piechart.setUsePercentValues(true);//显示饼块所代表数据的百分比，而不是他们的实际值。
        piechart.setRotationAngle(0);//绘制的第一个饼块行开始于哪个角度
        piechart.setRotationEnabled(false);//是否可以手动旋转（定位置旋转）
        piechart.setHighlightPerTapEnabled(true);//点击突出显示的饼块部分

        // The animation plays once, at setup; later data from case 9 only triggers a redraw
        // through invalidate.
        piechart.animateY(1000, Easing.EasingOption.EaseInOutQuad);

        Legend legend = piechart.getLegend();
        //设置显示位置
        legend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
        //设置类型大小
        legend.setFormSize(12f);
        legend.setXEntrySpace(2f);
        legend.setYEntrySpace(2f);
        legend.setWordWrapEnabled(true);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setTextColor(getResources().getColor(R.color.colorBlack));
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.SQUARE);
    }

    /**
     * Builds the pie entries on a new thread and posts them as message 9. Each hold's marketValues
     * is converted with its currency rate, which is 0 when no rate is known, so such holds count
     * for nothing. The total adds loadZijin(), and the fund slice comes first, followed by the
     * holds sorted by converted value, largest first.
     */
    private void initPieChartData(final List<HoldResponseInfoStock> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Locks the list while it is read; a null list throws here, the catch swallows
                    // the error, and no message 9 is sent, so the chart keeps its previous data.
                    synchronized (list) {
                        ArrayList<HoldResponseInfoStock> arrayList = new ArrayList<>();
                        ArrayList<PieEntry> yValues = new ArrayList<>();
                        LogUtils.i("initPieChartData.........", "list.size:" + list.size() + "  Thread:" + Thread.currentThread().getName());
                        if (list != null && list.size() > 0) {
                            double sumValue = 0;
                            for (int i = 0; i < list.size(); i++) {
                                HoldResponseInfoStock bean = list.get(i);
                                String currencyNo = getCurrencyNo(bean.currencyNo, bean.FExchangeNo, bean.FCommodityNo);
                                double rate = 0;
                                if (!CommonUtils.isEmpty(currencyNo)
                                        && Global.stockCurrencyRateMap.containsKey(currencyNo)) {
                                    rate = Global.stockCurrencyRateMap.get(currencyNo);
                                }
                                sumValue += bean.marketValues * rate;
                                // Sorting works on a separate list of copies, so the order of the
                                // passed-in list is untouched.
                                HoldResponseInfoStock recordBean = (HoldResponseInfoStock) bean.deepCopy();
                                arrayList.add(recordBean);
                            }
                            // Worked example: converted hold values of 300 and 100 with a fund
                            // value of 600 give a sumValue of 1000, so the fund slice is 60% and
                            // the holds are 30% and 10%.
                            sumValue = ArithDecimal.add(sumValue, loadZijin());
                            //占比
                            double profitPercent = loadZijin() / sumValue * 100;
                            LogUtils.i("initPieChartData.........", "zijin:" + profitPercent);
                            // A share above 0 but under 0.01% is drawn as 0.01 and labelled
                            // "<0.01%" so the slice stays visible; every other value, including
                            // zero, uses the share rounded to two places.
                            if (profitPercent < 0.01 && profitPercent > 0) {
                                yValues.add(new PieEntry((float) ArithDecimal.round(0.01, 2), getString(R.string.orderpage_piechart_canuse) + "(<" + ArithDecimal.round(0.01, 2) + "%)"));
                            } else {
                                yValues.add(new PieEntry((float) ArithDecimal.round(profitPercent, 2), getString(R.string.orderpage_piechart_canuse) + "(" + ArithDecimal.round(profitPercent, 2) + "%)"));
                            }
                            //排序
                            Collections.sort(arrayList, new Comparator<HoldResponseInfoStock>() {
                                @Override
                                public int compare(HoldResponseInfoStock leftBean, HoldResponseInfoStock rightBean) {
                                    String currencyNoLeft = getCurrencyNo(leftBean.currencyNo, leftBean.FExchangeNo, leftBean.FCommodityNo);
                                    String currencyNoRight = getCurrencyNo(rightBean.currencyNo, rightBean.FExchangeNo, rightBean.FCommodityNo);
                                    double rateLeft = 0;
                                    if (!CommonUtils.isEmpty(currencyNoLeft)
                                            && Global.stockCurrencyRateMap.containsKey(currencyNoLeft)) {
                                        rateLeft = Global.stockCurrencyRateMap.get(currencyNoLeft);
                                    }
                                    double valuesLeft = ArithDecimal.mul(leftBean.marketValues, rateLeft);
                                    double rateRight = 0;
                                    if (!CommonUtils.isEmpty(currencyNoRight)
                                            && Global.stockCurrencyRateMap.containsKey(currencyNoRight)) {
                                        rateRight = Global.stockCurrencyRateMap.get(currencyNoRight);
                                    }
                                    double valuesRight = ArithDecimal.mul(rightBean.marketValues, rateRight);
                                    // Descending order: the comparator returns 1 when the left
                                    // value is smaller, so larger converted values come first.
                                    if (valuesLeft < valuesRight) return 1;
                                    if (valuesLeft == valuesRight) return 0;
                                    return -1;
                                }
                            });

                            double other = 0;
                            for (int i = 0; i < arrayList.size(); i++) {
                                HoldResponseInfoStock bean = arrayList.get(i);
                                String currencyNo = getCurrencyNo(bean.currencyNo, bean.FExchangeNo, bean.FCommodityNo);
                                // Indices 0 to 7 each get their own slice, so at most eight holds
                                // are named. With ten holds, indices 8 and 9 are summed into one
                                // other slice, which is added when the loop reaches the last
                                // index.
                                if (i <= 7) {
                                    double rate = 0;
                                    if (!CommonUtils.isEmpty(currencyNo)
                                            && Global.stockCurrencyRateMap.containsKey(currencyNo)) {
                                        rate = Global.stockCurrencyRateMap.get(currencyNo);
                                    }
                                    //占比
                                    double percent = ArithDecimal.mul(bean.marketValues, rate) / sumValue * 100;
                                    if (percent < 0.01 && percent > 0) {
                                        yValues.add(new PieEntry((float) ArithDecimal.round(0.01, 2),
                                                (CommonUtils.isEmpty(bean.FCommodityName) ?
                                                        bean.FCommodityNo :
                                                        bean.FCommodityName) + "(<" + ArithDecimal.round(0.01, 2) + "%)"));
                                    } else if (percent >= 0.01 || percent == 0) {
                                        yValues.add(new PieEntry((float) ArithDecimal.round(percent, 2),
                                                (CommonUtils.isEmpty(bean.FCommodityName) ?
                                                        bean.FCommodityNo :
                                                        bean.FCommodityName) + "(" + ArithDecimal.round(percent, 2) + "%)"));
                                    }
                                } else {
                                    double rate = 0;
                                    if (!CommonUtils.isEmpty(currencyNo)
                                            && Global.stockCurrencyRateMap.containsKey(currencyNo)) {
                                        rate = Global.stockCurrencyRateMap.get(currencyNo);
                                    }
                                    other += ArithDecimal.mul(bean.marketValues, rate);
                                    if (i == arrayList.size() - 1) {
                                        // other changes from a converted sum into a percent of
                                        // sumValue only at the last index; for example, 15 over a
                                        // total of 1000 gives 1.5%.
                                        other = other / sumValue * 100;
                                        if (other < 0.01 && other > 0) {
                                            yValues.add(new PieEntry((float) ArithDecimal.round(0.01, 2), getString(R.string.orderpage_piechart_another) + "(<" + ArithDecimal.round(0.01, 2) + "%)"));
                                            other = 0.01;
                                        } else {
                                            yValues.add(new PieEntry((float) ArithDecimal.round(other, 2), getString(R.string.orderpage_piechart_another) + "(" + ArithDecimal.round(other, 2) + "%)"));
                                        }
                                    }
                                }
                            }

                        } else {
                            // With no holds there is a single full slice, labelled as empty when
                            // the fund value is 0 and as 100% funds otherwise.
                            if (loadZijin() == 0) {
                                yValues.add(new PieEntry(100f, getString(R.string.orderpage_piechart_canuse_null)));
                            } else {
                                yValues.add(new PieEntry(100f, getString(R.string.orderpage_piechart_canuse) + "(100%)"));
                            }
                        }

                        // The entries are handed to MyHandler so that the chart itself is only
                        // changed on the main thread, in case 9.
                        if (myHandler != null) {
                            Message message = new Message();
                            message.what = 9;
                            message.obj = yValues;
                            myHandler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns at once while logged in, leaving Global's trade ip and port as they are. Otherwise
     * it shows the broker name, writes the broker's trade ip and port into Global, and fills the
     * form from the first saved account for that broker, decoding a stored password with
     * Des3Encrypt; if decoding throws, the stored text is kept.
     */
    private void setIpAndAccountData(TradeIpBean tradeIpBean) {
        if (tradeIpBean == null || Global.isStockLogin) return;
        tvAccounttype.setText(tradeIpBean.getBrokerName());
        Global.gStockTraderIp = tradeIpBean.getTradeIp();
        Global.gStockTraderPort = tradeIpBean.getTradePort();
        tradeAccountBeanList = tradeAccountDao.getAccountListByType("10",
                tradeIpBean.getBrokerId());
        if (tradeAccountBeanList != null && tradeAccountBeanList.size() > 0) {
            tradeAccountBean = tradeAccountBeanList.get(0);
            String userName = tradeAccountBean.getAccountName();
            String password = tradeAccountBean.getPassword();
            if (!CommonUtils.isEmpty(password)) {
                try {
                    password = Des3Encrypt.decode(password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            etUsername.setText(userName);
            etUsername.setSelection(userName.length());
            // The password is filled in and the checkbox ticked only for accounts saved with
            // remember on; otherwise both are cleared.
            if (tradeAccountBean.isRememberPw()) {
                etPassword.setText(password);
                etPassword.setSelection(password.length());
                cbRemember.setChecked(true);
            } else {
                etPassword.setText(null);
                cbRemember.setChecked(false);
            }
        } else {
            // When the broker has no saved account, the form is cleared.
            etUsername.setText(null);
            etPassword.setText(null);
            cbRemember.setChecked(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stockDao = null;
        turbineDao = null;
        tradeAccountDao = null;
        tradeIpDao = null;
        loadingDialogUtils = null;
        holdAdapter = null;
    }

    @OnClick({2131296618, 2131297262, 2131296325, 2131297525, 2131296936, 2131297342, 2131297585, 2131297582,
            2131296773, 2131297673, 2131296615})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                afterClickLogin();
                break;
            case R.id.iv_switcher:
                afterSwitcher();
                break;
            case R.id.tv_quitlogin:
                quitLogin();
                break;
            case R.id.rl_order:
                Global.gContractInfoForOrder_stock = null;
                Global.OUT_FUTURES = 1;
                startActivity(new Intent(getActivity(), StockTradeOrderActivity.class));
                break;
            case R.id.tv_resetpassword:
                showModifyPwdPopupWindow();
                break;
            // Tapping anywhere on the remember row toggles the checkbox, not only tapping the box
            // itself.
            case R.id.ll_remember_pw:
                if (cbRemember.isChecked()) {
                    cbRemember.setChecked(false);
                } else {
                    cbRemember.setChecked(true);
                }
                break;
            case R.id.tv_accounttype:
                afterSwitcher();
                break;
            // isShowPw starts false with the field masked; each tap swaps the input type between
            // masked and visible text and sets the eye icon to match.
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
            case R.id.tv_simulation_account:
                ActivityUtils.navigateTo(new Intent(getActivity(), OpenAccountActivity.class));
                break;
        }
    }

    /**
     * Password changes go through the stock-type verification change dialog obtained in
     * initZhiWen.
     */
    private void showModifyPwdPopupWindow() {
        verificationChangDialog.show();
    }

    private boolean isShowPw;

    /**
     * Checks the form and starts a login. It needs the feed, a selected broker and a network, a
     * non-empty user name and a non-empty password from the field that matches the current mode,
     * and a broker name that is neither empty nor "--". Observers are attached before the feed
     * starts so that the login reply reaches update(); the credentials go into Global, TimeOut
     * starts the countdown, and stop followed by start opens a fresh connection.
     */
    private void afterClickLogin() {
        if (stockTraderDataFeed == null || tradeIpBean == null) {
            return;
        }
        if (ConnectionUtils.isNetworkAvailable(getActivity())) {
            String userName = etUsername.getText().toString().trim();
            String passwd;
            if (showPasswordLogin) {
                passwd = etPassword.getText().toString().trim();
            } else {
                passwd = etZhiwenPassword.getText().toString().trim();
            }
            if (CommonUtils.isEmpty(userName) || CommonUtils.isEmpty(passwd)) {
                ToastUtil.showShort(getString(R.string.tab2fragment_toast_logincheck));
                return;
            }
            if (CommonUtils.isEmpty(tvAccounttype.getText().toString()) ||
                    tvAccounttype.getText().toString().equals("--")) {
                ToastUtil.showShort(getString(R.string.tab2fragment_toast_loginfail));
                return;
            }
            stockTraderDataFeed.addObserver(this);
            stockTraderDataFeed.getFloatingProfit().addObserver(this);
            Global.stockUserAccount = userName;
            Global.stockUserPassWd = passwd;
            Global.isStockNeedTradeTip = true;
            TimeOut();
            stockTraderDataFeed.stop();
            stockTraderDataFeed.start();//创建一个Socket
        } else {
            ToastUtil.showShort(getString(R.string.app_netfail));
        }
    }


    /**
     * Cycles through the brokers and wraps around: with three entries, index 2 goes back to 0. A
     * missing or empty list does nothing, and while logged in setIpAndAccountData ignores the new
     * choice even though ipIndex still advances.
     */
    private void afterSwitcher() {
        if (tradeIpBeanList == null || tradeIpBeanList.size() == 0) return;
        if (ipIndex < tradeIpBeanList.size() - 1) {
            ipIndex++;
        } else {
            ipIndex = 0;
        }
        tradeIpBean = tradeIpBeanList.get(ipIndex);
        setIpAndAccountData(tradeIpBean);
    }

    /**
     * Row clicks are received but do nothing.
     */
    @Override
    public void OnRvItemClickListener(int position) {

    }

    @Override
    public void OnRvItemLongClickListener(int position) {

    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof MarketInfo) && arg instanceof TraderTag) {
            TraderTag traderTag = (TraderTag) arg;
            LogUtils.e(TAG, "TraderTagupdate：" + traderTag.mType);
            if (traderTag == null) {
                return;
            }
            if (traderTag.mType == 301) {
                if (myHandler != null) {
                    Message message = myHandler.obtainMessage();
                    message.what = 2;
                    message.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                    myHandler.sendMessage(message);
                }
                // After a 301 reply, a set Global.isStockpasswdOverdue also queues case 7, the
                // change-password reminder.
                if (Global.isStockpasswdOverdue) {
                    myHandler.sendEmptyMessage(7);
                }
                // Both 301 and 302 end a login attempt, so each one cancels the countdown started
                // by TimeOut.
                LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.STOCK).cancel();
            }
            if (traderTag.mType == 302) {
                Message message = new Message();
                message.what = 3;
                message.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                if (myHandler != null) {
                    myHandler.sendMessage(message);
                }
                LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.STOCK).cancel();
            }
            if (traderTag.mType == 305) {
                //持仓推送
                LogUtils.i(TAG, "刷新后持仓有返回。。。");
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(4);
                }
            }
            if (traderTag.mType == 307 && myHandler != null) {
                //账户资金
                myHandler.sendEmptyMessage(5);
            }
            if (traderTag.mType == 322 && myHandler != null) {
                Message message = new Message();
                message.what = 6;
                message.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                myHandler.sendMessage(message);
            }
            if (traderTag.mType == 328 && myHandler != null) {
                myHandler.sendEmptyMessage(8);
            }
            if (traderTag.mType == 329) {
                myHandler.sendEmptyMessage(10);
            }
        }
    }

    /**
     * Applies feed results to the views; each case number matches a message sent from update(),
     * initPieChartData or updatePiechartRunnable.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    //登录成功
                    afterLoginSuccess(msg);
                    break;
                case 3:
                    //登录失败
                    String message = (String) msg.obj;
                    // The two known bad-credential codes clear the password and show the generic
                    // failure text, an empty message is shown as a timeout, and any other text is
                    // shown as it is. After that the feed is stopped and the verification dialog
                    // is closed.
                    if (ErrorCode.ERR_LOGIN_0002_MSG.equals(message) || ErrorCode.ERR_LOGIN_0001_MSG.equals(message)) {
                        etPassword.setText("");
                        message = getString(R.string.tab2fragment_toast_loginfail);
                    } else if (CommonUtils.isEmpty(message)) {
                        message = getString(R.string.tab2fragment_toast_login_timeout);
                    }
                    ToastUtil.showShort(message);
                    stockTraderDataFeed.stop();
                    verificationDialog.dismiss();
                    break;
                case 4:
                    //刷新持仓
                    if (isScrolling) {
                        return;
                    }
                    // The list is cleared and refilled in place because holdAdapter holds this
                    // same list.
                    chicangList.clear();
                    if (loadChicangList() != null) {
                        chicangList.addAll(loadChicangList());
                    }
                    holdAdapter.notifyDataSetChanged();
                    setFloatProfit();
                    isRefreshChicang = true;
                    isRefreshFinish();
                    break;
                case 5:
                    //账户资金
                    updateZijinAtTopBar();
                    // Set after the redraw so that isRefreshFinish can end a running
                    // pull-to-refresh once the hold reply is also in.
                    isRefreshZijin = true;
                    isRefreshFinish();
                    break;
                case 6:
                    //登录密码修改成功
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
                    //账户修改密码
                    if (PasswordUtils.needShow(MarketTpye.GeneralType.STOCK)) {
                        CommonUtils.createPasswordUpdateDialog(getContext(),
                                getString(R.string.orderpage_modifypassword_notify),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showModifyPwdPopupWindow();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PasswordUtils.updateRemindTime(MarketTpye.GeneralType.STOCK);
                                    }
                                });
                    }
                    break;
                case 8:
                    // Rebuilds the pie chart from the feed's current hold list; this message comes
                    // from updatePiechartRunnable and from 328 replies.
                    initPieChartData(loadChicangList());
                    break;
                case 9:
                    if (piechart != null) {
                        // Builds the data set from the entries made in initPieChartData, with no
                        // label, no gap between slices and no selection shift; values are hidden
                        // because each legend label already carries its percent.
                        ArrayList<PieEntry> mEntries = (ArrayList<PieEntry>) msg.obj;
                        PieDataSet dataSet = new PieDataSet(mEntries, null);
                        dataSet.setSliceSpace(0f);
                        dataSet.setSelectionShift(0f);
                        dataSet.setColors(pieChartColors);
                        PieData data = new PieData(dataSet);
                        data.setValueFormatter(new PercentFormatter());
                        data.setDrawValues(false);
                        piechart.setData(data);

                        // 撤销所有的亮点
                        piechart.highlightValues(null);

                        // 更新 piechart 视图
                        piechart.invalidate();
                    }
                    break;
                // A 329 reply opens the stock verification dialog.
                case 10:
                    verificationDialog.show();
                    break;
            }
        }
    }

    /**
     * 判断持仓和资金信息是否返回
     */
    private boolean isRefreshZijin;
    /**
     * Set by cases 4 and 5. isRefreshFinish resets both flags only when it ends an active
     * pull-to-refresh, so after a plain login they stay true for the post-login poll to read.
     */
    private boolean isRefreshChicang;

    /**
     * Ends a running pull-to-refresh as successful once both the hold reply and the fund reply are
     * in, and cancels the 5 s failure fallback; if no refresh is running, the flags are left set.
     */
    private void isRefreshFinish() {
        if (isRefreshZijin && isRefreshChicang) {
            if (smartrefreshlayout.isRefreshing()) {
                myHandler.removeCallbacks(runnable);
                smartrefreshlayout.finishRefresh(true);
                isRefreshChicang = false;
                isRefreshZijin = false;
                LogUtils.i("initPieChartData.........", "isRefreshFinish");
            }
        }
    }

    /**
     * 登录成功
     */
    private void afterLoginSuccess(Message msg) {
        if (msg.obj == null) {
            verificationDialog.dismiss();
            if (!showPasswordLogin) {
                zhiWenPresenter.loginSuccess(tvAccounttype.getText().toString(), etUsername.getText().toString(), etZhiwenPassword.getText().toString());
            }
            stockMarketDataFeed.addObserver(this);
            if (!CommonUtils.isEmpty(etPassword.getText().toString())) {
                Global.stockUserPassWd = etPassword.getText().toString();
            }
            reSetBaseData();
            setShowView();
            saveToTradeAccount();
            TradeLoginUtil.checkMarketIp("10", tradeIpBean);
            if (loadingDialogUtils != null && myHandler != null) {
                loadingDialogUtils.showLoadingDialog(null, getString(R.string.orderpage_refresh_underway));
                loadingDialogUtils.setCanceledOnTouchOutside(false);
                loginWaitTime = 0;
                // Polls for the first replies. The first check runs at 3 s and later checks every
                // 500 ms; loginWaitTime counts from 0 to 6 over the checks at 3.0 to 5.5 s, so the
                // check at 6 s times out. On success the panel is filled, the dialog is closed and
                // the pie refresh chain restarts from a count of 0.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefreshChicang && isRefreshZijin) {
                            LogUtils.i(TAG, ".........isRefreshChicang..............");
                            setFuturesLogin();
                            loadingDialogUtils.disMissDialog();
                            myHandler.removeCallbacks(this);
                            pieChartUpdateCount = 0;
                            myHandler.postDelayed(updatePiechartRunnable, 3000);
                        } else {
                            if (loginWaitTime >= 6) {
                                myHandler.removeCallbacks(this);
                                ToastUtil.showShort(getString(R.string.orderpage_refresh_overtime));
                                loadingDialogUtils.disMissDialog();
                                return;
                            }
                            loginWaitTime++;
                            myHandler.postDelayed(this, 500);
                        }
                    }
                }, 3000);
            }
        } else {
            ToastUtil.showLong((String) msg.obj);
        }
    }


    /**
     * Redraws the stock panel: it refills chicangList from the feed, updates the floating profit,
     * the fund figures and the pie chart, and notifies the adapter; it does nothing unless
     * Global.isStockLogin is set.
     */
    private void setFuturesLogin() {
        if (Global.isStockLogin) {
            chicangList.clear();
            chicangList.addAll(loadChicangList());
            LogUtils.i(TAG, "chicangList：" + chicangList.size());
            setFloatProfit();
            updateZijinAtTopBar();
            initPieChartData(loadChicangList());
            holdAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Totals the floating profit over chicangList in converted currency. A hold whose count from
     * TradeUtil.getStockTradeHoldNum is 0 adds its FFlatProfit string parsed to a number, and any
     * other hold adds floatProfit; each value is multiplied by the currency rate, so holds with no
     * known rate add 0.
     */
    private void setFloatProfit() {
        if (chicangList == null || chicangList.size() == 0) {
            tvFloatprofit.setText("0");
            tvFloatprofit.setTextColor(0xFF294058);
            return;
        }
        double floatProfitTotal = 0;
        for (int i = 0; i < chicangList.size(); i++) {
            HoldResponseInfoStock holdInfo = chicangList.get(i);
            String currencyNo = getCurrencyNo(holdInfo.currencyNo, holdInfo.FExchangeNo, holdInfo.FCommodityNo);
            double rate = 0;
            if (!CommonUtils.isEmpty(currencyNo)
                    && Global.stockCurrencyRateMap.containsKey(currencyNo)) {
                rate = Global.stockCurrencyRateMap.get(currencyNo);
            }
            if (TradeUtil.getStockTradeHoldNum(holdInfo) == 0) {
                //清仓时刷新浮动盈亏
                double value = DataCastUtil.stringToDouble(holdInfo.FFlatProfit) * rate;
                floatProfitTotal += value;
            } else {
                floatProfitTotal += holdInfo.floatProfit * rate;
            }
        }
        String floatprofit;
        // Totals strictly between -1 and 1 keep two decimals and larger totals keep none: 0.456
        // uses the pattern 0.00, while 1234.7 uses the pattern 0.
        if (floatProfitTotal < 1 && floatProfitTotal > -1) {
            floatprofit = CommonUtils.dataFormat("0.00", floatProfitTotal + "");
        } else {
            floatprofit = CommonUtils.dataFormat("0", floatProfitTotal + "");
        }
        tvFloatprofit.setText(floatprofit);
        // Positive totals use Global.gMarketPriceRed, negative totals Global.gMarketPriceGreen,
        // and zero the same fixed dark color used for an empty list.
        if (floatProfitTotal > 0) {
            tvFloatprofit.setTextColor(Global.gMarketPriceRed);
        } else if (floatProfitTotal < 0) {
            tvFloatprofit.setTextColor(Global.gMarketPriceGreen);
        } else {
            tvFloatprofit.setTextColor(0xFF294058);
        }
    }

    /**
     * 加载持仓
     */
    private ArrayList<HoldResponseInfoStock> loadChicangList() {
        try {
            if (stockTraderDataFeed == null) return null;
            if (stockTraderDataFeed.getFloatingProfit() == null) return null;
            ArrayList<HoldResponseInfoStock> list = stockTraderDataFeed.getFloatingProfit()
                    .getChicangList();
            LogUtils.i(TAG, "股票持仓：" + list.size());
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats whole numbers with DecimalFormat pattern 0, which rounds half to even: 12345.5
     * becomes 12346 and 12344.5 becomes 12344. A fund value of zero and missing account info both
     * show 0.00.
     */
    private void updateZijinAtTopBar() {
        DecimalFormat df = new DecimalFormat("0");
        if (loadZijin() != 0) {
            tvPaperzijin.setText(df.format(loadZijin()));
        } else {
            tvPaperzijin.setText("0.00");
        }
        if (getJibiInfo() == null) {
            tvCanuse.setText("0.00");
            tvTotalmarket.setText("0.00");
        } else {
            tvCanuse.setText(df.format(getJibiInfo().canUse));
            tvTotalmarket.setText(df.format(getJibiInfo().totleFund));
        }
    }

    /**
     * 加载资金
     */
    private double loadZijin() {
        try {
            if (stockTraderDataFeed == null) return 0;
            if (stockTraderDataFeed.getFloatingProfit() == null) return 0;
            AccountResponseInfo accountResponseInfo = stockTraderDataFeed.getFloatingProfit()
                    .getJibiInfo();
            if (accountResponseInfo == null || accountResponseInfo.todayBalance2 == 0)
                return 0;
            LogUtils.i(TAG, "股票资金：" + accountResponseInfo.todayBalance2);
            return accountResponseInfo.todayBalance2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the feed's account info, or null when the feed, its floating-profit object or the
     * info itself is missing.
     */
    public AccountResponseInfo getJibiInfo() {
        if (stockTraderDataFeed == null) return null;
        if (stockTraderDataFeed.getFloatingProfit() == null) return null;
        AccountResponseInfo accountResponseInfo = stockTraderDataFeed.getFloatingProfit().getJibiInfo();
        if (accountResponseInfo != null) return accountResponseInfo;
        return null;
    }

    /**
     * 保存交易IP账号
     */
    private void saveToTradeAccount() {
        if (tradeIpBean == null || tradeAccountDao == null) return;
        LogUtils.i(TAG, "保存或更新到数据库。。。");
        tradeAccountBean = new TradeAccountBean();
        tradeAccountBean.setCommodityType("10");
        tradeAccountBean.setAccountType(tradeIpBean.getBrokerId());
        tradeAccountBean.setAccountId(tradeIpBean.getId());
        tradeAccountBean.setAccountName(Global.stockUserAccount);
        String pw = "";
        if (cbRemember.isChecked()) {
            tradeAccountBean.setRememberPw(true);
            try {
                if (showPasswordLogin) {
                    pw = Des3Encrypt.encode(etPassword.getText().toString().trim());
                } else {
                    pw = Des3Encrypt.encode(etZhiwenPassword.getText().toString().trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tradeAccountBean.setRememberPw(false);
        }
        tradeAccountBean.setPassword(pw);
        tradeAccountBean.setPrimaryKey(tradeAccountBean.getCommodityType()
                + tradeAccountBean.getAccountType()
                + tradeAccountBean.getAccountName());
        tradeAccountBean.setUpDateDate(System.currentTimeMillis());
        tradeAccountDao.add(tradeAccountBean);
        // The broker index is saved here, after a successful login, so that initIPData selects the
        // same broker next time.
        SharePrefUtil.put(getActivity(), "stockIpIndex", ipIndex);
    }


    /**
     * 重置页面状态
     */
    private void reSetBaseData() {
        tvPaperzijin.setText("--");
        tvTotalmarket.setText("--");
        tvCanuse.setText("--");
        tvFloatprofit.setText("--");
        chicangList.clear();
    }

    /**
     * 配置登录相关界面视图
     */
    public void setShowView() {
        CheckTradeLoginEvent event = new CheckTradeLoginEvent();
        event.setLoginType(1);
        if (Global.isStockLogin) {
            llLoginpager.setVisibility(View.GONE);
            llShowpager.setVisibility(View.VISIBLE);
            if (Global.stockAccountType.equals("M")) {
                tvUsertype.setText(getString(R.string.orderpage_text_accounttype1));
                tvAccount.setText(getString(R.string.orderpage_text_account) + Global
                        .stockUserAccount);
            } else if (Global.stockAccountType.equals("C")) {
                tvUsertype.setText(getString(R.string.orderpage_text_accounttype2));
                tvAccount.setText(getString(R.string.orderpage_text_account) + Global
                        .stockUserAccount);
            } else {
                tvUsertype.setText("");
                tvAccount.setText(getString(R.string.orderpage_text_account) + Global.stockUserAccount);
            }
            event.setStockLogin(true);
        } else {
            llLoginpager.setVisibility(View.VISIBLE);
            llShowpager.setVisibility(View.GONE);
            tvAccount.setText("");
            tvUsertype.setText("");
            initIPData();
            event.setStockLogin(false);
        }
        if (Global.isLogin) {
            event.setFuturesLogin(true);
        } else {
            event.setFuturesLogin(false);
        }
        if (Global.isChinaFuturesLogin) {
            event.setChinaFuturesLogin(true);
        } else {
            event.setChinaFuturesLogin(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Starts the stock-type countdown; both login outcomes in update() cancel it.
     */
    public void TimeOut() {
        LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.STOCK).start();
    }

    /**
     * Asks for confirmation first; only the positive button logs out, and the other button just
     * closes the dialog.
     */
    private void quitLogin() {
        CommonUtils.createAlertDialog(getActivity(), getString(R.string.dialog_message_loginquit),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        outLogin();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Stops the pie refresh chain, detaches all observers, logs the feed out and clears the chart,
     * then redraws the panels from Global.isStockLogin and dismisses modifyPwPopup when it exists.
     */
    public void outLogin() {
        if (myHandler != null) {
            myHandler.removeCallbacks(updatePiechartRunnable);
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
        ChooseUtils.noticeUpdate();//通知自选刷新
    }


    @Override
    public void showLoginSwitchButton() {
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
                continueLogin(dialog.etPassword.getText().toString());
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
        if (etUsername.getText().toString().length() == 0) {
            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert15));
            return false;
        }
        return true;
    }

    @Override
    public void continueLogin(String pass) {
        etZhiwenPassword.setText(pass);
        afterClickLogin();
    }

    /**
     * 获取币种名称
     */
    private String getCurrencyNo(String currencyNo, String exchange, String
            commodityNo) {
        if (CommonUtils.isEmpty(currencyNo)) {
            if (!Global.currencyNoMap.containsKey(exchange + commodityNo)) {
                if (stockDao != null) {
                    currencyNo = stockDao.getCurrencyNoByKey(exchange + commodityNo);
                    if (currencyNo == null && turbineDao != null) {
                        currencyNo = turbineDao.getCurrencyNoByKey(exchange + commodityNo);
                    }
                    if (!CommonUtils.isEmpty(currencyNo)) {
                        Global.currencyNoMap.put(exchange + commodityNo, currencyNo);
                    }
                }
            } else {
                currencyNo = Global.currencyNoMap.get(exchange + commodityNo);
            }
        }
        return currencyNo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            myHandler.removeCallbacks(updatePiechartRunnable);
        }
        if (stockTraderDataFeed != null) {
            stockTraderDataFeed.deleteObserver(this);
            stockTraderDataFeed.getFloatingProfit().deleteObserver(this);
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

    @Override
    public void onStop() {
        super.onStop();
        myHandler.removeCallbacks(updatePiechartRunnable);
    }
}
