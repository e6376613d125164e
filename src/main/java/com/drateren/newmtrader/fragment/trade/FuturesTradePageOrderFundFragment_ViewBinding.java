/*
 * Wires the RecyclerView and TextView fields of FuturesTradePageOrderFundFragment and its switch
 * click to views in an inflated root, and unbind() undoes it. Each lookup is required, so a layout
 * missing any of these ids fails at construction instead of leaving a null field. The switch view
 * is kept here so its listener can be removed on unbind.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class FuturesTradePageOrderFundFragment_ViewBinding<T extends FuturesTradePageOrderFundFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.tvSwitch because unbind clears the fragment's field before removing the
   * listener from this view.
   */
  private View tvSwitchView;

  @UiThread
  public FuturesTradePageOrderFundFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvFund = Utils.findRequiredViewAsType(source, R.id.rv_fund, "field 'rvFund'", RecyclerView.class);
    target.traderOrderFundTitleCurrency = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_currency, "field 'traderOrderFundTitleCurrency'", TextView.class);
    target.traderOrderFundTitleBalance = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_balance, "field 'traderOrderFundTitleBalance'", TextView.class);
    target.traderOrderFundTitleCanuse = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_canuse, "field 'traderOrderFundTitleCanuse'", TextView.class);
    target.traderOrderFundTitleMargin = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_margin, "field 'traderOrderFundTitleMargin'", TextView.class);
    target.traderOrderFundTitleFloatingprofit = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_floatingprofit, "field 'traderOrderFundTitleFloatingprofit'", TextView.class);
    target.traderOrderFundTitleUnaccountprofit = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_unaccountprofit, "field 'traderOrderFundTitleUnaccountprofit'", TextView.class);
    target.traderOrderFundTitleRoyalty = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_royalty, "field 'traderOrderFundTitleRoyalty'", TextView.class);
    target.traderOrderFundTitleOptionvalue = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_optionvalue, "field 'traderOrderFundTitleOptionvalue'", TextView.class);
    View view;
    // One lookup serves both the tvSwitch field and the onViewClicked handler; castView then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    tvSwitchView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its deferred reset runs, so a
    // fast double tap triggers onViewClicked and flips the mode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws, since target is set to null only at the end of a successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    ((FuturesTradePageOrderFundFragment) target).rvFund = null;
    ((FuturesTradePageOrderFundFragment) target).traderOrderFundTitleCurrency = null;
    ((FuturesTradePageOrderFundFragment) target).traderOrderFundTitleBalance = null;
    ((FuturesTradePageOrderFundFragment) target).traderOrderFundTitleCanuse = null;
    ((FuturesTradePageOrderFundFragment) target).traderOrderFundTitleMargin = null;
    ((FuturesTradePageOrderFundFragment) target).traderOrderFundTitleFloatingprofit = null;
    ((FuturesTradePageOrderFundFragment) target).traderOrderFundTitleUnaccountprofit = null;
    ((FuturesTradePageOrderFundFragment) target).traderOrderFundTitleRoyalty = null;
    ((FuturesTradePageOrderFundFragment) target).traderOrderFundTitleOptionvalue = null;
    ((FuturesTradePageOrderFundFragment) target).tvSwitch = null;

    // Removing the listener drops the view's reference to the listener, which in turn refers to
    // target.
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;

    this.target = null;
  }
}
