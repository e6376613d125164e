/*
 * Binds the main screen's four bottom tab entries, plus the bottom menu bar and a placeholder
 * frame. Each tab entry is made of a label, a number label and a clickable container. Taps on any
 * of the four containers go through a debouncing listener to the single target.onViewClicked,
 * which must tell the tabs apart by view id. The containers are stored here as well so unbind can
 * remove those four listeners after nulling the fourteen target fields. Clearing target last makes
 * any second unbind throw IllegalStateException.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

/**
 * T lets the same binding serve MainActivity or any subclass of it; target is protected for
 * subclass bindings.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach this tab's listener; the fields for tabs two to four follow the
   * same pattern.
   */
  private View llTabmenu1View;

  private View llTabmenu2View;

  private View llTabmenu3View;

  private View llTabmenu4View;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each tab is bound as label, then number label, then container; a missing id or wrong view
    // type stops the constructor with an exception naming the field.
    target.tvTabmenu1 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu1, "field 'tvTabmenu1'", TextView.class);
    target.tvTabmenuNum1 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num1, "field 'tvTabmenuNum1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tabmenu1, "field 'llTabmenu1' and method 'onViewClicked'");
    target.llTabmenu1 = Utils.castView(view, R.id.ll_tabmenu1, "field 'llTabmenu1'", LinearLayout.class);
    llTabmenu1View = view;
    // A tap that follows too closely on an earlier one is ignored, so a quick double tap on a tab
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTabmenu2 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu2, "field 'tvTabmenu2'", TextView.class);
    target.tvTabmenuNum2 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num2, "field 'tvTabmenuNum2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tabmenu2, "field 'llTabmenu2' and method 'onViewClicked'");
    target.llTabmenu2 = Utils.castView(view, R.id.ll_tabmenu2, "field 'llTabmenu2'", LinearLayout.class);
    llTabmenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTabmenu3 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu3, "field 'tvTabmenu3'", TextView.class);
    target.tvTabmenuNum3 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num3, "field 'tvTabmenuNum3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tabmenu3, "field 'llTabmenu3' and method 'onViewClicked'");
    target.llTabmenu3 = Utils.castView(view, R.id.ll_tabmenu3, "field 'llTabmenu3'", LinearLayout.class);
    llTabmenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTabmenu4 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu4, "field 'tvTabmenu4'", TextView.class);
    target.tvTabmenuNum4 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num4, "field 'tvTabmenuNum4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tabmenu4, "field 'llTabmenu4' and method 'onViewClicked'");
    target.llTabmenu4 = Utils.castView(view, R.id.ll_tabmenu4, "field 'llTabmenu4'", LinearLayout.class);
    llTabmenu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The menu bar and the placeholder get no listener, so unbind only has to null their fields.
    target.llBottommenu = Utils.findRequiredViewAsType(source, R.id.ll_bottommenu, "field 'llBottommenu'", LinearLayout.class);
    target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceholder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTabmenu1 = null;
    target.tvTabmenuNum1 = null;
    target.llTabmenu1 = null;
    target.tvTabmenu2 = null;
    target.tvTabmenuNum2 = null;
    target.llTabmenu2 = null;
    target.tvTabmenu3 = null;
    target.tvTabmenuNum3 = null;
    target.llTabmenu3 = null;
    target.tvTabmenu4 = null;
    target.tvTabmenuNum4 = null;
    target.llTabmenu4 = null;
    target.llBottommenu = null;
    target.flPlaceholder = null;

    // Only the four saved containers carry listeners, so only they need setOnClickListener(null)
    // before their references are dropped.
    llTabmenu1View.setOnClickListener(null);
    llTabmenu1View = null;
    llTabmenu2View.setOnClickListener(null);
    llTabmenu2View = null;
    llTabmenu3View.setOnClickListener(null);
    llTabmenu3View = null;
    llTabmenu4View.setOnClickListener(null);
    llTabmenu4View = null;

    this.target = null;
  }
}
