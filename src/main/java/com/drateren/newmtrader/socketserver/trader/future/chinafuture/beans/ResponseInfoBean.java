package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

/**
 * Result part of every CTP gateway reply (JSON key "ResponseInfo"): ErrorID 0 means success,
 * otherwise Message holds the gateway's text (26 on a cancel = the order is already gone).
 */
public class ResponseInfoBean {
    private int ErrorID;
    private String Message;

    public int getErrorID() {
        return ErrorID;
    }

    public String getMessage() {
        return Message;
    }
}
