/*
 * Defines chart data codes 100 to 107 for base K-line and minute-chart loads, their updates, fills
 * and tick-by-tick detail. Six of the eight codes have an instance String beside them to carry
 * message text for a tag of that type.
 */
package com.drateren.newmtrader.tag;

public class LineTag extends Tag {

    /**
     *  基础K线标识
     */
    public static final int LINE_TYPE_BASE_KLINE = 100;
    public String LINE_TYPE_BASE_KLINE_MSG;
    /**
     * 基础K线补齐标识
     */
    public static final int LINE_TYPE_UPDATE_BASE_KLINE = 102;
    public String LINE_TYPE_UPDATE_BASE_KLINE_MSG;
    /**
     * K线补齐标识
     */
    public static final int LINE_TYPE_UPDATE_KLINE = 101;
    public String LINE_TYPE_UPDATE_KLINE_MSG;
    /**
     * 基础分时标识
     */
    public static final int LINE_TYPE_BASE_MINUTE = 103;
    public String LINE_TYPE_BASE_MINUTE_MSG;
    /**
     * 分时更新标识
     */
    public static final int LINE_TYPE_UPDATE_MINUTE = 104;
    public String LINE_TYPE_UPDATE_MINUTE_MSG;
    /**
     * 基础分时补齐标识
     */
    public static final int LINE_TYPE_UPDATE_BASE_MINUTE = 105;
    public String LINE_TYPE_UPDATE_BASE_MINUTE_MSG;
    /**
     * 周K月K头更新标识
     */
    public static final int LINE_TYPE_BASE_MORE_KLINE = 107;
    /**
     * 逐笔更新标识
     */
    public static final int LINE_TYPE_TRANSACTION_DETAIL = 106;


    /**
     * Stores the code as given. Codes 106 and 107 have no paired message field, so those tags
     * carry only mType. The pairs 101/102 and 106/107 are declared out of numeric order.
     */
    public LineTag(int type) {
        super(type);
    }
}
