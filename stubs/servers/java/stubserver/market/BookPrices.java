package stubserver.market;

import stubserver.trade.PriceSource;
import stubserver.trade.Prices;

/**
 * Part of the quote stand-ins (they stand in for the app's quote servers): their join to the
 * trading stand-ins. Plugged in by QuoteStandIn.start() with Prices.use(), so orders fill at the
 * price the app's quote screens show (the last price of MarketBook); a contract the books do not
 * list is left to the source that was in use before.
 */
final class BookPrices implements PriceSource {

    private final PriceSource previous;

    private BookPrices(PriceSource previous) {
        this.previous = previous;
    }

    static synchronized void plugIn() {
        PriceSource current;
        try {
            current = Prices.source();
        } catch (RuntimeException e) {
            current = null;
        }
        if (!(current instanceof BookPrices)) {
            Prices.use(new BookPrices(current));
        }
    }

    @Override
    public double lastPrice(String exchange, String code) {
        try {
            Series s = MarketBook.find(exchange, code);
            if (s != null) {
                return s.lastPrice();
            }
        } catch (java.io.IOException e) {
            // no books: fall through
        }
        return previous == null ? Double.NaN : previous.lastPrice(exchange, code);
    }
}
