/*
 * Keeps one socket session to a stock trading server and mirrors the account's orders, pending
 * orders, fills, holdings and balances in memory for the UI. start() creates a TradingClient and a
 * reader thread; run() takes each framed message off the client's queue, parses it into a NetInfo
 * and passes it to traderInfoHandler, which picks a branch by command code, updates the maps and
 * notifies Observers with a numbered TraderTag. The send methods build NetInfo requests the other
 * way. The calls must happen in order: a connect callback sends the login, and a successful login
 * reply (or a later safe verification) resets the maps through initDateList and then queries them
 * through loadTraderDate. The first account list reply after that marks the feed connected. Much
 * of the session state is shared through static fields on Global, which this class both reads and
 * writes.
 */
package com.drateren.newmtrader.socketserver.trader.stock.interstock;

import android.content.Context;

import com.drateren.Utils;
import com.drateren.beans.AccountInfo;
import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.CancelInfo;
import com.drateren.beans.CancelResponseInfo;
import com.drateren.beans.CommandCode;
import com.drateren.beans.Constants;
import com.drateren.beans.ErrorCode;
import com.drateren.beans.ErrorCode4Front2;
import com.drateren.beans.FilledResponseInfo;
import com.drateren.beans.FilledSearchInfo;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.LoginHistoryIpInfo;
import com.drateren.beans.LoginInfo;
import com.drateren.beans.LoginResponseInfo4Front2;
import com.drateren.beans.ModifyClientPWS;
import com.drateren.beans.ModifyInfo;
import com.drateren.beans.NetInfo;
import com.drateren.beans.OpenSearchInfo;
import com.drateren.beans.OrderInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderSearchInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.beans.QuestionInfo;
import com.drateren.beans.VerifyInfo;
import com.drateren.core.net.ConnectionStateListener;
import com.drateren.core.net.TradingClient;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.db.beandao.UpperTickDao;
import com.drateren.newmtrader.event.BaseEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.Log4jUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.UUIDUtils;
import com.drateren.newmtrader.utils.UpperTickUtil;
import com.drateren.newmtrader.utils.sortutils.SortByFilledCodeDeal;
import com.drateren.newmtrader.utils.sortutils.SortByFilledNoDeal;
import com.drateren.newmtrader.utils.sortutils.SortByOrderNo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

/**
 * Observers are told about changes only through setChanged plus notifyObservers with a TraderTag,
 * usually on the reader thread. Runnable is the body of that reader thread.
 * ConnectionStateListener receives state callbacks from the TradingClient.
 */
public class StockTraderDataFeed extends Observable implements Runnable, ConnectionStateListener {

    /**
     * Prefix put in front of every trade-log entry this class writes, so the feed's lines share
     * one marker.
     */
    private static String SearchWord = "StockTraderDataFeed++++++ ";
    /**
     * Flag to indicate if the class is currently running. Allows the class to
     * "permanently" shutdown if needed.
     */
    private volatile boolean isStockTraderStillRunning = false;
    /**
     * instance of the Trading Client
     */
    private TradingClient stockTradeClient = null;
    /**
     * thread which is run by the Trader
     */
    private volatile Thread stockThread = null;
    /**
     * Account Info Map
     */
    private HashMap<String, AccountResponseInfo> stockZiJinInfoMap;
    /**
     * Basecurrency Account Info
     */
    private AccountResponseInfo stockJiBiInfo;
    /**
     * Holding Info Map
     */
    private HashMap<String, HoldResponseInfoStock> stockChiCangInfoMap;
    /**
     * Filled Completed Info Map
     */
    private HashMap<String, FilledResponseInfo> stockChengJiaoInfoMap;
    /**
     * Filled Total Info Map
     */
    private HashMap<String, FilledResponseInfo> stockChengjiaoTotalInfoMap;
    /**
     * Entrusted Order Info Map, keyed by system number
     */
    private HashMap<String, OrderResponseInfo> stockWeiTuoInfoMap;
    /**
     * Placed Order Info Map, keyed by local number
     */
    private HashMap<String, OrderResponseInfo> stockXiaDanInfoMap;
    /**
     * Queue Info Map
     */
    private HashMap<String, OrderResponseInfo> stockGuaDanInfoMap;
    /**
     * Login Info Map
     */
    private HashMap<String, LoginResponseInfo4Front2> stockLoginInfoMap;
    /**
     * The question for setting up.
     */
    private ArrayList<QuestionInfo> stockQuestionList;
    /**
     * Cache of upper tick codes used in setInfoDotnum().
     */
    private HashMap<String, String> upperTickCodeMap;
    /**
     * Used to look up stock names and upper tick codes.
     */
    private StockDao stockDao;
    /**
     * Second lookup source: it is asked for stock names and upper tick codes only when stockDao
     * returns null for the same exchange-plus-code key.
     */
    private TurbineDao turbineDao;
    /**
     * Loads the ExcComUpperTick list for an upper tick code. Each list it returns is cached in
     * Global.excListMap, so each code is looked up in the database once per process.
     */
    private UpperTickDao upperTickDao;
    /**
     * Object to calculate the gains and losses of the positions of each product
     * item.
     */
    private StockTraderFloatingProfit stockFloatingProfit;

    /**
     * Whether it is connected with the trade server.
     */
    private boolean isStockConnrcted = false;
    /**
     * Logger for trade messages
     */
    private Logger stockLogger;
    /**
     * last time a connection failure was notified
     */
    private long endtime = 0L;
    /**
     * the phone number of user
     */
    private String stockUserMobile = "";
    /**
     * if it is the first time to set up QA, the value is false. The value is
     * true after it has been set up
     */
    private boolean stockHasSetQA = false;

    /**
     * Computed once per instance. It goes out as macAddress in the login request and as systemCode
     * in the verify-code, safe-verify and set-QA requests, so all of them carry the same device
     * identifier.
     */
    private String stockAndroidID = UUIDUtils.getUniquePsuedoID();
    /**
     * Whether it is the first time to login.
     */
    private boolean stockIsFirstLogin = false;
    /**
     * if the mac address of the phone exists on the server, the value is true.
     */
    private boolean stockExistMac = false;
    /**
     * Used to turn server error codes into text through ErrorCode4Front2 and ErrorCode, and to
     * read the R.string.error_code resource.
     */
    private Context context;

    /**
     * Builds the helpers only and does not connect. The data maps stay null until initDateList
     * first runs, which happens on a successful login reply, on a successful safe verification, or
     * in loginOut. Callers must therefore not use the getters or sendOrder before one of those.
     */
    public StockTraderDataFeed(Context context) {
        super();
        // setFloatingProfit is private and this is its only caller, so the profit calculator is
        // fixed for the life of the feed. The calculator is given this feed as well as the
        // context.
        setFloatingProfit(new StockTraderFloatingProfit(context, this));
        this.context = context;
        if (stockDao == null) {
            stockDao = new StockDao(context);
        }
        if (turbineDao == null) {
            turbineDao = new TurbineDao(context);
        }
        if (upperTickDao == null) {
            upperTickDao = new UpperTickDao(context);
        }
    }

    /**
     * Empties the session maps without replacing them, so a reference that a caller got earlier
     * from getGuaDanInfoMap, getChicangInfoMap or getZijinInfoMap still points at the live map,
     * and so do the locks taken on it. Each map is created here the first time only.
     */
    private void initDateList() {
        if (stockWeiTuoInfoMap == null) {
            stockWeiTuoInfoMap = new HashMap<>();
        } else {
            stockWeiTuoInfoMap.clear();
        }
        if (stockXiaDanInfoMap == null) {
            stockXiaDanInfoMap = new HashMap<>();
        } else {
            stockXiaDanInfoMap.clear();
        }
        if (stockGuaDanInfoMap == null) {
            stockGuaDanInfoMap = new HashMap<>();
        } else {
            stockGuaDanInfoMap.clear();
        }
        if (stockChiCangInfoMap == null) {
            stockChiCangInfoMap = new HashMap<>();
        } else {
            stockChiCangInfoMap.clear();
        }
        if (stockChengJiaoInfoMap == null) {
            stockChengJiaoInfoMap = new HashMap<>();
        } else {
            stockChengJiaoInfoMap.clear();
        }
        if (stockChengjiaoTotalInfoMap == null) {
            stockChengjiaoTotalInfoMap = new HashMap<>();
        } else {
            stockChengjiaoTotalInfoMap.clear();
        }
        if (stockZiJinInfoMap == null) {
            stockZiJinInfoMap = new HashMap<>();
        } else {
            stockZiJinInfoMap.clear();
        }
        // Unlike the other maps, upperTickCodeMap is never cleared, so upper tick codes resolved
        // in one session are reused after a re-login.
        if (upperTickCodeMap == null) {
            upperTickCodeMap = new HashMap<>();
        }
        // Drops the combined summary; updateBaseCurrenyByRate builds a fresh one once account rows
        // arrive again.
        stockJiBiInfo = null;
        // Marks holdings and account data as not loaded and asks for market data again. The
        // FilledStockHK branch and the refresh methods set the same three flags.
        Global.gStockChiCangInitIsOK = false;
        Global.gStockZiJinInitIsOK = false;
        Global.gStockTraderNeedReqMarket = true;
        // The question list is kept across resets, so loadTraderDate asks the server for questions
        // only while the list is still empty.
        if (stockQuestionList == null) {
            stockQuestionList = new ArrayList<>();
        }
        // After this reset, the first-login path can only be entered again through a new login
        // reply with isFirstLogin "1".
        stockIsFirstLogin = false;
    }

    /**
     * Starts the stock trader connection.
     */
    public void start() {
        try {
            // Only one TradingClient and one reader thread exist at a time. A second start()
            // returns here until stop() has set stockTradeClient back to null.
            if (stockTradeClient != null) {
                return;
            }

            // The logger is fetched on each start. It may be null, so every log call in this class
            // checks it first.
            stockLogger = Log4jUtils.getTradeLogger();// 初始化日志
            LogUtils.e("创建国际股票交易连接" + Global.gStockTraderIp + ":" + Global.gStockTraderPort);
            if (stockLogger != null) {
                stockLogger.info("\n" + SearchWord + "start " + Global.gStockTraderIp + ":" + Global.gStockTraderPort);
            }

            // Two fixed server IPs select the first and second label (Hong Kong, Singapore). Any
            // other IP, including a later change of server, gets the Shanghai label.
            if(Global.gStockTraderIp.equals("203.0.113.10")) {
                Global.gStockTraderAddress = "香港:" ;
            }else if(Global.gStockTraderIp.equals("203.0.113.11")) {
                Global.gStockTraderAddress = "新加坡:" ;
            }else {
                Global.gStockTraderAddress = "上海:" ;
            }

            // The third constructor argument is null. The listener is attached before start(), so
            // the client's state callbacks are delivered to onConnectStateChange.
            stockTradeClient = new TradingClient(Global.gStockTraderIp, Global.gStockTraderPort, null);
            stockTradeClient.setConnectionStateListener(this);
            stockTradeClient.start();
            // The flag must be true before the thread starts, or run() would skip its loop and end
            // at once.
            isStockTraderStillRunning = true;
            stockThread = new Thread(this);
            stockThread.start();
        } catch (Exception e) {
            LogUtils.e("创建国际股票交易连接异常");
            e.printStackTrace();
        }
    }

    /**
     * Stop the Trading Client data feed. This shuts down the thread which calls the
     * run() method.
     */
    public void stop() {
        // The steps run in a set order. The running flag goes false first so run() will leave its
        // loop. UNLOGIN1 is sent while the client still exists, because every send is skipped once
        // stockTradeClient is null. Then the client is stopped, and the reader thread is
        // interrupted so a blocking take() wakes up.
        if (stockThread != null) {
            isStockTraderStillRunning = false;
            // This sends nothing unless Global.isStockLogin is still true. loginOut therefore
            // calls stop() before it clears that flag.
            sendStockLoginOut();
            isStockConnrcted = false;
            if (stockLogger != null) {
                stockLogger.info("\n" + SearchWord + "stop");
            }
            if (stockTradeClient != null) {
                LogUtils.e("国际股票交易线程停止");
                stockTradeClient.stop();
                stockTradeClient = null;
            }
            // If stop() is called from the reader thread itself (through loginOut inside
            // traderInfoHandler), the interrupt does not break the current message. The loop ends
            // on the next check of isStockTraderStillRunning instead.
            stockThread.interrupt();
            stockThread = null;
        }
    }

    @Override
    public void run() {
        // Runs until stop() clears the flag. take() blocks until the client queues a frame, so the
        // thread sleeps while there is no traffic.
        while (isStockTraderStillRunning) {
            try {
                byte[] data = stockTradeClient.dataQueue.take();
                // Utils.byteArrayToInt reads the body length from the start of the frame, and the
                // text body starts at byte 8. For example, a frame whose header holds 120 is
                // decoded from bytes 8 to 127. new String uses the platform default charset here.
                int lenght = Utils.byteArrayToInt(data);
                String msg = new String(data, 8, lenght);
                NetInfo netInfo = new NetInfo();
                netInfo.MyReadString(msg);
                if (stockLogger != null) {
                    // The MODIFYPW reply carries the password, so only its command code is written
                    // to the trade log and to LogUtils.
                    if ("MODIFYPW".equals(netInfo.code)) {
                        stockLogger.info("\n" + SearchWord + "ReciveMsg: MODIFYPW");
                    } else {
                        stockLogger.info("\n" + SearchWord + "ReciveMsg: " + msg);
                    }
                }
                // 修改密码的回报含有密码，不写入日志
                LogUtils.e("StockTraderDataFeed run begin-----"
                        + ("MODIFYPW".equals(netInfo.code) ? "MODIFYPW" : msg) + "-----end");
                // All server-driven map updates and Observer notifications happen on this thread,
                // one message at a time, in the order the client queued them.
                traderInfoHandler(netInfo);

            } catch (InterruptedException E) {
                LogUtils.e("sky----------StockTraderDataFeed----------InterruptedException");
                break;
            } catch (Exception E) {
                // Exceptions thrown inside traderInfoHandler, such as a failed number parse, end
                // up here. The notification for that message is then not sent.
                E.printStackTrace();
            }
        }
    }

