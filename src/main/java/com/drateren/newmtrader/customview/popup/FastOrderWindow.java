/*
 * Shows a draggable floating panel, attached straight to the WindowManager, for placing quick buy,
 * sell and close orders on one contract. A contract arrives through showWindow or a
 * SendInfoToFastOrderWindow event. afterGetContractInfo then sets infoType, looks up the cached
 * quote, loads stock tick rules and fills default fields, and setSaleBuyPrice draws the price
 * labels and counts matching holdings. Quotes from the two market feeds reach update, are
 * throttled and passed through FastOrderWindowHandler to the handler's thread, which refreshes the
 * labels. Clicks step count and price by lot or tick, and afterClickFastOrder turns the price text
 * into a number and hands the order to one of four lazily created order objects. EventBus events
 * from the confirmation window lock and unlock the controls while an order is being checked.
 */
package com.drateren.newmtrader.customview.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.TradeLoginCFActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.CfTradeOrder;
import com.drateren.newmtrader.socketserver.trader.EnergyExchangeTraderOrder;
import com.drateren.newmtrader.socketserver.trader.StockTraderOrder;
import com.drateren.newmtrader.socketserver.trader.TraderOrder;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.RegexUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.UpperTickUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;
import com.drateren.newmtrader.utils.market.MarketUtils;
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
 * 快速下单悬浮窗
 */
public class FastOrderWindow implements View.OnClickListener, Observer, KeyContentPopupWindow.PriceTypeClickListener {

    /**
     * Used to inflate the layout, read string resources, start the login activities and build the
     * order objects, so it must be able to call startActivity.
     */
    private Context context;

    private View mView;

    /*窗口管理者*/
    private WindowManager mWindowManager;
    /*窗口参数*/
    private WindowManager.LayoutParams params;

    /**
     * Window flags for the two touch modes. canTouchFlags lets touches outside the panel reach the
     * windows behind it and keeps focus away, so no input method opens. notTouchFlags makes the
     * whole panel ignore touches. setTouchable switches between them.
     */
    private int canTouchFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    private int notTouchFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    /*展示状态*/
    private boolean isShow;

    /**
     * Created in init on the constructing thread's Looper. onDestroy sets it to null, which stops
     * update from posting further quotes.
     */
    private FastOrderWindowHandler handler;

    /**
     * Time in milliseconds of the last quote forwarded by update. It drives the one-second
     * throttle.
     */
    private long systemCurrTime;
    private MarketDataFeed marketDataFeed;
    private StockMarketDataFeed stockMarketDataFeed;

    /**
     * Stock tick rules. excList is the tiered table for the contract's upperTickCode, and
     * excComUpperTick is the tier picked for the current quote. Both are only filled when infoType
     * is 1.
     */
    private ExcComUpperTick excComUpperTick;
    private List<ExcComUpperTick> excList;

    //交易
    private EnergyExchangeTraderOrder energyExchangeTraderOrder;
    /**
     * The order objects are created on the first order of their kind in afterClickFastOrder and
     * reused after that. hidePopupWindow and the count and price steppers talk to their check
     * windows.
     */
    private TraderOrder traderOrder;
    private StockTraderOrder stockTraderOrder;
    private CfTradeOrder cfTradeOrder;


    //view
    private ConstraintLayout clFastOrder;
    private TextView tvName;
    private TextView tvCountMinus;
    private TextView tvCountAdd;
    private TextView tvPriceMinus;
    private TextView tvPriceAdd;

    private TextView tvBuyPrice;
    private TextView tvSalePrice;
    private LinearLayout llBuy;
    private LinearLayout llSale;

    private LinearLayout llCount;
    private LinearLayout llPrice;

    private EditText etPrice;
    private EditText etCount;

    private ImageView ivClearCount;
    private ImageView ivClearPrice;

    private LinearLayout llPing;
    private TextView tvPingPrice;
    private TextView tvPingDuo;
    private TextView tvPingKong;
    private LinearLayout llPingType;

    //data
    private ContractInfo contractInfo;
    /**
     * Latest quote for the shown contract. It is null when no quote is cached yet or when the
     * permission check strips it, and setSaleBuyPrice then shows "--".
     */
    private MarketInfo mi;

    /**
     * Lot size, tick and decimal count for stocks, set by getExcComUpperTick. The count steppers
     * snap to multiples of stockLotSize.
     */
    private int stockLotSize;//每手多少股
    private double stockUpperTick;//股票最小跳价
    private int stockDotNum;//股票小数点

    /**
     * Direction for a close order. It picks the opposing or market price side in
     * afterClickFastOrder and the ping code "2" (true) or "1" (false) sent to the energy and cf
     * order objects.
     */
    private boolean isPingDuo;//true:平多,false:平空

    private StockDao stockDao;

    //common
    private int orderType = 0;
    /**
     * Number of holding entries whose contract number matches the shown contract, recounted on
     * each setSaleBuyPrice call. In onClick, 0 shows a toast, 1 closes that entry at once and 2
     * opens the long/short chooser.
     */
    private int pingHoldCount = 0;

    private TraderDataFeed gfTraderDataFeed;
    /**
     * The hold lists hold every holding read from the trade feeds. The ping lists keep only the
     * entries for the shown contract and are cleared and refilled on each label refresh.
     */
    private List<OrderStatusInfo> gfHoldList;
    private List<OrderStatusInfo> gfPingList;
    /**
     * Holding entry chosen for a close. cfRequestDataBean is also passed, as it stands, to
     * cfTradeOrder for opening orders.
     */
    private OrderStatusInfo orderStatusInfo;

    private ChinaFuturesTradeDataFeed cfTraderDataFeed;
    private List<CfHoldResponceInfo.RequestDataBean> cfHoldList;
    private List<CfHoldResponceInfo.RequestDataBean> cfPingList;
    private CfHoldResponceInfo.RequestDataBean cfRequestDataBean;

    /**
     * Set from the commodity type in afterGetContractInfo and used by nearly every branch to
     * choose between the futures and stock code paths.
     */
    private int infoType = 0;//0期货("00")，1股票，2国内期货("01")
    /**
     * Market suffix taken from the end of the contract number (".HK", ".US", ".KR", ".SG", ".AU"),
     * or empty for any other ending. It picks market-price availability and the HK order code.
     */
    private String stockType;

    /**
     * Filled when the permission check drops the quote of an .AU stock, so latest-price orders can
     * still take a price. Empty otherwise.
     */
    private String asxCurrPrice;//ASX股票最新价，仅用于无行情权限时标记价格

    /**
     * Shared numeric keypad popup from KeyContentPopupWindow.getInstances. This window receives
     * its price-type choices through priceTypeClicked.
     */
    private KeyContentPopupWindow keyContentPopupWindow;

    /**
     * Builds the view, the handler and the data sources right away. The panel does not appear
     * until showWindow adds it to the window manager.
     */
    public FastOrderWindow(Context context) {
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The view and params must exist before showWindow and setTouchable use them. The handler
        // is created here, so its messages run on the Looper of the thread that constructs this
        // window.
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        mView = setUpView(context);
        params = new WindowManager.LayoutParams();

        handler = new FastOrderWindowHandler(this);

        keyContentPopupWindow = KeyContentPopupWindow.getInstances(context, this);
        // Lets the keypad offer the market-price choice. afterGetContractInfo then enables or
        // disables that choice for each contract.
        keyContentPopupWindow.setShijiaShow(true);

        marketDataFeed = MarketDataFeedFactory.getInstances();
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();

        // The ping lists are allocated once and then only cleared and refilled, so setSaleBuyPrice
        // and onClick can use them without null checks.
        gfPingList = new ArrayList<>();
        cfPingList = new ArrayList<>();
        // Registration lets the @Subscribe methods below receive events. onDestroy must run to
        // unregister, or the bus keeps this object reachable.
        EventBus.getDefault().register(this);
    }

    /**
     * Only unregisters from EventBus and drops the handler and feed references. Removing the view
     * from the screen is the job of hidePopupWindow.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler = null;
        marketDataFeed = null;
        stockMarketDataFeed = null;
    }

    /**
     * 显示弹出框
     */
    public void showWindow() {
        // Adding a view that is already attached throws, so a second call while shown returns
        // early.
        if (isShow)
            return;
        isShow = true;

        // The window starts touchable but not focusable. Key input comes from the keypad popup,
        // not from the soft keyboard.
        params.flags = canTouchFlags; //不获取焦点

        params.format = PixelFormat.TRANSLUCENT; //悬浮窗默认不透明，设置为透明显示。
        params.width = WindowManager.LayoutParams.MATCH_PARENT; //窗口的宽和高
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With Gravity.BOTTOM, params.y is an offset measured upward from the screen bottom. The
        // drag listener and keypad lift code rely on that.
        params.gravity = Gravity.BOTTOM;
        params.x = 0; //窗口位置的偏移量
        params.y = 0;

        params.windowAnimations = R.style.PopupAnimation;

        mWindowManager.addView(mView, params);
        // Observers are attached only while the panel is shown and are removed in hidePopupWindow,
        // so hidden windows get no quote callbacks.
        if (marketDataFeed != null)
            marketDataFeed.addObserver(this);
        if (stockMarketDataFeed != null)
            stockMarketDataFeed.addObserver(this);

        llPing.setVisibility(View.GONE);
        // hidePopupWindow clears contractInfo, and contract events are ignored while hidden, so
        // this call draws the empty form: "--" labels, the default count and the opposing-price
        // text, with the close panel hidden just above.
        afterGetContractInfo(contractInfo);
    }

