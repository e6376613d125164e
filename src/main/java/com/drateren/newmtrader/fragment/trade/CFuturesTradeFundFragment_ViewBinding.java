/*
 * ButterKnife binding for CFuturesTradeFundFragment: the constructor sets target.rvFund to the
 * RecyclerView with id rv_fund under source, and unbind clears it and releases the target.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class CFuturesTradeFundFragment_ViewBinding<T extends CFuturesTradeFundFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CFuturesTradeFundFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or is not a RecyclerView.
    target.rvFund = Utils.findRequiredViewAsType(source, R.id.rv_fund, "field 'rvFund'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFund = null;

    this.target = null;
  }
}
