/*
 * Binds the fragment's list view, switch text view and two title views from the inflated layout,
 * and routes switch clicks to onViewClicked. unbind later clears all of them and detaches the
 * click listener.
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

public class StockTraderPageOrderDealFragment_ViewBinding<T extends StockTraderPageOrderDealFragment> implements Unbinder {
  protected T target;

  private View tvSwitchView;

  @UiThread
  public StockTraderPageOrderDealFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvDeal = Utils.findRequiredViewAsType(source, R.id.rv_deal, "field 'rvDeal'", RecyclerView.class);
    // findRequiredView throws when the id is absent, so the layout must contain every bound view.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    // Kept separately so unbind can detach the click listener after the fragment's fields are
    // nulled.
    tvSwitchView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap toggles the flag once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.traderOrderDealTitleFilledprice = Utils.findRequiredViewAsType(source, R.id.trader_order_deal_title_filledprice, "field 'traderOrderDealTitleFilledprice'", TextView.class);
    target.traderOrderDealTitleFilledtime = Utils.findRequiredViewAsType(source, R.id.trader_order_deal_title_filledtime, "field 'traderOrderDealTitleFilledtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDeal = null;
    target.tvSwitch = null;
    target.traderOrderDealTitleFilledprice = null;
    target.traderOrderDealTitleFilledtime = null;

    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;

    this.target = null;
  }
}
