/*
 * Lazily builds one shared TraderDataFeed in a static field and returns that same object to every
 * caller.
 */
package com.drateren.newmtrader.socketserver.trader.future.interfuture;

import android.content.Context;

public class TraderDataFeedFactory {
    private static TraderDataFeed traderDataFeed;

    public static TraderDataFeed getInstances(Context context) {

        if (traderDataFeed == null) {
            // The feed is given the application context, not the context the caller passed in.
            traderDataFeed = new TraderDataFeed(context.getApplicationContext());
        }

        return traderDataFeed;
    }
}
