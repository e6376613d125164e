/*
 * Connects ContractDetailActivity2Land's bound fields and click handler to the views under a given
 * root. Each field is looked up by id and cast to its declared type. Three views get debounced
 * click listeners that all call onViewClicked. unbind reverses this: it nulls the fields, detaches
 * the listeners and drops the target, and a second call throws.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

public class ContractDetailActivity2Land_ViewBinding<T extends ContractDetailActivity2Land> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296546;

  private View view2131297439;

  private View view2131296703;

  @UiThread
  public ContractDetailActivity2Land_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is of another
    // type, so a layout mismatch fails here.
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296546 = view;
    // DebouncingOnClickListener drops repeat clicks that come too close together before forwarding
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AutofitTextView.class);
    target.tvEx = Utils.findRequiredViewAsType(source, R.id.tv_ex, "field 'tvEx'", TextView.class);
    target.spTime = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'spTime'", Spinner.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_kline_switch, "field 'tvKlineSwitch' and method 'onViewClicked'");
    target.tvKlineSwitch = Utils.castView(view, R.id.tv_kline_switch, "field 'tvKlineSwitch'", TextView.class);
    view2131297439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'ivOption'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.llActionbar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'llActionbar'", LinearLayout.class);
    target.tvTimeSwitch = Utils.findRequiredViewAsType(source, R.id.tv_time_switch, "field 'tvTimeSwitch'", TextView.class);
    // The contract name area is wired only for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_infoname, "method 'onViewClicked'");
    view2131296703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.framelayout = null;
    target.ivBack = null;
    target.tvName = null;
    target.tvEx = null;
    target.spTime = null;
    target.rlTime = null;
    target.tvKlineSwitch = null;
    target.ivOption = null;
    target.ivRefresh = null;
    target.llActionbar = null;
    target.tvTimeSwitch = null;

    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131297439.setOnClickListener(null);
    view2131297439 = null;
    view2131296703.setOnClickListener(null);
    view2131296703 = null;

    this.target = null;
  }
}
