/*
 * Order-entry screen that hosts two fragments, a regular order page (tab 0) and a point order page
 * (tab 1), which are swapped by hiding and showing them in one container. Between onStart and
 * onStop it observes the TraderDataFeed and its floating-profit object, and update() turns the
 * feed's tag types into MyHandler messages that refresh the top-bar balances and the counts behind
 * the menu badge. EventBus events handled on the main thread switch pull-to-refresh on or off,
 * choose which lists a pull reloads, change the contract shown in the action bar and close the
 * screen on logout. initView has to run before onTabSelected because it sets up the fragment
 * manager and the feed that the fragments receive.
 */
package com.drateren.newmtrader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.ConditionResponseInfo;
import com.drateren.beans.MarketConst;
import com.drateren.beans.YingSunListResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.AppManager;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.TradeMenuDialog;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.db.beandao.NotificationDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.trade.PointOrderFragment;
import com.drateren.newmtrader.fragment.trade.TradOrderFragment;
import com.drateren.newmtrader.listener.ScreenTouchListener;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;
import com.drateren.newmtrader.utils.trade.TradeLoginUtil;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易-下单界面(国内期货和全球期货都在这个界面)
 */
public class FuturesTradeOrderActivity extends BaseActivity implements Observer {

    @BindView(R.id.ll_finish)
    LinearLayout llFinish;
    @BindView(R.id.tv_ordertype_trad)
    TextView tvOrdertypeTrad;
    @BindView(R.id.tv_ordertype_point)
    TextView tvOrdertypePoint;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.tv_exchangeno)
    TextView tvExchangeno;
    @BindView(R.id.tv_chart)
    TextView tvChart;
    @BindView(R.id.tv_canuse)
    AutofitTextView tvCanuse;
    @BindView(R.id.tv_quanyi)
    AutofitTextView tvQuanyi;
    @BindView(R.id.ll_toptitle)
    LinearLayout ll_toptitle;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_refreshparent)
    LinearLayout llRefreshparent;
    @BindView(R.id.tv_contractname)
    TextView tvContractname;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_menu_point_warning)
    TextView tvMenuPointWarning;
    @BindView(R.id.tv_menu_point)
    TextView tvMenuPoint;

    private FragmentManager mFragmentManager;
    private TradOrderFragment tradOrderFragment;
    private PointOrderFragment pointOrderFragment;
    /**
     * Rebuilt on every tab switch, because a committed transaction can't be reused.
     */
    private FragmentTransaction transaction;

    /**
     * Set by ClickOrderQueryEvent. Values 0 to 4 pick the lists a pull-to-refresh reloads; any
     * other value reloads nothing.
     */
    public int selectedPage;//选中的查询页面

    /**
     * Tab currently in front: 0 is the trade order page and 1 the point order page. It is written
     * to and read from the saved instance state.
     */
    private int mIndex;

    private ContractInfo contractInfo;

    private ScreenTouchListener screenTouchListener;
    private TraderDataFeed traderDataFeed;

    /**
     * Active condition orders, active take-profit/stop-loss orders and notifications. menuCount is
     * their sum and decides whether the menu dot is visible; the three counts are also pushed into
     * the menu dialog.
     */
    private int conditionCount;
    private int yingsunCount;
    private int newsCount;
    private NotificationDao notificationDao;
    private int menuCount;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        onTabSelected(mIndex);
        updateZijinAtTopBar();
        viewListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (traderDataFeed != null) {
            traderDataFeed.addObserver(this);
        }
        if (traderDataFeed != null && traderDataFeed.getFloatingProfit() != null) {
            traderDataFeed.getFloatingProfit().addObserver(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initView();
        onTabSelected(mIndex);
    }

    /**
     * 初始化view
     */
    private void initView() {
        mFragmentManager = getSupportFragmentManager();
        if (traderDataFeed == null) {
            traderDataFeed = TraderDataFeedFactory.getInstances(this);
        }
        getConditionCount();
        getZhiYingSunCount();
        getNewsCount();
        // The contract comes from a global that is filled before this screen opens, not from the
        // intent.
        contractInfo = Global.gContractInfoForOrder;
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableRefresh(false);

        //多用户登录提示
        showMultiLogin = getIntent().getBooleanExtra("multiLogin", false);
        if (showMultiLogin) {
            showMultiLogin = false;
            getIntent().removeExtra("multiLogin");
            TradeLoginUtil.showHKEXMutilLoginAlert(this, traderDataFeed);
        }
    }

    private boolean showMultiLogin = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters from both observables that onStart registered with.
        if (traderDataFeed != null && traderDataFeed.getFloatingProfit() != null) {
            traderDataFeed.getFloatingProfit().deleteObserver(this);
        }
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
        }
    }


    /**
     * 下拉刷新监听
     */
    private void viewListener() {
        // A pull reloads feed lists according to selectedPage; for example, page 1 reloads the
        // queue list and the order list. finishRefresh(2000, …) stops the spinner after a 2000 ms
        // delay without waiting for the reloads, and the refresh is marked failed when there is no
        // feed.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (traderDataFeed != null) {
                    switch (selectedPage) {
                        case 0:
                            traderDataFeed.refreshHoldTotalList();
                            break;
                        case 1:
                            traderDataFeed.refreshQueueList();
                            traderDataFeed.refreshOrderList();
                            break;
                        case 2:
                            traderDataFeed.refreshOrderList();
                            break;
                        case 3:
                            traderDataFeed.refreshFilledList();
                            traderDataFeed.refreshFilledTotalList();
                            break;
                        case 4:
                            traderDataFeed.refreshAccountList();
                            break;
                    }
                    smartRefreshLayout.finishRefresh(2000, true);
                } else {
                    smartRefreshLayout.finishRefresh(2000, false);
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradePageRefreshEvent event) {
        // onTabSelected also sets this flag, so whichever runs last decides whether
        // pull-to-refresh is enabled.
        smartRefreshLayout.setEnableRefresh(event.isCanRefresh);
    }


    /**
     * 查询条件EventBus监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusUtil.ClickOrderQueryEvent event) {
        // Nothing reloads here; the value only decides what the next pull reloads.
        selectedPage = event.getClickPage();
    }


    /**
     * orderPage 数据刷新 EventBus监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread3(EventBusUtil.ClickOrderPageEvent event) {
        // Type 0 redraws the balances and type 1 shows the contract carried by the event. Any
        // other type is ignored.
        if (event.getClickType() == 0) {
            updateZijinAtTopBar();
        } else if (event.getClickType() == 1) {
                setActionbarShow(event.getContractInfo());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread4(EventBusUtil.TradeQuitLogin event) {
        // Only trade type 0 is handled. Observers are detached before the feed logs out,
        // ChooseUtils is notified, and the screen closes.
        if (event.getTradeType() == 0) {
            if (traderDataFeed != null) {
                traderDataFeed.deleteObserver(this);
                if (traderDataFeed.getFloatingProfit() != null) {
                    traderDataFeed.getFloatingProfit().deleteObserver(this);
                }
                traderDataFeed.loginOut();
            }
            ChooseUtils.noticeUpdate();
            finish();
        }

    }

    /**
     * 切换fragment
     */
    private void onTabSelected(int index) {
        // The action bar is refreshed first, which also stores contractInfo. The transaction then
        // hides both fragments and clears both tab highlights before adding or showing the chosen
        // one. The first visit creates and adds the fragment; later visits show it and push the
        // current contract into it. An index other than 0 or 1 leaves both fragments hidden.
        setActionbarShow(contractInfo);
        this.mIndex = index;
        transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        reSetSelected();
        switch (index) {
            case 0://下单界面
                if (tradOrderFragment == null) {
                    tradOrderFragment = TradOrderFragment.newInstance(traderDataFeed, contractInfo, this);
                    transaction.add(R.id.framelayout, tradOrderFragment);
                } else {
                    transaction.show(tradOrderFragment);
                    tradOrderFragment.setContractInfo(this, contractInfo, true);
                    tradOrderFragment.setBottomMsgShow();
                }
                tvOrdertypeTrad.setSelected(true);
                // Only the trade tab allows pull-to-refresh; the point tab turns it off.
                smartRefreshLayout.setEnableRefresh(true);
                break;
            case 1:
                if (pointOrderFragment == null) {
                    pointOrderFragment = PointOrderFragment.newInstance(traderDataFeed, contractInfo, this);
                    transaction.add(R.id.framelayout, pointOrderFragment);
                } else {
                    transaction.show(pointOrderFragment);
                    pointOrderFragment.setContractInfo(contractInfo, true, this);
                }
                tvOrdertypePoint.setSelected(true);
                smartRefreshLayout.setEnableRefresh(false);
                break;
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState; instead the change may
        // be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (tradOrderFragment != null) {
            transaction.hide(tradOrderFragment);
        }
        if (pointOrderFragment != null) {
            transaction.hide(pointOrderFragment);
        }
    }

    private TradeMenuDialog tradeMenuDialog;

    @OnClick({R.id.tv_ordertype_trad, R.id.tv_ordertype_point, R.id.tv_chart, R.id.ll_finish, R.id.iv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ordertype_trad:
                mIndex = 0;
                onTabSelected(mIndex);
                break;
            case R.id.tv_ordertype_point:
                mIndex = 1;
                onTabSelected(mIndex);
                break;
            case R.id.tv_chart:
                // The chart needs a contract, so without one the user only sees a toast.
                if (contractInfo == null) {
                    ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                    return;
                }
                Global.OUT_FUTURES = 2;
                // The globals are filled with a one-item list holding this contract at index 0,
                // plus the TIME cycle, before ContractDetailActivity is opened.
                Global.gContractInfoList.clear();
                Global.gContractInfoList.add(contractInfo);
                Global.gContractInfoIndex = 0;
                Global.gKlineCycle = MarketConst.TIME;
                Intent intent = new Intent(this, ContractDetailActivity.class);
                ActivityUtils.navigateTo(intent);
                break;
            case R.id.ll_finish:
                LogUtils.e("getcount", AppManager.getInstance().getCount());
                finish();
                break;
            case R.id.iv_menu://侧滑菜单
                // The dialog is created once and reused, and the latest counts are pushed into it
                // before each show.
                if (tradeMenuDialog == null) {
                    tradeMenuDialog = new TradeMenuDialog(this, 1, 0);
                }
                tradeMenuDialog.setConditionCount(conditionCount);
                tradeMenuDialog.setZhiYingSunCount(yingsunCount);
                tradeMenuDialog.setNewsCount(newsCount);
                TradeUtil.showTradeMenu(this, tradeMenuDialog, 0);
                break;
        }
    }

    /**
     * 重置tab选中状态
     */
    private void reSetSelected() {
        tvOrdertypePoint.setSelected(false);
        tvOrdertypeTrad.setSelected(false);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Maps feed tag types to handler messages: 207 sends 1 (balances), 218 to 220 send 3
        // (take-profit/stop-loss count), and 336, 338 and 339 send 2 (condition count). Because
        // the message goes through myHandler, the work runs on the handler's thread and not on the
        // thread that notified.
        if (arg instanceof TraderTag) {
            switch (((TraderTag) arg).mType) {

                case 207:
                    // 更新权益 和 可用
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(1);
                    break;

                case 218:
                    // 止盈止损
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(3);
                    break;
                case 219:
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(3);
                    break;
                case 220:
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(3);
                    break;

                case 336:
                    // 条件单
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(2);
                    break;
                case 338:
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(2);
                    break;
                case 339:
                    if (myHandler != null)
                        myHandler.sendEmptyMessage(2);
                    break;
            }
        }
    }

    /**
     * 刷新上侧资金状态栏
     */
    public void updateZijinAtTopBar() {
        if (traderDataFeed == null) {
            return;
        }
        if (traderDataFeed.getFloatingProfit() == null) {
            return;
        }
        // The "0" pattern prints whole numbers only; for example, 12345.67 becomes "12346".
        DecimalFormat zetoreOneFormat = new DecimalFormat("0");
        // The balance source is getJibiInfo when global futures are shown and getJibiInfo_INE
        // otherwise. A null at any step leaves the text unchanged.
        if (Global.isShowGlobalFutures) {
            AccountResponseInfo jibiInfo = traderDataFeed.getFloatingProfit().getJibiInfo();
            if (jibiInfo == null) {
                return;
            }
            if (tvQuanyi != null)
                tvQuanyi.setText(zetoreOneFormat.format(jibiInfo.todayBalance));
            if (tvCanuse != null)
                tvCanuse.setText(zetoreOneFormat.format(jibiInfo.todayCanUse));
        } else {
            AccountResponseInfo jibiInfo = traderDataFeed.getFloatingProfit().getJibiInfo_INE();
            if (jibiInfo == null) {
                return;
            }
            if (tvQuanyi != null)
                tvQuanyi.setText(zetoreOneFormat.format(jibiInfo.todayBalance));
            if (tvCanuse != null)
                tvCanuse.setText(zetoreOneFormat.format(jibiInfo.todayCanUse));
        }
    }


    /**
     * 更新actionbar份
     */
    public void setActionbarShow(ContractInfo contractInfo) {
        // The contract is stored so that later tab switches and the chart button use it. With no
        // contract, the account name is shown and the exchange is hidden.
        this.contractInfo = contractInfo;
        if (contractInfo == null) {
            tvContractname.setText(Global.userAccount);
            tvExchangeno.setVisibility(View.GONE);
        } else {
            // For a main contract, the name is taken from the global order contract when one is
            // set, not from the contract passed in.
            if (MarketUtils.isMainContract(contractInfo) && Global.gContractInfoForOrder != null) {
                tvContractname.setText(Global.gContractInfoForOrder.getContractName());
            } else {
                tvContractname.setText(contractInfo.getContractName());
            }
            tvExchangeno.setText(contractInfo.getExchangeNo());
            tvExchangeno.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN goes to the listener, and it gets there before normal dispatch. The
        // super result is returned, so touch handling stays the same.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (screenTouchListener != null) {
                screenTouchListener.onScroonTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Holds one listener; each call replaces it, and passing null stops the callbacks.
     */
    public void setScreenTouchListener(ScreenTouchListener listener) {
        this.screenTouchListener = listener;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the tab index is restored. It takes effect on the next onTabSelected call, such as
        // the one in onRestart.
        mIndex = savedInstanceState.getInt("index");
    }

    private void getConditionCount() {
        if (traderDataFeed == null) {
            return;
        }
        // Walks backward so that a removal doesn't shift entries still to be checked. Entries
        // whose tjStatus isn't "1" are removed from the returned list and the rest are counted;
        // for example, statuses 1, 0, 1 give 2. The badge is not redrawn here, which is why
        // handler message 2 calls getMenuPointCount afterwards.
        List<ConditionResponseInfo> resultConditionList = traderDataFeed.getConditionResponseInfoList();
        for (int i = resultConditionList.size() - 1; i >= 0; i--) {
            if (!resultConditionList.get(i).tjStatus.equals("1")) {
                resultConditionList.remove(i);
            }
        }
        conditionCount = resultConditionList.size();
    }

    private void getZhiYingSunCount() {
        if (traderDataFeed == null) {
            return;
        }
        // Same reverse filter on status "1" as getConditionCount, but this method redraws the
        // badge itself.
        ArrayList<YingSunListResponseInfo> resultZhiYingSunList = traderDataFeed.getYingSunInfoList();
        for (int i = resultZhiYingSunList.size() - 1; i >= 0; i--) {
            if (!resultZhiYingSunList.get(i).status.equals("1")) {
                resultZhiYingSunList.remove(i);
            }
        }
        yingsunCount = resultZhiYingSunList.size();
        getMenuPointCount();
    }

    private void getNewsCount() {
        // The DAO is created lazily once and reused. The badge is redrawn after each recount.
        if (notificationDao == null) {
            notificationDao = new NotificationDao(this);
        }
        newsCount = notificationDao.getDataCount(null);
        getMenuPointCount();
    }

    /**
     * 消息中心EventBus监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotificationBean(NotificationBean event) {
        getNewsCount();
    }

    private void getMenuPointCount() {
        // Any positive sum shows the dot; for example, 0 + 2 + 0 shows it, while all zeros hide
        // it.
        menuCount = conditionCount + yingsunCount + newsCount;
        if (menuCount > 0) {
            tvMenuPoint.setVisibility(View.VISIBLE);
        } else {
            tvMenuPoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Network state can change while the screen is in the background, so the warning is
        // recomputed on each resume.
        super.onResume();
        updateViewUI();
    }

    /**
     * 网络改变通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNetworkStateUI(EventBusUtil.NetworkMonitorEvent event) {
        updateViewUI();
    }

    private void updateViewUI() {
        if (ll_toptitle != null) {
            // The warning state is shown if the network is bad or disconnected, or if any one of
            // the seven listed data connections is down. Both branches show the menu again when it
            // is open, so its network warning follows the new state.
            if (Global.gIsNetBad || Global.gIsNetDisconnect || !Global.isMarketDataConnect || !Global.isChartsDataConnect || !Global.isStockMarketDataConnect
                    || !Global.isStockChartsDataConnect || !Global.isChinaFuturesTradeDataConnect || !Global.isTradeDataConnect || !Global.isStockTradeDataConnect) {
                //说明网络有问题 更新顶部任务栏包含顶部控制信号区
                ll_toptitle.setBackgroundColor(getResources().getColor(R.color.network_warning_color));
                tvMenuPointWarning.setVisibility(View.VISIBLE);
                if (tradeMenuDialog != null && tradeMenuDialog.getTvNetworkWarning() != null && tradeMenuDialog.isShowing()) {
                    TradeUtil.showTradeMenu(this, tradeMenuDialog, 0);
                }
            } else {
                ll_toptitle.setBackgroundColor(getResources().getColor(R.color.base_actionbar));
                tvMenuPointWarning.setVisibility(View.GONE);
                if (tradeMenuDialog != null && tradeMenuDialog.getTvNetworkWarning() != null && tradeMenuDialog.isShowing()) {
                    TradeUtil.showTradeMenu(this, tradeMenuDialog, 0);
                }
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_futures_tradeorder;
    }


    /**
     * Created together with the activity, so its messages are handled on the thread the activity
     * was built on.
     */
    private MyHandler myHandler = new MyHandler();

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateZijinAtTopBar();
                    break;
                case 2:
                    getConditionCount();
                    getMenuPointCount();
                    break;
                case 3:
                    getZhiYingSunCount();
                    break;
                default:
                    break;
            }
        }
    }

}
