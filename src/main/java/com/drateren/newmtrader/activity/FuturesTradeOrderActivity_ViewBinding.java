/*
 * Wires the futures trade order screen's views from an inflated layout into the activity's fields,
 * and routes clicks on five of them to one handler. The constructor looks up each required view by
 * id and casts it to the field's type. For the five clickable views it also keeps its own
 * reference and installs a debouncing click listener that calls target.onViewClicked. unbind
 * reverses all of this by nulling every target field, detaching the five listeners, dropping its
 * references and clearing target, so a second call throws IllegalStateException.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

/**
 * Generic over T so a subclass of the activity can be bound by the same code; target is protected
 * so a subclass binding can reach it, and it is null after unbind.
 */
public class FuturesTradeOrderActivity_ViewBinding<T extends FuturesTradeOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the target's field for the same view is
   * cleared separately.
   */
  private View llFinishView;

  private View tvChartView;

  private View tvOrdertypeTradView;

  private View tvOrdertypePointView;

  private View ivMenuView;

  @UiThread
  public FuturesTradeOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source hierarchy or the view is
    // not of the given class; the quoted string names the field in that error.
    target.ll_toptitle = Utils.findRequiredViewAsType(source, R.id.ll_toptitle, "field 'll_toptitle'", LinearLayout.class);
    // Clickable views are fetched untyped first so the one View can be cast for the field, stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_finish, "field 'llFinish' and method 'onViewClicked'");
    target.llFinish = Utils.castView(view, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
    llFinishView = view;
    // The debouncing listener ignores a click that follows too closely on an earlier one, so a
    // quick double tap reaches onViewClicked once; all five listeners share that handler, which
    // has to tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContractname = Utils.findRequiredViewAsType(source, R.id.tv_contractname, "field 'tvContractname'", TextView.class);
    target.tvExchangeno = Utils.findRequiredViewAsType(source, R.id.tv_exchangeno, "field 'tvExchangeno'", TextView.class);
    // The class passed must match the field's declared type, here AutofitTextView rather than
    // plain TextView, or the cast throws.
    target.tvQuanyi = Utils.findRequiredViewAsType(source, R.id.tv_quanyi, "field 'tvQuanyi'", AutofitTextView.class);
    target.tvCanuse = Utils.findRequiredViewAsType(source, R.id.tv_canuse, "field 'tvCanuse'", AutofitTextView.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chart, "field 'tvChart' and method 'onViewClicked'");
    target.tvChart = Utils.castView(view, R.id.tv_chart, "field 'tvChart'", TextView.class);
    tvChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ordertype_trad, "field 'tvOrdertypeTrad' and method 'onViewClicked'");
    target.tvOrdertypeTrad = Utils.castView(view, R.id.tv_ordertype_trad, "field 'tvOrdertypeTrad'", TextView.class);
    tvOrdertypeTradView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ordertype_point, "field 'tvOrdertypePoint' and method 'onViewClicked'");
    target.tvOrdertypePoint = Utils.castView(view, R.id.tv_ordertype_point, "field 'tvOrdertypePoint'", TextView.class);
    tvOrdertypePointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llRefreshparent = Utils.findRequiredViewAsType(source, R.id.ll_refreshparent, "field 'llRefreshparent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMenuPoint = Utils.findRequiredViewAsType(source, R.id.tv_menu_point, "field 'tvMenuPoint'", TextView.class);
    target.tvMenuPointWarning = Utils.findRequiredViewAsType(source, R.id.tv_menu_point_warning, "field 'tvMenuPointWarning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked before anything else so a second unbind fails at once instead of hitting null
    // pointers on the already cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_toptitle = null;
    target.llFinish = null;
    target.tvContractname = null;
    target.tvExchangeno = null;
    target.tvQuanyi = null;
    target.tvCanuse = null;
    target.framelayout = null;
    target.tvChart = null;
    target.tvOrdertypeTrad = null;
    target.tvOrdertypePoint = null;
    target.smartRefreshLayout = null;
    target.llRefreshparent = null;
    target.ivMenu = null;
    target.tvMenuPoint = null;
    target.tvMenuPointWarning = null;

    // Listeners are removed through the stored views because the matching target fields were
    // nulled just above.
    llFinishView.setOnClickListener(null);
    llFinishView = null;
    tvChartView.setOnClickListener(null);
    tvChartView = null;
    tvOrdertypeTradView.setOnClickListener(null);
    tvOrdertypeTradView = null;
    tvOrdertypePointView.setOnClickListener(null);
    tvOrdertypePointView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;

    // Clearing target last is what marks the binding as spent for the check at the top.
    this.target = null;
  }
}
