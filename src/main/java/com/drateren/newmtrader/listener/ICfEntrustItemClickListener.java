/*
 * Callback for a click on an entrust item, receiving its CfOrderResponceValue.
 */
package com.drateren.newmtrader.listener;

import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfOrderResponceValue;

public interface ICfEntrustItemClickListener {
    void onCfEntrustItemClick(CfOrderResponceValue orderResponseInfo);
}
