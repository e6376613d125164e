/*
 * Walks through the language setting twice: Simplified Chinese first, then US English. Each choice
 * goes through chooseLanguage, which opens the dialog, picks the item and waits for the restart
 * from WelcomeActivity. After the Chinese choice, the test checks Chinese text on the main tab,
 * the settings title, the back-hand picker and the buy/sell boxes of the futures order page once
 * F80001 is logged in. After the English choice, it checks that the stored locale is not automatic
 * and that the settings title reads "Settings".
 */
package com.drateren.newmtrader.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.activity.SelectBackHandActivity;
import com.drateren.newmtrader.activity.SystemSetActivity;
import com.drateren.newmtrader.activity.WelcomeActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.fragment.trade.TradOrderFragment;
import com.hjq.language.LanguagesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39: choosing a language stores it, restarts the UI from WelcomeActivity and shows its texts. */
public class LanguageJobTest extends MenuJobTest {

    @Test
    public void chineseThenEnglish() throws Exception {
        SystemSetActivity sys = openFromMenu(startApp(), R.id.tv_set, SystemSetActivity.class);
        // item2 is the entry that stores Locale.SIMPLIFIED_CHINESE, as the next assertion checks.
        chooseLanguage(sys, R.id.item2);
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguagesManager.getAppLanguage(app));

        // The app is started again because texts change only after the restart; reading them from
        // the old MainActivity would show the previous language.
        MainActivity main = startApp();
        assertEquals("行情", ((TextView) main.findViewById(R.id.tv_tabmenu1)).getText().toString());
        sys = openFromMenu(main, R.id.tv_set, SystemSetActivity.class);
        assertEquals("设置", ((TextView) sys.findViewById(R.id.tv_actionbar_title)).getText().toString());
        // the night-mode switch changes nothing, so its row stays hidden
        assertEquals(View.GONE, ((View) sys.findViewById(R.id.sb_nightmode_set).getParent()).getVisibility());
        sys.findViewById(R.id.ll_backhand).performClick();
        // The row starts SelectBackHandActivity for a result, and Robolectric only records that
        // start, so the picker is built from the recorded intent in order to read its caption.
        Intent pick = shadowOf(sys).getNextStartedActivityForResult().intent;
        SelectBackHandActivity backHand = Robolectric.buildActivity(SelectBackHandActivity.class, pick).setup().get();
        assertTrue(StockOrderJobTest.shows(backHand.findViewById(R.id.ll_duipanjia), "对手价"));
        backHand.finish();
        // the futures order page (CL, F80001 logged in) captions its buy and sell boxes in Chinese
        main.findViewById(R.id.iv_search).performClick();
        SearchActivity search = next(SearchActivity.class, 5000);
        ((EditText) search.findViewById(R.id.et_search)).setText("CL");
        RecyclerView results = search.findViewById(R.id.rv_searchlist);
        waitUntil(() -> results.getChildCount() > 0, 5000);
        results.getChildAt(0).performClick();
        ContractDetailActivity2 detail = next(ContractDetailActivity2.class, 5000);
        detail.findViewById(R.id.ll_trade).performClick();
        // Idling lets the trade tab show its login form before the fields are filled.
        idle();
        ((EditText) detail.findViewById(R.id.et_username)).setText("F80001");
        ((EditText) detail.findViewById(R.id.et_password)).setText("fut123");
        detail.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> Global.isLogin, 10000);
        // After the login the order fragment needs time to build its buy and sell boxes before
        // their captions are read.
        run(1500);
        View order = TradeJobTest.fragment(detail, TradOrderFragment.class).getView();
        assertTrue(StockOrderJobTest.shows(order.findViewById(R.id.ll_buy_fivemarket), "买入"));
        assertTrue(StockOrderJobTest.shows(order.findViewById(R.id.ll_sale_fivemarket), "卖出"));

        // The earlier SystemSetActivity instance is reused; item3 stores Locale.US.
        chooseLanguage(sys, R.id.item3);
        assertEquals(Locale.US, LanguagesManager.getAppLanguage(app));
        // isAuto false means the app keeps the chosen language and does not follow the system
        // locale.
        assertFalse(LanguagesManager.isAuto(app));
        sys = openFromMenu(startApp(), R.id.tv_set, SystemSetActivity.class);
        assertEquals("Settings", ((TextView) sys.findViewById(R.id.tv_actionbar_title)).getText().toString());
    }

    /** The language row (hidden in this flavour, see MenuJobTest) -> the dialog's item -> the restart. */
    private void chooseLanguage(SystemSetActivity sys, int itemId) throws Exception {
        sys.findViewById(R.id.ll_set_language).performClick();
        Dialog languages = ShadowDialog.getLatestDialog();
        assertTrue(languages.isShowing());
        languages.findViewById(itemId).performClick();
        // The restart must start WelcomeActivity within 5000 ms with FLAG_ACTIVITY_CLEAR_TASK, so
        // the old activities do not survive in the old language.
        Intent restart = waitForStart(WelcomeActivity.class, 5000);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
