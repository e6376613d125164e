/*
 * Looks up lot sizes and price-band tick entries (ExcComUpperTick) for a security. Lot sizes come
 * from StockDao or TurbineDao and default to 100 when an argument is null. A tick entry is picked
 * from a list expected in ascending getFPriceFrom order: the entry whose band from its own start
 * up to the next start holds the price, clamped to the first or last entry. Lists for each
 * upper-tick code are cached in Global.excListMap and loaded from UpperTickDao on the first
 * request; getExcByPrice and getExcByMarketInfo chain that lookup with band selection.
 */
package com.drateren.newmtrader.utils;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.db.beandao.UpperTickDao;

import java.util.List;

/**
 * 获取涨幅的基数(几手)
 */
public class UpperTickUtil {
    /**
     * Holds the last result of either lot-size lookup and is overwritten on every call.
     */
    private static int stockCountUpperTick;
    /**
     * Holds the last entry found through StockDao and is overwritten on every successful lookup.
     */
    private static ExcComUpperTick excComUpperTick;

    //           通过 StockDao 获取 UpperTick 信息
    public static int getStockCountUpperTick(StockDao stockDao, String stockNo) {
        // A null DAO or stock number gives 100 without a query.
        if (stockDao != null && stockNo != null) {
            stockCountUpperTick = stockDao.getLotSizeByKey(stockNo);
        } else {
            stockCountUpperTick = 100;
        }
        return stockCountUpperTick;
    }

    //           通过 TurbineDao 获取 UpperTick 信息
    public static int getStockCountUpperTick(TurbineDao turbineDao, String stockNo) {
        // Same rule as the StockDao version, with the same default of 100.
        if (turbineDao != null && stockNo != null) {
            stockCountUpperTick = turbineDao.getLotSizeByKey(stockNo);
        } else {
            stockCountUpperTick = 100;
        }
        return stockCountUpperTick;
    }

    //           通过 StockDao 获取 UpperTick
    public static ExcComUpperTick getStockExcComUpperTick(MarketInfo marketInfo, StockDao stockDao, String stockNo) {
        // Price fallback: if the current price is empty or parses to 0, the first non-empty value
        // of oldClose, buyPrice, salePrice is used, so currPrice "0" with oldClose "12.5" queries
        // at 12.5. If all are empty, the query uses 0.0, and text that is not a number throws
        // NumberFormatException.
        double currPrice = 0.0;
        if (marketInfo != null && stockDao != null && stockNo != null) {
            if (!CommonUtils.isCurrPriceEmpty(marketInfo.currPrice)) {
                currPrice = Double.parseDouble(marketInfo.currPrice);
            }
            if (currPrice == 0.0) {
                if (!CommonUtils.isEmpty(marketInfo.oldClose)) {
                    currPrice = Double.parseDouble(marketInfo.oldClose);
                } else if (!CommonUtils.isEmpty(marketInfo.buyPrice)) {
                    currPrice = Double.parseDouble(marketInfo.buyPrice);
                } else if (!CommonUtils.isEmpty(marketInfo.salePrice)) {
                    currPrice = Double.parseDouble(marketInfo.salePrice);
                }
            }

            excComUpperTick = stockDao.getExcComUpperTickByStockNo(stockNo, currPrice);
        } else {
            // Any null argument returns null before a query and leaves the cached field as it was.
            return null;
        }
        return excComUpperTick;
    }

    /**
     * Same lookup without the fallback; the caller supplies the price.
     */
    public static ExcComUpperTick getStockExcComUpperTick(double currPrice, StockDao stockDao, String stockNo) {
        if (stockDao != null && stockNo != null) {
            excComUpperTick = stockDao.getExcComUpperTickByStockNo(stockNo, currPrice);
        } else {
            return null;
        }
        return excComUpperTick;
    }

    //    获取股票档位
    public static String getStockPriceFrom(double currPrice) {
        String excPrice = "0";
        // Out-of-range prices are clamped: below the first band start gives the first start, and
        // above the last gives the last, each formatted by formatDotZero.
        if (currPrice < Global.stockPriceFromList.get(0)) {
            excPrice = ArithDecimal.formatDotZero(Global.stockPriceFromList.get(0)) + "";
            return excPrice;
        } else if (currPrice > Global.stockPriceFromList.get(Global.stockPriceFromList.size() - 1)) {
            excPrice = ArithDecimal.formatDotZero(Global.stockPriceFromList.get(Global.stockPriceFromList.size() - 1)) + "";
            return excPrice;
        }
        // With starts [0.01, 0.25, 0.5], a price of 0.3 lies between 0.25 and 0.5, so the
        // formatted 0.25 is returned; an exact match returns that start.
        for (int i = 0; i < Global.stockPriceFromList.size(); i++) {
            if (currPrice == Global.stockPriceFromList.get(i)) {
                excPrice = ArithDecimal.formatDotZero(Global.stockPriceFromList.get(i)) + "";
                return excPrice;
            } else if (currPrice > Global.stockPriceFromList.get(i)
                    && currPrice < Global.stockPriceFromList.get(i+1)) {
                excPrice = ArithDecimal.formatDotZero(Global.stockPriceFromList.get(i)) + "";
                return excPrice;
            }
        }
        return excPrice;
    }


