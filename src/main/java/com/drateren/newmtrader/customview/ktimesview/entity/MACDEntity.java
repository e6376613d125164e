package com.drateren.newmtrader.customview.ktimesview.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MACD(12,26,9) of a candle list (newest first). Computed from the oldest candle on:
 * EMA(n) = (2 * close + (n - 1) * EMA(n)') / (n + 1), both EMAs starting at the first close;
 * DIF = EMA12 - EMA26; DEA = (2 * DIF + 8 * DEA') / 10 starting at 0; MACD = 2 * (DIF - DEA).
 * The three lists have one value per candle, in the candles' order.
 */
public class MACDEntity {

    private static final int SHORT = 12;
    private static final int LONG = 26;
    private static final int MID = 9;

    private final List<Double> DIF = new ArrayList<>();
    private final List<Double> DEA = new ArrayList<>();
    private final List<Double> MACD = new ArrayList<>();

    public MACDEntity(List<OHLCEntity> ohlc) {
        if (ohlc == null || ohlc.isEmpty()) {
            return;
        }
        double emaShort = 0;
        double emaLong = 0;
        double dea = 0;
        for (int i = ohlc.size() - 1; i >= 0; i--) {
            double close = ohlc.get(i).getClose();
            if (i == ohlc.size() - 1) {
                emaShort = close;
                emaLong = close;
            } else {
                emaShort = (2 * close + (SHORT - 1) * emaShort) / (SHORT + 1);
                emaLong = (2 * close + (LONG - 1) * emaLong) / (LONG + 1);
            }
            double dif = emaShort - emaLong;
            dea = (2 * dif + (MID - 1) * dea) / (MID + 1);
            DIF.add(dif);
            DEA.add(dea);
            MACD.add(2 * (dif - dea));
        }
        // Built oldest first; turned to the candles' newest-first order.
        Collections.reverse(DIF);
        Collections.reverse(DEA);
        Collections.reverse(MACD);
    }

    public List<Double> getDIF() {
        return DIF;
    }

    public List<Double> getDEA() {
        return DEA;
    }

    public List<Double> getMACD() {
        return MACD;
    }
}
