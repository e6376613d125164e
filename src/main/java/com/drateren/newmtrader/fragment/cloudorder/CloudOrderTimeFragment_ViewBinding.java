/*
 * Connects the views of CloudOrderTimeFragment's layout to that fragment's fields and routes
 * clicks on fourteen of them to target.onViewClicked. The constructor looks up each view by id
 * under source, casts it to the field's type and stores it on target. For clickable views it also
 * keeps the view in a private field here and attaches a listener. unbind reverses this: it nulls
 * every target field, detaches the listeners and drops the target, so one binding can be unbound
 * only once. Construction must follow inflation of the layout and come before the fragment reads
 * any of these fields.
 */
package com.drateren.newmtrader.fragment.cloudorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class CloudOrderTimeFragment_ViewBinding<T extends CloudOrderTimeFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that it has already run.
   */
  protected T target;

  /**
   * The view* fields hold the same View objects as the clickable target fields, so unbind can
   * still reach them to remove listeners after it has nulled the fields on target.
   */
  private View viewEtInfo;

  private View viewIvSearch;

  private View viewEtTime;

  private View viewEtTriggerprice;

  private View viewEtPrice;

  private View viewEtCount;

  private View viewTvValidToday;

  private View viewTvValidForever;

  private View viewTvValidIoc;

  private View viewTvZhisunOpen;

  private View viewTvZhisunClose;

  private View viewTvZhisunSet;

  private View viewTvCancel;

  private View viewTvAdd;

  /**
   * Each required lookup throws if the id is missing under source or the view is not of the
   * requested class, so a layout that drops or retypes one of these ids fails here, at bind time.
   * The description string only names the field or method in that error message.
   */
  @UiThread
  public CloudOrderTimeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    // The same local view is reused for every clickable view: it is looked up once, cast for the
    // field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.et_info, "field 'etInfo' and method 'onViewClicked'");
    target.etInfo = Utils.castView(view, R.id.et_info, "field 'etInfo'", EditText.class);
    viewEtInfo = view;
    // Every clickable view gets its own debouncing listener, but all of them call the single
    // onViewClicked, so the fragment has to tell the views apart by the id of v. Rapid repeat
    // clicks are collapsed by the debouncing base class before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, so while the listener stays
        // attached the view keeps the fragment reachable.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'onViewClicked'");
    target.etTime = Utils.castView(view, R.id.et_time, "field 'etTime'", EditText.class);
    viewEtTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Spinners and layout containers are bound by field only and get no click listener, so they
    // have no matching view* field and unbind only nulls them.
    target.spTimePriceselect = Utils.findRequiredViewAsType(source, R.id.sp_time_priceselect, "field 'spTimePriceselect'", Spinner.class);
    target.rlTimeInequation = Utils.findRequiredViewAsType(source, R.id.rl_time_inequation, "field 'rlTimeInequation'", RelativeLayout.class);
    target.spTimeInequation = Utils.findRequiredViewAsType(source, R.id.sp_time_inequation, "field 'spTimeInequation'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.et_triggerprice, "field 'etTriggerprice' and method 'onViewClicked'");
    target.etTriggerprice = Utils.castView(view, R.id.et_triggerprice, "field 'etTriggerprice'", EditText.class);
    viewEtTriggerprice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spOrderBuysale = Utils.findRequiredViewAsType(source, R.id.sp_order_buysale, "field 'spOrderBuysale'", Spinner.class);
    target.spOrderPricetype = Utils.findRequiredViewAsType(source, R.id.sp_order_pricetype, "field 'spOrderPricetype'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.et_price, "field 'etPrice' and method 'onViewClicked'");
    target.etPrice = Utils.castView(view, R.id.et_price, "field 'etPrice'", EditText.class);
    viewEtPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_count, "field 'etCount' and method 'onViewClicked'");
    target.etCount = Utils.castView(view, R.id.et_count, "field 'etCount'", EditText.class);
    viewEtCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_valid_today, "field 'tvValidToday' and method 'onViewClicked'");
    target.tvValidToday = Utils.castView(view, R.id.tv_valid_today, "field 'tvValidToday'", TextView.class);
    viewTvValidToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_valid_forever, "field 'tvValidForever' and method 'onViewClicked'");
    target.tvValidForever = Utils.castView(view, R.id.tv_valid_forever, "field 'tvValidForever'", TextView.class);
    viewTvValidForever = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_valid_ioc, "field 'tvValidIoc' and method 'onViewClicked'");
    target.tvValidIoc = Utils.castView(view, R.id.tv_valid_ioc, "field 'tvValidIoc'", TextView.class);
    viewTvValidIoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhisun_open, "field 'tvZhisunOpen' and method 'onViewClicked'");
    target.tvZhisunOpen = Utils.castView(view, R.id.tv_zhisun_open, "field 'tvZhisunOpen'", TextView.class);
    viewTvZhisunOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhisun_close, "field 'tvZhisunClose' and method 'onViewClicked'");
    target.tvZhisunClose = Utils.castView(view, R.id.tv_zhisun_close, "field 'tvZhisunClose'", TextView.class);
    viewTvZhisunClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhisun_set, "field 'tvZhisunSet' and method 'onViewClicked'");
    target.tvZhisunSet = Utils.castView(view, R.id.tv_zhisun_set, "field 'tvZhisunSet'", TextView.class);
    viewTvZhisunSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llZhisun sits between clickable views but is bound like the spinners, with no listener.
    target.llZhisun = Utils.findRequiredViewAsType(source, R.id.ll_zhisun, "field 'llZhisun'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five text views are display-only, and unbind nulls them together with the other target
    // fields.
    target.tvCloudOrderTimeContract = Utils.findRequiredViewAsType(source, R.id.tv_cloud_order_time_contract, "field 'tvCloudOrderTimeContract'", TextView.class);
    target.tvCloudOrderTimeTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_order_time_time, "field 'tvCloudOrderTimeTime'", TextView.class);
    target.tvCloudOrderTimeOperate = Utils.findRequiredViewAsType(source, R.id.tv_cloud_order_time_operate, "field 'tvCloudOrderTimeOperate'", TextView.class);
    target.tvCloudOrderTimeOrder = Utils.findRequiredViewAsType(source, R.id.tv_cloud_order_time_order, "field 'tvCloudOrderTimeOrder'", TextView.class);
    target.tvCloudOrderTimeStoploss = Utils.findRequiredViewAsType(source, R.id.tv_cloud_order_time_stoploss, "field 'tvCloudOrderTimeStoploss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the target was cleared, fails fast instead of hitting null
    // view* fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its views without keeping them from being
    // collected.
    target.llInfo = null;
    target.etInfo = null;
    target.ivSearch = null;
    target.etTime = null;
    target.spTimePriceselect = null;
    target.rlTimeInequation = null;
    target.spTimeInequation = null;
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
    target.tvCloudOrderTimeContract = null;
    target.tvCloudOrderTimeTime = null;
    target.tvCloudOrderTimeOperate = null;
    target.tvCloudOrderTimeOrder = null;
    target.tvCloudOrderTimeStoploss = null;

    // Each listener is removed before its view field is nulled, because the listener holds target;
    // a view left alive elsewhere would otherwise still route clicks to the fragment and keep it
    // in memory.
    viewEtInfo.setOnClickListener(null);
    viewEtInfo = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewEtTime.setOnClickListener(null);
    viewEtTime = null;
    viewEtTriggerprice.setOnClickListener(null);
    viewEtTriggerprice = null;
    viewEtPrice.setOnClickListener(null);
    viewEtPrice = null;
    viewEtCount.setOnClickListener(null);
    viewEtCount = null;
    viewTvValidToday.setOnClickListener(null);
    viewTvValidToday = null;
    viewTvValidForever.setOnClickListener(null);
    viewTvValidForever = null;
    viewTvValidIoc.setOnClickListener(null);
    viewTvValidIoc = null;
    viewTvZhisunOpen.setOnClickListener(null);
    viewTvZhisunOpen = null;
    viewTvZhisunClose.setOnClickListener(null);
    viewTvZhisunClose = null;
    viewTvZhisunSet.setOnClickListener(null);
    viewTvZhisunSet = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;

    // Cleared last, after all fields are released, so the check at the top makes any later unbind
    // throw.
    this.target = null;
  }
}
