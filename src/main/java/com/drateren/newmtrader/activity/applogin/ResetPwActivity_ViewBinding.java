/*
 * Binds ResetPwActivity's six views into its fields and sends clicks on the close icon, the submit
 * button and the eye icon to its onViewClicked, which switches on view id. The three password
 * fields are only looked up and cast. unbind clears the target's fields and detaches the listeners
 * through saved view references; it works once per binding and throws on a repeat call.
 */
package com.drateren.newmtrader.activity.applogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class ResetPwActivity_ViewBinding<T extends ResetPwActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses null as its already-cleared
   * marker.
   */
  protected T target;

  /**
   * These three references exist only so unbind can clear the listeners after the target's own
   * fields are set to null.
   */
  private View ivFinishView;

  private View btnFindpwView;

  private View ivHideorshowPwView;

  @UiThread
  public ResetPwActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    ivFinishView = view;
    // A debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPrimarypw = Utils.findRequiredViewAsType(source, R.id.et_primarypw, "field 'etPrimarypw'", EditText.class);
    target.etNewpw = Utils.findRequiredViewAsType(source, R.id.et_newpw, "field 'etNewpw'", EditText.class);
    target.etConfirmNewpw = Utils.findRequiredViewAsType(source, R.id.et_confirm_newpw, "field 'etConfirmNewpw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_findpw, "field 'btnFindpw' and method 'onViewClicked'");
    target.btnFindpw = Utils.castView(view, R.id.btn_findpw, "field 'btnFindpw'", Button.class);
    btnFindpwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hideorshow_pw, "field 'ivHideorshowPw' and method 'onViewClicked'");
    target.ivHideorshowPw = Utils.castView(view, R.id.iv_hideorshow_pw, "field 'ivHideorshowPw'", ImageView.class);
    ivHideorshowPwView = view;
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
    // Guards against unbinding twice, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFinish = null;
    target.etPrimarypw = null;
    target.etNewpw = null;
    target.etConfirmNewpw = null;
    target.btnFindpw = null;
    target.ivHideorshowPw = null;

    // Removing the listeners drops the anonymous objects that hold target.
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    btnFindpwView.setOnClickListener(null);
    btnFindpwView = null;
    ivHideorshowPwView.setOnClickListener(null);
    ivHideorshowPwView = null;

    this.target = null;
  }
}
