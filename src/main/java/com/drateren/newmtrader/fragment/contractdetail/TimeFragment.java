/*
 * Shows the intraday time-share chart for one contract, next to a quote panel with bid and ask
 * price and volume, filled volume, last price and change. The panel exists twice, in llBottom and
 * llRight, and onConfigurationChanged picks which one is visible from the orientation.
 * setContractInfo stores the contract and blanks the panel. afterGetContractInfo runs when the
 * view is created and each time the fragment is shown again. It passes the contract to
 * TimesViewUtils2 and starts the chart when the network and market feed allow. It then looks up
 * the quote in Global.contractMarketMap and renders it through updateBottomUI. Vertical flings
 * step through Global.gContractInfoList and hand the new contract to the host activity.
 */
package com.drateren.newmtrader.fragment.contractdetail;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.ContractDetailActivity2Land;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.ktimesview.time.TimesView;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.TimeKlineViewUpFlingListener;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDataFeedFactory;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.klinetime.TimesViewUtils2;
import com.drateren.newmtrader.utils.market.MarketUtils;

/**
 * 分时页面
 */

public class TimeFragment extends BaseFragment implements TimeKlineViewUpFlingListener {


    /**
     * Chart view; initView wraps it in TimesViewUtils2 and registers this fragment as its fling
     * listener.
     */
    @BindView(R.id.times_view)
    TimesView timesView;
    /**
     * Each quote field has a twin ending in 2. updateBottomUI and clearBottomUI always write both
     * copies, so they stay in step whichever container is visible.
     */
    @BindView(R.id.tv_saleprice)
    AutofitTextView tvSaleprice;
    @BindView(R.id.tv_saleprice2)
    AutofitTextView tvSaleprice2;
    @BindView(R.id.tv_salenum)
    AutofitTextView tvSalenum;
    @BindView(R.id.tv_salenum2)
    AutofitTextView tvSalenum2;
    @BindView(R.id.tv_buyprice2)
    AutofitTextView tvBuyprice2;
    @BindView(R.id.tv_buyprice)
    AutofitTextView tvBuyprice;
    @BindView(R.id.tv_buynum)
    AutofitTextView tvBuynum;
    @BindView(R.id.tv_buynum2)
    AutofitTextView tvBuynum2;
    @BindView(R.id.tv_fillnum)
    AutofitTextView tvFillnum;
    @BindView(R.id.tv_fillnum2)
    AutofitTextView tvFillnum2;
    @BindView(R.id.tv_currprice)
    TextView tvCurrprice;
    @BindView(R.id.tv_currprice2)
    TextView tvCurrprice2;
    @BindView(R.id.tv_fallrose)
    TextView tvFallrose;
    @BindView(R.id.tv_fallrose2)
    TextView tvFallrose2;
    /**
     * onConfigurationChanged shows llRight and hides llBottom in any non-portrait orientation, and
     * does the reverse in portrait.
     */
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Orientation toggle; hidden when the host is ContractDetailActivity2Land and whenever the
     * orientation is not portrait.
     */
    @BindView(R.id.iv_landview)
    ImageView ivLandview;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View rootView;
    /**
     * Null until setContractInfo or a fling sets it; while it is null, afterGetContractInfo does
     * nothing.
     */
    private ContractInfo contractInfo;
    /**
     * Quote last looked up for contractInfo; null when permission is missing or the map has no
     * entry for the key.
     */
    private MarketContract mc;

    /**
     * Created in initView, so it is null before the view exists and afterGetContractInfo returns
     * early until then.
     */
    private TimesViewUtils2 timesViewUtils;


    public TimeFragment() {
    }

