package com.drateren.newmtrader.jobs;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.CfSelCompanyActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.fragment.trade.CFutureTab2LoginFragment;
import com.drateren.newmtrader.fragment.trade.CFutureTab2TradeFragment;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import stubserver.trade.PriceSource;
import stubserver.trade.Prices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28: China-futures trading on CFutureTab2TradeFragment (C80001 / ctp123 against the CTP
 * stand-in). In this build (flavour checks evaluate as "jinshang") China-futures contracts are
 * left out of the menus, grids and search, and Tab2 opens its China-futures page only for such a
 * contract; the way in the code leaves is the futures login screen's China-futures tab: there the
 * user logs in (company, settlement statement), and on opening the screen again, logged in, the
 * tab holds the trade page; the contract is picked with the page's own search box. A phone-sized
 * screen, so the lists lay out their rows. One start of the app per class (own JVM).
 */
@Config(qualifiers = "w411dp-h891dp")
public class ChinaFuturesOrderJobTest extends TradeLoginJobTestBase {

    @Test
    public void orderFillsRestsIsCancelledAndPositionCloses() throws Exception {
        // SHFE cu trades at 75000 whatever the session clock says (other contracts as quoted).
        PriceSource quoted = Prices.source();
        Prices.use((exchange, code) -> "SHFE".equals(exchange) && code.startsWith("SQ-cu") ? 75000D
                : quoted.lastPrice(exchange, code));
        MainActivity main = startApp();
        startAppService();
        loginChinaFutures(main);

        TraderLoginActivity screen = openLogin(main, R.id.tv_login_futures);
        chinaFuturesTab(screen);
        View page = fragment(screen, CFutureTab2TradeFragment.class).getView();
        assertTrue(page.isShown());

        // contract: the page's search box, "cu", first result (the listed month)
        touch(page.findViewById(R.id.et_search));
        ((TextView) page.findViewById(R.id.et_search)).setText("cu");
        waitUntil(() -> shownWindowView(screen, R.id.rv_search) != null, 5000);
        RecyclerView results = (RecyclerView) shownWindowView(screen, R.id.rv_search);
        results.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        String code = ((TextView) page.findViewById(R.id.et_search)).getText().toString();
        assertTrue(code, code.matches("SQ-cu\\d{4}"));
        waitUntil(() -> !"--".equals(((TextView) page.findViewById(R.id.tv_limitup)).getText().toString()), 10000);

        // market buy 1: price keypad -> market, buy, confirm
        touch(page.findViewById(R.id.et_price));
        shownWindowView(screen, R.id.tv_shijia).performClick();
        shownWindowView(screen, R.id.fl_close).performClick();
        click(page.findViewById(R.id.ll_buy));
        click(shownWindowView(screen, R.id.dialog_btn_confirm));
        RecyclerView holds = page.findViewById(R.id.rv_hold);
        waitUntil(() -> holds.getChildCount() == 1, 10000);
        View hold = holds.getChildAt(0);
        assertEquals("1", ((TextView) hold.findViewById(R.id.trader_order_hold_zongcang)).getText().toString());
        assertEquals("75000.0", ((TextView) hold.findViewById(R.id.trader_order_hold_openavg)).getText().toString());
        click(page.findViewById(R.id.tv_fund));
        RecyclerView funds = page.findViewById(R.id.rv_fund);
        // 1 lot x 75000 x 5 x 10% margin
        waitUntil(() -> funds.getChildCount() == 1 && "37500.00".equals(((TextView) funds.getChildAt(0)
                .findViewById(R.id.trader_order_fund_deposit)).getText().toString()), 10000);

        // limit buy far below (70000, typed on the keypad, one 0 too many erased; the X closes it):
        // rests in pending, cancelled by long-press
        click(page.findViewById(R.id.iv_clear_entrusprice));
        touch(page.findViewById(R.id.et_price));
        for (int key : new int[]{R.id.txt_num7, R.id.txt_num0, R.id.txt_num0, R.id.txt_num0, R.id.txt_num0,
                R.id.txt_num0, R.id.txt_back}) {
            shownWindowView(screen, key).performClick();
        }
        tap(shownWindowView(screen, R.id.fl_close));
        assertEquals(null, shownWindowView(screen, R.id.txt_num0));
        assertEquals("70000", ((TextView) page.findViewById(R.id.tv_buyprice)).getText().toString());
        click(page.findViewById(R.id.ll_buy));
        click(shownWindowView(screen, R.id.dialog_btn_confirm));
        click(page.findViewById(R.id.tv_guadan));
        RecyclerView pending = page.findViewById(R.id.rv_guadan);
        waitUntil(() -> pending.getChildCount() == 1, 10000);
        assertEquals("70000.0", ((TextView) pending.getChildAt(0).findViewById(R.id.trader_order_guadan_entrustprice)).getText().toString());
        pending.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        click(shownDialogWith(R.id.dialog_btn_confirm).findViewById(R.id.dialog_btn_confirm));
        waitUntil(() -> pending.getChildCount() == 0
                && ChinaFuturesTradeDataFeedFactory.getInstances(screen).getGuadanInfoList().isEmpty(), 10000);

        // close: long-press the position, "market close", confirm
        click(page.findViewById(R.id.tv_hold));
        holds.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        click(shownDialogWith(R.id.dialog_btn_middle_order).findViewById(R.id.dialog_btn_middle_order));
        click(shownDialogWith(R.id.dialog_btn_confirm).findViewById(R.id.dialog_btn_confirm));
        waitUntil(() -> holds.getChildCount() == 0
                && ChinaFuturesTradeDataFeedFactory.getInstances(screen).getChicangInfoMap().isEmpty(), 10000);

        // "ag" typed in the search box, the screen left at once (back; Android destroys it): the
        // search due half a second later must not crash the app
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        touch(page.findViewById(R.id.et_search));
        ((TextView) page.findViewById(R.id.et_search)).setText("ag");
        screen.onBackPressed();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnDestroy(screen);
        run(1000);
        assertEquals(null, crash[0]);
    }

