/*
 * Holds the dialog codes 0 to 17 that go into the tag's mType. Codes 0 to 4 are generic button
 * types. The rest cover system update and uninstall notices and trading dialogs: order
 * confirmation, position query, per-button order dialogs, and stop-loss confirm, manage and
 * delete.
 */
package com.drateren.newmtrader.tag;

public class DialogTag extends Tag{
    //通用dialogTag
    public static final int DIALOG_BUTTON_TYPE_A = 0;
    public static final int DIALOG_BUTTON_TYPE_B = 1;
    public static final int DIALOG_BUTTON_TYPE_C = 2;
    public static final int DIALOG_BUTTON_TYPE_D = 3;
    public static final int DIALOG_BUTTON_TYPE_E = 4;

    //系统更新通知
    public static final int SYSTEM_UPDATE = 5;
    //系统卸载通知
    public static final int SYSTEM_UNINSTALL = 6;

    //个股确认
    public static final int TRADER_TYPE_CONFIRM_ORDER = 7;


    /**
     * This is a per-instance String, not a static code, so each tag can carry its own extra text;
     * it stays null until something assigns it.
     */
    public String TRADER_TYPE_CONFIRM_ORDER_BUYSELL;

    //持仓查询
    public static final int TRADER_TYPE_ORDER_CHICANG = 8;

    //全部持仓按钮弹窗 对价平仓
    public static final int TRADER_TYPE_ORDER_BUTTON_DUIJIAPINGCANG = 9;
    //全部持仓按钮弹窗 市价平仓
    public static final int TRADER_TYPE_ORDER_BUTTON_SHIJIAPINGCANG = 10;
    //全部持仓按钮弹窗 止损
    public static final int TRADER_TYPE_ORDER_BUTTON_YINGSUN = 11;

    //全部订单弹窗 挂单
    public static final int TRADER_TYPE_ORDER_BUTTON_GUADAN = 12;
    //全部订单弹窗 修改
    public static final int TRADER_TYPE_ORDER_BUTTON_MODIFY = 13;
    public static final int TRADER_TYPE_ORDER_BUTTON_CANCEL = 14;

    //止损确认
    public static final int TRADER_TYPE_ORDER_BUTTON_YINGSUN_CONFIRM= 15;

    //止损管理
    public static final int TRADER_TYPE_YINGSUN_MANAGER = 16;
    //止损删除
    public static final int TRADER_TYPE_YINGSUN_DEL = 17;

    /**
     * Stores the type as given, with no check against the codes above.
     */
    public DialogTag(int type) {
        super(type);
    }
}
