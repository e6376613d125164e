/*
 * Lazily creates and returns one shared MarketDataFeed; synchronized so two first calls arriving
 * together cannot build two feeds.
 */
package com.drateren.newmtrader.socketserver.market.future.interfuture;

public class MarketDataFeedFactory {
    private static MarketDataFeed marketDataFeed;

    /**
     * 判断对象是否为空，为空则新建一个对象
     */
    public static synchronized MarketDataFeed getInstances() {
        if (marketDataFeed == null) {
            marketDataFeed = new MarketDataFeed();
        }

        return marketDataFeed;
    }
}
