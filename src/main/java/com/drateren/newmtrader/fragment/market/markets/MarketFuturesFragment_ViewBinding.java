/*
 * Connects MarketFuturesFragment's @BindView fields and @OnClick handler to the views of an
 * inflated layout. The constructor looks up each view by id in source and casts it to the field's
 * type. For clickable rows it also installs a DebouncingOnClickListener that forwards the click to
 * target.onViewClicked, and keeps that view in a private field so unbind can detach the listener
 * later. unbind nulls every bound field on the target, removes those listeners and clears target,
 * so it may run only once per binding.
 */
package com.drateren.newmtrader.fragment.market.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MarketListView;

/**
 * Typed on T so a subclass of the fragment can be bound by the same code.
 */
public class MarketFuturesFragment_ViewBinding<T extends MarketFuturesFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks a binding that has already
     * been released.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener installed on that view; there is one such
     * field per clickable view.
     */
    private View view2131296717;
    private View view2131296800;
    private View view2131296747;
    private View view2131296802;
    private View view2131296924;
    private View view2131296923;
    private View view2131296925;
    private View view2131296939;

    @UiThread
    public MarketFuturesFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each clickable row follows the same steps: look up the view, cast it and store it in the
        // target field, keep it locally, then attach a listener.
        view = Utils.findRequiredView(source, R.id.ll_maincontractinfo, "field 'llMaincontractinfo' and method 'onViewClicked'");
        target.llMaincontractinfo = Utils.castView(view, R.id.ll_maincontractinfo, "field 'llMaincontractinfo'", LinearLayout.class);
        view2131296717 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All clickable views route to the same handler, which tells them apart by view
                // id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_spreadcontractinfo, "field 'llSpreadcontractinfo' and method 'onViewClicked'");
        target.llSpreadcontractinfo = Utils.castView(view, R.id.ll_spreadcontractinfo, "field 'llSpreadcontractinfo'", LinearLayout.class);
        view2131296800 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_options, "field 'llOptions' and method 'onViewClicked'");
        target.llOptions = Utils.castView(view, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
        view2131296747 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_stockfutures, "field 'llStockFutures' and method 'onViewClicked'");
        target.llStockFutures = Utils.castView(view, R.id.ll_stockfutures, "field 'llStockFutures'", LinearLayout.class);
        view2131296802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handling are looked up and cast in a single call.
        target.ivExchange = Utils.findRequiredViewAsType(source, R.id.iv_exchange, "field 'ivExchange'", ImageView.class);
        target.rvExchange = Utils.findRequiredViewAsType(source, R.id.rv_exchange, "field 'rvExchange'", RecyclerView.class);
        target.ivPlate = Utils.findRequiredViewAsType(source, R.id.iv_plate, "field 'ivPlate'", ImageView.class);
        target.rvPlate = Utils.findRequiredViewAsType(source, R.id.rv_plate, "field 'rvPlate'", RecyclerView.class);
        target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
        target.marketListView = Utils.findRequiredViewAsType(source, R.id.marketListView, "field 'marketListView'", MarketListView.class);

        view = Utils.findRequiredView(source, R.id.rl_futures_jiaoyisuo, "field 'rl_futures_jiaoyisuo' and method 'onViewClicked'");
        // These three target fields are typed View, so the found view is stored without a cast.
        target.rl_futures_jiaoyisuo = view;
        view2131296924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_futures_bankuai, "field 'rl_futures_bankuai' and method 'onViewClicked'");
        target.rl_futures_bankuai = view;
        view2131296923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_futures_remen, "field 'rl_futures_remen' and method 'onViewClicked'");
        target.rl_futures_remen = view;
        view2131296925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.ivExchangeCfuture = Utils.findRequiredViewAsType(source, R.id.iv_exchange_cfuture, "field 'ivExchangeCfuture'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_tab_cfutures, "field 'rlTabCfutures' and method 'onViewClicked'");
        target.rlTabCfutures = Utils.castView(view, R.id.rl_tab_cfutures, "field 'rlTabCfutures'", RelativeLayout.class);
        view2131296939 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.rvExchangeCfuture = Utils.findRequiredViewAsType(source, R.id.rv_exchange_cfuture, "field 'rvExchangeCfuture'", RecyclerView.class);
        target.llCfutures = Utils.findRequiredViewAsType(source, R.id.ll_cfutures, "field 'llCfutures'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target's fields drops the fragment's references to the old view tree.
        target.llMaincontractinfo = null;
        target.llSpreadcontractinfo = null;
        target.llOptions = null;
        target.llStockFutures = null;
        target.ivExchange = null;
        target.rvExchange = null;
        target.ivPlate = null;
        target.rvPlate = null;
        target.ivHot = null;
        target.marketListView = null;
        target.rl_futures_jiaoyisuo = null;
        target.rl_futures_bankuai = null;
        target.rl_futures_remen = null;

        target.ivExchangeCfuture = null;
        target.rlTabCfutures = null;
        target.rvExchangeCfuture = null;
        target.llCfutures = null;

        // Each listener is removed before its field is cleared; the listener captures target, so
        // leaving it attached would keep the fragment reachable from the view.
        view2131296717.setOnClickListener(null);
        view2131296717 = null;
        view2131296800.setOnClickListener(null);
        view2131296800 = null;
        view2131296747.setOnClickListener(null);
        view2131296747 = null;
        view2131296802.setOnClickListener(null);
        view2131296802 = null;
        view2131296924.setOnClickListener(null);
        view2131296924 = null;
        view2131296923.setOnClickListener(null);
        view2131296923 = null;
        view2131296925.setOnClickListener(null);
        view2131296925 = null;
        view2131296939.setOnClickListener(null);
        view2131296939 = null;

        // Cleared last; this null is what makes a repeat call throw.
        this.target = null;
    }
}
