/*
 * Serves reference rows from one JSON file whose ${key} placeholders are resolved before parsing.
 * Each list call deep-copies the file's rows and fills in what is missing: delFlag becomes "0",
 * and updateDate becomes the start time for rows with an address, else the file's own updateDate.
 * Futures, spreads, options and main contracts are instead built from the "futures" templates for
 * a given day. The front month is the first month whose last trade day (the template's day of
 * month, clamped to the month's length) is not yet past. Hot entries point at those built
 * contracts or at stock rows, and entries that match neither are skipped.
 */
package stubserver.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubSettings;

/**
 * Part of the HTTP stand-in (it stands in for the app's HTTP server): the reference data read from
 * stubs/data/http-reference.json, with ${key} resolved from stubs/stubs.properties. Futures,
 * options and main contracts are derived from the commodity templates and the given day, so
 * contracts roll with the calendar; every other list is the file's rows. Rows are JSON objects
 * keyed like the app's Gson beans; HttpStandIn turns them into those beans. Futures, option and
 * stock rows also carry "price", a reference price for the quote stand-ins (the app's beans drop it).
 */
public class ReferenceData {

    /** The app's clock is Beijing time (BaseApp sets GMT+8). */
    public static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    /** Expiry of contracts that never expire (continuous futures), as the app writes 99990101 for stocks. */
    static final String NO_EXPIRY = "99991231";
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter YYMM = DateTimeFormatter.ofPattern("yyMM");

    private final JsonObject root;
    private final String baseUpdateDate;
    /** updateDate of the rows that carry stand-in addresses: the stand-in's start time. */
    private final String addressUpdateDate;

    /** The data file stubs/data/http-reference.json, for stand-ins that need the same contracts. */
    public static ReferenceData load() throws IOException {
        return new ReferenceData(StubSettings.dataFile("http-reference.json"), System.currentTimeMillis());
    }

