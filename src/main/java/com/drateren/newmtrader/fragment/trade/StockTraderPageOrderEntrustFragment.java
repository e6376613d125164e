/*
 * Shows the account's working stock orders in a list and lets the user change or cancel one of
 * them. The fragment observes a trader data feed, and for a fixed set of tag types update posts
 * message 0 to StockEntrustHandler. That handler then reloads entrustList from the feed on the
 * main thread and refreshes the adapter that shares the list. A long press stores the chosen order
 * with its contract and quote, then opens a dialog offering modify or cancel. Modify opens a popup
 * form whose price and quantity are entered through a custom keypad and priceTypeClicked. State
 * set on long press (selectedInfo, contractInfo, mi) and in the form (gLotSize, dotNum, isSuigu,
 * orderType, excList) is read by later steps, so the long press must come first.
 */
package com.drateren.newmtrader.fragment.trade;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.drateren.newmtrader.adapter.StockTraderOrderEntrustAdapter;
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
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.UpperTickUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the feed observer, list item click target, click handler for both dialogs, touch
 * handler for the form fields and keypad price-type callback, so each callback branches on view id
 * or tag type.
 */
public class StockTraderPageOrderEntrustFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener, View.OnClickListener, View.OnTouchListener, KeyContentPopupWindow.PriceTypeClickListener {

    private View parentView;

    @BindView(R.id.rv_entrust)
    RecyclerView rvEntrust;
    @BindView(R.id.trader_order_entrust_title_state)
    TextView traderOrderEnturstTitleState;

    /**
     * The adapter is built on this same list instance, so it must be refilled in place rather than
     * replaced.
     */
    private ArrayList<OrderResponseInfo> entrustList = new ArrayList<OrderResponseInfo>();
    private StockTraderOrderEntrustAdapter entrustAdapter;

    private StockTraderDataFeed traderDataFeed;

    private Dialog alertDialog;
    private PopupWindow popupWindow;

    private LinearLayout orderPriceLayout, orderTriggerLayout, orderNumLayout;
    private EditText orderPrice, orderNum;

    /**
     * Set on long press and read by the later dialog, form, keypad and confirm steps.
     */
    private OrderResponseInfo selectedInfo;
    private ContractInfo contractInfo;
    private MarketInfo mi;

    private KeyContentPopupWindow keyContentPopupWindow;

    /**
     * dotNum is the decimal places used when writing quote prices; gLotSize is the quantity step
     * handed to the keypad and the modify check.
     */
    private int dotNum, gLotSize;
    private ExcComUpperTick excComUpperTick;
    private List<ExcComUpperTick> excList;
    /**
     * Marks an odd-lot order, meaning an order of price type 7 whose quantity is below one lot.
     */
    private boolean isSuigu;
    /**
     * Set to 0 when the form opens and to 1 to 4 by priceTypeClicked, so the modify check knows
     * how the price was chosen.
     */
    private int orderType;

    private StockGuadanItemClickListener stockGuadanItemClickListener;

    private StockDao stockDao;
    private UpperTickDao upperTickDao;
    private TurbineDao turbineDao;

    private StockTraderOrder stockTraderOrder;

    public static StockTraderPageOrderEntrustFragment newInstance(StockTraderDataFeed dataFeed, StockTraderOrder stockOrder) {

        StockTraderPageOrderEntrustFragment fragment = new StockTraderPageOrderEntrustFragment();
        fragment.setTraderDataFeed(dataFeed, stockOrder);
        return fragment;
    }

    /**
     * Only the order object is kept; it is used for the cancel and modify checks. The data feed is
     * taken from StockTraderDataFeedFactory in initView.
     */
    public void setTraderDataFeed(StockTraderDataFeed dataFeed, StockTraderOrder stockOrder) {
        this.stockTraderOrder = stockOrder;
    }

    public void setStockGuadanItemClickListener(StockGuadanItemClickListener stockGuadanItemClickListener) {
        this.stockGuadanItemClickListener = stockGuadanItemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views must exist before initView runs. Then initView gets the feed that
        // initData reads, and setAdapter wraps the list initData filled, so this order is
        // required.
        parentView = super.onCreateView(inflater, container, savedInstanceState);

        initView();
        initData();
        setAdapter();
        viewListener();

        return parentView;
    }