    /**
     * 隐藏弹出框
     */
    public void hidePopupWindow() {
        // Detaches the view and observers and forgets the contract. It then closes the first open
        // check window found in the order traderOrder, energy, stock, cf, and the keypad if it is
        // showing.
        if (isShow && null != mView) {
            mWindowManager.removeView(mView);

            isShow = false;

            if (marketDataFeed != null)
                marketDataFeed.deleteObserver(this);
            if (stockMarketDataFeed != null)
                stockMarketDataFeed.deleteObserver(this);

            contractInfo = null;//防止用以上合约再次打开快速下单

            //关闭交易对话框
            if (traderOrder != null && traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
                traderOrder.getTradeCheckWindow().hidePopupWindow();
            } else if (energyExchangeTraderOrder != null && energyExchangeTraderOrder.getTradeCheckWindow() != null
                    && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow()) {
                energyExchangeTraderOrder.getTradeCheckWindow().hidePopupWindow();
            } else if (stockTraderOrder != null && stockTraderOrder.getTradeCheckWindow() != null && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
                stockTraderOrder.getTradeCheckWindow().hidePopupWindow();
            } else if (cfTradeOrder != null && cfTradeOrder.getTradeCheckWindow() != null && cfTradeOrder.getTradeCheckWindow().getIsShow()) {
                cfTradeOrder.getTradeCheckWindow().hidePopupWindow();
            }
            if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
                keyContentPopupWindow.dismiss();
            }
        }
    }

    /**
     * Changes only the flags and pushes them to the live window through updateWindow.
     */
    public void setTouchable(boolean isTouchable) {
        if (isTouchable) {
            params.flags = canTouchFlags; //不获取焦点
        } else {
            params.flags = notTouchFlags;
        }
        updateWindow();
    }

    /**
     * Applies the current params to the attached view. If the call fails with the "not attached to
     * window manager" message, the view is added again with the same params and isShow is set, so
     * a drag or flag change on a detached view puts it back on screen.
     */
    private void updateWindow() {
        try {
            mWindowManager.updateViewLayout(mView, params);
        } catch (Exception e) {
            Log.d("TAG", "setShowTxt: 更新悬浮框错误");
            e.printStackTrace();

            if (e.getMessage().contains("not attached to window manager")) {
                mWindowManager.addView(mView, params);
                isShow = true;
            }
        }
    }

    /**
     * 加载布局
     *
     * @return
     */
    @SuppressLint("ClickableViewAccessibility")
    private View setUpView(Context context) {
        // Inflated with no parent, so the root's own layout params are dropped and the window
        // params set the size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.window_fastorder, null);

        tvName = view.findViewById(R.id.tv_name);
        tvCountMinus = view.findViewById(R.id.tv_count_minus);
        tvCountAdd = view.findViewById(R.id.tv_count_add);
        tvPriceMinus = view.findViewById(R.id.tv_price_minus);
        tvPriceAdd = view.findViewById(R.id.tv_price_add);

        tvBuyPrice = view.findViewById(R.id.tv_buyprice);
        tvSalePrice = view.findViewById(R.id.tv_saleprice);

        clFastOrder = view.findViewById(R.id.cl_fastorder);
        llCount = view.findViewById(R.id.ll_count);
        llPrice = view.findViewById(R.id.ll_price);
        llBuy = view.findViewById(R.id.ll_buy);
        llSale = view.findViewById(R.id.ll_sale);
        etCount = view.findViewById(R.id.et_count);
        etPrice = view.findViewById(R.id.et_price);
        ivClearCount = view.findViewById(R.id.iv_clear_count);
        ivClearPrice = view.findViewById(R.id.iv_clear_price);

        llPing = view.findViewById(R.id.ll_ping);
        tvPingPrice = view.findViewById(R.id.tv_pingprice);
        llPingType = view.findViewById(R.id.ll_pingtype);
        tvPingDuo = view.findViewById(R.id.tv_pingduo);
        tvPingKong = view.findViewById(R.id.tv_pingkong);

        // For non-Chinese system languages the close labels shrink. The lock text gets the
        // smallest size because it is the longest label; setSaleBuyPrice applies the same rule
        // after each refresh.
        if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
            //非中文字体缩小
            if (tvPingPrice.getText().toString().equals(context.getString(R.string.fast_order_lock))) {
                tvPingPrice.setTextSize(8f);
            } else {
                tvPingPrice.setTextSize(14f);
            }
            tvPingDuo.setTextSize(8f);
            tvPingKong.setTextSize(8f);
        }

        //去除edittext键盘
        etCount.setInputType(InputType.TYPE_NULL);
        etPrice.setInputType(InputType.TYPE_NULL);

        viewListener();

        //悬浮窗拖拽
        clFastOrder.setOnTouchListener(new View.OnTouchListener() {
            private float lastX, lastY;
            private float nowX, nowY;
            private float tranX, tranY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // Returning true on ACTION_DOWN makes the view receive the later MOVE and
                        // UP events of the same gesture.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        nowX = event.getRawX();
                        nowY = event.getRawY();
                        tranX = nowX - lastX;
                        tranY = lastY - nowY;
                        // The float delta is added to the int x, so each move truncates any
                        // fraction of a pixel.
                        params.x += tranX;
                        params.y = (int) (params.y + tranY);

                        updateWindow();

                        // Storing the current point makes each MOVE apply only the movement since
                        // the previous event. Without it, the offsets would pile up.
                        lastX = nowX;
                        lastY = nowY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The listener consumes the down event, so ACTION_UP calls performClick to
                        // keep click and accessibility handling in step.
                        v.performClick();
                        break;
                }

                return false;
            }
        });

        return view;
    }

    /**
     * Sends every interactive control to onClick, which switches on the view id.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void viewListener() {
        tvCountAdd.setOnClickListener(this);
        tvCountMinus.setOnClickListener(this);
        tvPriceAdd.setOnClickListener(this);
        tvPriceMinus.setOnClickListener(this);

        llBuy.setOnClickListener(this);
        llSale.setOnClickListener(this);

        etCount.setOnClickListener(this);
        etPrice.setOnClickListener(this);
        ivClearCount.setOnClickListener(this);
        ivClearPrice.setOnClickListener(this);

        llPing.setOnClickListener(this);
        tvPingDuo.setOnClickListener(this);
        tvPingKong.setOnClickListener(this);
    }

    /**
     * 获取快速开仓窗口状态
     *
     * @return
     */
    public boolean getIsShow() {
        // True from showWindow until hidePopupWindow, and set again when updateWindow re-adds a
        // detached view.
        return isShow;
    }

    /**
     * Count and price buttons pick the futures or stock stepper from infoType and then highlight
     * the matching box. Buy, sell and the close paths end in afterClickFastOrder with "1", "2" or
     * "3".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_count_add:
                //数量+
                if (infoType == 0 || infoType == 2) {//期货
                    setFuturesCountAddMinus(true, etCount);
                } else if (infoType == 1) {//股票
                    setStockCountAddMinus(true, etCount);
                }
                setSelected(true);
                break;
            case R.id.tv_count_minus:
                //数量-
                if (infoType == 0 || infoType == 2) {
                    setFuturesCountAddMinus(false, etCount);
                } else if (infoType == 1) {
                    setStockCountAddMinus(false, etCount);
                }
                setSelected(true);
                break;
            case R.id.tv_price_add:
                //价格+
                orderType = 4;
                if (infoType == 0 || infoType == 2) {
                    setFuturesPriceAddMinus(true, false, etPrice, null);
                } else if (infoType == 1) {
                    setStockPriceAddMinus(true, etPrice);
                }
                setSaleBuyPrice();
                setSelected(false);
                break;
            case R.id.tv_price_minus:
                //价格-
                orderType = 4;
                if (infoType == 0 || infoType == 2) {
                    setFuturesPriceAddMinus(false, false, etPrice, null);
                } else if (infoType == 1) {
                    setStockPriceAddMinus(false, etPrice);
                }
                setSaleBuyPrice();
                setSelected(false);
                break;
            case R.id.ll_buy:
                //买入
                afterClickFastOrder("1");
                break;
            case R.id.ll_sale:
                //卖出
                afterClickFastOrder("2");
                break;
            case R.id.ll_ping:
                // With two matching holdings, the chooser below decides the direction. With
                // exactly one, its direction is read here and the close is sent at once.
                if (pingHoldCount == 0) {
                    ToastUtil.showShort(context.getString(R.string.orderpage_alert14));
                } else if (pingHoldCount == 1) {
                    if (MarketUtils.isGlobalFuture(contractInfo) && !gfPingList.isEmpty()) {
                        orderStatusInfo = gfPingList.get(0);
                        // A gf holding whose buySale text equals the literal "买" counts as a long
                        // position, so the close is a close-long.
                        isPingDuo = orderStatusInfo.buySale.equals("买");
                    } else if (MarketUtils.isCFuture(contractInfo) && !cfPingList.isEmpty()) {
                        cfRequestDataBean = cfPingList.get(0);
                        // A posiDirection of 50 sets isPingDuo to true. Any other value, 51
                        // included, sets it to false.
                        if (cfRequestDataBean.getPosiDirection() == 50) {
                            isPingDuo = true;
                        } else if (cfRequestDataBean.getPosiDirection() == 51) {
                            isPingDuo = false;
                        } else {
                            isPingDuo = false;
                        }
                    }
                    afterClickFastOrder("3");
                } else if (pingHoldCount == 2) {
                    //打开平多平空选择
                    if (llPingType.getVisibility() == View.GONE) {
                        llPingType.setVisibility(View.VISIBLE);
                    } else {
                        llPingType.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_pingduo:
                //平多
                llPingType.setVisibility(View.GONE);
                isPingDuo = true;
                // For infoType 2, the first cf entry whose posiDirection is 50 becomes the holding
                // to close, and the loop stops there. The gf path only uses isPingDuo.
                if (infoType == 2) {
                    for (int i = 0; i < cfPingList.size(); i++) {
                        if (cfPingList.get(i).getPosiDirection() == 50) {
                            cfRequestDataBean = cfPingList.get(i);
                            break;
                        }
                    }
                }
                afterClickFastOrder("3");
                break;
            case R.id.tv_pingkong:
                //平空
                llPingType.setVisibility(View.GONE);
                isPingDuo = false;
                if (infoType == 2) {
                    for (int i = 0; i < cfPingList.size(); i++) {
                        if (cfPingList.get(i).getPosiDirection() == 51) {
                            cfRequestDataBean = cfPingList.get(i);
                            break;
                        }
                    }
                }
                afterClickFastOrder("3");
                break;
            case R.id.et_count:
                //数量
                LogUtils.i("点击数量。。。。et_count。。。");
                // The count keypad opens only when a contract is shown and no confirmation window
                // is open. The lambda writes the keypad's text back into etCount.
                if (keyContentPopupWindow == null) {
                    return;
                }
                if (contractInfo == null) {
                    //产品信息为空，不弹出
                    return;
                }

                if (Global.isTradeCheckWindowShow) {
                    return;
                }

                KeyContentPopupWindow.TextChange textChange = text -> etCount.setText(text);

                if (infoType == 0 || infoType == 2) {
                    keyContentPopupWindow.setKeyProperty(context.getString(R.string.text_weituoliang), etCount, null,
                            null, textChange);
                } else if (infoType == 1) {
                    // Stocks use the stock keypad with stockLotSize as the step, so typed counts
                    // follow the lot size.
                    keyContentPopupWindow.setStockKeyProperty(contractInfo,
                            1, stockLotSize,
                            null, 0,
                            0.0, context.getString(R.string.text_weituoliang),
                            etCount, null,
                            null, false,
                            textChange);
                }

                //当弹窗显示时使快速下单悬浮窗上移，使数字键盘弹框不盖着上面的信息
                keyContentPopupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        keyContentPopupWindow.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int y = params.y;
                        int keyHeight = keyContentPopupWindow.getKeyContentView().getHeight();
                        if (y < keyHeight) {
                            params.y = keyHeight;
                            updateWindow();
                        }
                    }
                });
                setSelected(true);
                break;
            case R.id.et_price:
                //价格
                if (keyContentPopupWindow == null) {
                    return;
                }
                if (contractInfo == null) {
                    //产品信息为空，不弹出
                    return;
                }

                if (Global.isTradeCheckWindowShow) {
                    return;
                }
                KeyContentPopupWindow.TextChange textChange2 = text -> etPrice.setText(text);
                if (infoType == 0 || infoType == 2) {
                    keyContentPopupWindow.setKeyProperty(contractInfo, context.getString(R.string.text_weituojiage), etPrice,
                            null, null, true, textChange2);
                } else if (infoType == 1) {
                    // For ASX contracts, the keypad gets the stored latest price, since the quote
                    // may have been stripped for lack of permission.
                    if (contractInfo.getExchangeNo().equals("ASX")) {
                        keyContentPopupWindow.getCurrprice(asxCurrPrice);
                    }
                    // The keypad's price choices are disabled for contracts whose number ends in
                    // ".AU".
                    keyContentPopupWindow.setPriceIsCanClicked(!contractInfo.getContractNo().endsWith(".AU"));
                    keyContentPopupWindow.setStockKeyProperty(contractInfo,
                            0, stockUpperTick,
                            excComUpperTick, stockDotNum,
                            0.0, context.getString(R.string.text_weituojiage),
                            etPrice, null,
                            null, true,
                            textChange2);
                }

                //当弹窗显示时使快速下单悬浮窗上移，使数字键盘弹框不盖着上面的信息
                keyContentPopupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        keyContentPopupWindow.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int y = params.y;
                        int keyHeight = keyContentPopupWindow.getKeyContentView().getHeight();
                        if (y < keyHeight) {
                            params.y = keyHeight;
                            updateWindow();
                        }
                    }
                });
                setSelected(false);
                break;
            case R.id.iv_clear_count:
                //清除数量
                etCount.setText(null);
                break;
            case R.id.iv_clear_price:
                //清除价格
                etPrice.setText(null);
                orderType = 4;
                setSaleBuyPrice();
                break;
            default:
                break;
        }
    }

    /**
     * 快速下单
     *
     * @param buySale
     */
    private void afterClickFastOrder(String buySale) {
        // Sends an order for buySale "1" (buy), "2" (sell) or "3" (close). If the trade account
        // for the current infoType is not logged in, it opens the matching login screen and stops.
        // Otherwise it turns the price field's label into a number from the quote, checks the
        // count and price, and dispatches by commodity type.
        if (contractInfo == null) {
            return;
        }

        if (infoType == 0 && !Global.isLogin) {
            Intent intent = new Intent(context, TraderLoginActivity.class);
            context.startActivity(intent);
            return;
        }
        if (infoType == 1 && !Global.isStockLogin) {
            Intent intent = new Intent(context, TraderLoginActivity.class);
            intent.putExtra("loginType", 1);
            context.startActivity(intent);
            return;
        }
        if (infoType == 2 && !Global.isChinaFuturesLogin) {
            Intent intent = new Intent(context, TradeLoginCFActivity.class);
            context.startActivity(intent);
            return;
        }
        String count = etCount.getText().toString();
        String price = etPrice.getText().toString();
        // Defaults for a typed number: a limit order with price tab 4. Each label branch below
        // replaces both values.
        int orderPriceType = 1;//限价1，市价2
        int priceTab = 4;//对盘价0，排队价2，最新价3，其他4

        // Opposing price: a buy takes salePrice and a sell takes buyPrice. A close-long takes
        // buyPrice, and a close-short takes salePrice. For example, with buyPrice 10.0 and
        // salePrice 10.2, a buy is sent at 10.2.
        if (price.equals(context.getString(R.string.orderpage_duipanjia2))) {
            //对盘限价单

            if (contractInfo != null && !PermissionUtils.havePermission(contractInfo, contractInfo.getCommodityType().equals("00")) &&
                    PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                ToastUtil.showShort(R.string.error_no_permissions_by_duipanxiadan);
                return;
            }

            if (mi == null) {
                ToastUtil.showShort(R.string.error_no_market_by_duipanxiadan);
                return;
            }

            if (buySale.equals("1")) {
                price = mi.salePrice;
            } else if (buySale.equals("2")) {
                price = mi.buyPrice;
            } else if (buySale.equals("3")) {
                price = isPingDuo ? mi.buyPrice : mi.salePrice;
            }

            priceTab = 0;
            orderPriceType = 1;
        } else if (price.equals(context.getString(R.string.orderpage_paiduijia2))) {
            //排队价限价单

            if (contractInfo != null && !PermissionUtils.havePermission(contractInfo, contractInfo.getCommodityType().equals("00")) &&
                    PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                ToastUtil.showShort(R.string.error_no_permissions_by_paiduijiaxiadan);
                return;
            }

            if (mi == null) {
                ToastUtil.showShort(R.string.error_no_market_by_paiduijiaxiadan);
                return;
            }

            // Queue price takes the same side as the order: a buy at buyPrice and a sell at
            // salePrice. A close takes salePrice.
            if (buySale.equals("1")) {
                price = mi.buyPrice;
            } else if (buySale.equals("2")) {
                price = mi.salePrice;
            } else if (buySale.equals("3")) {
                price = mi.salePrice;
            }
            priceTab = 2;
            orderPriceType = 1;
        } else if (price.equals(context.getString(R.string.orderpage_zuixinjia2))) {
            //最新价限价单

            if (contractInfo != null && !PermissionUtils.havePermission(contractInfo, contractInfo.getCommodityType().equals("00")) &&
                    !contractInfo.getExchangeNo().equals("ASX") &&
                    PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                ToastUtil.showShort(R.string.error_no_permissions_by_zuixinjiaxiadan);
                return;
            }

            // Uses the quote's currPrice. With no quote, only an ASX contract with a non-empty
            // asxCurrPrice can go on.
            if (mi != null) {
                price = mi.currPrice;
            } else {
                //没有ASX股票权限时，MarketInfo为Null
                if (contractInfo != null && contractInfo.getExchangeNo().equals("ASX")) {
                    if (CommonUtils.isCurrPriceEmpty(asxCurrPrice)) {
                        ToastUtil.showShort(R.string.error_no_market_by_zuixinjiaxiadan);
                        return;
                    }
                    price = asxCurrPrice;
                } else {
                    ToastUtil.showShort(R.string.error_no_market_by_zuixinjiaxiadan);
                    return;
                }
            }
            priceTab = 3;
            orderPriceType = 1;
        } else if (price.equals(context.getString(R.string.orderpage_shijia))) {
            //市价
            if (infoType == 2) {
                //国内期货
                if (mi == null) {
                    ToastUtil.showShort(R.string.error_no_market_by_shijiaxiadan);
                    return;
                }
                if (buySale.equals("1")) {
                    //价格为涨停价
                    price = mi.limitUpPrice;
                } else if (buySale.equals("2")) {
                    price = mi.limitDownPrice;
                } else if (buySale.equals("3")) {
                    if (isPingDuo) {
                        price = mi.limitDownPrice;
                    } else {
                        price = mi.limitUpPrice;
                    }
                }
            }
            orderPriceType = 2;
            priceTab = 4;
        }

        // The empty-price check applies only to limit orders, so a market order with label text
        // passes.
        if (CommonUtils.isCurrPriceEmpty(count)) {
            ToastUtil.showShort(R.string.error_weituoliangbunengweikong);
            return;
        }
        if (CommonUtils.isEmpty(price) && orderPriceType == 1) {
            ToastUtil.showShort(R.string.error_weituojiageweikong);
            return;
        }

        // Type "00" goes to the energy order object if TradeUtil.isEnergyInfo accepts it,
        // otherwise to TraderOrder. "10" goes to stocks and "01" to CfTradeOrder. Any other type
        // sends nothing.
        if (contractInfo.getCommodityType().equals("00")) {
            if (TradeUtil.isEnergyInfo(contractInfo)) {
                //国内能源
                if (energyExchangeTraderOrder == null) {
                    energyExchangeTraderOrder = EnergyExchangeTraderOrder.getInstance(context);
                }
                // A close maps isPingDuo true to ping "2" and false to "1" and sets flag1 before
                // the check.
                if (buySale.equals("3")) {
                    //平仓
                    String ping = "1";
                    if (isPingDuo) {
                        ping = "2";
                    }
                    energyExchangeTraderOrder.setFlag1(true);
                    energyExchangeTraderOrder.traderOrderingCheck(context, price, orderPriceType, ping, count, 1, 2, null, Global.gNeedOrderComfirm);
                } else {
                    energyExchangeTraderOrder.traderOrderingCheck(context, price, orderPriceType, buySale, count, 1, 1, null, Global.gNeedOrderComfirm);
                }
            } else {
                //外期货
                if (traderOrder == null) {
                    traderOrder = new TraderOrder(context);
                }

                traderOrder.traderOrderingCheck(price, null, orderPriceType, buySale, count, 1, Global.gNeedOrderComfirm);
            }
        } else if (contractInfo.getCommodityType().equals("10")) {
            //股票
            if (stockTraderOrder == null) {
                stockTraderOrder = new StockTraderOrder(context);
            }
            // HK stocks pass a fixed price-type code of 7 in place of orderPriceType. Every other
            // stock passes orderPriceType.
            if (stockType.equals(".HK")) {
                stockTraderOrder.traderOrderingCheck(buySale, contractInfo, count, stockLotSize, price, priceTab, 7, excList, mi, new CheckBox(context), Global.gNeedOrderComfirm);
            } else {
                stockTraderOrder.traderOrderingCheck(buySale, contractInfo, count, stockLotSize, price, priceTab, orderPriceType, excList, mi, new CheckBox(context), Global.gNeedOrderComfirm);
            }

        } else if (contractInfo.getCommodityType().equals("01")) {
            //国内期货
            if (cfTradeOrder == null) {
                cfTradeOrder = new CfTradeOrder(context);
            }
            if (buySale.equals("3")) {
                //平仓
                String ping = "1";
                if (isPingDuo) {
                    ping = "2";
                }
                cfTradeOrder.traderOrderingCheck(cfRequestDataBean, ping,
                        orderPriceType == 2 ? 5 : 1, //此处1代表限价，5代表市价
                        price, count, Global.gNeedOrderComfirm, "2", true);//此处2代表平仓
            } else {
                cfTradeOrder.traderOrderingCheck(cfRequestDataBean, buySale, orderPriceType == 2 ? 5 : 1,//此处1代表限价，5代表市价
                        price, count, Global.gNeedOrderComfirm, "1", false);//此处1代表开仓
            }
        }
        // The keypad is dismissed only after an order is dispatched. The early returns leave it
        // open.
        if (keyContentPopupWindow != null && keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
    }

    /**
     * 获取产品信息：更新UI
     */
    private void afterGetContractInfo(ContractInfo contractInfo) {
        // Sets infoType, the matching Global contract slot and keypad market-price availability
        // from the commodity type, then shows or hides the close panel. After that it swaps a main
        // contract for its mapped contract, loads the cached quote and permission-filtered price,
        // and refreshes tick rules and fields, in that order.
        this.contractInfo = contractInfo;
        if (this.contractInfo != null) {
            if (this.contractInfo.getCommodityType().equals("00")) {
                Global.gContractInfoForOrder = this.contractInfo;
                infoType = 0;
                if (TradeUtil.isChinaExchangeNo(this.contractInfo.getExchangeNo())) {
                    // Market price is disabled for "00" contracts on exchanges that
                    // TradeUtil.isChinaExchangeNo accepts, and for HK, KR, SG and AU stocks. It is
                    // enabled for other "00" contracts, for US and other stocks, and for "01"
                    // contracts.
                    keyContentPopupWindow.setShijiaClickable(false);//国内交易所不能点市价
                } else {
                    keyContentPopupWindow.setShijiaClickable(true);//外期货可以点市价
                }
            } else if (this.contractInfo.getCommodityType().equals("10")) {
                //股票
                Global.gContractInfoForOrder_stock = this.contractInfo;
                infoType = 1;
                if (this.contractInfo.getContractNo().endsWith(".HK")) {
                    stockType = ".HK";
                } else if (this.contractInfo.getContractNo().endsWith(".US")) {
                    stockType = ".US";
                } else if (this.contractInfo.getContractNo().endsWith(".KR")) {
                    stockType = ".KR";
                } else if (this.contractInfo.getContractNo().endsWith(".SG")) {
                    stockType = ".SG";
                } else if (this.contractInfo.getContractNo().endsWith(".AU")) {
                    stockType = ".AU";
                } else {
                    stockType = "";
                }
                if (stockDao == null) {
                    stockDao = new StockDao(context);
                }
                if (stockType.equals(".HK") || stockType.equals(".KR")
                        || stockType.equals(".SG") || stockType.equals(".AU")) {
                    keyContentPopupWindow.setShijiaClickable(false);
                } else {
                    keyContentPopupWindow.setShijiaClickable(true);
                }
            } else if (this.contractInfo.getCommodityType().equals("01")) {
                //国内期货
                Global.gContractInfoForOrder_cf = this.contractInfo;
                infoType = 2;
                keyContentPopupWindow.setShijiaClickable(true);
            }
            isShowPingCang(this.contractInfo);
        }

        // The quote and ASX price are reset before the lookup, so a previous contract's prices
        // never carry over.
        mi = null;
        asxCurrPrice = "";

        //获取基础信息
        if (this.contractInfo != null) {
            // A main contract is replaced by its mapped contract, so the quote lookup, labels and
            // later orders all use the mapped contract.
            if (MarketUtils.isMainContract(this.contractInfo)) {
                ContractInfo mainContractInfo = MarketUtils.getMainContractInfo(this.contractInfo);
                this.contractInfo = mainContractInfo;
            }

            // The cache key is the exchange number followed by the contract number. For example,
            // exchange "EX" and contract "ABC.AU" give "EXABC.AU".
            if (Global.contractMarketMap.containsKey(this.contractInfo.getExchangeNo() + this.contractInfo.getContractNo())) {
                mi = Global.contractMarketMap.get(this.contractInfo.getExchangeNo() + this.contractInfo.getContractNo());

                //权限控制
                if (PermissionUtils.isStrictPermission(this.contractInfo.getExchangeNo()) && !PermissionUtils.havePermission(this.contractInfo, this.contractInfo.getCommodityType().equals("00"))) {
                    //无行情权限时仅保留ASX股票最新价
                    if (infoType == 1 && stockType.equals(".AU") && mi != null) {
                        asxCurrPrice = mi.currPrice;
                    } else {
                        asxCurrPrice = "";
                    }
                    mi = null;
                }

                // The keypad gets currPrice, or oldClose when currPrice is empty, or "0" when the
                // quote was dropped. This runs only when a cache entry exists.
                if (keyContentPopupWindow != null) {
                    if (mi != null) {
                        if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                            keyContentPopupWindow.getCurrprice(mi.oldClose);
                        } else {
                            keyContentPopupWindow.getCurrprice(mi.currPrice);
                        }
                    } else {
                        keyContentPopupWindow.getCurrprice("0");
                    }
                }
            }
        }

        // Must run after mi is set, because the stock tick tier is chosen from the quote.
        getExcComUpperTick();

        // Must run after the tick data, because the default stock count is stockLotSize.
        setFastOrderData();

        if (MarketUtils.isMainContract(this.contractInfo)) {
            String code = MarketUtils.getMainContractCode(this.contractInfo);
            // A mapped main-contract code ending in "0000" shows the no-main-info toast. The
            // window still keeps the contract.
            if (code.endsWith("0000")) {
                ToastUtil.showShort(context.getString(R.string.error_no_maininfo));
            }
        }
    }

    /**
     * 是否显示平仓控件
     */
    private void isShowPingCang(ContractInfo contractInfo) {
        // The close panel is visible for futures on exchanges accepted by
        // TradeUtil.isChinaExchangeNo and for cf futures. It is hidden for everything else, and
        // the long/short chooser is reset to hidden.
        if (contractInfo == null) {
            return;
        }
        if (MarketUtils.isFuture(contractInfo) && TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {
            //国内交易所期货
            llPing.setVisibility(View.VISIBLE);
        } else if (MarketUtils.isCFuture(contractInfo)) {
            //国内期货
            llPing.setVisibility(View.VISIBLE);
        } else {
            //股票，外期货
            llPing.setVisibility(View.GONE);
        }

        llPingType.setVisibility(View.GONE);
    }

    /**
     * 获取行情信息
     *
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        // Called by the market feeds with each quote. Only quotes whose code equals the contract
        // number pass, and at most one per second is forwarded. For example, quotes at 0, 400 and
        // 1200 ms forward those at 0 and 1200; the 400 ms quote is dropped and not replayed.
        if (arg instanceof MarketInfo) {
            MarketInfo marketInfo = (MarketInfo) arg;
            if (contractInfo != null && contractInfo.getContractNo().equals(marketInfo.code)) {

                //防止频繁更改行情
                if (System.currentTimeMillis() - systemCurrTime > 1000) {
                    if (handler != null) {
                        // The quote is sent as a message so label updates run on the handler's
                        // Looper thread and not on the feed's thread.
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = arg;
                        handler.sendMessage(msg);
                    }
                    systemCurrTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * 获取股票交易参数
     */
    private void getExcComUpperTick() {
        // Only stocks use these values. The lot size comes from TurbineDao when contractType is
        // "1" and from stockDao otherwise, and it is 100 only when no contract is set. The tick
        // tier is looked up from upperTickCode and the current quote. With no tier, the step falls
        // back to 4 decimals and a 0.0001 tick.
        if (infoType != 1) {
            return;
        }
        if (contractInfo != null) {
            if (contractInfo.getContractType().equals("1")) {
                stockLotSize = UpperTickUtil.getStockCountUpperTick(new TurbineDao(context), contractInfo.getExchangeNo() + contractInfo.getContractNo());
            } else {
                stockLotSize = UpperTickUtil.getStockCountUpperTick(stockDao, contractInfo.getExchangeNo() + contractInfo.getContractNo());
            }
        } else {
            stockLotSize = 100;
        }

        if (contractInfo != null) {
            excList = UpperTickUtil.getExcListByUpperTickCode(contractInfo.getUpperTickCode());//upperTickCode--获取最小跳价
            excComUpperTick = UpperTickUtil.getExcComUpperTickByList(excList, mi);
        } else {
            excComUpperTick = null;
        }

        if (excComUpperTick == null) {
            stockDotNum = 4;//小数位
            stockUpperTick = 0.0001;//最小跳价
        } else {
            stockDotNum = excComUpperTick.getFDotNum();
            stockUpperTick = excComUpperTick.getFUpperTick();
        }
    }

    private void setFastOrderData() {
        // Resets the form for the current contract: the name label, the opposing-price mode and
        // text, and a default count of one lot for stocks or Global.gCommonTraderNum for futures.
        // It then redraws the labels.
        if (contractInfo == null) {
            tvName.setText("--");
        } else {
            tvName.setText(String.format("%s  (%s)", contractInfo.getContractName(), contractInfo.getContractNo()));
        }
        orderType = 0;
        if (contractInfo == null) {
            etCount.setText(Global.gCommonTraderNum);
        } else {
            if (infoType == 1) {//股票
                etCount.setText(String.valueOf(stockLotSize));
            } else {
                etCount.setText(Global.gCommonTraderNum);
            }
        }
        etPrice.setText(context.getString(R.string.orderpage_duipanjia2));

        setSaleBuyPrice();
    }

    /**
     * Maps keypad codes to orderType: 0 to opposing (0), 1 to queue (1), 2 to latest (2), 3 to
     * custom (4) and 5 to market (3). Code 3 keeps the typed price. Other codes leave orderType as
     * it was. Only market mode locks the price controls through setCheck.
     */
    @Override
    public void priceTypeClicked(int priceType) {
        switch (priceType) {
            case 0:
                orderType = 0;
                etPrice.setText(context.getString(R.string.orderpage_duipanjia2));
                break;
            case 1:
                orderType = 1;
                etPrice.setText(context.getString(R.string.orderpage_paiduijia2));
                break;
            case 2:
                orderType = 2;
                etPrice.setText(context.getString(R.string.orderpage_zuixinjia2));
                break;
            case 3:
                //自定义价格
                orderType = 4;
                break;
            case 5:
                orderType = 3;
                etPrice.setText(context.getString(R.string.orderpage_shijia));
                break;
            default:
                break;
        }
        if (orderType == 3) {
            setCheck(true);
        } else {
            setCheck(false);
        }
        setSaleBuyPrice();
    }

    /**
     * While a confirmation window is shown, the clear buttons are locked, and the price controls
     * too under market mode, and the keypad is closed. When it closes, everything unlocks except
     * the price controls under market mode. EventBusMainThread2 receives the same event for the
     * order buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMainThread(EventBusUtil.CheckOrderWindowsShow checkOrderWindowsShow) {
        //确认窗口显示时禁止修改快速下单的价格和数量
        if (checkOrderWindowsShow.getisWindowsShow()) {
            ivClearPrice.setClickable(false);
            ivClearCount.setClickable(false);
            if (orderType == 3) {
                tvPriceAdd.setClickable(false);
                tvPriceMinus.setClickable(false);
                etPrice.setClickable(false);
            }

            if (keyContentPopupWindow != null) {
                keyContentPopupWindow.dismiss();
            }
        } else {
            ivClearPrice.setClickable(true);
            ivClearCount.setClickable(true);

            if (orderType == 3) {
                tvPriceAdd.setClickable(false);
                tvPriceMinus.setClickable(false);
                etPrice.setClickable(false);
            } else {
                tvPriceAdd.setClickable(true);
                tvPriceMinus.setClickable(true);
                etPrice.setClickable(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMainThread(EventBusUtil.SendInfoToFastOrderWindow sendInfoToFastOrderWindow) {
        // Contract changes are ignored while a check window is open or the panel is hidden. An
        // accepted change reloads the form and closes the keypad.
        if (Global.isTradeCheckWindowShow) {
            return;
        }
        if (!isShow) {
            return;
        }
        //进行数据初始化
        afterGetContractInfo(sendInfoToFastOrderWindow.getContractInfo());

        if(keyContentPopupWindow != null){
            keyContentPopupWindow.dismiss();
        }
    }

    /**
     * A true argument locks both clear buttons, and also the price stepper and field when
     * orderType is 3. A false argument unlocks all five.
     */
    public void setCheck(boolean isCheck) {
        if (isCheck) {
            ivClearPrice.setClickable(false);

            ivClearCount.setClickable(false);

            if (orderType == 3) {
                tvPriceAdd.setClickable(false);
                tvPriceMinus.setClickable(false);

                etPrice.setClickable(false);
            }
        } else {
            ivClearPrice.setClickable(true);
            ivClearCount.setClickable(true);

            tvPriceAdd.setClickable(true);
            tvPriceMinus.setClickable(true);
            etPrice.setClickable(true);
        }
    }

    /**
     * Marks which input box, count or price, is highlighted as active.
     */
    private void setSelected(boolean isCountTab) {
        if (isCountTab) {
            llCount.setSelected(true);
            llPrice.setSelected(false);
        } else {
            llCount.setSelected(false);
            llPrice.setSelected(true);
        }
    }

    /**
     * 设置买卖价
     */
    private void setSaleBuyPrice() {
        // Fills the buy, sell and close labels from the quote for the current orderType and
        // infoType, then recounts matching holdings for the close button. Opposing mode shows
        // salePrice on buy and buyPrice on sell and close. Queue mode swaps them. Latest mode also
        // writes the quote number into etPrice, so later orders receive that number, not the
        // latest-price label.
        if (contractInfo == null) {
            tvBuyPrice.setText("--");
            tvSalePrice.setText("--");

            tvPingPrice.setText("--");
            return;
        }
        if (orderType == 0) {
            //对盘价
            if (infoType == 0) {
                if (mi != null) {
                    tvSalePrice.setText(mi.buyPrice.equals("") ? "--" : mi.buyPrice);
                    tvPingPrice.setText(mi.buyPrice.equals("") ? "--" : mi.buyPrice);
                    tvBuyPrice.setText(mi.salePrice.equals("") ? "--" : mi.salePrice);
                } else {
                    tvSalePrice.setText("--");
                    tvBuyPrice.setText("--");
                    tvPingPrice.setText("--");
                }
            } else if (infoType == 1) {
                if (mi != null) {
                    // Stock prices are formatted to stockDotNum decimals. Stocks have no close
                    // label because their close panel is hidden.
                    tvBuyPrice.setText(mi.salePrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.salePrice, stockDotNum));
                    tvSalePrice.setText(mi.buyPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.buyPrice, stockDotNum));
                } else {
                    tvBuyPrice.setText("--");
                    tvSalePrice.setText("--");
                }
            } else if (infoType == 2) {
                if (mi != null) {
                    tvSalePrice.setText(mi.buyPrice.equals("") ? "--" : mi.buyPrice);
                    tvPingPrice.setText(mi.buyPrice.equals("") ? "--" : mi.buyPrice);
                    tvBuyPrice.setText(mi.salePrice.equals("") ? "--" : mi.salePrice);
                } else {
                    tvSalePrice.setText("--");
                    tvBuyPrice.setText("--");
                    tvPingPrice.setText("--");
                }
            }
        } else if (orderType == 1) {
            //排队价
            if (infoType == 0) {
                if (mi != null) {
                    tvSalePrice.setText(mi.salePrice.equals("") ? "--" : mi.salePrice);
                    tvPingPrice.setText(mi.salePrice.equals("") ? "--" : mi.salePrice);
                    tvBuyPrice.setText(mi.buyPrice.equals("") ? "--" : mi.buyPrice);
                } else {
                    tvSalePrice.setText("--");
                    tvBuyPrice.setText("--");
                    tvPingPrice.setText("--");
                }
            } else if (infoType == 1) {
                if (mi != null) {
                    tvSalePrice.setText(mi.salePrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.salePrice, stockDotNum));
                    tvBuyPrice.setText(mi.buyPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.buyPrice, stockDotNum));
                } else {
                    tvBuyPrice.setText("--");
                    tvSalePrice.setText("--");
                }
            } else if (infoType == 2) {
                if (mi != null) {
                    tvSalePrice.setText(mi.salePrice.equals("") ? "--" : mi.salePrice);
                    tvPingPrice.setText(mi.salePrice.equals("") ? "--" : mi.salePrice);
                    tvBuyPrice.setText(mi.buyPrice.equals("") ? "--" : mi.buyPrice);
                } else {
                    tvSalePrice.setText("--");
                    tvBuyPrice.setText("--");
                    tvPingPrice.setText("--");
                }
            }
        } else if (orderType == 2) {
            //最新价
            if (infoType == 0) {
                if (mi != null) {
                    if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                        // currPrice is used when present, otherwise oldClose. An empty field shows
                        // "--" on the labels and an empty price text.
                        etPrice.setText(mi.oldClose.equals("") ? "" : mi.oldClose);
                    } else {
                        etPrice.setText(mi.currPrice.equals("") ? "" : mi.currPrice);
                    }
                } else {
                    etPrice.setText("");
                }
                if (mi != null) {
                    if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                        tvSalePrice.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
                        tvBuyPrice.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
                        tvPingPrice.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
                    } else {
                        tvSalePrice.setText(mi.currPrice.equals("") ? "--" : mi.currPrice);
                        tvBuyPrice.setText(mi.currPrice.equals("") ? "--" : mi.currPrice);
                        tvPingPrice.setText(mi.currPrice.equals("") ? "--" : mi.currPrice);
                    }
                } else {
                    tvSalePrice.setText("--");
                    tvBuyPrice.setText("--");
                    tvPingPrice.setText("--");
                }

            } else if (infoType == 1) {
                if (mi != null) {
                    if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                        etPrice.setText(mi.oldClose.equals("") ? "" : ArithDecimal.formatDouNum(mi.oldClose, stockDotNum));
                        tvBuyPrice.setText(mi.oldClose.equals("") ? "--" : ArithDecimal.formatDouNum(mi.oldClose, stockDotNum));
                        tvSalePrice.setText(mi.oldClose.equals("") ? "--" : ArithDecimal.formatDouNum(mi.oldClose, stockDotNum));
                    } else {
                        etPrice.setText(mi.currPrice.equals("") ? "" : ArithDecimal.formatDouNum(mi.currPrice, stockDotNum));
                        tvBuyPrice.setText(mi.currPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.currPrice, stockDotNum));
                        tvSalePrice.setText(mi.currPrice.equals("") ? "--" : ArithDecimal.formatDouNum(mi.currPrice, stockDotNum));
                    }
                } else {
                    //无权限获取最新一条ASX股票最新成交价，并填入下单界面
                    if (stockType.equals(".AU") && !CommonUtils.isCurrPriceEmpty(asxCurrPrice)) {
                        etPrice.setText(asxCurrPrice);
                        tvBuyPrice.setText(asxCurrPrice);
                        tvSalePrice.setText(asxCurrPrice);
                        keyContentPopupWindow.getCurrprice(asxCurrPrice);
                    } else {
                        etPrice.setText("");
                        tvBuyPrice.setText("--");
                        tvSalePrice.setText("--");
                    }
                }
            } else if (infoType == 2) {
                if (mi != null) {
                    if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                        etPrice.setText(mi.oldClose.equals("") ? "" : mi.oldClose);
                    } else {
                        etPrice.setText(mi.currPrice.equals("") ? "" : mi.currPrice);
                    }
                } else {
                    etPrice.setText("");
                }
                if (mi != null) {
                    if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                        tvSalePrice.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
                        tvBuyPrice.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
                        tvPingPrice.setText(mi.oldClose.equals("") ? "--" : mi.oldClose);
                    } else {
                        tvSalePrice.setText(mi.currPrice.equals("") ? "--" : mi.currPrice);
                        tvBuyPrice.setText(mi.currPrice.equals("") ? "--" : mi.currPrice);
                        tvPingPrice.setText(mi.currPrice.equals("") ? "--" : mi.currPrice);
                    }
                } else {
                    tvSalePrice.setText("--");
                    tvBuyPrice.setText("--");
                    tvPingPrice.setText("--");
                }
            }
        } else if (orderType == 3) {
            //市价
            tvSalePrice.setText(context.getString(R.string.orderpage_shijia));
            tvBuyPrice.setText(context.getString(R.string.orderpage_shijia));
            tvPingPrice.setText(context.getString(R.string.orderpage_shijia));
        } else if (orderType == 4) {
            // Custom prices are mirrored into all three labels only when the field parses as a
            // number. Otherwise they show "--".
            if (RegexUtils.checkNuber(etPrice.getText().toString())) {
                tvBuyPrice.setText(etPrice.getText().toString());
                tvSalePrice.setText(etPrice.getText().toString());
                tvPingPrice.setText(etPrice.getText().toString());
            } else {
                tvBuyPrice.setText("--");
                tvSalePrice.setText("--");
                tvPingPrice.setText("--");
            }
        } else {
            tvBuyPrice.setText("--");
            tvSalePrice.setText("--");
            tvPingPrice.setText("--");
        }

        // The holdings are reread and filtered by contract number on each refresh, quote updates
        // included. A count of 0 shows "--", a count of 2 shows the lock label, and a count of 1
        // keeps the price label.
        pingHoldCount = 0;
        if ((MarketUtils.isFuture(contractInfo) && TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo()))) {
            //国内交易所期货平仓界面处理
            getGFuturesHoldList();
            gfPingList.clear();
            // A null gf hold list returns with pingHoldCount 0, which skips the language sizing at
            // the end.
            if (gfHoldList == null) {
                return;
            }
            for (int i = 0; i < gfHoldList.size(); i++) {
                if (gfHoldList.get(i).contractNo.equals(contractInfo.getContractNo())) {
                    pingHoldCount++;
                    gfPingList.add(gfHoldList.get(i));
                }
            }
            if (pingHoldCount == 0) {
                tvPingPrice.setText("--");
            } else if (pingHoldCount == 2) {
                tvPingPrice.setText(context.getString(R.string.fast_order_lock));
            }
        } else if (MarketUtils.isCFuture(contractInfo)) {
            getCFuturesHoldList();
            cfPingList.clear();
            if (cfHoldList == null) {
                tvPingPrice.setText("--");
                return;
            }
            for (int i = 0; i < cfHoldList.size(); i++) {
                if (cfHoldList.get(i).getInstrumentID().equals(contractInfo.getContractNo())) {
                    pingHoldCount++;
                    cfPingList.add(cfHoldList.get(i));
                }
            }
            if (pingHoldCount == 0) {
                tvPingPrice.setText("--");
            } else if (pingHoldCount == 2) {
                tvPingPrice.setText(context.getString(R.string.fast_order_lock));
            }
        }
        // The close label can switch between a price and the lock text on every refresh, so its
        // size is reapplied for non-Chinese languages.
        if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
            if (tvPingPrice.getText().toString().equals(context.getString(R.string.fast_order_lock))) {
                tvPingPrice.setTextSize(8f);
            } else {
                tvPingPrice.setTextSize(14f);
            }
        }
    }

    /**
     * 点击数量加减
     *
     * @param isAdd
     * @param editText
     */
    private void setFuturesCountAddMinus(boolean isAdd, EditText editText) {
        //trader窗口count+-
        String count = editText.getText().toString();
        // Parses the count and adds or removes one, with a floor of 1. For example, "3" plus gives
        // "4", and "1" minus leaves the field unchanged. The new count is then pushed into
        // whichever check window is open: TraderOrder before energy for infoType 0, or cf
        // otherwise.
        if (isAdd) {
            int countInt = DataCastUtil.stringToInt(count);
            countInt++;
            editText.setText(String.valueOf(countInt));
        } else {
            int countInt = DataCastUtil.stringToInt(count);
            if (countInt <= 1) {
                return;
            }
            countInt--;
            editText.setText(String.valueOf(countInt));
        }

        //刷新订单窗口count（条件：必须打开状态）
        if (infoType == 0) {
            if (traderOrder != null && traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
                traderOrder.setmOrderNum(editText.getText().toString());
                traderOrder.traderOrderingCheck();
            } else if (energyExchangeTraderOrder != null && energyExchangeTraderOrder.getTradeCheckWindow() != null
                    && energyExchangeTraderOrder.getTradeCheckWindow().getIsShow()) {
                energyExchangeTraderOrder.setmOrderNum(editText.getText().toString());
                energyExchangeTraderOrder.traderOrderingCheck();
            }
        } else {
            if (cfTradeOrder != null && cfTradeOrder.getTradeCheckWindow() != null && cfTradeOrder.getTradeCheckWindow().getIsShow()) {
                cfTradeOrder.setmOrderNum(editText.getText().toString());
                cfTradeOrder.traderOrderingCheck();
            }
        }
    }

    /**
     * 期货点击价格加减
     *
     * @param isAdd
     * @param isStopStrategy 是否是停止单
     * @param priceText      现价
     * @param triggerText    触发价
     */
    private void setFuturesPriceAddMinus(boolean isAdd, boolean isStopStrategy, EditText priceText, EditText triggerText) {
        // Both calls in onClick pass isStopStrategy false and a null triggerText, so only the
        // price path runs from here. A non-numeric field, such as a price label, is first filled
        // with currPrice or oldClose without a tick step. A numeric field is stepped by one tick
        // and formatted to the contract's FDotNum.
        if (contractInfo == null) {
            return;
        }

        String price;
        if (isStopStrategy) {
            //停止单
            price = triggerText.getText().toString().trim();
        } else {
            price = priceText.getText().toString().trim();
        }

        //价格为空或不是数字时，使用行情价格
        if (CommonUtils.isEmpty(price) || !RegexUtils.checkNuber(price)) {
            if (mi != null) {
                if (isStopStrategy) {
                    //停止单
                    if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                        triggerText.setText(mi.oldClose.equals("") ? "" : mi.oldClose);
                    } else {
                        triggerText.setText(mi.currPrice.equals("") ? "" : mi.currPrice);
                    }

                    if (traderOrder != null && traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
                        traderOrder.setmTriggerPrice(triggerText.getText().toString());
                        traderOrder.traderOrderingCheck();
                    }
                } else {
                    if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                        priceText.setText(mi.oldClose.equals("") ? "" : mi.oldClose);
                    } else {
                        priceText.setText(mi.currPrice.equals("") ? "" : mi.currPrice);
                    }

                    // The updated price goes to the open check window: energy for "00" contracts
                    // on exchanges accepted by TradeUtil.isChinaExchangeNo, TraderOrder for other
                    // "00" contracts, and cf for infoType 2.
                    if (infoType == 0) {
                        if (TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {
                            if (energyExchangeTraderOrder != null && energyExchangeTraderOrder.getTradeCheckWindow() != null &&
                                    energyExchangeTraderOrder.getTradeCheckWindow().getIsShow()) {
                                energyExchangeTraderOrder.setmPriceBuySell(priceText.getText().toString());
                                energyExchangeTraderOrder.traderOrderingCheck();
                            }
                        } else {
                            if (traderOrder != null && traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
                                traderOrder.setmPriceBuySell(priceText.getText().toString());
                                traderOrder.traderOrderingCheck();
                            }
                        }
                    } else {
                        if (cfTradeOrder != null && cfTradeOrder.getTradeCheckWindow() != null && cfTradeOrder.getTradeCheckWindow().getIsShow()) {
                            cfTradeOrder.setmPriceBuySell(priceText.getText().toString());
                            cfTradeOrder.traderOrderingCheck();
                        }
                    }
                }
            }
            return;
        }

        // The tick size depends on the direction and price through getFuturesUpperTick.
        // getRealPrice then steps the price on the contract's lower-tick scale.
        double priceD = DataCastUtil.stringToDouble(price);
        if (isAdd) {
            Double upperTick = getFuturesUpperTick(1, price);
            priceD = getRealPrice(priceD, contractInfo.getFLowerTick(), contractInfo.getFDotNum(), upperTick, 1);
        } else {
            Double upperTick = getFuturesUpperTick(0, price);
            priceD = getRealPrice(priceD, contractInfo.getFLowerTick(), contractInfo.getFDotNum(), upperTick, 0);
        }

        if (isStopStrategy) {
            triggerText.setText(ArithDecimal.formatDouNum(String.valueOf(priceD), contractInfo.getFDotNum()));

            //刷新停止单窗口(条件必须打开状态)
            if (traderOrder != null && traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
                traderOrder.setmTriggerPrice(triggerText.getText().toString());
                traderOrder.traderOrderingCheck();
            }
        } else {
            priceText.setText(ArithDecimal.formatDouNum(String.valueOf(priceD), contractInfo.getFDotNum()));

            //刷新订单窗口买卖价（条件：必须打开状态）
            if (infoType == 0) {
                if (TradeUtil.isChinaExchangeNo(contractInfo.getExchangeNo())) {
                    if (energyExchangeTraderOrder != null && energyExchangeTraderOrder.getTradeCheckWindow() != null &&
                            energyExchangeTraderOrder.getTradeCheckWindow().getIsShow()) {
                        energyExchangeTraderOrder.setmPriceBuySell(priceText.getText().toString());
                        energyExchangeTraderOrder.traderOrderingCheck();
                    }
                } else {
                    if (traderOrder != null && traderOrder.getTradeCheckWindow() != null && traderOrder.getTradeCheckWindow().getIsShow()) {
                        traderOrder.setmPriceBuySell(priceText.getText().toString());
                        traderOrder.traderOrderingCheck();
                    }
                }
            } else {
                if (cfTradeOrder != null && cfTradeOrder.getTradeCheckWindow() != null && cfTradeOrder.getTradeCheckWindow().getIsShow()) {
                    cfTradeOrder.setmPriceBuySell(priceText.getText().toString());
                    cfTradeOrder.traderOrderingCheck();
                }
            }
        }
    }

    /**
     * 股票数量增加减少
     *
     * @param isAdd
     * @param editText
     */
    private void setStockCountAddMinus(boolean isAdd, EditText editText) {

        //每手数
        int countValue = stockLotSize;
        // Moves the count to the next or previous multiple of stockLotSize. With a lot of 100, 250
        // plus gives 300, 300 plus gives 400, 250 minus gives 200 and 300 minus gives 200. Counts
        // at or below one lot do not decrease.
        String count = editText.getText().toString();
        int countInt = DataCastUtil.stringToInt(count);

        if (isAdd) {
            int countAddInt;
            if (countInt % countValue == 0) {
                countAddInt = (int) ArithDecimal.add(countInt, countValue);
            } else {
                int countTemp = countInt % countValue;
                countAddInt = (int) ArithDecimal.add(ArithDecimal.sub(countInt, countTemp), countValue);
            }
            editText.setText(String.valueOf(countAddInt));

        } else {
            if (countInt <= countValue) {
                return;
            }
            int countMinusInt;
            if (countInt % countValue == 0) {
                countMinusInt = (int) ArithDecimal.sub(countInt, countValue);
            } else {
                int countTemp = countInt % countValue;
                countMinusInt = (int) ArithDecimal.sub(countInt, countTemp);
            }

            editText.setText(String.valueOf(countMinusInt));
        }

        //刷新订单窗口count（条件：必须打开状态）
        if (stockTraderOrder != null && stockTraderOrder.getTradeCheckWindow() != null && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
            stockTraderOrder.setmOrderNum(editText.getText().toString());
            stockTraderOrder.traderOrderingCheck();
        }
    }

    /**
     * 股票点击价格加减
     *
     * @param isAdd
     * @param editText
     */
    private void setStockPriceAddMinus(boolean isAdd, EditText editText) {
        // A non-numeric field is filled from the quote, formatted to stockDotNum. Otherwise the
        // tier for the typed price is looked up in excList and the price moves by that tier's
        // tick. For example, with a 0.01 tick and 2 decimals, 10.00 plus gives 10.01. With no
        // tier, a 0.0001 tick and 4 decimals are used.
        String price = editText.getText().toString();

        ExcComUpperTick excComUpperTickTemp;

        if (CommonUtils.isEmpty(price) || !RegexUtils.checkNuber(price)) {
            if (mi != null) {
                double priceD;
                if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                    priceD = DataCastUtil.stringToDouble(mi.oldClose);
                } else {
                    priceD = DataCastUtil.stringToDouble(mi.currPrice);
                }

                editText.setText(ArithDecimal.formatDouNum(priceD, stockDotNum));
            }
        } else {
            double priceD = DataCastUtil.stringToDouble(price);
            excComUpperTickTemp = UpperTickUtil.getExcComUpperTickByList(excList, priceD);
            double mStockUpperTick;
            int mStockDotNum;
            if (excComUpperTickTemp == null) {
                mStockDotNum = 4;//小数位
                mStockUpperTick = 0.0001;//最小跳价
            } else {
                mStockDotNum = excComUpperTickTemp.getFDotNum();
                mStockUpperTick = excComUpperTickTemp.getFUpperTick();
            }

            if (isAdd) {
                priceD = ArithDecimal.add(priceD, mStockUpperTick);
            } else {
                priceD = ArithDecimal.sub(priceD, mStockUpperTick);
            }

            editText.setText(ArithDecimal.formatDouNum(priceD, mStockDotNum));
        }

        // Switching to custom mode here also unlocks the price controls through setCheck(false)
        // and refreshes the labels.
        priceTypeClicked(3);

        //刷新订单窗口买卖价（条件：必须打开状态）
        if (stockTraderOrder != null && stockTraderOrder.getTradeCheckWindow() != null && stockTraderOrder.getTradeCheckWindow().getIsShow()) {
            stockTraderOrder.setmPriceBuySell(editText.getText().toString());
            stockTraderOrder.traderOrderingCheck();
        }
    }

    /**
     * Starts from FUpperTick. When both FTickPrice and FUpperTick2 are positive, FUpperTick2
     * applies to a step up from below FTickPrice and to a step down from at or below it. With a
     * threshold of 1000, a price of exactly 1000 steps up with FUpperTick and down with
     * FUpperTick2.
     */
    private Double getFuturesUpperTick(int buySale, String price) {
        if (contractInfo == null) {
            return (double) 0;
        }
        double upperTick = contractInfo.getFUpperTick();
        // If the byte length differs from the character length, the text holds non-ASCII
        // characters, such as a label. currPrice is then used, or the base tick if there is none.
        if (price.getBytes().length != price.length()) {
            //含有非ASCII字符时，使用现价
            if (mi != null && !CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                price = mi.currPrice;
            } else {
                return upperTick;
            }
        }
        if (contractInfo.getFTickPrice() > 0 && contractInfo.getFUpperTick2() > 0) {
            if (!CommonUtils.isEmpty(price) && DataCastUtil.stringToDouble(price) < contractInfo.getFTickPrice() && buySale == 1) {
                upperTick = contractInfo.getFUpperTick2();
            } else if (!CommonUtils.isEmpty(price) && DataCastUtil.stringToDouble(price) <= contractInfo.getFTickPrice() && buySale == 0) {
                upperTick = contractInfo.getFUpperTick2();
            }
        }
        return upperTick;
    }

    /**
     * When lowerTick divided by 10 to the power of digit is 1 or 0.1, or lowerTick is 0, the price
     * just moves by upperTick. Otherwise the integer part counts units of that quotient: with
     * quotient 0.32, price 5.10 and tick 0.01, the scaled value 1.70 becomes 1.71, which converts
     * back to 5.11. From 5.31, the scaled 1.92 divides to 6, so the result is 6.00.
     */
    private double getRealPrice(double price, double lowerTick, int digit, double upperTick, int buySale) {
        double lowerTavonyTick = ArithDecimal.div(lowerTick, Math.pow(10, digit));
        double result;
        if (lowerTavonyTick == 1 || lowerTick == 0 || lowerTavonyTick == 0.1) {
            if (buySale == 1) {
                result = ArithDecimal.add(price, upperTick);
            } else if (buySale == 0) {
                result = ArithDecimal.sub(price, upperTick);
            } else {
                result = price;
            }
        } else {
            int intPrice = (int) price;
            double decimalPrice = ArithDecimal.sub(price, intPrice);
            result = ArithDecimal.mul(intPrice, lowerTavonyTick);
            result = ArithDecimal.add(result, decimalPrice);
            //根据买卖+-upperTick
            if (buySale == 1) {
                result = ArithDecimal.add(result, upperTick);
            } else if (buySale == 0) {
                result = ArithDecimal.sub(result, upperTick);
            }
            intPrice = (int) ArithDecimal.div(result, lowerTavonyTick);
            decimalPrice = ArithDecimal.sub(result, ArithDecimal.mul(intPrice, lowerTavonyTick));
            result = ArithDecimal.add(intPrice, decimalPrice);
        }

        return result;
    }

    /**
     * These getters return null until the first order of that kind is placed.
     */
    public EnergyExchangeTraderOrder getEnergyExchangeTraderOrder() {
        return energyExchangeTraderOrder;
    }

    public TraderOrder getTraderOrder() {
        return traderOrder;
    }

    public StockTraderOrder getStockTraderOrder() {
        return stockTraderOrder;
    }

    /**
     * Receives edits from the order form. Click type 0 writes the price text and sets orderType
     * from the label it matches, with any other text counted as custom (4), then redraws the
     * labels. Click type 2 writes only the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusMainThread(EventBusUtil.OrderMsgUpdate orderMsgUpdate) {
        switch (orderMsgUpdate.getClickType()) {
            case 0:
                //更新表单页面price
                etPrice.setText(orderMsgUpdate.getUpdatedData());

                if (orderMsgUpdate.getUpdatedData().equals(context.getString(R.string.orderpage_duipanjia2))) {
                    orderType = 0;
                } else if (orderMsgUpdate.getUpdatedData().equals(context.getString(R.string.orderpage_paiduijia2))) {
                    orderType = 1;
                } else if (orderMsgUpdate.getUpdatedData().equals(context.getString(R.string.orderpage_zuixinjia2))) {
                    orderType = 2;
                } else {
                    orderType = 4;
                }
                setSaleBuyPrice();
                break;
            case 2:
                //更新表单页面count
                etCount.setText(orderMsgUpdate.getUpdatedData());
                break;
            default:
                break;
        }
    }

    /**
     * When a confirmation window opens, type 2 locks buy, sell and close. Type 0 locks them only
     * for contracts that TradeUtil.isEnergyInfo accepts, and other types lock nothing. When the
     * window closes, all three unlock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusMainThread2(EventBusUtil.CheckOrderWindowsShow checkOrderWindowsShow) {
        //确认窗口显示时禁止买卖和平仓
        if (checkOrderWindowsShow.getisWindowsShow()) {
            if (checkOrderWindowsShow.getType() == 2) {
                llBuy.setClickable(false);
                llSale.setClickable(false);
                llPing.setClickable(false);
            } else if (checkOrderWindowsShow.getType() == 0) {
                if (TradeUtil.isEnergyInfo(contractInfo)) {
                    llBuy.setClickable(false);
                    llSale.setClickable(false);
                    llPing.setClickable(false);
                }
            }
        } else {
            llBuy.setClickable(true);
            llSale.setClickable(true);
            llPing.setClickable(true);
        }
    }

    /**
     * The trade feed is fetched once and kept, but its holdings list is read again on each call,
     * so setSaleBuyPrice sees the current holdings.
     */
    private void getGFuturesHoldList() {
        if (gfTraderDataFeed == null) {
            gfTraderDataFeed = TraderDataFeedFactory.getInstances(context);
        }
        gfHoldList = gfTraderDataFeed.getFloatingProfit().getChicangList();
    }

    /**
     * Same pattern as getGFuturesHoldList, for the cf trade feed and its RequestDataBean holdings.
     */
    private void getCFuturesHoldList() {
        if (cfTraderDataFeed == null) {
            cfTraderDataFeed = ChinaFuturesTradeDataFeedFactory.getInstances(context);
        }
        cfHoldList = cfTraderDataFeed.getFloatingProfit().getChicangList();
    }

    /**
     * Hides or shows only the panel content. The window stays attached and keeps receiving quotes.
     */
    public void setIsGone(boolean isGone) {
        if (clFastOrder != null) {
            clFastOrder.setVisibility(isGone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A static handler holding a weak reference, so queued quote messages do not keep a dropped
     * window alive. Messages for a collected window are ignored.
     */
    public static class FastOrderWindowHandler extends Handler {
        private WeakReference<FastOrderWindow> weakReference;

        FastOrderWindowHandler(FastOrderWindow weakActivity) {
            weakReference = new WeakReference<>(weakActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }
            FastOrderWindow fastOrderWindow = weakReference.get();
            switch (msg.what) {
                case 0:
                    // Stores the forwarded quote and applies the same permission stripping as
                    // afterGetContractInfo. It then updates the keypad's current price, only when
                    // a quote is left, and redraws the labels.
                    fastOrderWindow.mi = (MarketInfo) msg.obj;

                    //权限控制
                    if (fastOrderWindow.contractInfo != null && PermissionUtils.isStrictPermission(fastOrderWindow.contractInfo.getExchangeNo()) && !PermissionUtils.havePermission(fastOrderWindow.contractInfo, fastOrderWindow.contractInfo.getCommodityType().equals("00"))) {
                        //无行情权限时仅保留ASX股票最新价
                        if (fastOrderWindow.infoType == 1 && fastOrderWindow.stockType.equals(".AU") && fastOrderWindow.mi != null) {
                            fastOrderWindow.asxCurrPrice = fastOrderWindow.mi.currPrice;
                        } else {
                            fastOrderWindow.asxCurrPrice = "";
                        }
                        fastOrderWindow.mi = null;

                    }

                    if (fastOrderWindow.keyContentPopupWindow != null && fastOrderWindow.mi != null) {
                        if (CommonUtils.isCurrPriceEmpty(fastOrderWindow.mi.currPrice)) {
                            fastOrderWindow.keyContentPopupWindow.getCurrprice(fastOrderWindow.mi.oldClose);
                        } else {
                            fastOrderWindow.keyContentPopupWindow.getCurrprice(fastOrderWindow.mi.currPrice);
                        }
                    }
                    fastOrderWindow.setSaleBuyPrice();
                    break;
                default:
                    break;
            }
        }
    }
}
