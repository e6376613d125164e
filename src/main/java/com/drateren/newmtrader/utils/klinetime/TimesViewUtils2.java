/*
 * Drives the intraday minute chart in a TimesView for one contract. A caller sets the contract and
 * then calls show(). show() registers this object with both the futures and stock chart feeds and
 * sends a minute-line request through the global MarketMinute or StockMarketMinute. hide()
 * unregisters it. Feed notifications that carry a LineTag are posted to MyHandler, which pushes
 * session bounds into the view and calls setTimesViewData. That method loads precision and
 * previous close on first use, skips data that has not changed and builds TimesEntity lists with a
 * running average price. It also attaches holding lines from the futures, China futures or stock
 * position lists. Global flags such as isInTimeFragment and hasReceiveTimeBase decide whether a
 * notification is handled at all.
 */
package com.drateren.newmtrader.utils.klinetime;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.beans.Constants;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.MarketConst;
import com.drateren.beans.OrderStatusInfo;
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
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.tag.LineTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so both chart data factories can notify it; update() only forwards to
 * MyHandler, which runs on the Looper of the thread that constructed this object.
 */
public class TimesViewUtils2 implements Observer {
    private static final String TAG = "TimesViewUtils2";

    private Context context;
    private TimesView timesView;
    private ContractInfo contractInfo;
    /**
     * Set only by setContractInfo through MarketUtils.getExContractCode, and used as the key for
     * minute data and for the futures or options commodity lookup.
     */
    private String contractCode;//合约id 即公共合约代码

    private int mDotNum = 0; //小数位
    /**
     * Used together with mUnit in every getChartRealPrice conversion, for bar closes and holding
     * prices alike.
     */
    private double mLowerTick = 0; //最小变动价位
    /**
     * For futures this is mLowerTick divided by 10 to the power mDotNum, so a tick of 5 with 2
     * decimals gives 0.05; the stock markets keep 1.
     */
    private double mUnit = 1; //最小变形单位
    private double mUpperTick = 0;

    /**
     * Snapshot of the last day's bar count, last close and last volume from the previous render;
     * setTimesViewData returns early when all three match, and the handler zeroes them on base
     * messages to force a redraw.
     */
    private int timeListSize = 0;
    private float timeClose = 0;
    private float timeTradeVol = 0;

    /**
     * Rebuilt on each render with one inner list per trading day; in TIME mode it holds only the
     * latest day before being handed to timesView.setTimesList.
     */
    List<List<TimesEntity>> mDaysTimesList = new ArrayList<>();
    private MyHandler myHandler = new MyHandler(this);
    /**
     * True between show() and hide(); the handler drops queued messages while it is false.
     */
    private boolean isBind = false;
    private boolean isShowFlowing = false;
    private boolean isLandscape;
    private int number = 16;
    private boolean isReceiveBaseTD = true;
    /**
     * While true, the next render calls timesInit first; setIsFirst(true) makes a later render
     * reload precision and previous close.
     */
    private boolean isFirst = true;

    /**
     * Filled in order of preference from Global.oldCloseMap, then MarketContract.oldClose, then
     * MarketContract.open; empty means none was found yet.
     */
    private String mOldClosePrice = "";    //昨收盘

    /**
     * Passes the window width and height to the view before any data arrives.
     */
    public TimesViewUtils2(Context context, TimesView timesView, boolean isLandscape) {
        this.context = context;
        this.timesView = timesView;
        this.isLandscape = isLandscape;
        timesView.setScreenWidth(DensityUtil.getWindowWidth(timesView.getContext()));
        timesView.setScreenHeight(DensityUtil.getWindowHeight(timesView.getContext()));
    }

    public void setShowFlowing(boolean showFlowing) {
        isShowFlowing = showFlowing;
    }

    /**
     * A null contract leaves contractCode as it was, and loadTimesData then returns early because
     * contractInfo is null.
     */
    public void setContractInfo(ContractInfo contractInfo) {
        this.contractInfo = contractInfo;
        if (contractInfo != null) {
            initData();
        }
    }

    private void initData() {
        this.contractCode = MarketUtils.getExContractCode(contractInfo);
    }

