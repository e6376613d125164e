package com.drateren.newmtrader.customview.ktimesview.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The K-line indicators on a known series of 15 candles. In time order the closes are
 * 10 11 12 11 12 13 12 13 14 13 14 15 14 15 16 (changes +1 +1 -1 repeating), each high is
 * close + 1 and each low close - 1. The chart's lists run newest first, so time step t is index
 * 14 - t. Expected values are worked out by hand in the comments.
 */
public class IndicatorEntitiesTest {

    private static final double EPS = 1e-9;

    private static List<OHLCEntity> candles() {
        double[] closes = {10, 11, 12, 11, 12, 13, 12, 13, 14, 13, 14, 15, 14, 15, 16};
        List<OHLCEntity> list = new ArrayList<>();
        for (int t = closes.length - 1; t >= 0; t--) {
            double open = t == 0 ? closes[0] : closes[t - 1];
            list.add(new OHLCEntity(open, closes[t] + 1, closes[t] - 1, closes[t], 100, null));
        }
        return list;
    }

    @Test
    public void macdFollowsEmaOfCloses() {
        MACDEntity macd = new MACDEntity(candles());
        assertEquals(15, macd.getDIF().size());
        // t0: both EMAs start at 10, so everything is 0.
        assertEquals(0, macd.getDIF().get(14), EPS);
        assertEquals(0, macd.getMACD().get(14), EPS);
        // t1 (close 11): EMA12 = 10 + 2/13, EMA26 = 10 + 2/27, DIF = 2/13 - 2/27 = 28/351,
        // DEA = 2 * DIF / 10 = DIF / 5, MACD = 2 * (DIF - DIF / 5) = 1.6 * DIF.
        double dif = 28.0 / 351;
        assertEquals(dif, macd.getDIF().get(13), EPS);
        assertEquals(dif / 5, macd.getDEA().get(13), EPS);
        assertEquals(1.6 * dif, macd.getMACD().get(13), EPS);
    }

    @Test
    public void kdjSmoothsRsvFromFifty() {
        KDJEntity kdj = new KDJEntity(candles());
        assertEquals(15, kdj.getK().size());
        // t0: window high 11, low 9, close 10 -> RSV 50, so K = D = J = 50.
        assertEquals(50, kdj.getK().get(14), EPS);
        assertEquals(50, kdj.getJ().get(14), EPS);
        // t1: window t0..t1 high 12, low 9, close 11 -> RSV = 200/3;
        // K = 2/3 * 50 + 1/3 * 200/3 = 500/9; D = 2/3 * 50 + 1/3 * 500/9 = 1400/27;
        // J = 3K - 2D = 1700/27.
        assertEquals(500.0 / 9, kdj.getK().get(13), EPS);
        assertEquals(1400.0 / 27, kdj.getD().get(13), EPS);
        assertEquals(1700.0 / 27, kdj.getJ().get(13), EPS);
    }

    @Test
    public void rsiStartsAfterNChangesThenSmooths() {
        RSIEntity rsi = new RSIEntity(candles());
        // RSI6 exists from t6 on: 9 values; RSI12 from t12: 3; RSI24 needs 25 candles: none.
        assertEquals(9, rsi.getRSI1().size());
        assertEquals(3, rsi.getRSI2().size());
        assertTrue(rsi.getRSI3().isEmpty());
        // t6: changes t1..t6 = +1 +1 -1 +1 +1 -1: mean gain 4/6, mean loss 2/6 -> 100 * 4/6 = 66.67.
        assertEquals(200.0 / 3, rsi.getRSI1().get(8), EPS);
        // t7 (+1): gain = (4/6 * 5 + 1) / 6 = 26/36, loss = (2/6 * 5) / 6 = 10/36 -> 100 * 26/36.
        assertEquals(2600.0 / 36, rsi.getRSI1().get(7), EPS);
        // t12: changes t1..t12: 8 gains, 4 losses -> 66.67.
        assertEquals(200.0 / 3, rsi.getRSI2().get(2), EPS);
    }

    @Test
    public void wrUsesFourteenCandleRange() {
        WREntity wr = new WREntity(candles());
        // A full 14-candle window exists for t13 and t14 only.
        assertEquals(2, wr.getWR().size());
        // t14 (close 16): window t1..t14, highest high 17, lowest low 10 -> (17 - 16) / 7 * 100.
        assertEquals(100.0 / 7, wr.getWR().get(0), EPS);
        // t13 (close 15): window t0..t13, highest high 16, lowest low 9 -> (16 - 15) / 7 * 100.
        assertEquals(100.0 / 7, wr.getWR().get(1), EPS);
    }
}
