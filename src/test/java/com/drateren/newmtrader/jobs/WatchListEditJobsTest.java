package com.drateren.newmtrader.jobs;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.ManagementActivity;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.fragment.management.OptionalManagementFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import stubserver.AppSettings;

import static org.junit.Assert.assertEquals;

/**
 * J8: editing the watch list (ManagementActivity page 0) from the slide menu: stick, delete, delete
 * all, each kept in the database and, the member being logged in, synced to the HTTP server.
 */
public class WatchListEditJobsTest extends MarketJobTest {

    /**
     * A member who logged in before (the app saved account, password and time as AppLoginActivity
     * does) has the server's watch list CL, HSI, CN, GC. Sticking CN puts it first, deleting GC and
     * then deleting all empty the list, here and on the server.
     */
    @Test
    public void stickDeleteAndDeleteAllAreSavedAndSynced() throws Exception {
        AppSettings.saveMemberLogin(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
        MainActivity main = startApp();
        waitUntil(() -> localWatchList().size() == 4, 20000);

        // Tab1 "edit" opens the slide menu; its second top entry is "edit watch list"
        main.findViewById(R.id.ll_edit).performClick();
        run(300);
        RecyclerView top = main.findViewById(R.id.rv_top);
        top.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_menu_item).performClick();
        ManagementActivity management = next(ManagementActivity.class, 5000);
        MarketListView list = null;
        for (Fragment f : management.getSupportFragmentManager().getFragments()) {
            if (f instanceof OptionalManagementFragment) {
                list = f.getView().findViewById(R.id.marketListView);
            }
        }
        run(300);
        assertEquals(4, count(list, false));
        assertEquals("富时A50主连", text(list, 2, R.id.tv_name));

        // stick CN
        row(list, 2).findViewById(R.id.fl_sticky).performClick();
        run(300);
        assertEquals(Arrays.asList("CN0000", "CL0000", "HSI0000", "GC0000"), localWatchList());
        assertEquals("富时A50主连", text(list, 0, R.id.tv_name));

        // delete GC, confirmed
        row(list, 3).findViewById(R.id.fl_delete).performClick();
        confirm();
        assertEquals(Arrays.asList("CN0000", "CL0000", "HSI0000"), localWatchList());
        assertEquals(3, count(list, false));
        waitUntil(() -> serverWatchList().equals(Arrays.asList("CN0000", "CL0000", "HSI0000")), 10000);

        // delete all, confirmed
        management.findViewById(R.id.tv_delete_all).performClick();
        confirm();
        assertEquals(Collections.emptyList(), localWatchList());
        assertEquals(0, count(list, false));
        waitUntil(() -> serverWatchList().isEmpty(), 10000);
    }

    /** Taps the positive button of the confirmation the app shows. */
    private static void confirm() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
