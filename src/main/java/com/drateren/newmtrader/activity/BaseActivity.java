/*
 * Supplies the shared lifecycle for the app's screens. onCreate sets the window mode by
 * orientation, inflates and binds the subclass layout, styles the status bar, and joins the
 * AppManager stack, EventBus and the news feed observers; onDestroy undoes those registrations.
 * Server notifications arrive through update(): confirm-type ones queue in knowList and are shown
 * one at a time, each dismissal calling putKnow for the next, while other notifications are
 * batched for three seconds and shown in one popup. It also pops the screen stack when a trading
 * feed disconnects, shows condition-order trigger notices, holds a screen wake lock while resumed,
 * caps font scale and applies the chosen app language.
 */
package com.drateren.newmtrader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.language.LanguagesManager;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.drateren.beans.ErrorCode;
import com.drateren.beans.NetInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.AppManager;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.dialog.FilledMailDialog;
import com.drateren.newmtrader.customview.popup.CloudOrderTouchedNoticePop;
import com.drateren.newmtrader.customview.popup.KnowPopupWindow;
import com.drateren.newmtrader.customview.popup.NewsPopupWindow;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.event.BaseEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.news.NewsFragment;
import com.drateren.newmtrader.socketserver.news.NewsDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.gsonutils.NullStringToEmptyAdapterFactory;
import com.drateren.newmtrader.utils.market.MarketUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import me.pqpo.librarylog4a.Log4a;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App所有界面的基类
 */

public abstract class BaseActivity extends AppCompatActivity implements Observer {


    /**
     * Set in onCreate and again in onResume, so it points at the most recently created or resumed
     * screen; getBaseActivity and getInstance both return it.
     */
    @SuppressLint("StaticFieldLeak")
    public static BaseActivity baseActivity;
    /**
     * Computed per instance from the runtime class, so each subclass gets its own name.
     */
    protected String TAG = getClass().getSimpleName();
    protected AppManager mAppManager;
    /**
     * True only between onResume and onPause; the delayed notification check reads it so its
     * dialog appears only on a foreground screen.
     */
    protected boolean isOnResume;
    public Gson mGson;
    /**
     * Subclasses may assign this; onDestroy drops all its pending messages and callbacks and then
     * nulls it.
     */
    protected Handler baseHandler;
    private Unbinder unbinder;
    /**
     * Created in onCreate, recreated on demand by addDisposable, and disposed and nulled in
     * onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Time in milliseconds of the last first Back press in exit(); starting at 0 means the first
     * call always takes the toast branch.
     */
    private long time = 0;


