package com.drateren.newmtrader.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.http.BaseUrl;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import stubserver.StubSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the watch-list and market-list job tests (J7-J12): reading the rows a MarketListView
 * shows and logging in to futures trading as a user does. The app keeps its state in statics, so
 * each job class starts the app once (one JVM a test class).
 */
public abstract class MarketJobTest extends AppJobTest {

    /** The row view at the adapter position (laid out), or null. */
    protected static View row(MarketListView list, int position) {
        RecyclerView.ViewHolder holder = list.getRecyclerView().findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The text of the view with the given id in the row at the position. */
    protected static String text(MarketListView list, int position, int id) {
        View row = row(list, position);
        if (row == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Data rows (the adapter's count less a footer row, if given). */
    protected static int count(MarketListView list, boolean footer) {
        RecyclerView.Adapter<?> adapter = list.getRecyclerView().getAdapter();
        return adapter == null ? 0 : adapter.getItemCount() - (footer ? 1 : 0);
    }

    /** Tab1 menu -> MainSetActivity -> futures login -> TraderLoginActivity, account and password, login. */
    protected void loginFutures(MainActivity main, String account, String password) throws Exception {
        main.findViewById(R.id.iv_menu).performClick();
        MainSetActivity set = next(MainSetActivity.class, 5000);
        set.findViewById(R.id.tv_login_futures).performClick();
        TraderLoginActivity login = next(TraderLoginActivity.class, 5000);
        ((TextView) login.findViewById(R.id.et_username)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing, 20000);
        set.finish();
        ShadowLooper.idleMainLooper();
    }

    /** The contract numbers of the local watch list (MyChooseDao), in its order. */
    protected static List<String> localWatchList() {
        List<String> codes = new ArrayList<>();
        for (ContractInfo info : ChooseUtils.getAllChoose()) {
            codes.add(info.getContractNo());
        }
        return codes;
    }

    /**
     * The codes of the logged-in member's watch list as the HTTP stand-in holds it, in its order
     * (asked as the app asks, with the member's token).
     */
    protected static List<String> serverWatchList() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubSettings.httpBaseUrl() + BaseUrl.GET_SERVER_MYCHOOSE)
                .openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", Global.accountInfo.getToken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"loginId\":\"" + Global.accountInfo.getScUser().getUserId() + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        JsonObject reply = new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
        List<String> codes = new ArrayList<>();
        if (reply.has("scOptionContract")) {
            for (JsonElement e : reply.getAsJsonArray("scOptionContract")) {
                codes.add(e.getAsJsonObject().get("code").getAsString());
            }
        }
        return codes;
    }

    /** Runs the app until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
