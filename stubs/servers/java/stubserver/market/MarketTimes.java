package stubserver.market;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Part of the quote and chart stand-ins (they stand in for the app's quote and chart servers): the
 * trading calendar of stubs/data/market-times.json. Trading days are Monday to Friday; each has
 * the sessions of its exchange/commodity (Beijing time, within the day), picked by the exchange's
 * daylight-saving rule. Also writes the two tables the chart feeds ask for at connect
 * (MarketConst.DST_INFO and TRADE_TIME_INFO) in the layout GlobalPicFunction reads.
 */
public class MarketTimes {

    /** The app's clock is Beijing time. */
    public static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final int SUMMER = 1;
    private static final int WINTER = 2;

    private final JsonObject root;

    public MarketTimes(File file) throws IOException {
        root = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** Session entry of a commodity: its own, else its exchange's, else the fallback "*". */
    private JsonObject entry(String exchangeNo, String commodityNo) {
        JsonObject byExchange = null;
        JsonObject fallback = null;
        for (JsonElement e : root.getAsJsonArray("sessions")) {
            JsonObject o = e.getAsJsonObject();
            String ex = o.get("exchangeNo").getAsString();
            if (ex.equals(exchangeNo) && o.has("commodityNo")) {
                if (o.get("commodityNo").getAsString().equals(commodityNo)) {
                    return o;
                }
            } else if (ex.equals(exchangeNo)) {
                byExchange = o;
            } else if ("*".equals(ex)) {
                fallback = o;
            }
        }
        return byExchange != null ? byExchange : fallback;
    }

    private String rule(String exchangeNo) {
        for (JsonElement e : root.getAsJsonArray("dst")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("exchangeNo").getAsString().equals(exchangeNo)) {
                return o.get("rule").getAsString();
            }
        }
        return null;
    }

    /** First and last day of summer time of the exchange in that year, or null without a rule. */
    private LocalDate[] summer(String exchangeNo, int year) {
        String rule = rule(exchangeNo);
        if ("US".equals(rule)) {
            return new LocalDate[]{
                    LocalDate.of(year, 3, 1).with(TemporalAdjusters.dayOfWeekInMonth(2, DayOfWeek.SUNDAY)),
                    LocalDate.of(year, 11, 1).with(TemporalAdjusters.firstInMonth(DayOfWeek.SUNDAY)).minusDays(1)};
        }
        if ("EU".equals(rule)) {
            return new LocalDate[]{
                    LocalDate.of(year, 3, 1).with(TemporalAdjusters.lastInMonth(DayOfWeek.SUNDAY)),
                    LocalDate.of(year, 10, 1).with(TemporalAdjusters.lastInMonth(DayOfWeek.SUNDAY)).minusDays(1)};
        }
        return null;
    }

    private boolean isSummer(String exchangeNo, LocalDate day) {
        LocalDate[] s = summer(exchangeNo, day.getYear());
        return s != null && !day.isBefore(s[0]) && !day.isAfter(s[1]);
    }

    private static List<String> ranges(JsonObject entry, String key) {
        List<String> list = new ArrayList<>();
        JsonArray array = entry.getAsJsonArray(key);
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    public static boolean isTradingDay(LocalDate day) {
        return day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    /** The sessions of a trading day as {open, close} epoch millis; empty on other days. */
    public List<long[]> sessions(String exchangeNo, String commodityNo, LocalDate day) {
        List<long[]> list = new ArrayList<>();
        if (!isTradingDay(day)) {
            return list;
        }
        JsonObject entry = entry(exchangeNo, commodityNo);
        List<String> ranges = entry.has("all") ? ranges(entry, "all")
                : ranges(entry, isSummer(exchangeNo, day) ? "summer" : "winter");
        for (String range : ranges) {
            list.add(new long[]{millis(day, range.substring(0, 4)), millis(day, range.substring(5, 9))});
        }
        return list;
    }

    private static long millis(LocalDate day, String hhmm) {
        LocalTime t = LocalTime.of(Integer.parseInt(hhmm.substring(0, 2)), Integer.parseInt(hhmm.substring(2, 4)));
        return day.atTime(t).toInstant(ZONE).toEpochMilli();
    }

    /**
     * TRADE_TIME_INFO text: for each {exchangeNo, commodityNo} key, one record per session
     * "commodityNo,expireDate,crossday,stage,summerType,open,close,closeUncalc,isNextDay" (no
     * expiry, no cross-day, stages a, b, ..., summerType 0 all year / 1 summer / 2 winter), ";"
     * between records.
     */
    public String tradeTimeTable(Collection<String[]> keys) {
        StringBuilder sb = new StringBuilder();
        for (String[] key : keys) {
            JsonObject entry = entry(key[0], key[1]);
            if (entry.has("all")) {
                appendRows(sb, key[1], 0, ranges(entry, "all"));
            } else {
                appendRows(sb, key[1], SUMMER, ranges(entry, "summer"));
                appendRows(sb, key[1], WINTER, ranges(entry, "winter"));
            }
        }
        return sb.toString();
    }

    private static void appendRows(StringBuilder sb, String commodityNo, int summerType, List<String> ranges) {
        char stage = 'a';
        for (String range : ranges) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            String open = range.substring(0, 4);
            String close = range.substring(5, 9);
            sb.append(commodityNo).append(",,0,").append(stage++).append(',').append(summerType).append(',')
                    .append(open).append(',').append(close).append(',').append(close).append(",0");
        }
    }

    /**
     * DST_INFO text: per exchange and year (last, this, next) "year,exchangeCode,summerFrom,
     * summerTo,winterFrom,winterTo" (yyyyMMdd; the summer dates empty where the exchange keeps no
     * summer time), ";" between records.
     */
    public String dstTable(Collection<String> exchanges, LocalDate today) {
        StringBuilder sb = new StringBuilder();
        for (String exchangeNo : exchanges) {
            for (int year = today.getYear() - 1; year <= today.getYear() + 1; year++) {
                LocalDate[] s = summer(exchangeNo, year);
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(year).append(',').append(exchangeNo).append(',');
                if (s == null) {
                    sb.append(",,").append(LocalDate.of(year, 1, 1).format(YMD)).append(',')
                            .append(LocalDate.of(year, 12, 31).format(YMD));
                } else {
                    LocalDate[] next = summer(exchangeNo, year + 1);
                    sb.append(s[0].format(YMD)).append(',').append(s[1].format(YMD)).append(',')
                            .append(s[1].plusDays(1).format(YMD)).append(',').append(next[0].minusDays(1).format(YMD));
                }
            }
        }
        return sb.toString();
    }
}
