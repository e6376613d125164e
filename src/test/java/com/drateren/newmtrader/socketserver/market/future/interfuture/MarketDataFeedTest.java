package com.drateren.newmtrader.socketserver.market.future.interfuture;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MarketDataFeedTest {

    @Test
    public void quoteFromServerReachesObserverAsMarketInfo() throws Exception {
        MarketInfo quote = new MarketInfo();
        quote.exchangeCode = "CME";
        quote.code = "ES2409";
        quote.time = "2024-06-03 09:31:05";
        quote.currPrice = "5321.25";
        quote.currNumber = "3";
        quote.filledNum = "1200";
        quote.open = "5300.00";
        quote.high = "5330.50";
        quote.low = "5295.75";
        quote.buyPrice = "5321.00";
        quote.buyNumber = "8";
        quote.salePrice = "5321.50";
        quote.saleNumber = "6";
        final byte[] payload = quote.MyToString().getBytes(StandardCharsets.US_ASCII);

        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    OutputStream out = socket.getOutputStream();
                    out.write(ByteBuffer.allocate(8).putInt(payload.length).putInt(0).array());
                    out.write(payload);
                    out.flush();
                    Thread.sleep(10000);
                } catch (Exception ignored) {
                }
            }
        });
        serverThread.setDaemon(true);
        serverThread.start();

        Global.gMarketIp = "127.0.0.1";
        Global.gMarketPort = String.valueOf(server.getLocalPort());
        final BlockingQueue<MarketInfo> received = new LinkedBlockingQueue<>();
        MarketDataFeed feed = new MarketDataFeed();
        feed.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object data) {
                if (data instanceof MarketInfo) {
                    received.add((MarketInfo) data);
                }
            }
        });
        try {
            feed.start();
            MarketInfo info = received.poll(10, TimeUnit.SECONDS);
            assertNotNull(info);
            assertEquals("CME", info.exchangeCode);
            assertEquals("ES2409", info.code);
            assertEquals("5321.25", info.currPrice);
            assertEquals("5330.50", info.high);
            assertEquals("5295.75", info.low);
            assertEquals("5321.00", info.buyPrice);
            assertEquals("5321.50", info.salePrice);
        } finally {
            feed.stop();
            server.close();
        }
    }
}
