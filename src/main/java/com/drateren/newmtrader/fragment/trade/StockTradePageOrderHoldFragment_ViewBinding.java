/*
 * Connects StockTradePageOrderHoldFragment's @BindView fields to views inside an inflated layout.
 * The constructor looks up each id in the source view and assigns the cast result to the matching
 * field on the target. unbind clears those fields and drops the target, so a second unbind fails.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class StockTradePageOrderHoldFragment_ViewBinding<T extends StockTradePageOrderHoldFragment> implements Unbinder {
    protected T target;

    @UiThread
    public StockTradePageOrderHoldFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws, and the string
        // names the field in that error message.
        target.traderOrderHoldTitleContract = Utils.findRequiredViewAsType(source, R.id.trader_order_hold_title_contract, "field 'traderOrderHoldTitleContract'", TextView.class);
        target.traderOrderHoldTitleDeal = Utils.findRequiredViewAsType(source, R.id.trader_order_hold_title_deal, "field 'traderOrderHoldTitleDeal'", TextView.class);
        target.traderOrderHoldTitleHoldnum = Utils.findRequiredViewAsType(source, R.id.trader_order_hold_title_holdnum, "field 'traderOrderHoldTitleHoldnum'", TextView.class);
        target.traderOrderHoldTitleKeping = Utils.findRequiredViewAsType(source, R.id.trader_order_hold_title_keping, "field 'traderOrderHoldTitleKeping'", TextView.class);
        target.traderOrderHoldTitleHoldopenprice = Utils.findRequiredViewAsType(source, R.id.trader_order_hold_title_holdopenprice, "field 'traderOrderHoldTitleHoldopenprice'", TextView.class);
        target.traderOrderHoldTitleHoldprofit = Utils.findRequiredViewAsType(source, R.id.trader_order_hold_title_holdprofit, "field 'traderOrderHoldTitleHoldprofit'", TextView.class);
        target.traderOrderHoldTitleShizhi = Utils.findRequiredViewAsType(source, R.id.trader_order_hold_title_shizhi, "field 'traderOrderHoldTitleShizhi'", TextView.class);
        target.rvHold = Utils.findRequiredViewAsType(source, R.id.rv_hold, "field 'rvHold'", RecyclerView.class);
        target.llHold = Utils.findRequiredViewAsType(source, R.id.ll_hold, "field 'llHold'", LinearLayout.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind has already run, so calling it again throws rather than
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.traderOrderHoldTitleContract = null;
        target.traderOrderHoldTitleDeal = null;
        target.traderOrderHoldTitleHoldnum = null;
        target.traderOrderHoldTitleKeping = null;
        target.traderOrderHoldTitleHoldopenprice = null;
        target.traderOrderHoldTitleHoldprofit = null;
        target.traderOrderHoldTitleShizhi = null;
        target.rvHold = null;
        target.llHold = null;
        target.llTitle = null;

        // Clearing the reference lets the fragment be collected and marks this binding as spent.
        this.target = null;
    }
}
