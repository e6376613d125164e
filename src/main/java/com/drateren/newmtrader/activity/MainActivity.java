/*
 * Hosts the main screen: a bottom tab bar that swaps fragments inside a placeholder, and a left
 * sliding menu whose four grid groups open contract lists, management screens and option screens.
 * onCreate gets the fragment manager, builds the menu from fixed strings and from exchange rows
 * read through SysDictDao, selects the current tab, asks for storage permission, fetches the
 * launch image and starts a ten-minute main-contract refresh. Trade-login state is shared through
 * Global flags. A delayed login dialog, EventBus login events and activity results all act on the
 * same tradeLoginDialog field. onDestroy stops the data feeds and the service, cancels the timer
 * and ends the process.
 */
package com.drateren.newmtrader.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.SlideMenuAdapter;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.FullyGridLayoutManager;
import com.drateren.newmtrader.customview.dialog.MainTradeLoginDialog;
import com.drateren.newmtrader.customview.revyclerview.SpaceItemDecoration;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.ReqSqliteDataUtil;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.db.bean.SysDictBean;
import com.drateren.newmtrader.db.beandao.NotificationDao;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.event.BaseEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.HotEvent;
import com.drateren.newmtrader.fragment.Tab1Fragment;
import com.drateren.newmtrader.fragment.market.markets.MarketHKStockFragment;
import com.drateren.newmtrader.fragment.market.markets.MarketUSSockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseAllFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseFuturesFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseHKStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseUSStockFragment;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.jsonbean.GetJGTBean;
import com.drateren.newmtrader.services.NewMtraderService;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.news.NewsDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.IoUtils;
import com.drateren.newmtrader.utils.LoadingDialogUtils;
import com.drateren.newmtrader.utils.Log4aInit;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.hot.HotUtils;
import com.drateren.newmtrader.utils.option.OptionShowUtils;
import com.drateren.newmtrader.utils.option.OptionUtils;
import com.drateren.newmtrader.utils.password.PasswordUtils;
import com.drateren.newmtrader.utils.trade.TradeLoginUtil;
import com.tencent.bugly.beta.Beta;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面, 侧拉菜单
 *
 */

public class MainActivity extends BaseActivity implements SlideMenuAdapter.ISlideMenuClickListener {

    /**
     * Returned by getActivityName and used as the log tag throughout.
     */
    private String TAG = "MainActivity";
    private FragmentManager mFragmentManager;
    /**
     * Index of the tab last passed to onTabSelected. It is 0 by default, saved under "index" in
     * onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private int mIndex;

    @BindView(R.id.ll_tabmenu1)
    LinearLayout llTabmenu1;
    @BindView(R.id.ll_tabmenu2)
    LinearLayout llTabmenu2;
    @BindView(R.id.ll_tabmenu3)
    LinearLayout llTabmenu3;
    @BindView(R.id.ll_tabmenu4)
    LinearLayout llTabmenu4;

    @BindView(R.id.tv_tabmenu_num4)
    TextView tvTabmenuNum4;


    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;
    @BindView(R.id.ll_bottommenu)
    LinearLayout llBottommenu;



    /**
     * The selected state of these views marks the active tab. resetSelected clears all four before
     * onTabSelected sets one.
     */
    @BindView(R.id.tv_tabmenu1)
    TextView tvTabmenu1;
    @BindView(R.id.tv_tabmenu2)
    TextView tvTabmenu2;
    @BindView(R.id.tv_tabmenu3)
    TextView tvTabmenu3;
    @BindView(R.id.tv_tabmenu4)
    TextView tvTabmenu4;
    @BindView(R.id.tv_tabmenu_num1)
    TextView tvTabmenuNum1;
    @BindView(R.id.tv_tabmenu_num2)
    TextView tvTabmenuNum2;
    @BindView(R.id.tv_tabmenu_num3)
    TextView tvTabmenuNum3;
    /**
     * Each onTabSelected call begins a new transaction in this field and commits it before
     * returning.
     */
    private FragmentTransaction transaction;
    /**
     * Receives the previous position each time onTabSelected runs.
     */
    private int oldPosition;
    private int position;

    /**
     * Created lazily the first time tab 0 is selected, then only shown or hidden, so its state
     * survives tab switches.
     */
    private Tab1Fragment tab1Fragment;

