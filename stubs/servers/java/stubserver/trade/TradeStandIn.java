package stubserver.trade;

import com.drateren.beans.AccountInfo;
import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.CommandCode;
import com.drateren.beans.ErrorCode;
import com.drateren.beans.FilledResponseInfo;
import com.drateren.beans.LoginHistoryIpInfo;
import com.drateren.beans.ModifyClientPWS;
import com.drateren.beans.NetInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.beans.QuestionInfo;
import com.drateren.beans.VerifyInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubserver.StandIn;
import stubserver.StubSettings;

import static stubserver.trade.TradeData.text;

/**
 * Part of the trading stand-ins (they stand in for the app's trading servers): what the three
 * have in common - the loopback FrameServer at their port of stubs/stubs.properties, a
 * TradeEngine of their kind, a timer that lets resting orders, stops and conditional orders meet
 * the price, which connection is logged in to which account - and, for the futures and stock
 * servers, the security commands both speak: the verification questions, SMS code, security
 * verification of a new device, setting the security question, change of password and logout.
 */
abstract class TradeStandIn implements StandIn, FrameServer.Handler, TradeEngine.Listener {

    static final String OK = ErrorCode.SUCCESS;
    static final String ERR_LOGIN = "10004";
    static final String ERR_NOT_READY = "10009";
    static final String ERR_VERIFY = "00002";
    private static final long TICK_MILLIS = 300;

    private final String name;
    private final String kind;
    private final String portKey;
    protected TradeEngine engine;
    private FrameServer server;
    private ScheduledExecutorService timer;
    /** Connection -> the account logged in on it. */
    protected final Map<FrameServer.Session, TradeEngine.Book> logins = new ConcurrentHashMap<>();
    /** Connections logged in from a device that still has to pass the security verification. */
    protected final Set<FrameServer.Session> unverified = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();

    TradeStandIn(String name, String kind, String portKey) {
        this.name = name;
        this.kind = kind;
        this.portKey = portKey;
    }

    @Override
    public String name() {
        return name + " " + StubSettings.address(portKey);
    }

    @Override
    public void start() throws IOException {
        engine = new TradeEngine(kind, TradeData.get(), this);
        server = new FrameServer(name, StubSettings.host(), StubSettings.port(portKey), this);
        server.start();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, name + "-timer");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleWithFixedDelay(() -> {
            try {
                synchronized (engine) {
                    engine.tick();
                }
            } catch (RuntimeException e) {
                System.out.println("[stubs] " + name + " tick failed: " + e);
            }
        }, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        if (timer != null) {
            timer.shutdownNow();
        }
        if (server != null) {
            server.stop();
        }
        logins.clear();
        unverified.clear();
    }

    @Override
    public void onMessage(FrameServer.Session session, NetInfo msg) {
        synchronized (engine) {
            handle(session, msg);
        }
    }

    @Override
    public void onClosed(FrameServer.Session session) {
        logins.remove(session);
        unverified.remove(session);
    }

    protected abstract void handle(FrameServer.Session session, NetInfo msg);

    /** The login records of b (one per currency sub-account) as sent on a successful login. */
    protected abstract String loginRecords(TradeEngine.Book b, boolean mustVerify, String device);

    /** A reply to msg: same code, account, client and flag fields, the given error code. */
    static NetInfo reply(NetInfo msg, String errorCode) {
        NetInfo r = new NetInfo();
        r.code = msg.code;
        r.errorCode = errorCode;
        r.accountNo = msg.accountNo;
        r.clientNo = msg.clientNo;
        r.todayCanUse = msg.todayCanUse;
        return r;
    }

    static NetInfo push(String code) {
        NetInfo r = new NetInfo();
        r.code = code;
        r.errorCode = OK;
        return r;
    }

    /** Sends msg to every verified connection of b. */
    protected void send(TradeEngine.Book b, NetInfo msg) {
        for (Map.Entry<FrameServer.Session, TradeEngine.Book> e : logins.entrySet()) {
            if (e.getValue() == b && !unverified.contains(e.getKey())) {
                e.getKey().send(msg);
            }
        }
    }

    /** Logs b in on session; another connection of b is told it was logged out (LOGIN002). */
    protected void bind(FrameServer.Session session, TradeEngine.Book b, boolean mustVerify) {
        for (Map.Entry<FrameServer.Session, TradeEngine.Book> e : new ArrayList<>(logins.entrySet())) {
            if (e.getValue() == b && e.getKey() != session) {
                e.getKey().send(push("LOGIN002"));
                logins.remove(e.getKey());
                unverified.remove(e.getKey());
            }
        }
        logins.put(session, b);
        if (mustVerify) {
            unverified.add(session);
        } else {
            unverified.remove(session);
            loggedIn(session, b);
        }
    }

    /** After a complete login: the previous login's address, then this one is remembered. */
    private void loggedIn(FrameServer.Session session, TradeEngine.Book b) {
        if (!b.lastAddress.isEmpty()) {
            LoginHistoryIpInfo last = new LoginHistoryIpInfo();
            last.IpPort = b.lastAddress;
            last.LoginType = "1";
            NetInfo m = push(CommandCode.GetLoginHistoryList);
            m.infoT = last.MyToString();
            session.send(m);
        }
        b.lastAddress = session.address();
    }

