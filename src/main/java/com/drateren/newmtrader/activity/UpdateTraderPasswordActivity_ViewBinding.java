/*
 * Binds the views of UpdateTraderPasswordActivity's layout into its fields and sends taps on the
 * two market radio buttons and the back arrow to onViewClicked. Every lookup is required, so a
 * missing id or a view of the wrong class throws IllegalStateException quoting the field
 * description. The three clickable views are kept so unbind can remove their listeners. unbind
 * clears everything once and throws if it is called again.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MyViewPager;

public class UpdateTraderPasswordActivity_ViewBinding<T extends UpdateTraderPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Handles for the three views that get a click listener; unbind needs them to detach those
   * listeners.
   */
  private View view2131296902;

  private View view2131296906;

  private View view2131296544;

  @UiThread
  public UpdateTraderPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The pager gets no click listener here; its page-change listener is set by the activity's
    // viewListener.
    target.vpLogintrade = Utils.findRequiredViewAsType(source, R.id.vp_logintrade, "field 'vpLogintrade'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.rb_futures_left, "field 'rbFuturesLeft' and method 'onViewClicked'");
    target.rbFuturesLeft = Utils.castView(view, R.id.rb_futures_left, "field 'rbFuturesLeft'", RadioButton.class);
    view2131296902 = view;
    // All three listeners forward to the same onViewClicked, which switches on the view id. The
    // debouncing listener drops clicks that arrive before its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_stock_right, "field 'rbStockRight' and method 'onViewClicked'");
    target.rbStockRight = Utils.castView(view, R.id.rb_stock_right, "field 'rbStockRight'", RadioButton.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgToptab = Utils.findRequiredViewAsType(source, R.id.rg_toptab, "field 'rgToptab'", RadioGroup.class);
    target.ivLoginFutures = Utils.findRequiredViewAsType(source, R.id.iv_login_futures, "field 'ivLoginFutures'", ImageView.class);
    target.ivLoginStock = Utils.findRequiredViewAsType(source, R.id.iv_login_stock, "field 'ivLoginStock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdatePasswordTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_password_title, "field 'tvUpdatePasswordTitle'", TextView.class);
    target.rl_update_password_title = Utils.findRequiredViewAsType(source, R.id.rl_update_password_title, "field 'rl_update_password_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vpLogintrade = null;
    target.rbFuturesLeft = null;
    target.rbStockRight = null;
    target.rgToptab = null;
    target.ivLoginFutures = null;
    target.ivLoginStock = null;
    target.ivActionbarLeft = null;
    target.tvUpdatePasswordTitle = null;
    target.rl_update_password_title = null;

    // Each listener captured target, so removing them stops the views from keeping the activity
    // reachable.
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;

    this.target = null;
  }
}
