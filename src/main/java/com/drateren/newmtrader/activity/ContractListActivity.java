/*
 * Shows the contracts of one market category picked on the previous screen and keeps their quotes
 * live. onCreate reads the "bundle" extra into infoType, stockType and dataType. initView then
 * sets up paging, initContractInfoList fills contractInfoList from one of several DAOs, and
 * initMarketSocket wraps that list in MarketViewUtils, which onStart binds and onStop unbinds.
 * Stock categories (infoType "10") load in pages: each pull-up moves stockStartRows on by
 * stockMaxRows, appends the next page and hands the whole list to MarketViewUtils. onResume and
 * the event handlers rebuild the title's no-permission marker and the action bar's network-warning
 * colour.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MainContractDao;
import com.drateren.newmtrader.db.beandao.PlateDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.event.BaseEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.market.MarketViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情的合约列表
 */
public class ContractListActivity extends BaseActivity {

    @BindView(R.id.mlv_contractinfo)
    MarketListView mlvContractinfo;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    /**
     * Returned by getActivityName.
     */
    private String TAG = "ContractListActivity";
    private MarketViewUtils marketViewUtils;
    private FuturesDao futuresDao;
    private StockDao stockDao;
    private PlateDao plateDao;
    private MainContractDao mainContractDao;
    private SysDictDao sysDictDao;
    /**
     * This one list instance is passed to MarketViewUtils in initMarketSocket. Later loads only
     * append to it, so it grows page by page.
     */
    private List<ContractInfo> contractInfoList;//合约数据源
    private Bundle bundle;
    /**
     * Set only for futuresFlag "mainContract": one count per plate that returned contracts, giving
     * how many consecutive entries of contractInfoList belong to that plate. For every other
     * category it stays null and is passed to MarketViewUtils as is.
     */
    private List<Integer> mainSumList;//分组下的主连数量

    private String infoType = "";//00：商品期货；01：中金所类商品期货；10：股票
    private String stockType = "";//hk_exchange：港股；us_exchange：美股；krx_exchange：韩国交易所；sg_exchange:新加坡交易所；au_exchange:澳股交易所
    private String dataType = "";//exchangeNo、plateName

    private TurbineDao turbineDao;
    /**
     * Offset of the next stock or DLC page. It starts at 0 and grows by stockMaxRows on each
     * pull-up: 0, then 100, then 200.
     */
    private long stockStartRows;//查询开始行
    private long stockMaxRows = 100;//每次查询最大行


    @Override
    public String getActivityName() {
        return TAG;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_contractlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters. The bundle must be read before initView and initContractInfoList branch
        // on infoType and dataType. initView must create contractInfoList before it is filled, and
        // both must run before initMarketSocket hands that list over.
        getIntentFromLastPage();

        initView();

        initContractInfoList();

        initMarketSocket();

        viewListener();
    }

    private void viewListener(){
        smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The offset is advanced first so the query returns the next page, e.g. rows
                // 100–199 after 0–99. initContractInfoList appends that page and calls
                // finishLoadmore with whether anything came back.
                stockStartRows += stockMaxRows;

                initContractInfoList();//刷新数据再更新合约列表

                // The full accumulated list is passed, not just the new page.
                marketViewUtils.updateData(contractInfoList);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Quote binding starts here and stops in onStop, so it follows the screen's visible
        // lifecycle.
        if (marketViewUtils != null) {
            marketViewUtils.startBind();
        }
        Global.OUT_FUTURES  = 0;
    }

    /*更新title、权限控制*/
    @Override
    protected void onResume() {
        super.onResume();

        initTitle();
        updateViewUI();//断网监控，更新背景
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (marketViewUtils != null) {
            marketViewUtils.stopBind();
        }
    }

    private void initMarketSocket() {
        // FUTURE is kept for any infoType other than "00", "10" and "01". Every stock market under
        // "10" maps to MarketTpye.US.
        MarketTpye dealTpye = MarketTpye.FUTURE;
        switch (infoType) {
            case "00"://期货
                dealTpye = MarketTpye.FUTURE;
                break;
            case "10"://其他市场（美股、港股）
                dealTpye = MarketTpye.US;
                break;
            case "01"://中金所期货分类
                dealTpye = MarketTpye.CFUTURE;
                break;
        }

        marketViewUtils = new MarketViewUtils(mainSumList, mlvContractinfo, contractInfoList, dealTpye,false);
    }

