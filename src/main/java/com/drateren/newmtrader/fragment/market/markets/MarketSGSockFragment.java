/*
 * Shows the Singapore market page with the same layout pattern as the Korean page: a collapsible
 * plate grid filled from PlateDao under the key "sg_exchange", a collapsible hot list from
 * HotViewUtil, and an all-stock view fed with SGXQ contracts through MarketAllStockUtils. It adds
 * a row that opens DLCListActivity. onCreateView runs initView, initData and setAdapter in that
 * order so the adapter is created over the already restored list. The grid's expanded state is
 * kept in the static Global.isSGStockPlateExpand and is shared by every instance. Quote requests
 * and hot binding run between onShow and onHide.
 */
package com.drateren.newmtrader.fragment.market.markets;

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
import com.drateren.newmtrader.activity.DLCListActivity;
import com.drateren.newmtrader.adapter.UsStockPlateGridAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.FullyGridLayoutManager;
import com.drateren.newmtrader.customview.GridDividerItemDecoration;
import com.drateren.newmtrader.customview.MarketAllStockView;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.db.beandao.PlateDao;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.event.HotEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.hot.HotUtils;
import com.drateren.newmtrader.utils.hot.HotViewUtil;
import com.drateren.newmtrader.utils.market.MarketAllStockUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情 -- 新加坡市场
 */

public class MarketSGSockFragment extends BaseFragment {

    /**
     * Not retained by newInstance: every call returns a new fragment, so no fields or state carry
     * over between callers.
     */
    private static MarketSGSockFragment fragment;

    public static MarketSGSockFragment newInstance() {
        return new MarketSGSockFragment();
    }

