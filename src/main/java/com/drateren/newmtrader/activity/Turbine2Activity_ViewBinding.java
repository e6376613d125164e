/*
 * Binds the views of a Turbine2Activity layout into the activity's fields, sends taps on five of
 * them to its onViewClicked method, and undoes both in unbind. The constructor looks up each view
 * under the given source by id, casts it to the field's type and stores it on the target. The
 * views that get a click listener are also kept in the view2131... fields, so unbind can detach
 * those listeners later. Build this object only once the layout exists. unbind may be called only
 * once, and a second call throws.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

/**
 * T lets this binding fill the fields of Turbine2Activity or of any subclass, because it only
 * touches members reachable through Turbine2Activity.
 */
public class Turbine2Activity_ViewBinding<T extends Turbine2Activity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind. That null is what unbind checks to
   * reject a second call.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view so unbind can remove the listener it was given.
   * The other bound views get no listener and so need no such handle.
   */
  private View view2131296546;

  private View view2131296602;

  private View view2131296833;

  private View view2131296832;

  private View view2131296831;

  @UiThread
  public Turbine2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split so the same View can both fill ivBack and receive the
    // click listener. The description string is only used in the exception message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296546 = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable has run, then
    // forwards the view. All five listeners call the same onViewClicked with the tapped view, so
    // that method must tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewprice = Utils.findRequiredViewAsType(source, R.id.tv_newprice, "field 'tvNewprice'", AutofitTextView.class);
    target.tvOpenprice = Utils.findRequiredViewAsType(source, R.id.tv_openprice, "field 'tvOpenprice'", AutofitTextView.class);
    target.tvMaxprice = Utils.findRequiredViewAsType(source, R.id.tv_maxprice, "field 'tvMaxprice'", AutofitTextView.class);
    target.tvMinprice = Utils.findRequiredViewAsType(source, R.id.tv_minprice, "field 'tvMinprice'", AutofitTextView.class);
    target.tvOldprice = Utils.findRequiredViewAsType(source, R.id.tv_oldprice, "field 'tvOldprice'", AutofitTextView.class);
    target.llInfoMarket = Utils.findRequiredViewAsType(source, R.id.ll_info_market, "field 'llInfoMarket'", LinearLayout.class);
    target.tvTurbinetype = Utils.findRequiredViewAsType(source, R.id.tv_turbinetype, "field 'tvTurbinetype'", TextView.class);
    target.ivTurbinetype = Utils.findRequiredViewAsType(source, R.id.iv_turbinetype, "field 'ivTurbinetype'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_turbinetype, "field 'llTurbinetype' and method 'onViewClicked'");
    target.llTurbinetype = Utils.castView(view, R.id.ll_turbinetype, "field 'llTurbinetype'", LinearLayout.class);
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTurbinepublisher = Utils.findRequiredViewAsType(source, R.id.tv_turbinepublisher, "field 'tvTurbinepublisher'", TextView.class);
    target.ivTurbinepublisher = Utils.findRequiredViewAsType(source, R.id.iv_turbinepublisher, "field 'ivTurbinepublisher'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_turbinepubilsher, "field 'llTurbinepubilsher' and method 'onViewClicked'");
    target.llTurbinepubilsher = Utils.castView(view, R.id.ll_turbinepubilsher, "field 'llTurbinepubilsher'", LinearLayout.class);
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTurbinedate = Utils.findRequiredViewAsType(source, R.id.tv_turbinedate, "field 'tvTurbinedate'", TextView.class);
    target.ivTurbinedate = Utils.findRequiredViewAsType(source, R.id.iv_turbinedate, "field 'ivTurbinedate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_turbinedate, "field 'llTurbinedate' and method 'onViewClicked'");
    target.llTurbinedate = Utils.castView(view, R.id.ll_turbinedate, "field 'llTurbinedate'", LinearLayout.class);
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSelectParent = Utils.findRequiredViewAsType(source, R.id.ll_selectparent, "field 'llSelectParent'", LinearLayout.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    // viewBg is taken as a plain View, so no cast or type check is done for it.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.marketListView = Utils.findRequiredViewAsType(source, R.id.marketListView, "field 'marketListView'", MarketListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all the clearing below act on one reference.
    T target = this.target;
    // Only a repeated unbind reaches this, since the first call nulls this.target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields drops the activity's references to its views, so they can be collected
    // even if the activity object outlives its layout.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.tvNewprice = null;
    target.tvOpenprice = null;
    target.tvMaxprice = null;
    target.tvMinprice = null;
    target.tvOldprice = null;
    target.llInfoMarket = null;
    target.tvTurbinetype = null;
    target.ivTurbinetype = null;
    target.llTurbinetype = null;
    target.tvTurbinepublisher = null;
    target.ivTurbinepublisher = null;
    target.llTurbinepubilsher = null;
    target.tvTurbinedate = null;
    target.ivTurbinedate = null;
    target.llTurbinedate = null;
    target.llSelectParent = null;
    target.smartrefreshlayout = null;
    target.viewBg = null;
    target.marketListView = null;

    // Each anonymous listener captured target, so leaving them on the views would keep the
    // activity reachable through its view tree.
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;

    this.target = null;
  }
}