    private void getIntentFromLastPage() {
        // The caller must supply this bundle. It is kept in a field because initTitle and
        // initContractInfoList read more keys from it later. "commodityNo" must be present, since
        // later code calls infoType.equals.
        bundle = getIntent().getBundleExtra("bundle");
        infoType = bundle.getString("commodityNo");
        stockType = bundle.getString("stockType");
        dataType = bundle.getString("data");

        // Only the value "slidemenu" swaps the left icon. Any other value, or none, keeps the
        // layout's icon.
        String fromSlideMenu = bundle.getString("from",null);//slidemenu、tab1fragment
        if (fromSlideMenu!=null){
            if (fromSlideMenu.equals("slidemenu")){
                ivActionbarLeft.setImageResource(R.mipmap.icon_tab1_slidemenu);
            }
        }
    }

    private void initView() {
        contractInfoList = new ArrayList<>();

        // Both are disabled first, and pull-up is re-enabled only for infoType "10", the only
        // category that queries in pages.
        smartrefreshlayout.setEnableRefresh(false);//禁用下拉刷新
        smartrefreshlayout.setEnableLoadmore(false);//禁用上拉加载
        if (infoType.equals("10")) {//美股、港股、韩股、新币、澳股
            smartrefreshlayout.setEnableLoadmore(true);//启用上拉加载
        } else {
            smartrefreshlayout.setEnableLoadmore(false);//禁用上拉加载
        }

        ivActionbarLeft.setVisibility(View.VISIBLE);
        // The right icon opens SearchActivity in onViewClicked.
        ivActionbarRight.setImageResource(R.mipmap.icon_tab1fragment_search2);
        ivActionbarRight.setVisibility(View.VISIBLE);
    }

    /**
     * 期货，判断商品期货、中金所期货是否有权限；股票，判断美股、港股等权限
     */
    private void initTitle() {
        // Falls back to dataType when "name" is missing or empty. The title is rebuilt from the
        // bundle on every call, so repeated calls never stack the no-permission suffix.
        String bundleTitle = bundle.getString("name","");
        if (CommonUtils.isEmpty(bundleTitle)) {
            bundleTitle = dataType;
        }
        tvActionbarTitle.setText(bundleTitle);

        // Starts as permitted, so infoType "01" and any stockType outside the five cases never get
        // the suffix. Futures check permission by dataType.
        boolean bHavePermission = true;
        if (infoType.equals("00")) {//商品期货、中金所商品期货
            bHavePermission = PermissionUtils.havePermission(dataType,true);
        } else if (infoType.equals("10")) {//美股、港股、韩股、新币、澳股
            switch (stockType){
                case "hk_exchange":
                    bHavePermission = PermissionUtils.haveHKStockPermission();
                    break;
                case "us_exchange":
                    bHavePermission = PermissionUtils.haveUSStockPermission();
                    break;
                case "krx_exchange":
                    bHavePermission = PermissionUtils.haveKRStockPermission();
                    break;
                case "sg_exchange":
                    bHavePermission = PermissionUtils.haveSGStockPermission();
                    break;
                case "au_exchange":
                    bHavePermission = PermissionUtils.haveAUStockPermission();
                    break;
            }
        }
        // Without permission the text_wuquanxian string is appended, e.g. title "X" becomes "X"
        // followed by that text.
        if (!bHavePermission){
            tvActionbarTitle.setText(String.format("%s%s", bundleTitle, getString(R.string.text_wuquanxian)));
        }
    }

