package com.drateren.newmtrader.socketserver.chart;

import java.util.Calendar;

/**
 * One chart bar or time-share point, decoded by MarketDataAnalysis. marketTime is the end of the
 * bar's period; close, high, low and tradeVol are patched in place from live quotes.
 */
public class MarketDataForAly {
    public Calendar marketTime;  // 时间（周期结束时刻）
    public float open;
    public float high;
    public float low;
    public float close;
    public float tradeVol;       // 成交量
    public Calendar tradeDay;    // 交易日（0点）
}
