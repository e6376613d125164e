package stubserver.trade;

import com.drateren.beans.CancelInfo;
import com.drateren.beans.CancelResponseInfo;
import com.drateren.beans.CommandCode;
import com.drateren.beans.ConditionDelRequestInfo;
import com.drateren.beans.ConditionDelResponseInfo;
import com.drateren.beans.ConditionResponseInfo;
import com.drateren.beans.CurrencyInfo;
import com.drateren.beans.FilledResponseInfo;
import com.drateren.beans.FilledSearchInfo;
import com.drateren.beans.LoginInfo;
import com.drateren.beans.LoginResponseInfo;
import com.drateren.beans.ModifyInfo;
import com.drateren.beans.NetInfo;
import com.drateren.beans.OrderInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.beans.YingSunDelRequestInfo;
import com.drateren.beans.YingSunDelResponseInfo;
import com.drateren.beans.YingSunListResponseInfo;
import com.drateren.beans.YingSunRequestInfo;
import com.drateren.beans.YingSunResponseInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubSettings;

import static stubserver.trade.TradeData.text;

/**
 * Stands in for the app's global futures trading server (TraderDataFeed): login with the
 * security verification of new devices, the login data (positions, currencies, funds, working
 * orders, orders, fill totals, fills, stop-profit/stop-loss orders, conditional orders - the
 * last list ends the login), orders, modify and cancel with their pushes (SYSTEMNO, ORDER001,
 * ORDERSTA, FILCST01, HOLDSTAT, ACNTLAST), stop-profit/stop-loss (YSSET001 / YSDEL001) and
 * conditional ("cloud") orders (TJSETREQ / TJDELREQ) that fire on price or time, password
 * change and logout. Encoded with the app's own beans; books in TradeEngine.
 */
public class FuturesTradeStandIn extends TradeStandIn {

    public FuturesTradeStandIn() {
        super("futures trade", TradeData.FUTURES, StubSettings.FUTURES_TRADE);
    }

    @Override
    protected void handle(FrameServer.Session session, NetInfo msg) {
        if ("LOGIN001".equals(msg.code)) {
            login(session, msg);
            return;
        }
        if (handleSecurity(session, msg)) {
            return;
        }
        TradeEngine.Book b = logins.get(session);
        if (b == null || unverified.contains(session)) {
            session.send(reply(msg, ERR_NOT_READY));
            return;
        }
        NetInfo r = reply(msg, OK);
        switch (msg.code) {
            case "SEARCHHT":
            case "OPENDETL":
                List<String> holds = new ArrayList<>();
                for (TradeEngine.Position p : b.positions.values()) {
                    holds.add(hold(p).MyToString());
                }
                r.infoT = String.join("^", holds);
                break;
            case "CRNYLIST":
                List<String> rates = new ArrayList<>();
                for (TradeData.Currency c : engine.data.currencies) {
                    CurrencyInfo info = new CurrencyInfo();
                    info.currencyNo = c.currencyNo;
                    info.isBase = c.currencyNo.equals(engine.data.baseCurrency) ? 1 : 0;
                    info.rate = (float) c.rate;
                    rates.add(info.MyToString());
                }
                r.infoT = String.join("^", rates);
                break;
            case "DEPOSTAT":
                List<String> funds = new ArrayList<>();
                for (TradeEngine.Funds f : b.funds.values()) {
                    funds.add(fundsRecord(engine.view(b, f)).MyToString());
                }
                r.infoT = String.join("^", funds);
                break;
            case "SEARCHGD":
            case "ORDERLST":
                List<String> orders = new ArrayList<>();
                for (TradeEngine.Order o : b.orders.values()) {
                    if ("ORDERLST".equals(msg.code) || o.working()) {
                        orders.add(order(b, o, String.valueOf(o.state)).MyToString());
                    }
                }
                r.infoT = String.join("^", orders);
                break;
            case "TFLLINFO":
                r.infoT = fillTotals(b);
                break;
            case "FILLLIST":
                FilledSearchInfo search = new FilledSearchInfo();
                search.MyReadString(msg.infoT);
                List<String> fills = new ArrayList<>();
                for (TradeEngine.Fill f : b.fills) {
                    if (TradeEngine.num(f.filledNo) > TradeEngine.num(search.filledNo)) {
                        fills.add(fill(f).MyToString());
                    }
                }
                r.infoT = String.join("^", fills);
                break;
            case "YSLIST01":
                List<String> stops = new ArrayList<>();
                for (TradeEngine.Stop s : b.stops.values()) {
                    YingSunListResponseInfo info = new YingSunListResponseInfo();
                    info.MyReadString(s.info.MyToString());
                    stops.add(info.MyToString());
                }
                r.infoT = String.join("^", stops);
                break;
            case "YSSET001":
                YingSunRequestInfo set = new YingSunRequestInfo();
                set.MyReadString(msg.infoT);
                String setError = engine.setStop(b, set);
                if (setError != null) {
                    r.errorCode = setError;
                } else {
                    r.infoT = stopRecord(b.stops.get(set.yingsunNo));
                }
                break;
            case "YSDEL001":
                YingSunDelRequestInfo del = new YingSunDelRequestInfo();
                del.MyReadString(msg.infoT);
                String delError = engine.deleteStop(b, del.yingsunNo);
                if (delError != null) {
                    r.errorCode = delError;
                } else {
                    YingSunDelResponseInfo info = new YingSunDelResponseInfo();
                    info.yingsunNo = del.yingsunNo;
                    info.status = b.stops.get(del.yingsunNo).info.status;
                    r.infoT = info.MyToString();
                }
                break;
            case "TJLIST01":
                List<String> conditions = new ArrayList<>();
                for (TradeEngine.Condition c : b.conditions.values()) {
                    conditions.add(c.info.MyToString());
                }
                r.infoT = String.join("^", conditions);
                break;
            case "TJSETREQ":
                ConditionResponseInfo condition = readCondition(msg.infoT);
                String tjError = engine.setCondition(b, condition);
                if (tjError != null) {
                    r.errorCode = tjError;
                } else {
                    r.infoT = condition.MyToString();
                }
                break;
            case "TJDELREQ":
                ConditionDelRequestInfo tjDel = new ConditionDelRequestInfo();
                tjDel.MyReadString(msg.infoT);
                String tjDelError = engine.deleteCondition(b, tjDel.conditionNo);
                if (tjDelError != null) {
                    r.errorCode = tjDelError;
                    r.errorMsg = "条件单不存在或已不能删除";
                } else {
                    ConditionDelResponseInfo info = new ConditionDelResponseInfo();
                    info.conditionNo = tjDel.conditionNo;
                    r.infoT = info.MyToString();
                }
                break;
            case "ORDER001":
                placeOrder(session, b, msg);
                return;
            case "MODIFY01":
                modifyOrder(b, msg, r);
                return;
            case "CANCEL01":
                cancelOrder(b, msg);
                return;
            case "BTBCONFM":
                break;
            default:
                if (!CommandCode.OverTeminal.equals(msg.code)) {
                    System.out.println("[stubs] futures trade: no handler for " + msg.code);
                    return;
                }
        }
        session.send(r);
    }