    private void initView() {
        rvEntrust.setLayoutManager(new MyRecyclerLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvEntrust.setHasFixedSize(true);
        rvEntrust.setItemAnimator(new DefaultItemAnimator());
        rvEntrust.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // traderDataFeed is normally null at this point, so the factory instance becomes the feed
        // that is observed and read.
        if (traderDataFeed == null) {
            traderDataFeed = StockTraderDataFeedFactory.getInstances(getActivity());
        }
        traderDataFeed.addObserver(this);
        // Replaces the base handler so feed updates reach loadWeituoList through
        // StockEntrustHandler.
        baseHandler = new StockEntrustHandler(this);
        stockDao = new StockDao(getActivity());
        turbineDao = new TurbineDao(getActivity());
        upperTickDao = new UpperTickDao(getActivity());

        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getActivity(), this);

        // Widen the state column title when the system language is Chinese
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())){
            ViewGroup.LayoutParams layoutParams = traderOrderEnturstTitleState.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(getContext(), 105);
            traderOrderEnturstTitleState.setLayoutParams(layoutParams);
        }
    }

    private void initData() {
        loadWeituoList();
    }

    private void setAdapter() {
        entrustAdapter = new StockTraderOrderEntrustAdapter(getActivity(), R.layout.stocktrader_order_entrust_content, entrustList);
        entrustAdapter.setOnRecyclerViewItemClickListener(this);
        rvEntrust.setAdapter(entrustAdapter);
    }

    private void viewListener() {
        // Touch down on the list posts TradePageRefreshEvent(false), and up or cancel posts true.
        // Returning false leaves scrolling and item clicks to the RecyclerView.
        rvEntrust.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });


        rvEntrust.addOnScrollListener(new RecyclerView.OnScrollListener() {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops feed callbacks once the view is gone, so the handler is not asked to refresh a
        // detached list.
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        try {
            if (o instanceof TraderTag) {
                final TraderTag tag = (TraderTag) o;
                if (tag == null) return;
                switch (tag.mType) {
                    case 310:
                    case 314:
                    case 303:
                    case 312:
                    case 308:
                    case 309: {
                        if (baseHandler != null) {
                            baseHandler.sendEmptyMessage(0);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadWeituoList() {
        if (traderDataFeed == null) {
            return;
        }
        // Clears and refills the list in place so the adapter's reference stays valid. With no
        // feed the list is left unchanged.
        entrustList.clear();
        entrustList.addAll(traderDataFeed.getWeituoInfoList());
    }

    @Override
    public void OnRvItemClickListener(int position) {
        // stockGuadanItemClickListener must be set before any item is clicked.
        stockGuadanItemClickListener.onGuadanItemClick(entrustList.get(position));
    }

    @Override
    public void OnRvItemLongClickListener(int position) {
        // The listener is notified first, so it also sees orders that then fail the connection or
        // state checks.
        stockGuadanItemClickListener.onGuadanItemClick(entrustList.get(position));
        synchronized (entrustList) {
            try {
                if (entrustList == null) {
                    return;
                }

                // With no connected feed the user gets a toast and no dialog.
                if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
                    ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }
                selectedInfo = entrustList.get(position);

                // Only orders in one of these four states are offered modify or cancel; a long
                // press on any other order opens nothing.
                if (Constants.TRADE_STATUS_YIPAIDUI.equals(selectedInfo.orderState) || Constants.TRADE_STATUS_BUFEN.equals(selectedInfo.orderState)
                        || Constants.TRADE_STATUS_DAIGENGGAI.equals(selectedInfo.orderState) || Constants.TRADE_STATUS_DAISONGCHU.equals(selectedInfo.orderState)) {
                    // The key is exchange code plus stock code. The stock table is tried first and
                    // the turbine table is the fallback, so contractInfo can still be null.
                    contractInfo = stockDao.getContractInfoByStockNo(selectedInfo.exchangeCode + selectedInfo.code);
                    if (contractInfo == null) {
                        contractInfo = turbineDao.getContractInfoByStockNo(selectedInfo.exchangeCode + selectedInfo.code);
                    }
                    if (Global.contractMarketMap.containsKey(selectedInfo.exchangeCode + selectedInfo.code)) {
                        mi = Global.contractMarketMap.get(selectedInfo.exchangeCode + selectedInfo.code);
                    } else {
                        mi = null;
                    }
                    // Without permission on the exchange the quote is dropped, so priceTypeClicked
                    // later writes empty prices.
                    if (!PermissionUtils.havePermission(selectedInfo.exchangeCode, false)) {
                        mi = null;
                    }
                    // Dismisses a dialog left open by an earlier long press so only one is shown.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // 弹出改单，撤单选择框
                    CustomDialog customDialog = new CustomDialog(getActivity());
                    alertDialog = customDialog.createListDialog(getString(R.string.dialog_title_gaidan), getString(R.string.dialog_title_chedan), null, true);
                    customDialog.getConfirmBtn().setOnClickListener(this);
                    customDialog.getCancelBtn().setOnClickListener(this);
                    // Type 12 routes both buttons to the modify and cancel branch of onClick.
                    DialogTag dialogTag = new DialogTag(12);
                    customDialog.getConfirmBtn().setTag(dialogTag);
                    customDialog.getCancelBtn().setTag(dialogTag);
                    alertDialog.show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Tag type 12 marks the buttons of the modify/cancel dialog and type 13 the confirm and
        // cancel buttons of the modify form.
        DialogTag tag = (DialogTag) v.getTag();
        if (tag == null) return;
        if (tag.mType == 12) {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }

            if (v.getId() == R.id.dialog_btn_top_order) { //修改

                // Must run before the lines below, because it creates the orderPrice and orderNum
                // fields they use.
                showModifyPopupWindow();

                // Resets the form state left from any earlier modify.
                isSuigu = false;
                orderType = 0;
                gLotSize = 0;
                if (contractInfo != null) {
                    // Contract type "1" takes its lot size from the turbine table; every other
                    // type uses the stock table.
                    if (contractInfo.getContractType().equals("1")) {
                        gLotSize = turbineDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                    } else {
                        gLotSize = stockDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                    }
                }
                // TYPE_NULL keeps the system keyboard away, and the touch listener opens the
                // custom keypad instead.
                orderPrice.setInputType(InputType.TYPE_NULL);
                orderNum.setInputType(InputType.TYPE_NULL);
                orderPrice.setOnTouchListener(this);
                orderNum.setOnTouchListener(this);

                if (orderPrice == null || orderNum == null) {
                    return;
                }
                if (orderPriceLayout == null || orderNumLayout == null) {
                    return;
                }
                if (selectedInfo == null) {
                    return;
                }
                LogUtils.i("selected...........priceType:", selectedInfo.priceType + "   orderPrice:" + selectedInfo.orderPrice);

                // Prefill the modify form according to the original price type
                switch (Integer.parseInt(selectedInfo.priceType)) {
                    case 1:
                    case 5: {
                        orderNum.setText(selectedInfo.orderNumber);
                        // The price goes through Double, so "12.50" is shown as "12.5"; an empty
                        // price gives an empty field.
                        orderPrice.setText(CommonUtils.isEmpty(selectedInfo.orderPrice) ? "" : "" + Double.parseDouble(selectedInfo.orderPrice));
                        orderPrice.setEnabled(true);
                        orderPriceLayout.setEnabled(true);
                        break;
                    }
                    case 2: {
                        orderNum.setText(selectedInfo.orderNumber);
                        orderPrice.setText(null);
                        orderPrice.setEnabled(false);
                        orderPriceLayout.setEnabled(false);
                        break;
                    }
                    case 7: {
                        orderNum.setText(selectedInfo.orderNumber);
                        orderPrice.setText(CommonUtils.isEmpty(selectedInfo.orderPrice) ? "" : "" + Double.parseDouble(selectedInfo.orderPrice));
                        orderPrice.setEnabled(true);
                        orderPriceLayout.setEnabled(true);
                        // An order quantity below one lot is treated as odd lot
                        if (contractInfo != null && !contractInfo.getContractType().equals("1")) {
                            gLotSize = stockDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                            // For example, a quantity of "50" with a lot size of 100 sets isSuigu
                            // and gives a step of 1.
                            if (DataCastUtil.stringToInt(selectedInfo.orderNumber) < gLotSize) {
                                isSuigu = true;
                                gLotSize = 1;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }

                // An empty price counts as 0.0 when choosing the tick band.
                double price = CommonUtils.isEmpty(orderPrice.getText().toString()) ? 0.0 : DataCastUtil.stringToDouble(orderPrice.getText().toString());
                if (contractInfo != null) {
                    // Tick bands are cached in Global.excListMap by upper tick code; on a miss
                    // they are read from the database and stored.
                    if (Global.excListMap.containsKey(contractInfo.getUpperTickCode())) {
                        excList = Global.excListMap.get(contractInfo.getUpperTickCode());
                    } else {
                        excList = upperTickDao.getExcListByupperTickCode(contractInfo.getUpperTickCode());
                        Global.excListMap.put(contractInfo.getUpperTickCode(), excList);
                    }
                    // Picks the tick band that applies to the current price; it gives the price
                    // step and decimal places.
                    excComUpperTick = UpperTickUtil.getExcComUpperTickByList(excList, price);
                } else {
                    excComUpperTick = null;
                }
                if (excComUpperTick != null) {
                    dotNum = excComUpperTick.getFDotNum();
                } else {
                    // Uses two decimal places when no band is known.
                    dotNum = 2;
                }

            } else if (v.getId() == R.id.dialog_btn_middle_order) { //撤单
                // Cancels using the order stored on long press.
                stockTraderOrder.cancelOrderingCheck(selectedInfo);
            }
        } else if (tag.mType == 13) {
            if (v.getId() == R.id.dialog_btn_confirm) {

                // Sends the form text together with the state gathered since the long press.
                stockTraderOrder.modityOrderCheck(isSuigu, contractInfo, selectedInfo, orderNum.getText().toString(), gLotSize, orderPrice.getText().toString(),
                                                    orderType, excList, mi, popupWindow);

            } else if (v.getId() == R.id.dialog_btn_cancel) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_DOWN, and always returns false so the EditText still receives the
        // touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.dialog_edit_text_ordernum) {
                orderNum.setSelected(true);
                orderPrice.setSelected(false);
                if (keyContentPopupWindow == null) {
                    return false;
                }
                if (contractInfo == null) {
                    ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                    return false;
                }
                if (contractInfo.getContractType().equals("1")) {
                    gLotSize = turbineDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                } else {
                    // An odd-lot type 7 order keeps a step of 1 so the quantity can stay below a
                    // lot.
                    if (DataCastUtil.stringToInt(selectedInfo.priceType) == 7 && isSuigu) {
                        gLotSize = 1;
                    } else {
                        gLotSize = stockDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                    }
                }
                // Opens the keypad for the quantity field with gLotSize as the step.
                keyContentPopupWindow.setStockKeyProperty(contractInfo, 1, gLotSize, null, 0, 0d, getString(R.string.orderpage_entrustcount), orderNum, orderNumLayout, null, false);

            } else if (v.getId() == R.id.dialog_edit_text_orderprice) {
                orderNum.setSelected(false);
                orderPrice.setSelected(true);
                if (keyContentPopupWindow == null) {
                    return false;
                }
                if (contractInfo == null) {
                    ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                    return false;
                }
                if (excComUpperTick != null) {
                    // Opens the keypad for the price field using the band's tick size and decimal
                    // places. Without a band only an error toast is shown.
                    keyContentPopupWindow.setStockKeyProperty(contractInfo, 0, excComUpperTick.getFUpperTick(), excComUpperTick, excComUpperTick.getFDotNum(), 0d, getString(R.string.orderpage_entrustprice), orderPrice, orderPriceLayout, null, true);
                } else {
                    ToastUtil.showShort(getString(R.string.orderpage_uppertick_error));
                }
            }
        }
        return false;
    }

    @Override
    public void priceTypeClicked(int position) {
        // Positions 0 to 2 fill the price from the quote and need exchange permission. Position 3
        // only records type 4 and leaves the price alone. Position 4 updates the band.
        switch (position) {
            case 0: {
                if (!PermissionUtils.havePermission(selectedInfo.exchangeCode, false)) {
                    ToastUtil.showShort(getString(R.string.orderpage_permission_error1));
                    return;
                }
                // A buy takes the sell price and a sell takes the buy price. A buySale value other
                // than "1" or "2" leaves the price unchanged but still records the type.
                if (selectedInfo.buySale.equals("1")) { //买入 卖一
                    orderPrice.setText((mi == null) ? "" : ArithDecimal.formatDouNum(mi.salePrice, dotNum));
                } else if (selectedInfo.buySale.equals("2")) { //卖出 买一
                    orderPrice.setText((mi == null) ? "" : ArithDecimal.formatDouNum(mi.buyPrice, dotNum));
                }
                orderType = 1;
                break;
            }
            case 1: {
                if (!PermissionUtils.havePermission(selectedInfo.exchangeCode, false)) {
                    ToastUtil.showShort(getString(R.string.orderpage_permission_error2));
                    return;
                }
                // A buy takes the buy price and a sell takes the sell price, the reverse of
                // position 0.
                if (selectedInfo.buySale.equals("1")) { //买入 买一
                    orderPrice.setText((mi == null) ? "" : ArithDecimal.formatDouNum(mi.buyPrice, dotNum));
                } else if (selectedInfo.buySale.equals("2")) { //卖出 卖一
                    orderPrice.setText((mi == null) ? "" : ArithDecimal.formatDouNum(mi.salePrice, dotNum));
                }
                orderType = 2;
                break;
            }
            case 2: { //当前价
                if (!PermissionUtils.havePermission(selectedInfo.exchangeCode, false)) {
                    ToastUtil.showShort(getString(R.string.orderpage_permission_error3));
                    return;
                }
                orderPrice.setText((mi == null) ? "" : ArithDecimal.formatDouNum(mi.currPrice, dotNum));
                orderType = 3;
                break;
            }
            case 3: {
                orderType = 4;
                break;
            }
            case 4: {
                if (keyContentPopupWindow != null) {
                    // Re-reads the band the keypad is now using, so later quote prices use its
                    // decimal places, or 2 when there is none.
                    excComUpperTick = keyContentPopupWindow.getExcComUpperTick();
                    if (excComUpperTick == null) {
                        dotNum = 2;
                    } else {
                        dotNum = excComUpperTick.getFDotNum();
                    }
                }
                break;
            }
        }
    }

    /**
     * 显示改单弹出框
     *
     */
    private void showModifyPopupWindow() {

        // Builds a new form on each call and replaces the earlier field references.
        View view_modify_order = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_modify_order, null);
        ScrollView scrollView = (ScrollView) view_modify_order.findViewById(R.id.dialog_edit_text_layout);
        scrollView.setBackgroundDrawable(null);
        Button mBtnOrderConfirm = (Button) view_modify_order.findViewById(R.id.dialog_btn_confirm);
        Button mBtnOrderCancel = (Button) view_modify_order.findViewById(R.id.dialog_btn_cancel);
        mBtnOrderConfirm.setText(getString(R.string.dialog_button_confirm));
        mBtnOrderCancel.setText(getString(R.string.dialog_button_cancel));
        mBtnOrderConfirm.setOnClickListener(this);
        mBtnOrderCancel.setOnClickListener(this);
        // Type 13 sends these buttons to the confirm and cancel branch of onClick.
        DialogTag tag = new DialogTag(13);
        mBtnOrderConfirm.setTag(tag);
        mBtnOrderCancel.setTag(tag);

        orderPrice = (EditText) view_modify_order.findViewById(R.id.dialog_edit_text_orderprice);
        orderNum = (EditText) view_modify_order.findViewById(R.id.dialog_edit_text_ordernum);
        orderPriceLayout = (LinearLayout) view_modify_order.findViewById(R.id.dialog_edit_text_orderprice_layout);
        orderNumLayout = (LinearLayout) view_modify_order.findViewById(R.id.dialog_edit_text_ordernum_layout);
        orderTriggerLayout = (LinearLayout) view_modify_order.findViewById(R.id.dialog_edit_text_triggerprice_layout);
        // A modify has no trigger price, so that row is hidden.
        orderTriggerLayout.setVisibility(View.GONE);

        // Created focusable so its fields can take input; together with outside touch, a tap
        // outside the form dismisses it.
        popupWindow = new PopupWindow(view_modify_order, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow显示的位置
        popupWindow.showAtLocation(view_modify_order, Gravity.CENTER, 0, 50);
        // 设置背景色
        CommonUtils.backgroundAlpha(getActivity(), 0.5f);
        // 设置PopupWindow消失时背景色变回来
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.backgroundAlpha(getActivity(), 1f);
            }
        });

    }


    /**
     * Holds the fragment weakly so a pending message does not keep a destroyed fragment alive.
     * Messages that arrive after it is collected are dropped.
     */
    private static class StockEntrustHandler extends Handler {

        private WeakReference<StockTraderPageOrderEntrustFragment> weakReference;

        StockEntrustHandler(StockTraderPageOrderEntrustFragment traderOrderEntrustFragment) {
            this.weakReference = new WeakReference<StockTraderPageOrderEntrustFragment>(traderOrderEntrustFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) return;
            switch (msg.what) {
                case 0: {
                    // Messages that arrive before setAdapter has run are skipped.
                    if (weakReference.get().entrustAdapter == null) {
                        return;
                    }
                    weakReference.get().loadWeituoList();
                    weakReference.get().entrustAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_stocktraderpageorderentrust;
    }
}
