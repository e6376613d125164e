/*
 * Keeps candlestick bar lists for contracts, requests them through a ChartsDateFeed, merges the
 * replies, and keeps the newest bar current from live quotes. Cached lists sit in kLineDataMap,
 * keyed first by exchange plus contract code and then by bar type plus interval. Each request's
 * parameters sit in kLineTypeMap under the feed's message ID, and chartsDataNotify,
 * requestOnceChart and marketDataNotify look them up there. setChartsListener must be called
 * first, because every request path uses chartsDateFeed. Two-key getkLineDataMap lookups also set
 * klinelinkedlist, the list that marketDataNotify edits, so the most recent lookup decides which
 * chart live quotes touch.
 */
package com.drateren.newmtrader.socketserver.chart.future.interfuture;

import android.content.Context;

import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.MessageInfo;
import com.drateren.beans.TransactionDetailInfo;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.socketserver.chart.GlobalPicFunction;
import com.drateren.newmtrader.socketserver.chart.HandleChartsListener;
import com.drateren.newmtrader.socketserver.chart.KLineInfo;
import com.drateren.newmtrader.socketserver.chart.MarketDataAnalysis;
import com.drateren.newmtrader.socketserver.chart.MarketDataForAly;
import com.drateren.newmtrader.tag.LineTag;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.InternalStorageUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

public class MarketKLine implements HandleChartsListener
{
	private ChartsDateFeed chartsDateFeed;
	/**
	 * Set as a side effect by each two-key or three-key getkLineDataMap lookup, and null when
	 * nothing matched; marketDataNotify reads and edits its last bar.
	 */
	private LinkedList<MarketDataForAly> klinelinkedlist;
	private Context mContext;
	/**
	 * Time in milliseconds of the last refresh request sent from marketDataNotify; the 10 s and
	 * 600 s throttles share this one value.
	 */
	private long lastTime = 0;
	/**
	 * Quote whose filledNum is the base for per-tick volume deltas; it is null until the first
	 * accepted quote, and setChartsListener resets it.
	 */
	private MarketInfo lastMarketlInfo = null;
	/**
	 * Last quote seen, used to drop repeats that have the same code, price and filled count; it
	 * starts as an empty MarketInfo.
	 */
	private MarketInfo prevMarketlInfo = new MarketInfo();
	private MarketDataAnalysis marketDataAnalysis = new MarketDataAnalysis();

	// 根据不同行情请求数据进行切分
	private HashMap<String, KLineInfo> kLineTypeMap = new HashMap<String, KLineInfo>();

	// 根据不同大的合约进行请求数据进行切分
	private HashMap<String, HashMap<String, LinkedList<MarketDataForAly>>> kLineDataMap = new HashMap<String, HashMap<String, LinkedList<MarketDataForAly>>>();

	/**
	 * Registers this object with the feed and forgets the volume base, so the first quote after a
	 * switch only seeds it.
	 */
	public void setChartsListener(ChartsDateFeed data)
	{
		lastMarketlInfo = null;
		this.chartsDateFeed = data;
		data.setChartsListener(MarketKLine.this);
	}

