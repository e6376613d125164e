/*
 * Offers static logging calls at several levels, each taking a tag and a message, and every body
 * is empty. Arguments are still evaluated at each call site, so message strings that callers such
 * as CompressUtil build are assembled and then discarded.
 */
package com.drateren.newmtrader.utils;

/**
 *
 * 日志输出已关闭，所有方法均不输出任何内容
 *
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private static final boolean LOGGER = false;

    public static void v(String str1, Object str2) {
    }

    public static void d(String str1, Object str2) {
    }

    public static void w(String str1, Object str2) {
    }

    public static void e(Object msg) {
    }

    public static void e(String tag, Object msg) {
    }

    public static void i(Object msg) {
    }

    public static void logI(String str1, Object str2) {
    }

    public static void i(String tag, Object msg) {
    }

    public static void e(String tag, Object msg,
                         Throwable t) {
    }

    public static void bigData(String tag, String msg) {
    }

}
