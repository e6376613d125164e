/*
 * Validates and submits futures orders and cancellations over the China futures trade feed, with
 * dialogs and toasts along the way. traderOrderingCheck stores the order fields, runs orderCheck
 * and, when a close exceeds the closable amount, offers to shrink it. showOrderCheckPop then
 * either opens a TradeCheckWindow whose confirm button revalidates and sends, or sends at once.
 * Order state lives in fields, so the shorter overloads and the setters act on whatever was last
 * stored. SHFE and INE closes are split into today and yesterday parts before traderOrderSend.
 * Cancellation passes through a confirm dialog into cancelOrder.
 */
package com.drateren.newmtrader.socketserver.trader;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.drateren.beans.CancelInfo;
import com.drateren.beans.OrderInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.customview.popup.TradeCheckWindow;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfOrderResponceValue;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ConnectionUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;

public class CfTradeOrder {

    private Context context;
    private Dialog mAlertDialog;
    private ChinaFuturesTradeDataFeed chinaFuturesTradeDataFeed;
    /**
     * The position being closed; its closable, today and yesterday counts bound any closing order.
     */
    private CfHoldResponceInfo.RequestDataBean cfHoldRequestBean;
    // 下单
    private String mContractCode;
    private String mExchangeCode;
    private String buySale;
    private String orderPrice;
    private String orderNum;
    /**
     * "2" is treated as a close; the SHFE/INE split sends "3" for the today part and "4" for the
     * yesterday part.
     */
    private String addReduce;
    private TradeCheckWindow tradeCheckWindow;
    /**
     * 5 selects the market-price label in the confirmation window.
     */
    private int orderType;
    /**
     * Reset by each orderCheck from the global order contract, with a main contract replaced by
     * its concrete contract.
     */
    private ContractInfo mContractInfo;
    /**
     * Chooses between showing the confirmation window and sending immediately.
     */
    private boolean isorderconfirm;

    public CfTradeOrder(Context context) {
        super();
        this.context = context;
        // The feed is fetched once here, and every later connection check uses this instance.
        chinaFuturesTradeDataFeed = ChinaFuturesTradeDataFeedFactory.getInstances(context);
    }

    /**
     * Overwrites any previous order's fields before validating. The confirm button later sends
     * these values unless the setters change them in between.
     */
    public void traderOrderingCheck(CfHoldResponceInfo.RequestDataBean cfHoldRequestBean, String buySale, int orderType, String orderPrice, String orderNum, boolean isorderconfirm, String addReduce,boolean enableBaozhengjin) {
        this.cfHoldRequestBean = cfHoldRequestBean;
        this.orderType = orderType;
        this.orderPrice = orderPrice;
        this.orderNum = orderNum;
        this.buySale = buySale;
        this.isorderconfirm = isorderconfirm;
        this.addReduce = addReduce;
        traderOrderingCheck(enableBaozhengjin);
    }

    /**
     * Relies on fields stored by an earlier call of the full overload or by the setters.
     */
    public void traderOrderingCheck(){
        traderOrderingCheck(false);
    }

    /**
     * enableBaozhengjin only chooses which wording the excess-quantity prompt uses.
     */
    public void traderOrderingCheck(boolean enableBaozhengjin) {
        if (orderCheck() == false) {
            return;
        }

        // 平仓的时候要判断输入的数量是否大于可平仓数量
        if (addReduce.equals("2")) {
            if (cfHoldRequestBean == null) {
                ToastUtil.showShort(context.getString(R.string.orderpage_alert6));
                return;
            }
            // orderCheck has already limited orderNum to nine characters, so this parse stays
            // within int range.
            int orderNumber = Integer.parseInt(orderNum);
            // 可平仓数量
            int CanCloseOut = cfHoldRequestBean.getCanCloseOut();
            if (CanCloseOut == 0) {
                ToastUtil.showShort(context.getString(R.string.orderpage_alert8));
                return;
            }
            // Example: 10 lots requested with 6 closable shows the prompt formatted with 6.
            // Confirming sets orderNum to "6" and continues, while cancelling drops the order.
            if (orderNumber > CanCloseOut) {
                String message;
                if(enableBaozhengjin){
                    message = context.getString(R.string.orderpage_alert7_2);
                }else{
                    message = context.getString(R.string.orderpage_alert7);
                }
                CommonUtils.createAlertDialog(context,
                        String.format(message, CanCloseOut),
                        (dialog, which) -> {
                            // 按可平仓数量下单
                            orderNum = String.valueOf(CanCloseOut);
                            showOrderCheckPop();
                        },
                        (dialog, which) -> {
                        });
            } else {
                showOrderCheckPop();
            }
        } else {
            showOrderCheckPop();
        }
    }

