/*
 * Keeps a socket connection to an international futures quote server and republishes decoded
 * quotes to Observers. start creates one static MarketClient, registers this object for connection
 * callbacks and launches a reader thread. That thread takes raw packets from the client's
 * dataQueue, parses each into a MarketContract, fills gaps from the cached previous quote, blanks
 * zero-volume levels and passes the result to notifyObservers. Connection events reach observers
 * as the Integer codes 0, 1 and 2, and on connect the subscription list is rebuilt from several
 * Global lists and sent. stop must run before start can build a new client, because start returns
 * while the static client still exists.
 */
package com.drateren.newmtrader.socketserver.market.future.interfuture;

import com.drateren.Utils;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.NetInfo;
import com.drateren.core.net.ConnectionStateListener;
import com.drateren.core.net.MarketClient;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.LogWriteFactory;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

import me.pqpo.librarylog4a.Log4a;

/**
 * Observers receive a String for raw GETPRICE replies, a MarketInfo for each quote and an Integer
 * for connection and request events, so they must check the argument type.
 */
public class MarketDataFeed extends Observable implements Runnable, ConnectionStateListener {

    private static String TAG = "MarketDataFeed-----";
    /**
     * Volatile because stop clears it on the caller's thread while the reader thread polls it in
     * run.
     */
    private volatile boolean isStillRunning = false;
    private volatile Thread thread = null;
    /**
     * Pending timeout check from the last TimeOut call; it is kept so the next call can cancel it
     * before scheduling another.
     */
    private TimerTask task;
    /**
     * Set by TimeOut and cleared by the reader thread when a GETPRICE reply arrives; the timer
     * task reads it after ten seconds.
     */
    private boolean isTimeout = true;
    /**
     * Time in milliseconds of the last connection-failure notice; zero means the next failure is
     * reported at once.
     */
    public long endtime = 0;
    /**
     * Single Timer thread shared by every TimeOut call.
     */
    private Timer timer = new Timer();

    /**
     * Static, so the connection is shared across all MarketDataFeed instances; a non-null value
     * means a connection is active or still being created.
     */
    private static MarketClient marketClient;

    /**
     * Gates doreqMarket so subscriptions are only sent once the connect callback has finished its
     * own resubscribe.
     */
    private static boolean isMarketConnected;

