/*
 * Looks up the fragment's login, account-summary and holdings views under a root view, stores them
 * in fields on the target fragment, and sends clicks from twelve of them to the fragment's single
 * onViewClicked handler. The constructor must run first, with the fully inflated layout. It keeps
 * its own reference to each clickable view so that unbind can later detach the listeners as well
 * as null the fragment's fields. After unbind the instance is spent: a second call throws.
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

/**
 * The type parameter lets the same binding fill the fields of a FuturesTradeFragment subclass,
 * with the target kept at its exact type.
 */
public class FuturesTradeFragment_ViewBinding<T extends FuturesTradeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that it already
   * ran.
   */
  protected T target;

  /**
   * This and the eleven fields below each hold one view that received a click listener, kept only
   * so unbind can remove that listener; views bound without a listener are not kept here.
   */
  private View view7f0f0163;

  private View view7f0f0164;

  private View view7f0f0169;

  private View view7f0f0214;

  private View view7f0f0277;

  private View view7f0f0495;

  private View view7f0f04a7;

  private View view7f0f049b;

  private View view7f0f0496;

  private View view7f0f04a4;

  private View view7f0f04a1;

  private View view7f0f04a0;

  /**
   * Runs on the UI thread. Every lookup is required: if an id is missing under source, or a view
   * is not of the expected class, the library throws, and the quoted description names the field
   * (and method) involved. Fields assigned before the failure stay set on the target.
   */
  @UiThread
  public FuturesTradeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view so that the same object can be cast into the target's field,
    // stored for unbind, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_accounttype, "field 'tvAccounttype' and method 'onViewClicked'");
    target.tvAccounttype = Utils.castView(view, R.id.tv_accounttype, "field 'tvAccounttype'", TextView.class);
    view7f0f0214 = view;
    // The debouncing listener lets one click through and then ignores clicks on any debounced view
    // until the main thread posts its reset, so a fast double tap, even across two of these views,
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method with itself as the argument, so
        // onViewClicked must tell them apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switcher, "field 'ivSwitcher' and method 'onViewClicked'");
    target.ivSwitcher = Utils.castView(view, R.id.iv_switcher, "field 'ivSwitcher'", ImageView.class);
    view7f0f04a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Input fields get no listener, so no reference is kept for unbind.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view7f0f0163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_openaccount, "field 'tvOpenaccount' and method 'onViewClicked'");
    target.tvOpenaccount = Utils.castView(view, R.id.tv_openaccount, "field 'tvOpenaccount'", TextView.class);
    view7f0f0495 = view;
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
    // The layout must declare this view as a PieChart or a subclass of it; otherwise the typed
    // lookup throws instead of returning.
    target.piechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'piechart'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onViewClicked'");
    target.rlOrder = Utils.castView(view, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    view7f0f0277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloudprofit, "field 'tvCloudprofit' and method 'onViewClicked'");
    // The view is cast to AutofitTextView, so the layout must use that custom class here, not a
    // plain TextView.
    target.tvCloudprofit = Utils.castView(view, R.id.tv_cloudprofit, "field 'tvCloudprofit'", AutofitTextView.class);
    view7f0f04a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resetpassword, "field 'tvResetpassword' and method 'onViewClicked'");
    target.tvResetpassword = Utils.castView(view, R.id.tv_resetpassword, "field 'tvResetpassword'", AutofitTextView.class);
    view7f0f04a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quitlogin, "field 'tvQuitlogin' and method 'onViewClicked'");
    target.tvQuitlogin = Utils.castView(view, R.id.tv_quitlogin, "field 'tvQuitlogin'", AutofitTextView.class);
    view7f0f04a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvHold = Utils.findRequiredViewAsType(source, R.id.rv_hold, "field 'rvHold'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    // A CheckBox toggles its own checked state before its click listener runs, so the handler sees
    // the new state.
    view = Utils.findRequiredView(source, R.id.cb_remember, "field 'cbRemember' and method 'onViewClicked'");
    target.cbRemember = Utils.castView(view, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
    view7f0f0164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLoginpager = Utils.findRequiredViewAsType(source, R.id.ll_loginpager, "field 'llLoginpager'", LinearLayout.class);
    target.llShowpager = Utils.findRequiredViewAsType(source, R.id.ll_showpager, "field 'llShowpager'", RelativeLayout.class);
    target.tvQuanyi = Utils.findRequiredViewAsType(source, R.id.tv_quanyi, "field 'tvQuanyi'", TextView.class);
    // The row around the checkbox also forwards to onViewClicked, so a tap on the row and a tap on
    // the box reach the same method with different views.
    view = Utils.findRequiredView(source, R.id.ll_remember_pw, "field 'llRememberPw' and method 'onViewClicked'");
    target.llRememberPw = Utils.castView(view, R.id.ll_remember_pw, "field 'llRememberPw'", LinearLayout.class);
    view7f0f0496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTabDeposit = Utils.findRequiredViewAsType(source, R.id.tv_tab_deposit, "field 'tvTabDeposit'", TextView.class);
    target.tvTextPaperfund = Utils.findRequiredViewAsType(source, R.id.tv_text_paperfund, "field 'tvTextPaperfund'", TextView.class);
    target.tvTextCanuse = Utils.findRequiredViewAsType(source, R.id.tv_text_canuse, "field 'tvTextCanuse'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.nestedscroll = Utils.findRequiredViewAsType(source, R.id.nestedscroll, "field 'nestedscroll'", ListenedScrollView.class);
    target.tvTextProfit = Utils.findRequiredViewAsType(source, R.id.tv_text_profit, "field 'tvTextProfit'", TextView.class);
    target.tvTextFloatprofit = Utils.findRequiredViewAsType(source, R.id.tv_text_floatprofit, "field 'tvTextFloatprofit'", TextView.class);
    target.llListTopname = Utils.findRequiredViewAsType(source, R.id.ll_list_topname, "field 'llListTopname'", LinearLayout.class);
    target.llListTopname2 = Utils.findRequiredViewAsType(source, R.id.ll_list_topname2, "field 'llListTopname2'", LinearLayout.class);
    target.tvTabDeposit2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_deposit2, "field 'tvTabDeposit2'", TextView.class);
    target.tvTextProfit2 = Utils.findRequiredViewAsType(source, R.id.tv_text_profit2, "field 'tvTextProfit2'", TextView.class);
    // Bound as a plain View with no cast, so the fragment's field must be declared as View or a
    // supertype of it.
    target.llPassword = Utils.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
    target.vPassword = Utils.findRequiredView(source, R.id.v_password, "field 'vPassword'");
    target.llZhiwenLogin = Utils.findRequiredView(source, R.id.ll_zhiwen_login, "field 'llZhiwenLogin'");
    target.etZhiwenPassword = Utils.findRequiredViewAsType(source, R.id.et_zhiwen_password, "field 'etZhiwenPassword'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The field name does not follow the id's spelling; the description string names the field, so
    // lookup errors still point to it.
    view = Utils.findRequiredView(source, R.id.tv_simulation_account, "field 'simulationAccount' and method 'onViewClicked'");
    target.simulationAccount = Utils.castView(view, R.id.tv_simulation_account, "field 'simulationAccount'", TextView.class);
    view7f0f049b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pw, "field 'ivShowPw' and method 'onViewClicked'");
    target.ivShowPw = Utils.castView(view, R.id.iv_show_pw, "field 'ivShowPw'", ImageView.class);
    view7f0f0169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUsertype = Utils.findRequiredViewAsType(source, R.id.tv_usertype, "field 'tvUsertype'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, or the fragment keeps its views and the listeners
   * stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since the views held below were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field lets the fragment drop the view tree once its view is gone; any
    // fragment code that reads these fields after unbind gets null.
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
    target.tvQuanyi = null;
    target.llRememberPw = null;
    target.tvTabDeposit = null;
    target.tvTextPaperfund = null;
    target.tvTextCanuse = null;
    target.tvAccount = null;
    target.nestedscroll = null;
    target.tvTextProfit = null;
    target.tvTextFloatprofit = null;
    target.llListTopname = null;
    target.llListTopname2 = null;
    target.tvTabDeposit2 = null;
    target.tvTextProfit2 = null;
    target.llPassword = null;
    target.vPassword = null;
    target.llZhiwenLogin = null;
    target.etZhiwenPassword = null;
    target.tvTip = null;
    target.simulationAccount = null;
    target.ivShowPw = null;
    target.tvUsertype = null;

    // Each stored view is non-null here because the constructor's required lookups throw rather
    // than return null. Removing the listener also drops the anonymous listener's reference to the
    // target.
    view7f0f0214.setOnClickListener(null);
    view7f0f0214 = null;
    view7f0f04a7.setOnClickListener(null);
    view7f0f04a7 = null;
    view7f0f0163.setOnClickListener(null);
    view7f0f0163 = null;
    view7f0f0495.setOnClickListener(null);
    view7f0f0495 = null;
    view7f0f0277.setOnClickListener(null);
    view7f0f0277 = null;
    view7f0f04a4.setOnClickListener(null);
    view7f0f04a4 = null;
    view7f0f04a1.setOnClickListener(null);
    view7f0f04a1 = null;
    view7f0f04a0.setOnClickListener(null);
    view7f0f04a0 = null;
    view7f0f0164.setOnClickListener(null);
    view7f0f0164 = null;
    view7f0f0496.setOnClickListener(null);
    view7f0f0496 = null;
    view7f0f049b.setOnClickListener(null);
    view7f0f049b = null;
    view7f0f0169.setOnClickListener(null);
    view7f0f0169 = null;

    // Cleared last, after all fields and listeners, so the guard above only trips on calls that
    // come after a full clear.
    this.target = null;
  }
}