    /*重新为合约集合对象赋值，但是并没_更新_到行情监听器里面*/
    private void initContractInfoList() {
        // Appends to contractInfoList instead of replacing it. For stocks the page fetched depends
        // on the current stockStartRows.
        if (infoType.equals("00")) {
            List<ContractInfo> list = null;
            // futuresFlag picks the source. An unrecognised or missing flag leaves list null, so
            // nothing is added.
            String futuresFlag = (String) bundle.get("futuresFlag");//exchange、plate、mainContract
            if (Objects.equals(futuresFlag, "exchange")) {//交易所分类列表
                futuresDao = new FuturesDao(this);
                list = futuresDao.getFuturesListByExchangeNo(dataType);
            } else if (Objects.equals(futuresFlag, "plate")) {//板块分类列表
                plateDao = new PlateDao(this);
                list = plateDao.getFuturesPlateList(dataType);
            } else if (Objects.equals(futuresFlag, "mainContract")) {//主力合约_按板块分类列表
                plateDao = new PlateDao(this);
                // Groups main contracts by plate. For plates A and B with 3 and 2 main contracts,
                // list gets 5 entries in plate order and mainSumList becomes [3, 2]. A plate whose
                // lookup returns null adds neither entries nor a count.
                mainSumList = new ArrayList<>();
                List<String> namelist = plateDao.getFuturesPlateName();//板块名称
                if (namelist != null) {//按板块名称分组
                    mainContractDao = new MainContractDao(this);
                    List<ContractInfo> mainList = mainContractDao.getMainContractList("00");
                    if (mainList != null) {
                        // Global.futuresLocateList is replaced with every plate name, including
                        // plates later skipped for returning null.
                        Global.futuresLocateList.clear();
                        Global.futuresLocateList.addAll(namelist);
                        list = new ArrayList<>();
                        for (int i = 0; i < namelist.size(); i++) {
                            List<ContractInfo> mainContractInfoList = plateDao.getMainContractInfoByPlateName(namelist.get(i), mainList);
                            if (mainContractInfoList != null) {
                                list.addAll(mainContractInfoList);
                                mainSumList.add(mainContractInfoList.size());
                            }
                        }
                    }
                }
            } else if (Objects.equals(futuresFlag, "spreadContract")) {//价差合约列表
                futuresDao = new FuturesDao(this);
                list = futuresDao.getSpreadFuturesList();
            }

            if (list != null) {
                contractInfoList.addAll(list);
            }
        } else if (infoType.equals("10")) {
            List<ContractInfo> stockContractList = null;

            // The ten labels map to five exchange codes. Each market has two string resources that
            // query the same code, e.g. tab1fragment_stock_hk and text_ganggu both use "HKEX".
            if (dataType.equals(getString(R.string.tab1fragment_stock_hk))
                    || dataType.equals(getString(R.string.tab1fragment_stock_us))
                    || dataType.equals(getString(R.string.tab1fragment_stock_kr))
                    || dataType.equals(getString(R.string.tab1fragment_stock_sg))
                    || dataType.equals(getString(R.string.tab1fragment_stock_aux))
                    || dataType.equals(getString(R.string.text_ganggu))
                    || dataType.equals(getString(R.string.text_meigu))
                    || dataType.equals(getString(R.string.text_hangu))
                    || dataType.equals(getString(R.string.text_xingu))
                    || dataType.equals(getString(R.string.text_aogu))) {
                // In the stock branch, DAOs are created once and reused on later pages.
                if (stockDao == null) {
                    stockDao = new StockDao(this);
                }
                if (dataType.equals(getString(R.string.tab1fragment_stock_hk))) {
                    stockContractList = stockDao.getStockByExchangeNo("HKEX", stockStartRows, stockMaxRows);
                } else if (dataType.equals(getString(R.string.tab1fragment_stock_us))) {
                    stockContractList = stockDao.getStockByExchangeNo("NASD", stockStartRows, stockMaxRows);
                } else if (dataType.equals(getString(R.string.tab1fragment_stock_kr))) {
                    stockContractList = stockDao.getStockByExchangeNo("KRX", stockStartRows, stockMaxRows);
                } else if (dataType.equals(getString(R.string.tab1fragment_stock_sg))) {
                    stockContractList = stockDao.getStockByExchangeNo("SGXQ", stockStartRows, stockMaxRows);
                } else if (dataType.equals(getString(R.string.tab1fragment_stock_aux))) {
                    stockContractList = stockDao.getStockByExchangeNo("ASX", stockStartRows, stockMaxRows);
                } else if (dataType.equals(getString(R.string.text_ganggu))) {
                    stockContractList = stockDao.getStockByExchangeNo("HKEX", stockStartRows, stockMaxRows);
                } else if (dataType.equals(getString(R.string.text_meigu))) {
                    stockContractList = stockDao.getStockByExchangeNo("NASD", stockStartRows, stockMaxRows);
                } else if (dataType.equals(getString(R.string.text_hangu))) {
                    stockContractList = stockDao.getStockByExchangeNo("KRX", stockStartRows, stockMaxRows);
                } else if (dataType.equals(getString(R.string.text_xingu))) {
                    stockContractList = stockDao.getStockByExchangeNo("SGXQ", stockStartRows, stockMaxRows);
                } else if (dataType.equals(getString(R.string.text_aogu))) {
                    stockContractList = stockDao.getStockByExchangeNo("ASX", stockStartRows, stockMaxRows);
                }
            } else if (dataType.equals("sg_dlc")){//DLC
                if (turbineDao==null){
                    turbineDao = new TurbineDao(this);
                }
                stockContractList = turbineDao.getDLCList("SGXQ", stockStartRows, stockMaxRows);
            } else {
                // Any other dataType is treated as a plate name and queried across the exchange
                // names listed for stockType. An unmatched stockType leaves exchangeNoList null,
                // so nothing loads.
                if (plateDao == null) {
                    plateDao = new PlateDao(this);
                }
                if (sysDictDao == null) {
                    sysDictDao = new SysDictDao(this);
                }
                List<String> exchangeNoList = null;
                switch (stockType) {
                    case "hk_exchange"://港股
                        exchangeNoList = sysDictDao.getExchangeNameListByType("hk_exchange");
                        break;
                    case "us_exchange"://美股
                        exchangeNoList = sysDictDao.getExchangeNameListByType("us_exchange");
                        break;
                    case "krx_exchange"://韩股
                        exchangeNoList = sysDictDao.getExchangeNameListByType("krx_exchange");
                        break;
                    case "sg_exchange"://新币
                        exchangeNoList = sysDictDao.getExchangeNameListByType("sg_exchange");
                        break;
                    case "au_exchange"://澳股
                        exchangeNoList = sysDictDao.getExchangeNameListByType("au_exchange");
                        break;
                }

                if (exchangeNoList != null) {
                    stockContractList = plateDao.getStockPlateList(dataType, exchangeNoList.toArray(new String[0]), stockStartRows, stockMaxRows);
                }
            }

            // A non-empty page finishes loading as successful, and an empty or null page as
            // unsuccessful. This also runs on the first load from onCreate.
            if (stockContractList != null&&stockContractList.size()>0){
                contractInfoList.addAll(stockContractList);
                LogUtils.i("contractInfoList:"+contractInfoList.size()
                        +"   list:"+ stockContractList.size());
                smartrefreshlayout.finishLoadmore(true);
            }else {
                smartrefreshlayout.finishLoadmore(false);
            }
        } else if (infoType.equals("01")) {//中金所期货详情列表
            // Only futuresFlag "exchange" is handled here; any other flag loads nothing.
            String futuresFlag = (String) bundle.get("futuresFlag");//exchange、plate、mainContract
            if (Objects.equals(futuresFlag, "exchange")) {
                futuresDao = new FuturesDao(this);
                List<ContractInfo> list = futuresDao.getFuturesListByExchangeNo(dataType);
                if (list != null) {
                    contractInfoList.addAll(list);
                }
            }
        }
    }

