/*
 * Connects CheckIpActivity's annotated fields to views in the inflated layout and wires the left
 * action-bar icon to onViewClicked. The constructor looks up each required view by id and fails
 * with the field's description when one is missing or has the wrong type. Only the left icon gets
 * a click listener; the right icon is bound as a field alone. unbind clears every field and the
 * listener and can succeed only once.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class CheckIpActivity_ViewBinding<T extends CheckIpActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view instance.
   */
  private View viewActionbarLeft;

  @UiThread
  public CheckIpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    viewActionbarLeft = view;
    // The clicked view is dropped because onViewClicked takes no argument, and any click simply
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    // Bound as a field only; no click handler is attached to the right icon.
    target.ivActionbarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
    // The nine status rows below are plain field bindings; updateViewUI fills their text.
    target.tvStockMarketIp = Utils.findRequiredViewAsType(source, R.id.tv_stock_market_ip, "field 'tvStockMarketIp'", TextView.class);
    target.tvStockChartIp = Utils.findRequiredViewAsType(source, R.id.tv_stock_chart_ip, "field 'tvStockChartIp'", TextView.class);
    target.tvStockTradeIp = Utils.findRequiredViewAsType(source, R.id.tv_stock_trade_ip, "field 'tvStockTradeIp'", TextView.class);
    target.tvCfuturesMarketIp = Utils.findRequiredViewAsType(source, R.id.tv_cfutures_market_ip, "field 'tvCfuturesMarketIp'", TextView.class);
    target.tvCfuturesChartIp = Utils.findRequiredViewAsType(source, R.id.tv_cfutures_chart_ip, "field 'tvCfuturesChartIp'", TextView.class);
    target.tvCfuturesTradeIp = Utils.findRequiredViewAsType(source, R.id.tv_cfutures_trade_ip, "field 'tvCfuturesTradeIp'", TextView.class);
    target.tvGfutureMarketIp = Utils.findRequiredViewAsType(source, R.id.tv_gfuture_market_ip, "field 'tvGfutureMarketIp'", TextView.class);
    target.tvGfutureChartIp = Utils.findRequiredViewAsType(source, R.id.tv_gfuture_chart_ip, "field 'tvGfutureChartIp'", TextView.class);
    target.tvGfutureTradeIp = Utils.findRequiredViewAsType(source, R.id.tv_gfuture_trade_ip, "field 'tvGfutureTradeIp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the final step nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.ivActionbarRight = null;
    target.rlActionbar = null;
    target.tvStockMarketIp = null;
    target.tvStockChartIp = null;
    target.tvStockTradeIp = null;
    target.tvCfuturesMarketIp = null;
    target.tvCfuturesChartIp = null;
    target.tvCfuturesTradeIp = null;
    target.tvGfutureMarketIp = null;
    target.tvGfutureChartIp = null;
    target.tvGfutureTradeIp = null;

    // Detaching the listener stops the icon from pointing back at the activity after unbinding.
    viewActionbarLeft.setOnClickListener(null);
    viewActionbarLeft = null;

    this.target = null;
  }
}
