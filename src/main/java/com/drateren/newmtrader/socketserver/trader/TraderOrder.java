/*
 * Validates and sends trading requests for the logged-in trading accounts: new orders,
 * position-closing orders, single and batch cancels, and order modifications, each passed to the
 * shared TraderDataFeed. A new order runs traderOrderingCheck, then orderCheck (network, feed
 * connection, contract from Global.gContractInfoForOrder, account matched by currency, order-type
 * support, price tick, optional bitcoin risk prompt), then showOrderCheckPop, then
 * traderOrderingSend. Every flow reads and overwrites the same member fields, so mContractInfo,
 * mResponseInfo, mOrderResponseInfo and the order fields always hold whatever the last flow set.
 * Confirmation UI is a reused TradeCheckWindow, a single mAlertDialog slot that each new dialog
 * replaces, and a bitcoin risk popup whose two buttons route to onClick.
 */
package com.drateren.newmtrader.socketserver.trader;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateren.beans.CancelInfo;
import com.drateren.beans.Constants;
import com.drateren.beans.LoginResponseInfo;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.ModifyInfo;
import com.drateren.beans.OrderInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.beans.OrderTypeCheck;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.customview.dialog.BitcoinAlertDialog;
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
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as click listener only for the bitcoin risk popup's cancel and confirm buttons; every
 * other button gets an inline listener.
 */
public class TraderOrder implements View.OnClickListener {

    String mBuySaleOrAll;

    private Context mContext;
    private Dialog mAlertDialog;
    private TradeCheckWindow tradeCheckWindow;

    /**
     * Exchange and contract codes of the order in progress: orderCheck fills them from
     * mContractInfo, pingCangOrderingCheck from the position. mOrderNum is the quantity as text.
     */
    private String mExchangeCode, mContractCode, mOrderNum;
    /**
     * Order price as text; empty or "--" counts as no price. traderOrderingSend sends an empty
     * price for types 2 and 4 whatever this holds.
     */
    private String mPriceBuySell;
    private String mTriggerPrice;
    /**
     * "1" for buy and "2" for sell in every comparison in this class; other values skip the
     * stop-price checks in checkPrice.
     */
    private String mBuySale;
    String mCancelPrice;
    /**
     * 0 default and 1 limit (both sent as 1), 2 market, 3 limit stop, 4 market stop, following the
     * labels in showOrderCheckPop.
     */
    private int mPriceType;
    /**
     * 1 shows the today label and 2 the forever label in the confirmation window; the number
     * itself is sent as validDate.
     */
    private int mValidTimeType;
    /**
     * Working order for cancelOrder and modifyOrder; after a batch cancel it is left holding the
     * last list entry.
     */
    private OrderResponseInfo mOrderResponseInfo;
    private ContractInfo mContractInfo;
    ArrayList<OrderResponseInfo> mGuadanList;
    private TraderDataFeed mTraderDataFeed;
    /**
     * Login account picked by the contract's currency; traderOrderingSend refuses to send while it
     * is null.
     */
    private LoginResponseInfo mResponseInfo;
    /**
     * True only for contract type "S"; makes traderOrderingSend set htsType to "STARTEGY".
     */
    private boolean mIsCross = false;
    private boolean isCanShowMarketInfo = true;
    /**
     * Quote that checkPrice found for the contract, or null when Global.contractMarketMap has
     * none.
     */
    private MarketContract mMarketContract;

    //快捷下单开关(是否显示下单确认页面(true显示/false不显示))
    private boolean isorderconfirm;
    /**
     * Bitcoin risk popup and its controls, rebuilt each time orderCheck shows the prompt and read
     * back in onClick.
     */
    private PopupWindow bitcoinAlertPop;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private CheckBox cb_check;
    private OrderStatusInfo orderStatusInfo;
    private FuturesDao futuresDao;
    private OptionsDao optionsDao;

    /**
     * The feed is obtained once per instance; the two DAOs supply currency and commodity numbers
     * by the exchange + contract key.
     */
    public TraderOrder(Context context) {
        this.mContext = context;
        // The factory gets the application context, so the feed is not tied to the calling
        // screen's lifetime.
        this.mTraderDataFeed = TraderDataFeedFactory.getInstances(context.getApplicationContext());
        futuresDao = new FuturesDao(context);
        optionsDao = new OptionsDao(context);
    }

    /**
     * Hides every window this instance may have opened; meant for the host's teardown, since the
     * windows hold the screen's context.
     */
    public void onDestroy() {
        if (tradeCheckWindow != null && tradeCheckWindow.getIsShow()) {
            tradeCheckWindow.hidePopupWindow();
        }
        if (bitcoinAlertPop != null && bitcoinAlertPop.isShowing()) {
            bitcoinAlertPop.dismiss();
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    // set方式下单
    public void traderOrderingCheck(String priceBuySell, String triggerPrice, int priceType, String buySale,
                                    String orderNum, int validTimeType, boolean isorderconfirm) {
        // Stores the order inputs in the shared fields first, because orderCheck, checkPrice and
        // the send step read only the fields.
        this.mPriceType = priceType;
        this.mBuySale = buySale;
        this.mOrderNum = orderNum;
        this.mPriceBuySell = priceBuySell;

        mValidTimeType = validTimeType;
        mTriggerPrice = triggerPrice;
        this.isorderconfirm = isorderconfirm;
        // Continues with the stored values; the no-argument overload can also be called after the
        // individual setters.
        traderOrderingCheck();
    }

    // 根据已经设置的成员变量下单
    public void traderOrderingCheck() {
        //下单前检查
        if (orderCheck()) {
            // Reached only when every check passed; a pending bitcoin prompt makes orderCheck
            // return false and onClick takes over.
            showOrderCheckPop();
        }
    }

    private boolean orderCheck() {
        // Without network the order stops here and this method raises no toast of its own.
        if (!ConnectionUtils.checkNet(mContext)) {
            return false;
        }
        // A null feed passes this test; only a present but disconnected feed stops the order.
        if (mTraderDataFeed != null && !mTraderDataFeed.isConnrcted()) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
            return false;
        }

        // Cleared first so a contract from an earlier call is never reused when the global has
        // since become null.
        mContractInfo = null;
        if (Global.gContractInfoForOrder != null) {
            mContractInfo = Global.gContractInfoForOrder;

            //如果传进来的合约为主力合约，则取出对应的最新合约
            if (MarketUtils.isMainContract(mContractInfo)) {
                // A main contract stands for the current leading month; the concrete contract it
                // maps to is what gets ordered.
                mContractInfo = MarketUtils.getMainContractInfo(mContractInfo);
            }
        }

        // A contract that is still a main contract after the swap, or a missing one, falls through
        // to the no-contract toast at the end.
        if (mContractInfo != null && !MarketUtils.isMainContract(mContractInfo)) {
            // Only the exact text "0" is rejected here; "00" passes, so callers should send plain
            // digits.
            if (CommonUtils.isEmpty(mOrderNum) || "0".equals(mOrderNum)) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_null));
                return false;
            }

