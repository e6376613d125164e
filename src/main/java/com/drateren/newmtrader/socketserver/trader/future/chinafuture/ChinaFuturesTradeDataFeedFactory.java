/*
 * Lazily creates one shared ChinaFuturesTradeDataFeed on the first getInstances call, built from
 * the application context, and returns that same instance on every later call.
 */
package com.drateren.newmtrader.socketserver.trader.future.chinafuture;

import android.content.Context;

public class ChinaFuturesTradeDataFeedFactory {

    private static ChinaFuturesTradeDataFeed chinaFuturesTradeDataFeed = null;

    public static ChinaFuturesTradeDataFeed getInstances(Context context) {
        if (chinaFuturesTradeDataFeed == null) {
            chinaFuturesTradeDataFeed = new ChinaFuturesTradeDataFeed(context.getApplicationContext());
        }
        return chinaFuturesTradeDataFeed;
    }

}
