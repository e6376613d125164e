/*
 * ButterKnife binding for CFuturesTradeLoginFragment: the constructor sets target.flTab2Futures to
 * the FrameLayout with id fl_tab2_futures under source, and unbind clears the field and drops the
 * target.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class CFuturesTradeLoginFragment_ViewBinding<T extends CFuturesTradeLoginFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CFuturesTradeLoginFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if fl_tab2_futures is absent from source or is not a FrameLayout.
    target.flTab2Futures = Utils.findRequiredViewAsType(source, R.id.fl_tab2_futures, "field 'flTab2Futures'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flTab2Futures = null;

    this.target = null;
  }
}
