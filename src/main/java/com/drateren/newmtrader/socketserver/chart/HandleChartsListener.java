/*
 * Contract for a chart consumer that receives quote updates, default-period bars and tick-by-tick
 * trades, plus a hook to fetch chart data once.
 */
package com.drateren.newmtrader.socketserver.chart;

import com.drateren.beans.MarketInfo;
import com.drateren.beans.MessageInfo;

public interface HandleChartsListener {

	/**
	 * 处理图表用和通知行情的数据
	 */
    boolean marketDataNotify(MarketInfo info);

	/**
	 * 处理图表用的默认周期数据
	 */
	void chartsDataNotify(MessageInfo messageInfo);

	/**
	 * 处理图表用的逐笔成交数据
	 */
	void transactionDetailNotify(MessageInfo tradeTransaction);

	/**
	 * 当取到行情信息时 判断是否有默认周期则直接取数据
	 */
	void requestOnceChart();
}
