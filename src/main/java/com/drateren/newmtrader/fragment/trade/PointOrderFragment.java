/*
 * Shows a one-click order screen for one contract: a ten-row price ladder with five sale levels
 * above five buy levels, the user's working orders at each price, and the position held in that
 * contract. Quote and trade notifications reach update(), which posts codes 0, 1 or 2 to
 * PointOrderHandler so that view refreshes run there. Tapping a row's volume cell places a buy or
 * sell order at that row's price, and tapping its order cell cancels the orders resting at that
 * price. Orders go through EnergyExchangeTraderOrder for China exchanges and through TraderOrder
 * otherwise, and LME contracts are refused. The rows are built only after the first layout pass,
 * so initData first runs from that callback.
 */
package com.drateren.newmtrader.fragment.trade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.beans.Constants;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MainContractDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.EnergyExchangeTraderOrder;
import com.drateren.newmtrader.socketserver.trader.TraderOrder;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键下单界面
 */

public class PointOrderFragment extends BaseFragment implements Observer, View.OnTouchListener {

    /**
     * Supplies the screen layout; the ten ladder rows are not part of it and are inflated into
     * ll_fivemarket at runtime.
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_pointorder;
    }

    @BindView(R.id.tv_cancel_all)
    TextView tvCancelAll;
    @BindView(R.id.tv_pingcang_all)
    TextView tvPingcangAll;
    @BindView(R.id.tv_cancel_saleorder)
    TextView tvCancelSaleorder;
    @BindView(R.id.tv_cancel_buyorder)
    TextView tvCancelBuyorder;
    @BindView(R.id.tv_total_saleorder)
    TextView tvTotalSaleorder;
    @BindView(R.id.tv_total_buyorder)
    TextView tvTotalBuyorder;
    /**
     * Container for the ten inflated ladder rows; its measured height is split evenly among them
     * in getViewInstance.
     */
    @BindView(R.id.ll_fivemarket)
    LinearLayout llFivemarket;
    @BindView(R.id.tv_total_fivemarket_salenum)
    TextView tvTotalFivemarketSalenum;
    @BindView(R.id.tv_total_fivemarket_buynum)
    TextView tvTotalFivemarketBuynum;
    /**
     * Quantity for orders placed from a row's buy-volume cell. It is saved under the preference
     * key pointorder_buynum and is edited only through the popup keypad.
     */
    @BindView(R.id.et_buynum)
    EditText etBuynum;
    /**
     * Quantity for orders placed from a row's sale-volume cell, saved under the preference key
     * pointorder_salenum.
     */
    @BindView(R.id.et_salenum)
    EditText etSalenum;
    @BindView(R.id.iv_selectinfo_last_contractinfo)
    ImageView ivSelectinfoLastContractinfo;
    @BindView(R.id.iv_selectinfo_next)
    ImageView ivSelectinfoNext;
    @BindView(R.id.tv_selectinfo_buysale)
    TextView tvSelectinfoBuysale;
    @BindView(R.id.tv_selectinfo_num)
    TextView tvSelectinfoNum;
    @BindView(R.id.tv_selectinfo_price)
    TextView tvSelectinfoPrice;
    @BindView(R.id.tv_selectinfo_profit)
    TextView tvSelectinfoProfit;
    @BindView(R.id.tv_selectinfo_nohold)
    TextView tvSelectinfoNohold;
    @BindView(R.id.ll_selectinfo_showhold)
    LinearLayout llSelectinfoShowhold;

    /**
     * Cached root view; onCreateView reuses it when the view is recreated, so the bound widgets,
     * ladder rows and listeners are kept.
     */
    private View parentView;
    /**
     * When a contract number ending in "0000" is set, mainContractInfo keeps that contract and
     * contractInfo holds the month contract mapped to it; mainContractInfo is only read when the
     * selection event is posted.
     */
    private ContractInfo contractInfo, mainContractInfo;//contractInfo有动态变化，有可能是主力
    private MarketDataFeed marketDataFeed;//市场行情
    private TraderDataFeed traderDataFeed;//账户行情
    /**
     * Latest accepted quote for contractInfo. It is null when no quote is cached, when nothing has
     * arrived yet, or when a strict-permission exchange denies access; a null value makes
     * updateFiveMarket blank the ladder.
     */
    private MarketContract mi;
    private FuturesDao futuresDao;
    private OptionsDao optionsDao;
    private MainContractDao mainContractDao;
    /**
     * Replaced from traderDataFeed each time loadGuadanList runs, and then filtered into
     * selectInfoGuadanList.
     */
    private ArrayList<OrderResponseInfo> guadanList;//所有挂单包括其他合约（报价单未显示的）
    private ArrayList<OrderStatusInfo> chiCangList;//所有持仓单
    private TraderOrder traderOrder;
    private EnergyExchangeTraderOrder energyExchangeTraderOrder;//能源订单下单类
    private List<View> viewList;
    private List<MyViewHolder> viewHolderList;
    private ArrayList<OrderResponseInfo> selectInfoGuadanList;//存储顶部切换合约ContractInfo的挂单列表
    /**
     * Scratch list for a single cancel batch; it is cleared before each batch is built, so it
     * never carries orders over from an earlier tap.
     */
    private ArrayList<OrderResponseInfo> selectCancelInfoList;//执行批量撤单操作的合约列表
    /**
     * Running id for the inflated rows. Rows get ids 0 to 9, which also equal their index in
     * llFivemarket and in viewHolderList; the click listeners find the tapped row by comparing
     * this id.
     */
    private int viewMark = 0;
    private KeyContentPopupWindow keyContentPopupWindow;
    /**
     * Quantity text saved when a quantity field is cleared for keypad entry; setDefaultOrderNum
     * puts it back if the field is still empty when the keypad closes.
     */
    private String orderDefaultNum;
    /**
     * Direction of the selected position; handler message 1 prefers a position in the same
     * contract with this direction.
     */
    private String buySale;
    /**
     * True when the selected contract appears in the position list. When it is true but
     * orderStatusInfo is null, the bottom area shows "--" placeholders instead of the no-holding
     * text.
     */
    private boolean isHaveInHold;
    /**
     * Measured height of the ladder container, read once in the layout callback before the rows
     * are built.
     */
    private int fiveMarketViewheight;
    /**
     * Selected position, or null. Close-all acts only when it is set, and setBottomUpdate shows
     * its figures.
     */
    private OrderStatusInfo orderStatusInfo;
    /**
     * Mirrors CheckOrderWindowsShow events. While it is true, touches on the quantity fields and
     * taps on order cells are ignored, and the top buttons are made unclickable.
     */
    private boolean isCheckWindowShow;
    private boolean isMainContract;//是否是主力代码
    /**
     * Index of the selected entry in chiCangList. getOrderStatusInfoInChiCangList sets it, and the
     * previous and next arrows step it with wraparound.
     */
    private int mIndex;//当前持仓合约index
    /**
     * Created with the fragment but holds it only through a weak reference, so pending messages do
     * not keep a released fragment reachable.
     */
    private PointOrderHandler pointOrderHandler = new PointOrderHandler(this);

    /**
     * Builds the fragment and stores the feed and contract before it is attached. It passes isInit
     * as false, so the first initData runs later from the layout callback in initView.
     */
    public static PointOrderFragment newInstance(TraderDataFeed traderDataFeed, ContractInfo contractInfo, Context context) {
        PointOrderFragment fragment = new PointOrderFragment();
        fragment.setTraderDataFeed(traderDataFeed, contractInfo, context);
        return fragment;
    }

    /**
     * 非报单界面切换到此界面需要手动传入
     *
     * @param traderDataFeed
     */
    public void setTraderDataFeed(TraderDataFeed traderDataFeed, ContractInfo contractInfo, Context context) {
        // A null feed falls back to the shared instance from TraderDataFeedFactory.
        if (traderDataFeed == null) {
            this.traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        } else {
            this.traderDataFeed = traderDataFeed;
        }
        setContractInfo(contractInfo, false, context);
    }

