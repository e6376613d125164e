/*
 * Runs a stock order-entry page that picks a contract, shows its quotes in a one-level or
 * five-level layout chosen by the contract number's suffix, and fills buy/sell price labels and
 * count/price boxes for the order. A contract arrives from Global.gContractInfoForOrder_stock, the
 * search popup, or a tapped row in one of five child list fragments under the bottom tabs. Quote
 * and trade notices reach update() from java.util.Observable feeds, and update() only forwards
 * message codes 0–2 to MyHandler, which changes views. Observers are added in onStart and
 * onHiddenChanged and removed in onStop. Buy and sell taps hand the inputs to StockTraderOrder,
 * and EventBus events from the keypad and confirm window feed edits back.
 */
package com.drateren.newmtrader.fragment.trade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.FilledResponseInfo;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.TradeSearchPopup;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.db.beandao.UpperTickDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.listener.StockFilledItemClickListener;
import com.drateren.newmtrader.listener.StockGuadanItemClickListener;
import com.drateren.newmtrader.listener.StockHoldItemClickListener;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.StockTraderOrder;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.RegexUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.UpperTickUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:股票交易页面
 */

public class StockTab2TradeFragment extends BaseFragment implements Observer, View.OnTouchListener,
        OnRecyclerViewItemClickListener, StockHoldItemClickListener, StockGuadanItemClickListener,
        StockFilledItemClickListener, KeyContentPopupWindow.PriceTypeClickListener {
    /**
     * Root view returned by BaseFragment.onCreateView; viewListener hangs a touch listener on it
     * so a tap on empty space closes the search popup and clears every highlighted input frame.
     */
    private View parentView;

    @BindView(R.id.ll_top_group)
    LinearLayout llTopGroup;
    @BindView(R.id.btn_to_tablepage)
    Button btnToTablepage;
    @BindView(R.id.cb_suigu)
    CheckBox cbSuigu;
    @BindView(R.id.cb_zuokong)
    CheckBox cbZuokong;
    /**
     * The *_onemarket views make up the layout with one bid/ask level and the *_fivemarket views
     * the layout with five levels. Only one is visible at a time, picked by stockOrderLayoutType,
     * and most helpers take the matching set of views as parameters so one method serves both.
     */
    @BindView(R.id.et_search_onemarket)
    EditText etSearchOnemarket;
    @BindView(R.id.sp_pricetype_onemarket)
    Spinner spPricetypeOnemarket;
    @BindView(R.id.tv_currprice_onemarket)
    TextView tvCurrpriceOnemarket;
    @BindView(R.id.tv_buyone_price_onemarket)
    TextView tvBuyonePriceOnemarket;
    @BindView(R.id.tv_buyone_num_onemarket)
    TextView tvBuyoneNumOnemarket;
    @BindView(R.id.tv_saleone_price_onemarket)
    TextView tvSaleonePriceOnemarket;
    @BindView(R.id.tv_saleone_num_onemarket)
    TextView tvSaleoneNumOnemarket;
    @BindView(R.id.et_count_onemarket)
    EditText etCountOnemarket;
    @BindView(R.id.tv_count_minus_onemarket)
    TextView tvCountMinusOneMarket;
    @BindView(R.id.tv_count_add_onemarket)
    TextView tvCountAddOneMarket;
    @BindView(R.id.iv_clear_count_onemarket)
    ImageView ivClearCountOneMarket;
    @BindView(R.id.et_price_onemarket)
    EditText etPriceOnemarket;
    @BindView(R.id.tv_price_minus_onemarket)
    TextView tvPriceMinusOneMarket;
    @BindView(R.id.tv_price_add_onemarket)
    TextView tvPriceAddOneMarket;
    @BindView(R.id.iv_clear_price_onemarket)
    ImageView ivClearPriceOneMarket;
    @BindView(R.id.tv_buytext_onemarket)
    TextView tvBuytextOnemarket;
    /**
     * The buy/sell price labels hold the price text that a buy or sell tap submits;
     * setSaleBuyPriceByPriceType fills them according to orderType.
     */
    @BindView(R.id.tv_buyprice_onemarket)
    TextView tvBuypriceOnemarket;
    @BindView(R.id.tv_saletext_onemarket)
    TextView tvSaletextOnemarket;
    @BindView(R.id.tv_saleprice_onemarket)
    TextView tvSalepriceOnemarket;
    @BindView(R.id.ll_buy_onemarket)
    LinearLayout llBuyOnemarket;
    @BindView(R.id.ll_sale_onemarket)
    LinearLayout llSaleOnemarket;
    @BindView(R.id.iv_select_pricetype_onemarket)
    ImageView ivSelectPricetypeOnemarket;
    /**
     * Row made visible by isShowSuigu only when suiguNum is above zero; tvSuiguAlert inside it
     * shows while cb_suigu is checked.
     */
    @BindView(R.id.ll_suigu)
    LinearLayout llSuigu;
    @BindView(R.id.tv_suigu_num)
    TextView tvSuiguNum;
    @BindView(R.id.tv_suigu_alert)
    TextView tvSuiguAlert;
    @BindView(R.id.et_search_fivemarket)
    EditText etSearchFivemarket;
    @BindView(R.id.sp_pricetype_fivemarket)
    Spinner spPricetypeFivemarket;
    @BindView(R.id.tv_currprice_fivemarket)
    TextView tvCurrpriceFivemarket;
    @BindView(R.id.tv_buyprice_fivemarket)
    TextView tvBuypriceFivemarket;
    @BindView(R.id.tv_buyone_price_fivemarket)
    TextView tvBuyonePriceFivemarket;
    @BindView(R.id.tv_buyone_num_fivemarket)
    TextView tvBuyoneNumFivemarket;
    @BindView(R.id.tv_buytwo_price_fivemarket)
    TextView tvBuytwoPriceFivemarket;
    @BindView(R.id.tv_buytwo_num_fivemarket)
    TextView tvBuytwoNumFivemarket;
    @BindView(R.id.tv_buythree_price_fivemarket)
    TextView tvBuythreePriceFivemarket;
    @BindView(R.id.tv_buythree_num_fivemarket)
    TextView tvBuythreeNumFivemarket;
    @BindView(R.id.tv_buyfour_price_fivemarket)
    TextView tvBuyfourPriceFivemarket;
    @BindView(R.id.tv_buyfour_num_fivemarket)
    TextView tvBuyfourNumFivemarket;
    @BindView(R.id.tv_buyfive_price_fivemarket)
    TextView tvBuyfivePriceFivemarket;
    @BindView(R.id.tv_buyfive_num_fivemarket)
    TextView tvBuyfiveNumFivemarket;
    @BindView(R.id.tv_saleprice_fivemarket)
    TextView tvSalepriceFivemarket;
    @BindView(R.id.tv_saletwo_price_fivemarket)
    TextView tvSaletwoPriceFivemarket;
    @BindView(R.id.tv_saletwo_num_fivemarket)
    TextView tvSaletwoNumFivemarket;
    @BindView(R.id.tv_salethree_price_fivemarket)
    TextView tvSalethreePriceFivemarket;
    @BindView(R.id.tv_salethree_num_fivemarket)
    TextView tvSalethreeNumFivemarket;
    @BindView(R.id.tv_saleone_price_fivemarket)
    TextView tvSaleonePriceFivemarket;
    @BindView(R.id.tv_saleone_num_fivemarket)
    TextView tvSaleoneNumFivemarket;
    @BindView(R.id.tv_salefour_price_fivemarket)
    TextView tvSalefourPriceFivemarket;
    @BindView(R.id.tv_salefour_num_fivemarket)
    TextView tvSalefourNumFivemarket;
    @BindView(R.id.tv_saletext_fivemarket)
    TextView tvSaletextFivemarket;
    @BindView(R.id.tv_salefive_price_fivemarket)
    TextView tvSalefivePriceFivemarket;
    @BindView(R.id.tv_salefive_num_fivemarket)
    TextView tvSalefiveNumFivemarket;
    @BindView(R.id.tv_buytext_fivemarket)
    TextView tvBuytextFivemarket;
    @BindView(R.id.et_count_fivemarket)
    EditText etCountFivemarket;
    @BindView(R.id.tv_count_minus_fivemarket)
    TextView tvCountMinusFiveMarket;
    @BindView(R.id.tv_count_add_fivemarket)
    TextView tvCountAddFiveMarket;
    @BindView(R.id.iv_clear_count_fivemarket)
    ImageView ivClearCountFiveMarket;
    @BindView(R.id.et_price_fivemarket)
    EditText etPriceFivemarket;
    @BindView(R.id.tv_price_minus_fivemarket)
    TextView tvPriceMinusFiveMarket;
    @BindView(R.id.tv_price_add_fivemarket)
    TextView tvPriceAddFiveMarket;
    @BindView(R.id.iv_clear_price_fivemarket)
    ImageView ivClearPriceFiveMarket;
    @BindView(R.id.ll_buy_fivemarket)
    LinearLayout llBuyFivemarket;
    @BindView(R.id.ll_sale_fivemarket)
    LinearLayout llSaleFivemarket;
    @BindView(R.id.iv_select_pricetype_fivemarket)
    ImageView ivSelectPricetypeFivemarket;
    /**
     * Bottom tab labels; onTabSelected clears all five selections and then marks the chosen one.
     */
    @BindView(R.id.tv_hold)
    TextView tvHold;
    @BindView(R.id.tv_guadan)
    TextView tvGuadan;
    @BindView(R.id.tv_entrust)
    TextView tvEntrust;
    @BindView(R.id.tv_deal)
    TextView tvDeal;
    @BindView(R.id.tv_fund)
    TextView tvFund;
    /**
     * Container that onTabSelected adds each child list fragment to, showing one and hiding the
     * rest.
     */
    @BindView(R.id.fl_holdlist)
    FrameLayout flHoldlist;
    /**
     * Pull-to-refresh wrapper; initView disables both refresh and load-more, and refresh is
     * switched on only while a finger is down on a quote layout or when a TradePageRefreshEvent
     * allows it.
     */
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.layout_onemarket)
    LinearLayout layoutOnemarket;
    @BindView(R.id.layout_fivemarket)
    LinearLayout layoutFivemarket;
    @BindView(R.id.ll_searchparent_onemarket)
    LinearLayout llSearchparentOnemarket;
    @BindView(R.id.ll_searchparent_fivemarket)
    LinearLayout llSearchparentFivemarket;
    @BindView(R.id.ll_pricetypeparent_onemarket)
    LinearLayout llPricetypeparentOnemarket;
    @BindView(R.id.ll_pricetypeparent_fivemarket)
    LinearLayout llPricetypeparentFivemarket;
    @BindView(R.id.ll_countparent_onemarket)
    LinearLayout llCountparentOnemarket;
    @BindView(R.id.ll_countparent_fivemarket)
    LinearLayout llCountparentFivemarket;
    @BindView(R.id.ll_priceparent_onemarket)
    LinearLayout llPriceparentOnemarket;
    @BindView(R.id.ll_priceparent_fivemarket)
    LinearLayout llPriceparentFivemarket;

    /**
     * Passed to KeyContentPopupWindow.setStockKeyProperty by both afterTouchCount and
     * afterTouchPrice.
     */
    @BindView(R.id.ll_parentView)
    LinearLayout llParentView;

    /**
     * Shows accountInfo.totleFund formatted with no decimals by updateZijinAtTopBar; tvCanuse
     * shows canUse the same way.
     */
    @BindView(R.id.tv_quanyi)
    AutofitTextView tvQuanyi;

    @BindView(R.id.tv_canuse)
    AutofitTextView tvCanuse;


    /**
     * Its adapter is built over searchPopList, so afterSearchTextChanged refills that same list in
     * place instead of replacing it.
     */
    private TradeSearchPopup searchPopup;

    private StockDao stockDao;
    private TurbineDao turbineDao;

    /**
     * Both feeds are shared instances from their factories; this fragment joins them as an
     * Observer and receives quotes and trade notices in update().
     */
    private StockMarketDataFeed marketDataFeed;
    private StockTraderDataFeed traderDataFeed;//交易订阅类
    /**
     * Builds and checks orders; when its confirm window (getTradeCheckWindow) is shown, touches on
     * the page are swallowed and price or count edits are pushed into it.
     */
    private StockTraderOrder stockTraderOrder;

    /**
     * Time of the last repeat quote applied by update(); quotes for the same contract arriving
     * within 1000 ms of it are dropped.
     */
    private long systemCurrTime;

    /**
     * Contract currently on the page; null means none is chosen, and most handlers then show a
     * toast or write "--".
     */
    private ContractInfo contractInfo;
    /**
     * Quote object for contractInfo, taken from Global.contractMarketMap or from update(); it is
     * set to null whenever a permission check fails, so every reader tests it first.
     */
    private MarketContract mi;
    /**
     * Decimal places used to format quote prices; getExcComUpperTick and priceTypeClicked set it
     * together with upperTick, falling back to 4 and 0.0001 when no tick row is found.
     */
    private int stockDotNum = 2;
    /**
     * Shares per lot for the contract; it seeds the count box and is the default step of the count
     * +/- buttons. getExcComUpperTick resets it to 100 when there is no contract.
     */
    private int gLotSize = 100;
    /**
     * Price step handed to the keypad in afterTouchPrice; setPriceAddMinus looks up its own step
     * per price instead of using this field.
     */
    private double upperTick = 0;
    /**
     * Code chosen by the price-type spinners per market and sent with each order;
     * hideViewByPriceType turns it into an orderType and afterTouchPrice blocks price entry when
     * it is 2.
     */
    private int priceType = 7;
    /**
     * Decides how the buy/sell labels are filled: 0 buy from salePrice and sell from buyPrice, 2
     * the reverse, 1 both from pricetTypeArray[1], 3 the latest price also written into the price
     * boxes, 4 the typed price copied over.
     */
    private int orderType = 0;

    private FragmentManager mFragmentManager;
    private StockTradePageOrderHoldFragment holdFragment;
    private StockTraderPageOrderGuadanFragment guadanFragment;
    private StockTraderPageOrderEntrustFragment entrustFragment;
    private StockTraderPageOrderDealFragment dealFragment;
    private StockTraderPageOrderFundFragment fundFragment;


    /**
     * Suffix of the contract number (".HK", ".US", ".KR", ".SG", ".AU") or "" for anything else or
     * no contract; it selects layout, spinner items, short-sell visibility and the
     * spinner-position mapping.
     */
    private String stockType = "";
    /**
     * Spinner items for the current market; entry 1 also serves as the label text when orderType
     * is 1.
     */
    private String[] pricetTypeArray;

    /**
     * Latest trimmed search text, read by searchRunnable when the 500 ms debounce fires.
     */
    private String searchInputText;
    private Runnable searchRunnable;
    /**
     * resetSearchPop clears this before writing the contract number into the search box, so the
     * text watcher's delayed search does not reopen the popup.
     */
    private boolean isClickSearch = true;//搜索输入框是否点击了，否则不需要弹出表跟选择框

    private KeyContentPopupWindow keyContentPopupWindow;

    /**
     * Supplies the tick table per upperTickCode and, in setMarketPrice, the decimal count for a
     * given price.
     */
    private UpperTickDao upperTickDao;

    /**
     * Rows shown by searchPopup; cleared and refilled on every debounced search.
     */
    private List<ContractInfo> searchPopList;

    /**
     * Which of the two layouts is visible; afterGetContractInfo sets it and every layout-specific
     * branch switches on it.
     */
    private int stockOrderLayoutType = 0;
    private final int STOCK_LAYOUTTYPE_ONEMARKET = 0;
    private final int STOCK_LAYOUTTYPE_FIVEMARKET = 1;

    /**
     * Tick rows for the contract's upperTickCode, cached in Global.excListMap and passed with each
     * order.
     */
    private List<ExcComUpperTick> excList;
    /**
     * Tick row picked for the current quote; priceTypeClicked may replace it with the keypad's
     * row.
     */
    private ExcComUpperTick excComUpperTick;

    /**
     * Holding's FCanTradeVol modulo gLotSize, computed only for ".HK"; zero otherwise.
     */
    private int suiguNum;

    /**
     * Count filled from the last tapped hold, order or fill row; restored into the five-level
     * count box when cb_suigu is unchecked, and 0 until a row is tapped.
     */
    private int showOrderCount;
    public boolean isMainContract;//是否展示主力合约
    /**
     * Last currPrice kept for an ".AU" contract when a permission check drops mi; it stands in as
     * the latest price and is passed to StockTraderOrder on ASX orders.
     */
    private String asxCurrPrice;

    /**
     * Index of the visible bottom tab, used by the refresh listener to choose what to reload.
     */
    private int selectedPage;
    private MyChooseDao myChooseDao;

    public StockTab2TradeFragment() {
    }

    public static StockTab2TradeFragment newInstance() {
        return new StockTab2TradeFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_stock_tradeorder;
    }

    /**
     * super inflates and binds the layout; initView must run before viewListener because the text
     * watchers use baseHandler, which initView creates. mIndex starts at 0, so the hold tab is
     * shown on first creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        viewListener();

        onTabSelected(mIndex);

        return parentView;
    }

    /**
     * Coming back into view re-registers with the feeds and rebuilds the page through initData.
     * java.util.Observable does not add an observer twice, so overlap with onStart does no harm.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            if (null != traderDataFeed) {
                traderDataFeed.addObserver(this);
                traderDataFeed.getFloatingProfit().addObserver(this);
            }
            if (null != marketDataFeed)
                marketDataFeed.addObserver(this);
            initData();//重新设置页面
        }
    }

    /**
     * Each start re-registers for quotes and trade notices and reloads the contract from
     * Global.gContractInfoForOrder_stock through initData, so a contract set elsewhere while
     * stopped is picked up.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (null != traderDataFeed) {
            traderDataFeed.addObserver(this);
            if (null != traderDataFeed.getFloatingProfit())
                traderDataFeed.getFloatingProfit().addObserver(this);
        }
        if (null != marketDataFeed)
            marketDataFeed.addObserver(this);
        initData();//重新设置页面
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Leaving the screen detaches from both feeds so update() is no longer called, and closes an
     * open order confirm window.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != marketDataFeed)
            marketDataFeed.deleteObserver(this);
        if (null != traderDataFeed) {
            traderDataFeed.deleteObserver(this);
            if (null != traderDataFeed.getFloatingProfit())
                traderDataFeed.getFloatingProfit().deleteObserver(this);
        }

        if (null != stockTraderOrder.getTradeCheckWindow() && stockTraderOrder.getTradeCheckWindow().getIsShow())
            stockTraderOrder.getTradeCheckWindow().hidePopupWindow();//隐藏下订单界面
    }

    /**
     * Removing all handler callbacks and messages stops a pending debounced search or queued quote
     * refresh from running after destruction. Popups are dismissed only if currently showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stockTraderOrder = null;

        if (null != searchPopup) {
            if (searchPopup.isShowing()) {
                searchPopup.dismiss();
                searchPopup = null;
                CommonUtils.hideInputMethod(getActivity());//关闭输入法
            }
        }
        if (null != keyContentPopupWindow) {
            if (keyContentPopupWindow.isShowing()) {
                keyContentPopupWindow.dismiss();
                keyContentPopupWindow = null;
            }
        }

        if (null != baseHandler) {
            baseHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Creates the feeds, order helper, DAOs, popups and the handler in one pass. The count, price
     * and search boxes get TYPE_NULL so tapping them does not raise the system keyboard by itself;
     * count and price go through KeyContentPopupWindow, and onTouch opens the keyboard for the
     * search boxes by hand.
     */
    private void initView() {
        traderDataFeed = StockTraderDataFeedFactory.getInstances(getActivity());//交易订阅类
        marketDataFeed = StockMarketDataFeedFactory.getInstances();//行情订阅类
        stockTraderOrder = new StockTraderOrder(getActivity());

        myChooseDao = new MyChooseDao(getActivity());
        stockDao = new StockDao(getActivity());
        turbineDao = new TurbineDao(getActivity());
        upperTickDao = new UpperTickDao(getActivity());

        searchPopList = new ArrayList<>();

        mFragmentManager = getChildFragmentManager();

        // baseHandler is inherited; the update() path and the search debounce both post to it.
        baseHandler = new MyHandler(this);

        llTopGroup.setVisibility(View.GONE);//默认隐藏顶部资金状态栏

        etCountOnemarket.setInputType(InputType.TYPE_NULL);
        etCountFivemarket.setInputType(InputType.TYPE_NULL);
        etPriceOnemarket.setInputType(InputType.TYPE_NULL);
        etPriceFivemarket.setInputType(InputType.TYPE_NULL);
        etSearchOnemarket.setInputType(InputType.TYPE_NULL);
        etSearchFivemarket.setInputType(InputType.TYPE_NULL);

        searchPopup = new TradeSearchPopup(getActivity(), searchPopList);
        searchPopup.getPopAdapter().setOnRecyclerViewItemClickListener(this);//条目点击事件

        // This fragment is the keypad's PriceTypeClickListener, so its price-type keys land in
        // priceTypeClicked.
        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getActivity(), this);

        smartRefreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
    }

    /**
     * Takes the contract handed over through Global.gContractInfoForOrder_stock and rebuilds the
     * whole page from it after refreshing the top funds bar.
     */
    private void initData() {
        //顶部信息提醒
        updateZijinAtTopBar();

        //根据传过来的合约信息更新页面
        contractInfo = Global.gContractInfoForOrder_stock;

        // A contract whose commodity type is not "10" is discarded, which sends the page into the
        // no-contract, five-level state.
        if (null != contractInfo) {
            //不是股票类型，走初始化
            if (!contractInfo.getCommodityType().equals("10")) {
                contractInfo = null;
            }
        }

        afterGetContractInfo();

    }

    /**
     * 获取合约信息后，页面的初始化信息设置
     */
    private void afterGetContractInfo() {
        // Rebuilds every part of the page for contractInfo in order: layout by suffix, spinner
        // items and default priceType, short-sell box and labels, orderType 0, spinner adapter,
        // quote lookup and permission filter, tick and lot settings, the suigu row, count box and
        // spinner selection, quote subscription, and finally a ClickOrderPageEvent carrying the
        // contract.
        LogUtils.i("setActionbarShow.................6666666666");

        if (null != contractInfo) {
            // Writing the contract back keeps a contract picked from search or a row in place when
            // onStart later calls initData.
            Global.gContractInfoForOrder_stock = contractInfo;
            //根据不同的股票类型设置不同的页面样式
            if (contractInfo.getContractNo().endsWith(".HK")) {
                //港股类型
                stockType = ".HK";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_FIVEMARKET;

                layoutOnemarket.setVisibility(View.GONE);
                layoutFivemarket.setVisibility(View.VISIBLE);
            } else if (contractInfo.getContractNo().endsWith(".US")) {
                //美国股票类型
                stockType = ".US";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_ONEMARKET;

                layoutOnemarket.setVisibility(View.VISIBLE);
                layoutFivemarket.setVisibility(View.GONE);
            } else if (contractInfo.getContractNo().endsWith(".KR")) {
                //韩国股票类型
                stockType = ".KR";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_FIVEMARKET;

                layoutOnemarket.setVisibility(View.GONE);
                layoutFivemarket.setVisibility(View.VISIBLE);
            } else if (contractInfo.getContractNo().endsWith(".SG")) {
                //大盘股新加坡
                stockType = ".SG";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_ONEMARKET;

                layoutOnemarket.setVisibility(View.VISIBLE);
                layoutFivemarket.setVisibility(View.GONE);
            } else if (contractInfo.getContractNo().endsWith(".AU")) {
                //大盘股澳洲
                stockType = ".AU";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_FIVEMARKET;

                layoutOnemarket.setVisibility(View.GONE);
                layoutFivemarket.setVisibility(View.VISIBLE);
            } else {
                // An unknown suffix, like a null contract below, uses the five-level layout with
                // an empty stockType, which the switch sends to its default branch.
                stockType = "";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_FIVEMARKET;

                layoutOnemarket.setVisibility(View.GONE);
                layoutFivemarket.setVisibility(View.VISIBLE);
            }
        } else {
            stockType = "";
            stockOrderLayoutType = STOCK_LAYOUTTYPE_FIVEMARKET;

            layoutOnemarket.setVisibility(View.GONE);
            layoutFivemarket.setVisibility(View.VISIBLE);
        }

        //判断页面显示的模块跟根据交易类型初始化不一样的下拉框
        switch (stockType) {
            case ".HK":
                // Each market gets its own spinner items and a starting priceType; ".SG" and ".AU"
                // share the ".KR" item list.
                pricetTypeArray = getResources().getStringArray(R.array.trader_pricetype_hkstock);

                //默认下拉框到限价
                priceType = 7;

                cbZuokong.setVisibility(View.GONE);
                break;
            case ".US":
                pricetTypeArray = getResources().getStringArray(R.array.trader_pricetype_usstock);

                //默认下拉框到限价
                priceType = 1;

                // The short-sell box appears only for a ".US" contract whose contract type is not
                // "1" and whose can-sell flag in stockDao, keyed by exchange number plus contract
                // number, is "1".
                if (!contractInfo.getContractType().equals("1")
                        && stockDao.getCanSellByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo())
                        .equals("1")) {//可卖空
                    cbZuokong.setVisibility(View.VISIBLE);
                } else {
                    cbZuokong.setVisibility(View.GONE);
                }
                break;
            case ".KR":
                pricetTypeArray = getResources().getStringArray(R.array.trader_pricetype_krstock);

                //默认下拉框到限价
                priceType = 1;

                cbZuokong.setVisibility(View.GONE);
                break;
            case ".SG":
            case ".AU":
                pricetTypeArray = getResources().getStringArray(R.array.trader_pricetype_krstock);

                //默认下拉框到限价
                priceType = 1;

                cbZuokong.setVisibility(View.GONE);
                break;
            default:
                // No priceType is set here, so it keeps whatever value it held before.
                pricetTypeArray = getResources().getStringArray(R.array.trader_pricetype_hkstock);
                cbZuokong.setVisibility(View.GONE);
                break;
        }

        //默认为普通模式
        cbZuokong.setChecked(false);
        // The box is unchecked just above, so the buy/sell labels go back to their normal texts;
        // onViewClicked swaps them when cb_zuokong is checked.
        tvBuytextOnemarket.setText(getString(R.string.orderpage_maijin));
        tvBuytextFivemarket.setText(getString(R.string.orderpage_maijin));
        tvSaletextOnemarket.setText(getString(R.string.orderpage_maichu));
        tvSaletextFivemarket.setText(getString(R.string.orderpage_maichu));

        //默认为对盘价
        orderType = 0;
        setSpinnerBundle();

        //获取相应的mi
        if (null != contractInfo) {
            // Key is exchange number plus contract number; isCanShowMarket may set mi back to null
            // right after when permission is lacking.
            mi = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());

            isCanShowMarket();//判断当前是否展示行情
        }

        //设置手数，小数位、最小变动价
        getExcComUpperTick();

        //设置默认碎股数为0
        cbSuigu.setChecked(false);
        tvSuiguAlert.setVisibility(View.GONE);
        // Recomputes suiguNum and shows or hides the suigu row for the new contract.
        isShowSuigu();

        //重置输入框内容为合约手数
        switch (stockOrderLayoutType) {
            // Writes gLotSize into the visible count box, resets the search box to the contract
            // number, selects a spinner item and applies the price type.
            case STOCK_LAYOUTTYPE_ONEMARKET:
                updateViewAfterSelectContract(etCountOnemarket, spPricetypeOnemarket);
                break;
            case STOCK_LAYOUTTYPE_FIVEMARKET:
                updateViewAfterSelectContract(etCountFivemarket, spPricetypeFivemarket);
                break;
        }

        //刷新行情订阅
        if (null != contractInfo && null != marketDataFeed) {
            // The subscription list is cleared first, so only this contract is requested at
            // Global.MARKETTIMEINTERVAL.
            Global.reqStockMarketMyScollList.clear();
            Global.reqStockMarketMyScollList.add(contractInfo.getExchange_Contract());
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }

        //更新k线界面的信息
        EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(3, contractInfo));
    }


    //根据交易类型设置不同的下拉框
    private void setSpinnerBundle() {
        // The adapter goes only to the visible layout's spinner; the five-level spinner is
        // re-enabled here because checking cb_suigu disables it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, pricetTypeArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        switch (stockOrderLayoutType) {
            case STOCK_LAYOUTTYPE_ONEMARKET:
                spPricetypeOnemarket.setAdapter(adapter);
                break;
            case STOCK_LAYOUTTYPE_FIVEMARKET:
                spPricetypeFivemarket.setAdapter(adapter);
                spPricetypeFivemarket.setEnabled(true);
                break;
            default:
                spPricetypeFivemarket.setAdapter(adapter);
                break;
        }
    }


    //设置各种监听事件
    @SuppressLint("ClickableViewAccessibility")
    private void viewListener() {
        // Routes touches on the price-type frames and the count, price and search boxes to
        // onTouch.
        llPricetypeparentOnemarket.setOnTouchListener(this);
        llPricetypeparentFivemarket.setOnTouchListener(this);
        etPriceOnemarket.setOnTouchListener(this);
        etPriceFivemarket.setOnTouchListener(this);
        etCountOnemarket.setOnTouchListener(this);
        etCountFivemarket.setOnTouchListener(this);
        etSearchOnemarket.setOnTouchListener(this);
        etSearchFivemarket.setOnTouchListener(this);
        // A press on empty page space closes the search popup and clears highlights; returning
        // false lets the event keep travelling.
        parentView.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //复原搜素弹窗
                resetSearchPop();
                //复原页面选中
                resetFrameSelected();
            }

            return false;
        });
        etSearchOnemarket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each change removes the pending runnable and posts it again, so typing
                // "00" then "700" quickly runs one search 500 ms after the last keystroke with
                // "00700".
                searchInputText = s.toString().trim();
                if (null != baseHandler) {
                    baseHandler.removeCallbacks(searchRunnable);
                    baseHandler.postDelayed(searchRunnable, 500);
                }
            }
        });
        etSearchFivemarket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same 500 ms debounce for the five-level search box; both boxes share
                // searchInputText and searchRunnable.
                searchInputText = s.toString().trim();
                if (null != baseHandler) {
                    baseHandler.removeCallbacks(searchRunnable);
                    baseHandler.postDelayed(searchRunnable, 500);
                }
            }
        });
        // The search runs only while isClickSearch is true, so text written by resetSearchPop or
        // afterGetContractInfo does not open the popup.
        searchRunnable = () -> {
            if (isClickSearch) {
                afterSearchTextChanged(searchInputText);
            }
        };
        spPricetypeOnemarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position mapping: ".HK" 0→7 and 1→5; ".US" 0→1 and 1→2; ".KR" and ".SG" 0→1. Any
                // other position or stockType, including ".AU", leaves priceType as it was, and
                // hideViewByPriceType is then applied with the current value.
                if (null != contractInfo) {
                    switch (stockType) {
                        case ".HK"://港股
                            if (position == 0) {
                                priceType = 7;
                            } else if (position == 1) {
                                priceType = 5;
                            }
                            break;
                        case ".US"://美股
                            if (position == 0) {
                                priceType = 1;
                            } else if (position == 1) {
                                priceType = 2;
                            }
                            break;
                        case ".KR"://韩股
                            if (position == 0) {
                                priceType = 1;
                            }
                            break;
                        case ".SG"://大盘股新加坡
                            if (position == 0) {
                                priceType = 1;
                            }
                            break;
                        default:
                            break;
                    }
                }

                hideViewByPriceType(priceType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spPricetypeFivemarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same position-to-priceType mapping as the one-level spinner, applied to the
                // five-level one.
                if (null != contractInfo) {
                    switch (stockType) {
                        case ".HK"://港股
                            if (position == 0) {
                                priceType = 7;
                            } else if (position == 1) {
                                priceType = 5;
                            }
                            break;
                        case ".US"://美股
                            if (position == 0) {
                                priceType = 1;
                            } else if (position == 1) {
                                priceType = 2;
                            }
                            break;
                        case ".KR"://韩股
                            if (position == 0) {
                                priceType = 1;
                            }
                            break;
                        case ".SG"://大盘股新加坡
                            if (position == 0) {
                                priceType = 1;
                            }
                            break;
                        default:
                            break;
                    }
                }

                hideViewByPriceType(priceType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Refresh is enabled only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on this quote
        // layout; returning false leaves the touch to the layout's children.
        layoutOnemarket.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //设置listview拦截
                    smartRefreshLayout.setEnableRefresh(true);
                    break;
                case MotionEvent.ACTION_UP:
                    smartRefreshLayout.setEnableRefresh(false);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    smartRefreshLayout.setEnableRefresh(false);
                    break;
            }

            return false;
        });
        // Same refresh toggle for the five-level quote layout.
        layoutFivemarket.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //设置listview拦截
                    smartRefreshLayout.setEnableRefresh(true);
                    break;
                case MotionEvent.ACTION_UP:
                    smartRefreshLayout.setEnableRefresh(false);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    smartRefreshLayout.setEnableRefresh(false);
                    break;
            }

            return false;
        });
        // Reloads the data behind the visible tab; tabs 1 and 2 both reload the order list.
        // finishRefresh closes the header after 2000 ms, reporting failure when there is no trade
        // feed.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (null != traderDataFeed) {
                switch (selectedPage) {
                    case 0://持仓
                        traderDataFeed.refreshHoldTotalList();
                        break;
                    case 1://挂单
                        traderDataFeed.refreshOrderList();
                        break;
                    case 2://委托
                        traderDataFeed.refreshOrderList();
                        break;
                    case 3://成交
                        traderDataFeed.refreshFilledList();
                        break;
                    case 4://资金
                        traderDataFeed.refreshAccountList();
                        break;
                }

                smartRefreshLayout.finishRefresh(2000, true);
            } else {
                smartRefreshLayout.finishRefresh(2000,false);
            }
        });
    }

    //当监听到搜索框有内容，条目发生变化
    private void afterSearchTextChanged(String searchText) {
        // Cleared in place because the popup adapter holds this same list instance.
        searchPopList.clear();

        if (searchText.equals("")) {
            //初始化自选合约
            if(myChooseDao == null) {
                myChooseDao = new MyChooseDao(getActivity());
            }
            List<ContractInfo> tempList = myChooseDao.getListBycommodityType("10");
            if (null != tempList) {
                searchPopList.addAll(tempList);
            }
        } else {
            //根据条件搜索合约
            List<ContractInfo> tempListStock = stockDao.getInfoListBySearch(searchText, null, null);
            List<ContractInfo> tempListTurbine = turbineDao.getInfoListBySearch(searchText);

            if (null != tempListStock) {
                searchPopList.addAll(tempListStock);
            }

            if (null != tempListTurbine) {
                searchPopList.addAll(tempListTurbine);
            }
        }

        if (null != searchPopup.getPopAdapter()) {
            searchPopup.getPopAdapter().notifyDataSetChanged();
        }

        // No results: close the popup and skip sizing, so an empty popup is never shown.
        if (searchPopList.size() == 0 && null != searchPopup) {
            if (searchPopup.isShowing()) {
                searchPopup.dismiss();
            }
            return;
        }

        if (null != searchPopup && searchPopup.isShowing()) {
            //显示的时候进行刷新
            if (searchPopList.size() > 5) {
                searchPopup.update(searchPopup.getPopWidth(), DensityUtil.dip2px(getActivity(), 200));
            } else {
                searchPopup.update(searchPopup.getPopWidth(), DensityUtil.dip2px(getActivity(), searchPopList.size() * 40));
            }
        } else {
            //设置高度
            if (searchPopList.size() > 5) {
                searchPopup.setHeight(DensityUtil.dip2px(getActivity(), 200));
            } else {
                searchPopup.setHeight(DensityUtil.dip2px(getActivity(), searchPopList.size() * 40));
            }

            switch (stockOrderLayoutType) {
                case STOCK_LAYOUTTYPE_ONEMARKET:
                    searchPopup.showAsDropDown(llSearchparentOnemarket);
                    break;
                case STOCK_LAYOUTTYPE_FIVEMARKET:
                    searchPopup.showAsDropDown(llSearchparentFivemarket);
                    break;
            }
        }
    }

    //重置页面选中模块
    private void resetFrameSelected() {
        // Clears the highlighted state of every input frame in both layouts.
        llSearchparentOnemarket.setSelected(false);
        llSearchparentFivemarket.setSelected(false);
        llPricetypeparentOnemarket.setSelected(false);
        llPricetypeparentFivemarket.setSelected(false);
        llCountparentOnemarket.setSelected(false);
        llCountparentFivemarket.setSelected(false);
        llPriceparentOnemarket.setSelected(false);
        llPriceparentFivemarket.setSelected(false);
    }


    //---------------------------------------------------应用部分

    //更新顶部资金信息
    private void updateZijinAtTopBar() {
        // Returns without changes when the trade feed, its floating-profit object or the account
        // info is missing, leaving the previous figures shown.
        if (null == traderDataFeed)
            return;
        if (null == traderDataFeed.getFloatingProfit())
            return;

        AccountResponseInfo accountInfo = traderDataFeed.getFloatingProfit().getJibiInfo();
        if (null == accountInfo)
            return;

        // Pattern "0" prints whole numbers only; 12345.67 shows as "12346".
        DecimalFormat df = new DecimalFormat("0");
        if (null != tvQuanyi)
            tvQuanyi.setText(df.format(accountInfo.totleFund));
        if (null != tvCanuse)
            tvCanuse.setText(df.format(accountInfo.canUse));
        LogUtils.i(TAG, "顶部数据：" + accountInfo.totleFund + "  " + accountInfo.canUse);
    }

    @OnClick({R.id.tv_hold,
            R.id.tv_guadan, R.id.tv_entrust, R.id.tv_deal, R.id.tv_fund,//切换fragment
            R.id.btn_to_tablepage, R.id.cb_suigu, R.id.cb_zuokong,//横向排列的控件们
            R.id.iv_clear_price_onemarket, R.id.iv_clear_count_onemarket,
            R.id.ll_buy_onemarket, R.id.ll_sale_onemarket, R.id.tv_count_add_onemarket, R.id.tv_count_minus_onemarket,
            R.id.tv_price_add_onemarket, R.id.tv_price_minus_onemarket,
            R.id.iv_clear_price_fivemarket, R.id.iv_clear_count_fivemarket,
            R.id.ll_buy_fivemarket, R.id.ll_sale_fivemarket, R.id.tv_count_add_fivemarket, R.id.tv_count_minus_fivemarket,
            R.id.tv_price_add_fivemarket, R.id.tv_price_minus_fivemarket})
    public void onViewClicked(View view) {
        // Any button tap first closes the keypad; if the search popup is open the tap only closes
        // it and does nothing else.
        if (null != keyContentPopupWindow && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (null != searchPopup && searchPopup.isShowing()) {
            resetSearchPop();
            return;
        }

        resetFrameSelected();
        switch (view.getId()) {
            // 点击跳转到K线界面
            case R.id.btn_to_tablepage:
                // The K-line page needs a contract, so without one only a toast is shown.
                if (null == contractInfo) {
                    ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                    return;
                }
                // ContractDetailActivity reads these globals: a one-item contract list at index 0
                // and the TIME cycle.
                Global.OUT_FUTURES = 2;
                Global.gContractInfoList.clear();
                Global.gContractInfoList.add(contractInfo);
                Global.gContractInfoIndex = 0;
                Global.gKlineCycle = MarketConst.TIME;

                Intent intent = new Intent(getActivity(), ContractDetailActivity.class);
                intent.putExtra("from", "tab2Fragment");
                ActivityUtils.navigateTo(intent);
                break;
            //隋股选中时锁定价格类型
            case R.id.cb_suigu:
                // suiguNum is only non-zero for ".HK", which always uses the five-level layout, so
                // only five-level views change. Checking fills the count with suiguNum, forces the
                // first spinner item and disables the spinner; unchecking restores showOrderCount
                // and re-enables it.
                if (cbSuigu.isChecked()) {
                    tvSuiguAlert.setVisibility(View.VISIBLE);
                    etCountFivemarket.setText(String.valueOf(suiguNum));//设置最大值
                    spPricetypeFivemarket.setSelection(0);
                    hideViewByPriceType(priceType);
                    spPricetypeFivemarket.setEnabled(false);//设置不可选
                } else {
                    tvSuiguAlert.setVisibility(View.GONE);
                    etCountFivemarket.setText(String.valueOf(showOrderCount));
                    spPricetypeFivemarket.setEnabled(true);//设置可选择
                }
                break;
            //点击做空选中
            case R.id.cb_zuokong:

                // Both layouts' labels switch together, so whichever layout is visible shows the
                // short-sell texts.
                if (cbZuokong.isChecked()) {
                    tvBuytextOnemarket.setText(getString(R.string.orderpage_maikongpingcang));
                    tvBuytextFivemarket.setText(getString(R.string.orderpage_maikongpingcang));
                    tvSaletextOnemarket.setText(getString(R.string.orderpage_maikong));
                    tvSaletextFivemarket.setText(getString(R.string.orderpage_maikong));
                } else {
                    tvBuytextOnemarket.setText(getString(R.string.orderpage_maijin));
                    tvBuytextFivemarket.setText(getString(R.string.orderpage_maijin));
                    tvSaletextOnemarket.setText(getString(R.string.orderpage_maichu));
                    tvSaletextFivemarket.setText(getString(R.string.orderpage_maichu));
                }

                break;
            //清空输入框
            case R.id.iv_clear_count_onemarket:
                etCountOnemarket.setText(null);
                break;

            case R.id.iv_clear_count_fivemarket:
                etCountFivemarket.setText(null);
                break;

            // Clearing the price switches to orderType 4, so the labels follow the typed price and
            // show "--" until a valid number is entered.
            case R.id.iv_clear_price_onemarket:
                etPriceOnemarket.setText(null);
                orderType = 4;
                tvBuypriceOnemarket.setText("--");
                tvSalepriceOnemarket.setText("--");
                break;
            case R.id.iv_clear_price_fivemarket:
                etPriceFivemarket.setText(null);
                orderType = 4;
                tvBuypriceFivemarket.setText("--");
                tvSalepriceFivemarket.setText("--");
                break;
            //选中交易
            case R.id.ll_buy_onemarket:
                afterClickBuy(etPriceOnemarket, etCountOnemarket, tvBuypriceOnemarket);
                break;
            case R.id.ll_buy_fivemarket:
                // While cb_suigu is checked only selling is allowed from the five-level layout, so
                // the buy tap shows a toast and stops.
                if (cbSuigu.isChecked()) {//选中了隋股，不能买
                    ToastUtil.showShort(getString(R.string.order_check1));
                    return;
                }
                afterClickBuy(etPriceFivemarket, etCountFivemarket, tvBuypriceFivemarket);
                break;
            case R.id.ll_sale_onemarket:
                afterClickSale(etPriceOnemarket, etCountOnemarket, tvSalepriceOnemarket);
                break;
            case R.id.ll_sale_fivemarket:
                afterClickSale(etPriceFivemarket, etCountFivemarket, tvSalepriceFivemarket);
                break;
            //手数的加减号
            case R.id.tv_count_add_onemarket:
                setCountAddMinus(true, etCountOnemarket);
                break;
            case R.id.tv_count_add_fivemarket:
                setCountAddMinus(true, etCountFivemarket);
                break;
            case R.id.tv_count_minus_onemarket:
                setCountAddMinus(false, etCountOnemarket);
                break;
            case R.id.tv_count_minus_fivemarket:
                setCountAddMinus(false, etCountFivemarket);
                break;
            //价格的加减号
            case R.id.tv_price_add_onemarket:
                setPriceAddMinus(true, etPriceOnemarket);
                break;
            case R.id.tv_price_add_fivemarket:
                setPriceAddMinus(true, etPriceFivemarket);
                break;
            case R.id.tv_price_minus_onemarket:
                setPriceAddMinus(false, etPriceOnemarket);
                break;
            case R.id.tv_price_minus_fivemarket:
                setPriceAddMinus(false, etPriceFivemarket);
                break;
            //底部页面的切换
            case R.id.tv_hold:
                // mIndex is updated here and again inside onTabSelected, which also records
                // selectedPage.
                mIndex = 0;
                onTabSelected(mIndex);
                break;
            case R.id.tv_guadan:
                mIndex = 1;
                onTabSelected(mIndex);
                break;
            case R.id.tv_entrust:
                mIndex = 2;
                onTabSelected(mIndex);
                break;
            case R.id.tv_deal:
                mIndex = 3;
                onTabSelected(mIndex);
                break;
            case R.id.tv_fund:
                mIndex = 4;
                onTabSelected(mIndex);
                break;
        }
    }

    /**
     * On press: hide the keyboard and clear highlights; an open search popup is closed and the
     * touch consumed; an open confirm window swallows the touch; otherwise the box's handler runs.
     * Release calls performClick. Returning true on every event stops the boxes' own touch
     * handling, which is why focus and cursor are set by hand below.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CommonUtils.hideInputMethod(getActivity());

            resetFrameSelected();

            if (null != searchPopup && searchPopup.isShowing()) {
                resetSearchPop();
                return true;
            }

            if (null != stockTraderOrder.getTradeCheckWindow() && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
                return true;//拦截整个页面的操作
            }

            switch (v.getId()) {
                case R.id.et_count_fivemarket:
                    // Count and price boxes open the keypad instead of the soft keyboard.
                    afterTouchCount(llCountparentFivemarket, etCountFivemarket);
                    break;
                case R.id.et_count_onemarket:
                    afterTouchCount(llCountparentOnemarket, etCountOnemarket);
                    break;
                case R.id.et_price_fivemarket:
                    afterTouchPrice(llPriceparentFivemarket, etPriceFivemarket);
                    break;
                case R.id.et_price_onemarket:
                    afterTouchPrice(llPriceparentOnemarket, etPriceOnemarket);
                    break;
                case R.id.et_search_onemarket:
                    // isClickSearch is set before focusing so that text typed from now on triggers
                    // the debounced search.
                    isClickSearch = true;

                    etSearchOnemarket.setFocusable(true);
                    etSearchOnemarket.setFocusableInTouchMode(true);
                    etSearchOnemarket.requestFocus();

                    llSearchparentOnemarket.setSelected(true);
                    etSearchOnemarket.setCursorVisible(true);
                    // Cursor goes to the end of the trimmed text, e.g. after "00700" at position
                    // 5.
                    etSearchOnemarket.setSelection(etSearchOnemarket.getText().toString().trim().length());
                    CommonUtils.showInputMethod(getActivity());
                    break;
                case R.id.et_search_fivemarket:
                    isClickSearch = true;

                    etSearchFivemarket.setFocusable(true);
                    etSearchFivemarket.setFocusableInTouchMode(true);
                    etSearchFivemarket.requestFocus();

                    llSearchparentFivemarket.setSelected(true);
                    etSearchFivemarket.setCursorVisible(true);
                    etSearchFivemarket.setSelection(etSearchFivemarket.getText().toString().trim().length());
                    CommonUtils.showInputMethod(getActivity());
                    break;
                case R.id.ll_pricetypeparent_onemarket:
                    llPricetypeparentOnemarket.setSelected(true);
                    break;
                case R.id.ll_pricetypeparent_fivemarket:
                    llPricetypeparentFivemarket.setSelected(true);
                    break;

            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }

        return true;
    }


    //弹出列表点击搜索
    @Override
    public void OnRvItemClickListener(int position) {
        // The tapped row becomes the current contract; afterGetContractInfo rebuilds the page and,
        // through updateViewAfterSelectContract, writes the contract number into the search box.
        // Then popup and keyboard close and the hold fragment is asked to refresh.
        contractInfo = searchPopList.get(position);
        if (null != contractInfo) {
            Global.gContractInfoList.clear();
            Global.gContractInfoList.add(contractInfo);
            Global.gContractInfoIndex = 0;
        }
        afterGetContractInfo();
        searchPopup.dismiss();
        CommonUtils.hideInputMethod(getActivity());//关闭输入法
        etSearchOnemarket.setCursorVisible(false);
        etSearchFivemarket.setCursorVisible(false);

        holdFragment.onEventMainThread(null);
    }

    //持仓
    @Override
    public void onHoldItemClick(HoldResponseInfoStock info) {
        // A null row, or a tap while the confirm window is open, is ignored.
        if (null == info) {
            return;
        }

        if (null != stockTraderOrder.getTradeCheckWindow() && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
            return;
        }

        // Holding rows pass FCanTradeVol for both directions, and fillOrderInfo later subtracts
        // suiguNum from it.
        fillOrderInfo(true,
                info.FExchangeNo,
                info.FCommodityNo,
                info.FCommodityName,
                info.FDirect,
                info.FCanTradeVol,
                info.FCanTradeVol);//数量写入最大可用值
    }


    //挂单
    @Override
    public void onGuadanItemClick(OrderResponseInfo info) {
        if (null == info) {
            return;
        }

        if (null != stockTraderOrder.getTradeCheckWindow() && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
            return;
        }

        // Open-order rows pass orderNumber for both directions; the entrust tab also routes its
        // rows here.
        fillOrderInfo(false, info.exchangeCode, info.code, info.contractName, info.buySale, info.orderNumber, info.orderNumber);
    }

    //成交
    @Override
    public void onFilledItemClick(FilledResponseInfo info) {
        if (null == info) {
            return;
        }

        if (null != stockTraderOrder.getTradeCheckWindow() && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
            return;
        }

        // Fill rows pass filledNumber for both directions.
        fillOrderInfo(false, info.exchangeCode, info.code, info.contractName, info.buySale, info.filledNumber, info.filledNumber);
    }


    //重置搜索列表
    private void resetSearchPop() {
        // Closes the popup and clears isClickSearch before rewriting the box, so the watcher's
        // delayed search triggered by setText is skipped; the box shows the current contract
        // number or nothing.
        if (null != searchPopup && searchPopup.isShowing()) {
            searchPopup.dismiss();
        }
        isClickSearch = false;

        switch (stockOrderLayoutType) {
            case STOCK_LAYOUTTYPE_ONEMARKET:
                if (null != contractInfo) {
                    etSearchOnemarket.setText(contractInfo.getContractNo());
                } else {
                    etSearchOnemarket.setText("");
                }
                etSearchOnemarket.setCursorVisible(false);
                break;
            case STOCK_LAYOUTTYPE_FIVEMARKET:
                if (null != contractInfo) {
                    etSearchFivemarket.setText(contractInfo.getContractNo());
                } else {
                    etSearchFivemarket.setText("");
                }
                etSearchFivemarket.setCursorVisible(false);
                break;
        }
        CommonUtils.hideInputMethod(getActivity());//关闭输入法
    }

    @Override
    public void priceTypeClicked(int priceTypeIndex) {

        // Keypad price-type keys: 0 and 1 write their label into both price boxes with orderType 0
        // or 2; 2 and 3 only set orderType to 3 or 4; 4 takes the keypad's tick row for
        // stockDotNum and upperTick without changing orderType. The labels are refreshed
        // afterwards in every case.
        switch (priceTypeIndex) {
            case 0://对盘价
                orderType = 0;
                etPriceOnemarket.setText(getString(R.string.orderpage_duipanjia2));
                etPriceFivemarket.setText(getString(R.string.orderpage_duipanjia2));
                break;
            case 1://排队价
                orderType = 2;
                etPriceOnemarket.setText(getString(R.string.orderpage_paiduijia2));
                etPriceFivemarket.setText(getString(R.string.orderpage_paiduijia2));
                break;
            case 2:
                orderType = 3;
                break;
            case 3:
                orderType = 4;
                break;
            case 4:
                if (null != keyContentPopupWindow) {
                    excComUpperTick = keyContentPopupWindow.getExcComUpperTick();

                    if (null == excComUpperTick) {//无最小变动价配置时使用默认精度
                        stockDotNum = 4;
                        upperTick = 0.0001;
                    } else {
                        stockDotNum = excComUpperTick.getFDotNum();
                        upperTick = excComUpperTick.getFUpperTick();
                    }
                }
                break;
        }

        setSaleBuyPriceByPriceType(orderType);
    }


    //----------------------------------------------------------------------------------应用部分
    //根据价格类型刷新页面
    private void hideViewByPriceType(int priceType) {
        // priceType 1, 5 or 7 makes the price box clickable, writes the orderpage_duipanjia2 label
        // and sets orderType 0; 2 locks the box, writes the market label and sets orderType 1. Any
        // other code leaves orderType alone. In the one-level layout cases 1 and 2 also toggle the
        // price +/- and clear buttons, while 5 and 7 do not touch them.
        switch (priceType) {
            case 1:
                switch (stockOrderLayoutType) {
                    case STOCK_LAYOUTTYPE_ONEMARKET:
                        etPriceOnemarket.setClickable(true);
                        etPriceOnemarket.setText(getString(R.string.orderpage_duipanjia2));

                        tvPriceAddOneMarket.setClickable(true);
                        tvPriceMinusOneMarket.setClickable(true);
                        ivClearPriceOneMarket.setClickable(true);
                        break;
                    case STOCK_LAYOUTTYPE_FIVEMARKET:
                        etPriceFivemarket.setClickable(true);
                        etPriceFivemarket.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                }

                orderType = 0;
                break;
            //2 市价单
            case 2:
                switch (stockOrderLayoutType) {
                    case STOCK_LAYOUTTYPE_ONEMARKET:
                        etPriceOnemarket.setClickable(false);
                        etPriceOnemarket.setText(getString(R.string.orderpage_shijia));

                        tvPriceAddOneMarket.setClickable(false);
                        tvPriceMinusOneMarket.setClickable(false);
                        ivClearPriceOneMarket.setClickable(false);
                        break;
                    case STOCK_LAYOUTTYPE_FIVEMARKET:
                        etPriceFivemarket.setClickable(false);
                        etPriceFivemarket.setText(getString(R.string.orderpage_shijia));
                        break;
                }

                orderType = 1;
                break;
            case 5:
                switch (stockOrderLayoutType) {
                    case STOCK_LAYOUTTYPE_ONEMARKET:
                        etPriceOnemarket.setClickable(true);
                        etPriceOnemarket.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                    case STOCK_LAYOUTTYPE_FIVEMARKET:
                        etPriceFivemarket.setClickable(true);
                        etPriceFivemarket.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                }

                orderType = 0;
                break;
            case 7:
                switch (stockOrderLayoutType) {
                    case STOCK_LAYOUTTYPE_ONEMARKET:
                        etPriceOnemarket.setClickable(true);
                        etPriceOnemarket.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                    case STOCK_LAYOUTTYPE_FIVEMARKET:
                        etPriceFivemarket.setClickable(true);
                        etPriceFivemarket.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                }

                orderType = 0;
                break;
        }
        setSaleBuyPriceByPriceType(orderType);
    }

    //设置买、卖价格
    private void setSaleBuyPriceByPriceType(int orderType) {
        // Picks the visible layout's label and price-box views for the four-argument version.
        switch (stockOrderLayoutType) {
            case STOCK_LAYOUTTYPE_ONEMARKET:
                setSaleBuyPriceByPriceType(orderType, tvBuypriceOnemarket, tvSalepriceOnemarket, etPriceOnemarket);
                break;
            case STOCK_LAYOUTTYPE_FIVEMARKET:
                setSaleBuyPriceByPriceType(orderType, tvBuypriceFivemarket, tvSalepriceFivemarket, etPriceFivemarket);
                break;
        }
    }

    //设置买、卖价格
    private void setSaleBuyPriceByPriceType(int orderType, TextView buy, TextView sale, EditText limitEt) {
        // Without a contract both labels read "--" and the quote panel is not refreshed.
        if (null == contractInfo) {
            buy.setText("--");
            sale.setText("--");
            return;
        }

        if (null == buy || null == sale)
            return;

        if (orderType == 0) {
            //对盘价
            if (null != mi) {
                // For orderType 0 buy takes salePrice and sell takes buyPrice; with buyPrice
                // "10.00", salePrice "10.02" and stockDotNum 2, buy shows 10.02 and sell 10.00. An
                // empty quote string shows "--".
                buy.setText(mi.salePrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.salePrice, stockDotNum));
                sale.setText(mi.buyPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.buyPrice, stockDotNum));
            } else {
                buy.setText("--");
                sale.setText("--");
            }

            // While the confirm window is open its price follows the quote: the buy label when
            // getmBuySale() is "1", the sell label otherwise, then the order is checked again.
            if (null != stockTraderOrder.getTradeCheckWindow() && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
                if (stockTraderOrder.getmBuySale().equals("1")) {
                    stockTraderOrder.setmPriceBuySell(buy.getText().toString());
                } else {
                    stockTraderOrder.setmPriceBuySell(sale.getText().toString());
                }

                stockTraderOrder.traderOrderingCheck2();
            }
        } else if (orderType == 1) {
            //市价
            sale.setText(pricetTypeArray[1]);
            buy.setText(pricetTypeArray[1]);

        } else if (orderType == 2) {
            //排队价
            if (null != mi) {
                // orderType 2 mirrors orderType 0: with the same quote, buy shows 10.00 and sell
                // 10.02.
                sale.setText(mi.salePrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.salePrice, stockDotNum));
                buy.setText(mi.buyPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.buyPrice, stockDotNum));
            } else {
                buy.setText("--");
                sale.setText("--");
            }

            if (null != stockTraderOrder.getTradeCheckWindow() && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
                if (stockTraderOrder.getmBuySale().equals("1")) {
                    stockTraderOrder.setmPriceBuySell(buy.getText().toString());
                } else {
                    stockTraderOrder.setmPriceBuySell(sale.getText().toString());
                }

                stockTraderOrder.traderOrderingCheck2();
            }
        } else if (orderType == 3) {
            //最新价
            if (null != mi) {
                // orderType 3 uses currPrice, or oldClose when isCurrPriceEmpty says currPrice is
                // empty, and writes it into both layouts' price boxes as well as both labels.
                if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                    etPriceOnemarket.setText(mi.oldClose.equals("") ? "" : ArithDecimal.formatDouNum(mi.oldClose, stockDotNum));
                    etPriceFivemarket.setText(mi.oldClose.equals("") ? "" : ArithDecimal.formatDouNum(mi.oldClose, stockDotNum));

                    buy.setText(mi.oldClose.equals("") ? "--" : ArithDecimal.formatDouNum(mi.oldClose, stockDotNum));
                    sale.setText(mi.oldClose.equals("") ? "--" : ArithDecimal.formatDouNum(mi.oldClose, stockDotNum));
                } else {
                    etPriceOnemarket.setText(mi.currPrice.equals("") ? "" : ArithDecimal.formatDouNum(mi.currPrice, stockDotNum));
                    etPriceFivemarket.setText(mi.currPrice.equals("") ? "" : ArithDecimal.formatDouNum(mi.currPrice, stockDotNum));

                    buy.setText(mi.currPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.currPrice, stockDotNum));
                    sale.setText(mi.currPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.currPrice, stockDotNum));
                }
            } else {
                // Without a quote, an ".AU" contract falls back to asxCurrPrice and also passes it
                // to the keypad; otherwise the boxes are cleared and labels show "--".
                if (stockType.equals(".AU") && !CommonUtils.isCurrPriceEmpty(asxCurrPrice)) {
                    etPriceOnemarket.setText(asxCurrPrice);
                    etPriceFivemarket.setText(asxCurrPrice);
                    buy.setText(asxCurrPrice);
                    sale.setText(asxCurrPrice);

                    keyContentPopupWindow.getCurrprice(asxCurrPrice);
                } else {
                    etPriceOnemarket.setText("");
                    etPriceFivemarket.setText("");
                    buy.setText("--");
                    sale.setText("--");
                }
            }

            // For orderType 3 the confirm window always gets the buy label, which holds the same
            // value as the sell label.
            if (null != stockTraderOrder.getTradeCheckWindow() && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
                stockTraderOrder.setmPriceBuySell(buy.getText().toString());

                stockTraderOrder.traderOrderingCheck2();
            }
        } else if (orderType == 4) {
            //限价，取输入框价格
            String currPrice = limitEt.getText().toString();
            if (RegexUtils.checkNuber(currPrice)) {
                buy.setText(currPrice);
                sale.setText(currPrice);
            } else {
                buy.setText("--");
                sale.setText("--");
            }
        } else {
            buy.setText("--");
            sale.setText("--");
        }

        // Every branch except the no-contract return ends by redrawing the visible layout's quote
        // panel.
        switch (stockOrderLayoutType) {
            case STOCK_LAYOUTTYPE_ONEMARKET:
                setMarketPrice(tvCurrpriceOnemarket, tvBuyonePriceOnemarket, tvBuyoneNumOnemarket,
                        tvSaleonePriceOnemarket, tvSaleoneNumOnemarket);
                break;
            case STOCK_LAYOUTTYPE_FIVEMARKET:
                setMarketPrice(tvCurrpriceFivemarket, tvBuyonePriceFivemarket, tvBuyoneNumFivemarket,
                        tvSaleonePriceFivemarket, tvSaleoneNumFivemarket);
                break;
        }
    }

    //设置页面行情
    private void setMarketPrice(TextView tvCurrpriceOnemarket,
                                TextView tvBuyonePriceOnemarket, TextView tvBuyoneNumOnemarket,
                                TextView tvSaleonePriceOnemarket, TextView tvSaleoneNumOnemarket) {

        // Parameters carry "onemarket" names but the five-level views are passed in too. Quotes
        // are drawn only with a quote and permission; decimals come from upperTickDao for
        // currPrice, or oldClose when currPrice is empty. Without them every field reads "--" and
        // the latest-price drawables are removed.
        if (null != mi && PermissionUtils.havePermission(contractInfo, false)) {
            int dotnum = upperTickDao.getDotNumByUpperTickCode(contractInfo.getUpperTickCode(),
                    CommonUtils.isEmpty(mi.currPrice) ? mi.oldClose : mi.currPrice);

            if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                tvCurrpriceOnemarket.setText("--");
            } else {
                tvCurrpriceOnemarket.setText(ArithDecimal.formatDouNum(mi.currPrice, dotnum));
                tvCurrpriceOnemarket.setTextColor(mi.getColorByPrice(mi.currPrice));
            }
            // For exchange "ASX" the best bid/ask fields and deeper levels are dashed even when a
            // quote is present.
            if (contractInfo.getExchangeNo().equals("ASX")) {
                tvSaleonePriceOnemarket.setText("--");
                tvSaleoneNumOnemarket.setText("--");
                tvBuyonePriceOnemarket.setText("--");
                tvBuyoneNumOnemarket.setText("--");
                setFiveMarketMeg(true, 0);
            } else {
                tvSaleonePriceOnemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ?
                        "--" : ArithDecimal.formatDouNum(mi.salePrice, dotnum));
                tvSaleoneNumOnemarket.setText(CommonUtils.isEmpty(mi.saleNumber) ? "--" : ArithDecimal.changeUnit(mi.saleNumber, getContext()));
                tvBuyonePriceOnemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ?
                        "--" : ArithDecimal.formatDouNum(mi.buyPrice, dotnum));
                tvBuyoneNumOnemarket.setText(CommonUtils.isEmpty(mi.buyNumber) ? "--" : ArithDecimal.changeUnit(mi.buyNumber, getContext()));

                // Levels two to five are filled only when the five-level layout is visible.
                if (stockOrderLayoutType == STOCK_LAYOUTTYPE_FIVEMARKET)
                    setFiveMarketMeg(false, dotnum);
            }
        } else {
            tvCurrpriceOnemarket.setText("--");
            tvCurrpriceOnemarket.setCompoundDrawables(null, null, null, null);
            tvSaleoneNumOnemarket.setText("--");
            tvSaleonePriceOnemarket.setText("--");
            tvBuyoneNumOnemarket.setText("--");
            tvBuyonePriceOnemarket.setText("--");

            if (stockOrderLayoutType == STOCK_LAYOUTTYPE_FIVEMARKET)
                setFiveMarketMeg(true, 2);
        }
    }

    //设置五档行情
    private void setFiveMarketMeg(Boolean isDefault, int dotnum) {
        // isDefault dashes levels two to five; otherwise each price is formatted with dotnum and
        // each volume passed through ArithDecimal.changeUnit, with "--" for empty values. Level
        // one is written by setMarketPrice.
        if (isDefault) {
            tvBuytwoPriceFivemarket.setText("--");
            tvBuytwoNumFivemarket.setText("--");
            tvBuythreePriceFivemarket.setText("--");
            tvBuythreeNumFivemarket.setText("--");
            tvBuyfourPriceFivemarket.setText("--");
            tvBuyfourNumFivemarket.setText("--");
            tvBuyfivePriceFivemarket.setText("--");
            tvBuyfiveNumFivemarket.setText("--");

            tvSaletwoPriceFivemarket.setText("--");
            tvSaletwoNumFivemarket.setText("--");
            tvSalethreePriceFivemarket.setText("--");
            tvSalethreeNumFivemarket.setText("--");
            tvSalefourPriceFivemarket.setText("--");
            tvSalefourNumFivemarket.setText("--");
            tvSalefivePriceFivemarket.setText("--");
            tvSalefiveNumFivemarket.setText("--");
        } else {
            tvBuytwoPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice2) ?
                    "--" : ArithDecimal.formatDouNum(mi.buyPrice2, dotnum));
            tvBuytwoNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber2) ? "--" : ArithDecimal.changeUnit(mi.buyNumber2, getContext()));
            tvBuythreePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice3) ?
                    "--" : ArithDecimal.formatDouNum(mi.buyPrice3, dotnum));
            tvBuythreeNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber3) ? "--" : ArithDecimal.changeUnit(mi.buyNumber3, getContext()));
            tvBuyfourPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice4) ?
                    "--" : ArithDecimal.formatDouNum(mi.buyPrice4, dotnum));
            tvBuyfourNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber4) ? "--" : ArithDecimal.changeUnit(mi.buyNumber4, getContext()));
            tvBuyfivePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice5) ?
                    "--" : ArithDecimal.formatDouNum(mi.buyPrice5, dotnum));
            tvBuyfiveNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber5) ? "--" : ArithDecimal.changeUnit(mi.buyNumber5, getContext()));

            tvSaletwoPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice2) ?
                    "--" : ArithDecimal.formatDouNum(mi.salePrice2, dotnum));
            tvSaletwoNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber2) ? "--" : ArithDecimal.changeUnit(mi.saleNumber2, getContext()));
            tvSalethreePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice3) ?
                    "--" : ArithDecimal.formatDouNum(mi.salePrice3, dotnum));
            tvSalethreeNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber3) ? "--" : ArithDecimal.changeUnit(mi.saleNumber3, getContext()));
            tvSalefourPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice4) ?
                    "--" : ArithDecimal.formatDouNum(mi.salePrice4, dotnum));
            tvSalefourNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber4) ? "--" : ArithDecimal.changeUnit(mi.saleNumber4, getContext()));
            tvSalefivePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice5) ?
                    "--" : ArithDecimal.formatDouNum(mi.salePrice5, dotnum));
            tvSalefiveNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber5) ? "--" : ArithDecimal.changeUnit(mi.saleNumber5, getContext()));

        }
    }

    //更新合约，交易手数跟价格
    private void updateViewAfterSelectContract(EditText etCountOnemarket, Spinner spPricetypeOnemarket) {
        // Writes gLotSize into the given count box, resets the search box, picks a spinner item,
        // then applies priceType straight away; the spinner listener maps the new selection again
        // if the selection change reaches it.
        etCountOnemarket.setText(String.valueOf(gLotSize));
        resetSearchPop();

        if (stockType.equals(".HK")) {//港股
            // ".HK" selects the first item when the current time falls within 9:15-16:00 and the
            // second otherwise; e.g. at 8:30 the second item is selected, which the listener maps
            // to priceType 5.
            if (DateUtils.isInTime("9:15-16:00", DateUtils.getCurrentTime2())) {//在交易时间段内选第一项，否则选第二项
                spPricetypeOnemarket.setSelection(0);
            } else {
                spPricetypeOnemarket.setSelection(1);
            }
        } else {
            spPricetypeOnemarket.setSelection(0);
        }

        hideViewByPriceType(priceType);
    }

    //获取单手手数、小数点、最小变动价（隋股需要使用）
    private void getExcComUpperTick() {
        if (null != contractInfo) {
            // Contract type "1" reads the lot size from turbineDao, other types from stockDao,
            // both keyed by exchange number plus contract number.
            if (contractInfo.getContractType().equals("1")) {
                gLotSize = UpperTickUtil.getStockCountUpperTick(turbineDao, contractInfo.getExchangeNo() + contractInfo.getContractNo());
            } else {
                gLotSize = UpperTickUtil.getStockCountUpperTick(stockDao, contractInfo.getExchangeNo() + contractInfo.getContractNo());
            }
        } else {
            gLotSize = 100;
        }

        if (null != contractInfo) {
            // Tick rows are cached per upperTickCode in Global.excListMap; a miss stores whatever
            // the DAO returns, so later lookups for that code skip the database.
            if (Global.excListMap.containsKey(contractInfo.getUpperTickCode())) {
                excList = Global.excListMap.get(contractInfo.getUpperTickCode());
            } else {
                excList = upperTickDao.getExcListByupperTickCode(contractInfo.getUpperTickCode());
                Global.excListMap.put(contractInfo.getUpperTickCode(), excList);
            }

            // The tick row is chosen from excList using the current quote mi.
            excComUpperTick = UpperTickUtil.getExcComUpperTickByList(excList, mi);
        } else {
            excComUpperTick = null;
        }

        if (null == excComUpperTick) {//无最小变动价配置时使用默认精度
            stockDotNum = 4;
            upperTick = 0.0001;
        } else {
            stockDotNum = excComUpperTick.getFDotNum();
            upperTick = excComUpperTick.getFUpperTick();
        }
    }

    //根据当前权限判断是否展示行情
    private void isCanShowMarket() {
        // For an exchange flagged as strict, missing permission drops mi so the page shows dashes;
        // an ".AU" contract first keeps the latest price in asxCurrPrice.
        if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
            if (!PermissionUtils.havePermission(contractInfo, false)) {
                if (stockType.equals(".AU") && null != mi) {
                    asxCurrPrice = mi.currPrice;
                } else {
                    asxCurrPrice = "";
                }
                mi = null;
            }
        }
    }

    //判断是否展示隋股（港股显示隋股，隋股数大于0）
    private void isShowSuigu() {
        // INVISIBLE rather than GONE keeps the row's space when hidden; the row becomes visible
        // with the count only when suiguNum is above zero.
        llSuigu.setVisibility(View.INVISIBLE);

        getSuiguNum();

        if (suiguNum > 0) {
            llSuigu.setVisibility(View.VISIBLE);
            tvSuiguNum.setText(suiguNum + getString(R.string.suigu_text2));
        }
    }

    //获取隋股数
    private void getSuiguNum() {
        // Starts at zero, so a missing contract, a non-".HK" market or no matching holding leaves
        // no suigu row.
        suiguNum = 0;

        if (null == contractInfo) {
            return;
        }

        if (!stockType.equals(".HK")) {
            return;
        }

        // Only the first holding matching both exchange and contract counts. With FCanTradeVol
        // "1250" and gLotSize 500, suiguNum is 250.
        synchronized (this) {
            ArrayList<HoldResponseInfoStock> holdList = loadChicangList();
            if (null == holdList || holdList.isEmpty())
                return;

            int size = holdList.size();
            for (int i = 0; i < size; i++) {
                HoldResponseInfoStock temp = holdList.get(i);
                if (temp.FExchangeNo.equals(contractInfo.getExchangeNo()) && temp.FCommodityNo.equals(contractInfo.getContractNo())) {
                    suiguNum = (int) ArithDecimal.remainder(DataCastUtil.stringToInt(temp.FCanTradeVol), gLotSize);
                    break;
                }
            }
        }
    }

    //获取持仓信息
    private ArrayList<HoldResponseInfoStock> loadChicangList() {
        // Returns null when the feed or its floating-profit object is missing or the read throws;
        // getSuiguNum treats null like an empty list.
        try {
            if (null == traderDataFeed) {
                return null;
            }

            if (null == traderDataFeed.getFloatingProfit()) {
                return null;
            }

            return traderDataFeed.getFloatingProfit().getChicangList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //点击手数事件
    private void afterTouchCount(LinearLayout llParentOnemarket, EditText countEt) {
        // Without a contract a toast is shown and the keypad stays closed. The count step is
        // gLotSize, or 1 while cb_suigu is checked.
        if (null == contractInfo) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (null == keyContentPopupWindow)
            return;

        llParentOnemarket.setSelected(true);

        int countStep = !cbSuigu.isChecked() ? gLotSize : 1;

        keyContentPopupWindow.setStockKeyProperty(contractInfo, 1,
                countStep, null, 0, 0.0, getString(R.string.orderpage_entrustcount), countEt, llParentOnemarket, llParentView, false);
    }

    //点击价格事件
    private void afterTouchPrice(LinearLayout llParentOnemarket, EditText priceEt) {
        // Price entry is refused without a contract or when priceType is 2. The keypad starts from
        // currPrice, oldClose when currPrice is empty, or "0" with no quote. Price-type keys are
        // turned off for ".AU", and upperTick, the tick row and stockDotNum set its step and
        // precision.
        if (null == contractInfo) {
            ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (null == keyContentPopupWindow)
            return;
        if (priceType == 2) {//市价单不允许输入
            return;
        }
        if (null != mi) {
            if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                keyContentPopupWindow.getCurrprice(mi.oldClose);
            } else {
                keyContentPopupWindow.getCurrprice(mi.currPrice);
            }
        } else {
            keyContentPopupWindow.getCurrprice("0");
        }
        llParentOnemarket.setSelected(true);
        keyContentPopupWindow.setPriceIsCanClicked(!stockType.equals(".AU"));
        keyContentPopupWindow.setStockKeyProperty(contractInfo, 0,
                upperTick, excComUpperTick, stockDotNum, 0.0, getString(R.string.orderpage_entrustprice), priceEt, llParentOnemarket, llParentView, true);
    }

    //买的时候判断能否进行交易操作
    private void afterClickBuy(EditText priceEt, EditText countEt, TextView buyPrice) {

        //判断能否进行交易操作
        if (null == traderDataFeed || !traderDataFeed.isConnrcted()) {
            // Orders need a connected trade feed; otherwise a toast is shown and nothing is sent.
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
            return;
        }

        //查找号对应的合约信息
        if (null == contractInfo) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));
            return;
        }

        // Without quote permission only an ASX order with orderType 3 goes straight through; any
        // other case asks TradeUtil.checkIsPermissionToOrder, and a true result stops the order.
        if (!PermissionUtils.havePermission(contractInfo, false)) {
            //刚好是大盘股市价下单，可以下单
            if (!(contractInfo.getExchangeNo().equals("ASX") && orderType == 3)) {
                if (TradeUtil.checkIsPermissionToOrder(getActivity(), priceEt.getText().toString().trim()))
                    return;
            }
        }

        if (contractInfo.getExchangeNo().equals("ASX")) {
            stockTraderOrder.setAsxCurrPrice(asxCurrPrice);
        }
        // Buy side "1" never carries suigu, so the flag is false with count 0. The submitted price
        // is the buy label's text, not the price box, and the global confirm flag decides whether
        // the confirm window is shown.
        stockTraderOrder.traderOrderingCheck(false //隋股单下买单不用处理隋股
                , 0
                , "1"
                , contractInfo
                , countEt.getText().toString().trim()
                , gLotSize
                , buyPrice.getText().toString().trim()
                , orderType, priceType
                , excList, mi//限价下单需要
                , cbZuokong
                , Global.gNeedOrderComfirm);
    }

    //卖的时候判断能否进行交易操作
    private void afterClickSale(EditText priceEt, EditText countEt, TextView salePrice) {

        //判断能否进行交易操作
        if (null == traderDataFeed || !traderDataFeed.isConnrcted()) {
            // Same connection check as for buying.
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
            return;
        }

        //查找号对应的合约信息
        if (null == contractInfo) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));
            return;
        }

        // Same permission rule as afterClickBuy, including the ASX exception for orderType 3.
        if (!PermissionUtils.havePermission(contractInfo, false)) {
            //刚好是大盘股市价下单，可以下单
            if (!(contractInfo.getExchangeNo().equals("ASX") && orderType == 3)) {
                if (TradeUtil.checkIsPermissionToOrder(getActivity(), priceEt.getText().toString().trim()))
                    return;
            }
        }

        // Recomputed here because holdings may have changed since the page was built.
        if (cbSuigu.isChecked()) {//选中隋股时重新计算隋股数
            getSuiguNum();
        }

        if (contractInfo.getExchangeNo().equals("ASX")) {
            stockTraderOrder.setAsxCurrPrice(asxCurrPrice);
        }
        // Sell side "2" carries the cb_suigu state and current suiguNum, and submits the sell
        // label's text as the price.
        stockTraderOrder.traderOrderingCheck(cbSuigu.isChecked() //隋股单下卖单 需要确定隋股
                , suiguNum
                , "2"
                , contractInfo
                , countEt.getText().toString().trim()
                , gLotSize
                , salePrice.getText().toString().trim()
                , orderType
                , priceType
                , excList, mi//限价下单需要
                , cbZuokong
                , Global.gNeedOrderComfirm);
    }

    /**
     * Add rounds up to the next multiple of the step: with step 100, 250 becomes 300 and 300
     * becomes 400. Minus rounds down: 250 becomes 200 and 300 becomes 200, while any count at or
     * below one step is left unchanged. ".HK" with cb_suigu checked steps by 1.
     */
    private void setCountAddMinus(boolean isAdd, EditText countEt) {
        String nuString = countEt.getText().toString();
        int countNum = DataCastUtil.stringToInt(nuString);

        int oneStep = gLotSize;
        if (stockType.equals(".HK") && cbSuigu.isChecked())
            oneStep = 1;

        if (isAdd) {
            int last = countNum % oneStep;
            if (last == 0) {
                countNum = (int) ArithDecimal.add(countNum, oneStep);
            } else {
                countNum = (int) ArithDecimal.add(ArithDecimal.sub(countNum, last), oneStep);
            }
        } else {
            if (countNum <= oneStep) {
                return;
            }
            int last = countNum % oneStep;
            if (last == 0) {
                countNum = (int) ArithDecimal.sub(countNum, oneStep);
            } else {
                countNum = (int) ArithDecimal.sub(countNum, last);
            }
        }

        countEt.setText(String.valueOf(countNum));

        // An open confirm window gets the new count and is checked again.
        if (null != stockTraderOrder.getTradeCheckWindow() && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
            stockTraderOrder.setmOrderNum(countEt.getText().toString());
            stockTraderOrder.traderOrderingCheck();
        }
    }

    /**
     * An empty or non-numeric box is seeded from the quote's currPrice, or oldClose when that is
     * empty, and nothing changes without a quote. A valid price steps by the tick row matching
     * that price, e.g. 10.02 with tick 0.02 and 2 decimals becomes 10.04 or 10.00. Minus stops
     * when the price is at or below one tick.
     */
    private void setPriceAddMinus(boolean isAdd, EditText priceEdit) {
        String nuString = priceEdit.getText().toString();

        if (CommonUtils.isEmpty(nuString) || !RegexUtils.checkNuber(nuString)) {
            if (mi != null) {
                if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                    nuString = mi.oldClose;
                } else {
                    nuString = mi.currPrice;
                }
                nuString = ArithDecimal.formatDouNum(DataCastUtil.stringToDouble(nuString), stockDotNum);
                priceEdit.setText(nuString);
            }
        } else {
            //计算精度
            double currPrice = DataCastUtil.stringToDouble(nuString);
            int dotNum = 4;

            // Defaults of 4 decimals and 0.0001 apply when no tick row covers the price.
            double myUpperTick = 0.0001;//最小变动价
            ExcComUpperTick excComUpperTick = UpperTickUtil.getExcComUpperTickByList(excList, currPrice);
            if (null != excComUpperTick) {
                //小数位数
                dotNum = excComUpperTick.getFDotNum();
                //最小变动价
                myUpperTick = excComUpperTick.getFUpperTick();
            }

            if (isAdd) {
                priceEdit.setText(ArithDecimal.formatDouNum(ArithDecimal.add(currPrice, myUpperTick), dotNum));
            } else {
                if (currPrice <= myUpperTick)
                    return;
                priceEdit.setText(ArithDecimal.formatDouNum(ArithDecimal.sub(currPrice, myUpperTick), dotNum));
            }
        }

        // Index 3 sets orderType 4, so the labels copy the stepped price from the box.
        priceTypeClicked(3);//更新下单信息
        if (null != stockTraderOrder.getTradeCheckWindow() && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
            stockTraderOrder.setmPriceBuySell(priceEdit.getText().toString());
            stockTraderOrder.traderOrderingCheck();
        }
    }

    /**
     * 填充下单信息
     */
    private void fillOrderInfo(boolean isHold, String exchangeNo, String commodityNo, String commodityName, String direct, String countWhenBuy, String countWhenSale) {
        // Loads the contract behind a tapped row, rebuilds the page for it and writes a count into
        // both count boxes. If the search popup is open the tap only closes it. The hold fragment
        // is refreshed afterwards even when loading throws.
        try {
            if (null != keyContentPopupWindow && keyContentPopupWindow.isShowing()) {
                keyContentPopupWindow.dismiss();
            }
            if (null != searchPopup && searchPopup.isShowing()) {
                resetSearchPop();
                return;
            }
            resetFrameSelected();

            isClickSearch = false;
            etSearchOnemarket.setCursorVisible(false);
            etSearchFivemarket.setCursorVisible(false);

            //根据合约号获取合约信息
            if (commodityNo.endsWith(".US")) {
                exchangeNo = "NASD";
            }

            // stockDao is tried first, then turbineDao; if both miss, contractInfo is null and
            // afterGetContractInfo shows the no-contract page.
            contractInfo = stockDao.getContractInfoByStockNo(exchangeNo + commodityNo);
            if (contractInfo == null) {
                contractInfo = turbineDao.getContractInfoByStockNo(exchangeNo + commodityNo);
            }
            if (null != contractInfo) {
                Global.gContractInfoList.clear();
                Global.gContractInfoList.add(contractInfo);
                Global.gContractInfoIndex = 0;
            }
            afterGetContractInfo();

            //填充数量
            if (isHold) {
                // For holding rows suiguNum is taken out of the count, e.g. 1250 with suiguNum 250
                // gives 1000; other rows use the count matching direct "1" or not.
                if (direct.equals("1")) {//买向
                    showOrderCount = suiguNum > 0 ? DataCastUtil.stringToInt(countWhenBuy) - suiguNum : DataCastUtil.stringToInt(countWhenBuy);
                } else {//卖向
                    showOrderCount = suiguNum > 0 ? DataCastUtil.stringToInt(countWhenSale) - suiguNum : DataCastUtil.stringToInt(countWhenSale);
                }
            } else {
                showOrderCount = direct.equals("1") ? DataCastUtil.stringToInt(countWhenBuy) : DataCastUtil.stringToInt(countWhenSale);
            }
            // A zero or negative count falls back to one lot.
            if (showOrderCount <= 0) {
                showOrderCount = gLotSize;
            }

            etCountOnemarket.setText(String.valueOf(showOrderCount));
            etCountFivemarket.setText(String.valueOf(showOrderCount));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holdFragment.onEventMainThread(null);
    }

    //===================================================tab切换
    private int mIndex;

    /**
     * Hides every created child, clears tab highlights, then adds the chosen fragment on first
     * visit or shows the existing one, so each fragment is created once and kept. The entrust tab
     * reuses the guadan click listener, and the deal and fund tabs get only the trade feed.
     * commitAllowingStateLoss lets a switch after state saving proceed instead of throwing.
     */
    private void onTabSelected(final int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        resetTabSelected();
        switch (position) {
            case 0:
                if (holdFragment == null) {
                    holdFragment = StockTradePageOrderHoldFragment.newInstance(traderDataFeed, stockTraderOrder);
                    holdFragment.setStockHoldItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, holdFragment);
                } else {
                    transaction.show(holdFragment);
                }
                tvHold.setSelected(true);
                selectedPage = 0;
                break;
            case 1:
                if (guadanFragment == null) {
                    guadanFragment = StockTraderPageOrderGuadanFragment.newInstance(traderDataFeed, stockTraderOrder);
                    guadanFragment.setStockGuadanItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, guadanFragment);
                } else {
                    transaction.show(guadanFragment);
                }
                tvGuadan.setSelected(true);
                selectedPage = 1;
                break;
            case 2:
                if (entrustFragment == null) {
                    entrustFragment = StockTraderPageOrderEntrustFragment.newInstance(traderDataFeed, stockTraderOrder);
                    entrustFragment.setStockGuadanItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, entrustFragment);
                } else {
                    transaction.show(entrustFragment);
                }
                tvEntrust.setSelected(true);
                selectedPage = 2;
                break;
            case 3:
                if (dealFragment == null) {
                    dealFragment = StockTraderPageOrderDealFragment.newInstance(traderDataFeed);
                    dealFragment.setStockFilledItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, dealFragment);
                } else {
                    transaction.show(dealFragment);
                }
                tvDeal.setSelected(true);
                selectedPage = 3;
                break;
            case 4:
                if (fundFragment == null) {
                    fundFragment = StockTraderPageOrderFundFragment.newInstance(traderDataFeed);
                    transaction.add(R.id.fl_holdlist, fundFragment);
                } else {
                    transaction.show(fundFragment);
                }
                tvFund.setSelected(true);
                selectedPage = 4;
                break;
        }

        mIndex = position;

        transaction.commitAllowingStateLoss();
    }

    /**
     * Null checks cover tabs never opened, whose fragments do not exist yet.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (null != holdFragment)
            transaction.hide(holdFragment);
        if (null != guadanFragment)
            transaction.hide(guadanFragment);
        if (null != entrustFragment)
            transaction.hide(entrustFragment);
        if (null != dealFragment)
            transaction.hide(dealFragment);
        if (null != fundFragment)
            transaction.hide(fundFragment);
    }

    private void resetTabSelected() {
        tvHold.setSelected(false);
        tvGuadan.setSelected(false);
        tvEntrust.setSelected(false);
        tvDeal.setSelected(false);
        tvFund.setSelected(false);
    }

    //-------------------------------------------登出接收该事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtil.TradeQuitLogin tradeQuitLogin) {
        // Only trade type 1 applies here: the fragment detaches from both feeds, logs the trade
        // feed out and notifies ChooseUtils.
        if (tradeQuitLogin.getTradeType() == 1) {
            if (null != traderDataFeed) {
                traderDataFeed.deleteObserver(this);
                traderDataFeed.getFloatingProfit().deleteObserver(this);
                traderDataFeed.loginOut();
            }
            if (null != marketDataFeed) {
                marketDataFeed.deleteObserver(this);
            }
            ChooseUtils.noticeUpdate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradePageRefreshEvent event) {
        // Lets a child list turn this page's pull-to-refresh on or off.
        smartRefreshLayout.setEnableRefresh(event.isCanRefresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtil.UpdateOrderPageShowInfo event) {
        // The page is rebuilt from the global contract only when the event's contract is a stock.
        if (MarketUtils.isStock(event.getContractInfo())) {
            initData();
        }
    }

    @Override
    public void OnRvItemLongClickListener(int position) {
        //长按事件
    }


    /**
     * While the confirm window is open the spinners, clear buttons, tabs and both check boxes are
     * locked. On close the spinners are re-enabled only when cb_suigu is unchecked, since a
     * checked cb_suigu keeps the five-level spinner locked.
     */
    private void afterCheckOrderWindowShow(boolean isCheckOrderShow) {
        if (isCheckOrderShow) {
            spPricetypeOnemarket.setEnabled(false);
            spPricetypeFivemarket.setEnabled(false);
            ivClearCountOneMarket.setClickable(false);
            ivClearCountFiveMarket.setClickable(false);
            ivClearPriceOneMarket.setClickable(false);
            ivClearPriceFiveMarket.setClickable(false);
            tvHold.setClickable(false);
            tvGuadan.setClickable(false);
            tvEntrust.setClickable(false);
            tvDeal.setClickable(false);
            tvFund.setClickable(false);
            cbSuigu.setEnabled(false);
            cbZuokong.setEnabled(false);
        } else {
            if (!cbSuigu.isChecked()) {
                spPricetypeOnemarket.setEnabled(true);
                spPricetypeFivemarket.setEnabled(true);
            }
            ivClearCountOneMarket.setClickable(true);
            ivClearCountFiveMarket.setClickable(true);
            ivClearPriceOneMarket.setClickable(true);
            ivClearPriceFiveMarket.setClickable(true);
            tvHold.setClickable(true);
            tvGuadan.setClickable(true);
            tvEntrust.setClickable(true);
            tvDeal.setClickable(true);
            tvFund.setClickable(true);
            cbSuigu.setEnabled(true);
            cbZuokong.setEnabled(true);
        }
    }

    /**
     * A weak reference lets queued messages run without keeping a destroyed fragment alive; a
     * cleared reference drops the message. Code 0 redraws prices, 1 the funds bar, 2 the suigu
     * row.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<StockTab2TradeFragment> mFragment;

        private MyHandler(StockTab2TradeFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment.get() == null)
                return;
            StockTab2TradeFragment fragment = mFragment.get();
            switch (msg.what) {
                case 0://更新行情
                    // Besides redrawing the labels, code 0 passes the latest price, or oldClose
                    // when empty, to the keypad.
                    fragment.setSaleBuyPriceByPriceType(fragment.orderType);
                    if (null != fragment.keyContentPopupWindow && null != fragment.mi) {
                        if (CommonUtils.isCurrPriceEmpty(fragment.mi.currPrice)) {
                            fragment.keyContentPopupWindow.getCurrprice(fragment.mi.oldClose);
                        } else {
                            fragment.keyContentPopupWindow.getCurrprice(fragment.mi.currPrice);
                        }
                    }
                    break;
                case 1://更新顶部资金信息
                    fragment.updateZijinAtTopBar();
                    break;
                case 2://计算隋股数
                    fragment.isShowSuigu();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Called on the feed's notifying thread, so it only updates fields and posts handler
        // messages, and any exception is printed and swallowed. The first quote matching the
        // contract is kept after the permission check and stamped with exchange and contract
        // number, then tick settings are recomputed.
        try {
            if (arg instanceof MarketInfo) {
                if (null == mi) {
                    //首次加载行情
                    if (null != contractInfo && contractInfo.getContractNo().equals(((MarketContract) arg).code)) {
                        //权限验证
                        if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                            if (!PermissionUtils.havePermission(contractInfo, false))
                                mi = null;
                            else {
                                mi = (MarketContract) arg;

                                mi.exchangeCode = contractInfo.getExchangeNo();
                                mi.code = contractInfo.getContractNo();
                            }
                        } else {
                            mi = (MarketContract) arg;

                            mi.exchangeCode = contractInfo.getExchangeNo();
                            mi.code = contractInfo.getContractNo();
                        }
                        getExcComUpperTick();//重新计算精度

                        //刷新页面(刷新买卖价)
                        if (null != baseHandler)
                            baseHandler.sendEmptyMessage(0);
                    }
                } else if (mi.code.equals(((MarketContract) arg).code)) {
                    if (null == contractInfo)
                        return;

                    //防止过度频繁更新
                    if (System.currentTimeMillis() - systemCurrTime <= 1000) {
                        return;
                    }
                    systemCurrTime = System.currentTimeMillis();

                    //权限验证
                    if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                        // Losing permission drops mi again, keeping an ".AU" price in asxCurrPrice
                        // first.
                        if (!PermissionUtils.havePermission(contractInfo, false)) {
                            if (stockType.equals(".AU") && null != mi) {
                                asxCurrPrice = mi.currPrice;
                            }
                            mi = null;
                        } else
                            mi = (MarketContract) arg;
                    } else
                        mi = (MarketContract) arg;

                    //刷新页面(刷新买卖价)
                    if (null != baseHandler)
                        baseHandler.sendEmptyMessage(0);
                }
            } else if (arg instanceof TraderTag) {

                TraderTag tag = (TraderTag) arg;
                // Notice type 307 redraws the funds bar; type 315 recomputes the suigu row only
                // when its TRADER_TYPE_ERROR_MSG equals exchange number plus contract number.
                if (tag.mType == 307) {//更新顶部资金信息
                    if (null != baseHandler)
                        baseHandler.sendEmptyMessage(1);
                }

                if (tag.mType == 315) {
                    if (null != contractInfo) {
                        if (tag.TRADER_TYPE_ERROR_MSG.equals(contractInfo.getExchangeNo() + contractInfo.getContractNo())) {
                            if (null != baseHandler)
                                baseHandler.sendEmptyMessage(2);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMainThread(EventBusUtil.CheckOrderWindowsShow event) {
        // Only type 1 events lock or unlock the page controls.
        if (event.getType() == 1) {
            afterCheckOrderWindowShow(event.getisWindowsShow());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMainThread(EventBusUtil.OrderMsgUpdate event) {
        // Info type 1 only. A price update sets orderType by matching the text against the label
        // strings, with any other text taken as a limit price (4), then redraws labels; a count
        // update writes both count boxes.
        if (event.getInfoType() == 1) {
            int clickType = event.getClickType();
            switch (clickType) {
                case 0://更新价格
                    etPriceOnemarket.setText(event.getUpdatedData());
                    etPriceFivemarket.setText(event.getUpdatedData());
                    if (event.getUpdatedData().equals(getString(R.string.orderpage_duipanjia2))) {
                        orderType = 0;
                    } else if (event.getUpdatedData().equals(getString(R.string.orderpage_paiduijia2))) {
                        orderType = 2;
                    } else if (event.getUpdatedData().equals(getString(R.string.orderpage_zuixinjia2))) {
                        orderType = 3;
                    } else {
                        orderType = 4;
                    }
                    setSaleBuyPriceByPriceType(orderType);
                    break;
                case 2://更新手数
                    etCountOnemarket.setText(event.getUpdatedData());
                    etCountFivemarket.setText(event.getUpdatedData());
                    break;
            }
        }
    }
}
