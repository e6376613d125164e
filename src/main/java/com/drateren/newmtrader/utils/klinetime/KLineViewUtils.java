/*
 * Ties one chart view to the candle data of a single futures or stock contract and redraws it as
 * data arrives. A caller builds it with a view and a contract, then calls show(), which registers
 * this object with both chart data feed factories and sends the first data request; hide()
 * unregisters it. Feed notifications reach update(), are posted to MyHandler, and are filtered by
 * type before setChartsViewData() reads the cached candle list, turns it into OHLCEntity rows in
 * reverse order, adds position lines and hands all of it to the view. State is shared through
 * Global: the current cycle, the stock data manager, the login flags, the position lists and the
 * fragment flags.
 */
package com.drateren.newmtrader.utils.klinetime;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.beans.Constants;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ChiChangLineBean;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.ktimesview.entity.OHLCEntity;
import com.drateren.newmtrader.customview.ktimesview.kline.KChartsView;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.socketserver.chart.MarketDataForAly;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.MarketKLine;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockMarketKLine;
import com.drateren.newmtrader.tag.LineTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;

/**
 * Gets feed updates as an Observer and gets the view's horizontal pull-to-load-more gesture
 * through HorizontalRefreshCallBack.
 */
public class KLineViewUtils implements Observer,
        KChartsView.HorizontalRefreshCallBack {

    private static final String TAG = "KLineViewUtils";

    private KChartsView mKChartsView;
    private ContractInfo contractInfo; // 合约信息
    private String contractCode; // 简单合约代码
    /**
     * True between show() and hide(). The handler drops every message while it is false, so
     * messages still queued after hide() do nothing.
     */
    private boolean isBind = false; // 是否绑定观察者

    /**
     * Set by initData(). Futures take it from the contract, US stocks use 4 and HK and SG stocks
     * use 3. Any other market type keeps the defaults shown on these four fields.
     */
    private int mKlineDotNum = 0; // 合约小数点位数
    private double mKlineLowerTick = 0; // 合约变动单位
    private double mKlineUnit = 1d; // K线图最小单位变动数值
    private double mKlineUpperTick = 0; // 合约1跳的价格

    /**
     * Created lazily by loadKlineData(). The stock side uses the shared Global.gStockMarketKLine
     * instead of a field of its own.
     */
    private MarketKLine gMarketKLine;// k线数据管理类

    /**
     * These three values record the list size and the last bar's close and volume from the last
     * rebuild. setChartsViewData() skips the rebuild when all three are unchanged, and the handler
     * sets them to 0 to force a rebuild.
     */
    private int klineListSize = 0;
    private float klineClose = 0;
    private float klineTradeVol = 0;

    /**
     * Cleared and refilled under its own lock by every rebuild, then passed to the view.
     */
    List<OHLCEntity> mOhlcList = new ArrayList<>();

    /**
     * Built with Handler's no-argument constructor during field setup. It is therefore bound to
     * the Looper of the thread that constructs this object, and messages are handled on that
     * thread.
     */
    MyHandler myHandler = new MyHandler();

    /**
     * Requires that the view's context is an Activity, because initData() casts it to get the
     * window size.
     */
    public KLineViewUtils(KChartsView kChartsView, ContractInfo info) {
        this.mKChartsView = kChartsView;
        this.contractInfo = info;
        initData();
    }

    /**
     * Must run before any data is drawn, because every price conversion in setChartsViewData()
     * uses the tick and unit it sets.
     */
    private void initData() {
        contractCode = MarketUtils.getExContractCode(contractInfo);
        // 美股、港股、新加坡股的价格小数点位数分别取4、3、3
        switch (MarketUtils.getType(contractInfo)) {
            case FUTURE:
                mKlineLowerTick = contractInfo.getFLowerTick();//变动单位，原始变动单位，从服务器返回的
                mKlineDotNum = contractInfo.getFDotNum();//小数位
                // The unit is the lower tick divided by 10 to the power of the decimal count. For
                // example, tick 5 with 2 decimals gives 0.05.
                mKlineUnit = ArithDecimal.div(mKlineLowerTick, Math.pow(10, mKlineDotNum));//K线图最小单位变动数值
                mKlineUpperTick = contractInfo.getFUpperTick();
                break;
            case US:
                mKlineLowerTick = 0;
                mKlineDotNum = 4;
                mKlineUnit = 1d;
                mKlineUpperTick = 0;
                break;
            case HK:
                mKlineLowerTick = 0;
                mKlineDotNum = 3;
                mKlineUnit = 1d;
                mKlineUpperTick = 0;
                break;
            case SG:
                mKlineLowerTick = 0;
                mKlineDotNum = 3;
                mKlineUnit = 1d;
                mKlineUpperTick = 0;
                break;
        }
        // A unit that equals 0.1, for example tick 1 with 1 decimal, is replaced with 1.
        if (mKlineUnit == 0.1d) {
            mKlineUnit = 1d;
        }
        //设置一些初始化数据
        mKChartsView.setKlineFDotNumAndFLowerTick(mKlineDotNum, mKlineLowerTick,
                mKlineUnit, mKlineUpperTick);
        // The cast throws ClassCastException if the view is not attached to an Activity context.
        mKChartsView
                .setScreenWidth(DensityUtil.getWindowWidth((Activity) (mKChartsView
                        .getContext())));
        mKChartsView
                .setScreenHeight(DensityUtil.getWindowHeight((Activity) (mKChartsView
                        .getContext())));
        // Lets a horizontal pull on the chart call onPullHorizontolRefresh().
        mKChartsView.setHorizontalRefreshCallBack(this);
    }

    /**
     * 显示K线界面，对数据的处理
     *
     * @param isClearOld 是否清除旧数据
     */
    public void show(boolean isClearOld) {
        LogUtils.d(TAG, "show()");
        // Both factories are observed whatever the contract type. java.util.Observable does not
        // add an observer twice, so calling show() again does not double the notifications.
        ChartsDataFeedFactory.getInstances().addObserver(this);
        StockChartsDataFeedFactory.getInstances().addObserver(this);
        // Set before the request goes out, so a reply that comes back quickly is not dropped by
        // the handler.
        isBind = true;
        Global.isInTimeFragment = false;
        // The handler processes base, update and minute data only while this global flag is true.
        Global.isInKlineFragment = true;
        reqKChart(isClearOld);
    }

    /**
     * 发送K线基础数据请求
     */
    private void reqKChart(boolean isClearOld) {
        loadKlineData(isClearOld);
    }

    /**
     * Reverses show(): it unregisters from both factories, clears the bind and fragment flags, and
     * resets the view's touch mode.
     */
    public void hide() {
        LogUtils.d(TAG, "hide()");
        // 删除以前的观察者
        ChartsDataFeedFactory.getInstances().deleteObserver(this);
        StockChartsDataFeedFactory.getInstances().deleteObserver(this);
        isBind = false;
        Global.isInTimeFragment = false;
        Global.isInKlineFragment = false;
        resetChartsViewTouchMode();
    }

    public void clearChartsView() {
        if (mKChartsView != null) {
            mKChartsView.ViewReset();
        }
    }

    public void resetChartsViewTouchMode() {
        if (mKChartsView != null) {
            mKChartsView.ViewResetTouchMode();
        }
    }

    /**
     * @param isClearOld 是否清除旧数据
     * @Description: 发送K线基础数据包
     */
    public void loadKlineData(boolean isClearOld) {
        if (gMarketKLine == null) {
            gMarketKLine = new MarketKLine();
        }

        if (Global.gStockMarketKLine == null) {
            Global.gStockMarketKLine = new StockMarketKLine();
        }
        // 设置监听
        gMarketKLine.setChartsListener(ChartsDataFeedFactory.getInstances());
        Global.gStockMarketKLine
                .setChartsListener(StockChartsDataFeedFactory.getInstances());

        // 不保留旧数据时，清空图表
        if (!isClearOld) {
            clearChartsView();
        }

        boolean canWaitNet = false;
        if (MarketUtils.isFuture(contractInfo)) {
            // For futures, the commodity number is looked up in FuturesDao by the simple contract
            // code. The stock call below passes the exchange number in both of its first two code
            // slots.
            canWaitNet = gMarketKLine.sendKlineMarketDataReq(
                    BaseApp.getInstance(), contractInfo.getExchangeNo(),
                    new FuturesDao(BaseApp.getInstance())
                            .getFuturesCommodityNo(contractCode),
                    contractInfo.getContractNo(), Global.gKlineCycle, 0, false,
                    isClearOld);
        } else {
            canWaitNet = Global.gStockMarketKLine.sendKlineMarketDataReq(
                    BaseApp.getInstance(), contractInfo.getExchangeNo(),
                    contractInfo.getExchangeNo(), contractInfo.getContractNo(),
                    Global.gKlineCycle, 0, false, isClearOld);
        }
        // Turns off normal horizontal refresh mode while the request is pending. The handler turns
        // it back on when a type 107 message arrives.
        mKChartsView.setHRefreshNormalMode(false);
        // A false result is treated as meaning the data needs no network wait, so the view is
        // marked as having base data. Otherwise a progress animation runs until the handler gets
        // type 100 or 107.
        if (!canWaitNet) {
            // 不需要等待，直接显示
            mKChartsView.setIsReceiveBaseData(true);
        } else {
            // 需要等待
            mKChartsView.startProgressAnim();
        }
    }

    public void setViewGroup(ViewGroup viewGroup) {
        mKChartsView.setViewGroup(viewGroup);
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        mKChartsView.setRefreshLayout(refreshLayout);
    }

    // 设置图表数据
    public void setChartsViewData() {
        LinkedList<MarketDataForAly> linkedList;
        if (MarketUtils.isFuture(contractInfo)) { // 期货
            linkedList = gMarketKLine.getkLineDataMap(contractCode,
                    Global.gKlineCycle, 0);
        } else {
            linkedList = Global.gStockMarketKLine.getkLineDataMap(contractCode,
                    Global.gKlineCycle, 0);
        }

        if (linkedList == null || linkedList.isEmpty()) {
            return;
        }
        int tempListSize = linkedList.size();
        MarketDataForAly last = linkedList.getLast();
        // Example: if the last rebuild saw 200 bars with a last close of 3521 and a last volume of
        // 1200, an identical list returns here. The same list with the last volume now 1205 is
        // rebuilt.
        if (tempListSize == klineListSize && last.close == klineClose
                && last.tradeVol == klineTradeVol) {
            // 如果数据没有变化，不再重复添加
            return;
        }
        // The record is updated before the conversion. A list whose closes are all zero or below
        // is not converted again until the size, last close or last volume changes.
        klineListSize = tempListSize;
        klineClose = last.close;
        klineTradeVol = last.tradeVol;

        synchronized (mOhlcList) { // 倒序转换为OHLC数据，只保留收盘价大于0的
            mOhlcList.clear();
            float open, high, low, close;
            // Starts the iterator past the last element and walks backwards. The newest element of
            // the linked list becomes index 0 of mOhlcList.
            ListIterator<MarketDataForAly> listIterator = linkedList
                    .listIterator(tempListSize);
            while (listIterator.hasPrevious()) {
                MarketDataForAly featureData = listIterator.previous();
                open = CommonUtils.getChartRealPrice(featureData.open,
                        mKlineLowerTick, mKlineUnit);
                high = CommonUtils.getChartRealPrice(featureData.high,
                        mKlineLowerTick, mKlineUnit);
                low = CommonUtils.getChartRealPrice(featureData.low,
                        mKlineLowerTick, mKlineUnit);
                close = CommonUtils.getChartRealPrice(featureData.close,
                        mKlineLowerTick, mKlineUnit);

                // Each price goes through getChartRealPrice and then float2double, both using the
                // same tick and unit, before it is stored as a double.
                double open_d = ArithDecimal.float2double(open, mKlineLowerTick,
                        mKlineUnit);
                double high_d = ArithDecimal.float2double(high, mKlineLowerTick,
                        mKlineUnit);
                double low_d = ArithDecimal.float2double(low, mKlineLowerTick,
                        mKlineUnit);
                double close_d = ArithDecimal.float2double(close, mKlineLowerTick,
                        mKlineUnit);

                OHLCEntity entity = new OHLCEntity(open_d, high_d, low_d,
                        close_d, featureData.tradeVol, featureData.marketTime);

                if (entity.getClose() > 0) { // 只添加有效数据
                    mOhlcList.add(entity);
                }
            }
            // With no valid rows, the method returns before the position and data setters run, so
            // the view keeps what it showed before.
            if (mOhlcList == null || mOhlcList.isEmpty()) {
                return;
            }

            // 查看是否有持仓，有则画出来
            switch (MarketTpye.generalType(contractInfo)) {
                case STOCK:
                    List<HoldResponseInfoStock> stockHoldResponseInfoList = getStockChiCangInfo(contractInfo
                            .getContractNo());
                    if (stockHoldResponseInfoList != null
                            && !stockHoldResponseInfoList.isEmpty()) {
                        List<ChiChangLineBean> mList = new ArrayList<>();
                        for (HoldResponseInfoStock holdResponseStockInfo : stockHoldResponseInfoList) {
                            ChiChangLineBean chiChangLineBean = new ChiChangLineBean();
                            chiChangLineBean
                                    .setGeneralType(MarketTpye.GeneralType.STOCK);
                            try {
                            // The held quantity is the buy volume minus the sell volume. For
                            // example, "300" bought and "100" sold gives 200.
                            int holdNumber = Integer
                                    .parseInt(holdResponseStockInfo.FTotalBuyVol)
                                    - Integer
                                    .parseInt(holdResponseStockInfo.FTotalSellVol);
                            //设置购买或者出售
                            if ("1".equals(holdResponseStockInfo.FDirect) && holdNumber != 0
                                    && !CommonUtils.isEmpty(holdResponseStockInfo.FHoldPrice)) {
                                // The side is set only when the direction is "1" or "2", the
                                // quantity is not zero and a hold price exists. Otherwise the side
                                // keeps its default.
                                chiChangLineBean.setmBuyOrSale(1);
                            } else if ("2".equals(holdResponseStockInfo.FDirect)
                                    && holdNumber != 0
                                    && !CommonUtils.isEmpty(holdResponseStockInfo.FHoldPrice)) {
                                chiChangLineBean.setmBuyOrSale(2);
                            }
                            chiChangLineBean.setmHoldNum(holdNumber);
                            chiChangLineBean
                                    .setmOpenPrice(CommonUtils
                                            .getChartRealPrice(
                                                    Float.parseFloat(holdResponseStockInfo.FHoldPrice),
                                                    mKlineLowerTick, mKlineUnit));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mList.add(chiChangLineBean);
                        }
                        // The flag tells the view whether to draw position lines. An empty or null
                        // result from the lookup turns them off.
                        mKChartsView.setChiCangInfo(true, mList);
                    } else {
                        mKChartsView.setChiCangInfo(false, null);
                    }
                    break;
                case FUTURE:
                    // 如果是主力合约，则获取主力合约的持仓情况
                    List<OrderStatusInfo> chiCangInfoList = getChiCangInfo(MarketUtils
                            .isMainContract(contractInfo) ? MarketUtils
                            .getMainContractCode(contractInfo) : contractInfo
                            .getContractNo());
                    if (chiCangInfoList != null && !chiCangInfoList.isEmpty()) {
                        List<ChiChangLineBean> mList = new ArrayList<>();
                        for (OrderStatusInfo chiCangInfo : chiCangInfoList) {
                            ChiChangLineBean chiChangLineBean = new ChiChangLineBean();
                            chiChangLineBean
                                    .setGeneralType(MarketTpye.GeneralType.FUTURE);
                            try {
                                // The buy and sell sides each need both their own quantity and
                                // their own open price to be present. A record that meets neither
                                // condition is added with no side or price set.
                                if (Constants.TRADE_BUYSALE_BUY.equals(chiCangInfo.buySale)
                                        && !CommonUtils
                                        .isEmpty(chiCangInfo.buyHoldNumber)
                                        && !CommonUtils
                                        .isEmpty(chiCangInfo.buyHoldOpenPrice)) {
                                    // 买入
                                    chiChangLineBean.setmBuyOrSale(1);
                                    chiChangLineBean.setmHoldNum(Integer
                                            .parseInt(chiCangInfo.buyHoldNumber));
                                    chiChangLineBean.setmOpenPrice(CommonUtils
                                            .getChartRealPrice(Float
                                                            .parseFloat(chiCangInfo.buyHoldOpenPrice),
                                                    mKlineLowerTick, mKlineUnit));
                                } else if (Constants.TRADE_BUYSALE_SALE.equals(chiCangInfo.buySale)
                                        && !CommonUtils
                                        .isEmpty(chiCangInfo.saleHoldNumber)
                                        && !CommonUtils
                                        .isEmpty(chiCangInfo.saleHoldOpenPrice)) {
                                    // 卖出
                                    chiChangLineBean.setmBuyOrSale(2);
                                    chiChangLineBean.setmHoldNum(Integer
                                            .parseInt(chiCangInfo.saleHoldNumber));
                                    chiChangLineBean
                                            .setmOpenPrice(CommonUtils
                                                    .getChartRealPrice(
                                                            Float.parseFloat(chiCangInfo.saleHoldOpenPrice),
                                                            mKlineLowerTick, mKlineUnit));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mList.add(chiChangLineBean);
                        }
                        mKChartsView.setChiCangInfo(true, mList);
                    } else {
                        mKChartsView.setChiCangInfo(false, null);
                    }
                    break;
            }

            mKChartsView.setOHLCData(mOhlcList);
            mKChartsView.setKlineDataLoadStatus(true);
        }
    }

    /**
     * 查询持仓信息
     *
     * @return 持仓
     */
    private List<HoldResponseInfoStock> getStockChiCangInfo(String contractNo) {
        // Returns null when there are no positions or the stock account is not logged in.
        // Otherwise it returns the entries whose commodity number equals contractNo, which may be
        // an empty list; the caller treats null and empty the same way.
        if (Global.gStockChiCangList == null
                || Global.gStockChiCangList.isEmpty() || !Global.isStockLogin) {
            return null;
        }

        List<HoldResponseInfoStock> gStockChiCangList = new ArrayList<>();

        for (HoldResponseInfoStock info : Global.gStockChiCangList) {
            if (info.FCommodityNo.equals(contractNo)) {
                // 持仓合约相同
                gStockChiCangList.add(info);
            }
        }
        return gStockChiCangList;
    }

    /**
     * 查询持仓信息
     *
     * @return 持仓
     */
    private List<OrderStatusInfo> getChiCangInfo(String contractNo) {
        // Follows the same rules as the stock lookup, but uses the futures position list, the
        // futures login flag and the contract number.
        if (Global.gChiCangList == null || Global.gChiCangList.isEmpty()
                || !Global.isLogin) {
            return null;
        }

        List<OrderStatusInfo> tempChiCangList = new ArrayList<>();
        for (OrderStatusInfo chiCangInfo : Global.gChiCangList) {
            if (chiCangInfo.contractNo.equals(contractNo)) {
                // 持仓合约相同
                tempChiCangList.add(chiCangInfo);
            }
        }
        return tempChiCangList;
    }

    @Override
    public void update(Observable observable, Object object) {
        // Both factories call this method. Payloads that are not a LineTag are ignored, and each
        // LineTag is posted with what = 1 so the view is only touched on the handler's thread.
        if (object != null && object instanceof LineTag) {
            LineTag lineTag = (LineTag) object;
            if (lineTag == null) {
                return;
            }
            Message message = new Message();
            message.obj = lineTag;
            message.what = 1;
            myHandler.sendMessage(message);
        }
    }

    /**
     * Sorts messages by LineTag.mType. Types 100, 107 and 102 reset the change record and force a
     * full rebuild. Type 101 rebuilds only when the data has changed.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //未绑定观察者时不处理
                if (!isBind) {
                    return;
                }
                LineTag lineData = (LineTag) msg.obj;
                // 基础K线数据（100）及更多K线数据（107）
                if (lineData.mType == 100
                        || lineData.mType == 107) {
                    if (Global.isInKlineFragment) {
                        LogUtils.e("KLineViewUtils----------LINE_TYPE_BASE_KLINE");
                        klineListSize = 0;
                        klineClose = 0;
                        klineTradeVol = 0;
                        // 股票需判断是否指数
                        if (MarketUtils.isStock(contractInfo)) {
                            mKChartsView.setIsIndex(Global.gStockMarketKLine
                                    .getIsIndex());
                        }

                        if (lineData.mType == 107) {
                            LogUtils.e("KLineViewUtils----------LINE_TYPE_BASE_MORE_KLINE----------Global.gHaveMoreKLine = "
                                    + Global.gHaveMoreKLine);
                            mKChartsView.setHRefreshNormalMode(true);
                        }
                        setChartsViewData();
                        mKChartsView.setIsReceiveBaseData(true);
                        Global.hasReceiveKlineBase = true;
                    }
                }
                // 更新基础K线数据
                if (lineData.mType == 102) {
                    if (Global.isInKlineFragment) {
                        LogUtils.e("KLineViewUtils----------LINE_TYPE_UPDATE_BASE_KLINE");
                        klineListSize = 0;
                        klineClose = 0;
                        klineTradeVol = 0;
                        // 股票需判断是否指数
                        if (MarketUtils.isStock(contractInfo)) {
                            mKChartsView.setIsIndex(Global.gStockMarketKLine
                                    .getIsIndex());
                        }
                        setChartsViewData();
                    }
                }
                // 更新分钟数据
                if (lineData.mType == 101) {
                    if (Global.isInKlineFragment && Global.hasReceiveKlineBase
                            && isBind) {
                        LogUtils.e("KLineViewUtils----------LINE_TYPE_UPDATE_MINUTE");
                        setChartsViewData();
                    }
                }
            }
        }
    }

    /**
     * Asks the matching manager for older bars, using the same exchange, commodity, contract and
     * cycle values as loadKlineData(). The handler's 107 branch, labelled as more K-line data,
     * redraws the chart and turns normal refresh mode back on.
     */
    @Override
    public void onPullHorizontolRefresh() {
        LogUtils.e("sky----------onPullHorizontolRefresh");
        if (MarketUtils.isFuture(contractInfo)) {
            gMarketKLine.sendKlineMarketDataMoreReq(
                    BaseApp.getInstance(), contractInfo.getExchangeNo(),
                    new FuturesDao(BaseApp.getInstance())
                            .getFuturesCommodityNo(contractCode),
                    contractInfo.getContractNo(), Global.gKlineCycle, 0);
        } else {
            Global.gStockMarketKLine
                    .sendKlineMarketDataMoreReq(BaseApp.getInstance(),
                            contractInfo.getExchangeNo(),
                            contractInfo.getExchangeNo(),
                            contractInfo.getContractNo(),
                            Global.gKlineCycle, 0);
        }
    }

}