    /**
     * Reads only the cache and never loads from the database, so a code that has not been cached
     * yet gives null.
     */
    public static ExcComUpperTick getExcComUpperTickFromMap(String key, double currPrice) {
        if (null == key || !Global.excListMap.containsKey(key)) {
            return null;
        }
        List<ExcComUpperTick> v;
        v = Global.excListMap.get(key);
        if (null == v || v.size() == 0) {
            return null;
        }

        if (v.size() == 1) {
            return v.get(0);
        } else {
            // Starts are parsed from trimmed strings on each comparison. With starts 0, 10, 20: -1
            // gives the first entry, 15 gives the second, and 25 gives the last.
            if (currPrice < Double.parseDouble(v.get(0).getFPriceFrom().trim())) {
                return v.get(0);
            } else if (currPrice >= Double.parseDouble(v.get(v.size() - 1).getFPriceFrom().trim())) {
                return v.get(v.size() - 1);
            } else {
                for (int i = 0; i < v.size(); i++) {
                    if (currPrice >= Double.parseDouble(v.get(i).getFPriceFrom().trim())
                            && currPrice < Double.parseDouble(v.get(i + 1).getFPriceFrom().trim())) {
                        return v.get(i);
                    }
                }
            }
        }
        return null;
    }

    //           通过 ExcComUpperTickList 获取 UpperTick 信息
    public static ExcComUpperTick getExcComUpperTickByList(List<ExcComUpperTick> excComUpperTickList, MarketInfo marketInfo) {
        double currPrice = 0.0;
        if (null == excComUpperTickList || excComUpperTickList.size() == 0 || marketInfo == null) {
            return null;
        }
        int size = excComUpperTickList.size();
        if ( size == 1) {
            return excComUpperTickList.get(0);
        } else {
            // Same current, oldClose, buyPrice, salePrice fallback as getStockExcComUpperTick,
            // then the same band search as getExcComUpperTickFromMap.
            if (!CommonUtils.isCurrPriceEmpty(marketInfo.currPrice)) {
                currPrice = Double.parseDouble(marketInfo.currPrice);
            }
            if (currPrice == 0.0) {
                if (!CommonUtils.isEmpty(marketInfo.oldClose)) {
                    currPrice = Double.parseDouble(marketInfo.oldClose);
                } else if (!CommonUtils.isEmpty(marketInfo.buyPrice)) {
                    currPrice = Double.parseDouble(marketInfo.buyPrice);
                } else if (!CommonUtils.isEmpty(marketInfo.salePrice)) {
                    currPrice = Double.parseDouble(marketInfo.salePrice);
                }
            }

            if (currPrice < Double.parseDouble(excComUpperTickList.get(0).getFPriceFrom().trim())) {
                return excComUpperTickList.get(0);
            } else if (currPrice >= Double.parseDouble(excComUpperTickList.get(size - 1).getFPriceFrom().trim())) {
                return excComUpperTickList.get(size - 1);
            } else {
                for (int i = 0; i < excComUpperTickList.size(); i++) {
                    if (currPrice >= Double.parseDouble(excComUpperTickList.get(i).getFPriceFrom().trim())
                            && currPrice < Double.parseDouble(excComUpperTickList.get(i + 1).getFPriceFrom().trim())) {
                        return excComUpperTickList.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Band search with a price supplied by the caller; the rules are the same as the MarketInfo
     * version.
     */
    public static ExcComUpperTick getExcComUpperTickByList(List<ExcComUpperTick> excComUpperTickList, double currPrice) {
        if (null == excComUpperTickList || excComUpperTickList.size() == 0) {
            return null;
        }
        int size = excComUpperTickList.size();
        if ( size == 1) {
            return excComUpperTickList.get(0);
        } else {
            if (currPrice < Double.parseDouble(excComUpperTickList.get(0).getFPriceFrom().trim())) {
                return excComUpperTickList.get(0);
            } else if (currPrice >= Double.parseDouble(excComUpperTickList.get(size - 1).getFPriceFrom().trim())) {
                return excComUpperTickList.get(size - 1);
            } else {
                for (int i = 0; i < excComUpperTickList.size(); i++) {
                    if (currPrice >= Double.parseDouble(excComUpperTickList.get(i).getFPriceFrom().trim())
                            && currPrice < Double.parseDouble(excComUpperTickList.get(i + 1).getFPriceFrom().trim())) {
                        return excComUpperTickList.get(i);
                    }
                }
            }
        }
        return null;
    }

    public static List<ExcComUpperTick> getExcListByUpperTickCode(String key) {
        // A null key returns null before the cache is touched.
        if (key == null) {
            return null;
        }
        List<ExcComUpperTick> v = null;
        if (Global.excListMap.containsKey(key)) {
            v = Global.excListMap.get(key);
        } else {
            // On a cache miss, the list from UpperTickDao is stored even if it is null or empty,
            // so later calls for that key return the stored value without querying again.
            UpperTickDao upperTickDao = new UpperTickDao(BaseApp.getInstance());
            v = upperTickDao.getExcListByupperTickCode(key);
            Global.excListMap.put(key, v);
        }
        return v;
    }

    /**
     * Loads or reuses the cached list, returns null when it is null or empty, and otherwise picks
     * the band for the given price.
     */
    public static ExcComUpperTick getExcByPrice(String upperTickCode, double currPrice) {
        List<ExcComUpperTick> excComUpperTicks = UpperTickUtil.getExcListByUpperTickCode(upperTickCode);
        if (excComUpperTicks == null || excComUpperTicks.size() == 0) {
            return null;
        }
        ExcComUpperTick excComUpperTick = UpperTickUtil.getExcComUpperTickByList(excComUpperTicks, currPrice);

        return excComUpperTick;
    }

    //获取涨幅跳动基数
    public static ExcComUpperTick getExcByMarketInfo(String upperTickCode, MarketInfo marketInfo) {
        List<ExcComUpperTick> excComUpperTicks = UpperTickUtil.getExcListByUpperTickCode(upperTickCode);
        if (excComUpperTicks == null || excComUpperTicks.size() == 0) {
            return null;
        }
        ExcComUpperTick excComUpperTick = UpperTickUtil.getExcComUpperTickByList(excComUpperTicks, marketInfo);
        return excComUpperTick;
    }

}
