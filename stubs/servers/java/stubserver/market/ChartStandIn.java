package stubserver.market;

import com.drateren.beans.ErrorCode;
import com.drateren.beans.MarketConst;
import com.drateren.beans.MessageInfo;
import com.drateren.beans.NetInfo;
import com.drateren.beans.TransactionDetailInfo;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubSettings;

/**
 * Stands in for the app's futures chart server (ChartsDateFeed) or stock chart server
 * (StockChartsDateFeed), on futures.chart.port / stock.chart.port of stubs/stubs.properties.
 * Every request and reply is a NetInfo SNDMSG01 whose infoT is a MessageInfo record; a reply
 * echoes the request's msgType, insertTime, msgID and msgTitle and carries its data in msgDetail:
 * <ul>
 * <li>MarketConst.DST_INFO / TRADE_TIME_INFO: the tables of MarketTimes (GlobalPicFunction layout);
 * TRADE_DAY: the current trading day yyyyMMdd;</li>
 * <li>TRANSACTION_DETAIL ("T", msgDetail "EXCH,CODE,T,n"): the last n trades, oldest first,
 * TransactionDetailInfo records joined by ";";</li>
 * <li>data ("EXCH,CODE,TYPE[,count]", insertTime "TT[start],[end]" in quote time layout): bars
 * of the type MarketDataAnalysis.getKType names (F1 time-share, Mn / Xn minutes, D1, W1, MN1)
 * built from the contract's Series and written as MarketDataAnalysis decodes them: with a start
 * the bars from it (to the end if given); else the last count bars (500 without a count) up to
 * the end. F1: one message per trading day with its "yyyyMMdd,0#" header, the last count days (5
 * without a count) up to the end's day, or with a start only the newest day from it.</li>
 * </ul>
 * LOGIN001 needs no answer. An unknown contract gets an empty msgDetail.
 */
public class ChartStandIn extends FrameServer {

