/*
 * Drives a form that creates or edits a price-triggered condition order, optionally carrying
 * stop-loss and take-profit settings, and sends the finished order through TraderDataFeed. The
 * fragment observes MarketDataFeed for quotes on the chosen contract and keeps the latest accepted
 * one in mc. Through MyHandler it copies prices into the trigger and order-price fields until the
 * user taps a field, which clears that field's can-change flag. Contracts arrive as an EventBus
 * SetCloudOrderInfo event; in edit mode (pageType 1) the host CloudOrderAddActivity supplies the
 * existing order and the form is prefilled. The stop dialog built in setzhisun feeds
 * calculateYingSun for live estimates, setZhiyingsunData validates the dialog and stores the
 * result in yingsunInfo, and afterClickAdd copies yingsunInfo into the outgoing order when the
 * switch is on.
 */
package com.drateren.newmtrader.fragment.cloudorder;

import android.app.Dialog;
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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.beans.ConditionResponseInfo;
import com.drateren.beans.Constants;
import com.drateren.beans.LoginResponseInfo;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.OrderTypeCheck;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.CloudOrderAddActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.appbase.Global;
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
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云委托-盘中价格单fragment
 */

public class CloudOrderPriceFragment extends BaseFragment
        implements KeyContentPopupWindow.PriceTypeClickListener, Observer, View.OnClickListener, View.OnTouchListener {
    /**
     * 本地类型 0：新增，1：修改
     */
    private int pageType;

    /**
     * Views bound from fragment_cloud_order_price; initView and the steps after it use them as
     * soon as super.onCreateView returns, so the binding must be in place by then.
     */
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.sp_condition_priceselect)
    Spinner spConditionPriceselect;
    @BindView(R.id.sp_condition_inequation)
    Spinner spConditionInequation;
    @BindView(R.id.et_triggerprice)
    EditText etTriggerprice;
    @BindView(R.id.sp_order_buysale)
    Spinner spOrderBuysale;
    @BindView(R.id.sp_order_pricetype)
    Spinner spOrderPricetype;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_zhisun_open)
    TextView tvZhisunOpen;
    @BindView(R.id.tv_zhisun_close)
    TextView tvZhisunClose;
    @BindView(R.id.tv_zhisun_set)
    TextView tvZhisunSet;
    @BindView(R.id.tv_valid_today)
    TextView tvValidToday;
    @BindView(R.id.tv_valid_forever)
    TextView tvValidForever;
    @BindView(R.id.tv_valid_ioc)
    TextView tvValidIoc;
    @BindView(R.id.ll_zhisun)
    LinearLayout llZhisun;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_cloud_order_price_contract)
    TextView tvCloudOrderPriceContract;
    @BindView(R.id.tv_cloud_order_price_price)
    TextView tvCloudOrderPricePricee;
    @BindView(R.id.tv_cloud_order_price_stoploss)
    TextView tvCloudOrderPriceStoploss;
    @BindView(R.id.tv_cloud_order_price_operate)
    TextView tvCloudOrderPriceOperate;
    @BindView(R.id.tv_cloud_order_price_order)
    TextView tvCloudOrderPriceOrder;
    // 0:最新价，1:买价，2:卖价
    private int conditionPriceSelect;
    /**
     * Spinner position of the comparison; afterClickAdd sends it plus one as tjTriggerCompare, and
     * setModifyDefaultData maps a stored 1 back to position 0 and a stored 2 to position 1.
     */
    private int conditionInequation;
    // 0:买入
    private int orderBuysale;
    // 0:限价
    private int orderPricetype;
    // 1:当日有效,2:永久有效,4:IOC
    private int validType = 1;
    // 0：不带止盈止损
    private int orderZhisun;
    /**
     * Contract the order is for; it stays null until an EventBus event or the edit-mode prefill
     * sets it, and most actions check it first and show the no-contract toast when it is missing.
     */
    private ContractInfo contractInfo;
    /**
     * Favourite contracts reloaded from MyChooseDao in every onStart and handed to the my-choose
     * popup.
     */
    private List<ContractInfo> myChooseList;

    private MyChooseDao myChooseDao;
    /**
     * Created on the first tap of the contract field and then reused; onStart refreshes its data
     * only once it exists.
     */
    private CloudOrderShowMyChoosePop showMyChoosePop;

    /**
     * Shared keypad obtained from KeyContentPopupWindow.getInstances; the numeric fields of the
     * form and of the stop dialog take their input through it, because their soft keyboard is
     * turned off with TYPE_NULL.
     */
    private KeyContentPopupWindow keyContentPopupWindow;
    /**
     * 点击止盈时键盘适配
     */
    private View rootView;

    /**
     * Widgets of the stop-loss/take-profit dialog, fetched from CustomYingSunDialog each time
     * setzhisun builds it; they stay null until the dialog is first opened, and calculateYingSun,
     * onTouch and setZhiyingsunData depend on them being set.
     */
    private CheckBox cbZhisunTrigger;
    private CheckBox cbZhiyingTrigger;
    private AutofitTextView yingsunContractTextView;
    private TextView yingsunBuySellTextView;
    private AutofitTextView yingsunPriceTextView;
    private EditText yingsunZhiSunPriceEditText;
    private EditText yingsunZhiSunDotEditText;
    private EditText yingsunZhiYingPriceEditText;
    private EditText yingsunZhiYingDotEditText;
    private EditText yingsunNumEditText;
    private TextView yingsunOrderTypeTextView;
    //0表示当日有效，1表示永久有效
    private int yingsunValidData;
    private TextView yingsunValidityTextView;
    private TextView yingsunZhiSunMoneyTextView;
    private TextView yingsunZhiYingMoneyTextView;
    /**
     * Reset to 2 whenever setzhisun opens the dialog and flipped by the order-type label;
     * calculateYingSun and setZhiyingsunData apply the dot offsets only when it is 1.
     */
    private int yingsunOrderType;//1表示限价，2表示市价下单
    /**
     * The two feeds come from their factories: quotes arrive through marketDataFeed, while
     * traderDataFeed supplies the login record per currency, reports the connection state and
     * sends the finished order.
     */
    private MarketDataFeed marketDataFeed;
    private TraderDataFeed traderDataFeed;
    /**
     * Login record for the contract's currency, looked up in afterClickAdd; its accountNo is
     * written onto the outgoing order.
     */
    private LoginResponseInfo mResponseInfo;
    /**
     * Next local sequence numbers, each computed as the stored counter plus one; they are written
     * to SharePrefUtil under conditionOrderLocalNo and yingsunLocalNo only after afterClickAdd has
     * sent a new order.
     */
    private long conditionLocalNo, yingsunLocalNo;
    /**
     * Stop settings prepared in the dialog; set by setZhiyingsunData or the edit-mode prefill, and
     * set back to null on cancel, on a change of direction, on a new contract, on a lost trader
     * connection, and after the order is sent.
     */
    private ConditionResponseInfo yingsunInfo;
    /**
     * Edit dialog returned by CustomYingSunDialog; the confirm and cancel handlers in onClick
     * close it, and updateYingSunPrice writes the price label only while it is showing.
     */
    private PopupWindow zhisunPopup;
    /**
     * Per-contract cache of tick figures keyed by contract number; once an entry exists, later
     * calculateYingSun calls skip the database lookup.
     */
    private HashMap<String, ProductDot> productDotsMap;

    /**
     * Order being edited, supplied by CloudOrderAddActivity; it is set only in edit mode, and
     * afterClickAdd and addZhiyingsunData read its identifiers only when pageType is 1.
     */
    private ConditionResponseInfo modifyInfo;
    /**
     * While true, setPrice may overwrite the trigger field (and the next flag the order-price
     * field) with quotes. Tapping a field sets its flag false so live quotes stop replacing what
     * the user keys in; changing the matching spinner, or choosing a contract, sets it back to
     * true.
     */
    private boolean isEtTriggleCanChange = true;
    private boolean isEtPriceCanChange = true;
    /**
     * Time of the last accepted quote; update drops any quote that arrives within one second of
     * it.
     */
    private long systemCurrTime;
    /**
     * Latest quote held for contractInfo; it is null when none is cached, when permission is
     * lacking, or right after a contract change, and setPrice, the keypads and the stop dialog
     * read prices from it.
     */
    private MarketContract mc;

    /**
     * @param pageType 0：新增，1：修改
     */
    public static CloudOrderPriceFragment newInstance(int pageType) {
        // Stores pageType in the arguments bundle, so it is kept when the fragment is recreated
        // and isModify can read it back; 0 creates a new order and 1 edits one.
        CloudOrderPriceFragment fragment = new CloudOrderPriceFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("pageType", pageType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates layoutId and returns the root, which is kept as the anchor for
        // the keypad. initView must run before viewListener, and both before isModify, because the
        // edit-mode prefill selects spinner items, fires their listeners and requests quotes,
        // which need the adapters, listeners and feeds in place.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        viewListener();
        isModify();
        return rootView;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_cloud_order_price;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the favourites every time the fragment starts and pushes them to the popup if it
        // has already been created; the arguments are passed as shown.
        if (myChooseDao != null) {
            myChooseList = myChooseDao.getMyChooseContractInfoList("00", null);
        }
        if (showMyChoosePop != null) {
            showMyChoosePop.updateData(myChooseList);
        }
    }

    private void initView() {
        // TYPE_NULL keeps the system soft keyboard from opening on these fields; their values come
        // from KeyContentPopupWindow, or from the my-choose popup for the contract field.
        etInfo.setInputType(InputType.TYPE_NULL);
        etTriggerprice.setInputType(InputType.TYPE_NULL);
        etPrice.setInputType(InputType.TYPE_NULL);
        etCount.setInputType(InputType.TYPE_NULL);

        // Start state: stop switch off with its set button hidden, and today-only validity
        // highlighted to match validType's initial value of 1.
        setZhisunSwitch(false);
        tvZhisunSet.setVisibility(View.GONE);
        resetValidSelect();
        tvValidToday.setSelected(true);

        marketDataFeed = MarketDataFeedFactory.getInstances();
        // Registered here and removed in onDestroyView, so update receives quotes only while this
        // view exists.
        marketDataFeed.addObserver(this);
        traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        myChooseDao = new MyChooseDao(getActivity());

        keyContentPopupWindow = KeyContentPopupWindow.getInstances(getContext(), this);

        // Each spinner shows a string-array resource; the listeners store the chosen position, and
        // afterClickAdd adds one to each position to form the codes that are sent.
        ArrayAdapter<CharSequence> priceselect_adapter = ArrayAdapter
                .createFromResource(getActivity(), R.array.cloudorder_price,
                        R.layout.sp_cloudorder_add);
        priceselect_adapter.setDropDownViewResource(R.layout.sp_cloudorder_add_item);
        spConditionPriceselect.setAdapter(priceselect_adapter);

        ArrayAdapter<CharSequence> inequation_adapter = ArrayAdapter
                .createFromResource(getActivity(), R.array.cloudorder_inequation,
                        R.layout.sp_cloudorder_add);
        inequation_adapter.setDropDownViewResource(R.layout.sp_cloudorder_add_item);
        spConditionInequation.setAdapter(inequation_adapter);

        ArrayAdapter<CharSequence> buysale_adapter = ArrayAdapter
                .createFromResource(getActivity(), R.array.cloudorder_buysale,
                        R.layout.sp_cloudorder_add);
        buysale_adapter.setDropDownViewResource(R.layout.sp_cloudorder_add_item);
        spOrderBuysale.setAdapter(buysale_adapter);

        ArrayAdapter<CharSequence> pricetype_adapter = ArrayAdapter
                .createFromResource(getActivity(), R.array.cloudorder_pricetype,
                        R.layout.sp_cloudorder_add);
        pricetype_adapter.setDropDownViewResource(R.layout.sp_cloudorder_add_item);
        spOrderPricetype.setAdapter(pricetype_adapter);

        // A fresh tick cache for each created view, filled lazily by calculateYingSun.
        productDotsMap = new HashMap<>();

        // Created while onCreateView runs on the main thread, so the message that update posts
        // makes setPrice run on the UI thread.
        baseHandler = new MyHandler(this);

        // Outside Chinese system languages the order label is held to a single line.
        if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())) {
            tvCloudOrderPriceOrder.setLines(1);
        }
    }

    /**
     * 加判断，是否是修改界面
     */
    private void isModify() {
        // Prefill runs only in edit mode and only when the host is CloudOrderAddActivity, because
        // setModifyDefaultData casts the activity to fetch the order being edited.
        pageType = getArguments().getInt("pageType");
        if (pageType == 1) {
            if (getActivity() instanceof CloudOrderAddActivity) {
                setModifyDefaultData();
            }
        }
    }

    private void viewListener() {
        spConditionPriceselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing another trigger source re-enables quote filling for the trigger field
                // and refills it from mc at once.
                conditionPriceSelect = position;
                isEtTriggleCanChange = true;
                setPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spConditionInequation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                conditionInequation = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spOrderBuysale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is buy and 1 is sell; the test against yingsunInfo.buySale adds one
                // because stops record 1 for buy and 2 for sell.
                orderBuysale = position;
                // Stops prepared for the other direction do not apply, so they are dropped and
                // the switch is turned off.
                if (yingsunInfo != null && !(position + 1 + "").equals(yingsunInfo.buySale)) {
                    yingsunInfo = null;
                    setZhisunSwitch(false);
                }

                // The spinner background follows the direction: red for buy and green for sell,
                // the same colouring the stop dialog uses for its direction label.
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
                // Position 0 is a limit order and keeps the price field editable; any other
                // position disables and greys it. setPrice then clears the field, because the flag
                // is set true just before, so a market order goes out with an empty tjOrderPrice.
                orderPricetype = position;
                isEtPriceCanChange = true;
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
        // Pairs with addObserver in initView; without it the feed would keep calling update on a
        // fragment whose views are gone.
        marketDataFeed.deleteObserver(this);
    }

    @OnClick({R.id.iv_search, R.id.et_info, R.id.et_triggerprice, R.id.et_price, R.id.et_count, R.id.tv_zhisun_open, R.id.tv_zhisun_close, R.id.tv_zhisun_set, R.id.tv_valid_today, R.id.tv_valid_forever, R.id.tv_valid_ioc, R.id.tv_add, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Every tap first clears the highlight on the four input areas, then the matching case
        // highlights the one that was tapped.
        resetEditViewSelect();
        switch (view.getId()) {
            case R.id.iv_search:
                // 1.搜索
                llInfo.setSelected(true);
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("fromFlag", "cloudOrder_price");
                ActivityUtils.navigateTo(intent);
                break;

            case R.id.et_info:
                // 2.我的自选
                llInfo.setSelected(true);
                showMychoosePop();
                break;

            case R.id.et_triggerprice:
                // 3.触价
                etTriggerprice.setSelected(true);
                // Type 0 opens the keypad labelled as trigger price. The flag is cleared after the
                // call so that later quotes no longer overwrite the field; it is cleared even when
                // afterClickPrice returns early for a missing contract.
                afterClickPrice(etTriggerprice, 0);
                isEtTriggleCanChange = false;
                break;

            case R.id.et_price:
                // 4.委托
                etPrice.setSelected(true);
                afterClickPrice(etPrice, 1);
                isEtPriceCanChange = false;
                break;

            case R.id.et_count:
                // 5.手数
                etCount.setSelected(true);
                // Type 2 opens a plain quantity keypad with no reference price; quotes never touch
                // the count.
                afterClickPrice(etCount, 2);
                break;

            case R.id.tv_zhisun_open:
                // 6.带止盈止损-开
                setZhisunSwitch(true);
                break;

            case R.id.tv_zhisun_close:
                // 7.带止盈止损-关
                setZhisunSwitch(false);
                break;

            case R.id.tv_zhisun_set:
                // 8.带止盈止损-设置
                setzhisun();
                break;

            // The three validity labels act as one choice: each resets all three and selects
            // itself, storing code 1, 2 or 4 for tjOrderValidate.
            case R.id.tv_valid_today:
                // 9.当日有效
                resetValidSelect();
                tvValidToday.setSelected(true);
                validType = 1;
                break;

            case R.id.tv_valid_forever:
                // 10.永久有效
                resetValidSelect();
                tvValidForever.setSelected(true);
                validType = 2;
                break;

            case R.id.tv_valid_ioc:
                // 11.IOC
                resetValidSelect();
                tvValidIoc.setSelected(true);
                validType = 4;
                break;

            case R.id.tv_add:
                // 12.确定
                afterClickAdd();
                break;

            case R.id.tv_cancel:
                // 13.取消
                getActivity().finish();
                break;
        }
    }

    /**
     * 添加条件单
     */
    private void afterClickAdd() {
        // The checks run in order and the first failure shows a toast and sends nothing: a
        // contract must be set, a trigger price must be present, an order price is needed only for
        // limit orders, and the quantity must be present and greater than zero.
        if (contractInfo == null || CommonUtils.isEmpty(etInfo.getText().toString())) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (CommonUtils.isEmpty(etTriggerprice.getText().toString())) {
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
        // Each spinner position goes out plus one: trigger source 0, 1, 2 becomes 1 (latest), 2
        // (buy price), 3 (sell price), and comparison, direction and order type follow the same
        // rule. For example, a sell market order is sent with tjOrderDirect 2 and tjOrderType 2.
        ConditionResponseInfo tjorderForSendInfo = new ConditionResponseInfo();

        tjorderForSendInfo.userId = Global.userAccount;
        tjorderForSendInfo.contractNo = contractInfo.getContractNo();
        tjorderForSendInfo.exchangeNo = contractInfo.getExchangeNo();
        // Edit mode reuses the edited order's local number and sequence. A new order gets TJM
        // followed by the stored counter plus one, so a stored 41 gives TJM42, and it gets an
        // empty sequence.
        if (pageType == 1) {
            tjorderForSendInfo.tjLocalNo = modifyInfo.tjLocalNo;
            tjorderForSendInfo.tjSequence = modifyInfo.tjSequence;
        } else {
            conditionLocalNo = TradeUtil.getConditionOrderLocalNo() + 1;
            tjorderForSendInfo.tjLocalNo = "TJM" + conditionLocalNo;
            tjorderForSendInfo.tjSequence = "";
        }

        tjorderForSendInfo.tjStatus = "0";
        tjorderForSendInfo.tjTriggerMethod = "" + (conditionPriceSelect + 1);
        tjorderForSendInfo.tjTriggerCompare = "" + (conditionInequation + 1);
        tjorderForSendInfo.tjTriggerPrice = etTriggerprice.getText().toString();
        tjorderForSendInfo.tjOrderDirect = "" + (orderBuysale + 1);
        tjorderForSendInfo.tjOrderType = "" + (orderPricetype + 1);
        tjorderForSendInfo.tjOrderPrice = etPrice.getText().toString();
        tjorderForSendInfo.tjOrderQuentity = etCount.getText().toString();
        tjorderForSendInfo.tjOrderValidate = "" + validType;

        // Fixed values this screen always sends, whatever the user entered.
        tjorderForSendInfo.traceFlag = "0";
        tjorderForSendInfo.tjTriggerCondition = "1";
        tjorderForSendInfo.triggerType = "1";

        // The trading account is chosen by the contract's currency; with no login for that
        // currency the order is refused before any stop data is attached.
        if (traderDataFeed.getLoginInfoMap().containsKey(contractInfo.getCurrencyNo())) {
            mResponseInfo = traderDataFeed.getLoginInfoMap().get(contractInfo.getCurrencyNo());
        } else {
            ToastUtil.showLong(getString(R.string.orderpage_traderaccount_no_currency));
            return;
        }
        tjorderForSendInfo.accountNo = mResponseInfo.accountNo;

        tjorderForSendInfo.closeFlag = "1";
        tjorderForSendInfo.tracePriceDiff = "";
        tjorderForSendInfo.openPrice = "";

        // Stop fields are copied only when the switch is on and a confirmed stop set exists;
        // switching on without confirming the dialog sends the order without stops.
        if (orderZhisun == 1 && yingsunInfo != null) {
            tjorderForSendInfo.buySale = yingsunInfo.buySale;
            tjorderForSendInfo.orderQuantity = yingsunInfo.orderQuantity;
            tjorderForSendInfo.stopLossDot = yingsunInfo.stopLossDot;
            tjorderForSendInfo.stopLossPrice = yingsunInfo.stopLossPrice;
            tjorderForSendInfo.stopProfitDot = yingsunInfo.stopProfitDot;
            tjorderForSendInfo.stopProfitPrice = yingsunInfo.stopProfitPrice;
            tjorderForSendInfo.orderType = yingsunInfo.orderType;
            tjorderForSendInfo.stopLossOrderPrice = yingsunInfo.stopLossOrderPrice;
            tjorderForSendInfo.stopProfitOrderPrice = yingsunInfo.stopProfitOrderPrice;
            tjorderForSendInfo.isPermanent = yingsunInfo.isPermanent;
            tjorderForSendInfo.localNo = yingsunInfo.localNo;
            tjorderForSendInfo.status = yingsunInfo.status;
            tjorderForSendInfo.yingsunNo = yingsunInfo.yingsunNo;
        }

        if (traderDataFeed != null) {
            traderDataFeed.sendConditionOrderInfo(tjorderForSendInfo, Global.userAccount);
            // Counters are saved only for new orders and only after the send; the stop counter is
            // saved only when stops went out, and it matches the number addZhiyingsunData used.
            if (pageType == 0) {
                SharePrefUtil.put(null, "conditionOrderLocalNo", conditionLocalNo + "");
                if (orderZhisun == 1 && yingsunInfo != null) {
                    SharePrefUtil.put(null, "yingsunLocalNo", yingsunLocalNo + "");
                }
            }

            // The prepared stops are dropped once the order has been handed to the feed, before
            // the activity closes.
            yingsunInfo = null;

            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 我的自选
     */
    private void showMychoosePop() {
        if (showMyChoosePop == null) {
            showMyChoosePop = new CloudOrderShowMyChoosePop(getActivity(), myChooseList, 0);
        }
        // The contract field toggles the popup: a tap while it is showing closes it, otherwise it
        // opens anchored at the bottom.
        if (showMyChoosePop.isShowing()) {
            showMyChoosePop.dismiss();
        } else {
            showMyChoosePop.showAtLocation(tvAdd, Gravity.BOTTOM, 0, 0);
        }
    }

    private void resetEditViewSelect() {
        llInfo.setSelected(false);
        etTriggerprice.setSelected(false);
        etPrice.setSelected(false);
        etCount.setSelected(false);
    }

    private void resetValidSelect() {
        tvValidToday.setSelected(false);
        tvValidForever.setSelected(false);
        tvValidIoc.setSelected(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusMainThread(EventBusUtil.SetCloudOrderInfo setCloudOrderInfo) {
        // Only events of type 0 belong to this screen. A null contract, a main contract or an
        // NY-INE contract is refused with a toast; an accepted contract replaces the current one,
        // drops any prepared stops and turns the switch off, since a stop set is tied to one
        // contract and direction.
        if (setCloudOrderInfo.getCloudOrderType() == 0) {
            if (setCloudOrderInfo.getContractInfo() == null) {
                ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                return;
            }
            if (TradeUtil.isMainContractInfo(setCloudOrderInfo.getContractInfo())) {
                ToastUtil.showShort(getString(R.string.conditionorder_check4));
                return;
            }
            if (setCloudOrderInfo.getContractInfo().getExchangeNo().equals("NY-INE")) {
                ToastUtil.showShort(getString(R.string.conditionorder_check10));
                return;
            }

            contractInfo = setCloudOrderInfo.getContractInfo();
            yingsunInfo = null;
            setZhisunSwitch(false);
            afterGetContractInfo();
        }
    }

    /**
     * Opens the keypad for a form field. Type 2 is the quantity; types 0 and 1 are price fields
     * that also get a reference price: mc.currPrice, otherwise mc.oldClose, otherwise the previous
     * close from Global.oldCloseMap, or "0" when no quote is held. Example: a quote with an empty
     * currPrice and an oldClose of 3520 hands 3520 to the keypad.
     */
    private void afterClickPrice(EditText et, int type) {
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (keyContentPopupWindow == null) {
            return;
        }
        if (type == 2) {
            keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_entrustcount), et, null, rootView);
            return;
        }
        if (mc != null) {
            if (CommonUtils.isCurrPriceEmpty(mc.currPrice)) {
                if (CommonUtils.isCurrPriceEmpty(mc.oldClose) && contractInfo != null) {
                    keyContentPopupWindow.getCurrprice(Global.oldCloseMap.get(contractInfo.getContractNo()));
                } else {
                    keyContentPopupWindow.getCurrprice(mc.oldClose);
                }
            } else {
                keyContentPopupWindow.getCurrprice(mc.currPrice);
            }
        } else {
            keyContentPopupWindow.getCurrprice("0");
        }
        // Only the label differs between the two price fields: trigger price for type 0 and order
        // price for type 1.
        String entrustprice = getString(R.string.orderpage_entrustprice);
        if (type == 0) {
            entrustprice = getString(R.string.orderpage_triggerprice);
        }
        keyContentPopupWindow.setKeyProperty(contractInfo, entrustprice, et, null, rootView, false);
    }

    /**
     * 获取合约信息后调用
     */
    public void afterGetContractInfo() {
        // mc is reset first so a quote for the previous contract is never applied to the new one;
        // with no contract both price fields and the contract text are cleared. Otherwise the
        // cached quote, keyed by exchange plus contract number, is used at once.
        mc = null;
        if (contractInfo == null) {
            etInfo.setText(null);
            setPrice();
            return;
        }
        etInfo.setText(contractInfo.getContractNo());
        if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + contractInfo.getContractNo())) {
            mc = (MarketContract) Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());
        }
        // setPrice runs before the flags are set true, so a value the user had keyed stays until
        // the next accepted quote arrives, which then overwrites both fields.
        setPrice();
        isEtPriceCanChange = true;
        isEtTriggleCanChange = true;

        // The shared request list is emptied so that only this contract is subscribed, at the
        // global interval.
        Global.reqMarketMyScollList.clear();
        Global.reqMarketMyScollList.add(contractInfo.getExchange_Contract());
        marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
    }

    /**
     * 监听行情
     */
    @Override
    public void update(Observable o, Object arg) {
        // Quotes for other contracts are ignored by contract number, and at most one quote per
        // second is kept: one that arrives 800 ms after the last accepted quote is dropped, one
        // that arrives after 1200 ms is taken. Under strict exchange permission without permission
        // for the contract, mc is cleared so no price is shown. The field update is handed to the
        // main thread as message 0.
        if (arg instanceof MarketInfo) {
            if (contractInfo == null) {
                return;
            }
            String key = contractInfo.getContractNo();
            MarketContract marketContract = (MarketContract) arg;
            if (!key.equals(marketContract.code)) {
                return;
            }
            if (System.currentTimeMillis() - this.systemCurrTime <= 1000) {
                return;
            }
            this.systemCurrTime = System.currentTimeMillis();

            if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())
                    && !PermissionUtils.havePermission(contractInfo, true)) {
                mc = null;
            } else {
                mc = marketContract;
            }

            if (baseHandler != null) {
                baseHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 设置行情价格
     */
    private void setPrice() {
        // Fills the two price fields from mc, each only while its can-change flag is true; with no
        // quote both are cleared whatever the flags say. The order price takes currPrice, or
        // oldClose when currPrice is empty, and is cleared for market orders.
        if (mc == null) {
            etPrice.setText(null);
            etTriggerprice.setText(null);
            return;
        }

        if (isEtPriceCanChange) {
            if (orderPricetype == 0) {
                etPrice.setText(CommonUtils.isCurrPriceEmpty(mc.currPrice) ? mc.oldClose : mc.currPrice);
            } else {
                etPrice.setText(null);
            }
        }

        // The trigger price follows the trigger-source spinner (latest, buy or sell price), each
        // falling back to oldClose when empty; for example, source 1 with an empty buyPrice and
        // oldClose 712.5 puts 712.5 in the field.
        if (isEtTriggleCanChange) {
            if (conditionPriceSelect == 0) {
                etTriggerprice.setText(CommonUtils.isCurrPriceEmpty(mc.currPrice) ? mc.oldClose : mc.currPrice);
            } else if (conditionPriceSelect == 1) {
                etTriggerprice.setText(CommonUtils.isCurrPriceEmpty(mc.buyPrice) ? mc.oldClose : mc.buyPrice);
            } else if (conditionPriceSelect == 2) {
                etTriggerprice.setText(CommonUtils.isCurrPriceEmpty(mc.salePrice) ? mc.oldClose : mc.salePrice);
            }
        }
    }

    /**
     * 设置止盈止损
     */
    private void setzhisun() {
        // Refuses to open the stop dialog when there is no contract, for energy contracts, for a
        // quantity of zero or less, for options (type O), for LME, or while Global.gYingSunHasSet
        // is set. Order type and validity are reset to market and today-only before the quantity
        // check runs.
        if (contractInfo == null) {
            ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
            return;
        }
        if (TradeUtil.isEnergyInfo(contractInfo)) {
            ToastUtil.showShort(getString(R.string.chinaexchange_trade_check2));
            return;
        }
        yingsunOrderType = 2;

        yingsunValidData = 0;

        if (DataCastUtil.stringToInt(etCount.getText().toString()) <= 0) {
            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check28));
            return;
        }
        if ("O".equals(contractInfo.getContractType())) {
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
        } else {

            //弹出对话框
            CustomYingSunDialog customDialog = new CustomYingSunDialog(getActivity());
            // The dialog buttons and the order-type and validity labels route to this fragment's
            // onClick, and the five inputs route to onTouch; closing the dialog also hides the
            // keypad.
            zhisunPopup = customDialog.createEditTextDialog(getString(R.string.dialog_title_zhiyingsun),
                    getString(R.string.dialog_button_confirm),
                    getString(R.string.dialog_button_cancel),
                    true);
            //注册确定和取消的监听事件
            customDialog.getConfirmBtn().setOnClickListener(this);
            customDialog.getCancelBtn().setOnClickListener(this);
            customDialog.setDialogDismiss(new CustomYingSunDialog.DialogDismiss() {
                @Override
                public void onDismiss() {
                    if (keyContentPopupWindow != null) {
                        keyContentPopupWindow.dismiss();
                    }
                }
            });
            //获取文本控件用于传入数据
            yingsunContractTextView = customDialog.getYingsunContractTextView();
            yingsunBuySellTextView = customDialog.getYingsunBuySellTextView();
            yingsunPriceTextView = customDialog.getYingsunPriceTextView();

            yingsunZhiSunPriceEditText = customDialog.getYingsunZhiSunPriceEditText();
            yingsunZhiSunDotEditText = customDialog.getYingsunZhiSunDotEditText();

            yingsunZhiYingPriceEditText = customDialog.getYingsunZhiYingPriceEditText();
            yingsunZhiYingDotEditText = customDialog.getYingsunZhiYingDotEditText();

            yingsunNumEditText = customDialog.getYingsunNumEditText();

            yingsunOrderTypeTextView = customDialog.getYingsunOrderTypeTextView();
            yingsunValidityTextView = customDialog.getYingsunValidityTextView();

            yingsunZhiSunMoneyTextView = customDialog.getYingsunZhiSunMoneyTextView();
            yingsunZhiYingMoneyTextView = customDialog.getYingsunZhiYingMoneyTextView();

            cbZhisunTrigger = customDialog.getYingsunZhiSunCheckBox();
            cbZhiyingTrigger = customDialog.getYingsunZhiYingCheckBox();

            // The dialog inputs also take their values only from the keypad.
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
                // A held quote for another contract is dropped so that the touch handlers do not
                // seed stop prices from it.
                if (mc != null) {
                    if (mc.code.compareTo(contractInfo.getContractNo()) != 0) {
                        mc = null;
                    }
                }

                // Unless the exchange has strict permission, both stop prices start at the cached
                // current price; updateYingSunPrice writes the price label only if the dialog is
                // already showing at this point.
                if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + contractInfo.getContractNo())) {
                    boolean isStrictPermission = PermissionUtils.isStrictPermission(contractInfo.getExchangeNo());
                    if (!isStrictPermission) {
                        String currPrice = Global.contractMarketMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo()).currPrice;
                        updateYingSunPrice(currPrice);
                        yingsunZhiSunPriceEditText.setText(currPrice);
                        yingsunZhiYingPriceEditText.setText(currPrice);
                    }
                }

                yingsunContractTextView.setText(contractInfo.getContractName());

                // Shows the main order's direction, red for buy and green for sell; the stop
                // quantity starts at the form's count, and the estimates are computed once before
                // any edit.
                if (orderBuysale == 0) {
                    yingsunBuySellTextView.setTextColor(getResources().getColor(R.color.market_content_text_red_color));
                    yingsunBuySellTextView.setText(getString(R.string.orderpage_buy));
                } else {
                    yingsunBuySellTextView.setTextColor(getResources().getColor(R.color.market_content_text_green_color));
                    yingsunBuySellTextView.setText(getString(R.string.orderpage_sale));
                }
                yingsunNumEditText.setText(etCount.getText().toString());
                calculateYingSun();

                // In edit mode the stored stop values then replace these defaults.
                setZhisunDefaultData();
            }
        }
    }

    /**
     * 当止盈止损被选中进行二次开单时，填入默认值
     */
    private void setZhisunDefaultData() {
        // Runs only in edit mode with a stored stop number. It restores the quantity, the order
        // type, each stop that has a price (ticking its box), the dot offsets for limit orders
        // only, and the validity from isPermanent (0 for today, 1 for permanent). The estimates
        // are recomputed after the inputs are filled.
        if (pageType == 1) {
            if (yingsunInfo != null && !CommonUtils.isEmpty(yingsunInfo.localNo)) {
                yingsunNumEditText.setText(yingsunInfo.orderQuantity);
                // Limit enables the dot fields at 0, and market disables and clears them, the same
                // as the order-type toggle in onClick.
                if (yingsunInfo.orderType.equals("1")) {
                    //限价
                    yingsunOrderType = 1;
                    yingsunOrderTypeTextView.setText(getString(R.string.orderpage_xianjia));
                    yingsunZhiSunDotEditText.setEnabled(true);
                    yingsunZhiYingDotEditText.setEnabled(true);
                    yingsunZhiSunDotEditText.setText("0");
                    yingsunZhiYingDotEditText.setText("0");
                } else {
                    //市价
                    yingsunOrderType = 2;
                    yingsunOrderTypeTextView.setText(getString(R.string.orderpage_shijia));
                    yingsunZhiSunDotEditText.setEnabled(false);
                    yingsunZhiYingDotEditText.setEnabled(false);
                    yingsunZhiSunDotEditText.setText(null);
                    yingsunZhiYingDotEditText.setText(null);
                }

                if (!CommonUtils.isEmpty(yingsunInfo.stopLossPrice)) {
                    cbZhisunTrigger.setChecked(true);
                    yingsunZhiSunPriceEditText.setText(yingsunInfo.stopLossPrice);
                    if (yingsunOrderType == 1) {
                        yingsunZhiSunDotEditText.setText(yingsunInfo.stopLossDot);
                    }
                }

                if (!CommonUtils.isEmpty(yingsunInfo.stopProfitPrice)) {
                    cbZhiyingTrigger.setChecked(true);
                    yingsunZhiYingPriceEditText.setText(yingsunInfo.stopProfitPrice);
                    if (yingsunOrderType == 1) {
                        yingsunZhiYingDotEditText.setText(yingsunInfo.stopProfitDot);
                    }
                }
                calculateYingSun();

                if (yingsunInfo.isPermanent.equals("0")) {
                    //当日有效
                    yingsunValidData = 0;
                    yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_today));
                } else if (yingsunInfo.isPermanent.equals("1")) {
                    //永久有效
                    yingsunValidData = 1;
                    yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_forever));
                }
            }
        }
    }

    /**
     * 止盈止损窗口-更新价格数据
     */
    private void updateYingSunPrice(String currPrice) {
        // An empty price shows "--", which setZhiyingsunData treats as no price and so skips its
        // current-price check.
        if (yingsunPriceTextView != null) {
            if (zhisunPopup != null && zhisunPopup.isShowing()) {
                yingsunPriceTextView.setText(CommonUtils.isEmpty(currPrice) ? "--" : currPrice);
            }
        }
    }


    /**
     * 计算止盈止损的浮盈浮亏
     */
    private void calculateYingSun() {
        // Computes the estimated result of each stop and shows it in the dialog. Tick figures come
        // from productDotsMap or, on a miss, from the futures table and then the options table;
        // with no figures, or with a zero unit, it returns without touching the labels.
        if (contractInfo != null) {
            double dotValue = 0;//最小单位盈亏
            double upperTick = 0;
            int dotNum = 0;//小数位数
            double unit = 0;//合约单位
            if (productDotsMap.containsKey(contractInfo.getContractNo())) {
                ProductDot productDot = productDotsMap.get(contractInfo.getContractNo());
                dotValue = productDot.dotValue;
                upperTick = productDot.upperTick;
                dotNum = productDot.dotNum;
                unit = productDot.unit;
            } else {
                //期货
                FuturesDao futuresDao = new FuturesDao(getActivity());
                List<String> dotList = futuresDao.getDotList(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                if (dotList == null) {
                    //期权
                    OptionsDao optionsDao = new OptionsDao(getActivity());
                    dotList = optionsDao.getDotList(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                }
                if (dotList == null || dotList.size() == 0) {
                    return;
                }
                // The list holds upper tick, lower tick, contract unit and decimal count, in that
                // order. dotValue is lower tick divided by upper tick, and unit is the contract
                // unit divided by ten to the decimal count; for example, a contract unit of 25
                // with 2 decimals gives a unit of 0.25.
                upperTick = Double.parseDouble(dotList.get(0));
                double lowerTick = Double.parseDouble(dotList.get(1));
                double contractUnit = Double.parseDouble(dotList.get(2));
                dotNum = Integer.parseInt(dotList.get(3));

                dotValue = ArithDecimal.div(lowerTick, upperTick);
                unit = ArithDecimal.div(contractUnit, Math.pow(10, dotNum));

                ProductDot productDot = new ProductDot();
                productDot.lowerTick = contractUnit;
                productDot.upperTick = upperTick;
                productDot.dotNum = dotNum;
                productDot.dotValue = dotValue;
                productDot.unit = unit;
                productDotsMap.put(contractInfo.getContractNo(), productDot);
            }
            if (unit == 0) {
                return;
            }
            String numStr = yingsunNumEditText.getText().toString().trim();
            String zhiSunPriceStr = yingsunZhiSunPriceEditText.getText().toString().trim();
            String zhiSunDotStr = yingsunZhiSunDotEditText.getText().toString().trim();
            String zhiYingPriceStr = yingsunZhiYingPriceEditText.getText().toString().trim();
            String zhiYingDotStr = yingsunZhiYingDotEditText.getText().toString().trim();

            // A lone minus sign is an unfinished keypad entry; Double.parseDouble would throw on
            // it, so the labels keep their old values until a number follows.
            if (zhiSunPriceStr.equals("-") ||
                    zhiSunDotStr.equals("-") ||
                    zhiYingPriceStr.equals("-") ||
                    zhiYingDotStr.equals("-")) {
                return;
            }

            // Empty inputs count as zero, so estimates can show while the dialog is only partly
            // filled.
            double num = Double.parseDouble(CommonUtils.isEmpty(numStr) ? "0" : numStr);
            double zhiSunPrice = Double.parseDouble(CommonUtils.isEmpty(zhiSunPriceStr) ? "0" : zhiSunPriceStr);
            double zhiYingPrice = Double.parseDouble(CommonUtils.isEmpty(zhiYingPriceStr) ? "0" : zhiYingPriceStr);

            double orderPriceZhiSun = ArithDecimal.parseToDecimal(zhiSunPrice, unit);
            double orderPriceZhiYing = ArithDecimal.parseToDecimal(zhiYingPrice, unit);
            // Market stops use the trigger prices as they are. For limit stops the dot offset
            // times upperTick moves the converted order price up for a sell and down for a buy;
            // for example, a buy with offset 2 and an upperTick of 5 moves it down by 10.
            if (yingsunOrderType == 1) {
                double zhiSunDot = Double.parseDouble(CommonUtils.isEmpty(zhiSunDotStr) ? "0" : zhiSunDotStr);
                double zhiYingDot = Double.parseDouble(CommonUtils.isEmpty(zhiYingDotStr) ? "0" : zhiYingDotStr);
                if (orderBuysale == 1) {
                    orderPriceZhiSun = ArithDecimal.parseToDecimal(zhiSunPrice, unit) + zhiSunDot * upperTick;
                    orderPriceZhiYing = ArithDecimal.parseToDecimal(zhiYingPrice, unit) + zhiYingDot * upperTick;
                } else {
                    orderPriceZhiSun = ArithDecimal.parseToDecimal(zhiSunPrice, unit) - zhiSunDot * upperTick;
                    orderPriceZhiYing = ArithDecimal.parseToDecimal(zhiYingPrice, unit) - zhiYingDot * upperTick;
                }
            }

            // The entry price comes from getEntryPriceStr. For a sell the result is dotValue ×
            // quantity × (entry − stop order price); for a buy the sign is flipped. With converted
            // prices of entry 1005 and stop 1000, a dotValue of 10 and 2 lots, a sell shows 100
            // and a buy shows −100, each rounded to two decimals.
            double zhiSunMoney = 0;
            double zhiYingMoney = 0;
            if (orderBuysale == 1) {
                double orderPrice = ArithDecimal.parseToDecimal(DataCastUtil.stringToDouble(getEntryPriceStr()), unit);
                zhiSunMoney = ArithDecimal.mul(dotValue, ArithDecimal.mul(num, ArithDecimal.sub(orderPrice, orderPriceZhiSun)));
                zhiSunMoney = ArithDecimal.round(zhiSunMoney, 2);
                zhiYingMoney = ArithDecimal.mul(dotValue, ArithDecimal.mul(num, ArithDecimal.sub(orderPrice, orderPriceZhiYing)));
                zhiYingMoney = ArithDecimal.round(zhiYingMoney, 2);
            } else {
                double orderPrice = ArithDecimal.parseToDecimal(DataCastUtil.stringToDouble(getEntryPriceStr()), unit);
                zhiSunMoney = ArithDecimal.mul(dotValue, ArithDecimal.mul(num, ArithDecimal.sub(orderPrice, orderPriceZhiSun)));
                zhiSunMoney = ArithDecimal.round(-zhiSunMoney, 2);
                zhiYingMoney = ArithDecimal.mul(dotValue, ArithDecimal.mul(num, ArithDecimal.sub(orderPrice, orderPriceZhiYing)));
                zhiYingMoney = ArithDecimal.round(-zhiYingMoney, 2);
            }

            String strZhiSunMoney = zhiSunMoney + "";
            String strZhiYingMoney = zhiYingMoney + "";

            // Positive results are shown red, negative ones green, and zero in the neutral colour.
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

            // Text longer than ten characters drops to size 12; for example, -1234567.89 (11
            // characters) uses 12, while 123456.79 keeps 14.
            if (strZhiSunMoney.length() > 10) {
                yingsunZhiSunMoneyTextView.setTextSize(12);
            } else {
                yingsunZhiSunMoneyTextView.setTextSize(14);
            }
            if (strZhiYingMoney.length() > 10) {
                yingsunZhiYingMoneyTextView.setTextSize(12);
            } else {
                yingsunZhiYingMoneyTextView.setTextSize(14);
            }

            if (yingsunZhiSunMoneyTextView != null) {
                yingsunZhiSunMoneyTextView.setText(strZhiSunMoney);
            }
            if (yingsunZhiYingMoneyTextView != null) {
                yingsunZhiYingMoneyTextView.setText(strZhiYingMoney);
            }
            // An empty stop price blanks its result, so only stops that have a price show a
            // figure.
            if (CommonUtils.isEmpty(zhiSunPriceStr)) {
                yingsunZhiSunMoneyTextView.setText("");
            }
            if (CommonUtils.isEmpty(zhiYingPriceStr)) {
                yingsunZhiYingMoneyTextView.setText("");
            }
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

    /**
     * 止盈止损窗口按钮的点击事件
     */
    @Override
    public void onClick(View view) {
        // Handles the stop dialog's controls. Confirm runs setZhiyingsunData and then closes the
        // edit dialog however the checks end; a check that fails only shows its toast.
        switch (view.getId()) {
            case R.id.dialog_btn_confirm:
                setZhiyingsunData();
                zhisunPopup.dismiss();
                break;
            case R.id.dialog_btn_cancel:
                zhisunPopup.dismiss();
                break;
            // Toggling the order type resets the dot fields and recomputes, because limit stops
            // include the offsets and market stops do not.
            case R.id.dialog_text_traderordertype:
                if (yingsunOrderType == 1) {
                    //限价变市价
                    yingsunOrderType = 2;
                    yingsunOrderTypeTextView.setText(getString(R.string.orderpage_shijia));
                    yingsunZhiSunDotEditText.setEnabled(false);
                    yingsunZhiYingDotEditText.setEnabled(false);
                    yingsunZhiSunDotEditText.setText(null);
                    yingsunZhiYingDotEditText.setText(null);
                } else {
                    //市价变限价
                    yingsunOrderType = 1;
                    yingsunOrderTypeTextView.setText(getString(R.string.orderpage_xianjia));
                    yingsunZhiSunDotEditText.setEnabled(true);
                    yingsunZhiYingDotEditText.setEnabled(true);
                    yingsunZhiSunDotEditText.setText("0");
                    yingsunZhiYingDotEditText.setText("0");
                }
                calculateYingSun();
                break;
            case R.id.dialog_text_tradervalidity:
                if (yingsunValidData == 0) {
                    //0为当日有效变1为永久有效，1为永久有效变0为当日有效
                    yingsunValidData = 1;
                    yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_forever));
                } else {
                    yingsunValidData = 0;
                    yingsunValidityTextView.setText(getString(R.string.orderpage_tradorder_validtime_today));
                }
                break;
            default:
                break;
        }
        // Any click in the dialog also hides the keypad if it is showing.
        if (keyContentPopupWindow.isShowing()) {
            keyContentPopupWindow.dismiss();
        }
    }


    /**
     * 止盈止损窗口输入框的触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled, and every path returns false so the field still receives
        // the touch. Each field case highlights its input and opens the keypad with a listener
        // that re-runs calculateYingSun after every key.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.dialog_edit_text_zhisun_price:
                    resetYingsunEdit();
                    yingsunZhiSunPriceEditText.setSelected(true);
                    if (keyContentPopupWindow == null) {
                        return false;
                    }

                    // 止损价为空时，设为当前价
                    if (mc != null) {
                        String zhiSunPriceStr = yingsunZhiSunPriceEditText.getText().toString().trim();
                        if (CommonUtils.isEmpty(zhiSunPriceStr)) {
                            yingsunZhiSunPriceEditText.setText(mc.currPrice);
                        }
                    }

                    if (contractInfo == null) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }

                    // Recomputes before the keypad opens, so any price just seeded from mc is
                    // reflected in the estimate.
                    calculateYingSun();

                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text1),
                            contractInfo.getFUpperTick(),
                            contractInfo.getFDotNum(),
                            contractInfo.getFLowerTick(),
                            yingsunZhiSunPriceEditText,
                            rootView,
                            contractInfo.getFTickPrice(),
                            contractInfo.getFUpperTick2(),
                            false,
                            new KeyContentPopupWindow.KeyValueChangeListen() {
                                @Override
                                public void valuechange() {
                                    String tjTrigPrice = yingsunZhiSunPriceEditText.getText().toString().trim();
                                    String newPrice = "";
                                    if (mc != null) {
                                        newPrice = mc.currPrice;
                                    }
                                    if (!CommonUtils.isEmpty(tjTrigPrice) && !tjTrigPrice.equals("-") && !CommonUtils.isEmpty(newPrice)) {
                                        double tjTrigPriceNum = Double.parseDouble(tjTrigPrice);
                                        double newPriceNum = Double.parseDouble(newPrice);
                                        // A typed price whose size exceeds ten times the current
                                        // price loses its last character; for example, with a
                                        // current price of 50, typing 501 leaves 50. The check is
                                        // skipped while the field is empty or holds only a minus
                                        // sign, or when there is no current price.
                                        if (Math.abs(tjTrigPriceNum) > newPriceNum * 10) {
                                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check26));
                                            yingsunZhiSunPriceEditText.setText(tjTrigPrice.substring(0, tjTrigPrice.length() - 1));
                                        }
                                    }
                                    calculateYingSun();
                                }
                            });
                    break;
                case R.id.dialog_edit_text_zhisun_dot:
                    resetYingsunEdit();
                    yingsunZhiSunDotEditText.setSelected(true);
                    if (keyContentPopupWindow == null) {
                        return false;
                    }

                    if (contractInfo == null) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }

                    // Dot fields are emptied on every tap; an entry longer than six characters
                    // loses its last character.
                    yingsunZhiSunDotEditText.setText("");
                    calculateYingSun();

                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text2),
                            yingsunZhiSunDotEditText, rootView, true, new KeyContentPopupWindow.KeyValueChangeListen() {
                                @Override
                                public void valuechange() {
                                    String tjTrigPrice = yingsunZhiSunDotEditText.getText().toString().trim();
                                    if (tjTrigPrice.length() > 6) {
                                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check27));
                                        yingsunZhiSunDotEditText.setText(tjTrigPrice.substring(0, tjTrigPrice.length() - 1));
                                    }
                                    calculateYingSun();
                                }
                            });
                    break;
                case R.id.dialog_edit_text_zhiying_price:
                    resetYingsunEdit();
                    yingsunZhiYingPriceEditText.setSelected(true);
                    if (keyContentPopupWindow == null) {
                        return false;
                    }

                    // 止盈价为空时，设为当前价
                    if (mc != null) {
                        String zhiYingPriceStr = yingsunZhiYingPriceEditText.getText().toString().trim();
                        if (CommonUtils.isEmpty(zhiYingPriceStr)) {
                            yingsunZhiYingPriceEditText.setText(mc.currPrice);
                        }
                    }

                    if (contractInfo == null) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }

                    calculateYingSun();

                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text3),
                            contractInfo.getFUpperTick(),
                            contractInfo.getFDotNum(),
                            contractInfo.getFLowerTick(),
                            yingsunZhiYingPriceEditText,
                            rootView,
                            contractInfo.getFTickPrice(),
                            contractInfo.getFUpperTick2(),
                            false,
                            new KeyContentPopupWindow.KeyValueChangeListen() {
                                @Override
                                public void valuechange() {
                                    String tjTrigPrice = yingsunZhiYingPriceEditText.getText().toString().trim();
                                    String newPrice = "";
                                    if (mc != null) {
                                        newPrice = mc.currPrice;
                                    }
                                    if (!CommonUtils.isEmpty(tjTrigPrice) && !tjTrigPrice.equals("-") && !CommonUtils.isEmpty(newPrice)) {
                                        double tjTrigPriceNum = Double.parseDouble(tjTrigPrice);
                                        double newPriceNum = Double.parseDouble(newPrice);
                                        if (Math.abs(tjTrigPriceNum) > newPriceNum * 10) {
                                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check26));
                                            yingsunZhiYingPriceEditText.setText(tjTrigPrice.substring(0, tjTrigPrice.length() - 1));
                                        }
                                    }
                                    calculateYingSun();
                                }
                            });
                    break;
                case R.id.dialog_edit_text_zhiying_dot:
                    resetYingsunEdit();
                    yingsunZhiYingDotEditText.setSelected(true);
                    if (keyContentPopupWindow == null) {
                        return false;
                    }

                    if (contractInfo == null) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }

                    yingsunZhiYingDotEditText.setText("");
                    calculateYingSun();

                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_zhiyingsun_text4),
                            yingsunZhiYingDotEditText, rootView, true, new KeyContentPopupWindow.KeyValueChangeListen() {
                                @Override
                                public void valuechange() {
                                    String tjTrigPrice = yingsunZhiYingDotEditText.getText().toString().trim();
                                    if (tjTrigPrice.length() > 6) {
                                        ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check27));
                                        yingsunZhiYingDotEditText.setText(tjTrigPrice.substring(0, tjTrigPrice.length() - 1));
                                    }
                                    calculateYingSun();
                                }
                            });
                    break;
                case R.id.dialog_edit_text_yingsun_num:
                    resetYingsunEdit();
                    yingsunNumEditText.setSelected(true);
                    if (keyContentPopupWindow == null) {
                        return false;
                    }
                    if (contractInfo == null) {
                        ToastUtil.showLong(getString(R.string.orderpage_no_contractinfo));
                        return false;
                    }

                    // The quantity is emptied on every tap and capped at the form's count: with a
                    // count of 3, typing 5 puts 3 back in the field and shows a toast.
                    yingsunNumEditText.setText("");
                    calculateYingSun();

                    keyContentPopupWindow.setKeyProperty(getString(R.string.orderpage_shoushu), yingsunNumEditText, null, rootView,
                            new KeyContentPopupWindow.KeyValueChangeListen() {
                                @Override
                                public void valuechange() {
                                    String num = yingsunNumEditText.getText().toString().trim();
                                    int orderNum = DataCastUtil.stringToInt(etCount.getText().toString());
                                    if (!CommonUtils.isEmpty(num)) {
                                        if (Integer.parseInt(num) > orderNum) {
                                            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check25) + orderNum);
                                            yingsunNumEditText.setText(orderNum + "");
                                        }
                                    }
                                    calculateYingSun();
                                }
                            });
                    break;
                default:
                    resetYingsunEdit();
                    if (keyContentPopupWindow != null)
                        keyContentPopupWindow.dismiss();
                    break;
            }
        }
        return false;
    }

    /**
     * 重置止盈止损页面输入框选中状态
     */
    private void resetYingsunEdit() {
        yingsunZhiSunPriceEditText.setSelected(false);
        yingsunZhiSunDotEditText.setSelected(false);
        yingsunZhiYingPriceEditText.setSelected(false);
        yingsunZhiYingDotEditText.setSelected(false);
        yingsunNumEditText.setSelected(false);
    }

    /**
     * Validates the dialog and, when everything passes, builds a new yingsunInfo and asks for
     * confirmation; any failed check shows a toast and leaves yingsunInfo as it was.
     */
    private void setZhiyingsunData() {
        String num = yingsunNumEditText.getText().toString().trim();
        String zhiSunPrice = yingsunZhiSunPriceEditText.getText().toString().trim();
        String zhiSunPointDiff = yingsunZhiSunDotEditText.getText().toString().trim();
        String zhiYingPrice = yingsunZhiYingPriceEditText.getText().toString().trim();
        String zhiYingPointDiff = yingsunZhiYingDotEditText.getText().toString().trim();

        // The quantity must be non-empty, not "0" and not above the form's count; at least one
        // stop must be ticked, each ticked stop needs a price, and limit stops also need their dot
        // offset.
        int orderNum = DataCastUtil.stringToInt(etCount.getText().toString());

        if (CommonUtils.isEmpty(num)) {
            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check3));
            return;
        }
        if (num.compareTo("0") == 0) {
            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check4));
            return;
        }
        if (Integer.parseInt(num) > orderNum) {
            ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check5) + orderNum);
            return;
        }

        if (!cbZhisunTrigger.isChecked() && !cbZhiyingTrigger.isChecked()) {
            ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check6));
            return;
        }

        if (cbZhisunTrigger.isChecked()) {
            if (CommonUtils.isEmpty(zhiSunPrice)) {
                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check7));
                return;
            }
        }

        if (cbZhiyingTrigger.isChecked()) {
            if (CommonUtils.isEmpty(zhiYingPrice)) {
                ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check8));
                return;
            }
        }

        if (yingsunOrderType == 1) {
            if (cbZhisunTrigger.isChecked()) {
                if (CommonUtils.isEmpty(zhiSunPointDiff)) {
                    ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check9));
                    return;
                }
            }
            if (cbZhiyingTrigger.isChecked()) {
                if (CommonUtils.isEmpty(zhiYingPointDiff)) {
                    ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check10));
                    return;
                }
            }
        }

        // uppertickValue is the lower tick divided by ten to the decimal count, and a zero value
        // is refused before it is used as a divisor. Each tick size is rewritten as its integer
        // part plus its fraction counted in uppertickValue steps: decimal count 2 with lower tick
        // 1 gives 0.01, and a tick of 0.05 becomes 0 + 5 = 5.
        double uppertickValue = ArithDecimal.div(contractInfo.getFLowerTick(), Math.pow(10.0D, (double) contractInfo.getFDotNum()));
        if (uppertickValue == 0) {
            ToastUtil.showShort(getString(R.string.orderpage_uppertick_errow));
            return;
        }

        double fUpperTick = contractInfo.getFUpperTick();
        double fUpperTickTremp = ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(fUpperTick, Math.floor(fUpperTick)), uppertickValue), Math.floor(fUpperTick));

        double fUpperTick2 = contractInfo.getFUpperTick2();
        double fUpperTickTremp2 = ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(fUpperTick2, Math.floor(fUpperTick2)), uppertickValue), Math.floor(fUpperTick2));

        double tickPrice = contractInfo.getFTickPrice();
        double triggerPriceMod = 0.0D;

        if (cbZhisunTrigger.isChecked()) {
            try {
                triggerPriceMod = Double.parseDouble(zhiSunPrice);

                // 低于分段价格时使用第二档最小变动价位
                double checkUpperTick = fUpperTickTremp;
                // Below the tier price the second tick size applies, but only when tickPrice and
                // the converted second tick are both positive.
                if (tickPrice > 0 && fUpperTickTremp2 > 0 && triggerPriceMod < tickPrice) {
                    checkUpperTick = fUpperTickTremp2;
                }
                // The stop price is converted the same way and divided by the tick; any fraction
                // left means it is off the tick grid. Continuing the example, 100.05 gives (5 +
                // 100) / 5 = 21 and passes, while 100.07 gives 107 / 5 = 21.4 and is refused. A
                // parse failure goes to the catch and gets its own toast.
                double triggerPriceValue = ArithDecimal.div(ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(triggerPriceMod, (int) triggerPriceMod), uppertickValue), (int) triggerPriceMod), checkUpperTick);
                double endNum = ArithDecimal.sub(triggerPriceValue, Math.floor(triggerPriceValue));

                if (endNum != 0) {
                    ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check12));
                    return;
                }
            } catch (Exception e) {
                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check13));
                return;
            }
        }

        if (cbZhiyingTrigger.isChecked()) {
            try {
                double triggerPricePof = Double.parseDouble(zhiYingPrice);

                double checkUpperTick = fUpperTickTremp;
                if (tickPrice > 0 && fUpperTickTremp2 > 0 && triggerPricePof < tickPrice) {
                    checkUpperTick = fUpperTickTremp2;
                }
                double triggerPriceValue = ArithDecimal.div(ArithDecimal.add(ArithDecimal.div(ArithDecimal.sub(triggerPricePof, (int) triggerPricePof), uppertickValue), (int) triggerPricePof), checkUpperTick);
                double endNum = ArithDecimal.sub(triggerPriceValue, Math.floor(triggerPriceValue));

                if (endNum != 0) {
                    ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check15));
                    return;
                }
            } catch (Exception e) {
                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check16));
                return;
            }
        }

        // Decimal places for formatting come from Global.tickLengthhashMap, or -1 when the
        // contract is not in it.
        int dotNum = Global.tickLengthhashMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo()) == null
                ? -1 : Global.tickLengthhashMap.get(contractInfo.getExchangeNo() + contractInfo.getContractNo());
        String format = CommonUtils.dataFormatPattern(dotNum, 1);
        double orderPriceZhiSun = 0;
        double orderPriceZhiYing = 0;
        String buySaleStr;
        String zhisunSymbo;
        String zhiyingSymbo;
        // For a buy order the closing stops are sells: the stop loss fires at or below its price
        // and the take profit at or above it. Limit order prices are the converted trigger minus
        // the dot offset times the tick, converted back.
        if (orderBuysale == 0) {
            buySaleStr = getString(R.string.orderpage_sale);

            zhisunSymbo = "<=";
            zhiyingSymbo = ">=";

            double zhiSunPriceValue = Double.parseDouble(CommonUtils.isEmpty(zhiSunPrice) ? "0" : zhiSunPrice);
            double zhiYingPriceValue = Double.parseDouble(CommonUtils.isEmpty(zhiYingPrice) ? "0" : zhiYingPrice);
            double upperTick = contractInfo.getFUpperTick();

            if (yingsunOrderType == 1) {
                double zhiSunDotValue = Double.parseDouble(CommonUtils.isEmpty(zhiSunPointDiff) ? "0" : zhiSunPointDiff);
                double zhiYingDotValue = Double.parseDouble(CommonUtils.isEmpty(zhiYingPointDiff) ? "0" : zhiYingPointDiff);

                orderPriceZhiSun = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(zhiSunPriceValue, uppertickValue) - ArithDecimal.mul(zhiSunDotValue, upperTick), uppertickValue);
                orderPriceZhiYing = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(zhiYingPriceValue, uppertickValue) - ArithDecimal.mul(zhiYingDotValue, upperTick), uppertickValue);
            }

            String committedEntrustedForExactPrice = yingsunPriceTextView.getText().toString().trim();
            // The current price shown in the dialog must lie strictly between the two stops: above
            // the stop loss and below the take profit. Otherwise the stop would trigger
            // immediately. The check is skipped when that label is empty or shows "--".
            if (!CommonUtils.isEmpty(committedEntrustedForExactPrice) && !"--".equals(committedEntrustedForExactPrice)) {
                //当前价
                double currPriceValue = Double.parseDouble(committedEntrustedForExactPrice);
                if (cbZhisunTrigger.isChecked() && currPriceValue <= zhiSunPriceValue) {
                    ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check19));
                    return;
                }
                if (cbZhiyingTrigger.isChecked() && currPriceValue >= zhiYingPriceValue) {
                    ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check20));
                    return;
                }
            }
        } else {
            // For a sell order the stops are buys, so everything is mirrored: stop loss at or
            // above, take profit at or below, offsets added, and the current price must be below
            // the stop loss and above the take profit.
            buySaleStr = getString(R.string.orderpage_buy);

            zhisunSymbo = ">=";
            zhiyingSymbo = "<=";

            double zhiSunPriceValue = Double.parseDouble(CommonUtils.isEmpty(zhiSunPrice) ? "0" : zhiSunPrice);
            double zhiYingPriceValue = Double.parseDouble(CommonUtils.isEmpty(zhiYingPrice) ? "0" : zhiYingPrice);

            double upperTick = contractInfo.getFUpperTick();

            if (yingsunOrderType == 1) {
                double zhiSunDotValue = Double.parseDouble(CommonUtils.isEmpty(zhiSunPointDiff) ? "0" : zhiSunPointDiff);
                double zhiYingDotValue = Double.parseDouble(CommonUtils.isEmpty(zhiYingPointDiff) ? "0" : zhiYingPointDiff);

                orderPriceZhiSun = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(zhiSunPriceValue, uppertickValue) + ArithDecimal.mul(zhiSunDotValue, upperTick), uppertickValue);
                orderPriceZhiYing = ArithDecimal.parseToOriginal(ArithDecimal.parseToDecimal(zhiYingPriceValue, uppertickValue) + ArithDecimal.mul(zhiYingDotValue, upperTick), uppertickValue);
            }

            String committedEntrustedForExactPrice = yingsunPriceTextView.getText().toString().trim();
            if (!CommonUtils.isEmpty(committedEntrustedForExactPrice) && !"--".equals(committedEntrustedForExactPrice)) {
                //当前价
                double currPriceValue = Double.parseDouble(committedEntrustedForExactPrice);
                if (cbZhisunTrigger.isChecked() && currPriceValue >= zhiSunPriceValue) {
                    ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check21));
                    return;
                }
                if (cbZhiyingTrigger.isChecked() && currPriceValue <= zhiYingPriceValue) {
                    ToastUtil.showLong(getString(R.string.orderpage_zhiyingsun_check22));
                    return;
                }
            }
        }

        // The order-type support check uses the commodity number from the futures table, then from
        // the options table, and falls back to the contract number when neither has one.
        FuturesDao futuresDao = new FuturesDao(getActivity());
        String commodityNo = futuresDao.getFuturesCommodityNo(contractInfo.getExchangeNo() + contractInfo.getContractNo());
        if (commodityNo == null) {
            OptionsDao optionsDao = new OptionsDao(getActivity());
            commodityNo = optionsDao.getOptionsCommodityNo(contractInfo.getExchangeNo() + contractInfo.getContractNo());
        }

        String querymain = contractInfo.getContractNo();
        if (commodityNo != null) {
            querymain = commodityNo;
        }

        boolean supportOrderType = OrderTypeCheck
                .checkIsSupportOrderType(contractInfo.getExchangeNo(), querymain, yingsunOrderType, 1, false, false);
        if (!supportOrderType) {
            ToastUtil.showLong(getString(R.string.orderpage_notsupport_ordertype));
            return;
        }

        double orderPriceZhiSunTrigger = orderPriceZhiSun;
        double orderPriceZhiYingTrigger = orderPriceZhiYing;

        LogUtils.e("dev-----CloudOrderPriceFragment-----orderPriceZhiSun = " + orderPriceZhiSun +
                " ----------orderPriceZhiYing = " + orderPriceZhiYing);

        // Market stops keep order prices of 0, which are formatted like any other value; a
        // formatted price that is null or longer than twelve characters is refused.
        String stopLossOrderPrice = CommonUtils.dataFormat(format, orderPriceZhiSunTrigger + "");
        String stopProfitOrderPrice = CommonUtils.dataFormat(format, orderPriceZhiYingTrigger + "");

        LogUtils.e("dev-----CloudOrderPriceFragment-----stopLossOrderPrice = " + stopLossOrderPrice +
                " ----------stopProfitOrderPrice = " + stopProfitOrderPrice);

        if (stopLossOrderPrice == null || stopLossOrderPrice.length() > 12) {
            ToastUtil.showShort(getString(R.string.loss_order_price_abnormal));
            return;
        }

        if (stopProfitOrderPrice == null || stopProfitOrderPrice.length() > 12) {
            ToastUtil.showShort(getString(R.string.surplus_order_price_abnormal));
            return;
        }

        // buySale records the main order's direction, which the direction spinner compares against
        // to drop stops that no longer match.
        yingsunInfo = new ConditionResponseInfo();
        yingsunInfo.buySale = orderBuysale + 1 + "";//1表示买，2表示卖
        yingsunInfo.contractNo = contractInfo.getContractNo();
        yingsunInfo.exchangeNo = contractInfo.getExchangeNo();
        yingsunInfo.orderQuantity = num;
        yingsunInfo.stopLossDot = zhiSunPointDiff;
        yingsunInfo.stopLossPrice = zhiSunPrice;
        yingsunInfo.stopProfitDot = zhiYingPointDiff;
        yingsunInfo.stopProfitPrice = zhiYingPrice;
        yingsunInfo.stopLossOrderPrice = stopLossOrderPrice;
        yingsunInfo.stopProfitOrderPrice = stopProfitOrderPrice;
        // Fields of an unticked stop are blanked, so only ticked stops carry prices.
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

        // isPermanent stores the dialog's validity as 0 or 1, the same values setZhisunDefaultData
        // reads back.
        yingsunInfo.isPermanent = yingsunValidData + "";
        String yingSunValidDataStr = "";
        if (yingsunValidData == 0) {
            yingSunValidDataStr = getString(R.string.orderpage_tradorder_validtime_today);
        } else if (yingsunValidData == 1) {
            yingSunValidDataStr = getString(R.string.orderpage_tradorder_validtime_forever);
        } else {
            //ioc
            yingSunValidDataStr = "IOC";
        }

        //可以弹出对话框
        StringBuffer message = new StringBuffer();
        // The confirmation text lists each ticked stop: its trigger condition with the comparison
        // symbol, then its order line, which includes the formatted order price only for limit
        // stops.
        if (cbZhisunTrigger.isChecked()) {
            message.append(getString(R.string.orderpage_zhiyingsun_dialog_show1) + "\n");
            message.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show2) + zhisunSymbo + zhiSunPrice + getString(R.string.orderpage_zhiyingsun_dialog_show3) + "\n");
            if (yingsunOrderType == 1) {
                message.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "") +
                        CommonUtils.dataFormat(format, orderPriceZhiSunTrigger + "") +
                        " " + buySaleStr + num + getString(R.string.orderpage_zhiyingsun_dialog_show4) +
                        contractInfo.getContractNo() + "," +
                        yingSunValidDataStr + "\n");
            } else {
                message.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "") +
                        buySaleStr + num + getString(R.string.orderpage_zhiyingsun_dialog_show4) +
                        contractInfo.getContractNo() + "," +
                        yingSunValidDataStr + "\n");
            }

            message.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show5) + "\n\n");
        }

        if (cbZhiyingTrigger.isChecked()) {
            message.append(getString(R.string.orderpage_zhiyingsun_dialog_show6) + "\n");
            message.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show2) + zhiyingSymbo + zhiYingPrice + getString(R.string.orderpage_zhiyingsun_dialog_show3) + "\n");
            if (yingsunOrderType == 1) {
                message.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "") +
                        CommonUtils.dataFormat(format, orderPriceZhiYingTrigger + "") +
                        " " + buySaleStr + num + getString(R.string.orderpage_zhiyingsun_dialog_show4) +
                        contractInfo.getContractNo() + "," +
                        yingSunValidDataStr + "\n");
            } else {
                message.append("\t\t" + Constants.getOrderTypeByCode(getActivity(), yingsunOrderType + "") +
                        buySaleStr + num + getString(R.string.orderpage_zhiyingsun_dialog_show4) +
                        contractInfo.getContractNo() + "," +
                        yingSunValidDataStr + "\n");
            }

            message.append("\t\t" + getString(R.string.orderpage_zhiyingsun_dialog_show5) + "\n\n");
        }

        // The text ends with the validity and a closing prompt.
        message.append(getString(R.string.orderpage_zhiyingsun_dialog_show7) + yingSunValidDataStr + "\n\n");
        message.append(getString(R.string.orderpage_zhiyingsun_dialog_show8));

        //弹出对话框询问是否添加止盈止损单
        CustomDialog customDialog = new CustomDialog(getActivity());
        Dialog alertDialog = customDialog.createButtonDialog(getString(R.string.dialog_title_zhiyingsun_set),
                message.toString(),
                getString(R.string.dialog_button_confirm),
                getString(R.string.dialog_button_cancel),
                Gravity.LEFT,
                false);
        // Confirm numbers the stops through addZhiyingsunData; cancel discards them, so
        // afterClickAdd sends no stops unless the dialog is confirmed again.
        customDialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定添加
                addZhiyingsunData();
                alertDialog.dismiss();
            }
        });
        customDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                yingsunInfo = null;
                ToastUtil.showShort(getString(R.string.orderpage_zhiyingsun_check30));
            }
        });
        alertDialog.show();
    }

    /**
     * 添加止盈止损单
     */
    private void addZhiyingsunData() {
        // Without a trader connection the prepared stops are discarded. Otherwise edit mode reuses
        // the stored stop identifiers, and a new set gets YSM plus the stored counter plus one (a
        // stored 7 gives YSM8); afterClickAdd saves that counter later.
        if (traderDataFeed == null || !traderDataFeed.isConnrcted()) {
            ToastUtil.showShort(getString(R.string.orderpage_tradorder_tradebreak));
            yingsunInfo = null;
            return;
        }

        //添加止盈止损单
        if (yingsunInfo != null) {
            if (pageType == 1) {
                yingsunInfo.yingsunNo = modifyInfo.yingsunNo;
                yingsunInfo.localNo = modifyInfo.localNo;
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

    /**
     * 设置修改默认数据
     */
    private void setModifyDefaultData() {
        // Fetches the order being edited from the host activity and loads its contract from the
        // futures table by exchange plus contract number.
        modifyInfo = ((CloudOrderAddActivity) getActivity()).setModifyInfo();
        FuturesDao futuresDao = new FuturesDao(getActivity());
        contractInfo = futuresDao.getContractInfoByPrimaryKey(modifyInfo.exchangeNo + modifyInfo.contractNo);
        // In edit mode the confirm button is relabelled, and the contract field and search icon
        // are locked, so the contract cannot change.
        tvAdd.setText(getString(R.string.orderpage_zhiyingsun_dialog_show11));
        // 不可修改合约
        etInfo.setEnabled(false);
        etInfo.setFocusable(false);
        ivSearch.setClickable(false);
        // afterGetContractInfo shows the contract and requests its quotes. The switches below map
        // stored codes back to spinner positions as code minus one; a code outside the listed
        // cases leaves that spinner as it was.
        afterGetContractInfo();
        // tjTriggerMethod 触发价格（触发方式：1最新价，2买价，3卖价）
        switch (DataCastUtil.stringToInt(modifyInfo.tjTriggerMethod)) {
            case 1:
                spConditionPriceselect.setSelection(0);
                break;
            case 2:
                spConditionPriceselect.setSelection(1);
                break;
            case 3:
                spConditionPriceselect.setSelection(2);
                break;
        }
        // tjTriggerCompare (触发比较条件)：1-大于等于 2-小于等于
        switch (DataCastUtil.stringToInt(modifyInfo.tjTriggerCompare)) {
            case 1:
                spConditionInequation.setSelection(0);
                break;
            case 2:
                spConditionInequation.setSelection(1);
                break;
        }
        // tjOrderDirect 1：买 2：卖
        switch (DataCastUtil.stringToInt(modifyInfo.tjOrderDirect)) {
            case 1:
                spOrderBuysale.setSelection(0);
                break;
            case 2:
                spOrderBuysale.setSelection(1);
                break;
        }
        // tjOrderType 委托方式  1:限价  2：市价
        switch (DataCastUtil.stringToInt(modifyInfo.tjOrderType)) {
            case 1:
                spOrderPricetype.setSelection(0);
                break;
            case 2:
                spOrderPricetype.setSelection(1);
                break;
        }
        // The stored quantity is written straight into the count field.
        etCount.setText(modifyInfo.tjOrderQuentity);
        // tjOrderValidate:有效性:1-当日 2-永久 4-ioc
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
        // A stored stop local number means the order has stops: the switch is turned on and
        // yingsunInfo is rebuilt from the order's stop fields, so sending again keeps them unless
        // the dialog replaces them.
        if (!CommonUtils.isEmpty(modifyInfo.localNo)) {
            setZhisunSwitch(true);
            // 默认带止盈止损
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

        // The spinner callbacks fired by setSelection set both flags back to true and call
        // setPrice. The delayed task gives them time to run first, then sets both flags false and
        // writes the stored prices, which later quotes leave alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isEtTriggleCanChange = false;
                isEtPriceCanChange = false;
                FuturesDao futuresDao = new FuturesDao(getActivity());
                int dotNum = futuresDao.getDotNumByKey(modifyInfo.exchangeNo + modifyInfo.contractNo);
                // When the futures table has no decimal count for the contract, four places are
                // used.
                if (dotNum == -1) {
                    dotNum = 4;
                }
                etTriggerprice.setText(ArithDecimal.formatDouNum(modifyInfo.tjTriggerPrice, dotNum));
                // The order price is shown only for limit orders (type "1"); for market orders the
                // field stays empty.
                etPrice.setText(modifyInfo.tjOrderType.equals("1") ?
                        ArithDecimal.formatDouNum(modifyInfo.tjOrderPrice, dotNum) : null);
            }
        }, 500);
    }

    /**
     * Keeps orderZhisun, the on/off highlight and the set button in step; afterClickAdd attaches
     * stops only when orderZhisun is 1.
     */
    private void setZhisunSwitch(boolean isOpen) {
        if (isOpen) {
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

    private int getCanUseHoldNum() {
        return -1;
    }

    /**
     * Holds the fragment through a weak reference, so a pending message does not keep a destroyed
     * fragment alive; a message that arrives after the fragment is collected is ignored, and
     * message 0 refreshes the price fields.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CloudOrderPriceFragment> weakReference;

        MyHandler(CloudOrderPriceFragment cloudOrderPriceFragment) {
            weakReference = new WeakReference<>(cloudOrderPriceFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }

            if (msg.what == 0) {
                weakReference.get().setPrice();
            }
        }
    }

    /**
     * Cached tick figures for one contract; calculateYingSun reads dotValue, upperTick, dotNum and
     * unit back from it.
     */
    private class ProductDot {
        double dotValue = 0;//最小单位盈亏
        double lowerTick = 0;
        double upperTick = 0;
        int dotNum = 0;//小数位数
        double unit = 0;//合约单位
    }

    @Override
    public void priceTypeClicked(int index) {

    }
}
