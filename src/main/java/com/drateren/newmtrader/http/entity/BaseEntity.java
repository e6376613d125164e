package com.drateren.newmtrader.http.entity;

/**
 * Reply checked only for its result flag; resp (or message) carries the error text.
 */
public class BaseEntity {
    private boolean result;
    private String resp;
    private String message;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
