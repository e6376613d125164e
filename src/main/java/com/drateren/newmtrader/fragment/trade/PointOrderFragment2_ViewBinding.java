/*
 * Connects twenty-five views of an order-entry layout to fields of the fragment and routes clicks
 * on ten of them to the fragment's single onViewClicked handler. For each clickable view, the
 * constructor finds it, casts it into its field, keeps the uncast view in a private field and
 * installs a debounced listener. Display views are found and cast in one call. unbind must run
 * once, after the constructor: it clears the fields, detaches every listener and releases the
 * target.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.revyclerview.ControlClickRecyclerView;

/**
 * The type parameter lets this binding take a subclass of the fragment, as long as the layout
 * given as source declares every id used below.
 */
public class PointOrderFragment2_ViewBinding<T extends PointOrderFragment2> implements Unbinder {
  protected T target;

  /**
   * Each of these ten fields holds the same view object as the matching target field. They are
   * kept here so unbind can clear the listeners after it has already nulled the target's fields.
   */
  private View cancelAllView;

  private View pingcangAllView;

  private View cancelBuyorderView;

  private View cancelSaleorderView;

  private View lastContractinfoView;

  private View selectinfoNextView;

  private View shijiaBuyView;

  private View shijiaSaleView;

  private View tabCurrPriceView;

  private View pricetypeView;

