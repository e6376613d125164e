/*
 * Connects the fragment's three @BindView fields to views found by id in the inflated layout, and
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

public class CFuturesTradeEntrustFragment_ViewBinding<T extends CFuturesTradeEntrustFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CFuturesTradeEntrustFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws IllegalStateException if source has no view with
        // this id or the view has another type; the quoted text names the field in that error.
        target.rvEntrust = Utils.findRequiredViewAsType(source, R.id.rv_entrust, "field 'rvEntrust'", RecyclerView.class);
        target.cfTraderOrderEntrustTitleKaiping = Utils.findRequiredViewAsType(source, R.id.cftrader_order_entrust_title_kaiping, "field 'cfTraderOrderEntrustTitleKaiping'", TextView.class);
        target.cfTraderOrderEntrustTitleStatus = Utils.findRequiredViewAsType(source, R.id.cftrader_order_entrust_title_status, "field 'cfTraderOrderEntrustTitleStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once per binding: a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to these views.
        target.rvEntrust = null;
        target.cfTraderOrderEntrustTitleKaiping = null;
        target.cfTraderOrderEntrustTitleStatus = null;

        this.target = null;
    }
}
