package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

/**
 * Reply to SettleInfoConfirm (the settlement statement was confirmed): {"ResponseInfo":{...}}.
 */
public class SettleInfoConfirmBean {
    private ResponseInfoBean ResponseInfo;

    public ResponseInfoBean getResponseInfo() {
        return ResponseInfo;
    }
}
