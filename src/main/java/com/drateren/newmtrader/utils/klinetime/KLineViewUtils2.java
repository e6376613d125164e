/*
 * Connects a KChartsView to the shared futures and stock K-line feeds, turning cached bars into
 * OHLC entities and building position-line data from the logged-in holdings. setContractInfo sets
 * the price scale on the view and must come first, because loadKlineData does nothing while
 * contractInfo is null. show registers with both feed factories and sends the request; feed
 * notifications go through update, are posted to MyHandler, and are dispatched by tag type to
 * setChartsViewData. hide unregisters and clears Global.isInKlineFragment, which every handler
 * branch checks, and onPullHorizontolRefresh asks the feed for older bars.
 */
package com.drateren.newmtrader.utils.klinetime;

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
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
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
import java.util.Observable;
import java.util.Observer;

/**
 * Observer receives LineTag notifications from both feed factories; HorizontalRefreshCallBack is
 * registered on the view in initData so a horizontal pull reaches onPullHorizontolRefresh.
 */
public class KLineViewUtils2 implements Observer, KChartsView.HorizontalRefreshCallBack {

    private static final String TAG = "KLineViewUtils2";
    private ContractInfo contractInfo;
    private String contractCode;

    /**
     * Set by show and cleared by hide; handleMessage drops messages while it is false, so messages
     * already queued before hide are ignored.
     */
    private boolean isBind = false;
    private KChartsView mKChartsView;

    private int mKlineDotNum = 0; // K線刻度小數位數
    private double mKlineLowerTick = 0.0; // K線半格單位
    private double mKlineUnit = 1; // K線每一格的單位
    private double mKlineUpperTick = 0.0; // K線一格單位

    //上一次繪製時的數據狀態，用於判斷是否需要更新圖表
    private int klineListSize = 0;
    /**
     * Together with klineListSize and klineTradeVol this forms the snapshot setChartsViewData
     * compares against; handleMessage zeroes all three to force a full redraw.
     */
    private float klineClose = 0;
    private float klineTradeVol = 0;

    //圖表使用的數據
    private List<OHLCEntity> mOhlcList = new ArrayList<>();

    /**
     * Created with Handler's no-argument constructor while this object is being built, so messages
     * are handled on the looper of the constructing thread.
     */
    private MyHandler myHandler = new MyHandler();

    public KLineViewUtils2(KChartsView kChartsView) {
        this.mKChartsView = kChartsView;
    }

    /**
     * Passing null keeps the previous scale settings and contractInfo becomes null, which makes a
     * later loadKlineData return early.
     */
    public void setContractInfo(ContractInfo contractInfo) {
        this.contractInfo = contractInfo;
        if (this.contractInfo != null) {
            initData();
        }
    }

    //初始化KLine數據
    private void initData() {
        // contractCode is the key for getkLineDataMap in setChartsViewData and the lookup value
        // for the futures commodity number.
        contractCode = MarketUtils.getExContractCode(contractInfo);
        MarketTpye generalType = MarketUtils.getType(contractInfo);
        switch (generalType) {
            case FUTURE: //國際期貨
            case CFUTURE: //中國期貨
                this.mKlineLowerTick = contractInfo.getFLowerTick();
                this.mKlineDotNum = contractInfo.getFDotNum();
                // The unit is the lower tick divided by 10 to the decimal count, e.g. lower tick
                // 25 with 2 decimals gives 25 / 100 = 0.25.
                this.mKlineUnit = ArithDecimal.div(mKlineLowerTick, Math.pow(10, mKlineDotNum));
                this.mKlineUpperTick = contractInfo.getFUpperTick();
                break;
            case US:  //美股
                // Stock markets use no tick, a unit of 1 and a fixed decimal count (4 for US, 3
                // for HK and SG).
                this.mKlineLowerTick = 0.0;
                this.mKlineDotNum = 4;
                this.mKlineUnit = 1;
                this.mKlineUpperTick = 0.0;
                break;
            case HK:  //港股
                this.mKlineLowerTick = 0.0;
                this.mKlineDotNum = 3;
                this.mKlineUnit = 1;
                this.mKlineUpperTick = 0.0;
                break;
            case SG:  //新加坡
                this.mKlineLowerTick = 0.0;
                this.mKlineDotNum = 3;
                this.mKlineUnit = 1;
                this.mKlineUpperTick = 0.0;
                break;
            // Any other type leaves all four scale fields at the values of the previous contract,
            // or the initial values if none was set.
            default:
                break;
        }
        // Only an exact 0.1 is replaced, e.g. lower tick 1 with 1 decimal gives 1 / 10 = 0.1,
        // which becomes 1.0 here.
        if (mKlineUnit == 0.1) {
            mKlineUnit = 1.0;
        }
        // The scale is pushed to the view before any data is requested, so it is in place when
        // setOHLCData is called.
        mKChartsView.setKlineFDotNumAndFLowerTick(mKlineDotNum, mKlineLowerTick, mKlineUnit, mKlineUpperTick);
        mKChartsView.setScreenWidth(DensityUtil.getWindowWidth(mKChartsView.getContext()));
        mKChartsView.setScreenHeight(DensityUtil.getWindowHeight(mKChartsView.getContext()));
        mKChartsView.setHorizontalRefreshCallBack(this);
    }

