package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

import java.util.List;

/**
 * One page of the settlement statement (SettleInfo):
 * {"ResponseInfo":{...},"IsLast":false,"RequestData":[{"Content":"..."}]}. The statement text is
 * the Content chunks of all pages joined in order.
 */
public class SettleInfoBean {
    private ResponseInfoBean ResponseInfo;
    private boolean IsLast;
    private List<RequestDataBean> RequestData;

    public ResponseInfoBean getResponseInfo() {
        return ResponseInfo;
    }

    public boolean isIsLast() {
        return IsLast;
    }

    public List<RequestDataBean> getRequestData() {
        return RequestData;
    }

    public static class RequestDataBean {
        private String Content;

        public String getContent() {
            return Content;
        }
    }
}