    private void login(FrameServer.Session session, NetInfo msg) {
        LoginInfo li = new LoginInfo();
        li.MyReadString(msg.infoT);
        TradeEngine.Book b = engine.login(li.userId, li.userPwd);
        if (b == null) {
            session.send(reply(msg, ERR_LOGIN));
            return;
        }
        if (!"R".equals(msg.errorMsg)) {
            b.verifiedDevices.clear();
        }
        boolean mustVerify = b.row.verifyDevices && !b.devices.contains(li.macAddress)
                && !b.verifiedDevices.contains(li.macAddress);
        NetInfo r = reply(msg, OK);
        r.infoT = loginRecords(b, mustVerify, li.macAddress);
        session.send(r);
        bind(session, b, mustVerify);
    }

    @Override
    protected String loginRecords(TradeEngine.Book b, boolean mustVerify, String device) {
        List<String> records = new ArrayList<>();
        for (TradeEngine.Funds f : b.funds.values()) {
            LoginResponseInfo info = new LoginResponseInfo();
            info.userId = b.userId();
            info.accountNo = f.accountNo;
            info.FCurrencyNo = f.currency;
            info.userType = "1";
            info.isSimulation = "0";
            info.isSubClient = "0";
            info.FSelAll = "1";
            info.frontendPort = b.passwordExpired ? "1" : "0";
            info.userMobile = b.row.mobile;
            info.hasSetQA = hasSetQA(b) ? "1" : "0";
            info.existMac = b.devices.contains(device) ? "1" : "0";
            info.isFirstLogin = mustVerify ? "1" : "0";
            info.FCMEMarket = "1";
            info.FCMECOMEXMarket = "1";
            info.FCMENYMEXMarket = "1";
            info.FCMECBTMarket = "1";
            info.ICEUSMarket = "1";
            info.ICEECMarket = "1";
            info.ICEEFMarket = "1";
            info.EurexMarket = "1";
            info.FHKEXMarket = "1";
            info.HKEXIsOverMaxTerminal = b.row.hkexOverMoney.isEmpty() ? "0" : "1";
            info.HKEXOverMoney = b.row.hkexOverMoney.isEmpty() ? "0" : b.row.hkexOverMoney;
            records.add(info.MyToString());
        }
        return String.join("^", records);
    }

    // ---- orders --------------------------------------------------------------------------------

