/*
 * Hands out one lazily created StockMarketDataFeed shared by all callers.
 */
package com.drateren.newmtrader.socketserver.market.stock.interstock;

public class StockMarketDataFeedFactory {
    private static  StockMarketDataFeed mInstances = null;

    /**
     * Synchronized so two first callers cannot create two feeds.
     */
    public static synchronized StockMarketDataFeed getInstances() {
        if (mInstances == null)
            mInstances = new StockMarketDataFeed();
        return mInstances;
    }

}
