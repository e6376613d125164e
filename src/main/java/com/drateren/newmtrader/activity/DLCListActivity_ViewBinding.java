/*
 * Binds the views of the DLCListActivity layout into the activity's fields and routes taps on the
 * left action-bar icon to onViewClicked, then undoes all of it in unbind. The constructor has to
 * run first, on the UI thread, because unbind reads both the stored target and the icon view saved
 * here; a second unbind throws, since target is null by then.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MarketListView;

/**
 * DLCListActivity 的视图绑定
 */

public class DLCListActivity_ViewBinding<T extends DLCListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener set on the left action-bar icon.
   */
  private View viewIvActionbarLeft;

  @UiThread
  public DLCListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The untyped view is looked up once so the same instance can be cast into the field and also
    // receive the click listener; a missing id makes the required lookup throw.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    viewIvActionbarLeft = view;
    // The debouncing listener ignores further taps until its debounce resets, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    target.ivActionbarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.marketlistview = Utils.findRequiredViewAsType(source, R.id.marketlistview, "field 'marketlistview'", MarketListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.smartRefreshLayout = null;
    target.ivActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.ivActionbarRight = null;
    target.rlActionbar = null;
    target.marketlistview = null;

    // Clearing the listener drops the anonymous listener's reference from the view back to the
    // activity.
    viewIvActionbarLeft.setOnClickListener(null);
    viewIvActionbarLeft = null;

    this.target = null;
  }
}