    private SlidingMenu menu;
    private View slideMenuView;

    private List<String> topList;
    /**
     * middleList starts with three fixed entries before the exchange rows, which is why clicks on
     * it subtract 3 to index sysList.
     */
    private List<String> middleList;
    /**
     * Exchange rows behind middleList (from getExchangeList(false)) and middleList2 (from
     * getExchangeList(true)). They are kept so a click position can be turned back into an
     * exchange value.
     */
    private List<SysDictBean> sysList;
    private List<SysDictBean> sysList2;
    /**
     * One adapter per group. The number each is built with (0 top, 1 middle, 3 middle2, 2 bottom)
     * comes back as menuType in onSlideMenuClickListener.
     */
    private SlideMenuAdapter slideMenuAdapterTop;
    private SlideMenuAdapter slideMenuAdapterMiddle;
    private SlideMenuAdapter slideMenuAdapterMiddle2;
    private SlideMenuAdapter slideMenuAdapterBottom;
    private List<String> middleList2;
    private List<String> bottomList;


    /**
     * Assigned in initSlideMenu, so anything that reads it must run after that call.
     */
    private SysDictDao sysDictDao;
    private NotificationDao notificationDao;

    private RecyclerView rv_menu_top;
    private RecyclerView rv_menu_middle;
    private RecyclerView rv_menu_middle2;
    private RecyclerView rv_menu_bottom;

    /**
     * Stays null until the timer in showLoginDialog fires while the activity is resumed. onResume,
     * onRestart and onActivityResult check that it is non-null and showing before using it.
     */
    private MainTradeLoginDialog tradeLoginDialog;

    /**
     * Drive the repeating main-contract request. The handler is cleared in onDestroy so no post
     * outlives the activity.
     */
    private Handler mainContractHandler;
    private Runnable mainContractRunnable;

    /**
     * Both are created together on the first checkUpdateOption call and reused afterwards.
     */
    LoadingDialogUtils optionDialog;
    OptionShowUtils optionShowUtils;

    /**
     * Must equal the code the generated permission proxy checks (2), so that results reach
     * requestSdcardSuccess and requestSdcardFailed.
     */
    private static final int REQUECT_CODE_SDCARD = 2;

    @Override
    public String getActivityName() {
        return TAG;
    }

    @Override
    protected int layoutId() {
        // 设置布局ID
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. initView must run before onTabSelected because it fetches the
        // fragment manager the transaction is begun on. initSlideMenu must run before
        // getWelcomeImage and the flag read below because it creates sysDictDao.
        initView();
        initSlideMenu();
        // On a fresh start mIndex is still 0 here, so the first tab is shown.
        onTabSelected(mIndex);
        initAllData();

        //判断SD卡读写权限的申请
        initPermissions();

        getWelcomeImage();

        initMaincontractSet();

        // The preference value, defaulting to false, decides whether the trade login dialog is
        // scheduled. The cast expects the stored value to be a Boolean.
        Global.isShowLoginDialog = (boolean) SharePrefUtil.get(
                getApplicationContext(), "show_dialog_login", false);
        if (Global.isShowLoginDialog) {
            // 显示登录交易对话框
            showLoginDialog();
        }

        LogUtils.e("sky----------sysDictDao.getIsRecordMarketInfoFlag()");
        // The database flag wins. When it differs from the global value, the global is updated and
        // written to preferences so both match afterwards. When they are equal, nothing is
        // written.
        boolean isrecordmarketinfo = sysDictDao.getIsRecordMarketInfoFlag();

        if (isrecordmarketinfo != Global.gIsRecordMarketinfo) {
            LogUtils.e("sky----------save isrecordmarketinfo = " + isrecordmarketinfo);
            Global.gIsRecordMarketinfo = isrecordmarketinfo;
            SharePrefUtil.put(MainActivity.this, "is_record_marketinfo", Global.gIsRecordMarketinfo);
        }

        // The request runs asynchronously, so onCreate returns before its result is handled.
        requestJGT();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches through the generated proxy to requestSdcardSuccess or
        // requestSdcardFailed. That happens before the framework's own handling runs.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //申请写日志权限成功
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        // Runs only after storage permission is granted. The log path is set and storage state
        // refreshed before file logging is initialized.
        Global.LOGFILEPATH = "/NewMtrader_jinshang/commonLog";
        CommonUtils.updateExternalStorageState();
        Log4aInit.init(getApplicationContext());
    }

