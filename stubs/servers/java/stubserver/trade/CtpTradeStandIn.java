/*
 * Answers the app's China-futures trade requests: handle routes each NetInfo by code, and every
 * code but LOGIN001 needs a Book bound to the session, else it gets ErrorID 3. Login decrypts the
 * password, AppID and AuthCode from the @-split infoT and checks them and the broker against
 * engine.data.ctp before bind. Queries build JSON rows that pages sends PAGE at a time, IsLast
 * marking the final page. An order refused by engine.place gets CFInputOrderInfo; a queued one is
 * pushed, then matched, and filled pushes each fill and its order. Every reply goes through json,
 * which round-trips it through the named bean with Gson.
 */
package stubserver.trade;

import com.drateren.beans.CancelInfo;
import com.drateren.beans.CommandCode;
import com.drateren.beans.NetInfo;
import com.drateren.beans.OrderInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfCancelResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfEntrustResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFilledResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFilledUpdateResponce;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFundsResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfInputOrderInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfLoginResponseInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfOrderResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.QuerySettleInfoConfirmBean;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.SettleInfoBean;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.SettleInfoConfirmBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubSettings;

/**
 * Stands in for the app's China-futures CTP gateway (ChinaFuturesTradeDataFeed): the login
 * (account and password, broker, AppID and AuthCode, AES-encrypted as the app sends them), the
 * settlement statement and its confirmation, funds, and the paged positions, orders and fills
 * that complete the login; orders (CTP offsets: open, close, close today, close yesterday) with
 * their ORDERINFO and ChinaFuturesFilledResponse pushes, CFInputOrderInfo for refused orders, and
 * cancel. Replies are JSON of the app's chinafuture beans (Gson) with braces written as ****
 * and ^^^^, inside a NetInfo. Books in TradeEngine.
 */
public class CtpTradeStandIn extends TradeStandIn {

    private static final int PAGE = 20;
    private static final int CHUNK = 300;
    private static final String AES_KEY = "nMyu0h0mBxvJ6e91";
    private static final String AES_IV = "0102030405060708";

    private final Gson gson = new Gson();

    public CtpTradeStandIn() {
        super("ctp trade", TradeData.CTP, StubSettings.CTP_TRADE);
    }

    @Override
    protected void handle(FrameServer.Session session, NetInfo msg) {
        if ("LOGIN001".equals(msg.code)) {
            login(session, msg);
            return;
        }
        TradeEngine.Book b = logins.get(session);
        if (b == null) {
            session.send(json(msg.code, CfLoginResponseInfo.class, result(3, "CTP:不合法的登录")));
            return;
        }
        if (CommandCode.QuerySettleInfoConfirm.equals(msg.code)) {
            JsonObject row = new JsonObject();
            row.addProperty("ConfirmTime", confirmedToday(b) ? b.settleConfirmTime.substring(9) : "");
            JsonArray rows = new JsonArray();
            rows.add(row);
            JsonObject o = result(0, "");
            o.add("RequestData", rows);
            session.send(json(msg.code, QuerySettleInfoConfirmBean.class, o));
        } else if (CommandCode.SettleInfo.equals(msg.code)) {
            String text = statement(b);
            List<JsonElement> chunks = new ArrayList<>();
            for (int i = 0; i < text.length(); i += CHUNK) {
                JsonObject c = new JsonObject();
                c.addProperty("Content", text.substring(i, Math.min(text.length(), i + CHUNK)));
                chunks.add(c);
            }
            pages(session, msg.code, SettleInfoBean.class, chunks);
        } else if (CommandCode.SettleInfoConfirm.equals(msg.code)) {
            b.settleConfirmTime = TradeEngine.format("yyyyMMdd HH:mm:ss", new Date());
            session.send(json(msg.code, SettleInfoConfirmBean.class, result(0, "")));
        } else if ("DEPOSTAT".equals(msg.code)) {
            JsonArray rows = new JsonArray();
            for (TradeEngine.Funds f : b.funds.values()) {
                rows.add(funds(engine.view(b, f)));
            }
            JsonObject o = result(0, "");
            o.add("RequestData", rows);
            session.send(json(msg.code, CfFundsResponceInfo.class, o));
        } else if ("SEARCHHT".equals(msg.code)) {
            List<JsonElement> rows = new ArrayList<>();
            for (TradeEngine.Position p : b.positions.values()) {
                rows.add(position(b, p));
            }
            // as CTP does, a position traded today and since closed is still listed, with 0 lots
            List<String> listed = new ArrayList<>();
            for (TradeEngine.Position p : b.positions.values()) {
                listed.add(p.exchange + p.code + p.dir);
            }
            for (TradeEngine.Fill f : b.fills) {
                int dir = "1".equals(f.offset) == "1".equals(f.side) ? 1 : 2;
                if (!listed.contains(f.exchange + f.code + dir)) {
                    listed.add(f.exchange + f.code + dir);
                    JsonObject j = new JsonObject();
                    j.addProperty("ExchangeID", f.exchange);
                    j.addProperty("InstrumentID", f.code);
                    j.addProperty("PosiDirection", dir == 1 ? "2" : "3");
                    j.addProperty("Position", 0);
                    rows.add(j);
                }
            }
            pages(session, msg.code, CfHoldResponceInfo.class, rows);
        } else if ("ORDERLST".equals(msg.code)) {
            List<JsonElement> rows = new ArrayList<>();
            for (TradeEngine.Order o : b.orders.values()) {
                if (o.state != TradeEngine.REJECTED && o.state != TradeEngine.NO_FUNDS) {
                    rows.add(orderJson(o));
                }
            }
            pages(session, msg.code, CfEntrustResponceInfo.class, rows);
        } else if ("FILLLIST".equals(msg.code)) {
            List<JsonElement> rows = new ArrayList<>();
            for (TradeEngine.Fill f : b.fills) {
                rows.add(fillJson(f));
            }
            pages(session, msg.code, CfFilledResponceInfo.class, rows);
        } else if ("ORDER001".equals(msg.code)) {
            placeOrder(session, b, msg);
        } else if ("CANCEL01".equals(msg.code)) {
            cancelOrder(session, b, msg);
        } else {
            System.out.println("[stubs] ctp trade: no handler for " + msg.code);
        }
    }

