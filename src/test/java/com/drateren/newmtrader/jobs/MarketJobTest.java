package com.drateren.newmtrader.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.customview.MarketListView;

import org.robolectric.shadows.ShadowLooper;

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
