package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

/**
 * ORDERINFO push (an order's new state): {"ResponseInfo":{...},"RequestData":order} with the order
 * as in {@link CfOrderResponceValue}.
 */
public class CfOrderResponceInfo {
    private ResponseInfoBean ResponseInfo;
    private CfOrderResponceValue RequestData;

    public ResponseInfoBean getResponseInfo() {
        return ResponseInfo;
    }

    public CfOrderResponceValue getRequestData() {
        return RequestData;
    }
}
