/*
 * Builds and submits a timed condition order for one contract: afterClickAdd packs the chosen
 * trigger time, optional price trigger, direction, price type, quantity and validity into a
 * ConditionResponseInfo and sends it through TraderDataFeed. Quotes reach update as an Observer,
 * are throttled, and are handed to setPrice on the UI thread through MyHandler. Optional yingsun
 * data is edited in a dialog opened by setzhisun, estimated by calculateYingSun, validated into
 * yingsunInfo by setZhiyingsunData and numbered by addZhiyingsunData; afterClickAdd then copies it
 * in. In modify mode setModifyDefaultData fills the form from the host activity's saved order.
 */
package com.drateren.newmtrader.fragment.cloudorder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.drateren.beans.ConditionResponseInfo;
import com.drateren.beans.Constants;
import com.drateren.beans.LoginResponseInfo;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderTypeCheck;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.CloudOrderAddActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.CardBean;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.CustomYingSunDialog;
import com.drateren.newmtrader.customview.popup.CloudOrderShowMyChoosePop;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudOrderTimeFragment extends BaseFragment implements KeyContentPopupWindow.PriceTypeClickListener, Observer, View.OnClickListener, View.OnTouchListener {

    /**
     * Read from the arguments in initView. It also decides whether afterClickAdd and
     * addZhiyingsunData reuse the saved numbers from modifyInfo or draw fresh local numbers.
     */
    private int pageType; // 0-添加规则单页面  1-修改规则单页面
    /**
     * Shared quote source. This fragment registers as an observer in initView and must unregister
     * in onDestroyView.
     */
    private MarketDataFeed marketDataFeed;
    /**
     * Latest quote for contractInfo. It is null when no quote is known, when the contract has just
     * changed, or when strict permission denies the quote; setPrice clears both price fields
     * whenever it is null.
     */
    private MarketContract marketContract;
    private TraderDataFeed traderDataFeed;
    /**
     * Currently chosen contract. It stays null until EventBusMainThread or setModifyDefaultData
     * sets it, and most actions show a toast and stop while it is null.
     */
    private ContractInfo contractInfo;
    private CloudOrderShowMyChoosePop showMyChoosePop;
    private MyChooseDao myChooseDao;
    private List<ContractInfo> myChooseList;
    /**
     * Set only when pageType is 1. In that mode afterClickAdd and addZhiyingsunData read it
     * without a null check.
     */
    private ConditionResponseInfo modifyInfo;   // 修改规则单数据
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    /**
     * Time of the last accepted quote. update uses it to drop quotes that arrive within 1000 ms of
     * it; it starts at 0, so the first quote always passes.
     */
    private long systemCurrTime;
    private KeyContentPopupWindow keyContentPopupWindow;
    private View rootView;
    /**
     * Candidate local sequence for a new condition order. afterClickAdd computes it and writes it
     * to preferences after sending, so the next order gets the following number.
     */
    private long conditionLocalNo;
    /**
     * Candidate yingsun local sequence computed in addZhiyingsunData. It is saved only when
     * afterClickAdd sends an order in add mode with the switch on.
     */
    private long yingsunLocalNo;


    private int timePriceselect; // 0-不启用 1-最新价 2-买价 3-卖价
    /**
     * Holds the 0-based spinner position; afterClickAdd adds 1 when it fills tjTriggerCompare.
     */
    private int timeInequation; // 1-大于等于 2-小于等于
    /**
     * Holds the spinner position, 0 or 1. afterClickAdd adds 1 for tjOrderDirect, and
     * setZhiyingsunData adds 1 for yingsunInfo.buySale.
     */
    private int orderBuysale; // 1-买入 2-卖出
    /**
     * Holds the spinner position. Position 0 is the only one that keeps etPrice editable and makes
     * a price mandatory; afterClickAdd adds 1 for tjOrderType.
     */
    private int orderPricetype; // 1-限价 2-市价
    /**
     * Sent unchanged as tjOrderValidate. Every place that assigns it also highlights the matching
     * validity view.
     */
    private int validType = 1; // 1-当日有效 2-永久有效  4-ioc

    /**
     * Login record for the contract's currency. It is looked up again on each submit from
     * traderDataFeed and supplies accountNo.
     */
    private LoginResponseInfo mResponseInfo;
    /**
     * While this is true, setPrice overwrites etTriggerprice from quotes. Tapping the field sets
     * it false so a typed value survives later quotes; choosing a trigger type or a contract sets
     * it back to true.
     */
    private boolean isEtTriggleCanChange = true;
    /**
     * Same rule as isEtTriggleCanChange but for etPrice. It is set back to true on a price-type or
     * contract change.
     */
    private boolean isEtPriceCanChange = true;
    /**
     * Mirrors the on/off switch through setZhisunSwitch. afterClickAdd copies yingsun fields only
     * when this is 1 and yingsunInfo exists.
     */
    private int orderZhisun; // 0-不启用 1-启用


    private TimePickerView pvCustomTime; // 条件单触发时间
    /**
     * Full trigger time in yyyy-MM-dd HH:mm:ss, set as a side effect of getTime and sent as
     * tjTriggerTime. etTime shows only the time of day.
     */
    private String timeDate;
    private Date timeDate2;

    @BindView(R.id.tv_cloud_order_time_contract)
    TextView tvCloudOrderTimeContract;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.rl_time_inequation)
    RelativeLayout rlTimeInequation;
    @BindView(R.id.et_triggerprice)
    EditText etTriggerprice;
    @BindView(R.id.sp_time_priceselect)
    Spinner spTimePriceselect;  // 触发价格类型选择
    @BindView(R.id.sp_time_inequation)
    Spinner spTimeInequation;   // 触发不等式选择
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.sp_order_buysale)
    Spinner spOrderBuysale;
    @BindView(R.id.sp_order_pricetype)
    Spinner spOrderPricetype;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_time)
    EditText etTime;    // 条件单触发时间
    @BindView(R.id.tv_valid_today)
    TextView tvValidToday;
    @BindView(R.id.tv_valid_forever)
    TextView tvValidForever;
    @BindView(R.id.tv_valid_ioc)
    TextView tvValidIoc;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_zhisun_close)
    TextView tvZhisunClose;
    @BindView(R.id.tv_zhisun_open)
    TextView tvZhisunOpen;
    @BindView(R.id.tv_cloud_order_time_stoploss)
    TextView tvCloudOrderTimeStoploss;
    @BindView(R.id.tv_cloud_order_time_operate)
    TextView tvCloudOrderTimeOperate;
    @BindView(R.id.ll_zhisun)
    LinearLayout llZhisun;
    @BindView(R.id.tv_zhisun_set)
    TextView tvZhisunSet;
    @BindView(R.id.tv_cloud_order_time_time)
    TextView tvCloudOrderTimeTime;
    @BindView(R.id.tv_cloud_order_time_order)
    TextView tvCloudOrderTimeOrder;

    /**
     * pageType is passed through the fragment arguments, which the framework restores with the
     * fragment; that is why initView reads it from getArguments.
     */
    public static CloudOrderTimeFragment newInstance(int pageType) {
        CloudOrderTimeFragment cloudOrderTimeFragment = new CloudOrderTimeFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        cloudOrderTimeFragment.setArguments(args);
        return cloudOrderTimeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // initView runs before viewListener. As a result, the spinner selections made by
        // setModifyDefaultData exist before the selection listeners are attached.
        initView();
        viewListener();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The favourites list is reloaded on every start. If the popup has already been built, it
        // receives the new list through updateData.
        if (myChooseDao != null) {
            myChooseList = myChooseDao.getMyChooseContractInfoList("00", null); // 行情中的自选
        }
        if (showMyChoosePop != null) {
            showMyChoosePop.updateData(myChooseList);
        }
    }

    private void initView() {
        pageType = getArguments().getInt("pageType");
        // TYPE_NULL keeps the system soft keyboard away. These fields are filled by
        // KeyContentPopupWindow or by the contract picker instead.
        etInfo.setInputType(InputType.TYPE_NULL);
        etTriggerprice.setInputType(InputType.TYPE_NULL);
        etPrice.setInputType(InputType.TYPE_NULL);
        etCount.setInputType(InputType.TYPE_NULL);
        // The form starts with the switch off, the set button hidden, and today's validity
        // highlighted to match validType 1.
        setZhisunSwitch(false);
        tvZhisunSet.setVisibility(View.GONE);
        resetValidSelect();
        tvValidToday.setSelected(true);
        marketDataFeed = MarketDataFeedFactory.getInstances();
        // This registration pairs with deleteObserver in onDestroyView; the feed calls update for
        // each quote it publishes.
        marketDataFeed.addObserver(this);
        traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        myChooseDao = new MyChooseDao(getActivity());
        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getContext(), this);

        // 触发价格类型
        ArrayAdapter<CharSequence> timePriceselectAdapater = ArrayAdapter.createFromResource(getActivity(), R.array.cloudorder_price2, R.layout.sp_cloudorder_add);
        timePriceselectAdapater.setDropDownViewResource(R.layout.sp_cloudorder_add_item);
        spTimePriceselect.setAdapter(timePriceselectAdapater);

        // 触发不等式
        ArrayAdapter<CharSequence> timeInequationAdapater = ArrayAdapter.createFromResource(getActivity(), R.array.cloudorder_inequation, R.layout.sp_cloudorder_add);
        timeInequationAdapater.setDropDownViewResource(R.layout.sp_cloudorder_add_item);
        spTimeInequation.setAdapter(timeInequationAdapater);

        // 买卖方向
        ArrayAdapter<CharSequence> orderBuysaleAdapater = ArrayAdapter.createFromResource(getActivity(), R.array.cloudorder_buysale, R.layout.sp_cloudorder_add);
        orderBuysaleAdapater.setDropDownViewResource(R.layout.sp_cloudorder_add_item);
        spOrderBuysale.setAdapter(orderBuysaleAdapater);

        // 下单价格类型
        ArrayAdapter<CharSequence> orderPricetypeAdapater = ArrayAdapter.createFromResource(getActivity(), R.array.cloudorder_pricetype, R.layout.sp_cloudorder_add);
        orderPricetypeAdapater.setDropDownViewResource(R.layout.sp_cloudorder_add_item);
        spOrderPricetype.setAdapter(orderPricetypeAdapater);

        // 初始化条件单触发时间
        etTime.setText(getTime(new Date()));
        initCustomTimePicker();

        // Cache of tick data per contract number used by calculateYingSun. It must exist before
        // any dialog calculation runs.
        productDotsMap = new HashMap<>();
        pageType = getArguments().getInt("pageType");
        // Modify mode applies only when the host is CloudOrderAddActivity, which supplies the
        // saved order through setModifyInfo.
        if (pageType == 1 && getActivity() instanceof CloudOrderAddActivity) {
            setModifyDefaultData();
        }
        // The handler is created here on the main thread, so the setPrice calls posted from update
        // run on the UI thread.
        baseHandler = new MyHandler(this);

        // For a non-Chinese UI this order label is limited to one line.
        if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())) {
            tvCloudOrderTimeOrder.setLines(1);
        }
    }

    private void viewListener() {
        spTimePriceselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is the value later sent as tjTriggerMethod. Position 0 means no
                // price trigger: the inequation row and the trigger field are hidden and the value
                // is cleared.
                timePriceselect = position;
                // A new type choice re-enables quote seeding, so setPrice fills the field with the
                // matching quote. For example, position 2 uses buyPrice, or oldClose when that is
                // empty.
                isEtTriggleCanChange = true;
                if (position == 0) {
                    rlTimeInequation.setVisibility(View.INVISIBLE);
                    etTriggerprice.setVisibility(View.INVISIBLE);
                    etTriggerprice.setText(null);
                } else {
                    rlTimeInequation.setVisibility(View.VISIBLE);
                    etTriggerprice.setVisibility(View.VISIBLE);
                    setPrice();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spTimeInequation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                timeInequation = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spOrderBuysale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                orderBuysale = position;
                // Stops prepared for the other direction do not apply, so they are dropped and
                // the switch is turned off.
                if (yingsunInfo != null && !(position + 1 + "").equals(yingsunInfo.buySale)) {
                    yingsunInfo = null;
                    setZhisunSwitch(false);
                }
                // Position 0 is shown red and 1 green. The yingsun dialog splits its direction
                // label colours the same way.
                if (position == 0) {
                    spOrderBuysale.setBackground(getResources().getDrawable(R.color.colorRed));
                } else {
                    spOrderBuysale.setBackground(getResources().getDrawable(R.color.colorGreen));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spOrderPricetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                orderPricetype = position;
                isEtPriceCanChange = true;
                // Position 0 keeps etPrice editable. Any other position disables it, and the
                // setPrice call below then clears it, because afterClickAdd demands a price only
                // for position 0.
                if (position == 0) {
                    etPrice.setEnabled(true);
                    etPrice.setBackground(getResources().getDrawable(R.drawable.bg_orderpage_search));
                } else {
                    etPrice.setEnabled(false);
                    etPrice.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }
                setPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this call the feed would keep calling update and posting to a fragment whose
        // views are gone.
        marketDataFeed.deleteObserver(this);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_search, R.id.et_info, R.id.et_triggerprice, R.id.et_price, R.id.et_count, R.id.tv_add, R.id.tv_cancel,
            R.id.tv_zhisun_open, R.id.tv_zhisun_close, R.id.tv_zhisun_set, R.id.et_time, R.id.tv_valid_today,
            R.id.tv_valid_forever, R.id.tv_valid_ioc})
    public void onViewClicked(View view) {
        // Clearing all highlights first leaves at most the tapped field highlighted once the
        // switch below runs.
        resetEditViewSelect();
        switch (view.getId()) {
            case R.id.et_info:
                llInfo.setSelected(true);
                showMychoosePop();
                break;
            case R.id.iv_search:
                llInfo.setSelected(true);
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // fromFlag identifies this screen to SearchActivity.
                intent.putExtra("fromFlag", "cloudOrder_time");
                ActivityUtils.navigateTo(intent);
                break;
            case R.id.et_triggerprice: //　触发价格输入框
                etTriggerprice.setSelected(true);
                // Flag 0 marks the trigger field. After the tap, quotes no longer overwrite what
                // the user enters there.
                afterClickPrice(etTriggerprice, 0);
                isEtTriggleCanChange = false;
                break;
            case R.id.et_time: // 条件单触发时间输入框
                etTime.setSelected(true);
                // The picker's own selection callback rewrites etTime and timeDate; nothing
                // changes if it is dismissed without finishing.
                if (pvCustomTime != null) pvCustomTime.show();
                break;
            case R.id.et_price:
                etPrice.setSelected(true);
                afterClickPrice(etPrice, 1);
                isEtPriceCanChange = false;
                break;
            case R.id.et_count:
                etCount.setSelected(true);
                afterClickPrice(etCount, 2);
                break;

            case R.id.tv_add:
                afterClickAdd();
                break;
            case R.id.tv_cancel:
                // Cancel only closes the host activity; nothing is sent or saved.
                getActivity().finish();
                break;

            case R.id.tv_valid_today:
                resetValidSelect();
                tvValidToday.setSelected(true);
                validType = 1;
                break;
            case R.id.tv_valid_forever:
                resetValidSelect();
                tvValidForever.setSelected(true);
                validType = 2;
                break;
            case R.id.tv_valid_ioc:
                resetValidSelect();
                tvValidIoc.setSelected(true);
                // IOC is stored as 4, not 3, and the number is sent as it is in tjOrderValidate.
                validType = 4;
                break;
            case R.id.tv_zhisun_open:
                setZhisunSwitch(true);
                break;
            case R.id.tv_zhisun_close:
                setZhisunSwitch(false);
                break;
            case R.id.tv_zhisun_set:
                // Opens the yingsun dialog for the current contract and the form's quantity.
                setzhisun();
                break;

        }
    }

    private void afterClickAdd() {
        // Checks run in a fixed order and each failure shows one toast and sends nothing. The
        // order is: contract, time, trigger price only when a trigger type is chosen, order price
        // only for price-type position 0, then a quantity that is present and above zero.
        if (contractInfo == null || CommonUtils.isEmpty(etInfo.getText().toString())) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (CommonUtils.isEmpty(etTime.getText().toString())) {
            ToastUtil.showShort(getString(R.string.conditionorder_check1));
            return;
        }
        if (timePriceselect != 0 && CommonUtils.isEmpty(etTriggerprice.getText().toString())) {
            ToastUtil.showShort(getString(R.string.orderpage_no_triggerprice));
            return;
        }
        if (orderPricetype == 0 && CommonUtils.isEmpty(etPrice.getText().toString())) {
            ToastUtil.showShort(getString(R.string.orderpage_no_orderprice));
            return;
        }
        if (CommonUtils.isEmpty(etCount.getText().toString())) {
            ToastUtil.showShort(getString(R.string.orderpage_entrustnum_null));
            return;
        }
        if (DataCastUtil.stringToInt(etCount.getText().toString()) <= 0) {
            ToastUtil.showShort(getString(R.string.conditionorder_check9));
            return;
        }

        // Spinner positions are 0-based while most wire values are 1-based, hence the +1 below.
        // Only tjTriggerMethod is sent as the raw position.
        ConditionResponseInfo item = new ConditionResponseInfo();
        item.userId = Global.userAccount;
        item.contractNo = contractInfo.getContractNo();
        item.exchangeNo = contractInfo.getExchangeNo();
        // Modify mode keeps the saved local number and sequence, so the same identifiers are sent.
        // Add mode takes the stored counter plus one: for example, a stored 41 gives tjLocalNo
        // TJM42.
        if (pageType == 1) {
            item.tjLocalNo = modifyInfo.tjLocalNo;
            item.tjSequence = modifyInfo.tjSequence;
        } else {
            conditionLocalNo = TradeUtil.getConditionOrderLocalNo() + 1;
            item.tjLocalNo = "TJM" + conditionLocalNo;
            item.tjSequence = ""; // 服务器生成
        }
        item.tjStatus = "0";
        item.tjTriggerMethod = timePriceselect + ""; // 触发条件

        // With a price trigger, tjTriggerCondition is 3 and the comparison and price are added; a
        // time-only order uses 2 and leaves them unset. Example: trigger type 1 with inequation
        // position 1 sends method 1 and compare 2.
        if (timePriceselect != 0) { // 1,2,3 就是三种触发价格类型
            item.tjTriggerCompare = (timeInequation + 1) + ""; // 触发不等式
            item.tjTriggerPrice = etTriggerprice.getText().toString(); // 触发价格
            item.tjTriggerCondition = "3";
        } else {
            item.tjTriggerCondition = "2";
        }

        item.tjOrderDirect = (orderBuysale + 1) + ""; // 委托方向
        item.tjOrderType = (orderPricetype + 1) + ""; // 委托类型
        // etPrice is empty for the market position, so an empty tjOrderPrice is sent in that case.
        item.tjOrderPrice = etPrice.getText().toString(); // 价格
        item.tjOrderQuentity = etCount.getText().toString(); // 手数
        item.tjOrderValidate = validType + ""; // 有效期
        item.traceFlag = "0"; // 跟踪标志 默认是"0" ,0、不跟踪 1、跟踪
        item.tjTriggerTime = timeDate; // 条件单触发时间
        item.triggerType = "1"; // 条件单类型  0：停损单  1：触发单  3：实时单

        // The account comes from the login for the contract's currency. If there is no such login,
        // the order is dropped with a toast before anything is sent.
        if (traderDataFeed.getLoginInfoMap().containsKey(contractInfo.getCurrencyNo())) {
            mResponseInfo = traderDataFeed.getLoginInfoMap().get(contractInfo.getCurrencyNo());
        } else {
            ToastUtil.showLong(getString(R.string.orderpage_traderaccount_no_currency));
            return;
        }
        item.accountNo = mResponseInfo.accountNo; // 账号
        item.closeFlag = "1"; // 1 是开仓操作 ，2 是平仓操作
        item.tracePriceDiff = ""; // 跟踪止损差值点
        item.openPrice = "";

        // Yingsun fields are copied only when the switch is on and a prepared yingsunInfo exists.
        // Turning the switch off keeps yingsunInfo but leaves it out of the order.
        if (orderZhisun == 1 && yingsunInfo != null) { // 拼接止损单信息到条件单
            item.buySale = yingsunInfo.buySale; // 委托方向
            item.orderQuantity = yingsunInfo.orderQuantity; // 手数
            item.stopLossDot = yingsunInfo.stopLossDot; // 止损点数
            item.stopLossPrice = yingsunInfo.stopLossPrice; // 止损触发价格
            item.stopProfitDot = yingsunInfo.stopProfitDot; // 止盈点数
            item.stopProfitPrice = yingsunInfo.stopProfitPrice; // 止盈触发价格
            item.orderType = yingsunInfo.orderType; // 委托类型   1：限价委托   2：市价委托
            item.stopLossOrderPrice = yingsunInfo.stopLossOrderPrice; // 止损委托价格
            item.stopProfitOrderPrice = yingsunInfo.stopProfitOrderPrice; // 止盈委托价格
            item.isPermanent = yingsunInfo.isPermanent; // 有效期类型  1：本地永久有效  0：当日有效
            item.localNo = yingsunInfo.localNo;
            item.status = yingsunInfo.status;
            item.yingsunNo = yingsunInfo.yingsunNo;
        }

        if (traderDataFeed != null) {
            traderDataFeed.sendConditionOrderInfo(item, Global.userAccount);
            // Counters are saved only in add mode and only after sending, so a failed check above
            // consumes no number.
            if (pageType == 0) {
                SharePrefUtil.put(null, "conditionOrderLocalNo", conditionLocalNo + ""); // 保存本地编号
                if (orderZhisun == 1 && yingsunInfo != null) {
                    SharePrefUtil.put(null, "yingsunLocalNo", yingsunLocalNo + "");
                }
            }
            yingsunInfo = null;
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 点击价格选择
     *
     * @param editText
     * @param flag
     */
    private void afterClickPrice(EditText editText, int flag) {
        // Flags: 0 is the trigger price, 1 the order price, 2 the quantity. Price keypads first
        // receive a reference price: currPrice, else oldClose, else the global previous-close map,
        // and "0" when no quote is known.
        if (contractInfo == null) {
            ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (keyContentPopupWindow == null) return;

        // The quantity keypad is opened without contract data.
        if (flag == 2) { // 手数
            keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_entrustcount), editText, null, rootView);
        } else {
            if (marketContract != null) {
                if (CommonUtils.isCurrPriceEmpty(marketContract.currPrice)) {
                    // When both quote prices are empty, the global previous-close map is tried,
                    // keyed by contract number.
                    if (CommonUtils.isCurrPriceEmpty(marketContract.oldClose) && contractInfo != null) {
                        keyContentPopupWindow.getCurrprice(Global.oldCloseMap.get(contractInfo.getContractNo()));
                    } else {
                        keyContentPopupWindow.getCurrprice(marketContract.oldClose);
                    }
                } else {
                    keyContentPopupWindow.getCurrprice(marketContract.currPrice);
                }
            } else {
                keyContentPopupWindow.getCurrprice("0");
            }

            String s1 = getString(R.string.orderpage_entrustprice);
            // Only flag 0 switches the keypad title to the trigger wording; flag 1 keeps the
            // order-price title.
            if (flag == 0) { // 触发价格
                s1 = getString(R.string.orderpage_triggerprice);
            }
            keyContentPopupWindow.setKeyProperty(contractInfo, s1, editText, null, rootView, false);
        }
    }

    private void showMychoosePop() {
        // The popup is built once with the list loaded at that time; onStart later pushes newer
        // lists through updateData. Tapping again while it is showing closes it.
        if (showMyChoosePop == null) {
            showMyChoosePop = new CloudOrderShowMyChoosePop(getActivity(), myChooseList, 1);
        }
        if (showMyChoosePop.isShowing()) {
            showMyChoosePop.dismiss();
        } else {
            showMyChoosePop.showAtLocation(tvAdd, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 校验框选择重置
     */
    private void resetEditViewSelect() {
        // Covers every field that onViewClicked can highlight, including the contract row.
        llInfo.setSelected(false);
        etTriggerprice.setSelected(false);
        etPrice.setSelected(false);
        etCount.setSelected(false);
        etTime.setSelected(false);
    }

    private void resetValidSelect() {
        tvValidToday.setSelected(false);
        tvValidForever.setSelected(false);
        tvValidIoc.setSelected(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusMainThread(EventBusUtil.SetCloudOrderInfo info) {
        // Runs on the main thread because it writes views. Only cloudOrderType 1 belongs to this
        // form; main contracts and the NY-INE exchange are refused with a toast, and the current
        // contract is kept.
        if (info.getCloudOrderType() == 1) {
            if (info.getContractInfo() == null) {
                ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                return;
            }

            if (TradeUtil.isMainContractInfo(info.getContractInfo())) {
                ToastUtil.showShort(getString(R.string.conditionorder_check4));
                return;
            }
            if (info.getContractInfo().getExchangeNo().equals("NY-INE")) {
                ToastUtil.showShort(getString(R.string.conditionorder_check10));
                return;
            }

            // A new contract invalidates any prepared yingsun data and turns the switch off before
            // quotes are requested.
            contractInfo = info.getContractInfo();
            yingsunInfo = null;
            setZhisunSwitch(false);
            afterGetContractInfo();
        }
    }

    /**
     * 设置合约
     */
    public void afterGetContractInfo() {
        // Clearing first means a contract without a cached quote shows empty price fields until
        // update delivers one.
        marketContract = null;
        if (contractInfo == null) {
            etInfo.setText(null);
            setPrice();
        } else {
            etInfo.setText(contractInfo.getContractNo());
            // The global quote cache is keyed by exchange number followed by contract number.
            if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + contractInfo.getContractNo())) {
                marketContract = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            }
            // Both flags are reset so the new contract's quote replaces values entered for the
            // previous one.
            isEtPriceCanChange = true;
            isEtTriggleCanChange = true;
            setPrice();
            // The request list is emptied and then holds only this contract when doreqMarket runs.
            Global.reqMarketMyScollList.clear();
            Global.reqMarketMyScollList.add(contractInfo.getExchange_Contract());
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Quotes for other contracts, and any quote while no contract is chosen, are ignored.
        if (o instanceof MarketInfo) {
            if (contractInfo == null) return;
            String contractNo = contractInfo.getContractNo();
            MarketContract marketContract = (MarketContract) o;
            if (!contractNo.equals(marketContract.code)) return;

            // Throttle: a quote arriving within 1000 ms of the last accepted one is dropped. For
            // example, after an accepted quote, quotes at 400 ms and 1200 ms later give only the
            // 1200 ms one through.
            if ((System.currentTimeMillis() - systemCurrTime) <= 1000) return;
            systemCurrTime = System.currentTimeMillis(); // 刷新时间

            // On strict-permission exchanges, a quote without permission sets marketContract to
            // null, which makes setPrice clear both fields.
            if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) { // 严格权限的校验
                if (PermissionUtils.havePermission(contractInfo, true)) {
                    this.marketContract = marketContract;
                } else {
                    this.marketContract = null;
                }
            } else {
                this.marketContract = marketContract;
            }

            // The view work is posted to MyHandler as message 0 rather than done inside update.
            if (baseHandler != null) {
                baseHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 设置价格
     */
    private void setPrice() {
        // Seeds etPrice and etTriggerprice from marketContract, each only while its CanChange flag
        // is true. Each chosen price falls back to oldClose when empty; for example, trigger type
        // 3 with no salePrice yet shows the previous close.
        if (marketContract == null) {
            etPrice.setText(null);
            etTriggerprice.setText(null);
            return;
        }

        if (isEtPriceCanChange) {
            if (orderPricetype == 0) { // 限价
                etPrice.setText(CommonUtils.isCurrPriceEmpty(marketContract.currPrice) ? marketContract.oldClose : marketContract.currPrice);
            } else { // 市价
                etPrice.setText(null);
            }
        }
        if (isEtTriggleCanChange) {
            if (timePriceselect == 0) { // 不启用
                etTriggerprice.setText(null);
            } else if (timePriceselect == 1) { // 最新价
                etTriggerprice.setText(CommonUtils.isCurrPriceEmpty(marketContract.currPrice) ? marketContract.oldClose : marketContract.currPrice);
            } else if (timePriceselect == 2) { // 买价
                etTriggerprice.setText(CommonUtils.isCurrPriceEmpty(marketContract.buyPrice) ? marketContract.oldClose : marketContract.buyPrice);
            } else if (timePriceselect == 3) { // 卖价
                etTriggerprice.setText(CommonUtils.isCurrPriceEmpty(marketContract.salePrice) ? marketContract.oldClose : marketContract.salePrice);
            }
        }
    }

    // 条件单时间选择
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        // Selecting a time rewrites etTime and, through getTime, also timeDate and timeDate2.
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                etTime.setText(getTime(date));
            }
        }).setTextColorCenter(getResources().getColor(R.color.orange))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel values to onTimeSelect above, and
                                // dismiss then closes the picker.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{false, false, false, true, true, true})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day),
                        getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    private String getTime(Date date) {
        // Returns only HH:mm:ss for display but stores the full yyyy-MM-dd HH:mm:ss string in
        // timeDate and the Date in timeDate2, so every caller also changes the time afterClickAdd
        // sends. Example: a Date at 9:05:07 displays 09:05:07.
        LogUtils.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss");
        timeDate = format.format(date);
        timeDate2 = date;
        return format2.format(date);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_cloud_order_time;
    }

    @Override
    public void priceTypeClicked(int priceType) {

    }

    /**
     * The weak reference lets the fragment be collected while messages are still queued; a cleared
     * reference drops the message. Only what 0, which refreshes the price fields, is handled.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CloudOrderTimeFragment> fragmentWeakReference;

        MyHandler(CloudOrderTimeFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentWeakReference.get() == null) return;
            if (msg.what == 0) {
                fragmentWeakReference.get().setPrice();
            }
        }
    }

    /**
     * ====================================================================
     * 止盈止损单设置弹出窗体
     */

    private int yingsunOrderType; // 1：限价委托   2：市价委托
    private int yingsunValidData; // 0：当日有效  1：本地永久有效

    private EditText yingsunZhiSunPriceEditText;
    private EditText yingsunZhiSunDotEditText;
    private EditText yingsunZhiYingPriceEditText;
    private EditText yingsunZhiYingDotEditText;
    private EditText yingsunNumEditText;

    private AutofitTextView yingsunContractTextView;
    private TextView yingsunBuySellTextView;
    private AutofitTextView yingsunPriceTextView;
    private TextView yingsunOrderTypeTextView;
    private TextView yingsunValidityTextView;
    private TextView yingsunZhiSunMoneyTextView;
    private TextView yingsunZhiYingMoneyTextView;

    /**
     * Dialog returned by CustomYingSunDialog. Its buttons route to onClick here, which dismisses
     * it.
     */
    private PopupWindow zhisunPopup;
    /**
     * Prepared yingsun data. setZhiyingsunData builds it and addZhiyingsunData numbers it; it is
     * cleared on cancel, on a contract or direction change, and after sending. In modify mode it
     * is pre-filled from modifyInfo.
     */
    private ConditionResponseInfo yingsunInfo;
    private CheckBox cbZhisunTrigger;
    private CheckBox cbZhiyingTrigger;

    /**
     * Keyed by contract number only, not by exchange. calculateYingSun fills it lazily from the
     * futures or options tables.
     */
    private HashMap<String, ProductDot> productDotsMap; // 此合约系列、最小变动单位等信息

    /**
     * Cached per-contract inputs for calculateYingSun, so the tables are read once per contract
     * number.
     */
    private class ProductDot {
        double dotValue = 0.0; // 点价值
        double lowerTick = 0.0;
        double upperTick = 0.0; // 最小变动点（公式的输入:1,1,0.5,0.5...）
        int dotNum = 0; // 小数位数（公式的输入:0,0,1,1...）
        double unit = 0.0; // 最小变动单位
    }

    private void setzhisun() {
        // Refuses with a toast when there is no contract, an energy contract, a quantity of zero
        // or less, an option (type O), the LME exchange, or Global.gYingSunHasSet. The order-type
        // 2 and validity 0 defaults are set before those later checks.
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (TradeUtil.isEnergyInfo(contractInfo)) { // 能源合约不支持止盈止损单
            ToastUtil.showShort(getString(R.string.chinaexchange_trade_check2));
            return;
        }

        yingsunOrderType = 2;
        yingsunValidData = 0;

        if (DataCastUtil.stringToInt(etCount.getText().toString()) <= 0) {
            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check28));
            return;
        }

        if ("O".equals(contractInfo.getContractType())) { // O:期权
            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check29));
            return;
        }

        if (contractInfo.getExchangeNo().equals("LME")) {
            ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check1));
            return;
        }

        if (Global.gYingSunHasSet) {
            ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check2));
            return;
        }


        // The dialog's confirm and cancel buttons and its two toggle labels call onClick here,
        // while its edit fields use onTouch. Dismissing the dialog also closes the keypad.
        CustomYingSunDialog customYingSunDialog = new CustomYingSunDialog(getActivity());
        zhisunPopup = customYingSunDialog.createEditTextDialog(getString(R.string.dialog_title_zhiyingsun), getString(R.string.dialog_button_confirm), getString(R.string.dialog_button_cancel), true);
        customYingSunDialog.getConfirmBtn().setOnClickListener(this);
        customYingSunDialog.getCancelBtn().setOnClickListener(this);
        customYingSunDialog.setDialogDismiss(new CustomYingSunDialog.DialogDismiss() {
            @Override
            public void onDismiss() {
                if (keyContentPopupWindow != null) keyContentPopupWindow.dismiss();
            }
        });

        yingsunContractTextView = customYingSunDialog.getYingsunContractTextView();
        yingsunBuySellTextView = customYingSunDialog.getYingsunBuySellTextView();
        yingsunPriceTextView = customYingSunDialog.getYingsunPriceTextView();
        yingsunZhiSunPriceEditText = customYingSunDialog.getYingsunZhiSunPriceEditText();
        yingsunZhiSunDotEditText = customYingSunDialog.getYingsunZhiSunDotEditText();
        yingsunZhiYingPriceEditText = customYingSunDialog.getYingsunZhiYingPriceEditText();
        yingsunZhiYingDotEditText = customYingSunDialog.getYingsunZhiYingDotEditText();
        yingsunNumEditText = customYingSunDialog.getYingsunNumEditText();
        yingsunOrderTypeTextView = customYingSunDialog.getYingsunOrderTypeTextView();
        yingsunValidityTextView = customYingSunDialog.getYingsunValidityTextView();
        yingsunZhiSunMoneyTextView = customYingSunDialog.getYingsunZhiSunMoneyTextView();
        yingsunZhiYingMoneyTextView = customYingSunDialog.getYingsunZhiYingMoneyTextView();
        cbZhisunTrigger = customYingSunDialog.getYingsunZhiSunCheckBox();
        cbZhiyingTrigger = customYingSunDialog.getYingsunZhiYingCheckBox();

        // The keyboard is suppressed; values come from the KeyContentPopupWindow opened in
        // onTouch.
        yingsunZhiSunPriceEditText.setInputType(InputType.TYPE_NULL);
        yingsunZhiSunDotEditText.setInputType(InputType.TYPE_NULL);
        yingsunZhiYingPriceEditText.setInputType(InputType.TYPE_NULL);
        yingsunZhiYingDotEditText.setInputType(InputType.TYPE_NULL);
        yingsunNumEditText.setInputType(InputType.TYPE_NULL);

        yingsunZhiSunPriceEditText.setOnTouchListener(this);
        yingsunZhiSunDotEditText.setOnTouchListener(this);
        yingsunZhiYingPriceEditText.setOnTouchListener(this);
        yingsunZhiYingDotEditText.setOnTouchListener(this);
        yingsunNumEditText.setOnTouchListener(this);
        yingsunOrderTypeTextView.setOnClickListener(this);
        yingsunValidityTextView.setOnClickListener(this);

        if (contractInfo != null) {
            // A quote left over from another contract is discarded.
            if (marketContract != null && marketContract.code.compareTo(contractInfo.getContractNo()) != 0) {
                marketContract = null;
            }
            // Both trigger prices are pre-filled with the cached currPrice only on non-strict
            // exchanges; on strict ones they start empty.
            if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + contractInfo.getContractNo()) && !PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) { // 严格权限有权限才有行情号
                String currPrice = Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo()).currPrice;
                updateYingSunPrice(currPrice);
                yingsunZhiSunPriceEditText.setText(currPrice);
                yingsunZhiYingPriceEditText.setText(currPrice);
            }

            yingsunContractTextView.setText(contractInfo.getContractName());

            if (orderBuysale == 0) { // 买卖方向
                yingsunBuySellTextView.setTextColor(getResources().getColor(R.color.market_content_text_red_color));
                yingsunBuySellTextView.setText(getString(R.string.conditionorder_show12));
            } else {
                yingsunBuySellTextView.setTextColor(getResources().getColor(R.color.market_content_text_green_color));
                yingsunBuySellTextView.setText(getString(R.string.conditionorder_show13));
            }

            // The quantity defaults to the form's quantity, and the estimate is computed before
            // modify-mode data overrides fields.
            yingsunNumEditText.setText(etCount.getText().toString());
            calculateYingSun();

            setZhisunDefaultData();
        }
    }

    // 设置止盈止损单数据
    private void setZhisunDefaultData() {
        // Only modify mode with a saved localNo restores values. An orderType other than "1" is
        // treated as market, which disables and clears the dot fields. A stored trigger price
        // checks its box; dots are restored only for limit type; an isPermanent other than "0" or
        // "1" leaves the default label.
        if (pageType == 1 && yingsunInfo != null && !CommonUtils.isEmpty(yingsunInfo.localNo)) {
            String count = yingsunInfo.orderQuantity; // 手数
            String stopLossDotString = yingsunInfo.stopLossDot; // 止损点数
            String stopLossPriceString = yingsunInfo.stopLossPrice; // 止损触发价格
            String stopProfitDotString = yingsunInfo.stopProfitDot; // 止盈点数
            String stopProfitPriceString = yingsunInfo.stopProfitPrice; // 止盈触发价格
            String orderType = yingsunInfo.orderType; // 委托类型   1：限价委托   2：市价委托

            yingsunNumEditText.setText(count); // 手数

            if (orderType.equals("1")) { // 委托类型
                yingsunOrderType = 1;
                yingsunOrderTypeTextView.setText(getString(R.string.orderpage_xianjia));
                yingsunZhiSunDotEditText.setEnabled(true);
                yingsunZhiYingDotEditText.setEnabled(true);
                yingsunZhiSunDotEditText.setText("0");
                yingsunZhiYingDotEditText.setText("0");
            } else {
                yingsunOrderType = 2;
                yingsunOrderTypeTextView.setText(getString(R.string.orderpage_shijia));
                yingsunZhiSunDotEditText.setEnabled(false);
                yingsunZhiYingDotEditText.setEnabled(false);
                yingsunZhiSunDotEditText.setText(null);
                yingsunZhiYingDotEditText.setText(null);
            }

            if (!CommonUtils.isEmpty(stopLossPriceString)) { // 止损触发价格
                cbZhisunTrigger.setChecked(true);
                yingsunZhiSunPriceEditText.setText(stopLossPriceString); // 止损触发价格
                if (yingsunOrderType == 1) {
                    yingsunZhiSunDotEditText.setText(stopLossDotString); // 止损点数
                }
            }

            if (!CommonUtils.isEmpty(stopProfitPriceString)) { // 止盈触发价格
                cbZhiyingTrigger.setChecked(true);
                yingsunZhiYingPriceEditText.setText(stopProfitPriceString); // 止盈触发价格
                if (yingsunOrderType == 1) {
                    yingsunZhiYingDotEditText.setText(stopProfitDotString); // 止盈点数
                }
            }

            calculateYingSun();

            if (yingsunInfo.isPermanent.equals("0")) { // 有效期
                yingsunValidData = 0;
                yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_today));
            } else if (yingsunInfo.isPermanent.equals("1")) {
                yingsunValidData = 1;
                yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_forever));
            }
        }
    }

    private void updateYingSunPrice(String currPrice) {
        // Writes only while the dialog is showing. An empty price becomes "--", which
        // setZhiyingsunData skips in its live-price checks.
        if (yingsunPriceTextView == null || zhisunPopup == null || !zhisunPopup.isShowing()) return;
        yingsunPriceTextView.setText(CommonUtils.isEmpty(currPrice) ? "--" : currPrice);
    }

    private void calculateYingSun() { //盈利：(成交均价-最新价格)*合约单位*手数
        // Recomputes both money labels from the entry price, the trigger prices, the optional dots
        // and the quantity. Tick data comes from productDotsMap or, on a miss, from the futures
        // table and then the options table. A missing list or a zero unit leaves the labels
        // unchanged.
        if (contractInfo == null) return;

        double dotValue = 0.0; // 点价值
        double lowerTick = 0.0;
        double upperTick = 0.0; // 最小变动点（公式的输入:1,1,0.5,0.5...）
        int dotNum = 0; // 小数位数（公式的输入:0,0,1,1...）
        double unit = 0.0; // 最小变动单位
        if (productDotsMap.containsKey(contractInfo.getContractNo())) {
            ProductDot productDot = productDotsMap.get(contractInfo.getContractNo()); // 点价值
            dotValue = productDot.dotValue;
            lowerTick = productDot.lowerTick;
            upperTick = productDot.upperTick;
            dotNum = productDot.dotNum;
            unit = productDot.unit;
        } else {
            List<String> list = new FuturesDao(getActivity()).getDotList(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            if (list == null) {
                list = new OptionsDao(getActivity()).getDotList(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            }
            if (list == null || list.size() == 0) {
                return;
            } else {
                // The list order is upper tick, tick value, lower tick, decimal count. Example:
                // 0.5, 5, 5, 1 gives dotValue 5 / 0.5 = 10 and unit 5 / 10^1 = 0.5.
                upperTick = Double.parseDouble(list.get(0));
                double tickValue = Double.parseDouble(list.get(1));
                lowerTick = Double.parseDouble(list.get(2));
                dotNum = Integer.parseInt(list.get(3)); // 小数位数（公式的输入:0,0,1,1...）
                dotValue = ArithDecimal.div(tickValue, upperTick);
                unit = ArithDecimal.div(lowerTick, Math.pow(10, dotNum)); // 最小变动单位

                ProductDot productDot = new ProductDot();
                productDot.lowerTick = lowerTick;
                productDot.upperTick = upperTick;
                productDot.dotNum = dotNum;
                productDot.dotValue = dotValue;
                productDot.unit = unit;
                productDotsMap.put(contractInfo.getContractNo(), productDot);
            }
        }

        if (unit == 0) return;

        double lotSize = dotValue; // 合约乘数
        String orderQtyS = yingsunNumEditText.getText().toString().trim(); // 手数
        String stopLossPriceS = yingsunZhiSunPriceEditText.getText().toString().trim(); // 止损触发价格
        String stopLossDotS = yingsunZhiSunDotEditText.getText().toString().trim(); // 止损点数
        String stopProfitPriceS = yingsunZhiYingPriceEditText.getText().toString().trim(); // 止盈触发价格
        String stopProfitDotS = yingsunZhiYingDotEditText.getText().toString().trim(); // 止盈点数
        // A lone minus sign can appear while typing. Parsing it would throw, so the estimate waits
        // for more input.
        if (stopLossPriceS.equals("-") || stopLossDotS.equals("-") || stopProfitPriceS.equals("-") || stopProfitDotS.equals("-")) {
            return;
        }

        double orderQty = Double.parseDouble(CommonUtils.isEmpty(orderQtyS) ? "0" : orderQtyS);
        double stopLossPrice = Double.parseDouble(CommonUtils.isEmpty(stopLossPriceS) ? "0" : stopLossPriceS);
        double stopProfitPrice = Double.parseDouble(CommonUtils.isEmpty(stopProfitPriceS) ? "0" : stopProfitPriceS);
        double orderPriceZhiSun = ArithDecimal.parseToDecimal(stopLossPrice, unit);
        double orderPriceZhiYing = ArithDecimal.parseToDecimal(stopProfitPrice, unit);

        // For limit type, the order price is moved from the trigger by dots times upperTick: added
        // when orderBuysale is 1 and subtracted otherwise. Market type keeps the converted trigger
        // as the order price.
        if (yingsunOrderType == 1) { // 需要计算委托价格
            double stopLossDot = Double.parseDouble(CommonUtils.isEmpty(stopLossDotS) ? "0" : stopLossDotS);
            double stopProfitDot = Double.parseDouble(CommonUtils.isEmpty(stopProfitDotS) ? "0" : stopProfitDotS);
            if (orderBuysale == 1) {
                orderPriceZhiSun = ArithDecimal.parseToDecimal(stopLossPrice, unit) + stopLossDot * upperTick;
                orderPriceZhiYing = ArithDecimal.parseToDecimal(stopProfitPrice, unit) + stopProfitDot * upperTick;
            } else {
                orderPriceZhiSun = ArithDecimal.parseToDecimal(stopLossPrice, unit) - stopLossDot * upperTick;
                orderPriceZhiYing = ArithDecimal.parseToDecimal(stopProfitPrice, unit) - stopProfitDot * upperTick;
            }
        }

        double zhiSunMoney = 0.0;
        double zhiYingMoney = 0.0;

        // Money is dotValue times quantity times (entry minus order price), rounded to two places,
        // and negated when orderBuysale is 0. The entry and the order price both pass through
        // parseToDecimal with the same unit before subtraction.
        if (orderBuysale == 1) {
            double stopPriceS = DataCastUtil.stringToDouble(getEntryPriceStr());
            double stopPrice = ArithDecimal.parseToDecimal(stopPriceS, unit);
            zhiSunMoney = ArithDecimal.round(ArithDecimal.mul(lotSize, ArithDecimal.mul(orderQty, ArithDecimal.sub(stopPrice, orderPriceZhiSun))), 2);
            zhiYingMoney = ArithDecimal.round(ArithDecimal.mul(lotSize, ArithDecimal.mul(orderQty, ArithDecimal.sub(stopPrice, orderPriceZhiYing))), 2);
        } else {
            double stopPriceS = DataCastUtil.stringToDouble(getEntryPriceStr());
            double stopPrice = ArithDecimal.parseToDecimal(stopPriceS, unit);
            zhiSunMoney = ArithDecimal.round(-ArithDecimal.mul(lotSize, ArithDecimal.mul(orderQty, ArithDecimal.sub(stopPrice, orderPriceZhiSun))), 2);
            zhiYingMoney = ArithDecimal.round(-ArithDecimal.mul(lotSize, ArithDecimal.mul(orderQty, ArithDecimal.sub(stopPrice, orderPriceZhiYing))), 2);
        }

        String zhiSunMoneyString = zhiSunMoney + "";
        String zhiYingMoneyString = zhiYingMoney + "";
        // Positive values show red, negative green, and zero a neutral dark colour. Strings longer
        // than 10 characters drop to text size 12.
        if (zhiSunMoney > 0) {
            yingsunZhiSunMoneyTextView.setTextColor(0xFFFF424A);
        } else if (zhiSunMoney < 0) {
            yingsunZhiSunMoneyTextView.setTextColor(0xFF00AA3B);
        } else {
            yingsunZhiSunMoneyTextView.setTextColor(0xFF294058);
        }
        if (zhiYingMoney > 0) {
            yingsunZhiYingMoneyTextView.setTextColor(0xFFFF424A);
        } else if (zhiYingMoney < 0) {
            yingsunZhiYingMoneyTextView.setTextColor(0xFF00AA3B);
        } else {
            yingsunZhiYingMoneyTextView.setTextColor(0xFF294058);
        }
        if (zhiSunMoneyString.length() > 10) {
            yingsunZhiSunMoneyTextView.setTextSize(12);
        } else {
            yingsunZhiSunMoneyTextView.setTextSize(14);
        }
        if (zhiYingMoneyString.length() > 10) {
            yingsunZhiYingMoneyTextView.setTextSize(12);
        } else {
            yingsunZhiYingMoneyTextView.setTextSize(14);
        }
        if (yingsunZhiSunMoneyTextView != null) {
            yingsunZhiSunMoneyTextView.setText(zhiSunMoneyString);
        }
        if (yingsunZhiYingMoneyTextView != null) {
            yingsunZhiYingMoneyTextView.setText(zhiYingMoneyString);
        }

        // An empty trigger blanks its label, even though a value was computed using 0.
        if (CommonUtils.isEmpty(stopLossPriceS)) {
            yingsunZhiSunMoneyTextView.setText("");
        }
        if (CommonUtils.isEmpty(stopProfitPriceS)) {
            yingsunZhiYingMoneyTextView.setText("");
        }
    }

    /**
     * Entry price for the estimate: the order price, or the trigger price when no order price is
     * given (market order).
     */
    private String getEntryPriceStr() {
        String price = etPrice.getText().toString();
        return CommonUtils.isEmpty(price) ? etTriggerprice.getText().toString() : price;
    }

    private void setZhiyingsunData() { // 点击确认按钮更新数据
        // Validates the dialog, builds yingsunInfo and asks for confirmation; nothing is sent
        // here. Checks run in this order: quantity present, not "0", not above the form's
        // quantity; at least one box checked; a price for each checked box; dots for each checked
        // box in limit mode; then tick alignment, live-price direction, order-type support and
        // price length.
        String orderQtyS = yingsunNumEditText.getText().toString().trim(); // 手数
        String stopLossPriceS = yingsunZhiSunPriceEditText.getText().toString().trim(); // 止损触发价格
        String stopLossDotS = yingsunZhiSunDotEditText.getText().toString().trim(); // 止损点数
        String stopProfitPriceS = yingsunZhiYingPriceEditText.getText().toString().trim(); // 止盈触发价格
        String stopProfitDotS = yingsunZhiYingDotEditText.getText().toString().trim(); // 止盈点数

        int orderQty = DataCastUtil.stringToInt(etCount.getText().toString());

        if (CommonUtils.isEmpty(orderQtyS)) {
            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check3));
            return;
        }

        if (orderQtyS.compareTo("0") == 0) {
            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check4));
            return;
        }

        if (Integer.parseInt(orderQtyS) > orderQty) {
            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check5) + orderQty);
            return;
        }

        if (!this.cbZhisunTrigger.isChecked() && !this.cbZhiyingTrigger.isChecked()) {
            ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check6));
            return;
        }

        if (this.cbZhisunTrigger.isChecked()) { // 启用了才校验
            if (CommonUtils.isEmpty(stopLossPriceS)) {
                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check7));
                return;
            }
        }

        if (this.cbZhiyingTrigger.isChecked()) { // 启用了才校验
            if (CommonUtils.isEmpty(stopProfitPriceS)) {
                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check8));
                return;
            }
        }

        if (yingsunOrderType == 1) {
            if (this.cbZhisunTrigger.isChecked() && CommonUtils.isEmpty(stopLossDotS)) {  // 启用了才校验
                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check9));
                return;
            }
            if (this.cbZhiyingTrigger.isChecked() && CommonUtils.isEmpty(stopProfitDotS)) { // 启用了才校验
                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check10));
                return;
            }
        }

        // 报价最小变动单位
        double tickUnit = ArithDecimal.div(contractInfo.getFLowerTick(), Math.pow(10, contractInfo.getFDotNum()));
        // tickUnit is lowerTick divided by 10^dotNum; for example, 25 with 2 decimals gives 0.25.
        // A zero step is refused here before it is used as a divisor below.
        if (tickUnit == 0) {
            ToastUtil.showShort(getString(R.string.orderpage_uppertick_errow));
            return;
        }

        // Upper 的小数部分
        double stopLoss_Upper = ArithDecimal.sub(contractInfo.getFUpperTick(), Math.floor(contractInfo.getFUpperTick()));
        // 按 Upper 换算的 tick 数
        double result_stopLoss_Upper = ArithDecimal.add(ArithDecimal.div(stopLoss_Upper, tickUnit), Math.floor(contractInfo.getFUpperTick()));
        // Upper2 的小数部分
        double stopProfit_Upper = ArithDecimal.sub(contractInfo.getFUpperTick2(), Math.floor(contractInfo.getFUpperTick2()));
        // 按 Upper2 换算的 tick 数
        double result_stopProfit_Upper = ArithDecimal.add(ArithDecimal.div(stopProfit_Upper, tickUnit), Math.floor(contractInfo.getFUpperTick2()));

        double orderPriceZhiSun = 0;
        double orderPriceZhiYing = 0;
        double tickPrice = contractInfo.getFTickPrice();
        double tickUnitStopLoss = 0.0;
        double tickUnitStopProfit = 0.0;
        if (this.cbZhisunTrigger.isChecked()) {
            try {
                double stopPrice = Double.parseDouble(stopLossPriceS);

                tickUnitStopLoss = result_stopLoss_Upper;
                tickUnitStopProfit = result_stopProfit_Upper;

                // Below the contract's tick price, when an Upper2 step exists, the two step sizes
                // swap. Prices under tickPrice are then checked against the Upper2-based count.
                if (tickPrice > 0 && tickUnitStopProfit > 0 && stopPrice < tickPrice) { // 跨价
                    tickUnitStopLoss = result_stopProfit_Upper;
                    tickUnitStopProfit = result_stopLoss_Upper;
                }

                // The price becomes a step count the same way and must divide evenly by the step
                // size. Example with tickUnit 0.25 and step 1: 100.75 gives 103 and passes, while
                // 100.3 gives 101.2 and is refused.
                double tickCount = ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(stopPrice, (int) stopPrice), tickUnit), (int) stopPrice);
                double minScale2 = ArithDecimal.div(tickCount, tickUnitStopLoss);
                if (ArithDecimal.sub(minScale2, Math.floor(minScale2)) != 0) {
                    ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check12));
                    return;
                }

            } catch (Exception e) {
                // A parse failure, such as a malformed price, shows its own toast instead of the
                // alignment message.
                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check13));
                return;
            }
        }

        if (this.cbZhiyingTrigger.isChecked()) {
            try {
                double stopPrice = Double.parseDouble(stopProfitPriceS);

                tickUnitStopLoss = result_stopLoss_Upper;
                tickUnitStopProfit = result_stopProfit_Upper;

                if (tickPrice > 0 && tickUnitStopProfit > 0 && stopPrice < tickPrice) { // 跨价
                    tickUnitStopLoss = result_stopProfit_Upper;
                    tickUnitStopProfit = result_stopLoss_Upper;
                }

                double tickCount = ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(stopPrice, (int) stopPrice), tickUnit), (int) stopPrice);
                double minScale2 = ArithDecimal.div(tickCount, tickUnitStopLoss);
                if (ArithDecimal.sub(minScale2, Math.floor(minScale2)) != 0) {
                    ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check15));
                    return;
                }

            } catch (Exception e) {
                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check16));
                return;
            }
        }

        //止损触发的最小刻度价
        int intUpperTick = 0;
        // Decimal places for formatting come from the global tick-length map; -1 is passed when
        // the contract is missing from it.
        if (Global.tickLengthhashMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo()) != null) {
            intUpperTick = Global.tickLengthhashMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());
        } else {
            intUpperTick = -1;
        }
        String priceFormat = CommonUtils.dataFormatPattern(intUpperTick, 1);

        String buySaleApp = "";
        String buySaleInput = "";
        String buySaleInputProfit = "";

        if (orderBuysale == 0) { // 卖出。止损：STL >= price，止盈：STP <= price
            buySaleApp = getString(R.string.orderpage_sale);
            buySaleInput = "<=";
            buySaleInputProfit = ">=";
            double stopLossPriceTmp = Double.parseDouble(CommonUtils.isEmpty(stopLossPriceS) ? "0" : stopLossPriceS);
            double stopProfitPriceTmp = Double.parseDouble(CommonUtils.isEmpty(stopProfitPriceS) ? "0" : stopProfitPriceS);
            double upperTickTmp = contractInfo.getFUpperTick(); // 最小变动点（公式的输入:1,1,0.5,0.5...）

            // For limit type, the order prices are the triggers shifted by dots times the upper
            // tick, through tickUnit conversion: down on this branch and up on the other. Market
            // type leaves both at 0.
            if (yingsunOrderType == 1) { // 委托价格应该自动计算带入
                double stopLossDot = Double.parseDouble(CommonUtils.isEmpty(stopLossDotS) ? "0" : stopLossDotS);
                double stopProfitDot = Double.parseDouble(CommonUtils.isEmpty(stopProfitDotS) ? "0" : stopProfitDotS);

                orderPriceZhiSun = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(stopLossPriceTmp, tickUnit) - ArithDecimal.mul(stopLossDot, upperTickTmp), tickUnit); // 止损
                orderPriceZhiYing = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(stopProfitPriceTmp, tickUnit) - ArithDecimal.mul(stopProfitDot, upperTickTmp), tickUnit); // 止盈
            }

            // 判断是否是卖出时，行情小于等于触发，直接触发的情况
            String pricePrice1 = yingsunPriceTextView.getText().toString().trim(); // 最新价
            // The live price is read from the dialog's price label, so these checks are skipped
            // when that label is empty or "--". Only checked sides are compared.
            if (!CommonUtils.isEmpty(pricePrice1) && !"--".equals(pricePrice1)) {
                double currPrice = Double.parseDouble(pricePrice1);
                if (cbZhisunTrigger.isChecked()) { // 只判断勾选的
                    if (currPrice <= stopLossPriceTmp) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check19));
                        return;
                    }
                }
                if (cbZhiyingTrigger.isChecked()) { // 只判断勾选的
                    if (currPrice >= stopProfitPriceTmp) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check20));
                        return;
                    }
                }
            }


        } else { // 买入。止损：STL <= price，止盈：STP >= price
            buySaleApp = getString(R.string.orderpage_buy);
            buySaleInput = ">=";
            buySaleInputProfit = "<=";
            double stopLossPriceTmp = Double.parseDouble(CommonUtils.isEmpty(stopLossPriceS) ? "0" : stopLossPriceS);
            double stopProfitPriceTmp = Double.parseDouble(CommonUtils.isEmpty(stopProfitPriceS) ? "0" : stopProfitPriceS);
            double upperTickTmp = contractInfo.getFUpperTick(); // 最小变动点（公式的输入:1,1,0.5,0.5...）

            if (yingsunOrderType == 1) { // 委托价格应该自动计算带入
                double stopLossDot = Double.parseDouble(CommonUtils.isEmpty(stopLossDotS) ? "0" : stopLossDotS);
                double stopProfitDot = Double.parseDouble(CommonUtils.isEmpty(stopProfitDotS) ? "0" : stopProfitDotS);

                orderPriceZhiSun = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(stopLossPriceTmp, tickUnit) + ArithDecimal.mul(stopLossDot, upperTickTmp), tickUnit); // 止损
                orderPriceZhiYing = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(stopProfitPriceTmp, tickUnit) + ArithDecimal.mul(stopProfitDot, upperTickTmp), tickUnit); // 止盈
            }

            // 判断是否是买入时，行情大于等于触发，直接触发的情况
            String pricePrice1 = yingsunPriceTextView.getText().toString().trim(); // 最新价
            if (!CommonUtils.isEmpty(pricePrice1) && !"--".equals(pricePrice1)) {
                double currPrice = Double.parseDouble(pricePrice1);
                if (cbZhisunTrigger.isChecked()) { // 只判断勾选的
                    if (currPrice >= stopLossPriceTmp) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check21));
                        return;
                    }
                }
                if (cbZhiyingTrigger.isChecked()) { // 只判断勾选的
                    if (currPrice <= stopProfitPriceTmp) {
                        ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check22));
                        return;
                    }
                }
            }
        }

        FuturesDao futuresDao = new FuturesDao(this.getActivity());
        // The commodity number comes from the futures table, else the options table; if both miss,
        // the contract number itself is used for the support check.
        String commodityNo = futuresDao.getFuturesCommodityNo(contractInfo.getExchangeNo() + contractInfo.getContractNo());
        if (commodityNo == null) { // 期权期货查的数据库不一样
            OptionsDao optionsDao = new OptionsDao(this.getActivity());
            commodityNo = optionsDao.getOptionsCommodityNo(contractInfo.getExchangeNo() + contractInfo.getContractNo());
        }

        // Asks whether the exchange and commodity accept yingsunOrderType; the remaining arguments
        // are fixed values.
        if (!OrderTypeCheck.checkIsSupportOrderType(contractInfo.getExchangeNo(), commodityNo == null ? contractInfo.getContractNo() : commodityNo, yingsunOrderType, 1, false, false)) {
            ToastUtil.showLong(getString(R.string.orderpage_notsupport_ordertype));
            return;
        }

        // 停损数据
        LogUtils.e("ray-----CloudOrderTimeFragment-----orderPriceZhiSun = " + orderPriceZhiSun + " ----------orderPriceZhiYing = " + orderPriceZhiYing);

        // Order prices are formatted with the tick pattern. For each side, a null result or one
        // longer than 12 characters is refused.
        final String stopLossOrderPrice = CommonUtils.dataFormat(priceFormat, orderPriceZhiSun + "");
        final String stopProfitOrderPrice = CommonUtils.dataFormat(priceFormat, orderPriceZhiYing + "");

        LogUtils.e("ray-----CloudOrderTimeFragment-----stopLossOrderPrice = " + stopLossOrderPrice + " ----------stopProfitOrderPrice = " + stopProfitOrderPrice);

        if (stopLossOrderPrice == null || stopLossOrderPrice.length() > 12) { // 设置价格范围
            ToastUtil.showShort(getString(R.string.loss_order_price_abnormal));
            return;
        }

        if (stopProfitOrderPrice == null || stopProfitOrderPrice.length() > 12) { // 设置价格范围
            ToastUtil.showShort(getString(R.string.surplus_order_price_abnormal));
            return;
        }

        // 弹出确认列表
        final String stopLossPriceAlert = stopLossPriceS;
        final String stopProfitPriceAlert = stopProfitPriceS;
        final String orderQtyAlert = orderQtyS;
        final String buySaleAppAlert = buySaleApp;

        // 拼接止盈止损单的信息
        yingsunInfo = new ConditionResponseInfo();
        yingsunInfo.buySale = (orderBuysale + 1) + "";
        yingsunInfo.contractNo = contractInfo.getContractNo();
        yingsunInfo.exchangeNo = contractInfo.getExchangeNo();
        yingsunInfo.orderQuantity = orderQtyS;
        yingsunInfo.stopLossDot = stopLossDotS;
        yingsunInfo.stopLossPrice = stopLossPriceS;
        yingsunInfo.stopProfitDot = stopProfitDotS;
        yingsunInfo.stopProfitPrice = stopProfitPriceS;
        yingsunInfo.stopLossOrderPrice = stopLossOrderPrice;
        yingsunInfo.stopProfitOrderPrice = stopProfitOrderPrice;
        if (!cbZhisunTrigger.isChecked()) {
            yingsunInfo.stopLossDot = "";
            yingsunInfo.stopLossPrice = "";
            yingsunInfo.stopLossOrderPrice = "";
        }
        if (!cbZhiyingTrigger.isChecked()) {
            yingsunInfo.stopProfitDot = "";
            yingsunInfo.stopProfitPrice = "";
            yingsunInfo.stopProfitOrderPrice = "";
        }
        yingsunInfo.orderType = yingsunOrderType + "";
        yingsunInfo.isPermanent = yingsunValidData + "";


        String validTimeAlert;
        if (yingsunValidData == 0) {
            validTimeAlert = getString(R.string.orderpage_tradorder_validtime_today);
        } else {
            validTimeAlert = getString(R.string.orderpage_tradorder_validtime_forever);
        }

        // The confirmation text lists each checked side with its comparison sign, its trigger and,
        // for limit type, the formatted order price, followed by the validity.
        StringBuffer dialogBuffer = new StringBuffer();
        if (this.cbZhisunTrigger.isChecked()) { // 止损
            dialogBuffer.append(getString(R.string.orderpage_zhiyingsun_dialog_show1) + "\n");
            dialogBuffer.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show2) + buySaleInput + stopLossPriceAlert + getString(R.string.orderpage_zhiyingsun_dialog_show3) + "\n");
            if (yingsunOrderType == 1) {
                dialogBuffer.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "") + CommonUtils.dataFormat(priceFormat, orderPriceZhiSun + "") + " " + buySaleAppAlert + orderQtyAlert +
                        getString(R.string.orderpage_zhiyingsun_dialog_show4) + contractInfo.getContractNo() + "," + validTimeAlert + "\n");
            } else {
                dialogBuffer.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "") + buySaleAppAlert + orderQtyAlert +
                        getString(R.string.orderpage_zhiyingsun_dialog_show4) + contractInfo.getContractNo() + "," + validTimeAlert + "\n");
            }
            dialogBuffer.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show5) + "\n\n");
        }

        if (this.cbZhiyingTrigger.isChecked()) { // 止盈
            dialogBuffer.append(getString(R.string.orderpage_zhiyingsun_dialog_show6) + "\n");
            dialogBuffer.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show2) + buySaleInputProfit + stopProfitPriceAlert + getString(R.string.orderpage_zhiyingsun_dialog_show3) + "\n");
            if (yingsunOrderType == 1) {
                dialogBuffer.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "") + CommonUtils.dataFormat(priceFormat, orderPriceZhiYing + "") + " " + buySaleAppAlert + orderQtyAlert +
                        getString(R.string.orderpage_zhiyingsun_dialog_show4) + contractInfo.getContractNo() + "," + validTimeAlert + "\n");
            } else {
                dialogBuffer.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "") + buySaleAppAlert + orderQtyAlert +
                        getString(R.string.orderpage_zhiyingsun_dialog_show4) + contractInfo.getContractNo() + "," + validTimeAlert + "\n");
            }
            dialogBuffer.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show5) + "\n\n");
        }

        dialogBuffer.append(getString(R.string.orderpage_zhiyingsun_dialog_show7) + validTimeAlert + "\n\n");
        dialogBuffer.append(getString(R.string.orderpage_zhiyingsun_dialog_show8));

        CustomDialog dialog2 = new CustomDialog(getActivity());
        final Dialog alertDialog = dialog2.createButtonDialog(getString(R.string.dialog_title_zhiyingsun_set), dialogBuffer.toString()
                , getString(R.string.dialog_button_confirm), getString(R.string.dialog_button_cancel), 3, false);
        alertDialog.setCancelable(true);
        // Back-cancel and the cancel button both drop yingsunInfo, so an unconfirmed setup is
        // never attached to the order.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                yingsunInfo = null;
            }
        });
        dialog2.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming numbers the prepared data, which afterClickAdd attaches while the
                // switch is on.
                addZhiyingsunData();
                alertDialog.dismiss();
            }
        });
        dialog2.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                yingsunInfo = null;
                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check30));
            }
        });
        alertDialog.show();

    }

    private void addZhiyingsunData() { // 添加到条件单内
        // Requires a connected trader feed; otherwise the prepared data is dropped. Modify mode
        // reuses the saved localNo and yingsunNo, while add mode takes the stored yingsun counter
        // plus one (7 gives YSM8), which afterClickAdd saves later.
        if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
            yingsunInfo = null;
            return;
        }

        if (yingsunInfo != null) {
            if (pageType == 1) { // 已经存在了
                yingsunInfo.localNo = modifyInfo.localNo;
                yingsunInfo.yingsunNo = modifyInfo.yingsunNo;
            } else {
                yingsunLocalNo = TradeUtil.getZhiYingSunLocalNo() + 1;
                yingsunInfo.localNo = "YSM" + yingsunLocalNo;
                yingsunInfo.yingsunNo = "";
            }
            yingsunInfo.status = "0";

            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check31));

        } else {
            ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check24));
        }
    }




    @Override
    public void onClick(View view) {
        // Serves the yingsun dialog only. The validity label toggles yingsunValidData between 0
        // and 1, and the order-type label toggles yingsunOrderType between 1 and 2.
        switch (view.getId()) {
            case R.id.dialog_text_tradervalidity:
                if (yingsunValidData == 0) {
                    yingsunValidData = 1;
                    yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_forever));
                } else {
                    yingsunValidData = 0;
                    yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_today));
                }
                break;
            case R.id.dialog_text_traderordertype:
                // Market type disables and clears both dot fields, while limit type enables them
                // at 0. The estimate is refreshed because the order prices change.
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
                    yingsunZhiSunDotEditText.setText("0");
                    yingsunZhiYingDotEditText.setText("0");
                }
                calculateYingSun();
                break;
            case R.id.dialog_btn_confirm:
                // The dialog closes after setZhiyingsunData whatever the outcome; a setup that
                // passes continues in the confirmation dialog.
                setZhiyingsunData();
                zhisunPopup.dismiss();
                break;
            case R.id.dialog_btn_cancel:
                zhisunPopup.dismiss();
                break;
            default:
                break;
        }
        // Any click handled here also closes the keypad if it is showing.
        if (keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on ACTION_DOWN only and always returns false, so the field still receives the
        // touch. Each case highlights its field, opens the keypad with a change listener, and
        // recalculates the estimate.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.dialog_edit_text_zhiying_dot:
                    resetYingsunEdit();
                    yingsunZhiYingDotEditText.setSelected(true);
                    if (keyContentPopupWindow == null) return false;
                    if (contractInfo == null) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }
                    // Dot fields are cleared on tap so entry starts fresh. The listener removes
                    // the last character once more than 6 are entered.
                    yingsunZhiYingDotEditText.setText("");
                    calculateYingSun();
                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text4), yingsunZhiYingDotEditText, rootView, true, new KeyContentPopupWindow.KeyValueChangeListen() {
                        @Override
                        public void valuechange() {
                            String orderPrice1 = yingsunZhiYingDotEditText.getText().toString().trim();
                            if (orderPrice1.length() > 6) {
                                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check27));
                                yingsunZhiYingDotEditText.setText(orderPrice1.substring(0, orderPrice1.length() - 1));
                            }
                            calculateYingSun();
                        }
                    });
                    break;
                case R.id.dialog_edit_text_zhiying_price:
                    resetYingsunEdit();
                    yingsunZhiYingPriceEditText.setSelected(true);
                    if (keyContentPopupWindow == null) return false;
                    // An empty price field starts from the current quote.
                    if (marketContract != null && CommonUtils.isEmpty(yingsunZhiYingPriceEditText.getText().toString().trim())) {
                        yingsunZhiYingPriceEditText.setText(marketContract.currPrice);
                    }
                    if (contractInfo == null) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }
                    calculateYingSun();
                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text3), contractInfo.getFUpperTick(),
                            contractInfo.getFDotNum(), contractInfo.getFLowerTick(), yingsunZhiYingPriceEditText,
                            rootView, contractInfo.getFTickPrice(), contractInfo.getFUpperTick2(), false, new KeyContentPopupWindow.KeyValueChangeListen() {
                                @Override
                                public void valuechange() {
                                    String stopPrice2 = yingsunZhiYingPriceEditText.getText().toString().trim();
                                    String currPrice = "";
                                    if (marketContract != null) {
                                        currPrice = marketContract.currPrice; // 止盈止损单价格范围保护
                                    }

                                    // 输入中可能出现 "-"
                                    if (!CommonUtils.isEmpty(stopPrice2) && !stopPrice2.equals("-") && !CommonUtils.isEmpty(currPrice)) {
                                        double check1 = Double.parseDouble(stopPrice2);
                                        double check2 = Double.parseDouble(currPrice);
                                        // Range guard: a value above ten times the current price
                                        // loses its last character. For example, a current price
                                        // of 50 and input 5000 become 500.
                                        if (Math.abs(check1) > check2 * 10) {
                                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check26));
                                            yingsunZhiYingPriceEditText.setText(stopPrice2.substring(0, stopPrice2.length() - 1));
                                        }
                                    }

                                    calculateYingSun();
                                }
                            });
                    break;
                case R.id.dialog_edit_text_zhisun_dot:
                    resetYingsunEdit();
                    yingsunZhiSunDotEditText.setSelected(true);
                    if (keyContentPopupWindow == null) return false;
                    if (contractInfo == null) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }
                    yingsunZhiSunDotEditText.setText("");
                    calculateYingSun();
                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text2), yingsunZhiSunDotEditText, rootView, true, new KeyContentPopupWindow.KeyValueChangeListen() {
                        @Override
                        public void valuechange() {
                            String orderPrice1 = yingsunZhiSunDotEditText.getText().toString().trim();
                            if (orderPrice1.length() > 6) {
                                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check27));
                                yingsunZhiSunDotEditText.setText(orderPrice1.substring(0, orderPrice1.length() - 1));
                            }
                            calculateYingSun();
                        }
                    });
                    break;
                case R.id.dialog_edit_text_zhisun_price:
                    resetYingsunEdit();
                    yingsunZhiSunPriceEditText.setSelected(true);
                    if (keyContentPopupWindow == null) return false;
                    if (marketContract != null && CommonUtils.isEmpty(yingsunZhiSunPriceEditText.getText().toString().trim())) {
                        yingsunZhiSunPriceEditText.setText(marketContract.currPrice);
                    }
                    if (contractInfo == null) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }
                    calculateYingSun();
                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text1), contractInfo.getFUpperTick(),
                            contractInfo.getFDotNum(), contractInfo.getFLowerTick(), yingsunZhiSunPriceEditText,
                            rootView, contractInfo.getFTickPrice(), contractInfo.getFUpperTick2(), false, new KeyContentPopupWindow.KeyValueChangeListen() {
                                @Override
                                public void valuechange() {
                                    String stopPrice2 = yingsunZhiSunPriceEditText.getText().toString().trim();
                                    String currPrice = "";
                                    if (marketContract != null) {
                                        currPrice = marketContract.currPrice; // 止盈止损单价格范围保护
                                    }
                                    // 输入中可能出现 "-"
                                    if (!CommonUtils.isEmpty(stopPrice2) && !stopPrice2.equals("-") && !CommonUtils.isEmpty(currPrice)) {
                                        double check1 = Double.parseDouble(stopPrice2);
                                        double check2 = Double.parseDouble(currPrice);
                                        if (Math.abs(check1) > check2 * 10) {
                                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check26));
                                            // Same range guard as the take-profit price: the last
                                            // character is dropped when the absolute value exceeds
                                            // ten times currPrice.
                                            yingsunZhiSunPriceEditText.setText(stopPrice2.substring(0, stopPrice2.length() - 1));
                                        }
                                    }
                                    calculateYingSun();
                                }
                            });
                    break;
                case R.id.dialog_edit_text_yingsun_num:
                    resetYingsunEdit();
                    yingsunNumEditText.setSelected(true);
                    if (keyContentPopupWindow == null) return false;
                    if (contractInfo == null) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }
                    yingsunNumEditText.setText("");
                    calculateYingSun();
                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_shoushu), yingsunNumEditText, null, rootView, new KeyContentPopupWindow.KeyValueChangeListen() {
                        @Override
                        public void valuechange() {
                            String entrustNum = yingsunNumEditText.getText().toString().trim();
                            int holdNum = DataCastUtil.stringToInt(etCount.getText().toString());
                            // The yingsun quantity cannot exceed the form's quantity. For example,
                            // a form quantity of 3 and input 5 reset the field to 3.
                            if (!CommonUtils.isEmpty(entrustNum) && Integer.parseInt(entrustNum) > holdNum) {
                                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check25) + holdNum);
                                yingsunNumEditText.setText(holdNum + "");
                            }
                            calculateYingSun();
                        }
                    });
                    break;
                default:
                    // Any other touched view clears the highlights and closes the keypad.
                    resetYingsunEdit();
                    if (keyContentPopupWindow != null) {
                        keyContentPopupWindow.dismiss();
                    }
                    break;
            }
        }
        return false;
    }

    private void resetYingsunEdit() {
        yingsunZhiSunPriceEditText.setSelected(false);
        yingsunZhiSunDotEditText.setSelected(false);
        yingsunZhiYingPriceEditText.setSelected(false);
        yingsunZhiYingDotEditText.setSelected(false);
        yingsunNumEditText.setSelected(false);
    }

    /**
     * 修改时获取默认值
     */
    private void setModifyDefaultData() {
        // Loads the saved order from the host activity and looks up its contract in the futures
        // table by exchange plus contract number. Contract picking is disabled because the
        // contract is fixed when modifying.
        modifyInfo = ((CloudOrderAddActivity) getActivity()).setModifyInfo();
        contractInfo = new FuturesDao(getActivity()).getContractInfoByPrimaryKey(modifyInfo.exchangeNo + modifyInfo.contractNo);
        tvAdd.setText(getString(R.string.orderpage_zhiyingsun_dialog_show11));
        etInfo.setEnabled(false);
        ivSearch.setClickable(false);
        afterGetContractInfo();
        try {
            // Saved times use yyyyMMdd HH:mm:ss, and getTime converts them to the display and
            // sending formats. On a parse failure, the field keeps the time set in initView.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            Date date = format.parse(modifyInfo.tjTriggerTime);
            etTime.setText(getTime(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A trigger method of 0 or any unknown code leaves spinner position 0, meaning no price
        // trigger. The switches below map 1-based saved codes to 0-based positions.
        switch (DataCastUtil.stringToInt(modifyInfo.tjTriggerMethod)) {
            case 1:
                spTimePriceselect.setSelection(1);
                break;
            case 2:
                spTimePriceselect.setSelection(2);
                break;
            case 3:
                spTimePriceselect.setSelection(3);
                break;
        }
        switch (DataCastUtil.stringToInt(modifyInfo.tjTriggerCompare)) {
            case 1:
                spTimeInequation.setSelection(0);
                break;
            case 2:
                spTimeInequation.setSelection(1);
                break;
        }
        switch (DataCastUtil.stringToInt(modifyInfo.tjOrderDirect)) {
            case 1:
                spOrderBuysale.setSelection(0);
                break;
            case 2:
                spOrderBuysale.setSelection(1);
                break;
        }
        switch (DataCastUtil.stringToInt(modifyInfo.tjOrderType)) {
            case 1:
                spOrderPricetype.setSelection(0);
                break;
            case 2:
                spOrderPricetype.setSelection(1);
                break;
        }
        etCount.setText(modifyInfo.tjOrderQuentity);
        // Validity codes 1, 2 and 4 map to their views; any other code keeps the initView default
        // of 1.
        switch (DataCastUtil.stringToInt(modifyInfo.tjOrderValidate)) {
            case 1:
                resetValidSelect();
                tvValidToday.setSelected(true);
                validType = 1;
                break;
            case 2:
                resetValidSelect();
                tvValidForever.setSelected(true);
                validType = 2;
                break;
            case 4:
                resetValidSelect();
                tvValidIoc.setSelected(true);
                validType = 4;
                break;
        }

        // A saved localNo means the order carries yingsun data. It is copied into yingsunInfo so
        // that afterClickAdd sends it again unless the user changes it.
        if (!CommonUtils.isEmpty(modifyInfo.localNo)) { // 有停损单
            setZhisunSwitch(true);
            orderZhisun = 1;
            tvZhisunSet.setVisibility(View.VISIBLE);

            yingsunInfo = new ConditionResponseInfo();
            yingsunInfo.yingsunNo = modifyInfo.yingsunNo;
            yingsunInfo.buySale = modifyInfo.buySale;
            yingsunInfo.contractNo = modifyInfo.contractNo;
            yingsunInfo.exchangeNo = modifyInfo.exchangeNo;
            yingsunInfo.orderQuantity = modifyInfo.orderQuantity;
            yingsunInfo.stopLossDot = modifyInfo.stopLossDot;
            yingsunInfo.stopLossPrice = modifyInfo.stopLossPrice;
            yingsunInfo.stopProfitDot = modifyInfo.stopProfitDot;
            yingsunInfo.stopProfitPrice = modifyInfo.stopProfitPrice;
            yingsunInfo.orderType = modifyInfo.orderType;
            yingsunInfo.stopLossOrderPrice = modifyInfo.stopLossOrderPrice;
            yingsunInfo.stopProfitOrderPrice = modifyInfo.stopProfitOrderPrice;
            yingsunInfo.isPermanent = modifyInfo.isPermanent;
            yingsunInfo.localNo = modifyInfo.localNo;
            yingsunInfo.status = "0";
        }

        // The spinner listeners fire after the selections above, turning both CanChange flags back
        // on and reseeding prices from quotes. This delayed run then locks both fields and
        // restores the saved prices, using 4 decimals when none is found.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isEtTriggleCanChange = false;
                isEtPriceCanChange = false; // 修改时不需要改变了
                int dotNum = new FuturesDao(getActivity()).getDotNumByKey(modifyInfo.exchangeNo + modifyInfo.contractNo);
                if (dotNum == -1) {
                    dotNum = 4; // 默认是四位小数
                }
                etTriggerprice.setText(ArithDecimal.formatDouNum(modifyInfo.tjTriggerPrice, dotNum));
                // Only limit type, saved as "1", restores an order price.
                etPrice.setText(modifyInfo.tjOrderType.equals("1") ? ArithDecimal.formatDouNum(modifyInfo.tjOrderPrice, dotNum) : null);
            }
        }, 500);
    }

    /**
     * 设置止盈止损单启用状态
     *
     * @param close
     */
    private void setZhisunSwitch(boolean close) {
        // true turns the switch on: it selects tvZhisunOpen, shows tvZhisunSet and sets
        // orderZhisun to 1; false does the reverse. yingsunInfo is left as it is.
        if (close) {
            tvZhisunOpen.setSelected(true);
            tvZhisunClose.setSelected(false);
            tvZhisunSet.setVisibility(View.VISIBLE);
            orderZhisun = 1;
        } else {
            tvZhisunOpen.setSelected(false);
            tvZhisunClose.setSelected(true);
            tvZhisunSet.setVisibility(View.GONE);
            orderZhisun = 0;
        }
    }


}
