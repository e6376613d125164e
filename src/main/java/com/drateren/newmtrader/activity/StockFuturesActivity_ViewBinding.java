/*
 * Binds views from a source hierarchy onto the fields of a StockFuturesActivity and sends clicks
 * on six of them to the target's onViewClicked. The constructor looks up each required view by id
 * and casts it to its field's type. For each clickable view, it also keeps the view in a private
 * field and attaches a DebouncingOnClickListener. unbind reverses this: it nulls the target's
 * fields, detaches the listeners and drops the target. It may run only once, because a second call
 * throws IllegalStateException.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MarketListView;

public class StockFuturesActivity_ViewBinding<T extends StockFuturesActivity> implements Unbinder {
    /**
     * Set to null by unbind, which doubles as the flag that the bindings were already cleared.
     */
    protected T target;

    /**
     * These six fields keep the clickable views apart from the target's fields, so unbind can
     * still reach them to remove listeners after it has nulled the target's fields.
     */
    private View ivBackView;
    private View llStockfuturesView;
    private View tvConfirmView;
    private View viewCoverView;
    private View ivSearchView;
    private View ivSetView;

    @UiThread
    public StockFuturesActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view with this id exists in source; the text names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each of the six listeners calls this same method with the clicked view, so
                // onViewClicked must tell them apart by the view's id.
                target.onViewClicked(v);
            }
        });
        target.tvExno = Utils.findRequiredViewAsType(source, R.id.tv_exno, "field 'tvExno'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.ivOpenClose = Utils.findRequiredViewAsType(source, R.id.iv_open_close, "field 'ivOpenClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_stockfutures, "field 'llStockfutures' and method 'onViewClicked'");
        target.llStockfutures = Utils.castView(view, R.id.ll_stockfutures, "field 'llStockfutures'", LinearLayout.class);
        llStockfuturesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mlvContractinfo = Utils.findRequiredViewAsType(source, R.id.mlv_contractinfo, "field 'mlvContractinfo'", MarketListView.class);
        target.rvExno = Utils.findRequiredViewAsType(source, R.id.rv_exno, "field 'rvExno'", RecyclerView.class);
        target.rvFutures = Utils.findRequiredViewAsType(source, R.id.rv_futures, "field 'rvFutures'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flConfirm = Utils.findRequiredViewAsType(source, R.id.fl_confirm, "field 'flConfirm'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.view_cover, "field 'viewCover' and method 'onViewClicked'");
        // No cast is done here because viewCover is typed as a plain View.
        target.viewCover = view;
        viewCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llStockfuturesSelect = Utils.findRequiredViewAsType(source, R.id.ll_stockfutures_select, "field 'llStockfuturesSelect'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
        target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
        ivSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, which would otherwise call setOnClickListener on view fields
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field lets the views be released while the activity object itself
        // may still be referenced.
        target.ivBack = null;
        target.tvExno = null;
        target.tvCode = null;
        target.ivOpenClose = null;
        target.llStockfutures = null;
        target.mlvContractinfo = null;
        target.rvExno = null;
        target.rvFutures = null;
        target.tvConfirm = null;
        target.flConfirm = null;
        target.viewCover = null;
        target.llStockfuturesSelect = null;
        target.ivSearch = null;
        target.ivSet = null;

        // Removing each listener drops the anonymous class, which holds a reference to target, and
        // then the stored view is released.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llStockfuturesView.setOnClickListener(null);
        llStockfuturesView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        viewCoverView.setOnClickListener(null);
        viewCoverView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        ivSetView.setOnClickListener(null);
        ivSetView = null;

        // Clearing target last makes the guard at the top of unbind fail on any later call.
        this.target = null;
    }
}
