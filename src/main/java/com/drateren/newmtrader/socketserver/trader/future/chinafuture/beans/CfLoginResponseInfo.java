package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

/**
 * Reply to LOGIN001 from the CTP gateway: {"ResponseInfo":{"ErrorID":0,"Message":""}}.
 */
public class CfLoginResponseInfo {
    private ResponseInfoBean ResponseInfo;

    public ResponseInfoBean getResponseInfo() {
        return ResponseInfo;
    }
}
