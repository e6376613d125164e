package com.drateren.newmtrader.socketserver.chart;

import com.drateren.beans.MarketConst;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 绘图数据解析：把绘图服务器的数据解析成K线/分时，并计算品种的交易时间。
 *
 * Request type codes (the TYPE field of a chart request, from getKType(cycle, interval)):
 *   TIME, DAYS_TIME -> "F1" (one-minute time-share)
 *   MIN01 ... MIN240 -> "M" + minutes per bar ("M1", "M3", "M5", "M10", "M15", "M30", "M60",
 *                       "M120", "M180", "M240")
 *   DAY -> "D1", WEEK -> "W1", MONTH -> "MN1"
 *   any cycle with interval > 0 -> "X" + interval (custom bars of that many minutes)
 *
 * Chart payload (MessageInfo.msgDetail of a data reply, ASCII, no '@' or '^'):
 *   payload = message *( "|" message )
 *   message = [ header "#" ] [ bar *( ";" bar ) ]
 *   header  = tradeDay "," indexFlag      tradeDay yyyyMMdd (DateUtils.parseStringToCalendarForChart,
 *                                         may be empty), indexFlag "1" = the contract is an index,
 *                                         "0" or empty = not
 *   bar     = time "," open "," high "," low "," close "," volume
 *   time    = "yyyy-MM-dd HH:mm:ss" Beijing time (DateUtils.parseStringToCalendar, the layout of
 *             quote times), the END of the bar's period (a 1-minute bar covering 09:30-09:31 is
 *             "... 09:31:00"); D1 bars: the trading day at its last session close; W1/MN1 bars:
 *             the last day of the week/month at 23:59:00
 *   prices and volume are decimal numbers ("3521.5", "120"); bars are oldest first.
 * A time-share reply ("F1") carries one message per trading day, oldest day first, each with a
 * header (the trading day a night-session point belongs to); with a start time it carries only the
 * newest day. A K-line reply is one message (with a header ",1#" when the contract is an index).
 * An empty payload means no bars. A bar's tradeDay is its message's header day, else the bar's own
 * date; getIsIndex() reports the flag of the last message decoded.
 *
 * Trading sessions: CommodityTradeTimeInfo.summerType 0 = all year, 1 = summer time only,
 * 2 = winter (standard) time only. A date is in summer time when a DstInfo row of the exchange for
 * that year has summerFrom <= date <= summerTo (dates in DateUtils.parseStringToCalendarForChart
 * format); otherwise winter. Of the rows still valid on the date (expireDate empty or not before
 * it) the ones with the earliest expireDate are used, in table order.
 */
public class MarketDataAnalysis {

    private static final int SUMMER = 1;
    private static final int WINTER = 2;
    /** 重新请求时覆盖最近多少分钟的数据 */
    private static final int REREQ_MINUTES = 10;

    private ArrayList<DstInfo> singleDstInfo = new ArrayList<>();
    private ArrayList<CommodityTradeTimeInfo> singleTradeTime = new ArrayList<>();
    /** 周期 -> 每根K线的分钟数 */
    private HashMap<String, Integer> interVals = new HashMap<>();
    private boolean isIndex = false;

    /**
     * 建立周期对应的分钟数表
     */
    public void createInterVals() {
        interVals.clear();
        interVals.put(MarketConst.TIME, 1);
        interVals.put(MarketConst.DAYS_TIME, 1);
        interVals.put(MarketConst.MIN01, 1);
        interVals.put(MarketConst.MIN03, 3);
        interVals.put(MarketConst.MIN05, 5);
        interVals.put(MarketConst.MIN10, 10);
        interVals.put(MarketConst.MIN15, 15);
        interVals.put(MarketConst.MIN30, 30);
        interVals.put(MarketConst.MIN60, 60);
        interVals.put(MarketConst.MIN120, 120);
        interVals.put(MarketConst.MIN180, 180);
        interVals.put(MarketConst.MIN240, 240);
        interVals.put(MarketConst.DAY, 24 * 60);
        interVals.put(MarketConst.WEEK, 7 * 24 * 60);
        interVals.put(MarketConst.MONTH, 30 * 24 * 60);
    }

