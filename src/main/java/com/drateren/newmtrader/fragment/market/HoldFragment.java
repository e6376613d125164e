/*
 * Shows the open positions and account funds of the logged-in user for three account kinds, chosen
 * by a tab strip where index 0 is futures, 1 is China futures and 2 is stock. The static Position
 * holds the chosen index. updateDatas switches the header labels and builds fresh adapters over
 * this fragment's lists. setFuturesLogin then fills those lists from the matching trade data feed,
 * or falls back to another logged-in account. The fragment registers with the trade and market
 * feeds in onResume, and update() turns feed tags into MyHandler messages so that list reloads,
 * top-bar totals and floating profit run on the UI thread. A pull-to-refresh asks the current feed
 * for holdings and funds, and ends when both handler reloads report back or when a five-second
 * timeout fires.
 */
package com.drateren.newmtrader.fragment.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.LoginResponseInfo4Front2;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.TradeLoginCFActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.adapter.CFuturesTradeFundAdapter;
import com.drateren.newmtrader.adapter.CFuturesTradeHoldAdapter2;
import com.drateren.newmtrader.adapter.FuturesTradeHoldAdapter;
import com.drateren.newmtrader.adapter.FuturesTradeOrderFundAdapter;
import com.drateren.newmtrader.adapter.StockTradeHoldAdapter;
import com.drateren.newmtrader.adapter.StockTraderOrderFundAdapter;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.FullyLinearLayoutManager;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFundsResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ConnectionUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;
import com.drateren.newmtrader.utils.option.OptionAUtils;
import com.drateren.newmtrader.utils.option.OptionUtils;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import me.pqpo.librarylog4a.Log4a;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as a java.util.Observer of the trade, floating-profit and market feeds, and as the row
 * click listener of every hold adapter it creates.
 */
