package com.drateren.newmtrader.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.activity.ManagementActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.dialog.EarlyWarningDialog;
import com.drateren.newmtrader.db.bean.RemindContractBean;
import com.drateren.newmtrader.db.beandao.RemindContractDao;
import com.drateren.newmtrader.fragment.management.EarlyWarningManagementFragment;
import com.drateren.newmtrader.services.NewMtraderService;

import org.junit.Test;

import java.util.List;
import java.util.Locale;

import stubserver.market.MarketBook;
import stubserver.market.Series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J32 price alerts: set from the contract detail menu (EarlyWarningDialog), kept in
 * RemindContractDao / Global.remindMap, fired by NewMtraderService when a quote reaches the limit,
 * listed on ManagementActivity page 1. The quote is moved with a print on the quote stand-in's
 * series (Series.tradeAt), whatever the clock's trading session.
 */
public class PriceAlertJobTest extends ToolsJobTestBase {

    @Test
    public void alertIsSavedFiresOnQuoteAndIsListed() throws Exception {
        MainActivity main = startApp();
        startAppService();

        // search CL -> first month contract -> detail -> its menu -> "add alert"
        click(main.findViewById(R.id.iv_search));
        SearchActivity search = next(SearchActivity.class, 5000);
        ((TextView) search.findViewById(R.id.et_search)).setText("CL");
        TextView row = waitFor(() -> findText(search, "CL\\d{4}", "CL0000"), 5000);
        String code = row.getText().toString();
        itemOf(row).performClick();
        ContractDetailActivity2 detail = next(ContractDetailActivity2.class, 5000);
        click(detail.findViewById(R.id.rl_menu));
        MainSetActivity set = next(MainSetActivity.class, 5000);
        TextView warn = set.findViewById(R.id.tv_warn);
        assertEquals(set.getString(R.string.text_addyujin), warn.getText().toString());
        click(warn);
        PopupWindow dialog = shadowOf(app).getLatestPopupWindow();
        assertTrue(dialog instanceof EarlyWarningDialog && dialog.isShowing());
        View box = dialog.getContentView();

        // upper limit 0.50 above the quote; the keypad popup writes the tapped field's text
        Series quote = MarketBook.find("CME", code);
        double last = quote.lastPrice();
        String max = String.format(Locale.US, "%.2f", last + 0.5);
        click(box.findViewById(R.id.cb_max));
        click(box.findViewById(R.id.et_max));
        ((TextView) box.findViewById(R.id.et_max)).setText(max);
        click(box.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
        assertEquals(set.getString(R.string.text_modifyyujin), warn.getText().toString());
        RemindContractBean saved = new RemindContractDao(app).get("CME" + code);
        assertEquals(max, saved.getHighPrice());
        assertTrue(Global.remindMap.containsKey("CME" + code));

        // the quote reaches the limit: the service notifies and marks the alert as hit
        quote.tradeAt(last + 0.6);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification hit = waitFor(() -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
                if (title != null && title.toString().startsWith(saved.getContractName())) {
                    return n;
                }
            }
            return null;
        }, 30000);
        assertTrue(hit.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(max));
        assertFalse(new RemindContractDao(app).get("CME" + code).getTriggerTime().isEmpty());

        // main menu -> alert list (ManagementActivity page 1): the contract, its limit, hit
        set.finish();
        click(menu(main).findViewById(R.id.tv_warn));
        ManagementActivity manage = next(ManagementActivity.class, 5000);
        View alerts = page(manage, EarlyWarningManagementFragment.class);
        TextView name = waitFor(() -> findText(alerts, saved.getContractName(), null), 5000);
        List<String> line = texts(itemOf(name));
        assertTrue(line.toString(), line.contains(max) && line.contains(manage.getString(R.string.text_yes)));
    }

}