    private void placeOrder(FrameServer.Session session, TradeEngine.Book b, NetInfo msg) {
        OrderInfo in = new OrderInfo();
        in.MyReadString(msg.infoT);
        TradeEngine.Order o = new TradeEngine.Order();
        o.localNo = msg.localSystemCode;
        o.account = in.accountNo.isEmpty() ? msg.accountNo : in.accountNo;
        o.exchange = in.exchangeCode.isEmpty() ? msg.exchangeCode : in.exchangeCode;
        o.code = in.code;
        o.side = in.buySale;
        o.offset = in.addReduce.isEmpty() ? "1" : in.addReduce;
        o.priceType = TradeEngine.num(in.priceType) == 0 ? 1 : TradeEngine.num(in.priceType);
        o.price = TradeEngine.dbl(in.orderPrice);
        o.trigger = TradeEngine.dbl(in.triggerPrice);
        o.qty = TradeEngine.num(in.orderNumber);
        o.validDate = in.validDate;
        o.tradeType = in.tradeType;
        o.htsType = in.htsType;
        o.strategyId = in.strategyId;
        o.riskOrder = in.FIsRiskOrder;
        engine.place(b, o);
        acknowledge(b, o, session);
        engine.match(b, o);
    }

    /** SYSTEMNO + ORDER001 for an accepted order (and its frozen funds), ORDER001 with the error otherwise. */
    private void acknowledge(TradeEngine.Book b, TradeEngine.Order o, FrameServer.Session only) {
        if (o.state == TradeEngine.QUEUED) {
            NetInfo sys = push("SYSTEMNO");
            sys.systemCode = o.systemNo;
            sys.localSystemCode = o.localNo;
            sys.accountNo = o.account;
            sys.exchangeCode = o.exchange;
            NetInfo ack = push("ORDER001");
            ack.systemCode = o.systemNo;
            ack.localSystemCode = o.localNo;
            ack.accountNo = o.account;
            ack.infoT = order(b, o, "1").MyToString();
            sendTo(b, only, sys);
            sendTo(b, only, ack);
            sendTo(b, only, fundsPush("ACNTLAST", b, o.account));
        } else {
            NetInfo nack = push("ORDER001");
            nack.errorCode = o.errorCode;
            nack.systemCode = o.systemNo;
            nack.localSystemCode = o.localNo;
            nack.accountNo = o.account;
            sendTo(b, only, nack);
        }
    }

    private void sendTo(TradeEngine.Book b, FrameServer.Session only, NetInfo msg) {
        if (only != null) {
            only.send(msg);
        } else {
            send(b, msg);
        }
    }

    private void modifyOrder(TradeEngine.Book b, NetInfo msg, NetInfo r) {
        ModifyInfo in = new ModifyInfo();
        in.MyReadString(msg.infoT);
        TradeEngine.Order o = b.orders.get(msg.systemCode);
        String error = o == null ? TradeEngine.ERR_NOT_WORKING : engine.modify(b, msg.systemCode,
                TradeEngine.num(in.modifyNumber.isEmpty() ? in.orderNumber : in.modifyNumber),
                TradeEngine.dbl(in.modifyPrice.isEmpty() ? in.orderPrice : in.modifyPrice),
                TradeEngine.dbl(in.modifyTriggerPrice.isEmpty() ? in.triggerPrice : in.modifyTriggerPrice));
        if (error != null) {
            r.errorCode = error;
            send(b, r);
            return;
        }
        r.systemCode = o.systemNo;
        r.localSystemCode = o.localNo;
        r.infoT = order(b, o, String.valueOf(o.state)).MyToString();
        send(b, r);
        send(b, fundsPush("ACNTLAST", b, o.account));
        engine.match(b, o);
    }

    private void cancelOrder(TradeEngine.Book b, NetInfo msg) {
        CancelInfo in = new CancelInfo();
        in.MyReadString(msg.infoT);
        String systemNo = msg.systemCode.isEmpty() ? in.systemNo : msg.systemCode;
        String error = engine.cancel(b, systemNo);
        NetInfo r = push("CANCST01");
        r.systemCode = systemNo;
        r.accountNo = msg.accountNo;
        if (error != null) {
            r.errorCode = error;
            send(b, r);
            return;
        }
        TradeEngine.Order o = b.orders.get(systemNo);
        CancelResponseInfo info = new CancelResponseInfo();
        info.systemNo = systemNo;
        info.errorCode = OK;
        r.infoT = info.MyToString();
        send(b, r);
        send(b, status("ORDERSTA", o));
        send(b, fundsPush("ACNTLAST", b, o.account));
    }

    // ---- pushes from the engine ----------------------------------------------------------------

