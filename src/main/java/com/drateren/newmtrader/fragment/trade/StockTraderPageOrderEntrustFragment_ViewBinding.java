/*
 * ButterKnife binding that fills the fragment's order list RecyclerView and state column title
 * TextView from its view, then clears them when unbind is called.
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

public class StockTraderPageOrderEntrustFragment_ViewBinding<T extends StockTraderPageOrderEntrustFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StockTraderPageOrderEntrustFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // string names the field in that error.
    target.rvEntrust = Utils.findRequiredViewAsType(source, R.id.rv_entrust, "field 'rvEntrust'", RecyclerView.class);
    target.traderOrderEnturstTitleState = Utils.findRequiredViewAsType(source, R.id.trader_order_entrust_title_state, "field 'traderOrderEnturstTitleState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvEntrust = null;
    target.traderOrderEnturstTitleState = null;

    this.target = null;
  }
}