    //綁定Observer
    public void show(boolean isReconnect) {
        LogUtils.d(TAG, "show()");
        ChartsDataFeedFactory.getInstances().addObserver(this);
        StockChartsDataFeedFactory.getInstances().addObserver(this);
        this.isBind = true;
        // Every branch of handleMessage requires this global flag, so it must be set before the
        // request's responses arrive.
        Global.isInKlineFragment = true;
        reqKChart(isReconnect);
    }

    //解綁Observer
    public void hide() {
        LogUtils.d(TAG, "hide()");
        ChartsDataFeedFactory.getInstances().deleteObserver(this);
        StockChartsDataFeedFactory.getInstances().deleteObserver(this);
        this.isBind = false;
        Global.isInKlineFragment = false;
        // Only the touch mode is reset; the chart data stays in the view.
        resetChartsViewTouchMode();
    }

    /**
     * 請求數據
     *
     * @param isReconnect true 斷線重連、 false 切換合約
     */
    private void reqKChart(boolean isReconnect) {
        loadKlineData(isReconnect);
    }

    /**
     * 清空圖表數據
     */
    private void clearChartsView() {
        if (mKChartsView != null) {
            mKChartsView.ViewReset();
        }
    }

    /**
     * 重置圖表觸摸模式
     */
    public void resetChartsViewTouchMode() {
        if (mKChartsView != null) {
            mKChartsView.ViewResetTouchMode();
        }
    }

    /**
     * Creates the shared K-line feeds on first use and reattaches their chart listeners on every
     * call, then sends the request for the current cycle.
     */
    private void loadKlineData(boolean isReconnect) {
        if (contractInfo == null) {
            return;
        }
        if (Global.gMarketKLine == null) { // 國際期貨K線
            Global.gMarketKLine = new MarketKLine();
        }

        if (Global.gStockMarketKLine == null) { //金融K線
            Global.gStockMarketKLine = new StockMarketKLine();
        }

        Global.gMarketKLine.setChartsListener(ChartsDataFeedFactory.getInstances());
        Global.gStockMarketKLine.setChartsListener(StockChartsDataFeedFactory.getInstances());

        // Switching contracts clears the view so bars of the old contract are not shown; after a
        // reconnect the existing chart stays until new data arrives.
        if (!isReconnect) { //非断线重连（切换合约）时清空图表
            clearChartsView();
        }

        boolean isEmptyData;
        if (MarketUtils.isFuture(contractInfo)) { //國際期貨
            // Futures requests look up the commodity number from the database by contractCode;
            // both requests use Global.gKlineCycle.
            isEmptyData = Global.gMarketKLine.sendKlineMarketDataReq(BaseApp.getInstance(), contractInfo.getExchangeNo(),
                    new FuturesDao(BaseApp.getInstance()).getFuturesCommodityNo(contractCode), contractInfo.getContractNo(),
                    Global.gKlineCycle, 0, false, isReconnect);
        } else { //國際金融
            isEmptyData = Global.gStockMarketKLine.sendKlineMarketDataReq(BaseApp.getInstance(), contractInfo.getExchangeNo(),
                    contractInfo.getExchangeNo(), contractInfo.getContractNo(), Global.gKlineCycle, 0, false, isReconnect);
        }

        // Normal horizontal refresh mode is switched off here and only switched back on by the 107
        // branch in handleMessage.
        mKChartsView.setHRefreshNormalMode(false);

        // A true result starts the progress animation to wait for the feed; otherwise the view is
        // told base data is already present.
        if (isEmptyData) {
            mKChartsView.startProgressAnim();
        } else {
            mKChartsView.setIsReceiveBaseData(true);
        }
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.mKChartsView.setViewGroup(viewGroup);
    }

