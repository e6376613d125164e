/*
 * Shows the futures trading tab: a login form that switches between password and fingerprint entry
 * and, once logged in, an account page with fund totals, floating profit, a holdings list and a
 * pie chart of margin shares. A login goes through afterClickLogin, which puts the credentials
 * into Global and restarts the trader feed. The feed reports back through update(), which turns
 * each handled TraderTag type into a MyHandler message, so all view work runs on the main thread.
 * Holdings and fund data are read from the feed's floating-profit object and weighted with rates
 * from Global.currencyRateMap. Pie slices are built on a worker thread and handed back as message
 * 10. Observers are added at login and in onResume, and removed in onPause, outLogin and
 * onDestroy.
 */
package com.drateren.newmtrader.fragment.analyze;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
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
import com.drateren.beans.Constants;
import com.drateren.beans.ErrorCode;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.FuturesTradeOrderActivity;
import com.drateren.newmtrader.activity.OpenAccountActivity;
import com.drateren.newmtrader.activity.SystemSetActivity;
import com.drateren.newmtrader.activity.ZhiYingSunSetActivity;
import com.drateren.newmtrader.adapter.FuturesTradeHoldAdapter;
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
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.db.beandao.TradeAccountDao;
import com.drateren.newmtrader.db.beandao.TradeIpDao;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ConnectionUtils;
import com.drateren.newmtrader.utils.LoadingDialogUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.LoginOutCountdownUtil;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;
import com.drateren.newmtrader.utils.option.OptionAUtils;
import com.drateren.newmtrader.utils.option.OptionUtils;
import com.drateren.newmtrader.utils.password.PasswordUtils;
import com.drateren.newmtrader.utils.trade.TradeLoginUtil;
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
 * Acts as observer of the trader and market feeds, as the row click target of the holdings
 * adapter, and as the view side of ZhiWenPresenter, whose callbacks below switch between password
 * and fingerprint login.
 */
