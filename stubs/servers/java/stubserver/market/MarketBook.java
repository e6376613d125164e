package stubserver.market;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import stubserver.StubSettings;
import stubserver.http.ReferenceData;

/**
 * Part of the quote and chart stand-ins (they stand in for the app's quote and chart servers): the
 * contracts of one market (futures with their options, or stocks) as the HTTP stand-in lists them
 * from stubs/data/http-reference.json (same codes, reference "price"), each with its Series, made
 * on first use; the quote and chart stand-in of a market share its book. A continuous contract
 * (futuresType LX, code prefix + 0000) follows its front month. One daemon thread moves every
 * series in use once a second. find() serves the trading stand-ins' prices (BookPrices).
 */
public class MarketBook {

    private static MarketBook futures;
    private static MarketBook stocks;
    private static ScheduledExecutorService ticker;

    private final boolean stock;
    private final MarketTimes times;
    /** "EXCHANGE,CODE" -> what its Series is made from. */
    private final Map<String, Object[]> contracts = new LinkedHashMap<>();
    private final Map<String, String> aliases = new HashMap<>();
    private final Map<String, Series> series = new LinkedHashMap<>();

    public static synchronized MarketBook futures() throws IOException {
        if (futures == null) {
            futures = new MarketBook(false);
            startTicker();
        }
        return futures;
    }

    public static synchronized MarketBook stocks() throws IOException {
        if (stocks == null) {
            stocks = new MarketBook(true);
            startTicker();
        }
        return stocks;
    }

    /** The series of EXCHANGE + CODE in either market, or null when no such contract is listed. */
    public static Series find(String exchangeNo, String code) throws IOException {
        Series s = futures().series(exchangeNo, code);
        return s != null ? s : stocks().series(exchangeNo, code);
    }

    private static void startTicker() {
        if (ticker != null) {
            return;
        }
        ticker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-market-ticker");
                t.setDaemon(true);
                return t;
            }
        });
        ticker.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                for (MarketBook book : books()) {
                    for (Series s : book.created()) {
                        s.step(now);
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    private static synchronized List<MarketBook> books() {
        List<MarketBook> list = new ArrayList<>();
        if (futures != null) {
            list.add(futures);
        }
        if (stocks != null) {
            list.add(stocks);
        }
        return list;
    }

    private MarketBook(boolean stock) throws IOException {
        this.stock = stock;
        times = new MarketTimes(StubSettings.dataFile("market-times.json"));
        ReferenceData data = ReferenceData.load();
        LocalDate today = LocalDate.now(MarketTimes.ZONE);
        if (stock) {
            Map<String, List<JsonObject>> ladders = upperTicks();
            for (JsonObject row : data.stocks()) {
                List<JsonObject> ladder = ladders.get(ReferenceData.str(row, "upperTickCode"));
                if (ladder == null || ladder.isEmpty()) {
                    continue;
                }
                double[] from = new double[ladder.size()];
                double[] tick = new double[ladder.size()];
                int[] dot = new int[ladder.size()];
                for (int i = 0; i < from.length; i++) {
                    from[i] = ladder.get(i).get("priceFrom").getAsDouble();
                    tick[i] = ladder.get(i).get("upperTick").getAsDouble();
                    dot[i] = ladder.get(i).get("dotNum").getAsInt();
                }
                String exchangeNo = ReferenceData.str(row, "exchangeNo");
                contracts.put(exchangeNo + "," + ReferenceData.str(row, "stockNo"), new Object[]{
                        exchangeNo, row.get("price").getAsDouble(), row.get("lotSize").getAsInt(),
                        new Series.TickTable(from, tick, dot)});
            }
        } else {
            List<JsonObject> rows = data.futures(today);
            rows.addAll(data.options(today, true));
            String continuous = null;
            for (JsonObject row : rows) {
                String key = ReferenceData.str(row, "exchangeNo") + "," + ReferenceData.str(row, "code");
                if ("LX".equals(ReferenceData.str(row, "futuresType"))) {
                    continuous = key;
                    continue;
                }
                if (continuous != null) {
                    aliases.put(continuous, key);
                    continuous = null;
                }
                contracts.put(key, new Object[]{ReferenceData.str(row, "commodityNo"), row.get("price").getAsDouble(), 1,
                        new Series.TickTable(new double[]{0}, new double[]{row.get("upperTick").getAsDouble()},
                                new int[]{row.get("dotNum").getAsInt()})});
            }
        }
    }

    /** The upper-tick ladders of the data file by upperTickCode, lowest price first. */
    private static Map<String, List<JsonObject>> upperTicks() throws IOException {
        String text = new String(Files.readAllBytes(StubSettings.dataFile("http-reference.json").toPath()),
                StandardCharsets.UTF_8);
        JsonObject root = new JsonParser().parse(StubSettings.resolve(text)).getAsJsonObject();
        Map<String, List<JsonObject>> map = new HashMap<>();
        for (JsonElement e : root.getAsJsonArray("upperTicks")) {
            JsonObject o = e.getAsJsonObject();
            String code = o.get("upperTickCode").getAsString();
            if (!map.containsKey(code)) {
                map.put(code, new ArrayList<JsonObject>());
            }
            map.get(code).add(o);
        }
        for (List<JsonObject> ladder : map.values()) {
            ladder.sort((a, b) -> Double.compare(a.get("priceFrom").getAsDouble(), b.get("priceFrom").getAsDouble()));
        }
        return map;
    }

    public MarketTimes times() {
        return times;
    }

    /** The series of a listed contract (a continuous one: its front month's), made on first use. */
    public synchronized Series series(String exchangeNo, String code) {
        String key = exchangeNo + "," + code;
        if (aliases.containsKey(key)) {
            key = aliases.get(key);
        }
        Series s = series.get(key);
        if (s == null) {
            Object[] c = contracts.get(key);
            if (c == null) {
                return null;
            }
            String[] parts = key.split(",", 2);
            // Stocks keep their trading hours by exchange, as the app asks for them.
            s = new Series(parts[0], parts[1], stock ? parts[0] : (String) c[0], stock, (Double) c[1],
                    (Integer) c[2], (Series.TickTable) c[3], times);
            s.generate(System.currentTimeMillis());
            series.put(key, s);
        }
        return s;
    }

    synchronized Collection<Series> created() {
        return new ArrayList<>(series.values());
    }

    /** {exchangeNo, commodityNo as the app asks for trade times} of every listed contract. */
    synchronized List<String[]> tradeTimeKeys() {
        Map<String, String[]> keys = new LinkedHashMap<>();
        for (Map.Entry<String, Object[]> e : contracts.entrySet()) {
            String exchangeNo = e.getKey().split(",", 2)[0];
            String commodityNo = stock ? exchangeNo : (String) e.getValue()[0];
            keys.put(exchangeNo + "," + commodityNo, new String[]{exchangeNo, commodityNo});
        }
        return new ArrayList<>(keys.values());
    }

    synchronized List<String> exchanges() {
        List<String> list = new ArrayList<>();
        for (String key : contracts.keySet()) {
            String exchangeNo = key.split(",", 2)[0];
            if (!list.contains(exchangeNo)) {
                list.add(exchangeNo);
            }
        }
        return list;
    }
}
