/*
 * Binds AppRegisterActivity's views. The constructor finds each required view by id in the source
 * view, casts it to its field type and assigns it to the target. Each of the five clickable views
 * gets a DebouncingOnClickListener that forwards to target.onViewClicked. Those five views are
 * also kept in private fields so unbind can later detach their listeners. unbind clears all ten
 * target fields and may run only once.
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

public class AppRegisterActivity_ViewBinding<T extends AppRegisterActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * These private view fields hold, in order, the finish icon, get-code text, password toggle,
   * register button and have-account text. They exist only so unbind can remove their listeners.
   */
  private View view2131296569;

  private View view2131297419;

  private View view2131296571;

  private View view2131296329;

  private View view2131297426;

  @UiThread
  public AppRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout. The
    // same view then serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    view2131296569 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked. This is
    // in addition to the activity's own ClickControlUtil gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler are found and cast in a single call.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getauthcode, "field 'tvGetauthcode' and method 'onViewClicked'");
    target.tvGetauthcode = Utils.castView(view, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    view2131297419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.etNewpw = Utils.findRequiredViewAsType(source, R.id.et_newpw, "field 'etNewpw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_hideorshow_pw, "field 'ivHideorshowPw' and method 'onViewClicked'");
    target.ivHideorshowPw = Utils.castView(view, R.id.iv_hideorshow_pw, "field 'ivHideorshowPw'", ImageView.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCheckNewpw = Utils.findRequiredViewAsType(source, R.id.et_check_newpw, "field 'etCheckNewpw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_haveaccount, "field 'tvHaveaccount' and method 'onViewClicked'");
    target.tvHaveaccount = Utils.castView(view, R.id.tv_haveaccount, "field 'tvHaveaccount'", TextView.class);
    view2131297426 = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity no longer holds its views through them.
    target.ivFinish = null;
    target.etAccount = null;
    target.etAuthcode = null;
    target.tvGetauthcode = null;
    target.etNickname = null;
    target.etNewpw = null;
    target.ivHideorshowPw = null;
    target.etCheckNewpw = null;
    target.btnRegister = null;
    target.tvHaveaccount = null;

    // Each listener is cleared before its view reference is dropped, so the views no longer call
    // into the activity.
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131297419.setOnClickListener(null);
    view2131297419 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131297426.setOnClickListener(null);
    view2131297426 = null;

    this.target = null;
  }
}
