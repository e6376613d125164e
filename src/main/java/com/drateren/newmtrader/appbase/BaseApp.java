/*
 * Sets up process-wide state when the app starts, and reconnects or disconnects the market, news
 * and trading feeds as the app moves between foreground and background. attachBaseContext applies
 * the language wrapper and MultiDex before onCreate runs. onCreate then stores the static context,
 * starts crash reporting, Fresco and logging, records the package version in Global, and registers
 * lifecycle callbacks. Those callbacks count the activities that are started but not yet stopped.
 * A change from zero to one restarts the feeds and posts FrontBackSwitchEvent(true), and a change
 * back to zero stops them, stamps the time and posts FrontBackSwitchEvent(false). Returning after
 * more than four hours away also logs out the futures and stock trading sessions.
 */
package com.drateren.newmtrader.appbase;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hjq.language.LanguagesManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.event.FrontBackSwitchEvent;
import com.drateren.newmtrader.services.NewMtraderService;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.news.NewsDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.Log4aInit;
import com.drateren.newmtrader.utils.LogUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.BetaActivity;
import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.TimeZone;

import org.acra.ACRA;
import org.acra.config.ConfigurationBuilder;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;
import org.greenrobot.eventbus.EventBus;

/**
 * Supplies ACRA's default sender settings: reports go out as JSON by HTTP PUT with basic
 * authentication, unless initSDK overrides the target URI.
 */
@ReportsCrashes(
        formUri = "http://203.0.113.10:5984/acra-newmtrader/_design/acra-storage/_update/report",
        formUriBasicAuthLogin = "acra_user",
        formUriBasicAuthPassword = "ACRA_PASSWORD_PLACEHOLDER",
        httpMethod = HttpSender.Method.PUT,
        reportType = HttpSender.Type.JSON
)
public class BaseApp extends Application {

    /**
     * Number of activities that are started but not yet stopped. Zero means none is visible, which
     * is how the foreground and background switches are detected.
     */
    private int count;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms.
     */
    private static final long FORCE_LOGINOUT_TIME = 4 * 60 * 60 * 1000;//毫秒 强制退出登陆时间

