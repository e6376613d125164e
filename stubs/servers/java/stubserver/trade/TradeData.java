package stubserver.trade;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubSettings;
import stubserver.http.ReferenceData;

/**
 * Part of the trading stand-ins (they stand in for the app's global-futures, stock and CTP-gateway
 * trading servers): the rows of stubs/data/trade.json (accounts, contracts, currencies, security
 * questions, the CTP broker and client authentication), read once with Gson. A stock's tick comes
 * from the upper-tick table the HTTP stand-in serves (stubs/data/http-reference.json). A calendar
 * spread or option that the HTTP stand-in lists today (e.g. CL2612-2701, LO2701C72) is traded as
 * its underlying's contract (a spread's first leg, an option's futuresCode) with the listed tick.
 */
public final class TradeData {

    public static final String FUTURES = "futures";
    public static final String STOCK = "stock";
    public static final String CTP = "ctp";

    public long priceStepMillis = 2000;
    public double maxMovePercent = 3;
    public String baseCurrency = "USD";
    public List<Currency> currencies = new ArrayList<>();
    public List<Contract> contracts = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public Ctp ctp = new Ctp();
    public List<Question> questions = new ArrayList<>();

    private static TradeData instance;
    private transient ReferenceData reference;

    public static final class Currency {
        public String currencyNo;
        public String currencyName;
        public double rate;
    }

    public static final class Contract {
        public String kind;
        public String exchange;
        public String prefix;
        public String quotePrefix;
        public String code;
        public String currency;
        public double tick;
        public double multiplier = 1;
        public double margin;
        public double marginRate;
        public double fee;
        public double feeRate;
        public int lot = 1;
        public double price;
        /** Stocks: the upper-tick rows of the stock's upperTickCode, lowest priceFrom first. */
        transient List<JsonObject> upperTicks;

        /** The tick at a price: a stock's band (the last priceFrom not above it, else the first), else tick. */
        double tickAt(double atPrice) {
            if (upperTicks == null || upperTicks.isEmpty()) {
                return tick;
            }
            JsonObject band = upperTicks.get(0);
            for (JsonObject row : upperTicks) {
                if (atPrice >= row.get("priceFrom").getAsDouble()) {
                    band = row;
                }
            }
            return band.get("upperTick").getAsDouble();
        }

        /** Whether code names this contract: the stock code itself, or prefix + yyMM. */
        boolean matches(String exchangeNo, String contractCode) {
            if (contractCode == null || !exchange.equals(exchangeNo)) {
                return false;
            }
            if (STOCK.equals(kind)) {
                return code.equals(contractCode);
            }
            return monthOf(prefix, contractCode) != null;
        }

        /** Whether quoteCode is this contract as the quote server names it. */
        boolean matchesQuote(String exchangeNo, String quoteCode) {
            if (quoteCode == null || !exchange.equals(exchangeNo)) {
                return false;
            }
            if (STOCK.equals(kind)) {
                return code.equals(quoteCode);
            }
            return monthOf(quotePrefix(), quoteCode) != null || quoteCode.equals(quotePrefix() + "0000");
        }

        /** The code the quote server uses for a traded code (CTP: quotePrefix + yyMM). */
        String quoteCode(String contractCode) {
            if (CTP.equals(kind)) {
                return quotePrefix + contractCode.substring(prefix.length());
            }
            return contractCode;
        }

        private String quotePrefix() {
            return quotePrefix != null ? quotePrefix : prefix;
        }

        private static String monthOf(String prefix, String contractCode) {
            if (!contractCode.startsWith(prefix)) {
                return null;
            }
            String month = contractCode.substring(prefix.length());
            return month.matches("\\d{4}") && !"0000".equals(month) ? month : null;
        }

        /** Margin of one lot at price (fixed when given, else a share of the contract value). */
        double marginPerLot(double atPrice) {
            return margin > 0 ? margin : atPrice * multiplier * marginRate;
        }

        /** Fee of qty at price: per lot for futures, a share of the value for stocks. */
        double feeOf(int qty, double atPrice) {
            return STOCK.equals(kind) ? round2(qty * atPrice * feeRate) : qty * fee;
        }
    }

