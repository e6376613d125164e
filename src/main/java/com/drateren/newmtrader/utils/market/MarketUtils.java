/*
 * Static helpers that classify contracts by commodity type code and build the codes used to query
 * the database or request quotes. Type "00" is treated as global futures, "01" as domestic futures
 * and "10" as stocks, whose market comes from the contract number suffix. Lookups go through the
 * Futures, Options, Stock, Turbine and MainContract DAOs, each opened on BaseApp for a single
 * query. Main-contract codes end in "0000"; the code of the real contract behind them is found by
 * dropping those four characters, querying MainContractDao and caching non-empty answers in
 * Global.gSeries2MainCodeMap.
 */
package com.drateren.newmtrader.utils.market;

import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.HotContractInfo;
import com.drateren.newmtrader.db.bean.RemindContractBean;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MainContractDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.MarketTpye;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {

    private MarketUtils() {

    }

    /**
     * 判断合约市场类型：US HK FUTURES STOCK
     */
    public static MarketTpye getType(ContractInfo infoNew) {
        MarketTpye marketTpye = MarketTpye.DEFAUTE;
        if (infoNew.getCommodityType().equals("00")) {
            marketTpye = MarketTpye.FUTURE;
        } else if (infoNew.getCommodityType().equals("10")) {
            String contractNo = infoNew.getContractNo();

            if (contractNo.endsWith(".HK")) {
                marketTpye = MarketTpye.HK;
            } else if (contractNo.endsWith(".US")) {
                marketTpye = MarketTpye.US;
            } else if (contractNo.endsWith(".KR")) {
                marketTpye = MarketTpye.KR;
            } else if (contractNo.endsWith(".SG")) {
                marketTpye = MarketTpye.SG;
            } else if (contractNo.endsWith(".AU")) {
                marketTpye = MarketTpye.AU;
            }
        } else if (infoNew.getCommodityType().equals("01")) {
            marketTpye = MarketTpye.CFUTURE;
        }
        return marketTpye;
    }

    /**
     * 判断合约市场类型：US HK FUTURES STOCK
     */
    public static MarketTpye getType(HotContractInfo infoNew) {
        MarketTpye marketTpye = MarketTpye.DEFAUTE;
        if (infoNew.getCommodityType().equals("00")) {
            marketTpye = MarketTpye.FUTURE;
        } else if (infoNew.getCommodityType().equals("10")) {
            String contractNo = infoNew.getStockNo();

            if (contractNo.endsWith(".HK")) {
                marketTpye = MarketTpye.HK;
            } else if (contractNo.endsWith(".US")) {
                marketTpye = MarketTpye.US;
            } else if (contractNo.endsWith(".KR")) {
                marketTpye = MarketTpye.KR;
            } else if (contractNo.endsWith(".SG")) {
                marketTpye = MarketTpye.SG;
            } else if (contractNo.endsWith(".AU")) {
                marketTpye = MarketTpye.AU;
            }
        }  else if (infoNew.getCommodityType().equals("01")) {
            marketTpye = MarketTpye.CFUTURE;
        }
        return marketTpye;
    }

    /**
     * 判断是否为期货
     */
    public static boolean isFuture(HotContractInfo info) {
        return isFuture(info.getCommodityType());
    }


    /**
     * 判断是否为期货
     */
    public static boolean isFuture(ContractInfo infoNew) {
        if (infoNew == null) return true;
        return isFuture(infoNew.getCommodityType());
    }

    /**
     * Both "00" and "01" count as futures.
     */
    public static boolean isFuture(String commodityType) {
        return commodityType.equals("00") || commodityType.equals("01");
    }

    /**
     * 是否国际期货
     */
    public static boolean isGlobalFuture(ContractInfo infoNew){
        if (infoNew == null) return false;
        return infoNew.getCommodityType().equals("00");
    }

    /**
     * 是否国内期货
     */
    public static boolean isCFuture(ContractInfo infoNew){
        if (infoNew == null) return false;
        return infoNew.getCommodityType().equals("01");
    }

    /**
     * 判断是否为股票
     */
    public static boolean isStock(ContractInfo infoNew) {
        if (infoNew == null) return false;
        return infoNew.getCommodityType().equals("10");
    }

    /**
     * Plain concatenation with no separator, for example exchange "E" and code "ABC0000" give
     * "EABC0000"; this is the form used as a database key and cache key.
     */
    public static String getExContractCode(HotContractInfo infoNew) {
        return infoNew.getExchangeNo() + infoNew.getStockNo();
    }

    public static String getExContractCode(ContractInfo infoNew) {
        return infoNew.getExchangeNo() + infoNew.getContractNo();
    }

    /**
     * 返回 市场,合约
     */
    public static String getReqContractCode(HotContractInfo infoNew) {
        if (isFuture(infoNew)) {
            if (isMainContract(infoNew))
                return infoNew.getExchangeNo() + "," + getMainContractCode(infoNew);
            else
                return infoNew.getExchangeNo() + "," + infoNew.getStockNo();
        } else
            return infoNew.getExchangeNo() + "," + infoNew.getStockNo();
    }

    /**
     * 返回 市场,合约
     */
    public static String getReqContractCode(ContractInfo infoNew) {
        if (isFuture(infoNew)) {
            if (isMainContract(infoNew))
                return infoNew.getExchangeNo() + "," + getMainContractCode(infoNew);
            else
                return infoNew.getExchangeNo() + "," + infoNew.getContractNo();
        } else
            return infoNew.getExchangeNo() + "," + infoNew.getContractNo();
    }

    /**
     * Futures are looked up by primary key and everything else by stock number, both keyed by
     * exchange number plus stock number.
     */
    public static ContractInfo getContractInfo(HotContractInfo infoNew) {
        if (isFuture(infoNew)) {
            FuturesDao futuresDao = new FuturesDao(BaseApp.getInstance());
            return futuresDao.getContractInfoByPrimaryKey(infoNew.getExchangeNo() +
                    infoNew.getStockNo());
        } else {
            StockDao stockDao = new StockDao(BaseApp.getInstance());
            return stockDao.getContractInfoByStockNo(infoNew.getExchangeNo() + infoNew.getStockNo());
        }
    }

    /**
     * Commodity types "00" and "01" go to OptionsDao or FuturesDao by primary key, others to
     * TurbineDao or StockDao by stock number; isOption picks the first DAO of each pair. The key
     * is always exchange number plus contract number.
     */
    public static ContractInfo getContractInfo(RemindContractBean model) {
        if (model.getCommodityType().equals("00") || model.getCommodityType().equals("01")) {
            //期货或期权
            if (model.isOption()) {
                OptionsDao optionsDao = new OptionsDao(BaseApp.getInstance());
                return optionsDao.getContractInfoByPrimaryKey(model.getExchangeNo() + model.getContractNo());
            } else {
                FuturesDao futuresDao = new FuturesDao(BaseApp.getInstance());
                return futuresDao.getContractInfoByPrimaryKey(
                        model.getExchangeNo() + model.getContractNo());
            }
        } else {
            //股票或现货
            if (model.isOption()) {
                //涡轮
                TurbineDao turbineDao = new TurbineDao(BaseApp.getInstance());
                return turbineDao.getContractInfoByStockNo(
                        model.getExchangeNo() + model.getContractNo());
            } else {
                StockDao stockDao = new StockDao(BaseApp.getInstance());
                return stockDao.getContractInfoByStockNo(
                        model.getExchangeNo() + model.getContractNo());
            }

        }
    }

    /**
     * Keeps one entry per input in the same order, including any null returned by a lookup, so
     * positions match the input list.
     */
    public static List<ContractInfo> getContractInfoList(List<HotContractInfo> infoNews) {
        List<ContractInfo> infoList = new ArrayList<>();
        for (int i = 0; i < infoNews.size(); i++) {
            ContractInfo info = getContractInfo(infoNews.get(i));
            infoList.add(info);
        }
        return infoList;
    }

    public static boolean isMainContract(HotContractInfo infoNew) {
        if (infoNew.getStockNo().endsWith("0000"))
            return true;
        return false;
    }

    public static boolean isMainContract(ContractInfo infoNew) {
        if (infoNew == null){
            return false;
        }
        // Needs both the "0000" ending and a strike price that CommonUtils.isCurrPriceEmpty treats
        // as empty; null is never a main contract.
        if (infoNew.getContractNo().endsWith("0000") && CommonUtils.isCurrPriceEmpty(infoNew.getStrickPrice())) {
            return true;
        }
        return false;
    }

    public static boolean isMainContract(String contractCode) {
        if (contractCode.endsWith("0000"))
            return true;
        return false;
    }

    /**
     * Same cache and lookup as getMainContractCode(String), keyed by exchange number plus stock
     * number.
     */
    public static String getMainContractCode(HotContractInfo infoNew) {
        String seriesNo = infoNew.getExchangeNo() + infoNew.getStockNo();
        if (Global.gSeries2MainCodeMap.containsKey(seriesNo)) {
            return Global.gSeries2MainCodeMap.get(seriesNo);
        }
        MainContractDao mainContractDao = new MainContractDao(BaseApp.getInstance());
        // The key drops the last four characters: "EABC0000" is looked up as "EABC".
        String mainCode = mainContractDao.getContractNoByPrimaryKey(seriesNo.substring(0, seriesNo.length() - 4));
        // Only non-empty answers are cached, so a miss queries the database again on the next call
        // and returns the empty or null result.
        if (!CommonUtils.isEmpty(mainCode)) {
            Global.gSeries2MainCodeMap.put(seriesNo, mainCode);
        }

        return mainCode;
    }

    /**
     * Returns the contract's own number for null-safe non-main or non-future input, and also when
     * the lookup finds nothing, so unlike the other overloads it only returns null for a null
     * contract.
     */
    public static String getMainContractCode(ContractInfo infoNew) {
        if (infoNew == null) return null;
        if (MarketUtils.isFuture(infoNew) && MarketUtils.isMainContract(infoNew)) {
            String seriesNo = infoNew.getExchangeNo() + infoNew.getContractNo();
            if (Global.gSeries2MainCodeMap.containsKey(seriesNo)) {
                return Global.gSeries2MainCodeMap.get(seriesNo);
            }
            MainContractDao mainContractDao = new MainContractDao(BaseApp.getInstance());
            String mainCode = mainContractDao.getContractNoByPrimaryKey(seriesNo.substring(0, seriesNo.length() - 4));
            if (!CommonUtils.isEmpty(mainCode)) {
                Global.gSeries2MainCodeMap.put(seriesNo, mainCode);
            } else {
                mainCode = infoNew.getContractNo();
            }
            return mainCode;
        }
        return infoNew.getContractNo();
    }

    /**
     * Returns the main contract row from MainContractDao when one exists for this series, and
     * otherwise the contract passed in.
     */
    public static ContractInfo getMainContractInfo(ContractInfo infoNew) {
        if (MarketUtils.isFuture(infoNew) && MarketUtils.isMainContract(infoNew)) {
            String seriesNo = infoNew.getExchangeNo() + infoNew.getContractNo();
            MainContractDao mainContractDao = new MainContractDao(BaseApp.getInstance());
            ContractInfo contractInfo = mainContractDao.getContraceInfoByPrimaryKey(seriesNo.substring(0, seriesNo.length() - 4));
            if (contractInfo != null) {
                return contractInfo;
            }
        }
        return infoNew;
    }

    /**
     * Expects the exchange-plus-contract form with the four-character suffix at the end; the last
     * four characters are always dropped without checking them, and a string shorter than four
     * characters makes substring throw.
     */
    public static String getMainContractCode(String seriesNo) {
        if (Global.gSeries2MainCodeMap.containsKey(seriesNo)) {
            return Global.gSeries2MainCodeMap.get(seriesNo);
        }
        MainContractDao mainContractDao = new MainContractDao(BaseApp.getInstance());
        String mainCode = mainContractDao.getContractNoByPrimaryKey(seriesNo.substring(0, seriesNo.length() - 4));
        if (!CommonUtils.isEmpty(mainCode)) {
            Global.gSeries2MainCodeMap.put(seriesNo, mainCode);
        }
        return mainCode;
    }
}
