package stubserver.market;

import com.drateren.beans.MarketInfo;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the quote and chart stand-ins (they stand in for the app's quote and chart servers): the
 * trade series of one contract, from which its quotes, bars and tick list are all built. Made on
 * first use: DAILY_DAYS trading days of daily bars and then HISTORY_DAYS trading days of trades
 * minute by minute up to now, a bounded random walk that starts at the data file's reference
 * price and is pulled back towards it (and, for futures, kept inside the daily limits). From then
 * on MarketBook calls step() every second: inside a session a trade or a change of the book's
 * depth; outside the sessions nothing moves.
 */
public class Series {

    static final int TRADES_PER_MINUTE = 12;
    static final int HISTORY_DAYS = 5;
    static final int DAILY_DAYS = 500;
    static final int TICKS_KEPT = 100;
    /** Relative standard deviation of a day's move, and of the price around the reference price. */
    private static final double DAILY_VOL = 0.012;
    private static final double BAND = 0.05;
    private static final double LIMIT = 0.10;
    private static final DateTimeFormatter QUOTE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One bar (or one trade: time, close = price, vol). time is the end of the bar's period. */
    public static class Bar {
        public long time;
        public double open;
        public double high;
        public double low;
        public double close;
        public long vol;
        /** Session of a minute bar ({open, close} millis); null for daily bars. */
        long[] session;

        Bar(long time, double price, long vol, long[] session) {
            this.time = time;
            open = high = low = close = price;
            this.vol = vol;
            this.session = session;
        }

        Bar copy() {
            Bar b = new Bar(time, open, vol, session);
            b.high = high;
            b.low = low;
            b.close = close;
            return b;
        }

        void add(Bar b) {
            high = Math.max(high, b.high);
            low = Math.min(low, b.low);
            close = b.close;
            vol += b.vol;
        }
    }

    public final String exchangeNo;
    public final String code;
    final String commodityNo;
    final boolean stock;
    private final double reference;
    private final int lotSize;
    private final TickTable ticks;
    private final MarketTimes times;
    private final Random random;

    private final List<Bar> daily = new ArrayList<>();
    private final List<Bar> minutes = new ArrayList<>();
    private final ArrayDeque<Bar> trades = new ArrayDeque<>();
    private final double sigmaTrade;
    private final double thetaTrade;

    private double price;
    private long lastVol;
    private long lastTime;
    private LocalDate tradeDay;
    private double oldClose;
    private double open;
    private double high;
    private double low;
    private long filledNum;
    private long holdNum;
    /** A stock's traded value of the day (its quote sends it in holdNum, as the app reads it). */
    private double turnover;
    private final double[] bidPrice;
    private final long[] bidVol;
    private final double[] askPrice;
    private final long[] askVol;
    private LocalDate sessionDay;
    private List<long[]> sessionList;
    /** Counts every change, so a pusher can tell whether a quote is new. */
    private long version;

    Series(String exchangeNo, String code, String commodityNo, boolean stock, double reference, int lotSize,
           TickTable ticks, MarketTimes times) {
        this.exchangeNo = exchangeNo;
        this.code = code;
        this.commodityNo = commodityNo;
        this.stock = stock;
        this.reference = reference;
        this.lotSize = Math.max(1, lotSize);
        this.ticks = ticks;
        this.times = times;
        this.random = new Random((exchangeNo + "," + code).hashCode());
        int levels = stock ? 10 : 5;
        bidPrice = new double[levels];
        bidVol = new long[levels];
        askPrice = new double[levels];
        askVol = new long[levels];
        int minutesPerDay = 0;
        LocalDate d = LocalDate.now(MarketTimes.ZONE);
        while (!MarketTimes.isTradingDay(d)) {
            d = d.plusDays(1);
        }
        for (long[] s : times.sessions(exchangeNo, commodityNo, d)) {
            minutesPerDay += (int) ((s[1] - s[0]) / 60000);
        }
        sigmaTrade = DAILY_VOL / Math.sqrt(Math.max(1, minutesPerDay * TRADES_PER_MINUTE));
        thetaTrade = sq(sigmaTrade / BAND) / 2;
    }

    private static double sq(double x) {
        return x * x;
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atOffset(MarketTimes.ZONE).toLocalDate();
    }

    /** Builds the history up to now. */
    synchronized void generate(long now) {
        LocalDate today = day(now);
        List<LocalDate> minuteDays = new ArrayList<>();
        LocalDate d = today;
        while (minuteDays.size() < HISTORY_DAYS) {
            if (MarketTimes.isTradingDay(d)) {
                minuteDays.add(0, d);
            }
            d = d.minusDays(1);
        }
        List<LocalDate> dailyDays = new ArrayList<>();
        while (dailyDays.size() < DAILY_DAYS) {
            if (MarketTimes.isTradingDay(d)) {
                dailyDays.add(0, d);
            }
            d = d.minusDays(1);
        }
        // Older days: a day's walk in a few steps gives its open, high, low and close.
        price = ticks.round(reference);
        int steps = 8;
        double sigmaStep = DAILY_VOL / Math.sqrt(steps);
        double thetaStep = sq(sigmaStep / BAND) / 2;
        for (LocalDate day : dailyDays) {
            List<long[]> sessions = times.sessions(exchangeNo, commodityNo, day);
            double limitRef = price;
            price = move(price, sigmaStep / 4, thetaStep, limitRef);
            Bar bar = new Bar(sessions.get(sessions.size() - 1)[1], price, 0, null);
            for (int i = 0; i < steps; i++) {
                price = move(price, sigmaStep, thetaStep, limitRef);
                bar.high = Math.max(bar.high, price);
                bar.low = Math.min(bar.low, price);
            }
            bar.close = price;
            bar.vol = (long) (TRADES_PER_MINUTE * 60 * 5 * averageVolume() * (0.5 + random.nextDouble()));
            daily.add(bar);
        }
        oldClose = price;
        open = high = low = price;
        holdNum = stock ? 0 : 10000 + random.nextInt(40000);
        // The last days trade by trade.
        long spacing = 60000 / TRADES_PER_MINUTE;
        for (LocalDate day : minuteDays) {
            for (long[] session : times.sessions(exchangeNo, commodityNo, day)) {
                for (long m = session[0]; m < session[1]; m += 60000) {
                    for (int k = 0; k < TRADES_PER_MINUTE; k++) {
                        long t = m + k * spacing + random.nextInt((int) spacing);
                        if (t > now) {
                            break;
                        }
                        trade(t, session);
                    }
                }
            }
        }
        if (lastTime == 0) {
            lastTime = now;
            setDepth(1);
        }
    }

    /** One second of the market: inside a session a trade or a change of depth. */
    synchronized void step(long now) {
        long[] session = session(now);
        if (session == null) {
            return;
        }
        double r = random.nextDouble();
        if (r < TRADES_PER_MINUTE / 60.0) {
            trade(now, session);
        } else if (r < 0.8) {
            for (int i = 0; i < bidVol.length; i++) {
                if (random.nextInt(3) == 0 && bidVol[i] > 0) {
                    bidVol[i] = depthVolume();
                }
                if (random.nextInt(3) == 0 && askVol[i] > 0) {
                    askVol[i] = depthVolume();
                }
            }
            lastTime = now;
            version++;
        }
    }

    /** The session that holds the moment, or null outside the sessions. */
    private long[] session(long now) {
        LocalDate d = day(now);
        if (!d.equals(sessionDay)) {
            sessionDay = d;
            sessionList = times.sessions(exchangeNo, commodityNo, d);
        }
        for (long[] s : sessionList) {
            if (now >= s[0] && now < s[1]) {
                return s;
            }
        }
        return null;
    }

    private void trade(long t, long[] session) {
        LocalDate d = day(t);
        if (!d.equals(tradeDay)) {
            if (tradeDay != null) {
                oldClose = price;
            }
            tradeDay = d;
            open = high = low = 0;
            filledNum = 0;
            turnover = 0;
        }
        double p = move(price, sigmaTrade, thetaTrade, oldClose);
        int side = p > price ? 1 : p < price ? -1 : (random.nextBoolean() ? 1 : -1);
        long v = tradeVolume();
        price = p;
        lastVol = v;
        lastTime = t;
        if (open == 0) {
            open = high = low = p;
        }
        high = Math.max(high, p);
        low = Math.min(low, p);
        filledNum += v;
        turnover += p * v;
        if (!stock) {
            holdNum = Math.max(0, holdNum + (random.nextBoolean() ? v : -v));
        }
        long end = (t / 60000) * 60000 + 60000;
        Bar last = minutes.isEmpty() ? null : minutes.get(minutes.size() - 1);
        if (last != null && last.time == end) {
            last.add(new Bar(end, p, v, session));
        } else {
            minutes.add(new Bar(end, p, v, session));
        }
        trades.addLast(new Bar(t, p, v, null));
        if (trades.size() > TICKS_KEPT) {
            trades.removeFirst();
        }
        setDepth(side);
        version++;
    }

    /**
     * A trade of one lot at the given price now, inside a session or not (what a market print
     * would do to the quote; used by tests that need a price crossed).
     */
    public synchronized void tradeAt(double p) {
        int side = p > price ? 1 : -1;
        price = ticks.round(p);
        lastVol = 1;
        lastTime = System.currentTimeMillis();
        high = Math.max(high, price);
        low = low == 0 ? price : Math.min(low, price);
        filledNum += 1;
        turnover += price;
        trades.addLast(new Bar(lastTime, price, 1, null));
        if (trades.size() > TICKS_KEPT) {
            trades.removeFirst();
        }
        setDepth(side);
        version++;
    }

    /**
     * The next price: a random move with a pull back towards the reference price, in whole ticks
     * (rounded at random so small moves still happen on coarse ticks), kept inside the day's
     * limits around limitRef (futures) and above zero.
     */
    private double move(double from, double sigma, double theta, double limitRef) {
        double x = from * sigma * random.nextGaussian() + theta * (reference - from);
        double tick = ticks.tick(from);
        double n = x / tick;
        long whole = (long) Math.floor(n);
        if (random.nextDouble() < n - whole) {
            whole++;
        }
        double p = from + whole * tick;
        double lo = reference * (1 - 5 * BAND);
        double hi = reference * (1 + 5 * BAND);
        if (!stock && limitRef > 0) {
            lo = Math.max(lo, limitRef * (1 - LIMIT));
            hi = Math.min(hi, limitRef * (1 + LIMIT));
        }
        p = Math.min(Math.max(p, lo), hi);
        p = ticks.round(p);
        return p <= 0 ? ticks.tick(0) : p;
    }

    private double averageVolume() {
        return stock ? lotSize * 5.5 : 4;
    }

    private long tradeVolume() {
        if (stock) {
            return (long) lotSize * (1 + random.nextInt(10));
        }
        return 1 + random.nextInt(5) + (random.nextInt(10) == 0 ? random.nextInt(30) : 0);
    }

    private long depthVolume() {
        return stock ? (long) lotSize * (1 + random.nextInt(50)) : 1 + random.nextInt(60);
    }

    /** Book around the last price: the side that traded sits at it, the other a tick away. */
    private void setDepth(int side) {
        double bid = side > 0 ? ticks.round(price - ticks.tick(price)) : price;
        double ask = side > 0 ? price : ticks.round(price + ticks.tick(price));
        for (int i = 0; i < bidPrice.length; i++) {
            bidPrice[i] = bid;
            bidVol[i] = bid > 0 ? depthVolume() : 0;
            askPrice[i] = ask;
            askVol[i] = depthVolume();
            bid = ticks.round(bid - ticks.tick(bid));
            ask = ticks.round(ask + ticks.tick(ask));
        }
    }

    synchronized long version() {
        return version;
    }

    /** Current (last) price. */
    public synchronized double lastPrice() {
        return price;
    }

    /** Current (last) price as the quote shows it. */
    public synchronized String priceText() {
        return ticks.format(price);
    }

    /** Previous day's close (the settlement price of GETPRICE). */
    synchronized String oldCloseText() {
        return ticks.format(oldClose);
    }

    /** The whole quote, every field filled (the record MarketInfo.MyReadString reads). */
    public synchronized MarketInfo quote(String asExchange, String asCode) {
        MarketInfo q = new MarketInfo();
        q.exchangeCode = asExchange;
        q.code = asCode;
        q.time = Instant.ofEpochMilli(lastTime).atOffset(MarketTimes.ZONE).format(QUOTE_TIME);
        q.currPrice = ticks.format(price);
        q.currNumber = String.valueOf(lastVol);
        q.filledNum = String.valueOf(filledNum);
        q.oldClose = ticks.format(oldClose);
        q.open = open == 0 ? "" : ticks.format(open);
        q.high = high == 0 ? "" : ticks.format(high);
        q.low = low == 0 ? "" : ticks.format(low);
        if (!stock) {
            q.holdNum = String.valueOf(holdNum);
            q.limitUpPrice = ticks.format(ticks.round(oldClose * (1 + LIMIT)));
            q.limitDownPrice = ticks.format(ticks.round(oldClose * (1 - LIMIT)));
        } else {
            q.holdNum = String.valueOf(Math.round(turnover));
            q.nominalPrice = q.currPrice;
        }
        String[] level = new String[bidPrice.length * 4];
        for (int i = 0; i < bidPrice.length; i++) {
            level[i * 4] = bidVol[i] > 0 ? ticks.format(bidPrice[i]) : "";
            level[i * 4 + 1] = String.valueOf(bidVol[i]);
            level[i * 4 + 2] = ticks.format(askPrice[i]);
            level[i * 4 + 3] = String.valueOf(askVol[i]);
        }
        setLevels(q, level);
        return q;
    }

    private static void setLevels(MarketInfo q, String[] l) {
        q.buyPrice = l[0]; q.buyNumber = l[1]; q.salePrice = l[2]; q.saleNumber = l[3];
        q.buyPrice2 = l[4]; q.buyNumber2 = l[5]; q.salePrice2 = l[6]; q.saleNumber2 = l[7];
        q.buyPrice3 = l[8]; q.buyNumber3 = l[9]; q.salePrice3 = l[10]; q.saleNumber3 = l[11];
        q.buyPrice4 = l[12]; q.buyNumber4 = l[13]; q.salePrice4 = l[14]; q.saleNumber4 = l[15];
        q.buyPrice5 = l[16]; q.buyNumber5 = l[17]; q.salePrice5 = l[18]; q.saleNumber5 = l[19];
        if (l.length > 20) {
            q.buyPrice6 = l[20]; q.buyNumber6 = l[21]; q.salePrice6 = l[22]; q.saleNumber6 = l[23];
            q.buyPrice7 = l[24]; q.buyNumber7 = l[25]; q.salePrice7 = l[26]; q.saleNumber7 = l[27];
            q.buyPrice8 = l[28]; q.buyNumber8 = l[29]; q.salePrice8 = l[30]; q.saleNumber8 = l[31];
            q.buyPrice9 = l[32]; q.buyNumber9 = l[33]; q.salePrice9 = l[34]; q.saleNumber9 = l[35];
            q.buyPrice10 = l[36]; q.buyNumber10 = l[37]; q.salePrice10 = l[38]; q.saleNumber10 = l[39];
        }
    }

    String format(double p) {
        return ticks.format(p);
    }

    /** The last trades, oldest first (time = trade time, close = price). */
    synchronized List<Bar> lastTrades() {
        List<Bar> list = new ArrayList<>();
        for (Bar b : trades) {
            list.add(b.copy());
        }
        return list;
    }

    /** One-minute bars per trading day, oldest day first. */
    synchronized List<List<Bar>> minuteDays() {
        Map<LocalDate, List<Bar>> days = new LinkedHashMap<>();
        for (Bar b : minutes) {
            LocalDate d = day(b.session[0]);
            List<Bar> list = days.get(d);
            if (list == null) {
                list = new ArrayList<>();
                days.put(d, list);
            }
            list.add(b.copy());
        }
        return new ArrayList<>(days.values());
    }

    /**
     * Bars of n minutes, counted from each session's open; a bar ends at its period's end or at
     * the session's close, whichever is earlier.
     */
    synchronized List<Bar> minuteBars(int n) {
        List<Bar> list = new ArrayList<>();
        long size = n * 60000L;
        Bar current = null;
        for (Bar b : minutes) {
            long start = b.time - 60000;
            long bucket = b.session[0] + ((start - b.session[0]) / size) * size;
            long end = Math.min(bucket + size, b.session[1]);
            if (current != null && current.time == end) {
                current.add(b);
            } else {
                current = b.copy();
                current.time = end;
                list.add(current);
            }
        }
        return list;
    }

    /** Daily bars: the older days, then the minute days; a bar's time is the day's last close. */
    synchronized List<Bar> dailyBars() {
        List<Bar> list = new ArrayList<>();
        for (Bar b : daily) {
            list.add(b.copy());
        }
        Bar current = null;
        LocalDate currentDay = null;
        for (Bar b : minutes) {
            LocalDate d = day(b.session[0]);
            if (current != null && d.equals(currentDay)) {
                current.add(b);
            } else {
                List<long[]> sessions = times.sessions(exchangeNo, commodityNo, d);
                current = b.copy();
                current.time = sessions.get(sessions.size() - 1)[1];
                current.session = null;
                currentDay = d;
                list.add(current);
            }
        }
        return list;
    }

    /** Weekly (monthly) bars from the daily ones, at the week's Sunday (month's last day) 23:59. */
    List<Bar> periodBars(boolean month) {
        List<Bar> list = new ArrayList<>();
        Bar current = null;
        for (Bar b : dailyBars()) {
            LocalDate d = day(b.time);
            LocalDate last = month ? YearMonth.from(d).atEndOfMonth() : d.with(DayOfWeek.SUNDAY);
            long end = last.atTime(23, 59).toInstant(MarketTimes.ZONE).toEpochMilli();
            if (current != null && current.time == end) {
                current.add(b);
            } else {
                current = b.copy();
                current.time = end;
                list.add(current);
            }
        }
        return list;
    }

    /** Tick sizes and decimals by price (one row for futures, the upper-tick ladder for stocks). */
    static class TickTable {
        private final double[] from;
        private final double[] tick;
        private final int[] dot;

        TickTable(double[] from, double[] tick, int[] dot) {
            this.from = from;
            this.tick = tick;
            this.dot = dot;
        }

        private int row(double p) {
            int r = 0;
            for (int i = 0; i < from.length; i++) {
                if (p >= from[i]) {
                    r = i;
                }
            }
            return r;
        }

        double tick(double p) {
            return tick[row(p)];
        }

        double round(double p) {
            double t = tick(p);
            return BigDecimal.valueOf(Math.round(p / t)).multiply(BigDecimal.valueOf(t)).doubleValue();
        }

        String format(double p) {
            return BigDecimal.valueOf(p).setScale(dot[row(p)], BigDecimal.ROUND_HALF_UP).toPlainString();
        }
    }
}
