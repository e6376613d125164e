/*
 * Shows the K-line chart for one contract, plus a quote strip (buy and sell price and size, filled
 * volume, last price and change). The strip exists twice: in a bottom layout for portrait and in a
 * right layout for other orientations. setContractInfo stores a contract and blanks the strip.
 * afterGetContractInfo then runs when the view is created and each time the fragment is unhidden.
 * It passes the contract to KLineViewUtils2, shows the chart depending on the Global network flags
 * and the chart feed connection, and fills the strip from the MarketContract found in
 * Global.contractMarketMap. A vertical fling on the chart steps Global.gContractInfoIndex through
 * Global.gContractInfoList, wrapping at both ends, and hands the new contract to the host
 * activity.
 */
package com.drateren.newmtrader.fragment.contractdetail;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.drateren.newmtrader.customview.ktimesview.kline.KChartsView;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.TimeKlineViewUpFlingListener;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDataFeedFactory;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.klinetime.KLineViewUtils2;
import com.drateren.newmtrader.utils.market.MarketUtils;

/**
 * Registers itself with klineView as the fling listener in initView, so chart swipes arrive at
 * onViewFling.
 */
public class KlineFragment extends BaseFragment implements TimeKlineViewUpFlingListener {
    /**
     * 控件
     */
    @BindView(R.id.kline_view)
    KChartsView klineView;
    /**
     * Fields without a suffix belong to the bottom strip and the matching "2" fields to the right
     * strip; every update and clear writes both sets.
     */
    @BindView(R.id.tv_buynum)
    AutofitTextView tvBuynum;
    @BindView(R.id.tv_buyprice)
    AutofitTextView tvBuyprice;
    @BindView(R.id.tv_saleprice)
    AutofitTextView tvSaleprice;
    @BindView(R.id.tv_salenum)
    AutofitTextView tvSalenum;
    @BindView(R.id.tv_fillnum)
    AutofitTextView tvFillnum;
    @BindView(R.id.tv_currprice)
    TextView tvCurrprice;
    @BindView(R.id.tv_fallrose)
    TextView tvFallrose;
    @BindView(R.id.iv_landview)
    ImageView ivLandview;
    @BindView(R.id.tv_buynum2)
    AutofitTextView tvBuynum2;
    @BindView(R.id.tv_buyprice2)
    AutofitTextView tvBuyprice2;
    @BindView(R.id.tv_saleprice2)
    AutofitTextView tvSaleprice2;
    @BindView(R.id.tv_salenum2)
    AutofitTextView tvSalenum2;
    @BindView(R.id.tv_fillnum2)
    AutofitTextView tvFillnum2;
    @BindView(R.id.tv_currprice2)
    TextView tvCurrprice2;
    @BindView(R.id.tv_fallrose2)
    TextView tvFallrose2;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    /**
     * 字段
     */
    private KLineViewUtils2 kLineViewUtils;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private View rootView;
    /**
     * Null until setContractInfo or a fling sets it; while null, afterGetContractInfo does
     * nothing.
     */
    private ContractInfo contractInfo;
    /**
     * Last quote shown; reset on every afterGetContractInfo call and left null when the contract
     * lacks permission or has no entry in the map.
     */
    private MarketContract mc;

    @Override
    protected int layoutId() {
        return R.layout.fragment_kline;
    }

    /**
     * Puts both strings into the arguments Bundle, so onCreate can read them back after the
     * fragment is recreated.
     */
    public static KlineFragment newInstance(String param1, String param2) {
        KlineFragment fragment = new KlineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hiding stops the chart through hide(); showing again runs the full refresh, so a contract
     * changed while hidden is drawn and quoted.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (kLineViewUtils != null) {
                kLineViewUtils.hide();
            }
        } else {
            afterGetContractInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView dereferences klineView and ivLandview, so it relies on those fields being set
        // by the time super.onCreateView returns.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        // Applies a contract that was set before the view existed; it is a no-op if none was set.
        afterGetContractInfo();
        return rootView;
    }