    /**
     * 判断有没有异常
     */
    private boolean orderCheck() {

        // Checks run in order and stop at the first failure; the later ones show their own toast,
        // and this network check returns without one.
        if (!ConnectionUtils.checkNet(context)) {
            return false;
        }

        // A null feed passes this test; traderOrderSend refuses to send without one.
        if (chinaFuturesTradeDataFeed != null && !chinaFuturesTradeDataFeed.isConnrcted()) {
            ToastUtil.showShort(context.getString(R.string.orderpage_tradorder_tradebreak));
            return false;
        }

        mContractInfo = null;
        if (Global.gContractInfoForOrder_cf != null) {
            mContractInfo = Global.gContractInfoForOrder_cf;
            // 如果是主力合约则要转为单合约
            if (MarketUtils.isMainContract(mContractInfo)) {
                mContractInfo = MarketUtils.getMainContractInfo(mContractInfo);
            }
        }
        // Rejected if no contract is set or if the mapping still yields a main contract.
        if (mContractInfo == null || MarketUtils.isMainContract(mContractInfo)) {
            ToastUtil.showShort(context.getString(R.string.orderpage_no_contractinfo2));
            return false;
        }
        if (CommonUtils.isEmpty(orderNum) || orderNum.equals("0")) {
            ToastUtil.showShort(context.getString(R.string.orderpage_entrustnum_null));
            return false;
        }
        // Nine characters at most keeps the later parseInt within int range: 999,999,999 fits,
        // while ten digits such as 3,000,000,000 would not.
        if (orderNum.trim().length() > 9) {
            ToastUtil.showShort(context.getString(R.string.orderpage_entrustnum_toobig));
            return false;
        }

        if (CommonUtils.isCurrPriceEmpty(orderPrice) || orderPrice.equals("--")) {
            ToastUtil.showShort(context.getString(R.string.orderpage_no_orderprice));
            return false;
        }
        // The exchange and contract codes are cached for the send step. The tick check below
        // divides FLowerTick by 10 to the power FDotNum: 5 with 1 decimal gives 0.5 and passes,
        // while a zero tick gives 0 and is rejected.
        mExchangeCode = mContractInfo.getExchangeNo();
        mContractCode = mContractInfo.getContractNo();
        // 判断大商品的最小变动价格
        if (ArithDecimal.div(mContractInfo.getFLowerTick(),
                Math.pow(10, mContractInfo.getFDotNum()+0.0)) == 0) {
            ToastUtil.showLong(context.getString(R.string.orderpage_uppertick_errow));
            return false;
        }
        // 平仓时
        if (addReduce.equals("2")) {
            if (cfHoldRequestBean == null) {
                ToastUtil.showShort(context.getString(R.string.orderpage_alert6));
                return false;
            }
            // 可平仓数量
            int CanCloseOut = cfHoldRequestBean.getCanCloseOut();
            if (CanCloseOut == 0) {
                ToastUtil.showShort(context.getString(R.string.orderpage_alert8));
                return false;
            }
            // The hard limit applies only while the confirmation window is showing, that is on its
            // confirm click. Earlier, an excess is handled by the shrink prompt in
            // traderOrderingCheck instead.
            if (tradeCheckWindow != null
                    && tradeCheckWindow.getIsShow()) {
                int orderNumber = Integer.parseInt(orderNum);
                if (orderNumber > CanCloseOut) {
                    ToastUtil.showShort(context.getString(R.string.orderpage_alert15));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 显示下单界面
     */
    private void showOrderCheckPop() {
        // 需要确认订单
        if (isorderconfirm) {
            // A local copy so that a market order can display no price; the sends inside the
            // listener use the field this.orderPrice instead.
            String orderPrice = this.orderPrice;
            String currPrice;
            // 市价委托类型
            if (orderType == 5) {
                currPrice = context.getString(R.string.orderpage_shijia);
                orderPrice = null;
            } else {
                currPrice = context.getString(R.string.orderpage_xianjia);
            }
            // The window is created once and reused. The confirm listener is replaced on each
            // showing and reads the fields only when clicked.
            if (tradeCheckWindow == null) {
                tradeCheckWindow = new TradeCheckWindow(context, 2, CfTradeOrder.this);
            }

            tradeCheckWindow.setMeg2(buySale, mContractInfo,
                    currPrice, orderPrice, null, orderNum, null);
            tradeCheckWindow.showWindow();
            tradeCheckWindow.getConfirmBtn().setOnClickListener(view -> {
                // Validation is repeated because setters may have changed the order while the
                // window was open. With the window showing, orderCheck also rejects a close above
                // the closable amount.
                if (orderCheck() == false) {
                    return;
                }
                // Example with today 3 and yesterday 5: 2 lots send one "3" order for 2, and 5
                // lots send "3" for 3 then "4" for 2. With today 0, 4 lots send only "4" for 4. A
                // quantity such as 9, above today plus yesterday, matches neither branch and sends
                // nothing.
                if (addReduce.equals("2")
                        && (mExchangeCode.equals("SHFE") ||
                        mExchangeCode.equals("INE"))) {
                    int orderNumber = Integer.parseInt(orderNum);
                    if (orderNumber <= cfHoldRequestBean.getTodayPosition()) {
                        traderOrderSend(mContractCode, mExchangeCode,
                                buySale, this.orderPrice, orderNum,
                                "3");
                    } else if (orderNumber > cfHoldRequestBean.getTodayPosition()
                            && orderNumber <= cfHoldRequestBean.getTodayPosition()
                            + cfHoldRequestBean.getYdPosition()) {
                        // 先平今仓
                        if (cfHoldRequestBean.getTodayPosition() > 0) {
                            traderOrderSend(mContractCode, mExchangeCode,
                                    buySale, this.orderPrice,
                                    cfHoldRequestBean.getTodayPosition() + "",
                                    "3");
                        }
                        // 再平昨仓
                        traderOrderSend(mContractCode, mExchangeCode,
                                buySale, this.orderPrice,
                                (orderNumber - cfHoldRequestBean
                                        .getTodayPosition()) + "", "4");
                    }
                } else {
                    traderOrderSend(mContractCode, mExchangeCode,
                            buySale, this.orderPrice, orderNum, addReduce);
                }
                // The window is hidden after the click in every branch, including when the split
                // sends nothing.
                tradeCheckWindow.hidePopupWindow();

            });
        } else {
            // Same today/yesterday split as in the confirm listener, using the current field
            // values directly.
            if (addReduce.equals("2")
                    && (mExchangeCode.equals("SHFE") ||
                    mExchangeCode.equals("INE"))) {
                int orderNumber = Integer.parseInt(orderNum);
                if (orderNumber <= cfHoldRequestBean.getTodayPosition()) {
                    traderOrderSend(mContractCode, mExchangeCode,
                            buySale, orderPrice, orderNum,
                            "3");
                } else if (orderNumber > cfHoldRequestBean
                        .getTodayPosition()
                        && orderNumber <= cfHoldRequestBean
                        .getTodayPosition()
                        + cfHoldRequestBean.getYdPosition()) {
                    // 先平今仓
                    if (cfHoldRequestBean.getTodayPosition() > 0) {
                        traderOrderSend(
                                mContractCode,
                                mExchangeCode,
                                buySale,
                                orderPrice,
                                cfHoldRequestBean.getTodayPosition()
                                        + "", "3");
                    }
                    // 再平昨仓
                    traderOrderSend(
                            mContractCode,
                            mExchangeCode,
                            buySale,
                            orderPrice,
                            (orderNumber - cfHoldRequestBean
                                    .getTodayPosition()) + "", "4");
                }
            } else {
                traderOrderSend(mContractCode, mExchangeCode,
                        buySale, orderPrice, orderNum, addReduce);
            }
        }
    }

    /**
     * Public entry that sends one order exactly as given. Both userId and accountNo come from the
     * global futures account, and nothing is sent while the feed is missing or disconnected.
     */
    public void traderOrderSend(String contractCode,
                                String exchangeCode, String buySale,
                                String orderPrice, String orderNum, String addreduce) {
        if (chinaFuturesTradeDataFeed == null
                || !chinaFuturesTradeDataFeed.isConnrcted()) {
            ToastUtil.showShort(context.getString(R.string.orderpage_tradorder_tradebreak));
            return;
        }
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.code = contractCode;
        orderInfo.userId = Global.cfUserAccount;
        orderInfo.exchangeCode = exchangeCode;
        orderInfo.accountNo = Global.cfUserAccount;
        orderInfo.buySale = buySale;
        orderInfo.orderNumber = orderNum;
        orderInfo.orderPrice = orderPrice;
        orderInfo.addReduce = addreduce;
        if (chinaFuturesTradeDataFeed != null) {
            chinaFuturesTradeDataFeed.sendOrder(orderInfo);
        }
    }

    /**
     * A null order shows a toast and opens no dialog.
     */
    public void cancelOrderingCheck(final CfOrderResponceValue cfOrderResponceValue) {
        if (cfOrderResponceValue == null) {
            ToastUtil.showShort(context.getString(R.string.orderpage_no_contractinfo));
            return;
        }

        CustomDialog customDialog = new CustomDialog(context);
        // A dialog still showing from an earlier call is dismissed so only one cancel prompt is on
        // screen.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        mAlertDialog = customDialog
                .createButtonDialog(
                        context.getString(R.string.dialog_title_cancelorder),
                        context.getString(R.string.dialog_message_cancelorder),
                        context.getString(R.string.dialog_button_confirm),
                        context.getString(R.string.dialog_button_cancel), 3,
                        false);

        mAlertDialog.setCancelable(true);
        customDialog.getConfirmBtn().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes only after a cancel is sent; when disconnected it
                        // stays open with a toast, so the user can retry.
                        if (chinaFuturesTradeDataFeed != null && chinaFuturesTradeDataFeed.isConnrcted()) {
                            cancelOrder(cfOrderResponceValue);
                            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                mAlertDialog.dismiss();
                            }
                        } else {
                            ToastUtil.showShort(context.getString(R.string.orderpage_tradorder_tradebreak));
                        }
                    }
                });
        customDialog.getCancelBtn().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                    }
                });
        mAlertDialog.show();
    }

    /**
     * Rechecks the connection because it may have dropped while the dialog was showing. The order
     * is identified by its system order ID, exchange ID and instrument ID.
     */
    private void cancelOrder(CfOrderResponceValue cfOrderResponceValue) {
        if (chinaFuturesTradeDataFeed == null
                || !chinaFuturesTradeDataFeed.isConnrcted()) {
            ToastUtil.showShort(context.getString(R.string.orderpage_tradorder_tradebreak));
            return;
        }

        CancelInfo info = new CancelInfo();
        info.userId = Global.cfUserAccount;
        info.orderNo = cfOrderResponceValue.getOrderSysID();
        info.exchangeCode = cfOrderResponceValue.getExchangeID();
        info.code = cfOrderResponceValue.getInstrumentID();
        chinaFuturesTradeDataFeed.sendCancel(info);
    }

    /**
     * 获取下单确认窗口
     */
    public TradeCheckWindow getTradeCheckWindow() {
        // Null until the first order that needs confirmation opens the window.
        return tradeCheckWindow;
    }

    public String getmBuySale() {
        return buySale;
    }

    public void setmBuySale(String mBuySale) {
        this.buySale = mBuySale;
    }

    /**
     * Takes effect on the next check or on the confirm click, which reads the fields at that
     * moment.
     */
    public void setmOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Sets the price field that both send paths use.
     */
    public void setmPriceBuySell(String orderPrice) {
        this.orderPrice = orderPrice;
    }

}
