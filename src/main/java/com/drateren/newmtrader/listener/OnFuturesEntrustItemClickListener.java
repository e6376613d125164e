/*
 * Callback for a futures entrust item click, handing over its OrderResponseInfo.
 */
package com.drateren.newmtrader.listener;

import com.drateren.beans.OrderResponseInfo;

public interface OnFuturesEntrustItemClickListener {
    void onEntrustItemClick(OrderResponseInfo orderResponseInfo);
}
