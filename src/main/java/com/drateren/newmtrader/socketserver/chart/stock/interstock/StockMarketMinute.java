/*
 * Builds and keeps up to date a one-day minute chart for a stock contract, and also fills the
 * global transaction-detail list. sendMinuteLineMarketDataReq loads distribution and trade-time
 * tables (from Global or internal storage), works out the session window todayFrom..todayTo and
 * its rest periods, picks a full or incremental time range, sends it through chartsDateFeed and
 * records a KLineInfo under the feed's message ID. chartsDataNotify turns replies into bar lists
 * cached per exchange+contract key, and marketDataNotify folds live ticks into the newest bar or
 * asks for more bars. setChartsListener must run before any request, because chartsDateFeed is
 * used without a null check.
 */
package com.drateren.newmtrader.socketserver.chart.stock.interstock;

import android.content.Context;

import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.MessageInfo;
import com.drateren.beans.TransactionDetailInfo;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.socketserver.chart.CommodityTradeTimeInfo;
import com.drateren.newmtrader.socketserver.chart.GlobalPicFunction;
import com.drateren.newmtrader.socketserver.chart.HandleChartsListener;
import com.drateren.newmtrader.socketserver.chart.KLineInfo;
import com.drateren.newmtrader.socketserver.chart.MarketDataAnalysis;
import com.drateren.newmtrader.socketserver.chart.MarketDataForAly;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.InternalStorageUtil;
import com.drateren.newmtrader.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StockMarketMinute implements HandleChartsListener {

    /**
     * Start of the chart window: the session open, possibly moved back to an earlier day by the
     * weekend and future-open rules below.
     */
    private Calendar todayFrom = null;
    /**
     * End of the chart window: the last session's close, moved a day later when it is not after
     * todayFrom.
     */
    private Calendar todayTo = null;
    /**
     * Today's session open on the current date, without the day shifts that todayFrom gets.
     */
    private Calendar currTradeTimeFrom = null;
    private StockChartsDateFeed chartsDateFeed;
    /**
     * Previous accepted tick; its filledNum is the baseline for the volume added to the newest
     * bar.
     */
    private MarketInfo lastMarketlInfo = null;
    /**
     * Last tick seen, used only to drop a repeat with the same code, price and filled volume.
     */
    private MarketInfo tempMarketlInfo = new MarketInfo();
    private MarketDataAnalysis marketDataAnalysis = new MarketDataAnalysis();
    private HashMap<String, List<List<MarketDataForAly>>> minuteLineDataMap = new HashMap<String, List<List<MarketDataForAly>>>();
    private List<MarketDataForAly> recentList;
    /**
     * Rest periods of the current window: key 1 holds their start times, key 2 their end times,
     * index by index.
     */
    private HashMap<Integer, ArrayList<Calendar>> dicRestTime = new HashMap<Integer, ArrayList<Calendar>>();
    private HashMap<String, KLineInfo> kLineTypeMap = new HashMap<String, KLineInfo>();
    private Context mContext;
    /**
     * Time of the last tick-triggered refresh request, in milliseconds, used to limit such
     * requests to one per 10 seconds.
     */
    private long lastTime = 0;
    private String oldClose;

    public String getOldClose() {
        return oldClose;
    }

    public void setOldClose(String oldClose) {
        this.oldClose = oldClose;
    }

    public void setChartsListener(StockChartsDateFeed chartsDateFeed) {
        // Clearing the tick baseline makes the first tick after switching feeds only seed
        // lastMarketlInfo.
        lastMarketlInfo = null;
        this.chartsDateFeed = chartsDateFeed;
        this.chartsDateFeed.setChartsListener(this);
    }

    /**
     * Returns true only when a request was sent. isTopOn discards cached bars and forces a full
     * reload. isNewInfo asks only from the newest cached bar; when it is false and cached bars
     * exist, the view is notified from the cache before the request goes out.
     */
    public boolean sendMinuteLineMarketDataReq(Context context, String exChangeNo, String commodityNo, String contractNo, boolean isNewInfo, boolean isTopOn) {

        try {
            this.mContext = context;
            LogUtils.i("sendKlineMarketDataReq....   11111111111");
            // The tables are loaded lazily from storage; if either is still empty after that, no
            // window can be built and the method returns false.
            if (Global.stockLstDstInfo == null || Global.stockLstDstInfo.size() == 0) {
                if (InternalStorageUtil.isFileExists("StockDstInfo")) {
                    GlobalPicFunction.createStockAllDstInfo(InternalStorageUtil.read(null, "StockDstInfo"));
                }
            }
            if (Global.stockLstDstInfo == null || Global.stockLstDstInfo.size() == 0) {
                return false;
            }
            if (Global.stockLstTradeTimeInfo == null || Global.stockLstTradeTimeInfo.size() == 0) {
                if (InternalStorageUtil.isFileExists("StockTradeTimeInfo")) {
                    GlobalPicFunction.createStockAllTradeTimeInfo(InternalStorageUtil.read(null, "StockTradeTimeInfo"));
                }
            }
            if (Global.stockLstTradeTimeInfo == null || Global.stockLstTradeTimeInfo.size() == 0) {
                return false;
            }
            Calendar gmt8NowCalendar = Calendar.getInstance();

            marketDataAnalysis.setSingeDstInfo(exChangeNo, commodityNo, Global.stockLstDstInfo);
            marketDataAnalysis.setSingeTradeTime(commodityNo, Global.stockLstTradeTimeInfo);
            MarketInfo marketInfo = Global.contractMarketMap.get(exChangeNo + contractNo);
            if (marketInfo != null && !CommonUtils.isEmpty(marketInfo.time)) {
                // The contract's last quote time, when present, replaces the device clock for
                // choosing which trade sessions apply.
                gmt8NowCalendar = DateUtils.parseStringToCalendar(marketInfo.time);
            }
            List<CommodityTradeTimeInfo> nowTradeTimes = marketDataAnalysis.getSingleTradeTimeInfoBySW(gmt8NowCalendar);
            Global.tradeDay = DateUtils.getGMT8Calendar();
            if (nowTradeTimes == null || nowTradeTimes.size() <= 0) {
                return false;
            }
            if (Global.tradeDay != null) {
                todayFrom = (Calendar) Global.tradeDay.clone();
            } else {
                todayFrom = DateUtils.getGMT8Calendar();
            }
            todayFrom.set(Calendar.HOUR_OF_DAY, 0);
            todayFrom.set(Calendar.MINUTE, 0);
            todayFrom.set(Calendar.SECOND, 0);
            todayFrom.set(Calendar.MILLISECOND, 0);

            currTradeTimeFrom = DateUtils.getGMT8Calendar();
            currTradeTimeFrom.set(Calendar.HOUR_OF_DAY, 0);
            currTradeTimeFrom.set(Calendar.MINUTE, 0);
            currTradeTimeFrom.set(Calendar.SECOND, 0);
            currTradeTimeFrom.set(Calendar.MILLISECOND, 0);
            // With several sessions the open comes from the stage "a" session; with one, from its
            // only session. For open "0930", substring(0,2)="09" adds 9 hours and
            // substring(2,4)="30" adds 30 minutes to midnight, giving 09:30.
            if (nowTradeTimes.size() > 1) {
                for (CommodityTradeTimeInfo tradeinfo : nowTradeTimes) {
                    if ("a".equals(tradeinfo.stage)) {
                        todayFrom.add(Calendar.HOUR_OF_DAY, Integer.parseInt(tradeinfo.open.substring(0, 2)));
                        todayFrom.add(Calendar.MINUTE, Integer.parseInt(tradeinfo.open.substring(2, 4)));

                        currTradeTimeFrom.add(Calendar.HOUR_OF_DAY, Integer.parseInt(tradeinfo.open.substring(0, 2)));
                        currTradeTimeFrom.add(Calendar.MINUTE, Integer.parseInt(tradeinfo.open.substring(2, 4)));
                        break;
                    }
                }
            } else {
                todayFrom.add(Calendar.HOUR_OF_DAY, Integer.parseInt(nowTradeTimes.get(0).open.substring(0, 2)));
                todayFrom.add(Calendar.MINUTE, Integer.parseInt(nowTradeTimes.get(0).open.substring(2, 4)));

                currTradeTimeFrom.add(Calendar.HOUR_OF_DAY, Integer.parseInt(nowTradeTimes.get(0).open.substring(0, 2)));
                currTradeTimeFrom.add(Calendar.MINUTE, Integer.parseInt(nowTradeTimes.get(0).open.substring(2, 4)));
            }

            // For a session marked isNextDay, an open more than 10 minutes in the future belongs
            // to the previous trading day, so todayFrom steps back one day and then past any
            // Saturday or Sunday.
            if ("1".equals(nowTradeTimes.get(0).isNextDay)) {

                Calendar calendar = Calendar.getInstance();
                //10分钟
                calendar.add(Calendar.MINUTE, 10);
                if (todayFrom.compareTo(calendar) > 0) {
                    todayFrom.add(Calendar.DATE, -1);
                    while (todayFrom.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || todayFrom.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        todayFrom.add(Calendar.DATE, -1);
                    }
                }
            }

            // The set call below rewrites year, month, day and time from todayFrom, so todayTo
            // restarts at todayFrom's midnight before the close is added.
            todayTo = (Calendar) todayFrom.clone();
            todayTo.add(Calendar.DATE, 1);
            todayTo.add(Calendar.MINUTE, -1);
            //把时分秒置为0
            todayTo.set(todayFrom.get(Calendar.YEAR), todayFrom.get(Calendar.MONTH), todayFrom.get(Calendar.DATE), 0, 0, 0);
            // The close comes from the last session in the list. With open "2100" and close
            // "0230", 02:30 is not after 21:00, so the check below moves todayTo to the next day.
            todayTo.add(Calendar.HOUR_OF_DAY, Integer.parseInt(nowTradeTimes.get(nowTradeTimes.size() - 1).close.substring(0, 2)));
            todayTo.add(Calendar.MINUTE, Integer.parseInt(nowTradeTimes.get(nowTradeTimes.size() - 1).close.substring(2, 4)));
            // A close that is not after the open falls on the following day.
            if (todayTo.compareTo(todayFrom) <= 0) {
                todayTo.add(Calendar.DATE, 1);
            }


            // An end time that lands on a weekend for a next-day session is pushed forward to the
            // following Monday.
            if ("1".equals(nowTradeTimes.get(0).isNextDay)) {
                while (todayTo.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || todayTo.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    todayTo.add(Calendar.DATE, 1);
                }
            }

            String type = marketDataAnalysis.getKType(MarketConst.TIME, 0);
            // When getWeekDay returns 7 or 1, a window without the next-day flag is moved back one
            // or two days. Otherwise the window is moved back only when the open is still in the
            // future.
            if (DateUtils.getWeekDay() == 7) {
                if (!"1".equals(nowTradeTimes.get(0).isNextDay)) {
                    todayFrom.add(Calendar.DATE, -1);
                    todayTo.add(Calendar.DATE, -1);
                }
            } else if (DateUtils.getWeekDay() == 1) {
                if (!"1".equals(nowTradeTimes.get(0).isNextDay)) {
                    todayFrom.add(Calendar.DATE, -2);
                    todayTo.add(Calendar.DATE, -2);
                }
            } else {
                long currTime = new Date().getTime();
                if (todayFrom.getTime().getTime() > currTime) {

                    //当前时间与today from毫秒差
                    long mms = todayFrom.getTime().getTime() - currTime;
                    // 900000 ms is 15 minutes; an open that close ahead is kept as the current
                    // session.
                    if (mms > 900000) {
                        // For the day marked Monday a plain session moves both ends back 3 days,
                        // while a next-day session keeps todayTo only one day back, because its
                        // end was already pushed past the weekend.
                        if (DateUtils.getWeekDay() == 2) { //周一
                            if (!"1".equals(nowTradeTimes.get(0).isNextDay)) {
                                todayFrom.add(Calendar.DATE, -3);
                                todayTo.add(Calendar.DATE, -3);
                            } else {
                                todayFrom.add(Calendar.DATE, -3);
                                todayTo.add(Calendar.DATE, -1);
                            }
                        } else if (DateUtils.getWeekDay() == 6) {//周五
                            if (!"1".equals(nowTradeTimes.get(0).isNextDay)) {
                                todayFrom.add(Calendar.DATE, -1);
                                todayTo.add(Calendar.DATE, -1);
                            } else {
                                todayFrom.add(Calendar.DATE, -1);
                                todayTo.add(Calendar.DATE, -3);
                            }
                        } else {
                            todayFrom.add(Calendar.DATE, -1);
                            todayTo.add(Calendar.DATE, -1);
                        }
                    }
                } else {
                    currTime = todayTo.getTime().getTime();
                }
            }

            // createRestTime builds a new map for the final todayFrom, so rest periods always
            // match the window just computed.
            dicRestTime.clear();
            dicRestTime = marketDataAnalysis.createRestTime(nowTradeTimes, todayFrom);
            LogUtils.e("StockMarketMinute sendMinuteLineMarketDataReq 开始时间" + DateUtils.parseCalendarToString(todayFrom));
            LogUtils.e("StockMarketMinute sendMinuteLineMarketDataReq 结束时间" + DateUtils.parseCalendarToString(todayTo));

            String startTime = null, endTime = null;
            List<List<MarketDataForAly>> listLineData = getMinuteLineDataMap(exChangeNo + contractNo);
            if (isTopOn && listLineData != null && listLineData.size() > 0) {
                listLineData.clear();
            }
            // With no cached bars the request has a null start and ends at todayTo, asking for the
            // whole window.
            if (listLineData == null || listLineData.isEmpty()) {
                Calendar calendar = (Calendar) todayFrom.clone();
                startTime = null;
                endTime = DateUtils.parseCalendarToString(todayTo);
            } else {
                List<MarketDataForAly> chartDataList = listLineData.get(listLineData.size() - 1);
                MarketDataForAly model = chartDataList.get(0);
                // If the first cached bar of the newest list is earlier than todayFrom, the cache
                // is from an older session; it is cleared and reloaded in full.
                if (model.marketTime.compareTo(todayFrom) < 0) {
                    Calendar calendar = (Calendar) todayFrom.clone();
                    startTime = null;
                    listLineData.clear();
                    endTime = DateUtils.parseCalendarToString(todayTo);
                } else if (chartDataList.size() > 1) {
                    int datetimes = chartDataList.size();
                    if (!isNewInfo) {
                        LogUtils.e("StockMarketMinute----------sendMinuteLineMarketDataReq----------has historylist notify timesview update");
                        chartsDateFeed.getAddMarketMessageID();
                        savekLineTypeMap(exChangeNo, commodityNo, contractNo);
                        chartsDateFeed.notifyTimesUpdate();
                    }
                    int num = marketDataAnalysis.getReqCountByKType(MarketConst.TIME, datetimes);
                    // The start is the time of an existing bar, so the reply overlaps the cache
                    // and chartsDataNotify replaces from that point. With 120 bars and isNewInfo
                    // true, index 119 (the newest bar) is used; otherwise getReqCountByKType picks
                    // how far back to go.
                    startTime = DateUtils.parseCalendarToString(chartDataList.get(datetimes - (isNewInfo ? 1 : num)).marketTime);
                    endTime = DateUtils.parseCalendarToString(todayTo);
                } else {
                    startTime = DateUtils.parseCalendarToString(model.marketTime);
                    endTime = DateUtils.parseCalendarToString(todayTo);
                }
            }
            LogUtils.e("StockMarketMinute----------startTime = " + startTime + " endTime = " + endTime);
            if (!chartsDateFeed.isConnected()) {
                LogUtils.e("StockMarketMinute sendMinuteLineMarketDataReq chartsDateFeed is not Connected");
                return false;
            }
            // Ticks are ignored by marketDataNotify until this flag is set true again.
            Global.hasReceiveTimeBase = false;
            LogUtils.i("sendKlineMarketDataReq....   22222222222");
            chartsDateFeed.sendKlineMarketDataReq(exChangeNo, commodityNo, contractNo, type, startTime, endTime, 0);
            // The request is saved under the feed's current message ID; the tick handler and
            // requestOnceChart look it up by that ID.
            savekLineTypeMap(exChangeNo, commodityNo, contractNo);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void requestOnceChart() {
        if (kLineTypeMap == null) {
            return;
        }
        KLineInfo kLineInfo = kLineTypeMap.get(chartsDateFeed.getMarketMessageID());
        if (kLineInfo == null) {
            return;
        }
        sendMinuteLineMarketDataReq(mContext, kLineInfo.exChangeNo, kLineInfo.commodityNo, kLineInfo.contactNo, false, false);
    }

    @Override
    public void chartsDataNotify(MessageInfo eventInfo) {
        KLineInfo kLineinfo = kLineTypeMap.get(eventInfo.msgID);
        if (kLineinfo == null) {
            return;
        }
        List<String> result = marketDataAnalysis.convertMarketData2StringArray(eventInfo.msgDetail);
        if (result == null || result.isEmpty()) {
            return;
        }
        List<List<MarketDataForAly>> minuteLineData = getMinuteLineDataMap(kLineinfo.exChangeNo + kLineinfo.contactNo);

        if (minuteLineData == null || minuteLineData.isEmpty()) {
            List<List<MarketDataForAly>> listLineData = new ArrayList<List<MarketDataForAly>>();
            for (String str : result) {
                List<MarketDataForAly> marketDataList = marketDataAnalysis.convertMarketDataFromMessage(str, kLineinfo.klineType);
                if (marketDataList.size() > 0) {
                    // Bars after the request's timeTo are cut from the end; the scan stops at the
                    // first bar inside the window.
                    for (int i = marketDataList.size() - 1; i >= 0; i--) {
                        if (marketDataList.get(i).marketTime.compareTo(kLineinfo.timeTo) > 0) {
                            marketDataList.remove(i);
                        } else {
                            break;
                        }
                    }
                }

                // For a non-index contract, zero-volume bars at the end are also cut, so the chart
                // ends at the last traded minute.
                if (!marketDataAnalysis.getIsIndex()) {
                    if (marketDataList.size() > 0) {
                        // drop trailing entries without volume
                        for (int i = marketDataList.size() - 1; i >= 0; i--) {
                            if (marketDataList.get(i).tradeVol == 0) {
                                marketDataList.remove(i);
                            } else {
                                break;
                            }
                        }

                    }
                }
                // Lists left empty after trimming are dropped; if none remain, the cache is not
                // created.
                if (marketDataList.size() > 0) {
                    listLineData.add(marketDataList);
                }
            }
            if (listLineData.isEmpty()) {
                return;
            }

            minuteLineDataMap.put(kLineinfo.exChangeNo + kLineinfo.contactNo, listLineData);
            recentList = listLineData.get(listLineData.size() - 1);

        } else {
            recentList = minuteLineData.get(minuteLineData.size() - 1);
            // Incremental merge: every cached bar at or after the first new bar's time is removed,
            // then the new bars are appended. With cached bars up to 10:05 and new bars from
            // 10:05, the old 10:05 bar is replaced.
            synchronized (recentList) {
                List<MarketDataForAly> marketDataList = marketDataAnalysis.convertMarketDataFromMessage(result.get(0), kLineinfo.klineType);
                if (marketDataList == null || marketDataList.isEmpty()) {
                    return;
                }
                Calendar newCalendar = marketDataList.get(0).marketTime;
                for (int i = recentList.size() - 1; i >= 0; i--) {
                    if (newCalendar.compareTo(recentList.get(i).marketTime) > 0) {
                        break;
                    } else {
                        recentList.remove(i);
                    }
                }
                recentList.addAll(marketDataList);

            }
        }
    }

    @Override
    public boolean marketDataNotify(MarketInfo RealMarketlInfo) {
        try {
            if (recentList == null || recentList.isEmpty()) {
                return false;
            }
            if (!Global.hasReceiveTimeBase) {
                return false;
            }
            KLineInfo kLineInfo = kLineTypeMap.get(chartsDateFeed.getMarketMessageID());
            if (kLineInfo == null) {
                return false;
            }
            String currentContractNo = kLineInfo.contactNo;

            // A null argument falls back to the latest stored quote for the tracked contract.
            if (RealMarketlInfo == null) {
                RealMarketlInfo = Global.contractMarketMap.get(kLineInfo.exChangeNo + currentContractNo);
            }

            if (RealMarketlInfo == null) {
                return false;
            }
            if (CommonUtils.isEmpty(currentContractNo) || !currentContractNo.equals(RealMarketlInfo.code)) {
                return false;
            }
            // Ticks with an empty or zero price carry no price to plot and are skipped.
            if (CommonUtils.isEmpty(RealMarketlInfo.currPrice) || Double.parseDouble(RealMarketlInfo.currPrice) == 0) {
                return false;
            }

            LogUtils.i("marketDataNotify.....222222222222");

            if (RealMarketlInfo.code.equals(tempMarketlInfo.code) && RealMarketlInfo.currPrice.equals(tempMarketlInfo.currPrice) && RealMarketlInfo.filledNum.equals(tempMarketlInfo.filledNum)) {
                return false;
            }
            tempMarketlInfo = RealMarketlInfo;

            // The first tick, or a tick after the contract changed, only becomes the baseline,
            // since no volume difference can be taken yet.
            if (lastMarketlInfo == null) {
                lastMarketlInfo = RealMarketlInfo;
                return false;
            }
            if (!RealMarketlInfo.code.equals(lastMarketlInfo.code)) {
                lastMarketlInfo = RealMarketlInfo;
                return false;
            }
            if (lastMarketlInfo == null) {
                return false;
            }
            synchronized (lastMarketlInfo) {
                int lastVolumn, dealNews;
                lastVolumn = CommonUtils.isEmpty(lastMarketlInfo.filledNum) ? 0 : Integer.parseInt(lastMarketlInfo.filledNum);
                // Added volume is the change in cumulative filled volume: last 1000 and now 1200
                // give 200. An empty filledNum on the new tick gives 0.
                dealNews = CommonUtils.isEmpty(RealMarketlInfo.filledNum) ? 0 : Integer.parseInt(RealMarketlInfo.filledNum) - lastVolumn;
                MarketDataForAly lastData = recentList.get(recentList.size() - 1);
                Calendar tick_Time = DateUtils.parseStringToCalendar(RealMarketlInfo.time);
                // A tick later than the newest bar starts a new minute, so fresh bars are
                // requested, at most once every 10000 ms (1 * 10 * 1000). A tick inside the newest
                // bar updates its high, low, close and volume in place.
                if (tick_Time.compareTo(lastData.marketTime) > 0) {
                    if ((System.currentTimeMillis() - lastTime) > 1 * 10 * 1000) {
                        sendMinuteLineMarketDataReq(mContext, kLineInfo.exChangeNo, kLineInfo.commodityNo, kLineInfo.contactNo, true, false);
                        lastTime = System.currentTimeMillis();
                    }
                } else {
                    if (Global.hasReceiveTimeBase) {
                        if (CommonUtils.getFloat(RealMarketlInfo.currPrice) > lastData.high) {
                            lastData.high = CommonUtils.getFloat(RealMarketlInfo.currPrice);
                        }
                        if (CommonUtils.getFloat(RealMarketlInfo.currPrice) < lastData.low) {
                            lastData.low = CommonUtils.getFloat(RealMarketlInfo.currPrice);
                        }
                        lastData.close = CommonUtils.getFloat(RealMarketlInfo.currPrice);
                        lastData.tradeVol += dealNews;
                    }
                }
                // The baseline moves on in both branches, so volume is not counted twice.
                lastMarketlInfo = RealMarketlInfo;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Counts the minutes in the tracked window minus the rest periods, plus one so both ends are
     * included. For 09:30–15:00 (330 minutes) with a rest of 11:30–13:00 (90 minutes), the result
     * is 330 - 90 + 1 = 241. The key 2 list must be at least as long as key 1.
     */
    public int getTraderMinuteCount(String kType) {
        if (dicRestTime == null) {
            return 0;
        }
        KLineInfo kLineInfo = kLineTypeMap.get(chartsDateFeed.getMarketMessageID());
        if (kLineInfo == null) {
            return 0;
        }
        int i = 0;
        double noMarketMinute = 0;
        ArrayList<Calendar> restTimeFromList = dicRestTime.get(1);
        ArrayList<Calendar> restTimeToList = dicRestTime.get(2);
        int restCount = restTimeFromList != null ? restTimeFromList.size() : 0;
        while (i < restCount) {
            Calendar Cfrom = restTimeFromList.get(i);
            Calendar Cto = restTimeToList.get(i);
            noMarketMinute += Double.valueOf(Cto.getTimeInMillis() - Cfrom.getTimeInMillis()) / 1000 / 60;
            i++;
        }
        double difTime = Double.valueOf(kLineInfo.timeTo.getTimeInMillis() - kLineInfo.timeFrom.getTimeInMillis()) / 1000 / 60;
        return (int) (difTime - noMarketMinute) + 1;
    }

    public Calendar getStartTime() {
        return todayFrom;
    }

    public Calendar getEndTime() {
        return todayTo;
    }

    public Calendar getCurrTradeTime() {
        return currTradeTimeFrom;
    }

    public HashMap<Integer, ArrayList<Calendar>> getRestTime() {
        return dicRestTime;
    }

    /**
     * Returns null when nothing is cached or the key is absent; the key is the exchange number
     * joined with the contract number.
     */
    public List<List<MarketDataForAly>> getMinuteLineDataMap(String contractNo) {
        if (minuteLineDataMap == null || minuteLineDataMap.size() == 0) {
            return null;
        } else {
            return minuteLineDataMap.get(contractNo);
        }
    }

    /**
     * The stored KLineInfo holds the current todayFrom and todayTo objects, which chartsDataNotify
     * and getTraderMinuteCount use as the window bounds.
     */
    private void savekLineTypeMap(String exChangeNo, String commodityNo, String contractNo) {
        KLineInfo kLineinfo = new KLineInfo();
        kLineinfo.exChangeNo = exChangeNo;
        kLineinfo.commodityNo = commodityNo;
        kLineinfo.contactNo = contractNo;
        kLineinfo.klineType = MarketConst.TIME;
        kLineinfo.klineIneterval = "0";
        kLineinfo.timeFrom = todayFrom;
        kLineinfo.timeTo = todayTo;
        kLineTypeMap.put(chartsDateFeed.getMarketMessageID(), kLineinfo);
    }


    ///////////////////成交明细////////////////////////

    public void sendStockTransactDetail(String exChangeNo, String commodityNo) {
        // The reply comes back through transactionDetailNotify.
        chartsDateFeed.doreqStockDealDetail(exChangeNo, commodityNo);
    }

    @Override
    public void transactionDetailNotify(MessageInfo eventInfo) {
        Global.transactionList.clear();
        String[] transactionStrs = eventInfo.msgDetail.split(";");
        for (String transaction : transactionStrs) {
            TransactionDetailInfo transactionDetailInfo = new TransactionDetailInfo();
            transactionDetailInfo.MyReadString(transaction);
            transactionDetailInfo.setOldClose(getOldClose());
            Global.transactionList.add(transactionDetailInfo);
        }
    }

    /**
     * The flag comes from the analysis object and selects whether zero-volume trailing bars are
     * kept.
     */
    public boolean getIsIndex() {
        return marketDataAnalysis.getIsIndex();
    }
}
