/*
 * Shows the account's working orders in a list and lets the user modify or cancel one of them. The
 * list is filled from the shared TraderDataFeed, which this fragment observes. When an update
 * carries one of the order-related tag types, a Handler message reloads the list, redraws the
 * adapter and checks option data for the listed orders. A long press stores the pressed order in
 * selectedInfo and its contract in contractInfo, then offers a two-button dialog whose clicks come
 * back to onClick. The modify path builds a popup with price, quantity and trigger fields that
 * take input through a KeyContentPopupWindow keypad opened from onTouch, and confirming it hands
 * those fields to TraderOrder; cancel requests go to TraderOrder or, for energy-exchange
 * contracts, to EnergyExchangeTraderOrder.
 */
package com.drateren.newmtrader.fragment.trade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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
import com.drateren.newmtrader.adapter.FuturesTradeOrderEntrustAdapter;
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
import com.drateren.newmtrader.listener.OnFuturesEntrustItemClickListener;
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
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;
import com.drateren.newmtrader.utils.option.OptionAUtils;
import com.drateren.newmtrader.utils.option.OptionUtils;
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
 * Acts as the feed Observer, the adapter's item click callback, and the click and touch listener
 * for both the action dialog's buttons and the modify popup's buttons and fields; the DialogTag on
 * each button tells onClick which group a click belongs to.
 */
