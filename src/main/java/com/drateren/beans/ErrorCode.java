package com.drateren.beans;

import android.content.Context;

/**
 * Trading error codes (five digits, as in ErrorCode4Front2) and their messages.
 * getErrorMsgByCode(context, code) gives the text of R.string.errorcode_<code>, or the code itself
 * when there is no such string. Three codes give fixed texts that callers compare against:
 * ERR_LOGIN_0001 ("10001") gives ERR_LOGIN_0001_MSG, ERR_LOGIN_0002 ("10002") gives
 * ERR_LOGIN_0002_MSG, and ERR_ORDER_ZIJIN_LESS ("20014", available funds below zero) gives
 * Constants.getTradeStatusZijinLess(context), which marks a rejected order as TRADE_STATUS_ZIJIN_LESS.
 */
public class ErrorCode {

    /**
     * 成功
     */
    public static final String SUCCESS = "00000";
    /**
     * 用户不存在
     */
    public static final String ERR_COMMON_0001 = "00001";

    /**
     * 登录提示:行情服务器用户数超限；请稍后尝试连接
     */
    public static final String ERR_LOGIN_0001_MSG = "行情服务器用户数超限，请稍后尝试连接";
    /**
     * 登录提示:交易前置服务器用户数超限；请稍后尝试连接
     */
    public static final String ERR_LOGIN_0002_MSG = "交易前置服务器用户数超限，请稍后尝试连接";

    private static final String ERR_LOGIN_0001 = "10001";
    private static final String ERR_LOGIN_0002 = "10002";
    private static final String ERR_ORDER_ZIJIN_LESS = "20014";

    public static String getErrorMsgByCode(Context context, String code) {
        if (code == null) {
            return "";
        }
        if (ERR_LOGIN_0001.equals(code)) {
            return ERR_LOGIN_0001_MSG;
        }
        if (ERR_LOGIN_0002.equals(code)) {
            return ERR_LOGIN_0002_MSG;
        }
        if (ERR_ORDER_ZIJIN_LESS.equals(code)) {
            return Constants.getTradeStatusZijinLess(context);
        }
        try {
            int id = R.string.class.getField("errorcode_" + code.trim()).getInt(null);
            return context.getString(id);
        } catch (Exception e) {
            // No message for this code: show the code as it came.
            return code;
        }
    }
}