public class HoldFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener {
    @BindView(R.id.tl_tab_chiCang)
    TabLayout tlTabChiCang;
    @BindView(R.id.rv_text_hold)
    RecyclerView rvTextHold;
    @BindView(R.id.rv_fund)
    RecyclerView rvFund;
    @BindView(R.id.ll_tab_chiCang)
    LinearLayout llTabChiCang;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_futures_type_switch)
    TextView tvFyturesTypeSwitch;


    @BindView(R.id.tv_account_type)
    TextView tvAccountType;
    @BindView(R.id.tv_zongquanyi)
    TextView tvZongQuanYi;
    @BindView(R.id.tv_currency_type)
    TextView tvCurrencyType;
    @BindView(R.id.tv_float_profit_text)
    TextView tvFloatProfitText;
    @BindView(R.id.tv_canuse_text)
    TextView tvCanuseText;
    @BindView(R.id.tv_paperzijin_text)
    TextView tvPaperZiJin_text;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_title_deposit)
    TextView tvTitleDeposit;
    @BindView(R.id.tv_title_currprice)
    TextView tvTitleCurrprice;
    @BindView(R.id.tv_title_profit)
    TextView tvTitleProfit;
    @BindView(R.id.tv_user_type_title)
    TextView tvUserTypeTitle;
    @BindView(R.id.tv_user_type_title2)
    TextView tvUserTypeTitle2;
    @BindView(R.id.trader_order_fund_title_monthlyinterest)
    TextView traderOrderFundTitleMonthlyinterest;
    @BindView(R.id.trader_order_fund_title_maikong)
    TextView traderOrderFundTitleMaikong;
    @BindView(R.id.trader_order_fund_title_maikonginterest)
    TextView traderOrderFundTitleMaikonginterest;
    @BindView(R.id.trader_order_fund_title_t1)
    TextView traderOrderFundTitleT1;
    @BindView(R.id.trader_order_fund_title_royalty)
    TextView traderOrderFundTitleRoyalty;
    @BindView(R.id.trader_order_fund_title_optionvalue)
    TextView traderOrderFundTitleOptionvalue;
    @BindView(R.id.ll_list_title_topname)
    LinearLayout llListTitleTopname;
    @BindView(R.id.tv_paperfund_title)
    TextView tvPaperfundTitle;
    @BindView(R.id.tv_float_profit_title)
    TextView tvFloatProfitTitle;
    @BindView(R.id.tv_canuse_title)
    TextView tvCanuseTitle;
    @BindView(R.id.trader_order_fund_title_balance)
    TextView traderOrderFundTitleBalance;
    @BindView(R.id.trader_order_fund_title_canuse)
    TextView traderOrderFundTitleCanuse;
    @BindView(R.id.trader_order_fund_title_floatingprofit)
    TextView traderOrderFundTitleFloatingprofit;
    @BindView(R.id.trader_order_fund_title_unaccountprofit)
    TextView traderOrderFundTitleUnaccountprofit;
    @BindView(R.id.tv_zongquanyi_title)
    TextView tvZongQuanYiTitle;


    /**
     * Local contract databases used for two kinds of lookup: a row tap resolves contract info, and
     * getCurrencyNo resolves a missing currency code. All four are nulled in onDestroyView.
     */
    private FuturesDao futuresDao;
    private OptionsDao optionsDao;
    private TurbineDao turbineDao;
    private StockDao stockDao;

    /**
     * Recreated on every updateDatas call. Each adapter wraps one of the list fields below, so the
     * loaders clear and refill that same list and then notify the adapter rather than replace the
     * list.
     */
    private FuturesTradeHoldAdapter futuresTradeHoldAdapter;
    private CFuturesTradeHoldAdapter2 cFuturesTradeHoldAdapter;
    private StockTradeHoldAdapter stockTradeHoldAdapter;
    private FuturesTradeOrderFundAdapter futuresFundAdapter;
    private CFuturesTradeFundAdapter cFuturesFundAdapter;
    private StockTraderOrderFundAdapter stockFundAdapter;


    /**
     * Taken once from their factories in initViews and kept across onDestroyView. Each one's
     * getFloatingProfit() supplies the hold lists, fund lists and summary rows that every loader
     * here reads.
     */
    private TraderDataFeed traderDataFeed;

    private ChinaFuturesTradeDataFeed chinaFuturesTradeDataFeed;

    private StockTraderDataFeed stockTraderDataFeed;
    private MarketDataFeed marketDataFeed;
    private StockMarketDataFeed stockMarketDataFeed;

    /**
     * Created in initViews on the thread running onCreateView, so every message and the refresh
     * timeout run on the UI thread. It is nulled in onDestroyView, which makes update() stop
     * posting.
     */
    private MyHandler myHandler;
    private Runnable runnable;//刷新超时后关闭进度条

    /**
     * Display lists bound to the hold adapters. They are created in initViews and nulled in
     * onDestroyView, which is why the loaders check them for null before touching them.
     */
    private ArrayList<OrderStatusInfo> fChicangList;
    private ArrayList<CfHoldResponceInfo.RequestDataBean> cFChicangList;
    private ArrayList<HoldResponseInfoStock> stockChicangList;

    /**
     * Display lists bound to the fund adapters, with the same lifetime as the hold lists.
     */
    private List<AccountResponseInfo> futuresFundList;
    private List<CfFundsResponceInfo.RequestDataBean> cFuturesFundList;
    private List<AccountResponseInfo> stockFundList;
    /**
     * Summary rows cached by the fund loaders. Depending on Global.isShowGlobalFutures, either the
     * futures one or the INE one is placed at index 0 of futuresFundList.
     */
    private AccountResponseInfo jibiFuturesInfo;
    private AccountResponseInfo jibiFuturessInfo_INE;
    private AccountResponseInfo jibiStockInfo;

    /**
     * Set by loadStockZijinList from the stock feed's login map. The stock branch of updateDatas
     * reads it to choose the user-type title for the codes C and M.
     */
    private LoginResponseInfo4Front2 loginResponse;


    /**
     * Header rows of the three fund tables. Each updateDatas branch makes exactly one of them
     * visible.
     */
    private View futuresFundTitle;
    private View cfuturesFundTitle;
    private View stockFundTitle;
    /**
     * Static, so the selected tab index is shared by every instance and kept when the fragment or
     * its view is recreated. initViews preselects that tab. Only updateDatas writes it, and only
     * with 0, 1 or 2.
     */
    private static int Position;
    /**
     * Set by the scroll listener. While it is true, MyHandler drops incoming reload messages so
     * the list does not change under a moving finger.
     */
    private boolean isScrolling = false;
    /**
     * Whether the futures tab offers the Shanghai/global switch. It mirrors
     * Global.canShowShanghaiEnergy each time the futures tab is set up.
     */
    private boolean isShowChinaMarket = false;

    /**
     * Both flags are cleared when a pull-to-refresh starts. isRefreshFinish ends the refresh as
     * successful only once the hold reload and the fund reload have both set their flag.
     */
    private boolean isRefreshChicang;//持仓是否刷新成功
    private boolean isRefreshZijin;//资金是否刷新成功

    /**
     * Request codes passed to startActivityForResult in updateLogin. onActivityResult uses them to
     * tell which login screen returned.
     */
    private final int REQUESTCODE_FUTURESTRADELOGIN = 0;
    private final int REQUESTCODE_CFUTURESTRADELOGIN = 1;
    private final int REQUESTCODE_STOCKTRADELOGIN = 2;

    public HoldFragment() {
    }

    public static HoldFragment newInstance() {
        return new HoldFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_hold;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three fund header rows are looked up by id rather than bound, and updateDatas
        // toggles their visibility.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //头部资金title
        futuresFundTitle = view.findViewById(R.id.trader_order_fund_futures_title);
        cfuturesFundTitle = view.findViewById(R.id.trader_order_fund_cfutures_title);
        stockFundTitle = view.findViewById(R.id.trader_order_fund_stock_title);

        // For a non-Chinese system language the four hold-list column titles shrink to 12
        // (setTextSize(float) takes scaled pixels). For Chinese, four fund columns instead get
        // width 0 with weight 3 in their LinearLayout.
        if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())) {
            tvTitleName.setTextSize(12);
            tvTitleDeposit.setTextSize(12);
            tvTitleCurrprice.setTextSize(12);
            tvTitleProfit.setTextSize(12);


        } else {
            // A new LayoutParams is built for each view, so the views never share one params
            // object whose later change would resize them all.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            traderOrderFundTitleT1.setLayoutParams(params);

            params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            traderOrderFundTitleMonthlyinterest.setLayoutParams(params);

            params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            traderOrderFundTitleMaikong.setLayoutParams(params);

            params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            traderOrderFundTitleMaikonginterest.setLayoutParams(params);
        }


        // initViews has to run first, because it creates the feeds, the handler and the timeout
        // runnable that the listeners registered by viewListener rely on.
        initViews();

        // Only the futures tab shows the market switch, and only when Global allows the Shanghai
        // view. The same test is repeated in updateDatas(0).
        if (Position == 0) {
            if (Global.canShowShanghaiEnergy) {
                tvFyturesTypeSwitch.setVisibility(View.VISIBLE);
                isShowChinaMarket = true;
            } else {
                tvFyturesTypeSwitch.setVisibility(View.GONE);
                isShowChinaMarket = false;
            }

        }
        viewListener();

        return view;
    }


    private void initViews() {
        // The order of the tabs fixes the index used everywhere: 0 futures, 1 China futures, 2
        // stock. The tab of Position is selected here, before viewListener adds the tab listener,
        // so this selection does not trigger a load.
        tlTabChiCang.addTab(tlTabChiCang.newTab().setText(R.string.tab1fragment_futures), Position == 0);
        tlTabChiCang.addTab(tlTabChiCang.newTab().setText(R.string.tab1fragment_cfutures), Position == 1);
        tlTabChiCang.addTab(tlTabChiCang.newTab().setText(R.string.tab1fragment_stock), Position == 2);

        // The hold list turns on nested scrolling and uses a custom full-height layout manager.
        // Each list gets the same item divider.
        rvTextHold.setNestedScrollingEnabled(true);
        rvTextHold.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        rvTextHold.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        rvTextHold.addItemDecoration(new MyDividerItemDecoration(getActivity(), 1));

        rvFund.setLayoutManager(new MyRecyclerLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        rvFund.setHasFixedSize(true);
        rvFund.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        rvFund.addItemDecoration(new MyDividerItemDecoration(getActivity(), 1));
        //禁止获取焦点
        rvFund.setFocusableInTouchMode(false);
        rvFund.setFocusable(false);
        futuresFundList = new ArrayList<>();
        cFuturesFundList = new ArrayList<>();
        stockFundList = new ArrayList<>();
        // Only pull-down refresh is used, so load-more is turned off.
        smartRefreshLayout.setEnableLoadmore(false);

        // These checks keep the existing feed instances when the view is rebuilt, because
        // onDestroyView does not clear the feed fields.
        if (traderDataFeed == null) {
            traderDataFeed = TraderDataFeedFactory
                    .getInstances(getActivity());
        }
        if (chinaFuturesTradeDataFeed == null) {
            chinaFuturesTradeDataFeed = ChinaFuturesTradeDataFeedFactory
                    .getInstances(getActivity());
        }
        if (stockTraderDataFeed == null) {
            stockTraderDataFeed = StockTraderDataFeedFactory
                    .getInstances(getActivity());
        }
        if (marketDataFeed == null) {
            marketDataFeed = MarketDataFeedFactory.getInstances();
        }
        if (stockMarketDataFeed == null) {
            stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        }

        myHandler = new MyHandler();
        fChicangList = new ArrayList<>();
        cFChicangList = new ArrayList<>();
        stockChicangList = new ArrayList<>();

        futuresDao = new FuturesDao(getActivity());
        optionsDao = new OptionsDao(getActivity());
        turbineDao = new TurbineDao(getActivity());
        stockDao = new StockDao(getActivity());

        // Timeout action: it ends the spinner as a failed refresh. isRefreshFinish removes it once
        // both reloads succeed.
        runnable = () -> smartRefreshLayout.finishRefresh(false);

        // When the build constant equals this literal, the whole tab strip is hidden. The user
        // then stays on the tab given by Position.
        if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
            llTabChiCang.setVisibility(View.GONE);
        }
    }

    /**
     * 持仓adapter
     * 期货、中国期货、股票
     **/
    private void setHoldAdapter(int index) {
        // Builds a new hold adapter for the tab index over the matching list, and registers this
        // fragment for row clicks. Any other index leaves the current adapter in place. It must
        // run before setFuturesLogin, which notifies these adapters.
        switch (index) {
            case 0:
                futuresTradeHoldAdapter = new FuturesTradeHoldAdapter(getActivity(), R.layout.item_tab2_trade_hold, fChicangList);
                futuresTradeHoldAdapter.setOnRecyclerViewItemClickListener(this);
                rvTextHold.setAdapter(futuresTradeHoldAdapter);
                break;
            case 1:
                cFuturesTradeHoldAdapter = new CFuturesTradeHoldAdapter2(getActivity(), R.layout.item_tab2_trade_hold, cFChicangList);
                cFuturesTradeHoldAdapter.setOnRecyclerViewItemClickListener(this);
                rvTextHold.setAdapter(cFuturesTradeHoldAdapter);
                break;
            case 2:
                stockTradeHoldAdapter = new StockTradeHoldAdapter(getActivity(), R.layout.item_tab2_trade_hold, stockChicangList);
                stockTradeHoldAdapter.setOnRecyclerViewItemClickListener(this);
                rvTextHold.setAdapter(stockTradeHoldAdapter);
                break;
        }
    }


    /**
     * 账户资金adapter
     * 期货、中国期货、股票
     **/
    private void setFundAdapter(int index) {
        // Builds a new fund adapter for the tab index over the matching fund list. Fund rows get
        // no click listener. Any index other than 0 to 2 leaves rvFund unchanged.
        switch (index) {
            case 0:
                futuresFundAdapter = new FuturesTradeOrderFundAdapter(getActivity(), R.layout.item_futurestradeorderfund, futuresFundList);
                rvFund.setAdapter(futuresFundAdapter);
                break;
            case 1:
                cFuturesFundAdapter = new CFuturesTradeFundAdapter(getActivity(), R.layout.item_cfuturestradefund, cFuturesFundList);
                rvFund.setAdapter(cFuturesFundAdapter);
                break;
            case 2:
                stockFundAdapter = new StockTraderOrderFundAdapter(getActivity(), R.layout.stocktrader_order_fund_content, stockFundList);
                rvFund.setAdapter(stockFundAdapter);
                break;
        }
    }

    private void viewListener() {
        // A user tab change first starts the login screen if that account is not logged in, then
        // rebuilds the tab's headers, adapters and data. Unselect and reselect are ignored.
        tlTabChiCang.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log4a.e("test", tlTabChiCang.getSelectedTabPosition() + "----");
                updateLogin(tlTabChiCang.getSelectedTabPosition());
                updateDatas(tlTabChiCang.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Refresh flow: the flags are cleared, the current tab's feed is asked for holdings and
        // account funds, and the results arrive later through update() and MyHandler messages.
        smartRefreshLayout.setOnRefreshListener(layout -> {
            if (ConnectionUtils.isNetworkAvailable(getActivity())) {
                isRefreshChicang = false;
                isRefreshZijin = false;
                if (Position == 0) {
                    //期货
                    traderDataFeed.refreshHoldTotalList();
                    traderDataFeed.refreshAccountList();
                } else if (Position == 1) {
                    //中国期货
                    chinaFuturesTradeDataFeed.refreshHoldTotalList();
                    chinaFuturesTradeDataFeed.refreshAccountList();
                } else if (Position == 2) {
                    //股票
                    stockTraderDataFeed.refreshHoldTotalList();
                    stockTraderDataFeed.refreshAccountList();
                }
                //超过5s，关闭进度条
                myHandler
                        .postDelayed(runnable, 1000 * 5);
            } else {
                // With no network, nothing is requested. The refresh is marked failed after a 2000
                // ms delay.
                smartRefreshLayout.finishRefresh(2000, false);
            }
        });

        //记录持仓列表是否在滚动
        rvTextHold.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle (dragging or settling) counts as scrolling.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });

        // Broadcasts TradePageRefreshEvent(false) when a touch goes down on the hold list and
        // TradePageRefreshEvent(true) when it ends or is cancelled. It always returns false, so
        // the list still handles the gesture itself.
        rvTextHold.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int act = e.getAction();
                switch (act) {
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
                        return false;
                }
                return false;
            }
        });
        rvTextHold.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The same down/up broadcast as on the hold list, applied to the fund list.
        rvFund.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int act = e.getAction();
                switch (act) {
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
                        return false;
                }
                return false;
            }
        });
        rvFund.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


    }


    /**
     * Toggles the futures tab between the global view and the China-exchange view. It reloads both
     * futures lists, recomputes the top bar and the profit, and re-shows the futures account. It
     * relies on the futures adapters that updateDatas(0) creates.
     */
    @OnClick({R.id.tv_futures_type_switch})
    public void onViewClicked() {
        // When the Shanghai view is not allowed, a click does nothing.
        if (Global.canShowShanghaiEnergy) {
            Global.isShowGlobalFutures = !Global.isShowGlobalFutures;
            changeTabName(Global.isShowGlobalFutures);
            loadFuturesZijinList();
            futuresFundAdapter.notifyDataSetChanged();
            loadFuturesChicangList();
            futuresTradeHoldAdapter.notifyDataSetChanged();
            updateFuturesZijinAtTopBar(Position);
            setFloatProfit(Position);
            tvAccountType.setText(Global.userAccount);
        }
    }


    /**
     * Relabels the futures fund header and the switch button for the chosen view. In the global
     * view the royalty and option-value columns are shown, and in the China view they are hidden.
     * When Position is not 0 the labels are left alone.
     */
    private void changeTabName(boolean isInter) {
        if (Position == 0) {
            if (isInter) {
                tvCurrencyType.setText(getString(R.string.tab2fragment_tradepage_allmarketunit));
                traderOrderFundTitleBalance.setText(getString(R.string.orderpage_xml_quanyi));
                traderOrderFundTitleCanuse.setText(getString(R.string.orderpage_xml_keyong));
                traderOrderFundTitleFloatingprofit.setText(getString(R.string.orderpage_xml_pingying));
                traderOrderFundTitleUnaccountprofit.setText(getString(R.string.orderpage_xml_nosettlement_pingying));
                traderOrderFundTitleRoyalty.setVisibility(View.VISIBLE);
                traderOrderFundTitleOptionvalue.setVisibility(View.VISIBLE);
                tvFyturesTypeSwitch.setText(getString(R.string.switch_globalfutures));
            } else {
                tvCurrencyType.setText(getString(R.string.trade_order_show6));
                traderOrderFundTitleBalance.setText(getString(R.string.orderpage_xml_quanyi2));
                traderOrderFundTitleCanuse.setText(getString(R.string.orderpage_xml_keyong2));
                traderOrderFundTitleFloatingprofit.setText(getString(R.string.orderpage_xml_pingying2));
                traderOrderFundTitleUnaccountprofit.setText(getString(R.string.orderpage_xml_nosettlement_pingying2));
                traderOrderFundTitleRoyalty.setVisibility(View.GONE);
                traderOrderFundTitleOptionvalue.setVisibility(View.GONE);
                tvFyturesTypeSwitch.setText(getString(R.string.switch_shanghaienergy));
            }
        }
    }

    /**
     * Delivered on the main thread. The switch is shown only when showing is allowed and the
     * futures tab is current. Otherwise it is hidden. isShowChinaMarket is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMainThread(EventBusUtil.CanShowChinaFuture canShow) {
        if (canShow.isCanShow()) {
            if (Position == 0) {
                tvFyturesTypeSwitch.setVisibility(View.VISIBLE);
            } else {
                tvFyturesTypeSwitch.setVisibility(View.GONE);
            }
        } else {
            tvFyturesTypeSwitch.setVisibility(View.GONE);
        }


    }

    /**
     * 查看有无登录信息
     **/
    public void updateLogin(int index) {
        if (index == 0) {
            if (!Global.isLogin) {
                Intent intent = new Intent(getActivity(), TraderLoginActivity.class);
                intent.putExtra("from", "MainActivity");
                intent.putExtra("loginType", 0);
                startActivityForResult(intent, REQUESTCODE_FUTURESTRADELOGIN);
            }
        } else if (index == 1) {
            if (!Global.isChinaFuturesLogin) {
                Intent intent = new Intent(getActivity(), TradeLoginCFActivity.class);
                intent.putExtra("from", "MainActivity");
                startActivityForResult(intent, REQUESTCODE_CFUTURESTRADELOGIN);
            }
        } else if (index == 2) {
            if (!Global.isStockLogin) {
                Intent intent = new Intent(getActivity(), TraderLoginActivity.class);
                intent.putExtra("from", "MainActivity");
                intent.putExtra("loginType", 1);
                startActivityForResult(intent, REQUESTCODE_STOCKTRADELOGIN);
            }
        }
    }

    /**
     * 更新tablayout的标题，更新持仓资金adapter
     * 期货、中国期货、股票
     **/
    public void updateDatas(int index) {
        if (index == 0) {
            tvUserTypeTitle2.setVisibility(View.GONE);

            futuresFundTitle.setVisibility(View.VISIBLE);
            cfuturesFundTitle.setVisibility(View.GONE);
            stockFundTitle.setVisibility(View.GONE);

            // This re-reads the global flag on each call, so the switch follows the current Global
            // state rather than the state at view creation.
            if (Global.canShowShanghaiEnergy) {
                tvFyturesTypeSwitch.setVisibility(View.VISIBLE);
                isShowChinaMarket = true;
            } else {
                tvFyturesTypeSwitch.setVisibility(View.GONE);
                isShowChinaMarket = false;
            }

            // For example, in the global view, or when the switch is unavailable, the unit shows
            // the all-market label. Only the China-exchange view shows trade_order_show6.
            if (Global.isShowGlobalFutures || !isShowChinaMarket) {
                tvCurrencyType.setText(getString(R.string.tab2fragment_tradepage_allmarketunit));
            } else {
                tvCurrencyType.setText(getString(R.string.trade_order_show6));
            }
            tvZongQuanYiTitle.setText(R.string.tab2fragment_tradepage_allquanyi);
            tvFloatProfitTitle.setText(R.string.orderpage_xml_profit);
            tvCanuseTitle.setText(R.string.orderpage_xml_deposit);
            tvPaperfundTitle.setText(R.string.tab2fragment_tradepage_riskpercent);
            tvTitleDeposit.setText(R.string.tab2fragment_tradepage_deposit);
            tvTitleProfit.setText(R.string.orderpage_xml_profit);

            // Position has to be set before changeTabName, which relabels only when Position is 0.
            Position = 0;
            changeTabName(Global.isShowGlobalFutures);

            setShowView();

            // The adapters are created before setFuturesLogin, because its loaders call
            // notifyDataSetChanged on them.
            setHoldAdapter(Position);
            setFundAdapter(Position);

            // When the switch is unavailable, this forces the futures tab into the global view.
            isShowChinaMarket();

            setFuturesLogin(Position);
        } else if (index == 1) {
            tvUserTypeTitle2.setVisibility(View.GONE);

            futuresFundTitle.setVisibility(View.GONE);
            cfuturesFundTitle.setVisibility(View.VISIBLE);
            stockFundTitle.setVisibility(View.GONE);

            tvFyturesTypeSwitch.setVisibility(View.GONE);

            tvZongQuanYiTitle.setText(R.string.tab2fragment_tradepage_allquanyi);
            tvCurrencyType.setText(getString(R.string.trade_order_show6));
            tvFloatProfitTitle.setText(R.string.orderpage_xml_profit);
            tvCanuseTitle.setText(R.string.orderpage_xml_deposit);
            tvPaperfundTitle.setText(R.string.tab2fragment_tradepage_riskpercent);
            tvTitleDeposit.setText(R.string.tab2fragment_tradepage_deposit);
            tvTitleProfit.setText(R.string.orderpage_xml_profit);

            Position = 1;

            setShowView();
            setHoldAdapter(Position);
            setFundAdapter(Position);
            setFuturesLogin(Position);
        } else {
            tvUserTypeTitle2.setVisibility(View.VISIBLE);

            futuresFundTitle.setVisibility(View.GONE);
            cfuturesFundTitle.setVisibility(View.GONE);
            stockFundTitle.setVisibility(View.VISIBLE);

            tvFyturesTypeSwitch.setVisibility(View.GONE);

            tvZongQuanYiTitle.setText(R.string.tab2fragment_tradepage_allmarket);
            tvCurrencyType.setText(getString(R.string.tab2fragment_tradepage_allmarketunit));
            tvFloatProfitTitle.setText(R.string.tab2fragment_tradepage_floatprofit);
            tvCanuseTitle.setText(R.string.orderpage_xml_canuse);
            tvPaperfundTitle.setText(R.string.tab2fragment_tradepage_paperzijin);
            tvTitleDeposit.setText(R.string.tab2fragment_tradepage_market);
            tvTitleProfit.setText(R.string.orderpage_xml_holdprofit);

            Position = 2;

            setShowView();
            setHoldAdapter(Position);
            setFundAdapter(Position);
            setFuturesLogin(Position);

            // loginResponse comes from the last loadStockZijinList run. A null value, or a user
            // type other than C or M, keeps the title's previous text.
            if (loginResponse != null) {
                if (loginResponse.userType != null && loginResponse.userType.equals("C")) {
                    tvUserTypeTitle2.setText(R.string.orderpage_text_accounttype2);
                } else if (loginResponse.userType != null && loginResponse.userType.equals("M")) {
                    tvUserTypeTitle2.setText(R.string.orderpage_text_accounttype1);
                }
            }
        }

    }

    /**
     * Runs only on the futures tab when the Shanghai switch is unavailable. It sets the global
     * view flag, relabels, hides the switch, and reloads funds, holdings and profit, so a
     * China-exchange view cannot stay selected.
     */
    private void isShowChinaMarket() {
        if (Position == 0) {
            if (!isShowChinaMarket) {
                Global.isShowGlobalFutures = true;
                changeTabName(true);
                updateFuturesZijinAtTopBar(0);
                tvAccountType.setText(Global.userAccount);
                tvFyturesTypeSwitch.setVisibility(View.GONE);

                loadFuturesZijinList();
                loadFuturesChicangList();
                setFloatProfit(Position);
            }
        }
    }


    /**
     * 登录页面返回事件
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUESTCODE_FUTURESTRADELOGIN) {
            if (Global.isLogin) {
                //期货
                Objects.requireNonNull(tlTabChiCang.getTabAt(0)).select();
                updateDatas(0);
            } else if (Global.isChinaFuturesLogin) {
                setFuturesLogin(1);
            } else if (Global.isStockLogin) {
                setFuturesLogin(2);
            } else {
                EventBus.getDefault().post(new EventBusUtil.UnLoginEven(false));
            }

        } else if (requestCode == REQUESTCODE_CFUTURESTRADELOGIN) {
            if (Global.isChinaFuturesLogin) {
                //中国期货
                Objects.requireNonNull(tlTabChiCang.getTabAt(1)).select();
                updateDatas(1);
            } else if (Global.isLogin) {
                setFuturesLogin(0);
            } else if (Global.isStockLogin) {
                setFuturesLogin(2);
            } else {
                EventBus.getDefault().post(new EventBusUtil.UnLoginEven(false));
            }
        } else if (requestCode == REQUESTCODE_STOCKTRADELOGIN) {
            //股票
            if (Global.isStockLogin) {
                Objects.requireNonNull(tlTabChiCang.getTabAt(2)).select();
                updateDatas(2);
            } else if (Global.isLogin) {
                setFuturesLogin(0);
            } else if (Global.isChinaFuturesLogin) {
                setFuturesLogin(1);
            } else {
                EventBus.getDefault().post(new EventBusUtil.UnLoginEven(false));
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();

    }

    @Override
    public void onShow() {
        super.onShow();
        updateDatas(Position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The feeds are set in initViews, so this early return applies only when the view has not
        // been created.
        if (traderDataFeed == null || chinaFuturesTradeDataFeed == null
                || stockTraderDataFeed == null) {
            return;
        }
        traderDataFeed.addObserver(HoldFragment.this);
        traderDataFeed.getFloatingProfit().addObserver(HoldFragment.this);
        chinaFuturesTradeDataFeed.addObserver(HoldFragment.this);
        chinaFuturesTradeDataFeed.getFloatingProfit().addObserver(HoldFragment.this);
        stockTraderDataFeed.addObserver(HoldFragment.this);
        stockTraderDataFeed.getFloatingProfit().addObserver(HoldFragment.this);

        if (marketDataFeed == null) {
            marketDataFeed = MarketDataFeedFactory.getInstances();
        }
        marketDataFeed.addObserver(HoldFragment.this);
        if (stockMarketDataFeed == null) {
            stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        }
        stockMarketDataFeed.addObserver(HoldFragment.this);

        updateDatas(Position);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (traderDataFeed == null || !Global.isLogin || chinaFuturesTradeDataFeed == null
                || !Global.isChinaFuturesLogin || stockTraderDataFeed == null
                || !Global.isStockLogin) {
            return;
        }
        traderDataFeed.deleteObserver(HoldFragment.this);
        traderDataFeed.getFloatingProfit().deleteObserver(HoldFragment.this);
        chinaFuturesTradeDataFeed.deleteObserver(HoldFragment.this);
        chinaFuturesTradeDataFeed.getFloatingProfit().deleteObserver(HoldFragment.this);
        stockTraderDataFeed.deleteObserver(HoldFragment.this);
        stockTraderDataFeed.getFloatingProfit().deleteObserver(HoldFragment.this);

        if (marketDataFeed == null) {
            marketDataFeed = MarketDataFeedFactory.getInstances();
        }
        marketDataFeed.deleteObserver(HoldFragment.this);
        if (stockMarketDataFeed == null) {
            stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        }
        stockMarketDataFeed.deleteObserver(HoldFragment.this);

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myHandler.removeCallbacksAndMessages(null);
        myHandler = null;
        futuresDao = null;
        optionsDao = null;
        stockDao = null;
        turbineDao = null;


        futuresTradeHoldAdapter = null;
        cFuturesTradeHoldAdapter = null;
        stockTradeHoldAdapter = null;

        fChicangList = null;
        cFChicangList = null;
        stockChicangList = null;

        futuresFundList = null;
        cFuturesFundList = null;
        stockFundList = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(HoldFragment.this);
            traderDataFeed.getFloatingProfit().deleteObserver(HoldFragment.this);
        }
        if (chinaFuturesTradeDataFeed != null) {
            chinaFuturesTradeDataFeed.deleteObserver(HoldFragment.this);
            chinaFuturesTradeDataFeed.getFloatingProfit().deleteObserver(HoldFragment.this);
        }
        if (stockTraderDataFeed != null) {
            stockTraderDataFeed.deleteObserver(HoldFragment.this);
            stockTraderDataFeed.getFloatingProfit().deleteObserver(HoldFragment.this);
        }
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(HoldFragment.this);
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(HoldFragment.this);
        }
    }


    @Override
    public void OnRvItemClickListener(int position) {
        //持仓item点击事件，跳转到详情
        if (Position == 0) {
            OrderStatusInfo orderStatusInfo = fChicangList.get(position);
            // Futures rows try the futures table first and the options table second.
            Global.gContractInfoForOrder = futuresDao.getContractInfoByPrimaryKey(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo);
            if (Global.gContractInfoForOrder == null) {
                Global.gContractInfoForOrder = optionsDao.getContractInfoByPrimaryKey(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo);
            }
            // If no table matches, the null lookup result is still stored and added as the only
            // list entry.
            Global.gContractInfoList.clear();
            Global.gContractInfoList.add(Global.gContractInfoForOrder);
            Global.gContractInfoIndex = 0;
            Global.OUT_FUTURES = 1;
            ActivityUtils.navigateTo(new Intent(getActivity(), ContractDetailActivity2.class));
        } else if (Position == 1) {
            CfHoldResponceInfo.RequestDataBean orderStatusInfo = cFChicangList.get(position);
            // China futures rows are looked up only in the futures table, keyed by exchange ID
            // plus instrument ID.
            Global.gContractInfoForOrder = futuresDao.getContractInfoByPrimaryKey(orderStatusInfo.getExchangeID() + orderStatusInfo.getInstrumentID());
            Global.gContractInfoList.clear();
            Global.gContractInfoList.add(Global.gContractInfoForOrder);
            Global.gContractInfoIndex = 0;
            Global.OUT_FUTURES = 1;
            ActivityUtils.navigateTo(new Intent(getActivity(), ContractDetailActivity2.class));
        } else if (Position == 2) {
            HoldResponseInfoStock holdResponseInfoStock = stockChicangList.get(position);
            // Stock rows try the stock table first and the turbine table second.
            Global.gContractInfoForOrder = stockDao.getContractInfoByStockNo(holdResponseInfoStock.FExchangeNo + holdResponseInfoStock.FCommodityNo);
            if (Global.gContractInfoForOrder == null) {
                Global.gContractInfoForOrder = turbineDao.getContractInfoByStockNo(holdResponseInfoStock.FExchangeNo + holdResponseInfoStock.FCommodityNo);
            }
            Global.gContractInfoList.clear();
            Global.gContractInfoList.add(Global.gContractInfoForOrder);
            Global.gContractInfoIndex = 0;
            Global.OUT_FUTURES = 1;
            ActivityUtils.navigateTo(new Intent(getActivity(), ContractDetailActivity2.class));
        }


    }

    @Override
    public void OnRvItemLongClickListener(int position) {

    }


    @Override
    public void update(Observable o, Object arg) {
        if (Global.gShowFragmentIndex == 0 || Global.gShowFragmentIndex == 1) {
            return;
        }

        // Market quote objects are ignored here. Only TraderTag objects lead to a reload.
        if (arg instanceof MarketInfo) {
            //行情数据不处理
        } else if (arg instanceof TraderTag) {
            TraderTag traderInfo = (TraderTag) arg;
            // Tag types route to messages as follows: 205, 505 and 305 go to the hold reloads 0, 1
            // and 2, and 207, 507 and 307 go to the fund reloads 3, 4 and 5. Each is posted only
            // if its tab is the current Position and its adapter exists.
            if (traderInfo.mType == 205
                    && myHandler != null && futuresTradeHoldAdapter != null
                    && Position == 0) {
                //期货持仓
                myHandler.sendEmptyMessage(0);
            }
            if (traderInfo.mType == 505
                    && myHandler != null && cFuturesTradeHoldAdapter != null
                    && Position == 1) {
                //中国期货持仓
                myHandler.sendEmptyMessage(1);
            }
            if (traderInfo.mType == 305
                    && myHandler != null && stockTradeHoldAdapter != null
                    && Position == 2) {
                //股票持仓
                myHandler.sendEmptyMessage(2);
            }
            if (traderInfo.mType == 207
                    && myHandler != null && futuresFundAdapter != null
                    && Position == 0) {
                //期货账户资金
                myHandler.sendEmptyMessage(3);
            }
            if (traderInfo.mType == 507
                    && myHandler != null && cFuturesFundAdapter != null
                    && Position == 1) {
                //中国期货账户资金
                myHandler.sendEmptyMessage(4);
            }
            if (traderInfo.mType == 307
                    && myHandler != null && stockFundAdapter != null
                    && Position == 2) {
                //股票账户资金
                myHandler.sendEmptyMessage(5);
            }
        }
    }

    /**
     * Posts a CheckTradeLoginEvent with loginType 0 that carries the current futures, stock and
     * China-futures login flags from Global.
     */
    public void setShowView() {
        CheckTradeLoginEvent loginEvent = new CheckTradeLoginEvent();
        loginEvent.setLoginType(0);
        if (Global.isLogin) {
            loginEvent.setFuturesLogin(true);
        } else {
            loginEvent.setFuturesLogin(false);
        }
        if (Global.isStockLogin) {
            loginEvent.setStockLogin(true);
        } else {
            loginEvent.setStockLogin(false);
        }
        if (Global.isChinaFuturesLogin) {
            loginEvent.setChinaFuturesLogin(true);
        } else {
            loginEvent.setChinaFuturesLogin(false);
        }
        EventBus.getDefault().post(loginEvent);
    }


    /**
     * 检查登录状态，更新界面
     **/
    private void setFuturesLogin(int index) {
        switch (index) {
            case 0:
                //期货
                if (Global.isLogin) {
                    loadFuturesChicangList();
                    loadFuturesZijinList();
                    futuresTradeHoldAdapter.notifyDataSetChanged();
                    futuresFundAdapter.notifyDataSetChanged();
                    updateFuturesZijinAtTopBar(index);
                    setFloatProfit(index);

                    // Only the futures tab checks its holdings for options whose data has to be
                    // downloaded.
                    handleOptions();
                    tvAccountType.setText(Global.userAccount);
                } else if (Global.isChinaFuturesLogin) {
                    // Selecting a different tab also fires the tab listener, which runs
                    // updateLogin and updateDatas for it. The explicit calls that follow then run
                    // the set-up and load again.
                    Objects.requireNonNull(tlTabChiCang.getTabAt(1)).select();
                    updateDatas(1);
                    setFuturesLogin(1);
                } else if (Global.isStockLogin) {
                    Objects.requireNonNull(tlTabChiCang.getTabAt(2)).select();
                    updateDatas(2);
                    setFuturesLogin(2);
                } else {
                    EventBus.getDefault().post(new EventBusUtil.UnLoginEven(false));
                }
                break;
            case 1:
                if (Global.isChinaFuturesLogin) {
                    cFChicangList.clear();
                    // The China futures list is replaced wholesale. requireNonNull throws if the
                    // loader returns null, which happens when a guard fails or the read throws.
                    cFChicangList.addAll(Objects.requireNonNull(loadCFturesChicangList()));
                    loadCFuturesZijinList();
                    cFuturesTradeHoldAdapter.notifyDataSetChanged();
                    cFuturesFundAdapter.notifyDataSetChanged();
                    updateFuturesZijinAtTopBar(index);
                    setFloatProfit(index);
                    tvAccountType.setText(Global.cfUserAccount);
                } else if (Global.isLogin) {
                    Objects.requireNonNull(tlTabChiCang.getTabAt(0)).select();
                    updateDatas(0);
                    setFuturesLogin(0);
                } else if (Global.isStockLogin) {
                    Objects.requireNonNull(tlTabChiCang.getTabAt(2)).select();
                    updateDatas(2);
                    setFuturesLogin(2);
                } else {
                    EventBus.getDefault().post(new EventBusUtil.UnLoginEven(false));
                }
                break;
            case 2:
                if (Global.isStockLogin) {
                    stockChicangList.clear();
                    // The stock list is replaced the same way. A null loader result makes
                    // requireNonNull throw.
                    stockChicangList.addAll(Objects.requireNonNull(loadStockChicangList()));
                    loadStockZijinList();
                    stockTradeHoldAdapter.notifyDataSetChanged();
                    stockFundAdapter.notifyDataSetChanged();
                    updateFuturesZijinAtTopBar(index);
                    setFloatProfit(index);
                    tvAccountType.setText(Global.stockUserAccount);
                } else if (Global.isLogin) {
                    //期货
                    Objects.requireNonNull(tlTabChiCang.getTabAt(0)).select();
                    updateDatas(0);
                    setFuturesLogin(0);
                } else if (Global.isChinaFuturesLogin) {
                    //中国期货
                    Objects.requireNonNull(tlTabChiCang.getTabAt(1)).select();
                    updateDatas(1);
                    setFuturesLogin(1);
                } else {
                    EventBus.getDefault().post(new EventBusUtil.UnLoginEven(false));
                }
                break;
        }
    }


    /**
     * 更新账户资金top数据
     **/
    private void updateFuturesZijinAtTopBar(int index) {
        double canUseAll = 0;
        double zst = 0;
        double quanYi = 0;
        switch (index) {
            case 0:
                // The global view reads the futures summary row, and the China-exchange view reads
                // the INE summary. In both, todayBalance is the total and margin is the second
                // amount.
                if (Global.isShowGlobalFutures) {

                    if (getFuturesJibiInfo() != null) {
                        zst = 0d + getFuturesJibiInfo().todayBalance;
                        canUseAll = 0d + getFuturesJibiInfo().margin;
                    }
                } else {
                    //中国
                    if (getJibiInfo_INE() != null) {
                        zst = 0d + getJibiInfo_INE().todayBalance;
                        canUseAll = 0d + getJibiInfo_INE().margin;
                    }

                }
                // Each label is checked for null before it is set.
                if (tvZongQuanYi != null) {
                    tvZongQuanYi.setText(new DecimalFormat("0").format(zst));
                }
                if (tvCanuseText != null) {
                    tvCanuseText.setText(new DecimalFormat("0.00").format(canUseAll));
                }

                if (tvPaperZiJin_text != null) {
                    // The ratio is margin over total as a percentage. For example, margin 2500 and
                    // total 10000 gives 2500 / 10000 × 100 = 25, which shows as 25.00%. A zero in
                    // either value shows 0.00% and avoids dividing by zero.
                    if (canUseAll == 0 ||
                            zst == 0) {
                        tvPaperZiJin_text.setText("0.00%");
                    } else {
                        tvPaperZiJin_text.setText(new DecimalFormat("0.00")
                                .format(canUseAll / zst * 100) + "%");
                    }
                }
                break;
            case 1:
                // China futures uses getQuanYi as the total and getCurrMargin as the second
                // amount, with the same ratio rule.
                if (getCFuturesJibiInfo() != null) {
                    zst = 0d + getCFuturesJibiInfo().getQuanYi();
                    canUseAll = 0d + getCFuturesJibiInfo().getCurrMargin();
                }
                if (tvZongQuanYi != null) {
                    tvZongQuanYi.setText(new DecimalFormat("0").format(zst));
                }
                if (tvCanuseText != null) {
                    tvCanuseText.setText(new DecimalFormat("0.00").format(canUseAll));
                }

                if (tvPaperZiJin_text != null) {
                    if (canUseAll == 0 ||
                            zst == 0) {
                        tvPaperZiJin_text.setText("0.00%");
                    } else {
                        tvPaperZiJin_text.setText(new DecimalFormat("0.00")
                                .format(canUseAll / zst * 100) + "%");
                    }
                }
                break;
            case 2:
                // Stock uses totleFund and canUse for the first two figures. The third shows
                // todayBalance2 rounded to a whole number instead of a ratio.
                if (getStockJibiInfo() != null) {
                    zst = 0d + getStockJibiInfo().totleFund;
                    canUseAll = 0d + getStockJibiInfo().canUse;

                    quanYi = 0d + getStockJibiInfo().todayBalance2;
                }
                if (tvZongQuanYi != null) {
                    tvZongQuanYi.setText(new DecimalFormat("0").format(zst));
                }
                if (tvCanuseText != null) {
                    tvCanuseText.setText(new DecimalFormat("0.00").format(canUseAll));
                }

                if (tvPaperZiJin_text != null) {
                    tvPaperZiJin_text.setText(new DecimalFormat("0").format(quanYi));
                }
                break;
        }
    }

    /**
     * 更新持仓中的浮动盈亏（未平仓盈亏）
     **/
    private void setFloatProfit(int index) {
        double profit = 0d;
        switch (index) {
            case 0:
                //期货
                if (fChicangList == null || fChicangList.size() == 0) {
                    tvFloatProfitText.setText("0");
                    tvFloatProfitText.setTextColor(-14073768);
                } else {
                    double rate;
                    String currencyNo;
                    OrderStatusInfo orderStatusInfo;
                    for (int i = 0; i < fChicangList.size(); i++) {
                        orderStatusInfo = fChicangList.get(i);
                        // In the global view, each row's profit is multiplied by getRate of its
                        // currency. For example, a profit of 200 at a rate of 0.15 adds 30, and a
                        // currency with no rate adds 0. The China view adds raw amounts.
                        if (Global.isShowGlobalFutures) {
                            //把所有币种转换成美金
                            currencyNo = getCurrencyNo(orderStatusInfo.currencyNo, orderStatusInfo.exchangeNo, orderStatusInfo.contractNo);
                            rate = getRate(currencyNo);
                            profit = profit + orderStatusInfo.floatProfit * rate;
                        } else {
                            profit = profit + orderStatusInfo.floatProfit;
                        }
                    }
                    String m0;
                    // For example, -0.4 is formatted with pattern 0.00, while exactly 1 or 153.8
                    // is formatted with pattern 0.
                    if (profit < 1 && profit > -1) {
                        m0 = CommonUtils.dataFormat("0.00", profit + "");
                    } else {
                        m0 = CommonUtils.dataFormat("0", profit + "");
                    }
                    tvFloatProfitText.setText(m0);

                    if (profit > 0) {
                        tvFloatProfitText.setTextColor(Global.gMarketPriceRed);
                    } else if (profit < 0) {
                        tvFloatProfitText.setTextColor(Global.gMarketPriceGreen);
                    } else {
                        tvFloatProfitText.setTextColor(-14073768);
                    }
                }
                break;
            case 1:
                //中国期货
                if (cFChicangList == null || cFChicangList.size() == 0) {
                    tvFloatProfitText.setText("0");
                    tvFloatProfitText.setTextColor(-14073768);
                } else {
                    for (int i = 0; i < cFChicangList.size(); i++) {
                        profit = profit + cFChicangList.get(i).getFloatProfit();
                    }
                    String m0;
                    if (profit < 1 && profit > -1) {
                        m0 = CommonUtils.dataFormat("0.00", profit + "");
                    } else {
                        m0 = CommonUtils.dataFormat("0", profit + "");
                    }
                    tvFloatProfitText.setText(m0);

                    if (profit > 0) {
                        tvFloatProfitText.setTextColor(Global.gMarketPriceRed);
                    } else if (profit < 0) {
                        tvFloatProfitText.setTextColor(Global.gMarketPriceGreen);
                    } else {
                        tvFloatProfitText.setTextColor(-14073768);
                    }
                }

                break;
            case 2:
                //股票
                if (stockChicangList == null || stockChicangList.size() == 0) {
                    tvFloatProfitText.setText("0");
                    tvFloatProfitText.setTextColor(-14073768);
                } else {
                    double rate;
                    String currencyNo;
                    HoldResponseInfoStock stock;
                    for (int i = 0; i < stockChicangList.size(); i++) {
                        // The rate is reset for each row. A stock whose currency is missing from
                        // Global.stockCurrencyRateMap adds nothing to the total.
                        rate = 0;

                        stock = stockChicangList.get(i);
                        currencyNo = getCurrencyNo(stock.currencyNo, stock.FExchangeNo, stock.FCommodityNo);
                        if (!CommonUtils.isEmpty(currencyNo)) {
                            if (Global.stockCurrencyRateMap.containsKey(currencyNo)) {
                                rate = Global.stockCurrencyRateMap.get(currencyNo);
                            }
                        }
                        // When getStockTradeHoldNum reports zero held, the row's FFlatProfit
                        // string is parsed to a double and used instead of floatProfit.
                        if (TradeUtil.getStockTradeHoldNum(stock) == 0) {
                            //平仓盈亏
                            profit = profit + DataCastUtil.stringToDouble(stock.FFlatProfit) * rate;
                        } else {
                            profit = profit + stock.floatProfit * rate;
                        }
                    }
                    String m0;
                    if (profit < 1 && profit > -1) {
                        m0 = CommonUtils.dataFormat("0.00", profit + "");
                    } else {
                        m0 = CommonUtils.dataFormat("0", profit + "");
                    }
                    tvFloatProfitText.setText(m0);
                    if (profit > 0) {
                        tvFloatProfitText.setTextColor(Global.gMarketPriceRed);
                    } else if (profit < 0) {
                        tvFloatProfitText.setTextColor(Global.gMarketPriceGreen);
                    } else {
                        tvFloatProfitText.setTextColor(-14073768);
                    }
                }
                break;
        }
    }

    /**
     * 持仓数据
     **/
    private void loadFuturesChicangList() {
        loadChicangList();
    }

    /**
     * Refills fChicangList from the futures feed and filters by exchange. The China-exchange-only
     * view keeps China exchange rows, and every other case keeps only non-China rows. Exceptions
     * are printed and leave the list as far as it got.
     */
    private void loadChicangList() {
        try {
            if (traderDataFeed == null || fChicangList == null) {
                return;
            }
            if (traderDataFeed.getFloatingProfit() == null) {
                return;
            }
            ArrayList<OrderStatusInfo> chicangList = traderDataFeed.getFloatingProfit()
                    .getChicangList();
            // The list is cleared before the source is checked, so an empty or null source leaves
            // the display list empty.
            fChicangList.clear();
            if (chicangList != null && chicangList.size() > 0) {
                if (Global.canShowShanghaiEnergy) {
                    if (!Global.isShowGlobalFutures) {
                        for (int i = 0; i < chicangList.size(); i++) {
                            if (TradeUtil.isChinaExchangeNo(chicangList.get(i).exchangeNo)) {
                                fChicangList.add(chicangList.get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < chicangList.size(); i++) {
                            if (!TradeUtil.isChinaExchangeNo(chicangList.get(i).exchangeNo)) {
                                fChicangList.add(chicangList.get(i));
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < chicangList.size(); i++) {
                        if (!TradeUtil.isChinaExchangeNo(chicangList.get(i).exchangeNo)) {
                            fChicangList.add(chicangList.get(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the China futures feed's hold list as given by getChicangList. It returns null when
     * a guard fails or the read throws.
     */
    private ArrayList<CfHoldResponceInfo.RequestDataBean> loadCFturesChicangList() {
        try {
            if (traderDataFeed == null || cFChicangList == null) {
                return null;
            }
            if (traderDataFeed.getFloatingProfit() == null) {
                return null;
            }
            return chinaFuturesTradeDataFeed.getFloatingProfit().getChicangList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 持仓数据
     **/
    private ArrayList<HoldResponseInfoStock> loadStockChicangList() {
        try {
            if (traderDataFeed == null || stockChicangList == null) {
                return null;
            }
            if (traderDataFeed.getFloatingProfit() == null) {
                return null;
            }
            return stockTraderDataFeed.getFloatingProfit().getChicangList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取期货基币账户资金
     **/
    private AccountResponseInfo getFuturesJibiInfo() {
        if (traderDataFeed == null) {
            return null;
        }
        if (traderDataFeed.getFloatingProfit() == null) {
            return null;
        }
        AccountResponseInfo jibiInfo = traderDataFeed.getFloatingProfit().getJibiInfo();
        return jibiInfo != null ? jibiInfo : null;
    }

    /***
     * 获取INE账户资金
     **/
    private AccountResponseInfo getJibiInfo_INE() {
        if (traderDataFeed == null) {
            return null;
        }
        if (traderDataFeed.getFloatingProfit() == null) {
            return null;
        }
        AccountResponseInfo jibiInfo_INE = traderDataFeed.getFloatingProfit().getJibiInfo_INE();
        return jibiInfo_INE != null ? jibiInfo_INE : null;
    }

    /**
     * 获取中国期货帐号资金
     **/
    private CfFundsResponceInfo.RequestDataBean getCFuturesJibiInfo() {
        if (chinaFuturesTradeDataFeed == null) {
            return null;
        }
        if (chinaFuturesTradeDataFeed.getFloatingProfit() == null) {
            return null;
        }
        CfFundsResponceInfo.RequestDataBean jibiInfo = chinaFuturesTradeDataFeed.getFloatingProfit()
                .getZijinValue();
        return jibiInfo != null ? jibiInfo : null;
    }

    /**
     * 获取股票账户资金
     **/
    private AccountResponseInfo getStockJibiInfo() {
        if (stockTraderDataFeed == null) {
            return null;
        }
        if (stockTraderDataFeed.getFloatingProfit() == null) {
            return null;
        }
        AccountResponseInfo jibiInfo = stockTraderDataFeed.getFloatingProfit().getJibiInfo();
        return jibiInfo != null ? jibiInfo : null;
    }

    /**
     * 账户资金，加载数据(期货)
     **/
    private void loadFuturesZijinList() {
        try {
            if (traderDataFeed == null || futuresFundList == null) {
                return;
            }
            if (traderDataFeed.getFloatingProfit() == null) {
                return;
            }
            futuresFundList.clear();
            ArrayList<AccountResponseInfo> zijinList = traderDataFeed
                    .getFloatingProfit().getZijinList();

            if (Global.isShowGlobalFutures) {
                for (int i = 0; i < zijinList.size(); i++) {
                    if (!TradeUtil.isChinaExchangeCurrency(zijinList.get(i).currencyNo)) {
                        futuresFundList.add(zijinList.get(i));
                    }
                }

                jibiFuturesInfo = traderDataFeed.getFloatingProfit()
                        .getJibiInfo();
                if (jibiFuturesInfo != null) {
                    // The summary row is put at index 0 only when at least one currency row
                    // matched. For example, two matching rows give [summary, row, row], and no
                    // match gives an empty list.
                    if (futuresFundList.size() > 0) {
                        futuresFundList.add(0, jibiFuturesInfo);
                    }
                }
            } else {
                for (int i = 0; i < zijinList.size(); i++) {
                    if (TradeUtil.isChinaExchangeCurrency(zijinList.get(i).currencyNo)) {
                        futuresFundList.add(zijinList.get(i));
                    }
                }

                jibiFuturessInfo_INE = traderDataFeed.getFloatingProfit()
                        .getJibiInfo_INE();
                if (jibiFuturessInfo_INE != null) {
                    if (futuresFundList.size() > 0) {
                        futuresFundList.add(0, jibiFuturessInfo_INE);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 账户资金，加载数据(中国期货)
     **/
    private void loadCFuturesZijinList() {
        try {
            if (chinaFuturesTradeDataFeed == null || cFuturesFundList == null) {
                return;
            }
            if (chinaFuturesTradeDataFeed.getFloatingProfit() == null) {
                return;
            }
            cFuturesFundList.clear();
            ArrayList<CfFundsResponceInfo.RequestDataBean> zijinList = chinaFuturesTradeDataFeed.getFloatingProfit()
                    .getZijinList();
            if (zijinList.size() > 0) {
                cFuturesFundList.addAll(zijinList);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 账户资金，加载数据(股票)
     **/
    private void loadStockZijinList() {
        try {
            if (stockTraderDataFeed == null || stockFundList == null) {
                return;
            }
            if (stockTraderDataFeed.getFloatingProfit() == null) {
                return;
            }
            stockFundList.clear();

            ArrayList<AccountResponseInfo> zijinList;

            jibiStockInfo = stockTraderDataFeed.getFloatingProfit()
                    .getJibiInfo();
            zijinList = stockTraderDataFeed.getFloatingProfit()
                    .getZijinList();

            if (zijinList.size() > 0) {
                stockFundList.addAll(zijinList);
            }

            if (jibiStockInfo != null) {
                stockFundList.add(0, jibiStockInfo);
            }

            AccountResponseInfo zikinList;
            // loginResponse is overwritten for each row. It ends as the login-map entry for the
            // last row's currency, which is null when that currency has no entry.
            for (int i = 0; i < stockFundList.size(); i++) {
                zikinList = stockFundList.get(i);

                loginResponse = stockTraderDataFeed
                        .getLoginInfoMap().get(zikinList.currencyNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据合约号获取币种代码
     */
    private String getCurrencyNo(String currencyNo, String exchangeNo, String contractNo) {

        if (CommonUtils.isEmpty(currencyNo)) {
            //从currencyMap中读取币种代码
            if (!Global.currencyNoMap.containsKey(exchangeNo + contractNo)) {
                if (futuresDao != null) {
                    // The futures table is tried first and then the options table. The options
                    // table is consulted only when the futures query returns null.
                    currencyNo = futuresDao.getCurrencyNoByKey(exchangeNo + contractNo);
                    if (currencyNo == null) {
                        if (optionsDao != null) {
                            currencyNo = optionsDao.getCurrencyNoByKey(exchangeNo + contractNo);
                        }
                    }
                    if (!CommonUtils.isEmpty(currencyNo)) {
                        Global.currencyNoMap.put(exchangeNo + contractNo, currencyNo);
                    }
                }

                // The stock table is reached only if the futures and options lookups left the code
                // empty. The turbine table is tried when the stock query returns null.
                if (CommonUtils.isEmpty(currencyNo) && stockDao != null) {
                    currencyNo = stockDao.getCurrencyNoByKey(exchangeNo + contractNo);
                    if (currencyNo == null) {
                        if (turbineDao != null) {
                            currencyNo = turbineDao.getCurrencyNoByKey(exchangeNo + contractNo);
                        }
                    }
                    if (!CommonUtils.isEmpty(currencyNo)) {
                        Global.currencyNoMap.put(exchangeNo + contractNo, currencyNo);
                    }
                }
            } else {
                currencyNo = Global.currencyNoMap.get(exchangeNo + contractNo);
            }
        }

        return currencyNo;
    }


    /**
     * 根据币种代码获取汇率
     */
    private double getRate(String currencyNo) {
        double rate = 0;
        //把所有币种转换成美金
        if (!CommonUtils.isEmpty(currencyNo)) {
            if (Global.currencyRateMap.containsKey(currencyNo)) {
                // NY-RMB must be present in the map, but its rate is taken from the RMB entry.
                // Failing that, it is 1 divided by the NY-USD entry; for example, a NY-USD entry
                // of 6.5 gives about 0.1538. With neither entry, the rate is 0.
                if (currencyNo.equals("NY-RMB")) {
                    //人民币
                    if (Global.currencyRateMap.containsKey("RMB")) {
                        rate = Global.currencyRateMap.get("RMB");
                    } else if (Global.currencyRateMap.containsKey("NY-USD")) {
                        rate = ArithDecimal.div(1, Global.currencyRateMap.get("NY-USD"));
                    } else {
                        rate = 0;
                    }
                } else if (currencyNo.equals("NY-USD")) {
                    //美元
                    rate = 1;
                } else {
                    //其他币种
                    rate = Global.currencyRateMap.get(currencyNo);
                }
            } else {
                rate = 0;
            }
        } else {
            rate = 0;
        }

        return rate;
    }

    private double getRMBtoUSDRate() {
        double rate = 0;
        //人民币转换成美金的汇率
        if (Global.currencyRateMap.containsKey("RMB")) {
            rate = Global.currencyRateMap.get("RMB");
        } else if (Global.currencyRateMap.containsKey("NY-USD")) {
            rate = ArithDecimal.div(1, Global.currencyRateMap.get("NY-USD"));
        }
        return rate;
    }


    /**
     * Set while an option check started by handleOptions is in progress. Both callbacks clear it.
     */
    boolean isDowing = false;

    /**
     * 检查持仓中的期权，下载缺失的期权数据
     */
    final void handleOptions() {
        LogUtils.i(TAG, "handleOptions()" + isDowing);
        if (isDowing) return;
        isDowing = true;

        List<OrderStatusInfo> mChicanList = fChicangList;
        OptionAUtils.checkList(mChicanList, getActivity(), new OptionUtils.DownOptionsCall() {
            @Override
            public void downloaded() {
                LogUtils.i(TAG, getString(R.string.option_remind1));
                isDowing = false;
                // After a download, a refresh is started programmatically. This runs the refresh
                // listener again for the current tab.
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void downFail(String error) {
                LogUtils.i(TAG, getString(R.string.option_remind2) + isDowing);
                isDowing = false;
                // The error text no1 ends silently without a dialog.
                if (error.equals("no1")) return;
                // A dialog that cannot be cancelled. The negative button, labelled confirm,
                // dismisses it and calls handleOptions again to retry. The positive button,
                // labelled cancel, only dismisses it.
                new AlertDialog.Builder(getContext()).setCancelable(false).setTitle(getString(R.string.dialog_title_optionfailed)).setMessage(getString(R.string.dialog_message_reload_option)).setNegativeButton(getString(R.string.dialog_button_confirm),
                        (dialog, which) -> {
                            dialog.dismiss();
                            handleOptions();
                        }).setPositiveButton(getString(R.string.dialog_button_cancel), (dialog, which) -> dialog.dismiss()).show();
            }
        });

    }

    /**
     * Ends a pull-to-refresh as successful once both reloads have reported while the spinner is
     * still running. Reloads that arrive outside a refresh leave the flags set until the next
     * refresh clears them.
     */
    private void isRefreshFinish() {
        LogUtils.d(TAG, "isRefreshFinish()");
        if (isRefreshZijin && isRefreshChicang) {
            if (smartRefreshLayout.isRefreshing()) {
                // The timeout is removed first, so it cannot later mark this finished refresh as
                // failed.
                myHandler.removeCallbacks(runnable);
                smartRefreshLayout.finishRefresh(true);
                isRefreshChicang = false;
                isRefreshZijin = false;

                handleOptions();
            }
        }
    }


    /**
     * Runs the reloads that update() requests on the handler's thread. Messages 0 to 2 reload
     * holdings for futures, China futures and stock, and 3 to 5 reload their funds. Each sets its
     * refresh flag and then checks whether the refresh is done.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.i("handler...", "msg:" + msg.what);
            switch (msg.what) {
                case 0:
                    //期货持仓
                    if (isScrolling) {
                        return;
                    }
                    loadFuturesChicangList();
                    futuresTradeHoldAdapter.notifyDataSetChanged();
                    setFloatProfit(0);
                    isRefreshChicang = true;
                    isRefreshFinish();
                    break;
                case 1:
                    //中国期货持仓
                    if (isScrolling) {
                        return;
                    }
                    cFChicangList.clear();
                    // Each loadCFturesChicangList call here reads the feed again. The list is
                    // added only when it is non-null and non-empty, and otherwise stays cleared.
                    if (loadCFturesChicangList() != null && Objects.requireNonNull(loadCFturesChicangList()).size() > 0) {
                        cFChicangList.addAll(Objects.requireNonNull(loadCFturesChicangList()));
                    }
                    cFuturesTradeHoldAdapter.notifyDataSetChanged();
                    setFloatProfit(1);
                    isRefreshChicang = true;
                    isRefreshFinish();
                    break;
                case 2:
                    //股票持仓
                    if (isScrolling) {
                        return;
                    }
                    stockChicangList.clear();
                    if (loadStockChicangList() != null && Objects.requireNonNull(loadStockChicangList()).size() > 0) {
                        stockChicangList.addAll(Objects.requireNonNull(loadStockChicangList()));
                    }
                    stockTradeHoldAdapter.notifyDataSetChanged();
                    setFloatProfit(2);

                    isRefreshChicang = true;
                    isRefreshFinish();
                    break;
                case 3:
                    //期货资金账户
                    if (isScrolling) {
                        return;
                    }
                    // A fund update also recomputes the top bar and the floating profit, because
                    // both read the freshly loaded summary rows and holdings.
                    loadFuturesZijinList();
                    futuresFundAdapter.notifyDataSetChanged();
                    updateFuturesZijinAtTopBar(0);
                    setFloatProfit(0);
                    isRefreshZijin = true;
                    isRefreshFinish();
                    break;
                case 4:
                    //中国期货资金账户
                    if (isScrolling) {
                        return;
                    }
                    loadCFuturesZijinList();
                    cFuturesFundAdapter.notifyDataSetChanged();
                    updateFuturesZijinAtTopBar(1);
                    setFloatProfit(1);
                    isRefreshZijin = true;
                    isRefreshFinish();
                    break;
                case 5:
                    //股票资金账户
                    if (isScrolling) {
                        return;
                    }
                    loadStockZijinList();
                    stockFundAdapter.notifyDataSetChanged();
                    updateFuturesZijinAtTopBar(2);
                    setFloatProfit(2);
                    isRefreshZijin = true;
                    isRefreshFinish();
                    break;
            }
        }
    }
}
