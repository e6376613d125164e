/*
 * Builds the futures market screen: three collapsible grids (global exchanges, commodity-futures
 * exchanges and sectors) filled from local DAO queries, a hot-contracts list driven by
 * HotViewUtil, and shortcut rows that open contract lists, options or stock futures. onCreateView
 * runs initView, initData and setAdapter in that order: the first makes the DAOs, fresh lists and
 * grid layouts, the second fills the lists from the DAOs and the expand flags, and the third hands
 * those same list objects to the adapters. Expand state lives in static flags on Global, so it
 * outlives this view and is read back on each view creation. The toggle methods edit the
 * adapter-backed lists in place and then notify. onShow and onHide start and stop the hot list's
 * binding, and HotEvent pushes fresh hot data into it.
 */
package com.drateren.newmtrader.fragment.market.markets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractListActivity;
import com.drateren.newmtrader.activity.OptionActivity2;
import com.drateren.newmtrader.activity.StockFuturesActivity;
import com.drateren.newmtrader.adapter.ExchangeGridAdapter;
import com.drateren.newmtrader.adapter.FuturesPlateGridAdapter;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.FullyGridLayoutManager;
import com.drateren.newmtrader.customview.GridDividerItemDecoration;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.db.bean.SysDictBean;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.PlateDao;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.event.HotEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.LoadingDialogUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.hot.HotUtils;
import com.drateren.newmtrader.utils.hot.HotViewUtil;
import com.drateren.newmtrader.utils.option.OptionShowUtils;
import com.drateren.newmtrader.utils.option.OptionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketFuturesFragment extends BaseFragment {

    private static MarketFuturesFragment fragment;
    /**
     * Dictionary rows for the global exchanges from getExchangeList(false); initData checks it for
     * null, and it is passed to the exchange adapter alongside the display strings.
     */
    private List<SysDictBean> sysList;
    private List<SysDictBean> cFutureSysList;
    /**
     * Full set of display strings built from sysList, kept even while the grid is collapsed so
     * that expanding can refill zoomGlobalExchangeList without another query.
     */
    private List<String> globalExchangeList;
    /**
     * The list the exchange adapter actually shows: it holds globalExchangeList's entries when
     * expanded and is empty when collapsed.
     */
    private List<String> zoomGlobalExchangeList;
    /**
     * Shown list for the sector grid: plateList's entries when expanded, empty when collapsed.
     */
    private List<String> zoomPlateList;
    /**
     * Sector names; initData replaces it with the DAO result, so it can be null afterwards, and
     * every reader checks for that.
     */
    private List<String> plateList;
    /**
     * Shown directly by the commodity exchange adapter; that grid collapses by hiding the view
     * rather than by emptying this list.
     */
    private List<String> cFutureExchangeList;
    private ExchangeGridAdapter globalExchangeAdapter;
    private ExchangeGridAdapter cFutureExchangeAdapter;
    private FuturesPlateGridAdapter plateAdapter;
    private SysDictDao sysDictDao;
    private PlateDao plateDao;
    private FuturesDao futuresDao;
    /**
     * Created in setAdapter and null until then, which is why onHotEvent, onShow and onHide check
     * it.
     */
    private HotViewUtil hotViewUtil;

    public static MarketFuturesFragment newInstance() {
        return new MarketFuturesFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_market_futures;
    }


    @BindView(R.id.ll_maincontractinfo)
    LinearLayout llMaincontractinfo;
    @BindView(R.id.ll_spreadcontractinfo)
    LinearLayout llSpreadcontractinfo;
    @BindView(R.id.ll_options)
    LinearLayout llOptions;
    @BindView(R.id.ll_stockfutures)
    LinearLayout llStockFutures;
    @BindView(R.id.iv_exchange)
    ImageView ivExchange;
    @BindView(R.id.rv_exchange)
    RecyclerView rvExchange;
    @BindView(R.id.iv_plate)
    ImageView ivPlate;
    @BindView(R.id.rv_plate)
    RecyclerView rvPlate;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.marketListView)
    MarketListView marketListView;
    @BindView(R.id.rl_futures_jiaoyisuo)
    View rl_futures_jiaoyisuo;
    @BindView(R.id.rl_futures_bankuai)
    View rl_futures_bankuai;
    @BindView(R.id.rl_futures_remen)
    View rl_futures_remen;
    @BindView(R.id.iv_exchange_cfuture)
    ImageView ivExchangeCfuture;
    @BindView(R.id.rl_tab_cfutures)
    RelativeLayout rlTabCfutures;
    @BindView(R.id.rv_exchange_cfuture)
    RecyclerView rvExchangeCfuture;
    @BindView(R.id.ll_cfutures)
    LinearLayout llCfutures;

    /**
     * Both are created together on the first options tap, guarded only by the optionDialog null
     * check.
     */
    OptionShowUtils optionShowUtils;
    LoadingDialogUtils optionDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses the @BindView fields at once, so they must be bound by the time super
        // returns.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: initData fills the lists initView creates, and setAdapter passes sysList
        // and cFutureSysList, which are only assigned in initData; running setAdapter first would
        // hand the adapters null dictionary lists.
        initView();
        initData();
        setAdapter();
        return inflate;
    }

    private void initView() {
        sysDictDao = new SysDictDao(getActivity());
        plateDao = new PlateDao(getActivity());
        futuresDao = new FuturesDao(getActivity());

        // New list objects on every view creation, so the addAll calls in initData never stack
        // onto a previous view's entries when the same fragment builds its view again.
        globalExchangeList = new ArrayList<>();
        zoomGlobalExchangeList = new ArrayList<>();
        zoomPlateList = new ArrayList<>();
        plateList = new ArrayList<>();
        cFutureExchangeList = new ArrayList<>();
        //交易所
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 3);
        //板块
        FullyGridLayoutManager plateLayoutManager = new FullyGridLayoutManager(getActivity(), 3);
        //大宗商品交易所
        FullyGridLayoutManager cfuturesExchangeLayoutManager = new FullyGridLayoutManager(getActivity(), 3);

        // Nested scrolling is off on all three grids so they scroll with the enclosing page rather
        // than on their own.
        rvExchange.setNestedScrollingEnabled(false);
        rvExchange.setLayoutManager(gridLayoutManager);
        rvExchange.setItemAnimator(new DefaultItemAnimator());
        rvExchange.addItemDecoration(new GridDividerItemDecoration());

        rvPlate.setNestedScrollingEnabled(false);
        rvPlate.setLayoutManager(plateLayoutManager);
        rvPlate.setItemAnimator(new DefaultItemAnimator());
        rvPlate.addItemDecoration(new GridDividerItemDecoration());

        rvExchangeCfuture.setNestedScrollingEnabled(false);
        rvExchangeCfuture.setLayoutManager(cfuturesExchangeLayoutManager);
        rvExchangeCfuture.setItemAnimator(new DefaultItemAnimator());
        rvExchangeCfuture.addItemDecoration(new GridDividerItemDecoration());

        // Compares two constants, so whether the commodity-futures section is hidden depends only
        // on the build flavor constant, not on any runtime state.
        if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
            llCfutures.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // If this returns, sysList and cFutureSysList stay null, and setAdapter still runs with
        // empty display lists.
        if (sysDictDao == null) {
            return;
        }
        sysList = sysDictDao.getExchangeList(false);
        // Cleared before refilling so a repeated call does not duplicate entries.
        globalExchangeList.clear();
        if (sysList == null || sysList.size() == 0) {
            LogUtils.i(TAG, "futuresExchangeNoList..........null......");
        } else {
            LogUtils.i(TAG, "futuresExchangeNoList:" + Global.futuresExchangeNoList.size());
            for (int i = 0; i < sysList.size(); i++) {
                // Label and value are joined with two spaces, e.g. label "A" and value "B" give "A
                // B"; the order follows sysList, so position i in both lists names the same
                // exchange.
                globalExchangeList.add(sysList.get(i).getLabel() + "  " + sysList.get(i).getValue());
            }
        }
        // When collapsed, the shown list stays empty while the grid view itself stays visible;
        // only the arrow icon marks the state.
        if (Global.isGlobalFuturesExchangeExpand) {
            zoomGlobalExchangeList.addAll(globalExchangeList);
            ivExchange.setImageResource(R.mipmap.arrow_totop);
        } else {
            ivExchange.setImageResource(R.mipmap.arrow_tobottom);
        }

        cFutureExchangeList.clear();
        cFutureSysList = sysDictDao.getExchangeList(true);
        // A null or empty result just leaves this grid without items.
        if (cFutureSysList != null && cFutureSysList.size() > 0) {
            for (int i = 0; i < cFutureSysList.size(); i++) {
                cFutureExchangeList.add(cFutureSysList.get(i).getLabel() + "  " + cFutureSysList.get(i).getValue());
            }
        }
        // Unlike the other two grids, this one keeps all its items and collapses by hiding the
        // RecyclerView.
        if (Global.isCFuturesExchangeExpand) {
            ivExchangeCfuture.setImageResource(R.mipmap.arrow_totop);
            rvExchangeCfuture.setVisibility(View.VISIBLE);
        } else {
            ivExchangeCfuture.setImageResource(R.mipmap.arrow_tobottom);
            rvExchangeCfuture.setVisibility(View.GONE);
        }

        if (plateDao == null) {
            return;
        }
        // Replaces the empty list from initView with the DAO's list, so later toggles copy from
        // whatever this returns, null included.
        plateList = plateDao.getFuturesPlateName();
        // A null result keeps the arrow pointing down even when the flag says expanded, and the
        // grid stays empty.
        if (Global.isGlobalFuturesPlateExpand && plateList != null) {
            zoomPlateList.addAll(plateList);
            ivPlate.setImageResource(R.mipmap.arrow_totop);
        } else {
            ivPlate.setImageResource(R.mipmap.arrow_tobottom);
        }

    }

    private void setAdapter() {
        // The adapters receive the zoom lists themselves, which the toggle methods clear and
        // refill; assigning new lists to those fields later would leave the adapters holding the
        // old ones. Each exchange adapter also gets its dictionary list and its own code string.
        globalExchangeAdapter = new ExchangeGridAdapter(getActivity(), R.layout.item_grid_exchange, zoomGlobalExchangeList, sysList, "00");
        cFutureExchangeAdapter = new ExchangeGridAdapter(getActivity(), R.layout.item_grid_exchange, cFutureExchangeList, cFutureSysList, "01");
        plateAdapter = new FuturesPlateGridAdapter(getActivity(), R.layout.item_grid_exchange, zoomPlateList);
        rvExchange.setAdapter(globalExchangeAdapter);
        rvPlate.setAdapter(plateAdapter);
        rvExchangeCfuture.setAdapter(cFutureExchangeAdapter);
        // Starts from the current hot futures snapshot; later snapshots arrive through onHotEvent.
        hotViewUtil = new HotViewUtil(marketListView, HotUtils.getFuturesHot());
        hotViewUtil.setTAG(TAG);
    }

    /**
     * Runs on the main thread when a HotEvent is delivered, and re-reads the snapshot from
     * HotUtils rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotEvent(HotEvent event) {
        if (hotViewUtil != null) {
            hotViewUtil.updateData(HotUtils.getFuturesHot());
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (hotViewUtil != null) {
            hotViewUtil.startBind();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (hotViewUtil != null) {
            hotViewUtil.stopBind();
        }
    }

    @OnClick({R.id.ll_maincontractinfo, R.id.ll_spreadcontractinfo, R.id.ll_options, R.id.rl_futures_jiaoyisuo, R.id.rl_futures_bankuai, R.id.rl_futures_remen, R.id.ll_stockfutures, R.id.rl_tab_cfutures})
    public void onViewClicked(View view) {
        // Branches on the clicked view's id; each case matches an id listed in the @OnClick
        // annotation.
        switch (view.getId()) {
            case R.id.ll_maincontractinfo:
                startIntent("mainContract", getString(R.string.tab1fragment_futures_maincontract));
                break;
            case R.id.ll_spreadcontractinfo:
                startIntent("spreadContract", getString(R.string.tab1fragment_futures_spreadcontract));
                break;
            case R.id.ll_options:
                checkUpdateOption();
                break;
            //交易所
            case R.id.rl_futures_jiaoyisuo:
                zoomExchangeGrid();
                break;
            case R.id.rl_futures_bankuai:
                zoomPlateGrid();
                break;
            //热门期货
            case R.id.rl_futures_remen:
                // The hot list's state is read from its current visibility instead of a Global
                // flag, so unlike the grids it is not carried over when the view is created again.
                if (marketListView.getVisibility() == View.VISIBLE) {
                    marketListView.setVisibility(View.GONE);
                    ivHot.setImageResource(R.mipmap.arrow_tobottom);
                } else {
                    marketListView.setVisibility(View.VISIBLE);
                    ivHot.setImageResource(R.mipmap.arrow_totop);
                }
                break;
            case R.id.ll_stockfutures:
                ActivityUtils.navigateTo(StockFuturesActivity.class);
                break;
            //大宗商品
            case R.id.rl_tab_cfutures:
                zoomCFuturesGrid();
                break;

        }
    }

    /**
     * 检测并更新期权
     */
    private void checkUpdateOption() {
        // The dialog and OptionShowUtils are created together on the first tap, so this one null
        // check covers both.
        if (optionDialog == null) {
            optionDialog = new LoadingDialogUtils(getContext());
            optionShowUtils = new OptionShowUtils();
        }
        // A null trueBean means the options data must be fetched first: the loading dialog stays
        // up until the callback, success opens the options screen, and failure only closes the
        // dialog. Otherwise the screen opens at once.
        if (optionShowUtils.trueBean == null) {
            optionDialog.showLoadingDialog(getString(R.string.option_alert1), getString(R.string.option_alert2));
            OptionUtils.updateOptionCommodity(new OptionUtils.OptionCommodityCall() {
                @Override
                public void onSuccess() {
                    optionDialog.disMissDialog();
                    ActivityUtils.navigateTo(OptionActivity2.class);
                }

                @Override
                public void onFail() {
                    optionDialog.disMissDialog();
                }
            });
        } else {
            ActivityUtils.navigateTo(OptionActivity2.class);
        }
    }

    /**
     * 启动ContractListActivity
     *
     * @param futuresFlag 期货标志
     * @param dataTitle   期货标题栏
     */
    private void startIntent(String futuresFlag, String dataTitle) {
        // The extras go inside a nested Bundle stored under "bundle", so the receiving activity
        // must read that bundle rather than top-level extras; commodityNo is always "00" here,
        // while futuresFlag and the title vary by caller.
        Intent intent = new Intent(getActivity(), ContractListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("commodityNo", "00");
        bundle.putString("futuresFlag", futuresFlag);
        bundle.putString("data", dataTitle);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void zoomPlateGrid() {
        // Clearing first means a collapse leaves the list empty and an expand refills it from
        // plateList; a null plateList expands to an empty grid while the arrow still points up.
        zoomPlateList.clear();
        if (Global.isGlobalFuturesPlateExpand) {
            Global.isGlobalFuturesPlateExpand = false;
            ivPlate.setImageResource(R.mipmap.arrow_tobottom);
        } else {
            Global.isGlobalFuturesPlateExpand = true;
            ivPlate.setImageResource(R.mipmap.arrow_totop);
            if (plateList != null) {
                zoomPlateList.addAll(plateList);
            }
        }
        // zoomPlateList is the list passed to plateAdapter in setAdapter, so notifying after the
        // in-place edit redraws the grid.
        plateAdapter.notifyDataSetChanged();
    }

    private void zoomExchangeGrid() {
        // Same toggle as zoomPlateGrid: with five exchanges, expanding shows five items and
        // collapsing shows none, while the grid view itself stays visible.
        zoomGlobalExchangeList.clear();
        if (Global.isGlobalFuturesExchangeExpand) {
            Global.isGlobalFuturesExchangeExpand = false;
            ivExchange.setImageResource(R.mipmap.arrow_tobottom);
        } else {
            Global.isGlobalFuturesExchangeExpand = true;
            zoomGlobalExchangeList.addAll(globalExchangeList);
            ivExchange.setImageResource(R.mipmap.arrow_totop);
        }
        globalExchangeAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles only visibility, not data; on view creation initData sets the grid's visibility
     * from this flag.
     */
    private void zoomCFuturesGrid() {
        if (Global.isCFuturesExchangeExpand) {
            Global.isCFuturesExchangeExpand = false;
            ivExchangeCfuture.setImageResource(R.mipmap.arrow_tobottom);
            rvExchangeCfuture.setVisibility(View.GONE);
        } else {
            Global.isCFuturesExchangeExpand = true;
            ivExchangeCfuture.setImageResource(R.mipmap.arrow_totop);
            rvExchangeCfuture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
