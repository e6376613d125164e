/*
 * Parses server strings into shared lists on Global: trading-session records into
 * CommodityTradeTimeInfo and daylight-saving records into DstInfo. In both formats records are
 * separated by ';' and fields by ','. Futures and stock variants differ only in the target list.
 * Each call clears its list and refills it, while null or empty input leaves the existing list
 * untouched.
 */
package com.drateren.newmtrader.socketserver.chart;

import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DateUtils;

public class GlobalPicFunction {


	/**
	 * 获得所有交易的时间信息
	 */
	public static void createAllTradeTimeInfo(String tradingTm) {
		if (CommonUtils.isEmpty(tradingTm)) {
			return;
		}
		// The -1 limit keeps trailing empty strings, so "a;b;" yields three items. The last item
		// is empty, splits into a single field and is skipped by the length check.
		String[] tradeTimeArray = tradingTm.split(";", -1);
		if (tradeTimeArray == null || tradeTimeArray.length <= 0) {
			return;
		}
		Global.lstTradeTimeInfo.clear();
		for (String aTradeTimeStr : tradeTimeArray) {
			String[] aTimeArray = aTradeTimeStr.split(",", -1);
			// A kept record must supply fields 0 to 7: commodity number, expiry date, crossday,
			// stage, summerType, open, close and closeUncalc. Field 8 is optional.
			// Integer.parseInt throws NumberFormatException on a non-numeric field 2 or 4, which
			// stops the loop after the clear and leaves the list partly filled.
			if (aTimeArray.length > 1) {
				CommodityTradeTimeInfo info = new CommodityTradeTimeInfo();
				info.commodityNo = aTimeArray[0];
				info.expireDate = DateUtils.parseStringToCalendarForChart(aTimeArray[1]);
				info.crossday = Integer.parseInt(aTimeArray[2]);
				info.stage = aTimeArray[3];
				info.summerType = Integer.parseInt(aTimeArray[4]);
				info.open = aTimeArray[5];
				info.close = aTimeArray[6];
				info.closeUncalc = aTimeArray[7];
				// Without a ninth field, isNextDay stays null.
				if(aTimeArray.length>8){
					info.isNextDay = aTimeArray[8];
				}
				Global.lstTradeTimeInfo.add(info);
			}
		}
	}

	/**
	 * 获得股票的所有交易的时间信息
	 */
	public static void createStockAllTradeTimeInfo(String tradingTm) {
		if (CommonUtils.isEmpty(tradingTm)) {
			return;
		}
		String[] tradeTimeArray = tradingTm.split(";", -1);
		if (tradeTimeArray == null || tradeTimeArray.length <= 0) {
			return;
		}
		// Clears and rebuilds the stock list only, leaving Global.lstTradeTimeInfo as it was.
		Global.stockLstTradeTimeInfo.clear();
		for (String aTradeTimeStr : tradeTimeArray) {
			String[] aTimeArray = aTradeTimeStr.split(",", -1);
			if (aTimeArray.length > 1) {
				CommodityTradeTimeInfo info = new CommodityTradeTimeInfo();
				info.commodityNo = aTimeArray[0];
				info.expireDate = DateUtils.parseStringToCalendarForChart(aTimeArray[1]);
				info.crossday = Integer.parseInt(aTimeArray[2]);
				info.stage = aTimeArray[3];
				info.summerType = Integer.parseInt(aTimeArray[4]);
				info.open = aTimeArray[5];
				info.close = aTimeArray[6];
				info.closeUncalc = aTimeArray[7];
				if(aTimeArray.length>8){
					info.isNextDay = aTimeArray[8];
				}
				Global.stockLstTradeTimeInfo.add(info);
			}
		}
	}

	/**
	 * 获得所有交易所夏令时时间信息
	 */
	public static void createAllDstInfo(String dstInfo) {
		if (CommonUtils.isEmpty(dstInfo)) {
			return;
		}
		// Unlike the session parsers, this split has no limit, so trailing empty records are
		// dropped: "a;b;;" yields two items. Empty records in the middle are still skipped by the
		// length check.
		String[] dstInfoArray = dstInfo.split(";");
		if (dstInfoArray == null || dstInfoArray.length <= 0) {
			return;
		}
		Global.lstDstInfo.clear();
		for (String aDatsInfo : dstInfoArray) {
			String[] anInfoArray = aDatsInfo.split(",", -1);
			// A kept record must supply six fields: year, exchange code, summer start and end, and
			// winter start and end.
			if (anInfoArray.length > 1) {
				DstInfo info = new DstInfo();
				info.year = anInfoArray[0];
				info.exchangeCode = anInfoArray[1];
				info.summerFrom = anInfoArray[2];
				info.summerTo = anInfoArray[3];
				info.winterFrom = anInfoArray[4];
				info.winterTo = anInfoArray[5];
				Global.lstDstInfo.add(info);
			}
		}
	}

	/**
	 * 获得股票的所有交易所夏令时时间信息
	 */
	public static void createStockAllDstInfo(String dstInfo) {
		if (CommonUtils.isEmpty(dstInfo)) {
			return;
		}
		String[] dstInfoArray = dstInfo.split(";");
		if (dstInfoArray == null || dstInfoArray.length <= 0) {
			return;
		}
		// Clears and rebuilds the stock list only, leaving Global.lstDstInfo as it was.
		Global.stockLstDstInfo.clear();
		for (String aDatsInfo : dstInfoArray) {
			String[] anInfoArray = aDatsInfo.split(",", -1);
			if (anInfoArray.length > 1) {
				DstInfo info = new DstInfo();
				info.year = anInfoArray[0];
				info.exchangeCode = anInfoArray[1];
				info.summerFrom = anInfoArray[2];
				info.summerTo = anInfoArray[3];
				info.winterFrom = anInfoArray[4];
				info.winterTo = anInfoArray[5];
				Global.stockLstDstInfo.add(info);
			}
		}
	}
}
