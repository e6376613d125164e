/*
 * Callback for a futures hold item click, handing over its OrderStatusInfo.
 */
package com.drateren.newmtrader.listener;

import com.drateren.beans.OrderStatusInfo;

public interface OnFuturesHoldItemClickListener {
    void onHoldItemClick(OrderStatusInfo orderStatusInfo);
}
