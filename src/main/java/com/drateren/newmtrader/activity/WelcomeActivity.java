/*
 * Startup splash screen that loads saved settings into static Global fields, starts the app
 * service, shows a downloaded or built-in background and begins the local database sync through
 * ReqSqliteDataUtil. It also fetches the server time and tries an automatic login. In onResume
 * three handler tasks run. dataUpdateRunnable polls the sync flags and reconnects market feeds
 * when dictionary addresses change. A one-second task starts the socket feeds from addresses read
 * by setMarketChartIp. A three-second task opens MainActivity through startAct. Tapping the
 * background sets isClickedImg, so the timed paths skip startAct and only a successful WebView
 * result moves on.
 */
package com.drateren.newmtrader.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.language.LanguagesManager;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.AppManager;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.ReqSqliteDataUtil;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.bean.MyChooseBean;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.db.beandao.NotificationDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.AppLoginEntity;
import com.drateren.newmtrader.http.jsonbean.PersonalInformation;
import com.drateren.newmtrader.services.NewMtraderService;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.utils.AppLoginUtil;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ConnectionUtils;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.IoUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PingNetUtil;
import com.drateren.newmtrader.utils.ReadLogUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.remind.RemindUtils;

import java.io.File;
import java.util.List;

import retrofit2.Call;