    /** Answers the security and session commands; false when msg is none of them. */
    protected boolean handleSecurity(FrameServer.Session session, NetInfo msg) {
        TradeEngine.Book b = logins.get(session);
        if (CommandCode.GetVerifyQuestionList.equals(msg.code)) {
            List<String> records = new ArrayList<>();
            for (TradeData.Question q : engine.data.questions) {
                QuestionInfo info = new QuestionInfo();
                info.id = q.id;
                info.question = q.question;
                info.question_en = q.question_en;
                records.add(info.MyToString());
            }
            NetInfo r = reply(msg, OK);
            r.infoT = String.join("^", records);
            session.send(r);
        } else if (CommandCode.ReqVerifyCode.equals(msg.code)) {
            if (b == null) {
                session.send(reply(msg, ERR_NOT_READY));
                return true;
            }
            b.smsCode = String.format("%06d", random.nextInt(1000000));
            System.out.println("[stubs] " + name + ": SMS code for " + b.userId() + " to " + b.row.mobile
                    + ": " + b.smsCode);
            session.send(reply(msg, OK));
        } else if (CommandCode.SafeVerify.equals(msg.code)) {
            VerifyInfo v = new VerifyInfo();
            v.MyReadString(msg.infoT);
            boolean ok = b != null && b.userId().equals(v.UserId) && b.password.equals(v.UserPwd)
                    && ("2".equals(v.type) ? !b.smsCode.isEmpty() && b.smsCode.equals(v.verifyCode)
                    : answers(b, v.QA, v.answer));
            if (!ok) {
                session.send(reply(msg, ERR_VERIFY));
                return true;
            }
            b.smsCode = "";
            if ("1".equals(v.saveMac)) {
                b.devices.add(msg.systemCode);
            } else {
                b.verifiedDevices.add(msg.systemCode);
            }
            NetInfo r = reply(msg, OK);
            r.infoT = loginRecords(b, false, msg.systemCode);
            session.send(r);
            if (unverified.remove(session)) {
                loggedIn(session, b);
            }
        } else if (CommandCode.SetVerifyQA.equals(msg.code)) {
            VerifyInfo v = new VerifyInfo();
            v.MyReadString(msg.infoT);
            String id = questionId(v.QA);
            if (b == null || !b.password.equals(v.UserPwd) || id == null || v.answer.trim().isEmpty()) {
                session.send(reply(msg, b == null ? ERR_NOT_READY : ERR_VERIFY));
                return true;
            }
            b.questionId = id;
            b.answer = v.answer.trim();
            session.send(reply(msg, OK));
        } else if ("MODIFYPW".equals(msg.code)) {
            ModifyClientPWS pws = new ModifyClientPWS();
            pws.MyReadString(msg.infoT);
            NetInfo r;
            if (b == null || unverified.contains(session)) {
                r = reply(msg, ERR_NOT_READY);
            } else if (!b.password.equals(pws.oldPws) || pws.newPws.trim().isEmpty()) {
                r = reply(msg, ERR_LOGIN);
            } else {
                b.password = pws.newPws;
                b.passwordExpired = false;
                b.verifiedDevices.clear();
                r = reply(msg, OK);
            }
            ModifyClientPWS echo = new ModifyClientPWS();
            echo.userCode = pws.userCode;
            echo.newPws = pws.newPws;
            r.infoT = echo.MyToString();
            session.send(r);
        } else if ("UNLOGIN1".equals(msg.code)) {
            logins.remove(session);
            unverified.remove(session);
        } else {
            return false;
        }
        return true;
    }

    /** Whether qa (the question's id or text) and answer are b's security question and answer. */
    private boolean answers(TradeEngine.Book b, String qa, String answer) {
        String id = questionId(qa);
        return id != null && id.equals(b.questionId) && b.answer != null && !b.answer.isEmpty()
                && b.answer.equals(answer == null ? null : answer.trim());
    }

    private String questionId(String qa) {
        if (qa == null) {
            return null;
        }
        for (TradeData.Question q : engine.data.questions) {
            if (q.id.equals(qa.trim()) || q.question.equals(qa.trim()) || q.question_en.equals(qa.trim())) {
                return q.id;
            }
        }
        return null;
    }

    static boolean hasSetQA(TradeEngine.Book b) {
        return b.questionId != null && !b.questionId.isEmpty() && b.answer != null && !b.answer.isEmpty();
    }

    // ---- beans shared by the futures and stock servers ------------------------------------------

