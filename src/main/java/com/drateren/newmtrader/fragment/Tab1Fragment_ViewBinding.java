/*
 * Connects Tab1Fragment's annotated fields to the views of its layout and sends taps on nine views
 * to its single onViewClicked handler. The constructor finds each view by id, throws if a required
 * view is missing or has the wrong type, assigns it to the fragment and gives each clickable view
 * a debouncing listener, keeping that view in a private field here. unbind() reverses this: it
 * nulls the fragment's fields, removes each listener and drops the target, and it can run only
 * once.
 */
package com.drateren.newmtrader.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class Tab1Fragment_ViewBinding<T extends Tab1Fragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the binding is already
   * released, and a second unbind throws.
   */
  protected T target;

  /**
   * Each of the nine private view fields holds one clickable view so that unbind can remove its
   * listener later. The fields are not used for anything else.
   */
  private View view2131296683;

  private View view2131296904;

  private View view2131296903;

  private View view2131296900;

  private View view2131296602;

  private View view2131296327;

  private View view2131296590;

  private View view2131296568;

  private View view2131296586;

  /**
   * Every id looked up here must exist in the inflated layout. The quoted description string is
   * what appears in the exception when a lookup or a cast fails.
   */
  @UiThread
  public Tab1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // llEdit is declared as a plain View, so no cast step is needed, unlike the radio buttons and
    // image views below.
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onViewClicked'");
    target.llEdit = view;
    view2131296683 = view;
    // Every listener forwards to the same onViewClicked, which switches on the view id. The
    // debouncing base class drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_mychoose_left, "field 'rbMychooseLeft' and method 'onViewClicked'");
    target.rbMychooseLeft = Utils.castView(view, R.id.rb_mychoose_left, "field 'rbMychooseLeft'", RadioButton.class);
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_market_right, "field 'rbMarketRight' and method 'onViewClicked'");
    target.rbMarketRight = Utils.castView(view, R.id.rb_market_right, "field 'rbMarketRight'", RadioButton.class);
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_chicang, "field 'rbChiCang' and method 'onViewClicked'");
    target.rbChiCang = Utils.castView(view, R.id.rb_chicang, "field 'rbChiCang'", RadioButton.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group and the pager get no click listener. The fragment syncs page changes through
    // its own page-change listener.
    target.rgToptab = Utils.findRequiredViewAsType(source, R.id.rg_toptab, "field 'rgToptab'", RadioGroup.class);
    target.vpMarket = Utils.findRequiredViewAsType(source, R.id.vp_market, "field 'vpMarket'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notice_openaccount, "field 'btnNoticeOpenaccount' and method 'onViewClicked'");
    target.btnNoticeOpenaccount = Utils.castView(view, R.id.btn_notice_openaccount, "field 'btnNoticeOpenaccount'", Button.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice_close, "field 'ivNoticeClose' and method 'onViewClicked'");
    target.ivNoticeClose = Utils.castView(view, R.id.iv_notice_close, "field 'ivNoticeClose'", ImageView.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The notice container, the menu container and both badge texts are only assigned, with no
    // listener. The fragment changes their visibility and text directly.
    target.llNoticeOpenaccount = Utils.findRequiredViewAsType(source, R.id.ll_notice_openaccount, "field 'llNoticeOpenaccount'", LinearLayout.class);
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
    target.tvMenuPoint = Utils.findRequiredViewAsType(source, R.id.tv_menu_point, "field 'tvMenuPoint'", TextView.class);
    target.tvMenuPointWarn = Utils.findRequiredViewAsType(source, R.id.tv_menu_point_warning, "field 'tvMenuPointWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fastorder, "field 'ivFastOrder' and method 'onViewClicked'");
    target.ivFastOrder = Utils.castView(view, R.id.iv_fastorder, "field 'ivFastOrder'", ImageView.class);
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_menu has no field on the fragment, so this class is the only place that holds its view.
    // unbind still needs that reference to remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
    view2131296586 = view;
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
    // The copy is checked first, so calling unbind a second time throws instead of failing with a
    // null pointer.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these fields are null, the fragment code must not use its views. updateViewUI checks
    // rl_title for null for this reason.
    target.rl_title = null;
    target.llEdit = null;
    target.rbMychooseLeft = null;
    target.rbMarketRight = null;
    target.rbChiCang = null;
    target.rgToptab = null;
    target.vpMarket = null;
    target.ivSearch = null;
    target.btnNoticeOpenaccount = null;
    target.ivNoticeClose = null;
    target.llNoticeOpenaccount = null;
    target.rlMenu = null;
    target.tvMenuPoint = null;
    target.tvMenuPointWarn = null;
    target.ivFastOrder = null;

    // Removing each listener means the views no longer refer back to the fragment through the
    // anonymous listeners.
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;

    // Clearing the target marks the binding as released, which the check at the top of unbind
    // relies on.
    this.target = null;
  }
}
