package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

/**
 * Login request to the CTP gateway (LOGIN001 infoT). Unlike the gateway's JSON replies this one is
 * an "@"-joined record, in this order:
 * userId@userPwd@tradeIp@borkerId@pushType@appId@authCode@sysInfo
 * (userPwd, appId and authCode AES-encrypted, sysInfo Base64, tradeIp the CTP front host:port).
 */
public class CfLoginInfo {
    public String userId = "";
    public String userPwd = "";
    public String tradeIp = "";
    public String borkerId = "";
    public String pushType = "";
    public String appId = "";
    public String authCode = "";
    public String sysInfo = "";

    public String MyToString() {
        return userId + "@" + userPwd + "@" + tradeIp + "@" + borkerId + "@" + pushType
                + "@" + appId + "@" + authCode + "@" + sysInfo;
    }
}
