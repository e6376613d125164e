/*
 * Callback for a stock hold item click, handing over its HoldResponseInfoStock.
 */
package com.drateren.newmtrader.listener;

import com.drateren.beans.HoldResponseInfoStock;

public interface StockHoldItemClickListener {
    void onHoldItemClick(HoldResponseInfoStock holdResponseInfoStock);
}
