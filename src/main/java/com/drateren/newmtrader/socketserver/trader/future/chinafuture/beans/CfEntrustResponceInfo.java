package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

import java.util.List;

/**
 * One page of the order list (ORDERLST): {"ResponseInfo":{...},"IsLast":true,"RequestData":[order, ...]}
 * with each order as in {@link CfOrderResponceValue}.
 */
public class CfEntrustResponceInfo {
    private ResponseInfoBean ResponseInfo;
    private boolean IsLast;
    private List<CfOrderResponceValue> RequestData;

    public ResponseInfoBean getResponseInfo() {
        return ResponseInfo;
    }

    public boolean isIsLast() {
        return IsLast;
    }

    public List<CfOrderResponceValue> getRequestData() {
        return RequestData;
    }
}
