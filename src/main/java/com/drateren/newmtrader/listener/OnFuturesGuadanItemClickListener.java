/*
 * Callback for a futures Guadan item click, handing over its OrderResponseInfo.
 */
package com.drateren.newmtrader.listener;

import com.drateren.beans.OrderResponseInfo;

public interface OnFuturesGuadanItemClickListener {
    void onGuadanItemClick(OrderResponseInfo orderResponseInfo);
}
