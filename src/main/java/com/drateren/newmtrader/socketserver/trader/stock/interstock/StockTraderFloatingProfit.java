/*
 * Keeps each stock position's floating profit and each currency's fund totals up to date as trade
 * and market data arrive, and rolls the currency totals into one base-currency summary that it
 * republishes to its own observers. The constructor subscribes to the shared market feed and the
 * given trade feed, and update routes their messages. A MarketInfo triggers a single-position
 * recalculation, and TraderTag 315 or 316 triggers a full rebuild of the holdings list or the
 * funds list. Rebuilds copy the feed's maps into local lists and fill in names from Global caches
 * or the two DAOs. Then chiCangProfitCalc, AccountProfitCalc and BaseAccountProfitCalc run in that
 * order, because each one sums fields the previous one wrote. Global ready flags gate both the
 * market-driven recalculation and the one-time market request.
 */
package com.drateren.newmtrader.socketserver.trader.stock.interstock;

import android.content.Context;

import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.LoginResponseInfo4Front2;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.db.beandao.UpperTickDao;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.UpperTickUtil;
import com.drateren.newmtrader.utils.sortutils.SortByAccountNo;
import com.drateren.newmtrader.utils.sortutils.SortByOrderNoHoldStock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * desc   :现货交易持仓浮盈
 */
public class StockTraderFloatingProfit extends Observable implements Observer {

    private StockDao stockDao;
    private TurbineDao turbineDao;
    private UpperTickDao upperTickDao;
    /**
     * Holds the same HoldResponseInfoStock objects as the trade feed's holdings map, not copies,
     * so the price and profit fields written here are visible through that map too.
     */
    private ArrayList<HoldResponseInfoStock> stockChicangList;
    /**
     * Per-currency fund records taken from the feed's funds map, sorted by account number;
     * AccountProfitCalc overwrites their derived totals.
     */
    private ArrayList<AccountResponseInfo> stockZijinList;
    private StockMarketDataFeed marketDataFeed;
    private StockTraderDataFeed traderDataFeed;
    /**
     * Base-currency summary object supplied by the trade feed; BaseAccountProfitCalc zeroes and
     * refills its totals from stockZijinList.
     */
    private AccountResponseInfo jibiInfo;
    //浮盈更新的最少时间
    private long lastTime = 0;

    /**
     * With a null context this returns before anything is set, so the lists stay null, no feed is
     * subscribed, update is never called, and the getters return null.
     */
    StockTraderFloatingProfit(Context context, StockTraderDataFeed traderDataFeed) {
        //context可能出现空指针问题
        if (context == null) {
            return;
        }
        if (null == stockDao) {
            stockDao = new StockDao(context);
        }
        if (null == turbineDao) {
            turbineDao = new TurbineDao(context);
        }
        if (null == upperTickDao) {
            upperTickDao = new UpperTickDao(context);
        }
        stockChicangList = new ArrayList<HoldResponseInfoStock>();
        stockZijinList = new ArrayList<AccountResponseInfo>();
        marketDataFeed = StockMarketDataFeedFactory.getInstances();
        this.traderDataFeed = traderDataFeed;
        // Subscribing to both feeds means update receives MarketInfo objects from the market side
        // and TraderTag objects from the trade side.
        marketDataFeed.addObserver(this);
        this.traderDataFeed.addObserver(this);
    }

