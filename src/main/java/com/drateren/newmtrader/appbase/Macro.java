package com.drateren.newmtrader.appbase;

/**
 * 宏定义
 *
 */
public class Macro {

    /**
     * 行情是否使用Socket版本 1代表是
     */
    public static final int MARKET_USE_SOCKET = 1;

    /**
     * 交易是否使用Socket版本 1代表是
     */
    public static final int TRADE_USE_SOCKET = 1;

    /**
     * 图表是否使用Socket版本 1代表是
     */
    public static final int CHART_USE_SOCKET = 1;

    /**
     * Java inlines static final constants into the classes that read them, so changing any value
     * here requires recompiling every class that uses it.
     */
    public static final boolean SINGLE_FINGER_ZOOM = false;

    /**
     * 选择列表是 false: 编辑状态 ; true: 拖拽排序
     */
    public static final boolean CHOOSE_DRAG_SORT = false;

    public static final boolean MARKET_JIANBIAN = false;
}
