package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

import java.util.List;

/**
 * Reply to QuerySettleInfoConfirm:
 * {"ResponseInfo":{...},"RequestData":[{"ConfirmTime":"..."}]}. A non-empty ConfirmTime in the
 * first row means today's settlement statement is already confirmed.
 */
public class QuerySettleInfoConfirmBean {
    private ResponseInfoBean ResponseInfo;
    private List<RequestDataBean> RequestData;

    public ResponseInfoBean getResponseInfo() {
        return ResponseInfo;
    }

    public List<RequestDataBean> getRequestData() {
        return RequestData;
    }

    public static class RequestDataBean {
        private String ConfirmTime;

        public String getConfirmTime() {
            return ConfirmTime;
        }
    }
}