    /**
     * 设置合约信息
     *
     * @param isInit 是否立即执行initData
     */
    public void setContractInfo(ContractInfo contractInfo, boolean isInit, Context context) {
        // A null contract skips the main-contract mapping and is stored as null, which
        // afterGetContractInfo treats as no quote.
        if (contractInfo != null) {
            String contractNo = contractInfo.getContractNo();
            LogUtils.i(TAG, "  contractNo:" + contractNo);
            // A contract number ending in "0000" marks a main contract. The four-character suffix
            // is dropped, and exchange number plus the remaining code is the key for
            // MainContractDao. Example: exchange "X" and contract "AB0000" give the key "XAB"; the
            // month contract returned, say "AB07", is then looked up in FuturesDao as "XAB07".
            if (contractNo.endsWith("0000")) {
                //是否是主力合约，主力合约查看持仓时需要显示主力合约信息也可以切换月份合约
                isMainContract = true;
                mainContractInfo = contractInfo;
                // The DAOs are created here on demand because this method can run from
                // newInstance, before initView has created them.
                if (mainContractDao == null) {
                    mainContractDao = new MainContractDao(context);
                }
                if (futuresDao == null) {
                    futuresDao = new FuturesDao(context);
                }
                String customNo = contractNo.substring(0, contractNo.length() - 4);
                String mainContract = mainContractDao.getContractNoByPrimaryKey(contractInfo.getExchangeNo() + customNo);
                // If either lookup finds nothing, contractInfo becomes null and the screen shows
                // no quote and no holding for it.
                contractInfo = futuresDao.getContractInfoByPrimaryKey(contractInfo.getExchangeNo() + mainContract);
            }
        }
        this.contractInfo = contractInfo;
        // Pass true only once the view and ladder rows exist, because initData writes into the
        // bound widgets and the row holders.
        if (isInit) {
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call, BaseFragment inflates the layout, and the feeds, rows and listeners
        // are set up once. Later calls return the cached view.
        if (parentView == null) {
            parentView = super.onCreateView(inflater, container, savedInstanceState);
            initView();
            viewListener();
        } else {
            // A view can have only one parent, so the cached root is detached from its previous
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) parentView.getParent();
            if (parent != null) {
                parent.removeView(parentView);
            }
            // onDestroyView removed these three observer registrations and cleared
            // energyExchangeTraderOrder, so they are restored here when the cached view is reused.
            traderDataFeed.addObserver(this);
            traderDataFeed.getFloatingProfit().addObserver(this);
            marketDataFeed.addObserver(this);
            energyExchangeTraderOrder = EnergyExchangeTraderOrder.getInstance(getContext());
        }
        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 初始化布局、拆分五档
     */
    private void initView() {
        // Falls back to the shared feed when newInstance was not given one.
        if (traderDataFeed == null) {
            traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        }
        // Observers are added here and again when the cached view is reused; onDestroyView removes them.
        traderDataFeed.addObserver(this);
        traderDataFeed.getFloatingProfit().addObserver(this);
        //行情监听
        marketDataFeed = MarketDataFeedFactory.getInstances();
        marketDataFeed.addObserver(this);

        futuresDao = new FuturesDao(getActivity());
        optionsDao = new OptionsDao(getActivity());
        viewList = new ArrayList<>();
        viewHolderList = new ArrayList<>();

        selectInfoGuadanList = new ArrayList<>();
        selectCancelInfoList = new ArrayList<>();

        traderOrder = new TraderOrder(getActivity());
        energyExchangeTraderOrder = EnergyExchangeTraderOrder.getInstance(getContext());
        chiCangList = new ArrayList<>();

        // TYPE_NULL keeps the system keyboard away; the quantities are entered through
        // keyContentPopupWindow, which onTouch opens.
        etBuynum.setInputType(InputType.TYPE_NULL);
        etSalenum.setInputType(InputType.TYPE_NULL);
        // Saved quantities are restored, defaulting to "1" when none has been stored.
        etBuynum.setText((String) SharePrefUtil.get(getActivity(), "pointorder_buynum", "1"));
        etSalenum.setText((String) SharePrefUtil.get(getActivity(), "pointorder_salenum", "1"));
        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getContext(), null);
        // Closing the keypad by any means restores an empty field and saves both quantities.
        keyContentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDefaultOrderNum();

            }
        });
        // The container's height is known only after layout, so the rows are built in a
        // global-layout callback. The listener removes itself first, so the ten rows are added
        // only once.
        ViewTreeObserver vto = llFivemarket.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llFivemarket.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                fiveMarketViewheight = llFivemarket.getHeight();
                // Ten rows: indexes 0 to 4 are sale levels 5 down to 1, and indexes 5 to 9 are buy
                // levels 1 to 5. updateFiveMarket and updateFiveGuadan rely on this order.
                for (int i = 0; i < 10; i++) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_pointorder_fivemarket, null);
                    view.setId(viewMark);
                    llFivemarket.addView(view, viewMark);
                    getViewInstance(view);
                    viewMark++;
                }
                // initData runs only now, because its refreshes write into the rows that were just
                // created.
                initData();
            }
        });
    }


    /**
     * Wraps one inflated row, sizes it and wires its four clickable cells. Each row gets the
     * container height divided by 10 in integer arithmetic: a 600 px container gives 60 px rows,
     * and 605 px also gives 60. viewHolderList and viewList stay index-aligned with the row ids.
     */
    private void getViewInstance(View view) {
        MyViewHolder myViewHolder = new MyViewHolder(view);
        myViewHolder.id = view.getId();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myViewHolder.llMarketViewGroup.getLayoutParams();
        int viewHeight = fiveMarketViewheight / 10;
        params.height = viewHeight;
        myViewHolder.llMarketViewGroup.setLayoutParams(params);
        myViewHolder.tvMarketNumBuy.setOnClickListener(marketNumBuyListener);
        myViewHolder.tvMarketNumSale.setOnClickListener(marketNumSaleListener);
        myViewHolder.tvMarketGuadanBuy.setOnClickListener(marketGuadanBuyListener);
        myViewHolder.tvMarketGuadanSale.setOnClickListener(marketGuadanSaleListener);
        viewHolderList.add(myViewHolder);
        viewList.add(view);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        isHaveInHold = false;
        //获取持仓列表
        loadChicangList();
        if (chiCangList != null && chiCangList.size() > 0 && contractInfo != null) {
            for (int i = 0; i < chiCangList.size(); i++) {
                // Contracts are matched on exchange number and contract number joined into one
                // string, the same key used throughout this class.
                if (!(contractInfo.getExchangeNo() + contractInfo.getContractNo())
                        .equals(chiCangList.get(i).exchangeNo + chiCangList.get(i).contractNo))
                    continue;
                isHaveInHold = true;
                break;
            }
        }
        // The quote and ladder refresh runs before the position lookup;
        // getOrderStatusInfoInChiCangList finishes with setBottomUpdate.
        afterGetContractInfo();
        getOrderStatusInfoInChiCangList();
    }

    /**
     * 监听
     */
    private void viewListener() {
        etSalenum.setOnTouchListener(this);
        etBuynum.setOnTouchListener(this);
    }

    /**
     * The arrows act only when positions exist. The cancel buttons map to afterClickCancelGuadan
     * as (true, true) for all orders, (false, false) for sale orders and (false, true) for buy
     * orders.
     */
    @OnClick({R.id.iv_selectinfo_last_contractinfo, R.id.iv_selectinfo_next, R.id.tv_cancel_all
            , R.id.tv_cancel_buyorder, R.id.tv_cancel_saleorder, R.id.tv_pingcang_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_selectinfo_last_contractinfo:
                if (chiCangList != null && chiCangList.size() > 0) {
                    afterClickSelectInfo(false);
                }
                break;
            case R.id.iv_selectinfo_next:
                if (chiCangList != null && chiCangList.size() > 0) {
                    afterClickSelectInfo(true);
                }
                break;
            case R.id.tv_cancel_all:
                afterClickCancelGuadan(true, true);
                break;
            case R.id.tv_pingcang_all:
                afterClickPingcangAll();
                break;
            case R.id.tv_cancel_saleorder:
                afterClickCancelGuadan(false, false);
                break;
            case R.id.tv_cancel_buyorder:
                afterClickCancelGuadan(false, true);
                break;
        }
    }

    /**
     * 点击全部平仓
     */
    private void afterClickPingcangAll() {
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
        } else {
            if (contractInfo == null) {
                ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));
            } else if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
                ToastUtil.showShort(getString(R.string.orderpage_pointorder_forbid));
            } else {
                if (orderStatusInfo != null) {
                    if (isChinaInfo(contractInfo)) {
                        loadChicangList();
                        //全部平仓isAll
                        energyExchangeTraderOrder.pingCangOrderingCheck(getContext(), orderStatusInfo, chiCangList, true, true);
                    } else {
                        //全部平仓isAll
                        traderOrder.pingCangOrderingCheck(orderStatusInfo, true);
                    }
                }
            }
        }
    }

    /**
     * Exchange number that blocks order placement, cancels and close-all, and leaves the ladder
     * and its order cells blank.
     */
    private final String exchangeNo_LME = "LME";


    /**
     * 点击批量撤单
     */
    private void afterClickCancelGuadan(boolean isClickAll, boolean isCancelBuyOrder) {
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
        } else if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
            ToastUtil.showShort(getString(R.string.orderpage_pointcancelorder_forbid));
        } else {
            selectCancelInfoList.clear();
            if (isClickAll) {
                if (isChinaInfo(contractInfo)) {
                    energyExchangeTraderOrder.cancelOrderingListCheck(getContext(), selectInfoGuadanList);
                } else {
                    traderOrder.cancelOrderingListCheck(selectInfoGuadanList);
                }
            } else {
                int size = selectInfoGuadanList.size();
                for (int i = 0; i < size; i++) {
                    if (isCancelBuyOrder) {
                        // buySale "1" marks a buy order and "2" a sale order; this matches
                        // setGuadanView and the totals in updateFiveGuadan.
                        if (selectInfoGuadanList.get(i).buySale.equals("1")) {
                            selectCancelInfoList.add(selectInfoGuadanList.get(i));//买单list
                        }
                    } else {
                        if (selectInfoGuadanList.get(i).buySale.equals("2")) {
                            selectCancelInfoList.add(selectInfoGuadanList.get(i));//卖单list
                        }
                    }
                }
                if (isChinaInfo(contractInfo)) {
                    energyExchangeTraderOrder.cancelOrderingListCheck(getContext(), selectCancelInfoList);
                } else {
                    traderOrder.cancelOrderingListCheck(selectCancelInfoList);
                }
            }
        }
    }


    /**
     * 顶部切换
     */
    private void afterClickSelectInfo(boolean isUp) {
        loadChicangList();
        orderStatusInfo = null;
        contractInfo = null;
        // The contract is taken from the position list, so it counts as held even if the lookups
        // below find no ContractInfo.
        isHaveInHold = true;
        if (chiCangList != null && chiCangList.size() > 0) {
            //当前索引在持仓范围内时前后切换
            if (chiCangList.size() >= mIndex + 1) {
                //点击下一个
                if (isUp) {
                    if (mIndex + 1 == chiCangList.size()) {
                        mIndex = 0;
                    } else {
                        mIndex++;
                    }
                } else {
                    //点击上一合约
                    if (mIndex > 0) {
                        mIndex--;
                    } else if (mIndex == 0) {
                        mIndex = chiCangList.size() - 1;
                    }
                }
            } else {
                mIndex = 0;
            }

            orderStatusInfo = chiCangList.get(mIndex);
            if (orderStatusInfo == null) return;
            buySale = orderStatusInfo.buySale;
            contractInfo = futuresDao.getContractInfoByPrimaryKey(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo);
            // A contract missing from the futures table is looked up in the options table with the
            // same key.
            if (contractInfo == null) {//期货表中没有则去查看期权表
                contractInfo = optionsDao.getContractInfoByPrimaryKey(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo);
            }
            if (contractInfo != null) {
                // The global futures flag and contract list are updated so the rest of the app
                // follows the newly selected contract; the event with code 0 announces the change.
                if (TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {
                    Global.isShowGlobalFutures = false;
                } else {
                    Global.isShowGlobalFutures = true;
                }
                Global.gContractInfoList.clear();
                Global.gContractInfoList.add(contractInfo);
                //选择合约后post一个回调
                EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(0, null));//选择了合约
            }
            // afterGetContractInfo runs even when contractInfo is null, so the ladder is blanked.
            // The selected position stays in orderStatusInfo, but setBottomUpdate shows it only if
            // a ContractInfo was found.
            afterGetContractInfo();
            setBottomUpdate();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof MarketInfo) {
            // With no quote yet, only a quote whose code equals the current contract number is
            // accepted. It is stamped with this contract's exchange and code, and the permission
            // check may clear it again. A refresh is posted either way, so a denied quote still
            // blanks the ladder.
            if (mi == null) {
                if (contractInfo != null && contractInfo.getContractNo().equals(((MarketContract) data).code)) {
                    mi = (MarketContract) data;
                    mi.exchangeCode = contractInfo.getExchangeNo();
                    mi.code = contractInfo.getContractNo();
                    if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                        if (!PermissionUtils.havePermission(contractInfo, true)) {
                            mi = null;
                        }
                    }
                    if (pointOrderHandler != null) {
                        pointOrderHandler.sendEmptyMessage(0);
                    }
                } else {
                    return;
                }
            } else if (mi.code.equals(((MarketContract) data).code)) {
                if (System.currentTimeMillis() - systemCurrTime > 1000) {
                    systemCurrTime = System.currentTimeMillis();
                    mi = (MarketContract) data;
                    if (pointOrderHandler != null) {
                        pointOrderHandler.sendEmptyMessage(0);
                    }
                }
            }
        } else if (data instanceof TraderTag) {
            final TraderTag traderTag = (TraderTag) data;
            if (traderTag == null) {
                return;
            }
            // Trade notification type 205 triggers message 1, which reloads positions and redraws
            // the bottom area.
            if (traderTag.mType == 205) {
                if (pointOrderHandler != null) {
                    pointOrderHandler.sendEmptyMessage(1);
                }
            }
            // These six notification types trigger message 2, which redraws only the order cells
            // and order totals.
            if (traderTag.mType == 213 ||
                    traderTag.mType == 214 ||
                    traderTag.mType == 203 ||
                    traderTag.mType == 212 ||
                    traderTag.mType == 208 ||
                    traderTag.mType == 209) {
                if (pointOrderHandler != null) {
                    pointOrderHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * 根据合约信息获取行情等信息
     */
    private void afterGetContractInfo() {
        if (contractInfo != null) {
            Global.gContractInfoForOrder = contractInfo;
            mi = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            Global.reqMarketMyScollList.clear();
            Global.reqMarketMyScollList.add(contractInfo.getExchange_Contract());
            MarketDataFeedFactory.getInstances().doreqMarket(Global.MARKETTIMEINTERVAL);
            if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                if (!PermissionUtils.havePermission(contractInfo, true)) {
                    mi = null;
                }
            }
        } else {
            mi = null;
        }
        //通知当前选择的合约
        if (isMainContract) {
            isMainContract = false;
            EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(1, mainContractInfo));//查看持仓展示主力合约
        } else {
            EventBus.getDefault().post(new EventBusUtil.ClickOrderPageEvent(1, contractInfo));//选择了合约
        }
        //更新五档深度信息
        updateFiveMarket();
        //更新报单信息
        updateFiveGuadan();
    }

    /**
     * Time of the last quote accepted for the current code, in milliseconds; it starts at 0.
     */
    private long systemCurrTime;

    /**
     * 更新五档深度信息
     */
    private void updateFiveMarket() {
        if (mi == null || contractInfo == null || contractInfo.getExchangeNo().equals(exchangeNo_LME)
                || !PermissionUtils.havePermission(contractInfo)) {
            if (tvTotalFivemarketBuynum != null) {
                tvTotalFivemarketBuynum.setText("0");
            }
            if (tvTotalFivemarketSalenum != null) {
                tvTotalFivemarketSalenum.setText("0");
            }
            resetFiveMarket();
            return;
        } else {
            // Tick size used for the derived rows. Example with salePrice 100.0 and tick 0.5: rows
            // 0 to 3 show 102.0, 101.5, 101.0 and 100.5. With buyPrice 99.5, rows 6 to 9 show
            // 99.0, 98.5, 98.0 and 97.5.
            double uptick = contractInfo.getFUpperTick();
            for (int i = 0; i < viewHolderList.size(); i++) {
                MyViewHolder myViewHolder = viewHolderList.get(i);
                switch (i) {
                    case 0:
                        if (isChinaExchangeNo(mi)) {
                            // The sum is turned into text by string concatenation, so whole values
                            // keep a ".0" ending; updateFiveGuadan compares this displayed text as
                            // a number.
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : ArithDecimal.add(DataCastUtil.stringToDouble(mi.salePrice), 4 * uptick) + "");
                            myViewHolder.tvMarketNumSale.setText("--");
                        } else {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice5) ? "--" : mi.salePrice5);
                            myViewHolder.tvMarketNumSale.setText(CommonUtils.isEmpty(mi.saleNumber5) ? "--" : mi.saleNumber5);
                            if (CommonUtils.isCurrPriceEmpty(mi.currPrice) || CommonUtils.isCurrPriceEmpty(mi.salePrice5)) {
                                myViewHolder.tvMarketPrice.setTextColor(-14073768);
                            } else {
                                // The row price gets the color used elsewhere for buy positions
                                // and positive profit when it equals the current price
                                // numerically; otherwise it gets the default color used in
                                // resetFiveMarket.
                                if (Double.parseDouble(mi.currPrice) == Double.parseDouble(mi.salePrice5)) {
                                    myViewHolder.tvMarketPrice.setTextColor(-48566);
                                } else {
                                    myViewHolder.tvMarketPrice.setTextColor(-14073768);
                                }
                            }
                        }
                        break;
                    case 1:
                        if (isChinaExchangeNo(mi)) {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : ArithDecimal.add(DataCastUtil.stringToDouble(mi.salePrice), 3 * uptick) + "");
                            myViewHolder.tvMarketNumSale.setText("--");
                        } else {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice4) ? "--" : mi.salePrice4);
                            myViewHolder.tvMarketNumSale.setText(CommonUtils.isEmpty(mi.saleNumber4) ? "--" : mi.saleNumber4);
                            if (CommonUtils.isCurrPriceEmpty(mi.currPrice) || CommonUtils.isCurrPriceEmpty(mi.salePrice4)) {
                                myViewHolder.tvMarketPrice.setTextColor(-14073768);
                            } else {
                                if (Double.parseDouble(mi.currPrice) == Double.parseDouble(mi.salePrice4)) {
                                    myViewHolder.tvMarketPrice.setTextColor(-48566);
                                } else {
                                    myViewHolder.tvMarketPrice.setTextColor(-14073768);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (isChinaExchangeNo(mi)) {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : ArithDecimal.add(DataCastUtil.stringToDouble(mi.salePrice), 2 * uptick) + "");
                            myViewHolder.tvMarketNumSale.setText("--");
                        } else {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice3) ? "--" : mi.salePrice3);
                            myViewHolder.tvMarketNumSale.setText(CommonUtils.isEmpty(mi.saleNumber3) ? "--" : mi.saleNumber3);
                            if (CommonUtils.isCurrPriceEmpty(mi.currPrice) || CommonUtils.isCurrPriceEmpty(mi.salePrice3)) {
                                myViewHolder.tvMarketPrice.setTextColor(-14073768);
                            } else {
                                if (Double.parseDouble(mi.currPrice) == Double.parseDouble(mi.salePrice3)) {
                                    myViewHolder.tvMarketPrice.setTextColor(-48566);
                                } else {
                                    myViewHolder.tvMarketPrice.setTextColor(-14073768);
                                }
                            }
                        }
                        break;
                    case 3:
                        if (isChinaExchangeNo(mi)) {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : ArithDecimal.add(DataCastUtil.stringToDouble(mi.salePrice), uptick) + "");
                            myViewHolder.tvMarketNumSale.setText("--");
                        } else {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice2) ? "--" : mi.salePrice2);
                            myViewHolder.tvMarketNumSale.setText(CommonUtils.isEmpty(mi.saleNumber2) ? "--" : mi.saleNumber2);
                            if (CommonUtils.isCurrPriceEmpty(mi.currPrice) || CommonUtils.isCurrPriceEmpty(mi.salePrice2)) {
                                myViewHolder.tvMarketPrice.setTextColor(-14073768);
                            } else {
                                if (Double.parseDouble(mi.currPrice) == Double.parseDouble(mi.salePrice2)) {
                                    myViewHolder.tvMarketPrice.setTextColor(-48566);
                                } else {
                                    myViewHolder.tvMarketPrice.setTextColor(-14073768);
                                }
                            }
                        }
                        break;
                    case 4:
                        // Rows 4 and 5 always show the level-1 sale and buy prices and volumes
                        // from the quote, whichever exchange it comes from.
                        myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.salePrice) ? "--" : mi.salePrice);
                        myViewHolder.tvMarketNumSale.setText(CommonUtils.isEmpty(mi.saleNumber) ? "--" : mi.saleNumber);
                        if (CommonUtils.isCurrPriceEmpty(mi.currPrice) || CommonUtils.isCurrPriceEmpty(mi.salePrice)) {
                            myViewHolder.tvMarketPrice.setTextColor(-14073768);
                        } else {
                            if (Double.parseDouble(mi.currPrice) == Double.parseDouble(mi.salePrice)) {
                                myViewHolder.tvMarketPrice.setTextColor(-48566);
                            } else {
                                myViewHolder.tvMarketPrice.setTextColor(-14073768);
                            }
                        }
                        break;
                    case 5:
                        myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : mi.buyPrice);
                        myViewHolder.tvMarketNumBuy.setText(CommonUtils.isEmpty(mi.buyNumber) ? "--" : mi.buyNumber);
                        if (CommonUtils.isCurrPriceEmpty(mi.currPrice) || CommonUtils.isCurrPriceEmpty(mi.buyPrice)) {
                            myViewHolder.tvMarketPrice.setTextColor(-14073768);
                        } else {
                            if (Double.parseDouble(mi.currPrice) == Double.parseDouble(mi.buyPrice)) {
                                myViewHolder.tvMarketPrice.setTextColor(-48566);
                            } else {
                                myViewHolder.tvMarketPrice.setTextColor(-14073768);
                            }
                        }
                        break;
                    case 6:
                        if (isChinaExchangeNo(mi)) {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : ArithDecimal.sub(DataCastUtil.stringToDouble(mi.buyPrice), uptick) + "");
                            myViewHolder.tvMarketNumBuy.setText("--");
                        } else {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice2) ? "--" : mi.buyPrice2);
                            myViewHolder.tvMarketNumBuy.setText(CommonUtils.isEmpty(mi.buyNumber2) ? "--" : mi.buyNumber2);

                            if (CommonUtils.isCurrPriceEmpty(mi.currPrice) || CommonUtils.isCurrPriceEmpty(mi.buyPrice2)) {
                                myViewHolder.tvMarketPrice.setTextColor(-14073768);
                            } else {
                                if (Double.parseDouble(mi.currPrice) == Double.parseDouble(mi.buyPrice2)) {
                                    myViewHolder.tvMarketPrice.setTextColor(-48566);
                                } else {
                                    myViewHolder.tvMarketPrice.setTextColor(-14073768);
                                }
                            }
                        }
                        break;
                    case 7:
                        if (isChinaExchangeNo(mi)) {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : ArithDecimal.sub(DataCastUtil.stringToDouble(mi.buyPrice), (2 * uptick)) + "");
                            myViewHolder.tvMarketNumBuy.setText("--");
                        } else {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice3) ? "--" : mi.buyPrice3);
                            myViewHolder.tvMarketNumBuy.setText(CommonUtils.isEmpty(mi.buyNumber3) ? "--" : mi.buyNumber3);
                            if (CommonUtils.isCurrPriceEmpty(mi.currPrice) || CommonUtils.isCurrPriceEmpty(mi.buyPrice3)) {
                                myViewHolder.tvMarketPrice.setTextColor(-14073768);
                            } else {
                                if (Double.parseDouble(mi.currPrice) == Double.parseDouble(mi.buyPrice3)) {
                                    myViewHolder.tvMarketPrice.setTextColor(-48566);
                                } else {
                                    myViewHolder.tvMarketPrice.setTextColor(-14073768);
                                }
                            }
                        }
                        break;
                    case 8:
                        if (isChinaExchangeNo(mi)) {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : ArithDecimal.sub(DataCastUtil.stringToDouble(mi.buyPrice), (3 * uptick)) + "");
                            myViewHolder.tvMarketNumBuy.setText("--");
                        } else {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice4) ? "--" : mi.buyPrice4);
                            myViewHolder.tvMarketNumBuy.setText(CommonUtils.isEmpty(mi.buyNumber4) ? "--" : mi.buyNumber4);
                            if (CommonUtils.isCurrPriceEmpty(mi.currPrice) || CommonUtils.isCurrPriceEmpty(mi.buyPrice4)) {
                                myViewHolder.tvMarketPrice.setTextColor(-14073768);
                            } else {
                                if (Double.parseDouble(mi.currPrice) == Double.parseDouble(mi.buyPrice4)) {
                                    myViewHolder.tvMarketPrice.setTextColor(-48566);
                                } else {
                                    myViewHolder.tvMarketPrice.setTextColor(-14073768);
                                }
                            }
                        }
                        break;
                    case 9:
                        if (isChinaExchangeNo(mi)) {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice) ? "--" : ArithDecimal.sub(DataCastUtil.stringToDouble(mi.buyPrice), (4 * uptick)) + "");
                            myViewHolder.tvMarketNumBuy.setText("--");
                        } else {
                            myViewHolder.tvMarketPrice.setText(CommonUtils.isCurrPriceEmpty(mi.buyPrice5) ? "--" : mi.buyPrice5);
                            myViewHolder.tvMarketNumBuy.setText(CommonUtils.isEmpty(mi.buyNumber5) ? "--" : mi.buyNumber5);
                            if (CommonUtils.isCurrPriceEmpty(mi.currPrice) || CommonUtils.isCurrPriceEmpty(mi.buyPrice5)) {
                                myViewHolder.tvMarketPrice.setTextColor(-14073768);
                            } else {
                                if (Double.parseDouble(mi.currPrice) == Double.parseDouble(mi.buyPrice5)) {
                                    myViewHolder.tvMarketPrice.setTextColor(-48566);
                                } else {
                                    myViewHolder.tvMarketPrice.setTextColor(-14073768);
                                }
                            }
                        }
                        break;
                }
            }

            // Each non-empty volume string is parsed as an int and the five levels are added up,
            // with empty levels counted as 0. The totals include levels 2 to 5 even when the rows
            // show derived prices with "--" volumes.
            int totalFivemarketBuyNum, totalFivemarketSaleNum;
            totalFivemarketBuyNum =
                    (CommonUtils.isEmpty(mi.buyNumber) ? 0 : Integer.parseInt(mi.buyNumber))
                            + (CommonUtils.isEmpty(mi.buyNumber2) ? 0 : Integer.parseInt(mi.buyNumber2))
                            + (CommonUtils.isEmpty(mi.buyNumber3) ? 0 : Integer.parseInt(mi.buyNumber3))
                            + (CommonUtils.isEmpty(mi.buyNumber4) ? 0 : Integer.parseInt(mi.buyNumber4))
                            + (CommonUtils.isEmpty(mi.buyNumber5) ? 0 : Integer.parseInt(mi.buyNumber5));
            totalFivemarketSaleNum =
                    (CommonUtils.isEmpty(mi.saleNumber) ? 0 : Integer.parseInt(mi.saleNumber))
                            + (CommonUtils.isEmpty(mi.saleNumber2) ? 0 : Integer.parseInt(mi.saleNumber2))
                            + (CommonUtils.isEmpty(mi.saleNumber3) ? 0 : Integer.parseInt(mi.saleNumber3))
                            + (CommonUtils.isEmpty(mi.saleNumber4) ? 0 : Integer.parseInt(mi.saleNumber4))
                            + (CommonUtils.isEmpty(mi.saleNumber5) ? 0 : Integer.parseInt(mi.saleNumber5));
            if (tvTotalFivemarketBuynum != null) {
                tvTotalFivemarketBuynum.setText(totalFivemarketBuyNum + "");

            }
            if (tvTotalFivemarketSalenum != null) {
                tvTotalFivemarketSalenum.setText(totalFivemarketSaleNum + "");
            }
        }
    }

    /**
     * Checks the quote's exchangeCode, which update() fills in from the contract when it first
     * accepts a quote. A null quote counts as not being a China exchange.
     */
    private boolean isChinaExchangeNo(MarketInfo marketInfo) {
        boolean flag = false;
        if (marketInfo == null) {
            flag = false;
        } else {
            if (TradeUtil.isChinaExchangeNo(marketInfo.exchangeCode)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 是否是中国交易所
     */
    private boolean isChinaInfo(ContractInfo contractInfo) {
        boolean flag = false;
        if (TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {
            flag = true;
        }
        return flag;
    }


    /**
     * 更新报单信息
     */
    private void updateFiveGuadan() {
        loadGuadanList();
        //清除之前显示的挂单数
        resetFiveGuadan();
        if (selectInfoGuadanList.size() == 0) return;
        int allBuyOrder = 0;
        int allSaleOrder = 0;
        int size = selectInfoGuadanList.size();
        for (int i = 0; i < size; i++) {
            OrderResponseInfo orderResponseInfo = selectInfoGuadanList.get(i);
            if (orderResponseInfo == null) continue;
            //计算合计
            if (orderResponseInfo.buySale.equals("1")) {
                allBuyOrder += DataCastUtil.stringToInt(orderResponseInfo.orderNumber) - DataCastUtil.stringToInt(orderResponseInfo.filledNumber);
            } else if (orderResponseInfo.buySale.equals("2")) {
                allSaleOrder += DataCastUtil.stringToInt(orderResponseInfo.orderNumber) - DataCastUtil.stringToInt(orderResponseInfo.filledNumber);
            }
            if (mi != null && !CommonUtils.isCurrPriceEmpty(orderResponseInfo.orderPrice)) {
                MyViewHolder myViewHolder;
                // The first level whose price equals the order price wins, checked from sale level
                // 5 down to buy level 5. For China exchanges the text shown on the row is matched;
                // otherwise matching uses the quote's level prices.
                if (isChinaExchangeNo(mi)) {
                    for (int k = 0; k < viewHolderList.size(); k++) {
                        String rowPrice = viewHolderList.get(k).tvMarketPrice.getText().toString();
                        if (!CommonUtils.isCurrPriceEmpty(rowPrice) && !rowPrice.equals("--")
                                && Double.parseDouble(orderResponseInfo.orderPrice) == Double.parseDouble(rowPrice)) {
                            setGuadanView(viewHolderList.get(k), orderResponseInfo);
                            break;
                        }
                    }
                } else if (!CommonUtils.isCurrPriceEmpty(mi.salePrice5) && (Double.parseDouble(orderResponseInfo.orderPrice) == Double.parseDouble(mi.salePrice5))) {
                    myViewHolder = viewHolderList.get(0);
                    setGuadanView(myViewHolder, orderResponseInfo);
                } else if (!CommonUtils.isCurrPriceEmpty(mi.salePrice4) && (Double.parseDouble(orderResponseInfo.orderPrice) == Double.parseDouble(mi.salePrice4))) {
                    myViewHolder = viewHolderList.get(1);
                    setGuadanView(myViewHolder, orderResponseInfo);
                } else if (!CommonUtils.isCurrPriceEmpty(mi.salePrice3) && (Double.parseDouble(orderResponseInfo.orderPrice) == Double.parseDouble(mi.salePrice3))) {
                    myViewHolder = viewHolderList.get(2);
                    setGuadanView(myViewHolder, orderResponseInfo);
                } else if (!CommonUtils.isCurrPriceEmpty(mi.salePrice2) && (Double.parseDouble(orderResponseInfo.orderPrice) == Double.parseDouble(mi.salePrice2))) {
                    myViewHolder = viewHolderList.get(3);
                    setGuadanView(myViewHolder, orderResponseInfo);
                } else if (!CommonUtils.isCurrPriceEmpty(mi.salePrice) && (Double.parseDouble(orderResponseInfo.orderPrice) == Double.parseDouble(mi.salePrice))) {
                    myViewHolder = viewHolderList.get(4);
                    setGuadanView(myViewHolder, orderResponseInfo);
                } else if (!CommonUtils.isCurrPriceEmpty(mi.buyPrice) && (Double.parseDouble(orderResponseInfo.orderPrice) == Double.parseDouble(mi.buyPrice))) {
                    myViewHolder = viewHolderList.get(5);
                    setGuadanView(myViewHolder, orderResponseInfo);
                } else if (!CommonUtils.isCurrPriceEmpty(mi.buyPrice2) && (Double.parseDouble(orderResponseInfo.orderPrice) == Double.parseDouble(mi.buyPrice2))) {
                    myViewHolder = viewHolderList.get(6);
                    setGuadanView(myViewHolder, orderResponseInfo);
                } else if (!CommonUtils.isCurrPriceEmpty(mi.buyPrice3) && (Double.parseDouble(orderResponseInfo.orderPrice) == Double.parseDouble(mi.buyPrice3))) {
                    myViewHolder = viewHolderList.get(7);
                    setGuadanView(myViewHolder, orderResponseInfo);
                } else if (!CommonUtils.isCurrPriceEmpty(mi.buyPrice4) && (Double.parseDouble(orderResponseInfo.orderPrice) == Double.parseDouble(mi.buyPrice4))) {
                    myViewHolder = viewHolderList.get(8);
                    setGuadanView(myViewHolder, orderResponseInfo);
                } else if (!CommonUtils.isCurrPriceEmpty(mi.buyPrice5) && (Double.parseDouble(orderResponseInfo.orderPrice) == Double.parseDouble(mi.buyPrice5))) {
                    myViewHolder = viewHolderList.get(9);
                    setGuadanView(myViewHolder, orderResponseInfo);
                }
            }
        }

        if (tvTotalBuyorder != null) {//update totalBuyOrder
            tvTotalBuyorder.setText(String.valueOf(allBuyOrder));
        }
        if (tvTotalSaleorder != null) {//update totalSaleOrder
            tvTotalSaleorder.setText(String.valueOf(allSaleOrder));
        }
    }

    /**
     * Adds the order's unfilled quantity to the number already in the matching cell, so several
     * orders at one price accumulate. Example: a cell showing 3 plus an order for 4 with 1 filled
     * becomes 6. A result of 0 leaves the cell unchanged. resetFiveGuadan must run before a fresh
     * pass, or the counts would grow each time.
     */
    private void setGuadanView(MyViewHolder myViewHolder, OrderResponseInfo orderResponseInfo) {
        if (orderResponseInfo.buySale.equals("1")) {//买单
            String text = myViewHolder.tvMarketGuadanBuy.getText().toString().trim();
            int num = DataCastUtil.stringToInt(orderResponseInfo.orderNumber) - DataCastUtil.stringToInt(orderResponseInfo.filledNumber) + Integer.parseInt(CommonUtils.isEmpty(text) ? "0" : text);
            if (num != 0) {
                myViewHolder.tvMarketGuadanBuy.setText(num + "");
            }
        } else if (orderResponseInfo.buySale.equals("2")) {//卖单
            String text = myViewHolder.tvMarketGuadanSale.getText().toString().trim();
            int num = DataCastUtil.stringToInt(orderResponseInfo.orderNumber) - DataCastUtil.stringToInt(orderResponseInfo.filledNumber) + Integer.parseInt(CommonUtils.isEmpty(text) ? "0" : text);
            if (num != 0) {
                myViewHolder.tvMarketGuadanSale.setText(num + "");
            }
        }
    }

    /**
     * 获取持仓中有没有顶部显示的合约，并判断是买持还是卖持
     */
    private void getOrderStatusInfoInChiCangList() {
        orderStatusInfo = null;
        if (chiCangList == null || chiCangList.size() == 0 || contractInfo == null) {
            setBottomUpdate();
            return;
        }
        for (int i = 0; i < chiCangList.size(); i++) {
            if ((chiCangList.get(i).exchangeNo + chiCangList.get(i).contractNo).equals(contractInfo.getExchangeNo() + contractInfo.getContractNo())) {
                orderStatusInfo = chiCangList.get(i);
                mIndex = i;
                break;
            }
        }
        if (orderStatusInfo != null) {
            buySale = orderStatusInfo.buySale;
        }
        setBottomUpdate();
    }

    /**
     * The bottom area has three states: the selected position's figures, "--" placeholders when
     * the contract is held but no position is selected, and the no-holding text. It returns early
     * while the views are unbound.
     */
    private void setBottomUpdate() {
        if (llSelectinfoShowhold == null) return;
        if (orderStatusInfo != null && contractInfo != null) {
            llSelectinfoShowhold.setVisibility(View.VISIBLE);
            tvSelectinfoNohold.setVisibility(View.GONE);
            tvSelectinfoBuysale.setText(orderStatusInfo.buySale);
            tvSelectinfoProfit.setText(CommonUtils.dataFormat("0", orderStatusInfo.floatProfit + ""));
            // Price precision comes from Global.tickLengthhashMap under the exchange-plus-contract
            // key; -1 is passed when no precision is known.
            int pricePrecision = Global.tickLengthhashMap.get(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo) == null
                    ? -1 : Global.tickLengthhashMap.get(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo).intValue();
            String formatPattern = CommonUtils.dataFormatPattern(pricePrecision, 1);
            // The direction decides which open price and quantity fields are shown; a direction
            // matching neither constant leaves the price and quantity text from the previous
            // update.
            if (Constants.TRADE_BUYSALE_BUY.equals(orderStatusInfo.buySale)) {
                tvSelectinfoPrice.setText(CommonUtils.dataFormat(formatPattern, orderStatusInfo.buyHoldOpenPrice));
                tvSelectinfoNum.setText(orderStatusInfo.buyHoldNumber);
                tvSelectinfoBuysale.setTextColor(-48566);//买持颜色
            } else if (Constants.TRADE_BUYSALE_SALE.equals(orderStatusInfo.buySale)) {
                tvSelectinfoPrice.setText(CommonUtils.dataFormat(formatPattern, orderStatusInfo.saleHoldOpenPrice));
                tvSelectinfoNum.setText(orderStatusInfo.saleHoldNumber);
                tvSelectinfoBuysale.setTextColor(-16733637);//卖持颜色
            }
            // Profit is colored by sign: positive and negative values each get their own color,
            // and zero gets the default color.
            if (orderStatusInfo.floatProfit > 0) {
                tvSelectinfoProfit.setTextColor(-48566);
            } else if (orderStatusInfo.floatProfit < 0) {
                tvSelectinfoProfit.setTextColor(-16733637);
            } else {
                tvSelectinfoProfit.setTextColor(-14073768);
            }
        } else {
            if (isHaveInHold) {
                llSelectinfoShowhold.setVisibility(View.VISIBLE);
                tvSelectinfoNohold.setVisibility(View.GONE);
                tvSelectinfoBuysale.setText("--");
                tvSelectinfoNum.setText("--");
                tvSelectinfoPrice.setText("--");
                tvSelectinfoProfit.setText("--");
                tvSelectinfoBuysale.setTextColor(-14073768);
                tvSelectinfoProfit.setTextColor(-14073768);
            } else {
                llSelectinfoShowhold.setVisibility(View.GONE);
                tvSelectinfoNohold.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * On ACTION_DOWN it saves the field's quantity, empties the field and opens the keypad bound
     * to that field. It returns true in every case, so the field never gets default touch
     * handling. While the check window is shown, the touch is ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isCheckWindowShow) {
                return true;
            }
            switch (v.getId()) {
                case R.id.et_buynum:
                    if (keyContentPopupWindow == null) {
                        return true;
                    }
                    orderDefaultNum = etBuynum.getText().toString();
                    etBuynum.setText(null);
                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_entrustcount), etBuynum, null, parentView);
                    break;
                case R.id.et_salenum:
                    if (keyContentPopupWindow == null) {
                        return true;
                    }
                    orderDefaultNum = etSalenum.getText().toString();
                    etSalenum.setText(null);
                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_entrustcount), etSalenum, null, parentView);
                    break;
            }
        }
        return true;
    }


    /**
     * 加载所有报单信息
     */
    private void loadGuadanList() {

        if (traderDataFeed == null) return;
        guadanList = traderDataFeed.getGuadanInfoList();
        getSelectInfoGuodanList();
    }

    /**
     * 加载所有持仓合约信息
     */
    private void loadChicangList() {
        try {
            chiCangList.clear();
            if (traderDataFeed == null) {
                return;
            }
            if (traderDataFeed.getFloatingProfit() == null) {
                return;
            }
            chiCangList.addAll(traderDataFeed.getFloatingProfit().getChicangList());//添加当前期货仓单列表
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储顶部切换合约contractInfo的挂单列表
     */
    private void getSelectInfoGuodanList() {
        selectInfoGuadanList.clear();
        if (guadanList == null || guadanList.size() == 0) return;
        if (contractInfo != null && contractInfo.getExchangeNo().equals(exchangeNo_LME))
            return;
        int sum = guadanList.size();
        for (int i = 0; i < sum; i++) {
            OrderResponseInfo orderResponseInfo = guadanList.get(i);
            if (contractInfo != null && orderResponseInfo != null && (contractInfo.getExchangeNo() + contractInfo.getContractNo()).equals(orderResponseInfo.exchangeCode + orderResponseInfo.code)) {
                selectInfoGuadanList.add(orderResponseInfo);
            }
        }
    }

    /**
     * Removes the observers that initView and onCreateView add; parentView is kept so the next
     * onCreateView can reuse it and register them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed.getFloatingProfit().deleteObserver(this);
        }
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
        }
        if (energyExchangeTraderOrder != null) {
            energyExchangeTraderOrder = null;
        }
    }

    /**
     * Blanks every row price with the default color and clears both volume columns and both depth
     * totals.
     */
    private void resetFiveMarket() {
        for (int i = 0; i < viewHolderList.size(); i++) {
            MyViewHolder myViewHolder = viewHolderList.get(i);
            myViewHolder.tvMarketPrice.setText("--");
            myViewHolder.tvMarketPrice.setTextColor(-14073768);
            myViewHolder.tvMarketNumSale.setText("");
            myViewHolder.tvMarketNumBuy.setText("");
        }
        if (tvTotalFivemarketBuynum != null) {
            tvTotalFivemarketBuynum.setText("");
        }
        if (tvTotalFivemarketSalenum != null) {
            tvTotalFivemarketSalenum.setText("");
        }
    }

    /**
     * Clearing is required before each pass, because setGuadanView adds onto the number already
     * shown in a cell.
     */
    private void resetFiveGuadan() {
        for (int i = 0; i < viewHolderList.size(); i++) {
            MyViewHolder myViewHolder = viewHolderList.get(i);
            myViewHolder.tvMarketGuadanSale.setText("");
            myViewHolder.tvMarketGuadanBuy.setText("");
        }
        if (tvTotalBuyorder != null) {
            tvTotalBuyorder.setText(null);
        }
        if (tvTotalSaleorder != null) {
            tvTotalSaleorder.setText(null);
        }
    }

    /**
     * 输入框为空时恢复原数量，并保存下单数量
     */
    private void setDefaultOrderNum() {
        if (CommonUtils.isEmpty(etBuynum.getText().toString())) {
            etBuynum.setText(orderDefaultNum);
        }
        SharePrefUtil.put(getActivity(), "pointorder_buynum", etBuynum.getText().toString());
        if (CommonUtils.isEmpty(etSalenum.getText().toString())) {
            etSalenum.setText(orderDefaultNum);
        }
        SharePrefUtil.put(getActivity(), "pointorder_salenum", etSalenum.getText().toString());
    }

    /**
     * The tapped cell's grandparent is the row root, whose id selects the row holder. Checks run
     * in this order: connection, contract, strict permission (which fails silently), LME, row
     * price, then quantity. A buy order, direction "1", is placed at the row's displayed price
     * with the quantity from etBuynum.
     */
    View.OnClickListener marketNumBuyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View view = (View) v.getParent().getParent();
            for (int i = 0; i < llFivemarket.getChildCount(); i++) {
                MyViewHolder myViewHolder = viewHolderList.get(i);
                if (view.getId() == myViewHolder.id) {
                    if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
                        keyContentPopupWindow.dismiss();
                    }
                    // Without a connected trader feed, the only result is the disconnected toast.
                    if (traderDataFeed != null && traderDataFeed.isConnrcted()) {
                        if (contractInfo == null) {
                            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));
                        } else {
                            if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                                if (!PermissionUtils.havePermission(contractInfo)) {
                                    return;
                                }
                            }

                            if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
                                ToastUtil.showShort(getString(R.string.orderpage_pointorder_forbid));
                            } else {
                                String price = myViewHolder.tvMarketPrice.getText().toString();
                                String orderNum = etBuynum.getText().toString();
                                // A row showing "--" is passed to isCurrPriceEmpty along with
                                // empty text; rows with no price are meant to be stopped here
                                // before an order is sent.
                                if (CommonUtils.isCurrPriceEmpty(price)) {
                                    ToastUtil.showShort(getString(R.string.orderpage_no_marketprice));
                                } else if (CommonUtils.isCurrPriceEmpty(orderNum)) {
                                    ToastUtil.showShort(getString(R.string.orderpage_entrustnum_null));
                                } else {
                                    if (isChinaInfo(contractInfo)) {
                                        energyExchangeTraderOrder.traderOrderingCheck(getContext(),
                                                price, 1, "1", orderNum, 1, 0, chiCangList, true);
                                    } else {
                                        traderOrder.traderOrderingCheck(price, "0",
                                                1, "1", orderNum,
                                                1, true);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                    }
                    break;
                }
            }
        }
    };

    /**
     * Same flow as marketNumBuyListener, but it places a sale order, direction "2", with the
     * quantity from etSalenum.
     */
    View.OnClickListener marketNumSaleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View view = (View) v.getParent().getParent();
            for (int i = 0; i < llFivemarket.getChildCount(); i++) {
                MyViewHolder myViewHolder = viewHolderList.get(i);
                if (view.getId() == myViewHolder.id) {
                    if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
                        keyContentPopupWindow.dismiss();
                    }
                    if (traderDataFeed != null && traderDataFeed.isConnrcted()) {
                        if (contractInfo == null) {
                            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo2));
                        } else {
                            if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                                if (!PermissionUtils.havePermission(contractInfo)) {
                                    return;
                                }
                            }

                            if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
                                ToastUtil.showShort(getString(R.string.orderpage_pointorder_forbid));
                            } else {
                                String price = myViewHolder.tvMarketPrice.getText().toString();
                                String orderNum = etSalenum.getText().toString();
                                if (CommonUtils.isCurrPriceEmpty(price)) {
                                    ToastUtil.showShort(getString(R.string.orderpage_no_marketprice));
                                } else if (CommonUtils.isCurrPriceEmpty(orderNum)) {
                                    ToastUtil.showShort(getString(R.string.orderpage_entrustnum_null));
                                } else {
                                    if (isChinaInfo(contractInfo)) {
                                        energyExchangeTraderOrder.traderOrderingCheck(getContext(),
                                                price, 1, "2", orderNum, 1, 0, chiCangList, true);
                                    } else {
                                        traderOrder.traderOrderingCheck(price, "0",
                                                1, "2", orderNum,
                                                1, true);
                                    }

                                }
                            }
                        }
                    } else {
                        ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                    }
                    break;
                }
            }
        }
    };

    /**
     * Cancels the buy orders resting at the tapped row's price. It acts only when the row's
     * buy-order cell shows a count and the row shows a price. Candidates come from
     * selectInfoGuadanList and are matched by numeric price equality and direction "1".
     */
    View.OnClickListener marketGuadanBuyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isCheckWindowShow) {
                return;
            }
            View view = (View) v.getParent().getParent();
            for (int i = 0; i < llFivemarket.getChildCount(); i++) {
                MyViewHolder myViewHolder = viewHolderList.get(i);
                if (view.getId() == myViewHolder.id) {
                    if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
                        keyContentPopupWindow.dismiss();
                    }
                    if (contractInfo == null) {
                        ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                    } else if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
                        ToastUtil.showShort(getString(R.string.orderpage_pointcancelorder_forbid));
                    } else {
                        String marketGuadan = myViewHolder.tvMarketGuadanBuy.getText().toString();
                        String marketPrice = myViewHolder.tvMarketPrice.getText().toString();
                        // An empty order cell means no orders at this price, so nothing is sent.
                        if (!CommonUtils.isCurrPriceEmpty(marketGuadan)) {
                            selectCancelInfoList.clear();
                            int size = selectInfoGuadanList.size();
                            for (int j = 0; j < size; j++) {
                                if (!CommonUtils.isCurrPriceEmpty(marketPrice) && !marketPrice.equals("--")
                                        && !CommonUtils.isCurrPriceEmpty(selectInfoGuadanList.get(j).orderPrice)
                                        && Double.parseDouble(marketPrice) == Double.parseDouble(selectInfoGuadanList.get(j).orderPrice)) {
                                    //买单
                                    if (selectInfoGuadanList.get(j).buySale.equals("1")) {
                                        selectCancelInfoList.add(selectInfoGuadanList.get(j));
                                    }
                                }

                            }
                            if (isChinaInfo(contractInfo)) {
                                energyExchangeTraderOrder.cancelOrderingListCheck(getContext(), selectCancelInfoList);
                            } else {
                                traderOrder.cancelOrderingListCheck(selectCancelInfoList);
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Mirror of marketGuadanBuyListener for the sale-order cell, selecting orders with direction
     * "2" at the row's price.
     */
    View.OnClickListener marketGuadanSaleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isCheckWindowShow) {
                return;
            }
            View view = (View) v.getParent().getParent();
            for (int i = 0; i < llFivemarket.getChildCount(); i++) {
                MyViewHolder myViewHolder = viewHolderList.get(i);
                if (view.getId() == myViewHolder.id) {
                    if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
                        keyContentPopupWindow.dismiss();
                    }
                    if (contractInfo == null) {
                        ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                    } else if (contractInfo.getExchangeNo().equals(exchangeNo_LME)) {
                        ToastUtil.showShort(getString(R.string.orderpage_pointcancelorder_forbid));
                    } else {
                        String marketGuadan = myViewHolder.tvMarketGuadanSale.getText().toString();
                        String marketPrice = myViewHolder.tvMarketPrice.getText().toString();
                        if (!CommonUtils.isCurrPriceEmpty(marketGuadan)) {
                            selectCancelInfoList.clear();
                            int size = selectInfoGuadanList.size();
                            for (int j = 0; j < size; j++) {
                                if (!CommonUtils.isCurrPriceEmpty(marketPrice) && !marketPrice.equals("--")
                                        && !CommonUtils.isCurrPriceEmpty(selectInfoGuadanList.get(j).orderPrice)
                                        && Double.parseDouble(marketPrice) == Double.parseDouble(selectInfoGuadanList.get(j).orderPrice)) {
                                    //卖单
                                    if (selectInfoGuadanList.get(j).buySale.equals("2")) {
                                        selectCancelInfoList.add(selectInfoGuadanList.get(j));
                                    }
                                }
                            }
                            if (isChinaInfo(contractInfo)) {
                                energyExchangeTraderOrder.cancelOrderingListCheck(getContext(), selectCancelInfoList);
                            } else {
                                traderOrder.cancelOrderingListCheck(selectCancelInfoList);
                            }

                        }
                    }
                    break;
                }
            }
        }
    };


    /**
     * Holds the cells of one ladder row; id equals the row root's view id, and -1 means it was
     * never assigned.
     */
    private class MyViewHolder {
        private int id = -1;
        private TextView tvMarketGuadanBuy;
        private TextView tvMarketNumBuy;
        private TextView tvMarketPrice;
        private TextView tvMarketNumSale;
        private TextView tvMarketGuadanSale;
        private LinearLayout llMarketViewGroup;

        private MyViewHolder(View view) {
            tvMarketGuadanBuy = (TextView) view.findViewById(R.id.tv_market_guadan_buy);//五档法报单买单信息
            tvMarketNumBuy = (TextView) view.findViewById(R.id.tv_market_num_buy);
            tvMarketPrice = (TextView) view.findViewById(R.id.tv_market_price);
            tvMarketNumSale = (TextView) view.findViewById(R.id.tv_market_num_sale);
            tvMarketGuadanSale = (TextView) view.findViewById(R.id.tv_market_guadan_sale);
            llMarketViewGroup = (LinearLayout) view.findViewById(R.id.ll_market_viewgroup);
        }
    }

    /**
     * Hides the order check window of TraderOrder when the screen stops; the
     * EnergyExchangeTraderOrder path is not touched here.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
            traderOrder.getTradeCheckWindow().hidePopupWindow();
        }
    }

    /**
     * 监听checkWindows是否弹出
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMainThread(EventBusUtil.CheckOrderWindowsShow event) {
        // Delivered on the main thread; only events of type 0 change the check-window state.
        if (event.getType() == 0) {
            CheckOrderWindowShow(event.getisWindowsShow());
        }
    }

    /**
     * Enables or disables the six top controls together with the flag that the quantity fields and
     * order cells check.
     */
    private void CheckOrderWindowShow(boolean isWindowsShow) {
        this.isCheckWindowShow = isWindowsShow;
        if (isCheckWindowShow) {
            tvCancelAll.setClickable(false);
            tvPingcangAll.setClickable(false);
            tvCancelSaleorder.setClickable(false);
            tvCancelBuyorder.setClickable(false);
            ivSelectinfoLastContractinfo.setClickable(false);
            ivSelectinfoNext.setClickable(false);
        } else {
            tvCancelAll.setClickable(true);
            tvPingcangAll.setClickable(true);
            tvCancelSaleorder.setClickable(true);
            tvCancelBuyorder.setClickable(true);
            ivSelectinfoLastContractinfo.setClickable(true);
            ivSelectinfoNext.setClickable(true);
        }
    }

    /**
     * Runs fragment refreshes for the codes that update() posts: 0 redraws ladder prices and then
     * order cells, 1 reloads positions and redraws the bottom area, and 2 redraws order cells
     * only. Messages that arrive after the fragment is gone are dropped.
     */
    private static class PointOrderHandler extends Handler {
        private WeakReference<PointOrderFragment> weakReference;
        private PointOrderFragment pointOrderFragment;

        PointOrderHandler(PointOrderFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference == null || weakReference.get() == null) return;
            pointOrderFragment = weakReference.get();
            switch (msg.what) {
                case 0:
                    pointOrderFragment.updateFiveMarket();
                    pointOrderFragment.updateFiveGuadan();
                    break;
                case 1:
                    pointOrderFragment.loadChicangList();
                    // The scan keeps the latest entry for the current contract and stops early at
                    // one whose direction equals buySale. Example: entries for the contract with
                    // directions A then B, with buySale B, stop at B. If no entry has the stored
                    // direction, the last match is kept.
                    if (pointOrderFragment.contractInfo != null && pointOrderFragment.chiCangList != null) {
                        pointOrderFragment.orderStatusInfo = null;
                        boolean isHavePosition = false;
                        for (int j = 0; j < pointOrderFragment.chiCangList.size(); j++) {
                            if ((pointOrderFragment.contractInfo.getExchangeNo() + pointOrderFragment.contractInfo.getContractNo())
                                    .equals(pointOrderFragment.chiCangList.get(j).exchangeNo + pointOrderFragment.chiCangList.get(j).contractNo)) {
                                pointOrderFragment.orderStatusInfo = pointOrderFragment.chiCangList.get(j);
                                if (pointOrderFragment.chiCangList.get(j).buySale.equals(pointOrderFragment.buySale)) {//同一合约且买卖方向相同时选中并结束查找
                                    pointOrderFragment.orderStatusInfo = pointOrderFragment.chiCangList.get(j);
                                    break;
                                }
                            }
                        }
                        if (pointOrderFragment.orderStatusInfo != null) {
                            isHavePosition = true;
                        } else {
                            isHavePosition = false;
                        }
                        pointOrderFragment.isHaveInHold = isHavePosition;
                    } else {
                        // Without a contract the selection is cleared and isHaveInHold is left
                        // unchanged.
                        pointOrderFragment.orderStatusInfo = null;
                    }
                    pointOrderFragment.setBottomUpdate();
                    break;
                case 2:
                    pointOrderFragment.updateFiveGuadan();
                    break;
            }
        }
    }
}
