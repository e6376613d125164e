/*
 * Callback for connection state changes, identified by integer codes for lost, reconnected and
 * socket-failure events.
 */
package com.drateren.core.net;

public interface ConnectionStateListener {
	public static final int CONNECTION_LOST = 1;
	public static final int RECONNECTED = 2;
	public static final int SCOKET_CONNECTIONFAIL = 3;

	public void onConnectStateChange(int stateCode, String msg);
}
