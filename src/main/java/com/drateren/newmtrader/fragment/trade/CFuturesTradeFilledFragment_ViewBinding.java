/*
 * Connects the fragment's two @BindView fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class CFuturesTradeFilledFragment_ViewBinding<T extends CFuturesTradeFilledFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CFuturesTradeFilledFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws IllegalStateException if source has no view with this id or the view has another
        // type; the quoted text names the field in that error.
        target.rvFilled = Utils.findRequiredViewAsType(source, R.id.rv_filled, "field 'rvFilled'", RecyclerView.class);
        target.cfTraderOrderFilledTitleKaiping = Utils.findRequiredViewAsType(source, R.id.cftrader_order_filled_title_kaiping, "field 'cfTraderOrderFilledTitleKaiping'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding is cleared once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvFilled = null;
        target.cfTraderOrderFilledTitleKaiping = null;

        this.target = null;
    }
}
