package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

/**
 * CFInputOrderInfo push (an order insert answered by CTP): {"ResponseInfo":{...}}; only errors are shown.
 */
public class CfInputOrderInfo {
    private ResponseInfoBean ResponseInfo;

    public ResponseInfoBean getResponseInfo() {
        return ResponseInfo;
    }
}
