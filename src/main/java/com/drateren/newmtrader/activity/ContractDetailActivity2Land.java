/*
 * Shows one contract in landscape, with either a time-sharing chart fragment or a K-line chart
 * fragment, picked by the "from" intent extra. The contract comes from the global list at the
 * global index, or later from setContractInfo or a GetInfoInTimeKline event. Each of these paths
 * ends in afterGetContractInfo, which fills the header, subscribes to market data and passes the
 * contract to whichever fragment exists. Quotes from the futures and stock feeds arrive through
 * update, are filtered to the current contract and are handed to MyHandler, which pushes them to
 * the fragments' bottom panels. The time and K-line cycles live in Global and are shared with the
 * fragments.
 */
package com.drateren.newmtrader.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.drateren.newmtrader.customview.popup.LandKlineInfoSelPop;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.db.beandao.OptionCommodityDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.contractdetail.KlineFragment;
import com.drateren.newmtrader.fragment.contractdetail.TimeFragment;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Observer is implemented so the shared feed singletons can push quotes in. The registration made
 * in initView is undone in onDestroy, so a finished activity is not left in the feeds' observer
 * lists.
 */
public class ContractDetailActivity2Land extends BaseActivity implements Observer {
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    AutofitTextView tvName;
    @BindView(R.id.tv_ex)
    TextView tvEx;
    @BindView(R.id.sp_time)
    Spinner spTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_kline_switch)
    TextView tvKlineSwitch;
    @BindView(R.id.iv_option)
    ImageView ivOption;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.ll_actionbar)
    LinearLayout llActionbar;
    @BindView(R.id.tv_time_switch)
    TextView tvTimeSwitch;

    private MarketDataFeed marketDataFeed;
    private StockMarketDataFeed stockMarketDataFeed;
    /**
     * 1 selects the time-sharing fragment and 2 selects the K-line fragment; any other value adds
     * no fragment and shows neither switch label.
     */
    private int fromFlag;
    private TimeFragment timeFragment;
    private KlineFragment klineFragment;
    private Animation rotateAnimation;
    private MyChooseDao myChooseDao;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ContractInfo contractInfo;
    /**
     * Holds the latest quote for the current contract that passed the permission check, or null.
     * MyHandler reads it when it receives message 0.
     */
    private MarketContract mc;
    private CyclePopupWindow cyclePopupWindow;
    private LandKlineInfoSelPop infoSelPop;
    /**
     * Read once at start-up and handed to the contract-switch popup the first time that popup is
     * built.
     */
    private List<ContractInfo> infoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first: it creates baseHandler and the feeds, which the refresh
        // listener uses.
        initView();
        viewListener();
    }

    private void initView() {
        // Precondition: Global.gContractInfoIndex must be a valid index into
        // Global.gContractInfoList, or get throws before any view is set up.
        contractInfo = Global.gContractInfoList.get(Global.gContractInfoIndex);
        myChooseDao = new MyChooseDao(this);
        rotateAnimation = AnimationUtils.loadAnimation(ContractDetailActivity2Land.this, R.anim.anim_refresh_rotate);
        marketDataFeed = MarketDataFeedFactory.getInstances();
        // The activity registers with both feeds because the contract may be a future or a stock;
        // update drops quotes that do not match.
        marketDataFeed.addObserver(this);
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        stockMarketDataFeed.addObserver(this);
        infoList = myChooseDao.getMyChooseContractInfoList(null, null);

        // Replaces the inherited handler with one that holds the activity only weakly, so queued
        // messages do not keep a destroyed activity alive.
        baseHandler = new MyHandler(this);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // A missing extra defaults to 1, so the time-sharing view is the fallback.
        fromFlag = getIntent().getIntExtra("from", 1);
        if (fromFlag == 1) {
            if (timeFragment == null) {
                timeFragment = TimeFragment.newInstance(null, null);
                fragmentTransaction.add(R.id.framelayout, timeFragment);
            } else {
                fragmentTransaction.show(timeFragment);
            }
            tvTimeSwitch.setVisibility(View.VISIBLE);
            // Only TIME and DAYS_TIME are mapped to spinner positions 0 and 1; any other global
            // cycle leaves the spinner and the label as they are.
            if (Global.gTimeCycle.equals(MarketConst.TIME)) {
                spTime.setSelection(0);
                tvTimeSwitch.setText(getString(R.string.fenshi_today));
            } else if (Global.gTimeCycle.equals(MarketConst.DAYS_TIME)) {
                spTime.setSelection(1);
                tvTimeSwitch.setText(getString(R.string.fenshi_fiveday));
            }
        } else if (fromFlag == 2) {
            if (klineFragment == null) {
                klineFragment = KlineFragment.newInstance(null, null);
                fragmentTransaction.add(R.id.framelayout, klineFragment);
            } else {
                fragmentTransaction.show(klineFragment);
            }
            tvKlineSwitch.setVisibility(View.VISIBLE);
            setKlineSwitchText();
        }
        // One transaction adds whichever fragment was chosen. It is committed even if state has
        // already been saved.
        fragmentTransaction.commitAllowingStateLoss();

        // This runs after the fragment field is assigned, so the new fragment receives the
        // contract.
        afterGetContractInfo();
    }

    private void viewListener() {
        spTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the same order initView uses for setSelection: 0 is today's
                // time-sharing and 1 is the five-day view.
                switch (position) {
                    case 0:
                        Global.gTimeCycle = MarketConst.TIME;
                        break;
                    case 1:
                        Global.gTimeCycle = MarketConst.DAYS_TIME;
                        break;
                    default:
                        break;
                }
                // The global cycle is set before the redraw, so the fragment redraws with the new
                // cycle.
                if (timeFragment != null) {
                    timeFragment.getTimesViewUtils().show(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // throttleFirst drops taps within one second of an accepted tap. For example, taps at 0.0
        // s and 0.4 s toggle the cycle only once.
        addDisposable(
                RxView.clicks(tvTimeSwitch)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // Toggles between TIME and DAYS_TIME and updates the label to match.
                            // Another cycle value changes nothing but still triggers the redraw
                            // below.
                            if (Global.gTimeCycle.equals(MarketConst.TIME)) {
                                Global.gTimeCycle = MarketConst.DAYS_TIME;
                                tvTimeSwitch.setText(getString(R.string.fenshi_fiveday));
                            } else if (Global.gTimeCycle.equals(MarketConst.DAYS_TIME)) {
                                Global.gTimeCycle = MarketConst.TIME;
                                tvTimeSwitch.setText(getString(R.string.fenshi_today));
                            }
                            if (timeFragment != null) {
                                // Touch mode is reset before the redraw.
                                timeFragment.getTimesViewUtils().resetTimesViewTouchMode();
                                timeFragment.getTimesViewUtils().show(false);
                            }
                        })
        );

        // The two-second throttle matches the 2000 ms icon restore below. A tap at 0 s spins the
        // icon until 2 s, and a tap at 1.5 s is ignored.
        addDisposable(
                RxView.clicks(ivRefresh)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            ivRefresh.setImageResource(R.mipmap.load);
                            ivRefresh.startAnimation(rotateAnimation);
                            baseHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ivRefresh.setImageResource(R.mipmap.icon_refresh);
                                }
                            }, 2000);
                            // Re-subscribes the current contract, then redraws only the fragment
                            // that matches fromFlag.
                            reqMarket();
                            if (fromFlag == 1 && timeFragment != null) {
                                timeFragment.getTimesViewUtils().show(false);
                            } else if (fromFlag == 2 && klineFragment != null) {
                                klineFragment.getkLineViewUtils().show(false);
                            }
                        })
        );
    }

    /**
     * Callers replace the shown contract through this method; afterGetContractInfo redoes the
     * header, the subscription and the fragments.
     */
    public void setContractInfo(ContractInfo contractInfo) {
        this.contractInfo = contractInfo;
        afterGetContractInfo();
    }

    private void afterGetContractInfo() {
        // A null contract leaves the header, the market request and both fragments untouched.
        if (contractInfo == null) {
            return;
        }

        tvName.setText(contractInfo.getContractName());
        if (MarketUtils.isFuture(contractInfo)) {
            tvEx.setText(contractInfo.getExchangeNo());
        } else {
            // For stocks, the text after the last dot of the contract number is shown as the
            // exchange. For example, "ABC.XY" shows "XY". With no dot, lastIndexOf gives -1 and
            // substring(0) shows the whole number.
            int lastIndex = contractInfo.getContractNo().lastIndexOf(".");
            tvEx.setText(contractInfo.getContractNo().substring(lastIndex + 1));
        }
        reqMarket();

        if (timeFragment != null) {
            timeFragment.setContractInfo(contractInfo);
            timeFragment.afterGetContractInfo();
        }
        if (klineFragment != null) {
            klineFragment.setContractInfo(contractInfo);
            klineFragment.afterGetContractInfo();
        }
    }

    /**
     * Replaces the global request list with this one contract, then asks the matching feed to
     * request at Global.MARKETTIMEINTERVAL. After onDestroy the feeds are null and this returns
     * without clearing the list.
     */
    private void reqMarket() {
        if (MarketUtils.isFuture(contractInfo)) {
            if (marketDataFeed == null) {
                return;
            }
            Global.reqMarketMyScollList.clear();
            Global.reqMarketMyScollList.add(MarketUtils.getReqContractCode(contractInfo));
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        } else {
            if (stockMarketDataFeed == null) {
                return;
            }
            Global.reqStockMarketMyScollList.clear();
            Global.reqStockMarketMyScollList.add(contractInfo.getExchange_Contract());
            stockMarketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_contract_detail_activity2_land;
    }


    /**
     * Wired by the view binding to the back button, the K-line cycle label and the contract name
     * area.
     */
    @OnClick({R.id.iv_back, R.id.tv_kline_switch, R.id.ll_infoname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_kline_switch://k线分钟

                // tvKlineSwitch is made visible only in K-line mode, where klineFragment has been
                // set. The popup is built once and keeps that fragment.
                if (cyclePopupWindow == null) {
                    cyclePopupWindow = new CyclePopupWindow(ContractDetailActivity2Land.this, klineFragment, tvKlineSwitch);
                }
                cyclePopupWindow.setFocusable(true);
                // A tap while the popup is open closes it; otherwise the popup opens and the
                // window is dimmed to 0.7 alpha.
                if (cyclePopupWindow.isShowing()) {
                    cyclePopupWindow.dismiss();
                } else {
                    cyclePopupWindow.showAtLocation(tvKlineSwitch, Gravity.BOTTOM, 0, 0);
                    CommonUtils.backgroundAlpha(ContractDetailActivity2Land.this, 0.7f);
                }
                break;
            case R.id.ll_infoname://切换行情
                // Built once from infoList, so the choices are those loaded in initView.
                if (infoSelPop == null) {
                    infoSelPop = new LandKlineInfoSelPop(ContractDetailActivity2Land.this, infoList);
                }
                infoSelPop.showAtLocation(tvName, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                break;
        }
    }

    /**
     * Static, with a weak reference, so a pending message cannot keep the activity alive. Message
     * 0 means a new value is in mc.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ContractDetailActivity2Land> reference;

        public MyHandler(ContractDetailActivity2Land contractDetailActivity2Land) {
            reference = new WeakReference<>(contractDetailActivity2Land);
        }

        @Override
        public void handleMessage(Message msg) {
            ContractDetailActivity2Land contractDetailActivity2Land = reference.get();
            // The activity has already been collected, so the message is dropped.
            if (contractDetailActivity2Land == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // mc may be null when permission is missing, and each existing fragment then
                    // receives null.
                    if (contractDetailActivity2Land.timeFragment != null) {
                        contractDetailActivity2Land.timeFragment.updateBottomUI(contractDetailActivity2Land.mc);
                    }

                    if (contractDetailActivity2Land.klineFragment != null) {
                        contractDetailActivity2Land.klineFragment.updateBottomUI(contractDetailActivity2Land.mc);
                    }
                    break;

            }
        }
    }

    /**
     * Detaches from both feeds and nulls them, so reqMarket returns early from here on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
            marketDataFeed = null;
        }

        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
            stockMarketDataFeed = null;
        }
    }

    /**
     * Views are not touched here. The quote is stored in mc and a message is sent, so the UI
     * update runs on the handler's thread.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof MarketInfo) {
            LogUtils.i("update......contractDetailActivity2.........");
            if (contractInfo == null) {//防止实时行情还没回来contractInfo为null
                return;
            }

            String mainContractCode = MarketUtils.getMainContractCode(contractInfo);
            MarketContract marketContract = (MarketContract) arg;

            // Quotes are matched against the main contract code of the current contract; all other
            // quotes are ignored.
            if (!mainContractCode.equals(marketContract.code)) {
                return;
            }
            // Without permission, mc is cleared so the panels receive null instead of the quote.
            if (!PermissionUtils.havePermission(contractInfo)) {
                mc = null;
            } else {
                mc = marketContract;
            }

            if (baseHandler != null) {
                baseHandler.sendEmptyMessage(0);
            }
        }
    }

    private void initOption() {
        if (contractInfo == null) {
            return;
        }

        if (contractInfo.getCommodityType().equals("00")) {//期权
            OptionCommodityDao optionCommodityDao = new OptionCommodityDao(this);
            if (optionCommodityDao.getOptionCommodityBean(contractInfo.getContractNo()) != null) {
                ivOption.setVisibility(View.VISIBLE);
                ivOption.setImageResource(R.mipmap.ic_about_future);
            } else {
                ivOption.setVisibility(View.GONE);
            }
        } else if (contractInfo.getCommodityType().equals("10")) {
            TurbineDao turbineDao = new TurbineDao(this);
            if (contractInfo.getContractType().equals("0") && contractInfo.getExchangeNo().equals("HKEX")) {//正股
                if (turbineDao.judgeStockHasTurbine(contractInfo.getContractNo())) {
                    ivOption.setVisibility(View.VISIBLE);
                    ivOption.setImageResource(R.mipmap.relevant_turbine_gray);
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


    /**
     * Maps Global.gKlineCycle to its label. An unknown cycle falls back to the one-day label, the
     * same as DAY.
     */
    private void setKlineSwitchText() {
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

    /**
     * Runs on the main thread. It switches to the chosen contract through the same path as
     * setContractInfo, then closes the selection popup if one was built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetInfoEvent(EventBusUtil.GetInfoInTimeKline event) {
        contractInfo = event.getContractInfo();
        afterGetContractInfo();
        if (infoSelPop != null) {
            infoSelPop.dismiss();
        }
    }

    /**
     * Applies the app's chosen language again after a configuration change. It sets the resource
     * configuration and the JVM default locale, so strings resolve in that language.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getResources().getConfiguration().locale.getLanguage();

        Locale locale = LanguagesManager.getAppLanguage(this);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        Locale.setDefault(locale);
        getBaseContext().getResources().updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
