/*
 * Builds the market page for HKEX stocks: three index tiles fed by live quotes, an expandable
 * plate grid, a collapsible hot list and a list of all stocks. Quotes reach the fragment through
 * the Observer callback from a shared data feed and are posted to a Handler, which keeps only the
 * three index codes and redraws the matching tile. onShow and onHide attach and detach the feed
 * observer, the hot-list binding and the market requests, so updates flow only while the page is
 * visible. Whether the plate grid is expanded is kept in a global flag, so the state outlives this
 * view.
 */
package com.drateren.newmtrader.fragment.market.markets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.HkRengouActivity;
import com.drateren.newmtrader.activity.Turbine2Activity;
import com.drateren.newmtrader.adapter.HkStockPlateGridAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.FullyGridLayoutManager;
import com.drateren.newmtrader.customview.GridDividerItemDecoration;
import com.drateren.newmtrader.customview.MarketAllStockView;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.db.beandao.PlateDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.event.HotEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.hot.HotUtils;
import com.drateren.newmtrader.utils.hot.HotViewUtil;
import com.drateren.newmtrader.utils.market.MarketAllStockUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketHKStockFragment extends BaseFragment implements Observer {

    /**
     * The single shared instance handed out by newInstance; it is only ever assigned there, so
     * every caller gets the same fragment object.
     */
    private static MarketHKStockFragment fragment;

    @BindView(R.id.tv_hengsheng_currprice)
    TextView tvHengshengCurrprice;// 恒生指数现价
    @BindView(R.id.tv_hengsheng_fillrise)
    TextView tvHengshengFillrise;// 恒生指数现价涨跌
    @BindView(R.id.ll_hengsheng)
    LinearLayout llHengsheng;// 恒生指数
    @BindView(R.id.tv_guoqi_currprice)
    TextView tvGuoqiCurrprice;// 国企现价
    @BindView(R.id.tv_guoqi_fillrise)
    TextView tvGuoqiFillrise;// 国企现价涨跌
    @BindView(R.id.ll_guoqi)
    LinearLayout llGuoqi;// 国企
    @BindView(R.id.tv_hongchou_currprice)
    TextView tvHongchouCurrprice;// 红筹现价
    @BindView(R.id.tv_hongchou_fillrise)
    TextView tvHongchouFillrise;// 红筹现价涨跌
    @BindView(R.id.ll_hongchou)
    LinearLayout llHongchou;// 红筹
    @BindView(R.id.iv_plate)
    ImageView ivPlate;
    @BindView(R.id.rv_plate)
    RecyclerView rvPlate;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.marketListView)
    MarketListView marketListView;// 热门板块
    @BindView(R.id.ll_rengou_sg)
    LinearLayout llRengouSg;
    @BindView(R.id.ll_turbine)
    LinearLayout llTurbine;
    @BindView(R.id.market_allstockview)
    MarketAllStockView marketAllStockView;

    Unbinder unbinder;

    private PlateDao plateDao;
    /**
     * plateList holds every plate name read from the database, while zoomPlateList is what the
     * grid shows: empty when collapsed, a copy of plateList's entries when expanded.
     */
    private List<String> plateList;
    private List<String> zoomPlateList;
    /**
     * Built on zoomPlateList, so the grid is changed by editing that list in place and then
     * notifying the adapter, never by replacing the list.
     */
    private HkStockPlateGridAdapter plateAdapter;

    private StockDao stockDao;

    private StockMarketDataFeed stockMarketDataFeed;

    /**
     * Created with no Looper argument, so it runs messages on the looper of the thread that
     * constructs the fragment.
     */
    private MyHandler myHandler = new MyHandler();

    private MarketAllStockUtils allStockUtils;
    private HotViewUtil hotViewUtil;


    /**
     * Lazily creates the shared instance on the first call and returns that same object on every
     * later call.
     */
    public static MarketHKStockFragment newInstance() {
        if (fragment == null) {
            fragment = new MarketHKStockFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initView();
        initData();
        setAdapter();

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_market_hk_stock;
    }

    /**
     * Runs on the main thread and reloads the hot list with the current HK hot data; the null
     * check covers events that arrive before initView has built hotViewUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotEvent(HotEvent event) {
        if (hotViewUtil != null) {
            hotViewUtil.updateData(HotUtils.getHKStockHot());
        }
    }

    /**
     * Restarts everything onHide stopped: the hot-list binding, quote delivery to update() and the
     * all-stock market requests.
     */
    @Override
    public void onShow() {
        super.onShow();
        if (hotViewUtil != null) {
            hotViewUtil.startBind();
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.addObserver(this);
        }

        if (allStockUtils != null) {
            allStockUtils.startReqMarket();
        }
    }

    /**
     * Mirrors onShow, so while the page is hidden no quotes reach the handler and no market
     * requests are running.
     */
    @Override
    public void onHide() {
        super.onHide();
        if (hotViewUtil != null) {
            hotViewUtil.stopBind();
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
        }
        if (allStockUtils != null) {
            allStockUtils.stopReqMarket();
        }
    }

    /**
     * Sets up the three-column plate grid, registers for quotes from the shared feed, and builds
     * the helpers for the all-stock list and the hot list.
     */
    private void initView() {
        // 开始初始化各种数据
        zoomPlateList = new ArrayList<>();
        plateDao = new PlateDao(getActivity());

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        rvPlate.setLayoutManager(manager);
        rvPlate.setItemAnimator(new DefaultItemAnimator());
        rvPlate.addItemDecoration(new GridDividerItemDecoration());

        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        stockMarketDataFeed.addObserver(this);
        stockDao = new StockDao(getActivity());

        // 所有合约
        List<ContractInfo> totalList = stockDao.getStockByExchangeNo("HKEX", 0L, 8L);
        allStockUtils = new MarketAllStockUtils(marketAllStockView, totalList, 1);
        hotViewUtil = new HotViewUtil(marketListView, HotUtils.getHKStockHot());
        hotViewUtil.setTAG(TAG);
    }

    /**
     * Loads the plate names and restores the grid from Global.isHKStockPlateExpand: when the flag
     * is true the list is filled and the arrow points up, otherwise the list stays empty and the
     * arrow points down. With no plates the method returns early and sets no arrow.
     */
    private void initData() {
        if (plateDao == null) {
            return;
        }
        //市场版块数据
        plateList = plateDao.getStockPlateNameList("hk_exchange");
        if (plateList == null || plateList.size() == 0) {
            return;
        }
        if (Global.isHKStockPlateExpand) {
            zoomPlateList.addAll(plateList);
            ivPlate.setImageResource(R.mipmap.arrow_totop);
        } else {
            ivPlate.setImageResource(R.mipmap.arrow_tobottom);
        }
    }

    /**
     * The adapter is built on zoomPlateList, which initData has already filled when the grid
     * starts expanded.
     */
    private void setAdapter() {
        //市场版块适配器
        plateAdapter = new HkStockPlateGridAdapter(getActivity(), R.layout.item_grid_exchange, zoomPlateList);
        rvPlate.setAdapter(plateAdapter);
    }

    @OnClick({R.id.ll_hengsheng, R.id.ll_guoqi, R.id.ll_hongchou,
            R.id.rl_futures_bankuai, R.id.rl_futures_remen, R.id.rv_turbine,
            R.id.ll_turbine, R.id.ll_rengou_sg})
    public void onViewClicked(View view) {
        // Each index tile passes its own position (1, 2 or 3) to afterClickHKIndex. The plate and
        // hot headers toggle their sections, and both rv_turbine and ll_turbine open the same
        // Turbine2Activity.
        switch (view.getId()) {
            // 恒生指数
            case R.id.ll_hengsheng:
                afterClickHKIndex(1);
                break;
            // 国企指数
            case R.id.ll_guoqi:
                afterClickHKIndex(2);
                break;
            // 红筹指数
            case R.id.ll_hongchou:
                afterClickHKIndex(3);
                break;
            // 板块
            case R.id.rl_futures_bankuai:
                zoomPlateGrid();
                break;
            // 热门板块
            case R.id.rl_futures_remen:
                // Visibility is the only toggle state for the hot list; the arrow is switched to
                // match, pointing up while the list is shown.
                if (marketListView.getVisibility() == View.VISIBLE) {
                    marketListView.setVisibility(View.GONE);
                    ivHot.setImageResource(R.mipmap.arrow_tobottom);
                } else {
                    marketListView.setVisibility(View.VISIBLE);
                    ivHot.setImageResource(R.mipmap.arrow_totop);
                }
                break;
            case R.id.rv_turbine:
                Intent intent = new Intent(getActivity(), Turbine2Activity.class);
                startActivity(intent);
                break;
            case R.id.ll_rengou_sg:
                Intent intent1 = new Intent(getActivity(), HkRengouActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_turbine:
                Intent intent2 = new Intent(getActivity(), Turbine2Activity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Maps position 1, 2 or 3 to one of three fixed stock numbers and looks up that contract. Any
     * other position, or a number with no matching row, leaves info null, and the click then does
     * nothing.
     */
    private void afterClickHKIndex(int position) {
        if (stockDao == null) {
            stockDao = new StockDao(getActivity());
        }
        ContractInfo info = null;
        if (position == 1) {
            info = stockDao.getContractInfoByStockNo("HKEX0000100.HK");
        } else if (position == 2) {
            info = stockDao.getContractInfoByStockNo("HKEX0001400.HK");
        } else if (position == 3) {
            info = stockDao.getContractInfoByStockNo("HKEX0001500.HK");
        }

        if (info == null) {
            return;
        }
        // The global contract list is reset to hold only this contract at index 0 before
        // navigating, so the detail screen is opened with exactly one entry.
        Global.gContractInfoList.clear();
        Global.gContractInfoList.add(info);
        Global.gContractInfoIndex = 0;
        ActivityUtils.navigateTo(new Intent(getActivity(), ContractDetailActivity2.class));
    }

    /**
     * 展开/收起市场版块Grid
     */
    private void zoomPlateGrid() {
        // Clearing first means collapsing empties the grid and expanding never adds duplicates.
        // For example, with 6 plates and the grid expanded, a click sets the flag to false and
        // leaves 0 items; the next click sets it to true and restores all 6.
        zoomPlateList.clear();
        if (Global.isHKStockPlateExpand) {
            Global.isHKStockPlateExpand = false;
            ivPlate.setImageResource(R.mipmap.arrow_tobottom);
        } else {
            Global.isHKStockPlateExpand = true;
            ivPlate.setImageResource(R.mipmap.arrow_totop);
            if (plateList != null) {
                zoomPlateList.addAll(plateList);
            }
        }
        plateAdapter.notifyDataSetChanged();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof MarketInfo && myHandler != null) {
            Message message = new Message();
            message.what = 1;
            message.obj = arg;
            myHandler.sendMessage(message);
        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The payload is read as a MarketContract, and quotes with a null code are dropped
            // before any string comparison.
            if (msg.what == 1) {
                MarketContract marketInfo = (MarketContract) msg.obj;
                if (marketInfo == null){
                    return;
                }
                if (marketInfo.code == null) {
                    return;
                }

                // Only the three index codes pass this check; all other quotes are ignored here.
                if (marketInfo.code.equals("0000100.HK")
                        || marketInfo.code.equals("0001400.HK")
                        || marketInfo.code.equals("0001500.HK")) {

                    MarketContract marketContract = marketInfo;
                    // When the live quote has no current price, the cached contract in
                    // Global.contractMarketMap is shown instead. Its key is exchangeCode followed
                    // by code, so for code 0001400.HK the key ends in 0001400.HK.
                    if (CommonUtils.isCurrPriceEmpty(marketInfo.currPrice) && Global.contractMarketMap.containsKey(marketContract.exchangeCode + marketContract.code)) {
                        marketContract = (MarketContract) Global.contractMarketMap
                                .get(marketContract.exchangeCode + marketContract.code);
                    }
                    updateView(marketContract);
                }

            }
        }
    }

    /**
     * unbind sets the bound view fields to null, which is why updateView checks the text views for
     * null before using them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        allStockUtils.onDestroy();
    }

    private void updateView(MarketContract marketContract) {

        if (marketContract == null) {
            return;
        }
        // Both values are discarded here; the calls are made before updateHkStockView reads
        // fallrise and rose.
        marketContract.getStockRose();
        marketContract.getStockFallrise();
        // Each branch skips the update when its price view is null, as it is after onDestroyView
        // has unbound the views.
        if (marketContract.code.equals("0000100.HK")) {
            if (tvHengshengCurrprice != null) {
                updateHkStockView(marketContract, tvHengshengCurrprice, tvHengshengFillrise);
            }
        } else if (marketContract.code.equals("0001400.HK")) {
            if (tvGuoqiCurrprice != null) {
                updateHkStockView(marketContract, tvGuoqiCurrprice, tvGuoqiFillrise);
            }
        } else if (marketContract.code.equals("0001500.HK")) {
            if (tvHongchouCurrprice != null) {
                updateHkStockView(marketContract, tvHongchouCurrprice, tvHongchouFillrise);
            }
        }
    }

    /**
     * Paints one index tile in one of three states. Without HK stock permission both fields show
     * dashes in black. With no current price it shows the previous close (or "--" when that is
     * missing) with a zero change in black. Otherwise it shows the live price, coloured by
     * getColor.
     */
    public void updateHkStockView(MarketContract mark_c, TextView tvCurrprice,
                                  TextView tvFillrise) {

        if (!PermissionUtils.haveHKStockPermission()) {
            tvCurrprice.setText("--");
            tvFillrise.setText("--    --");
            tvCurrprice.setTextColor(Color.BLACK);
            tvFillrise.setTextColor(Color.BLACK);
            return;
        }

        if (CommonUtils.isCurrPriceEmpty(mark_c.currPrice)) {
            tvCurrprice.setText(mark_c.oldClose == null || mark_c.oldClose.equals("") ? "--" : mark_c.oldClose);
            tvFillrise.setText("0.00    0.00%");
            tvCurrprice.setTextColor(Color.BLACK);
            tvFillrise.setTextColor(Color.BLACK);
        } else {
            tvCurrprice.setText(mark_c.currPrice.equals("") ? "--" : mark_c.currPrice);
            // The "+" prefix is added only when a nonzero previous close exists and the current
            // price is at or above it. For example, currPrice "101.5" and oldClose "100" with
            // fallrise "1.5" and rose "1.50%" give "+1.5   +1.50%". A missing or zero close shows
            // the values as they are.
            if (mark_c.oldClose != null && !mark_c.oldClose.equals("") && Double.parseDouble(mark_c.oldClose) != 0) {
                if (Double.parseDouble(mark_c.currPrice) >= Double.parseDouble(mark_c.oldClose)) {
                    tvFillrise.setText("+" + mark_c.fallrise + "   +" + mark_c.rose);
                } else {
                    tvFillrise.setText(mark_c.fallrise + "   " + mark_c.rose);
                }
            } else {
                tvFillrise.setText(mark_c.fallrise + "   " + mark_c.rose);
            }
            tvCurrprice.setTextColor(mark_c.getColor(mark_c.currPrice));
            tvFillrise.setTextColor(mark_c.getColor(mark_c.currPrice));
        }
    }

    /**
     * Asks the all-stock helper to refresh its list from the market data it currently holds.
     */
    public void updateClean() {
        allStockUtils.updateListMarket();
    }
}
