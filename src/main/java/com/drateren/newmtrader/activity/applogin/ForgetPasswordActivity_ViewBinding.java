/*
 * Binds ForgetPasswordActivity's views from the given root view into the activity's fields, and
 * sends clicks on four of them to its single onViewClicked handler. The constructor looks up each
 * id in the source view and fails if a required view is absent or of the wrong type. unbind
 * reverses this work and may run only once, since a second call throws. Besides writing the
 * target's fields, the class keeps its own references to the four clickable views, so unbind can
 * still detach their listeners after the target's fields are nulled.
 */
package com.drateren.newmtrader.activity.applogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is how unbind tells that
   * it has already run.
   */
  protected T target;

  /**
   * Kept apart from target.ivFinish because unbind nulls that field before it removes this view's
   * listener.
   */
  private View ivFinishView;

  private View tvGetauthcodeView;

  private View ivHideorshowPwView;

  private View btnFindpwView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string feeds the error raised when the id is missing; the same view is then
    // cast and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    ivFinishView = view;
    // Clicks pass through a debouncing listener so rapid repeats are filtered out; every clickable
    // view shares target.onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text fields need only a typed lookup; they get no listener and so no saved View reference.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getauthcode, "field 'tvGetauthcode' and method 'onViewClicked'");
    target.tvGetauthcode = Utils.castView(view, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    tvGetauthcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewpw = Utils.findRequiredViewAsType(source, R.id.et_newpw, "field 'etNewpw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_hideorshow_pw, "field 'ivHideorshowPw' and method 'onViewClicked'");
    target.ivHideorshowPw = Utils.castView(view, R.id.iv_hideorshow_pw, "field 'ivHideorshowPw'", ImageView.class);
    ivHideorshowPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCheckNewpw = Utils.findRequiredViewAsType(source, R.id.et_check_newpw, "field 'etCheckNewpw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_findpw, "field 'btnFindpw' and method 'onViewClicked'");
    target.btnFindpw = Utils.castView(view, R.id.btn_findpw, "field 'btnFindpw'", Button.class);
    btnFindpwView = view;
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
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFinish = null;
    target.etAccount = null;
    target.etAuthcode = null;
    target.tvGetauthcode = null;
    target.etNewpw = null;
    target.ivHideorshowPw = null;
    target.etCheckNewpw = null;
    target.btnFindpw = null;

    // Listeners are detached so the views no longer hold the anonymous listeners, each of which
    // captures target.
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    tvGetauthcodeView.setOnClickListener(null);
    tvGetauthcodeView = null;
    ivHideorshowPwView.setOnClickListener(null);
    ivHideorshowPwView = null;
    btnFindpwView.setOnClickListener(null);
    btnFindpwView = null;

    this.target = null;
  }
}
