package com.drateren.newmtrader.customview.ktimesview.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RSI(6,12,24) of a candle list (newest first), Wilder's method: the first value of RSI(n) comes
 * at the n-th close-to-close change, from the mean gain and mean loss of those n changes; after
 * that each mean moves as mean = (mean' * (n - 1) + change) / n. RSI = 100 * gain / (gain + loss),
 * 50 when both are 0. Each list is in the candles' order, so index i belongs to candle i; the n
 * oldest candles have no value and the list is that much shorter.
 */
public class RSIEntity {

    private static final int N1 = 6;
    private static final int N2 = 12;
    private static final int N3 = 24;

    private final List<Double> RSI1;
    private final List<Double> RSI2;
    private final List<Double> RSI3;

    public RSIEntity(List<OHLCEntity> ohlc) {
        RSI1 = rsi(ohlc, N1);
        RSI2 = rsi(ohlc, N2);
        RSI3 = rsi(ohlc, N3);
    }

    private static List<Double> rsi(List<OHLCEntity> ohlc, int n) {
        List<Double> values = new ArrayList<>();
        if (ohlc == null || ohlc.size() <= n) {
            return values;
        }
        double gain = 0;
        double loss = 0;
        int oldest = ohlc.size() - 1;
        // change c is close(c) - close(c - 1), counted in time order from the oldest candle.
        for (int c = 1; c <= oldest; c++) {
            double change = ohlc.get(oldest - c).getClose() - ohlc.get(oldest - c + 1).getClose();
            double up = Math.max(change, 0);
            double down = Math.max(-change, 0);
            if (c <= n) {
                gain += up / n;
                loss += down / n;
                if (c < n) {
                    continue;
                }
            } else {
                gain = (gain * (n - 1) + up) / n;
                loss = (loss * (n - 1) + down) / n;
            }
            values.add(gain + loss == 0 ? 50 : 100 * gain / (gain + loss));
        }
        Collections.reverse(values);
        return values;
    }

    public List<Double> getRSI1() {
        return RSI1;
    }

    public List<Double> getRSI2() {
        return RSI2;
    }

    public List<Double> getRSI3() {
        return RSI3;
    }
}
