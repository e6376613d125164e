package com.drateren.newmtrader.customview.ktimesview.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * KDJ(9,3,3) of a candle list (newest first). For each candle, from the oldest on:
 * RSV = (close - lowest low) / (highest high - lowest low) * 100 over the last 9 candles (fewer
 * at the start; 50 when the range is 0), K = 2/3 K' + 1/3 RSV, D = 2/3 D' + 1/3 K with K and D
 * starting at 50, J = 3K - 2D. One value per candle, in the candles' order.
 */
public class KDJEntity {

    private static final int N = 9;
    private static final int M1 = 3;
    private static final int M2 = 3;

    private final List<Double> K = new ArrayList<>();
    private final List<Double> D = new ArrayList<>();
    private final List<Double> J = new ArrayList<>();

    public KDJEntity(List<OHLCEntity> ohlc) {
        if (ohlc == null || ohlc.isEmpty()) {
            return;
        }
        double k = 50;
        double d = 50;
        for (int i = ohlc.size() - 1; i >= 0; i--) {
            // The window is this candle and up to N - 1 older ones (higher indices).
            int oldest = Math.min(ohlc.size() - 1, i + N - 1);
            double highest = ohlc.get(i).getHigh();
            double lowest = ohlc.get(i).getLow();
            for (int j = i + 1; j <= oldest; j++) {
                highest = Math.max(highest, ohlc.get(j).getHigh());
                lowest = Math.min(lowest, ohlc.get(j).getLow());
            }
            double rsv = highest == lowest ? 50 : (ohlc.get(i).getClose() - lowest) / (highest - lowest) * 100;
            k = ((M1 - 1) * k + rsv) / M1;
            d = ((M2 - 1) * d + k) / M2;
            K.add(k);
            D.add(d);
            J.add(3 * k - 2 * d);
        }
        Collections.reverse(K);
        Collections.reverse(D);
        Collections.reverse(J);
    }

    public List<Double> getK() {
        return K;
    }

    public List<Double> getD() {
        return D;
    }

    public List<Double> getJ() {
        return J;
    }
}