    protected OrderResponseInfo order(TradeEngine.Book b, TradeEngine.Order o, String state) {
        OrderResponseInfo r = new OrderResponseInfo();
        r.systemNo = o.systemNo;
        r.localNo = o.localNo;
        r.orderNo = o.orderNo;
        r.userId = b.userId();
        r.accountNo = o.account;
        r.exchangeCode = o.exchange;
        r.code = o.code;
        r.buySale = o.side;
        r.addReduce = o.offset;
        r.priceType = String.valueOf(o.priceType);
        r.orderPrice = text(o.price);
        r.triggerPrice = text(o.trigger);
        r.orderNumber = String.valueOf(o.qty);
        r.filledNumber = String.valueOf(o.filled);
        r.filledPrice = o.filled > 0 ? text(o.avgPrice) : "";
        r.orderState = state;
        r.validDate = o.validDate;
        r.orderDate = o.date;
        r.orderTime = o.time;
        r.tradeType = o.tradeType;
        r.htsType = o.htsType;
        r.strategyId = o.strategyId;
        r.FIsRiskOrder = o.riskOrder;
        r.errorCode = o.errorCode;
        r.cancelTime = o.cancelTime;
        r.MaxShow = "0";
        r.MinQty = "0";
        return r;
    }

    protected static FilledResponseInfo fill(TradeEngine.Fill f) {
        FilledResponseInfo r = new FilledResponseInfo();
        r.filledNo = f.filledNo;
        r.exchangeCode = f.exchange;
        r.code = f.code;
        r.buySale = f.side;
        r.addReduce = f.offset;
        r.filledNumber = String.valueOf(f.qty);
        r.filledPrice = text(f.price);
        r.commsion = text(f.fee);
        r.filledTime = f.time;
        r.filledDate = f.date;
        return r;
    }

    /** Funds of one sub-account; a stock server's balance is the cash not held for orders, with no trade limit (no credit). */
    AccountResponseInfo fundsRecord(TradeEngine.FundsView v) {
        boolean stock = TradeData.STOCK.equals(kind);
        AccountResponseInfo r = new AccountResponseInfo();
        r.accountNo = v.accountNo;
        r.currencyNo = v.currency;
        TradeData.Currency c = TradeData.get().currency(v.currency);
        r.currencyName = c == null ? v.currency : c.currencyName;
        r.currencyRate = text(v.rate);
        r.status = v.seq;
        r.todayBalance = TradeData.round2(stock ? v.available : v.equity);
        r.todayCanUse = TradeData.round2(v.available);
        r.margin = TradeData.round2(v.margin);
        r.floatingProfit = TradeData.round2(v.floating);
        r.riskRate = v.equity > 0 ? TradeData.round2(v.margin / v.equity * 100D) : 0D;
        r.keepDeposit = TradeData.round2(v.margin * 0.8D);
        r.oldCanUse = v.initial;
        r.oldBalance = v.initial;
        r.oldAmount = v.initial;
        r.todayAmount = TradeData.round2(v.staticEquity);
        r.freezenMoney = TradeData.round2(v.frozen);
        r.profitRate = v.initial > 0 ? TradeData.round2((v.equity - v.initial) / v.initial * 100D) : 0D;
        r.netProfit = TradeData.round2(v.realized + v.floating - v.fee);
        r.commission = TradeData.round2(v.fee);
        r.balance = r.todayBalance;
        r.canUse = r.todayCanUse;
        r.tradeLimit = stock ? 0D : r.todayCanUse;
        r.FCanCashOut = r.todayCanUse;
        return r;
    }

    protected NetInfo fundsPush(String code, TradeEngine.Book b, String accountNo) {
        TradeEngine.FundsView v = engine.view(b, b.fundsOf(accountNo));
        AccountInfo a = new AccountInfo();
        a.accountNo = v.accountNo;
        a.status = v.seq;
        a.available = text(TradeData.round2(v.available));
        a.frozenDeposit = text(TradeData.round2(v.frozen));
        a.inMoney = "0";
        a.outMoney = "0";
        a.fee = text(TradeData.round2(v.fee));
        a.expiredProfit = text(TradeData.round2(v.floating));
        a.deposit = text(TradeData.round2(v.margin));
        a.money = text(TradeData.round2(v.staticEquity));
        a.keepDeposit = text(TradeData.round2(v.margin * 0.8D));
        a.unaccountProfit = "0";
        a.royalty = "0";
        boolean stock = TradeData.STOCK.equals(kind);
        a.todayTotal = stock ? a.available : text(TradeData.round2(v.equity));
        a.tradeLimit = stock ? "0" : a.available;
        a.canCashOut = a.available;
        NetInfo m = push(code);
        m.accountNo = accountNo;
        m.infoT = a.MyToString();
        return m;
    }

    protected static NetInfo status(String code, TradeEngine.Order o) {
        OrderStatusInfo s = new OrderStatusInfo();
        s.contractNo = o.code;
        s.exchangeNo = o.exchange;
        s.accountNo = o.account;
        s.orderNo = o.orderNo;
        s.orderNumber = String.valueOf(o.qty);
        s.filledNumber = String.valueOf(o.filled);
        s.filledAdvPrice = o.filled > 0 ? text(o.avgPrice) : "";
        s.isCanceled = o.state == TradeEngine.CANCELLED || o.state == TradeEngine.REST_CANCELLED ? "1" : "0";
        s.status = o.seq;
        NetInfo m = push(code);
        m.systemCode = o.systemNo;
        m.localSystemCode = o.localNo;
        m.accountNo = o.account;
        m.infoT = s.MyToString();
        return m;
    }

}
