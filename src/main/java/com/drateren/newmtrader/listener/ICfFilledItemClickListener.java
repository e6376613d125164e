/*
 * Callback for a click on a filled item, receiving its CfFilledResponceInfo.RequestDataBean.
 */
package com.drateren.newmtrader.listener;

import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFilledResponceInfo;

public interface ICfFilledItemClickListener {
    void onCfFilledItemClick(CfFilledResponceInfo.RequestDataBean dataBean);
}
