/*
 * Answers each request from the in-memory reference data and the member store that start() builds,
 * so start() must run before any request and stop() does nothing until it has. serve() sorts every
 * request by its target host: a CONNECT or a foreign host other than the quote host gets the 502
 * refusal, the quote host gets the computed index text, and requests to the loopback host go to
 * route(). route() dispatches on the path suffix, either to paged reference lists filtered by the
 * request's dateTime or to member handlers that check the "token" header. Register, login,
 * password changes, picture uploads and the watch lists change only the in-memory member store.
 * Log uploads and pictures are written under target/.
 */
package stubserver.http;

import com.drateren.newmtrader.beans.HotContractInfo;
import com.drateren.newmtrader.http.BaseUrl;
import com.drateren.newmtrader.http.entity.BaseEntity;
import com.drateren.newmtrader.http.jsonbean.AppRegisterBean;
import com.drateren.newmtrader.http.jsonbean.GetAuthcodeBean;
import com.drateren.newmtrader.http.jsonbean.GetFuturesBean;
import com.drateren.newmtrader.http.jsonbean.GetJGTBean;
import com.drateren.newmtrader.http.jsonbean.GetMainContractBean;
import com.drateren.newmtrader.http.jsonbean.GetOptionCommodityBean;
import com.drateren.newmtrader.http.jsonbean.GetPlateBean;
import com.drateren.newmtrader.http.jsonbean.GetServerMychooseBean;
import com.drateren.newmtrader.http.jsonbean.GetStockBean;
import com.drateren.newmtrader.http.jsonbean.GetSysDictBean;
import com.drateren.newmtrader.http.jsonbean.GetTradePlateBean;
import com.drateren.newmtrader.http.jsonbean.GetUpperTickBean;
import com.drateren.newmtrader.http.jsonbean.PersonalInformation;
import com.drateren.newmtrader.http.jsonbean.UserImageBean;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StandIn;
import stubserver.StubSettings;

/**
 * Stands in for the app's HTTP server: the calls of http.HttpAPI (paths from http.BaseUrl, under
 * any base path such as /zdtd/), the JGT list (any path ending in getJGTList.action) and the US
 * index texts. It listens on the loopback address of stubs/stubs.properties and answers from its
 * input and stubs/data/http-reference.json, serialising with the app's own Gson beans in the
 * envelope CustomResponseConverter unwraps: {"result":true,"key":[...]} for @FuckServer("key"),
 * the bean plus "result":true for @FuckServer, {"result":false,"resp":text} for a refusal.
 * <p>
 * It is also the JVM's HTTP proxy in a run (StartApp sets http.proxyHost/https.proxyHost to it),
 * so absolute URLs the code names reach it: hq.sinajs.cn/list=... gets the US index texts,
 * every other outside address is refused with 502 and never contacted.
 */
public class HttpStandIn implements StandIn {

    private static final String SINA_HOST = "hq.sinajs.cn";
    private static final String FAIL_TOKEN = "登录已失效，请重新登录";

    private final Gson gson = new Gson();
    private HttpServer server;
    private ExecutorService executor;
    private ReferenceData data;
    private MemberStore members;
    private File uploadDir;
    private File avatarDir;

    @Override
    public String name() {
        return "HTTP stand-in " + StubSettings.httpBaseUrl();
    }

