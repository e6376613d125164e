/*
 * Looks up the login form's views in a root view, assigns them to the target fragment's fields,
 * and sets click listeners on eight views. Every listener forwards to target.onViewClicked, so
 * that method has to tell the clicks apart by view. Three clickable views, tv_accounttype,
 * iv_switcher and iv_show_account, are held only here for their listeners and have no field on the
 * fragment. unbind clears the fields, detaches every listener and drops the target, after which
 * another unbind call throws IllegalStateException.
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

public class FutureTab2LoginFragment_ViewBinding<T extends FutureTab2LoginFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps a clickable view so unbind can remove its listener; otherwise the
   * anonymous listener would go on referencing the target fragment.
   */
  private View ivShowPwView;

  private View tvSimulationAccountView;

  private View llRememberAccountView;

  private View llRememberPwView;

  private View btnLoginView;

  private View tvAccounttypeView;

  private View ivSwitcherView;

  private View ivShowAccountView;

  @UiThread
  public FutureTab2LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every clickable lookup: findRequiredView fetches it once, castView checks
    // its class for the field, and that same instance receives the listener.
    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etZhiwenPassword = Utils.findRequiredViewAsType(source, R.id.et_zhiwen_password, "field 'etZhiwenPassword'", EditText.class);
    // The description names both the field and the method, so the exception thrown for a missing
    // id points to both.
    view = Utils.findRequiredView(source, R.id.iv_show_pw, "field 'ivShowPw' and method 'onViewClicked'");
    target.ivShowPw = Utils.castView(view, R.id.iv_show_pw, "field 'ivShowPw'", ImageView.class);
    ivShowPwView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts after the
    // previous click has run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    // vPassword is kept as a plain View with no cast, so any view class in the layout fits.
    target.vPassword = Utils.findRequiredView(source, R.id.v_password, "field 'vPassword'");
    view = Utils.findRequiredView(source, R.id.tv_simulation_account, "field 'tvSimulationAccount' and method 'onViewClicked'");
    target.tvSimulationAccount = Utils.castView(view, R.id.tv_simulation_account, "field 'tvSimulationAccount'", TextView.class);
    tvSimulationAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbRememberAccount = Utils.findRequiredViewAsType(source, R.id.cb_remember_account, "field 'cbRememberAccount'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_acoount, "field 'llRememberAccount' and method 'onViewClicked'");
    target.llRememberAccount = Utils.castView(view, R.id.ll_remember_acoount, "field 'llRememberAccount'", LinearLayout.class);
    llRememberAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_pw, "field 'llRememberPw' and method 'onViewClicked'");
    target.llRememberPw = Utils.castView(view, R.id.ll_remember_pw, "field 'llRememberPw'", LinearLayout.class);
    llRememberPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llZhiwenLogin = Utils.findRequiredViewAsType(source, R.id.ll_zhiwen_login, "field 'llZhiwenLogin'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llLoginpager = Utils.findRequiredViewAsType(source, R.id.ll_loginpager, "field 'llLoginpager'", LinearLayout.class);
    target.spAccountType = Utils.findRequiredViewAsType(source, R.id.sp_accounttype, "field 'spAccountType'", Spinner.class);
    // Only a listener is attached here; the fragment has no field for this view, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_accounttype, "method 'onViewClicked'");
    tvAccounttypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switcher, "method 'onViewClicked'");
    ivSwitcherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_account, "method 'onViewClicked'");
    ivShowAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // The target is null only after an earlier unbind, so this check stops a second call from
    // touching views already released.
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
    target.tvTip = null;
    target.llLoginpager = null;
    target.spAccountType = null;

    // setOnClickListener(null) drops the anonymous listeners, which capture target, so these views
    // no longer keep the fragment reachable once this binding is cleared.
    ivShowPwView.setOnClickListener(null);
    ivShowPwView = null;
    tvSimulationAccountView.setOnClickListener(null);
    tvSimulationAccountView = null;
    llRememberAccountView.setOnClickListener(null);
    llRememberAccountView = null;
    llRememberPwView.setOnClickListener(null);
    llRememberPwView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvAccounttypeView.setOnClickListener(null);
    tvAccounttypeView = null;
    ivSwitcherView.setOnClickListener(null);
    ivSwitcherView = null;
    ivShowAccountView.setOnClickListener(null);
    ivShowAccountView = null;

    // Clearing target last makes any repeated unbind fail at the check above instead of partly
    // repeating the work.
    this.target = null;
  }
}
