/*
 * Binds twenty-four views of a CloudOrderPriceFragment layout into the fragment's fields by
 * resource id and throws if an id is missing or the view has another type. Thirteen of them get
 * debounced click listeners that all call the fragment's single onViewClicked: the edit texts, the
 * search icon, the validity and Zhisun text views, and the cancel and add views. That method must
 * therefore branch on the clicked view. The four Spinners, two LinearLayouts and five trailing
 * text views are bound without listeners. unbind clears every field, detaches the thirteen
 * listeners and can run only once.
 */
package com.drateren.newmtrader.fragment.cloudorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class CloudOrderPriceFragment_ViewBinding<T extends CloudOrderPriceFragment> implements Unbinder {
  protected T target;

  /**
   * Each *Bound field keeps the view that received a listener only so unbind can remove that
   * listener; the fragment's field for the same view is cleared separately.
   */
  private View etInfoBound;

  private View ivSearchBound;

  private View etTriggerpriceBound;

  private View etPriceBound;

  private View etCountBound;

  private View tvValidTodayBound;

  private View tvValidForeverBound;

  private View tvValidIocBound;

  private View tvZhisunOpenBound;

  private View tvZhisunCloseBound;

  private View tvZhisunSetBound;

  private View tvCancelBound;

  private View tvAddBound;

  /**
   * Runs on the UI thread with the fragment and the root of its layout; every lookup is required,
   * so the constructor either sets all twenty-four fields or throws at the first missing id.
   */
  @UiThread
  public CloudOrderPriceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, first as the unchecked lookup result and then as the stored
    // *Bound reference.
    View view;
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    // The description names both the field and onViewClicked so a missing id reports which binding
    // needed it; castView then checks that the same view is an EditText.
    view = Utils.findRequiredView(source, R.id.et_info, "field 'etInfo' and method 'onViewClicked'");
    target.etInfo = Utils.castView(view, R.id.et_info, "field 'etInfo'", EditText.class);
    etInfoBound = view;
    // Taps on this EditText also reach onViewClicked; Butterknife's debounce drops a repeat tap
    // until clicks are re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The two condition Spinners get no listener here; only their fields are set.
    target.spConditionPriceselect = Utils.findRequiredViewAsType(source, R.id.sp_condition_priceselect, "field 'spConditionPriceselect'", Spinner.class);
    target.spConditionInequation = Utils.findRequiredViewAsType(source, R.id.sp_condition_inequation, "field 'spConditionInequation'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.et_triggerprice, "field 'etTriggerprice' and method 'onViewClicked'");
    target.etTriggerprice = Utils.castView(view, R.id.et_triggerprice, "field 'etTriggerprice'", EditText.class);
    etTriggerpriceBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The two order Spinners are also bound without listeners, so the fragment must read their
    // current selection itself.
    target.spOrderBuysale = Utils.findRequiredViewAsType(source, R.id.sp_order_buysale, "field 'spOrderBuysale'", Spinner.class);
    target.spOrderPricetype = Utils.findRequiredViewAsType(source, R.id.sp_order_pricetype, "field 'spOrderPricetype'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.et_price, "field 'etPrice' and method 'onViewClicked'");
    target.etPrice = Utils.castView(view, R.id.et_price, "field 'etPrice'", EditText.class);
    etPriceBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_count, "field 'etCount' and method 'onViewClicked'");
    target.etCount = Utils.castView(view, R.id.et_count, "field 'etCount'", EditText.class);
    etCountBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The three validity views share onViewClicked with every other clickable view, so the
    // fragment tells them apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_valid_today, "field 'tvValidToday' and method 'onViewClicked'");
    target.tvValidToday = Utils.castView(view, R.id.tv_valid_today, "field 'tvValidToday'", TextView.class);
    tvValidTodayBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_valid_forever, "field 'tvValidForever' and method 'onViewClicked'");
    target.tvValidForever = Utils.castView(view, R.id.tv_valid_forever, "field 'tvValidForever'", TextView.class);
    tvValidForeverBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_valid_ioc, "field 'tvValidIoc' and method 'onViewClicked'");
    target.tvValidIoc = Utils.castView(view, R.id.tv_valid_ioc, "field 'tvValidIoc'", TextView.class);
    tvValidIocBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvZhisunOpen, tvZhisunClose and tvZhisunSet follow the same pattern, while llZhisun below
    // gets no listener.
    view = Utils.findRequiredView(source, R.id.tv_zhisun_open, "field 'tvZhisunOpen' and method 'onViewClicked'");
    target.tvZhisunOpen = Utils.castView(view, R.id.tv_zhisun_open, "field 'tvZhisunOpen'", TextView.class);
    tvZhisunOpenBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhisun_close, "field 'tvZhisunClose' and method 'onViewClicked'");
    target.tvZhisunClose = Utils.castView(view, R.id.tv_zhisun_close, "field 'tvZhisunClose'", TextView.class);
    tvZhisunCloseBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhisun_set, "field 'tvZhisunSet' and method 'onViewClicked'");
    target.tvZhisunSet = Utils.castView(view, R.id.tv_zhisun_set, "field 'tvZhisunSet'", TextView.class);
    tvZhisunSetBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llZhisun = Utils.findRequiredViewAsType(source, R.id.ll_zhisun, "field 'llZhisun'", LinearLayout.class);
    // tvCancel and tvAdd are routed to the same onViewClicked as the input fields, so one handler
    // covers both editing and submitting.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last five text views get no listeners and are only assigned to fields.
    target.tvCloudOrderPriceContract = Utils.findRequiredViewAsType(source, R.id.tv_cloud_order_price_contract, "field 'tvCloudOrderPriceContract'", TextView.class);
    // The field is named tvCloudOrderPricePricee while the id is tv_cloud_order_price_price; the
    // error text uses the field's spelling, so search for that when this lookup fails.
    target.tvCloudOrderPricePricee = Utils.findRequiredViewAsType(source, R.id.tv_cloud_order_price_price, "field 'tvCloudOrderPricePricee'", TextView.class);
    target.tvCloudOrderPriceOperate = Utils.findRequiredViewAsType(source, R.id.tv_cloud_order_price_operate, "field 'tvCloudOrderPriceOperate'", TextView.class);
    target.tvCloudOrderPriceOrder = Utils.findRequiredViewAsType(source, R.id.tv_cloud_order_price_order, "field 'tvCloudOrderPriceOrder'", TextView.class);
    target.tvCloudOrderPriceStoploss = Utils.findRequiredViewAsType(source, R.id.tv_cloud_order_price_stoploss, "field 'tvCloudOrderPriceStoploss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; without this check a second call would fail with a
    // NullPointerException on the nulled *Bound fields instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llInfo = null;
    target.etInfo = null;
    target.ivSearch = null;
    target.spConditionPriceselect = null;
    target.spConditionInequation = null;
    target.etTriggerprice = null;
    target.spOrderBuysale = null;
    target.spOrderPricetype = null;
    target.etPrice = null;
    target.etCount = null;
    target.tvValidToday = null;
    target.tvValidForever = null;
    target.tvValidIoc = null;
    target.tvZhisunOpen = null;
    target.tvZhisunClose = null;
    target.tvZhisunSet = null;
    target.llZhisun = null;
    target.tvCancel = null;
    target.tvAdd = null;
    target.tvCloudOrderPriceContract = null;
    target.tvCloudOrderPricePricee = null;
    target.tvCloudOrderPriceOperate = null;
    target.tvCloudOrderPriceOrder = null;
    target.tvCloudOrderPriceStoploss = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the fragment reachable through them.
    etInfoBound.setOnClickListener(null);
    etInfoBound = null;
    ivSearchBound.setOnClickListener(null);
    ivSearchBound = null;
    etTriggerpriceBound.setOnClickListener(null);
    etTriggerpriceBound = null;
    etPriceBound.setOnClickListener(null);
    etPriceBound = null;
    etCountBound.setOnClickListener(null);
    etCountBound = null;
    tvValidTodayBound.setOnClickListener(null);
    tvValidTodayBound = null;
    tvValidForeverBound.setOnClickListener(null);
    tvValidForeverBound = null;
    tvValidIocBound.setOnClickListener(null);
    tvValidIocBound = null;
    tvZhisunOpenBound.setOnClickListener(null);
    tvZhisunOpenBound = null;
    tvZhisunCloseBound.setOnClickListener(null);
    tvZhisunCloseBound = null;
    tvZhisunSetBound.setOnClickListener(null);
    tvZhisunSetBound = null;
    tvCancelBound.setOnClickListener(null);
    tvCancelBound = null;
    tvAddBound.setOnClickListener(null);
    tvAddBound = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
