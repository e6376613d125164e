package stubserver.trade;

import com.drateren.beans.ConditionResponseInfo;
import com.drateren.beans.YingSunRequestInfo;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Part of the trading stand-ins (they stand in for the app's trading servers): the books of one
 * kind of trading (futures, stock or ctp) - accounts from stubs/data/trade.json, orders, fills,
 * positions and funds per currency sub-account, stop-profit/stop-loss and conditional orders - and
 * the rules that move them: orders are checked (known contract, positive whole quantity, valid
 * price, enough position to close, enough funds), market orders fill at the current price, limit
 * and triggered stop orders rest until the price reaches them; fills move positions (average
 * open price), realised profit, fees and funds. Futures positions are netted per contract, CTP
 * positions are kept per direction and closed by the offset flag, stock holdings are long only
 * and paid in cash. All methods run under the engine's lock; the wire side (the stand-ins)
 * holds the same lock while it answers, so its replies and the engine's pushes keep their order.
 */
final class TradeEngine {

    static final int QUEUED = 1;
    static final int PARTIAL = 2;
    static final int FILLED = 3;
    static final int CANCELLED = 4;
    static final int REST_CANCELLED = 5;
    static final int REJECTED = 6;
    static final int NO_FUNDS = 7;

    static final String ERR_ACCOUNT = "00002";
    static final String ERR_QUANTITY = "20003";
    static final String ERR_CONTRACT = "20004";
    static final String ERR_PRICE = "20009";
    /** A price off its tick: the app's nearest price message (the price must be within 3 points of the last). */
    static final String ERR_TICK = "20029";
    static final String ERR_FUNDS = "20014";
    static final String ERR_EXPIRED = "20039";
    static final String ERR_NO_QUOTE = "30021";
    static final String ERR_CLOSE = "30015";
    static final String ERR_LOTS = "30018";
    static final String ERR_NOT_WORKING = "60002";

    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8");

    /** What the wire side is told about changes it did not ask for. */
    interface Listener {
        /** An order the engine placed itself (a stop or a conditional order fired). */
        void placed(Book book, Order order);

        /** A fill, after positions and funds have followed it; touched = positions it changed. */
        void filled(Book book, Order order, Fill fill, List<Position> touched);

        void stopChanged(Book book, Stop stop);

        void conditionChanged(Book book, Condition condition);
    }

    static final class Funds {
        String accountNo;
        String currency;
        double initial;
        double realized;
        double fee;
        /** Stocks: cash paid for buys (negative) and received for sells. */
        double cashFlow;
        int seq;
    }

    /** Funds of one sub-account as reported, at the current prices. */
    static final class FundsView {
        String accountNo;
        String currency;
        double rate;
        double initial;
        double realized;
        double fee;
        double margin;
        double frozen;
        double floating;
        double marketValue;
        double staticEquity;
        double equity;
        double available;
        int seq;
    }

    static final class Order {
        String systemNo = "";
        String orderNo = "";
        String localNo = "";
        String account = "";
        String exchange = "";
        String code = "";
        /** "1" buy, "2" sell. */
        String side = "";
        /** addReduce / CTP offset: "1" open, "2" close, "3" close today, "4" close yesterday; stocks: as sent. */
        String offset = "1";
        /** 1 limit, 2 market, 3 stop-limit, 4 stop-market (5, 7: limit). */
        int priceType = 1;
        double price = Double.NaN;
        double trigger = Double.NaN;
        int qty;
        int filled;
        double avgPrice;
        int state;
        String errorCode = "";
        boolean triggered;
        double frozen;
        String date = "";
        String time = "";
        String validDate = "";
        String tradeType = "";
        String htsType = "";
        String strategyId = "";
        String riskOrder = "";
        int seq;
        String cancelTime = "";
        TradeData.Contract contract;
        /** The stop or conditional order that placed it. */
        Object origin;

        boolean working() {
            return state == QUEUED || state == PARTIAL;
        }

        boolean market() {
            return priceType == 2 || priceType == 4;
        }
    }

    static final class Fill {
        String filledNo;
        String systemNo;
        String account;
        String exchange;
        String code;
        String side;
        String offset;
        int qty;
        double price;
        double fee;
        String date;
        String time;
        String ctpDate;
    }

    static final class Position {
        String account;
        String exchange;
        String code;
        /** 1 long, 2 short. */
        int dir;
        int qty;
        double avg;
        int seq;
        TradeData.Contract contract;
    }

    /** A stop-profit/stop-loss order (yingsun): the app's request, kept and updated. */
    static final class Stop {
        final YingSunRequestInfo info;
        String orderSystemNo = "";

        Stop(YingSunRequestInfo info) {
            this.info = info;
        }
    }

    /** A conditional ("cloud") order: the app's request, kept and updated. */
    static final class Condition {
        final ConditionResponseInfo info;

        Condition(ConditionResponseInfo info) {
            this.info = info;
        }
    }

    /** One trading account and everything it holds. */
    static final class Book {
        final TradeData.Account row;
        String password;
        /** The login reports the password as overdue until it is changed. */
        boolean passwordExpired;
        final Map<String, Funds> funds = new LinkedHashMap<>();
        final Map<String, Order> orders = new LinkedHashMap<>();
        final List<Fill> fills = new ArrayList<>();
        final Map<String, Position> positions = new LinkedHashMap<>();
        final Map<String, Stop> stops = new LinkedHashMap<>();
        final Map<String, Condition> conditions = new LinkedHashMap<>();
        final Set<String> devices = new HashSet<>();
        /**
         * Devices that passed the verification without being remembered: kept for the app's
         * re-logins (marked "R") until a fresh login (the app logged out before it) or a password change.
         */
        final Set<String> verifiedDevices = new HashSet<>();
        String questionId;
        String answer;
        String smsCode = "";
        String lastAddress = "";
        String settleConfirmTime = "";
        private int seq;

        Book(TradeData.Account row) {
            this.row = row;
            this.password = Des3Encrypt.decode(row.password);
            this.passwordExpired = row.passwordExpired;
            this.questionId = row.questionId;
            this.answer = row.answer;
        }

        int nextSeq() {
            return ++seq;
        }

        String userId() {
            return row.userId;
        }

        Funds fundsOf(String accountNo) {
            for (Funds f : funds.values()) {
                if (f.accountNo.equals(accountNo)) {
                    return f;
                }
            }
            return null;
        }
    }

    final String kind;
    final TradeData data;
    private final Listener listener;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private int nextOrder = 1;
    private int nextFill = 1;
    private int nextStop = 1;
    private int nextCondition = 1;

    TradeEngine(String kind, TradeData data, Listener listener) {
        this.kind = kind;
        this.data = data;
        this.listener = listener;
    }

    /** The book of userId, or null when the data has no such account of this kind. */
    synchronized Book book(String userId) {
        Book b = books.get(userId);
        if (b == null) {
            TradeData.Account row = data.account(kind, userId);
            if (row == null) {
                return null;
            }
            b = new Book(row);
            for (Map.Entry<String, Double> e : row.funds.entrySet()) {
                Funds f = new Funds();
                f.currency = e.getKey();
                f.accountNo = TradeData.CTP.equals(kind) ? row.userId : row.userId + e.getKey();
                f.initial = e.getValue();
                f.seq = b.nextSeq();
                b.funds.put(f.currency, f);
            }
            books.put(userId, b);
        }
        return b;
    }

    /** The book when userId and the plain password match, else null. */
    synchronized Book login(String userId, String password) {
        Book b = book(userId);
        return b != null && b.password != null && b.password.equals(password) ? b : null;
    }

    double lastPrice(TradeData.Contract c, String code) {
        return Prices.source().lastPrice(c.exchange, c.quoteCode(code));
    }

    // ---- orders --------------------------------------------------------------------------------

    /**
     * Files a new order: gives it its numbers, checks it and freezes what it needs. The order is
     * QUEUED, or REJECTED / NO_FUNDS with errorCode set. Matching is a separate step (match).
     */
    synchronized void place(Book b, Order o) {
        o.systemNo = String.valueOf(nextOrder++);
        o.orderNo = "OR" + o.systemNo;
        Date now = new Date();
        o.date = format("yyyyMMdd", now);
        o.time = format("HH:mm:ss", now);
        b.orders.put(o.systemNo, o);
        String error = check(b, o);
        if (error != null) {
            o.state = ERR_FUNDS.equals(error) ? NO_FUNDS : REJECTED;
            o.errorCode = error;
        } else {
            o.state = QUEUED;
        }
        o.seq = b.nextSeq();
        if (o.state == QUEUED) {
            touchFunds(b, o.account);
        }
    }

    private String check(Book b, Order o) {
        if (b.row.validUntil != null && !b.row.validUntil.isEmpty()
                && format("yyyyMMdd", new Date()).compareTo(b.row.validUntil) > 0) {
            return ERR_EXPIRED;
        }
        TradeData.Contract c = data.contract(kind, o.exchange, o.code);
        if (c == null) {
            return ERR_CONTRACT;
        }
        o.contract = c;
        Funds f = b.fundsOf(o.account);
        if (f == null || !f.currency.equals(c.currency)) {
            f = b.funds.get(c.currency);
        }
        if (f == null) {
            return ERR_ACCOUNT;
        }
        o.account = f.accountNo;
        if (o.qty <= 0) {
            return ERR_QUANTITY;
        }
        if (TradeData.STOCK.equals(kind) && o.qty % c.lot != 0) {
            return ERR_LOTS;
        }
        if (!"1".equals(o.side) && !"2".equals(o.side)) {
            return ERR_QUANTITY;
        }
        double last = lastPrice(c, o.code);
        if (o.market()) {
            if (Double.isNaN(last)) {
                return ERR_NO_QUOTE;
            }
        } else if (!onTick(o.price, c.tickAt(o.price))) {
            return ERR_TICK;
        }
        if ((o.priceType == 3 || o.priceType == 4) && !onTick(o.trigger, c.tickAt(o.trigger))) {
            return ERR_TICK;
        }
        double atPrice = o.market() ? last : o.price;
        int closing = closingQty(b, o);
        if (closing < 0) {
            return ERR_CLOSE;
        }
        double need = required(o, c, atPrice, closing);
        if (need > available(b, f) + 1e-9) {
            return ERR_FUNDS;
        }
        o.frozen = need;
        return null;
    }

    /**
     * How much of o closes an existing position: futures net against the opposite position;
     * CTP close offsets and stock sells must find enough (not already being closed), else -1.
     */
    private int closingQty(Book b, Order o) {
        int side = "1".equals(o.side) ? 1 : 2;
        if (TradeData.FUTURES.equals(kind)) {
            Position opposite = b.positions.get(key(o.account, o.exchange, o.code, 3 - side));
            return opposite == null ? 0 : Math.min(o.qty, opposite.qty);
        }
        boolean close = TradeData.STOCK.equals(kind) ? side == 2 : !"1".equals(o.offset);
        if (!close) {
            return 0;
        }
        int dir = TradeData.STOCK.equals(kind) ? 1 : 3 - side;
        return o.qty <= closable(b, o.account, o.exchange, o.code, dir, o) ? o.qty : -1;
    }

    /** Position qty of dir less what other working closing orders already hold. */
    private int closable(Book b, String account, String exchange, String code, int dir, Order except) {
        Position p = b.positions.get(key(account, exchange, code, dir));
        int free = p == null ? 0 : p.qty;
        for (Order other : b.orders.values()) {
            if (other != except && other.working() && other.account.equals(account)
                    && other.exchange.equals(exchange) && other.code.equals(code) && closes(other, dir)) {
                free -= other.qty - other.filled;
            }
        }
        return free;
    }

    private boolean closes(Order o, int dir) {
        int side = "1".equals(o.side) ? 1 : 2;
        if (TradeData.STOCK.equals(kind)) {
            return side == 2 && dir == 1;
        }
        return TradeData.CTP.equals(kind) && !"1".equals(o.offset) && side == 3 - dir;
    }

    /** What an order freezes: margin (futures, CTP) or cost (stock buys) of the opening part, plus fees. */
    private double required(Order o, TradeData.Contract c, double atPrice, int closing) {
        int opening = o.qty - closing;
        double fee = c.feeOf(o.qty, atPrice);
        if (TradeData.STOCK.equals(kind)) {
            return "1".equals(o.side) ? o.qty * atPrice + fee : 0D;
        }
        return opening * c.marginPerLot(atPrice) + fee;
    }

    /** Fills o when the price allows: market at once, limit when crossed, stops once triggered. */
    synchronized boolean match(Book b, Order o) {
        if (!o.working()) {
            return false;
        }
        double last = lastPrice(o.contract, o.code);
        if (Double.isNaN(last)) {
            return false;
        }
        boolean buy = "1".equals(o.side);
        if ((o.priceType == 3 || o.priceType == 4) && !o.triggered) {
            if (buy ? last < o.trigger : last > o.trigger) {
                return false;
            }
            o.triggered = true;
        }
        if (!o.market() && (buy ? last > o.price : last < o.price)) {
            return false;
        }
        fill(b, o, last);
        return true;
    }

    private void fill(Book b, Order o, double price) {
        TradeData.Contract c = o.contract;
        int qty = o.qty - o.filled;
        Funds f = b.fundsOf(o.account);
        Fill fill = new Fill();
        fill.filledNo = String.valueOf(nextFill++);
        fill.systemNo = o.systemNo;
        fill.account = o.account;
        fill.exchange = o.exchange;
        fill.code = o.code;
        fill.side = o.side;
        fill.offset = o.offset;
        fill.qty = qty;
        fill.price = price;
        fill.fee = c.feeOf(qty, price);
        Date now = new Date();
        fill.date = format("yyyy-MM-dd", now);
        fill.time = format("HH:mm:ss", now);
        fill.ctpDate = format("yyyyMMdd", now);
        b.fills.add(fill);

        List<Position> touched = new ArrayList<>();
        int side = "1".equals(o.side) ? 1 : 2;
        if (TradeData.FUTURES.equals(kind)) {
            int rest = reduce(b, f, o, 3 - side, qty, price, touched);
            if (rest > 0) {
                add(b, o, side, rest, price, touched);
            }
        } else if (TradeData.CTP.equals(kind)) {
            if ("1".equals(o.offset)) {
                add(b, o, side, qty, price, touched);
            } else {
                reduce(b, f, o, 3 - side, qty, price, touched);
            }
        } else if (side == 1) {
            add(b, o, 1, qty, price, touched);
            f.cashFlow -= qty * price;
        } else {
            reduce(b, f, o, 1, qty, price, touched);
            f.cashFlow += qty * price;
        }
        f.fee += fill.fee;
        o.avgPrice = (o.avgPrice * o.filled + price * qty) / (o.filled + qty);
        o.filled += qty;
        o.state = FILLED;
        o.frozen = 0;
        o.seq = b.nextSeq();
        f.seq = b.nextSeq();
        if (o.origin instanceof Stop) {
            ((Stop) o.origin).info.status = "5";
        } else if (o.origin instanceof Condition) {
            stopFromCondition(b, (Condition) o.origin, o);
        }
        listener.filled(b, o, fill, touched);
        if (o.origin instanceof Stop) {
            listener.stopChanged(b, (Stop) o.origin);
        }
    }

    /** Closes up to qty of the dir position; realised profit goes to f. Returns what is left over. */
    private int reduce(Book b, Funds f, Order o, int dir, int qty, double price, List<Position> touched) {
        Position p = b.positions.get(key(o.account, o.exchange, o.code, dir));
        if (p == null) {
            return qty;
        }
        int closed = Math.min(qty, p.qty);
        f.realized += (price - p.avg) * closed * o.contract.multiplier * (dir == 1 ? 1 : -1);
        p.qty -= closed;
        p.seq = b.nextSeq();
        if (p.qty == 0) {
            b.positions.remove(key(o.account, o.exchange, o.code, dir));
        }
        touched.add(p);
        return qty - closed;
    }

    private void add(Book b, Order o, int dir, int qty, double price, List<Position> touched) {
        String k = key(o.account, o.exchange, o.code, dir);
        Position p = b.positions.get(k);
        if (p == null) {
            p = new Position();
            p.account = o.account;
            p.exchange = o.exchange;
            p.code = o.code;
            p.dir = dir;
            p.contract = o.contract;
            b.positions.put(k, p);
        }
        p.avg = (p.avg * p.qty + price * qty) / (p.qty + qty);
        p.qty += qty;
        p.seq = b.nextSeq();
        touched.add(p);
    }

    /** Cancels a working order; null when done, else the error code. */
    synchronized String cancel(Book b, String systemNo) {
        Order o = b.orders.get(systemNo);
        if (o == null || !o.working()) {
            return ERR_NOT_WORKING;
        }
        o.state = o.filled > 0 ? REST_CANCELLED : CANCELLED;
        o.frozen = 0;
        o.cancelTime = format("HH:mm:ss", new Date());
        o.seq = b.nextSeq();
        touchFunds(b, o.account);
        if (o.origin instanceof Stop) {
            ((Stop) o.origin).info.status = "3";
            listener.stopChanged(b, (Stop) o.origin);
        }
        return null;
    }

    /** Changes quantity, price and trigger of a working order; null when done, else the error code. */
    synchronized String modify(Book b, String systemNo, int qty, double price, double trigger) {
        Order o = b.orders.get(systemNo);
        if (o == null || !o.working()) {
            return ERR_NOT_WORKING;
        }
        if (qty <= o.filled || (TradeData.STOCK.equals(kind) && qty % o.contract.lot != 0)) {
            return ERR_QUANTITY;
        }
        if ((!o.market() && !onTick(price, o.contract.tickAt(price)))
                || ((o.priceType == 3 || o.priceType == 4) && !onTick(trigger, o.contract.tickAt(trigger)))) {
            return ERR_TICK;
        }
        int oldQty = o.qty;
        o.qty = qty;
        if (closingQty(b, o) < 0) {
            o.qty = oldQty;
            return ERR_CLOSE;
        }
        double atPrice = o.market() ? lastPrice(o.contract, o.code) : price;
        double need = required(o, o.contract, atPrice, closingQty(b, o));
        Funds f = b.fundsOf(o.account);
        if (need > available(b, f) + o.frozen + 1e-9) {
            o.qty = oldQty;
            return ERR_FUNDS;
        }
        o.frozen = need;
        if (!o.market()) {
            o.price = price;
        }
        if (o.priceType == 3 || o.priceType == 4) {
            o.trigger = trigger;
        }
        o.seq = b.nextSeq();
        touchFunds(b, o.account);
        return null;
    }

    /** Everything that waits for a price or a time: resting orders, stops, conditional orders. */
    synchronized void tick() {
        for (Book b : books.values()) {
            for (Order o : new ArrayList<>(b.orders.values())) {
                match(b, o);
            }
            for (Stop s : new ArrayList<>(b.stops.values())) {
                checkStop(b, s);
            }
            for (Condition c : new ArrayList<>(b.conditions.values())) {
                checkCondition(b, c);
            }
        }
    }

    // ---- stop-profit / stop-loss ---------------------------------------------------------------

    /**
     * Status of a stop that waits for its price: the app sends "0" (requested) and lists "1" as
     * not triggered (YingsunNotTriggerFragment, the hold count free for new stops).
     */
    static final String WAITING = "1";

    /** Sets a new stop (empty yingsunNo) or changes a waiting one; null when done, else the error code. */
    synchronized String setStop(Book b, YingSunRequestInfo req) {
        Stop s = b.stops.get(req.yingsunNo);
        if (s != null && !WAITING.equals(s.info.status)) {
            return ERR_NOT_WORKING;
        }
        if (data.contract(kind, req.exchangeNo, req.contractNo) == null) {
            return ERR_CONTRACT;
        }
        if (num(req.orderQuantity) <= 0) {
            return ERR_QUANTITY;
        }
        if (Double.isNaN(dbl(req.stopLossPrice)) && Double.isNaN(dbl(req.stopProfitPrice))) {
            return ERR_PRICE;
        }
        if (s == null) {
            req.yingsunNo = String.valueOf(nextStop++);
        }
        b.stops.put(req.yingsunNo, new Stop(req));
        req.userId = b.userId();
        req.status = WAITING;
        if (req.triggerCondition.isEmpty()) {
            req.triggerCondition = "1";
        }
        req.activeDateTime = format("yyyy-MM-dd HH:mm:ss", new Date());
        Funds f = b.fundsOf(req.accountNo);
        TradeData.Contract c = data.contract(kind, req.exchangeNo, req.contractNo);
        if (f == null || !f.currency.equals(c.currency)) {
            f = b.funds.get(c.currency);
            req.accountNo = f == null ? req.accountNo : f.accountNo;
        }
        return null;
    }

    /** Deletes a waiting stop; null when done, else the error code. */
    synchronized String deleteStop(Book b, String yingsunNo) {
        Stop s = b.stops.get(yingsunNo);
        if (s == null || !WAITING.equals(s.info.status)) {
            return ERR_NOT_WORKING;
        }
        s.info.status = "3";
        return null;
    }

    private void checkStop(Book b, Stop s) {
        YingSunRequestInfo in = s.info;
        if (!WAITING.equals(in.status)) {
            return;
        }
        int dir = "2".equals(in.buySale) ? 2 : 1;
        Position p = b.positions.get(key(in.accountNo, in.exchangeNo, in.contractNo, dir));
        if (p == null || p.qty == 0) {
            in.status = "6";
            listener.stopChanged(b, s);
            return;
        }
        double last = lastPrice(p.contract, p.code);
        if (Double.isNaN(last)) {
            return;
        }
        double loss = dbl(in.stopLossPrice);
        double profit = dbl(in.stopProfitPrice);
        boolean lossHit = !Double.isNaN(loss) && (dir == 1 ? last <= loss : last >= loss);
        boolean profitHit = !Double.isNaN(profit) && (dir == 1 ? last >= profit : last <= profit);
        if (!lossHit && !profitHit) {
            return;
        }
        Order o = new Order();
        o.account = p.account;
        o.exchange = p.exchange;
        o.code = p.code;
        o.side = dir == 1 ? "2" : "1";
        o.offset = "2";
        o.qty = Math.min(Math.max(num(in.orderQuantity), 1), p.qty);
        o.priceType = "1".equals(in.orderType) ? 1 : 2;
        o.price = dbl(lossHit ? in.stopLossOrderPrice : in.stopProfitOrderPrice);
        if (o.priceType == 1 && Double.isNaN(o.price)) {
            o.priceType = 2;
        }
        o.localNo = com.drateren.beans.Constants.YINGSUN_ORDER_LOCALNO_START + in.yingsunNo;
        o.validDate = "1";
        o.origin = s;
        place(b, o);
        s.orderSystemNo = o.systemNo;
        in.status = o.state == QUEUED ? "8" : "9";
        listener.placed(b, o);
        listener.stopChanged(b, s);
        match(b, o);
    }

    // ---- conditional orders --------------------------------------------------------------------

    /** Sets a new conditional order (empty tjSequence) or changes a waiting one; null or the error code. */
    synchronized String setCondition(Book b, ConditionResponseInfo req) {
        Condition old = b.conditions.get(req.tjSequence);
        if (old != null && !"1".equals(old.info.tjStatus)) {
            return ERR_NOT_WORKING;
        }
        if (data.contract(kind, req.exchangeNo, req.contractNo) == null) {
            return ERR_CONTRACT;
        }
        if (num(req.tjOrderQuentity) <= 0) {
            return ERR_QUANTITY;
        }
        boolean byTime = "2".equals(req.tjTriggerCondition) || "3".equals(req.tjTriggerCondition);
        if (byTime && time(req.tjTriggerTime) == null) {
            return ERR_PRICE;
        }
        if (!"2".equals(req.tjTriggerCondition) && Double.isNaN(dbl(req.tjTriggerPrice))) {
            return ERR_PRICE;
        }
        if (old == null) {
            req.tjSequence = String.valueOf(nextCondition++);
        }
        req.userId = b.userId();
        req.tjStatus = "1";
        req.tjAcceptTime = format("yyyy-MM-dd HH:mm:ss", new Date());
        req.tjRealTriggerTime = "";
        b.conditions.put(req.tjSequence, new Condition(req));
        return null;
    }

    /** Deletes a waiting conditional order; null when done, else the error code. */
    synchronized String deleteCondition(Book b, String conditionNo) {
        Condition c = b.conditions.get(conditionNo);
        if (c == null || !"1".equals(c.info.tjStatus)) {
            return ERR_NOT_WORKING;
        }
        c.info.tjStatus = "4";
        return null;
    }

    private void checkCondition(Book b, Condition c) {
        ConditionResponseInfo in = c.info;
        if (!"1".equals(in.tjStatus)) {
            return;
        }
        TradeData.Contract contract = data.contract(kind, in.exchangeNo, in.contractNo);
        String when = in.tjTriggerCondition;
        if ("2".equals(when) || "3".equals(when)) {
            Date at = time(in.tjTriggerTime);
            if (at == null || new Date().before(at)) {
                return;
            }
        }
        if (!"2".equals(when)) {
            double last = lastPrice(contract, in.contractNo);
            double trigger = dbl(in.tjTriggerPrice);
            if (Double.isNaN(last) || !("2".equals(in.tjTriggerCompare) ? last <= trigger : last >= trigger)) {
                return;
            }
        }
        Order o = new Order();
        o.account = in.accountNo;
        o.exchange = in.exchangeNo;
        o.code = in.contractNo;
        o.side = "2".equals(in.tjOrderDirect) ? "2" : "1";
        o.offset = in.closeFlag.isEmpty() ? "1" : in.closeFlag;
        o.qty = num(in.tjOrderQuentity);
        o.priceType = "1".equals(in.tjOrderType) ? 1 : 2;
        o.price = dbl(in.tjOrderPrice);
        o.localNo = in.tjLocalNo;
        o.validDate = in.tjOrderValidate;
        o.origin = c;
        place(b, o);
        in.tjStatus = o.state == QUEUED ? "2" : "6";
        in.tjRealTriggerTime = format("yyyy-MM-dd HH:mm:ss", new Date());
        listener.placed(b, o);
        listener.conditionChanged(b, c);
        match(b, o);
    }

    /** A filled conditional order that carries stop prices leaves a stop on the new position. */
    private void stopFromCondition(Book b, Condition c, Order o) {
        ConditionResponseInfo in = c.info;
        if (in.stopLossPrice.isEmpty() && in.stopProfitPrice.isEmpty()) {
            return;
        }
        YingSunRequestInfo req = new YingSunRequestInfo();
        req.userId = b.userId();
        req.localNo = in.localNo;
        req.exchangeNo = in.exchangeNo;
        req.contractNo = in.contractNo;
        req.buySale = in.buySale.isEmpty() ? o.side : in.buySale;
        req.stopLossPrice = in.stopLossPrice;
        req.stopProfitPrice = in.stopProfitPrice;
        req.stopLossDot = in.stopLossDot;
        req.stopProfitDot = in.stopProfitDot;
        req.triggerType = "1";
        req.orderQuantity = in.orderQuantity.isEmpty() ? String.valueOf(o.qty) : in.orderQuantity;
        req.accountNo = o.account;
        req.isPermanent = in.isPermanent;
        req.orderType = in.orderType;
        req.stopLossOrderPrice = in.stopLossOrderPrice;
        req.stopProfitOrderPrice = in.stopProfitOrderPrice;
        req.closeFlag = "1";
        req.traceFlag = "0";
        req.triggerCondition = "1";
        if (setStop(b, req) == null) {
            listener.stopChanged(b, b.stops.get(req.yingsunNo));
        }
    }

    // ---- funds ---------------------------------------------------------------------------------

    private void touchFunds(Book b, String accountNo) {
        Funds f = b.fundsOf(accountNo);
        if (f != null) {
            f.seq = b.nextSeq();
        }
    }

    private double available(Book b, Funds f) {
        return view(b, f).available;
    }

    /** The funds of f at the current prices. */
    synchronized FundsView view(Book b, Funds f) {
        FundsView v = new FundsView();
        v.accountNo = f.accountNo;
        v.currency = f.currency;
        TradeData.Currency cur = data.currency(f.currency);
        v.rate = cur == null ? 1D : cur.rate;
        v.initial = f.initial;
        v.realized = f.realized;
        v.fee = f.fee;
        v.seq = f.seq;
        for (Position p : b.positions.values()) {
            if (!p.account.equals(f.accountNo)) {
                continue;
            }
            double last = lastPrice(p.contract, p.code);
            double price = Double.isNaN(last) ? p.avg : last;
            v.floating += (price - p.avg) * p.qty * p.contract.multiplier * (p.dir == 1 ? 1 : -1);
            if (TradeData.STOCK.equals(kind)) {
                v.marketValue += price * p.qty;
            } else {
                v.margin += p.qty * p.contract.marginPerLot(p.avg);
            }
        }
        for (Order o : b.orders.values()) {
            if (o.working() && o.account.equals(f.accountNo)) {
                v.frozen += o.frozen;
            }
        }
        if (TradeData.STOCK.equals(kind)) {
            v.staticEquity = f.initial + f.cashFlow - f.fee;
            v.equity = v.staticEquity + v.marketValue;
            v.available = v.staticEquity - v.frozen;
        } else {
            v.staticEquity = f.initial + f.realized - f.fee;
            v.equity = v.staticEquity + v.floating;
            v.available = v.equity - v.margin - v.frozen;
        }
        return v;
    }

    /** Floating profit of one position at the current price. */
    double floating(Position p) {
        double last = lastPrice(p.contract, p.code);
        double price = Double.isNaN(last) ? p.avg : last;
        return (price - p.avg) * p.qty * p.contract.multiplier * (p.dir == 1 ? 1 : -1);
    }

    /** Position qty of dir not held by working closing orders. */
    synchronized int closable(Book b, Position p) {
        return Math.max(0, closable(b, p.account, p.exchange, p.code, p.dir, null));
    }

    // ---- helpers -------------------------------------------------------------------------------

    static String key(String account, String exchange, String code, int dir) {
        return account + "|" + exchange + "|" + code + "|" + dir;
    }

    static String format(String pattern, Date d) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(ZONE);
        return f.format(d);
    }

    static Date time(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(ZONE);
        try {
            return text == null ? null : f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double dbl(String s) {
        try {
            return s == null || s.trim().isEmpty() ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static boolean onTick(double price, double tick) {
        return !Double.isNaN(price) && price > 0 && Math.abs(TradeData.onTick(price, tick) - price) < 1e-9;
    }
}
