/*
 * Shows the US stock tab: three index quotes fetched over HTTP, a collapsible grid of plate names
 * read from the local database, a collapsible hot list and a stock list view. onCreateView runs
 * initView, initHttp, initData and setAdapter in that order, so the DAOs and zoomPlateList exist
 * before data is loaded and before the adapter wraps that list. The grid's expanded state is read
 * from and written to Global.isUSStockPlateExpand, not a field of this class. onShow and onHide
 * start and stop the hot list binding and the market requests, and HotEvent refreshes the hot data
 * on the main thread.
 */
package com.drateren.newmtrader.fragment.market.markets;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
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
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.utils.hot.HotUtils;
import com.drateren.newmtrader.utils.hot.HotViewUtil;
import com.drateren.newmtrader.utils.market.MarketAllStockUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MarketUSSockFragment extends BaseFragment {

    /**
     * Instance cached by newInstance; once created, every later call returns this same object.
     */
    private static MarketUSSockFragment fragment;
    @BindView(R.id.iv_plate)
    ImageView ivPlate;
    @BindView(R.id.rv_plate)
    RecyclerView rvPlate;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.tv_dowjones_currprice)
    TextView tvDowjonesCurrprice;
    @BindView(R.id.tv_dowjones_fillrise)
    TextView tvDowjonesFillrise;
    @BindView(R.id.tv_nasdaq_currprice)
    TextView tvNasdaqCurrprice;
    @BindView(R.id.tv_nasdaq_fillrise)
    TextView tvNasdaqFillrise;
    @BindView(R.id.tv_sp500_currprice)
    TextView tvSp500Currprice;
    @BindView(R.id.tv_sp500_fillrise)
    TextView tvSp500Fillrise;
    @BindView(R.id.marketListView)
    MarketListView marketListView;
    @BindView(R.id.market_allstockview)
    MarketAllStockView marketAllStockView;

    private UsStockPlateGridAdapter plateAdapter;
    /**
     * plateList holds every plate name from the database; zoomPlateList is what the grid adapter
     * shows, empty when collapsed and a copy of plateList when expanded.
     */
    private List<String> plateList;
    private List<String> zoomPlateList;

    private PlateDao plateDao;

    private StockDao stockDao;

    private MarketAllStockUtils allStockUtils;
    private HotViewUtil hotViewUtil;

    public static MarketUSSockFragment newInstance() {
        if (fragment == null) {
            fragment = new MarketUSSockFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses the bound view fields, so it has to run after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initView();
        initHttp();
        initData();

        setAdapter();

        return view;
    }

    private void initView() {
        // Created here because initData fills it and setAdapter hands this same list object to the
        // adapter.
        zoomPlateList = new ArrayList<>();

        plateDao = new PlateDao(getActivity());

        // Three columns; nested scrolling is turned off so the grid moves with the enclosing page
        // instead of scrolling on its own.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 3);
        rvPlate.setLayoutManager(layoutManager);
        rvPlate.setItemAnimator(new DefaultItemAnimator());
        rvPlate.addItemDecoration(new GridDividerItemDecoration());
        rvPlate.setHasFixedSize(true);
        rvPlate.setNestedScrollingEnabled(false);

        stockDao = new StockDao(getActivity());
        List<ContractInfo> stockList = stockDao.getStockByExchangeNo("NASD", 0L, 8L);
        allStockUtils = new MarketAllStockUtils(marketAllStockView, stockList, 2);
        hotViewUtil = new HotViewUtil(marketListView, HotUtils.getUSStockHot());
        // The hot list helper gets this fragment's TAG.
        hotViewUtil.setTAG(TAG);
    }

    private HttpAPI httpAPI;
    private Call<String> DJICall, NASCall, SPCall;

    /**
     * Starts three independent asynchronous requests; each success passes its body to setViewData
     * with position 1, 2 or 3 to pick the Dow Jones, Nasdaq or S&P 500 views, and failures do
     * nothing, so those views keep whatever text they had.
     */
    private void initHttp() {
        httpAPI = RetrofitGenerator.generator(HttpAPI.class);

        DJICall = httpAPI.getDJIMessage();
        NASCall = httpAPI.getNASMessage();
        SPCall = httpAPI.getSP500Message();

        DJICall.enqueue(new BaseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                setViewData(s, 1);
            }

            @Override
            public void onFail(String s) {

            }
        });

        NASCall.enqueue(new BaseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                setViewData(s, 2);
            }

            @Override
            public void onFail(String s) {

            }
        });

        SPCall.enqueue(new BaseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                setViewData(s, 3);
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * Takes the text between the first two double quotes of the body and splits it on commas. For
     * a body with "Dow,100.5,12.3,0.5" inside quotes, the change 12.3 is positive, so the color
     * becomes Global.gMarketPriceRed, the price text is "100.5" and the change text is "+12.3
     * +0.5%".
     */
    private void setViewData(String body, int position) {
        int startIndex = body.indexOf("\"");
        int overIndex = body.indexOf("\"", startIndex + 1);
        String data = body.substring(startIndex + 1, overIndex);

        //0 名字，1 现价，2 涨跌，3 涨幅
        String[] value = data.split(",");
        // Only exactly four fields are shown; String.split drops trailing empty fields, so a line
        // whose last fields are empty gives fewer parts and leaves the views unchanged.
        if (value.length == 4) {

            // Stays the neutral color when the change field is empty.
            int color = -14073768;
            // "+" is added only for positive changes; negative values already carry their own
            // minus sign.
            String flag = "";
            if (!value[2].equals("")) {
                if (Double.parseDouble(value[2]) > 0) {
                    color = Global.gMarketPriceRed;
                    flag = "+";
                } else if (Double.parseDouble(value[2]) < 0) {
                    color = Global.gMarketPriceGreen;
                } else {
                    color = -14073768;
                }
            }

            String currPrice = value[1].equals("") ? "--" : value[1];
            // An empty change field shows placeholder dashes for both change and percentage.
            String fillRise = value[2].equals("") ? "--    --" : flag + value[2] + "   " + flag + value[3] + "%";

            // Any other position value updates nothing.
            switch (position) {
                case 1:
                    tvDowjonesCurrprice.setText(currPrice);
                    tvDowjonesFillrise.setText(fillRise);
                    tvDowjonesCurrprice.setTextColor(color);
                    tvDowjonesFillrise.setTextColor(color);
                    break;

                case 2:
                    tvNasdaqCurrprice.setText(currPrice);
                    tvNasdaqFillrise.setText(fillRise);
                    tvNasdaqCurrprice.setTextColor(color);
                    tvNasdaqFillrise.setTextColor(color);
                    break;

                case 3:
                    tvSp500Currprice.setText(currPrice);
                    tvSp500Fillrise.setText(fillRise);
                    tvSp500Currprice.setTextColor(color);
                    tvSp500Fillrise.setTextColor(color);
                    break;
            }
        }
    }

    /**
     * Loads plate names for "us_exchange" and fills the grid only when the global flag says
     * expanded; a null or empty list leaves zoomPlateList empty and the arrow icon untouched.
     */
    private void initData() {
        if (plateDao == null) {
            return;
        }

        plateList = plateDao.getStockPlateNameList("us_exchange");

        //板块
        if (plateList != null && plateList.size() != 0) {
            //要显示的板块排列
            if (Global.isUSStockPlateExpand) {
                zoomPlateList.addAll(plateList);
                ivPlate.setImageResource(R.mipmap.arrow_totop);
            } else {
                ivPlate.setImageResource(R.mipmap.arrow_tobottom);
            }
        }
    }

    private void setAdapter() {
        // The adapter keeps the zoomPlateList reference, so zoomPlateGrid can clear and refill
        // that list and call notifyDataSetChanged without a new adapter.
        plateAdapter = new UsStockPlateGridAdapter(getActivity(), R.layout.item_grid_exchange, zoomPlateList, "us_exchange");
        rvPlate.setAdapter(plateAdapter);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_market_us_stock;
    }

    /**
     * Header rows for the plate grid and the hot list share this handler and are told apart by
     * view id.
     */
    @OnClick({R.id.rl_futures_bankuai, R.id.rl_futures_remen})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            //板块展开收起点击事件
            case R.id.rl_futures_bankuai:
                zoomPlateGrid();
                break;

            //热门板块展开收起点击事件
            case R.id.rl_futures_remen:
                // The hot list toggles between shown and gone, and the arrow points up while the
                // list is visible.
                if (marketListView.getVisibility() == View.VISIBLE) {
                    marketListView.setVisibility(View.GONE);
                    ivHot.setImageResource(R.mipmap.arrow_tobottom);
                } else {
                    marketListView.setVisibility(View.VISIBLE);
                    ivHot.setImageResource(R.mipmap.arrow_totop);
                }
                break;
        }
    }

    //折叠板块gridView
    private void zoomPlateGrid() {
        // Clearing first leaves the grid empty on collapse and keeps an expand from adding the
        // names twice.
        zoomPlateList.clear();
        if (Global.isUSStockPlateExpand) {
            Global.isUSStockPlateExpand = false;
            ivPlate.setImageResource(R.mipmap.arrow_tobottom);
        } else {
            Global.isUSStockPlateExpand = true;
            ivPlate.setImageResource(R.mipmap.arrow_totop);
            zoomPlateList.addAll(plateList);
        }
        plateAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread because updateData changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotEvent(HotEvent event) {
        if (hotViewUtil != null) {
            hotViewUtil.updateData(HotUtils.getUSStockHot());
        }
    }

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

    @Override
    public void onHide() {
        super.onHide();
        if (hotViewUtil != null) {
            hotViewUtil.stopBind();
        }

        if (allStockUtils != null) {
            allStockUtils.stopReqMarket();
        }
    }

    /**
     * allStockUtils is set in initView, so this must only be called after onCreateView has run.
     */
    public void updateClean() {
        allStockUtils.updateListMarket();
    }

}
