/*
 * Keeps a list of open positions with one row per side and a list of per-account fund records, and
 * recomputes floating profit, option values and fund totals as data arrives. It observes both the
 * trader feed and the market feed. TraderTag 215 rebuilds the positions, 216 rebuilds the funds,
 * and each MarketInfo quote reprices the matching rows and then recomputes account and
 * base-currency totals. Results go to this object's own observers as TraderTag 205, 207 and 228,
 * and are copied into shared Global lists and caches. Global init flags gate quote handling and
 * fire a single market-data request once both positions and funds have been built.
 */
package com.drateren.newmtrader.socketserver.trader.future.interfuture;

import android.content.Context;

import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.Constants;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.sortutils.SortByAccountNo;
import com.drateren.newmtrader.utils.sortutils.SortByOrderNoHold;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is both an observer of the feeds and an observable for its own listeners. Each
 * recomputation therefore ends with setChanged followed by notifyObservers, because
 * java.util.Observable sends nothing unless the changed flag is set.
 */
public class TraderFloatingProfit extends Observable implements Observer {

    /**
     * Holds tick parameters for one contract. chiCangProfitCalc reads them once from the DAOs and
     * caches them in productDots. Only dotValue and unit are read back later; lowerTick and dotNum
     * are stored alongside.
     */
    class ProductDot {
        double dotValue = 0.0;
        double lowerTick = 0.0;  // 最小波动值
        int dotNum = 0; // 小数点个数
        double unit = 0.0; // 最小跳动值
    }

    /**
     * This cache is keyed by contractNo alone, although the DAO lookup that fills it uses
     * exchangeNo plus contractNo.
     */
    private HashMap<String, ProductDot> productDots;
    private long lastTime = 0;
    /**
     * Holds one row per side. A contract held both long and short appears as two rows with the
     * same contractNo. update and AccountProfitCalc both read this list, and its rows are also
     * copied into Global.gChiCangList.
     */
    private ArrayList<OrderStatusInfo> chicangList;
    /**
     * Holds one fund record per entry in the trader feed's fund map, sorted with SortByAccountNo.
     */
    private ArrayList<AccountResponseInfo> zijinList;
    /**
     * Lists the contract numbers whose DAO type is "O". Membership switches chiCangProfitCalc and
     * update to option handling with bid and ask prices. Shown code only adds entries to this list
     * and never removes them.
     */
    private ArrayList<String> optionContractList;
    private MarketDataFeed marketDataFeed;
    private TraderDataFeed traderDataFeed;
    private FuturesDao futuresDao;
    private OptionsDao optionsDao;
    // 基币汇总，上期和非上期
    private AccountResponseInfo jibiInfo;
    private AccountResponseInfo jibiInfo_INE;

    /**
     * Registers with the market feed singleton and with the given trader feed, so update receives
     * quotes and trader tags from this point on.
     */
    TraderFloatingProfit(Context context, TraderDataFeed traderDataFeed) {
        // With a null context the constructor returns before any field is set. Lists, DAOs and
        // feeds stay null, and no observer is registered.
        if (context == null) return;

        // Both fields are still null here, so with a non-null context both DAOs are always
        // created.
        if (futuresDao == null) futuresDao = new FuturesDao(context);
        if (optionsDao == null) optionsDao = new OptionsDao(context);

        chicangList = new ArrayList<>();
        zijinList = new ArrayList<>();
        optionContractList = new ArrayList<>();
        productDots = new HashMap<>();
        marketDataFeed = MarketDataFeedFactory.getInstances();
        this.traderDataFeed = traderDataFeed;
        marketDataFeed.addObserver(this);
        this.traderDataFeed.addObserver(this);

    }

