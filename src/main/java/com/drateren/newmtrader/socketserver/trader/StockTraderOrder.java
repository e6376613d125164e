/*
 * Checks and sends stock trading requests: new orders, order modifications, closing orders from a
 * held position, and cancellations, each gated by input checks, Toast messages and confirmation
 * dialogs before a request goes to the StockTraderDataFeed. A new order runs traderOrderingCheck,
 * then checkPrice, then traderOrderingCheck2, then showCheckDialog, then traderOrderingSend; a
 * modification runs modityOrderCheck, then a dialog, then gaidanOrderSend; a close runs
 * pingCangOrderingCheck with pingCangCheck and maiKongPingCangCheck, then a dialog, then
 * traderOrderingSend; a cancel runs cancelOrderingCheck, then cancelOrder. The steps share
 * instance fields: the check methods store the order inputs and look up responseInfo (the login
 * entry for the contract's currency), and the send methods read them. The check must therefore run
 * before the send, and the short-position checks write addReduce, the open/close flag that goes
 * out with the order.
 */
package com.drateren.newmtrader.socketserver.trader;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.drateren.beans.CancelInfo;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.LoginResponseInfo4Front2;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.ModifyInfo;
import com.drateren.beans.OrderInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.customview.popup.TradeCheckWindow;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.db.beandao.UpperTickDao;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ConnectionUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.UpperTickUtil;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.util.Iterator;
import java.util.List;

public class StockTraderOrder {
    /**
     * Caller's checkbox. When it is non-null on a US contract that may be sold short, checkPrice
     * runs maiKongKaiCangCheck, and its checked state picks that method's branch. When checked it
     * also requires the account's FSellStockAM to be "1" and adds the falling-price limit check.
     */
    private CheckBox cbZuokong;
    /**
     * Tick bands for the contract. UpperTickUtil picks one entry by price, and the HK/KR/SG bound
     * helpers read each entry's FPriceFrom as the start of a band, with later entries treated as
     * higher bands.
     */
    private List<ExcComUpperTick> gExcList;
    /**
     * Close-type keys compared in pingCangOrderingCheck: the first means close at the opposite
     * best price and the second means close at market. Any other value builds no price or type for
     * the order.
     */
    public final String pingCangType_duijia = "duijiaValue";
    public final String pingCangType_shijia = "shijiaValue";
    public final String pingCangType_input = "inputValue";
    /**
     * Latest confirmation dialog built by the modify, close or cancel flows. Each new flow
     * overwrites it, and checkPrice dismisses it when all checks pass.
     */
    Dialog mAlertDialog;
    /**
     * Order quantity as typed. checkPrice parses it as a long, and the short-position checks
     * compare it against FCanTradeVol.
     */
    private String mOrderNum;
    /**
     * Price type code: 1 limit, 2 market, 5 auction, 7 enhanced limit. Type 2 skips every price
     * check and is sent with an empty price.
     */
    private int mPriceType;
    private String mBuySale;
    private String mPriceBuySale;
    /**
     * Open/close flag sent with a new order. checkPrice resets it to "0", and maiKongKaiCangCheck
     * or maiKongPingCangCheck set it to "0", "1" or "2" depending on the branch taken.
     */
    private String addReduce = "0";
    /**
     * Board lot size. Zero turns off the whole-lot rule in checkPrice; for odd-lot orders the
     * quantity must stay below it.
     */
    private int gLotSize;
    private int gOrderType;
    Context mContext;
    /**
     * Set by pingCangOrderingCheck when closing a US holding by buying while total buys minus
     * total sells is negative. It picks the short-close dialog text and the flag "2" sent with
     * that close.
     */
    private boolean isMaikong;
    /**
     * When true, traderOrderingSend marks the order's htsType as "STARTEGY"; otherwise htsType is
     * empty.
     */
    private boolean isCross;
    private UpperTickDao upperTickDao;
    private StockDao stockDao;
    private TurbineDao turbineDao;
    private String canSell;
    /**
     * checkPrice also casts it to MarketContract to read getStockRose2 for the short-sale limit
     * rule, so callers passing a plain MarketInfo there would fail the cast.
     */
    private MarketInfo gMi;//对价查询最新行情
    private boolean gNeedOrderConfrim;
    /**
     * Login entry for the contract's currency, looked up from the data feed's login map. The send
     * methods stop with a Toast when it is null, so a check method must run first.
     */
    private LoginResponseInfo4Front2 responseInfo;
    /**
     * Order chosen in cancelOrderingCheck; cancelOrder reads it when the dialog is confirmed.
     */
    private OrderResponseInfo orderResponseInfo;
    /**
     * Confirmation popup for new orders, built once on first use and reused. It receives this
     * object so it can call back.
     */
    private TradeCheckWindow tradeCheckWindow;
    private StockTraderDataFeed mTraderDataFeed;
    private MarketContract mMarketContract;
    private ContractInfo mContractInfo;
    private String mContractCode;
    private String mExchangeCode;
    /**
     * Odd-lot mode and the odd-lot quantity available. Only the longer traderOrderingCheck
     * overload sets them, so the shorter overload and the recursive calls reuse their last values.
     */
    private boolean isSuigu;
    private int suiguNum;
    /**
     * Reference price for ASX (.AU) contracts, used for the ±20% band only when no MarketInfo is
     * supplied.
     */
    private String asxCurrPrice;

    /**
     * Gets the shared data feed through the factory using the application context, and builds the
     * three DAOs used for currency, can-sell, dot-count and tick lookups.
     */
    public StockTraderOrder(Context context) {
        this.mContext = context;
        mTraderDataFeed = StockTraderDataFeedFactory.getInstances(context.getApplicationContext());
        stockDao = new StockDao(mContext);
        turbineDao = new TurbineDao(mContext);
        upperTickDao = new UpperTickDao(mContext);
    }


    /**
     * 股票交易下单检测(碎股)
     *
     * @param pricetype              1：限价 2：市价 5：竞价 7：增强限价
     * @param gLotSize               最小下单单位
     * @param gExcList              跳动条
     * @param gMi                    对价
     * @param gNeedOrderConfrim      下单确认框
     */
    public void traderOrderingCheck(boolean isSuigu,int suiguNum,String mBuySale, ContractInfo mContractInfo,
                                    String mOrderNum, int gLotSize, String mPriceBuySale, int gOrderType,
                                    int pricetype, List<ExcComUpperTick> gExcList, MarketInfo gMi,
                                    CheckBox cbZuokong, boolean gNeedOrderConfrim) {
        // Stores the odd-lot settings first so that checkPrice and traderOrderingCheck2, reached
        // through the shorter overload, see the current values.
        this.isSuigu = isSuigu;
        this.suiguNum = suiguNum;
        traderOrderingCheck(mBuySale,mContractInfo,mOrderNum,gLotSize,
                mPriceBuySale,gOrderType,pricetype,gExcList,gMi,cbZuokong,gNeedOrderConfrim);
    }


    /**
     * 股票交易下单检测
     *
     * @param pricetype              1：限价 2：市价 5：竞价 7：增强限价
     * @param gLotSize               最小下单单位
     * @param gExcList              跳动条
     * @param gMi                    对价
     * @param gNeedOrderConfrim      下单确认框
     */
    public void traderOrderingCheck(String mBuySale, ContractInfo mContractInfo,
                                    String mOrderNum, int gLotSize, String mPriceBuySale, int gOrderType,
                                    int pricetype, List<ExcComUpperTick> gExcList, MarketInfo gMi,
                                    CheckBox cbZuokong, boolean gNeedOrderConfrim) {
        // Copies every argument into fields. The confirm button, the short-position retry dialogs
        // and the no-argument overload all work from these fields, not from arguments.
        this.mBuySale = mBuySale;
        this.mContractInfo = mContractInfo;
        this.mOrderNum = mOrderNum;
        this.mPriceBuySale = mPriceBuySale;
        this.mPriceType = pricetype;
        this.gLotSize = gLotSize;
        this.gOrderType = gOrderType;
        this.gExcList = gExcList;
        this.gMi = gMi;
        this.gNeedOrderConfrim = gNeedOrderConfrim;
        this.cbZuokong = cbZuokong;
        //检测委托价
        traderOrderingCheck();
    }

    /**
     * Runs the full validation from the stored fields, and only if it passes goes on to the
     * odd-lot price prompt and the confirmation window. It is public so callers can change fields
     * through the setters and run the check again.
     */
    public void traderOrderingCheck() {
        //检测委托价
        boolean checkUppdate = checkPrice();
        if (!checkUppdate) return;
        traderOrderingCheck2();
    }

    /**
     * 股票交易下单检测2
     *
     */
    public void traderOrderingCheck2() {

        // An odd-lot order priced below 0.01 (non-numeric text converts through DataCastUtil)
        // first shows an extra alert. Confirming continues to the order confirmation and
        // cancelling drops the order silently.
        if(isSuigu&&DataCastUtil.stringToDouble(mPriceBuySale)<0.01){
            CommonUtils.createAlertDialog(mContext,mContext.getString(R.string.orderpage_alert13),
                    (dialog, which) -> {
                        showCheckDialog(gNeedOrderConfrim);
                    },
                    (dialog, which) -> {

                    });
        }else{
            showCheckDialog(gNeedOrderConfrim);
        }
    }