    /**
     * The two strings go into the arguments Bundle, so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static TimeFragment newInstance(String param1, String param2) {
        TimeFragment fragment = new TimeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hiding stops the chart through hide(). Showing reruns afterGetContractInfo, which reloads
     * the chart and quote for whatever contract is current at that moment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            if (timesViewUtils != null) timesViewUtils.hide();
            LogUtils.i("onHiddenChanged    hidden");

        } else {
            afterGetContractInfo();
            LogUtils.i("onHiddenChanged    show");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_time;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // initView dereferences timesView and ivLandview, so the view returned by the base class
        // must already have them bound.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        //控件初始化
        initView();

        //获取数据
        afterGetContractInfo();

        return rootView;

    }

    /**
     * Does nothing until both a contract and the chart helper exist. It feeds the contract to the
     * chart first and then resolves its quote, so callers such as onHiddenChanged get a full
     * refresh.
     */
    public void afterGetContractInfo() {

        //判断是否已经销毁了
        if (contractInfo == null || timesViewUtils == null) return;

        timesViewUtils.setContractInfo(contractInfo);


        // With the network bad or disconnected, show(false) is called without a reset. With the
        // network fine but the feed for this contract's market not connected, the chart is not
        // touched at all.
        if (!Global.gIsNetBad && !Global.gIsNetDisconnect) {

            //判断期货或股票行情是否已连接
            if (MarketUtils.isFuture(contractInfo) && ChartsDataFeedFactory.getInstances().isConnected() ||
                    MarketUtils.isStock(contractInfo) && StockChartsDataFeedFactory.getInstances().isConnected()) {
                // Touch mode and the first-load flag are reset before show, so the chart starts
                // fresh for the current contract.
                timesViewUtils.resetTimesViewTouchMode();
                timesViewUtils.setIsFirst(true);
                timesViewUtils.show(false);
            }
        } else {
            timesViewUtils.show(false);
        }

        // Cleared first so that a failed lookup below renders dashes rather than the previous
        // contract's quote.
        mc = null;

        //如果没有权限，就给个空
        if (!PermissionUtils.havePermission(contractInfo)) {
            mc = null;
        } else {
            //从全部合约中取出主连的数据

            String marketKey = contractInfo.getExchangeNo() + MarketUtils.getMainContractCode(contractInfo);

            if (Global.contractMarketMap.containsKey(marketKey)) {
                mc = (MarketContract) Global.contractMarketMap.get(marketKey);
            }
        }

        // A null mc makes updateBottomUI fall through to clearBottomUI, which shows "--" in every
        // field.
        updateBottomUI(mc);

    }

