/*
 * Binds the views of an OptionActivity2 layout into the activity's fields and sends clicks on six
 * of those views to its handler methods. The constructor looks up each view by id under the source
 * view. Where the target field has a narrower type it casts the view, and it keeps each view that
 * gets a click listener in a private field. unbind reverses all of this: it nulls every target
 * field, detaches the six listeners and drops the target, so each binding can be cleared only
 * once.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.OptionConnectedListView;

public class OptionActivity2_ViewBinding<T extends OptionActivity2> implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; unbind's null check reads this field to
   * detect a second call.
   */
  protected T target;

  /**
   * This and the next five view fields exist only so unbind can remove the click listeners it
   * attached; nothing else reads them.
   */
  private View view2131296743;

  private View view2131297543;

  private View view2131297527;

  private View view2131297542;

  private View view2131296745;

  private View view2131297520;

  @UiThread
  public OptionActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_option_back, "field 'llOptionBack' and method 'onViewClicked'");
    target.llOptionBack = Utils.castView(view, R.id.ll_option_back, "field 'llOptionBack'", LinearLayout.class);
    view2131296743 = view;
    // The listener is debounced, so a rapid repeat tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onViewClicked can tell by its id which of the five
        // views sharing it fired.
        target.onViewClicked(clicked);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_option_name, "field 'tvOptionName' and method 'onViewClicked'");
    target.tvOptionName = Utils.castView(view, R.id.tv_option_name, "field 'tvOptionName'", TextView.class);
    view2131297543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option_code, "field 'tvOptionCode' and method 'onViewClicked'");
    target.tvOptionCode = Utils.castView(view, R.id.tv_option_code, "field 'tvOptionCode'", TextView.class);
    view2131297527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option_month, "field 'tvOptionMonth' and method 'onViewClicked'");
    target.tvOptionMonth = Utils.castView(view, R.id.tv_option_month, "field 'tvOptionMonth'", TextView.class);
    view2131297542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvOptionLook = Utils.findRequiredViewAsType(source, R.id.tv_option_look, "field 'tvOptionLook'", TextView.class);
    // Stored with no castView step because its field accepts a plain View, unlike the typed fields
    // above.
    view = Utils.findRequiredView(source, R.id.ll_option_list, "field 'llOptionList' and method 'onViewClicked'");
    target.llOptionList = view;
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivOpenClose = Utils.findRequiredViewAsType(source, R.id.iv_open_close, "field 'ivOpenClose'", ImageView.class);
    // llContent, optionList, vCover and flOk are all taken as plain Views, so any view type at
    // these ids is accepted.
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.optionList = Utils.findRequiredView(source, R.id.option_list, "field 'optionList'");
    target.vCover = Utils.findRequiredView(source, R.id.v_cover, "field 'vCover'");
    target.rvCode = Utils.findRequiredViewAsType(source, R.id.rv_code, "field 'rvCode'", RecyclerView.class);
    target.rvName = Utils.findRequiredViewAsType(source, R.id.rv_name, "field 'rvName'", RecyclerView.class);
    target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
    // Unlike the five views above, tvOk is routed to onOkClicked rather than onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onOkClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131297520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOkClicked(clicked);
      }
    });
    target.llContentTop = Utils.findRequiredViewAsType(source, R.id.ll_content_top, "field 'llContentTop'", LinearLayout.class);
    target.tvOptionNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_option_new_price, "field 'tvOptionNewPrice'", TextView.class);
    target.tvOptionFallRose = Utils.findRequiredViewAsType(source, R.id.tv_option_fallrose, "field 'tvOptionFallRose'", TextView.class);
    target.tvOptionMaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_option_max_price, "field 'tvOptionMaxPrice'", TextView.class);
    target.tvOptionMinPrice = Utils.findRequiredViewAsType(source, R.id.tv_option_min_price, "field 'tvOptionMinPrice'", TextView.class);
    target.tvOptionFillNum = Utils.findRequiredViewAsType(source, R.id.tv_option_fillnum, "field 'tvOptionFillNum'", TextView.class);
    target.tvOptionHoldNum = Utils.findRequiredViewAsType(source, R.id.tv_option_holdnum, "field 'tvOptionHoldNum'", TextView.class);
    // findRequiredViewAsType fails if the view at this id is not an OptionConnectedListView, so
    // the layout and this class must agree.
    target.optionListview = Utils.findRequiredViewAsType(source, R.id.option_listview, "field 'optionListview'", OptionConnectedListView.class);
    target.flOk = Utils.findRequiredView(source, R.id.fl_ok, "field 'flOk'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The last step sets target to null, so a second unbind call fails here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views even while the activity
    // object lives on.
    target.llOptionBack = null;
    target.ivBack = null;
    target.tvOptionName = null;
    target.tvOptionCode = null;
    target.tvOptionMonth = null;
    target.tvOptionLook = null;
    target.llOptionList = null;
    target.ivOpenClose = null;
    target.llContent = null;
    target.optionList = null;
    target.vCover = null;
    target.rvCode = null;
    target.rvName = null;
    target.rvMonth = null;
    target.tvOk = null;
    target.llContentTop = null;
    target.tvOptionNewPrice = null;
    target.tvOptionFallRose = null;
    target.tvOptionMaxPrice = null;
    target.tvOptionMinPrice = null;
    target.tvOptionFillNum = null;
    target.tvOptionHoldNum = null;
    target.optionListview = null;
    target.flOk = null;
    target.tabLayout = null;

    // Clearing each listener also drops the anonymous listener, which holds a reference to target.
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
    view2131297527.setOnClickListener(null);
    view2131297527 = null;
    view2131297542.setOnClickListener(null);
    view2131297542 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131297520.setOnClickListener(null);
    view2131297520 = null;

    this.target = null;
  }
}
