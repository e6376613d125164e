/*
 * Connects CFuturesTradeGuadanFragment's two annotated view fields to views in an inflated layout.
 * The constructor looks up each view by id in source and assigns it to the target, failing when a
 * view is missing or of the wrong type. unbind sets both fields and the stored target back to
 * null.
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

public class CFuturesTradeGuadanFragment_ViewBinding<T extends CFuturesTradeGuadanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CFuturesTradeGuadanFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvGuadan = Utils.findRequiredViewAsType(source, R.id.rv_guadan, "field 'rvGuadan'", RecyclerView.class);
    target.traderOrderGuadanTitleKaiping = Utils.findRequiredViewAsType(source, R.id.trader_order_guadan_title_kaiping, "field 'traderOrderGuadanTitleKaiping'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvGuadan = null;
    target.traderOrderGuadanTitleKaiping = null;

    this.target = null;
  }
}
