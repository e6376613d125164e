/*
 * Shows stored notifications of one type in a RecyclerView, with three radio tabs choosing the
 * type. Every path ends in loadNews: a tab change, each onResume and each NotificationBean
 * delivered to onNotificationChanged. loadNews empties and refills the single newsList given to
 * the adapter, toggles the empty text and relabels all three tabs with their unread counts from
 * NotificationDao. onDestroyView nulls the adapter, which turns later loadNews calls into no-ops.
 */
package com.drateren.newmtrader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.NewsDetailsActivity;
import com.drateren.newmtrader.adapter.NewsAdapter;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.db.beandao.NotificationDao;
import com.drateren.newmtrader.fragment.news.NewsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页面：按类型（系统 / 个人 / 即时）列出本地保存的通知，点击进入详情（详情页标记为已读）。
 * The list reloads on every resume and whenever a NotificationBean is posted (a new message from
 * the news feed, or one just read).
 */
public class Tab4Fragment extends BaseFragment {

    private RadioButton rbSystem;
    private RadioButton rbPersonage;
    private RadioButton rbForthwith;
    private TextView tvEmpty;

    /**
     * Final and handed to the adapter once; loadNews clears and refills this same list instead of
     * replacing it.
     */
    private final List<NotificationBean> newsList = new ArrayList<>();
    private NewsAdapter adapter;
    private NotificationDao notificationDao;
    /**
     * The type shown; SYSTEM also lists KNOW and FILLED_MAIL messages for a logged-in user
     * (NotificationDao.getAllList).
     */
    private String msgType = NewsFragment.SYSTEM;

    public static Tab4Fragment newInstance() {
        return new Tab4Fragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.tab4_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Created before the first loadNews call, because loadNews and tabText both query it.
        notificationDao = new NotificationDao(getActivity());

        ((TextView) view.findViewById(R.id.tv_actionbar_title)).setText(R.string.tab4_news);
        view.findViewById(R.id.iv_actionbar_left).setOnClickListener(v -> getActivity().finish());

        rbSystem = view.findViewById(R.id.rb_news_system);
        rbPersonage = view.findViewById(R.id.rb_news_personage);
        rbForthwith = view.findViewById(R.id.rb_news_forthwith);
        tvEmpty = view.findViewById(R.id.tv_news_empty);
        tvEmpty.setText(R.string.tab4_nofitication);

        RecyclerView rvNews = view.findViewById(R.id.rv_news);
        rvNews.setLayoutManager(new MyRecyclerLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvNews.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Each bind adds a click listener that captures that row's item, so a recycled row view
        // opens the bean it currently shows.
        adapter = new NewsAdapter(getActivity(), newsList) {
            @Override
            protected void convert(ViewHolder holder, NotificationBean item, int position, List<Object> payloads) {
                super.convert(holder, item, position, payloads);
                holder.getConvertView().setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                    intent.putExtra("msg", item);
                    startActivity(intent);
                });
            }
        };
        rvNews.setAdapter(adapter);

        ((RadioGroup) view.findViewById(R.id.rg_news_type)).setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_news_personage) {
                msgType = NewsFragment.PERSONAGE;
            } else if (checkedId == R.id.rb_news_forthwith) {
                msgType = NewsFragment.FORTHWITH;
            } else {
                msgType = NewsFragment.SYSTEM;
            }
            loadNews();
        });
        loadNews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads on each return to this screen, so changes made while another screen was in front
        // appear.
        loadNews();
    }

    /**
     * Delivered on the main thread, so loadNews may touch views; the bean itself is ignored and
     * every event triggers a full reload of the shown type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationChanged(NotificationBean bean) {
        loadNews();
    }

    /**
     * Rereads the shown type and the unread count of every type. Does nothing without a view.
     */
    private void loadNews() {
        // adapter is null once onDestroyView has run, so an event arriving with no view is dropped
        // instead of touching released widgets.
        if (adapter == null || getView() == null) {
            return;
        }
        newsList.clear();
        List<NotificationBean> list = notificationDao.getAllList(msgType);
        // A null result from the DAO is treated like an empty one, leaving the list empty and the
        // empty text shown.
        if (list != null) {
            newsList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);

        // All three labels are refreshed, not only the shown tab, so a message read under one type
        // also updates the other tabs' counts.
        rbSystem.setText(tabText(R.string.tab4_system, NewsFragment.SYSTEM));
        rbPersonage.setText(tabText(R.string.tab4_personage, NewsFragment.PERSONAGE));
        rbForthwith.setText(tabText(R.string.tab4_forthwith, NewsFragment.FORTHWITH));
    }

    /**
     * With a label "System" and three unread, this returns "System(3)"; with zero unread it
     * returns "System".
     */
    private String tabText(int labelId, String type) {
        int unread = notificationDao.getDataCount(type);
        return unread > 0 ? getString(labelId) + "(" + unread + ")" : getString(labelId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so later loadNews calls hit the null check and return early.
        adapter = null;
    }
}
