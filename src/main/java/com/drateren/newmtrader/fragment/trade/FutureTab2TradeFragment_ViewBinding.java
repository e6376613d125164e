/*
 * Binds FutureTab2TradeFragment's view fields and its click handler to the views under a given
 * root. The constructor looks up each required view by id and casts it to the field's type. The
 * chart view and the two order-type views get a debouncing listener that forwards to
 * onViewClicked, and they are kept so their listeners can be removed later. unbind nulls every
 * bound field, removes those listeners and drops the target; a second call throws
 * IllegalStateException.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

public class FutureTab2TradeFragment_ViewBinding<T extends FutureTab2TradeFragment> implements Unbinder {
  /**
   * Null once unbind has run; the guard in unbind relies on this.
   */
  protected T target;

  private View tvChartView;

  private View tvOrdertypeTradView;

  private View tvOrdertypePointView;

  @UiThread
  public FutureTab2TradeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the three views that need both a field and a click listener, so the looked-up
    // view is also stored for unbinding.
    View view;
    target.tvContractname = Utils.findRequiredViewAsType(source, R.id.tv_contractname, "field 'tvContractname'", TextView.class);
    target.tvExchangeno = Utils.findRequiredViewAsType(source, R.id.tv_exchangeno, "field 'tvExchangeno'", TextView.class);
    target.tvQuanyi = Utils.findRequiredViewAsType(source, R.id.tv_quanyi, "field 'tvQuanyi'", AutofitTextView.class);
    target.tvCanuse = Utils.findRequiredViewAsType(source, R.id.tv_canuse, "field 'tvCanuse'", AutofitTextView.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.llRefreshparent = Utils.findRequiredViewAsType(source, R.id.ll_refreshparent, "field 'llRefreshparent'", LinearLayout.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    // The description string names the field and method, and appears in the error thrown when the
    // id is absent from the source view.
    view = Utils.findRequiredView(source, R.id.tv_chart, "field 'tvChart' and method 'onViewClicked'");
    target.tvChart = Utils.castView(view, R.id.tv_chart, "field 'tvChart'", TextView.class);
    tvChartView = view;
    // The debouncing listener ignores a click that arrives too soon after one it has already
    // accepted, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ordertype_trad, "field 'tvOrdertypeTrad' and method 'onViewClicked'");
    target.tvOrdertypeTrad = Utils.castView(view, R.id.tv_ordertype_trad, "field 'tvOrdertypeTrad'", TextView.class);
    tvOrdertypeTradView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ordertype_point, "field 'tvOrdertypePoint' and method 'onViewClicked'");
    target.tvOrdertypePoint = Utils.castView(view, R.id.tv_ordertype_point, "field 'tvOrdertypePoint'", TextView.class);
    tvOrdertypePointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llToptitle = Utils.findRequiredViewAsType(source, R.id.ll_toptitle, "field 'llToptitle'", LinearLayout.class);
    target.tvQuanyiUnit = Utils.findRequiredViewAsType(source, R.id.tv_quanyi_unit, "field 'tvQuanyiUnit'", TextView.class);
    target.tvKeyongUnit = Utils.findRequiredViewAsType(source, R.id.tv_keyong_unit, "field 'tvKeyongUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents clearing twice, since the stored views are nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContractname = null;
    target.tvExchangeno = null;
    target.tvQuanyi = null;
    target.tvCanuse = null;
    target.framelayout = null;
    target.llRefreshparent = null;
    target.smartrefreshlayout = null;
    target.tvChart = null;
    target.tvOrdertypeTrad = null;
    target.tvOrdertypePoint = null;
    target.llToptitle = null;
    target.tvQuanyiUnit = null;
    target.tvKeyongUnit = null;

    // Removing the listeners means the views no longer hold the listener that refers to the
    // target.
    tvChartView.setOnClickListener(null);
    tvChartView = null;
    tvOrdertypeTradView.setOnClickListener(null);
    tvOrdertypeTradView = null;
    tvOrdertypePointView.setOnClickListener(null);
    tvOrdertypePointView = null;
    this.target = null;
  }
}
