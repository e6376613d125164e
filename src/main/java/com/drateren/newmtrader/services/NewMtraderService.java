/*
 * Observes two market factories, two chart feeds and three trade feeds, and turns what they push
 * into a shared price cache, toasts, sounds, system notifications and EventBus NetworkMonitorEvent
 * posts. Feed callbacks arrive in update, which mostly turns each payload into a numbered Message
 * for ServiceHandler, so toasts and dialogs run on the main thread. Market ticks also feed a
 * price-alert path: notifyRemind, then compareRemindPrice, then updateRemind, then
 * showNotification. A Timer-driven NetworkMonitorTask checks connectivity and ping latency once a
 * second and reports changes through networkMonitorHandler. Observers, the EventBus registration
 * and the timer are set up in onCreate and removed in onDestroy.
 */
package com.drateren.newmtrader.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.drateren.beans.MarketInfo;
import com.drateren.beans.YingSunSetStatusInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.BaseActivity;
import com.drateren.newmtrader.activity.WelcomeActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.TraderAlertDialog2;
import com.drateren.newmtrader.db.bean.RemindContractBean;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.FrontBackSwitchEvent;
import com.drateren.newmtrader.listener.RemindPlay;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDateFeed;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDateFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.future.interfuture.OldClosePrice;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ConnectionUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PingNetUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.remind.RemindUtils;

import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 共用service进行行情和交易推送处理
 */
public class NewMtraderService extends Service implements Observer {
    //行情
    private OldClosePrice oldClosePrice;
    /**
     * Created in onCreate on the main thread, so the messages it handles run there. onDestroy sets
     * it to null, and most update branches check for null before posting, so feed callbacks that
     * arrive after destruction are dropped.
     */
    private ServiceHandler handler;
    // 期货交易
    private TraderDataFeed traderDataFeed;
    //股票交易
    private StockTraderDataFeed stockTraderDataFeed;
    // 中国期货交易
    private ChinaFuturesTradeDataFeed chinaFuturesTradeDataFeed;
    // 期货信息推送
    private ChartsDateFeed chartsDateFeed;
    // 股票信息推送
    private StockChartsDateFeed stockChartsDateFeed;

    /**
     * System notification service, fetched once in onCreate and used by notifyYingsunStatus and
     * showNotification to post alerts.
     */
    private NotificationManager manager;
    /**
     * Holds the dialog opened by message 6; each matching message replaces it with a new instance.
     */
    private TraderAlertDialog2 traderAlertDialog;

    // 用于检测网络连接状态和网络速度的变量
    private Timer networkMonitorTimer;
    /**
     * Only NetworkMonitorTask.run touches these. cycletimes counts ticks within the current cycle
     * and failtimes counts slow pings in that cycle; both reset together when cycletimes reaches
     * ONE_CYCLE_TIMES.
     */
    private int cycletimes = 0, failtimes = 0;
    /**
     * Only the first ten ticks of each cycle ping; the later ticks only re-check connectivity and
     * may clear the bad-network state.
     */
    private static final int ONE_CYCLE_PING_TIMES = 10;
    /**
     * Cycle length in ticks; with the one-second timer period, a cycle spans about 30 seconds.
     */
    private static final int ONE_CYCLE_TIMES = 30;

    /**
     * Id of the foreground notification passed to startForeground, which does not accept an id of
     * 0.
     */
    private final int SERVICE_ID = 1;
    /**
     * Channel used by the foreground notification and by both kinds of alert notification. The
     * channel itself is created only in onStartCommand on Android 8.0 and above.
     */
    private final String CHANNEL_ID_LOCATION = "service_channel";

    public NewMtraderService() {
    }

