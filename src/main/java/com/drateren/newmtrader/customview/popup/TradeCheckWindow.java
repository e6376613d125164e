/*
 * Shows a draggable floating panel, added straight through the WindowManager, where the user
 * confirms an order's direction, contract, type, entrust and trigger prices, quantity and validity
 * before submitting. A constructor keeps at most one of four order beans, chosen by runtime type,
 * and inflates the view; setMeg or setMeg2 then fills the fields and caches the contract, decimal
 * places, stock lot size and stock tick bands; showWindow attaches the panel and hidePopupWindow
 * detaches it. The +/- steppers and the price-shortcut popup callbacks write the new price or
 * quantity into the kept bean, then post an OrderMsgUpdate. That event's first code is 0 for
 * global futures, 1 for stocks and 2 for the other futures branch, and its second code is 0 for
 * price, 1 for trigger and 2 for quantity. Showing and hiding mirror the state into
 * Global.isTradeCheckWindowShow and post CheckOrderWindowsShow with windowsType.
 */
package com.drateren.newmtrader.customview.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.db.beandao.UpperTickDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.socketserver.trader.CfTradeOrder;
import com.drateren.newmtrader.socketserver.trader.EnergyExchangeTraderOrder;
import com.drateren.newmtrader.socketserver.trader.StockTraderOrder;
import com.drateren.newmtrader.socketserver.trader.TraderOrder;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.UpperTickUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单确认信息的弹窗
 */
public class TradeCheckWindow implements OrderCheckPopWindow.IOrderCheckPopClick {
    /**
     * Used to inflate the layout, reach the window service, read strings and colours, and open the
     * DAOs in setMeg2.
     */
    private Context context;
    private WindowManager mWindowManager;
    /**
     * Shared by showWindow, the drag listener, setTouchable and updateWindow. Dragging changes x
     * and y in place, so later layout updates keep the dragged position.
     */
    private WindowManager.LayoutParams params;
    private TextView tvTitle, tvOrdertype, tvContractNameType, tvPricetext,
            tvCounttext, tvEntrusprice, tvTriggerprice;
    private AutofitTextView tvContractname,
            tvEntrustPrice,
            tvTriggerPrice,
            tvNum;
    private TextView tvValidtime, tvEntruscount;
    private TextView dialogBtnCancel, dialogBtnConfirm,
            //“-”、“+”按钮
            tvEntrustPriceMinus, tvEntrustPriceAdd,
            tvTriggerPriceMinus, tvTriggerPriceAdd,
            tvNumMinus, tvNumAdd;


    private LinearLayout llEntrusprice, llTriggerprice, llValidtime, llTradecheck,
            llEntrust, llTrigger, llNum;

    /**
     * Guards against adding the view twice or removing a view that is not attached; each change is
     * copied into Global.isTradeCheckWindowShow.
     */
    private boolean isShow;
    private View mView;
    /**
     * "1" is treated as buy everywhere. The popup handlers act only on "1" or "2", so any other
     * value makes them do nothing.
     */
    private String buySale;
    private int count;

    /**
     * Starts at 4, and setMeg2 replaces it with the contract's decimal places, or for stocks the
     * tick band's places for the entrust price.
     */
    private int dotNum = 4;//委托价格的小数位数


    /**
     * Created on the first tap on the entrust price and reused after that.
     */
    private OrderCheckPopWindow orderCheckPopWindow;

    /**
     * Null until setMeg2 runs. It decides whether the futures or the stock branch of each stepper
     * runs.
     */
    private ContractInfo contractInfo;


    /**
     * NOT_FOCUSABLE keeps key focus with the window behind. NOT_TOUCH_MODAL lets touches outside
     * the panel's bounds go to that window while the panel still handles its own.
     */
    private int canTouchFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    /**
     * NOT_TOUCHABLE makes the whole panel ignore touches, so it can neither be dragged nor
     * clicked.
     */
    private int notTouchFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

    /**
     * Sent back in every CheckOrderWindowsShow event. Values 0 and 2 select the first
     * contract-name label and any other value the second.
     */
    private int windowsType;//窗口类型

    /**
     * 创单-持仓-改单相关bean
     */
    private TraderOrder traderOrder;
    /**
     * The constructor sets at most one of these four. The update helpers check them in the order
     * traderOrder, energy, cf, stock.
     */
    private EnergyExchangeTraderOrder energyExchangeTraderOrder;
    private CfTradeOrder cfTradeOrder;
    private StockTraderOrder stockTraderOrder;