  /**
   * target is final because every anonymous listener below captures it. Until unbind removes those
   * listeners, each clickable view keeps the fragment reachable.
   */
  @UiThread
  public PointOrderFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for all ten clickable ids: found as a plain View, cast into the field,
    // stored privately, then given a listener.
    View view;
    // Throws when the id is absent from source. The description names both the field and the click
    // method, so the error shows which binding failed. Fields bound before a failure stay set and
    // their listeners stay attached.
    view = Utils.findRequiredView(source, R.id.tv_cancel_all, "field 'tvCancelAll' and method 'onViewClicked'");
    // The class check is a separate step so the uncast reference can still be stored and wired. A
    // widget of the wrong class at this id throws here, after the lookup succeeded.
    target.tvCancelAll = Utils.castView(view, R.id.tv_cancel_all, "field 'tvCancelAll'", TextView.class);
    cancelAllView = view;
    // The debouncing listener drops clicks on this view, or on any other debounced view, that
    // arrive before the re-enable it posts to the main thread has run. Every accepted click hands
    // the clicked view to onViewClicked, so that one handler must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pingcang_all, "field 'tvPingcangAll' and method 'onViewClicked'");
    target.tvPingcangAll = Utils.castView(view, R.id.tv_pingcang_all, "field 'tvPingcangAll'", TextView.class);
    pingcangAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_buyorder, "field 'tvCancelBuyorder' and method 'onViewClicked'");
    target.tvCancelBuyorder = Utils.castView(view, R.id.tv_cancel_buyorder, "field 'tvCancelBuyorder'", TextView.class);
    cancelBuyorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two quantity inputs are bound as EditText and get no listener from this class.
    target.etBuynum = Utils.findRequiredViewAsType(source, R.id.et_buynum, "field 'etBuynum'", EditText.class);
    target.etSalenum = Utils.findRequiredViewAsType(source, R.id.et_salenum, "field 'etSalenum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_saleorder, "field 'tvCancelSaleorder' and method 'onViewClicked'");
    target.tvCancelSaleorder = Utils.castView(view, R.id.tv_cancel_saleorder, "field 'tvCancelSaleorder'", TextView.class);
    cancelSaleorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selectinfo_last_contractinfo, "field 'ivSelectinfoLastContractinfo' and method 'onViewClicked'");
    target.ivSelectinfoLastContractinfo = Utils.castView(view, R.id.iv_selectinfo_last_contractinfo, "field 'ivSelectinfoLastContractinfo'", ImageView.class);
    lastContractinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only fields: one call both finds and type-checks each view. unbind only has to null
    // these, with no listener to clear.
    target.tvSelectinfoBuysale = Utils.findRequiredViewAsType(source, R.id.tv_selectinfo_buysale, "field 'tvSelectinfoBuysale'", TextView.class);
    target.tvSelectinfoNum = Utils.findRequiredViewAsType(source, R.id.tv_selectinfo_num, "field 'tvSelectinfoNum'", TextView.class);
    target.tvSelectinfoPrice = Utils.findRequiredViewAsType(source, R.id.tv_selectinfo_price, "field 'tvSelectinfoPrice'", TextView.class);
    target.tvSelectinfoProfit = Utils.findRequiredViewAsType(source, R.id.tv_selectinfo_profit, "field 'tvSelectinfoProfit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_selectinfo_next, "field 'ivSelectinfoNext' and method 'onViewClicked'");
    target.ivSelectinfoNext = Utils.castView(view, R.id.iv_selectinfo_next, "field 'ivSelectinfoNext'", ImageView.class);
    selectinfoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTotalBuyorder = Utils.findRequiredViewAsType(source, R.id.tv_total_buyorder, "field 'tvTotalBuyorder'", TextView.class);
    target.tvTotalFivemarketBuynum = Utils.findRequiredViewAsType(source, R.id.tv_total_fivemarket_buynum, "field 'tvTotalFivemarketBuynum'", TextView.class);
    target.tvTotalFivemarketSalenum = Utils.findRequiredViewAsType(source, R.id.tv_total_fivemarket_salenum, "field 'tvTotalFivemarketSalenum'", TextView.class);
    target.tvTotalSaleorder = Utils.findRequiredViewAsType(source, R.id.tv_total_saleorder, "field 'tvTotalSaleorder'", TextView.class);
    target.llSelectinfoShowhold = Utils.findRequiredViewAsType(source, R.id.ll_selectinfo_showhold, "field 'llSelectinfoShowhold'", LinearLayout.class);
    target.tvSelectinfoNohold = Utils.findRequiredViewAsType(source, R.id.tv_selectinfo_nohold, "field 'tvSelectinfoNohold'", TextView.class);
    // The two buttons bound next follow the same find, cast, store and wire pattern, ending in the
    // shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_shijia_buy, "field 'tvShijiaBuy' and method 'onViewClicked'");
    target.tvShijiaBuy = Utils.castView(view, R.id.tv_shijia_buy, "field 'tvShijiaBuy'", TextView.class);
    shijiaBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shijia_sale, "field 'tvShijiaSale' and method 'onViewClicked'");
    target.tvShijiaSale = Utils.castView(view, R.id.tv_shijia_sale, "field 'tvShijiaSale'", TextView.class);
    shijiaSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list is bound as the app's own ControlClickRecyclerView. The layout must declare that
    // class at this id, or the type check throws.
    target.rvPointlist = Utils.findRequiredViewAsType(source, R.id.rv_pointlist, "field 'rvPointlist'", ControlClickRecyclerView.class);
    // The last two clickable views; after them only the two pending labels remain, and they have
    // no listener.
    view = Utils.findRequiredView(source, R.id.tv_tab_currprice, "field 'tvTabCurrPrice' and method 'onViewClicked'");
    target.tvTabCurrPrice = Utils.castView(view, R.id.tv_tab_currprice, "field 'tvTabCurrPrice'", TextView.class);
    tabCurrPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pricetype, "field 'tvPricetype' and method 'onViewClicked'");
    target.tvPricetype = Utils.castView(view, R.id.tv_pricetype, "field 'tvPricetype'", TextView.class);
    pricetypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBuyPending = Utils.findRequiredViewAsType(source, R.id.tv_buy_pending, "field 'tvBuyPending'", TextView.class);
    target.tvSalePending = Utils.findRequiredViewAsType(source, R.id.tv_sale_pending, "field 'tvSalePending'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind; target is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's fields are nulled first. The private view copies are still set at this point,
    // so removing the listeners below does not depend on these fields.
    target.tvCancelAll = null;
    target.tvPingcangAll = null;
    target.tvCancelBuyorder = null;
    target.etBuynum = null;
    target.etSalenum = null;
    target.tvCancelSaleorder = null;
    target.ivSelectinfoLastContractinfo = null;
    target.tvSelectinfoBuysale = null;
    target.tvSelectinfoNum = null;
    target.tvSelectinfoPrice = null;
    target.tvSelectinfoProfit = null;
    target.ivSelectinfoNext = null;
    target.tvTotalBuyorder = null;
    target.tvTotalFivemarketBuynum = null;
    target.tvTotalFivemarketSalenum = null;
    target.tvTotalSaleorder = null;
    target.llSelectinfoShowhold = null;
    target.tvSelectinfoNohold = null;
    target.tvShijiaBuy = null;
    target.tvShijiaSale = null;
    target.rvPointlist = null;
    target.tvTabCurrPrice = null;
    target.tvPricetype = null;
    target.tvBuyPending = null;
    target.tvSalePending = null;

    // Setting a null listener drops the anonymous listener, and with it the captured fragment;
    // then the private copy itself is released. All ten copies are handled in the same two steps.
    cancelAllView.setOnClickListener(null);
    cancelAllView = null;
    pingcangAllView.setOnClickListener(null);
    pingcangAllView = null;
    cancelBuyorderView.setOnClickListener(null);
    cancelBuyorderView = null;
    cancelSaleorderView.setOnClickListener(null);
    cancelSaleorderView = null;
    lastContractinfoView.setOnClickListener(null);
    lastContractinfoView = null;
    selectinfoNextView.setOnClickListener(null);
    selectinfoNextView = null;
    shijiaBuyView.setOnClickListener(null);
    shijiaBuyView = null;
    shijiaSaleView.setOnClickListener(null);
    shijiaSaleView = null;
    tabCurrPriceView.setOnClickListener(null);
    tabCurrPriceView = null;
    pricetypeView.setOnClickListener(null);
    pricetypeView = null;

    // Cleared last, so any later call fails at the check instead of running against a fragment
    // whose views are already gone.
    this.target = null;
  }
}
