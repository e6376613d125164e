/*
 * Displays an option chain for one underlying futures contract and lets the user pick that
 * underlying through three linked lists: exchange, option commodity name and contract month. The
 * pending pick lives in the show fields of an OptionShowUtils, and the confirmed one is read from
 * its true fields after save(). checkUpdateOption then downloads the chain if needed, and
 * updateView fills the header and the OptionConnectedListView. Quotes from the shared feed arrive
 * through update() and are posted to a weakly held Handler; they reach setPrice only when their
 * code matches the confirmed underlying. The tabs choose which side of the chain is shown, and
 * that choice is kept in shared preferences.
 */
package com.drateren.newmtrader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.OptionConnectedListView;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.bean.OptionCommodityBean;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionCommodityDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LoadingDialogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.option.OptionShowUtils;
import com.drateren.newmtrader.utils.option.OptionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * Observes the market data feed only between onStart and onStop, and routes every quote-driven
 * view update through handler.
 */
public class OptionActivity2 extends BaseActivity implements Observer {

    /**
     * Intent extra key whose string value is handed to OptionShowUtils.show at start-up.
     */
    public static final String OPTION = "OPTION";
    /**
     * Preference flag that is set once the default exchange selection in defaultSelect has run.
     */
    static final String DEFAULT = "OPTION_DEFAULT";
    /**
     * Static, so every instance of this screen shares the chosen tab side; it is read from and
     * written to the option_look_up preference.
     */
    private static boolean isLookUp = true;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_open_close)
    ImageView ivOpenClose;
    @BindView(R.id.ll_content_top)
    LinearLayout llContentTop;
    @BindView(R.id.tv_option_code)
    TextView tvOptionCode;
    @BindView(R.id.tv_option_name)
    TextView tvOptionName;
    @BindView(R.id.tv_option_month)
    TextView tvOptionMonth;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_option_new_price)
    TextView tvOptionNewPrice;
    @BindView(R.id.tv_option_fallrose)
    TextView tvOptionFallRose;
    @BindView(R.id.tv_option_max_price)
    TextView tvOptionMaxPrice;
    @BindView(R.id.tv_option_min_price)
    TextView tvOptionMinPrice;
    @BindView(R.id.tv_option_fillnum)
    TextView tvOptionFillNum;
    @BindView(R.id.tv_option_holdnum)
    TextView tvOptionHoldNum;
    @BindView(R.id.ll_content)
    View llContent;
    @BindView(R.id.option_listview)
    OptionConnectedListView optionListview;
    @BindView(R.id.ll_option_back)
    LinearLayout llOptionBack;
    @BindView(R.id.rv_code)
    RecyclerView rvCode;
    @BindView(R.id.rv_name)
    RecyclerView rvName;
    @BindView(R.id.rv_month)
    RecyclerView rvMonth;
    @BindView(R.id.fl_ok)
    View flOk;
    @BindView(R.id.option_list)
    View optionList;
    @BindView(R.id.tv_option_look)
    TextView tvOptionLook;
    @BindView(R.id.ll_option_list)
    View llOptionList;
    @BindView(R.id.v_cover)
    View vCover;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * True while the selection drop-down is shown. showOptionList and hideOptionList check it
     * first, so repeated calls do nothing, and finish() uses it to close the drop-down instead of
     * the screen.
     */
    private boolean isOpenOption = false;
    CommonAdapter<String> codeAdapter;
    CommonAdapter<String> nameAdapter;
    CommonAdapter<OptionCommodityBean> monthAdapter;
    /**
     * The list objects given to the selection adapters; nameList and monthList are cleared and
     * refilled rather than reassigned, while codeList is replaced once in initData before its
     * adapter is built.
     */
    List<String> codeList = new ArrayList<>();
    List<String> nameList = new ArrayList<>();
    List<OptionCommodityBean> monthList = new ArrayList<>();
    /**
     * Option contracts for the confirmed underlying on the current side, rebuilt by every
     * updateView call.
     */
    List<ContractInfo> infoList = new ArrayList<>();
    private FuturesDao futuresDao;
    private MarketDataFeed marketDataFeed;
    /**
     * Contract record of the confirmed underlying, looked up in reqMarketInfo; while it is null,
     * tapping the header does nothing.
     */
    private ContractInfo contractInfo = null;
    private OptionShowUtils optionShowUtils;
    /**
     * Set to null in onDestroy so that update() stops posting quotes once the screen is gone.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Holds the activity only weakly, so a message still queued after the screen is destroyed
     * neither keeps it alive nor runs; it is simply dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<OptionActivity2> weakReference;

        MyHandler(OptionActivity2 optionActivity) {
            this.weakReference = new WeakReference<>(optionActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            OptionActivity2 optionActivity = this.weakReference.get();
            if (optionActivity == null) {
                return;
            }
            // What 1 is the only message kind, and update() sends it for each MarketInfo. The
            // payload is read as a MarketContract and ignored unless its code equals the confirmed
            // underlying's futures code, so quotes for other contracts on the shared feed never
            // touch the header.
            if (msg.what == 1) {
                MarketContract contract = (MarketContract) msg.obj;
                if (contract == null) return;
                if (optionActivity.optionShowUtils.trueBean == null) return;
                if (!contract.getCode().equals(optionActivity.optionShowUtils.trueBean.getFuturesCode()))
                    return;

                if (optionActivity.vCover != null)
                    optionActivity.setPrice(contract);
            }
        }
    }

    private LoadingDialogUtils optionDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initData because checkUpdateOption, which initData reaches, may show this
        // dialog.
        optionDialog=new LoadingDialogUtils(this);
        initData();
        viewListener();
        // The adapters are attached inside initData, but RecyclerView lays out no rows until a
        // layout manager is set, so the lists render only from this point.
        rvCode.setLayoutManager(new LinearLayoutManager(this));
        rvName.setLayoutManager(new LinearLayoutManager(this));
        rvMonth.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Order matters here. The adapters must exist before defaultSelect and selectCode notify them.
     * The intent's selection is applied after the one-time default, and save() followed by
     * checkUpdateOption then confirms that selection and loads its chain. On a first launch with
     * KRX present, checkUpdateOption therefore runs twice.
     */
    private void initData() {
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.option_tablayout_up)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.option_tablayout_down)));
        // When the screen is opened from the side menu, the back icon is swapped for the menu
        // icon; the button itself still calls finish().
        String from = getIntent().getStringExtra("from");
        if (from != null && from.equals("slidemenu")) {
            ivBack.setImageResource(R.mipmap.icon_tab1_slidemenu);
        }

        // The stored tab is selected here, before viewListener adds the tab listener, so this
        // selection neither triggers updateDatas nor rewrites the preference.
        isLookUp = (boolean) SharePrefUtil.get(this, "option_look_up", true);
        if (isLookUp) {
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        } else {
            Objects.requireNonNull(tabLayout.getTabAt(1)).select();
        }
        futuresDao = new FuturesDao(this);
        marketDataFeed = MarketDataFeedFactory.getInstances();

        this.optionShowUtils = new OptionShowUtils();

        OptionCommodityDao optionCommodityDao = new OptionCommodityDao(this);
        codeList = optionCommodityDao.getAllExchangeNo();
        // Exchange list. Tapping an exchange cascades down: it loads that exchange's option names
        // and picks the first, then loads that name's months and picks the first month and its
        // bean. It expects at least one name and one month, because get(0) is called on both
        // lists.
        rvCode.setAdapter(codeAdapter = new CommonAdapter<String>(this, R.layout.item_option_list, codeList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position, List<Object> extras) {
                // Rows are recycled, so each bind first clears the highlight and then reapplies it
                // only to the row that matches the pending selection.
                unSelectedItem(holder.itemView);
                if (s.equals(optionShowUtils.showCode)) {
                    selectedItem(holder.itemView);
                }
                holder.setText(R.id.tv_name, s);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionShowUtils.showCode = s;
                        codeAdapter.notifyDataSetChanged();

                        nameList.clear();
                        nameList.addAll(optionCommodityDao.getAllOptionName(s));
                        optionShowUtils.showName = nameList.get(0);
                        nameAdapter.notifyDataSetChanged();

                        String name = nameList.get(0);
                        monthList.clear();
                        monthList.addAll(optionCommodityDao.getAllOptionMonth(name));

                        OptionCommodityBean optionCommodityBean = monthList.get(0);
                        // The month label is whatever follows the commodity number inside the
                        // futures code. For futures code ABC2406 and commodity number ABC, split
                        // gives an empty string and 2406, so index 1 is 2406. split treats the
                        // commodity number as a regular expression, and the futures code must
                        // contain it.
                        String month = optionCommodityBean.getFuturesCode().split(optionCommodityBean.getOptionCommodityNo())[1];
                        optionShowUtils.showMonth = month;
                        optionShowUtils.showBean = optionCommodityBean;
                        monthAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // Name list. Tapping a name reloads its months and preselects the first one; the exchange
        // selection stays as it is.
        rvName.setAdapter(nameAdapter = new CommonAdapter<String>(this, R.layout.item_option_list, nameList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position, List<Object> extras) {
                unSelectedItem(holder.itemView);
                if (s.equals(optionShowUtils.showName)) {
                    selectedItem(holder.itemView);
                }
                holder.setText(R.id.tv_name, s);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionShowUtils.showName = s;
                        nameAdapter.notifyDataSetChanged();

                        monthList.clear();
                        monthList.addAll(optionCommodityDao.getAllOptionMonth(s));

                        OptionCommodityBean optionCommodityBean = monthList.get(0);
                        String month = optionCommodityBean.getFuturesCode().split(optionCommodityBean.getOptionCommodityNo())[1];
                        optionShowUtils.showMonth = month;
                        optionShowUtils.showBean = optionCommodityBean;
                        monthAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // Month list. Each row shows the month derived from its bean's futures code, and a tap
        // only changes the pending month and bean without reloading any list.
        rvMonth.setAdapter(monthAdapter = new CommonAdapter<OptionCommodityBean>(this, R.layout.item_option_list, monthList) {
            @Override
            protected void convert(ViewHolder holder, OptionCommodityBean s, int position, List<Object> extras) {
                unSelectedItem(holder.itemView);
                String month = s.getFuturesCode().split(s.getOptionCommodityNo())[1];
                if (month.equals(optionShowUtils.showMonth)) {
                    selectedItem(holder.itemView);
                }
                holder.setText(R.id.tv_name, month);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionShowUtils.showMonth = month;
                        optionShowUtils.showBean = s;
                        monthAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // Takes effect only until the DEFAULT flag is set; see defaultSelect.
        defaultSelect();

        String optionStr = getIntent().getStringExtra(OPTION);
        optionShowUtils.show(optionStr);


        // Rebuilds the name and month lists for the pending exchange and name, then blanks the
        // quote fields until a matching quote arrives.
        resetOptionShow();
        clearPrice();
        optionShowUtils.save();
        checkUpdateOption();

    }

    private void viewListener() {
        // Tapping the header opens the detail screen for the confirmed underlying, passing it
        // through Global as a one-element contract list at index 0. Markets of the default type
        // show a toast instead.
        llContentTop.setOnClickListener(v -> {
            if (contractInfo == null) return;
            if (MarketUtils.getType(contractInfo) == MarketTpye.DEFAUTE) {
                ToastUtil.showShort(R.string.error_shangpinweikaifang);
                return;
            }
            Global.OUT_FUTURES = 2;
            Global.gContractInfoList.clear();
            Global.gContractInfoList.add(contractInfo);
            Global.gContractInfoIndex = 0;
            ActivityUtils.navigateTo(new Intent(OptionActivity2.this, ContractDetailActivity2.class));
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only user tab changes reach this handler, because the stored tab is selected
                // before the listener is added.
                updateDatas(tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Index 0, the first tab, maps to isLookUp true, and any other index maps to false. The choice
     * is saved, and the chain is redrawn without a new quote request, so the header prices stay as
     * they are.
     */
    public void updateDatas(int index) {

        if (index == 0) {
            isLookUp = true;
        } else {
            isLookUp = false;
        }
        SharePrefUtil.put(OptionActivity2.this, "option_look_up", isLookUp);
        updateView(false);

    }

    /**
     * While the flag is still false and the exchange list contains KRX, this selects that
     * exchange, confirms it and loads its chain. If KRX is absent, the flag stays false and the
     * check repeats on later launches.
     */
    private void defaultSelect() {
        if (!SharePrefUtil.getBoolean(this, DEFAULT)) {
            if (codeList.contains("KRX")) {
                selectCode("KRX");
                optionShowUtils.save();
                SharePrefUtil.put(this, DEFAULT, true);
                checkUpdateOption();
            }
        }
    }

    /**
     * Follows the same cascade as tapping an exchange row: the first name, then the first month of
     * that name.
     */
    private void selectCode(String code) {
        OptionCommodityDao optionCommodityDao = new OptionCommodityDao(this);
        optionShowUtils.showCode = code;
        codeAdapter.notifyDataSetChanged();

        nameList.clear();
        nameList.addAll(optionCommodityDao.getAllOptionName(code));
        optionShowUtils.showName = nameList.get(0);
        nameAdapter.notifyDataSetChanged();

        String name = nameList.get(0);
        monthList.clear();
        monthList.addAll(optionCommodityDao.getAllOptionMonth(name));

        OptionCommodityBean optionCommodityBean = monthList.get(0);
        String month = optionCommodityBean.getFuturesCode().split(optionCommodityBean.getOptionCommodityNo())[1];
        optionShowUtils.showMonth = month;
        optionShowUtils.showBean = optionCommodityBean;
        monthAdapter.notifyDataSetChanged();

    }

    /**
     * Unlike selectCode, this keeps the current pending code, name and month and only reloads the
     * name and month lists to match them.
     */
    private void resetOptionShow() {
        OptionCommodityDao optionCommodityDao = new OptionCommodityDao(this);

        codeAdapter.notifyDataSetChanged();

        nameList.clear();
        nameList.addAll(optionCommodityDao.getAllOptionName(optionShowUtils.showCode));
        nameAdapter.notifyDataSetChanged();

        monthList.clear();
        monthList.addAll(optionCommodityDao.getAllOptionMonth(optionShowUtils.showName));
        monthAdapter.notifyDataSetChanged();

    }

    private void selectedItem(View item) {
        TextView tvName = item.findViewById(R.id.tv_name);
        View line = item.findViewById(R.id.v_line);
        tvName.setTextColor(getResources().getColor(R.color.colorBlue));
        line.setBackgroundColor(getResources().getColor(R.color.colorBlue));

    }

    private void unSelectedItem(View item) {
        TextView tvName = item.findViewById(R.id.tv_name);
        View line = item.findViewById(R.id.v_line);
        tvName.setTextColor(getResources().getColor(R.color.colorBlack));
        line.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Hides the drop-down, writes the confirmed code, name and month, and loads the options for
     * the confirmed futures code on the current side. Only when isClearData is true does it also
     * reset prices and start a new quote request; tab switches pass false. It reads trueBean
     * without a null check, and checkUpdateOption verifies trueBean before the calls it makes.
     */
    private void updateView(boolean isClearData) {
        hideOptionList();
        if (optionShowUtils == null) return;
        tvOptionCode.setText(optionShowUtils.trueCode);
        tvOptionName.setText(optionShowUtils.trueName);
        tvOptionMonth.setText(optionShowUtils.trueMonth);
        OptionsDao optionsDao = new OptionsDao(this);
        infoList.clear();
        infoList.addAll(optionsDao.getOptionByMonth(optionShowUtils.trueBean.getFuturesCode(), isLookUp));
        if (isClearData) {
            reqMarketInfo();
        }
        optionListview.setShow(isLookUp);
        optionListview.setInfoList(infoList);
    }

    @OnClick({R.id.tv_ok})
    public void onOkClicked(View view) {
        // Confirms the pending selection, then downloads or shows the chain for it.
        optionShowUtils.save();
        checkUpdateOption();
    }

    /**
     * With no confirmed underlying, shows a toast and closes the screen. Otherwise, if OptionUtils
     * reports that code's chain as outdated, it downloads the chain behind a loading dialog and
     * redraws on success. On failure the toast includes the error text and the previous chain
     * stays on screen. A chain that needs no update is drawn at once, and both drawing paths
     * request fresh quotes.
     */
    private void checkUpdateOption(){
        if(optionShowUtils.trueBean == null){
            ToastUtil.showShort(getString(R.string.option_alert3));
            finish();
            return;
        }
        if(OptionUtils.needUpdate(optionShowUtils.trueBean.getFuturesCode())){
            optionDialog.showLoadingDialog(null,getString(R.string.text_zhengzaigengxinqiquan));
            OptionUtils.downOptionList(optionShowUtils.trueBean.getFuturesCode(), new OptionUtils.DownOptionsCall() {
                @Override
                public void downloaded() {
                    optionShowUtils.isDownloaded("");
                    monthAdapter.notifyDataSetChanged();
                    updateView(true);
                    optionDialog.disMissDialog();
                }

                @Override
                public void downFail(String msg) {
                    ToastUtil.showShort(getString(R.string.error_gengxinqiquanshibai)+msg);
                    optionDialog.disMissDialog();
                }
            });
        }else{
            updateView(true);
        }
    }

    @OnClick({R.id.ll_option_back, R.id.tv_option_name, R.id.tv_option_month, R.id.ll_option_list,R.id.tv_option_code})
    public void onViewClicked(View view) {
        // The back row goes through the finish override, so it closes only the drop-down when that
        // is open. The header labels and the list row toggle the drop-down.
        switch (view.getId()) {
            case R.id.ll_option_back:
                finish();
                break;
            case R.id.ll_option_list:
            case R.id.tv_option_name:
            case R.id.tv_option_month:
            case R.id.tv_option_code:
                showOrHideOptionList();
                break;
        }
    }

    private void showOrHideOptionList() {
        if (isOpenOption) {
            hideOptionList();
        } else {
            showOptionList();
        }
    }


    /**
     * Quotes and list binding are active only while the screen is visible; onStop undoes both.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (marketDataFeed != null) {
            marketDataFeed.addObserver(this);
        }
        optionListview.startBind();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (marketDataFeed != null)
            marketDataFeed.deleteObserver(this);
        optionListview.stopBind();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // update() checks this field, so quotes delivered after destruction are not posted.
        handler = null;
    }

    /**
     * Both back navigation and explicit finish calls first close an open drop-down; only a call
     * made while it is closed leaves the screen.
     */
    @Override
    public void finish() {
        if (isOpenOption) {
            hideOptionList();
        } else {
            super.finish();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_option2;
    }

    /**
     * Restores the pending selection with readShow and rebuilds the lists before showing. It then
     * slides the panel down from one measured height above its resting place over 300 ms and dims
     * the cover with semi-transparent black.
     */
    private void showOptionList() {
        if (isOpenOption) return;
        if(optionShowUtils==null)return;
        optionShowUtils.readShow();
        resetOptionShow();
        isOpenOption = true;
        ivOpenClose.setImageResource(R.mipmap.ic_option_open);
        optionList.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0,
                0,
                -optionList.getMeasuredHeight(),
                0);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vCover.setBackgroundColor(Color.parseColor("#88000000"));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Empty listeners make the cover and the button area take taps while the panel is
                // open, so those taps are not handled by views beneath.
                vCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                flOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        optionList.startAnimation(animation);
    }

    /**
     * The panel is set to GONE and the cover made transparent as soon as the slide-up starts; the
     * tap-absorbing listeners are removed when it ends.
     */
    private void hideOptionList() {
        if (!isOpenOption) return;
        isOpenOption = false;
        ivOpenClose.setImageResource(R.mipmap.ic_option_close);
        TranslateAnimation animation = new TranslateAnimation(0,
                0,
                0,
                -optionList.getMeasuredHeight());
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vCover.setBackgroundColor(Color.parseColor("#00000000"));
                optionList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vCover.setOnClickListener(null);
                flOk.setOnClickListener(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        optionList.startAnimation(animation);
    }

    /**
     * Stores the request target in Global as the exchange number and futures code joined by a
     * comma, and looks up the contract by their plain concatenation; for exchange X and code Y1
     * that gives X,Y1 and XY1. The feed is then asked to request quotes at the global interval.
     */
    private void reqMarketInfo() {
        clearPrice();
        String exchangeNo = optionShowUtils.trueBean.getExchangeNo();
        String code = optionShowUtils.trueBean.getFuturesCode();

        Global.reqO2FContract = exchangeNo + "," + code;
        contractInfo = futuresDao.getContractInfoByPrimaryKey(exchangeNo+code);
        if(marketDataFeed!=null)
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
    }

    @Override
    public void update(Observable observable, Object o) {
        Message message = new Message();
        message.obj = o;
        if (o instanceof MarketInfo) {
            if (handler != null) {
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Placeholder text and neutral colour, shown until a quote for the confirmed underlying
     * arrives.
     */
    private void clearPrice() {
        tvOptionNewPrice.setText("--");
        tvOptionFallRose.setText("--/--");
        tvOptionMaxPrice.setText("--");
        tvOptionMinPrice.setText("--");
        tvOptionFillNum.setText("--");
        tvOptionHoldNum.setText("--");
        tvOptionNewPrice.setTextColor(Global.gMarketPriceBlack);
        tvOptionFallRose.setTextColor(Global.gMarketPriceBlack);
        tvOptionMaxPrice.setTextColor(Global.gMarketPriceBlack);
        tvOptionMinPrice.setTextColor(Global.gMarketPriceBlack);
        tvOptionFillNum.setTextColor(Global.gMarketPriceBlack);
        tvOptionHoldNum.setTextColor(Global.gMarketPriceBlack);
    }

    /**
     * Skips quotes the user lacks permission for and quotes without a current price. It copies the
     * decimal places and tick size from the stored contract into the quote before formatting the
     * two change values. Every field takes the single colour chosen from the current price, and
     * empty high, low, filled and hold values show as --.
     */
    private void setPrice(MarketContract newContract) {
        if (!PermissionUtils.havePermission(contractInfo, true)) return;
        String currPrice = newContract.getCurrPrice();
        if (CommonUtils.isEmpty(currPrice)) return;
        newContract.FDotNum = contractInfo.getFDotNum();
        newContract.FLowerTick = contractInfo.getFLowerTick();
        tvOptionNewPrice.setText(currPrice);
        tvOptionFallRose.setText(String.format("%s/%s", newContract.getFallrise(), newContract.getRose()));
        tvOptionMaxPrice.setText(CommonUtils.isEmpty(newContract.high) ? "--" : newContract.high);
        tvOptionMinPrice.setText(CommonUtils.isEmpty(newContract.low) ? "--" : newContract.low);
        tvOptionFillNum.setText(CommonUtils.isEmpty(newContract.filledNum) ? "--" : newContract.filledNum);
        tvOptionHoldNum.setText(CommonUtils.isEmpty(newContract.holdNum) ? "--" : newContract.holdNum);
        int priceColor = newContract.getColorByPrice(currPrice);
        tvOptionNewPrice.setTextColor(priceColor);
        tvOptionFallRose.setTextColor(priceColor);
        tvOptionMaxPrice.setTextColor(priceColor);
        tvOptionMinPrice.setTextColor(priceColor);
        tvOptionFillNum.setTextColor(priceColor);
        tvOptionHoldNum.setTextColor(priceColor);
    }
}
