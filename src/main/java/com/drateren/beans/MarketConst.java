package com.drateren.beans;

/**
 * Quote and chart constants.
 * Chart cycles (Global.gKlineCycle / gTimeCycle) are numeric strings: 2 or below are time-share
 * modes, above 2 K-line periods; 14 and above are the types whose "load older" request asks for
 * one year of bars. The K-line "more" list uses ANY_DAYS + its row index (20..29), which meets
 * no other cycle.
 * Chart message ids (MessageInfo.msgID, echoed by the server): DST_INFO, TRADE_TIME_INFO,
 * TRADE_DAY, TRANSACTION_DETAIL ("T"); K-line requests use a numeric counter, so none of these is
 * a plain number.
 * Data requests put SEND_MESSAGE_TT + "start,end" in MessageInfo.insertTime.
 */
public class MarketConst {

    public static final String TIME = "1";
    public static final String DAYS_TIME = "2";
    public static final String MIN01 = "3";
    public static final String MIN03 = "4";
    public static final String MIN05 = "5";
    public static final String MIN10 = "6";
    public static final String MIN15 = "7";
    public static final String MIN30 = "8";
    public static final String MIN60 = "9";
    public static final String MIN120 = "10";
    public static final String MIN180 = "11";
    public static final String MIN240 = "12";
    public static final String DAY = "14";
    public static final String WEEK = "15";
    public static final String MONTH = "16";
    public static final String ANY_DAYS = "20";

    public static final String DST_INFO = "DSTINFO";
    public static final String TRADE_TIME_INFO = "TRADETIME";
    public static final String TRADE_DAY = "TRADEDAY";
    public static final String TRANSACTION_DETAIL = "T";

    public static final String SEND_MESSAGE_TT = "TT";
}