    /**
     * Must run before afterGetContractInfo, which needs timesViewUtils. The toggle button is
     * hidden when the host is the landscape activity.
     */
    private void initView() {

        timesViewUtils = new TimesViewUtils2(getActivity(), timesView, false);
        if (getActivity() instanceof ContractDetailActivity2Land) {
            ivLandview.setVisibility(View.GONE);
        }
        timesView.setTimeKlineViewUpFlingListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Any requested orientation other than LANDSCAPE, including portrait or unspecified, switches
     * to landscape; only LANDSCAPE switches back to portrait.
     */
    @OnClick(R.id.iv_landview)
    public void onViewClicked() {
        //横竖屏切换

        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Returns early while the views are unbound, with tvFallrose standing in for all of them. A
     * null quote blanks the panel. Otherwise, decimal places and change text depend on whether
     * contractInfo is a future or a stock.
     */
    public void updateBottomUI(MarketContract mContract) {
        if (tvFallrose == null) {
            return;
        }
        if (mContract == null) {
            clearBottomUI();
            return;
        }

        // Only futures overwrite this. For stocks, -1 reaches getShowString unchanged.
        int decimalDight = -1;


        if (MarketUtils.isFuture(contractInfo)) {

            decimalDight = contractInfo.getFDotNum();
            // mContract is changed in place. When it came from Global.contractMarketMap through
            // afterGetContractInfo, the stored entry now carries the contract's precision and tick
            // too.
            mContract.FDotNum = contractInfo.getFDotNum();
            mContract.FLowerTick = contractInfo.getFLowerTick();

            tvFallrose.setText(String.format("%s/%s", mContract.getFallrise(), mContract.getRose()));
            tvFallrose2.setText(String.format("%s/%s", mContract.getFallrise(), mContract.getRose()));
        } else {

            tvFallrose.setText(String.format("%s/%s", mContract.getStockFallrise(), mContract.getStockRose()));
            tvFallrose2.setText(String.format("%s/%s", mContract.getStockFallrise(), mContract.getStockRose()));

        }


        // One colour, derived from the current price, is applied to the current price and change
        // text in both panels.
        int color = mContract.getColor(mContract.currPrice);

        // Volumes go through changeUnit with the context, while prices go through getShowString
        // with decimalDight.
        tvBuynum.setText(ArithDecimal.changeUnit(mContract.buyNumber, getContext()));
        tvBuyprice.setText(ArithDecimal.getShowString(mContract.buyPrice,
                decimalDight));
        tvSalenum.setText(ArithDecimal.changeUnit(mContract.saleNumber, getContext()));
        tvSaleprice.setText(ArithDecimal.getShowString(mContract.salePrice,
                decimalDight));
        tvFillnum.setText(ArithDecimal.changeUnit(mContract.filledNum, getContext()));
        tvCurrprice.setText(ArithDecimal.getShowString(mContract.currPrice,
                decimalDight));
        tvCurrprice.setTextColor(color);
        tvFallrose.setTextColor(color);

        tvBuynum2.setText(ArithDecimal.changeUnit(mContract.buyNumber, getContext()));
        tvBuyprice2.setText(ArithDecimal.getShowString(mContract.buyPrice,
                decimalDight));
        tvSalenum2.setText(ArithDecimal.changeUnit(mContract.saleNumber, getContext()));
        tvSaleprice2.setText(ArithDecimal.getShowString(mContract.salePrice,
                decimalDight));
        tvFillnum2.setText(ArithDecimal.changeUnit(mContract.filledNum, getContext()));
        tvCurrprice2.setText(ArithDecimal.getShowString(mContract.currPrice,
                decimalDight));
        tvCurrprice2.setTextColor(color);
        tvFallrose2.setTextColor(color);
    }

    /**
     * Safe to call while unbound because of the tvFallrose check. It also resets the price and
     * change colours to Global.gMarketPriceBlack.
     */
    private void clearBottomUI() {
        if (tvFallrose != null) {
            tvBuynum.setText("--");
            tvBuyprice.setText("--");
            tvSalenum.setText("--");
            tvSaleprice.setText("--");
            tvFillnum.setText("--");
            tvCurrprice.setText("--");
            tvFallrose.setText("--/--");

            tvBuynum2.setText("--");
            tvBuyprice2.setText("--");
            tvSalenum2.setText("--");
            tvSaleprice2.setText("--");
            tvFillnum2.setText("--");
            tvCurrprice2.setText("--");
            tvFallrose2.setText("--/--");

            tvCurrprice.setTextColor(Global.gMarketPriceBlack);
            tvFallrose.setTextColor(Global.gMarketPriceBlack);
            tvCurrprice2.setTextColor(Global.gMarketPriceBlack);
            tvFallrose2.setTextColor(Global.gMarketPriceBlack);
        }
    }

    /**
     * Blanks the panel right away but does not reload. The new contract appears on the next
     * afterGetContractInfo, from onCreateView, from the fragment being shown, or from an explicit
     * call.
     */
    public void setContractInfo(ContractInfo contractInfo) {
        clearBottomUI();
        this.contractInfo = contractInfo;
    }

    public TimesViewUtils2 getTimesViewUtils() {
        return timesViewUtils;
    }

    public ImageView getIvLandview() {
        return ivLandview;
    }

    /**
     * Ignores non-fling events and all flings while Global.isTradeCheckWindowShow is set. The
     * index wraps in both directions. For example, with 3 contracts an up fling at index 2 goes to
     * 0, and a down fling at index 0 goes to 2.
     */
    @Override
    public void onViewFling(boolean isFling, boolean isUpFling) {

        if (isFling) {
            if (Global.isTradeCheckWindowShow) {
                return;
            }


            Animation animIn;
            Animation animOut;
            if (isUpFling) {
                if (Global.gContractInfoIndex == Global.gContractInfoList.size() - 1) {
                    Global.gContractInfoIndex = 0;
                } else {
                    Global.gContractInfoIndex++;
                }
                animIn = AnimationUtils.loadAnimation(getContext(), R.anim.kline_bottom_in);
                animOut = AnimationUtils.loadAnimation(getContext(), R.anim.kline_top_out);
            } else {
                if (Global.gContractInfoIndex == 0) {
                    Global.gContractInfoIndex = Global.gContractInfoList.size() - 1;
                } else {
                    Global.gContractInfoIndex--;
                }

                animIn = AnimationUtils.loadAnimation(getContext(), R.anim.kline_top_in);
                animOut = AnimationUtils.loadAnimation(getContext(), R.anim.kline_bottom_out);
            }

            timesView.startAnimation(animIn);
            // The global index is advanced before this read, so contractInfo and
            // Global.gContractInfoIndex agree. The panel is then blanked, and the chart is not
            // reloaded here.
            contractInfo = Global.gContractInfoList.get(Global.gContractInfoIndex);

            LogUtils.i("onTimeFlingListener", " isUpFling:" +
                    isUpFling + "  Global.gContractInfoList.size():" +
                    Global.gContractInfoList.size() + "  " + contractInfo);


            clearBottomUI();

            if (getActivity() instanceof ContractDetailActivity2) {
                ((ContractDetailActivity2) getActivity()).setContractInfo(contractInfo);
            } else if (getActivity() instanceof ContractDetailActivity2Land) {

                ((ContractDetailActivity2Land) getActivity()).setContractInfo(contractInfo);
                // After a switch, only the landscape host also has its result set to RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK);
            }

        }
    }

    /**
     * The null checks let this run while the views are unbound. Portrait shows llBottom and the
     * toggle; every other orientation shows llRight and hides the toggle.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //判断横竖屏显示相应的数据
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (llRight != null)
                llRight.setVisibility(View.GONE);
            if (llBottom != null)
                llBottom.setVisibility(View.VISIBLE);
            if (ivLandview != null)
                ivLandview.setVisibility(View.VISIBLE);

        } else {
            //横屏
            if (llRight != null)
                llRight.setVisibility(View.VISIBLE);
            if (llBottom != null)
                llBottom.setVisibility(View.GONE);
            if (ivLandview != null)
                ivLandview.setVisibility(View.GONE);

        }
    }

}