    private void initView() {
        kLineViewUtils = new KLineViewUtils2(klineView);
        // The landscape activity has no use for the rotate button, so it is removed there whatever
        // the current orientation.
        if (getActivity() instanceof ContractDetailActivity2Land) {
            ivLandview.setVisibility(View.GONE);
        }
        klineView.setTimeKlineViewUpFlingListener(this);
    }

    public void afterGetContractInfo() {
        // Both are needed: the contract to show and the chart wrapper created in initView, so an
        // early setContractInfo is simply applied later.
        if (contractInfo == null || kLineViewUtils == null) {
            return;
        }
        kLineViewUtils.setContractInfo(contractInfo);
        // 如果网络没断开且没有网络故障则判断该合约是否可以展示K线
        if (Global.gIsNetBad || Global.gIsNetDisconnect) {
            // On a bad or lost network the chart is shown without resetting its touch mode.
            kLineViewUtils.show(false);
        } else {
            // 期货合约要求期货图表连接,其他合约要求股票图表连接
            if ((MarketUtils.isFuture(contractInfo) && ChartsDataFeedFactory.getInstances().isConnected())
                    || (!MarketUtils.isFuture(contractInfo) && StockChartsDataFeedFactory.getInstances().isConnected())) {
                // When the matching feed is not connected, neither call is made and the chart is
                // left as it was.
                kLineViewUtils.resetChartsViewTouchMode();
                kLineViewUtils.show(false);
            }
        }
        // Cleared first so that a quote from the previous contract cannot survive into the strip.
        mc = null;
        if (!PermissionUtils.havePermission(contractInfo)) {
            mc = null;
        } else {
            // The key is the exchange number joined directly to the main contract code, for
            // example "E" and "C" give "EC"; the map stores Object values, hence the cast.
            String key = contractInfo.getExchangeNo() + MarketUtils.getMainContractCode(contractInfo);
            if (Global.contractMarketMap.containsKey(key)) {
                mc = (MarketContract) Global.contractMarketMap.get(key);
            }
        }
        // A null mc here blanks both strips through clearBottomUI.
        updateBottomUI(mc);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.iv_landview)
    public void onViewClicked() {
        // Toggles the orientation: only an exact landscape request goes to portrait, and any other
        // requested value (portrait, unspecified, sensor) goes to landscape.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Only stores the contract and blanks the quote; the chart is not refreshed until
     * afterGetContractInfo runs.
     */
    public void setContractInfo(ContractInfo contractInfo) {
        clearBottomUI();
        this.contractInfo = contractInfo;
    }

    public void updateBottomUI(MarketContract mc) {
        // tvFallrose stands in for all bound views; a null value means the view is not bound, so
        // nothing is touched.
        if (tvFallrose == null) {
            return;
        }
        if (mc == null) {
            clearBottomUI();
            return;
        }
        // Stays -1 for non-futures and is passed unchanged to ArithDecimal.getShowString for the
        // three prices.
        int dotNum = -1;
        if (MarketUtils.isFuture(contractInfo)) {
            dotNum = contractInfo.getFDotNum();
            // mc is the object held in Global.contractMarketMap, so writing the contract's decimal
            // count and lower tick here changes it for every other reader of that map.
            mc.FDotNum = contractInfo.getFDotNum();
            mc.FLowerTick = contractInfo.getFLowerTick();
            tvFallrose.setText(mc.getFallrise() + "/" + mc.getRose());
            tvFallrose2.setText(mc.getFallrise() + "/" + mc.getRose());
        } else {
            tvFallrose.setText(mc.getStockFallrise() + "/" + mc.getStockRose());
            tvFallrose2.setText(mc.getStockFallrise() + "/" + mc.getStockRose());
        }
        // One colour, chosen from the current price, is applied to both the price and change views
        // in both strips.
        int currPriceColor = mc.getColor(mc.currPrice);
        tvBuynum.setText(ArithDecimal.changeUnit(mc.buyNumber, getContext()));
        tvBuyprice.setText(ArithDecimal.getShowString(mc.buyPrice, dotNum));
        tvSalenum.setText(ArithDecimal.changeUnit(mc.saleNumber, getContext()));
        tvSaleprice.setText(ArithDecimal.getShowString(mc.salePrice, dotNum));
        tvFillnum.setText(ArithDecimal.changeUnit(mc.filledNum, getContext()));
        tvCurrprice.setText(ArithDecimal.getShowString(mc.currPrice, dotNum));
        tvCurrprice.setTextColor(currPriceColor);
        tvFallrose.setTextColor(currPriceColor);
        tvBuynum2.setText(ArithDecimal.changeUnit(mc.buyNumber, getContext()));
        tvBuyprice2.setText(ArithDecimal.getShowString(mc.buyPrice, dotNum));
        tvSalenum2.setText(ArithDecimal.changeUnit(mc.saleNumber, getContext()));
        tvSaleprice2.setText(ArithDecimal.getShowString(mc.salePrice, dotNum));
        tvFillnum2.setText(ArithDecimal.changeUnit(mc.filledNum, getContext()));
        tvCurrprice2.setText(ArithDecimal.getShowString(mc.currPrice, dotNum));
        tvCurrprice2.setTextColor(currPriceColor);
        tvFallrose2.setTextColor(currPriceColor);
    }

    /**
     * Resets both strips to "--" placeholders and the default black price colour; it returns early
     * for the same unbound-view case as updateBottomUI.
     */
    private void clearBottomUI() {
        if (tvFallrose == null) {
            return;
        }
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

    public KLineViewUtils2 getkLineViewUtils() {
        return kLineViewUtils;
    }

    public ImageView getIvLandview() {
        return ivLandview;
    }

    @Override
    public void onViewFling(boolean isInvalid, boolean isUpFling) {
        // Flings the chart marks as invalid are ignored entirely.
        if (!isInvalid) {
            // 如果交易确认弹框显示中则 K线上下滑动失效
            if (Global.isTradeCheckWindowShow) {
                return;
            }
            Animation inAnimation, outAnimation;
            if (isUpFling) {
                // Index wraps at both ends: with 5 contracts, an up fling at index 4 goes to 0,
                // and a down fling at index 0 goes to 4.
                if (Global.gContractInfoIndex == Global.gContractInfoList.size() - 1) {
                    Global.gContractInfoIndex = 0;
                } else {
                    Global.gContractInfoIndex++;
                }
                inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.kline_bottom_in);
                outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.kline_top_out);
            } else {
                if (Global.gContractInfoIndex == 0) {
                    Global.gContractInfoIndex = Global.gContractInfoList.size() - 1;
                } else {
                    Global.gContractInfoIndex--;
                }
                inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.kline_top_in);
                outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.kline_bottom_out);
            }
            klineView.startAnimation(inAnimation);
            LogUtils.i("onKlineFlingListener", " isUpFling:" + isUpFling + "  Global.gContractInfoList.size():" + Global.gContractInfoList.size());
            // Switches the contract locally and blanks the quote; the new chart and quote come
            // from the host activity's setContractInfo.
            contractInfo = Global.gContractInfoList.get(Global.gContractInfoIndex);
            clearBottomUI();
            if (getActivity() instanceof ContractDetailActivity2) {
                ((ContractDetailActivity2) getActivity()).setContractInfo(contractInfo);
            } else if (getActivity() instanceof ContractDetailActivity2Land) {
                ((ContractDetailActivity2Land) getActivity()).setContractInfo(contractInfo);
                // Only the landscape activity records RESULT_OK, so whatever started it can see
                // that the contract changed.
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every orientation other than portrait, including undefined, shows the right strip and
        // hides the bottom strip and rotate button; the null checks cover configuration changes
        // that arrive while the views are not bound.
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (llBottom != null) llBottom.setVisibility(View.GONE);
            if (llRight != null) llRight.setVisibility(View.VISIBLE);
            if (ivLandview != null) ivLandview.setVisibility(View.GONE);
        } else {
            if (llBottom != null) llBottom.setVisibility(View.VISIBLE);
            if (llRight != null) llRight.setVisibility(View.GONE);
            if (ivLandview != null) ivLandview.setVisibility(View.VISIBLE);
        }
    }
}