    public static BaseActivity getBaseActivity() {
        return baseActivity;
    }



    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        boolean islandscape = false;
        // Orientation is read before content is set because the title and fullscreen flags must be
        // requested first.
        int o = getResources().getConfiguration().orientation;
        if (o == Configuration.ORIENTATION_LANDSCAPE) {
            islandscape = true;
            // Must run before setContentView below; Android rejects window feature requests once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A subclass returning 0 gets no content view and no ButterKnife binding, leaving unbinder
        // null, which onDestroy checks for.
        int layoutId = layoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        mCompositeDisposable = new CompositeDisposable();

        //如果是竖屏才去更新状态栏
        if (islandscape) {
            LogUtils.i("baseActivity...news...MainActivity");
        } else {
            // MainActivity skips fitsSystemWindows, while every other portrait screen is padded
            // for the system bars by ImmersionBar.
            if (this instanceof MainActivity) {
                ImmersionBar.with(this)
                        .navigationBarEnable(false)
                        .barColor(R.color.colorWhite)
                        .statusBarDarkFont(true)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .navigationBarEnable(false)
                        .barColor(R.color.colorWhite)
                        .statusBarDarkFont(true)
                        .init();
            }
        }


        mAppManager = AppManager.getInstance();

        // On an abnormal app state the process is restarted, and the return skips the stack push,
        // the EventBus registration and the rest of setup.
        if (!mAppManager.isNormal()) {
            restartApp(BaseActivity.this);
            return;
        }
        LogUtils.i(getActivityName(), "onCreate");
        mAppManager.pushActivity(this);

        baseActivity = this;

        // 值为 null 的字符串解析为 ""
        mGson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();

        //创建电源管理PowerManager对象
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //SCREEN_BRIGHT_WAKE_LOCK 表明 Wake Lock 需要保持屏幕高亮
        if (pm != null) {
            // The lock is only created here; onResume acquires it and onPause releases it.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        }

        // 注册EventBus
        EventBus.getDefault().register(this);

        // !important: 注册监听
        if (!(this instanceof WelcomeActivity))
            NewsDataFeedFactory.getInstances().addObserver(this);

        // Only MainActivity schedules the notification permission check, so the prompt is not
        // repeated on every screen.
        if (this instanceof MainActivity) {
            //  校验权限
            checkNotificationPermission();
        }

        // These header texts are static fields of the refresh library, so each activity's onCreate
        // rewrites them app-wide with strings from the current language.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = getString(R.string.header_pulldown);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.header_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.header_failed);
        ClassicsHeader.REFRESH_HEADER_LASTTIME = getString(R.string.header_lasttime);

        // The footer texts are static too and are rewritten the same way.
        ClassicsFooter.REFRESH_FOOTER_PULLUP = getString(R.string.footer_pullup);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.footer_loading);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.footer_release);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.footer_failed);
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_allfinish);
    }

    /**
     * 获取子类名字
     */
    public String getActivityName() {
        // Used as the tag for every lifecycle log line in this class.
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onStart() {

        super.onStart();
        LogUtils.i(getActivityName(), "onStart");
    }

    /**
     * Returns the layout resource for the subclass, or 0 when the subclass sets its own content.
     */
    protected abstract int layoutId();



    @Override
    protected void onResume() {

        super.onResume();
        // Reset here so that after returning from another screen the static reference points at
        // the visible one again.
        baseActivity = this;
        LogUtils.i(getActivityName(), "onResume");
        // Global.isScreenBright decides whether the screen is kept bright; when it is off, a lock
        // still held is released.
        if (mWakeLock != null) {
            if (Global.isScreenBright) {
                mWakeLock.acquire();
            } else if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        isOnResume = true;

    }

    @Override
    protected void onPause() {

        super.onPause();
        LogUtils.i(getActivityName(), "onPause");
        //离开页面时释放 WakeLock
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }

        isOnResume = false;
    }

    @Override
    protected void onStop() {

        super.onStop();
        LogUtils.i(getActivityName(), "onStop");
        // ToastUtil is reset when the system reports notifications disabled for the app.
        if (!ToastUtil.areNotificationsEnabled()) {
            ToastUtil.reset();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pairs with pushActivity in onCreate so the AppManager stack only holds live screens.
        mAppManager.popActivity(this);
        LogUtils.i(getActivityName(), "onDestroy");

        // 取消EventBus的注册
        EventBus.getDefault().unregister(this);

        // 应在页面销毁的时候将其observer删除
        if (!(this instanceof WelcomeActivity))
            NewsDataFeedFactory.getInstances().deleteObserver(this);


        // Null when layoutId returned 0, since no binding was made.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Disposing here cancels pending Rx work such as the two-second permission check, so its
        // callback cannot run on a destroyed screen.
        clearDisposable();

        if (baseHandler != null) {
            // A null token removes every pending message and runnable on this handler.
            baseHandler.removeCallbacksAndMessages(null);
            baseHandler = null;
        }


    }



    @Override
    protected void onRestart() {

        super.onRestart();
        LogUtils.i(getActivityName(), "onRestart");
    }

    protected void addDisposable(Disposable disposable) {
        // The container is null after clearDisposable, so it is recreated instead of throwing.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    private void clearDisposable() {
        if (mCompositeDisposable != null) {
            // clear disposes every added subscription; the field is then nulled and addDisposable
            // recreates it.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }



    /**
     * Empty hook for String events posted on EventBus; subclasses override it to handle them on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {

    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // A touch that reaches the activity, because no view consumed it, hides the soft
            // keyboard on finger down.
            case MotionEvent.ACTION_DOWN:
                CommonUtils.hideInputMethod(this);
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * 双击Back键退出App
     */
    public void exit() {
        // Example: time is 0 and Back is pressed at 10000 ms, so 10000 > 2000 stores the time and
        // shows the toast; a press at 11500 ms gives 1500, which opens the quit dialog; a press
        // after 12000 ms shows the toast again.
        if ((System.currentTimeMillis() - time) > 2000) {
            time = System.currentTimeMillis();
            ToastUtil.showLong(R.string.mainactivity_quitapp);
        } else {
            CommonUtils.createAlertDialog(
                    this,
                    getString(R.string.mainactivity_quitapp_confirm),
                    (dialog, which) -> {
                        Log4a.release();
                        finish();
                    },
                    (dialog, which) -> {
                    });
        }
    }

    /**
     * 接收 EventBus 传递过来之后的事件
     * 交易断开连接时提示，并按进入方式退回到对应页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        // "10" from the stock feed and "00" from the futures feed mean the connection dropped; any
        // other sender or value is ignored.
        if (event.getSendName().equals(StockTraderDataFeed.class.getName()) && event.getObject().equals("10")) {
            //A股交易已断开连接
            ToastUtil.showShort(R.string.systemset_stock_out);
            // The stack is popped only when the order contract is a stock or the top screen is the
            // stock order screen.
            if (MarketUtils.isStock(Global.gContractInfoForOrder_stock) || AppManager.getInstance().currentActivity().getClass().getName().equals(StockTradeOrderActivity.class.getName())) {
                popUntillOne();
            }
        } else if (event.getSendName().equals(TraderDataFeed.class.getName()) && event.getObject().equals("00")) {
            ToastUtil.showShort(R.string.systemset_futures_out);
            LogUtils.e("zhangsan", AppManager.getInstance().currentActivity().getClass().getName() + "---" + ZhiYingSunSetActivity.class.getName());
            // For futures, the order screen and the stop-profit/stop-loss setting screen also
            // trigger the pop.
            if (MarketUtils.isGlobalFuture(Global.gContractInfoForOrder) || AppManager.getInstance().currentActivity().getClass().getName().equals(FuturesTradeOrderActivity.class.getName()) || AppManager.getInstance().currentActivity().getClass().getName().equals(ZhiYingSunSetActivity.class.getName())) {
                popUntillOne();
            }
        }
    }

    private void popUntillOne() {
        // Global.OUT_FUTURES records how the trade screen was entered: 1 returns to MainActivity,
        // 2 to ContractDetailActivity2, and any other value leaves the stack as it is.
        if (Global.OUT_FUTURES == 1) {
            //从主页面进去的
            AppManager.getInstance().popAllActivityUntillOne(MainActivity.class);
        } else if (Global.OUT_FUTURES == 2) {
            //从合约详情进去的
            AppManager.getInstance().popAllActivityUntillOne(ContractDetailActivity2.class);
        }
    }

    /**
     * 重启app
     */
    public void restartApp(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // The flags clear the current task so WelcomeActivity starts a fresh one, and the current
        // process is killed right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        //退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Non-confirm notifications collected during one three-second window; cleared once their popup
     * is shown.
     */
    List<NotificationBean> beanList = new LinkedList<>();
    /**
     * Confirm-type notifications awaiting display, without duplicate msgIDs; putKnow walks it with
     * count.
     */
    List<NotificationBean> knowList = new LinkedList<>();
    /**
     * Reused while the top activity stays the same, rebuilt when it changes.
     */
    NewsPopupWindow mNewsPopupWindow;
    /**
     * The activity the popups were last built for, compared with the current top activity to
     * decide whether to rebuild.
     */
    Activity activity;
    /**
     * Non-null while a three-second batch timer runs, so later notifications join the batch
     * instead of starting another timer.
     */
    Thread thread;
    // Every open activity observes the news feed; only the first one a notification reaches handles it.
    static NotificationBean handledNotification;

    /**
     * 接收到服务端推过来的通知的处理
     *
     * @param o   the observable object.
     * @param arg an argument passed to the {@code notifyObservers}
     */
    @Override
    public void update(Observable o, Object arg) {
        // Notifications are dropped while the login or welcome page is on top, and only the first
        // activity they reach handles them.
        if (arg instanceof NotificationBean) {
            // 得到该消息的bean
            if (AppManager.getInstance().currentActivity() instanceof TraderLoginActivity || AppManager.getInstance().currentActivity() instanceof WelcomeActivity
                    || arg == handledNotification) {
                // The check compares references, so only the exact object already handled is
                // skipped; an equal but separate bean is processed again.
                return;
            }
            NotificationBean bean = (NotificationBean) arg;
            // Recorded before any handling so the other open activities, notified next with the
            // same object, return early.
            handledNotification = bean;
            if (bean.getMsgType().equals(NewsFragment.KNOW) || bean.getMsgType().equals(NewsFragment.FILLED_MAIL)) {
                synchronized (this) {
                    boolean isExist = false;
                    for (int i = 0; i < knowList.size(); i++) {
                        // Example: knowList holds IDs 5 and 7; a new bean with ID 7 is not added,
                        // but message 0 is still sent.
                        if (knowList.get(i).getMsgID().equals(bean.getMsgID())) {
                            isExist = true;
                            break;
                        }
                    }
                    //同一消息只加入一次
                    if (!isExist) {
                        knowList.add(bean);
                    }
                    // Message 0 starts a display chain only when none is running; a running chain
                    // reaches new items because putKnow compares count with the current list size.
                    handler.sendEmptyMessage(0);
                }
            } else {
                beanList.add(bean);
                // Example: notifications at 0 s, 1 s and 2 s all land in beanList and produce one
                // summary popup near 3 s.
                if (thread == null) {
                    thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                Looper.prepare();
                                // handler took the Looper of the thread that built this activity,
                                // the main thread, so message 1 is handled on the UI thread, not
                                // here.
                                handler.sendEmptyMessage(1);
                                // quit is called before loop, so loop returns at once and the
                                // thread ends.
                                Looper.myLooper().quit();
                                Looper.loop();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    thread.start();
                }
            }

        }
    }


    /**
     * Index into knowList of the next confirm-type notification to show.
     */
    int count = 0;
    /**
     * True while a confirm display chain runs; blocks message 0 from starting a second chain.
     */
    boolean isKonw = false;

    /**
     * what 0 starts the confirm chain one second later; what 1 shows the batched notifications.
     */
    @SuppressLint("HandlerLeak")
    android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && !isKonw) {
                isKonw = true;
                EventBus.getDefault().post(new NotificationBean());
                postDelayed(() -> putKnow(), 1000);
            } else if (msg.what == 1) {
                // The batch may already be empty, in which case nothing is shown.
                if (beanList.size() == 0) {
                    return;
                }
                LogUtils.i("baseActivity...news.", AppManager.getInstance().currentActivity());
                // A popup is bound to the activity it was built with, so a new one is made when
                // the top activity has changed.
                if (mNewsPopupWindow == null) {
                    activity = AppManager.getInstance().currentActivity();
                    mNewsPopupWindow = new NewsPopupWindow(activity);
                } else {
                    if (AppManager.getInstance().currentActivity() != activity) {
                        mNewsPopupWindow = new NewsPopupWindow(AppManager.getInstance().currentActivity());
                    }
                }
                // One bean gives a detailed view of it; several give a summary, e.g. three beans
                // call setView(true, 3, null).
                if (beanList.size() == 1) {
                    mNewsPopupWindow.setView(false, 0, beanList.get(0));
                } else {
                    mNewsPopupWindow.setView(true, beanList.size(), null);
                }
                EventBus.getDefault().post(new NotificationBean());
                mNewsPopupWindow.showPopupWindow();
                // Emptying the list and nulling thread lets the next notification open a new
                // three-second window.
                beanList.clear();
                thread = null;
            }
        }
    };
    private KnowPopupWindow knowPopupWindow;

    /**
     * 依次显示需要确认的通知，全部显示完后重置状态
     */
    private void putKnow() {
        // Example: knowList holds A and B. The first call shows A and sets count to 1, A's
        // dismissal shows B and sets it to 2, and B's dismissal finds 2 not below 2 and resets.
        if (count < knowList.size()) {
            showKnow(knowList.get(count));
            count++;
        } else {
            // Resetting isKonw lets the next message 0 start a new chain.
            knowList.clear();
            knowPopupWindow = null;
            count = 0;
            isKonw = false;
        }
    }

    private void showKnow(NotificationBean item) {
        // update only queues these two types, so each queued item shows one of the two views.
        if (item.getMsgType().equals(NewsFragment.KNOW)) {
            showKnowNews(item);
        } else if (item.getMsgType().equals(NewsFragment.FILLED_MAIL)) {
            showFilledMailNews(item);
        }
    }

    private void showFilledMailNews(NotificationBean item) {
        // Built on the current top activity; dismissing it advances the chain.
        FilledMailDialog dialog = new FilledMailDialog(AppManager.getInstance().currentActivity(), item);
        dialog.setOnDismissListener(dialog1 -> {
            putKnow();
        });
        dialog.show();
    }

    private void showKnowNews(NotificationBean item) {
        // Rebuilt when the top activity changed since the last confirm popup.
        if (knowPopupWindow == null) {
            activity = AppManager.getInstance().currentActivity();
            knowPopupWindow = new KnowPopupWindow(activity);
        } else {
            if (AppManager.getInstance().currentActivity() != activity) {
                knowPopupWindow = null;
                knowPopupWindow = new KnowPopupWindow(AppManager.getInstance().currentActivity());
            }
        }
        knowPopupWindow.setChecked();
        knowPopupWindow.setNotificationBean(item);
        //确认类型为"2"时显示关闭按钮
        if (item.getConfirmed().equals("2")) {
            knowPopupWindow.getCloseButton().setVisibility(View.VISIBLE);
        } else {
            knowPopupWindow.getCloseButton().setVisibility(View.GONE);
        }
        // Outside touches and Back are disabled just before showing, so the popup closes only
        // through its own controls, which fire Dismiss and advance the chain.
        knowPopupWindow.setDismissWhenTouchOutside(false);
        knowPopupWindow.setOnBeforeShowCallback((anchorView, contentView, isFullScreen) -> {
            knowPopupWindow.setBackPressEnable(false);
            return true;
        });

        knowPopupWindow.setCall(new KnowPopupWindow.Call() {
            @Override
            public void Dismiss() {
                putKnow();
            }
        });
        knowPopupWindow.showPopupWindow();
    }

    private CloudOrderTouchedNoticePop touchedNoticePop;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConditionFilledEvent(EventBusUtil.ConditionFilledEvent event) {
        // Built lazily once per activity and reused for later events.
        if (touchedNoticePop == null) {
            touchedNoticePop = new CloudOrderTouchedNoticePop(this);
        }
        NetInfo netInfo = event.getNetInfo();
        // On success infoT is parsed into an order and shown as code, side, price and quantity; on
        // failure the event's message is shown.
        if (netInfo.errorCode.equals(ErrorCode.SUCCESS)) {
            touchedNoticePop.setTvStart(getString(R.string.conditionorder_remind7) + "  ");
            OrderResponseInfo responseInfo = new OrderResponseInfo();
            responseInfo.MyReadString(netInfo.infoT);
            String s;
            // buySale "1" picks the remind9 side text; any other value picks remind10.
            if (responseInfo.buySale.equals("1")) {
                s = getString(R.string.conditionorder_remind9);
            } else {
                s = getString(R.string.conditionorder_remind10);
            }

            // Price type "2" shows the market-price label in place of orderPrice.
            touchedNoticePop.setTvContent(responseInfo.code + "  " + s + "  "
                    + (responseInfo.priceType.equals("2") ? getString(R.string.orderpage_shijia) : responseInfo.orderPrice)
                    + "  " + responseInfo.orderNumber + getString(R.string.orderpage_zhiyingsun_dialog_show4));
        } else {
            touchedNoticePop.setTvStart(getString(R.string.conditionorder_remind8) + "  ");
            touchedNoticePop.setTvContent(event.getFilledMsg());

        }
        // An already visible notice is updated in place rather than shown again.
        if (touchedNoticePop.isShowing())
            touchedNoticePop.update();
        else
            touchedNoticePop.showPop();

    }

    /**
     * Only used to create the wake lock in onCreate.
     */
    private PowerManager pm;
    /**
     * Null when the power service was unavailable; onResume and onPause check for that.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * 检查 一下通知是否开启 如果没开启那么就跳转设置页面去开启再进行显示
     */
    private void checkNotificationPermission() {
        // Waits two seconds, then checks on the main thread; the dialog appears only if the screen
        // is still resumed, and its confirm button opens this app's system settings page.
        addDisposable(io.reactivex.Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!ToastUtil.areNotificationsEnabled()) {
                        if (isOnResume) CommonUtils.createAlertDialog(BaseActivity.this, getString(R.string.notification_open_check1), getString(R.string.notification_open_check2), getString(R.string.notification_open_check3), (dialog, which) -> {
                            startActivity(new Intent()
                                    .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.fromParts("package", BaseActivity.this.getApplicationContext().getPackageName(), null)));
                        }, (dialog, which) -> {
                        });
                    }
                }));
    }

    @Override
    public Resources getResources() {

        // Every resource lookup, including getString in onCreate, passes through here.
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        float fontSize = configuration.fontScale;
        // Example: a system font scale of 1.3 is lowered to 1.2 and the configuration updated; 1.0
        // is left unchanged.
        if (fontSize > 1.2f) {
            configuration.fontScale = 1.2f;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }


    /**
     * Returns the same static reference as getBaseActivity.
     */
    public static BaseActivity getInstance() {
        return baseActivity;
    }

    protected String getAppLanguage() {
        // Reads the value stored under "app_language_pref_key".
        return SharePrefUtil.get(this, "app_language_pref_key");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is passed to super so resources load in the language set through
        // LanguagesManager.
        Context context = LanguagesManager.attach(newBase);
        super.attachBaseContext(context);
    }
}