    @BindView(R.id.iv_plate)
    ImageView ivPlate;
    @BindView(R.id.rl_kr_bankuai)
    RelativeLayout rlKrBankuai;
    @BindView(R.id.rv_plate)
    RecyclerView rvPlate;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.rl_kr_remen)
    RelativeLayout rlKrRemen;
    @BindView(R.id.marketListView)
    MarketListView marketListView;
    @BindView(R.id.market_allstockview)
    MarketAllStockView marketAllStockView;
    @BindView(R.id.ll_dlc)
    LinearLayout llDlc;

    /**
     * Full plate list for the Singapore exchange; it stays null until initData runs, or if the
     * query returns null.
     */
    private List<String> plateList;
    /**
     * The list shown by the grid adapter: either empty or a copy of plateList. It is only cleared
     * or appended to, never reassigned, because the adapter holds this reference.
     */
    private List<String> zoomPlateList;
    private PlateDao plateDao;
    private StockDao stockDao;
    private UsStockPlateGridAdapter plateAdapter;

    private MarketAllStockUtils allStockUtils;
    private HotViewUtil hotViewUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses the bound views immediately, so they must be set by the time the base call
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initData depends on plateDao and zoomPlateList created in initView, and setAdapter must
        // follow initData so the grid starts with the restored plates.
        initView();
        initData();
        setAdapter();

        return view;
    }

    private void initView() {
        zoomPlateList = new ArrayList<>();
        plateDao = new PlateDao(getActivity());
        /* 重要!!! 先初始化数据，再设置adapter */
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 3);
        rvPlate.setLayoutManager(layoutManager);
        rvPlate.setItemAnimator(new DefaultItemAnimator());
        rvPlate.addItemDecoration(new GridDividerItemDecoration());
        rvPlate.setHasFixedSize(true);
        rvPlate.setNestedScrollingEnabled(false);

        stockDao = new StockDao(getActivity());
        // SGXQ contracts feed the all-stock view; onShow requests their quotes.
        List<ContractInfo> allStockList = stockDao.getStockByExchangeNo("SGXQ", 0, 8);
        // Both helpers are only created here, so they are null before onCreateView; the checks in
        // onShow, onHide and onHotEvent depend on that.
        allStockUtils = new MarketAllStockUtils
                (marketAllStockView, allStockList, 4);
        hotViewUtil = new HotViewUtil(marketListView, HotUtils.getSGStockHot());
        hotViewUtil.setTAG(TAG);

    }

    /**
     * 数据初始化
     */
    private void initData() {
        if (plateDao == null) {
            return;
        }
        // "sg_exchange" selects the plates here and is passed again to the adapter, so both sides
        // refer to the same set.
        plateList = plateDao.getStockPlateNameList("sg_exchange");
        // An empty or missing result returns early, leaving the grid empty and the arrow image as
        // the layout defines it.
        if (plateList == null || plateList.size() == 0) {
            return;
        }
        // If the shared flag says expanded, all plates are shown with the up arrow; otherwise the
        // grid stays empty with the down arrow.
        if (Global.isSGStockPlateExpand) {
            zoomPlateList.addAll(plateList);
            ivPlate.setImageResource(R.mipmap.arrow_totop);
        } else {
            ivPlate.setImageResource(R.mipmap.arrow_tobottom);
        }
    }

    private void setAdapter() {
        plateAdapter = new UsStockPlateGridAdapter(getActivity(), R.layout.item_grid_exchange, zoomPlateList, "sg_exchange");
        rvPlate.setAdapter(plateAdapter);
    }

    /**
     * The Singapore layout reuses the rl_kr_ ids for its plate and hot headers, so those cases
     * match the Korean page.
     */
    @OnClick({R.id.rl_kr_bankuai, R.id.rl_kr_remen, R.id.ll_dlc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_kr_bankuai:
                zoomPlateGrid();
                break;
            case R.id.rl_kr_remen:
                // Any state other than VISIBLE, including INVISIBLE, is treated as hidden and
                // switched to VISIBLE.
                if (marketListView.getVisibility() == View.VISIBLE) {
                    marketListView.setVisibility(View.GONE);
                    ivHot.setImageResource(R.mipmap.arrow_tobottom);
                } else {
                    marketListView.setVisibility(View.VISIBLE);
                    ivHot.setImageResource(R.mipmap.arrow_totop);
                }
                break;
            case R.id.ll_dlc:
                // Opens the DLC list screen; no data from this fragment is passed along.
                ActivityUtils.navigateTo(DLCListActivity.class);
                break;
        }
    }

    /**
     * 伸缩板块Grid
     */
    private void zoomPlateGrid() {
        // Clears the list first so a collapse leaves zero rows; an expand then copies plateList
        // back in, for example 7 plates giving rows of 3, 3 and 1.
        zoomPlateList.clear();
        if (Global.isSGStockPlateExpand) {
            Global.isSGStockPlateExpand = false;
            ivPlate.setImageResource(R.mipmap.arrow_tobottom);
        } else {
            Global.isSGStockPlateExpand = true;
            ivPlate.setImageResource(R.mipmap.arrow_totop);
            if (plateList != null) {
                zoomPlateList.addAll(plateList);
            }
        }
        // The list changed in place, so the adapter must be told, or it keeps the old rows.
        plateAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the Singapore hot data from HotUtils on the main thread; the event's fields are
     * not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotEvent(HotEvent event) {
        if (hotViewUtil != null) {
            hotViewUtil.updateData(HotUtils.getSGStockHot());
        }
    }

    /**
     * 重载页面显示时的方法
     */
    @Override
    public void onShow() {
        super.onShow();
        if (hotViewUtil != null) {
            hotViewUtil.startBind();
        }
        if (allStockUtils != null) {
            allStockUtils.startReqMarket();
        }
    }

    /**
     * 重载页面隐藏时的方法
     */
    @Override
    public void onHide() {
        // Stops the binding and requests that onShow started, so nothing updates while the page is
        // hidden.
        super.onHide();
        if (hotViewUtil != null) {
            hotViewUtil.stopBind();
        }
        if (allStockUtils != null) {
            allStockUtils.stopReqMarket();
        }
    }

    /**
     * Has no null check, so it must not be called before onCreateView has built allStockUtils.
     */
    public void updateClean() {
        allStockUtils.updateListMarket();
    }

    @Override
    public void onDestroyView() {
        // Only the base teardown runs; allStockUtils is left as is until the next onCreateView
        // replaces it.
        super.onDestroyView();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_market_sg_stock;
    }
}
