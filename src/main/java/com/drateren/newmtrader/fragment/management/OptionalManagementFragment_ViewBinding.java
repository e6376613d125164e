/*
 * Binds the fragment's marketListView when constructed and clears it in unbind; one binding serves
 * one target, and unbind works once.
 */
package com.drateren.newmtrader.fragment.management;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MarketListView;

public class OptionalManagementFragment_ViewBinding<T extends OptionalManagementFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OptionalManagementFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a MarketListView.
    target.marketListView = Utils.findRequiredViewAsType(source, R.id.marketListView, "field 'marketListView'", MarketListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.marketListView = null;

    this.target = null;
  }
}
