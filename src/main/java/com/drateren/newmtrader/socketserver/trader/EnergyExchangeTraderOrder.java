/*
 * Validates, confirms and submits futures orders, close-out orders and cancellations through the
 * shared TraderDataFeed, splitting close quantities in a special way for the NY-INE and DL-DCE
 * exchange codes. A caller sets the pending order either with the full traderOrderingCheck
 * overload or through the setters. On that path checkPrice checks network, feed connection, the
 * global contract Global.gContractInfoForOrder, quantity, currency login, tick size, order-type
 * support and price. showOrderCheckPop can then show a confirmation window, after which
 * checkKaiping chooses the addReduce code and quantities and passes each piece to
 * traderOrderingSend, which builds an OrderInfo from the login picked by currency.
 * pingCangOrderingCheck and the two cancel methods instead show a CustomDialog whose confirm
 * button runs checkKaiping, checkKaiping2 or cancelOrder, so values written to the instance fields
 * by one entry point are read back later by dialog callbacks.
 */
package com.drateren.newmtrader.socketserver.trader;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.drateren.beans.CancelInfo;
import com.drateren.beans.Constants;
import com.drateren.beans.LoginResponseInfo;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.beans.OrderTypeCheck;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.customview.dialog.TradeCheckDialog;
import com.drateren.newmtrader.customview.popup.TradeCheckWindow;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.DialogTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ConnectionUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one pending order in mutable fields; each public entry point overwrites the fields it
 * needs before dialogs and their listeners read them back.
 */
public class EnergyExchangeTraderOrder {
    /**
     * Order being cancelled; cancelOrder reads it, and in the list flow it ends up holding the
     * last list element.
     */
    private OrderResponseInfo mOrderResponseInfo;
    /**
     * Replaced by the context argument of each entry point, so toasts and dialogs use the latest
     * caller's context.
     */
    private Context mContext;
    /**
     * Set by checkPrice from the global contract (the mapped code when MarketUtils reports a main
     * contract) or by pingCangOrderingCheck from the holding; appended to mExchangeCode to form
     * the key for DAO lookups and holding matches.
     */
    private String mContractCode;
    private String mExchangeCode;
    private Dialog mAlertDialog;
    private TradeCheckWindow tradeCheckWindow;
    /**
     * Price type codes 0 to 4; 0 is treated as 1 both when checked and when sent, and types 2 and
     * 4 carry no price.
     */
    private int mPriceType;
    /**
     * Side code "1" or "2"; checkKaiping matches side "1" against held TRADE_BUYSALE_SALE entries
     * and any other value against TRADE_BUYSALE_BUY entries.
     */
    private String mBuySale;
    /**
     * Quantity as text; checkPrice rejects empty text, "0" and anything longer than 9 characters
     * after trimming.
     */
    private String mOrderNum;
    private String mPriceBuySell;
    /**
     * Validity code; 1 and 2 pick a label in the confirmation window, and traderOrderingSend sends
     * "2" only for 2 and "1" for every other value.
     */
    private int mValidTimeType;
    /**
     * 0 makes checkKaiping derive the addReduce code from holdings; any other value is sent
     * unchanged as addReduce.
     */
    private int mKaiping;
    /**
     * When true, traderOrderingSend marks orders with htsType STARTEGY; otherwise htsType is
     * empty.
     */
    private boolean mIsCross = false;//是否垮市
    /**
     * Holdings searched by checkKaiping and checkKaiping2; both return without sending anything
     * when this is null.
     */
    private ArrayList<OrderStatusInfo> mHoldList;
    private ContractInfo mContractInfo;
    /**
     * One-shot: the close-out confirm listener clears it before calling checkKaiping2.
     */
    private boolean isBuySalePingCang;//对价平仓，买平卖，卖平买
    private TraderDataFeed mTraderDataFeed;
    private FuturesDao futuresDao;
    private OptionsDao optionsDao;
    /**
     * Reused buffer filled by getHoldList; every call clears it, so a list returned earlier
     * changes on the next call.
     */
    private ArrayList<OrderStatusInfo> chiCangList;
    /**
     * Login picked by the contract's currency in checkPrice or pingCangCheck; traderOrderingSend
     * copies user id, trade password, user type and account number from it.
     */
    private LoginResponseInfo mResponseInfo;
    private TradeCheckDialog tradeCheckDialog;
    /**
     * When true, the over-quantity alert in showOrderCheckPop uses the alternate message text.
     */
    private boolean isFlag1;
    /**
     * When false, showOrderCheckPop skips the confirmation window and goes straight to
     * checkKaiping.
     */
    private boolean isorderconfirm;

    /**
     * The feed comes from the factory using the application context, while the DAOs and later
     * dialogs use the context given here.
     */
    private EnergyExchangeTraderOrder(Context context) {
        mContext = context;
        mTraderDataFeed = TraderDataFeedFactory.getInstances(context.getApplicationContext());
        futuresDao = new FuturesDao(context);
        optionsDao = new OptionsDao(context);
        chiCangList = new ArrayList<>();
    }

