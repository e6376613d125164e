/*
 * Drives the contract detail screen: a ViewPager of per-contract detail pages indexed from
 * Global.gContractInfoList, a bottom tab bar, and a slide-up quick-order panel whose quantity and
 * price fields are edited through a shared keypad popup. Selecting a page runs selected and then
 * afterGetContractInfo, which fix the current contract, whether it is futures ("00") or stock, its
 * cached quote mi, its lot size and its price-tick table; the step buttons and
 * afterClickFlashOrder then read that state. Quote and trade feeds call update, which throttles
 * quotes and hands them and badge recounts to ContractDetailHandler, so mi and the menu dot change
 * on the main thread. The activity registers as an observer when a page is selected and in
 * onStart, and unregisters in onStop. The keypad is only opened from fields inside the quick-order
 * panel, and openNHand and openKeyContent track the two layers so that the back key and hideNHand
 * close the keypad before the panel.
 */
package com.drateren.newmtrader.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.drateren.beans.ConditionResponseInfo;
import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.YingSunListResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.MarketInfoAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.dialog.TradeMenuDialog;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.db.bean.OptionCommodityBean;
import com.drateren.newmtrader.db.beandao.MainContractDao;
import com.drateren.newmtrader.db.beandao.NotificationDao;
import com.drateren.newmtrader.db.beandao.OptionCommodityDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.db.beandao.UpperTickDao;
import com.drateren.newmtrader.event.BaseEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.FocusableEvent;
import com.drateren.newmtrader.event.RemindEvent;
import com.drateren.newmtrader.fragment.contractdetail.ContractDetailFragment;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.EnergyExchangeTraderOrder;
import com.drateren.newmtrader.socketserver.trader.StockTraderOrder;
import com.drateren.newmtrader.socketserver.trader.TraderOrder;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.UpperTickUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;
import com.drateren.newmtrader.utils.remind.RemindUtils;
import com.drateren.newmtrader.utils.trade.TradeLoginUtil;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being a screen, it is an Observer of the market and trade feeds, whose notifications
 * arrive in update, and the keypad popup's PriceTypeClickListener, whose picks arrive in
 * priceTypeClicked.
 */
