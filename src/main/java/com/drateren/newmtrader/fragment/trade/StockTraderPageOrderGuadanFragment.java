/*
 * Shows the user's working orders from the trade data feed in a RecyclerView and lets the user
 * modify or cancel one of them. The fragment observes the feed, and the listed trader tags post
 * message 0 to a handler that reloads guadanList and refreshes the adapter. A long press loads the
 * contract, quote and tick table into fields and opens a choice dialog whose buttons are tagged
 * 12. Choosing modify builds a popup tagged 13, prefills it from the selected order, and its
 * confirm hands the shared state to StockTraderOrder.modityOrderCheck. Touching the popup fields
 * opens a shared keypad whose price-type callback sets orderType and the price text.
 */
package com.drateren.newmtrader.fragment.trade;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.drateren.beans.Constants;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.StockTradeOrderGuadanAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.db.beandao.UpperTickDao;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.listener.StockGuadanItemClickListener;
import com.drateren.newmtrader.socketserver.trader.StockTraderOrder;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.tag.DialogTag;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.UpperTickUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 *  委托单 挂单 fragment
 */
public class StockTraderPageOrderGuadanFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener, View.OnClickListener, View.OnTouchListener, KeyContentPopupWindow.PriceTypeClickListener {

    @BindView(R.id.trader_order_guadan_title_contract)
    TextView traderOrderGuadanTitleContract;
    @BindView(R.id.trader_order_guadan_title_deal)
    TextView traderOrderGuadanTitleDeal;
    @BindView(R.id.trader_order_guadan_title_ordernum)
    TextView traderOrderGuadanTitleOrdernum;
    @BindView(R.id.trader_order_guadan_title_orderdprice)
    TextView traderOrderGuadanTitleOrderdprice;
    @BindView(R.id.trader_order_guadan_title_guadannum)
    TextView traderOrderGuadanTitleGuadannum;
    @BindView(R.id.rv_guadan)
    RecyclerView rvGuadan;

    /**
     * Root view from BaseFragment.onCreateView, returned again from this fragment's onCreateView.
     */
    private View parentView;

    /**
     * Looks up contracts and lot sizes; it is tried first, and turbineDao is the fallback when it
     * finds no contract.
     */
    private StockDao stockDao ;

    private TurbineDao turbineDao ;

    /**
     * Contract of the order last long-pressed; null when neither DAO knows its exchange code plus
     * stock code.
     */
    private ContractInfo contractInfo;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private ArrayList<OrderResponseInfo> guadanList = new ArrayList<>();

    /**
     * Receives the tapped order on every row click and long click, so it must be set before the
     * list is touched.
     */
    private StockGuadanItemClickListener stockGuadanItemClickListener;
    private StockTradeOrderGuadanAdapter guadanAdapter;

    /**
     * Supplies the order list and connection state; this fragment registers itself as its
     * observer.
     */
    private StockTraderDataFeed traderDataFeed;
    /**
     * Runs the cancel and modify checks for the selected order.
     */
    private StockTraderOrder stockTraderOrder;

    /**
     * Current modify popup, also passed to modityOrderCheck.
     */
    private PopupWindow popupWindow;
    /**
     * Order last long-pressed; read by the dialog, the popup prefill and the keypad callbacks.
     */
    private OrderResponseInfo selectedInfo;

    /**
     * Views of the modify popup; they are reassigned each time showModifyPopupWindow runs and stay
     * null until then.
     */
    private LinearLayout orderPriceLayout;
    private EditText orderNum;
    private LinearLayout orderNumLayout;
    private EditText orderPrice;
    private LinearLayout orderTriggerLayout;
    /**
     * Price type sent with a modification: 4 at start, and priceTypeClicked maps keypad cases 0,
     * 1, 2 and 3 to 1, 2, 3 and 4.
     */
    private int orderType = 4;

