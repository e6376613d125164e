package com.drateren.newmtrader.event;

/**
 * 交易变化事件
 */
public class TradeChangedEvent {

}
