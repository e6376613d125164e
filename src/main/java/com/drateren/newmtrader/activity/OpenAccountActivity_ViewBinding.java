/*
 * Connects OpenAccountActivity's fields to its layout's views and sends clicks on the two tab
 * radio buttons and the left action bar icon to onViewClicked(View), with ButterKnife's debouncing
 * listener dropping rapid repeat taps. Each clickable view is kept in its own field so that unbind
 * can remove its listener, and unbind may run only once.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class OpenAccountActivity_ViewBinding<T extends OpenAccountActivity> implements Unbinder {
  protected T target;

  private View rbFuturesLeftView;

  private View rbStockRightView;

  private View ivActionbarLeftView;

  @UiThread
  public OpenAccountActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View boundView;
    target.rgToptab = Utils.findRequiredViewAsType(view, R.id.rg_toptab, "field 'rgToptab'", RadioGroup.class);
    target.vpOpenAccount = Utils.findRequiredViewAsType(view, R.id.vp_open_account, "field 'vpOpenAccount'", ViewPager.class);
    // Each clickable radio button is found once, cast into the activity's field, and kept here for
    // unbinding.
    boundView = Utils.findRequiredView(view, R.id.rb_futures_left, "field 'rbFuturesLeft' and method 'onViewClicked'");
    target.rbFuturesLeft = Utils.castView(boundView, R.id.rb_futures_left, "field 'rbFuturesLeft'", RadioButton.class);
    rbFuturesLeftView = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    boundView = Utils.findRequiredView(view, R.id.rb_stock_right, "field 'rbStockRight' and method 'onViewClicked'");
    target.rbStockRight = Utils.castView(boundView, R.id.rb_stock_right, "field 'rbStockRight'", RadioButton.class);
    rbStockRightView = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The left icon has a click binding but no activity field, so it is found without a cast and
    // stored only here.
    boundView = Utils.findRequiredView(view, R.id.iv_actionbar_left, "method 'onViewClicked'");
    ivActionbarLeftView = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgToptab = null;
    target.vpOpenAccount = null;
    target.rbFuturesLeft = null;
    target.rbStockRight = null;

    // Clears every listener so no stale view can call into the finished activity.
    rbFuturesLeftView.setOnClickListener(null);
    rbFuturesLeftView = null;
    rbStockRightView.setOnClickListener(null);
    rbStockRightView = null;
    ivActionbarLeftView.setOnClickListener(null);
    ivActionbarLeftView = null;

    this.target = null;
  }
}
