package com.drateren.newmtrader.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.beans.OrderInfo;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.trade.PriceSource;
import stubserver.trade.Prices;

import static org.junit.Assert.assertTrue;

/**
 * Base of the J30-J34 job tests (cloud orders, stop-profit/stop-loss, price alerts, notices,
 * account statistics), one class each (the app's statics, e.g. its database helper, live for one
 * JVM): the menu, a futures login (F80001 / fut123) through the app's screens, view look-ups. The trading
 * stand-in's CME CL price is fixed here (stubserver.trade.Prices), so a condition triggers when
 * the test moves it, whatever the clock's trading session.
 */
public abstract class ToolsJobTestBase extends AppJobTest {

    private static PriceSource previousPrices;
    protected static volatile double clPrice = 71.25;

    @BeforeClass
    public static void fixClPrice() {
        previousPrices = Prices.source();
        Prices.use((exchange, code) -> "CME".equals(exchange) && code.startsWith("CL") ? clPrice
                : previousPrices.lastPrice(exchange, code));
    }

    @AfterClass
    public static void restorePrices() {
        Prices.use(previousPrices);
    }

    @After
    public void logOut() {
        TraderDataFeedFactory.getInstances(app).loginOut();
        clPrice = 71.25;
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Taps the view and runs the posted work (ButterKnife re-arms its click debounce there). */
    protected static void click(View view) {
        assertTrue("not clickable", view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The slice labels the app gave the pie chart (what its legend shows). */
    protected static List<String> pieLabels(PieChart pie) throws Exception {
        java.lang.reflect.Field f = PieChart.class.getDeclaredField("data");
        f.setAccessible(true);
        PieData data = (PieData) f.get(pie);
        List<String> labels = new ArrayList<>();
        if (data != null) {
            for (PieEntry e : data.getDataSet().getEntries()) {
                labels.add(e.getLabel());
            }
        }
        return labels;
    }

    /** The first CME CL month contract the app's contract table holds (not the main one). */
    protected String clContract() {
        for (ContractInfo c : new FuturesDao(app).getContractInfoListByCommodityNo("CL", "CME")) {
            if (c.getContractNo().matches("CL\\d{4}") && !"CL0000".equals(c.getContractNo())) {
                return c.getContractNo();
            }
        }
        throw new AssertionError("no CL contract");
    }

    protected static OrderInfo marketBuy(String code, int qty) {
        OrderInfo o = new OrderInfo();
        o.userId = "F80001";
        o.accountNo = "F80001USD";
        o.exchangeCode = "CME";
        o.code = code;
        o.buySale = "1";
        o.addReduce = "1";
        o.priceType = "2";
        o.orderPrice = "";
        o.orderNumber = String.valueOf(qty);
        o.validDate = "1";
        return o;
    }

    /** Tab1 menu -> MainSetActivity. */
    protected MainSetActivity menu(MainActivity main) throws Exception {
        click(main.findViewById(R.id.iv_menu));
        return next(MainSetActivity.class, 5000);
    }

    /** Menu -> futures login row -> TraderLoginActivity with F80001 / fut123, until logged in. */
    protected void loginFutures(MainActivity main) throws Exception {
        click(menu(main).findViewById(R.id.tv_login_futures));
        TraderLoginActivity login = next(TraderLoginActivity.class, 5000);
        ((TextView) login.findViewById(R.id.et_username)).setText("F80001");
        ((TextView) login.findViewById(R.id.et_password)).setText("fut123");
        click(login.findViewById(R.id.btn_login));
        waitUntil(login::isFinishing, 20000);
        assertTrue(Global.isLogin);
    }

    /** The root view of the activity's fragment of that class. */
    protected static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    protected static TextView findText(Activity activity, String regex, String except) {
        return findText(activity.getWindow().getDecorView(), regex, except);
    }

    /** The shown TextView whose text matches the regex (and is not 'except'), or null. */
    protected static TextView findText(View root, String regex, String except) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        for (TextView t : found) {
            String s = t.getText().toString();
            if (s.matches(regex) && !s.equals(except)) {
                return t;
            }
        }
        return null;
    }

    protected static void collect(View view, List<TextView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        List<String> out = new ArrayList<>();
        for (TextView t : views) {
            out.add(t.getText().toString().trim());
        }
        return out;
    }

    /** The list row (direct child of the RecyclerView) that holds the view. */
    protected static View itemOf(View view) {
        View v = view;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected static <T> T waitFor(Callable<T> value, long timeoutMillis) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        T t;
        while ((t = value.call()) == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return t;
    }

    protected static void waitUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        waitFor(() -> condition.call() ? Boolean.TRUE : null, timeoutMillis);
    }
}
