/*
 * Binds Tab2Fragment's annotated fields to views from the inflated layout and routes clicks on the
 * three tabs, the menu icon and the back area to onViewClicked. The constructor does all lookups
 * at once; unbind reverses them by clearing the fields, removing the listeners and dropping the
 * target, after which the object cannot be used again.
 */
package com.drateren.newmtrader.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MyViewPager;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

public class Tab2Fragment_ViewBinding<T extends Tab2Fragment> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View clickViewFuturesLeft;
  private View clickViewCfuturesMiddle;
  private View clickViewStockRight;
  private View clickViewMenu;
  private View clickViewBack;

  /**
   * Each required lookup throws if the id is missing from source or the view has another type, so
   * a layout lacking any of these views fails here rather than later.
   */
  @UiThread
  public Tab2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.rgToptab = Utils.findRequiredViewAsType(source, R.id.rg_toptab, "field 'rgToptab'", RadioGroup.class);
    target.ivLoginFutures = Utils.findRequiredViewAsType(source, R.id.iv_login_futures, "field 'ivLoginFutures'", ImageView.class);
    target.ivLoginCfutures = Utils.findRequiredViewAsType(source, R.id.iv_login_cfutures, "field 'ivLoginCfutures'", ImageView.class);
    target.ivLoginStock = Utils.findRequiredViewAsType(source, R.id.iv_login_stock, "field 'ivLoginStock'", ImageView.class);
    target.vpLogintrade = Utils.findRequiredViewAsType(source, R.id.vp_logintrade, "field 'vpLogintrade'", MyViewPager.class);
    // Reused for each view that gets both a field and a click listener, so the same View object is
    // cast for the field and stored for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.rb_futures_left, "field 'rbFuturesLeft' and method 'onViewClicked'");
    target.rbFuturesLeft = Utils.castView(view, R.id.rb_futures_left, "field 'rbFuturesLeft'", RadioButton.class);
    clickViewFuturesLeft = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which hands
    // the clicked view to the fragment's switch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_cfutures_middle, "field 'rbCfuturesMiddle' and method 'onViewClicked'");
    target.rbCfuturesMiddle = Utils.castView(view, R.id.rb_cfutures_middle, "field 'rbCfuturesMiddle'", RadioButton.class);
    clickViewCfuturesMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_stock_right, "field 'rbStockRight' and method 'onViewClicked'");
    target.rbStockRight = Utils.castView(view, R.id.rb_stock_right, "field 'rbStockRight'", RadioButton.class);
    clickViewStockRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContractname = Utils.findRequiredViewAsType(source, R.id.ll_contractname, "field 'llContractname'", LinearLayout.class);
    target.tvContractname = Utils.findRequiredViewAsType(source, R.id.tv_contractname, "field 'tvContractname'", AutofitTextView.class);
    target.tvExchangeno = Utils.findRequiredViewAsType(source, R.id.tv_exchangeno, "field 'tvExchangeno'", TextView.class);
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    clickViewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMenuPoint = Utils.findRequiredViewAsType(source, R.id.tv_menu_point, "field 'tvMenuPoint'", TextView.class);
    target.tvMenuPointWarning = Utils.findRequiredViewAsType(source, R.id.tv_menu_point_warning, "field 'tvMenuPointWarning'", TextView.class);
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.rlToptab = Utils.findRequiredViewAsType(source, R.id.rl_toptab, "field 'rlToptab'", RelativeLayout.class);
    target.tvFuturesTitle = Utils.findRequiredViewAsType(source, R.id.tv_futures_title, "field 'tvFuturesTitle'", TextView.class);
    // rl_back has no field in the fragment; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    clickViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws rather than acting on a released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment's null checks, such as the one on rl_title, detect that
    // views are gone.
    target.rl_title = null;
    target.rgToptab = null;
    target.ivLoginFutures = null;
    target.ivLoginCfutures = null;
    target.ivLoginStock = null;
    target.vpLogintrade = null;
    target.rbFuturesLeft = null;
    target.rbCfuturesMiddle = null;
    target.rbStockRight = null;
    target.llContractname = null;
    target.tvContractname = null;
    target.tvExchangeno = null;
    target.rlMenu = null;
    target.ivMenu = null;
    target.tvMenuPoint = null;
    target.tvMenuPointWarning = null;
    target.rlActionbar = null;
    target.rlToptab = null;
    target.tvFuturesTitle = null;

    // Listeners are removed so the views no longer hold a path back to the fragment, and each
    // stored view reference is then dropped.
    clickViewFuturesLeft.setOnClickListener(null);
    clickViewFuturesLeft = null;
    clickViewCfuturesMiddle.setOnClickListener(null);
    clickViewCfuturesMiddle = null;
    clickViewStockRight.setOnClickListener(null);
    clickViewStockRight = null;
    clickViewMenu.setOnClickListener(null);
    clickViewMenu = null;
    clickViewBack.setOnClickListener(null);
    clickViewBack = null;

    this.target = null;
  }
}
