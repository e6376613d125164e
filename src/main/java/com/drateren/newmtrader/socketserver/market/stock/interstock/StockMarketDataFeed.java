/*
 * Keeps one socket connection to the international stock quote server and turns its packets into
 * observer notifications. start() creates the shared MarketClient and a reader thread running
 * run(), which blocks on the client's data queue. run() passes price-reply text straight to
 * observers and parses every other packet into a MarketContract, filling blanks from the stored
 * snapshot in Global.contractMarketMap. Connection callbacks send Integer codes to the same
 * observers and resubscribe on connect. TimeOut() arms a 10 second reply check; stop() tears down
 * the client and thread so start() can run again.
 */
package com.drateren.newmtrader.socketserver.market.stock.interstock;

import com.drateren.Utils;
import com.drateren.beans.MarketInfo;
import com.drateren.core.net.ConnectionStateListener;
import com.drateren.core.net.MarketClient;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.LogWriteFactory;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Observers receive three kinds of argument: a raw String for price replies, a MarketInfo for
 * parsed quotes, and an Integer for connection events (3 on connect; 4 on disconnect, failed
 * request or timeout; 5 on a throttled connect failure).
 */
public class StockMarketDataFeed extends Observable implements Runnable,
        ConnectionStateListener {

    /**
     * Loop flag for run(); volatile so the value stop() writes on another thread is seen by the
     * reader thread.
     */
    private volatile boolean isStillRunning = false;
    private volatile Thread thread = null;

    /**
     * Static, so every instance shares the client; start() treats a non-null value as already
     * running, and stop() clears it so a later start() can reconnect.
     */
    private static MarketClient ci;

    private long lastTime;
    /**
     * Holds only the latest timeout task; TimeOut() cancels the previous one so an older deadline
     * cannot fire.
     */
    private TimerTask task;
    private String Contract = "";

    //判断是否超时
    private boolean isTimeout = true;

    //判断是否连接上
    private static boolean isStockMarketConnected;

    //记录当前断线通知上层时间，30秒后才通知上层界面刷新
    public long endtime = 0;

    /**
     * One Timer thread per instance runs each task scheduled by TimeOut().
     */
    private Timer timer = new Timer();


    /**
     * Does nothing when a client already exists, so repeated calls keep one connection. The
     * listener is registered before ci.start() so early state changes reach onConnectStateChange,
     * and the flag is set before the thread starts so run() does not exit at once. An exception is
     * only logged and leaves whatever state was reached.
     */
    public void start() {
        try {
            if (ci != null)
                return;

            LogUtils.e("创建国际股票行情连接 StockIP = " + Global.gStockMarketIp + " StockPORT = "
                    + Global.gStockMarketPort);
            ci = new MarketClient(Global.gStockMarketIp, Global.gStockMarketPort, Global.WriteLog ? LogWriteFactory.getInstances() : null);
            ci.setConnectionStateListener(this);
            isStockMarketConnected = false;

            ci.start();

            this.isStillRunning = true;

            thread = new Thread(this);
            thread.start();
        } catch (Exception ex) {
            LogUtils.e("创建国际股票行情连接异常");
            ex.printStackTrace();
        }

    }

    /**
     * Acts only when a reader thread exists. Clearing the flag and interrupting the thread ends
     * run(): the interrupt wakes a blocked take(), and the InterruptedException handler breaks the
     * loop.
     */
    public void stop() {
        isStockMarketConnected = false;
        if (thread != null) {
            this.isStillRunning = false;
            if (ci != null) {
                LogUtils.e("国际股票行情线程停止");
                ci.stop();
                ci = null;
            }
            thread.interrupt();
            thread = null;
            System.gc();
        }
    }

    /**
     * Handles one packet per iteration until the flag is cleared or the thread is interrupted; any
     * other exception is printed and the loop moves on, so one bad packet does not stop the feed.
     */
    public void run() {
        while (isStillRunning) {
            try {
                byte[] buff = ci.dataQueue.take();

                // Utils.byteArrayToInt gives the text length and the text starts at offset 8; for
                // example a length of 20 turns bytes 8 to 27 into a string in the platform default
                // charset.
                int size = Utils.byteArrayToInt(buff);
                String smytemp = new String(buff, 8, size);

                // Text containing GETPRICE anywhere counts as a price reply: it clears the flag
                // armed by TimeOut() and goes to observers unparsed.
                if (smytemp.indexOf("GETPRICE") != -1) {
                    isTimeout = false;
                    setChanged();
                    notifyObservers(smytemp);
                } else {
                    MarketInfo contract = new MarketContract();
                    contract.MyReadString(smytemp);

                    //需要根据key，合约与交割区分
                    if (Global.contractMarketMap.containsKey(contract.exchangeCode + contract.code)) {

                        // The key joins exchange code and code, so one code on two exchanges keeps
                        // separate snapshots. This loop only reads the map; fields the packet left
                        // blank are filled from the stored snapshot.
                        MarketInfo lastContract = Global.contractMarketMap.get(contract.exchangeCode + contract.code);

                        if (contract.oldClose.equals("")) {
                            contract.oldClose = lastContract.oldClose;
                        }

                        if (contract.currNumber.equals(""))
                            contract.currNumber = lastContract.currNumber;

                        if (CommonUtils.isCurrPriceEmpty(contract.currPrice))
                            contract.currPrice = lastContract.currPrice;

                        // Volume treats "0" as missing as well as "", so a zero-volume packet
                        // keeps the last known volume.
                        if (contract.filledNum.equals("") || contract.filledNum.equals("0"))
                            contract.filledNum = lastContract.filledNum;

                        if (contract.high.equals("")) {
                            contract.high = lastContract.high;
                        }

                        if (contract.holdNum.equals("")) {
                            contract.holdNum = lastContract.holdNum;
                        }

                        if (contract.low.equals("")) {
                            contract.low = lastContract.low;
                        }

                        if (contract.open.equals("")) {
                            contract.open = lastContract.open;
                        }

                        if (CommonUtils.isCurrPriceEmpty(contract.nominalPrice))
                            contract.nominalPrice = lastContract.nominalPrice;

                        // Depth is merged only for type "Y" and per side as a whole: when both
                        // level-one price and number are blank, all ten levels of that side are
                        // copied; otherwise the levels stand as sent.
                        if ("Y".equals(contract.type)) {

                            if (contract.buyPrice.equals("") && contract.buyNumber.equals("")) {
                                contract.buyNumber = lastContract.buyNumber;
                                contract.buyNumber2 = lastContract.buyNumber2;
                                contract.buyNumber3 = lastContract.buyNumber3;
                                contract.buyNumber4 = lastContract.buyNumber4;
                                contract.buyNumber5 = lastContract.buyNumber5;
                                contract.buyNumber6 = lastContract.buyNumber6;
                                contract.buyNumber7 = lastContract.buyNumber7;
                                contract.buyNumber8 = lastContract.buyNumber8;
                                contract.buyNumber9 = lastContract.buyNumber9;
                                contract.buyNumber10 = lastContract.buyNumber10;
                                contract.buyPrice = lastContract.buyPrice;
                                contract.buyPrice2 = lastContract.buyPrice2;
                                contract.buyPrice3 = lastContract.buyPrice3;
                                contract.buyPrice4 = lastContract.buyPrice4;
                                contract.buyPrice5 = lastContract.buyPrice5;
                                contract.buyPrice6 = lastContract.buyPrice6;
                                contract.buyPrice7 = lastContract.buyPrice7;
                                contract.buyPrice8 = lastContract.buyPrice8;
                                contract.buyPrice9 = lastContract.buyPrice9;
                                contract.buyPrice10 = lastContract.buyPrice10;
                            }

                            if (contract.salePrice.equals("") && contract.saleNumber.equals("")) {
                                contract.saleNumber = lastContract.saleNumber;
                                contract.saleNumber2 = lastContract.saleNumber2;
                                contract.saleNumber3 = lastContract.saleNumber3;
                                contract.saleNumber4 = lastContract.saleNumber4;
                                contract.saleNumber5 = lastContract.saleNumber5;
                                contract.saleNumber6 = lastContract.saleNumber6;
                                contract.saleNumber7 = lastContract.saleNumber7;
                                contract.saleNumber8 = lastContract.saleNumber8;
                                contract.saleNumber9 = lastContract.saleNumber9;
                                contract.saleNumber10 = lastContract.saleNumber10;
                                contract.salePrice = lastContract.salePrice;
                                contract.salePrice2 = lastContract.salePrice2;
                                contract.salePrice3 = lastContract.salePrice3;
                                contract.salePrice4 = lastContract.salePrice4;
                                contract.salePrice5 = lastContract.salePrice5;
                                contract.salePrice6 = lastContract.salePrice6;
                                contract.salePrice7 = lastContract.salePrice7;
                                contract.salePrice8 = lastContract.salePrice8;
                                contract.salePrice9 = lastContract.salePrice9;
                                contract.salePrice10 = lastContract.salePrice10;
                            }

                        }

                        // Runs after the merge and overrides it: with no last-trade quantity
                        // (empty or "0"), price, quantity and volume revert to the snapshot even
                        // if the packet sent a new price, except for the three listed codes.
                        if (CommonUtils.isEmpty(contract.currNumber) || contract.currNumber.equals("0")) {
                            if (!"0000100.HK".equals(contract.code) && !"0001400.HK".equals(contract.code)
                                    && !"0001500.HK".equals(contract.code)) {
                                contract.currPrice = lastContract.currPrice;
                                contract.currNumber = lastContract.currNumber;
                                contract.filledNum = lastContract.filledNum;
                            }
                        }
                    }

                    //如果没拿到结算价，则取记录的结算价
                    if (contract.oldClose.equals("")) {

                        // Runs for every quote, stored or not. This fallback map is keyed by code
                        // alone, unlike contractMarketMap, and any non-empty close overwrites the
                        // saved one below.
                        if (Global.oldCloseMap.get(contract.code) != null && !Global.oldCloseMap.get(contract.code).equals(""))
                            contract.oldClose = Global.oldCloseMap.get(contract.code);
                        else
                            contract.oldClose = "";
                    } else {

                        Global.oldCloseMap.put(contract.code, contract.oldClose);
                    }

                    // From here on, zero or empty values are blanked; this runs after the
                    // carry-forward, so a "0" copied from the snapshot is blanked too.
                    if (CommonUtils.isEmpty(contract.filledNum) || contract.filledNum.equals("0")) {
                        contract.filledNum = "";
                    }

                    // Each level is cleared as a pair when its quantity is empty or "0":
                    // buyNumber3 = "0" with buyPrice3 = "12.5" leaves both "". This applies to all
                    // types, not only "Y".
                    if (CommonUtils.isEmpty(contract.buyNumber) || contract.buyNumber.equals("0")) {
                        contract.buyPrice = "";
                        contract.buyNumber = "";
                    }

                    if (CommonUtils.isEmpty(contract.buyNumber2) || contract.buyNumber2.equals("0")) {
                        contract.buyPrice2 = "";
                        contract.buyNumber2 = "";
                    }

                    if (CommonUtils.isEmpty(contract.buyNumber3) || contract.buyNumber3.equals("0")) {
                        contract.buyPrice3 = "";
                        contract.buyNumber3 = "";
                    }

                    if (CommonUtils.isEmpty(contract.buyNumber4) || contract.buyNumber4.equals("0")) {
                        contract.buyPrice4 = "";
                        contract.buyNumber4 = "";
                    }

                    if (CommonUtils.isEmpty(contract.buyNumber5) || contract.buyNumber5.equals("0")) {
                        contract.buyPrice5 = "";
                        contract.buyNumber5 = "";
                    }

                    if (CommonUtils.isEmpty(contract.buyNumber6) || contract.buyNumber6.equals("0")) {
                        contract.buyPrice6 = "";
                        contract.buyNumber6 = "";
                    }

                    if (CommonUtils.isEmpty(contract.buyNumber7) || contract.buyNumber7.equals("0")) {
                        contract.buyPrice7 = "";
                        contract.buyNumber7 = "";
                    }

                    if (CommonUtils.isEmpty(contract.buyNumber8) || contract.buyNumber8.equals("0")) {
                        contract.buyPrice8 = "";
                        contract.buyNumber8 = "";
                    }

                    if (CommonUtils.isEmpty(contract.buyNumber9) || contract.buyNumber9.equals("0")) {
                        contract.buyPrice9 = "";
                        contract.buyNumber9 = "";
                    }

                    if (CommonUtils.isEmpty(contract.buyNumber10) || contract.buyNumber10.equals("0")) {
                        contract.buyPrice10 = "";
                        contract.buyNumber10 = "";
                    }

                    // The same pairwise rule for the ten sell levels.
                    if (CommonUtils.isEmpty(contract.saleNumber) || contract.saleNumber.equals("0")) {
                        contract.saleNumber = "";
                        contract.salePrice = "";
                    }

                    if (CommonUtils.isEmpty(contract.saleNumber2) || contract.saleNumber2.equals("0")) {
                        contract.saleNumber2 = "";
                        contract.salePrice2 = "";
                    }

                    if (CommonUtils.isEmpty(contract.saleNumber3) || contract.saleNumber3.equals("0")) {
                        contract.saleNumber3 = "";
                        contract.salePrice3 = "";
                    }

                    if (CommonUtils.isEmpty(contract.saleNumber4) || contract.saleNumber4.equals("0")) {
                        contract.saleNumber4 = "";
                        contract.salePrice4 = "";
                    }

                    if (CommonUtils.isEmpty(contract.saleNumber5) || contract.saleNumber5.equals("0")) {
                        contract.saleNumber5 = "";
                        contract.salePrice5 = "";
                    }

                    if (CommonUtils.isEmpty(contract.saleNumber6) || contract.saleNumber6.equals("0")) {
                        contract.saleNumber6 = "";
                        contract.salePrice6 = "";
                    }

                    if (CommonUtils.isEmpty(contract.saleNumber7) || contract.saleNumber7.equals("0")) {
                        contract.saleNumber7 = "";
                        contract.salePrice7 = "";
                    }

                    if (CommonUtils.isEmpty(contract.saleNumber8) || contract.saleNumber8.equals("0")) {
                        contract.saleNumber8 = "";
                        contract.salePrice8 = "";
                    }

                    if (CommonUtils.isEmpty(contract.saleNumber9) || contract.saleNumber9.equals("0")) {
                        contract.saleNumber9 = "";
                        contract.salePrice9 = "";
                    }

                    if (CommonUtils.isEmpty(contract.saleNumber10) || contract.saleNumber10.equals("0")) {
                        contract.saleNumber10 = "";
                        contract.salePrice10 = "";
                    }


                    // Observers get the merged quote; this loop does not write it back to
                    // contractMarketMap.
                    setChanged();
                    notifyObservers(contract);
                }

            } catch (InterruptedException e) {
                // The interrupt comes from stop(); breaking here ends the thread instead of
                // blocking on the queue again.
                LogUtils.e("sky----------StockMarketDataFeed----------InterruptedException");
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Status 2 notifies 3 and resubscribes before marking the feed connected, 1 notifies 4, 3
     * notifies 5 at most once per 30 seconds; other values are ignored.
     */
    public void onConnectStateChange(int status, String error) {
        if (status == 2) {     // 已连接
            LogUtils.e("国际股票行情已连接");
            setChanged();
            notifyObservers(Integer.valueOf(3));

            if (Global.reqStockMarketContractList != null) {
                // Uses the variant without the connected check, because isStockMarketConnected is
                // set true only after this call.
                doreqStockMarketConnected(Global.MARKETTIMEINTERVAL);
            }

            // Resetting to zero lets the first failure after a successful connect notify at once.
            endtime = 0;
            isStockMarketConnected = true;
        } else if (status == 1) { // 断开连接
            LogUtils.e("国际股票行情已断开");
            setChanged();
            notifyObservers(Integer.valueOf(4));
            isStockMarketConnected = false;
        } else if (status == 3) { // Socket 异常
            LogUtils.e("国际股票行情连接创建失败！");

            //每30秒通知上层一次
            if ((System.currentTimeMillis() - endtime) > 30 * 1000) {

                // Example: a failure at 100 s notifies and stores 100 s; one at 115 s is only
                // logged; one at 131 s notifies again.
                LogUtils.e("sky----------通知上层国际股票行情连接创建失败");
                setChanged();
                notifyObservers(Integer.valueOf(5));
                endtime = System.currentTimeMillis();
            }

            isStockMarketConnected = false;
        }

    }

    /**
     * Rebuilds the subscription and sends it, only while connected. The list starts with all of
     * reqStockMarketMyScollList as given, then adds remind, holding and trading codes not yet
     * present; an empty result sends nothing. Queued packets are dropped before the request. Any
     * exception, including a null source list, is logged and observers get 4.
     */
    public void doreqMarket(int contradNum) {
        if (!isStockMarketConnected)
            return;

        try {

            Global.reqStockMarketContractList.clear();
            Global.reqStockMarketContractList.addAll(Global.reqStockMarketMyScollList);

            addReqContractList(Global.reqStockMarketRemindList);
            addReqContractList(Global.reqStockholdContractList);
            addReqContractList(Global.reqStockTraderMarketDataList);

            if (Global.reqStockMarketContractList.size() > 0) {
                LogUtils.e("国际股票行情请求列表 > " + Global.reqStockMarketContractList.toString());
                ci.dataQueue.clear();
                ci.reqMarket(Global.reqStockMarketContractList, contradNum);
            }

        } catch (Exception e) {
            LogWriteFactory.getInstances().log(1, "MarketDataFeed",
                    "doreqMarket", "国际股票行情请求失败 > " + e.toString());
            e.printStackTrace();
            setChanged();
            notifyObservers(Integer.valueOf(4));
        }
    }

    /**
     * Same list building and request as doreqMarket without the connection check, for the connect
     * callback.
     */
    public void doreqStockMarketConnected(int contradNum) {

        try {

            Global.reqStockMarketContractList.clear();
            Global.reqStockMarketContractList.addAll(Global.reqStockMarketMyScollList);

            addReqContractList(Global.reqStockMarketRemindList);
            addReqContractList(Global.reqStockholdContractList);
            addReqContractList(Global.reqStockTraderMarketDataList);

            if (Global.reqStockMarketContractList.size() > 0) {
                LogUtils.e("国际股票行情请求列表 > " + Global.reqStockMarketContractList.toString());
                ci.dataQueue.clear();
                ci.reqMarket(Global.reqStockMarketContractList, contradNum);
            }

        } catch (Exception e) {
            LogWriteFactory.getInstances().log(1, "MarketDataFeed",
                    "doreqMarket", "国际股票行情请求失败 > " + e.toString());
            e.printStackTrace();
            setChanged();
            notifyObservers(Integer.valueOf(4));
        }
    }

    /**
     * Appends codes in order, skipping any already in the request list, so a code found in several
     * lists is requested once.
     */
    public void addReqContractList(ArrayList<String> list) {
        for (int i = 0; i < list.size(); i++) {
            Contract = list.get(i);

            //避免重复合约
            if (!Global.reqStockMarketContractList.contains(Contract)) {
                Global.reqStockMarketContractList.add(Contract);
            }
        }
    }

    /**
     * A failure here, including a call after stop() has cleared the client, notifies observers
     * with 4.
     */
    public void doreqMarketOldClose() {
        try {
            LogUtils.e("开始请求国际股票结算价");
            ci.reqOldPrice();
        } catch (Exception e) {
            LogWriteFactory.getInstances().log(1, "MarketDataFeed",
                    "doreqMarket", "国际股票結算价请求失败> " + e.toString());
            LogUtils.e("国际股票结算价请求异常 > " + e.toString());
            e.printStackTrace();
            setChanged();
            notifyObservers(Integer.valueOf(4));
        }
    }

    /**
     * Arms a single deadline: isTimeout is set true and only a GETPRICE packet in run() clears it;
     * if the task finds it still true after 10 seconds, observers get 4. Calling again cancels the
     * pending task and restarts the wait.
     */
    public void TimeOut() {

        if (task != null) {
            task.cancel();
        }


        isTimeout = true;
        task = new TimerTask() {
            @Override
            public void run() {
                if (isTimeout) {
                    //超时未收到回复，通知上层连接断开
                    setChanged();
                    notifyObservers(Integer.valueOf(4));
                }
            }
        };
        timer.schedule(task, 10000);  //10秒超时
    }


    public void doreqStockDealDetail(String contract) {
    }


}
