package com.drateren.newmtrader.jobs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.fragment.trade.FutureTab2LoginFragment;
import com.drateren.newmtrader.fragment.trade.TradOrderFragment;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;

import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the trading job tests (J24-J29): from the start screen to a contract's trade
 * tab, the trade logins through the app's own forms, and lookups of views, fragments and windows.
 * A phone-sized screen, so the order pages' lists get room to lay out their rows.
 */
@Config(qualifiers = "w411dp-h891dp")
public abstract class TradeJobTest extends AppJobTest {

    /** Trade tab of the detail page: logs in F80001 through the futures login form unless already logged in. */
    protected void tradeLogin(ContractDetailActivity2 detail) throws Exception {
        tradeLogin(detail, FutureTab2LoginFragment.class, "F80001", "fut123", () -> Global.isLogin);
    }

    /** Opens the detail page's trade tab and logs in through the given login form unless loggedIn holds. */
    protected void tradeLogin(ContractDetailActivity2 detail, Class<? extends Fragment> loginForm, String user,
                              String password, Check loggedIn) throws Exception {
        click(detail.findViewById(R.id.ll_trade));
        if (!loggedIn.ok()) {
            View form = fragment(detail, loginForm).getView();
            ((EditText) form.findViewById(R.id.et_username)).setText(user);
            ((EditText) form.findViewById(R.id.et_password)).setText(password);
            click(form.findViewById(R.id.btn_login));
            waitFor(loggedIn, 10000);
        }
        run(1500);
    }

    /** Trade tab of the detail page: logs in F80001 if needed, buys 1 at market and waits for the position; gives its code. */
    protected String marketBuy(ContractDetailActivity2 detail) throws Exception {
        tradeLogin(detail);
        View form = fragment(detail, TradOrderFragment.class).getView();
        String code = text(form, R.id.et_search_fivemarket);
        ((Spinner) form.findViewById(R.id.sp_pricetype_fivemarket)).setSelection(1);
        run(300);
        click(form.findViewById(R.id.ll_buy_fivemarket));
        click(windowView(detail, R.id.dialog_btn_confirm));
        waitFor(() -> feed(detail).getChicangInfoMap().get(code) != null, 10000);
        return code;
    }

    /** The user searches the code and taps the first result. */
    protected ContractDetailActivity2 openDetail(MainActivity main, String code) throws Exception {
        click(main.findViewById(R.id.iv_search));
        SearchActivity search = next(SearchActivity.class, 5000);
        ((EditText) search.findViewById(R.id.et_search)).setText(code);
        run(1500);
        RecyclerView list = search.findViewById(R.id.rv_searchlist);
        click(list.getChildAt(0));
        return next(ContractDetailActivity2.class, 5000);
    }


    /** The first fragment of the type in the activity's fragment tree. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<FragmentManager> managers = new ArrayList<>();
        managers.add(activity.getSupportFragmentManager());
        for (int i = 0; i < managers.size(); i++) {
            for (Fragment f : managers.get(i).getFragments()) {
                if (type.isInstance(f)) return type.cast(f);
                if (f.isAdded()) managers.add(f.getChildFragmentManager());
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static TraderDataFeed feed(Context context) {
        return TraderDataFeedFactory.getInstances(context);
    }

    /** A tap; ButterKnife's click debounce re-arms when the main looper runs. */
    static void click(View view) {
        assertTrue("not clickable", view.performClick());
        ShadowLooper.idleMainLooper();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /** Runs the app until the check holds (fails after timeout). */
    void waitFor(Check check, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(200);
        }
    }

    /** A view of a window the app added through the WindowManager (TradeCheckWindow, popups). */
    static View windowView(android.app.Activity activity, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no window with " + activity.getResources().getResourceEntryName(id));
    }
}