    /** LOGIN001 infoT is a CfLoginInfo record: userId@userPwd@tradeIp@borkerId@pushType@appId@authCode@sysInfo. */
    private void login(FrameServer.Session session, NetInfo msg) {
        String[] f = msg.infoT.split("@", -1);
        String userId = at(f, 0);
        TradeEngine.Book b = engine.login(userId, decrypt(at(f, 1)));
        if (b == null) {
            session.send(json(msg.code, CfLoginResponseInfo.class, result(3, "CTP:不合法的登录")));
            return;
        }
        TradeData.Ctp ctp = engine.data.ctp;
        if (!ctp.brokerId.equals(at(f, 3)) || !ctp.appId.equals(decrypt(at(f, 5)))
                || !ctp.authCode.equals(decrypt(at(f, 6))) || at(f, 2).isEmpty() || at(f, 7).isEmpty()) {
            session.send(json(msg.code, CfLoginResponseInfo.class, result(63, "CTP:客户端认证失败")));
            return;
        }
        session.send(json(msg.code, CfLoginResponseInfo.class, result(0, "CTP:正确")));
        bind(session, b, false);
    }

    @Override
    protected String loginRecords(TradeEngine.Book b, boolean mustVerify, String device) {
        return "";
    }

    private void placeOrder(FrameServer.Session session, TradeEngine.Book b, NetInfo msg) {
        OrderInfo in = new OrderInfo();
        in.MyReadString(msg.infoT);
        TradeEngine.Order o = new TradeEngine.Order();
        o.localNo = msg.localSystemCode;
        o.account = b.userId();
        o.exchange = in.exchangeCode;
        o.code = in.code.isEmpty() ? msg.exchangeCode : in.code;
        o.side = in.buySale;
        o.offset = in.addReduce.isEmpty() ? "1" : in.addReduce;
        o.price = TradeEngine.dbl(in.orderPrice);
        o.priceType = "2".equals(in.priceType) || Double.isNaN(o.price) ? 2 : 1;
        o.qty = TradeEngine.num(in.orderNumber);
        engine.place(b, o);
        if (o.state != TradeEngine.QUEUED) {
            JsonObject r = result(ctpError(o.errorCode), ctpMessage(o.errorCode));
            session.send(json(CommandCode.CFInputOrderInfo, CfInputOrderInfo.class, r));
            return;
        }
        send(b, orderPush(o));
        engine.match(b, o);
    }

    private void cancelOrder(FrameServer.Session session, TradeEngine.Book b, NetInfo msg) {
        CancelInfo in = new CancelInfo();
        in.MyReadString(msg.infoT);
        String sysId = in.orderNo.trim();
        TradeEngine.Order o = b.orders.get(sysId);
        String error = o == null ? null : engine.cancel(b, sysId);
        JsonObject r = o == null ? result(25, "CTP:撤单找不到相应报单")
                : error != null ? result(26, "CTP:报单已全成交或已撤销，不能再撤") : result(0, "");
        JsonObject data = new JsonObject();
        data.addProperty("OrderSysID", sysId);
        r.add("RequestData", data);
        session.send(json(msg.code, CfCancelResponceInfo.class, r));
        if (o != null && error == null) {
            send(b, orderPush(o));
        }
    }

