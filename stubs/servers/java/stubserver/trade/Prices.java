package stubserver.trade;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Part of the trading stand-ins (they stand in for the app's trading servers): the price source
 * they all use. By default a walk that starts at each contract's price in stubs/data/trade.json
 * and moves by at most one tick every priceStepMillis, staying within maxMovePercent of the start;
 * a quote stand-in replaces it with use(source).
 */
public final class Prices {

    private static volatile PriceSource current;

    private Prices() {
    }

    public static PriceSource source() {
        PriceSource s = current;
        if (s == null) {
            synchronized (Prices.class) {
                if (current == null) {
                    current = new Walk(TradeData.get());
                }
                s = current;
            }
        }
        return s;
    }

    public static void use(PriceSource source) {
        current = source;
    }

    /** The default source: one seeded walk per contract code, advanced when asked. */
    static final class Walk implements PriceSource {
        private final TradeData data;
        private final Map<String, double[]> state = new HashMap<>();
        private final Map<String, Random> randoms = new HashMap<>();

        Walk(TradeData data) {
            this.data = data;
        }

        @Override
        public synchronized double lastPrice(String exchange, String code) {
            TradeData.Contract c = null;
            for (TradeData.Contract k : data.contracts) {
                if (k.matchesQuote(exchange, code)) {
                    c = k;
                    break;
                }
            }
            if (c == null) {
                return Double.NaN;
            }
            String key = exchange + "|" + code;
            long now = System.currentTimeMillis();
            double[] s = state.get(key);
            if (s == null) {
                s = new double[]{c.price, now};
                state.put(key, s);
                randoms.put(key, new Random(key.hashCode()));
            }
            if (data.priceStepMillis > 0) {
                Random r = randoms.get(key);
                double limit = c.price * data.maxMovePercent / 100D;
                while (now - s[1] >= data.priceStepMillis) {
                    double next = s[0] + (r.nextInt(3) - 1) * c.tickAt(s[0]);
                    if (Math.abs(next - c.price) <= limit && next > 0) {
                        s[0] = next;
                    }
                    s[1] += data.priceStepMillis;
                }
            }
            return TradeData.onTick(s[0], c.tickAt(s[0]));
        }
    }
}
