package com.drateren.newmtrader.jobs;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.NewsActivity;
import com.drateren.newmtrader.activity.NewsDetailsActivity;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.db.beandao.NotificationDao;
import com.drateren.newmtrader.fragment.Tab4Fragment;
import com.drateren.newmtrader.fragment.news.NewsFragment;
import com.drateren.newmtrader.utils.DateUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.market.NewsStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33 notices: pushed by the news server, popped up, kept, listed and read; old ones dropped at start. */
public class NewsJobTest extends ToolsJobTestBase {

    @Test
    public void noticesPopUpAreListedAndReadAndOldOnesAreDropped() throws Exception {
        // a notice stored by an earlier run, 31 days old: the start deletes it
        NotificationDao dao = new NotificationDao(RuntimeEnvironment.getApplication());
        NotificationBean old = new NotificationBean(NewsFragment.SYSTEM);
        old.setMsgID("old-1");
        old.setMsgTitle("Old notice");
        old.setMsgDetail("Old notice");
        old.setInsertTime(DateUtils.parseLongToDate(System.currentTimeMillis() - 31L * 24 * 3600 * 1000, "yyyyMMdd HH:mm"));
        old.setConfirmed("");
        dao.add(old);

        MainActivity main = startApp();
        assertTrue(dao.getSelectList("old-1").isEmpty());

        // a system notice from the news server pops up over the home screen and is stored unread
        String id = NewsStandIn.running().add(NewsFragment.SYSTEM, "Maintenance tonight", "Trading stops at 22:00", "", "");
        View pop = waitFor(() -> shownPopupWith("Maintenance tonight"), 15000);
        assertTrue(texts(pop).contains("Trading stops at 22:00"));
        assertFalse(dao.getSelectList(id).get(0).getIsShow());

        // menu -> notices: listed with an unread count; tap -> details, now read
        click(menu(main).findViewById(R.id.ll_news));
        NewsActivity news = next(NewsActivity.class, 5000);
        View list = page(news, Tab4Fragment.class);
        TextView row = waitFor(() -> findText(list, "Maintenance tonight", null), 5000);
        assertNull(findText(list, "Old notice", null));
        String system = news.getString(R.string.tab4_system);
        assertEquals(system + "(1)", ((TextView) list.findViewById(R.id.rb_news_system)).getText().toString());
        itemOf(row).performClick();
        NewsDetailsActivity details = next(NewsDetailsActivity.class, 5000);
        assertEquals("Maintenance tonight", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Trading stops at 22:00", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(dao.getSelectList(id).get(0).getIsShow());

        // a notice to confirm: KnowPopupWindow on the screen in front; agree + confirm answers the server
        String knowId = NewsStandIn.running().add(NewsFragment.KNOW, "Risk notice", "Please read and confirm", "", "1");
        View know = waitFor(() -> shownPopupWith("Please read and confirm"), 15000);
        assertFalse(know.findViewById(R.id.btn_confirm).isEnabled());
        click(know.findViewById(R.id.ll_check));
        click(know.findViewById(R.id.btn_confirm));
        waitUntil(() -> "1".equals(NewsStandIn.running().confirmation(knowId)), 5000);

        // a personal notice pops up labelled as one
        NewsStandIn.running().add(NewsFragment.PERSONAGE, "Statement ready", "Your statement is ready", "", "");
        View personal = waitFor(() -> shownPopupWith("Statement ready"), 15000);
        assertEquals(news.getString(R.string.tab4_personage), ((TextView) personal.findViewById(R.id.tv_type)).getText().toString());
    }

    /** The content view of the latest shown popup if it shows the text, else null. */
    private View shownPopupWith(String text) {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        if (p == null || !p.isShowing()) {
            return null;
        }
        List<String> shown = texts(p.getContentView());
        return shown.contains(text) ? p.getContentView() : null;
    }
}
