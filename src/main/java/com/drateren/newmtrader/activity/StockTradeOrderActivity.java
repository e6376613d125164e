/*
 * Runs a stock order-entry screen. It picks a contract from Global.gContractInfoForOrder_stock,
 * the search popup or a tapped row in one of five tab fragments, then uses the contract number's
 * suffix to choose a one-level or five-level quote layout. Quote and trade pushes reach the
 * Observer callback and are posted as message 0 or 1 to myHandler, which repaints prices or the
 * top funds bar. Observers are attached in onStart and removed in onStop. Price and count boxes
 * take TYPE_NULL input and are edited through the shared KeyContentPopupWindow keypad. Buy and
 * sale taps pass the box values, orderType, priceType and the tick list to
 * StockTraderOrder.traderOrderingCheck.
 */
package com.drateren.newmtrader.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.FilledResponseInfo;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.OrderSearchPopAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.TradeMenuDialog;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.db.beandao.NotificationDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.db.beandao.UpperTickDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.trade.StockTradePageOrderHoldFragment;
import com.drateren.newmtrader.fragment.trade.StockTraderPageOrderDealFragment;
import com.drateren.newmtrader.fragment.trade.StockTraderPageOrderEntrustFragment;
import com.drateren.newmtrader.fragment.trade.StockTraderPageOrderFundFragment;
import com.drateren.newmtrader.fragment.trade.StockTraderPageOrderGuadanFragment;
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
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.UpperTickUtil;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Observer for the trader and market feeds, plus the touch, click and item-click
 * callbacks used by the input boxes, the search list, the tab fragments and the keypad popup. All
 * of these are handled by methods of this activity, so they share its fields. Three parallel sets
 * of bound views exist: a common set, a one-level set and a five-level set. Most methods switch on
 * stockOrderLayoutType to pick one set, and the default branch addresses the common set.
 */
public class StockTradeOrderActivity extends BaseActivity implements Observer, View.OnClickListener, View.OnTouchListener, OnRecyclerViewItemClickListener, StockHoldItemClickListener, StockGuadanItemClickListener, StockFilledItemClickListener, KeyContentPopupWindow.PriceTypeClickListener {

