/*
 * Looks up the fragment's list and four title views by resource id and stores them in its fields,
 * and unbind sets those fields back to null.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

/**
 * Generic in T, so the same binding also fills these fields on subclasses of the fragment.
 */
public class StockTraderPageOrderFundFragment_ViewBinding<T extends StockTraderPageOrderFundFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StockTraderPageOrderFundFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type under source, or ButterKnife throws; the
    // quoted text names the field in that error.
    target.rvFund = Utils.findRequiredViewAsType(source, R.id.rv_fund, "field 'rvFund'", RecyclerView.class);
    target.traderOrderFundTitleT1 = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_t1, "field 'traderOrderFundTitleT1'", TextView.class);
    target.traderOrderFundTitleMonthlyinterest = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_monthlyinterest, "field 'traderOrderFundTitleMonthlyinterest'", TextView.class);
    target.traderOrderFundTitleMaikong = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_maikong, "field 'traderOrderFundTitleMaikong'", TextView.class);
    target.traderOrderFundTitleMaikonginterest = Utils.findRequiredViewAsType(source, R.id.trader_order_fund_title_maikonginterest, "field 'traderOrderFundTitleMaikonginterest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFund = null;
    target.traderOrderFundTitleT1 = null;
    target.traderOrderFundTitleMonthlyinterest = null;
    target.traderOrderFundTitleMaikong = null;
    target.traderOrderFundTitleMaikonginterest = null;

    this.target = null;
  }
}
