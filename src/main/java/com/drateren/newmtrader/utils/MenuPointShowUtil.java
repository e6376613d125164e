/*
 * Keeps menu badges in step with three counts: condition orders with status "1",
 * take-profit/stop-loss orders with status "1", and news notifications. It also drives a
 * bad-network marker. One constructor fills the summary red dot and the network view, the other
 * fills the three per-item badges; the views it does not set stay null, and each refresh checks
 * its own view. startBind registers with the futures trader data feed and with EventBus and
 * computes everything once. After that, feed updates are relayed through a Handler to recount, and
 * main-thread EventBus events trigger the same recounts. stopBind undoes both registrations.
 */
package com.drateren.newmtrader.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.drateren.beans.ConditionResponseInfo;
import com.drateren.beans.YingSunListResponseInfo;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.db.beandao.NotificationDao;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuPointShowUtil implements Observer {

    private Context context;
    private TextView tvRedPoint;
    private TextView tvBadNet;
    private TextView tvYingsun;
    private TextView tvCondition;
    private TextView tvNews;

    /**
     * Set in init and cleared in stopBind. The two trade counts read it only while it is non-null.
     */
    private TraderDataFeed traderDataFeed;
    /**
     * Created in init, so it binds to the Looper of the thread that calls startBind. update() only
     * posts to it, so counting runs on that thread.
     */
    private MyHandler myHandler;

    private int conditionCount; // 条件单数量
    private int yingsunCount; // 止盈止损单数量
    private NotificationDao notificationDao;
    private int newsCount; // 新闻

    public MenuPointShowUtil(Context context, TextView tvRedPoint, TextView tvBadNet) {
        this.context = context;
        this.tvRedPoint = tvRedPoint;
        this.tvBadNet = tvBadNet;
    }

    public MenuPointShowUtil(Context context, TextView tvYingsun, TextView tvCondition, TextView tvNews) {
        this.context = context;
        this.tvYingsun = tvYingsun;
        this.tvCondition = tvCondition;
        this.tvNews = tvNews;
    }

    public void startBind() {
        init();
    }

    public void stopBind() {
        //注销
        EventBus.getDefault().unregister(this);
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed = null;
        }
    }

    private void init() {
        // The handler is created before the observer is added, so an update arriving right after
        // addObserver finds it non-null.
        myHandler = new MyHandler();

        //交易数据
        traderDataFeed = TraderDataFeedFactory.getInstances(context);
        traderDataFeed.addObserver(this);

        getConditionCount();
        getZhiYingSunCount();
        getNewsCount();

        setbadNetShow();

        // Registered last, after the first counts, so no event handler runs before the feed field
        // is set.
        EventBus.getDefault().register(this);
    }

    private void getMenuPointCount() {
        // Sums all three counts for the single red dot. For example, 40 + 50 + 15 = 105 shows
        // "99+" at text size 6, while 30 + 0 + 2 = 32 shows "32" at size 8.
        int count = conditionCount + yingsunCount + newsCount;
        if (tvRedPoint == null) {
            return;
        }
        if (count > 0) {
            tvRedPoint.setVisibility(View.VISIBLE);
            if (count <= 99) {
                tvRedPoint.setTextSize(8);
                tvRedPoint.setText(count + "");
            } else {
                tvRedPoint.setTextSize(6);
                tvRedPoint.setText("99+");
            }
        } else {
            tvRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 获取条件单待触发数量
     */
    private void getConditionCount() {
        // Counts only the entries whose tjStatus is "1", so an empty list gives 0. When
        // Global.isLogin is false, the count is forced to 0 without reading the list.
        if (Global.isLogin && traderDataFeed != null) {
            List<ConditionResponseInfo> list = traderDataFeed.getConditionResponseInfoList();
            int respondcount = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).tjStatus.equals("1")) {
                    respondcount++;
                }
            }
            conditionCount = respondcount;
            getMenuPointCount();
        } else {
            conditionCount = 0;
        }

        if (tvCondition != null) {
            // Per-item badge: hidden at 0, the plain number below 100, and "99+" in smaller text
            // from 100 up.
            if (conditionCount == 0) {
                tvCondition.setVisibility(View.GONE);
            } else {
                tvCondition.setVisibility(View.VISIBLE);
                if (conditionCount < 100) {
                    tvCondition.setTextSize(12);
                    tvCondition.setText(String.valueOf(conditionCount));
                } else {
                    tvCondition.setTextSize(8);
                    tvCondition.setText("99+");
                }
            }
        }
    }

    /**
     * 获取止盈止损待触发数量
     */
    private void getZhiYingSunCount() {
        // Same scheme as the condition count, but over the take-profit/stop-loss list and its
        // status field.
        if (Global.isLogin && traderDataFeed != null) {
            ArrayList<YingSunListResponseInfo> list = traderDataFeed.getYingSunInfoList();
            int respondcount = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).status.equals("1")) {
                    respondcount++;
                }
            }
            yingsunCount = respondcount;
            getMenuPointCount();
        } else {
            yingsunCount = 0;
        }

        if (tvYingsun != null) {
            if (yingsunCount == 0) {
                tvYingsun.setVisibility(View.GONE);
            } else {
                tvYingsun.setVisibility(View.VISIBLE);
                if (yingsunCount < 100) {
                    tvYingsun.setTextSize(12);
                    tvYingsun.setText(String.valueOf(yingsunCount));
                } else {
                    tvYingsun.setTextSize(8);
                    tvYingsun.setText("99+");
                }
            }
        }
    }

    /**
     * 获取新闻未读数量
     */
    private void getNewsCount() {
        // The DAO is created on first use and then reused. The count is whatever getDataCount
        // returns for a null argument.
        if (notificationDao == null)
            notificationDao = new NotificationDao(context);
        newsCount = notificationDao.getDataCount(null);

        getMenuPointCount();

        if (tvNews != null) {
            if (newsCount == 0) {
                tvNews.setVisibility(View.GONE);
            } else {
                tvNews.setVisibility(View.VISIBLE);
                if (newsCount < 100) {
                    tvNews.setTextSize(12);
                    tvNews.setText(String.valueOf(newsCount));
                } else {
                    tvNews.setTextSize(8);
                    tvNews.setText("99+");
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A message with what 0 recounts condition orders and what 1 recounts
            // take-profit/stop-loss orders; any other value is ignored.
            switch (msg.what) {
                case 0:
                    getConditionCount();
                    break;
                case 1:
                    getZhiYingSunCount();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNetworkStateUI(EventBusUtil.NetworkMonitorEvent event) {
        setbadNetShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotificationBean(NotificationBean notificationBean) {
        // 有新的新闻通知时此处会接收到
        getNewsCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventOnMainThread2(EventBusUtil.TradeQuitLogin tradeQuitLogin) {
        // Only trade type 0 is handled. Recounting here lets the Global.isLogin check drop both
        // trade counts to 0 if login is off by this time.
        if (tradeQuitLogin.getTradeType() == 0) {
            // 期货交易账户退出登录
            getConditionCount();
            getZhiYingSunCount();
            getNewsCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventOnMainThread(CheckTradeLoginEvent checkTradeLoginEvent) {
        // Recounts only when the event reports a futures login; other login events leave the
        // badges unchanged.
        if (checkTradeLoginEvent.isFuturesLogin()) {
            // 期货交易账户登录成功
            getConditionCount();
            getZhiYingSunCount();
            getNewsCount();
        }
    }

    /**
     * 判断是否显示坏点信号网络
     */
    private void setbadNetShow() {
        if (tvBadNet == null)
            return;

        // The marker shows if the network is flagged bad or disconnected, or if any of the seven
        // data-connection flags is false. It is hidden only when every flag is healthy.
        if (Global.gIsNetBad || Global.gIsNetDisconnect ||
                !Global.isMarketDataConnect || !Global.isChartsDataConnect ||
                !Global.isStockMarketDataConnect || !Global.isStockChartsDataConnect ||
                !Global.isChinaFuturesTradeDataConnect || !Global.isTradeDataConnect ||
                !Global.isStockTradeDataConnect) {
            tvBadNet.setVisibility(View.VISIBLE);
        } else {
            tvBadNet.setVisibility(View.GONE);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only posts a message to myHandler, and counting happens later in handleMessage.
        // Arguments that are not a TraderTag, and mType values not listed below, are ignored.
        if (arg instanceof TraderTag) {
            switch (((TraderTag) arg).mType) {
                // 条件单相关，刷新条件单数量
                case 336:
                    // This guard covers updates that arrive before init has created the handler.
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(0);
                    break;
                case 338:
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(0);
                    break;
                case 339:
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(0);
                    break;

                // 止盈止损相关，刷新止盈止损数量
                case 218:
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(1);
                    break;
                case 219:
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(1);
                    break;
                case 220:
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(1);
                    break;
                case 221:
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(1);
                    break;
            }
        }
    }
}
