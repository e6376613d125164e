/*
 * Connects EarlyWarningDialog's view fields to the inflated layout and routes clicks on both
 * checkboxes, both edit texts, cancel and confirm to onViewClicked. The constructor finds each
 * view by id and casts it to the field's type, failing if a view is missing. unbind reverses this
 * by clearing the fields and the click listeners, and it may run only once per binding.
 */
package com.drateren.newmtrader.customview.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class EarlyWarningDialog_ViewBinding<T extends EarlyWarningDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View cbMaxClickView;

  private View etMaxClickView;

  private View cbMinClickView;

  private View etMinClickView;

  private View tvCancelClickView;

  private View tvConfirmClickView;

  /**
   * findRequiredView throws when an id is absent from the layout, and the message names the field
   * and method involved.
   */
  @UiThread
  public EarlyWarningDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cb_max, "field 'cbMax' and method 'onViewClicked'");
    target.cbMax = Utils.castView(view, R.id.cb_max, "field 'cbMax'", CheckBox.class);
    cbMaxClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Checkbox clicks also reach
    // onViewClicked, which has no case for them; their behaviour comes from the checked-change
    // listeners set in init.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_max, "field 'etMax' and method 'onViewClicked'");
    target.etMax = Utils.castView(view, R.id.et_max, "field 'etMax'", EditText.class);
    etMaxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_min, "field 'cbMin' and method 'onViewClicked'");
    target.cbMin = Utils.castView(view, R.id.cb_min, "field 'cbMin'", CheckBox.class);
    cbMinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_min, "field 'etMin' and method 'onViewClicked'");
    target.etMin = Utils.castView(view, R.id.et_min, "field 'etMin'", EditText.class);
    etMinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name and title views are bound only as fields, with no click handling.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbMax = null;
    target.etMax = null;
    target.cbMin = null;
    target.etMin = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvName = null;
    target.tvTitle = null;

    // Listeners are detached so the views no longer call back into the dialog.
    cbMaxClickView.setOnClickListener(null);
    cbMaxClickView = null;
    etMaxClickView.setOnClickListener(null);
    etMaxClickView = null;
    cbMinClickView.setOnClickListener(null);
    cbMinClickView = null;
    etMinClickView.setOnClickListener(null);
    etMinClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;

    this.target = null;
  }
}
