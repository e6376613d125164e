/*
 * Connects the views of ZhiYingSunSetDialog's layout to the dialog's fields, routes their clicks
 * to onViewClicked, and undoes both on unbind. The constructor looks up each of eighteen views by
 * id in source, checks its type and stores it in the matching field of target. Eleven of them also
 * get a click listener and are kept in this class's own view fields. unbind reverses that work: it
 * nulls the target's fields, removes those listeners, drops its own references and clears target,
 * so an instance can be unbound only once. The description strings passed to the lookups name the
 * field and method involved and appear in the exception when a view is missing or of the wrong
 * type.
 */
package com.drateren.newmtrader.customview.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

/**
 * Generic in T so a subclass of the dialog can be bound through the same code; only fields
 * declared on ZhiYingSunSetDialog are touched.
 */
public class ZhiYingSunSetDialog_ViewBinding<T extends ZhiYingSunSetDialog> implements Unbinder {
  /**
   * Set in the constructor and cleared to null at the end of unbind; a null target marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these fields holds one click-bound view, so unbind can remove that view's listener
   * independently of the target's own fields.
   */
  private View view2131296412;

  private View view2131296356;

  private View view2131296414;

  private View view2131296413;

  private View view2131296357;

  private View view2131296416;

  private View view2131296415;

  private View view2131296421;

  private View view2131296422;

  private View view2131296392;

  private View view2131296391;

