/*
 * Binds the two logout buttons and the action-bar views of a QuitTradeLoginActivity into its
 * fields. Clicks on both buttons and on the back arrow go to the activity's single
 * onViewClicked(View), which tells them apart by id. unbind nulls all six fields, removes the
 * three listeners and clears the target, so a binding can be cleared only once.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class QuitTradeLoginActivity_ViewBinding<T extends QuitTradeLoginActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the next two hold the three views that got click listeners, so unbind can
   * detach them; nothing else reads them.
   */
  private View view2131296324;

  private View view2131296333;

  private View view2131296544;

  /**
   * Each required lookup throws if its id is not under source, and its description names the
   * missing field in the error.
   */
  @UiThread
  public QuitTradeLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_future, "field 'btnFuture' and method 'onViewClicked'");
    target.btnFuture = Utils.castView(view, R.id.btn_future, "field 'btnFuture'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on because one handler serves all three views and switches on
        // its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stock, "field 'btnStock' and method 'onViewClicked'");
    target.btnStock = Utils.castView(view, R.id.btn_stock, "field 'btnStock'", Button.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The right action-bar icon is bound but gets no listener, so unbind has no listener to remove
    // for it.
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    target.ivActionbarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnFuture = null;
    target.btnStock = null;
    target.ivActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.ivActionbarRight = null;
    target.rlActionbar = null;

    // Detaching the listeners drops their references to target along with the view references.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;

    this.target = null;
  }
}