    /**
     * Builds a fresh instance on every call, so no order state carries over between callers that
     * each call getInstance.
     */
    public static EnergyExchangeTraderOrder getInstance(Context context) {
        EnergyExchangeTraderOrder energyExchangeTraderOrder = new EnergyExchangeTraderOrder(context);
        return energyExchangeTraderOrder;
    }

    /**
     * Stores the whole order in the fields, then runs the same validation and confirmation as the
     * no-argument overload; a null holdlist falls back to getHoldList, which keeps only holdings
     * on China exchange codes.
     */
    public void traderOrderingCheck(Context Context, String orderPrice, int priceType,
                                    String buySale, String orderNum, int timeType, int kaiping, ArrayList<OrderStatusInfo> holdlist, boolean isorderconfirm) {
        mPriceType = priceType;
        mBuySale = buySale;
        mOrderNum = orderNum;
        mPriceBuySell = orderPrice;
        mValidTimeType = timeType;
        mKaiping = kaiping;
        mContext = Context;
        if (holdlist == null) {
            mHoldList = getHoldList();
        } else {
            mHoldList = holdlist;
        }
        this.isorderconfirm = isorderconfirm;
        traderOrderingCheck();
    }

    /**
     * Uses whatever field values are current, so setters can change the order before this is
     * called again; nothing is shown or sent when checkPrice fails.
     */
    public void traderOrderingCheck() {
        if (checkPrice()) {
            showOrderCheckPop();
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure; it also sets mContractInfo,
     * mExchangeCode, mContractCode and mResponseInfo, which checkKaiping and traderOrderingSend
     * read later, so it must succeed before either runs.
     */
    public boolean checkPrice() {
        if (!ConnectionUtils.checkNet(mContext)) {
            return false;
        }

        // Only a non-null feed that reports no connection stops here.
        if (mTraderDataFeed != null && !mTraderDataFeed.isConnrcted()) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
            return false;
        }

        // Cleared first so that a missing global contract cannot leave a previous call's contract
        // in place.
        mContractInfo = null;
        String contractNo = null;
        if (Global.gContractInfoForOrder != null) {
            mContractInfo = Global.gContractInfoForOrder;
            contractNo = mContractInfo.getContractNo();
            // For a main contract, the code sent to the exchange is the one MarketUtils maps it
            // to, while mContractInfo stays the global entry.
            if (MarketUtils.isMainContract(mContractInfo)) {
                contractNo = MarketUtils.getMainContractCode(mContractInfo);
            }
        }

        if (mContractInfo == null) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo2));
            return false;
        }
        if (CommonUtils.isEmpty(mOrderNum) || mOrderNum.equals("0")) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_null));
            return false;
        } else if (mOrderNum.trim().length() > 9) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_toobig));
            return false;
        }
        // The exchange code comes from the contract info, while the contract code may be the
        // mapped main-contract code.
        mExchangeCode = mContractInfo.getExchangeNo();
        mContractCode = contractNo;

        String currency = null;
        String commodityNo = null;
        // Both lookups use the exchange code followed by the contract code as one key.
        currency = futuresDao.getCurrencyNoByPrimary(mExchangeCode + mContractCode);
        commodityNo = futuresDao.getFuturesCommodityNo(mExchangeCode + mContractCode);

        // The login map is keyed by currency, so an order only goes out when an account is logged
        // in for the contract's currency.
        if (!mTraderDataFeed.getLoginInfoMap().containsKey(currency)) {
            ToastUtil.showLong(mContext.getString(R.string.orderpage_traderaccount_no_currency));
            return false;
        }
        // The tick is stored as an integer scaled by the decimal count: FLowerTick 5 with FDotNum
        // 2 gives 5 / 100 = 0.05, while a stored tick of 0 leaves 0 and fails below.
        double upperTick = 0;
        if (mContractInfo.getFLowerTick() != 0) {
            upperTick = ArithDecimal.div(mContractInfo.getFLowerTick(), Math.pow(10, mContractInfo.getFDotNum()));
        }
        if (upperTick == 0) {
            ToastUtil.showLong(mContext.getString(R.string.orderpage_uppertick_errow));
            return false;
        }

        // Stored for traderOrderingSend; because the login is chosen per currency, contracts in
        // different currencies can go out under different accounts.
        mResponseInfo = mTraderDataFeed.getLoginInfoMap().get(currency);
        // isSimulation "1" marks a demo login, which is passed to OrderTypeCheck and can change
        // which order types it allows.
        boolean isDemo = "1".equals(mResponseInfo.isSimulation);

        // The commodity number is preferred for the support check, with the contract code as
        // fallback when the DAO returns none; price type 0 is checked as 1, and the HKEX
        // market-order flag comes from Global.
        if (!OrderTypeCheck.checkIsSupportOrderType(mExchangeCode, commodityNo == null ? mContractCode : commodityNo,
                mPriceType == 0 ? 1 : mPriceType, mValidTimeType, isDemo, Global.CanMarketOrderHKEXFlag)) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_notsupport_ordertype));
            return false;
        }

        // The price check comes last, so market types still need a non-empty price field here even
        // though traderOrderingSend later blanks it for types 2 and 4.
        if (CommonUtils.isCurrPriceEmpty(mPriceBuySell) || mPriceBuySell.equals("--")) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_orderprice));
            return false;
        }

        return true;
    }


    /**
     * 委托确认
     */
    private void showOrderCheckPop() {
        if (isorderconfirm) {
            String orderTypeName = null;
            String orderPrice = null;
            String orderNum = null;

            // Types 0 and 1 share a label and show the entered price, types 2 and 4 show no price,
            // and a type outside 0 to 4 leaves the label null.
            if (mPriceType == 0) {
                orderTypeName = mContext.getString(R.string.orderpage_ordercheck_ordertype_xianjia2);
                orderPrice = mPriceBuySell;
            } else if (mPriceType == 1) {
                orderTypeName = mContext.getString(R.string.orderpage_ordercheck_ordertype_xianjia2);
                orderPrice = mPriceBuySell;
            } else if (mPriceType == 2) {
                orderTypeName = mContext.getString(R.string.orderpage_ordercheck_ordertype_shijia2);
                orderPrice = null;
            } else if (mPriceType == 3) {
                orderTypeName = mContext.getString(R.string.orderpage_ordercheck_ordertype_xianjia_zhisun2);
                orderPrice = mPriceBuySell;
            } else if (mPriceType == 4) {
                orderTypeName = mContext.getString(R.string.orderpage_ordercheck_ordertype_shijia_zhisun);
                orderPrice = null;
            }
            orderNum = mOrderNum;
            String orderTime = null;

            //判断平仓时候的手数
            if (mKaiping == 0 || mKaiping == 2) {
                OrderStatusInfo infoBean = mTraderDataFeed.getChicangInfoMap().get(mContractInfo.getContractNo());
                if (infoBean != null) {
                    int entrustNum = DataCastUtil.stringToInt(mOrderNum);
                    int holdNum;
                    // Side "1" is limited by the held sale count, any other side by the held buy
                    // count.
                    if ("1".equals(mBuySale)) {
                        holdNum = DataCastUtil.stringToInt(infoBean.saleHoldNumber);
                    } else {
                        holdNum = DataCastUtil.stringToInt(infoBean.buyHoldNumber);
                    }
                    // Example: ordering 10 with 6 held shows the alert with 6; confirming sets
                    // mOrderNum to "6" and re-enters this method, where 6 > 6 is false so the
                    // window opens; the negative button ends the flow without sending. A holding
                    // of 0 never limits.
                    if (holdNum > 0 && entrustNum > holdNum) {
                        String msg = mContext.getString(R.string.orderpage_alert7);
                        if (isFlag1)
                            msg =  mContext.getString(R.string.orderpage_alert7_2);
                        // String.format inserts holdNum into the chosen message text.
                        CommonUtils.createAlertDialog(mContext, String.format(msg, holdNum), (dialog, which) -> {
                            mOrderNum = String.valueOf(holdNum);
                            showOrderCheckPop();
                        }, (dialog, w) -> {
                        });
                        return;
                    }
                }
            }


            // Any other validity code leaves the time label null.
            if (mValidTimeType == 1) {
                orderTime = mContext.getResources().getString(R.string.orderpage_tradorder_validtime_today);
            } else if (mValidTimeType == 2) {
                orderTime = mContext.getResources().getString(R.string.orderpage_tradorder_validtime_forever);
            }

            // A dialog left over from an earlier close-out or cancel is dismissed so that it does
            // not stay open under the window.
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }

            // The window is created once per instance and reused afterwards, with this instance
            // passed to it.
            if (tradeCheckWindow == null)
                tradeCheckWindow = new TradeCheckWindow(mContext, 0, this);
            // Side, contract, label, price, quantity and validity label are pushed into the window
            // on every call; the fifth argument is always null here.
            tradeCheckWindow.setMeg2(mBuySale, mContractInfo, orderTypeName, orderPrice, null, orderNum, orderTime);
            tradeCheckWindow.showWindow();
            // Confirming re-runs checkPrice so connection, contract and login are checked again at
            // that moment; on failure the window stays open.
            tradeCheckWindow.getConfirmBtn().setOnClickListener(v -> {
                if (checkPrice()) {
                    checkKaiping();
                    tradeCheckWindow.hidePopupWindow();
                }
            });
        } else {
            // Without confirmation, the order goes straight to quantity splitting and sending.
            checkKaiping();
        }
    }

    /**
     * Sends the pending order and, when mKaiping is 0, picks the addReduce code from holdings: 1
     * when no opposite-side holding for this exchange and contract exists, otherwise a split
     * across codes 3 and 2 that depends on the exchange.
     */
    private void checkKaiping() {
        if (mKaiping == 0) {
            if (mHoldList == null) return;
            int temp = 0;
            OrderStatusInfo order = null;
            String buyOrSale = null;
            // Takes the first holding whose exchange-plus-contract key equals the order's and
            // whose side is opposite to the order side.
            if ("1".equals(mBuySale)) {
                for (int i = 0; i < mHoldList.size(); i++) {
                    if ((mHoldList.get(i).exchangeNo + mHoldList.get(i).contractNo).equals(mExchangeCode + mContractCode)) {
                        if (mHoldList.get(i).buySale.equals(Constants.TRADE_BUYSALE_SALE)) {
                            order = mHoldList.get(i);
                            buyOrSale = Constants.TRADE_BUYSALE_SALE;
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < mHoldList.size(); i++) {
                    if ((mHoldList.get(i).exchangeNo + mHoldList.get(i).contractNo).equals(mExchangeCode + mContractCode)) {
                        if (mHoldList.get(i).buySale.equals(Constants.TRADE_BUYSALE_BUY)) {
                            order = mHoldList.get(i);
                            buyOrSale = Constants.TRADE_BUYSALE_BUY;
                            break;
                        }
                    }
                }
            }

            // Both values are set together only when a holding matched, so either being empty
            // means no match.
            if (!CommonUtils.isEmpty(buyOrSale) && order != null) {
                int entrustNum = DataCastUtil.stringToInt(mOrderNum);
                if ("1".equals(mBuySale) && buyOrSale.equals(Constants.TRADE_BUYSALE_SALE)) {
                    temp = DataCastUtil.stringToInt(order.saleHoldNumber);
                    // NY-INE example: ordering 5 with today's sale holding 2 and a total of 8
                    // takes the second branch, sending 2 with code 3 and then 3 with code 2;
                    // ordering 1 goes out whole with code 3.
                    if (mExchangeCode.equals("NY-INE")) {
                        if (entrustNum <= order.todaySaleHoldNumber) {
                            traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, mOrderNum, mBuySale, 3);
                        } else if (entrustNum > order.todaySaleHoldNumber && entrustNum <= temp) {
                            if (order.todaySaleHoldNumber > 0) {
                                traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, order.todaySaleHoldNumber + "", mBuySale, 3);
                            }
                            traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, (entrustNum - order.todaySaleHoldNumber) + "", mBuySale, 2);
                        } else if (entrustNum > temp) {
                            if (order.todaySaleHoldNumber > 0) {
                                traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, order.todaySaleHoldNumber + "", mBuySale, 3);
                            }
                            if (order.yestodaySaleHoldNumber > 0) {
                                traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, order.yestodaySaleHoldNumber + "", mBuySale, 2);
                            }
                        }
                    } else if (mExchangeCode.equals("DL-DCE")) {
                        if (entrustNum < temp) {
                            traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, mOrderNum, mBuySale, 2);
                        } else {
                            traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, order.saleHoldNumber, mBuySale, 2);
                        }

                    }
                } else if ("2".equals(mBuySale) && buyOrSale.equals(Constants.TRADE_BUYSALE_BUY)) {
                    // Mirrors the sale branch for side "2" against the buy holding, using today's
                    // and yesterday's buy counts.
                    temp = DataCastUtil.stringToInt(order.buyHoldNumber);
                    if (mExchangeCode.equals("NY-INE")) {
                        if (entrustNum <= order.todayBuyHoldNumber) {
                            traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, mOrderNum, mBuySale, 3);
                        } else if (entrustNum > order.todayBuyHoldNumber && entrustNum <= temp) {
                            if (order.todayBuyHoldNumber > 0) {
                                traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, order.todayBuyHoldNumber + "", mBuySale, 3);
                            }
                            traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, (entrustNum - order.todayBuyHoldNumber) + "", mBuySale, 2);
                        } else if (entrustNum > temp) {
                            if (order.todayBuyHoldNumber > 0) {
                                traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, order.todayBuyHoldNumber + "", mBuySale, 3);
                            }
                            if (order.yestodayBuyHoldNumber > 0) {
                                traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, order.yestodayBuyHoldNumber + "", mBuySale, 2);
                            }
                        }
                    } else if (mExchangeCode.equals("DL-DCE")) {

                        if (entrustNum < temp) {
                            traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, mOrderNum, mBuySale, 2);
                        } else {
                            traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, order.buyHoldNumber, mBuySale, 2);
                        }
                    }
                } else {
                    // Reached when mBuySale is neither "1" nor "2" but a buy holding matched; the
                    // full order goes out with code 1.
                    traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, mOrderNum, mBuySale, 1);
                }
            } else {
                // No opposite-side holding was found, so the full quantity goes out with code 1.
                traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, mOrderNum, mBuySale, 1);
            }
        } else {
            // A nonzero mKaiping is passed through unchanged with the full quantity.
            traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell, mOrderNum, mBuySale, mKaiping);
        }
    }

    /**
     * Offsets every holding of this exchange and contract on both sides: buy holdings go out as
     * side "2" at the market buy price, sale holdings as side "1" at the market sale price, and
     * mPriceBuySell is used when no market data was passed.
     */
    private void checkKaiping2(MarketInfo marketInfo) {
        if (mHoldList == null) return;
        OrderStatusInfo buyOrder = null;
        OrderStatusInfo saleOrder = null;
        boolean isSO = false;
        boolean isBO = false;
        // There is no break here, so when several entries share a side, the last one in the list
        // is used.
        for (int i = 0; i < mHoldList.size(); i++) {
            if ((mHoldList.get(i).exchangeNo + mHoldList.get(i).contractNo).equals(mExchangeCode + mContractCode)) {
                if (mHoldList.get(i).buySale.equals(Constants.TRADE_BUYSALE_SALE)) {
                    saleOrder = mHoldList.get(i);
                    isSO = true;
                } else if (mHoldList.get(i).buySale.equals(Constants.TRADE_BUYSALE_BUY)) {
                    buyOrder = mHoldList.get(i);
                    isBO = true;
                }
            }
        }
        if (isBO && buyOrder != null) {
            // NY-INE splits the close into today's count (code 3) and yesterday's count (code 2),
            // skipping zeros; DL-DCE sends the whole held count with code 2.
            if (mExchangeCode.equals("NY-INE")) {
                if (buyOrder.todayBuyHoldNumber > 0) {
                    traderOrderingSend(mContractCode, mExchangeCode, mPriceType, marketInfo == null ? mPriceBuySell : marketInfo.buyPrice, buyOrder.todayBuyHoldNumber + "", "2", 3);
                }
                if (buyOrder.yestodayBuyHoldNumber > 0) {
                    traderOrderingSend(mContractCode, mExchangeCode, mPriceType, marketInfo == null ? mPriceBuySell : marketInfo.buyPrice, buyOrder.yestodayBuyHoldNumber + "", "2", 2);
                }
            } else if (mExchangeCode.equals("DL-DCE")) {
                traderOrderingSend(mContractCode, mExchangeCode, mPriceType, marketInfo == null ? mPriceBuySell : marketInfo.buyPrice, buyOrder.buyHoldNumber, "2", 2);
            }
        }
        if (isSO && saleOrder != null) {
            if (mExchangeCode.equals("NY-INE")) {
                if (saleOrder.todaySaleHoldNumber > 0) {
                    traderOrderingSend(mContractCode, mExchangeCode, mPriceType, marketInfo == null ? mPriceBuySell : marketInfo.salePrice, saleOrder.todaySaleHoldNumber + "", "1", 3);
                }
                if (saleOrder.yestodaySaleHoldNumber > 0) {
                    traderOrderingSend(mContractCode, mExchangeCode, mPriceType, marketInfo == null ? mPriceBuySell : marketInfo.salePrice, saleOrder.yestodaySaleHoldNumber + "", "1", 2);
                }
            } else if (mExchangeCode.equals("DL-DCE")) {
                traderOrderingSend(mContractCode, mExchangeCode, mPriceType, marketInfo == null ? mPriceBuySell : marketInfo.salePrice, saleOrder.saleHoldNumber, "1", 2);
            }
        }
    }

    /**
     * Builds and sends one order from the arguments plus the selected login; it is called once per
     * piece, so a split close reaches the feed as several orders.
     */
    private void traderOrderingSend(String contractCode, String exchangeCode, int priceType,
                                    String orderPrice, String orderNumber, String BuySale, int kaiping) {
        OrderInfo order = new OrderInfo();
        // The connection is checked again here because close-out confirm paths reach this method
        // without going through checkPrice.
        if (mTraderDataFeed != null && !mTraderDataFeed.isConnrcted()) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
            return;
        }
        // Without a login set by checkPrice or pingCangCheck, nothing is sent and a toast is shown
        // instead.
        if (mResponseInfo == null) {
            ToastUtil.showLong(mContext.getString(R.string.orderpage_login_message_error));
        } else {
            if (priceType == 2 || priceType == 4) {
                //市价判断上下限价 这里传空字符
                orderPrice = "";
            }

            order.userId = mResponseInfo.userId;
            order.tradePwd = mResponseInfo.tradePwd;
            order.FIsRiskOrder = "";
            order.userType = mResponseInfo.userType;
            order.exchangeCode = exchangeCode;
            order.code = contractCode;
            order.buySale = BuySale;
            order.orderNumber = orderNumber;
            order.orderPrice = orderPrice;
            order.tradeType = "";
            // Type 0 goes out as "1", matching how checkPrice validated it.
            order.priceType = (priceType == 0 ? 1 : priceType) + "";
            if (mIsCross) {
                order.htsType = "STARTEGY";
            } else {
                order.htsType = "";
            }
            order.flID = "";
            /**
             * 有效日期类型
             * 1 当日有效
             * 2 永久有效
             * */
            order.validDate = mValidTimeType == 2 ? "2" : "1";
            order.strategyId = "";
            // The numeric code becomes text, so code 3 from checkKaiping is sent as "3".
            order.addReduce = kaiping + "";
            order.accountNo = mResponseInfo.accountNo;

            mTraderDataFeed.sendOrder(order);
            // Each send overwrites this global, so after a split it holds the last piece's count.
            Global.gCommonTraderNum = order.orderNumber;
        }
    }

    /**
     * Closes an existing holding after a dialog: pingCangtype true uses price type 1 at the
     * current market price from Global.contractMarketMap, false uses type 2 with an empty price.
     * Validity is fixed to 1 and mKaiping to 0, so confirming goes through checkKaiping, or
     * through checkKaiping2 when isBuySalePingCang is set.
     */
    public void pingCangOrderingCheck(Context context, OrderStatusInfo orderStatusInfo, ArrayList<OrderStatusInfo> holdlist,
                                      boolean pingCangtype, boolean isBuySalePingCang) {
        if (orderStatusInfo == null) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo));
            return;
        }
        mContext = context;
        this.isBuySalePingCang = isBuySalePingCang;
        // Set before pingCangCheck because its DAO lookups key on mExchangeCode plus
        // mContractCode.
        mContractCode = orderStatusInfo.contractNo;
        mExchangeCode = orderStatusInfo.exchangeNo;
        mValidTimeType = 1;
        mKaiping = 0;
        mHoldList = holdlist;
        // Type 1 closes are checked as price type 1 and need market permission on strict
        // exchanges; type 2 closes skip the permission step.
        if (pingCangtype) {
            if (!pingCangCheck(orderStatusInfo, 1)) {
                return;
            }
            mPriceType = 1;
            if (PermissionUtils.isStrictPermission(orderStatusInfo.exchangeNo)) {
                if (!PermissionUtils.havePermission(orderStatusInfo.exchangeNo, true)) {
                    ToastUtil.showLong(mContext.getString(R.string.orderpage_no_market));
                    return;
                }
            }

        } else {
            if (!pingCangCheck(orderStatusInfo, 2)) {
                return;
            }
            mPriceType = 2;
        }

        MarketInfo marketInfo = null;
        if (pingCangtype) {
            // The price comes from cached market data keyed by exchange plus contract; without an
            // entry, no dialog is shown.
            if (!Global.contractMarketMap.containsKey(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo)) {
                ToastUtil.showLong(mContext.getString(R.string.orderpage_no_market));
                return;
            }
            marketInfo = Global.contractMarketMap.get(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo);
        }


        StringBuffer message = new StringBuffer();
        message.append(mContext.getString(R.string.orderpage_ordercheck_exchange) + orderStatusInfo.exchangeNo + "\n");
        message.append(mContext.getString(R.string.orderpage_ordercheck_contractno) + orderStatusInfo.contractNo + "(" + orderStatusInfo.contractName + ")\n");
        // A buy holding is offset with side "2" at the market buy price for its full buy count,
        // and a sale holding with side "1" at the sale price for its full sale count.
        if (Constants.TRADE_BUYSALE_BUY.equals(orderStatusInfo.buySale)) {
            if (marketInfo != null) {
                mPriceBuySell = marketInfo.buyPrice;
            }
            mOrderNum = orderStatusInfo.buyHoldNumber;
            mBuySale = "2";
            message.append(mContext.getString(R.string.orderpage_ordercheck_buysale_sale) + "\n");
        } else if (Constants.TRADE_BUYSALE_SALE.equals(orderStatusInfo.buySale)) {
            if (marketInfo != null) {
                mPriceBuySell = marketInfo.salePrice;
            }
            mOrderNum = orderStatusInfo.saleHoldNumber;
            mBuySale = "1";
            message.append(mContext.getString(R.string.orderpage_ordercheck_buysale_buy) + "\n");
        }


        if (pingCangtype) {
            message.append(mContext.getString(R.string.orderpage_ordercheck_ordertype_xianjia) + "\n");
            message.append(mContext.getString(R.string.orderpage_ordercheck_entrustprice) + mPriceBuySell + "\n");
        } else {
            message.append(mContext.getString(R.string.orderpage_ordercheck_ordertype_shijia) + "\n");
            // Blanked so that a type 2 close carries no price.
            mPriceBuySell = "";
        }
        message.append(mContext.getString(R.string.orderpage_ordercheck_entrustcount) + mOrderNum);
        // Only one mAlertDialog is kept, and a showing one is closed before it is replaced.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        CustomDialog dialog = new CustomDialog(mContext);
        if (pingCangtype) {
            mAlertDialog = dialog.createButtonDialog(
                    mContext.getString(R.string.dialog_title_duijia_pingcang), mContext.getString(R.string.dialog_message_duijia_pingcang),
                    mContext.getString(R.string.dialog_button_confirm), mContext.getString(R.string.dialog_button_cancel), 3, false);
        } else {
            mAlertDialog = dialog.createButtonDialog(
                    mContext.getString(R.string.dialog_title_shijia_pingcang), mContext.getString(R.string.dialog_message_shijia_pingcang),
                    mContext.getString(R.string.dialog_button_confirm), mContext.getString(R.string.dialog_button_cancel), 3, false);
        }
        mAlertDialog.setCancelable(true);

        // Copied into a final local so that the anonymous listener can use it.
        MarketInfo finalMarketInfo = marketInfo;
        dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                // The flag is cleared before checkKaiping2 runs, so a later confirm on this
                // instance uses checkKaiping unless the flag is set again.
                if (EnergyExchangeTraderOrder.this.isBuySalePingCang) {
                    EnergyExchangeTraderOrder.this.isBuySalePingCang = false;
                    checkKaiping2(finalMarketInfo);
                } else {
                    checkKaiping();
                }
            }
        });
        dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
        // Both buttons share one DialogTag with value 9.
        DialogTag dialogTag = new DialogTag(9);
        dialog.getConfirmBtn().setTag(dialogTag);
        dialog.getCancelBtn().setTag(dialogTag);
        mAlertDialog.show();
    }


    /**
     * Shows a confirmation dialog for a single cancel; the order waits in mOrderResponseInfo until
     * the confirm button runs cancelOrder.
     */
    public void cancelOrderingCheck(Context context, OrderResponseInfo orderResponseInfo) {
        if (orderResponseInfo == null) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo));
            return;
        }

        mContext = context;
        mOrderResponseInfo = orderResponseInfo;

        // The new dialog is created before the old one is dismissed, and mAlertDialog then points
        // at the new one, which both listeners use.
        CustomDialog dialog = new CustomDialog(mContext);
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = dialog.createButtonDialog(
                mContext.getString(R.string.dialog_title_cancelorder), mContext.getString(R.string.dialog_message_cancelorder),
                mContext.getString(R.string.dialog_button_confirm), mContext.getString(R.string.dialog_button_cancel), 3, false);
        mAlertDialog.setCancelable(true);

        dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the connection is lost, the dialog stays open with a toast so the user can
                // retry.
                if (mTraderDataFeed != null && mTraderDataFeed.isConnrcted()) {
                    if (mOrderResponseInfo != null) {
                        cancelOrder();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                    } else {
                        ToastUtil.showLong(mContext.getString(R.string.orderpage_no_contractinfo));
                    }
                } else {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }
            }
        });
        dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
            }
        });
        mAlertDialog.show();
    }

    /**
     * A null or empty list shows nothing; on confirm, one cancel is sent per non-null entry, using
     * mOrderResponseInfo as the loop variable.
     */
    public void cancelOrderingListCheck(Context context, List<OrderResponseInfo> list) {

        if (list == null || list.size() == 0) {
            return;
        }

        mContext = context;

        CustomDialog dialog = new CustomDialog(mContext);
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = dialog.createButtonDialog(
                mContext.getString(R.string.dialog_title_cancelorder), mContext.getString(R.string.dialog_message_cancelorder),
                mContext.getString(R.string.dialog_button_confirm), mContext.getString(R.string.dialog_button_cancel), 3, false);
        mAlertDialog.setCancelable(true);

        dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTraderDataFeed != null && mTraderDataFeed.isConnrcted()) {
                    for (int i = 0; i < list.size(); i++) {
                        mOrderResponseInfo = list.get(i);
                        if (mOrderResponseInfo != null) {
                            cancelOrder();
                            // The dismiss runs after the first send; later iterations find the
                            // dialog already closed.
                            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                mAlertDialog.dismiss();
                            }
                        }
                    }
                } else {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }
            }
        });
        dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
            }
        });
        mAlertDialog.show();
    }

    /**
     * Builds a CancelInfo from mOrderResponseInfo, so that field must be set first. userId is
     * Global.userAccount when it is non-empty, otherwise the userId of whichever login the map
     * iterator returns first, and it is not assigned when no login exists.
     */
    private void cancelOrder() {
        CancelInfo cancelInfo = new CancelInfo();
        if (!CommonUtils.isEmpty(Global.userAccount)) {
            cancelInfo.userId = Global.userAccount;
        } else if (mTraderDataFeed.getLoginInfoMap() != null && mTraderDataFeed.getLoginInfoMap().size() > 0) {
            Iterator<LoginResponseInfo> iter = mTraderDataFeed.getLoginInfoMap().values().iterator();
            if (iter.hasNext()) {
                cancelInfo.userId = iter.next().userId;
            }
        }
        // All remaining fields are copied unchanged from the order response.
        cancelInfo.accountNo = mOrderResponseInfo.accountNo;
        cancelInfo.systemNo = mOrderResponseInfo.systemNo;
        cancelInfo.orderNo = mOrderResponseInfo.orderNo;
        cancelInfo.exchangeCode = mOrderResponseInfo.exchangeCode;
        cancelInfo.code = mOrderResponseInfo.code;
        cancelInfo.buySale = mOrderResponseInfo.buySale;
        cancelInfo.orderNumber = mOrderResponseInfo.orderNumber;
        cancelInfo.orderPrice = mOrderResponseInfo.orderPrice;
        cancelInfo.filledNumber = mOrderResponseInfo.filledNumber;
        cancelInfo.tradeType = mOrderResponseInfo.tradeType;
        cancelInfo.priceType = mOrderResponseInfo.priceType;
        cancelInfo.htsType = mOrderResponseInfo.htsType;
        cancelInfo.FIsRiskOrder = mOrderResponseInfo.FIsRiskOrder;
        mTraderDataFeed.sendCancel(cancelInfo);
    }

    /**
     * Validates a close-out for the given price type with validity fixed at 1, setting
     * mContractInfo and mResponseInfo as side effects; any exception turns into a toast and false.
     */
    private boolean pingCangCheck(OrderStatusInfo orderStatusInfo, int priceType) {
        try {
            String currency = null;
            mContractInfo = null;
            // Contract info comes from the global order contract, not from the holding passed in.
            if (Global.gContractInfoForOrder != null) {
                mContractInfo = Global.gContractInfoForOrder;
            }
            if (mContractInfo == null) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo));
                return false;
            }

            String commodityNo = null;
            // Types F and S look up the futures tables and type O the options tables; any other
            // type leaves currency null and fails at the next check.
            if (mContractInfo.getContractType().equals("F") || mContractInfo.getContractType().equals("S")) {
                currency = futuresDao.getCurrencyNoByPrimary(mExchangeCode + mContractCode);
                commodityNo = futuresDao.getFuturesCommodityNo(mExchangeCode + mContractCode);
            } else if (mContractInfo.getContractType().equals("O")) {
                currency = optionsDao.getCurrencyNoByPrimary(mExchangeCode + mContractCode);
                commodityNo = optionsDao.getOptionsCommodityNo(mExchangeCode + mContractCode);
            }
            if (currency == null) {
                ToastUtil.showLong(mContext.getString(R.string.orderpage_traderaccount_no_currency));
                return false;
            }
            if (!mTraderDataFeed.getLoginInfoMap().containsKey(currency)) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_pingcang_check_error));
                return false;
            }
            mResponseInfo = mTraderDataFeed.getLoginInfoMap().get(currency);
            boolean isDemo = "1".equals(mResponseInfo.isSimulation);

            // As in checkPrice, the commodity number is preferred and the holding's contract
            // number is the fallback.
            if (!OrderTypeCheck.checkIsSupportOrderType(orderStatusInfo.exchangeNo,
                    commodityNo == null ? orderStatusInfo.contractNo : commodityNo,
                    priceType, 1, isDemo, Global.CanMarketOrderHKEXFlag)) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_notsupport_ordertype));
                return false;
            }

            return true;
        } catch (Exception e) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_pingcang_check_error));
            return false;
        }
    }

    /**
     * 获取国内交易所的持仓
     */
    private ArrayList<OrderStatusInfo> getHoldList() {
        try {
            // Null means no feed; a caller that stores this in mHoldList then gets no send from
            // checkKaiping's mode 0.
            if (mTraderDataFeed == null || chiCangList == null) {
                return null;
            }
            chiCangList.clear();
            // Missing floating-profit data yields an empty list rather than null.
            if (mTraderDataFeed.getFloatingProfit() == null) {
                return chiCangList;
            }
            ArrayList<OrderStatusInfo> TempList = mTraderDataFeed.getFloatingProfit().getChicangList();
            if (TempList != null && TempList.size() > 0) {
                for (int i = 0; i < TempList.size(); i++) {
                    if (TradeUtil.isChinaExchangeNo(TempList.get(i).exchangeNo)) {
                        chiCangList.add(TempList.get(i));
                    }
                }
            }
            return chiCangList;
        } catch (Exception e) {
            // After an exception, the list holds whatever was copied before it.
            e.printStackTrace();
        }
        return chiCangList;
    }

    /**
     * Null until showOrderCheckPop first opens the window.
     */
    public TradeCheckWindow getTradeCheckWindow() {
        return tradeCheckWindow;
    }

    /**
     * These setters change the pending order in place; a following traderOrderingCheck() validates
     * and sends with the new values.
     */
    public void setmPriceType(int mPriceType) {
        this.mPriceType = mPriceType;
    }

    public String getmBuySale() {
        return mBuySale;
    }

    public void setmBuySale(String mBuySale) {
        this.mBuySale = mBuySale;
    }

    public void setmOrderNum(String mOrderNum) {
        this.mOrderNum = mOrderNum;
    }

    public void setmPriceBuySell(String mPriceBuySell) {
        this.mPriceBuySell = mPriceBuySell;
    }

    public void setmValidTimeType(int mValidTimeType) {
        this.mValidTimeType = mValidTimeType;
    }

    /**
     * Chooses which alert text showOrderCheckPop uses when the quantity exceeds the holding.
     */
    public void setFlag1(boolean flag1) {
        this.isFlag1 = flag1;
    }
}
