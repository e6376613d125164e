/*
 * Client that queues each message handed to onMsgReady on a shared queue for other code to take,
 * and passes connection state changes on to an optional listener. Outgoing strings are encoded
 * with CommonFunction before going through the inherited sendData.
 */
package com.drateren.core.net;

import com.drateren.CommonFunction;
import com.drateren.ZDLogger;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class NewsClient extends BaseClient {

	private ConnectionStateListener connectionStateListener = null;
	private ZDLogger errorLogger = null;
	public BlockingQueue<byte[]> dataQueue = null;

	public NewsClient(String url, String port, ZDLogger errorLogger) {
		super(url, port);
		super.setLogger(errorLogger);
		// Created without a capacity, so the queue is bounded only by Integer.MAX_VALUE.
		this.dataQueue = new LinkedBlockingQueue<byte[]>();
		this.errorLogger = errorLogger;
	}

	@Override
	public void onMsgReady(byte[] data) {
		try {
			// If interrupted while waiting, this message is dropped and only logged.
			this.dataQueue.put(data);
		} catch (InterruptedException e) {
			if (errorLogger != null) {
				errorLogger.log(1, "NewsClient-----1-----"
						+ Arrays.toString(e.getStackTrace()));
			}
		}
	}

	@Override
	public void onConnectStateChange(int stateCode, String msg) {
		// Events arriving before setConnectionStateListener is called are discarded.
		if (this.connectionStateListener != null) {
			this.connectionStateListener.onConnectStateChange(stateCode, msg);
		}
	}

	public void setConnectionStateListener(
			ConnectionStateListener connectionStateListener) {
		this.connectionStateListener = connectionStateListener;
	}

	public void sendAsciiMsg(String msg) {
		byte[] data = CommonFunction.asciiStrToNetBytes(msg);
		super.sendData(data);
	}

	public void sendUTF8Msg(String msg) {
		byte[] data = CommonFunction.utf8StrToNetBytes(msg);
		super.sendData(data);
	}

	public void sendMsg(byte[] data) {
		super.sendData(data);
	}
}
