package com.drateren.core.net;

import com.drateren.CommonFunction;
import com.drateren.ZDLogger;
import com.drateren.beans.NetInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Quote connection. Every received frame (header and payload) is queued on dataQueue.
 * Requests (NetInfo texts, ASCII):
 * - subscription: code "REQMARKT", todayCanUse = push interval in ms, infoT = the
 *   "EXCHANGE,CONTRACT" entries joined by "^"; each subscription replaces the previous one.
 * - settlement prices: code "GETPRICE"; the reply is a NetInfo with code "GETPRICE" and infoT
 *   "CODE@PRICE^CODE@PRICE...".
 */
public class MarketClient extends BaseClient {

	public static final String REQ_MARKET = "REQMARKT";
	public static final String REQ_OLD_PRICE = "GETPRICE";

	private ConnectionStateListener connectionStateListener = null;
	private ZDLogger errorLogger = null;
	public BlockingQueue<byte[]> dataQueue = null;

	public MarketClient(String url, String port, ZDLogger errorLogger) {
		super(url, port);
		super.setLogger(errorLogger);
		this.dataQueue = new LinkedBlockingQueue<byte[]>();
		this.errorLogger = errorLogger;
	}

	@Override
	public void onMsgReady(byte[] data) {
		try {
			this.dataQueue.put(data);
		} catch (InterruptedException e) {
			if (errorLogger != null) {
				errorLogger.log(1, "MarketClient-----1-----" + Arrays.toString(e.getStackTrace()));
			}
		}
	}

	@Override
	public void onConnectStateChange(int stateCode, String msg) {
		if (this.connectionStateListener != null) {
			this.connectionStateListener.onConnectStateChange(stateCode, msg);
		}
	}

	public void setConnectionStateListener(ConnectionStateListener connectionStateListener) {
		this.connectionStateListener = connectionStateListener;
	}

	/**
	 * Subscribes to the given "EXCHANGE,CONTRACT" entries, pushed every intervalMs.
	 */
	public void reqMarket(ArrayList<String> contracts, int intervalMs) {
		StringBuilder infoT = new StringBuilder();
		for (String contract : contracts) {
			if (infoT.length() > 0) {
				infoT.append('^');
			}
			infoT.append(contract);
		}
		NetInfo req = new NetInfo();
		req.code = REQ_MARKET;
		req.todayCanUse = String.valueOf(intervalMs);
		req.infoT = infoT.toString();
		sendAsciiMsg(req.MyToString());
	}

	public void reqOldPrice() {
		NetInfo req = new NetInfo();
		req.code = REQ_OLD_PRICE;
		sendAsciiMsg(req.MyToString());
	}

	public void sendAsciiMsg(String msg) {
		byte[] data = CommonFunction.asciiStrToNetBytes(msg);
		super.sendData(data);
	}
}
