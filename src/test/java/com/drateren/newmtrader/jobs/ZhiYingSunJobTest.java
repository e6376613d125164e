package com.drateren.newmtrader.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.activity.ZhiYingSunSetActivity;
import com.drateren.newmtrader.fragment.trade.TradOrderFragment;
import com.drateren.newmtrader.fragment.zhiyingsun.YingsunHasTriggerFragment;
import com.drateren.newmtrader.fragment.zhiyingsun.YingsunNotTriggerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import stubserver.market.MarketBook;
import stubserver.market.Series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J31 stop-profit / stop-loss: set from a position row of the order screen, listed as not
 * triggered in ZhiYingSunSetActivity, fired by the trading stand-in when the quote crosses it
 * (the quote is moved with a print on the quote stand-in's series, whatever the session).
 */
public class ZhiYingSunJobTest extends TradeJobTest {

    /** J31: a stop-loss on a long CL position waits in the list, then closes the position with a notification. */
    @Test
    public void stopLossIsListedThenTriggersAndClosesPosition() throws Exception {
        ContractDetailActivity2 detail = openDetail(startApp(), "CL");
        startAppService();
        // a 1-lot market buy (J24's path)
        String code = marketBuy(detail);
        View form = fragment(detail, TradOrderFragment.class).getView();
        RecyclerView holds = form.findViewById(R.id.rv_hold);
        waitFor(() -> holds.getChildCount() == 1, 10000);

        // position row: long-press -> "stop-profit/loss" -> the stop popup
        holds.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_bottom_order));
        View popup = windowView(detail, R.id.dialog_edit_text_zhisun_price).getRootView();
        assertEquals("1", text(popup, R.id.dialog_edit_text_yingsun_num));
        double last = Double.parseDouble(text(popup, R.id.dialog_text_view_price));
        String stop = String.format(Locale.US, "%.2f", last - 0.5);
        ((CheckBox) popup.findViewById(R.id.cb_zhisun_trigger)).performClick();
        // tap the stop-loss price, then the app's keypad: clear it and type the price
        View price = popup.findViewById(R.id.dialog_edit_text_zhisun_price);
        price.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 10; i++) {
            click(windowView(detail, R.id.txt_back));
        }
        for (char c : stop.toCharArray()) {
            click(windowView(detail, key(c)));
        }
        assertEquals(stop, text(popup, R.id.dialog_edit_text_zhisun_price));
        click(popup.findViewById(R.id.dialog_btn_confirm));
        // the summary dialog -> confirm sends YSSET001
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        waitFor(() -> !feed(detail).getYingSunInfoList().isEmpty(), 10000);

        // menu -> stop-profit/loss: the "not triggered" list shows it
        click(detail.findViewById(R.id.rl_menu));
        MainSetActivity set = next(MainSetActivity.class, 5000);
        click(set.findViewById(R.id.ll_yingsun));
        ZhiYingSunSetActivity stops = next(ZhiYingSunSetActivity.class, 5000);
        RecyclerView waiting = fragment(stops, YingsunNotTriggerFragment.class).getView()
                .findViewById(R.id.rv_yingsun_not_trigger);
        waitFor(() -> waiting.getChildCount() == 1, 10000);
        View row = waiting.getChildAt(0);
        assertEquals(stop, text(row, R.id.tv_yingsun_not_trigger_content_zhisun_triggerprice));
        assertEquals("1", text(row, R.id.tv_yingsun_not_trigger_content_ordernum));
        // the held side (a buy position)
        assertEquals(stops.getString(R.string.orderpage_buy), text(row, R.id.tv_yingsun_not_trigger_content_deal));

        // the quote falls through the stop: the stand-in sells at market, the position is closed
        Series quote = MarketBook.find("CME", code);
        quote.tradeAt(Double.parseDouble(stop) - 0.3);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String filled = stops.getString(R.string.orderpage_zhiyingsun_status4);
        Notification note = waitForValue(() -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                CharSequence t = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                if (t != null && t.toString().endsWith(filled)) {
                    return n;
                }
            }
            return null;
        }, 20000);
        assertEquals(stops.getString(R.string.service_zhiyinsun), note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        waitFor(() -> feed(detail).getChicangInfoMap().get(code) == null, 10000);
        waitFor(() -> waiting.getChildCount() == 0, 10000);

        // "triggered" tab: the stop with its status
        click(stops.findViewById(R.id.tv_indicator_tab_has_trigger));
        RecyclerView done = fragment(stops, YingsunHasTriggerFragment.class).getView()
                .findViewById(R.id.rv_yingsun_has_trigger);
        waitFor(() -> done.getChildCount() == 1, 10000);
        assertEquals(filled, text(done.getChildAt(0), R.id.tv_yingsun_has_trigger_content_trigger_status));
    }

    private static int key(char c) {
        int[] digits = {R.id.txt_num0, R.id.txt_num1, R.id.txt_num2, R.id.txt_num3, R.id.txt_num4,
                R.id.txt_num5, R.id.txt_num6, R.id.txt_num7, R.id.txt_num8, R.id.txt_num9};
        return c == '.' ? R.id.txt_num_ : digits[c - '0'];
    }

    interface Value<T> {
        T get() throws Exception;
    }

    private <T> T waitForValue(Value<T> value, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        T t;
        while ((t = value.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(200);
        }
        return t;
    }
}