    @BindView(R.id.tv_quanyi)
    AutofitTextView tvQuanyi;
    @BindView(R.id.tv_canuse)
    AutofitTextView tvCanuse;
    @BindView(R.id.tv_suigu_alert)
    TextView tvSuiguAlert;
    @BindView(R.id.tv_suigu_num)
    TextView tvSuiguNum;
    @BindView(R.id.tv_currprice)
    TextView tvCurrprice;
    @BindView(R.id.tv_saleone_num)
    TextView tvSaleoneNum;
    @BindView(R.id.tv_saleone_price)
    TextView tvSaleonePrice;
    @BindView(R.id.tv_saleprice)
    TextView tvSaleprice;
    @BindView(R.id.tv_saletext)
    TextView tvSaletext;
    @BindView(R.id.tv_buyone_num)
    TextView tvBuyoneNum;
    @BindView(R.id.tv_buyone_price)
    TextView tvBuyonePrice;
    @BindView(R.id.tv_buyprice)
    TextView tvBuyprice;
    @BindView(R.id.tv_buytext)
    TextView tvBuytext;
    @BindView(R.id.ll_countparent)
    LinearLayout llCountparent;
    @BindView(R.id.ll_suigu)
    LinearLayout llSuigu;
    @BindView(R.id.ll_priceparent)
    LinearLayout llPriceparent;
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
    @BindView(R.id.fl_holdlist)
    FrameLayout flHoldlist;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.ll_sale)
    LinearLayout llSale;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.sp_pricetype)
    Spinner spPricetype;
    @BindView(R.id.ll_priceparent_onemarket)
    LinearLayout llPriceparentOnemarket;
    @BindView(R.id.ll_countparent_onemarket)
    LinearLayout llCountparentOnemarket;
    @BindView(R.id.tv_saletext_onemarket)
    TextView tvSaletextOnemarket;
    @BindView(R.id.tv_currprice_onemarket)
    TextView tvCurrpriceOnemarket;
    @BindView(R.id.tv_buyprice_onemarket)
    TextView tvBuypriceOnemarket;
    @BindView(R.id.tv_buyone_num_onemarket)
    TextView tvBuyoneNumOnemarket;
    @BindView(R.id.tv_buyone_price_onemarket)
    TextView tvBuyonePriceOnemarket;
    @BindView(R.id.et_price_onemarket)
    EditText etPriceOnemarket;
    @BindView(R.id.et_search_onemarket)
    EditText etSearchOnemarket;
    @BindView(R.id.tv_saleone_num_onemarket)
    TextView tvSaleoneNumOnemarket;
    @BindView(R.id.tv_saleone_price_onemarket)
    TextView tvSaleonePriceOnemarket;
    @BindView(R.id.tv_buytext_onemarket)
    TextView tvBuytextOnemarket;
    @BindView(R.id.tv_saleprice_onemarket)
    TextView tvSalepriceOnemarket;
    @BindView(R.id.et_count_onemarket)
    EditText etCountOnemarket;
    @BindView(R.id.ll_buy_onemarket)
    LinearLayout llBuyOnemarket;
    @BindView(R.id.ll_sale_onemarket)
    LinearLayout llSaleOnemarket;
    @BindView(R.id.sp_pricetype_onemarket)
    Spinner spPricetypeOnemarket;
    @BindView(R.id.sp_pricetype_fivemarket)
    Spinner spPricetypeFivemarket;
    @BindView(R.id.ll_priceparent_fivemarket)
    LinearLayout llPriceparentFivemarket;
    @BindView(R.id.ll_countparent_fivemarket)
    LinearLayout llCountparentFivemarket;
    @BindView(R.id.ll_searchparent)
    LinearLayout llSearchparent;
    @BindView(R.id.ll_searchparent_onemarket)
    LinearLayout llSearchparentOnemarket;
    @BindView(R.id.ll_searchparent_fivemarket)
    LinearLayout llSearchparentFivemarket;
    @BindView(R.id.et_search_fivemarket)
    EditText etSearchFivemarket;
    @BindView(R.id.et_price_fivemarket)
    EditText etPriceFivemarket;
    @BindView(R.id.et_count_fivemarket)
    EditText etCountFivemarket;
    @BindView(R.id.tv_salefive_num_fivemarket)
    TextView tvSalefiveNumFivemarket;
    @BindView(R.id.tv_salefive_price_fivemarket)
    TextView tvSalefivePriceFivemarket;
    @BindView(R.id.tv_salefour_num_fivemarket)
    TextView tvSalefourNumFivemarket;
    @BindView(R.id.tv_salefour_price_fivemarket)
    TextView tvSalefourPriceFivemarket;
    @BindView(R.id.tv_salethree_num_fivemarket)
    TextView tvSalethreeNumFivemarket;
    @BindView(R.id.tv_salethree_price_fivemarket)
    TextView tvSalethreePriceFivemarket;
    @BindView(R.id.tv_saletwo_num_fivemarket)
    TextView tvSaletwoNumFivemarket;
    @BindView(R.id.tv_saletwo_price_fivemarket)
    TextView tvSaletwoPriceFivemarket;
    @BindView(R.id.tv_saleone_num_fivemarket)
    TextView tvSaleoneNumFivemarket;
    @BindView(R.id.tv_saleone_price_fivemarket)
    TextView tvSaleonePriceFivemarket;
    @BindView(R.id.tv_saletext_fivemarket)
    TextView tvSaletextFivemarket;
    @BindView(R.id.tv_buytext_fivemarket)
    TextView tvBuytextFivemarket;
    @BindView(R.id.tv_currprice_fivemarket)
    TextView tvCurrpriceFivemarket;
    @BindView(R.id.tv_saleprice_fivemarket)
    TextView tvSalepriceFivemarket;
    @BindView(R.id.tv_buyfive_num_fivemarket)
    TextView tvBuyfiveNumFivemarket;
    @BindView(R.id.tv_buyfive_price_fivemarket)
    TextView tvBuyfivePriceFivemarket;
    @BindView(R.id.tv_buyfour_num_fivemarket)
    TextView tvBuyfourNumFivemarket;
    @BindView(R.id.tv_buyfour_price_fivemarket)
    TextView tvBuyfourPriceFivemarket;
    @BindView(R.id.tv_buythree_num_fivemarket)
    TextView tvBuythreeNumFivemarket;
    @BindView(R.id.tv_buythree_price_fivemarket)
    TextView tvBuythreePriceFivemarket;
    @BindView(R.id.tv_buytwo_num_fivemarket)
    TextView tvBuytwoNumFivemarket;
    @BindView(R.id.tv_buytwo_price_fivemarket)
    TextView tvBuytwoPriceFivemarket;
    @BindView(R.id.tv_buyone_num_fivemarket)
    TextView tvBuyoneNumFivemarket;
    @BindView(R.id.tv_buyone_price_fivemarket)
    TextView tvBuyonePriceFivemarket;
    @BindView(R.id.tv_buyprice_fivemarket)
    TextView tvBuypriceFivemarket;
    @BindView(R.id.ll_sale_fivemarket)
    LinearLayout llSaleFivemarket;
    @BindView(R.id.ll_buy_fivemarket)
    LinearLayout llBuyFivemarket;
    @BindView(R.id.iv_select_pricetype_onemarket)
    ImageView ivSelectPricetypeOnemarket;
    @BindView(R.id.ll_pricetypeparent)
    LinearLayout llPricetypeparent;
    @BindView(R.id.ll_pricetypeparent_fivemarket)
    LinearLayout llPricetypeparentFivemarket;
    @BindView(R.id.ll_pricetypeparent_onemarket)
    LinearLayout llPricetypeparentOnemarket;

    @BindView(R.id.iv_select_pricetype)
    ImageView ivSelectPricetype;
    @BindView(R.id.iv_select_pricetype_fivemarket)
    ImageView ivSelectPricetypeFivemarket;
    @BindView(R.id.layout_common)
    LinearLayout layoutCommon;
    @BindView(R.id.layout_fivemarket)
    LinearLayout layoutFivemarket;
    @BindView(R.id.layout_onemarket)
    LinearLayout layoutOnemarket;
    @BindView(R.id.tv_menu_point)
    TextView tvMenuPoint;
    @BindView(R.id.tv_menu_point_warning)
    TextView tvMenuPointWarning;
    @BindView(R.id.ll_top_group)
    LinearLayout ll_top_group;
    @BindView(R.id.ll_parentView)
    LinearLayout llParentView;
    @BindView(R.id.btn_to_tablepage)
    Button btnToTablepage;
    @BindView(R.id.cb_suigu)
    CheckBox cbSuigu;
    @BindView(R.id.cb_zuokong)
    CheckBox cbZuokong;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_contractname)
    TextView tvContractname;
    @BindView(R.id.tv_exchangeno)
    TextView tvExchangeno;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;
    /**
     * Trimmed text from whichever of the three search boxes changed last; searchRunnable reads it
     * when it fires, so only the text present at that moment is searched.
     */
    private String searchInputText;
    private View parentView;
    /**
     * Tab index from 0 to 4, written by onTabSelected; the pull-to-refresh listener switches on it
     * to choose which list the trader feed reloads.
     */
    private int selectedPage;
    private StockMarketDataFeed marketDataFeed;
    private StockTraderDataFeed traderDataFeed;
    /**
     * Contract being traded. A null value makes the quote labels show "--", the action bar show
     * the account name, and the buy, sale, keypad and chart taps show a toast and return.
     */
    private ContractInfo contractInfo;
    /**
     * Tab index saved under the key "index" in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private int mIndex;
    private PopupWindow searchPop;
    private List<ContractInfo> searchPopList;
    private OrderSearchPopAdapter searchPopAdapter;
    private MyChooseDao myChooseDao;
    private StockDao stockDao;
    private TurbineDao turbineDao;
    private UpperTickDao upperTickDao;
    /**
     * Decimal places for the buy and sale price labels. getExcComUpperTick sets it to 4 when no
     * tick entry is found, and keypad choice 4 sets it to 2 in that case.
     */
    private int stockDotNum = 2;
    /**
     * Count step handed to the keypad and to the order check, and the default text of the count
     * box. It starts at 100, is replaced per contract in getExcComUpperTick, and is forced to 1
     * while cbSuigu is checked, with the earlier value parked in savedLotsize.
     */
    private int gLotSize = 100;
    private int popWidth;
    /**
     * Price step handed to the keypad in afterTouchPrice; it is 0.0001 when getExcComUpperTick
     * finds no ExcComUpperTick entry.
     */
    private double upperTick = 0d;
    private ExcComUpperTick excComUpperTick;
    /**
     * Tick table for the contract's upper tick code, shared through Global.excListMap and passed
     * to the order check together with the quote.
     */
    private List<ExcComUpperTick> excList;
    /**
     * Spinner labels for the current market. Element 1 is also written into both price labels when
     * orderType is 1.
     */
    private String[] pricetTypeArray;
    /**
     * Quote for contractInfo. update() and isCanShowMarket set it to null when the exchange needs
     * strict permission and the user lacks it, so the quote views fall back to "--".
     */
    private MarketContract mi;
    /**
     * Price type sent with an order. The spinner listeners map position 0 or 1 to 7 or 5 for .HK
     * and to 1 or 2 for .US, and position 0 to 1 for the other markets they handle.
     * hideViewByPriceType turns it into orderType.
     */
    private int priceType = 7;
    /**
     * Label mode read by setSaleBuyPriceByPriceType. 0 shows the opposite-side quote, 1 the label
     * pricetTypeArray[1], 2 the same-side quote, 3 the last price and 4 the typed price; any other
     * value shows "--".
     */
    private int orderType = 0;
    private StockTradePageOrderHoldFragment holdFragment;
    private StockTraderPageOrderGuadanFragment guadanFragment;
    private StockTraderPageOrderEntrustFragment entrustFragment;
    private StockTraderPageOrderDealFragment dealFragment;
    private StockTraderPageOrderFundFragment fundFragment;
    private TradeMenuDialog tradeMenuDialog;
    private String stockType = "";
    /**
     * Gates searchRunnable. It becomes true when a search box is touched and false in
     * resetSearchPop and fillOrderInfo, so text those methods write programmatically does not open
     * the search popup.
     */
    private boolean isClickSearch = true;
    /**
     * Posts the debounced search and turns feed callbacks (messages 0 and 1) into UI work on the
     * main thread.
     */
    private StockTraderOrderHandler myHandler = new StockTraderOrderHandler(this);
    private Runnable searchRunnable;
    /**
     * Either 0 (one-level layout) or 1 (five-level layout), chosen from the contract suffix in
     * afterGetContractInfo; switches on it fall to the common views only for other values.
     */
    private int stockOrderLayoutType = 0;
    private final int STOCK_LAYOUTTYPE_ONEMARKET = 0;//一档行情页面
    private final int STOCK_LAYOUTTYPE_FIVEMARKET = 1;//五档行情页面
    private StockTraderOrder stockTraderOrder;
    /**
     * Time of the last quote accepted for an already-known contract; update() drops repeats that
     * arrive within 1000 ms of it.
     */
    private long systemCurrTime;
    private KeyContentPopupWindow keyContentPopupWindow;
    public boolean isMainContract;//是否为主力合约
    /**
     * Last price kept for .AU contracts whose quote is withheld for lack of permission. It feeds
     * the last-price label mode and is handed to StockTraderOrder when an ASX order is placed.
     */
    private String asxCurrPrice;
    /**
     * savedLotsize and savedOrderCount hold the lot size and count box text from before cbSuigu
     * was checked, and are restored when it is unchecked.
     */
    private int savedLotsize;
    private String savedOrderCount;
    /**
     * Count written into the five-level count box when cbSuigu is checked, and the upper limit for
     * a sale in that mode.
     */
    private int suiguNum;
    /**
     * Unread notification count from NotificationDao; it drives the menu dot and is passed to
     * TradeMenuDialog.
     */
    private int newsCount;
    private NotificationDao notificationDao;

    @Override
    protected int layoutId() {
        return R.layout.activity_stock_tradeorder;
    }

    /**
     * Setup order matters. initView binds the feeds and seeds contractInfo, initData lays out the
     * screen for that contract, and stale restored fragments are removed before onTabSelected adds
     * fresh ones. viewListener runs last because it needs parentView and the spinners' adapters
     * already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for the touch listener installed in viewListener, which closes the search popup
        // and clears highlighted frames on any touch of the page.
        parentView = llParentView;
        initView();
        initData();
        if (savedInstanceState != null) {
            removeRestoredFragments();
        }
        onTabSelected(mIndex);
        viewListener();
    }

    /**
     * Registers on the trader feed, on its floating-profit object when present, and on the market
     * feed; onStop removes the same three, so no pushes are handled while the screen is stopped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (traderDataFeed != null) {
            traderDataFeed.addObserver(this);
            if (traderDataFeed.getFloatingProfit() != null) {
                traderDataFeed.getFloatingProfit().addObserver(this);
            }
        }
        if (marketDataFeed != null) {
            marketDataFeed.addObserver(this);
        }
    }

    /**
     * Re-reads the contract from Global.gContractInfoForOrder_stock and redoes the contract setup.
     * If the global is null, the screen drops back to the no-contract state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        contractInfo = Global.gContractInfoForOrder_stock;
        afterGetContractInfo();
    }

    /**
     * Mirror of onStart. Each null check matches the one used when registering, so a feed that was
     * absent at start is not touched here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
        }
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            if (traderDataFeed.getFloatingProfit() != null) {
                traderDataFeed.getFloatingProfit().deleteObserver(this);
            }
        }
    }

    /**
     * Obtains the shared feed instances, the order helper and the DAOs, then seeds contractInfo
     * through setActionbarShow(ContractInfo). initData relies on that seeded value.
     */
    private void initView() {
        traderDataFeed = StockTraderDataFeedFactory.getInstances(this);
        marketDataFeed = StockMarketDataFeedFactory.getInstances();
        stockTraderOrder = new StockTraderOrder(this);
        myChooseDao = new MyChooseDao(this);
        stockDao = new StockDao(this);
        turbineDao = new TurbineDao(this);
        upperTickDao = new UpperTickDao(this);
        searchPopList = new ArrayList<>();
        setActionbarShow(Global.gContractInfoForOrder_stock);
        // TYPE_NULL keeps the soft keyboard from opening on these boxes. Price and count are
        // entered through the keypad popup, and the search boxes open the keyboard themselves in
        // onTouch.
        etCount.setInputType(InputType.TYPE_NULL);
        etCountOnemarket.setInputType(InputType.TYPE_NULL);
        etCountFivemarket.setInputType(InputType.TYPE_NULL);
        etPrice.setInputType(InputType.TYPE_NULL);
        etPriceOnemarket.setInputType(InputType.TYPE_NULL);
        etPriceFivemarket.setInputType(InputType.TYPE_NULL);
        etSearch.setInputType(InputType.TYPE_NULL);
        etSearchOnemarket.setInputType(InputType.TYPE_NULL);
        etSearchFivemarket.setInputType(InputType.TYPE_NULL);
        initSearchPop();

        // This activity is passed as the keypad's PriceTypeClickListener, so keypad choices come
        // back through priceTypeClicked.
        keyContentPopupWindow = KeyContentPopupWindow.getInstances(this, this);
        // Refresh starts disabled. The quote layouts switch it on only while a finger is down on
        // them, and TradePageRefreshEvent can switch it too.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableRefresh(false);
    }


    /**
     * afterGetContractInfo uses the contractInfo seeded by initView, so initView must run first.
     */
    private void initData() {
        updateZijinAtTopBar();
        afterGetContractInfo();
        getNewsCount();
    }


    /**
     * Applies contractInfo to the screen. The number's suffix picks the layout: .US and .SG use
     * the one-level layout, while .HK, .KR, .AU and anything else use the five-level layout. It
     * then loads the market's price type labels, resets buy and sale labels and orderType,
     * rebuilds the spinner, looks up the cached quote, recomputes ticks and lot size, refills the
     * count box and resubscribes the market feed to this contract alone. For example, "ABC.US"
     * gives stockType ".US", the one-level layout and priceType 1.
     */
    private void afterGetContractInfo() {
        // Clears the global before copying contractInfo back into it, so the global mirrors the
        // current contract, null included.
        Global.gContractInfoForOrder_stock = null;
        if (contractInfo != null) {
            Global.gContractInfoForOrder_stock = contractInfo;
            if (contractInfo.getContractNo().endsWith(".HK")) {
                stockType = ".HK";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_FIVEMARKET;
                layoutOnemarket.setVisibility(View.GONE);
                layoutFivemarket.setVisibility(View.VISIBLE);
            } else if (contractInfo.getContractNo().endsWith(".US")) {
                stockType = ".US";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_ONEMARKET;
                layoutOnemarket.setVisibility(View.VISIBLE);
                layoutFivemarket.setVisibility(View.GONE);
            } else if (contractInfo.getContractNo().endsWith(".KR")) {
                stockType = ".KR";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_FIVEMARKET;
                layoutOnemarket.setVisibility(View.GONE);
                layoutFivemarket.setVisibility(View.VISIBLE);
            } else if (contractInfo.getContractNo().endsWith(".SG")) {
                stockType = ".SG";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_ONEMARKET;
                layoutOnemarket.setVisibility(View.VISIBLE);
                layoutFivemarket.setVisibility(View.GONE);
            } else if (contractInfo.getContractNo().endsWith(".AU")) {
                stockType = ".AU";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_FIVEMARKET;
                layoutOnemarket.setVisibility(View.GONE);
                layoutFivemarket.setVisibility(View.VISIBLE);
            } else {
                stockType = "";
                stockOrderLayoutType = STOCK_LAYOUTTYPE_FIVEMARKET;
                layoutOnemarket.setVisibility(View.GONE);
                layoutFivemarket.setVisibility(View.VISIBLE);
            }
        } else {
            stockOrderLayoutType = STOCK_LAYOUTTYPE_FIVEMARKET;
            layoutOnemarket.setVisibility(View.GONE);
            layoutFivemarket.setVisibility(View.VISIBLE);
        }
        if (stockType.equals(".HK")) {
            pricetTypeArray = getResources().getStringArray(R.array.trader_pricetype_hkstock);
            priceType = 7;
            cbZuokong.setVisibility(View.GONE);
        } else if (stockType.equals(".US")) {
            pricetTypeArray = getResources().getStringArray(R.array.trader_pricetype_usstock);
            priceType = 1;
            // cbZuokong is shown only for .US contracts whose ContractType is not "1" and whose
            // StockDao can-sell flag, keyed by exchange plus contract number, equals "1".
            if (contractInfo.getContractType().equals("1") || !stockDao.getCanSellByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo()).equals("1")) {
                cbZuokong.setVisibility(View.GONE);
            } else {
                cbZuokong.setVisibility(View.VISIBLE);
            }
        } else if (stockType.equals(".KR")) {
            pricetTypeArray = getResources().getStringArray(R.array.trader_pricetype_krstock);
            priceType = 1;
            cbZuokong.setVisibility(View.GONE);
        } else if (stockType.equals(".SG") || stockType.equals(".AU")) {
            pricetTypeArray = getResources().getStringArray(R.array.trader_pricetype_krstock);
            priceType = 1;
            cbZuokong.setVisibility(View.GONE);
        } else {
            pricetTypeArray = getResources().getStringArray(R.array.trader_pricetype_hkstock);
            cbZuokong.setVisibility(View.GONE);
        }
        // Unchecking cbZuokong and writing the default labels directly keeps the labels in step
        // with the box, since its click handler does not run here.
        cbZuokong.setChecked(false);
        tvBuytext.setText(getString(R.string.orderpage_maijin));
        tvBuytextOnemarket.setText(getString(R.string.orderpage_maijin));
        tvBuytextFivemarket.setText(getString(R.string.orderpage_maijin));
        tvSaletext.setText(getString(R.string.orderpage_maichu));
        tvSaletextOnemarket.setText(getString(R.string.orderpage_maichu));
        tvSaletextFivemarket.setText(getString(R.string.orderpage_maichu));
        orderType = 0;
        // Must follow the price type array assignment, because the adapter is built from
        // pricetTypeArray.
        setSpinnerBundle();
        if (contractInfo != null) {
            // The quote cache is keyed by exchange number plus contract number. mi stays null
            // until update() receives a matching quote.
            mi = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            // Clears the quote again when permission rules forbid showing it.
            isCanShowMarket();
        }
        // Runs after mi is set, because the tick entry is picked with the quote, and before the
        // count box is filled, because that box receives gLotSize.
        getExcComUpperTick();

        isShowSuigu();
        switch (stockOrderLayoutType) {
            case STOCK_LAYOUTTYPE_ONEMARKET:
                updateViewAfterSelectContract(etCountOnemarket, spPricetypeOnemarket);
                break;
            case STOCK_LAYOUTTYPE_FIVEMARKET:
                updateViewAfterSelectContract(etCountFivemarket, spPricetypeFivemarket);
                break;
            default:
                updateViewAfterSelectContract(etCount, spPricetype);
                break;
        }
        //重新订阅行情
        if (contractInfo != null && marketDataFeed != null) {
            // Clearing the list first leaves only the new contract in the subscription request.
            Global.reqStockMarketMyScollList.clear();
            Global.reqStockMarketMyScollList.add(contractInfo.getExchange_Contract());
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
        setActionbarShow();
    }

    /**
     * Builds a new adapter from pricetTypeArray on every call, so switching markets replaces the
     * labels. Only the spinner of the active layout receives it, and the five-level spinner is
     * re-enabled in case cbSuigu had disabled it.
     */
    private void setSpinnerBundle() {
        //报价方式适配器
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pricetTypeArray);
        //设置样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        switch (stockOrderLayoutType) {
            case STOCK_LAYOUTTYPE_ONEMARKET:
                //加载适配器
                spPricetypeOnemarket.setAdapter(adapter);
                break;
            case STOCK_LAYOUTTYPE_FIVEMARKET:
                //加载适配器
                spPricetypeFivemarket.setAdapter(adapter);
                spPricetypeFivemarket.setEnabled(true);
                break;
            default:
                //加载适配器
                spPricetype.setAdapter(adapter);
                break;
        }
    }

    /**
     * Shows the contract name and the part of the contract number after its last dot. For example,
     * "ABC.US" shows "US". A number without a dot hides the exchange label, and no contract shows
     * Global.stockUserAccount.
     */
    public void setActionbarShow() {
        if (contractInfo == null) {
            tvContractname.setText(Global.stockUserAccount);
            tvExchangeno.setVisibility(View.GONE);
        } else {
            tvContractname.setText(contractInfo.getContractName());
            String contractNo = contractInfo.getContractNo();
            if (contractNo == null || !contractNo.contains(".")) {
                tvExchangeno.setVisibility(View.GONE);
            } else {
                int endIndex = contractNo.lastIndexOf(".");
                tvExchangeno.setText(contractNo.substring(endIndex + 1));
                tvExchangeno.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the count to one lot and closes the search popup, which also writes the contract
     * number back into the search box. For .HK, position 0 is chosen between 9:15 and 16:00 and
     * position 1 otherwise. hideViewByPriceType is then called with the current priceType, so the
     * price row is refreshed even when setSelection leaves the position unchanged and fires no
     * listener.
     */
    private void updateViewAfterSelectContract(EditText etCount, Spinner spPricetype) {
        etCount.setText(String.valueOf(gLotSize));
        resetSearchPop();
        if (stockType.equals(".HK")) {
            //当前时间为09:15-16:00时，默认选择第一项
            if (DateUtils.isInTime("9:15-16:00", DateUtils.getCurrentTime2())) {
                spPricetype.setSelection(0);
            } else {
                spPricetype.setSelection(1);
            }
        } else {
            spPricetype.setSelection(0);
        }
        hideViewByPriceType(priceType);
    }

    /**
     * Fills the buy and sale price labels according to type, which is an orderType value. Mode 0
     * crosses the book: with buyPrice "10.20", salePrice "10.22" and stockDotNum 2, the buy label
     * shows 10.22 and the sale label 10.20. Mode 2 shows each side's own quote. An empty quote
     * string shows "--". The method then repaints the level-one quote block of the active layout.
     */
    public void setSaleBuyPriceByPriceType(int type, TextView tvBuyprice1, TextView tvSaleprice1, EditText etPrice1) {
        // With no contract, both labels show "--" and the quote block is not repainted.
        if (contractInfo == null) {
            tvBuyprice1.setText("--");
            tvSaleprice1.setText("--");
            return;
        }

        if (tvBuyprice1 == null || tvSaleprice1 == null) {
            return;
        }

        if (type == 0) {//对盘价
            if (mi != null) {
                tvBuyprice1.setText(mi.salePrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.salePrice, stockDotNum));
                tvSaleprice1.setText(mi.buyPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.buyPrice, stockDotNum));
            } else {
                tvBuyprice1.setText("--");
                tvSaleprice1.setText("--");
            }
        } else if (type == 1) {//市价
            tvSaleprice1.setText(pricetTypeArray[1]);
            tvBuyprice1.setText(pricetTypeArray[1]);
        } else if (type == 2) {//排队价
            if (mi != null) {
                tvSaleprice1.setText(mi.salePrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.salePrice, stockDotNum));
                tvBuyprice1.setText(mi.buyPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.buyPrice, stockDotNum));
            } else {
                tvBuyprice1.setText("--");
                tvSaleprice1.setText("--");
            }
        } else if (type == 3) {//最新价
            if (mi != null) {
                tvBuyprice1.setText(mi.currPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.currPrice, stockDotNum));
                tvSaleprice1.setText(mi.currPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.currPrice, stockDotNum));
            } else if (stockType.equals(".AU") && !CommonUtils.isEmpty(asxCurrPrice)) {
                tvBuyprice1.setText(asxCurrPrice);
                tvSaleprice1.setText(asxCurrPrice);
                keyContentPopupWindow.getCurrprice(asxCurrPrice);
            } else {
                tvBuyprice1.setText("--");
                tvSaleprice1.setText("--");
            }
        } else if (type == 4) {//委托价格
            tvBuyprice1.setText(etPrice1.getText().toString());
            tvSaleprice1.setText(etPrice1.getText().toString());
        } else {
            tvBuyprice1.setText("--");
            tvSaleprice1.setText("--");
        }
        switch (stockOrderLayoutType) {
            case STOCK_LAYOUTTYPE_ONEMARKET:
                setMarketPrice(tvCurrpriceOnemarket, tvBuyonePriceOnemarket, tvBuyoneNumOnemarket, tvSaleonePriceOnemarket, tvSaleoneNumOnemarket);
                break;
            case STOCK_LAYOUTTYPE_FIVEMARKET:
                setMarketPrice(tvCurrpriceFivemarket, tvBuyonePriceFivemarket, tvBuyoneNumFivemarket, tvSaleonePriceFivemarket, tvSaleoneNumFivemarket);
                break;
            default:
                setMarketPrice(tvCurrprice, tvBuyonePrice, tvBuyoneNum, tvSaleonePrice, tvSaleoneNum);
                break;
        }

    }


    /**
     * Repaints the last price and the level-one book. Decimal places come from UpperTickDao for
     * the contract's tick code at the current price, or at the old close when the last price is
     * empty. ASX contracts show "--" for the whole book even with a quote. Other contracts fill
     * level one and, in the five-level layout, levels two to five.
     */
    private void setMarketPrice(TextView tvCurrprice, TextView tvBuyonePrice, TextView tvBuyoneNum, TextView tvSaleonePrice, TextView tvSaleoneNum) {
        if (mi != null && PermissionUtils.havePermission(contractInfo, false)) {
            // The old close stands in for an empty last price so that a decimal count can still be
            // looked up before the first trade.
            int dotnum = upperTickDao.getDotNumByUpperTickCode(contractInfo.getUpperTickCode(), CommonUtils.isEmpty(mi.currPrice) ? mi.oldClose : mi.currPrice);
            if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                tvCurrprice.setText("--");
            } else {
                tvCurrprice.setText(ArithDecimal.formatDouNum(mi.currPrice, dotnum));
                tvCurrprice.setTextColor(mi.getColorByPrice(mi.currPrice));
            }
            if (contractInfo.getExchangeNo().equals("ASX")) {
                tvSaleonePrice.setText("--");
                tvSaleoneNum.setText("--");
                tvBuyonePrice.setText("--");
                tvBuyoneNum.setText("--");
                setFiveMarketMeg(true, 0);
            } else {
                tvSaleonePrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : ArithDecimal.formatDouNum(mi.salePrice, dotnum));
                tvSaleoneNum.setText(CommonUtils.isEmpty(mi.saleNumber) ? "--" : ArithDecimal.changeUnit(mi.saleNumber, getBaseContext()));
                tvBuyonePrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : ArithDecimal.formatDouNum(mi.buyPrice, dotnum));
                tvBuyoneNum.setText(CommonUtils.isEmpty(mi.buyNumber) ? "--" : ArithDecimal.changeUnit(mi.buyNumber, getBaseContext()));
                if (stockOrderLayoutType == STOCK_LAYOUTTYPE_FIVEMARKET) {
                    setFiveMarketMeg(false, dotnum);
                }
            }
        } else {
            tvCurrprice.setText("--");
            tvCurrprice.setCompoundDrawables(null, null, null, null);
            tvSaleoneNum.setText("--");
            tvSaleonePrice.setText("--");
            tvBuyoneNum.setText("--");
            tvBuyonePrice.setText("--");
            if (stockOrderLayoutType == STOCK_LAYOUTTYPE_FIVEMARKET) {
                setFiveMarketMeg(true, 2);
            }
        }
    }

    /**
     * Wires the listeners. Input boxes and price type frames share onTouch, the search boxes share
     * a debounced search, the spinners map position to priceType, and the quote layouts gate
     * pull-to-refresh.
     */
    private void viewListener() {
        llPricetypeparent.setOnTouchListener(this);
        llPricetypeparentOnemarket.setOnTouchListener(this);
        llPricetypeparentFivemarket.setOnTouchListener(this);
        etPrice.setOnTouchListener(this);
        etPriceOnemarket.setOnTouchListener(this);
        etPriceFivemarket.setOnTouchListener(this);
        etCount.setOnTouchListener(this);
        etCountOnemarket.setOnTouchListener(this);
        etCountFivemarket.setOnTouchListener(this);
        etSearch.setOnTouchListener(this);
        etSearchOnemarket.setOnTouchListener(this);
        etSearchFivemarket.setOnTouchListener(this);
        // Returns false so the touch still reaches child views after the popup is closed and the
        // frames are unhighlighted.
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    resetSearchPop();
                    resetFrameSelected();
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each change cancels the pending search and schedules it again 500 ms
                // later. Typing "A" and then "AB" within 500 ms runs one search for "AB".
                // searchRunnable is assigned further down, and the watcher reads that field when
                // it fires.
                searchInputText = s.toString().trim();
                if (myHandler != null) {
                    myHandler.removeCallbacks(searchRunnable);
                    myHandler.postDelayed(searchRunnable, 500);
                }
            }
        });

        // Same debounce as the common search box, sharing searchInputText and searchRunnable.
        etSearchOnemarket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchInputText = s.toString().trim();
                if (myHandler != null) {
                    myHandler.removeCallbacks(searchRunnable);
                    myHandler.postDelayed(searchRunnable, 500);
                }
            }
        });

        // Same debounce for the five-level search box.
        etSearchFivemarket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchInputText = s.toString().trim();
                if (myHandler != null) {
                    myHandler.removeCallbacks(searchRunnable);
                    myHandler.postDelayed(searchRunnable, 500);
                }
            }
        });

        // Runs the search only while isClickSearch is true, so text written by resetSearchPop or
        // fillOrderInfo is not searched.
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                if (isClickSearch) {
                    afterSearchTextChanged(searchInputText);
                }
            }
        };
        // Maps the common spinner's position to priceType for the contract's market. With no
        // contract, priceType is left as is, but the price row and labels are still refreshed.
        spPricetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (contractInfo != null) {
                    if (stockType.equals(".HK")) {
                        if (position == 0) {
                            priceType = 7;
                        } else if (position == 1) {
                            priceType = 5;
                        }
                    } else if (stockType.equals(".US")) {
                        if (position == 0) {
                            priceType = 1;
                        } else if (position == 1) {
                            priceType = 2;
                        }
                    } else if (stockType.equals(".KR") || stockType.equals(".SG") || stockType.equals(".AU")) {
                        if (position == 0) {
                            priceType = 1;
                        }
                    } else {
                        if (position == 0) {
                            priceType = 1;
                        }
                    }
                }
                hideViewByPriceType(priceType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // One-level spinner mapping. It handles .HK, .US, .KR and .SG; for other suffixes
        // priceType keeps its previous value.
        spPricetypeOnemarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (contractInfo != null) {
                    if (stockType.equals(".HK")) {
                        if (position == 0) {
                            priceType = 7;
                        } else if (position == 1) {
                            priceType = 5;
                        }
                    } else if (stockType.equals(".US")) {
                        if (position == 0) {
                            priceType = 1;
                        } else if (position == 1) {
                            priceType = 2;
                        }
                    } else if (stockType.equals(".KR")) {
                        if (position == 0) {
                            priceType = 1;
                        }
                    } else if (stockType.equals(".SG")) {
                        if (position == 0) {
                            priceType = 1;
                        }
                    }
                }
                hideViewByPriceType(priceType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Five-level spinner mapping, with the same branches as the one-level spinner.
        spPricetypeFivemarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (contractInfo != null) {
                    if (stockType.equals(".HK")) {
                        if (position == 0) {
                            priceType = 7;
                        } else if (position == 1) {
                            priceType = 5;
                        }
                    } else if (stockType.equals(".US")) {
                        if (position == 0) {
                            priceType = 1;
                        } else if (position == 1) {
                            priceType = 2;
                        }
                    } else if (stockType.equals(".KR")) {
                        if (position == 0) {
                            priceType = 1;
                        }
                    } else if (stockType.equals(".SG")) {
                        if (position == 0) {
                            priceType = 1;
                        }
                    }
                }
                hideViewByPriceType(priceType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Enables pull-to-refresh while a finger is down on the common quote layout and disables
        // it on lift or cancel. It returns false so the layout's children still get the touch.
        layoutCommon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        smartRefreshLayout.setEnableRefresh(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        smartRefreshLayout.setEnableRefresh(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        smartRefreshLayout.setEnableRefresh(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Same refresh gating for the one-level layout.
        layoutOnemarket.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        smartRefreshLayout.setEnableRefresh(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        smartRefreshLayout.setEnableRefresh(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        smartRefreshLayout.setEnableRefresh(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Same refresh gating for the five-level layout.
        layoutFivemarket.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        smartRefreshLayout.setEnableRefresh(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        smartRefreshLayout.setEnableRefresh(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        smartRefreshLayout.setEnableRefresh(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Reloads the list for the visible tab. The second and third tabs both reload the order
        // list. The header closes after 2000 ms, marked as success only when a trader feed exists.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (traderDataFeed != null) {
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
                        default:
                            break;
                    }
                    smartRefreshLayout.finishRefresh(2000, true);
                } else {
                    smartRefreshLayout.finishRefresh(2000, false);
                }
            }
        });
    }


    /**
     * Turns priceType into orderType and sets up the price row of the active layout. Types 1, 5
     * and 7 show an editable row with the orderpage_duipanjia2 text and set orderType 0. Type 2
     * hides the row, makes it unclickable, writes orderpage_shijia and sets orderType 1. Other
     * values leave orderType unchanged. For example, .US position 1 gives priceType 2, then
     * orderType 1, so both labels show pricetTypeArray[1].
     */
    private void hideViewByPriceType(int type) {
        switch (type) {
            case 1:
                switch (stockOrderLayoutType) {
                    case STOCK_LAYOUTTYPE_ONEMARKET:
                        llPriceparentOnemarket.setVisibility(View.VISIBLE);
                        etPriceOnemarket.setClickable(true);
                        etPriceOnemarket.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                    case STOCK_LAYOUTTYPE_FIVEMARKET:
                        llPriceparentFivemarket.setVisibility(View.VISIBLE);
                        etPriceFivemarket.setClickable(true);
                        etPriceFivemarket.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                    default:
                        llPriceparent.setVisibility(View.VISIBLE);
                        etPrice.setClickable(true);
                        etPrice.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                }
                orderType = 0;
                break;
            case 2://市价
                switch (stockOrderLayoutType) {
                    case STOCK_LAYOUTTYPE_ONEMARKET:
                        llPriceparentOnemarket.setVisibility(View.INVISIBLE);
                        etPriceOnemarket.setClickable(false);
                        etPriceOnemarket.setText(getString(R.string.orderpage_shijia));
                        break;
                    case STOCK_LAYOUTTYPE_FIVEMARKET:
                        llPriceparentFivemarket.setVisibility(View.INVISIBLE);
                        etPriceFivemarket.setClickable(false);
                        etPriceFivemarket.setText(getString(R.string.orderpage_shijia));
                        break;
                    default:
                        llPriceparent.setVisibility(View.INVISIBLE);
                        etPrice.setClickable(false);
                        etPrice.setText(getString(R.string.orderpage_shijia));
                        break;
                }
                orderType = 1;
                break;
            case 7:
                switch (stockOrderLayoutType) {
                    case STOCK_LAYOUTTYPE_ONEMARKET:
                        llPriceparentOnemarket.setVisibility(View.VISIBLE);
                        etPriceOnemarket.setClickable(true);
                        etPriceOnemarket.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                    case STOCK_LAYOUTTYPE_FIVEMARKET:
                        llPriceparentFivemarket.setVisibility(View.VISIBLE);
                        etPriceFivemarket.setClickable(true);
                        etPriceFivemarket.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                    default:
                        llPriceparent.setVisibility(View.VISIBLE);
                        etPrice.setClickable(true);
                        etPrice.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                }
                orderType = 0;
                break;
            case 5:
                switch (stockOrderLayoutType) {
                    case STOCK_LAYOUTTYPE_ONEMARKET:
                        llPriceparentOnemarket.setVisibility(View.VISIBLE);
                        etPriceOnemarket.setClickable(true);
                        etPriceOnemarket.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                    case STOCK_LAYOUTTYPE_FIVEMARKET:
                        llPriceparentFivemarket.setVisibility(View.VISIBLE);
                        etPriceFivemarket.setClickable(true);
                        etPriceFivemarket.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                    default:
                        llPriceparent.setVisibility(View.VISIBLE);
                        etPrice.setClickable(true);
                        etPrice.setText(getString(R.string.orderpage_duipanjia2));
                        break;
                }
                orderType = 0;
                break;
            default:
                break;
        }
        // Repaints the buy and sale labels with the orderType just chosen.
        switch (stockOrderLayoutType) {
            case STOCK_LAYOUTTYPE_ONEMARKET:
                setSaleBuyPriceByPriceType(orderType, tvBuypriceOnemarket, tvSalepriceOnemarket, etPriceOnemarket);
                break;
            case STOCK_LAYOUTTYPE_FIVEMARKET:
                setSaleBuyPriceByPriceType(orderType, tvBuypriceFivemarket, tvSalepriceFivemarket, etPriceFivemarket);
                break;
            default:
                setSaleBuyPriceByPriceType(orderType, tvBuyprice, tvSaleprice, etPrice);
                break;
        }
    }

    /**
     * Handles taps on buttons, tabs and check boxes. An open keypad is closed first. If the search
     * popup was open, the tap only closes it and nothing else happens. Otherwise frames are
     * unhighlighted and the tapped view's action runs.
     */
    @OnClick({R.id.ll_sale, R.id.ll_buy, R.id.ll_sale_onemarket, R.id.ll_buy_onemarket, R.id.ll_sale_fivemarket, R.id.ll_buy_fivemarket, R.id.ll_finish, R.id.tv_hold, R.id.tv_guadan, R.id.tv_entrust, R.id.tv_deal, R.id.tv_fund
            , R.id.cb_zuokong, R.id.cb_suigu, R.id.iv_menu, R.id.btn_to_tablepage})
    public void onViewClicked(View view) {
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (searchPop != null && searchPop.isShowing()) {
            resetSearchPop();
        } else {
            resetFrameSelected();
            switch (view.getId()) {
                case R.id.btn_to_tablepage:
                    // The chart page needs a contract. The globals set below hand it this contract
                    // as a one-item list at index 0, with the TIME cycle.
                    if (contractInfo == null) {
                        ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                        return;
                    }
                    Global.OUT_FUTURES = 2;
                    Global.gContractInfoList.clear();
                    Global.gContractInfoList.add(contractInfo);
                    Global.gContractInfoIndex = 0;
                    Global.gKlineCycle = MarketConst.TIME;
                    ActivityUtils.navigateTo(new Intent(this, ContractDetailActivity.class));
                    break;
                case R.id.ll_finish:
                    finish();
                    break;
                case R.id.ll_buy:
                    afterClickBuy(etPrice, etCount, tvBuyprice);
                    break;
                case R.id.ll_sale:
                    afterClickSale(etPrice, etCount, tvSaleprice);
                    break;
                case R.id.ll_buy_onemarket:
                    afterClickBuy(etPriceOnemarket, etCountOnemarket, tvBuypriceOnemarket);
                    break;
                case R.id.ll_sale_onemarket:
                    afterClickSale(etPriceOnemarket, etCountOnemarket, tvSalepriceOnemarket);
                    break;
                case R.id.ll_buy_fivemarket:
                    // In the five-level layout, a buy is refused with a toast while cbSuigu is
                    // checked.
                    if (cbSuigu.isChecked()) {
                        ToastUtil.showShort(getString(R.string.order_check1));
                    } else {
                        afterClickBuy(etPriceFivemarket, etCountFivemarket, tvBuypriceFivemarket);
                    }
                    break;
                case R.id.ll_sale_fivemarket:
                    afterClickSale(etPriceFivemarket, etCountFivemarket, tvSalepriceFivemarket);
                    break;
                case R.id.tv_hold:
                    // Assigning mIndex inline keeps the saved tab in step with the one shown.
                    onTabSelected(mIndex = 0);
                    break;
                case R.id.tv_guadan:
                    onTabSelected(mIndex = 1);
                    break;
                case R.id.tv_entrust:
                    onTabSelected(mIndex = 2);
                    break;
                case R.id.tv_deal:
                    onTabSelected(mIndex = 3);
                    break;
                case R.id.tv_fund:
                    onTabSelected(mIndex = 4);
                    break;
                case R.id.cb_suigu:
                    // Checking saves the count and lot size, writes suiguNum into the count, sets
                    // the lot size to 1, forces spinner position 0 and locks the spinner.
                    // Unchecking restores the saved count and lot size and unlocks it.
                    // hideViewByPriceType is called directly because setSelection does not fire
                    // the listener when the position is already 0.
                    if (cbSuigu.isChecked()) {
                        tvSuiguAlert.setVisibility(View.VISIBLE);
                        savedOrderCount = etCountFivemarket.getText().toString();
                        savedLotsize = gLotSize;
                        //随鼓下单的数量默认为最大可下单数
                        etCountFivemarket.setText("" + suiguNum);
                        gLotSize = 1;
                        LogUtils.i("gLotSize:" + gLotSize);
                        //选择第一种报价方式
                        spPricetypeFivemarket.setSelection(0);
                        hideViewByPriceType(priceType);
                        //下拉菜单不可用
                        spPricetypeFivemarket.setEnabled(false);
                    } else {
                        tvSuiguAlert.setVisibility(View.GONE);
                        etCountFivemarket.setText(savedOrderCount);
                        gLotSize = savedLotsize;
                        LogUtils.i("gLotSize:" + gLotSize);
                        spPricetypeFivemarket.setEnabled(true);
                    }
                    break;
                case R.id.cb_zuokong:
                    // Only the label texts change here; the order check receives the box itself
                    // and reads its state when an order is sent.
                    if (cbZuokong.isChecked()) {
                        tvBuytext.setText(getString(R.string.orderpage_maikongpingcang));
                        tvBuytextOnemarket.setText(getString(R.string.orderpage_maikongpingcang));
                        tvBuytextFivemarket.setText(getString(R.string.orderpage_maikongpingcang));
                        tvSaletext.setText(getString(R.string.orderpage_maikong));
                        tvSaletextOnemarket.setText(getString(R.string.orderpage_maikong));
                        tvSaletextFivemarket.setText(getString(R.string.orderpage_maikong));
                    } else {
                        tvBuytext.setText(getString(R.string.orderpage_maijin));
                        tvBuytextOnemarket.setText(getString(R.string.orderpage_maijin));
                        tvBuytextFivemarket.setText(getString(R.string.orderpage_maijin));
                        tvSaletext.setText(getString(R.string.orderpage_maichu));
                        tvSaletextOnemarket.setText(getString(R.string.orderpage_maichu));
                        tvSaletextFivemarket.setText(getString(R.string.orderpage_maichu));
                    }
                    break;
                case R.id.iv_menu://侧边栏
                    // The menu dialog is created on first use and reused, with the current unread
                    // count pushed in before each show.
                    if (tradeMenuDialog == null) {
                        tradeMenuDialog = new TradeMenuDialog(this, 1, 1);
                    }
                    tradeMenuDialog.setNewsCount(newsCount);
                    TradeUtil.showTradeMenu(this, tradeMenuDialog, 1);
                    break;
            }
        }
    }

    /**
     * Rebuilds searchPopList in place, which the adapter also reads. Empty input lists MyChooseDao
     * entries of commodity type "10". Other input lists StockDao matches followed by TurbineDao
     * matches. No results closes the popup.
     */
    private void afterSearchTextChanged(String input) {
        searchPopList.clear();
        if (input.equals("")) {
            if (myChooseDao == null) {
                myChooseDao = new MyChooseDao(this);
            }
            List<ContractInfo> list = myChooseDao.getListBycommodityType("10");
            if (list != null) {
                searchPopList.addAll(list);
            }
        } else {
            List<ContractInfo> stockList = stockDao.getInfoListBySearch(input, null, null);
            List<ContractInfo> turbineList = turbineDao.getInfoListBySearch(input);
            if (stockList != null) {
                searchPopList.addAll(stockList);
            }
            if (turbineList != null) {
                searchPopList.addAll(turbineList);
            }
        }

        if (searchPopAdapter != null) {
            searchPopAdapter.notifyDataSetChanged();
        }

        if (searchPopList.size() == 0) {
            if (searchPop != null && searchPop.isShowing()) {
                searchPop.dismiss();
            }
            return;
        }

        // Height is 40 dp per row, capped at 200 dp above five rows; for example, 3 results give
        // 120 dp and 8 give 200 dp. A popup already showing is resized in place, otherwise it
        // opens below the active layout's search frame.
        if (searchPop != null && searchPop.isShowing()) {
            if (searchPopList.size() > 5) {
                searchPop.update(popWidth, DensityUtil.dip2px(this, 200));
            } else {
                searchPop.update(popWidth, DensityUtil.dip2px(this, searchPopList.size() * 40));
            }
        } else {
            if (searchPopList.size() > 5) {
                searchPop.setHeight(DensityUtil.dip2px(this, 200));
            } else {
                searchPop.setHeight(DensityUtil.dip2px(this, searchPopList.size() * 40));
            }
            switch (stockOrderLayoutType) {
                case STOCK_LAYOUTTYPE_ONEMARKET:
                    searchPop.showAsDropDown(llSearchparentOnemarket);
                    break;
                case STOCK_LAYOUTTYPE_FIVEMARKET:
                    searchPop.showAsDropDown(llSearchparentFivemarket);
                    break;
                default:
                    searchPop.showAsDropDown(llSearchparent);
                    break;
            }
        }
    }

    /**
     * Hides every created tab fragment, clears tab highlights, then shows the chosen fragment,
     * creating and adding it under its tag on first use. The tags must match those in
     * removeRestoredFragments.
     */
    private void onTabSelected(int index) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        hideFragments(transaction);
        resetTabSelected();
        switch (index) {
            case 0://持仓
                if (holdFragment == null) {
                    holdFragment = StockTradePageOrderHoldFragment.newInstance(traderDataFeed, stockTraderOrder);
                    holdFragment.setStockHoldItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, holdFragment, "hold");
                } else {
                    transaction.show(holdFragment);
                }
                tvHold.setSelected(true);
                selectedPage = 0;
                break;
            case 1://挂单
                if (guadanFragment == null) {
                    guadanFragment = StockTraderPageOrderGuadanFragment.newInstance(traderDataFeed, stockTraderOrder);
                    guadanFragment.setStockGuadanItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, guadanFragment, "guadan");
                } else {
                    transaction.show(guadanFragment);
                }
                tvGuadan.setSelected(true);
                selectedPage = 1;
                break;
            case 2://委托
                if (entrustFragment == null) {
                    entrustFragment = StockTraderPageOrderEntrustFragment.newInstance(traderDataFeed, stockTraderOrder);
                    entrustFragment.setStockGuadanItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, entrustFragment, "entrust");
                } else {
                    transaction.show(entrustFragment);
                }
                tvEntrust.setSelected(true);
                selectedPage = 2;
                break;
            case 3://成交
                if (dealFragment == null) {
                    dealFragment = StockTraderPageOrderDealFragment.newInstance(traderDataFeed);
                    dealFragment.setStockFilledItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, dealFragment, "deal");
                } else {
                    transaction.show(dealFragment);
                }
                tvDeal.setSelected(true);
                selectedPage = 3;
                break;
            case 4://资金
                if (fundFragment == null) {
                    fundFragment = StockTraderPageOrderFundFragment.newInstance(traderDataFeed);
                    transaction.add(R.id.fl_holdlist, fundFragment, "fund");
                } else {
                    transaction.show(fundFragment);
                }
                tvFund.setSelected(true);
                selectedPage = 4;
                break;
            default:
                break;
        }
        mIndex = index;
        // commitAllowingStateLoss lets a tab switch happen after onSaveInstanceState without the
        // IllegalStateException that commit would throw.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (holdFragment != null) {
            transaction.hide(holdFragment);
        }
        if (guadanFragment != null) {
            transaction.hide(guadanFragment);
        }
        if (entrustFragment != null) {
            transaction.hide(entrustFragment);
        }
        if (dealFragment != null) {
            transaction.hide(dealFragment);
        }
        if (fundFragment != null) {
            transaction.hide(fundFragment);
        }
    }

    /**
     * After recreation, the FragmentManager brings back fragments under these tags while the
     * fields that reference them are null. Removing them keeps them from sitting under the fresh
     * instances that onTabSelected adds.
     */
    private void removeRestoredFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (String tag : new String[]{"hold", "guadan", "entrust", "deal", "fund"}) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void resetTabSelected() {
        tvHold.setSelected(false);
        tvGuadan.setSelected(false);
        tvEntrust.setSelected(false);
        tvDeal.setSelected(false);
        tvFund.setSelected(false);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Receives pushes from the feeds. While no quote is held, the first one whose code matches the
     * contract number is taken, or withheld if permission fails, and ticks are recomputed. Later
     * quotes for the held code are throttled: after one is accepted at time t, a quote at t+400 ms
     * is dropped and one at t+1100 ms is accepted. A TraderTag of type 307 triggers a funds bar
     * refresh. UI work goes through myHandler, and exceptions are caught here.
     */
    @Override
    public void update(Observable observable, Object arg) {
        try {
            if (arg instanceof MarketInfo) {
                if (mi == null) {
                    //程序刚进来，原先的报价变化后，取新的报价
                    if (contractInfo != null && contractInfo.getContractNo().equals(((MarketContract) arg).code)) {
                        if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo()) && !PermissionUtils.havePermission(contractInfo, false)) {
                            if (stockType.equals(".AU")) {
                                asxCurrPrice = ((MarketContract) arg).currPrice;
                            }
                            mi = null;
                        } else {
                            mi = (MarketContract) arg;
                            // The stored quote is stamped with the contract's own exchange and
                            // number, so later pushes are matched against the contract number.
                            mi.exchangeCode = contractInfo.getExchangeNo();
                            mi.code = contractInfo.getContractNo();
                        }
                        // Recomputed here because the tick entry depends on the quote, which was
                        // missing when the contract was set.
                        getExcComUpperTick();
                        if (myHandler != null) {
                            myHandler.sendEmptyMessage(0);
                        }
                    }
                } else {
                    //拿到的行情报价是原先的报价
                    if (mi.code.equals((((MarketContract) arg).code))) {
                        if (contractInfo != null) {
                            if (System.currentTimeMillis() - systemCurrTime <= 1000) {
                                return;
                            }
                            systemCurrTime = System.currentTimeMillis();
                            if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo()) && !PermissionUtils.havePermission(contractInfo, false)) {
                                if (stockType.equals(".AU")) {
                                    if (mi != null)
                                        asxCurrPrice = mi.currPrice;
                                }
                                mi = null;
                            } else {
                                mi = (MarketContract) arg;
                            }
                            if (myHandler != null) {
                                myHandler.sendEmptyMessage(0);
                            }
                        }
                    }
                }
            } else if (arg instanceof TraderTag) {
                switch (((TraderTag) arg).mType) {
                    case 307:
                        if (myHandler != null) {
                            myHandler.sendEmptyMessage(1);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For trade type 1, detaches from both feeds, logs the trader feed out, calls
     * ChooseUtils.noticeUpdate and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread4(EventBusUtil.TradeQuitLogin login) {
        if (login.getTradeType() == 1) {
            if (traderDataFeed != null) {
                traderDataFeed.deleteObserver(this);
                traderDataFeed.getFloatingProfit().deleteObserver(this);
                traderDataFeed.loginOut();
            }
            if (marketDataFeed != null) {
                marketDataFeed.deleteObserver(this);
            }
            ChooseUtils.noticeUpdate();
            finish();
        }
    }

    /**
     * Keypad price type choice. Choices 0, 1 and 2 set orderType 0, 2 or 3 and write the matching
     * label into all three price boxes. Choice 3 sets orderType 4 and leaves the box text alone.
     * Choice 4 takes the keypad's tick entry, falling back to 2 decimals and step 0. The labels
     * are then repainted for the active layout.
     */
    @Override
    public void priceTypeClicked(int priceTypeClicked) {
        switch (priceTypeClicked) {
            case 0:
                orderType = 0;
                etPrice.setText(getString(R.string.orderpage_duipanjia2));
                etPriceOnemarket.setText(getString(R.string.orderpage_duipanjia2));
                etPriceFivemarket.setText(getString(R.string.orderpage_duipanjia2));
                break;
            case 1:
                orderType = 2;
                etPrice.setText(getString(R.string.orderpage_paiduijia2));
                etPriceOnemarket.setText(getString(R.string.orderpage_paiduijia2));
                etPriceFivemarket.setText(getString(R.string.orderpage_paiduijia2));
                break;
            case 2:
                orderType = 3;
                etPrice.setText(getString(R.string.orderpage_zuixinjia2));
                etPriceOnemarket.setText(getString(R.string.orderpage_zuixinjia2));
                etPriceFivemarket.setText(getString(R.string.orderpage_zuixinjia2));
                break;
            case 3:
                orderType = 4;
                break;
            case 4:
                if (keyContentPopupWindow != null) {
                    excComUpperTick = keyContentPopupWindow.getExcComUpperTick();
                    if (excComUpperTick == null) {
                        stockDotNum = 2;
                        upperTick = 0d;
                    } else {
                        stockDotNum = excComUpperTick.getFDotNum();
                        upperTick = excComUpperTick.getFUpperTick();
                    }
                }
                break;
            default:
                break;
        }
        switch (stockOrderLayoutType) {
            case STOCK_LAYOUTTYPE_ONEMARKET:
                setSaleBuyPriceByPriceType(orderType, tvBuypriceOnemarket, tvSalepriceOnemarket, etPriceOnemarket);
                break;
            case STOCK_LAYOUTTYPE_FIVEMARKET:
                setSaleBuyPriceByPriceType(orderType, tvBuypriceFivemarket, tvSalepriceFivemarket, etPriceFivemarket);
                break;
            default:
                setSaleBuyPriceByPriceType(orderType, tvBuyprice, tvSaleprice, etPrice);
                break;
        }
    }

    /**
     * Handles touches on the input boxes and price type frames. On press it hides the keyboard and
     * clears highlights. If the search popup is open, the touch only closes it. Returning true
     * consumes the event, so the boxes do none of their own touch handling; the search cases
     * therefore set focus, cursor position and keyboard by hand.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CommonUtils.hideInputMethod(this);
            resetFrameSelected();
            if (searchPop != null && searchPop.isShowing()) {
                resetSearchPop();
                return true;
            }
            switch (view.getId()) {
                case R.id.et_search://搜索框
                    // isClickSearch is set before focusing so the next text change is searched.
                    isClickSearch = true;
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    llSearchparent.setSelected(true);
                    etSearch.setCursorVisible(true);
                    etSearch.setSelection(etSearch.getText().toString().trim().length());
                    CommonUtils.showInputMethod(this);
                    break;
                case R.id.et_search_onemarket:
                    isClickSearch = true;
                    etSearchOnemarket.setFocusable(true);
                    etSearchOnemarket.setFocusableInTouchMode(true);
                    etSearchOnemarket.requestFocus();
                    llSearchparentOnemarket.setSelected(true);
                    etSearchOnemarket.setCursorVisible(true);
                    etSearchOnemarket.setSelection(etSearchOnemarket.getText().toString().trim().length());
                    CommonUtils.showInputMethod(this);
                    break;
                case R.id.et_search_fivemarket:
                    isClickSearch = true;
                    etSearchFivemarket.setFocusable(true);
                    etSearchFivemarket.setFocusableInTouchMode(true);
                    etSearchFivemarket.requestFocus();
                    llSearchparentFivemarket.setSelected(true);
                    etSearchFivemarket.setCursorVisible(true);
                    etSearchFivemarket.setSelection(etSearchFivemarket.getText().toString().trim().length());
                    CommonUtils.showInputMethod(this);
                    break;
                case R.id.et_count://委托数
                    afterTouchCount(llCountparent, etCount);
                    break;
                case R.id.et_count_onemarket:
                    afterTouchCount(llCountparentOnemarket, etCountOnemarket);
                    break;
                case R.id.et_count_fivemarket:
                    afterTouchCount(llCountparentFivemarket, etCountFivemarket);
                    break;
                case R.id.et_price://委托价格
                    afterTouchPrice(llPriceparent, etPrice);
                    break;
                case R.id.et_price_onemarket:
                    afterTouchPrice(llPriceparentOnemarket, etPriceOnemarket);
                    break;
                case R.id.et_price_fivemarket:
                    afterTouchPrice(llPriceparentFivemarket, etPriceFivemarket);
                    break;
                case R.id.ll_pricetypeparent:
                    llPricetypeparent.setSelected(true);
                    break;
                case R.id.ll_pricetypeparent_onemarket:
                    llPricetypeparentOnemarket.setSelected(true);
                    break;
                case R.id.ll_pricetypeparent_fivemarket:
                    llPricetypeparentFivemarket.setSelected(true);
                    break;
                default:
                    break;
            }
        }
        return true;
    }


    /**
     * 选中交易商品后挂单的回调
     */
    @Override
    public void onGuadanItemClick(OrderResponseInfo guadanInfo) {
        // The order number fills the count box for either side, since it is passed as both count
        // arguments.
        if (guadanInfo == null) {
            return;
        }
        fillOrderInfo(guadanInfo.exchangeCode, guadanInfo.code, guadanInfo.contractName, guadanInfo.buySale, guadanInfo.orderNumber, guadanInfo.orderNumber);
    }

    /**
     * 选中交易商品后成交的回调
     */
    @Override
    public void onFilledItemClick(FilledResponseInfo filledInfo) {
        if (filledInfo == null) {
            return;
        }
        // Both count arguments receive the filled number, so the count is the same for either
        // side.
        fillOrderInfo(filledInfo.exchangeCode, filledInfo.code, filledInfo.contractName, filledInfo.buySale, filledInfo.filledNumber, filledInfo.filledNumber);
    }

    /**
     * 选中交易商品后平仓的回调
     */
    @Override
    public void onHoldItemClick(HoldResponseInfoStock holdInfo) {
        if (holdInfo == null) {
            return;
        }
        // Pre-fills the ticket from a held row, with its tradable volume as the count.
        fillOrderInfo(holdInfo.FExchangeNo, holdInfo.FCommodityNo, holdInfo.FCommodityName, holdInfo.FDirect, holdInfo.FCanTradeVol, holdInfo.FCanTradeVol);
    }

    /**
     * Loads the contract for a tapped list row and fills the count box. An open search popup is
     * closed instead and the method returns. A code ending in ".US" is looked up under the "NASD"
     * exchange prefix, so "ABC.US" becomes the key "NASDABC.US". StockDao is tried first and
     * TurbineDao second; if both miss, the screen falls to the no-contract state. The count comes
     * from buySaleNum when buySale is "1" and from buyNum otherwise.
     */
    private void fillOrderInfo(String exchangeNo, String code, String contractName, String buySale, String buySaleNum, String buyNum) {
        try {
            if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
                keyContentPopupWindow.dismiss();
            }
            if (searchPop != null && searchPop.isShowing()) {
                resetSearchPop();
                return;
            } else {
                resetFrameSelected();
                // Clearing isClickSearch first stops the contract number that afterGetContractInfo
                // writes into the search box from starting a search.
                isClickSearch = false;
                etSearch.setCursorVisible(false);
                etSearchOnemarket.setCursorVisible(false);
                etSearchFivemarket.setCursorVisible(false);
                if (code.endsWith(".US")) {
                    exchangeNo = "NASD";
                }
                contractInfo = stockDao.getContractInfoByStockNo(exchangeNo + code);
                if (contractInfo == null) {
                    contractInfo = turbineDao.getContractInfoByStockNo(exchangeNo + code);
                }
                if (contractInfo != null) {
                    Global.gContractInfoList.clear();
                    Global.gContractInfoList.add(contractInfo);
                    Global.gContractInfoIndex = 0;
                }
                afterGetContractInfo();
                if (buySale.equals("1")) {
                    etCount.setText(buySaleNum);
                    etCountOnemarket.setText(buySaleNum);
                    etCountFivemarket.setText(buySaleNum);
                } else {
                    etCount.setText(buyNum);
                    etCountOnemarket.setText(buyNum);
                    etCountFivemarket.setText(buyNum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a fill or a caught exception, but not after the early return for an open
        // search popup.
        holdFragment.onEventMainThread(null);
    }


    /**
     * 初始化搜索栏的pop
     */
    private void initSearchPop() {
        // The popup starts with height 0. afterSearchTextChanged sets the real height from the
        // result count before showing it. Its list adapter shares searchPopList, so changes to
        // that list show after notifyDataSetChanged.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_search_orderpage, null);
        //应该见edittext搜索框的长度一般长
        popWidth = (DensityUtil.getWindowWidth(this) / 2) - DensityUtil.dip2px(this, 30);
        searchPop = new PopupWindow(view, popWidth, 0, true);
        //设置popView是否可被触摸
        searchPop.setTouchable(true);
        // 设置popWindow的焦点控制在EditText之外
        searchPop.setFocusable(false);
        //设置popView是否响应外部点击
        searchPop.setOutsideTouchable(false);
        searchPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //true不可以关闭，false可以关闭
                return false;
            }
        });
        //设置popWindow的输入法模式
        searchPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //设置popView的背景,必须设置，才能让popWindow响应outside以及keyBack的事件
        searchPop.setBackgroundDrawable(new BitmapDrawable());

        //初始化recycleview
        RecyclerView rvSearch = (RecyclerView) view.findViewById(R.id.rv_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSearch.setLayoutManager(layoutManager);
        rvSearch.setHasFixedSize(true);
        rvSearch.setItemAnimator(new DefaultItemAnimator());
        rvSearch.addItemDecoration(new MyDividerItemDecoration(this, 1));

        searchPopAdapter = new OrderSearchPopAdapter(this, R.layout.item_popsearch_orderpage, searchPopList);
        searchPopAdapter.setOnRecyclerViewItemClickListener(this);
        rvSearch.setAdapter(searchPopAdapter);

        searchPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Selects the tapped search result, records it in Global.gContractInfoList at index 0, applies
     * it, then closes the popup and keyboard and hides the search cursors.
     */
    @Override
    public void OnRvItemClickListener(int position) {
        contractInfo = searchPopList.get(position);
        if (contractInfo != null) {
            Global.gContractInfoList.clear();
            Global.gContractInfoList.add(contractInfo);
            Global.gContractInfoIndex = 0;
        }
        afterGetContractInfo();
        searchPop.dismiss();
        CommonUtils.hideInputMethod(this);
        etSearch.setCursorVisible(false);
        etSearchOnemarket.setCursorVisible(false);
        etSearchFivemarket.setCursorVisible(false);
        holdFragment.onEventMainThread(null);
    }

    @Override
    public void OnRvItemLongClickListener(int position) {
    }

    /**
     * Besides updating the title, this sets contractInfo, which is how initView seeds the
     * contract. Unlike the no-argument version, it shows the exchange number rather than the
     * contract number suffix.
     */
    public void setActionbarShow(ContractInfo info) {
        contractInfo = info;
        if (contractInfo == null) {
            tvContractname.setText(Global.stockUserAccount);
            tvExchangeno.setVisibility(View.GONE);
        } else {
            tvContractname.setText(contractInfo.getContractName());
            tvExchangeno.setText(contractInfo.getExchangeNo());
            tvExchangeno.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新顶部栏的资金数据
     */
    private void updateZijinAtTopBar() {
        if (traderDataFeed == null) {
            return;
        }
        if (traderDataFeed.getFloatingProfit() == null) {
            return;
        }
        AccountResponseInfo jibiInfo = traderDataFeed.getFloatingProfit().getJibiInfo();
        if (jibiInfo == null) {
            return;
        }
        DecimalFormat myformat = new DecimalFormat("0");
        if (tvQuanyi != null) {
            tvQuanyi.setText(myformat.format(jibiInfo.totleFund));
        }
        if (tvCanuse != null) {
            tvCanuse.setText(myformat.format(jibiInfo.canUse));
        }
        LogUtils.i(TAG, "顶部数据：" + jibiInfo.totleFund + "  " + jibiInfo.canUse);
    }


    /**
     * 获得交易商品的升降单位
     */
    private void getExcComUpperTick() {

        if (contractInfo != null) {
            if (contractInfo.getContractType().equals("1")) {
                gLotSize = UpperTickUtil.getStockCountUpperTick(turbineDao, contractInfo.getExchangeNo() + contractInfo.getContractNo());
            } else {
                gLotSize = UpperTickUtil.getStockCountUpperTick(stockDao, contractInfo.getExchangeNo() + contractInfo.getContractNo());
            }
        } else {
            gLotSize = 100;
        }

        if (contractInfo != null) {
            if (Global.excListMap.containsKey(contractInfo.getUpperTickCode())) {
                excList = Global.excListMap.get(contractInfo.getUpperTickCode());
            } else {
                excList = upperTickDao.getExcListByupperTickCode(contractInfo.getUpperTickCode());
                Global.excListMap.put(contractInfo.getUpperTickCode(), excList);
            }
            excComUpperTick = UpperTickUtil.getExcComUpperTickByList(excList, mi);
        } else {
            excComUpperTick = null;
        }
        if (excComUpperTick == null) {
            stockDotNum = 4;
            upperTick = 0.0001;
        } else {
            stockDotNum = excComUpperTick.getFDotNum();
            upperTick = excComUpperTick.getFUpperTick();
        }
    }

    /**
     * Closes the search popup and writes the contract number, or an empty string, back into the
     * active search box. isClickSearch is cleared before setText so the resulting text change does
     * not reopen the popup.
     */
    private void resetSearchPop() {
        if (searchPop != null && searchPop.isShowing()) {
            searchPop.dismiss();
        }
        isClickSearch = false;
        switch (stockOrderLayoutType) {
            case STOCK_LAYOUTTYPE_ONEMARKET:
                if (contractInfo != null) {
                    etSearchOnemarket.setText(contractInfo.getContractNo());
                } else {
                    etSearchOnemarket.setText("");
                }
                etSearchOnemarket.setCursorVisible(false);
                break;
            case STOCK_LAYOUTTYPE_FIVEMARKET:
                if (contractInfo != null) {
                    etSearchFivemarket.setText(contractInfo.getContractNo());
                } else {
                    etSearchFivemarket.setText("");
                }
                etSearchFivemarket.setCursorVisible(false);
                break;
            default:
                if (contractInfo != null) {
                    etSearch.setText(contractInfo.getContractNo());
                } else {
                    etSearch.setText("");
                }
                etSearch.setCursorVisible(false);
                break;
        }
        CommonUtils.hideInputMethod(this);
    }

    /**
     * Clears the highlight on the search, price type, count and price frames of all three layouts.
     */
    private void resetFrameSelected() {
        llSearchparent.setSelected(false);
        llSearchparentOnemarket.setSelected(false);
        llSearchparentFivemarket.setSelected(false);
        llPricetypeparent.setSelected(false);
        llPricetypeparentOnemarket.setSelected(false);
        llPricetypeparentFivemarket.setSelected(false);

        llCountparent.setSelected(false);
        llCountparentOnemarket.setSelected(false);
        llCountparentFivemarket.setSelected(false);
        llPriceparent.setSelected(false);
        llPriceparentOnemarket.setSelected(false);
        llPriceparentFivemarket.setSelected(false);
    }

    /**
     * Removing the handler's callbacks and messages stops a pending search or feed repaint from
     * running after the views are gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stockTraderOrder = null;
        if (searchPop != null && searchPop.isShowing()) {
            searchPop.dismiss();
            searchPop = null;
            CommonUtils.hideInputMethod(this);
        }
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
            keyContentPopupWindow = null;
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Lets other screens or fragments switch pull-to-refresh on or off through
     * TradePageRefreshEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradePageRefreshEvent event) {
        smartRefreshLayout.setEnableRefresh(event.isCanRefresh);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart, so it runs after onCreate has already chosen a tab.
        mIndex = savedInstanceState.getInt("index");
    }

    /**
     * Runs feed-driven UI work on the main thread. The activity is reached through a WeakReference
     * that is checked before handling. Message 0 repaints the price labels and hands the keypad
     * the last price, or the old close when the last price is empty. Message 1 repaints the funds
     * bar.
     */
    private class StockTraderOrderHandler extends Handler {

        private final WeakReference<StockTradeOrderActivity> mActivity;

        private StockTraderOrderHandler(StockTradeOrderActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    switch (stockOrderLayoutType) {
                        case STOCK_LAYOUTTYPE_ONEMARKET:
                            setSaleBuyPriceByPriceType(orderType, tvBuypriceOnemarket, tvSalepriceOnemarket, etPriceOnemarket);
                            break;
                        case STOCK_LAYOUTTYPE_FIVEMARKET:
                            setSaleBuyPriceByPriceType(orderType, tvBuypriceFivemarket, tvSalepriceFivemarket, etPriceFivemarket);
                            break;
                        default:
                            setSaleBuyPriceByPriceType(orderType, tvBuyprice, tvSaleprice, etPrice);
                            break;
                    }
                    if (keyContentPopupWindow != null && mi != null) {
                        if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                            keyContentPopupWindow.getCurrprice(mi.oldClose);
                        } else {
                            keyContentPopupWindow.getCurrprice(mi.currPrice);
                        }
                    }
                    break;
                case 1:
                    updateZijinAtTopBar();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With destro true, levels two to five of both sides show "--" and dotnum is ignored.
     * Otherwise they are filled from the quote with dotnum decimals, so the caller must hold a
     * non-null quote. Counts go through ArithDecimal.changeUnit, and empty prices or counts show
     * "--".
     */
    private void setFiveMarketMeg(Boolean destro, int dotnum) {
        if (destro) {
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
            tvBuytwoPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice2) ? "--" : ArithDecimal.formatDouNum(mi.buyPrice2, dotnum));
            tvBuytwoNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber2) ? "--" : ArithDecimal.changeUnit(mi.buyNumber2, getBaseContext()));
            tvBuythreePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice3) ? "--" : ArithDecimal.formatDouNum(mi.buyPrice3, dotnum));
            tvBuythreeNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber3) ? "--" : ArithDecimal.changeUnit(mi.buyNumber3, getBaseContext()));
            tvBuyfourPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice4) ? "--" : ArithDecimal.formatDouNum(mi.buyPrice4, dotnum));
            tvBuyfourNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber4) ? "--" : ArithDecimal.changeUnit(mi.buyNumber4, getBaseContext()));
            tvBuyfivePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice5) ? "--" : ArithDecimal.formatDouNum(mi.buyPrice5, dotnum));
            tvBuyfiveNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber5) ? "--" : ArithDecimal.changeUnit(mi.buyNumber5, getBaseContext()));
            tvSaletwoPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice2) ? "--" : ArithDecimal.formatDouNum(mi.salePrice2, dotnum));
            tvSaletwoNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber2) ? "--" : ArithDecimal.changeUnit(mi.saleNumber2, getBaseContext()));
            tvSalethreePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice3) ? "--" : ArithDecimal.formatDouNum(mi.salePrice3, dotnum));
            tvSalethreeNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber3) ? "--" : ArithDecimal.changeUnit(mi.saleNumber3, getBaseContext()));
            tvSalefourPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice4) ? "--" : ArithDecimal.formatDouNum(mi.salePrice4, dotnum));
            tvSalefourNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber4) ? "--" : ArithDecimal.changeUnit(mi.saleNumber4, getBaseContext()));
            tvSalefivePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice5) ? "--" : ArithDecimal.formatDouNum(mi.salePrice5, dotnum));
            tvSalefiveNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber5) ? "--" : ArithDecimal.changeUnit(mi.saleNumber5, getBaseContext()));

        }
    }

    /**
     * Opens the keypad in count mode (1), stepping by gLotSize and writing into etCount. It needs
     * a contract and a keypad instance.
     */
    private void afterTouchCount(LinearLayout llCountparent, EditText etCount) {
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (keyContentPopupWindow == null) {
            return;
        }
        llCountparent.setSelected(true);
        keyContentPopupWindow.setStockKeyProperty(contractInfo, 1, gLotSize, null, 0, 0d, getString(R.string.orderpage_entrustcount), etCount, llCountparent, llParentView,false);
    }

    /**
     * Opens the keypad in price mode (0), with the last price, the old close or "0" as reference.
     * Price type choice is disabled for .AU contracts. It passes upperTick, the tick entry and
     * stockDotNum so the keypad steps and formats like the labels.
     */
    private void afterTouchPrice(LinearLayout parent, EditText editText) {
        if (contractInfo == null) {
            ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (keyContentPopupWindow == null) {
            return;
        }
        if (mi != null) {
            if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                keyContentPopupWindow.getCurrprice(mi.oldClose);
            } else {
                keyContentPopupWindow.getCurrprice(mi.currPrice);
            }
        } else {
            keyContentPopupWindow.getCurrprice("0");
        }
        parent.setSelected(true);
        keyContentPopupWindow.setPriceIsCanClicked(!stockType.equals(".AU"));
        keyContentPopupWindow.setStockKeyProperty(contractInfo, 0, upperTick, excComUpperTick, stockDotNum, 0d, getString(R.string.orderpage_entrustprice), editText, parent, llParentView,true);
    }

    /**
     * Sends a buy (side "1") through the order check. The trader feed must be connected and a
     * contract chosen. Without quote permission, TradeUtil.checkIsPermissionToOrder may stop the
     * order, except for ASX in orderType 3, which skips that check. The price sent is the buy
     * label text, not the price box.
     */
    private void afterClickBuy(EditText etPrice, EditText etCount, TextView tvBuyprice) {
        if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
            return;
        }
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));
            return;
        }
        if (!PermissionUtils.havePermission(contractInfo, false)) {
            if (!contractInfo.getExchangeNo().equals("ASX") || orderType != 3)
                if (TradeUtil.checkIsPermissionToOrder(this, etPrice.getText().toString().trim())) {
                    return;
                }
        }
        // ASX orders receive the kept last price, since their quote can be withheld.
        if (contractInfo.getExchangeNo().equals("ASX")) {
            stockTraderOrder.setAsxCurrPrice(asxCurrPrice);
        }
        stockTraderOrder.traderOrderingCheck(false, 0, "1", contractInfo,
                etCount.getText().toString().trim(), gLotSize, tvBuyprice.getText().toString().trim(), orderType, priceType, excList, mi, cbZuokong,Global.gNeedOrderComfirm);
    }

    /**
     * Sends a sale (side "2") with the same connection, contract and permission gates as a buy.
     * While cbSuigu is checked, a count above suiguNum is refused with a toast, and the flag and
     * limit are passed to the order check.
     */
    private void afterClickSale(EditText etPrice, EditText etCount, TextView tvSaleprice) {
        if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
            return;
        }
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));
            return;
        }
        if (!PermissionUtils.havePermission(contractInfo, false)) {
            if (!contractInfo.getExchangeNo().equals("ASX") || orderType != 3)
                if (TradeUtil.checkIsPermissionToOrder(this, etPrice.getText().toString().trim())) {
                    return;
                }
        }
        Boolean isSuigu = cbSuigu.isChecked();
        if (isSuigu) {
            //输入的数量是否已经超出最大量
            if (DataCastUtil.stringToInt(etCount.getText().toString().trim()) > suiguNum) {
                ToastUtil.showShort(getString(R.string.suigu_alert_orderCheck3));
                return;
            }
        }
        if (contractInfo.getExchangeNo().equals("ASX")) {
            stockTraderOrder.setAsxCurrPrice(asxCurrPrice);
        }
        stockTraderOrder.traderOrderingCheck(isSuigu, suiguNum, "2", contractInfo,
                etCount.getText().toString().trim(), gLotSize, tvSaleprice.getText().toString().trim(), orderType, priceType, excList, mi, cbZuokong,Global.gNeedOrderComfirm);

    }

    /**
     * Called on every contract change: hides the cbSuigu row and unchecks the box, so the row
     * stays hidden after each new contract.
     */
    private void isShowSuigu() {
        llSuigu.setVisibility(View.INVISIBLE);
        cbSuigu.setChecked(false);
    }

    private ArrayList<HoldResponseInfoStock> loadChicangList() {
        try {
            if (traderDataFeed == null) {
                return null;
            }
            if (traderDataFeed.getFloatingProfit() == null) {
                return null;
            }
            return traderDataFeed.getFloatingProfit().getChicangList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For exchanges with strict permission where the user lacks it, the quote is dropped. .AU
     * contracts keep its last price in asxCurrPrice and other contracts clear it.
     */
    private void isCanShowMarket() {
        if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo()) && !PermissionUtils.havePermission(contractInfo, false)) {
            if (stockType.equals(".AU")) {
                asxCurrPrice = mi != null ? mi.currPrice : "";
            } else {
                asxCurrPrice = "";
            }
            mi = null;
        }
    }

    /**
     * Recolors the top bar on each return to the foreground, since network state may have changed
     * while the screen was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateViewUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNetworkStateUI(EventBusUtil.NetworkMonitorEvent networkMonitorEvent) {
        //通知刷新UI
        updateViewUI();
    }

    /**
     * The normal action bar color needs both network flags false and all seven data connection
     * flags true. Otherwise the bar turns to the warning color and the warning dot shows. An open
     * menu dialog is shown again so its network warning is repainted.
     */
    private void updateViewUI() {
        if (ll_top_group != null) {
            if (Global.gIsNetBad == false && Global.gIsNetDisconnect == false && Global.isMarketDataConnect && Global.isChartsDataConnect && Global.isStockMarketDataConnect && Global.isStockChartsDataConnect && Global.isChinaFuturesTradeDataConnect && Global.isTradeDataConnect && Global.isStockTradeDataConnect) {
                ll_top_group.setBackgroundColor(getResources().getColor(R.color.base_actionbar));
                tvMenuPointWarning.setVisibility(View.GONE);
                if (tradeMenuDialog != null && tradeMenuDialog.getTvNetworkWarning() != null) {
                    if (tradeMenuDialog.isShowing()) {
                        TradeUtil.showTradeMenu(this, tradeMenuDialog, 1);
                    }
                }
            } else {
                ll_top_group.setBackgroundColor(getResources().getColor(R.color.network_warning_color));
                tvMenuPointWarning.setVisibility(View.VISIBLE);
                if (tradeMenuDialog != null && tradeMenuDialog.getTvNetworkWarning() != null) {
                    if (tradeMenuDialog.isShowing()) {
                        TradeUtil.showTradeMenu(this, tradeMenuDialog, 1);
                    }
                }
            }
        }
    }


    /**
     * 获取最新的未读消息数量
     */
    private void getNewsCount() {
        // Counts notifications with a null filter and shows the menu dot when the count is above
        // zero.
        if (notificationDao == null) {
            notificationDao = new NotificationDao(this);
        }
        newsCount = notificationDao.getDataCount(null);
        if (newsCount > 0) {
            tvMenuPoint.setVisibility(View.VISIBLE);
        } else {
            tvMenuPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Any NotificationBean posted on the bus recounts the unread messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotificationBean(NotificationBean notificationBean) {
        getNewsCount();
    }
}
