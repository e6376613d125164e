/*
 * Connects the views of a StockTab2LoginFragment layout to that fragment's fields, and sends
 * clicks on eight of those views to the fragment's single onViewClicked(View) handler, which tells
 * them apart by the clicked view. The constructor looks up each view under source and fails at
 * once if one is missing or has the wrong type. It also keeps each clickable view in its own
 * field, and unbind() later reads those same fields to detach the listeners. The binding is built
 * once the layout exists and is unbound exactly once; a second unbind() throws.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

/**
 * T lets the binding accept StockTab2LoginFragment or any subclass and assign that fragment's
 * fields directly, without casts.
 */
public class StockTab2LoginFragment_ViewBinding<T extends StockTab2LoginFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it is null after unbind(), which is how a repeated
   * unbind() is detected.
   */
  protected T target;

  /**
   * Each of these eight view fields holds one view that was given a click listener in the
   * constructor, so unbind() can clear that same listener; views bound only as fragment fields are
   * not kept here.
   */
  private View view2131296615;

  private View view2131297673;

  private View view2131296772;

  private View view2131296773;

  private View view2131296325;

  private View view2131297262;

  private View view2131296618;

  private View view2131296614;

  @UiThread
  public StockTab2LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the untyped lookup, so the same instance can be
    // cast into a fragment field, stored for unbind() and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // under source, so a layout lacking one of these views fails here rather than later on a null
    // field.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etZhiwenPassword = Utils.findRequiredViewAsType(source, R.id.et_zhiwen_password, "field 'etZhiwenPassword'", EditText.class);
    // The description names both the field and the click method, so a missing iv_show_pw reports
    // both uses in its exception.
    view = Utils.findRequiredView(source, R.id.iv_show_pw, "field 'ivShowPw' and method 'onViewClicked'");
    target.ivShowPw = Utils.castView(view, R.id.iv_show_pw, "field 'ivShowPw'", ImageView.class);
    view2131296615 = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // post has run on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    // vPassword is looked up without a type argument, so no class check is made for it at bind
    // time.
    target.vPassword = Utils.findRequiredView(source, R.id.v_password, "field 'vPassword'");
    view = Utils.findRequiredView(source, R.id.tv_simulation_account, "field 'tvSimulationAccount' and method 'onViewClicked'");
    target.tvSimulationAccount = Utils.castView(view, R.id.tv_simulation_account, "field 'tvSimulationAccount'", TextView.class);
    view2131297673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbRememberAccount = Utils.findRequiredViewAsType(source, R.id.cb_remember_account, "field 'cbRememberAccount'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_acoount, "field 'llRememberAccount' and method 'onViewClicked'");
    target.llRememberAccount = Utils.castView(view, R.id.ll_remember_acoount, "field 'llRememberAccount'", LinearLayout.class);
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_pw, "field 'llRememberPw' and method 'onViewClicked'");
    target.llRememberPw = Utils.castView(view, R.id.ll_remember_pw, "field 'llRememberPw'", LinearLayout.class);
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get fields but no listener; the fragment only reads or changes them.
    target.llZhiwenLogin = Utils.findRequiredViewAsType(source, R.id.ll_zhiwen_login, "field 'llZhiwenLogin'", LinearLayout.class);
    target.tvOpenaccount = Utils.findRequiredViewAsType(source, R.id.tv_openaccount, "field 'tvOpenaccount'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llLoginpager = Utils.findRequiredViewAsType(source, R.id.ll_loginpager, "field 'llLoginpager'", LinearLayout.class);
    target.spAccountType = Utils.findRequiredViewAsType(source, R.id.sp_accounttype, "field 'spAccountType'", Spinner.class);
    // The next three views have listeners but no fragment field, so the binding's own fields are
    // the only references unbind() can use to clear them.
    view = Utils.findRequiredView(source, R.id.tv_accounttype, "method 'onViewClicked'");
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switcher, "method 'onViewClicked'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_account, "method 'onViewClicked'");
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran; carrying on would call setOnClickListener on view
    // fields that are already null, so it throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.etPassword = null;
    target.etZhiwenPassword = null;
    target.ivShowPw = null;
    target.llPassword = null;
    target.vPassword = null;
    target.tvSimulationAccount = null;
    target.cbRememberAccount = null;
    target.llRememberAccount = null;
    target.cbRemember = null;
    target.llRememberPw = null;
    target.btnLogin = null;
    target.llZhiwenLogin = null;
    target.tvOpenaccount = null;
    target.tvTip = null;
    target.llLoginpager = null;
    target.spAccountType = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would keep the fragment reachable from a view that outlives it.
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131297673.setOnClickListener(null);
    view2131297673 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;

    // Cleared last, so the guard above rejects any later call only once everything else is
    // released.
    this.target = null;
  }
}