public class FuturesTradeFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener, ZhiWenUtils.View {

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.rv_hold)
    RecyclerView rvHold;
    @BindView(R.id.nestedscroll)
    ListenedScrollView nestedscroll;
    @BindView(R.id.piechart)
    PieChart piechart;
    @BindView(R.id.tv_canuse)
    TextView tvCanuse;
    @BindView(R.id.tv_floatprofit)
    TextView tvFloatprofit;
    /**
     * llListTopname is the header inside the scrolling content; llListTopname2 is a second copy
     * that the scroll listener shows once the first has scrolled past.
     */
    @BindView(R.id.ll_list_topname)
    LinearLayout llListTopname;
    @BindView(R.id.ll_list_topname2)
    LinearLayout llListTopname2;
    @BindView(R.id.tv_usertype)
    TextView tvUsertype;
    @BindView(R.id.tv_totalmarket)
    TextView tvTotalmarket;
    @BindView(R.id.tv_paperzijin)
    TextView tvPaperzijin;
    @BindView(R.id.tv_cloudprofit)
    AutofitTextView tvCloudprofit;
    @BindView(R.id.tv_resetpassword)
    AutofitTextView tvResetpassword;
    @BindView(R.id.tv_quitlogin)
    AutofitTextView tvQuitlogin;
    @BindView(R.id.tv_text_profit)
    TextView tvTextProfit;
    @BindView(R.id.tv_text_profit2)
    TextView tvTextProfit2;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.v_password)
    View vPassword;
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    @BindView(R.id.iv_show_pw)
    ImageView ivShowPw;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_accounttype)
    TextView tvAccounttype;
    @BindView(R.id.iv_switcher)
    ImageView ivSwitcher;
    @BindView(R.id.tv_quanyi)
    TextView tvQuanyi;
    @BindView(R.id.tv_text_canuse)
    TextView tvTextCanuse;
    @BindView(R.id.tv_tab_deposit)
    TextView tvTabDeposit;
    @BindView(R.id.tv_tab_deposit2)
    TextView tvTabDeposit2;
    @BindView(R.id.tv_text_paperfund)
    TextView tvTextPaperfund;
    @BindView(R.id.ll_remember_pw)
    LinearLayout llRememberPw;
    /**
     * llLoginpager and llShowpager are the two pages of this tab; setShowView makes exactly one of
     * them visible, based on Global.isLogin.
     */
    @BindView(R.id.ll_loginpager)
    LinearLayout llLoginpager;
    @BindView(R.id.ll_showpager)
    RelativeLayout llShowpager;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.tv_text_floatprofit)
    TextView tvTextFloatprofit;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_openaccount)
    TextView tvOpenaccount;
    @BindView(R.id.tv_simulation_account)
    TextView simulationAccount;


    /**
     * Overlay shown in place of the password row and login button while fingerprint login is
     * active; showZhiWenLogin and hideZhiWenLogin toggle it.
     */
    @BindView(R.id.ll_zhiwen_login)
    View llZhiwenLogin;

    @BindView(R.id.ll_password)
    View llPassword;

    /**
     * Holds the password used in fingerprint mode; continueLogin fills it, and afterClickLogin and
     * saveToTradeAccount read it whenever showPasswordLogin is false.
     */
    @BindView(R.id.et_zhiwen_password)
    EditText etZhiwenPassword;

    /**
     * tradeAccountBean is the last account written by saveToTradeAccount; message 6 reuses it to
     * store a changed password when remember was ticked.
     */
    private List<TradeAccountBean> tradeAccountBeanList;
    private TradeAccountBean tradeAccountBean;
    private TradeAccountDao tradeAccountDao;
    /**
     * Brokers for commodity type "00". ipIndex selects the current one and is written to
     * preferences under "ipIndex" only after a successful login.
     */
    private List<TradeIpBean> tradeIpBeanList;
    private TradeIpBean tradeIpBean;
    private TradeIpDao tradeIpDao;
    private int ipIndex = 0;
    private boolean isShowPw;
    /**
     * Created in initView, which runs from onCreateView on the main thread, so messages sent from
     * feed callbacks and from the pie-chart worker are handled on that thread.
     */
    private MyHandler myHandler;
    /**
     * Fallback for pull-to-refresh: it is posted 5 s after a refresh starts and ends the refresh
     * as failed, unless isRefreshFinish removes it first.
     */
    private Runnable runnable;
    private LoadingDialogUtils loadingDialogUtils;
    /**
     * Counts the 500 ms polls made after a login; afterLoginSuccess gives up once it reaches 6.
     */
    private int loginWaitTime = 0;
    private TraderDataFeed traderDataFeed;
    private MarketDataFeed marketDataFeed;
    /**
     * Set by messages 4 and 5 when holdings and funds have arrived. Both must be true before a
     * user refresh or the post-login wait can end; isRefreshFinish clears them again.
     */
    private boolean isRefreshChicang;
    private boolean isRefreshZijin;
    private ArrayList<OrderStatusInfo> chicangList;
    private FuturesTradeHoldAdapter adapter;
    private FuturesDao futuresDao;
    private OptionsDao optionsDao;
    private int[] pieChartColors;
    /**
     * Redraws the pie every 3 s; pieChartUpdateCount caps the loop at five runs per reset.
     */
    private Runnable updatePiechartRunnable;
    /**
     * True while a finger is on the scroll view; holdings updates (message 4) are dropped
     * meanwhile, so the list does not change under the touch.
     */
    private boolean isScrolling = false;
    /**
     * Tracks whether the second header copy is visible, so its visibility is only changed when the
     * scroll crosses the first header.
     */
    private boolean topTitleIsShow;
    private int pieChartUpdateCount;
    private DoubleVerificationDialog verificationDialog;
    private DoubleVerificationChangDialog verificationChangDialog;

    private ZhiWenPresenter zhiWenPresenter;
    /**
     * True while the password form is shown and false in fingerprint mode; decides which password
     * field login and saving read.
     */
    boolean showPasswordLogin = true;

    public FuturesTradeFragment() {
    }

    /**
     * Creates a new fragment on each call.
     */
    public static FuturesTradeFragment getInstance() {
        FuturesTradeFragment fg = new FuturesTradeFragment();
        return fg;
    }

    /**
     * The order of the init calls matters: initView creates the DAOs, handler and chicangList that
     * initIPData and setHoldAdapter use, and all of them need the views that exist once
     * super.onCreateView has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initZhiWen();
        initIPData();
        setHoldAdapter();
        viewListener();
        return view;
    }

    /**
     * Re-initialises the fingerprint presenter and switches to fingerprint mode when the device
     * supports it, a fingerprint is set and the switch is on. When already logged in, it
     * re-registers on the trader feed, its floating-profit object and the market feed, which
     * onPause removed, then redraws the page and its data.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (zhiWenPresenter != null) {
            zhiWenPresenter.init();
            if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen() && ZhiWenUtils.getZhiWenSwitchStatus()) {
                if (zhiWenPresenter != null) {
                    showZhiWenLogin();
                }
            }
        }

        if (traderDataFeed != null && Global.isLogin) {
            traderDataFeed.addObserver(this);
            traderDataFeed.getFloatingProfit().addObserver(this);
            if (marketDataFeed == null) {
                marketDataFeed = MarketDataFeedFactory.getInstances();
            }
            marketDataFeed.addObserver(this);
            setShowView();
            setFuturesLogin();
        }

    }

    /**
     * Mirror of onResume: stops listening while the fragment is hidden. It does so only when
     * logged in, which matches the condition under which onResume added the observers.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (traderDataFeed != null && Global.isLogin) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed.getFloatingProfit().deleteObserver(this);
            if (marketDataFeed == null) {
                marketDataFeed = MarketDataFeedFactory.getInstances();
            }
            marketDataFeed.deleteObserver(this);
        }
    }

    private void initView() {
        // Nested scrolling is turned off, so the list moves with the enclosing ListenedScrollView
        // instead of scrolling by itself.
        rvHold.setNestedScrollingEnabled(false);
        rvHold.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        rvHold.setItemAnimator(new DefaultItemAnimator());
        rvHold.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        initPieChart();

        // Only pull-to-refresh is used; load-more is turned off.
        smartrefreshlayout.setEnableLoadmore(false);

        tvQuanyi.setText(getString(R.string.tab2fragment_tradepage_allquanyi));
        tvTabDeposit.setText(getString(R.string.tab2fragment_tradepage_deposit));
        tvTabDeposit2.setText(getString(R.string.tab2fragment_tradepage_deposit));
        tvTextPaperfund.setText(getString(R.string.tab2fragment_tradepage_riskpercent));


        tvTextCanuse.setText(getString(R.string.orderpage_xml_deposit));//可用资金
        tvTextProfit.setText(R.string.orderpage_xml_profit);//盈亏
        tvTextProfit2.setText(R.string.orderpage_xml_profit);//盈亏
        tvTextFloatprofit.setText(R.string.orderpage_xml_profit);//持仓盈亏

        tradeAccountDao = new TradeAccountDao(getActivity());
        tradeIpDao = new TradeIpDao(getActivity());

        // The feeds are obtained once here and kept for the fragment's lifetime; the same
        // references serve observing, login and logout.
        if (traderDataFeed == null) {
            traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        }
        if (marketDataFeed == null) {
            marketDataFeed = MarketDataFeedFactory.getInstances();
        }
        myHandler = new MyHandler();
        loadingDialogUtils = new LoadingDialogUtils(getActivity());
        chicangList = new ArrayList<>();
        futuresDao = new FuturesDao(getActivity());
        optionsDao = new OptionsDao(getActivity());
        pieChartColors = getActivity().getResources().getIntArray(R.array.my_count_color);

        runnable = new Runnable() {
            @Override
            public void run() {
                smartrefreshlayout.finishRefresh(false);
            }
        };
        // Each run sends message 9 to rebuild the pie and schedules itself again 3 s later; the
        // run that finds the count at 5 stops the loop. Trace: afterLoginSuccess sets the count to
        // 0 and posts the runnable. Runs at 3, 6, 9, 12 and 15 s redraw and raise the count to 5,
        // and the run at 18 s only removes itself.
        updatePiechartRunnable = new Runnable() {
            @Override
            public void run() {
                if (pieChartUpdateCount < 5) {
                    pieChartUpdateCount++;
                    myHandler.sendEmptyMessage(9);
                    myHandler.postDelayed(updatePiechartRunnable, 3000);
                    LogUtils.i("刷新饼图.....futures.......");
                } else {
                    myHandler.removeCallbacks(updatePiechartRunnable);
                }
            }
        };
        // An empty click listener makes the fingerprint overlay clickable, so taps on it are
        // absorbed instead of reaching the views beneath.
        llZhiwenLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Both dialogs are requested for the futures type. Message 11 shows the first, and the
        // reset-password link shows the second.
        verificationDialog = DoubleVerificationDialog.getInstances(getContext(), MarketTpye.GeneralType.FUTURE);
        verificationChangDialog = DoubleVerificationChangDialog.getInstances(getContext(), MarketTpye.GeneralType.FUTURE);

    }

    /**
     * Runs the base lazy load, then opens in fingerprint mode when fingerprint login is possible,
     * set and switched on. The presenter check skips this if initZhiWen has not yet run.
     */
    @Override
    protected boolean lazyLoad() {
        boolean flag = super.lazyLoad();

        if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen() && ZhiWenUtils.getZhiWenSwitchStatus()) {
            if (zhiWenPresenter != null) {
                showZhiWenLogin();
            }
        }

        return flag;
    }

    /**
     * Restores the broker chosen at the last successful login. The saved index is used only if it
     * lies inside the list: with two brokers, a saved index of 3 selects nothing, and tradeIpBean
     * and the broker label keep their earlier values.
     */
    private void initIPData() {
        ipIndex = (int) SharePrefUtil.get(getActivity(), "ipIndex", 0);
        tradeIpBeanList = tradeIpDao.getTradeIpBeanList("00");
        if (tradeIpBeanList != null && tradeIpBeanList.size() > ipIndex) {
            LogUtils.i(TAG, tradeIpBeanList.size());
            tradeIpBean = tradeIpBeanList.get(ipIndex);
            setIpData(tradeIpBean);
        }
    }

    /**
     * Shows the broker name and copies its trade address and port into Global. While logged in it
     * returns at once, so the values in use for the current session stay in place.
     */
    private void setIpData(TradeIpBean tradeIpBean) {
        if (tradeIpBean == null || Global.isLogin) return;
        tvAccounttype.setText(tradeIpBean.getBrokerName());
        Global.gTraderIp = tradeIpBean.getTradeIp();
        Global.gTraderPort = tradeIpBean.getTradePort();
    }

    /**
     * Creates the fingerprint presenter for the futures type, with this fragment as its view;
     * onResume calls init again on every resume.
     */
    private void initZhiWen() {
        zhiWenPresenter = new ZhiWenPresenter(getContext(), this, new SharePrefModel(), MarketTpye.GeneralType.FUTURE);
        zhiWenPresenter.init();

        LogUtils.d("-TAG++", "期货 " + zhiWenPresenter.hashCode());
    }

    /**
     * The adapter receives chicangList. The handlers later refill that same list and call
     * notifyDataSetChanged rather than creating a new adapter.
     */
    private void setHoldAdapter() {
        adapter = new FuturesTradeHoldAdapter(getActivity(), R.layout.item_tab2_trade_hold, chicangList);
        adapter.setOnRecyclerViewItemClickListener(this);
        rvHold.setAdapter(adapter);
    }

    /**
     * Sets the fixed look of the chart: no slice text, no hole, no touch rotation, a blank no-data
     * text, and a wrapping, square-keyed legend to the left. Slice data arrives later through
     * message 10.
     */
    private void initPieChart() {
        piechart.setDescription(null);
        piechart.setExtraOffsets(30, 10, 0, 10);

        piechart.setDrawSliceText(false);
        piechart.setDrawHoleEnabled(false);
        piechart.setDrawSlicesUnderHole(false);
        piechart.setRotationEnabled(false);

        piechart.setUsePercentValues(false);
        piechart.setTransparentCircleColor(getResources().getColor(R.color.base_theme_color));
        piechart.setTransparentCircleAlpha(110);
        piechart.setHoleRadius(40f);
        piechart.setDrawCenterText(false);
        piechart.setNoDataText(" ");
        piechart.setRotationAngle(0);
        // disable rotation of the chart by touch
        piechart.setRotationEnabled(false);
        piechart.setHighlightPerTapEnabled(true);

        piechart.animateY(1000, Easing.EasingOption.EaseInOutQuad);


        Legend legend = piechart.getLegend();
        legend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
        legend.setFormSize(12f);
        legend.setXEntrySpace(2f);
        legend.setYEntrySpace(2f);
        // 自动换行
        legend.setWordWrapEnabled(true);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setTextColor(getResources().getColor(R.color.colorBlack));
        legend.setForm(Legend.LegendForm.SQUARE);
    }

    private void viewListener() {

        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh(RefreshLayout refreshlayout) {
                                                        // With a network connection, this stops the periodic
                                                        // pie refresh, asks the feed for fresh holdings and
                                                        // funds, and arms the 5 s failure fallback; messages
                                                        // 4 and 5 then end the refresh through
                                                        // isRefreshFinish. Without a connection, the refresh
                                                        // ends as failed after 2 s.
                                                        if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                                                            myHandler.removeCallbacks(updatePiechartRunnable);
                                                            traderDataFeed.refreshHoldTotalList();
                                                            traderDataFeed.refreshAccountList();
                                                            myHandler.postDelayed(runnable, 5 * 1000);
                                                        } else {
                                                            smartrefreshlayout.finishRefresh(2000, false);
                                                        }
                                                    }
                                                }
        );

        nestedscroll.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ListenedScrollView scrollView, int scrollState) {
                // Following the listener's comments, state 0 is idle and state 1 is touch; any
                // other state leaves isScrolling as it was.
                switch (scrollState) {
                    // 当不滚动时
                    case 0:
                        isScrolling = false;

                        break;
                    // 当手指触摸时
                    case 1:
                        isScrolling = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrollChanged(int l, int scrollY, int oldl, int oldt) {
                // Once the scroll offset reaches the top of the in-content header, the second copy
                // is shown; scrolling back above it hides the copy again. topTitleIsShow limits
                // the visibility calls to the crossing itself.
                if (scrollY >= llListTopname.getTop()) {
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


    @OnClick({2131296618, 2131297262, 2131296350, 2131296325, 2131297525, 2131296936, 2131297342, 2131297585,
            2131297582, 2131296773, 2131297673, 2131296615})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_simulation_account:
                ActivityUtils.navigateTo(new Intent(getActivity(), OpenAccountActivity.class));
                break;
            case R.id.tv_resetpassword:
                showModifyPwdPopupWindow();
                break;
            case R.id.tv_quitlogin:
                quitLogin();
                break;
            case R.id.btn_login:
                afterClickLogin();
                break;
            case R.id.tv_accounttype:
                afterClickSwitcher();
                break;
            case R.id.iv_switcher:
                afterClickSwitcher();
                break;
            case R.id.iv_show_pw:
                // Toggles the password field between masked and visible input types and swaps the
                // eye icon; isShowPw records which state is current.
                if (isShowPw) {//隐藏密码
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_close_eye);
                    isShowPw = false;
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_open_eye);
                    isShowPw = true;
                }
                break;
            case R.id.tv_cloudprofit:
                // Global.OUT_FUTURES is set to 1 before this screen and the order screen are
                // opened.
                Global.OUT_FUTURES = 1;
                startActivity(new Intent(getActivity(), ZhiYingSunSetActivity.class));
                break;
            case R.id.ll_remember_pw:
                // The whole remember row toggles the checkbox, so a tap anywhere on the row flips
                // it.
                if (cbRemember.isChecked()) {
                    cbRemember.setChecked(false);
                } else {
                    cbRemember.setChecked(true);
                }
                break;
            case R.id.rl_order:
                // The shared contract is cleared before the order screen opens.
                Global.gContractInfoForOrder = null;
                Global.OUT_FUTURES = 1;
                startActivity(new Intent(getActivity(), FuturesTradeOrderActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码
     */
    private void showModifyPwdPopupWindow() {
        verificationChangDialog.show();
    }

    /**
     * 点击登录按钮
     */
    private void afterClickLogin() {
        if (traderDataFeed == null || tradeIpBean == null) {
            return;
        }
        if (ConnectionUtils.isNetworkAvailable(getActivity())) {
            final String username = etUsername.getText().toString().trim();
            String password = "";
            if (showPasswordLogin) {
                password = etPassword.getText().toString().trim();
            } else {
                password = etZhiwenPassword.getText().toString().trim();
            }
            // An empty username or password shows one toast, and a broker label that is empty or
            // "--" shows another; in either case no login starts.
            if (CommonUtils.isEmpty(username) || CommonUtils.isEmpty(password)) {
                ToastUtil.showShort(getString(R.string.tab2fragment_toast_logincheck));
            } else if (CommonUtils.isEmpty(tvAccounttype.getText().toString()) || tvAccounttype.getText().toString().equals("--")) {
                ToastUtil.showShort(getString(R.string.tab2fragment_toast_loginfail));
            } else {
                traderDataFeed.addObserver(this);
                traderDataFeed.getFloatingProfit().addObserver(this);
                // The credentials go into Global before the feed is stopped and started again.
                // stop comes first, so each attempt begins from a stopped feed.
                Global.userAccount = username;
                Global.userPassWd = password;
                Global.isNeedTradeTip = true;
                // Starts the login countdown; update() cancels it when a result of type 201 or 202
                // arrives.
                TimeOut();
                traderDataFeed.stop();
                traderDataFeed.start();
            }
        } else {
            ToastUtil.showShort(getString(R.string.app_netfail));
        }
    }


    /**
     * Starts the futures login countdown, obtained with the same arguments that update() uses to
     * cancel it.
     */
    public void TimeOut() {
        LoginOutCountdownUtil loginOutCountdownUtil = LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.FUTURE);
        loginOutCountdownUtil.start();
    }


    /**
     * Cycles through the brokers in list order and wraps around: with three brokers, index 2 goes
     * to 0. The index and tradeIpBean advance even while logged in, although setIpData then leaves
     * the label and Global untouched. Only saveToTradeAccount persists the index.
     */
    private void afterClickSwitcher() {
        if (tradeIpBeanList == null || tradeIpBeanList.size() == 0) {
            return;
        }
        if (ipIndex < tradeIpBeanList.size() - 1) {//按默认顺序轮询切换
            ipIndex++;
        } else {
            ipIndex = 0;
        }
        tradeIpBean = tradeIpBeanList.get(ipIndex);
        setIpData(tradeIpBean);
    }

    /**
     * 观察者模式的接口回调, 接收交易数据
     */
    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof MarketInfo) && arg instanceof TraderTag) {// 交易 持仓 资金信息
            TraderTag tag = (TraderTag) arg;
            if (tag == null) {
                return;
            }
            if (tag.mType == 201) {
                if (myHandler != null) {
                    Message message = myHandler.obtainMessage();
                    message.what = 2;
                    message.obj = tag.TRADER_TYPE_ERROR_MSG;
                    myHandler.sendMessage(message);
                }
                // A login result of either type stops the countdown started by TimeOut.
                LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.FUTURE).cancel();
            }
            if (tag.mType == 202) {
                Message message = new Message();
                message.what = 3;
                message.obj = tag.TRADER_TYPE_ERROR_MSG;
                if (myHandler != null) {
                    myHandler.sendMessage(message);
                }
                LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.FUTURE).cancel();
            }
            if (tag.mType == 205 && myHandler != null) {
                myHandler.sendEmptyMessage(4);
            }
            if (tag.mType == 207 && myHandler != null) {
                myHandler.sendEmptyMessage(5);
            }
            if (tag.mType == 228 && myHandler != null) {
                myHandler.sendEmptyMessage(9);
            }
            if (tag.mType == 229 && myHandler != null) {
                myHandler.sendEmptyMessage(11);
            }
        }
    }

    /**
     * Replaces the remember row with a tip link whose text and action depend on the mode. In
     * password mode it offers fingerprint login; in fingerprint mode it offers the password form.
     * The listener reads showPasswordLogin at click time, so it follows later mode changes.
     */
    @Override
    public void showLoginSwitchButton() {
        LogUtils.d(TAG, "showLoginSwitchButton()");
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
        LogUtils.d(TAG, "hideLoginSwitchButton()");
        tvTip.setVisibility(View.GONE);
        llRememberPw.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to fingerprint mode: it clears the typed password and the remember tick, hides the
     * password row and login button, and shows the overlay. Because etPassword is emptied here,
     * afterLoginSuccess later leaves the fingerprint password in Global.userPassWd.
     */
    @Override
    public void showZhiWenLogin() {
        LogUtils.d(TAG, "showZhiWenLogin()");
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

    /**
     * Returns to password mode, then calls showLoginSwitchButton, which hides the remember row
     * again and re-attaches the tip action; the remember row made visible here therefore does not
     * stay visible.
     */
    @Override
    public void hideZhiWenLogin() {
        LogUtils.d(TAG, "hideZhiWenLogin()");
        tvTip.setText(getString(R.string.zhiwenlogin_alert12));

        btnLogin.setVisibility(View.VISIBLE);
        llRememberPw.setVisibility(View.VISIBLE);

        llPassword.setVisibility(View.VISIBLE);
        vPassword.setVisibility(View.VISIBLE);

        llZhiwenLogin.setVisibility(View.GONE);
        showPasswordLogin = true;

        showLoginSwitchButton();
    }

    /**
     * Forces password mode, then keeps both the remember row and the tip visible. The tip is
     * pointed at the settings screen, which replaces the listener set by hideZhiWenLogin.
     */
    @Override
    public void showGoToZhiWenSetting() {
        LogUtils.d(TAG, "showGoToZhiWenSetting()");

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

    /**
     * Shows a dialog prefilled with the broker label and username. Confirm passes the typed
     * password to continueLogin and closes the dialog; cancel only closes it.
     */
    @Override
    public void showPasswordInput() {
        LogUtils.d(TAG, "showPasswordInput()");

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

    /**
     * Lets the presenter go on only when a username has been typed; otherwise it shows a prompt
     * and returns false.
     */
    @Override
    public boolean zhiWenVerifySuccess() {
        if (etUsername.getText().toString().length() == 0) {
            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert15));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Puts the password into the fingerprint field and runs the normal login; afterClickLogin
     * reads that field when showPasswordLogin is false.
     */
    @Override
    public void continueLogin(String password) {
        etZhiwenPassword.setText(password);
        afterClickLogin();
    }

    /**
     * The adapter is dropped together with the view; setHoldAdapter creates a new one when the
     * view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    /**
     * Guard for handleOptions, so only one option check runs at a time; both callbacks reset it.
     */
    boolean isDowing = false;

    /**
     * Passes the holdings to OptionAUtils.checkList. When it reports downloaded, a pull-to-refresh
     * starts so the data reloads. downFail with code "no1" is dropped silently. Any other code
     * shows a non-cancelable dialog: its button labelled confirm retries, and its button labelled
     * cancel only closes the dialog.
     */
    private void handleOptions() {
        LogUtils.i(TAG, "handleOptions()" + isDowing);
        if (isDowing) {
            return;
        }
        isDowing = true;
        OptionAUtils.checkList(chicangList, getActivity(), new OptionUtils.DownOptionsCall() {
            @Override
            public void downloaded() {
                LogUtils.i(TAG, getString(R.string.option_remind1));
                isDowing = false;
                smartrefreshlayout.autoRefresh();
            }

            @Override
            public void downFail(String code) {
                LogUtils.i(TAG, getString(R.string.option_remind2) + isDowing);
                isDowing = false;
                if (code.equals("no1")) {
                    return;
                }
                new AlertDialog.Builder(getContext())
                        .setCancelable(false)
                        .setTitle(getString(R.string.dialog_title_optionfailed))
                        .setMessage(getString(R.string.dialog_message_reload_option))
                        .setNegativeButton(getString(R.string.dialog_button_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handleOptions();
                            }
                        }).setPositiveButton(getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    /**
     * 刷新结束
     */
    private void isRefreshFinish() {
        LogUtils.d(TAG, "isRefreshFinish()");
        if (isRefreshZijin && isRefreshChicang && smartrefreshlayout.isRefreshing()) {
            myHandler.removeCallbacks(runnable);
            smartrefreshlayout.finishRefresh(true);
            isRefreshChicang = false;
            isRefreshZijin = false;
            handleOptions();
        }
    }

    /**
     * handler处理获取资金成功后序代码段
     */
    private void afterLoginSuccess(Message msg) {
        if (msg.obj == null) {//交易登录成功
            verificationDialog.dismiss();

            // In fingerprint mode, a successful login hands the broker label, username and
            // password to the presenter.
            if (!showPasswordLogin) {
                zhiWenPresenter.loginSuccess(tvAccounttype.getText().toString(), etUsername.getText().toString(), etZhiwenPassword.getText().toString());
            }

            // A broker label containing the checked text turns on Global.gCanShowBitcoin once and
            // saves that flag to preferences.
            if (tvAccounttype.getText().toString().contains("实盘") && !Global.gCanShowBitcoin) {
                Global.gCanShowBitcoin = true;
                SharePrefUtil.put(null, "flag_show_bitcoin", true);
            }
            marketDataFeed.addObserver(this);
            // Global.userPassWd is replaced by the form password only when one was typed. In
            // fingerprint mode etPassword is empty, so the password set in afterClickLogin stays.
            if (!CommonUtils.isEmpty(etPassword.getText().toString())) {
                Global.userPassWd = etPassword.getText().toString();
            }
            //重置资金、持仓、盈亏数据
            reSetBaseData();
            setShowView();
            saveToTradeAccount();
            TradeLoginUtil.checkMarketIp("00", tradeIpBean);

            // Shows a loading dialog and polls for holdings and funds: the first check comes after
            // 2 s, then one every 500 ms. Trace: checks at 2.0 to 4.5 s raise loginWaitTime from 0
            // to 6, so the check at 5.0 s gives up with a timeout toast if data is still missing.
            // On success it fills the page and starts the five-run pie loop 3 s later.
            if (loadingDialogUtils != null && myHandler != null) {
                loadingDialogUtils.showLoadingDialog(null, getString(R.string.orderpage_refresh_underway));
                loadingDialogUtils.setCanceledOnTouchOutside(false);
                loginWaitTime = 0;
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefreshChicang && isRefreshZijin) {
                            setFuturesLogin();
                            loadingDialogUtils.disMissDialog();
                            myHandler.removeCallbacks(this);

                            pieChartUpdateCount = 0;
                            myHandler.postDelayed(updatePiechartRunnable, 3000);
                        } else if (loginWaitTime >= 6) {
                            myHandler.removeCallbacks(this);
                            ToastUtil.showShort(getString(R.string.orderpage_refresh_overtime));
                            loadingDialogUtils.disMissDialog();
                        } else {
                            loginWaitTime++;
                            myHandler.postDelayed(this, 500);
                        }
                        // This flag is checked on every poll run, whatever the outcome; while it
                        // is set, each run sends message 12.
                        if (Global.isHKEXIsOverMaxTerminal) {
                            myHandler.sendEmptyMessage(12);
                        }
                    }
                }, 2000);
            }
        } else {//交易登录失败
            ToastUtil.showLong((String) msg.obj);
        }
    }

    /**
     * Shows the login page or the account page according to Global.isLogin. It then posts a
     * CheckTradeLoginEvent of type 0 carrying the futures, stock and China futures login flags on
     * the default EventBus. On logout it also reloads the saved broker.
     */
    public void setShowView() {
        CheckTradeLoginEvent loginEvent = new CheckTradeLoginEvent();
        loginEvent.setLoginType(0);
        if (Global.isLogin) {
            llLoginpager.setVisibility(View.GONE);
            llShowpager.setVisibility(View.VISIBLE);
            tvAccount.setText(getString(R.string.orderpage_text_account) + Global.userAccount);
            loginEvent.setFuturesLogin(true);
        } else {
            llLoginpager.setVisibility(View.VISIBLE);
            llShowpager.setVisibility(View.GONE);
            tvAccount.setText("");
            initIPData();
            loginEvent.setFuturesLogin(false);
        }
        if (Global.isStockLogin) {
            loginEvent.setStockLogin(true);
        } else {
            loginEvent.setStockLogin(false);
        }

        if (Global.isChinaFuturesLogin) {
            loginEvent.setChinaFuturesLogin(true);
        } else {
            loginEvent.setChinaFuturesLogin(false);
        }

        EventBus.getDefault().post(loginEvent);
    }

    /**
     * 交易连接成功
     * 显示持仓，刷新饼图成功，刷新持仓盈亏，可用资金和权益
     */
    private void setFuturesLogin() {
        LogUtils.d(TAG, "setFuturesLogin()");
        if (Global.isLogin) {
            updateZijinAtTopBar();
            chicangList.clear();
            chicangList.addAll(loadChicangList());

            setFloatProfit();
            initPieChartData(loadChicangList());
            handleOptions();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置盈亏数据
     */
    private void setFloatProfit() {
        if (chicangList == null || chicangList.size() == 0) {
            tvFloatprofit.setText("0");
            tvFloatprofit.setTextColor(0xFF294058);
        } else {
            double allRMBProfit = 0;

            for (int i = 0; i < chicangList.size(); i++) {
                OrderStatusInfo info = chicangList.get(i);
                String currencyNo = getCurrencyNo(info.currencyNo, info.exchangeNo, info.contractNo);
                double rate = getRate(currencyNo);

                allRMBProfit += info.floatProfit * rate;
            }

            String allProfit = "";
            if (allRMBProfit < 1 && allRMBProfit > -1) {
                allProfit = CommonUtils.dataFormat("0.00", allRMBProfit + "");
            } else {
                allProfit = CommonUtils.dataFormat("0", allRMBProfit + "");
            }

            tvFloatprofit.setText(allProfit);

            if (allRMBProfit > 0) {
                tvFloatprofit.setTextColor(Global.gMarketPriceRed);
            } else if (allRMBProfit < 0) {
                tvFloatprofit.setTextColor(Global.gMarketPriceGreen);
            } else {
                tvFloatprofit.setTextColor(0xFF294058);
            }
        }
    }

    /**
     * 持仓列表
     */
    private ArrayList<OrderStatusInfo> loadChicangList() {
        try {
            if (traderDataFeed == null) {
                return null;
            }
            if (traderDataFeed.getFloatingProfit() == null) {
                return null;
            }
            return traderDataFeed.getFloatingProfit().getChicangList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将登录成功的账户保存到数据库
     */
    private void saveToTradeAccount() {
        if (tradeIpBean == null || tradeAccountDao == null) {
            return;
        }
        LogUtils.i(TAG, "保存或更新到数据库。。。");
        tradeAccountBean = new TradeAccountBean();
        tradeAccountBean.setCommodityType("00");
        tradeAccountBean.setAccountType(tradeIpBean.getBrokerId());
        tradeAccountBean.setAccountId(tradeIpBean.getId());
        tradeAccountBean.setAccountName(Global.userAccount);
        String cPassword = "";
        if (cbRemember.isChecked()) {
            tradeAccountBean.setRememberPw(true);
            try {
                cPassword = showPasswordLogin ? Des3Encrypt.encode(etPassword.getText().toString().trim()) : Des3Encrypt.encode(etZhiwenPassword.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tradeAccountBean.setRememberPw(false);
        }
        tradeAccountBean.setPassword(cPassword);
        tradeAccountBean.setPrimaryKey(tradeAccountBean.getCommodityType() + tradeAccountBean.getAccountType() + tradeAccountBean.getAccountName());
        tradeAccountBean.setUpDateDate(System.currentTimeMillis());
        tradeAccountDao.add(tradeAccountBean);
        SharePrefUtil.put(getActivity(), "ipIndex", ipIndex);
    }

    /**
     * 期货总账户中
     * 显示资金数据
     */
    private void updateZijinAtTopBar() {
        AccountResponseInfo accountResponseInfo = getJibiInfo();

        double allCommodityBalance = 0;
        double allcanUse = 0;
        if (null != accountResponseInfo) {
            allCommodityBalance += getJibiInfo().todayBalance;
            allcanUse += getJibiInfo().margin;
        }

        if (null != getJibiInfo_INE()) {
            double rate = getRMBtoUSDRate();
            allCommodityBalance += ArithDecimal.mul(getJibiInfo_INE().todayBalance, rate);
            allcanUse += ArithDecimal.mul(getJibiInfo_INE().margin, rate);
        }


        if (tvTotalmarket != null) tvTotalmarket.setText(new DecimalFormat("0").format(allCommodityBalance));
        if (tvCanuse != null) tvCanuse.setText(new DecimalFormat("0").format(allcanUse));
        // 风险率
        tvPaperzijin.setText(allCommodityBalance == 0 ? "0.00%" : new DecimalFormat("0.00").format(allcanUse / allCommodityBalance * 100) + "%");
    }

    /**
     * 基础信息 资金列表
     */
    private AccountResponseInfo getJibiInfo() {
        if (traderDataFeed == null) {
            return null;
        }
        if (traderDataFeed.getFloatingProfit() == null) {
            return null;
        }
        AccountResponseInfo info = traderDataFeed.getFloatingProfit().getJibiInfo();
        if (info != null) {
            return info;
        }
        return null;
    }

    /**
     * 基础信息 资金列表
     */
    private AccountResponseInfo getJibiInfo_INE() {
        if (traderDataFeed == null) {
            return null;
        }
        if (traderDataFeed.getFloatingProfit() == null) {
            return null;
        }
        AccountResponseInfo info = traderDataFeed.getFloatingProfit().getJibiInfo_INE();
        if (info != null) {
            return info;
        }
        return null;
    }

    /**
     * 更新饼状图
     */
    private void initPieChartData(List<OrderStatusInfo> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (list != null ? list : FuturesTradeFragment.this) {
                        ArrayList<OrderStatusInfo> listHold = new ArrayList<>();

                        AccountResponseInfo info = getJibiInfo();
                        AccountResponseInfo info_INE = getJibiInfo_INE();

                        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();

                        LogUtils.i("initPieChartData....futures.....", "list.size:" + (list == null ? 0 : list.size()) + "  Thread:" + Thread.currentThread().getName());
                        // With no account info at all, or no holdings, the chart is a single slice
                        // of 100. It is labelled as empty when the summed todayCanUse is 0, and as
                        // 100% available otherwise.
                        if ((info == null && info_INE == null) || list == null || list.isEmpty()) {
                            double temp = 0;
                            if (info != null) {
                                temp += info.todayCanUse;
                            }
                            if (info_INE != null) {
                                temp += info_INE.todayCanUse;
                            }
                            if (temp == 0) {
                                yValues.add(new PieEntry(100, getString(R.string.orderpage_piechart_canuse_null)));
                            } else {
                                yValues.add(new PieEntry(100, getString(R.string.orderpage_piechart_canuse) + "(100%)"));
                            }
                        } else if (list.size() > 0) {
                            // These feed the denominator for every slice: the weighted margin of
                            // all holdings plus the available funds of both accounts, with
                            // negative available funds counted as 0.
                            double avaliabeRMB = 0;// 总保证金与可用资金之和
                            double canUseInfo = 0;// 可用资金info
                            double canUseInfo_INE = 0;// 可用资金INE
                            double marginSum = 0;// 总保证金
                            double percent = 0;// 可用资金占比

                            // Margin is holdMarginBuy for buy-side holdings and holdMarginSale
                            // otherwise, times the currency rate. Deep copies are kept so that
                            // sorting does not reorder the live list.
                            for (int i = 0; i < list.size(); i++) {
                                OrderStatusInfo statusInfo = list.get(i);

                                String currencyNo = getCurrencyNo(statusInfo.currencyNo, statusInfo.exchangeNo, statusInfo.contractNo);
                                double rate = getRate(currencyNo);

                                if (Constants.TRADE_BUYSALE_BUY.equals(statusInfo.buySale)) {
                                    marginSum += Double.parseDouble(statusInfo.holdMarginBuy) * rate;
                                } else {
                                    marginSum += Double.parseDouble(statusInfo.holdMarginSale) * rate;
                                }

                                listHold.add((OrderStatusInfo) statusInfo.deepCopy());

                            }


                            double rate = getRMBtoUSDRate();
                            if (info != null) {
                                canUseInfo = info.todayCanUse;
                            }

                            if (info_INE != null) {
                                canUseInfo_INE = ArithDecimal.mul(info_INE.todayCanUse, rate);
                            }
                            // Example: a margin of 3000, a base available amount of 900 and an INE
                            // available amount of 100 after the rate give 4000, so the available
                            // slice is 1000 / 4000 = 25%.
                            avaliabeRMB = ArithDecimal.add(ArithDecimal.add(marginSum, canUseInfo < 0 ? 0 : canUseInfo), canUseInfo_INE < 0 ? 0 : canUseInfo_INE);


                            double canUse = ArithDecimal.add(canUseInfo < 0 ? 0 : canUseInfo, canUseInfo_INE < 0 ? 0 : canUseInfo_INE);
                            percent = canUse / avaliabeRMB * 100;

                            // Percentages above 0 but below 0.01 are drawn as 0.01 and labelled
                            // <0.01%, so tiny slices still appear; zero stays zero.
                            if (percent < 0.01 && percent > 0) {
                                yValues.add(new PieEntry((float) ArithDecimal.round(0.01, 2), getString(R.string.orderpage_piechart_canuse) + "(" + "<" + ArithDecimal.round(0.01, 2) + "%)"));
                            } else {
                                yValues.add(new PieEntry((float) ArithDecimal.round(percent, 2), getString(R.string.orderpage_piechart_canuse) + "(" + ArithDecimal.round(percent, 2) + "%)"));
                            }

                            // Sorts the copies by weighted margin, largest first, so the biggest
                            // holdings get their own slices.
                            Collections.sort(listHold, new Comparator<OrderStatusInfo>() {
                                @Override
                                public int compare(OrderStatusInfo o1, OrderStatusInfo o2) {
                                    String currencyNo1 = getCurrencyNo(o1.currencyNo, o1.exchangeNo, o1.contractNo);
                                    double rate = getRate(currencyNo1);

                                    double sum1 = 0;
                                    if (Constants.TRADE_BUYSALE_BUY.equals(o1.buySale)) {
                                        sum1 = Double.parseDouble(o1.holdMarginBuy) * rate;
                                    } else {
                                        sum1 = Double.parseDouble(o1.holdMarginSale) * rate;
                                    }

                                    String currencyNo2 = getCurrencyNo(o2.currencyNo, o2.exchangeNo, o2.contractNo);
                                    rate = getRate(currencyNo2);

                                    double sum2 = 0;
                                    if (Constants.TRADE_BUYSALE_BUY.equals(o2.buySale)) {
                                        sum2 = Double.parseDouble(o2.holdMarginBuy) * rate;
                                    } else {
                                        sum2 = Double.parseDouble(o2.holdMarginSale) * rate;
                                    }

                                    if (sum1 < sum2) {
                                        return 1;
                                    } else if (sum1 == sum2) {
                                        return 0;
                                    } else {
                                        return -1;
                                    }
                                }
                            });

                            // The first eight holdings (indices 0 to 7) each get their own slice.
                            // The rest are summed into one 'other' slice, added at the last index.
                            // Example: with 10 holdings, indices 8 and 9 add into downMarginSum
                            // and one slice is added at index 9. A holding whose currency is empty
                            // or has no rate counts as 0 here.
                            double  downMarginSum=0;
                            for (int i = 0; i < listHold.size(); i++) {
                                OrderStatusInfo statusInfo = listHold.get(i);
                                String currencyNo = getCurrencyNo(statusInfo.currencyNo, statusInfo.exchangeNo, statusInfo.contractNo);
                                if (i <=7) {
                                    downMarginSum = 0;
                                    if (!CommonUtils.isEmpty(currencyNo) && Global.currencyRateMap.containsKey(currencyNo)) {
                                        double tRate = getRate(currencyNo);
                                        if (Constants.TRADE_BUYSALE_BUY.equals(statusInfo.buySale)) {
                                            downMarginSum = Double.parseDouble(statusInfo.holdMarginBuy) * tRate;
                                        } else {
                                            downMarginSum = Double.parseDouble(statusInfo.holdMarginSale) * tRate;
                                        }
                                    }
                                    double downPercent = 0;
                                    downPercent = downMarginSum / avaliabeRMB * 100;
                                    if (downPercent < 0.01 && downPercent > 0) {
                                        yValues.add(new PieEntry((float) ArithDecimal.round(0.01, 2), (CommonUtils.isEmpty(statusInfo.contractName) ? statusInfo.contractNo : statusInfo.contractName) + "(" + "<" + ArithDecimal.round(0.01, 2) + "%)"));
                                    } else {
                                        yValues.add(new PieEntry((float) ArithDecimal.round(downPercent, 2), (CommonUtils.isEmpty(statusInfo.contractName) ? statusInfo.contractNo : statusInfo.contractName) + "(" + ArithDecimal.round(downPercent, 2) + "%)"));
                                    }
                                } else {
                                    // The sum restarts at the ninth holding because the
                                    // single-slice branch reused the same variable.
                                    if (i == 8) {
                                        downMarginSum = 0;
                                    }
                                    if (!CommonUtils.isEmpty(currencyNo) && Global.currencyRateMap.containsKey(currencyNo)) {
                                        double tRate = getRate(currencyNo);
                                        if (Constants.TRADE_BUYSALE_BUY.equals(statusInfo.buySale)) {
                                            downMarginSum += Double.parseDouble(statusInfo.holdMarginBuy) * tRate;
                                        } else {
                                            downMarginSum += Double.parseDouble(statusInfo.holdMarginSale) * tRate;
                                        }
                                    }

                                    if (i == listHold.size() - 1) {
                                        double downPercent = 0;
                                        downPercent = downMarginSum / avaliabeRMB * 100;
                                        if (downPercent < 0.01 && downPercent > 0) {
                                            downPercent = 0.01;
                                            yValues.add(new PieEntry((float) ArithDecimal.round(0.01, 2), getString(R.string.orderpage_piechart_another) + "(" + "<" + ArithDecimal.round(0.01, 2) + "%)"));
                                        } else {
                                            yValues.add(new PieEntry((float) ArithDecimal.round(downPercent, 2), getString(R.string.orderpage_piechart_another) + "(" + ArithDecimal.round(downPercent, 2) + "%)"));
                                        }
                                    }
                                }
                            }
                        } else {
                            double temp = 0;
                            if (info != null) {
                                temp += info.todayCanUse;
                            }
                            if (info_INE != null) {
                                temp += info_INE.todayCanUse;
                            }
                            if (temp == 0) {
                                yValues.add(new PieEntry(100, getString(R.string.orderpage_piechart_canuse_null)));
                            } else {
                                yValues.add(new PieEntry(100, getString(R.string.orderpage_piechart_canuse) + "(100%)"));
                            }
                        }
                        // The entries are handed to the main thread, where case 10 turns them into
                        // chart data.
                        if (myHandler != null) {
                            Message msg = new Message();
                            msg.what = 10;
                            msg.obj = yValues;
                            myHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 重置数据
     */
    private void reSetBaseData() {
        tvPaperzijin.setText("--");
        tvTotalmarket.setText("--");
        tvCanuse.setText("--");
        tvFloatprofit.setText("--");
        chicangList.clear();
    }

    /**
     * 退出登录
     */
    private void quitLogin() {
        CommonUtils.createAlertDialog(getActivity(), getString(R.string.dialog_message_loginquit), new DialogInterface.OnClickListener() {
            @Override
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
     * Stops the pie loop, stops listening to both feeds, logs the trader feed out and clears the
     * chart, then switches to the login page and calls ChooseUtils.noticeUpdate. Message 7 also
     * runs it.
     */
    public void outLogin() {
        if (myHandler != null) {
            myHandler.removeCallbacks(updatePiechartRunnable);
        }
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed.getFloatingProfit().deleteObserver(this);
            traderDataFeed.loginOut();
            if (piechart != null) {
                piechart.clear();
            }
        }
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
        }
        setShowView();
        ChooseUtils.noticeUpdate();
    }


    /**
     * Stops the pie loop while the fragment is not visible; the next login resets the count and
     * starts the loop again.
     */
    @Override
    public void onStop() {
        super.onStop();
        myHandler.removeCallbacks(updatePiechartRunnable);
    }

    /**
     * 货币编号
     */
    private String getCurrencyNo(String currencyNo, String exchangeNo, String contractNo) {
        if (CommonUtils.isEmpty(currencyNo)) {
            if (!Global.currencyNoMap.containsKey(exchangeNo + contractNo)) {
                if (futuresDao != null) {
                    currencyNo = futuresDao.getCurrencyNoByKey(exchangeNo + contractNo);
                    if (currencyNo == null && optionsDao != null) {
                        currencyNo = optionsDao.getCurrencyNoByKey(exchangeNo + contractNo);
                    }
                    if (!CommonUtils.isEmpty(currencyNo)) {
                        Global.currencyNoMap.put(exchangeNo + contractNo, currencyNo);
                    }
                }
            } else {
                currencyNo = Global.currencyNoMap.get(exchangeNo + contractNo);
            }
        }
        return currencyNo;
    }

    /**
     * Returns the multiplier used in the sums: 1 for NY-USD, the map value for other listed codes,
     * and for NY-RMB the RMB entry or else 1 divided by the NY-USD entry. Codes that are empty or
     * absent from Global.currencyRateMap give 0, which drops those amounts from any sum. Example:
     * with NY-USD mapped to 6.5 and no RMB entry, NY-RMB returns 1/6.5.
     */
    private double getRate(String strCurrencyNo) {
        if (!CommonUtils.isEmpty(strCurrencyNo) && Global.currencyRateMap.containsKey(strCurrencyNo)) {
            if (!strCurrencyNo.equals("NY-RMB")) {
                if (strCurrencyNo.equals("NY-USD")) {//美元
                    return 1;
                } else {//其他币种
                    return Global.currencyRateMap.get(strCurrencyNo);
                }
            } else {
                if (Global.currencyRateMap.containsKey("RMB")) {//人民币
                    return Global.currencyRateMap.get("RMB");
                } else if (Global.currencyRateMap.containsKey("NY-USD")) {
                    return ArithDecimal.div(1.0, Global.currencyRateMap.get("NY-USD"));
                }
            }
        }
        return 0;
    }

    /**
     * 人民币兑美元汇率
     */
    private double getRMBtoUSDRate() {
        if (Global.currencyRateMap.containsKey("RMB")) {
            return Global.currencyRateMap.get("RMB");
        } else if (Global.currencyRateMap.containsKey("NY-USD")) {
            return ArithDecimal.div(1.0, Global.currencyRateMap.get("NY-USD"));
        }
        return 0;
    }

    /**
     * Cleans up like outLogin but without logging out: it removes the pie loop and all observer
     * registrations and clears the chart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            myHandler.removeCallbacks(updatePiechartRunnable);
        }
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed.getFloatingProfit().deleteObserver(this);
            if (piechart != null) {
                piechart.clear();
            }
        }
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
        }
    }

    /**
     * Row taps and long presses on holdings are received but do nothing.
     */
    @Override
    public void OnRvItemClickListener(int position) {
    }

    @Override
    public void OnRvItemLongClickListener(int position) {
    }

    /**
     * Layout id supplied to the base class.
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_futurestradelogin;
    }


    /**
     * Runs on the thread that created it, the main thread through initView, so each branch may
     * touch views. The message numbers come from update(), the login poll, the pie loop and the
     * pie worker.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://交易登录状态
                    afterLoginSuccess(msg);
                    break;
                case 3://交易登录 失败
                    // The two listed credential errors clear the password field and show the
                    // generic login-failed text; an empty message becomes the timeout text. In
                    // every case the feed is stopped and the verification dialog closed.
                    String errorMessage = (String) msg.obj;
                    if (ErrorCode.ERR_LOGIN_0002_MSG.equals(errorMessage) || ErrorCode.ERR_LOGIN_0001_MSG.equals(errorMessage)) {
                        etPassword.setText("");
                        errorMessage = getString(R.string.tab2fragment_toast_loginfail);
                    }
                    if (CommonUtils.isEmpty(errorMessage)) {
                        errorMessage = getString(R.string.tab2fragment_toast_login_timeout);
                    }
                    ToastUtil.showShort(errorMessage);
                    traderDataFeed.stop();
                    verificationDialog.dismiss();
                    break;
                case 4://持仓数据列表接收
                    // Skipped while the scroll view is touched. The holdings flag then stays
                    // unset, so a running refresh ends through the 5 s fallback unless another
                    // message 4 arrives.
                    if (isScrolling) {
                        return;
                    }
                    chicangList.clear();
                    if (loadChicangList() != null && loadChicangList().size() > 0) {
                        chicangList.addAll(loadChicangList());
                    }
                    adapter.notifyDataSetChanged();
                    setFloatProfit();
                    isRefreshChicang = true;
                    isRefreshFinish();
                    break;
                case 5://交易-资金列表存储
                    updateZijinAtTopBar();
                    isRefreshZijin = true;
                    isRefreshFinish();
                    break;
                case 6://修改密码返回值
                    // After a successful password change, the new Global.userPassWd goes into the
                    // form. When the stored account had remember ticked, the password is encoded
                    // and written again, and the reminder time is reset.
                    if (ErrorCode.SUCCESS.equals(msg.obj)) {
                        etPassword.setText(Global.userPassWd);
                        // 当用户在修改密码后，如果之前有勾选记住密码，则同时更新数据库
                        if (tradeAccountBean != null && tradeAccountBean.isRememberPw()) {
                            try {
                                tradeAccountBean.setPassword(Des3Encrypt.encode(Global.userPassWd));
                                tradeAccountDao.add(tradeAccountBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        PasswordUtils.updateRemindTime(MarketTpye.GeneralType.FUTURE);
                        ToastUtil.showShort(getString(R.string.orderpage_modifypassword_success));
                    }
                    break;
                case 7:
                    outLogin();
                    break;
                case 8:
                    // Asks for a password change only when PasswordUtils reports that a reminder
                    // is due; declining resets the reminder time.
                    if (PasswordUtils.needShow(MarketTpye.GeneralType.FUTURE)) {
                        CommonUtils.createPasswordUpdateDialog(getContext()
                                , getString(R.string.orderpage_modifypassword_notify)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showModifyPwdPopupWindow();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PasswordUtils.updateRemindTime(MarketTpye.GeneralType.FUTURE);
                                    }
                                });
                    }
                    break;
                case 9://刷新饼图
                    initPieChartData(loadChicangList());
                    break;
                case 10:
                    // Builds the chart from the worker's entries with the colour array, no slice
                    // gaps or selection shift, and labels placed outside the slices. Value text is
                    // off, and any highlight is cleared before the redraw.
                    ArrayList<PieEntry> yValues = (ArrayList<PieEntry>) msg.obj;
                    PieDataSet pieDataSet = new PieDataSet(yValues, null);
                    pieDataSet.setSliceSpace(0f);
                    pieDataSet.setSelectionShift(0f);
                    pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                    pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                    pieDataSet.setColors(pieChartColors);
                    PieData pieData = new PieData(pieDataSet);
                    pieData.setValueFormatter(new PercentFormatter());
                    pieData.setDrawValues(false);
                    piechart.setData(pieData);
                    piechart.highlightValues(null);
                    piechart.invalidate();
                    break;
                case 11:
                    // Shows the futures verification dialog requested by type 229.
                    verificationDialog.show();
                    break;
                case 12:
                    // Shows the HKEX multi-login alert when the login poll found
                    // Global.isHKEXIsOverMaxTerminal set.
                    TradeLoginUtil.showHKEXMutilLoginAlert(getActivity(), traderDataFeed);
                    break;
                default:
                    break;
            }
        }
    }

}
