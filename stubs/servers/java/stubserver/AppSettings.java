package stubserver;

import android.content.Context;

import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;

/**
 * Part of the start harness of the stand-in servers: points the app (its settings) and the JVM at
 * the stand-ins of stubs/stubs.properties.
 * <ul>
 * <li>preference jgt_contract_server_url_key: the HTTP base URL (read once by RetrofitGenerator);</li>
 * <li>preference jgt_list_url_key: the JGT list URL MainActivity requests (added setting, default
 * the code's fixed address);</li>
 * <li>JVM http(s).proxyHost/Port: the HTTP stand-in, so any absolute URL the code names (the sina
 * US index texts, ACRA, ...) ends there: the US index texts are answered, all else refused;
 * loopback addresses bypass the proxy (the JVM's default http.nonProxyHosts).</li>
 * </ul>
 * Quote, chart, news and trading addresses need nothing here: they come from the sysdict and
 * tradeip rows the HTTP stand-in serves.
 */
public final class AppSettings {

    private AppSettings() {
    }

    /** Routes the JVM's outside HTTP(S) through the HTTP stand-in, which contacts nothing. */
    public static void pointJvmAtStandIns() {
        String port = String.valueOf(StubSettings.port(StubSettings.HTTP));
        System.setProperty("http.proxyHost", StubSettings.host());
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", StubSettings.host());
        System.setProperty("https.proxyPort", port);
    }

    /** Sets the app's preferences to the stand-ins; call before the first activity starts. */
    public static void pointAppAtStandIns(Context context) {
        pointJvmAtStandIns();
        SharePrefUtil.put(context, "jgt_contract_server_url_key", StubSettings.httpBaseUrl());
        SharePrefUtil.put(context, "jgt_list_url_key",
                "http://" + StubSettings.address(StubSettings.HTTP) + "/ZDDataServiceForMobile/getJGTList.action");
        SharePrefUtil.put(context, "hk_rengou_url_key",
                "http://" + StubSettings.address(StubSettings.HTTP) + "/pages/mobile_newShares");
    }

    /**
     * Saves a member login as AppLoginActivity does (account, 3DES password, time), so
     * WelcomeActivity logs in by itself and downloads the member's watch list.
     */
    public static void saveMemberLogin(Context context, String mobile, String password) throws Exception {
        SharePrefUtil.put(context, "appLogin_account", mobile);
        SharePrefUtil.put(context, "appLogin_password", Des3Encrypt.encode(password));
        SharePrefUtil.put(context, "appLogin_loginTime", System.currentTimeMillis());
    }
}