    public static final class Account {
        public String kind;
        public String userId;
        /** Des3Encrypt.encode of the password. */
        public String password;
        public String mobile = "";
        public Map<String, Double> funds = new LinkedHashMap<>();
        public String questionId = "";
        public String answer = "";
        public boolean verifyDevices;
        public String validUntil = "";
        public boolean passwordExpired;
        /** HKEX quote fee asked when the account is over its HKEX terminal limit; empty: within it. */
        public String hkexOverMoney = "";
    }

    public static final class Ctp {
        public String brokerId = "";
        public String appId = "";
        public String authCode = "";
    }

    public static final class Question {
        public String id;
        public String question;
        public String question_en;
    }

    public static synchronized TradeData get() {
        if (instance == null) {
            try (Reader in = new InputStreamReader(
                    new FileInputStream(StubSettings.dataFile("trade.json")), StandardCharsets.UTF_8)) {
                instance = new Gson().fromJson(in, TradeData.class);
                instance.reference = ReferenceData.load();
                instance.readUpperTicks(instance.reference);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read stubs/data/trade.json", e);
            }
        }
        return instance;
    }

    /** Gives each stock the upper-tick rows that the HTTP stand-in serves for its upperTickCode. */
    private void readUpperTicks(ReferenceData reference) {
        for (JsonObject stock : reference.stocks()) {
            Contract c = contract(STOCK, ReferenceData.str(stock, "exchangeNo"), ReferenceData.str(stock, "stockNo"));
            if (c != null) {
                c.upperTicks = new ArrayList<>();
                for (JsonObject row : reference.upperTicks()) {
                    if (ReferenceData.str(stock, "upperTickCode").equals(ReferenceData.str(row, "upperTickCode"))) {
                        c.upperTicks.add(row);
                    }
                }
                c.upperTicks.sort(Comparator.comparingDouble(row -> row.get("priceFrom").getAsDouble()));
            }
        }
    }

    Contract contract(String kind, String exchangeNo, String contractCode) {
        for (Contract c : contracts) {
            if (c.kind.equals(kind) && c.matches(exchangeNo, contractCode)) {
                return c;
            }
        }
        return listed(kind, exchangeNo, contractCode);
    }

    /** A spread or option listed today as exchangeNo + code: a copy of its underlying's contract with the listed tick. */
    private Contract listed(String kind, String exchangeNo, String contractCode) {
        LocalDate today = LocalDate.now(ReferenceData.ZONE);
        List<JsonObject> rows = reference.futures(today);
        rows.addAll(reference.options(today, true));
        for (JsonObject row : rows) {
            String type = ReferenceData.str(row, "futuresType");
            if (("S".equals(type) || "O".equals(type)) && ReferenceData.str(row, "exchangeNo").equals(exchangeNo)
                    && ReferenceData.str(row, "code").equals(contractCode)) {
                String underlying = "O".equals(type) ? ReferenceData.str(row, "futuresCode") : contractCode.split("-")[0];
                Contract c = contract(kind, exchangeNo, underlying);
                if (c == null) {
                    return null;
                }
                Gson gson = new Gson();
                Contract listed = gson.fromJson(gson.toJson(c), Contract.class);
                if (!ReferenceData.str(row, "upperTick").isEmpty()) {
                    listed.tick = row.get("upperTick").getAsDouble();
                }
                return listed;
            }
        }
        return null;
    }

    Account account(String kind, String userId) {
        for (Account a : accounts) {
            if (a.kind.equals(kind) && a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    Currency currency(String currencyNo) {
        for (Currency c : currencies) {
            if (c.currencyNo.equals(currencyNo)) {
                return c;
            }
        }
        return null;
    }

    static double round2(double v) {
        return Math.round(v * 100D) / 100D;
    }

    /** v rounded to a whole number of ticks, without binary noise. */
    static double onTick(double v, double tick) {
        return BigDecimal.valueOf(Math.round(v / tick)).multiply(BigDecimal.valueOf(tick)).doubleValue();
    }

    /** A number as wire text: plain digits, no exponent, no trailing zeros (5.0 gives "5"). */
    static String text(double v) {
        if (Double.isNaN(v)) {
            return "";
        }
        String s = BigDecimal.valueOf(v).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return "-0".equals(s) ? "0" : s;
    }
}
