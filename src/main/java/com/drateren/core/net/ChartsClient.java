/*
 * Bridges a BaseClient connection to a consumer thread. The overridden onMsgReady hook queues a
 * copy of each frame without its first CommonFunction.HEADER_LENGTH bytes on dataQueue for a
 * reader to take. State changes go only to a listener set through setConnectionStateListener.
 * sendAsciiMsg encodes text with CommonFunction and hands it to sendData.
 */
package com.drateren.core.net;

import com.drateren.CommonFunction;
import com.drateren.ZDLogger;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Chart ("message server") connection. Unlike the other clients it queues only the payload of
 * each frame (header stripped): the chart feeds decode a queued element whole.
 */
public class ChartsClient extends BaseClient {

	/**
	 * State changes reported before a listener is set are dropped.
	 */
	private ConnectionStateListener connectionStateListener = null;
	private ZDLogger errorLogger = null;
	public BlockingQueue<byte[]> dataQueue = null;

	public ChartsClient(String url, String port, ZDLogger errorLogger) {
		super(url, port);
		super.setLogger(errorLogger);
		this.dataQueue = new LinkedBlockingQueue<byte[]>();
		this.errorLogger = errorLogger;
	}

	@Override
	public void onMsgReady(byte[] data) {
		try {
			// A frame of header plus 40 bytes queues a new 40-byte array. A frame shorter than
			// HEADER_LENGTH makes copyOfRange throw IllegalArgumentException.
			this.dataQueue.put(Arrays.copyOfRange(data, CommonFunction.HEADER_LENGTH, data.length));
		} catch (InterruptedException e) {
			if (errorLogger != null) {
				errorLogger.log(1, "ChartsClient-----1-----" + Arrays.toString(e.getStackTrace()));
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
}