    public ReferenceData(File file, long startMillis) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        root = new JsonParser().parse(StubSettings.resolve(text)).getAsJsonObject();
        baseUpdateDate = root.get("updateDate").getAsString();
        addressUpdateDate = String.valueOf(startMillis);
    }

    private List<JsonObject> rows(String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = root.getAsJsonArray(key);
        if (array != null) {
            for (JsonElement e : array) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (!row.has("delFlag")) {
                    row.addProperty("delFlag", "0");
                }
                if (!row.has("updateDate")) {
                    row.addProperty("updateDate", row.has("address") ? addressUpdateDate : baseUpdateDate);
                }
                list.add(row);
            }
        }
        return list;
    }

    public List<JsonObject> stocks() {
        return rows("stocks");
    }

    List<JsonObject> plates() {
        return rows("plates");
    }

    public List<JsonObject> upperTicks() {
        return rows("upperTicks");
    }

    List<JsonObject> sysDict() {
        return rows("sysDict");
    }

    List<JsonObject> pages() {
        return rows("pages");
    }

    List<JsonObject> tradeIp() {
        List<JsonObject> list = rows("tradeIp");
        for (JsonObject row : list) {
            // Every trade row names stand-in addresses.
            row.addProperty("updateDate", addressUpdateDate);
        }
        return list;
    }

    List<JsonObject> jgt() {
        return rows("jgt");
    }

    List<JsonObject> usIndexes() {
        return rows("usIndexes");
    }

    public List<JsonObject> members() {
        return rows("members");
    }

    List<JsonObject> hot(LocalDate today) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows("hot")) {
            JsonObject info = new JsonObject();
            info.addProperty("commodityType", row.get("commodityType").getAsString());
            info.addProperty("exchangeNo", row.get("exchangeNo").getAsString());
            info.addProperty("reason", row.get("reason").getAsString());
            JsonObject contract = null;
            if (row.has("commodityNo")) {
                // A futures entry: its front month contract.
                for (JsonObject f : futures(today)) {
                    if ("F".equals(str(f, "futuresType")) && str(f, "exchangeNo").equals(str(row, "exchangeNo"))
                            && str(f, "commodityNo").equals(str(row, "commodityNo"))) {
                        contract = f;
                        break;
                    }
                }
                if (contract == null) {
                    continue;
                }
                info.addProperty("stockNo", str(contract, "code"));
                info.addProperty("stockName", str(contract, "contractName"));
                info.addProperty("contractName", str(contract, "contractName"));
            } else {
                for (JsonObject s : stocks()) {
                    if (str(s, "exchangeNo").equals(str(row, "exchangeNo")) && str(s, "stockNo").equals(str(row, "stockNo"))) {
                        contract = s;
                        break;
                    }
                }
                if (contract == null) {
                    continue;
                }
                info.addProperty("stockNo", str(contract, "stockNo"));
                info.addProperty("stockName", str(contract, "stockName"));
                info.addProperty("contractName", str(contract, "stockName"));
            }
            list.add(info);
        }
        return list;
    }

    /** Continuous and monthly futures (and calendar spreads) of every template, as listed on the given day. */
    public List<JsonObject> futures(LocalDate today) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : rows("futures")) {
            String prefix = str(t, "codePrefix");
            JsonObject continuous = futuresRow(t);
            continuous.addProperty("code", prefix + "0000");
            continuous.addProperty("contractNo", "0000");
            continuous.addProperty("contractName", str(t, "contractName"));
            continuous.addProperty("futuresType", "LX");
            continuous.addProperty("lastTradeDay", NO_EXPIRY);
            continuous.addProperty("regDate", "");
            continuous.addProperty("updateDate", baseUpdateDate);
            list.add(continuous);
            int months = t.get("months").getAsInt();
            YearMonth first = frontMonth(t, today);
            for (int k = 0; k < months; k++) {
                YearMonth m = first.plusMonths(k);
                LocalDate listed = lastTradeDay(t, m.minusMonths(months)).plusDays(1);
                JsonObject row = futuresRow(t);
                row.addProperty("code", prefix + m.format(YYMM));
                row.addProperty("contractNo", m.format(YYMM));
                row.addProperty("contractName", str(t, "commodityName") + m.format(YYMM));
                row.addProperty("futuresType", "F");
                row.addProperty("lastTradeDay", lastTradeDay(t, m).format(YMD));
                row.addProperty("regDate", listed.format(YMD));
                row.addProperty("updateDate", millis(listed));
                list.add(row);
            }
            if (t.has("spreadPrice")) {
                // The calendar spread of the first two months, listed with its second month.
                String legs = first.format(YYMM) + "-" + first.plusMonths(1).format(YYMM);
                LocalDate listed = lastTradeDay(t, first.plusMonths(1 - months)).plusDays(1);
                JsonObject spread = futuresRow(t);
                spread.addProperty("code", prefix + legs);
                spread.addProperty("contractNo", legs);
                spread.addProperty("contractName", str(t, "commodityName") + legs);
                spread.addProperty("futuresType", "S");
                spread.addProperty("lastTradeDay", lastTradeDay(t, first).format(YMD));
                spread.addProperty("regDate", listed.format(YMD));
                spread.addProperty("updateDate", millis(listed));
                spread.add("price", t.get("spreadPrice"));
                list.add(spread);
            }
        }
        return list;
    }

    /** Main contract per template: the front month, changed when the month before it expired. */
    List<JsonObject> mainContracts(LocalDate today) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : rows("futures")) {
            YearMonth front = frontMonth(t, today);
            LocalDate since = lastTradeDay(t, front.minusMonths(1)).plusDays(1);
            JsonObject row = new JsonObject();
            row.addProperty("exchangeNo", str(t, "exchangeNo"));
            row.addProperty("commodityNo", str(t, "codePrefix"));
            row.addProperty("contractNo", str(t, "codePrefix") + front.format(YYMM));
            row.addProperty("beginTime", since.format(YMD));
            row.addProperty("endTime", lastTradeDay(t, front).format(YMD));
            row.addProperty("createBy", "stub");
            row.addProperty("createDate", since.format(YMD));
            row.addProperty("updateBy", "stub");
            row.addProperty("updateDate", millis(since));
            row.addProperty("delFlag", "0");
            list.add(row);
        }
        return list;
    }

    /**
     * Option commodities (one per option month, keyed by the underlying contract code in
     * futuresCode; optionCommodityNo is the underlying's code prefix, so the month is what follows
     * it) and, when contracts is true, the option contracts instead.
     */
    public List<JsonObject> options(LocalDate today, boolean contracts) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : rows("futures")) {
            if (!t.has("option")) {
                continue;
            }
            JsonObject o = t.getAsJsonObject("option");
            String prefix = str(t, "codePrefix");
            YearMonth first = frontMonth(t, today);
            // Options expire daysBefore their underlying: the chain starts at the first month still open.
            while (lastTradeDay(t, first).minusDays(o.get("daysBefore").getAsInt()).isBefore(today)) {
                first = first.plusMonths(1);
            }
            int months = t.get("months").getAsInt();
            for (int k = 0; k < o.get("months").getAsInt(); k++) {
                YearMonth m = first.plusMonths(k);
                String underlying = prefix + m.format(YYMM);
                String listed = millis(lastTradeDay(t, m.minusMonths(months)).plusDays(1));
                if (!contracts) {
                    JsonObject c = new JsonObject();
                    c.addProperty("code", str(o, "code"));
                    c.addProperty("commodityName", str(o, "commodityName"));
                    c.addProperty("exchangeNo", str(t, "exchangeNo"));
                    c.addProperty("futuresCode", underlying);
                    c.addProperty("optionCommodityNo", prefix);
                    c.addProperty("updateTime", listed);
                    c.addProperty("delFlag", "0");
                    list.add(c);
                    continue;
                }
                BigDecimal step = o.get("strikeStep").getAsBigDecimal();
                BigDecimal atm = t.get("price").getAsBigDecimal().divide(step, 0, BigDecimal.ROUND_HALF_UP).multiply(step);
                int strikes = o.get("strikes").getAsInt();
                String expiry = lastTradeDay(t, m).minusDays(o.get("daysBefore").getAsInt()).format(YMD);
                for (int i = 0; i < strikes; i++) {
                    BigDecimal strike = atm.add(step.multiply(BigDecimal.valueOf(i - strikes / 2)));
                    String strikeText = strike.stripTrailingZeros().toPlainString();
                    for (String type : new String[]{"R", "F"}) {
                        JsonObject row = futuresRow(t);
                        row.addProperty("isSfuture", "0");
                        String cp = "R".equals(type) ? "C" : "P";
                        row.addProperty("code", str(o, "code") + m.format(YYMM) + cp + strikeText);
                        row.addProperty("contractNo", m.format(YYMM) + cp + strikeText);
                        row.addProperty("commodityNo", str(o, "code"));
                        row.addProperty("commodityName", str(o, "commodityName"));
                        row.addProperty("contractName", str(o, "commodityName") + m.format(YYMM) + ("R".equals(type) ? " 购 " : " 沽 ") + strikeText);
                        row.addProperty("futuresType", "O");
                        row.addProperty("optionType", type);
                        row.addProperty("optionStyle", "A");
                        row.addProperty("optionCommodityNo", str(o, "code"));
                        row.addProperty("futuresCode", underlying);
                        row.addProperty("strickPrice", strike);
                        row.addProperty("lastTradeDay", expiry);
                        row.addProperty("regDate", "");
                        row.addProperty("updateDate", listed);
                        // Reference price: intrinsic value plus half a strike step.
                        BigDecimal intrinsic = t.get("price").getAsBigDecimal().subtract(strike);
                        if ("F".equals(type)) {
                            intrinsic = intrinsic.negate();
                        }
                        row.addProperty("price", intrinsic.max(BigDecimal.ZERO).add(step.divide(BigDecimal.valueOf(2))));
                        list.add(row);
                    }
                }
            }
        }
        return list;
    }

    /** The fields every futures row shares with its template (template-only keys left out). */
    private JsonObject futuresRow(JsonObject t) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"exchangeNo", "commodityNo", "commodityName", "commodityType", "currencyNo",
                "currencyName", "exchangeNo2", "pyName", "productDot", "upperTick", "dotNum", "lowerTick", "deposit",
                "depositPercent"}) {
            row.add(key, t.get(key));
        }
        row.add("upperTick2", t.get("upperTick"));
        row.add("price", t.get("price"));
        row.addProperty("tickPrice", t.get("upperTick").getAsBigDecimal().multiply(t.get("productDot").getAsBigDecimal()));
        row.addProperty("firstNoticeDay", "");
        row.addProperty("optionType", "");
        row.addProperty("optionStyle", "");
        row.addProperty("optionCommodityNo", "");
        row.addProperty("futuresCode", "");
        row.addProperty("strickPrice", 0);
        // "1" marks a stock-index future (StockFuturesActivity lists them); set per template.
        row.addProperty("isSfuture", t.has("isSfuture") ? str(t, "isSfuture") : "0");
        row.addProperty("delFlag", "0");
        return row;
    }

    /** The first month whose last trade day is today or later. */
    private static YearMonth frontMonth(JsonObject t, LocalDate today) {
        YearMonth m = YearMonth.from(today);
        while (lastTradeDay(t, m).isBefore(today)) {
            m = m.plusMonths(1);
        }
        return m;
    }

    private static LocalDate lastTradeDay(JsonObject t, YearMonth m) {
        return m.atDay(Math.min(t.get("lastTradeDayOfMonth").getAsInt(), m.lengthOfMonth()));
    }

    private static String millis(LocalDate day) {
        return String.valueOf(day.atStartOfDay(ZONE).toInstant().toEpochMilli());
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
