/*
 * Connects HoldFragment's view fields to views in its layout by id, and wires the futures-type
 * switch so that taps call target.onViewClicked(). The constructor assigns every field in one
 * pass. unbind nulls each field, removes the click listener from the view kept in view2131297418
 * and finally drops target, after which another unbind call throws. Each lookup is a required one,
 * so the layout must contain every id with a view of the matching type or construction fails.
 */
package com.drateren.newmtrader.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;

public class HoldFragment_ViewBinding<T extends HoldFragment> implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Keeps the switch view apart from target.tvFyturesTypeSwitch so unbind can still reach it after
   * that field is nulled.
   */
  private View view2131297418;

  @UiThread
  public HoldFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable for the one view that needs both a field and a listener.
    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout and these fields must change together.
    target.llTabChiCang = Utils.findRequiredViewAsType(source, R.id.ll_tab_chiCang, "field 'llTabChiCang'", LinearLayout.class);
    target.tlTabChiCang = Utils.findRequiredViewAsType(source, R.id.tl_tab_chiCang, "field 'tlTabChiCang'", TabLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvZongQuanYiTitle = Utils.findRequiredViewAsType(source, R.id.tv_zongquanyi_title, "field 'tvZongQuanYiTitle'", TextView.class);
    target.tvZongQuanYi = Utils.findRequiredViewAsType(source, R.id.tv_zongquanyi, "field 'tvZongQuanYi'", TextView.class);
    target.tvCurrencyType = Utils.findRequiredViewAsType(source, R.id.tv_currency_type, "field 'tvCurrencyType'", TextView.class);
    target.tvUserTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_type_title, "field 'tvUserTypeTitle'", TextView.class);
    target.tvUserTypeTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_user_type_title2, "field 'tvUserTypeTitle2'", TextView.class);
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", TextView.class);
    target.tvFloatProfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_float_profit_title, "field 'tvFloatProfitTitle'", TextView.class);
    target.tvFloatProfitText = Utils.findRequiredViewAsType(source, R.id.tv_float_profit_text, "field 'tvFloatProfitText'", TextView.class);
    target.tvCanuseTitle = Utils.findRequiredViewAsType(source, R.id.tv_canuse_title, "field 'tvCanuseTitle'", TextView.class);
    target.tvCanuseText = Utils.findRequiredViewAsType(source, R.id.tv_canuse_text, "field 'tvCanuseText'", TextView.class);
    target.tvPaperfundTitle = Utils.findRequiredViewAsType(source, R.id.tv_paperfund_title, "field 'tvPaperfundTitle'", TextView.class);
    target.tvPaperZiJin_text = Utils.findRequiredViewAsType(source, R.id.tv_paperzijin_text, "field 'tvPaperZiJin_text'", TextView.class);
    target.llListTitleTopname = Utils.findRequiredViewAsType(source, R.id.ll_list_title_topname, "field 'llListTitleTopname'", LinearLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvTitleDeposit = Utils.findRequiredViewAsType(source, R.id.tv_title_deposit, "field 'tvTitleDeposit'", TextView.class);
    target.tvTitleCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_title_currprice, "field 'tvTitleCurrprice'", TextView.class);
    target.tvTitleProfit = Utils.findRequiredViewAsType(source, R.id.tv_title_profit, "field 'tvTitleProfit'", TextView.class);
    target.rvTextHold = Utils.findRequiredViewAsType(source, R.id.rv_text_hold, "field 'rvTextHold'", RecyclerView.class);
    target.rvFund = Utils.findRequiredViewAsType(source, R.id.rv_fund, "field 'rvFund'", RecyclerView.class);
    // Fetched untyped first so the same View can be cast into the field and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_futures_type_switch, "field 'tvFyturesTypeSwitch' and method 'onViewClicked'");
    target.tvFyturesTypeSwitch = Utils.castView(view, R.id.tv_futures_type_switch, "field 'tvFyturesTypeSwitch'", TextView.class);
    // Stored here because unbind clears target's field before it removes the listener.
    view2131297418 = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts after a click
    // has run, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked; the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
    // The fund-title TextViews from here on are plain fields with no listeners.
    target.traderOrderFundTitleBalance = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_balance, "field 'traderOrderFundTitleBalance'", TextView.class);
    target.traderOrderFundTitleCanuse = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_canuse, "field 'traderOrderFundTitleCanuse'", TextView.class);
    target.traderOrderFundTitleFloatingprofit = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_floatingprofit, "field 'traderOrderFundTitleFloatingprofit'", TextView.class);
    target.traderOrderFundTitleUnaccountprofit = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_unaccountprofit, "field 'traderOrderFundTitleUnaccountprofit'", TextView.class);
    target.traderOrderFundTitleRoyalty = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_royalty, "field 'traderOrderFundTitleRoyalty'", TextView.class);
    target.traderOrderFundTitleOptionvalue = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_optionvalue, "field 'traderOrderFundTitleOptionvalue'", TextView.class);
    target.traderOrderFundTitleT1 = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_t1, "field 'traderOrderFundTitleT1'", TextView.class);
    target.traderOrderFundTitleMonthlyinterest = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_monthlyinterest, "field 'traderOrderFundTitleMonthlyinterest'", TextView.class);
    target.traderOrderFundTitleMaikong = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_maikong, "field 'traderOrderFundTitleMaikong'", TextView.class);
    target.traderOrderFundTitleMaikonginterest = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_maikonginterest, "field 'traderOrderFundTitleMaikonginterest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the clearing below use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the fragment outlive its view without holding on to the old view
    // hierarchy.
    target.llTabChiCang = null;
    target.tlTabChiCang = null;
    target.smartRefreshLayout = null;
    target.tvZongQuanYiTitle = null;
    target.tvZongQuanYi = null;
    target.tvCurrencyType = null;
    target.tvUserTypeTitle = null;
    target.tvUserTypeTitle2 = null;
    target.tvAccountType = null;
    target.tvFloatProfitTitle = null;
    target.tvFloatProfitText = null;
    target.tvCanuseTitle = null;
    target.tvCanuseText = null;
    target.tvPaperfundTitle = null;
    target.tvPaperZiJin_text = null;
    target.llListTitleTopname = null;
    target.tvTitleName = null;
    target.tvTitleDeposit = null;
    target.tvTitleCurrprice = null;
    target.tvTitleProfit = null;
    target.rvTextHold = null;
    target.rvFund = null;
    target.tvFyturesTypeSwitch = null;
    target.traderOrderFundTitleBalance = null;
    target.traderOrderFundTitleCanuse = null;
    target.traderOrderFundTitleFloatingprofit = null;
    target.traderOrderFundTitleUnaccountprofit = null;
    target.traderOrderFundTitleRoyalty = null;
    target.traderOrderFundTitleOptionvalue = null;
    target.traderOrderFundTitleT1 = null;
    target.traderOrderFundTitleMonthlyinterest = null;
    target.traderOrderFundTitleMaikong = null;
    target.traderOrderFundTitleMaikonginterest = null;

    // Removing the listener also drops the anonymous class's captured reference to target.
    view2131297418.setOnClickListener(null);
    view2131297418 = null;

    // Cleared last; this null is what makes a second unbind throw.
    this.target = null;
  }
}
