/*
 * Binds the login dialog's views to fields on a MainTradeLoginDialog and sends their clicks to it.
 * The constructor looks up each view in the inflated source by id, casts it and stores it on the
 * target. Clickable views also get a debouncing listener that calls target.onViewClicked(v), and
 * the binding keeps those views so it can detach the listeners later. unbind() reverses
 * everything: it nulls the target's fields, clears each stored listener and then drops the target,
 * so it can run only once per binding.
 */
package com.drateren.newmtrader.customview.dialog;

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
 * T is bounded by MainTradeLoginDialog, so the constructor can write that class's view fields and
 * call its onViewClicked directly.
 */
public class MainTradeLoginDialog_ViewBinding<T extends MainTradeLoginDialog> implements Unbinder {
  /**
   * Stays non-null from construction until unbind(). unbind() uses it being null to detect a
   * second call.
   */
  protected T target;

  /**
   * Each of these fields holds a view that received a click listener. unbind() needs the reference
   * to remove that listener, because the target's own field for the view is nulled first and
   * ivCancel has no target field at all.
   */
  private View tvFuturesView;

  private View tvCfuturesView;

  private View tvStockView;

  private View ivShowPwView;

  private View tvSimulationAccountView;

  private View llRememberPwView;

  private View llRememberAccountView;

  private View btnLoginView;

  private View tvLoginSwitchView;

  private View ivShowAccountView;

  private View ivSearchView;

  private View ivCancelView;

  /**
   * Must run on the UI thread with a fully inflated source. findRequiredView throws if an id is
   * missing, and castView throws if a view has an unexpected class. The quoted description string
   * names the field or method in that error message.
   */
  @UiThread
  public MainTradeLoginDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the typed field and the click listener, so the same view instance is
    // cast, stored and wired.
    view = Utils.findRequiredView(source, R.id.tv_futures, "field 'tvFutures' and method 'onViewClicked'");
    target.tvFutures = Utils.castView(view, R.id.tv_futures, "field 'tvFutures'", TextView.class);
    tvFuturesView = view;
    // Extending DebouncingOnClickListener means a rapid repeat click is dropped rather than
    // triggering onViewClicked twice. Every clickable view shares the single onViewClicked
    // handler, which must tell the views apart by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cfutures, "field 'tvCfutures' and method 'onViewClicked'");
    target.tvCfutures = Utils.castView(view, R.id.tv_cfutures, "field 'tvCfutures'", TextView.class);
    tvCfuturesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stock, "field 'tvStock' and method 'onViewClicked'");
    target.tvStock = Utils.castView(view, R.id.tv_stock, "field 'tvStock'", TextView.class);
    tvStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call. The binding keeps no reference
    // to them because it has no listener to remove.
    target.spAccounttype = Utils.findRequiredViewAsType(source, R.id.sp_accounttype, "field 'spAccounttype'", Spinner.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_pw, "field 'ivShowPw' and method 'onViewClicked'");
    target.ivShowPw = Utils.castView(view, R.id.iv_show_pw, "field 'ivShowPw'", ImageView.class);
    ivShowPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_simulation_account, "field 'tvSimulationAccount' and method 'onViewClicked'");
    target.tvSimulationAccount = Utils.castView(view, R.id.tv_simulation_account, "field 'tvSimulationAccount'", TextView.class);
    tvSimulationAccountView = view;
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
    target.cbRememberAccount = Utils.findRequiredViewAsType(source, R.id.cb_remember_account, "field 'cbRememberAccount'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_account, "field 'llRememberAccount' and method 'onViewClicked'");
    target.llRememberAccount = Utils.castView(view, R.id.ll_remember_account, "field 'llRememberAccount'", LinearLayout.class);
    llRememberAccountView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_login_switch, "field 'tvLoginSwitch' and method 'onViewClicked'");
    target.tvLoginSwitch = Utils.castView(view, R.id.tv_login_switch, "field 'tvLoginSwitch'", TextView.class);
    tvLoginSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llZhiwenLogin = Utils.findRequiredViewAsType(source, R.id.ll_zhiwen_login, "field 'llZhiwenLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_show_account, "field 'ivShowAccount' and method 'onViewClicked'");
    target.ivShowAccount = Utils.castView(view, R.id.iv_show_account, "field 'ivShowAccount'", ImageView.class);
    ivShowAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'ivTriangle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCfuturesName = Utils.findRequiredViewAsType(source, R.id.tv_cfutures_name, "field 'tvCfuturesName'", TextView.class);
    // viewLine is stored as a plain View with no cast, so any view class is accepted for this id.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_accounttype, "field 'tvAccountType'", TextView.class);
    // iv_cancel is bound only for clicks and gets no field on the target. The description
    // therefore names just the method.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    ivCancelView = view;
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
    // The binding's target is nulled at the end of a successful call, so a second unbind() on the
    // same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields releases its references to the dialog's views. Afterwards, any
    // use of these fields from the dialog will see null.
    target.tvFutures = null;
    target.tvCfutures = null;
    target.tvStock = null;
    target.spAccounttype = null;
    target.etUsername = null;
    target.etPassword = null;
    target.ivShowPw = null;
    target.llPassword = null;
    target.tvSimulationAccount = null;
    target.cbRemember = null;
    target.llRememberPw = null;
    target.cbRememberAccount = null;
    target.llRememberAccount = null;
    target.btnLogin = null;
    target.tvLoginSwitch = null;
    target.llZhiwenLogin = null;
    target.ivShowAccount = null;
    target.ivTriangle = null;
    target.ivSearch = null;
    target.tvCfuturesName = null;
    target.viewLine = null;
    target.tvAccountType = null;

    // Each listener is an inner class holding the target, so removing it from the view breaks the
    // view-to-dialog reference before the stored view is dropped.
    tvFuturesView.setOnClickListener(null);
    tvFuturesView = null;
    tvCfuturesView.setOnClickListener(null);
    tvCfuturesView = null;
    tvStockView.setOnClickListener(null);
    tvStockView = null;
    ivShowPwView.setOnClickListener(null);
    ivShowPwView = null;
    tvSimulationAccountView.setOnClickListener(null);
    tvSimulationAccountView = null;
    llRememberPwView.setOnClickListener(null);
    llRememberPwView = null;
    llRememberAccountView.setOnClickListener(null);
    llRememberAccountView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvLoginSwitchView.setOnClickListener(null);
    tvLoginSwitchView = null;
    ivShowAccountView.setOnClickListener(null);
    ivShowAccountView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;

    // Cleared last so that the earlier steps can still run. Any later call is rejected by the
    // check above.
    this.target = null;
  }
}