    @Override
    public void placed(TradeEngine.Book b, TradeEngine.Order o) {
        // stops and conditional orders are futures-only
    }

    @Override
    public void filled(TradeEngine.Book b, TradeEngine.Order o, TradeEngine.Fill f, List<TradeEngine.Position> touched) {
        JsonObject r = result(0, "");
        r.add("RequestData", fillJson(f));
        send(b, json(CommandCode.ChinaFuturesFilledResponse, CfFilledUpdateResponce.class, r));
        send(b, orderPush(o));
    }

    @Override
    public void stopChanged(TradeEngine.Book b, TradeEngine.Stop s) {
        // futures only
    }

    @Override
    public void conditionChanged(TradeEngine.Book b, TradeEngine.Condition c) {
        // futures only
    }

    // ---- JSON ----------------------------------------------------------------------------------

    /** A NetInfo whose infoT is the JSON of type (o read into the app's bean and written back). */
    private NetInfo json(String code, Class<?> type, JsonObject o) {
        NetInfo m = push(code);
        m.infoT = gson.toJson(gson.fromJson(o, type)).replace("{", "****").replace("}", "^^^^");
        return m;
    }

    private static JsonObject result(int errorId, String message) {
        JsonObject info = new JsonObject();
        info.addProperty("ErrorID", errorId);
        info.addProperty("Message", message);
        JsonObject o = new JsonObject();
        o.add("ResponseInfo", info);
        return o;
    }

    /** rows as pages of PAGE records; IsLast on the last (an empty list is one empty last page). */
    private void pages(FrameServer.Session session, String code, Class<?> type, List<JsonElement> rows) {
        int i = 0;
        do {
            JsonArray page = new JsonArray();
            for (int j = i; j < Math.min(rows.size(), i + PAGE); j++) {
                page.add(rows.get(j));
            }
            i += PAGE;
            JsonObject o = result(0, "");
            o.addProperty("IsLast", i >= rows.size());
            o.add("RequestData", page);
            session.send(json(code, type, o));
        } while (i < rows.size());
    }

    private NetInfo orderPush(TradeEngine.Order o) {
        JsonObject r = result(0, "");
        r.add("RequestData", orderJson(o));
        return json("ORDERINFO", CfOrderResponceInfo.class, r);
    }

    private static JsonObject orderJson(TradeEngine.Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("OrderSysID", o.systemNo);
        j.addProperty("ExchangeID", o.exchange);
        j.addProperty("InstrumentID", o.code);
        j.addProperty("Direction", "1".equals(o.side) ? "0" : "1");
        j.addProperty("CombOffsetFlag", offsetFlag(o.offset));
        j.addProperty("LimitPrice", Double.isNaN(o.price) ? 0D : o.price);
        j.addProperty("VolumeTotalOriginal", o.qty);
        j.addProperty("VolumeTraded", o.filled);
        j.addProperty("VolumeTotal", o.working() ? o.qty - o.filled : 0);
        String status;
        String text;
        if (o.state == TradeEngine.FILLED) {
            status = "0";
            text = "全部成交";
        } else if (o.state == TradeEngine.CANCELLED || o.state == TradeEngine.REST_CANCELLED) {
            status = "5";
            text = "已撤单";
        } else if (o.filled > 0) {
            status = "1";
            text = "部分成交";
        } else {
            status = "3";
            text = "未成交";
        }
        j.addProperty("OrderStatus", status);
        j.addProperty("StatusMsg", text);
        j.addProperty("InsertDate", o.date);
        j.addProperty("InsertTime", o.time);
        return j;
    }

    private static JsonObject fillJson(TradeEngine.Fill f) {
        JsonObject j = new JsonObject();
        j.addProperty("OrderSysID", f.systemNo);
        j.addProperty("ExchangeID", f.exchange);
        j.addProperty("InstrumentID", f.code);
        j.addProperty("Direction", "1".equals(f.side) ? "0" : "1");
        j.addProperty("OffsetFlag", offsetFlag(f.offset));
        j.addProperty("Price", f.price);
        j.addProperty("Volume", f.qty);
        j.addProperty("TradeDate", f.ctpDate);
        j.addProperty("TradeTime", f.time);
        return j;
    }

    private JsonObject position(TradeEngine.Book b, TradeEngine.Position p) {
        double cost = p.avg * p.qty * p.contract.multiplier;
        int frozen = p.qty - engine.closable(b, p);
        JsonObject j = new JsonObject();
        j.addProperty("ExchangeID", p.exchange);
        j.addProperty("InstrumentID", p.code);
        j.addProperty("PosiDirection", p.dir == 1 ? "2" : "3");
        j.addProperty("Position", p.qty);
        j.addProperty("TodayPosition", p.qty);
        j.addProperty("YdPosition", 0);
        j.addProperty("LongFrozen", p.dir == 2 ? frozen : 0);
        j.addProperty("ShortFrozen", p.dir == 1 ? frozen : 0);
        j.addProperty("OpenCost", TradeData.round2(cost));
        j.addProperty("PositionCost", TradeData.round2(cost));
        j.addProperty("UseMargin", TradeData.round2(p.qty * p.contract.marginPerLot(p.avg)));
        j.addProperty("PreSettlementPrice", p.contract.price);
        return j;
    }

