/*
 * Drives a futures order-entry screen: it selects a contract, shows its quote and depth, collects
 * price, trigger price, count and validity, and passes buy or sell requests to one of two order
 * helpers chosen by exchange. Contracts arrive via setContractInfo, the search popup or clicks in
 * the child list pages; afterGetContractInfo then picks the one-market or five-market layout
 * before resetting inputs. Feed callbacks in update are moved to the main thread and throttled,
 * then a handler message redraws prices from the shared quote mi. Inputs use a custom keyboard
 * popup, and EventBus events sync confirm-window edits back.
 */
package com.drateren.newmtrader.fragment.trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.beans.Constants;
import com.drateren.beans.FilledResponseInfo;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.TradeSearchPopup;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MainContractDao;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnFuturesEntrustItemClickListener;
import com.drateren.newmtrader.listener.OnFuturesFilledItemClickListener;
import com.drateren.newmtrader.listener.OnFuturesGuadanItemClickListener;
import com.drateren.newmtrader.listener.OnFuturesHoldItemClickListener;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.EnergyExchangeTraderOrder;
import com.drateren.newmtrader.socketserver.trader.TraderOrder;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.RegexUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as Observer for both feeds, as the item-click listener of its child pages and of the search
 * popup, as touch listener for its input fields and as the keyboard popup's price-type callback,
 * so all of these call back into the same shared fields declared below.
 */
