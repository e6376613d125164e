/*
 * Builds and keeps up to date the intraday minute chart of a futures contract.
 * sendMinuteLineMarketDataReq works out the session window (todayFrom to todayTo) and the
 * rest-time split points from the trade-time tables in Global. It then asks ChartsDateFeed for
 * minute bars, starting from a time taken from any cached bars, and records a KLineInfo under the
 * feed's message ID. The feed calls back chartsDataNotify, which stores bar lists per
 * exchange+contract key and keeps the newest list as recentList. marketDataNotify then folds
 * pushed quotes into that list's last bar, or requests again once a quote is newer than it.
 * setChartsListener has to run first, because every request and callback uses chartsDateFeed
 * without a null check.
 */
package com.drateren.newmtrader.socketserver.chart.future.interfuture;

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
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Feed listener that holds the window, the cached bars and the request descriptions for the
 * contract most recently requested.
 */
public class MarketMinute implements HandleChartsListener {

    // 当前分时的起止时间
    private Calendar todayFrom = null;
    /**
     * End of the window, built from the close of the last session; it is sent as the request end
     * time and stored as KLineInfo.timeTo to trim incoming bars.
     */
    private Calendar todayTo = null;

    // 当前交易时间相关信息
    private Calendar currTradeTimeFrom = null;

    /**
     * 休市 交易时间的分割点
     */
    private HashMap<Integer, ArrayList<Calendar>> dicRestTime;

    // 上一次得到的行情信息
    private MarketInfo lastMarketlInfo = null;
    /**
     * Starts as a fresh object so the first duplicate check in marketDataNotify has something to
     * compare against instead of null.
     */
    private MarketInfo prevMarketlInfo = new MarketInfo();

    // 行情分时解析器
    private MarketDataAnalysis marketDataAnalysis = new MarketDataAnalysis();

    // 行情分时列表 需要给出的分时列表
    private HashMap<String, List<List<MarketDataForAly>>> minuteLineDataMap = new HashMap<>();

    // 行情数据接口
    private ChartsDateFeed chartsDateFeed;

    /**
     * Newest day's bar list; marketDataNotify changes its last element in place, and
     * chartsDataNotify locks on it while replacing its tail.
     */
    private List<MarketDataForAly> recentList;

    /**
     * Request descriptions keyed by the feed's message ID, written by savekLineTypeMap and read to
     * route responses and to rebuild requests.
     */
    private HashMap<String, KLineInfo> kLineTypeMap = new HashMap<String, KLineInfo>();
    private Context mContext;

    /**
     * Time in milliseconds of the last request started from marketDataNotify, used to allow at
     * most one such request every 10 seconds.
     */
    private long lastTime = 0;

    private String oldClose; // 昨结算

    public MarketMinute() {
        dicRestTime = new HashMap<>();
    }

    public String getOldClose() {
        return oldClose;
    }

    public void setOldClose(String oldClose) {
        this.oldClose = oldClose;
    }

    /**
     * Clearing lastMarketlInfo makes the next quote only set a new volume baseline, instead of
     * being diffed against a quote from the earlier feed.
     */
    public void setChartsListener(ChartsDateFeed chartsDateFeed) {
        lastMarketlInfo = null;
        this.chartsDateFeed = chartsDateFeed;
        this.chartsDateFeed.setChartsListener(this);
    }

