/*
 * Shows the take-profit/stop-loss entries from the trader feed whose status is "1" and traceFlag
 * is "0", and lets the user edit or delete one through a chain of dialogs. A long press selects an
 * entry and opens a menu. The edit path opens an input popup whose numeric fields are fed by a
 * shared keypad, and it recalculates the expected profit or loss after each change. On confirm it
 * checks quantity, tick steps and price direction, then shows a confirmation dialog before sending
 * a set request. DialogTag values route every dialog button back into onClick, and fields such as
 * selectedInfo, contractInfo and mi carry state between these steps. The fragment observes the
 * trader feed for list refreshes, and the market feed for live prices while the edit popup is
 * open; both hand their results to MyHandler, which updates the views.
 */
package com.drateren.newmtrader.fragment.zhiyingsun;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.drateren.beans.Constants;
import com.drateren.beans.LoginResponseInfo;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.beans.OrderTypeCheck;
import com.drateren.beans.YingSunListResponseInfo;
import com.drateren.beans.YingSunRequestInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.YingsunNotTriggerAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.CustomYingSunDialog;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.DialogTag;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 未触发止盈止损
 */
public class YingsunNotTriggerFragment extends BaseFragment implements Observer, View.OnClickListener, View.OnTouchListener ,OnRecyclerViewItemClickListener{

    /**
     * Gives BaseFragment the layout resource for this fragment; the bound views further down,
     * including the list's RecyclerView, come from this layout.
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_yingsun_nottrigger;
    }

    public static YingsunNotTriggerFragment newInstance() {
        return new YingsunNotTriggerFragment();
    }

    /**
     * Reloads the filtered list each time the fragment becomes visible, but only once the
     * RecyclerView has been bound, since the hint can arrive before onCreateView. The list is
     * cleared and refilled in place, so a new adapter is built only when none exists; otherwise
     * the existing adapter is just notified.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && (null != rvYingsunNotTrigger)){
            mYingSunList.clear();
            if (null != loadYingSunNotTriggerList())
                mYingSunList.addAll(loadYingSunNotTriggerList());
            if (null == adapter){
                adapter = new YingsunNotTriggerAdapter(getActivity(), R.layout.yingsun_not_trigger_content, mYingSunList, this);
                rvYingsunNotTrigger.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * initView must run first because it creates mYingSunList, the DAOs and the trader feed that
     * initData and setAdapter use, and it registers this fragment as a trader feed observer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater,container,savedInstanceState);
        initView();
        initData();
        setAdapter();
        viewListener();
        return view;
    }

    private void initView(){
        // Vertical list; setHasFixedSize tells RecyclerView that changes to the content do not
        // change the size of the RecyclerView itself.
        rvYingsunNotTrigger.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rvYingsunNotTrigger.setHasFixedSize(true);
        rvYingsunNotTrigger.setItemAnimator(new DefaultItemAnimator());
        rvYingsunNotTrigger.addItemDecoration(new MyDividerItemDecoration(getActivity(),1));

        // The handler is created on the thread running onCreateView, so messages posted from feed
        // callbacks are handled on that thread's Looper, where the views may be changed.
        handler = new MyHandler();
        mYingSunList = new ArrayList<>();

        // Per-contract precision cache used by calculateYingSun, filled the first time each
        // contract is calculated.
        productDots = new HashMap<>();

        futuresDao = new FuturesDao(getActivity());
        optionsDao = new OptionsDao(getActivity());

        // From here on, update() receives trader events until onDestroyView removes this observer.
        traderDataFeed = TraderDataFeedFactory.getInstances(getActivity().getApplicationContext());
        traderDataFeed.addObserver(this);

        // A single keypad popup serves every numeric field of the edit popup; onTouch reconfigures
        // it for whichever field was touched.
        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getContext(), null);

    }

    /**
     * Fills the list before setAdapter builds the adapter. When there is no feed or loading fails,
     * loadYingSunNotTriggerList returns null and the list stays empty.
     */
    private void initData(){
        if (null != loadYingSunNotTriggerList())
            mYingSunList.addAll(loadYingSunNotTriggerList());

    }

    /**
     * Builds a new adapter over mYingSunList; setUserVisibleHint later reuses it instead of
     * building another.
     */
    private void setAdapter(){
        adapter = new YingsunNotTriggerAdapter(getActivity(), R.layout.yingsun_not_trigger_content, mYingSunList, this);
        rvYingsunNotTrigger.setAdapter(adapter);
    }

    private void viewListener() {
    }


