/*
 * Shows one notification passed in the "msg" intent extra and marks it as read. onCreate fills the
 * title, body, time and action-bar title from the bean once. Every onResume then flags the bean as
 * shown, writes it through NotificationDao and posts it on the default EventBus for any
 * NotificationBean subscriber. Without the extra, only the back icon is made visible and update()
 * does nothing.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.db.beandao.NotificationDao;
import com.drateren.newmtrader.fragment.news.NewsFragment;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private NotificationBean notificationBean;

    @Override
    protected int layoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just the first, so returning to this screen repeats the
        // database write and the event.
        update();
    }

    private void init() {
        notificationBean = (NotificationBean) getIntent().getSerializableExtra("msg");

        if (notificationBean != null) {
            LogUtils.e(notificationBean.toString());

            tvTitle.setText(notificationBean.getMsgTitle());

            String content = notificationBean.getMsgDetail();
            LogUtils.e(content);
            // A null detail leaves whatever text the layout gives tv_content instead of setting
            // null.
            if (content != null)
                tvContent.setText(content);

            tvTime.setText(DateUtils.getTimeRange(this, notificationBean.getInsertTime()));


            // PERSONAGE and FORTHWITH get their own titles, while SYSTEM, KNOW and FILLED_MAIL
            // share the system title; any other type leaves the action-bar title as the layout
            // sets it.
            if (notificationBean.getMsgType().equals(NewsFragment.PERSONAGE)) {
                tvActionbarTitle.setText(R.string.tab4_personage);
            } else if (notificationBean.getMsgType().equals(NewsFragment.FORTHWITH)) {
                tvActionbarTitle.setText(R.string.tab4_forthwith);
            } else if (notificationBean.getMsgType().equals(NewsFragment.SYSTEM) ||
                    notificationBean.getMsgType().equals(NewsFragment.KNOW) ||
                    notificationBean.getMsgType().equals(NewsFragment.FILLED_MAIL)) {
                tvActionbarTitle.setText(R.string.tab4_system);
            }
        }

        ivActionbarLeft.setVisibility(View.VISIBLE);
    }

    private void update() {
        if (notificationBean == null)
            return;
        NotificationDao notificationDao = new NotificationDao(this);
        // The flag is set on the in-memory bean before the write, so both the stored row and the
        // posted object carry it.
        notificationBean.setIsShow(true);
        notificationDao.update(notificationBean);

        // Posted after the write, so a subscriber that reloads from the database sees the shown
        // flag.
        EventBus.getDefault().post(notificationBean);

    }

    @OnClick(R.id.iv_actionbar_left)
    public void onViewClicked() {
        finish();
    }
}