    /**
     * No bean is kept, so updateOrderPrice returns false and the price steppers leave the shown
     * price as it is. The quantity steppers still change the text and post events.
     */
    public TradeCheckWindow(Context context, int windowsType) {
        this.context = context;
        this.windowsType = windowsType;
        init();
    }

    /**
     * A null bean or one of an unlisted type leaves all four null, which behaves like the
     * two-argument constructor.
     */
    public TradeCheckWindow(Context context, int windowsType, Object bean) {
        this.context = context;
        this.windowsType = windowsType;
        if (bean instanceof TraderOrder) {
            this.traderOrder = (TraderOrder) bean;
        } else if (bean instanceof EnergyExchangeTraderOrder) {
            this.energyExchangeTraderOrder = (EnergyExchangeTraderOrder) bean;
        } else if (bean instanceof CfTradeOrder) {
            this.cfTradeOrder = (CfTradeOrder) bean;
        } else if (bean instanceof StockTraderOrder) {
            this.stockTraderOrder = (StockTraderOrder) bean;
        }
        init();
    }

    /**
     * The view is inflated and its listeners attached here, but nothing is on screen until
     * showWindow, which is also where params gets its flags, size and position.
     */
    private void init() {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = setUpView(context);
        params = new WindowManager.LayoutParams();
    }

    public void showWindow() {
        // A second call while shown returns early, because adding the same view to the
        // WindowManager again fails.
        if (isShow) {
            return;
        }
        isShow = true;
        Global.isTradeCheckWindowShow = isShow;
        //设置LayoutParam
        params.flags = canTouchFlags;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        params.x = 0;
        int windowHeight = DensityUtil.getWindowHeight(context);
        // With TOP gravity, y is the offset from the top, so the panel's top edge starts at
        // mid-height. For example, a 1920 px tall window gives y = 960.
        params.y = windowHeight / 2;

        mWindowManager.addView(mView, params);

        // Posted only after addView succeeds, so listeners hear of the panel once it is attached.
        EventBus.getDefault().post(new EventBusUtil.CheckOrderWindowsShow(windowsType, true));

        // This label is set on each show rather than at inflation, so it always follows
        // windowsType.
        if (windowsType != 2 && windowsType != 0) {
            tvContractNameType.setText(R.string.orderpage_ordercheck_contractname2);
        } else {
            tvContractNameType.setText(R.string.orderpage_ordercheck_contractname);
        }

    }

