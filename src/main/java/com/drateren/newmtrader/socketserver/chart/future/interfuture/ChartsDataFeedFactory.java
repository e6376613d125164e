/*
 * Lazily creates one shared ChartsDateFeed under the class lock and returns that same instance to
 * every later caller.
 */
package com.drateren.newmtrader.socketserver.chart.future.interfuture;

public class ChartsDataFeedFactory {
    private static ChartsDateFeed chartsDataFeed;

    public static synchronized ChartsDateFeed getInstances() {

        if (chartsDataFeed == null) {
            chartsDataFeed = new ChartsDateFeed();
        }
        return chartsDataFeed;
    }
}
