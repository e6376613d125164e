/*
 * Binds CloudOrderAddActivity's annotated fields to views found in the given source view. It
 * routes clicks on the left action bar icon to onViewClicked through a debouncing listener. unbind
 * clears all six view fields and that listener, and it may be called only once.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.NoScrollViewPager;

public class CloudOrderAddActivity_ViewBinding<T extends CloudOrderAddActivity> implements Unbinder {
  protected T target;

  /**
   * This is the only clickable view kept, since only the left icon has a click handler; unbind
   * needs it to detach the listener.
   */
  private View view2131296544;

  @UiThread
  public CloudOrderAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    // The right icon is bound as a field but gets no click listener on this screen.
    target.ivActionbarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.tabCloudorderAdd = Utils.findRequiredViewAsType(source, R.id.tab_cloudorder_add, "field 'tabCloudorderAdd'", TabLayout.class);
    target.vpCloudorderAdd = Utils.findRequiredViewAsType(source, R.id.vp_cloudorder_add, "field 'vpCloudorderAdd'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.ivActionbarRight = null;
    target.rlActionbar = null;
    target.tabCloudorderAdd = null;
    target.vpCloudorderAdd = null;

    view2131296544.setOnClickListener(null);
    view2131296544 = null;

    this.target = null;
  }
}
