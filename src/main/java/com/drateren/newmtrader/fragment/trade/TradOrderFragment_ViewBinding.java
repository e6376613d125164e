/*
 * Connects the views of a trade order screen to fields of a fragment, and routes taps on selected
 * views to that fragment's single click handler. The constructor looks up each view by resource id
 * under the given root, checks its class, and stores it on the target. Clickable views are also
 * kept in private fields so their listeners can be removed later. The views fall into a shared tab
 * and status area, a common order form, a one-market form and a five-market form. Construct once
 * on the UI thread, then call unbind at most once; a second call throws.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

/**
 * Binder for one fragment instance. The type bound lets the same code serve subclasses of the
 * fragment, since only fields and the click method declared on TradOrderFragment are touched.
 * Holding the target and the clickable views here means the binder must be dropped or unbound
 * together with the view tree it was built from.
 */
public class TradOrderFragment_ViewBinding<T extends TradOrderFragment> implements Unbinder {
  /**
   * The fragment being filled in. It stays non-null from construction until unbind, and unbind
   * uses a null value here to detect a repeated call. It is protected, so a subclass binder can
   * reach the same target.
   */
  protected T target;

  /**
   * Each Click field keeps the exact View that received a listener. The fragment field of the same
   * name may later be reassigned or cleared, so unbind detaches listeners through these private
   * copies instead. There is one such field for every view that calls onViewClicked, and the two
   * lists must be kept in step when a clickable view is added or removed.
   */
  private View tvHoldClick;
  private View tvGuadanClick;
  private View tvEntrustClick;
  private View tvDealClick;
  private View tvFundClick;
  private View tvValidtimeClick;
  private View ivSelectValidtimeClick;
  private View llBuyClick;
  private View llSaleClick;
  private View tvCountMinusOnemarketClick;
  private View tvCountAddOnemarketClick;
  private View tvValidtimeOnemarketClick;
  private View ivSelectValidtimeOnemarketClick;
  private View llBuyOnemarketClick;
  private View tvEntrusPriceMinusOnemarketClick;
  private View tvEntrusPriceAddOnemarketClick;
  private View llSaleOnemarketClick;
  private View ivClearCountOnemarketClick;
  private View ivClearEntrusPriceOnemarketClick;
  private View tvCountMinusClick;
  private View tvCountAddClick;
  private View tvValidtimeFivemarketClick;
  private View ivSelectValidtimeFivemarketClick;
  private View tvEntrusPriceMinusClick;
  private View tvEntrusPriceAddClick;
  private View tvTriggerPriceMinusClick;
  private View tvTriggerPriceAddClick;
  private View llBuyFivemarketClick;
  private View llSaleFivemarketClick;
  private View ivClearCountClick;
  private View ivClearEntrusPriceClick;
  private View ivClearTriggerPriceClick;

