/*
 * Keeps one trading session over a TradingClient socket. It sends text requests built from NetInfo
 * records and reads reply frames on its own thread. Each reply is folded into in-memory maps of
 * orders, working orders, positions, fills, funds, stop-profit/stop-loss settings and condition
 * orders. start() opens the client and the reader thread; when the socket reports it is up,
 * onConnectStateChange sends the login, and a successful login reply runs initDateList() and then
 * loadTraderDate(), whose burst of queries fills the maps. traderInfoHandler dispatches on the
 * reply code and tells Observers through TraderTag values; a few events go out on EventBus
 * instead. Screens read snapshots through the getters, which also fill contract names and tick
 * sizes into shared Global caches, and loginOut() tears the session down and empties the maps
 * again.
 */
package com.drateren.newmtrader.socketserver.trader.future.interfuture;

import android.content.Context;

import com.drateren.Utils;
import com.drateren.beans.AccountInfo;
import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.CancelInfo;
import com.drateren.beans.CancelResponseInfo;
import com.drateren.beans.CommandCode;
import com.drateren.beans.ConditionDelRequestInfo;
import com.drateren.beans.ConditionDelResponseInfo;
import com.drateren.beans.ConditionResponseInfo;
import com.drateren.beans.Constants;
import com.drateren.beans.CurrencyInfo;
import com.drateren.beans.ErrorCode;
import com.drateren.beans.FilledResponseInfo;
import com.drateren.beans.FilledSearchInfo;
import com.drateren.beans.LoginHistoryIpInfo;
import com.drateren.beans.LoginInfo;
import com.drateren.beans.LoginResponseInfo;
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
import com.drateren.beans.YingSunDelRequestInfo;
import com.drateren.beans.YingSunDelResponseInfo;
import com.drateren.beans.YingSunListRequestInfo;
import com.drateren.beans.YingSunListResponseInfo;
import com.drateren.beans.YingSunRequestInfo;
import com.drateren.beans.YingSunResponseInfo;
import com.drateren.beans.YingSunSetStatusInfo;
import com.drateren.core.net.ConnectionStateListener;
import com.drateren.core.net.TradingClient;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.event.BaseEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.socketserver.news.NewsDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.Log4jUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.UUIDUtils;
import com.drateren.newmtrader.utils.sortutils.SortByFilledCodeDeal;
import com.drateren.newmtrader.utils.sortutils.SortByFilledNoDeal;
import com.drateren.newmtrader.utils.sortutils.SortByOrderNo;
import com.drateren.newmtrader.utils.sortutils.SortByYingSunNo;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

/**
 * Observable lets screens register with addObserver; each notifyObservers call in this class comes
 * right after setChanged(), because java.util.Observable ignores notifyObservers unless the
 * changed flag is set. The Runnable side is the reply-reader loop, and ConnectionStateListener
 * receives socket state from TradingClient. Replies are handled inside run(), so observer
 * callbacks for replies happen on the reader thread, not on the Android main thread.
 */
public class TraderDataFeed extends Observable implements Runnable, ConnectionStateListener {
    /**
     * Prefix put in front of every log4j line this class writes, so its entries can be picked out
     * of a shared trade log.
     */
    private static String SearchWord;

    static {
        SearchWord = "InterFuturesTraderDataFeed++++++ ";
    }

    /**
     * Created once in the constructor with a reference back to this feed and never replaced
     * afterwards.
     */
    private TraderFloatingProfit floatingProfit;
    /**
     * Volatile because stop() clears it on the caller's thread while run() reads it on the reader
     * thread; the loop checks it once per frame.
     */
    private volatile boolean isStillRunning = false;
    /**
     * Null means the session is not started; start() returns early while it is set and stop() sets
     * it back to null, so at most one client exists per feed.
     */
    private TradingClient tradeClient = null;
    /**
     * Reader thread created by start(); stop() uses a non-null value as its sign that there is
     * something to tear down.
     */
    private volatile Thread thread = null;
    /**
     * Becomes true only at the end of the login sequence, when the condition-list reply (TJLIST01)
     * or a full SafeVerify reply arrives; every connection state change and stop() set it false
     * again, so the next successful sequence announces itself once more.
     */
    private boolean isConnrcted = false;

    private Logger logger;
    /**
     * Login reply records keyed by currency number; created on the first successful login and
     * cleared on later logins and on loginOut().
     */
    private HashMap<String, LoginResponseInfo> loginInfoMap;
    /**
     * Orders known to the session, keyed by the server's system number; this is the order list
     * screens show.
     */
    private HashMap<String, OrderResponseInfo> weituoInfoMap;
    /**
     * Funds summed across accounts into one base-currency record, rebuilt from zijinInfoMap by
     * updateBaseCurrenyByRate; null until the first funds reply after initDateList.
     */
    private AccountResponseInfo jibiInfo;
    /**
     * Same sum as jibiInfo but only over accounts whose currency TradeUtil.isChinaExchangeCurrency
     * accepts; those accounts are left out of jibiInfo.
     */
    private AccountResponseInfo jibiInfo_INE;
    /**
     * Orders sent but not yet given a system number, keyed by the local code from
     * getLocalSystemCode(); entries leave this map on a SYSTEMNO reply or a failed ORDER001 reply
     * and move into weituoInfoMap.
     */
    private HashMap<String, OrderResponseInfo> xiadanInfoMap;
    /**
     * Working orders keyed by system number; often the very same OrderResponseInfo objects that
     * sit in weituoInfoMap, so a state change on one is seen through both maps.
     */
    private HashMap<String, OrderResponseInfo> guadanInfoMap;
    /**
     * Position summaries keyed by contract number; for some exchanges one entry merges a today
     * part and a yesterday part that arrive as separate records.
     */
    private HashMap<String, OrderStatusInfo> chicangInfoMap;
    /**
     * Single fills keyed by fill number.
     */
    private HashMap<String, FilledResponseInfo> chengjiaoInfoMap;
    /**
     * Fill totals keyed by exchangeCode + code + buySale + addReduce joined with no separator;
     * quantities add up and prices become quantity-weighted averages.
     */
    private HashMap<String, FilledResponseInfo> chengjiaoTotalInfoMap;
    /**
     * Funds per account number, one record per currency account, filled by DEPOSTAT and patched by
     * ACNTLAST.
     */
    private HashMap<String, AccountResponseInfo> zijinInfoMap;
    /**
     * Stop-profit/stop-loss settings keyed by their yingsun number.
     */
    private HashMap<String, YingSunListResponseInfo> yingsunListMap;
    private HashMap<String, YingSunResponseInfo> yingsunSetFailList;//设置止盈止损 失败
    /**
     * Quantity still working per exchangeCode + code + buySale, rebuilt from guadanInfoMap by
     * updateGuadanWeituoNum and read by getGuadanWeituoNum.
     */
    private HashMap<String, Integer> guadanweituoNumMap;
    /**
     * Condition orders keyed by tjSequence; deletions mark an entry rather than remove it.
     */
    private HashMap<String, ConditionResponseInfo> conditionInfoMap;
    /**
     * Base currency picked from the CRNYLIST reply; starts as an empty CurrencyInfo, and while its
     * currencyNo is empty the base-currency label is guessed from an account whose rate is 1.0.
     */
    private CurrencyInfo jibibizhong = new CurrencyInfo();
    private Context mContext;
    private FuturesDao futuresDao;
    private OptionsDao optionsDao;
    /**
     * Time of the last connection-failure notice in milliseconds; 0 lets the next failure through
     * at once, which is why a successful connect resets it.
     */
    private long endtime = 0;
    /**
     * Mobile number from the login reply, reused by sendReqVerifyCode as the target for the code.
     */
    private String userMobile = "";
    /**
     * Both flags come from the login reply as "1"/other strings; hasSetQA can also be changed by
     * screens through setHasSetQA.
     */
    private boolean hasSetQA = false;
    /**
     * Device identifier computed once; it travels as macAddress in the login request and as
     * systemCode in every verification request.
     */
    private String androidID = "";
    /**
     * Security questions from the question-list reply; kept across initDateList so loadTraderDate
     * asks for them only while the list is empty.
     */
    private ArrayList<QuestionInfo> questionList;
    /**
     * Set when the login reply marks a first login and no session exists yet; it decides which tag
     * the question-list reply produces, and initDateList clears it.
     */
    private boolean isFirstLogin = false;
    private boolean existMac = false;

    /**
     * Builds the DAOs used to resolve contract names, tick sizes and currency numbers. The maps
     * stay null until initDateList runs after a successful login, so the refresh methods, which
     * lock on those maps, and most reply handlers expect a login to have happened first.
     */
    public TraderDataFeed(Context context) {
        super();
        mContext = context;
        androidID = UUIDUtils.getUniquePsuedoID();
        setFloatingProfit(new TraderFloatingProfit(context, this));
        if (futuresDao == null) {
            futuresDao = new FuturesDao(context);
        }
        if (optionsDao == null) {
            optionsDao = new OptionsDao(context);
        }
    }

    /**
     * Empties every session map, creating it on first use. Clearing instead of allocating keeps
     * the same map objects, so callers still holding a map from getChicangInfoMap or
     * getYingsunListMap see the reset rather than stale data. The Global flags are reset so
     * positions and funds count as not loaded and market data is requested again.
     */
    private void initDateList() {
        if (weituoInfoMap == null) {
            weituoInfoMap = new HashMap<String, OrderResponseInfo>();
        } else {
            weituoInfoMap.clear();
        }

        if (xiadanInfoMap == null) {
            xiadanInfoMap = new HashMap<String, OrderResponseInfo>();
        } else {
            xiadanInfoMap.clear();
        }

        if (guadanInfoMap == null) {
            guadanInfoMap = new HashMap<String, OrderResponseInfo>();
        } else {
            guadanInfoMap.clear();
        }

        if (chicangInfoMap == null) {
            chicangInfoMap = new HashMap<String, OrderStatusInfo>();
        } else {
            chicangInfoMap.clear();
        }

        if (chengjiaoInfoMap == null) {
            chengjiaoInfoMap = new HashMap<String, FilledResponseInfo>();
        } else {
            chengjiaoInfoMap.clear();
        }

        if (chengjiaoTotalInfoMap == null) {
            chengjiaoTotalInfoMap = new HashMap<>();
        } else {
            chengjiaoTotalInfoMap.clear();
        }

        if (zijinInfoMap == null) {
            zijinInfoMap = new HashMap<String, AccountResponseInfo>();
        } else {
            zijinInfoMap.clear();
        }

        if (yingsunListMap == null) {
            yingsunListMap = new HashMap<>();
        } else {
            yingsunListMap.clear();
        }

        if (yingsunSetFailList == null) {
            yingsunSetFailList = new HashMap<>();
        } else {
            yingsunSetFailList.clear();
        }

        if (guadanweituoNumMap == null) {
            guadanweituoNumMap = new HashMap<>();
        } else {
            guadanweituoNumMap.clear();
        }

        if (conditionInfoMap == null) {
            conditionInfoMap = new HashMap<>();
        } else {
            conditionInfoMap.clear();
        }
        // Summaries go back to null until the next funds reply rebuilds them.
        jibiInfo = null;
        jibiInfo_INE = null;
        Global.gChiCangInitIsOK = false;
        Global.gZiJinInitIsOK = false;
        Global.gTraderNeedReqMarket = true;
        // The question list is only created, never cleared, here; answers loaded before login
        // survive a relogin.
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        isFirstLogin = false;
    }