    /**
     * Every button and toggle in this fragment's dialogs lands here, and the DialogTag on the
     * clicked view picks the step. Tag 16 is the long-press menu, 11 the edit popup, 15 the set
     * confirmation and 17 the delete confirmation. Views without a tag are ignored.
     */
    @Override
    public void onClick(View view) {

        DialogTag dialogTag = (DialogTag)view.getTag();
        if (null == dialogTag)
            return;
        else if (dialogTag.mType == 16) {
            // The menu closes before either action opens its own dialog.
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
            //修改止盈止损
            if (view.getId() == R.id.dialog_btn_top_order) {
                int tickLength;
                // The tick length stored for exchange plus contract feeds the number format
                // pattern; -1 is passed when the map has no entry for that key.
                if (null == Global.tickLengthhashMap.get(selectedInfo.exchangeNo + selectedInfo.contractNo)) {
                    tickLength = -1;
                } else {
                    tickLength = Global.tickLengthhashMap.get(selectedInfo.exchangeNo + selectedInfo.contractNo);
                }
                final String dailog_orderprice_edit1 = CommonUtils.dataFormatPattern(tickLength, 1);
                // Editing is refused for the LME exchange and while Global.gYingSunHasSet is true,
                // which setYingSunOrder and delYingSunOrder set just before they send. An
                // exception in these checks is only printed, and the edit popup still opens.
                try {
                    //LME市场不可设置止盈止损
                    if (selectedInfo.exchangeNo.equals("LME")) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check1));
                        return;
                    }
                    //是否已设置止盈止损
                    if (Global.gYingSunHasSet) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check2));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This subscribes to live prices for the edit dialog. The subscription is removed
                // when that dialog is dismissed or the view is destroyed.
                MarketDataFeedFactory.getInstances().addObserver(this);
                // The edit popup's dismiss callback closes the keypad and removes the market
                // observer, so live prices flow only while the popup is open.
                CustomYingSunDialog customAddDialog = new CustomYingSunDialog(getActivity());
                popupWindow = customAddDialog.createEditTextDialog(getString(R.string.zhiyingsun_pagetitle), getString(R.string.dialog_button_confirm), getString(R.string.dialog_button_cancel), true);
                customAddDialog.getConfirmBtn().setOnClickListener(this);
                customAddDialog.getCancelBtn().setOnClickListener(this);
                customAddDialog.setDialogDismiss(new CustomYingSunDialog.DialogDismiss() {
                    @Override
                    public void onDismiss() {
                        if (keyContentPopupWindow != null)
                            keyContentPopupWindow.dismiss();
                        MarketDataFeedFactory.getInstances().deleteObserver(YingsunNotTriggerFragment.this);
                    }
                });
                // Tag 11 goes on confirm, cancel and both toggles, so all four route to the mType
                // 11 branch of this method.
                DialogTag addDialogTag = new DialogTag(11);
                customAddDialog.getConfirmBtn().setTag(addDialogTag);
                customAddDialog.getCancelBtn().setTag(addDialogTag);

                // The popup's views are kept in fields because onTouch, calculateYingSun,
                // MyHandler and the later confirm click read them after this method returns.
                yingsunContractTextView = customAddDialog.getYingsunContractTextView();
                yingsunBuySellTextView = customAddDialog.getYingsunBuySellTextView();
                yingsunPriceTextView = customAddDialog.getYingsunPriceTextView();
                yingsunZhiSunPriceEditText = customAddDialog.getYingsunZhiSunPriceEditText();
                yingsunZhiSunDotEditText = customAddDialog.getYingsunZhiSunDotEditText();
                yingsunZhiYingPriceEditText = customAddDialog.getYingsunZhiYingPriceEditText();
                yingsunZhiYingDotEditText = customAddDialog.getYingsunZhiYingDotEditText();
                yingsunNumEditText = customAddDialog.getYingsunNumEditText();
                yingsunOrderTypeTextView = customAddDialog.getYingsunOrderTypeTextView();
                yingsunValidityTextView = customAddDialog.getYingsunValidityTextView();
                yingsunZhiSunMoneyTextView = customAddDialog.getYingsunZhiSunMoneyTextView();
                yingsunZhiYingMoneyTextView = customAddDialog.getYingsunZhiYingMoneyTextView();
                cbZhisunTrigger = customAddDialog.getYingsunZhiSunCheckBox();
                cbZhiyingTrigger = customAddDialog.getYingsunZhiYingCheckBox();

                // With TYPE_NULL on all five numeric fields, their text changes only through the
                // keypad popup that onTouch opens.
                yingsunZhiSunPriceEditText.setInputType(InputType.TYPE_NULL);

                //防止键盘的弹出
                yingsunZhiSunDotEditText.setInputType(InputType.TYPE_NULL);
                yingsunZhiYingPriceEditText.setInputType(InputType.TYPE_NULL);
                yingsunZhiYingDotEditText.setInputType(InputType.TYPE_NULL);

                yingsunNumEditText.setInputType(InputType.TYPE_NULL);

                // Each touch on these fields lands in onTouch, which picks the field by view id
                // and points the keypad at it.
                yingsunZhiSunPriceEditText.setOnTouchListener(this);
                yingsunZhiSunDotEditText.setOnTouchListener(this);
                yingsunZhiYingPriceEditText.setOnTouchListener(this);
                yingsunZhiYingDotEditText.setOnTouchListener(this);

                yingsunNumEditText.setOnTouchListener(this);

                //检测点击事件
                yingsunOrderTypeTextView.setOnClickListener(this);
                yingsunOrderTypeTextView.setTag(addDialogTag);
                yingsunValidityTextView.setOnClickListener(this);
                yingsunValidityTextView.setTag(addDialogTag);

                // Prefill runs only when an entry is selected; the long-press handler sets
                // selectedInfo before this menu can be shown.
                if (selectedInfo != null) {
                    // A cached market snapshot for a different contract is dropped, so its price
                    // is never used to prefill this contract's price fields.
                    if (mi != null && mi.code.compareTo(selectedInfo.contractNo) != 0) {
                        mi = null;
                    }
                    // The current price label starts from the last known market data unless the
                    // exchange needs strict permission; later ticks arrive through update() and
                    // MyHandler.
                    if (Global.contractMarketMap.containsKey(selectedInfo.contractNo) && !PermissionUtils.isStrictPermission(selectedInfo.exchangeNo)) {
                        String currPriceStr = Global.contractMarketMap.get(selectedInfo.contractNo).currPrice;
                        updateYingSunPrice(selectedInfo.contractNo, currPriceStr);
                    }

                    yingsunContractTextView.setText(selectedInfo.contractName);

                    // Saved trigger prices are formatted with the tick pattern, and a checkbox is
                    // ticked for each leg that has a price, so an entry with only a stop-loss
                    // price opens with only that box checked.
                    yingsunZhiSunPriceEditText.setText(CommonUtils.dataFormat(dailog_orderprice_edit1, selectedInfo.stopLossPrice));
                    yingsunZhiYingPriceEditText.setText(CommonUtils.dataFormat(dailog_orderprice_edit1, selectedInfo.stopProfitPrice));

                    if (!CommonUtils.isEmpty(selectedInfo.stopLossPrice))
                        cbZhisunTrigger.setChecked(true);
                    if (!CommonUtils.isEmpty(selectedInfo.stopProfitPrice))
                        cbZhiyingTrigger.setChecked(true);


                    // Order type "1" is treated as limit: the dot fields are enabled and show the
                    // saved dots. Any other value is treated as market, which disables and empties
                    // them. The choice is stored in yingsunOrderType, which validation and
                    // calculation read later.
                    if ("1".equals(selectedInfo.orderType)) {
                        yingsunOrderType = 1;
                        yingsunOrderTypeTextView.setText(getString(R.string.orderpage_xianjia));
                        yingsunZhiSunDotEditText.setEnabled(true);
                        yingsunZhiYingDotEditText.setEnabled(true);
                        yingsunZhiSunDotEditText.setText(selectedInfo.stopLossDot);
                        yingsunZhiYingDotEditText.setText(selectedInfo.stopProfitDot);
                    } else {
                        yingsunOrderType = 2;
                        yingsunOrderTypeTextView.setText(getString(R.string.orderpage_shijia));
                        yingsunZhiSunDotEditText.setEnabled(false);
                        yingsunZhiYingDotEditText.setEnabled(false);
                        yingsunZhiSunDotEditText.setText(null);
                        yingsunZhiYingDotEditText.setText(null);
                    }

                    yingsunNumEditText.setText(selectedInfo.orderQuantity);

                    // The side text color is picked by comparing with the buy code from Constants.
                    if (selectedInfo.buySale.compareTo(Constants.getBuySaleByName(Constants.TRADE_BUYSALE_BUY)) == 0)
                        yingsunBuySellTextView.setTextColor(getResources().getColor(R.color.market_content_text_red_color));
                    else
                        yingsunBuySellTextView.setTextColor(getResources().getColor(R.color.market_content_text_green_color));
                    yingsunBuySellTextView.setText(getString("1".equals(selectedInfo.buySale) ? R.string.orderpage_buy : R.string.orderpage_sale));

                    // isPermanent "1" maps to yingsunValidData 1; any other value, including null,
                    // maps to 0.
                    if ("1".equals(selectedInfo.isPermanent)) {
                        yingsunValidData = 1;
                        yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_forever));
                    } else {
                        yingsunValidData = 0;
                        yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_today));
                    }

                    // Both must be set before calculateYingSun, which returns early without a
                    // matching position and needs that position's open price.
                    canUseHoldNum = getCanUseHoldNum();
                    selectedOrderStatusInfo = getSelectedOrderStatusInfo();

                    calculateYingSun();
                }

                //取消设置止盈止损
            } else if (view.getId() == R.id.dialog_btn_middle_order) {
                // Deletion is blocked as well while a previous request is still marked as set.
                if (Global.gYingSunHasSet) {
                    ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check2));
                    return;
                }

                // The delete confirmation's buttons carry tag 17, so the answer reaches the mType
                // 17 branch.
                CustomDialog customDialog = new CustomDialog(getActivity());
                alertDialog = customDialog.createButtonDialog(getString(R.string.orderpage_zhiyingsun_dialog_show9), getString(R.string.orderpage_zhiyingsun_dialog_show10), getString(R.string.dialog_button_confirm), getString(R.string.dialog_button_cancel), 3, false);
                alertDialog.setCancelable(true);
                customDialog.getConfirmBtn().setOnClickListener(this);
                customDialog.getCancelBtn().setOnClickListener(this);
                DialogTag delDialogTag = new DialogTag(17);
                customDialog.getConfirmBtn().setTag(delDialogTag);
                customDialog.getCancelBtn().setTag(delDialogTag);
                alertDialog.show();
            }
        } else if (dialogTag.mType == 11) {
            // Cancel only tries to hide the soft keyboard; a failure, such as no focused view, is
            // swallowed, and execution falls through to the close-down at the end of this branch.
            if (view.getId() == R.id.dialog_btn_cancel) {
                try {
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
            } else if (view.getId() == R.id.dialog_btn_confirm) {

                // Checks run in three rounds and stop at the first failure with a toast, which
                // leaves the edit popup open for correction. Only full success reaches the
                // confirmation dialog and then the close-down below. Any other exception, such as
                // a quantity that is not an integer, shows the generic toast in the outer catch.
                try {
                    //第一次校验：校验完成数量，限价点数是否存在或数值是否合法
                    String yingsun_num = yingsunNumEditText.getText().toString().trim();
                    String zhisun_triggerprice = yingsunZhiSunPriceEditText.getText().toString().trim();  //止损价
                    String zhisun_dot = yingsunZhiSunDotEditText.getText().toString().trim();          //止损点数
                    String zhiying_triggerprice = yingsunZhiYingPriceEditText.getText().toString().trim(); //止盈价
                    String zhiying_dot = yingsunZhiYingDotEditText.getText().toString().trim();        //止盈点数


                    //校验挂单数量是否超过持仓数
                    canUseHoldNum = getCanUseHoldNum();
                    if (CommonUtils.isEmpty(yingsun_num)) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check3));
                        return;
                    }
                    if (yingsun_num.compareTo("0") == 0) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check4));
                        return;
                    }

                    if (Integer.parseInt(yingsun_num) > canUseHoldNum) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check5) + canUseHoldNum);
                        return;
                    }

                    //校验止盈止损（单/双）是否已选中
                    if (!cbZhisunTrigger.isChecked() && !cbZhiyingTrigger.isChecked()) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check6));
                        return;
                    }

                    //校验止盈止损（单/双）的止盈价、止损价是否为空
                    if (cbZhisunTrigger.isChecked() && CommonUtils.isEmpty(zhisun_triggerprice)) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check7));
                        return;
                    }

                    if (cbZhiyingTrigger.isChecked() && CommonUtils.isEmpty(zhiying_triggerprice)) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check8));
                        return;
                    }

                    if (yingsunOrderType == 1) {
                        //校验限价的点数是否为空
                        if (cbZhisunTrigger.isChecked() && CommonUtils.isEmpty(zhisun_dot)) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check9));
                            return;
                        }

                        if (cbZhiyingTrigger.isChecked() && CommonUtils.isEmpty(zhiying_dot)) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check10));
                            return;
                        }
                    }


                    //第二次校验，止盈止损是否合法


                    final double tickValue = ArithDecimal.div(contractInfo.getFLowerTick(), Math.pow(10, contractInfo.getFDotNum()));
                    if (tickValue == 0) {
                        ToastUtil.showLong(getString(R.string.orderpage_uppertick_errow));
                        return;
                    }

                    // FUpperTick is split into its whole part and fraction, and the fraction is
                    // counted in steps of tickValue; the result is how many steps a valid price
                    // must be a multiple of. FUpperTick 1 gives 1. FUpperTick2 is treated the same
                    // way.
                    double tickIntOne = Math.floor(contractInfo.getFUpperTick());
                    double tickFlowOne = ArithDecimal.sub(contractInfo.getFUpperTick(), tickIntOne);
                    double tickValueOne = ArithDecimal.add(tickIntOne, ArithDecimal.div(tickFlowOne, tickValue));

                    double tickIntTow = Math.floor(contractInfo.getFUpperTick2());
                    double tickFlowTow = ArithDecimal.sub(contractInfo.getFUpperTick2(), tickIntTow);
                    double tickValueTow = ArithDecimal.add(tickIntTow, ArithDecimal.div(tickFlowTow, tickValue));

                    // FTickPrice acts as a threshold: when it and the second multiple are both
                    // positive, prices below it are checked against tickValueTow instead of
                    // tickValueOne.
                    double okNum = contractInfo.getFTickPrice();

                    if (cbZhisunTrigger.isChecked()) {
                        try {
                            double slp_01 = Double.parseDouble(zhisun_triggerprice);
                            if (slp_01 == 0) {
                                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check11));
                                return;
                            }

                            double tickOKValue = tickValueOne;
                            if (okNum > 0 && tickValueTow > 0 && slp_01 < okNum) {
                                tickOKValue = tickValueTow;
                            }

                            // The price becomes a step count: its integer part plus the fraction
                            // divided by tickValue, then divided by the allowed multiple; any
                            // remainder rejects it. With tickValue 0.25 and multiple 1, 100.50
                            // gives 100 + 2 = 102 and passes, while 100.30 gives 101.2 and fails.
                            String zhiSunPrice = zhisun_triggerprice;
                            double lowerTickNum = Double.parseDouble(zhiSunPrice);
                            double d_int = (int) lowerTickNum;
                            double d_flow = ArithDecimal.sub(lowerTickNum, d_int);
                            double my_flow = ArithDecimal.div(d_flow, tickValue);
                            d_int = ArithDecimal.add(d_int, my_flow);
                            d_int = ArithDecimal.div(d_int, tickOKValue);
                            double format_price_ll_hh = ArithDecimal.sub(d_int, Math.floor(d_int));
                            if (format_price_ll_hh != 0) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check12));
                                return;
                            }
                        } catch (Exception ex) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check13));
                            return;
                        }
                    }

                    // The take-profit price goes through the same zero and step checks as the
                    // stop-loss leg, with its own messages.
                    if (cbZhiyingTrigger.isChecked()) {
                        try {
                            double slp_02 = Double.parseDouble(zhiying_triggerprice);
                            if (slp_02 == 0) {
                                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check14));
                                return;
                            }

                            double tickOKValue = tickValueOne;
                            if (okNum > 0 && tickValueTow > 0 && slp_02 < okNum) {
                                tickOKValue = tickValueTow;
                            }

                            String zhiSunPrice = zhiying_triggerprice;
                            double lowerTickNum = Double.parseDouble(zhiSunPrice);
                            double d_int = (int) lowerTickNum;
                            double d_flow = ArithDecimal.sub(lowerTickNum, d_int);
                            double my_flow = ArithDecimal.div(d_flow, tickValue);
                            d_int = ArithDecimal.add(d_int, my_flow);
                            d_int = ArithDecimal.div(d_int, tickOKValue);
                            double format_price_ll_hh = ArithDecimal.sub(d_int, Math.floor(d_int));
                            if (format_price_ll_hh != 0) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check15));
                                return;
                            }
                        } catch (Exception ex) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check16));
                            return;
                        }
                    }

                    //第三次校验：止盈止损的价格是否合法

                    int tickLength;
                    // The format pattern is rebuilt because this confirm click runs separately
                    // from the click that opened the popup.
                    if (null == Global.tickLengthhashMap.get(selectedInfo.exchangeNo + selectedInfo.contractNo)) {
                        tickLength = -1;
                    } else {
                        tickLength = Global.tickLengthhashMap.get(selectedInfo.exchangeNo + selectedInfo.contractNo);
                    }
                    final String dailog_orderprice_edit1 = CommonUtils.dataFormatPattern(tickLength, 1);

                    // Closing a buy position needs a sale and the reverse; buySale holds the
                    // closing side, which is shown only in the confirmation text.
                    String buySale = "";  //平仓买卖方向
                    double orderPriceZhiSun;
                    double orderPriceZhiYing;
                    String gtcompareZhiSun = "";
                    String gtcompareZhiYing = "";
                    // This branch covers an entry whose side equals the buy code. Empty triggers
                    // count as 0, so an unchecked leg never fails the negative check.
                    if (selectedInfo.buySale.compareTo(Constants.getBuySaleByName(Constants.TRADE_BUYSALE_BUY)) == 0) {
                        buySale = Constants.TRADE_BUYSALE_SALE;
                        final double zhisun_triggerprice_temp1 = Double.parseDouble(CommonUtils.isEmpty(zhisun_triggerprice) ? "0" : zhisun_triggerprice);
                        final double zhiying_triggerprice_temp1 = Double.parseDouble(CommonUtils.isEmpty(zhiying_triggerprice) ? "0" : zhiying_triggerprice);
                        final double highTick_temp1 = contractInfo.getFUpperTick();

                        //校验止盈价、止损价是否为负
                        if (zhisun_triggerprice_temp1 < 0) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check17));
                            return;
                        }
                        if (zhiying_triggerprice_temp1 < 0) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check18));
                            return;
                        }


                        if (yingsunOrderType == 1) {

                            final String zslossDot = CommonUtils.isEmpty(zhisun_dot) ? "0" : zhisun_dot;
                            final double zhiSunLossDotTemp = Double.parseDouble(zslossDot);

                            final String zyprofitDot = CommonUtils.isEmpty(zhiying_dot) ? "0" : zhiying_dot;
                            final double zhiyingProfitDotTemp = Double.parseDouble(zyprofitDot);

                            // For limit orders the order price is the trigger moved down by dots
                            // times FUpperTick, computed on the parseToDecimal scale and converted
                            // back with parseToOriginal; market orders carry 0 for both legs.
                            orderPriceZhiSun = ArithDecimal.parseToDecimal(zhisun_triggerprice_temp1, tickValue) - ArithDecimal.mul(zhiSunLossDotTemp, highTick_temp1);
                            orderPriceZhiSun = ArithDecimal.parseToOriginal(orderPriceZhiSun, tickValue);
                            orderPriceZhiYing = ArithDecimal.parseToDecimal(zhiying_triggerprice_temp1, tickValue) - ArithDecimal.mul(zhiyingProfitDotTemp, highTick_temp1);
                            orderPriceZhiYing = ArithDecimal.parseToOriginal(orderPriceZhiYing, tickValue);

                        } else {
                            orderPriceZhiSun = 0;
                            orderPriceZhiYing = 0;
                        }

                        // When a current price is shown, a long position's stop must lie strictly
                        // below it and its take-profit strictly above it; equal prices are
                        // rejected too.
                        String str_limitPrice = yingsunPriceTextView.getText().toString().trim();
                        if (!CommonUtils.isEmpty(str_limitPrice)) {
                            final double limitPrice = Double.parseDouble(str_limitPrice);
                            if (cbZhisunTrigger.isChecked() && limitPrice <= zhisun_triggerprice_temp1) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check19));
                                return;
                            }
                            if (cbZhiyingTrigger.isChecked() && limitPrice >= zhiying_triggerprice_temp1) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check20));
                                return;
                            }
                        }

                        // These comparison signs appear only in the confirmation text.
                        gtcompareZhiSun = "<=";
                        gtcompareZhiYing = ">=";

                    } else {
                        // Mirror of the buy branch: the closing side is buy, the dots raise the
                        // limit order price, and the current price must lie strictly above the
                        // stop and strictly below the take-profit.
                        buySale = Constants.TRADE_BUYSALE_BUY;
                        final double zhisun_triggerprice_temp1 = Double.parseDouble(CommonUtils.isEmpty(zhisun_triggerprice) ? "0" : zhisun_triggerprice);
                        final double zhiying_triggerprice_temp1 = Double.parseDouble(CommonUtils.isEmpty(zhiying_triggerprice) ? "0" : zhiying_triggerprice);

                        final double lowTick_temp1 = contractInfo.getFUpperTick();

                        //校验止盈价、止损价是否为负
                        if (zhisun_triggerprice_temp1 < 0) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check17));
                            return;
                        }
                        if (zhiying_triggerprice_temp1 < 0) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check18));
                            return;
                        }


                        if (yingsunOrderType == 1) {
                            final String zslossDot = CommonUtils.isEmpty(zhisun_dot) ? "0" : zhisun_dot;
                            final double zhiSunLossDotTemp = Double.parseDouble(zslossDot);
                            final String zyprofitDot = CommonUtils.isEmpty(zhiying_dot) ? "0" : zhiying_dot;
                            final double zhiyingProfitDotTemp = Double.parseDouble(zyprofitDot);

                            orderPriceZhiSun = ArithDecimal.parseToDecimal(zhisun_triggerprice_temp1, tickValue) + ArithDecimal.mul(zhiSunLossDotTemp, lowTick_temp1);
                            orderPriceZhiSun = ArithDecimal.parseToOriginal(orderPriceZhiSun, tickValue);

                            orderPriceZhiYing = ArithDecimal.parseToDecimal(zhiying_triggerprice_temp1, tickValue) + ArithDecimal.mul(zhiyingProfitDotTemp, lowTick_temp1);
                            orderPriceZhiYing = ArithDecimal.parseToOriginal(orderPriceZhiYing, tickValue);

                        } else {
                            orderPriceZhiSun = 0;
                            orderPriceZhiYing = 0;
                        }

                        String str_limitPrice = yingsunPriceTextView.getText().toString().trim();
                        if (!CommonUtils.isEmpty(str_limitPrice)) {
                            final double limitPrice = Double.parseDouble(str_limitPrice);
                            if (cbZhisunTrigger.isChecked() && limitPrice >= zhisun_triggerprice_temp1) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check21));
                                return;
                            }
                            if (cbZhiyingTrigger.isChecked() && limitPrice <= zhiying_triggerprice_temp1) {
                                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check22));
                                return;
                            }
                        }

                        gtcompareZhiSun = ">=";
                        gtcompareZhiYing = "<=";

                    }


                    // Order type support is checked with the commodity number from the futures
                    // table, then the options table, falling back to the contract number when
                    // neither table has a row.
                    String ordertype_contractno_temp1 = futuresDao.getFuturesCommodityNo(selectedInfo.exchangeNo + selectedInfo.contractNo);
                    if (ordertype_contractno_temp1 == null) {
                        ordertype_contractno_temp1 = optionsDao.getOptionsCommodityNo(selectedInfo.exchangeNo + selectedInfo.contractNo);
                    }
                    if (!OrderTypeCheck.checkIsSupportOrderType(selectedInfo.exchangeNo, ordertype_contractno_temp1 == null ? selectedInfo.contractNo : ordertype_contractno_temp1, yingsunOrderType, 1, false, false)) {
                        ToastUtil.showLong(getString(R.string.orderpage_notsupport_ordertype));
                        return;
                    }

                    LogUtils.e("dev-----YingsunNotTriggerFragment-----orderPriceZhiSun = " + orderPriceZhiSun + " ----------orderPriceZhiYing = " + orderPriceZhiYing);

                    // Both order prices are formatted even for market orders or unchecked legs; a
                    // null result or one longer than 12 characters is rejected.
                    final String ordOrderPriceZhiSun = CommonUtils.dataFormat(dailog_orderprice_edit1, orderPriceZhiSun + "");
                    final String ordOrderPriceZhiYing = CommonUtils.dataFormat(dailog_orderprice_edit1, orderPriceZhiYing + "");

                    LogUtils.e("dev-----YingsunNotTriggerFragment-----stopLossOrderPrice = " + ordOrderPriceZhiSun + " ----------stopProfitOrderPrice = " + ordOrderPriceZhiYing);

                    if (ordOrderPriceZhiSun == null || ordOrderPriceZhiSun.length() > 12) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check32));
                        return;
                    }
                    if (ordOrderPriceZhiYing == null || ordOrderPriceZhiYing.length() > 12) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check32));
                        return;
                    }

                    //以上校验均通过后，拼接委托请求对象

                    mYingSuninfo = new YingSunRequestInfo();
                    // The request copies the entry's identity and the raw text of each field; the
                    // dots and prices of an unchecked leg are blanked just below.
                    mYingSuninfo.buySale = selectedInfo.buySale;
                    mYingSuninfo.contractNo = selectedInfo.contractNo;
                    mYingSuninfo.exchangeNo = selectedInfo.exchangeNo;
                    mYingSuninfo.orderQuantity = yingsun_num;
                    mYingSuninfo.stopLossDot = zhisun_dot;
                    mYingSuninfo.stopLossPrice = zhisun_triggerprice;
                    mYingSuninfo.stopProfitDot = zhiying_dot;
                    mYingSuninfo.stopProfitPrice = zhiying_triggerprice;

                    mYingSuninfo.stopLossOrderPrice = ordOrderPriceZhiSun;
                    mYingSuninfo.stopProfitOrderPrice = ordOrderPriceZhiYing;

                    if (!cbZhisunTrigger.isChecked()) {
                        mYingSuninfo.stopLossDot = "";
                        mYingSuninfo.stopLossPrice = "";
                        mYingSuninfo.stopLossOrderPrice = "";
                    }

                    if (!cbZhiyingTrigger.isChecked()) {
                        mYingSuninfo.stopProfitDot = "";
                        mYingSuninfo.stopProfitPrice = "";
                        mYingSuninfo.stopProfitOrderPrice = "";
                    }
                    mYingSuninfo.orderType = "" + yingsunOrderType; //1:限价，2：市价

                    // localNo, yingsunNo and status come from the selected entry, so the request
                    // refers to that existing entry instead of creating a new one.
                    mYingSuninfo.localNo = selectedInfo.localNo;
                    mYingSuninfo.yingsunNo = selectedInfo.yingsunNo;
                    mYingSuninfo.status = selectedInfo.status;

                    //0:当日有效，1:永久有效
                    mYingSuninfo.isPermanent = "" + yingsunValidData;

                    String yingsunType = yingsunValidData == 0 ? getString(R.string.orderpage_tradorder_validtime_today) : getString(R.string.orderpage_tradorder_validtime_forever);
                    // The confirmation text lists each checked leg: the trigger condition, the
                    // order type, the limit price when the type is 1, the closing side, quantity
                    // and contract, then the validity.
                    StringBuffer buffer = new StringBuffer();
                    if (cbZhisunTrigger.isChecked()) {
                        buffer.append(getString(R.string.orderpage_zhiyingsun_dialog_show1) + "\n");
                        buffer.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show2) + gtcompareZhiSun + zhisun_triggerprice + getString(R.string.orderpage_zhiyingsun_dialog_show3) + "\n");

                        if (yingsunOrderType == 1)
                            buffer.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), "" + yingsunOrderType) + CommonUtils.dataFormat(dailog_orderprice_edit1, orderPriceZhiSun + "") + " " + buySale + yingsun_num + getString(R.string.orderpage_zhiyingsun_dialog_show4) + selectedInfo.contractNo + "," + yingsunType + "\n");
                        else
                            buffer.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "") + buySale + yingsun_num + getString(R.string.orderpage_zhiyingsun_dialog_show4) + selectedInfo.contractNo + "," + yingsunType + "\n");
                        buffer.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show5) + "\n\n");
                    }
                    if (cbZhiyingTrigger.isChecked()) {
                        buffer.append(getString(R.string.orderpage_zhiyingsun_dialog_show6) + "\n");
                        buffer.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show2) + gtcompareZhiYing + zhiying_triggerprice + getString(R.string.orderpage_zhiyingsun_dialog_show3) + "\n");
                        if (yingsunOrderType == 1)
                            buffer.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), "" + yingsunOrderType) + CommonUtils.dataFormat(dailog_orderprice_edit1, orderPriceZhiYing + "") + " " + buySale + yingsun_num + getString(R.string.orderpage_zhiyingsun_dialog_show4) + selectedInfo.contractNo + "," + yingsunType + "\n");
                        else
                            buffer.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "") + buySale + yingsun_num + getString(R.string.orderpage_zhiyingsun_dialog_show4) + selectedInfo.contractNo + "," + yingsunType + "\n");
                        buffer.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show5) + "\n\n");
                    }

                    buffer.append(getString(R.string.orderpage_zhiyingsun_dialog_show7) + yingsunType + "\n\n").append(getString(R.string.orderpage_zhiyingsun_dialog_show8));

                    // Any dialog still showing is closed, so alertDialog refers only to the
                    // confirmation from here on.
                    if (alertDialog != null && alertDialog.isShowing())
                        alertDialog.dismiss();

                    CustomDialog customDialog = new CustomDialog(getActivity());
                    alertDialog = customDialog.createButtonDialog(getString(R.string.dialog_title_zhiyingsun_set), buffer.toString(), getString(R.string.dialog_button_confirm), getString(R.string.dialog_button_cancel), 3, false);
                    alertDialog.setCancelable(true);
                    customDialog.getConfirmBtn().setOnClickListener(this);
                    customDialog.getCancelBtn().setOnClickListener(this);
                    // Tag 15 sends the confirmation's answer to the branch that sends the request.
                    DialogTag delDialogTag = new DialogTag(15);
                    customDialog.getConfirmBtn().setTag(delDialogTag);
                    customDialog.getCancelBtn().setTag(delDialogTag);
                    alertDialog.show();
                } catch (Exception e) {
                    ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check23));
                    return;
                }


            } else if (view.getId() == R.id.dialog_text_traderordertype) {    //选择限价or市价

                // Switching to market empties and disables the dot fields; switching to limit
                // enables them and restores the entry's saved dots, or "0" when there are none.
                // The estimate is recomputed, and the early return keeps the edit popup open.
                if (yingsunOrderType == 1) {
                    yingsunOrderType = 2;
                    yingsunOrderTypeTextView.setText(getString(R.string.orderpage_shijia));
                    yingsunZhiSunDotEditText.setEnabled(false);
                    yingsunZhiYingDotEditText.setEnabled(false);
                    yingsunZhiSunDotEditText.setText(null);
                    yingsunZhiYingDotEditText.setText(null);


                } else {
                    yingsunOrderType = 1;
                    yingsunOrderTypeTextView.setText(getString(R.string.orderpage_xianjia));

                    yingsunZhiSunDotEditText.setEnabled(true);
                    yingsunZhiYingDotEditText.setEnabled(true);
                    if (CommonUtils.isEmpty(selectedInfo.stopLossDot))
                        yingsunZhiSunDotEditText.setText("0");
                    else
                        yingsunZhiSunDotEditText.setText(selectedInfo.stopLossDot);

                    if (CommonUtils.isEmpty(selectedInfo.stopProfitDot))
                        yingsunZhiYingDotEditText.setText("0");
                    else
                        yingsunZhiYingDotEditText.setText(selectedInfo.stopProfitDot);

                }

                calculateYingSun();
                return;

            } else if (view.getId() == R.id.dialog_text_tradervalidity) {   //选择挂单有效期：当日有效or永久有效

                // Toggles between 0 and 1; the early return keeps the edit popup open.
                if (yingsunValidData == 0) {
                    yingsunValidData = 1;
                    yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_forever));
                } else {
                    yingsunValidData = 0;
                    yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_today));
                }
                return;

            }

            // Reached by cancel and by a confirm that passed every check: the keypad and edit
            // popup close and market observation stops, while the confirmation dialog opened above
            // stays on screen.
            if (keyContentPopupWindow != null)
                keyContentPopupWindow.dismiss();
            if (popupWindow != null)
                popupWindow.dismiss();
            MarketDataFeedFactory.getInstances().deleteObserver(this);


        } else if (dialogTag.mType == 15) {

            if (view.getId() == R.id.dialog_btn_cancel) {
                try {
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
            } else if (view.getId() == R.id.dialog_btn_confirm) {

                // The connection is checked again because time can pass between opening the
                // confirmation and pressing confirm.
                if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
                    ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }

                if (mYingSuninfo != null) {
                    // The quantity is checked against a fresh usable count, since positions or
                    // other entries can change while the confirmation is open.
                    canUseHoldNum = getCanUseHoldNum();
                    if (Integer.parseInt(mYingSuninfo.orderQuantity.trim()) > canUseHoldNum) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check5) + canUseHoldNum);
                        return;
                    }
                    setYingSunOrder(mYingSuninfo);
                }
                // Selection and the price label are cleared after confirm whether or not a request
                // went out, so later market ticks no longer write into the closed popup.
                mYingSuninfo = null;
                selectedInfo = null;
                yingsunPriceTextView = null;
            }
            if (alertDialog != null)
                alertDialog.dismiss();

        } else if (dialogTag.mType == 17) {
            if (view.getId() == R.id.dialog_btn_cancel) {
                try {
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
            } else if (view.getId() == R.id.dialog_btn_confirm) {
                // Deletion sends only the entry number; the selection is cleared afterwards.
                if (selectedInfo != null)
                    delYingSunOrder(selectedInfo);
                selectedInfo = null;
            }
            if (alertDialog != null)
                alertDialog.dismiss();
        }

    }

    /**
     * Each branch marks only its own field as selected and then points the shared keypad at it,
     * with a listener that checks every key press and reruns calculateYingSun. Returning false
     * leaves the touch to the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.dialog_edit_text_yingsun_num)                    //手数触发事件
        {
            yingsunZhiSunPriceEditText.setSelected(false);
            yingsunZhiSunDotEditText.setSelected(false);
            yingsunZhiYingPriceEditText.setSelected(false);
            yingsunZhiYingDotEditText.setSelected(false);
            yingsunNumEditText.setSelected(true);

            if (keyContentPopupWindow == null)
                return false;
            if (contractInfo == null) {
                ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                return false;
            }
            // The quantity field is emptied before the keypad opens, so a fresh value is typed;
            // the listener clamps any value above canUseHoldNum to canUseHoldNum, for example 8
            // with 5 usable becomes 5.
            yingsunNumEditText.setText("");
            calculateYingSun();
            keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_shoushu), yingsunNumEditText, null, view, new KeyContentPopupWindow.KeyValueChangeListen() {
                @Override
                public void valuechange() {
                    final String str = yingsunNumEditText.getText().toString().trim();
                    if (!CommonUtils.isEmpty(str) && Integer.parseInt(str) > canUseHoldNum) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check25) + canUseHoldNum);
                        yingsunNumEditText.setText("" + canUseHoldNum);
                    }
                    calculateYingSun();
                }
            });
        } else if (v.getId() == R.id.dialog_edit_text_zhisun_price)              //止损价触发事件
        {
            yingsunZhiSunPriceEditText.setSelected(true);
            yingsunZhiSunDotEditText.setSelected(false);
            yingsunZhiYingPriceEditText.setSelected(false);
            yingsunZhiYingDotEditText.setSelected(false);
            yingsunNumEditText.setSelected(false);

            if (keyContentPopupWindow == null)
                return false;
            //设置初始化最新价格
            final String str = yingsunZhiSunPriceEditText.getText().toString().trim();
            // An empty price field is prefilled with the latest market price, but only when market
            // data for this exchange may be shown.
            if (mi != null && CommonUtils.isEmpty(str) && isCanShowMarketInfo)
                yingsunZhiSunPriceEditText.setText(mi.currPrice);

            if (contractInfo == null) {
                ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                return false;
            }
            calculateYingSun();
            // The price keypad receives the contract's tick parameters, the same values the
            // confirm step checks prices against.
            keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text1), contractInfo.getFUpperTick(), contractInfo.getFDotNum(), contractInfo.getFLowerTick(), yingsunZhiSunPriceEditText, view, contractInfo.getFTickPrice(), contractInfo.getFUpperTick2(), false, new KeyContentPopupWindow.KeyValueChangeListen() {
                @Override
                public void valuechange() {
                    // The reference price is the market price, then the sale open price, then the
                    // buy open price. A value whose magnitude exceeds ten times the reference
                    // loses its last character: with reference 400, typing 4005 leaves 400. A lone
                    // "-" is skipped as an unfinished negative.
                    final String str = yingsunZhiSunPriceEditText.getText().toString().trim();
                    String valueStr = "";
                    if (mi != null)
                        valueStr = mi.currPrice;
                    if (valueStr.equals("") && selectedOrderStatusInfo != null)
                        valueStr = selectedOrderStatusInfo.saleHoldOpenPrice;
                    if (valueStr.equals("") && selectedOrderStatusInfo != null)
                        valueStr = selectedOrderStatusInfo.buyHoldOpenPrice;
                    if (!CommonUtils.isEmpty(str) && !str.equals("-") && !CommonUtils.isEmpty(valueStr)) {
                        double value1 = Double.parseDouble(str);
                        double value2 = Double.parseDouble(valueStr);
                        if (Math.abs(value1) > value2 * 10) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check26));
                            yingsunZhiSunPriceEditText.setText(str.substring(0, str.length() - 1));
                        }
                    }
                    calculateYingSun();
                }
            });
        } else if (v.getId() == R.id.dialog_edit_text_zhisun_dot)              //止损点数触发事件
        {
            yingsunZhiSunPriceEditText.setSelected(false);
            yingsunZhiSunDotEditText.setSelected(true);
            yingsunZhiYingPriceEditText.setSelected(false);
            yingsunZhiYingDotEditText.setSelected(false);
            yingsunNumEditText.setSelected(false);

            if (keyContentPopupWindow == null)
                return false;
            if (contractInfo == null) {
                ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                return false;
            }
            // The stop-loss dot field is emptied and refilled through the keypad; a value longer
            // than six characters loses its last character.
            yingsunZhiSunDotEditText.setText("");
            calculateYingSun();
            keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text2), yingsunZhiSunDotEditText, view, true, new KeyContentPopupWindow.KeyValueChangeListen() {
                @Override
                public void valuechange() {
                    final String str = yingsunZhiSunDotEditText.getText().toString().trim();
                    if (str.length() > 6) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check27));
                        yingsunZhiSunDotEditText.setText(str.substring(0, str.length() - 1));
                    }
                    calculateYingSun();
                }
            });
        } else if (v.getId() == R.id.dialog_edit_text_zhiying_price)            //止盈价触发事件
        {
            yingsunZhiSunPriceEditText.setSelected(false);
            yingsunZhiSunDotEditText.setSelected(false);
            yingsunZhiYingPriceEditText.setSelected(true);
            yingsunZhiYingDotEditText.setSelected(false);
            yingsunNumEditText.setSelected(false);
            if (keyContentPopupWindow == null)
                return false;
            //设置初始化最新价格
            final String str = yingsunZhiYingPriceEditText.getText().toString().trim();
            if (mi != null && CommonUtils.isEmpty(str) && isCanShowMarketInfo)
                yingsunZhiYingPriceEditText.setText(mi.currPrice);

            if (contractInfo == null) {
                ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                return false;
            }
            calculateYingSun();
            // Same keypad setup and reference-price guard as the stop-loss price, applied to the
            // take-profit price.
            keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text3), contractInfo.getFUpperTick(), contractInfo.getFDotNum(), contractInfo.getFLowerTick(), yingsunZhiYingPriceEditText, view, contractInfo.getFTickPrice(), contractInfo.getFUpperTick2(), false, new KeyContentPopupWindow.KeyValueChangeListen() {
                @Override
                public void valuechange() {
                    final String str = yingsunZhiYingPriceEditText.getText().toString().trim();
                    String valueStr = "";
                    if (mi != null)
                        valueStr = mi.currPrice;
                    if (valueStr.equals("") && selectedOrderStatusInfo != null)
                        valueStr = selectedOrderStatusInfo.saleHoldOpenPrice;
                    if (valueStr.equals("") && selectedOrderStatusInfo != null)
                        valueStr = selectedOrderStatusInfo.buyHoldOpenPrice;
                    if (!CommonUtils.isEmpty(str) && !str.equals("-") && !CommonUtils.isEmpty(valueStr)) {
                        double value1 = Double.parseDouble(str);
                        double value2 = Double.parseDouble(valueStr);
                        if (Math.abs(value1) > value2 * 10) {
                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check26));
                            yingsunZhiYingPriceEditText.setText(str.substring(0, str.length() - 1));
                        }
                    }
                    calculateYingSun();
                }
            });
        } else if (v.getId() == R.id.dialog_edit_text_zhiying_dot)            //止盈点数触发事件
        {

            yingsunZhiSunPriceEditText.setSelected(false);
            yingsunZhiSunDotEditText.setSelected(false);
            yingsunZhiYingPriceEditText.setSelected(false);
            yingsunZhiYingDotEditText.setSelected(true);
            yingsunNumEditText.setSelected(false);

            if (keyContentPopupWindow == null)
                return false;
            if (contractInfo == null) {
                ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                return false;
            }

            // The take-profit dot field follows the same empty-then-refill rule and six-character
            // limit.
            yingsunZhiYingDotEditText.setText("");
            calculateYingSun();
            keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text4), yingsunZhiYingDotEditText, view, true, new KeyContentPopupWindow.KeyValueChangeListen() {
                @Override
                public void valuechange() {
                    final String str = yingsunZhiYingDotEditText.getText().toString().trim();
                    if (str.length() > 6) {
                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check27));
                        yingsunZhiYingDotEditText.setText(str.substring(0, str.length() - 1));
                    }
                    calculateYingSun();
                }
            });
        } else {
            // A touch on any other view clears every field's selection and closes the keypad.
            yingsunZhiSunPriceEditText.setSelected(false);
            yingsunZhiSunDotEditText.setSelected(false);
            yingsunZhiYingPriceEditText.setSelected(false);
            yingsunZhiYingDotEditText.setSelected(false);
            yingsunNumEditText.setSelected(false);
            if (keyContentPopupWindow != null)
                keyContentPopupWindow.dismiss();
        }

        return false;
    }

    /**
     * Single taps do nothing; editing starts from a long press.
     */
    @Override
    public void OnRvItemClickListener(int position) {

    }

    /**
     * A long press selects the entry, looks up its contract info in the futures table and then the
     * options table, and opens a three-button menu whose buttons all carry tag 16. Nothing opens
     * while the trader connection is down.
     */
    @Override
    public void OnRvItemLongClickListener(int position) {
        synchronized (mYingSunList) {
            try {
                if (mYingSunList == null)
                    return;

                if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
                    ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }

                selectedInfo = mYingSunList.get(position);
                contractInfo = futuresDao.getContractInfoByPrimaryKey(selectedInfo.exchangeNo + selectedInfo.contractNo);
                if (contractInfo == null)
                    contractInfo = optionsDao.getContractInfoByPrimaryKey(selectedInfo.exchangeNo + selectedInfo.contractNo);

                if (alertDialog != null && alertDialog.isShowing())
                    alertDialog.dismiss();
                //更新是否可以显示市场行情
                updateIsCanShowMarketInfo();

                CustomDialog customDialog = new CustomDialog(getActivity());
                alertDialog = customDialog.createListDialog(getString(R.string.orderpage_zhiyingsun_dialog_show11), getString(R.string.orderpage_zhiyingsun_dialog_show12), null, true);

                customDialog.getConfirmBtn().setOnClickListener(this);
                customDialog.getCancelBtn().setOnClickListener(this);
                customDialog.getYingSunBtn().setOnClickListener(this);
                DialogTag dailogTag = new DialogTag(16);
                customDialog.getConfirmBtn().setTag(dailogTag);
                customDialog.getCancelBtn().setTag(dailogTag);
                customDialog.getYingSunBtn().setTag(dailogTag);
                alertDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by both feeds; view work is handed to MyHandler instead of being done here. Market
     * data is kept only for the selected contract, and is replaced by null when the exchange needs
     * strict permission that the user lacks. Any exception is printed and the update is dropped.
     */
    @Override
    public void update(Observable o, Object arg) {
        try {
            if (arg instanceof MarketInfo) {
                if (selectedInfo == null)
                    return;
                if (selectedInfo.contractNo.equals(((MarketContract) arg).code)) {
                    if (PermissionUtils.isStrictPermission(selectedInfo.exchangeNo) && !PermissionUtils.havePermission(selectedInfo.exchangeNo, true)) {
                        mi = null;
                    } else {
                        mi = (MarketContract) arg;
                    }
                    if (handler != null)
                        handler.sendEmptyMessage(1);
                }
            } else {
                // Trader events of types 218 to 221 trigger a reload; any other type is ignored.
                TraderTag traderTag = (TraderTag) arg;
                if (null == traderTag)
                    return;
                else if (traderTag.mType == 219
                        || traderTag.mType == 220
                        || traderTag.mType == 221
                        || traderTag.mType == 218) {

                    // The filtered list is built here and carried in the message, and the handler
                    // swaps it into mYingSunList. Events arriving while the fragment is hidden are
                    // skipped; setUserVisibleHint reloads on the next show.
                    if (null != handler && getUserVisibleHint()) {
                        ArrayList<YingSunListResponseInfo> list = new ArrayList<>();
                        if (null != loadYingSunNotTriggerList())
                            list.addAll(loadYingSunNotTriggerList());
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both observers are removed so neither feed calls into this fragment after its views are
        // gone.
        if (traderDataFeed != null)
            traderDataFeed.deleteObserver(this);
        MarketDataFeedFactory.getInstances().deleteObserver(this);
    }

    /**
     * 加载未触发的止盈止损list
     */
    private ArrayList<YingSunListResponseInfo> loadYingSunNotTriggerList() {

        // Returns a new list of the feed's entries with status "1" and traceFlag "0", or null when
        // there is no feed or anything throws, for example an entry with a null status.
        try {
            if (traderDataFeed == null)
                return null;
            ArrayList<YingSunListResponseInfo> infoList = traderDataFeed.getYingSunInfoList();
            ArrayList<YingSunListResponseInfo> infolist = new ArrayList<>();


            for (YingSunListResponseInfo yingSunListResponseInfo : infoList) {
                if (yingSunListResponseInfo.status.equals("1") && yingSunListResponseInfo.traceFlag.equals("0")) {
                    infolist.add(yingSunListResponseInfo);
                }
            }

            return infolist;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 更新当前价
     */
    private void updateYingSunPrice(String code, String currPrice) {
        // The label is written only while the fragment is visible, the label is still referenced
        // and an entry is selected.
        if (getUserVisibleHint() && null != yingsunPriceTextView && null != alertDialog && selectedInfo != null)
            yingsunPriceTextView.setText(currPrice);
    }

    /**
     * 更新是否可以显示行情
     */
    private void updateIsCanShowMarketInfo() {
        if (contractInfo == null) {
            isCanShowMarketInfo = false;
            return;
        }
        // The exchange to test is ExchangeNo2 when it is non-empty, else ExchangeNo. Each listed
        // exchange is hidden unless its Global flag is on, and any exchange not listed is shown.
        String exchange = contractInfo.getExchangeNo2().equals("") ? contractInfo.getExchangeNo() : contractInfo.getExchangeNo2();

        if (!Global.isCMEMarket && (exchange.equals("CME"))) {
            isCanShowMarketInfo = false;
            return;
        }
        if (!Global.isCMECOMEXMarket && (exchange.equals("CME_COMEX"))) {
            isCanShowMarketInfo = false;
            return;
        }
        if (!Global.isCMENYMEXMarket && (exchange.equals("CME_NYMEX"))) {
            isCanShowMarketInfo = false;
            return;
        }
        if (!Global.isCMECBTMarket && (exchange.equals("CME_CBT"))) {
            isCanShowMarketInfo = false;
            return;
        }
        if (!Global.isICEECMarket && (exchange.equals("ICE"))) {
            isCanShowMarketInfo = false;
            return;
        }
        if (!Global.isICEEFMarket && (exchange.equals("Liffe"))) {
            isCanShowMarketInfo = false;
            return;
        }
        if (!Global.isICEUSMarket && (exchange.equals("NYBOT") || exchange.equals("eCBOT"))) {
            isCanShowMarketInfo = false;
            return;
        }
        isCanShowMarketInfo = true;
    }

    /**
     * 获取可设置止盈止损的持仓数（持仓数减去其他止盈止损单已占用的数量）
     */
    private int getCanUseHoldNum() {
        // Returns the position size for the selected contract and side minus the quantities of the
        // other status "1" entries on that contract and side; with 5 held and other entries of 2
        // and 1 it returns 2. It returns -1 without a feed or on any failure, including a null
        // position list.
        try {
            if (traderDataFeed == null)
                return -1;
            ArrayList<OrderStatusInfo> chiCangList = new ArrayList<>();
            chiCangList.addAll(loadChiCangList());
            int usedNum = 0;
            int holdNum = 0;
            for (OrderStatusInfo orderStatusInfo : chiCangList) {
                if (selectedInfo.contractNo.compareTo(orderStatusInfo.contractNo) == 0
                        && selectedInfo.buySale.compareTo(Constants.getBuySaleByName(orderStatusInfo.buySale)) == 0) {
                    // The row's side picks buyHoldNumber or saleHoldNumber; when several rows
                    // match, the last one wins.
                    holdNum = orderStatusInfo.buySale.compareTo(Constants.TRADE_BUYSALE_BUY) == 0 ? Integer.parseInt(orderStatusInfo.buyHoldNumber) : Integer.parseInt(orderStatusInfo.saleHoldNumber);
                }
            }
            HashMap<String, YingSunListResponseInfo> yingsunListMap = traderDataFeed.getYingsunListMap();
            // Holding the feed's map lock keeps the map from changing while the quantities are
            // summed.
            synchronized (yingsunListMap) {
                for (YingSunListResponseInfo yingSunInfo : yingsunListMap.values()) {
                    if (selectedInfo.contractNo.compareTo(yingSunInfo.contractNo) == 0
                            && selectedInfo.buySale.compareTo(yingSunInfo.buySale) == 0
                            && selectedInfo.yingsunNo.compareTo(yingSunInfo.yingsunNo) != 0 && yingSunInfo.status.equals("1")) {
                        usedNum += Integer.parseInt(yingSunInfo.orderQuantity.trim());
                    }
                }
                return holdNum - usedNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取选择行对应的持仓
     */
    private OrderStatusInfo getSelectedOrderStatusInfo() {
        // Returns the first position row matching the selected contract and side, or null when
        // none matches, there is no feed or the lookup throws.
        try {
            if (traderDataFeed == null)
                return null;
            ArrayList<OrderStatusInfo> chiCangList = new ArrayList<>();
            chiCangList.addAll(loadChiCangList());
            for (OrderStatusInfo orderStatusInfo : chiCangList) {
                if (selectedInfo.contractNo.compareTo(orderStatusInfo.contractNo) == 0
                        && selectedInfo.buySale.compareTo(Constants.getBuySaleByName(orderStatusInfo.buySale)) == 0) {
                    return orderStatusInfo;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 计算止损、止盈的预计盈亏
     */
    private void calculateYingSun() {
        // Updates the two expected profit/loss labels from the popup fields. It exits without
        // touching the labels when there is no matching position, no DAO, or no precision data
        // giving a nonzero unit.
        if (selectedOrderStatusInfo == null)
            return;
        if (futuresDao == null || optionsDao == null)
            return;
        double unit;
        double upperTick;
        double dotValue;
        // Precision data is read once per contract from the futures table, then the options table,
        // and cached in productDots. The list holds upperTick, dot price, lowerTick and dot count;
        // dotValue is dot price over upperTick and unit is lowerTick over 10 to the dot count.
        if (productDots.containsKey(selectedOrderStatusInfo.contractNo)) {
            ProductDot productDot = productDots.get(selectedOrderStatusInfo.contractNo);
            dotValue = productDot.dotValue;
            upperTick = productDot.upperTick;
            unit = productDot.unit;
        } else {
            List dotList = futuresDao.getDotList(selectedOrderStatusInfo.exchangeNo + selectedOrderStatusInfo.contractNo);
            if (dotList == null)
                dotList = optionsDao.getDotList(selectedOrderStatusInfo.exchangeNo + selectedOrderStatusInfo.contractNo);
            if (dotList != null && dotList.size() != 0) {
                upperTick = Double.parseDouble((String) dotList.get(0));
                double dotPrice = Double.parseDouble((String) dotList.get(1));
                double lowerTick = Double.parseDouble((String) dotList.get(2));
                int dotNum = Integer.parseInt((String) dotList.get(3));
                dotValue = ArithDecimal.div(dotPrice, upperTick);
                unit = ArithDecimal.div(lowerTick, Math.pow(10, dotNum));
                ProductDot productDot = new ProductDot();
                productDot.lowerTick = lowerTick;
                productDot.upperTick = upperTick;
                productDot.dotNum = dotNum;
                productDot.dotValue = dotValue;
                productDot.unit = unit;
                productDots.put(selectedOrderStatusInfo.contractNo, productDot);
            } else {
                upperTick = 0;
                dotValue = 0;
                unit = 0;
            }
        }
        if (unit == 0)
            return;

        String yingsun_num = yingsunNumEditText.getText().toString().trim();
        String zhisun_triggerprice = yingsunZhiSunPriceEditText.getText().toString().trim();
        String zhisun_dot = yingsunZhiSunDotEditText.getText().toString().trim();
        String zhiying_triggerprice = yingsunZhiYingPriceEditText.getText().toString().trim();
        String zhiying_dot = yingsunZhiYingDotEditText.getText().toString().trim();
        // A field holding only "-" is an unfinished negative that parseDouble would reject, so the
        // labels are left as they are.
        if (zhisun_triggerprice.equals("-") || zhisun_dot.equals("-") || zhiying_triggerprice.equals("-") || zhiying_dot.equals("-"))
            return;

        double num = Double.parseDouble(CommonUtils.isEmpty(yingsun_num) ? "0" : yingsun_num);
        double zhisunPrice = Double.parseDouble(CommonUtils.isEmpty(zhisun_triggerprice) ? "0" : zhisun_triggerprice);
        double zhiyingPrice = Double.parseDouble(CommonUtils.isEmpty(zhiying_triggerprice) ? "0" : zhiying_triggerprice);
        double zhisunDecimal = ArithDecimal.parseToDecimal(zhisunPrice, unit);
        double zhiyingDecimal = ArithDecimal.parseToDecimal(zhiyingPrice, unit);
        // For limit orders the dots shift each target by dots times upperTick, upward for a sale
        // position and downward otherwise; market orders use the trigger prices unchanged.
        if (yingsunOrderType == 1) {
            double zhisunDot = Double.parseDouble(CommonUtils.isEmpty(zhisun_dot) ? "0" : zhisun_dot);
            double zhiyingDot = Double.parseDouble(CommonUtils.isEmpty(zhiying_dot) ? "0" : zhiying_dot);
            if (Constants.TRADE_BUYSALE_SALE.equals(selectedOrderStatusInfo.buySale)) {
                zhisunDecimal = zhisunDot * upperTick + ArithDecimal.parseToDecimal(zhisunPrice, unit);
                zhiyingDecimal = ArithDecimal.parseToDecimal(zhiyingPrice, unit) + zhiyingDot * upperTick;
            } else {
                zhisunDecimal = ArithDecimal.parseToDecimal(zhisunPrice, unit) - zhisunDot * upperTick;
                zhiyingDecimal = ArithDecimal.parseToDecimal(zhiyingPrice, unit) - zhiyingDot * upperTick;
            }
        }

        double zhisunMoney;
        double zhiyingMoney;
        // For a sale position the amount is dotValue × quantity × (open − target); otherwise it is
        // dotValue × quantity × (target − open), each rounded to two places. With converted open
        // 400, target 410, quantity 2 and dotValue 12.5, a buy position shows 250.
        if (Constants.TRADE_BUYSALE_SALE.equals(selectedOrderStatusInfo.buySale)) {
            double openPriceDecimal = ArithDecimal.parseToDecimal(Double.parseDouble(selectedOrderStatusInfo.saleHoldOpenPrice), unit);
            zhisunMoney = ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(num, ArithDecimal.sub(openPriceDecimal, zhisunDecimal))), 2);
            zhiyingMoney = ArithDecimal.round(ArithDecimal.mul(dotValue, ArithDecimal.mul(num, ArithDecimal.sub(openPriceDecimal, zhiyingDecimal))), 2);
        } else {
            double openPriceDecimal = ArithDecimal.parseToDecimal(Double.parseDouble(selectedOrderStatusInfo.buyHoldOpenPrice), unit);
            zhisunMoney = ArithDecimal.round(-ArithDecimal.mul(dotValue, ArithDecimal.mul(num, ArithDecimal.sub(openPriceDecimal, zhisunDecimal))), 2);
            zhiyingMoney = ArithDecimal.round(-ArithDecimal.mul(dotValue, ArithDecimal.mul(num, ArithDecimal.sub(openPriceDecimal, zhiyingDecimal))), 2);
        }

        String zhisunMoneyStr = "" + zhisunMoney;
        String zhiyingMoneyStr = "" + zhiyingMoney;

        //盈利红色，亏损绿色，持平默认色
        if (zhisunMoney > 0)
            yingsunZhiSunMoneyTextView.setTextColor(0xFFFF424A);
        else if (zhisunMoney < 0)
            yingsunZhiSunMoneyTextView.setTextColor(0xFF00AA3B);
        else
            yingsunZhiSunMoneyTextView.setTextColor(0xFF294058);

        if (zhiyingMoney > 0)
            yingsunZhiYingMoneyTextView.setTextColor(0xFFFF424A);
        else if (zhiyingMoney < 0)
            yingsunZhiYingMoneyTextView.setTextColor(0xFF00AA3B);
        else
            yingsunZhiYingMoneyTextView.setTextColor(0xFF294058);

        // A value string longer than ten characters shrinks its label's text size from 14 to 12.
        if (zhisunMoneyStr.length() > 10)
            yingsunZhiSunMoneyTextView.setTextSize(12);
        else
            yingsunZhiSunMoneyTextView.setTextSize(14);

        if (zhiyingMoneyStr.length() > 10)
            yingsunZhiYingMoneyTextView.setTextSize(12);
        else
            yingsunZhiYingMoneyTextView.setTextSize(14);

        if (yingsunZhiSunMoneyTextView != null)
            yingsunZhiSunMoneyTextView.setText(zhisunMoneyStr);
        if (yingsunZhiYingMoneyTextView != null)
            yingsunZhiYingMoneyTextView.setText(zhiyingMoneyStr);

        // Labels for legs without a trigger price are emptied after the value was set, so those
        // legs show nothing.
        if (CommonUtils.isEmpty(zhisun_triggerprice))
            yingsunZhiSunMoneyTextView.setText("");
        if (CommonUtils.isEmpty(zhiying_triggerprice))
            yingsunZhiYingMoneyTextView.setText("");
    }

    /**
     * 加载持仓list
     */
    private ArrayList<OrderStatusInfo> loadChiCangList() {
        // Returns the feed's position list, or null when the feed or its floating profit object is
        // missing or the call throws.
        try {
            if (traderDataFeed == null)
                return null;
            if (traderDataFeed.getFloatingProfit() == null)
                return null;
            return traderDataFeed.getFloatingProfit().getChicangList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 发送修改止盈止损单请求
     */
    private void setYingSunOrder(YingSunRequestInfo info) {
        // userId comes from Global.userAccount, else from the first login entry. accountNo starts
        // from the first login entry and is replaced by the login entry keyed by the contract's
        // currency when the map has one.
        if (!CommonUtils.isEmpty(Global.userAccount)) {
            info.userId = Global.userAccount;
        } else if (traderDataFeed.getLoginInfoMap() != null && traderDataFeed.getLoginInfoMap().size() > 0) {
            Iterator<LoginResponseInfo> iterator = traderDataFeed.getLoginInfoMap().values().iterator();
            if (iterator.hasNext())
                info.userId = iterator.next().userId;
        }
        if (traderDataFeed.getLoginInfoMap() != null && traderDataFeed.getLoginInfoMap().size() > 0) {
            Iterator<LoginResponseInfo> iterator = traderDataFeed.getLoginInfoMap().values().iterator();
            if (iterator.hasNext())
                info.accountNo = iterator.next().accountNo;
        }
        //按币种选择对应的资金账号
        String currencyNo = "";
        if (!CommonUtils.isEmpty(selectedInfo.contractNo))
            currencyNo = futuresDao.getCurrencyNoByPrimary(selectedInfo.exchangeNo + selectedInfo.contractNo);
        if (!CommonUtils.isEmpty(currencyNo) && traderDataFeed.getLoginInfoMap().containsKey(currencyNo))
            info.accountNo = traderDataFeed.getLoginInfoMap().get(currencyNo).accountNo;

        // These request fields are fixed values rather than copied from the selected entry.
        info.traceFlag = "0";
        info.tracePriceDiff = "";
        info.openPrice = "";
        info.triggerType = "1";
        info.closeFlag = "1";
        info.activeDateTime = "";
        info.triggerCondition = "1";
        // Setting Global.gYingSunHasSet before sending makes onClick refuse further edits and
        // deletions while it stays true.
        Global.gWhereSetYingSun = 1;
        Global.gYingSunHasSet = true;
        traderDataFeed.sendYingSunSetOrderRequestMessage(Global.userAccount, info);
        LogUtils.i("\u4fee\u6539\u6b62\u76c8\u635f\u5355info", info.MyToString());
    }

    /**
     * 发送删除止盈止损单请求
     */
    private void delYingSunOrder(YingSunListResponseInfo info) {
        // Deletion sets the same flag, so edits and other deletions are refused while it stays
        // true.
        Global.gYingSunHasSet = true;
        traderDataFeed.sendYingSunDelRequestMessage(Global.userAccount, info.yingsunNo);
    }


    /**
     * Cache entry per contract built by calculateYingSun; that method reads dotValue, upperTick
     * and unit back from it.
     */
    private class ProductDot {
        double dotValue = 0;  //点值
        double lowerTick = 0;   //下精度
        double upperTick = 0; //上精度
        int dotNum = 0; //小数点位数
        double unit = 0;   //下精度与小数点位比值
    }

    /**
     * Applies feed results on the handler's thread: what 0 replaces the list contents, and what 1
     * writes the latest market price into the edit popup.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ArrayList<YingSunListResponseInfo> list_temp = (ArrayList<YingSunListResponseInfo>) msg.obj;
                    boolean hasExist = false;
                    for (YingSunListResponseInfo orderStatusInfo : list_temp) {
                        if (selectedInfo != null && orderStatusInfo != null && orderStatusInfo.yingsunNo.equals(selectedInfo.yingsunNo))
                            hasExist = true;
                    }
                    // When the selected entry is not in the new list, the menu or confirmation and
                    // the edit popup close, since they would act on an entry that is no longer
                    // listed.
                    if (!hasExist) {
                        if (alertDialog != null && alertDialog.isShowing())
                            alertDialog.dismiss();
                        if (popupWindow != null && popupWindow.isShowing())
                            popupWindow.dismiss();
                    }
                    // Without an adapter the new items are only appended; with one the list is
                    // cleared first and the adapter notified.
                    if (null == adapter) {
                        mYingSunList.addAll((ArrayList<YingSunListResponseInfo>) msg.obj);
                    } else {
                        mYingSunList.clear();
                        mYingSunList.addAll((ArrayList<YingSunListResponseInfo>) msg.obj);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // The price label is updated only when market data was kept for the selected
                    // contract.
                    if (mi != null)
                        updateYingSunPrice(mi.code, mi.currPrice);
                    break;
            }
        }
    }

    /**
     * Backs the RecyclerView; it is refilled in place and followed by notifyDataSetChanged rather
     * than replaced.
     */
    private ArrayList<YingSunListResponseInfo> mYingSunList;

    //服务层
    private TraderDataFeed traderDataFeed;
    //本地据库对象
    private FuturesDao futuresDao;
    /**
     * Fallback table used whenever the futures table has no row for an exchange plus contract key.
     */
    private OptionsDao optionsDao;

    //适配类
    private YingsunNotTriggerAdapter adapter;

    //头布局标题
    @BindView(R.id.tv_yingsun_not_trigger_title_contract)
    TextView tvYingsunNotTriggerTitleContract;
    @BindView(R.id.tv_yingsun_not_trigger_title_deal)
    TextView tvYingsunNotTriggerTitleDeal;
    @BindView(R.id.tv_yingsun_not_trigger_title_ordernum)
    TextView tvYingsunNotTriggerTitleOrdernum;
    @BindView(R.id.tv_yingsun_not_trigger_title_type)
    TextView tvYingsunNotTriggerTitleType;
    @BindView(R.id.tv_yingsun_not_trigger_title_validdate)
    TextView tvYingsunNotTriggerTitleValiddate;
    @BindView(R.id.tv_yingsun_not_trigger_title_zhisun_triggerprice)
    TextView tvYingsunNotTriggerTitleZhisunTriggerprice;
    @BindView(R.id.tv_yingsun_not_trigger_title_zhisun_dot)
    TextView tvYingsunNotTriggerTitleZhisunDot;
    @BindView(R.id.tv_yingsun_not_trigger_title_zhiying_triggerprice)
    TextView tvYingsunNotTriggerTitleZhiyingTriggerprice;
    @BindView(R.id.tv_yingsun_not_trigger_title_zhiying_dot)
    TextView tvYingsunNotTriggerTitleZhiyingDot;

    /**
     * Null until bound, which is why setUserVisibleHint checks it before reloading.
     */
    @BindView(R.id.rv_yingsun_not_trigger)
    RecyclerView rvYingsunNotTrigger;

    @BindView(R.id.llayout_yingsun_not_trigger_title)
    LinearLayout llayoutYingsunNotTriggerTitle;
    //弹出框
    private Dialog alertDialog;

    /**
     * 止盈止损页面设置的时候使用
     */
    private YingSunRequestInfo mYingSuninfo;

    //选择点击的市场行情
    private MarketContract mi;

    // 保存所有品种的精度、点数
    private HashMap<String, ProductDot> productDots;

    //选择的行
    private YingSunListResponseInfo selectedInfo;
    //选择的行对应的持仓
    private OrderStatusInfo selectedOrderStatusInfo;
    /**
     * Created in initView; update() checks it for null before posting.
     */
    private MyHandler handler;
    //下单对话框中的合约代码控件
    private AutofitTextView yingsunContractTextView;
    //下单对话框中的买卖方向控件
    private TextView yingsunBuySellTextView;
    //下单对话框中的当前价控件
    private TextView yingsunPriceTextView;
    //下单对话框中的触发价输入框
    private EditText yingsunZhiSunPriceEditText;
    //下单对话框中的触发点数输入框
    private EditText yingsunZhiSunDotEditText;

    /**
     * Quantity field of the edit popup; its keypad listener clamps the value to canUseHoldNum.
     */
    private EditText yingsunNumEditText;
    //下单对话框中的止盈触发价输入框
    private EditText yingsunZhiYingPriceEditText;
    //下单对话框中的止盈触发点数输入框
    private EditText yingsunZhiYingDotEditText;
    //下单对话框中的委单类型控件
    private TextView yingsunOrderTypeTextView;
    //下单对话框中的挂单有效期
    private TextView yingsunValidityTextView;
    //下单对话框中的止损单
    private CheckBox cbZhisunTrigger;
    //下单对话框中的止盈单
    private CheckBox cbZhiyingTrigger;
    //下单对话框中的止损预计盈亏
    private TextView yingsunZhiSunMoneyTextView;
    //下单对话框中的止盈预计盈亏
    private TextView yingsunZhiYingMoneyTextView;

    //下单合约的合约信息
    private ContractInfo contractInfo;

    //选择的止盈止损限制类型(1:限价，2：市价)
    //默认市价单
    private int yingsunOrderType = 2;
    //当前选择的挂单的止盈止损设置的有效期状态(0:当日有效、1:永久有效)
    //默认当日有效
    private int yingsunValidData = 0;

    //全局弹出框（点数键盘）
    private KeyContentPopupWindow keyContentPopupWindow;
    /**
     * The edit popup; closed by its own buttons and by MyHandler when the selected entry leaves
     * the list.
     */
    private PopupWindow popupWindow;

    //设置止盈止损时可操作的持仓数
    private int canUseHoldNum = 0;
    //是否可以显示行情信息
    private boolean isCanShowMarketInfo = true;
    /**
     * Root view returned by onCreateView and handed to the keypad popup by every onTouch branch.
     */
    private View view;
}
