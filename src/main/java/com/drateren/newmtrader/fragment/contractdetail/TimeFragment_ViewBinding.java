/*
 * Wires TimeFragment's annotated fields to views in the given root at construction and routes
 * iv_landview clicks to onViewClicked. unbind nulls every field and detaches the click listener.
 * It may run only once per binding, and a second call throws.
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
import com.drateren.newmtrader.customview.ktimesview.time.TimesView;

public class TimeFragment_ViewBinding<T extends TimeFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View ivLandviewView;

  @UiThread
  public TimeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has another type, so
    // the layout must contain all of these ids.
    target.timesView = Utils.findRequiredViewAsType(source, R.id.times_view, "field 'timesView'", TimesView.class);
    View view;
    // iv_landview is looked up once and serves both as the field and as the click source; the
    // description string names both for error messages.
    view = Utils.findRequiredView(source, R.id.iv_landview, "field 'ivLandview' and method 'onViewClicked'");
    target.ivLandview = Utils.castView(view, R.id.iv_landview, "field 'ivLandview'", ImageView.class);
    ivLandviewView = view;
    // The debouncing listener drops a click that arrives before the debounce resets, so a quick
    // double tap does not flip the orientation twice.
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
    target.tvBuyprice2 = Utils.findRequiredViewAsType(source, R.id.tv_buyprice2, "field 'tvBuyprice2'", AutofitTextView.class);
    target.tvBuyprice = Utils.findRequiredViewAsType(source, R.id.tv_buyprice, "field 'tvBuyprice'", AutofitTextView.class);
    target.tvBuynum = Utils.findRequiredViewAsType(source, R.id.tv_buynum, "field 'tvBuynum'", AutofitTextView.class);
    target.tvBuynum2 = Utils.findRequiredViewAsType(source, R.id.tv_buynum2, "field 'tvBuynum2'", AutofitTextView.class);
    target.tvFillnum = Utils.findRequiredViewAsType(source, R.id.tv_fillnum, "field 'tvFillnum'", AutofitTextView.class);
    target.tvFillnum2 = Utils.findRequiredViewAsType(source, R.id.tv_fillnum2, "field 'tvFillnum2'", AutofitTextView.class);
    target.tvCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_currprice, "field 'tvCurrprice'", TextView.class);
    target.tvCurrprice2 = Utils.findRequiredViewAsType(source, R.id.tv_currprice2, "field 'tvCurrprice2'", TextView.class);
    target.tvFallrose = Utils.findRequiredViewAsType(source, R.id.tv_fallrose, "field 'tvFallrose'", TextView.class);
    target.tvFallrose2 = Utils.findRequiredViewAsType(source, R.id.tv_fallrose2, "field 'tvFallrose2'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * Nulling the fields makes the tvFallrose checks in updateBottomUI and clearBottomUI return
   * early after this point. Removing the listener stops the view from calling back into the
   * fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timesView = null;
    target.ivLandview = null;
    target.tvSaleprice = null;
    target.tvSaleprice2 = null;
    target.tvSalenum = null;
    target.tvSalenum2 = null;
    target.tvBuyprice2 = null;
    target.tvBuyprice = null;
    target.tvBuynum = null;
    target.tvBuynum2 = null;
    target.tvFillnum = null;
    target.tvFillnum2 = null;
    target.tvCurrprice = null;
    target.tvCurrprice2 = null;
    target.tvFallrose = null;
    target.tvFallrose2 = null;
    target.llRight = null;
    target.llBottom = null;

    ivLandviewView.setOnClickListener(null);
    ivLandviewView = null;

    // Clearing target last makes any further unbind call throw IllegalStateException.
    this.target = null;
  }
}