    /** The China-futures tab: its tab row is hidden in this flavour (see the README), so it is tapped unseen. */
    private static void chinaFuturesTab(TraderLoginActivity screen) {
        screen.findViewById(R.id.rb_cfutures_middle).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Futures login screen (menu row) -> China-futures tab: company from CfSelCompanyActivity,
     * account and password, settlement statement confirmed; the screen closes itself when done.
     */
    private void loginChinaFutures(MainActivity main) throws Exception {
        TraderLoginActivity login = openLogin(main, R.id.tv_login_futures);
        chinaFuturesTab(login);
        View form = fragment(login, CFutureTab2LoginFragment.class).getView();
        click(form.findViewById(R.id.tv_accounttype));
        CfSelCompanyActivity companies = next(CfSelCompanyActivity.class, 5000);
        RecyclerView list = companies.findViewById(R.id.rv_company);
        list.getChildAt(0).findViewById(R.id.content).performClick();
        shadowOf(login).receiveResult(companies.getIntent(), shadowOf(companies).getResultCode(),
                shadowOf(companies).getResultIntent());
        ShadowLooper.idleMainLooper();
        ((TextView) form.findViewById(R.id.et_username)).setText("C80001");
        ((TextView) form.findViewById(R.id.et_password)).setText("ctp123");
        click(form.findViewById(R.id.btn_login));
        waitUntil(() -> shownDialogWith(R.id.btn_settle_confirm) != null, 20000);
        click(shownDialogWith(R.id.btn_settle_confirm).findViewById(R.id.btn_settle_confirm));
        waitUntil(() -> Global.isChinaFuturesLogin && login.isFinishing(), 20000);
    }


    private static void click(View view) {
        assertTrue("not clickable", view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** A finger down on the view (the page's fields react to touches, not clicks). */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger tap on the middle of the view, given to its window as a real tap is. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A shown view of a window the app added through the WindowManager (popups, confirmation), or null. */
    private static View shownWindowView(Activity activity, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }
}
