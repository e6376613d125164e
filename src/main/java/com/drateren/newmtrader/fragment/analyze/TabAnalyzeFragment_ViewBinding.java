/*
 * Looks up twelve views of a TabAnalyzeFragment layout by resource id and stores them in the
 * fragment's fields. It fails fast if any id is absent or names a view of the wrong type. Four of
 * them also get debounced click listeners that pass the clicked view to the fragment's single
 * onViewClicked, so that method must tell them apart by the view it receives. Those four views are
 * kept in private fields so unbind can detach their listeners. The binding is built once with the
 * fragment and its root view, and unbind may run only once; a second call throws.
 */
package com.drateren.newmtrader.fragment.analyze;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MyViewPager;

public class TabAnalyzeFragment_ViewBinding<T extends TabAnalyzeFragment> implements Unbinder {
  protected T target;

  /**
   * Each of the four *Bound fields is held only so unbind can remove its click listener; the
   * fragment's own field for the same view is cleared separately.
   */
  private View rbFuturesLeftBound;

  private View rbStockRightBound;

  private View ivLeftBound;

  private View ivActionbarLeftBound;

  @UiThread
  public TabAnalyzeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it holds the raw lookup result before castView
    // checks its type, and then it becomes the *Bound field.
    View view;
    target.rgToptab = Utils.findRequiredViewAsType(source, R.id.rg_toptab, "field 'rgToptab'", RadioGroup.class);
    target.ivLoginFutures = Utils.findRequiredViewAsType(source, R.id.iv_login_futures, "field 'ivLoginFutures'", ImageView.class);
    target.ivLoginStock = Utils.findRequiredViewAsType(source, R.id.iv_login_stock, "field 'ivLoginStock'", ImageView.class);
    target.vpLogintrade = Utils.findRequiredViewAsType(source, R.id.vp_logintrade, "field 'vpLogintrade'", MyViewPager.class);
    // The description names both the field and the method, so the exception raised for a missing
    // id says which binding needed it.
    view = Utils.findRequiredView(source, R.id.rb_futures_left, "field 'rbFuturesLeft' and method 'onViewClicked'");
    target.rbFuturesLeft = Utils.castView(view, R.id.rb_futures_left, "field 'rbFuturesLeft'", RadioButton.class);
    rbFuturesLeftBound = view;
    // Butterknife's DebouncingOnClickListener drops further clicks until its re-enable step runs
    // on the main thread, so a quick double tap reaches onViewClicked once; target is final so
    // this anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_stock_right, "field 'rbStockRight' and method 'onViewClicked'");
    target.rbStockRight = Utils.castView(view, R.id.rb_stock_right, "field 'rbStockRight'", RadioButton.class);
    rbStockRightBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    ivActionbarLeftBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach the *Bound fields after they
    // were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgToptab = null;
    target.ivLoginFutures = null;
    target.ivLoginStock = null;
    target.vpLogintrade = null;
    target.rbFuturesLeft = null;
    target.rbStockRight = null;
    target.ivLeft = null;
    target.ivActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.rlTitle = null;
    target.rlActionbar = null;
    target.rlMenu = null;

    // Removing the listener drops the anonymous class that captured target, so the view no longer
    // keeps the fragment reachable through it.
    rbFuturesLeftBound.setOnClickListener(null);
    rbFuturesLeftBound = null;
    rbStockRightBound.setOnClickListener(null);
    rbStockRightBound = null;
    ivLeftBound.setOnClickListener(null);
    ivLeftBound = null;
    ivActionbarLeftBound.setOnClickListener(null);
    ivActionbarLeftBound = null;

    // Clearing target last marks this binding as spent for the guard above.
    this.target = null;
  }
}