    //申请写日志权限失败
    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        // Only shows a message, so file logging is not initialized on this path.
        ToastUtil.showShort(getString(R.string.welcomeactivity_need_storage_permission));

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reset to 0 every time the activity becomes visible.
        Global.OUT_FUTURES = 0;
    }

    private void initAllData() {
        //获取当前热门期货合约
        HotUtils.getHot();
    }

    private void initView() {
        Beta.init(getApplicationContext(), false);
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through exit(), unless onKeyDown has already consumed the key because
        // the menu was open.
        exit();
    }

    private void initSlideMenu() {
        menu = new SlidingMenu(this);
        //设置从左边还是右边划出SlidingMenu.LEFT或SlidingMenu.RIGHT
        menu.setMode(SlidingMenu.LEFT);
        //设置触摸模式: 不允许手势划出
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.slidemenu_line);
        //SlidingMenu划出时主页面显示的剩余宽度
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        //设置渐入渐出效果的值
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT); //把这个SlidingMenu附加到Activity上

        // Inflated without a parent, then handed to SlidingMenu, which hosts it.
        slideMenuView = LayoutInflater.from(this).inflate(R.layout.layout_slidemenu, null);
        menu.setMenu(slideMenuView);

        rv_menu_top = (RecyclerView) slideMenuView.findViewById(R.id.rv_top);
        rv_menu_middle = (RecyclerView) slideMenuView.findViewById(R.id.rv_middle);
        rv_menu_middle2 = (RecyclerView) slideMenuView.findViewById(R.id.rv_middle2);
        rv_menu_bottom = (RecyclerView) slideMenuView.findViewById(R.id.rv_bottom);

        //金商版本, 隐藏底部和第二组中间菜单
        if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
            rv_menu_bottom.setVisibility(View.GONE);
            rv_menu_middle2.setVisibility(View.GONE);
        }

        // All four groups get the same setup: a two-column FullyGridLayoutManager, the default
        // animator and a SpaceItemDecoration(2, 20).
        FullyGridLayoutManager gridLayoutManager1 = new FullyGridLayoutManager(this, 2);
        rv_menu_top.setLayoutManager(gridLayoutManager1);
        rv_menu_top.setItemAnimator(new DefaultItemAnimator());
        //设置分隔线
        SpaceItemDecoration decoration1 = new SpaceItemDecoration(2, 20);
        rv_menu_top.addItemDecoration(decoration1);

        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 2);
        rv_menu_middle.setLayoutManager(gridLayoutManager);
        rv_menu_middle.setItemAnimator(new DefaultItemAnimator());
        //设置分隔线
        SpaceItemDecoration decoration = new SpaceItemDecoration(2, 20);
        rv_menu_middle.addItemDecoration(decoration);

        FullyGridLayoutManager gridLayoutManager3 = new FullyGridLayoutManager(this, 2);
        rv_menu_middle2.setLayoutManager(gridLayoutManager3);
        rv_menu_middle2.setItemAnimator(new DefaultItemAnimator());
        //设置分隔线
        SpaceItemDecoration decoration3 = new SpaceItemDecoration(2, 20);
        rv_menu_middle2.addItemDecoration(decoration3);


        FullyGridLayoutManager gridLayoutManager2 = new FullyGridLayoutManager(this, 2);
        rv_menu_bottom.setLayoutManager(gridLayoutManager2);
        rv_menu_bottom.setItemAnimator(new DefaultItemAnimator());
        //设置分隔线
        SpaceItemDecoration decoration2 = new SpaceItemDecoration(2, 20);
        rv_menu_bottom.addItemDecoration(decoration2);

        topList = new ArrayList<>();
        middleList = new ArrayList<>();
        middleList2 = new ArrayList<>();
        bottomList = new ArrayList<>();


        // Top-group positions 0 to 2 match the cases in afterTopMenuClicked.
        topList.add(getString(R.string.text_zixuan));
        topList.add(getString(R.string.text_editmychoose));
        topList.add(getString(R.string.text_yujinlist));

        // Positions 0 to 2 are fixed actions handled in afterMiddleMenuClicked, and exchanges are
        // appended after them. For example, with two exchanges middleList has 5 entries and
        // position 4 maps to sysList.get(1).
        middleList.add(getString(R.string.tab1fragment_futures_maincontract));
        middleList.add(getString(R.string.tab1fragment_futures_spreadcontract));
        middleList.add(getString(R.string.tab1fragment_futures_options));

        sysDictDao = new SysDictDao(this);
        sysList = sysDictDao.getExchangeList(false);
        // Each entry is the bean's label concatenated with its value. If the list is null or
        // empty, only the three fixed entries remain.
        if (sysList != null && sysList.size() != 0) {
            LogUtils.i(TAG, "futuresExchangeNoList:" + Global.futuresExchangeNoList.size());
            for (int i = 0; i < sysList.size(); i++)
                middleList.add(sysList.get(i).getLabel() + sysList.get(i).getValue());
        } else {
            LogUtils.i(TAG, "futuresExchangeNoList..........null......");
        }

        // Unlike middleList, middleList2 has no fixed prefix, so its positions index sysList2
        // directly.
        sysList2 = sysDictDao.getExchangeList(true);
        if (sysList2 != null && sysList2.size() > 0) {
            for (int i = 0; i < sysList2.size(); i++)
                middleList2.add(sysList2.get(i).getLabel() + sysList2.get(i).getValue());
        }

        // Four entries, matched by cases 0 to 3 of afterBottomMenuClicked.
        bottomList.add(getString(R.string.text_ganggu));
        bottomList.add(getString(R.string.text_meigu));
        bottomList.add(getString(R.string.text_hangu));
        bottomList.add(getString(R.string.text_xingu));

        // The fourth argument is the group number reported back as menuType on click.
        slideMenuAdapterTop = new SlideMenuAdapter(this, R.layout.item_slidemenu, topList, 0, this);
        slideMenuAdapterMiddle = new SlideMenuAdapter(this, R.layout.item_slidemenu, middleList, 1, this);
        slideMenuAdapterMiddle2 = new SlideMenuAdapter(this, R.layout.item_slidemenu, middleList2, 3, this);
        slideMenuAdapterBottom = new SlideMenuAdapter(this, R.layout.item_slidemenu, bottomList, 2, this);

        rv_menu_top.setAdapter(slideMenuAdapterTop);
        rv_menu_middle.setAdapter(slideMenuAdapterMiddle);
        rv_menu_middle2.setAdapter(slideMenuAdapterMiddle2);
        rv_menu_bottom.setAdapter(slideMenuAdapterBottom);

    }


    @OnClick({R.id.ll_tabmenu1, R.id.ll_tabmenu2, R.id.ll_tabmenu4, R.id.ll_tabmenu3})
    public void onViewClicked(View view) {
        // The third and fourth tab views are crossed: ll_tabmenu3 selects index 3 and ll_tabmenu4
        // selects index 2.
        switch (view.getId()) {
            case R.id.ll_tabmenu1:
                onTabSelected(0);
                break;
            case R.id.ll_tabmenu2:
                onTabSelected(1);
                break;
            case R.id.ll_tabmenu3:
                onTabSelected(3);
                break;
            case R.id.ll_tabmenu4:
                onTabSelected(2);
                break;
            default:
                break;
        }
    }

    //重置底部tab的选中状态
    private void resetSelected() {
        tvTabmenu1.setSelected(false);
        tvTabmenu2.setSelected(false);
        tvTabmenu3.setSelected(false);
        tvTabmenu4.setSelected(false);
    }


    /**
     * Switches the visible tab in one transaction. It hides the existing fragment, clears all tab
     * highlights, then adds or shows the fragment for the index. Only index 0 has a case; any
     * other index commits with tab1Fragment hidden and no tab highlighted.
     */
    private void onTabSelected(int index) {
        //保存上一个tab
        oldPosition = this.position;
        // 当前tab
        position = index;
        transaction = mFragmentManager.beginTransaction();
        // Hiding first leaves at most one fragment visible after the commit.
        hideFragments(transaction);//只管隐藏

        resetSelected();

        switch (index) {
            case 0:

                if (tab1Fragment == null) {
                    tab1Fragment = Tab1Fragment.newInstance();
                    // onActivityResult uses the "tag_tab1" tag to find this fragment again.
                    transaction.add(R.id.fl_placeholder, tab1Fragment, "tag_tab1");
                } else {
                    transaction.show(tab1Fragment);
                }
                // Posted on every selection of tab 0, including the first, so HotEvent subscribers
                // are notified each time tab 0 is shown.
                EventBus.getDefault().post(new HotEvent());
                tvTabmenu1.setSelected(true);
                break;

            default:
                break;
        }
        // mIndex is updated before the commit. commitAllowingStateLoss lets the transaction run
        // even after onSaveInstanceState, for example from onNewIntent, where commit would throw;
        // the cost is that the change is not kept in saved state.
        mIndex = index;
        //切换
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // tab1Fragment is the only fragment this class creates, so it is the only one hidden.
        if (tab1Fragment != null) {
            transaction.hide(tab1Fragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "index" key that onRestoreInstanceState reads.
        outState.putInt("index", mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mIndex = savedInstanceState.getInt("index");
    }

    @Override
    protected void onDestroy() {
        // Stops the market, stock, chart and news feeds and the background service before
        // teardown. The news feed is restarted on every onResume, so this is where it ends.
        MarketDataFeedFactory.getInstances().stop();
        StockMarketDataFeedFactory.getInstances().stop();
        ChartsDataFeedFactory.getInstances().stop();
        StockChartsDataFeedFactory.getInstances().stop();
        NewsDataFeedFactory.getInstances().stop();

        Intent intent = new Intent(MainActivity.this, NewMtraderService.class);
        stopService(intent);

        // The null check guards against repeated destruction. Removing the callback stops the
        // self-reposting runnable from firing after the activity is gone.
        if (mainContractHandler != null) {
            //移除callbacks
            mainContractHandler.removeCallbacks(mainContractRunnable);
            //释放handler
            mainContractHandler = null;

        }
        // super.onDestroy runs first. The remaining activities are then popped and the process is
        // ended with System.exit(0), so nothing after this method runs in this process.
        super.onDestroy();

        if (mAppManager != null) mAppManager.popAllActivity();
        System.exit(0);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent may carry "current" to pick a tab. Without that extra, tab 0 is selected.
        onTabSelected(intent.getIntExtra("current", 0));
    }

    @Override
    public void onBaseEvent(BaseEvent event) {
        super.onBaseEvent(event);
        MyChooseAllFragment.newInstance().updateClean();
        if (event.getObject().equals("10")) {
            MyChooseHKStockFragment.newInstance().updateClean();
            MyChooseUSStockFragment.newInstance().updateClean();

            MarketHKStockFragment.newInstance().updateClean();
            MarketUSSockFragment.newInstance().updateClean();
        } else if (event.getObject().equals("00")) {
            MyChooseFuturesFragment.newInstance().updateClean();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Started on every resume and stopped only in onDestroy.
        NewsDataFeedFactory.getInstances().start();
        // Once any of the futures, China futures or stock login flags is set, a login dialog that
        // is still showing is closed.
        if ((Global.isLogin || Global.isChinaFuturesLogin || Global.isStockLogin) &&
                tradeLoginDialog != null && tradeLoginDialog.isShowing()) {
            tradeLoginDialog.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The fingerprint check reruns only when the dialog is still up as the activity returns
        // from being stopped.
        if (tradeLoginDialog != null && tradeLoginDialog.isShowing()) {
            // 指纹检测
            tradeLoginDialog.checkZhiwen();
        }
    }

    // 定时请求主力合约
    private void initMaincontractSet() {
        final ReqSqliteDataUtil reqSqliteDataUtil = ReqSqliteDataUtil.getInstance(this);
        mainContractHandler = new Handler();
        // The runnable reposts itself after each run, so requests repeat every 600000 ms (10 × 60
        // × 1000). The first request fires only after one full interval, not at startup.
        mainContractRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, because a Handler created with no arguments in onCreate
                // posts to the main looper.
                reqSqliteDataUtil.reqMainContractData();
                mainContractHandler.postDelayed(this, 10 * 60 * 1000);  // 10分钟请求一次
            }
        };
        mainContractHandler.postDelayed(mainContractRunnable, 10 * 60 * 1000);  // 10分钟请求一次
    }

    private void initPermissions() {
        // Requests only when storage permission is missing. If it is already granted, nothing is
        // requested and neither proxy callback runs from here.
        if (PermissionChecker.PERMISSION_GRANTED != PermissionChecker.
                checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //申请权限
            MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotificationBean(NotificationBean bean){
    }


    private void getNewsCount(){
    }


    /**
     * 获取启动图
     */
    private void getWelcomeImage() {
        // The dictionary entry under this key holds the launch image URL. When it is present, the
        // image is downloaded and the URL is also stored in preferences under the same key. An
        // empty or missing value skips both steps.
        String imageUrl = sysDictDao.getWelcomeImageTime("launch_image_750*1334");
        if (!CommonUtils.isEmpty(imageUrl)) {
            startDownload(imageUrl);
            SharePrefUtil.put(MainActivity.this, "launch_image_750*1334", imageUrl);
            LogUtils.d(TAG, "imageUrl->=" + imageUrl);
        }
    }

    /**
     * 下载
     */
    private void startDownload(String url) {
        final ImageRequest imageRequest = ImageRequestBuilder //先去缓存中找，然后去找文件服务器
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();

        // The decoded-image request uses this activity as the caller context.
        final DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, this);
        // BaseBitmapDataSubscriber hands over the decoded bitmap only for the duration of
        // onNewResultImpl, so it is written to a file right there.
        DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber =
                new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        LogUtils.d(TAG, "imageUrl->=onNewResultImpl");
                        // The file name is the preference key plus ".png".
                        IoUtils.saveBitmapFile(MainActivity.this, bitmap, "launch_image_750*1334.png");

                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        LogUtils.d(TAG, "imageUrl->=onFailureImpl");
                    }
                };
        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, not
        // necessarily the main thread. Here the callbacks only log and write a file.
        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
    }


    /**
     * Public entry point for opening the menu, which cannot be swiped open because touch mode is
     * NONE. Calling it while the menu is open closes it.
     */
    public void openDrawerLayout() {
        //判断侧拉框是否正打开 然后进行toggle() 切换显示操作 打开关闭交替进行
        if (menu.isMenuShowing()) {
            menu.toggle();
        } else {
            menu.showMenu();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the menu is open, any key closes it, and returning true consumes the key. The back
        // key therefore closes the menu instead of reaching onBackPressed and exit().
        if (menu.isMenuShowing()) {
            //点击返回键切换显示
            menu.toggle(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onSlideMenuClickListener(ViewHolder holder, int menuType, int position) {

        // Resets all four groups, not only the clicked one, before marking the clicked view
        // selected.
        slideMenuAdapterTop.reSetSelect();
        slideMenuAdapterMiddle.reSetSelect();
        slideMenuAdapterMiddle2.reSetSelect();
        slideMenuAdapterBottom.reSetSelect();
        holder.getView(R.id.tv_menu_item).setSelected(true);

        // menuType is the group number each adapter was built with in initSlideMenu.
        switch (menuType) {
            case 0:
                afterTopMenuClicked(position);
                MainActivity activity = this;
                // A top-group click also closes the menu one second later on the main thread, but
                // only if it is still open. Position 0 already closes it, so in that case the
                // timer does nothing.
                addDisposable(Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((a) -> {
                            if (activity.menu != null && activity.menu.isMenuShowing()) {
                                //侧拉栏收起
                                menu.toggle();
                            }
                        }));
                break;
            case 1:
                afterMiddleMenuClicked(position);
                break;
            case 2:
                afterBottomMenuClicked(position);
                break;

            case 3:
                afterMiddle2MenuClicked(position);
                break;
            default:
                break;
        }
    }

    private void afterTopMenuClicked(int clickPosition) {
        // Position 0 only closes the menu. Position 1 opens ManagementActivity through
        // ActivityUtils. Position 2 opens the same activity with showYuJin set, through
        // startActivity directly.
        switch (clickPosition) {
            case 0:
                menu.toggle(true);
                break;
            case 1:
                ActivityUtils.navigateTo(new Intent(MainActivity.this, ManagementActivity.class));
                break;
            case 2:
                Intent intent = new Intent(MainActivity.this, ManagementActivity.class);
                intent.putExtra("showYuJin", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void afterMiddleMenuClicked(int clickPosition) {
        switch (clickPosition) {
            case 0:
                startIntent("mainContract", getString(R.string.tab1fragment_futures_maincontract));
                break;
            case 1:
                startIntent("spreadContract", getString(R.string.tab1fragment_futures_spreadcontract));
                break;
            case 2:
                //期权期货行情
                checkUpdateOption();
                break;
            default:
                //交易所期货(排除前三个功能栏)
                Intent intent = new Intent(MainActivity.this, ContractListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("commodityNo", "00");
                bundle.putString("futuresFlag", "exchange");
                // Positions from 3 up are exchanges, and clickPosition - 3 skips the three fixed
                // entries; for example, position 3 reads sysList.get(0). The name comes from
                // middleList at the unshifted position.
                bundle.putString("data", sysList.get(clickPosition - 3).getValue());
                bundle.putString("name", middleList.get(clickPosition));
                bundle.putString("from", "slidemenu");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
        }
    }

    private void afterMiddle2MenuClicked(int clickPosition) {
        Intent intent = new Intent(MainActivity.this, ContractListActivity.class);
        Bundle bundle = new Bundle();
        // Same extras as the exchange branch of the middle group, but with commodityNo "01" and no
        // offset, because middleList2 has no fixed entries.
        bundle.putString("commodityNo", "01");
        bundle.putString("futuresFlag", "exchange");
        bundle.putString("data", sysList2.get(clickPosition).getValue());
        bundle.putString("name", middleList2.get(clickPosition));
        bundle.putString("from", "slidemenu");

        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void afterBottomMenuClicked(int clickPosition) {
        // Cleared before every bottom-group launch.
        Global.futuresLocateList.clear();
        Intent intent = new Intent(MainActivity.this, ContractListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("commodityNo", "10");
        bundle.putString("from", "slidemenu");
        // Each position sets the stockType and a display label. A position without a case still
        // starts the activity, with no stockType or data extras.
        switch (clickPosition) {
            case 0:
                bundle.putString("stockType", "hk_exchange");
                bundle.putString("data", getString(R.string.text_ganggu));
                break;
            case 1:
                bundle.putString("stockType", "us_exchange");
                bundle.putString("data", getString(R.string.text_meigu));
                break;
            case 2:
                bundle.putString("stockType", "krx_exchange");
                bundle.putString("data", getString(R.string.text_hangu));
                break;
            case 3:
                bundle.putString("stockType", "sg_exchange");
                bundle.putString("data", getString(R.string.text_xingu));
                break;
            case 4:
                bundle.putString("stockType", "au_exchange");
                bundle.putString("data", getString(R.string.text_aogu));
                break;
            default:
                break;
        }
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void startIntent(String futuresFlag, String data) {
        // Used only for the main-contract and spread-contract entries: commodityNo "00" with the
        // given futuresFlag, and the label as data.
        Intent intent = new Intent(MainActivity.this, ContractListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("commodityNo", "00");
        bundle.putString("futuresFlag", futuresFlag);
        bundle.putString("data", data);
        intent.putExtra("bundle", bundle);
        bundle.putString("from", "slidemenu");
        startActivity(intent);
    }




    /**
     * Goes straight to OptionActivity2 when optionShowUtils.trueBean is set. Otherwise it shows a
     * loading dialog and refreshes option commodities. It navigates only on success and dismisses
     * the dialog in both outcomes.
     */
    private void checkUpdateOption(){

        // optionDialog guards the creation of both objects, so each is made once and reused.
        if (optionDialog==null){
            optionDialog=new LoadingDialogUtils(this);
            // 判断是否需要显示游客使用期货期权
            optionShowUtils=new OptionShowUtils();
        }
        // 如果truebean不为空.可以显示期货期权权限, 直接跳界面
        if (optionShowUtils.trueBean==null){
            optionDialog.showLoadingDialog(getString(R.string.option_alert1),getString(R.string.option_alert2));
            OptionUtils.updateOptionCommodity(new OptionUtils.OptionCommodityCall() {
                @Override
                public void onSuccess() {
                    MainActivity.this.optionDialog.disMissDialog();
                    Intent intent = new Intent(MainActivity.this, OptionActivity2.class);
                    intent.putExtra("from","slidemenu");
                    ActivityUtils.navigateTo(intent);
                }

                @Override
                public void onFail() {
                    optionDialog.disMissDialog();
                }
            });
        }else {
            Intent intent = new Intent(MainActivity.this, OptionActivity2.class);
            intent.putExtra("from","slidemenu");
            ActivityUtils.navigateTo(intent);
        }
    }

    /**
     * 初始化登录交易对话框
     */
    private void showLoginDialog() {
        // The dialog is built after a 2-second delay, and only if the activity is resumed at that
        // moment. Otherwise no dialog is shown for this launch and tradeLoginDialog stays null.
        MainActivity activity = this;
        addDisposable(Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((a) ->
        {
            if (activity.isOnResume) {
                activity.tradeLoginDialog = new MainTradeLoginDialog(activity);
                activity.tradeLoginDialog.show();
            }
        }));
    }


    /**
     * 交易登录后判断密码过期和多用户登录上限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusMainThread(EventBusUtil.TradeLogin tradeLogin) {
        // Waits one second, then runs checks by trade type if the activity is resumed. Type 0
        // checks futures password expiry and the HK terminal limit; type 1 checks stock password
        // expiry. Each alert also needs its Global flags set, and expiry alerts need
        // PasswordUtils.needShow for that market.
        MainActivity activity = this;
        addDisposable(Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((a) ->
        {
            if (activity.isOnResume) {
                if (tradeLogin.getTradeType() == 0) {
                    if (Global.ispasswdOverdue && Global.isLogin &&
                            PasswordUtils.needShow(MarketTpye.GeneralType.FUTURE)) {
                        TradeLoginUtil.showPwOverdurAlert(activity, true);
                    }

                    if (Global.isHKEXIsOverMaxTerminal && Global.isLogin) {
                        TradeLoginUtil.showHKEXMutilLoginAlert(activity, TraderDataFeedFactory.getInstances(activity));
                    }
                } else if (tradeLogin.getTradeType() == 1) {
                    if (Global.isStockpasswdOverdue && Global.isStockLogin &&
                            PasswordUtils.needShow(MarketTpye.GeneralType.STOCK)) {
                        TradeLoginUtil.showPwOverdurAlert(activity, false);
                    }
                }
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded. Code 1 goes to the fragment tagged "tag_tab1",
        // and code 2 goes to the trade login dialog if it is showing. These codes are separate
        // from the permission request code 2.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                mFragmentManager.findFragmentByTag("tag_tab1").onActivityResult(requestCode, resultCode, data);
                break;
            case 2:
                if (tradeLoginDialog != null && tradeLoginDialog.isShowing())
                    tradeLoginDialog.onActivityResult(data);
                break;
        }
    }


    /**
     * 获取机构通列表
     */
    private void requestJGT() {
        // The list URL comes from preferences, with a built-in default as fallback. The call is
        // asynchronous, and its result is handled in the BaseCallback below.
        String url = (String) SharePrefUtil.get(this, "jgt_list_url_key", "http://203.0.113.10:8081/ZDDataServiceForMobile/getJGTList.action");
        retrofit2.Call<String> call =
                RetrofitGenerator.generator(HttpAPI.class)
                .getJGTList(url);
        call.enqueue(new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.e(TAG,"机构通数据 " + data);
                // The response body is parsed as a JSON array of GetJGTBean.
                List<GetJGTBean> list = new Gson().fromJson(data, new TypeToken<List<GetJGTBean>>() {
                }.getType());
                LogUtils.e(TAG,"机构通总数 " + list.size());
                for (int i = 0; i < list.size(); i++) {
                    GetJGTBean t = list.get(i);
                    int id = t.getId();
                    String contractIp = t.getContract_ip();
                    String contractPort = t.getContract_port();
                    LogUtils.e(TAG, "机构通 id = " + id + " contractIp = " + contractIp + " contractPort = " + contractPort);
                    if (id == 1004) {
                        String oldServerUrl = (String) SharePrefUtil.get(MainActivity.this, "jgt_contract_server_url_key", "http://203.0.113.20:8057/zdtd/");
                        String serverUrl = "http://" + contractIp + ":" + contractPort + "/zdtd/";
                        LogUtils.e(TAG,"机构通 示例券商 spserv = " + oldServerUrl);
                        LogUtils.e(TAG,"机构通 示例券商 serv = " + serverUrl);
                        if (!oldServerUrl.equals(serverUrl)) {
                            SharePrefUtil.put(MainActivity.this, "jgt_contract_server_url_key", serverUrl);
                        }
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // A failure is only logged, so the stored contract server URL keeps its previous
                // value.
                LogUtils.e(TAG, "机构通数据获取失败 " + error);
            }
        });
    }
}
