/*
 * Tests MarketDataAnalysis parsing on fixed payload strings. A time-share payload holds one
 * segment per trading day, separated by '|'. convertMarketData2StringArray splits it into those
 * segments. Each segment is a "date,flag" header, then '#', then points separated by ';'; each
 * point is "time,open,high,low,close,volume". K-line payloads have no header and are parsed
 * straight into a LinkedList. Times are compared as epoch millis against at(), so they are checked
 * in GMT+8.
 */
package com.drateren.newmtrader.socketserver.chart;

import com.drateren.beans.MarketConst;

import org.junit.Test;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MarketDataAnalysisTest {

    /**
     * Builds an exact instant in GMT+8. clear() zeroes the seconds and milliseconds so
     * getTimeInMillis matches exactly. month is 1-based here, so at(2024, 6, 3, 9, 32) sets
     * Calendar month 5.
     */
    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        c.clear();
        c.set(year, month - 1, day, hour, minute, 0);
        return c;
    }

    @Test
    public void timeSharePayloadGivesOneBarListPerTradingDay() {
        MarketDataAnalysis analysis = new MarketDataAnalysis();
        List<String> days = analysis.convertMarketData2StringArray(
                "20240603,0#2024-06-03 09:31:00,10,11,9,10.5,7;2024-06-03 09:32:00,10.5,12,10,11,3"
                        + "|20240604,1#2024-06-03 21:01:00,11,11.5,11,11.25,0");
        assertEquals(2, days.size());

        // The second point "09:32:00,10.5,12,10,11,3" maps in order to open 10.5, high 12, low 10,
        // close 11 and volume 3.
        List<MarketDataForAly> first = analysis.convertMarketDataFromMessage(days.get(0), MarketConst.TIME);
        assertFalse(analysis.getIsIndex());
        assertEquals(2, first.size());
        MarketDataForAly bar = first.get(1);
        assertEquals(at(2024, 6, 3, 9, 32).getTimeInMillis(), bar.marketTime.getTimeInMillis());
        assertEquals(10.5f, bar.open, 0f);
        assertEquals(12f, bar.high, 0f);
        assertEquals(10f, bar.low, 0f);
        assertEquals(11f, bar.close, 0f);
        assertEquals(3f, bar.tradeVol, 0f);

        // A night-session point belongs to the trading day named in its header.
        List<MarketDataForAly> second = analysis.convertMarketDataFromMessage(days.get(1), MarketConst.TIME);
        // getIsIndex is state on the analysis object: the header flag 0 gave false, and after this
        // second segment's "20240604,1" it reads true.
        assertTrue(analysis.getIsIndex());
        // The point is stamped 2024-06-03 21:01, yet tradeDay is midnight of the header's date,
        // 2024-06-04.
        assertEquals(at(2024, 6, 4, 0, 0).getTimeInMillis(), second.get(0).tradeDay.getTimeInMillis());
    }

    @Test
    public void kLinePayloadGivesBarsOldestFirst() {
        MarketDataAnalysis analysis = new MarketDataAnalysis();
        LinkedList<MarketDataForAly> bars = analysis.convertMarketDataFromMessageLinkedList(
                "2024-06-03 09:35:00,1,2,0.5,1.5,100;2024-06-03 09:40:00,1.5,1.8,1.2,1.3,50", MarketConst.MIN05);
        assertEquals(2, bars.size());
        assertEquals(at(2024, 6, 3, 9, 35).getTimeInMillis(), bars.getFirst().marketTime.getTimeInMillis());
        assertEquals(1.3f, bars.getLast().close, 0f);
        assertEquals(50f, bars.getLast().tradeVol, 0f);
        // With no header, tradeDay is midnight of the bar's own date.
        assertEquals(at(2024, 6, 3, 0, 0).getTimeInMillis(), bars.getLast().tradeDay.getTimeInMillis());
    }

    @Test
    public void everyCycleHasItsKLineTypeCode() {
        MarketDataAnalysis analysis = new MarketDataAnalysis();
        // getKType maps a cycle and a count to a two-character code; only the three pairs asserted
        // here are covered.
        assertEquals("M5", analysis.getKType(MarketConst.MIN05, 0));
        assertEquals("D1", analysis.getKType(MarketConst.DAY, 0));
        assertEquals("X5", analysis.getKType(MarketConst.MIN01, 5));
    }
}
