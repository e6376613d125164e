/*
 * Shows a live quote screen for one contract, with four tabs hosted as fragments in one frame:
 * order book (pankou), time-sharing chart, K-line chart and a trading page. Tabs switch by hiding
 * every fragment and then showing or lazily adding one. The current contract comes from
 * Global.gContractInfoList at Global.gContractInfoIndex, from setContractInfo or from EventBus
 * events. Each change runs afterGetContractInfo, which fills the header, sets the global order
 * contract, subscribes market data, updates the option icon and hands the contract to the
 * fragments. Between onResume and onPause the activity observes the futures and stock feeds;
 * update keeps matching quotes in mc and posts message 0 to MyHandler, which pushes mc into the
 * fragments on the main thread. Rotation hides or restores the bottom menu and the fast order
 * window and toggles full screen.
 */
package com.drateren.newmtrader.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.language.LanguagesManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.popup.CyclePopupWindow;
import com.drateren.newmtrader.customview.popup.FastOrderWindow;
import com.drateren.newmtrader.customview.popup.LandKlineInfoSelPop;
import com.drateren.newmtrader.db.bean.OptionCommodityBean;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.db.beandao.OptionCommodityDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.Tab2Fragment;
import com.drateren.newmtrader.fragment.contractdetail.KlineFragment;
import com.drateren.newmtrader.fragment.contractdetail.PankouFragment;
import com.drateren.newmtrader.fragment.contractdetail.TimeFragment;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.MenuPointShowUtil;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.password.PasswordUtils;
import com.drateren.newmtrader.utils.trade.TradeLoginUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractDetailActivity2 extends BaseActivity implements Observer {

    /**
     * Contract currently shown; stays null if the global list has no entry at the global index,
     * and several methods return early while it is null.
     */
    private ContractInfo contractInfo;
    /**
     * Loaded at the end of onCreate and only handed to LandKlineInfoSelPop, the landscape contract
     * chooser.
     */
    private List<ContractInfo> infoList;
    private FragmentManager fragmentManager;
    /**
     * Replaced by a new transaction on every tabSelected call; hideFragment writes into it, so it
     * must only run after beginTransaction.
     */
    private FragmentTransaction fragmentTransaction;

    private TimeFragment timeFragment;
    private PankouFragment pankouFragment;
    private KlineFragment klineFragment;
    /**
     * Hosts the trading page for tab 3; it never receives the contract directly, only a view pager
     * page chosen from the contract type.
     */
    private Tab2Fragment tab2Fragment;

    /**
     * Created lazily and shared by the second click on the K-line tab and the click on
     * tv_kline_switch, so both toggle the same popup.
     */
    private CyclePopupWindow cyclePopupWindow;

    @BindView(R.id.tv_name)
    AutofitTextView tvName;
    @BindView(R.id.tv_ex)
    TextView tvEx;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R.id.sp_time)
    Spinner spTime;
    @BindView(R.id.ll_rootview)
    LinearLayout llRootView;
    @BindView(R.id.ll_bottommenu)
    LinearLayout llBottommenu;
    @BindView(R.id.ll_actionbar)
    LinearLayout llActionBar;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_pankou)
    LinearLayout llPankou;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_kline)
    LinearLayout llKline;
    @BindView(R.id.ll_trade)
    LinearLayout llTrade;
    @BindView(R.id.tv_menu_point)
    TextView tvMenuPoint;
    @BindView(R.id.tv_menu_point_warning)
    TextView tvMenuPointWarning;

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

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
    @BindView(R.id.tv_tabmenu_num4)
    TextView tvTabmenuNum4;

    @BindView(R.id.tv_time_switch)
    TextView tvTimeSwitch;

    @BindView(R.id.tv_kline_switch)
    TextView tvKlineSwitch;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_fastorder)
    ImageView ivFastOrder;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;

    @BindView(R.id.iv_option)
    ImageView ivOption;

    /**
     * Futures feed; the stock feed below is used when MarketUtils.isFuture is false. Both are
     * observed only while resumed.
     */
    private MarketDataFeed marketDataFeed;
    /**
     * Latest quote for the current contract, or null when the user lacks permission for it;
     * written by update and the login events and read by MyHandler.
     */
    private MarketContract mc;

    private StockMarketDataFeed stockMarketDataFeed;

    /**
     * Loaded once in initView and replayed on every refresh click.
     */
    private Animation rotateAnimation;

    /**
     * Visible tab: 0 order book, 1 time chart, 2 K-line, 3 trading page; defaults to the time
     * chart.
     */
    private int tabIndex = 1;

    /**
     * Created on the first landscape click on ll_container and closed when GetInfoEvent delivers
     * the chosen contract.
     */
    private LandKlineInfoSelPop infoSelPop;
    private MenuPointShowUtil menuPointShowUtil;

    @Override
    protected int layoutId() {
        return R.layout.activity_contract_detail2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first: it picks contractInfo and creates the feeds and the handler
        // that afterGetContractInfo and update rely on. At this point no fragment exists, so
        // afterGetContractInfo only fills the header, subscribes and sets the option icon.
        initView();

        afterGetContractInfo();

        // Only a stored 2 is honoured; a stored 0 or 3, although onViewClicked saves them, leaves
        // the default time tab, e.g. stored 0 opens tab 1.
        int last_line_index = (int) SharePrefUtil.get(this, "index_time_kline", 1);
        if (last_line_index == 2) {
            tabIndex = 2;
        }

        // A non-null "from" extra overrides the stored tab: "OptionalDialog" opens the trading
        // tab, and any other value forces the time tab even if K-line was saved. Without the extra
        // the stored choice stands.
        String from = getIntent().getStringExtra("from");
        if (from != null) {
            if (from.equals("OptionalDialog")) {
                tabIndex = 3;
            } else {
                tabIndex = 1;
            }
        }

        // Creates the first fragment and gives it contractInfo, which afterGetContractInfo could
        // not do above because no fragment existed yet.
        tabSelected(tabIndex);

        viewListener();

        //获取自选合约
        MyChooseDao myChooseDao = new MyChooseDao(this);
        infoList = myChooseDao.getMyChooseContractInfoList(null, null);
    }

    private void initView() {
        // Bounds check on the shared global list; when the index is past its end, contractInfo
        // stays null and the contract-dependent steps are skipped.
        if (Global.gContractInfoList.size() > Global.gContractInfoIndex) {
            contractInfo = Global.gContractInfoList.get(Global.gContractInfoIndex);
        }

        fragmentManager = getSupportFragmentManager();

        // The spinner rows come from R.array.time_type; the listener in viewListener maps only
        // positions 0 and 1.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.time_type, R.layout.sp_cloudorder_add);
        adapter.setDropDownViewResource(R.layout.sp_cloudorder_add_item);
        spTime.setAdapter(adapter);

        marketDataFeed = MarketDataFeedFactory.getInstances();
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();

        // baseHandler is assigned before onResume registers the observers, because update posts to
        // it as soon as quotes arrive.
        baseHandler = new MyHandler(this);

        // Colours the action bar for the current connection state before any network event
        // arrives.
        updateViewUI();

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_refresh_rotate);

        setKlineSwitchText();

        menuPointShowUtil = new MenuPointShowUtil(this, tvMenuPoint, tvMenuPointWarning);
        // Paired with stopBind in onDestroy.
        menuPointShowUtil.startBind();

        // Shows the fast order window at once if Global.isFastOrderMode is already on when the
        // screen opens.
        isFastOrderMode();
    }

    private void viewListener() {
        spTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 selects today's time chart and position 1 the multi-day chart; any
                // other position leaves Global.gTimeCycle unchanged, but the chart is still
                // redrawn.
                switch (position) {
                    case 0:
                        Global.gTimeCycle = MarketConst.TIME;
                        break;
                    case 1:
                        Global.gTimeCycle = MarketConst.DAYS_TIME;
                        break;
                }

                if (timeFragment != null) {
                    timeFragment.getTimesViewUtils().show(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // throttleFirst drops further clicks within one second. The handler flips
        // Global.gTimeCycle between TIME and DAYS_TIME and relabels the button; if the cycle is
        // neither, only the redraw runs.
        addDisposable(RxView.clicks(tvTimeSwitch)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(object -> {
                    if (Global.gTimeCycle.equals(MarketConst.TIME)) {
                        Global.gTimeCycle = MarketConst.DAYS_TIME;
                        // When the app language is US English the label is read from
                        // LanguagesManager's US resources rather than the activity's own
                        // resources.
                        if (LanguagesManager.equalsLanguage(LanguagesManager.getAppLanguage(this.getApplicationContext()), Locale.US)) {
                            tvTimeSwitch.setText(LanguagesManager.getLanguageResources(this.getApplicationContext(), Locale.US)
                                    .getString(R.string.fenshi_fiveday));
                        } else {
                            tvTimeSwitch.setText(getString(R.string.fenshi_fiveday));
                        }
                    } else if (Global.gTimeCycle.equals(MarketConst.DAYS_TIME)) {
                        Global.gTimeCycle = MarketConst.TIME;
                        if (LanguagesManager.equalsLanguage(LanguagesManager.getAppLanguage(this.getApplicationContext()), Locale.US)) {
                            tvTimeSwitch.setText(LanguagesManager.getLanguageResources(this.getApplicationContext(), Locale.US)
                                    .getString(R.string.fenshi_today));
                        } else {
                            tvTimeSwitch.setText(getString(R.string.fenshi_today));
                        }
                    }

                    if (timeFragment != null) {
                        // Touch mode is reset before the redraw so the chart for the new cycle
                        // starts in its default interaction state.
                        timeFragment.getTimesViewUtils().resetTimesViewTouchMode();
                        timeFragment.getTimesViewUtils().show(false);
                    }
                }));

        // The 2 second throttle matches the 2000 ms delay that restores the icon, so one refresh
        // finishes before the next can start.
        addDisposable(RxView.clicks(ivRefresh)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object -> {
                    ivRefresh.setImageResource(R.mipmap.load);
                    ivRefresh.startAnimation(rotateAnimation);

                    baseHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed runnable can run after the views are gone, hence the
                            // null check.
                            if (ivRefresh != null) {
                                ivRefresh.setImageResource(R.mipmap.icon_refresh);
                            }
                        }
                    }, 2000);

                    // Re-subscribes the contract, then refreshes only the visible tab: order book
                    // transactions for 0, time chart for 1, K-line for 2, nothing for the trading
                    // tab.
                    reqMarket();

                    if (tabIndex == 0) {
                        if (pankouFragment != null) {
                            pankouFragment.sendTransactDetail();
                        }
                    } else if (tabIndex == 1) {
                        if (timeFragment != null) {
                            timeFragment.getTimesViewUtils().show(false);
                        }
                    } else if (tabIndex == 2) {
                        if (klineFragment != null) {
                            klineFragment.getkLineViewUtils().show(false);
                        }
                    }
                }));
    }

    private void afterGetContractInfo() {
        if (contractInfo == null) {
            return;
        }

        tvName.setText(contractInfo.getContractName());
        // Futures are published as the order contract for China futures or for other futures, and
        // show the exchange number. Anything else is treated as a stock and shows the text after
        // the last dot in its contract number, e.g. "ABC.XY" gives "XY"; without a dot lastIndexOf
        // returns -1 and the whole number is shown.
        if (MarketUtils.isFuture(contractInfo)) {
            if (MarketUtils.isCFuture(contractInfo)) {
                Global.gContractInfoForOrder_cf = contractInfo;
            } else {
                Global.gContractInfoForOrder = contractInfo;
            }
            tvEx.setText(contractInfo.getExchangeNo());
        } else {
            Global.gContractInfoForOrder_stock = contractInfo;
            int index = contractInfo.getContractNo().lastIndexOf(".");
            tvEx.setText(contractInfo.getContractNo().substring(index + 1));
        }

        reqMarket();

        initOption();

        // Every created fragment receives the contract, but only the visible chart reloads; a
        // hidden chart reloads later through onRestart, a network event or its own code.
        if (pankouFragment != null) {
            pankouFragment.setContractInfo(contractInfo);
        }

        if (timeFragment != null) {
            timeFragment.setContractInfo(contractInfo);
            if (tabIndex == 1) {
                timeFragment.afterGetContractInfo();
            }
        }

        if (klineFragment != null) {
            klineFragment.setContractInfo(contractInfo);
            if (tabIndex == 2) {
                klineFragment.afterGetContractInfo();
            }
        }

        // The fast order window follows the new contract only outside the trading tab and only
        // while fast order mode is on.
        if (tabIndex != 3) {
            if (Global.isFastOrderMode) {
                EventBus.getDefault().post(new EventBusUtil.SendInfoToFastOrderWindow(contractInfo));
            }
        }
    }

    private void reqMarket() {
        if (contractInfo == null) {
            return;
        }

        // The global request list is cleared and refilled with this one code before requesting, so
        // only this contract is subscribed at Global.MARKETTIMEINTERVAL. Futures use the code from
        // MarketUtils.getReqContractCode; stocks use the exchange-contract string.
        if (MarketUtils.isFuture(contractInfo)) {
            if (marketDataFeed == null) {
                return;
            }

            //请求单个合约行情自动订阅
            Global.reqMarketMyScollList.clear();
            Global.reqMarketMyScollList.add(MarketUtils.getReqContractCode(contractInfo));
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        } else {
            if (stockMarketDataFeed == null) {
                return;
            }

            //请求单个合约行情自动订阅
            Global.reqStockMarketMyScollList.clear();
            Global.reqStockMarketMyScollList.add(contractInfo.getExchange_Contract());
            stockMarketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
    }

    private void tabSelected(int index) {
        // The action bar is hidden only on the trading tab.
        llActionBar.setVisibility(index == 3 ? View.GONE : View.VISIBLE);

        // hideFragment hides every existing fragment and clears all four tab highlights; the
        // switch then adds or shows one fragment. commitAllowingStateLoss lets a switch proceed
        // even after the activity state was saved, without throwing.
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment();
        switch (index) {
            case 0:
                tvTimeSwitch.setVisibility(View.GONE);
                tvKlineSwitch.setVisibility(View.GONE);

                if (pankouFragment == null) {
                    // Each fragment is created once and reused; the contract is set right after
                    // add, before the transaction commits.
                    pankouFragment = PankouFragment.newInstance(null, null);
                    fragmentTransaction.add(R.id.framelayout, pankouFragment);
                    pankouFragment.setContractInfo(contractInfo);
                } else {
                    fragmentTransaction.show(pankouFragment);
                }
                llPankou.setSelected(true);
                break;
            case 1:
                tvTimeSwitch.setVisibility(View.VISIBLE);
                tvKlineSwitch.setVisibility(View.GONE);

                if (timeFragment == null) {
                    timeFragment = TimeFragment.newInstance(null, null);
                    fragmentTransaction.add(R.id.framelayout, timeFragment);
                    timeFragment.setContractInfo(contractInfo);
                } else {
                    fragmentTransaction.show(timeFragment);
                }
                llTime.setSelected(true);

                // These global flags tell other code which chart is visible; the order book and
                // trading cases leave them at their previous values.
                Global.isInTimeFragment = true;
                Global.isInKlineFragment = false;
                break;
            case 2:
                tvTimeSwitch.setVisibility(View.GONE);
                tvKlineSwitch.setVisibility(View.VISIBLE);

                if (klineFragment == null) {
                    klineFragment = KlineFragment.newInstance(null, null);
                    fragmentTransaction.add(R.id.framelayout, klineFragment);
                    klineFragment.setContractInfo(contractInfo);
                }else {
                    fragmentTransaction.show(klineFragment);
                }
                llKline.setSelected(true);

                Global.isInTimeFragment = false;
                Global.isInKlineFragment = true;
                break;
            // On first creation the pager keeps its default page. On later visits the page follows
            // the contract type: 0 for global futures, 1 for China futures, 2 for stocks,
            // unchanged otherwise.
            case 3:
                if (tab2Fragment == null) {
                    tab2Fragment = Tab2Fragment.newInstance();
                    fragmentTransaction.add(R.id.framelayout, tab2Fragment);
                } else {
                    fragmentTransaction.show(tab2Fragment);

                    if (MarketUtils.isGlobalFuture(contractInfo)) {
                        tab2Fragment.getViewPager().setCurrentItem(0);
                    } else if (MarketUtils.isCFuture(contractInfo)) {
                        tab2Fragment.getViewPager().setCurrentItem(1);
                    } else if (MarketUtils.isStock(contractInfo)) {
                        tab2Fragment.getViewPager().setCurrentItem(2);
                    }
                }
                llTrade.setSelected(true);

                // Entering the trading tab turns fast order mode off and hides its window through
                // isFastOrderMode.
                if (Global.isFastOrderMode) {
                    Global.isFastOrderMode = false;
                    isFastOrderMode();
                }
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragment() {
        if (pankouFragment != null) {
            fragmentTransaction.hide(pankouFragment);
        }

        if (timeFragment != null) {
            fragmentTransaction.hide(timeFragment);
        }

        if (klineFragment != null) {
            fragmentTransaction.hide(klineFragment);
        }

        if (tab2Fragment != null) {
            fragmentTransaction.hide(tab2Fragment);
        }

        llPankou.setSelected(false);
        llTime.setSelected(false);
        llKline.setSelected(false);
        llTrade.setSelected(false);
    }

    @OnClick({R.id.iv_back, R.id.ll_kline, R.id.iv_fastorder, R.id.rl_menu, R.id.ll_pankou, R.id.ll_time
            , R.id.ll_trade, R.id.ll_container, R.id.tv_kline_switch, R.id.iv_option})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pankou:
                // Clicking the tab that is already selected does nothing here. A new choice is
                // saved under "index_time_kline", but onCreate only restores the K-line value.
                if (tabIndex != 0) {
                    tabIndex = 0;
                    tabSelected(tabIndex);
                    llPankou.setSelected(true);

                    SharePrefUtil.put(this, "index_time_kline", tabIndex);
                }
                break;
            case R.id.ll_time:
                if (tabIndex != 1) {
                    tabIndex = 1;
                    tabSelected(tabIndex);
                    llTime.setSelected(true);

                    SharePrefUtil.put(this, "index_time_kline", tabIndex);
                }
                break;
            case R.id.ll_kline:
                if (tabIndex != 2) {
                    tabIndex = 2;
                    tabSelected(tabIndex);
                    llKline.setSelected(true);

                    SharePrefUtil.put(this, "index_time_kline", tabIndex);
                } else {
                    if (cyclePopupWindow == null) {
                        cyclePopupWindow = new CyclePopupWindow(this, klineFragment, tvKlineSwitch);
                    }
                    cyclePopupWindow.setFocusable(true);
                    if (cyclePopupWindow.isShowing()) {
                        cyclePopupWindow.dismiss();
                    } else {
                        {
                            int navigationBarHeight = ActivityUtils.getNavigationBarHeightIfRoom(this);
                            cyclePopupWindow.showAtLocation(llRootView, Gravity.BOTTOM, 0, navigationBarHeight + DensityUtil.dip2px(this, 50));
                            CommonUtils.backgroundAlpha(this, 0.7f);
                        }
                    }
                }
                break;
            case R.id.ll_trade:
                if (tabIndex != 3) {
                    tabIndex = 3;
                    tabSelected(tabIndex);
                    llTrade.setSelected(true);

                    SharePrefUtil.put(this, "index_time_kline", tabIndex);
                }
                break;
            case R.id.rl_menu:
                Intent intent = new Intent(this, MainSetActivity.class);
                intent.putExtra("pageFrom", "ContractDetail");
                ActivityUtils.navigateTo(intent);
                break;
            case R.id.iv_back:
                // In landscape, back returns to portrait instead of closing, the same rule as
                // onBackPressed.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.ll_container:
                // Only acts in landscape, where it opens the chooser for the user's contracts
                // anchored at the name view.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (infoSelPop == null) {
                        infoSelPop = new LandKlineInfoSelPop(this, infoList);
                    }

                    infoSelPop.showAtLocation(tvName, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                }
                break;
            case R.id.tv_kline_switch:
                if (cyclePopupWindow == null) {
                    cyclePopupWindow = new CyclePopupWindow(this, klineFragment, tvKlineSwitch);
                }
                cyclePopupWindow.setFocusable(true);
                if (cyclePopupWindow.isShowing()) {
                    cyclePopupWindow.dismiss();
                } else {
                    // In landscape the popup is anchored at the switch text; in portrait it uses
                    // the same bottom offset as the K-line tab.
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        cyclePopupWindow.showAtLocation(tvKlineSwitch, Gravity.BOTTOM, 0, 0);
                        CommonUtils.backgroundAlpha(this, 0.7f);
                    } else {
                        int navigationBarHeight = ActivityUtils.getNavigationBarHeightIfRoom(this);
                        cyclePopupWindow.showAtLocation(llRootView, Gravity.BOTTOM, 0, navigationBarHeight + DensityUtil.dip2px(this, 50));
                        CommonUtils.backgroundAlpha(this, 0.7f);
                    }
                }
                LogUtils.i("..cyclePopupWindow....");
                break;
            case R.id.iv_fastorder:
                // Each market needs its own trade login: global futures open the login screen with
                // loginType 0, stocks with loginType 1, China futures open TradeLoginCFActivity.
                // After an OK result, onActivityResult toggles the mode. When already logged in,
                // the mode toggles here and the window gets the contract.
                if (MarketUtils.isGlobalFuture(contractInfo) && !Global.isLogin) {
                    Intent intent1 = new Intent(this, TraderLoginActivity.class);
                    intent1.putExtra("loginType", 0);
                    startActivityForResult(intent1, REQUESTCODE_FASTORDER);
                } else if (MarketUtils.isStock(contractInfo) && !Global.isStockLogin) {
                    Intent intent1 = new Intent(this, TraderLoginActivity.class);
                    intent1.putExtra("loginType", 1);
                    startActivityForResult(intent1, REQUESTCODE_FASTORDER);
                } else if (MarketUtils.isCFuture(contractInfo) && !Global.isChinaFuturesLogin) {
                    Intent intent1 = new Intent(this, TradeLoginCFActivity.class);
                    startActivityForResult(intent1, REQUESTCODE_FASTORDER);
                } else {
                    Global.isFastOrderMode = !Global.isFastOrderMode;
                    isFastOrderMode();

                    EventBus.getDefault().post(new EventBusUtil.SendInfoToFastOrderWindow(contractInfo));
                }
                break;
            case R.id.iv_option:
                // Returns from the click handler outright, since every branch below reads the
                // contract.
                if (contractInfo == null) {
                    return;
                }

                // Global futures open the option page keyed by the futures code from the option
                // commodity table; initOption shows this icon only when such a row exists for the
                // contract number.
                if (MarketUtils.isGlobalFuture(contractInfo)) {
                    OptionCommodityDao optionCommodityDao = new OptionCommodityDao(this);
                    OptionCommodityBean bean = optionCommodityDao.getOptionCommodityBean(contractInfo.getContractNo());

                    Intent intent2 = new Intent(this, OptionActivity2.class);
                    intent2.putExtra("OPTION", bean.getFuturesCode());
                    ActivityUtils.navigateTo(intent2);
                } else if (MarketUtils.isStock(contractInfo)) {
                    // Stocks pass the whole contract to the turbine page; initOption only shows
                    // the icon for HKEX stocks with turbines.
                    Intent intent1 = new Intent(this, Turbine2Activity.class);
                    intent1.putExtra("contractInfo", contractInfo);
                    ActivityUtils.navigateTo(intent1);
                }
                break;
        }
    }

    /**
     * Public entry for switching the contract from outside; it also posts UpdateOrderPageShowInfo
     * so the order page shows the same contract.
     */
    public void setContractInfo(ContractInfo contractInfo) {
        this.contractInfo = contractInfo;

        afterGetContractInfo();

        EventBus.getDefault().post(new EventBusUtil.UpdateOrderPageShowInfo(contractInfo));
    }

    private void initOption() {
        if (contractInfo == null) {
            return;
        }

        // The icon appears only for global futures with an option commodity row and for stocks of
        // contract type "0" on exchange "HKEX" that have a turbine; every other case hides it.
        if (MarketUtils.isGlobalFuture(contractInfo)) {
            OptionCommodityDao optionCommodityDao = new OptionCommodityDao(this);
            OptionCommodityBean bean = optionCommodityDao.getOptionCommodityBean(contractInfo.getContractNo());
            if (bean != null) {
                ivOption.setVisibility(View.VISIBLE);
                ivOption.setImageResource(R.mipmap.icon_time_option);
            } else {
                ivOption.setVisibility(View.GONE);
            }
        } else if (MarketUtils.isStock(contractInfo)) {
            TurbineDao turbineDao = new TurbineDao(this);
            if (contractInfo.getContractType().equals("0")) {
                if (contractInfo.getExchangeNo().equals("HKEX")) {
                    if (turbineDao.judgeStockHasTurbine(contractInfo.getContractNo())) {
                        ivOption.setVisibility(View.VISIBLE);
                        ivOption.setImageResource(R.mipmap.icon_time_turbine);
                    } else {
                        ivOption.setVisibility(View.GONE);
                    }
                } else {
                    ivOption.setVisibility(View.GONE);
                }
            } else {
                ivOption.setVisibility(View.GONE);
            }
        } else {
            ivOption.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Observers are attached here and removed in onPause, so quotes are handled only while the
        // screen is resumed and the feeds stop referencing it once it pauses.
        if (marketDataFeed != null) {
            marketDataFeed.addObserver(this);
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.addObserver(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Brings the spinner and the button label in line with Global.gTimeCycle, which may have
        // changed elsewhere; only done when the time tab is showing.
        if (tabIndex == 1) {
            if (Global.gTimeCycle.equals(MarketConst.TIME)) {
                spTime.setSelection(0);
                tvTimeSwitch.setText(getString(R.string.fenshi_today));
            } else if (Global.gTimeCycle.equals(MarketConst.DAYS_TIME)) {
                spTime.setSelection(1);
                tvTimeSwitch.setText(getString(R.string.fenshi_fiveday));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the visible chart when the user comes back; the K-line label is rebuilt first
        // because Global.gKlineCycle may have changed meanwhile.
        if (tabIndex == 1) {
            if (timeFragment != null) {
                timeFragment.afterGetContractInfo();
            }
        } else if (tabIndex == 2) {
            setKlineSwitchText();

            if (klineFragment != null) {
                klineFragment.afterGetContractInfo();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Quotes for any code other than this contract's main contract code are dropped. Without
        // permission mc becomes null, so the fragments clear their quotes. Message 0 moves the UI
        // update onto MyHandler, which was created on the main thread in initView.
        if (o instanceof MarketInfo) {
            if (contractInfo == null) {
                return;
            }

            String mainContractCode = MarketUtils.getMainContractCode(contractInfo);

            MarketContract marketContract = (MarketContract) o;
            if (!mainContractCode.equals(marketContract.code)) {
                return;
            }

            if (!PermissionUtils.havePermission(contractInfo)) {
                mc = null;
            } else {
                mc = (MarketContract) o;
            }

            if (baseHandler != null) {
                baseHandler.sendEmptyMessage(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtil.ClickOrderPageEvent event) {
        // Only click types 1, 3 and 5 are handled. The event's contract is used just to skip a
        // switch to the same exchange-contract; the new contract itself is read from the global
        // list at the global index.
        if (event.getClickType() == 1 || event.getClickType() == 3 || event.getClickType() == 5) {
            if (contractInfo == null || event.getContractInfo() == null) {
                return;
            }

            if (contractInfo.getExchange_Contract().equals(event.getContractInfo().getExchange_Contract())) {
                return;
            }

            if (Global.gContractInfoList.size() > Global.gContractInfoIndex) {
                contractInfo = Global.gContractInfoList.get(Global.gContractInfoIndex);
            }

            afterGetContractInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNetworkStateUI(EventBusUtil.NetworkMonitorEvent networkMonitorEvent) {
        updateViewUI();
    }

    private void updateViewUI() {
        if (llActionBar != null) {
            // Any bad or dropped network, or any of the seven market, chart or trade connections
            // being down, turns the bar to the warning colour; only when all are up does it get
            // the normal colour.
            if (Global.gIsNetBad || Global.gIsNetDisconnect || !Global.isMarketDataConnect
                    || !Global.isChartsDataConnect || !Global.isStockMarketDataConnect
                    || !Global.isStockChartsDataConnect || !Global.isChinaFuturesTradeDataConnect
                    || !Global.isTradeDataConnect || !Global.isStockTradeDataConnect) {
                llActionBar.setBackgroundColor(getResources().getColor(R.color.network_warning_color));
            } else {
                llActionBar.setBackgroundColor(getResources().getColor(R.color.base_actionbar));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtil.NetworkMonitorEvent event) {
        // Reloads the visible chart only once the chart feed for the contract's market is
        // connected: the futures chart feed for futures, the stock chart feed for stocks.
        if ((MarketUtils.isFuture(contractInfo) && Global.isChartsDataConnect) || (MarketUtils.isStock(contractInfo) && Global.isStockChartsDataConnect)) {
            if (timeFragment != null) {
                if (tabIndex == 1) {
                    timeFragment.afterGetContractInfo();
                }
            }

            if (klineFragment != null) {
                if (tabIndex == 2) {
                    klineFragment.afterGetContractInfo();
                }
            }
        }
    }

    private void setKlineSwitchText() {
        // Maps the global K-line cycle to its label; an unrecognised cycle shows the one-day
        // label, the same as DAY.
        if (Global.gKlineCycle.equals(MarketConst.MIN01)) {
            tvKlineSwitch.setText(getString(R.string.cycle_1_minute));
        } else if (Global.gKlineCycle.equals(MarketConst.MIN03)) {
            tvKlineSwitch.setText(getString(R.string.cycle_3_minute));
        } else if (Global.gKlineCycle.equals(MarketConst.MIN05)) {
            tvKlineSwitch.setText(getString(R.string.cycle_5_minute));
        } else if (Global.gKlineCycle.equals(MarketConst.MIN10)) {
            tvKlineSwitch.setText(getString(R.string.cycle_10_minute));
        } else if (Global.gKlineCycle.equals(MarketConst.MIN15)) {
            tvKlineSwitch.setText(getString(R.string.cycle_15_minute));
        } else if (Global.gKlineCycle.equals(MarketConst.MIN30)) {
            tvKlineSwitch.setText(getString(R.string.cycle_30_minute));
        } else if (Global.gKlineCycle.equals(MarketConst.MIN60)) {
            tvKlineSwitch.setText(getString(R.string.cycle_1_hour));
        } else if (Global.gKlineCycle.equals(MarketConst.MIN120)) {
            tvKlineSwitch.setText(getString(R.string.cycle_2_hour));
        } else if (Global.gKlineCycle.equals(MarketConst.MIN180)) {
            tvKlineSwitch.setText(getString(R.string.cycle_3_hour));
        } else if (Global.gKlineCycle.equals(MarketConst.MIN240)) {
            tvKlineSwitch.setText(getString(R.string.cycle_4_hour));
        } else if (Global.gKlineCycle.equals(MarketConst.DAY)) {
            tvKlineSwitch.setText(getString(R.string.cycle_1_day));
        } else if (Global.gKlineCycle.equals(MarketConst.WEEK)) {
            tvKlineSwitch.setText(getString(R.string.cycle_1_week));
        } else if (Global.gKlineCycle.equals(MarketConst.MONTH)) {
            tvKlineSwitch.setText(getString(R.string.cycle_1_month));
        } else {
            tvKlineSwitch.setText(getString(R.string.cycle_1_day));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetInfoEvent(final EventBusUtil.GetInfoInTimeKline event) {
        // Delivers the contract picked in the landscape chooser, switches to it and closes the
        // chooser.
        this.contractInfo = event.getContractInfo();
        afterGetContractInfo();

        if (infoSelPop != null) {
            infoSelPop.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterTradeLoginEvent(CheckTradeLoginEvent event) {
        // After a trade login the user may have gained permission, so the cached quote is looked
        // up in contractMarketMap under exchange number plus contract number. If no entry exists,
        // mc keeps its previous value; the fragments are refreshed either way and the order book
        // re-requests its transactions.
        if (PermissionUtils.havePermission(contractInfo)) {
            if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + contractInfo.getContractNo())) {
                mc = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            }
        }

        if (pankouFragment != null) {
            pankouFragment.sendTransactDetail();
            pankouFragment.updatePankouUI(mc);
        }

        if (timeFragment != null) {
            timeFragment.updateBottomUI(mc);
        }

        if (klineFragment != null) {
            klineFragment.updateBottomUI(mc);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterTradeLoginEvent(EventBusUtil.TradeQuitLogin quitLogin) {
        // After logout the quote is cleared only if permission for this contract was lost; the
        // order book's transaction list is cleared regardless.
        if (!PermissionUtils.havePermission(contractInfo)) {
            mc = null;
        }

        if (pankouFragment != null) {
            pankouFragment.clearTransaction();
            pankouFragment.updatePankouUI(mc);
        }

        if (timeFragment != null) {
            timeFragment.updateBottomUI(mc);
        }

        if (klineFragment != null) {
            klineFragment.updateBottomUI(mc);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the visible-chart flags so other code does not treat a chart as still shown after
        // this screen is gone.
        Global.isInTimeFragment = false;
        Global.isInKlineFragment = false;
        if (menuPointShowUtil != null) {
            menuPointShowUtil.stopBind();
        }

        // The fast order window is hidden if showing, then destroyed and released.
        if (fastOrderWindow != null) {
            if (fastOrderWindow.getIsShow()) {
                fastOrderWindow.hidePopupWindow();
            }
            fastOrderWindow.onDestroy();
            fastOrderWindow = null;
        }
    }

    /**
     * When a result for this code returns OK, the contract is reloaded from the global list at the
     * global index and the order page is told about it.
     */
    public final int REQUESTCODE_TO_LAND = 1;
    /**
     * Used for the trade login screens opened from the fast order button.
     */
    private final int REQUESTCODE_FASTORDER = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("contractDetailActivity2....onActivityResult","result_ok:"+resultCode+"   requestCode:"+requestCode);
        // Any result other than RESULT_OK is ignored, so a cancelled login leaves fast order mode
        // unchanged.
        if (!(resultCode == RESULT_OK)) {
            return;
        }

        switch (requestCode) {
            case REQUESTCODE_TO_LAND:
                if (Global.gContractInfoList.size() > Global.gContractInfoIndex) {
                    contractInfo = Global.gContractInfoList.get(Global.gContractInfoIndex);

                    afterGetContractInfo();

                    EventBus.getDefault().post(new EventBusUtil.UpdateOrderPageShowInfo(contractInfo));
                }
                break;
            case REQUESTCODE_FASTORDER:
                Global.isFastOrderMode = !Global.isFastOrderMode;
                isFastOrderMode();

                EventBus.getDefault().post(new EventBusUtil.SendInfoToFastOrderWindow(contractInfo));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusMainThread(EventBusUtil.TradeLogin event) {
        // Waits one second, then works on the main thread and only while the activity is resumed.
        // Trade type 0 shows the futures password-expiry alert when PasswordUtils allows it and
        // the HKEX terminal-limit alert; type 1 shows the stock password-expiry alert. Each alert
        // also requires the matching login flag.
        addDisposable(io.reactivex.Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isOnResume) {
                            if (event.getTradeType() == 0) {
                                if (Global.ispasswdOverdue && Global.isLogin) {
                                    boolean isShow = PasswordUtils.needShow(MarketTpye.GeneralType.FUTURE);
                                    if (isShow) {
                                        TradeLoginUtil.showPwOverdurAlert(ContractDetailActivity2.this, true);
                                    }
                                }

                                if (Global.isHKEXIsOverMaxTerminal && Global.isLogin) {
                                    TradeLoginUtil.showHKEXMutilLoginAlert(ContractDetailActivity2.this, TraderDataFeedFactory.getInstances(ContractDetailActivity2.this));
                                }
                            } else if (event.getTradeType() == 1) {
                                if (Global.isStockpasswdOverdue && Global.isStockLogin) {
                                    boolean isShow = PasswordUtils.needShow(MarketTpye.GeneralType.STOCK);
                                    if (isShow) {
                                        TradeLoginUtil.showPwOverdurAlert(ContractDetailActivity2.this, false);
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    public FastOrderWindow fastOrderWindow;
    /**
     * Applies Global.isFastOrderMode to the UI: when on, the menu is hidden and the window is
     * created once and shown; when off, the menu returns and the window is only hidden, so it is
     * kept for reuse.
     */
    private void isFastOrderMode() {
        if (Global.isFastOrderMode) {
            rlMenu.setVisibility(View.GONE);

            if (fastOrderWindow == null) {
                fastOrderWindow = new FastOrderWindow(this);
            }
            fastOrderWindow.showWindow();
        } else {
            rlMenu.setVisibility(View.VISIBLE);
            if (fastOrderWindow != null) {
                fastOrderWindow.hidePopupWindow();
            }
        }
    }

    /**
     * Only acts when the window is showing; rotation uses it to hide the window in landscape and
     * bring it back in portrait.
     */
    public void setFastOrderWindowGone(boolean isGone) {
        if (fastOrderWindow != null) {
            if (fastOrderWindow.getIsShow()) {
                fastOrderWindow.setIsGone(isGone);
            }
        }
    }

    //检测下单窗口显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread5(EventBusUtil.CheckOrderWindowsShow event) {
        // While an order window is showing, the four tabs stop responding to clicks so the page
        // under it cannot change.
        if (event.getisWindowsShow()) {
            llPankou.setClickable(false);
            llTime.setClickable(false);
            llKline.setClickable(false);
            llTrade.setClickable(false);
        } else {
            llPankou.setClickable(true);
            llTime.setClickable(true);
            llKline.setClickable(true);
            llTrade.setClickable(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the app language from LanguagesManager to the resources and the default
        // locale, then re-subscribes and redraws the visible tab the same way the refresh button
        // does.
        super.onConfigurationChanged(newConfig);
        Locale locale = LanguagesManager.getAppLanguage(this);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        Locale.setDefault(locale); // set application language
        getBaseContext().getResources().updateConfiguration(configuration, resources.getDisplayMetrics());

        reqMarket();

        if (tabIndex == 0) {
            if (pankouFragment != null) {
                pankouFragment.sendTransactDetail();
            }
        } else if (tabIndex == 1) {
            if (timeFragment != null) {
                timeFragment.getTimesViewUtils().show(false);
            }
        } else if (tabIndex == 2) {
            if (klineFragment != null) {
                klineFragment.getkLineViewUtils().show(false);
            }
        }

        // Portrait restores the bottom menu and the fast order button, and the settings menu only
        // when fast order mode is off. It leaves full screen, resets the root width to match the
        // parent and brings back the fast order window.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (llBottommenu != null) {
                llBottommenu.setVisibility(View.VISIBLE);
            }
            if (rlMenu != null) {
                if (!Global.isFastOrderMode) {
                    rlMenu.setVisibility(View.VISIBLE);
                }
            }
            if (ivFastOrder != null) {
                ivFastOrder.setVisibility(View.VISIBLE);
            }

            ActivityUtils.tryFullScreen(this, false);
            ImmersionBar.with(this).fitsSystemWindows(true).navigationBarEnable(false)
                    .barColor(R.color.colorWhite).statusBarDarkFont(true)
                    .init();

            ViewGroup.LayoutParams layoutParams = llRootView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llRootView.setLayoutParams(layoutParams);

            if (Global.isFastOrderMode) {
                setFastOrderWindowGone(false);
            }
        } else {
            // Landscape resets the immersion bar and goes full screen. The root width is fixed to
            // DensityUtil.getWindowWidth only when the navigation bar height is positive. The
            // menus and fast order button are hidden, and the fast order window is set gone while
            // the mode flag stays on, so portrait can restore it.
            ImmersionBar.with(this).reset().init();

            ActivityUtils.tryFullScreen(this, true);

            int navigationBarHeight = ActivityUtils.getNavigationBarHeightIfRoom(this);
            if (navigationBarHeight > 0) {
                ViewGroup.LayoutParams layoutParams = llRootView.getLayoutParams();
                layoutParams.width = DensityUtil.getWindowWidth(this);
                llRootView.setLayoutParams(layoutParams);
            }

            if (llBottommenu != null) {
                llBottommenu.setVisibility(View.GONE);
            }
            if (rlMenu != null) {
                rlMenu.setVisibility(View.GONE);
            }
            if (ivFastOrder != null) {
                ivFastOrder.setVisibility(View.GONE);
            }

            if (Global.isFastOrderMode) {
                setFastOrderWindowGone(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static with a weak reference, so queued messages do not keep a destroyed activity alive; if
     * the activity is already collected, the message is dropped. Only what 0 is handled; it pushes
     * mc, possibly null, into every created fragment, hidden ones included.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ContractDetailActivity2> weakReference;

        MyHandler(ContractDetailActivity2 activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ContractDetailActivity2 activity = weakReference.get();
            if (activity != null) {
                if (msg.what == 0) {
                    if (activity.pankouFragment != null) {
                        activity.pankouFragment.updatePankouUI(activity.mc);
                        activity.pankouFragment.updateTransaction(activity.mc);
                    }

                    if (activity.timeFragment != null) {
                        activity.timeFragment.updateBottomUI(activity.mc);
                    }

                    if (activity.klineFragment != null) {
                        activity.klineFragment.updateBottomUI(activity.mc);
                    }
                }
            }
        }
    }
}
