/*
 * ButterKnife binding for StockTradeLoginFragment2: the constructor sets target.flTab2Stock to the
 * FrameLayout fl_tab2_stock under source; unbind nulls it and releases the target.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class StockTradeLoginFragment2_ViewBinding<T extends StockTradeLoginFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public StockTradeLoginFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if fl_tab2_stock is absent from source or is not a FrameLayout.
    target.flTab2Stock = Utils.findRequiredViewAsType(source, R.id.fl_tab2_stock, "field 'flTab2Stock'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flTab2Stock = null;

    this.target = null;
  }
}