public class ContractDetailActivity extends BaseActivity implements KeyContentPopupWindow.PriceTypeClickListener, Observer {
    @BindView(R.id.tv_market_name)
    TextView tvMarketName;
    @BindView(R.id.tv_market_type)
    TextView tvMarketType;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_buy_less)
    TextView tvBuyLess;
    @BindView(R.id.tv_buy_plus)
    TextView tvBuyPlus;
    @BindView(R.id.et_buy_price)
    EditText etBuyPrice;
    @BindView(R.id.tv_sell_less)
    TextView tvSellLess;
    @BindView(R.id.tv_sell_plus)
    TextView tvSellPlus;
    @BindView(R.id.et_sell_price)
    EditText etSellPrice;
    @BindView(R.id.cb_stock_select)
    CheckBox cbStockSelect;
    @BindView(R.id.tv_flashhand_buy)
    TextView tvFlashhandBuy;
    @BindView(R.id.tv_flashhand_sale)
    TextView tvFlashhandSale;
    @BindView(R.id.tv_tabmenu1)
    TextView tvTabmenu1;
    @BindView(R.id.tv_tabmenu2)
    TextView tvTabmenu2;
    @BindView(R.id.tv_tabmenu3)
    TextView tvTabmenu3;
    @BindView(R.id.tv_tabmenu4)
    TextView tvTabmenu4;
    @BindView(R.id.tv_tabmenu5)
    TextView tvTabmenu5;
    @BindView(R.id.tv_tabmenu_num1)
    TextView tvTabmenuNum1;
    @BindView(R.id.tv_tabmenu_num2)
    TextView tvTabmenuNum2;
    @BindView(R.id.tv_tabmenu_num3)
    TextView tvTabmenuNum3;
    @BindView(R.id.tv_tabmenu_num4)
    TextView tvTabmenuNum4;
    @BindView(R.id.tv_tabmenu_num5)
    TextView tvTabmenuNum5;
    @BindView(R.id.ll_tabmenu1)
    LinearLayout llTabmenu1;
    @BindView(R.id.ll_tabmenu2)
    LinearLayout llTabmenu2;
    @BindView(R.id.ll_tabmenu3)
    LinearLayout llTabmenu3;
    @BindView(R.id.ll_tabmenu4)
    LinearLayout llTabmenu4;
    @BindView(R.id.ll_tabmenu5)
    LinearLayout llTabmenu5;
    @BindView(R.id.v_close_hand)
    View vCloseHand;
    @BindView(R.id.i_n_hand)
    View iNHand;
    @BindView(R.id.vp_market_info)
    ViewPager vpMarketInfo;
    @BindView(R.id.ll_bottommenu)
    LinearLayout llBottommenu;
    @BindView(R.id.tv_menu_point)
    TextView tvMenuPoint;
    @BindView(R.id.ll_market_info_back)
    View llMarketInfoBack;

    /**
     * openNHand is true while the quick-order panel iNHand is shown, and openKeyContent is true
     * while the keypad is up and the panel is lifted; hideNHand closes the keypad layer first when
     * both are true.
     */
    boolean openNHand = false,
            openKeyContent = false;

    /**
     * Created during field initialisation, which happens on the main thread, so messages sent from
     * update are handled there even when a feed notifies from another thread.
     */
    private ContractDetailHandler handler = new ContractDetailHandler();

    private TurbineDao turbineDao;
    private UpperTickDao upperTickDao;

    private ContractInfo contractInfo;
    private NotificationDao notificationDao;

    /**
     * Main-thread side of update: what 0 carries a new MarketInfo for the current contract, 1 asks
     * for a recount of condition orders, 2 a recount of take-profit/stop-loss orders, and 3 zeroes
     * both counts and recounts unread messages.
     */
    class ContractDetailHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Every quote forwarded by update replaces mi, which the step buttons and
                    // afterClickFlashOrder read for the latest, bid and ask prices.
                    mi = (MarketInfo) msg.obj;
                    //严格权限判断
                    if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())
                            && !PermissionUtils.havePermission(contractInfo, contractInfo.getCommodityType().equals("00") ? true : false)) {
                        // Under strict permission without rights the quote is dropped below, but
                        // for .AU stocks the latest price is kept first in asxCurrPrice so the ASX
                        // keypad and the latest-price order can still use it; for any other
                        // contract it is cleared to "".
                        if (!isFutures && stockType.equals(".AU") && mi != null) {
                            asxCurrPrice = mi.currPrice;
                        } else {
                            asxCurrPrice = "";
                        }
                        // With mi null, later code behaves as if the contract had no quote: the
                        // price step buttons show a toast and price-label orders are refused.
                        mi = null;
                    }
                    // Unlike afterGetContractInfo, a dropped quote here leaves the keypad's last
                    // price unchanged rather than setting it to "0".
                    if (keyContentPopupWindow != null) {
                        if (mi != null) {
                            //最新价为空时取昨收价
                            if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                                keyContentPopupWindow.getCurrprice(mi.oldClose);
                            } else {
                                keyContentPopupWindow.getCurrprice(mi.currPrice);
                            }
                        }
                    }
                    break;

                case 1://条件单数量
                    getConditionCount();
                    break;
                case 2://止盈止损数量
                    getZhiYingSunCount();
                    break;
                case 3://清空所有数量
                    // Both trade counts are zeroed without asking the feed, so the menu dot then
                    // reflects unread messages only until the next recount.
                    conditionCount = 0;
                    yingsunCount = 0;
                    getNewsCount();
                    break;
            }
        }

    }


    /**
     * Index of the page currently shown; kept in step with Global.gContractInfoIndex so a return
     * to this screen reopens the same contract.
     */
    private int position;
    private String asxCurrPrice; //ASX合约特殊处理 小键盘最新价没有权限的问题
    /**
     * Quantity step for stocks, read from the turbine or stock table in getExcComUpperTick; the
     * quantity buttons round to multiples of it and the stock order check receives it.
     */
    private int gLotSize;
    private int stockDotNum; //股票委托价位小数点
    private double stockUpperTick; //股票委托价位升降单位
    /**
     * Price tier table for the contract's upper-tick code; each entry carries a lower price bound,
     * a tick and a decimal count, and the sell step buttons choose among them by price.
     */
    private List<ExcComUpperTick> excList;
    /**
     * Tier matching the current quote, or the one the keypad reports after a manual price entry;
     * null falls back to default tick and decimals.
     */
    private ExcComUpperTick excComUpperTick;
    MarketInfoAdapter adapter;
    private StockDao stockDao;
    private KeyContentPopupWindow keyContentPopupWindow;
    private MainContractDao mainContractDao;
    /**
     * Quantity saved when the futures quantity field is cleared for keypad entry, written back by
     * the keypad's dismiss listener if nothing was typed.
     */
    private String defaultNum;
    /**
     * Read only in the trade tab: "tab2Fragment" means this screen was opened from the order
     * screen, so finishing returns there instead of starting a new one.
     */
    private String from; //返回用
    /**
     * Built on first menu tap and reused afterwards, with only its type and badge counts
     * refreshed.
     */
    private TradeMenuDialog tradeMenuDialog;

    private int menuCount; //菜单提示点数量
    private int conditionCount; //条件单数量
    private int yingsunCount; //止盈止损数量
    private int newsCount; //未读消息数量

    @Override
    protected int layoutId() {
        return R.layout.activity_contract_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The popup instance comes from KeyContentPopupWindow.getInstances with this activity as
        // both context and price-type listener, so picks made in it come back through
        // priceTypeClicked.
        keyContentPopupWindow = KeyContentPopupWindow.getInstances(this, this);
        keyContentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss, a FocusableEvent is posted and the panel is lowered; an empty
                // quantity field gets back the value it held before the keypad cleared it.
                EventBus.getDefault().post(new FocusableEvent());
                hideKeyContent();
                if (CommonUtils.isEmpty(etBuyPrice.getText().toString())) {
                    etBuyPrice.setText(defaultNum);
                }

            }
        });
        initViews();
    }

    //数字键盘打开时按键先关闭键盘
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, the back key included, first closes the keypad and is consumed, so a back press
        // with the keypad up does not leave the screen.
        if (openKeyContent) {
            hideKeyContent();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initViews() {
        // from is read once here and is not refreshed when onResume re-selects a page.
        from = getIntent().getStringExtra("from");
        // -1 marks that no keypad type is shown, so showKeyContent treats the next open as a first
        // open.
        showKeyType = -1;
        llMarketInfoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each new detail screen starts its charts on the TIME cycle.
        Global.gKlineCycle = MarketConst.TIME;
        position = Global.gContractInfoIndex;
        adapter = new MarketInfoAdapter(getSupportFragmentManager());
        stockDao = new StockDao(this); //正股代码对应手数
        turbineDao = new TurbineDao(this); //涡轮代码对应手数
        upperTickDao = new UpperTickDao(this);
        // TYPE_NULL stops the system soft keyboard from opening on these fields; their text is set
        // only by code and by the keypad popup.
        etBuyPrice.setInputType(InputType.TYPE_NULL);
        etSellPrice.setInputType(InputType.TYPE_NULL);
        vpMarketInfo.setAdapter(adapter);
        // The page is set before the change listener is attached, so this first selection does not
        // fire onPageSelected; selected(position) at the end of this method does that work
        // instead.
        vpMarketInfo.setCurrentItem(position);
        vpMarketInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Both the local and the global index are updated, then the new contract is loaded
                // and the quick-order panel is closed because its fields belong to the previous
                // contract.
                position = i;
                Global.gContractInfoIndex = i;
                selected(i);
                hideNHand(); //隐藏闪电手视图
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // traderDataFeed must be set here in onCreate, because onStart and onStop call it without
        // a null check.
        traderDataFeed = TraderDataFeedFactory.getInstances(this);
        selected(position);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers on the trade feed always and on one quote feed; afterGetContractInfo also
        // registers when a page is selected, so the activity can sit on both quote feeds after
        // paging between futures and stocks.
        traderDataFeed.addObserver(this);
        if (isFutures && marketDataFeed != null) {
            marketDataFeed.addObserver(this);
        } else if (stockMarketDataFeed != null) {
            stockMarketDataFeed.addObserver(this);
        }
    }

    /***
     * 初始化合约详情
     */
    private void selected(int i) {
        // Throws if i is outside Global.gContractInfoList; callers pass the ViewPager position or
        // Global.gContractInfoIndex.
        contractInfo = Global.gContractInfoList.get(i);
        // Must run before the tabs are set up, since it sets isFutures, stockType, mi, the lot
        // size and ticks that the later steps and the panel use.
        afterGetContractInfo();
        if (contractInfo != null) {
            tvMarketName.setText(contractInfo.getContractName());
        }
        // US, HK, KR, SG and AU get a fixed label; every other market type shows the contract's
        // exchange number.
        MarketTpye type = MarketUtils.getType(contractInfo);
        //默认隐藏第五个标签
        llTabmenu5.setVisibility(View.GONE);
        switch (type) {
            case US:
                tvMarketType.setText("US");
                break;
            case HK:
                tvMarketType.setText("HK");
                break;
            case KR:
                tvMarketType.setText("KR");
                break;
            case SG:
                tvMarketType.setText("SG");
                break;
            case AU:
                tvMarketType.setText("AU");
                break;
            default:
                tvMarketType.setText(contractInfo.getExchangeNo());
        }
        initChoose();
        initOption();
        initNHand();
        initRemind();
    }

    private void initNHand() {
        MarketTpye.generalType(MarketUtils.getType(contractInfo)).ordinal();
    }

    private void initOption() {
        if (contractInfo == null) {
            return;
        }
        if (contractInfo.getCommodityType().equals("00")) { //期货
            OptionCommodityBean optionCommodityBean = new OptionCommodityDao(this).getOptionCommodityBean(contractInfo.getContractNo());
            // Whether an option bean exists decides both visibility and the selected flag;
            // onViewClicked opens the option screen only when the tab is selected.
            llTabmenu5.setVisibility(optionCommodityBean != null ? View.VISIBLE : View.GONE);
            tvTabmenu5.setSelected(optionCommodityBean != null ? true : false);
            tvTabmenu5.setText(getString(R.string.tab_market_info_qihuo));
            Drawable drawable = getResources().getDrawable(R.drawable.bg_tab_about_future);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTabmenu5.setCompoundDrawables(null, drawable, null, null);
        } else if (contractInfo.getCommodityType().equals("10")) { //正股
            // Only HKEX contracts of contract type "0" can show the turbine tab, and only when the
            // turbine table holds entries for this stock.
            if (contractInfo.getContractType().equals("0") && contractInfo.getExchangeNo().equals("HKEX")) { //是正股
                if (turbineDao.judgeStockHasTurbine(contractInfo.getContractNo())) {
                    llTabmenu5.setVisibility(View.VISIBLE);
                    tvTabmenu5.setSelected(true);
                    tvTabmenu5.setText(getString(R.string.tab_market_info_stock));
                    Drawable drawable = getResources().getDrawable(R.drawable.bg_tab_about_turbine);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvTabmenu5.setCompoundDrawables(null, drawable, null, null);
                } else {
                    llTabmenu5.setVisibility(View.GONE);
                }
            } else {
                llTabmenu5.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 显示闪电手视图
     */
    private void showNHand() {
        if (!openNHand) {
            // Fills the quantity and price fields and the auction checkbox before the panel
            // becomes visible, so it never shows values of another contract.
            setFlashOrderData();
            setFlashOrderCheckBox();
            iNHand.setVisibility(View.VISIBLE);
            // Slides in from its own measured height to its resting place over 100 ms; before its
            // first layout the measured height can be 0 and the slide has no distance.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    0f, 0f, iNHand.getMeasuredHeight(), 0);
            translateAnimation.setDuration(100);
            iNHand.startAnimation(translateAnimation);
            // The empty listener makes the panel clickable so taps on its background are consumed
            // instead of reaching the views behind it.
            iNHand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            openNHand = true;
            nHandSelected();
            // The current page's bottom view is shown and scrolled to so the page content is not
            // covered by the panel.
            if (adapter != null && vpMarketInfo != null) {
                ((ContractDetailFragment) adapter.getItem(vpMarketInfo.getCurrentItem())).getBottomView().setVisibility(View.VISIBLE);
                ((ContractDetailFragment) adapter.getItem(vpMarketInfo.getCurrentItem())).setScrollToBottom();
            }
        }
    }

    /***
     * 隐藏闪电手视图
     */
    private void hideNHand() {
        // When the keypad is open only the keypad is closed; the panel stays up and a second call
        // is needed to hide it.
        if (openKeyContent) {
            hideKeyContent();
        } else {
            if (openNHand) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        0f, 0f, 0, iNHand.getMeasuredHeight());
                translateAnimation.setDuration(100);
                iNHand.startAnimation(translateAnimation);
                // Visibility goes to GONE after the same 100 ms as the slide-out, so the animation
                // is seen before the view is removed from layout.
                iNHand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iNHand.setVisibility(View.GONE);
                    }
                }, 100);
                // The flag is cleared at once, not after the delay, so a tap during the slide-out
                // starts showing the panel again.
                openNHand = false;
                nHandUnSelected();

                if (adapter != null && vpMarketInfo != null) {
                    ((ContractDetailFragment) adapter.getItem(vpMarketInfo.getCurrentItem())).getBottomView().setVisibility(View.GONE);
                }
            }
        }
    }


    /***
     * 动态显示隐藏是否为竞价
     */
    private void setFlashOrderCheckBox() {
        // The checkbox is shown only for .HK stocks; futures and other stock markets hide it and
        // reset it to unchecked.
        if (isFutures) {
            cbStockSelect.setVisibility(View.GONE);
            cbStockSelect.setChecked(false);
        } else if (stockType.equals(".HK")) {
            cbStockSelect.setVisibility(View.VISIBLE);
            cbStockSelect.setText(R.string.text_jingjia);
            String time = "9:15-16:00";
            // Outside 9:15-16:00 by the device clock the box is checked, and afterClickFlashOrder
            // then sends time type 5 instead of 7.
            if (DateUtils.isInTime(time, DateUtils.getCurrentTime2())) { // true表示在交易时段内
                cbStockSelect.setChecked(false);
            } else {
                cbStockSelect.setChecked(true);
            }
        } else {
            cbStockSelect.setVisibility(View.GONE);
            cbStockSelect.setChecked(false);
        }
    }


    /***
     * 显示数字键盘
     */
    private void showKeyContent(int type) {
        if (!openKeyContent) {
            // Lift for the panel so the keypad fits below it: panel height plus 230 dp for the
            // price keypad (195 dp for quantity, type 1) minus the bottom menu height. Example: a
            // 300 px panel at 2x density with a 100 px menu gives 300 + 460 - 100 = 660 px for
            // price and 300 + 390 - 100 = 590 px for quantity.
            int ty = iNHand.getHeight() + DensityUtil.dip2px(this, 230) - llBottommenu.getMeasuredHeight(); //手动出现动画高度
            if (type == 1) { //委托数量
                ty = iNHand.getHeight() + DensityUtil.dip2px(this, 195) - llBottommenu.getMeasuredHeight(); //手动出现动画高度
            }
            // The animation moves the panel's top margin from 0 to -ty, lifting it over the bottom
            // menu.
            ValueAnimator dropAnimator = createDropAnimator(iNHand, 0, -ty);
            dropAnimator.setInterpolator(new DecelerateInterpolator());
            dropAnimator.setDuration(100).start();
            openKeyContent = true;
        } else {
            // Already open with no known type: nothing is animated and the method returns before
            // showKeyType is updated.
            if (showKeyType == -1) {
                return;
            }
            // Switching between quantity and price with the keypad already up moves the panel from
            // the old lift to the new one, e.g. -590 to -660 px, instead of starting again from 0.
            if (showKeyType != type) {
                ValueAnimator dropAnimator = null;
                int normal = iNHand.getHeight() + DensityUtil.dip2px(this, 230) - llBottommenu.getMeasuredHeight(); //手动出现动画高度
                int old = iNHand.getHeight() + DensityUtil.dip2px(this, 230) - llBottommenu.getMeasuredHeight(); //手动出现动画高度
                if (showKeyType == 1) {
                    old = iNHand.getHeight() + DensityUtil.dip2px(this, 195) - llBottommenu.getMeasuredHeight(); //手动出现动画高度
                }
                if (type == 1) {
                    normal = iNHand.getHeight() + DensityUtil.dip2px(this, 195) - llBottommenu.getMeasuredHeight(); //手动出现动画高度
                }
                DensityUtil.dip2px(this, 35);
                if (type == 1) {
                    dropAnimator = createDropAnimator(iNHand, -old, -normal);
                } else if (type == 2) {
                    dropAnimator = createDropAnimator(iNHand, -old, -normal);
                }
                dropAnimator.setInterpolator(new DecelerateInterpolator());
                dropAnimator.setDuration(100).start();
            }
        }
        // Recorded after each open or switch so the next call can tell which lift is in place.
        showKeyType = type;
    }

    /***
     * 隐藏数字键盘
     */
    private void hideKeyContent() {
        if (openKeyContent) {
            // The animation runs from the panel's current top margin back to 0.
            int ty = -((LinearLayout.LayoutParams) iNHand.getLayoutParams()).topMargin;
            ty = -ty;
            ValueAnimator dropAnimator = createDropAnimator(iNHand, ty, 0);
            dropAnimator.setInterpolator(new DecelerateInterpolator());
            dropAnimator.setDuration(100).start();
            // Dismissing the popup also calls the dismiss listener set in onCreate, which calls
            // back into this method; openKeyContent is still true at that point.
            if (keyContentPopupWindow.isShowing()) {
                keyContentPopupWindow.dismiss();
            }
            openKeyContent = false;
        }
    }

    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // Drives the view's top margin directly on each frame; the cast requires v to sit in a
        // LinearLayout, as iNHand does, and requestLayout applies the new margin.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LogUtils.d("createDropAnimator", valueAnimator.getAnimatedValue() + "");
                int value = (int) valueAnimator.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                layoutParams.topMargin = value;
                v.requestLayout();
            }
        });
        return animator;
    }

    @OnTouch({R.id.et_buy_price, R.id.et_sell_price, R.id.v_close_hand})
    public boolean onNHandViewTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN is handled, so the keypad opens on the first touch of a field, and the
        // method returns false so the touch still reaches the view.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.v_close_hand:
                    if (openKeyContent) {
                        hideKeyContent();
                    }
                    // hideKeyContent clears openKeyContent first, so this branch returns false in
                    // every case.
                    return openKeyContent;
                case R.id.et_buy_price:
                    KeyContentPopupWindow.TextChange textChangeBuy = new KeyContentPopupWindow.TextChange() {
                        @Override
                        public void onTextChange(CharSequence text) {
                            etBuyPrice.setText(text);
                        }
                    };
                    if (isFutures) {
                        // Futures quantity: the current value is saved and the field cleared so
                        // keypad input starts empty; the dismiss listener restores it if nothing
                        // was typed.
                        defaultNum = etBuyPrice.getText().toString();
                        etBuyPrice.setText("");
                        keyContentPopupWindow.setKeyProperty(getString(R.string.text_weituoliang), etBuyPrice, null,
                                null, textChangeBuy);
                    } else {
                        // Stock quantity keypad receives the lot size as its step and 0.00 where
                        // the price path passes decimals, so quantities move in lots.
                        keyContentPopupWindow.setStockKeyProperty(contractInfo, 1, gLotSize, null, 0, 0.00, getString(R.string.text_weituoliang),
                                etBuyPrice, null, null, false, textChangeBuy);
                    }
                    showKeyContent(1);
                    break;
                case R.id.et_sell_price:
                    KeyContentPopupWindow.TextChange textChangeSell = new KeyContentPopupWindow.TextChange() {
                        @Override
                        public void onTextChange(CharSequence text) {
                            etSellPrice.setText(text);
                        }
                    };
                    if (isFutures) {
                        keyContentPopupWindow.setKeyProperty(contractInfo, getString(R.string.text_weituojiage), etSellPrice, null, null, true,
                                textChangeSell);
                    } else {
                        // For ASX contracts the keypad receives asxCurrPrice, which survives the
                        // permission check that clears mi.
                        if (contractInfo.getExchangeNo().equals("ASX")) {
                            keyContentPopupWindow.getCurrprice(asxCurrPrice);
                        }
                        // Price-type buttons in the keypad are disabled for contracts whose number
                        // ends in ".AU".
                        keyContentPopupWindow.setPriceIsCanClicked(!contractInfo.getContractNo().endsWith(".AU"));
                        keyContentPopupWindow.setStockKeyProperty(contractInfo, 0, stockUpperTick, excComUpperTick, stockDotNum, 0.00, getString(R.string.text_weituojiage),
                                etSellPrice, null, null, true, textChangeSell);
                    }
                    showKeyContent(2);
                    break;
            }
        }
        return false;
    }

    @OnClick({R.id.tv_buy_less, R.id.tv_buy_plus, R.id.tv_sell_less,
            R.id.tv_sell_plus, R.id.cb_stock_select})
    public void onNHandViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_stock_select:
                // Only US stocks swap the buy and sell button captions; setFlashOrderCheckBox
                // hides the checkbox for every market except .HK.
                if (!isFutures && stockType.equals(".US")) {
                    if (cbStockSelect.isChecked()) {
                        tvFlashhandBuy.setText(R.string.text_maikongpingcang);
                        tvFlashhandSale.setText(R.string.text_maikong);
                    } else {
                        tvFlashhandBuy.setText(R.string.text_maijin);
                        tvFlashhandSale.setText(R.string.text_maichu);
                    }
                }
                break;
            case R.id.tv_buy_less:
                String buyLess = etBuyPrice.getText().toString().trim();
                // An empty field leaves the quantity unchanged; Integer.parseInt throws for any
                // other non-integer text.
                if (CommonUtils.isCurrPriceEmpty(buyLess)) {
                    return;
                }
                int buyLessNum = Integer.parseInt(buyLess);
                if (isFutures) {
                    // Futures quantity decreases by one and stops at 1.
                    if (buyLessNum > 1) {
                        etBuyPrice.setText(buyLessNum - 1 + "");
                    }
                } else {
                    // Stock quantity drops to the lot multiple below. Example with lot 100: 250
                    // has remainder 50 and becomes 200; 200 has remainder 0 and becomes 100; 100
                    // becomes 0.
                    double remainder = ArithDecimal.remainder((double) buyLessNum, gLotSize);
                    if (remainder == 0.0) {
                        buyLessNum = (int) ArithDecimal.sub(buyLessNum, gLotSize);
                    } else {
                        buyLessNum = (int) ArithDecimal.sub(buyLessNum, ArithDecimal.remainder((double) buyLessNum, gLotSize));
                    }
                    etBuyPrice.setText(buyLessNum + "");
                }
                break;
            case R.id.tv_buy_plus:
                String buyAdd = etBuyPrice.getText().toString().trim();
                // From an empty field the first press gives 1 for futures and one lot for stocks.
                if (CommonUtils.isCurrPriceEmpty(buyAdd)) {
                    if (isFutures) {
                        etBuyPrice.setText("1");
                    } else {
                        etBuyPrice.setText(gLotSize + "");
                    }
                    return;
                }
                int buyAddNum = Integer.parseInt(buyAdd);
                if (isFutures) {
                    etBuyPrice.setText(buyAddNum + 1 + "");
                } else {
                    // Stock quantity rises to the lot multiple above. Example with lot 100: 250
                    // becomes 250 - 50 + 100 = 300; 200 becomes 300.
                    double remainder = ArithDecimal.remainder((double) buyAddNum, gLotSize);
                    if (remainder == 0.0) {
                        buyAddNum = (int) ArithDecimal.add(buyAddNum, gLotSize);
                    } else {
                        buyAddNum = (int) ArithDecimal.add(ArithDecimal.sub(buyAddNum, ArithDecimal.remainder((double) buyAddNum, gLotSize))
                                , gLotSize);
                    }
                    etBuyPrice.setText(buyAddNum + "");
                }
                break;
            case R.id.tv_sell_less:
                String priceLess = etSellPrice.getText().toString().trim();

                //字母性判断对手价，排队价最新价
                if (priceLess.getBytes().length != priceLess.length()) {
                    if (mi != null) {
                        if (isFutures) { //期货
                            int futuresDotNum = contractInfo.getFDotNum();
                            // With rights, or without strict permission, futures take the latest
                            // price; only strict permission without rights gives 0.
                            if (PermissionUtils.havePermission(contractInfo, true)) {
                                etSellPrice.setText(ArithDecimal.formatDouNum(mi.currPrice, futuresDotNum));
                            } else if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                                etSellPrice.setText(ArithDecimal.formatDouNum("0.0", futuresDotNum));
                            } else {
                                etSellPrice.setText(ArithDecimal.formatDouNum(mi.currPrice, futuresDotNum));
                            }
                        } else { //正股：有权限取最新价，没权限设置为0
                            if (PermissionUtils.havePermission(contractInfo, false)) {
                                etSellPrice.setText(ArithDecimal.formatDouNum(mi.currPrice, stockDotNum));
                            } else {
                                etSellPrice.setText(ArithDecimal.formatDouNum("0.0", stockDotNum));
                            }

                        }
                    } else {
                        // With a label in the field and no quote, a toast is shown and the text is
                        // left as is.
                        ToastUtil.showShort(R.string.error_ciheyuezanwuhangqingwufacaozuo);
                    }
                    return;
                }

                if (CommonUtils.isCurrPriceEmpty(priceLess)) {
                    return;
                }
                double priceLessNum = Double.parseDouble(priceLess);
                //实时升降阶梯公式
                if (isFutures) {
                    // plusOrLess 0 makes a price exactly at the turning price step down by the
                    // second tick; see getFuturesUpperTick.
                    double upperTick = getFuturesUpperTick(contractInfo, 0);
                    double lowerTick = contractInfo.getFLowerTick();
                    int dotNum = contractInfo.getFDotNum();
                    double showPrice = getRealPrice(priceLessNum, lowerTick, dotNum, upperTick, 0);
                    etSellPrice.setText(ArithDecimal.formatDouNum(showPrice, dotNum));
                } else { //正股
                    // Stock step down from a tier's lower bound uses the tick of the tier below;
                    // getStockUpperTick only changes stockUpperTick when the price equals some
                    // tier's lower bound.
                    if (excList != null && excList.size() > 0) {
                        double orderPrice = 0f;
                        if (!CommonUtils.isEmpty(etSellPrice.getText().toString())) {
                            orderPrice = Double.parseDouble(etSellPrice.getText().toString());
                        }
                        getStockUpperTick(excList, orderPrice);
                    }
                    LogUtils.i(TAG, "   orderPrice:" + priceLessNum + "  stockUpperTick:" + stockUpperTick + "   stockDotNum:" + stockDotNum);
                    //实时升降阶梯公式
                    double remainder = ArithDecimal.remainder(priceLessNum, stockUpperTick);
                    if (remainder == 0.0) {
                        priceLessNum = ArithDecimal.sub(priceLessNum, stockUpperTick);
                    } else {
                        priceLessNum = ArithDecimal.sub(priceLessNum, ArithDecimal.remainder(priceLessNum, stockUpperTick));
                    }
                    etSellPrice.setText(ArithDecimal.formatDouNum(priceLessNum, stockDotNum));
                }

                break;
            case R.id.tv_sell_plus:
                String etPriceAdd = etSellPrice.getText().toString().trim();
                LogUtils.i(TAG, "   etPriceAdd:" + etPriceAdd);
                //字母性判断对手价，排队价最新价
                if (etPriceAdd.getBytes().length != etPriceAdd.length()) {
                    if (mi != null) {
                        if (isFutures) { //期货
                            int futuresDotNum = contractInfo.getFDotNum();
                            if (PermissionUtils.havePermission(contractInfo, true)) {
                                etSellPrice.setText(ArithDecimal.formatDouNum(mi.currPrice, futuresDotNum));
                            } else if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                                etSellPrice.setText(ArithDecimal.formatDouNum("0.0", futuresDotNum));
                            } else {
                                etSellPrice.setText(ArithDecimal.formatDouNum(mi.currPrice, futuresDotNum));
                            }
                        } else { //正股：有权限取最新价，没权限设置为0
                            if (PermissionUtils.havePermission(contractInfo, false)) {
                                etSellPrice.setText(ArithDecimal.formatDouNum(mi.currPrice, stockDotNum));
                            } else {
                                etSellPrice.setText(ArithDecimal.formatDouNum("0.0", stockDotNum));
                            }
                        }
                    } else {
                        ToastUtil.showShort(R.string.error_ciheyuezanwuhangqingwufacaozuo);
                    }
                    return;
                }

                if (CommonUtils.isCurrPriceEmpty(etPriceAdd)) {
                    // From an empty field futures step up from 0, so the first press shows 0 plus
                    // one tick.
                    if (isFutures) { //期货以0为基准
                        double upperTick = getFuturesUpperTick(contractInfo, 1);
                        double lowerTick = contractInfo.getFLowerTick();
                        int dotNum = contractInfo.getFDotNum();
                        double showPrice = getRealPrice(0, lowerTick, dotNum, upperTick, 1);
                        etSellPrice.setText(ArithDecimal.formatDouNum(showPrice, dotNum));
                    } else { //正股
                        if (excList != null && excList.size() > 0) {
                                // From an empty field stocks show the first tick of the tier for
                                // price 0.0, together with that tier's decimal count.
                                stockUpperTick = UpperTickUtil.getExcComUpperTickByList(excList, 0.0).getFUpperTick();
                                stockDotNum = UpperTickUtil.getExcComUpperTickByList(excList, 0.0).getFDotNum();
                        }
                        LogUtils.i(TAG, "  stockUpperTick:" + stockUpperTick + "   stockDotNum:" + stockDotNum);
                        etSellPrice.setText(ArithDecimal.formatDouNum(stockUpperTick, stockDotNum));
                    }
                } else {
                    double priceAddNum = Double.parseDouble(etPriceAdd);
                    //实时升降阶梯公式
                    if (isFutures) {
                        double upperTick = getFuturesUpperTick(contractInfo, 1);
                        double lowerTick = contractInfo.getFLowerTick();
                        int dotNum = contractInfo.getFDotNum();
                        LogUtils.i(TAG, "   orderPrice:" + priceAddNum + "  upperTick:" + upperTick + "  lowerTick:" + lowerTick + "   dotNum:" + dotNum);
                        double showPrice = getRealPrice(priceAddNum, lowerTick, dotNum, upperTick, 1);
                        etSellPrice.setText(ArithDecimal.formatDouNum(showPrice, dotNum));
                    } else { //正股
                        if (excList != null && excList.size() > 0) {
                            // Unlike the step down, stepping up takes the tier that contains the
                            // current price.
                            stockUpperTick = UpperTickUtil.getExcComUpperTickByList(excList, priceAddNum).getFUpperTick();
                            stockDotNum = UpperTickUtil.getExcComUpperTickByList(excList, priceAddNum).getFDotNum();
                        }
                        LogUtils.i(TAG, "   orderPrice:" + priceAddNum + "  stockUpperTick:" + stockUpperTick + "   stockDotNum:" + stockDotNum);
                        //实时升降阶梯公式
                        double remainder = ArithDecimal.remainder(priceAddNum, stockUpperTick);
                        if (remainder == 0.0) {
                            priceAddNum = ArithDecimal.add(priceAddNum, stockUpperTick);
                        } else {
                            priceAddNum = ArithDecimal.add(ArithDecimal.sub(priceAddNum, ArithDecimal.remainder(priceAddNum, stockUpperTick)), stockUpperTick);
                        }
                        etSellPrice.setText(ArithDecimal.formatDouNum(priceAddNum, stockDotNum));
                    }

                }
                break;
        }
    }

    /***
     * 闪电手启动
     *
     * @param view
     */
    @OnClick({R.id.tv_flashhand_buy, R.id.tv_flashhand_sale, R.id.ll_tabmenu2, R.id.rl_menu})
    public void onNHandClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_menu:
                // The first tap builds the dialog with type 2; later taps only set the type again,
                // then the current badge counts are pushed before it is shown.
                if (tradeMenuDialog == null) {
                    tradeMenuDialog = new TradeMenuDialog(this, 0, 2);
                } else {
                    tradeMenuDialog.setType(2);
                }
                tradeMenuDialog.setConditionCount(conditionCount);
                tradeMenuDialog.setZhiYingSunCount(yingsunCount);
                tradeMenuDialog.setNewsCount(newsCount);
                TradeUtil.showTradeMenu(ContractDetailActivity.this, tradeMenuDialog, 2);
                break;
            case R.id.ll_tabmenu2:
                if (contractInfo == null) {
                    ToastUtil.showShort(R.string.error_meiyouxuanquheyue);
                    return;
                }
                // These three HK contract numbers are refused here with a toast instead of opening
                // the quick-order panel.
                if (contractInfo.getContractNo().equals("0000100.HK") || contractInfo.getContractNo().equals("0001400.HK") ||
                        contractInfo.getContractNo().equals("0001500.HK")) { //指数不能交易
                    ToastUtil.showShort(R.string.error_zhishubunengjiaoyi);
                    return;
                }
                if (isFutures) {
                    // Futures need the futures login and stocks the stock login; without it the
                    // login screen opens with request code FLASH_ORDER, and onActivityResult
                    // toggles the panel once it returns RESULT_OK.
                    if (!Global.isLogin) {
                        Intent intent = new Intent(this, TraderLoginActivity.class);
                        intent.putExtra("isFlashOrder", true);
                        intent.putExtra("loginType", 0);
                        startActivityForResult(intent, FLASH_ORDER);
                        return;
                    }
                } else {
                    if (!Global.isStockLogin) {
                        Intent intent = new Intent(this, TraderLoginActivity.class);
                        intent.putExtra("isFlashOrder", true);
                        intent.putExtra("loginType", 1);
                        startActivityForResult(intent, FLASH_ORDER);
                        return;
                    }
                }
                // Tapping this tab again closes the panel, or only the keypad when that is open.
                if (!openNHand) {
                    showNHand();
                } else {
                    hideNHand();
                }
                break;
            case R.id.tv_flashhand_buy:
                // "1" is the buy side and "2" the sell side, passed to afterClickFlashOrder and
                // the order check.
                afterClickFlashOrder("1");
                break;
            case R.id.tv_flashhand_sale:
                afterClickFlashOrder("2");
                break;
        }
    }

    private void resumeView() {
        // adapter.update refreshes the pages from the global list before the stored index is
        // applied.
        if (Global.gContractInfoList.size() >= 1) {
            adapter.update();
            position = Global.gContractInfoIndex;
            // ViewPager does not fire onPageSelected when the current item is set again, so for
            // the same page selected is called directly; any other index goes through the
            // listener.
            if (vpMarketInfo.getCurrentItem() == position) {
                selected(position);
            } else {
                vpMarketInfo.setCurrentItem(position);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeView();
        // The quick-order panel is always closed on resume so stale quantity and price are not
        // shown.
        if (openNHand) {
            hideNHand();
        }
        updateViewUI();
        // Badge counts are recounted on each resume, since trade notifications stop while the
        // observer is removed in onStop.
        getConditionCount();
        getZhiYingSunCount();
        getNewsCount();
    }

    /**
     * Request code used for the login screen opened from the quick-order tab.
     */
    private int FLASH_ORDER = 0;

    /***
     * 活动结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Only a successful login started from the quick-order tab is handled; other request
            // codes fall through.
            if (requestCode == FLASH_ORDER) {
                if (contractInfo.getContractNo().equals("0000100.HK") || contractInfo.getContractNo().equals("0001400.HK") ||
                        contractInfo.getContractNo().equals("0001500.HK")) { //指数不能交易
                    ToastUtil.showShort(R.string.error_zhishubunengjiaoyi);
                }
                if (isFutures) {
                    // For futures, TradeLoginUtil may show an HKEX multi-login alert before the
                    // panel is toggled.
                    TradeLoginUtil.showHKEXMutilLoginAlert(this, traderDataFeed);
                }
                if (!openNHand) {
                    showNHand();
                } else {
                    hideNHand();
                }
            }
        }

    }


    private String stockType = "";
    private int showKeyType = -1; //-1:未显示或者其他, 1:总手数, 2:委托价格
    private EnergyExchangeTraderOrder energyExchangeTraderOrder;
    private TraderOrder traderOrder;
    private StockTraderOrder stockTraderOrder;

    private void afterClickFlashOrder(String buySaleType) {
        // The quantity field is etBuyPrice and the price field etSellPrice, as the step buttons
        // use them.
        String volume = etBuyPrice.getText().toString();
        String price = etSellPrice.getText().toString();
        // priceType stays 4 for a typed number; each label below replaces the price with a quote
        // value and sets its own type code, which only the stock order check receives.
        int priceType = 4;
        // Compares with the R.string.n_hand_duipanjia text: a buy takes the quote's sale price and
        // a sell its buy price.
        if (price.equals(getString(R.string.n_hand_duipanjia))) {
            if (contractInfo != null && !PermissionUtils.havePermission(contractInfo, contractInfo.getCommodityType().equals("00") ? true : false)) {
                //判断是否严格权限
                if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                    ToastUtil.showShort(R.string.error_no_permissions_by_duipanxiadan);
                    return;
                }
            }
            if (mi == null) {
                ToastUtil.showShort(R.string.error_no_market_by_duipanxiadan);
                return;
            }
            if (buySaleType.equals("1")) {
                price = mi.salePrice;
            } else if (buySaleType.equals("2")) {
                price = mi.buyPrice;
            }
            priceType = 0;
        } else if (price.equals(getString(R.string.n_hand_paiduijia))) {
            if (contractInfo != null && !PermissionUtils.havePermission(contractInfo, contractInfo.getCommodityType().equals("00") ? true : false)) {
                //判断是否严格权限
                if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                    ToastUtil.showShort(R.string.error_no_permissions_by_paiduijiaxiadan);
                    return;
                }
            }

            if (mi == null) {
                ToastUtil.showShort(R.string.error_no_market_by_paiduijiaxiadan);
                return;
            }

            if (buySaleType.equals("1")) {
                price = mi.buyPrice;
            } else if (buySaleType.equals("2")) {
                price = mi.salePrice;
            }
            priceType = 2;
        } else if (price.equals(getString(R.string.n_hand_zuixinjia))) {
            if (contractInfo != null && !PermissionUtils.havePermission(contractInfo, contractInfo.getCommodityType().equals("00") ? true : false)) {
                //判断是否严格权限，ASX合约除外
                if (contractInfo.getExchangeNo().equals("ASX")) {

                } else if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                    ToastUtil.showShort(R.string.error_no_permissions_by_zuixinjiaxiadan);
                    return;
                }
            }

            if (mi != null) {
                price = mi.currPrice;
            } else {
                if (contractInfo.getExchangeNo().equals("ASX")) { //ASX最新价没行情是取全局缓存变量的最新价
                    if (CommonUtils.isCurrPriceEmpty(asxCurrPrice)) {
                        ToastUtil.showShort(R.string.error_no_market_by_zuixinjiaxiadan);
                        return;
                    } else {
                        price = asxCurrPrice;
                    }
                } else {
                    ToastUtil.showShort(R.string.error_no_market_by_zuixinjiaxiadan);
                    return;
                }
            }
            priceType = 3;

        }

        // Volume and price are checked only after the label is resolved, so a label whose quote
        // field is empty is refused here with the price toast.
        if (CommonUtils.isCurrPriceEmpty(volume)) {
            ToastUtil.showShort(R.string.error_weituoliangbunengweikong);
            return;
        }
        if (CommonUtils.isCurrPriceEmpty(price)) {
            ToastUtil.showShort(R.string.error_weituojiageweikong);
            return;
        }

        if (contractInfo.getCommodityType().equals("00")) { //期货
            // Energy contracts go through the EnergyExchangeTraderOrder instance and other futures
            // through a TraderOrder built on first use; both receive the global order-confirm
            // flag.
            if(TradeUtil.isEnergyInfo(contractInfo)){
                if(energyExchangeTraderOrder == null){
                    energyExchangeTraderOrder = EnergyExchangeTraderOrder.getInstance(this);
                }
                energyExchangeTraderOrder.traderOrderingCheck(this,price, 1, buySaleType, volume,
                        1, 0, null,  Global.gNeedOrderComfirm);
            }else {
                if (traderOrder == null) {
                    traderOrder = new TraderOrder(this);
                }
                traderOrder.traderOrderingCheck(price, "", 1, buySaleType, volume,
                        1, Global.gNeedOrderComfirm);
            }
        } else if (contractInfo.getCommodityType().equals("10")) { //正股
            if (stockTraderOrder == null) {
                stockTraderOrder = new StockTraderOrder(this);
            }
            // HK stock orders send time type 7, or 5 when the auction box is checked; other stock
            // markets send 1. The order check also receives the lot size, the tier list and the
            // quote.
            if (stockType.equals(".HK")) {
                int timeType = 7;

                if (cbStockSelect.isChecked()) {
                    timeType = 5;
                }
                stockTraderOrder.traderOrderingCheck(buySaleType, contractInfo, volume, gLotSize, price, priceType, timeType,
                        excList, mi, cbStockSelect, Global.gNeedOrderComfirm);
            } else {
                stockTraderOrder.traderOrderingCheck(buySaleType, contractInfo, volume, gLotSize, price, priceType, 1,
                        excList, mi, cbStockSelect, Global.gNeedOrderComfirm);
            }
        }
    }

    @OnClick({R.id.ll_tabmenu1, R.id.ll_tabmenu3, R.id.ll_tabmenu4, R.id.ll_tabmenu5})
    public void onViewClicked(View view) {
        // Any of these tabs clears the first tab's highlight and closes the quick-order panel
        // first.
        resetSelected(); //重置选中状态
        hideNHand();
        int type = 0;
        // type 1 marks the three index contracts that the trade tab refuses with a toast.
        if (contractInfo.getContractNo().equals("0000100.HK") || contractInfo.getContractNo().equals("0001400.HK") ||
                contractInfo.getContractNo().equals("0001500.HK")) { //指数不能交易
            type = 1;
        }

        switch (view.getId()) {
            case R.id.ll_tabmenu1:
                if (type == 0) {
                    if (contractInfo.getCommodityType().equals("00")) { //期货
                        // The contract is stored in the global order slot before login is checked,
                        // so the order screen opened after login shows it.
                        Global.gContractInfoForOrder = contractInfo;
                        if (Global.isLogin) {
                            if ("tab2Fragment".equals(from)) {
                                finish();
                            } else {
                                startActivity(new Intent(this, FuturesTradeOrderActivity.class));
                            }
                        } else {
                            Intent intent = new Intent(this, TraderLoginActivity.class);
                            intent.putExtra("loginType", 0);
                            startActivity(intent);
                        }
                    } else if (contractInfo.getCommodityType().equals("10")) {
                        Global.gContractInfoForOrder_stock = contractInfo;
                        if (Global.isStockLogin) {
                            if ("tab2Fragment".equals(from)) {
                                finish();
                            } else {
                                startActivity(new Intent(this, StockTradeOrderActivity.class));
                            }
                        } else {
                            Intent intent = new Intent(this, TraderLoginActivity.class);
                            intent.putExtra("loginType", 1);
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtil.showShort(R.string.error_zhishubunengjiaoyi);
                }
                break;
            case R.id.ll_tabmenu3:
                // ASX contracts cannot set alerts and get a toast instead.
                if (contractInfo.getExchangeNo().equals("ASX")) { //ASX合约提示不能预警
                    ToastUtil.showShort(R.string.toast_asx_early_warning);
                    return;
                }
                RemindUtils.showOrHide(this, contractInfo, keyContentPopupWindow);
                // The alert tab's highlight is refreshed right after the alert is shown or
                // removed.
                initRemind();
                break;
            case R.id.ll_tabmenu4:
                // Toggles the watchlist entry and sets the tab caption to match.
                if (ChooseUtils.isInChoose(contractInfo)) { //删除自选
                    ChooseUtils.deleteChoose(contractInfo);
                    chooseUnSelected();
                } else { //添加自选
                    ChooseUtils.addChoose(contractInfo);
                    chooseSelected();
                }
                break;
            case R.id.ll_tabmenu5:
                // The selected flag set in initOption means an option bean or turbine entries
                // exist; an unselected tab does nothing.
                if (tvTabmenu5.isSelected()) { //期权或涡轮
                    if (isFutures) {
                        OptionCommodityBean optionCommodityBean = new OptionCommodityDao(this).getOptionCommodityBean(contractInfo.getContractNo());
                        Intent intent = new Intent(this, OptionActivity2.class);
                        intent.putExtra("OPTION", optionCommodityBean.getFuturesCode());
                        ActivityUtils.navigateTo(intent);
                    } else {
                        Intent intent = new Intent(this, Turbine2Activity.class);
                        intent.putExtra("contractInfo", contractInfo);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /***
     * 需要更新预警设置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpEvent(RemindEvent remindEvent) {
        String contractKey = "";
        //主力合约使用主力合约代码作为预警的key
        if (MarketUtils.isMainContract(contractInfo)) {
            contractKey = contractInfo.getExchangeNo() + MarketUtils.getMainContractCode(contractInfo);
        } else {
            contractKey = contractInfo.getExchangeNo() + contractInfo.getContractNo();
        }
        String key = remindEvent.getKey();
        // Throws if the event carries a null key.
        if (key.equals(contractKey)) {
            initRemind();
        }
    }

    /***
     * 初始化预警提醒
     */
    private void initRemind() {
        // Highlights the alert tab when an alert exists for the current contract.
        if (RemindUtils.isHave(contractInfo)) {
            tvTabmenu3.setSelected(true);
        } else {
            tvTabmenu3.setSelected(false);
        }
    }

    private MarketInfo mi;
    /**
     * Not read anywhere in this class.
     */
    private boolean stockCanSell;
    private TraderDataFeed traderDataFeed = null;
    private MarketDataFeed marketDataFeed;
    private StockMarketDataFeed stockMarketDataFeed;

    private void afterGetContractInfo() {
        if (contractInfo != null) {
            // "00" marks futures; every other commodity type takes the stock branch, which sets
            // the stock order slot and the market suffix used by the checkbox, ASX and order code.
            if (contractInfo.getCommodityType().equals("00")) { //期货
                Global.gContractInfoForOrder = contractInfo;
                isFutures = true;
                if (marketDataFeed == null) {
                    marketDataFeed = MarketDataFeedFactory.getInstances();
                }
            } else { //正股
                Global.gContractInfoForOrder_stock = contractInfo;
                isFutures = false;
                // The suffix of the contract number decides stockType; an unknown suffix leaves
                // "", which matches none of the market-specific branches.
                if (contractInfo.getContractNo().endsWith(".HK")) {
                    stockType = ".HK";
                } else if (contractInfo.getContractNo().endsWith(".US")) {
                    stockType = ".US";
                } else if (contractInfo.getContractNo().endsWith(".KR")) {
                    stockType = ".KR";
                } else if (contractInfo.getContractNo().endsWith(".SG")) {
                    stockType = ".SG";
                }else if (contractInfo.getContractNo().endsWith(".AU")) {
                    stockType = ".AU";
                } else {
                    stockType = "";
                }
                if (stockDao == null) {
                    stockDao = new StockDao(this);
                }

                // The feeds are taken from their factories once and kept, even when later pages
                // are of the other kind.
                if(stockMarketDataFeed == null) {
                    stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
                }
            }
        }

        if (contractInfo != null) {
            // Registered on each selection as well as in onStart, so the activity hears the feed
            // of the contract it is now showing.
            if (isFutures && marketDataFeed != null) {
                marketDataFeed.addObserver(this);
            } else if (stockMarketDataFeed != null) {
                stockMarketDataFeed.addObserver(this);
            }

            String futureCode = contractInfo.getContractNo();
            // Main contracts are cached under their main-contract code, so that code is used to
            // build the cache key.
            if (MarketUtils.isMainContract(contractInfo)) {
                futureCode = MarketUtils.getMainContractCode(contractInfo);
            }
            // The cached quote is keyed by exchange number plus code; when no entry exists mi is
            // not touched here.
            if (Global.contractMarketMap.containsKey(contractInfo.getExchangeNo() + futureCode)) {
                mi = Global.contractMarketMap.get(contractInfo.getExchangeNo() + futureCode);
                //判断是否严格权限
                if (PermissionUtils.isStrictPermission(contractInfo.getExchangeNo())) {
                    if (!PermissionUtils.havePermission(contractInfo, contractInfo.getCommodityType().equals("00") ? true : false)) {
                        if (!isFutures && stockType.equals(".AU") && mi != null) {
                            asxCurrPrice = mi.currPrice;
                        } else {
                            asxCurrPrice = "";
                        }
                        mi = null;
                    }
                }
                if (keyContentPopupWindow != null) {
                    if (mi != null) {
                        //最新价为空时取昨收价
                        if (CommonUtils.isCurrPriceEmpty(mi.currPrice)) {
                            keyContentPopupWindow.getCurrprice(mi.oldClose);
                        } else {
                            keyContentPopupWindow.getCurrprice(mi.currPrice);
                        }
                    } else { //无行情时最新价为0
                        // Without a usable quote the keypad's latest price is set to "0".
                        keyContentPopupWindow.getCurrprice("0");
                    }
                }
            }
        }
        // Run last, because the tier that fits is looked up from mi as set above.
        getExcComUpperTick();
    }

    /***
     * 设置数量和委托价格
     */
    private void setFlashOrderData() {
        if (isFutures) {
            // Futures quantity starts at the global default Global.gCommonTraderNum, stocks at one
            // lot.
            etBuyPrice.setText(Global.gCommonTraderNum);
            if (mi != null) {
                // The price field opens on the orderpage_duipanjia2 caption only when a quote
                // exists; otherwise it keeps its previous text.
                etSellPrice.setText(getString(R.string.orderpage_duipanjia2));
            }
        } else {
            etBuyPrice.setText(gLotSize + "");
            if (mi != null) {
                etSellPrice.setText(getString(R.string.orderpage_duipanjia2));
            }
        }
    }

    /***
     * 获取手数及委托价位升降单位
     */
    private void getExcComUpperTick() {
        // Futures take their tick from contractInfo when stepping, so the lot size and stock tiers
        // are left untouched for them.
        if (isFutures) {
            return;
        }
        if (contractInfo != null) { //手数
            if (contractInfo.getContractType().equals("1")) { //涡轮
                // Contract type "1" reads the lot size from the turbine table; others read it from
                // the stock table, both keyed by exchange number plus contract number.
                gLotSize = UpperTickUtil.getStockCountUpperTick(turbineDao, contractInfo.getExchangeNo() + contractInfo.getContractNo());
            } else { //正股
                gLotSize = UpperTickUtil.getStockCountUpperTick(stockDao, contractInfo.getExchangeNo() + contractInfo.getContractNo());
            }
        } else { //正股默认100
            gLotSize = 100;
        }

        if (contractInfo != null) {
            excList = UpperTickUtil.getExcListByUpperTickCode(contractInfo.getUpperTickCode());
            // The tier for the current quote gives the starting decimals and tick of stock prices.
            excComUpperTick = UpperTickUtil.getExcComUpperTickByList(excList, mi);//取委托的小数点和升降单位
        } else {
            excComUpperTick = null;
        }
        if (excComUpperTick == null) {
            // Without a tier, stock prices use 4 decimals and a 0.0001 tick.
            stockDotNum = 4;
            stockUpperTick = 0.0001;
        } else {
            stockDotNum = excComUpperTick.getFDotNum();
            stockUpperTick = excComUpperTick.getFUpperTick();
        }
    }

    /***
     * 重置选择状态
     */
    private void resetSelected() {
        // Only the first tab is cleared; the others keep their own state.
        tvTabmenu1.setSelected(false);
    }

    private void nHandSelected() {
        tvTabmenu2.setSelected(true);
    }

    private void nHandUnSelected() {
        tvTabmenu2.setSelected(false);
    }

    private void initChoose() {
        if (ChooseUtils.isInChoose(contractInfo)) {
            chooseSelected();
        } else {
            chooseUnSelected();
        }
    }

    private void chooseSelected() {
        tvTabmenu4.setSelected(true);
        tvTabmenu4.setText(R.string.text_shanzixuan);
    }

    private void chooseUnSelected() {
        tvTabmenu4.setSelected(false);
        tvTabmenu4.setText(R.string.text_jiazixuan);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the observer from both quote feeds, since page changes may have registered it on each.
        traderDataFeed.deleteObserver(this);
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "页面销毁。。。。");
        // Only references are cleared here; observer removal already took place in onStop.
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed = null;
        }
        if (marketDataFeed != null) {
            marketDataFeed = null;
        }
        if (traderDataFeed != null) {
            traderDataFeed = null;
        }
        if(energyExchangeTraderOrder != null) {
            energyExchangeTraderOrder = null;
        }
    }


    /**
     * Time in ms of the last quote passed to the handler; update uses it to space quotes at least
     * one second apart.
     */
    long systemCurrTime = 0;

    /***
     * 行情观察者执行通notify执行更新
     *
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof MarketInfo) {
            MarketInfo marketInfo = (MarketInfo) arg;
            // Quotes for other contracts are ignored; the code field is compared with the contract
            // number as shown, not with the main-contract code.
            if (contractInfo.getContractNo().equals(marketInfo.code)) {
                //行情刷新间隔不少于一秒
                long space = System.currentTimeMillis() - systemCurrTime;
                // Quotes that arrive within 1000 ms of the last forwarded one are dropped, not
                // queued. Example: quotes at 0, 400 and 1200 ms forward only the first and third.
                if (space > 1000) {
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = arg;
                        handler.sendMessage(msg);
                    }
                    systemCurrTime = System.currentTimeMillis();
                }
            }
        } else if (arg instanceof TraderTag) {
            // Codes 336, 338 and 339 trigger a condition-order recount, 217 clears both trade
            // counts, and 218 to 220 trigger a take-profit/stop-loss recount; other codes are
            // ignored.
            switch (((TraderTag) arg).mType) {
                case 336:
                case 338:
                case 339:
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                    break;
                case 217:
                    if (handler != null) {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 218:
                case 219:
                case 220:
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                    break;
            }
        }
    }

    /***
     * 价格类型选择回调
     *
     * @param priceType
     */
    @Override
    public void priceTypeClicked(int priceType) {
        // Picks 0, 1 and 2 put a price-type caption in the price field, which afterClickFlashOrder
        // resolves from the quote; 4 means a typed price and refreshes the tick for the next step.
        switch (priceType) {
            case 0:
                etSellPrice.setText(getString(R.string.orderpage_duipanjia2));
                break;
            case 1:
                etSellPrice.setText(getString(R.string.orderpage_paiduijia2));
                break;
            case 2:
                etSellPrice.setText(getString(R.string.orderpage_zuixinjia2));
                break;
            case 4:
                if (keyContentPopupWindow != null) {
                    excComUpperTick = keyContentPopupWindow.getExcComUpperTick();
                    if (excComUpperTick == null) {
                        // With no tier from the keypad, stock steps use 2 decimals and a 0.0 tick.
                        stockDotNum = 2;
                        stockUpperTick = 0.0;
                    } else {
                        stockDotNum = excComUpperTick.getFDotNum();
                        stockUpperTick = excComUpperTick.getFUpperTick();
                    }
                }

                break;
        }
    }

    /**
     * Set by afterGetContractInfo: true for commodity type "00"; it selects the futures or stock
     * path in most handlers.
     */
    private boolean isFutures;

    //判断期货委托价位升降单位
    private Double getFuturesUpperTick(ContractInfo contractInfo, int plusOrLess) {
        //默认升降单位
        double upperTick = contractInfo.getFUpperTick();
        String input = etSellPrice.getText().toString().trim();
        //字母性判断对手价，排队价最新价
        if (input.getBytes().length != input.length()) {
            return upperTick;
        }
        //有拐点价格和第二升降单位时，按委托价与拐点价格的比较选择升降单位
        try {
            // The second tick is used only when both the turning price and the second tick are
            // set. Example with turning price 10 and second tick 0.5: a price of 10 steps down
            // with 0.5 but up with the default tick; a price of 9 uses 0.5 both ways.
            if (contractInfo.getFTickPrice() > 0 && contractInfo.getFUpperTick2() > 0) {
                if (!CommonUtils.isEmpty(input) && Double.parseDouble(input) < contractInfo.getFTickPrice() && plusOrLess == 1) {
                    upperTick = contractInfo.getFUpperTick2();

                } else if (!CommonUtils.isEmpty(input) && Double.parseDouble(input) <= contractInfo.getFTickPrice() && plusOrLess == 0) {
                    upperTick = contractInfo.getFUpperTick2();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return upperTick;
    }

    //价位升降单位选择,升降单位变换原理是取前一个交易所详情的升降单位
    public void getStockUpperTick(List<ExcComUpperTick> upperTickList, double orderPrice) {
        if (upperTickList != null && upperTickList.size() != 0) {
            for (int i = 0; i < upperTickList.size(); i++) {
                ExcComUpperTick upperTick = upperTickList.get(i);
                String priceFrom = upperTick.getFPriceFrom();
                double orderPriceFrom = CommonUtils.isEmpty(priceFrom) ? 0 : Double.parseDouble(priceFrom);
                // A price equal to a tier's lower bound, other than the first tier's, takes the
                // tick and decimals of the tier before it. Example with tiers from 0 (tick 0.001)
                // and from 1 (tick 0.01): at 1.00 the step down uses 0.001, so 1.00 becomes 0.999
                // rather than 0.99.
                if (orderPrice == orderPriceFrom && i > 0) {
                    upperTick = upperTickList.get(i - 1);
                    stockUpperTick = upperTick.getFUpperTick();
                    stockDotNum = upperTick.getFDotNum();
                    break;
                }
            }
        }
    }

    /***
     * @param orderPrice   委托价
     * @param lowerTick    最小单位
     * @param dotNum       最大小数点位数
     * @param isPlusOrLess 升降
     * @param upperTick    升降单位
     * @return
     */
    private double getRealPrice(double orderPrice, double lowerTick, int dotNum, double upperTick, int isPlusOrLess) {
        // intervalBetween is lowerTick divided by 10^dotNum. When it is 1 or 0.1, or lowerTick is
        // 0, the price is plain decimal and the tick is added or subtracted directly.
        double intervalBetween = ArithDecimal.div(lowerTick, Math.pow(10, dotNum));
        double resultValue = 0;
        //转换委托价
        if (intervalBetween == 1 || lowerTick == 0.0 || intervalBetween == 0.1) {
            resultValue = orderPrice;
            if (isPlusOrLess == 1) {
                resultValue = ArithDecimal.add(resultValue, upperTick);
            } else if (isPlusOrLess == 0) {
                resultValue = ArithDecimal.sub(resultValue, upperTick);
            }
        } else {//说明小数点位数与最小升降单位数存在误差必须转化小数点位数
            // Otherwise the whole part counts intervals and the fraction holds the units within
            // one. Example with lowerTick 32, dotNum 0 and a +1 tick: 100.05 becomes 100*32 + 0.05
            // = 3200.05, then 3201.05; 3201.05 / 32 gives whole part 100 and 3201.05 - 3200 =
            // 1.05, so the result is 101.05.
            double xiaoshu = (int) orderPrice;
            double yushu = ArithDecimal.sub(orderPrice, xiaoshu);
            resultValue = ArithDecimal.add(ArithDecimal.mul(xiaoshu, intervalBetween), yushu);
            if (isPlusOrLess == 1) {
                resultValue = ArithDecimal.add(resultValue, upperTick);
            } else if (isPlusOrLess == 0) {
                resultValue = ArithDecimal.sub(resultValue, upperTick);
            }
            //取整数部分
            xiaoshu = (int) ArithDecimal.div(resultValue, intervalBetween);
            yushu = ArithDecimal.sub(resultValue, ArithDecimal.mul(xiaoshu, intervalBetween)); //小数位
            resultValue = ArithDecimal.add(xiaoshu, yushu);
        }
        return resultValue;
    }

    @Override
    public void onBaseEvent(BaseEvent event) {
        super.onBaseEvent(event);
        // A base event closes the quick-order panel, dismisses the current page's chart dialog and
        // clears its data; trade records are also cleared when the contract lacks permission.
        hideNHand(); //隐藏闪电手视图
        ContractDetailFragment contractDetailFragment = (ContractDetailFragment) adapter.getItem(vpMarketInfo.getCurrentItem());
        if (contractDetailFragment.getkLineMoreDialog() != null) {
            contractDetailFragment.getkLineMoreDialog().dismiss();
        }
        contractDetailFragment.setViewData(null);
        if (!PermissionUtils.havePermission(contractInfo)) {
            contractDetailFragment.clearTransaction();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNetworkStateUI(EventBusUtil.NetworkMonitorEvent event) {
        updateViewUI();
    }


    /***
     * 修改顶栏
     */
    private void updateViewUI() {
        if (ll_title != null) {
            // Any bad or disconnected network or any feed connection flag that is down turns the
            // title bar to the warning colour; it returns to the normal colour only when all are
            // up.
            if (Global.gIsNetBad || Global.gIsNetDisconnect || !Global.isMarketDataConnect || !Global.isChartsDataConnect
                    || !Global.isStockMarketDataConnect || !Global.isStockChartsDataConnect || !Global.isChinaFuturesTradeDataConnect
                    || !Global.isTradeDataConnect || !Global.isStockTradeDataConnect) {
                ll_title.setBackgroundColor(getResources().getColor(R.color.network_warning_color));
            } else {
                ll_title.setBackgroundColor(getResources().getColor(R.color.base_actionbar));
            }
        }
    }


    /***
     * 获取条件单数量
     */
    private void getConditionCount() {
        List<ConditionResponseInfo> conditionInfoList = null;
        if (traderDataFeed == null) {
            conditionCount = 0;
        } else {
            conditionInfoList = traderDataFeed.getConditionResponseInfoList();

            // Walks backwards so that removing an entry does not shift the ones not yet visited;
            // entries whose tjStatus is not "1" are removed from the list the feed returned, and
            // the remaining size is the count.
            for (int i = conditionInfoList.size() - 1; i >= 0; i--) {
                ConditionResponseInfo conditionInfo = conditionInfoList.get(i);
                if (!conditionInfo.tjStatus.equals("1")) {
                    conditionInfoList.remove(i);
                }
            }
            conditionCount = conditionInfoList.size();
        }
        getMenuPointCount();
    }


    /***
     * 获取止盈止损订单数量
     */
    private void getZhiYingSunCount() {
        ArrayList<YingSunListResponseInfo> yingSunListResponseInfos = null;
        if (traderDataFeed == null) {
            yingsunCount = 0;
        } else {
            yingSunListResponseInfos = traderDataFeed.getYingSunInfoList();
            // Same backwards walk for take-profit/stop-loss entries, keeping only status "1".
            for (int i = yingSunListResponseInfos.size() - 1; i >= 0; i--) {
                YingSunListResponseInfo yingSunListResponseInfo = yingSunListResponseInfos.get(i);
                if (!yingSunListResponseInfo.status.equals("1")) {
                    yingSunListResponseInfos.remove(i);
                }
            }
            yingsunCount = yingSunListResponseInfos.size();
        }
        getMenuPointCount();
    }

    /***
     * 获取消息数量
     */
    private void getNewsCount() {
        if (notificationDao == null) {
            notificationDao = new NotificationDao(this);
        }
        // getDataCount is called with null, and the returned value is used as the unread message
        // count.
        newsCount = notificationDao.getDataCount(null);
        getMenuPointCount();
    }


    /***
     * 收到新消息时更新消息数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotificationBean(NotificationBean notificationBean) {
        getNewsCount();
    }

    /***
     * 修改菜单的点
     */
    private void getMenuPointCount() {
        // Futures show the menu dot for any pending condition, take-profit/stop-loss or message
        // count; stocks show it only for messages.
        menuCount = conditionCount + yingsunCount + newsCount;
        if (contractInfo != null) {
            if (contractInfo.getCommodityType().equals("00")) { //期货
                tvMenuPoint.setVisibility(menuCount > 0 ? View.VISIBLE : View.GONE);
            } else if (contractInfo.getCommodityType().equals("10")) { //正股
                tvMenuPoint.setVisibility(newsCount > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }


}
