/*
 * Binds a CFutureTab2TradeFragment to the views of its inflated layout in the Butter Knife manner,
 * and unbinds it again. The constructor resolves every field by resource id from the source view
 * and casts each one to the type its field expects, including library and custom types such as
 * SmartRefreshLayout and AutofitTextView. Fourteen views get a debouncing click listener that
 * forwards to the target's onViewClicked, and those same views are kept in private fields. unbind
 * nulls all thirty-eight target fields, then detaches and drops the fourteen listeners, and
 * finally clears target, so it can succeed only once per binding.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

public class CFutureTab2TradeFragment_ViewBinding<T extends CFutureTab2TradeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is the only guard against a second
   * unbind.
   */
  protected T target;

  /**
   * One field per click-bound view, in the same order as the bindings below. These are the only
   * references unbind uses to remove listeners, so a new clickable binding needs a matching field
   * here and a matching pair of lines in unbind.
   */
  private View countMinusClickView;
  private View clearCountClickView;
  private View countAddClickView;
  private View entruspriceMinusClickView;
  private View clearEntruspriceClickView;
  private View entruspriceAddClickView;
  private View buyClickView;
  private View saleClickView;
  private View pingcangClickView;
  private View holdClickView;
  private View guadanClickView;
  private View entrustClickView;
  private View dealClickView;
  private View fundClickView;

  /**
   * Main-thread only. Any id missing from the source hierarchy, or a view whose class does not
   * match the requested type, makes the lookup throw, naming the field in the message. The fields
   * assigned before that point stay set, so the fragment is left partly bound.
   */
  @UiThread
  public CFutureTab2TradeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // tvQuanyi, tvCanuse, tvBuyonePrice and tvSaleonePrice are requested as AutofitTextView, so
    // the layout has to declare them with that class for the type check to pass.
    target.tvQuanyi = Utils.findRequiredViewAsType(source, R.id.tv_quanyi, "field 'tvQuanyi'", AutofitTextView.class);
    target.tvQuanyiUnit = Utils.findRequiredViewAsType(source, R.id.tv_quanyi_unit, "field 'tvQuanyiUnit'", TextView.class);
    target.tvCanuse = Utils.findRequiredViewAsType(source, R.id.tv_canuse, "field 'tvCanuse'", AutofitTextView.class);
    target.tvKeyongUnit = Utils.findRequiredViewAsType(source, R.id.tv_keyong_unit, "field 'tvKeyongUnit'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearchparent = Utils.findRequiredViewAsType(source, R.id.ll_searchparent, "field 'llSearchparent'", LinearLayout.class);
    View view;
    // Each clickable field follows the same steps: one required lookup whose description names
    // both the field and onViewClicked, a cast of that same View, then the listener, so the cast
    // field and the listener share one object.
    view = Utils.findRequiredView(source, R.id.tv_count_minus, "field 'tvCountMinus' and method 'onViewClicked'");
    target.tvCountMinus = Utils.castView(view, R.id.tv_count_minus, "field 'tvCountMinus'", TextView.class);
    countMinusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener forwards to the same onViewClicked with the clicked view, so the fragment
        // dispatches on which view it received; rapid repeat clicks are filtered by the debouncing
        // base class before this call.
        target.onViewClicked(clicked);
      }
    });
    // Only the minus, clear and add controls around etCount get listeners; the EditText itself is
    // bound as a plain field.
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_count, "field 'ivClearCount' and method 'onViewClicked'");
    target.ivClearCount = Utils.castView(view, R.id.iv_clear_count, "field 'ivClearCount'", ImageView.class);
    clearCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_add, "field 'tvCountAdd' and method 'onViewClicked'");
    target.tvCountAdd = Utils.castView(view, R.id.tv_count_add, "field 'tvCountAdd'", TextView.class);
    countAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Containers such as llCountparent and llPriceparent are bound as plain fields without
    // listeners, so unbind only nulls them.
    target.llCountparent = Utils.findRequiredViewAsType(source, R.id.ll_countparent, "field 'llCountparent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_entrusprice_minus, "field 'tvEntruspriceMinus' and method 'onViewClicked'");
    target.tvEntruspriceMinus = Utils.castView(view, R.id.tv_entrusprice_minus, "field 'tvEntruspriceMinus'", TextView.class);
    entruspriceMinusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_entrusprice, "field 'ivClearEntrusprice' and method 'onViewClicked'");
    target.ivClearEntrusprice = Utils.castView(view, R.id.iv_clear_entrusprice, "field 'ivClearEntrusprice'", ImageView.class);
    clearEntruspriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_entrusprice_add, "field 'tvEntruspriceAdd' and method 'onViewClicked'");
    target.tvEntruspriceAdd = Utils.castView(view, R.id.tv_entrusprice_add, "field 'tvEntruspriceAdd'", TextView.class);
    entruspriceAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llPriceparent = Utils.findRequiredViewAsType(source, R.id.ll_priceparent, "field 'llPriceparent'", LinearLayout.class);
    // From here to tvBuyprice the views are plain fields with no click binding.
    target.tvCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_currprice, "field 'tvCurrprice'", TextView.class);
    target.tvLimitup = Utils.findRequiredViewAsType(source, R.id.tv_limitup, "field 'tvLimitup'", TextView.class);
    target.tvBuyonePrice = Utils.findRequiredViewAsType(source, R.id.tv_buyone_price, "field 'tvBuyonePrice'", AutofitTextView.class);
    target.tvBuyoneNum = Utils.findRequiredViewAsType(source, R.id.tv_buyone_num, "field 'tvBuyoneNum'", TextView.class);
    target.tvSaleonePrice = Utils.findRequiredViewAsType(source, R.id.tv_saleone_price, "field 'tvSaleonePrice'", AutofitTextView.class);
    target.tvSaleoneNum = Utils.findRequiredViewAsType(source, R.id.tv_saleone_num, "field 'tvSaleoneNum'", TextView.class);
    target.tvLimitdown = Utils.findRequiredViewAsType(source, R.id.tv_limitdown, "field 'tvLimitdown'", TextView.class);
    target.tvBuyprice = Utils.findRequiredViewAsType(source, R.id.tv_buyprice, "field 'tvBuyprice'", TextView.class);
    // llBuy, llSale and llPingcang are whole LinearLayouts that take the click, while tvBuyprice,
    // tvSaleprice and tvPingprice are bound separately as plain fields.
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onViewClicked'");
    target.llBuy = Utils.castView(view, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSaleprice = Utils.findRequiredViewAsType(source, R.id.tv_saleprice, "field 'tvSaleprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sale, "field 'llSale' and method 'onViewClicked'");
    target.llSale = Utils.castView(view, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
    saleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPingprice = Utils.findRequiredViewAsType(source, R.id.tv_pingprice, "field 'tvPingprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pingcang, "field 'llPingcang' and method 'onViewClicked'");
    target.llPingcang = Utils.castView(view, R.id.ll_pingcang, "field 'llPingcang'", LinearLayout.class);
    pingcangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvHold through tvFund are five TextViews that each take a click and are also kept as target
    // fields.
    view = Utils.findRequiredView(source, R.id.tv_hold, "field 'tvHold' and method 'onViewClicked'");
    target.tvHold = Utils.castView(view, R.id.tv_hold, "field 'tvHold'", TextView.class);
    holdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guadan, "field 'tvGuadan' and method 'onViewClicked'");
    target.tvGuadan = Utils.castView(view, R.id.tv_guadan, "field 'tvGuadan'", TextView.class);
    guadanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_entrust, "field 'tvEntrust' and method 'onViewClicked'");
    target.tvEntrust = Utils.castView(view, R.id.tv_entrust, "field 'tvEntrust'", TextView.class);
    entrustClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deal, "field 'tvDeal' and method 'onViewClicked'");
    target.tvDeal = Utils.castView(view, R.id.tv_deal, "field 'tvDeal'", TextView.class);
    dealClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fund, "field 'tvFund' and method 'onViewClicked'");
    target.tvFund = Utils.castView(view, R.id.tv_fund, "field 'tvFund'", TextView.class);
    fundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining four fields are containers with no listeners, so they have no ...ClickView
    // counterpart and are only nulled in unbind.
    target.flHoldlist = Utils.findRequiredViewAsType(source, R.id.fl_holdlist, "field 'flHoldlist'", FrameLayout.class);
    target.llShowlistparent = Utils.findRequiredViewAsType(source, R.id.ll_showlistparent, "field 'llShowlistparent'", LinearLayout.class);
    target.llRefreshparent = Utils.findRequiredViewAsType(source, R.id.ll_refreshparent, "field 'llRefreshparent'", LinearLayout.class);
    // The view with this id must be a SmartRefreshLayout or a subclass, or the type check throws.
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the click-view fields that
    // the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the fragment's references to the old view tree; after this, any
    // fragment code that reads one of these fields gets null, so such code must not run once
    // unbind has been called.
    target.tvQuanyi = null;
    target.tvQuanyiUnit = null;
    target.tvCanuse = null;
    target.tvKeyongUnit = null;
    target.etSearch = null;
    target.llSearchparent = null;
    target.tvCountMinus = null;
    target.etCount = null;
    target.ivClearCount = null;
    target.tvCountAdd = null;
    target.llCountparent = null;
    target.tvEntruspriceMinus = null;
    target.etPrice = null;
    target.ivClearEntrusprice = null;
    target.tvEntruspriceAdd = null;
    target.llPriceparent = null;
    target.tvCurrprice = null;
    target.tvLimitup = null;
    target.tvBuyonePrice = null;
    target.tvBuyoneNum = null;
    target.tvSaleonePrice = null;
    target.tvSaleoneNum = null;
    target.tvLimitdown = null;
    target.tvBuyprice = null;
    target.llBuy = null;
    target.tvSaleprice = null;
    target.llSale = null;
    target.tvPingprice = null;
    target.llPingcang = null;
    target.tvHold = null;
    target.tvGuadan = null;
    target.tvEntrust = null;
    target.tvDeal = null;
    target.tvFund = null;
    target.flHoldlist = null;
    target.llShowlistparent = null;
    target.llRefreshparent = null;
    target.smartrefreshlayout = null;

    // Each listener is removed before its field is cleared, since that field is the only handle on
    // the view here; the views themselves are not removed from their hierarchy.
    countMinusClickView.setOnClickListener(null);
    countMinusClickView = null;
    clearCountClickView.setOnClickListener(null);
    clearCountClickView = null;
    countAddClickView.setOnClickListener(null);
    countAddClickView = null;
    entruspriceMinusClickView.setOnClickListener(null);
    entruspriceMinusClickView = null;
    clearEntruspriceClickView.setOnClickListener(null);
    clearEntruspriceClickView = null;
    entruspriceAddClickView.setOnClickListener(null);
    entruspriceAddClickView = null;
    buyClickView.setOnClickListener(null);
    buyClickView = null;
    saleClickView.setOnClickListener(null);
    saleClickView = null;
    pingcangClickView.setOnClickListener(null);
    pingcangClickView = null;
    holdClickView.setOnClickListener(null);
    holdClickView = null;
    guadanClickView.setOnClickListener(null);
    guadanClickView = null;
    entrustClickView.setOnClickListener(null);
    entrustClickView = null;
    dealClickView.setOnClickListener(null);
    dealClickView = null;
    fundClickView.setOnClickListener(null);
    fundClickView = null;

    // Cleared last, after all other work, so the null check at the top rejects any later call.
    this.target = null;
  }
}
