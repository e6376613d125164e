/*
 * Binds the views of a k-line fragment's layout to fields on the fragment and wires its one
 * clickable image to the fragment's handler. The constructor finds every required view under the
 * source hierarchy and assigns it to the target. unbind later nulls the same fields, detaches the
 * click listener and drops the target, and it may only run once per binding.
 */
package com.drateren.newmtrader.fragment.contractdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.ktimesview.kline.KChartsView;

public class KlineFragment_ViewBinding<T extends KlineFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept apart from target.ivLandview so that unbind can still remove the listener after the
   * target's fields have been nulled.
   */
  private View ivLandviewView;

  @UiThread
  public KlineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view has another type, so the layout must contain every id below.
    target.klineView = Utils.findRequiredViewAsType(source, R.id.kline_view, "field 'klineView'", KChartsView.class);
    View view;
    // Found as a plain View first because the same instance both fills the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_landview, "field 'ivLandview' and method 'onViewClicked'");
    target.ivLandview = Utils.castView(view, R.id.iv_landview, "field 'ivLandview'", ImageView.class);
    ivLandviewView = view;
    // Repeat clicks that arrive before the debouncing listener re-enables itself are ignored, so a
    // fast double tap usually reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvSaleprice = Utils.findRequiredViewAsType(source, R.id.tv_saleprice, "field 'tvSaleprice'", AutofitTextView.class);
    target.tvSaleprice2 = Utils.findRequiredViewAsType(source, R.id.tv_saleprice2, "field 'tvSaleprice2'", AutofitTextView.class);
    target.tvSalenum = Utils.findRequiredViewAsType(source, R.id.tv_salenum, "field 'tvSalenum'", AutofitTextView.class);
    target.tvSalenum2 = Utils.findRequiredViewAsType(source, R.id.tv_salenum2, "field 'tvSalenum2'", AutofitTextView.class);
    target.tvBuyprice = Utils.findRequiredViewAsType(source, R.id.tv_buyprice, "field 'tvBuyprice'", AutofitTextView.class);
    target.tvBuyprice2 = Utils.findRequiredViewAsType(source, R.id.tv_buyprice2, "field 'tvBuyprice2'", AutofitTextView.class);
    target.tvBuynum = Utils.findRequiredViewAsType(source, R.id.tv_buynum, "field 'tvBuynum'", AutofitTextView.class);
    target.tvBuynum2 = Utils.findRequiredViewAsType(source, R.id.tv_buynum2, "field 'tvBuynum2'", AutofitTextView.class);
    target.tvFillnum = Utils.findRequiredViewAsType(source, R.id.tv_fillnum, "field 'tvFillnum'", AutofitTextView.class);
    target.tvFillnum2 = Utils.findRequiredViewAsType(source, R.id.tv_fillnum2, "field 'tvFillnum2'", AutofitTextView.class);
    target.tvCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_currprice, "field 'tvCurrprice'", TextView.class);
    target.tvCurrprice2 = Utils.findRequiredViewAsType(source, R.id.tv_currprice2, "field 'tvCurrprice2'", TextView.class);
    target.tvFallrose = Utils.findRequiredViewAsType(source, R.id.tv_fallrose, "field 'tvFallrose'", TextView.class);
    target.tvFallrose2 = Utils.findRequiredViewAsType(source, R.id.tv_fallrose2, "field 'tvFallrose2'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since this.target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.klineView = null;
    target.ivLandview = null;
    target.tvSaleprice = null;
    target.tvSaleprice2 = null;
    target.tvSalenum = null;
    target.tvSalenum2 = null;
    target.tvBuyprice = null;
    target.tvBuyprice2 = null;
    target.tvBuynum = null;
    target.tvBuynum2 = null;
    target.tvFillnum = null;
    target.tvFillnum2 = null;
    target.tvCurrprice = null;
    target.tvCurrprice2 = null;
    target.tvFallrose = null;
    target.tvFallrose2 = null;
    target.llBottom = null;
    target.llRight = null;

    // Removing the listener releases the anonymous class's captured reference to the target.
    ivLandviewView.setOnClickListener(null);
    ivLandviewView = null;

    this.target = null;
  }
}