    public void setRefreshLayout(SmartRefreshLayout layout) {
        this.mKChartsView.setRefreshLayout(layout);
    }

    /**
     * 將K線數據轉換後設置到圖表，並設置持倉線數據
     */
    private void setChartsViewData() {
        // Reads the feed's cached bars for the current contract and cycle, rebuilds mOhlcList,
        // attaches position lines, then hands both to the view.
        LinkedList<MarketDataForAly> chartslist = null;

        if (MarketUtils.isFuture(contractInfo)) {
            chartslist = Global.gMarketKLine.getkLineDataMap(contractCode, Global.gKlineCycle, 0);
        } else {
            chartslist = Global.gStockMarketKLine.getkLineDataMap(contractCode, Global.gKlineCycle, 0);
        }

        if (chartslist == null || chartslist.isEmpty()) {
            return;
        }

        int listSize = chartslist.size();
        MarketDataForAly dataForAly = chartslist.getLast();
        // Skips the redraw when the bar count and the last bar's close and volume are unchanged,
        // e.g. 300 bars with the same last close and volume return here and leave the view
        // untouched.
        if (listSize == klineListSize &&
                dataForAly.close == klineClose &&
                dataForAly.tradeVol == klineTradeVol) {
            return; //直接return 保持图表不闪动
        }

        //记录上一次的数值 判断是否有更新
        klineListSize = listSize;
        // The snapshot is stored before conversion, so if every bar is later dropped the same data
        // is not retried until handleMessage resets it.
        klineClose = dataForAly.close;
        klineTradeVol = dataForAly.tradeVol;

        // The monitor on this object is held while mOhlcList is cleared and refilled.
        synchronized (this) {
            try {
                mOhlcList.clear();
                LogUtils.e("KLineViewUtils2..........chartslist.size():" + chartslist.size());
                // Walks the cached list from the end, so mOhlcList is reversed: chartslist element
                // listSize-1 becomes mOhlcList element 0.
                for (int i = listSize - 1; i >= 0; i--) {
                    MarketDataForAly data = chartslist.get(i);
                    // 取得真實的開高低收資料
                    float fOpen = CommonUtils.getChartRealPrice(data.open, mKlineLowerTick, mKlineUnit);
                    float fHigh = CommonUtils.getChartRealPrice(data.high, mKlineLowerTick, mKlineUnit);
                    float fLow = CommonUtils.getChartRealPrice(data.low, mKlineLowerTick, mKlineUnit);
                    float fClose = CommonUtils.getChartRealPrice(data.close, mKlineLowerTick, mKlineUnit);

                    OHLCEntity entity = new OHLCEntity(
                            ArithDecimal.float2double(fOpen, mKlineLowerTick, mKlineUnit),
                            ArithDecimal.float2double(fHigh, mKlineLowerTick, mKlineUnit),
                            ArithDecimal.float2double(fLow, mKlineLowerTick, mKlineUnit),
                            ArithDecimal.float2double(fClose, mKlineLowerTick, mKlineUnit),
                            data.tradeVol,
                            data.marketTime);

                    // Bars whose close is zero or negative are dropped; if all are dropped the
                    // method returns before setOHLCData, leaving the view's previous data.
                    if (entity.getClose() > 0) {
                        mOhlcList.add(entity);
                    }
                }
                // mOhlcList is created at field initialisation and never reassigned, so only the
                // empty case can return here.
                if (mOhlcList == null || mOhlcList.isEmpty()) {
                    return;
                }

                //计算持仓线数据
                MarketTpye.GeneralType type = MarketTpye.generalType(contractInfo);
                switch (type) {
                    case FUTURE:  //國際期貨
                        String contractNo;
                        // A main contract is resolved to its actual contract code so holdings
                        // recorded under that code match.
                        if (MarketUtils.isMainContract(contractInfo)) {
                            contractNo = MarketUtils.getMainContractCode(contractInfo);
                        } else {
                            contractNo = contractInfo.getContractNo();
                        }

                        List<OrderStatusInfo> chiCangInfo = getChiCangInfo(contractNo);
                        if (chiCangInfo == null || chiCangInfo.isEmpty()) {
                            // Null (not logged in or no holdings) and an empty match list both
                            // turn position lines off.
                            mKChartsView.setChiCangInfo(false, null);
                        } else {
                            List<ChiChangLineBean> list = new ArrayList<>();
                            for (OrderStatusInfo info : chiCangInfo) {
                                ChiChangLineBean bean = new ChiChangLineBean();
                                bean.setGeneralType(MarketTpye.GeneralType.FUTURE);
                                try {
                                    // Side 1 is buy and 2 is sale, each needing a non-empty hold
                                    // number and open price; an entry that matches neither or
                                    // fails to parse is still added with only its general type
                                    // set.
                                    if (Constants.TRADE_BUYSALE_BUY.equals(info.buySale) &&
                                            !CommonUtils.isEmpty(info.buyHoldNumber) &&
                                            !CommonUtils.isEmpty(info.buyHoldOpenPrice)) {
                                        bean.setmBuyOrSale(1);
                                        bean.setmHoldNum(Integer.parseInt(info.buyHoldNumber));
                                        bean.setmOpenPrice(CommonUtils.getChartRealPrice(Float.parseFloat(info.buyHoldOpenPrice), mKlineLowerTick, mKlineUnit));
                                    } else if (Constants.TRADE_BUYSALE_SALE.equals(info.buySale) &&
                                            !CommonUtils.isEmpty(info.saleHoldNumber) &&
                                            !CommonUtils.isEmpty(info.saleHoldOpenPrice)) {
                                        bean.setmBuyOrSale(2);
                                        bean.setmHoldNum(Integer.parseInt(info.saleHoldNumber));
                                        bean.setmOpenPrice(CommonUtils.getChartRealPrice(Float.parseFloat(info.saleHoldOpenPrice), mKlineLowerTick, mKlineUnit));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                list.add(bean);
                            }
                            mKChartsView.setChiCangInfo(true, list);
                        }

                        break;
                    case CFUTURE:  //中國期貨
                        if (MarketUtils.isMainContract(contractInfo)) {
                            contractNo = MarketUtils.getMainContractCode(contractInfo);
                        } else {
                            contractNo = contractInfo.getContractNo();
                        }

                        List<CfHoldResponceInfo.RequestDataBean> cfChiCangInfo = getCfChiCangInfo(contractNo);
                        if (cfChiCangInfo == null || cfChiCangInfo.isEmpty()) {
                            mKChartsView.setChiCangInfo(false, null);
                        } else {
                            //类型转换
                            List<ChiChangLineBean> list = new ArrayList<>();
                            for (CfHoldResponceInfo.RequestDataBean bean : cfChiCangInfo) {
                                ChiChangLineBean lineBean = new ChiChangLineBean();
                                lineBean.setGeneralType(MarketTpye.GeneralType.CFUTURE);
                                try {
                                    //PosiDirection 持仓方向 50.buy  51.sell
                                    if (50 == bean.getPosiDirection() && bean.getPosition() > 0 && bean.getOpenAveragePrice() > 0) {
                                        lineBean.setmBuyOrSale(1);
                                        lineBean.setmHoldNum(bean.getPosition());
                                        lineBean.setmOpenPrice(CommonUtils.getChartRealPrice((float) bean.getOpenAveragePrice(), mKlineLowerTick, mKlineUnit));
                                    } else if (51 == bean.getPosiDirection() && bean.getPosition() > 0 && bean.getOpenAveragePrice() > 0) {
                                        lineBean.setmBuyOrSale(2);
                                        lineBean.setmHoldNum(bean.getPosition());
                                        lineBean.setmOpenPrice(CommonUtils.getChartRealPrice((float) bean.getOpenAveragePrice(), mKlineLowerTick, mKlineUnit));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                list.add(lineBean);
                            }
                            mKChartsView.setChiCangInfo(true, list);
                        }
                        break;
                    case STOCK:   //國際金融
                        contractNo = contractInfo.getContractNo();
                        List<HoldResponseInfoStock> stockChiCangInfo = getStockChiCangInfo(contractNo);
                        if (stockChiCangInfo == null || stockChiCangInfo.isEmpty()) {
                            mKChartsView.setChiCangInfo(false, null);
                        } else {
                            //类型转换
                            List<ChiChangLineBean> list = new ArrayList<>();
                            for (HoldResponseInfoStock stockBean : stockChiCangInfo) {
                                ChiChangLineBean lineBean = new ChiChangLineBean();
                                lineBean.setGeneralType(MarketTpye.GeneralType.STOCK);
                                // Hold number is total bought minus total sold, e.g. "10" and "4"
                                // give 6; a non-numeric volume throws out to the outer catch, so
                                // setOHLCData is not reached in that pass.
                                int holdNum = Integer.parseInt(stockBean.FTotalBuyVol) - Integer.parseInt(stockBean.FTotalSellVol);
                                //计算持仓方向
                                if ("1".equals(stockBean.FDirect) && holdNum != 0 && !CommonUtils.isEmpty(stockBean.FHoldPrice)) {
                                    lineBean.setmBuyOrSale(1);//买入
                                } else if ("2".equals(stockBean.FDirect) && holdNum != 0 && !CommonUtils.isEmpty(stockBean.FHoldPrice)) {
                                    lineBean.setmBuyOrSale(2);//卖出
                                }
                                // Hold number and open price are set even when the direction is
                                // neither "1" nor "2", leaving the side at its default.
                                lineBean.setmHoldNum(holdNum);
                                if (!CommonUtils.isEmpty(stockBean.FHoldPrice)) {
                                    lineBean.setmOpenPrice(CommonUtils.getChartRealPrice(Float.parseFloat(stockBean.FHoldPrice), mKlineLowerTick, mKlineUnit));
                                }

                                list.add(lineBean);
                            }
                            mKChartsView.setChiCangInfo(true, list);
                        }
                        break;
                    default:
                        break;
                }

                // Position lines are set before the OHLC data, then the view is marked as loaded.
                mKChartsView.setOHLCData(mOhlcList);
                mKChartsView.setKlineDataLoadStatus(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when stock login is off or no holdings are cached, otherwise the holdings whose
     * commodity number equals codeNo, possibly empty.
     */
    private List<HoldResponseInfoStock> getStockChiCangInfo(String codeNo) {
        if (Global.gStockChiCangList == null || Global.gStockChiCangList.isEmpty() || !Global.isStockLogin) {
            return null;
        }
        List<HoldResponseInfoStock> telCodeChiCangInfo = new ArrayList<>();
        for (HoldResponseInfoStock holdInfo : Global.gStockChiCangList) {
            if (holdInfo.FCommodityNo.equals(codeNo)) {
                telCodeChiCangInfo.add(holdInfo);
            }
        }

        return telCodeChiCangInfo;
    }

    /**
     * Same filtering for futures holdings, matched on contractNo and gated by Global.isLogin.
     */
    private List<OrderStatusInfo> getChiCangInfo(String telCode) {
        if (Global.gChiCangList == null || Global.gChiCangList.isEmpty() || !Global.isLogin) {
            return null;
        }
        List<OrderStatusInfo> telCodeChiCangInfo = new ArrayList<>();
        for (OrderStatusInfo holdInfo : Global.gChiCangList) {
            if (holdInfo.contractNo.equals(telCode)) {
                telCodeChiCangInfo.add(holdInfo);
            }
        }

        return telCodeChiCangInfo;
    }

    /**
     * Same filtering for China futures holdings, matched on the instrument ID and gated by
     * Global.isChinaFuturesLogin.
     */
    private List<CfHoldResponceInfo.RequestDataBean> getCfChiCangInfo(String telCode) {
        if (Global.gCfChiCangList == null || Global.gCfChiCangList.isEmpty() || !Global.isChinaFuturesLogin) {
            return null;
        }

        List<CfHoldResponceInfo.RequestDataBean> telCodeChiCangInfo = new ArrayList<>();
        for (CfHoldResponceInfo.RequestDataBean holdInfo : Global.gCfChiCangList) {
            if (holdInfo.getInstrumentID().equals(telCode)) {
                telCodeChiCangInfo.add(holdInfo);
            }
        }

        return telCodeChiCangInfo;
    }

    /**
     * Only messages with what == 1 are handled, the value update posts.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                if (!KLineViewUtils2.this.isBind) { //没有绑定，不处理数据
                    return;
                }
                LineTag lineTag = (LineTag) msg.obj;
                // 100: LINE_TYPE_BASE_KLINE, 107: LINE_TYPE_BASE_MORE_KLINE
                if ((lineTag.mType == 100 || lineTag.mType == 107) && Global.isInKlineFragment) {
                    LogUtils.e("KLineViewUtils2----------LINE_TYPE_BASE_KLINE");
                    KLineViewUtils2.this.klineListSize = 0;
                    KLineViewUtils2.this.klineClose = 0;
                    KLineViewUtils2.this.klineTradeVol = 0;

                    // For stock contracts the view is told whether the feed's data is an index.
                    if (MarketUtils.isStock(contractInfo)) {
                        //判断是否为加权指数
                        KLineViewUtils2.this.mKChartsView.setIsIndex(Global.gStockMarketKLine.getIsIndex());
                    }


                    if (lineTag.mType == 107) {//更多k线，重置为原来状态
                        LogUtils.e("KLineViewUtils2----------LINE_TYPE_BASE_MORE_KLINE----------Global.gHaveMoreKLine = " + Global.gHaveMoreKLine);
                        // Re-enables normal horizontal refresh mode after a more-history load.
                        mKChartsView.setHRefreshNormalMode(true);
                    }

                    setChartsViewData();
                    mKChartsView.setIsReceiveBaseData(true);
                    // Minute updates in the 101 branch are ignored until this flag is set by a
                    // base load.
                    Global.hasReceiveKlineBase = true;
                }

                // 102: LINE_TYPE_UPDATE_BASE_KLINE
                if (lineTag.mType == 102 && Global.isInKlineFragment) {
                    LogUtils.e("KLineViewUtils2----------LINE_TYPE_UPDATE_BASE_KLINE");

                    KLineViewUtils2.this.klineListSize = 0;
                    KLineViewUtils2.this.klineClose = 0;
                    KLineViewUtils2.this.klineTradeVol = 0;

                    if (MarketUtils.isStock(contractInfo)) {
                        //判断是否为加权指数
                        KLineViewUtils2.this.mKChartsView.setIsIndex(Global.gStockMarketKLine.getIsIndex());
                    }

                    setChartsViewData();
                }
                // 101: LINE_TYPE_UPDATE_MINUTE
                if (lineTag.mType == 101 && Global.isInKlineFragment && Global.hasReceiveKlineBase && isBind) {
                    LogUtils.e("KLineViewUtils2----------LINE_TYPE_UPDATE_MINUTE");
                    setChartsViewData();
                }
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Non-LineTag arguments are ignored; tags are passed to the handler so chart work runs on
        // its looper thread rather than the notifying thread.
        if (arg instanceof LineTag) {
            LineTag tag = (LineTag) arg;
            if (tag == null) {
                return;
            }

            Message message = new Message();
            message.obj = tag;
            message.what = 1;
            myHandler.sendMessage(message);
        }
    }

    @Override
    public void onPullHorizontolRefresh() {
        LogUtils.e("sky----------onPullHorizontolRefresh");
        if (MarketUtils.isFuture(contractInfo)) {
            Global.gMarketKLine.sendKlineMarketDataMoreReq(BaseApp.getInstance(), contractInfo.getExchangeNo(),
                    new FuturesDao(BaseApp.getInstance()).getFuturesCommodityNo(contractCode), contractInfo.getContractNo(),
                    Global.gKlineCycle, 0);
        } else {
            Global.gStockMarketKLine.sendKlineMarketDataMoreReq(BaseApp.getInstance(), contractInfo.getExchangeNo(),
                    contractInfo.getExchangeNo(), contractInfo.getContractNo(),
                    Global.gKlineCycle, 0);
        }

    }
}
