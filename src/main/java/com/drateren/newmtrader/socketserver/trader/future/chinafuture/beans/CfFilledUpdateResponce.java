package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

/**
 * New-fill push (CommandCode.ChinaFuturesFilledResponse): {"ResponseInfo":{...},"RequestData":fill}
 * with the fill as in {@link CfFilledResponceInfo.RequestDataBean}.
 */
public class CfFilledUpdateResponce {
    private ResponseInfoBean ResponseInfo;
    private CfFilledResponceInfo.RequestDataBean RequestData;

    public ResponseInfoBean getResponseInfo() {
        return ResponseInfo;
    }

    public CfFilledResponceInfo.RequestDataBean getRequestData() {
        return RequestData;
    }
}