  /**
   * Runs on the main thread because it reads and changes live views. Every lookup is required, so
   * a layout that lacks any id used here, or gives it a different widget class, makes the
   * constructor throw. Fields assigned before the failing lookup stay set on the target, but the
   * binder is never returned, so unbind cannot be called for that half-finished state.
   */
  @UiThread
  public TradOrderFragment_ViewBinding(final T target, View source) {
    // Stored first so that unbind has a target to clear once the constructor finishes. The
    // listeners below use the final parameter, not this field, so they keep working even after
    // unbind sets this field to null.
    this.target = target;

    // One scratch variable is reused by every clickable lookup. It holds the view between the
    // lookup, the cast, the copy into its Click field and the listener call, so each block must
    // complete those four steps before the next lookup overwrites it.
    View view;
    // The lookup searches the whole tree under source by id, and the description string only feeds
    // the error message. If the id is absent, the failure names both the field and the method that
    // needed it, which tells a maintainer which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_hold, "field 'tvHold' and method 'onViewClicked'");
    // The cast checks that the found view really is a TextView and fails with the field name if it
    // is not. So changing the widget type in the layout without changing it here is caught at bind
    // time, not at first use.
    target.tvHold = Utils.castView(view, R.id.tv_hold, "field 'tvHold'", TextView.class);
    // The uncast view is saved so unbind can clear its listener even after the fragment has nulled
    // or replaced tvHold.
    tvHoldClick = view;
    // A debouncing listener ignores a click that arrives before the main thread has run the
    // re-enable task posted after the previous click. The flag it checks is shared across all such
    // listeners, so a fast double tap on this tab and then on tvGuadan calls onViewClicked once,
    // not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view in this class calls this same method with the view that was tapped.
        // Inside the fragment, that view is the only thing that tells which control fired.
        target.onViewClicked(clicked);
      }
    });
    // Same four-step pattern as tvHold: find the view, cast it, keep it for unbind, attach a
    // debounced forward to onViewClicked. Copy the whole block when adding another tab-like view.
    view = Utils.findRequiredView(source, R.id.tv_guadan, "field 'tvGuadan' and method 'onViewClicked'");
    target.tvGuadan = Utils.castView(view, R.id.tv_guadan, "field 'tvGuadan'", TextView.class);
    tvGuadanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The entrust, deal and fund views follow the same pattern and share the one handler, so the
    // handler cannot tell them apart by the method that was called.
    view = Utils.findRequiredView(source, R.id.tv_entrust, "field 'tvEntrust' and method 'onViewClicked'");
    target.tvEntrust = Utils.castView(view, R.id.tv_entrust, "field 'tvEntrust'", TextView.class);
    tvEntrustClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deal, "field 'tvDeal' and method 'onViewClicked'");
    target.tvDeal = Utils.castView(view, R.id.tv_deal, "field 'tvDeal'", TextView.class);
    tvDealClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fund, "field 'tvFund' and method 'onViewClicked'");
    target.tvFund = Utils.castView(view, R.id.tv_fund, "field 'tvFund'", TextView.class);
    tvFundClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that only need a field and no click use the combined find-and-cast call, and they get
    // no Click field. unbind therefore only nulls them on the target and has no listener to
    // remove.
    target.flHoldlist = Utils.findRequiredViewAsType(source, R.id.fl_holdlist, "field 'flHoldlist'", FrameLayout.class);
    target.llShowlistparent = Utils.findRequiredViewAsType(source, R.id.ll_showlistparent, "field 'llShowlistparent'", LinearLayout.class);
    target.llParentview = Utils.findRequiredViewAsType(source, R.id.ll_parentview, "field 'llParentview'", LinearLayout.class);
    target.layoutCommon = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'layoutCommon'", LinearLayout.class);
    // The common order form's inputs come next: the search box, the price-type spinner and the
    // count and price edit texts. Only typed access is set up here; any text or selection
    // listeners for them have to be attached elsewhere.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.spPricetype = Utils.findRequiredViewAsType(source, R.id.sp_pricetype, "field 'spPricetype'", Spinner.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    // The validity-time text and the arrow image next to it are bound as two separate clickable
    // views. A tap on either one reaches onViewClicked with a different view, so both ids have to
    // be handled in the fragment for the control to react to both.
    view = Utils.findRequiredView(source, R.id.tv_validtime, "field 'tvValidtime' and method 'onViewClicked'");
    target.tvValidtime = Utils.castView(view, R.id.tv_validtime, "field 'tvValidtime'", TextView.class);
    tvValidtimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_validtime, "field 'ivSelectValidtime' and method 'onViewClicked'");
    target.ivSelectValidtime = Utils.castView(view, R.id.iv_select_validtime, "field 'ivSelectValidtime'", ImageView.class);
    ivSelectValidtimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The trigger-price input of the common form is a plain field with no listener, unlike the
    // validity-time views bound just before it.
    target.etTouchprice = Utils.findRequiredViewAsType(source, R.id.et_touchprice, "field 'etTouchprice'", EditText.class);
    // The buy and sale containers are LinearLayouts, not buttons. Making them clickable as a whole
    // means a tap on any child view that does not consume the click still reaches onViewClicked
    // with the container view.
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onViewClicked'");
    target.llBuy = Utils.castView(view, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    llBuyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale, "field 'llSale' and method 'onViewClicked'");
    target.llSale = Utils.castView(view, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
    llSaleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The parent rows that follow wrap the search, price-type, validity, count, price and
    // trigger-price controls. Because they are bound separately from their inputs, whole rows can
    // be shown or hidden without touching the inputs inside them.
    target.llSearchparent = Utils.findRequiredViewAsType(source, R.id.ll_searchparent, "field 'llSearchparent'", LinearLayout.class);
    target.llPricetypeparent = Utils.findRequiredViewAsType(source, R.id.ll_pricetypeparent, "field 'llPricetypeparent'", LinearLayout.class);
    target.llValidtimeparent = Utils.findRequiredViewAsType(source, R.id.ll_validtimeparent, "field 'llValidtimeparent'", LinearLayout.class);
    // Buy and sale price labels and the current price with its first bid and ask rows are
    // display-only. Text is written to them elsewhere, and none of them react to taps.
    target.tvBuyprice = Utils.findRequiredViewAsType(source, R.id.tv_buyprice, "field 'tvBuyprice'", TextView.class);
    target.tvSaleprice = Utils.findRequiredViewAsType(source, R.id.tv_saleprice, "field 'tvSaleprice'", TextView.class);
    target.llCountparent = Utils.findRequiredViewAsType(source, R.id.ll_countparent, "field 'llCountparent'", LinearLayout.class);
    target.llPriceparent = Utils.findRequiredViewAsType(source, R.id.ll_priceparent, "field 'llPriceparent'", LinearLayout.class);
    target.llTriggerpriceparent = Utils.findRequiredViewAsType(source, R.id.ll_triggerpriceparent, "field 'llTriggerpriceparent'", LinearLayout.class);
    target.tvCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_currprice, "field 'tvCurrprice'", TextView.class);
    target.tvSaleonePrice = Utils.findRequiredViewAsType(source, R.id.tv_saleone_price, "field 'tvSaleonePrice'", TextView.class);
    target.tvSaleoneNum = Utils.findRequiredViewAsType(source, R.id.tv_saleone_num, "field 'tvSaleoneNum'", TextView.class);
    target.tvBuyonePrice = Utils.findRequiredViewAsType(source, R.id.tv_buyone_price, "field 'tvBuyonePrice'", TextView.class);
    target.tvBuyoneNum = Utils.findRequiredViewAsType(source, R.id.tv_buyone_num, "field 'tvBuyoneNum'", TextView.class);
    // Start of the one-market form. Its fields carry the Onemarket suffix and match the common
    // form's parts, plus an order-type spinner. Keeping the suffix consistent matters, because the
    // resource id, the field name and the error text all have to change together.
    target.layoutOnemarket = Utils.findRequiredViewAsType(source, R.id.layout_onemarket, "field 'layoutOnemarket'", LinearLayout.class);
    target.etSearchOnemarket = Utils.findRequiredViewAsType(source, R.id.et_search_onemarket, "field 'etSearchOnemarket'", EditText.class);
    target.llSearchparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_searchparent_onemarket, "field 'llSearchparentOnemarket'", LinearLayout.class);
    // The price-type and order-type selectors here come as a spinner, an arrow image and a parent
    // row. Only the spinner and the row are really needed for selection, and the arrow image is
    // bound without a click listener, unlike the validity-time arrow.
    target.spPricetypeOnemarket = Utils.findRequiredViewAsType(source, R.id.sp_pricetype_onemarket, "field 'spPricetypeOnemarket'", Spinner.class);
    target.ivSelectPricetypeOnemarket = Utils.findRequiredViewAsType(source, R.id.iv_select_pricetype_onemarket, "field 'ivSelectPricetypeOnemarket'", ImageView.class);
    target.llPricetypeparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_pricetypeparent_onemarket, "field 'llPricetypeparentOnemarket'", LinearLayout.class);
    target.spOrdertypeOnemarket = Utils.findRequiredViewAsType(source, R.id.sp_ordertype_onemarket, "field 'spOrdertypeOnemarket'", Spinner.class);
    target.ivSelectOrdertypeOnemarket = Utils.findRequiredViewAsType(source, R.id.iv_select_ordertype_onemarket, "field 'ivSelectOrdertypeOnemarket'", ImageView.class);
    target.llOrdertypeparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_ordertypeparent_onemarket, "field 'llOrdertypeparentOnemarket'", LinearLayout.class);
    target.etCountOnemarket = Utils.findRequiredViewAsType(source, R.id.et_count_onemarket, "field 'etCountOnemarket'", EditText.class);
    // Minus and plus controls for the one-market count are clickable text views. Any stepping of
    // the count has to happen in onViewClicked, which reads and writes etCountOnemarket, since no
    // text watcher is attached here.
    view = Utils.findRequiredView(source, R.id.tv_count_minus_onemarket, "field 'tvCountMinusOnemarket' and method 'onViewClicked'");
    target.tvCountMinusOnemarket = Utils.castView(view, R.id.tv_count_minus_onemarket, "field 'tvCountMinusOnemarket'", TextView.class);
    tvCountMinusOnemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_add_onemarket, "field 'tvCountAddOnemarket' and method 'onViewClicked'");
    target.tvCountAddOnemarket = Utils.castView(view, R.id.tv_count_add_onemarket, "field 'tvCountAddOnemarket'", TextView.class);
    tvCountAddOnemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llCountparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_countparent_onemarket, "field 'llCountparentOnemarket'", LinearLayout.class);
    // The one-market validity-time text and its arrow repeat the common form's pair, each with its
    // own listener and its own Click field.
    view = Utils.findRequiredView(source, R.id.tv_validtime_onemarket, "field 'tvValidtimeOnemarket' and method 'onViewClicked'");
    target.tvValidtimeOnemarket = Utils.castView(view, R.id.tv_validtime_onemarket, "field 'tvValidtimeOnemarket'", TextView.class);
    tvValidtimeOnemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_validtime_onemarket, "field 'ivSelectValidtimeOnemarket' and method 'onViewClicked'");
    target.ivSelectValidtimeOnemarket = Utils.castView(view, R.id.iv_select_validtime_onemarket, "field 'ivSelectValidtimeOnemarket'", ImageView.class);
    ivSelectValidtimeOnemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llValidtimeparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_validtimeparent_onemarket, "field 'llValidtimeparentOnemarket'", LinearLayout.class);
    target.tvBuypriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyprice_onemarket, "field 'tvBuypriceOnemarket'", TextView.class);
    // The one-market buy container is clickable in the same way as llBuy. Both reach the one
    // handler, so it has to compare the view with the right form's container.
    view = Utils.findRequiredView(source, R.id.ll_buy_onemarket, "field 'llBuyOnemarket' and method 'onViewClicked'");
    target.llBuyOnemarket = Utils.castView(view, R.id.ll_buy_onemarket, "field 'llBuyOnemarket'", LinearLayout.class);
    llBuyOnemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Current price and first-level bid and ask views for the one-market form are display-only,
    // like their common-form counterparts.
    target.tvCurrpriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_currprice_onemarket, "field 'tvCurrpriceOnemarket'", TextView.class);
    target.tvSaleonePriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleone_price_onemarket, "field 'tvSaleonePriceOnemarket'", TextView.class);
    target.tvSaleoneNumOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleone_num_onemarket, "field 'tvSaleoneNumOnemarket'", TextView.class);
    target.tvBuyonePriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyone_price_onemarket, "field 'tvBuyonePriceOnemarket'", TextView.class);
    target.tvBuyoneNumOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyone_num_onemarket, "field 'tvBuyoneNumOnemarket'", TextView.class);
    target.etPriceOnemarket = Utils.findRequiredViewAsType(source, R.id.et_price_onemarket, "field 'etPriceOnemarket'", EditText.class);
    // Price step controls for the one-market form. The field names use EntrusPrice while the ids
    // use entrusprice, and both spellings must be kept as they are for the lookup and the fragment
    // field to match.
    view = Utils.findRequiredView(source, R.id.tv_entrusprice_minus_onemarket, "field 'tvEntrusPriceMinusOnemarket' and method 'onViewClicked'");
    target.tvEntrusPriceMinusOnemarket = Utils.castView(view, R.id.tv_entrusprice_minus_onemarket, "field 'tvEntrusPriceMinusOnemarket'", TextView.class);
    tvEntrusPriceMinusOnemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_entrusprice_add_onemarket, "field 'tvEntrusPriceAddOnemarket' and method 'onViewClicked'");
    target.tvEntrusPriceAddOnemarket = Utils.castView(view, R.id.tv_entrusprice_add_onemarket, "field 'tvEntrusPriceAddOnemarket'", TextView.class);
    tvEntrusPriceAddOnemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llPriceparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_priceparent_onemarket, "field 'llPriceparentOnemarket'", LinearLayout.class);
    // The one-market trigger-price input and its parent row have no step buttons and no clear
    // button here, unlike the count and price inputs of this form.
    target.etTouchpriceOnemarket = Utils.findRequiredViewAsType(source, R.id.et_touchprice_onemarket, "field 'etTouchpriceOnemarket'", EditText.class);
    target.llTriggerpriceparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_triggerpriceparent_onemarket, "field 'llTriggerpriceparentOnemarket'", LinearLayout.class);
    target.tvSalepriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleprice_onemarket, "field 'tvSalepriceOnemarket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sale_onemarket, "field 'llSaleOnemarket' and method 'onViewClicked'");
    target.llSaleOnemarket = Utils.castView(view, R.id.ll_sale_onemarket, "field 'llSaleOnemarket'", LinearLayout.class);
    llSaleOnemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The clear images for the one-market count and price are clickable. Emptying the paired edit
    // text is left to onViewClicked, so each image id must map to the right field there.
    view = Utils.findRequiredView(source, R.id.iv_clear_count_onemarket, "field 'ivClearCountOnemarket' and method 'onViewClicked'");
    target.ivClearCountOnemarket = Utils.castView(view, R.id.iv_clear_count_onemarket, "field 'ivClearCountOnemarket'", ImageView.class);
    ivClearCountOnemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_entrusprice_onemarket, "field 'ivClearEntrusPriceOnemarket' and method 'onViewClicked'");
    target.ivClearEntrusPriceOnemarket = Utils.castView(view, R.id.iv_clear_entrusprice_onemarket, "field 'ivClearEntrusPriceOnemarket'", ImageView.class);
    ivClearEntrusPriceOnemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Start of the five-market form. Its count and price step controls use ids and fields without
    // a suffix, such as tv_count_minus, even though they sit in this form. So a maintainer
    // searching by the Fivemarket suffix will miss them.
    target.layoutFivemarket = Utils.findRequiredViewAsType(source, R.id.layout_fivemarket, "field 'layoutFivemarket'", LinearLayout.class);
    target.etSearchFivemarket = Utils.findRequiredViewAsType(source, R.id.et_search_fivemarket, "field 'etSearchFivemarket'", EditText.class);
    target.llSearchparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_searchparent_fivemarket, "field 'llSearchparentFivemarket'", LinearLayout.class);
    target.spPricetypeFivemarket = Utils.findRequiredViewAsType(source, R.id.sp_pricetype_fivemarket, "field 'spPricetypeFivemarket'", Spinner.class);
    target.ivSelectPricetypeFivemarket = Utils.findRequiredViewAsType(source, R.id.iv_select_pricetype_fivemarket, "field 'ivSelectPricetypeFivemarket'", ImageView.class);
    target.llPricetypeparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_pricetypeparent_fivemarket, "field 'llPricetypeparentFivemarket'", LinearLayout.class);
    target.etCountFivemarket = Utils.findRequiredViewAsType(source, R.id.et_count_fivemarket, "field 'etCountFivemarket'", EditText.class);
    // Count minus and plus for the five-market form. These are separate views from the one-market
    // pair, so the handler sees different view objects for the same action in the two forms.
    view = Utils.findRequiredView(source, R.id.tv_count_minus, "field 'tvCountMinus' and method 'onViewClicked'");
    target.tvCountMinus = Utils.castView(view, R.id.tv_count_minus, "field 'tvCountMinus'", TextView.class);
    tvCountMinusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_add, "field 'tvCountAdd' and method 'onViewClicked'");
    target.tvCountAdd = Utils.castView(view, R.id.tv_count_add, "field 'tvCountAdd'", TextView.class);
    tvCountAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llCountparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_countparent_fivemarket, "field 'llCountparentFivemarket'", LinearLayout.class);
    // The five-market validity-time pair is bound in the same way as the other two forms, giving
    // three text and arrow pairs in all that route to the same handler.
    view = Utils.findRequiredView(source, R.id.tv_validtime_fivemarket, "field 'tvValidtimeFivemarket' and method 'onViewClicked'");
    target.tvValidtimeFivemarket = Utils.castView(view, R.id.tv_validtime_fivemarket, "field 'tvValidtimeFivemarket'", TextView.class);
    tvValidtimeFivemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_validtime_fivemarket, "field 'ivSelectValidtimeFivemarket' and method 'onViewClicked'");
    target.ivSelectValidtimeFivemarket = Utils.castView(view, R.id.iv_select_validtime_fivemarket, "field 'ivSelectValidtimeFivemarket'", ImageView.class);
    ivSelectValidtimeFivemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llValidtimeparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_validtimeparent_fivemarket, "field 'llValidtimeparentFivemarket'", LinearLayout.class);
    target.etPriceFivemarket = Utils.findRequiredViewAsType(source, R.id.et_price_fivemarket, "field 'etPriceFivemarket'", EditText.class);
    // Price step controls for the five-market form, unsuffixed like the count controls above.
    view = Utils.findRequiredView(source, R.id.tv_entrusprice_minus, "field 'tvEntrusPriceMinus' and method 'onViewClicked'");
    target.tvEntrusPriceMinus = Utils.castView(view, R.id.tv_entrusprice_minus, "field 'tvEntrusPriceMinus'", TextView.class);
    tvEntrusPriceMinusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_entrusprice_add, "field 'tvEntrusPriceAdd' and method 'onViewClicked'");
    target.tvEntrusPriceAdd = Utils.castView(view, R.id.tv_entrusprice_add, "field 'tvEntrusPriceAdd'", TextView.class);
    tvEntrusPriceAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llPriceparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_priceparent_fivemarket, "field 'llPriceparentFivemarket'", LinearLayout.class);
    // Unlike the one-market form, the five-market trigger price has its own minus and plus
    // controls, bound right after the input.
    target.etTouchpriceFivemarket = Utils.findRequiredViewAsType(source, R.id.et_touchprice_fivemarket, "field 'etTouchpriceFivemarket'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_triggerprice_minus, "field 'tvTriggerPriceMinus' and method 'onViewClicked'");
    target.tvTriggerPriceMinus = Utils.castView(view, R.id.tv_triggerprice_minus, "field 'tvTriggerPriceMinus'", TextView.class);
    tvTriggerPriceMinusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_triggerprice_add, "field 'tvTriggerPriceAdd' and method 'onViewClicked'");
    target.tvTriggerPriceAdd = Utils.castView(view, R.id.tv_triggerprice_add, "field 'tvTriggerPriceAdd'", TextView.class);
    tvTriggerPriceAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llTriggerpriceparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_triggerpriceparent_fivemarket, "field 'llTriggerpriceparentFivemarket'", LinearLayout.class);
    // The five-market buy and sale containers come with their price labels and follow the same
    // clickable container pattern as the other two forms.
    target.tvBuypriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyprice_fivemarket, "field 'tvBuypriceFivemarket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_buy_fivemarket, "field 'llBuyFivemarket' and method 'onViewClicked'");
    target.llBuyFivemarket = Utils.castView(view, R.id.ll_buy_fivemarket, "field 'llBuyFivemarket'", LinearLayout.class);
    llBuyFivemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSalepriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleprice_fivemarket, "field 'tvSalepriceFivemarket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sale_fivemarket, "field 'llSaleFivemarket' and method 'onViewClicked'");
    target.llSaleFivemarket = Utils.castView(view, R.id.ll_sale_fivemarket, "field 'llSaleFivemarket'", LinearLayout.class);
    llSaleFivemarketClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Current price label for the five-market form, followed by five sale levels and five buy
    // levels, each with a price view and a quantity view.
    target.tvCurrpriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_currprice_fivemarket, "field 'tvCurrpriceFivemarket'", TextView.class);
    // Price views in the five-market rows are bound as AutofitTextView, so the layout must declare
    // that exact custom class for these ids or the cast fails. The quantity views beside them are
    // plain TextViews.
    target.tvSalefivePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salefive_price_fivemarket, "field 'tvSalefivePriceFivemarket'", AutofitTextView.class);
    target.tvSalefiveNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salefive_num_fivemarket, "field 'tvSalefiveNumFivemarket'", TextView.class);
    target.tvSalefourPriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salefour_price_fivemarket, "field 'tvSalefourPriceFivemarket'", AutofitTextView.class);
    target.tvSalefourNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salefour_num_fivemarket, "field 'tvSalefourNumFivemarket'", TextView.class);
    target.tvSalethreePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salethree_price_fivemarket, "field 'tvSalethreePriceFivemarket'", AutofitTextView.class);
    target.tvSalethreeNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salethree_num_fivemarket, "field 'tvSalethreeNumFivemarket'", TextView.class);
    target.tvSaletwoPriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saletwo_price_fivemarket, "field 'tvSaletwoPriceFivemarket'", AutofitTextView.class);
    target.tvSaletwoNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saletwo_num_fivemarket, "field 'tvSaletwoNumFivemarket'", TextView.class);
    target.tvSaleonePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleone_price_fivemarket, "field 'tvSaleonePriceFivemarket'", AutofitTextView.class);
    target.tvSaleoneNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleone_num_fivemarket, "field 'tvSaleoneNumFivemarket'", TextView.class);
    // The buy rows run from one to five in the same order as the sale rows run from five to one
    // above. So the binding order follows the on-screen top-to-bottom order, with the level-one
    // rows meeting in the middle.
    target.tvBuyonePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyone_price_fivemarket, "field 'tvBuyonePriceFivemarket'", AutofitTextView.class);
    target.tvBuyoneNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyone_num_fivemarket, "field 'tvBuyoneNumFivemarket'", TextView.class);
    target.tvBuytwoPriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buytwo_price_fivemarket, "field 'tvBuytwoPriceFivemarket'", AutofitTextView.class);
    target.tvBuytwoNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buytwo_num_fivemarket, "field 'tvBuytwoNumFivemarket'", TextView.class);
    target.tvBuythreePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buythree_price_fivemarket, "field 'tvBuythreePriceFivemarket'", AutofitTextView.class);
    target.tvBuythreeNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buythree_num_fivemarket, "field 'tvBuythreeNumFivemarket'", TextView.class);
    target.tvBuyfourPriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyfour_price_fivemarket, "field 'tvBuyfourPriceFivemarket'", AutofitTextView.class);
    target.tvBuyfourNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyfour_num_fivemarket, "field 'tvBuyfourNumFivemarket'", TextView.class);
    target.tvBuyfivePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyfive_price_fivemarket, "field 'tvBuyfivePriceFivemarket'", AutofitTextView.class);
    target.tvBuyfiveNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyfive_num_fivemarket, "field 'tvBuyfiveNumFivemarket'", TextView.class);
    // The spacer views are bound as plain View with no cast. Any widget class in the layout is
    // accepted, and only a missing id fails.
    target.viewSpace1 = Utils.findRequiredView(source, R.id.view_space1, "field 'viewSpace1'");
    target.viewSpace2 = Utils.findRequiredView(source, R.id.view_space2, "field 'viewSpace2'");
    target.viewSpace3 = Utils.findRequiredView(source, R.id.view_space3, "field 'viewSpace3'");
    // Clear images for the five-market count, price and trigger price, each clickable and each
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_clear_count, "field 'ivClearCount' and method 'onViewClicked'");
    target.ivClearCount = Utils.castView(view, R.id.iv_clear_count, "field 'ivClearCount'", ImageView.class);
    ivClearCountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_entrusprice, "field 'ivClearEntrusPrice' and method 'onViewClicked'");
    target.ivClearEntrusPrice = Utils.castView(view, R.id.iv_clear_entrusprice, "field 'ivClearEntrusPrice'", ImageView.class);
    ivClearEntrusPriceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This is the last listener attached, so its Click field is the last one unbind clears.
    view = Utils.findRequiredView(source, R.id.iv_clear_triggerprice, "field 'ivClearTriggerPrice' and method 'onViewClicked'");
    target.ivClearTriggerPrice = Utils.castView(view, R.id.iv_clear_triggerprice, "field 'ivClearTriggerPrice'", ImageView.class);
    ivClearTriggerPriceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases everything the constructor set up. It must be called on the same instance and only
   * once; after it returns, the fragment's bound fields are null, so code that runs later must not
   * touch them.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local so the null check and the clearing below use one stable
    // value.
    T target = this.target;
    // A null target means unbind already ran, because the method ends by clearing the field.
    // Calling it twice therefore throws instead of failing later with a null pointer on a Click
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every view field the constructor set is nulled, including the clickable ones, so the
    // fragment no longer keeps the view tree alive after its view is destroyed.
    target.tvHold = null;
    target.tvGuadan = null;
    target.tvEntrust = null;
    target.tvDeal = null;
    target.tvFund = null;
    target.flHoldlist = null;
    target.llShowlistparent = null;
    target.llParentview = null;
    target.layoutCommon = null;
    target.etSearch = null;
    target.spPricetype = null;
    target.etCount = null;
    target.etPrice = null;
    target.tvValidtime = null;
    target.ivSelectValidtime = null;
    target.etTouchprice = null;
    target.llBuy = null;
    target.llSale = null;
    target.llSearchparent = null;
    target.llPricetypeparent = null;
    target.llValidtimeparent = null;
    target.tvBuyprice = null;
    target.tvSaleprice = null;
    target.llCountparent = null;
    target.llPriceparent = null;
    target.llTriggerpriceparent = null;
    target.tvCurrprice = null;
    target.tvSaleonePrice = null;
    target.tvSaleoneNum = null;
    target.tvBuyonePrice = null;
    target.tvBuyoneNum = null;
    // One-market fields are cleared in the same order they were bound.
    target.layoutOnemarket = null;
    target.etSearchOnemarket = null;
    target.llSearchparentOnemarket = null;
    target.spPricetypeOnemarket = null;
    target.ivSelectPricetypeOnemarket = null;
    target.llPricetypeparentOnemarket = null;
    target.spOrdertypeOnemarket = null;
    target.ivSelectOrdertypeOnemarket = null;
    target.llOrdertypeparentOnemarket = null;
    target.etCountOnemarket = null;
    target.tvCountMinusOnemarket = null;
    target.tvCountAddOnemarket = null;
    target.llCountparentOnemarket = null;
    target.tvValidtimeOnemarket = null;
    target.ivSelectValidtimeOnemarket = null;
    target.llValidtimeparentOnemarket = null;
    target.tvBuypriceOnemarket = null;
    target.llBuyOnemarket = null;
    target.tvCurrpriceOnemarket = null;
    target.tvSaleonePriceOnemarket = null;
    target.tvSaleoneNumOnemarket = null;
    target.tvBuyonePriceOnemarket = null;
    target.tvBuyoneNumOnemarket = null;
    target.etPriceOnemarket = null;
    target.tvEntrusPriceMinusOnemarket = null;
    target.tvEntrusPriceAddOnemarket = null;
    target.llPriceparentOnemarket = null;
    target.etTouchpriceOnemarket = null;
    target.llTriggerpriceparentOnemarket = null;
    target.tvSalepriceOnemarket = null;
    target.llSaleOnemarket = null;
    target.ivClearCountOnemarket = null;
    target.ivClearEntrusPriceOnemarket = null;
    // Five-market fields follow, again in binding order.
    target.layoutFivemarket = null;
    target.etSearchFivemarket = null;
    target.llSearchparentFivemarket = null;
    target.spPricetypeFivemarket = null;
    target.ivSelectPricetypeFivemarket = null;
    target.llPricetypeparentFivemarket = null;
    target.etCountFivemarket = null;
    target.tvCountMinus = null;
    target.tvCountAdd = null;
    target.llCountparentFivemarket = null;
    target.tvValidtimeFivemarket = null;
    target.ivSelectValidtimeFivemarket = null;
    target.llValidtimeparentFivemarket = null;
    target.etPriceFivemarket = null;
    target.tvEntrusPriceMinus = null;
    target.tvEntrusPriceAdd = null;
    target.llPriceparentFivemarket = null;
    target.etTouchpriceFivemarket = null;
    target.tvTriggerPriceMinus = null;
    target.tvTriggerPriceAdd = null;
    target.llTriggerpriceparentFivemarket = null;
    target.tvBuypriceFivemarket = null;
    target.llBuyFivemarket = null;
    target.tvSalepriceFivemarket = null;
    target.llSaleFivemarket = null;
    target.tvCurrpriceFivemarket = null;
    // The AutofitTextView price fields are cleared like any other field, since nulling does not
    // depend on the declared type.
    target.tvSalefivePriceFivemarket = null;
    target.tvSalefiveNumFivemarket = null;
    target.tvSalefourPriceFivemarket = null;
    target.tvSalefourNumFivemarket = null;
    target.tvSalethreePriceFivemarket = null;
    target.tvSalethreeNumFivemarket = null;
    target.tvSaletwoPriceFivemarket = null;
    target.tvSaletwoNumFivemarket = null;
    target.tvSaleonePriceFivemarket = null;
    target.tvSaleoneNumFivemarket = null;
    target.tvBuyonePriceFivemarket = null;
    target.tvBuyoneNumFivemarket = null;
    target.tvBuytwoPriceFivemarket = null;
    target.tvBuytwoNumFivemarket = null;
    target.tvBuythreePriceFivemarket = null;
    target.tvBuythreeNumFivemarket = null;
    target.tvBuyfourPriceFivemarket = null;
    target.tvBuyfourNumFivemarket = null;
    target.tvBuyfivePriceFivemarket = null;
    target.tvBuyfiveNumFivemarket = null;
    // The spacer views are cleared even though they were never given listeners.
    target.viewSpace1 = null;
    target.viewSpace2 = null;
    target.viewSpace3 = null;
    target.ivClearCount = null;
    target.ivClearEntrusPrice = null;
    target.ivClearTriggerPrice = null;

    // Each listener captures the fragment through the final constructor parameter. Removing it
    // means a view that outlives the fragment no longer keeps the fragment reachable through its
    // click listener.
    tvHoldClick.setOnClickListener(null);
    // The private reference is dropped after the listener is removed, so this binder no longer
    // holds the view either.
    tvHoldClick = null;
    tvGuadanClick.setOnClickListener(null);
    tvGuadanClick = null;
    tvEntrustClick.setOnClickListener(null);
    tvEntrustClick = null;
    tvDealClick.setOnClickListener(null);
    tvDealClick = null;
    tvFundClick.setOnClickListener(null);
    tvFundClick = null;
    tvValidtimeClick.setOnClickListener(null);
    tvValidtimeClick = null;
    ivSelectValidtimeClick.setOnClickListener(null);
    ivSelectValidtimeClick = null;
    llBuyClick.setOnClickListener(null);
    llBuyClick = null;
    llSaleClick.setOnClickListener(null);
    llSaleClick = null;
    // One-market listeners are removed next, in the order they were attached.
    tvCountMinusOnemarketClick.setOnClickListener(null);
    tvCountMinusOnemarketClick = null;
    tvCountAddOnemarketClick.setOnClickListener(null);
    tvCountAddOnemarketClick = null;
    tvValidtimeOnemarketClick.setOnClickListener(null);
    tvValidtimeOnemarketClick = null;
    ivSelectValidtimeOnemarketClick.setOnClickListener(null);
    ivSelectValidtimeOnemarketClick = null;
    llBuyOnemarketClick.setOnClickListener(null);
    llBuyOnemarketClick = null;
    tvEntrusPriceMinusOnemarketClick.setOnClickListener(null);
    tvEntrusPriceMinusOnemarketClick = null;
    tvEntrusPriceAddOnemarketClick.setOnClickListener(null);
    tvEntrusPriceAddOnemarketClick = null;
    llSaleOnemarketClick.setOnClickListener(null);
    llSaleOnemarketClick = null;
    ivClearCountOnemarketClick.setOnClickListener(null);
    ivClearCountOnemarketClick = null;
    ivClearEntrusPriceOnemarketClick.setOnClickListener(null);
    ivClearEntrusPriceOnemarketClick = null;
    // Five-market listeners are removed last, including the unsuffixed count and price step
    // controls.
    tvCountMinusClick.setOnClickListener(null);
    tvCountMinusClick = null;
    tvCountAddClick.setOnClickListener(null);
    tvCountAddClick = null;
    tvValidtimeFivemarketClick.setOnClickListener(null);
    tvValidtimeFivemarketClick = null;
    ivSelectValidtimeFivemarketClick.setOnClickListener(null);
    ivSelectValidtimeFivemarketClick = null;
    tvEntrusPriceMinusClick.setOnClickListener(null);
    tvEntrusPriceMinusClick = null;
    tvEntrusPriceAddClick.setOnClickListener(null);
    tvEntrusPriceAddClick = null;
    tvTriggerPriceMinusClick.setOnClickListener(null);
    tvTriggerPriceMinusClick = null;
    tvTriggerPriceAddClick.setOnClickListener(null);
    tvTriggerPriceAddClick = null;
    llBuyFivemarketClick.setOnClickListener(null);
    llBuyFivemarketClick = null;
    llSaleFivemarketClick.setOnClickListener(null);
    llSaleFivemarketClick = null;
    // The three five-market clear images are the last clickable views to be released.
    ivClearCountClick.setOnClickListener(null);
    ivClearCountClick = null;
    ivClearEntrusPriceClick.setOnClickListener(null);
    ivClearEntrusPriceClick = null;
    ivClearTriggerPriceClick.setOnClickListener(null);
    ivClearTriggerPriceClick = null;

    // Clearing the target last is what arms the check at the top of this method, so any later call
    // fails fast.
    this.target = null;
  }
}
