package com.drateren.beans;

import android.content.Context;

/**
 * Trading constants and lookups.
 * - TRADE_BUYSALE_BUY/SALE: direction of a position as shown ("买"/"卖"); getBuySaleByName maps
 *   it to the wire code "1" buy / "2" sell.
 * - TRADE_STATUS_*: order states as shown in the order lists. tradeStatusByNum maps the numeric
 *   state of ORDERLST / GetOrderListStock records: 0 requested, 1 queued, 2 partly filled,
 *   3 filled, 4 cancelled, 5 remainder cancelled, 6 rejected, 7 insufficient funds,
 *   8 pending send, 9 pending modify, 10 pending cancel (anything else: queued).
 * - Order types (getOrderTypeByCode): 1 limit, 2 market, 3 stop-limit, 4 stop-market,
 *   5 enhanced limit, 6 auction.
 * - Stop-profit/loss states (getYingSunSetStatusNameByCode) are labelled as in
 *   YingsunHasTriggerAdapter.
 * - YINGSUN_ORDER_LOCALNO_START: localNo of an order placed by a stop-profit/loss is this prefix
 *   followed by its yingsunNo.
 * - MESSAGEREQ: marker sent as NetInfo.todayCanUse of chart logins and MessageInfo.msgTitle of
 *   chart requests.
 */
public class Constants {

    public static final String TRADE_BUYSALE_BUY = "买";
    public static final String TRADE_BUYSALE_SALE = "卖";

    public static final String TRADE_STATUS_YIQINGQIU = "已请求";
    public static final String TRADE_STATUS_YIPAIDUI = "已排队";
    public static final String TRADE_STATUS_BUFEN = "部分成交";
    public static final String TRADE_STATUS_WANQUAN = "完全成交";
    public static final String TRADE_STATUS_YICHEDAN = "已撤单";
    public static final String TRADE_STATUS_YICHEYUDAN = "已撤余单";
    public static final String TRADE_STATUS_ZHILING_FAIL = "指令失败";
    public static final String TRADE_STATUS_ZIJIN_LESS = "资金不足";
    public static final String TRADE_STATUS_DAISONGCHU = "待送出";
    public static final String TRADE_STATUS_DAIGENGGAI = "待更改";
    public static final String TRADE_STATUS_DAICHEDAN = "待撤单";

    public static final String YINGSUN_ORDER_LOCALNO_START = "YS";
    public static final String MESSAGEREQ = "MSGREQ";

    private static final String[] TRADE_STATUS_BY_NUM = {
            TRADE_STATUS_YIQINGQIU, TRADE_STATUS_YIPAIDUI, TRADE_STATUS_BUFEN, TRADE_STATUS_WANQUAN,
            TRADE_STATUS_YICHEDAN, TRADE_STATUS_YICHEYUDAN, TRADE_STATUS_ZHILING_FAIL,
            TRADE_STATUS_ZIJIN_LESS, TRADE_STATUS_DAISONGCHU, TRADE_STATUS_DAIGENGGAI,
            TRADE_STATUS_DAICHEDAN};

    private static final int[] ORDER_TYPE_NAMES = {
            R.string.orderpage_ordercheck_ordertype_xianjia,
            R.string.orderpage_ordercheck_ordertype_shijia,
            R.string.orderpage_ordercheck_ordertype_xianjia_zhisun,
            R.string.orderpage_ordercheck_ordertype_shijia_zhisun,
            R.string.orderpage_ordercheck_ordertype_zengqiang,
            R.string.orderpage_ordercheck_ordertype_jingjia};

    public static String getBuySaleByName(String name) {
        if (TRADE_BUYSALE_BUY.equals(name)) {
            return "1";
        }
        if (TRADE_BUYSALE_SALE.equals(name)) {
            return "2";
        }
        return "";
    }

    public static String tradeStatusByNum(Context context, String num) {
        for (int i = 0; i < TRADE_STATUS_BY_NUM.length; i++) {
            if (String.valueOf(i).equals(num == null ? null : num.trim())) {
                return TRADE_STATUS_BY_NUM[i];
            }
        }
        return TRADE_STATUS_YIPAIDUI;
    }

    public static String getTradeStatusZijinLess(Context context) {
        return context.getString(R.string.constants_zijinbuzu);
    }

    public static String getOrderTypeByCode(Context context, String priceType) {
        int index = Integer.parseInt(priceType) - 1;
        if (index < 0 || index >= ORDER_TYPE_NAMES.length) {
            return "";
        }
        return context.getString(ORDER_TYPE_NAMES[index]);
    }

    public static String getYingSunSetStatusNameByCode(Context context, String status) {
        int id;
        if ("0".equals(status)) {
            id = R.string.orderpage_zhiyingsun_status1;
        } else if ("3".equals(status)) {
            id = R.string.orderpage_zhiyingsun_status2;
        } else if ("4".equals(status)) {
            id = R.string.orderpage_zhiyingsun_status3;
        } else if ("5".equals(status)) {
            id = R.string.orderpage_zhiyingsun_status4;
        } else if ("6".equals(status)) {
            id = R.string.orderpage_zhiyingsun_status5;
        } else if ("7".equals(status)) {
            id = R.string.orderpage_zhiyingsun_status6;
        } else if ("8".equals(status)) {
            id = R.string.orderpage_zhiyingsun_status7;
        } else if ("9".equals(status)) {
            id = R.string.orderpage_zhiyingsun_status8;
        } else {
            id = R.string.orderpage_zhiyingsun_status9;
        }
        return context.getString(id);
    }
}
