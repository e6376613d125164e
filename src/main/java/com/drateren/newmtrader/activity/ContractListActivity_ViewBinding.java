/*
 * Connects ContractListActivity's view fields to the views found by id under the source view, and
 * sends clicks on its two action-bar icons to onViewClicked. The constructor looks up each
 * required view, casts it to the field type and stores it. It gives both icons debounced listeners
 * that pass the clicked view on. unbind nulls those fields, removes both listeners and clears
 * target, so a second call throws IllegalStateException.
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

public class ContractListActivity_ViewBinding<T extends ContractListActivity> implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View viewActionbarLeft;

  private View viewActionbarRight;

  @UiThread
  public ContractListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mlvContractinfo = Utils.findRequiredViewAsType(source, R.id.mlv_contractinfo, "field 'mlvContractinfo'", MarketListView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    // The message names both the field and the handler, so a missing view reports both of its
    // uses.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    viewActionbarLeft = view;
    // DebouncingOnClickListener drops clicks that follow too closely after a previous one before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_right, "field 'ivActionbarRight' and method 'onViewClicked'");
    target.ivActionbarRight = Utils.castView(view, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
    viewActionbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mlvContractinfo = null;
    target.smartrefreshlayout = null;
    target.ivActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.ivActionbarRight = null;
    target.rlActionbar = null;

    // Removing the listeners drops their references to target along with the view references.
    viewActionbarLeft.setOnClickListener(null);
    viewActionbarLeft = null;
    viewActionbarRight.setOnClickListener(null);
    viewActionbarRight = null;

    this.target = null;
  }
}
