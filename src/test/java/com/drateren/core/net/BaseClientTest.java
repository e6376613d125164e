/*
 * Drives the socket clients against a local ServerSocket that plays the server. Each test starts a
 * client, accepts its connection as peer, and then reads or writes raw frames on that socket. A
 * frame is an 8-byte header, a big-endian payload length followed by a zero int, and then the
 * payload. The shared listener pushes each connection state into a queue that awaitState drains in
 * order, so a test must register the recorder before start to catch the first RECONNECTED.
 */
package com.drateren.core.net;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BaseClientTest {

	private ServerSocket server;
	private Socket peer;
	private BaseClient client;
	/**
	 * Filled on the client's thread and drained on the test thread, hence a blocking, thread-safe
	 * queue.
	 */
	private final BlockingQueue<Integer> states = new LinkedBlockingQueue<Integer>();
	private final ConnectionStateListener recorder = new ConnectionStateListener() {
		@Override
		public void onConnectStateChange(int stateCode, String msg) {
			states.add(stateCode);
		}
	};

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port; the tests read it back with getLocalPort.
		server = listen(0);
	}

	@After
	public void tearDown() throws Exception {
		// Client and peer stay null until a test sets them, so each is closed only when present.
		if (client != null) {
			client.stop();
		}
		if (peer != null) {
			peer.close();
		}
		server.close();
	}

	@Test(timeout = 10000)
	public void sentFrameCarriesLengthHeaderAndPayload() throws Exception {
		NewsClient news = new NewsClient("127.0.0.1", String.valueOf(server.getLocalPort()), null);
		news.setConnectionStateListener(recorder);
		client = news;
		news.start();
		peer = server.accept();
		// Waits until the client itself reports the connection before sending.
		awaitState(ConnectionStateListener.RECONNECTED);

		// The two Chinese characters take 3 UTF-8 bytes each, so the byte length exceeds the char
		// count and the header check proves that bytes are counted.
		String text = "CONMESGE@@@@@@@@&acc@1@通知";
		news.sendUTF8Msg(text);

		DataInputStream in = new DataInputStream(peer.getInputStream());
		byte[] header = new byte[8];
		in.readFully(header);
		byte[] expected = text.getBytes(StandardCharsets.UTF_8);
		// ByteBuffer reads big-endian by default, so the first four bytes must be the payload
		// length in network order and the next four must be zero.
		assertEquals(expected.length, ByteBuffer.wrap(header, 0, 4).getInt());
		assertEquals(0, ByteBuffer.wrap(header, 4, 4).getInt());
		byte[] payload = new byte[expected.length];
		in.readFully(payload);
		assertArrayEquals(expected, payload);
	}

	@Test(timeout = 10000)
	public void receivedFrameIsQueuedWholeAndChartsClientQueuesPayloadOnly() throws Exception {
		byte[] payload = "SNDMSG01@00000@@@@@@@&M@XX@T@MSGREQ@3@a,b".getBytes(StandardCharsets.US_ASCII);
		// putInt writes big-endian, matching the header layout checked in the first test.
		byte[] frame = ByteBuffer.allocate(8 + payload.length).putInt(payload.length).putInt(0).put(payload).array();

		NewsClient news = new NewsClient("127.0.0.1", String.valueOf(server.getLocalPort()), null);
		client = news;
		news.start();
		peer = server.accept();
		peer.getOutputStream().write(frame);
		// NewsClient queues the frame whole, header included.
		assertArrayEquals(frame, news.dataQueue.poll(5, TimeUnit.SECONDS));
		news.stop();
		peer.close();

		// The same server accepts a second client once the first is stopped and its peer closed.
		ChartsClient charts = new ChartsClient("127.0.0.1", String.valueOf(server.getLocalPort()), null);
		client = charts;
		charts.start();
		peer = server.accept();
		OutputStream out = peer.getOutputStream();
		// Written in two pieces: the client must still hand on one whole message.
		out.write(Arrays.copyOfRange(frame, 0, 11));
		out.flush();
		// The pause lets the client read the first 11 bytes on their own, so it must wait for the
		// rest rather than queue a partial message.
		Thread.sleep(100);
		out.write(Arrays.copyOfRange(frame, 11, frame.length));
		// ChartsClient queues only the payload, without the 8-byte header.
		assertArrayEquals(payload, charts.dataQueue.poll(5, TimeUnit.SECONDS));
	}

	@Test(timeout = 20000)
	public void droppedServerGivesLostThenReconnectedWhenBack() throws Exception {
		int port = server.getLocalPort();
		TradingClient trading = new TradingClient("127.0.0.1", String.valueOf(port), null);
		trading.setConnectionStateListener(recorder);
		client = trading;
		trading.start();
		peer = server.accept();
		awaitState(ConnectionStateListener.RECONNECTED);

		peer.close();
		// With the server closed too, reconnect attempts fail until listen reopens the port, which
		// is why awaitState skips failed-connect reports.
		server.close();
		awaitState(ConnectionStateListener.CONNECTION_LOST);

		server = listen(port);
		peer = server.accept();
		awaitState(ConnectionStateListener.RECONNECTED);
	}

	private static ServerSocket listen(int port) throws Exception {
		ServerSocket s = new ServerSocket();
		// Address reuse lets the third test bind the same port again right after closing it.
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		return s;
	}

	/** Waits for the given state, skipping failed-connect reports (3) in between. */
	private void awaitState(int expected) throws Exception {
		while (true) {
			// Each wait is capped at 10 seconds; a null poll means no state arrived, and the
			// failure message names the expected code.
			Integer state = states.poll(10, TimeUnit.SECONDS);
			assertTrue("no state " + expected, state != null);
			if (state == ConnectionStateListener.SCOKET_CONNECTIONFAIL) {
				continue;
			}
			assertEquals(expected, state.intValue());
			return;
		}
	}
}
