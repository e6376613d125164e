/*
 * Connects a StockTradeLoginFragment layout to the fragment's fields: the credential inputs and
 * login controls, plus the account display with text totals, a PieChart, a RecyclerView and a
 * SmartRefreshLayout. Eleven of these views also get a click listener that forwards to the
 * fragment's single onViewClicked(View), which tells them apart by the clicked view. The
 * constructor looks up every view under source and fails at once on a missing or mistyped one. It
 * keeps each clickable view in a private field, which unbind() later uses to detach the listener;
 * unbind() also nulls every fragment field and may run only once.
 */
package com.drateren.newmtrader.fragment.trade;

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
 * T lets this binding accept StockTradeLoginFragment or a subclass and assign that fragment's
 * fields directly.
 */
public class StockTradeLoginFragment_ViewBinding<T extends StockTradeLoginFragment> implements Unbinder {
  /**
   * Set in the constructor and captured by every listener; it is null after unbind(), which marks
   * the binding as spent.
   */
  protected T target;

  /**
   * Each of the eleven view fields below keeps one clickable view, so unbind() removes exactly the
   * listeners set here. Several of these ids also appear in the Tab2 login binding, and each
   * binding holds its own references.
   */
  private View view2131297262;

  private View view2131296618;

  private View view2131296325;

  private View view2131297525;

  private View view2131296936;

  private View view2131297342;

  private View view2131297585;

  private View view2131297582;

  private View view2131296773;

  private View view2131297673;

  private View view2131296615;

  @UiThread
  public StockTradeLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped, cast into the fragment field,
    // stored here, then given a listener.
    View view;
    // The description names both the field and the method, so a missing tv_accounttype reports
    // both uses in its exception.
    view = Utils.findRequiredView(source, R.id.tv_accounttype, "field 'tvAccounttype' and method 'onViewClicked'");
    target.tvAccounttype = Utils.castView(view, R.id.tv_accounttype, "field 'tvAccounttype'", TextView.class);
    view2131297262 = view;
    // The debouncing listener ignores a click that comes before the previous click's re-enable
    // post has run on the main thread, so fast repeated taps on any of these views reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switcher, "field 'ivSwitcher' and method 'onViewClicked'");
    target.ivSwitcher = Utils.castView(view, R.id.iv_switcher, "field 'ivSwitcher'", ImageView.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like every required lookup here, this throws IllegalStateException naming the field when the
    // id is absent, so a layout missing the view fails at bind time.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_openaccount, "field 'tvOpenaccount' and method 'onViewClicked'");
    target.tvOpenaccount = Utils.castView(view, R.id.tv_openaccount, "field 'tvOpenaccount'", TextView.class);
    view2131297525 = view;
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
    // Library views are type-checked like platform ones; a layout that uses a different class for
    // this id fails here.
    target.piechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'piechart'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onViewClicked'");
    target.rlOrder = Utils.castView(view, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloudprofit, "field 'tvCloudprofit' and method 'onViewClicked'");
    // tvCloudprofit, tvResetpassword and tvQuitlogin are each cast to AutofitTextView, so the
    // layout must declare that class or a subclass for these ids.
    target.tvCloudprofit = Utils.castView(view, R.id.tv_cloudprofit, "field 'tvCloudprofit'", AutofitTextView.class);
    view2131297342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resetpassword, "field 'tvResetpassword' and method 'onViewClicked'");
    target.tvResetpassword = Utils.castView(view, R.id.tv_resetpassword, "field 'tvResetpassword'", AutofitTextView.class);
    view2131297585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quitlogin, "field 'tvQuitlogin' and method 'onViewClicked'");
    target.tvQuitlogin = Utils.castView(view, R.id.tv_quitlogin, "field 'tvQuitlogin'", AutofitTextView.class);
    view2131297582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvHold = Utils.findRequiredViewAsType(source, R.id.rv_hold, "field 'rvHold'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
    target.llLoginpager = Utils.findRequiredViewAsType(source, R.id.ll_loginpager, "field 'llLoginpager'", LinearLayout.class);
    target.llShowpager = Utils.findRequiredViewAsType(source, R.id.ll_showpager, "field 'llShowpager'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_pw, "field 'llRememberPw' and method 'onViewClicked'");
    target.llRememberPw = Utils.castView(view, R.id.ll_remember_pw, "field 'llRememberPw'", LinearLayout.class);
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nestedscroll is checked against ListenedScrollView, so the layout must use that class or a
    // subclass for this id.
    target.nestedscroll = Utils.findRequiredViewAsType(source, R.id.nestedscroll, "field 'nestedscroll'", ListenedScrollView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvUsertype = Utils.findRequiredViewAsType(source, R.id.tv_usertype, "field 'tvUsertype'", TextView.class);
    target.llListTopname = Utils.findRequiredViewAsType(source, R.id.ll_list_topname, "field 'llListTopname'", LinearLayout.class);
    target.llListTopname2 = Utils.findRequiredViewAsType(source, R.id.ll_list_topname2, "field 'llListTopname2'", LinearLayout.class);
    // llPassword, vPassword and llZhiwenLogin are looked up without a type argument, so no class
    // check is made for them at bind time.
    target.llPassword = Utils.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
    target.vPassword = Utils.findRequiredView(source, R.id.v_password, "field 'vPassword'");
    target.llZhiwenLogin = Utils.findRequiredView(source, R.id.ll_zhiwen_login, "field 'llZhiwenLogin'");
    target.etZhiwenPassword = Utils.findRequiredViewAsType(source, R.id.et_zhiwen_password, "field 'etZhiwenPassword'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The fragment field here is simulationAccount, unlike tvSimulationAccount in the Tab2
    // binding, though both use the same id.
    view = Utils.findRequiredView(source, R.id.tv_simulation_account, "field 'simulationAccount' and method 'onViewClicked'");
    target.simulationAccount = Utils.castView(view, R.id.tv_simulation_account, "field 'simulationAccount'", TextView.class);
    view2131297673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pw, "field 'ivShowPw' and method 'onViewClicked'");
    target.ivShowPw = Utils.castView(view, R.id.iv_show_pw, "field 'ivShowPw'", ImageView.class);
    view2131296615 = view;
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
    // Guards a second call; without it, the view fields below, already null, would throw
    // NullPointerException on setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any use of these fragment fields sees null, so fragment code must not touch them
    // once unbind() has run.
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

    // Each stored view loses its listener, because the anonymous listener captures target and
    // would keep the fragment reachable through that view.
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131297525.setOnClickListener(null);
    view2131297525 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131297342.setOnClickListener(null);
    view2131297342 = null;
    view2131297585.setOnClickListener(null);
    view2131297585 = null;
    view2131297582.setOnClickListener(null);
    view2131297582 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131297673.setOnClickListener(null);
    view2131297673 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;

    // Cleared last, so the guard above rejects further calls once everything is released.
    this.target = null;
  }
}
