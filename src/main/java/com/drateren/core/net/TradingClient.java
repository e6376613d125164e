/*
 * Bridges a BaseClient connection to a consumer thread. Each frame handed to onMsgReady is put on
 * the unbounded dataQueue as the same array, header included. State changes are relayed to the
 * optional listener. Outgoing strings are encoded by CommonFunction and passed to sendData.
 */
package com.drateren.core.net;

import com.drateren.CommonFunction;
import com.drateren.ZDLogger;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Trading connection. Every received frame (header and payload) is queued on dataQueue.
 */
public class TradingClient extends BaseClient {

	private ConnectionStateListener connectionStateListener = null;
	private ZDLogger errorLogger = null;
	public BlockingQueue<byte[]> dataQueue = null;

	public TradingClient(String url, String port, ZDLogger errorLogger) {
		super(url, port);
		super.setLogger(errorLogger);
		this.dataQueue = new LinkedBlockingQueue<byte[]>();
		this.errorLogger = errorLogger;
	}

	@Override
	public void onMsgReady(byte[] data) {
		try {
			// put on an unbounded LinkedBlockingQueue does not wait for space. It throws only when
			// the thread is interrupted, and then the frame is dropped and its stack trace logged
			// at level 1.
			this.dataQueue.put(data);
		} catch (InterruptedException e) {
			if (errorLogger != null) {
				errorLogger.log(1, "TradingClient-----1-----" + Arrays.toString(e.getStackTrace()));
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

	public void sendAsciiMsg(String msg) {
		byte[] data = CommonFunction.asciiStrToNetBytes(msg);
		super.sendData(data);
	}

	/**
	 * Differs from sendAsciiMsg only in the CommonFunction encoder used before sendData.
	 */
	public void sendUTF8Msg(String msg) {
		byte[] data = CommonFunction.utf8StrToNetBytes(msg);
		super.sendData(data);
	}
}