    /**
     * Starts the session once: while tradeClient is set the call returns at once. The client is
     * created and started before the reader thread, because run() takes frames from
     * tradeClient.dataQueue. Any exception is only logged, so a failure part way through can leave
     * the client created without a reader thread.
     */
    public void start() {
        try {
            if (tradeClient != null) {
                return;
            }

            logger = Log4jUtils.getTradeLogger();
            LogUtils.e("创建国际期货交易连接  " + Global.gTraderIp + ":" + Global.gTraderPort);
            if (logger != null) {
                logger.info("\n" + SearchWord + "start " + Global.gTraderIp + ":" + Global.gTraderPort);
            }
            // Picks a region label in Global from the configured host; any host other than the two
            // checked gets the third label.
            if (Global.gTraderIp.equals("203.0.113.1")) {
                Global.gTraderAddress = "香港:";
            } else if (Global.gTraderIp.equals("203.0.113.2")) {
                Global.gTraderAddress = "新加坡:";
            } else {
                Global.gTraderAddress = "上海:";
            }

            tradeClient = new TradingClient(Global.gTraderIp, Global.gTraderPort, null);
            // The listener is where the login starts, so it is attached before the client is
            // started.
            tradeClient.setConnectionStateListener(this);
            tradeClient.start();

            // The flag goes on before the thread starts, otherwise run() would see false and
            // return straight away.
            isStillRunning = true;
            thread = new Thread(this);
            thread.start();
        } catch (Exception e) {
            LogUtils.e("创建国际期货交易连接异常");
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless a reader thread exists. The order matters: the loop flag drops first,
     * the logout request goes out while the client is still open, then the client stops and the
     * thread is interrupted.
     */
    public void stop() {
        if (thread != null) {
            LogUtils.e("viclee", ">>>>>>>>>>>>>>>>>>>切到后台 ");
            isStillRunning = false;
            // sendLoginOut sends only while Global.isLogin is true and tradeClient is non-null, so
            // it has to run before tradeClient.stop() and before loginOut clears Global.isLogin.
            sendLoginOut();
            isConnrcted = false;
            if (logger != null) {
                logger.info("\n" + SearchWord + "stop");
            }
            if (tradeClient != null) {
                LogUtils.e("国际期货交易线程停止  " + Global.gTraderIp + ":" + Global.gTraderPort);
                tradeClient.stop();
                tradeClient = null;
            }
            // Interrupting wakes the blocked dataQueue.take() in run(), which ends the loop
            // through InterruptedException.
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * Reader loop. Each queued frame carries a length that Utils.byteArrayToInt reads from it, and
     * the message text starts at byte offset 8; for a length of 20 the text is bytes 8 through 27.
     * The String constructor used here decodes with the platform default charset. Parsed frames go
     * to traderInfoHandler on this thread, one at a time, in queue order.
     */
    @Override
    public void run() {
        int dataLength;

        while (isStillRunning) {
            try {
                byte[] theData = tradeClient.dataQueue.take();
                dataLength = Utils.byteArrayToInt(theData);

                String strNetData = new String(theData, 8, dataLength);
                NetInfo netInfo = new NetInfo();
                LogUtils.d("TraderDataFeed", "strNetData->=" + strNetData);
                netInfo.MyReadString(strNetData);
                if (logger != null) {
                    // Password-change replies are logged by code only, since their payload carries
                    // the new password that the handler copies into Global.userPassWd.
                    if ("MODIFYPW".equals(netInfo.code)) {
                        logger.info("\n" + SearchWord + "ReciveMsg: " + "MODIFYPW");
                    } else {
                        logger.info("\n" + SearchWord + "ReciveMsg: " + strNetData);
                    }
                }
                LogUtils.bigData("TraderDataFeed", " run begin:" + strNetData);
                traderInfoHandler(netInfo);
            } catch (InterruptedException e) {
                LogUtils.e("sky----------TraderDataFeed----------InterruptedException");
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnrcted() {
        return isConnrcted;
    }

    /**
     * State 2 (logged as reconnected) starts a login, state 1 (connection lost) and state 3
     * (connection failed) tell observers. Any other state is ignored.
     */
    @Override
    public void onConnectStateChange(int state, String describe) {
        if (state == 2) {
            LogUtils.e("国际期货交易已连接,开始登陆：" + Global.userAccount);
            if (logger != null) {
                logger.info("\n" + SearchWord + "onConnectStateChange ConnectionStateListener.RECONNECTED");
            }
            // Cleared here so that the TJLIST01 reply at the end of the new login sequence
            // announces the session again.
            isConnrcted = false;

            // Logs in again only with stored credentials; a failed login blanks them, so a
            // reconnect after a rejected password does not retry it.
            if (!CommonUtils.isEmpty(Global.userAccount) && !CommonUtils.isEmpty(Global.userPassWd)) {
                sendLogin(Global.userAccount, Global.userPassWd, androidID);
            }
            endtime = 0;
        } else if (state == 1) {
            LogUtils.e("国际期货交易已断开");

            if (logger != null) {
                logger.info("\n" + SearchWord + "onConnectStateChange ConnectionStateListener.CONNECTION_LOST");
            }

            isConnrcted = false;
            setChanged();
            notifyObservers(new TraderTag(226));
        } else if (state == 3) {
            LogUtils.e("国际期货交易连接创建失败");
            isConnrcted = false;
            // Failure notices are throttled to one per 30 seconds: failures at 0 s, 10 s and 35 s
            // notify at 0 s and 35 s only, because the 10 s failure is within 30 000 ms of the
            // first.
            if (System.currentTimeMillis() - endtime > 30 * 1000) {
                if (logger != null) {
                    logger.info("\n" + SearchWord + "onConnectStateChange ConnectionStateListener.SOCKET_CONNECTIONFAIL");
                }
                setChanged();
                notifyObservers(new TraderTag(227));
                endtime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 加载交易数据
     */
    private void loadTraderDate() {
        // Sends every initial query in one burst without waiting for replies; each reply fills its
        // own map whenever it arrives. The condition-list request goes last, and its successful
        // TJLIST01 reply is where isConnrcted first becomes true and the login is announced to
        // observers.
        sendHoldTotalSearch(Global.userAccount);
        sendRate();
        sendAccountSearch(Global.userAccount);
        sendQueueSearch(Global.userAccount);
        // The "50" goes in as localId, so sendOrderSearch also sets the "L" flag and puts "50" in
        // systemCode.
        sendOrderSearch(Global.userAccount, "50");
        sendFilledTotalSearch(Global.userAccount);
        sendFilledSearch(Global.userAccount, "50", "");
        sendYingSunSetListRequestMessage(Global.userAccount);
        // Questions are requested only while none are cached; after a first-login flow they are
        // already loaded.
        if (questionList != null && questionList.isEmpty()) {
            sendQuestionListSearch();
        }

        sendGetConditionList(Global.userAccount);
    }

    /**
     * Empties working orders and asks the server again; the SEARCHGD reply refills the map. The
     * lock only keeps out other code that also locks guadanInfoMap, such as getGuadanInfoList and
     * updateGuadanWeituoNum.
     */
    public void refreshQueueList() {
        synchronized (guadanInfoMap) {
            guadanInfoMap.clear();
            sendQueueSearch(Global.userAccount);
        }
    }

    /**
     * Same pattern for the full order list; the ORDERLST reply refills weituoInfoMap.
     */
    public void refreshOrderList() {
        synchronized (weituoInfoMap) {
            weituoInfoMap.clear();
            sendOrderSearch(Global.userAccount, "50");
        }
    }

    /**
     * Empties single fills and asks again with the same arguments loadTraderDate uses; the
     * FILLLIST reply refills the map.
     */
    public void refreshFilledList() {
        synchronized (this) {
            chengjiaoInfoMap.clear();
        }
        synchronized (chengjiaoInfoMap) {
            chengjiaoInfoMap.clear();
            sendFilledSearch(Global.userAccount, "50", "");
        }
    }

    /**
     * Empties fill totals and requests them again; the TFLLINFO reply refills the map.
     */
    public void refreshFilledTotalList() {
        synchronized (this) {
            chengjiaoTotalInfoMap.clear();
        }
        synchronized (chengjiaoTotalInfoMap) {
            chengjiaoTotalInfoMap.clear();
            sendFilledTotalSearch(Global.userAccount);
        }
    }

    /**
     * Does not clear positions itself: the SEARCHHT reply clears and rebuilds them, but only when
     * it carries at least one record. The flags mark positions as not loaded and ask for market
     * data again.
     */
    public void refreshHoldTotalList() {
        synchronized (chicangInfoMap) {
            Global.gChiCangInitIsOK = false;
            Global.gTraderNeedReqMarket = true;
            sendHoldTotalSearch(Global.userAccount);
        }
    }

    /**
     * Same as positions for funds; the DEPOSTAT reply rebuilds zijinInfoMap and the summaries.
     */
    public void refreshAccountList() {
        synchronized (zijinInfoMap) {
            Global.gZiJinInitIsOK = false;
            Global.gTraderNeedReqMarket = true;
            sendAccountSearch(Global.userAccount);
        }
    }

    /**
     * Used when an ORDER004 reply carries ERR_COMMON_0001; the YSLIST01 handler never clears, so
     * clearing here is what lets deleted settings disappear.
     */
    private void refreshYingSunList() {
        synchronized (yingsunListMap) {
            yingsunListMap.clear();
            sendYingSunSetListRequestMessage(Global.userAccount);
        }
    }

    /**
     * Single dispatcher for every reply frame. Each branch parses infoT (records split on '^' by
     * infoTSplit, fields read by the bean's MyReadString), updates the maps, then notifies with a
     * TraderTag whose number tells observers which case happened. Codes no branch matches fall to
     * the final branch, which is silent on success and reports the translated error otherwise.
     */
    private void traderInfoHandler(NetInfo netInfo) {
        LogUtils.e("TraderDataFeed traderInfoHandler netInfo.code = begin-----" + netInfo.code + "-----end");
        if ("LOGIN001".equals(netInfo.code)) {
            // A successful login reply may hold one record per currency; any other error code
            // blanks the credentials and ends the session.
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {
                if (loginInfoMap == null) {
                    loginInfoMap = new HashMap<String, LoginResponseInfo>();
                } else {
                    loginInfoMap.clear();
                }

                // An empty infoT splits into a single empty string, which the check below treats
                // as no records and skips everything, including the data load.
                String[] loginList = this.infoTSplit(netInfo.infoT);
                LoginResponseInfo loginResonse = null;
                if (loginList.length > 0 && !loginList[0].equals("")) {
                    for (String loginInfo : loginList) {
                        loginResonse = new LoginResponseInfo();
                        loginResonse.MyReadString(loginInfo);
                        if (TradeUtil.isChinaExchangeCurrency(loginResonse.FCurrencyNo)) {
                            Global.canShowShanghaiEnergy = true;
                        }
                        // Each record is stored under its currency; after the loop loginResonse
                        // holds the last record, and only that record sets the account and the
                        // session-wide flags below.
                        loginInfoMap.put(loginResonse.FCurrencyNo, loginResonse);
                    }
                    Global.userAccount = loginResonse.userId;
                    Global.subClientType = loginResonse.isSubClient;
                    // Each market flag becomes true only for "1"; an empty field leaves the
                    // previous Global value unchanged instead of clearing it.
                    if (!CommonUtils.isEmpty(loginResonse.FCMEMarket)) {
                        Global.isCMEMarket = loginResonse.FCMEMarket.equals("1");
                    }

                    if (!CommonUtils.isEmpty(loginResonse.FCMECOMEXMarket)) {
                        Global.isCMECOMEXMarket = loginResonse.FCMECOMEXMarket.equals("1");
                    }

                    if (!CommonUtils.isEmpty(loginResonse.FCMENYMEXMarket)) {
                        Global.isCMENYMEXMarket = loginResonse.FCMENYMEXMarket.equals("1");
                    }

                    if (!CommonUtils.isEmpty(loginResonse.FCMECBTMarket)) {
                        Global.isCMECBTMarket = loginResonse.FCMECBTMarket.equals("1");
                    }

                    if (!CommonUtils.isEmpty(loginResonse.ICEUSMarket)) {
                        Global.isICEUSMarket = loginResonse.ICEUSMarket.equals("1");
                    }

                    if (!CommonUtils.isEmpty(loginResonse.ICEECMarket)) {
                        Global.isICEECMarket = loginResonse.ICEECMarket.equals("1");
                    }

                    if (!CommonUtils.isEmpty(loginResonse.ICEEFMarket)) {
                        Global.isICEEFMarket = loginResonse.ICEEFMarket.equals("1");
                    }

                    // "1" to "3" enable the market without a notice, "4" disables it and asks for
                    // a notice, and "0" or anything else disables it quietly.
                    if (!CommonUtils.isEmpty(loginResonse.EurexMarket)) {

                        switch (loginResonse.EurexMarket) {
                            case "4"://需要弹出提示框
                                Global.isEurexMarket = false;
                                Global.isNeedNotifyEurexMarket = true;
                                break;
                            case "1":
                            case "2":
                            case "3":
                                Global.isEurexMarket = true;
                                Global.isNeedNotifyEurexMarket = false;
                                break;
                            case "0":
                            default:
                                Global.isEurexMarket = false;
                                Global.isNeedNotifyEurexMarket = false;
                                break;
                        }
                    }


                    // "0" disables the market, "3" disables it and asks for a notice, any other
                    // value enables it. When enabled, a terminal field of "0" or an empty amount
                    // means no over-limit and an amount of "0"; otherwise the over-limit flag is
                    // set and the amount is copied.
                    if (!CommonUtils.isEmpty(loginResonse.FHKEXMarket)) {
                        switch (loginResonse.FHKEXMarket) {
                            case "0":
                                Global.isHKEXMarket = false;
                                Global.isNeedNotifyHKEXMarket = false;
                                break;
                            case "3":
                                Global.isHKEXMarket = false;
                                Global.isNeedNotifyHKEXMarket = true;
                                break;
                            default:
                                Global.isHKEXMarket = true;
                                Global.isNeedNotifyHKEXMarket = false;
                                System.out.println("loginResonse.HKEXIsOverMaxTerminal->=" + loginResonse.HKEXIsOverMaxTerminal);
                                System.out.println("loginResonse.HKEXOverMoney->=" + loginResonse.HKEXOverMoney);
                                if (!CommonUtils.isEmpty(loginResonse.HKEXIsOverMaxTerminal)) {
                                    if (loginResonse.HKEXIsOverMaxTerminal.equals("0")
                                            || CommonUtils.isCurrPriceEmpty(loginResonse.HKEXOverMoney)) {
                                        Global.isHKEXIsOverMaxTerminal = false;
                                        Global.HKEXOverMoney = "0";
                                    } else {
                                        Global.isHKEXIsOverMaxTerminal = true;
                                        Global.HKEXOverMoney = loginResonse.HKEXOverMoney;
                                    }
                                }

                                break;
                        }
                    }

                    //判断密码是否过期
                    if (!CommonUtils.isEmpty(loginResonse.frontendPort)) {
                        // Only "1" marks the password as expired; an empty field keeps the
                        // previous value.
                        Global.ispasswdOverdue = loginResonse.frontendPort.equals("1");
                    }

                    userMobile = loginResonse.userMobile;
                    // These fields are compared with equals on the field itself, so the login
                    // record has to supply them.
                    hasSetQA = loginResonse.hasSetQA.equals("1");
                    existMac = loginResonse.existMac.equals("1");
                    // A first login with no session yet stops here: only the question list is
                    // requested, and the news login and the data load wait for a successful
                    // SafeVerify reply.
                    if (loginResonse.isFirstLogin.equals("1") && !Global.isLogin) {
                        isFirstLogin = true;
                        sendQuestionListSearch();
                        return;
                    }
                    // Simulated accounts (isMoniAccount) log in to the news feed with an empty
                    // account; others use the trading account.
                    if (Global.isMoniAccount) {
                        Global.notificationAccount = "";
                    } else {
                        Global.notificationAccount = Global.userAccount;
                    }
                    NewsDataFeedFactory.getInstances().sendLogin(Global.notificationAccount);
                    // The maps are reset before the queries go out, so the replies land in empty
                    // maps.
                    initDateList();
                    loadTraderDate();
                }
            } else {
                //登录失败
                Global.userAccount = "";
                // Credentials are blanked so the reconnect handler does not log in again with
                // them; loginOut itself acts only if a session exists.
                Global.userPassWd = "";
                loginOut();
                String failMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
                LogUtils.e("TraderDataFeed Login failmsg = begin-----" + failMsg + "-----end");
                TraderTag tag = new TraderTag(202);
                tag.TRADER_TYPE_ERROR_MSG = failMsg;
                setChanged();
                notifyObservers(tag);
            }
        } else if ("LOGIN002".equals(netInfo.code)) {
            // Ends the local session, then posts the EventBus event that eventMultiport builds and
            // sets Global.isOtherLogin.
            loginOut();
            eventMultiport();
        } else if ("LOGIN003".equals(netInfo.code)) {
            //不做处理
        } else if ("SYSTEMNO".equals(netInfo.code)) {
            TraderTag tag;
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {
                //是否要加入到 委托列表中
                if (!weituoInfoMap.containsKey(netInfo.systemCode)) {
                    if (xiadanInfoMap.containsKey(netInfo.localSystemCode)) {
                        OrderResponseInfo orderinfo = xiadanInfoMap.remove(netInfo.localSystemCode);
                        orderinfo.systemNo = netInfo.systemCode;
                        orderinfo.localNo = netInfo.localSystemCode;
                        orderinfo.accountNo = netInfo.accountNo;
                        weituoInfoMap.put(netInfo.systemCode, orderinfo);
                        guadanInfoMap.put(netInfo.systemCode, orderinfo);
                    }
                }
                tag = new TraderTag(214);
            } else {
                LogUtils.e("CommandCode.SYSTEMNOGET netInfo.errorCode = " + netInfo.errorCode);
                String failMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
                tag = new TraderTag(200);
                tag.TRADER_TYPE_ERROR_MSG = failMsg;
            }
            setChanged();
            notifyObservers(tag);
        } else if ("ORDER001".equals(netInfo.code)) {
            TraderTag tag;
            String errorMsg = "";

            // On success the server's own order record replaces any pending copy under its system
            // number and is marked queued in both maps. A stop-profit/stop-loss setting tied to
            // this order through its local number gets a status update and its own notice.
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
                OrderResponseInfo orderinfo = new OrderResponseInfo();
                orderinfo.MyReadString(netInfo.infoT);

                orderinfo.orderState = Constants.TRADE_STATUS_YIPAIDUI;
                weituoInfoMap.put(orderinfo.systemNo, orderinfo);
                guadanInfoMap.put(orderinfo.systemNo, orderinfo);
                YingSunSetStatusInfo yingSunSetStatusInfo = updateYingSunStatus(orderinfo.localNo, orderinfo.orderState);
                if (yingSunSetStatusInfo != null) {
                    tag = new TraderTag(221);
                    tag.TRADER_TYPE_YINGSUN_STATUS = yingSunSetStatusInfo;
                    setChanged();
                    notifyObservers(tag);
                }
            } else {
                // On failure the translated error text is compared with the insufficient-funds
                // text to pick between two failure states.
                errorMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);

                // A failed order that never got a system number moves from xiadanInfoMap into
                // weituoInfoMap under the reply's system code, so it still shows in the order
                // list; an order already known only has its state changed.
                if (!weituoInfoMap.containsKey(netInfo.systemCode)) {
                    if (xiadanInfoMap.containsKey(netInfo.localSystemCode)) {
                        OrderResponseInfo orderinfo = xiadanInfoMap.get(netInfo.localSystemCode);
                        if (Constants.getTradeStatusZijinLess(mContext).equals(errorMsg)) {
                            orderinfo.orderState = Constants.TRADE_STATUS_ZIJIN_LESS;
                        } else {
                            orderinfo.orderState = Constants.TRADE_STATUS_ZHILING_FAIL;
                        }
                        weituoInfoMap.put(netInfo.systemCode, xiadanInfoMap.remove(netInfo.localSystemCode));
                    }
                } else {
                    OrderResponseInfo orderinfo = weituoInfoMap.get(netInfo.systemCode);
                    if (Constants.getTradeStatusZijinLess(mContext).equals(errorMsg)) {
                        orderinfo.orderState = Constants.TRADE_STATUS_ZIJIN_LESS;
                    } else {
                        orderinfo.orderState = Constants.TRADE_STATUS_ZHILING_FAIL;
                    }
                }
                // A failed order is never working, so it leaves guadanInfoMap in both cases.
                guadanInfoMap.remove(netInfo.systemCode);
            }

            // Local codes starting with "TJ" come from condition orders: the condition list is
            // requested again and the result, with an empty message on success, goes out on
            // EventBus besides the observer tag.
            if (netInfo.localSystemCode.startsWith("TJ")) {
                sendGetConditionList(Global.userAccount);
                EventBus.getDefault().post(new EventBusUtil.ConditionFilledEvent(netInfo, errorMsg));
            }

            tag = new TraderTag(203);
            tag.TRADER_TYPE_ERROR_MSG = errorMsg;
            setChanged();
            notifyObservers(tag);
        } else if ("ORDERSTA".equals(netInfo.code)) {
            // Order status push. The order is updated (or created) first, then the working-order
            // map follows its new state, and the pending quantities are recounted before observers
            // hear about it.
            updateWeituoInfoByOrderStatusInfo(netInfo);
            OrderResponseInfo orderinfo = weituoInfoMap.get(netInfo.systemCode);

            updateGuadanByWeituoInfo(orderinfo);
            updateGuadanWeituoNum();
            TraderTag tag = new TraderTag(212);
            setChanged();
            notifyObservers(tag);

            // A linked stop-profit/stop-loss notice is sent only for the statuses other than "8"
            // and "3"; updateYingSunStatus still stores those two statuses in the list.
            YingSunSetStatusInfo yingSunSetStatusInfo = updateYingSunStatus(orderinfo.localNo, orderinfo.orderState);
            if (yingSunSetStatusInfo != null
                    && !yingSunSetStatusInfo.status.equals("8")
                    && !yingSunSetStatusInfo.status.equals("3")) {
                tag = new TraderTag(221);
                tag.TRADER_TYPE_YINGSUN_STATUS = yingSunSetStatusInfo;
                setChanged();
                notifyObservers(tag);
            }
        } else if ("FILCST01".equals(netInfo.code)) {
            // A new fill means market data must be requested again.
            Global.gTraderNeedReqMarket = true;
            FilledResponseInfo filledResponseInfo = new FilledResponseInfo();
            filledResponseInfo.MyReadString(netInfo.infoT);
            LogUtils.i("单个成交数据返回...", (filledResponseInfo.filledNo + "  " + filledResponseInfo.filledNumber));
            if (futuresDao != null) {
                // The DAO supplies the currency by exchange code + contract code; this is kept on
                // both copies so totals carry it too.
                filledResponseInfo.currencyNo = futuresDao.getCurrencyNoByKey(filledResponseInfo.exchangeCode + filledResponseInfo.code);
            }
            synchronized (chengjiaoInfoMap) {
                chengjiaoInfoMap.put(filledResponseInfo.filledNo, filledResponseInfo);
            }

            // A second object is parsed from the same text for the totals. When the key is new,
            // that object itself becomes the total and later fills are added into it, so using the
            // single-fill record there would change the fill shown in the fill list.
            FilledResponseInfo filledResponseInfoTemp = new FilledResponseInfo();
            filledResponseInfoTemp.MyReadString(netInfo.infoT);
            filledResponseInfoTemp.currencyNo = filledResponseInfo.currencyNo;
            updateChengjiaoTotalMap(filledResponseInfoTemp);
            TraderTag tag = new TraderTag(206);
            setChanged();
            notifyObservers(tag);
        } else if ("HOLDSTAT".equals(netInfo.code)) {
            // Position push for one contract, merged into chicangInfoMap under the map's own lock
            // by updateChicangTotalByOrderStatusInfo.
            OrderStatusInfo orderStatusInfo = new OrderStatusInfo();
            orderStatusInfo.MyReadString(netInfo.infoT);
            synchronized (chicangInfoMap) {
                updateChicangTotalByOrderStatusInfo(orderStatusInfo);
            }

            TraderTag tag = new TraderTag(215);
            setChanged();
            notifyObservers(tag);
        } else if ("ACNTLAST".equals(netInfo.code)) {
            // Incremental funds push: the account record is patched, and then both base-currency
            // summaries are rebuilt from all accounts.
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.MyReadString(netInfo.infoT);
            synchronized (zijinInfoMap) {
                updateLastAccountByAccountInfo(accountInfo);
                updateBaseCurrenyByRate();
            }

            TraderTag tag = new TraderTag(216);
            setChanged();
            notifyObservers(tag);
        } else if ("CANCST01".equals(netInfo.code)) {
            TraderTag tag;
            String errorMsg = "";
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
                // On a successful cancel the order gets a cancelled state and leaves the working
                // map; a system number the session does not know gives no order, so no
                // stop-profit/stop-loss update happens.
                CancelResponseInfo cancelResonse = new CancelResponseInfo();
                cancelResonse.MyReadString(netInfo.infoT);
                updateGuadanWeituoByCancelInfo(cancelResonse);
                OrderResponseInfo orderinfo = weituoInfoMap.get(cancelResonse.systemNo);
                YingSunSetStatusInfo yingSunSetStatusInfo = orderinfo == null ? null : updateYingSunStatus(orderinfo.localNo, orderinfo.orderState);
                if (yingSunSetStatusInfo != null) {
                    tag = new TraderTag(221);
                    tag.TRADER_TYPE_YINGSUN_STATUS = yingSunSetStatusInfo;
                    setChanged();
                    notifyObservers(tag);
                }
                updateGuadanWeituoNum();
            } else {
                errorMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
            }
            tag = new TraderTag(208);
            tag.TRADER_TYPE_ERROR_MSG = errorMsg;
            setChanged();
            notifyObservers(tag);
        } else if ("MODIFY01".equals(netInfo.code)) {
            TraderTag tag;
            String errorMsg = "";
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
                // A modify reply carries the new quantity, filled quantity, price and trigger
                // price. Both maps are updated on their own because SEARCHGD and ORDERLST replies
                // parse separate objects, so the two maps do not always share one object.
                OrderResponseInfo order = new OrderResponseInfo();
                order.MyReadString(netInfo.infoT);

                if (weituoInfoMap.containsKey(order.systemNo)) {
                    OrderResponseInfo orderinfo = weituoInfoMap.get(order.systemNo);
                    orderinfo.filledNumber = order.filledNumber;
                    orderinfo.orderNumber = order.orderNumber;
                    orderinfo.orderPrice = order.orderPrice;
                    orderinfo.triggerPrice = order.triggerPrice;
                }
                if (guadanInfoMap.containsKey(order.systemNo)) {
                    OrderResponseInfo orderinfo = guadanInfoMap.get(order.systemNo);
                    orderinfo.filledNumber = order.filledNumber;
                    orderinfo.orderNumber = order.orderNumber;
                    orderinfo.orderPrice = order.orderPrice;
                    orderinfo.triggerPrice = order.triggerPrice;
                }
                updateGuadanWeituoNum();
            } else {
                errorMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
            }
            tag = new TraderTag(209);
            tag.TRADER_TYPE_ERROR_MSG = errorMsg;
            setChanged();
            notifyObservers(tag);
        } else if ("ORDERLST".equals(netInfo.code)) {
            // Full order list. Numeric states are turned into state texts with
            // Constants.tradeStatusByNum; orders that are partly filled, queued or just requested
            // also go into the working map. Orders are added or replaced, never removed here.
            String[] orderlist = this.infoTSplit(netInfo.infoT);

            if (!CommonUtils.isEmpty(orderlist[0])) {
                for (String orderInfo : orderlist) {
                    OrderResponseInfo order = new OrderResponseInfo();
                    order.MyReadString(orderInfo);

                    order.orderState = Constants.tradeStatusByNum(mContext, order.orderState);
                    synchronized (weituoInfoMap) {
                        weituoInfoMap.put(order.systemNo, order);
                    }

                    if (Constants.TRADE_STATUS_BUFEN.equals(order.orderState)
                            || Constants.TRADE_STATUS_YIPAIDUI.equals(order.orderState)
                            || Constants.TRADE_STATUS_YIQINGQIU.equals(order.orderState)) {
                        synchronized (guadanInfoMap) {
                            guadanInfoMap.put(order.systemNo, order);
                        }
                    }
                }
                // After a load, stop-profit/stop-loss statuses are recomputed from every order,
                // with no separate notice.
                updateYingSunStatusByWeiTuo();
                updateGuadanWeituoNum();
            }

            TraderTag tag = new TraderTag(210);
            setChanged();
            notifyObservers(tag);
        } else if ("SEARCHGD".equals(netInfo.code)) {
            // Working-order list; these objects are parsed apart from the ORDERLST ones, so the
            // two maps may hold different objects for one system number.
            String[] orderlist = this.infoTSplit(netInfo.infoT);
            if (!CommonUtils.isEmpty(orderlist[0])) {
                for (String orderInfo : orderlist) {
                    OrderResponseInfo order = new OrderResponseInfo();
                    order.MyReadString(orderInfo);

                    guadanInfoMap.put(order.systemNo, order);
                }
                updateGuadanWeituoNum();
            }

            TraderTag tag = new TraderTag(213);
            setChanged();
            notifyObservers(tag);
        } else if ("SEARCHHT".equals(netInfo.code)) {
            String[] holdlist = this.infoTSplit(netInfo.infoT);
            // An empty reply leaves the current positions untouched; a non-empty one replaces them
            // completely, merging today and yesterday records per contract as it goes.
            if (!CommonUtils.isEmpty(holdlist[0])) {
                synchronized (chicangInfoMap) {
                    chicangInfoMap.clear();
                    for (String holdInfo : holdlist) {
                        OrderStatusInfo order = new OrderStatusInfo();
                        order.MyReadString(holdInfo);
                        updateChicangTotalByOrderStatusInfo(order);
                    }
                }
            }

            TraderTag tag = new TraderTag(215);
            setChanged();
            notifyObservers(tag);
        } else if ("FILLLIST".equals(netInfo.code)) {
            // Fill list replies add or replace fills by fill number; totals are built from them
            // only when Constant.FLAVOR_JINSHANG equals the literal it is compared with.
            String[] fillList = this.infoTSplit(netInfo.infoT);
            if (!CommonUtils.isEmpty(fillList[0])) {
                for (String fillInfo : fillList) {
                    FilledResponseInfo filledResonse = new FilledResponseInfo();
                    filledResonse.MyReadString(fillInfo);
                    chengjiaoInfoMap.put(filledResonse.filledNo, filledResonse);

                    if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
                        FilledResponseInfo filledResonseTemp = new FilledResponseInfo();
                        filledResonseTemp.MyReadString(fillInfo);
                        updateChengjiaoTotalInfo(filledResonseTemp);
                    }
                }
            }

            TraderTag tag = new TraderTag(211);
            setChanged();
            notifyObservers(tag);
        } else if ("TFLLINFO".equals(netInfo.code)) {
            // Ready-made totals from the server. The key joins four fields with no separator:
            // exchangeCode "EX", code "AB", buySale "1" and addReduce "2" give "EXAB12".
            String[] fillList = this.infoTSplit(netInfo.infoT);
            if (!CommonUtils.isEmpty(fillList[0])) {
                for (String fillInfo : fillList) {
                    FilledResponseInfo filledResonse = new FilledResponseInfo();
                    filledResonse.MyReadStringForTotal(fillInfo);
                    chengjiaoTotalInfoMap.put(filledResonse.exchangeCode + filledResonse.code
                            + filledResonse.buySale + filledResonse.addReduce, filledResonse);
                }
            }

            TraderTag tag = new TraderTag(211);
            setChanged();
            notifyObservers(tag);
        } else if ("DEPOSTAT".equals(netInfo.code)) {
            // The funds list replaces all accounts at once and rebuilds both summaries; an empty
            // reply keeps the old accounts.
            String[] fillList = this.infoTSplit(netInfo.infoT);
            if (!CommonUtils.isEmpty(fillList[0])) {
                synchronized (zijinInfoMap) {
                    zijinInfoMap.clear();
                    for (String fillInfo : fillList) {
                        AccountResponseInfo fillResonse = new AccountResponseInfo();
                        fillResonse.MyReadString(fillInfo);
                        zijinInfoMap.put(fillResonse.accountNo, fillResonse);
                    }

                    updateBaseCurrenyByRate();
                }
            }

            TraderTag tag = new TraderTag(216);
            setChanged();
            notifyObservers(tag);
        } else if ("CRNYLIST".equals(netInfo.code)) {
            String[] rateList = this.infoTSplit(netInfo.infoT);
            // An empty currency list returns without notifying. Otherwise the last record with
            // isBase 1 becomes the base currency; if none has it, the earlier choice stays.
            if (rateList.length == 1 && rateList[0].isEmpty()) {
                return;
            }
            for (String rateString : rateList) {
                CurrencyInfo currencyInfo = new CurrencyInfo();
                currencyInfo.MyReadString(rateString);
                if (currencyInfo.isBase == 1) {
                    jibibizhong = currencyInfo;
                }
            }
        } else if ("YSLIST01".equals(netInfo.code)) {
            String[] yingSunList = this.infoTSplit(netInfo.infoT);
            // Settings are added or replaced by number and never removed here; refreshYingSunList
            // clears first when a full reload is needed.
            if (!CommonUtils.isEmpty(yingSunList[0])) {
                for (String rateString : yingSunList) {
                    YingSunListResponseInfo yingsunInfo = new YingSunListResponseInfo();
                    yingsunInfo.MyReadString(rateString);
                    yingsunListMap.put(yingsunInfo.yingsunNo, yingsunInfo);
                }
            }

            updateYingSunStatusByWeiTuo();
            TraderTag tag = new TraderTag(218);
            setChanged();
            notifyObservers(tag);
        } else if ("YSSET001".equals(netInfo.code)) {
            TraderTag tag;
            String errorMsg = "";

            tag = new TraderTag(219);
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
                YingSunResponseInfo yingsunInfo = new YingSunResponseInfo();
                yingsunInfo.MyReadString(netInfo.infoT);

                // Replies with traceFlag "1" are dropped without any notice and without touching
                // the list.
                if (yingsunInfo.traceFlag.equals("1")) {
                    return;
                }
                // Status "6" replies carry the fixed win_loss_orders_clear message in place of an
                // error text.
                if (yingsunInfo.status.equals("6")) {
                    errorMsg = mContext.getString(R.string.win_loss_orders_clear);
                }
                YingSunSetStatusInfo yingSunSetStatusInfo = updateYingSunData(yingsunInfo);
                if (yingSunSetStatusInfo != null) {
                    tag.TRADER_TYPE_YINGSUN_STATUS = yingSunSetStatusInfo;
                }
            } else {
                errorMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
            }

            tag.TRADER_TYPE_ERROR_MSG = errorMsg;
            setChanged();
            notifyObservers(tag);
        } else if ("YSDEL001".equals(netInfo.code)) {
            TraderTag tag;
            String errorMsg = "";

            tag = new TraderTag(220);
            // A successful delete keeps the entry and takes the status from the reply; a number
            // the list does not have gives the tag no status info.
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
                YingSunDelResponseInfo yingsunInfo = new YingSunDelResponseInfo();
                yingsunInfo.MyReadString(netInfo.infoT);

                YingSunSetStatusInfo yingSunSetStatusInfo = delYingSunData(yingsunInfo);
                if (yingSunSetStatusInfo != null) {
                    tag.TRADER_TYPE_YINGSUN_STATUS = yingSunSetStatusInfo;
                }
            } else {
                errorMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
            }

            tag.TRADER_TYPE_ERROR_MSG = errorMsg;
            setChanged();
            notifyObservers(tag);
        } else if ("ORDER004".equals(netInfo.code)) {
            // ERR_COMMON_0001 on this reply reloads the whole stop-profit/stop-loss list. Failures
            // for local codes starting with "TJ" are handled like failed condition orders in
            // ORDER001. This branch never notifies observers.
            if (netInfo.errorCode.equals(ErrorCode.ERR_COMMON_0001)) {
                refreshYingSunList();
            }
            if (!netInfo.errorCode.equals(ErrorCode.SUCCESS)
                    && netInfo.localSystemCode.startsWith("TJ")) {
                sendGetConditionList(Global.userAccount);
                String failMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
                EventBus.getDefault().post(new EventBusUtil.ConditionFilledEvent(netInfo, failMsg));
            }
        } else if ("MODIFYPW".equals(netInfo.code)) {
            ModifyClientPWS modifyClientPWs = new ModifyClientPWS();
            modifyClientPWs.MyReadString(netInfo.infoT);

            TraderTag tag = new TraderTag(222);

            // On success the stored password becomes the new one, so later automatic logins after
            // a reconnect use it; the tag then carries the success code itself, otherwise a
            // translated message.
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {
                Global.userPassWd = modifyClientPWs.newPws;
                tag.TRADER_TYPE_ERROR_MSG = netInfo.errorCode;
            } else {
                String failMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
                tag.TRADER_TYPE_ERROR_MSG = failMsg;
            }
            setChanged();
            notifyObservers(tag);
        } else if (CommandCode.GetLoginHistoryList.equals(netInfo.code)) {
            // The same-address list is replaced only when the reply has records. Records are read
            // in order until the first one with LoginType "1", whose IpPort becomes the last-login
            // text; records after it are not read.
            String[] ipList = infoTSplit(netInfo.infoT);
            if (!CommonUtils.isEmpty(ipList[0])) {
                Global.LoginSameIpList.clear();
                for (String ipStr : ipList) {
                    LoginHistoryIpInfo loginHistoryIpInfo = new LoginHistoryIpInfo();
                    loginHistoryIpInfo.MyReadString(ipStr);
                    if (loginHistoryIpInfo.LoginType.equals("1")) {
                        Global.LastLoginInfo = "";
                        Global.LastLoginInfo = loginHistoryIpInfo.IpPort;
                        // The tip goes out only when isNeedTradeTip is set, which sendLogin turns
                        // off for automatic relogins.
                        if (Global.isNeedTradeTip) {
                            setChanged();
                            notifyObservers(new TraderTag(223));
                        }
                        break;
                    } else {
                        Global.LoginSameIpList.add(loginHistoryIpInfo);
                    }
                }
            }
        } else if (CommandCode.GetVerifyQuestionList.equals(netInfo.code)) {
            TraderTag tag;
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {
                // A successful reply replaces the question list. During a first login the tag
                // tells screens to go on with verification; otherwise a different tag carries the
                // result in its own field.
                if (questionList == null) {
                    questionList = new ArrayList<>();
                } else {
                    questionList.clear();
                }
                String[] questionStrArray = this.infoTSplit(netInfo.infoT);
                if (!CommonUtils.isEmpty(questionStrArray[0])) {
                    for (String questionStr : questionStrArray) {
                        QuestionInfo questionInfo = new QuestionInfo();
                        questionInfo.MyReadString(questionStr);
                        questionList.add(questionInfo);
                    }
                }
                if (isFirstLogin) {
                    tag = new TraderTag(229);
                } else {
                    tag = new TraderTag(233);
                    tag.TRADER_SOCKET_ONLY_GET_QUESTION_ERROR_MSG = ErrorCode.SUCCESS;
                }

            } else {
                String failMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
                // A failure during a first login is reported with the generic error tag, the same
                // one used for unknown replies.
                if (isFirstLogin) {
                    tag = new TraderTag(200);
                    tag.TRADER_TYPE_ERROR_MSG = failMsg;
                } else {
                    tag = new TraderTag(233);
                    tag.TRADER_SOCKET_ONLY_GET_QUESTION_ERROR_MSG = failMsg;
                }
            }
            setChanged();
            notifyObservers(tag);
        } else if (CommandCode.ReqVerifyCode.equals(netInfo.code)) {
            TraderTag tag = new TraderTag(230);
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {
                tag.TRADER_SOCKET_REQVERIFYCODE_ERROR_MSG = ErrorCode.SUCCESS;
            } else {
                String failMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
                tag.TRADER_SOCKET_REQVERIFYCODE_ERROR_MSG = failMsg;
            }
            setChanged();
            notifyObservers(tag);
        } else if (CommandCode.SafeVerify.equals(netInfo.code)) {
            TraderTag tag = new TraderTag(231);
            String errorMsg = "";
            // Verification reply. The first record must split on '@' into at least 10 fields
            // (String.split drops trailing empty fields): "a@b@c" gives 3, so only the
            // verification tag is sent.
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {
                tag.TRADER_SOCKET_SAFEVERIFY_ERROR_MSG = ErrorCode.SUCCESS;
                String[] loginList = this.infoTSplit(netInfo.infoT);

                if (loginList.length > 0 && !loginList[0].equals("")) {
                    String[] splitArray = loginList[0].split("@");
                    if (splitArray.length < 10) {
                        setChanged();
                        notifyObservers(tag);
                        return;
                    }
                    // A full record with no session yet finishes the login the first-login path
                    // held back: reset, load, mark connected and notify the login tag instead of
                    // the verification tag. With a session already present nothing is notified.
                    if (!Global.isLogin) {
                        initDateList();
                        loadTraderDate();
                        isConnrcted = true;
                        Global.isLogin = true;
                        tag = new TraderTag(201);
                        setChanged();
                        notifyObservers(tag);
                    }
                } else {
                    setChanged();
                    notifyObservers(tag);
                    return;
                }
            } else {
                // A failed verification notifies with the translated message in the verification
                // error field.
                errorMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
                tag.TRADER_SOCKET_SAFEVERIFY_ERROR_MSG = errorMsg;
                setChanged();
                notifyObservers(tag);
            }
        } else if (CommandCode.SetVerifyQA.equals(netInfo.code)) {
            TraderTag tag = new TraderTag(232);
            String errorMsg = "";
            if (ErrorCode.SUCCESS.equals(netInfo.errorCode)) {
                tag.TRADER_SOCKET_SETVERIFYQA_ERROR_MSG = ErrorCode.SUCCESS;
                // A successful question setup also logs in to the news feed, as the normal login
                // path does.
                if (Global.isMoniAccount) {
                    Global.notificationAccount = "";
                } else {
                    Global.notificationAccount = Global.userAccount;
                }
                NewsDataFeedFactory.getInstances().sendLogin(Global.notificationAccount);
            } else {
                errorMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
                tag.TRADER_SOCKET_SETVERIFYQA_ERROR_MSG = errorMsg;
            }
            setChanged();
            notifyObservers(tag);

        } else if (netInfo.code.equals(CommandCode.OverTeminal)) {
            TraderTag tag;
            // The reply for sendHKEXMarketCharge; the two tags only tell success ("00000") from
            // any other code.
            if (netInfo.errorCode.equals("00000")) {
                tag = new TraderTag(334);
            } else {
                tag = new TraderTag(335);
            }
            setChanged();
            notifyObservers(tag);
        } else if (netInfo.code.equals("TJLIST01")) {
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
                String[] orderlist = this.infoTSplit(netInfo.infoT);

                // A successful list with records replaces the condition orders; an empty list
                // keeps the old ones but still notifies.
                if (!CommonUtils.isEmpty(orderlist[0])) {
                    conditionInfoMap.clear();
                    for (String orderInfo : orderlist) {
                        ConditionResponseInfo conditionResponseInfo = new ConditionResponseInfo();
                        conditionResponseInfo.MyReadString(orderInfo);
                        conditionInfoMap.put(conditionResponseInfo.tjSequence, conditionResponseInfo);
                    }
                }
                TraderTag tag = new TraderTag(336);
                setChanged();
                notifyObservers(tag);

                // The first condition-list reply after a login is the end of the load burst. A
                // relogin started by sendLogin has isNeedTradeTip false and gets a quieter tag
                // without touching Global.isLogin; otherwise the session is marked logged in and
                // announced.
                if (!isConnrcted) {
                    isConnrcted = true;
                    if (Global.isNeedTradeTip) {
                        Global.isLogin = true;
                        tag = new TraderTag(201);
                        setChanged();
                        notifyObservers(tag);
                    } else {
                        setChanged();
                        notifyObservers(new TraderTag(225));
                    }
                }
            } else {
                TraderTag tag = new TraderTag(337);
                // This failure carries the server's raw errorMsg, not a text translated from
                // errorCode.
                tag.CONDITION_ORDER_GET_LIST_FAIL_MSG = netInfo.errorMsg;
                setChanged();
                notifyObservers(tag);
            }
        } else if (netInfo.code.equals("TJSETREQ")) {
            TraderTag tag = new TraderTag(338);
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
                ConditionResponseInfo conditionResponseInfo = new ConditionResponseInfo();
                conditionResponseInfo.MyReadString(netInfo.infoT);

                // The message tells update from new by whether the sequence number was already
                // known, and the reply record then replaces the stored one.
                if (conditionInfoMap.containsKey(conditionResponseInfo.tjSequence)) {
                    tag.CONDITION_ORDER_SET_MSG = mContext.getString(R.string.condition_order_update);
                } else {
                    tag.CONDITION_ORDER_SET_MSG = mContext.getString(R.string.condition_order_set);
                }
                conditionInfoMap.put(conditionResponseInfo.tjSequence, conditionResponseInfo);
            } else {
                String errorMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
                tag.CONDITION_ORDER_SET_MSG = errorMsg;
            }
            setChanged();
            notifyObservers(tag);
        } else if (netInfo.code.equals("TJDELREQ")) {
            TraderTag tag = new TraderTag(339);
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
                ConditionDelResponseInfo conditionDelResponseInfo = new ConditionDelResponseInfo();
                conditionDelResponseInfo.MyReadString(netInfo.infoT);
                // A delete for an unknown or missing number only produces a not-found message. A
                // known entry stays in the map with tjStatus set to "4" instead of being removed.
                if (conditionDelResponseInfo.conditionNo == null
                        || !conditionInfoMap.containsKey(conditionDelResponseInfo.conditionNo)) {
                    tag.CONDITION_ORDER_DEL_MSG = mContext.getString(R.string.condition_order_code_not);
                } else {
                    ConditionResponseInfo conditionResponseInfo = conditionInfoMap.get(conditionDelResponseInfo.conditionNo);
                    conditionResponseInfo.tjStatus = "4";
                    conditionInfoMap.put(conditionResponseInfo.tjSequence, conditionResponseInfo);

                    tag.CONDITION_ORDER_DEL_MSG = mContext.getString(R.string.condition_order_del);
                }
            } else {
                tag.CONDITION_ORDER_DEL_MSG = netInfo.errorMsg;
            }
            setChanged();
            notifyObservers(tag);
        } else {
            TraderTag tag;
            // Fallback for codes with no branch: success is silent, failure is reported with the
            // translated error.
            if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
                return;
            }

            String failMsg = ErrorCode.getErrorMsgByCode(mContext, netInfo.errorCode);
            LogUtils.e("TraderDataFeed traderInfoHandler failMsg = " + failMsg);
            tag = new TraderTag(200);
            tag.TRADER_TYPE_ERROR_MSG = failMsg;

            setChanged();
            notifyObservers(tag);
        }
    }

    /**
     * Marks the session as taken over in Global and posts a BaseEvent with this class name as
     * sender and "00" as its object.
     */
    public void eventMultiport() {
        Global.isOtherLogin = true;
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setSendName(this.getClass().getName());
        baseEvent.setObject("00");
        EventBus.getDefault().post(baseEvent);
    }

    /*更新基币*/
    private void updateBaseCurrenyByRate() {
        // With no accounts the previous summaries stay as they are, which is null right after
        // initDateList.
        if (zijinInfoMap.size() == 0) return;
        try {
            // New summary objects on every call, so the += sums below start from zero and a second
            // call does not add the same accounts twice.
            jibiInfo = new AccountResponseInfo();
            jibiInfo_INE = new AccountResponseInfo();
            jibiInfo.accountNo = "基币";
            jibiInfo.currencyName = "基币";
            jibiInfo_INE.accountNo = "基币-NY";
            jibiInfo_INE.currencyName = "基币-NY";
            // The label uses the base currency from CRNYLIST when one is known; otherwise it is
            // filled below from an account.
            if (!(CommonUtils.isEmpty(jibibizhong.currencyNo))) {
                jibiInfo.currencyNo = "基币-" + jibibizhong.currencyNo;
            }
            jibiInfo_INE.currencyNo = "基币-NY";

            for (Map.Entry<String, AccountResponseInfo> entry : zijinInfoMap.entrySet()) {
                AccountResponseInfo accountInfo = entry.getValue();

                // An empty rate counts as 0, so that account adds nothing. With a rate of 7.0, a
                // balance of 1000 adds 7000 to the summary; riskRate and profitRate are summed the
                // same way as money fields.
                double currencyRate = ((CommonUtils.isEmpty(accountInfo.currencyRate))) ? 0D : Double.parseDouble(accountInfo.currencyRate);
                // Accounts whose currency TradeUtil.isChinaExchangeCurrency accepts go only into
                // the second summary, all others only into the first.
                if (TradeUtil.isChinaExchangeCurrency(accountInfo.currencyNo)) {
                    jibiInfo_INE.todayBalance += ArithDecimal.mul(accountInfo.todayBalance, currencyRate);
                    jibiInfo_INE.todayCanUse += ArithDecimal.mul(accountInfo.todayCanUse, currencyRate);
                    jibiInfo_INE.margin += ArithDecimal.mul(accountInfo.margin, currencyRate);
                    jibiInfo_INE.floatingProfit += ArithDecimal.mul(accountInfo.floatingProfit, currencyRate);
                    jibiInfo_INE.inMoney += ArithDecimal.mul(accountInfo.inMoney, currencyRate);
                    jibiInfo_INE.outMoney += ArithDecimal.mul(accountInfo.outMoney, currencyRate);
                    jibiInfo_INE.riskRate += ArithDecimal.mul(accountInfo.riskRate, currencyRate);
                    jibiInfo_INE.keepDeposit += ArithDecimal.mul(accountInfo.keepDeposit, currencyRate);
                    jibiInfo_INE.oldCanUse += ArithDecimal.mul(accountInfo.oldCanUse, currencyRate);
                    jibiInfo_INE.oldBalance += ArithDecimal.mul(accountInfo.oldBalance, currencyRate);
                    jibiInfo_INE.oldAmount += ArithDecimal.mul(accountInfo.oldAmount, currencyRate);
                    jibiInfo_INE.todayAmount += ArithDecimal.mul(accountInfo.todayAmount, currencyRate);
                    jibiInfo_INE.freezenMoney += ArithDecimal.mul(accountInfo.freezenMoney, currencyRate);
                    jibiInfo_INE.profitRate += ArithDecimal.mul(accountInfo.profitRate, currencyRate);
                    jibiInfo_INE.unexpiredProfit += ArithDecimal.mul(accountInfo.unexpiredProfit, currencyRate);
                    jibiInfo_INE.unaccountProfit += ArithDecimal.mul(accountInfo.unaccountProfit, currencyRate);
                    jibiInfo_INE.royalty += ArithDecimal.mul(accountInfo.royalty, currencyRate);
                    jibiInfo_INE.netProfit += ArithDecimal.mul(accountInfo.netProfit, currencyRate);
                    jibiInfo_INE.credit += ArithDecimal.mul(accountInfo.credit, currencyRate);
                } else {
                    // Without a known base currency, an account with a rate of exactly 1.0
                    // supplies the label; if several match, the last one met in HashMap iteration
                    // order wins.
                    if (CommonUtils.isEmpty(jibibizhong.currencyNo)) {
                        if (currencyRate == 1.0D) {
                            jibiInfo.currencyNo = "基币-" + accountInfo.currencyNo;
                        }
                    }

                    jibiInfo.todayBalance += ArithDecimal.mul(accountInfo.todayBalance, currencyRate);
                    jibiInfo.todayCanUse += ArithDecimal.mul(accountInfo.todayCanUse, currencyRate);
                    jibiInfo.margin += ArithDecimal.mul(accountInfo.margin, currencyRate);
                    jibiInfo.floatingProfit += ArithDecimal.mul(accountInfo.floatingProfit, currencyRate);
                    jibiInfo.inMoney += ArithDecimal.mul(accountInfo.inMoney, currencyRate);
                    jibiInfo.outMoney += ArithDecimal.mul(accountInfo.outMoney, currencyRate);
                    jibiInfo.riskRate += ArithDecimal.mul(accountInfo.riskRate, currencyRate);
                    jibiInfo.keepDeposit += ArithDecimal.mul(accountInfo.keepDeposit, currencyRate);
                    jibiInfo.oldCanUse += ArithDecimal.mul(accountInfo.oldCanUse, currencyRate);
                    jibiInfo.oldBalance += ArithDecimal.mul(accountInfo.oldBalance, currencyRate);
                    jibiInfo.oldAmount += ArithDecimal.mul(accountInfo.oldAmount, currencyRate);
                    jibiInfo.todayAmount += ArithDecimal.mul(accountInfo.todayAmount, currencyRate);
                    jibiInfo.freezenMoney += ArithDecimal.mul(accountInfo.freezenMoney, currencyRate);
                    jibiInfo.profitRate += ArithDecimal.mul(accountInfo.profitRate, currencyRate);
                    jibiInfo.unexpiredProfit += ArithDecimal.mul(accountInfo.unexpiredProfit, currencyRate);
                    jibiInfo.unaccountProfit += ArithDecimal.mul(accountInfo.unaccountProfit, currencyRate);
                    jibiInfo.royalty += ArithDecimal.mul(accountInfo.royalty, currencyRate);
                    jibiInfo.netProfit += ArithDecimal.mul(accountInfo.netProfit, currencyRate);
                    jibiInfo.credit += ArithDecimal.mul(accountInfo.credit, currencyRate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*更新 取消 订单*/
    private void updateGuadanWeituoByCancelInfo(CancelResponseInfo cancelInfo) {
        // Cancel result: with 5 ordered and 0 filled the order becomes fully cancelled; with 2 of
        // 5 filled it becomes cancelled with remainder; 5 or more filled also counts as fully
        // cancelled. The entry leaves the working map even if the order list does not know it.
        int filledNumber = 0, orderNumber = 0;
        if (weituoInfoMap.containsKey(cancelInfo.systemNo)) {
            OrderResponseInfo orderinfo = weituoInfoMap.get(cancelInfo.systemNo);
            filledNumber = CommonUtils.isEmpty(orderinfo.filledNumber) ? 0 : Integer.parseInt(orderinfo.filledNumber);
            orderNumber = CommonUtils.isEmpty(orderinfo.orderNumber) ? 0 : Integer.parseInt(orderinfo.orderNumber);

            if (filledNumber == 0 || filledNumber >= orderNumber) {
                orderinfo.orderState = Constants.TRADE_STATUS_YICHEDAN;
            } else {
                orderinfo.orderState = Constants.TRADE_STATUS_YICHEYUDAN;
            }
        }
        guadanInfoMap.remove(cancelInfo.systemNo);
    }

    /*更新委托单*/
    private void updateWeituoInfoByOrderStatusInfo(NetInfo netInfo) {
        // Applies a status push to an order. An order whose orderNo is still empty takes the first
        // push's number, filled quantity, average price and sequence; an unknown system number
        // gets a new order built from the push. Later checks then drop stale pushes before the
        // state is worked out.
        OrderStatusInfo orderStatus = new OrderStatusInfo();
        orderStatus.MyReadString(netInfo.infoT);
        OrderResponseInfo order = weituoInfoMap.get(netInfo.systemCode);
        if (order != null) {
            if (CommonUtils.isEmpty(order.orderNo)) {
                order.orderNo = orderStatus.orderNo;
                order.filledNumber = orderStatus.filledNumber;
                order.filledPrice = orderStatus.filledAdvPrice;
                order.statusSeq = orderStatus.status;
            }
        } else {
            order = new OrderResponseInfo();
            order.code = orderStatus.contractNo;
            order.orderNo = orderStatus.orderNo;
            order.orderNumber = orderStatus.orderNumber;
            order.filledNumber = orderStatus.filledNumber;
            order.filledPrice = orderStatus.filledAdvPrice;
            order.statusSeq = orderStatus.status;
            order.accountNo = orderStatus.accountNo;
            synchronized (weituoInfoMap) {
                weituoInfoMap.put(netInfo.systemCode, order);
            }
        }

        String orderNumberStr = order.orderNumber;
        String recordOrderNumberStr = orderStatus.orderNumber;
        String filledNumberStr = order.filledNumber;
        String recordFilledNumberStr = orderStatus.filledNumber;

        int orderNumber = Integer.parseInt(CommonUtils.isEmpty(orderNumberStr) ? "0" : orderNumberStr);
        int recordOrderNumber = Integer.parseInt(CommonUtils.isEmpty(recordOrderNumberStr) ? "0" : recordOrderNumberStr);
        int filledNumber = Integer.parseInt(CommonUtils.isEmpty(filledNumberStr) ? "0" : filledNumberStr);
        int recordFilledNumber = Integer.parseInt(CommonUtils.isEmpty(recordFilledNumberStr) ? "0" : recordFilledNumberStr);

        // A quantity the order does not know yet is taken from the push.
        if (orderNumber == 0 && recordOrderNumber != 0) {
            order.orderNumber = orderStatus.orderNumber;
        }

        // A push reporting fewer fills than the order already has is older than what is shown and
        // is ignored.
        if (filledNumber > recordFilledNumber) {
            return;
        }

        // Sequence guard: stored 3 and incoming 5 go on; stored 5 and incoming 3 are ignored; a
        // stored -1 ignores any incoming value except -1; an incoming -1 always goes on. An order
        // set up just above has its stored sequence equal to the incoming one, so it passes.
        if (orderStatus.status != -1 && (order.statusSeq == -1 || order.statusSeq > orderStatus.status)) {
            return;
        }

        order.statusSeq = orderStatus.status;

        // Same fill count as before: with no fills, the cancel flag decides between cancelled and
        // queued; with some fills, a full fill is complete, and a cancelled partial fill becomes
        // cancelled with remainder, otherwise the state is left as it is.
        if (filledNumber == recordFilledNumber) {
            if (recordFilledNumber == 0) {
                if ("1".equals(orderStatus.isCanceled)) {
                    order.orderState = Constants.TRADE_STATUS_YICHEDAN;
                } else {
                    order.orderState = Constants.TRADE_STATUS_YIPAIDUI;
                }
            } else {
                if (filledNumber == orderNumber) {
                    order.orderState = Constants.TRADE_STATUS_WANQUAN;
                } else {
                    if ("1".equals(orderStatus.isCanceled)) {
                        order.orderState = Constants.TRADE_STATUS_YICHEYUDAN;
                    }
                }
            }
        } else {
            // New fills: the filled price and quantity come from the push, and the state is worked
            // out from the new count. With 5 ordered, 5 filled makes it complete; 3 filled makes
            // it partly filled unless cancelled, in which case it is cancelled with remainder.
            order.filledPrice = orderStatus.filledAdvPrice;
            order.filledNumber = orderStatus.filledNumber;

            filledNumberStr = order.filledNumber;
            filledNumber = Integer.parseInt(CommonUtils.isEmpty(filledNumberStr) ? "0" : filledNumberStr);

            // An order already marked as cancelled leaves that state only by becoming complete, or
            // goes from fully cancelled to cancelled with remainder when the push shows fills.
            if (order.orderState.equals(Constants.TRADE_STATUS_YICHEYUDAN)) {
                if (filledNumber == orderNumber) {
                    order.orderState = Constants.TRADE_STATUS_WANQUAN;
                }
            } else if (order.orderState.equals(Constants.TRADE_STATUS_YICHEDAN)) {
                if (filledNumber == orderNumber) {
                    order.orderState = Constants.TRADE_STATUS_WANQUAN;
                } else if (recordFilledNumber > 0) {
                    order.orderState = Constants.TRADE_STATUS_YICHEYUDAN;
                }
            } else {
                if (!orderStatus.isCanceled.equals("1")) {
                    if (filledNumber == orderNumber) {
                        order.orderState = Constants.TRADE_STATUS_WANQUAN;
                    } else {
                        order.orderState = Constants.TRADE_STATUS_BUFEN;
                    }
                } else {
                    if (filledNumber == orderNumber) {
                        order.orderState = Constants.TRADE_STATUS_WANQUAN;
                    } else if (recordFilledNumber > 0) {
                        order.orderState = Constants.TRADE_STATUS_YICHEYUDAN;
                    } else {
                        order.orderState = Constants.TRADE_STATUS_YICHEDAN;
                    }
                }
            }
        }
    }

    /*更新挂单列表*/
    private void updateGuadanByWeituoInfo(OrderResponseInfo weituoInfo) {
        // Keeps the working-order map in step with one order. Complete, cancelled,
        // cancelled-with-remainder, failed and insufficient-funds count as finished. A missing
        // unfinished order is added as the same object, a present finished one is removed, and a
        // present unfinished one takes the state, fill and trigger fields.
        if (weituoInfo == null) {
            return;
        }

        if (CommonUtils.isEmpty(weituoInfo.systemNo)) {
            return;
        }

        OrderResponseInfo guadanInfo = guadanInfoMap.get(weituoInfo.systemNo);
        if (guadanInfo == null) {
            if (!weituoInfo.orderState.equals(Constants.TRADE_STATUS_WANQUAN)
                    && !weituoInfo.orderState.equals(Constants.TRADE_STATUS_YICHEDAN)
                    && !weituoInfo.orderState.equals(Constants.TRADE_STATUS_YICHEYUDAN)
                    && !weituoInfo.orderState.equals(Constants.TRADE_STATUS_ZHILING_FAIL)
                    && !weituoInfo.orderState.equals(Constants.TRADE_STATUS_ZIJIN_LESS)) {
                synchronized (guadanInfoMap) {
                    guadanInfoMap.put(weituoInfo.systemNo, weituoInfo);
                }
            }
        } else {
            if (weituoInfo.orderState.equals(Constants.TRADE_STATUS_WANQUAN)
                    || weituoInfo.orderState.equals(Constants.TRADE_STATUS_YICHEDAN)
                    || weituoInfo.orderState.equals(Constants.TRADE_STATUS_YICHEYUDAN)
                    || weituoInfo.orderState.equals(Constants.TRADE_STATUS_ZHILING_FAIL)
                    || weituoInfo.orderState.equals(Constants.TRADE_STATUS_ZIJIN_LESS)) {
                synchronized (guadanInfoMap) {
                    guadanInfoMap.remove(weituoInfo.systemNo);
                }
            } else {
                guadanInfo.orderState = weituoInfo.orderState;
                guadanInfo.filledPrice = weituoInfo.filledPrice;
                guadanInfo.filledNumber = weituoInfo.filledNumber;
                guadanInfo.triggerPrice = weituoInfo.triggerPrice;
            }
        }
    }

    /**
     * Merges one position record into chicangInfoMap by contract. For the two exchange codes
     * checked below, holdType "0" records fill the yesterday fields and any other value fills the
     * today fields, and the entry shows their sum; other exchanges replace the entry's numbers
     * outright. Entries whose quantities reach zero are removed, and parse errors are printed and
     * leave the map as it was at that point.
     */
    private void updateChicangTotalByOrderStatusInfo(OrderStatusInfo netOrderStatusInfo) {
        try {
            OrderStatusInfo orderStatusInfo = this.chicangInfoMap.get(netOrderStatusInfo.contractNo);

            boolean isTCShangHai = false;
            isTCShangHai = netOrderStatusInfo.exchangeNo.equals("NY-INE") || netOrderStatusInfo.exchangeNo.equals("DL-DCE");
            int buyHoldNumber = 0;
            int saleHoldNumber = 0;
            if (isTCShangHai) {
                if (orderStatusInfo != null) {
                    // An older status number is ignored; an equal one is accepted, unlike the
                    // funds update, which also rejects equal numbers.
                    if (orderStatusInfo.status > netOrderStatusInfo.status) {
                        return;
                    }
                    orderStatusInfo.status = netOrderStatusInfo.status;

                    buyHoldNumber = CommonUtils.isEmpty(netOrderStatusInfo.buyHoldNumber) ? 0 : Integer.parseInt(netOrderStatusInfo.buyHoldNumber);
                    saleHoldNumber = CommonUtils.isEmpty(netOrderStatusInfo.saleHoldNumber) ? 0 : Integer.parseInt(netOrderStatusInfo.saleHoldNumber);

                    // A zero record for one part removes the entry only if the other part is also
                    // empty; otherwise only that part is set to zero.
                    if (buyHoldNumber == 0 && saleHoldNumber == 0) {
                        if ("0".equals(netOrderStatusInfo.holdType)) {
                            if (orderStatusInfo.todayBuyHoldNumber == 0 && orderStatusInfo.todaySaleHoldNumber == 0) {
                                this.chicangInfoMap.remove(netOrderStatusInfo.contractNo);
                                return;
                            }
                        } else {
                            if (orderStatusInfo.yestodayBuyHoldNumber == 0 && orderStatusInfo.yestodaySaleHoldNumber == 0) {
                                this.chicangInfoMap.remove(netOrderStatusInfo.contractNo);
                                return;
                            }
                        }
                    }

                    orderStatusInfo.buyHoldPrice = netOrderStatusInfo.buyHoldPrice;
                    orderStatusInfo.saleHoldPrice = netOrderStatusInfo.saleHoldPrice;
                    if ("0".equals(netOrderStatusInfo.holdType)) {
                        orderStatusInfo.yestodayBuyHoldNumber = buyHoldNumber;
                        orderStatusInfo.yestodaySaleHoldNumber = saleHoldNumber;
                        orderStatusInfo.yestodayBuyHoldOpenPrice = netOrderStatusInfo.buyHoldOpenPrice;
                        orderStatusInfo.yestodaySaleHoldOpenPrice = netOrderStatusInfo.saleHoldOpenPrice;
                        orderStatusInfo.yestodayBuyHoldPrice = netOrderStatusInfo.buyHoldPrice;
                        orderStatusInfo.yestodaySaleHoldPrice = netOrderStatusInfo.saleHoldPrice;
                        orderStatusInfo.yestodayHoldMarginBuy = netOrderStatusInfo.holdMarginBuy;
                        orderStatusInfo.yestodayHoldMarginSale = netOrderStatusInfo.holdMarginSale;
                    } else {
                        orderStatusInfo.todayBuyHoldNumber = buyHoldNumber;
                        orderStatusInfo.todaySaleHoldNumber = saleHoldNumber;
                        orderStatusInfo.todayBuyHoldOpenPrice = netOrderStatusInfo.buyHoldOpenPrice;
                        orderStatusInfo.todaySaleHoldOpenPrice = netOrderStatusInfo.saleHoldOpenPrice;
                        orderStatusInfo.todayBuyHoldPrice = netOrderStatusInfo.buyHoldPrice;
                        orderStatusInfo.todaySaleHoldPrice = netOrderStatusInfo.saleHoldPrice;
                        orderStatusInfo.todayHoldMarginBuy = netOrderStatusInfo.holdMarginBuy;
                        orderStatusInfo.todayHoldMarginSale = netOrderStatusInfo.holdMarginSale;
                    }

                    // Example: today 2 bought, yesterday 3 bought gives a buy quantity of 5.
                    buyHoldNumber = orderStatusInfo.yestodayBuyHoldNumber + orderStatusInfo.todayBuyHoldNumber;
                    saleHoldNumber = orderStatusInfo.yestodaySaleHoldNumber + orderStatusInfo.todaySaleHoldNumber;

                    if (buyHoldNumber == 0 && saleHoldNumber == 0) {
                        this.chicangInfoMap.remove(netOrderStatusInfo.contractNo);
                        return;
                    }
                    orderStatusInfo.buyHoldNumber = buyHoldNumber + "";
                    orderStatusInfo.saleHoldNumber = saleHoldNumber + "";

                    double todayBuyOpenPri = Double.parseDouble(orderStatusInfo.todayBuyHoldOpenPrice.trim().equals("") ? "0" : orderStatusInfo.todayBuyHoldOpenPrice);
                    double todaySaleOpenPri = Double.parseDouble(orderStatusInfo.todaySaleHoldOpenPrice.trim().equals("") ? "0" : orderStatusInfo.todaySaleHoldOpenPrice);

                    double yestodayBuyhold = Double.parseDouble(orderStatusInfo.yestodayBuyHoldPrice.trim().equals("") ? "0" : orderStatusInfo.yestodayBuyHoldPrice);
                    double yestodaySaleHold = Double.parseDouble(orderStatusInfo.yestodaySaleHoldPrice.trim().equals("") ? "0" : orderStatusInfo.yestodaySaleHoldPrice);
                    double todayBuyHoldMargin = Double.parseDouble(orderStatusInfo.todayHoldMarginBuy.trim().equals("") ? "0" : orderStatusInfo.todayHoldMarginBuy);
                    double yestodayHoldMarginBuy = Double.parseDouble(orderStatusInfo.yestodayHoldMarginBuy.trim().equals("") ? "0" : orderStatusInfo.yestodayHoldMarginBuy);
                    double todaySaleHoldMargin = Double.parseDouble(orderStatusInfo.todayHoldMarginSale.trim().equals("") ? "0" : orderStatusInfo.todayHoldMarginSale);
                    double yestodayHoldMarginSale = Double.parseDouble(orderStatusInfo.yestodayHoldMarginSale.trim().equals("") ? "0" : orderStatusInfo.yestodayHoldMarginSale);

                    // Buy price is weighted by part: today 2 at an open price of 100 and yesterday
                    // 3 at a hold price of 95 give (200 + 285) / 5 = 97. The yesterday side uses
                    // the hold price, not the open price, and the two margins are added.
                    if (buyHoldNumber > 0) {
                        orderStatusInfo.buySale = Constants.TRADE_BUYSALE_BUY;
                        orderStatusInfo.buyHoldOpenPrice = ArithDecimal.div(
                                ArithDecimal.add(
                                        ArithDecimal.mul(orderStatusInfo.todayBuyHoldNumber, todayBuyOpenPri),
                                        ArithDecimal.mul(orderStatusInfo.yestodayBuyHoldNumber, yestodayBuyhold)), buyHoldNumber) + "";
                        orderStatusInfo.buyHoldPrice = orderStatusInfo.buyHoldOpenPrice;
                        orderStatusInfo.holdMarginBuy = ArithDecimal.add(todayBuyHoldMargin, yestodayHoldMarginBuy) + "";
                    }
                    // When both sides hold quantity, buySale ends up as the sale side because it
                    // is set last.
                    if (saleHoldNumber > 0) {
                        orderStatusInfo.buySale = Constants.TRADE_BUYSALE_SALE;
                        orderStatusInfo.saleHoldOpenPrice = ArithDecimal.div(
                                ArithDecimal.add(
                                        ArithDecimal.mul(orderStatusInfo.todaySaleHoldNumber, todaySaleOpenPri),
                                        ArithDecimal.mul(orderStatusInfo.yestodaySaleHoldNumber, yestodaySaleHold)), saleHoldNumber) + "";
                        orderStatusInfo.saleHoldPrice = orderStatusInfo.saleHoldOpenPrice;
                        orderStatusInfo.holdMarginSale = ArithDecimal.add(todaySaleHoldMargin, yestodayHoldMarginSale) + "";
                    }
                } else {
                    buyHoldNumber = CommonUtils.isEmpty(netOrderStatusInfo.buyHoldNumber) ? 0 : Integer.parseInt(netOrderStatusInfo.buyHoldNumber);
                    saleHoldNumber = CommonUtils.isEmpty(netOrderStatusInfo.saleHoldNumber) ? 0 : Integer.parseInt(netOrderStatusInfo.saleHoldNumber);

                    // A new contract whose record holds nothing is not stored.
                    if (buyHoldNumber == 0 && saleHoldNumber == 0) {
                        return;
                    }

                    orderStatusInfo = new OrderStatusInfo();

                    orderStatusInfo.contractNo = netOrderStatusInfo.contractNo;
                    orderStatusInfo.exchangeNo = netOrderStatusInfo.exchangeNo;
                    orderStatusInfo.accountNo = netOrderStatusInfo.accountNo;
                    orderStatusInfo.buyHoldPrice = netOrderStatusInfo.buyHoldPrice;
                    orderStatusInfo.saleHoldPrice = netOrderStatusInfo.saleHoldPrice;
                    orderStatusInfo.buyHoldNumber = netOrderStatusInfo.buyHoldNumber;
                    orderStatusInfo.saleHoldNumber = netOrderStatusInfo.saleHoldNumber;
                    if ("0".equals(netOrderStatusInfo.holdType)) {
                        orderStatusInfo.yestodayBuyHoldNumber = buyHoldNumber;
                        orderStatusInfo.yestodaySaleHoldNumber = saleHoldNumber;
                        orderStatusInfo.yestodayBuyHoldOpenPrice = netOrderStatusInfo.buyHoldOpenPrice;
                        orderStatusInfo.yestodaySaleHoldOpenPrice = netOrderStatusInfo.saleHoldOpenPrice;
                        orderStatusInfo.yestodayBuyHoldPrice = netOrderStatusInfo.buyHoldPrice;
                        orderStatusInfo.yestodaySaleHoldPrice = netOrderStatusInfo.saleHoldPrice;
                        orderStatusInfo.yestodayHoldMarginBuy = netOrderStatusInfo.holdMarginBuy;
                        orderStatusInfo.yestodayHoldMarginSale = netOrderStatusInfo.holdMarginSale;
                    } else {
                        orderStatusInfo.todayBuyHoldNumber = buyHoldNumber;
                        orderStatusInfo.todaySaleHoldNumber = saleHoldNumber;
                        orderStatusInfo.todayBuyHoldOpenPrice = netOrderStatusInfo.buyHoldOpenPrice;
                        orderStatusInfo.todaySaleHoldOpenPrice = netOrderStatusInfo.saleHoldOpenPrice;
                        orderStatusInfo.todayBuyHoldPrice = netOrderStatusInfo.buyHoldPrice;
                        orderStatusInfo.todaySaleHoldPrice = netOrderStatusInfo.saleHoldPrice;
                        orderStatusInfo.todayHoldMarginBuy = netOrderStatusInfo.holdMarginBuy;
                        orderStatusInfo.todayHoldMarginSale = netOrderStatusInfo.holdMarginSale;
                    }
                    if (buyHoldNumber > 0) {
                        orderStatusInfo.buySale = Constants.TRADE_BUYSALE_BUY;
                        // For a new yesterday record the open price is taken from the hold price;
                        // a today record uses its own open price.
                        if ("0".equals(netOrderStatusInfo.holdType)) {
                            orderStatusInfo.buyHoldOpenPrice = netOrderStatusInfo.buyHoldPrice;
                        } else {
                            orderStatusInfo.buyHoldOpenPrice = netOrderStatusInfo.buyHoldOpenPrice;
                        }
                        orderStatusInfo.holdMarginBuy = netOrderStatusInfo.holdMarginBuy;
                    }
                    if (saleHoldNumber > 0) {
                        orderStatusInfo.buySale = Constants.TRADE_BUYSALE_SALE;
                        if ("0".equals(netOrderStatusInfo.holdType)) {
                            orderStatusInfo.saleHoldOpenPrice = netOrderStatusInfo.saleHoldPrice;
                        } else {
                            orderStatusInfo.saleHoldOpenPrice = netOrderStatusInfo.saleHoldOpenPrice;
                        }
                        orderStatusInfo.holdMarginSale = netOrderStatusInfo.holdMarginSale;
                    }
                    orderStatusInfo.status = netOrderStatusInfo.status;
                    orderStatusInfo.currPrice = netOrderStatusInfo.currPrice;
                    this.chicangInfoMap.put(netOrderStatusInfo.contractNo, orderStatusInfo);
                }
            } else {
                if (orderStatusInfo != null) {
                    if (orderStatusInfo.status > netOrderStatusInfo.status) {
                        return;
                    }
                    orderStatusInfo.status = netOrderStatusInfo.status;

                    // Other exchanges keep no today/yesterday split: quantities and prices are
                    // replaced from the push, and open price and margin are updated only for the
                    // side holding quantity.
                    buyHoldNumber = CommonUtils.isEmpty(netOrderStatusInfo.buyHoldNumber) ? 0 : Integer.parseInt(netOrderStatusInfo.buyHoldNumber);
                    saleHoldNumber = CommonUtils.isEmpty(netOrderStatusInfo.saleHoldNumber) ? 0 : Integer.parseInt(netOrderStatusInfo.saleHoldNumber);

                    if (buyHoldNumber == 0 && saleHoldNumber == 0) {
                        this.chicangInfoMap.remove(netOrderStatusInfo.contractNo);
                        return;
                    }

                    orderStatusInfo.buyHoldPrice = netOrderStatusInfo.buyHoldPrice;
                    orderStatusInfo.buyHoldNumber = netOrderStatusInfo.buyHoldNumber;
                    orderStatusInfo.saleHoldPrice = netOrderStatusInfo.saleHoldPrice;
                    orderStatusInfo.saleHoldNumber = netOrderStatusInfo.saleHoldNumber;

                    if (buyHoldNumber > 0) {
                        orderStatusInfo.buySale = Constants.TRADE_BUYSALE_BUY;
                        orderStatusInfo.buyHoldOpenPrice = netOrderStatusInfo.buyHoldOpenPrice;
                        orderStatusInfo.holdMarginBuy = netOrderStatusInfo.holdMarginBuy;
                    }
                    if (saleHoldNumber > 0) {
                        orderStatusInfo.buySale = Constants.TRADE_BUYSALE_SALE;
                        orderStatusInfo.saleHoldOpenPrice = netOrderStatusInfo.saleHoldOpenPrice;
                        orderStatusInfo.holdMarginSale = netOrderStatusInfo.holdMarginSale;
                    }

                } else {
                    buyHoldNumber = CommonUtils.isEmpty(netOrderStatusInfo.buyHoldNumber) ? 0 : Integer.parseInt(netOrderStatusInfo.buyHoldNumber);
                    saleHoldNumber = CommonUtils.isEmpty(netOrderStatusInfo.saleHoldNumber) ? 0 : Integer.parseInt(netOrderStatusInfo.saleHoldNumber);

                    if (buyHoldNumber == 0 && saleHoldNumber == 0) {
                        return;
                    }

                    orderStatusInfo = new OrderStatusInfo();

                    orderStatusInfo.contractNo = netOrderStatusInfo.contractNo;
                    orderStatusInfo.exchangeNo = netOrderStatusInfo.exchangeNo;
                    orderStatusInfo.accountNo = netOrderStatusInfo.accountNo;
                    orderStatusInfo.buyHoldPrice = netOrderStatusInfo.buyHoldPrice;
                    orderStatusInfo.buyHoldNumber = netOrderStatusInfo.buyHoldNumber;
                    orderStatusInfo.saleHoldPrice = netOrderStatusInfo.saleHoldPrice;
                    orderStatusInfo.saleHoldNumber = netOrderStatusInfo.saleHoldNumber;
                    if (buyHoldNumber > 0) {
                        orderStatusInfo.buySale = Constants.TRADE_BUYSALE_BUY;
                        orderStatusInfo.buyHoldOpenPrice = netOrderStatusInfo.buyHoldOpenPrice;
                        orderStatusInfo.holdMarginBuy = netOrderStatusInfo.holdMarginBuy;
                    }
                    if (saleHoldNumber > 0) {
                        orderStatusInfo.buySale = Constants.TRADE_BUYSALE_SALE;
                        orderStatusInfo.saleHoldOpenPrice = netOrderStatusInfo.saleHoldOpenPrice;
                        orderStatusInfo.holdMarginSale = netOrderStatusInfo.holdMarginSale;
                    }
                    orderStatusInfo.status = netOrderStatusInfo.status;
                    orderStatusInfo.currPrice = netOrderStatusInfo.currPrice;
                    this.chicangInfoMap.put(netOrderStatusInfo.contractNo, orderStatusInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLastAccountByAccountInfo(AccountInfo lastInfo) {
        try {
            // Patches an account from a funds push. A status of 0, or one not greater than the
            // stored one, is ignored: with 5 stored, an incoming 5 is dropped and 6 is applied.
            // Blank fields become 0, and an account the map does not hold is skipped.
            AccountResponseInfo accountInfo = this.zijinInfoMap.get(lastInfo.accountNo);

            if (accountInfo != null) {
                if (lastInfo.status == 0 || lastInfo.status <= accountInfo.status) {
                    return;
                }

                accountInfo.status = lastInfo.status;
                accountInfo.todayCanUse = Double.parseDouble(CommonUtils.isEmpty(lastInfo.available.trim()) ? "0" : lastInfo.available);
                accountInfo.freezenMoney = Double.parseDouble(CommonUtils.isEmpty(lastInfo.frozenDeposit.trim()) ? "0" : lastInfo.frozenDeposit);
                accountInfo.inMoney = Double.parseDouble(CommonUtils.isEmpty(lastInfo.inMoney.trim()) ? "0" : lastInfo.inMoney);
                accountInfo.outMoney = Double.parseDouble(CommonUtils.isEmpty(lastInfo.outMoney.trim()) ? "0" : lastInfo.outMoney);
                accountInfo.commission = Double.parseDouble(CommonUtils.isEmpty(lastInfo.fee.trim()) ? "0" : lastInfo.fee);
                accountInfo.floatingProfit = Double.parseDouble(CommonUtils.isEmpty(lastInfo.expiredProfit.trim()) ? "0" : lastInfo.expiredProfit);
                accountInfo.margin = Double.parseDouble(CommonUtils.isEmpty(lastInfo.deposit.trim()) ? "0" : lastInfo.deposit);
                accountInfo.todayAmount = Double.parseDouble(CommonUtils.isEmpty(lastInfo.money.trim()) ? "0" : lastInfo.money);
                accountInfo.keepDeposit = Double.parseDouble(CommonUtils.isEmpty(lastInfo.keepDeposit.trim()) ? "0" : lastInfo.keepDeposit);
                accountInfo.unaccountProfit = Double.parseDouble(CommonUtils.isEmpty(lastInfo.unaccountProfit.trim()) ? "0" : lastInfo.unaccountProfit);
                accountInfo.royalty = Double.parseDouble(CommonUtils.isEmpty(lastInfo.royalty.trim()) ? "0" : lastInfo.royalty);
                accountInfo.todayBalance = Double.parseDouble(CommonUtils.isEmpty(lastInfo.todayTotal.trim()) ? "0" : lastInfo.todayTotal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*更新止盈止损设置数据 (YSSET001)*/
    private YingSunSetStatusInfo updateYingSunData(YingSunResponseInfo yingsunInfo) {
        // Applies a setting reply to yingsunListMap and returns what the notice should show. A
        // status-"6" reply only changes the status (or is cached when the entry is missing) and
        // returns null; any other reply creates or overwrites the entry field by field. A parse
        // failure is printed and gives null.
        YingSunSetStatusInfo setStatusInfo = null;
        YingSunListResponseInfo yingsunListResponse = null;
        try {
            if (yingsunInfo.status.equals("6")) {
                yingsunListResponse = yingsunListMap.get(yingsunInfo.yingsunNo);
                if (yingsunListResponse != null) {
                    // The status is set even when the cached copy is not updated; the entry stays
                    // in the list with status "6".
                    yingsunListResponse.status = yingsunInfo.status;
                } else {
                    //列表中还没有该单,先缓存
                    yingsunSetFailList.put(yingsunInfo.yingsunNo, yingsunInfo);
                }
            } else {
                //将信息插入到列表中
                yingsunListResponse = yingsunListMap.get(yingsunInfo.yingsunNo);
                // isModify is 0 for a new setting and 1 for a change to an existing one.
                setStatusInfo = new YingSunSetStatusInfo();
                if (yingsunListResponse == null) {
                    yingsunListResponse = new YingSunListResponseInfo();
                    setStatusInfo.isModify = 0;
                } else {
                    setStatusInfo.isModify = 1;
                }
                yingsunListResponse.yingsunNo = yingsunInfo.yingsunNo;
                yingsunListResponse.status = yingsunInfo.status;
                yingsunListResponse.localNo = yingsunInfo.localNo;
                yingsunListResponse.userId = yingsunInfo.userId;
                yingsunListResponse.exchangeNo = yingsunInfo.exchangeNo;
                yingsunListResponse.contractNo = yingsunInfo.contractNo;
                yingsunListResponse.buySale = yingsunInfo.buySale;
                yingsunListResponse.stopLossDot = yingsunInfo.stopLossDot;
                yingsunListResponse.stopProfitDot = yingsunInfo.stopProfitDot;
                yingsunListResponse.stopLossPrice = yingsunInfo.stopLossPrice;
                yingsunListResponse.stopProfitPrice = yingsunInfo.stopProfitPrice;
                yingsunListResponse.stopLossOrderPrice = yingsunInfo.stopLossOrderPrice;
                yingsunListResponse.stopProfitOrderPrice = yingsunInfo.stopProfitOrderPrice;
                yingsunListResponse.triggerType = yingsunInfo.triggerType;
                yingsunListResponse.orderQuantity = yingsunInfo.orderQuantity;
                yingsunListResponse.isPermanent = yingsunInfo.isPermanent;
                yingsunListResponse.orderType = yingsunInfo.orderType;
                yingsunListResponse.closeFlag = yingsunInfo.closeFlag;
                yingsunListResponse.traceFlag = yingsunInfo.traceFlag;
                yingsunListResponse.openPrice = yingsunInfo.openPrice;
                yingsunListResponse.tracePriceDiff = yingsunInfo.tracePriceDiff;
                yingsunListResponse.activeDateTime = yingsunInfo.activeDateTime;
                // A trigger condition of 0 or below becomes "1"; a non-numeric one throws, which
                // leaves this method returning null.
                if (Integer.parseInt(yingsunInfo.triggerCondition) > 0) {
                    yingsunListResponse.triggerCondition = yingsunInfo.triggerCondition;
                } else {
                    yingsunListResponse.triggerCondition = "1";
                }
                // "1".endsWith(traceFlag) holds for a traceFlag of "1" and also for an empty
                // traceFlag; either way the stop-profit fields are blanked.
                if ("1".endsWith(yingsunListResponse.traceFlag)) {
                    yingsunListResponse.stopProfitPrice = "";
                    yingsunListResponse.stopProfitDot = "";
                    yingsunListResponse.stopProfitOrderPrice = "";
                }

                //已缓存的状态覆盖当前状态
                if (!yingsunSetFailList.isEmpty()) {
                    // A status-"6" reply that came before this record wins over the status just
                    // copied, and is removed once used.
                    YingSunResponseInfo failInfo = yingsunSetFailList.get(yingsunInfo.yingsunNo);
                    if (failInfo != null) {
                        yingsunListResponse.status = failInfo.status;
                        yingsunSetFailList.remove(yingsunInfo.yingsunNo);
                    }
                }
                yingsunListMap.put(yingsunInfo.yingsunNo, yingsunListResponse);
                setStatusInfo.yingsunNo = yingsunListResponse.yingsunNo;
                setStatusInfo.contractNo = yingsunListResponse.contractNo;
                setStatusInfo.exchangeNo = yingsunListResponse.exchangeNo;
                setStatusInfo.status = yingsunListResponse.status;
                setStatusInfo.statusCHS = Constants.getYingSunSetStatusNameByCode(mContext, yingsunListResponse.status);
                // Names come from the shared Global cache first, then from the futures table, then
                // from the options table; only non-empty names go into the cache, so an unknown
                // contract is looked up again next time.
                if (futuresDao != null) {
                    if (!Global.contractCHSNameMap.containsKey(setStatusInfo.exchangeNo + setStatusInfo.contractNo)) {
                        setStatusInfo.contractName = futuresDao.getContractNameByKey(setStatusInfo.exchangeNo + setStatusInfo.contractNo);
                        if (setStatusInfo.contractName == null && optionsDao != null) {
                            setStatusInfo.contractName = optionsDao.getContractNameByKey(setStatusInfo.exchangeNo + setStatusInfo.contractNo);
                        }
                        if (!CommonUtils.isEmpty(setStatusInfo.contractName)) {
                            Global.contractCHSNameMap.put(setStatusInfo.exchangeNo + setStatusInfo.contractNo, setStatusInfo.contractName);
                        }
                    } else {
                        setStatusInfo.contractName = Global.contractCHSNameMap.get(setStatusInfo.exchangeNo + setStatusInfo.contractNo);
                    }
                }
            }
            return setStatusInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Links an order to a stop-profit/stop-loss setting through the order's local number: the text
     * left after removing Constants.YINGSUN_ORDER_LOCALNO_START from localNo is the setting's key.
     * Only settings with traceFlag "0" are updated; a missing setting or another flag returns
     * null, and a localNo without the prefix also returns null.
     */
    private YingSunSetStatusInfo updateYingSunStatus(String localNo, String orderState) {
        try {
            if (localNo.startsWith(Constants.YINGSUN_ORDER_LOCALNO_START)) {
                String yingSunNo = localNo.replace(Constants.YINGSUN_ORDER_LOCALNO_START, "");
                YingSunListResponseInfo yingSunInfo = yingsunListMap.get(yingSunNo);
                YingSunSetStatusInfo statusInfo = null;
                if (yingSunInfo != null) {
                    if (yingSunInfo.traceFlag.equals("0")) {
                        // Requested and queued both map to "8", partly filled to "4", complete to
                        // "5", both cancel states to "3" and failed to "9". An order state not
                        // listed leaves the stored status as it is but still produces a notice.
                        if (Constants.TRADE_STATUS_YIQINGQIU.equals(orderState)) {
                            yingSunInfo.status = "8";
                        } else if (Constants.TRADE_STATUS_YIPAIDUI.equals(orderState)) {
                            yingSunInfo.status = "8";
                        } else if (Constants.TRADE_STATUS_BUFEN.equals(orderState)) {
                            yingSunInfo.status = "4";
                        } else if (Constants.TRADE_STATUS_WANQUAN.equals(orderState)) {
                            yingSunInfo.status = "5";
                        } else if (Constants.TRADE_STATUS_YICHEYUDAN.equals(orderState)) {
                            yingSunInfo.status = "3";
                        } else if (Constants.TRADE_STATUS_YICHEDAN.equals(orderState)) {
                            yingSunInfo.status = "3";
                        } else if (Constants.TRADE_STATUS_ZHILING_FAIL.equals(orderState)) {
                            yingSunInfo.status = "9";
                        }

                        statusInfo = new YingSunSetStatusInfo();
                        statusInfo.yingsunNo = yingSunNo;
                        statusInfo.contractNo = yingSunInfo.contractNo;
                        statusInfo.exchangeNo = yingSunInfo.exchangeNo;
                        statusInfo.status = yingSunInfo.status;
                        statusInfo.statusCHS = Constants.getYingSunSetStatusNameByCode(mContext, yingSunInfo.status);
                        statusInfo.isModify = 0;
                        if (futuresDao != null) {
                            if (!Global.contractCHSNameMap.containsKey(statusInfo.exchangeNo + statusInfo.contractNo)) {
                                statusInfo.contractName = futuresDao.getContractNameByKey(statusInfo.exchangeNo + statusInfo.contractNo);
                                if (statusInfo.contractName == null && optionsDao != null) {
                                    statusInfo.contractName = optionsDao.getContractNameByKey(statusInfo.exchangeNo + statusInfo.contractNo);
                                }
                                if (!CommonUtils.isEmpty(statusInfo.contractName)) {
                                    Global.contractCHSNameMap.put(statusInfo.exchangeNo + statusInfo.contractNo, statusInfo.contractName);
                                }
                            } else {
                                statusInfo.contractName = Global.contractCHSNameMap.get(statusInfo.exchangeNo + statusInfo.contractNo);
                            }
                        }
                    }
                }
                return statusInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Recomputes every linked setting from the order list; the results are dropped, so no notice
     * goes out. getWeituoInfoList also fills names and tick sizes as a side effect.
     */
    private void updateYingSunStatusByWeiTuo() {
        ArrayList<OrderResponseInfo> list = getWeituoInfoList();
        for (OrderResponseInfo order : list) {
            updateYingSunStatus(order.localNo, order.orderState);
        }
    }

    private YingSunSetStatusInfo delYingSunData(YingSunDelResponseInfo delResponse) {
        // Keeps the setting in the list and takes the status from the delete reply; a number the
        // list does not know gives null.
        if (yingsunListMap.containsKey(delResponse.yingsunNo)) {
            YingSunListResponseInfo yingSunInfo = yingsunListMap.get(delResponse.yingsunNo);
            yingSunInfo.status = delResponse.status;

            YingSunSetStatusInfo statusInfo = new YingSunSetStatusInfo();
            statusInfo.yingsunNo = yingSunInfo.yingsunNo;
            statusInfo.contractNo = yingSunInfo.contractNo;
            statusInfo.exchangeNo = yingSunInfo.exchangeNo;
            statusInfo.status = yingSunInfo.status;
            statusInfo.statusCHS = Constants.getYingSunSetStatusNameByCode(mContext, yingSunInfo.status);
            statusInfo.isModify = 0;

            if (futuresDao != null) {
                if (!Global.contractCHSNameMap.containsKey(statusInfo.exchangeNo + statusInfo.contractNo)) {
                    statusInfo.contractName = futuresDao.getContractNameByKey(statusInfo.exchangeNo + statusInfo.contractNo);
                    if (statusInfo.contractName == null && optionsDao != null) {
                        statusInfo.contractName = optionsDao.getContractNameByKey(statusInfo.exchangeNo + statusInfo.contractNo);
                    }
                    if (!CommonUtils.isEmpty(statusInfo.contractName)) {
                        Global.contractCHSNameMap.put(statusInfo.exchangeNo + statusInfo.contractNo, statusInfo.contractName);
                    }
                } else {
                    statusInfo.contractName = Global.contractCHSNameMap.get(statusInfo.exchangeNo + statusInfo.contractNo);
                }
            }
            return statusInfo;
        }
        return null;
    }

    /**
     * Only acts when a session exists. stop() runs before Global.isLogin is cleared because
     * sendLoginOut inside it sends only while the session flag is still set. The market flags go
     * back to their logged-out values and the password is blanked, but the account stays so the
     * news feed can be logged out with it.
     */
    public void loginOut() {
        if (!Global.isLogin) {
            return;
        }

        stop();
        Global.isLogin = false;
        Global.isCMEMarket = false;
        Global.isCMECOMEXMarket = false;
        Global.isCMENYMEXMarket = false;
        Global.isCMECBTMarket = false;
        Global.isICEECMarket = false;
        Global.isICEEFMarket = false;
        Global.isICEUSMarket = false;
        Global.isHKEXMarket = false;
        Global.isNeedNotifyHKEXMarket = false;
        Global.isEurexMarket = false;
        Global.isNeedNotifyEurexMarket = false;
        Global.canShowShanghaiEnergy = false;
        Global.isHKEXIsOverMaxTerminal = false;
        Global.HKEXOverMoney = "0";
        Global.isNeedOptionDialog = true;
        Global.userPassWd = "";
        Global.isShowMingXi = false;
        Global.gChiCangList.clear();//清空持仓合约
        NewsDataFeedFactory.getInstances().sendLoginOut(Global.userAccount);

        // Login records are emptied along with the other maps, so getLoginInfoMap returns an empty
        // map after logout.
        if (loginInfoMap == null) {
            loginInfoMap = new HashMap<String, LoginResponseInfo>();
        } else {
            loginInfoMap.clear();
        }

        initDateList();
        // Both EventBus and the observers hear about the logout; the tag is the same one every
        // logout sends.
        EventBus.getDefault().post(new EventBusUtil.TradeQuitLogin(0));
        TraderTag tag = new TraderTag(217);
        setChanged();
        notifyObservers(tag);
    }

    /**
     * Sends raw text with no logging and no local bookkeeping.
     */
    @Deprecated
    public void sendMsg(String strMsg) {
        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(strMsg);
        }
    }

    /**
     * Asks the server to end the session; sent only while Global.isLogin is true.
     */
    private void sendLoginOut() {
        if (Global.isLogin) {
            NetInfo netInfo = new NetInfo();
            netInfo.code = "UNLOGIN1";
            netInfo.clientNo = Global.userAccount;
            netInfo.todayCanUse = "0";
            if (tradeClient != null) {
                tradeClient.sendAsciiMsg(netInfo.MyToString());
            }

            if (logger != null) {
                logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
            }
        }
    }

    /**
     * Sends a new order under a fresh local code. saveOrderInfo runs before sending so that the
     * SYSTEMNO or failed ORDER001 reply finds the pending order in xiadanInfoMap by that code.
     */
    public void sendOrder(OrderInfo order) {
        NetInfo netInfo = new NetInfo();
        netInfo.code = "ORDER001";
        netInfo.localSystemCode = getLocalSystemCode();
        netInfo.accountNo = order.accountNo;
        netInfo.exchangeCode = order.exchangeCode;
        netInfo.clientNo = order.userId;
        netInfo.infoT = order.MyToString();

        this.saveOrderInfo(order, netInfo.localSystemCode);
        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Changes no local state; the MODIFY01 reply applies the new values to the stored order.
     */
    public void sendModify(ModifyInfo modifyInfo, String localNo, String systemNo) {
        NetInfo netInfo = new NetInfo();
        netInfo.code = "MODIFY01";
        netInfo.accountNo = modifyInfo.accountNo;
        netInfo.exchangeCode = modifyInfo.exchangeCode;
        netInfo.clientNo = modifyInfo.userId;
        netInfo.localSystemCode = localNo;
        netInfo.systemCode = systemNo;
        netInfo.infoT = modifyInfo.MyToString();

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * The order's state changes only when the CANCST01 reply arrives.
     */
    public void sendCancel(CancelInfo cancelInfo) {
        NetInfo netInfo = new NetInfo();
        netInfo.code = "CANCEL01";
        netInfo.accountNo = cancelInfo.accountNo;
        netInfo.systemCode = cancelInfo.systemNo;
        netInfo.exchangeCode = cancelInfo.exchangeCode;
        netInfo.clientNo = cancelInfo.userId;
        netInfo.infoT = cancelInfo.MyToString();
        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Requests working orders; the account field carries the user id.
     */
    private void sendQueueSearch(String userId) {
        OrderSearchInfo orderSearch = new OrderSearchInfo();
        orderSearch.userId = userId;

        NetInfo netInfo = new NetInfo();
        netInfo.code = "SEARCHGD";
        netInfo.accountNo = orderSearch.userId;
        netInfo.infoT = orderSearch.MyToString();

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Requests the funds list; the reply is DEPOSTAT.
     */
    private void sendAccountSearch(String userId) {
        NetInfo netInfo = new NetInfo();
        netInfo.code = "DEPOSTAT";
        netInfo.accountNo = userId;

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * No branch in traderInfoHandler handles this code, so its reply goes to the fallback branch,
     * which is silent on success.
     */
    public void sendHoldDetailSearch(String userId) {
        OpenSearchInfo openDetailInfo = new OpenSearchInfo();
        openDetailInfo.accountNo = userId;

        NetInfo netInfo = new NetInfo();
        netInfo.code = "OPENDETL";
        netInfo.accountNo = userId;
        netInfo.infoT = openDetailInfo.MyToString();

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Requests position summaries; the reply is SEARCHHT.
     */
    private void sendHoldTotalSearch(String userId) {
        OpenSearchInfo openTotalInfo = new OpenSearchInfo();
        openTotalInfo.accountNo = userId;

        NetInfo netInfo = new NetInfo();
        netInfo.code = "SEARCHHT";
        netInfo.accountNo = userId;
        netInfo.infoT = openTotalInfo.MyToString();

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * One-argument form: sends no client number and no filled type, unlike the three-argument
     * form.
     */
    public void sendFilledSearch(String userId) {
        FilledSearchInfo filledSearchInfo = new FilledSearchInfo();
        filledSearchInfo.userId = userId;

        NetInfo netInfo = new NetInfo();
        netInfo.code = "FILLLIST";
        netInfo.infoT = filledSearchInfo.MyToString();

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * The filled type goes in NetInfo's todayCanUse field and the starting fill number in the
     * request body; loadTraderDate passes "50" and an empty number.
     */
    public void sendFilledSearch(String userId, String filledType, String filledNo) {
        FilledSearchInfo filledSearchInfo = new FilledSearchInfo();
        filledSearchInfo.userId = userId;
        filledSearchInfo.filledNo = filledNo;

        NetInfo netInfo = new NetInfo();
        netInfo.code = "FILLLIST";
        netInfo.clientNo = "0";
        netInfo.todayCanUse = filledType;
        netInfo.infoT = filledSearchInfo.MyToString();

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "sendFilledSearch SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Requests fill totals with an empty body; the reply is TFLLINFO.
     */
    private void sendFilledTotalSearch(String userId) {
        NetInfo netInfo = new NetInfo();
        netInfo.code = "TFLLINFO";
        netInfo.clientNo = "0";
        netInfo.todayCanUse = "0";
        netInfo.accountNo = userId;
        netInfo.infoT = "";

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "sendFilledTotalSearch SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * When localId is not null, "L" goes in todayCanUse and localId in systemCode; with null both
     * fields stay unset.
     */
    private void sendOrderSearch(String userId, String localId) {
        OrderSearchInfo orderSearchInfo = new OrderSearchInfo();
        orderSearchInfo.userId = userId;

        NetInfo netInfo = new NetInfo();
        netInfo.code = "ORDERLST";
        netInfo.accountNo = orderSearchInfo.userId;
        netInfo.infoT = orderSearchInfo.MyToString();

        if (null != localId) {
            netInfo.todayCanUse = "L";
            netInfo.systemCode = localId;
        }

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * The currency list request is not written to the trade log.
     */
    private void sendRate() {
        NetInfo netInfo = new NetInfo();
        netInfo.code = "CRNYLIST";

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }
    }

    /**
     * NetInfo's errorCode field carries "R" in this request.
     */
    private void sendYingSunSetListRequestMessage(String userId) {
        NetInfo netInfo = new NetInfo();
        netInfo.code = "YSLIST01";

        YingSunListRequestInfo ysListRequestInfo = new YingSunListRequestInfo();
        ysListRequestInfo.userId = userId;
        netInfo.infoT = ysListRequestInfo.MyToString();
        netInfo.accountNo = userId;
        netInfo.errorCode = "R";

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Sends a setting create or change; yingsunListMap changes only when the YSSET001 reply
     * arrives.
     */
    public void sendYingSunSetOrderRequestMessage(String accountNo, YingSunRequestInfo ysInfo) {
        NetInfo netInfo = new NetInfo();
        netInfo.code = "YSSET001";
        netInfo.accountNo = accountNo;
        netInfo.infoT = ysInfo.MyToString();

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * The reply keeps the entry and only changes its status.
     */
    public void sendYingSunDelRequestMessage(String accountNo, String yingsunNo) {
        YingSunDelRequestInfo ysDelInfo = new YingSunDelRequestInfo();
        ysDelInfo.yingsunNo = yingsunNo;

        NetInfo netInfo = new NetInfo();
        netInfo.code = "YSDEL001";
        netInfo.accountNo = accountNo;
        netInfo.infoT = ysDelInfo.MyToString();

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + netInfo.MyToString());
        }
    }

    /**
     * Logs only the code, since the body carries the old and new passwords.
     */
    public void sendModifyPWDMessage(String oldPwd, String newPwd) {
        ModifyClientPWS modifyClientPWs = new ModifyClientPWS();
        modifyClientPWs.userCode = Global.userAccount;
        modifyClientPWs.oldPws = oldPwd;
        modifyClientPWs.newPws = newPwd;

        NetInfo netInfo = new NetInfo();
        netInfo.code = "MODIFYPW";
        netInfo.infoT = modifyClientPWs.MyToString();

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + "MODIFYPW");
        }
    }

    /**
     * Builds the login request with the device id as macAddress. When a session already exists,
     * errorMsg carries "R" and isNeedTradeTip is turned off, so the TJLIST01 reply sends the quiet
     * tag and the login-history tip is skipped. Only the code is logged because the body carries
     * the password.
     */
    private void sendLogin(String userId, String userPwd, String androidID) {
        try {
            if (logger != null) {
                logger.info("\n" + SearchWord + "sendLogin : " + androidID);
            }
            LoginInfo info = new LoginInfo();
            info.userId = userId;
            info.userPwd = userPwd;
            info.macAddress = androidID;
            info.computerName = "android";

            NetInfo netInfo = new NetInfo();
            netInfo.code = "LOGIN001";
            netInfo.todayCanUse = "C";
            netInfo.localSystemCode = "M";
            netInfo.systemCode = "android_nm";
            netInfo.infoT = info.MyToString();

            if (Global.isLogin) {
                netInfo.errorMsg = "R";
                Global.isNeedTradeTip = false;
            }
            LogUtils.i("netInfo.errorMsg:" + netInfo.errorMsg);

            if (tradeClient != null) {
                tradeClient.sendAsciiMsg(netInfo.MyToString());
            }

            if (logger != null) {
                logger.info("\n" + SearchWord + "SendMsg: " + netInfo.code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取安全验证问题
    public void sendQuestionListSearch() {
        // The reply code CommandCode.GetVerifyQuestionList fills questionList.
        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.GetVerifyQuestionList;

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg:" + netInfo.MyToString());
        }
    }

    //发送手机验证码请求
    public void sendReqVerifyCode() {
        // Asks for a text-message code for the mobile number from the login reply; the stored
        // password goes along.
        VerifyInfo info = new VerifyInfo();
        info.UserId = Global.userAccount;
        info.UserPwd = Global.userPassWd;
        info.type = "2";
        info.mobile = userMobile;

        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.ReqVerifyCode;
        netInfo.systemCode = androidID;
        netInfo.infoT = info.MyToString();

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg:" + netInfo.code);
        }
    }

    //发送安全验证信息  手机短信码验证或者问题答案验证
    public void sendSafeVerify(String type, String ques, String ans, String mobile, String verifyCode, String saveMac) {
        // Sent through sendUTF8Msg rather than the ASCII sender most requests use; the body
        // carries free-text questions and answers.
        VerifyInfo info = new VerifyInfo();
        info.UserId = Global.userAccount;
        info.UserPwd = Global.userPassWd;
        info.type = type;
        info.QA = ques;
        info.answer = ans;
        info.mobile = mobile;
        info.verifyCode = verifyCode;
        info.saveMac = saveMac;

        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.SafeVerify;
        netInfo.systemCode = androidID;
        netInfo.infoT = info.MyToString();

        if (tradeClient != null) {
            tradeClient.sendUTF8Msg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "sendSafeVerify SendMsg:" + netInfo.code);
        }
    }

    //发送设置安全验证问题
    public void sendSetVerifyQA(String pwd, String ques, String ans) {
        // Type "1" request setting a question and answer, again through the UTF-8 sender; it uses
        // the password passed in rather than Global.userPassWd.
        VerifyInfo info = new VerifyInfo();
        info.UserId = Global.userAccount;
        info.UserPwd = pwd;
        info.type = "1";
        info.QA = ques;
        info.answer = ans;

        NetInfo netInfo = new NetInfo();
        netInfo.code = CommandCode.SetVerifyQA;
        netInfo.systemCode = androidID;
        netInfo.infoT = info.MyToString();

        if (tradeClient != null) {
            tradeClient.sendUTF8Msg(netInfo.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg:" + netInfo.code);
        }
    }


    private void saveOrderInfo(OrderInfo order, String localNo) {
        // The pending copy starts as just requested, with the local time and date, and waits in
        // xiadanInfoMap under its local code until the server answers.
        OrderResponseInfo orderInfo = new OrderResponseInfo();
        orderInfo.localNo = localNo;
        orderInfo.accountNo = order.accountNo;
        orderInfo.userId = order.userId;
        orderInfo.FIsRiskOrder = order.FIsRiskOrder;
        orderInfo.exchangeCode = order.exchangeCode;
        orderInfo.code = order.code;
        orderInfo.addReduce = order.addReduce;
        orderInfo.orderNumber = order.orderNumber;
        orderInfo.orderPrice = order.orderPrice;
        orderInfo.buySale = order.buySale;
        orderInfo.tradeType = order.tradeType;
        orderInfo.priceType = order.priceType;
        orderInfo.htsType = order.htsType;
        orderInfo.triggerPrice = order.triggerPrice;
        orderInfo.validDate = order.validDate;
        orderInfo.strategyId = order.strategyId;
        orderInfo.orderState = Constants.TRADE_STATUS_YIQINGQIU;
        orderInfo.orderTime = DateUtils.getOrderTime();
        orderInfo.orderDate = DateUtils.getOrderDate();

        xiadanInfoMap.put(localNo, orderInfo);
    }

    /**
     * Sends a confirmation with the given value in todayCanUse; no reply branch handles this code,
     * so its reply goes to the fallback branch.
     */
    public void sendBitcoinIsCheck(String todayCanUse, String accountNo) {
        NetInfo info = new NetInfo();
        info.code = "BTBCONFM";
        info.todayCanUse = todayCanUse;
        info.accountNo = accountNo;

        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(info.MyToString());
        }

        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + info.MyToString());
        }
    }

    //港交所收费标准确认事件 0否 1是
    public void sendHKEXMarketCharge() {
        // Sends the market flag and over-limit amount set by the login reply's second switch, as
        // "1"/"0" and text; the reply is the CommandCode.OverTeminal branch.
        try {
            if (logger != null) {
                logger.info("\n" + SearchWord + "sendHKEXMarketCharge ");
            }
            LoginResponseInfo info = new LoginResponseInfo();
            info.userId = Global.userAccount;
            info.FHKEXMarket = Global.isHKEXMarket ? "1" : "0";
            info.HKEXOverMoney = Global.HKEXOverMoney;

            NetInfo netInfo = new NetInfo();
            netInfo.code = CommandCode.OverTeminal;
            netInfo.localSystemCode = "M";
            netInfo.systemCode = "android_nm";
            netInfo.clientNo = Global.userAccount;
            netInfo.infoT = info.MyToString();

            if (tradeClient != null) {
                System.out.println("netInfo.MyToString()->sendHKEXMarketCharge==" + netInfo.MyToString());
                tradeClient.sendAsciiMsg(netInfo.MyToString());
            }

            if (logger != null) {
                logger.info("\n" + SearchWord + "SendMsg: " + CommandCode.OverTeminal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asked for last in loadTraderDate and after condition-order results; its successful reply is
     * what marks the session connected.
     */
    public void sendGetConditionList(String accountNo) {
        NetInfo info = new NetInfo();
        info.code = "TJLIST01";
        info.accountNo = accountNo;
        info.clientNo = "0";
        info.todayCanUse = "0";
        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(info.MyToString());
        }
        LogUtils.i(SearchWord, "sendGetConditionList: " + info.MyToString());
        if (logger != null) {
            logger.info("\n" + SearchWord + "SendMsg: " + info.MyToString());
        }
    }

    /**
     * Sends a condition order to create or change; conditionInfoMap changes only when the TJSETREQ
     * reply arrives. Only LogUtils records it, not the trade log.
     */
    public void sendConditionOrderInfo(ConditionResponseInfo info, String accountNo) {
        NetInfo netInfo = new NetInfo();
        netInfo.code = "TJSETREQ";
        netInfo.accountNo = accountNo;
        netInfo.clientNo = "0";
        netInfo.todayCanUse = "0";
        netInfo.infoT = info.MyToString();
        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }
        LogUtils.i(SearchWord, "sendConditionOrderInfo: " + netInfo.MyToString());
    }

    /**
     * The TJDELREQ reply marks the entry rather than removing it.
     */
    public void sendDelConditionOrderInfo(ConditionDelRequestInfo info, String accountNo) {
        NetInfo netInfo = new NetInfo();
        netInfo.code = "TJDELREQ";
        netInfo.accountNo = accountNo;
        netInfo.clientNo = "0";
        netInfo.todayCanUse = "0";
        netInfo.infoT = info.MyToString();
        if (tradeClient != null) {
            tradeClient.sendAsciiMsg(netInfo.MyToString());
        }
        LogUtils.i(SearchWord, "sendDelConditionOrderInfo: " + netInfo.MyToString());
    }

    /**
     * Local codes are "NM" followed by the current time in milliseconds; replies are matched back
     * to xiadanInfoMap by this code.
     */
    private String getLocalSystemCode() {
        return "NM" + System.currentTimeMillis();
    }

    /**
     * The -1 limit keeps empty fields: "a^b^" gives ["a", "b", ""] and "" gives [""], which is why
     * callers test element 0 for emptiness.
     */
    private String[] infoTSplit(String infoT) {
        String[] resultStr = infoT.split("\\^", -1);
        return resultStr;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, LoginResponseInfo> getLoginInfoMap() {
        return loginInfoMap;
    }

    /**
     * Builds a sorted list of the order objects themselves, so callers share them with the map. On
     * the way it fills each order's name and tick size: futures first, then options, and a tick
     * size of -1 means not found and is not cached. Errors are printed and give whatever was built
     * so far.
     */
    public ArrayList<OrderResponseInfo> getWeituoInfoList() {
        ArrayList<OrderResponseInfo> weituoList = new ArrayList<OrderResponseInfo>();
        try {
            synchronized (weituoInfoMap) {
                for (OrderResponseInfo order : weituoInfoMap.values()) {

                    if (futuresDao != null) {
                        if (!Global.contractCHSNameMap.containsKey(order.exchangeCode + order.code)) {
                            order.contractName = futuresDao.getContractNameByKey(order.exchangeCode + order.code);//期货里面找
                            if (order.contractName == null && optionsDao != null) {
                                order.contractName = optionsDao.getContractNameByKey(order.exchangeCode + order.code);//期权里面找
                            }
                            if (!CommonUtils.isEmpty(order.contractName)) {
                                Global.contractCHSNameMap.put(order.exchangeCode + order.code, order.contractName);
                            }
                        } else {
                            order.contractName = Global.contractCHSNameMap.get(order.exchangeCode + order.code);
                        }

                        if (!Global.tickLengthhashMap.containsKey(order.exchangeCode + order.code)) {
                            try {
                                int dotnum = futuresDao.getDotNumByKey(order.exchangeCode + order.code);
                                if (dotnum == -1) {
                                    if (null != optionsDao) {
                                        dotnum = optionsDao.getDotNumByKey(order.exchangeCode + order.code);
                                    }
                                }
                                if (dotnum != -1) {
                                    Global.tickLengthhashMap.put(order.exchangeCode + order.code, dotnum);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    weituoList.add(order);
                }
                Collections.sort(weituoList, new SortByOrderNo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return weituoList;
    }

    /**
     * Same as getWeituoInfoList, but over the working orders.
     */
    public ArrayList<OrderResponseInfo> getGuadanInfoList() {
        ArrayList<OrderResponseInfo> guadanList = new ArrayList<OrderResponseInfo>();

        try {
            synchronized (guadanInfoMap) {
                for (OrderResponseInfo order : guadanInfoMap.values()) {

                    if (futuresDao != null) {
                        if (!Global.contractCHSNameMap.containsKey(order.exchangeCode + order.code)) {
                            order.contractName = futuresDao.getContractNameByKey(order.exchangeCode + order.code);
                            if (order.contractName == null && optionsDao != null) {
                                order.contractName = optionsDao.getContractNameByKey(order.exchangeCode + order.code);
                            }
                            if (!CommonUtils.isEmpty(order.contractName)) {
                                Global.contractCHSNameMap.put(order.exchangeCode + order.code, order.contractName);
                            }
                        } else {
                            order.contractName = Global.contractCHSNameMap.get(order.exchangeCode + order.code);
                        }

                        if (!Global.tickLengthhashMap.containsKey(order.exchangeCode + order.code)) {
                            try {
                                int dotnum = futuresDao.getDotNumByKey(order.exchangeCode + order.code);
                                if (dotnum == -1) {
                                    if (null != optionsDao) {
                                        dotnum = optionsDao.getDotNumByKey(order.exchangeCode + order.code);
                                    }
                                }
                                if (dotnum != -1) {
                                    Global.tickLengthhashMap.put(order.exchangeCode + order.code, dotnum);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    guadanList.add(order);
                }
                Collections.sort(guadanList, new SortByOrderNo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return guadanList;
    }

    /**
     * Rebuilds the pending quantity per exchange + contract + side from working orders, skipping
     * orders whose addReduce is "1". Two buy orders on one contract, 5 ordered with 2 filled and 4
     * ordered with 0 filled, give 3 + 4 = 7 under one key.
     */
    private void updateGuadanWeituoNum() {
        try {
            synchronized (guadanInfoMap) {
                if (guadanweituoNumMap == null) {
                    guadanweituoNumMap = new HashMap<>();
                } else {
                    guadanweituoNumMap.clear();
                }

                String weituoKey = "";
                int guadanWeituoNum = 0;

                for (OrderResponseInfo order : guadanInfoMap.values()) {
                    if (order.addReduce.equals("1")) {
                        continue;
                    }

                    weituoKey = order.exchangeCode + order.code + order.buySale;

                    guadanWeituoNum = DataCastUtil.stringToInt(order.orderNumber) - DataCastUtil.stringToInt(order.filledNumber);
                    if (guadanweituoNumMap.containsKey(weituoKey)) {
                        Integer weituoNum = guadanweituoNumMap.get(weituoKey);
                        guadanweituoNumMap.put(weituoKey, weituoNum + guadanWeituoNum);
                    } else {
                        guadanweituoNumMap.put(weituoKey, guadanWeituoNum);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A key with nothing working gives 0.
     */
    public int getGuadanWeituoNum(String key) {
        if (guadanweituoNumMap.containsKey(key)) {
            Integer weituoNum = guadanweituoNumMap.get(key);
            if (weituoNum != null) return weituoNum;
        }
        return 0;
    }

    /**
     * Live position map; updates happen under its own lock, so callers iterating it can lock on it
     * too.
     */
    public HashMap<String, OrderStatusInfo> getChicangInfoMap() {
        return chicangInfoMap;
    }

    /**
     * Like getWeituoInfoList, but every fill's currency is also looked up again from the futures
     * table on each call; sorted with SortByFilledNoDeal.
     */
    public ArrayList<FilledResponseInfo> getChengjiaoInfoList() {
        ArrayList<FilledResponseInfo> chengjiaoList = new ArrayList<FilledResponseInfo>();

        try {
            synchronized (chengjiaoInfoMap) {
                for (FilledResponseInfo order : chengjiaoInfoMap.values()) {

                    if (futuresDao != null) {
                        if (!Global.contractCHSNameMap.containsKey(order.exchangeCode + order.code)) {
                            order.contractName = futuresDao.getContractNameByKey(order.exchangeCode + order.code);
                            if (order.contractName == null && optionsDao != null) {
                                order.contractName = optionsDao.getContractNameByKey(order.exchangeCode + order.code);
                            }
                            if (!CommonUtils.isEmpty(order.contractName)) {
                                Global.contractCHSNameMap.put(order.exchangeCode + order.code, order.contractName);
                            }
                        } else {
                            order.contractName = Global.contractCHSNameMap.get(order.exchangeCode + order.code);
                        }
                        order.currencyNo = futuresDao.getCurrencyNoByKey(order.exchangeCode + order.code);

                        if (!Global.tickLengthhashMap.containsKey(order.exchangeCode + order.code)) {
                            try {
                                int dotnum = futuresDao.getDotNumByKey(order.exchangeCode + order.code);
                                if (dotnum == -1) {
                                    if (null != optionsDao) {
                                        dotnum = optionsDao.getDotNumByKey(order.exchangeCode + order.code);
                                    }
                                }
                                if (dotnum != -1) {
                                    Global.tickLengthhashMap.put(order.exchangeCode + order.code, dotnum);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    chengjiaoList.add(order);
                }
                Collections.sort(chengjiaoList, new SortByFilledNoDeal());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chengjiaoList;
    }

    /**
     * Totals list; currency is looked up again only under the same flavor check as in FILLLIST,
     * and the list is sorted with SortByFilledCodeDeal.
     */
    public ArrayList<FilledResponseInfo> getChengjiaoTotalInfoList() {
        ArrayList<FilledResponseInfo> chengjiaoList = new ArrayList<FilledResponseInfo>();

        try {
            synchronized (chengjiaoTotalInfoMap) {
                for (FilledResponseInfo order : chengjiaoTotalInfoMap.values()) {

                    if (futuresDao != null) {
                        if (!Global.contractCHSNameMap.containsKey(order.exchangeCode + order.code)) {
                            order.contractName = futuresDao.getContractNameByKey(order.exchangeCode + order.code);
                            if (order.contractName == null && optionsDao != null) {
                                order.contractName = optionsDao.getContractNameByKey(order.exchangeCode + order.code);
                            }
                            if (!CommonUtils.isEmpty(order.contractName)) {
                                Global.contractCHSNameMap.put(order.exchangeCode + order.code, order.contractName);
                            }
                        } else {
                            order.contractName = Global.contractCHSNameMap.get(order.exchangeCode + order.code);
                        }
                        if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
                            order.currencyNo = futuresDao.getCurrencyNoByKey(order.exchangeCode + order.code);
                        }

                        if (!Global.tickLengthhashMap.containsKey(order.exchangeCode + order.code)) {
                            try {
                                int dotnum = futuresDao.getDotNumByKey(order.exchangeCode + order.code);
                                if (dotnum == -1) {
                                    if (null != optionsDao) {
                                        dotnum = optionsDao.getDotNumByKey(order.exchangeCode + order.code);
                                    }
                                }
                                if (dotnum != -1) {
                                    Global.tickLengthhashMap.put(order.exchangeCode + order.code, dotnum);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    chengjiaoList.add(order);
                }
                Collections.sort(chengjiaoList, new SortByFilledCodeDeal());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chengjiaoList;
    }

    /**
     * Condition orders with names filled in the same way; tick sizes are not looked up and the
     * list is not sorted.
     */
    public ArrayList<ConditionResponseInfo> getConditionResponseInfoList() {
        ArrayList<ConditionResponseInfo> conditionList = new ArrayList<>();

        if (conditionInfoMap != null) {
            synchronized (conditionInfoMap) {
                for (ConditionResponseInfo conditionResponseInfo : conditionInfoMap.values()) {
                    if (!Global.contractCHSNameMap.containsKey(conditionResponseInfo.exchangeNo + conditionResponseInfo.contractNo)) {
                        if (futuresDao != null) {
                            conditionResponseInfo.contractName = futuresDao.getContractNameByKey(conditionResponseInfo.exchangeNo + conditionResponseInfo.contractNo);
                        }
                        if (conditionResponseInfo.contractName == null && optionsDao != null) {
                            conditionResponseInfo.contractName = optionsDao.getContractNameByKey(conditionResponseInfo.exchangeNo + conditionResponseInfo.contractNo);
                        }
                        if (!CommonUtils.isEmpty(conditionResponseInfo.contractName)) {
                            Global.contractCHSNameMap.put(conditionResponseInfo.exchangeNo + conditionResponseInfo.contractNo, conditionResponseInfo.contractName);
                        }
                    } else {
                        conditionResponseInfo.contractName = Global.contractCHSNameMap.get(conditionResponseInfo.exchangeNo + conditionResponseInfo.contractNo);
                    }
                    conditionList.add(conditionResponseInfo);
                }
            }
        }

        return conditionList;
    }

    /**
     * Package-private; returns the live funds map.
     */
    HashMap<String, AccountResponseInfo> getZijinInfoMap() {
        return zijinInfoMap;
    }

    /**
     * Null until the first funds reply after a login.
     */
    public AccountResponseInfo getJibiInfo() {
        return jibiInfo;
    }

    /**
     * Package-private; null until the first funds reply, like getJibiInfo.
     */
    AccountResponseInfo getJibiInfo_INE() {
        return jibiInfo_INE;
    }

    /**
     * Sorted snapshot of settings with names and tick sizes filled in; an empty list comes back
     * before the first login.
     */
    public ArrayList<YingSunListResponseInfo> getYingSunInfoList() {
        ArrayList<YingSunListResponseInfo> list = new ArrayList<>();
        try {
            if (yingsunListMap != null) {
                synchronized (yingsunListMap) {
                    for (YingSunListResponseInfo order : yingsunListMap.values()) {

                        if (futuresDao != null) {
                            if (!Global.contractCHSNameMap.containsKey(order.exchangeNo + order.contractNo)) {
                                order.contractName = futuresDao.getContractNameByKey(order.exchangeNo + order.contractNo);
                                if (order.contractName == null && optionsDao != null) {
                                    order.contractName = optionsDao.getContractNameByKey(order.exchangeNo + order.contractNo);
                                }
                                if (!CommonUtils.isEmpty(order.contractName)) {
                                    Global.contractCHSNameMap.put(order.exchangeNo + order.contractNo, order.contractName);
                                }
                            } else {
                                order.contractName = Global.contractCHSNameMap.get(order.exchangeNo + order.contractNo);
                            }

                            if (!Global.tickLengthhashMap.containsKey(order.exchangeNo + order.contractNo)) {
                                try {
                                    int dotnum = futuresDao.getDotNumByKey(order.exchangeNo + order.contractNo);
                                    if (dotnum == -1) {
                                        if (null != optionsDao) {
                                            dotnum = optionsDao.getDotNumByKey(order.exchangeNo + order.contractNo);
                                        }
                                    }
                                    if (dotnum != -1) {
                                        Global.tickLengthhashMap.put(order.exchangeNo + order.contractNo, dotnum);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        list.add(order);
                    }
                    Collections.sort(list, new SortByYingSunNo());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the live map.
     */
    public HashMap<String, YingSunListResponseInfo> getYingsunListMap() {
        return yingsunListMap;
    }

    public TraderFloatingProfit getFloatingProfit() {
        return floatingProfit;
    }

    private void setFloatingProfit(TraderFloatingProfit floatingProfit) {
        this.floatingProfit = floatingProfit;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public boolean getHasSetQA() {
        return hasSetQA;
    }

    public void setHasSetQA(boolean hasSetQA) {
        this.hasSetQA = hasSetQA;
    }

    public boolean getExistMac() {
        return existMac;
    }

    public ArrayList<QuestionInfo> getQuestionList() {
        return questionList;
    }

    /**
     * Adds one fill into its total under the totals lock. Existing 2 at 100 plus a new 3 at 110
     * give (200 + 330) / 5 = 106 with quantity 5, and the commissions add up; the quantity is cut
     * to an int. A new key stores the fill object itself.
     */
    private void updateChengjiaoTotalMap(FilledResponseInfo filledResponseInfo) {
        if (null == filledResponseInfo) {
            return;
        }
        synchronized (chengjiaoTotalInfoMap) {
            String filledKey = filledResponseInfo.exchangeCode + filledResponseInfo.code + filledResponseInfo.buySale + filledResponseInfo.addReduce;
            FilledResponseInfo filledResponseInfoMap;
            if (chengjiaoTotalInfoMap.containsKey(filledKey)) {
                filledResponseInfoMap = chengjiaoTotalInfoMap.get(filledKey);
                if (null == filledResponseInfoMap) {
                    return;
                }
                double totalCommision = ArithDecimal.add(DataCastUtil.stringToDouble(filledResponseInfoMap.commsion), DataCastUtil.stringToDouble(filledResponseInfo.commsion));
                int totalFillNumber = (int) ArithDecimal.add(DataCastUtil.stringToDouble(filledResponseInfoMap.filledNumber), DataCastUtil.stringToDouble(filledResponseInfo.filledNumber));
                double totalFillPrice = ArithDecimal.mul(
                        DataCastUtil.stringToDouble(filledResponseInfoMap.filledPrice),
                        DataCastUtil.stringToDouble(filledResponseInfoMap.filledNumber))
                        + ArithDecimal.mul(
                        DataCastUtil.stringToDouble(filledResponseInfo.filledPrice),
                        DataCastUtil.stringToDouble(filledResponseInfo.filledNumber));
                totalFillPrice = ArithDecimal.div(totalFillPrice, totalFillNumber);
                filledResponseInfoMap.commsion = String.valueOf(totalCommision);
                filledResponseInfoMap.filledNumber = String.valueOf(totalFillNumber);
                filledResponseInfoMap.filledPrice = String.valueOf(totalFillPrice);
                chengjiaoTotalInfoMap.put(filledKey, filledResponseInfoMap);
            } else {
                chengjiaoTotalInfoMap.put(filledKey, filledResponseInfo);
            }
        }

    }

    /**
     * Fill-list version of the same sum, without taking the totals lock: existing 4 at 50 plus 1
     * at 55 give (200 + 55) / 5 = 51. Empty fields count as 0.
     */
    private void updateChengjiaoTotalInfo(FilledResponseInfo filledResponseInfo) {
        if (filledResponseInfo == null) {
            return;
        }

        String filledKey = filledResponseInfo.exchangeCode + filledResponseInfo.code + filledResponseInfo.buySale + filledResponseInfo.addReduce;
        FilledResponseInfo filledResponseInfoMap;

        if (chengjiaoTotalInfoMap.containsKey(filledKey)) {
            filledResponseInfoMap = chengjiaoTotalInfoMap.get(filledKey);
            int filledNumberTotal = CommonUtils.isEmpty(filledResponseInfoMap.filledNumber) ? 0 : Integer.parseInt(filledResponseInfoMap.filledNumber);
            double filledPriceTotal = CommonUtils.isEmpty(filledResponseInfoMap.filledPrice) ? 0 : Double.parseDouble(filledResponseInfoMap.filledPrice);
            double commsionTotal = CommonUtils.isEmpty(filledResponseInfoMap.commsion) ? 0 : Double.parseDouble(filledResponseInfoMap.commsion);
            int filledNumberSend = CommonUtils.isEmpty(filledResponseInfo.filledNumber) ? 0 : Integer.parseInt(filledResponseInfo.filledNumber);
            double filledPriceSend = CommonUtils.isEmpty(filledResponseInfo.filledPrice) ? 0 : Double.parseDouble(filledResponseInfo.filledPrice);
            double commsionSend = CommonUtils.isEmpty(filledResponseInfo.commsion) ? 0 : Double.parseDouble(filledResponseInfo.commsion);

            filledResponseInfoMap.filledNumber = String.valueOf(filledNumberTotal + filledNumberSend);
            double numberNow = filledNumberTotal;
            double priceNow = filledPriceTotal;
            double totalMoneyNow = ArithDecimal.mul(priceNow, numberNow);//目前已用的总资金
            double numbersend = filledNumberSend;
            double pricesend = filledPriceSend;
            double totalMoneysend = ArithDecimal.mul(pricesend, numbersend);//传过来的总资金
            double allnumber = ArithDecimal.add(numberNow, numbersend);//现在总合约数
            double pricedotal = ArithDecimal.div(ArithDecimal.add(totalMoneyNow, totalMoneysend), allnumber);
            filledResponseInfoMap.filledPrice = String.valueOf(pricedotal);
            filledResponseInfoMap.commsion = String.valueOf(commsionTotal + commsionSend);
        } else {
            chengjiaoTotalInfoMap.put(filledKey, filledResponseInfo);
        }
    }
}
