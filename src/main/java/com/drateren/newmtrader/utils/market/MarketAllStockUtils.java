/*
 * Streams live stock quotes into a MarketAllStockView for a given list of contracts. The
 * constructor hands the type and list to the view and registers on EventBus. startReqMarket
 * subscribes this object as an Observer of the shared stock feed, fills
 * Global.reqStockMarketMyScollList with the codes to request and starts the request. Each quote
 * arrives in update, is posted through a Handler and redraws the row whose contract number matches
 * the quote code. stopReqMarket only unsubscribes from the feed, while onDestroy also undoes the
 * EventBus registration made in the constructor.
 */
package com.drateren.newmtrader.utils.market;

import android.os.Handler;
import android.os.Message;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.MarketAllStockView;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情-组合-股票
 */
public class MarketAllStockUtils implements Observer {

    private StockMarketDataFeed stockMarketDataFeed;
    private String TAG = MarketAllStockUtils.class.getSimpleName();
    /**
     * Created with the constructing thread's Looper, so row updates run on that thread; this
     * object must be built on a thread that has a Looper, such as the main thread.
     */
    private MyHandler handler = new MyHandler();
    private List<ContractInfo> infoList;

    private MarketAllStockView marketAllStockView;
    /**
     * Contract numbers in the same order as infoList, so an index found here is also the row
     * position in the view.
     */
    private List<String> contractCodeList;

    private int stockType ;

    public MarketAllStockUtils(MarketAllStockView marketAllStockView, List<ContractInfo> infoList , int stockType) {
        this.marketAllStockView = marketAllStockView;
        this.infoList = infoList;
        this.stockType = stockType ;
        initData();
    }

    private void initData() {
        marketAllStockView.setStockType(stockType);
        marketAllStockView.setInfoList(infoList);
        contractCodeList = new ArrayList<>();
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        EventBus.getDefault().register(this);
    }



    public void startReqMarket() {
        LogUtils.d(TAG, "startBind()");
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.addObserver(this);
            reqStockMarket();
        }
    }

    public void stopReqMarket() {
        LogUtils.d(TAG, "stopBind()");
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
        }
    }

    /**
     * The global request list is cleared first, so it replaces whatever codes were queued there
     * before. Each contract adds its exchange-and-contract code to the request and its contract
     * number to contractCodeList.
     */
    private void reqStockMarket() {
        Global.reqStockMarketMyScollList.clear();
        contractCodeList.clear();

        if (infoList == null) return;
        for (int i = 0; i < infoList.size(); i++) {
            Global.reqStockMarketMyScollList.add(infoList.get(i).getExchange_Contract());
            contractCodeList.add(infoList.get(i).getContractNo());
        }

        // Three fixed HKEX codes are added only to the request when stockType is 1; they are not
        // put in contractCodeList.
        if (stockType == 1) {
            Global.reqStockMarketMyScollList.add("HKEX,0000100.HK");
            Global.reqStockMarketMyScollList.add("HKEX,0001400.HK");
            Global.reqStockMarketMyScollList.add("HKEX,0001500.HK");
        }

        // No request is sent when nothing was queued.
        if (stockMarketDataFeed != null && !Global.reqStockMarketMyScollList.isEmpty()) {
            stockMarketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
    }


    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof MarketInfo && handler != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = arg;
            handler.sendMessage(msg);
        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                MarketInfo info = (MarketInfo) msg.obj;
                if (info == null) return;

                updateItemMarket(info);
            }

        }
    }

    private void updateItemMarket(MarketInfo info) {
        // A quote whose code is not in contractCodeList is dropped without touching the view.
        int index = contractCodeList.indexOf(info.code);
        if (index >= 0) {
            marketAllStockView.notifyItemChanged(index, info);
        }
    }

    public void updateListMarket() {
        marketAllStockView.notifyListChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainThreadEvent2(EventBusUtil.TradeQuitLogin tradeQuitLogin) {
        if (tradeQuitLogin.getTradeType() == 1) {
            marketAllStockView.notifyListChanged();
        }
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
        }
    }
}
