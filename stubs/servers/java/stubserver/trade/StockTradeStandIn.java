package stubserver.trade;

import com.drateren.beans.CancelInfo;
import com.drateren.beans.CancelResponseInfo;
import com.drateren.beans.CommandCode;
import com.drateren.beans.FilledSearchInfo;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.LoginInfo;
import com.drateren.beans.LoginResponseInfo4Front2;
import com.drateren.beans.ModifyInfo;
import com.drateren.beans.NetInfo;
import com.drateren.beans.OrderInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubSettings;

import static stubserver.trade.TradeData.text;

/**
 * Stands in for the app's stock trading server (StockTraderDataFeed): login (LOGINHK) with the
 * security verification of new devices, holdings, orders, fills and the account list (the
 * account list ends the login), orders, modify and cancel with their pushes (SystemNoStockHK,
 * OrderStockHK, StatusStockHK, FilledStockHK, HoldStockHK, AccountStockHK), password change and
 * logout. Holdings are long only and bought with cash in whole board lots. Encoded with the
 * app's own beans; books in TradeEngine.
 */
public class StockTradeStandIn extends TradeStandIn {

    public StockTradeStandIn() {
        super("stock trade", TradeData.STOCK, StubSettings.STOCK_TRADE);
    }

    @Override
    protected void handle(FrameServer.Session session, NetInfo msg) {
        if (CommandCode.LOGINHK.equals(msg.code)) {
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
        List<String> records = new ArrayList<>();
        if (CommandCode.GetHoldListStock.equals(msg.code)) {
            for (TradeEngine.Position p : b.positions.values()) {
                records.add(hold(b, p).MyToString());
            }
        } else if (CommandCode.GetOrderListStock.equals(msg.code) || "SEARCHGD".equals(msg.code)) {
            for (TradeEngine.Order o : b.orders.values()) {
                if (CommandCode.GetOrderListStock.equals(msg.code) || o.working()) {
                    records.add(order(b, o, String.valueOf(o.state)).MyToString());
                }
            }
        } else if (CommandCode.GetFilledListStock.equals(msg.code)) {
            FilledSearchInfo search = new FilledSearchInfo();
            search.MyReadString(msg.infoT);
            for (TradeEngine.Fill f : b.fills) {
                if (TradeEngine.num(f.filledNo) > TradeEngine.num(search.filledNo)) {
                    records.add(fill(f).MyToString());
                }
            }
        } else if (CommandCode.GetAccountListStock.equals(msg.code)) {
            for (TradeEngine.Funds f : b.funds.values()) {
                records.add(fundsRecord(engine.view(b, f)).MyToString());
            }
        } else if (CommandCode.OrderStockHK.equals(msg.code)) {
            placeOrder(session, b, msg);
            return;
        } else if (CommandCode.ModifyStockHK.equals(msg.code)) {
            modifyOrder(b, msg, r);
            return;
        } else if (CommandCode.CancelStockHK.equals(msg.code)) {
            cancelOrder(b, msg);
            return;
        } else {
            System.out.println("[stubs] stock trade: no handler for " + msg.code);
            return;
        }
        r.infoT = String.join("^", records);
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
        boolean mustVerify = b.row.verifyDevices && !b.devices.contains(li.macAddress);
        NetInfo r = reply(msg, OK);
        r.infoT = loginRecords(b, mustVerify, li.macAddress);
        session.send(r);
        bind(session, b, mustVerify);
    }

    @Override
    protected String loginRecords(TradeEngine.Book b, boolean mustVerify, String device) {
        List<String> records = new ArrayList<>();
        for (TradeEngine.Funds f : b.funds.values()) {
            LoginResponseInfo4Front2 info = new LoginResponseInfo4Front2();
            info.userId = b.userId();
            info.accountNo = f.accountNo;
            info.FCurrencyNo = f.currency;
            info.userType = "1";
            info.frontendPort = b.passwordExpired ? "1" : "0";
            info.userMobile = b.row.mobile;
            info.hasSetQA = hasSetQA(b) ? "1" : "0";
            info.existMac = b.devices.contains(device) ? "1" : "0";
            info.isFirstLogin = mustVerify ? "1" : "0";
            info.FCMEMarket = "1";
            info.FCMECOMEXMarket = "1";
            info.FCMENYMEXMarket = "1";
            info.FCMECBTMarket = "1";
            info.FSellStockAM = "0";
            records.add(info.MyToString());
        }
        return String.join("^", records);
    }

    private void placeOrder(FrameServer.Session session, TradeEngine.Book b, NetInfo msg) {
        OrderInfo in = new OrderInfo();
        in.MyReadString(msg.infoT);
        TradeEngine.Order o = new TradeEngine.Order();
        o.localNo = msg.localSystemCode;
        o.account = in.accountNo.isEmpty() ? msg.accountNo : in.accountNo;
        o.exchange = in.exchangeCode.isEmpty() ? msg.exchangeCode : in.exchangeCode;
        o.code = in.code;
        o.side = in.buySale;
        o.offset = in.addReduce;
        o.priceType = TradeEngine.num(in.priceType);
        o.price = TradeEngine.dbl(in.orderPrice);
        o.qty = TradeEngine.num(in.orderNumber);
        o.validDate = in.validDate;
        o.tradeType = in.tradeType;
        o.htsType = in.htsType;
        o.strategyId = in.strategyId;
        o.riskOrder = in.FIsRiskOrder;
        engine.place(b, o);
        if (o.state == TradeEngine.QUEUED) {
            NetInfo sys = push(CommandCode.SystemNoStockHK);
            sys.systemCode = o.systemNo;
            sys.localSystemCode = o.localNo;
            sys.accountNo = o.account;
            sys.exchangeCode = o.exchange;
            NetInfo ack = push(CommandCode.OrderStockHK);
            ack.systemCode = o.systemNo;
            ack.localSystemCode = o.localNo;
            ack.accountNo = o.account;
            ack.infoT = order(b, o, "1").MyToString();
            session.send(sys);
            session.send(ack);
            send(b, fundsPush(CommandCode.AccountStockHK, b, o.account));
            engine.match(b, o);
        } else {
            NetInfo nack = push(CommandCode.OrderStockHK);
            nack.errorCode = o.errorCode;
            nack.systemCode = o.systemNo;
            nack.localSystemCode = o.localNo;
            nack.accountNo = o.account;
            session.send(nack);
        }
    }

    private void modifyOrder(TradeEngine.Book b, NetInfo msg, NetInfo r) {
        ModifyInfo in = new ModifyInfo();
        in.MyReadString(msg.infoT);
        TradeEngine.Order o = b.orders.get(msg.systemCode);
        String error = o == null ? TradeEngine.ERR_NOT_WORKING : engine.modify(b, msg.systemCode,
                TradeEngine.num(in.modifyNumber.isEmpty() ? in.orderNumber : in.modifyNumber),
                TradeEngine.dbl(in.modifyPrice.isEmpty() ? in.orderPrice : in.modifyPrice), Double.NaN);
        if (error != null) {
            r.errorCode = error;
            send(b, r);
            return;
        }
        r.systemCode = o.systemNo;
        r.localSystemCode = o.localNo;
        r.infoT = order(b, o, "1").MyToString();
        send(b, r);
        send(b, fundsPush(CommandCode.AccountStockHK, b, o.account));
        engine.match(b, o);
    }

    private void cancelOrder(TradeEngine.Book b, NetInfo msg) {
        CancelInfo in = new CancelInfo();
        in.MyReadString(msg.infoT);
        String systemNo = msg.systemCode.isEmpty() ? in.systemNo : msg.systemCode;
        String error = engine.cancel(b, systemNo);
        NetInfo r = push(CommandCode.CancelStockHK);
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
        send(b, status(CommandCode.StatusStockHK, o));
        send(b, fundsPush(CommandCode.AccountStockHK, b, o.account));
    }

    @Override
    public void placed(TradeEngine.Book b, TradeEngine.Order o) {
        // stops and conditional orders are futures-only
    }

    @Override
    public void filled(TradeEngine.Book b, TradeEngine.Order o, TradeEngine.Fill f, List<TradeEngine.Position> touched) {
        send(b, status(CommandCode.StatusStockHK, o));
        NetInfo fill = push(CommandCode.FilledStockHK);
        fill.systemCode = o.systemNo;
        fill.accountNo = o.account;
        fill.infoT = fill(f).MyToString();
        send(b, fill);
        for (TradeEngine.Position p : touched) {
            NetInfo hold = push(CommandCode.HoldStockHK);
            hold.accountNo = p.account;
            hold.infoT = hold(b, p).MyToString();
            send(b, hold);
        }
        send(b, fundsPush(CommandCode.AccountStockHK, b, o.account));
    }

    @Override
    public void stopChanged(TradeEngine.Book b, TradeEngine.Stop s) {
        // futures only
    }

    @Override
    public void conditionChanged(TradeEngine.Book b, TradeEngine.Condition c) {
        // futures only
    }

    /** A holding: FTotalBuyVol the long quantity (FTotalSellVol 0); both 0 when sold out. */
    private HoldResponseInfoStock hold(TradeEngine.Book b, TradeEngine.Position p) {
        int free = engine.closable(b, p);
        int boughtToday = 0;
        int soldToday = 0;
        String today = TradeEngine.format("yyyy-MM-dd", new Date());
        for (TradeEngine.Fill f : b.fills) {
            if (f.account.equals(p.account) && f.exchange.equals(p.exchange) && f.code.equals(p.code)
                    && today.equals(f.date)) {
                if ("1".equals(f.side)) {
                    boughtToday += f.qty;
                } else {
                    soldToday += f.qty;
                }
            }
        }
        HoldResponseInfoStock h = new HoldResponseInfoStock();
        h.FClientNo = p.account;
        h.FExchangeNo = p.exchange;
        h.FCommodityNo = p.code;
        h.FCommodityName = p.code;
        h.FDirect = "1";
        h.FHoldVol = String.valueOf(p.qty);
        h.FTotalBuyVol = String.valueOf(p.qty);
        h.FTotalSellVol = "0";
        h.FCanTradeVol = String.valueOf(free);
        h.FFrozenVol = String.valueOf(p.qty - free);
        h.FHoldPrice = text(p.avg);
        h.FOpenPrice = text(p.avg);
        h.FOpenDate = TradeEngine.format("yyyyMMdd", new Date());
        h.FSettledVol = String.valueOf(p.qty);
        h.FUnsettleVol = "0";
        h.FTodayBuyVol = String.valueOf(boughtToday);
        h.FTodaySaleVol = String.valueOf(soldToday);
        h.FTotalBuyMoney = text(TradeData.round2(p.avg * p.qty));
        h.FTotalSellMoney = "0";
        h.FSellFrozenMoney = "0";
        h.FFlatProfit = text(TradeData.round2(engine.floating(p)));
        h.FHkexT1 = "0";
        h.FHkexT2 = "0";
        h.FHkexT3 = "0";
        h.FStatus = p.seq;
        return h;
    }
}
