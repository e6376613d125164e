/*
 * Holds the view lookups that ButterKnife.bind runs for TradeCheckDialog. The constructor finds
 * each required view in the source view and writes it into the dialog's package-private fields,
 * and unbind writes null back into the same fields. The target reference doubles as the bound or
 * unbound state, so a binding can be cleared only once.
 */
package com.drateren.newmtrader.customview.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

public class TradeCheckDialog_ViewBinding<T extends TradeCheckDialog> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which makes any second unbind fail.
   */
  protected T target;

  @UiThread
  public TradeCheckDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view is not of the given class, so the layout must contain all fifteen ids
    // with matching types.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvExchangeNo = Utils.findRequiredViewAsType(source, R.id.tv_exchangeNo, "field 'tvExchangeNo'", TextView.class);
    target.tvContractno = Utils.findRequiredViewAsType(source, R.id.tv_contractno, "field 'tvContractno'", TextView.class);
    // tv_contractname must be an AutofitTextView, not a plain TextView, or this type check fails.
    target.tvContractname = Utils.findRequiredViewAsType(source, R.id.tv_contractname, "field 'tvContractname'", AutofitTextView.class);
    target.tvOrdertype = Utils.findRequiredViewAsType(source, R.id.tv_ordertype, "field 'tvOrdertype'", TextView.class);
    target.llEntrusprice = Utils.findRequiredViewAsType(source, R.id.ll_entrusprice, "field 'llEntrusprice'", LinearLayout.class);
    target.tvEntrusprice = Utils.findRequiredViewAsType(source, R.id.tv_entrusprice, "field 'tvEntrusprice'", TextView.class);
    target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.tv_pricetext, "field 'tvPriceText'", TextView.class);
    target.tvTriggerprice = Utils.findRequiredViewAsType(source, R.id.tv_triggerprice, "field 'tvTriggerprice'", TextView.class);
    target.llTriggerprice = Utils.findRequiredViewAsType(source, R.id.ll_triggerprice, "field 'llTriggerprice'", LinearLayout.class);
    target.tvEntruscount = Utils.findRequiredViewAsType(source, R.id.tv_entruscount, "field 'tvEntruscount'", TextView.class);
    target.tvCountText = Utils.findRequiredViewAsType(source, R.id.tv_counttext, "field 'tvCountText'", TextView.class);
    target.tvValidtime = Utils.findRequiredViewAsType(source, R.id.tv_validtime, "field 'tvValidtime'", TextView.class);
    target.dialogBtnCancel = Utils.findRequiredViewAsType(source, R.id.dialog_btn_cancel, "field 'dialogBtnCancel'", TextView.class);
    target.dialogBtnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'dialogBtnConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The local copy is checked first, so a second call finds null and throws before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the dialog's references to the views; any later use of them in the
    // dialog throws NullPointerException.
    target.tvTitle = null;
    target.tvExchangeNo = null;
    target.tvContractno = null;
    target.tvContractname = null;
    target.tvOrdertype = null;
    target.llEntrusprice = null;
    target.tvEntrusprice = null;
    target.tvPriceText = null;
    target.tvTriggerprice = null;
    target.llTriggerprice = null;
    target.tvEntruscount = null;
    target.tvCountText = null;
    target.tvValidtime = null;
    target.dialogBtnCancel = null;
    target.dialogBtnConfirm = null;

    this.target = null;
  }
}
