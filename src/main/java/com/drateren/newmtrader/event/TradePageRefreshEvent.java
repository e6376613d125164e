/*
 * Event that carries one boolean, isCanRefresh, set from the constructor argument.
 */
package com.drateren.newmtrader.event;

/**
 * Module Desc:
 * 控制是否可以在相应的fragment重新请求接口数据。
 */

public class TradePageRefreshEvent {
    public boolean isCanRefresh = false;// 是否可以在相应的fragment重新请求接口数据。

    public TradePageRefreshEvent(boolean isRefresh) {
        isCanRefresh = isRefresh;
    }
}