//欢迎页
public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.iv_welcome_bg)
    ImageView iv_welcome_bg;
    @BindView(R.id.sb_load)
    SeekBar sbLoad;
    @BindView(R.id.rl_welcome_bg)
    RelativeLayout rl_welcome_bg;
    /**
     * Wall-clock milliseconds taken at the start of onCreate; onDestroy logs the elapsed time
     * since then.
     */
    long time = 0;
    private PingNetUtil pingNetUtil;
    private HttpAPI httpAPI;
    private Call<String> getServerTimeCall;
    private Call<PersonalInformation> appLoginCall;
    private String TAG = "WelcomeActivity";
    private ReqSqliteDataUtil reqSqliteDataUtil;
    /**
     * Ticks of progressRunnable from 0 up to 100; progressCount counts completed passes and is
     * reset in onResume.
     */
    private int progress;
    private int progressCount;

    private Handler handler = new Handler();
    private Runnable progressRunnable;
    private boolean isNetAvailable = false;
    /**
     * Becomes true on the first tap of the background image and is never cleared here; every timed
     * call to startAct checks it first.
     */
    private boolean isClickedImg;
    private SysDictDao sysDictDao;
    /**
     * Scratch holders reused by setMarketChartIp for each dictionary lookup and the position of
     * its colon.
     */
    private String marketIp;
    private int partitionIndex;
    private Runnable dataUpdateRunnable;

    @Override
    public String getActivityName() {
        return TAG;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the base class's onCreate.
        AppManager.getInstance().setAppInit(1);
        time = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        LogUtils.e("WelcomeActivity > onCreate");

        // An intent with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes the activity before any setup, so
        // no service start, sync or login runs for it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        //无通知栏权限时提示开启
        boolean areNotificationsEnabled = ToastUtil.areNotificationsEnabled();
        if (!areNotificationsEnabled) {
            LogUtils.e("wren----------检查吐司权限");
            ToastUtil.showLong(R.string.main_open_notification);
        }
        Global.gHasConnectMC = false;
        // From Android O a service started from the app must go through startForegroundService,
        // and it must then call startForeground within a few seconds or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, NewMtraderService.class));
        } else {
            startService(new Intent(this, NewMtraderService.class));
        }
        // Order matters: initView creates reqSqliteDataUtil and dataUpdateRunnable, which onResume
        // uses, and initNet creates httpAPI, which automaticLogin needs for its request.
        initView();
        initData();
        initNet();
        initLocal();
        automaticLogin();
        ReadLogUtils.deleteOldTraderLog2();

        //若存在Notification表中时间超过一个月的数据，则删除
        NotificationDao notificationDao = new NotificationDao(this);
        long currentTimeMillis = System.currentTimeMillis();
        // The local time here is the cutoff and shadows the field, which keeps the start time.
        // 2592000000 ms is 30 days of 86,400,000 ms, and rows older than the formatted "yyyyMMdd
        // HH:mm" cutoff are fetched and deleted.
        long time = currentTimeMillis - 2592000000L;
        LogUtils.e(2592000000L);
        String zEndTime = DateUtils.parseLongToDate(time, "yyyyMMdd HH:mm");
        List<NotificationBean> allListTime = notificationDao.getAllListTime(zEndTime);
        if (allListTime != null && allListTime.size() > 0) {
            notificationDao.delete(allListTime);
        }
        // Created here because startMarketChartSocket's ping thread uses it, and that thread only
        // starts one second after onResume.
        pingNetUtil = new PingNetUtil(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                pingNetUtil.pingIPNet();
            }
        }).start();
    }

    private void initData() {

        // Sound switches are read with getBoolean, while each vibrate switch defaults to true when
        // nothing was saved.
        Global.EntrustSound = SharePrefUtil.getBoolean(getApplicationContext(), "remind_entrust_sound");
        Global.EntrustVibrator = (Boolean) SharePrefUtil.get(getApplicationContext(), "remind_entrust_vibrate", true);
        Global.DealSound = SharePrefUtil.getBoolean(getApplicationContext(), "remind_deal_sound");
        Global.DealVibrator = (Boolean) SharePrefUtil.get(getApplicationContext(), "remind_deal_vibrate", true);
        Global.CancleSound = SharePrefUtil.getBoolean(getApplicationContext(), "remind_cancel_sound");
        Global.CancleVibrator = (Boolean) SharePrefUtil.get(getApplicationContext(), "remind_cancel_vibrate", true);
        Global.isYujingSound = SharePrefUtil.getBoolean(getApplicationContext(), "remind_yujing_sound");
        Global.isYujingVibrator = (Boolean) SharePrefUtil.get(getApplicationContext(), "remind_yujing_vibrate", true);

        Global.isScreenBright = (Boolean) SharePrefUtil.get(getApplicationContext(), "systemset_screenbright", true);
        Global.gNeedOrderComfirm = (Boolean) SharePrefUtil.get(getApplicationContext(), "systemset_orderconfirm", true);
        Global.notice_openAccount = (Boolean) SharePrefUtil.get(getApplicationContext(), "notice_optionaccount", true);
        Global.gCanShowBitcoin = (Boolean) SharePrefUtil.get(getApplicationContext(), "flag_show_bitcoin", false);
        Global.isShowNotification = (Boolean) SharePrefUtil.get(getApplicationContext(), "systemset_notification", true);
        Global.backhand_selected = (int) SharePrefUtil.get(getApplicationContext(), "backhand_selected", 0);
        Global.gRedKlineShowStyle = (int) SharePrefUtil.get(getApplicationContext(), "systemset_klinetype", 0);
        Global.gIsRecordMarketinfo = (Boolean) SharePrefUtil.get(getApplicationContext(), "is_record_marketinfo", true);

        // Defaults to 5 when the user never set it.
        Global.pointOrderSubPrice = (int) SharePrefUtil.get(getApplicationContext(), "pointorder_price_sub", 5);

        //根据手机语言设置
        if (!LanguagesManager.getIsStart(WelcomeActivity.this)) {
            LanguagesManager.setIsStart(WelcomeActivity.this);
            LanguagesManager.setSystemLanguage(WelcomeActivity.this);
        }
    }

    /**
     * Seeds the watch list once, on the first app start, and only if it is still empty. Three
     * futures contracts are looked up by primary key. When Constant.FLAVOR_ZHIDA equals
     * "jinshang", eight stock contracts are also added by stock number. Each lookup result goes
     * straight to myChooseDao.add.
     */
    private void initFirstTimeData() {
        Boolean isFirstTimeEnterApp = (Boolean) SharePrefUtil.get(getApplicationContext(), "isFirstTimeEnterApp", true);
        if (isFirstTimeEnterApp) {
            //新添加我的自选
            MyChooseDao myChooseDao = new MyChooseDao(this);
            List<MyChooseBean> myChooseList = myChooseDao.getMyChooseList(null, null);
            if (myChooseList == null || myChooseList.size() == 0) {
                FuturesDao futuresDao = new FuturesDao(this);
                ContractInfo USDGC0000 = futuresDao.getContractInfoByPrimaryKey("CMECL0000");
                myChooseDao.add(USDGC0000);
                ContractInfo USDTA50 = futuresDao.getContractInfoByPrimaryKey("SGXQCN0000");
                myChooseDao.add(USDTA50);
                ContractInfo hkHSI = futuresDao.getContractInfoByPrimaryKey("HKEXHSI0000");
                myChooseDao.add(hkHSI);
                if ("jinshang".equals(Constant.FLAVOR_ZHIDA)) {
                    StockDao stockDao = new StockDao(this);
                    ContractInfo MyChooseBean = stockDao.getContractInfoByStockNo("HKEX0000100.HK");
                    myChooseDao.add(MyChooseBean);
                    MyChooseBean = stockDao.getContractInfoByStockNo("HKEX0001400.HK");
                    myChooseDao.add(MyChooseBean);
                    MyChooseBean = stockDao.getContractInfoByStockNo("NASDBABA.US");
                    myChooseDao.add(MyChooseBean);
                    MyChooseBean = stockDao.getContractInfoByStockNo("NASDBIDU.US");
                    myChooseDao.add(MyChooseBean);
                    MyChooseBean = stockDao.getContractInfoByStockNo("KRX005930.KR");
                    myChooseDao.add(MyChooseBean);
                    MyChooseBean = stockDao.getContractInfoByStockNo("KRX105560.KR");
                    myChooseDao.add(MyChooseBean);
                    MyChooseBean = stockDao.getContractInfoByStockNo("SGXQ5VJ.SG");
                    myChooseDao.add(MyChooseBean);
                    MyChooseBean = stockDao.getContractInfoByStockNo("SGXQF83.SG");
                    myChooseDao.add(MyChooseBean);
                }
            }

            // Cleared whether or not seeding happened, so an existing watch list is never seeded
            // on a later start.
            SharePrefUtil.put(null, "isFirstTimeEnterApp", false);
        }
    }

    private void initLocal() {
        RemindUtils.initGlobalRemindMap();
    }

    private void initNet() {
        // Kept in a field because automaticLogin issues its own request through the same API
        // object.
        httpAPI = RetrofitGenerator.generator(HttpAPI.class);
        //获取服务器的时间
        getServerTimeCall = httpAPI.getServiceCurrTime();
        getServerTimeCall.enqueue(new BaseCallback<String>() {
            @Override
            public void onSuccess(String responseInfo) {
                long serverTime = DateUtils.parseStringToLong(responseInfo);
                long currentTime = System.currentTimeMillis();

                // 3,600,000 ms is one hour. Example: server 10:00:00, device 11:30:00 gives a gap
                // of 5,400,000, so isBeiJingTime is false and timeMinus is -5,400,000 (server
                // minus device). A gap within the hour marks the clock as matching and leaves
                // timeMinus unchanged.
                if (Math.abs(currentTime - serverTime) > 3600000) {
                    Global.isBeiJingTime = false;
                    Global.timeMinus = serverTime - currentTime;
                } else {
                    Global.isBeiJingTime = true;
                }

            }

            @Override
            public void onFail(String errorMsg) {
                // The failure text is appended to a localized prefix; the time flags keep their
                // previous values.
                ToastUtil.showShort(getResources().getString(R.string.app_getservertime_fail) + errorMsg);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a fresh count of passes for progressRunnable.
        progressCount = 0;
        //定时检查数据是否更新完毕
        handler.post(dataUpdateRunnable);

        //最长3秒进入主页
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isClickedImg){
                    startAct();
                }
            }
        }, 3 * 1000);
        //1秒后启动行情、K线socket服务
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMarketChartSocket();
            }
        }, 1000);

    }

    private void initView() {
        // The downloaded image is used only when the saved string is non-empty and the file exists
        // under the SD path named after the package.
        String welcomebgStr = SharePrefUtil.get(this, "launch_image_750*1334");
        LogUtils.d(TAG,"welcomebgStr->=" + welcomebgStr);
        String absPath = IoUtils.getSDPath() + "/" + getPackageName() + "/" + "launch_image_750*1334.png";
        File file = new File(absPath);
        if (CommonUtils.isEmpty(welcomebgStr) || !file.exists()) {
            //取内置的bg
            if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
                iv_welcome_bg.setImageResource(R.mipmap.image_welcome_zhonghui);
            } else {
                iv_welcome_bg.setImageResource(R.mipmap.image_welcome);
            }
        } else {
            LogUtils.d(TAG,"absPath->=" + absPath);
            // BitmapFactory.decodeFile returns null for an unreadable file, which leaves the
            // ImageView empty.
            iv_welcome_bg.setImageBitmap(BitmapFactory.decodeFile(absPath));
            rl_welcome_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtils.d("WelcomeActivity", "rl_welcome_bg绘制完成");
                }
            });
        }

        // The helper comes from getInstance; its isReqFinished and isSysDictReqFinished flags are
        // what the runnables below poll.
        reqSqliteDataUtil = ReqSqliteDataUtil.getInstance(getApplicationContext());
        reqSqliteDataUtil.initView();

        // Disabled so the user cannot drag it; the maximum of 100 matches the range of progress.
        sbLoad.setEnabled(false);
        sbLoad.setMax(100);

        // The sync is requested only when both checks pass, and isNetAvailable records the outcome
        // so dataUpdateRunnable knows whether to wait for it.
        if (ConnectionUtils.isNetworkConnected(getApplicationContext()) && ConnectionUtils.isNetworkAvailable(getApplicationContext())) {
            isNetAvailable = true;
            reqSqliteDataUtil.requestSqliteData();
        } else {
            isNetAvailable = false;
        }
        // Each tick reposts itself after 20 ms, so one pass of 100 ticks takes about two seconds.
        // Trace: the first pass reaches 100, progressCount becomes 1, and progress restarts at 0.
        // The second pass reaches 100 and progressCount becomes 2, so it gives up waiting and
        // calls startAct after about four seconds. A finished sync ends it at any earlier tick.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                progress++;
                if (progress >= 100) {
                    progressCount++;
                    if (progressCount == 2) {
                        // Drops any pending copy so nothing ticks after startAct.
                        handler.removeCallbacks(progressRunnable);
                        LogUtils.i(TAG, " 5秒后++++progressCount:" + progressCount);
                        //进入主页
                        if(!isClickedImg){
                            startAct();
                        }
                    } else {
                        progress = 0;
                        handler.postDelayed(progressRunnable, 20);
                    }
                } else {
                    if (reqSqliteDataUtil.isReqFinished) {
                        handler.removeCallbacks(progressRunnable);
                        LogUtils.i(TAG, "更新完+++progressCount:" + progressCount + "  progress:" + progress);
                        //进入主页
                        if(!isClickedImg){
                            startAct();
                        }
                    } else {
                        handler.postDelayed(progressRunnable, 20);
                    }
                }

            }
        };
        // With network it polls every 100 ms until the whole sync is finished. In between, it
        // reconnects feeds each time the dictionary part completes. Without network it reconnects
        // once from the locally stored addresses and stops.
        dataUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                if (isNetAvailable) {
                    //综合刷新行情数据
                    if (reqSqliteDataUtil.isSysDictReqFinished) {
                        // The flag is consumed before reconnecting, so the next poll does not
                        // reconnect again for the same dictionary update.
                        reqSqliteDataUtil.isSysDictReqFinished = false;
                        restartMarketChartSocket();
                    }
                    if (reqSqliteDataUtil.isReqFinished) {
                        handler.removeCallbacks(dataUpdateRunnable);
                        LogUtils.i(TAG, "数据更新完。。。Thread:" + Thread.currentThread().getName());
                    } else {
                        handler.postDelayed(dataUpdateRunnable, 100);
                    }

                } else {
                    restartMarketChartSocket();
                    handler.removeCallbacks(dataUpdateRunnable);
                }
            }
        };
    }

    /**
     * 启动行情、K线socket服务
     */
    private void startMarketChartSocket() {
        // Addresses must be in Global before the feeds start.
        setMarketChartIp();
        // 开启行情、走势图推送服务

        MarketDataFeedFactory.getInstances().start();
        ChartsDataFeedFactory.getInstances().start();

        // Stock feeds start only when Constant.FLAVOR_ZHIDA equals "jinshang".
        if ("jinshang".equals(Constant.FLAVOR_ZHIDA)) {
            StockMarketDataFeedFactory.getInstances().start();
            StockChartsDataFeedFactory.getInstances().start();
        }

        //判断ping行情服务器是否通畅
        new Thread(new Runnable() {
            @Override
            public void run() {
                pingNetUtil.pingChartIPNet(true);
                if ("jinshang".equals(Constant.FLAVOR_ZHIDA)) {
                    pingNetUtil.pingChartIPNet(false);
                } else if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
                    pingNetUtil.pingMarketIPNet();
                }
            }
        }).start();
    }

    /**
     * Reads five "host:port" entries from the dictionary table and splits each at its first colon
     * into a Global host and port pair. Example: "abc:9000" gives host "abc" and port "9000". A
     * null entry or one without a colon leaves that pair as it was.
     */
    private void setMarketChartIp() {
        if (sysDictDao == null) {
            sysDictDao = new SysDictDao(this);
        }
        marketIp = sysDictDao.getIpByTypeAndValue("global_futures_market_ip", "COMMON");
        if (marketIp != null && marketIp.contains(":")) {
            partitionIndex = marketIp.indexOf(':');
            Global.gMarketIp = marketIp.substring(0, partitionIndex);
            Global.gMarketPort = marketIp.substring(partitionIndex + 1);
        }
        marketIp = null;
        marketIp = sysDictDao.getIpByTypeAndValue("global_stock_market_ip", "COMMON");
        if (marketIp != null && marketIp.contains(":")) {
            partitionIndex = marketIp.indexOf(':');
            Global.gStockMarketIp = marketIp.substring(0, partitionIndex);
            Global.gStockMarketPort = marketIp.substring(partitionIndex + 1);
        }
        marketIp = null;
        // Chart servers are looked up with value "SH", unlike the "COMMON" market and notice
        // entries.
        marketIp = sysDictDao.getIpByTypeAndValue("bar_future_server", "SH");
        if (marketIp != null && marketIp.contains(":")) {
            partitionIndex = marketIp.indexOf(':');
            Global.gChartsIp = marketIp.substring(0, partitionIndex);
            Global.gChartsPort = marketIp.substring(partitionIndex + 1);
        }
        marketIp = null;
        marketIp = sysDictDao.getIpByTypeAndValue("bar_stock_server", "SH");
        if (marketIp != null && marketIp.contains(":")) {
            partitionIndex = marketIp.indexOf(':');
            Global.gStockChartsIp = marketIp.substring(0, partitionIndex);
            Global.gStockChartsPort = marketIp.substring(partitionIndex + 1);
        }
        marketIp = null;
        marketIp = sysDictDao.getIpByTypeAndValue("notice_common_ip", "COMMON");
        if (marketIp != null && marketIp.contains(":")) {
            partitionIndex = marketIp.indexOf(':');
            Global.gNewsIp = marketIp.substring(0, partitionIndex);
            Global.gNewsPotr = marketIp.substring(partitionIndex + 1);
        }
    }

    /**
     * 自动登录
     */
    private void automaticLogin() {
        //1，判断网络
        if (!ConnectionUtils.checkNet(getApplicationContext())) {
            return;
        }
        //2，判断用户登录时间
        long currTime = System.currentTimeMillis();
        // When no login time was saved, the default is the current time, so the age is 0 and the
        // stored credentials decide.
        long appLoginTime = (Long) SharePrefUtil.get(getApplicationContext(), "appLogin_loginTime", currTime);
        // 1000*60*60*24*7 is 604,800,000 ms, seven days, and it fits in an int. Example: a login
        // eight days ago is 691,200,000 ms old, so no request is sent.
        if (currTime - appLoginTime > 1000 * 60 * 60 * 24 * 7) {
            return;
        }
        //调用登陆接口
        AppLoginEntity appLoginEntity = new AppLoginEntity();
        appLoginEntity.setMobile(SharePrefUtil.get(getApplicationContext(), "appLogin_account"));
        appLoginEntity.setPassword(SharePrefUtil.get(getApplicationContext(), "appLogin_password"));
        if (CommonUtils.isEmpty(appLoginEntity.getMobile()) || CommonUtils.isEmpty(appLoginEntity.getPassword())) {
            return;
        }
        // httpAPI was set by initNet, which onCreate calls before this method.
        appLoginCall = httpAPI.appLogin(appLoginEntity);
        appLoginCall.enqueue(new BaseCallback<PersonalInformation>() {
            @Override
            public void onSuccess(PersonalInformation personalInformation) {
                Global.APP_ISLOGIN = true;
                Global.accountInfo = personalInformation;
                // currTime was taken before the request, so the seven-day window restarts from
                // this app start.
                SharePrefUtil.put(getApplicationContext(), "appLogin_loginTime", currTime);
                //清空本地数据和同步我的自选合约
                AppLoginUtil.syncMychoose(WelcomeActivity.this);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Uses the field time from onCreate, not the local cutoff there.
        long elapsed = System.currentTimeMillis() - time;
        LogUtils.d("耗时", "time->=" + elapsed);

        super.onDestroy();
    }

    /**
     * 重新启动行情、K线socket服务  只重置ip端口 并重新连接
     */
    private void restartMarketChartSocket() {
        // Unlike setMarketChartIp, it compares the dictionary address with the current Global
        // values and restarts only a market feed whose host or port changed; chart feeds are left
        // running.
        if (sysDictDao == null) {
            sysDictDao = new SysDictDao(this);
        }
        String futuresIp = sysDictDao.getIpByTypeAndValue("global_futures_market_ip", "COMMON");
        if (futuresIp != null && futuresIp.contains(":")) {
            int index = futuresIp.indexOf(':');
            String marketIpT = futuresIp.substring(0, index);
            String marketPortT = futuresIp.substring(index + 1);
            // Example: Global holds "abc" and "9000" and the dictionary now says "abc:9001", so
            // the port differs and the feed is stopped and started again.
            if (!marketIpT.equals(Global.gMarketIp) || !marketPortT.equals(Global.gMarketPort)) {
                LogUtils.e("wren----------重连期货行情服务器");
                Global.gMarketIp = marketIpT;
                Global.gMarketPort = marketPortT;
                MarketDataFeedFactory.getInstances().stop();
                MarketDataFeedFactory.getInstances().start();
            }
        }
        if ("jinshang".equals(Constant.FLAVOR_ZHIDA)) {
            String stockIp = sysDictDao.getIpByTypeAndValue("global_stock_market_ip", "COMMON");
            if (stockIp != null && stockIp.contains(":")) {
                int index = stockIp.indexOf(':');
                String marketIpT = stockIp.substring(0, index);
                String marketPortT = stockIp.substring(index + 1);
                if (!marketIpT.equals(Global.gStockMarketIp) || !marketPortT.equals(Global.gStockMarketPort)) {
                    LogUtils.e("wren----------重连股票行情服务器");
                    Global.gStockMarketIp = marketIpT;
                    Global.gStockMarketPort = marketPortT;
                    StockMarketDataFeedFactory.getInstances().stop();
                    StockMarketDataFeedFactory.getInstances().start();
                }
            }
        }
        // onCreate cleared this flag, and it is set here even when no entry matched or nothing
        // changed.
        Global.gHasConnectMC = true;
    }

    @OnClick(R.id.iv_welcome_bg)
    public void onViewClicked() {
        // Set before the WebView opens so pending timed tasks and the progress ticker skip
        // startAct while it is shown.
        isClickedImg = true;
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("url", new SysDictDao(this).getMoniRegistreAddress());
        intent.putExtra("from", "WelcomeActivity");
        // Request code 1 is the one onActivityResult maps to startAct.
        startActivityForResult(intent,1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this page open, because isClickedImg stays true and every timed
        // path skips startAct.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 1:
                    startAct();
                    break;
                default:
                    break;
            }
        }
    }
    private void startAct(){
        // Only once the start-up sync has finished: before that the contract table of a first
        // start is still empty, and a start that leaves earlier keeps the flag for the next start.
        if (reqSqliteDataUtil.isReqFinished) {
            initFirstTimeData();
        }
        // The return values are not kept here; both calls run on the main thread before
        // MainActivity is launched.
        FuturesDao futuresDao = new FuturesDao(this);
        futuresDao.getExchangeNoList();
        futuresDao.getCFuturesExchangeNoList();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash, so Back from MainActivity does not come back here.
        finish();
    }
}