public class TradOrderFragment extends BaseFragment implements Observer,
        OnRecyclerViewItemClickListener, OnFuturesHoldItemClickListener,
        OnFuturesGuadanItemClickListener, OnFuturesEntrustItemClickListener,
        OnFuturesFilledItemClickListener, View.OnTouchListener, KeyContentPopupWindow.PriceTypeClickListener {

    private int priceType = 1; //价格类型：1普通委托 2市价委托
    private int orderType = 1; //委托价格类型：1对方价 5排队价 6最新价 7指定价，其余同价格类型
    private int validTimeType = 1; //有效期类型：1当日有效 2永久有效

    /**
     * Gates the debounced search: resetSearchPop sets it false before writing the contract number
     * into a search box, so that programmatic text change does not open the popup; touching a
     * search box sets it true again.
     */
    private boolean isClickSearch = true;
    /**
     * Set only when setContractInfo resolved a main contract code; afterGetContractInfo consumes
     * it once to post mainContractInfo instead of the resolved contract, then clears it.
     */
    private boolean isMainContract;

    private TraderDataFeed traderDataFeed;
    private MarketDataFeed marketDataFeed;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;

    public FuturesTradePageOrderHoldFragment holdFragment;
    private FuturesTradePageOrderGuadanFragment guadanFragment;
    private FuturesTradePageOrderEntrustFragment entrustFragment;
    private FuturesTradePageOrderDealFragment dealFragment;
    private FuturesTradePageOrderFundFragment fundFragment;

    private TradeSearchPopup searchPop;
    private List<ContractInfo> searchPopList;

    private OptionsDao optionsDao;
    private FuturesDao futuresDao;
    private MyChooseDao myChooseDao;
    private MainContractDao mainContractDao;

    private List<String> priceTypeList;

    /**
     * Latest accepted quote for contractInfo, or null when none has arrived or quote permission is
     * missing; the price displays show "--" for null.
     */
    private MarketContract mi;
    @BindView(R.id.et_count)
    EditText etCount;//数量编辑框
    @BindView(R.id.et_count_fivemarket)
    EditText etCountFivemarket;
    @BindView(R.id.et_count_onemarket)
    EditText etCountOnemarket;
    @BindView(R.id.et_price)
    EditText etPrice;//价格编辑框
    @BindView(R.id.et_price_fivemarket)
    EditText etPriceFivemarket;
    @BindView(R.id.et_price_onemarket)
    EditText etPriceOnemarket;
    @BindView(R.id.et_touchprice)
    EditText etTouchprice;//触发价格编辑框
    @BindView(R.id.et_touchprice_fivemarket)
    EditText etTouchpriceFivemarket;
    @BindView(R.id.et_touchprice_onemarket)
    EditText etTouchpriceOnemarket;
    @BindView(R.id.et_search)
    EditText etSearch;//合约名称搜索框
    @BindView(R.id.et_search_fivemarket)
    EditText etSearchFivemarket;
    @BindView(R.id.et_search_onemarket)
    EditText etSearchOnemarket;
    @BindView(R.id.fl_holdlist)
    FrameLayout flHoldlist;
    @BindView(R.id.iv_clear_count)
    ImageView ivClearCount;
    @BindView(R.id.iv_clear_count_onemarket)
    ImageView ivClearCountOnemarket;
    @BindView(R.id.iv_clear_entrusprice)
    ImageView ivClearEntrusPrice;
    @BindView(R.id.iv_clear_entrusprice_onemarket)
    ImageView ivClearEntrusPriceOnemarket;
    @BindView(R.id.iv_clear_triggerprice)
    ImageView ivClearTriggerPrice;
    @BindView(R.id.iv_select_ordertype_onemarket)
    ImageView ivSelectOrdertypeOnemarket;
    @BindView(R.id.iv_select_pricetype_fivemarket)
    ImageView ivSelectPricetypeFivemarket;
    @BindView(R.id.iv_select_pricetype_onemarket)
    ImageView ivSelectPricetypeOnemarket;
    @BindView(R.id.iv_select_validtime)
    ImageView ivSelectValidtime;
    @BindView(R.id.iv_select_validtime_fivemarket)
    ImageView ivSelectValidtimeFivemarket;
    @BindView(R.id.iv_select_validtime_onemarket)
    ImageView ivSelectValidtimeOnemarket;
    @BindView(R.id.layout_common)
    LinearLayout layoutCommon;
    @BindView(R.id.layout_fivemarket)
    LinearLayout layoutFivemarket;
    @BindView(R.id.layout_onemarket)
    LinearLayout layoutOnemarket;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.ll_buy_fivemarket)
    LinearLayout llBuyFivemarket;
    @BindView(R.id.ll_buy_onemarket)
    LinearLayout llBuyOnemarket;
    @BindView(R.id.ll_countparent)
    LinearLayout llCountparent;
    @BindView(R.id.ll_countparent_fivemarket)
    LinearLayout llCountparentFivemarket;
    @BindView(R.id.ll_countparent_onemarket)
    LinearLayout llCountparentOnemarket;
    @BindView(R.id.ll_ordertypeparent_onemarket)
    LinearLayout llOrdertypeparentOnemarket;
    @BindView(R.id.ll_parentview)
    LinearLayout llParentview;
    @BindView(R.id.ll_priceparent)
    LinearLayout llPriceparent;
    @BindView(R.id.ll_priceparent_fivemarket)
    LinearLayout llPriceparentFivemarket;
    @BindView(R.id.ll_priceparent_onemarket)
    LinearLayout llPriceparentOnemarket;
    @BindView(R.id.ll_pricetypeparent)
    LinearLayout llPricetypeparent;
    @BindView(R.id.ll_pricetypeparent_fivemarket)
    LinearLayout llPricetypeparentFivemarket;
    @BindView(R.id.ll_pricetypeparent_onemarket)
    LinearLayout llPricetypeparentOnemarket;
    @BindView(R.id.ll_sale)
    LinearLayout llSale;
    @BindView(R.id.ll_sale_fivemarket)
    LinearLayout llSaleFivemarket;
    @BindView(R.id.ll_sale_onemarket)
    LinearLayout llSaleOnemarket;
    @BindView(R.id.ll_searchparent)
    LinearLayout llSearchparent;
    @BindView(R.id.ll_searchparent_fivemarket)
    LinearLayout llSearchparentFivemarket;
    @BindView(R.id.ll_searchparent_onemarket)
    LinearLayout llSearchparentOnemarket;
    @BindView(R.id.ll_showlistparent)
    LinearLayout llShowlistparent;
    @BindView(R.id.ll_triggerpriceparent)
    LinearLayout llTriggerpriceparent;
    @BindView(R.id.ll_triggerpriceparent_fivemarket)
    LinearLayout llTriggerpriceparentFivemarket;
    @BindView(R.id.ll_triggerpriceparent_onemarket)
    LinearLayout llTriggerpriceparentOnemarket;
    @BindView(R.id.ll_validtimeparent)
    LinearLayout llValidtimeparent;
    @BindView(R.id.ll_validtimeparent_fivemarket)
    LinearLayout llValidtimeparentFivemarket;
    @BindView(R.id.ll_validtimeparent_onemarket)
    LinearLayout llValidtimeparentOnemarket;
    @BindView(R.id.sp_ordertype_onemarket)
    Spinner spOrdertypeOnemarket;
    @BindView(R.id.sp_pricetype)
    Spinner spPricetype;
    @BindView(R.id.sp_pricetype_fivemarket)
    Spinner spPricetypeFivemarket;
    @BindView(R.id.sp_pricetype_onemarket)
    Spinner spPricetypeOnemarket;
    @BindView(R.id.tv_buyfive_num_fivemarket)
    TextView tvBuyfiveNumFivemarket;
    @BindView(R.id.tv_buyfive_price_fivemarket)
    AutofitTextView tvBuyfivePriceFivemarket;
    @BindView(R.id.tv_buyfour_num_fivemarket)
    TextView tvBuyfourNumFivemarket;
    @BindView(R.id.tv_buyfour_price_fivemarket)
    AutofitTextView tvBuyfourPriceFivemarket;
    @BindView(R.id.tv_buyone_num)
    TextView tvBuyoneNum;
    @BindView(R.id.tv_buyone_num_fivemarket)
    TextView tvBuyoneNumFivemarket;
    @BindView(R.id.tv_buyone_num_onemarket)
    TextView tvBuyoneNumOnemarket;
    @BindView(R.id.tv_buyone_price)
    TextView tvBuyonePrice;
    @BindView(R.id.tv_buyone_price_fivemarket)
    AutofitTextView tvBuyonePriceFivemarket;
    @BindView(R.id.tv_buyone_price_onemarket)
    TextView tvBuyonePriceOnemarket;
    @BindView(R.id.tv_buyprice)
    TextView tvBuyprice;
    @BindView(R.id.tv_buyprice_fivemarket)
    TextView tvBuypriceFivemarket;
    @BindView(R.id.tv_buyprice_onemarket)
    TextView tvBuypriceOnemarket;
    @BindView(R.id.tv_buythree_num_fivemarket)
    TextView tvBuythreeNumFivemarket;
    @BindView(R.id.tv_buythree_price_fivemarket)
    AutofitTextView tvBuythreePriceFivemarket;
    @BindView(R.id.tv_buytwo_num_fivemarket)
    TextView tvBuytwoNumFivemarket;
    @BindView(R.id.tv_buytwo_price_fivemarket)
    AutofitTextView tvBuytwoPriceFivemarket;
    @BindView(R.id.tv_count_add)
    TextView tvCountAdd;
    @BindView(R.id.tv_count_add_onemarket)
    TextView tvCountAddOnemarket;
    @BindView(R.id.tv_count_minus)
    TextView tvCountMinus;
    @BindView(R.id.tv_count_minus_onemarket)
    TextView tvCountMinusOnemarket;
    @BindView(R.id.tv_currprice)
    TextView tvCurrprice;
    @BindView(R.id.tv_currprice_fivemarket)
    TextView tvCurrpriceFivemarket;
    @BindView(R.id.tv_currprice_onemarket)
    TextView tvCurrpriceOnemarket;
    @BindView(R.id.tv_deal)
    TextView tvDeal;
    @BindView(R.id.tv_entrusprice_add)
    TextView tvEntrusPriceAdd;
    @BindView(R.id.tv_entrusprice_add_onemarket)
    TextView tvEntrusPriceAddOnemarket;
    @BindView(R.id.tv_entrusprice_minus)
    TextView tvEntrusPriceMinus;
    @BindView(R.id.tv_entrusprice_minus_onemarket)
    TextView tvEntrusPriceMinusOnemarket;
    @BindView(R.id.tv_entrust)
    TextView tvEntrust;
    @BindView(R.id.tv_fund)
    TextView tvFund;
    @BindView(R.id.tv_guadan)
    TextView tvGuadan;
    @BindView(R.id.tv_hold)
    TextView tvHold;
    @BindView(R.id.tv_salefive_num_fivemarket)
    TextView tvSalefiveNumFivemarket;
    @BindView(R.id.tv_salefive_price_fivemarket)
    AutofitTextView tvSalefivePriceFivemarket;
    @BindView(R.id.tv_salefour_num_fivemarket)
    TextView tvSalefourNumFivemarket;
    @BindView(R.id.tv_salefour_price_fivemarket)
    AutofitTextView tvSalefourPriceFivemarket;
    @BindView(R.id.tv_saleone_num)
    TextView tvSaleoneNum;
    @BindView(R.id.tv_saleone_num_fivemarket)
    TextView tvSaleoneNumFivemarket;
    @BindView(R.id.tv_saleone_num_onemarket)
    TextView tvSaleoneNumOnemarket;
    @BindView(R.id.tv_saleone_price)
    TextView tvSaleonePrice;
    @BindView(R.id.tv_saleone_price_fivemarket)
    AutofitTextView tvSaleonePriceFivemarket;
    @BindView(R.id.tv_saleone_price_onemarket)
    TextView tvSaleonePriceOnemarket;
    @BindView(R.id.tv_saleprice)
    TextView tvSaleprice;
    @BindView(R.id.tv_saleprice_fivemarket)
    TextView tvSalepriceFivemarket;
    @BindView(R.id.tv_saleprice_onemarket)
    TextView tvSalepriceOnemarket;
    @BindView(R.id.tv_salethree_num_fivemarket)
    TextView tvSalethreeNumFivemarket;
    @BindView(R.id.tv_salethree_price_fivemarket)
    AutofitTextView tvSalethreePriceFivemarket;
    @BindView(R.id.tv_saletwo_num_fivemarket)
    TextView tvSaletwoNumFivemarket;
    @BindView(R.id.tv_saletwo_price_fivemarket)
    AutofitTextView tvSaletwoPriceFivemarket;
    @BindView(R.id.tv_triggerprice_add)
    TextView tvTriggerPriceAdd;
    @BindView(R.id.tv_triggerprice_minus)
    TextView tvTriggerPriceMinus;
    @BindView(R.id.tv_validtime)
    TextView tvValidtime;
    @BindView(R.id.tv_validtime_fivemarket)
    TextView tvValidtimeFivemarket;
    @BindView(R.id.tv_validtime_onemarket)
    TextView tvValidtimeOnemarket;
    @BindView(R.id.view_space1)
    View viewSpace1;
    @BindView(R.id.view_space2)
    View viewSpace2;
    @BindView(R.id.view_space3)
    View viewSpace3;
    /**
     * Index of the selected child page, 0 to 4 as in onTabSelected's switch; it starts at 0, so
     * onCreateView first shows the hold page, and a recreated view returns to the last chosen
     * page.
     */
    private int mIndex;
    private KeyContentPopupWindow keyContentPopupWindow;//自定义键盘控件
    /**
     * Count text saved when the count keyboard opens; the keyboard's dismiss listener writes it
     * back into any count field left empty.
     */
    private String orderDefaultNum;
    /**
     * Last trimmed search text, shared by the three search boxes and read by searchRunnable when
     * the debounce delay ends.
     */
    private String searchInputText;
    private Runnable searchRunnable;

    private ContractInfo mainContractInfo;


    private ContractInfo contractInfo;
    private String[] kaipingTypeArray;//下单弹出框类型数组
    /**
     * Index chosen in spOrdertypeOnemarket; only the energyExchangeTraderOrder route reads it.
     */
    private int kaiping;

    /**
     * Time in milliseconds of the last quote accepted by update's throttle; it starts at 0, so the
     * first throttled quote passes.
     */
    private long systemCurrTime;


    private View view;

    private TraderOrder traderOrder;
    private EnergyExchangeTraderOrder energyExchangeTraderOrder;

    private final int LAYOUTTYPE_ONEMARKET = 0;
    private final int LAYOUTTYPE_FIVEMARKET = 1;

    /**
     * Active order layout, LAYOUTTYPE_ONEMARKET or LAYOUTTYPE_FIVEMARKET, set by showLayout.
     * Methods that write a field switch on it and use the common layout's views in their default
     * branch.
     */
    private int orderLayoutType = 1;

    private RecyclerView rvSearch;
    /**
     * Side handed to the order helpers: "1" for buy and "2" for sell, assigned just before each
     * check.
     */
    private String buySaleType = "1";

    /**
     * Stores the trader feed, taking the factory instance when null, then applies contractInfo
     * without redrawing; a null contractInfo keeps the current contract. Because newInstance calls
     * this before any view or DAO exists, the context is passed on for setContractInfo to build
     * its DAOs.
     */
    public void setTraderDataFeed(TraderDataFeed traderDataFeed, ContractInfo contractInfo, Context mContext) {
        this.traderDataFeed = traderDataFeed == null ? TraderDataFeedFactory.getInstances(getActivity()) : traderDataFeed;
        if (contractInfo == null) {
            return;
        }
        setContractInfo(mContext, contractInfo, false);
    }


    /**
     * Use this factory method to create a new instance of this fragment.
     */

    public static TradOrderFragment newInstance(TraderDataFeed traderDataFeed, ContractInfo contractInfo, Context mContext) {
        TradOrderFragment fragment = new TradOrderFragment();
        fragment.setTraderDataFeed(traderDataFeed, contractInfo, mContext);

        return fragment;
    }

    /**
     * Clears the current contract first, so a contract whose commodity type is not "00" or that
     * fails to resolve leaves contractInfo null. A code ending in "0000" is a main contract: the
     * code minus those four characters, with the exchange number in front, is looked up in
     * MainContractDao, e.g. "AB0000" on exchange X looks up "XAB", and FuturesDao then loads
     * exchange number plus the returned code. The DAOs are made on demand because this can run
     * before initView.
     */
    public void setContractInfo(Context mContext, ContractInfo contractInfo, boolean isDefaultMainContract) {
        this.contractInfo = null;
        if (contractInfo != null && contractInfo.getCommodityType().equals("00")) {
            String gNameCode = contractInfo.getContractNo();
            // 主力合约，转换为实际合约
            if (gNameCode.endsWith("0000")) {
                isMainContract = true;
                this.mainContractInfo = contractInfo;
                if (mainContractDao == null) {
                    mainContractDao = new MainContractDao(mContext);
                }
                if (futuresDao == null) {
                    futuresDao = new FuturesDao(mContext);
                }
                gNameCode = mainContractDao.getContractNoByPrimaryKey(contractInfo.getExchangeNo() +
                        gNameCode.substring(0, gNameCode.length() - 4));
                contractInfo = futuresDao.getContractInfoByPrimaryKey(contractInfo.getExchangeNo() + gNameCode);
            }
        }
        if (contractInfo != null && contractInfo.getCommodityType().equals("00")) {
            // 切换合约
            this.contractInfo = contractInfo;
        }

        // Without the flag the contract is only stored and the hold page notified; when the view
        // is built later, onCreateView's initData draws it.
        if (isDefaultMainContract) {
            initData();
        }
        postChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: initView creates the DAOs, order helpers and handler that onTabSelected
        // and initData use, and viewListener attaches the text watchers only after initData has
        // filled the fields, so those first setText calls start no search.
        initView();
        onTabSelected(mIndex);
        initData();
        viewListener();
        return view;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_tradorder;
    }

    /**
     * Registers on the trader feed, its floating-profit observable and the market feed, then
     * builds the handler, DAOs and order helpers; onDestroyView removes the same observers.
     */
    private void initView() {
        //初始化数据源
        if (traderDataFeed != null) {
            traderDataFeed.addObserver(this);
            traderDataFeed.getFloatingProfit().addObserver(this);
        }
        marketDataFeed = MarketDataFeedFactory.getInstances();
        marketDataFeed.addObserver(this);

        baseHandler = new MyHandler(this);
        // The DAOs are rebuilt with the activity here, replacing any that setContractInfo created
        // earlier from the passed context.
        myChooseDao = new MyChooseDao(getActivity());
        futuresDao = new FuturesDao(getActivity());
        optionsDao = new OptionsDao(getActivity());
        mainContractDao = new MainContractDao(getActivity());

        traderOrder = new TraderOrder(getActivity());
        // traderOrder is a new object for each view, while energyExchangeTraderOrder comes from
        // getInstance; both are handed to the child pages in onTabSelected.
        energyExchangeTraderOrder = EnergyExchangeTraderOrder.getInstance(getActivity());

        mFragmentManager = getChildFragmentManager();
        priceTypeList = new ArrayList<>();
        // priceTypeList holds the futures price-type labels; entry 1 is what
        // setSaleBuyPriceByPriceType shows on both buttons for market orders.
        String[] priceTypes = getResources().getStringArray(R.array.trader_pricetype_futures);
        priceTypeList.addAll(Arrays.asList(priceTypes));

        searchPopList = new ArrayList<>();

        //设置系统软键盘禁止弹出
        etCount.setInputType(0);
        // Input type 0 on these fields keeps the system soft keyboard from opening on its own;
        // numbers are typed through keyContentPopupWindow, and onTouch opens the system keyboard
        // explicitly only for the search boxes.
        etCountFivemarket.setInputType(0);
        etCountOnemarket.setInputType(0);
        etPrice.setInputType(0);
        etPriceFivemarket.setInputType(0);
        etPriceOnemarket.setInputType(0);
        etTouchprice.setInputType(0);
        etTouchpriceFivemarket.setInputType(0);
        etTouchpriceOnemarket.setInputType(0);
        etSearch.setInputType(0);
        etSearchFivemarket.setInputType(0);
        etSearchOnemarket.setInputType(0);

        // The popup shares searchPopList with this fragment, so afterSearchTextChanged only
        // refills the list and notifies the adapter.
        searchPop = new TradeSearchPopup(getActivity(), searchPopList);
        searchPop.getPopAdapter().setOnRecyclerViewItemClickListener(this);
        // Applies the current priceType to the rows before the listeners exist; with no contract
        // this also leaves the buy and sell labels at "--".
        hideByPriceType(priceType);


        // The keyboard popup comes from KeyContentPopupWindow.getInstances with this fragment as
        // its price-type listener. Its dismiss listener acts only for keyboard type 1: every count
        // field left empty gets orderDefaultNum back, so closing the keyboard without typing keeps
        // the previous count.
        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getContext(), this);
        keyContentPopupWindow.setOnDismissListener(() -> {
            if (keyContentPopupWindow.getKeyboardType() == 1) {
                //数量键盘关闭时，输入为空则恢复原数量
                if (keyContentPopupWindow.getKeyboardType() == 1) {
                    if (CommonUtils.isEmpty(etCount.getText().toString()))
                        etCount.setText(orderDefaultNum);
                    if (CommonUtils.isEmpty(etCountFivemarket.getText().toString()))
                        etCountFivemarket.setText(orderDefaultNum);
                    if (CommonUtils.isEmpty(etCountOnemarket.getText().toString()))
                        etCountOnemarket.setText(orderDefaultNum);
                }
            }

        });

    }

    /**
     * Shared by onCreateView and setContractInfo so both redraw a contract through
     * afterGetContractInfo.
     */
    private void initData() {
        //初始化买入、卖出价格数据、合约基本信息
        afterGetContractInfo();
    }

    /**
     * Routes touches on the price-type rows and on every price, trigger, count and search field to
     * onTouch, which opens the matching keyboard; the panels and root view get their own lambdas.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void viewListener() {

        llPricetypeparent.setOnTouchListener(this);
        llPricetypeparentOnemarket.setOnTouchListener(this);
        llPricetypeparentFivemarket.setOnTouchListener(this);

        etPrice.setOnTouchListener(this);
        etPriceOnemarket.setOnTouchListener(this);
        etPriceFivemarket.setOnTouchListener(this);

        etTouchprice.setOnTouchListener(this);
        etTouchpriceOnemarket.setOnTouchListener(this);
        etTouchpriceFivemarket.setOnTouchListener(this);

        etCount.setOnTouchListener(this);
        etCountOnemarket.setOnTouchListener(this);
        etCountFivemarket.setOnTouchListener(this);

        etSearch.setOnTouchListener(this);
        etSearchOnemarket.setOnTouchListener(this);
        etSearchFivemarket.setOnTouchListener(this);
        // Touching empty space closes the search popup, putting the contract number back in the
        // box, and clears the field highlights; returning false lets the touch continue as usual.
        view.setOnTouchListener((v, event) -> {
            resetSearchPop();
            resetFrameSelected();
            return false;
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
                // Debounce: each change cancels the pending search and schedules a new one 500 ms
                // later, so typing "AB" quickly runs one search for "AB". The other two search
                // watchers do the same with the same shared field and runnable.
                searchInputText = s.toString().trim();
                if (baseHandler != null) {
                    baseHandler.removeCallbacks(searchRunnable);
                    baseHandler.postDelayed(searchRunnable, 500);
                }
            }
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

                searchInputText = s.toString().trim();
                if (baseHandler != null) {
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

                searchInputText = s.toString().trim();
                if (baseHandler != null) {
                    baseHandler.removeCallbacks(searchRunnable);
                    baseHandler.postDelayed(searchRunnable, 500);
                }
            }
        });
        // The watchers read this field only when text changes, so assigning it after them is
        // enough. The isClickSearch check drops searches caused by resetSearchPop writing the
        // contract number.
        searchRunnable = () -> {
            if (isClickSearch) {
                afterSearchTextChanged(searchInputText);
            }
        };
        spPricetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 0-普通委托 1-市价委托
                priceType = position + 1;
                orderType = priceType;
                hideByPriceType(priceType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spPricetypeOnemarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                priceType = position + 1;
                orderType = priceType;
                hideByPriceType(priceType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spPricetypeFivemarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                priceType = position + 1;
                orderType = priceType;
                hideByPriceType(priceType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spOrdertypeOnemarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the selected index in kaiping for the next buy or sell on the one-market
                // layout.
                kaiping = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // While a finger is down on the order panel TradePageRefreshEvent(true) is posted, and
        // false on up or cancel; returning false lets child views still handle the touch. The
        // one-market and five-market panels repeat this.
        layoutCommon.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    EventBus.getDefault().post(new TradePageRefreshEvent(true));
                    break;
                case MotionEvent.ACTION_UP:
                    EventBus.getDefault().post(new TradePageRefreshEvent(false));
                    break;
                case MotionEvent.ACTION_CANCEL:
                    EventBus.getDefault().post(new TradePageRefreshEvent(false));
                default:
                    break;
            }
            return false;
        });
        layoutOnemarket.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    EventBus.getDefault().post(new TradePageRefreshEvent(true));
                    break;
                case MotionEvent.ACTION_UP:
                    EventBus.getDefault().post(new TradePageRefreshEvent(false));
                    break;
                case MotionEvent.ACTION_CANCEL:
                    EventBus.getDefault().post(new TradePageRefreshEvent(false));
                default:
                    break;
            }
            return false;
        });

        layoutFivemarket.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    EventBus.getDefault().post(new TradePageRefreshEvent(true));
                    break;
                case MotionEvent.ACTION_UP:
                    EventBus.getDefault().post(new TradePageRefreshEvent(false));
                    break;
                case MotionEvent.ACTION_CANCEL:
                    EventBus.getDefault().post(new TradePageRefreshEvent(false));
                default:
                    break;
            }
            return false;
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Handles only ACTION_DOWN and returns true for every event, so these fields get no default
     * EditText touch handling such as opening the keyboard; focus, cursor and selection are set
     * here by hand where needed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetFrameSelected();
                CommonUtils.hideInputMethod(getActivity());
                // While the search popup is open, the first touch only closes it and goes no
                // further.
                if (searchPop != null && searchPop.isShowing()) {
                    resetSearchPop();
                    return true;
                }
                // While either order confirm window is shown, field touches are ignored so the
                // inputs behind it do not change.
                if ((traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow())
                        || (energyExchangeTraderOrder.getTradeCheckWindow() != null && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow())
                ) {
                    return true;
                }

                switch (v.getId()) {
                    case R.id.et_count:
                        afterTouchOrderCount(etCount, llCountparent);
                        break;
                    case R.id.et_count_fivemarket:
                        afterTouchOrderCount(etCountFivemarket, llCountparentFivemarket);
                        break;
                    case R.id.et_count_onemarket:
                        afterTouchOrderCount(etCountOnemarket, llCountparentOnemarket);
                        break;

                    case R.id.et_price:
                        afterTouchPrice(etPrice, llPriceparent);
                        break;
                    case R.id.et_price_fivemarket:
                        afterTouchPrice(etPriceFivemarket, llPriceparentFivemarket);
                        break;
                    case R.id.et_price_onemarket:
                        afterTouchPrice(etPriceOnemarket, llPriceparentOnemarket);
                        break;

                    case R.id.et_search:
                        // Search boxes use the system keyboard: the box is made focusable,
                        // highlighted and given a cursor at the end of its trimmed text, and
                        // isClickSearch is set so typing runs searches again.
                        isClickSearch = true;
                        etSearch.setFocusable(true);
                        etSearch.setFocusableInTouchMode(true);
                        etSearch.requestFocus();

                        llSearchparent.setSelected(true);
                        etSearch.setCursorVisible(true);
                        etSearch.setSelection(etSearch.getText().toString().trim().length());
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
                    case R.id.et_search_onemarket:
                        isClickSearch = true;
                        etSearchOnemarket.setFocusable(true);
                        etSearchOnemarket.setFocusableInTouchMode(true);
                        etSearchOnemarket.requestFocus();

                        llSearchparentOnemarket.setSelected(true);
                        etSearchOnemarket.setCursorVisible(true);
                        etSearchOnemarket.setSelection(etSearchOnemarket.getText().toString().trim().length());
                        CommonUtils.showInputMethod(getActivity());
                        break;

                    case R.id.et_touchprice:
                        afterTouchTrigglePrice(etTouchprice, llTriggerpriceparent);
                        break;
                    case R.id.et_touchprice_fivemarket:
                        afterTouchTrigglePrice(etTouchpriceFivemarket, llTriggerpriceparentFivemarket);
                        break;
                    case R.id.et_touchprice_onemarket:
                        afterTouchTrigglePrice(etTouchpriceOnemarket, llTriggerpriceparentOnemarket);
                        break;

                    case R.id.ll_pricetypeparent:
                        llPricetypeparent.setSelected(true);
                        break;
                    case R.id.ll_pricetypeparent_fivemarket:
                        llPricetypeparentFivemarket.setSelected(true);
                        break;
                    case R.id.ll_pricetypeparent_onemarket:
                        llPricetypeparentOnemarket.setSelected(true);
                        break;
                }
                // The touch was consumed, so performClick still reports a click for accessibility;
                // ACTION_DOWN then runs into the ACTION_UP case, which does nothing.
                v.performClick();
            case MotionEvent.ACTION_UP:
                break;
        }

        return true;
    }


    /**
     * ButterKnife binds onViewClicked to the resource ids listed here, and the body compares
     * view.getId() with R.id constants, so a new button needs its id in both places.
     */
    @OnClick({2131296607, 2131296609, 2131296608, 2131297795, 2131297797, 2131297796, 2131296663, 2131296665,
            2131296664, 2131296785, 2131296787, 2131296786, 2131297430, 2131297423, 2131297392, 2131297376, 2131297414,
            2131297367, 2131297364, 2131297390, 2131297388, 2131297780, 2131297779, 2131296551, 2131296554, 2131296559,
            2131297369, 2131297366, 2131297391, 2131297389, 2131296553, 2131296555})
    public void onViewClicked(View view) {
        // Any click first closes the custom keyboard; if the search popup is open the click only
        // closes it and is otherwise ignored.
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (searchPop != null && searchPop.isShowing()) {
            resetSearchPop();
            return;
        }
        resetFrameSelected();
        switch (view.getId()) {
            // Each tab stores its index in mIndex before switching, which is what onCreateView
            // restores later.
            case R.id.tv_hold:
                //持仓
                mIndex = 0;
                onTabSelected(mIndex);
                break;
            case R.id.tv_guadan:
                //挂单
                mIndex = 1;
                onTabSelected(mIndex);
                break;
            case R.id.tv_entrust:
                //委托
                mIndex = 2;
                onTabSelected(mIndex);
                break;
            case R.id.tv_deal:
                //成交
                mIndex = 3;
                onTabSelected(mIndex);
                break;
            case R.id.tv_fund:
                //资金
                mIndex = 4;
                onTabSelected(mIndex);
                break;


            case R.id.iv_select_validtime:
                //切换有效期类型
                afterClickValidTime(llValidtimeparent, tvValidtime);
                break;
            case R.id.iv_select_validtime_fivemarket:
                //切换有效期类型
                afterClickValidTime(llValidtimeparentFivemarket, tvValidtimeFivemarket);
                break;
            case R.id.tv_validtime:
                //切换有效期类型
                afterClickValidTime(llValidtimeparent, tvValidtime);
                break;
            case R.id.tv_validtime_fivemarket:
                //切换有效期类型
                afterClickValidTime(llValidtimeparentFivemarket, tvValidtimeFivemarket);
                break;
            case R.id.iv_clear_count_onemarket:
                etCountOnemarket.setText(null);
                break;
            case R.id.iv_clear_count:
                etCountFivemarket.setText(null);
                break;

            // Clearing an entrust price switches to specified price, orderType 7, and blanks the
            // buy and sell labels until a number is entered.
            case R.id.iv_clear_entrusprice_onemarket:
                etPriceOnemarket.setText(null);
                orderType = 7;
                tvBuypriceOnemarket.setText("--");
                tvSalepriceOnemarket.setText("--");
                break;
            case R.id.iv_clear_entrusprice:
                etPriceFivemarket.setText(null);
                orderType = 7;
                tvBuypriceFivemarket.setText("--");
                tvSalepriceFivemarket.setText("--");
                break;

            case R.id.iv_clear_triggerprice:
                //清除下单触发价格
                etTouchpriceFivemarket.setText(null);
                break;
            // Steppers act on the field named in each case; setEntrusPriceAddMinus takes the
            // entrust field for price steps or the trigger field for trigger steps, with the other
            // argument null.
            case R.id.tv_count_minus:
                //减少下单数量
                setCountAddMinus(false, etCountFivemarket);
                break;
            case R.id.tv_count_minus_onemarket:
                //减少下单数量
                setCountAddMinus(false, etCountOnemarket);
                break;
            case R.id.tv_count_add:
                //增加下单数量
                setCountAddMinus(true, etCountFivemarket);
                break;
            case R.id.tv_count_add_onemarket:
                //增加下单数量
                setCountAddMinus(true, etCountOnemarket);
                break;
            case R.id.tv_entrusprice_add:
                //增加下单价格
                setEntrusPriceAddMinus(true, false, etPriceFivemarket, null);
                break;
            case R.id.tv_entrusprice_add_onemarket:
                //增加下单价格
                setEntrusPriceAddMinus(true, false, etPriceOnemarket, null);
                break;
            case R.id.tv_entrusprice_minus:
                //减少下单价格
                setEntrusPriceAddMinus(false, false, etPriceFivemarket, null);
                break;
            case R.id.tv_entrusprice_minus_onemarket:
                //减少下单价格
                setEntrusPriceAddMinus(false, false, etPriceOnemarket, null);
                break;
            case R.id.tv_triggerprice_add:
                //增加下单触发价格
                setEntrusPriceAddMinus(true, true, null, etTouchpriceFivemarket);
                break;
            case R.id.tv_triggerprice_minus:
                //减少下单触发价格
                setEntrusPriceAddMinus(false, true, null, etTouchpriceFivemarket);
                break;
            // Buy and sell pass their layout's price field, count field, display label and trigger
            // field; the label text, not the price field, becomes the order price.
            case R.id.ll_buy:
                //买入开多
                afterClickBuy(etPrice, etCount, tvBuyprice, etTouchprice);
                break;
            case R.id.ll_buy_fivemarket:
                //买入开多
                afterClickBuy(etPriceFivemarket, etCountFivemarket, tvBuypriceFivemarket, etTouchpriceFivemarket);
                break;
            case R.id.ll_buy_onemarket:
                //买入开多
                afterClickBuy(etPriceOnemarket, etCountOnemarket, tvBuypriceOnemarket, etTouchpriceOnemarket);
                break;
            case R.id.ll_sale:
                //卖出开空
                afterClickSale(etPrice, etCount, tvSaleprice, etTouchprice);
                break;
            case R.id.ll_sale_fivemarket:
                //卖出开空
                afterClickSale(etPriceFivemarket, etCountFivemarket, tvSalepriceFivemarket, etTouchpriceFivemarket);
                break;
            case R.id.ll_sale_onemarket:
                //卖出开空
                afterClickSale(etPriceOnemarket, etCountOnemarket, tvSalepriceOnemarket, etTouchpriceOnemarket);
                break;
            default:
                break;
        }
    }

    /**
     * Hides every created child page, then adds the selected one to fl_holdlist on first use or
     * shows it later, so each page is built once and keeps its state; hold and fund pages are told
     * when shown again so they refresh. commitAllowingStateLoss lets a switch after state saving
     * go through without throwing, and ClickOrderQueryEvent announces the index.
     */
    private void onTabSelected(int mIndex) {
        transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        resetTabSelected();
        switch (mIndex) {
            case 0:
                if (holdFragment == null) {
                    // 如果Fragment为空，则创建一个并添加到界面上
                    holdFragment = FuturesTradePageOrderHoldFragment.newInstance(traderOrder, energyExchangeTraderOrder);
                    holdFragment.setOnFuturesHoldItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, holdFragment);
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(holdFragment);
                    holdFragment.afterShowHoldPage();
                }
                tvHold.setSelected(true);
                // The hold tab also asks the hold page to refresh through postChanged.
                postChanged();
                break;
            case 1:
                if (guadanFragment == null) {
                    // 如果Fragment为空，则创建一个并添加到界面上
                    guadanFragment = FuturesTradePageOrderGuadanFragment.newInstance(traderOrder, energyExchangeTraderOrder);
                    guadanFragment.setOnFuturesGuadanItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, guadanFragment);
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(guadanFragment);
                }
                tvGuadan.setSelected(true);
                break;
            case 2:
                if (entrustFragment == null) {
                    // 如果Fragment为空，则创建一个并添加到界面上
                    entrustFragment = FuturesTradePageOrderEntrustFragment.newInstance(traderDataFeed, traderOrder, energyExchangeTraderOrder);
                    entrustFragment.setOnFuturesEntrustItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, entrustFragment);
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(entrustFragment);
                }
                tvEntrust.setSelected(true);
                break;
            case 3:
                if (dealFragment == null) {
                    // 如果Fragment为空，则创建一个并添加到界面上
                    dealFragment = FuturesTradePageOrderDealFragment.newInstance(traderDataFeed);
                    dealFragment.setOnFuturesFilledItemClickListener(this);
                    transaction.add(R.id.fl_holdlist, dealFragment);
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(dealFragment);
                }
                tvDeal.setSelected(true);
                break;
            case 4:
                if (fundFragment == null) {
                    // 如果Fragment为空，则创建一个并添加到界面上
                    fundFragment = FuturesTradePageOrderFundFragment.newInstance(traderDataFeed);
                    transaction.add(R.id.fl_holdlist, fundFragment);
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(fundFragment);
                    fundFragment.afterShowFundPage();
                }
                tvFund.setSelected(true);
                break;
        }
        this.mIndex = mIndex;
        transaction.commitAllowingStateLoss();
        EventBus.getDefault().post(new EventBusUtil.ClickOrderQueryEvent(mIndex));
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only pages already created are hidden; a null field means that page was never added.
        if (holdFragment != null) {
            // 如果不为空，就先隐藏起来
            transaction.hide(holdFragment);
        }
        if (guadanFragment != null) {
            // 如果不为空，就先隐藏起来
            transaction.hide(guadanFragment);
        }
        if (entrustFragment != null) {
            // 如果不为空，就先隐藏起来
            transaction.hide(entrustFragment);
        }
        if (dealFragment != null) {
            // 如果不为空，就先隐藏起来
            transaction.hide(dealFragment);
        }
        if (fundFragment != null) {
            // 如果不为空，就先隐藏起来
            transaction.hide(fundFragment);
        }
    }

    /*异步更新*/
    @Override
    public void update(Observable o, Object arg) {
        // Feed callbacks are moved onto the main thread, where mi and contractInfo are read.
        if (baseHandler != null && Looper.myLooper() != Looper.getMainLooper()) {
            baseHandler.post(() -> update(o, arg));
            return;
        }

        // A quote counts only if its code equals contractInfo's contract number. With no quote yet
        // it is taken at once and stamped with the contract's exchange and code; after that,
        // quotes within 1000 ms of the last taken one are dropped, e.g. taken at 10,000 ms, one at
        // 10,800 is skipped and one at 11,001 is taken. Without quote permission on a strict
        // exchange mi becomes null instead. Each acceptance sends message 0 for a redraw.
        try {
            if (arg instanceof MarketInfo) {
                if (mi == null) {
                    if (contractInfo != null && contractInfo.getContractNo().equals(((MarketContract) arg).code)) {
                        if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo()) &&
                                !PermissionUtils.havePermission(contractInfo, true)) {
                            mi = null;
                        } else {
                            mi = (MarketContract) arg;
                            mi.exchangeCode = contractInfo.getExchangeNo();
                            mi.code = contractInfo.getContractNo();
                        }
                        //实时行情回来的时候，获取买入、卖出价格数据
                        if (baseHandler != null) {
                            baseHandler.sendEmptyMessage(0);
                        }
                    }
                } else {
                    // Once a quote is held, quotes for other contracts end processing here.
                    if (!contractInfo.getContractNo().equals(((MarketContract) arg).code)) {
                        return;
                    }
                    if (System.currentTimeMillis() - systemCurrTime <= 1000) {
                        return;
                    }
                    systemCurrTime = System.currentTimeMillis();
                    if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo()) &&
                            !PermissionUtils.havePermission(contractInfo, true)) {
                        mi = null;
                    } else {
                        mi = (MarketContract) arg;
                    }

                    //实时行情回来的时候，获取买入、卖出价格数据
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void priceTypeClicked(int position) {
        // Called from the keyboard popup's price-type list: positions 0 to 3 become orderType 1,
        // 5, 6 and 7. Only 0 and 1 write a label into the price fields; for 6
        // setSaleBuyPriceByPriceType fills them with the latest price, and 7 keeps whatever was
        // typed.
        switch (position) {
            case 0://对方价
                orderType = 1;
                etPrice.setText(getString(R.string.orderpage_duipanjia2));
                etPriceOnemarket.setText(getString(R.string.orderpage_duipanjia2));
                etPriceFivemarket.setText(getString(R.string.orderpage_duipanjia2));
                break;
            case 1://排队价
                orderType = 5;
                etPrice.setText(getString(R.string.orderpage_paiduijia2));
                etPriceOnemarket.setText(getString(R.string.orderpage_paiduijia2));
                etPriceFivemarket.setText(getString(R.string.orderpage_paiduijia2));
                break;
            case 2://最新价
                orderType = 6;
                break;
            case 3://指定价
                orderType = 7;
                break;
        }
        setSaleBuyPriceByPriceType(orderType);
    }

    /**
     * Closes the popup and writes the current contract number, or empty text when there is none,
     * into the active layout's search box. isClickSearch is cleared first so that write starts no
     * search.
     */
    private void resetSearchPop() {
        if (searchPop != null && searchPop.isShowing()) {
            searchPop.dismiss();
        }
        isClickSearch = false;
        switch (orderLayoutType) {
            case LAYOUTTYPE_ONEMARKET:
                if (contractInfo != null) {
                    etSearchOnemarket.setText(contractInfo.getContractNo());
                } else {
                    etSearchOnemarket.setText("");
                }
                etSearchOnemarket.setCursorVisible(false);
                break;
            case LAYOUTTYPE_FIVEMARKET:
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
        CommonUtils.hideInputMethod(getActivity());
    }

    @Override
    public void onHoldItemClick(OrderStatusInfo orderStatusInfo) {
        // A hold row passes both hold quantities so fillOrderInfo can take the one matching the
        // row's side.
        if (orderStatusInfo == null) {
            return;
        }
        if (traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
            return;
        }
        fillOrderInfo(orderStatusInfo.exchangeNo, orderStatusInfo.contractNo, orderStatusInfo.buySale, orderStatusInfo.buyHoldNumber, orderStatusInfo.saleHoldNumber);
    }

    /**
     * Asks the hold page, once it exists, to refresh by calling its event handler with null.
     */
    private void postChanged() {
        if (holdFragment != null) {
            holdFragment.onEventMainThread(null);
        }
    }

    @Override
    public void onGuadanItemClick(OrderResponseInfo orderResponseInfo) {
        if (orderResponseInfo == null) {
            return;
        }
        if ((traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) ||
                (energyExchangeTraderOrder.getTradeCheckWindow() != null && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow())) {
            return;
        }
        // Pending and entrust rows pass the order quantity twice, so the count is the same
        // whichever side the row has.
        fillOrderInfo(orderResponseInfo.exchangeCode, orderResponseInfo.code, orderResponseInfo.buySale, orderResponseInfo.orderNumber, orderResponseInfo.orderNumber);
    }

    @Override
    public void onEntrustItemClick(OrderResponseInfo orderResponseInfo) {
        if (orderResponseInfo == null) {
            return;
        }
        if ((traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) ||
                (energyExchangeTraderOrder.getTradeCheckWindow() != null && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow())) {
            return;
        }
        fillOrderInfo(orderResponseInfo.exchangeCode, orderResponseInfo.code, orderResponseInfo.buySale, orderResponseInfo.orderNumber, orderResponseInfo.orderNumber);

    }

    @Override
    public void onFilledItemClick(FilledResponseInfo filledResponseInfo) {
        if (filledResponseInfo == null) {
            return;
        }
        if ((traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) ||
                (energyExchangeTraderOrder.getTradeCheckWindow() != null && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow())) {
            return;
        }
        fillOrderInfo(filledResponseInfo.exchangeCode, filledResponseInfo.code,
                filledResponseInfo.buySale, filledResponseInfo.filledNumber, filledResponseInfo.filledNumber);

    }

    /**
     * Switches to the clicked row's contract, looking it up by exchange number plus code among
     * futures first and options second. afterGetContractInfo must run before the count is written,
     * because it resets the count to Global.gCommonTraderNum; the count then comes from
     * buyholdnumber for a buy row and from saleholdnumber otherwise. An open search popup makes
     * the click only close it.
     */
    private void fillOrderInfo(String exchangeNo, String code, String buysale, String buyholdnumber, String saleholdnumber) {

        try {
            if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
                keyContentPopupWindow.dismiss();
            }
            if (searchPop != null && searchPop.isShowing()) {
                resetSearchPop();
                return;
            }
            resetFrameSelected();

            contractInfo = futuresDao.getContractInfoByPrimaryKey(exchangeNo + code);
            if (contractInfo == null) {
                contractInfo = optionsDao.getContractInfoByPrimaryKey(exchangeNo + code);
            }
            if (contractInfo != null) {
                // The found contract becomes the only entry of Global.gContractInfoList at index
                // 0; a failed lookup leaves that list as it was.
                Global.gContractInfoList.clear();
                Global.gContractInfoList.add(contractInfo);
                Global.gContractInfoIndex = 0;
            }

            afterGetContractInfo();
            //下单手数
            if (Constants.TRADE_BUYSALE_BUY.equals(buysale)) {
                switch (orderLayoutType) {
                    case LAYOUTTYPE_ONEMARKET:
                        etCountOnemarket.setText(buyholdnumber);
                        break;
                    case LAYOUTTYPE_FIVEMARKET:
                        etCountFivemarket.setText(buyholdnumber);
                        break;
                    default:
                        etCount.setText(buyholdnumber);
                        break;
                }
            } else {
                switch (orderLayoutType) {
                    case LAYOUTTYPE_ONEMARKET:
                        etCountOnemarket.setText(saleholdnumber);
                        break;
                    case LAYOUTTYPE_FIVEMARKET:
                        etCountFivemarket.setText(saleholdnumber);
                        break;
                    default:
                        etCount.setText(saleholdnumber);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        postChanged();
    }


    @Override
    public void OnRvItemClickListener(int position) {
        // Takes the tapped result; a code ending in "0000" is resolved to the real contract as in
        // setContractInfo, but isMainContract stays unset, so the posted event carries the
        // resolved contract. A failed lookup leaves contractInfo null and afterGetContractInfo
        // runs with no contract. Afterwards the popup and keyboard close, the hold page and any
        // visible hold or fund page refresh, and the search cursor is hidden.
        contractInfo = searchPopList.get(position);
        String gNameCode = contractInfo.getContractNo();
        if (gNameCode.endsWith("0000")) {
            gNameCode = mainContractDao.getContractNoByPrimaryKey(contractInfo.getExchangeNo() +
                    gNameCode.substring(0, gNameCode.length() - 4));
            contractInfo = futuresDao.getContractInfoByPrimaryKey(contractInfo.getExchangeNo() + gNameCode);
        }
        if (contractInfo != null) {
            Global.gContractInfoList.clear();
            Global.gContractInfoList.add(contractInfo);
            Global.gContractInfoIndex = 0;
        }
        afterGetContractInfo();
        searchPop.dismiss();
        CommonUtils.hideInputMethod(getActivity());
        postChanged();
        setBottomMsgShow();

        switch (orderLayoutType) {
            case LAYOUTTYPE_ONEMARKET:
                etSearchOnemarket.setCursorVisible(false);
                break;
            case LAYOUTTYPE_FIVEMARKET:
                etSearchFivemarket.setCursorVisible(false);
                break;
            default:
                etSearch.setCursorVisible(false);
                break;
        }
    }

    @Override
    public void OnRvItemLongClickListener(int position) {

    }

    /**
     * Redraws for contractInfo in a fixed order: mi is cleared so the previous contract's quote is
     * not reused, showLayout picks the layout that updateViewAfterSelectContract writes into, and
     * a cached quote from Global.contractMarketMap, keyed by exchange number plus contract number,
     * fills mi unless quote permission is missing. ClickOrderPageEvent(1, ...) then reports the
     * contract, or once the original main contract after setContractInfo resolved one.
     */
    public void afterGetContractInfo() {
        mi = null;
        showLayout();
        if (contractInfo != null) {
            Global.gContractInfoForOrder = contractInfo;
            if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + contractInfo.getContractNo())) {
                mi = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            }
            //没有行情权限的合约显示--
            if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo()) &&
                    !PermissionUtils.havePermission(contractInfo, true)) {
                mi = null;
            }
        }
        updateViewAfterSelectContract();
        if (contractInfo != null) {
            // The quote request list is replaced by this one contract before the market feed is
            // asked to request at Global.MARKETTIMEINTERVAL.
            Global.reqMarketMyScollList.clear();
            Global.reqMarketMyScollList.add(contractInfo.getExchange_Contract());
            MarketDataFeedFactory.getInstances().doreqMarket(Global.MARKETTIMEINTERVAL);
        }
        if (isMainContract) {
            isMainContract = false;
            EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(1, mainContractInfo));
        } else {
            EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(1, contractInfo));
        }
    }

    /**
     * 根据标准价格类型，设置买、卖价格
     */
    private void setSaleBuyPriceByPriceType(int orderType) {
        // Picks the active layout's buy and sell labels; the overload below does the work and also
        // refreshes that layout's market labels.
        switch (orderLayoutType) {
            case LAYOUTTYPE_ONEMARKET:
                setSaleBuyPriceByPriceType(orderType, tvBuypriceOnemarket, tvSalepriceOnemarket);
                break;
            case LAYOUTTYPE_FIVEMARKET:
                setSaleBuyPriceByPriceType(orderType, tvBuypriceFivemarket, tvSalepriceFivemarket);
                break;
            default:
                setSaleBuyPriceByPriceType(orderType, tvBuyprice, tvSaleprice);
                break;
        }
    }

    /**
     * Sets the buy and sell labels from the given type. hideByPriceType passes priceType here, so
     * 3 and 4 arrive too: 3 is handled like opposite price and 4 like market. Opposite price
     * crosses the book, so buy shows mi.salePrice and sell mi.buyPrice; queue price shows each
     * side's own price; latest price shows the last trade, or the previous close with no trade;
     * specified price shows the typed number. Other values show "--".
     */
    public void setSaleBuyPriceByPriceType(int orderType, TextView tvBuyprice1, TextView tvSaleprice1) {
        if (contractInfo == null) {
            tvBuyprice1.setText("--");
            tvSaleprice1.setText("--");
            return;
        }
        if (tvBuyprice1 == null || tvSaleprice1 == null) {
            return;
        }
        // The inner priceType checks mean a mismatch, e.g. orderType 1 with priceType 2, leaves
        // both labels as they were.
        if (orderType == 1 || orderType == 3) {
            //对方价
            if (priceType == 1 || priceType == 3) {
                if (mi != null) {
                    //有实时行情
                    tvSaleprice1.setText(mi.buyPrice.equals("") ? "--" : mi.buyPrice);
                    tvBuyprice1.setText(mi.salePrice.equals("") ? "--" : mi.salePrice);
                } else {
                    //无实时行情
                    tvSaleprice1.setText("--");
                    tvBuyprice1.setText("--");
                }
            }
        } else if (orderType == 2 || orderType == 4) {
            //市价
            if (priceType == 2 || priceType == 4) {
                tvSaleprice1.setText(priceTypeList.get(1));
                tvBuyprice1.setText(priceTypeList.get(1));
            }
        } else if (orderType == 5) {
            //排队价
            if (mi != null) {
                //有实时行情
                tvSaleprice1.setText(mi.salePrice.equals("") ? "--" : mi.salePrice);
                tvBuyprice1.setText(mi.buyPrice.equals("") ? "--" : mi.buyPrice);
            } else {
                //无实时行情
                tvSaleprice1.setText("--");
                tvBuyprice1.setText("--");
            }
        } else if (orderType == 6) {
            //最新价
            if (mi != null) {
                if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                    etPrice.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
                    etPriceOnemarket.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
                    etPriceFivemarket.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
                } else {
                    etPrice.setText(mi.currPrice.equals("") ? "" : mi.currPrice);
                    etPriceOnemarket.setText(mi.currPrice.equals("") ? "" : mi.currPrice);
                    etPriceFivemarket.setText(mi.currPrice.equals("") ? "" : mi.currPrice);
                }
            } else {
                etPrice.setText("");
                etPriceOnemarket.setText("");
                etPriceFivemarket.setText("");
            }
            if (mi != null) {
                //有实时行情
                if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                    //无成交
                    tvSaleprice1.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
                    tvBuyprice1.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
                } else {
                    tvSaleprice1.setText(mi.currPrice.equals("") ? "--" : mi.currPrice);
                    tvBuyprice1.setText(mi.currPrice.equals("") ? "--" : mi.currPrice);
                }
            } else {
                //无实时行情
                tvSaleprice1.setText("--");
                tvBuyprice1.setText("--");
            }
        } else if (orderType == 7) {
            //指定价

            String price;
            // Specified price reads the active layout's field; only text accepted by
            // RegexUtils.checkNuber is shown on both labels, anything else gives "--".
            switch (orderLayoutType) {
                case LAYOUTTYPE_ONEMARKET:
                    price = etPriceOnemarket.getText().toString().trim();
                    break;
                case LAYOUTTYPE_FIVEMARKET:
                    price = etPriceFivemarket.getText().toString().trim();
                    break;
                default:
                    price = etPrice.getText().toString().trim();
                    break;
            }

            if (RegexUtils.checkNuber(price)) {
                tvSaleprice1.setText(price);
                tvBuyprice1.setText(price);
            } else {
                tvBuyprice1.setText("--");
                tvSaleprice1.setText("--");
            }
        } else {
            //其它
            tvBuyprice1.setText("--");
            tvSaleprice1.setText("--");
        }
        switch (orderLayoutType) {
            case LAYOUTTYPE_ONEMARKET:
                setMarketPrice(tvCurrpriceOnemarket, tvBuyonePriceOnemarket, tvBuyoneNumOnemarket,
                        tvSaleonePriceOnemarket, tvSaleoneNumOnemarket);
                break;
            case LAYOUTTYPE_FIVEMARKET:
                setMarketPrice(tvCurrpriceFivemarket, tvBuyonePriceFivemarket, tvBuyoneNumFivemarket,
                        tvSaleonePriceFivemarket, tvSaleoneNumFivemarket);
                break;
            default:
                setMarketPrice(tvCurrprice, tvBuyonePrice, tvBuyoneNum, tvSaleonePrice, tvSaleoneNum);
                break;
        }
    }

    /**
     * Writes the last price and the best bid and ask with sizes. The last price is coloured by
     * mi.getColorByPrice; with no quote the label also loses its drawables. The depth is blanked
     * when quote permission is missing, and in the five-market layout levels 2 to 5 follow the
     * same blank-or-fill choice.
     */
    private void setMarketPrice(TextView tvCurrprice1, TextView tvBuyonePrice1, TextView tvBuyoneNum1,
                                TextView tvSaleonePrice1, TextView tvSaleoneNum1) {
        if (mi == null) {
            tvCurrprice1.setText("--");
            tvCurrprice1.setCompoundDrawables(null, null, null, null);
            tvSaleoneNum1.setText(("--"));
            tvSaleonePrice1.setText(("--"));
            tvBuyoneNum1.setText(("--"));
            tvBuyonePrice1.setText(("--"));
            if (orderLayoutType == LAYOUTTYPE_FIVEMARKET) {
                setFiveMarketMeg(true);
            }
        } else {
            if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                tvCurrprice1.setText("--");
            } else {
                tvCurrprice1.setText(mi.currPrice);
                tvCurrprice1.setTextColor(mi.getColorByPrice(mi.currPrice));
            }
            //没有行情权限的合约显示--
            if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo()) &&
                    !PermissionUtils.havePermission(contractInfo, true)) {
                tvSaleoneNum1.setText(("--"));
                tvSaleonePrice1.setText(("--"));
                tvBuyoneNum1.setText(("--"));
                tvBuyonePrice1.setText(("--"));
                if (orderLayoutType == LAYOUTTYPE_FIVEMARKET) {
                    setFiveMarketMeg(true);
                }
            } else {
                tvSaleonePrice1.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : mi.salePrice);
                tvSaleoneNum1.setText(CommonUtils.isEmpty(mi.saleNumber) ? "--" : mi.saleNumber);
                tvBuyonePrice1.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : mi.buyPrice);
                tvBuyoneNum1.setText(CommonUtils.isEmpty(mi.buyNumber) ? "--" : mi.buyNumber);
                if (orderLayoutType == LAYOUTTYPE_FIVEMARKET) {
                    setFiveMarketMeg(false);
                }
            }
        }
    }

    /**
     * Fills or blanks depth levels 2 to 5 of the five-market layout, level 1 being set by
     * setMarketPrice. Prices judged empty by CommonUtils.isCurrPriceEmpty and sizes judged empty
     * by CommonUtils.isEmpty show "--". Calling it with false needs a non-null mi.
     */
    private void setFiveMarketMeg(Boolean isnull) {
        if (isnull) {
            tvBuytwoPriceFivemarket.setText(("--"));
            tvBuytwoNumFivemarket.setText(("--"));
            tvBuythreePriceFivemarket.setText(("--"));
            tvBuythreeNumFivemarket.setText(("--"));
            tvBuyfourPriceFivemarket.setText(("--"));
            tvBuyfourNumFivemarket.setText(("--"));
            tvBuyfivePriceFivemarket.setText(("--"));
            tvBuyfiveNumFivemarket.setText(("--"));


            tvSaletwoPriceFivemarket.setText(("--"));
            tvSaletwoNumFivemarket.setText(("--"));
            tvSalethreePriceFivemarket.setText(("--"));
            tvSalethreeNumFivemarket.setText(("--"));
            tvSalefourPriceFivemarket.setText(("--"));
            tvSalefourNumFivemarket.setText(("--"));
            tvSalefivePriceFivemarket.setText(("--"));
            tvSalefiveNumFivemarket.setText(("--"));

        } else {
            tvBuytwoPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice2) ? "--" : mi.buyPrice2);
            tvBuytwoNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber2) ? "--" : mi.buyNumber2);
            tvBuythreePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice3) ? "--" : mi.buyPrice3);
            tvBuythreeNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber3) ? "--" : mi.buyNumber3);
            tvBuyfourPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice4) ? "--" : mi.buyPrice4);
            tvBuyfourNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber4) ? "--" : mi.buyNumber4);
            tvBuyfivePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice5) ? "--" : mi.buyPrice5);
            tvBuyfiveNumFivemarket.setText(CommonUtils.isEmpty(mi.buyNumber5) ? "--" : mi.buyNumber5);


            tvSaletwoPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice2) ? "--" : mi.salePrice2);
            tvSaletwoNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber2) ? "--" : mi.saleNumber2);
            tvSalethreePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice3) ? "--" : mi.salePrice3);
            tvSalethreeNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber3) ? "--" : mi.saleNumber3);
            tvSalefourPriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice4) ? "--" : mi.salePrice4);
            tvSalefourNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber4) ? "--" : mi.saleNumber4);
            tvSalefivePriceFivemarket.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice5) ? "--" : mi.salePrice5);
            tvSalefiveNumFivemarket.setText(CommonUtils.isEmpty(mi.saleNumber5) ? "--" : mi.saleNumber5);
        }
    }

    /**
     * 合约名称输入改变，查询匹配的合约
     *
     * @param inputText 输入文字
     */
    private void afterSearchTextChanged(String inputText) {
        // Rebuilds the shared list: empty input lists the user's chosen contracts of commodity
        // type "00", other input lists futures matches followed by option matches. An empty result
        // closes the popup. Otherwise the height is 40 dp per row up to 5 rows and 200 dp beyond,
        // e.g. 3 results give 120 dp and 8 give 200 dp; an open popup is resized in place, a
        // closed one opens under the active layout's search row.
        searchPopList.clear();
        if (CommonUtils.isEmpty(inputText)) {
            //显示自选合约
            if (myChooseDao == null)
                myChooseDao = new MyChooseDao(getActivity());
            List<ContractInfo> mychooseList = myChooseDao.getListBycommodityType("00");
            if (mychooseList != null)
                searchPopList.addAll(mychooseList);
        } else {
            List<ContractInfo> onlyFutoresList = futuresDao.getSearchGlobalFuturesList(inputText, true, "00");
            List<ContractInfo> onlyOptionsList = optionsDao.getSearchGlobalFuturesList(inputText, true);

            if (onlyFutoresList != null)
                searchPopList.addAll(onlyFutoresList);

            if (onlyOptionsList != null)
                searchPopList.addAll(onlyOptionsList);
        }
        if (searchPop.getPopAdapter() != null) {
            searchPop.getPopAdapter().notifyDataSetChanged();
        }
        // An empty result closes an open popup and shows none.
        if (searchPopList.size() == 0) {
            if (searchPop != null && searchPop.isShowing()) {
                searchPop.dismiss();
            }
            return;
        }

        if (searchPop.isShowing()) {
            if (searchPopList.size() > 5) {
                //设置搜索下拉框高度
                searchPop.update(searchPop.getPopWidth(), DensityUtil.dip2px(getActivity(), 200));
            } else {
                searchPop.update(searchPop.getPopWidth(), DensityUtil.dip2px(getActivity(), searchPopList.size() * 40));
            }
        } else {
            if (searchPopList.size() > 5) {
                //设置搜索下拉框高度
                searchPop.setHeight(DensityUtil.dip2px(getActivity(), 200));
            } else {
                searchPop.setHeight(DensityUtil.dip2px(getActivity(), searchPopList.size() * 40));
            }
            switch (orderLayoutType) {
                case LAYOUTTYPE_ONEMARKET:
                    searchPop.showAsDropDown(llSearchparentOnemarket);
                    break;
                case LAYOUTTYPE_FIVEMARKET:
                    searchPop.showAsDropDown(llSearchparentFivemarket);
                    break;
                default:
                    searchPop.showAsDropDown(llSearchparent);
                    break;
            }
        }
    }

    /**
     * Resets inputs after a contract change: the active count field to Global.gCommonTraderNum,
     * the search box to the contract number, validity to day and orderType to opposite price, then
     * reapplies priceType to the rows, which also redraws the prices.
     */
    private void updateViewAfterSelectContract() {
        switch (orderLayoutType) {
            case LAYOUTTYPE_ONEMARKET:
                etCountOnemarket.setText(Global.gCommonTraderNum);
                break;
            case LAYOUTTYPE_FIVEMARKET:
                etCountFivemarket.setText(Global.gCommonTraderNum);
                break;
            default:
                etCount.setText(Global.gCommonTraderNum);
                break;
        }

        resetSearchPop();
        //重置有效期为当日有效
        validTimeType = 1;
        orderType = 1;
        setValidTimeType(validTimeType);
        hideByPriceType(priceType);
    }

    /**
     * 根据价格类型，隐藏委托价格、触发价格
     */
    private void hideByPriceType(int priceType) {
        // Shows or hides the entrust and trigger rows and presets their text for priceType 1
        // normal, 2 market, 3 conditional and 4 trigger with market price. Types 1 and 3 put the
        // opposite-price label in the price field; 2 and 4 put the market label there and make it
        // unclickable. Trigger fields start empty, except the one-market and common rows for types
        // 3 and 4, which take the last trade or else the previous close. Those two layouts keep
        // row space with INVISIBLE.
        switch (priceType) {
            case 1:
                //普通委托下单
                switch (orderLayoutType) {
                    case LAYOUTTYPE_ONEMARKET:
                        llPriceparentOnemarket.setVisibility(View.VISIBLE);
                        llTriggerpriceparentOnemarket.setVisibility(View.INVISIBLE);

                        etPriceOnemarket.setClickable(true);
                        etPriceOnemarket.setText(getString(R.string.orderpage_duipanjia2));
                        etTouchpriceOnemarket.setClickable(false);
                        etTouchpriceOnemarket.setText("");
                        break;
                    case LAYOUTTYPE_FIVEMARKET:
                        // Five-market spacers: types 1 and 2 show space1 and space3 with the
                        // trigger row gone, while types 3 and 4 show space1 and space2 and hide
                        // space3.
                        llTriggerpriceparentFivemarket.setVisibility(View.GONE);
                        viewSpace1.setVisibility(View.VISIBLE);
                        viewSpace2.setVisibility(View.GONE);
                        viewSpace3.setVisibility(View.VISIBLE);

                        etPriceFivemarket.setClickable(true);
                        etPriceFivemarket.setText(getString(R.string.orderpage_duipanjia2));
                        tvEntrusPriceAdd.setClickable(true);
                        tvEntrusPriceMinus.setClickable(true);
                        etTouchpriceFivemarket.setClickable(false);
                        etTouchpriceFivemarket.setText("");
                        ivClearEntrusPrice.setClickable(true);

                        break;
                    default:
                        llPriceparent.setVisibility(View.VISIBLE);
                        llTriggerpriceparent.setVisibility(View.INVISIBLE);

                        etPrice.setClickable(true);
                        etPrice.setText(getString(R.string.orderpage_duipanjia2));
                        etTouchprice.setClickable(false);
                        etTouchprice.setText("");
                        break;
                }

                break;
            case 2:
                //市价下单
                switch (orderLayoutType) {
                    case LAYOUTTYPE_ONEMARKET:
                        llPriceparentOnemarket.setVisibility(View.INVISIBLE);
                        llTriggerpriceparentOnemarket.setVisibility(View.INVISIBLE);

                        etPriceOnemarket.setClickable(false);
                        etPriceOnemarket.setText(getString(R.string.orderpage_shijia));
                        etTouchpriceOnemarket.setClickable(false);
                        etTouchpriceOnemarket.setText("");
                        break;
                    case LAYOUTTYPE_FIVEMARKET:
                        llTriggerpriceparentFivemarket.setVisibility(View.GONE);
                        viewSpace1.setVisibility(View.VISIBLE);
                        viewSpace2.setVisibility(View.GONE);
                        viewSpace3.setVisibility(View.VISIBLE);

                        etPriceFivemarket.setClickable(false);
                        etPriceFivemarket.setText(getString(R.string.orderpage_shijia));
                        tvEntrusPriceAdd.setClickable(false);
                        tvEntrusPriceMinus.setClickable(false);
                        etTouchpriceFivemarket.setClickable(false);
                        etTouchpriceFivemarket.setText("");
                        ivClearEntrusPrice.setClickable(false);
                        break;
                    default:
                        llPriceparent.setVisibility(View.INVISIBLE);
                        llTriggerpriceparent.setVisibility(View.INVISIBLE);

                        etPrice.setClickable(false);
                        etPrice.setText(getString(R.string.orderpage_shijia));
                        etTouchprice.setClickable(false);
                        etTouchprice.setText("");
                        break;
                }

                break;
            case 3:
                //条件单
                switch (orderLayoutType) {
                    case LAYOUTTYPE_ONEMARKET:

                        llPriceparentOnemarket.setVisibility(View.VISIBLE);
                        llTriggerpriceparentOnemarket.setVisibility(View.VISIBLE);

                        etPriceOnemarket.setClickable(true);
                        etPriceOnemarket.setText(getString(R.string.orderpage_duipanjia2));
                        etTouchpriceOnemarket.setClickable(true);
                        if (mi != null) {
                            if (!CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                                //最新价格
                                etTouchpriceOnemarket.setText(mi.currPrice);
                            } else {
                                //无成交，有昨收
                                if (!CommonUtils.isCurrPriceEmpty(mi.oldClose)) {
                                    etTouchpriceOnemarket.setText(mi.oldClose);
                                } else {
                                    etTouchpriceOnemarket.setText("");
                                }
                            }
                        } else {
                            //无实时行情
                            etTouchpriceOnemarket.setText("");
                        }
                        break;
                    case LAYOUTTYPE_FIVEMARKET:
                        llTriggerpriceparentFivemarket.setVisibility(View.VISIBLE);
                        viewSpace1.setVisibility(View.VISIBLE);
                        viewSpace2.setVisibility(View.VISIBLE);
                        viewSpace3.setVisibility(View.GONE);

                        etPriceFivemarket.setClickable(true);
                        etPriceFivemarket.setText(getString(R.string.orderpage_duipanjia2));
                        tvEntrusPriceAdd.setClickable(true);
                        tvEntrusPriceMinus.setClickable(true);
                        etTouchpriceFivemarket.setClickable(true);
                        etTouchpriceFivemarket.setText( null);
                        ivClearEntrusPrice.setClickable(true);

                        break;
                    default:
                        llPriceparent.setVisibility(View.VISIBLE);
                        llTriggerpriceparent.setVisibility(View.VISIBLE);

                        etPrice.setClickable(true);
                        etPrice.setText(getString(R.string.orderpage_duipanjia2));
                        etTouchprice.setClickable(true);
                        if (mi != null) {
                            if (!CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                                //最新价格
                                etTouchprice.setText(mi.currPrice);
                            } else {
                                //无成交，有昨收
                                if (!CommonUtils.isCurrPriceEmpty(mi.oldClose)) {
                                    etTouchprice.setText(mi.oldClose);
                                } else {
                                    etTouchprice.setText("");
                                }
                            }
                        } else {
                            //无实时行情
                            etTouchprice.setText("");
                        }
                        break;
                }

                break;
            case 4:
                //有触发价、以市价委托
                switch (orderLayoutType) {
                    case LAYOUTTYPE_ONEMARKET:
                        llPriceparentOnemarket.setVisibility(View.INVISIBLE);
                        llTriggerpriceparentOnemarket.setVisibility(View.VISIBLE);

                        etPriceOnemarket.setClickable(false);
                        etPriceOnemarket.setText(getString(R.string.orderpage_shijia));
                        etTouchpriceOnemarket.setClickable(true);
                        if (mi != null) {
                            if (!CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                                //最新价格
                                etTouchpriceOnemarket.setText(mi.currPrice);
                            } else {
                                //无成交，有昨收
                                if (!CommonUtils.isCurrPriceEmpty(mi.oldClose)) {
                                    etTouchpriceOnemarket.setText(mi.oldClose);
                                } else {
                                    etTouchpriceOnemarket.setText("");
                                }
                            }
                        } else {
                            //无实时行情
                            etTouchpriceOnemarket.setText("");
                        }
                        break;
                    case LAYOUTTYPE_FIVEMARKET:

                        llTriggerpriceparentFivemarket.setVisibility(View.VISIBLE);
                        viewSpace1.setVisibility(View.VISIBLE);
                        viewSpace2.setVisibility(View.VISIBLE);
                        viewSpace3.setVisibility(View.GONE);

                        etPriceFivemarket.setClickable(false);
                        etPriceFivemarket.setText(getString(R.string.orderpage_shijia));
                        tvEntrusPriceAdd.setClickable(false);
                        tvEntrusPriceMinus.setClickable(false);
                        etTouchpriceFivemarket.setClickable(true);
                        etTouchpriceFivemarket.setText( null);
                        ivClearEntrusPrice.setClickable(false);

                        break;
                    default:
                        llPriceparent.setVisibility(View.INVISIBLE);
                        llTriggerpriceparent.setVisibility(View.VISIBLE);

                        etPrice.setClickable(false);
                        etPrice.setText(getString(R.string.orderpage_shijia));
                        etTouchprice.setClickable(true);
                        if (mi != null) {
                            if (!CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                                //最新价格
                                etTouchprice.setText(mi.currPrice);
                            } else {
                                //无成交，有昨收
                                if (!CommonUtils.isCurrPriceEmpty(mi.oldClose)) {
                                    etTouchprice.setText(mi.oldClose);
                                } else {
                                    etTouchprice.setText("");
                                }
                            }
                        } else {
                            //无实时行情
                            etTouchprice.setText("");
                        }
                        break;
                }
                break;
        }
        // Redraws the buy and sell labels for the new type; orderType is not consulted here.
        setSaleBuyPriceByPriceType(priceType);
    }

    /**
     * Writes the validity label into all three layouts at once; values other than 1 and 2 leave
     * the labels unchanged.
     */
    private void setValidTimeType(int validTimeType) {
        switch (validTimeType) {
            case 1:
                //当日有效
                tvValidtime.setText(getActivity().getString(R.string.orderpage_tradorder_validtime_today));
                tvValidtimeOnemarket.setText(getActivity().getString(R.string.orderpage_tradorder_validtime_today));
                tvValidtimeFivemarket.setText( getActivity().getString(R.string.orderpage_tradorder_validtime_today));
                break;
            case 2:
                //永久有效
                tvValidtime.setText(getActivity().getString(R.string.orderpage_tradorder_validtime_forever));
                tvValidtimeOnemarket.setText( getActivity().getString(R.string.orderpage_tradorder_validtime_forever));
                tvValidtimeFivemarket.setText( getActivity().getString(R.string.orderpage_tradorder_validtime_forever));
                break;
        }
    }


    private void resetTabSelected() {
        tvHold.setSelected(false);
        tvGuadan.setSelected(false);
        tvEntrust.setSelected(false);
        tvDeal.setSelected(false);
        tvFund.setSelected(false);
    }

    /**
     * Clears the highlight on every input row of all three layouts; touches and clicks call it
     * before marking the row being edited.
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

        llValidtimeparent.setSelected(false);
        llValidtimeparentOnemarket.setSelected(false);
        llValidtimeparentFivemarket.setSelected(false);

        llTriggerpriceparent.setSelected(false);
        llTriggerpriceparentOnemarket.setSelected(false);
        llTriggerpriceparentFivemarket.setSelected(false);
    }

    @Override
    public void onDestroyView() {
        // Unregisters from both feeds, cancels a pending search and closes the popups after the
        // view is gone. The keyboard's dismiss listener is removed before dismissing, so its
        // count-restore code does not run on unbound fields.
        super.onDestroyView();
        traderOrder = null;
        energyExchangeTraderOrder = null;
        futuresDao = null;
        myChooseDao = null;
        mainContractDao = null;
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
            marketDataFeed = null;
        }
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed.getFloatingProfit().deleteObserver(this);
        }
        if (baseHandler != null) {
            baseHandler.removeCallbacks(searchRunnable);
        }
        if (searchPop != null && searchPop.isShowing()) {
            searchPop.dismiss();
            searchPop = null;
            CommonUtils.hideInputMethod(getActivity());
        }
        if (keyContentPopupWindow != null) {
            keyContentPopupWindow.setOnDismissListener(null);
            if (keyContentPopupWindow.isShowing()) {
                keyContentPopupWindow.dismiss();
            }
            keyContentPopupWindow = null;
        }

        if (energyExchangeTraderOrder != null) {
            energyExchangeTraderOrder = null;
        }

    }

    /**
     * 点击了切换有效期后，重置有效期标题
     */
    private void afterClickValidTime(LinearLayout layout, TextView tvValidtime) {
        // Toggles validTimeType between 1, day, and 2, permanent, updating only the label passed
        // in. If the confirm window of this contract's route is open, the new validity is pushed
        // to it and its check re-run so the window matches.
        layout.setSelected(true);

        switch (validTimeType) {
            case 1:
                //当日有效
                validTimeType = 2;

                tvValidtime.setText(getString(R.string.orderpage_tradorder_validtime_forever));
                break;
            case 2:
                //永久有效
                validTimeType = 1;

                tvValidtime.setText(getString(R.string.orderpage_tradorder_validtime_today));
                break;
        }

        if (contractInfo != null && TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {
            if (energyExchangeTraderOrder.getTradeCheckWindow() != null && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow()) {
                energyExchangeTraderOrder.setmValidTimeType(validTimeType);
                energyExchangeTraderOrder.traderOrderingCheck();
            }
        } else {
            if (traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
                traderOrder.setmValidTimeType(validTimeType);
                traderOrder.traderOrderingCheck();
            }
        }
    }

    /**
     * 点击了委托手数后，弹出数字键盘控件
     */
    private void afterTouchOrderCount(EditText etCount1, LinearLayout llCountparent1) {
        //点击了委托手数，设置弹出数字键盘控件
        if (contractInfo == null) {
            ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (keyContentPopupWindow == null) {
            return;
        }
        llCountparent1.setSelected(true);

        //记录委托数量输入框里的原始文字，供keyContentPopupWindow消除时使用
        orderDefaultNum = etCount1.getText().toString();

        // The field is cleared so the keyboard starts from empty input; orderDefaultNum above lets
        // the dismiss listener restore it if nothing is typed.
        etCount1.setText("");
        keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_entrustcount), etCount1, llCountparent1, llParentview);
    }


    /**
     * 点击了委托价格后，弹出数字键盘控件
     */
    private void afterTouchPrice(EditText etCount1, LinearLayout llCountparent1) {

        //点击了委托价格，设置弹出数字键盘控件
        if (contractInfo == null) {
            ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (keyContentPopupWindow == null) {
            return;
        }
        if (priceType == 2 || priceType == 4) {
            //市价委托，不能输入价格
            return;
        }

        // Gives the keyboard a reference price: the last trade, else the quote's previous close,
        // else the previous close in Global.oldCloseMap for the contract number, and "0" when
        // there is no quote.
        if (mi != null) {
            if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                //无成交，有昨收
                if (CommonUtils.isCurrPriceEmpty(mi.oldClose) && contractInfo != null) {
                    keyContentPopupWindow.getCurrprice(Global.oldCloseMap.get(contractInfo.getContractNo()));
                } else {
                    keyContentPopupWindow.getCurrprice(mi.oldClose);
                }
            } else {
                //成交过，最新价格
                keyContentPopupWindow.getCurrprice(mi.currPrice);
            }
        } else {
            //无实时行情
            keyContentPopupWindow.getCurrprice("0");
        }
        llCountparent1.setSelected(true);
        keyContentPopupWindow.setKeyProperty(contractInfo, getString(R.string.orderpage_entrustprice), etCount1, llCountparent1,
                llParentview, true);
    }

    /**
     * 点击了触发价格后，弹出数字键盘控件
     */
    private void afterTouchTrigglePrice(EditText etCount1, LinearLayout llCountparent1) {
        if (searchPop != null && searchPop.isShowing())
            searchPop.dismiss();
        //点击了触发价格，设置弹出数字键盘控件
        if (contractInfo == null) {
            ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (keyContentPopupWindow == null) {
            return;
        }

        // Uses the same reference price as the entrust keyboard but empty with no quote, and also
        // writes it into the trigger field, so the trigger starts at the market price. The
        // trailing false in setKeyProperty is what sets this call apart from the entrust price's
        // true.
        String oldClose = "";
        if (mi != null) {
            if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                //无成交，有昨收
                if (CommonUtils.isCurrPriceEmpty(mi.oldClose) && contractInfo != null) {
                    oldClose = Global.oldCloseMap.get(contractInfo.getContractNo());
                } else {
                    oldClose = mi.oldClose;
                }
            } else {
                //成交过，最新价格
                oldClose = mi.currPrice;
            }
        }
        keyContentPopupWindow.getCurrprice(oldClose);
        etCount1.setText(oldClose);

        llCountparent1.setSelected(true);
        keyContentPopupWindow.setKeyProperty(contractInfo, getString(R.string.orderpage_triggerprice), etCount1, llCountparent1,
                llParentview, false);
    }

    /**
     * 点击了买入后，设置委托下单类型，执行委托检查步骤
     */
    private void afterClickBuy(EditText etPrice, EditText etCount, TextView tvPrice, EditText etTouchPrice) {
        // Sends a buy to the order check only while the trader feed is connected and a contract is
        // chosen. Without quote permission on a strict exchange,
        // TradeUtil.checkIsPermissionToOrder decides from the price field text whether to stop.
        // The price passed on is the buy label, e.g. the ask for opposite price. Exchanges
        // accepted by TradeUtil.isChinaExchangeNo go to energyExchangeTraderOrder with kaiping and
        // the hold list, which needs holdFragment to exist; others go to traderOrder with the
        // trigger price.
        if (traderDataFeed != null && traderDataFeed.isConnrcted()) {
            //买入开多下单

            if (contractInfo == null) {
                ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));
                return;
            }
            String orderCount = etCount.getText().toString();
            String currPrice = etPrice.getText().toString().trim();
            if (!PermissionUtils.havePermission(contractInfo, true) && PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                if (TradeUtil.checkIsPermissionToOrder(getActivity(), currPrice)) {
                    return;
                }
            }

            buySaleType = "1";

            if (TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {
                energyExchangeTraderOrder.traderOrderingCheck(getActivity(), tvPrice.getText().toString(), priceType, buySaleType, orderCount, validTimeType,
                        kaiping, holdFragment.getHoldList(), Global.gNeedOrderComfirm);
            } else {
                traderOrder.traderOrderingCheck(tvPrice.getText().toString(), etTouchPrice.getText().toString(), priceType, buySaleType, orderCount,
                        validTimeType, Global.gNeedOrderComfirm);
            }

        } else {
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
        }
    }

    /**
     * 点击了卖出后，设置委托下单类型，执行委托检查步骤
     */
    private void afterClickSale(EditText etPrice, EditText etCount, TextView tvPrice, EditText etTouchPrice) {
        // Mirrors afterClickBuy with side "2" and the sell label as price, e.g. the bid for
        // opposite price.
        if (traderDataFeed != null && traderDataFeed.isConnrcted()) {
            //卖出开空下单
            if (contractInfo == null) {
                ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));
                return;
            }
            String orderCount = etCount.getText().toString();
            String currPrice = etPrice.getText().toString().trim();
            if (!PermissionUtils.havePermission(contractInfo, true) && PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                if (TradeUtil.checkIsPermissionToOrder(getActivity(), currPrice)) {
                    return;
                }
            }


            buySaleType = "2";


            if (TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {

                energyExchangeTraderOrder.traderOrderingCheck(getActivity(), tvPrice.getText().toString(), priceType, buySaleType, orderCount, validTimeType,
                        kaiping, holdFragment.getHoldList(), Global.gNeedOrderComfirm);
            } else {
                traderOrder.traderOrderingCheck(tvPrice.getText().toString(), etTouchPrice.getText().toString(), priceType, buySaleType, orderCount,
                        validTimeType, Global.gNeedOrderComfirm);
            }

        } else {
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
        }
    }

    /**
     * Chooses the layout by exchange. For TradeUtil.isChinaExchangeNo it selects one-market,
     * resets priceType, orderType and validTimeType to 1, moves both price spinners to their first
     * item and rebuilds the kaiping spinner; other exchanges, or no contract, select five-market
     * and keep the current types. Global.isShowGlobalFutures is set in both cases and
     * ClickOrderPageEvent(0, null) is posted.
     */
    private void showLayout() {
        if (contractInfo != null && TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {
            orderLayoutType = LAYOUTTYPE_ONEMARKET;
            Global.isShowGlobalFutures = !Global.canShowShanghaiEnergy;


            layoutOnemarket.setVisibility(View.VISIBLE);
            layoutFivemarket.setVisibility(View.GONE);

            setKaipingTypeSpinnerShow();

            priceType = 1;
            orderType = 1;
            validTimeType = 1;

            spPricetypeFivemarket.setSelection(0);
            spPricetypeOnemarket.setSelection(0);
        } else {
            orderLayoutType = LAYOUTTYPE_FIVEMARKET;
            Global.isShowGlobalFutures = true;

            layoutOnemarket.setVisibility(View.GONE);
            layoutFivemarket.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(0, null));
    }

    /**
     * 根据交易所设置开平类型下拉框
     */
    private void setKaipingTypeSpinnerShow() {
        // Loads the option list for the two exchange numbers named here; for any other exchange
        // kaipingTypeArray keeps its previous value.
        if (contractInfo.getExchangeNo().equals("NY-INE")) {
            kaipingTypeArray = getResources().getStringArray(R.array.trader_ordertype_futures);
        } else if (contractInfo.getExchangeNo().equals("DL-DCE")) {
            kaipingTypeArray = getResources().getStringArray(R.array.trader_ordertype_futures_dalianiron);
        }
        ArrayAdapter adapter = new ArrayAdapter<>(getBaseActvity(), android.R.layout.simple_spinner_item,
                kaipingTypeArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spOrdertypeOnemarket.setAdapter(adapter);
    }


    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it alive, and
     * drops messages once it is gone.
     */
    private static class MyHandler extends Handler {
        private WeakReference<TradOrderFragment> weakReference;


        MyHandler(TradOrderFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            TradOrderFragment fragment = weakReference.get();
            // Message 0, sent by update for each accepted quote, redraws the buy and sell labels
            // for the current orderType and gives the keyboard the same reference price chain as
            // afterTouchPrice.
            switch (msg.what) {
                case 0:
                    fragment.setSaleBuyPriceByPriceType(fragment.orderType);
                    if (fragment.keyContentPopupWindow != null) {
                        if (fragment.mi != null) {
                            if (CommonUtils.isCurrPriceEmpty(fragment.mi.currPrice)) {
                                //无成交，有昨收
                                if (CommonUtils.isCurrPriceEmpty(fragment.mi.oldClose) && fragment.contractInfo != null) {
                                    fragment.keyContentPopupWindow.getCurrprice(Global.oldCloseMap.get(fragment.contractInfo.getContractNo()));
                                } else {
                                    fragment.keyContentPopupWindow.getCurrprice(fragment.mi.oldClose);
                                }
                            } else {
                                //成交过，最新价格
                                fragment.keyContentPopupWindow.getCurrprice(fragment.mi.currPrice);
                            }
                        } else {
                            //无实时行情
                            fragment.keyContentPopupWindow.getCurrprice("0");
                        }
                    }
                    break;
            }

        }
    }


    /**
     * Refreshes the hold and fund pages only when they exist and are visible, after a contract was
     * picked from the search popup.
     */
    public void setBottomMsgShow() {
        if (holdFragment != null && !holdFragment.isHidden()) {
            holdFragment.afterShowHoldPage();
        }
        if (fundFragment != null && !fundFragment.isHidden()) {
            fundFragment.afterShowFundPage();
        }


    }


    /**
     * 设置委托数量加减
     */
    private void setCountAddMinus(boolean isAdd, EditText etCount1) {
        // Steps the count by one and not below 1: "3" minus gives "2", while "1" minus returns
        // with no change; plus has no upper bound here.
        String count = etCount1.getText().toString();
        int addcount = 0;

        if (isAdd) {
            //加1
            addcount = DataCastUtil.stringToInt(count) + 1;
        } else {
            //减1
            addcount = DataCastUtil.stringToInt(count);
            if (addcount <= 1) {
                return;
            }
            addcount = addcount - 1;
        }

        etCount1.setText(String.valueOf(addcount));
        // An open confirm window, traderOrder's first, receives the new count and re-runs its
        // check so the window shows it.
        if ((traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow())) {
            traderOrder.setmOrderNum(etCount1.getText().toString());

            traderOrder.traderOrderingCheck();
        } else {
            if ((energyExchangeTraderOrder.getTradeCheckWindow() != null && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow())) {
                energyExchangeTraderOrder.setmOrderNum(etCount1.getText().toString());

                energyExchangeTraderOrder.traderOrderingCheck();
            }

        }
        if (traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
            traderOrder.setmOrderNum(etCount1.getText().toString());

            traderOrder.traderOrderingCheck();
        }
        else {
            if (energyExchangeTraderOrder.getTradeCheckWindow() != null && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow()) {
                energyExchangeTraderOrder.setmOrderNum(etCount1.getText().toString());

                energyExchangeTraderOrder.traderOrderingCheck();
            }

        }
    }

    /**
     * 设置委托（触发）价格加减
     */
    private void setEntrusPriceAddMinus(boolean isAdd, boolean isTrigglePrice, EditText etCount1, EditText etTouchprice) {
        // Steps the entrust or trigger price by one tick. An empty or non-numeric field is not
        // stepped but seeded from the quote, the last trade or else the previous close, and left
        // alone with no quote. A numeric price moves by getUpperTick's step through getRealPrice
        // and is formatted to the contract's FDotNum decimals. Entrust changes switch to specified
        // price, orderType 7, and any open confirm window gets the new value and re-runs its
        // check.
        if (contractInfo == null) {
            return;
        }
        String currentPrice;
        double draPrice;
        if (isTrigglePrice) {
            currentPrice = etTouchprice.getText().toString().trim();
        } else {
            currentPrice = etCount1.getText().toString().trim();
        }

        if (CommonUtils.isEmpty(currentPrice) || !RegexUtils.checkNuber(currentPrice)) {
            //如果当前价格为空或者输入的价格不是数字
            if (mi != null) {
                //有实时行情
                if (isTrigglePrice) {
                    //触发价格
                    if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                        etTouchprice.setText(mi.oldClose.equals("") ? "" : mi.oldClose);
                    } else {
                        etTouchprice.setText(mi.currPrice.equals("") ? "" : mi.currPrice);
                    }

                    //条件单，执行委托检测步骤
                    if (traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
                        traderOrder.setmTriggerPrice(etTouchprice.getText().toString());
                        traderOrder.traderOrderingCheck();
                    }
                } else {
                    //委托价格
                    if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                        etCount1.setText(mi.oldClose.equals("") ? "" : mi.oldClose);
                    } else {
                        etCount1.setText(mi.currPrice.equals("") ? "" : mi.currPrice);
                    }

                    //重置委托价格为指定价格
                    orderType = 7;
                    setSaleBuyPriceByPriceType(orderType);

                    if (TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {
                        //能源所下单
                        if (energyExchangeTraderOrder.getTradeCheckWindow() != null && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow()) {
                            energyExchangeTraderOrder.setmPriceBuySell(etCount1.getText().toString());
                            energyExchangeTraderOrder.traderOrderingCheck();
                        }
                    } else {
                        //非能源所下单
                        if (traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
                            traderOrder.setmPriceBuySell(etCount1.getText().toString());
                            traderOrder.traderOrderingCheck();
                        }
                    }
                }

            }

        } else {
            //如果其它情况
            draPrice = DataCastUtil.stringToDouble(currentPrice);
            // Simple case: with FLowerTick 1 and FDotNum 0 the gap is 1, so a price of 100 and a
            // step of 1 become 101 on plus and 99 on minus.
            double symbol = 0;
            if (isAdd) {
                //增加下单价格
                symbol = getUpperTick(1, currentPrice);
                draPrice = getRealPrice(draPrice, contractInfo.getFLowerTick(), contractInfo.getFDotNum(), symbol, 1);
            } else {
                //减少下单价格
                symbol = getUpperTick(0, currentPrice);


                draPrice = getRealPrice(draPrice, contractInfo.getFLowerTick(), contractInfo.getFDotNum(), symbol, 0);
            }

            if (isTrigglePrice) {
                //触发价格
                etTouchprice.setText(ArithDecimal.formatDouNum(String.valueOf(draPrice), contractInfo.getFDotNum()));

                //条件单，执行委托检测步骤
                if (traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
                    traderOrder.setmTriggerPrice(etTouchprice.getText().toString());
                    traderOrder.traderOrderingCheck();
                }
            } else {
                //委托价格
                etCount1.setText(ArithDecimal.formatDouNum(String.valueOf(draPrice), contractInfo.getFDotNum()));

                //重置委托价格为指定价格
                orderType = 7;
                setSaleBuyPriceByPriceType(orderType);

                if (TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {
                    //能源所下单
                    if (energyExchangeTraderOrder.getTradeCheckWindow() != null && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow()) {
                        energyExchangeTraderOrder.setmPriceBuySell(etCount1.getText().toString());
                        energyExchangeTraderOrder.traderOrderingCheck();
                    }
                } else {
                    //非能源所下单
                    if (traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
                        traderOrder.setmPriceBuySell(etCount1.getText().toString());
                        traderOrder.traderOrderingCheck();
                    }
                }
            }
        }
    }


    /**
     * 获得价格加减的最小变动单位
     *
     * @param flag         1 增加价格 ； 0 减少价格
     * @param currentPrice 当前价格
     */
    private Double getUpperTick(int flag, String currentPrice) {
        // Returns the step for one press, FUpperTick by default. A price containing characters
        // that take more than one byte in the default charset, such as a text label, is replaced
        // by the last trade, or FUpperTick is returned at once when there is none. When FTickPrice
        // and FUpperTick2 are both positive, FUpperTick2 applies below FTickPrice on add and at or
        // below it on subtract, e.g. with FTickPrice 5, adding from 5 uses FUpperTick and
        // subtracting from 5 uses FUpperTick2.
        if (contractInfo == null) {
            return 0.0;
        }
        //最小变动单位
        double symbol = contractInfo.getFUpperTick();

        if (currentPrice.getBytes().length != currentPrice.length()) {
            //输入类型有汉字的类型： 对手价，排队价...
            if (mi == null || CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                return symbol;
            } else {
                currentPrice = mi.currPrice;
            }
        }
        double d2 = 0.0;
        double d3 = 0.0;
        if (contractInfo.getFTickPrice() > 0 && contractInfo.getFUpperTick2() > 0) {
            d2 = contractInfo.getFTickPrice();
            d3 = contractInfo.getFUpperTick2();

            if (!CommonUtils.isEmpty(currentPrice) && DataCastUtil.stringToDouble(currentPrice) < d2 && flag == 1) {
                symbol = d3;
            } else if (!CommonUtils.isEmpty(currentPrice) && DataCastUtil.stringToDouble(currentPrice) <= d2 && flag == 0) {
                symbol = d3;
            }
        }
        return symbol;
    }


    /**
     * 获得加、减价格
     *
     * @param basePrice  基本价格
     * @param flowertick 最小变动价位
     * @param dotnum     最小变动价位的小数位
     * @param symbol     加减的变动单位
     * @param flag       1 增加价格 ； 0 减少价格
     * @return Number 当前价格加减价格系数后的结果
     */
    private double getRealPrice(double basePrice, double flowertick, int dotnum, double symbol, int flag) {
        // gap is FLowerTick divided by 10 to the power dotnum. When gap is 1 or 0.1, or FLowerTick
        // is 0, the step is simply added or subtracted. Otherwise the integer part counts whole
        // gaps and the fraction is a remainder: with FLowerTick 32 and dotnum 2, gap is 0.32, so
        // 101.31 becomes 101 × 0.32 + 0.31 = 32.63; adding 0.01 gives 32.64, exactly 102 gaps, so
        // the result is 102.0. A flag other than 0 or 1 leaves the price unstepped.
        double gap = ArithDecimal.div(flowertick, Math.pow(10, dotnum));

        if (gap == 1 || (flowertick == 0) || (gap == 0.1)) {
            //1：最小变动价位 为 1 ；
            //2：最小变动价位 为 0.1 ；
            //3：合约信息中没有最小变动价位
            if (flag == 1) {
                //如果加价，则下单价格加上变动单位
                basePrice = ArithDecimal.add(basePrice, symbol);
            } else if (flag == 0) {
                //如果减价，则下单价格减去变动单位
                basePrice = ArithDecimal.sub(basePrice, symbol);
            }
            return basePrice;
        } else {
            // p1 is the integer part and p2 the fractional remainder; p3 turns the integer part
            // into price units by multiplying by gap.
            int p1 = (int) basePrice;
            double p2 = ArithDecimal.sub(basePrice, p1);
            double p3 = ArithDecimal.mul(p1, gap);
            double qPrice = ArithDecimal.add(p3, p2);
            if (flag == 1) {
                //如果加价，则下单价格加上变动单位
                qPrice = ArithDecimal.add(qPrice, symbol);
            } else if (flag == 0) {
                //如果减价，则下单价格减去变动单位
                qPrice = ArithDecimal.sub(qPrice, symbol);
            }

            // p4 counts whole gaps in the stepped value and p6 is what is left, so the result is
            // p4 plus that remainder; subtracting 0.01 from 102.0 gives 32.63, which is 101 gaps
            // and 0.31, so 101.31.
            int p4 = (int) ArithDecimal.div(qPrice, gap);
            double p5 = ArithDecimal.mul(p4, gap);
            double p6 = ArithDecimal.sub(qPrice, p5);
            double dprice = ArithDecimal.add(p4, p6);
            return dprice;
        }

    }


    /**
     * Hides any open confirm window, from either route, so it does not stay open while the
     * fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
            traderOrder.getTradeCheckWindow().hidePopupWindow();

        }
        if (energyExchangeTraderOrder.getTradeCheckWindow() != null && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow()) {
            energyExchangeTraderOrder.getTradeCheckWindow().hidePopupWindow();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMainThread(EventBusUtil.CheckOrderWindowsShow detailsPageSearchMsg) {
        // Type 0 events report the confirm window opening or closing; other types are ignored
        // here.
        if (detailsPageSearchMsg.getType() == 0) {
            //订单确认浮窗改变
            afterCheckOrderWindowShow(detailsPageSearchMsg.getisWindowsShow());

        }
    }

    /**
     * Locks the type spinners, clear buttons and tabs while the confirm window is open so the
     * order cannot change under it. On close, the five-market entrust clear button stays
     * unclickable for market types 2 and 4, matching hideByPriceType.
     */
    private void afterCheckOrderWindowShow(boolean isShow) {
        if (isShow) {
            spPricetype.setEnabled(false);
            spPricetypeOnemarket.setEnabled(false);
            spPricetypeFivemarket.setEnabled(false);

            spOrdertypeOnemarket.setEnabled(false);

            ivClearCount.setClickable(false);
            ivClearCountOnemarket.setClickable(false);
            ivClearEntrusPrice.setClickable(false);
            ivClearEntrusPriceOnemarket.setClickable(false);
            ivClearTriggerPrice.setClickable(false);

            tvHold.setClickable(false);
            tvGuadan.setClickable(false);
            tvEntrust.setClickable(false);
            tvDeal.setClickable(false);
            tvFund.setClickable(false);
        } else {
            spPricetype.setEnabled(true);
            spPricetypeOnemarket.setEnabled(true);
            spPricetypeFivemarket.setEnabled(true);

            spOrdertypeOnemarket.setEnabled(true);
            ivClearCount.setClickable(true);
            ivClearCountOnemarket.setClickable(true);
            if (priceType != 2 && priceType != 4) {
                ivClearEntrusPrice.setClickable(true);
            } else {
                ivClearEntrusPrice.setClickable(false);
            }

            ivClearEntrusPriceOnemarket.setClickable(true);
            ivClearTriggerPrice.setClickable(true);

            tvHold.setClickable(true);
            tvGuadan.setClickable(true);
            tvEntrust.setClickable(true);
            tvDeal.setClickable(true);
            tvFund.setClickable(true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusMainThread(EventBusUtil.OrderMsgUpdate orderMsgUpdate) {
        if (orderMsgUpdate.getInfoType() == 0) {
            switch (orderMsgUpdate.getClickType()) {
                case 0:
                    //委托价格
                    etPrice.setText(orderMsgUpdate.getUpdatedData());
                    etPriceOnemarket.setText(orderMsgUpdate.getUpdatedData());
                    etPriceFivemarket.setText(orderMsgUpdate.getUpdatedData());
                    if (orderMsgUpdate.getUpdatedData().equals(getString(R.string.orderpage_duipanjia2))) {
                        orderType = 1;
                    } else if (orderMsgUpdate.getUpdatedData().equals(getString(R.string.orderpage_paiduijia2))) {
                        orderType = 5;
                    } else if (orderMsgUpdate.getUpdatedData().equals(getString(R.string.orderpage_zuixinjia2))) {
                        orderType = 6;
                    } else {
                        orderType = 7;
                    }
                    // Redraws the buy and sell labels so they follow the price just written.
                    setSaleBuyPriceByPriceType(orderType);
                    break;
                case 1:
                    //触发价格
                    etTouchprice.setText(orderMsgUpdate.getUpdatedData());
                    etTouchpriceOnemarket.setText(orderMsgUpdate.getUpdatedData());
                    etTouchpriceFivemarket.setText(orderMsgUpdate.getUpdatedData());
                    break;
                case 2:
                    //委托数量
                    etCount.setText(orderMsgUpdate.getUpdatedData());
                    etCountOnemarket.setText(orderMsgUpdate.getUpdatedData());
                    etCountFivemarket.setText(orderMsgUpdate.getUpdatedData());
                    break;
            }
        }

    }
}
