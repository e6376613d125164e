/*
 * Binds nineteen views of an order-entry layout to fields of the fragment and sends clicks on six
 * of them to its onViewClicked method. Clickable views are found, cast into their field,
 * remembered privately and given a debounced listener. The rest are found and type-checked in one
 * call. unbind runs once, after construction: it nulls the fields, detaches the six listeners and
 * drops the target.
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

public class PointOrderFragment_ViewBinding<T extends PointOrderFragment> implements Unbinder {
  protected T target;

  /**
   * Private copies of the six clickable views. unbind needs them to detach the listeners, because
   * it has already nulled the matching target fields by then.
   */
  private View cancelAllView;

  private View pingcangAllView;

  private View cancelBuyorderView;

  private View cancelSaleorderView;

  private View lastContractinfoView;

  private View selectinfoNextView;

  /**
   * The final target is captured by all six listeners, so until unbind removes them each of those
   * views holds the fragment.
   */
  @UiThread
  public PointOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing. The message names the field and onViewClicked, and anything
    // bound before the failure stays bound.
    view = Utils.findRequiredView(source, R.id.tv_cancel_all, "field 'tvCancelAll' and method 'onViewClicked'");
    // Separate cast step: a view of the wrong class throws here, after the lookup succeeded, while
    // the plain View is kept for wiring.
    target.tvCancelAll = Utils.castView(view, R.id.tv_cancel_all, "field 'tvCancelAll'", TextView.class);
    cancelAllView = view;
    // Every accepted click goes to the one handler with the clicked view, so onViewClicked must
    // branch on its id. The debouncer drops clicks on any debounced view that arrive before its
    // posted re-enable runs on the main thread.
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
    // The quantity inputs get no listener from this class, only a typed field.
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
    // Two image views follow, wired to onViewClicked exactly like the text buttons above.
    view = Utils.findRequiredView(source, R.id.iv_selectinfo_last_contractinfo, "field 'ivSelectinfoLastContractinfo' and method 'onViewClicked'");
    target.ivSelectinfoLastContractinfo = Utils.castView(view, R.id.iv_selectinfo_last_contractinfo, "field 'ivSelectinfoLastContractinfo'", ImageView.class);
    lastContractinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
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
    // llFivemarket and the views after it are display-only bindings. They have no private copy,
    // since no listener is attached to them.
    target.llFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_fivemarket, "field 'llFivemarket'", LinearLayout.class);
    target.tvTotalBuyorder = Utils.findRequiredViewAsType(source, R.id.tv_total_buyorder, "field 'tvTotalBuyorder'", TextView.class);
    target.tvTotalFivemarketBuynum = Utils.findRequiredViewAsType(source, R.id.tv_total_fivemarket_buynum, "field 'tvTotalFivemarketBuynum'", TextView.class);
    target.tvTotalFivemarketSalenum = Utils.findRequiredViewAsType(source, R.id.tv_total_fivemarket_salenum, "field 'tvTotalFivemarketSalenum'", TextView.class);
    target.tvTotalSaleorder = Utils.findRequiredViewAsType(source, R.id.tv_total_saleorder, "field 'tvTotalSaleorder'", TextView.class);
    target.llSelectinfoShowhold = Utils.findRequiredViewAsType(source, R.id.ll_selectinfo_showhold, "field 'llSelectinfoShowhold'", LinearLayout.class);
    target.tvSelectinfoNohold = Utils.findRequiredViewAsType(source, R.id.tv_selectinfo_nohold, "field 'tvSelectinfoNohold'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a repeated unbind, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these leaves the private copies untouched, and the listener removal below relies on
    // that.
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
    target.llFivemarket = null;
    target.tvTotalBuyorder = null;
    target.tvTotalFivemarketBuynum = null;
    target.tvTotalFivemarketSalenum = null;
    target.tvTotalSaleorder = null;
    target.llSelectinfoShowhold = null;
    target.tvSelectinfoNohold = null;

    // Removing each listener releases the captured fragment before the copy is dropped; the same
    // two steps repeat for all six views.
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

    // Done last, which arms the null check for any further call.
    this.target = null;
  }
}