    private static JsonObject funds(TradeEngine.FundsView v) {
        JsonObject j = new JsonObject();
        j.addProperty("AccountID", v.accountNo);
        j.addProperty("PreBalance", v.initial);
        j.addProperty("PreCredit", 0D);
        j.addProperty("PreMortgage", 0D);
        j.addProperty("Mortgage", 0D);
        j.addProperty("Withdraw", 0D);
        j.addProperty("Deposit", 0D);
        j.addProperty("CloseProfit", TradeData.round2(v.realized));
        j.addProperty("PositionProfit", TradeData.round2(v.floating));
        j.addProperty("Commission", TradeData.round2(v.fee));
        j.addProperty("Available", TradeData.round2(v.available));
        j.addProperty("Balance", TradeData.round2(v.equity));
        j.addProperty("CurrMargin", TradeData.round2(v.margin));
        return j;
    }

    /** The settlement statement of b as text. */
    private String statement(TradeEngine.Book b) {
        StringBuilder sb = new StringBuilder();
        sb.append("结算单 Settlement statement\n交易日 ").append(TradeEngine.format("yyyyMMdd", new Date()))
                .append("  经纪公司 ").append(engine.data.ctp.brokerId).append("  投资者 ").append(b.userId()).append('\n');
        for (TradeEngine.Funds f : b.funds.values()) {
            TradeEngine.FundsView v = engine.view(b, f);
            sb.append("币种 ").append(v.currency)
                    .append("\n期初结存 ").append(TradeData.text(TradeData.round2(v.initial)))
                    .append("\n平仓盈亏 ").append(TradeData.text(TradeData.round2(v.realized)))
                    .append("\n持仓盈亏 ").append(TradeData.text(TradeData.round2(v.floating)))
                    .append("\n手续费 ").append(TradeData.text(TradeData.round2(v.fee)))
                    .append("\n客户权益 ").append(TradeData.text(TradeData.round2(v.equity)))
                    .append("\n保证金占用 ").append(TradeData.text(TradeData.round2(v.margin)))
                    .append("\n可用资金 ").append(TradeData.text(TradeData.round2(v.available))).append('\n');
        }
        sb.append("成交记录 Trades\n");
        for (TradeEngine.Fill f : b.fills) {
            sb.append(f.ctpDate).append(' ').append(f.time).append(' ').append(f.exchange).append(' ')
                    .append(f.code).append("1".equals(f.side) ? " 买 " : " 卖 ")
                    .append("1".equals(f.offset) ? "开 " : "平 ").append(f.qty).append('@')
                    .append(TradeData.text(f.price)).append('\n');
        }
        sb.append("持仓 Positions\n");
        for (TradeEngine.Position p : b.positions.values()) {
            sb.append(p.exchange).append(' ').append(p.code).append(p.dir == 1 ? " 多 " : " 空 ")
                    .append(p.qty).append(" 均价 ").append(TradeData.text(TradeData.round2(p.avg))).append('\n');
        }
        return sb.toString();
    }

    private static boolean confirmedToday(TradeEngine.Book b) {
        return b.settleConfirmTime.startsWith(TradeEngine.format("yyyyMMdd", new Date()));
    }

    private static String offsetFlag(String offset) {
        return "2".equals(offset) ? "1" : "3".equals(offset) ? "3" : "4".equals(offset) ? "4" : "0";
    }

    private static int ctpError(String engineError) {
        switch (engineError) {
            case TradeEngine.ERR_CONTRACT:
                return 16;
            case TradeEngine.ERR_CLOSE:
                return 30;
            case TradeEngine.ERR_FUNDS:
                return 31;
            case TradeEngine.ERR_ACCOUNT:
            case TradeEngine.ERR_EXPIRED:
                return 3;
            default:
                return 15;
        }
    }

    private static String ctpMessage(String engineError) {
        switch (ctpError(engineError)) {
            case 16:
                return "CTP:找不到合约";
            case 30:
                return "CTP:平仓量超过持仓量";
            case 31:
                return "CTP:资金不足";
            case 3:
                return "CTP:不合法的登录";
            default:
                return "CTP:报单字段有误";
        }
    }

    /** The inverse of the app's AESOperator.encrypt (AES/CBC/PKCS5Padding, Base64), with its key and IV. */
    private static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String at(String[] f, int i) {
        return i < f.length ? f[i] : "";
    }
}