            // Nine characters allow at most 999999999, which stays below Integer.MAX_VALUE
            // (2147483647) for the later integer parsing; "1234567890" is rejected.
            if (mOrderNum.trim().length() > 9) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_toobig));
                return false;
            }

            mExchangeCode = mContractInfo.getExchangeNo();
            mContractCode = mContractInfo.getContractNo();
            String currencyNo = "";
            String commodityNo = null;
            // F, S and LX contracts are looked up in the futures table, O in the options table;
            // any other type keeps currencyNo "" and commodityNo null, so the login map must hold
            // a "" key for the order to continue.
            if (mContractInfo.getContractType().equals("F") || mContractInfo.getContractType().equals("S") || mContractInfo.getContractType().equals("LX")) {
                currencyNo = futuresDao.getCurrencyNoByPrimary(mExchangeCode + mContractCode);
                commodityNo = futuresDao.getFuturesCommodityNo(mExchangeCode + mContractCode);
            } else if (mContractInfo.getContractType().equals("O")) {
                currencyNo = optionsDao.getCurrencyNoByPrimary(mExchangeCode + mContractCode);
                commodityNo = optionsDao.getOptionsCommodityNo(mExchangeCode + mContractCode);
            }
            // Login accounts are keyed by currency, so the contract's currency decides which
            // account places the order.
            if (mTraderDataFeed.getLoginInfoMap().containsKey(currencyNo)) {
                mResponseInfo = mTraderDataFeed.getLoginInfoMap().get(currencyNo);
            } else {
                ToastUtil.showLong(mContext.getString(R.string.orderpage_traderaccount_no_currency));
                return false;
            }

            if (mContractInfo.getContractType() != null) {
                // Position lookup by contract code only; it matters below just for option sells.
                OrderStatusInfo orderStatusInfo = mTraderDataFeed.getChicangInfoMap().get(mContractCode);
                //期权卖平仓，检查是否有足量的持仓
                if ("O".equals(mContractInfo.getContractType()) &&
                        "0".equals(mResponseInfo.FSelAll) && "2".equals(mBuySale)) {
                    // Applies only to options when the account's FSelAll is "0" and the side is
                    // sell: the order may not exceed the held long quantity.
                    if (orderStatusInfo == null) {
                        ToastUtil.showLong(mContext.getString(R.string.orderpage_traderaccount_cannot_selloption));
                        return false;
                    } else {
                        // Example: 3 contracts held long and a sell of 5 is rejected; a sell of 3
                        // passes.
                        if (DataCastUtil.stringToInt(orderStatusInfo.buyHoldNumber) < DataCastUtil.stringToInt(mOrderNum)) {
                            ToastUtil.showLong(mContext.getString(R.string.orderpage_traderaccount_exceed_selloption));
                            return false;
                        }
                    }
                }

                // Recomputed on every check so the flag follows the current contract, not an
                // earlier one.
                mIsCross = mContractInfo.getContractType().equals("S");
            }

            // Minimum tick in price units, e.g. FLowerTick 25 with FDotNum 2 gives 25 / 100 =
            // 0.25; a zero tick means unusable contract data and stops the order.
            double flowertick = ArithDecimal.div(mContractInfo.getFLowerTick(), Math.pow(10, mContractInfo.getFDotNum()));
            if (flowertick == 0) {
                ToastUtil.showLong(mContext.getString(R.string.orderpage_uppertick_errow));
                return false;
            }

            // Simulation accounts may support different order types, so the flag is passed to the
            // support check.
            boolean isSimulation = "1".equals(mResponseInfo.isSimulation);
            // Type 0 is checked as a limit order (1), and the contract code stands in when no
            // commodity number was found.
            if (!OrderTypeCheck.checkIsSupportOrderType(mExchangeCode,
                    commodityNo == null ? mContractCode : commodityNo,
                    mPriceType == 0 ? 1 : mPriceType,
                    mValidTimeType, isSimulation, Global.CanMarketOrderHKEXFlag)) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_notsupport_ordertype));
                return false;
            }

            // Types 0 and 1 need a price; "--" is the placeholder for no price. Stop types 3 and 4 also
            // need a valid trigger price, which checkPrice checks.
            if (mPriceType == 0 || mPriceType == 1) {
                if (CommonUtils.isEmpty(mPriceBuySell) || mPriceBuySell.equals("--")) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_no_orderprice));
                    return false;
                }
            } else if (mPriceType == 3 || mPriceType == 4) {
                // Stop orders must also have their prices placed correctly relative to the latest
                // quote.
                if (!checkPrice()) {
                    return false;
                }
            }

            if (mContractInfo != null) {
                // The order price must be an exact multiple of this tick: with a tick of 0.25,
                // 10.50 leaves no remainder and passes, while 10.30 leaves 0.05 and is rejected.
                double upperTick = mContractInfo.getFUpperTick();

                // Options can have two tick sizes: prices below FTickPrice use FUpperTick2 when
                // both values are positive, e.g. FTickPrice 5 and price 3 picks FUpperTick2.
                if (mContractInfo.getContractType().equals("O")) {
                    if (mContractInfo.getFTickPrice() > 0 && mContractInfo.getFUpperTick2() > 0 && !
                            CommonUtils.isEmpty(mPriceBuySell) && DataCastUtil.stringToDouble(mPriceBuySell) <
                            mContractInfo.getFTickPrice()) {
                        upperTick = mContractInfo.getFUpperTick2();
                    }
                }

                //提单价与升降价余数
                //如果不为0则提示
                if (ArithDecimal.remainder(DataCastUtil.stringToDouble(mPriceBuySell), upperTick) !=
                        0) {
                    ToastUtil.showLong(mContext.getString(R.string.orderpage_entrustprice_error2));
                    return false;
                }
                //提示比特币风险说明
                if (((mContractInfo.getExchangeNo().equals(Constant.BITCOIN_EXCHANGENO1)
                        && mContractInfo.getCommodityNo().equals(Constant.BITCOIN_COMMODITYNO1))
                        || (mContractInfo.getExchangeNo().equals(Constant.BITCOIN_EXCHANGENO2)
                        && mContractInfo.getCommodityNo().equals(Constant.BITCOIN_COMMODITYNO2)))
                        && !(boolean) SharePrefUtil.get(mContext, Global.userAccount
                        + mContractInfo.getExchangeNo() + mContractInfo.getCommodityNo(), false)) {
                    // Shown for the two configured exchange/commodity pairs until this user has
                    // confirmed once; the stored flag key is userAccount + exchangeNo +
                    // commodityNo, the same key onClick writes. Returning false halts this pass
                    // and onClick resumes the order.
                    BitcoinAlertDialog bitcoinAlertDialog = new BitcoinAlertDialog(mContext);
                    bitcoinAlertPop = bitcoinAlertDialog.createBitcoinAlertPop();
                    tv_cancel = bitcoinAlertDialog.getDialogBtnCancel();
                    tv_confirm = bitcoinAlertDialog.getDialogBtnConfirm();
                    cb_check = bitcoinAlertDialog.getCbCheck();
                    tv_cancel.setOnClickListener(this);
                    tv_confirm.setOnClickListener(this);
                    bitcoinAlertPop.showAtLocation(bitcoinAlertPop.getContentView(), Gravity
                            .CENTER, 0, 0);
                    return false;

                }
            }
            // True only after every check above passed for a concrete contract.
            return true;
        } else {
            // No contract was chosen, or it could not be turned into a concrete contract.
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo2));
        }
        return false;
    }

    /**
     * Checks stop orders (types 3 and 4) against the latest quote for exchangeNo + contractNo. It
     * reads mContractInfo; without it, no quote is looked up. Prices are parsed with Double.parseDouble.
     */
    private boolean checkPrice() {
        // Only a limit stop (type 3) needs an order price; a market stop needs just the trigger.
        if (mPriceType == 3 && (CommonUtils.isEmpty(mPriceBuySell) || mPriceBuySell.equals("--"))) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_orderprice));
            return false;
        }
        if (CommonUtils.isEmpty(mTriggerPrice) || mTriggerPrice.equals("--")) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_triggerprice));
            return false;
        }

        // Cleared first so an old quote never validates a new contract; when the map has no entry,
        // the quote comparisons below are skipped.
        mMarketContract = null;
        if (mContractInfo != null && Global.contractMarketMap.containsKey(mContractInfo.getExchangeNo() + mContractInfo
                .getContractNo())) {
            mMarketContract = (MarketContract) Global.contractMarketMap.get(
                    mContractInfo.getExchangeNo() + mContractInfo.getContractNo());
        }
        String currentPrice;
        // Buy stop: the trigger has to lie above the market so the order fires on a rise. Both
        // prices must be numeric text, since Double.parseDouble throws NumberFormatException
        // otherwise.
        if ("1".equals(mBuySale)) {
            if (mMarketContract != null) {
                currentPrice = mMarketContract.currPrice;

                if (!CommonUtils.isEmpty(currentPrice)) {
                    // Strictly above: with a last price of 100, a trigger of 101 passes and 100 is
                    // rejected. The empty branch is the pass case.
                    if (Double.parseDouble(mTriggerPrice) > Double.parseDouble(currentPrice)) {

                    } else {
                        ToastUtil.showLong(mContext.getString(R.string.orderpage_currentprice_triggerprice_check));
                        return false;
                    }
                } else {
                    // Without a last price the ask (salePrice) is the reference; with neither, no
                    // quote check is made.
                    String salePrice = mMarketContract.salePrice;
                    if (!CommonUtils.isEmpty(salePrice)) {
                        if (Double.parseDouble(mTriggerPrice) > Double.parseDouble(salePrice)) {

                        } else {
                            ToastUtil.showLong(mContext.getString(R.string.orderpage_currentprice_triggerprice_check2));
                            return false;
                        }
                    }
                }
            }

            // A limit buy stop may not be priced below its trigger: trigger 101 with price 100.5
            // is rejected, price 101 passes.
            if (mPriceType == 3) {
                if (Double.parseDouble(mPriceBuySell) < Double.parseDouble(mTriggerPrice)) {
                    ToastUtil.showLong(mContext.getString(R.string.orderpage_currentprice_triggerprice_check3));
                    return false;
                }
            }
        } else if ("2".equals(mBuySale)) {
            // Sell stop mirrors the buy case: the trigger must be strictly below the last price,
            // or below the bid (buyPrice) when no last price exists.
            if (mMarketContract != null) {
                //判断触发价是否满足条件
                currentPrice = mMarketContract.currPrice;
                if (!CommonUtils.isEmpty(currentPrice)) {
                    if (Double.parseDouble(mTriggerPrice) < Double.parseDouble(currentPrice)) {

                    } else {
                        ToastUtil.showLong(mContext.getString(R.string.orderpage_currentprice_triggerprice_check4));
                        return false;
                    }
                } else {
                    String buyPrice = mMarketContract.buyPrice;
                    if (!CommonUtils.isEmpty(buyPrice)) {
                        if (Double.parseDouble(mTriggerPrice) < Double.parseDouble(buyPrice)) {

                        } else {
                            ToastUtil.showLong(mContext.getString(R.string.orderpage_currentprice_triggerprice_check5));
                            return false;
                        }
                    }
                }
            }

            // A limit sell stop may not be priced above its trigger: trigger 99 with price 99.5 is
            // rejected.
            if (mPriceType == 3) {
                if (Double.parseDouble(mPriceBuySell) > Double.parseDouble(mTriggerPrice)) {
                    ToastUtil.showLong(mContext.getString(R.string.orderpage_currentprice_triggerprice_check6));
                    return false;
                }
            }
        }

        // Sides other than "1" and "2" pass without any quote checks.
        return true;
    }

    //下单确认面板
    private void showOrderCheckPop() {
        // Values left null are passed to the confirmation window, which then has no price, trigger
        // or validity to show.
        String ordertype = null;
        String pricebuysell = null;
        String triggerprice = null;
        String validTime = null;

        //是否显示下单确认面板(true显示/false不显示)
        if (isorderconfirm) {
            // Types 0 and 1 show the same limit label because both are sent as limit orders.
            if (mPriceType == 0) {//默认
                pricebuysell = mPriceBuySell;
                ordertype = mContext.getString(R.string.orderpage_ordercheck_ordertype_xianjia2);
            } else if (mPriceType == 1) {//限价
                pricebuysell = mPriceBuySell;
                ordertype = mContext.getString(R.string.orderpage_ordercheck_ordertype_xianjia2);
            } else if (mPriceType == 2) {//市价
                ordertype = mContext.getString(R.string.orderpage_ordercheck_ordertype_shijia2);
            } else if (mPriceType == 3) {//限价止损
                pricebuysell = mPriceBuySell;
                triggerprice = mTriggerPrice;
                ordertype = mContext.getString(R.string.orderpage_ordercheck_ordertype_xianjia_zhisun2);
            } else if (mPriceType == 4) {//市价止损
                triggerprice = mTriggerPrice;
                ordertype = mContext.getString(R.string.orderpage_ordercheck_ordertype_shijia_zhisun2);
            }
            // Other validity values leave validTime null.
            if (mValidTimeType == 1) {
                validTime = mContext.getResources().getString(
                        R.string.orderpage_tradorder_validtime_today);
            } else if (mValidTimeType == 2) {
                validTime = mContext.getResources().getString(
                        R.string.orderpage_tradorder_validtime_forever);
            }

            // Only one mAlertDialog is kept, so an open dialog is closed before the confirmation
            // window appears.
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }

            // Created once and reused for every later order from this instance.
            if (tradeCheckWindow == null) {
                tradeCheckWindow = new TradeCheckWindow(mContext, 0, this);
            }
            tradeCheckWindow.setMeg2(mBuySale, mContractInfo, ordertype, pricebuysell, triggerprice, mOrderNum, validTime);
            tradeCheckWindow.showWindow();
            // The listener is set again on every showing, replacing the previous one. orderCheck
            // runs again at confirm time so changes made while the window was open (connection,
            // quote, contract) are caught before sending.
            tradeCheckWindow.getConfirmBtn().setOnClickListener(v -> {
                if (orderCheck()) {
                    traderOrderingSend(mContractCode, mExchangeCode, mPriceType,
                            mPriceBuySell,
                            mTriggerPrice, mOrderNum, mBuySale, mValidTimeType);
                    // On a failed re-check the window stays open and the check's toast explains
                    // why.
                    tradeCheckWindow.hidePopupWindow();
                }

            });
        } else {
            // Quick ordering: sent straight away with the values orderCheck just accepted.
            traderOrderingSend(mContractCode, mExchangeCode, mPriceType, mPriceBuySell,
                    mTriggerPrice, mOrderNum, mBuySale, mValidTimeType);
        }
    }

    /**
     * Builds the order request from the arguments and the account in mResponseInfo; every caller
     * passes the shared fields.
     */
    private void traderOrderingSend(String code, String exchangeNo, int priceType,
                                    String priceBuySell, String triggerPrice, String orderNum, String buySale,
                                    int validTime) {
        OrderInfo orderInfo = new OrderInfo();
        // Checked again because the connection can drop between confirmation and sending.
        if (mTraderDataFeed != null && !mTraderDataFeed.isConnrcted()) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
            return;
        }
        if (mResponseInfo != null) {
            // Market and market-stop orders (types 2 and 4) carry no price: type 2 with "105"
            // still sends "".
            String orderPrice = (priceType == 2 || priceType == 4) ? "" : priceBuySell;
            orderInfo.userId = mResponseInfo.userId;
            orderInfo.tradePwd = mResponseInfo.tradePwd;
            orderInfo.FIsRiskOrder = "";
            orderInfo.userType = mResponseInfo.userType;
            orderInfo.exchangeCode = exchangeNo;
            orderInfo.code = code;
            orderInfo.buySale = buySale;
            orderInfo.orderNumber = orderNum;
            orderInfo.orderPrice = orderPrice;
            orderInfo.tradeType = "";
            // Type 0 goes out as "1", so the server never sees type 0.
            orderInfo.priceType = "" + (priceType == 0 ? 1 : priceType);
            if (mIsCross) {
                orderInfo.htsType = "STARTEGY";
            } else {
                orderInfo.htsType = "";
            }
            orderInfo.flID = "";
            orderInfo.triggerPrice = triggerPrice;
            // Validity code as text, e.g. 2 becomes "2".
            orderInfo.validDate = "" + validTime;
            orderInfo.strategyId = "";
            // Every order sent here uses addReduce "1"; the other empty fields are sent as blank
            // strings.
            orderInfo.addReduce = "1";
            orderInfo.accountNo = mResponseInfo.accountNo;
            mTraderDataFeed.sendOrder(orderInfo);
            // Remembers the last quantity sent in a global that other screens can read.
            Global.gCommonTraderNum = orderInfo.orderNumber;
        } else {
            // No account was matched by orderCheck or pingCangCheck, so nothing is sent.
            ToastUtil.showLong(mContext.getString(R.string.orderpage_login_message_error));
        }
    }

    /**
     * 平仓,(isDuijia 代表是对价下单还是市价下单，true代表对价下单)
     *
     * @param orderStatusInfo
     * @param isDuijia
     */
    public void pingCangOrderingCheck(OrderStatusInfo orderStatusInfo, boolean isDuijia) {
        // Closes the whole position; isDuijia picks a limit order at the opposite quote, otherwise
        // a market order.
        if (orderStatusInfo != null) {
            // Set before pingCangCheck runs, because it looks up the currency with mExchangeCode +
            // mContractCode.
            mContractCode = orderStatusInfo.contractNo;
            mExchangeCode = orderStatusInfo.exchangeNo;
            // Closing orders always use validity 1.
            mValidTimeType = 1;

            if (isDuijia) {
                // Checked as order type 1, the type the close will be sent with.
                if (!pingCangCheck(orderStatusInfo, 1)) {
                    return;
                }

                // Assigned only after the check passed; a failed check leaves the earlier type in
                // place.
                mPriceType = 1;

                // Exchanges with strict permission need market-data permission before a price can
                // be taken from their quote.
                if (PermissionUtils.isStrictPermission(orderStatusInfo.exchangeNo) &&
                        !PermissionUtils.havePermission(orderStatusInfo.exchangeNo, true)) {
                    ToastUtil.showLong(mContext.getString(R.string.orderpage_no_market));
                    return;
                }

            } else {
                // Checked as order type 2, the market type used for the close.
                if (!pingCangCheck(orderStatusInfo, 2)) {
                    return;
                }
                mPriceType = 2;
            }

            MarketInfo marketInfo = null;
            if (isDuijia) {//对价
                // A priced close needs a quote; without one the close stops here.
                if (!Global.contractMarketMap.containsKey(orderStatusInfo.exchangeNo
                        + orderStatusInfo.contractNo)) {
                    ToastUtil.showLong(mContext.getString(R.string.orderpage_no_market));
                    return;
                }
                marketInfo = Global.contractMarketMap.get(orderStatusInfo.exchangeNo
                        + orderStatusInfo.contractNo);
            }
            StringBuffer sb = new StringBuffer();
            sb.append(mContext.getString(R.string.orderpage_ordercheck_exchange)).
                    append(orderStatusInfo.exchangeNo).append("\n");

            sb.append(mContext.getString(R.string.orderpage_ordercheck_contractno)).
                    append(orderStatusInfo.contractNo).
                    append("(").append(orderStatusInfo.contractName).append(")\n");

            // A long position closes with a sell ("2") of the full buyHoldNumber priced at the
            // quote's buyPrice; a short closes with a buy ("1") of saleHoldNumber at salePrice. A
            // side matching neither constant keeps the previous quantity and side.
            if (Constants.TRADE_BUYSALE_BUY.equals(orderStatusInfo.buySale)) {
                if (marketInfo != null) {
                    mPriceBuySell = marketInfo.buyPrice;
                }
                mOrderNum = orderStatusInfo.buyHoldNumber;
                mBuySale = "2";

                sb.append(mContext.getString(R.string.orderpage_ordercheck_buysale_sale)).
                        append("\n");

            } else if (Constants.TRADE_BUYSALE_SALE.equals(orderStatusInfo.buySale)) {
                if (marketInfo != null) {
                    mPriceBuySell = marketInfo.salePrice;
                }
                mOrderNum = orderStatusInfo.saleHoldNumber;
                mBuySale = "1";
                sb.append(mContext.getString(R.string.orderpage_ordercheck_buysale_buy)).
                        append("\n");
            }

            // The priced close sets no trigger; traderOrderingSend gets "" as trigger.
            if (isDuijia) {//对价
                sb.append(mContext.getString(R.string.orderpage_ordercheck_ordertype_xianjia)).append("\n");
                sb.append(mContext.getString(R.string.orderpage_ordercheck_entrustprice)).
                        append(mPriceBuySell).append("\n");
            } else {
                sb.append(mContext.getString(R.string.orderpage_ordercheck_ordertype_shijia)).append("\n");
                // Market closes are sent without a price.
                mPriceBuySell = "";
            }

            sb.append(mContext.getString(R.string.orderpage_ordercheck_entrustcount)).
                    append(mOrderNum);

            // The single mAlertDialog slot is cleared before the close dialog replaces it.
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }

            final CustomDialog dialog = new CustomDialog(mContext);
            if (isDuijia) {
                // Title and message depend only on the close type; order details are not passed
                // into the dialog.
                mAlertDialog = dialog.createButtonDialog(mContext.getString(R.string.dialog_title_duijia_pingcang),
                        mContext.getString(R.string.dialog_message_duijia_pingcang),
                        mContext.getString(R.string.dialog_button_confirm),
                        mContext.getString(R.string.dialog_button_cancel),
                        3, false);
            } else {
                mAlertDialog = dialog.createButtonDialog(mContext.getString(R.string.dialog_title_shijia_pingcang),
                        mContext.getString(R.string.dialog_message_shijia_pingcang),
                        mContext.getString(R.string.dialog_button_confirm),
                        mContext.getString(R.string.dialog_button_cancel),
                        3, false);
            }
            mAlertDialog.setCancelable(true);
            // Sends from the shared fields as they are at click time, with no re-check, so another
            // flow run while the dialog is open changes what is sent.
            dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAlertDialog != null) {
                        mAlertDialog.dismiss();
                    }

                    traderOrderingSend(mContractCode, mExchangeCode, mPriceType,
                            mPriceBuySell, "", mOrderNum,
                            mBuySale, mValidTimeType);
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

            DialogTag dialogTag = new DialogTag(9);
            dialog.getConfirmBtn().setTag(dialogTag);
            dialog.getCancelBtn().setTag(dialogTag);
            // Nothing is sent until the confirm button is pressed.
            mAlertDialog.show();

        } else {
            // A null position raises the no-contract toast.
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo));
        }
    }

    /**
     * 撤单确认
     *
     * @param orderResponseInfo
     */
    public void cancelOrderingCheck(OrderResponseInfo orderResponseInfo) {
        if (orderResponseInfo != null) {
            // Stored so the confirm listener and cancelOrder see this order.
            mOrderResponseInfo = orderResponseInfo;
            final CustomDialog dialog = new CustomDialog(mContext);

            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            // Replaces the single dialog slot with the cancel confirmation.
            mAlertDialog = dialog.createButtonDialog(mContext.getString(R.string.dialog_title_cancelorder),
                    mContext.getString(R.string.dialog_message_cancelorder),
                    mContext.getString(R.string.dialog_button_confirm),
                    mContext.getString(R.string.dialog_button_cancel),
                    3, false);
            mAlertDialog.setCancelable(true);
            dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While disconnected the dialog stays open and only a toast is shown, so the
                    // user can retry.
                    if (mTraderDataFeed != null && mTraderDataFeed.isConnrcted()) {
                        if (mOrderResponseInfo != null) {
                            // cancelOrder reads mOrderResponseInfo, stored above.
                            cancelOrder();

                            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                mAlertDialog.dismiss();
                            }

                        } else {
                            ToastUtil.showLong(mContext.getString(R.string.orderpage_no_contractinfo));
                        }
                    } else {
                        ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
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
        } else {
            // A null order raises the no-contract toast.
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo));
        }
    }

    /**
     * 批量撤单确认
     *
     * @param list
     */
    public void cancelOrderingListCheck(final List<OrderResponseInfo> list) {
        // Null or empty lists return without any message.
        if (list == null || list.size() == 0) {
            return;
        }

        final CustomDialog dialog = new CustomDialog(mContext);

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = dialog.createButtonDialog(mContext.getString(R.string.dialog_title_cancelorder),
                mContext.getString(R.string.dialog_message_cancelorder),
                mContext.getString(R.string.dialog_button_confirm),
                mContext.getString(R.string.dialog_button_cancel),
                3, false);
        mAlertDialog.setCancelable(true);
        dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTraderDataFeed != null && mTraderDataFeed.isConnrcted()) {
                    // Cancels are sent one by one through mOrderResponseInfo; null entries are
                    // skipped and the field ends holding the last entry.
                    for (int i = 0; i < list.size(); i++) {
                        mOrderResponseInfo = list.get(i);

                        if (mOrderResponseInfo != null) {
                            cancelOrder();

                            // The dialog closes after the first cancel sent; later passes find it
                            // no longer showing.
                            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                mAlertDialog.dismiss();
                            }
                        }
                    }

                } else {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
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
     * 改单检查
     *
     * @param window
     * @param orderResponseInfo
     * @param contractInfo
     * @param priceBuySell
     * @param orderNum
     * @param triggerPrice
     */
    public void modityOrderingCheck(PopupWindow window,
                                    OrderResponseInfo orderResponseInfo, ContractInfo contractInfo,
                                    EditText priceBuySell, EditText orderNum, EditText triggerPrice) {
        // Both the order and its contract are needed: the contract supplies the tick sizes, the
        // order its type and side.
        if (orderResponseInfo == null) {
            ToastUtil.showLong(mContext.getString(R.string.orderpage_no_contractinfo));
            return;
        }

        if (contractInfo == null) {
            ToastUtil.showLong(mContext.getString(R.string.orderpage_no_contractinfo));
            return;
        }

        // Overwrites the shared fields, so a later onClick or checkPrice works on this contract.
        mOrderResponseInfo = orderResponseInfo;
        mContractInfo = contractInfo;
        // A missing feed also counts as disconnected here, unlike orderCheck.
        if (mTraderDataFeed == null || !mTraderDataFeed.isConnrcted()) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
        } else {
            String pricebsStr;
            String triggerStr;
            String orderNumeStr;
            double upperTick;

            // Disabled boxes skip their emptiness check but their text is still read and sent
            // below.
            if (priceBuySell.isEnabled()) {//订单价编辑框是开启的
                if (CommonUtils.isEmpty(priceBuySell.getText().toString().trim())) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_no_orderprice));
                    return;
                }
            }
            if (orderNum.isEnabled()) {//委托数量编辑框是开启的
                // The quantity uses isCurrPriceEmpty instead of isEmpty.
                if (CommonUtils.isCurrPriceEmpty(orderNum.getText().toString().trim())) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_null));
                    return;
                }
            }

            // Length is limited even when the box is disabled; nine digits always fit an int for
            // the parse at the end.
            if (orderNum.getText().toString().trim().length() > 9) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_toobig));
                return;
            }

            if (triggerPrice.isEnabled()) {
                String tempStr = triggerPrice.getText().toString().trim();
                if (CommonUtils.isEmpty(tempStr)) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_no_triggerprice));
                    return;
                }
            }

            // Trimmed texts are used both for validation and as the values sent.
            pricebsStr = priceBuySell.getText().toString().trim();
            orderNumeStr = orderNum.getText().toString().trim();
            triggerStr = triggerPrice.getText().toString().trim();

            //提单价与升降价余数
            double flowertick = ArithDecimal.div(contractInfo.getFLowerTick(), Math.pow(10, contractInfo.getFDotNum()));
            // A zero minimum tick would make the divisions below meaningless, so the change stops
            // here.
            if (flowertick == 0) {
                ToastUtil.showLong(mContext.getString(R.string.orderpage_uppertick_errow));
                return;
            }
            // 以最小变动单位换算后的升降价
            upperTick = ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(contractInfo.getFUpperTick(), Math.floor(contractInfo.getFUpperTick())), flowertick), Math.floor(contractInfo.getFUpperTick()));
            // upperTick above keeps the integer part of FUpperTick and divides its fraction by
            // flowertick: FLowerTick 1 with FDotNum 2 gives 0.01, so FUpperTick 0.25 becomes 0.25
            // / 0.01 + 0 = 25. Options switch to FUpperTick2, converted the same way, when the
            // price or the trigger text is below FTickPrice.
            if (contractInfo.getContractType().equals("O")
                    && contractInfo.getFTickPrice() > 0 && contractInfo.getFUpperTick2() > 0
                    && (!CommonUtils.isEmpty(pricebsStr)
                    && DataCastUtil.stringToDouble(pricebsStr) < contractInfo.getFTickPrice()
                    || !CommonUtils.isEmpty(triggerStr)
                    && DataCastUtil.stringToDouble(triggerStr) < contractInfo.getFTickPrice())) {
                upperTick = ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(contractInfo.getFUpperTick2(), Math.floor(contractInfo.getFUpperTick2())), flowertick), Math.floor(contractInfo.getFUpperTick2()));
            }

            // Null when no quote is cached; only stop orders need it below.
            MarketContract marketContract = (MarketContract) Global.contractMarketMap.get(contractInfo
                    .getExchangeNo() + contractInfo.getContractNo());

            // The order's stored type decides the stop checks; it must be integer text or
            // Integer.parseInt throws out of this method.
            int priceType = Integer.parseInt(orderResponseInfo.priceType);
            // Stays 0 when the price box is disabled, and that 0 is what the limit-stop
            // comparisons below use.
            double price = 0;
            if (priceBuySell.isEnabled()) {//订单价编辑框是开启的
                try {

                    price = Double.parseDouble(pricebsStr);
                    // The price is converted like the tick and must divide into it exactly: with
                    // flowertick 0.01 and upperTick 25, 0.50 becomes 50 and 50 / 25 = 2 is
                    // accepted, while 0.60 becomes 60 and 2.4 is rejected.
                    int realPrice = (int) price;
                    if (ArithDecimal.sub(ArithDecimal.div (ArithDecimal.add( ArithDecimal.div(ArithDecimal.sub(price,realPrice),flowertick),realPrice),upperTick) ,Math.floor( ArithDecimal.div (ArithDecimal.add( ArithDecimal.div(ArithDecimal.sub(price,realPrice),flowertick),realPrice),upperTick)))!= 0) {
                        ToastUtil.showLong(mContext.getString(R.string.orderpage_entrustprice_error2));
                        return;
                    }
                } catch (Exception e) {
                    // Any exception in parsing or the arithmetic reports an invalid price.
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_error3));
                    return;
                }
            }

            // Stays 0 when the trigger box is disabled.
            double trigger = 0;
            if (triggerPrice.isEnabled()) {//触发价编辑框是开启的
                try {
                    trigger = Double.parseDouble(triggerStr);
                    int realTrigger = (int) trigger;
                    // Same whole-tick test as the price, with its own trigger message.
                    if (ArithDecimal.sub(ArithDecimal.div (ArithDecimal.add( ArithDecimal.div(ArithDecimal.sub(trigger,realTrigger),flowertick),realTrigger),upperTick) ,Math.floor( ArithDecimal.div (ArithDecimal.add( ArithDecimal.div(ArithDecimal.sub(trigger,realTrigger),flowertick),realTrigger),upperTick)))!= 0) {
                            ToastUtil.showLong(mContext.getString(R.string.orderpage_triggerprice_error2));
                         return;
                    }
                } catch (Exception e) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_triggerprice_error3));
                    return;
                }
            }

            // Only stop orders are checked against the market.
            if (priceType == 3 || priceType == 4) {
                if (marketContract == null) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_no_market));
                    return;
                }
                String currPrice = marketContract.currPrice;
                String tipsStr = mContext.getString(R.string.orderpage_zuixinjia);//最新价

                // Buy: the last price is the reference, or salePrice when there is none, and
                // tipsStr changes so the message names the price used.
                if ("1".equals(orderResponseInfo.buySale)) {//买入
                    if (CommonUtils.isEmpty(currPrice)) {
                        currPrice = marketContract.salePrice;//卖出价
                        tipsStr = mContext.getString(R.string.orderpage_saleprice);//卖出价
                    }

                    // Unlike checkPrice, a missing quote blocks the change instead of skipping the
                    // check.
                    if (CommonUtils.isEmpty(currPrice)) {//对家价也不存在时
                        ToastUtil.showLong(mContext.getString(R.string.orderpage_no_currentprice_duipanjia));
                        return;
                    }

                    if (!CommonUtils.isEmpty(currPrice)) {
                        // Strictly above: last price 100 rejects a trigger of 100 and accepts
                        // 100.5.
                        if (trigger > Double.parseDouble(currPrice)) {

                        } else {
                            ToastUtil.showLong(mContext.getString(R.string.orderpage_currentprice_triggerprice_check7) + tipsStr);
                            return;
                        }
                    }

                    // A limit buy stop priced below its trigger is rejected, as in checkPrice.
                    if (priceType == 3 && price < trigger) {
                        ToastUtil.showLong(mContext.getString(R.string.orderpage_currentprice_triggerprice_check3));
                        return;
                    }

                } else if ("2".equals(orderResponseInfo.buySale)) {//卖出
                    // Sell: reference is the last price, or buyPrice when there is none.
                    if (CommonUtils.isEmpty(currPrice)) {
                        currPrice = marketContract.buyPrice;//买入价
                        tipsStr = mContext.getString(R.string.orderpage_buyprice);//买入价
                    }

                    if (CommonUtils.isEmpty(currPrice)) {//对家价也不存在时
                        ToastUtil.showLong(mContext.getString(R.string.orderpage_no_currentprice_duipanjia));
                        return;
                    }

                    if (!CommonUtils.isEmpty(currPrice)) {
                        // Strictly below: last price 100 rejects a trigger of 100 and accepts
                        // 99.5.
                        if (trigger < Double.parseDouble(currPrice)) {

                        } else {
                            ToastUtil.showLong(mContext.getString(R.string.orderpage_currentprice_triggerprice_check8) + tipsStr);
                            return;
                        }
                    }


                    // A limit sell stop priced above its trigger is rejected.
                    if (priceType == 3 && price > trigger) {
                        ToastUtil.showLong(mContext.getString(R.string.orderpage_currentprice_triggerprice_check6));
                        return;
                    }
                }
            }

            // Rejects "0"; text that is not an integer throws NumberFormatException, since this
            // parse has no catch.
            if (Integer.parseInt(orderNumeStr) < 1) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_error));
                return;
            }

            // The edit popup is closed only once every check passed.
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
            // Sends the trimmed texts; the stored order supplies everything else.
            modifyOrder(pricebsStr, orderNumeStr, triggerStr);
        }
    }

    //撤单API
    private void cancelOrder() {
        // Requires mOrderResponseInfo to be set; both callers check it for null first.
        CancelInfo cancelInfo = new CancelInfo();
        // The global account wins; otherwise the first login entry the map's iteration yields
        // supplies the user id.
        if (!CommonUtils.isEmpty(Global.userAccount)) {
            cancelInfo.userId = Global.userAccount;
        } else if (mTraderDataFeed.getLoginInfoMap() != null && mTraderDataFeed
                .getLoginInfoMap().size() > 0) {
            for (LoginResponseInfo loginRsp : mTraderDataFeed.getLoginInfoMap().values()) {
                cancelInfo.userId = loginRsp.userId;
                break;
            }
        }
        // Copies the order's identifiers and terms unchanged so the server can match the order
        // being cancelled.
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

    //修改API
    private void modifyOrder(String priceBuySell, String orderNum, String triggerPrice) {
        // Takes the user id the same way cancelOrder does.
        ModifyInfo modifyInfo = new ModifyInfo();
        if (!CommonUtils.isEmpty(Global.userAccount)) {
            modifyInfo.userId = Global.userAccount;
        } else if (mTraderDataFeed.getLoginInfoMap() != null && mTraderDataFeed.getLoginInfoMap().size() > 0) {
            for (LoginResponseInfo loginRsp : mTraderDataFeed.getLoginInfoMap().values()) {
                modifyInfo.userId = loginRsp.userId;
                break;
            }
        }
        modifyInfo.orderNo = mOrderResponseInfo.orderNo;
        modifyInfo.exchangeCode = mOrderResponseInfo.exchangeCode;
        modifyInfo.code = mOrderResponseInfo.code;
        modifyInfo.buySale = mOrderResponseInfo.buySale;
        // The original quantity, price and trigger are sent beside the new modify* values, so the
        // server gets both the old and the new terms.
        modifyInfo.orderNumber = mOrderResponseInfo.orderNumber;
        modifyInfo.orderPrice = mOrderResponseInfo.orderPrice;
        modifyInfo.filledNumber = mOrderResponseInfo.filledNumber;
        modifyInfo.modifyNumber = orderNum;
        modifyInfo.modifyPrice = priceBuySell;
        modifyInfo.tradeType = mOrderResponseInfo.tradeType;
        modifyInfo.priceType = mOrderResponseInfo.priceType;
        modifyInfo.FIsRiskOrder = mOrderResponseInfo.FIsRiskOrder;
        modifyInfo.triggerPrice = mOrderResponseInfo.triggerPrice;
        modifyInfo.modifyTriggerPrice = triggerPrice;
        modifyInfo.validDate = mOrderResponseInfo.validDate;
        modifyInfo.accountNo = mOrderResponseInfo.accountNo;

        // Local and system numbers are passed separately from the request object.
        mTraderDataFeed.sendModify(modifyInfo, mOrderResponseInfo.localNo,
                mOrderResponseInfo.systemNo);
    }

    //平仓前检查
    private boolean pingCangCheck(OrderStatusInfo orderStatusInfo, int priceType) {
        // Any exception, such as a contract without a type, ends in the close-check error toast
        // and false.
        try {
            String currencyNo = null;
            String commodityNo = null;

            // Unlike orderCheck, the global contract is used as it is, with no main-contract swap.
            mContractInfo = null;
            if (Global.gContractInfoForOrder != null) {
                mContractInfo = Global.gContractInfoForOrder;
            }
            if (mContractInfo == null) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo));
                return false;
            }
            // Null-safe comparison here, but the equals calls below still need a non-null type.
            mIsCross = "S".equals(mContractInfo.getContractType());

            // Only F and S use the futures table here; LX or any other type leaves currencyNo null
            // and the close is refused.
            if (mContractInfo.getContractType().equals("F") || mContractInfo.getContractType().equals("S")) {
                // Keys come from mExchangeCode + mContractCode, which pingCangOrderingCheck sets
                // from the position before calling.
                currencyNo = futuresDao.getCurrencyNoByPrimary(mExchangeCode + mContractCode);
                commodityNo = futuresDao.getFuturesCommodityNo(mExchangeCode + mContractCode);
            } else if (mContractInfo.getContractType().equals("O")) {
                currencyNo = optionsDao.getCurrencyNoByPrimary(mExchangeCode + mContractCode);
                commodityNo = optionsDao.getOptionsCommodityNo(mExchangeCode + mContractCode);
            }

            // A currency with no logged-in account gets a different message from a missing
            // currency.
            if (currencyNo != null) {
                if (mTraderDataFeed.getLoginInfoMap().containsKey(currencyNo)) {
                    mResponseInfo = mTraderDataFeed.getLoginInfoMap().get(currencyNo);
                } else {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_pingcang_check_error));
                    return false;
                }
            } else {
                ToastUtil.showLong(mContext.getString(R.string.orderpage_traderaccount_no_currency));
                return false;
            }

            boolean isSimulation = "1".equals(mResponseInfo.isSimulation);
            // Checked with validity 1, matching the fixed validity of closing orders, and with the
            // position's own exchange and contract.
            if (!OrderTypeCheck.checkIsSupportOrderType(orderStatusInfo.exchangeNo,
                    commodityNo == null ? orderStatusInfo.contractNo : commodityNo, priceType, 1,
                    isSimulation, Global.CanMarketOrderHKEXFlag)) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_notsupport_ordertype));
                return false;
            }

        } catch (Exception e) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_pingcang_check_error));
            return false;
        }

        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_cancel://比特币风险提示框取消
                // Cancelling only closes the prompt; the order is not placed and the flag stays
                // unset.
                bitcoinAlertPop.dismiss();
                break;
            case R.id.dialog_btn_confirm://比特币风险提示框确定
                // The read-and-understood box must be ticked before the order can go on.
                if (cb_check.isChecked()) {
                    bitcoinAlertPop.dismiss();
                    //我已阅读风险提示这项打勾
                    SharePrefUtil.put(mContext, Global.userAccount + mContractInfo
                            .getExchangeNo() + mContractInfo.getCommodityNo(), true);
                    //发送给后台"我已阅读风险提示"
                    if (mTraderDataFeed != null) {
                        // Tells the server that this user confirmed the warning for this contract.
                        mTraderDataFeed.sendBitcoinIsCheck(mContractInfo
                                .getContractNo(), Global.userAccount);
                    }
                    // Jumps straight to confirmation without re-running orderCheck; the prompt is
                    // the last step in orderCheck, so every earlier check had passed.
                    showOrderCheckPop();
                } else {
                    // Unticked box: the prompt stays open with a reminder.
                    ToastUtil.showShort(mContext.getString(R.string.troder_risk_warning));
                }
                break;
        }
    }

    /**
     * Null until the first confirmation window has been shown.
     */
    public TradeCheckWindow getTradeCheckWindow() {
        return tradeCheckWindow;
    }

    /**
     * Set this before the price setters, since they validate only when the type is 3 or 4.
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

    /**
     * For stop types the new price is kept only if checkPrice accepts it; otherwise the old value
     * is restored and checkPrice's toast explains why. checkPrice uses the contract from the last
     * orderCheck, and with none it skips the quote comparison.
     */
    public void setmPriceBuySell(String mPriceBuySell) {
        String temp = this.mPriceBuySell;
        this.mPriceBuySell = mPriceBuySell;

        if (mPriceType == 3 || mPriceType == 4) {
            if (!checkPrice()) {
                this.mPriceBuySell = temp;
            }
        }
    }

    /**
     * Same as setmPriceBuySell but reports the outcome: false means rejected and the old price
     * kept.
     */
    public boolean setPriceBuySell(String mPriceBuySell) {
        if (mPriceType == 3 || mPriceType == 4) {
            String temp = this.mPriceBuySell;
            this.mPriceBuySell = mPriceBuySell;

            if (!checkPrice()) {
                this.mPriceBuySell = temp;
                return false;
            }
        } else {
            this.mPriceBuySell = mPriceBuySell;
        }
        return true;
    }

    /**
     * For stop types the new trigger is kept only if checkPrice accepts it together with the
     * current price; otherwise the old trigger is restored.
     */
    public void setmTriggerPrice(String mTriggerPrice) {
        String temp = this.mTriggerPrice;
        this.mTriggerPrice = mTriggerPrice;

        if (mPriceType == 3 || mPriceType == 4) {
            if (!checkPrice()) {
                this.mTriggerPrice = temp;
            }
        }
    }

    /**
     * Returns false when a stop-type trigger is rejected and the old one kept; other types always
     * accept.
     */
    public boolean setTriggerPrice(String mTriggerPrice) {
        if (mPriceType == 3 || mPriceType == 4) {
            String temp = this.mTriggerPrice;
            this.mTriggerPrice = mTriggerPrice;

            if (!checkPrice()) {
                this.mTriggerPrice = temp;
                return false;
            }
        } else {
            this.mTriggerPrice = mTriggerPrice;
        }
        return true;
    }

    /**
     * Stored as given; no range check here, and unknown codes show no validity label.
     */
    public void setmValidTimeType(int mValidTimeType) {
        this.mValidTimeType = mValidTimeType;
    }
}
