/*
 * Binds the trade-page order fragment's five title TextViews and its RecyclerView by resource id
 * when constructed, and sets those same six fields back to null in unbind. The binding keeps the
 * fragment in target from construction until unbind, so unbind can succeed only once per instance.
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

/**
 * T lets a subclass of the fragment reuse this binding. The fields are written directly from this
 * class, so the fragment must not declare them private.
 */
public class StockTraderPageOrderGuadanFragment_ViewBinding<T extends StockTraderPageOrderGuadanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StockTraderPageOrderGuadanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class. The quoted field name is used only in that error message.
    target.traderOrderGuadanTitleContract = Utils.findRequiredViewAsType(source, R.id.trader_order_guadan_title_contract, "field 'traderOrderGuadanTitleContract'", TextView.class);
    target.traderOrderGuadanTitleDeal = Utils.findRequiredViewAsType(source, R.id.trader_order_guadan_title_deal, "field 'traderOrderGuadanTitleDeal'", TextView.class);
    target.traderOrderGuadanTitleOrderdprice = Utils.findRequiredViewAsType(source, R.id.trader_order_guadan_title_orderdprice, "field 'traderOrderGuadanTitleOrderdprice'", TextView.class);
    target.traderOrderGuadanTitleOrdernum = Utils.findRequiredViewAsType(source, R.id.trader_order_guadan_title_ordernum, "field 'traderOrderGuadanTitleOrdernum'", TextView.class);
    target.traderOrderGuadanTitleGuadannum = Utils.findRequiredViewAsType(source, R.id.trader_order_guadan_title_guadannum, "field 'traderOrderGuadanTitleGuadannum'", TextView.class);
    target.rvGuadan = Utils.findRequiredViewAsType(source, R.id.rv_guadan, "field 'rvGuadan'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.traderOrderGuadanTitleContract = null;
    target.traderOrderGuadanTitleDeal = null;
    target.traderOrderGuadanTitleOrderdprice = null;
    target.traderOrderGuadanTitleOrdernum = null;
    target.traderOrderGuadanTitleGuadannum = null;
    target.rvGuadan = null;

    // Dropping the reference lets the fragment be collected and arms the check above for any later
    // call.
    this.target = null;
  }
}
