package stubserver.market;

import com.drateren.beans.ErrorCode;
import com.drateren.beans.NetInfo;
import com.drateren.core.net.MarketClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import stubserver.StubSettings;

/**
 * Stands in for the app's futures quote server (MarketDataFeed) or stock quote server
 * (StockMarketDataFeed), on futures.quote.port / stock.quote.port of stubs/stubs.properties.
 * Requests are the NetInfo texts of core.net.MarketClient: a subscription (REQMARKT, infoT the
 * "EXCHANGE,CODE" entries joined by "^", todayCanUse the push interval in ms) replaces the
 * connection's previous one and is answered at once with the full quote of every listed contract;
 * afterwards every interval brings the quotes that changed. A quote frame is a MarketInfo record
 * (MyToString), always complete. GETPRICE gets a NetInfo GETPRICE with infoT "CODE@PRICE^..."
 * (previous close of every contract in use). LOGIN001 needs no answer. Prices come from MarketBook; start() also makes it the trading
 * stand-ins' price source (BookPrices).
 */
public class QuoteStandIn extends FrameServer {

    private static final int MIN_INTERVAL = 100;

    private final boolean stock;
    private MarketBook book;
    private ScheduledExecutorService pusher;

    /** A connection's subscription: what was asked (exchange, code) and the versions last sent. */
    private static class Subscription {
        final List<String[]> names = new ArrayList<>();
        final List<Series> series = new ArrayList<>();
        long[] sent;
        int interval;
        long lastPush;
    }

    public QuoteStandIn(boolean stock) {
        super(stock ? StubSettings.STOCK_QUOTE : StubSettings.FUTURES_QUOTE);
        this.stock = stock;
    }

    @Override
    public String name() {
        return stock ? "stock quotes" : "futures quotes";
    }

    @Override
    public void start() throws IOException {
        book = stock ? MarketBook.stocks() : MarketBook.futures();
        BookPrices.plugIn();
        super.start();
        pusher = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-" + name() + "-push");
                t.setDaemon(true);
                return t;
            }
        });
        pusher.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                push();
            }
        }, MIN_INTERVAL, MIN_INTERVAL, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        if (pusher != null) {
            pusher.shutdownNow();
            pusher = null;
        }
        super.stop();
    }

    @Override
    protected void onText(Conn conn, String text) {
        NetInfo req = new NetInfo();
        req.MyReadString(text);
        if (MarketClient.REQ_MARKET.equals(req.code)) {
            Subscription sub = new Subscription();
            try {
                sub.interval = Math.max(MIN_INTERVAL, Integer.parseInt(req.todayCanUse.trim()));
            } catch (NumberFormatException e) {
                sub.interval = 500;
            }
            for (String entry : req.infoT.split("\\^")) {
                String[] f = entry.split(",");
                if (f.length < 2) {
                    continue;
                }
                Series s = book.series(f[0], f[1]);
                if (s != null) {
                    sub.names.add(new String[]{f[0], f[1]});
                    sub.series.add(s);
                }
            }
            sub.sent = new long[sub.series.size()];
            sub.lastPush = System.currentTimeMillis();
            synchronized (conn) {
                conn.state = sub;
                for (int i = 0; i < sub.series.size(); i++) {
                    sub.sent[i] = sub.series.get(i).version();
                    conn.send(quoteText(sub, i));
                }
            }
        } else if (MarketClient.REQ_OLD_PRICE.equals(req.code)) {
            StringBuilder prices = new StringBuilder();
            for (Series s : book.created()) {
                if (prices.length() > 0) {
                    prices.append('^');
                }
                prices.append(s.code).append('@').append(s.oldCloseText());
            }
            NetInfo reply = new NetInfo();
            reply.code = MarketClient.REQ_OLD_PRICE;
            reply.errorCode = ErrorCode.SUCCESS;
            reply.infoT = prices.toString();
            conn.send(reply.MyToString());
        }
    }

    private static String quoteText(Subscription sub, int i) {
        String[] name = sub.names.get(i);
        return sub.series.get(i).quote(name[0], name[1]).MyToString();
    }

    private void push() {
        long now = System.currentTimeMillis();
        for (Conn conn : conns) {
            synchronized (conn) {
                Subscription sub = (Subscription) conn.state;
                if (sub == null || now - sub.lastPush < sub.interval) {
                    continue;
                }
                sub.lastPush = now;
                for (int i = 0; i < sub.series.size(); i++) {
                    long v = sub.series.get(i).version();
                    if (v != sub.sent[i]) {
                        sub.sent[i] = v;
                        if (!conn.send(quoteText(sub, i))) {
                            break;
                        }
                    }
                }
            }
        }
    }
}
