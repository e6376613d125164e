/*
 * Order-entry screen for one futures contract. It shows the contract's live quote and lets the
 * user pick a contract, either through a debounced search popup or by tapping a row in the child
 * lists. Buy, sell and close requests go out through CfTradeOrder. Quote and trading updates
 * arrive as Observer callbacks from the market and trade feeds, and update() hands them to
 * MyHandler, which redraws prices, the funds bar or the close-position state on the main thread.
 * The fields contractInfo, mi, cfHoldSelectBean and orderType drive the price labels, so each path
 * that changes the contract settles cfHoldSelectBean before calling afterGetContractInfo. Five
 * child list fragments share one container and are swapped by hide and show, while EventBus
 * messages toggle pull-to-refresh, lock buttons during confirmation and push picked prices or
 * counts into the inputs.
 */
package com.drateren.newmtrader.fragment.trade;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.TradeSearchPopup;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.ICfEntrustItemClickListener;
import com.drateren.newmtrader.listener.ICfFilledItemClickListener;
import com.drateren.newmtrader.listener.ICfHoldItemClickListener;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.CfTradeOrder;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFilledResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFundsResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfOrderResponceValue;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.RegexUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CFutureTab2TradeFragment extends BaseFragment
  implements Observer,
  OnRecyclerViewItemClickListener,
  View.OnTouchListener,
  KeyContentPopupWindow.PriceTypeClickListener,
  ICfHoldItemClickListener,
  ICfEntrustItemClickListener,
  ICfFilledItemClickListener {

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  @BindView(R.id.et_search) EditText etSearch;
  @BindView(R.id.ll_searchparent) LinearLayout llSearchparent;
  @BindView(R.id.et_count) EditText etCount;
  @BindView(R.id.iv_clear_count) ImageView ivClearCount;
  @BindView(R.id.tv_count_minus) TextView tvCountMinus;
  @BindView(R.id.tv_count_add) TextView tvCountAdd;
  @BindView(R.id.ll_countparent) LinearLayout llCountparent;
  @BindView(R.id.et_price) EditText etPrice;
  @BindView(R.id.iv_clear_entrusprice) ImageView ivClearEntrusprice;
  @BindView(R.id.tv_entrusprice_minus) TextView tvEntruspriceMinus;
  @BindView(R.id.tv_entrusprice_add) TextView tvEntruspriceAdd;
  @BindView(R.id.ll_priceparent) LinearLayout llPriceparent;
  @BindView(R.id.tv_limitup) TextView tvLimitup;
  @BindView(R.id.tv_limitdown) TextView tvLimitdown;
  @BindView(R.id.tv_canuse) AutofitTextView tvCanuse;
  @BindView(R.id.tv_quanyi_unit) TextView tvQuanyiUnit;
  @BindView(R.id.tv_quanyi) AutofitTextView tvQuanyi;
  @BindView(R.id.tv_keyong_unit) TextView tvKeyongUnit;
  @BindView(R.id.tv_currprice) TextView tvCurrprice;
  @BindView(R.id.tv_buyone_price) AutofitTextView tvBuyonePrice;
  @BindView(R.id.tv_buyone_num) TextView tvBuyoneNum;
  @BindView(R.id.ll_buy) LinearLayout llBuy;
  @BindView(R.id.tv_saleone_num) TextView tvSaleoneNum;
  @BindView(R.id.tv_saleone_price) AutofitTextView tvSaleonePrice;
  @BindView(R.id.ll_sale) LinearLayout llSale;
  @BindView(R.id.tv_buyprice) TextView tvBuyprice;
  @BindView(R.id.tv_saleprice) TextView tvSaleprice;
  @BindView(R.id.tv_pingprice) TextView tvPingprice;
  @BindView(R.id.ll_pingcang) LinearLayout llPingcang;
  @BindView(R.id.tv_hold) TextView tvHold;
  @BindView(R.id.tv_guadan) TextView tvGuadan;
  @BindView(R.id.tv_entrust) TextView tvEntrust;
  @BindView(R.id.tv_deal) TextView tvDeal;
  @BindView(R.id.tv_fund) TextView tvFund;
  @BindView(R.id.fl_holdlist) FrameLayout flHoldlist;
  @BindView(R.id.smartrefreshlayout) SmartRefreshLayout smartrefreshlayout;
  @BindView(R.id.ll_refreshparent) LinearLayout llRefreshparent;
  @BindView(R.id.ll_showlistparent) LinearLayout llShowlistparent;

  /**
   * Child list fragments, created lazily by setFragmentShow; a null field means that tab has never
   * been opened.
   */
  private CFuturesTradeHoldFragment holdFragment;
  private CFuturesTradeGuadanFragment guadanFragment;
  private CFuturesTradeEntrustFragment entrustFragment;
  private CFuturesTradeFilledFragment filledFragment;
  private CFuturesTradeFundFragment fundFragment;

  /**
   * Gate for the debounced search: set only when the search box is touched and cleared by
   * resetSearchPop, so text written by code does not open the popup.
   */
  boolean isClickSearch;
  private List<ContractInfo> searchPopList;
  private TradeSearchPopup searchPop;
  /**
   * Pending 500 ms search timer; it is replaced on each keystroke and disposed in onDestroyView.
   */
  private io.reactivex.disposables.Disposable searchDisposable;
  /**
   * Quote for contractInfo. It is null when none is cached or received yet, or when the exchange
   * needs a permission the user lacks, and most price labels show "--" while it is null.
   */
  private MarketContract mi;
  private FuturesDao futuresDao;
  private MyChooseDao myChooseDao;
  private CfTradeOrder cfTradeOrder;
  private FragmentManager fragmentManager;
  /**
   * Index 0 to 4 of the visible child tab; the refresh listener also uses it to pick which list to
   * reload.
   */
  private int showFragmentIndex = 0;//默认选中持仓

  private MarketDataFeed marketDataFeed;
  private ChinaFuturesTradeDataFeed traderDataFeed;

  private KeyContentPopupWindow keyContentPopupWindow;

  private String mParam1;
  private String mParam2;

  private int isHavePingInfo;//判断是否有可平仓的数据标志 0默认，1有，2无
  /**
   * True when the matched position has direction 50. The close button then sends side "2" and, at
   * market price, takes the quote's limit-down price.
   */
  private boolean isBuyPingInfo;//判断默认平仓点是什么类型点

  /**
   * Price type: 0 counter price, 1 queue price, 2 latest price, 3 manual entry, 5 market, as
   * labelled in priceTypeClicked and setSaleBuyPriceByOrderType; any other value shows dashes.
   */
  private int orderType = 0;//委托类型

  /**
   * Contract being traded. It is null when none is chosen or the last lookup failed, and in that
   * case order actions show a toast instead of sending.
   */
  private ContractInfo contractInfo;

  /**
   * Position row used for closing and for the close-price label; it is set either by a tapped
   * position row or by setHoldSelectBean's lookup.
   */
  private CfHoldResponceInfo.RequestDataBean cfHoldSelectBean;

  public CFutureTab2TradeFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment CFutureTab2TradeFragment.
   */
  public static CFutureTab2TradeFragment newInstance(String param1, String param2) {
    CFutureTab2TradeFragment fragment = new CFutureTab2TradeFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int layoutId() {
    return R.layout.fragment_cfuture_tab2_trade;
  }

  /**
   * Observers are attached only while this fragment is visible, so a hidden page does not redraw
   * on each tick. java.util.Observable ignores an observer that is already registered, so adding
   * again here after initView is harmless.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!isHidden()) {//第一次进入此页调用  | 从其他页返回此页调用
      if (traderDataFeed != null) {
        traderDataFeed.addObserver(this);
        traderDataFeed.getFloatingProfit().addObserver(this);
      }
      if (marketDataFeed != null) {
        marketDataFeed.addObserver(this);
      }
      // Reloads the contract from Global.gContractInfoForOrder_cf on each reshow, resetting the
      // count to 1 and the price type to counter price.
      initData();
    } else {
      if (traderDataFeed != null) {
        traderDataFeed.deleteObserver(this);
        traderDataFeed.getFloatingProfit().deleteObserver(this);
      }
      if (marketDataFeed != null) {
        marketDataFeed.deleteObserver(this);
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  /**
   * initView must run first: it creates the feeds, DAOs, popups and order helper that initData and
   * the listeners read. Without the feeds, setHoldSelectBean and setHoldPingCang return early.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    initView();
    initData();
    viewListener();
    return view;
  }

  /**
   * A confirmation window left open would stay over a page that is no longer visible, so it is
   * hidden when the fragment stops.
   */
  @Override public void onStop() {
    super.onStop();
    if (cfTradeOrder != null && cfTradeOrder.getTradeCheckWindow() != null && cfTradeOrder.getTradeCheckWindow().getIsShow()) {
      cfTradeOrder.getTradeCheckWindow().hidePopupWindow();
    }
  }

  /**
   * Releases what initView acquired. It detaches from both feeds so no callback reaches a
   * destroyed view, cancels the search timer and closes any open popup.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    futuresDao = null;
    myChooseDao = null;
    if (searchDisposable != null) {
      searchDisposable.dispose();
    }
    if (marketDataFeed != null) {
      marketDataFeed.deleteObserver(this);
      marketDataFeed = null;
    }
    if (traderDataFeed != null) {
      traderDataFeed.deleteObserver(this);
      traderDataFeed.getFloatingProfit().deleteObserver(this);
      traderDataFeed = null;
    }
    if (searchPop != null && searchPop.isShowing()) {
      searchPop.dismiss();
      searchPop = null;
      CommonUtils.hideInputMethod(getActivity());
    }
    if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
      keyContentPopupWindow.dismiss();
      keyContentPopupWindow = null;
    }
  }

  /**
   * Builds the shared state: child tab 0, the weak-referenced handler used by update(), the search
   * popup bound to searchPopList, and the price keypad with its market-price option enabled. It
   * also gets both feeds from their factories, registers as observer, creates the DAOs and order
   * helper, turns pull-to-refresh on and turns load-more off.
   */
  private void initView() {
    fragmentManager = getChildFragmentManager();
    setFragmentShow(showFragmentIndex);
    // Created here on the main thread, so posts and messages from update() run on the main thread.
    baseHandler = new MyHandler(this);
    searchPopList = new ArrayList<>();
    searchPop = new TradeSearchPopup(getActivity(), searchPopList);
    searchPop.getPopAdapter().setOnRecyclerViewItemClickListener(this);
    keyContentPopupWindow = KeyContentPopupWindow.getInstances(getContext(), this);
    keyContentPopupWindow.setShijiaShow(true);
    //行情
    marketDataFeed = MarketDataFeedFactory.getInstances();
    marketDataFeed.addObserver(this);
    traderDataFeed = ChinaFuturesTradeDataFeedFactory.getInstances(getActivity());
    traderDataFeed.addObserver(this);
    traderDataFeed.getFloatingProfit().addObserver(this);
    futuresDao = new FuturesDao(getActivity());
    myChooseDao = new MyChooseDao(getActivity());
    cfTradeOrder = new CfTradeOrder(getActivity());
    //不能加载更多
    smartrefreshlayout.setEnableLoadmore(false);
    smartrefreshlayout.setEnableRefresh(true);
  }

  /**
   * All three inputs route touches to onTouch, which consumes them, so the system keyboard does
   * not open for count or price; the search box shows it explicitly.
   */
  @SuppressLint("ClickableViewAccessibility") private void viewListener() {
    etSearch.setOnTouchListener(this);
    etCount.setOnTouchListener(this);
    etPrice.setOnTouchListener(this);
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @SuppressLint("CheckResult") @Override public void afterTextChanged(Editable s) {
        //延迟半秒
        final String searchContent = s.toString().trim();
        // Every text change restarts the 500 ms timer and cancels the earlier one. The
        // flag is read when the timer fires, not when it was set, so a search already pending is
        // dropped if the popup was reset in the meantime.
        if (searchDisposable != null) {
          searchDisposable.dispose();
        }
        searchDisposable = io.reactivex.Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> {
          if (isClickSearch) {
            afterSearchTextChanged(searchContent);
          }
        });
      }
    });

    // Tabs 1 and 2 both reload the order list. The spinner closes after a fixed 2000 ms delay
    // rather than when data arrives, and it is marked failed when no trade feed exists.
    smartrefreshlayout.setOnRefreshListener(refreshlayout -> {
      if (traderDataFeed != null) {
        switch (showFragmentIndex) {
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
        smartrefreshlayout.finishRefresh(2000, true);//刷新已完成
      } else {
        smartrefreshlayout.finishRefresh(2000, false);//刷新已完成
      }
    });
  }

  /**
   * Takes the contract from the shared global, dropping it unless MarketUtils.isCFuture accepts
   * it, and passes it through TradeUtil.CheckMainContractInfo. The position lookup must come
   * before afterGetContractInfo, because the close label and close state computed there read
   * cfHoldSelectBean.
   */
  private void initData() {
    contractInfo = Global.gContractInfoForOrder_cf;
    if (!MarketUtils.isCFuture(contractInfo)) {
      contractInfo = null;
    }
    //主力合约
    contractInfo = TradeUtil.CheckMainContractInfo(getActivity().getApplicationContext(), contractInfo);
    // Each reload resets the order quantity to 1.
    etCount.setText("1");
    setHoldSelectBean();
    afterGetContractInfo();
    updateZijinAtTopBar();
  }

  /**
   * Finds the position whose exchange ID plus instrument ID equals the contract's exchange number
   * plus contract number, and keeps the first hit. If two rows match one contract, HashMap
   * iteration order decides which one is kept. With no feed it returns before clearing, so the
   * previous bean stays; otherwise no contract, no data or no match leaves it null.
   */
  private void setHoldSelectBean() {
    if (traderDataFeed == null) return;
    cfHoldSelectBean = null;
    HashMap<String, CfHoldResponceInfo.RequestDataBean> chicangInfoMap = traderDataFeed.getChicangInfoMap();
    if (contractInfo != null && chicangInfoMap != null && !chicangInfoMap.isEmpty()) {
      for (CfHoldResponceInfo.RequestDataBean cfHoldResponceValue : chicangInfoMap.values()) {
        if ((contractInfo.getExchangeNo() + contractInfo.getContractNo()).equals(
          cfHoldResponceValue.getExchangeID() + cfHoldResponceValue.getInstrumentID())) {
          this.cfHoldSelectBean = cfHoldResponceValue;
          break;
        }
      }
    }
  }

  /**
   * Applies a newly chosen contract. It publishes the contract to the global, takes its cached
   * quote, redraws the quote panel, subscribes to its quote, resets the price type to counter
   * price and recomputes the close state. It also runs with a null contract, which blanks the
   * panel.
   */
  private void afterGetContractInfo() {
    //获取合约后 获取相关资料
    mi = null;
    if (contractInfo != null) {
      Global.gContractInfoForOrder_cf = contractInfo;
      //报价
      if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + contractInfo.getContractNo())) {
        mi = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());
      }
      // On exchanges with strict permission, a user without permission gets no quote, so the quote
      // panel shows dashes.
      if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
        if (!PermissionUtils.havePermission(contractInfo, true)) {//没有权限的品种
          mi = null;
        }
      }
    }
    setMarketPrice(tvCurrprice, tvBuyonePrice, tvBuyoneNum, tvSaleonePrice, tvSaleoneNum, tvLimitup, tvLimitdown);
    //最新价上订阅行情
    if (contractInfo != null) {
      // The request list is cleared so that only this contract is subscribed, at
      // Global.MARKETTIMEINTERVAL.
      Global.reqMarketMyScollList.clear();
      Global.reqMarketMyScollList.add(contractInfo.getExchange_Contract());
      MarketDataFeedFactory.getInstances().doreqMarket(Global.MARKETTIMEINTERVAL);
    }
    orderType = 0;
    etPrice.setText(R.string.orderpage_duipanjia2);
    resetSearchPop();
    setHoldPingCang();
    // Lets the position list update its selected row for the new contract.
    if (holdFragment != null) {
      holdFragment.updateHoldSelected();
    }
    // Announces the contract change on EventBus with type 5, even when contractInfo is null.
    EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(5, contractInfo));
  }

  /**
   * 设置显示的fragment
   */
  private void setFragmentShow(int index) {
    // Each tab's fragment is added to fl_holdlist once, on first selection, and afterwards is only
    // hidden or shown, so its state survives tab switches.
    FragmentTransaction mfTransaction = fragmentManager.beginTransaction();
    hideFragment(mfTransaction);//隐藏
    switch (index) {
      case 0:
        //持仓
        if (holdFragment == null) {
          holdFragment = CFuturesTradeHoldFragment.newInstance();
          mfTransaction.add(R.id.fl_holdlist, holdFragment);
          // The row listener is attached in the same step that creates the fragment, so taps in
          // this list reach onCfHoldItemClick.
          holdFragment.setiCfHoldItemClickListener(this);
        }
        mfTransaction.show(holdFragment);
        tvHold.setSelected(true);
        break;
      case 1:
        //挂单
        if (guadanFragment == null) {
          guadanFragment = CFuturesTradeGuadanFragment.newInstance();
          mfTransaction.add(R.id.fl_holdlist, guadanFragment);
          guadanFragment.setiCfEntrustItemClickListener(this);
        }
        mfTransaction.show(guadanFragment);
        tvGuadan.setSelected(true);
        break;
      case 2:
        //委托
        if (entrustFragment == null) {
          entrustFragment = CFuturesTradeEntrustFragment.newInstance();
          mfTransaction.add(R.id.fl_holdlist, entrustFragment);
          entrustFragment.setiCfEntrustItemClickListener(this);
        }
        mfTransaction.show(entrustFragment);
        tvEntrust.setSelected(true);
        break;
      case 3:
        //成交
        if (filledFragment == null) {
          filledFragment = CFuturesTradeFilledFragment.newInstance();
          mfTransaction.add(R.id.fl_holdlist, filledFragment);
          filledFragment.setiCfFilledItemClickListener(this);
        }
        mfTransaction.show(filledFragment);
        tvDeal.setSelected(true);
        break;
      case 4:
        //资金
        if (fundFragment == null) {
          fundFragment = CFuturesTradeFundFragment.newInstance();
          mfTransaction.add(R.id.fl_holdlist, fundFragment);
        }
        mfTransaction.show(fundFragment);
        tvFund.setSelected(true);
        break;
    }
    // commitAllowingStateLoss lets a tab switch made after state is saved go through instead of
    // throwing.
    mfTransaction.commitAllowingStateLoss();
  }

  /**
   * 隐藏所有fragment
   */
  private void hideFragment(FragmentTransaction mfTransaction) {
    if (holdFragment != null) {
      mfTransaction.hide(holdFragment);
    }
    if (guadanFragment != null) {
      mfTransaction.hide(guadanFragment);
    }
    if (entrustFragment != null) {
      mfTransaction.hide(entrustFragment);
    }
    if (filledFragment != null) {
      mfTransaction.hide(filledFragment);
    }
    if (fundFragment != null) {
      mfTransaction.hide(fundFragment);
    }
    // All tab labels are deselected here, so only the label chosen afterwards stays selected.
    tvHold.setSelected(false);
    tvGuadan.setSelected(false);
    tvEntrust.setSelected(false);
    tvDeal.setSelected(false);
    tvFund.setSelected(false);
  }

  /**
   * Handles ACTION_DOWN only and returns true in every case, so the EditTexts never handle the
   * touch themselves. A touch while the search popup is open only closes it, and a touch while the
   * confirm window is open does nothing else. Otherwise the search box gains focus and the system
   * keyboard, while count and price open the custom keypad.
   */
  @Override public boolean onTouch(final View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      resetFrameSelected();
      CommonUtils.hideInputMethod(getActivity());
      if (searchPop != null && searchPop.isShowing()) {
        resetSearchPop();
        return true;
      } else if (cfTradeOrder != null && cfTradeOrder.getTradeCheckWindow() != null && cfTradeOrder.getTradeCheckWindow().getIsShow()) {
        return true;
      }
      switch (v.getId()) {
        case R.id.et_search://点击搜索框
          isClickSearch = true;
          etSearch.setFocusable(true);
          etSearch.setFocusableInTouchMode(true);
          etSearch.requestFocus();
          llSearchparent.setSelected(true);
          etSearch.setCursorVisible(true);
          etSearch.setSelection(etSearch.getText().toString().trim().length());
          CommonUtils.showInputMethod(getActivity());
          break;
        case R.id.et_count:
          afterTouchOrderCount(etCount, llCountparent);
          break;
        case R.id.et_price:
          afterTouchPrice(etPrice, llPriceparent);
          break;
      }
      // Calls performClick, as the suppressed ClickableViewAccessibility lint expects of a touch
      // listener that consumes events.
      v.performClick();
    }
    return true;
  }

  @OnClick({
    R.id.ll_sale, R.id.ll_buy, R.id.tv_count_add, R.id.tv_count_minus,
    R.id.iv_clear_count, R.id.iv_clear_entrusprice, R.id.tv_entrusprice_minus, R.id.tv_entrusprice_add, R.id.tv_hold, R.id.tv_guadan,
    R.id.tv_entrust, R.id.tv_deal, R.id.tv_fund, R.id.ll_pingcang
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_clear_count://数量X
        etCount.setText(null);
        break;
      case R.id.tv_count_minus://数量-
        setCountAddMinus(false, etCount);
        break;
      case R.id.tv_count_add://数量
        setCountAddMinus(true, etCount);
        break;
      case R.id.iv_clear_entrusprice://价格X
        // Price edits are ignored under market price (5). Clearing the price switches to manual
        // entry (3), with dashed labels until a number is entered.
        if (orderType == 5) {
          return;
        }
        etPrice.setText(null);
        orderType = 3;
        tvBuyprice.setText("--");
        tvSaleprice.setText("--");
        tvPingprice.setText("--");
        break;
      case R.id.tv_entrusprice_minus://价格-
        if (orderType == 5) {
          return;
        }
        setPriceAddMinus(false, etPrice);
        break;
      case R.id.tv_entrusprice_add://价格
        if (orderType == 5) {
          return;
        }
        setPriceAddMinus(true, etPrice);
        break;
      case R.id.tv_hold://持仓
        // Tab buttons record the index so that pull-to-refresh reloads the matching list.
        showFragmentIndex = 0;
        setFragmentShow(showFragmentIndex);
        break;
      case R.id.tv_guadan://挂单
        showFragmentIndex = 1;
        setFragmentShow(showFragmentIndex);
        break;
      case R.id.tv_entrust://委托
        showFragmentIndex = 2;
        setFragmentShow(showFragmentIndex);
        break;
      case R.id.tv_deal://成交
        showFragmentIndex = 3;
        setFragmentShow(showFragmentIndex);
        break;
      case R.id.tv_fund://资金
        showFragmentIndex = 4;
        setFragmentShow(showFragmentIndex);
        break;
      case R.id.ll_buy://买入
        afterClickBuysale("1");
        break;
      case R.id.ll_sale://卖出
        afterClickBuysale("2");
        break;
      case R.id.ll_pingcang://平仓
        // Closing needs a connected feed and a resolved close state: state 1 sends an order, while
        // states 2 and 0 only show a toast.
        if (traderDataFeed != null && traderDataFeed.isConnrcted()) {
          if (isHavePingInfo == 1) {//平仓有条件
            String price = tvPingprice.getText().toString();
            // At market price the label holds the market-price text, so the price sent is a limit
            // price from the quote: limit-down when isBuyPingInfo is true, limit-up otherwise.
            // With no quote, no order is sent.
            if (price.equals(getString(R.string.orderpage_shijia))) {
              if (mi == null) {
                ToastUtil.showShort(R.string.error_no_market_by_shijiaxiadan);
                return;
              }
              if (isBuyPingInfo) {//买平的时候是是平一部分买的数量，默认取跌停价
                price = mi.limitDownPrice;
              } else {
                price = mi.limitUpPrice;
              }
            }

            // The side sent is "2" when isBuyPingInfo is true and "1" otherwise. The seventh
            // argument is "2" here, while afterClickBuysale passes "1".
            if (isBuyPingInfo) {//买平
              cfTradeOrder.traderOrderingCheck(
                  cfHoldSelectBean,
                  "2",
                  this.orderType,
                  price,
                  etCount.getText().toString(),
                  Global.gNeedOrderComfirm,
                  "2"
                  ,false
              );
            } else {//卖平
              cfTradeOrder.traderOrderingCheck(
                  cfHoldSelectBean,
                  "1",
                  this.orderType,
                  price,
                  etCount.getText().toString(),
                  Global.gNeedOrderComfirm,
                  "2"
                  ,false
              );
            }
          } else if (isHavePingInfo == 2) {//平仓无条件
            ToastUtil.showShort(getString(R.string.orderpage_alert5));
          } else {//重新请求中~
            ToastUtil.showShort(getString(R.string.orderpage_alert6));
          }
        } else {
          ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
        }
        break;
      default:
        break;
    }
  }

  /**
   * Sends a buy ("1") or sell ("2") order for the current contract. The entered price text is used
   * only for the permission range check. The price actually sent comes from the buy or sell label
   * that setSaleBuyPriceByOrderType keeps current; at market price it is the quote's limit-up
   * price for a buy and limit-down for a sell.
   */
  private void afterClickBuysale(String buysell) {
    if (traderDataFeed != null && traderDataFeed.isConnrcted()) {
      if (contractInfo == null) {
        ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));
        return;
      }
      String num = etCount.getText().toString();
      String price = etPrice.getText().toString().trim();
      //如果没有权限 却是限价的要判断是否在价格显示区间内
      if (!PermissionUtils.havePermission(contractInfo, true) && PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
        if (TradeUtil.checkIsPermissionToOrder(getActivity(), price)) {
          return;
        }
      }
      if (orderType == 5) {//市价
        if (mi == null) {
          ToastUtil.showShort(R.string.error_no_market_by_shijiaxiadan);
          return;
        }
        if (buysell.equals("1")) {
          price = mi.limitUpPrice;
        } else if (buysell.equals("2")) {
          price = mi.limitDownPrice;
        }
      } else {
        if (buysell.equals("1")) {
          price = tvBuyprice.getText().toString().trim();
        } else {
          price = tvSaleprice.getText().toString().trim();
        }
      }

      cfTradeOrder.traderOrderingCheck(
          cfHoldSelectBean,
          buysell,
          this.orderType,
          price, num,
          Global.gNeedOrderComfirm,
          "1"
          ,false
      );
    } else {
      ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
    }
  }

  /**
   * Quotes are applied inside a handler post, so mi is only written on the main thread. Trade tags
   * become handler messages: 507 redraws funds (what 1) and 515 recomputes the position state
   * (what 3).
   */
  @Override public void update(Observable o, Object arg) {
    try {
      if (arg instanceof MarketInfo) {
        if (baseHandler == null) return;
        baseHandler.post(() -> {
          try {
        // With no current quote, the incoming one is adopted only if its code matches the contract
        // number, and its exchange and code fields are overwritten with the contract's. A
        // strict-permission exchange without permission keeps mi null.
        if (mi == null) {
          if (contractInfo == null || !contractInfo.getContractNo().equals(((MarketContract) arg).code)) {
            return;
          }
          if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {//如果是有权限要求的品种
            if (!PermissionUtils.havePermission(contractInfo, true)) {//没有权限的品种
              mi = null;
            } else {
              mi = (MarketContract) arg;
              mi.exchangeCode = contractInfo.getExchangeNo();
              mi.code = contractInfo.getContractNo();
            }
          } else {
            mi = (MarketContract) arg;
            mi.exchangeCode = contractInfo.getExchangeNo();
            mi.code = contractInfo.getContractNo();
          }
          if (baseHandler != null) {
            baseHandler.sendEmptyMessage(0);
          }
        } else {
          // With a quote already in place, a matching one replaces mi without its exchange or code
          // fields being rewritten.
          if (!contractInfo.getContractNo().equals(((MarketContract) arg).code)) {
            return;
          }
          if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {//如果是有权限要求的品种
            if (!PermissionUtils.havePermission(contractInfo, true)) {//没有权限的品种
              mi = null;
            } else {
              mi = (MarketContract) arg;
            }
          } else {
            mi = (MarketContract) arg;
          }
          if (baseHandler != null) {
            baseHandler.sendEmptyMessage(0);
          }
        }
          } catch (Exception e) {
            e.printStackTrace();
          }
        });
      } else if (arg instanceof TraderTag) {
        TraderTag tag = (TraderTag) arg;
        if (tag.mType == 507) {//更新右上角资金
          if (baseHandler != null) {
            baseHandler.sendEmptyMessage(1);
          }
        } else if (tag.mType == 515) {
          if (baseHandler != null) {
            baseHandler.sendEmptyMessage(3);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Tapping an order row switches to that row's contract, unless the confirm window is open; the
   * position is then looked up again for that contract.
   */
  @Override public void onCfEntrustItemClick(CfOrderResponceValue cfOrderResponceValue) {
    if (cfOrderResponceValue == null) return;
    if (cfTradeOrder != null && cfTradeOrder.getTradeCheckWindow() != null && cfTradeOrder.getTradeCheckWindow().getIsShow()) return;
    afterGetRequestDataBean(cfOrderResponceValue.getExchangeID(), cfOrderResponceValue.getInstrumentID(), false);
  }

  /**
   * Fill rows behave like order rows: they switch the contract and look the position up again.
   */
  @Override public void onCfFilledItemClick(CfFilledResponceInfo.RequestDataBean cfFilledResponceValue) {
    if (cfFilledResponceValue == null) return;
    if (cfTradeOrder != null && cfTradeOrder.getTradeCheckWindow() != null && cfTradeOrder.getTradeCheckWindow().getIsShow()) return;
    afterGetRequestDataBean(cfFilledResponceValue.getExchangeID(), cfFilledResponceValue.getInstrumentID(), false);
  }

  /**
   * A tapped position row becomes the selected position before the contract switch, and isHold
   * true stops setHoldSelectBean from replacing it. The count is then set to the row's closable
   * quantity.
   */
  @Override public void onCfHoldItemClick(CfHoldResponceInfo.RequestDataBean cfHoldResponceValue) {
    if (cfHoldResponceValue == null) return;
    if (cfTradeOrder != null && cfTradeOrder.getTradeCheckWindow() != null && cfTradeOrder.getTradeCheckWindow().getIsShow()) return;
    this.cfHoldSelectBean = cfHoldResponceValue;
    afterGetRequestDataBean(cfHoldResponceValue.getExchangeID(), cfHoldResponceValue.getInstrumentID(), true);
    etCount.setText(String.valueOf(cfHoldResponceValue.getCanCloseOut()));
  }

  /**
   * Loads the contract from the local futures table by exchange ID plus instrument ID. If the
   * search popup is open, the tap only closes it. A missing row leaves contractInfo null, which
   * afterGetContractInfo shows as an empty panel, and leaves the global contract list as it was.
   */
  private void afterGetRequestDataBean(String ExchangeID, String
      InstrumentID, boolean isHold) {
    if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
      keyContentPopupWindow.dismiss();
    }
    if (searchPop != null && searchPop.isShowing()) {
      resetSearchPop();
      return;
    }
    contractInfo = futuresDao.getContractInfoByPrimaryKey(ExchangeID + InstrumentID);
    if (contractInfo != null) {
      Global.gContractInfoList.clear();
      Global.gContractInfoList.add(contractInfo);
      Global.gContractInfoIndex = 0;
    }
    if (!isHold) {
      setHoldSelectBean();
    }
    afterGetContractInfo();
  }

  //点击搜索结果item
  @Override public void OnRvItemClickListener(int position) {
    // position indexes searchPopList, which afterSearchTextChanged fills and the popup adapter
    // displays; the chosen contract becomes the single entry of the global list.
    contractInfo = searchPopList.get(position);
    //主力合约
    contractInfo = TradeUtil.CheckMainContractInfo(getActivity(), contractInfo);
    if (contractInfo != null) {
      Global.gContractInfoList.clear();
      Global.gContractInfoList.add(contractInfo);
      Global.gContractInfoIndex = 0;
    }
    setHoldSelectBean();
    //获取合约后 获取相关资料
    afterGetContractInfo();
    searchPop.dismiss();
    CommonUtils.hideInputMethod(getActivity());
    etSearch.setCursorVisible(false);
  }

  @Override public void OnRvItemLongClickListener(int position) {

  }

  /**
   * Restores the search box to the current contract number and clears isClickSearch. The setText
   * call fires the text watcher, but the timer it starts then does nothing.
   */
  private void resetSearchPop() {
    if (searchPop != null && searchPop.isShowing()) {
      searchPop.dismiss();
    }
    isClickSearch = false;
    if (contractInfo != null) {
      etSearch.setText(contractInfo.getContractNo());
    } else {
      etSearch.setText("");
    }
    etSearch.setCursorVisible(false);
    CommonUtils.hideInputMethod(getActivity());
  }

  /**
   * 输入框内容更改后的数据重新加载
   */
  final void afterSearchTextChanged(String editable) {
    searchPopList.clear();
    // Empty text lists contracts from MyChooseDao with commodity type "01"; any other text
    // searches the futures table with the same type.
    if (CommonUtils.isEmpty(editable)) {
      if (myChooseDao == null) myChooseDao = new MyChooseDao(getActivity());
      List<ContractInfo> bankerList = myChooseDao.getListBycommodityType("01");
      if (bankerList != null) {
        searchPopList.addAll(bankerList);
      }
    } else {
      List<ContractInfo> bankerlist = futuresDao.getSearchGlobalFuturesList(editable, true, "01");
      if (bankerlist != null) {
        searchPopList.addAll(bankerlist);
      }
    }
    if (searchPop.getPopAdapter() != null) {
      searchPop.getPopAdapter().notifyDataSetChanged();
    }
    // With no results the popup is closed rather than shown empty.
    if (searchPopList.size() == 0) {
      if (searchPop != null && searchPop.isShowing()) {
        searchPop.dismiss();
      }
      return;
    }
    if (searchPop.isShowing()) {
      // Height is 40 dp per row for up to five rows and 200 dp beyond that, so 3 results give 120
      // dp and 8 give 200 dp. A visible popup is resized in place; otherwise it opens below the
      // search row.
      if (searchPopList.size() > 5) {
        searchPop.update(searchPop.getPopWidth(), DensityUtil.dip2px(getActivity(), 200));
      } else {
        searchPop.update(searchPop.getPopWidth(), DensityUtil.dip2px(getActivity(), searchPopList.size() * 40));
      }
    } else {
      if (searchPopList.size() > 5) {
        searchPop.setHeight(DensityUtil.dip2px(getActivity(), 200));
      } else {
        searchPop.setHeight(DensityUtil.dip2px(getActivity(), searchPopList.size() * 40));
      }
      searchPop.showAsDropDown(llSearchparent);
    }
  }

  /**
   * Callback from the price keypad. Labels are written only for types 0, 1 and 5. For type 2,
   * setSaleBuyPriceByOrderType has already put the latest price into the price field; other types
   * leave the field unchanged.
   */
  @Override public void priceTypeClicked(int orderType) {
    this.orderType = orderType;
    setSaleBuyPriceByOrderType(this.orderType, tvBuyprice, tvSaleprice, tvPingprice);
    if (orderType == 5) {//市价
      etPrice.setText(R.string.orderpage_shijia);
    } else {
      switch (orderType) {
        case 0://对盘价
          etPrice.setText(R.string.orderpage_duipanjia2);
          break;
        case 1://排队价
          etPrice.setText(R.string.orderpage_paiduijia2);
          break;
      }
    }
  }

  //根据orderType设置买价 卖价
  private void setSaleBuyPriceByOrderType(int orderType, TextView tvBuyprice, TextView tvSaleprice, TextView tvPrice) {
    if (contractInfo == null) {
      tvBuyprice.setText("--");
      tvSaleprice.setText("--");
      tvPrice.setText("--");
      return;
    }
    if (tvBuyprice != null && tvSaleprice != null) {
      if (mi != null) {
        // The close label follows the selected position: direction 50 shows salePrice, 51 shows
        // buyPrice and market price shows its text. Manual price (3) is skipped here and set in
        // its own branch below.
        if (cfHoldSelectBean != null && orderType != 3) {
          if (orderType == 5) {
            tvPrice.setText(getString(R.string.orderpage_shijia));
          } else if (cfHoldSelectBean.getPosiDirection() == 50) {
            tvPrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : mi.salePrice);
          } else if (cfHoldSelectBean.getPosiDirection() == 51) {
            tvPrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : mi.buyPrice);
          } else {
            tvPrice.setText("--");
          }
        } else {
          // Without a selected position, only market price blanks the close label here; other
          // types leave it as setHoldPingCang set it.
          if (cfHoldSelectBean == null) {
            if (orderType == 5) {
              tvPrice.setText("--");
            }
          }
        }
      } else {
        tvPrice.setText("--");
      }

      if (orderType == 0) {//对盘价
        if (mi != null) {
          tvSaleprice.setText(mi.buyPrice.equals("") ? "--" : mi.buyPrice);
          tvBuyprice.setText(mi.salePrice.equals("") ? "--" : mi.salePrice);
        } else {
          tvSaleprice.setText("--");
          tvBuyprice.setText("--");
        }
      } else if (orderType == 1) {//排队价
        if (mi != null) {
          tvSaleprice.setText(mi.salePrice.equals("") ? "--" : mi.salePrice);
          tvBuyprice.setText(mi.buyPrice.equals("") ? "--" : mi.buyPrice);
        } else {
          tvSaleprice.setText("--");
          tvBuyprice.setText("--");
        }
      } else if (orderType == 2) {//最新价
        if (mi != null) {
          if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
            etPrice.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
          } else {
            etPrice.setText(mi.currPrice.equals("") ? "" : mi.currPrice);
          }
        } else {
          etPrice.setText("--");
        }

        if (mi != null) {
          if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
            tvSaleprice.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
            tvBuyprice.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
          } else {
            tvSaleprice.setText(mi.currPrice.equals("") ? "--" : mi.currPrice);
            tvBuyprice.setText(mi.currPrice.equals("") ? "--" : mi.currPrice);
          }
        } else {
          tvSaleprice.setText("--");
          tvBuyprice.setText("--");
        }
      } else if (orderType == 3) {//手动价格
        String price = etPrice.getText().toString().trim();
        if (RegexUtils.checkNuber(price)) {
          tvSaleprice.setText(price.equals("") ? "--" : price);
          tvBuyprice.setText(price.equals("") ? "--" : price);
          if (cfHoldSelectBean == null) {
            tvPrice.setText("--");
          } else {
            tvPrice.setText(price.equals("") ? "--" : price);
          }
        } else {
          tvBuyprice.setText("--");
          tvSaleprice.setText("--");
          tvPrice.setText("--");
        }
        // While the confirm window is open, a manual price change is pushed into it and the check
        // is rerun, so the shown order follows the edit.
        if (cfTradeOrder != null && cfTradeOrder.getTradeCheckWindow() != null && cfTradeOrder.getTradeCheckWindow().getIsShow()) {
          cfTradeOrder.setmPriceBuySell(tvBuyprice.getText().toString());
          cfTradeOrder.traderOrderingCheck();
        }
      } else if (orderType == 5) {//市价
        if (mi != null) {
          tvSaleprice.setText(getString(R.string.orderpage_shijia));
          tvBuyprice.setText(getString(R.string.orderpage_shijia));
        } else {
          tvSaleprice.setText("--");
          tvBuyprice.setText("--");
        }
      } else {
        tvBuyprice.setText("--");
        tvSaleprice.setText("--");
        tvPrice.setText("--");
      }
    }
  }

  //更新行情价格 买一价 卖一价 当前价
  private void setMarketPrice(TextView tvCurrprice, TextView tvBuyonePrice, TextView tvBuyoneNum, TextView tvSaleonePrice, TextView tvSaleoneNum, TextView tvLimitup, TextView tvLimitdown) {
    // Redraws the quote panel from mi and then the order price labels, so each quote message
    // updates both; empty values show "--".
    if (mi == null) {
      tvCurrprice.setText("--");
      tvSaleoneNum.setText("--");
      tvSaleonePrice.setText("--");
      tvBuyoneNum.setText("--");
      tvBuyonePrice.setText("--");
      tvLimitup.setText("--");
      tvLimitdown.setText("--");
    } else {
      if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
        tvCurrprice.setText("--");
      } else {
        tvCurrprice.setText(mi.currPrice);
        tvCurrprice.setTextColor(mi.getColorByPrice(mi.currPrice));
      }

      if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {//如果是有权限要求的品种
        if (!PermissionUtils.havePermission(contractInfo, true)) {//没有权限的品种
          tvSaleoneNum.setText("--");
          tvSaleonePrice.setText("--");
          tvBuyoneNum.setText("--");
          tvBuyonePrice.setText("--");
          tvLimitup.setText("--");
          tvLimitdown.setText("--");
        } else {
          tvSaleonePrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : mi.salePrice);
          tvSaleoneNum.setText(CommonUtils.isEmpty(mi.saleNumber) ? "--" : mi.saleNumber);
          tvBuyonePrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : mi.buyPrice);
          tvBuyoneNum.setText(CommonUtils.isEmpty(mi.buyNumber) ? "--" : mi.buyNumber);
          tvLimitup.setText(CommonUtils.isCurrPriceEmpty(mi.limitUpPrice) ? "--" : mi.limitUpPrice);
          tvLimitdown.setText(CommonUtils.isCurrPriceEmpty(mi.limitDownPrice) ? "--" : mi.limitDownPrice);
        }
      } else {
        tvSaleonePrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : mi.salePrice);
        tvSaleoneNum.setText(CommonUtils.isEmpty(mi.saleNumber) ? "--" : mi.saleNumber);
        tvBuyonePrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : mi.buyPrice);
        tvBuyoneNum.setText(CommonUtils.isEmpty(mi.buyNumber) ? "--" : mi.buyNumber);
        tvLimitup.setText(CommonUtils.isCurrPriceEmpty(mi.limitUpPrice) ? "--" : mi.limitUpPrice);
        tvLimitdown.setText(CommonUtils.isCurrPriceEmpty(mi.limitDownPrice) ? "--" : mi.limitDownPrice);
      }
    }
    setSaleBuyPriceByOrderType(this.orderType, tvBuyprice, tvSaleprice, tvPingprice);
  }

  /**
   * Clears the highlight of all three input frames before another one is selected.
   */
  private void resetFrameSelected() {
    llSearchparent.setSelected(false);
    llPriceparent.setSelected(false);
    llCountparent.setSelected(false);
  }

  private void afterTouchOrderCount(EditText etCount, LinearLayout llCountparent) {
    // Needs a contract. The count is cleared so the keypad starts from an empty entry.
    if (contractInfo == null) {
      ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
      return;
    }
    if (keyContentPopupWindow == null) return;
    llCountparent.setSelected(true);
    etCount.setText("");
    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_entrustcount), etCount, llCountparent, null);
  }

  private void afterTouchPrice(EditText etPrice, LinearLayout llPriceparent) {
    // Seeds the keypad with a reference price: currPrice, else oldClose, else the contract
    // number's entry in Global.oldCloseMap when both are empty, or "0" without a quote.
    if (contractInfo == null) {
      ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
      return;
    }
    if (keyContentPopupWindow == null) return;
    if (mi != null) {
      if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
        if (CommonUtils.isCurrPriceEmpty(mi.oldClose) && contractInfo != null) {
          keyContentPopupWindow.getCurrprice(Global.oldCloseMap.get(contractInfo.getContractNo()));
        } else {
          keyContentPopupWindow.getCurrprice(mi.oldClose);
        }
      } else {
        keyContentPopupWindow.getCurrprice(mi.currPrice);
      }
    } else {
      keyContentPopupWindow.getCurrprice("0");
    }
    llPriceparent.setSelected(true);
    keyContentPopupWindow.setKeyProperty(contractInfo, getString(R.string.orderpage_entrustprice), etPrice, llPriceparent, null, true);
  }

  /**
   * 数量的+-
   *
   * @param isAdd 点击了+
   */
  private void setCountAddMinus(boolean isAdd, EditText etCount) {
    // Minus stops at 1: a count of 1 or less is left unchanged, so 3 goes to 2 but 1 stays 1. When
    // the confirm window is open, the new count is pushed into it and the check is rerun.
    String countNumber = etCount.getText().toString();
    int iCountNum = 0;
    if (isAdd) {
      iCountNum = DataCastUtil.stringToInt(countNumber) + 1;
    } else {
      iCountNum = DataCastUtil.stringToInt(countNumber);
      if (iCountNum <= 1) return;
      iCountNum -= 1;
    }
    etCount.setText(iCountNum + "");
    if (cfTradeOrder != null && cfTradeOrder.getTradeCheckWindow() != null && cfTradeOrder.getTradeCheckWindow().getIsShow()) {
      cfTradeOrder.setmOrderNum(etCount.getText().toString());
      cfTradeOrder.traderOrderingCheck();
    }
  }

  /**
   * 价格的+-
   *
   * @param isAdd 是否点击了+ 否则-
   */
  private void setPriceAddMinus(boolean isAdd, EditText etPrice) {
    if (contractInfo == null) return;
    //1 如果是第一次点击 要赋值过来否则加减无效
    String price = etPrice.getText().toString().trim();
    // When the field is empty or rejected by RegexUtils.checkNuber, a tap only copies the current
    // price, or oldClose, into the field. Later taps step by the tick from getUpperTick, snap the
    // result with getRealPrice and format it to the contract's decimals.
    if (CommonUtils.isEmpty(price) || !RegexUtils.checkNuber(price)) {//无效的数值类型
      if (mi != null) {
        if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
          etPrice.setText(mi.oldClose.equals("") ? "" : mi.oldClose);
        } else {
          etPrice.setText(mi.currPrice.equals("") ? "" : mi.currPrice);
        }
      }
    } else {
      double ddPrice = DataCastUtil.stringToDouble(price);
      if (isAdd) {//点击+
        double myUpTick = getUpperTick(1, price);
        ddPrice = getRealPrice(ddPrice, contractInfo.getFLowerTick(), contractInfo.getFDotNum(), myUpTick, 1);
      } else {
        double myUpTick = getUpperTick(0, price);
        // Minus is refused when the price is not above one tick, so with a tick of 0.2 a price of
        // 0.2 stays.
        if (ddPrice <= myUpTick) return;
        ddPrice = getRealPrice(ddPrice, contractInfo.getFLowerTick(), contractInfo.getFDotNum(), myUpTick, 0);
      }
      price = String.valueOf(ddPrice);
      //2小数点后位数
      price = ArithDecimal.formatDouNum(price, contractInfo.getFDotNum());
      etPrice.setText(price);
    }
    // Both paths end in manual price (3), even when only the current price was copied.
    orderType = 3;
    setSaleBuyPriceByOrderType(orderType, tvBuyprice, tvSaleprice, tvPingprice);
  }

  private Double getUpperTick(int type, String price) {

    // Returns the tick for one step. If the price text has characters that take more than one byte
    // in the platform charset, such as a label, it is replaced by the current price; with no
    // current price the base tick is returned.
    if (contractInfo == null) return 0d;

    double upTick = contractInfo.getFUpperTick();
    if (price.getBytes().length != price.length()) {
      if (mi != null && !CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
        price = mi.currPrice;
      } else {
        return upTick;
      }
    }
    // When FTickPrice and FUpperTick2 are both positive, a plus step from below FTickPrice and a
    // minus step from at or below it use FUpperTick2. With FTickPrice 5, plus from 5 uses
    // FUpperTick, while minus from 5 uses FUpperTick2.
    if (contractInfo.getFTickPrice() > 0 && contractInfo.getFUpperTick2() > 0) {
      //+ type为1
      if (!CommonUtils.isEmpty(price) && DataCastUtil.stringToDouble(price) < contractInfo.getFTickPrice() && type == 1) {
        upTick = contractInfo.getFUpperTick2();
      }
      //- type为0
      else if (!CommonUtils.isEmpty(price) && DataCastUtil.stringToDouble(price) <= contractInfo.getFTickPrice() && type == 0) {
        upTick = contractInfo.getFUpperTick2();
      }
    }
    return upTick;
  }

  /**
   * 获取+-后的真实价格
   *
   * @param ddPrice 原始值
   * @param tick 最小变动单位 比如0.1 保留几位小数 取0.1第一位
   * @param decimals 保留几位小数
   * @param UpTick 最小变动值
   * @param type +1 -0
   */
  private double getRealPrice(double ddPrice, double tick, int decimals, double UpTick, int type) {

    // dc is tick divided by 10 to the power of decimals: tick 1 with decimals 0 gives 1, and tick
    // 5 with decimals 1 gives 0.5.
    double dc = ArithDecimal.div(tick, Math.pow(10, decimals));

    // When dc is 1 or 0.1, or tick is 0, the step is a plain add or subtract: 3500 plus a step of
    // 1 gives 3501.
    if (dc == 1 || tick == 0 || dc == 0.1) {//变动价为1的直接加保证金就行了 比如恒指
      if (type == 1) {//点击 +
        ddPrice = ArithDecimal.add(ddPrice, UpTick);
      } else if (type == 0) {//点击 -
        ddPrice = ArithDecimal.sub(ddPrice, UpTick);
      }
      return ddPrice;
    } else {//取.后面几位
      // Otherwise the integer part of the price is scaled by dc and the fraction kept, the step is
      // applied, and the result is rebuilt as the whole number of dc steps plus the remainder.
      int aa = (int) ddPrice;
      ddPrice = ArithDecimal.add(ArithDecimal.mul(aa, ArithDecimal.div(tick, Math.pow(10, decimals))), ArithDecimal.sub(ddPrice, aa));
      if (type == 1) {//点击 +
        ddPrice = ArithDecimal.add(ddPrice, UpTick);
      } else if (type == 0) {//点击 -
        ddPrice = ArithDecimal.sub(ddPrice, UpTick);
      }
      int qian = (int) ArithDecimal.div(ddPrice, dc);
      //2小数点后位数
      ddPrice = ArithDecimal.add(qian, ArithDecimal.sub(ddPrice, ArithDecimal.mul(qian, dc)));
    }

    return ddPrice;
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(TradePageRefreshEvent event) {
    // Lets other pages turn pull-to-refresh on or off, applied on the main thread.
    smartrefreshlayout.setEnableRefresh(event.isCanRefresh);
  }

  /**
   * 更新右上角资金
   */
  public void updateZijinAtTopBar() {
    // isAdded guards getString, which needs an attached fragment. DecimalFormat("0") prints whole
    // numbers with half-even rounding, so 1234.5 shows 1234 and 1235.5 shows 1236. Both unit
    // labels use the same string.
    if (traderDataFeed == null || !isAdded()) return;
    if (traderDataFeed.getFloatingProfit() == null) {
      return;
    }
    DecimalFormat df = new DecimalFormat("0");
    if (tvQuanyiUnit != null) tvQuanyiUnit.setText(getString(R.string.trade_order_show6));
    if (tvKeyongUnit != null) tvKeyongUnit.setText(getString(R.string.trade_order_show6));
    CfFundsResponceInfo.RequestDataBean mZJInfo = traderDataFeed.getFloatingProfit().getZijinValue();
    if (mZJInfo != null) {
      if (tvQuanyi != null) tvQuanyi.setText(df.format(mZJInfo.getQuanYi()));
      if (tvCanuse != null) tvCanuse.setText(df.format(mZJInfo.getCanUse()));
    }
  }

  /**
   * Counts the positions that match the contract and derives the close state. One match uses that
   * row's direction; two matches use cfHoldSelectBean, and fall to state 2 without it; zero or
   * more than two matches give state 0. Without a quote, setClosePrice writes the fallback text
   * instead of a price.
   */
  private void setHoldPingCang() {
    if (traderDataFeed == null) return;
    HashMap<String, CfHoldResponceInfo.RequestDataBean> chicangInfoMap = traderDataFeed.getChicangInfoMap();
    // With no contract, or no positions at all, the flag is cleared to 0 and the close label
    // reset.
    if (contractInfo != null && chicangInfoMap != null && chicangInfoMap.size() > 0) {
      CfHoldResponceInfo.RequestDataBean bean = null;

      int holdInTypeNum = 0;
      for (String item_contractKey : chicangInfoMap.keySet()) {
        String holdKey = chicangInfoMap.get(item_contractKey).getExchangeID() + chicangInfoMap.get(item_contractKey).getInstrumentID();
        if ((contractInfo.getExchangeNo() + contractInfo.getContractNo()).equals(holdKey)) {//当前合约与持仓里面的合约编号和代码都一致
          holdInTypeNum++;
          bean = chicangInfoMap.get(item_contractKey);
        }
      }

      if (cfHoldSelectBean != null) {
        LogUtils.i("setHoldPingCang...", Integer.valueOf(cfHoldSelectBean.getPosiDirection()));
      }

      // Example: one row for the contract with direction 51 gives isHavePingInfo 1, isBuyPingInfo
      // false and the close label at the quote's buyPrice.
      if (holdInTypeNum == 1) {//有且仅有对应一个条件
        if (bean != null) {
          isHavePingInfo = 1;
          if (bean.getPosiDirection() == 50) {//买平
            isBuyPingInfo = true;
            if (mi != null) {
              tvPingprice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : mi.salePrice);
            } else {
              setClosePrice();
            }
          } else if (bean.getPosiDirection() == 51) {//卖平
            isBuyPingInfo = false;
            if (mi != null) {
              tvPingprice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : mi.buyPrice);
            } else {
              setClosePrice();
            }
          }
        } else {
          //没有就是没条件
          isHavePingInfo = 2;
        }
      } else if (holdInTypeNum == 2) {//对应买卖都存在
        //优先使用最后一次平仓的持仓条件
        if (cfHoldSelectBean != null) {
          LogUtils.i("setHoldPingCang...222", Integer.valueOf(cfHoldSelectBean.getPosiDirection()));
          isHavePingInfo = 1;
          if (cfHoldSelectBean.getPosiDirection() == 50) {//买平
            isBuyPingInfo = true;
            if (mi != null) {
              tvPingprice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : mi.salePrice);
            } else {
              setClosePrice();
            }
          } else if (cfHoldSelectBean.getPosiDirection() == 51) {//卖平
            isBuyPingInfo = false;
            if (mi != null) {
              tvPingprice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : mi.buyPrice);
            } else {
              setClosePrice();
            }
          }
        } else {
          //没有就是没条件
          isHavePingInfo = 2;
        }
      } else {//没有持仓
        isHavePingInfo = 0;
        setClosePrice();
      }
    } else {
      isHavePingInfo = 0;
      setClosePrice();
    }
  }

  /**
   * 设置默认的平仓价格显示
   */
  private void setClosePrice() {
    // State 0 shows "--". Otherwise an exchange number of "SHFE" shows the priority_today text and
    // any other exchange the open_first text.
    if (isHavePingInfo == 0) {
      tvPingprice.setText("--");
    } else {
      if (contractInfo != null) {
        if (contractInfo.getExchangeNo().equals("SHFE")) {
          tvPingprice.setText(getString(R.string.priority_today));
        } else {
          tvPingprice.setText(getString(R.string.open_first));
        }
      } else {
        tvPingprice.setText("--");
      }
    }
  }

  /**
   * 挂单提交按钮是否显示事件
   *
   * @param event true显示
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void eventBusMainThread(EventBusUtil.CheckOrderWindowsShow event) {
    // Only type 2 events, from the buy and sell confirm window, lock or unlock this page's
    // buttons.
    if (event.getType() == 2) {//买卖按钮
      afterCheckOrderWindowShow(event.getisWindowsShow());
    }
  }

  /**
   * 选中订单事件 改变价格 数量
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void eventBusMainThread2(EventBusUtil.OrderMsgUpdate event) {
    // Only info type 2 applies. A price is mapped back to a price type by comparing it with the
    // counter, queue and latest labels; any other text, such as a number, becomes manual price
    // (3), and the labels are recomputed. Click type 2 sets the count.
    if (event.getInfoType() == 2) {
      if (event.getClickType() == 0) {//价格
        etPrice.setText(event.getUpdatedData());
        if (event.getUpdatedData().equals(getString(R.string.orderpage_duipanjia2))) {
          orderType = 0;
        } else if (event.getUpdatedData().equals(getString(R.string.orderpage_paiduijia2))) {
          orderType = 1;
        } else if (event.getUpdatedData().equals(getString(R.string.orderpage_zuixinjia2))) {
          orderType = 2;
        } else {
          orderType = 3;
        }
        setSaleBuyPriceByOrderType(orderType, tvBuyprice, tvSaleprice, tvPingprice);
      } else if (event.getClickType()
          == 2) {//数量 默认选中的item是0
        etCount.setText(event.getUpdatedData());
      }
    }
  }

  //若买卖提交按钮为显示 则该页面其他可点击事件不处理
  private void afterCheckOrderWindowShow(boolean tradÐindowsShow) {
    // While the confirm window is shown, the clear buttons, tab labels and buy, sell and close
    // buttons stop taking clicks. The plus and minus buttons stay active, and their handlers push
    // changes into the window.
    if (tradÐindowsShow) {
      ivClearCount.setClickable(false);
      ivClearEntrusprice.setClickable(false);
      tvHold.setClickable(false);
      tvGuadan.setClickable(false);
      tvEntrust.setClickable(false);
      tvDeal.setClickable(false);
      tvFund.setClickable(false);
      llBuy.setClickable(false);
      llSale.setClickable(false);
      llPingcang.setClickable(false);
    } else {
      ivClearCount.setClickable(true);
      ivClearEntrusprice.setClickable(true);
      tvHold.setClickable(true);
      tvGuadan.setClickable(true);
      tvEntrust.setClickable(true);
      tvDeal.setClickable(true);
      tvFund.setClickable(true);
      llBuy.setClickable(true);
      llSale.setClickable(true);
      llPingcang.setClickable(true);
    }
  }

  /**
   * Static, holding only a weak reference, so a queued message does not keep the fragment
   * reachable; once it is collected, messages are dropped. Codes: 0 redraws the quote and prices,
   * 1 the funds bar, 3 the position lookup and close state, and 2 only logs.
   */
  public static class MyHandler extends Handler {

    private WeakReference<CFutureTab2TradeFragment> fragmentWeakReference;

    MyHandler(CFutureTab2TradeFragment activity) {
      this.fragmentWeakReference = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      CFutureTab2TradeFragment mInterFutureTradeFragment = fragmentWeakReference.get();
      if (mInterFutureTradeFragment == null) {
        return;
      }
      switch (msg.what) {
        case 0:
          //更新行情价格 买一价 卖一价 当前价
          mInterFutureTradeFragment.setMarketPrice(mInterFutureTradeFragment.tvCurrprice, mInterFutureTradeFragment.tvBuyonePrice,
              mInterFutureTradeFragment.tvBuyoneNum, mInterFutureTradeFragment.tvSaleonePrice, mInterFutureTradeFragment.tvSaleoneNum,
              mInterFutureTradeFragment.tvLimitup, mInterFutureTradeFragment.tvLimitdown);
          break;
        case 1://更新右上角资金
          mInterFutureTradeFragment.updateZijinAtTopBar();
          break;
        case 2:
          LogUtils.i("CFuturesTab2TradeFragment...", "handleMessage...");
          break;
        case 3:
          LogUtils.i("CFuturesTab2TradeFragment...setHoldPingCang...", "update...");
          // The position is looked up before the close state, because setHoldPingCang reads
          // cfHoldSelectBean when two rows match.
          mInterFutureTradeFragment.setHoldSelectBean();
          mInterFutureTradeFragment.setHoldPingCang();
          break;
      }
    }
  }
}
