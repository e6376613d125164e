/*
 * Connects the fragment's @BindView fields to views in the inflated layout by id and routes clicks
 * on tv_switch to onViewClicked. findRequiredView and findRequiredViewAsType throw if an id is
 * missing or has the wrong view type. unbind undoes all of this exactly once: it clears the
 * fields, removes the click listener and drops the fragment reference.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

public class FuturesTradePageOrderDealFragment_ViewBinding<T extends FuturesTradePageOrderDealFragment> implements Unbinder {
  protected T target;

  private View tvSwitchView;

  @UiThread
  public FuturesTradePageOrderDealFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvDeal = Utils.findRequiredViewAsType(source, R.id.rv_deal, "field 'rvDeal'", RecyclerView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.trader_order_deal_title_contract, "field 'tvTitleName'", TextView.class);
    target.traderOrderDealTitleFilledprice = Utils.findRequiredViewAsType(source, R.id.trader_order_deal_title_filledprice, "field 'traderOrderDealTitleFilledprice'", AutofitTextView.class);
    target.traderOrderDealTitleFilledtime = Utils.findRequiredViewAsType(source, R.id.trader_order_deal_title_filledtime, "field 'traderOrderDealTitleFilledtime'", TextView.class);
    // The switch view is kept in tvSwitchView so unbind can still remove its click listener after
    // the fragment's field has been nulled.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    tvSwitchView = view;
    // DebouncingOnClickListener ignores further clicks that come straight after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.traderOrderDealTitleKaiping = Utils.findRequiredViewAsType(source, R.id.trader_order_deal_title_kaiping, "field 'traderOrderDealTitleKaiping'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDeal = null;
    target.tvTitleName = null;
    target.traderOrderDealTitleFilledprice = null;
    target.traderOrderDealTitleFilledtime = null;
    target.tvSwitch = null;
    target.traderOrderDealTitleKaiping = null;
    target.smartRefreshLayout = null;

    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;

    // Setting target to null marks this binding as used up.
    this.target = null;
  }
}
