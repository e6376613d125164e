/*
 * Callback for a stock Guadan item click, handing over its OrderResponseInfo.
 */
package com.drateren.newmtrader.listener;

import com.drateren.beans.OrderResponseInfo;

public interface StockGuadanItemClickListener {
    void onGuadanItemClick(OrderResponseInfo orderResponseInfo);
}