    /**
     * Time the app last went to the background. setBaseMeg sets it at startup, so the first start
     * of an activity never finds more than four hours elapsed.
     */
    private long currentTime = 0;
    /**
     * Static and never reset, so once the user picks the later option the upgrade dialog closes
     * itself for the rest of the process's life.
     */
    private static boolean showDialogNextTime;

    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.base_theme_color, R.color.base_actionbar);
                //指定为经典Header，默认是 贝塞尔雷达Header
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.base_theme_color, R.color.base_actionbar);
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    public static Context getInstance() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Has to be set before initSDK and setBaseMeg, because both use the static context.
        context = this;

        initSDK();
        setBaseMeg();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count is tested before it is incremented. A value of 0 means this is the
                // first visible activity, both at launch and after a stay in the background.
                if (count == 0) {
                    //切换到前台
                    LogUtils.e("applog", ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                    // From API 26 on, a service started while the app is moving to the foreground
                    // has to use startForegroundService, and the platform then expects the service
                    // to call startForeground promptly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(new Intent(activity, NewMtraderService.class));
                    } else {
                        activity.startService(new Intent(activity, NewMtraderService.class));
                    }
                    Global.gIsInBackGround = false;
                    // Sets the JVM default zone back to GMT+8 on every return, the same value
                    // setBaseMeg applies at startup.
                    TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));

                    // Each feed is stopped before it is started, so a feed that is still running
                    // is restarted instead of being started twice.
                    if (Global.gHasConnectMC) {
                        //重新链接行情
                        ChartsDataFeedFactory.getInstances().stop();
                        ChartsDataFeedFactory.getInstances().start();

                        StockChartsDataFeedFactory.getInstances().stop();
                        StockChartsDataFeedFactory.getInstances().start();

                        MarketDataFeedFactory.getInstances().stop();
                        MarketDataFeedFactory.getInstances().start();

                        StockMarketDataFeedFactory.getInstances().stop();
                        StockMarketDataFeedFactory.getInstances().start();

                        NewsDataFeedFactory.getInstances().stop();
                        NewsDataFeedFactory.getInstances().start();
                    }

                    if (Global.isLogin) {
                        // The tip flag for each session is cleared before that session reconnects.
                        Global.isNeedTradeTip = false;
                        //重新链接交易
                        TraderDataFeedFactory.getInstances(context).stop();
                        TraderDataFeedFactory.getInstances(context).start();
                    }

                    if (Global.isStockLogin) {
                        Global.isStockNeedTradeTip = false;
                        //重新链接交易
                        StockTraderDataFeedFactory.getInstances(context).stop();
                        StockTraderDataFeedFactory.getInstances(context).start();
                    }

                    if (Global.isChinaFuturesLogin) {
                        Global.isCFNeedTradeTip = false;
                        //重新链接交易
                        ChinaFuturesTradeDataFeedFactory.getInstances(context).stop();
                        ChinaFuturesTradeDataFeedFactory.getInstances(context).start();
                    }

                    // Example: background at T and foreground at T + 5 h gives 18,000,000 ms,
                    // which is more than 14,400,000, so a logout follows. This check runs after
                    // the reconnects above, and only the futures and stock sessions are logged out
                    // here; the China futures session is only restarted.
                    if (System.currentTimeMillis() - currentTime > FORCE_LOGINOUT_TIME) {
                        LogUtils.e("退到后台超过4小时强制退出登陆");
                        if (Global.isLogin) {
                            TraderDataFeedFactory.getInstances(context).loginOut();
                            TraderDataFeedFactory.getInstances(context).eventMultiport();
                        }

                        if (Global.isStockLogin) {
                            StockTraderDataFeedFactory.getInstances(context).loginOut();
                            StockTraderDataFeedFactory.getInstances(context).eventMultiport();
                        }
                    }

                    EventBus.getDefault().post(new FrontBackSwitchEvent(true));
                }
                // The increment comes after the check, so the check above sees the count before
                // this activity is added.
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The decrement comes first, so reaching 0 means the last visible activity has
                // just stopped.
                count--;
                if (count == 0) {
                    //切换到后台
                    LogUtils.e("applog", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                    Global.gIsInBackGround = true;
                    // Feeds are only stopped here. The foreground branch starts them again when
                    // the count next goes from 0 to 1.
                    if (Global.gHasConnectMC) {
                        //断开行情
                        MarketDataFeedFactory.getInstances().stop();
                        StockMarketDataFeedFactory.getInstances().stop();
                        ChartsDataFeedFactory.getInstances().stop();
                        StockChartsDataFeedFactory.getInstances().stop();

                        NewsDataFeedFactory.getInstances().stop();
                    }

                    if (Global.isLogin) {
                        //断开交易
                        TraderDataFeedFactory.getInstances(context).stop();
                    }

                    if (Global.isStockLogin) {
                        StockTraderDataFeedFactory.getInstances(context).stop();
                    }

                    if (Global.isChinaFuturesLogin) {
                        ChinaFuturesTradeDataFeedFactory.getInstances(context).stop();
                    }

                    // This timestamp is the start point for the four-hour check on the next
                    // foreground switch.
                    currentTime = System.currentTimeMillis();

                    EventBus.getDefault().post(new FrontBackSwitchEvent(false));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // 动态切换语言需调用以下：
        LanguagesManager.init(this);
    }

    /**
     * If the package lookup fails, Global.VERSION_CODE and VERSION_NAME keep their previous
     * values. The time zone and currentTime are set before the lookup, so they are set either way.
     */
    private void setBaseMeg() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));

        currentTime = System.currentTimeMillis();

        try {
            PackageManager pm = context.getPackageManager();
            LogUtils.i("context.getPackageName():" + context.getPackageName());
            PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(), 0);

            Global.VERSION_CODE = packinfo.versionCode;
            Global.VERSION_NAME = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initSDK() {
        setBugly();
        // The system property acra.formUri points the crash reports elsewhere than @ReportsCrashes.
        ConfigurationBuilder acraConfig = new ConfigurationBuilder(this);
        if (System.getProperty("acra.formUri") != null) {
            acraConfig.setFormUri(System.getProperty("acra.formUri"));
        }
        ACRA.init(this, acraConfig);

        Fresco.initialize(context);
        CommonUtils.updateExternalStorageState();
        Log4aInit.init(context);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Sets the upgrade module's options and the dialog listener before Bugly.init, so they are
     * already in place when the SDK starts.
     */
    private void setBugly() {

        /***** Beta高级设置 *****/
        /**
         * true表示app启动自动初始化升级模块；
         * false不会自动初始化；
         * 开发者如果担心sdk初始化影响app启动速度，可以设置为false，
         * 在后面某个时刻手动调用Beta.init(getApplicationContext(),false);
         */
        Beta.autoInit = false;

        /**
         * 只允许在MainActivity上显示更新弹窗，其他activity上不显示弹窗;
         * 不设置会默认所有activity都可以显示弹窗;
         */
        Beta.canShowUpgradeActs.add(MainActivity.class);

        /**
         * 设置更新弹窗布局文件Id，请确保包含id为beta_upgrade_banner，beta_title，
         * beta_upgrade_info，beta_upgrade_feature，beta_upgrade_date,beta_cancel_button,
         * beta_confirm_button的view,否则groovy编译打包会失败;
         * 只需要在上面的view添加自己想要的显示内容，不要的可以不添加，但是不能不包含;布局样式可以随意更改；
         */
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;

        /**
         * 添加自定义的监听功能－弹出界面生命周期监听
         */
        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                LogUtils.e("upgradeDialogLifecycleListener----------onCreate");
                // Assumes the dialog is hosted in a BetaActivity; the cast fails for any other
                // context.
                final BetaActivity activity = (BetaActivity) context;
                // After the user has once picked the later option, each new dialog closes its host
                // activity as soon as it is created.
                if (showDialogNextTime) {
                    activity.finish();
                } else {
                    // Example: a forced version of 120 and an installed version of 118 give 118 <
                    // 120, so the cancel button reads quit_app and exits the app. With an
                    // installed version of 120 it reads next_time and only closes the dialog.
                    int forceUpdateCode = new SysDictDao(context).getAndroidUpdateVersion();
                    int versionCode = CommonUtils.getVersionCode();
                    LogUtils.e("upgradeDialogLifecycleListener----------forceUpdateCode = " + forceUpdateCode + " versionCode = " + versionCode);
                    TextView textView = view.findViewById(R.id.cancel_button);
                    if (versionCode < forceUpdateCode) {
                        textView.setText(context.getString(R.string.quit_app));
                    } else {
                        textView.setText(context.getString(R.string.next_time));
                    }
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the two versions read when the dialog was created, not fresh
                            // values read at the moment of the click.
                            if (versionCode < forceUpdateCode) {
                                exitApp();
                            } else {
                                showDialogNextTime = true;
                                activity.finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
                LogUtils.e("upgradeDialogLifecycleListener----------onStart");
            }

            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
                LogUtils.e("upgradeDialogLifecycleListener----------onResume");
            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
                LogUtils.e("upgradeDialogLifecycleListener----------onPause");
            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {
                LogUtils.e("upgradeDialogLifecycleListener----------onStop");
            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {
                LogUtils.e("upgradeDialogLifecycleListener----------onDestory");
            }
        };

        // Marks the device as a development device exactly when the app's FLAG_DEBUGGABLE bit is
        // set.
        Bugly.setIsDevelopmentDevice(context, (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Bugly.init runs only for the first flavor constant that equals "jinshang". If neither
        // one matches, Bugly is not initialised.
        if ("jinshang".equals(Constant.FLAVOR_ZHIDA)) {
            Bugly.init(context, "BUGLY_APP_ID_PLACEHOLDER_1", false);
        } else if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
            Bugly.init(context, "BUGLY_APP_ID_PLACEHOLDER_2", false);
        }

    }

    /**
     * A public wrapper that passes the callback straight to registerActivityLifecycleCallbacks.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(ActivityLifecycleCallbacks
                                                          activityLifecycleCallback) {
        registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }

    /**
     * Writes the stack trace of ex, then the trace of each cause in the chain in turn, and logs
     * the whole text under the tag "crash".
     */
    private void crashLog(Throwable ex) {
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);

        ex.printStackTrace(mPrintWriter);

        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(mPrintWriter);
            cause = cause.getCause();
        }
        mPrintWriter.close();
        String errorInfo = mStringWriter.toString();

        LogUtils.e("crash", errorInfo);
    }


    /**
     * 退出程序
     */
    public static void exitApp() {
        // Pops all activities held by AppManager before the process is ended, so none is left on
        // the task.
        AppManager.getInstance().popAllActivity();
        // 退出JVM(java虚拟机),释放所占内存资源,0表示正常退出(非0的都为异常退出)
        System.exit(0);
        // 从操作系统中结束掉当前程序的进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Runs before onCreate. The language wrapper makes resources resolve in the chosen locale, and
     * MultiDex has to be installed here before classes from the secondary dex files are loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguagesManager.attach(base));
        MultiDex.install(this);
    }
}