	/**
	 * Returns false without sending when the daylight-saving or trade-time tables can't be loaded,
	 * when the feed is down, or when anything throws. With more than one cached bar it first
	 * redraws from the cache (unless isMarketUpdate) and then asks only for bars from a start time
	 * near the tail, with count 0. Otherwise it asks for 500 bars with no start time.
	 */
	public boolean sendKlineMarketDataReq(Context mContext, String exChangeNo,
										  String commodityNo, String contactNo, String klineType, int klineInterval, boolean isMarketUpdate, boolean clearList)
	{
		try
		{
			this.mContext = mContext;

			// Global.tradeDay is set once from DateUtils.getGMT8Calendar while it is still null.
			if (Global.tradeDay == null)
			{
				Global.tradeDay = DateUtils.getGMT8Calendar();
			}
			// The in-memory tables are rebuilt from the stored JSON files only when they are
			// empty; if they are still empty afterwards, the method returns false.
			if ((Global.lstDstInfo == null || Global.lstDstInfo.size() == 0)
					&& InternalStorageUtil.isFileExists("DstInfo"))
			{
				String dstJson = InternalStorageUtil.read(null, "DstInfo");
				GlobalPicFunction.createAllDstInfo(dstJson);
			}

			if (Global.lstDstInfo == null || Global.lstDstInfo.size() == 0)
			{
				return false;
			}

			if ((Global.lstTradeTimeInfo == null || Global.lstTradeTimeInfo
					.size() == 0) && InternalStorageUtil.isFileExists("TradeTimeInfo"))
			{
				String tradeTimeJson = InternalStorageUtil.read(null,
						"TradeTimeInfo");
				GlobalPicFunction.createAllTradeTimeInfo(tradeTimeJson);
			}
			if (Global.lstTradeTimeInfo == null || Global.lstTradeTimeInfo.size() == 0)
			{
				return false;
			}

			LinkedList<MarketDataForAly> klineLinkedList = null;

			// Key example: exchange "A", contract "B", type "3" and interval 5 give outer key "AB"
			// and inner key "35". This lookup also sets klinelinkedlist.
			klineLinkedList = getkLineDataMap(exChangeNo + contactNo, klineType + klineInterval);

			// Clearing empties the cached list itself, so size becomes 0 and a full 500-bar
			// request follows.
			if(clearList)
			{
				if (klineLinkedList != null && !klineLinkedList.isEmpty()){
					klineLinkedList.clear();
				}
			}

			int size = 0;
			if (klineLinkedList != null && !klineLinkedList.isEmpty())
			{
				size = klineLinkedList.size();
			}

			String startTime = null;

			int count = 500;// 初始默认发包个数

			// A single cached bar is treated like none, because the tail lookup below needs at
			// least two bars.
			if (klineLinkedList != null && size > 1)
			{
				// 已经有数据直接显示K线，这是第一时间看到的
				// 当没有最新行情更新才会刷新界面
				if (!isMarketUpdate)
				{
					LogUtils.e("MarketKLine----------sendKlineMarketDataReq----------has historylist notify klineview update");
					chartsDateFeed.getAddMarketMessageID();
					savekLineTypeMap(exChangeNo, commodityNo, contactNo,
							klineType, klineInterval);

					chartsDateFeed.notifyKlineUpdate();

				}

				// 如果已经有基础K线，则开始请求
				int requestCount = marketDataAnalysis.getReqCountByKType(
						klineType, size);

				// getReqCountByKType picks how many bars back from the end the start time lies.
				// For live updates this is forced to 2: with 300 cached bars the start time comes
				// from index 298, the second-to-last bar.
				if (isMarketUpdate)
				{
					LogUtils.e("MarketKLine----------sendKlineMarketDataReq-----------ismarketupdate");
					requestCount = 2;
				}

				// get(size - requestCount) throws when requestCount is larger than size; the catch
				// below then makes the method return false.
				startTime = DateUtils
						.parseCalendarToString(klineLinkedList
								.get(size - requestCount).marketTime);
				count = 0;
			}

			String ziDingYiKlineType = marketDataAnalysis.getKType(klineType,
					klineInterval);

			marketDataAnalysis.createInterVals();


			if (!chartsDateFeed.isConnected())
			{
				LogUtils.e("MarketKLine sendKlineMarketDataReq " +
						"chartsDateFeed is not Connected");
				return false;
			}

			// Cleared before each request, so marketDataNotify leaves the last bar alone until
			// Global.hasReceiveKlineBase is true again.
			Global.hasReceiveKlineBase = false;
			//是否有多余内容
			if(!isMarketUpdate)
				Global.gHaveMoreKLine = true;
			// 发送请求
			chartsDateFeed.sendKlineMarketDataReq(exChangeNo, commodityNo,
					contactNo, ziDingYiKlineType, startTime, null, count);

			// Stores the parameters under the feed's current message ID, where chartsDataNotify
			// and requestOnceChart look them up.
			savekLineTypeMap(exChangeNo, commodityNo, contactNo, klineType,
					klineInterval);

			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Asks for up to 500 bars ending at the earliest cached bar, to extend history backwards, and
	 * returns false when nothing is cached. It sets Global.gGettingMoreKLine, which keeps
	 * marketDataNotify from sending refresh requests; this class never clears that flag.
	 */
	public boolean sendKlineMarketDataMoreReq(Context mContext, String exChangeNo,
											  String commodityNo, String contactNo, String klineType, int klineInterval)
	{
		try
		{
			this.mContext = mContext;

			LinkedList<MarketDataForAly> klineLinkedList = null;
			klineLinkedList = getkLineDataMap(exChangeNo + contactNo,
					klineType + klineInterval);

			if (klineLinkedList != null && !klineLinkedList.isEmpty())
			{
				String startTime = null;
				LogUtils.e("MarketKLine----------sendKlineMarketDataMoreReq");
				//用来记录已经获取更多数据 用来处理更新问题
				Global.gGettingMoreKLine = true;
				// 当前获取到最早的数据==endtime
				Calendar firstCalendar = klineLinkedList.getFirst().marketTime;
				String endTime = DateUtils.parseCalendarToString(firstCalendar);

				int type = DataCastUtil.stringToInt(klineType);

				// For type numbers 14 and above, the window starts one year before the earliest
				// bar. The clone leaves the cached bar's Calendar unchanged. Other types send a
				// null start time.
				if (type >= 14)
				{
					Calendar copyFirst = (Calendar) firstCalendar.clone();

					copyFirst.add(Calendar.YEAR, -1);

					startTime = DateUtils.parseCalendarToString(copyFirst);
				}

				LogUtils.e("MarketKLine----------sendKlineMarketDataMoreReq----------startTime = "
						+ startTime + " endTime = " + endTime);

				String ziDingYiKlineType = marketDataAnalysis.getKType(
						klineType, klineInterval);

				if (!chartsDateFeed.isConnected())
				{
					LogUtils.e("MarketKLine sendKlineMarketDataMoreReq " +
							"chartsDateFeed is not Connected");
					return false;
				}

				Global.hasReceiveKlineBase = false;
				chartsDateFeed.sendKlineMarketDataReq(exChangeNo, commodityNo,
						contactNo, ziDingYiKlineType, startTime, endTime, 500);
				savekLineTypeMap(exChangeNo, commodityNo, contactNo, klineType,
						klineInterval);

				return true;

			} else
			{
				return false;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Re-issues the request recorded for the feed's current message ID with isMarketUpdate and
	 * clearList both false, so cached bars are redrawn first when they exist. The interval is
	 * parsed back from the string that savekLineTypeMap stored.
	 */
	@Override
	public void requestOnceChart()
	{
		if (kLineTypeMap == null)
			return;

		String curMsgID = chartsDateFeed.getMarketMessageID();
		KLineInfo info = kLineTypeMap.get(curMsgID);

		if (info == null)
			return;

		sendKlineMarketDataReq(mContext, info.exChangeNo, info.commodityNo,
				info.contactNo, info.klineType,
				Integer.parseInt(info.klineIneterval), false, false);
	}

	/**
	 * Replies with an unknown msgID are dropped. If a reply's last bar is at or before the first
	 * cached bar, the reply is history and is prepended. Any other reply replaces the cached tail
	 * from its first bar on. With no cached list, the reply list itself is stored.
	 */
	@Override
	public void chartsDataNotify(MessageInfo msg)
	{
		try
		{
			KLineInfo klineInfo = kLineTypeMap.get(msg.msgID);
			if (klineInfo == null)
			{
				LogUtils.e("MarketKLine \u8fd4\u56de\u7684msgID\u672c\u5730\u6ca1\u6709");
				return;
			}

			// The base line tag is reset to 100 for each reply and set to 107 when the reply holds
			// at most one bar or was prepended as history.
			Global.gKBaseLineTag = new LineTag(100);

			LinkedList<MarketDataForAly> dataList = marketDataAnalysis
					.convertMarketDataFromMessageLinkedList(msg.msgDetail,
							klineInfo.klineType);
			//无数据或者数据长度为1时
			if(dataList.isEmpty() || dataList.size() == 1){
				Global.gHaveMoreKLine = false;
				Global.gKBaseLineTag = new LineTag(107);
			}

			HashMap<String, LinkedList<MarketDataForAly>> klineDataMap = getkLineDataMap(klineInfo.exChangeNo + klineInfo.contactNo);

			if (klineDataMap == null)
			{
				klineDataMap = new HashMap<String, LinkedList<MarketDataForAly>>();
			}

			// An empty reply leaves the cache unchanged.
			if (dataList != null && dataList.size() > 0)
			{
				int size = 0;

				String key = klineInfo.klineType + klineInfo.klineIneterval;

				// The daylight-saving and trade-time data for this commodity are set on the
				// analyser before merging.
				marketDataAnalysis.setSingeDstInfo(klineInfo.exChangeNo,
						klineInfo.commodityNo, Global.lstDstInfo);
				marketDataAnalysis.setSingeTradeTime(klineInfo.commodityNo,
						Global.lstTradeTimeInfo);

				// 这段逻辑是为了应对插入的数据是在多张中间情况 处理原则是按Key后面的分而治之
				if (klineDataMap.get(key) != null && !klineDataMap.get(key).isEmpty())
				{//已经存在line表
					// Locking the cached list keeps this merge from interleaving with other code
					// that synchronizes on the same list.
					synchronized (klineDataMap.get(key))
					{
						size = dataList.size();

						if (size == 0)
							return;
						//要更新的第一条的时间
						Calendar listFirstTime = dataList.getFirst().marketTime;
						LinkedList<MarketDataForAly> oldList = klineDataMap.get(key);

						Calendar listLastTime = dataList.getLast().marketTime;
						Calendar oldListFirstTime = oldList.getFirst().marketTime;
						LogUtils.e("MarketKLine----------listLastTime: " + DateUtils.parseCalendarToString(listLastTime) +
								" oldListFirstTime: " + DateUtils.parseCalendarToString(oldListFirstTime));
						// add more such dataList
						if (listLastTime.compareTo(oldListFirstTime) <= 0)
						{
							LogUtils.e("MarketKLine----------add more list to oldlist");
							MarketDataForAly dataWrapperLast = null;
							//最后一个与老的起始时间相同 则去掉最后一个数据
							if(listLastTime.compareTo(oldListFirstTime) == 0){
								dataList.pollLast();
							}

							while ((dataWrapperLast = dataList.pollLast()) != null)
							{

								oldList.addFirst(dataWrapperLast);
							}
							Global.gKBaseLineTag = new LineTag(107);
							LogUtils.e("MarketKLine----------more list size = " + size);
						}
						// in such dataList
						else
						{
							MarketDataForAly dataWrapper = null;
							// Pops cached bars from the tail while they are later than the reply's
							// first bar, and also pops the bar that stops the loop (an earlier one
							// is put back), then appends the reply. For example, with cached 10:00,
							// 10:01, 10:02 and a reply starting at 10:01, this leaves 10:00 followed
							// by the reply.
							do
							{
								dataWrapper = oldList.pollLast();
							} while (dataWrapper != null
									&& listFirstTime
									.compareTo(dataWrapper.marketTime) < 0);
							if (dataWrapper != null
									&& listFirstTime.compareTo(dataWrapper.marketTime) > 0)
							{
								oldList.addLast(dataWrapper);
							}

							oldList.addAll(dataList);
						}
					}
				} else
				{
					// For a new key, the reply list becomes the cached list itself.
					klineDataMap.put(key, dataList);
				}
				// Stored again so that a newly created inner map is kept; for an existing map this
				// re-puts the same object.
				kLineDataMap
						.put(klineInfo.exChangeNo + klineInfo.contactNo,
								klineDataMap);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the chart should be redrawn: at once for ANY_DAYS bars, otherwise after a
	 * quote has been processed. Returns false when no list is selected, the quote is for another
	 * contract, it has no price or a zero price, it repeats the last quote, it only seeds the
	 * volume base, it triggers a daily refresh, or anything throws. A null marketInfo means the
	 * stored quote is taken from Global.contractMarketMap.
	 */
	@Override
	public boolean marketDataNotify(MarketInfo marketInfo)
	{
		try
		{
			if (klinelinkedlist == null || klinelinkedlist.size() == 0)
			{
				return false;// 表里没有数据
			}

			KLineInfo klineInfo = kLineTypeMap.get(chartsDateFeed
					.getMarketMessageID());

			if (klineInfo == null)
			{
				return false;
			}

			// 主要用来更新K线，如果有主力需要转化代码
			String contactNo = klineInfo.contactNo;
			// A main-contract code is turned into the actual contract code before it is compared
			// with the quote's code and used as the map key.
			if (MarketUtils.isMainContract(contactNo))
			{
				contactNo = MarketUtils.getMainContractCode(klineInfo.exChangeNo + contactNo);
			}

			if (CommonUtils.isEmpty(contactNo)
					|| (marketInfo != null && !(contactNo.equals(marketInfo.code))))
			{
				return false;
			}

			MarketInfo contractMarketInfo = null;
			if (marketInfo == null)
			{
				contractMarketInfo = Global.contractMarketMap.get(klineInfo
						.exChangeNo + contactNo);
			}
			else
			{
				contractMarketInfo = marketInfo;
			}

			if (contractMarketInfo == null)
			{
				return false;
			}

			if (CommonUtils.isEmpty(contractMarketInfo.currPrice)				//最新成交价为空
					|| Double.parseDouble(contractMarketInfo.currPrice) == 0.0)
			{
				return false;
			}

			// A quote with the same code, price and filled count as the previous one changes
			// nothing.
			if (contractMarketInfo.code.equals(prevMarketlInfo.code)
					&& contractMarketInfo.currPrice
					.equals(prevMarketlInfo.currPrice)
					&& contractMarketInfo.filledNum
					.equals(prevMarketlInfo.filledNum))
			{
				return false;
			}

			prevMarketlInfo = contractMarketInfo;

			// The first quote, and the first quote after a contract change, only set the base for
			// volume deltas; no bar is touched.
			if (lastMarketlInfo == null)
			{
				lastMarketlInfo = contractMarketInfo;
				return false;
			}
			//合约与上一个行情不同则重新记录
			if (!contractMarketInfo.code.equals(lastMarketlInfo.code))
			{
				lastMarketlInfo = contractMarketInfo;
				return false;
			}


			if (!MarketConst.ANY_DAYS.equals(klineInfo.klineType))
			{

				if (lastMarketlInfo == null)
				{
					return false;
				}

				synchronized (lastMarketlInfo)
				{

					// 对于K线的处理
					int marketVolLastTime = CommonUtils
							.isEmpty(lastMarketlInfo.filledNum) ? 0
							: Integer.parseInt(lastMarketlInfo.filledNum);
					int volume = CommonUtils
							.isEmpty(contractMarketInfo.filledNum) ? 0
							: Integer
							.parseInt(contractMarketInfo.filledNum) - marketVolLastTime;

					String newKlineTime = contractMarketInfo.time;

					MarketDataForAly lastDataWrapper = klinelinkedlist
							.getLast();

					// 说明需要新的K线
					if (DateUtils.parseStringToCalendar(newKlineTime)
							.compareTo(lastDataWrapper.marketTime) > 0
							&& !MarketConst.DAY
							.equals(klineInfo.klineType))
					{

						if (System.currentTimeMillis() - lastTime > 10000&&!Global.gGettingMoreKLine)
						{

							sendKlineMarketDataReq(
									mContext,
									klineInfo.exChangeNo,
									klineInfo.commodityNo,
									klineInfo.contactNo,
									klineInfo.klineType,
									Integer.parseInt(klineInfo.klineIneterval),
									true, false);

							lastTime = System.currentTimeMillis();
						}

					}
					// 说明针对日K以下的数据可以直接改变
					else
					{
						if (MarketConst.DAY
								.equals(klineInfo.klineType))
						{
							// Daily bars are refreshed from the server at most every 600000 ms (10
							// minutes); a quote that triggers the refresh does not touch the bar.
							if (System.currentTimeMillis() - lastTime > 600000&&!Global.gGettingMoreKLine)
							{
								sendKlineMarketDataReq(
										mContext,
										klineInfo.exChangeNo,
										klineInfo.commodityNo,
										klineInfo.contactNo,
										klineInfo.klineType,
										Integer.parseInt(klineInfo.klineIneterval),
										true, false);

								lastTime = System.currentTimeMillis();
								return false;
							}
						}

						//保证只更新基础数据
						if(Global.hasReceiveKlineBase){
							// 更新K线
							if (CommonUtils.getFloat(contractMarketInfo.currPrice) > lastDataWrapper.high)
							{
								lastDataWrapper.high = CommonUtils
										.getFloat(contractMarketInfo.currPrice);
							}
							if (CommonUtils.getFloat(contractMarketInfo.currPrice) < lastDataWrapper.low)
							{
								lastDataWrapper.low = CommonUtils
										.getFloat(contractMarketInfo.currPrice);
							}

							lastDataWrapper.close = CommonUtils
									.getFloat(contractMarketInfo.currPrice);
							// 当日k则用现量
							if (MarketConst.DAY
									.equals(klineInfo.klineType))
							{

								lastDataWrapper.tradeVol = CommonUtils
										.getFloat(contractMarketInfo.filledNum);
							} else
							{
								lastDataWrapper.tradeVol += volume;
							}
						}
					}
					// Becomes the base for the next delta, even when the bar was not edited.
					lastMarketlInfo = contractMarketInfo;
				}
			} else
			{
				return true;// 表示需要走此方法刷新界面
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Returns the inner map for one contract key, or null when there is none.
	 */
	private HashMap<String, LinkedList<MarketDataForAly>> getkLineDataMap(String key){
		HashMap<String, LinkedList<MarketDataForAly>> hashMap = null;
		if (kLineDataMap == null || kLineDataMap.size() == 0)
			return null;
		hashMap = kLineDataMap.get(key);
		return  hashMap;
	}

	/**
	 * Clears klinelinkedlist to null first and then stores the result in it, so a failed lookup
	 * leaves no earlier list selected.
	 */
	private LinkedList<MarketDataForAly> getkLineDataMap(String key, String subkKey){
		klinelinkedlist = null;
		if (kLineDataMap == null || kLineDataMap.size() == 0)
			return null;
		if(kLineDataMap.get(key) == null)
			return null;
		klinelinkedlist = kLineDataMap.get(key).get(subkKey);
		return  klinelinkedlist;
	}

	/**
	 * Appends the interval to the type, the same way the request methods build inner keys, and
	 * also sets klinelinkedlist.
	 */
	public LinkedList<MarketDataForAly> getkLineDataMap(String key, String subkKey, int klineInterval){
		klinelinkedlist = null;
		if (kLineDataMap == null || kLineDataMap.size() == 0)
			return null;
		if(kLineDataMap.get(key) == null)
			return null;
		klinelinkedlist = kLineDataMap.get(key).get(subkKey+klineInterval);
		return  klinelinkedlist;
	}

	/**
	 * Each call replaces the entry for the current message ID. The interval is stored as a string,
	 * and readers parse it back with Integer.parseInt.
	 */
	private void savekLineTypeMap(String exChangeNo, String commodityNo,
								  String contactNo, String klineType, int klineInterval)
	{
		KLineInfo info = new KLineInfo();
		info.exChangeNo = exChangeNo;
		info.commodityNo = commodityNo;
		info.contactNo = contactNo;
		info.klineType = klineType;
		info.klineIneterval = klineInterval + "";
		kLineTypeMap.put(chartsDateFeed.getMarketMessageID(), info);
	}

	public String getOldClose()
	{
		return oldClose;
	}

	public void setOldClose(String oldClose)
	{
		this.oldClose = oldClose;
	}

	/**
	 * Value copied into every transaction entry by transactionDetailNotify; it is set through
	 * setOldClose.
	 */
	private String oldClose;

	/**
	 * Replaces the contents of Global.transactionList with the entries of this message. msgDetail
	 * is split on ';', and each piece is parsed by TransactionDetailInfo.MyReadString and given
	 * the current oldClose.
	 */
	@Override
	public void transactionDetailNotify(MessageInfo msg)
	{
		LogUtils.i("updateFillDetailUI..10..."
				+ msg.MyToString());

		Global.transactionList.clear();

		String[] orderDetailArr = msg.msgDetail.split(";");
		for (String trans : orderDetailArr)
		{
			TransactionDetailInfo transactionDetailInfo = new TransactionDetailInfo();

			transactionDetailInfo.MyReadString(trans);
			transactionDetailInfo.setOldClose(getOldClose());
			Global.transactionList.add(transactionDetailInfo);
		}
	}
}