    public void start() {
        try {
            // A second start while a client exists does nothing, so it is not possible to end up
            // with two readers.
            if (marketClient != null) {
                return;
            }
            LogUtils.e("创建国际期货行情连接 IP = " + Global.gMarketIp + " PORT = " + Global.gMarketPort);
            if (Global.gIsRecordMarketinfo && Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {
                Log4a.i(TAG, "创建国际期货行情连接 IP = " + Global.gMarketIp + " PORT = " + Global.gMarketPort);
            }
            // A log writer is passed to the client only when Global.WriteLog is set.
            marketClient = new MarketClient(Global.gMarketIp, Global.gMarketPort, Global.WriteLog ? LogWriteFactory.getInstances() : null);
            // The listener is attached before the client starts, so the first connect callback
            // cannot be missed.
            marketClient.setConnectionStateListener(this);
            isMarketConnected = false;
            marketClient.start();
            // The running flag is set before the reader thread starts, so run() sees isStillRunning
            // as true on entry.
            isStillRunning = true;
            thread = new Thread(this);
            thread.start();
        } catch (Exception e) {
            LogUtils.e("创建国际期货行情连接异常");
            if (Global.gIsRecordMarketinfo && Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {
                Log4a.i(TAG, "创建国际期货行情连接异常");
            }
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            isMarketConnected = false;
            // Only acts after a successful start; the client is then nulled so a later start can
            // create a fresh connection.
            if (thread != null) {
                isStillRunning = false;
                if (marketClient != null) {
                    LogUtils.e("国际期货行情线程停止");
                    if (Global.gIsRecordMarketinfo && Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {
                        Log4a.i(TAG, "国际期货行情线程停止");
                    }
                    marketClient.stop();
                    marketClient = null;
                }
                // Interrupting breaks the reader out of the blocking take, which ends run through
                // its InterruptedException branch.
                thread.interrupt();
                thread = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (isStillRunning) {
            try {
                // Blocks until the client queues a packet.
                byte[] b = marketClient.dataQueue.take();
                // The int that Utils.byteArrayToInt derives from the packet gives the text length,
                // and the text is read from byte offset 8.
                int length = Utils.byteArrayToInt(b);
                String marketInfo = new String(b, 8, length);
                // GETPRICE replies skip quote parsing: they disarm the pending TimeOut check and
                // reach observers as the raw string.
                if (marketInfo.contains("GETPRICE")) {
                    isTimeout = false;
                    setChanged();
                    notifyObservers(marketInfo);
                    continue;
                }
                MarketInfo temp = new MarketContract();
                temp.MyReadString(marketInfo);

                // Raw quote text is written to Log4a only for listed accounts and exchanges and
                // for codes with one of these prefixes.
                if (Global.gIsRecordMarketinfo && Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount) && Constant.MARKET_EXCHANGE_LIST.contains(temp.exchangeCode)
                        && (temp.code.startsWith("ZB") || temp.code.startsWith("ES")
                        || temp.code.startsWith("CN") || temp.code.startsWith("HSI")
                        || temp.code.startsWith("CA") || temp.code.startsWith("NK")
                        || temp.code.startsWith("L-ZS") || temp.code.startsWith("CT")
                        || temp.code.startsWith("UC") || temp.code.startsWith("6A")
                        || temp.code.startsWith("NI") || temp.code.startsWith("NQ")
                        || temp.code.startsWith("GC") || temp.code.startsWith("LUC"))) {
                    Log4a.i(TAG, "MarketDataFeed > run MarketInfo temp = begin-----" + marketInfo + "-----end");
                }

                handleMarket(temp);
                // A quote is published once as received and may be published again under a second
                // name. For this exchange, the text up to the first "-" is cut from both exchange
                // and code, e.g. a code "A-B" becomes "B"; with no "-", indexOf gives -1 and
                // substring(0) leaves the value unchanged. This mirrors the "NY-" prefix that
                // doreqMarket adds to INE entries.
                if (temp.exchangeCode.equals(Constant.CF_NY_INE)) {
                    temp = new MarketContract();
                    temp.MyReadString(marketInfo);
                    temp.exchangeCode = temp.exchangeCode.substring(temp.exchangeCode.indexOf("-") + 1);
                    temp.code = temp.code.substring(temp.code.indexOf("-") + 1);
                    handleMarket(temp);
                } else if (temp.exchangeCode.equals(Constant.CF_DCE) && temp.code.startsWith("DS-i")) {
                    // A fresh parse is needed because the first object has already been passed to
                    // observers.
                    temp = new MarketContract();
                    temp.MyReadString(marketInfo);
                    temp.exchangeCode = Constant.CF_DLDCE;
                    temp.code = temp.code.replace("DS", "DL");
                    handleMarket(temp);
                }
            } catch (InterruptedException e) {
                LogUtils.e("sky----------MarketDataFeed----------InterruptedException");
                break;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Merges an incoming partial quote with the last cached quote for the same key, normalises
     * empty or zero levels and notifies observers with the result. Global.contractMarketMap is
     * only read here; this method does not update it.
     */
    private void handleMarket(MarketInfo temp) {
        if (!temp.hideBuyPrice.equals("") || !temp.hideSalePrice.equals("")) {//有隐藏价 需要使用隐藏价替换非隐藏价
            temp.mergeHidePrice("");
        }

        // The cache key is exchange code plus contract code concatenated. Each empty field of the
        // update is taken from the cached quote, so a message carrying only changed fields still
        // yields a complete quote.
        if (Global.contractMarketMap.containsKey(temp.exchangeCode + temp.code)) {
            MarketInfo oldtemp = Global.contractMarketMap.get(temp.exchangeCode + temp.code);
            if (temp.oldClose.equals("")) {
                temp.oldClose = oldtemp.oldClose;
            }

            if (temp.currNumber.equals("")) {
                temp.currNumber = oldtemp.currNumber;
            }
            if (temp.currPrice.equals("")) {
                temp.currPrice = oldtemp.currPrice;
            }
            // A filled number of "0" is treated the same as a missing one.
            if (temp.filledNum.equals("") || temp.filledNum.equals("0")) {
                temp.filledNum = oldtemp.filledNum;
            }
            if (temp.high.equals("")) {
                temp.high = oldtemp.high;
            }
            if (temp.holdNum.equals("")) {
                temp.holdNum = oldtemp.holdNum;
            }
            if (temp.low.equals("")) {
                temp.low = oldtemp.low;
            }
            if (temp.open.equals("")) {
                temp.open = oldtemp.open;
            }
            if (temp.limitDownPrice.equals("")) {
                temp.limitDownPrice = oldtemp.limitDownPrice;
            }
            if (temp.limitUpPrice.equals("")) {
                temp.limitUpPrice = oldtemp.limitUpPrice;
            }

            // For type "Y", a depth side is copied as a whole, all five levels, only when both its
            // first price and first number are empty.
            if ("Y".equals(temp.type)) {
                if (temp.buyPrice.equals("") && temp.buyNumber.equals("")) {
                    temp.buyNumber = oldtemp.buyNumber;
                    temp.buyNumber2 = oldtemp.buyNumber2;
                    temp.buyNumber3 = oldtemp.buyNumber3;
                    temp.buyNumber4 = oldtemp.buyNumber4;
                    temp.buyNumber5 = oldtemp.buyNumber5;
                    temp.buyPrice = oldtemp.buyPrice;
                    temp.buyPrice2 = oldtemp.buyPrice2;
                    temp.buyPrice3 = oldtemp.buyPrice3;
                    temp.buyPrice4 = oldtemp.buyPrice4;
                    temp.buyPrice5 = oldtemp.buyPrice5;
                }
                if (temp.salePrice.equals("") && temp.saleNumber.equals("")) {
                    temp.saleNumber = oldtemp.saleNumber;
                    temp.saleNumber2 = oldtemp.saleNumber2;
                    temp.saleNumber3 = oldtemp.saleNumber3;
                    temp.saleNumber4 = oldtemp.saleNumber4;
                    temp.saleNumber5 = oldtemp.saleNumber5;
                    temp.salePrice = oldtemp.salePrice;
                    temp.salePrice2 = oldtemp.salePrice2;
                    temp.salePrice3 = oldtemp.salePrice3;
                    temp.salePrice4 = oldtemp.salePrice4;
                    temp.salePrice5 = oldtemp.salePrice5;
                }
            }

            // A last-trade number of "0" restores the previous trade price, number and filled
            // number, so an update with no trade does not wipe the last trade shown.
            if (temp.currNumber.equals("0")) {
                temp.currPrice = oldtemp.currPrice;
                temp.currNumber = oldtemp.currNumber;
                temp.filledNum = oldtemp.filledNum;
            }
        }

        // The fallback map is keyed by contract code alone, without the exchange. A non-empty
        // close from the feed updates it; otherwise the stored value is used, or "" if there is
        // none.
        if (CommonUtils.isEmpty(temp.oldClose)) {
            temp.oldClose = Global.oldCloseMap.get(temp.code) != null && !Objects.equals(Global.oldCloseMap.get(temp.code), "") ? Global.oldCloseMap.get(temp.code) : "";
        } else {
            Global.oldCloseMap.put(temp.code, temp.oldClose);
        }

        // After merging, a missing or zero filled number clears the last price as well, so no
        // price is shown without volume.
        if (CommonUtils.isEmpty(temp.filledNum) || temp.filledNum.equals("0")) {
            temp.currPrice = "";
            temp.filledNum = "";
        }

        // Each book level with an empty or zero quantity has its price cleared too, e.g.
        // buyNumber2 "0" with buyPrice2 "123" leaves both as "".
        if (CommonUtils.isEmpty(temp.buyNumber) || temp.buyNumber.equals("0")) {
            temp.buyPrice = "";
            temp.buyNumber = "";
        }
        if (CommonUtils.isEmpty(temp.buyNumber2) || temp.buyNumber2.equals("0")) {
            temp.buyPrice2 = "";
            temp.buyNumber2 = "";
        }
        if (CommonUtils.isEmpty(temp.buyNumber3) || temp.buyNumber3.equals("0")) {
            temp.buyPrice3 = "";
            temp.buyNumber3 = "";
        }
        if (CommonUtils.isEmpty(temp.buyNumber4) || temp.buyNumber4.equals("0")) {
            temp.buyPrice4 = "";
            temp.buyNumber4 = "";
        }
        if (CommonUtils.isEmpty(temp.buyNumber5) || temp.buyNumber5.equals("0")) {
            temp.buyPrice5 = "";
            temp.buyNumber5 = "";
        }
        if (CommonUtils.isEmpty(temp.saleNumber) || temp.saleNumber.equals("0")) {
            temp.saleNumber = "";
            temp.salePrice = "";
        }
        if (CommonUtils.isEmpty(temp.saleNumber2) || temp.saleNumber2.equals("0")) {
            temp.saleNumber2 = "";
            temp.salePrice2 = "";
        }
        if (CommonUtils.isEmpty(temp.saleNumber3) || temp.saleNumber3.equals("0")) {
            temp.saleNumber3 = "";
            temp.salePrice3 = "";
        }
        if (CommonUtils.isEmpty(temp.saleNumber4) || temp.saleNumber4.equals("0")) {
            temp.saleNumber4 = "";
            temp.salePrice4 = "";
        }
        if (CommonUtils.isEmpty(temp.saleNumber5) || temp.saleNumber5.equals("0")) {
            temp.saleNumber5 = "";
            temp.salePrice5 = "";
        }

        setChanged();
        notifyObservers(temp);
    }

    @Override
    public void onConnectStateChange(int iResult, String strResult) {
        // Once connected, the login is sent only for accounts in MARKET_ACCOUNT_LIST. Observers
        // then get 0 and the subscriptions are resent. isMarketConnected is set last, so
        // doreqMarket calls made during this callback return early.
        if (iResult == 2) {// 连接成功
            LogUtils.e("国际期货行情已连接");
            if (Global.gIsRecordMarketinfo && Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {
                Log4a.i(TAG, "国际期货行情已连接");
            }
            if (Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {
                LogUtils.e("MarketDataFeed----------sendLoginMsgServerReq()");
                sendLoginMsgServerReq();
            }
            setChanged();
            notifyObservers(0);
            if (Global.reqMarketContractList != null) {
                // Resubscribes only when the shared request list already exists, using
                // Global.MARKETTIMEINTERVAL as the interval.
                doreqMarketConnected(Global.MARKETTIMEINTERVAL);
            }
            // Resetting endtime lets the next creation failure be reported straight away.
            endtime = 0;
            isMarketConnected = true;
        } else if (iResult == 1) {// 连接断开
            LogUtils.e("国际期货行情已断开");
            if (Global.gIsRecordMarketinfo && Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {
                Log4a.i(TAG, "国际期货行情已断开");
            }
            setChanged();
            notifyObservers(1);
            isMarketConnected = false;
        } else if (iResult == 3) {
            LogUtils.e("国际期货行情连接创建失败！");
            // Failure notices to observers are throttled to one per 30 seconds, e.g. a failure 10
            // 000 ms after the last notice is logged but not passed on.
            if ((System.currentTimeMillis() - endtime) > 30 * 1000) {
                LogUtils.e("sky----------通知上层国际期货行情连接创建失败");
                if (Global.gIsRecordMarketinfo && Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {
                    Log4a.i(TAG, "国际期货行情连接创建失败");
                }
                setChanged();
                notifyObservers(2);
                endtime = System.currentTimeMillis();
            }
            isMarketConnected = false;
        }
    }

    /**
     * Builds and sends the same subscription list as doreqMarket but skips the isMarketConnected
     * check, because the connect callback calls it before that flag is set.
     */
    private void doreqMarketConnected(int time) {
        try {
            Global.reqMarketContractList.clear();
            // The scroll list is added without duplicate checks; the later lists only add entries
            // not already present, and the O2F contract is appended last when non-empty.
            Global.reqMarketContractList.addAll(Global.reqMarketMyScollList);
            addReqContractList(Global.reqMarketRemindList);
            addReqContractList(Global.reqholdContractList);
            addReqContractList(Global.reqholdContractList_cf);
            addReqContractList(Global.reqTraderMarketDataList);
            if (!Global.reqO2FContract.equals("")) {
                Global.reqMarketContractList.add(Global.reqO2FContract);
            }
            for (int i = 0; i < Global.reqMarketContractList.size(); i++) {
                String contract = Global.reqMarketContractList.get(i);
                // Entries of the form "exchange,code" are rewritten into the feed's naming: for
                // CF_INE both parts get a "NY-" prefix, and for CF_DLDCE the exchange is kept
                // while "DL" becomes "DS" in the code.
                if (contract.contains(",")) {
                    String[] strings = contract.split(",");
                    if (strings[0].equals(Constant.CF_INE)) {
                        String key = "NY-" + strings[0];
                        String value = "NY-" + strings[1];
                        Global.reqMarketContractList.set(i, key + "," + value);
                    } else if (strings[0].equals(Constant.CF_DLDCE)) {
                        String value = strings[0];
                        String key = strings[1].replace("DL", "DS");
                        Global.reqMarketContractList.set(i, value + "," + key);
                    }
                }
            }

            if (Global.reqMarketContractList.size() > 0) {
                LogUtils.e("MarketDataFeed" + "  国际期货行情请求列表 > " + Global.reqMarketContractList.toString());
                if (Global.gIsRecordMarketinfo && Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {
                    Log4a.i(TAG, "doreqMarketConnected-----" + "MarketDataFeed" + "  国际期货行情请求列表 > " + Global.reqMarketContractList.toString());
                }
                // Packets still queued from the previous subscription are dropped before the new
                // request goes out.
                marketClient.dataQueue.clear();
                marketClient.reqMarket(Global.reqMarketContractList, time);
            }
        } catch (Exception e) {
            if (Global.gIsRecordMarketinfo && Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {
                Log4a.i(TAG, "doreqMarketConnected-----" + "国际期货行情请求失败 > " + e.toString());
            }
            LogWriteFactory.getInstances().log(1, "MarketDataFeed", "doreqMarket", "国际期货行情请求失败 > " + e.toString());
            e.printStackTrace();
            // A failed request reaches observers as 1, the same code used for a disconnect.
            setChanged();
            notifyObservers(1);
        }
    }

    /**
     * Public resubscribe entry point: it does nothing until the connect callback has finished,
     * then rebuilds the request list and sends it with the given interval.
     */
    public void doreqMarket(int time) {
        if (!isMarketConnected) {
            return;
        }
        try {
            Global.reqMarketContractList.clear();

            Global.reqMarketContractList.addAll(Global.reqMarketMyScollList);
            addReqContractList(Global.reqMarketRemindList);
            addReqContractList(Global.reqholdContractList);
            addReqContractList(Global.reqholdContractList_cf);
            addReqContractList(Global.reqTraderMarketDataList);
            if (!Global.reqO2FContract.equals("")) {
                Global.reqMarketContractList.add(Global.reqO2FContract);
            }
            for (int i = 0; i < Global.reqMarketContractList.size(); i++) {
                String contract = Global.reqMarketContractList.get(i);
                if (contract.contains(",")) {
                    String[] strings = contract.split(",");
                    if (strings[0].equals(Constant.CF_INE)) {
                        String key = "NY-" + strings[0];
                        String value = "NY-" + strings[1];
                        Global.reqMarketContractList.set(i, key + "," + value);
                    } else if (strings[0].equals(Constant.CF_DLDCE)) {
                        String value = strings[0];
                        String key = strings[1].replace("DL", "DS");
                        Global.reqMarketContractList.set(i, value + "," + key);
                    }
                }
            }
            if (Global.reqMarketContractList.size() > 0) {
                LogUtils.e("MarketDataFeed" + " 国际期货行情请求列表 > " + Global.reqMarketContractList.toString());
                if (Global.gIsRecordMarketinfo && Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {
                    Log4a.i(TAG, "doreqMarket-----" + "MarketDataFeed" + " 国际期货行情请求列表 > " + Global.reqMarketContractList.toString());
                }
                marketClient.dataQueue.clear();
                marketClient.reqMarket(Global.reqMarketContractList, time);
            }
        } catch (Exception e) {
            if (Global.gIsRecordMarketinfo && Constant.MARKET_ACCOUNT_LIST.contains(Global.userAccount)) {
                Log4a.i(TAG, "doreqMarket-----" + "国际期货行情请求失败 > " + e.toString());
            }
            LogWriteFactory.getInstances().log(1, "MarketDataFeed", "doreqMarket", "国际期货行情请求失败 > " + e.toString());
            e.printStackTrace();
            setChanged();
            notifyObservers(1);
        }
    }

    /**
     * Appends each entry not already present; the check uses exact string equality and runs before
     * any INE or DCE rewriting.
     */
    private void addReqContractList(ArrayList<String> marketList2) {
        for (int i = 0; i < marketList2.size(); i++) {
            String contract = marketList2.get(i);
            if (!Global.reqMarketContractList.contains(contract)) {
                Global.reqMarketContractList.add(contract);
            }
        }
    }

    /**
     * Asks the server for settlement prices; a failure, including one from a client that is
     * already null after stop, is reported to observers as 1.
     */
    public void doreqMarketOldClose() {
        try {
            LogUtils.e("开始请求国际期货结算价");
            marketClient.reqOldPrice();
        } catch (Exception e) {
            LogWriteFactory.getInstances().log(1, "MarketDataFeed", "doreqMarket",
                    "国际期货結算价请求失败> " + e.toString());
            LogUtils.e("国际期货结算价请求异常 > " + e.toString());
            e.printStackTrace();
            setChanged();
            notifyObservers(1);
        }
    }

    /**
     * Each call cancels the previous check and starts a new ten-second window. If no GETPRICE
     * reply clears isTimeout by then, observers get 1 on the Timer thread.
     */
    public void TimeOut() {
        if (task != null) {
            task.cancel();
        }
        isTimeout = true;
        task = new TimerTask() {
            public void run() {
                if (isTimeout) {
                    setChanged();
                    notifyObservers(1);
                }
            }
        };
        timer.schedule(task, 10 * 1000);
    }

    /**
     * Sends a LOGIN001 message with the user account and an "android_nm"-prefixed app version;
     * nothing is sent when no client exists.
     */
    public void sendLoginMsgServerReq() {
        NetInfo req = new NetInfo();
        req.code = "LOGIN001";
        req.accountNo = Global.userAccount;
        req.systemCode = "android_nm" + CommonUtils.getVersionName();
        req.clientNo = "gezong";
        if (marketClient != null) {
            marketClient.sendAsciiMsg(req.MyToString());
        }
    }
}
