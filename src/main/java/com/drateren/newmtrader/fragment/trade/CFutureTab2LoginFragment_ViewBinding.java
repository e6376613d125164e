/*
 * Connects a CFutureTab2LoginFragment instance to the views of its inflated layout and later
 * disconnects them, as a Butter Knife Unbinder. The constructor looks up each required view by
 * resource id in the given source view and stores it in the matching field of the target. For six
 * of the views it also installs a debouncing click listener that forwards to the target's single
 * onViewClicked method. Those six views are held in private fields so that unbind can detach their
 * listeners, and unbind works only once, since a second call throws.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class CFutureTab2LoginFragment_ViewBinding<T extends CFutureTab2LoginFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in; set by the constructor and cleared to null by unbind,
   * which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each ...ClickView field keeps the view that received a click listener, apart from the target's
   * own fields, so unbind can remove the listener even after it has nulled the target's
   * references.
   */
  private View ivShowPwClickView;
  private View llRememberPwClickView;
  private View llRememberAccountClickView;
  private View btnLoginClickView;
  private View tvAccountTypeClickView;
  private View ivShowAccountClickView;

  /**
   * Must run on the main thread. Every lookup is a required one: if an id is absent from source,
   * Butter Knife throws with the quoted field or method name in its message, so the layout and
   * these ids have to stay in step.
   */
  @UiThread
  public CFutureTab2LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etZhiwenPassword = Utils.findRequiredViewAsType(source, R.id.et_zhiwen_password, "field 'etZhiwenPassword'", EditText.class);
    View view;
    // A view that is both a field and a click target is found once as a plain View, then cast to
    // its declared type; the uncast reference is the one that gets the listener and is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_show_pw, "field 'ivShowPw' and method 'onViewClicked'");
    target.ivShowPw = Utils.castView(view, R.id.iv_show_pw, "field 'ivShowPw'", ImageView.class);
    ivShowPwClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same onViewClicked with the clicked view, so the fragment has
        // to tell them apart itself, for example by the view's id; the debouncing base class
        // filters rapid repeat clicks before this call.
        target.onViewClicked(clicked);
      }
    });
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    // vPassword is looked up with no cast, so the target field has to accept a plain View.
    target.vPassword = Utils.findRequiredView(source, R.id.v_password, "field 'vPassword'");
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_pw, "field 'llRememberPw' and method 'onViewClicked'");
    target.llRememberPw = Utils.castView(view, R.id.ll_remember_pw, "field 'llRememberPw'", LinearLayout.class);
    llRememberPwClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cbRememberAccount = Utils.findRequiredViewAsType(source, R.id.cb_remember_account, "field 'cbRememberAccount'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_account, "field 'llRememberAccount' and method 'onViewClicked'");
    target.llRememberAccount = Utils.castView(view, R.id.ll_remember_account, "field 'llRememberAccount'", LinearLayout.class);
    llRememberAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llZhiwenLogin = Utils.findRequiredViewAsType(source, R.id.ll_zhiwen_login, "field 'llZhiwenLogin'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llLoginpager = Utils.findRequiredViewAsType(source, R.id.ll_loginpager, "field 'llLoginpager'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_accounttype, "field 'tvAccountType' and method 'onViewClicked'");
    target.tvAccountType = Utils.castView(view, R.id.tv_accounttype, "field 'tvAccountType'", TextView.class);
    tvAccountTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The iv_show_account view has only a click binding and no target field, so afterwards it is
    // reachable here only through ivShowAccountClickView.
    view = Utils.findRequiredView(source, R.id.iv_show_account, "method 'onViewClicked'");
    ivShowAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call fails here instead of dereferencing
    // the nulled click-view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.etPassword = null;
    target.etZhiwenPassword = null;
    target.ivShowPw = null;
    target.llPassword = null;
    target.vPassword = null;
    target.cbRemember = null;
    target.llRememberPw = null;
    target.cbRememberAccount = null;
    target.llRememberAccount = null;
    target.btnLogin = null;
    target.llZhiwenLogin = null;
    target.tvTip = null;
    target.llLoginpager = null;
    target.tvAccountType = null;

    // Removing each listener breaks the reference from the view back to the anonymous listener
    // and, through it, to the target fragment; the listener is removed before the field that is
    // its only handle is cleared.
    ivShowPwClickView.setOnClickListener(null);
    ivShowPwClickView = null;
    llRememberPwClickView.setOnClickListener(null);
    llRememberPwClickView = null;
    llRememberAccountClickView.setOnClickListener(null);
    llRememberAccountClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    tvAccountTypeClickView.setOnClickListener(null);
    tvAccountTypeClickView = null;
    ivShowAccountClickView.setOnClickListener(null);
    ivShowAccountClickView = null;

    // Cleared last so the null check at the top catches any later call.
    this.target = null;
  }
}