    @Override
    public void placed(TradeEngine.Book b, TradeEngine.Order o) {
        acknowledge(b, o, null);
        if (o.origin instanceof TradeEngine.Stop) {
            NetInfo result = push("ORDER004");
            result.errorCode = o.state == TradeEngine.QUEUED ? OK : o.errorCode;
            result.localSystemCode = o.localNo;
            send(b, result);
        }
    }

    @Override
    public void filled(TradeEngine.Book b, TradeEngine.Order o, TradeEngine.Fill f, List<TradeEngine.Position> touched) {
        send(b, status("ORDERSTA", o));
        NetInfo fill = push("FILCST01");
        fill.systemCode = o.systemNo;
        fill.accountNo = o.account;
        fill.infoT = fill(f).MyToString();
        send(b, fill);
        for (TradeEngine.Position p : touched) {
            NetInfo hold = push("HOLDSTAT");
            hold.accountNo = p.account;
            hold.infoT = hold(p).MyToString();
            send(b, hold);
        }
        send(b, fundsPush("ACNTLAST", b, o.account));
    }

    @Override
    public void stopChanged(TradeEngine.Book b, TradeEngine.Stop s) {
        NetInfo m = push("YSSET001");
        m.accountNo = s.info.accountNo;
        m.infoT = stopRecord(s);
        send(b, m);
    }

    @Override
    public void conditionChanged(TradeEngine.Book b, TradeEngine.Condition c) {
        // The app reloads its conditional orders (TJLIST01) on the ORDER001 of the order it placed.
    }

    // ---- beans ---------------------------------------------------------------------------------

    private OrderStatusInfo hold(TradeEngine.Position p) {
        OrderStatusInfo s = new OrderStatusInfo();
        s.contractNo = p.code;
        s.exchangeNo = p.exchange;
        s.accountNo = p.account;
        s.status = p.seq;
        String qty = String.valueOf(p.qty);
        String price = text(p.avg);
        String margin = text(TradeData.round2(p.qty * p.contract.marginPerLot(p.avg)));
        s.buyHoldNumber = p.dir == 1 ? qty : "0";
        s.saleHoldNumber = p.dir == 2 ? qty : "0";
        s.buyHoldPrice = p.dir == 1 ? price : "";
        s.saleHoldPrice = p.dir == 2 ? price : "";
        s.buyHoldOpenPrice = s.buyHoldPrice;
        s.saleHoldOpenPrice = s.saleHoldPrice;
        s.holdMarginBuy = p.dir == 1 ? margin : "0";
        s.holdMarginSale = p.dir == 2 ? margin : "0";
        s.holdType = "1";
        return s;
    }

    /** Fills summed per contract, side and open/close, at their average price. */
    private String fillTotals(TradeEngine.Book b) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        Map<String, TradeEngine.Fill> firsts = new LinkedHashMap<>();
        for (TradeEngine.Fill f : b.fills) {
            String k = f.exchange + "|" + f.code + "|" + f.side + "|" + f.offset;
            double[] s = sums.get(k);
            if (s == null) {
                s = new double[3];
                sums.put(k, s);
                firsts.put(k, f);
            }
            s[0] += f.qty;
            s[1] += f.qty * f.price;
            s[2] += f.fee;
        }
        List<String> records = new ArrayList<>();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            TradeEngine.Fill f = firsts.get(e.getKey());
            double[] s = e.getValue();
            FilledResponseInfo r = new FilledResponseInfo();
            r.exchangeCode = f.exchange;
            r.code = f.code;
            r.buySale = f.side;
            r.addReduce = f.offset;
            r.filledNumber = String.valueOf((int) s[0]);
            r.filledPrice = text(s[1] / s[0]);
            r.commsion = text(s[2]);
            r.currencyNo = b.fundsOf(f.account).currency;
            records.add(totalRecord(r));
        }
        return String.join("^", records);
    }

    /** The TFLLINFO record that FilledResponseInfo.MyReadStringForTotal reads. */
    private static String totalRecord(FilledResponseInfo r) {
        return r.exchangeCode + "@" + r.code + "@" + r.buySale + "@" + r.addReduce + "@" + r.filledNumber
                + "@" + r.filledPrice + "@" + r.commsion + "@" + r.currencyNo;
    }

    private static String stopRecord(TradeEngine.Stop s) {
        YingSunResponseInfo r = new YingSunResponseInfo();
        r.MyReadString(s.info.MyToString());
        return r.MyToString();
    }

    /**
     * ConditionResponseInfo.MyReadString logs through android.util.Log after it has read every
     * field; off the device (a stand-in started outside Robolectric) that call has no native side.
     */
    private static ConditionResponseInfo readCondition(String infoT) {
        ConditionResponseInfo info = new ConditionResponseInfo();
        try {
            info.MyReadString(infoT);
        } catch (LinkageError e) {
            // fields are read; only the log line is lost
        }
        return info;
    }
}