    /**
     * Becomes true only when the first account list reply arrives after a (re)connect, or when a
     * safe verification succeeds. Every connection state change resets it to false.
     */
    public boolean isConnrcted() {
        return isStockConnrcted;
    }

    @Override
    public void onConnectStateChange(int newState, String errMsg) {
        if (newState == 2) {
            LogUtils.e("国际股票交易已连接,开始登陆：" + Global.stockUserAccount);

            if (stockLogger != null) {
                stockLogger.info("\n" + SearchWord + "onConnectStateChange ConnectionStateListener.RECONNECTED");
            }
            // The feed is not treated as connected until the login reply leads to a fresh account
            // list.
            isStockConnrcted = false;
            // With no stored account or password, nothing is sent. This is the case after a failed
            // login or a loginOut, which clears the password.
            if (!CommonUtils.isEmpty(Global.stockUserAccount) && !CommonUtils.isEmpty(Global.stockUserPassWd)) {
                sendLogin((Global.stockUserAccount), Global.stockUserPassWd, stockAndroidID);
            }
            // Resetting endtime makes the next connect failure after a successful connect notify
            // at once, without waiting out the 30-second window.
            endtime = 0;
        } else if (newState == 1) {
            LogUtils.e("国际股票交易已断开");

            if (stockLogger != null) {
                stockLogger.info("\n" + SearchWord + "onConnectStateChange ConnectionStateListener.CONNECTION_LOST");
            }
            isStockConnrcted = false;
            setChanged();
            notifyObservers(new TraderTag(326));
        } else if (newState == 3) {
            LogUtils.e("国际股票交易连接创建失败");
            isStockConnrcted = false;
            // Throttle example: failures at 0 s, 10 s and 35 s. The first notifies because endtime
            // is 0, or was reset on connect. The second is 10 000 ms after the stored time, which
            // is under 30 000, so it is dropped. The third is 35 000 ms after, so it notifies.
            if (System.currentTimeMillis() - endtime > 30 * 1000) {

                if (stockLogger != null) {
                    stockLogger.info("\n" + SearchWord + "onConnectStateChange ConnectionStateListener.SCOKET_CONNECTIONFAIL");
                }

                setChanged();
                notifyObservers(new TraderTag(327));
                endtime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Sends the four data queries one after another. The replies come back on the reader thread in
     * whatever order the server answers. The GetAccountListStock reply is the one that marks the
     * feed connected and notifies the UI.
     */
    private void loadTraderDate() {
        sendHoldDetailSearch(Global.stockUserAccount);
        // "50" goes out as systemCode, together with todayCanUse "L" (see sendOrderSearch).
        sendOrderSearch(Global.stockUserAccount, "50");
        sendFilledSearch(Global.stockUserAccount);
        sendAccountSearch(Global.stockUserAccount);
        // The question list is requested only when it exists and is empty. After loginOut it is
        // kept, so a later login does not ask again.
        if (stockQuestionList != null && stockQuestionList.isEmpty()) {
            sendQuestionListSearch();
        }
    }

    /**
     * The pending-order map is emptied under its own lock before the SEARCHGD query goes out. Rows
     * are added back only by the message branches that fill stockGuaDanInfoMap.
     */
    public void refreshQueueList() {
        synchronized (stockGuaDanInfoMap) {
            stockGuaDanInfoMap.clear();
            sendQueueSearch(Global.stockUserAccount);
        }
    }

    /**
     * Empties both order maps so the GetOrderListStock reply fills them from scratch. That branch
     * puts every row into stockWeiTuoInfoMap, and only open-state rows into stockGuaDanInfoMap.
     */
    public void refreshOrderList() {
        synchronized (stockGuaDanInfoMap) {
            stockGuaDanInfoMap.clear();
        }
        synchronized (stockWeiTuoInfoMap) {
            stockWeiTuoInfoMap.clear();
            sendOrderSearch(Global.stockUserAccount, "50");
        }
    }

    /**
     * The totals map must be emptied here too. The GetFilledListStock reply adds each row onto the
     * running totals, so answering the same query twice without a clear would double them.
     */
    public void refreshFilledList() {
        synchronized (stockChengjiaoTotalInfoMap) {
            stockChengjiaoTotalInfoMap.clear();
        }
        synchronized (stockChengJiaoInfoMap) {
            stockChengJiaoInfoMap.clear();
            sendFilledSearch(Global.stockUserAccount);
        }
    }

    /**
     * The holdings map is not emptied here. The GetHoldListStock reply clears and refills it, but
     * only if that reply has at least one row.
     */
    public void refreshHoldTotalList() {
        synchronized (stockChiCangInfoMap) {
            Global.gStockChiCangInitIsOK = false;
            Global.gStockTraderNeedReqMarket = true;
            sendHoldDetailSearch(Global.stockUserAccount);
        }
    }

    /**
     * As with holdings, the account map is replaced only when the GetAccountListStock reply has
     * rows.
     */
    public void refreshAccountList() {
        synchronized (stockZiJinInfoMap) {
            Global.gStockZiJinInitIsOK = false;
            Global.gStockTraderNeedReqMarket = true;
            sendAccountSearch(Global.stockUserAccount);
        }
    }

    /**
     * Picks a branch by netInfo.code. Each branch parses infoT with the matching bean's
     * MyReadString, updates the maps and notifies a numbered TraderTag. A code that matches no
     * branch is ignored when errorCode is success; otherwise it is reported as TraderTag 300.
     */
    private void traderInfoHandler(NetInfo netInfo) {
        // 处理返回信息
        LogUtils.e("StockTraderDataFeed traderInfoHandler netInfo.code = begin-----" + netInfo.code + "-----end");
        if (CommandCode.LOGINHK.equals(netInfo.code)) { // 登陆
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {// 返回结果成功
                if (stockLoginInfoMap == null) {
                    stockLoginInfoMap = new HashMap<>();
                } else {
                    stockLoginInfoMap.clear();
                }
                // infoT holds rows separated by '^'. An empty infoT gives the single row "", which
                // is why the first row is checked before any parsing.
                String[] infoList = infoTSplit(netInfo.infoT);
                if (infoList.length > 0 && !infoList[0].equals("")) {
                    LoginResponseInfo4Front2 loginResponseInfo = null;
                    // One LoginResponseInfo4Front2 is stored per row, keyed by FCurrencyNo, so two
                    // rows with the same FCurrencyNo keep only the later one. The market flags and
                    // user fields below come from the last row only.
                    for (String infos : infoList) {
                        // 数据解析
                        loginResponseInfo = new LoginResponseInfo4Front2();
                        loginResponseInfo.MyReadString(infos);
                        stockLoginInfoMap.put(loginResponseInfo.FCurrencyNo, loginResponseInfo);
                    }
                    Global.stockUserAccount = loginResponseInfo.userId;
                    //-------获取港股通是否有行情权限-------
                    if (!CommonUtils.isEmpty(loginResponseInfo.FCMEMarket)) {
                        switch (loginResponseInfo.FCMEMarket) {
                            case "0"://无行情
                                Global.isStockHKMarket = false;
                                Global.isNeedNotifyStockHKEXMarket = false;
                                break;
                            case "3"://延期有港股通的行情
                                Global.isStockHKMarket = false;
                                Global.isNeedNotifyStockHKEXMarket = true;
                                break;
                            default:
                                Global.isStockHKMarket = true;
                                Global.isNeedNotifyStockHKEXMarket = false;
                                break;
                        }
                    }
                    //-------获取美股是否有行情权限------
                    if (!CommonUtils.isEmpty(loginResponseInfo.FCMECOMEXMarket)) {
                        // Only "1" grants the flag; any other non-empty value clears it, and an
                        // empty value keeps the old one. The KRX check below works the same way.
                        Global.isStockUSMarket = loginResponseInfo.FCMECOMEXMarket.equals("1");
                    }
                    //-------获取韩股是否有行情权限------
                    if (!CommonUtils.isEmpty(loginResponseInfo.FCMENYMEXMarket)) {
                        Global.isStockKRXMarket = loginResponseInfo.FCMENYMEXMarket.equals("1");
                    }
                    //-------获取新加坡是否有延时行情或无行情的权限-----
                    if (!CommonUtils.isEmpty(loginResponseInfo.FCMECBTMarket)) {
                        // Mapping for FCMECBTMarket: "0", "1" and "2" each set both SGX flags.
                        // Other non-empty values leave both flags as they were, while an empty
                        // value clears both.
                        switch (loginResponseInfo.FCMECBTMarket) {
                            case "0"://无行情
                                Global.isStockSGXQMarket = false;
                                Global.isNeedNotifyStockSGXQMarket = false;
                                break;
                            case "1"://有行情
                                Global.isStockSGXQMarket = true;
                                Global.isNeedNotifyStockSGXQMarket = false;
                                break;
                            case "2"://仅有延时行情
                                Global.isStockSGXQMarket = false;
                                Global.isNeedNotifyStockSGXQMarket = true;
                                break;
                        }
                    } else {
                        Global.isStockSGXQMarket = false;
                        Global.isNeedNotifyStockSGXQMarket = false;
                    }
                    if (!CommonUtils.isEmpty(loginResponseInfo.frontendPort)) {
                        // isStockpasswdOverdue becomes true only when frontendPort is exactly "1",
                        // and keeps its old value when frontendPort is empty.
                        Global.isStockpasswdOverdue = loginResponseInfo.frontendPort.equals("1");
                    }
                    Global.stockAccountType = loginResponseInfo.userType;
                    stockUserMobile = loginResponseInfo.userMobile;
                    // Both flags are true only for the exact value "1". A null hasSetQA or
                    // existMac would throw here and stop the rest of this login handling.
                    stockHasSetQA = loginResponseInfo.hasSetQA.equals("1");
                    stockExistMac = loginResponseInfo.existMac.equals("1");
                    // On a first login, with no session already active, the data is not loaded
                    // yet. The question list is requested and stockIsFirstLogin is set, and
                    // loading waits for a successful SafeVerify reply. On every other successful
                    // login the maps are reset and all queries are sent.
                    if (loginResponseInfo.isFirstLogin.equals("1") && !Global.isStockLogin) {// only
                        // first
                        // login
                        stockIsFirstLogin = true;
                        sendQuestionListSearch();
                    } else {
                        initDateList();
                        loadTraderDate();
                    }
                }
            } else {
                // A failed login wipes the stored credentials, so the next reconnect (state 2)
                // does not try them again. loginOut does nothing unless a session was active.
                // TraderTag 302 carries the translated error text.
                Global.stockUserAccount = "";
                Global.stockUserPassWd = "";
                loginOut();
                String failmsg = ErrorCode4Front2.getErrorMsgByCode4Front2(context, netInfo.errorCode);
                LogUtils.e("StockTraderDataFeed Login failmsg = begin-----" + failmsg + "-----end");

                TraderTag traderTag = new TraderTag(302);
                traderTag.STOCK_TRADER_TYPE_ERROR_MSG = failmsg;
                setChanged();
                notifyObservers(traderTag);
            }

        } else if ("LOGIN002".equals(netInfo.code)) {
            // Closes the session first, then posts the EventBus notice from eventMultiport. The
            // order matters because loginOut stops the connection and clears the session maps.
            loginOut();
            eventMultiport();
        } else if ("LOGIN003".equals(netInfo.code)) {
            // 无需处理
        } else if (CommandCode.GetLoginHistoryList.equals(netInfo.code)) {
            // The same-IP list is cleared only when there is at least one row, so an empty reply
            // keeps the previous list.
            String[] infoList = infoTSplit(netInfo.infoT);
            if (!CommonUtils.isEmpty(infoList[0])) {
                Global.stockLoginSameIpList.clear();
                // Rows are read in order. Rows before the first LoginType "1" row go into
                // stockLoginSameIpList, that row supplies stockLastLoginInfo, and the rows after
                // it are skipped. For example, types 0, 0, 1, 0 add two entries and then stop.
                for (String infoT2 : infoList) {
                    LoginHistoryIpInfo historyIpInfo = new LoginHistoryIpInfo();
                    historyIpInfo.MyReadString(infoT2);
                    if (historyIpInfo.LoginType.equals("1")) {
                        Global.stockLastLoginInfo = "";
                        Global.stockLastLoginInfo = historyIpInfo.IpPort;
                        // TraderTag 323 is sent only while isStockNeedTradeTip is set; sendLogin
                        // clears that flag on a re-login.
                        if (Global.isStockNeedTradeTip) {
                            setChanged();
                            notifyObservers(new TraderTag(323));
                        }
                        break;
                    } else {
                        Global.stockLoginSameIpList.add(historyIpInfo);
                    }
                }
            }
        } else if (CommandCode.SystemNoStockHK.equals(netInfo.code)) {// 系统号返回
            // Moves a locally placed order from stockXiaDanInfoMap, keyed by the local number from
            // getLocalSystemCode, into both server-side maps under its system number. This happens
            // only the first time that system number is seen, so a repeated reply changes nothing.
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {
                if (!stockWeiTuoInfoMap.containsKey(netInfo.systemCode) && stockXiaDanInfoMap.containsKey(netInfo.localSystemCode)) {
                    OrderResponseInfo orderResponseInfo = stockXiaDanInfoMap.remove(netInfo.localSystemCode);
                    // The SystemNo reply's exchangeCode is written over the saved one. For ".US"
                    // orders sendOrder cleared the exchange before saving, so the saved entry gets
                    // its exchange here.
                    orderResponseInfo.systemNo = netInfo.systemCode;
                    orderResponseInfo.localNo = netInfo.localSystemCode;
                    orderResponseInfo.accountNo = netInfo.accountNo;
                    orderResponseInfo.exchangeCode = netInfo.exchangeCode;
                    stockWeiTuoInfoMap.put(netInfo.systemCode, orderResponseInfo);
                    stockGuaDanInfoMap.put(netInfo.systemCode, orderResponseInfo);
                }
            }
            // TraderTag 314 is sent even when errorCode is not success and nothing was moved.
            setChanged();
            notifyObservers(new TraderTag(314));
        } else if (CommandCode.OrderStockHK.equals(netInfo.code)) {
            String msg = "";
            // The server's raw state digit is translated: "8" becomes TRADE_STATUS_DAISONGCHU, "9"
            // becomes TRADE_STATUS_DAIGENGGAI, and anything else (for example "2") becomes
            // TRADE_STATUS_YIPAIDUI. The ModifyStockHK branch uses the same mapping.
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {// 成功
                OrderResponseInfo orderResponseInfo = new OrderResponseInfo();
                orderResponseInfo.MyReadString(netInfo.infoT);
                // An unknown system number adds a new entry; the same object goes into both maps,
                // so a later change made through either map shows in the other.
                if (!stockWeiTuoInfoMap.containsKey(orderResponseInfo.systemNo)) {
                    if ("8".equals(orderResponseInfo.orderState)) {// 待送出
                        orderResponseInfo.orderState = Constants.TRADE_STATUS_DAISONGCHU;
                    } else if ("9".equals(orderResponseInfo.orderState)) {// 待更改
                        orderResponseInfo.orderState = Constants.TRADE_STATUS_DAIGENGGAI;
                    } else {// 已排队
                        orderResponseInfo.orderState = Constants.TRADE_STATUS_YIPAIDUI;
                    }
                    synchronized (stockWeiTuoInfoMap) {
                        stockWeiTuoInfoMap.put(orderResponseInfo.systemNo, orderResponseInfo);
                    }
                    synchronized (stockGuaDanInfoMap) {
                        stockGuaDanInfoMap.put(orderResponseInfo.systemNo, orderResponseInfo);
                    }
                } else {
                    // A known order keeps its own filledNumber, orderNumber and filledPrice. Only
                    // descriptive fields are copied from the reply, because the fill quantities
                    // are maintained by the status reports.
                    OrderResponseInfo weituoinfo = stockWeiTuoInfoMap.get(orderResponseInfo.systemNo);
                    weituoinfo.userId = orderResponseInfo.userId;
                    weituoinfo.systemNo = orderResponseInfo.systemNo;
                    weituoinfo.localNo = orderResponseInfo.localNo;
                    weituoinfo.origOrderNo = orderResponseInfo.origOrderNo;
                    weituoinfo.orderMethod = orderResponseInfo.orderMethod;
                    weituoinfo.acceptType = orderResponseInfo.acceptType;
                    weituoinfo.exchangeCode = orderResponseInfo.exchangeCode;
                    weituoinfo.buySale = orderResponseInfo.buySale;
                    weituoinfo.orderPrice = orderResponseInfo.orderPrice;
                    weituoinfo.tradeType = orderResponseInfo.tradeType;
                    weituoinfo.priceType = orderResponseInfo.priceType;
                    weituoinfo.htsType = orderResponseInfo.htsType;
                    weituoinfo.orderDate = orderResponseInfo.orderDate;
                    weituoinfo.orderTime = orderResponseInfo.orderTime;
                    weituoinfo.errorCode = orderResponseInfo.errorCode;
                    weituoinfo.FIsRiskOrder = orderResponseInfo.FIsRiskOrder;
                    weituoinfo.cancelUserId = orderResponseInfo.cancelUserId;
                    weituoinfo.triggerPrice = orderResponseInfo.triggerPrice;
                    weituoinfo.validDate = orderResponseInfo.validDate;
                    weituoinfo.addReduce = orderResponseInfo.addReduce;
                    weituoinfo.strategyId = orderResponseInfo.strategyId;
                    weituoinfo.cancelTime = orderResponseInfo.cancelTime;
                    weituoinfo.MaxShow = orderResponseInfo.MaxShow;
                    weituoinfo.MinQty = orderResponseInfo.MinQty;

                    // 当前订单状态不是以下状态
                    if (!weituoinfo.orderState.equals(Constants.TRADE_STATUS_WANQUAN) &&
                            !weituoinfo.orderState.equals(Constants.TRADE_STATUS_BUFEN) &&
                            !weituoinfo.orderState.equals(Constants.TRADE_STATUS_YICHEDAN) &&
                            !weituoinfo.orderState.equals(Constants.TRADE_STATUS_YICHEYUDAN) &&
                            !weituoinfo.orderState.equals(Constants.TRADE_STATUS_ZIJIN_LESS) && !weituoinfo.orderState.equals(Constants.TRADE_STATUS_ZHILING_FAIL)) {
                        if ("8".equals(orderResponseInfo.orderState)) {
                            weituoinfo.orderState = Constants.TRADE_STATUS_DAISONGCHU;
                        } else if ("9".equals(orderResponseInfo.orderState)) {
                            weituoinfo.orderState = Constants.TRADE_STATUS_DAIGENGGAI;
                        } else {
                            weituoinfo.orderState = Constants.TRADE_STATUS_YIPAIDUI;
                        }
                    }
                    synchronized (stockWeiTuoInfoMap) {
                        stockWeiTuoInfoMap.put(orderResponseInfo.systemNo, weituoinfo);
                    }
                    // 委托中成交数量 小于 委托数量 _也就是说委托还没有全部成交
                    if (DataCastUtil.stringToInt(weituoinfo.filledNumber) < DataCastUtil.stringToInt(weituoinfo.orderNumber)) {
                        synchronized (stockGuaDanInfoMap) {
                            stockGuaDanInfoMap.put(orderResponseInfo.systemNo, weituoinfo);
                        }
                    }
                }
            } else {
                // The failure text also picks the state: if the translated message equals
                // TRADE_STATUS_ZIJIN_LESS, that becomes the order state, and any other error
                // becomes TRADE_STATUS_ZHILING_FAIL.
                msg = ErrorCode4Front2.getErrorMsgByCode4Front2(context, netInfo.errorCode);
                if (!stockWeiTuoInfoMap.containsKey(netInfo.systemCode)) {
                    if (stockXiaDanInfoMap.containsKey(netInfo.localSystemCode)) {
                        OrderResponseInfo weituoinfo = stockXiaDanInfoMap.get(netInfo.localSystemCode);
                        if (Constants.TRADE_STATUS_ZIJIN_LESS.equals(msg)) {
                            weituoinfo.orderState = Constants.TRADE_STATUS_ZIJIN_LESS;
                        } else {
                            weituoinfo.orderState = Constants.TRADE_STATUS_ZHILING_FAIL;
                        }
                        synchronized (stockWeiTuoInfoMap) {
                            // The failed local order leaves stockXiaDanInfoMap and is stored under
                            // the reply's systemCode, so it stays visible in the order list with
                            // its failure state.
                            stockWeiTuoInfoMap.put(netInfo.systemCode, stockXiaDanInfoMap.remove(netInfo.localSystemCode));
                        }
                    }
                } else {
                    OrderResponseInfo weituoinfo = stockWeiTuoInfoMap.get(netInfo.systemCode);
                    if (Constants.TRADE_STATUS_ZIJIN_LESS.equals(msg)) {
                        weituoinfo.orderState = Constants.TRADE_STATUS_ZIJIN_LESS;
                    } else {
                        weituoinfo.orderState = Constants.TRADE_STATUS_ZHILING_FAIL;
                    }
                }
                synchronized (stockGuaDanInfoMap) {
                    // A failed order is never left pending, whichever map held it.
                    stockGuaDanInfoMap.remove(netInfo.systemCode);
                }
                // When ErrorCode4Front2 has no text for the code, the message falls back to the
                // resource label followed by the raw code.
                if (msg.equals("")) {
                    msg = context.getString(R.string.error_code) + netInfo.errorCode;
                }
            }

            // TraderTag 303 carries an empty message on success, and the error text otherwise.
            TraderTag traderTag = new TraderTag(303);
            traderTag.STOCK_TRADER_TYPE_ERROR_MSG = msg;
            setChanged();
            notifyObservers(traderTag);
        }
        // 委托状态加载
        else if (CommandCode.StatusStockHK.equals(netInfo.code)) {
            // The order entry is updated first so updateGuadanByWeituoInfo sees the new state and
            // quantities. That call adds, updates or removes the pending entry for this system
            // number.
            updateWeituoInfoByOrderStatusInfo(netInfo);
            updateGuadanByWeituoInfo(stockWeiTuoInfoMap.get(netInfo.systemCode));
            TraderTag traderTag = new TraderTag(312);
            setChanged();
            notifyObservers(traderTag);
        } else if (CommandCode.FilledStockHK.equals(netInfo.code)) {
            // A fill changes holdings and balances, so both are marked as not loaded and market
            // data is requested again. The server's HoldStockHK and AccountStockHK pushes bring
            // the new values.
            Global.gStockChiCangInitIsOK = false;
            Global.gStockZiJinInitIsOK = false;
            Global.gStockTraderNeedReqMarket = true;

            FilledResponseInfo filledInfo = new FilledResponseInfo();
            filledInfo.MyReadString(netInfo.infoT);
            synchronized (stockChengJiaoInfoMap) {
                // Fill details are keyed by filledNo, so a repeated fill number replaces the
                // earlier detail instead of adding to it.
                stockChengJiaoInfoMap.put(filledInfo.filledNo, filledInfo);

                // The totals get their own parsed copy because updateStockChengjiaoTotalInfo may
                // overwrite filledPrice with an amount. A shared object would change the detail
                // row too.
                FilledResponseInfo filledTotalInfo = new FilledResponseInfo();
                filledTotalInfo.MyReadString(netInfo.infoT);
                updateStockChengjiaoTotalInfo(filledTotalInfo);
            }

            setChanged();
            notifyObservers(new TraderTag(306));

        } else if (CommandCode.HoldStockHK.equals(netInfo.code)) {
            HoldResponseInfoStock holdResponseInfo = new HoldResponseInfoStock();
            holdResponseInfo.MyReadString(netInfo.infoT);
            synchronized (stockChiCangInfoMap) {
                // The hold update runs under the holdings lock so the getters never see a
                // half-applied update. TraderTag 315 carries the exchange and commodity of the
                // changed holding.
                updateChicangTotalByOrderStatusInfo(holdResponseInfo);
            }
            TraderTag traderTag = new TraderTag(315);
            traderTag.TRADER_TYPE_ERROR_MSG = holdResponseInfo.FExchangeNo + holdResponseInfo.FCommodityNo;
            setChanged();
            notifyObservers(traderTag);
        } else if (CommandCode.AccountStockHK.equals(netInfo.code)) {
            AccountInfo accountInfo = new AccountInfo();

            accountInfo.MyReadString(netInfo.infoT);
            // Both the per-account update and the combined rebuild run under the account map lock,
            // so readers see them together.
            synchronized (stockZiJinInfoMap) {
                updateLastAccountByAccountInfo(accountInfo);
                updateBaseCurrenyByRate();
            }
            setChanged();
            notifyObservers(new TraderTag(316));

        } else if (CommandCode.CancelStockHK.equals(netInfo.code)) {// 撤单
            String msg = "";
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
                CancelResponseInfo cancelResponseInfo = new CancelResponseInfo();
                cancelResponseInfo.MyReadString(netInfo.infoT);
                // On success, the order and pending maps are updated from the cancel reply. On
                // failure nothing changes, and TraderTag 308 carries the error text.
                updateGuadanWeituoByCancelInfo(cancelResponseInfo);
            } else {
                msg = ErrorCode4Front2.getErrorMsgByCode4Front2(context, netInfo.errorCode);
            }
            TraderTag traderTag = new TraderTag(308);
            traderTag.STOCK_TRADER_TYPE_ERROR_MSG = msg;
            setChanged();
            notifyObservers(traderTag);
        } else if (CommandCode.ModifyStockHK.equals(netInfo.code)) {
            String msg = "";
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
                OrderResponseInfo orderResponseInfo = new OrderResponseInfo();
                orderResponseInfo.MyReadString(netInfo.infoT);
                // Fill quantity, order quantity and both prices are copied into the order entry
                // and into the pending entry. These may be one object or two: a new OrderStockHK
                // entry shares one object, while query rows are added as separate objects.
                if (stockWeiTuoInfoMap.containsKey(orderResponseInfo.systemNo)) {
                    OrderResponseInfo weituoinfo = stockWeiTuoInfoMap.get(orderResponseInfo.systemNo);
                    weituoinfo.filledNumber = orderResponseInfo.filledNumber;
                    weituoinfo.orderNumber = orderResponseInfo.orderNumber;
                    weituoinfo.orderPrice = orderResponseInfo.orderPrice;
                    weituoinfo.triggerPrice = orderResponseInfo.triggerPrice;
                    if ("8".equals(orderResponseInfo.orderState)) {
                        weituoinfo.orderState = Constants.TRADE_STATUS_DAISONGCHU;
                    } else if ("9".equals(orderResponseInfo.orderState)) {
                        weituoinfo.orderState = Constants.TRADE_STATUS_DAIGENGGAI;
                    } else {
                        weituoinfo.orderState = Constants.TRADE_STATUS_YIPAIDUI;
                    }
                }
                if (stockGuaDanInfoMap.containsKey(orderResponseInfo.systemNo)) {
                    OrderResponseInfo guaDanInfo = stockGuaDanInfoMap.get(orderResponseInfo.systemNo);
                    guaDanInfo.filledNumber = orderResponseInfo.filledNumber;
                    guaDanInfo.orderNumber = orderResponseInfo.orderNumber;
                    guaDanInfo.orderPrice = orderResponseInfo.orderPrice;
                    guaDanInfo.triggerPrice = orderResponseInfo.triggerPrice;
                    if ("8".equals(orderResponseInfo.orderState)) {
                        guaDanInfo.orderState = Constants.TRADE_STATUS_DAISONGCHU;
                    } else if ("9".equals(orderResponseInfo.orderState)) {
                        guaDanInfo.orderState = Constants.TRADE_STATUS_DAIGENGGAI;
                    } else {
                        guaDanInfo.orderState = Constants.TRADE_STATUS_YIPAIDUI;
                    }
                }
            } else {
                msg = ErrorCode4Front2.getErrorMsgByCode4Front2(context, netInfo.errorCode);
            }
            TraderTag traderTag = new TraderTag(309);
            traderTag.STOCK_TRADER_TYPE_ERROR_MSG = msg;
            setChanged();
            notifyObservers(traderTag);
        }
        // 委托查询 发送查询_事件显示
        else if (CommandCode.GetOrderListStock.equals(netInfo.code)) {
            String[] infoList = infoTSplit(netInfo.infoT);
            // Query rows are merged by systemNo into stockWeiTuoInfoMap without clearing it first;
            // refreshOrderList and initDateList do the clearing. Constants.tradeStatusByNum turns
            // the raw state into the same constants the push branches use.
            if (!CommonUtils.isEmpty(infoList[0])) {
                for (String infoT2 : infoList) {
                    OrderResponseInfo orderResponseInfo = new OrderResponseInfo();
                    orderResponseInfo.MyReadString(infoT2);
                    orderResponseInfo.orderState = Constants.tradeStatusByNum(context, orderResponseInfo.orderState);
                    stockWeiTuoInfoMap.put(orderResponseInfo.systemNo, orderResponseInfo);
                    // Only these five open states put a row into the pending map; rows in any
                    // other state go into the order map only.
                    if (Constants.TRADE_STATUS_BUFEN.equals(orderResponseInfo.orderState) ||
                            Constants.TRADE_STATUS_YIPAIDUI.equals(orderResponseInfo.orderState) ||
                            Constants.TRADE_STATUS_DAISONGCHU.equals(orderResponseInfo.orderState) ||
                            Constants.TRADE_STATUS_DAIGENGGAI.equals(orderResponseInfo.orderState) || Constants.TRADE_STATUS_DAICHEDAN.equals(orderResponseInfo.orderState)) {
                        stockGuaDanInfoMap.put(orderResponseInfo.systemNo, orderResponseInfo);
                    }
                }
            }
            setChanged();
            notifyObservers(new TraderTag(310));
        }
        // 持仓查询（互联网查询）
        else if (CommandCode.GetHoldListStock.equals(netInfo.code) && netInfo.clientNo.equals("1")) {
            String[] infoList = infoTSplit(netInfo.infoT);
            if (!CommonUtils.isEmpty(infoList[0])) {
                synchronized (stockChiCangInfoMap) {
                    // Holdings are replaced only when the reply has rows, so an empty reply leaves
                    // the old holdings in place. Each row passes through the update method, which
                    // skips rows with zero total buy and sell volume.
                    stockChiCangInfoMap.clear();
                    for (String infoT2 : infoList) {
                        HoldResponseInfoStock holdResponseInfo = new HoldResponseInfoStock();
                        holdResponseInfo.MyReadString(infoT2);
                        updateChicangTotalByOrderStatusInfo(holdResponseInfo);
                    }
                }
            }
            setChanged();
            notifyObservers(new TraderTag(315));
        }
        // 成交查询
        else if (CommandCode.GetFilledListStock.equals(netInfo.code)) {
            String[] infoList = infoTSplit(netInfo.infoT);
            if (!CommonUtils.isEmpty(infoList[0])) {
                // Every row is added to the totals map, so the totals are only correct when that
                // map was emptied before the query.
                for (String infoT2 : infoList) {
                    FilledResponseInfo filledInfo = new FilledResponseInfo();
                    filledInfo.MyReadString(infoT2);
                    stockChengJiaoInfoMap.put(filledInfo.filledNo, filledInfo);

                    FilledResponseInfo filledTotalInfo = new FilledResponseInfo();
                    filledTotalInfo.MyReadString(infoT2);
                    updateStockChengjiaoTotalInfo(filledTotalInfo);
                }
            }
            setChanged();
            notifyObservers(new TraderTag(311));
        }// 账户查询（互联网查询）
        else if (CommandCode.GetAccountListStock.equals(netInfo.code) && netInfo.clientNo.equals("1")) {
            String[] infoList = infoTSplit(netInfo.infoT);
            if (!CommonUtils.isEmpty(infoList[0])) {
                synchronized (stockZiJinInfoMap) {
                    // The account map is rebuilt from this reply and the combined summary is
                    // recalculated. An empty reply keeps both as they were.
                    stockZiJinInfoMap.clear();
                    for (String infoT2 : infoList) {
                        AccountResponseInfo accountResponseInfo = new AccountResponseInfo();
                        accountResponseInfo.MyReadString(infoT2);
                        stockZiJinInfoMap.put(accountResponseInfo.accountNo, accountResponseInfo);
                    }
                    updateBaseCurrenyByRate();
                }
            }
            setChanged();
            notifyObservers(new TraderTag(316));
            // This runs once per (re)connect, on the first account list after isStockConnrcted was
            // reset. A normal login enters the session and sends 301. A re-login (sendLogin
            // cleared isStockNeedTradeTip) sends 325 instead.
            if (!isStockConnrcted) {
                isStockConnrcted = true;
                if (Global.isStockNeedTradeTip) {
                    Global.isStockLogin = true;
                    setChanged();
                    notifyObservers(new TraderTag(301));// 登陆初始化信息完毕，发送消息，进入交易页面
                } else {
                    setChanged();
                    notifyObservers(new TraderTag(325));// 重连时第一次请求初始化信息完毕，发送消息，取消加载动画
                }
            }
        }// 修改密码
        else if ("MODIFYPW".equals(netInfo.code)) {
            ModifyClientPWS modifyClientPWS = new ModifyClientPWS();
            modifyClientPWS.MyReadString(netInfo.infoT);
            TraderTag traderTag = new TraderTag(322);
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {// 返回结果成功
                // Global.stockUserPassWd takes the new password, so the automatic login after a
                // reconnect uses it. On success the tag carries the raw success code, not a
                // message.
                Global.stockUserPassWd = modifyClientPWS.newPws;
                traderTag.STOCK_TRADER_TYPE_ERROR_MSG = netInfo.errorCode;
            } else {
                // This branch uses ErrorCode, not ErrorCode4Front2 as the other branches do, to
                // translate the code.
                traderTag.STOCK_TRADER_TYPE_ERROR_MSG = ErrorCode.getErrorMsgByCode(context, netInfo.errorCode);
            }
            setChanged();
            notifyObservers(traderTag);
        } else if (CommandCode.GetVerifyQuestionList.equals(netInfo.code)) {
            TraderTag tag;
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {// 返回结果成功
                // The list is rebuilt in place, so a reference from getQuestionList stays current.
                if (stockQuestionList == null) {
                    stockQuestionList = new ArrayList<>();
                } else {
                    stockQuestionList.clear();
                }
                String[] infoList = infoTSplit(netInfo.infoT);
                if (!CommonUtils.isEmpty(infoList[0])) {
                    for (String infoT2 : infoList) {
                        QuestionInfo questionInfo = new QuestionInfo();
                        questionInfo.MyReadString(infoT2);
                        stockQuestionList.add(questionInfo);
                    }
                }
                // The tag depends on the login path. During a first login the result goes out as
                // 329, or 300 on failure. Otherwise it goes out as 333, with the success code or
                // the error text in its own field.
                if (stockIsFirstLogin) {
                    tag = new TraderTag(329);
                } else {
                    tag = new TraderTag(333);
                    tag.STOCK_TRADER_SOCKET_ONLY_GET_QUESTION_ERROR_MSG = ErrorCode.SUCCESS;
                }
            } else {
                String failmsg = ErrorCode4Front2.getErrorMsgByCode4Front2(context, netInfo.errorCode);
                if (stockIsFirstLogin) {
                    tag = new TraderTag(300);
                    tag.STOCK_TRADER_TYPE_ERROR_MSG = failmsg;
                } else {
                    tag = new TraderTag(333);
                    tag.STOCK_TRADER_SOCKET_ONLY_GET_QUESTION_ERROR_MSG = failmsg;
                }
            }
            setChanged();
            notifyObservers(tag);
        } else if (CommandCode.ReqVerifyCode.equals(netInfo.code)) {
            // Only reports the outcome. TraderTag 330 carries the success code or the translated
            // error text.
            TraderTag traderTag = new TraderTag(330);
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {// 返回结果成功
                traderTag.STOCK_TRADER_SOCKET_REQVERIFYCODE_ERROR_MSG = ErrorCode.SUCCESS;
            } else {
                traderTag.STOCK_TRADER_SOCKET_REQVERIFYCODE_ERROR_MSG = ErrorCode4Front2.getErrorMsgByCode4Front2(context, netInfo.errorCode);
            }
            setChanged();
            notifyObservers(traderTag);
        } else if (CommandCode.SafeVerify.equals(netInfo.code)) {
            TraderTag traderTag = new TraderTag(331);
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {// 返回结果成功
                traderTag.STOCK_TRADER_SOCKET_SAFEVERIFY_ERROR_MSG = ErrorCode.SUCCESS;
                String[] infoList = infoTSplit(netInfo.infoT);
                // A successful reply whose first row has at least 10 '@'-separated fields
                // completes a first login. For example, "a@b@c" has 3 fields and only produces
                // TraderTag 331.
                if (infoList.length > 0 && !infoList[0].equals("")) {
                    String[] data = infoList[0].split("@");
                    if (data.length < 10) {
                        setChanged();
                        notifyObservers(traderTag);
                    } else {
                        // succcess
                        if (!Global.isStockLogin) {// 重新登陆状态下时不需要再次请求
                            initDateList();
                            loadTraderDate();
                            isStockConnrcted = true;
                            Global.isStockLogin = true;
                            TraderTag tag1 = new TraderTag(301);
                            setChanged();
                            notifyObservers(tag1);// 登陆初始化信息完毕，发送消息，进入交易页面
                        }
                    }
                } else {
                    setChanged();
                    notifyObservers(traderTag);
                }
            } else {// error msg
                traderTag.STOCK_TRADER_SOCKET_SAFEVERIFY_ERROR_MSG = ErrorCode4Front2.getErrorMsgByCode4Front2(context, netInfo.errorCode);
                setChanged();
                notifyObservers(traderTag);
            }
        } else if (CommandCode.SetVerifyQA.equals(netInfo.code)) {
            // Only reports the outcome; stockHasSetQA is not changed here, see setHasSetQA.
            TraderTag traderTag = new TraderTag(332);
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {// 返回结果成功
                traderTag.STOCK_TRADER_SOCKET_SETVERIFYQA_ERROR_MSG = ErrorCode.SUCCESS;
            } else {
                traderTag.STOCK_TRADER_SOCKET_SETVERIFYQA_ERROR_MSG = ErrorCode4Front2.getErrorMsgByCode4Front2(context, netInfo.errorCode);
            }
            setChanged();
            notifyObservers(traderTag);
        } else {// failure
            // Replies that succeed and have no branch of their own are dropped without notice.
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {// 成功
                return;
            }
            String failmsg = ErrorCode4Front2.getErrorMsgByCode4Front2(context, netInfo.errorCode);
            LogUtils.e("StockTraderDataFeed traderInfoHandler failMsg = " + failmsg);
            TraderTag traderTag = new TraderTag(300);
            traderTag.STOCK_TRADER_TYPE_ERROR_MSG = failmsg;
            setChanged();
            notifyObservers(traderTag);
        }

    }

    /**
     * Marks Global.isOtherLogin and posts a BaseEvent on the default EventBus. The event carries
     * this class's name as sender and "10" as its object.
     */
    public void eventMultiport() {
        Global.isOtherLogin = true;
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setSendName(getClass().getName());
        baseEvent.setObject("10");
        EventBus.getDefault().post(baseEvent);
    }

    /**
     * 根据汇率计算基币账户数据
     */
    private void updateBaseCurrenyByRate() {
        // An empty account map leaves the previous summary unchanged. That summary is null after
        // initDateList.
        if (stockZiJinInfoMap.size() == 0) {
            return;
        }
        try {
            // A new object is built on each call, and each field is the sum over all accounts of
            // that field multiplied by the account's currencyRate. Example: todayCanUse 1000 at
            // rate 1 plus todayCanUse 100 at rate 7.8 gives 1780.
            stockJiBiInfo = new AccountResponseInfo();
            stockJiBiInfo.accountNo = "基币";
            stockJiBiInfo.currencyName = "基币";
            for (Map.Entry<String, AccountResponseInfo> entry : stockZiJinInfoMap.entrySet()) {
                AccountResponseInfo info = entry.getValue();
                // A missing or empty rate counts as 0, so that account adds nothing to any field.
                double rate = Double.parseDouble(CommonUtils.isEmpty(info.currencyRate) ? "0" : info.currencyRate);
                // The account whose rate is exactly 1 gives its currency number to the summary's
                // currencyNo label. If no account has rate 1, currencyNo is not set.
                if (rate == 1) {
                    stockJiBiInfo.currencyNo = "基币-" + info.currencyNo;
                }
                stockJiBiInfo.todayCanUse += ArithDecimal.mul(info.todayCanUse, rate);
                stockJiBiInfo.margin += ArithDecimal.mul(info.margin, rate);
                stockJiBiInfo.floatingProfit += ArithDecimal.mul(info.floatingProfit, rate);
                stockJiBiInfo.inMoney += ArithDecimal.mul(info.inMoney, rate);
                stockJiBiInfo.outMoney += ArithDecimal.mul(info.outMoney, rate);
                stockJiBiInfo.riskRate += ArithDecimal.mul(info.riskRate, rate);
                stockJiBiInfo.keepDeposit += ArithDecimal.mul(info.keepDeposit, rate);
                stockJiBiInfo.oldCanUse += ArithDecimal.mul(info.oldCanUse, rate);
                stockJiBiInfo.oldBalance += ArithDecimal.mul(info.oldBalance, rate);
                stockJiBiInfo.oldAmount += ArithDecimal.mul(info.oldAmount, rate);
                stockJiBiInfo.todayAmount += ArithDecimal.mul(info.todayAmount, rate);
                stockJiBiInfo.freezenMoney += ArithDecimal.mul(info.freezenMoney, rate);
                stockJiBiInfo.profitRate += ArithDecimal.mul(info.profitRate, rate);

                stockJiBiInfo.unexpiredProfit += ArithDecimal.mul(info.unexpiredProfit, rate);
                stockJiBiInfo.unaccountProfit += ArithDecimal.mul(info.unaccountProfit, rate);
                stockJiBiInfo.royalty += ArithDecimal.mul(info.royalty, rate);
                stockJiBiInfo.netProfit += ArithDecimal.mul(info.netProfit, rate);
                stockJiBiInfo.balance += ArithDecimal.mul(info.balance, rate);
                stockJiBiInfo.T1 += ArithDecimal.mul(info.T1, rate);
                stockJiBiInfo.T2 += ArithDecimal.mul(info.T2, rate);
                stockJiBiInfo.T3 += ArithDecimal.mul(info.T3, rate);
                stockJiBiInfo.SellInterest += ArithDecimal.mul(info.SellInterest, rate);
                stockJiBiInfo.FAccruedDrInt += ArithDecimal.mul(info.FAccruedDrInt, rate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据撤单回报更新委托和挂单
     */
    private void updateGuadanWeituoByCancelInfo(CancelResponseInfo cancelResponseInfo) {
        // For a known order, the new state depends on how much was filled. With nothing filled, or
        // filled at least equal to ordered, it becomes TRADE_STATUS_YICHEDAN. A partial fill gives
        // TRADE_STATUS_YICHEYUDAN. For example, 200 filled of 500 gives YICHEYUDAN, and 0 of 500
        // gives YICHEDAN.
        if (stockWeiTuoInfoMap.containsKey(cancelResponseInfo.systemNo)) {

            OrderResponseInfo weituo = stockWeiTuoInfoMap.get(cancelResponseInfo.systemNo);
            int filled = CommonUtils.isEmpty(weituo.filledNumber) ? 0 : Integer.parseInt(weituo.filledNumber);
            int ordered = CommonUtils.isEmpty(weituo.orderNumber) ? 0 : Integer.parseInt(weituo.orderNumber);
            if (filled == 0 || filled >= ordered) {
                weituo.orderState = Constants.TRADE_STATUS_YICHEDAN;
            } else {
                weituo.orderState = Constants.TRADE_STATUS_YICHEYUDAN;
            }
            // Error code "A" overrides that state with TRADE_STATUS_DAICHEDAN. The pending entry
            // is then kept with that state, while any other code removes the entry.
            if ("A".equals(cancelResponseInfo.errorCode)) {
                weituo.orderState = Constants.TRADE_STATUS_DAICHEDAN;
            }
        }

        if (stockGuaDanInfoMap.containsKey(cancelResponseInfo.systemNo)) {
            OrderResponseInfo guadan = stockGuaDanInfoMap.get(cancelResponseInfo.systemNo);
            if ("A".equals(cancelResponseInfo.errorCode)) {
                guadan.orderState = Constants.TRADE_STATUS_DAICHEDAN;
            } else {
                stockGuaDanInfoMap.remove(cancelResponseInfo.systemNo);
            }

        }
    }

    /**
     * 根据委托状态回报更新委托数据
     */
    private void updateWeituoInfoByOrderStatusInfo(NetInfo netInfo) {
        OrderStatusInfo orderStatusInfo = new OrderStatusInfo();
        orderStatusInfo.MyReadString(netInfo.infoT);
        // A known order takes fill data from the status report only if its orderNo is still empty.
        // Its statusSeq is then set to the report's, so the sequence check below lets this report
        // through.
        OrderResponseInfo weituoinfo = stockWeiTuoInfoMap.get(netInfo.systemCode);
        if (weituoinfo != null) {
            // 之前查询保存的数据为空时，用状态回报更新
            if (CommonUtils.isEmpty(weituoinfo.orderNo)) {
                weituoinfo.orderNo = orderStatusInfo.orderNo;
                weituoinfo.filledNumber = orderStatusInfo.filledNumber;
                weituoinfo.filledPrice = orderStatusInfo.filledAdvPrice;
                weituoinfo.statusSeq = orderStatusInfo.status;
            }
        } else {
            // An unknown system number gets a new entry built from the report. It is put only into
            // stockWeiTuoInfoMap here; the caller then decides whether it is also pending.
            weituoinfo = new OrderResponseInfo();
            weituoinfo.code = orderStatusInfo.contractNo;

            weituoinfo.orderNo = orderStatusInfo.orderNo;
            weituoinfo.orderNumber = orderStatusInfo.orderNumber;
            weituoinfo.filledNumber = orderStatusInfo.filledNumber;
            weituoinfo.filledPrice = orderStatusInfo.filledAdvPrice;
            weituoinfo.statusSeq = orderStatusInfo.status;
            weituoinfo.accountNo = orderStatusInfo.accountNo;
            weituoinfo.exchangeCode = orderStatusInfo.exchangeNo;
            stockWeiTuoInfoMap.put(netInfo.systemCode, weituoinfo);
        }

        int wt_orderNumber = Integer.parseInt(CommonUtils.isEmpty(weituoinfo.orderNumber) ? "0" : weituoinfo.orderNumber);
        int zl_orderNumber = Integer.parseInt(CommonUtils.isEmpty(orderStatusInfo.orderNumber) ? "0" : orderStatusInfo.orderNumber);

        int wt_filledNumber = Integer.parseInt(CommonUtils.isEmpty(weituoinfo.filledNumber) ? "0" : weituoinfo.filledNumber);
        int zl_filledNumber = Integer.parseInt(CommonUtils.isEmpty(orderStatusInfo.filledNumber) ? "0" : orderStatusInfo.filledNumber);

        // A stored order quantity of 0 is filled in from the report, so the full-fill comparisons
        // below have a real quantity to compare with.
        if (wt_orderNumber == 0 && zl_orderNumber != 0) {
            weituoinfo.orderNumber = orderStatusInfo.orderNumber;
        }

        // 当前委托成交量比服务器返回的成交量大 不应该
        if (wt_filledNumber > zl_filledNumber) {
            return;
        }

        // 返回状态序号有效时，当前委托的状态序号无效或大于返回状态序号，则不更新
        if (orderStatusInfo.status != -1
                && (weituoinfo.statusSeq == -1 || weituoinfo.statusSeq > orderStatusInfo.status)) {
            return;
        }

        weituoinfo.statusSeq = orderStatusInfo.status;
        // The fill quantity did not change, so only a cancel or a full fill can change the state.
        // For example, 0 filled plus a cancel gives YICHEDAN, 300 of 300 gives WANQUAN, and 100 of
        // 300 plus a cancel gives YICHEYUDAN.
        if (wt_filledNumber == zl_filledNumber) {// 成交数量未发生改变
            if (zl_filledNumber == 0) {// 新下单
                if ("1".equals(orderStatusInfo.isCanceled)) {
                    weituoinfo.orderState = Constants.TRADE_STATUS_YICHEDAN;
                }
            } else if (wt_filledNumber == wt_orderNumber) {
                weituoinfo.orderState = Constants.TRADE_STATUS_WANQUAN;
            } else {
                if ("1".equals(orderStatusInfo.isCanceled)) {
                    weituoinfo.orderState = Constants.TRADE_STATUS_YICHEYUDAN;
                }

            }
        } else {
            // New fills arrived: price and quantity are taken from the report, and wt_filledNumber
            // is re-read so the checks below use the new count.
            weituoinfo.filledPrice = orderStatusInfo.filledAdvPrice;
            weituoinfo.filledNumber = orderStatusInfo.filledNumber;
            wt_filledNumber = Integer.parseInt(CommonUtils.isEmpty(weituoinfo.filledNumber) ? "0" : weituoinfo.filledNumber);
            // 当前订单已撤余单
            if (weituoinfo.orderState.equals(Constants.TRADE_STATUS_YICHEYUDAN)) {
                if (wt_filledNumber == wt_orderNumber) {
                    weituoinfo.orderState = Constants.TRADE_STATUS_WANQUAN;
                }
                // 当前订单已撤单
            } else if (weituoinfo.orderState.equals(Constants.TRADE_STATUS_YICHEDAN)) {
                // 全部成交
                if (wt_filledNumber == wt_orderNumber) {
                    weituoinfo.orderState = Constants.TRADE_STATUS_WANQUAN;
                }
                // 已撤余单
                else if (zl_filledNumber > 0) {
                    weituoinfo.orderState = Constants.TRADE_STATUS_YICHEYUDAN;
                }
                // 其他
            } else {
                // Open order with new fills. Example with 1000 ordered: report 1000 gives WANQUAN;
                // report 600 with isCanceled "1" gives YICHEYUDAN; report 600 without a cancel
                // gives TRADE_STATUS_BUFEN.
                if (orderStatusInfo.isCanceled.equals("1")) {
                    // 全部成交
                    if (wt_filledNumber == wt_orderNumber) {
                        weituoinfo.orderState = Constants.TRADE_STATUS_WANQUAN;
                    }
                    // 已撤余单
                    else if (zl_filledNumber > 0) {
                        weituoinfo.orderState = Constants.TRADE_STATUS_YICHEYUDAN;
                    }
                    // 已撤单
                    else {
                        weituoinfo.orderState = Constants.TRADE_STATUS_YICHEDAN;
                    }
                } else if (wt_filledNumber == wt_orderNumber) {
                    weituoinfo.orderState = Constants.TRADE_STATUS_WANQUAN;
                } else {
                    weituoinfo.orderState = Constants.TRADE_STATUS_BUFEN;
                }
            }
        }
    }

    private void updateGuadanByWeituoInfo(OrderResponseInfo info) {
        // Keeps the pending map in step with one order entry. The entry stays pending only while
        // its state is not one of the five closed states and its order quantity is above its fill
        // quantity.
        if (info == null || CommonUtils.isEmpty(info.systemNo)) {
            return;
        }
        OrderResponseInfo guadan = stockGuaDanInfoMap.get(info.systemNo);
        if (guadan == null) {
            // 委托状态不为全成、已撤单、已撤余单、指令失败、资金不足
            // 并且委托量大于成交量
            if (!info.orderState.equals(Constants.TRADE_STATUS_WANQUAN) &&
                    !info.orderState.equals(Constants.TRADE_STATUS_YICHEDAN) &&
                    !info.orderState.equals(Constants.TRADE_STATUS_YICHEYUDAN) &&
                    !info.orderState.equals(Constants.TRADE_STATUS_ZHILING_FAIL) &&
                    !info.orderState.equals(Constants.TRADE_STATUS_ZIJIN_LESS)) {
                // Integer.parseInt needs both quantities to be numeric. An exception here goes up
                // to run(), which logs it, and TraderTag 312 for the message is not sent.
                if (Integer.parseInt(info.orderNumber) > Integer.parseInt(info.filledNumber)) {
                    stockGuaDanInfoMap.put(info.systemNo, info);
                }
            }
        } else {
            // 委托状态不为全成、已撤单、已撤余单、指令失败、资金不足
            // 并且委托量大于成交量
            if (!info.orderState.equals(Constants.TRADE_STATUS_WANQUAN) &&
                    !info.orderState.equals(Constants.TRADE_STATUS_YICHEDAN) &&
                    !info.orderState.equals(Constants.TRADE_STATUS_YICHEYUDAN) &&
                    !info.orderState.equals(Constants.TRADE_STATUS_ZHILING_FAIL) &&
                    !info.orderState.equals(Constants.TRADE_STATUS_ZIJIN_LESS) &&
                    Integer.parseInt(info.orderNumber) > Integer.parseInt(info.filledNumber)) {
                // An existing pending entry gets only state, fill price, fill quantity and trigger
                // price. When the order closes or is fully filled, the entry is removed instead.
                guadan.orderState = info.orderState;
                guadan.filledPrice = info.filledPrice;
                guadan.filledNumber = info.filledNumber;
                guadan.triggerPrice = info.triggerPrice;
            } else {
                stockGuaDanInfoMap.remove(info.systemNo);
            }
        }
    }

    /**
     * 更新持仓列表
     */
    private void updateChicangTotalByOrderStatusInfo(
            HoldResponseInfoStock orderStatusInfo) {
        try {
            // Holdings are keyed by FCommodityNo alone, so the same commodity number on two
            // exchanges shares one entry.
            HoldResponseInfoStock chicangInfo = stockChiCangInfoMap.get(orderStatusInfo.FCommodityNo);
            if (chicangInfo != null) {
                //持仓信息更新，如果服务器的最新状态比本地保存的还要旧，则不能更新
                if (chicangInfo.FStatus > orderStatusInfo.FStatus) {
                    return;
                }

                chicangInfo.FStatus = orderStatusInfo.FStatus;

                // 成交持仓
                int tbuy = CommonUtils.isEmpty(orderStatusInfo.FTotalBuyVol.trim()) ? 0 : Integer
                        .parseInt(orderStatusInfo.FTotalBuyVol.trim());
                int tsell = CommonUtils.isEmpty(orderStatusInfo.FTotalSellVol.trim()) ? 0 : Integer
                        .parseInt(orderStatusInfo.FTotalSellVol.trim());

                // 平仓也需要更新
                if (tbuy == 0 && tsell == 0) {
                    stockChiCangInfoMap.remove(orderStatusInfo.FCommodityNo);
                } else {
                    chicangInfo.FCanTradeVol = orderStatusInfo.FCanTradeVol;
                    chicangInfo.FClientNo = orderStatusInfo.FClientNo;
                    chicangInfo.FCommodityNo = orderStatusInfo.FCommodityNo;
                    chicangInfo.FDirect = orderStatusInfo.FDirect;
                    chicangInfo.FExchangeNo = orderStatusInfo.FExchangeNo;
                    chicangInfo.FFlatProfit = orderStatusInfo.FFlatProfit;
                    chicangInfo.FFrozenVol = orderStatusInfo.FFrozenVol;
                    chicangInfo.FHkexT1 = orderStatusInfo.FHkexT1;
                    chicangInfo.FHkexT2 = orderStatusInfo.FHkexT2;
                    chicangInfo.FHoldPrice = orderStatusInfo.FHoldPrice;
                    chicangInfo.FOpenDate = orderStatusInfo.FOpenDate;
                    chicangInfo.FTodayBuyVol = orderStatusInfo.FTodayBuyVol;
                    chicangInfo.FTotalBuyMoney = orderStatusInfo.FTotalBuyMoney;
                    chicangInfo.FTotalBuyVol = orderStatusInfo.FTotalBuyVol;
                    chicangInfo.FTotalSellMoney = orderStatusInfo.FTotalSellMoney;
                    chicangInfo.FTotalSellVol = orderStatusInfo.FTotalSellVol;
                    chicangInfo.FHkexT3 = orderStatusInfo.FHkexT3;
                    chicangInfo.FUnsettleVol = orderStatusInfo.FUnsettleVol;
                    chicangInfo.FSettledVol = orderStatusInfo.FSettledVol;
                    chicangInfo.FHoldVol = orderStatusInfo.FHoldVol;
                    chicangInfo.FTodaySaleVol = orderStatusInfo.FTodaySaleVol;
                    chicangInfo.FSellFrozenMoney = orderStatusInfo.FSellFrozenMoney;
                    chicangInfo.FOpenPrice = orderStatusInfo.FOpenPrice;
                }
            } else {
                int tbuy = CommonUtils.isEmpty(orderStatusInfo.FTotalBuyVol.trim()) ? 0 : Integer
                        .parseInt(orderStatusInfo.FTotalBuyVol.trim());
                int tsell = CommonUtils.isEmpty(orderStatusInfo.FTotalSellVol.trim()) ? 0 : Integer
                        .parseInt(orderStatusInfo.FTotalSellVol.trim());
                // A closed position that is not stored yet is not added.
                if (tbuy == 0 && tsell == 0) {
                    return;
                }
                chicangInfo = new HoldResponseInfoStock();
                chicangInfo.FCanTradeVol = orderStatusInfo.FCanTradeVol;
                chicangInfo.FClientNo = orderStatusInfo.FClientNo;
                chicangInfo.FCommodityNo = orderStatusInfo.FCommodityNo;
                chicangInfo.FDirect = orderStatusInfo.FDirect;
                chicangInfo.FExchangeNo = orderStatusInfo.FExchangeNo;
                chicangInfo.FFlatProfit = orderStatusInfo.FFlatProfit;
                chicangInfo.FFrozenVol = orderStatusInfo.FFrozenVol;
                chicangInfo.FHkexT1 = orderStatusInfo.FHkexT1;
                chicangInfo.FHkexT2 = orderStatusInfo.FHkexT2;
                chicangInfo.FHoldPrice = orderStatusInfo.FHoldPrice;
                chicangInfo.FOpenDate = orderStatusInfo.FOpenDate;
                chicangInfo.FTodayBuyVol = orderStatusInfo.FTodayBuyVol;
                chicangInfo.FTotalBuyMoney = orderStatusInfo.FTotalBuyMoney;
                chicangInfo.FTotalBuyVol = orderStatusInfo.FTotalBuyVol;
                chicangInfo.FTotalSellMoney = orderStatusInfo.FTotalSellMoney;
                chicangInfo.FTotalSellVol = orderStatusInfo.FTotalSellVol;
                chicangInfo.FHkexT3 = orderStatusInfo.FHkexT3;
                chicangInfo.FUnsettleVol = orderStatusInfo.FUnsettleVol;
                chicangInfo.FSettledVol = orderStatusInfo.FSettledVol;
                chicangInfo.FHoldVol = orderStatusInfo.FHoldVol;
                chicangInfo.FTodaySaleVol = orderStatusInfo.FTodaySaleVol;
                chicangInfo.FSellFrozenMoney = orderStatusInfo.FSellFrozenMoney;
                chicangInfo.FOpenPrice = orderStatusInfo.FOpenPrice;
                chicangInfo.FStatus = orderStatusInfo.FStatus;
                stockChiCangInfoMap.put(orderStatusInfo.FCommodityNo, chicangInfo);
            }

        } catch (Exception e) {
            // Exceptions are caught here, including a number parse failure or a null volume field
            // in trim(). The map then keeps whatever was applied before the failure.
            e.printStackTrace();
        }
    }

    /**
     * 根据服务器返回的账户信息更新保存的数据
     */
    private void updateLastAccountByAccountInfo(AccountInfo orderStatusInfo) {
        try {
            // Only accounts already in the map are updated. A push for an unknown accountNo is
            // ignored until the next account list adds that account.
            AccountResponseInfo accountInfo = stockZiJinInfoMap.get(orderStatusInfo.accountNo);
            if (accountInfo != null) {
                // 账户信息更新，如果服务器的最新状态比本地保存的还要旧，则不能更新
                if (orderStatusInfo.status == 0) {
                    return;
                }
                if (orderStatusInfo.status > accountInfo.status) {
                    accountInfo.status = orderStatusInfo.status;
                } else {
                    return;
                }

                // Each server field is read as a double, and an empty value becomes 0. The names
                // differ in places, for example deposit feeds margin and expiredProfit feeds
                // floatingProfit.
                accountInfo.freezenMoney = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.frozenDeposit.trim()) ? "0" : orderStatusInfo.frozenDeposit);
                accountInfo.inMoney = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.inMoney.trim()) ? "0"
                        : orderStatusInfo.inMoney);
                accountInfo.outMoney = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.outMoney.trim()) ? "0"
                        : orderStatusInfo.outMoney);
                accountInfo.commission = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.fee.trim()) ? "0" : orderStatusInfo.fee);
                accountInfo.floatingProfit = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.expiredProfit.trim()) ? "0"
                        : orderStatusInfo.expiredProfit);
                accountInfo.margin = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.deposit.trim()) ? "0" : orderStatusInfo.deposit);
                accountInfo.todayAmount = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.money.trim()) ? "0" : orderStatusInfo.money);
                // 维持保证金
                accountInfo.keepDeposit = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.keepDeposit.trim()) ? "0"
                        : orderStatusInfo.keepDeposit);
                // 浮动盈亏
                accountInfo.unaccountProfit = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.unaccountProfit.trim()) ? "0"
                        : orderStatusInfo.unaccountProfit);
                // 平仓盈亏
                accountInfo.unexpiredProfit = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.unexpiredProfit.trim()) ? "0"
                        : orderStatusInfo.unexpiredProfit);
                accountInfo.royalty = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.royalty.trim()) ? "0" : orderStatusInfo.royalty);
                accountInfo.todayCanUse = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.available.trim()) ? "0" : orderStatusInfo.available);

                accountInfo.BorrowValue = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.BorrowValue.trim()) ? "0" : orderStatusInfo.BorrowValue);
                accountInfo.MarginLimit = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.MarginLimit.trim()) ? "0" : orderStatusInfo.MarginLimit);

                accountInfo.todayBalance = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.todayTotal.trim()) ? "0"
                        : orderStatusInfo.todayTotal);
                accountInfo.T1 = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.T1.trim()) ? "0" : orderStatusInfo.T1);
                accountInfo.T2 = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.T2.trim()) ? "0" : orderStatusInfo.T2);
                accountInfo.tradeLimit = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.tradeLimit.trim()) ? "0"
                        : orderStatusInfo.tradeLimit);
                accountInfo.SellFreezenMoney = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.SellFreezenMoney.trim()) ? "0"
                        : orderStatusInfo.SellFreezenMoney);
                accountInfo.FCanCashOut = Double.parseDouble(CommonUtils.isEmpty(orderStatusInfo.canCashOut.trim()) ? "0"
                        : orderStatusInfo.canCashOut);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loginOut() {
        // Returns at once if no session is active, so the login-failure branch and LOGIN002 do
        // nothing without one.
        if (!Global.isStockLogin) {
            return;
        }
        // stop() runs while Global.isStockLogin is still true, so sendStockLoginOut still sends
        // UNLOGIN1 before the client is closed.
        stop();
        Global.isStockLogin = false;
        Global.isStockHKMarket = false;
        Global.isStockUSMarket = false;
        Global.isStockKRXMarket = false;
        Global.isNeedNotifyStockHKEXMarket = false;
        Global.isStockSGXQMarket = false;
        Global.isNeedNotifyStockSGXQMarket = false;
        Global.stockUserPassWd = "";
        Global.isShowMingXi_Stock = false;
        // The login map, Global.gStockChiCangList and the session maps are emptied. The question
        // list and the upper tick cache are kept.
        Global.gStockChiCangList.clear();
        if (stockLoginInfoMap == null) {
            stockLoginInfoMap = new HashMap<>();
        } else {
            stockLoginInfoMap.clear();
        }

        initDateList();

        // The session end is announced on two channels: an EventBus TradeQuitLogin(1) for
        // subscribers and TraderTag 317 for Observers.
        EventBus.getDefault().post(new EventBusUtil.TradeQuitLogin(1));

        TraderTag traderTag = new TraderTag(317);
        setChanged();
        notifyObservers(traderTag);
    }

    /**
     * Sends a message to the trading server.
     *
     * @param msg
     */
    @Deprecated
    public void sendMsg(String msg) {
        // Sends the text as-is, with no NetInfo envelope and no logging, and does nothing when no
        // client exists.
        if (stockTradeClient != null)
            stockTradeClient.sendAsciiMsg(msg);
    }

    private void sendStockLoginOut() {
        // Without an active session nothing is sent. The request carries the account in clientNo.
        if (!Global.isStockLogin) {
            return;
        }
        NetInfo netInfo = new NetInfo();
        netInfo.code = "UNLOGIN1";
        netInfo.clientNo = Global.stockUserAccount;
        netInfo.todayCanUse = "1";
        if (stockTradeClient != null)
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Sends a New Order message to the trading Server.
     *
     * @param orderInfo The New Order message.
     */
    public void sendOrder(OrderInfo orderInfo) {
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.OrderStockHK;
        // The local number ties this order to the later SystemNoStockHK reply, which moves the
        // saved copy from stockXiaDanInfoMap into the server-side maps.
        netInfo.localSystemCode = getLocalSystemCode();
        netInfo.clientNo = orderInfo.userId;
        netInfo.accountNo = orderInfo.accountNo;
        netInfo.exchangeCode = orderInfo.exchangeCode;
        // For codes ending in ".US", the envelope's exchange becomes "NASD" and the order's
        // exchangeCode is emptied before MyToString. So the payload carries no exchange, and the
        // saved copy carries none until the SystemNo reply.
        if (orderInfo.code.endsWith(".US")) {
            netInfo.exchangeCode = "NASD";
            orderInfo.exchangeCode = "";
        }
        netInfo.todayCanUse = "1";
        netInfo.infoT = orderInfo.MyToString();
        // The local copy is saved before sending, so it is already in the map if the reply comes
        // back quickly.
        saveOrderInfo(orderInfo, netInfo.localSystemCode);
        if (stockTradeClient != null)
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Sends a Modify Order message to the trading Server.
     *
     * @param modifyInfo The Modify Order message.
     */
    public void sendModify(ModifyInfo modifyInfo, String sequNo, String orderNo) {
        // The caller supplies sequNo and orderNo, which become the envelope's local and system
        // numbers. No local copy is saved; the ModifyStockHK reply updates the existing entries.
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.ModifyStockHK;
        netInfo.accountNo = modifyInfo.accountNo;
        netInfo.exchangeCode = modifyInfo.exchangeCode;
        // Same ".US" rule as in sendOrder: the envelope gets "NASD", and the payload's exchange is
        // emptied before it is serialised.
        if (modifyInfo.code.endsWith(".US")) {
            netInfo.exchangeCode = "NASD";
            modifyInfo.exchangeCode = "";
        }
        netInfo.clientNo = modifyInfo.userId;
        netInfo.localSystemCode = sequNo;
        netInfo.systemCode = orderNo;
        netInfo.todayCanUse = "1";
        netInfo.infoT = modifyInfo.MyToString();
        if (stockTradeClient != null)
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg:" + netInfo.MyToString());
        }
    }

    /**
     * Sends a Cancel Order message to the trading Server.
     *
     * @param cancelInfo
     */
    public void sendCancel(CancelInfo cancelInfo) {
        // The system number goes into the envelope so the CancelStockHK reply can be matched to
        // the order by systemNo.
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.CancelStockHK;
        netInfo.accountNo = cancelInfo.accountNo;
        netInfo.systemCode = cancelInfo.systemNo;
        netInfo.exchangeCode = cancelInfo.exchangeCode;
        if (cancelInfo.code.endsWith(".US")) {
            netInfo.exchangeCode = "NASD";
            cancelInfo.exchangeCode = "";
        }
        netInfo.clientNo = cancelInfo.userId;
        netInfo.todayCanUse = "1";
        netInfo.infoT = cancelInfo.MyToString();
        if (stockTradeClient != null)
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Send Cash Detail Search Message
     */
    private void sendAccountSearch(String user) {
        // clientNo "1" is what the GetAccountListStock branch requires before it handles the
        // reply.
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.GetAccountListStock;
        netInfo.accountNo = user;
        netInfo.clientNo = "1";
        netInfo.todayCanUse = "1";
        if (stockTradeClient != null)
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Sends message to request a list of the user's positions.
     *
     * @param user User Name.
     */
    private void sendHoldDetailSearch(String user) {
        // clientNo "1" is likewise what the GetHoldListStock branch requires before it handles the
        // reply.
        OpenSearchInfo holdDetailInfo = new OpenSearchInfo();
        holdDetailInfo.accountNo = user;
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.GetHoldListStock;
        netInfo.clientNo = "1";
        netInfo.accountNo = user;
        netInfo.todayCanUse = "1";
        netInfo.infoT = holdDetailInfo.MyToString();
        if (stockTradeClient != null)
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg:" + netInfo.MyToString());
        }
    }

    /**
     * Send Queue Search Message
     */
    private void sendQueueSearch(String user) {
        // The user id goes in both the payload and the envelope's accountNo.
        OrderSearchInfo queueSearchInfo = new OrderSearchInfo();
        queueSearchInfo.userId = user;
        NetInfo netInfo = new NetInfo();
        netInfo.code = "SEARCHGD";
        netInfo.accountNo = queueSearchInfo.userId;
        netInfo.clientNo = "1";
        netInfo.todayCanUse = "1";
        netInfo.infoT = queueSearchInfo.MyToString();
        if (stockTradeClient != null)
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Sends message to request a list of the user's completed orders.
     *
     * @param user User Name.
     */
    private void sendFilledSearch(String user) {
        // The user goes in both the payload and accountNo. The reply is added onto the existing
        // maps, so callers clear them first (see refreshFilledList).
        FilledSearchInfo searchPositionDetailInfo = new FilledSearchInfo();
        searchPositionDetailInfo.userId = user;
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.GetFilledListStock;
        netInfo.accountNo = user;
        netInfo.clientNo = "1";
        netInfo.todayCanUse = "1";
        netInfo.infoT = searchPositionDetailInfo.MyToString();
        if (stockTradeClient != null)
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg:" + netInfo.MyToString());
        }
    }

    /**
     * Sends message to request a list of the user's orders.
     *
     * @param user User Name.
     */
    private void sendOrderSearch(String user, String pos) {
        // todayCanUse "L" and the pos value are set only when pos is not null. Otherwise
        // todayCanUse keeps NetInfo's default. Every call in this class passes "50".
        OrderSearchInfo orderSearchInfo = new OrderSearchInfo();
        orderSearchInfo.userId = user;
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.GetOrderListStock;
        netInfo.accountNo = orderSearchInfo.userId;
        netInfo.clientNo = "1";

        netInfo.infoT = orderSearchInfo.MyToString();
        if (pos != null) {
            netInfo.todayCanUse = "L";
            netInfo.systemCode = pos;
        }

        if (stockTradeClient != null) {
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg:" + netInfo.MyToString());
        }
    }

    /**
     * Sends message to change server password.
     *
     * @param oldPws
     * @param newPws
     */
    public void sendModifyPWDMessage(String oldPws, String newPws) {
        ModifyClientPWS modifyClientPWS = new ModifyClientPWS();
        modifyClientPWS.userCode = Global.stockUserAccount;
        modifyClientPWS.oldPws = oldPws;
        modifyClientPWS.newPws = newPws;
        NetInfo netInfo = new NetInfo();
        // The reply comes back under the same MODIFYPW code, and that branch stores the new
        // password on success.
        netInfo.code = "MODIFYPW";
        netInfo.todayCanUse = "1";

        netInfo.infoT = modifyClientPWS.MyToString();

        if (stockTradeClient != null) {
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        // 消息含有密码，只记录命令码
        if (stockLogger != null) {
            // The body holds both passwords, so only the command code is logged.
            stockLogger.info("\n" + SearchWord + "SendMsg:" + netInfo.code);
        }
    }

    /**
     * 登陆
     *
     * @param username 用户名
     * @param pwd      密码
     */
    private void sendLogin(String username, String pwd, String msg) {
        try {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.userId = username;
            loginInfo.userPwd = pwd;
            loginInfo.userType = "1";
            loginInfo.macAddress = msg;
            loginInfo.computerName = "android";
            NetInfo netInfo = new NetInfo();
            netInfo.code = CommandCode.LOGINHK;
            // Fixed envelope values: todayCanUse "C", localSystemCode "M", systemCode
            // "android_nm", clientNo "1"; the device id travels as macAddress.
            netInfo.todayCanUse = "C";
            netInfo.localSystemCode = "M";
            netInfo.systemCode = "android_nm";
            netInfo.clientNo = "1";
            netInfo.infoT = loginInfo.MyToString();
            // Logging in while a session is active (a reconnect) marks the request with errorMsg
            // "R". It also clears isStockNeedTradeTip, so the account list reply sends TraderTag
            // 325 instead of 301.
            if (Global.isStockLogin) {
                netInfo.errorMsg = "R";
                Global.isStockNeedTradeTip = false;
            }
            if (stockTradeClient != null)
                stockTradeClient.sendAsciiMsg(netInfo.MyToString());
            if (stockLogger != null) {
                // Only the command code is logged, because the payload holds the password.
                stockLogger.info("\n" + SearchWord + "SendMsg: " + CommandCode.LOGINHK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply goes to the GetVerifyQuestionList branch, where stockIsFirstLogin decides which
     * tag is notified.
     */
    public void sendQuestionListSearch() {
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.GetVerifyQuestionList;
        netInfo.clientNo = "1";
        netInfo.todayCanUse = "1";
        if (stockTradeClient != null) {
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        }
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg:" + netInfo.MyToString());
        }

    }

    /**
     * Type "2" together with the mobile number saved from the last login reply. Only the command
     * code is logged, because the payload holds the stored password.
     */
    public void sendReqVerifyCode() {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.UserId = Global.stockUserAccount;
        verifyInfo.UserPwd = Global.stockUserPassWd;
        verifyInfo.type = "2";
        verifyInfo.mobile = stockUserMobile;
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.ReqVerifyCode;
        netInfo.systemCode = stockAndroidID;
        netInfo.clientNo = "1";
        netInfo.todayCanUse = "1";
        netInfo.infoT = verifyInfo.MyToString();
        if (stockTradeClient != null) {
            stockTradeClient.sendAsciiMsg(netInfo.MyToString());
        }
        // 消息含有密码，只记录命令码
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg:" + netInfo.code);
        }
    }

    public void sendSafeVerify(String type, String question, String answer,
                               String mobile, String verifyCode, String saveMac) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.UserId = Global.stockUserAccount;
        verifyInfo.UserPwd = Global.stockUserPassWd;
        verifyInfo.type = type;
        verifyInfo.QA = question;
        verifyInfo.answer = answer;
        verifyInfo.mobile = mobile;
        verifyInfo.verifyCode = verifyCode;
        verifyInfo.saveMac = saveMac;
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.SafeVerify;
        netInfo.systemCode = stockAndroidID;
        netInfo.clientNo = "1";
        netInfo.todayCanUse = "1";
        netInfo.infoT = verifyInfo.MyToString();
        if (stockTradeClient != null) {
            // The free-text question and answer are sent with sendUTF8Msg, while most other
            // requests use sendAsciiMsg.
            stockTradeClient.sendUTF8Msg(netInfo.MyToString());
        }
        // 消息含有密码和密保答案，只记录命令码
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg:" + netInfo.code);
        }
    }

    public void sendSetVerifyQA(String pws, String question, String answer) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.UserId = Global.stockUserAccount;
        // The password comes from the caller, not from Global.stockUserPassWd as in the other
        // verify requests. Type is "1".
        verifyInfo.UserPwd = pws;
        verifyInfo.type = "1";
        verifyInfo.QA = question;
        verifyInfo.answer = answer;
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.SetVerifyQA;
        netInfo.systemCode = stockAndroidID;
        netInfo.clientNo = "1";
        netInfo.todayCanUse = "1";
        netInfo.infoT = verifyInfo.MyToString();
        if (stockTradeClient != null) {
            stockTradeClient.sendUTF8Msg(netInfo.MyToString());
        }
        // 消息含有密码和密保答案，只记录命令码
        if (stockLogger != null) {
            stockLogger.info("\n" + SearchWord + "SendMsg:" + netInfo.code);
        }
    }

    /**
     * 保存订单相关信息
     */
    private void saveOrderInfo(OrderInfo orderInfo, String localNo) {
        // Builds the local copy shown before the server assigns a system number. It starts in
        // TRADE_STATUS_DAISONGCHU with the device's order date and time. stockXiaDanInfoMap must
        // already exist, which needs initDateList to have run.
        OrderResponseInfo info = new OrderResponseInfo();
        info.localNo = localNo;
        info.accountNo = orderInfo.accountNo;
        info.userId = orderInfo.userId;
        info.FIsRiskOrder = orderInfo.FIsRiskOrder;
        info.exchangeCode = orderInfo.exchangeCode;
        info.code = orderInfo.code;
        info.addReduce = orderInfo.addReduce;
        info.orderNumber = orderInfo.orderNumber;
        info.orderPrice = orderInfo.orderPrice;
        info.buySale = orderInfo.buySale;
        info.tradeType = orderInfo.tradeType;
        info.priceType = orderInfo.priceType;
        info.htsType = orderInfo.htsType;
        info.triggerPrice = orderInfo.triggerPrice;
        info.validDate = orderInfo.validDate;
        info.strategyId = orderInfo.strategyId;
        info.orderState = Constants.TRADE_STATUS_DAISONGCHU;
        info.orderTime = DateUtils.getOrderTime();
        info.orderDate = DateUtils.getOrderDate();
        stockXiaDanInfoMap.put(localNo, info);
    }

    /**
     * Creates a Local Order Identifier from the current time
     *
     * @return the identifier
     */
    private String getLocalSystemCode() {
        String code = "NM";
        // Gives "NM" followed by the current epoch milliseconds. Two orders sent in the same
        // millisecond get the same number, and the second replaces the first in
        // stockXiaDanInfoMap.
        return code + System.currentTimeMillis();
    }

    private String[] infoTSplit(String t) {
        // The -1 limit keeps trailing empty fields: "a^b^" gives ["a","b",""], and "" gives [""].
        // A null input would throw.
        return t.split("\\^", -1);

    }

    // getter

    /**
     * 登陆的返回信息
     *
     * @return
     */
    public HashMap<String, LoginResponseInfo4Front2> getLoginInfoMap() {
        // Returns the live map. It is null until the first successful login reply or loginOut
        // creates it.
        return stockLoginInfoMap;
    }

    /**
     * 委托列表
     *
     * @return
     */
    public ArrayList<OrderResponseInfo> getWeituoInfoList() {
        // Returns a new list of the live order objects, built under the order map lock. Each
        // object gets its contractName and dotNum filled in first, and the list is sorted with
        // SortByOrderNo.
        ArrayList<OrderResponseInfo> list = new ArrayList<>();
        try {
            synchronized (stockWeiTuoInfoMap) {
                for (OrderResponseInfo orderResponseInfo : stockWeiTuoInfoMap.values()) {
                    if (stockDao != null) {
                        // set contractCHSName
                        if (!Global.contractCHSNameMap.containsKey(orderResponseInfo.exchangeCode + orderResponseInfo.code)) {
                            orderResponseInfo.contractName = stockDao.getStockNameByPrimaryKey(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                            if (orderResponseInfo.contractName == null && turbineDao != null) {
                                orderResponseInfo.contractName = turbineDao.getStockNameByPrimaryKey(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                            }

                            if (!CommonUtils.isEmpty(orderResponseInfo.contractName)) {
                                Global.contractCHSNameMap.put(orderResponseInfo.exchangeCode + orderResponseInfo.code, orderResponseInfo.contractName);
                            }
                        } else {
                            orderResponseInfo.contractName = Global.contractCHSNameMap.get(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                        }
                        // dotNum is set only when stockDao exists, which the constructor ensures.
                        // An exception anywhere returns the list as built so far.
                        setInfoDotnum(orderResponseInfo);
                    }
                    list.add(orderResponseInfo);
                }
                Collections.sort(list, new SortByOrderNo());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 挂单列表
     *
     * @return
     */
    public ArrayList<OrderResponseInfo> getGuadanInfoList() {
        // Same steps as getWeituoInfoList, applied to the pending-order map under its own lock.
        ArrayList<OrderResponseInfo> list = new ArrayList<>();
        try {
            synchronized (stockGuaDanInfoMap) {
                for (OrderResponseInfo orderResponseInfo : stockGuaDanInfoMap.values()) {
                    if (stockDao != null) {
                        // set contractCHSName
                        if (!Global.contractCHSNameMap.containsKey(orderResponseInfo.exchangeCode + orderResponseInfo.code)) {
                            orderResponseInfo.contractName = stockDao.getStockNameByPrimaryKey(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                            if (orderResponseInfo.contractName == null && turbineDao != null) {
                                orderResponseInfo.contractName = turbineDao.getStockNameByPrimaryKey(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                            }

                            if (!CommonUtils.isEmpty(orderResponseInfo.contractName)) {
                                Global.contractCHSNameMap.put(orderResponseInfo.exchangeCode + orderResponseInfo.code, orderResponseInfo.contractName);
                            }
                        } else {
                            orderResponseInfo.contractName = Global.contractCHSNameMap.get(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                        }
                        setInfoDotnum(orderResponseInfo);
                    }
                    list.add(orderResponseInfo);
                }
                Collections.sort(list, new SortByOrderNo());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 挂单信息
     *
     * @return
     */
    public HashMap<String, OrderResponseInfo> getGuaDanInfoMap() {
        // Returns the live map. Callers that walk it should lock on it, as this class does.
        return stockGuaDanInfoMap;
    }

    /**
     * 持仓信息
     *
     * @return
     */
    public HashMap<String, HoldResponseInfoStock> getChicangInfoMap() {
        // Returns the live holdings map. Updates run under its lock, so readers should take that
        // lock too.
        return stockChiCangInfoMap;
    }

    /**
     * 更新成交汇总
     */
    private void updateStockChengjiaoTotalInfo(
            FilledResponseInfo filled) {
        if (filled == null) {
            return;
        }
        // Totals are keyed by exchangeCode + code + buySale, so buys and sells of the same stock
        // stay in separate rows. A total's filledPrice holds the traded amount, not a unit price.
        if (stockChengjiaoTotalInfoMap.containsKey(filled.exchangeCode + filled.code + filled.buySale)) {
            FilledResponseInfo filledhui = stockChengjiaoTotalInfoMap.get(filled.exchangeCode + filled.code + filled.buySale);
            int huiFilled = CommonUtils.isEmpty(filledhui.filledNumber) ? 0 : Integer.parseInt(filledhui.filledNumber);
            double huiPrice = CommonUtils.isEmpty(filledhui.filledPrice) ? 0 : Double.parseDouble(filledhui.filledPrice);
            double huiComision = CommonUtils.isEmpty(filledhui.commsion) ? 0 : Double.parseDouble(filledhui.commsion);

            int zalFilled = CommonUtils.isEmpty(filled.filledNumber) ? 0 : Integer.parseInt(filled.filledNumber);
            double zalPrice = CommonUtils.isEmpty(filled.filledPrice) ? 0 : Double.parseDouble(filled.filledPrice);
            double zalComision = CommonUtils.isEmpty(filled.commsion) ? 0 : Double.parseDouble(filled.commsion);
            // Example: 100 at 10.5 gives number 100 and amount "1050.0". Then 200 at 11 gives
            // number 300 and amount "3250.0", with commission summed. setInfoDotnum2 later uses
            // the average, 3250 / 300.
            filledhui.filledNumber = String.valueOf(huiFilled + zalFilled);
            filledhui.filledPrice = String.valueOf(huiPrice + (zalFilled * zalPrice));
            filledhui.commsion = String.valueOf(huiComision + zalComision);
        } else {
            int filledNumber = !CommonUtils.isEmpty(filled.filledNumber)
                    ? Integer.parseInt(filled.filledNumber) : 0;
            double filledPrice = !CommonUtils.isEmpty(filled.filledPrice)
                    ? Double.parseDouble(filled.filledPrice) : 0;
            // The first fill for a key becomes the total object itself, with its price changed to
            // price times quantity. That is why the caller parses a separate copy for the totals.
            filled.filledPrice = String.valueOf(filledPrice * filledNumber);
            stockChengjiaoTotalInfoMap.put(filled.exchangeCode + filled.code + filled.buySale, filled);
        }

    }

    /**
     * 显示所有数据
     *
     * @return
     */
    public ArrayList<FilledResponseInfo> getChengjiaoInfoList(boolean isHuizongDate) {

        // Detail rows always get their names and dotNum, even in summary mode. Summary mode
        // returns only the totals, sorted by SortByFilledCodeDeal. Detail mode returns the fills
        // sorted by SortByFilledNoDeal.
        ArrayList<FilledResponseInfo> list = new ArrayList<>();
        try {
            synchronized (stockChengJiaoInfoMap) {
                for (FilledResponseInfo filledResponseInfo : stockChengJiaoInfoMap.values()) {
                    if (stockDao != null) {
                        // set contractCHSName
                        if (!Global.contractCHSNameMap.containsKey(filledResponseInfo.exchangeCode + filledResponseInfo.code)) {
                            filledResponseInfo.contractName = stockDao.getStockNameByPrimaryKey(filledResponseInfo.exchangeCode + filledResponseInfo.code);
                            if (filledResponseInfo.contractName == null && turbineDao != null) {
                                filledResponseInfo.contractName = turbineDao.getStockNameByPrimaryKey(filledResponseInfo.exchangeCode + filledResponseInfo.code);
                            }

                            if (!CommonUtils.isEmpty(filledResponseInfo.contractName)) {
                                Global.contractCHSNameMap.put(filledResponseInfo.exchangeCode + filledResponseInfo.code, filledResponseInfo.contractName);
                            }
                        } else {
                            filledResponseInfo.contractName = Global.contractCHSNameMap.get(filledResponseInfo.exchangeCode + filledResponseInfo.code);
                        }
                        setInfoDotnum(filledResponseInfo);
                    }
                    if (!isHuizongDate) {
                        list.add(filledResponseInfo);
                    }
                }
                if (isHuizongDate) {
                    // The totals map is read while holding stockChengJiaoInfoMap's lock, which is
                    // also the lock held when FilledStockHK updates the totals.
                    for (FilledResponseInfo e : stockChengjiaoTotalInfoMap.values()) {
                        if (e != null) {
                            if (stockDao != null) {
                                // set contractCHSName
                                if (!Global.contractCHSNameMap.containsKey(e.exchangeCode + e.code)) {
                                    e.contractName = stockDao.getStockNameByPrimaryKey(e.exchangeCode + e.code);
                                    if (e.contractName == null && turbineDao != null) {
                                        e.contractName = turbineDao.getStockNameByPrimaryKey(e.exchangeCode + e.code);
                                    }

                                    if (!CommonUtils.isEmpty(e.contractName)) {
                                        Global.contractCHSNameMap.put(e.exchangeCode + e.code, e.contractName);
                                    }
                                } else {
                                    e.contractName = Global.contractCHSNameMap.get(e.exchangeCode + e.code);
                                }
                            }
                            // Totals use setInfoDotnum2, which picks the tick entry from the
                            // average price, since their filledPrice is an amount.
                            setInfoDotnum2(e);
                            list.add(e);
                        }
                    }
                    Collections.sort(list, new SortByFilledCodeDeal());
                } else {
                    Collections.sort(list, new SortByFilledNoDeal());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 资金信息
     */
    public HashMap<String, AccountResponseInfo> getZijinInfoMap() {
        // Returns the live account map, which updates change under its own lock.
        return stockZiJinInfoMap;
    }

    /**
     * 基币资金信息
     *
     * @return
     */
    public AccountResponseInfo getJibiInfo() {
        // Null until updateBaseCurrenyByRate has run with at least one account, and null again
        // after initDateList.
        return stockJiBiInfo;
    }

    /**
     * 浮动盈亏计算对象
     */
    public StockTraderFloatingProfit getFloatingProfit() {
        // Returns the one calculator created in the constructor.
        return stockFloatingProfit;
    }

    private void setFloatingProfit(StockTraderFloatingProfit stockFloatingProfit) {
        this.stockFloatingProfit = stockFloatingProfit;
    }

    /**
     * 设置填充dotNum
     */
    private void setInfoDotnum(OrderResponseInfo orderResponseInfo) {
        try {
            String upperTickCode;
            // Two caches. upperTickCodeMap maps exchange plus code to an upper tick code, and a
            // null result from both DAOs is cached too. Global.excListMap then maps that code to
            // its ExcComUpperTick list.
            if (upperTickCodeMap.containsKey(orderResponseInfo.exchangeCode + orderResponseInfo.code)) {
                upperTickCode = upperTickCodeMap.get(orderResponseInfo.exchangeCode + orderResponseInfo.code);
            } else {
                upperTickCode = stockDao.getUpperTickCodeByPrimaryKey(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                if (upperTickCode == null && turbineDao != null) {
                    upperTickCode = turbineDao.getUpperTickCodeByPrimaryKey(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                }
                upperTickCodeMap.put(orderResponseInfo.exchangeCode + orderResponseInfo.code, upperTickCode);
            }
            List<ExcComUpperTick> excComUpperTickList;
            if (Global.excListMap.containsKey(upperTickCode)) {
                excComUpperTickList = Global.excListMap.get(upperTickCode);
            } else {
                excComUpperTickList = upperTickDao.getExcListByupperTickCode(upperTickCode);
                Global.excListMap.put(upperTickCode, excComUpperTickList);
            }
            // The price used is orderPrice, unless CommonUtils.isCurrPriceEmpty reports it empty,
            // in which case filledPrice is used. That price selects the tick entry.
            ExcComUpperTick excComUpperTick = UpperTickUtil.getExcComUpperTickByList(excComUpperTickList,
                    DataCastUtil.stringToDouble(CommonUtils.isCurrPriceEmpty(orderResponseInfo.orderPrice)
                            ? orderResponseInfo.filledPrice : orderResponseInfo.orderPrice));
            // If no entry matches, requireNonNull throws, the exception is printed, and dotNum
            // keeps its previous value.
            orderResponseInfo.dotNum = Objects.requireNonNull(excComUpperTick).getFDotNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as the order version, but the tick entry is always chosen from the fill price.
     */
    private void setInfoDotnum(FilledResponseInfo orderResponseInfo) {
        try {
            String upperTickCode;
            if (upperTickCodeMap.containsKey(orderResponseInfo.exchangeCode + orderResponseInfo.code)) {
                upperTickCode = upperTickCodeMap.get(orderResponseInfo.exchangeCode + orderResponseInfo.code);
            } else {
                upperTickCode = stockDao.getUpperTickCodeByPrimaryKey(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                if (upperTickCode == null && turbineDao != null) {
                    upperTickCode = turbineDao.getUpperTickCodeByPrimaryKey(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                }
                upperTickCodeMap.put(orderResponseInfo.exchangeCode + orderResponseInfo.code, upperTickCode);
            }
            List<ExcComUpperTick> excComUpperTickList;
            if (Global.excListMap.containsKey(upperTickCode)) {
                excComUpperTickList = Global.excListMap.get(upperTickCode);
            } else {
                excComUpperTickList = upperTickDao.getExcListByupperTickCode(upperTickCode);
                Global.excListMap.put(upperTickCode, excComUpperTickList);
            }
            ExcComUpperTick excComUpperTick = UpperTickUtil.getExcComUpperTickByList(excComUpperTickList,
                    DataCastUtil.stringToDouble(orderResponseInfo.filledPrice));
            orderResponseInfo.dotNum = Objects.requireNonNull(excComUpperTick).getFDotNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For summary rows the entry is chosen from the average price, amount divided by quantity via
     * ArithDecimal.div. For example, 3250 / 300 is about 10.83.
     */
    private void setInfoDotnum2(FilledResponseInfo orderResponseInfo) {
        try {
            String upperTickCode;
            if (upperTickCodeMap.containsKey(orderResponseInfo.exchangeCode + orderResponseInfo.code)) {
                upperTickCode = upperTickCodeMap.get(orderResponseInfo.exchangeCode + orderResponseInfo.code);
            } else {
                upperTickCode = stockDao.getUpperTickCodeByPrimaryKey(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                if (upperTickCode == null && turbineDao != null) {
                    upperTickCode = turbineDao.getUpperTickCodeByPrimaryKey(orderResponseInfo.exchangeCode + orderResponseInfo.code);
                }
                upperTickCodeMap.put(orderResponseInfo.exchangeCode + orderResponseInfo.code, upperTickCode);
            }
            List<ExcComUpperTick> excComUpperTickList;
            if (Global.excListMap.containsKey(upperTickCode)) {
                excComUpperTickList = Global.excListMap.get(upperTickCode);
            } else {
                excComUpperTickList = upperTickDao.getExcListByupperTickCode(upperTickCode);
                Global.excListMap.put(upperTickCode, excComUpperTickList);
            }
            double huiPrice = DataCastUtil.stringToDouble(orderResponseInfo.filledPrice);
            double huiFilled = DataCastUtil.stringToDouble(orderResponseInfo.filledNumber);

            ExcComUpperTick excComUpperTick = UpperTickUtil.getExcComUpperTickByList(excComUpperTickList,
                    ArithDecimal.div(huiPrice, huiFilled));
            orderResponseInfo.dotNum = Objects.requireNonNull(excComUpperTick).getFDotNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mobile number from the last login reply; sendReqVerifyCode sends this same value.
     */
    public String getUserMobile() {
        return stockUserMobile;
    }

    /**
     * Read from the last login reply as hasSetQA == "1".
     */
    public boolean getHasSetQA() {
        return stockHasSetQA;
    }

    /**
     * Changes only the local flag. The SetVerifyQA reply does not change it, and nothing is sent
     * to the server.
     */
    public void setHasSetQA(boolean hasSetQA) {
        this.stockHasSetQA = hasSetQA;
    }

    /**
     * Read from the last login reply as existMac == "1".
     */
    public boolean getExistMac() {
        return stockExistMac;
    }

    /**
     * Returns the live list, which the GetVerifyQuestionList reply clears and refills in place.
     */
    public ArrayList<QuestionInfo> getQuestionList() {
        return stockQuestionList;
    }

}
