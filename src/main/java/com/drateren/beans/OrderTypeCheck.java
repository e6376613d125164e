package com.drateren.beans;

/**
 * Whether an exchange accepts an order type (priceType 1 limit, 2 market, 3 stop-limit,
 * 4 stop-market) with a validity (validType 1 today, 2 until cancelled):
 * - limit orders are accepted everywhere;
 * - HKEX takes no stop orders, and market orders only while canMarketOrderHKEX is set;
 * - a market order cannot rest, so it is accepted for today only;
 * - any other price type is refused.
 */
public class OrderTypeCheck {

    private static final String HKEX = "HKEX";

    public static boolean checkIsSupportOrderType(String exchangeNo, String commodityNo, int priceType,
                                                  int validType, boolean isSimulation,
                                                  boolean canMarketOrderHKEX) {
        boolean hkex = exchangeNo != null && exchangeNo.startsWith(HKEX);
        switch (priceType) {
            case 1:
                return true;
            case 2:
                return validType == 1 && (!hkex || canMarketOrderHKEX);
            case 3:
            case 4:
                return !hkex;
            default:
                return false;
        }
    }
}
