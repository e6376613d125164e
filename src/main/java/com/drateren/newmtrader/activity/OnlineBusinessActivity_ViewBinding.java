/*
 * Connects OnlineBusinessActivity's fields to views from its layout and sends clicks on the left
 * action bar icon to onViewClicked, with ButterKnife's debouncing listener dropping rapid repeat
 * taps. unbind clears these fields and the listener, and it may be called only once.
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

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.ProgressWebView;

public class OnlineBusinessActivity_ViewBinding<T extends OnlineBusinessActivity> implements Unbinder {
  protected T target;

  private View ivActionbarLeftView;

  @UiThread
  public OnlineBusinessActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View boundView;
    // This view serves as both a field and a click target, so it is found once, cast, and also
    // kept for removing the listener in unbind.
    boundView = Utils.findRequiredView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(boundView, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    ivActionbarLeftView = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    target.ivActionbarRight = Utils.findRequiredViewAsType(view, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
    target.rlActionbar = Utils.findRequiredViewAsType(view, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.progresswebview = Utils.findRequiredViewAsType(view, R.id.progresswebview, "field 'progresswebview'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.ivActionbarRight = null;
    target.rlActionbar = null;
    target.progresswebview = null;

    // Removes the listener so the view no longer calls back into the activity.
    ivActionbarLeftView.setOnClickListener(null);
    ivActionbarLeftView = null;

    this.target = null;
  }
}
