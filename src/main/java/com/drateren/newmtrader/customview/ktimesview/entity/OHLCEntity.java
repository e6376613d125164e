package com.drateren.newmtrader.customview.ktimesview.entity;

import java.util.Calendar;

/**
 * One K-line candle: open, high, low, close, traded volume and the bar time. Lists of candles
 * run newest first (index 0 is the latest bar).
 */
public class OHLCEntity {

    private final double open;
    private final double high;
    private final double low;
    private final double close;
    private final double tradeVol;
    private final Calendar date;

    public OHLCEntity(double open, double high, double low, double close, double tradeVol, Calendar date) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.tradeVol = tradeVol;
        this.date = date;
    }

    public double getOpen() {
        return open;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }

    public double getTradeVol() {
        return tradeVol;
    }

    public Calendar getDate() {
        return date;
    }
}
