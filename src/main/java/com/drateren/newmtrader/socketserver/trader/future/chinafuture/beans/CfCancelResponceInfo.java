/*
 * Holds the cancel reply: the status block plus the order id echoed back in RequestData.
 */
package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

/**
 * Reply to CANCEL01: {"ResponseInfo":{...},"RequestData":{"OrderSysID":"..."}}.
 */
public class CfCancelResponceInfo {
    /**
     * Capitalised names match the JSON keys exactly; renaming them to Java style would leave these
     * fields null.
     */
    private ResponseInfoBean ResponseInfo;
    private RequestDataBean RequestData;

    public ResponseInfoBean getResponseInfo() {
        return ResponseInfo;
    }

    public RequestDataBean getRequestData() {
        return RequestData;
    }

    public static class RequestDataBean {
        private String OrderSysID;

        public String getOrderSysID() {
            return OrderSysID;
        }
    }
}
