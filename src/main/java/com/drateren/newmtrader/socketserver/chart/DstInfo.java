package com.drateren.newmtrader.socketserver.chart;

/**
 * One exchange's summer and winter time ranges for one year, parsed by createAllDstInfo.
 */
public class DstInfo {
	public String year; // 年份
	public String exchangeCode; // 交易所简码
	public String summerFrom; // 夏令时开始日期
	public String summerTo; // 夏令时结束日期
	public String winterFrom; // 冬令时开始日期
	public String winterTo; // 冬令时结束日期
}
