/*
 * Keeps one socket session to a futures trading server and turns its text packets into cached
 * holdings, orders, pending orders, fills, funds and settlement rows, announcing each change to
 * Observable observers as a TraderTag. start() opens a TradingClient and a worker thread whose
 * run() loop takes raw packets from the client's queue, parses each into a NetInfo and dispatches
 * on its code in traderInfoHandler. On a connection event with state 2 the credentials are
 * encrypted and a login is sent. A successful login clears the caches and walks a chain of
 * queries: settlement confirmation, settlement pages if unconfirmed, funds, holdings, orders,
 * fills; while isConnrcted is false each reply sends the next request. Order status pushes update
 * the order maps and schedule a debounced funds query on an Android Handler, and the public
 * refresh, send and getter methods let callers re-query, trade and read the caches, which are
 * guarded by synchronized blocks on the collections themselves.
 */
package com.drateren.newmtrader.socketserver.trader.future.chinafuture;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.sfit.ctp.info.DeviceInfoManager;
import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.CancelInfo;
import com.drateren.beans.CommandCode;
import com.drateren.beans.FilledSearchInfo;
import com.drateren.beans.LoginResponseInfo;
import com.drateren.beans.NetInfo;
import com.drateren.beans.OpenSearchInfo;
import com.drateren.beans.OrderInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderSearchInfo;
import com.drateren.core.net.ConnectionStateListener;
import com.drateren.core.net.TradingClient;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfCancelResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfEntrustResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFilledResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFilledUpdateResponce;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFundsResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfInputOrderInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfLoginInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfLoginResponseInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfOrderResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfOrderResponceValue;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.QuerySettleInfoConfirmBean;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.SettleInfoBean;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.SettleInfoConfirmBean;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.Log4jUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.encrypt.AESOperator;
import com.drateren.newmtrader.utils.encrypt.Base64;
import com.drateren.newmtrader.utils.sortutils.SortByFillTime4CF;
import com.drateren.newmtrader.utils.sortutils.SortByOrderTime4CF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

public class ChinaFuturesTradeDataFeed extends Observable implements Runnable, ConnectionStateListener {
	/**
	 * Prefix put at the start of each log4j message this class writes, so its entries can be found
	 * in the shared trade log.
	 */
	private static String SearchWord = ChinaFuturesTradeDataFeed.class.getSimpleName() + "++++++ ";

	/**
	 * Volatile because start() and stop() write it on the caller's thread while run() reads it on
	 * the worker thread; the loop exits at the first check after it turns false.
	 */
	private volatile boolean isStillRunning = false;
	private TradingClient tradeClient = null;
	/**
	 * Also serves as the "started" marker for stop(): stop does nothing while this is null.
	 */
	private volatile Thread thread = null;
	private Context mContext;
	private FuturesDao futuresDao;
	/**
	 * False from each connection event until the fills reply of the login chain arrives. While it
	 * is false, the holdings and orders replies each send the next query, so clearing it makes the
	 * next replies run the chain again.
	 */
	private boolean isConnrcted = false;
	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
	 * this object; the delayed funds refresh therefore runs on that thread, not on the receive
	 * thread.
	 */
	private Handler mHandler = new Handler();

	private ChinaFuturesTradeFloatingProfit floatingProfit;
	/**
	 * Page buffer for holdings replies: pages are appended until one arrives with isLast true,
	 * then the whole buffer is processed. It is emptied before the holdings query sent from the
	 * funds reply and from refreshHoldTotalList.
	 */
	private List<CfHoldResponceInfo.RequestDataBean> chicangListTemp = new ArrayList<>();
	/**
	 * Page buffer for order query replies, filled the same way; the login chain empties it before
	 * sending the orders query.
	 */
	private List<CfOrderResponceValue> entrustListTemp = new ArrayList<>();

	private Logger logger;
	private Gson mGson;
	/**
	 * Page buffer for fill query replies; the login chain empties it before sending the fills
	 * query.
	 */
	private List<CfFilledResponceInfo.RequestDataBean> chengjiaoListTemp = new ArrayList<>();
	/**
	 * Settlement rows gathered across pages; emptied before sendSettleInfo and handed out as the
	 * same list object by getSettleInfoList.
	 */
	private List<SettleInfoBean.RequestDataBean> settleInfoList = new ArrayList<>();

	//  连接创建失败提示的上次时间
	private long endtime = 0;

	/**
	 * Gates the holdings query after a funds reply: true after initDateList and after any order
	 * status push in 48 to 53, false once a holdings reply has rebuilt chicangInfoMap.
	 */
	private boolean isNeedRefrashChiCang = true;

	/**
	 * 交易断开提示的上次时间
	 */
	private long tipLastTime=0;

	/**
	 * Creates the floating-profit helper with a back reference to this feed, plus the Gson parser
	 * and the FuturesDao; the Handler field is also created on this thread here. Nothing connects
	 * until start().
	 */
	ChinaFuturesTradeDataFeed(Context mContext) {
		this.mContext = mContext;
		setFloatingProfit(new ChinaFuturesTradeFloatingProfit(mContext, this));
		if (mGson == null) {
			mGson = new Gson();
		}
		if (futuresDao == null) {
			futuresDao = new FuturesDao(mContext);
		}
	}

	// 清空部分数据
	private void initDateList() {
		// Each cache is cleared in place once it exists rather than replaced, so collections
		// already handed out by the getters and the monitors used in synchronized blocks stay the
		// same objects. Before the first call these fields are null; it runs after a successful
		// login and from loginOut.
		if (loginInfoMap == null) {
			loginInfoMap = new HashMap<String, LoginResponseInfo>();
		} else {
			loginInfoMap.clear();
		}
		if (exchangeNoInfoMap == null) {
			exchangeNoInfoMap = new HashMap<String, String>();
		} else {
			exchangeNoInfoMap.clear();
		}
		if (weituoInfoMap == null) {
			weituoInfoMap = new HashMap<String, CfOrderResponceValue>();
		} else {
			weituoInfoMap.clear();
		}
		if (xiadanInfoMap == null) {
			xiadanInfoMap = new HashMap<String, OrderResponseInfo>();
		} else {
			xiadanInfoMap.clear();
		}
		if (guadanInfoMap == null) {
			guadanInfoMap = new HashMap<String, CfOrderResponceValue>();
		} else {
			guadanInfoMap.clear();
		}
		if (chicangInfoMap == null) {
			chicangInfoMap = new HashMap<String, CfHoldResponceInfo.RequestDataBean>();
		} else {
			chicangInfoMap.clear();
		}
		if (chengjiaoList == null) {
			chengjiaoList = new ArrayList<CfFilledResponceInfo.RequestDataBean>();
		} else {
			chengjiaoList.clear();
		}
		if (zijinInfoMap == null) {
			zijinInfoMap = new HashMap<String, CfFundsResponceInfo.RequestDataBean>();
		} else {
			zijinInfoMap.clear();
		}

		// Marks holdings and funds as not loaded, and setting isNeedRefrashChiCang makes the first
		// funds reply of the new session request holdings.
		jibiInfo = null;
		Global.gCFChiCangInitIsOK = false;
		Global.gCFZiJinInitIsOK = false;
		isNeedRefrashChiCang = true;
	}

