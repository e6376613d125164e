/*
 * Connects MarketHKStockFragment's annotated view fields to the views under a given root and sends
 * clicks on eight views to the fragment's onViewClicked; unbind undoes all of this. Five of the
 * clickable views are also stored in fragment fields, while three are kept only here. The
 * constructor looks up each view with ButterKnife's required-view helpers, which fail when an id
 * is missing from the layout. Each clickable view is saved in a private field so that unbind can
 * later remove its listener.
 */
package com.drateren.newmtrader.fragment.market.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MarketAllStockView;
import com.drateren.newmtrader.customview.MarketListView;

public class MarketHKStockFragment_ViewBinding<T extends MarketHKStockFragment> implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind and checked there to detect a second
   * call.
   */
  protected T target;

  /**
   * The eight View fields keep the clickable views so unbind can detach their listeners, since
   * three of these views have no field in the fragment.
   */
  private View view2131296698;

  private View view2131296697;

  private View view2131296700;

  private View view2131296923;

  private View view2131296925;

  private View view2131296986;

  private View view2131296830;

  private View view2131296775;

  @UiThread
  public MarketHKStockFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvHengshengCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_hengsheng_currprice, "field 'tvHengshengCurrprice'", TextView.class);
    target.tvHengshengFillrise = Utils.findRequiredViewAsType(source, R.id.tv_hengsheng_fillrise, "field 'tvHengshengFillrise'", TextView.class);
    // Looked up once and used twice: it is cast into the fragment's llHengsheng field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.ll_hengsheng, "field 'llHengsheng' and method 'onViewClicked'");
    target.llHengsheng = Utils.castView(view, R.id.ll_hengsheng, "field 'llHengsheng'", LinearLayout.class);
    view2131296698 = view;
    // A DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a double
    // tap does not open two screens. Each such listener forwards the clicked view to
    // onViewClicked, where its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGuoqiCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_guoqi_currprice, "field 'tvGuoqiCurrprice'", TextView.class);
    target.tvGuoqiFillrise = Utils.findRequiredViewAsType(source, R.id.tv_guoqi_fillrise, "field 'tvGuoqiFillrise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guoqi, "field 'llGuoqi' and method 'onViewClicked'");
    target.llGuoqi = Utils.castView(view, R.id.ll_guoqi, "field 'llGuoqi'", LinearLayout.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHongchouCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_hongchou_currprice, "field 'tvHongchouCurrprice'", TextView.class);
    target.tvHongchouFillrise = Utils.findRequiredViewAsType(source, R.id.tv_hongchou_fillrise, "field 'tvHongchouFillrise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hongchou, "field 'llHongchou' and method 'onViewClicked'");
    target.llHongchou = Utils.castView(view, R.id.ll_hongchou, "field 'llHongchou'", LinearLayout.class);
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPlate = Utils.findRequiredViewAsType(source, R.id.iv_plate, "field 'ivPlate'", ImageView.class);
    target.rvPlate = Utils.findRequiredViewAsType(source, R.id.rv_plate, "field 'rvPlate'", RecyclerView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.marketListView = Utils.findRequiredViewAsType(source, R.id.marketListView, "field 'marketListView'", MarketListView.class);
    view = Utils.findRequiredView(source, R.id.ll_rengou_sg, "field 'llRengouSg' and method 'onViewClicked'");
    target.llRengouSg = Utils.castView(view, R.id.ll_rengou_sg, "field 'llRengouSg'", LinearLayout.class);
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_turbine, "field 'llTurbine' and method 'onViewClicked'");
    target.llTurbine = Utils.castView(view, R.id.ll_turbine, "field 'llTurbine'", LinearLayout.class);
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.marketAllStockView = Utils.findRequiredViewAsType(source, R.id.market_allstockview, "field 'marketAllStockView'", MarketAllStockView.class);
    // rl_futures_bankuai, rl_futures_remen and rv_turbine get only a click listener; the fragment
    // has no field for them.
    view = Utils.findRequiredView(source, R.id.rl_futures_bankuai, "method 'onViewClicked'");
    view2131296923 = view;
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
    view = Utils.findRequiredView(source, R.id.rv_turbine, "method 'onViewClicked'");
    view2131296986 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the fragment's view fields are null, and any code that touches them has to
    // check for null first.
    target.tvHengshengCurrprice = null;
    target.tvHengshengFillrise = null;
    target.llHengsheng = null;
    target.tvGuoqiCurrprice = null;
    target.tvGuoqiFillrise = null;
    target.llGuoqi = null;
    target.tvHongchouCurrprice = null;
    target.tvHongchouFillrise = null;
    target.llHongchou = null;
    target.ivPlate = null;
    target.rvPlate = null;
    target.ivHot = null;
    target.marketListView = null;
    target.llRengouSg = null;
    target.llTurbine = null;
    target.marketAllStockView = null;

    // Every saved view has its listener removed before its reference is dropped, so no listener is
    // left pointing back at the fragment.
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;

    // Clearing target last marks this binding as used up for the check at the top of unbind.
    this.target = null;
  }
}
