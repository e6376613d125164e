/*
 * Connects CloudOrderActivity to its layout. The constructor looks up each annotated view in the
 * given source view, casts it to the field's type and stores it on the target. It also wires both
 * action bar icons to the target's onViewClicked through debouncing click listeners. unbind
 * reverses this by clearing the view fields and the listeners.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;

public class CloudOrderActivity_ViewBinding<T extends CloudOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener from the left icon; the right icon has its own
   * field below.
   */
  private View view2131296544;

  private View view2131296545;

  @UiThread
  public CloudOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so if the id is missing from the
    // layout the failure reported at bind time says which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    view2131296544 = view;
    // Debouncing ignores rapid repeat clicks until the first one has been handled, so a double tap
    // does not open two add screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_right, "field 'ivActionbarRight' and method 'onViewClicked'");
    target.ivActionbarRight = Utils.castView(view, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vpCloudorder = Utils.findRequiredViewAsType(source, R.id.vp_cloudorder, "field 'vpCloudorder'", ViewPager.class);
    target.tabCloudorder = Utils.findRequiredViewAsType(source, R.id.tab_cloudorder, "field 'tabCloudorder'", TabLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws instead of
    // working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.ivActionbarRight = null;
    target.vpCloudorder = null;
    target.tabCloudorder = null;
    target.smartRefreshLayout = null;

    // Detaching the listeners drops their reference to the activity, which the anonymous listener
    // classes hold through target.
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;

    this.target = null;
  }
}
