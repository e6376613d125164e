/*
 * Binds the RecyclerView and CloudOrderHoriScrollView of CloudOrderTouchedFragment's layout to its
 * fields, failing at bind time if either id is missing or has the wrong type. unbind nulls both
 * fields and then the target, so a second call throws.
 */
package com.drateren.newmtrader.fragment.cloudorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.CloudOrderHoriScrollView;

public class CloudOrderTouchedFragment_ViewBinding<T extends CloudOrderTouchedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CloudOrderTouchedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvCloudorder = Utils.findRequiredViewAsType(source, R.id.rv_cloudorder, "field 'rvCloudorder'", RecyclerView.class);
    target.hsvCloudorder = Utils.findRequiredViewAsType(source, R.id.hsv_cloudorder, "field 'hsvCloudorder'", CloudOrderHoriScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCloudorder = null;
    target.hsvCloudorder = null;

    this.target = null;
  }
}
