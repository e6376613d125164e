/*
 * Holds one time-share point as final fields set once by the constructor. The two Calendar objects
 * are kept as passed, not copied, so a caller changing them afterwards changes this point too.
 */
package com.drateren.newmtrader.customview.ktimesview.entity;

import java.util.Calendar;

/**
 * One time-share point: the minute's prices and volume, its time, the average price so far and
 * the trading day it belongs to.
 */
public class TimesEntity {

    private final float open;
    private final float high;
    private final float low;
    private final float close;
    private final float tradeVol;
    private final Calendar date;
    /**
     * Supplied by the caller; this class neither computes it nor checks it against the closes.
     */
    private final float avgPrice;
    /**
     * Passed separately from date, so the trading day is never derived here from the point's clock
     * time.
     */
    private final Calendar tradeDay;

    public TimesEntity(float open, float high, float low, float close, float tradeVol, Calendar date,
                       float avgPrice, Calendar tradeDay) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.tradeVol = tradeVol;
        this.date = date;
        this.avgPrice = avgPrice;
        this.tradeDay = tradeDay;
    }

    public float getClose() {
        return close;
    }

    public float getTradeVol() {
        return tradeVol;
    }

    public Calendar getDate() {
        return date;
    }

    public float getAvgPrice() {
        return avgPrice;
    }

    public Calendar getTradeDay() {
        return tradeDay;
    }
}
