/*
 * Keeps a sorted list of open domestic futures holdings and a funds list, both rebuilt from the
 * trade feed's maps, and recomputes each holding's floating and holding profit as market prices
 * arrive. It observes both the trade feed and the market feed. Trade tags 515 and 516 rebuild the
 * holdings or the funds list, and each MarketInfo tick reprices the matching holdings. After each
 * rebuild or repricing it notifies its own observers with TraderTag 505 for holdings or 507 for
 * funds. The Global holdings-ready flag gates tick handling, and the per-contract tick data read
 * from FuturesDao is cached in productDots after the first successful read.
 */
package com.drateren.newmtrader.socketserver.trader.future.chinafuture;

import android.content.Context;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFundsResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.sortutils.SortByCodeHold4CF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChinaFuturesTradeFloatingProfit extends Observable implements Observer {

    /**
     * Holds only holdings with a positive position, sorted by SortByCodeHold4CF. The entries are
     * the same objects held in the feed's map, so repricing updates those objects too.
     */
    private ArrayList<CfHoldResponceInfo.RequestDataBean> chicangList;
    /**
     * Filled from the feed's funds map; getZijinValue treats the first entry as the account.
     */
    private ArrayList<CfFundsResponceInfo.RequestDataBean> zijinList;

    private ChinaFuturesTradeDataFeed traderDataFeed = null;
    private MarketDataFeed marketDataFeed = null;
    private FuturesDao futuresDao = null;
    /**
     * Keyed by exchange ID plus instrument ID and filled lazily by chiCangProfitCalc.
     */
    private HashMap<String, ProductDot> productDots;
    /**
     * Milliseconds of the last tick-driven account refresh, used to limit refreshes to one per
     * five seconds.
     */
    private long lastTime = 0;


    /**
     * With a null context it returns before any field is set, so the lists stay null and neither
     * feed is observed. Otherwise it registers with both feeds, so notifications can arrive as
     * soon as construction ends.
     */
    ChinaFuturesTradeFloatingProfit(Context context, ChinaFuturesTradeDataFeed traderDataFeed) {
        if (context == null) {
            return;
        }

        futuresDao = new FuturesDao(context);
        chicangList = new ArrayList<>();
        zijinList = new ArrayList<>();
        productDots = new HashMap<>();
        marketDataFeed = MarketDataFeedFactory.getInstances();
        this.traderDataFeed = traderDataFeed;

        marketDataFeed.addObserver(this);
        this.traderDataFeed.addObserver(this);
    }

    /**
     * Rebuilds chicangList from the feed's holdings map, prices each holding, then requests
     * quotes. Any exception is printed and ends the rebuild at that point.
     */
    private void initChicangDate() {
        try {

            HashMap<String, CfHoldResponceInfo.RequestDataBean> chicangInfoMap = traderDataFeed.getChicangInfoMap();
            chicangList.clear();
            // On an empty map the list stays empty, and the Global holdings and request lists keep
            // their previous contents.
            if (chicangInfoMap == null || chicangInfoMap.size() == 0) {
                return;
            }

            if (Global.gCfChiCangList != null && !Global.gCfChiCangList.isEmpty()) {
                Global.gCfChiCangList.clear();
            }
            if (Global.reqholdContractList_cf != null && !Global.reqholdContractList_cf.isEmpty())
                Global.reqholdContractList_cf.clear();

            // Iterates while holding the map's lock, so code that also synchronizes on this map
            // cannot change it mid-walk.
            synchronized (chicangInfoMap) {
                Iterator<CfHoldResponceInfo.RequestDataBean> infoIt = chicangInfoMap.values().iterator();

                while (infoIt.hasNext()) {
                    CfHoldResponceInfo.RequestDataBean info = infoIt.next();
                    // 缓存合约的小数位数
                    if (futuresDao != null && info.getExchangeID() != null
                            && !Global.tickLengthhashMap.containsKey(info.getExchangeID() + info.getInstrumentID())) {
                        try {
                            if (futuresDao.getDotList(info.getExchangeID() + info.getInstrumentID()) != null) {
                                // Element 3 of the dot list is the decimal-place count; a parse
                                // failure only skips caching for this contract.
                                int numlength = Integer.parseInt(futuresDao.getDotList(info.getExchangeID() + info.getInstrumentID()).get(3));
                                Global.tickLengthhashMap.put(info.getExchangeID() + info.getInstrumentID(), numlength);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (info.getPosition() > 0)
                        chicangList.add(info);
                }
                Collections.sort(chicangList, new SortByCodeHold4CF());
            }

            Global.gCfChiCangList.addAll(chicangList);
            LogUtils.i("国内期货持仓列表。。。。", chicangList.size());

            for (int i = 0; i < chicangList.size(); i++) {
                CfHoldResponceInfo.RequestDataBean info = chicangList.get(i);
                //添加持仓行情请求
                if (!CommonUtils.isEmpty(info.getExchangeID()) && !CommonUtils.isEmpty(info.getInstrumentID())) {
                    // Instrument IDs containing an ampersand are left out of the quote request
                    // list.
                    if (!info.getInstrumentID().contains("&")) {
                        LogUtils.e("添加持仓行情请求参数", info.getExchangeID() + "  " + info.getInstrumentID());
                        Global.reqholdContractList_cf.add(info.getExchangeID() + "," + info.getInstrumentID());
                    }
                }
                // The starting price is the cached quote's current price, else its previous close,
                // else the holding's previous settlement price.
                if (Global.contractMarketMap.containsKey(info.getExchangeID() + info.getInstrumentID())) {
                    MarketInfo marketInfo = Global.contractMarketMap.get(info.getExchangeID() + info.getInstrumentID());
                    if (marketInfo != null) {
                        if (CommonUtils.isCurrPriceEmpty(marketInfo.currPrice)) {
                            if (!CommonUtils.isCurrPriceEmpty(marketInfo.oldClose)) {//如果有详情昨收
                                String oldClose = marketInfo.oldClose;
                                double tmpPrice = Double.parseDouble(oldClose);
                                info.setCurrPrice(tmpPrice);
                                chiCangProfitCalc(info, tmpPrice);
                            } else {
                                double tmpPrice = info.getPreSettlementPrice();
                                info.setCurrPrice(tmpPrice);
                                chiCangProfitCalc(info, tmpPrice);
                            }
                        } else {
                            double tmpPrice = Double.parseDouble(marketInfo.currPrice);
                            info.setCurrPrice(tmpPrice);
                            chiCangProfitCalc(info, tmpPrice);
                        }
                    } else {
                        double tmpPrice = info.getPreSettlementPrice();
                        info.setCurrPrice(tmpPrice);
                        chiCangProfitCalc(info, tmpPrice);
                    }
                } else {
                    double tmpPrice = info.getPreSettlementPrice();
                    info.setCurrPrice(tmpPrice);
                    chiCangProfitCalc(info, tmpPrice);
                }
            }
            // Quotes are requested only after the request list has been refilled above.
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the average prices, closable quantity, floating profit, holding profit and profit
     * percentage for one holding at dPrice. It returns without changes when futuresDao is null,
     * when the contract has no dot list, or when unit is zero.
     */
    private void chiCangProfitCalc(CfHoldResponceInfo.RequestDataBean chicang, double dPrice) {
        if (futuresDao == null)
            return;

        double dotValue = 0, lowerTick = 0, unit = 0;
        int dotNum = 0;
        if (productDots.containsKey(chicang.getExchangeID() + chicang.getInstrumentID())) {
            ProductDot productDot = productDots.get(chicang.getExchangeID() + chicang.getInstrumentID());
            dotValue = productDot.dotValue;
            lowerTick = productDot.lowerTick;
            dotNum = productDot.dotNum;
            unit = productDot.unit;
        } else {
            List<String> strList = futuresDao.getDotList(chicang.getExchangeID() + chicang.getInstrumentID());
            if (strList == null || strList.size() == 0) {
                return;
            }
            // dotValue is element 1 divided by element 0. unit is the minimum tick divided by ten
            // to the power of the decimal places, so a tick of 5 with 1 decimal place gives unit
            // 0.5.
            dotValue = ArithDecimal.div(Double.parseDouble(strList.get(1)), Double.parseDouble(strList.get(0)));
            lowerTick = Double.parseDouble(strList.get(2));
            dotNum = Integer.parseInt(strList.get(3));
            unit = ArithDecimal.div(lowerTick, Math.pow(10, dotNum));

            ProductDot productDot = new ProductDot();
            productDot.lowerTick = lowerTick;
            productDot.dotNum = dotNum;
            productDot.dotValue = dotValue;
            productDot.unit = unit;

            productDots.put(chicang.getExchangeID() + chicang.getInstrumentID(), productDot);
        }

        if (unit == 0) {
            return;
        }
        // Prices and averages are converted into unit steps before subtracting; parseToOriginal
        // converts the profits back at the end.
        dPrice = parseToDecimal(dPrice, unit);
        // The average open price is open cost divided by dotValue, then by position; for example,
        // cost 60, dotValue 10 and position 2 give 3.
        chicang.setOpenAveragePrice(ArithDecimal.div(ArithDecimal.div(chicang.getOpenCost(), dotValue), chicang.getPosition()));

        double openAveragePrice = parseToDecimal(chicang.getOpenAveragePrice(), unit);
        double dPositionAve = parseToDecimal(ArithDecimal.div(ArithDecimal.div(chicang.getPositionCost(), dotValue), chicang.getPosition()), unit);

        double lFloatProfit = 0.0;
        double lHoldProfit = 0.0;
        double fProfitPercent = 0.0;

        // A short holding subtracts the long-frozen quantity and gains when the price falls below
        // the average; the long branch mirrors this. Any other direction code leaves the profits
        // at zero.
        if (chicang.getPosiDirection() == 51) /* 空：卖出持仓 */
        {
            chicang.setCanCloseOut(chicang.getPosition() - chicang.getLongFrozen());
            lFloatProfit = ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(chicang.getPosition(), ArithDecimal.sub(openAveragePrice, dPrice))), 5);
            lHoldProfit = ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(chicang.getPosition(), ArithDecimal.sub(dPositionAve, dPrice))), 5);
            fProfitPercent = ArithDecimal.div(ArithDecimal.sub(openAveragePrice, dPrice), dPrice) * 100;

        } else if (chicang.getPosiDirection() == 50) /* 多：买入持仓 */
        {
            chicang.setCanCloseOut(chicang.getPosition() - chicang.getShortFrozen());
            // For example, dotValue 10, position 2, price 4 steps and average 3 steps give 10 × 2
            // × 1 = 20, stored as 10 with unit 0.5. The percentage is (4 − 3) / 4 × 100 = 25.
            lFloatProfit = ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(chicang.getPosition(), ArithDecimal.sub(dPrice, openAveragePrice))), 5);
            lHoldProfit = ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(chicang.getPosition(), ArithDecimal.sub(dPrice, dPositionAve))), 5);
            fProfitPercent = ArithDecimal.div(ArithDecimal.sub(dPrice, openAveragePrice), dPrice) * 100;
        }

        chicang.setFloatProfit(parseToOriginal(lFloatProfit, unit));
        chicang.setHoldProfit(parseToOriginal(lHoldProfit, unit));
        chicang.setProfitPercent(fProfitPercent);
    }

    /**
     * Refills zijinList with every value in the feed's funds map, or leaves it empty when the map
     * is null or empty.
     */
    private void initZijinData() {
        HashMap<String, CfFundsResponceInfo.RequestDataBean> zijinInfoMap = traderDataFeed.getZijinInfoMap();
        zijinList.clear();
        if (zijinInfoMap == null || zijinInfoMap.size() == 0) {
            return;
        }
        zijinList.addAll(zijinInfoMap.values());

    }

    private void notifyChiCangInfoMapChanges() {

        // The flag is false during the rebuild, so update ignores ticks until the rebuild and its
        // notification finish. It stays false when traderDataFeed is null.
        Global.gCFChiCangInitIsOK = false;

        if (traderDataFeed != null) {
            this.initChicangDate();
            this.setChanged();
            this.notifyObservers(new TraderTag(505));
            Global.gCFChiCangInitIsOK = true;
        }
    }

    private void notifyZiJinInfoMapChanges() {
        // Follows the same pattern for funds; update does not check this flag.
        Global.gCFZiJinInitIsOK = false;
        if (traderDataFeed != null) {
            this.initZijinData();
            this.setChanged();
            this.notifyObservers(new TraderTag(507));
            Global.gCFZiJinInitIsOK = true;
        }
    }


    /**
     * MarketInfo payloads reprice the matching holdings, TraderTag 515 and 516 rebuild the
     * holdings or the funds, and all other payloads are ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof MarketInfo) {
            MarketInfo marketInfo = (MarketInfo) data;
            LogUtils.e("update", countObservers() + "  " + Global.gCFChiCangInitIsOK + "   " + Global.gCFZiJinInitIsOK + " marketInfo.code = " + marketInfo.code);
            // Ticks are handled only when this object has observers, the holdings are initialised
            // and the trade feed reports a connection.
            if (countObservers() > 0 && Global.gCFChiCangInitIsOK && traderDataFeed.isConnrcted()) {
                // Holdings match by instrument ID only. The second search, starting after idx,
                // finds one more holding with that ID, so at most two holdings are repriced per
                // tick.
                int idx = containsKey(chicangList, marketInfo.code, -1);
                if (idx != -1) {
                    CfHoldResponceInfo.RequestDataBean info = chicangList.get(idx);
                    if (info == null) return;
                    LogUtils.e("update----------info.getInstrumentID() = " + info.getInstrumentID());
                    int index2 = -1;
                    CfHoldResponceInfo.RequestDataBean info2 = null;
                    index2 = containsKey(chicangList, marketInfo.code, idx);
                    if (index2 != -1) {
                        info2 = chicangList.get(index2);
                    }
                    double lastPrice = 0.0;
                    if (!CommonUtils.isCurrPriceEmpty(marketInfo.currPrice)) {
                        lastPrice = Double.parseDouble(marketInfo.currPrice);
                    } else {
                        lastPrice = info.getPreSettlementPrice();
                    }
                    //更新数据
                    if (info.getCurrPrice() == lastPrice) {
                        // A tick at the price already stored causes no recalculation and no
                        // notification.
                        return;
                    }
                    info.setCurrPrice(lastPrice);
                    chiCangProfitCalc(info, lastPrice);

                    if (info2 != null) {
                        info2.setCurrPrice(info.getCurrPrice());
                        chiCangProfitCalc(info2, lastPrice);
                    }

                    this.setChanged();
                    this.notifyObservers(new TraderTag(505));

                    // Because lastTime starts at zero, the first repriced tick triggers a refresh.
                    if (System.currentTimeMillis() - lastTime > 5 * 1000) {
                        traderDataFeed.refreshAccountByMarket();
                        lastTime = System.currentTimeMillis();
                    }
                }
            }

        } else if (data instanceof TraderTag) {
            TraderTag traderTag = (TraderTag) data;
            LogUtils.i("浮盈类交易返回type。。。", traderTag.mType);
            if (traderTag.mType == 515) { //持仓更新
                this.notifyChiCangInfoMapChanges();
            }

            if (traderTag.mType == 516) { //资金账户更新
                this.notifyZiJinInfoMapChanges();
            }
        }
    }


    /**
     * Swaps the feed's position profit for the sum of the holding profits in both equity and
     * available funds. For example, balance 1000, position profit 50 and summed holding profit 80
     * give equity 1030. The list is then reduced to that single entry.
     */
    private void updateAccountList() {
        if (zijinList == null || zijinList.size() == 0) {
            return;
        }

        CfFundsResponceInfo.RequestDataBean zijinValue = zijinList.get(0);

        double profit = 0.0;
        for (int i = 0; i < chicangList.size(); i++) {
            CfHoldResponceInfo.RequestDataBean chicang = chicangList.get(i);
            profit = profit + chicang.getHoldProfit();
        }

        double quanYi = ArithDecimal.add(zijinValue.getBalance(), profit);
        quanYi = ArithDecimal.sub(quanYi, zijinValue.getPositionProfit());

        double ky = ArithDecimal.add(zijinValue.getAvailable(), profit);
        ky = ArithDecimal.sub(ky, zijinValue.getPositionProfit());
        zijinValue.setQuanYi(quanYi);
        zijinValue.setCanUse(ky);
        zijinList.clear();
        zijinList.add(zijinValue);
    }

    /**
     * Returns the integer part plus the fractional part divided by unit; for example, 3.5 with
     * unit 0.5 gives 3 + 1 = 4. The cast truncates toward zero for negative prices.
     */
    private double parseToDecimal(double dprice, double lowerTick) {
        if (lowerTick == 1)
            return dprice;
        int zhengshu = (int) dprice;
        double xiaoshu = ArithDecimal.sub(dprice, zhengshu);
        return ArithDecimal.add(ArithDecimal.div(xiaoshu, lowerTick), zhengshu);
    }

    /**
     * Multiplies a step count by unit to return to the price scale; when unit is 1 the value is
     * returned unchanged.
     */
    private double parseToOriginal(double dprice, double lowerTick) {
        if (lowerTick == 1)
            return dprice;
        return ArithDecimal.mul(dprice, lowerTick);
    }

    /**
     * Returns the index of the first holding after startIdx whose instrument ID equals strInstr,
     * or -1 when none matches; pass -1 to search from the start. It also returns -1 for a null or
     * empty list, or when startIdx is the last index.
     */
    private int containsKey(ArrayList<CfHoldResponceInfo.RequestDataBean> chicangList, String strInstr, int startIdx) {
        if (chicangList == null || chicangList.size() == 0)
            return -1;
        if (startIdx == chicangList.size() - 1)
            return -1;
        for (int i = startIdx + 1; i < chicangList.size(); i++) {
            if (chicangList.get(i).getInstrumentID().equals(strInstr))
                return i;
        }
        return -1;
    }

    /**
     * Stops only the market ticks; trade feed notifications still arrive.
     */
    public void stopReqMarket() {
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
        }
    }

    public void startReqMarket() {
        if (marketDataFeed != null) {
            marketDataFeed.addObserver(this);
        }
    }

    /**
     * Returns the list object itself, so callers see later rebuilds and price updates.
     */
    public ArrayList<CfHoldResponceInfo.RequestDataBean> getChicangList() {
        return this.chicangList;
    }

    public void getChicangClear() {
        this.chicangList.clear();
    }

    public void getZijinClear() {
        this.zijinList.clear();
    }

    /**
     * Replaces the list reference, and later rebuilds clear and refill the list set here.
     */
    public void setChicangList(ArrayList<CfHoldResponceInfo.RequestDataBean> list) {
        this.chicangList = list;
    }

    public ArrayList<CfFundsResponceInfo.RequestDataBean> getZijinList() {
        return this.zijinList;
    }

    public void setZijinList(ArrayList<CfFundsResponceInfo.RequestDataBean> list) {
        this.zijinList = list;
    }


    /**
     * Returns the first funds entry, or null when there is none.
     */
    public CfFundsResponceInfo.RequestDataBean getZijinValue() {
        if (this.zijinList != null && zijinList.size() > 0) {
            return this.zijinList.get(0);
        }
        return null;
    }

    /**
     * Holds the per-contract values that chiCangProfitCalc derives from the dot list.
     */
    class ProductDot {
        double dotValue = 0;// 合约乘数
        double lowerTick = 0;// 最小变动值
        int dotNum = 0;// 小数位数
        /**
         * Minimum tick divided by ten to the power of dotNum; a zero value stops the profit
         * calculation.
         */
        double unit = 0;// 单位
    }

}