    /**
     * Inflates the panel, binds every view to its field, and wires the drag and click listeners.
     * The returned view is what showWindow attaches.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View setUpView(final Context context) {

        // Inflated with a null root, so the layout's own root params are ignored and the
        // WindowManager params set the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_trade_check, null);

        tvTitle = view.findViewById(R.id.tv_title);
        tvContractNameType = view.findViewById(R.id.tv_contract_name_type);
        tvContractname = view.findViewById(R.id.tv_contractname);
        tvOrdertype = view.findViewById(R.id.tv_ordertype);
        tvPricetext = view.findViewById(R.id.tv_pricetext);
        tvEntrusprice = view.findViewById(R.id.tv_entrusprice);
        llEntrusprice = view.findViewById(R.id.ll_entrusprice);
        tvTriggerprice = view.findViewById(R.id.tv_triggerprice);
        llTriggerprice = view.findViewById(R.id.ll_triggerprice);
        tvCounttext = view.findViewById(R.id.tv_counttext);
        tvEntruscount = view.findViewById(R.id.tv_entruscount);
        tvValidtime = view.findViewById(R.id.tv_validtime);
        llValidtime = view.findViewById(R.id.ll_validtime);
        dialogBtnCancel = view.findViewById(R.id.dialog_btn_cancel);
        dialogBtnConfirm = view.findViewById(R.id.dialog_btn_confirm);
        llTradecheck = view.findViewById(R.id.ll_tradecheck);
        //新版面板相关
        tvEntrustPrice = view.findViewById(R.id.atv_entrustprice);
        tvTriggerPrice = view.findViewById(R.id.atv_triggerprice);
        tvNum = view.findViewById(R.id.atv_num);
        tvEntrustPriceAdd = view.findViewById(R.id.tv_entrusprice_add);
        tvEntrustPriceMinus = view.findViewById(R.id.tv_entrusprice_minus);
        tvTriggerPriceAdd = view.findViewById(R.id.tv_triggerprice_add);
        tvTriggerPriceMinus = view.findViewById(R.id.tv_triggerprice_minus);
        tvNumAdd = view.findViewById(R.id.tv_num_add);
        tvNumMinus = view.findViewById(R.id.tv_num_minus);

        llEntrust = view.findViewById(R.id.ll_entrust);
        llTrigger = view.findViewById(R.id.ll_trigger);
        llNum = view.findViewById(R.id.ll_num);

        // The plain text price and count views are hidden and the stepper rows are shown. setMeg2
        // still writes both sets, so their contents stay the same.
        tvEntrusprice.setVisibility(View.GONE);
        tvEntruscount.setVisibility(View.GONE);
        tvTriggerprice.setVisibility(View.GONE);
        llEntrust.setVisibility(View.VISIBLE);
        llTrigger.setVisibility(View.VISIBLE);
        llNum.setVisibility(View.VISIBLE);

        //拖动
        llTradecheck.setOnTouchListener(new View.OnTouchListener() {
            private float lastX, lastY;
            private float nowX, nowY;
            private float tranX, tranY;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on DOWN is what makes this view receive the MOVE and UP
                    // events that follow.
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        nowX = event.getRawX();
                        nowY = event.getRawY();
                        tranX = nowX - lastX;
                        // The y delta is computed inverted and then subtracted, so the net change
                        // is params.y += nowY - lastY. For example, moving the finger from 500 to
                        // 520 gives tranY = -20, and the panel moves down 20 px.
                        tranY = lastY - nowY;
                        params.x += tranX;
                        params.y -= tranY;
                        mWindowManager.updateViewLayout(mView, params);
                        // Saving the current point makes each MOVE apply only the movement since
                        // the previous event, not since the press.
                        lastX = nowX;
                        lastY = nowY;
                        break;
                }
                // MOVE and UP return false, so the view's own touch handling still runs after the
                // drag logic.
                return false;
            }
        });

        setViewClickListener();
        return view;
    }


    /**
     * 点击事件
     */
    private void setViewClickListener() {
        //取消
        dialogBtnCancel.setOnClickListener(v -> hidePopupWindow());

        //委托_减
        tvEntrustPriceMinus.setOnClickListener(v -> {
            // Reads the shown text back as the base price, so each tap steps from whatever is on
            // screen, including a price set by the popup.
            double price = DataCastUtil.stringToDouble(tvEntrustPrice.getText().toString());
            if (MarketUtils.isFuture(contractInfo)) {
                // The last argument 0 asks for the tick on the downward side of the price, and 1
                // for the upward side in the add handler. The text changes only if the bean
                // accepts the new price. Futures that are neither global nor in the CFuture branch
                // still update the text but post no event.
                double result = ArithDecimal.sub(price, TradeUtil.getUpperTick(contractInfo, price, 0));
                if (updateOrderPrice(String.valueOf(result))) {
                    tvEntrustPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(result), dotNum));
                    if (MarketUtils.isGlobalFuture(contractInfo)) {
                        EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(0, 0, tvEntrustPrice.getText().toString()));
                    } else if (MarketUtils.isCFuture(contractInfo)) {
                        EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(2, 0, tvEntrustPrice.getText().toString()));
                    }
                }
            } else if (MarketUtils.isStock(contractInfo)) {
                // If no band covers the price, the step falls back to 0.0001 with four decimal
                // places. For example, a band step of 0.01 with 2 places turns 10.00 into 9.99.
                int mNum = 4;
                double upTick = 0.0001;
                ExcComUpperTick excComUpperTick = UpperTickUtil.getExcComUpperTickByList(stockupperTickList, price);
                if (excComUpperTick != null) {
                    mNum = excComUpperTick.getFDotNum();
                    upTick = excComUpperTick.getFUpperTick();
                }
                // Stops the price reaching zero or below: at 0.01 with a 0.01 step, the tap does
                // nothing.
                if (price <= upTick) {
                    return;
                }
                price = ArithDecimal.sub(price, upTick);
                if (updateOrderPrice(String.valueOf(price))) {
                    tvEntrustPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(price), mNum));
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(1, 0, tvEntrustPrice.getText().toString()));
                }
            }
        });

        //委托_加
        tvEntrustPriceAdd.setOnClickListener(v -> {
            double price = DataCastUtil.stringToDouble(tvEntrustPrice.getText().toString());
            if (MarketUtils.isFuture(contractInfo)) {
                double result = ArithDecimal.add(price, TradeUtil.getUpperTick(contractInfo, price, 1));
                if (updateOrderPrice(String.valueOf(result))) {
                    tvEntrustPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(result), dotNum));
                    if (MarketUtils.isGlobalFuture(contractInfo)) {
                        EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(0, 0, tvEntrustPrice.getText().toString()));
                    } else if (MarketUtils.isCFuture(contractInfo)) {
                        EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(2, 0, tvEntrustPrice.getText().toString()));
                    }
                }
            } else if (MarketUtils.isStock(contractInfo)) {
                int mNum = 4;
                double upTick = 0.0001;
                // The band is looked up from the price before the step. At a band boundary, the
                // step of the lower band is used for the move upward.
                ExcComUpperTick excComUpperTick = UpperTickUtil.getExcComUpperTickByList(stockupperTickList, price);
                if (excComUpperTick != null) {
                    mNum = excComUpperTick.getFDotNum();
                    upTick = excComUpperTick.getFUpperTick();
                }
                // Stock prices have no upper limit here.
                price = ArithDecimal.add(price, upTick);
                if (updateOrderPrice(String.valueOf(price))) {
                    tvEntrustPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(price), mNum));
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(1, 0, tvEntrustPrice.getText().toString()));
                }
            }
        });

        //触发_减
        tvTriggerPriceMinus.setOnClickListener(v -> {
            // Trigger steppers act only on futures, and only a traderOrder bean can accept a
            // trigger price. The event type is always 0 here, whatever kind of future it is.
            if (MarketUtils.isFuture(contractInfo)) {
                double price = DataCastUtil.stringToDouble(tvTriggerPrice.getText().toString());
                double result = ArithDecimal.sub(price, TradeUtil.getUpperTick(contractInfo, price, 0));
                if (updateTriggerPrice(String.valueOf(result))) {
                    tvTriggerPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(result), dotNum));
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(0, 1, tvTriggerPrice.getText().toString()));
                }
            }
        });

        //触发_加
        tvTriggerPriceAdd.setOnClickListener(v -> {
            if (MarketUtils.isFuture(contractInfo)) {
                double price = DataCastUtil.stringToDouble(tvTriggerPrice.getText().toString());
                double result = ArithDecimal.add(price, TradeUtil.getUpperTick(contractInfo, price, 1));
                if (updateTriggerPrice(String.valueOf(result))) {
                    tvTriggerPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(result), dotNum));
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(0, 1, tvTriggerPrice.getText().toString()));
                }
            }
        });

        //数量_减
        tvNumMinus.setOnClickListener(v -> {
            int num = DataCastUtil.stringToInt(tvNum.getText().toString());

            if (MarketUtils.isFuture(contractInfo)) {
                // Futures quantities move by one contract, with a minimum of 1. At 1, a tap
                // returns before any text, event or bean update.
                num -= 1;
                if (num < 1) {
                    return;
                }
                tvNum.setText(String.valueOf(num));
                if (MarketUtils.isGlobalFuture(contractInfo)) {
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(0, 2, tvNum.getText().toString()));
                } else if (MarketUtils.isCFuture(contractInfo)) {
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(2, 2, tvNum.getText().toString()));
                }
            } else if (MarketUtils.isStock(contractInfo)) {
                // Stock quantities move by whole lots. For example, with a lot size of 100, 300
                // becomes 200, while 100 would become 0 and the tap is ignored, so the minimum is
                // one lot.
                num -= stockLotSize;
                if (num <= 0) {//如果小于最小手数则不能再减
                    return;
                }
                tvNum.setText(String.valueOf(num));
                EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(1, 2, tvNum.getText().toString()));
            }
            // Copies the shown quantity into the bean. This is reached even when neither branch
            // ran, and then writes back the unchanged text.
            updateTraderOrderNum();
        });

        //数量_加
        tvNumAdd.setOnClickListener(v -> {
            int num = DataCastUtil.stringToInt(tvNum.getText().toString());

            if (MarketUtils.isFuture(contractInfo)) {
                // No upper limit is applied to futures or stock quantities.
                num += 1;
                tvNum.setText(String.valueOf(num));
                if (MarketUtils.isGlobalFuture(contractInfo)) {
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(0, 2, tvNum.getText().toString()));
                } else if (MarketUtils.isCFuture(contractInfo)) {
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(2, 2, tvNum.getText().toString()));
                }
            } else if (MarketUtils.isStock(contractInfo)) {
                num += stockLotSize;
                tvNum.setText(String.valueOf(num));
                EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(1, 2, tvNum.getText().toString()));
            }
            updateTraderOrderNum();
        });

        //点击委托_文本框，弹出对手价排队价最新价小窗口
        tvEntrustPrice.setOnClickListener(v -> {
            // The popup reports the user's choice back through the three IOrderCheckPopClick
            // methods below.
            if (orderCheckPopWindow == null) {
                orderCheckPopWindow = new OrderCheckPopWindow(context, this);
            }
            orderCheckPopWindow.showAsDropDown(tvEntrustPrice);
        });
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void hidePopupWindow() {
        // Skips the call when not shown, because removeView throws for a view that is not
        // attached.
        if (isShow && null != mView) {
            mWindowManager.removeView(mView);
            isShow = false;
            Global.isTradeCheckWindowShow = isShow;
            EventBus.getDefault().post(new EventBusUtil.CheckOrderWindowsShow(windowsType, false));
        }
    }


    /**
     * 设置能否拖动和点击
     *
     * @param touchable true：能
     */
    public void setTouchable(boolean touchable) {
        // Takes effect at once through updateViewLayout, so the view must already be attached by
        // showWindow.
        if (touchable) {
            params.flags = canTouchFlags;
        } else {
            params.flags = notTouchFlags;
        }
        mWindowManager.updateViewLayout(mView, params);
    }

    /**
     * 更新弹窗的布局，未附加到窗口时重新添加
     */
    public void updateWindow(String title, String orderType, String commodityName, //
                             String orderPrice, String triggerPrice, String orderCount, String orderValidTime) {
        // Only re-applies the current params. If the WindowManager reports the view as not
        // attached, the view is added again and the shown state is restored.
        try {
            mWindowManager.updateViewLayout(mView, params);
        } catch (Exception e) {
            Log.d("TAG", "setShowTxt: 更新悬浮框错误");
            e.printStackTrace();
            if (e.getMessage().contains("not attached to window manager")) {
                mWindowManager.addView(mView, params);
                isShow = true;
                Global.isTradeCheckWindowShow = isShow;
            }
        }
    }

    /**
     * Set only through setMeg. Calling setMeg2 directly reuses the value from the last setMeg
     * call.
     */
    private boolean isSuigu;//是否为碎股交易

    /**
     * 填充数据
     */
    public void setMeg(String buySale, ContractInfo contractInfo, String orderType, String entrusPrice,
                       String triggerPrice, String count, String validTime, boolean isSuigu
    ) {
        this.isSuigu = isSuigu;
        setMeg2(buySale, contractInfo, orderType, entrusPrice, triggerPrice, count, validTime);
    }

    /**
     * 修改交易类型、有效期、触发条件、价格、数量等后更新用
     *
     * @param buySale       买卖方向，"1"为买入
     * @param contractInfo  合约信息
     * @param orderType     订单的类型
     * @param entrusPrice   委托价格，为null时不显示
     * @param triggerPrice  触发价格，为null时不显示
     * @param count         订单的数量
     * @param validTime     订单的有效期时间，为空时不显示
     */
    public void setMeg2(String buySale, ContractInfo contractInfo, String orderType, String entrusPrice, String triggerPrice, String count, String validTime) {
        // Returns without changing anything when the contract is null, and the previously cached
        // contract stays in effect.
        if (tvTitle == null) {
            return;
        }
        if (contractInfo == null) {
            return;
        }
        this.contractInfo = contractInfo;
        this.buySale = buySale;
        // Futures steps and popup prices are formatted with the contract's decimal places. Stock
        // prices use the decimal places of their tick band instead: the entrust price's band
        // below, and each step's band.
        this.dotNum = contractInfo.getFDotNum();

        //动态获取最小手数
        if (MarketUtils.isStock(contractInfo)) {
            // For this mode the lot size is 1, so the stock steppers move one share at a time.
            if (isSuigu) {
                stockLotSize = 1;
            } else {
                // Contract type "1" reads its lot size from TurbineDao and any other type from
                // StockDao. Both use exchange number plus contract number as the key.
                if (contractInfo.getContractType().equals("1")) {
                    stockLotSize = UpperTickUtil.getStockCountUpperTick(new TurbineDao(context), contractInfo.getExchangeNo() + contractInfo.getContractNo());
                } else {
                    stockLotSize = UpperTickUtil.getStockCountUpperTick(new StockDao(context), contractInfo.getExchangeNo() + contractInfo.getContractNo());
                }
            }
            // Bands are cached in Global.excListMap by upper-tick code and shared across
            // instances. The database result is stored whatever it holds, so later calls skip the
            // query.
            if (Global.excListMap.containsKey(contractInfo.getUpperTickCode())) {
                stockupperTickList = Global.excListMap.get(contractInfo.getUpperTickCode());
            } else {
                //缓存中没有时从数据库查询并放入缓存
                stockupperTickList = new UpperTickDao(context).getExcListByupperTickCode(contractInfo.getUpperTickCode());
                Global.excListMap.put(contractInfo.getUpperTickCode(), stockupperTickList);
            }
            ExcComUpperTick excComUpperTick = UpperTickUtil.getExcComUpperTickByList(stockupperTickList, DataCastUtil.stringToDouble(entrusPrice));
            if (excComUpperTick != null) {
                dotNum = excComUpperTick.getFDotNum();
            }
        }

        // Buy ("1") uses red text and any other value uses green. The title uses colorRed2, while
        // the price, count and button use colorRed.
        tvTitle.setText(buySale.equals("1") ? context.getString(R.string.orderpage_ordercheck_buycheck) : context.getString(R.string.orderpage_ordercheck_salecheck));
        tvTitle.setTextColor(buySale.equals("1") ? context.getResources().getColor(R.color.colorRed2) : context.getResources().getColor(R.color.colorGreen));
        tvPricetext.setText(buySale.equals("1") ? context.getString(R.string.orderpage_ordercheck_buyprice) : context.getString(R.string.orderpage_ordercheck_saleprice)); //文字部分-从string中取 例 买入价格/卖出价格
        tvCounttext.setText(buySale.equals("1") ? context.getString(R.string.orderpage_ordercheck_buycount) : context.getString(R.string.orderpage_ordercheck_salecount));//文字部分-从string中取 例 买入数量/卖出数量
        tvContractname.setText(contractInfo.getContractName());//名字直接取contractInfo 中的
        tvOrdertype.setText(orderType);

        //委托_价格
        if (entrusPrice == null) {
            // Both price views are cleared so a price from an earlier call does not linger. The
            // stepper then reads empty text as its base.
            llEntrusprice.setVisibility(View.GONE); //委托价格部分不显示
            tvEntrusprice.setText(null);
            tvEntrustPrice.setText(null);
        } else {
            llEntrusprice.setVisibility(View.VISIBLE);
            tvEntrusprice.setText(entrusPrice); //委托价格
            tvEntrusprice.setTextColor(buySale.equals("1") ? context.getResources().getColor(R.color.colorRed) : context.getResources().getColor(R.color.colorGreen));
            // The entrust price is parsed and reformatted to dotNum places, while the trigger
            // price below is shown exactly as passed in.
            tvEntrustPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(DataCastUtil.stringToDouble(entrusPrice)), dotNum));
            tvEntrustPrice.setTextColor(buySale.equals("1") ? context.getResources().getColor(R.color.colorRed) : context.getResources().getColor(R.color.colorGreen));
        }

        //触发_价格
        if (triggerPrice == null) {
            llTriggerprice.setVisibility(View.GONE); //触发价格部分不显示
            tvTriggerprice.setText(null);
            tvTriggerPrice.setText(null);
        } else {
            llTriggerprice.setVisibility(View.VISIBLE);
            tvTriggerprice.setText(triggerPrice);//触发价格
            tvTriggerprice.setTextColor(buySale.equals("1") ? context.getResources().getColor(R.color.colorRed) : context.getResources().getColor(R.color.colorGreen));
            tvTriggerPrice.setText(triggerPrice);
            tvTriggerPrice.setTextColor(buySale.equals("1") ? context.getResources().getColor(R.color.colorRed) : context.getResources().getColor(R.color.colorGreen));
        }
        tvEntruscount.setText(count); //订单数量
        tvEntruscount.setTextColor(buySale.equals("1") ? context.getResources().getColor(R.color.colorRed) : context.getResources().getColor(R.color.colorGreen));

        //数量
        tvNum.setText(count); //订单数量
        tvNum.setTextColor(buySale.equals("1") ? context.getResources().getColor(R.color.colorRed) : context.getResources().getColor(R.color.colorGreen));

        // An empty or null validity hides its row, while price rows are hidden only for null.
        if (CommonUtils.isEmpty(validTime)) {
            llValidtime.setVisibility(View.GONE);//有效期不显示
        } else {
            llValidtime.setVisibility(View.VISIBLE);
            tvValidtime.setText(validTime);//有效期
        }

        //     变色
        dialogBtnConfirm.setText(buySale.equals("1") ? context.getString(R.string.orderpage_ordercheck_button_buycheck) : context.getString(R.string.orderpage_ordercheck_button_salecheck));//按钮部分  从string中读取
        dialogBtnConfirm.setTextColor(buySale.equals("1") ? context.getResources().getColor(R.color.colorRed) : context.getResources().getColor(R.color.colorGreen));

    }


    /**
     * No click handler is set on the confirm button here, so the caller attaches the submit action
     * through this getter.
     */
    public TextView getConfirmBtn() {
        return dialogBtnConfirm;
    }


    /**
     * ------------------------------IOrderCheckPopClick接口实现（start）-----------------------------------------
     */

    /**
     * 对手价（买取卖一、卖取买一）
     */
    @Override
    public void onClickDuipanjia() {
        // Sets the entrust price to the opposite side's best quote: the sell price for a buy and
        // the buy price for a sell. The event carries the localised label rather than the number,
        // and its type is -1 for a contract outside the three market kinds.
        if (contractInfo == null) {
            return;
        }
        String key = contractInfo.getExchangeNo() + contractInfo.getContractNo();
        // A missing key and a null entry both show the same no-market toast.
        if (Global.contractMarketMap.containsKey(key)) {
            MarketInfo marketInfo = Global.contractMarketMap.get(key);
            if (marketInfo == null) {
                ToastUtil.showShort(context.getString(R.string.orderpage_no_market2));
                return;
            }
            // Does nothing if the needed quote is empty or the bean rejects it.
            if (buySale.equals("1")) {
                if (!CommonUtils.isEmpty(marketInfo.salePrice) && updateOrderPrice(marketInfo.salePrice)) {
                    tvEntrustPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(DataCastUtil.stringToDouble(marketInfo.salePrice)), dotNum));
                    int type;
                    if (MarketUtils.isGlobalFuture(contractInfo)) {
                        type = 0;
                    } else if (MarketUtils.isStock(contractInfo)) {
                        type = 1;
                    } else if (MarketUtils.isCFuture(contractInfo)) {
                        type = 2;
                    } else {
                        type = -1;
                    }
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(type, 0, context.getString(R.string.orderpage_duipanjia2)));
                }
            } else if (buySale.equals("2")) {
                if (!CommonUtils.isEmpty(marketInfo.buyPrice) && updateOrderPrice(marketInfo.buyPrice)) {
                    tvEntrustPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(DataCastUtil.stringToDouble(marketInfo.buyPrice)), dotNum));
                    int type;
                    if (MarketUtils.isGlobalFuture(contractInfo)) {
                        type = 0;
                    } else if (MarketUtils.isStock(contractInfo)) {
                        type = 1;
                    } else if (MarketUtils.isCFuture(contractInfo)) {
                        type = 2;
                    } else {
                        type = -1;
                    }
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(type, 0, context.getString(R.string.orderpage_duipanjia2)));
                }
            }
        } else {
            ToastUtil.showShort(context.getString(R.string.orderpage_no_market2));
        }
    }

    /**
     * 排队价（买取买一、卖取卖一）
     */
    @Override
    public void onClickPaiduijia() {
        // Sets the entrust price to the same side's best quote: the buy price for a buy and the
        // sell price for a sell. Otherwise it follows the rules of onClickDuipanjia.
        if (contractInfo == null) {
            return;
        }
        String key = contractInfo.getExchangeNo() + contractInfo.getContractNo();
        if (Global.contractMarketMap.containsKey(key)) {
            MarketInfo marketInfo = Global.contractMarketMap.get(key);
            if (marketInfo == null) {
                ToastUtil.showShort(context.getString(R.string.orderpage_no_market2));
                return;
            }
            if (buySale.equals("1")) {
                if (!CommonUtils.isEmpty(marketInfo.buyPrice) && updateOrderPrice(marketInfo.buyPrice)) {
                    tvEntrustPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(DataCastUtil.stringToDouble(marketInfo.buyPrice)), dotNum));
                    int type;
                    if (MarketUtils.isGlobalFuture(contractInfo)) {
                        type = 0;
                    } else if (MarketUtils.isStock(contractInfo)) {
                        type = 1;
                    } else if (MarketUtils.isCFuture(contractInfo)) {
                        type = 2;
                    } else {
                        type = -1;
                    }
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(type, 0, context.getString(R.string.orderpage_paiduijia2)));
                }
            } else if (buySale.equals("2")) {
                if (!CommonUtils.isEmpty(marketInfo.salePrice) && updateOrderPrice(marketInfo.salePrice)) {
                    tvEntrustPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(DataCastUtil.stringToDouble(marketInfo.salePrice)), dotNum));
                    int type;
                    if (MarketUtils.isGlobalFuture(contractInfo)) {
                        type = 0;
                    } else if (MarketUtils.isStock(contractInfo)) {
                        type = 1;
                    } else if (MarketUtils.isCFuture(contractInfo)) {
                        type = 2;
                    } else {
                        type = -1;
                    }
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(type, 0, context.getString(R.string.orderpage_paiduijia2)));
                }
            }
        } else {
            ToastUtil.showShort(context.getString(R.string.orderpage_no_market2));
        }
    }

    /**
     * 最新价（最新、昨收）
     */
    @Override
    public void onClickZuixinjia() {
        // Uses the last price and falls back to the previous close. If both are empty, the tap
        // does nothing and shows no message.
        if (contractInfo == null) {
            return;
        }
        String key = contractInfo.getExchangeNo() + contractInfo.getContractNo();
        if (Global.contractMarketMap.containsKey(key)) {
            MarketInfo marketInfo = Global.contractMarketMap.get(key);
            if (marketInfo == null) {
                ToastUtil.showShort(context.getString(R.string.orderpage_no_market2));
                return;
            }
            if (!CommonUtils.isEmpty(marketInfo.currPrice)) {
                if (updateOrderPrice(marketInfo.currPrice)) {
                    tvEntrustPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(DataCastUtil.stringToDouble(marketInfo.currPrice)), dotNum));
                    int type;
                    if (MarketUtils.isGlobalFuture(contractInfo)) {
                        type = 0;
                    } else if (MarketUtils.isStock(contractInfo)) {
                        type = 1;
                    } else if (MarketUtils.isCFuture(contractInfo)) {
                        type = 2;
                    } else {
                        type = -1;
                    }
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(type, 0, context.getString(R.string.orderpage_zuixinjia2)));
                }
            } else if (!CommonUtils.isEmpty(marketInfo.oldClose)) {
                if (updateOrderPrice(marketInfo.oldClose)) {
                    tvEntrustPrice.setText(ArithDecimal.formatDouNum(Double.valueOf(DataCastUtil.stringToDouble(marketInfo.oldClose)), dotNum));
                    int type;
                    if (MarketUtils.isGlobalFuture(contractInfo)) {
                        type = 0;
                    } else if (MarketUtils.isStock(contractInfo)) {
                        type = 1;
                    } else if (MarketUtils.isCFuture(contractInfo)) {
                        type = 2;
                    } else {
                        type = -1;
                    }
                    EventBus.getDefault().post(new EventBusUtil.OrderMsgUpdate(type, 0, context.getString(R.string.orderpage_zuixinjia2)));
                }
            }
        } else {
            ToastUtil.showShort(context.getString(R.string.orderpage_no_market2));
        }
    }

    /**
     * ------------------------------IOrderCheckPopClick接口实现（end）-----------------------------------------
     */


    /**
     * 更新创单相关下单信息
     */
    private boolean updateOrderPrice(String price) {
        if (traderOrder != null) {
          return traderOrder.setPriceBuySell(price);
        } else if (energyExchangeTraderOrder != null) {
            energyExchangeTraderOrder.setmPriceBuySell(price);
            return true;
        } else if (cfTradeOrder != null) {
            cfTradeOrder.setmPriceBuySell(price);
            return true;
        } else if (stockTraderOrder != null) {
            stockTraderOrder.setmPriceBuySell(price);
            return true;
        }
        return false;
    }

    /**
     * Only traderOrder takes a trigger price, so futures trigger steppers do nothing for the other
     * beans.
     */
    private boolean updateTriggerPrice(String price) {
        if (traderOrder != null) {
          return traderOrder.setTriggerPrice(price);
        }
        return false;
    }

    /**
     * Takes the quantity from tvNum's text, so it must run after the stepper has set that text.
     */
    private void updateTraderOrderNum() {
        if (traderOrder != null) {
            traderOrder.setmOrderNum(tvNum.getText().toString());
        } else if (energyExchangeTraderOrder != null) {
            energyExchangeTraderOrder.setmOrderNum(tvNum.getText().toString());
        } else if (cfTradeOrder != null) {
            cfTradeOrder.setmOrderNum(tvNum.getText().toString());
        } else if (stockTraderOrder != null) {
            stockTraderOrder.setmOrderNum(tvNum.getText().toString());
        }
    }

    /**
     * Set by setMeg2 for stock contracts and null before that. The stock steppers look up their
     * step and decimal places in it.
     */
    private List<ExcComUpperTick> stockupperTickList;
    /**
     * Defaults to 100 until setMeg2 sets it for a stock contract, from the database or as 1 for
     * odd-lot mode.
     */
    private int stockLotSize = 100;

}
