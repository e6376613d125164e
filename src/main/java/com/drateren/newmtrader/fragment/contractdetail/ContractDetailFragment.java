/*
 * Shows one contract's quote header, time-share or K-line chart, five-level book, warrant details
 * and optional latest-trade flow, and keeps them live while the page is visible. onShow subscribes
 * the fragment as an Observer to the futures and stock market feeds and onHide unsubscribes it.
 * Feed callbacks arrive in update, are forwarded through MyHandler, and are filtered to this
 * contract before they refresh the header and append trade ticks to the time-share chart. The
 * selected chart period is the shared Global.gKlineCycle. The open or closed state of the trade
 * flow panel is saved under the "transaction_show" preference, so both outlive this fragment.
 */
package com.drateren.newmtrader.fragment.contractdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.TransactionDetailInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.TimeKLineActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.ListenedScrollView;
import com.drateren.newmtrader.customview.MyNestedScrollView;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.KLineMoreDialog;
import com.drateren.newmtrader.customview.ktimesview.kline.KChartsView;
import com.drateren.newmtrader.customview.ktimesview.time.TimesView;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.event.FocusableEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.tag.LineTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.fivelevel.FiveLevelViewUtils;
import com.drateren.newmtrader.utils.klinetime.KLineViewUtils;
import com.drateren.newmtrader.utils.klinetime.TimesViewUtils;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合约详情界面
 */