    /** Bar and request times: DateUtils.DATE_TIME, Beijing time. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final int DEFAULT_BARS = 500;
    private static final int DEFAULT_DAYS = 5;

    private final boolean stock;
    private MarketBook book;

    public ChartStandIn(boolean stock) {
        super(stock ? StubSettings.STOCK_CHART : StubSettings.FUTURES_CHART);
        this.stock = stock;
    }

    @Override
    public String name() {
        return stock ? "stock charts" : "futures charts";
    }

    @Override
    public void start() throws IOException {
        book = stock ? MarketBook.stocks() : MarketBook.futures();
        super.start();
    }

    @Override
    protected void onText(Conn conn, String text) {
        NetInfo req = new NetInfo();
        req.MyReadString(text);
        if (!"SNDMSG01".equals(req.code)) {
            return;
        }
        MessageInfo ask = new MessageInfo();
        ask.MyReadString(req.infoT);
        MessageInfo answer = new MessageInfo();
        answer.msgType = ask.msgType;
        answer.insertTime = ask.insertTime;
        answer.msgID = ask.msgID;
        answer.msgTitle = ask.msgTitle;
        answer.msgDetail = detail(ask);
        NetInfo reply = new NetInfo();
        reply.code = "SNDMSG01";
        reply.errorCode = ErrorCode.SUCCESS;
        reply.infoT = answer.MyToString();
        conn.send(reply.MyToString());
    }

    private String detail(MessageInfo ask) {
        LocalDate today = LocalDate.now(MarketTimes.ZONE);
        if (MarketConst.DST_INFO.equals(ask.msgID)) {
            return book.times().dstTable(book.exchanges(), today);
        }
        if (MarketConst.TRADE_TIME_INFO.equals(ask.msgID)) {
            return book.times().tradeTimeTable(book.tradeTimeKeys());
        }
        if (MarketConst.TRADE_DAY.equals(ask.msgID)) {
            while (!MarketTimes.isTradingDay(today)) {
                today = today.minusDays(1);
            }
            return today.format(DAY);
        }
        String[] d = ask.msgDetail.split(",", -1);
        if (d.length < 3) {
            return "";
        }
        Series s = book.series(d[0], d[1]);
        if (s == null) {
            return "";
        }
        int count = d.length > 3 ? number(d[3]) : 0;
        if (MarketConst.TRANSACTION_DETAIL.equals(ask.msgID)) {
            List<Series.Bar> trades = s.lastTrades();
            StringBuilder sb = new StringBuilder();
            for (Series.Bar t : trades.subList(Math.max(0, trades.size() - (count > 0 ? count : trades.size())), trades.size())) {
                TransactionDetailInfo info = new TransactionDetailInfo();
                info.setTradeDate(time(t.time));
                info.setPrice(s.format(t.close));
                info.setTradeVol(String.valueOf(t.vol));
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(info.MyToString());
            }
            return sb.toString();
        }
        String range = ask.insertTime.startsWith(MarketConst.SEND_MESSAGE_TT)
                ? ask.insertTime.substring(MarketConst.SEND_MESSAGE_TT.length()) : ask.insertTime;
        int comma = range.indexOf(',');
        Long start = millis(comma < 0 ? range : range.substring(0, comma));
        Long end = comma < 0 ? null : millis(range.substring(comma + 1));
        String type = d[2];
        if ("F1".equals(type)) {
            return timeShare(s, start, end, count);
        }
        List<Series.Bar> bars;
        if ("D1".equals(type)) {
            bars = s.dailyBars();
        } else if ("W1".equals(type)) {
            bars = s.periodBars(false);
        } else if ("MN1".equals(type)) {
            bars = s.periodBars(true);
        } else if (type.startsWith("M") || type.startsWith("X")) {
            bars = s.minuteBars(Math.max(1, number(type.substring(1))));
        } else {
            return "";
        }
        List<Series.Bar> picked = new ArrayList<>();
        for (Series.Bar b : bars) {
            if ((start == null || b.time >= start) && (end == null || b.time <= end)) {
                picked.add(b);
            }
        }
        if (start == null) {
            int n = count > 0 ? count : DEFAULT_BARS;
            picked = picked.subList(Math.max(0, picked.size() - n), picked.size());
        }
        return bars(s, picked);
    }

    private static String timeShare(Series s, Long start, Long end, int count) {
        List<List<Series.Bar>> days = new ArrayList<>();
        for (List<Series.Bar> day : s.minuteDays()) {
            List<Series.Bar> picked = new ArrayList<>();
            for (Series.Bar b : day) {
                if ((start == null || b.time >= start) && (end == null || b.time <= end)) {
                    picked.add(b);
                }
            }
            if (!picked.isEmpty()) {
                days.add(picked);
            }
        }
        int n = start != null ? 1 : count > 0 ? count : DEFAULT_DAYS;
        StringBuilder sb = new StringBuilder();
        for (List<Series.Bar> day : days.subList(Math.max(0, days.size() - n), days.size())) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(Series.day(day.get(0).session[0]).format(DAY)).append(",0#").append(bars(s, day));
        }
        return sb.toString();
    }

    /** bar = time,open,high,low,close,volume; bars joined by ";". */
    private static String bars(Series s, List<Series.Bar> bars) {
        StringBuilder sb = new StringBuilder();
        for (Series.Bar b : bars) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(time(b.time)).append(',').append(s.format(b.open)).append(',').append(s.format(b.high))
                    .append(',').append(s.format(b.low)).append(',').append(s.format(b.close)).append(',').append(b.vol);
        }
        return sb.toString();
    }

    private static String time(long millis) {
        return Instant.ofEpochMilli(millis).atOffset(MarketTimes.ZONE).format(TIME);
    }

    private static Long millis(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return LocalDateTime.parse(text.trim(), TIME).toInstant(MarketTimes.ZONE).toEpochMilli();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