    /**
     * 委托价检测
     */
    private boolean checkPrice() {
        // Checks run in a fixed order and stop at the first failure with a Toast: network,
        // contract, quantity, lot rules, price presence, tick alignment, distance from the market
        // price, currency login, then short-sale rules. A true result also dismisses any open
        // mAlertDialog.
        if (!ConnectionUtils.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext.getString(R.string.app_netfail));
            return false;
        }

        if (mContractInfo == null) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo2));
            return false;
        }

        if (CommonUtils.isEmpty(mOrderNum)) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_null));
            return false;
        }
        // Long.parseLong rejects both non-numeric text and values beyond the long range, and both
        // cases report the "too big" message.
        long orderLong = 0;
        try {
            orderLong = Long.parseLong(mOrderNum);
        } catch (NumberFormatException e) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_toobig));
            return false;
        }
        if (orderLong == 0) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_error));
            return false;
        }

        // Odd-lot rules: there must be an odd-lot quantity, the order must be smaller than one
        // board lot, and it may not exceed that quantity. Example with lot 100 and 30 odd shares:
        // 30 passes, 50 fails the third rule and 100 fails the second.
        if(isSuigu){
            //有碎股的下单规则
            if(suiguNum==0){
                ToastUtil.showShort(mContext.getString(R.string.suigu_alert_orderCheck5));
                return false;
            }

            if(orderLong>= gLotSize){
                ToastUtil.showShort(mContext.getString(R.string.suigu_alert_orderCheck));
                return false;
            }

            if(orderLong>suiguNum){
                ToastUtil.showShort(mContext.getString(R.string.suigu_alert_orderCheck3));
                return false;
            }

        }else{
            // Whole-lot rule: with lot 100, a quantity of 300 passes and 250 fails because 250 %
            // 100 = 50.
            if (gLotSize != 0) {
                //整除下单数规则
                if (orderLong % gLotSize != 0) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_error2));
                    return false;
                }
            }
        }



        // Every type except market (2) needs a price; empty text or "--" is treated as no price.
        if (mPriceType != 2) {
            if (CommonUtils.isCurrPriceEmpty(mPriceBuySale) || mPriceBuySale.equals("--")) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_no_orderprice));
                return false;
            }
        }

        // Tick check for non-market orders. It finds the tick band for the typed price and
        // requires the price to land on a whole tick step. Any exception in parsing or the
        // arithmetic is reported as a price error.
        if (mPriceType != 2) {
            double inputPrice;
            double UpperTick = 0;
            try {
                inputPrice = Double.parseDouble(mPriceBuySale);
                ExcComUpperTick mExcComUpperTickInput = UpperTickUtil.getExcComUpperTickByList(gExcList, inputPrice);
                if (mExcComUpperTickInput != null) {
                    // Base step = FLowerTick / 10^FDotNum. For example, FLowerTick 1 and FDotNum 2
                    // give 0.01. A zero step means the band data is unusable, so the order stops.
                    double setTickRaw = mExcComUpperTickInput.getFLowerTick();
                    double decimalNum = mExcComUpperTickInput.getFDotNum();
                    double numTick = Math.pow(10, decimalNum);
                    double setTick = ArithDecimal.div(setTickRaw, numTick);
                    if (setTick == 0) {
                        ToastUtil.showShort(mContext.getString(R.string.orderpage_uppertick_errow));
                        return false;
                    }

                    // Expresses FUpperTick in base steps: the integer part is kept and the
                    // fraction is divided by the base step. With step 0.01, FUpperTick 0.05 gives
                    // 0 + 0.05 / 0.01 = 5.
                    double directionTickRaw = mExcComUpperTickInput.getFUpperTick();
                    double numDirectionTick = Math.floor(directionTickRaw);
                    double setDirectionTickRaw = ArithDecimal.sub(directionTickRaw, numDirectionTick);
                    UpperTick = ArithDecimal.add(ArithDecimal.div(setDirectionTickRaw, setTick), numDirectionTick);

                    // Splits the price into integer and fraction and measures the fraction in base
                    // steps, then requires a whole number of ticks. With step 0.01 and tick 5,
                    // price 0.35 gives 35 / 5 = 7 and passes, while 0.37 gives 7.4 and is
                    // rejected.
                    int inputInt = (int) inputPrice;//整数
                    double inputDouble = ArithDecimal.sub(inputPrice, inputInt);//小数

                    double saleDown1 = ArithDecimal.add(ArithDecimal.div(inputDouble, setTick), inputInt);
                    double sale1 = ArithDecimal.div(saleDown1, UpperTick);
                    if (ArithDecimal.sub(sale1, Math.floor(sale1)) != 0) {
                        ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_error2));
                        return false;
                    }
                }

            } catch (Exception e) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_error3));
                return false;
            }

            // Reference price: the nominal price for .HK, and for US/KR/SG/AU the current price,
            // falling back to the previous close. It stays 0 for other suffixes or when the fields
            // are empty, which skips the band checks below.
            if (gMi != null) {
                double marketPrice = 0;
                if (mContractInfo.getContractNo().endsWith(".HK")) {
                    if (!CommonUtils.isCurrPriceEmpty(gMi.nominalPrice)) {
                        marketPrice = Double.parseDouble(gMi.nominalPrice);
                    }
                } else if (mContractInfo.getContractNo().endsWith(".US")||mContractInfo.getContractNo().endsWith(".KR")||mContractInfo.getContractNo().endsWith(".SG")||mContractInfo.getContractNo().endsWith(".AU")) {
                    if (!CommonUtils.isCurrPriceEmpty(gMi.currPrice)) {
                        marketPrice = Double.parseDouble(gMi.currPrice);
                    } else if (!CommonUtils.isCurrPriceEmpty(gMi.oldClose)) {
                        marketPrice = Double.parseDouble(gMi.oldClose);
                    }
                }
                // Recomputes UpperTick from the band that contains the market price, because the
                // bound helpers step away from the market price, not the typed one. If no band
                // matches, the value from the input-price step stays.
                ExcComUpperTick mExcComUpperTickDouble = UpperTickUtil.getExcComUpperTickByList(gExcList, marketPrice);
                if (mExcComUpperTickDouble != null) {
                    double setTickRaw = mExcComUpperTickDouble.getFLowerTick();
                    double decimalNum = mExcComUpperTickDouble.getFDotNum();
                    double numTick = Math.pow(10, decimalNum);
                    double setTick = ArithDecimal.div(setTickRaw, numTick);
                    if (setTick == 0) {
                        ToastUtil.showShort(mContext.getString(R.string.orderpage_uppertick_errow));
                        return false;
                    }
                    double directionTickRaw = mExcComUpperTickDouble.getFUpperTick();
                    double numDirectionTick = Math.floor(directionTickRaw);
                    double setDirectionTickRaw = ArithDecimal.sub(directionTickRaw, numDirectionTick);
                    UpperTick = ArithDecimal.add(ArithDecimal.div(setDirectionTickRaw, setTick), numDirectionTick);
                }

                LogUtils.i("tick..........", UpperTick + "  tickprice:" + marketPrice + "  nominalPrice:" + gMi.nominalPrice);

                // US and AU use a ±20% band around the reference price. For example, a market
                // price of 10 allows 8 through 12, and the Toast shows the breached bound.
                if (marketPrice > 0) {
                    if (mContractInfo.getContractNo().endsWith(".US")||mContractInfo.getContractNo().endsWith(".AU")) {

                        if (inputPrice > ArithDecimal.add(marketPrice, ArithDecimal.mul(marketPrice, 0.2))) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_up) + ArithDecimal.add(marketPrice, ArithDecimal.mul(marketPrice, 0.2)));
                            return false;
                        }

                        if (inputPrice < ArithDecimal.sub(marketPrice, ArithDecimal.mul(marketPrice, 0.2))) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_low) + ArithDecimal.sub(marketPrice, ArithDecimal.mul(marketPrice, 0.2)));
                            return false;
                        }
                    } else if (mContractInfo.getContractNo().endsWith(".HK")||mContractInfo.getContractNo().endsWith(".KR")) {
                        if(!isSuigu){
                            double checkUpPrice = getHkOrderPriceUpCheck(gExcList, marketPrice, UpperTick, 20);
                            double checkLowPrice = getHkOrderPriceLowCheck(gExcList, marketPrice, UpperTick, 20);

                            LogUtils.i("tick..........", UpperTick + "  checkUpPrice:" + checkUpPrice + "  checkLowPrice:" + checkLowPrice);

                            if (inputPrice > checkUpPrice) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_up) + checkUpPrice);
                                return false;
                            }

                            if (inputPrice < checkLowPrice) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_low) + checkLowPrice);
                                return false;
                            }
                        }
                    }else if (mContractInfo.getContractNo().endsWith(".SG")){
                        double checkUpPrice = getHkOrderPriceUpCheck(gExcList, marketPrice, UpperTick, 30);
                        double checkLowPrice = getHkOrderPriceLowCheck(gExcList, marketPrice, UpperTick, 30);

                        if (inputPrice > checkUpPrice) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_up) + checkUpPrice);
                            return false;
                        }

                        if (inputPrice < checkLowPrice) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_low) + checkLowPrice);
                            return false;
                        }
                    }
                }
            }else{
                //无对价时澳股按外部设置的现价检测
                if(mContractInfo.getContractNo().endsWith(".AU")){
                    // With no MarketInfo, only AU gets a band check, using the price set through
                    // setAsxCurrPrice; if that price is empty or zero the price is not bounded.
                    double marketPrice=0;
                    if(!CommonUtils.isCurrPriceEmpty(asxCurrPrice)){
                        marketPrice=Double.parseDouble(asxCurrPrice);
                    }

                    if (marketPrice > 0) {
                        if (inputPrice > ArithDecimal.add(marketPrice, ArithDecimal.mul(marketPrice, 0.2))) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_up) + ArithDecimal.add(marketPrice, ArithDecimal.mul(marketPrice, 0.2)));
                            return false;
                        }

                        if (inputPrice < ArithDecimal.sub(marketPrice, ArithDecimal.mul(marketPrice, 0.2))) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_low) + ArithDecimal.sub(marketPrice, ArithDecimal.mul(marketPrice, 0.2)));
                            return false;
                        }
                    }
                }
            }
        }

        // The currency comes from the stock table keyed by exchange plus contract, falling back to
        // the turbine table. Its login entry must already be in the data feed's map, otherwise the
        // order stops.
        stockDao = new StockDao(BaseApp.getInstance());
        String currencyNo = stockDao.getCurrencyNoByKey(mContractInfo.getExchangeNo() + mContractInfo.getContractNo());
        if (currencyNo == null && turbineDao != null) {
            currencyNo = turbineDao.getCurrencyNoByKey(mContractInfo.getExchangeNo() + mContractInfo.getContractNo());
        }

        if (!mTraderDataFeed.getLoginInfoMap().containsKey(currencyNo)) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_trade_no_currency));
            return false;
        }
        responseInfo = mTraderDataFeed.getLoginInfoMap().get(currencyNo);
        // Resets the open/close flag so that a value left by an earlier check is not sent when the
        // short-sale checks below do not run.
        addReduce = "0";

        // The short-sale checks run only for .US contracts whose can-sell value is "1" and only
        // when a checkbox was supplied; a null checkbox bypasses this block entirely.
        canSell = null;
        if (stockDao != null) {
            canSell = stockDao.getCanSellByKey(mContractInfo.getExchangeNo() + mContractInfo.getContractNo());
        }

        if (canSell != null && canSell.equals("1") && mContractInfo.getContractNo().endsWith(".US") && cbZuokong != null) {
            if (responseInfo == null) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_trade_account_error1));
                return false;
            }
            if (cbZuokong.isChecked()) {
                if (!responseInfo.FSellStockAM.equals("1")) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_trade_account_error2));
                    return false;
                }
            }
            // maiKongKaiCangCheck may open a follow-up dialog that calls traderOrderingCheck again
            // with adjusted values, and it returns false so the current attempt ends here.
            boolean checkIfMaikong = maiKongKaiCangCheck(cbZuokong, mContractInfo, mBuySale, mOrderNum);
            if (checkIfMaikong == false) return false;

            // With the checkbox checked and getStockRose2 at or below -0.1, a market order is
            // refused and a priced order must be strictly above the current bid (buyPrice). For
            // example, a bid of 5.00 rejects 5.00 and accepts 5.01.
            if (cbZuokong.isChecked() && gMi != null) {
                if (((MarketContract) gMi).getStockRose2() <= -0.1) {
                    if (mPriceType == 2) {
                        ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck7));
                        return false;
                    } else {
                        if (DataCastUtil.stringToDouble(mPriceBuySale) <= DataCastUtil.stringToDouble(gMi.buyPrice)) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck7));
                            return false;
                        }
                    }
                }
            }
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        return true;
    }

    /**
     * 显示交易弹出框
     *
     * @param needConfirm 是否要确认
     */
    private void showCheckDialog(boolean needConfirm) {
        // Builds the confirmation content from mPriceType. An unknown type stops with a Toast, and
        // market orders show no price. Without confirmation the order is sent at once.
        String entrustType = "";
        String entrustPrice = "";
        String validTime = "";

        if (needConfirm) {
            if (mPriceType == 7) {
                entrustType = mContext.getString(R.string.orderpage_ordercheck_ordertype_zengqiang2);
                entrustPrice = mPriceBuySale;
            } else if (mPriceType == 5) {
                entrustType = mContext.getString(R.string.orderpage_ordercheck_ordertype_jingjia2);
                entrustPrice = mPriceBuySale;
            } else if (mPriceType == 1) {
                entrustType = mContext.getString(R.string.orderpage_ordercheck_ordertype_xianjia2);
                entrustPrice = mPriceBuySale;
            } else if (mPriceType == 2) {
                entrustType = mContext.getString(R.string.orderpage_ordercheck_ordertype_shijia2);
                entrustPrice = null;
            } else {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_pricetype_error));
                return;
            }
            // The popup is created once and refilled on each call. Any open mAlertDialog is
            // dismissed first so only one prompt is visible.
            validTime = mContext.getString(R.string.orderpage_tradorder_validtime_today);
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            if (tradeCheckWindow == null) {
                tradeCheckWindow = new TradeCheckWindow(mContext, 1, this);

            }
            tradeCheckWindow.setMeg(mBuySale, mContractInfo, entrustType, entrustPrice, null, mOrderNum, validTime,isSuigu);
            tradeCheckWindow.showWindow();
            // The confirm click runs checkPrice again against the current fields, so changes to
            // network, login or stored values after the popup opened are caught. The popup hides
            // only after a send. Setting a new listener each time replaces the previous one.
            tradeCheckWindow.getConfirmBtn().setOnClickListener(v -> {

                boolean checkpriceBol = checkPrice();
                if (checkpriceBol) {
                    traderOrderingSend(mContractInfo.getContractNo(), mContractInfo.getExchangeNo(),
                            mPriceType + "", mPriceBuySale, mBuySale, mOrderNum, addReduce);
                    tradeCheckWindow.hidePopupWindow();
                }


            });
        } else {
            // The direct-send path still guards against a missing contract, since
            // traderOrderingSend reads its contract and exchange numbers.
            if (mContractInfo != null) {
                traderOrderingSend(mContractInfo.getContractNo(), mContractInfo.getExchangeNo(),
                        mPriceType + "", mPriceBuySale, mBuySale, mOrderNum, addReduce);
            } else {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo2));
            }
        }

    }

    /**
     * 股票改单下单检测
     *
     * @param priceType    为4时检测委托价跳动
     * @param excList      跳动条
     * @param marketInfo   对价
     */
    public void modityOrderCheck(boolean isSuigu,ContractInfo contractInfo, OrderResponseInfo orderInfo,
                                 String orderCount, int lotSize, String orderPrice,
                                 int priceType, List<ExcComUpperTick> excList, MarketInfo marketInfo, PopupWindow popupWindow) {

        // Checks a modification in this order: network, contract, quantity present, not above the
        // original order quantity, not zero, whole lots, then price rules. On success it replaces
        // the caller's popup with a confirmation dialog.
        if (!ConnectionUtils.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext.getString(R.string.app_netfail));
            return;
        }

        if (contractInfo == null) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo));
            return;
        }

        if (CommonUtils.isEmpty(orderCount)) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_null));
            return;
        }

        // The new quantity may not exceed the original order's quantity. For example, an order of
        // 500 can be cut to 300 but not raised to 600.
        if (Integer.parseInt(orderCount) > Integer.parseInt(orderInfo.orderNumber)) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_error3));
            return;
        }

        if (Integer.parseInt(orderCount) == 0) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_error));
            return;
        }

        if (lotSize != 0) {
            if (ArithDecimal.remainder(Integer.parseInt(orderCount), lotSize) != 0) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_error2));
                return;
            }
        }


        // The original order's type, not the priceType argument, decides whether a price is
        // needed: "2" (market) needs none.
        if (!orderInfo.priceType.equals("2")) {
            if (CommonUtils.isCurrPriceEmpty(orderPrice) || orderPrice.equals("--")) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_no_orderprice));
                return;
            }

        }

        if (!orderInfo.priceType.equals("2")) {
            // Only priceType 4 runs the tick and band checks, with the same arithmetic and limits
            // as checkPrice.
            if (priceType == 4) {
                double inputPrice;
                double UpperTick = 0;
                try {
                    inputPrice = Double.parseDouble(orderPrice);
                    ExcComUpperTick mExcComUpperTickInput = UpperTickUtil.getExcComUpperTickByList(excList, inputPrice);
                    if (mExcComUpperTickInput != null) {
                        double setTickRaw = mExcComUpperTickInput.getFLowerTick();
                        double decimalNum = mExcComUpperTickInput.getFDotNum();
                        double numTick = Math.pow(10, decimalNum);
                        double setTick = ArithDecimal.div(setTickRaw, numTick);
                        if (setTick == 0) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_uppertick_errow));
                            return;
                        }

                        double directionTickRaw = mExcComUpperTickInput.getFUpperTick();
                        double numDirectionTick = Math.floor(directionTickRaw);
                        double setDirectionTickRaw = ArithDecimal.sub(directionTickRaw, numDirectionTick);
                        UpperTick = ArithDecimal.add(ArithDecimal.div(setDirectionTickRaw, setTick), numDirectionTick);

                        int inputInt = (int) inputPrice;//整数
                        double inputDouble = ArithDecimal.sub(inputPrice, inputInt);//小数

                        double saleDown1 = ArithDecimal.add(ArithDecimal.div(inputDouble, setTick), inputInt);
                        double sale1 = ArithDecimal.div(saleDown1, UpperTick);
                        if (ArithDecimal.sub(sale1, Math.floor(sale1)) != 0) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_error2));
                            return;
                        }
                    }

                } catch (Exception e) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_error3));
                    return;
                }


                // The band check is skipped for odd-lot modifications; in that case, or when
                // marketInfo is null, only AU is checked against the stored price.
                if (marketInfo != null&&!isSuigu) {
                    Double marketPrice = 0.0;
                    if (contractInfo.getContractNo().endsWith(".HK")) {
                        if (!CommonUtils.isCurrPriceEmpty(marketInfo.nominalPrice)) {
                            marketPrice = Double.parseDouble(marketInfo.nominalPrice);
                        }
                    } else if (contractInfo.getContractNo().endsWith(".US")||contractInfo.getContractNo().endsWith(".KR")||contractInfo.getContractNo().endsWith(".SG")||contractInfo.getContractNo().endsWith(".AU")) {
                        if (!CommonUtils.isCurrPriceEmpty(marketInfo.currPrice)) {
                            marketPrice = Double.parseDouble(marketInfo.currPrice);
                        } else if (!CommonUtils.isCurrPriceEmpty(marketInfo.oldClose)) {
                            marketPrice = Double.parseDouble(marketInfo.oldClose);
                        }
                    }

                    ExcComUpperTick mExcComUpperTickDouble = UpperTickUtil.getExcComUpperTickByList(excList, marketPrice);
                    if (mExcComUpperTickDouble != null) {
                        double setTickRaw = mExcComUpperTickDouble.getFLowerTick();
                        double decimalNum = mExcComUpperTickDouble.getFDotNum();
                        double numTick = Math.pow(10, decimalNum);
                        double setTick = ArithDecimal.div(setTickRaw, numTick);
                        if (setTick == 0) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_uppertick_errow));
                            return;
                        }
                        double directionTickRaw = mExcComUpperTickDouble.getFUpperTick();
                        double numDirectionTick = Math.floor(directionTickRaw);
                        double setDirectionTickRaw = ArithDecimal.sub(directionTickRaw, numDirectionTick);
                        UpperTick = ArithDecimal.add(ArithDecimal.div(setDirectionTickRaw, setTick), numDirectionTick);
                    }

                    LogUtils.i("tick..........", UpperTick + "  tickprice:" + marketPrice + "  nominalPrice:" + marketInfo.nominalPrice);
                    if (marketPrice > 0) {
                        if (contractInfo.getContractNo().endsWith(".US")||contractInfo.getContractNo().endsWith(".AU")) {
                            if (inputPrice > ArithDecimal.add(marketPrice, ArithDecimal.mul(marketPrice, 0.2))) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_up) + ArithDecimal.add(marketPrice, ArithDecimal.mul(marketPrice, 0.2)));
                                return;
                            }

                            if (inputPrice < ArithDecimal.sub(marketPrice, ArithDecimal.mul(marketPrice, 0.2))) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_low) + ArithDecimal.sub(marketPrice, ArithDecimal.mul(marketPrice, 0.2)));
                                return;
                            }

                        } else if (contractInfo.getContractNo().endsWith(".HK")||contractInfo.getContractNo().endsWith(".KR")) {
                            double checkUpPrice = getHkOrderPriceUpCheck(excList, marketPrice, UpperTick, 20);
                            double checkLowPrice = getHkOrderPriceLowCheck(excList, marketPrice, UpperTick, 20);
                            if (inputPrice > checkUpPrice) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_up) + checkUpPrice);
                                return;
                            }

                            if (inputPrice < checkLowPrice) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_low) + checkLowPrice);
                                return;
                            }
                        }else if(contractInfo.getContractNo().endsWith(".SG")){
                            double checkUpPrice = getHkOrderPriceUpCheck(excList, marketPrice, UpperTick, 30);
                            double checkLowPrice = getHkOrderPriceLowCheck(excList, marketPrice, UpperTick, 30);
                            if (inputPrice > checkUpPrice) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_up) + checkUpPrice);
                                return;
                            }

                            if (inputPrice < checkLowPrice) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_low) + checkLowPrice);
                                return;
                            }
                        }
                    }
                }else{
                    //无对价时澳股按外部设置的现价检测
                    if(contractInfo.getContractNo().endsWith(".AU")){
                        double marketPrice=0;
                        if(!CommonUtils.isCurrPriceEmpty(asxCurrPrice)){
                            marketPrice=Double.parseDouble(asxCurrPrice);
                        }

                        if (marketPrice > 0) {
                            if (inputPrice > ArithDecimal.add(marketPrice, ArithDecimal.mul(marketPrice, 0.2))) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_up) + ArithDecimal.add(marketPrice, ArithDecimal.mul(marketPrice, 0.2)));
                                return;
                            }

                            if (inputPrice < ArithDecimal.sub(marketPrice, ArithDecimal.mul(marketPrice, 0.2))) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustprice_low) + ArithDecimal.sub(marketPrice, ArithDecimal.mul(marketPrice, 0.2)));
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Same currency lookup as checkPrice. It sets responseInfo, which gaidanOrderSend
        // requires, before any dialog can confirm.
        String currencyNo = stockDao.getCurrencyNoByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
        if (currencyNo == null && turbineDao != null) {
            currencyNo = turbineDao.getCurrencyNoByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());

        }

        if (!mTraderDataFeed.getLoginInfoMap().containsKey(currencyNo)) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_trade_no_currency));
            return;
        }
        responseInfo = mTraderDataFeed.getLoginInfoMap().get(currencyNo);

        // Closes the caller's editing popup so the confirmation dialog takes its place.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        CustomDialog dialog = new CustomDialog(mContext);

        mAlertDialog = dialog.createButtonDialog(mContext.getString(R.string.dialog_title_modityorder),
                mContext.getString(R.string.dialog_message_modityorder),
                mContext.getString(R.string.dialog_button_confirm),
                mContext.getString(R.string.dialog_button_cancel),
                Gravity.START, false);
        mAlertDialog.setCancelable(true);

        // On confirm, odd-lot modifications below 0.01 need one more confirmation before
        // gaidanOrderSend; the others send immediately.
        dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }

                if(isSuigu&&DataCastUtil.stringToDouble(orderPrice)<0.01){
                    CommonUtils.createAlertDialog(mContext,mContext.getString(R.string.orderpage_alert13),
                            (dialog, which) -> {
                                gaidanOrderSend(orderInfo,orderCount,orderPrice);
                            },
                            (dialog, which) -> {

                            });

                }else{
                    gaidanOrderSend(orderInfo,orderCount,orderPrice);
                }
            }
        });

        // Cancelling only dismisses the dialog; nothing is sent.
        dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });

        mAlertDialog.show();
    }


    /**
     * 股票交易下单
     *
     * @param code        合约号
     * @param exchangeNo  交易所号
     * @param priceType   价格类型，2为市价
     * @param orderPrice  委托价
     * @param buySale     买卖 1买 2卖
     * @param orderNumber 委托量
     * @param addReduce   开平标志
     */
    private void traderOrderingSend(String code, String exchangeNo, String priceType, String orderPrice, String buySale, String orderNumber, String addReduce) {
        // Final gate before sending: a login entry, a network connection and a connected feed are
        // all required, and each failure shows its own Toast.
        if (responseInfo == null) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_login_message_error));
            return;
        }
        if (!ConnectionUtils.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext.getString(R.string.app_netfail));
            return;
        }
        if (mTraderDataFeed != null && !mTraderDataFeed.isConnrcted()) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
            return;
        }

        String tempPrice = orderPrice;
        // Market orders carry an empty price string whatever price was passed in.
        if (priceType.equals("2")) {
            tempPrice = "";
        }

        // Credentials and account come from responseInfo, and the order details come from the
        // arguments; the remaining fields are fixed values such as risk flag "C" and validDate
        // "1".
        OrderInfo order = new OrderInfo();
        order.userId = responseInfo.userId;
        order.tradePwd = responseInfo.tradePwd;
        order.FIsRiskOrder = "C";
        order.userType = responseInfo.userType;
        order.exchangeCode = exchangeNo;
        order.code = code;
        order.buySale = buySale;
        order.orderNumber = orderNumber;
        order.orderPrice = tempPrice;
        order.tradeType = "";
        order.priceType = priceType;
        if (isCross) {
            order.htsType = "STARTEGY";
        } else {
            order.htsType = "";
        }
        order.flID = "";
        order.triggerPrice = "";
        order.validDate = "1";
        order.strategyId = "";
        order.addReduce = addReduce;
        order.accountNo = responseInfo.accountNo;

        // The feed delivers the result; this method returns nothing and shows no success message.
        mTraderDataFeed.sendOrder(order);
    }


    /**
     * 股票交易改单下单
     */
    final void gaidanOrderSend(OrderResponseInfo orderInfo, String modifyNumber, String modifyPrice) {
        // Sends a modification that keeps the original order's code, direction, quantity, price
        // and type alongside the new quantity and price. The original's localNo and systemNo
        // identify it to the feed. It has the same three guards as traderOrderingSend.
        if (responseInfo == null) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_login_message_error));
            return;
        }
        if (!ConnectionUtils.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext.getString(R.string.app_netfail));
            return;
        }
        if (mTraderDataFeed != null && !mTraderDataFeed.isConnrcted()) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
            return;
        }
        ModifyInfo modify = new ModifyInfo();
        modify.userId = responseInfo.userId;
        modify.tradePwd = responseInfo.tradePwd;
        modify.FIsRiskOrder = "C";
        modify.userType = responseInfo.userType;
        modify.exchangeCode = orderInfo.exchangeCode;
        modify.code = orderInfo.code;
        modify.orderNo = orderInfo.orderNo;
        modify.buySale = orderInfo.buySale;
        modify.orderNumber = orderInfo.orderNumber;
        modify.orderPrice = orderInfo.orderPrice;
        modify.modifyNumber = modifyNumber;
        modify.modifyPrice = modifyPrice;
        modify.filledNumber = orderInfo.filledNumber;
        modify.tradeType = "";
        modify.priceType = orderInfo.priceType;
        modify.triggerPrice = "";
        modify.validDate = "1";
        modify.accountNo = responseInfo.accountNo;
        mTraderDataFeed.sendModify(modify, orderInfo.localNo, orderInfo.systemNo);
    }

    /**
     * 股票持仓列表下单检测
     *
     * @param pingCangType 对价或市价平仓类型
     */
    public void pingCangOrderingCheck(String pingCangType, HoldResponseInfoStock stockInfo) {

        // Closes a holding. pingCangCheck sets responseInfo. The close type then decides
        // direction, price type and price, short status picks the flag, and a dialog confirms
        // before traderOrderingSend.
        boolean checkUppdate = pingCangCheck(stockInfo);
        if (!checkUppdate) {
            return;
        }

        MarketInfo marketInfo = null;
        // Closing at the opposite best price needs cached market data in Global.contractMarketMap
        // and quote permission for the exchange; any gap reports the same missing-market Toast.
        if (pingCangType.equals(pingCangType_duijia)) {
            if (!Global.contractMarketMap.containsKey(stockInfo.FExchangeNo + stockInfo.FCommodityNo)) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_no_market_pincang));
                return;
            }
            marketInfo = Global.contractMarketMap.get(stockInfo.FExchangeNo + stockInfo.FCommodityNo);
            if (marketInfo == null) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_no_market_pincang));
                return;
            }

            if (!PermissionUtils.havePermission(stockInfo.FExchangeNo,false)) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_no_market_pincang));
                return;
            }
        }

        // Decimal places for the price default to 2 and otherwise come from the tick-band table
        // for the contract at the current price.
        int mDotNum = 2;
        if (marketInfo != null) {
            mDotNum = upperTickDao.getDotNumByUpperTickCode(stockDao.getUpperTickCodeByPrimaryKey(stockInfo.FExchangeNo + stockInfo.FCommodityNo), marketInfo.currPrice);
        }

        StringBuffer checkString = new StringBuffer();

        checkString.append(
                mContext.getString(R.string.orderpage_ordercheck_exchange) + stockInfo.FExchangeNo + "\n");
        checkString.append(
                mContext.getString(R.string.orderpage_ordercheck_contractno) + stockInfo.FCommodityNo + "(" + stockInfo.FCommodityName + ")" + "\n");

        // A long holding (FDirect "1") closes by selling at the bid, and anything else closes by
        // buying at the ask. .HK uses enhanced limit (7) and US/KR/SG use limit (1); other
        // suffixes keep the previous mPriceType.
        if (pingCangType.equals(pingCangType_duijia)) {
            if ("1".equals(stockInfo.FDirect)) {
                checkString.append(mContext.getString(R.string.orderpage_ordercheck_buysale_sale) + "\n");
                this.mBuySale = "2";
                if (stockInfo.FCommodityNo != null && stockInfo.FCommodityNo.endsWith(".HK")) {
                    checkString.append(mContext.getString(R.string.orderpage_ordercheck_ordertype_zengqiang) + "\n");
                    this.mPriceType = 7;
                    this.mBuySale = "2";
                } else if (stockInfo.FCommodityNo != null && (stockInfo.FCommodityNo.endsWith(".US")||stockInfo.FCommodityNo.endsWith(".KR")||stockInfo.FCommodityNo.endsWith(".SG"))) {
                    checkString.append(mContext.getString(R.string.orderpage_ordercheck_ordertype_xianjia) + "\n");
                    this.mPriceType = 1;
                    this.mBuySale = "2";
                }
                if (marketInfo != null) {
                    mPriceBuySale = ArithDecimal.formatDouNum(marketInfo.buyPrice, mDotNum);
                }

                checkString.append(mContext.getString(R.string.orderpage_ordercheck_entrustprice) + mPriceBuySale + "\n");
            } else {
                checkString.append(mContext.getString(R.string.orderpage_ordercheck_buysale_buy) + "\n");
                this.mBuySale = "1";
                if (stockInfo.FCommodityNo != null && stockInfo.FCommodityNo.endsWith(".HK")) {
                    checkString.append(mContext.getString(R.string.orderpage_ordercheck_ordertype_zengqiang) + "\n");
                    this.mPriceType = 7;
                    this.mBuySale = "1";
                } else if (stockInfo.FCommodityNo != null && (stockInfo.FCommodityNo.endsWith(".US")||stockInfo.FCommodityNo.endsWith(".KR")||stockInfo.FCommodityNo.endsWith(".SG"))) {
                    checkString.append(mContext.getString(R.string.orderpage_ordercheck_ordertype_xianjia) + "\n");
                    this.mPriceType = 1;
                    this.mBuySale = "1";
                }
                if (marketInfo != null) {
                    mPriceBuySale = ArithDecimal.formatDouNum(marketInfo.salePrice, mDotNum);
                }

                checkString.append(mContext.getString(R.string.orderpage_ordercheck_entrustprice) + mPriceBuySale + "\n");
            }
        } else if (pingCangType.equals(pingCangType_shijia)) {
            if ("1".equals(stockInfo.FDirect)) {
                checkString.append(mContext.getString(R.string.orderpage_ordercheck_buysale_sale) + "\n");
                this.mBuySale = "2";
            } else {
                checkString.append(mContext.getString(R.string.orderpage_ordercheck_buysale_buy) + "\n");
                this.mBuySale = "1";
            }

            if (stockInfo.FCommodityNo != null && stockInfo.FCommodityNo.endsWith(".US")) {
                checkString.append(mContext.getString(R.string.orderpage_ordercheck_ordertype_shijia) + "\n");
                this.mPriceType = 2;
                mPriceBuySale = "0";
            }
            else {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo3));
                return;
            }
        }

        // The close quantity is the absolute tradable volume, so a short holding reported as
        // negative closes the same number of shares.
        int canPingCangCount = Math.abs(Integer.parseInt(stockInfo.FCanTradeVol));

        checkString.append(
                mContext.getString(R.string.orderpage_ordercheck_entrustcount) + canPingCangCount);
        // For example, total buys of 100 and total sells of 300 give -200, so buying back a US
        // holding counts as closing a short.
        int longBySub = Integer.parseInt(stockInfo.FTotalBuyVol) - Integer.parseInt(stockInfo.FTotalSellVol);
        if (stockInfo.FCommodityNo.endsWith(".US") && mBuySale.equals("1") && longBySub < 0) {
            isMaikong = true;
        } else {
            isMaikong = false;
        }
        addReduce = "0";
        String canSellPage = stockDao.getCanSellByKey(stockInfo.FExchangeNo + stockInfo.FCommodityNo);
        // Short rules apply only to US contracts with can-sell "1". A short close also needs the
        // account's FSellStockAM to be "1".
        if (!CommonUtils.isEmpty(canSellPage) && canSellPage.equals("1") && stockInfo.FCommodityNo.endsWith(".US")) {
            //买卖
            boolean checkIfMaikong = maiKongPingCangCheck(isMaikong, stockInfo, null, canPingCangCount);
            if (checkIfMaikong == false) return;
            if (isMaikong) {
                if (responseInfo == null) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_trade_account_error1));
                    return;
                }
                if (!responseInfo.FSellStockAM.equals("1")) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_trade_account_error2));
                    return;
                }
            }
        }

        // The dialog text depends on close type and short status, giving four variants.
        CustomDialog dialog = new CustomDialog(mContext);
        if (pingCangType.equals(pingCangType_duijia)) {
            if (isMaikong) {
                mAlertDialog = dialog.createButtonDialog(
                        mContext.getString(R.string.dialog_title_duijia_maikong_pingcang),
                        mContext.getString(R.string.dialog_message_duijia_maikong_pingcang),
                        mContext.getString(R.string.dialog_button_confirm),
                        mContext.getString(R.string.dialog_button_cancel),
                        Gravity.START, false);
            } else {
                mAlertDialog = dialog.createButtonDialog(
                        mContext.getString(R.string.dialog_title_duijia_pingcang),
                        mContext.getString(R.string.dialog_message_duijia_pingcang),
                        mContext.getString(R.string.dialog_button_confirm),
                        mContext.getString(R.string.dialog_button_cancel),
                        Gravity.START, false);
            }
        } else if (pingCangType.equals(pingCangType_shijia)) {
            if (isMaikong) {
                mAlertDialog = dialog.createButtonDialog(
                        mContext.getString(R.string.dialog_title_shijia_maikong_pingcang),
                        mContext.getString(R.string.dialog_message_shijia_maikong_pingcang),
                        mContext.getString(R.string.dialog_button_confirm),
                        mContext.getString(R.string.dialog_button_cancel),
                        Gravity.START, false);
            } else {
                mAlertDialog = dialog.createButtonDialog(
                        mContext.getString(R.string.dialog_title_shijia_pingcang),
                        mContext.getString(R.string.dialog_message_shijia_pingcang),
                        mContext.getString(R.string.dialog_button_confirm),
                        mContext.getString(R.string.dialog_button_cancel),
                        Gravity.START, false);
            }
        }

        mAlertDialog.setCancelable(true);

        // The confirm click rejects a zero quantity, then uses flag "2" for a short close and "0"
        // otherwise.
        dialog.getConfirmBtn().setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }

            if (canPingCangCount == 0) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_entrustnum_error));
                return;
            }
            String newAddReduce = "0";
            if (isMaikong) {
                newAddReduce = "2";
            }

            // The odd part is the quantity modulo the lot from UpperTickUtil. For example, 250
            // with lot 100 leaves 50, so an alert offers to close 200; 30 with lot 100 leaves 0
            // whole lots and shows a Toast instead. A zero remainder sends the full quantity.
            int suiguNumTemp = (int) ArithDecimal.remainder(canPingCangCount, UpperTickUtil.getStockCountUpperTick(stockDao, stockInfo.FExchangeNo + stockInfo.FCommodityNo));
            LogUtils.i("股票平仓。。。。", "mPriceBuySale:" + mPriceBuySale + "   mBuySale:" + mBuySale + "   count:" + canPingCangCount + "   addReduce:" + newAddReduce);

            if(suiguNumTemp==0){
                traderOrderingSend(stockInfo.FCommodityNo, stockInfo.FExchangeNo, mPriceType + "", mPriceBuySale, mBuySale, canPingCangCount + "", newAddReduce);
            }else{
                String finalAddReduce = newAddReduce;
                CommonUtils.createAlertDialog(mContext, mContext.getString(R.string.suigu_alert_pingcang),
                        (dialog1, which) -> {
                            int tempCount=canPingCangCount-suiguNumTemp;

                            if(tempCount==0){
                                ToastUtil.showShort(mContext.getString(R.string.suigu_alert_pingcang2));
                                return;
                            }

                            traderOrderingSend(stockInfo.FCommodityNo, stockInfo.FExchangeNo,
                                    mPriceType + "", mPriceBuySale, mBuySale,tempCount+"", finalAddReduce);
                        },
                        (dialog12, which) -> {

                        });
            }
        });

        dialog.getCancelBtn().setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.show();

    }


    /**
     * 股票平仓检测
     */
    private boolean pingCangCheck(HoldResponseInfoStock stockInfo) {
        // Finds the currency for the holding and stores the matching login entry in responseInfo.
        // A missing currency, a missing login, or any exception during lookup makes it return
        // false with a Toast.
        boolean checkSucess = true;
        try {
            String currencyNo = stockDao.getCurrencyNoByKey(stockInfo.FExchangeNo + stockInfo.FCommodityNo);
            if (currencyNo == null && turbineDao != null) {
                currencyNo = turbineDao.getCurrencyNoByKey(stockInfo.FExchangeNo + stockInfo.FCommodityNo);
            }

            if (currencyNo == null) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_traderaccount_no_currency));
                return false;
            }

            if (mTraderDataFeed.getLoginInfoMap().containsKey(currencyNo)) {
                responseInfo = mTraderDataFeed.getLoginInfoMap().get(currencyNo);
                checkSucess = true;
            } else {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_traderaccount_no_currency));
                checkSucess = false;
            }
        } catch (Exception e) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_pingcang_check_error));
            checkSucess = false;
        }

        return checkSucess;
    }


    /**
     * 股票交易撤单检测
     *
     * @param orderInfo 委托信息
     */
    public void cancelOrderingCheck(OrderResponseInfo orderInfo) {
        // Stores the order and shows a cancel dialog. The actual cancel is sent only if the feed
        // is connected when the user confirms.
        if (orderInfo == null) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo3));
            return;
        }
        orderResponseInfo = orderInfo;
        CustomDialog dialog = new CustomDialog(mContext);
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = dialog.createButtonDialog(mContext.getString(R.string.dialog_title_cancelorder),
                mContext.getString(R.string.dialog_message_cancelorder),
                mContext.getString(R.string.dialog_button_confirm),
                mContext.getString(R.string.dialog_button_cancel),
                Gravity.START, false);
        mAlertDialog.setCancelable(true);

        dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While disconnected, the dialog stays open after the Toast so the user can retry.
                if (mTraderDataFeed != null && mTraderDataFeed.isConnrcted()) {
                    cancelOrder();
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                } else {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_tradorder_tradebreak));
                    return;
                }
            }
        });

        dialog.getCancelBtn().setOnClickListener(view -> {
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.show();
    }

    /**
     * 设置委托价，港交所合约使用增强限价，其余使用限价
     */
    public void setmPriceBuySell(String Price) {
        // Contracts on exchange "HKEX" get enhanced limit (7) and all others get limit (1). The
        // price is stored for the next check.
        if (mContractInfo != null && mContractInfo.getExchangeNo().equals("HKEX")) {
            mPriceType = 7;
        } else {
            mPriceType = 1;
        }
        mPriceBuySale = Price;
    }

    /**
     * Builds the cancel request from the stored order. The user id comes from
     * Global.stockUserAccount when that is set, otherwise from the first entry the login map's
     * iterator returns.
     */
    private void cancelOrder() {

        if (orderResponseInfo == null) {
            ToastUtil.showShort(mContext.getString(R.string.orderpage_no_contractinfo3));
            return;
        }

        CancelInfo order = new CancelInfo();

        if (!CommonUtils.isEmpty(Global.stockUserAccount)) {
            order.userId = Global.stockUserAccount;
        } else if (mTraderDataFeed.getLoginInfoMap() != null && mTraderDataFeed.getLoginInfoMap().size() > 0) {
            Iterator<LoginResponseInfo4Front2> it = mTraderDataFeed.getLoginInfoMap().values().iterator();
            if (it.hasNext()) {
                order.userId = it.next().userId;
            }
        }

        order.accountNo = orderResponseInfo.accountNo;
        order.systemNo = orderResponseInfo.systemNo;
        order.orderNo = orderResponseInfo.orderNo;
        order.exchangeCode = orderResponseInfo.exchangeCode;
        order.code = orderResponseInfo.code;
        order.buySale = orderResponseInfo.buySale;
        order.orderNumber = orderResponseInfo.orderNumber;
        order.orderPrice = orderResponseInfo.orderPrice;
        order.filledNumber = orderResponseInfo.filledNumber;
        order.tradeType = orderResponseInfo.tradeType;
        order.priceType = orderResponseInfo.priceType;
        order.htsType = orderResponseInfo.htsType;
        order.FIsRiskOrder = orderResponseInfo.FIsRiskOrder;
        mTraderDataFeed.sendCancel(order);
    }

    /**
     * 获取委托价上限
     */
    private double getHkOrderPriceUpCheck(List<ExcComUpperTick> excList, double marketPrice, double setUpperTick, int count) {
        // Upper price bound of count ticks above the market price. With one band or none, or with
        // the price at or above the last band's start, it is simply marketPrice + count ×
        // setUpperTick.
        if (excList == null || excList.size() <= 1) {
            return ArithDecimal.add(marketPrice, ArithDecimal.mul(setUpperTick, count));
        }

        if (marketPrice >= Double.parseDouble(excList.get(excList.size() - 1).getFPriceFrom())) {
            return ArithDecimal.add(marketPrice, ArithDecimal.mul(setUpperTick, count));
        }

        // Finds the first band starting above the market price and counts whole steps up to it.
        // For example, with band starts 0.01, 0.25, 0.5, step 0.001 and count 20, a price of 0.2
        // is 50 steps away and gives 0.22. A price of 0.245 is 5 steps away, so the remaining 15
        // steps use the next band's FUpperTick.
        for (int i = 0; i < excList.size(); i++) {
            double categoryDouble = Double.parseDouble(excList.get(i).getFPriceFrom());
            if (marketPrice < categoryDouble) {
                double distanceCross = ArithDecimal.sub(categoryDouble, marketPrice);
                int mCount = (int) ArithDecimal.div(distanceCross, setUpperTick);
                if (mCount >= count) {
                    return ArithDecimal.add(marketPrice, ArithDecimal.mul(setUpperTick, count));
                } else {
                    double categoryTick = excList.get(i).getFUpperTick();
                    return ArithDecimal.add(ArithDecimal.add(marketPrice, ArithDecimal.mul(setUpperTick, mCount)), ArithDecimal.mul(categoryTick, count - mCount));
                }
            }
        }

        return ArithDecimal.add(marketPrice, ArithDecimal.mul(setUpperTick, count));
    }

    /**
     * 获取委托价下限
     */
    private double getHkOrderPriceLowCheck(List<ExcComUpperTick> excList, double marketPrice, double setUpperTick, int count) {
        // Lower price bound of count ticks below the market price, clamped at 0. The straight
        // subtraction is the result when there are fewer than two bands or no band contains the
        // price.
        double downPrice = ArithDecimal.sub(marketPrice, ArithDecimal.mul(setUpperTick, count));

        if (excList == null || excList.size() <= 1) {
            return downPrice < 0 ? 0 : downPrice;
        }

        for (int i = 0; i < excList.size(); i++) {
            double categoryDouble = Double.parseDouble(excList.get(i).getFPriceFrom());
            // The large constant acts as the open upper edge of the last band, so a price in that
            // band still matches.
            double categoryDouble2 = 10000000;
            if ((i + 1) <= excList.size() - 1) {
                categoryDouble2 = Double.parseDouble(excList.get(i + 1).getFPriceFrom());
            }
            // Counts steps down to the start of the band holding the price. For example, with band
            // starts 0.01, 0.25, 0.5, step 0.005 and count 20, a price of 0.26 has 2 steps inside
            // its band, so the remaining 18 use the lower band's FUpperTick; the first band has no
            // lower band and keeps setUpperTick.
            if (marketPrice >= categoryDouble && marketPrice < categoryDouble2) {
                double distanceCross = ArithDecimal.sub(marketPrice, categoryDouble);
                int mCount = (int) ArithDecimal.div(distanceCross, setUpperTick);//组距突破数
                if (mCount >= count) {
                    return ArithDecimal.sub(marketPrice, ArithDecimal.mul(setUpperTick, count));
                } else {
                    double categoryTick = 0;
                    if (i > 0) {
                        categoryTick = excList.get(i - 1).getFUpperTick();
                    } else {
                        categoryTick = setUpperTick;
                    }
                    double downPrice2 = ArithDecimal.sub(ArithDecimal.sub(marketPrice, ArithDecimal.mul(setUpperTick, mCount)), ArithDecimal.mul(categoryTick, count - mCount));
                    if (downPrice2 < 0) {
                        return 0;
                    } else {
                        return downPrice2;
                    }
                }
            }
        }

        return downPrice < 0 ? 0 : downPrice;
    }


    /**
     * 检测开仓以及买卖
     */
    private boolean maiKongKaiCangCheck(CheckBox cbZuokong, ContractInfo mContractInfo, String mBuySale, String mOrderNum) {
        // Applies the short-sale rules for new US orders, using holdings (FDirect "1" long, "2"
        // short) and pending orders from the feed. It sets addReduce on success; some cases offer
        // a retry dialog and return false.
        List<HoldResponseInfoStock> chicangList = mTraderDataFeed.getFloatingProfit().getChicangList();
        List<OrderResponseInfo> guadanInfoList = mTraderDataFeed.getGuadanInfoList();

        // Buy with the box checked, treated as covering a short: there must be holdings, no long
        // with shares, no pending buy not flagged "2", a quantity within the short's FCanTradeVol,
        // and a short holding. The flag then becomes "2".
        if (mBuySale.equals("1")) {//买卖类型
            if (cbZuokong.isChecked()) {
                if (chicangList == null || chicangList.size() == 0) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck1));
                    return false;
                } else {
                    for (int i = 0; i < chicangList.size(); i++) {
                        if (chicangList.get(i).FCommodityNo.equals(mContractInfo.getContractNo()) && chicangList.get(i).FDirect.equals("1")
                                && TradeUtil.getStockTradeHoldNum(chicangList.get(i)) > 0) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck1));
                            return false;
                        }
                    }
                }

                for (int i = 0; i < guadanInfoList.size(); i++) {
                    if (guadanInfoList.get(i).code.equals(mContractInfo.getContractNo()) && guadanInfoList.get(i).buySale.equals("1")
                            && !guadanInfoList.get(i).addReduce.equals("2")) {
                        ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck1));
                        return false;
                    }
                }


                for (int i = 0; i < chicangList.size(); i++) {
                    if (chicangList.get(i).FCommodityNo.equals(mContractInfo.getContractNo()) && chicangList.get(i).FDirect.equals("2")
                            && (CommonUtils.isEmpty(mOrderNum) ? 0 : Long.parseLong(mOrderNum)) > (CommonUtils.isEmpty(chicangList.get(i).FCanTradeVol) ? 0 : Integer.parseInt(chicangList.get(i).FCanTradeVol))) {
                        ToastUtil.showShort(mContext.getString(R.string.errorcode_20038));
                        return false;
                    }
                }

                boolean haveNoMaisha = true;
                for (int i = 0; i < chicangList.size(); i++) {
                    if (chicangList.get(i).FCommodityNo.equals(mContractInfo.getContractNo()) && chicangList.get(i).FDirect.equals("2")) {
                        haveNoMaisha = false;
                        break;
                    }
                }
                if (haveNoMaisha) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck1));
                    return false;
                }

                addReduce = "2";

            } else {
                // A plain buy while a short exists with a negative hold amount instead offers to
                // rerun the check as a checked buy of that amount. The current attempt returns
                // false until the user decides.
                if (chicangList != null && chicangList.size() > 0) {
                    for (int i = 0; i < chicangList.size(); i++) {
                        if (chicangList.get(i).FCommodityNo.equals(mContractInfo.getContractNo()) && chicangList.get(i).FDirect.equals("2")) {
                            int holdAmount = TradeUtil.getStockTradeHoldNum(chicangList.get(i));
                            if (holdAmount < 0) {
                                CommonUtils.createAlertDialog(mContext,
                                        mContext.getString(R.string.orderpage_ordercheck_maikongcheck8),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // A fresh checked CheckBox makes the rerun take the
                                                // checked-buy branch without touching the on-screen
                                                // checkbox.
                                                CheckBox cbZuokong = new CheckBox(mContext);
                                                cbZuokong.setChecked(true);
                                                //勾选开仓
                                                traderOrderingCheck("1", mContractInfo, Math.abs(holdAmount) + "", gLotSize, mPriceBuySale, gOrderType, mPriceType, gExcList, gMi, cbZuokong, gNeedOrderConfrim);
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                return false;
                            }
                        }
                    }
                }

                //判断挂单中是否有处理中的同合约卖单
                if (guadanInfoList != null && guadanInfoList.size() > 0) {
                    for (int i = 0; i < guadanInfoList.size(); i++) {
                        if (guadanInfoList.get(i).code.equals(mContractInfo.getContractNo()) && guadanInfoList.get(i).buySale.equals("2")) {
                            if (guadanInfoList.get(i).addReduce.equals("1")) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck3));
                                return false;
                            }
                        }
                    }
                }

                addReduce = "0";
            }

        } else if (mBuySale.equals("2")) {//买卖类型
            // Sell with the box checked, treated as opening a short: if a long holding has shares,
            // the user is offered a plain sell of that amount instead. Otherwise any pending buy
            // not flagged "2" blocks, and the flag becomes "1".
            if (cbZuokong.isChecked()) {
                boolean havaShortCangDan = false;

                int holdAmount = 0;
                if (chicangList != null && chicangList.size() > 0) {
                    for (int i = 0; i < chicangList.size(); i++) {
                        if (chicangList.get(i).FCommodityNo.equals(mContractInfo.getContractNo()) && chicangList.get(i).FDirect.equals("1")) {
                            holdAmount = TradeUtil.getStockTradeHoldNum(chicangList.get(i));
                            if (holdAmount > 0) {
                                havaShortCangDan = true;
                                break;
                            }
                        }
                    }

                    if (havaShortCangDan) {
                        int finalHoldAmount = holdAmount;
                        CommonUtils.createAlertDialog(mContext,
                                mContext.getString(R.string.orderpage_ordercheck_maikongcheck6),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Passing a null checkbox means checkPrice skips the
                                        // short-sale block, so the rerun is checked as an ordinary
                                        // sell.
                                        traderOrderingCheck("2", mContractInfo, finalHoldAmount + "", gLotSize, mPriceBuySale, gOrderType, mPriceType, gExcList, gMi, null, gNeedOrderConfrim);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        return false;
                    }
                }

                if (guadanInfoList != null && guadanInfoList.size() > 0) {
                    for (int i = 0; i < guadanInfoList.size(); i++) {
                        if (guadanInfoList.get(i).code.equals(mContractInfo.getContractNo()) && guadanInfoList.get(i).buySale.equals("1")) {
                            if (!guadanInfoList.get(i).addReduce.equals("2")) {
                                ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck3));
                                return false;
                            }
                        }
                    }
                }

                addReduce = "1";
            } else {

                // Plain sell of a long: it needs holdings, no short with a negative hold, no
                // pending short-opening sell, a quantity within the long's FCanTradeVol, and a
                // long holding. The flag then becomes "0".
                if (chicangList == null || chicangList.size() == 0) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck5));
                    return false;
                }

                for (int i = 0; i < chicangList.size(); i++) {
                    if (chicangList.get(i).FCommodityNo.equals(mContractInfo.getContractNo()) && chicangList.get(i).FDirect.equals("2")
                            && TradeUtil.getStockTradeHoldNum(chicangList.get(i)) < 0) {
                        ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck5));
                        return false;
                    }
                }


                for (int i = 0; i < guadanInfoList.size(); i++) {
                    if (guadanInfoList.get(i).code.equals(mContractInfo.getContractNo()) && guadanInfoList.get(i).buySale.equals("2")) {
                        if (guadanInfoList.get(i).addReduce.equals("1")) {
                            ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck5));
                            return false;
                        }
                    }
                }

                for (int i = 0; i < chicangList.size(); i++) {
                    if (chicangList.get(i).FCommodityNo.equals(mContractInfo.getContractNo()) && chicangList.get(i).FDirect.equals("1") &&
                            (CommonUtils.isEmpty(mOrderNum) ? 0 : Long.parseLong(mOrderNum)) > (CommonUtils.isEmpty(chicangList.get(i).FCanTradeVol) ? 0 : Integer.parseInt(chicangList.get(i).FCanTradeVol))) {
                        ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck5));
                        return false;
                    }
                }

                boolean haveNoChiCang = true;
                for (int i = 0; i < chicangList.size(); i++) {
                    if (chicangList.get(i).FCommodityNo.equals(mContractInfo.getContractNo()) && chicangList.get(i).FDirect.equals("1")) {
                        haveNoChiCang = false;
                        break;
                    }
                }
                if (haveNoChiCang) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck5));
                    return false;
                }

                addReduce = "0";
            }
        }

        return true;
    }


    /**
     * 检测开仓以及买卖(平仓中)
     */
    private boolean maiKongPingCangCheck(boolean isMaikong, HoldResponseInfoStock stockInfo, ContractInfo contractInfo, int count) {

        // Same rule set as maiKongKaiCangCheck, applied to a close quantity instead of typed text.
        // A short close means buying back a short, and otherwise it means selling a long.
        List<HoldResponseInfoStock> chicangList = mTraderDataFeed.getFloatingProfit().getChicangList();
        List<OrderResponseInfo> guadanInfoList = mTraderDataFeed.getGuadanInfoList();


        // pingCangOrderingCheck passes the holding and a null contract, so the code comes from the
        // holding.
        String contractNo = null;
        if (stockInfo != null || contractInfo == null) {
            contractNo = stockInfo.FCommodityNo;
        } else if (contractInfo != null) {
            contractNo = contractInfo.getContractNo();
        }
        if (contractNo == null) {
            return false;
        }


        if (isMaikong) {
            if (chicangList == null || chicangList.size() == 0) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck1));
                return false;
            } else {
                for (int i = 0; i < chicangList.size(); i++) {
                    if (chicangList.get(i).FCommodityNo.equals(contractNo) && chicangList.get(i).FDirect.equals("1")
                            && TradeUtil.getStockTradeHoldNum(chicangList.get(i)) > 0) {
                        ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck1));
                        return false;
                    }
                }
            }

            // Here only a pending buy flagged "0" blocks a short close, while maiKongKaiCangCheck
            // blocks any pending buy not flagged "2".
            for (int i = 0; i < guadanInfoList.size(); i++) {
                if (guadanInfoList.get(i).code.equals(contractNo) && guadanInfoList.get(i).buySale.equals("1")
                        && guadanInfoList.get(i).addReduce.equals("0")) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck1));
                    return false;
                }
            }


            // The close quantity may not exceed the short holding's FCanTradeVol; an empty value
            // counts as 0, which blocks any positive quantity.
            for (int i = 0; i < chicangList.size(); i++) {
                if (chicangList.get(i).FCommodityNo.equals(contractNo) && chicangList.get(i).FDirect.equals("2")
                        && count > (CommonUtils.isEmpty(chicangList.get(i).FCanTradeVol) ? 0 : Integer.parseInt(chicangList.get(i).FCanTradeVol))) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck1));
                    return false;
                }
            }

            boolean haveNoMaisha = true;
            for (int i = 0; i < chicangList.size(); i++) {
                if (chicangList.get(i).FCommodityNo.equals(contractNo) && chicangList.get(i).FDirect.equals("2")) {
                    haveNoMaisha = false;
                    break;
                }
            }
            if (haveNoMaisha) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck1));
                return false;
            }

            addReduce = "2";

        } else {

            // A long close follows the same sequence as a plain sell in maiKongKaiCangCheck and
            // ends with flag "0".
            if (chicangList == null || chicangList.size() == 0) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck5));
                return false;
            }

            for (int i = 0; i < chicangList.size(); i++) {
                if (chicangList.get(i).FCommodityNo.equals(contractNo) && chicangList.get(i).FDirect.equals("2")
                        && TradeUtil.getStockTradeHoldNum(chicangList.get(i)) < 0) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck5));
                    return false;
                }
            }

            for (int i = 0; i < guadanInfoList.size(); i++) {
                if (guadanInfoList.get(i).code.equals(contractNo) && guadanInfoList.get(i).buySale.equals("2")) {
                    if (guadanInfoList.get(i).addReduce.equals("1")) {
                        ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck5));
                        return false;
                    }
                }
            }

            for (int i = 0; i < chicangList.size(); i++) {
                if (chicangList.get(i).FCommodityNo.equals(contractNo) && chicangList.get(i).FDirect.equals("1") &&
                        count > (CommonUtils.isEmpty(chicangList.get(i).FCanTradeVol) ? 0 : Integer.parseInt(chicangList.get(i).FCanTradeVol))) {
                    ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck5));
                    return false;
                }
            }

            boolean haveNoChiCang = true;
            for (int i = 0; i < chicangList.size(); i++) {
                if (chicangList.get(i).FCommodityNo.equals(contractNo) && chicangList.get(i).FDirect.equals("1")) {
                    haveNoChiCang = false;
                    break;
                }
            }
            if (haveNoChiCang) {
                ToastUtil.showShort(mContext.getString(R.string.orderpage_ordercheck_maikongcheck5));
                return false;
            }

            addReduce = "0";
        }


        return true;
    }


    /**
     * Must be set before the check when AU orders arrive without MarketInfo, otherwise the band is
     * not applied.
     */
    public void setAsxCurrPrice(String asxCurrPrice) {
        this.asxCurrPrice = asxCurrPrice;
    }

    /**
     * Exposes the popup so callers can check its state or close it; it is null until the first
     * confirmed new order.
     */
    public TradeCheckWindow getTradeCheckWindow() {
        return tradeCheckWindow;
    }

    /**
     * These setters change the stored order state; a later traderOrderingCheck() with no arguments
     * validates and sends using them.
     */
    public void setmPriceType(int mPriceType) {
        this.mPriceType = mPriceType;
    }

    public String getmBuySale(){
        return mBuySale;
    }

    public void setmBuySale(String buySale){
        this.mBuySale=buySale;
    }

    public void setmOrderNum(String orderNum){
        this.mOrderNum=orderNum;
    }

    public void setgOrderType(int orderType){
        this.gOrderType=orderType;
    }

}