    /**
     * Shared keypad from getInstances; it reports price-type choices back through
     * priceTypeClicked.
     */
    private KeyContentPopupWindow keyContentPopupWindow;
    /**
     * Tick-size table for the contract's upper tick code, also cached in Global.excListMap.
     */
    private List<ExcComUpperTick> excList;
    /**
     * Quote for the selected order; null when the code is not in contractMarketMap or the exchange
     * lacks permission, so the price shortcuts then fill an empty string.
     */
    private MarketInfo mi;

    /**
     * Modify/cancel choice dialog; a showing one is dismissed before a new one is built.
     */
    private Dialog alertDialog;

    /**
     * Lot size used as the keypad's quantity step and sent with the modification; 1 in the odd-lot
     * case.
     */
    private int gLotSize ;

    /**
     * True only when a priceType 7 order on a contract whose type is not "1" has a quantity below
     * the lot size.
     */
    private boolean isSuigu ;

    /**
     * Tick band matching the current price; supplies the price step and the decimal places.
     */
    private ExcComUpperTick excComUpperTick;
    /**
     * Decimal places used when the price shortcuts format a quote; falls back to 2 when there is
     * no tick band.
     */
    private int dotNum = 2; //小数位数

    /**
     * Reads the tick table when Global.excListMap has no entry for the code.
     */
    private UpperTickDao upperTickDao;

    /**
     * Creates the fragment and hands it the order handler before it is attached.
     */
    public static StockTraderPageOrderGuadanFragment newInstance( StockTraderDataFeed traderDataFeed ,StockTraderOrder stockTraderOrder){
        StockTraderPageOrderGuadanFragment fragment = new StockTraderPageOrderGuadanFragment();
        fragment.setTraderDataFeed(traderDataFeed, stockTraderOrder);
        return fragment;
    }

    /**
     * Only stockTraderOrder is stored here; the feed field is filled in initView from the factory.
     */
    public void setTraderDataFeed(StockTraderDataFeed traderDataFeed, StockTraderOrder stockTraderOrder){
        this.stockTraderOrder = stockTraderOrder;
    }

    public void setStockGuadanItemClickListener(StockGuadanItemClickListener stockGuadanItemClickListener) {
        this.stockGuadanItemClickListener = stockGuadanItemClickListener;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_stocktradepageorderguadan;
    }

    /**
     * Order matters: initView creates the feed and the handler, initData fills the list,
     * setAdapter binds that list, and viewListener adds the touch hooks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView =  super.onCreateView(inflater, container, savedInstanceState);

        initView();
        initData();
        setAdapter();
        viewListener();

        return parentView;
    }

    private void initView(){
        // Custom vertical linear manager with a divider decoration between rows.
        rvGuadan.setLayoutManager(new MyRecyclerLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvGuadan.setHasFixedSize(true); //size一样 可以增加效率
        rvGuadan.setItemAnimator(new DefaultItemAnimator());
        rvGuadan.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Registering here means feed updates can arrive before the adapter exists; the handler
        // checks guadanAdapter for that case.
        if (traderDataFeed == null){
            traderDataFeed = StockTraderDataFeedFactory.getInstances(getActivity());
        }
        traderDataFeed.addObserver(this);
        // Created in onCreateView, so handleMessage runs on the main thread and may touch the
        // adapter.
        baseHandler = new StockGuadanHandler(this);

        stockDao = new StockDao(getActivity());
        turbineDao = new TurbineDao(getActivity());
        upperTickDao = new UpperTickDao(getActivity());

        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getActivity(), this);
    }

    private void initData(){
        loadGuadanList();
    }

    /**
     * The adapter shares guadanList, so refilling the list plus notifyDataSetChanged is enough to
     * redraw it.
     */
    private void setAdapter(){
        guadanAdapter = new StockTradeOrderGuadanAdapter(getActivity(), R.layout.item_stocktradeorderguadan, guadanList);
        guadanAdapter.setOnRecyclerViewItemClickListener(this);
        rvGuadan.setAdapter(guadanAdapter);
    }

