package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.http.HttpStandIn;
import stubserver.market.ChartStandIn;
import stubserver.market.NewsStandIn;
import stubserver.market.QuoteStandIn;
import stubserver.trade.CtpTradeStandIn;
import stubserver.trade.FuturesTradeStandIn;
import stubserver.trade.StockTradeStandIn;

/**
 * Part of the stand-in servers: the one list of all stand-ins, started together by StartApp and by
 * tests. A new stand-in is added to standIns() below.
 */
public final class StubServers {

    private static final List<StandIn> running = new ArrayList<>();

    private StubServers() {
    }

    /** Every stand-in that exists; add new ones here. */
    static List<StandIn> standIns() {
        return Arrays.<StandIn>asList(
                new HttpStandIn(),
                new QuoteStandIn(false),
                new QuoteStandIn(true),
                new ChartStandIn(false),
                new ChartStandIn(true),
                new NewsStandIn(),
                new FuturesTradeStandIn(),
                new StockTradeStandIn(),
                new CtpTradeStandIn()
        );
    }

    /** Starts every stand-in once (later calls do nothing while they run). */
    public static synchronized void startAll() throws Exception {
        if (!running.isEmpty()) {
            return;
        }
        for (StandIn standIn : standIns()) {
            standIn.start();
            running.add(standIn);
            System.out.println("[stubs] " + standIn.name() + " started");
        }
    }

    public static synchronized void stopAll() {
        for (StandIn standIn : running) {
            standIn.stop();
        }
        running.clear();
    }
}
