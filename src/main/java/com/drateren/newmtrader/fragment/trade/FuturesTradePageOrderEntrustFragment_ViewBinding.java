/*
 * Binds the three views of FuturesTradePageOrderEntrustFragment from its inflated root view by id,
 * and unbind() releases them again. Each lookup is required, so a layout missing any of these ids
 * fails in the constructor rather than later with a null field.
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

public class FuturesTradePageOrderEntrustFragment_ViewBinding<T extends FuturesTradePageOrderEntrustFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FuturesTradePageOrderEntrustFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvEntrust = Utils.findRequiredViewAsType(source, R.id.rv_entrust, "field 'rvEntrust'", RecyclerView.class);
    target.traderOrderEntrustKaiping = Utils.findRequiredViewAsType(source, R.id.trader_order_entrust_kaiping, "field 'traderOrderEntrustKaiping'", TextView.class);
    target.traderOrderEntrustState = Utils.findRequiredViewAsType(source, R.id.trader_order_entrust_state, "field 'traderOrderEntrustState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    ((FuturesTradePageOrderEntrustFragment) target).rvEntrust = null;
    ((FuturesTradePageOrderEntrustFragment) target).traderOrderEntrustKaiping = null;
    ((FuturesTradePageOrderEntrustFragment) target).traderOrderEntrustState = null;

    // Clearing target last is what makes the guard above fire on a repeat call.
    this.target = null;
  }
}