    /**
     * 持仓数据初始化
     */
    private void initChicangDate() {
        // 再次为持仓界面填充数据
        LogUtils.e("TraderFloatingProfit----------initChicangDate");

        // Rebuilds chicangList from the trader feed's position map and prices every row. Any
        // exception, for example a non-numeric hold count, is caught and printed. In that case the
        // Global lists are left cleared and are not refilled.
        try {
            HashMap<String, OrderStatusInfo> chicangInfoMap = traderDataFeed.getChicangInfoMap();
            //持仓模块清除
            if (Global.gChiCangList != null && !Global.gChiCangList.isEmpty())
                Global.gChiCangList.clear();
            // The shared Global lists are emptied first and refilled at the end, so the new rows
            // replace the old ones instead of being appended to them.
            if (Global.reqholdContractList != null && !Global.reqholdContractList.isEmpty())
                Global.reqholdContractList.clear();

            // Locks the feed's map while iterating it, so writers that synchronize on the same map
            // cannot change it mid-loop. The lock is released before the pricing pass below.
            synchronized (chicangInfoMap) {
                chicangList.clear();
                Iterator<OrderStatusInfo> chicangInfoIterator = chicangInfoMap.values().iterator();
                int buyHoldCount;
                int saleHoldCount;

                while (chicangInfoIterator.hasNext()) {
                    OrderStatusInfo chicangInfo = chicangInfoIterator.next();
                    // 合约中文名存map，合约小数点存map
                    if (optionsDao != null && futuresDao != null) {
                        // 期权合约号存list，便于使用买/卖价计算浮盈
                        if (optionContractList.indexOf(chicangInfo.contractNo) == -1) {
                            String type = optionsDao.getFuturesType(chicangInfo.exchangeNo + chicangInfo.contractNo);
                            if (null != type && "O".equals(type))
                                optionContractList.add(chicangInfo.contractNo);
                        }

                        // Takes the Chinese name from Global.contractCHSNameMap when present.
                        // Otherwise it tries futuresDao, then optionsDao, and caches a non-empty
                        // result under exchangeNo+contractNo.
                        if (!Global.contractCHSNameMap.containsKey(chicangInfo.exchangeNo + chicangInfo.contractNo)) {
                            chicangInfo.contractName = futuresDao.getContractNameByKey(chicangInfo.exchangeNo + chicangInfo.contractNo);
                            if (chicangInfo.contractName == null)
                                chicangInfo.contractName = optionsDao.getContractNameByKey(chicangInfo.exchangeNo + chicangInfo.contractNo);
                            if (!CommonUtils.isEmpty(chicangInfo.contractName)) {
                                Global.contractCHSNameMap.put(chicangInfo.exchangeNo + chicangInfo.contractNo, chicangInfo.contractName);
                            }
                        } else {
                            chicangInfo.contractName = Global.contractCHSNameMap.get(chicangInfo.exchangeNo + chicangInfo.contractNo);
                        }

                        // The decimal count is cached in Global.tickLengthhashMap. A -1 from
                        // futuresDao means not found and falls back to optionsDao. A second -1
                        // leaves the map untouched, so the lookup repeats on the next rebuild.
                        // Exceptions here are swallowed for this contract only.
                        if (!Global.tickLengthhashMap.containsKey(chicangInfo.exchangeNo + chicangInfo.contractNo)) {
                            try {
                                int value = futuresDao.getDotNumByKey(chicangInfo.exchangeNo + chicangInfo.contractNo);
                                if (value == -1)
                                    value = optionsDao.getDotNumByKey(chicangInfo.exchangeNo + chicangInfo.contractNo);
                                if (value != -1) {
                                    Global.tickLengthhashMap.put(chicangInfo.exchangeNo + chicangInfo.contractNo, value);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // An empty hold count counts as zero. A non-numeric string throws
                    // NumberFormatException, which ends the whole rebuild through the outer catch.
                    if (CommonUtils.isEmpty(chicangInfo.buyHoldNumber))
                        buyHoldCount = 0;
                    else
                        buyHoldCount = Integer.parseInt(chicangInfo.buyHoldNumber);

                    if (CommonUtils.isEmpty(chicangInfo.saleHoldNumber))
                        saleHoldCount = 0;
                    else
                        saleHoldCount = Integer.parseInt(chicangInfo.saleHoldNumber);

                    // 只有卖仓,only sale,卖大于0，买等于0
                    if (buyHoldCount == 0 && saleHoldCount > 0) {
                        // A one-sided position is added as the feed's own object, so later price
                        // updates write into that same instance. A row with both counts at zero
                        // matches no branch and is dropped.
                        chicangList.add(chicangInfo);
                    } else if (buyHoldCount > 0 && saleHoldCount == 0) {
                        // only buy,买大于0,卖等于0
                        chicangList.add(chicangInfo);
                    }

                    // 拆分买卖单
                    if (buyHoldCount > 0 && saleHoldCount > 0) {
                        // When both sides are held, the feed object itself is not added. Two new
                        // rows are built instead, each tagged with buySale and copying only the
                        // identity fields and the fields of its own side. This lets
                        // chiCangProfitCalc treat each row as a single-direction position. Fields
                        // that are not copied keep OrderStatusInfo's defaults.
                        OrderStatusInfo chicang_buy = new OrderStatusInfo();
                        chicang_buy.contractNo = chicangInfo.contractNo;
                        chicang_buy.exchangeNo = chicangInfo.exchangeNo;
                        chicang_buy.accountNo = chicangInfo.accountNo;
                        chicang_buy.contractName = chicangInfo.contractName;
                        chicang_buy.currPrice = chicangInfo.currPrice;
                        chicang_buy.buySale = Constants.TRADE_BUYSALE_BUY; // 买或卖
                        chicang_buy.buyHoldOpenPrice = chicangInfo.buyHoldOpenPrice;
                        chicang_buy.holdMarginBuy = chicangInfo.holdMarginBuy;
                        chicang_buy.buyHoldPrice = chicangInfo.buyHoldPrice;
                        chicang_buy.buyHoldNumber = chicangInfo.buyHoldNumber; // 买的持仓情况
                        chicang_buy.todayBuyHoldNumber = chicangInfo.todayBuyHoldNumber;
                        chicang_buy.yestodayBuyHoldNumber = chicangInfo.yestodayBuyHoldNumber;
                        chicangList.add(chicang_buy);
                        OrderStatusInfo chicang_sale = new OrderStatusInfo();
                        chicang_sale.contractNo = chicangInfo.contractNo;
                        chicang_sale.exchangeNo = chicangInfo.exchangeNo;
                        chicang_sale.accountNo = chicangInfo.accountNo;
                        chicang_sale.contractName = chicangInfo.contractName;
                        chicang_sale.currPrice = chicangInfo.currPrice;
                        chicang_sale.buySale = Constants.TRADE_BUYSALE_SALE; // 买或卖
                        chicang_sale.saleHoldOpenPrice = chicangInfo.saleHoldOpenPrice;
                        chicang_sale.holdMarginSale = chicangInfo.holdMarginSale;
                        chicang_sale.saleHoldPrice = chicangInfo.saleHoldPrice;
                        chicang_sale.saleHoldNumber = chicangInfo.saleHoldNumber; // 卖的持仓情况
                        chicang_sale.todaySaleHoldNumber = chicangInfo.todaySaleHoldNumber;
                        chicang_sale.yestodaySaleHoldNumber = chicangInfo.yestodaySaleHoldNumber;
                        chicangList.add(chicang_sale);
                    }

                }
                // 对chicangList进行排序
                Collections.sort(chicangList, new SortByOrderNoHold());

            }

            /// 计算浮盈
            ArrayList<String> reqholdcontractlist = new ArrayList<String>();
            OrderStatusInfo chiCangItem;
            MarketInfo marketInfo;


            // For every row, "exchange,contract" is appended to the request list, so a split pair
            // contributes two equal entries. Profit is then computed from the best price
            // available.
            for (int i = 0; i < chicangList.size(); i++) {
                chiCangItem = chicangList.get(i);
                reqholdcontractlist.add(chiCangItem.exchangeNo + "," + chiCangItem.contractNo);
                LogUtils.e("TraderFloatingProfit----------initChicangDate info.currPrice = " + chiCangItem.currPrice);
                // 从行情MAP中取行情数据
                if (Global.contractMarketMap.containsKey(chiCangItem.exchangeNo + chiCangItem.contractNo)) {
                    marketInfo = Global.contractMarketMap.get(chiCangItem.exchangeNo + chiCangItem.contractNo);

                    // 优先用最新价去计算浮盈
                    if (marketInfo != null) {
                        // The price is chosen in this order. First, a non-empty, non-zero quote
                        // currPrice, handled in the else branch. Next, the row's own currPrice
                        // from the position summary. Then a settlement price from
                        // Global.oldCloseMap. Finally, for options only, the bid or ask matching
                        // the row's side. If none applies, the row keeps its current profit
                        // fields.
                        if (CommonUtils.isEmpty(marketInfo.currPrice) || (!CommonUtils.isEmpty(marketInfo.currPrice) && Double.parseDouble(marketInfo.currPrice) == 0)) {
                            // 使用持仓合计返回的当前价计算浮盈
                            if (chiCangItem.currPrice != 0) {
                                chiCangProfitCalc(chiCangItem, chiCangItem.currPrice, DataCastUtil.stringToDouble(marketInfo.buyPrice), DataCastUtil.stringToDouble(marketInfo.salePrice));
                                LogUtils.e("TraderFloatingProfit-----使用持仓合计返回的当前价计算浮盈-----1-----contractNo = " + chiCangItem.contractNo);
                                LogUtils.e("TraderFloatingProfit-----" + chiCangItem.contractNo + "的当前价是 " + chiCangItem.currPrice + " ,浮盈是 " + chiCangItem.floatProfit);
                            } else {
                                // 如果当前有行情的结算价那么取结算价
                                if (Global.oldCloseMap.containsKey(chiCangItem.contractNo)) {
                                    String price = Global.oldCloseMap.get(chiCangItem.contractNo);
                                    if (!CommonUtils.isCurrPriceEmpty(price)) {
                                        chiCangProfitCalc(chiCangItem, Double.parseDouble(price), DataCastUtil.stringToDouble(marketInfo.buyPrice), DataCastUtil.stringToDouble(marketInfo.salePrice));
                                    }
                                    LogUtils.e("TraderFloatingProfit-----使用结算MAP计算浮盈-----1-----contractNo = " + chiCangItem.contractNo);
                                    LogUtils.e("TraderFloatingProfit-----" + chiCangItem.contractNo + "的结算价是 " + price + " ,浮盈是 " + chiCangItem.floatProfit);
                                } else if (optionContractList.contains(chiCangItem.contractNo)) { // 只有期权才会执行到这里
                                    if (Constants.TRADE_BUYSALE_SALE.equals(chiCangItem.buySale)) {
                                        if (!CommonUtils.isEmpty(marketInfo.salePrice))
                                            chiCangProfitCalc(chiCangItem, 0, 0, DataCastUtil.stringToDouble(marketInfo.salePrice));
                                    } else if (Constants.TRADE_BUYSALE_BUY.equals(chiCangItem.buySale)) {
                                        if (!CommonUtils.isEmpty(marketInfo.buyPrice))
                                            chiCangProfitCalc(chiCangItem, 0, DataCastUtil.stringToDouble(marketInfo.buyPrice), 0);
                                    }
                                }
                            }
                        } else {
                            // The quote price is written back into the row so that update can
                            // later compare incoming quotes against it.
                            double currentPrice = Double.parseDouble(marketInfo.currPrice);
                            chiCangItem.currPrice = currentPrice;
                            chiCangProfitCalc(chiCangItem, currentPrice, DataCastUtil.stringToDouble(marketInfo.buyPrice), DataCastUtil.stringToDouble(marketInfo.salePrice));
                            LogUtils.e("TraderFloatingProfit-----使用行情MAP计算浮盈");
                            LogUtils.e("TraderFloatingProfit-----" + chiCangItem.contractNo + "的现价是 " + currentPrice + " ,浮盈是 " + chiCangItem.floatProfit);

                        }
                    }
                } else {
                    // 如果行情MAP中也没有数据，则使用持仓合计返回的当前价来计算浮盈
                    if (chiCangItem.currPrice != 0) {
                        chiCangProfitCalc(chiCangItem, chiCangItem.currPrice, 0, 0);
                        LogUtils.e("TraderFloatingProfit-----使用持仓合计返回的当前价计算浮盈-----2-----contractNo = " + chiCangItem.contractNo);
                        LogUtils.e("TraderFloatingProfit-----" + chiCangItem.contractNo + "的当前价是 " + chiCangItem.currPrice + " ,浮盈是 " + chiCangItem.floatProfit);
                    } else {
                        // 如果当前有行情的结算价那么取结算价
                        if (Global.oldCloseMap.containsKey(chiCangItem.contractNo)) {
                            String price = Global.oldCloseMap.get(chiCangItem.contractNo);
                            if (!CommonUtils.isCurrPriceEmpty(price)) {
                                chiCangProfitCalc(chiCangItem, Double.parseDouble(price), 0, 0);
                            }
                            LogUtils.e("TraderFloatingProfit-----使用结算MAP计算浮盈-----2-----contractNo = " + chiCangItem.contractNo);
                            LogUtils.e("TraderFloatingProfit-----" + chiCangItem.contractNo + "的结算价是 " + price + " ,浮盈是 " + chiCangItem.floatProfit);
                        }

                    }
                }
            }
            // The Global lists are filled only after the whole pricing pass completes without an
            // exception.
            Global.reqholdContractList.addAll(reqholdcontractlist);
            //赋值到持仓模块
            Global.gChiCangList.addAll(chicangList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化资金数据
     */
    private void initZijinDate() {
        // Rebuilds zijinList from the trader feed's fund map, then recomputes per-account and
        // base-currency totals. A null or empty map returns at once and keeps the previous
        // zijinList and base-currency records.
        try {
            HashMap<String, AccountResponseInfo> zijinInfoMap = traderDataFeed.getZijinInfoMap();
            if (zijinInfoMap == null || zijinInfoMap.size() == 0)
                return;
            //计算基币的资金汇总，上期和非上期
            jibiInfo = traderDataFeed.getJibiInfo();
            // Both base-currency records are re-read from the feed on every rebuild.
            // BaseAccountProfitCalc does nothing while either of them is null.
            jibiInfo_INE = traderDataFeed.getJibiInfo_INE();
            // 只要变更，重新生成全部资金列表
            synchronized (zijinInfoMap) {
                zijinList.clear();
                Iterator<AccountResponseInfo> zijinInfoIterator = zijinInfoMap.values().iterator();
                while (zijinInfoIterator.hasNext()) {
                    AccountResponseInfo zijinInfo = zijinInfoIterator.next();
                    // 币种中文名存map
                    if (!Global.currencyCHSNameMap.containsKey(zijinInfo.currencyNo)) {
                        if (futuresDao != null) {
                            // 从数据库查询币种名称
                            zijinInfo.currencyName = futuresDao.getCurrNameByNo(zijinInfo.currencyNo);
                            if (zijinInfo.currencyName == null && optionsDao != null)
                                zijinInfo.currencyName = optionsDao.getCurrNameByNo(zijinInfo.currencyNo);
                            if (!CommonUtils.isEmpty(zijinInfo.currencyName)) {
                                Global.currencyCHSNameMap.put(zijinInfo.currencyNo, zijinInfo.currencyName);
                            }
                        }

                    } else {
                        // 组装展示数据,可直接使用
                        zijinInfo.currencyName = Global.currencyCHSNameMap.get(zijinInfo.currencyNo);
                    }
                    // The feed's own objects are stored here, so AccountProfitCalc later
                    // overwrites their Profit, balance and usable-funds fields in place.
                    zijinList.add(zijinInfo); // 把结果加到缓存中

                }
                // 对zijinList进行排序
                Collections.sort(zijinList, new SortByAccountNo());
            }

            // 计算资金汇总
            AccountProfitCalc();
            // Must run after AccountProfitCalc, because it converts and sums the per-account
            // Profit, marketProfit and optionvalue just computed.
            BaseAccountProfitCalc();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当持仓表数据发生变化时
     */
    private void notifyChiCangInfoMapChanges() {
        // Clearing the flag first makes update ignore quotes while the rows are rebuilt. The flag
        // is set back to true only after observers have been told about the new rows.
        Global.gChiCangInitIsOK = false;
        if (traderDataFeed != null) {
            initChicangDate();

            // 如果资金存在，那么需要重新刷新资金汇总
            if (zijinList != null && zijinList.size() > 0) {
                // Position profits feed into each fund's Profit, so any funds already loaded are
                // recomputed. Before the first fund rebuild the list is empty and this step is
                // skipped.
                AccountProfitCalc();
                BaseAccountProfitCalc();
            }

            // Each notifyObservers call needs its own setChanged, because Observable clears the
            // changed flag after notifying.
            setChanged();
            notifyObservers(new TraderTag(205));
            setChanged();
            notifyObservers(new TraderTag(228));
            Global.gChiCangInitIsOK = true;
        }

        // 如果持仓和资金数据都已经OK,就发起行情请求
        if (Global.gChiCangInitIsOK && Global.gZiJinInitIsOK && Global.gTraderNeedReqMarket) {
            // The request is made only when both init flags are true and gTraderNeedReqMarket is
            // set. Clearing gTraderNeedReqMarket then stops the other notify method from repeating
            // it.
            LogUtils.e("TraderFloatingProfit----------doreqMarket----------1");
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
            // 已经请求过行情数据不用重新请求
            Global.gTraderNeedReqMarket = false;
        }
    }

    /**
     * 当资金表数据发生变化时
     */
    private void notifyZiJinInfoMapChanges() {
        // Mirrors the position path for funds. The flag stays false during the rebuild, so update
        // skips quotes, and tag 207 is sent before the flag becomes true again.
        Global.gZiJinInitIsOK = false;
        if (traderDataFeed != null) {
            initZijinDate();
            setChanged();
            notifyObservers(new TraderTag(207));
            Global.gZiJinInitIsOK = true;
        }
        // 如果持仓和资金数据都已经OK,就发起行情请求
        if (Global.gChiCangInitIsOK && Global.gZiJinInitIsOK && Global.gTraderNeedReqMarket) {
            // Whichever of the two notify methods finishes second triggers the single market
            // request.
            LogUtils.e("TraderFloatingProfit----------doreqMarket----------2");
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
            // 已经请求过行情数据不用重新请求
            Global.gTraderNeedReqMarket = false;
        }
    }

    /**
     * update is the only entry point from the feeds. Quotes reprice positions, while TraderTag 215
     * and 216 rebuild positions and funds. Every Exception is caught and printed here, so none
     * propagates back into the feed that made the call.
     */
    @Override
    public void update(Observable o, Object arg) {
        try {
            if (arg instanceof MarketInfo) {
                long thisTime = System.currentTimeMillis();
                if (thisTime - lastTime >= Global.profitTimeInterval)
                    lastTime = thisTime;

                MarketInfo marketInfo = (MarketInfo) arg;
                // 当没有监听者，或者行情还没准备好时，不做刷新
                if (countObservers() > 0 && Global.gChiCangInitIsOK && Global.gZiJinInitIsOK) {
                    // containsKey returns the first row whose contractNo equals the quote's code;
                    // the exchange is not compared. Because a split pair shares contractNo, the
                    // forward scan below finds the pair's second row, if there is one.
                    int index_buy = containsKey(chicangList, marketInfo.code);

                    if (index_buy != -1) {
                        int index_sale = -1;
                        OrderStatusInfo chiCangBuy = chicangList.get(index_buy);
                        OrderStatusInfo chiCangSale = null;
                        // 遍历找买卖数据
                        if (index_buy + 1 < chicangList.size()) {
                            for (int i = index_buy + 1; i < chicangList.size(); i++) {
                                if (chicangList.get(i).contractNo.equals(chiCangBuy.contractNo)) {
                                    index_sale = i;
                                    break;
                                }
                            }
                            if (index_sale != -1) {
                                chiCangSale = chicangList.get(index_sale);
                            }
                        }

                        // An empty currPrice becomes 0. For non-option contracts, a zero price or
                        // a price equal to the first row's currPrice returns before any
                        // recalculation or notification.
                        double newprice;
                        if (CommonUtils.isEmpty(marketInfo.currPrice))
                            newprice = 0;
                        else
                            newprice = Double.parseDouble(marketInfo.currPrice);

                        // 行情报价中的最新价,如果是期权，那么更新买仓的数据,用买价;更新卖仓的数据,用卖价
                        if (!optionContractList.contains(marketInfo.code)) {// 不是期权
                            // 行情报价表中的报价是0/如果当前价格没有变化，那么不做下面的刷新;只有当发生变化时才刷新
                            if (chiCangBuy.currPrice == newprice || newprice == 0)
                                return;
                        } else {
                            // 只有期权才会进来
                            if (Constants.TRADE_BUYSALE_SALE.equals(chiCangBuy.buySale)) {
                                // For options, the first row's side decides which quote side is
                                // checked. A short row keeps refreshing whenever an ask is quoted,
                                // even if the last price is unchanged, and a long row likewise
                                // whenever a bid is quoted. Without that quote side, a zero or
                                // unchanged price returns early.
                                if (!CommonUtils.isEmpty(marketInfo.salePrice)) {
                                    // 有卖价时继续刷新
                                } else if (chiCangBuy.currPrice == newprice || newprice == 0) {
                                    return;
                                }
                            } else if (Constants.TRADE_BUYSALE_BUY.equals(chiCangBuy.buySale)) {
                                if (!CommonUtils.isEmpty(marketInfo.buyPrice)) {
                                    // 有买价时继续刷新
                                } else if (chiCangBuy.currPrice == newprice || newprice == 0) {
                                    return;
                                }
                            } else if (chiCangBuy.currPrice == newprice || newprice == 0) {
                                return;
                            }
                        }

                        // 保证合约在持仓中的信息及时修改
                        chiCangBuy.currPrice = newprice;
                        // Both rows of a pair receive the same new price. The quote's bid and ask
                        // are passed so that option rows can use the price for their own side.
                        chiCangProfitCalc(chiCangBuy, newprice, DataCastUtil.stringToDouble(marketInfo.buyPrice), DataCastUtil.stringToDouble(marketInfo.salePrice)); // 计算浮盈等参数
                        if (chiCangSale != null) {
                            chiCangSale.currPrice = newprice;
                            chiCangProfitCalc(chiCangSale, newprice, DataCastUtil.stringToDouble(marketInfo.buyPrice), DataCastUtil.stringToDouble(marketInfo.salePrice)); // 计算浮盈等参数
                        }

                        LogUtils.e("TraderFloatingProfit-----" + chiCangBuy.contractNo + "的现价是 " + newprice + "  买卖价：" + marketInfo.buyPrice + "  " + marketInfo.salePrice + " ,浮盈是 " + chiCangBuy.floatProfit +
                                ",监听器个数 " + countObservers());
                        // Observers receive 205 for the repriced rows. Account and base totals are
                        // then recomputed, and 207 follows.
                        setChanged();
                        notifyObservers(new TraderTag(205));
                        //净值刷新
                        AccountProfitCalc();
                        //基币汇总刷新
                        BaseAccountProfitCalc();
                        setChanged();
                        notifyObservers(new TraderTag(207));
                    }
                }
            } else if (arg instanceof TraderTag) {

                TraderTag obj = (TraderTag) arg;
                // 持仓数据发生变化
                if (obj.mType == 215) {
                    // The two checks are independent, but a tag carries a single mType, so at most
                    // one rebuild runs per call.
                    notifyChiCangInfoMapChanges();
                }
                // 资金数据发生变化
                if (obj.mType == 216) {
                    notifyZiJinInfoMapChanges();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the list linearly and returns the index of the first row whose contractNo equals the
     * argument. Returns -1 for a null list, an empty list or no match. A row with a null
     * contractNo would throw.
     */
    private int containsKey(ArrayList<OrderStatusInfo> list, String contractNo) {
        if (list == null || list.size() == 0) return -1;

        for (int i = 0; i < list.size(); i++) {
            OrderStatusInfo item = list.get(i);
            if (item.contractNo.equals(contractNo)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 计算这个品种的浮盈
     *
     * @param chiCangInfo 持仓信息
     * @param currentPrice 当前价
     * @param buyPrice 买价
     * @param salePrice 卖价
     */
    private OrderStatusInfo chiCangProfitCalc(OrderStatusInfo chiCangInfo, double currentPrice, double buyPrice, double salePrice) {

        // Fills the row's profit fields in place and returns the same row. Tick data comes from
        // productDots, or on a miss from the first four DAO entries: contract size, dot value,
        // lower tick and decimal count. For example, dot value 10, size 1, lower tick 25 and two
        // decimals give dotValue 10/1 = 10 and unit 25/10^2 = 0.25. Without futuresDao, without
        // DAO data, or with a unit of 0, the row is returned unchanged.
        if (futuresDao == null) return chiCangInfo;

        double dotValue = 0.0;
        double unit = 0.0; // 最小跳动值

        if (productDots.containsKey(chiCangInfo.contractNo)) {
            ProductDot productDot = productDots.get(chiCangInfo.contractNo);
            dotValue = productDot.dotValue;
            unit = productDot.unit;

        } else {
            // Asks futuresDao first and falls back to optionsDao only when futuresDao returns
            // nothing.
            List<String> dotlist = futuresDao.getDotList(chiCangInfo.exchangeNo + chiCangInfo.contractNo);
            if ((dotlist == null || dotlist.isEmpty()) && optionsDao != null) {
                dotlist = optionsDao.getDotList(chiCangInfo.exchangeNo + chiCangInfo.contractNo);
            }

            // Nothing is cached on a miss, so the DAOs are queried again on the next call for this
            // contract.
            if (dotlist == null || dotlist.size() == 0) return chiCangInfo;

            double contractSize = Double.parseDouble(dotlist.get(0));
            double dotValueDB = Double.parseDouble(dotlist.get(1)); // 点值
            double lowerTick = Double.parseDouble(dotlist.get(2)); // 最小波动值
            int dotNum = Integer.parseInt(dotlist.get(3));//小数点个数
            dotValue = ArithDecimal.div(dotValueDB, contractSize);
            unit = ArithDecimal.div(lowerTick, Math.pow(10, dotNum));

            ProductDot dbDot = new ProductDot();
            dbDot.lowerTick = lowerTick;
            dbDot.dotNum = dotNum;
            dbDot.dotValue = dotValue;
            dbDot.unit = unit;
            productDots.put(chiCangInfo.contractNo, dbDot);
        }

        if (unit == 0) return chiCangInfo;

        // 转换为十进制
        currentPrice = parseToDecimal(currentPrice, unit);

        // Before any arithmetic, prices are rescaled with parseToDecimal, and profits are scaled
        // back with parseToOriginal; with a unit of 1 both leave values as they are. Only
        // contracts listed in optionContractList take the option branch.
        if (optionContractList.contains(chiCangInfo.contractNo)) {
            String optionsStyle = "";
            if (optionsDao != null) {
                // Style "E" continues to the futures-style formula below. Any other style, or an
                // empty one, values the option by its premium.
                optionsStyle = optionsDao.getOptionsStyle(chiCangInfo.exchangeNo + chiCangInfo.contractNo);
            }

            // 非欧式期权计算权利金、期权市值和期权盈亏
            if (CommonUtils.isEmpty(optionsStyle) || !"E".equals(optionsStyle)) {
                // For non-European options, floatProfit and marketProfit are zeroed, and the
                // result goes into royalty, optionValue and optionProfit. The short side receives
                // the premium (positive royalty) and carries a negative market value; the long
                // side is the mirror image. Example: a long row with dotValue 10, count 1, open 5,
                // bid 7 and unit 1 gives royalty -50, optionValue 70 and optionProfit 20.
                chiCangInfo.floatProfit = 0;
                chiCangInfo.marketProfit = 0;
                if (Constants.TRADE_BUYSALE_SALE.equals(chiCangInfo.buySale)) {
                    // The open price and count strings are parsed directly. A null or non-numeric
                    // value throws, and the caller's catch ends that pass.
                    double openPrice = Double.parseDouble(chiCangInfo.saleHoldOpenPrice);  // 持仓均价
                    double count = Double.parseDouble(chiCangInfo.saleHoldNumber);     // 持仓

                    chiCangInfo.royalty = ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(count, parseToDecimal(openPrice, unit))), 5); // 权利金

                    // 如果卖价是0，那么使用当前价计算期权市值
                    if (salePrice != 0) {
                        // The ask is used when it is non-zero; otherwise the rescaled current
                        // price is used. A current price of 0 then yields an optionValue of 0.
                        chiCangInfo.optionValue = ArithDecimal.negate(ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(count, parseToDecimal(salePrice, unit))), 5));
                    } else {
                        chiCangInfo.optionValue = ArithDecimal.negate(ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(count, currentPrice)), 5));
                    }

                    chiCangInfo.optionProfit = chiCangInfo.royalty + chiCangInfo.optionValue; // 期权盈亏
                } else {
                    double openPrice = Double.parseDouble(chiCangInfo.buyHoldOpenPrice);  // 持仓均价
                    double count = Double.parseDouble(chiCangInfo.buyHoldNumber);     // 持仓

                    chiCangInfo.royalty = ArithDecimal.negate(ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(count, parseToDecimal(openPrice, unit))), 5)); // 权利金

                    // 如果买价是0，那么使用当前价计算期权市值
                    if (buyPrice != 0) {
                        chiCangInfo.optionValue = ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(count, parseToDecimal(buyPrice, unit))), 5);
                    } else {
                        chiCangInfo.optionValue = ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(count, currentPrice)), 5);
                    }

                    chiCangInfo.optionProfit = chiCangInfo.royalty + chiCangInfo.optionValue; // 期权盈亏
                }
                LogUtils.e("TraderFloatingProfit-----info.contractNo = " + chiCangInfo.contractNo + " currentPrice = " + currentPrice + " info.optionValue " + chiCangInfo.optionValue + " info.optionProfit " + chiCangInfo.optionProfit);
                return chiCangInfo;
            }

            // 欧式期权不计权利金和期权市值，按持仓方式计算浮盈
            chiCangInfo.royalty = 0; // 权利金
            // European options clear the premium fields and use the futures formula. With a zero
            // current price they return here, so floatProfit keeps its earlier value.
            chiCangInfo.optionValue = 0; // 期权市值

            if (currentPrice == 0)
                return chiCangInfo;
        }

        // Short rows compute floatProfit = dotValue × count × (open − current). marketProfit uses
        // the same formula with saleHoldPrice in place of the open price. Results are rounded to 5
        // decimals before parseToOriginal. Example: dotValue 10, count 2, open 100, current 98 and
        // unit 1 give cha 2 and floatProfit 40.
        double cha = 0.0;
        if (Constants.TRADE_BUYSALE_SALE.equals(chiCangInfo.buySale)) // 空仓，那么开仓价-现价
        {
            double openPrice = Double.parseDouble(chiCangInfo.saleHoldOpenPrice);  // 持仓均价
            double newPrice = Double.parseDouble(chiCangInfo.saleHoldPrice);  // 当前价
            double count = Double.parseDouble(chiCangInfo.saleHoldNumber);     // 持仓

            openPrice = parseToDecimal(openPrice, unit);
            newPrice = parseToDecimal(newPrice, unit);

            cha = ArithDecimal.sub(openPrice, currentPrice);
            // 计算浮盈
            chiCangInfo.floatProfit = ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(count, cha)), 5);
            chiCangInfo.floatProfit = parseToOriginal(chiCangInfo.floatProfit, unit);
            // 市值盈亏
            chiCangInfo.marketProfit = ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(count, ArithDecimal.sub(newPrice, currentPrice))), 5);
            chiCangInfo.marketProfit = parseToOriginal(chiCangInfo.marketProfit, unit);
            // Uses the rescaled prices. With open 100 and current 98 this gives (100 − 98) / 100 ×
            // 100 = 2 percent for a short row.
            chiCangInfo.profitPercent = ArithDecimal.div(openPrice - currentPrice, openPrice) * 100;
        } else // 多仓，那么现价-开仓价
        {
            double openPrice = Double.parseDouble(chiCangInfo.buyHoldOpenPrice);
            double newPrice = Double.parseDouble(chiCangInfo.buyHoldPrice);  // 当前价
            double count = Double.parseDouble(chiCangInfo.buyHoldNumber);

            openPrice = parseToDecimal(openPrice, unit);
            newPrice = parseToDecimal(newPrice, unit);

            cha = ArithDecimal.sub(openPrice, currentPrice);
            // cha is still open − current here; the leading minus turns it into current − open.
            // With the same numbers as the short example, a long row gets -40.
            chiCangInfo.floatProfit = ArithDecimal.round(-ArithDecimal.mul(dotValue, ArithDecimal.mul(count, cha)), 5);
            chiCangInfo.floatProfit = parseToOriginal(chiCangInfo.floatProfit, unit);
            chiCangInfo.marketProfit = ArithDecimal.round(-ArithDecimal.mul(dotValue, ArithDecimal.mul(count, ArithDecimal.sub(newPrice, currentPrice))), 5);
            chiCangInfo.marketProfit = parseToOriginal(chiCangInfo.marketProfit, unit);
            chiCangInfo.profitPercent = ArithDecimal.div(currentPrice - openPrice, openPrice) * 100;
        }

        return chiCangInfo;
    }