	public void start() {
		// A non-null client means start already ran and stop has not, so a second call does
		// nothing.
		if (tradeClient != null) {
			return;
		}
		// Without a configured address no client or thread is created and the call returns
		// silently.
		if (CommonUtils.isEmpty(Global.CFTraderIp) || CommonUtils.isEmpty(Global.CFTraderPort)) {
			return;
		}
		logger = Log4jUtils.getTradeLogger();
		LogUtils.e("ChinaFuturesTradeDataFeed", "国内期货交易ip......" + Global.CFTraderIp + ":" + Global.CFTraderPort);
		if (logger != null) {
			logger.info("\n" + SearchWord + "start " + Global.CFTraderIp + ":" + Global.CFTraderPort); // 日志中必须记录下的信息
		}
		// Picks the region label stored in Global.CFTraderAddress by comparing the configured IP
		// with one fixed address.
		if (Global.CFTraderIp.equals("203.0.113.10")){
			Global.CFTraderAddress = "美国:";
		}else {
			Global.CFTraderAddress = "上海:";
		}
		tradeClient = new TradingClient(Global.CFTraderIp, Global.CFTraderPort, null);
		tradeClient.setConnectionStateListener(this);
		// A failure in tradeClient.start() is only printed; the running flag and worker thread are
		// still set up, and the loop then waits on the client's queue.
		try {
			tradeClient.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set before the thread starts, otherwise run() could see false and return at once.
		isStillRunning = true;
		thread = new Thread(this);
		thread.start();
	}

	public void stop() {
		// stop() sets isStillRunning false before interrupting, so when the interrupt wakes take()
		// the loop sees the flag and ends. The client is stopped and nulled first, which also lets
		// a later start() create a new one.
		if (thread != null) {
			isStillRunning = false;
			isConnrcted = false;
			if (logger != null) {
				logger.info("\n" + SearchWord + "stop"); // 日志中必须记录下的信息
			}
			if (tradeClient != null) {
				LogUtils.e("国内期货交易线程停止  " + Global.CFTraderIp + ":" + Global.CFTraderPort);
				LogUtils.i("ChinaFuturesTradeDataFeed....stop....111");
				tradeClient.stop();
				tradeClient = null;
				LogUtils.i("ChinaFuturesTradeDataFeed....stop....222");
			}
			thread.interrupt();
			thread = null;
		}
	}

	@Override
	public void run() {
		// Each pass handles one packet; the loop only ends when isStillRunning is false at the top
		// of a pass.
		while (isStillRunning) {
			try {
				// Blocks until the client queues a packet. An interrupt from stop() arrives here
				// as an exception; it and any parse or handler exception for a packet are printed
				// by the catch below and the loop moves on.
				byte[] packetData = tradeClient.dataQueue.take();
				// 前8个字节为数据长度,之后为报文内容
				int nameLength = DataCastUtil.byteArrayToInt(packetData);
				// The int read by byteArrayToInt is the body length; the body starts at offset 8
				// and is decoded with the platform default charset. A length larger than the bytes
				// after offset 8 throws and the packet is dropped.
				String tpacketString = new String(packetData, 8, nameLength);
				NetInfo netInfo = new NetInfo();
				netInfo.MyReadString(tpacketString);
				LogUtils.bigData("ChinaFuturesTradeDataFeed", " socket返回的数据<----- " + tpacketString + " ---->");
				if (logger != null) {
					logger.info("\n" + SearchWord + "ReciveMsg: " + tpacketString); // 日志中必须记录下的信息
				}
				// Dispatch runs on this worker thread, so observer callbacks and the one-second
				// sleeps inside the handler happen here and hold up the next packet.
				traderInfoHandler(netInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Branches on netInfo.code. Most branches turn infoT into JSON with infoTtoJson, parse it with
	 * Gson, report a null parse result as an error, and act only when ErrorID is 0. Paged replies
	 * share one pattern: a page with isLast false is buffered and the method returns, and only the
	 * last page leads to processing and notification.
	 */
	private void traderInfoHandler(NetInfo netInfo) {
		LogUtils.e("ChinaFuturesTradeDataFeed", "----------netInfo.code = " + netInfo.code);
		if ("LOGIN001".equals(netInfo.code)) {
			LogUtils.e("ChinaFuturesTradeDataFeed", "登录返回 infoT-->" + netInfo.infoT + "\n   infoTtoJson-->" + infoTtoJson(netInfo.infoT));
			CfLoginResponseInfo info = mGson.fromJson(infoTtoJson(netInfo.infoT), CfLoginResponseInfo.class);
			if (info == null) {
				notifyCFErrorUpdate(mContext.getString(R.string.login_parsing_error));
				return;
			}
			// ErrorID 0 starts the login chain: caches are emptied first so rows from the previous
			// session are not merged with the new ones, then the settlement confirmation query is
			// sent.
			if (info.getResponseInfo().getErrorID() == 0) {
				//清空缓存数据
				initDateList();
				sendQuerySettleInfoConfirm();
			} else { // 登陆错误消息
				// On a rejected login the stored account and password are blanked, so the
				// reconnect handler's non-empty check stops it from sending the same login again.
				Global.cfUserAccount = "";
				Global.cfUserPassWd = "";
				TraderTag traderTag = new TraderTag(502);
				traderTag.CF_TRADER_TYPE_ERROR_MSG = info.getResponseInfo().getMessage();
				setChanged();
				notifyObservers(traderTag);
			}
		} else if ("LOGIN003".equals(netInfo.code)) { // 不做处理

		} else if ("SEARCHHT".equals(netInfo.code)) { //持仓 - 查询
			LogUtils.bigData("ChinaFuturesTradeDataFeed----", "持仓查询返回 infoT-->" + "\n   infoTtoJson-->" + infoTtoJson(netInfo.infoT));
			CfHoldResponceInfo info = mGson.fromJson(infoTtoJson(netInfo.infoT), CfHoldResponceInfo.class);
			if (info == null) {
				notifyCFErrorUpdate(mContext.getString(R.string.position_parsing_error));
				return;
			}
			if (info.getResponseInfo().getErrorID() == 0) {
				if (info.getRequestData() != null) {
					// Worked case: pages with isLast false, false, true all land in
					// chicangListTemp, and only the third call goes on to rebuild the map. A null
					// page with isLast true still rebuilds from whatever was buffered.
					if (!info.isIsLast()) {
						chicangListTemp.addAll(info.getRequestData());
						return;
					} else {
						chicangListTemp.addAll(info.getRequestData());
					}
				} else {
					// A null page that is not the last one reports an error and returns, leaving
					// earlier pages in the buffer.
					if (!info.isIsLast()) {
						notifyCFErrorUpdate(mContext.getString(R.string.position_null_error));
						return;
					}
				}
				// The map is cleared even when the finished list is empty, so positions closed
				// since the previous query do not stay.
				chicangInfoMap.clear();
				if (chicangListTemp != null && chicangListTemp.size() > 0) {
					for (int i = 0; i < chicangListTemp.size(); i++) {
						CfHoldResponceInfo.RequestDataBean cfChiCangValueBean = chicangListTemp.get(i);
						if (futuresDao != null) {
							// Contract names are cached in Global.contractCHSNameMap under
							// exchangeID+instrumentID and read from FuturesDao on a miss; a null
							// DAO result is not cached, so that contract is looked up again next
							// time. The name is split on '&': the first part becomes the display
							// name and a non-empty second part replaces the instrument ID, after
							// the cache key was formed from the original ID.
							if (!Global.contractCHSNameMap.containsKey(cfChiCangValueBean.getExchangeID() + cfChiCangValueBean.getInstrumentID())) {
								String name = futuresDao.getCFContractNameByCTPCode(cfChiCangValueBean.getExchangeID(), cfChiCangValueBean.getInstrumentID());
								if (name != null) {
									Global.contractCHSNameMap.put(cfChiCangValueBean.getExchangeID() + cfChiCangValueBean.getInstrumentID(), name);
									String strs[] = splitName(name);
									LogUtils.e("CommandCode.SearchHoldTotal------1----strs0 = " + strs[0] + " strs1 = " + strs[1]);
									cfChiCangValueBean.setInstrumentName(strs[0]);
									if (!CommonUtils.isEmpty(strs[1])) {
										cfChiCangValueBean.setInstrumentID(strs[1]);
									}
								}
							} else {
								// A cached empty string leaves the row's name and ID as they were.
								String name = Global.contractCHSNameMap.get(cfChiCangValueBean.getExchangeID() + cfChiCangValueBean.getInstrumentID());
								if (!CommonUtils.isEmpty(name)) {
									String strs[] = splitName(name);
									LogUtils.e("CommandCode.SearchHoldTotal------2----strs10 = " + strs[0] + " strs11 = " + strs[1]);
									cfChiCangValueBean.setInstrumentName(strs[0]);
									if (!CommonUtils.isEmpty(strs[1])) {
										cfChiCangValueBean.setInstrumentID(strs[1]);
									}
								}
							}
						}
						// The put runs under the map's own monitor, the same one
						// refreshHoldTotalList takes; rows with zero position are dropped inside
						// getChicangTotalByValueBean.
						synchronized (chicangInfoMap) {
							getChicangTotalByValueBean(cfChiCangValueBean);
						}
					}
				}
				// Holdings are current now, so further funds replies stop at funds until an order
				// status push or initDateList sets the flag again.
				isNeedRefrashChiCang = false;
				setChanged();
				notifyObservers(new TraderTag(515));
				// Only during the login chain does the holdings reply lead on to the orders query,
				// after a one-second pause on this thread; the orders buffer is emptied first so
				// pages from an earlier query are not mixed in.
				if (!isConnrcted) { //第一次查询持仓结果
					try {
						Thread.sleep(1000);
						entrustListTemp.clear();
						sendEntrustSearch(Global.cfUserAccount);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				notifyCFErrorUpdate(info.getResponseInfo().getMessage());
			}
		} else if ("ORDERLST".equals(netInfo.code)){ //委托 - 查询
			LogUtils.bigData("ChinaFuturesTradeDataFeed----", "委托查询返回 infoT-->" + "\n   infoTtoJson-->" + infoTtoJson(netInfo.infoT));
			CfEntrustResponceInfo info = mGson.fromJson(infoTtoJson(netInfo.infoT), CfEntrustResponceInfo.class);
			if (info == null) {
				notifyCFErrorUpdate(mContext.getString(R.string.entrust_parsing_error));
				return;
			}
			if (info.getResponseInfo().getErrorID() == 0) {
				if (info.getRequestData() != null) {
					if (!info.isIsLast()) {
						entrustListTemp.addAll(info.getRequestData());
						return;
					} else {
						entrustListTemp.addAll(info.getRequestData());
					}
				} else {
					if (!info.isIsLast()) {
						notifyCFErrorUpdate(mContext.getString(R.string.entrust_null_error));
						return;
					}
				}

				// Rows overwrite entries with the same order ID; weituoInfoMap itself is not
				// emptied here, only by initDateList and refreshOrderList.
				if (entrustListTemp !=null && entrustListTemp.size()>0){
					for (int i = 0; i < entrustListTemp.size(); i++) {
						CfOrderResponceValue entrustValue = entrustListTemp.get(i);
						// Each '+' in the order ID becomes a space; the fill, pushed-fill and
						// order-status branches make the same change, so a given order is stored
						// under the same key whichever message brought it.
						entrustValue.setOrderSysID(entrustValue.getOrderSysID().replace("+"," "));
						if (futuresDao != null){
							if (!Global.contractCHSNameMap.containsKey(entrustValue.getExchangeID() + entrustValue.getInstrumentID())){
								String name = futuresDao.getCFContractNameByCTPCode(entrustValue.getExchangeID(),entrustValue.getInstrumentID());
								if (name != null){
									Global.contractCHSNameMap.put(entrustValue.getExchangeID()+entrustValue.getInstrumentID(),name);
									String strs[] = splitName(name);
									LogUtils.e("CommandCode.ORDERSEARCH------1----strs0 = " + strs[0] + " strs1 = " + strs[1]);
									entrustValue.setInstrumentName(strs[0]);
									if (!CommonUtils.isEmpty(strs[1])){
										entrustValue.setInstrumentID(strs[1]);
									}
								}
							}else {
								String name = Global.contractCHSNameMap.get(entrustValue.getExchangeID()+entrustValue.getInstrumentID());
								if (!CommonUtils.isEmpty(name)){
									String strs[] = splitName(name);
									LogUtils.e("CommandCode.ORDERSEARCH------2----strs10 = " + strs[0] + " strs11 = " + strs[1]);
									entrustValue.setInstrumentName(strs[0]);
									if (!CommonUtils.isEmpty(strs[1])){
										entrustValue.setInstrumentID(strs[1]);
									}
								}
							}

						}
						// Every place that holds both monitors takes weituoInfoMap first and
						// guadanInfoMap second, keeping one lock order.
						synchronized (weituoInfoMap) {
							synchronized (guadanInfoMap) {
								// Every order is stored in weituoInfoMap; for any status other
								// than 49 or 51 the ID is removed from guadanInfoMap, so an order
								// that left those states since the last query drops off the
								// pending list.
								weituoInfoMap.put(entrustValue.getOrderSysID(),entrustValue);
								// 订单状态为 49 / 51 时仍在挂单中
								if (entrustValue.getOrderStatus() == 49 || entrustValue.getOrderStatus() == 51){
									guadanInfoMap.put(entrustValue.getOrderSysID(),entrustValue);
								}else {
									guadanInfoMap.remove(entrustValue.getOrderSysID());
								}
							}
						}
					}
				}
				// Tag 510 is sent even when the reply had no rows.
				setChanged();
				notifyObservers(new TraderTag(510));
				// During the login chain the orders reply leads on to the fills query a second
				// later, with the fills buffer emptied first.
				if (!isConnrcted) {	//第一次查询委托结果
					try {
						Thread.sleep(1000);
						chengjiaoListTemp.clear();
						sendFilledSearch(Global.cfUserAccount);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				notifyCFErrorUpdate(info.getResponseInfo().getMessage());
			}
		} else if ("FILLLIST".equals(netInfo.code)){ //成交 - 查询
			LogUtils.bigData("ChinaFuturesTradeDataFeed----", "成交查询返回 infoT-->" + "\n   infoTtoJson-->" + infoTtoJson(netInfo.infoT));
			CfFilledResponceInfo info = mGson.fromJson(infoTtoJson(netInfo.infoT), CfFilledResponceInfo.class);
			if (info == null) {
				notifyCFErrorUpdate(mContext.getString(R.string.clinch_parsing_error));
				return;
			}
			if (info.getResponseInfo().getErrorID() == 0) {
				if (info.getRequestData() != null) {
					if (!info.isIsLast()) {
						chengjiaoListTemp.addAll(info.getRequestData());
						return;
					} else {
						chengjiaoListTemp.addAll(info.getRequestData());
					}
				} else {
					if (!info.isIsLast()) {
						notifyCFErrorUpdate(mContext.getString(R.string.clinch_null_error));
						return;
					}
				}
				// Rows are appended without removing earlier entries; only initDateList and
				// refreshFilledList empty chengjiaoList, so each completed fills query and each
				// pushed fill adds to it.
				if(chengjiaoListTemp !=null && chengjiaoListTemp.size()>0){

					for (int i = 0; i < chengjiaoListTemp.size(); i++) {
						CfFilledResponceInfo.RequestDataBean chengjiaoValue = chengjiaoListTemp.get(i);
						chengjiaoValue.setOrderSysID(chengjiaoValue.getOrderSysID().replace("+"," "));
						if (futuresDao != null){
							if (!Global.contractCHSNameMap.containsKey(chengjiaoValue.getExchangeID() + chengjiaoValue.getInstrumentID())){
								String name = futuresDao.getCFContractNameByCTPCode(chengjiaoValue.getExchangeID(),chengjiaoValue.getInstrumentID());
								if (name != null){
									Global.contractCHSNameMap.put(chengjiaoValue.getExchangeID()+chengjiaoValue.getInstrumentID(),name);
									String strs[] = splitName(name);
									LogUtils.e("CommandCode.FILLEDSEARCH------1----strs0 = " + strs[0] + " strs1 = " + strs[1]);
									chengjiaoValue.setInstrumentName(strs[0]);
									if (!CommonUtils.isEmpty(strs[1])){
										chengjiaoValue.setInstrumentID(strs[1]);
									}
								}
							}else {
								String name = Global.contractCHSNameMap.get(chengjiaoValue.getExchangeID()+chengjiaoValue.getInstrumentID());
								if (!CommonUtils.isEmpty(name)){
									String strs[] = splitName(name);
									LogUtils.e("CommandCode.FILLEDSEARCH------2----strs10 = " + strs[0] + " strs11 = " + strs[1]);
									chengjiaoValue.setInstrumentName(strs[0]);
									if (!CommonUtils.isEmpty(strs[1])){
										chengjiaoValue.setInstrumentID(strs[1]);
									}
								}
							}

						}
						synchronized (chengjiaoList) {
							chengjiaoList.add(chengjiaoValue);
						}
					}
				}
				setChanged();
				notifyObservers(new TraderTag(511));
				// The fills reply ends the login chain: isConnrcted turns true here, which stops
				// the holdings and orders replies from chaining further. Global.isCFNeedTradeTip
				// chooses whether tag 501 or 525 announces the finished login, and only the 501
				// path sets Global.isChinaFuturesLogin.
				if (!isConnrcted) { //第一次查询成交结果,登录流程结束
					isConnrcted = true;
					if (Global.isCFNeedTradeTip) {
						Global.isChinaFuturesLogin = true;
						setChanged();
						notifyObservers(new TraderTag(501));
					} else {
						setChanged();
						notifyObservers(new TraderTag(525));
					}
				}
			} else {
				notifyCFErrorUpdate(info.getResponseInfo().getMessage());
			}
		} else if (CommandCode.ChinaFuturesFilledResponse.equals(netInfo.code)){ //成交消息下行
			// Handles a single fill pushed by the server, not a query reply: no paging, and no
			// further query is sent from this branch.
			LogUtils.e("ChinaFuturesTradeDataFeed", "更新成交单返回 infoT-->" + netInfo.infoT + "\n   infoTtoJson-->" +  infoTtoJson(netInfo.infoT));
			CfFilledUpdateResponce	info = mGson.fromJson(infoTtoJson(netInfo.infoT), CfFilledUpdateResponce.class);
			if (info == null) {
				notifyCFErrorUpdate(mContext.getString(R.string.clinch_update_parsing_error));
				return;
			}
			if (info.getResponseInfo().getErrorID() == 0) {
				CfFilledResponceInfo.RequestDataBean cfChengjiaoValueBean = info.getRequestData();
				if (cfChengjiaoValueBean == null) {
					notifyCFErrorUpdate(mContext.getString(R.string.clinch_update_null));
					return;
				}
				// Same ID and name rewriting as the fill query rows, so pushed fills and queried
				// fills look alike in chengjiaoList.
				cfChengjiaoValueBean.setOrderSysID(cfChengjiaoValueBean.getOrderSysID().replace("+"," "));
				if (futuresDao != null){
					if (!Global.contractCHSNameMap.containsKey(cfChengjiaoValueBean.getExchangeID() + cfChengjiaoValueBean.getInstrumentID())){
						String name = futuresDao.getCFContractNameByCTPCode(cfChengjiaoValueBean.getExchangeID(),cfChengjiaoValueBean.getInstrumentID());
						if (name != null){
							Global.contractCHSNameMap.put(cfChengjiaoValueBean.getExchangeID()+cfChengjiaoValueBean.getInstrumentID(),name);
							String strs[] = splitName(name);
							LogUtils.e("CommandCode.ChinaFuturesFilledResponse------1----strs0 = " + strs[0] + " strs1 = " + strs[1]);
							cfChengjiaoValueBean.setInstrumentName(strs[0]);
							if (!CommonUtils.isEmpty(strs[1])){
								cfChengjiaoValueBean.setInstrumentID(strs[1]);
							}
						}
					}else {
						String name = Global.contractCHSNameMap.get(cfChengjiaoValueBean.getExchangeID()+cfChengjiaoValueBean.getInstrumentID());
						if (!CommonUtils.isEmpty(name)){
							String strs[] = splitName(name);
							LogUtils.e("CommandCode.ChinaFuturesFilledResponse------2----strs10 = " + strs[0] + " strs11 = " + strs[1]);
							cfChengjiaoValueBean.setInstrumentName(strs[0]);
							if (!CommonUtils.isEmpty(strs[1])){
								cfChengjiaoValueBean.setInstrumentID(strs[1]);
							}
						}
					}

				}

				// Appended under the list's monitor, the same one getFilledInfoList and
				// refreshFilledList take; observers then get tag 506.
				synchronized (chengjiaoList) {
					chengjiaoList.add(cfChengjiaoValueBean);
				}
				setChanged();
				notifyObservers(new TraderTag(506));
			} else {
				notifyCFErrorUpdate(info.getResponseInfo().getMessage());
			}
		} else if ("DEPOSTAT".equals(netInfo.code)){  //资金 - 查询
			// Funds reply: the matching account's row is stored with a computed QuanYi and CanUse,
			// observers get tag 516, and the holdings query may follow.
			LogUtils.e("ChinaFuturesTradeDataFeed", "资金查询返回 infoT-->" + netInfo.infoT + "\n   infoTtoJson-->" +  infoTtoJson(netInfo.infoT));
			CfFundsResponceInfo info = mGson.fromJson(infoTtoJson(netInfo.infoT), CfFundsResponceInfo.class);
			if (info == null) {
				notifyCFErrorUpdate(mContext.getString(R.string.money_parsing_error));
				return;
			}
			if (info.getResponseInfo().getErrorID() == 0) {
				if (info.getRequestData() != null && !info.getRequestData().isEmpty()) {
					for (CfFundsResponceInfo.RequestDataBean cfZijinValueBean : info.getRequestData()) {
						// Only an entry whose AccountID equals Global.cfUserAccount is kept; rows
						// for other accounts are ignored. If several rows match, each overwrites
						// the map entry and sends its own notification.
						if (cfZijinValueBean != null && !CommonUtils.isEmpty(cfZijinValueBean.getAccountID()) && cfZijinValueBean.getAccountID().equals(Global.cfUserAccount)) {
							LogUtils.e("sky-----1-----getBalance = " + cfZijinValueBean.getBalance() + " getAvailable = " + cfZijinValueBean.getAvailable() + " getQuanYi = " + cfZijinValueBean.getQuanYi() + " getCanUse = " + cfZijinValueBean.getCanUse());
							// QuanYi = PreBalance − PreCredit − PreMortgage + Mortgage − Withdraw
							// + Deposit + CloseProfit + PositionProfit − Commission, evaluated
							// through nested ArithDecimal calls. Example: 100000 − 0 − 0 + 0 −
							// 5000 + 2000 + 300 + (−200) − 50 = 97050.
							cfZijinValueBean.setQuanYi(ArithDecimal.sub(ArithDecimal.add(ArithDecimal.add(ArithDecimal.add(ArithDecimal.sub(ArithDecimal.add(ArithDecimal.sub(ArithDecimal.sub(
									cfZijinValueBean.getPreBalance(), cfZijinValueBean.getPreCredit())
									, cfZijinValueBean.getPreMortgage()), cfZijinValueBean.getMortgage()),
									cfZijinValueBean.getWithdraw()), cfZijinValueBean.getDeposit()), cfZijinValueBean.getCloseProfit()), cfZijinValueBean.getPositionProfit()), cfZijinValueBean.getCommission()));
							// CanUse is copied straight from Available.
							cfZijinValueBean.setCanUse(cfZijinValueBean.getAvailable());
							LogUtils.e("sky-----2-----getQuanYi = " + cfZijinValueBean.getQuanYi() + " getCanUse = " + cfZijinValueBean.getCanUse());
							zijinInfoMap.put(cfZijinValueBean.getAccountID(), cfZijinValueBean);
							setChanged();
							notifyObservers(new TraderTag(516));
							// With isNeedRefrashChiCang set, after a login or an order status
							// push, the funds reply requests holdings one second later; once
							// holdings are rebuilt the flag is false and funds replies stop here.
							if (isNeedRefrashChiCang) {
								try {
									Thread.sleep(1000);
									chicangListTemp.clear();
									sendHoldTotalSearch(Global.cfUserAccount);
								}catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			} else {
				notifyCFErrorUpdate(info.getResponseInfo().getMessage());
			}
		} else if ("ORDERINFO".equals(netInfo.code)){
			// Order status push or reply: keeps weituoInfoMap and guadanInfoMap in step with each
			// status, schedules a funds refresh, and reports tag 503 with a status text where one
			// applies.
			LogUtils.e("ChinaFuturesTradeDataFeed", "下单后订单状态返回 infoT-->" + netInfo.infoT + "\n   infoTtoJson-->" +  infoTtoJson(netInfo.infoT));
			CfOrderResponceInfo info = mGson.fromJson(infoTtoJson(netInfo.infoT), CfOrderResponceInfo.class);
			if (info == null) {
				notifyCFErrorUpdate(mContext.getString(R.string.place_parsing_error));
				LogUtils.e("ChinaFuturesTradeDataFeed", "下单对象解析失败.......");
				return;
			}
			if (info.getResponseInfo().getErrorID() == 0) { //错误为零代表下单没有大的错误

				CfOrderResponceValue cfWeituoValueBean = info.getRequestData();
				if (cfWeituoValueBean == null) {
					notifyCFErrorUpdate(mContext.getString(R.string.place_null));
					return;
				}
				// The '+' to space change comes before any map lookup, so this key matches rows
				// stored by the orders query.
				cfWeituoValueBean.setOrderSysID(cfWeituoValueBean.getOrderSysID().replace("+"," "));
				if (futuresDao != null){
					if (!Global.contractCHSNameMap.containsKey(cfWeituoValueBean.getExchangeID() + cfWeituoValueBean.getInstrumentID())){
						String name = futuresDao.getCFContractNameByCTPCode(cfWeituoValueBean.getExchangeID(),cfWeituoValueBean.getInstrumentID());
						if (name != null){
							Global.contractCHSNameMap.put(cfWeituoValueBean.getExchangeID()+cfWeituoValueBean.getInstrumentID(),name);
							String strs[] = splitName(name);
							LogUtils.e("CommandCode.ORDERINFO------1----strs0 = " + strs[0] + " strs1 = " + strs[1]);
							cfWeituoValueBean.setInstrumentName(strs[0]);
							if (!CommonUtils.isEmpty(strs[1])){
								cfWeituoValueBean.setInstrumentID(strs[1]);
							}
						}
					}else {
						String name = Global.contractCHSNameMap.get(cfWeituoValueBean.getExchangeID()+cfWeituoValueBean.getInstrumentID());
						if (!CommonUtils.isEmpty(name)){
							String strs[] = splitName(name);
							LogUtils.e("CommandCode.ORDERINFO------2----strs10 = " + strs[0] + " strs11 = " + strs[1]);
							cfWeituoValueBean.setInstrumentName(strs[0]);
							if (!CommonUtils.isEmpty(strs[1])){
								cfWeituoValueBean.setInstrumentID(strs[1]);
							}
						}
					}
				}
				TraderTag traderTag = new TraderTag(503);
				// An order without an exchange order ID is never put in either map, and statuses
				// other than 53 produce no notification.
				if (cfWeituoValueBean.getOrderSysID().equals("")){
					// 没有订单号且 OrderStatus 为 53 时提示状态信息
					if (cfWeituoValueBean.getOrderStatus() == 53){
						traderTag.CF_TRADER_TYPE_ERROR_MSG = cfWeituoValueBean.getStatusMsg();
						setChanged();
						notifyObservers(traderTag);
					}
				}else {

					synchronized (weituoInfoMap) {
					synchronized (guadanInfoMap) {
					// A later push for an order already cached with status 48 or 53 is discarded
					// before any map change, and the return also skips the tag 503 notification;
					// leaving the synchronized blocks by return releases both monitors.
					if (!CommonUtils.isEmpty(cfWeituoValueBean.getOrderSysID()) && weituoInfoMap.containsKey(cfWeituoValueBean.getOrderSysID())){
						CfOrderResponceValue cfWeituoValueBeanTemp = weituoInfoMap.get(cfWeituoValueBean.getOrderSysID());
						if (cfWeituoValueBeanTemp != null && (cfWeituoValueBeanTemp.getOrderStatus() == 48 || cfWeituoValueBeanTemp.getOrderStatus() == 53)){
							//避免异步下行返回,如果缓存对象中订单状态已经为终态(48 / 53),那么不再更新状态信息
							return;
						}
					}
					// The newest push replaces the cached order object whatever its status.
					weituoInfoMap.put(cfWeituoValueBean.getOrderSysID(),cfWeituoValueBean);
					// Each status from 48 to 53 sets isNeedRefrashChiCang and re-posts the funds
					// runnable; removing the pending callback first turns a burst into one query.
					// Example: pushes at 0, 300 and 700 ms post three times, only the last post
					// survives, and funds are queried at about 1700 ms.
					if (cfWeituoValueBean.getOrderStatus() == 48){
						isNeedRefrashChiCang = true;
						mHandler.removeCallbacks(refreshaccountandholdrunnable);
						mHandler.postDelayed(refreshaccountandholdrunnable,1000);
						//把挂单界面的记录删除
						guadanInfoMap.remove(cfWeituoValueBean.getOrderSysID());
					}else if (cfWeituoValueBean.getOrderStatus() == 49 || cfWeituoValueBean.getOrderStatus() == 50){
						//更新缓存挂单相关界面
						isNeedRefrashChiCang = true;
						mHandler.removeCallbacks(refreshaccountandholdrunnable);
						mHandler.postDelayed(refreshaccountandholdrunnable,1000);
						guadanInfoMap.put(cfWeituoValueBean.getOrderSysID(),cfWeituoValueBean);
					}
					else if (cfWeituoValueBean.getOrderStatus() == 51 || cfWeituoValueBean.getOrderStatus() == 52){
						// A first push for this ID adds it to the pending map and sets the success
						// text; a repeat for an ID already pending keeps the old entry there and
						// tag 503 goes out without a message.
						isNeedRefrashChiCang = true;
						mHandler.removeCallbacks(refreshaccountandholdrunnable);
						mHandler.postDelayed(refreshaccountandholdrunnable,1000);
						//过滤重复的下单成功长链行情推过来的数据
						if (!guadanInfoMap.containsKey(cfWeituoValueBean.getOrderSysID())){
							guadanInfoMap.put(cfWeituoValueBean.getOrderSysID(),cfWeituoValueBean);
							traderTag.CF_TRADER_TYPE_ERROR_MSG = mContext.getString(R.string.service_order_success);
						}
					}
					// OrderStatus 为 53
					else if (cfWeituoValueBean.getOrderStatus() == 53){

						// Status 53 removes the order from the pending map and attaches the cancel
						// text.
						isNeedRefrashChiCang = true;
						mHandler.removeCallbacks(refreshaccountandholdrunnable);
						mHandler.postDelayed(refreshaccountandholdrunnable,1000);
						guadanInfoMap.remove(cfWeituoValueBean.getOrderSysID());
						traderTag.CF_TRADER_TYPE_ERROR_MSG = mContext.getString(R.string.service_cancelorder_success);
					}
					}
					}
					// For 48, 49, 50 and any status outside 48 to 53 the tag carries no message,
					// but observers still get it; a status outside that range is only stored in
					// weituoInfoMap.
					setChanged();
					notifyObservers(traderTag);
				}

			} else {
				// A non-zero ErrorID on a status message is only logged; observers are not told.
				LogUtils.e("ChinaFuturesTradeDataFeed", "订单状态返回错误......." + info.getResponseInfo().getMessage());
			}
		} else if ("CANCEL01".equals(netInfo.code)){ //撤单
			// Cancel replies: ErrorID 0 returns without any notification from this branch.
			LogUtils.e("ChinaFuturesTradeDataFeed", "撤单返回 infoT-->" + netInfo.infoT + "\n   infoTtoJson-->" +  infoTtoJson(netInfo.infoT));
			CfCancelResponceInfo info = mGson.fromJson(infoTtoJson(netInfo.infoT), CfCancelResponceInfo.class);
			if (info == null) {
				LogUtils.e("ChinaFuturesTradeDataFeed", "撤单对象解析失败.......");
				return;
			}
			if (info.getResponseInfo().getErrorID() == 0) { //错误为零代表撤单没有大的错误
				return;
			} else {
				// ErrorID 26 also drops the order from the pending map and sends tag 510 so the
				// pending list is redrawn; every non-zero ErrorID, 26 included, then reports its
				// message with tag 508.
				if (info.getResponseInfo().getErrorID() == 26){
					if (info.getRequestData() != null){
						synchronized (guadanInfoMap) {
							guadanInfoMap.remove(info.getRequestData().getOrderSysID());
						}
						setChanged();
						notifyObservers(new TraderTag(510));
					}
				}
				TraderTag traderTag = new TraderTag(508);
				traderTag.CF_TRADER_TYPE_ERROR_MSG = info.getResponseInfo().getMessage();
				setChanged();
				notifyObservers(traderTag);
			}
		} else if ("ORDERACTIONERROR".equals(netInfo.code)){ //订单操作错误信息
			// Order action error messages are only logged; no state changes and no notification.
			LogUtils.e("ChinaFuturesTradeDataFeed", "订单错误信息返回 infoT-->" + netInfo.infoT + "\n   infoTtoJson-->" +  infoTtoJson(netInfo.infoT));
		} else if (netInfo.code.equals(CommandCode.CFInputOrderInfo)){ //订单文字信息
			// Order text replies notify observers, with tag 532 and the server message, only when
			// ErrorID is non-zero.
			LogUtils.e("订单文字信息返回 infoT-->" + netInfo.infoT + "\n   infoTtoJson-->" + infoTtoJson(netInfo.infoT));
			CfInputOrderInfo info = mGson.fromJson(infoTtoJson(netInfo.infoT), CfInputOrderInfo.class);
			if (info == null) {
				LogUtils.e("ChinaFuturesTradeDataFeed", "订单文字信息解析失败.......");
				return;
			}
			if (info.getResponseInfo().getErrorID() != 0) { //错误
				TraderTag traderTag = new TraderTag(532);
				traderTag.CF_TRADER_TYPE_ERROR_MSG = info.getResponseInfo().getMessage();
				setChanged();
				notifyObservers(traderTag);
			}
		} else if (netInfo.code.equals(CommandCode.QuerySettleInfoConfirm)){ //先确认是否需要进行结算
			//如果没有过确认的,则从头开始请求所有类型结算单
			//如果已经确认的,则请求查询资金,持仓,委托,成交
			LogUtils.e("ChinaFuturesTradeDataFeed", "结算单是否确认返回 infoT-->" + netInfo.infoT + "\n   infoTtoJson-->" +  infoTtoJson(netInfo.infoT));
			// The reply decides where the login chain goes: straight to funds, or through the
			// settlement pages first.
			QuerySettleInfoConfirmBean info = mGson.fromJson(infoTtoJson(netInfo.infoT), QuerySettleInfoConfirmBean.class);
			if (info == null){
				notifyCFErrorUpdate(mContext.getString(R.string.statements_or_confirm_parsing_error));
				return;
			}
			if (info.getResponseInfo().getErrorID() == 0){
				// Only the first row's ConfirmTime is checked: a non-empty value goes on to funds,
				// otherwise the settlement pages are requested. An empty but non-null row list
				// makes get(0) throw, and run()'s catch drops the packet.
				if (info.getRequestData() != null && !CommonUtils.isEmpty(info.getRequestData().get(0).getConfirmTime())) {
					//已确认,从资金开始逐步请求并展示
					try {
						// Each chain step waits one second on this thread before sending the next
						// request, pausing packet handling for that time.
						Thread.sleep(1000);
						sendAccountSearch(Global.cfUserAccount);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					//从头开始请求结算单历史
					try {
						Thread.sleep(1000);
						settleInfoList.clear();
						sendSettleInfo();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else {
				notifyCFErrorUpdate(info.getResponseInfo().getMessage());
			}
		} else if (netInfo.code.equals(CommandCode.SettleInfo)){//结算单查询
			LogUtils.bigData("ChinaFuturesTradeDataFeed----", "结算单查询返回 infoT-->" + "\n   infoTtoJson-->" + infoTtoJson(netInfo.infoT));
			SettleInfoBean settleInfoBean = mGson.fromJson(infoTtoJson(netInfo.infoT), SettleInfoBean.class);
			if (settleInfoBean == null) {
				notifyCFErrorUpdate(mContext.getString(R.string.statements_parsing_error));
				return;
			}
			// Same paging rules as holdings; after the last page tag 530 tells observers the list
			// from getSettleInfoList is complete. This branch sends no further request, so the
			// chain waits here until something calls sendSettleInfoConfirm.
			if (settleInfoBean.getResponseInfo().getErrorID() == 0) {
				if (settleInfoBean.getRequestData() != null) {
					LogUtils.i("ChinaFuturesTradeDataFeed----", "结算单查询返回 infoT-->" + "settleInfoBean.getRequestData():" + settleInfoBean.getRequestData().size());
					if (!settleInfoBean.isIsLast()) {
						settleInfoList.addAll(settleInfoBean.getRequestData());
						return;
					} else {
						settleInfoList.addAll(settleInfoBean.getRequestData());
					}
				} else {
					if (!settleInfoBean.isIsLast()) {
						notifyCFErrorUpdate(mContext.getString(R.string.statements_null_error));
						return;
					}
				}
				setChanged();
				notifyObservers(new TraderTag(530));
			} else {
				notifyCFErrorUpdate(settleInfoBean.getResponseInfo().getMessage());
			}
		} else if (netInfo.code.equals(CommandCode.SettleInfoConfirm)){ //确认结算单
			LogUtils.e("ChinaFuturesTradeDataFeed", "结算单确认返回 infoT-->" + netInfo.infoT + "\n   infoTtoJson-->" +  infoTtoJson(netInfo.infoT));
			SettleInfoConfirmBean info = mGson.fromJson(infoTtoJson(netInfo.infoT), SettleInfoConfirmBean.class);
			if (info == null){
				notifyCFErrorUpdate(mContext.getString(R.string.statements_confirm_parsing_error));
				return;
			}
			// A successful confirmation resumes the chain at funds; because the sleep and send
			// come first, observers get tag 531 about a second after the funds request has gone
			// out.
			if (info.getResponseInfo().getErrorID() == 0){
				//从资金开始逐步请求并展示
				try {
					Thread.sleep(1000);
					sendAccountSearch(Global.cfUserAccount);
				}catch (Exception e) {
					e.printStackTrace();
				}
				setChanged();
				notifyObservers(new TraderTag(531));
			}else {
				notifyCFErrorUpdate(info.getResponseInfo().getMessage());
			}
		} else if (netInfo.code.equals("REQLIMIT")) {
			// errorCode -1, -2 and -3 each give their own message; any other errorCode is ignored.
			if (netInfo.errorCode.equals("-1")) {
				notifyCFErrorUpdate(mContext.getString(R.string.app_netfail));
			} else if (netInfo.errorCode.equals("-2")) {
				notifyCFErrorUpdate(mContext.getString(R.string.not_request_exceeding_number));
			} else if (netInfo.errorCode.equals("-3")) {
				notifyCFErrorUpdate(mContext.getString(R.string.seconds_request_exceeding_number));
			}
		} else if (netInfo.code.equals("SELLFUTURETRADECUT")) {
			//  10秒内收到多次的SELLFUTURETRADECUT不给提示
			if (System.currentTimeMillis() - tipLastTime > 10* 1000 ) {
				// tipLastTime starts at 0, so the first message always shows. With a tip at 0 s, a
				// repeat at 4 s is dropped and one at 11 s is shown and starts a new 10 s window.
				notifyCFErrorUpdate(mContext.getString(R.string.ctp_net_disconnect));
				tipLastTime = System.currentTimeMillis();
			}
		}else {
			// Unknown codes are only logged.
			LogUtils.e("ChinaFuturesTradeDataFeed traderInfoHandler OtherError netInfo = " + netInfo.MyToString());
		}
	}

	/**
	 * True only after the login chain's fills reply and until the next connection event or stop().
	 */
	public boolean isConnrcted(){
		return isConnrcted;
	}

	@Override
	public void onConnectStateChange(int state, String err) {
		if (state == 2) { // 重连成功
			LogUtils.e("ChinaFuturesTradeDataFeed", "国内期货交易已连接,开始准备登陆： Global.cfUserAccount = " + Global.cfUserAccount + " Global.cfUserPassWd = " +
					"******" + " Global.cfTradeIp = " + Global.cfTradeIp + " Global.cfBorkerId = " + Global.cfBorkerId + " Global.cfAppId = " + Global.cfAppId + " Global.cfAuthCode = " + "******");
			if (logger != null) {
				logger.info("\n" + SearchWord + "onConnectStateChange ConnectionStateListener.RECONNECTED"); // 日志中必须记录下的信息
			}
			// Clearing the flag lets the replies after this login run the full chain again.
			isConnrcted = false;
			// All six login fields must be non-empty; otherwise no login is sent for this
			// connection.
			if (!CommonUtils.isEmpty(Global.cfUserAccount) && !CommonUtils.isEmpty(Global.cfUserPassWd) && !CommonUtils.isEmpty(Global.cfTradeIp) && !CommonUtils.isEmpty(Global.cfBorkerId) && !CommonUtils.isEmpty(Global.cfAppId) && !CommonUtils.isEmpty(Global.cfAuthCode)) {
				//敏感数据加密，安全起见不能保存在本地或发出去以明文传输
				String cfUserPassWdTemp = "";
				String cfAppIdTemp = "";
				String cfAuthCodeTemp = "";
				String sysinfo = "";
				LogUtils.e("登陆前对数据进行一些加密处理");
				// The password, app ID and auth code are AES-encrypted and the collected device
				// info is Base64-encoded. An exception part way leaves the remaining values empty,
				// and the check below then skips the login with no notification.
				try {
					cfUserPassWdTemp = AESOperator.getInstance().encrypt(Global.cfUserPassWd);
					LogUtils.e("cfUserPassWd AES = " + "******");
					cfAppIdTemp = AESOperator.getInstance().encrypt(Global.cfAppId);
					LogUtils.e("cfAppId AES = " + cfAppIdTemp);
					cfAuthCodeTemp = AESOperator.getInstance().encrypt(Global.cfAuthCode);
					LogUtils.e("cfAuthCode AES = " + "******");
					sysinfo = Base64.encode(DeviceInfoManager.getCollectInfo(BaseApp.getInstance()));
					LogUtils.e("sysinfo = " + sysinfo);
				}catch (Exception e) {
					LogUtils.e("数据加密处理异常");
				}
				LogUtils.e("开始登陆");
				if (!CommonUtils.isEmpty(cfUserPassWdTemp) && !CommonUtils.isEmpty(cfAppIdTemp) && !CommonUtils.isEmpty(cfAuthCodeTemp) &&
						!CommonUtils.isEmpty(sysinfo)){
					sendLogin(Global.cfUserAccount, cfUserPassWdTemp, Global.cfTradeIp, Global.cfBorkerId, cfAppIdTemp, cfAuthCodeTemp, sysinfo);
				}
			}
			// A successful connect resets the failure tip timer, so the next state 3 is reported
			// at once.
			endtime = 0;
		} else if (state == 1) { // 停止连接
			LogUtils.e("ChinaFuturesTradeDataFeed", "国内期货交易已断开");
			if (logger != null) {
				logger.info("\n" + SearchWord + "onConnectStateChange ConnectionStateListener.CONNECTION_LOST"); // 日志中必须记录下的信息
			}
			// Every state 1 event is reported with tag 526; there is no throttling here.
			isConnrcted = false;
			TraderTag traderTag = new TraderTag(526);
			setChanged();
			notifyObservers(traderTag);
		} else if (state == 3) { // 连接创建失败
			LogUtils.e("ChinaFuturesTradeDataFeed", "国内期货交易连接创建失败");
			isConnrcted = false;
			// Failure tips are limited to one per 30 s, with endtime holding when the last one was
			// sent. Example: failures at 0 s, 10 s and 35 s give tips at 0 s and 35 s; the 10 s
			// one is not logged to log4j either.
			if (System.currentTimeMillis() - endtime > 30*1000) {
				if (logger != null) {
					logger.info("\n" + SearchWord + "onConnectStateChange ConnectionStateListener.SCOKET_CONNECTIONFAIL"); // 日志中必须记录下的信息
				}
				TraderTag traderTag = new TraderTag(527);
				setChanged();
				notifyObservers(traderTag);
				endtime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Runs on mHandler's thread and only queries funds; holdings follow from the funds reply when
	 * isNeedRefrashChiCang is set.
	 */
	private Runnable refreshaccountandholdrunnable = new Runnable() {
		@Override
		public void run() {
			sendAccountSearch(Global.cfUserAccount);
		}
	};

	private void updateWeituoInfoByOrderStatusInfo(CfOrderResponceValue orderStatusInfo){
		CfOrderResponceValue orderInfo = weituoInfoMap.get(orderStatusInfo.getOrderSysID());
	}

	/**
	 * Keyed by instrument ID plus direction, so the same contract held in two directions gives two
	 * entries; the ID is the one after any name-based replacement. Example: ID "AB" with direction
	 * "1" uses key "AB1"; a later row with the same key replaces it.
	 */
	private void getChicangTotalByValueBean(CfHoldResponceInfo.RequestDataBean cfChiCangNewValueBean) {
		if (cfChiCangNewValueBean.getPosition() != 0){
			chicangInfoMap.put(cfChiCangNewValueBean.getInstrumentID()+cfChiCangNewValueBean.getPosiDirection(), cfChiCangNewValueBean);
		}
	}

	/**
	 * 持仓列表刷新
	 */
	public void refreshHoldTotalList() {
		// Cancels a pending delayed funds query, then sleeps one second on the calling thread
		// before querying. Returns without a query while the map does not exist yet, before the
		// first successful login or loginOut.
		mHandler.removeCallbacks(refreshaccountandholdrunnable);
		try {
			Thread.sleep(1000);
			if (chicangInfoMap == null) return;
			synchronized (chicangInfoMap) {
				chicangListTemp.clear();
				sendHoldTotalSearch(Global.cfUserAccount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 挂委托列表刷新
	 */
	public void refreshOrderList() {
		// Both order maps are emptied before the query, so until the reply arrives
		// getWeituoInfoList and getGuadanInfoList return empty lists.
		mHandler.removeCallbacks(refreshaccountandholdrunnable);
		try {
			Thread.sleep(1000);
			if (weituoInfoMap == null) return;
			synchronized (weituoInfoMap) {
				weituoInfoMap.clear();
				synchronized (guadanInfoMap) {
					guadanInfoMap.clear();
				}
				sendEntrustSearch(Global.cfUserAccount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 已成交列表刷新
	 */
	public void refreshFilledList() {
		// Empties the fills list under its monitor before querying, so the reply rebuilds it
		// rather than adding to the old rows.
		mHandler.removeCallbacks(refreshaccountandholdrunnable);
		try {
			Thread.sleep(1000);
			if (chengjiaoList == null) return;
			synchronized (chengjiaoList) {
				chengjiaoList.clear();
				sendFilledSearch(Global.cfUserAccount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 账户列表刷新
	 */
	public void refreshAccountList() {
		// Cancels a pending delayed funds query and queries funds directly after a one-second
		// sleep; whether holdings follow depends on isNeedRefrashChiCang.
		mHandler.removeCallbacks(refreshaccountandholdrunnable);
		try {
			Thread.sleep(1000);
			if (zijinInfoMap == null) return;
			synchronized (zijinInfoMap) {
			sendAccountSearch(Global.cfUserAccount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The send methods build a NetInfo, serialize it with MyToString and send it as ASCII only if
	 * the client exists; the log lines are written even when nothing was sent.
	 */
	private void sendQuerySettleInfoConfirm(){  //查询结算单是否确认 CF
		NetInfo netInfo = new NetInfo();
		netInfo.code = CommandCode.QuerySettleInfoConfirm;
		netInfo.accountNo = Global.cfUserAccount;
		if (tradeClient != null)
			tradeClient.sendAsciiMsg(netInfo.MyToString());
		LogUtils.e("ChinaFuturesTradeDataFeed", "发送结算单是否确认请求参数 netInfo = " + netInfo.MyToString());
		if (logger != null) {
			logger.info("\n" + SearchWord + "发送结算单是否确认请求参数 netInfo = " + netInfo.MyToString()); // 日志中必须记录下的信息
		}
	}

	private void sendSettleInfo(){   //查询结算单 CF
		NetInfo netInfo = new NetInfo();
		netInfo.code = CommandCode.SettleInfo;
		netInfo.accountNo = Global.cfUserAccount;
		if (tradeClient != null)
			tradeClient.sendAsciiMsg(netInfo.MyToString());
		LogUtils.e("ChinaFuturesTradeDataFeed", "发送结算单查询请求参数 netInfo = " + netInfo.MyToString());
		if (logger != null) {
			logger.info("\n" + SearchWord + "发送结算单查询请求参数 netInfo = " + netInfo.MyToString()); // 日志中必须记录下的信息
		}
	}

	public void sendSettleInfoConfirm(){    //确认结算单 CF
		NetInfo netInfo = new NetInfo();
		netInfo.code = CommandCode.SettleInfoConfirm;
		netInfo.accountNo = Global.cfUserAccount;
		if (tradeClient != null)
			tradeClient.sendAsciiMsg(netInfo.MyToString());
		LogUtils.e("ChinaFuturesTradeDataFeed", "发送结算单确认请求参数 netInfo = " + netInfo.MyToString());
		if (logger != null) {
			logger.info("\n" + SearchWord + "发送结算单确认请求参数 netInfo = " + netInfo.MyToString()); // 日志中必须记录下的信息
		}
	}
	
	
	/**
	 * Marks holdings as not loaded before asking; the account goes in both the header and the
	 * infoT body.
	 */
	private void sendHoldTotalSearch(String accountID){    //发送持仓查询请求 CF
		Global.gCFChiCangInitIsOK = false;
		OpenSearchInfo holdTotalSearchInfo = new OpenSearchInfo();
		holdTotalSearchInfo.accountNo = accountID;
		NetInfo netInfo = new NetInfo();
		netInfo.code = "SEARCHHT";
		netInfo.accountNo = accountID;
		netInfo.infoT = holdTotalSearchInfo.MyToString();
		if (tradeClient != null)
			tradeClient.sendAsciiMsg(netInfo.MyToString());
		LogUtils.e("ChinaFuturesTradeDataFeed", "发送持仓请求参数 netInfo = " + netInfo.MyToString());
		if (logger != null) {
			logger.info("\n" + SearchWord + "发送持仓请求参数 netInfo = " + netInfo.MyToString()); // 日志中必须记录下的信息
		}
	}

	/**
	 * The account is set on the OrderSearchInfo and copied to the header from there.
	 */
	private void sendEntrustSearch(String accountID){    //发送委托单查询请求 CF
		OrderSearchInfo orderSearchInfo = new OrderSearchInfo();
		orderSearchInfo.userId = accountID;
		NetInfo netInfo = new NetInfo();
		netInfo.code = "ORDERLST";
		netInfo.accountNo = orderSearchInfo.userId;
		netInfo.infoT = orderSearchInfo.MyToString();
		if (tradeClient != null)
			tradeClient.sendAsciiMsg(netInfo.MyToString());
		LogUtils.e("ChinaFuturesTradeDataFeed", "发送委托单请求参数 netInfo = " + netInfo.MyToString());
		if (logger != null) {
			logger.info("\n" + SearchWord + "发送委托单请求参数 netInfo = " + netInfo.MyToString()); // 日志中必须记录下的信息
		}

	}

	/**
	 * Here the account travels only inside infoT as userId; the header's accountNo is left unset.
	 */
	private void sendFilledSearch(String accountID){   //发送成交单查询请求 CF
		FilledSearchInfo dealSearchInfo = new FilledSearchInfo();
		dealSearchInfo.userId = accountID;
		NetInfo netInfo = new NetInfo();
		netInfo.code = "FILLLIST";
		netInfo.infoT = dealSearchInfo.MyToString();
		if (tradeClient != null)
			tradeClient.sendAsciiMsg(netInfo.MyToString());
		LogUtils.e("ChinaFuturesTradeDataFeed", "发送成交单请求参数 netInfo = " + netInfo.MyToString());
		if (logger != null) {
			logger.info("\n" + SearchWord + "发送成交单请求参数 netInfo = " + netInfo.MyToString()); // 日志中必须记录下的信息
		}
	}

	/**
	 * Marks funds as not loaded, then sends only while an account is stored; after loginOut or a
	 * rejected login the request is skipped but still logged.
	 */
	private void sendAccountSearch(String accountID){     //发送账户资金查询请求 CF
		Global.gCFZiJinInitIsOK = false;
		NetInfo netInfo = new NetInfo();
		netInfo.code = "DEPOSTAT";
		netInfo.accountNo = accountID;
		if (tradeClient != null &&!Global.cfUserAccount.equals("")) {
			tradeClient.sendAsciiMsg(netInfo.MyToString());
		}
		LogUtils.e("ChinaFuturesTradeDataFeed", "发送资金请求参数 netInfo = " + netInfo.MyToString());
		if (logger != null) {
			logger.info("\n" + SearchWord + "发送资金请求参数 netInfo = " + netInfo.MyToString()); // 日志中必须记录下的信息
		}
	}

	/**
	 * Expects password, app ID and auth code already encrypted and sysInfo already encoded by the
	 * caller; only the account is written to the logs.
	 */
	private void sendLogin(String accountID, String password, String serverID, String borkerId, String appId, String authCode, String sysInfo) { //发送登录请求 CF
		try {
			CfLoginInfo loginInfo = new CfLoginInfo();
			loginInfo.userId = accountID;
			loginInfo.userPwd = password;
			loginInfo.tradeIp = serverID;
			loginInfo.borkerId = borkerId;
			// pushType, todayCanUse and localSystemCode are fixed values for every login.
			loginInfo.pushType = "0";
			loginInfo.appId = appId;
			loginInfo.authCode = authCode;
			loginInfo.sysInfo = sysInfo;
			NetInfo netInfo = new NetInfo();
			netInfo.code = "LOGIN001";
			netInfo.todayCanUse = "C";
			netInfo.localSystemCode = "M";
			netInfo.infoT = loginInfo.MyToString();
			if (tradeClient != null) {
				tradeClient.sendAsciiMsg(netInfo.MyToString());
			}
			LogUtils.e("ChinaFuturesTradeDataFeed", "发送登录请求 netInfo.code = " + netInfo.code + " userId = " + accountID);
			if (logger != null) {
				logger.info("\n" + SearchWord + "发送登录请求 netInfo.code = " + netInfo.code + " userId = " + accountID); // 日志中必须记录下的信息
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caller's OrderInfo is changed in place: its code becomes the value from
	 * getCTPContractCode, and sending the same object again passes that converted code back
	 * through the conversion.
	 */
	public void sendOrder(OrderInfo info) { //发送下单请求 CF
		info.code = CommonUtils.getCTPContractCode(info.exchangeCode, info.code);
		NetInfo netInfo = new NetInfo();
		netInfo.code = "ORDER001";
		// A fresh timestamp-based code per order; see getLocalSystemCode.
		netInfo.localSystemCode = getLocalSystemCode();
		netInfo.accountNo = info.accountNo;
		netInfo.exchangeCode = info.code;
		netInfo.todayCanUse = "C";
		netInfo.infoT = info.MyToString();
		if (tradeClient != null)
			tradeClient.sendAsciiMsg(netInfo.MyToString());
		LogUtils.e("ChinaFuturesTradeDataFeed", "发送下单请求参数 netInfo = " + netInfo.MyToString());
		if (logger != null) {
			logger.info("\n" + SearchWord + "发送下单请求参数 netInfo = " + netInfo.MyToString()); // 日志中必须记录下的信息
		}
	}

	/**
	 * Rewrites info.code in place the same way as sendOrder; the header account comes from
	 * info.userId.
	 */
	public void sendCancel(CancelInfo info) { //发送撤单请求 CF
		info.code = CommonUtils.getCTPContractCode(info.exchangeCode, info.code);
		NetInfo netInfo = new NetInfo();
		netInfo.code = "CANCEL01";
		netInfo.accountNo = info.userId;
		netInfo.infoT = info.MyToString();
		if (tradeClient != null)
			tradeClient.sendAsciiMsg(netInfo.MyToString());
		LogUtils.e("ChinaFuturesTradeDataFeed", "发送撤单请求参数 netInfo = " + netInfo.MyToString());
		if (logger != null) {
			logger.info("\n" + SearchWord + "发送撤单请求参数 netInfo = " + netInfo.MyToString()); // 日志中必须记录下的信息
		}
	}

	/**
	 * Created and cleared by initDateList; the getters hand out these same objects, so callers
	 * share them with the receive thread that writes them.
	 */
	private HashMap<String, CfHoldResponceInfo.RequestDataBean> chicangInfoMap; //持仓列表信息 CF
	private HashMap<String, CfFundsResponceInfo.RequestDataBean> zijinInfoMap; //账户资金信息 CF
	private List<CfFilledResponceInfo.RequestDataBean> chengjiaoList;//成交列表信息 CF

	/**
	 * Returns the live map, or null before initDateList has run.
	 */
	public HashMap<String, CfHoldResponceInfo.RequestDataBean> getChicangInfoMap() {
		return chicangInfoMap;
	}

	public HashMap<String, CfFundsResponceInfo.RequestDataBean> getZijinInfoMap() {
		return zijinInfoMap;
	}

	/**
	 * Builds a sorted snapshot of the pending orders under the map's monitor, so callers can
	 * iterate it without holding the lock; the order objects themselves are shared with the cache.
	 * Before the map exists, synchronizing on null throws inside the try and an empty list is
	 * returned.
	 */
	public List<CfOrderResponceValue> getGuadanInfoList() {
		List<CfOrderResponceValue> guadanList = new ArrayList<>();
		try {
			synchronized (guadanInfoMap) {
				Iterator<CfOrderResponceValue> iter = guadanInfoMap.values().iterator();
				while (iter.hasNext()) {
					CfOrderResponceValue cfWeituoValueBean = iter.next();
					if (futuresDao != null){
						if (!Global.tickLengthhashMap.containsKey(cfWeituoValueBean.getExchangeID()+cfWeituoValueBean.getInstrumentID())){
							List<String> dotList = new ArrayList<>();
							try {
								dotList = futuresDao.getDotList(cfWeituoValueBean.getExchangeID()+cfWeituoValueBean.getInstrumentID());
								// The fourth entry of the DAO's dot list is parsed as an int and
								// cached in Global.tickLengthhashMap under
								// exchangeID+instrumentID; a missing or non-numeric entry is
								// printed and the order is still listed.
								int priceDot = Integer.parseInt(dotList.get(3));
								Global.tickLengthhashMap.put(cfWeituoValueBean.getExchangeID()+cfWeituoValueBean.getInstrumentID(),priceDot);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					guadanList.add(cfWeituoValueBean);
				}
				// The order of the result is whatever SortByOrderTime4CF defines.
				Collections.sort(guadanList, new SortByOrderTime4CF());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return guadanList;
	}

	/**
	 * Same snapshot, tick cache and empty-list behaviour as getGuadanInfoList, over every known
	 * order instead of only pending ones.
	 */
	public List<CfOrderResponceValue> getWeituoInfoList() {
		List<CfOrderResponceValue> weituoList = new ArrayList<>();
		try {
			synchronized (weituoInfoMap) {
				Iterator<CfOrderResponceValue> iter = weituoInfoMap.values().iterator();
				while (iter.hasNext()) {
					CfOrderResponceValue cfWeituoValueBean = iter.next();
					if (futuresDao != null){
						if (!Global.tickLengthhashMap.containsKey(cfWeituoValueBean.getExchangeID()+cfWeituoValueBean.getInstrumentID())){
							List<String> dotList = new ArrayList<>();
							try {
								dotList = futuresDao.getDotList(cfWeituoValueBean.getExchangeID()+cfWeituoValueBean.getInstrumentID());
								int priceDot = Integer.parseInt(dotList.get(3));
								Global.tickLengthhashMap.put(cfWeituoValueBean.getExchangeID()+cfWeituoValueBean.getInstrumentID(),priceDot);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					weituoList.add(cfWeituoValueBean);
				}
				Collections.sort(weituoList, new SortByOrderTime4CF());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weituoList;
	}

	/**
	 * Same snapshot approach over chengjiaoList, sorted with SortByFillTime4CF; an empty list
	 * comes back if the list was never created.
	 */
	public List<CfFilledResponceInfo.RequestDataBean> getFilledInfoList() {
		List<CfFilledResponceInfo.RequestDataBean> filledList = new ArrayList<>();
		try {
			synchronized (chengjiaoList) {
				for (CfFilledResponceInfo.RequestDataBean filledInfo : chengjiaoList) {
					if (futuresDao != null){
						if (!Global.tickLengthhashMap.containsKey(filledInfo.getExchangeID()+filledInfo.getInstrumentID())){
							List<String> dotList = new ArrayList<>();
							try {
								dotList = futuresDao.getDotList(filledInfo.getExchangeID()+filledInfo.getInstrumentID());
								int priceDot = Integer.parseInt(dotList.get(3));
								Global.tickLengthhashMap.put(filledInfo.getExchangeID()+filledInfo.getInstrumentID(),priceDot);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					filledList.add(filledInfo);
				}
				Collections.sort(filledList, new SortByFillTime4CF());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filledList;
	}

	/**
	 * Keeps the last 12 digits of the millisecond clock, so a 13-digit value loses its first
	 * digit; two orders sent in the same millisecond get the same code.
	 */
	private String getLocalSystemCode() {
		long sysTime = System.currentTimeMillis();
		String systemTime = sysTime + "";
		String localSystemCode = systemTime.substring(systemTime.length() - 12);
		return localSystemCode;
	}

	private HashMap<String, LoginResponseInfo> loginInfoMap; // 登陆返回的信息
	private HashMap<String, String> exchangeNoInfoMap; // 交易所信息
	/**
	 * Keyed by exchange order ID after '+' became a space; holds every known order, while
	 * guadanInfoMap holds the subset still pending under the status rules in traderInfoHandler.
	 */
	private HashMap<String, CfOrderResponceValue> weituoInfoMap;// 委托列表的委托单信息
	private HashMap<String, OrderResponseInfo> xiadanInfoMap;// 下单订单信息
	private HashMap<String, CfOrderResponceValue> guadanInfoMap;// 挂单列表的挂单单信息
	private AccountResponseInfo jibiInfo;// 交易信息的Info信息

	/**
	 * Always returns at least two elements, so callers can read [0] and [1]. Examples: "Name&ID"
	 * gives ["Name","ID"]; "Name" gives ["Name",""]; "" and "&" give ["",""]; "A&B&C" is returned
	 * whole and callers use only its first two parts.
	 */
	private String[] splitName(String name) {
		String strs[] = name.split("&");
		if (strs.length > 1) {
			return strs;
		}
		return new String[]{strs.length > 0 ? strs[0] : "", ""};
	}

	// 报文中以 **** 和 ^^^^ 代替大括号
	private String infoTtoJson(String infoT) {
		// Example: ****"a":1^^^^ becomes {"a":1}. Every occurrence is replaced, including any
		// inside string values.
		String jsonStr = infoT.replace("****","{").replace("^^^^","}");
		return jsonStr;
	}

	public ChinaFuturesTradeFloatingProfit getFloatingProfit() {
		return floatingProfit;
	}

	private void setFloatingProfit(ChinaFuturesTradeFloatingProfit floatingProfit) {
		this.floatingProfit = floatingProfit;
	}

	/**
	 * Stops the socket and thread first, then clears credentials and caches, so no reply can
	 * refill the caches; after that an EventBus event and tag 517 announce the logout.
	 */
	public void loginOut() {
		stop();
		Global.isChinaFuturesLogin = false;
		Global.cfUserAccount = "";
		Global.cfUserPassWd = "";
		Global.gCfChiCangList.clear();
		initDateList();
		EventBus.getDefault().post(new EventBusUtil.TradeQuitLogin(2));
		TraderTag traderTag = new TraderTag(517);
		setChanged();
		notifyObservers(traderTag);
	}
	/**
	 * Shared error path: tag 500 with the given text; setChanged is required, or Observable would
	 * skip the notification.
	 */
	private void notifyCFErrorUpdate(String error){
		TraderTag traderTag = new TraderTag(500);
		traderTag.CF_TRADER_TYPE_ERROR_MSG = error;
		setChanged();
		notifyObservers(traderTag);
	}

	/**
	 * Returns the live list the settlement handler appends to, not a copy.
	 */
	public List<SettleInfoBean.RequestDataBean> getSettleInfoList(){
		return settleInfoList;
	}

	/**
	 * 延迟1秒刷新账户资金
	 */
	public void refreshAccountByMarket(){
		// Shares the runnable with order status pushes, so calls and pushes within one second
		// collapse into a single funds query.
		mHandler.removeCallbacks(refreshaccountandholdrunnable);
		mHandler.postDelayed(refreshaccountandholdrunnable,1000);
	}

}
