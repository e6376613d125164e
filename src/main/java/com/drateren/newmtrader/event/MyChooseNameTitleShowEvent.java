package com.drateren.newmtrader.event;

/**
 * 控制自选中的名称标题显示
 */
public class MyChooseNameTitleShowEvent {
}