public class ContractDetailFragment extends BaseFragment implements Observer {
    /**
     * Bundle key under which newInstance stores the contract and onCreate reads it back.
     */
    public static final String FLAG = "ContractInfo";
    @BindView(R.id.rv_contract_detai)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.tv_market_code)
    TextView tvMarketCode;
    @BindView(R.id.tv_market_fenshi)
    TextView tvMarketFenshi;
    @BindView(R.id.tv_market_days_fenshi)
    TextView tvMarketDaysFenshi;
    @BindView(R.id.tv_market_rik)
    TextView tvMarketRik;
    @BindView(R.id.tv_market_zhouk)
    TextView tvMarketZhouk;
    @BindView(R.id.tv_market_yuek)
    TextView tvMarketYuek;
    @BindView(R.id.tv_market_more)
    TextView tvMarketMore;
    @BindView(R.id.rl_market_more)
    View rlMarketMore;
    @BindView(R.id.tv_market_new_price)
    TextView tvMarketNewPrice;
    @BindView(R.id.iv_market_up_down)
    ImageView ivMarketUpDown;
    @BindView(R.id.tv_market_zhangfu)
    TextView tvMarketZhangfu;
    @BindView(R.id.tv_market_zhangdie)
    TextView tvMarketZhangdie;
    @BindView(R.id.tv_market_max)
    TextView tvMarketMax;
    @BindView(R.id.tv_market_min)
    TextView tvMarketMin;
    @BindView(R.id.tv_market_volume)
    TextView tvMarketVolume;
    @BindView(R.id.tv_market_today)
    TextView tvMarketToday;
    @BindView(R.id.tv_market_yesteday)
    TextView tvMarketYesteday;
    @BindView(R.id.tv_market_turnover)
    TextView tvMarketTurnover;
    @BindView(R.id.tv_title_market_yesteday)
    TextView tvTitleMarketYesteday;
    @BindView(R.id.tvTitleVolumeTurnover)
    TextView tvTitleVolumeTurnover;
    @BindView(R.id.view_showfivemarket)
    View viewShowFiveMarket;
    @BindView(R.id.time_view)
    TimesView timesView;
    @BindView(R.id.fl_kline)
    View flKline;
    @BindView(R.id.k_charts_view)
    KChartsView klineView;
    @BindView(R.id.scrollView)
    MyNestedScrollView scrollView;
    @BindView(R.id.iv_kline_fangda)
    View ivKlineFangda;
    @BindView(R.id.iv_time_fangda)
    View ivTimeFangda;
    @BindView(R.id.iv_pack_up)
    View ivPackUp;
    @BindView(R.id.iv_pack_down)
    View ivPackDown;
    @BindView(R.id.ll_time)
    View llTime;
    @BindView(R.id.ll_five_level)
    LinearLayout llFiveLevel;
    @BindView(R.id.ll_flowing)
    View llFlowing;
    //涡轮参数
    @BindView(R.id.wolun_1)
    View wulun1;
    @BindView(R.id.wolun_2)
    View wulun2;
    @BindView(R.id.wolun_3)
    View wulun3;
    @BindView(R.id.wolun_4)
    View wulun4;
    @BindView(R.id.wolun_5)
    View wulun5;
    @BindView(R.id.wolun_6)
    View wulun6;
    @BindView(R.id.tv_market_recover_price)
    TextView tv_market_recover_price;
    @BindView(R.id.tv_market_exchange_rate)
    TextView tv_market_exchange_rate;
    @BindView(R.id.tv_market_exercise_price)
    TextView tv_market_exercise_price;
    @BindView(R.id.tv_market_exercise_ratio)
    TextView tv_market_exercise_ratio;
    @BindView(R.id.tv_market_last_py)
    AutofitTextView tv_market_last_py;

    @BindView(R.id.tv_market_eexpiry_date)
    AutofitTextView tv_market_eexpiry_date;
    /**
     * Created with the fragment, so update can post feed callbacks through it and
     * setScrollToBottom can post its runnable.
     */
    private MyHandler handler = new MyHandler();
    private KLineViewUtils kLineViewUtils; //K线业务
    private TimesViewUtils timesViewUtils; //时分业务
    private FiveLevelViewUtils fiveLevelViewUtils; //五档行情业务
    private MarketDataFeed marketDataFeed; //期货行情业务
    /**
     * True between startBind and stopBind; it keeps observers from being added twice and gates
     * every view update in handleMessage.
     */
    private boolean isBind = false;
    private StockMarketDataFeed stockMarketDataFeed; //股票行情业务
    /**
     * Last quote passed to setViewData, returned by getMarketInfo; null until a quote or a cache
     * hit arrives.
     */
    private MarketInfo mi;
    /**
     * Contract being shown, read from the arguments in onCreate; almost every method dereferences
     * it.
     */
    private ContractInfo contractInfo;
    private StockDao stockDao;
    private TurbineDao turbineDao;
    /**
     * Previous quote for this contract; the change in its cumulative filledNum gives the volume of
     * each drawn trade.
     */
    private MarketContract marketTransactionFormer = new MarketContract();

    /**
     * False until the first quote has been stored as a baseline in marketTransactionFormer, so the
     * first quote never produces a trade.
     */
    private boolean isNew = false;
    /**
     * True while the time-share chart is shown and false while a K-line is shown; trade ticks are
     * only added when it is true.
     */
    private boolean isTime = false;
    /**
     * Updated from the scroll state callback (1 sets it, 0 clears it).
     */
    private boolean isScrolling = false;
    /**
     * Period tag last requested; showTimeKLine(false) redraws only when it differs from
     * oldPosition.
     */
    private String position = "";// 判断是否正确置灰的标识
    private String oldPosition = ""; // 判断是否正确置灰的标识，前值
    /**
     * Created lazily on the first tap of the "more" tab and then reused.
     */
    private KLineMoreDialog kLineMoreDialog; // k线更多Dialog

    /**
     * Returns null until the "more" tab has been tapped once.
     */
    public KLineMoreDialog getkLineMoreDialog() {
        return kLineMoreDialog;
    }

    /**
     * The fragment must be created here, because onCreate reads the contract from the arguments
     * without a null check.
     */
    public static ContractDetailFragment newInstance(ContractInfo contractInfo) {
        ContractDetailFragment instance = new ContractDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ContractDetailFragment.FLAG, contractInfo);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contractInfo = (ContractInfo) getArguments().getSerializable(ContractDetailFragment.FLAG);

    }

    /**
     * initDatas, initViews and viewListener all use the bound view fields, so they run after
     * super.onCreateView has produced the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        initDatas();
        initViews();
        viewListener();
        return inflate;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_contract_detai;
    }

    /**
     * Pull-to-refresh always redraws the current chart, and the scroll listener only tracks
     * whether the user is scrolling.
     */
    private void viewListener() {
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after a 1000 ms delay while showTimeKLine(true)
                // forces a reload that skips the same-period check.
                smartrefreshlayout.finishRefresh(1000, true);
                // 刷新图表
                showTimeKLine(true);
            }
        });

        scrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
            }

            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {
                // State 0 clears isScrolling and state 1 sets it; other states leave it unchanged.
                switch (scrollState) {
                    case 0:
                        isScrolling = false;
                        break;
                    case 1:
                        isScrolling = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onBottomArrived() {
            }
        });
    }

    /**
     * setViewData(null) fills the header from the cached quote, if any, before the feed delivers a
     * fresh one.
     */
    private void initViews() {
        scrollView.setFocusable(true);
        initTKTab();
        setViewData(null);
        // The turbine rows are filled before the lot size. For a stock, showLotSize then shows its lot
        // size in the trading-unit row; a warrant (contract type "1") keeps its trading unit from the
        // warrant table. For futures it hides that row.
        showWoLun(); //加载涡轮
        showLotSize();//股票交易单元
        initFiveLevel();
    }

    //股票交易单元设置
    private void showLotSize() {
        // Futures hide the trading-unit row. A stock that is not contract type "1" shows its lot
        // size from StockDao, keyed by exchange number plus contract number.
        if (MarketUtils.isFuture(contractInfo)) {
            wulun2.setVisibility(View.GONE);
        } else if (MarketUtils.isStock(contractInfo) && !contractInfo.getContractType().equals("1")) {
            // The DAO is created once and reused on later calls.
            if (stockDao == null)
                stockDao = new StockDao(getActivity());
            wulun2.setVisibility(View.VISIBLE);

            String exchangenoAndcode = contractInfo.getExchangeNo() + contractInfo.getContractNo();
            tv_market_exchange_rate.setText("" + stockDao.getLotSizeByKey(exchangenoAndcode));
        }
    }

    //展示加载相关涡轮的内容
    private void showWoLun() {
        // Contract type "1" shows all six warrant rows filled from the contract and TurbineDao.
        // Any other type hides the six rows.
        String contractCategory = contractInfo.getContractType();
        if (contractCategory.equals("1")) {

            if (turbineDao == null)
                turbineDao = new TurbineDao(getActivity());

            wulun1.setVisibility(View.VISIBLE);
            wulun2.setVisibility(View.VISIBLE);
            wulun3.setVisibility(View.VISIBLE);
            wulun4.setVisibility(View.VISIBLE);
            wulun5.setVisibility(View.VISIBLE);
            wulun6.setVisibility(View.VISIBLE);

            tv_market_recover_price.setText("" + contractInfo.getCallPrice()); //收回价

            String exchangenoAndcode = contractInfo.getExchangeNo() + contractInfo.getContractNo();
            tv_market_exchange_rate.setText("" + turbineDao.getLotSizeByKey(exchangenoAndcode)); // 交易单位

            tv_market_exercise_price.setText("" + contractInfo.getStockStrickPrice()); // 行使价

            // Only the text before the first space is shown, which drops any trailing time part.
            // If that text is empty, isNull turns it into "--".
            String expirationDate = contractInfo.getMaturityDate();//到期日
            String[] split = expirationDate.split(" ");
            expirationDate = isNull(split[0]);
            tv_market_eexpiry_date.setText(expirationDate);

            tv_market_exercise_ratio.setText("" + contractInfo.getConversionRatio()); // 折合比率

            String lastOperationDate = contractInfo.getLastTradingDate(); //最后交易日
            String[] split1 = lastOperationDate.split(" ");
            lastOperationDate = isNull(split1[0]);
            tv_market_last_py.setText(lastOperationDate);
        } else {
            wulun1.setVisibility(View.GONE);
            wulun2.setVisibility(View.GONE);
            wulun3.setVisibility(View.GONE);
            wulun4.setVisibility(View.GONE);
            wulun5.setVisibility(View.GONE);
            wulun6.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early on a null contract and leaves the feeds and chart helpers unset, so startBind
     * and stopBind then do nothing because marketDataFeed is null.
     */
    private void initDatas() {
        if (contractInfo == null)
            return;


        // Both chart helpers get the scroll view and refresh layout, the shared containers they
        // work inside.
        timesViewUtils = new TimesViewUtils(this.getActivity(), timesView, recyclerView, contractInfo, false);
        timesViewUtils.setViewGroup(scrollView);
        timesViewUtils.setRefreshLayout(smartrefreshlayout);
        kLineViewUtils = new KLineViewUtils(klineView, contractInfo);
        kLineViewUtils.setViewGroup(scrollView);
        kLineViewUtils.setRefreshLayout(smartrefreshlayout);
        // Both feeds come from factories; startBind registers with both because a contract is
        // served by only one of them.
        marketDataFeed = MarketDataFeedFactory.getInstances();
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        tvMarketCode.setText(contractInfo.getContractNo());
        smartrefreshlayout.setEnableLoadmore(false); //关闭加载更多
    }

    /**
     * EventBus delivers this on the main thread; it makes the scroll view focusable again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpEvent(final FocusableEvent event) {
        scrollView.setFocusable(true);
    }

    /**
     * updateTKTab runs before startBind so that its reset of oldPosition lets startBind's
     * showTimeKLine(false) redraw the chart for the current Global.gKlineCycle.
     */
    @Override
    public void onShow() {
        super.onShow();
        updateTKTab();
        startBind();
        // The saved preference decides the flow panel. If it is saved open and the pack-up icon is
        // visible, the flag is cleared so showFlowing(true) is not skipped by its guard. If it is
        // saved closed on the time-share tab with the icon hidden, the flag is set so
        // hideFlowing(true) is not skipped.
        boolean isShow =  SharePrefUtil.getBoolean(getActivity(), "transaction_show");
        if(isShow){
            if(ivPackUp.getVisibility() == View.VISIBLE) {
                isShowFlowing = false;
                showFlowing(true);
            }else{
                isShowFlowing = true;
            }
        }else {
            if (ivPackUp.getVisibility() == View.GONE && Global.gKlineCycle.equals(MarketConst.TIME)) {
                isShowFlowing = true;
                hideFlowing(true);
            } else {
                isShowFlowing = false;
            }
        }
    }

    /**
     * Leaving the page unsubscribes from both feeds and hides both charts.
     */
    @Override
    public void onHide() {
        super.onHide();
        stopBind();
    }

    /**
     * Returns if initDatas bailed out (no feed) or if already bound. Otherwise it registers with
     * both feeds, draws the chart and sends the quote subscription.
     */
    private void startBind() {
        LogUtils.d(TAG, "startBind()");
        if (marketDataFeed == null)
            return;

        if (isBind)
            return;

        marketDataFeed.addObserver(this);
        stockMarketDataFeed.addObserver(this);
        // Passing false means the chart is drawn only if position differs from oldPosition, which
        // updateTKTab ensures on each show.
        showTimeKLine(false);
        isBind = true;
        reqMarketInfo();
    }

    /**
     * Mirror of startBind: it runs only when bound, and it also hides both chart helpers so they
     * stop drawing while the page is hidden.
     */
    private void stopBind() {
        LogUtils.d(TAG, "stopBind()");
        if (marketDataFeed == null)
            return;

        if (!isBind)
            return;

        marketDataFeed.deleteObserver(this);
        stockMarketDataFeed.deleteObserver(this);
        kLineViewUtils.hide();
        timesViewUtils.hide();
        isBind = false;
    }

    /**
     * showTime and showKLine record the requested tag and redraw. Both rely on showTimeKLine
     * reading Global.gKlineCycle, not the tag, to choose between chart types.
     */
    private void showTime(String tag) {
        oldPosition = position;
        position = tag;
        showTimeKLine(false);
    }

    private void showKLine(String tag) {
        oldPosition = position;
        position = tag;
        showTimeKLine(false);
    }

    /**
     * With load false, a repeated request for the same period is ignored. With load true
     * (pull-to-refresh) the chart is always rebuilt. A cycle code parsed above 2 shows the K-line
     * and sets indicator 1 if none is chosen; 2 or below shows the time-share chart.
     */
    private void showTimeKLine(boolean load) {
        if (!load) {
            if (oldPosition.equals(position)) {
                return;
            }
        }
        hideTimeKLine();
        LogUtils.e(TAG, "当前界面显示是 ========= " + (Integer.parseInt(Global.gKlineCycle) > 2 ? "K线" : "分时"));

        if (Integer.parseInt(Global.gKlineCycle) > 2) {
            flKline.setVisibility(View.VISIBLE);
            // 未选择指标时使用默认指标
            if (Global.gKlineIndicator == 0) {
                Global.gKlineIndicator = 1;
            }
            kLineViewUtils.show(load);
            isTime = false;
        } else {
            llTime.setVisibility(View.VISIBLE);
            timesViewUtils.show(load);
            isTime = true;
        }
    }

    /**
     * The flKline check covers calls made before the views are bound. Both chart containers are
     * hidden and both helpers stopped before one of them is shown again.
     */
    private void hideTimeKLine() {
        if (flKline != null) {
            llTime.setVisibility(View.GONE);
            timesViewUtils.hide();
            flKline.setVisibility(View.GONE);
            kLineViewUtils.hide();
        }
    }

    /**
     * Turns null or "" into the "--" placeholder and returns any other text unchanged.
     */
    private String isNull(String value) {
        if (value == null || value.equals("")) {
            value = "--";
        }
        return value;
    }

    /**
     * Like isNull, but emptiness is judged by CommonUtils.isCurrPriceEmpty, which setViewData uses
     * for the previous close.
     */
    private String priceIsNull(String value) {
        if (CommonUtils.isCurrPriceEmpty(value)) {
            value = "--";
        }
        return value;
    }

    /**
     * Resets every header field to "--" and clears the five-level view so no stale values remain,
     * for example when permission is missing. Row titles switch between the futures labels
     * (previous settlement, open interest) and the stock labels.
     */
    private void clearAllViewStatus() {
        if (MarketUtils.isFuture(contractInfo)) {
            tvTitleMarketYesteday.setText(R.string.lab_market_info_future_yesteday);
            tvTitleVolumeTurnover.setText(R.string.title_contract_hold);
        } else {
            tvTitleMarketYesteday.setText(R.string.lab_market_info_yesteday);
            tvTitleVolumeTurnover.setText(R.string.title_contract_quota);
        }
        ivMarketUpDown.setImageDrawable(null);
        tvMarketNewPrice.setText("--");
        tvMarketZhangfu.setText("--");
        tvMarketZhangdie.setText("--");
        tvMarketMax.setText("--");
        tvMarketMin.setText("--");
        tvMarketVolume.setText("--");
        tvMarketToday.setText("--");
        tvMarketYesteday.setText("--");
        tvMarketTurnover.setText("--");
        if (fiveLevelViewUtils != null) {
            fiveLevelViewUtils.clearView();
        }
    }

    /**
     * 初始化五档视图
     */
    private void initFiveLevel() {

        // The book layout depends on MarketUtils.getType for the contract. It is built after
        // setViewData(null), which skips the five-level update while this field is still null.
        fiveLevelViewUtils = new FiveLevelViewUtils(MarketUtils.getType(contractInfo), llFiveLevel);

    }

    /**
     * Replaces the shared subscription lists, so only this contract is requested. Futures use
     * MarketUtils.getReqContractCode and stocks use getExchange_Contract. Only the feed whose list
     * is non-empty gets doreqMarket.
     */
    private void reqMarketInfo() {

        // Both lists are cleared together so a contract of the other market kind does not stay
        // subscribed.
        Global.reqMarketMyScollList.clear();
        Global.reqStockMarketMyScollList.clear();

        if (MarketUtils.isFuture(contractInfo)) {
            String code = MarketUtils.getReqContractCode(contractInfo);
            Global.reqMarketMyScollList.add(code);
        } else {
            Global.reqStockMarketMyScollList.add(contractInfo.getExchange_Contract());
        }

        if (marketDataFeed != null && !Global.reqMarketMyScollList.isEmpty()) {
            LogUtils.e(TAG, "更新期货行情求情");
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }

        if (stockMarketDataFeed != null && !Global.reqStockMarketMyScollList.isEmpty()) {
            LogUtils.e(TAG, "更新股票行情请求");
            stockMarketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
    }

    /**
     * One listener serves all six period tabs. Each tab highlights itself through selectTK, writes
     * its code to Global.gKlineCycle and asks for a redraw.
     */
    private void initTKTab() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every tap, so only a tap on the time-share tab with the flow saved open
                // makes selectTK open the flow panel.
                isClickTime = false; //每次点击时间的时候，设置为默认值
                switch (v.getId()) {
                    case R.id.tv_market_fenshi: {
                        boolean isHide = SharePrefUtil.getBoolean(getActivity(), "transaction_show");
                        if(isHide) {
                            isClickTime = true;
                        }
                        selectTK(1);
                        Global.gKlineCycle = MarketConst.TIME;
                        showTime(MarketConst.TIME);
                        break;
                    }
                    case R.id.tv_market_days_fenshi: {
                        selectTK(6);
                        Global.gKlineCycle = MarketConst.DAYS_TIME;
                        showTime(MarketConst.DAYS_TIME);
                        break;
                    }
                    case R.id.tv_market_rik: {
                        selectTK(2);
                        Global.gKlineCycle = MarketConst.DAY;
                        showKLine(MarketConst.DAY);
                        break;
                    }
                    case R.id.tv_market_zhouk: {
                        selectTK(3);
                        Global.gKlineCycle = MarketConst.WEEK;
                        showKLine(MarketConst.WEEK);
                        break;
                    }
                    case R.id.tv_market_yuek: {
                        selectTK(4);
                        Global.gKlineCycle = MarketConst.MONTH;
                        showKLine(MarketConst.MONTH);
                        break;
                    }
                    // The dialog result turns the picked index into a cycle tag by adding the
                    // parsed MarketConst.ANY_DAYS, and shows the chosen label on the "more" tab.
                    case R.id.rl_market_more: {
                        if (kLineMoreDialog == null) {
                            kLineMoreDialog = KLineMoreDialog.getInstances(getContext(), new KLineMoreDialog.UpdateCall() {
                                @Override
                                public void neewUpdate(int selected, String value) {
                                    selectTK(5);
                                    selected = selected + Integer.parseInt(MarketConst.ANY_DAYS);
                                    showKLine("" + selected);
                                    tvMarketMore.setText(value);
                                }
                            }, false);
                        }
                        kLineMoreDialog.show();
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        tvMarketFenshi.setOnClickListener(clickListener);
        tvMarketDaysFenshi.setOnClickListener(clickListener);
        tvMarketRik.setOnClickListener(clickListener);
        tvMarketZhouk.setOnClickListener(clickListener);
        tvMarketYuek.setOnClickListener(clickListener);
        rlMarketMore.setOnClickListener(clickListener);

        // Starts with the time-share tab highlighted; updateTKTab then syncs the tabs to the
        // shared cycle on each show.
        selectTK(1);
    }

    /**
     * Highlights the tab for the shared Global.gKlineCycle. The minute cycles all select the
     * "more" tab and put their label on it. A cycle matching none of the branches leaves the tabs
     * unchanged.
     */
    private void updateTKTab() {
        if (tvMarketFenshi != null) {
            // "---" never equals a real cycle tag, so the next showTimeKLine(false) always
            // redraws.
            oldPosition = "---";
            position = Global.gKlineCycle;
            if (Global.gKlineCycle.equals(MarketConst.TIME)) {
                selectTK(1);
            } else if (Global.gKlineCycle.equals(MarketConst.DAYS_TIME)) {
                selectTK(6);
            } else if (Global.gKlineCycle.equals(MarketConst.DAY)) {
                selectTK(2);
            } else if (Global.gKlineCycle.equals(MarketConst.WEEK)) {
                selectTK(3);
            } else if (Global.gKlineCycle.equals(MarketConst.MONTH)) {
                selectTK(4);
            } else if (Global.gKlineCycle.equals(MarketConst.MIN01)) {
                selectTK(5);
                tvMarketMore.setText(R.string.text_1fen);
            } else if (Global.gKlineCycle.equals(MarketConst.MIN03)) {
                selectTK(5);
                tvMarketMore.setText(R.string.text_3fen);
            } else if (Global.gKlineCycle.equals(MarketConst.MIN05)) {
                selectTK(5);
                tvMarketMore.setText(R.string.text_5fen);
            } else if (Global.gKlineCycle.equals(MarketConst.MIN10)) {
                selectTK(5);
                tvMarketMore.setText(R.string.text_10fen);
            } else if (Global.gKlineCycle.equals(MarketConst.MIN15)) {
                selectTK(5);
                tvMarketMore.setText(R.string.text_15fen);
            } else if (Global.gKlineCycle.equals(MarketConst.MIN30)) {
                selectTK(5);
                tvMarketMore.setText(R.string.text_30fen);
            } else if (Global.gKlineCycle.equals(MarketConst.MIN60)) {
                selectTK(5);
                tvMarketMore.setText(R.string.text_60fen);
            } else if (Global.gKlineCycle.equals(MarketConst.MIN120)) {
                selectTK(5);
                tvMarketMore.setText(R.string.text_120fen);
            } else if (Global.gKlineCycle.equals(MarketConst.MIN180)) {
                selectTK(5);
                tvMarketMore.setText(R.string.text_180fen);
            } else if (Global.gKlineCycle.equals(MarketConst.MIN240)) {
                selectTK(5);
                tvMarketMore.setText(R.string.text_240fen);
            }
        }
    }

    /**
     * Index 1 is time-share, 6 multi-day time-share, 2 day, 3 week, 4 month and 5 "more". Every
     * tab is reset to unselected colours before the chosen one is highlighted, and the "more"
     * label goes back to its default text.
     */
    private void selectTK(int index) {
        // On the time-share tab the pack-up icon opens the flow panel. If this was a tap with the
        // flow saved open, the icon is hidden and the panel opens without animation.
        if(index == 1){
            ivPackUp.setVisibility(View.VISIBLE);
            if(isClickTime) { //如果分时图点击分时线
                ivPackUp.setVisibility(View.GONE);
                showFlowing(false);
            }
        }else if(index == 6){
            // The multi-day tab has no flow panel; if the flow is saved open it is closed without
            // animation, which leaves the saved preference as it is.
            ivPackUp.setVisibility(View.GONE);
            boolean isHide = SharePrefUtil.getBoolean(getActivity(), "transaction_show");
            if(isHide) {
                hideFlowing(false);
            }
        }

        tvMarketFenshi.setBackgroundDrawable(null);
        tvMarketDaysFenshi.setBackgroundDrawable(null);
        tvMarketRik.setBackgroundDrawable(null);
        tvMarketZhouk.setBackgroundDrawable(null);
        tvMarketYuek.setBackgroundDrawable(null);
        rlMarketMore.setBackgroundDrawable(null);
        tvMarketFenshi.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketDaysFenshi.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketRik.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketZhouk.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketYuek.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketMore.setTextColor(getResources().getColor(R.color.tk_text_color));
        tvMarketMore.setText(R.string.text_more);

        switch (index) {
            case 1:
                tvMarketFenshi.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarketFenshi.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                break;
            case 6:
                tvMarketDaysFenshi.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarketDaysFenshi.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                break;
            case 2:
                tvMarketRik.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarketRik.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                break;
            case 3:
                tvMarketZhouk.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarketZhouk.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                break;
            case 4:
                tvMarketYuek.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarketYuek.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                break;
            case 5:
                rlMarketMore.setBackgroundResource(R.drawable.bg_fillet_blue);
                tvMarketMore.setTextColor(getResources().getColor(R.color.tk_text_selected_color));
                break;
            default:
                break;
        }
    }

    /**
     * Called on the feed's thread, so the quote is passed to the main thread through the handler.
     * Only MarketInfo arguments get FLAG_UPDATE_VIEW_MARKET; any other argument is sent with what
     * 0, which handleMessage ignores.
     */
    @Override
    public void update(Observable o, Object arg) {
        Message msg = new Message();
        msg.obj = arg;

        // 行情
        if (arg instanceof MarketInfo) {
            if (handler != null) {
                msg.what = MyHandler.FLAG_UPDATE_VIEW_MARKET;
            } else {
                boolean isLineTag = arg instanceof LineTag;
            }
        } else {
            boolean isInteger = arg instanceof Integer;
        }

        handler.sendMessage(msg);
    }

    /**
     * Runs on the thread whose looper was current when the fragment was built, normally the main
     * thread, so it can touch views.
     */
    class MyHandler extends Handler {
        public static final int FLAG_UPDATE_VIEW_MARKET = 1;

        public MyHandler() {
        }

        /**
         * A quote is applied only if its code matches this contract, using the main-contract code
         * when the contract is a main contract. It refreshes the header while bound and, on the
         * time-share chart with the flow open, turns the rise in cumulative volume into a trade
         * tick.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FLAG_UPDATE_VIEW_MARKET) {
                String code;
                MarketContract mi = (MarketContract) msg.obj;
                if (mi == null)
                    return;

                // 此处判断是否更新当前页面
                if (MarketUtils.isMainContract(contractInfo)) { // 当前为主力合约
                    code = MarketUtils.getMainContractCode(contractInfo);
                } else {
                    code = contractInfo.getContractNo();
                }

                // Drops quotes for every other contract, since the feeds broadcast to all
                // observers.
                if (!mi.getCode().equals(code)) {
                    return;
                }

                if (isBind && llFiveLevel != null) {
                    setViewData(mi);
                }

                // Without permission, any trades already drawn are cleared and no tick is added.
                if (isBind && isTime && isShowFlowing) { // 只有分时界面才去动态绘制最新成交数据
                    if (!PermissionUtils.havePermission(contractInfo)) {
                        clearTransaction();
                        return;
                    }
                    synchronized (marketTransactionFormer) {
                        if (isNew && marketTransactionFormer != null) {
                            // An empty previous volume or an unchanged one means no new trade; the
                            // quote just becomes the new baseline.
                            if (CommonUtils.isEmpty(marketTransactionFormer.filledNum) || marketTransactionFormer.filledNum.equals(mi.filledNum)) { // 现手为0
                                marketTransactionFormer = mi;
                                return;
                            }

                            // For KRX, a quote with the same time as the baseline is skipped and
                            // the baseline is kept.
                            if (mi.exchangeCode.equals("KRX")) {
                                if (marketTransactionFormer.time.equals(mi.time)) { // 韩交所 同一秒内不绘制
                                    return;
                                }
                            }

                            TransactionDetailInfo tdi = new TransactionDetailInfo();
                            tdi.setOldClose(mi.oldClose);
                            tdi.setPrice(mi.currPrice);
                            tdi.setTradeDate(mi.time);
                            // Tick volume is the rise in cumulative filledNum, e.g. previous 1500
                            // and current 1520 give a trade of 20 at currPrice.
                            long cs = Long.parseLong(mi.filledNum) - Long.parseLong(marketTransactionFormer.filledNum);
                            tdi.setTradeVol("" + cs);
                            timesViewUtils.addTransaction(tdi); // 添加到绘制成交信息列表

                            marketTransactionFormer = mi;
                        } else {
                            // The first matching quote only sets the baseline and isNew; ticks
                            // start with the next one.
                            marketTransactionFormer = mi;
                            isNew = true;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties the trade list drawn on the time-share chart.
     */
    public void clearTransaction() {
        timesViewUtils.clearTransaction();
    }

    public MarketInfo getMarketInfo() {
        return mi;
    }

    /**
     * Stores the quote for getMarketInfo, then redraws the header. Without permission the header
     * stays at "--". A null argument falls back to the cached quote in Global.contractMarketMap,
     * keyed by exchange number plus contract number, and stops if nothing is cached.
     */
    public void setViewData(MarketContract marketInfo) {
        this.mi = marketInfo;

        clearAllViewStatus();

        if (!PermissionUtils.havePermission(contractInfo)) {
            return;
        }

        if (marketInfo == null) {
            // 从缓存获取
            String code = contractInfo.getExchangeNo() + contractInfo.getContractNo();
            MarketInfo cacheMarketInfo = Global.contractMarketMap.get(code);
            if (cacheMarketInfo == null)
                return;

            // The cache holds MarketInfo values, and they are cast to MarketContract to read the
            // extra quote fields.
            marketInfo = (MarketContract) cacheMarketInfo;
        }
        MarketContract mInfo = marketInfo;
        // 现价
        String newPrice = mInfo.getCurrPrice();
        // Long prices get a smaller font: "12345.678" has 9 characters, so size 20 is used, while
        // "3456.5" gets 26.
        if(newPrice.length()>7){
            tvMarketNewPrice.setTextSize(20);
        }else{
            tvMarketNewPrice.setTextSize(26);
        }
        tvMarketNewPrice.setText(isNull(newPrice));
        // getColorByPrice gives the price colour. Red selects the up arrow and green the down
        // arrow; any other colour leaves the arrow cleared by clearAllViewStatus.
        int color = mInfo.getColorByPrice(mInfo.getCurrPrice());
        if (color == Global.gMarketPriceRed) {
            ivMarketUpDown.setImageResource(R.mipmap.ic_arrow_up_v);
        } else if (color == Global.gMarketPriceGreen) {
            ivMarketUpDown.setImageResource(R.mipmap.ic_arrow_down_v);
        }

        tvMarketNewPrice.setTextColor(color);
        tvMarketZhangfu.setTextColor(color);
        tvMarketZhangdie.setTextColor(color);

        // 最高
        tvMarketMax.setText(isNull(mInfo.high));
        tvMarketMax.setTextColor(mInfo.getColorByPrice(mInfo.high));

        // 最低
        tvMarketMin.setText(isNull(mInfo.low));
        tvMarketMin.setTextColor(mInfo.getColorByPrice(mInfo.low));

        // 今开
        tvMarketToday.setText(isNull(mInfo.open));
        tvMarketToday.setTextColor(mInfo.getColorByPrice(mInfo.open));

        // 昨收
        tvMarketYesteday.setText(priceIsNull(mInfo.oldClose));

        // 涨幅，涨跌， 总量，（持仓）
        if (MarketUtils.isFuture(contractInfo)) {
            // Dot count and tick size from the contract are set on the quote before its change and
            // percent change are read.
            mInfo.FDotNum = contractInfo.getFDotNum();
            mInfo.FLowerTick = contractInfo.getFLowerTick();
            tvMarketZhangfu.setText(isNull(mInfo.getFallrise())); // 涨幅
            tvMarketZhangdie.setText(isNull(mInfo.getRose())); // 涨跌

            tvMarketVolume.setText(isNull(mInfo.filledNum)); // 总量
            tvMarketTurnover.setText(CommonUtils.isCurrPriceEmpty(mInfo.holdNum) ? "--" : mInfo.holdNum); // 持仓
        } else {
            tvMarketZhangfu.setText(isNull(mInfo.getStockFallrise())); // 涨幅
            tvMarketZhangdie.setText(isNull(mInfo.getStockRose())); // 涨跌

            // Stocks show volume and turnover through ArithDecimal.changeUnit, while futures show
            // raw volume and open interest.
            tvMarketVolume.setText(isNull(ArithDecimal.changeUnit(mInfo.filledNum, getContext()))); // 总量
            tvMarketTurnover.setText(isNull(ArithDecimal.changeUnit(mInfo.holdNum, getContext()))); // 成交额
        }

        // Null until initFiveLevel has run, so the first setViewData(null) in initViews skips it.
        if (fiveLevelViewUtils != null) {
            fiveLevelViewUtils.updateView(mInfo); // 更新五档行情
        }
    }

    /**
     * Both enlarge buttons open the full-screen chart with this contract's index in
     * Global.gContractInfoList.
     */
    @OnClick({R.id.iv_time_fangda, R.id.iv_kline_fangda})
    public void onFangDaClicked(View v) {
        Intent intent = new Intent(getContext(), TimeKLineActivity.class);
        // indexOf gives -1 if the contract is not in the list.
        intent.putExtra("time_kline_position", Global.gContractInfoList.indexOf(contractInfo));
        ActivityUtils.navigateTo(intent);
    }

    /**
     * Pack-up opens the flow panel and pack-down closes it, both animated and saved to the
     * preference.
     */
    @OnClick({R.id.iv_pack_up, R.id.iv_pack_down})
    public void onPackClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_pack_up:
                showFlowing(true);
                break;
            case R.id.iv_pack_down:
                hideFlowing(true);
                break;
        }

    }

    /**
     * True while the latest-trade panel is open; handleMessage adds ticks only while it is set.
     */
    boolean isShowFlowing = false;
    /**
     * Set by a time-share tab tap when the flow is saved open, and read by selectTK(1).
     */
    boolean isClickTime = false;
    //显示最新流水
    private void showFlowing(boolean isAnimation) {
        // On the time-share cycle, an already open panel is not opened again. With animation it
        // slides the panel's right margin from -120dp to 0, saves "transaction_show" as true and
        // hides the pack-up icon. Without animation it sets the margin to 0 at once and leaves the
        // flag and preference unchanged.
        if(isShowFlowing && Global.gKlineCycle.equals(MarketConst.TIME)) return;
        ValueAnimator animator = createDropAnimator(llFlowing, -DensityUtil.dip2px(getActivity(), 120), 0);
        animator.setInterpolator(new AccelerateInterpolator());
        if (isAnimation) {
            SharePrefUtil.put(getActivity(), "transaction_show", true);
            isShowFlowing = true;
            ivPackUp.setVisibility(View.GONE);
            animator.setDuration(350).start();
        }else{
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llFlowing.getLayoutParams();
            params.rightMargin = 0;
            llFlowing.requestLayout();
        }

        // The trade list is cleared and sendTransactDetail is called after the helper learns the
        // new state, so the panel is refilled.
        timesViewUtils.setShowFlowing(isShowFlowing);
        clearTransaction();
        timesViewUtils.sendTransactDetail();
    }

    //收起最新流水
    private void hideFlowing(boolean isAnimation) {
        // The reverse of showFlowing. On the time-share cycle a panel that is already closed is
        // skipped. The margin goes from 0 to -120dp, and the pack-up icon comes back when an
        // animated close ends on the time-share cycle.
        if(!isShowFlowing && Global.gKlineCycle.equals(MarketConst.TIME)) return;
        ValueAnimator animator = createDropAnimator(llFlowing, 0, -DensityUtil.dip2px(getActivity(), 120));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The check runs when the animation ends, so a period change during the 350 ms
                // slide keeps the icon hidden.
                if(Global.gKlineCycle.equals(MarketConst.TIME))
                ivPackUp.setVisibility(View.VISIBLE);
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        if (isAnimation) {
            SharePrefUtil.put(getActivity(), "transaction_show", false);
            isShowFlowing = false;
            animator.setDuration(350).start();
        }else{
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llFlowing.getLayoutParams();
            // The non-animated close puts the margin straight to -120dp and leaves isShowFlowing
            // and the preference unchanged.
            params.rightMargin = -DensityUtil.dip2px(getActivity(), 120);
            llFlowing.requestLayout();
        }

        timesViewUtils.setShowFlowing(isShowFlowing);
    }

    /**
     * Builds an integer animator that writes each value into the view's LinearLayout right margin
     * and calls requestLayout, so the panel slides in or out. When it ends, the time-share view is
     * marked as having new data.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.rightMargin = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(timesView!=null) {
                    timesView.setHasNewData(true);
                }
            }
        });
        return animator;
    }

    /**
     * Returns the five-level container view.
     */
    public View getBottomView() {
        return viewShowFiveMarket;
    }

    /**
     * Posted so the measured heights are current when read. It scrolls fully down only when the
     * remaining scroll distance is at most 110dp.
     */
    public void setScrollToBottom() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(scrollView!=null) {
                    View contentView = scrollView.getChildAt(0);
                    // For example, with content 2000px, view 800px, scrolled 1150px and dip2px
                    // giving 220, the offset is -170, so the view scrolls to the bottom.
                    int offset = contentView.getMeasuredHeight() - scrollView.getHeight() - scrollView.getScrollY() - DensityUtil.dip2px(getActivity(), 110);
                    if (offset <= 0) {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }
            }
        });
    }
}
