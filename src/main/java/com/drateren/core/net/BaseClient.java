package com.drateren.core.net;

import com.drateren.CommonFunction;
import com.drateren.Utils;
import com.drateren.ZDLogger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One TCP connection to host:port carrying frames of an 8-byte header plus a payload (bytes 0-3
 * of the header: payload length, big-endian; bytes 4-7: zero, ignored on receipt).
 * start() launches a reader thread that connects, hands every received frame (header included)
 * to onMsgReady, and reconnects by itself until stop(): state 2 (RECONNECTED) after every
 * successful connect, 1 (CONNECTION_LOST) when an established connection drops, 3
 * (SCOKET_CONNECTIONFAIL) for every failed connect attempt, retried every RETRY_INTERVAL ms.
 * sendData queues already framed bytes for a writer thread (no socket I/O on the caller's
 * thread); frames given while no connection is up are dropped.
 */
public abstract class BaseClient implements ConnectionStateListener {

	private static final int CONNECT_TIMEOUT = 5000;
	private static final int RETRY_INTERVAL = 5000;
	private static final int LOST_PAUSE = 1000;
	private static final int MAX_PAYLOAD = 64 * 1024 * 1024;

	private final String host;
	private final int port;
	private ZDLogger logger = null;
	/** Socket of the current connection, set before state 2 is reported. */
	public volatile Socket receiveSocket = null;
	private volatile Socket connectingSocket = null;
	private volatile OutputStream output = null;
	private volatile boolean running = false;
	private Thread readThread = null;
	private Thread sendThread = null;
	private final BlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<byte[]>();

	public BaseClient(String host, String port) {
		this.host = host;
		this.port = Integer.parseInt(port.trim());
	}

	public void setLogger(ZDLogger logger) {
		this.logger = logger;
	}

	/** One complete received frame: header and payload. */
	public abstract void onMsgReady(byte[] data);

	public synchronized void start() {
		if (running) {
			return;
		}
		running = true;
		sendQueue.clear();
		readThread = new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop();
			}
		}, "client-read-" + host + ":" + port);
		sendThread = new Thread(new Runnable() {
			@Override
			public void run() {
				sendLoop();
			}
		}, "client-send-" + host + ":" + port);
		readThread.setDaemon(true);
		sendThread.setDaemon(true);
		readThread.start();
		sendThread.start();
	}

	public synchronized void stop() {
		running = false;
		output = null;
		close(connectingSocket);
		close(receiveSocket);
		if (readThread != null) {
			readThread.interrupt();
			readThread = null;
		}
		if (sendThread != null) {
			sendThread.interrupt();
			sendThread = null;
		}
		sendQueue.clear();
	}

	public void sendData(byte[] data) {
		if (!running || output == null) {
			log(1, "BaseClient " + host + ":" + port + " not connected, frame dropped");
			return;
		}
		sendQueue.offer(data);
	}

	private void readLoop() {
		while (running) {
			Socket socket = new Socket();
			connectingSocket = socket;
			try {
				socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
				socket.setTcpNoDelay(true);
				socket.setKeepAlive(true);
			} catch (IOException e) {
				close(socket);
				if (!running) {
					break;
				}
				log(1, "BaseClient connect " + host + ":" + port + " failed: " + e);
				onConnectStateChange(SCOKET_CONNECTIONFAIL, "connect " + host + ":" + port + " failed");
				pause(RETRY_INTERVAL);
				continue;
			}
			DataInputStream in;
			try {
				in = new DataInputStream(socket.getInputStream());
				output = socket.getOutputStream();
			} catch (IOException e) {
				close(socket);
				continue;
			}
			receiveSocket = socket;
			if (!running) {
				close(socket);
				break;
			}
			sendQueue.clear();
			onConnectStateChange(RECONNECTED, "connected " + host + ":" + port);
			try {
				while (running) {
					onFrame(readFrame(in));
				}
			} catch (IOException e) {
				if (running) {
					log(1, "BaseClient " + host + ":" + port + " connection lost: " + e);
				}
			}
			output = null;
			close(socket);
			if (!running) {
				break;
			}
			onConnectStateChange(CONNECTION_LOST, "connection lost " + host + ":" + port);
			pause(LOST_PAUSE);
		}
	}

	private byte[] readFrame(DataInputStream in) throws IOException {
		byte[] header = new byte[CommonFunction.HEADER_LENGTH];
		in.readFully(header);
		int length = Utils.byteArrayToInt(header);
		if (length < 0 || length > MAX_PAYLOAD) {
			throw new IOException("bad frame length " + length);
		}
		byte[] frame = new byte[CommonFunction.HEADER_LENGTH + length];
		System.arraycopy(header, 0, frame, 0, header.length);
		in.readFully(frame, CommonFunction.HEADER_LENGTH, length);
		return frame;
	}

	private void onFrame(byte[] frame) {
		try {
			onMsgReady(frame);
		} catch (RuntimeException e) {
			log(1, "BaseClient onMsgReady failed: " + e);
		}
	}

	private void sendLoop() {
		while (running) {
			byte[] data;
			try {
				data = sendQueue.take();
			} catch (InterruptedException e) {
				break;
			}
			OutputStream out = output;
			if (out == null) {
				log(1, "BaseClient " + host + ":" + port + " not connected, frame dropped");
				continue;
			}
			try {
				out.write(data);
				out.flush();
			} catch (IOException e) {
				log(1, "BaseClient send to " + host + ":" + port + " failed: " + e);
				// The reader notices the closed socket and reports the loss.
				close(receiveSocket);
			}
		}
	}

	private void pause(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// stop() interrupts; the loop condition ends the thread.
		}
	}

	private static void close(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void log(int level, String msg) {
		if (logger != null) {
			logger.log(level, msg);
		}
	}
}
