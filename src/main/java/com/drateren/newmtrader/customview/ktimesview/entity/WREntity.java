package com.drateren.newmtrader.customview.ktimesview.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Williams %R WR(14) of a candle list (newest first): (highest high - close) / (highest high -
 * lowest low) * 100 over the candle and the 13 before it, 0 at the top of the range and 100 at
 * the bottom (50 when the range is 0). The list is in the candles' order; the 13 oldest candles
 * have no full window, no value, and the list is that much shorter.
 */
public class WREntity {

    private static final int N = 14;

    private final List<Double> WR = new ArrayList<>();

    public WREntity(List<OHLCEntity> ohlc) {
        if (ohlc == null) {
            return;
        }
        for (int i = 0; i + N - 1 < ohlc.size(); i++) {
            double highest = ohlc.get(i).getHigh();
            double lowest = ohlc.get(i).getLow();
            for (int j = i + 1; j <= i + N - 1; j++) {
                highest = Math.max(highest, ohlc.get(j).getHigh());
                lowest = Math.min(lowest, ohlc.get(j).getLow());
            }
            WR.add(highest == lowest ? 50 : (highest - ohlc.get(i).getClose()) / (highest - lowest) * 100);
        }
    }

    public List<Double> getWR() {
        return WR;
    }
}