    /**
     * Throws on every call, so the service offers no binder interface and is only useful when
     * started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Registers this service as an Observer on the two market factories, the three trade feeds and
     * the two chart feeds, then subscribes to EventBus and starts the one-second network monitor.
     * onDestroy removes each registration made here.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.e("dev-----------NewMtraderService onCreate");

        //行情
        oldClosePrice = new OldClosePrice(this);

        // The market factories are not kept in fields; onDestroy fetches them again through
        // getInstances to delete the observer.
        MarketDataFeedFactory.getInstances().addObserver(this);
        StockMarketDataFeedFactory.getInstances().addObserver(this);

        //期货交易
        traderDataFeed = TraderDataFeedFactory.getInstances(getApplicationContext());
        traderDataFeed.addObserver(this);
        //股票交易
        stockTraderDataFeed = StockTraderDataFeedFactory.getInstances(getApplicationContext());
        stockTraderDataFeed.addObserver(this);
        //中国期货交易
        chinaFuturesTradeDataFeed = ChinaFuturesTradeDataFeedFactory.getInstances(getApplicationContext());
        chinaFuturesTradeDataFeed.addObserver(this);

        //期货推送
        chartsDateFeed = ChartsDataFeedFactory.getInstances();
        chartsDateFeed.addObserver(this);
        //股票推送
        stockChartsDateFeed = StockChartsDataFeedFactory.getInstances();
        stockChartsDateFeed.addObserver(this);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Required for updateForeBackSwitch to receive FrontBackSwitchEvent; it is balanced by the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        handler = new ServiceHandler();

        //定时检测网络
        networkMonitorTimer = new Timer();
        // Runs NetworkMonitorTask at once and then every 1000 ms on the Timer's own background
        // thread, not on the main thread.
        networkMonitorTimer.schedule(new NetworkMonitorTask(), 0, 1000);
    }

    /**
     * Runs on every start request, and START_STICKY adds restarts by the system. The timer guard
     * keeps repeated starts from scheduling a second monitor, and the foreground promotion is
     * repeated each time.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtils.e("dev-----------NewMtraderService onStartCommand");

        //网络监听
        if (networkMonitorTimer == null) {
            // Reached only when networkMonitorTimer is null. After onCreate it is already set, so
            // repeated start requests do not stack monitors.
            networkMonitorTimer = new Timer();
            networkMonitorTimer.schedule(new NetworkMonitorTask(), 0, 1000);
        }

        //Android 8.0及以上需要以前台服务方式运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel, CHANNEL_ID_LOCATION表示该NotificationChannel的ID，
            // "Location"表示该NotificationChannel的名字， IMPORTANCE_DEFAULT为NotificationChannel的优先级。
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_LOCATION, "Location", NotificationManager.IMPORTANCE_DEFAULT);
            //获取系统通知管理器，创建通知。
            NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The alert notifications use this same channel id, so on Android 8.0 and above they
            // rely on this block having run at least once.
            if (nMgr != null) {
                nMgr.createNotificationChannel(notificationChannel);
            }
            //使用builder模式加载NotificationChannel，构建Notification。
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID_LOCATION).build();
            // Promotes the service to the foreground with a notification that sets only the
            // channel: no title, text or icon.
            startForeground(SERVICE_ID, notification);//开启前台模式
        }

        // START_STICKY asks the system to recreate the service after it is killed and call this
        // method again with a null intent. The intent is never read here, so that case needs no
        // handling.
        return START_STICKY;
    }

    /**
     * Undoes onCreate: removes every observer added there, unregisters from EventBus, cancels and
     * nulls the timer, and finally drops the handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("dev-----------NewMtraderService onDestroy");
        MarketDataFeedFactory.getInstances().deleteObserver(this);
        StockMarketDataFeedFactory.getInstances().deleteObserver(this);

        traderDataFeed.deleteObserver(this);
        stockTraderDataFeed.deleteObserver(this);
        chinaFuturesTradeDataFeed.deleteObserver(this);

        chartsDateFeed.deleteObserver(this);
        stockChartsDateFeed.deleteObserver(this);


        EventBus.getDefault().unregister(this);
        // Cancelling stops future NetworkMonitorTask runs, but any message already queued on
        // networkMonitorHandler is still delivered.
        if (networkMonitorTimer != null) {
            networkMonitorTimer.cancel();
            networkMonitorTimer = null;
        }
        // With the handler dropped, the null-guarded branches of update and the old-close worker
        // thread stop posting after destruction.
        handler = null;

    }

    /**
     * Each observed feed calls this on whatever thread it uses for notifyObservers, so UI work is
     * handed to a Handler. The payload's runtime type picks the branch: MarketInfo ticks, String
     * old-close data, Integer connection codes or TraderTag trade events. Any other type is
     * ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        //行情数据处理
        if (data instanceof MarketInfo) {
            MarketInfo marketInfo = (MarketInfo) data;
            // Stores the latest tick under the exchange code and contract code joined without a
            // separator, overwriting the earlier entry, before the main thread checks price
            // alerts.
            Global.contractMarketMap.put(marketInfo.exchangeCode + marketInfo.code, marketInfo);

            // Message 0 carries the tick so ServiceHandler can run notifyRemind on the main
            // thread.
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = marketInfo;
            handler.sendMessage(msg);
        } else if (data instanceof String) {
            //老结算价
            final String oldCloseString = (String) data;
            // Only strings containing "GETPRICE" are treated as old-close data; any other string
            // payload is dropped.
            if (!oldCloseString.contains("GETPRICE"))
                return;

            // Parses the old-close string on a new worker thread so the observer callback is not
            // blocked. When parsing ends, message 4 makes the main thread request market data with
            // Global.MARKETTIMEINTERVAL.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    oldClosePrice.UpdateOldPrice(oldCloseString);
                    // Checked again on the worker thread because the service may have been
                    // destroyed while parsing ran.
                    if (handler != null) {
                        handler.sendEmptyMessage(4);
                    }
                }
            }).start();
        } else if (data instanceof Integer) {
            // The whole Integer branch, including its EventBus posts, is skipped when handler is
            // null. Codes 0, 1 and 2 queue toasts. Codes 3, 4 and 5 map to handler codes 102, 101
            // and 103, which ServiceHandler ignores, so only their events take effect. Codes 10 to
            // 15 only post events, and any other value does nothing.
            if (handler != null) {
                if ((Integer) data == 1) {
                    handler.sendEmptyMessage(1);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(2));
                } else if ((Integer) data == 0) {
                    handler.sendEmptyMessage(2);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(1));
                } else if ((Integer) data == 2) {
                    handler.sendEmptyMessage(5);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(2));
                } else if ((Integer) data == 4) {
                    handler.sendEmptyMessage(101);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(6));
                } else if ((Integer) data == 3) {
                    handler.sendEmptyMessage(102);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(5));
                } else if ((Integer) data == 5) {
                    handler.sendEmptyMessage(103);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(6));
                } else if ((Integer) data == 10) {
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(3));
                } else if ((Integer) data == 11) {
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(4));
                } else if ((Integer) data == 12) {
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(4));
                } else if ((Integer) data == 13) {
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(7));
                } else if ((Integer) data == 14) {
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(8));
                } else if ((Integer) data == 15) {
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(8));
                }

            }

        } else if (data instanceof TraderTag) {
            // Guards the long TraderTag dispatch. Any exception is printed and the rest of that
            // payload's handling is skipped.
            try {
                TraderTag traderTag = (TraderTag) data;
                // instanceof is false for null, so a null payload never reaches this branch.
                if (traderTag == null) return;
                // Connection-state types are handled here. In the first two groups they map to
                // handler codes one lower (225 to 224, 325 to 324). In the third group, 525 to 527
                // map to 424 to 426, which ServiceHandler has no cases for, so only the EventBus
                // post has an effect there. Types ending in 27 post no event.
                if (traderTag.mType == 225) {
                    if (handler != null)
                        handler.sendEmptyMessage(224);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(9));
                } else if (traderTag.mType == 226) {
                    if (handler != null)
                        handler.sendEmptyMessage(225);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(10));
                } else if (traderTag.mType == 227) {
                    if (handler != null)
                        handler.sendEmptyMessage(226);
                } else if (traderTag.mType == 325) {
                    if (handler != null)
                        handler.sendEmptyMessage(324);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(13));
                } else if (traderTag.mType == 326) {
                    if (handler != null)
                        handler.sendEmptyMessage(325);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(14));
                } else if (traderTag.mType == 327) {
                    if (handler != null)
                        handler.sendEmptyMessage(326);
                } else if (traderTag.mType == 525) {
                    if (handler != null)
                        handler.sendEmptyMessage(424);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(11));
                } else if (traderTag.mType == 526) {
                    if (handler != null)
                        handler.sendEmptyMessage(425);
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(12));
                } else if (traderTag.mType == 527) {
                    if (handler != null)
                        handler.sendEmptyMessage(426);
                } else if (traderTag.mType == 201 || traderTag.mType == 301 || traderTag.mType == 501) {
                    // Login results from the three trade feeds. The message takes the first
                    // non-empty error text in the fixed order stock, trader, China futures,
                    // whatever type arrived, and arg1 keeps the type so case 20 can add permission
                    // reminders. Example: 501 with only CF_TRADER_TYPE_ERROR_MSG set sends that
                    // text; with no text set, obj stays null and the generic success toast
                    // appears.
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 20;
                        msg.arg1 = traderTag.mType;
                        if (!CommonUtils.isEmpty(traderTag.STOCK_TRADER_TYPE_ERROR_MSG)) {
                            msg.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                        } else if (!CommonUtils.isEmpty(traderTag.TRADER_TYPE_ERROR_MSG)) {
                            msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                        } else if (!CommonUtils.isEmpty(traderTag.CF_TRADER_TYPE_ERROR_MSG)) {
                            msg.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                        }
                        handler.sendMessage(msg);
                    }
                    // This EventBus post does not depend on handler, so it still goes out after
                    // onDestroy has nulled it.
                    if (traderTag.mType == 201) {
                        EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(9));
                    } else if (traderTag.mType == 301) {
                        EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(13));
                    } else {
                        EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(11));
                    }
                } else if (traderTag.mType == 204 || traderTag.mType == 304 || traderTag.mType == 504) {
                    // Message 3 does nothing in ServiceHandler, so these types have no visible
                    // effect.
                    if (handler != null)
                        handler.sendEmptyMessage(3);
                } else if (traderTag.mType == 203 || traderTag.mType == 303) {
                    // In these grouped branches the hundreds digit picks the error field: 2xx
                    // reads TRADER_TYPE_ERROR_MSG, 3xx reads STOCK_TRADER_TYPE_ERROR_MSG and 5xx
                    // reads CF_TRADER_TYPE_ERROR_MSG. Here only 203 and 303 are handled; 503 goes
                    // to message 23 further down.
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 6;
                        if (traderTag.mType == 203) {
                            msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                        } else {
                            msg.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                        }
                        handler.sendMessage(msg);
                    }
                } else if (traderTag.mType == 208 || traderTag.mType == 308 || traderTag.mType == 508) {
                    // Types ending in 08 become message 7, which plays the cancel sound and shows
                    // the text, or a default success toast when the text is empty.
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 7;
                        if (traderTag.mType == 208) {
                            msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                        } else if (traderTag.mType == 308) {
                            msg.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                        } else {
                            msg.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                        }
                        handler.sendMessage(msg);
                    }
                } else if (traderTag.mType == 209 || traderTag.mType == 309 || traderTag.mType == 509) {
                    // Types ending in 09 become message 8, which plays no sound and shows the
                    // text, or the modify-success toast when the text is empty.
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 8;
                        if (traderTag.mType == 209) {
                            msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                        } else if (traderTag.mType == 309) {
                            msg.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                        } else {
                            msg.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                        }
                        handler.sendMessage(msg);
                    }
                } else if (traderTag.mType == 200 || traderTag.mType == 300 || traderTag.mType == 500) {
                    // Types ending in 00 become message 9, which shows the text only when it is
                    // non-empty.
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 9;
                        if (traderTag.mType == 200) {
                            msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                        } else if (traderTag.mType == 300) {
                            msg.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                        } else {
                            msg.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                        }
                        handler.sendMessage(msg);
                    }
                } else if (traderTag.mType == 206 || traderTag.mType == 306 || traderTag.mType == 506) {
                    // Types ending in 06 become message 10, which only plays the deal sound; the
                    // attached text is never displayed.
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 10;
                        if (traderTag.mType == 206) {
                            msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                        } else if (traderTag.mType == 306) {
                            msg.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                        } else {
                            msg.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                        }
                        handler.sendMessage(msg);
                    }
                } else if (traderTag.mType == 220) {
                    // Types 220 and 219 exist only for the trade feed and carry
                    // TRADER_TYPE_ERROR_MSG. Both matching handler cases clear
                    // Global.gYingSunHasSet before showing text.
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 11;
                        msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                        handler.sendMessage(msg);
                    }
                } else if (traderTag.mType == 219) {
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 12;
                        msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                        handler.sendMessage(msg);
                    }
                    //条件单设置成功推送
                } else if (traderTag.mType == 338) {
                    // The Message is built before the handler check. Case 21 then shows the text
                    // as is, with no empty check.
                    Message msg = new Message();
                    msg.what = 21;
                    msg.obj = traderTag.CONDITION_ORDER_SET_MSG;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                    //条件单撤单成功推送
                } else if (traderTag.mType == 339) {
                    Message msg = new Message();
                    msg.what = 22;
                    msg.obj = traderTag.CONDITION_ORDER_DEL_MSG;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else if (traderTag.mType == 503) {
                    // Case 23 plays the entrust sound and shows the toast only when the text is
                    // non-empty.
                    Message msg = new Message();
                    msg.what = 23;
                    msg.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else if (traderTag.mType == 532) {
                    Message msg = new Message();
                    msg.what = 24;
                    msg.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else if (traderTag.mType == 221) {
                    // The status info is forwarded only when present; case 13 turns it into a
                    // system notification through notifyYingsunStatus.
                    if (handler != null && traderTag.TRADER_TYPE_YINGSUN_STATUS != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 13;
                        msg.obj = traderTag.TRADER_TYPE_YINGSUN_STATUS;
                        handler.sendMessage(msg);
                    }
                } else if (traderTag.mType == 222 || traderTag.mType == 322 || traderTag.mType == 522) {
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 14;
                        if (traderTag.mType == 222) {
                            msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                        } else if (traderTag.mType == 322) {
                            msg.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                        } else {
                            msg.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                        }
                        handler.sendMessage(msg);
                    }
                } else if (traderTag.mType == 223 || traderTag.mType == 323 || traderTag.mType == 523) {
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 15;
                        msg.arg1 = traderTag.mType;
                        // Calls handleMessage directly instead of sending, so case 15 or 16 runs
                        // at once on the feed's thread. The helper methods then post their toast
                        // through handler to reach the main thread. 523 and 524 match no branch in
                        // those cases and have no effect.
                        handler.handleMessage(msg);
                    }
                } else if (traderTag.mType == 224 || traderTag.mType == 324 || traderTag.mType == 524) {
                    if (handler != null){
                        Message msg = new Message();
                        msg.what = 16;
                        msg.arg1 = traderTag.mType;
                        handler.handleMessage(msg);
                    }
                } else if (traderTag.mType == 334) {
                    // Messages 17 and 18 set Global.isHKEXMarket to true or false and show the
                    // matching toast.
                    if (handler != null) {
                        handler.sendEmptyMessage(17);
                    }
                } else if (traderTag.mType == 335) {
                    if (handler != null) {
                        handler.sendEmptyMessage(18);
                    }
                } else if (traderTag.mType == 302 || traderTag.mType == 202 || traderTag.mType == 502) {
                    // Uses the same first-non-empty text rule as the login branch. When no text is
                    // set, case 19 shows a generic login-error string instead.
                    Message msg = new Message();
                    msg.what = 19;
                    if (!CommonUtils.isEmpty(traderTag.STOCK_TRADER_TYPE_ERROR_MSG)) {
                        msg.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                    } else if (!CommonUtils.isEmpty(traderTag.TRADER_TYPE_ERROR_MSG)) {
                        msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                    } else if (!CommonUtils.isEmpty(traderTag.CF_TRADER_TYPE_ERROR_MSG)) {
                        msg.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                    }
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the numbered messages from update on the main thread. It is a separate Handler from
     * networkMonitorHandler, so the same numbers there mean different things. Codes 3, 14 and 101
     * to 103 are accepted and ignored.
     */
    class ServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    //行情数据处理
                    MarketInfo marketInfo = (MarketInfo) msg.obj;
                    // notifyRemind compares prices only for contracts that have an entry in
                    // Global.remindMap.
                    notifyRemind(marketInfo);
                    break;
                case 1:
                    // Connection toasts are suppressed while the app is in the background.
                    if (!CommonUtils.isApplicationToBackground()) {
                        ToastUtil.showShort(getString(R.string.service_marketbreak));
                    }
                    break;
                case 2:
                    if (!CommonUtils.isApplicationToBackground()) {
                        ToastUtil.showShort(getString(R.string.service_marketconnect));
                    }
                    // After a reconnect, old-close prices are requested again only when
                    // Global.gIsNeedReloadOldClose asks for it.
                    if (Global.gIsNeedReloadOldClose) {
                        LogUtils.e("", "dev----------请求前结算");
                        MarketDataFeedFactory.getInstances().doreqMarketOldClose();
                    }
                    break;
                case 3:
                case 14:
                    break;
                case 4:
                    //加载行情
                    MarketDataFeedFactory.getInstances().doreqMarket(Global.MARKETTIMEINTERVAL);
                    break;
                case 5:
                    if (!CommonUtils.isApplicationToBackground()) {
                        ToastUtil.showLong(getString(R.string.service_market_reconnect_failed));
                    }
                    break;
                case 6:
                    try {
                        // The entrust sound plays before the text is examined, so it sounds on
                        // both success and failure.
                        RemindPlay.play(getApplicationContext(), Global.EntrustSound, Global.EntrustVibrator);
                        if (CommonUtils.isEmpty((String) msg.obj)) {
                            ToastUtil.showShort(getString(R.string.service_order_success));
                        } else {
                            String str = (String) msg.obj;
                            // Text containing this fixed phrase opens a TraderAlertDialog2 on the
                            // current base activity instead of a toast; any other non-empty text
                            // is shown as a long toast.
                            if (str.contains("请联系客服开通")) {
                                traderAlertDialog = new TraderAlertDialog2(BaseActivity.getBaseActivity());
                                traderAlertDialog.show();
                            } else {
                                ToastUtil.showLong(str);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        // Same pattern as message 6: the cancel sound plays first, then either the
                        // default cancel-success text or the attached text is shown.
                        RemindPlay.play(getApplicationContext(), Global.CancleSound, Global.CancleVibrator);
                        if (CommonUtils.isEmpty((String) msg.obj)) {
                            ToastUtil.showShort(getString(R.string.service_cancelorder_success));
                        } else {
                            ToastUtil.showLong((String) msg.obj);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 8:
                    try {
                        if (CommonUtils.isEmpty((String) msg.obj)) {
                            ToastUtil.showShort(getString(R.string.service_modityorder_success));
                        } else {
                            ToastUtil.showLong((String) msg.obj);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 9:
                    try {
                        if (!CommonUtils.isEmpty((String) msg.obj)) {
                            ToastUtil.showShort((String) msg.obj);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 10:
                    try {
                        RemindPlay.play(getApplicationContext(), Global.DealSound, Global.DealVibrator);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 11:
                    // Cleared before the toast, so the flag resets even if showing the text
                    // throws.
                    Global.gYingSunHasSet = false;
                    try {
                        if (CommonUtils.isEmpty((String) msg.obj)) {
                            ToastUtil.showShort(getString(R.string.service_cancel_zhiyinsun_success));
                        } else {
                            ToastUtil.showLong((String) msg.obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 12:
                    Global.gYingSunHasSet = false;
                    try {
                        if (CommonUtils.isEmpty((String) msg.obj)) {
                            // A Global.gWhereSetYingSun of 0 selects the set-success text; any
                            // other value selects the modify-success text.
                            if (Global.gWhereSetYingSun == 0) {
                                ToastUtil.showShort(getString(R.string.service_set_zhiyinsun_success));
                            } else {
                                ToastUtil.showShort(getString(R.string.service_modity_zhiyinsun_success));
                            }
                        } else {
                            ToastUtil.showLong((String) msg.obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 13:
                    try {
                        YingSunSetStatusInfo yingSunSetStatusInfo = (YingSunSetStatusInfo) msg.obj;
                        // The title is the fixed label and the body is contract name, label and
                        // status text joined together. yingsunNo becomes the notification id, so a
                        // later status for the same order replaces the earlier notification.
                        notifyYingsunStatus(yingSunSetStatusInfo.status, getString(R.string.service_zhiyinsun), yingSunSetStatusInfo.contractName + getString(R.string.service_zhiyinsun) + yingSunSetStatusInfo.statusCHS, yingSunSetStatusInfo.yingsunNo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 15:
                    // Only the futures and stock types are mapped; 523 arrives here too but shows
                    // nothing.
                    if (msg.arg1 == 223) {
                        showLoginLastIpDialog(MarketTpye.GeneralType.FUTURE);
                    } else if (msg.arg1 == 323) {
                        showLoginLastIpDialog(MarketTpye.GeneralType.STOCK);
                    }
                    break;
                case 16:
                    if (msg.arg1 == 224) {
                        showLoginSameIpDialog(MarketTpye.GeneralType.FUTURE);
                    } else if (msg.arg1 == 324) {
                        showLoginSameIpDialog(MarketTpye.GeneralType.STOCK);
                    }
                    break;
                case 17:
                    // Global.isHKEXMarket follows the result of the most recent deduction.
                    Global.isHKEXMarket = true;
                    ToastUtil.showShort(getString(R.string.koufei_success));
                    break;
                case 18:
                    ToastUtil.showShort(getString(R.string.koufei_failed));
                    Global.isHKEXMarket = false;
                    break;
                case 19: {
                    String errorMsg = (String) msg.obj;
                    // Falls back to a generic login-error string when no text was attached.
                    ToastUtil.showShort(CommonUtils.isEmpty(errorMsg)
                            ? getString(R.string.tab2fragment_toast_logining_error) : errorMsg);
                    break;
                }
                case 20:
                    // A null obj means none of the three error fields had text, which is shown as
                    // a successful login.
                    if (msg.obj == null) {
                        ToastUtil.showShort(getString(R.string.tradelogin_success));
                    } else {
                        ToastUtil.showShort((String) msg.obj);
                    }
                    try {
                        // After the login toast, permission reminders are added for futures logins
                        // (201) or stock logins (301). China futures logins (501) get none.
                        if (msg.arg1 == 201) {
                            if (Global.isNeedNotifyHKEXMarket) {
                                ToastUtil.showShort(getString(R.string.service_permission_check1));
                            }
                            if (Global.isNeedNotifyEurexMarket) {
                                ToastUtil.showShort(getString(R.string.service_permission_check4));
                            }
                        } else if (msg.arg1 == 301) {
                            if (Global.isNeedNotifyStockHKEXMarket) {
                                ToastUtil.showShort(getString(R.string.service_permission_check2));
                            }
                            if (Global.isNeedNotifyStockSGXQMarket) {
                                ToastUtil.showShort(getString(R.string.service_permission_check3));
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 21:
                    // Condition-order set and cancel confirmations are shown exactly as the feed
                    // sent them.
                    ToastUtil.showShort((String) msg.obj);
                    break;
                case 22:
                    ToastUtil.showShort((String) msg.obj);
                    break;
                case 23:
                    try {
                        if (!CommonUtils.isEmpty((String) msg.obj)) {
                            RemindPlay.play(getApplicationContext(), Global.EntrustSound, Global.EntrustVibrator);
                            ToastUtil.showShort((String) msg.obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 24:
                    ToastUtil.showShort((String) msg.obj);
                    break;
                // These come from Integer codes 4, 3 and 5 and are accepted without any visible
                // effect.
                case 101:
                case 102:
                case 103:
                    break;
                case 224:
                    // Trade-connection states for global futures, reached from TraderTag types 225
                    // to 227.
                    if (!CommonUtils.isApplicationToBackground()) {
                        ToastUtil.showLong(getString(R.string.service_globalfutures_tradeip_success));
                    }
                    break;
                case 225:
                    if (!CommonUtils.isApplicationToBackground()) {
                        ToastUtil.showLong(getString(R.string.service_globalfutures_tradeip_break));
                    }
                    break;
                case 226:
                    if (!CommonUtils.isApplicationToBackground()) {
                        ToastUtil.showLong(getString(R.string.service_globalfutures_tradeip_reconnect_fail));
                    }
                    break;
                case 324:
                    // Trade-connection states for stocks, reached from TraderTag types 325 to 327.
                    if (!CommonUtils.isApplicationToBackground()) {
                        ToastUtil.showLong(getString(R.string.service_globalstock_tradeip_success));
                    }
                    break;
                case 325:
                    if (!CommonUtils.isApplicationToBackground()) {
                        ToastUtil.showLong(getString(R.string.service_globalstock_tradeip_break));
                    }
                    break;
                case 326:
                    if (!CommonUtils.isApplicationToBackground()) {
                        ToastUtil.showLong(getString(R.string.service_globalstock_tradeip_reconnect_fail));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds "last login" text from Global.LastLoginInfo for futures or Global.stockLastLoginInfo
     * for stocks. It runs on the feed's thread via a direct handleMessage call, and posting to
     * handler moves the toast onto the main thread. Empty info shows nothing.
     */
    private void showLoginLastIpDialog(MarketTpye.GeneralType generalType) {

        // Declared final so the anonymous Runnable can capture it.
        final StringBuffer dialogMsgText = new StringBuffer();
        switch (generalType) {
            case FUTURE:
                if (!CommonUtils.isEmpty(Global.LastLoginInfo)) {
                    dialogMsgText.append(getString(R.string.service_last_login_ip) + Global.LastLoginInfo);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLong(dialogMsgText.toString());
                        }
                    });
                }
                break;
            case STOCK:
                if (!CommonUtils.isEmpty(Global.stockLastLoginInfo)) {
                    dialogMsgText.append(getString(R.string.service_last_login_ip) + Global.stockLastLoginInfo);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLong(dialogMsgText.toString());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lists each entry of the futures or stock same-IP list under a header, one IpPort per line,
     * and posts the text through handler to the main thread. Example: entries "a:1" and "b:2" give
     * the header, then "\na:1\nb:2". An empty list shows nothing.
     */
    private void showLoginSameIpDialog(MarketTpye.GeneralType generalType) {
        final StringBuffer dialogMsgText = new StringBuffer();
        switch (generalType) {
            case FUTURE:
                if (Global.LoginSameIpList.size() > 0) {
                    dialogMsgText.append(getString(R.string.service_together_login_ip));
                    for (int i = 0; i < Global.LoginSameIpList.size(); i++) {
                        dialogMsgText.append("\n" + Global.LoginSameIpList.get(i).IpPort);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLong(dialogMsgText.toString());
                        }
                    });

                }
                break;
            case STOCK:
                if (Global.stockLoginSameIpList.size() > 0) {
                    dialogMsgText.append(getString(R.string.service_together_login_ip));
                    for (int i = 0; i < Global.stockLoginSameIpList.size(); i++) {
                        dialogMsgText.append("\n" + Global.stockLoginSameIpList.get(i).IpPort);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLong(dialogMsgText.toString());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plays a sound chosen by status, then posts a notification. Status "2", "8" and "9" play the
     * entrust sound, "3" the cancel sound and "5" the deal sound. "4" returns before anything
     * happens, and any other status posts silently. The empty catch swallows every failure.
     */
    private void notifyYingsunStatus(String status, String tagTitle, String contentText, String id) {
        try {
            if ("2".equals(status) || "8".equals(status)) {
                RemindPlay.play(getApplicationContext(), Global.EntrustSound, Global.EntrustVibrator);
            }
            if ("3".equals(status)) {
                RemindPlay.play(getApplicationContext(), Global.CancleSound, Global.CancleVibrator);
            }
            if ("4".equals(status)) {
                //不提醒
                return;
            }
            if ("5".equals(status)) {
                RemindPlay.play(getApplicationContext(), Global.DealSound, Global.DealVibrator);
            }
            if ("9".equals(status)) {
                RemindPlay.play(getApplicationContext(), Global.EntrustSound, Global.EntrustVibrator);
            }

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID_LOCATION)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(tagTitle)
                            .setContentText(contentText);
            mBuilder.setAutoCancel(true);
            Intent resultIntent = new Intent(Intent.ACTION_MAIN);
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Opens the app's start screen, as the price-alert notification does.
            resultIntent.setClass(this, WelcomeActivity.class);

            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            // Every status notification shares request code 0, whereas showNotification gives each
            // alert its own request code.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    this.getApplicationContext(), 0, resultIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(resultPendingIntent);
            // The id must parse as an int. For example, "1024" posts id 1024 and a later status
            // with the same id replaces it; a non-numeric id throws and the notification is
            // silently skipped.
            manager.notify(Integer.parseInt(id), mBuilder.build());
        } catch (Exception e) {
        }
    }

    /**
     * Runs for every tick as a cheap filter: only contracts with a pending alert in
     * Global.remindMap reach compareRemindPrice.
     */
    private void notifyRemind(MarketInfo marketInfo) {

        if (Global.remindMap.containsKey(marketInfo.getExchangeCode()
                + marketInfo.getCode())) {
            compareRemindPrice(marketInfo);
        }
    }

    /**
     * Incremented by each showNotification call and used as both the notification id and the
     * PendingIntent request code, so price alerts do not replace each other. It restarts from 0 in
     * each new service instance.
     */
    private int notificationId = 0;

    /**
     * Checks one tick against a pending price alert. An empty currPrice is skipped, and an alert
     * with a trigger time has already fired and is ignored. The low and high bounds are checked
     * independently, and an empty bound is skipped. Example: low "95" and high "110" with a tick
     * of "94.5" fires the low alert; a tick of "100" fires nothing.
     */
    public void compareRemindPrice(MarketInfo marketInfo) {

        if (marketInfo.currPrice.equals("")) {
            return;
        }
        double currPrice = Double.parseDouble(marketInfo.currPrice);

        RemindContractBean remindContractBean = Global.remindMap
                .get(marketInfo.getExchangeCode() + marketInfo.code);

        if (remindContractBean == null) {
            return;
        }
        if (!CommonUtils.isEmpty(remindContractBean.getTriggerTime())) {
            return;
        }

        // Both conditions can hold in one call when the low bound is at or above the high bound.
        // updateRemind then runs twice for the same tick, because the trigger-time check happened
        // earlier.
        if (remindContractBean.getLowPrice() != null
                && !"".equals(remindContractBean.getLowPrice())
                && currPrice <= DataCastUtil.stringToDouble(remindContractBean
                .getLowPrice())) {
            // Appending "" formats the parsed double, so a tick of "94.50" appears as "94.5" in
            // the alert text and in the stored trigger price.
            updateRemind(currPrice + "", remindContractBean.getLowPrice(),
                    remindContractBean, getString(R.string.service_xia));
        }
        if (remindContractBean.getHighPrice() != null
                && !"".equals(remindContractBean.getHighPrice())
                && currPrice >= DataCastUtil.stringToDouble(remindContractBean
                .getHighPrice())) {
            updateRemind(currPrice + "", remindContractBean.getHighPrice(),
                    remindContractBean, getString(R.string.service_shang));
        }

    }

    /**
     * Fires an alert once. It shows the notification, removes the contract from Global.remindMap
     * and Global.reqMarketRemindList so later ticks skip it, then stamps the trigger price and
     * time and saves them through RemindUtils.update. compareRemindPrice later checks that trigger
     * time to ignore the alert.
     */
    public void updateRemind(String currPrice, String remindPrice,
                             RemindContractBean remindContractBean, String direction) {
        showNotification(
                remindContractBean.getContractName(),
                String.format(
                        getString(R.string.service_remind_alert),
                        currPrice, direction, remindPrice));
        // The two collections use different key formats: remindMap joins exchange and contract
        // without a separator, while reqMarketRemindList joins them with a comma.
        Global.remindMap.remove(remindContractBean.getExchangeNo()
                + remindContractBean.getContractNo());
        Global.reqMarketRemindList.remove(remindContractBean.getExchangeNo()
                + "," + remindContractBean.getContractNo());

        // 更新提醒信息
        remindContractBean.setTriggerPrice(currPrice);
        remindContractBean.setTriggerTime(DateUtils.getCurrentDate());
        // 更新数据库
        RemindUtils.update(remindContractBean);
    }

    /**
     * Plays the alert sound and vibration, and shows a long toast only while the app is in the
     * foreground. It always posts a notification that opens WelcomeActivity when tapped. Any
     * exception is swallowed, so a failure silently skips the remaining steps.
     */
    private void showNotification(String title, String contentText) {
        try {
            RemindPlay.play(getApplicationContext(), Global.isYujingSound, Global.isYujingVibrator);
            if (!CommonUtils.isApplicationToBackground()) {
                ToastUtil.showLong(title + getString(R.string.service_price_change) + "\n\n" + contentText);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID_LOCATION)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(title + getString(R.string.service_price_change))
                            .setContentText(contentText);
            mBuilder.setAutoCancel(true);
            // Incremented before use, so the first alert gets id 1.
            notificationId++;
            Intent resultIntent = new Intent(Intent.ACTION_MAIN);
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resultIntent.setClass(this, WelcomeActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // A distinct request code per alert keeps the FLAG_ONE_SHOT PendingIntents separate,
            // instead of the system treating them as one matching intent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    this.getApplicationContext(), notificationId, resultIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(resultPendingIntent);
            manager.notify(notificationId, mBuilder.build());
        } catch (Exception e) {
        }
    }

    /****
     * Eventbus 订阅前后台切换
     ****/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateForeBackSwitch(FrontBackSwitchEvent event) {
        // Only logs the switch; service behaviour does not change here.
        if (event.isFront()) {
            LogUtils.e("service接收到切换到前台");
        } else {
            LogUtils.e("service接收到切换到后台");
        }
    }

    /**
     * Does nothing while the app is in the background, so the tick counter pauses then. Loss and
     * return of connectivity are reported once per transition through Global.gIsNetDisconnect.
     * While offline, the ping logic is skipped.
     */
    class NetworkMonitorTask extends TimerTask {
        @Override
        public void run() {
            if (CommonUtils.isApplicationToBackground()) {
                return;
            }
            if (!ConnectionUtils
                    .isNetworkAvailable(getApplicationContext())) {
                // The flag makes the disconnect toast fire once per outage instead of every
                // second.
                if (!Global.gIsNetDisconnect) {
                    Global.gIsNetDisconnect = true;
                    Message msg = new Message();
                    msg.what = 22;
                    networkMonitorHandler.sendMessage(msg);
                }
                return;
            } else {
                if (Global.gIsNetDisconnect) {
                    Global.gIsNetDisconnect = false;
                    Message msg = new Message();
                    msg.what = 21;
                    networkMonitorHandler.sendMessage(msg);
                }
            }
            // Every 30 ticks both counters reset, which starts a new cycle.
            if (cycletimes >= ONE_CYCLE_TIMES) {
                cycletimes = 0;
                failtimes = 0;
            }
            long pingTime = 0;
            // pingTime stays 0 on ticks 10 to 29, so those ticks never add failures.
            if (cycletimes < ONE_CYCLE_PING_TIMES) {
                pingTime = PingNetUtil.pingSuccessTime("www.baidu.com");
            }
            // Any ping of 3000 ms or more counts as slow.
            if (pingTime >= 3000) {
                failtimes++;
            }
            // && binds tighter than ||, so this reads: failtimes >= 4, or a single ping of at
            // least 10000 ms that is not 55554. Example: pings of 3500, 3200, 100, 4000 and 3100
            // on ticks 0 to 4 reach four failures at tick 4, and the bad-network state is flagged
            // once.
            if (failtimes >= 4 || pingTime >= 10000 && pingTime != 55554) {
                if (!Global.gIsNetBad) {
                    Global.gIsNetBad = true;
                    Message msg = new Message();
                    msg.what = 20;
                    networkMonitorHandler.sendMessage(msg);
                }
            } else {
                // Recovery is declared only on ticks 10 to 29 and only with fewer than four slow
                // pings in the cycle. A state set by four slow pings therefore lasts until the
                // next cycle, while one set by a single very long ping can clear at tick 10.
                if (cycletimes >= ONE_CYCLE_PING_TIMES) {
                    if (Global.gIsNetBad) {
                        Global.gIsNetBad = false;
                        Message msg = new Message();
                        msg.what = 21;
                        networkMonitorHandler.sendMessage(msg);
                    }
                }
            }
            // The counter advances only when the network is available and the app is in the
            // foreground.
            cycletimes++;
        }
    }

    /**
     * Created during field initialisation when the service is constructed on the main thread, so
     * its messages run there. Its codes 20, 21 and 22 are separate from ServiceHandler's codes
     * with the same numbers.
     */
    @SuppressLint("HandlerLeak")
    Handler networkMonitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                case 21:
                    // Sent both when the network comes back and when a bad-network state clears.
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(21));//网络提示
                    break;
                case 20:
                    if (!CommonUtils.isApplicationToBackground()) {
                        ToastUtil.showLong(getString(R.string.network_bad));
                    }
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(20));//网络提示
                    break;
                case 22:
                    if (!CommonUtils.isApplicationToBackground()) {
                        ToastUtil.showLong(getString(R.string.network_fail));
                    }
                    EventBus.getDefault().post(new EventBusUtil.NetworkMonitorEvent(22));//网络提示
                    break;
                default:
                    break;
            }
        }
    };
}
