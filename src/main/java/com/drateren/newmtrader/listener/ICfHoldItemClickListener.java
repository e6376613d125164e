/*
 * Callback for a click on a hold item, receiving its CfHoldResponceInfo.RequestDataBean.
 */
package com.drateren.newmtrader.listener;

import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;

public interface ICfHoldItemClickListener {
    void onCfHoldItemClick(CfHoldResponceInfo.RequestDataBean orderStatusInfo);
}