    private void viewListener(){
        // ACTION_DOWN posts TradePageRefreshEvent(false) and UP or CANCEL post true to
        // subscribers; returning false never intercepts, so rows still get their clicks.
        rvGuadan.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener(){
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Both callbacks only call super; the listener changes no behaviour.
        rvGuadan.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Unregisters the observer so the feed stops calling update after the views are gone, and
     * drops the handler so update no longer posts messages.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(traderDataFeed != null){
            traderDataFeed.deleteObserver(this);
        }
        if (baseHandler != null){
            baseHandler = null;
        }
    }

    /**
     * Static handler holding a weak reference, so queued messages do not keep a destroyed fragment
     * alive; message 0 reloads the list and redraws it.
     */
    private static class StockGuadanHandler extends Handler{
        private WeakReference<StockTraderPageOrderGuadanFragment> weakReference;

        StockGuadanHandler(StockTraderPageOrderGuadanFragment guadanFragment){
            weakReference = new WeakReference<>(guadanFragment);
        }
        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null){
                return;
            }
            switch (msg.what){
                case 0:
                    // Skips the reload when the adapter has not been created yet.
                    if (weakReference.get().guadanAdapter != null){
                        weakReference.get().loadGuadanList();
                        weakReference.get().guadanAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Feed callback: only the six listed tag types post message 0; every other object or type is
     * ignored, and any exception is printed and swallowed.
     */
    @Override
    public void update(Observable o, Object data){
        try{
            if (data instanceof TraderTag){
                TraderTag traderTag = (TraderTag) data;
                if (traderTag == null){
                    return;
                }

                switch (traderTag.mType){
                    case 310:
                    case 314:
                    case 303:
                    case 312:
                    case 308:
                    case 309:
                        if (baseHandler != null){
                            baseHandler.sendEmptyMessage(0);
                        }
                        break;
                    default:
                        break;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list contents with the feed's current working orders; with no feed the list is
     * left as it is.
     */
    private void loadGuadanList(){
        if (traderDataFeed == null) return;

        guadanList.clear();
        guadanList.addAll(traderDataFeed.getGuadanInfoList());
    }


    @Override
    public void OnRvItemClickListener(int position) {
        stockGuadanItemClickListener.onGuadanItemClick(guadanList.get(position));
    }

    /**
     * Notifies the listener, then, while holding the list's lock, stops with a toast when the feed
     * is missing or disconnected; orders whose state equals TRADE_STATUS_DAICHEDAN get no dialog.
     */
    @Override
    public void OnRvItemLongClickListener(int position) {
        stockGuadanItemClickListener.onGuadanItemClick(guadanList.get(position));
        synchronized(this.guadanList){
            try{
                if(this.guadanList == null)
                    return;

                if(traderDataFeed == null || !traderDataFeed.isConnrcted()){
                    ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }
                this.selectedInfo = this.guadanList.get(position);
                if (!Constants.TRADE_STATUS_DAICHEDAN.equals(selectedInfo.orderState)){
                    // The key is exchangeCode followed directly by code, for example "X" and "123"
                    // give "X123"; the stock table is tried before the turbine table.
                    contractInfo = stockDao.getContractInfoByStockNo(selectedInfo.exchangeCode + selectedInfo.code);
                    if (contractInfo == null){
                        contractInfo = turbineDao.getContractInfoByStockNo(selectedInfo.exchangeCode + selectedInfo.code);
                    }
                    if (Global.contractMarketMap.containsKey(selectedInfo.exchangeCode + selectedInfo.code)){
                        mi = Global.contractMarketMap.get(selectedInfo.exchangeCode + selectedInfo.code);
                    }else {
                        mi = null;
                    }

                    // Without permission for the exchange the quote is dropped, so later price
                    // shortcuts write an empty price.
                    if (!PermissionUtils.havePermission(selectedInfo.exchangeCode, false)) {
                        mi = null;
                    }

                    if (null != alertDialog && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    CustomDialog dialog = new CustomDialog(getActivity());

                    // Both buttons carry tag type 12 so onClick routes them to the modify/cancel
                    // branch, which tells them apart by view id.
                    alertDialog = dialog.createListDialog(getString(R.string.dialog_title_gaidan), getString(R.string.dialog_title_chedan), null, true);
                    dialog.getConfirmBtn().setOnClickListener(this);
                    dialog.getCancelBtn().setOnClickListener(this);
                    DialogTag dialogTag = new DialogTag(12);
                    dialog.getConfirmBtn().setTag(dialogTag);
                    dialog.getCancelBtn().setTag(dialogTag);
                    alertDialog.show();
                }
            }
            catch(Exception e){
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Routes by DialogTag type: 12 comes from the choice dialog and 13 from the modify popup;
     * views without a tag are ignored.
     */
    @Override
    public void onClick(View view) {
        DialogTag tag = (DialogTag)view.getTag();
        if(tag == null)
            return;
        //挂单点击
        if(tag.mType == 12) {
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();

            //挂单修改
            if (view.getId() == R.id.dialog_btn_top_order) {
                // The popup is built first because it creates the orderPrice and orderNum views
                // configured below.
                showModifyPopupWindow();

                isSuigu = false;

                // TYPE_NULL keeps the system keyboard closed; input comes from the keypad opened
                // in onTouch.
                orderPrice.setInputType(InputType.TYPE_NULL);
                orderNum.setInputType(InputType.TYPE_NULL);

                orderPrice.setOnTouchListener(this);
                orderNum.setOnTouchListener(this);

                if (orderPrice == null) return;
                if (orderNum == null) return;
                if (orderPriceLayout == null) return;
                if (orderNumLayout == null) return;
                if(selectedInfo == null) return;

                //初始化
                LogUtils.i("selected...........priceType:", selectedInfo.priceType + "   orderPrice:" + selectedInfo.orderPrice);
                // Prefills by priceType: 1 and 5 show quantity and price and enable price, 2
                // clears and disables price, 7 also checks for an odd lot, and any other value
                // leaves both fields empty.
                switch (Integer.parseInt(selectedInfo.priceType)){
                    case 1:
                    case 5:
                        orderNum.setText(selectedInfo.orderNumber);
                        // The price goes through Double.parseDouble, so "10.50" is shown as
                        // "10.5".
                        orderPrice.setText(CommonUtils.isEmpty(selectedInfo.orderPrice)? "":"" + Double.parseDouble(selectedInfo.orderPrice));
                        orderPrice.setEnabled(true);
                        orderPriceLayout.setEnabled(true);
                        break;

                    case 2:
                        orderNum.setText(selectedInfo.orderNumber);
                        orderPrice.setText(null);
                        orderPrice.setEnabled(false);
                        orderPriceLayout.setEnabled(false);
                        break;

                    case 7:
                        orderNum.setText(selectedInfo.orderNumber);
                        orderPrice.setText(CommonUtils.isEmpty(selectedInfo.orderPrice)? "": "" + Double.parseDouble(((selectedInfo.orderPrice))));
                        orderPrice.setEnabled(true);
                        orderPriceLayout.setEnabled(true);

                        // Example: lot size 100 and order quantity "30" give isSuigu true and
                        // gLotSize 1; a quantity of 100 or more keeps gLotSize at 100.
                        if (contractInfo != null){
                            if (!contractInfo.getContractType().equals("1")){
                                gLotSize = stockDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                                if (DataCastUtil.stringToInt(selectedInfo.orderNumber) < gLotSize){
                                    isSuigu = true;
                                    gLotSize = 1;
                                }
                            }
                        }

                        break;
                }

                //tickSize init
                double price = CommonUtils.isEmpty(orderPrice.getText().toString())? 0:DataCastUtil.stringToDouble(orderPrice.getText().toString());

                //获取价位表
                if(contractInfo != null){
                    // The tick table is cached per upper tick code, so the database is read only
                    // on the first miss.
                    if (Global.excListMap.containsKey(contractInfo.getUpperTickCode())) {
                        excList = Global.excListMap.get(contractInfo.getUpperTickCode());
                    } else {
                        excList = upperTickDao.getExcListByupperTickCode(contractInfo.getUpperTickCode());
                        Global.excListMap.put(contractInfo.getUpperTickCode(), excList);
                    }
                    // Picks the band matching the prefilled price; its decimal count becomes
                    // dotNum, or 2 when there is no contract or band.
                    excComUpperTick= UpperTickUtil.getExcComUpperTickByList( excList,   price);
                } else {
                    excComUpperTick= null;
                }
                if(excComUpperTick != null)
                    dotNum = excComUpperTick.getFDotNum();
                else
                    dotNum = 2;


            } else if (view.getId() == R.id.dialog_btn_middle_order) {
                // Cancel is delegated directly to the order handler for the selected order.
                stockTraderOrder.cancelOrderingCheck(selectedInfo);
            }
        }else if(tag.mType == 13) {
            if (view.getId() == R.id.dialog_btn_confirm) {
                // Sends the raw text of both fields together with the lot, odd-lot flag, price
                // type, tick table, quote and popup.
                stockTraderOrder.modityOrderCheck(isSuigu, contractInfo, selectedInfo, orderNum.getText().toString(), gLotSize, orderPrice.getText().toString(), orderType, excList, mi, popupWindow);
            }else if(view.getId() == R.id.dialog_btn_cancel){
                // Cancel only closes the popup; its dismiss listener restores the background
                // alpha.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * On ACTION_DOWN, marks the touched field as selected and opens the keypad: mode 1 steps
     * quantity by gLotSize, mode 0 steps price by the band's tick with its decimals. Always
     * returns false so normal touch handling continues.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (view.getId() == R.id.dialog_edit_text_ordernum) {
                orderNum.setSelected(true);
                orderPrice.setSelected(false);
                if (keyContentPopupWindow == null) return false;
                if (contractInfo == null){
                    ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                    return false;
                }

                // Contract type "1" reads its lot from turbineDao; otherwise an odd-lot priceType
                // 7 order uses 1, else stockDao supplies the lot.
                if (contractInfo.getContractType().equals("1")){
                    gLotSize = turbineDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                }else {
                    if (DataCastUtil.stringToInt(selectedInfo.priceType) == 7 && isSuigu){
                        gLotSize = 1;
                    }else {
                        gLotSize = stockDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                    }
                }

                keyContentPopupWindow.setStockKeyProperty(contractInfo, 1, gLotSize, null, 0, 0D, getString(R.string.orderpage_entrustcount), orderNum, orderNumLayout, null ,false);
            }
            else if (view.getId() == R.id.dialog_edit_text_orderprice) {
                orderNum.setSelected(false);
                orderPrice.setSelected(true);

                if (keyContentPopupWindow == null) return false;
                if (contractInfo == null){
                    ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                    return false;
                }

                // Without a tick band the price keypad is not opened and an error toast is shown.
                if (excComUpperTick != null){
                    keyContentPopupWindow.setStockKeyProperty(contractInfo, 0, excComUpperTick.getFUpperTick(), excComUpperTick, excComUpperTick.getFDotNum(), 0D, getString(R.string.orderpage_entrustprice), orderPrice, orderPriceLayout, null, true);
                }else {
                    ToastUtil.showShort(getString(R.string.orderpage_uppertick_error));
                }
            }
        }
        return false;
    }

    /**
     * Keypad callback. Cases 0 to 2 need exchange permission and fill the price from the quote
     * with dotNum decimals; case 3 only sets orderType 4 and keeps the price text; case 4
     * refreshes dotNum from the keypad's current tick band.
     */
    @Override
    public void priceTypeClicked(int statusType) {
        switch (statusType) {
            case 0:
                if (!PermissionUtils.havePermission(selectedInfo.exchangeCode, false)) {
                    ToastUtil.showShort(getString(R.string.orderpage_permission_error1));
                    return;
                }

                //卖一价
                if(selectedInfo.buySale.equals("1")){
                    orderPrice.setText(mi == null ? "" : ArithDecimal.formatDouNum(mi.salePrice, dotNum));
                }else if(selectedInfo.buySale.equals("2")){
                    orderPrice.setText(mi == null ? "" : ArithDecimal.formatDouNum(mi.buyPrice, dotNum));
                }

                orderType = 1;
                break;

            case 1:
                if (!PermissionUtils.havePermission(selectedInfo.exchangeCode, false)) {
                    ToastUtil.showShort(getString(R.string.orderpage_permission_error2));
                    return;
                }

                //买一价
                if(selectedInfo.buySale.equals("1")){
                    orderPrice.setText(mi == null ? "" : ArithDecimal.formatDouNum(mi.buyPrice, dotNum));
                }else if(selectedInfo.buySale.equals("2")){
                    orderPrice.setText(mi == null ? "" : ArithDecimal.formatDouNum(mi.salePrice, dotNum));
                }

                orderType = 2;
                break;

            case 2:
                if (!PermissionUtils.havePermission(selectedInfo.exchangeCode, false)) {
                    ToastUtil.showShort(getString(R.string.orderpage_permission_error3));
                    return;
                }

                //最新价
                orderPrice.setText(mi == null ? "" : ArithDecimal.formatDouNum(mi.currPrice, dotNum));
                orderType = 3;
                break;

            case 3:
                orderType = 4;
                break;

            case 4:

                //更新小数位数
                if (keyContentPopupWindow != null) {
                    excComUpperTick = keyContentPopupWindow.getExcComUpperTick();
                    if(excComUpperTick == null){
                        dotNum = 2;
                    }else{
                        dotNum = excComUpperTick.getFDotNum();
                    }
                }

                break;
        }

    }

    /**
     * Inflates a fresh popup view each time, tags both buttons 13, hides the trigger-price row,
     * shows a focusable popup centred and shifted by 50, and dims the activity to 0.5 alpha until
     * it is dismissed.
     */
    private void showModifyPopupWindow() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_modify_order, null);
        ScrollView editLayout = (ScrollView) popView.findViewById(R.id.dialog_edit_text_layout);
        editLayout.setBackgroundDrawable(null);
        Button confirm = (Button) popView.findViewById(R.id.dialog_btn_confirm);
        Button cancel = (Button) popView.findViewById(R.id.dialog_btn_cancel);

        confirm.setText(getString(R.string.dialog_button_confirm));
        cancel.setText(getString(R.string.dialog_button_cancel));

        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        DialogTag dialogTag = new DialogTag(13);
        confirm.setTag(dialogTag);
        cancel.setTag(dialogTag);

        orderPrice = (EditText) popView.findViewById(R.id.dialog_edit_text_orderprice);
        orderNum = (EditText) popView.findViewById(R.id.dialog_edit_text_ordernum);
        orderPriceLayout = (LinearLayout) popView.findViewById(R.id.dialog_edit_text_orderprice_layout);
        orderNumLayout = (LinearLayout) popView.findViewById(R.id.dialog_edit_text_ordernum_layout);
        orderTriggerLayout = (LinearLayout) popView.findViewById(R.id.dialog_edit_text_triggerprice_layout);
        orderTriggerLayout.setVisibility(View.GONE);

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // The interceptor returns false, so touches inside the popup are dispatched normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 50);
        CommonUtils.backgroundAlpha(getActivity(), 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.backgroundAlpha(getActivity(), 1f);
            }
        });
    }


}