    @OnClick({R.id.iv_actionbar_left, R.id.iv_actionbar_right})
    public void onViewClicked(View view) {
        // The left icon closes this screen and the right one opens SearchActivity.
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.iv_actionbar_right:
                ActivityUtils.navigateTo(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onBaseEvent(BaseEvent event) {
        super.onBaseEvent(event);
        // After a base event, the permission marker is re-evaluated and MarketViewUtils is told to
        // clear via updateClean.
        initTitle();//刷新时，重新判断权限，修改界面显示
        marketViewUtils.updateClean();
    }

    /**
     * EventBus delivers this on the main thread because it changes view colours.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNetworkStateUI(EventBusUtil.NetworkMonitorEvent event) {
        updateViewUI();
    }

    /**
     * 更新断网监控视图
     */
    private void updateViewUI() {
        // The null check skips the update when the action bar view is not bound. Any bad or lost
        // network, or any market, chart or trade connection flag being down, turns the bar to
        // network_warning_color. base_actionbar is used only when all of them are fine.
        if (rlActionbar != null) {
            if (Global.gIsNetBad || Global.gIsNetDisconnect || !Global.isMarketDataConnect || !Global.isChartsDataConnect
                    || !Global.isStockMarketDataConnect || !Global.isStockChartsDataConnect
                    || !Global.isChinaFuturesTradeDataConnect || !Global.isTradeDataConnect || !Global.isStockTradeDataConnect) {
                rlActionbar.setBackgroundColor(getResources().getColor(R.color.network_warning_color));
            } else {
                rlActionbar.setBackgroundColor(getResources().getColor(R.color.base_actionbar));
            }
        }
    }

}
