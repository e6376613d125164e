package com.drateren.newmtrader.socketserver.chart;

import java.util.Calendar;

/**
 * Query parameters for K-line data: one contract, a period type with its interval, and a time
 * range.
 */
public class KLineInfo {
	/** 交易所代码 */
	public String exChangeNo;
	/** 商品代码 */
	public String commodityNo;
	/** 合约代码 */
	public String contactNo;
	/** 周期 1-分钟，2-小时，3-天，4-周，5-月，6-年 */
	public String klineType;
	/** K线间隔 */
	public String klineIneterval;
	/** 查询的起始时间 */
	public Calendar timeFrom;
	/** 查询的终止时间 */
	public Calendar timeTo;
}