    private int getInterVal(String cycle) {
        if (interVals.isEmpty()) {
            createInterVals();
        }
        Integer minutes = cycle == null ? null : interVals.get(cycle);
        return minutes == null ? 0 : minutes;
    }

    /**
     * 周期转换为服务器的K线类型
     *
     * @param cycle    app的周期（MarketConst）
     * @param interval 自定义分钟数，0 为不自定义
     */
    public String getKType(String cycle, int interval) {
        if (interval > 0) {
            return "X" + interval;
        }
        if (MarketConst.TIME.equals(cycle) || MarketConst.DAYS_TIME.equals(cycle)) {
            return "F1";
        }
        if (MarketConst.WEEK.equals(cycle)) {
            return "W1";
        }
        if (MarketConst.MONTH.equals(cycle)) {
            return "MN1";
        }
        int minutes = getInterVal(cycle);
        if (minutes > 0 && minutes < 24 * 60) {
            return "M" + minutes;
        }
        if (!MarketConst.DAY.equals(cycle)) {
            LogUtils.e("MarketDataAnalysis getKType unknown cycle " + cycle + ", using day bars");
        }
        return "D1";
    }

    /**
     * 已有数据时需要重新请求的条数：覆盖最近 REREQ_MINUTES 分钟，至少1条，至多已有条数
     */
    public int getReqCountByKType(String cycle, int count) {
        int minutes = getInterVal(cycle);
        int req = minutes <= 0 ? 1 : (REREQ_MINUTES + minutes - 1) / minutes;
        return Math.max(1, Math.min(req, count));
    }

    public boolean getIsIndex() {
        return isIndex;
    }

