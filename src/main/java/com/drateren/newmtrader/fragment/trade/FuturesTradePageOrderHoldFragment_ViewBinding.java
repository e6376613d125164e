/*
 * Links eight views of a holdings layout to fields of the fragment: a list, five text labels and
 * two linear layouts. The constructor fills each field from the inflated root on the UI thread.
 * unbind nulls the same fields and then drops its own target reference, so it can run only once.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

/**
 * The type parameter lets a subclass of the fragment use this binding, provided its layout still
 * carries every id below.
 */
public class FuturesTradePageOrderHoldFragment_ViewBinding<T extends FuturesTradePageOrderHoldFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FuturesTradePageOrderHoldFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes the constructor throw before later fields are set,
    // leaving the earlier ones assigned.
    target.rvHold = Utils.findRequiredViewAsType(source, R.id.rv_hold, "field 'rvHold'", RecyclerView.class);
    target.traderOrderHoldTitleKeping = Utils.findRequiredViewAsType(source, R.id.trader_order_hold_title_keping, "field 'traderOrderHoldTitleKeping'", TextView.class);
    target.traderOrderHoldTitleTodayhold = Utils.findRequiredViewAsType(source, R.id.trader_order_hold_title_todayhold, "field 'traderOrderHoldTitleTodayhold'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.traderOrderHoldTitleHoldprofit = Utils.findRequiredViewAsType(source, R.id.trader_order_hold_title_holdprofit, "field 'traderOrderHoldTitleHoldprofit'", TextView.class);
    target.traderOrderHoldTitleHoldopenprice = Utils.findRequiredViewAsType(source, R.id.trader_order_hold_title_holdopenprice, "field 'traderOrderHoldTitleHoldopenprice'", TextView.class);
    target.llHold = Utils.findRequiredViewAsType(source, R.id.ll_hold, "field 'llHold'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached when unbind is called twice, since the final line sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvHold = null;
    target.traderOrderHoldTitleKeping = null;
    target.traderOrderHoldTitleTodayhold = null;
    target.tvSwitch = null;
    target.traderOrderHoldTitleHoldprofit = null;
    target.traderOrderHoldTitleHoldopenprice = null;
    target.llHold = null;
    target.llTitle = null;

    // Clearing the reference last is what makes a repeat call fail at the check instead of nulling
    // the fields again.
    this.target = null;
  }
}
