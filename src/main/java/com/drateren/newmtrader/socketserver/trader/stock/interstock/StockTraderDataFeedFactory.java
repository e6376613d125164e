/*
 * Creates one StockTraderDataFeed on the first call and returns that same object on every later
 * call.
 */
package com.drateren.newmtrader.socketserver.trader.stock.interstock;

import android.content.Context;

public class StockTraderDataFeedFactory {
	private static StockTraderDataFeed stockTraderDataFeed;

	public static StockTraderDataFeed getInstances(Context context) {

		// Later calls skip this branch and never read context, so a null context can only fail on
		// the first call.
		if (stockTraderDataFeed == null) {
			stockTraderDataFeed = new StockTraderDataFeed(context.getApplicationContext());
		}

		return stockTraderDataFeed;
	}

}
