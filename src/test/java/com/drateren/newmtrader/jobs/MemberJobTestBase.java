/*
 * Gives the member job tests a path from MainActivity to MineActivity and small UI helpers. Before
 * the class runs, System.out is swapped for a stream that writes every byte both to the old output
 * and to an in-memory buffer. smsCode later scans that buffer for the last printed verification
 * code, and the old stream is put back after the class. openMine and logIn chain click, type, next
 * and waitFor. Views are looked up through first, which finds only shown views, so a hidden view
 * fails an assertion instead of being clicked.
 */
package com.drateren.newmtrader.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.AnalyzeActivity;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.FuturesTradeOrderActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.activity.MineActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.activity.applogin.AppLoginActivity;
import com.drateren.newmtrader.appbase.Global;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the member (app account) job tests, J3-J6: the user's way to the member page and small
 * helpers. Each job test class starts the app once (the app's database singletons live for one
 * process, so each start needs its own JVM, as surefire gives each test class).
 * MainActivity's own "mine" tab is not wired in this commit; the member page (MineActivity /
 * Tab3Fragment) is reached through the trade menu of the futures order screen (openMine).
 */
public abstract class MemberJobTestBase extends AppJobTest {

    /**
     * The mobile and password the member tests log in with and compare the saved login against.
     */
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "abc123";

    /** Everything printed while the class runs: the HTTP stand-in prints the SMS codes it "sends". */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Saved in readPrintedSms and put back by restoreOut; each write of the new stream goes to it
     * first.
     */
    private static PrintStream originalOut;

    @BeforeClass
    public static void readPrintedSms() {
        originalOut = System.out;
        // An autoflushing copy into the buffer; writes to it hold the buffer's lock, which smsCode
        // also takes while reading, so writing and reading never overlap.
        final PrintStream copy = new PrintStream(printed, true);
        // Both write overloads are overridden, so a bulk write is copied in one piece rather than
        // byte by byte.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                originalOut.write(b);
                synchronized (printed) {
                    copy.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                originalOut.write(b, off, len);
                synchronized (printed) {
                    copy.write(b, off, len);
                }
            }
        }, true));
    }

    /**
     * Puts back the stream saved before the class; the static buffer keeps what was printed until
     * the class is unloaded.
     */
    @AfterClass
    public static void restoreOut() {
        System.setOut(originalOut);
    }

    // ---- the user's way to the member page ----

    /**
     * MainActivity → search "CL" → contract detail → trade tab (futures login F80001) → menu →
     * account statistics → order screen → its menu → "mine" → MineActivity.
     */
    protected MineActivity openMine(MainActivity main) throws Exception {
        click(main, R.id.iv_search);
        SearchActivity search = next(SearchActivity.class, 5000);
        type(search, R.id.et_search, "CL");
        RecyclerView results = search.findViewById(R.id.rv_searchlist);
        // Search results arrive later, so the first row is tapped only once the list has at least
        // one child.
        waitFor(() -> results.getChildCount() > 0, 5000);
        results.getChildAt(0).performClick();
        ContractDetailActivity2 detail = next(ContractDetailActivity2.class, 5000);
        click(detail, R.id.ll_trade);
        // The trade tab shows the futures login form inside the detail screen, which gets a second
        // to appear before it is filled.
        run(1000);
        type(detail, R.id.et_username, "F80001");
        type(detail, R.id.et_password, "fut123");
        click(detail, R.id.btn_login);
        // The menu is opened only after the futures login has set Global.isLogin.
        waitFor(() -> Global.isLogin, 10000);
        click(detail, R.id.iv_menu);
        MainSetActivity set = next(MainSetActivity.class, 5000);
        click(set, R.id.tv_accountanalyse);
        AnalyzeActivity analyze = next(AnalyzeActivity.class, 5000);
        // Gives the statistics screen a second to load before its order row is tapped.
        run(1000);
        click(analyze, R.id.rl_order);
        FuturesTradeOrderActivity order = next(FuturesTradeOrderActivity.class, 5000);
        click(order, R.id.iv_menu);
        // The trade menu is a dialog, not an activity, so its row is searched in the dialog's
        // decor view rather than through click.
        Dialog menu = ShadowDialog.getLatestDialog();
        View mineRow = first(menu.getWindow().getDecorView(), R.id.ll_menu_mine);
        assertNotNull("the trade menu shows no 'mine' row", mineRow);
        mineRow.performClick();
        MineActivity mine = next(MineActivity.class, 5000);
        // Runs pending main-thread work so MineActivity is set up before it is returned.
        ShadowLooper.idleMainLooper();
        return mine;
    }

    protected void logIn(AppLoginActivity login, String mobile, String password) throws Exception {
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        // A successful login finishes AppLoginActivity; idling afterwards lets the calling screen
        // update.
        waitFor(login::isFinishing, 10000);
        ShadowLooper.idleMainLooper();
    }

    // ---- small helpers ----

    /** The code the stand-in "sent" to the mobile, read as the user reads the SMS. */
    protected String smsCode(String mobile, String type) throws Exception {
        // Matches lines such as "SMS code for <mobile> (<type>): 123456"; mobile and type go into
        // the pattern as they are.
        Pattern sms = Pattern.compile("SMS code for " + mobile + " \\(" + type + "\\): (\\d{6})");
        // A one-element array lets the lambda store the code, since a lambda can only read
        // effectively final locals.
        String[] code = new String[1];
        waitFor(() -> {
            String all;
            synchronized (printed) {
                all = printed.toString("UTF-8");
            }
            Matcher m = sms.matcher(all);
            // The loop runs to the last match, so after a resend the newest code for this mobile
            // and type wins.
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        }, 10000);
        return code[0];
    }

    /**
     * Each round runs the app for 100 ms; on timeout the message carries the latest toast and, if
     * there is one, the latest alert text, to show where the app stopped.
     */
    protected void waitFor(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast()
                        + (alert == null ? "" : "; last alert: " + shadowOf(alert).getMessage()));
            }
            run(100);
        }
    }

    /**
     * Fails with the id's resource name when no shown view has it, then idles the main looper so
     * the work the click posts runs before the next step.
     */
    protected static void click(Activity activity, int id) {
        View view = first(activity.getWindow().getDecorView(), id);
        assertNotNull(activity.getResources().getResourceEntryName(id) + " is not shown", view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only sets the text and does not idle the looper; a following click does that.
     */
    protected static void type(Activity activity, int id, String text) {
        EditText edit = (EditText) first(activity.getWindow().getDecorView(), id);
        assertNotNull(activity.getResources().getResourceEntryName(id) + " is not shown", edit);
        edit.setText(text);
    }

    /**
     * Unlike click and type, this uses findViewById, so the view it reads may be hidden.
     */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Creates the parent folders, then writes an empty 300 by 300 bitmap as a JPEG at quality 90,
     * which gives a real image file to pick, crop and upload.
     */
    protected static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The first shown view with the id, in view order. */
    protected static View first(View view, int id) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        // Depth-first in child order: a match in an earlier child wins over any in later siblings.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
