package stubserver.trade;

/**
 * Part of the trading stand-ins (they stand in for the app's trading servers): where they take
 * the current price of a contract from. exchange and code are as the quote server names them
 * (CTP contracts by their quote code, e.g. SHFE + SQ-cu2507). A quote stand-in plugs itself in
 * with Prices.use(source).
 */
public interface PriceSource {

    /** The last price of exchange + code, or Double.NaN when it has none. */
    double lastPrice(String exchange, String code);
}
