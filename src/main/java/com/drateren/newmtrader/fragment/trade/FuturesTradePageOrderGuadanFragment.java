/*
 * Shows the account's pending orders from the shared trade data feed in a list and lets the user
 * change or withdraw one. onCreateView builds the views, registers this fragment as a feed
 * observer, fills the list, attaches the adapter and adds a touch listener. When the feed reports
 * one of several tag types, update() posts message 0 to a weakly held handler, which reloads the
 * list on the main thread, redraws it and re-runs the option-contract check in handleOptions. A
 * long press opens a two-button dialog tagged 12. Its top button opens an edit popup tagged 13
 * with price, number and trigger fields; its middle button withdraws the order through one of the
 * two order objects.
 */
package com.drateren.newmtrader.fragment.trade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.drateren.beans.Constants;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.FuturesTradeOrderGuadanAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnFuturesGuadanItemClickListener;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.trader.EnergyExchangeTraderOrder;
import com.drateren.newmtrader.socketserver.trader.TraderOrder;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.DialogTag;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;
import com.drateren.newmtrader.utils.option.OptionAUtils;
import com.drateren.newmtrader.utils.option.OptionUtils;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 挂单列表
 */
public class FuturesTradePageOrderGuadanFragment extends BaseFragment implements Observer, OnRecyclerViewItemClickListener, View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.trader_order_guadan_title_contract)
    TextView tvTitleName;//合约名称
    @BindView(R.id.trader_order_guadan_title_kaiping)
    TextView traderOrderGuadanTitleKaiping;//开平/买卖
    @BindView(R.id.trader_order_guadan_title_guadannum)
    TextView traderOrderGuadanTitleGuadannum;//挂单
    @BindView(R.id.rv_guadan)
    RecyclerView rvGuadan;

    private View parentView;
    private FuturesDao futuresDao;
    private OptionsDao optionsDao;
    private FuturesTradeOrderGuadanAdapter guadanAdapter;
    /**
     * The adapter is given this same object in setAdapter, and loadGuadanList clears and refills
     * it in place rather than assigning a new list.
     */
    private ArrayList<OrderResponseInfo> guadanList = new ArrayList<>();

    /**
     * Taken from TraderDataFeedFactory in initView unless already set. It is the source of the
     * list rows and the sender of update() notifications until onDestroyView removes this
     * observer.
     */
    TraderDataFeed traderDataFeed;

    /**
     * Set by a long press and read by onClick, both to modify and to withdraw, so it always refers
     * to the row last long-pressed.
     */
    private OrderResponseInfo selectedInfo;
    /**
     * Looked up in the futures table first and then the options table. onTouch refuses to open the
     * keypad while it is null.
     */
    private ContractInfo contractInfo;

    /**
     * 挂单
     */
    private Dialog alertDialog;
    /**
     * Built anew by each showModifyPopupWindow call and dismissed by the cancel button, by an
     * outside touch or in onDestroyView.
     */
    private PopupWindow popupWindow;
    /**
     * Shared keypad window that onTouch points at whichever edit field was touched.
     */
    private KeyContentPopupWindow keyContentPopupWindow;

    /**
     * 挂单修改
     */
    private EditText orderPrice;//委托价
    /**
     * These three fields and their layouts are reassigned from a freshly inflated view each time
     * the edit popup opens, and stay null until the first one opens.
     */
    private EditText orderNum;//数量
    private EditText orderTrigger;//触发价
    private LinearLayout orderPriceLayout;
    private LinearLayout orderNumLayout;
    private LinearLayout orderTriggerLayout;

    /**
     * Supplied only through newInstance or getTraderOrder. onClick calls both objects without a
     * null check, so they must be set before the dialog buttons can be pressed.
     */
    private TraderOrder traderOrder;
    private EnergyExchangeTraderOrder energyExchangeTraderOrder;
    /**
     * Both row click callbacks call this without a null check, so it must be set before the list
     * can be tapped.
     */
    private OnFuturesGuadanItemClickListener onFuturesGuadanItemClickListener;

    public void setOnFuturesGuadanItemClickListener(OnFuturesGuadanItemClickListener onFuturesGuadanItemClickListener) {
        this.onFuturesGuadanItemClickListener = onFuturesGuadanItemClickListener;
    }

    /**
     * Creates the fragment and hands it the regular and energy-exchange order objects used for
     * withdrawing and modifying orders.
     */
    public static FuturesTradePageOrderGuadanFragment newInstance(TraderOrder traderOrder, EnergyExchangeTraderOrder energyExchangeTraderOrder) {
        FuturesTradePageOrderGuadanFragment fragment = new FuturesTradePageOrderGuadanFragment();
        fragment.getTraderOrder(traderOrder, energyExchangeTraderOrder);
        return fragment;
    }

    /**
     * Despite its name, this stores both order objects and returns nothing.
     */
    public void getTraderOrder(TraderOrder traderOrder, EnergyExchangeTraderOrder energyExchangeTraderOrder) {
        this.traderOrder = traderOrder;
        this.energyExchangeTraderOrder = energyExchangeTraderOrder;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_futurestradepageorderguadan;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. initView creates the handler and registers the observer, initData
        // fills guadanList, and then setAdapter hands that filled list to a new adapter.
        parentView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        setAdapter();
        viewListener();
        return parentView;
    }

    private void initView() {
        tvTitleName.setText(getString(R.string.orderpage_xml_futuresname));
        rvGuadan.setLayoutManager(new MyRecyclerLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvGuadan.setHasFixedSize(true);
        rvGuadan.setItemAnimator(new DefaultItemAnimator());
        rvGuadan.addItemDecoration(new MyDividerItemDecoration(getActivity(), 1));

        // Each onCreateView adds this observer again, and onDestroyView removes it, so the two
        // calls stay paired per view.
        if (traderDataFeed == null) traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        traderDataFeed.addObserver(this);

        // The handler lets update(), which may run on the feed's thread, push list work onto the
        // thread that created the handler, here the UI thread.
        baseHandler = new FuturesGuadanHandler(this);

        futuresDao = new FuturesDao(getActivity());
        optionsDao = new OptionsDao(getActivity());
        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getActivity(), null);

        // The open/close column starts out matching Global.canShowShanghaiEnergy. Later it follows
        // CanShowChinaFuture events in eventBusMainThread.
        if (Global.canShowShanghaiEnergy) {
            traderOrderGuadanTitleKaiping.setVisibility(View.VISIBLE);
        } else {
            traderOrderGuadanTitleKaiping.setVisibility(View.GONE);
        }

        // With a zero width and a weight of 1.5, the column takes a share of the row's spare width
        // in proportion to the other weighted headers. This is done only when the system language
        // is Chinese.
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f);
            traderOrderGuadanTitleKaiping.setLayoutParams(lp);
        }
    }

    private void initData() {
        loadGuadanList();
        handleOptions();
    }

    /**
     * One-shot guard for handleOptions. It is reset when the list is empty and when the user
     * chooses to retry after a failed download.
     */
    boolean isFirst = true;

    /**
     * Called after the first load and after every refresh. On an empty list it sets isFirst back
     * to true and returns, so the check runs at the first refresh that has orders. Once checkList
     * has started, isFirst stays false and later refreshes skip the check.
     */
    final void handleOptions() {
        //检查挂单中的期权合约
        if (isFirst) {
            isFirst = false;//不重复弹出
            if (guadanList == null || guadanList.isEmpty()) {
                isFirst = true;
                return;
            }

            // On success, five feed lists are asked to refresh. Any resulting notifications reach
            // update() and the handler, but handleOptions will not re-run the check because
            // isFirst is now false.
            OptionAUtils.checkList(guadanList, getActivity(), new OptionUtils.DownOptionsCall() {
                @Override
                public void downloaded() {
                    //刷新数据
                    traderDataFeed.refreshAccountList();
                    traderDataFeed.refreshFilledTotalList();
                    traderDataFeed.refreshHoldTotalList();
                    traderDataFeed.refreshOrderList();
                    traderDataFeed.refreshQueueList();
                }

                @Override
                public void downFail(String reason) {
                    // A reason equal to "no1" ends quietly, with no prompt and isFirst left false,
                    // so no further automatic check follows.
                    if (reason.equals("no1"))
                        return;
                    //失败时提示重新下载
                    new AlertDialog.Builder(getActivity())
                            .setCancelable(false)
                            .setTitle(getString(R.string.dialog_title_optionfailed))
                            .setMessage(getString(R.string.dialog_message_reload_option))
                            .setNegativeButton(getString(R.string.dialog_button_confirm), (dialogInterface, i) -> {
                                isFirst = true;
                                dialogInterface.dismiss();
                                handleOptions();
                            })
                            .setPositiveButton(getString(R.string.dialog_button_cancel), (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            })
                            .show();
                }
            });
        }
    }

    private void setAdapter() {
        guadanAdapter = new FuturesTradeOrderGuadanAdapter(getActivity(), R.layout.item_futurestradeorderguadan, guadanList);
        guadanAdapter.setOnRecyclerViewItemClickListener(this);
        rvGuadan.setAdapter(guadanAdapter);
    }

    /**
     * 注册监听器
     */
    private void viewListener() {
        // Posts TradePageRefreshEvent(false) when a touch starts and TradePageRefreshEvent(true)
        // when it ends or is cancelled, so the two bracket each gesture. It returns false, so rows
        // still receive the touch.
        rvGuadan.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        break;

                    case MotionEvent.ACTION_MOVE:
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
                        break;
                }

                return false;
            }
        });

        rvGuadan.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            /**
             * 滑动中
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void update(Observable object, Object data) {
        try {
            if (data instanceof TraderTag) {
                TraderTag traderTag = (TraderTag) data;
                int type = traderTag.mType;
                if (type == 213 ||
                        type == 214 ||
                        type == 203 ||
                        type == 212 ||
                        type == 208 ||
                        type == 209 ||
                        type == 210
                ) {
                    // Null before initView has run, in which case the notification is dropped.
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控件的触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                if (v.getId() == R.id.dialog_edit_text_ordernum) {                                   //委托数量
                    orderNum.setSelected(true);
                    orderPrice.setSelected(false);
                    orderTrigger.setSelected(false);

                    if (keyContentPopupWindow == null) return false;
                    if (contractInfo == null) {
                        ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }

                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_entrustcount), orderNum, orderNumLayout, parentView);
                } else if (v.getId() == R.id.dialog_edit_text_orderprice) {                     //委托价
                    orderNum.setSelected(false);
                    orderPrice.setSelected(true);
                    orderTrigger.setSelected(false);

                    if (keyContentPopupWindow == null) return false;
                    if (contractInfo == null) {
                        ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }

                    keyContentPopupWindow.setKeyProperty(contractInfo, getString(R.string.orderpage_entrustprice), orderPrice, orderPriceLayout, parentView, false);
                } else if (v.getId() == R.id.dialog_edit_text_triggerprice) {                   //触发价
                    orderNum.setSelected(false);
                    orderPrice.setSelected(false);
                    orderTrigger.setSelected(true);

                    if (keyContentPopupWindow == null) return false;
                    if (contractInfo == null) {
                        ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }

                    keyContentPopupWindow.setKeyProperty(contractInfo, getString(R.string.orderpage_triggerprice), orderTrigger, orderTriggerLayout, parentView, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            v.performClick();
        }

        return false;
    }

    @Override
    public void OnRvItemClickListener(int position) {
        // Reports the tapped row's order to the outside listener.
        onFuturesGuadanItemClickListener.onGuadanItemClick(guadanList.get(position));
    }

    @Override
    public void OnRvItemLongClickListener(int position) {
        // The row is reported as for a tap before the checks below. A row whose state is
        // TRADE_STATUS_YIQINGQIU, or a feed that is missing or disconnected, ends the press
        // without opening the dialog; only the disconnected case shows a toast.
        onFuturesGuadanItemClickListener.onGuadanItemClick(guadanList.get(position));
        synchronized (guadanList) {
            try {
                if (guadanList == null) return;

                if (Constants.TRADE_STATUS_YIQINGQIU.equals(guadanList.get(position).orderState)) {
                    return;
                }

                if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
                    ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }

                selectedInfo = guadanList.get(position);
                // The key is the exchange code joined directly to the contract code, so exchange
                // "AB" with code "123" looks up "AB123". A null result falls through to the
                // options table with the same key.
                contractInfo = futuresDao.getContractInfoByPrimaryKey(selectedInfo.exchangeCode + selectedInfo.code);

                //如果不是商品期货  就可能是期权
                if (contractInfo == null) {
                    contractInfo = optionsDao.getContractInfoByPrimaryKey(selectedInfo.exchangeCode + selectedInfo.code);
                }


                // Any dialog still open from an earlier press is dismissed, so at most one is
                // showing.
                if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
                CustomDialog customDialog = new CustomDialog(getActivity());
                alertDialog = customDialog.createListDialog(getString(R.string.dialog_title_gaidan),
                        getString(R.string.dialog_title_chedan), null, true);
                // Both buttons route to onClick. DialogTag 12 marks them as this dialog's buttons,
                // apart from the edit popup's buttons tagged 13, and onClick tells them apart by
                // view id.
                customDialog.getConfirmBtn().setOnClickListener(this);
                customDialog.getCancelBtn().setOnClickListener(this);

                DialogTag dialogTag = new DialogTag(12);
                customDialog.getConfirmBtn().setTag(dialogTag);
                customDialog.getCancelBtn().setTag(dialogTag);

                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 改单与撤单
     **/
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        // Views whose tag is null are ignored. Tag 12 handles the dialog's choices, and tag 13
        // handles the edit popup's confirm and cancel.
        DialogTag dialogTag = (DialogTag) v.getTag();
        if (dialogTag == null) return;
        if (dialogTag.mType == 12) {                 //挂单操作
            if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();

            // Energy-exchange orders cannot be modified here and only get a toast. Other orders
            // get the edit popup, whose fields are set to TYPE_NULL so no soft keyboard opens;
            // input comes from the keypad that onTouch opens.
            if (v.getId() == R.id.dialog_btn_top_order) {        //改单
                if (TradeUtil.isEnergyInfo(selectedInfo)) {
                    ToastUtil.showShort(getString(R.string.chinaexchange_trade_check3));
                    return;
                }

                showModifyPopupWindow();
                orderPrice.setInputType(InputType.TYPE_NULL);
                orderNum.setInputType(InputType.TYPE_NULL);
                orderTrigger.setInputType(InputType.TYPE_NULL);

                orderPrice.setOnTouchListener(this);
                orderNum.setOnTouchListener(this);
                orderTrigger.setOnTouchListener(this);

                if (orderPrice == null || orderNum == null || orderTrigger == null) return;
                if (orderPriceLayout == null || orderNumLayout == null || orderTriggerLayout == null)
                    return;
                if (selectedInfo == null) return;

                // priceType decides which fields are filled and editable. Case 1 fills price and
                // number and clears the trigger. Case 2 fills the number only. Case 3 fills all
                // three. Case 4 fills number and trigger and clears the price. An empty stored
                // price or trigger shows as "". Any other value leaves the fields as inflated.
                switch (Integer.parseInt(selectedInfo.priceType)) {
                    case 1:
                        orderPrice.setText(CommonUtils.isEmpty(selectedInfo.orderPrice) ? "" : ArithDecimal.formatDotZero(DataCastUtil.stringToDouble(selectedInfo.orderPrice)));
                        orderNum.setText(selectedInfo.orderNumber);
                        orderPrice.setEnabled(true);
                        orderPriceLayout.setEnabled(true);
                        orderTrigger.setText(null);
                        orderTrigger.setEnabled(false);
                        orderTriggerLayout.setEnabled(false);
                        break;
                    case 2:
                        orderNum.setText(selectedInfo.orderNumber);
                        orderTrigger.setText(null);
                        orderTrigger.setEnabled(false);
                        orderTriggerLayout.setEnabled(false);
                        orderPrice.setText(null);
                        orderPrice.setEnabled(false);
                        orderPriceLayout.setEnabled(false);
                        break;
                    case 3:
                        orderPrice.setText(CommonUtils.isEmpty(selectedInfo.orderPrice) ? "" : ArithDecimal.formatDotZero(DataCastUtil.stringToDouble(selectedInfo.orderPrice)));
                        orderNum.setText(selectedInfo.orderNumber);
                        orderTrigger.setText(CommonUtils.isEmpty(selectedInfo.triggerPrice) ? "" : ArithDecimal.formatDotZero(DataCastUtil.stringToDouble(selectedInfo.triggerPrice)));
                        orderTrigger.setEnabled(true);
                        orderTriggerLayout.setEnabled(true);
                        orderPrice.setEnabled(true);
                        orderPriceLayout.setEnabled(true);
                        break;
                    case 4:
                        orderNum.setText(selectedInfo.orderNumber);
                        orderTrigger.setText(CommonUtils.isEmpty(selectedInfo.triggerPrice) ? "" : ArithDecimal.formatDotZero(DataCastUtil.stringToDouble(selectedInfo.triggerPrice)));
                        orderTrigger.setEnabled(true);
                        orderTriggerLayout.setEnabled(true);
                        orderPrice.setText(null);
                        orderPrice.setEnabled(false);
                        orderPriceLayout.setEnabled(false);
                        break;
                }

            } else if (v.getId() == R.id.dialog_btn_middle_order) {                                  //撤单
                // Energy-exchange orders are withdrawn through the energy order object, which also
                // receives the activity. All other orders go through traderOrder.
                if (TradeUtil.isEnergyInfo(selectedInfo)) {
                    energyExchangeTraderOrder.cancelOrderingCheck(getActivity(), selectedInfo);
                } else {
                    traderOrder.cancelOrderingCheck(selectedInfo);
                }
            }
        }

        if (dialogTag.mType == 13) {                                                 //修改的输入(弹出对话框)
            // Hides the soft keyboard before closing the popup. If no view has focus,
            // requireNonNull throws, the exception is caught, and the popup is still dismissed.
            if (v.getId() == R.id.dialog_btn_cancel) {                                               //取消
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(getActivity().getCurrentFocus()).getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (popupWindow != null) popupWindow.dismiss();

            } else if (v.getId() == R.id.dialog_btn_confirm) {                                       //确认修改
                // Hands the popup, the selected order, its contract and the three fields to the
                // order object for checking and sending.
                traderOrder.modityOrderingCheck(popupWindow, selectedInfo, contractInfo, orderPrice, orderNum, orderTrigger);
            }

            // Whether the user confirms or cancels, the keypad is closed.
            if (keyContentPopupWindow != null) keyContentPopupWindow.dismiss();
        }
    }

    /**
     * 显示修改
     */
    private void showModifyPopupWindow() {
        // A new view is inflated on each call, and the field references are replaced with this
        // view's fields. Its buttons carry DialogTag 13 so onClick treats them as edit actions.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_modify_order, null);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.dialog_edit_text_layout);
        scrollView.setBackgroundDrawable(null);

        Button btnconfirm = (Button) view.findViewById(R.id.dialog_btn_confirm);
        Button btncancel = (Button) view.findViewById(R.id.dialog_btn_cancel);

        btnconfirm.setText(getString(R.string.dialog_button_confirm));
        btncancel.setText(getString(R.string.dialog_button_cancel));
        btnconfirm.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        DialogTag dialogTag = new DialogTag(13);
        btnconfirm.setTag(dialogTag);
        btncancel.setTag(dialogTag);

        orderPrice = (EditText) view.findViewById(R.id.dialog_edit_text_orderprice);
        orderNum = (EditText) view.findViewById(R.id.dialog_edit_text_ordernum);
        orderTrigger = (EditText) view.findViewById(R.id.dialog_edit_text_triggerprice);
        orderPriceLayout = (LinearLayout) view.findViewById(R.id.dialog_edit_text_orderprice_layout);
        orderNumLayout = (LinearLayout) view.findViewById(R.id.dialog_edit_text_ordernum_layout);
        orderTriggerLayout = (LinearLayout) view.findViewById(R.id.dialog_edit_text_triggerprice_layout);

        // The popup is focusable and dismisses on outside touches. Its touch interceptor returns
        // false, so touches reach the popup's views unchanged.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setOutsideTouchable(true);
        // Shown centred and shifted 50 pixels down. The activity background is dimmed to 0.5
        // alpha, and the dismiss listener restores it to 1.0 however the popup closes.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 50);
        CommonUtils.backgroundAlpha(getActivity(), 0.5f);

        popupWindow.setOnDismissListener(() -> CommonUtils.backgroundAlpha(getActivity(), 1.0f));
    }

    /**
     * 加载挂单列表
     */
    private void loadGuadanList() {
        // With no feed, the list keeps its previous contents. Otherwise it is cleared and refilled
        // from getGuadanInfoList in one pass.
        if (traderDataFeed == null) return;
        guadanList.clear();
        guadanList.addAll(traderDataFeed.getGuadanInfoList());
    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * alive, and messages arriving after collection are dropped.
     */
    private static class FuturesGuadanHandler extends Handler {
        private WeakReference<FuturesTradePageOrderGuadanFragment> weakReference;

        FuturesGuadanHandler(FuturesTradePageOrderGuadanFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) return;
            switch (msg.what) {
                // Runs only once the adapter exists. It reloads the list, redraws every row and
                // then gives handleOptions a chance to check newly listed contracts.
                case 0:
                    if (weakReference.get().guadanAdapter != null) {
                        weakReference.get().loadGuadanList();
                        weakReference.get().guadanAdapter.notifyDataSetChanged();
                        weakReference.get().handleOptions();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the observer stops further refresh messages for this view. Open windows are
        // closed, and futuresDao is rebuilt by the next initView.
        super.onDestroyView();
        if (traderDataFeed != null) traderDataFeed.deleteObserver(this);
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
        futuresDao = null;
    }

    /**
     * Runs on the main thread. It shows or hides the open/close header column and redraws the rows
     * so they can follow the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMainThread(EventBusUtil.CanShowChinaFuture event) {
        if (event.isCanShow()) {
            traderOrderGuadanTitleKaiping.setVisibility(View.VISIBLE);
        } else {
            traderOrderGuadanTitleKaiping.setVisibility(View.GONE);
        }

        if (guadanAdapter != null) guadanAdapter.notifyDataSetChanged();
    }
}
