/*
 * Binds the views of a fragment layout to fields on the fragment and routes clicks on two text
 * views to one handler. The bound views are rows 4 to 15 of label and value views, with a
 * LinearLayout for each of rows 11 to 15, five sale and five buy price and quantity pairs, a
 * custom PankouLinearLayout, and a RecyclerView with its container. Both clickable views call the
 * same onViewClicked(View), which receives the clicked view so the fragment can tell them apart.
 * unbind reverses the constructor: it nulls every bound field, detaches both listeners and clears
 * the target, so a second call throws.
 */
package com.drateren.newmtrader.fragment.contractdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.PankouLinearLayout;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

public class PankouFragment_ViewBinding<T extends PankouFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check in unbind depends on it being
   * cleared last.
   */
  protected T target;

  /**
   * Kept separately from target.tvPankou because unbind nulls the target's field before it
   * detaches this view's listener.
   */
  private View tvPankouView;

  /**
   * Plays the same role as tvPankouView, for the second clickable view.
   */
  private View tvFilldetailView;

  /**
   * Must run on the main thread because it reads views and sets listeners, and every lookup
   * searches the hierarchy under source.
   */
  @UiThread
  public PankouFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both clickable views: each is found as a plain View, cast into its field, stored
    // in this binding and given a listener, in that order.
    View view;
    // The description string appears in the exception thrown when R.id.tv_pankou is missing from
    // the layout, and the cast below throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_pankou, "field 'tvPankou' and method 'onViewClicked'");
    target.tvPankou = Utils.castView(view, R.id.tv_pankou, "field 'tvPankou'", TextView.class);
    tvPankouView = view;
    // The listener is an anonymous class that captures the final target, which is why unbind must
    // detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view on, so a handler shared with tvFilldetail has to branch on which
        // view was clicked, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filldetail, "field 'tvFilldetail' and method 'onViewClicked'");
    target.tvFilldetail = Utils.castView(view, R.id.tv_filldetail, "field 'tvFilldetail'", TextView.class);
    tvFilldetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining fields take no listener, so each is found and typed in one call, and any id
    // absent from the layout aborts binding with an exception naming the field.
    target.tvCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_currprice, "field 'tvCurrprice'", TextView.class);
    target.tvFill = Utils.findRequiredViewAsType(source, R.id.tv_fill, "field 'tvFill'", TextView.class);
    target.tvRose = Utils.findRequiredViewAsType(source, R.id.tv_rose, "field 'tvRose'", TextView.class);
    // Each of rows 4 to 15 pairs a Name view with a value view, and rows 11 to 15 also bind a
    // LinearLayout per row, while rows 4 to 10 bind none here.
    target.tvRow4Name = Utils.findRequiredViewAsType(source, R.id.tv_row4_name, "field 'tvRow4Name'", TextView.class);
    target.tvRow4 = Utils.findRequiredViewAsType(source, R.id.tv_row4, "field 'tvRow4'", TextView.class);
    target.tvRow5Name = Utils.findRequiredViewAsType(source, R.id.tv_row5_name, "field 'tvRow5Name'", TextView.class);
    target.tvRow5 = Utils.findRequiredViewAsType(source, R.id.tv_row5, "field 'tvRow5'", TextView.class);
    target.tvRow6Name = Utils.findRequiredViewAsType(source, R.id.tv_row6_name, "field 'tvRow6Name'", TextView.class);
    target.tvRow6 = Utils.findRequiredViewAsType(source, R.id.tv_row6, "field 'tvRow6'", TextView.class);
    target.tvRow7Name = Utils.findRequiredViewAsType(source, R.id.tv_row7_name, "field 'tvRow7Name'", TextView.class);
    target.tvRow7 = Utils.findRequiredViewAsType(source, R.id.tv_row7, "field 'tvRow7'", TextView.class);
    target.tvRow8Name = Utils.findRequiredViewAsType(source, R.id.tv_row8_name, "field 'tvRow8Name'", TextView.class);
    target.tvRow8 = Utils.findRequiredViewAsType(source, R.id.tv_row8, "field 'tvRow8'", TextView.class);
    target.tvRow9Name = Utils.findRequiredViewAsType(source, R.id.tv_row9_name, "field 'tvRow9Name'", TextView.class);
    target.tvRow9 = Utils.findRequiredViewAsType(source, R.id.tv_row9, "field 'tvRow9'", TextView.class);
    target.tvRow10Name = Utils.findRequiredViewAsType(source, R.id.tv_row10_name, "field 'tvRow10Name'", TextView.class);
    target.tvRow10 = Utils.findRequiredViewAsType(source, R.id.tv_row10, "field 'tvRow10'", TextView.class);
    target.tvRow11Name = Utils.findRequiredViewAsType(source, R.id.tv_row11_name, "field 'tvRow11Name'", TextView.class);
    target.tvRow11 = Utils.findRequiredViewAsType(source, R.id.tv_row11, "field 'tvRow11'", TextView.class);
    target.llRow11 = Utils.findRequiredViewAsType(source, R.id.ll_row11, "field 'llRow11'", LinearLayout.class);
    target.tvRow12Name = Utils.findRequiredViewAsType(source, R.id.tv_row12_name, "field 'tvRow12Name'", TextView.class);
    target.tvRow12 = Utils.findRequiredViewAsType(source, R.id.tv_row12, "field 'tvRow12'", TextView.class);
    target.llRow12 = Utils.findRequiredViewAsType(source, R.id.ll_row12, "field 'llRow12'", LinearLayout.class);
    target.tvRow13Name = Utils.findRequiredViewAsType(source, R.id.tv_row13_name, "field 'tvRow13Name'", TextView.class);
    target.tvRow13 = Utils.findRequiredViewAsType(source, R.id.tv_row13, "field 'tvRow13'", TextView.class);
    target.llRow13 = Utils.findRequiredViewAsType(source, R.id.ll_row13, "field 'llRow13'", LinearLayout.class);
    target.tvRow14Name = Utils.findRequiredViewAsType(source, R.id.tv_row14_name, "field 'tvRow14Name'", TextView.class);
    target.tvRow14 = Utils.findRequiredViewAsType(source, R.id.tv_row14, "field 'tvRow14'", TextView.class);
    target.llRow14 = Utils.findRequiredViewAsType(source, R.id.ll_row14, "field 'llRow14'", LinearLayout.class);
    target.tvRow15Name = Utils.findRequiredViewAsType(source, R.id.tv_row15_name, "field 'tvRow15Name'", TextView.class);
    target.tvRow15 = Utils.findRequiredViewAsType(source, R.id.tv_row15, "field 'tvRow15'", TextView.class);
    target.llRow15 = Utils.findRequiredViewAsType(source, R.id.ll_row15, "field 'llRow15'", LinearLayout.class);
    target.llRootview = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'llRootview'", LinearLayout.class);
    // Sale levels are bound from 5 down to 1 and buy levels from 1 up to 5, each level as a price
    // and a quantity AutofitTextView.
    target.tvSale5Price = Utils.findRequiredViewAsType(source, R.id.tv_sale5_price, "field 'tvSale5Price'", AutofitTextView.class);
    target.tvSale5Num = Utils.findRequiredViewAsType(source, R.id.tv_sale5_num, "field 'tvSale5Num'", AutofitTextView.class);
    target.tvSale4Price = Utils.findRequiredViewAsType(source, R.id.tv_sale4_price, "field 'tvSale4Price'", AutofitTextView.class);
    target.tvSale4Num = Utils.findRequiredViewAsType(source, R.id.tv_sale4_num, "field 'tvSale4Num'", AutofitTextView.class);
    target.tvSale3Price = Utils.findRequiredViewAsType(source, R.id.tv_sale3_price, "field 'tvSale3Price'", AutofitTextView.class);
    target.tvSale3Num = Utils.findRequiredViewAsType(source, R.id.tv_sale3_num, "field 'tvSale3Num'", AutofitTextView.class);
    target.tvSale2Price = Utils.findRequiredViewAsType(source, R.id.tv_sale2_price, "field 'tvSale2Price'", AutofitTextView.class);
    target.tvSale2Num = Utils.findRequiredViewAsType(source, R.id.tv_sale2_num, "field 'tvSale2Num'", AutofitTextView.class);
    target.tvSale1Price = Utils.findRequiredViewAsType(source, R.id.tv_sale1_price, "field 'tvSale1Price'", AutofitTextView.class);
    target.tvSale1Num = Utils.findRequiredViewAsType(source, R.id.tv_sale1_num, "field 'tvSale1Num'", AutofitTextView.class);
    target.tvBuy1Price = Utils.findRequiredViewAsType(source, R.id.tv_buy1_price, "field 'tvBuy1Price'", AutofitTextView.class);
    target.tvBuy1Num = Utils.findRequiredViewAsType(source, R.id.tv_buy1_num, "field 'tvBuy1Num'", AutofitTextView.class);
    target.tvBuy2Price = Utils.findRequiredViewAsType(source, R.id.tv_buy2_price, "field 'tvBuy2Price'", AutofitTextView.class);
    target.tvBuy2Num = Utils.findRequiredViewAsType(source, R.id.tv_buy2_num, "field 'tvBuy2Num'", AutofitTextView.class);
    target.tvBuy3Price = Utils.findRequiredViewAsType(source, R.id.tv_buy3_price, "field 'tvBuy3Price'", AutofitTextView.class);
    target.tvBuy3Num = Utils.findRequiredViewAsType(source, R.id.tv_buy3_num, "field 'tvBuy3Num'", AutofitTextView.class);
    target.tvBuy4Price = Utils.findRequiredViewAsType(source, R.id.tv_buy4_price, "field 'tvBuy4Price'", AutofitTextView.class);
    target.tvBuy4Num = Utils.findRequiredViewAsType(source, R.id.tv_buy4_num, "field 'tvBuy4Num'", AutofitTextView.class);
    target.tvBuy5Price = Utils.findRequiredViewAsType(source, R.id.tv_buy5_price, "field 'tvBuy5Price'", AutofitTextView.class);
    target.tvBuy5Num = Utils.findRequiredViewAsType(source, R.id.tv_buy5_num, "field 'tvBuy5Num'", AutofitTextView.class);
    // Typed as the custom PankouLinearLayout, so the layout must declare that class for
    // R.id.ll_pankou or the typed lookup throws.
    target.llPankou = Utils.findRequiredViewAsType(source, R.id.ll_pankou, "field 'llPankou'", PankouLinearLayout.class);
    // Only the RecyclerView itself is bound, and no adapter or layout manager is set on it here.
    target.rvFilldetail = Utils.findRequiredViewAsType(source, R.id.rv_filldetail, "field 'rvFilldetail'", RecyclerView.class);
    target.llFilldetail = Utils.findRequiredViewAsType(source, R.id.ll_filldetail, "field 'llFilldetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently returning, since this.target is set to null at
    // the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the views be released while the fragment instance lives on, and any
    // later use of them by the fragment will hit a null reference.
    target.tvPankou = null;
    target.tvFilldetail = null;
    target.tvCurrprice = null;
    target.tvFill = null;
    target.tvRose = null;
    target.tvRow4Name = null;
    target.tvRow4 = null;
    target.tvRow5Name = null;
    target.tvRow5 = null;
    target.tvRow6Name = null;
    target.tvRow6 = null;
    target.tvRow7Name = null;
    target.tvRow7 = null;
    target.tvRow8Name = null;
    target.tvRow8 = null;
    target.tvRow9Name = null;
    target.tvRow9 = null;
    target.tvRow10Name = null;
    target.tvRow10 = null;
    target.tvRow11Name = null;
    target.tvRow11 = null;
    target.llRow11 = null;
    target.tvRow12Name = null;
    target.tvRow12 = null;
    target.llRow12 = null;
    target.tvRow13Name = null;
    target.tvRow13 = null;
    target.llRow13 = null;
    target.tvRow14Name = null;
    target.tvRow14 = null;
    target.llRow14 = null;
    target.tvRow15Name = null;
    target.tvRow15 = null;
    target.llRow15 = null;
    target.llRootview = null;
    target.tvSale5Price = null;
    target.tvSale5Num = null;
    target.tvSale4Price = null;
    target.tvSale4Num = null;
    target.tvSale3Price = null;
    target.tvSale3Num = null;
    target.tvSale2Price = null;
    target.tvSale2Num = null;
    target.tvSale1Price = null;
    target.tvSale1Num = null;
    target.tvBuy1Price = null;
    target.tvBuy1Num = null;
    target.tvBuy2Price = null;
    target.tvBuy2Num = null;
    target.tvBuy3Price = null;
    target.tvBuy3Num = null;
    target.tvBuy4Price = null;
    target.tvBuy4Num = null;
    target.tvBuy5Price = null;
    target.tvBuy5Num = null;
    target.llPankou = null;
    target.rvFilldetail = null;
    target.llFilldetail = null;

    // Both listeners are removed after the fields are nulled, using this binding's own references,
    // and removing them drops each anonymous listener's hold on the target.
    tvPankouView.setOnClickListener(null);
    tvPankouView = null;
    tvFilldetailView.setOnClickListener(null);
    tvFilldetailView = null;

    // Cleared last so the guard above trips only once everything has been released.
    this.target = null;
  }
}
