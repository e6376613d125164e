/*
 * Looks up a recycler list and two text views in the given root view and stores them in the target
 * fragment's fields. unbind sets those fields and the stored target back to null, so calling
 * unbind a second time throws IllegalStateException.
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

public class CFuturesTradeHoldFragment_ViewBinding<T extends CFuturesTradeHoldFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CFuturesTradeHoldFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, when source lacks the id or
    // the view has a different class, so the layout must contain all three ids with these view
    // types.
    target.rvHold = Utils.findRequiredViewAsType(source, R.id.rv_hold, "field 'rvHold'", RecyclerView.class);
    target.rvTraderOrderHoldTitlePosition = Utils.findRequiredViewAsType(source, R.id.tv_trader_order_hold_title_position, "field 'rvTraderOrderHoldTitlePosition'", TextView.class);
    target.rvTraderOrderHoldTitleClose = Utils.findRequiredViewAsType(source, R.id.tv_trader_order_hold_title_close, "field 'rvTraderOrderHoldTitleClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvHold = null;
    target.rvTraderOrderHoldTitlePosition = null;
    target.rvTraderOrderHoldTitleClose = null;

    this.target = null;
  }
}