    /**
     * 把返回数据拆成单条消息（分时为每个交易日一条）
     */
    public List<String> convertMarketData2StringArray(String msgDetail) {
        List<String> messages = new ArrayList<>();
        if (msgDetail == null) {
            return messages;
        }
        for (String message : msgDetail.split("\\|")) {
            if (message.trim().length() > 0) {
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * 解析单条消息为数据列表
     */
    public List<MarketDataForAly> convertMarketDataFromMessage(String message, String klineType) {
        List<MarketDataForAly> list = new ArrayList<>();
        readMessage(message, list);
        return list;
    }

    /**
     * 解析K线返回数据，时间从早到晚
     */
    public LinkedList<MarketDataForAly> convertMarketDataFromMessageLinkedList(String msgDetail, String klineType) {
        LinkedList<MarketDataForAly> list = new LinkedList<>();
        for (String message : convertMarketData2StringArray(msgDetail)) {
            readMessage(message, list);
        }
        return list;
    }

    private void readMessage(String message, List<MarketDataForAly> list) {
        isIndex = false;
        if (message == null) {
            return;
        }
        Calendar tradeDay = null;
        String bars = message;
        int headEnd = message.indexOf('#');
        if (headEnd >= 0) {
            String[] head = message.substring(0, headEnd).split(",", -1);
            tradeDay = DateUtils.parseStringToCalendarForChart(head[0]);
            isIndex = head.length > 1 && "1".equals(head[1].trim());
            bars = message.substring(headEnd + 1);
        }
        for (String bar : bars.split(";")) {
            String[] fields = bar.split(",", -1);
            if (fields.length < 6) {
                continue;
            }
            MarketDataForAly data = new MarketDataForAly();
            data.marketTime = DateUtils.parseStringToCalendar(fields[0]);
            if (data.marketTime == null) {
                LogUtils.e("MarketDataAnalysis bad bar time: " + bar);
                continue;
            }
            try {
                data.open = Float.parseFloat(fields[1].trim());
                data.high = Float.parseFloat(fields[2].trim());
                data.low = Float.parseFloat(fields[3].trim());
                data.close = Float.parseFloat(fields[4].trim());
                data.tradeVol = Float.parseFloat(fields[5].trim());
            } catch (NumberFormatException e) {
                LogUtils.e("MarketDataAnalysis bad bar: " + bar);
                continue;
            }
            data.tradeDay = tradeDay != null ? (Calendar) tradeDay.clone() : startOfDay(data.marketTime);
            list.add(data);
        }
    }

    private static Calendar startOfDay(Calendar time) {
        Calendar day = (Calendar) time.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * 设置当前品种所在交易所的冬夏令时
     */
    public void setSingeDstInfo(String exchangeNo, String commodityNo, ArrayList<DstInfo> lstDstInfo) {
        singleDstInfo.clear();
        if (lstDstInfo == null) {
            return;
        }
        for (DstInfo info : lstDstInfo) {
            if (info.exchangeCode != null && (info.exchangeCode.equals(exchangeNo) || info.exchangeCode.equals(commodityNo))) {
                singleDstInfo.add(info);
            }
        }
    }

    /**
     * 设置当前品种的交易时间
     */
    public void setSingeTradeTime(String commodityNo, ArrayList<CommodityTradeTimeInfo> lstTradeTimeInfo) {
        singleTradeTime.clear();
        if (lstTradeTimeInfo == null) {
            return;
        }
        for (CommodityTradeTimeInfo info : lstTradeTimeInfo) {
            if (info.commodityNo != null && info.commodityNo.equals(commodityNo)) {
                singleTradeTime.add(info);
            }
        }
    }

    private boolean isSummer(Calendar day) {
        String year = String.valueOf(day.get(Calendar.YEAR));
        for (DstInfo info : singleDstInfo) {
            if (!year.equals(info.year)) {
                continue;
            }
            Calendar from = DateUtils.parseStringToCalendarForChart(info.summerFrom);
            Calendar to = DateUtils.parseStringToCalendarForChart(info.summerTo);
            if (from != null && to != null && !day.before(startOfDay(from)) && !day.after(startOfDay(to))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据冬夏令时获取该日期的交易时间段
     */
    public List<CommodityTradeTimeInfo> getSingleTradeTimeInfoBySW(Calendar calendar) {
        Calendar day = startOfDay(calendar);
        int season = isSummer(day) ? SUMMER : WINTER;
        List<CommodityTradeTimeInfo> valid = new ArrayList<>();
        Calendar firstExpire = null;
        for (CommodityTradeTimeInfo info : singleTradeTime) {
            if (info.summerType != 0 && info.summerType != season) {
                continue;
            }
            if (info.expireDate != null && startOfDay(info.expireDate).before(day)) {
                continue;
            }
            valid.add(info);
            if (info.expireDate != null && (firstExpire == null || info.expireDate.before(firstExpire))) {
                firstExpire = info.expireDate;
            }
        }
        List<CommodityTradeTimeInfo> result = new ArrayList<>();
        for (CommodityTradeTimeInfo info : valid) {
            if (firstExpire == null || (info.expireDate != null && info.expireDate.compareTo(firstExpire) == 0)) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * 计算休市时间：key 1 为各休市开始时间，key 2 为对应的休市结束时间
     *
     * @param tradeTimeInfos 交易时间段，按交易顺序
     * @param dayStart       第一段的开盘时间
     */
    public HashMap<Integer, ArrayList<Calendar>> createRestTime(List<CommodityTradeTimeInfo> tradeTimeInfos, Calendar dayStart) {
        HashMap<Integer, ArrayList<Calendar>> restTime = new HashMap<>();
        ArrayList<Calendar> begins = new ArrayList<>();
        ArrayList<Calendar> ends = new ArrayList<>();
        restTime.put(1, begins);
        restTime.put(2, ends);
        if (tradeTimeInfos == null || dayStart == null) {
            return restTime;
        }
        Calendar cursor = dayStart;
        Calendar lastClose = null;
        for (CommodityTradeTimeInfo info : tradeTimeInfos) {
            Calendar open = nextTime(cursor, info.open);
            Calendar close = nextTime(open, info.close);
            if (lastClose != null && open.after(lastClose)) {
                begins.add(lastClose);
                ends.add(open);
            }
            lastClose = close;
            cursor = close;
        }
        return restTime;
    }

    /**
     * 不早于 from 的第一个 HHmm 时刻
     */
    private static Calendar nextTime(Calendar from, String hhmm) {
        Calendar c = (Calendar) from.clone();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(2, 4)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.before(from)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c;
    }
}