  /**
   * Must run on the UI thread. source is the view hierarchy to search. Every lookup is required,
   * so a missing id or a view of another class stops binding with an exception.
   */
  @UiThread
  public ZhiYingSunSetDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click-bound view: it is found untyped first so it can be kept for unbind and
    // also cast for the target's field.
    View view;
    // Display-only views are found and type-checked in one call and get no listener.
    target.dialogTextViewYingsunContract = Utils.findRequiredViewAsType(source, R.id.dialog_text_view_yingsun_contract, "field 'dialogTextViewYingsunContract'", AutofitTextView.class);
    target.dialogTextViewPrice = Utils.findRequiredViewAsType(source, R.id.dialog_text_view_price, "field 'dialogTextViewPrice'", AutofitTextView.class);
    target.dialogTextViewYingsunBuySell = Utils.findRequiredViewAsType(source, R.id.dialog_text_view_yingsun_buy_sell, "field 'dialogTextViewYingsunBuySell'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_edit_text_yingsun_num, "field 'dialogEditTextYingsunNum' and method 'onViewClicked'");
    // castView checks the view against EditText, so a mismatched layout fails here rather than at
    // first use.
    target.dialogEditTextYingsunNum = Utils.castView(view, R.id.dialog_edit_text_yingsun_num, "field 'dialogEditTextYingsunNum'", EditText.class);
    view2131296412 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another accepted click.
    // Otherwise it passes the clicked view to onViewClicked, which dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the order-type text: the view is kept in view2131296421 and its listener
    // forwards to the shared handler.
    view = Utils.findRequiredView(source, R.id.dialog_text_traderordertype, "field 'dialogTextTraderordertype' and method 'onViewClicked'");
    target.dialogTextTraderordertype = Utils.castView(view, R.id.dialog_text_traderordertype, "field 'dialogTextTraderordertype'", TextView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Checkbox clicks also go through the shared handler; setting a click listener does not
    // replace the checkbox's own toggling.
    view = Utils.findRequiredView(source, R.id.cb_zhisun_trigger, "field 'cbZhisunTrigger' and method 'onViewClicked'");
    target.cbZhisunTrigger = Utils.castView(view, R.id.cb_zhisun_trigger, "field 'cbZhisunTrigger'", CheckBox.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_edit_text_zhisun_price, "field 'dialogEditTextZhisunPrice' and method 'onViewClicked'");
    target.dialogEditTextZhisunPrice = Utils.castView(view, R.id.dialog_edit_text_zhisun_price, "field 'dialogEditTextZhisunPrice'", EditText.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_edit_text_zhisun_dot, "field 'dialogEditTextZhisunDot' and method 'onViewClicked'");
    target.dialogEditTextZhisunDot = Utils.castView(view, R.id.dialog_edit_text_zhisun_dot, "field 'dialogEditTextZhisunDot'", EditText.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The amount views are only displayed here and have no click handler.
    target.dialogTvZhisunMoney = Utils.findRequiredViewAsType(source, R.id.dialog_tv_zhisun_money, "field 'dialogTvZhisunMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_zhiying_trigger, "field 'cbZhiyingTrigger' and method 'onViewClicked'");
    target.cbZhiyingTrigger = Utils.castView(view, R.id.cb_zhiying_trigger, "field 'cbZhiyingTrigger'", CheckBox.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_edit_text_zhiying_price, "field 'dialogEditTextZhiyingPrice' and method 'onViewClicked'");
    target.dialogEditTextZhiyingPrice = Utils.castView(view, R.id.dialog_edit_text_zhiying_price, "field 'dialogEditTextZhiyingPrice'", EditText.class);
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_edit_text_zhiying_dot, "field 'dialogEditTextZhiyingDot' and method 'onViewClicked'");
    target.dialogEditTextZhiyingDot = Utils.castView(view, R.id.dialog_edit_text_zhiying_dot, "field 'dialogEditTextZhiyingDot'", EditText.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogTvZhiyingMoney = Utils.findRequiredViewAsType(source, R.id.dialog_tv_zhiying_money, "field 'dialogTvZhiyingMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_text_tradervalidity, "field 'dialogTextTradervalidity' and method 'onViewClicked'");
    target.dialogTextTradervalidity = Utils.castView(view, R.id.dialog_text_tradervalidity, "field 'dialogTextTradervalidity'", TextView.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel button's listener leads to onViewClicked, whose cancel case dismisses the dialog.
    // That calls unbind on this object from inside this same click.
    view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "field 'dialogBtnCancel' and method 'onViewClicked'");
    target.dialogBtnCancel = Utils.castView(view, R.id.dialog_btn_cancel, "field 'dialogBtnCancel'", TextView.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_btn_confirm, "field 'dialogBtnConfirm' and method 'onViewClicked'");
    target.dialogBtnConfirm = Utils.castView(view, R.id.dialog_btn_confirm, "field 'dialogBtnConfirm'", TextView.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the layout container are bound last; neither is clickable through this
    // binding.
    target.dialogEditTextTitle = Utils.findRequiredViewAsType(source, R.id.dialog_edit_text_title, "field 'dialogEditTextTitle'", TextView.class);
    target.dialogEditTextLayout = Utils.findRequiredViewAsType(source, R.id.dialog_edit_text_layout, "field 'dialogEditTextLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call: after the first call target is null, and this throws instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the dialog object drop its views; code in the dialog that reads them
    // afterwards gets null.
    target.dialogTextViewYingsunContract = null;
    target.dialogTextViewPrice = null;
    target.dialogTextViewYingsunBuySell = null;
    target.dialogEditTextYingsunNum = null;
    target.dialogTextTraderordertype = null;
    target.cbZhisunTrigger = null;
    target.dialogEditTextZhisunPrice = null;
    target.dialogEditTextZhisunDot = null;
    target.dialogTvZhisunMoney = null;
    target.cbZhiyingTrigger = null;
    target.dialogEditTextZhiyingPrice = null;
    target.dialogEditTextZhiyingDot = null;
    target.dialogTvZhiyingMoney = null;
    target.dialogTextTradervalidity = null;
    target.dialogBtnCancel = null;
    target.dialogBtnConfirm = null;
    target.dialogEditTextTitle = null;
    target.dialogEditTextLayout = null;

    // Listeners are removed through the references kept here so the views no longer call back into
    // the dialog, and each reference is then dropped.
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;

    // Cleared last, after every listener is gone, and this is what makes any later call fail the
    // guard above.
    this.target = null;
  }
}
