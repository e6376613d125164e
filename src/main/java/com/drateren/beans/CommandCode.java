package com.drateren.beans;

/**
 * Command codes (NetInfo.code) that the feeds do not write as literals. Decision: every value is
 * the constant's own name, so none collides with the literal codes (LOGIN001, ORDER001,
 * CANCEL01, SNDMSG01, ...).
 */
public class CommandCode {

    // stock trading (requests and their replies)
    public static final String LOGINHK = "LOGINHK";
    public static final String OrderStockHK = "OrderStockHK";
    public static final String ModifyStockHK = "ModifyStockHK";
    public static final String CancelStockHK = "CancelStockHK";
    public static final String GetOrderListStock = "GetOrderListStock";
    public static final String GetHoldListStock = "GetHoldListStock";
    public static final String GetFilledListStock = "GetFilledListStock";
    public static final String GetAccountListStock = "GetAccountListStock";
    // stock trading pushes
    public static final String SystemNoStockHK = "SystemNoStockHK";
    public static final String StatusStockHK = "StatusStockHK";
    public static final String FilledStockHK = "FilledStockHK";
    public static final String HoldStockHK = "HoldStockHK";
    public static final String AccountStockHK = "AccountStockHK";
    // futures and stock trading: last logins, security verification
    public static final String GetLoginHistoryList = "GetLoginHistoryList";
    public static final String GetVerifyQuestionList = "GetVerifyQuestionList";
    public static final String ReqVerifyCode = "ReqVerifyCode";
    public static final String SafeVerify = "SafeVerify";
    public static final String SetVerifyQA = "SetVerifyQA";
    // futures trading: HKEX terminal fee confirmation
    public static final String OverTeminal = "OverTeminal";
    // China futures (CTP gateway)
    public static final String QuerySettleInfoConfirm = "QuerySettleInfoConfirm";
    public static final String SettleInfo = "SettleInfo";
    public static final String SettleInfoConfirm = "SettleInfoConfirm";
    public static final String ChinaFuturesFilledResponse = "ChinaFuturesFilledResponse";
    public static final String CFInputOrderInfo = "CFInputOrderInfo";
    // news: confirm a message
    public static final String CONMESGE = "CONMESGE";
}