    @Override
    public void start() throws IOException {
        data = new ReferenceData(StubSettings.dataFile("http-reference.json"), System.currentTimeMillis());
        members = new MemberStore(data.members());
        uploadDir = StubSettings.targetDir("stub-uploads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(StubSettings.host()),
                StubSettings.port(StubSettings.HTTP)), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        avatarDir = StubSettings.targetDir("stub-avatars");
        server.createContext(AVATAR_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveAvatar(exchange);
            }
        });
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "http-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    @Override
    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** One reply: status, content type, text. */
    private static final class Reply {
        final int status;
        final String type;
        final String text;

        Reply(int status, String type, String text) {
            this.status = status;
            this.type = type;
            this.text = text;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "" : uri.getPath();
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String host = uri.getHost() != null ? uri.getHost() : hostOf(exchange.getRequestHeaders().getFirst("Host"));
            if ("CONNECT".equals(exchange.getRequestMethod())) {
                reply = refuse(uri.toString());
            } else if (host != null && !isOwnHost(host)) {
                if (SINA_HOST.equals(host) && path.startsWith("/list=")) {
                    reply = usIndex(path.substring("/list=".length()));
                } else {
                    reply = refuse(uri.toString());
                }
            } else {
                reply = route(exchange, path, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, fail(String.valueOf(e)));
        }
        System.out.println("[http-stand-in] " + exchange.getRequestMethod() + " " + uri + " -> " + reply.status);
        byte[] bytes = reply.text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Reply route(HttpExchange exchange, String path, byte[] body) throws IOException {
        if (path.endsWith("getJGTList.action")) {
            return json(200, gson.toJson(beans(data.jgt(), GetJGTBean.class)));
        }
        if (is(path, BaseUrl.UP_LOG_B)) {
            return uploadLog(exchange, body);
        }
        if (is(path, BaseUrl.SERVICECURRTIME)) {
            return serverTime();
        }
        if (path.startsWith("/pages/")) {
            return page(path);
        }
        JsonObject req = body.length == 0 ? new JsonObject()
                : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String token = exchange.getRequestHeaders().getFirst("token");
        LocalDate today = LocalDate.now(ReferenceData.ZONE);

        if (is(path, BaseUrl.GET_FUTURESDATA)) {
            List<JsonObject> rows = ofTypes(data.futures(today), "futuresType", str(req, "dataType"));
            return list("scFutures", beans(page(rows, req, "pageno", false), GetFuturesBean.ScFuturesBean.class));
        }
        if (is(path, BaseUrl.GET_STOCKDATA)) {
            List<JsonObject> rows = ofTypes(data.stocks(), "stockType", str(req, "dataType"));
            return list("scStock", beans(page(rows, req, "pageNo", false), GetStockBean.ScStockBean.class));
        }
        if (is(path, BaseUrl.GET_PLATEDATA)) {
            return list("scPlate", beans(page(data.plates(), req, "pageno", false), GetPlateBean.ScPlateBean.class));
        }
        if (is(path, BaseUrl.GET_UPPERTICKDATA)) {
            return list("scUpperTick", beans(page(data.upperTicks(), req, "pageno", false), GetUpperTickBean.ScUpperTickBean.class));
        }
        if (is(path, BaseUrl.GET_TRADEPLATEDATA)) {
            return list("scTradePlate", beans(page(data.tradeIp(), req, "pageno", false), GetTradePlateBean.ScTradePlateBean.class));
        }
        if (is(path, BaseUrl.GET_MAINCONTRACT)) {
            return list("scMainContract", beans(page(data.mainContracts(today), req, "pageno", false), GetMainContractBean.ScMainContractBean.class));
        }
        if (is(path, BaseUrl.GET_SYSDICTDATA)) {
            return list("sysDict", beans(page(data.sysDict(), req, "pageno", false), GetSysDictBean.SysDictBean.class));
        }
        if (is(path, BaseUrl.GET_HOTSTOCK)) {
            // HotUtils asks for page "0": this list counts pages from 0.
            return list("data", beans(page(data.hot(today), req, "pageno", true), HotContractInfo.class));
        }
        if (is(path, BaseUrl.GET_OPTION_ALL)) {
            return list("OptionCommodity", beans(data.options(today, false), GetOptionCommodityBean.class));
        }
        if (is(path, BaseUrl.GET_OPTION_ONE)) {
            String futuresCode = str(req, "futuresCode");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : data.options(today, true)) {
                if (str(o, "futuresCode").equals(futuresCode) && newer(str(o, "updateDate"), str(req, "dateTime"))) {
                    rows.add(o);
                }
            }
            return list("scFutures", beans(rows, GetFuturesBean.ScFuturesBean.class));
        }
        if (is(path, BaseUrl.GET_OPTION_A)) {
            List<JsonObject> rows = new ArrayList<>();
            JsonArray wanted = req.has("list") ? req.getAsJsonArray("list") : new JsonArray();
            for (JsonObject o : data.options(today, true)) {
                for (JsonElement w : wanted) {
                    if (str(o, "exchangeNo").equals(str(w.getAsJsonObject(), "exchangeNo"))
                            && str(o, "code").equals(str(w.getAsJsonObject(), "code"))) {
                        rows.add(o);
                        break;
                    }
                }
            }
            return list("data", beans(rows, GetFuturesBean.ScFuturesBean.class));
        }
        if (is(path, BaseUrl.APP_GET_AUTHCODE)) {
            return sendSmsCode(req);
        }
        if (is(path, BaseUrl.APP_REGISTER)) {
            return register(req);
        }
        if (is(path, BaseUrl.APP_LOGIN)) {
            return login(req);
        }
        if (is(path, BaseUrl.APP_FORGET_PW)) {
            return forgetPassword(req);
        }
        if (is(path, BaseUrl.APP_MODITY_PW)) {
            return changePassword(token, req);
        }
        if (is(path, BaseUrl.UPLOAD_USERICON)) {
            return uploadAvatar(token, req);
        }
        if (is(path, BaseUrl.APP_QUIT_LOGIN)) {
            MemberStore.Member m = members.byToken(token);
            members.logout(token);
            return m == null ? json(200, fail(FAIL_TOKEN)) : ok(new JsonObject());
        }
        if (is(path, BaseUrl.GET_SERVER_MYCHOOSE)) {
            MemberStore.Member m = members.byToken(token);
            if (m == null || !m.userId.equals(str(req, "loginId"))) {
                return json(200, fail(FAIL_TOKEN));
            }
            List<JsonObject> rows = members.watchList(m);
            for (JsonObject row : rows) {
                if (str(row, "expiryDate").isEmpty()) {
                    row.addProperty("expiryDate", expiryOf(row, today));
                }
            }
            return list("scOptionContract", beans(rows, GetServerMychooseBean.ScOptionContractBean.class));
        }
        if (is(path, BaseUrl.MYCHOOSE_SYNC_SERVER)) {
            MemberStore.Member m = members.byToken(token);
            if (m == null || !m.userId.equals(str(req, "loginId"))) {
                return json(200, fail(FAIL_TOKEN));
            }
            List<JsonObject> contracts = new ArrayList<>();
            if (req.has("scOptionContract")) {
                for (JsonElement e : req.getAsJsonArray("scOptionContract")) {
                    contracts.add(e.getAsJsonObject());
                }
            }
            members.syncWatchList(m, str(req, "type"), contracts);
            return ok(new JsonObject());
        }
        return json(404, fail("no such service: " + path));
    }

    // ---- members ----

    private Reply sendSmsCode(JsonObject req) {
        String mobile = str(req, "mobile");
        String type = str(req, "validCodeType");
        if (!mobile.matches("\\d{11}")) {
            return json(200, fail("手机号格式不正确"));
        }
        boolean known = members.get(mobile) != null;
        if ("reg".equals(type) && known) {
            return json(200, fail("该手机号已注册"));
        }
        if ("fgtpwd".equals(type) && !known) {
            return json(200, fail("该手机号未注册"));
        }
        if (!"reg".equals(type) && !"fgtpwd".equals(type)) {
            return json(200, fail("验证码类型错误"));
        }
        String code = members.newSmsCode(mobile, type);
        // Nothing is sent: the code is printed for whoever drives the run.
        System.out.println("[http-stand-in] SMS code for " + mobile + " (" + type + "): " + code);
        return ok(gson.toJsonTree(new GetAuthcodeBean()).getAsJsonObject());
    }

    private Reply register(JsonObject req) {
        String mobile = str(req, "mobile");
        if (members.get(mobile) != null) {
            return json(200, fail("该手机号已注册"));
        }
        if (!"reg".equals(str(req, "validCodeType")) || !members.takeSmsCode(mobile, "reg", str(req, "validCode"))) {
            return json(200, fail("验证码错误"));
        }
        String password = Des3Encrypt.decode(str(req, "password"));
        if (password == null || password.isEmpty()) {
            return json(200, fail("密码格式不正确"));
        }
        members.register(mobile, password, str(req, "userName"));
        return ok(gson.toJsonTree(new AppRegisterBean()).getAsJsonObject());
    }

    private Reply login(JsonObject req) {
        MemberStore.Member m = members.get(str(req, "mobile"));
        if (m == null || !m.password.equals(Des3Encrypt.decode(str(req, "password")))) {
            return json(200, fail("账号或密码错误"));
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", m.userId);
        user.addProperty("mobile", m.mobile);
        user.addProperty("userName", m.userName);
        user.addProperty("image", m.image);
        user.addProperty("levelName", m.levelName);
        user.addProperty("money", m.money);
        JsonObject info = new JsonObject();
        info.addProperty("token", members.login(m));
        info.add("scUser", user);
        return ok(gson.toJsonTree(gson.fromJson(info, PersonalInformation.class)).getAsJsonObject());
    }

    private Reply forgetPassword(JsonObject req) {
        String mobile = str(req, "mobile");
        MemberStore.Member m = members.get(mobile);
        if (m == null) {
            return json(200, fail("该手机号未注册"));
        }
        if (!"fgtpwd".equals(str(req, "validCodeType")) || !members.takeSmsCode(mobile, "fgtpwd", str(req, "validCode"))) {
            return json(200, fail("验证码错误"));
        }
        String password = Des3Encrypt.decode(str(req, "password"));
        if (password == null || password.isEmpty()) {
            return json(200, fail("密码格式不正确"));
        }
        m.password = password;
        members.logoutAll(m);
        return ok(gson.toJsonTree(new BaseEntity()).getAsJsonObject());
    }

    private Reply changePassword(String token, JsonObject req) {
        MemberStore.Member m = members.byToken(token);
        if (m == null || !m.userId.equals(str(req, "userId"))) {
            return json(200, fail(FAIL_TOKEN));
        }
        if (!m.password.equals(Des3Encrypt.decode(str(req, "password")))) {
            return json(200, fail("原密码错误"));
        }
        String newPassword = Des3Encrypt.decode(str(req, "passwordNew"));
        if (newPassword == null || newPassword.isEmpty()) {
            return json(200, fail("密码格式不正确"));
        }
        if (!newPassword.equals(Des3Encrypt.decode(str(req, "repasswordNew")))) {
            return json(200, fail("两次输入的密码不一致"));
        }
        m.password = newPassword;
        return ok(gson.toJsonTree(new BaseEntity()).getAsJsonObject());
    }

    // ---- member pictures ----

    private static final String AVATAR_PATH = "/userimg/";

    /**
     * UPLOAD_USERICON: keeps the member's picture (Base64 in the body) as target/stub-avatars/<userId>.jpg;
     * its address, served by serveAvatar, is the member's image from now on (login returns it).
     */
    private Reply uploadAvatar(String token, JsonObject req) throws IOException {
        MemberStore.Member m = members.byToken(token);
        if (m == null || !m.userId.equals(str(req, "userId"))) {
            return json(200, fail(FAIL_TOKEN));
        }
        try (FileOutputStream out = new FileOutputStream(new File(avatarDir, m.userId + ".jpg"))) {
            out.write(java.util.Base64.getDecoder().decode(str(req, "image")));
        }
        m.image = "http://" + StubSettings.address(StubSettings.HTTP) + AVATAR_PATH + m.userId + ".jpg";
        JsonObject reply = new JsonObject();
        reply.addProperty("image", m.image);
        return ok(gson.toJsonTree(gson.fromJson(reply, UserImageBean.class)).getAsJsonObject());
    }

    /** GET /userimg/<userId>.jpg: the picture the member uploaded last (404 when none). */
    private void serveAvatar(HttpExchange exchange) throws IOException {
        File file = new File(avatarDir, new File(exchange.getRequestURI().getPath()).getName());
        byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Expiry (yyyyMMdd) of a watch-list contract: stocks never expire, futures/options from the reference data. */
    private String expiryOf(JsonObject row, LocalDate today) {
        if ("10".equals(str(row, "commodityType"))) {
            return "99990101";
        }
        List<JsonObject> contracts = new ArrayList<>(data.futures(today));
        contracts.addAll(data.options(today, true));
        for (JsonObject c : contracts) {
            if (str(c, "exchangeNo").equals(str(row, "exchangeNo")) && str(c, "code").equals(str(row, "code"))) {
                return str(c, "lastTradeDay");
            }
        }
        // Unknown to the reference data: already expired.
        return "19700101";
    }

    // ---- other services ----

    /** Server time as text: what DateUtils.parseStringToLong(String) reads (DATE_TIME, Beijing time). */
    private Reply serverTime() {
        SimpleDateFormat format = new SimpleDateFormat(DateUtils.DATE_TIME, Locale.ROOT);
        format.setTimeZone(java.util.TimeZone.getTimeZone(ReferenceData.ZONE));
        return new Reply(200, "text/plain;charset=UTF-8", format.format(new Date()));
    }

    /**
     * The web pages whose addresses the sysdict rows and the data's "pages" name (account opening,
     * online business, HK IPO): a page titled with the row's label; a path no row names is not found.
     */
    private Reply page(String path) {
        List<JsonObject> rows = data.sysDict();
        rows.addAll(data.pages());
        for (JsonObject row : rows) {
            if (str(row, "description").startsWith("http") && URI.create(str(row, "description")).getPath().equals(path)) {
                String label = str(row, "label");
                return new Reply(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>"
                        + label + "</title></head><body><h1>" + label + "</h1></body></html>");
            }
        }
        return new Reply(404, "text/html;charset=UTF-8", "<html><body>not found</body></html>");
    }

    /** Stores the feedback form and its zipped logs under target/stub-uploads/<time>-<mobile>/. */
    private Reply uploadLog(HttpExchange exchange, byte[] body) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            return json(200, fail("不是文件上传请求"));
        }
        String mobile = String.valueOf(exchange.getRequestHeaders().getFirst("mobile")).replaceAll("[^0-9A-Za-z]", "");
        File dir = new File(uploadDir, new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.ROOT).format(new Date()) + "-" + mobile);
        dir.mkdirs();
        StringBuilder form = new StringBuilder();
        // ISO-8859-1 keeps every byte as one char, so binary parts survive the split.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, new File(fileName.group(1)).getName()))) {
                    out.write(bytes);
                }
            } else if (name.find()) {
                form.append(name.group(1)).append('=').append(new String(bytes, StandardCharsets.UTF_8)).append('\n');
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "form.txt"))) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("[http-stand-in] log upload stored in " + dir);
        return ok(gson.toJsonTree(new BaseEntity()).getAsJsonObject());
    }

    /**
     * US index text as MarketUSSockFragment parses it: name,price,change,changePercent between
     * the first two quotes. The price swings around the previous close over a 90-minute cycle.
     */
    private Reply usIndex(String list) {
        for (JsonObject index : data.usIndexes()) {
            if (str(index, "list").equals(list)) {
                double prevClose = index.get("prevClose").getAsDouble();
                double seconds = LocalTime.now(ReferenceData.ZONE).toSecondOfDay();
                // Unlike the live quote service, no market data is fetched: the price is a sine of
                // the time of day around the stored previous close, with an 0.8% amplitude and a
                // 5400-second period. For example, with prevClose 100 at second 1350 of the day,
                // the sine is 1, so the price is 100.80, the change 0.80 and the percentage 0.80.
                double price = Math.round(prevClose * (1 + 0.008 * Math.sin(2 * Math.PI * seconds / 5400)) * 100) / 100.0;
                double change = price - prevClose;
                String text = String.format(Locale.ROOT, "var hq_str_%s=\"%s,%.2f,%.2f,%.2f\";\n",
                        list, str(index, "name"), price, change, change / prevClose * 100);
                return new Reply(200, "text/plain;charset=UTF-8", text);
            }
        }
        return new Reply(200, "text/plain;charset=UTF-8", "var hq_str_" + list + "=\"\";\n");
    }

    private Reply refuse(String url) {
        System.out.println("[http-stand-in] refused an outside address (not contacted): " + url);
        return new Reply(502, "text/plain;charset=UTF-8", "stand-in: outside addresses are not contacted");
    }

    // ---- helpers ----

    private static boolean is(String path, String service) {
        return path.endsWith("/" + service);
    }

    private static boolean isOwnHost(String host) {
        return host.equals(StubSettings.host()) || host.equals("localhost") || host.equals("127.0.0.1");
    }

    private static String hostOf(String hostHeader) {
        if (hostHeader == null) {
            return null;
        }
        int colon = hostHeader.lastIndexOf(':');
        return colon > 0 && !hostHeader.endsWith("]") ? hostHeader.substring(0, colon) : hostHeader;
    }

    /** Rows whose typeKey is one of the comma-separated types (all rows when types is empty). */
    private static List<JsonObject> ofTypes(List<JsonObject> rows, String typeKey, String types) {
        if (types.isEmpty()) {
            return rows;
        }
        List<String> wanted = Arrays.asList(types.split(","));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows) {
            if (wanted.contains(str(row, typeKey))) {
                result.add(row);
            }
        }
        return result;
    }

    /**
     * The sync protocol: rows updated after dateTime, oldest first, page pageKey (from 1, or from
     * 0 when zeroBased) of size rows; past the end the page is empty.
     */
    private static List<JsonObject> page(List<JsonObject> rows, JsonObject req, String pageKey, boolean zeroBased) {
        String dateTime = str(req, "dateTime");
        List<JsonObject> newer = new ArrayList<>();
        for (JsonObject row : rows) {
            if (newer(str(row, "updateDate"), dateTime)) {
                newer.add(row);
            }
        }
        Collections.sort(newer, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return compareDates(str(a, "updateDate"), str(b, "updateDate"));
            }
        });
        int size = number(str(req, "size"), 1000);
        int page = number(str(req, pageKey), zeroBased ? 0 : 1);
        int from = (zeroBased ? page : page - 1) * size;
        if (size <= 0 || from < 0 || from >= newer.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(newer.subList(from, Math.min(newer.size(), from + size)));
    }

    private static boolean newer(String updateDate, String since) {
        return since.isEmpty() || compareDates(updateDate, since) > 0;
    }

    private static int compareDates(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Rows as the app's bean class (only the fields the app knows survive). */
    private <T> List<T> beans(List<JsonObject> rows, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (JsonObject row : rows) {
            list.add(gson.fromJson(row, type));
        }
        return list;
    }

    private Reply list(String key, List<?> beans) {
        JsonObject root = new JsonObject();
        root.addProperty("result", true);
        root.add(key, gson.toJsonTree(beans));
        return json(200, root.toString());
    }

    private static Reply ok(JsonObject bean) {
        bean.addProperty("result", true);
        return json(200, bean.toString());
    }

    private static String fail(String text) {
        JsonObject root = new JsonObject();
        root.addProperty("result", false);
        root.addProperty("resp", text);
        return root.toString();
    }

    private static Reply json(int status, String text) {
        return new Reply(status, "application/json;charset=UTF-8", text);
    }

    private static String str(JsonObject o, String key) {
        return ReferenceData.str(o, key);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
