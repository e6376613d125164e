/*
 * Binds the back arrow, title, action bar and point input of a PointOrderPriceSetActivity into its
 * fields, and sends back-arrow clicks to the activity's no-argument onViewClicked. unbind nulls
 * those four fields, detaches that one listener and clears the target, so a second unbind call
 * throws.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class PointOrderPriceSetActivity_ViewBinding<T extends PointOrderPriceSetActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set on the back arrow.
   */
  private View view2131296544;

  @UiThread
  public PointOrderPriceSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.etPoint = Utils.findRequiredViewAsType(source, R.id.et_point, "field 'etPoint'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target was nulled by an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.rlActionbar = null;
    target.etPoint = null;

    // Removing the listener also drops the anonymous listener's reference to target.
    view2131296544.setOnClickListener(null);
    view2131296544 = null;

    this.target = null;
  }
}