    /**
     * 得到十进制数据
     */
    private double parseToDecimal(double number, double minUnit) {
        // Keeps the integer part and divides only the fractional part by the unit. Example: 12.5
        // with unit 0.25 gives 12 + 0.5 / 0.25 = 14. The int cast truncates toward zero, so for a
        // negative number the fractional part is negative as well.
        if (minUnit == 1)
            return number;
        double integerPart = (int) number;
        return ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(number, integerPart), minUnit), integerPart);
    }

    /**
     * 乘以最小跳动值还原
     */
    private double parseToOriginal(double number, double minUnit) {
        // Multiplies by the unit; for example, 8 with unit 0.25 gives 2.
        if (minUnit == 1)
            return number;
        return ArithDecimal.mul(number, minUnit);
    }

    /**
     * 资金汇总计算，实时刷新
     * 同时刷新账号汇总的内容
     */
    private void AccountProfitCalc() {
        // 汇总计算
        AccountResponseInfo zijinInfo;
        OrderStatusInfo chiCangInfo;
        // Each fund record is reset, then accumulates every row with the same accountNo. A
        // negative optionValue is added to Profit as well as to optionvalue; a positive one goes
        // only to optionvalue. Each matched row takes the record's currencyNo.
        for (int i = 0; i < zijinList.size(); i++) {
            zijinInfo = zijinList.get(i);
            zijinInfo.Profit = 0;
            zijinInfo.marketProfit = 0;
            zijinInfo.optionvalue = 0;
            for (int j = 0; j < chicangList.size(); j++) {
                chiCangInfo = chicangList.get(j);
                if (zijinInfo.accountNo.equals(chiCangInfo.accountNo)) {
                    zijinInfo.Profit += chiCangInfo.floatProfit;
                    if (chiCangInfo.optionValue < 0)
                        zijinInfo.Profit += chiCangInfo.optionValue;
                    zijinInfo.marketProfit += chiCangInfo.marketProfit;
                    zijinInfo.optionvalue += chiCangInfo.optionValue;
                    // 同时将chiCangInfo.currencyNo= zijinInfo.currencyNo
                    chiCangInfo.currencyNo = zijinInfo.currencyNo;
                }
            }

            // 今结余=今日资金+浮盈+未结算盈亏+未到期盈亏+信用额度
            zijinInfo.todayBalance = zijinInfo.todayAmount + zijinInfo.Profit + zijinInfo.unaccountProfit + zijinInfo.unexpiredProfit + zijinInfo.credit;
            // 可用资金=今结余-保证金-冻结资金，国内交易所币种不计入正的浮盈
            if (TradeUtil.isChinaExchangeCurrency(zijinInfo.currencyNo)) {
                // Example: todayAmount 1000, Profit 200, other adjustments 0, margin 300 and
                // nothing frozen give todayBalance 1200. Usable funds are then 700 for a
                // domestic-exchange currency, where positive Profit is excluded, and 900
                // otherwise. A negative Profit lowers both values through todayBalance.
                zijinInfo.todayCanUse = zijinInfo.todayBalance - zijinInfo.margin - zijinInfo.freezenMoney - (zijinInfo.Profit > 0 ? zijinInfo.Profit : 0.0D);
            } else {
                zijinInfo.todayCanUse = zijinInfo.todayBalance - zijinInfo.margin - zijinInfo.freezenMoney;
            }

            // 净值(浮动权益)-累计出入金
            zijinInfo.balance = zijinInfo.todayBalance - zijinInfo.FAddCapital;
        }
    }

    /**
     * Converts each account's totals at its currencyRate into one of two base-currency records:
     * domestic-exchange currencies go to jibiInfo_INE and all others to jibiInfo. Only Profit,
     * marketProfit, FAddCapital and optionvalue are reset and summed; todayAmount, margin, credit
     * and frozen funds are used as the records already hold them. The method does nothing when
     * zijinList is empty or either record is null.
     */
    private void BaseAccountProfitCalc() {
        if (zijinList.size() != 0 && jibiInfo != null && jibiInfo_INE != null) {
            double currentRate = 0;
            jibiInfo.Profit = 0;
            jibiInfo.marketProfit = 0;
            jibiInfo.FAddCapital = 0;
            jibiInfo.optionvalue = 0;

            jibiInfo_INE.Profit = 0;
            jibiInfo_INE.marketProfit = 0;
            jibiInfo_INE.FAddCapital = 0;
            jibiInfo_INE.optionvalue = 0;
            AccountResponseInfo resp;
            for (int i = 0; i < zijinList.size(); i++) {
                resp = zijinList.get(i);
                if (TradeUtil.isChinaExchangeCurrency(resp.currencyNo)) {
                    if (!CommonUtils.isEmpty(resp.currencyRate)) {
                        currentRate = Double.parseDouble(resp.currencyRate);
                        // Global.currencyRateMap keeps the first rate seen for each currency.
                        // Later rates are used in the sums here but are not stored.
                        if (!Global.currencyRateMap.containsKey(resp.currencyNo)) {
                            Global.currencyRateMap.put(resp.currencyNo, currentRate);
                        }
                    }
                    // Example: an account Profit of 100 at rate 7 adds 700 to the domestic
                    // record's Profit.
                    jibiInfo_INE.Profit += ArithDecimal.mul(resp.Profit, currentRate);
                    jibiInfo_INE.marketProfit += ArithDecimal.mul(resp.marketProfit, currentRate);
                    jibiInfo_INE.FAddCapital += ArithDecimal.mul(resp.FAddCapital, currentRate);
                    jibiInfo_INE.optionvalue += ArithDecimal.mul(resp.optionvalue, currentRate);
                } else {
                    if (!CommonUtils.isEmpty(resp.currencyRate)) {
                        currentRate = Double.parseDouble(resp.currencyRate);
                        if (!Global.currencyRateMap.containsKey(resp.currencyNo)) {
                            Global.currencyRateMap.put(resp.currencyNo, currentRate);
                        }
                    }
                    jibiInfo.Profit += ArithDecimal.mul(resp.Profit, currentRate);
                    jibiInfo.marketProfit += ArithDecimal.mul(resp.marketProfit, currentRate);
                    jibiInfo.FAddCapital += ArithDecimal.mul(resp.FAddCapital, currentRate);
                    jibiInfo.optionvalue += ArithDecimal.mul(resp.optionvalue, currentRate);
                }
            }

            // 今结余=今日资金+浮盈+未结算盈亏+未到期盈亏+信用额度
            // 可用资金=今结余-保证金-冻结资金
            jibiInfo.todayBalance = jibiInfo.todayAmount + jibiInfo.Profit + jibiInfo.unaccountProfit + jibiInfo.unexpiredProfit + jibiInfo.credit;
            jibiInfo_INE.todayBalance = jibiInfo_INE.todayAmount + jibiInfo_INE.Profit + jibiInfo_INE.unaccountProfit + jibiInfo_INE.unexpiredProfit + jibiInfo_INE.credit;
            jibiInfo.todayCanUse = jibiInfo.todayBalance - jibiInfo.margin - jibiInfo.freezenMoney;
            // As in AccountProfitCalc, the domestic record's usable funds exclude a positive
            // Profit.
            jibiInfo_INE.todayCanUse = jibiInfo_INE.todayBalance - jibiInfo_INE.margin - jibiInfo_INE.freezenMoney - (jibiInfo_INE.Profit > 0 ? jibiInfo_INE.Profit : 0.0D);
            // 净值(浮动权益)-累计出入金
            jibiInfo.balance = jibiInfo.todayBalance - jibiInfo.FAddCapital;
            jibiInfo_INE.balance = jibiInfo_INE.todayBalance - jibiInfo_INE.FAddCapital;
            // A zero domestic balance sets Global.canShowShanghaiEnergy to false and posts
            // CanShowChinaFuture(false) only when the flag was previously true. A non-zero balance
            // posts CanShowChinaFuture(true) on every recalculation, which includes every accepted
            // quote.
            if (jibiInfo_INE.balance == 0) {
                if (Global.canShowShanghaiEnergy)
                    EventBus.getDefault().post(new EventBusUtil.CanShowChinaFuture(false));
                Global.canShowShanghaiEnergy = false;
            } else {
                EventBus.getDefault().post(new EventBusUtil.CanShowChinaFuture(true));
                Global.canShowShanghaiEnergy = true;
            }
        }
    }

    /**
     * Returns the list instance that the calculations update in place.
     */
    public ArrayList<OrderStatusInfo> getChicangList() {
        return chicangList;
    }

    /**
     * Replacing the list changes what update and AccountProfitCalc read. The next position rebuild
     * clears and refills whichever list is currently set.
     */
    public void setChicangList(ArrayList<OrderStatusInfo> chicangList) {
        this.chicangList = chicangList;
    }

    public ArrayList<AccountResponseInfo> getZijinList() {
        return zijinList;
    }

    /**
     * The next fund rebuild with a non-empty map clears and refills whichever list is set here.
     */
    public void setZijinList(ArrayList<AccountResponseInfo> zijinList) {
        this.zijinList = zijinList;
    }

    /**
     * Null until initZijinDate or setJibiInfo assigns it.
     */
    public AccountResponseInfo getJibiInfo() {
        return jibiInfo;
    }

    /**
     * Null until a fund rebuild with a non-empty map assigns it from the feed.
     */
    public AccountResponseInfo getJibiInfo_INE() {
        return jibiInfo_INE;
    }

    /**
     * The next fund rebuild with a non-empty map overwrites this value with the feed's record.
     */
    public void setJibiInfo(AccountResponseInfo jibiInfo) {
        this.jibiInfo = jibiInfo;
    }
}