    /**
     * Looks up the quote by the main-contract code for main contracts and by the plain contract
     * number otherwise, then sets price precision per market type and hands precision and previous
     * close to the view.
     */
    private void timesInit() {

        // 初始化timesview相关数据
        String contractCode;
        if (MarketUtils.isMainContract(contractInfo)) {
            contractCode = MarketUtils.getMainContractCode(contractInfo);
        } else {
            contractCode = contractInfo.getContractNo();
        }

        MarketContract marketContract;
        // contractMarketMap is keyed by exchange number plus code, while oldCloseMap below is
        // keyed by the code alone.
        if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + contractCode)) {
            marketContract = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractCode);
        } else {
            // A fresh MarketContract is used when no quote is cached, so the field reads below
            // need no null check.
            marketContract = new MarketContract();
        }

        mOldClosePrice = "";
        if (Global.oldCloseMap.containsKey(contractCode)) {
            mOldClosePrice = Global.oldCloseMap.get(contractCode);
        }

        if (CommonUtils.isEmpty(mOldClosePrice)) {
            if(!CommonUtils.isEmpty(marketContract.oldClose)) {
                mOldClosePrice = marketContract.oldClose;
            }
        }

        if (CommonUtils.isEmpty(mOldClosePrice)) {
            if(!CommonUtils.isEmpty(marketContract.open)) {
                mOldClosePrice = marketContract.open;
            }
        }

        MarketTpye marketType = MarketUtils.getType(contractInfo);

        // Futures take tick and decimals from the contract; US uses 4 decimals, and HK and SG use
        // 3, all with a unit of 1 and zero ticks; any other type keeps the values left from an
        // earlier call.
        switch (marketType) {
            case CFUTURE:
            case FUTURE:
                mLowerTick = contractInfo.getFLowerTick();
                mDotNum = contractInfo.getFDotNum();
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

            default:
                break;
        }

        // A unit of exactly 0.1, as from a tick of 1 with 1 decimal, is turned into 1; other units
        // such as 0.05 pass through unchanged.
        if (mUnit == 0.1) {
            mUnit = 1;
        }

        // Runs before setTimesList in the same render, so the view already has precision and
        // previous close when it receives the bars.
        timesView.setFDotNumAndFLowerTick(mDotNum, mLowerTick, mUnit, mUpperTick);
        timesView.setOldClosePrice(mOldClosePrice);
    }

    /**
     * The flag is passed on to the request; when false the view is cleared first. Registration
     * covers both feeds because the contract may be either kind, and isInTimeFragment must be true
     * for the handler to act.
     */
    public void show(boolean is) {
        LogUtils.d(TAG + hashCode(), "show()");
        ChartsDataFeedFactory.getInstances().addObserver(this);
        StockChartsDataFeedFactory.getInstances().addObserver(this);
        isBind = true;
        Global.isInTimeFragment = true;

        reqTimeChart(is);
    }


    /**
     * Also resets the view's touch mode; messages still queued are ignored because isBind turns
     * false here.
     */
    public void hide() {
        LogUtils.d(TAG + hashCode(), "hide()");
        ChartsDataFeedFactory.getInstances().deleteObserver(this);
        StockChartsDataFeedFactory.getInstances().deleteObserver(this);
        isBind = false;
        Global.isInTimeFragment = false;

        resetTimesViewTouchMode();
    }

    //每切一次分时页就请求一次
    private void reqTimeChart(boolean is) {
        LogUtils.d(TAG, "reqTimeChart()");
        loadTimesData(is);
    }

    /**
     * Creates the global minute objects on first use and rewires their listeners to the feed
     * factories on each call, so notifications reach the factories this object observes.
     */
    private void loadTimesData(boolean is) {

        if (contractInfo == null) {
            return;
        }

        boolean isReQ = false;

        if (Global.gMarketMinute == null) {
            Global.gMarketMinute = new MarketMinute();
        }

        if (Global.gStockMarketMinute == null) {
            Global.gStockMarketMinute = new StockMarketMinute();
        }

        Global.gMarketMinute.setChartsListener(ChartsDataFeedFactory.getInstances());
        Global.gStockMarketMinute.setChartsListener(StockChartsDataFeedFactory.getInstances());

        if (!is) {
            clearTimesView();
        }

        if (MarketUtils.isFuture(contractInfo)) {

            // The futures commodity number is looked up by contractCode, falling back to the
            // options table when the futures table returns empty.
            FuturesDao futuresDao = new FuturesDao(BaseApp.getInstance());
            String fCommodityNo = futuresDao.getFuturesCommodityNo(contractCode);

            if (CommonUtils.isEmpty(fCommodityNo)) {
                OptionsDao optionsDao = new OptionsDao(BaseApp.getInstance());
                fCommodityNo = optionsDao.getOptionsCommodityNo(contractCode);
            }

            isReQ = Global.gMarketMinute.sendMinuteLineMarketDataReq(BaseApp.getInstance(), contractInfo.getExchangeNo(),
                    fCommodityNo, contractInfo.getContractNo(), false, is);

        } else {
            // For stocks the exchange number is sent in both the exchange and commodity positions.
            isReQ = Global.gStockMarketMinute.sendMinuteLineMarketDataReq(BaseApp.getInstance(), contractInfo.getExchangeNo(),
                    contractInfo.getExchangeNo(), contractInfo.getContractNo(), false, is);
        }

        // When no request was sent, the view is marked as having its base data instead of starting
        // the progress animation.
        if(!isReQ) {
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

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * Runs on the handler thread for each base, base-update or minute-update message; it reads
     * shared global minute data, so it always works on the latest list for contractCode.
     */
    private void setTimesViewData() {
        List<List<MarketDataForAly>> marketMinuteList;
        Calendar calendar;

        if (isFirst) {
            isFirst = false;
            LogUtils.d(TAG, "isFist  == true");
            timesInit();
        }

        // Retries the previous close from the cached quote when timesInit found none, since the
        // quote may have arrived after the first render.
        if (CommonUtils.isEmpty(mOldClosePrice)) {
            getOldCloseFromMarket();
        }

        if (MarketUtils.isFuture(contractInfo)) {
            marketMinuteList = Global.gMarketMinute.getMinuteLineDataMap(contractCode);
            calendar = Global.gMarketMinute.getCurrTradeTime();
        } else {
            marketMinuteList = Global.gStockMarketMinute.getMinuteLineDataMap(contractCode);
            calendar = Global.gStockMarketMinute.getCurrTradeTime();
        }

        // No minute data yet for this contract, so the view keeps whatever it already shows.
        if (marketMinuteList == null || marketMinuteList.isEmpty()) {
            return;
        }


        List<MarketDataForAly> lastMinjson = marketMinuteList.get(marketMinuteList.size() - 1);
        if (lastMinjson.isEmpty()) {
            return;
        }
        MarketDataForAly lastMarketData = lastMinjson.get(lastMinjson.size() - 1);
        //分时数据未更新时，return
        if (lastMinjson.size() == timeListSize && lastMarketData.close == timeClose && lastMarketData.tradeVol == timeTradeVol) {
            return;
        }

        // The snapshot is stored before the cycle checks, so a render that returns early below
        // still counts as seen for the next comparison.
        timeListSize = lastMinjson.size();
        timeClose = lastMarketData.close;
        timeTradeVol = lastMarketData.tradeVol;

        // Guards mDaysTimesList while it is cleared and refilled; the snapshot fields above are
        // written outside the lock.
        synchronized (this) {
            // TIME mode draws only the last day, and only when displayTimeViews accepts the time
            // of its first bar; returning here leaves the view with its earlier list.
            if (MarketConst.TIME.equals(Global.gTimeCycle)) {
                if (timeListSize <= 0) {
                    return;
                }
                MarketDataForAly marketMinjsonOne = lastMinjson.get(0);
                if (!displayTimeViews(calendar, marketMinjsonOne)) {
                    return;
                }
                mDaysTimesList.clear();
                List<TimesEntity> currentDayList = buildTimeViewList(lastMinjson);
                mDaysTimesList.add(currentDayList);
            } else if (MarketConst.DAYS_TIME.equals(Global.gTimeCycle)) {
                mDaysTimesList.clear();
                for (List<MarketDataForAly> daysMinjson : marketMinuteList) {
                    List<TimesEntity> currentDayList = buildTimeViewList(daysMinjson);
                    mDaysTimesList.add(currentDayList);
                }
            }
            LogUtils.e("TimesViewUtils2..........mDaysTimesList:" + mDaysTimesList.size());
            if (mDaysTimesList != null && !mDaysTimesList.isEmpty()) {

                List<ChiChangLineBean> chiChangLineBeanList = null;

                // Holding lines come from a different global position list per general market
                // type; a null or empty match tells the view to hide them.
                switch (MarketTpye.generalType(contractInfo)) {

                    case FUTURE:

                        // Matches positions by main-contract code for main contracts, otherwise by
                        // contract number; the list is null when not logged in.
                        List<OrderStatusInfo> queryChiCangInfo = getChiCangInfo(MarketUtils.isMainContract(contractInfo) ? MarketUtils.getMainContractCode(contractInfo) : contractInfo.getContractNo());

                        if (queryChiCangInfo != null && !queryChiCangInfo.isEmpty()) {
                            chiChangLineBeanList = new ArrayList<>();
                            float openPrice = 0.0f;
                            int lots = 0;
                            for (OrderStatusInfo orderStatusInfo : queryChiCangInfo) {
                                ChiChangLineBean chiChangLineBean = new ChiChangLineBean();
                                chiChangLineBean.setGeneralType(MarketTpye.GeneralType.FUTURE);
                                try {
                                    // A long line is built only when both hold count and open
                                    // price are present; direction 1 is long and 2 is short. A
                                    // parse failure is logged and the partly filled bean is still
                                    // added.
                                    if (Constants.TRADE_BUYSALE_BUY.equals(orderStatusInfo.buySale)
                                            && !CommonUtils.isEmpty(orderStatusInfo.buyHoldNumber) && !CommonUtils.isEmpty(orderStatusInfo.buyHoldOpenPrice)) {
                                        chiChangLineBean.setmBuyOrSale(1);
                                        lots = Integer.parseInt(orderStatusInfo.buyHoldNumber);
                                        chiChangLineBean.setmHoldNum(lots);
                                        openPrice = CommonUtils.getChartRealPrice(Float.parseFloat(orderStatusInfo.buyHoldOpenPrice), mLowerTick, mUnit);
                                        chiChangLineBean.setmOpenPrice(openPrice);
                                    } else if (Constants.TRADE_BUYSALE_SALE.equals(orderStatusInfo.buySale)
                                            && !CommonUtils.isEmpty(orderStatusInfo.saleHoldNumber) && !CommonUtils.isEmpty(orderStatusInfo.saleHoldOpenPrice)) {
                                        chiChangLineBean.setmBuyOrSale(2);
                                        lots = Integer.parseInt(orderStatusInfo.saleHoldNumber);
                                        chiChangLineBean.setmHoldNum(lots);
                                        openPrice = CommonUtils.getChartRealPrice(Float.parseFloat(orderStatusInfo.saleHoldOpenPrice), mLowerTick, mUnit);
                                        chiChangLineBean.setmOpenPrice(openPrice);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Added even when neither side matched, in which case direction,
                                // count and price keep the bean's defaults.
                                chiChangLineBeanList.add(chiChangLineBean);
                            }
                            timesView.setChiCangInfo(true, chiChangLineBeanList);
                        } else {
                            timesView.setChiCangInfo(false, null);
                        }
                        break;

                    case CFUTURE:

                        List<CfHoldResponceInfo.RequestDataBean> queryCfChiCangInfo = getCfChiCangInfo(MarketUtils.isMainContract(contractInfo) ? MarketUtils.getMainContractCode(contractInfo) : contractInfo.getContractNo());

                        if (queryCfChiCangInfo != null && !queryCfChiCangInfo.isEmpty()) {
                            chiChangLineBeanList = new ArrayList<>();
                            float openPrice = 0.0f;
                            int lots = 0;
                            for (CfHoldResponceInfo.RequestDataBean bean : queryCfChiCangInfo) {
                                ChiChangLineBean chiChangLineBean = new ChiChangLineBean();
                                chiChangLineBean.setGeneralType(MarketTpye.GeneralType.CFUTURE);
                                try {
                                    // 持仓方向：50 多头，51 空头
                                    if (50 == bean.getPosiDirection() && bean.getPosition() > 0 && bean.getOpenAveragePrice() > 0) {
                                        // Besides the direction code, both position and average
                                        // open price must be positive for a line to be set.
                                        chiChangLineBean.setmBuyOrSale(1);
                                        lots = bean.getPosition();
                                        chiChangLineBean.setmHoldNum(lots);
                                        // The double average price is cast to float before the
                                        // same tick and unit conversion used for the chart bars.
                                        openPrice = CommonUtils.getChartRealPrice((float) bean.getOpenAveragePrice(), mLowerTick, mUnit);
                                        chiChangLineBean.setmOpenPrice(openPrice);

                                    } else if (51 == bean.getPosiDirection() && bean.getPosition() > 0 && bean.getOpenAveragePrice() > 0) {
                                        chiChangLineBean.setmBuyOrSale(2);
                                        lots = bean.getPosition();
                                        chiChangLineBean.setmHoldNum(lots);
                                        openPrice = CommonUtils.getChartRealPrice((float) bean.getOpenAveragePrice(), mLowerTick, mUnit);
                                        chiChangLineBean.setmOpenPrice(openPrice);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                chiChangLineBeanList.add(chiChangLineBean);
                            }
                            timesView.setChiCangInfo(true, chiChangLineBeanList);
                        } else {
                            timesView.setChiCangInfo(false, null);
                        }
                        break;

                    case STOCK:
                        //股票持仓界面图行数据设置
                        List<HoldResponseInfoStock> stockChiCangInfo = getStockChiCangInfo(contractInfo.getContractNo());
                        if (stockChiCangInfo != null && !stockChiCangInfo.isEmpty()) {
                            chiChangLineBeanList = new ArrayList<>();
                            float openPrice = 0.0f;
                            int lots = 0;
                            for (HoldResponseInfoStock stock : stockChiCangInfo) {
                                ChiChangLineBean chiChangLineBean = new ChiChangLineBean();
                                chiChangLineBean.setGeneralType(MarketTpye.GeneralType.STOCK);
                                // Net lots are total bought minus total sold, so 500 bought and
                                // 200 sold gives 300.
                                lots = Integer.parseInt(stock.FTotalBuyVol) - Integer.parseInt(stock.FTotalSellVol);
                                if ("1".equals(stock.FDirect) && lots != 0 && !CommonUtils.isEmpty(stock.FHoldPrice)) {
                                    chiChangLineBean.setmBuyOrSale(1);
                                } else if ("2".equals(stock.FDirect) && lots != 0 && !CommonUtils.isEmpty(stock.FHoldPrice)) {
                                    chiChangLineBean.setmBuyOrSale(2);
                                }
                                // Count and price are set whether or not a direction matched;
                                // direction is only set when net lots are non-zero and a hold
                                // price exists.
                                chiChangLineBean.setmHoldNum(lots);
                                if (!CommonUtils.isEmpty(stock.FHoldPrice)) {
                                    openPrice = CommonUtils.getChartRealPrice(Float.parseFloat(stock.FHoldPrice), mLowerTick, mUnit);
                                    chiChangLineBean.setmOpenPrice(openPrice);
                                }

                                chiChangLineBeanList.add(chiChangLineBean);
                            }
                            timesView.setChiCangInfo(true, chiChangLineBeanList);
                        } else {
                            timesView.setChiCangInfo(false, null);
                        }
                        break;

                    default:
                        break;
                }

                // The load status is set only after the list and holding lines are in place.
                timesView.setTimesList(mDaysTimesList);
                timesView.setTimesDataLoadStatus(true);
            }
        }
    }

    /**
     * Decides whether the first bar of the last day is recent enough to show, measured against the
     * current trade time. A null trade time, or the same day-of-month as the GMT+8 clock, shows it
     * at once. Otherwise the trade time is moved back by the weekday rule and the bar must fall
     * after it. Example: on a Tuesday before a trade time of Tuesday 21:00, the limit becomes
     * Monday 20:00, so a first bar at Monday 21:00 is shown.
     */
    private boolean displayTimeViews(Calendar calendar1, MarketDataForAly minjson) {
        boolean isDisplay = true;
        Calendar currentTime = DateUtils.getGMT8Calendar();
        // The shifts below add to the passed Calendar itself, so the caller's object is changed.
        if (calendar1 == null) {
            return true;
        }
        // Only the day-of-month fields are compared here.
        if (minjson.marketTime.get(Calendar.DATE) == currentTime.get(Calendar.DATE)) {
            return true;
        }

        switch (currentTime.get(Calendar.DAY_OF_WEEK)) {
            // Sunday moves back two days and one hour, to the Friday before.
            case Calendar.SUNDAY:
                calendar1.add(Calendar.DATE, -2);
                calendar1.add(Calendar.HOUR_OF_DAY, -1);
                if (!minjson.marketTime.after(calendar1)) {
                    return false;
                }
                break;
            case Calendar.MONDAY:
                // On Monday, when the trade time is still ahead, the limit moves back three days
                // and one hour, to the Friday before.
                if (currentTime.before(calendar1)) {
                    calendar1.add(Calendar.DATE, -3);
                    calendar1.add(Calendar.HOUR_OF_DAY, -1);
                    if (!minjson.marketTime.after(calendar1)) {
                        return false;
                    }
                } else {
                    if (!minjson.marketTime.after(calendar1)) {
                        return false;
                    }
                }
                break;
            case Calendar.SATURDAY:
                // Saturday moves back one day and one hour, to Friday.
                calendar1.add(Calendar.DATE, -1);
                calendar1.add(Calendar.HOUR_OF_DAY, -1);
                if (!minjson.marketTime.after(calendar1)) {
                    return false;
                }
                break;
            default:
                // Other weekdays move back one day only when the trade time is still ahead;
                // otherwise the bar must simply come after the trade time.
                if (currentTime.before(calendar1)) {
                    calendar1.add(Calendar.DATE, -1);
                    calendar1.add(Calendar.HOUR_OF_DAY, -1);
                    if (!minjson.marketTime.after(calendar1)) {
                        return false;
                    }
                } else {
                    if (!minjson.marketTime.after(calendar1)) {
                        return false;
                    }
                }
                break;
        }

        return isDisplay;
    }

    /**
     * Builds one TimesEntity per bar with a running volume-weighted average of converted closes.
     * The average is rounded to mDotNum decimals until a bar is found whose next close differs,
     * and is left unrounded from then on. Example with converted prices 10 at volume 2 and 12 at
     * volume 3: the first bar sees the change and averages 10; the second averages 56 / 5 = 11.2.
     */
    private List<TimesEntity> buildTimeViewList(List<MarketDataForAly> minjsonList) {
        float sumExchange = 0;
        float sumBulk = 0;
        int isDifferentChartPrice = 0;
        List<TimesEntity> list = new ArrayList<>();
        for (int i = 0; i < minjsonList.size(); i++) {
            MarketDataForAly minjson = minjsonList.get(i);

            // Looks only one bar ahead and stops checking once the flag is set, so the flag
            // changes at most once per list.
            if (i + 1 < minjsonList.size() && isDifferentChartPrice == 0) {
                MarketDataForAly nextMinjson = minjsonList.get(i + 1);
                if (minjson.close != nextMinjson.close) {
                    isDifferentChartPrice = 1;
                }
            }

            float chartRealPrice = CommonUtils.getChartRealPrice(minjson.close, mLowerTick, mUnit);
            sumExchange = sumExchange + minjson.tradeVol * chartRealPrice;
            sumBulk = sumBulk + minjson.tradeVol;
            float averagePrice = 0;
            // Until some bar has volume, the average is the bar's own converted price rather than
            // a division by zero.
            if (sumBulk > 0) {
                if (isDifferentChartPrice == 0) {
                    averagePrice = ArithDecimal.round(sumExchange / sumBulk, mDotNum);
                } else {
                    averagePrice = (sumExchange / sumBulk);
                }
            } else {
                averagePrice = chartRealPrice;
            }
            // Open, high and low are passed as received, while close and average use converted
            // prices.
            list.add(new TimesEntity(minjson.open, minjson.high, minjson.low, chartRealPrice, minjson.tradeVol, minjson.marketTime, averagePrice, minjson.tradeDay));
        }
        return list;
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
     * Returns null when there is no list or no stock login, and otherwise a list that may be
     * empty; positions match on FCommodityNo.
     */
    private List<HoldResponseInfoStock> getStockChiCangInfo(String commodityNo) {

        if (Global.gStockChiCangList == null || Global.gStockChiCangList.isEmpty() || !Global.isStockLogin) {
            return null;
        }

        List<HoldResponseInfoStock> queryChiCangInfo = new ArrayList<>();


        for (HoldResponseInfoStock bean : Global.gStockChiCangList) {
            if (bean.FCommodityNo.equals(commodityNo)) {
                queryChiCangInfo.add(bean);
            }
        }


        return queryChiCangInfo;
    }

    /**
     * Returns null when there is no list or no futures login; positions match on contractNo.
     */
    private List<OrderStatusInfo> getChiCangInfo(String contractNo) {

        if (Global.gChiCangList == null || Global.gChiCangList.isEmpty() || !Global.isLogin) {
            return null;
        }

        List<OrderStatusInfo> queryChiCangInfo = new ArrayList<>();


        for (OrderStatusInfo bean : Global.gChiCangList) {
            if (bean.contractNo.equals(contractNo)) {
                queryChiCangInfo.add(bean);
            }
        }


        return queryChiCangInfo;
    }

    /**
     * Returns null when there is no list or no China futures login; positions match on the
     * instrument ID.
     */
    private List<CfHoldResponceInfo.RequestDataBean> getCfChiCangInfo(String contractNo) {

        if (Global.gCfChiCangList == null || Global.gCfChiCangList.isEmpty() || !Global.isChinaFuturesLogin) {
            return null;
        }

        List<CfHoldResponceInfo.RequestDataBean> queryCfChiCangInfo = new ArrayList<>();


        for (CfHoldResponceInfo.RequestDataBean bean : Global.gCfChiCangList) {
            if (bean.getInstrumentID().equals(contractNo)) {
                queryCfChiCangInfo.add(bean);
            }
        }


        return queryCfChiCangInfo;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only LineTag payloads are forwarded, as message code 1, so chart work runs on the
        // handler's thread rather than the feed's.
        if (data instanceof LineTag) {
            LineTag tag = (LineTag) data;
            Message message = new Message();
            message.obj = tag;
            message.what = 1;
            myHandler.sendMessage(message);
        }
    }

    /**
     * 从MarketContract中获取昨收盘数据
     */
    private void getOldCloseFromMarket() {
        String contractCode;
        if (MarketUtils.isMainContract(contractInfo)) {
            contractCode = MarketUtils.getMainContractCode(contractInfo);
        } else {
            contractCode = contractInfo.getContractNo();
        }

        if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + contractCode)) {
            MarketContract marketContract = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractCode);

            if (CommonUtils.isEmpty(mOldClosePrice)) {
                if(!CommonUtils.isEmpty(marketContract.oldClose)) {
                    mOldClosePrice = marketContract.oldClose;
                }
            }

            if (CommonUtils.isEmpty(mOldClosePrice)) {
                if(!CommonUtils.isEmpty(marketContract.open)) {
                    mOldClosePrice = marketContract.open;
                }
            }

        }

        if(!CommonUtils.isEmpty(mOldClosePrice)) {
            timesView.setOldClosePrice(mOldClosePrice);
        }

    }


    /**
     * Static, and holding only a weak reference, so queued messages do not keep the utility or its
     * view alive after release.
     */
    static class MyHandler extends Handler {

        private WeakReference<TimesViewUtils2> weakReference;

        MyHandler(TimesViewUtils2 timesView) {
            weakReference = new WeakReference<TimesViewUtils2>(timesView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }

            TimesViewUtils2 timesViewUtils2 = weakReference.get();

            if (msg.what == 1) {
                // Messages queued before hide() are dropped here.
                if (!timesViewUtils2.isBind) {
                    return;
                }
                LineTag lineTag = (LineTag) msg.obj;
                // 103: 分时基础数据
                if (lineTag.mType == 103 && Global.isInTimeFragment) {
                    LogUtils.e("TimesViewUtils2----------LINE_TYPE_BASE_MINUTE");
                    timesViewUtils2.timeListSize = 0;
                    timesViewUtils2.timeClose = 0;
                    timesViewUtils2.timeTradeVol = 0;

                    if (MarketUtils.isFuture(timesViewUtils2.contractInfo)) {
                        timesViewUtils2.timesView.setMaxCount(Global.gMarketMinute.getTraderMinuteCount(timesViewUtils2.contractInfo.getContractNo()));
                        timesViewUtils2.timesView.setRestTime(Global.gMarketMinute.getRestTime());
                        timesViewUtils2.timesView.setTimesTodayFrom(Global.gMarketMinute.getStartTime());
                        timesViewUtils2.timesView.setTimesTodayTo(Global.gMarketMinute.getEndTime());
                    } else {
                        timesViewUtils2.timesView.setMaxCount(Global.gStockMarketMinute.getTraderMinuteCount(timesViewUtils2.contractInfo.getContractNo()));
                        timesViewUtils2.timesView.setRestTime(Global.gStockMarketMinute.getRestTime());
                        timesViewUtils2.timesView.setTimesTodayFrom(Global.gStockMarketMinute.getStartTime());
                        timesViewUtils2.timesView.setTimesTodayTo(Global.gStockMarketMinute.getEndTime());
                        timesViewUtils2.timesView.setIsIndex(Global.gStockMarketMinute.getIsIndex());
                    }

                    timesViewUtils2.setTimesViewData();
                    // Marks base data as received on the view and globally; the global flag is
                    // what lets minute updates through below.
                    timesViewUtils2.timesView.setTimesIsReceiveBaseData(true);
                    Global.hasReceiveTimeBase = true;

                }
                // 105: 分时基础数据更新
                if (lineTag.mType == 105 && Global.isInTimeFragment) {
                    LogUtils.e("TimesViewUtils2----------LINE_TYPE_UPDATE_BASE_MINUTE");
                    timesViewUtils2.timeListSize = 0;
                    timesViewUtils2.timeClose = 0;
                    timesViewUtils2.timeTradeVol = 0;

                    if (MarketUtils.isFuture(timesViewUtils2.contractInfo)) {
                        timesViewUtils2.timesView.setMaxCount(Global.gMarketMinute.getTraderMinuteCount(timesViewUtils2.contractInfo.getContractNo()));
                        timesViewUtils2.timesView.setRestTime(Global.gMarketMinute.getRestTime());
                        timesViewUtils2.timesView.setTimesTodayFrom(Global.gMarketMinute.getStartTime());
                        timesViewUtils2.timesView.setTimesTodayTo(Global.gMarketMinute.getEndTime());
                    } else {
                        timesViewUtils2.timesView.setMaxCount(Global.gStockMarketMinute.getTraderMinuteCount(timesViewUtils2.contractInfo.getContractNo()));
                        timesViewUtils2.timesView.setRestTime(Global.gStockMarketMinute.getRestTime());
                        timesViewUtils2.timesView.setTimesTodayFrom(Global.gStockMarketMinute.getStartTime());
                        timesViewUtils2.timesView.setTimesTodayTo(Global.gStockMarketMinute.getEndTime());
                        timesViewUtils2.timesView.setIsIndex(Global.gStockMarketMinute.getIsIndex());
                    }

                    timesViewUtils2.setTimesViewData();
                }
                // 104: 分时数据更新
                if (lineTag.mType == 104 && Global.isInTimeFragment) {
                    // Plain minute updates are drawn only after a base message has been handled,
                    // and they keep the snapshot, so unchanged data is skipped.
                    if (Global.hasReceiveTimeBase) {
                        LogUtils.e("TimesViewUtils2----------LINE_TYPE_UPDATE_MINUTE");
                        timesViewUtils2.setTimesViewData();
                    }
                }
            }
        }
    }

}
