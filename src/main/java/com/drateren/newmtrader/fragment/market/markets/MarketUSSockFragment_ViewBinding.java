/*
 * Connects MarketUSSockFragment's annotated fields to views found in the source layout and sends
 * clicks on the two header rows to onViewClicked. The constructor looks up every required view and
 * keeps the two clickable ones, so that unbind can later detach their listeners. unbind nulls the
 * fields, removes those listeners and clears target, so a second call throws.
 */
package com.drateren.newmtrader.fragment.market.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MarketAllStockView;
import com.drateren.newmtrader.customview.MarketListView;

public class MarketUSSockFragment_ViewBinding<T extends MarketUSSockFragment> implements Unbinder {
  protected T target;

  /**
   * Stored only so unbind can remove its click listener; the other field does the same for the
   * second row.
   */
  private View view2131296923;

  private View view2131296925;

  @UiThread
  public MarketUSSockFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has a
    // different type, naming the field in the message.
    target.ivPlate = Utils.findRequiredViewAsType(source, R.id.iv_plate, "field 'ivPlate'", ImageView.class);
    target.rvPlate = Utils.findRequiredViewAsType(source, R.id.rv_plate, "field 'rvPlate'", RecyclerView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.tvDowjonesCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_dowjones_currprice, "field 'tvDowjonesCurrprice'", TextView.class);
    target.tvDowjonesFillrise = Utils.findRequiredViewAsType(source, R.id.tv_dowjones_fillrise, "field 'tvDowjonesFillrise'", TextView.class);
    target.tvNasdaqCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_nasdaq_currprice, "field 'tvNasdaqCurrprice'", TextView.class);
    target.tvNasdaqFillrise = Utils.findRequiredViewAsType(source, R.id.tv_nasdaq_fillrise, "field 'tvNasdaqFillrise'", TextView.class);
    target.tvSp500Currprice = Utils.findRequiredViewAsType(source, R.id.tv_sp500_currprice, "field 'tvSp500Currprice'", TextView.class);
    target.tvSp500Fillrise = Utils.findRequiredViewAsType(source, R.id.tv_sp500_fillrise, "field 'tvSp500Fillrise'", TextView.class);
    target.marketListView = Utils.findRequiredViewAsType(source, R.id.marketListView, "field 'marketListView'", MarketListView.class);
    target.marketAllStockView = Utils.findRequiredViewAsType(source, R.id.market_allstockview, "field 'marketAllStockView'", MarketAllStockView.class);
    view = Utils.findRequiredView(source, R.id.rl_futures_bankuai, "method 'onViewClicked'");
    view2131296923 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_futures_remen, "method 'onViewClicked'");
    view2131296925 = view;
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
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated unbind fail instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPlate = null;
    target.rvPlate = null;
    target.ivHot = null;
    target.tvDowjonesCurrprice = null;
    target.tvDowjonesFillrise = null;
    target.tvNasdaqCurrprice = null;
    target.tvNasdaqFillrise = null;
    target.tvSp500Currprice = null;
    target.tvSp500Fillrise = null;
    target.marketListView = null;
    target.marketAllStockView = null;

    // Removing the listeners drops the anonymous classes' references to target.
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;

    this.target = null;
  }
}
