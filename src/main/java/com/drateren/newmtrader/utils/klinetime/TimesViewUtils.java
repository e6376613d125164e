/*
 * Binds a TimesView intraday chart and a trade-detail RecyclerView to the minute-line data feeds
 * for one contract. show registers this object with the future and stock chart feeds and sends a
 * minute-line request. update hands each LineTag to MyHandler, which reads session bounds from the
 * Global minute objects and calls setTimesViewData to rebuild the one-day or five-day lists, with
 * average price and held-position lines. Trade-detail messages refill the list, padded with blank
 * rows, and addTransaction appends single trades and trims the head. Most state is shared through
 * Global; hide unregisters the object and clears isBind so that late messages are ignored.
 */
package com.drateren.newmtrader.utils.klinetime;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.beans.Constants;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.beans.TransactionDetailInfo;
import com.drateren.newmtrader.adapter.TransactionDetailAdapter;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ChiChangLineBean;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.ktimesview.entity.TimesEntity;
import com.drateren.newmtrader.customview.ktimesview.time.TimesView;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.socketserver.chart.MarketDataForAly;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.MarketMinute;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockMarketMinute;
import com.drateren.newmtrader.tag.LineTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TimesViewUtils implements Observer{

    private static final String TAG = TimesViewUtils.class.getSimpleName();
    private ContractInfo contractInfo;
    private TimesView timesView;
    private RecyclerView recyclerView;
    /**
     * Decimal places used to round the average price and passed to the view; set in timesInit from
     * the contract, or fixed per stock market.
     */
    private int mDotNum = 0;
    private double mLowerTick = 0;
    /**
     * Price scale handed to CommonUtils.getChartRealPrice with mLowerTick; stays 1 for stock
     * markets.
     */
    private double mUnit = 1;
    private String contractCode;
    private double mUpperTick = 0;
    private Context context;

    /**
     * The row count, close and volume of the last bar drawn, cached so that setTimesViewData can
     * skip rebuilding when a repeated update changes none of them; MyHandler zeroes them to force
     * a rebuild.
     */
    private int timeListSize = 0;
    private float timeClose = 0;
    private float timeTradeVol = 0;

    /**
     * One inner list per trading day, handed to the view as a whole; it holds one day for the time
     * cycle and every day for the five-day cycle; setTimesViewData changes it only while
     * synchronized on it.
     */
    List<List<TimesEntity>> mDaysTimesList = new ArrayList<>();
    /**
     * A Handler made with no Looper argument binds to the thread that builds this object, so feed
     * updates are handled on that thread.
     */
    MyHandler myHandler = new MyHandler();
    /**
     * True between show and hide; MyHandler drops messages while it is false.
     */
    boolean isBind = false;
    private boolean isShowFlowing = false;
    private TransactionDetailAdapter adapter;
    private List<TransactionDetailInfo> transactionDetailInfos;
    /**
     * Rows that fit in the trade list; 16 until setCount measures the RecyclerView, and used both
     * as the padding target and as the trim threshold.
     */
    private int number = 16;
    private boolean isLandscape = false;
    /**
     * Cleared while a 106 message rebuilds the trade list, so that addTransaction drops single
     * trades during the rebuild.
     */
    private boolean isReceiveBaseTD = true;

    /**
     * Ensures timesInit, which reads the tick settings and previous close, runs only on the first
     * data build.
     */
    private boolean isFist = true;// 首次加载
    /**
     * Previous close sent to the view; stays empty until one of the lookups in timesInit or
     * getOldCloseFromMarket finds a value.
     */
    private String mOldClosePrice = "";

    public TimesViewUtils(Context context, TimesView timesView, RecyclerView recyclerView, ContractInfo contractInfo, boolean isLandscape) {
        this.context = context;
        this.timesView = timesView;
        this.contractInfo = contractInfo;
        this.recyclerView = recyclerView;
        this.isLandscape = isLandscape;
        initData();
    }

    /**
     * Used when there is no visible trade list: a detached RecyclerView is created so the trade
     * code still has a target, and isLandscape stays false, so setCount runs.
     */
    public TimesViewUtils(TimesView timesView, ContractInfo contractInfo) {
        this.timesView = timesView;
        this.context = timesView.getContext();
        this.recyclerView = new RecyclerView(this.context);
        this.contractInfo = contractInfo;
        initData();
    }

    public void setShowFlowing(boolean showFlowing) {
        isShowFlowing = showFlowing;
    }

    private void initData() {
        // transaction must run first: it creates transactionDetailInfos and the adapter that the
        // touch listener below reads.
        transaction();
        contractCode = MarketUtils.getExContractCode(contractInfo);
        timesView.setScreenWidth(DensityUtil.getWindowWidth(timesView.getContext()));
        timesView.setScreenHeight(DensityUtil.getWindowHeight(timesView.getContext()));

        // Consumes move gestures on the trade list, which stops scrolling, at its edges. Returning
        // true blocks the move when the first visible row is the first priced row or a blank
        // padding row, or when the last row is visible; false lets the RecyclerView scroll.
        // Nothing is blocked for contracts without permission.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (!PermissionUtils.havePermission(contractInfo)) {
                        return false;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                        // Index of the first row with a price; stays 0 when no row has one, so row
                        // 0 then counts as the top.
                        int firstItem = 0;
                        for (int i = 0; i < transactionDetailInfos.size(); i++) {
                            if (transactionDetailInfos.get(i).getPrice() != null) {
                                firstItem = i;
                                break;
                            }
                        }
                        // firstVisibleItemPosition is -1 when no row is shown; that case skips the
                        // list lookup and only the last-row check applies.
                        if (firstVisibleItemPosition >= 0 && (firstVisibleItemPosition == firstItem || transactionDetailInfos.get(firstVisibleItemPosition).getPrice() == null)) {
                            return true;
                        } else if (linearLayoutManager.findLastVisibleItemPosition() == transactionDetailInfos.size() - 1) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return false;
            }
        });
        if (!isLandscape) {
            setCount();
        }
    }

    /**
     * Reads the tick settings and the previous close once. The previous close is tried from
     * Global.oldCloseMap, then the market snapshot's oldClose, then its open; each later source is
     * used only while the value is still empty. When no snapshot is cached, an empty
     * MarketContract stands in, so the two snapshot checks find nothing.
     */
    private void timesInit() {
        String mContractCode = "";
        if (MarketUtils.isMainContract(contractInfo)) {
            mContractCode = MarketUtils.getMainContractCode(contractInfo);
        } else {
            mContractCode = contractInfo.getContractNo();
        }

        MarketContract mMarketContract = null;
        // The snapshot map is keyed by exchange number plus contract code, with the main-contract
        // code used for a main contract.
        if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + mContractCode)) {
            mMarketContract = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + mContractCode);
        } else {
            mMarketContract = new MarketContract();
        }

        if (Global.oldCloseMap.containsKey(mContractCode)) {
            mOldClosePrice = Global.oldCloseMap.get(mContractCode);
        }

        if (CommonUtils.isEmpty(mOldClosePrice)) {
            if (!CommonUtils.isEmpty(mMarketContract.oldClose)) {
                mOldClosePrice = mMarketContract.oldClose;
            }
        }

        if (CommonUtils.isEmpty(mOldClosePrice)) {
            if (!CommonUtils.isEmpty(mMarketContract.open)) {
                mOldClosePrice = mMarketContract.open;
            }
        }

        // Market types not listed in the switch keep the current values, which start as tick 0, 0
        // decimals and unit 1.
        MarketTpye mType = MarketUtils.getType(contractInfo);
        switch (mType) {
            case FUTURE:
                mLowerTick = contractInfo.getFLowerTick(); // 最小价格刻度
                mDotNum = contractInfo.getFDotNum();
                // Derives the unit by calling ArithDecimal.div with the lower tick and 10 to the
                // power of the dot count, so a tick of 5 with 2 decimals gives div(5, 100).
                mUnit = ArithDecimal.div(mLowerTick, Math.pow(10, mDotNum));
                mUpperTick = contractInfo.getFUpperTick();
                break;
            case US:
                mLowerTick = 0;
                mDotNum = 4;
                mUnit = 1;
                mUpperTick = 0;
                break;
            case HK:
                mLowerTick = 0;
                mDotNum = 3;
                mUnit = 1;
                mUpperTick = 0;
                break;
            case SG:
                mLowerTick = 0;
                mDotNum = 3;
                mUnit = 1;
                mUpperTick = 0;
                break;
        }

        // A unit of exactly 0.1, as div(1, 10) would give for a tick of 1 with one decimal, is
        // replaced by 1.0 before it reaches the view.
        if (mUnit == 0.1) {
            mUnit = 1.0;
        }

        timesView.setFDotNumAndFLowerTick(mDotNum, mLowerTick, mUnit, mUpperTick);
        timesView.setOldClosePrice(mOldClosePrice);
    }

    /**
     * Measures how many trade rows fit, once, after the next layout pass: the list height divided
     * by the first row's height, so 480 px over 30 px rows gives 16. If no row is laid out yet, or
     * the result is 0, number keeps its value.
     */
    public void setCount() {
        ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first callback, so the measurement runs once
                // per setCount call; the older removal method serves API levels below Jelly Bean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                int height = recyclerView.getLayoutManager().getHeight();
                View childAt = recyclerView.getLayoutManager().getChildAt(0);
                if (childAt != null) {
                    int childHeight = childAt.getHeight();
                    int i = height / childHeight;
                    if (i > 0) {
                        number = i;
                    }
                }
            }
        });
    }

    /**
     * isFromSelf is passed through to the request; when it is false, the chart is reset before the
     * new request.
     */
    public void show(boolean isFromSelf) {
        LogUtils.d(TAG + hashCode(), "show()");
        // Registering on both feeds lets one object serve futures and stocks; hide must remove it
        // from both, or the feeds keep sending updates.
        ChartsDataFeedFactory.getInstances().addObserver(this);
        StockChartsDataFeedFactory.getInstances().addObserver(this);
        isBind = true;
        Global.isInTimeFragment = true;
        Global.isInKlineFragment = false;
        reqTimeChart(isFromSelf);
        // The trade list is emptied before the detail request, so rows from an earlier session
        // never mix with the new base list.
        if (isShowFlowing) {
            clearTransaction();
            sendTransactDetail();
        }
    }

    public void hide() {
        LogUtils.d(TAG + hashCode(), "hide()");
        ChartsDataFeedFactory.getInstances().deleteObserver(this);
        StockChartsDataFeedFactory.getInstances().deleteObserver(this);
        isBind = false;
        Global.isInTimeFragment = false;
        Global.isInKlineFragment = false;
        resetTimesViewTouchMode();
    }

    private void reqTimeChart(boolean isFromSelf) {
        LogUtils.d(TAG,"reqTimeChart()");
        loadTimesData(isFromSelf);
    }

    /**
     * Makes sure both shared minute objects exist and report to their feed factories, then asks
     * the future or the stock object for minute-line data. When the request is not sent, the view
     * is marked as having its base data so it does not keep waiting; when it is sent, a progress
     * animation runs until a 103 message arrives.
     */
    private void loadTimesData(boolean isFromSelf) {
        if (Global.gMarketMinute == null) {
            Global.gMarketMinute = new MarketMinute();
        }
        if (Global.gStockMarketMinute == null) {
            Global.gStockMarketMinute = new StockMarketMinute();
        }

        Global.gMarketMinute.setChartsListener(ChartsDataFeedFactory.getInstances());
        Global.gStockMarketMinute.setChartsListener(StockChartsDataFeedFactory.getInstances());

        boolean result = false;
        if (!isFromSelf) {
            clearTimesView();
        }

        if (MarketUtils.isFuture(contractInfo)) {
            // The commodity number is looked up in the futures table first and in the options
            // table only when that lookup comes back empty.
            String commodityNo = new FuturesDao(BaseApp.getInstance()).getFuturesCommodityNo(contractCode);
            if (CommonUtils.isEmpty(commodityNo)) {
                commodityNo = new OptionsDao(BaseApp.getInstance()).getOptionsCommodityNo(contractCode);
            }

            result = Global.gMarketMinute.sendMinuteLineMarketDataReq(BaseApp.getInstance(), contractInfo.getExchangeNo(), commodityNo, contractInfo.getContractNo(), false, isFromSelf);
        } else {
            result = Global.gStockMarketMinute.sendMinuteLineMarketDataReq(BaseApp.getInstance(), contractInfo.getExchangeNo(), contractInfo.getExchangeNo(), contractInfo.getContractNo(), false, isFromSelf);
        }

        if (!result) {
            timesView.setTimesIsReceiveBaseData(true);
        } else {
            timesView.startTimesProgressAnim();
        }

    }

    public void setViewGroup(ViewGroup viewGroup) {
        timesView.setViewGroup(viewGroup);
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        timesView.setRefreshLayout(refreshLayout);
    }

    /**
     * Rebuilds the chart from the cached minute lines of the active feed. It returns early when
     * there is no data, when the last day is empty, or when that day's row count, last close and
     * last volume all match the previous build. With the time cycle, only the last day is drawn;
     * with the five-day cycle, every day is drawn. Position lines for the contract are then
     * attached.
     */
    public void setTimesViewData() {
        if (isFist) {
            isFist = false;
            LogUtils.d(TAG,"isFist  == true");
            timesInit();
        }

        // Covers the case where timesInit ran before the market snapshot held an old close or an
        // open price.
        if (CommonUtils.isEmpty(mOldClosePrice)) {
            getOldCloseFromMarket();
        }

        List<List<MarketDataForAly>> mTimesDataList = null;

        Calendar calendar = null;
        if (MarketUtils.isFuture(contractInfo)) {
            mTimesDataList = Global.gMarketMinute.getMinuteLineDataMap(contractCode);
            calendar = Global.gMarketMinute.getCurrTradeTime();
        } else {
            mTimesDataList = Global.gStockMarketMinute.getMinuteLineDataMap(contractCode);
            calendar = Global.gStockMarketMinute.getCurrTradeTime();
        }

        if (mTimesDataList == null || mTimesDataList.isEmpty()) {
            return;
        }

        List<MarketDataForAly> lastListTemp = mTimesDataList.get(mTimesDataList.size() - 1);
        if (lastListTemp.isEmpty()) {
            return;
        }
        MarketDataForAly lastMarketData = lastListTemp.get(lastListTemp.size() - 1);
        if (lastListTemp.size() == timeListSize && lastMarketData.close == timeClose && lastMarketData.tradeVol == timeTradeVol) {
            return;
        }

        // The cache is refreshed before the cycle checks below, so a day rejected by
        // displayTimeViews is not built again until its last bar changes.
        timeListSize = lastListTemp.size();
        timeClose = lastMarketData.close;
        timeTradeVol = lastMarketData.tradeVol;

        synchronized (mDaysTimesList) {
            // 分时界面
            if (MarketConst.TIME.equals(Global.gKlineCycle)) {
                if (timeListSize <= 0) {
                    return;
                }
                // Drops a single-day list whose first bar falls before the current trading window,
                // so the view keeps its reset state.
                if (!displayTimeViews(calendar, lastListTemp.get(0))) {
                    return;
                }
                mDaysTimesList.clear();
                List<TimesEntity> timeList = buildTimeViewList(lastListTemp);
                mDaysTimesList.add(timeList);
                //五日分时界面
            } else if (MarketConst.DAYS_TIME.equals(Global.gKlineCycle)) {
                mDaysTimesList.clear();
                for (List<MarketDataForAly> mListTemp : mTimesDataList) {
                    List<TimesEntity> timeList = buildTimeViewList(mListTemp);
                    mDaysTimesList.add(timeList);
                }
            }
            if (mDaysTimesList != null && !mDaysTimesList.isEmpty()) {
                List<OrderStatusInfo> mChiCangList = null;
                switch (MarketTpye.generalType(contractInfo)) {
                    case FUTURE:
                        String contractNo = "";
                        if (MarketUtils.isMainContract(contractInfo)) {
                            contractNo = MarketUtils.getMainContractCode(contractInfo);
                        } else {
                            contractNo = contractInfo.getContractNo();
                        }
                        // A futures position is matched by the main-contract code for a main
                        // contract, the same key used for the snapshot lookups.
                        mChiCangList = getChiCangInfo(contractNo);
                        if (mChiCangList != null && !mChiCangList.isEmpty()) {
                            List<ChiChangLineBean> chiChangLineBeans = new ArrayList<>();
                            for (OrderStatusInfo orderStatusInfo : mChiCangList) {
                                ChiChangLineBean bean = new ChiChangLineBean();
                                bean.setGeneralType(MarketTpye.GeneralType.FUTURE);
                                // A side is set only when the matching hold count and open price
                                // are present; a row that fails to parse still adds a bean
                                // carrying only its general type.
                                try {
                                    if (Constants.TRADE_BUYSALE_BUY.equals(orderStatusInfo.buySale)
                                            && !CommonUtils.isEmpty(orderStatusInfo.buyHoldNumber) && !CommonUtils.isEmpty(orderStatusInfo.buyHoldOpenPrice)) {
                                        bean.setmBuyOrSale(1);
                                        bean.setmHoldNum(Integer.parseInt(orderStatusInfo.buyHoldNumber));
                                        bean.setmOpenPrice(CommonUtils.getChartRealPrice(Float.parseFloat(orderStatusInfo.buyHoldOpenPrice), mLowerTick, mUnit));

                                    } else if (Constants.TRADE_BUYSALE_SALE.equals(orderStatusInfo.buySale)
                                            && !CommonUtils.isEmpty(orderStatusInfo.saleHoldNumber) && !CommonUtils.isEmpty(orderStatusInfo.saleHoldOpenPrice)) {
                                        bean.setmBuyOrSale(2);
                                        bean.setmHoldNum(Integer.parseInt(orderStatusInfo.saleHoldNumber));
                                        bean.setmOpenPrice(CommonUtils.getChartRealPrice(Float.parseFloat(orderStatusInfo.saleHoldOpenPrice), mLowerTick, mUnit));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                chiChangLineBeans.add(bean);
                            }
                            timesView.setChiCangInfo(true, chiChangLineBeans);
                        } else {
                            timesView.setChiCangInfo(false, null);
                        }
                        break;
                    case STOCK:
                        List<HoldResponseInfoStock> mStockChiCangList = getStockChiCangInfo(contractInfo.getContractNo());
                        if (mStockChiCangList != null && !mStockChiCangList.isEmpty()) {
                            List<ChiChangLineBean> chiChangLineBeans = new ArrayList<>();
                            for (HoldResponseInfoStock orderStatusInfo : mStockChiCangList) {
                                ChiChangLineBean bean = new ChiChangLineBean();
                                bean.setGeneralType(MarketTpye.GeneralType.STOCK);
                                // The net held volume is total bought minus total sold, so 300
                                // bought and 100 sold gives 200; FDirect "1" marks a buy line and
                                // "2" a sell line, and only while that net is nonzero and a hold
                                // price exists.
                                int mHoldVol = (Integer.parseInt(orderStatusInfo.FTotalBuyVol) - Integer.parseInt(orderStatusInfo.FTotalSellVol));
                                if ("1".equals(orderStatusInfo.FDirect) && mHoldVol != 0
                                        && !CommonUtils.isEmpty(orderStatusInfo.FHoldPrice)) {
                                    bean.setmBuyOrSale(1);
                                } else if ("2".equals(orderStatusInfo.FDirect) && mHoldVol != 0
                                        && !CommonUtils.isEmpty(orderStatusInfo.FHoldPrice)) {
                                    bean.setmBuyOrSale(2);
                                }
                                bean.setmHoldNum(mHoldVol);
                                if (!CommonUtils.isEmpty(orderStatusInfo.FHoldPrice)) {
                                    bean.setmOpenPrice(CommonUtils.getChartRealPrice(Float.parseFloat(orderStatusInfo.FHoldPrice), mLowerTick, mUnit));
                                }
                                chiChangLineBeans.add(bean);
                            }
                            timesView.setChiCangInfo(true, chiChangLineBeans);
                        } else {
                            timesView.setChiCangInfo(false, null);
                        }
                        break;
                }

                timesView.setTimesList(mDaysTimesList);
                timesView.setTimesDataLoadStatus(true);
            }
        }
    }

    /**
     * Decides whether the first bar of today's list belongs to the current trading window. A null
     * trade time or a first bar on today's calendar date is accepted. Otherwise the window start
     * is the trade time, or, when now is still before the trade time, that time moved back one day
     * and one hour (three days on Monday). On Sunday the window starts two days and one hour back,
     * on Saturday one day and one hour back. The passed calendar is shifted in place.
     */
    private boolean displayTimeViews(Calendar mMinuteLineCurrTradeTime, MarketDataForAly firstMarketData) {
        Calendar mCurrCalendar = DateUtils.getGMT8Calendar();
        if (mMinuteLineCurrTradeTime == null) {
            return true;
        }
        if (firstMarketData.marketTime.get(Calendar.DATE) == mCurrCalendar.get(Calendar.DATE)) {
            return true;
        }

        switch (mCurrCalendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                // Example: on Monday at 08:00 with a trade time of Monday 09:00, the window starts
                // at Friday 08:00, so Friday's bars are accepted.
                if (mCurrCalendar.before(mMinuteLineCurrTradeTime)) {
                    mMinuteLineCurrTradeTime.add(Calendar.DAY_OF_MONTH, -3);
                    mMinuteLineCurrTradeTime.add(Calendar.HOUR_OF_DAY, -1);
                    if (firstMarketData.marketTime.after(mMinuteLineCurrTradeTime)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (firstMarketData.marketTime.after(mMinuteLineCurrTradeTime)) {
                        return true;
                    }
                    return false;
                }
            // Each branch returns, so the position of default among the cases does not change
            // which branch runs.
            default:
                if (mCurrCalendar.before(mMinuteLineCurrTradeTime)) {
                    mMinuteLineCurrTradeTime.add(Calendar.DAY_OF_MONTH, -1);
                    mMinuteLineCurrTradeTime.add(Calendar.HOUR_OF_DAY, -1);
                    if (firstMarketData.marketTime.after(mMinuteLineCurrTradeTime)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (firstMarketData.marketTime.after(mMinuteLineCurrTradeTime)) {
                        return true;
                    }
                    return false;
                }
            case Calendar.SUNDAY:
                mMinuteLineCurrTradeTime.add(Calendar.DAY_OF_MONTH, -2);
                mMinuteLineCurrTradeTime.add(Calendar.HOUR_OF_DAY, -1);
                if (firstMarketData.marketTime.after(mMinuteLineCurrTradeTime)) {
                    return true;
                }
                return false;
            case Calendar.SATURDAY:
                mMinuteLineCurrTradeTime.add(Calendar.DAY_OF_MONTH, -1);
                mMinuteLineCurrTradeTime.add(Calendar.HOUR_OF_DAY, -1);
                if (firstMarketData.marketTime.after(mMinuteLineCurrTradeTime)) {
                    return true;
                }
                return false;
        }
    }

    /**
     * Builds chart entities and a running volume-weighted average price: the sum of scaled close
     * times volume over the summed volume. With closes 10 and 12 and volumes 2 and 3, the average
     * after the second bar is (20 + 36) / 5 = 11.2. Before any volume has traded, the close itself
     * is used.
     */
    private List<TimesEntity> buildTimeViewList(List<MarketDataForAly> tempList) {
        List<TimesEntity> timeList = new ArrayList<>();
        float vol = 0;
        float vol2 = 0;
        boolean isChange = false;
        int timeListSize = tempList.size();
        for (int i = 0; i < timeListSize; i++) {
            MarketDataForAly mMarketData = tempList.get(i);

            // isChange looks one bar ahead and latches once two neighbouring closes differ; until
            // then the average is rounded to mDotNum decimals, so a flat price shows exactly, and
            // after that it is left unrounded.
            if ((i + 1) < timeListSize && !isChange) {
                if (mMarketData.close != tempList.get(i + 1).close) {
                    isChange = true;
                }
            }

            float close = CommonUtils.getChartRealPrice(mMarketData.close, mLowerTick, mUnit);//收盘价
            vol += close * mMarketData.tradeVol;
            vol2 += mMarketData.tradeVol;

            float cjPrice = 0;
            if (vol2 > 0) {
                if (isChange) {
                    cjPrice = vol / vol2;
                } else {
                    cjPrice = ArithDecimal.round(vol / vol2, mDotNum);
                }
            } else {
                cjPrice = close;
            }
            TimesEntity timesEntity = new TimesEntity(mMarketData.open, mMarketData.high, mMarketData.low, close, mMarketData.tradeVol
                    , mMarketData.marketTime, cjPrice, mMarketData.tradeDay);
            timeList.add(timesEntity);


        }
        return timeList;
    }

    public void clearTimesView() {
        if (timesView != null) {
            timesView.timesViewReset();
        }
    }

    public void resetTimesViewTouchMode() {
        if (timesView != null) {
            timesView.timesViewResetTouchMode();
        }
    }

    /**
     * Returns null when there is no stock login or no stock positions, an empty list when none
     * match, and otherwise the rows whose FCommodityNo equals the code; the caller treats null and
     * empty alike.
     */
    private List<HoldResponseInfoStock> getStockChiCangInfo(String contractCode) {
        if (Global.gStockChiCangList == null
                || Global.gStockChiCangList.isEmpty()
                || !Global.isStockLogin) {
            return null;
        }
        List<HoldResponseInfoStock> lst = new ArrayList<>();

        for (HoldResponseInfoStock temp : Global.gStockChiCangList) {
            if (temp.FCommodityNo.equals(contractCode)) {
                lst.add(temp);
            }
        }
        return lst;
    }

    /**
     * Same filter for futures positions, matched on contractNo and guarded by the futures login
     * flag.
     */
    private List<OrderStatusInfo> getChiCangInfo(String contractCode) {
        if (Global.gChiCangList == null
                || Global.gChiCangList.isEmpty()
                || !Global.isLogin) {
            return null;
        }

        List<OrderStatusInfo> lst = new ArrayList<>();

        for (OrderStatusInfo temp : Global.gChiCangList) {
            if (temp.contractNo.equals(contractCode)) {
                lst.add(temp);
            }
        }
        return lst;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof LineTag) {
            LineTag mLineTag = (LineTag) arg;
            if (mLineTag == null) {
                return;
            }

            Message mMessage = new Message();
            mMessage.obj = mLineTag;
            mMessage.what = 1;
            myHandler.sendMessage(mMessage);
        }
    }

    /**
     * Dispatches feed messages by LineTag.mType: 103 is a base minute line, 105 an updated base,
     * 104 an incremental update and 106 trade details, and each is handled only while the time
     * fragment is showing. The four checks test distinct values, so at most one branch runs per
     * message.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!isBind) {
                        return;
                    }
                    LineTag obj = (LineTag) msg.obj;
                    if (obj.mType == 103
                            && Global.isInTimeFragment) {
                        LogUtils.e("TimesViewUtils" + "----------LINE_TYPE_BASE_MINUTE");
                        // Zeroing the cache forces setTimesViewData to rebuild even when the last
                        // bar matches the one already drawn.
                        timeListSize = 0;
                        timeClose = 0;
                        timeTradeVol = 0;

                        if (MarketUtils.isFuture(contractInfo)) {

                            timesView.setMaxCount(Global.gMarketMinute.getTraderMinuteCount(contractInfo.getContractNo()));
                            timesView.setRestTime(Global.gMarketMinute.getRestTime());

                            timesView.setTimesTodayFrom(Global.gMarketMinute.getStartTime());
                            timesView.setTimesTodayTo(Global.gMarketMinute.getEndTime());
                        } else {
                            timesView.setMaxCount(Global.gStockMarketMinute.getTraderMinuteCount(contractInfo.getContractNo()));
                            timesView.setRestTime(Global.gStockMarketMinute.getRestTime());
                            timesView.setTimesTodayFrom(Global.gStockMarketMinute.getStartTime());
                            timesView.setTimesTodayTo(Global.gStockMarketMinute.getEndTime());
                            // Only the stock feed reports whether the contract is an index.
                            timesView.setIsIndex(Global.gStockMarketMinute.getIsIndex());
                        }

                        setTimesViewData();
                        timesView.setTimesIsReceiveBaseData(true);
                        // Marks the base as received; 104 updates are ignored until this is set.
                        Global.hasReceiveTimeBase = true;
                    }
                    if (obj.mType == 105
                            && Global.isInTimeFragment) {
                        LogUtils.e("TimesViewUtils" + "----------LINE_TYPE_UPDATE_BASE_MINUTE");
                        timeListSize = 0;
                        timeClose = 0;
                        timeTradeVol = 0;
                        if (MarketUtils.isFuture(contractInfo)) {

                            timesView.setMaxCount(Global.gMarketMinute.getTraderMinuteCount(contractInfo.getContractNo()));
                            timesView.setRestTime(Global.gMarketMinute.getRestTime());

                            timesView.setTimesTodayFrom(Global.gMarketMinute.getStartTime());
                            timesView.setTimesTodayTo(Global.gMarketMinute.getEndTime());
                        } else {
                            timesView.setMaxCount(Global.gStockMarketMinute.getTraderMinuteCount(contractInfo.getContractNo()));
                            timesView.setRestTime(Global.gStockMarketMinute.getRestTime());
                            timesView.setTimesTodayFrom(Global.gStockMarketMinute.getStartTime());
                            timesView.setTimesTodayTo(Global.gStockMarketMinute.getEndTime());
                            timesView.setIsIndex(Global.gStockMarketMinute.getIsIndex());
                        }
                        setTimesViewData();
                    }
                    if (obj.mType == 104
                            && Global.isInTimeFragment) {
                        // Incremental minute updates are only applied on top of a base that was
                        // already received.
                        if (!Global.hasReceiveTimeBase) {
                            return;
                        }

                        if (!isBind) {
                            return;
                        }
                        LogUtils.e("TimesViewUtils" + "----------LINE_TYPE_UPDATE_MINUTE");
                        setTimesViewData();
                    }
                    if (obj.mType == 106
                            && Global.isInTimeFragment) {
                        if (!PermissionUtils.havePermission(contractInfo)) {
                            return;
                        }
                        if (isShowFlowing) {
                            isReceiveBaseTD = false;
                            List<TransactionDetailInfo> transactionList = null;
                            // Commodity types "10" and "00" both read the shared
                            // Global.transactionList; any other type leaves it null, so the list
                            // is left unchanged.
                            if (contractInfo != null && "10".equals(contractInfo.getCommodityType())) {
                                transactionList = Global.transactionList;
                            } else if (contractInfo != null && "00".equals(contractInfo.getCommodityType())) {
                                transactionList = Global.transactionList;
                            }
                            if (transactionList != null && transactionList.size() > 0) {
                                transactionDetailInfos.clear();
                                // Fewer trades than visible rows are preceded by blank rows so the
                                // latest trade sits at the bottom: with 16 rows and 10 trades, 6
                                // blanks come first.
                                if (transactionList.size() >= number) {
                                    transactionDetailInfos.addAll(transactionList);
                                    if (transactionDetailInfos.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                        recyclerView.smoothScrollToPosition(transactionDetailInfos.size() - 1);
                                    }
                                } else {
                                    for (int i = 0; i < number - transactionList.size(); i++) {
                                        transactionDetailInfos.add(new TransactionDetailInfo());
                                    }
                                    transactionDetailInfos.addAll(transactionList);
                                    if (transactionDetailInfos.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                        recyclerView.smoothScrollToPosition(transactionDetailInfos.size() - 1);
                                    }
                                }
                            }
                            isReceiveBaseTD = true;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sets up the vertical trade list with one blank row; the list and adapter created here are
     * shared by every method that changes the trade rows.
     */
    private void transaction() {
        transactionDetailInfos = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        TransactionDetailInfo transactionDetailInfo = new TransactionDetailInfo();
        transactionDetailInfos.add(transactionDetailInfo);
        adapter = new TransactionDetailAdapter(context, transactionDetailInfos);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests trade details from the stock object for commodity type "10" or from the futures
     * object for "00", and passes along the cached old close when the snapshot has one.
     */
    public void sendTransactDetail() {
        String mContractCode = "";
        if (MarketUtils.isMainContract(contractInfo)) {
            mContractCode = MarketUtils.getMainContractCode(contractInfo);
        } else {
            mContractCode = contractInfo.getContractNo();
        }
        if (contractInfo != null) {
            MarketInfo mMarketInfo = Global.contractMarketMap.get(contractInfo.getExchangeNo() + mContractCode);
            if ("10".equals(contractInfo.getCommodityType())) {
                Global.gStockMarketMinute.sendStockTransactDetail(contractInfo.getExchangeNo(), contractInfo.getContractNo());
                if (mMarketInfo != null && mMarketInfo.oldClose != null) {
                    Global.gStockMarketMinute.setOldClose(mMarketInfo.oldClose);
                }
            } else if ("00".equals(contractInfo.getCommodityType())) {
                Global.gMarketMinute.sendFutureTransactDetail(contractInfo.getExchangeNo(), contractInfo.getContractNo());
                if (mMarketInfo != null && mMarketInfo.oldClose != null) {
                    Global.gMarketMinute.setOldClose(mMarketInfo.oldClose);
                }
            }
        }
    }

    /**
     * Appends one live trade at the bottom. While the list is shorter than number, number blank
     * rows are added first. After each insert, deleteTransaction trims at most one row from the
     * head. The list scrolls only when the last visible row is within two of the end: with 20 rows
     * and row 18 visible, it follows the new trade.
     */
    public void addTransaction(TransactionDetailInfo transactionDetailInfo) {
        if (transactionDetailInfo == null) {
            return;
        }
        if (!isReceiveBaseTD) {
            return;
        }
        if (transactionDetailInfos.size() >= number) {
            transactionDetailInfos.add(transactionDetailInfo);
        } else {
            for (int i = 0; i < number; i++) {
                transactionDetailInfos.add(new TransactionDetailInfo());
            }
            transactionDetailInfos.add(transactionDetailInfo);
        }
        if (transactionDetailInfos.size() > 0) {
            adapter.notifyItemInserted(transactionDetailInfos.size() - 1);
            deleteTransaction();

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                if (lastItem >= transactionDetailInfos.size() - 2) {
                    recyclerView.smoothScrollToPosition(transactionDetailInfos.size() - 1);
                }
            }
        }
    }

    /**
     * Caps the list: above 50 rows the head row is removed whatever it holds; otherwise, above
     * number rows, only a blank head row is removed. One row is removed per call, and
     * addTransaction calls this once per insert.
     */
    public void deleteTransaction() {
        if (transactionDetailInfos.size() > 50) {
            transactionDetailInfos.remove(0);
            adapter.notifyItemRemoved(0);
        } else {
            if (transactionDetailInfos.size() > number) {
                if (transactionDetailInfos.get(0).getPrice() == null) {
                    transactionDetailInfos.remove(0);
                    adapter.notifyItemRemoved(0);
                }
            }
        }
    }

    /**
     * Also empties the shared Global.transactionList, so the next 106 message starts from the
     * fresh detail response.
     */
    public void clearTransaction() {
        Global.transactionList.clear();
        transactionDetailInfos.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Fallback used while the previous close is still empty: it tries the snapshot's oldClose,
     * then its open, and sends a value to the view only when one is found. Unlike timesInit, it
     * does not consult Global.oldCloseMap.
     */
    private void getOldCloseFromMarket() {
        String mContractCode = "";
        if (MarketUtils.isMainContract(contractInfo)) {
            mContractCode = MarketUtils.getMainContractCode(contractInfo);
        } else {
            mContractCode = contractInfo.getContractNo();
        }

        if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + mContractCode)) {
            MarketContract mMarketContract = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + mContractCode);
            if (CommonUtils.isEmpty(mOldClosePrice)) {
                if (!CommonUtils.isEmpty(mMarketContract.oldClose)) {
                    mOldClosePrice = mMarketContract.oldClose;
                }
            }

            if (CommonUtils.isEmpty(mOldClosePrice)) {
                if (!CommonUtils.isEmpty(mMarketContract.open)) {
                    mOldClosePrice = mMarketContract.open;
                }
            }
        }

        if (!CommonUtils.isEmpty(mOldClosePrice)) {
            timesView.setOldClosePrice(mOldClosePrice);
        }
    }
}
