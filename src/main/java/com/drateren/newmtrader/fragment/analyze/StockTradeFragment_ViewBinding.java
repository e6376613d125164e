/*
 * Binds the views of the stock trade fragment's layout onto fields of its target and wires click
 * handling for it. The constructor looks up each view by id under the given root, casts it to the
 * field's type and stores it on the target. For eleven of those views it also installs a
 * debouncing click listener that forwards to the target's onViewClicked, and keeps the view in a
 * private field. unbind later clears every target field, detaches those listeners through the kept
 * references and then drops the target, so a second unbind fails.
 */
package com.drateren.newmtrader.fragment.analyze;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.ListenedScrollView;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

public class StockTradeFragment_ViewBinding<T extends StockTradeFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared only at the end of unbind; unbind treats null as "already
   * unbound" and throws.
   */
  protected T target;

  /**
   * Each ...Click field holds the exact view a listener was attached to, so unbind can detach it
   * without reading the target's fields, which it has already nulled.
   */
  private View tvAccounttypeClick;

  private View ivSwitcherClick;

  private View btnLoginClick;

  private View tvOpenaccountClick;

  private View rlOrderClick;

  private View tvCloudprofitClick;

  private View tvResetpasswordClick;

  private View tvQuitloginClick;

  private View llRememberPwClick;

  private View simulationAccountClick;

  private View ivShowPwClick;

  /**
   * Must run on the UI thread after the layout is inflated; every lookup is required, so a single
   * missing id throws and leaves the target only partly bound.
   */
  @UiThread
  public StockTradeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is only the text used in the exception message when the id is not
    // found under source.
    view = Utils.findRequiredView(source, R.id.tv_accounttype, "field 'tvAccounttype' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, naming the field in the message rather
    // than failing later with a ClassCastException.
    target.tvAccounttype = Utils.castView(view, R.id.tv_accounttype, "field 'tvAccounttype'", TextView.class);
    // Kept before the listener goes on so unbind can reach the view that owns it.
    tvAccounttypeClick = view;
    // Every click listener calls the same target method with the clicked view, so onViewClicked
    // must tell the eleven sources apart from that view; the debouncing base class drops rapid
    // repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switcher, "field 'ivSwitcher' and method 'onViewClicked'");
    target.ivSwitcher = Utils.castView(view, R.id.iv_switcher, "field 'ivSwitcher'", ImageView.class);
    ivSwitcherClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the
    // checked cast in one call and keeps no reference here.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_openaccount, "field 'tvOpenaccount' and method 'onViewClicked'");
    target.tvOpenaccount = Utils.castView(view, R.id.tv_openaccount, "field 'tvOpenaccount'", TextView.class);
    tvOpenaccountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalmarket = Utils.findRequiredViewAsType(source, R.id.tv_totalmarket, "field 'tvTotalmarket'", TextView.class);
    target.tvFloatprofit = Utils.findRequiredViewAsType(source, R.id.tv_floatprofit, "field 'tvFloatprofit'", TextView.class);
    target.tvCanuse = Utils.findRequiredViewAsType(source, R.id.tv_canuse, "field 'tvCanuse'", TextView.class);
    target.tvPaperzijin = Utils.findRequiredViewAsType(source, R.id.tv_paperzijin, "field 'tvPaperzijin'", TextView.class);
    // The pie chart comes from the MPAndroidChart library; the same required lookup and type check
    // apply to third-party views.
    target.piechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'piechart'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onViewClicked'");
    target.rlOrder = Utils.castView(view, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    rlOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloudprofit, "field 'tvCloudprofit' and method 'onViewClicked'");
    // Click views may be custom types too; castView checks against AutofitTextView, so the layout
    // must use that class for this id.
    target.tvCloudprofit = Utils.castView(view, R.id.tv_cloudprofit, "field 'tvCloudprofit'", AutofitTextView.class);
    tvCloudprofitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resetpassword, "field 'tvResetpassword' and method 'onViewClicked'");
    target.tvResetpassword = Utils.castView(view, R.id.tv_resetpassword, "field 'tvResetpassword'", AutofitTextView.class);
    tvResetpasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quitlogin, "field 'tvQuitlogin' and method 'onViewClicked'");
    target.tvQuitlogin = Utils.castView(view, R.id.tv_quitlogin, "field 'tvQuitlogin'", AutofitTextView.class);
    tvQuitloginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The holdings list is bound with no adapter; setting one up is left to the target.
    target.rvHold = Utils.findRequiredViewAsType(source, R.id.rv_hold, "field 'rvHold'", RecyclerView.class);
    // The refresh layout is only bound here; its refresh callbacks are not wired by this binding.
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
    target.llLoginpager = Utils.findRequiredViewAsType(source, R.id.ll_loginpager, "field 'llLoginpager'", LinearLayout.class);
    target.llShowpager = Utils.findRequiredViewAsType(source, R.id.ll_showpager, "field 'llShowpager'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_pw, "field 'llRememberPw' and method 'onViewClicked'");
    target.llRememberPw = Utils.castView(view, R.id.ll_remember_pw, "field 'llRememberPw'", LinearLayout.class);
    llRememberPwClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll container is bound as ListenedScrollView, so a plain ScrollView under this id
    // would fail the cast check.
    target.nestedscroll = Utils.findRequiredViewAsType(source, R.id.nestedscroll, "field 'nestedscroll'", ListenedScrollView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvUsertype = Utils.findRequiredViewAsType(source, R.id.tv_usertype, "field 'tvUsertype'", TextView.class);
    target.llListTopname = Utils.findRequiredViewAsType(source, R.id.ll_list_topname, "field 'llListTopname'", LinearLayout.class);
    target.llListTopname2 = Utils.findRequiredViewAsType(source, R.id.ll_list_topname2, "field 'llListTopname2'", LinearLayout.class);
    // These three are bound as plain View with no cast, so any view class under these ids is
    // accepted.
    target.llPassword = Utils.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
    target.vPassword = Utils.findRequiredView(source, R.id.v_password, "field 'vPassword'");
    target.llZhiwenLogin = Utils.findRequiredView(source, R.id.ll_zhiwen_login, "field 'llZhiwenLogin'");
    target.etZhiwenPassword = Utils.findRequiredViewAsType(source, R.id.et_zhiwen_password, "field 'etZhiwenPassword'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The field name differs from the id (simulationAccount vs tv_simulation_account); only the
    // field name appears in error messages.
    view = Utils.findRequiredView(source, R.id.tv_simulation_account, "field 'simulationAccount' and method 'onViewClicked'");
    target.simulationAccount = Utils.castView(view, R.id.tv_simulation_account, "field 'simulationAccount'", TextView.class);
    simulationAccountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last view with a listener; its reference is released last in unbind as well.
    view = Utils.findRequiredView(source, R.id.iv_show_pw, "field 'ivShowPw' and method 'onViewClicked'");
    target.ivShowPw = Utils.castView(view, R.id.iv_show_pw, "field 'ivShowPw'", ImageView.class);
    ivShowPwClick = view;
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
    // Copies the target locally so the fields can still be cleared after this.target is reset at
    // the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all thirty-three bound fields so the target no longer holds views after unbinding.
    target.tvAccounttype = null;
    target.ivSwitcher = null;
    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvOpenaccount = null;
    target.tvTotalmarket = null;
    target.tvFloatprofit = null;
    target.tvCanuse = null;
    target.tvPaperzijin = null;
    target.piechart = null;
    target.rlOrder = null;
    target.tvCloudprofit = null;
    target.tvResetpassword = null;
    target.tvQuitlogin = null;
    target.rvHold = null;
    target.smartrefreshlayout = null;
    target.cbRemember = null;
    target.llLoginpager = null;
    target.llShowpager = null;
    target.llRememberPw = null;
    target.nestedscroll = null;
    target.tvAccount = null;
    target.tvUsertype = null;
    target.llListTopname = null;
    target.llListTopname2 = null;
    target.llPassword = null;
    target.vPassword = null;
    target.llZhiwenLogin = null;
    target.etZhiwenPassword = null;
    target.tvTip = null;
    target.simulationAccount = null;
    target.ivShowPw = null;

    // The listeners capture the target, so each one is removed before its kept view reference is
    // dropped; otherwise the views would keep the target reachable.
    tvAccounttypeClick.setOnClickListener(null);
    tvAccounttypeClick = null;
    ivSwitcherClick.setOnClickListener(null);
    ivSwitcherClick = null;
    btnLoginClick.setOnClickListener(null);
    btnLoginClick = null;
    tvOpenaccountClick.setOnClickListener(null);
    tvOpenaccountClick = null;
    rlOrderClick.setOnClickListener(null);
    rlOrderClick = null;
    tvCloudprofitClick.setOnClickListener(null);
    tvCloudprofitClick = null;
    tvResetpasswordClick.setOnClickListener(null);
    tvResetpasswordClick = null;
    tvQuitloginClick.setOnClickListener(null);
    tvQuitloginClick = null;
    llRememberPwClick.setOnClickListener(null);
    llRememberPwClick = null;
    simulationAccountClick.setOnClickListener(null);
    simulationAccountClick = null;
    ivShowPwClick.setOnClickListener(null);
    ivShowPwClick = null;

    // Cleared last, which makes any later unbind call throw the IllegalStateException above.
    this.target = null;
  }
}