    /**
     * 当前连接对应的分时请求
     *
     * @return 请求是否已发送
     */
    public boolean sendMinuteLineMarketDataReq(Context context, final String exchangeNO, final String commodityNO, String contractNo, boolean isAdd, boolean isPeriod) {
        try {
            // Kept so that requestOnceChart and marketDataNotify can start a new request later
            // without a Context.
            this.mContext = context;
            // 第一步获取品种对应信息
            if (Global.lstDstInfo == null || Global.lstDstInfo.size() == 0) {
                // The tables are read from internal storage only when Global holds none; if they
                // are still empty afterwards, no request is sent and the method returns false.
                if (InternalStorageUtil.isFileExists("DstInfo")) {
                    GlobalPicFunction.createAllDstInfo(InternalStorageUtil.read(null, "DstInfo"));
                }
            }
            if (Global.lstDstInfo == null || Global.lstDstInfo.size() == 0) {
                return false;
            }

            if (Global.lstTradeTimeInfo == null || Global.lstTradeTimeInfo.size() == 0) {
                if (InternalStorageUtil.isFileExists("TradeTimeInfo")) {
                    GlobalPicFunction.createAllTradeTimeInfo(InternalStorageUtil.read(null, "TradeTimeInfo"));
                }
            }
            if (Global.lstTradeTimeInfo == null || Global.lstTradeTimeInfo.size() == 0) {
                return false;
            }
            Calendar currCalendar = Calendar.getInstance();

            // 设置当前交易的时间
            marketDataAnalysis.setSingeDstInfo(exchangeNO, commodityNO, Global.lstDstInfo);
            marketDataAnalysis.setSingeTradeTime(commodityNO, Global.lstTradeTimeInfo);

            // The sessions are picked for the contract's last quote time, or for the current time
            // when there is no quote or its time is empty.
            MarketInfo marketInfo = Global.contractMarketMap.get(exchangeNO + contractNo);
            Calendar c = marketInfo == null ? currCalendar : CommonUtils.isEmpty(marketInfo.time) ? currCalendar : DateUtils.parseStringToCalendar(marketInfo.time);
            List<CommodityTradeTimeInfo> tradeTimeInfos = marketDataAnalysis.getSingleTradeTimeInfoBySW(c);

            // 获取交易日
            Global.tradeDay = DateUtils.getGMT8Calendar();

            // Without sessions no window can be built, so no request is sent.
            if (tradeTimeInfos == null || tradeTimeInfos.size() <= 0) {
                return false;
            }

            // 第二步 设置当前交易时间的相关信息
            // 获取交易时间
            if (Global.tradeDay != null) {
                // The window is anchored on the trading day, set just above to the current GMT+8
                // calendar.
                todayFrom = (Calendar) Global.tradeDay.clone();
            } else {
                todayFrom = DateUtils.getGMT8Calendar();
            }
            todayFrom.set(Calendar.HOUR_OF_DAY, 0);
            todayFrom.set(Calendar.MINUTE, 0);
            todayFrom.set(Calendar.SECOND, 0);
            todayFrom.set(Calendar.MILLISECOND, 0);
            // Session times are "HHmm" strings added to midnight, so "0900" gives +9 h and +0 min.
            // A string that cannot be parsed throws, is caught below, and the method returns
            // false.
            todayFrom.add(Calendar.HOUR_OF_DAY, Integer.parseInt(tradeTimeInfos.get(0).open.substring(0, 2)));
            todayFrom.add(Calendar.MINUTE, Integer.parseInt(tradeTimeInfos.get(0).open.substring(2, 4)));

            // Same open time applied to today's GMT+8 date, without the overnight or weekend
            // shifts that are applied to todayFrom.
            currTradeTimeFrom = DateUtils.getGMT8Calendar();
            currTradeTimeFrom.set(Calendar.HOUR_OF_DAY, 0);
            currTradeTimeFrom.set(Calendar.MINUTE, 0);
            currTradeTimeFrom.set(Calendar.SECOND, 0);
            currTradeTimeFrom.set(Calendar.MILLISECOND, 0);
            currTradeTimeFrom.add(Calendar.HOUR_OF_DAY, Integer.parseInt(tradeTimeInfos.get(0).open.substring(0, 2)));
            currTradeTimeFrom.add(Calendar.MINUTE, Integer.parseInt(tradeTimeInfos.get(0).open.substring(2, 4)));

            // Example for an overnight open of 2100 checked on Monday at 10:00. Monday 21:00 is
            // later than 10:10, so the start steps back to Sunday, then past Sunday (1) and
            // Saturday (7), and lands on Friday 21:00.
            if ("1".equals(tradeTimeInfos.get(0).isNextDay)) { // 若是隔日时间 判断是不是相差多一天
                Calendar now = Calendar.getInstance();
                now.add(Calendar.MINUTE, 10);
                if (todayFrom.compareTo(now) > 0) { // 开始时间大于当前时间 证明是前一天
                    todayFrom.add(Calendar.DAY_OF_MONTH, -1);
                    while ((todayFrom.get(Calendar.DAY_OF_WEEK) == 7 || todayFrom.get(Calendar.DAY_OF_WEEK) == 1)) {
                        todayFrom.add(Calendar.DAY_OF_MONTH, -1);
                    }
                }
            }

            todayTo = (Calendar) todayFrom.clone();
            todayTo.add(Calendar.DAY_OF_MONTH, 1);
            todayTo.add(Calendar.MINUTE, -1); // 多减一分钟
            // This set call replaces the date and time with todayFrom's calendar day at 00:00:00,
            // and the close of the last session is then added as HHmm.
            todayTo.set(todayFrom.get(Calendar.YEAR), todayFrom.get(Calendar.MONTH), todayFrom.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            todayTo.add(Calendar.HOUR_OF_DAY, Integer.parseInt(tradeTimeInfos.get(tradeTimeInfos.size() - 1).close.substring(0, 2)));
            todayTo.add(Calendar.MINUTE, Integer.parseInt(tradeTimeInfos.get(tradeTimeInfos.size() - 1).close.substring(2, 4)));
            // A close that is not after the open falls on the following day.
            if (todayTo.compareTo(todayFrom) <= 0) {
                // Example: open 2100 and close 0230 give day D 02:30, which is not after D 21:00,
                // so the end becomes D+1 02:30.
                todayTo.add(Calendar.DAY_OF_MONTH, 1);
            }

            if ("1".equals(tradeTimeInfos.get(0).isNextDay)) {
                // An overnight close that lands on Saturday or Sunday moves forward to Monday; a
                // start of Friday 21:00 with a 0230 close ends on Monday 02:30.
                while ((todayTo.get(Calendar.DAY_OF_WEEK) == 7 || todayTo.get(Calendar.DAY_OF_WEEK) == 1)) {
                    todayTo.add(Calendar.DAY_OF_MONTH, 1);
                }
            }

            // Minute-chart type with interval 0, matching the "0" interval stored by
            // savekLineTypeMap.
            String type = marketDataAnalysis.getKType(MarketConst.TIME, 0);

            int nowWeekDay = DateUtils.getWeekDay();
            // On weekends a day-session window moves back to Friday, while an overnight window
            // keeps the dates computed above.
            if (nowWeekDay == 7) { // 周六
                if (!"1".equals(tradeTimeInfos.get(0).isNextDay)) { // 不是隔夜
                    todayFrom.add(Calendar.DAY_OF_MONTH, -1);
                    todayTo.add(Calendar.DAY_OF_MONTH, -1);
                }
            } else if (nowWeekDay == 1) { // 周日
                if (!"1".equals(tradeTimeInfos.get(0).isNextDay)) { // 不是隔夜
                    todayFrom.add(Calendar.DAY_OF_MONTH, -2);
                    todayTo.add(Calendar.DAY_OF_MONTH, -2);
                }
            } else if (todayFrom.getTime().getTime() > new Date().getTime()) {
                // On weekdays the window moves back only when the open is more than 15 minutes
                // (900000 ms) ahead of the clock. Example: Monday 08:00 with a 0900–1500 session
                // is 60 minutes early, so the window becomes Friday 09:00–15:00.
                if (todayFrom.getTime().getTime() - new Date().getTime() > 15 * 60 * 1000) {
                    // 当前开始时间大于系统时间  往前推一天(周末 法定节假日 休市时间 此情况也有可能发生)
                    if (nowWeekDay == 2) { // 周一
                        if (!"1".equals(tradeTimeInfos.get(0).isNextDay)) { // 不是隔夜
                            todayFrom.add(Calendar.DAY_OF_MONTH, -3);
                            todayTo.add(Calendar.DAY_OF_MONTH, -3);
                        } else {
                            todayFrom.add(Calendar.DAY_OF_MONTH, -3);
                            todayTo.add(Calendar.DAY_OF_MONTH, -1);
                        }
                    } else if (nowWeekDay == 6) { // 周五
                        if (!"1".equals(tradeTimeInfos.get(0).isNextDay)) { // 不是隔夜
                            todayFrom.add(Calendar.DAY_OF_MONTH, -1);
                            todayTo.add(Calendar.DAY_OF_MONTH, -1);
                        } else {
                            todayFrom.add(Calendar.DAY_OF_MONTH, -1);
                            todayTo.add(Calendar.DAY_OF_MONTH, -3);
                        }
                    } else {
                        todayFrom.add(Calendar.DAY_OF_MONTH, -1);
                        todayTo.add(Calendar.DAY_OF_MONTH, -1);
                    }
                }
            }

            // This empties the map object that getRestTime may have handed out before the
            // reference is replaced by a newly built map.
            dicRestTime.clear();

            // 设置休市时间
            dicRestTime = marketDataAnalysis.createRestTime(tradeTimeInfos, todayFrom);

            LogUtils.e("MarketMinute sendMinuteLineMarketDataReq 开始时间" + DateUtils.parseCalendarToString(todayFrom));
            LogUtils.e("MarketMinute sendMinuteLineMarketDataReq 结束时间" + DateUtils.parseCalendarToString(todayTo));

            String startTimehistory = null;

            // Cached bars are found by exchange+contract key, and isPeriod throws them away to
            // force a full reload.
            List<List<MarketDataForAly>> minuteLineDataList = getMinuteLineDataMap(exchangeNO + contractNo);
            if (isPeriod && minuteLineDataList != null && minuteLineDataList.size() > 0) {
                minuteLineDataList.clear();
            }

            // With no cache the start time stays null and only the end time bounds the request.
            if (minuteLineDataList == null || minuteLineDataList.isEmpty()) {
                Calendar startCalendar = (Calendar) todayFrom.clone();

                // 计算startTime
                startTimehistory = null;
            } else {
                // 再次发送数据 一定要加上
                List<MarketDataForAly> recentList = minuteLineDataList.get(minuteLineDataList.size() - 1);
                // The first bar of the newest cached day shows which window the cache belongs to;
                // if that bar is before todayFrom, the cache is dropped.
                MarketDataForAly data = recentList.get(0);
                Calendar startCalendar;
                if (data.marketTime.compareTo(todayFrom) < 0) {
                    // 保存的数据已经过期  此种情况下 要把过期时间以前的数据全部销尽了
                    startCalendar = (Calendar) todayFrom.clone();
                    startTimehistory = null;
                    minuteLineDataList.clear();
                } else {
                    // When the cache is reused (isAdd false), the chart is told to draw it at once
                    // before the fetch. The request restarts reqCount bars back, or 1 bar when
                    // isAdd, so those bars are fetched again. Example: with 120 bars and isAdd,
                    // the start is bar index 119, the last bar.
                    if (recentList.size() > 1) {
                        int cnt = recentList.size();
                        if (!isAdd) {
                            LogUtils.e("MarketMinute----------sendMinuteLineMarketDataReq----------has historylist notify timesview update");

                            chartsDateFeed.getAddMarketMessageID();
                            savekLineTypeMap(exchangeNO, commodityNO, contractNo);
                            chartsDateFeed.notifyTimesUpdate();
                        }

                        int reqCount = marketDataAnalysis.getReqCountByKType(MarketConst.TIME, cnt);
                        int n = isAdd ? 1 : reqCount;
                        startTimehistory = DateUtils.parseCalendarToString(recentList.get(cnt - n).marketTime);
                    } else {
                        // A single cached bar is fetched again from its own time.
                        startTimehistory = DateUtils.parseCalendarToString(data.marketTime);
                    }
                }
            }

            // 计算endTime
            String endTime = DateUtils.parseCalendarToString(todayTo);

            LogUtils.e("MarketMinute----------startTime = " + startTimehistory + " endTime = " + endTime);


            // hasReceiveTimeBase is reset before the send, so marketDataNotify ignores quotes
            // while it stays false. The KLineInfo is saved under the message ID read after the
            // send.
            if (chartsDateFeed.isConnected()) {
                //   保存当前连接所需要的行情的相关信息
                Global.hasReceiveTimeBase = false;
                chartsDateFeed.sendKlineMarketDataReq(exchangeNO, commodityNO, contractNo, type, startTimehistory, endTime, 0);
                savekLineTypeMap(exchangeNO, commodityNO, contractNo);
                return true;
            } else {
                LogUtils.e("MarketMinute sendMinuteLineMarketDataReq chartsDateFeed is not Connected");
            }
        } catch (Exception e) {
            // Any failure, such as an unparseable session time, ends the request with false; a
            // disconnected feed also gives false, after the log call.
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public void requestOnceChart() {
        // Rebuilds the last request from its stored KLineInfo as a normal top-up (isAdd and
        // isPeriod false), using the Context of the last request.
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
    public void chartsDataNotify(MessageInfo println) {
        // Responses whose message ID has no stored request are ignored.
        KLineInfo kLineInfo = kLineTypeMap.get(println.msgID);
        if (kLineInfo == null) {
            return;
        }

        List<String> messages = marketDataAnalysis.convertMarketData2StringArray(println.msgDetail);
        if (messages == null || messages.isEmpty()) {
            return;
        }

        List<List<MarketDataForAly>> minuteLineDataList = getMinuteLineDataMap(kLineInfo.exChangeNo + kLineInfo.contactNo);
        if (minuteLineDataList == null || minuteLineDataList.isEmpty()) {
            // First fill: each message becomes one list of bars. Trailing bars after timeTo are
            // dropped, then trailing zero-volume bars, and lists left empty are skipped. Example:
            // volumes [5, 3, 0, 0] become [5, 3], while a zero between non-zero bars stays.
            List<List<MarketDataForAly>> allList = new ArrayList<List<MarketDataForAly>>();
            for (String message : messages) {
                List<MarketDataForAly> dataList = marketDataAnalysis.convertMarketDataFromMessage(message, kLineInfo.klineType);

                // 去掉末尾晚于结束时间的数据
                if (dataList.size() > 0) {
                    for (int index = dataList.size() - 1; index >= 0; index--) {
                        if (dataList.get(index).marketTime.compareTo(kLineInfo.timeTo) > 0) {
                            dataList.remove(index);
                        } else {
                            break;
                        }
                    }
                }

                // 去掉末尾成交量为0的数据
                if (dataList.size() > 0) {
                    for (int index = dataList.size() - 1; index >= 0; index--) {
                        if (dataList.get(index).tradeVol == 0) {
                            dataList.remove(index);
                        } else {
                            break;
                        }
                    }
                }

                if (dataList.size() > 0) {
                    allList.add(dataList);
                }
            }

            if (allList.isEmpty()) {
                return;
            } else {
                minuteLineDataMap.put(kLineInfo.exChangeNo + kLineInfo.contactNo, allList);
                this.recentList = allList.get(allList.size() - 1);
            }
        } else {
            // Top-up: only the first message is used. Cached bars at or after the first new bar's
            // time are removed from the end and the new bars are appended. Example: cached
            // 09:00–09:05 with new bars from 09:04 drops 09:05 and 09:04 and then appends. The
            // trimming used on the first fill is not applied here.
            this.recentList = minuteLineDataList.get(minuteLineDataList.size() - 1);
            // Locks the same list that marketDataNotify changes, so the tail is not swapped while
            // a quote is being applied.
            synchronized (recentList) {
                List<MarketDataForAly> dataList = marketDataAnalysis.convertMarketDataFromMessage(messages.get(0), kLineInfo.klineType);
                if (dataList == null || dataList.isEmpty()) {
                    return;
                }
                Calendar time = dataList.get(0).marketTime;
                for (int i = recentList.size() - 1; i >= 0; i--) {
                    Calendar c = recentList.get(i).marketTime;
                    if (time.compareTo(c) <= 0) {
                        recentList.remove(i);
                    } else {
                        break;
                    }
                }
                recentList.addAll(dataList);
            }
        }
    }

    /**
     * 用推送的行情更新分时的最后一根数据，行情时间超过最后一根数据时重新请求分时
     *
     * @param marketInfo
     */
    @Override
    public boolean marketDataNotify(MarketInfo marketInfo) {
        try {
            if (recentList == null || recentList.isEmpty()) {
                return false;
            }
            if (!Global.hasReceiveTimeBase) {
                return false;
            }

            // A quote is used only if it belongs to the contract of the current request, with a
            // main continuous contract resolved to its real code; a null quote is looked up in
            // Global.contractMarketMap.
            KLineInfo kLineInfo = kLineTypeMap.get(chartsDateFeed.getMarketMessageID());
            if (kLineInfo == null) {
                return false;
            }

            String contractNo = kLineInfo.contactNo;
            // 如果是主连 合约代码 需要调用接口拿
            if (MarketUtils.isMainContract(kLineInfo.contactNo)) {
                contractNo = MarketUtils.getMainContractCode(kLineInfo.exChangeNo + kLineInfo.contactNo);
            }
            if (CommonUtils.isEmpty(contractNo)) {
                return false;
            }
            if (marketInfo == null) {
                marketInfo = Global.contractMarketMap.get(kLineInfo.exChangeNo + contractNo);
            }
            if (marketInfo == null) {
                return false;
            }
            if (!(contractNo.equals(marketInfo.code))) {
                return false;
            }

            // 当前价为空或为0 则直接返回
            if (CommonUtils.isEmpty(marketInfo.currPrice) || Double.parseDouble(marketInfo.currPrice) == 0) {
                return false;
            }

            // 与前一条数据做对比  与上一个数据相同  则直接返回
            if (marketInfo.code.equals(prevMarketlInfo.code) && marketInfo.currPrice.equals(prevMarketlInfo.currPrice)
                    && marketInfo.filledNum.equals(prevMarketlInfo.filledNum)) {
                return false;
            }

            // The previous quote is updated before the baseline checks, so even a quote that only
            // sets the baseline counts for duplicate detection.
            prevMarketlInfo = marketInfo;

            if (lastMarketlInfo == null) {
                lastMarketlInfo = marketInfo;
                return false;
            }


            // A quote for another contract replaces the baseline instead of being diffed against
            // it.
            if (!(marketInfo.code.equals(lastMarketlInfo.code))) {
                lastMarketlInfo = marketInfo;
                return false;
            }

            if (lastMarketlInfo == null) {
                return false;
            }

            synchronized (lastMarketlInfo) {
                // filledNum is a running total, so the bar gets the difference: a last total of
                // 1200 and a current total of 1250 add 50 to the last bar; an empty current total
                // adds 0.
                int lastVol = CommonUtils.isEmpty(lastMarketlInfo.filledNum) ? 0 : Integer.parseInt(lastMarketlInfo.filledNum); //上一条行情数据的总成交量
                int currentVol = CommonUtils.isEmpty(marketInfo.filledNum) ? 0 : Integer.parseInt(marketInfo.filledNum); // 当前行情数据中的总成交量
                int vol = CommonUtils.isEmpty(marketInfo.filledNum) ? 0 : currentVol - lastVol; // 差值

                MarketDataForAly lastData = recentList.get(recentList.size() - 1);
                Calendar curr = DateUtils.parseStringToCalendar(marketInfo.time);
                // A quote later than the last bar starts a top-up request with isAdd true,
                // throttled to one every 10 seconds, and leaves the bar as it is.
                if (curr.compareTo(lastData.marketTime) > 0) {
                    // 当前推包数据大于最后一条数据  则重新发送分时请求
                    if (System.currentTimeMillis() - lastTime > 10 * 1000) {
                        sendMinuteLineMarketDataReq(mContext, kLineInfo.exChangeNo, kLineInfo.commodityNo, kLineInfo.contactNo, true, false);
                        lastTime = System.currentTimeMillis();
                    }
                } else {
                    if (Global.hasReceiveTimeBase) {

                        // Otherwise the quote price extends the last bar's high or low, becomes
                        // its close, and the volume difference is added to its volume.
                        if (CommonUtils.getFloat(marketInfo.currPrice) > lastData.high) {
                            lastData.high = CommonUtils.getFloat(marketInfo.currPrice);
                        }
                        if (CommonUtils.getFloat(marketInfo.currPrice) < lastData.low) {
                            lastData.low = CommonUtils.getFloat(marketInfo.currPrice);
                        }
                        lastData.close = CommonUtils.getFloat(marketInfo.currPrice);
                        lastData.tradeVol += vol;
                    }
                }
                // The baseline moves forward in both branches, so a quote that starts a re-request
                // does not have its volume difference added to any bar here.
                lastMarketlInfo = marketInfo;
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取交易分钟数
     *
     * @param contractNo
     * @return ;
     */
    public int getTraderMinuteCount(String contractNo) {
        if (dicRestTime == null) {
            return 0;
        }
        // Needs a stored request, because the window is read from its KLineInfo and not from
        // todayFrom and todayTo.
        KLineInfo kLineInfo = kLineTypeMap.get(chartsDateFeed.getMarketMessageID());
        if (kLineInfo == null) {
            return 0;
        }

        // 获取休市分钟数
        ArrayList<Calendar> dicBegin = dicRestTime.get(1);
        ArrayList<Calendar> dicEnd = dicRestTime.get(2);

        int restCount = dicBegin != null ? dicBegin.size() : 0;
        double restTime = 0;
        for (int i = 0; i < restCount; i++) {
            Calendar calendarBegin = dicBegin.get(i);
            Calendar calendarEnd = dicEnd.get(i);
            double startSeconds = calendarBegin.getTimeInMillis();
            double endSeconds = calendarEnd.getTimeInMillis();
            restTime += (endSeconds - startSeconds) / 1000.0 / 60.0;
        }

        double startSeconds = kLineInfo.timeTo.getTimeInMillis();
        double endSeconds = kLineInfo.timeFrom.getTimeInMillis();
        // Example: a 09:00–15:00 window with 10:15–10:30 and 11:30–13:30 breaks gives 360 − 15 −
        // 120 = 225 minutes, and the added 1 counts both end minutes, giving 226.
        double minuteCount = (startSeconds - endSeconds) / 1000.0 / 60 - restTime;

        return (int) minuteCount + 1;

    }

    /**
     * 获取早上的起始市场时间 全部使用当天0点 + 时间来判断
     *
     * @return ;
     */
    public Calendar getStartTime() {
        // Returns the current object, which the next request replaces with a new Calendar.
        return todayFrom;
    }

    /**
     * 获取接口结束时间  全部使用当天0点 + 时间来判断
     *
     * @return ;
     */
    public Calendar getEndTime() {
        return todayTo;
    }

    /**
     * 获取当前交易时间  仅仅是初始时间 忽略了隔日交易 其他以todayFrom 和 todayTo 为准
     *
     * @return ;
     */
    public Calendar getCurrTradeTime() {
        return currTradeTimeFrom;
    }

    /**
     * 获取休市 交易时间的分割点
     *
     * @return ;
     */
    public HashMap<Integer, ArrayList<Calendar>> getRestTime() {
        return dicRestTime;
    }


    /**
     * @param contractKey 交易所+合约号
     */
    public List<List<MarketDataForAly>> getMinuteLineDataMap(String contractKey) {
        // Gives null both when nothing is cached and when the key is missing, and callers treat
        // both the same way.
        if (minuteLineDataMap == null || minuteLineDataMap.size() == 0) {
            return null;
        }

        return minuteLineDataMap.get(contractKey);
    }

    private void savekLineTypeMap(String exChangeNo, String commodityNo, String contactNo) {
        KLineInfo info = new KLineInfo();
        info.exChangeNo = exChangeNo;
        info.commodityNo = commodityNo;
        info.contactNo = contactNo;
        info.klineType = MarketConst.TIME;
        info.klineIneterval = "0";
        // The KLineInfo holds references to this request's Calendars; each request builds new
        // ones, so earlier entries keep their own window.
        info.timeFrom = todayFrom;
        info.timeTo = todayTo;
        kLineTypeMap.put(chartsDateFeed.getMarketMessageID(), info);
    }

    /**
     * 发送成交明细请求
     */
    public void sendFutureTransactDetail(String exChangeNo, String commodityNo) {
        chartsDateFeed.doreqFutureDealDetail(exChangeNo, commodityNo);
    }

    @Override
    public void transactionDetailNotify(MessageInfo lastMessage) {
        // 清空上一次合约成交明细
        Global.transactionList.clear();

        LogUtils.i("updateFillDetailUI..999..." + lastMessage.MyToString());

        String detail = lastMessage.msgDetail;
        String[] detail_Arry = detail.split(";");
        for (String str : detail_Arry) {
            TransactionDetailInfo tinfo = new TransactionDetailInfo();
            tinfo.MyReadString(str);
            tinfo.setOldClose(MarketMinute.this.getOldClose());

            Global.transactionList.add(tinfo);
        }
    }
}
