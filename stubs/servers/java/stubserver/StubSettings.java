package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in servers (they stand in for the app's HTTP, quote, chart, news and trading
 * servers): the one settings file stubs/stubs.properties with the host and the port of every
 * stand-in. All stand-ins and the start harness read their addresses here.
 * The file is found at the system property "stubs.settings", else stubs/stubs.properties under the
 * working directory; data files live in the folder "data" beside it.
 */
public final class StubSettings {

    public static final String HTTP = "http.port";
    public static final String FUTURES_QUOTE = "futures.quote.port";
    public static final String STOCK_QUOTE = "stock.quote.port";
    public static final String FUTURES_CHART = "futures.chart.port";
    public static final String STOCK_CHART = "stock.chart.port";
    public static final String NEWS = "news.port";
    public static final String FUTURES_TRADE = "futures.trade.port";
    public static final String STOCK_TRADE = "stock.trade.port";
    public static final String CTP_TRADE = "ctp.trade.port";

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");
    private static Properties properties;
    private static File file;

    private StubSettings() {
    }

    private static synchronized Properties get() {
        if (properties == null) {
            file = new File(System.getProperty("stubs.settings", "stubs/stubs.properties")).getAbsoluteFile();
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the stand-in settings " + file, e);
            }
            properties = p;
        }
        return properties;
    }

    public static String host() {
        return get().getProperty("host", "127.0.0.1").trim();
    }

    public static int port(String key) {
        String value = get().getProperty(key);
        if (value == null) {
            throw new IllegalStateException("no " + key + " in " + file);
        }
        // stubs.portOffset moves every port, so that several runs can share one machine.
        return Integer.parseInt(value.trim()) + Integer.getInteger("stubs.portOffset", 0);
    }

    /** "host:port", the form the app's sysdict rows carry. */
    public static String address(String key) {
        return host() + ":" + port(key);
    }

    /** The HTTP base URL the app uses (same form MainActivity derives from the JGT list). */
    public static String httpBaseUrl() {
        return "http://" + address(HTTP) + "/zdtd/";
    }

    /** A file in stubs/data. */
    public static File dataFile(String name) {
        get();
        return new File(new File(file.getParentFile(), "data"), name);
    }

    /** A folder under the project's target/ (created), for what stand-ins store. */
    public static File targetDir(String name) {
        get();
        File dir = new File(new File(file.getParentFile().getParentFile(), "target"), name);
        dir.mkdirs();
        return dir;
    }

    /** Replaces each ${key} by the setting of that name (host or a port). */
    public static String resolve(String text) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // Ports carry stubs.portOffset, as port() gives them.
            String value = m.group(1).endsWith(".port") ? String.valueOf(port(m.group(1))) : get().getProperty(m.group(1));
            if (value == null) {
                throw new IllegalStateException("no " + m.group(1) + " in " + file);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value.trim()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