    /**
     * 持仓数据初始化
     */
    private void initChicangDate() {
        // Rebuilds stockChicangList from the feed's holdings map and prices each position. The
        // Global holdings lists are cleared up front and refilled only at the end, so if anything
        // throws midway they stay empty until the next rebuild.
        LogUtils.e("StockTraderFloatingProfit----------initChicangDate");
        try {
            HashMap<String, HoldResponseInfoStock> chiCangInfoMap = traderDataFeed.getChicangInfoMap();
            if ((Global.gStockChiCangList != null) && (!Global.gStockChiCangList.isEmpty())) {
                Global.gStockChiCangList.clear();
            }
            if ((Global.reqStockholdContractList != null) && (!Global.reqStockholdContractList.isEmpty())) {
                Global.reqStockholdContractList.clear();
            }
            // Iteration holds the map's monitor; this only protects against writers that lock the
            // same map object.
            synchronized (chiCangInfoMap) {
                stockChicangList.clear();

                HoldResponseInfoStock info;
                // The loop's update clause adds info after the body runs, so every map entry lands
                // in the list even when stockDao is null and no names are filled in.
                for (Iterator<HoldResponseInfoStock> iterator = chiCangInfoMap.values().iterator(); iterator.hasNext(); stockChicangList.add(info)) {
                    info = iterator.next();
                    //根据商品代码查询该商品的中文名称
                    if (stockDao != null) {
                        // Cache keys are the exchange number concatenated with the commodity
                        // number, for example "SH" + "600000" gives "SH600000". Names are looked
                        // up in the cache, then stockDao, then turbineDao, and only non-empty
                        // results are cached, so a miss is retried on the next rebuild.
                        if (!Global.contractCHSNameMap.containsKey(info.FExchangeNo + info.FCommodityNo)) {
                            info.FCommodityName = stockDao.getStockNameByPrimaryKey(info.FExchangeNo + info.FCommodityNo);
                            if (info.FCommodityName == null && turbineDao != null) {
                                info.FCommodityName = turbineDao.getStockNameByPrimaryKey(info.FExchangeNo + info.FCommodityNo);
                            }
                            if (!CommonUtils.isEmpty(info.FCommodityName)) {
                                Global.contractCHSNameMap.put(info.FExchangeNo + info.FCommodityNo, info.FCommodityName);
                            }
                        } else {
                            info.FCommodityName = Global.contractCHSNameMap.get(info.FExchangeNo + info.FCommodityNo);
                        }
                        // The decimal count is computed once per key from the hold price at that
                        // moment and is never refreshed afterwards. A failing lookup is only
                        // logged, and the key stays uncached so the next rebuild tries again.
                        if (!Global.tickLengthhashMap.containsKey(info.FExchangeNo + info.FCommodityNo)) {
                            try {
                                int dotNum = stockDao.getDotNumByKeyAndCurrPrice(info.FExchangeNo + info.FCommodityNo, info.FHoldPrice);
                                Global.tickLengthhashMap.put(info.FExchangeNo + info.FCommodityNo, dotNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Sorting happens before pricing, and update later finds positions by their index
                // in this sorted order.
                Collections.sort(stockChicangList, new SortByOrderNoHoldStock());
            }


            List<String> contractListTemp = new ArrayList<String>();

            for (int j = 0; j < stockChicangList.size(); j++) {

                HoldResponseInfoStock holdInfo = stockChicangList.get(j);
                // Contract request entries join exchange and commodity with a comma, unlike the
                // concatenated cache keys.
                contractListTemp.add(holdInfo.FExchangeNo + "," + holdInfo.FCommodityNo);
                LogUtils.e("StockTraderFloatingProfit----------initChicangDate info.currPrice = " + holdInfo.currPrice);
                // Price choice comes in three steps. The first is a non-empty latest price from
                // contractMarketMap, then that entry's previous close, then oldCloseMap keyed by
                // commodity number alone. Only the first path also stores currPrice on the
                // position. With no usable price, the profit fields keep whatever values they
                // already had.
                if (Global.contractMarketMap.containsKey(holdInfo.FExchangeNo + holdInfo.FCommodityNo)) {
                    LogUtils.e("StockTraderFloatingProfit----------initChicangDate info.FCommodityNo = " + holdInfo.FCommodityNo);
                    MarketInfo marketInfo = Global.contractMarketMap.get(holdInfo.FExchangeNo + holdInfo.FCommodityNo);
                    if (CommonUtils.isCurrPriceEmpty(marketInfo.currPrice)) {
                        String oldClosePrice = marketInfo.oldClose;
                        if (!CommonUtils.isCurrPriceEmpty(oldClosePrice)) {
                            LogUtils.e("StockTraderFloatingProfit----------initChicangDate 使用昨收计算持仓浮盈 oldClosePrice = " + oldClosePrice);
                            chiCangProfitCalc(holdInfo, Double.parseDouble(oldClosePrice));
                        }
                    } else {
                        holdInfo.currPrice = Double.parseDouble(marketInfo.currPrice);
                        chiCangProfitCalc(holdInfo, holdInfo.currPrice);
                        LogUtils.e("StockTraderFloatingProfit----------initChicangDate 使用map中的最新价计算持仓浮盈 marketInfo.currPrice = " + marketInfo.currPrice);
                    }
                } else if (Global.oldCloseMap.containsKey(holdInfo.FCommodityNo)) {
                    String oldClosePrice = Global.oldCloseMap.get(holdInfo.FCommodityNo);
                    if (!CommonUtils.isCurrPriceEmpty(oldClosePrice)) {
                        LogUtils.e("StockTraderFloatingProfit----------initChicangDate 使用昨收map中的价格计算持仓浮盈 oldclosePrice = " + oldClosePrice);
                        chiCangProfitCalc(holdInfo, Double.parseDouble(oldClosePrice));
                    }
                }
            }

            // Global lists are published only after every position has been priced.
            Global.reqStockholdContractList.addAll(contractListTemp);
            Global.gStockChiCangList.addAll(stockChicangList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 资金数据初始化
     */
    private void initZijinDate() {
        // An empty or null funds map returns before jibiInfo or the list are touched, leaving the
        // previous totals in place.
        try {
            HashMap<String, AccountResponseInfo> zjInfoMap = traderDataFeed.getZijinInfoMap();
            if (zjInfoMap == null || zjInfoMap.size() == 0) {
                return;
            }
            jibiInfo = traderDataFeed.getJibiInfo();
            synchronized (zjInfoMap) {
                stockZijinList.clear();

                for (AccountResponseInfo info : zjInfoMap.values()) {
                    // Currency names use the same cache-then-DAO pattern. When stockDao is null
                    // and the name is not cached, currencyName keeps whatever value it already
                    // had.
                    if (!Global.currencyCHSNameMap.containsKey(info.currencyNo)) {
                        if (stockDao != null) {
                            info.currencyName = stockDao.getCurrencyNameByCurrencyNo(info.currencyNo);
                            if ((info.currencyName == null) && (turbineDao != null)) {
                                info.currencyName = turbineDao.getCurrencyNameByCurrencyNo(info.currencyNo);
                            }
                            if (!CommonUtils.isEmpty(info.currencyName)) {
                                Global.currencyCHSNameMap.put(info.currencyNo, info.currencyName);
                            }
                        }
                    } else {
                        info.currencyName = Global.currencyCHSNameMap.get(info.currencyNo);
                    }

                    stockZijinList.add(info);
                }
                Collections.sort(stockZijinList, new SortByAccountNo());
            }

            // Order matters here, because BaseAccountProfitCalc converts and sums the per-currency
            // totals that AccountProfitCalc has just written.
            AccountProfitCalc();
            BaseAccountProfitCalc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 持仓信息列表发生变化
     */
    private void notifyChiCangInfoMapChanges() {
        if (traderDataFeed != null) {
            LogUtils.e("StockTraderFloatingProfit----------notifyChiCangInfoMapChanges");
            // Clearing the ready flag while rebuilding makes update ignore market ticks until the
            // list is consistent again.
            Global.gStockChiCangInitIsOK = false;

            this.initChicangDate();

            // Fund totals are recomputed only when the funds list is already filled, since they
            // sum the holdings fields that were just refreshed.
            if ((stockZijinList != null) && (stockZijinList.size() > 0)) {
                AccountProfitCalc();
                BaseAccountProfitCalc();
            }

            // Each notifyObservers needs its own setChanged, because Observable resets the changed
            // flag after notifying; without it the second tag would not be delivered.
            this.setChanged();
            this.notifyObservers(new TraderTag(305));
            this.setChanged();
            this.notifyObservers(new TraderTag(328));
        }
        // The flag is set to true even when traderDataFeed is null and nothing was rebuilt.
        Global.gStockChiCangInitIsOK = true;

        // Whichever of the two rebuilds finishes second sends the market request. Clearing the
        // need flag stops later rebuilds from sending it again.
        if (Global.gStockZiJinInitIsOK && Global.gStockTraderNeedReqMarket) {
            LogUtils.e("StockTraderFloatingProfit----------doreqMarket----------1");
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
            Global.gStockTraderNeedReqMarket = false;
        }
    }

    /**
     * 资金信息列表发生变化
     */
    private void notifyZiJinInfoMapChanges() {
        if (traderDataFeed != null) {
            LogUtils.e("StockTraderFloatingProfit----------notifyZiJinInfoMapChanges");
            // Same pattern as the holdings handler: the funds flag is cleared during the rebuild,
            // and tags 307 and 328 are sent once it finishes.
            Global.gStockZiJinInitIsOK = false;

            this.initZijinDate();
            this.setChanged();
            this.notifyObservers(new TraderTag(307));
            this.setChanged();
            this.notifyObservers(new TraderTag(328));
        }
        Global.gStockZiJinInitIsOK = true;

        // This mirrors the check in the holdings handler, so the market request goes out once both
        // lists are ready, whichever arrives last.
        if (Global.gStockChiCangInitIsOK && Global.gStockTraderNeedReqMarket) {
            LogUtils.e("StockTraderFloatingProfit----------doreqMarket----------2");
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
            Global.gStockTraderNeedReqMarket = false;
        }
    }

    /**
     * This is the single entry point for both feeds; every exception is caught and printed, so one
     * bad tick or tag cannot stop later updates.
     */
    @Override
    public void update(Observable o, Object obj) {
        try {
            if (obj instanceof MarketInfo) {
                if (System.currentTimeMillis() - lastTime >= Global.profitTimeInterval) {
                    lastTime = System.currentTimeMillis();
                }
                MarketInfo marketInfo = (MarketInfo) obj;
                // Ticks are ignored until someone is listening and both the holdings and funds
                // rebuilds have finished.
                if (countObservers() > 0 && Global.gStockChiCangInitIsOK && Global.gStockZiJinInitIsOK) {
                    //获取这个商品对应的holdinfo对象

                    int index = containsKey(stockChicangList, marketInfo.code);
                    // Matching uses the commodity number only, so if two exchanges list the same
                    // code, the first one in sorted order is the one updated.
                    HoldResponseInfoStock holdResponseInfo = null;
                    if (index != -1) {
                        holdResponseInfo = stockChicangList.get(index);
                        double currPrice;
                        // An empty or zero latest price falls back to the previous close. For
                        // example, currPrice "" with oldClose "10.5" gives 10.5, and if both are
                        // missing the price stays 0 and the tick is skipped.
                        if (CommonUtils.isCurrPriceEmpty(marketInfo.currPrice)) {
                            currPrice = 0;
                        } else {
                            currPrice = Double.parseDouble(marketInfo.currPrice);
                        }
                        if (currPrice == 0) {
                            if (!CommonUtils.isCurrPriceEmpty(marketInfo.oldClose)) {
                                currPrice = Double.parseDouble(marketInfo.oldClose);
                            }
                        }

                        //现价没有变化不需要计算
                        if (holdResponseInfo.currPrice == currPrice || currPrice == 0) {
                        } else {
                            // The new price is stored before the recalculation, so an unchanged
                            // price on a later tick is skipped by the equality test above.
                            holdResponseInfo.currPrice = currPrice;
                            chiCangProfitCalc(holdResponseInfo, holdResponseInfo.currPrice);
                            LogUtils.e("StockTraderFloatingProfit-----" + holdResponseInfo.FCommodityNo + "的现价是 " + currPrice
                                    + " ,浮盈是 " + holdResponseInfo.floatProfit + ",监听器个数 " + this.countObservers());

                            //行情更新持仓

                            this.setChanged();
                            this.notifyObservers(new TraderTag(305));

                            // A single position change re-sums every currency and the base
                            // summary, because their totals include this position's margin, market
                            // value and profit.
                            AccountProfitCalc();
                            BaseAccountProfitCalc();
                            //资金的浮盈改变
                            this.setChanged();
                            this.notifyObservers(new TraderTag(307));
                        }

                    }
                }
            } else if (obj instanceof TraderTag) {
                TraderTag tag = (TraderTag) obj;
                // Both tag checks run independently, so the two rebuilds each key on their own tag
                // value.
                if (tag.mType == 315) {
                    notifyChiCangInfoMapChanges();
                }
                if (tag.mType == 316) {
                    notifyZiJinInfoMapChanges();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan returning the index of the first position whose FCommodityNo equals code, or -1
     * for an empty list or no match.
     */
    private int containsKey(ArrayList<HoldResponseInfoStock> stockChicangList, String code) {
        if (stockChicangList == null || stockChicangList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < stockChicangList.size(); i++) {
            if (stockChicangList.get(i).FCommodityNo.equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Mutates and returns the same holdInfo. A zero price or a missing stockDao leaves every field
     * unchanged.
     */
    private HoldResponseInfoStock chiCangProfitCalc(HoldResponseInfoStock holdInfo, double currPriceD) {
        if (stockDao == null) {
            return holdInfo;

        }
        if (currPriceD == 0) {
            return holdInfo;
        }

        if (currPriceD != 0) {
            String upperTickCode = null;
            // The upper-tick code goes through the cache, then stockDao, then turbineDao, with
            // only non-empty codes cached.
            if (!Global.upperTickCodeMap.containsKey(holdInfo.FExchangeNo + holdInfo.FCommodityNo)) {
                upperTickCode = stockDao.getUpperTickCodeByKey(holdInfo.FExchangeNo + holdInfo.FCommodityNo);
                if ((upperTickCode == null) && (turbineDao != null)) {
                    upperTickCode = turbineDao.getUpperTickCodeByKey(holdInfo.FExchangeNo + holdInfo.FCommodityNo);
                }
                if (!CommonUtils.isEmpty(upperTickCode)) {
                    Global.upperTickCodeMap.put(holdInfo.FExchangeNo + holdInfo.FCommodityNo, upperTickCode);
                }
            } else {
                upperTickCode = Global.upperTickCodeMap.get(holdInfo.FExchangeNo + holdInfo.FCommodityNo);
            }

            // The tick table for a code is loaded into excListMap once. Empty results are not
            // cached, so they are queried again on every call.
            if (upperTickCode != null) {
                if (!Global.excListMap.containsKey(upperTickCode)) {
                    List<ExcComUpperTick> upperTickList = upperTickDao.getExcListByupperTickCode(upperTickCode);
                    if (upperTickList != null && !upperTickList.isEmpty()) {
                        Global.excListMap.put(upperTickCode, upperTickList);
                    }
                }
            }

            // The helper supplies the table entry for this code and price; when there is none, no
            // profit fields are computed.
            ExcComUpperTick excComUpperTick = UpperTickUtil.getExcComUpperTickFromMap(upperTickCode, currPriceD);
            if (excComUpperTick != null) {
                double lowerTick = excComUpperTick.getFLowerTick();
                int dotNum = excComUpperTick.getFDotNum();
                double oneTickPrice;
                // One tick's value is product dot divided by upper tick, and it falls back to 1
                // when upper tick is 0.
                if (excComUpperTick.getFUpperTick() != 0) {
                    oneTickPrice = ArithDecimal.div(excComUpperTick.getFProductDot(), excComUpperTick.getFUpperTick());
                } else {
                    oneTickPrice = 1;
                }
                // The lower tick is scaled by the decimal count, for example lowerTick 1 with
                // dotNum 2 gives 0.01. A zero result returns early to avoid dividing by zero in
                // parseToDecimal.
                lowerTick = ArithDecimal.div(lowerTick, Math.pow(10, dotNum));
                if (lowerTick == 0) {
                    return holdInfo;
                }
                // Net volume is buy minus sell, for example 500 - 200 = 300. Both fields must
                // parse as integers, or the exception reaches update's catch.
                double thisVol = Integer.parseInt(holdInfo.FTotalBuyVol) - Integer.parseInt(holdInfo.FTotalSellVol);
                double currPricePerTick = parseToDecimal(currPriceD, lowerTick);
                double contractPerTick = parseToDecimal(Double.parseDouble(holdInfo.FHoldPrice), lowerTick);

                double floatProTemp;
                // Direction "2" with a non-negative net volume reverses the sign, so profit there
                // is hold price minus current price.
                if ((holdInfo.FDirect.equals("2")) && (thisVol >= 0)) {
                    floatProTemp = contractPerTick - currPricePerTick;
                } else {
                    floatProTemp = currPricePerTick - contractPerTick;
                }

                String mortgagePercent;
                if (!Global.mortgagePercentMap.containsKey(holdInfo.FExchangeNo + holdInfo.FCommodityNo)) {
                    if (stockDao != null) {
                        mortgagePercent = stockDao.getMortgagePercentByKey(holdInfo.FExchangeNo + holdInfo.FCommodityNo);
                        if ((mortgagePercent == null) && (turbineDao != null)) {
                            mortgagePercent = turbineDao.getMortgagePercentByKey(holdInfo.FExchangeNo + holdInfo.FCommodityNo);
                        }
                        if (!CommonUtils.isEmpty(mortgagePercent)) {
                            Global.mortgagePercentMap.put(holdInfo.FExchangeNo + holdInfo.FCommodityNo, mortgagePercent);
                        }
                    } else {
                        mortgagePercent = null;
                    }
                } else {
                    mortgagePercent = Global.mortgagePercentMap.get(holdInfo.FExchangeNo + holdInfo.FCommodityNo);
                }
                // The margin percentage comes from the cache, then stockDao, then turbineDao, and
                // is parsed to a double.
                double mortgageMoney = DataCastUtil.stringToDouble(mortgagePercent);

                LogUtils.i("资金信息。。。", "info.FCommodityNo:" + holdInfo.FCommodityNo + "   mortgageMoney:" + mortgageMoney);
                //买方向算总保证金
                if (holdInfo.FDirect.equals("1")) {
                    // Margin is current price in ticks times absolute volume times the percentage,
                    // rounded to dotNum decimals.
                    holdInfo.mortgageMoney = ArithDecimal.round(ArithDecimal.mul(currPricePerTick, ArithDecimal.mul(Math.abs(thisVol), mortgageMoney)), dotNum);//保留小数点
                }

                //持仓市值
                holdInfo.marketValues =
                        Math.abs(ArithDecimal.round(ArithDecimal.mul(currPricePerTick, ArithDecimal.mul(Math.abs(thisVol), oneTickPrice)), dotNum));

                //浮盈按小数位数四舍五入
                if (currPricePerTick == 0) {
                    holdInfo.floatProfit = 0;
                } else {
                    // Worked case with lowerTick 0.01 and price 10.50 against a hold price of
                    // 10.20. The ticks are 60 and 30, so floatProTemp is 30. With volume 300 and
                    // oneTickPrice 1, the profit is 1 × 300 × 30 = 9000.
                    holdInfo.floatProfit =
                            ArithDecimal.round(ArithDecimal.mul(oneTickPrice, ArithDecimal.mul(thisVol, floatProTemp)), dotNum);
                }
                // Adds the settled profit, which must parse as a number, to the floating profit to
                // give the running total that AccountProfitCalc sums.
                holdInfo.preFuYing = holdInfo.floatProfit + Double.parseDouble(holdInfo.FFlatProfit);

                // Only direction "2" with a negative net volume gets a required margin: frozen
                // sell money minus price in ticks × |volume| × sell rate. Every other case resets
                // it to 0.
                if (holdInfo.FDirect.equals("2") && thisVol < 0) {
                    if (stockDao != null) {
                        double sellRateVs = stockDao.getSellRate(holdInfo.FExchangeNo + holdInfo.FCommodityNo);
                        holdInfo.sellNeedAddMargin = DataCastUtil.stringToDouble(holdInfo.FSellFrozenMoney) - currPricePerTick * Math.abs(thisVol) * sellRateVs;
                    }
                } else {
                    holdInfo.sellNeedAddMargin = 0;
                }
            }
        }
        return holdInfo;
    }

    /**
     * With a tick of 1 the price passes through. Otherwise the integer part is kept and the
     * fraction is divided by the tick, for example 10.50 with tick 0.01 gives 10 + 0.5 / 0.01 =
     * 60.
     */
    private double parseToDecimal(double p, double tick) {
        if (tick == 1) return p;
        double over = (int) (p);
        return ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(p, over), tick), over);
    }



    /**
     * For each currency, resets the derived totals and then adds up every holding priced in that
     * currency. Profit, marketProfit and canUse are zeroed here but not recomputed by this method.
     */
    private void AccountProfitCalc() {
        for (int i = 0; i < stockZijinList.size(); i++) {
            AccountResponseInfo info = stockZijinList.get(i);
            info.Profit = 0;
            info.marketProfit = 0;
            info.preFuYing = 0;
            info.FMortgageMoney = 0;
            info.mortgageMoney = 0;
            info.SellNeedAddMargin = 0;
            info.investGroupAll = 0;
            info.canUse = 0;
            info.canTakeOut = 0;
            info.totleFund = 0;

            for (int j = 0; j < stockChicangList.size(); j++) {
                HoldResponseInfoStock holdInfo = stockChicangList.get(j);
                String currencyNo = null;
                // Resolving a holding's currency also records it on the holding itself through
                // holdInfo.currencyNo.
                if (!Global.currencyNoMap.containsKey(holdInfo.FExchangeNo + holdInfo.FCommodityNo)) {
                    if (stockDao != null) {
                        currencyNo = stockDao.getCurrencyNoByKey(holdInfo.FExchangeNo + holdInfo.FCommodityNo);
                        if ((currencyNo == null) && (turbineDao != null)) {
                            currencyNo = turbineDao.getCurrencyNoByKey(holdInfo.FExchangeNo + holdInfo.FCommodityNo);
                        }
                        if (!CommonUtils.isEmpty(currencyNo)) {
                            Global.currencyNoMap.put(holdInfo.FExchangeNo + holdInfo.FCommodityNo, currencyNo);
                        }
                    }
                } else {
                    currencyNo = Global.currencyNoMap.get(holdInfo.FExchangeNo + holdInfo.FCommodityNo);
                }
                if (!CommonUtils.isEmpty(currencyNo) && info.currencyNo.equals(currencyNo)) {
                    info.preFuYing += holdInfo.preFuYing;
                    holdInfo.currencyNo = currencyNo;
                    // Direction "1" adds margin and market value. Any other direction adds only
                    // the required sell margin.
                    if (holdInfo.FDirect.equals("1")) {
                        info.mortgageMoney += holdInfo.mortgageMoney;
                        info.FMortgageMoney += holdInfo.mortgageMoney;
                        info.investGroupAll += holdInfo.marketValues;

                    } else {
                        info.SellNeedAddMargin = ArithDecimal.add(info.SellNeedAddMargin, holdInfo.sellNeedAddMargin);
                    }
                }
            }
            // The day's balance is adjusted by the summed sell margin, whether that sum is
            // positive or negative.
            info.todayBalance2 = ArithDecimal.add(info.todayBalance, info.SellNeedAddMargin);
            double ff = 0;
            // Only a shortfall reduces withdrawable cash. For example, SellNeedAddMargin -50 with
            // FCanCashOut 1000 gives 950, while +50 leaves 1000.
            if (info.SellNeedAddMargin >= 0) {
                ff = 0;
            } else {
                ff = info.SellNeedAddMargin;
            }
            info.FCanCashOut2 = ArithDecimal.add(info.FCanCashOut, ff);
            info.canTakeOut = info.FCanCashOut2;
            // Total equity is position market value plus the adjusted balance plus frozen money.
            info.totleFund = ArithDecimal.add(ArithDecimal.add(info.investGroupAll, info.todayBalance2), info.freezenMoney);
        }
    }

    /**
     * Returns the smallest of 0, T1, T1+T2 and T1+T2+T3, so the result is never above 0. For
     * example, T1 100, T2 -300 and T3 50 give 0, 100, -200 and -150, so the result is -200.
     */
    public double getMin(AccountResponseInfo info) {
        double x = info.T1;
        double y = ArithDecimal.add(info.T1, info.T2);
        double z = ArithDecimal.add(y, info.T3);
        Double[] dd = new Double[4];
        dd[0] = 0.0;
        dd[1] = x;
        dd[2] = y;
        dd[3] = z;
        Arrays.sort(dd);
        return dd[0];
    }

    /**
     * Needs a non-empty funds list and a jibiInfo. It converts each currency's totals by that
     * currency's rate and sums them into jibiInfo.
     */
    private void BaseAccountProfitCalc() {
        if (stockZijinList.size() == 0) {
            return;
        }
        if (jibiInfo == null) {
            return;
        }

        jibiInfo.Profit = 0;
        jibiInfo.marketProfit = 0;
        jibiInfo.FAddCapital = 0;
        jibiInfo.canTakeOut = 0;
        jibiInfo.mortgageMoney = 0;
        jibiInfo.FMortgageMoney = 0;
        jibiInfo.tradeLimit = 0;
        jibiInfo.MarginLimit = 0;
        jibiInfo.SellNeedAddMargin = 0;
        HashMap<String, OrderResponseInfo> guaDanInfoMap = traderDataFeed.getGuaDanInfoMap();
        double totleFund = 0;//根据币种计算的总权益
        double investGroup = 0;
        double SellFreezenMoney = 0;
        double commission = 0;
        double todayBalance = 0;
        double FCanCashOut2 = 0;
        String userType = null;
        // 汇率为空时沿用上一个币种的汇率
        double rate = 0;

        for (int i = 0; i < stockZijinList.size(); i++) {
            AccountResponseInfo info = stockZijinList.get(i);

            if (i == 0) {
                // The user type is read only from the login info of the first currency in
                // account-number order.
                LoginResponseInfo4Front2 loginInfo = traderDataFeed.getLoginInfoMap().get(info.currencyNo);
                if (loginInfo != null) {
                    userType = loginInfo.userType;
                }
            }
            // stockCurrencyRateMap keeps the first rate seen per currency and is not updated
            // later. If the first entry has no rate, it is converted with a rate of 0.
            if (!CommonUtils.isEmpty(info.currencyRate)) {
                rate = Double.parseDouble(info.currencyRate);
                if (!Global.stockCurrencyRateMap.containsKey(info.currencyNo)) {
                    Global.stockCurrencyRateMap.put(info.currencyNo, rate);
                }
            }

            jibiInfo.Profit += ArithDecimal.mul(info.Profit, rate);
            jibiInfo.marketProfit += ArithDecimal.mul(info.marketProfit, rate);
            jibiInfo.FAddCapital += ArithDecimal.mul(info.FAddCapital, rate);
            investGroup += ArithDecimal.mul(info.investGroupAll, rate);
            jibiInfo.canTakeOut += ArithDecimal.mul(info.canTakeOut, rate);
            jibiInfo.SellNeedAddMargin += ArithDecimal.mul(info.SellNeedAddMargin, rate);
            FCanCashOut2 += ArithDecimal.mul(info.FCanCashOut2, rate);
            todayBalance += ArithDecimal.mul(info.todayBalance2, rate);
            totleFund += ArithDecimal.mul(info.totleFund, rate);
            // Both margin fields start from the same converted sum, but only mortgageMoney then
            // gains the pending-order margin below.
            jibiInfo.FMortgageMoney += ArithDecimal.mul(info.mortgageMoney, rate);
            jibiInfo.mortgageMoney += ArithDecimal.mul(info.mortgageMoney, rate);
            // The pending-order loop runs inside the currency loop, so every order is tested
            // against each currency and counted only under the one it matches.
            synchronized (guaDanInfoMap) {

                if (guaDanInfoMap.size() != 0) {
                    for (OrderResponseInfo holdInfo : guaDanInfoMap.values()) {
                        String currencyNo = null;
                        //计算挂单总保证金
                        if (!Global.currencyNoMap.containsKey(holdInfo.exchangeCode + holdInfo.code)) {
                            if (stockDao != null) {
                                currencyNo = stockDao.getCurrencyNoByKey(holdInfo.exchangeCode + holdInfo.code);
                                if ((currencyNo == null) && (turbineDao != null)) {
                                    currencyNo = turbineDao.getCurrencyNoByKey(holdInfo.exchangeCode + holdInfo.code);
                                }
                                if (!CommonUtils.isEmpty(currencyNo)) {
                                    Global.currencyNoMap.put(holdInfo.exchangeCode + holdInfo.code, currencyNo);
                                }
                            }
                        } else {
                            currencyNo = Global.currencyNoMap.get(holdInfo.exchangeCode + holdInfo.code);
                        }
                        if (!CommonUtils.isEmpty(currencyNo) && info.currencyNo.equals(currencyNo)) {
                            String mortgagePercent = null;
                            if (!Global.mortgagePercentMap.containsKey(holdInfo.exchangeCode + holdInfo.code)) {
                                if (stockDao != null) {
                                    mortgagePercent = stockDao.getMortgagePercentByKey(holdInfo.exchangeCode + holdInfo.code);
                                    if ((mortgagePercent == null) && (turbineDao != null)) {
                                        mortgagePercent = turbineDao.getMortgagePercentByKey(holdInfo.exchangeCode + holdInfo.code);
                                    }
                                    if (!CommonUtils.isEmpty(mortgagePercent)) {
                                        Global.mortgagePercentMap.put(holdInfo.exchangeCode + holdInfo.code, mortgagePercent);
                                    }
                                }
                            } else {
                                mortgagePercent = Global.mortgagePercentMap.get(holdInfo.exchangeCode + holdInfo.code);
                            }
                            double mortgageMoney = DataCastUtil.stringToDouble(mortgagePercent);
                            double orderPrice = CommonUtils.isEmpty(holdInfo.orderPrice) ? 0 : Double.parseDouble(holdInfo.orderPrice);
                            int orderCount = CommonUtils.isEmpty(holdInfo.orderNumber) ? 0 : Integer.parseInt(holdInfo.orderNumber);
                            int deal = CommonUtils.isEmpty(holdInfo.filledNumber) ? 0 : Integer.parseInt(holdInfo.filledNumber);
                            // The open quantity is ordered minus filled, for example 1000 - 400 =
                            // 600.
                            int guaDanCount = orderCount - deal;

                            // Only orders with a positive percentage, buySale "1" and a positive
                            // open quantity add price × open quantity × percentage × rate. For
                            // example, 10 × 600 × 0.5 × 1 gives 3000.
                            if (mortgageMoney > 0 && "1".equals(holdInfo.buySale) && guaDanCount > 0) {
                                jibiInfo.mortgageMoney += ArithDecimal.mul(ArithDecimal.mul(orderPrice, ArithDecimal.mul(guaDanCount, mortgageMoney)),
                                        rate);
                            }
                        }
                    }
                }
            }


            jibiInfo.tradeLimit += ArithDecimal.mul(info.tradeLimit, rate);
            jibiInfo.MarginLimit += ArithDecimal.mul(info.MarginLimit, rate);
            commission += ArithDecimal.mul(info.commission, rate);
            SellFreezenMoney += ArithDecimal.mul(info.SellFreezenMoney, rate);
        }

        jibiInfo.totleFund = totleFund;
        jibiInfo.investGroupAll = investGroup;
        jibiInfo.SellFreezenMoney = SellFreezenMoney;
        jibiInfo.commission = commission;
        jibiInfo.FCanCashOut2 = FCanCashOut2;
        jibiInfo.todayBalance2 = todayBalance;
        LogUtils.i("xubuzijin..........", "jibiInfo.totleFund:" + jibiInfo.totleFund);

        //可用资金=当日结存+交易额度
        jibiInfo.canUse = ArithDecimal.add(jibiInfo.todayBalance2, jibiInfo.tradeLimit);
        // For user type "M", canUse gains the smaller of mortgageMoney and MarginLimit. For
        // example, a balance of 1000 with margin 3000 and limit 2000 gives 3000; when they are
        // equal, either value is added.
        if (userType != null && userType.equals("M")) {
            if (jibiInfo.mortgageMoney > jibiInfo.MarginLimit) {
                jibiInfo.canUse = ArithDecimal.add(jibiInfo.canUse, jibiInfo.MarginLimit);
            } else {
                jibiInfo.canUse = ArithDecimal.add(jibiInfo.canUse, jibiInfo.mortgageMoney);
                LogUtils.i("magin计算。。。", "jibiInfo.todayBalance:" + jibiInfo.todayBalance2 + "   jibiInfo.mortgageMoney:" + jibiInfo.mortgageMoney);
            }
        }
        LogUtils.e("资金信息。。。", "  id:" + jibiInfo.accountNo + "   canuse:" + jibiInfo.canUse + "   todaybalance:" + jibiInfo.todayBalance + "    " +
                "mortgageMoney:" + jibiInfo.mortgageMoney + "    MarginLimit: " + jibiInfo.MarginLimit + "   tradeLimit:" + jibiInfo.tradeLimit);
    }


    /**
     * Returns the live list rather than a copy; rebuilds clear and refill this same object, so
     * callers see the changes.
     */
    public ArrayList<HoldResponseInfoStock> getChicangList() {
        return stockChicangList;
    }

    public ArrayList<AccountResponseInfo> getZijinList() {
        return stockZijinList;
    }

    public AccountResponseInfo getJibiInfo() {
        return this.jibiInfo;
    }
}