public class FuturesTradePageOrderEntrustFragment extends BaseFragment implements
        Observer, OnRecyclerViewItemClickListener, View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.rv_entrust)
    RecyclerView rvEntrust;
    /**
     * Header column whose visibility follows Global.canShowShanghaiEnergy at start and
     * CanShowChinaFuture events afterwards.
     */
    @BindView(R.id.trader_order_entrust_kaiping)
    TextView traderOrderEntrustKaiping;
    @BindView(R.id.trader_order_entrust_state)
    TextView traderOrderEntrustState;

    private FuturesTradeOrderEntrustAdapter entrustAdapter;

    /**
     * The one list instance the adapter holds; loadWeituoList refills it in place with clear and
     * addAll, so the adapter never needs a new reference, and positions from the click callbacks
     * index into it.
     */
    private List<OrderResponseInfo> entrustList = new ArrayList<>();

    private FuturesDao futuresDao;
    private OptionsDao optionsDao;
    private TraderOrder traderOrder;//交易
    private EnergyExchangeTraderOrder energyExchangeTraderOrder;
    /**
     * Not set by newInstance; initView takes it from TraderDataFeedFactory while still null and
     * registers this fragment as its observer.
     */
    private TraderDataFeed traderDataFeed;

    private OnFuturesEntrustItemClickListener onFuturesEntrustItemClickListener;
    /**
     * Keeps the last action dialog so a new long press or a button click can close it.
     */
    private Dialog alertDialog;
    private ContractInfo contractInfo;
    /**
     * Set on long press and read later by onClick and onTouch; contractInfo can remain null when
     * neither table has the contract, and then the keypad is refused.
     */
    private OrderResponseInfo selectedInfo;
    /**
     * Root view returned by onCreateView; the modify popup and the keypad are anchored to it.
     */
    private View parentView;

    /**
     * Recreated on every showModifyPopupWindow call; these fields always point at the latest
     * popup's views and are what confirm passes to modityOrderingCheck.
     */
    private PopupWindow popupWindow;
    private EditText orderNum, orderPrice, orderTrigger;
    private LinearLayout orderPriceLayout, orderNumLayout, orderTriggerLayout;
    /**
     * Obtained in initView; onTouch binds it to whichever popup field was pressed, and onClick
     * closes it after either popup button.
     */
    private KeyContentPopupWindow keyContentPopupWindow;

    public void setOnFuturesEntrustItemClickListener(OnFuturesEntrustItemClickListener onFuturesEntrustItemClickListener) {
        this.onFuturesEntrustItemClickListener = onFuturesEntrustItemClickListener;
    }

    /**
     * Stores the two order senders that the cancel and modify paths call.
     */
    public static FuturesTradePageOrderEntrustFragment newInstance(TraderDataFeed traderDataFeed, TraderOrder traderOrder, EnergyExchangeTraderOrder energyExchangeTraderOrder) {
        FuturesTradePageOrderEntrustFragment fragment = new FuturesTradePageOrderEntrustFragment();
        fragment.getTraderOrder(traderOrder, energyExchangeTraderOrder);
        return fragment;
    }

    /**
     * Assigns the senders used in onClick; onClick calls them directly, so both must be non-null
     * before the action dialog or popup is used.
     */
    public void getTraderOrder(TraderOrder traderOrder, EnergyExchangeTraderOrder energyExchangeTraderOrder) {
        this.traderOrder = traderOrder;
        this.energyExchangeTraderOrder = energyExchangeTraderOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because it creates the feed, handler and DAOs that the later
        // steps and callbacks use; initData fills entrustList before setAdapter wraps that same
        // list.
        parentView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        setAdapter();
        viewListener();
        return parentView;
    }

    private void initView() {
        // Zero durations and no change animations keep rows from flashing, since every feed update
        // redraws the whole list with notifyDataSetChanged.
        rvEntrust.setLayoutManager(new MyRecyclerLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvEntrust.setHasFixedSize(true);
        rvEntrust.addItemDecoration(new MyDividerItemDecoration(getActivity(), 1));
        rvEntrust.getItemAnimator().setAddDuration(0);
        rvEntrust.getItemAnimator().setChangeDuration(0);
        rvEntrust.getItemAnimator().setMoveDuration(0);
        rvEntrust.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rvEntrust.getItemAnimator()).setSupportsChangeAnimations(false);

        //获取委托、持仓、成交、账户等信息刷新数据的方法
        if (traderDataFeed == null) {
            traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        }
        // Registration is undone in onDestroyView; until then every feed notification reaches
        // update.
        traderDataFeed.addObserver(this);

        // The handler is created on the thread running onCreateView, so handleMessage runs there;
        // it holds the fragment only weakly.
        baseHandler = new FuturesEntrustHandler(this);
        futuresDao = new FuturesDao(getActivity());
        optionsDao = new OptionsDao(getActivity());

        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getContext(), null);

        if (Global.canShowShanghaiEnergy) {
            traderOrderEntrustKaiping.setVisibility(View.VISIBLE);
        } else {
            traderOrderEntrustKaiping.setVisibility(View.GONE);
        }

        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())) {
            //中文时调整开平和状态在title上的宽度比例
            LinearLayout.LayoutParams kaiping = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f);
            // Zero width with weights 1.5 and 2 makes these columns share the title row's spare
            // width by weight with the other columns.
            traderOrderEntrustKaiping.setLayoutParams(kaiping);
            LinearLayout.LayoutParams state = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f);
            traderOrderEntrustState.setLayoutParams(state);
        }
    }

    private void initData() {
        loadWeituoList();
        handleOptions();
    }

    /**
     * Guards handleOptions so a check starts only when true; it is cleared on entry and set back
     * when the list is empty or the user chooses to retry, and after a successful check it stays
     * false so later updates do not repeat it.
     */
    boolean isFirst = true;

    /**
     * Passes the current orders to OptionAUtils.checkList once; on success the callback asks the
     * feed to refresh accounts, fills, positions, orders and queue, which leads to further update
     * calls that reload this list. Example: the first call with 3 orders sets isFirst false and
     * starts the check; the next feed update calls it again but returns at once.
     */
    private void handleOptions() {
        if (isFirst) {
            isFirst = false;
            // With no orders there is nothing to check, so isFirst is restored and the next
            // non-empty reload tries again.
            if (entrustList == null || entrustList.isEmpty()) {
                isFirst = true;
                return;
            }

            OptionAUtils.checkList(entrustList, getActivity(), new OptionUtils.DownOptionsCall() {
                @Override
                public void downloaded() {

                    //重新获取数据
                    traderDataFeed.refreshAccountList();
                    traderDataFeed.refreshFilledTotalList();
                    traderDataFeed.refreshHoldTotalList();
                    traderDataFeed.refreshOrderList();
                    traderDataFeed.refreshQueueList();
                }

                @Override
                public void downFail(String exCode) {
                    // A failure code equal to "no1" ends here without a dialog, leaving isFirst
                    // false.
                    if (exCode.equals("no1")) {
                        return;
                    }

                    // The dialog cannot be cancelled by back or outside touch; its negative button
                    // carries the confirm label and retries, while the positive button carries the
                    // cancel label and only closes, leaving isFirst false.
                    new AlertDialog.Builder(getContext())
                            .setCancelable(false)
                            .setTitle(getString(R.string.dialog_title_optionfailed))
                            .setMessage(getString(R.string.dialog_message_reload_option))
                            .setNegativeButton(getString(R.string.dialog_button_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reset before the retry because handleOptions proceeds only
                                    // while isFirst is true.
                                    isFirst = true;
                                    dialog.dismiss();
                                    handleOptions();
                                }
                            })
                            .setPositiveButton(getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            });

        }
    }

    private void setAdapter() {
        // The adapter gets the same list instance, so in-place reloads appear after
        // notifyDataSetChanged.
        entrustAdapter = new FuturesTradeOrderEntrustAdapter(getActivity(), R.layout.item_futurestradeorderentrust, entrustList);
        entrustAdapter.setOnRecyclerViewItemClickListener(this);
        rvEntrust.setAdapter(entrustAdapter);
    }

    private void viewListener() {
        // Posts TradePageRefreshEvent(false) when a finger touches the list and
        // TradePageRefreshEvent(true) on release or cancel; returning false leaves every touch to
        // the RecyclerView itself.
        rvEntrust.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        break;
                    // ACTION_UP falls through to ACTION_CANCEL so both post the same event.
                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:
                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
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
    protected int layoutId() {
        // Layout resource this fragment supplies to BaseFragment.
        return R.layout.fragment_futurestradepageorderentrust;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops feed notifications once the views are gone, so update no longer queues reloads for
        // this view hierarchy.
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            TraderTag tag = null;
            if (data instanceof TraderTag) {
                tag = (TraderTag) data;
            } else {
                return;
            }
            if (tag == null) {
                return;
            }
            //委托数据有更新
            if (tag.mType == 210 || tag.mType == 214
                    || tag.mType == 203 || tag.mType == 212
                    || tag.mType == 208
                    || tag.mType == 209
            ) {
                LogUtils.i(TAG, "委托数据有更新。。。");
                // baseHandler is null before initView runs, in which case the notification is
                // dropped.
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnRvItemClickListener(int position) {
        // Forwards the tapped order to the listener from setOnFuturesEntrustItemClickListener,
        // which must be set before rows can be tapped.
        onFuturesEntrustItemClickListener.onEntrustItemClick(entrustList.get(position));
    }

    @Override
    public void OnRvItemLongClickListener(int position) {
        // Reports the order as a click first, then, holding the list's monitor, checks the feed
        // connection, records the order and its contract, and shows the modify/cancel dialog for
        // queued or partly filled orders only. When the feed is not connected a toast is shown and
        // nothing is recorded.
        onFuturesEntrustItemClickListener.onEntrustItemClick(entrustList.get(position));
        synchronized (entrustList) {
            try {
                if (null == entrustList) {
                    return;
                }
                if (null == traderDataFeed || !traderDataFeed.isConnrcted()) {
                    ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }
                selectedInfo = entrustList.get(position);
                // The lookup key is exchange code followed by contract code; the futures table is
                // tried first, then the options table.
                String exCode = selectedInfo.exchangeCode + selectedInfo.code;
                contractInfo = futuresDao.getContractInfoByPrimaryKey(exCode);
                if (contractInfo == null) {
                    contractInfo = optionsDao.getContractInfoByPrimaryKey(exCode);
                }
                // 已排队或者部分成交的状态才有修改和撤单的选项
                if (Constants.TRADE_STATUS_YIPAIDUI.equals(selectedInfo.orderState) || Constants.TRADE_STATUS_BUFEN.equals(selectedInfo.orderState)) {
                    // A dialog still showing from an earlier long press is closed before
                    // alertDialog is replaced.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    CustomDialog dialog = new CustomDialog(getActivity());
                    // The first label goes on the modify button and the second on the cancel
                    // button; onClick tells them apart by view id.
                    alertDialog = dialog.createListDialog(
                            getString(R.string.dialog_title_gaidan),
                            getString(R.string.dialog_title_chedan),
                            null, true);
                    dialog.getConfirmBtn().setOnClickListener(this);
                    dialog.getCancelBtn().setOnClickListener(this);
                    // Type 12 marks both buttons as the action dialog's, which is the branch
                    // onClick takes for them.
                    DialogTag tag = new DialogTag(12);
                    dialog.getConfirmBtn().setTag(tag);
                    dialog.getCancelBtn().setTag(tag);
                    alertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the DialogTag type: 12 for the action dialog's buttons and 13 for the
        // modify popup's buttons; a view without a tag is ignored.
        DialogTag tag = (DialogTag) v.getTag();
        if (tag == null) {
            return;
        }
        if (tag.mType == 12) {
            // The action dialog closes on either choice before the chosen action runs.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (v.getId() == R.id.dialog_btn_top_order) {//改单
                //能源交易合约不进行改单操作
                if (TradeUtil.isEnergyInfo(selectedInfo)) {
                    ToastUtil.showShort(getString(R.string.chinaexchange_trade_check3));
                    return;
                }

                // showModifyPopupWindow assigns the EditText and layout fields, so they are usable
                // only after this call; TYPE_NULL keeps the system keyboard away so input goes
                // through the keypad opened in onTouch.
                showModifyPopupWindow();
                //增加KeyContent
                orderPrice.setInputType(InputType.TYPE_NULL);
                orderNum.setInputType(InputType.TYPE_NULL);
                orderTrigger.setInputType(InputType.TYPE_NULL);
                orderPrice.setOnTouchListener(this);
                orderNum.setOnTouchListener(this);
                orderTrigger.setOnTouchListener(this);
                if (orderPrice == null || orderNum == null || orderTrigger == null) {
                    return;
                }
                if (orderPriceLayout == null || orderNumLayout == null || orderTriggerLayout == null) {
                    return;
                }
                if (selectedInfo == null) {
                    return;
                }
                // priceType must be a numeric string. It decides which fields are filled and
                // editable: 1 enables price, 2 leaves only quantity, 3 enables price and trigger,
                // 4 enables trigger only; quantity is filled in all four cases, and any other
                // value leaves the fields as inflated.
                int priceType = Integer.parseInt(selectedInfo.priceType);
                switch (priceType) {
                    case 1:
                        // Stored prices go through stringToDouble and formatDotZero for display;
                        // an empty stored price shows as an empty field.
                        orderPrice.setText(CommonUtils.isEmpty(selectedInfo.orderPrice) ? "" :
                                ArithDecimal.formatDotZero(
                                        DataCastUtil.stringToDouble(selectedInfo.orderPrice)));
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
                        orderPrice.setText(CommonUtils.isEmpty(selectedInfo.orderPrice) ? "" :
                                ArithDecimal.formatDotZero(
                                        DataCastUtil.stringToDouble(selectedInfo.orderPrice)));
                        orderNum.setText(selectedInfo.orderNumber);
                        orderTrigger.setText(CommonUtils.isEmpty(selectedInfo.triggerPrice) ? "" :
                                ArithDecimal.formatDotZero(
                                        DataCastUtil.stringToDouble(selectedInfo.triggerPrice)));
                        orderTrigger.setEnabled(true);
                        orderTriggerLayout.setEnabled(true);
                        orderPrice.setEnabled(true);
                        orderPriceLayout.setEnabled(true);
                        break;
                    case 4:
                        orderNum.setText(selectedInfo.orderNumber);
                        orderTrigger.setText(CommonUtils.isEmpty(selectedInfo.triggerPrice) ? "" :
                                ArithDecimal.formatDotZero(
                                        DataCastUtil.stringToDouble(selectedInfo.triggerPrice)));
                        orderTrigger.setEnabled(true);
                        orderTriggerLayout.setEnabled(true);
                        orderPrice.setText(null);
                        orderPrice.setEnabled(false);
                        orderPriceLayout.setEnabled(false);
                        break;
                    default:
                        break;
                }
            } else if (v.getId() == R.id.dialog_btn_middle_order) {//撤单
                //检查是否是能源交易合约
                if (TradeUtil.isEnergyInfo(selectedInfo)) {
                    // Energy-exchange orders are cancelled through EnergyExchangeTraderOrder,
                    // which also receives the activity; all other orders go to TraderOrder.
                    energyExchangeTraderOrder.cancelOrderingCheck(getActivity(), selectedInfo);
                } else {
                    traderOrder.cancelOrderingCheck(selectedInfo);
                }
            }
        }

        if (tag.mType == 13) {
            if (v.getId() == R.id.dialog_btn_cancel) {
                try {
                    // Hides the soft keyboard from the focused window and ignores any failure,
                    // such as no focused view, before closing the popup.
                    InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {

                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            } else if (v.getId() == R.id.dialog_btn_confirm) {
                // The popup and the current field views are handed to TraderOrder, which reads the
                // new values; this method does not close the popup on confirm.
                traderOrder.modityOrderingCheck(popupWindow, selectedInfo, contractInfo, orderPrice, orderNum, orderTrigger);
            }

            // The keypad is closed after either popup button.
            if (null != keyContentPopupWindow) {
                keyContentPopupWindow.dismiss();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                if (v.getId() == R.id.dialog_edit_text_ordernum) {
                    orderNum.setSelected(true);
                    orderPrice.setSelected(false);
                    orderTrigger.setSelected(false);
                    if (null == keyContentPopupWindow) {
                        return false;
                    }
                    if (null == contractInfo) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }
                    //增加键盘
                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_entrustcount), orderNum, orderNumLayout, parentView);
                } else if (v.getId() == R.id.dialog_edit_text_orderprice) {
                    orderNum.setSelected(false);
                    orderPrice.setSelected(true);
                    orderTrigger.setSelected(false);
                    if (null == keyContentPopupWindow) {
                        return false;
                    }
                    if (null == contractInfo) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }
                    keyContentPopupWindow.setKeyProperty(contractInfo, getString(R.string.orderpage_entrustprice), orderPrice, orderPriceLayout, parentView, false);
                } else if (v.getId() == R.id.dialog_edit_text_triggerprice) {
                    orderNum.setSelected(false);
                    orderPrice.setSelected(false);
                    orderTrigger.setSelected(true);
                    if (null == keyContentPopupWindow) {
                        return false;
                    }
                    if (null == contractInfo) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }
                    //增加KeyContent
                    keyContentPopupWindow.setKeyProperty(contractInfo, getString(R.string.orderpage_triggerprice), orderTrigger, orderTriggerLayout, parentView, false);
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * 修改
     */
    private void showModifyPopupWindow() {
        // Inflates a fresh modify layout on every call and rebinds the six field references to it.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_modify_order, null);
        ScrollView svMain = (ScrollView) layout.findViewById(R.id.dialog_edit_text_layout);
        svMain.setBackgroundDrawable(null);
        Button btnConfirm = (Button) layout.findViewById(R.id.dialog_btn_confirm);
        Button btnCancel = (Button) layout.findViewById(R.id.dialog_btn_cancel);
        btnConfirm.setText(getString(R.string.dialog_button_confirm));
        btnCancel.setText(getString(R.string.dialog_button_cancel));
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Type 13 routes both popup buttons to the popup branch of onClick.
        DialogTag tag = new DialogTag(13);
        btnConfirm.setTag(tag);
        btnCancel.setTag(tag);

        orderPrice = (EditText) layout.findViewById(R.id.dialog_edit_text_orderprice);
        orderNum = (EditText) layout.findViewById(R.id.dialog_edit_text_ordernum);
        orderTrigger = (EditText) layout.findViewById(R.id.dialog_edit_text_triggerprice);
        orderPriceLayout = (LinearLayout) layout.findViewById(R.id.dialog_edit_text_orderprice_layout);
        orderNumLayout = (LinearLayout) layout.findViewById(R.id.dialog_edit_text_ordernum_layout);
        orderTriggerLayout = (LinearLayout) layout.findViewById(R.id.dialog_edit_text_triggerprice_layout);

        // Focusable so the fields can take focus; the interceptor returns false, leaving touches
        // to the popup content.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setOutsideTouchable(true);
        // Centred over parentView and moved 50 pixels down; the background is dimmed to half alpha
        // here and restored to full by the dismiss listener, so every way of closing undoes the
        // dimming.
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 50);

        CommonUtils.backgroundAlpha(getActivity(), 0.5f);

        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.backgroundAlpha(getActivity(), 1.0f);
            }
        });

    }

    /**
     * 加载委托
     **/
    private void loadWeituoList() {
        // Without a feed the list is left unchanged; otherwise it is replaced in place by the
        // feed's current orders. Callers must redraw afterwards, as the handler does, while in
        // onCreateView the adapter is created after this fill.
        if (traderDataFeed == null) {
            return;
        }

        entrustList.clear();
        entrustList.addAll(traderDataFeed.getWeituoInfoList());
        LogUtils.i(TAG, "entrustList..." + entrustList.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//上海能源
    public void eventBusMainThread(EventBusUtil.CanShowChinaFuture chinaFuture) {
        if (chinaFuture.isCanShow()) {
            traderOrderEntrustKaiping.setVisibility(View.VISIBLE);
        } else {
            traderOrderEntrustKaiping.setVisibility(View.GONE);
        }
        if (null != entrustAdapter) {
            entrustAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static with a weak reference so a pending message does not keep the fragment alive; message
     * 0, sent by update, reloads the list, redraws it and reruns the option check, but only once
     * the adapter exists.
     */
    private static class FuturesEntrustHandler extends Handler {

        private WeakReference<FuturesTradePageOrderEntrustFragment> weakReference;

        FuturesEntrustHandler(FuturesTradePageOrderEntrustFragment activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A fragment that has already been collected drops the message.
            if (weakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (weakReference.get().entrustAdapter != null) {
                        weakReference.get().loadWeituoList();

                        weakReference.get().entrustAdapter.notifyDataSetChanged();

                        weakReference.get().handleOptions();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
