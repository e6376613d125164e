package com.drateren.newmtrader.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.activity.SystemSetActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.dialog.MainTradeLoginDialog;
import com.suke.widget.SwitchButton;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Base of the trade-login job tests (J20-J23, J35, J36): helpers that go through the screens from
 * the program's start against the trading stand-ins (accounts of stubs/data/trade.json). Other
 * job tests can log in with {@link #loginFutures}.
 */
public abstract class TradeLoginJobTestBase extends AppJobTest {

    /**
     * Logs a futures account in as a user does from the home screen: Tab1 menu -> MainSetActivity
     * "futures login" -> TraderLoginActivity (first broker) -> account, password, login; returns
     * when the login screen has finished, with MainSetActivity closed (it finishes itself).
     */
    protected void loginFutures(MainActivity main, String account, String password) throws Exception {
        submitLogin(openLogin(main, R.id.tv_login_futures), account, password);
        assertTrue("futures trade login failed", Global.isLogin);
    }

    /** From MainActivity: Tab1 menu -> MainSetActivity -> the given login row -> TraderLoginActivity. */
    protected TraderLoginActivity openLogin(MainActivity main, int rowId) throws Exception {
        click(main, R.id.iv_menu);
        click(next(MainSetActivity.class, 5000), rowId);
        return next(TraderLoginActivity.class, 5000);
    }

    /**
     * Menu -> settings -> switches "show trade login dialog" on, then starts the app again (the
     * dialog shows 2 s after MainActivity starts). The switch is toggled in code: Robolectric
     * cannot drag the SwitchButton; toggle(false) is what the tap does, without the animation.
     */
    protected MainActivity restartWithLoginDialog(MainActivity main) throws Exception {
        click(main, R.id.iv_menu);
        click(next(MainSetActivity.class, 5000), R.id.tv_set);
        SystemSetActivity settings = next(SystemSetActivity.class, 5000);
        SwitchButton sb = settings.findViewById(R.id.sb_logindialog);
        assertFalse(sb.isChecked());
        sb.toggle(false);
        return startApp();
    }

    /** Waits for MainTradeLoginDialog to show over the home screen. */
    protected static Dialog startupLoginDialog() throws Exception {
        waitUntil(() -> shownDialogWith(R.id.tv_cfutures) != null, 10000);
        Dialog dialog = shownDialogWith(R.id.tv_cfutures);
        assertTrue(dialog instanceof MainTradeLoginDialog);
        // the dialog's own check 200 ms after it opens runs before anyone could type and log in
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return dialog;
    }

    /** Home screen search -> the code typed -> first result -> ContractDetailActivity2. */
    protected ContractDetailActivity2 openDetail(MainActivity main, String code) throws Exception {
        click(main, R.id.iv_search);
        SearchActivity search = next(SearchActivity.class, 5000);
        ((EditText) search.findViewById(R.id.et_search)).setText(code);
        RecyclerView list = search.findViewById(R.id.rv_searchlist);
        waitUntil(() -> list.getChildCount() > 0, 5000);
        list.getChildAt(0).performClick();
        return next(ContractDetailActivity2.class, 5000);
    }

    /** The first fragment of the type in the activity's fragment tree. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<FragmentManager> managers = new ArrayList<>();
        managers.add(activity.getSupportFragmentManager());
        for (int i = 0; i < managers.size(); i++) {
            for (Fragment f : managers.get(i).getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
                if (f.isAdded()) {
                    managers.add(f.getChildFragmentManager());
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types account and password into TraderLoginActivity, taps login and waits until it finishes. */
    protected void submitLogin(TraderLoginActivity login, String account, String password) throws Exception {
        ((TextView) login.findViewById(R.id.et_username)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing, 20000);
    }

    /** Taps a view, then runs posted work (ButterKnife's click debounce re-arms on the main looper). */
    protected static void click(Activity activity, int id) {
        clickShown(activity.findViewById(id));
    }

    /** Taps a view a user sees (in a dialog or a page), then runs posted work. */
    protected static void clickShown(View view) {
        assertTrue("not shown: " + view.getResources().getResourceEntryName(view.getId()), view.isShown());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown dialog holding a view of the given id, or null. */
    protected static Dialog shownDialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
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
