/*
 * Fills the marketListView field of a MyChooseUSStockFragment from its view and clears it again.
 * The constructor finds R.id.marketListView in the source view as a MarketListView. unbind nulls
 * the field and the target, so a repeated unbind throws IllegalStateException.
 */
package com.drateren.newmtrader.fragment.market.mychoose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MarketListView;

public class MyChooseUSStockFragment_ViewBinding<T extends MyChooseUSStockFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyChooseUSStockFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.marketListView = Utils.findRequiredViewAsType(source, R.id.marketListView, "field 'marketListView'", MarketListView.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.marketListView = null;

    this.target = null;
  }
}
