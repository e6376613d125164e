/*
 * Attaches the four views of a pending-order layout (a list and three title labels) to fields of
 * the fragment, and later detaches them. The constructor must run on the UI thread with an
 * inflated root that holds each id. unbind must follow exactly once; afterwards the binding is
 * spent.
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

public class FuturesTradePageOrderGuadanFragment_ViewBinding<T extends FuturesTradePageOrderGuadanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FuturesTradePageOrderGuadanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the requested class.
    // The quoted text names the field in that error.
    target.rvGuadan = Utils.findRequiredViewAsType(source, R.id.rv_guadan, "field 'rvGuadan'", RecyclerView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.trader_order_guadan_title_contract, "field 'tvTitleName'", TextView.class);
    target.traderOrderGuadanTitleKaiping = Utils.findRequiredViewAsType(source, R.id.trader_order_guadan_title_kaiping, "field 'traderOrderGuadanTitleKaiping'", TextView.class);
    target.traderOrderGuadanTitleGuadannum = Utils.findRequiredViewAsType(source, R.id.trader_order_guadan_title_guadannum, "field 'traderOrderGuadanTitleGuadannum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the last step of a completed unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvGuadan = null;
    target.tvTitleName = null;
    target.traderOrderGuadanTitleKaiping = null;
    target.traderOrderGuadanTitleGuadannum = null;

    this.target = null;
  }
}
