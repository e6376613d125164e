/*
 * Binds the views of a stock trading screen to fields of a StockTab2TradeFragment and routes their
 * clicks to that fragment, using the Butter Knife library helpers. The constructor looks up every
 * view under a root view, casts it and writes it into the fragment, in the order the lines appear.
 * For views that take clicks it also keeps a private reference and installs a debouncing listener
 * that forwards to the fragment's single onViewClicked method. unbind undoes this in three steps:
 * it nulls the fragment's view fields, then detaches and drops every listener view, and finally
 * clears the target so a second call fails.
 */
package com.drateren.newmtrader.fragment.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

/**
 * The type parameter lets the same binding serve StockTab2TradeFragment or any subclass of it,
 * since only fields and the onViewClicked method of that base type are touched; implementing
 * Unbinder gives callers one unbind call to release everything the constructor set up.
 */
public class StockTab2TradeFragment_ViewBinding<T extends StockTab2TradeFragment> implements
		Unbinder {
	/**
	 * Fragment whose fields the constructor fills; it stays set until unbind, which sets it to
	 * null at the very end, so a null value here is the marker that the bindings were already
	 * cleared.
	 */
	protected T target;
	/**
	 * Each private View field below holds a view that received a click listener, 25 in all, kept
	 * only so unbind can remove that listener later; views bound without a listener get no such
	 * field.
	 */
	private View tvHoldView;
	private View tvGuadanView;
	private View tvEntrustView;
	private View tvDealView;
	private View tvFundView;
	private View btnToTablepageView;
	private View tvCountAddOneMarketView;
	private View tvCountMinusOneMarketView;
	private View ivClearCountOneMarketView;
	private View llBuyOnemarketView;
	private View tvPriceAddOneMarketView;
	private View tvPriceMinusOneMarketView;
	private View ivClearPriceOneMarketView;
	private View llSaleOnemarketView;
	private View cbZuokongView;
	private View tvCountAddFiveMarketView;
	private View tvCountMinusFiveMarketView;
	private View ivClearCountFiveMarketView;
	private View tvPriceAddFiveMarketView;
	private View tvPriceMinusFiveMarketView;
	private View ivClearPriceFiveMarketView;
	private View llBuyFivemarketView;
	private View llSaleFivemarketView;
	private View cbSuiguView;
	/**
	 * Menu icon reference; unlike the other 24, the fragment has no field for this view, so this
	 * is the only place the binding holds it, and the fragment sees it only as the clickedView
	 * passed to onViewClicked.
	 */
	private View ivMenuView;

	/**
	 * Must run on the main thread because it touches views and sets listeners. source is the root
	 * view searched for each id. Every lookup is required: if an id is missing or its view has
	 * another class, the library call throws with the quoted field and method text in its message,
	 * and the constructor stops partway, leaving earlier fields already assigned.
	 */
	@UiThread
	public StockTab2TradeFragment_ViewBinding(final T target, View source) {
		this.target = target;

		// Scratch variable reused for each clickable view; it carries the raw view from lookup to
		// the cast, to the private field and to setOnClickListener.
		View view;
		// findRequiredViewAsType does lookup and cast in one call; it is used for views that need
		// only a field and no listener.
		target.llTopGroup = Utils.findRequiredViewAsType(source, R.id.ll_top_group, "field 'llTopGroup'", LinearLayout.class);
		// Clickable views use two steps, findRequiredView then castView, because the uncast view
		// is also needed for the private field and the listener; the text names both the field and
		// the method so a failure points at both uses.
		view = Utils.findRequiredView(source, R.id.tv_hold, "field 'tvHold' and method 'onViewClicked'");
		target.tvHold = Utils.castView(view, R.id.tv_hold, "field 'tvHold'", TextView.class);
		// Stored before the listener is set so unbind can reach this exact view to detach its
		// listener.
		tvHoldView = view;
		// The debouncing listener calls doClick instead of onClick and drops clicks that arrive
		// too soon after one it has just passed on, so a fast double tap reaches the fragment
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// Uses the final constructor parameter captured by the anonymous class, not
				// this.target. Every clickable view calls the same method, so onViewClicked must
				// tell them apart by clickedView, for example by its id being R.id.tv_hold here.
				target.onViewClicked(clickedView);
			}
		});
		// Same pattern as the view above: lookup, cast to TextView, keep the raw view, forward
		// clicks to onViewClicked.
		view = Utils.findRequiredView(source, R.id.tv_guadan, "field 'tvGuadan' and method 'onViewClicked'");
		target.tvGuadan = Utils.castView(view, R.id.tv_guadan, "field 'tvGuadan'", TextView.class);
		tvGuadanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Same lookup, cast, keep and listen sequence, for the tv_entrust text view.
		view = Utils.findRequiredView(source, R.id.tv_entrust, "field 'tvEntrust' and method 'onViewClicked'");
		target.tvEntrust = Utils.castView(view, R.id.tv_entrust, "field 'tvEntrust'", TextView.class);
		tvEntrustView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Same sequence for tv_deal; its clicks reach onViewClicked with this view as the
		// argument.
		view = Utils.findRequiredView(source, R.id.tv_deal, "field 'tvDeal' and method 'onViewClicked'");
		target.tvDeal = Utils.castView(view, R.id.tv_deal, "field 'tvDeal'", TextView.class);
		tvDealView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Same sequence for tv_fund, the last of the five text views bound this way in a row.
		view = Utils.findRequiredView(source, R.id.tv_fund, "field 'tvFund' and method 'onViewClicked'");
		target.tvFund = Utils.castView(view, R.id.tv_fund, "field 'tvFund'", TextView.class);
		tvFundView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Container bound without a listener, so it gets only a field and nothing to detach in
		// unbind.
		target.flHoldlist = Utils.findRequiredViewAsType(source, R.id.fl_holdlist, "field 'flHoldlist'", FrameLayout.class);
		// A Button goes through the same click pattern; castView fails if the layout declares this
		// id with a class that is not a Button.
		view = Utils.findRequiredView(source, R.id.btn_to_tablepage, "field 'btnToTablepage' and method 'onViewClicked'");
		target.btnToTablepage = Utils.castView(view, R.id.btn_to_tablepage, "field 'btnToTablepage'", Button.class);
		btnToTablepageView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// From here to the next clickable view, plain lookups only; their fields are nulled in
		// unbind but they need no private reference.
		target.llParentView = Utils.findRequiredViewAsType(source, R.id.ll_parentView, "field 'llParentView'", LinearLayout.class);
		target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
		// Cast to the app's AutofitTextView; a layout that used a plain TextView for this id would
		// make the cast fail at binding time.
		target.tvQuanyi = Utils.findRequiredViewAsType(source, R.id.tv_quanyi, "field 'tvQuanyi'", AutofitTextView.class);
		target.tvCanuse = Utils.findRequiredViewAsType(source, R.id.tv_canuse, "field 'tvCanuse'", AutofitTextView.class);
		// First of the views whose ids end in onemarket: search field, price type spinner with its
		// icon and parent, and count entry follow.
		target.etSearchOnemarket = Utils.findRequiredViewAsType(source, R.id.et_search_onemarket, "field 'etSearchOnemarket'", EditText.class);
		target.llSearchparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_searchparent_onemarket, "field 'llSearchparentOnemarket'", LinearLayout.class);
		target.spPricetypeOnemarket = Utils.findRequiredViewAsType(source, R.id.sp_pricetype_onemarket, "field 'spPricetypeOnemarket'", Spinner.class);
		target.ivSelectPricetypeOnemarket = Utils.findRequiredViewAsType(source, R.id.iv_select_pricetype_onemarket, "field 'ivSelectPricetypeOnemarket'", ImageView.class);
		target.llPricetypeparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_pricetypeparent_onemarket, "field 'llPricetypeparentOnemarket'", LinearLayout.class);
		target.etCountOnemarket = Utils.findRequiredViewAsType(source, R.id.et_count_onemarket, "field 'etCountOnemarket'", EditText.class);
		// Count add control: its click goes to onViewClicked; this binding changes no count value
		// itself.
		view = Utils.findRequiredView(source, R.id.tv_count_add_onemarket, "field 'tvCountAddOneMarket' and method 'onViewClicked'");
		target.tvCountAddOneMarket = Utils.castView(view, R.id.tv_count_add_onemarket, "field 'tvCountAddOneMarket'", TextView.class);
		tvCountAddOneMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Count minus control, bound the same way; any change to the count field happens inside
		// onViewClicked.
		view = Utils.findRequiredView(source, R.id.tv_count_minus_onemarket, "field 'tvCountMinusOneMarket' and method 'onViewClicked'");
		target.tvCountMinusOneMarket = Utils.castView(view, R.id.tv_count_minus_onemarket, "field 'tvCountMinusOneMarket'", TextView.class);
		tvCountMinusOneMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Clear-count icon, cast to ImageView; same forwarding as the text controls.
		view = Utils.findRequiredView(source, R.id.iv_clear_count_onemarket, "field 'ivClearCountOneMarket' and method 'onViewClicked'");
		target.ivClearCountOneMarket = Utils.castView(view, R.id.iv_clear_count_onemarket, "field 'ivClearCountOneMarket'", ImageView.class);
		ivClearCountOneMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.llCountparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_countparent_onemarket, "field 'llCountparentOnemarket'", LinearLayout.class);
		// Plain lookup; only the enclosing ll_buy_onemarket layout below receives clicks.
		target.tvBuypriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyprice_onemarket, "field 'tvBuypriceOnemarket'", TextView.class);
		// A LinearLayout acting as a button: on Android, setting a click listener also marks the
		// view clickable, so no layout attribute is needed for it to receive taps.
		view = Utils.findRequiredView(source, R.id.ll_buy_onemarket, "field 'llBuyOnemarket' and method 'onViewClicked'");
		target.llBuyOnemarket = Utils.castView(view, R.id.ll_buy_onemarket, "field 'llBuyOnemarket'", LinearLayout.class);
		llBuyOnemarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Current price plus one sell level and one buy level, each as a price and a quantity text
		// view, all plain lookups.
		target.tvCurrpriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_currprice_onemarket, "field 'tvCurrpriceOnemarket'", TextView.class);
		target.tvSaleonePriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleone_price_onemarket, "field 'tvSaleonePriceOnemarket'", TextView.class);
		target.tvSaleoneNumOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleone_num_onemarket, "field 'tvSaleoneNumOnemarket'", TextView.class);
		target.tvBuyonePriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyone_price_onemarket, "field 'tvBuyonePriceOnemarket'", TextView.class);
		target.tvBuyoneNumOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyone_num_onemarket, "field 'tvBuyoneNumOnemarket'", TextView.class);
		// Price entry for the onemarket group; the add, minus and clear controls that follow all
		// route to onViewClicked.
		target.etPriceOnemarket = Utils.findRequiredViewAsType(source, R.id.et_price_onemarket, "field 'etPriceOnemarket'", EditText.class);
		// Price add control, same sequence as the count add control above.
		view = Utils.findRequiredView(source, R.id.tv_price_add_onemarket, "field 'tvPriceAddOneMarket' and method 'onViewClicked'");
		target.tvPriceAddOneMarket = Utils.castView(view, R.id.tv_price_add_onemarket, "field 'tvPriceAddOneMarket'", TextView.class);
		tvPriceAddOneMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Price minus control, same sequence; the fragment distinguishes it from the count minus
		// only by clickedView.
		view = Utils.findRequiredView(source, R.id.tv_price_minus_onemarket, "field 'tvPriceMinusOneMarket' and method 'onViewClicked'");
		target.tvPriceMinusOneMarket = Utils.castView(view, R.id.tv_price_minus_onemarket, "field 'tvPriceMinusOneMarket'", TextView.class);
		tvPriceMinusOneMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Clear-price icon, cast to ImageView.
		view = Utils.findRequiredView(source, R.id.iv_clear_price_onemarket, "field 'ivClearPriceOneMarket' and method 'onViewClicked'");
		target.ivClearPriceOneMarket = Utils.castView(view, R.id.iv_clear_price_onemarket, "field 'ivClearPriceOneMarket'", ImageView.class);
		ivClearPriceOneMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.llPriceparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_priceparent_onemarket, "field 'llPriceparentOnemarket'", LinearLayout.class);
		target.tvSalepriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleprice_onemarket, "field 'tvSalepriceOnemarket'", TextView.class);
		// Sell-side layout, clickable through its listener like the buy-side layout above.
		view = Utils.findRequiredView(source, R.id.ll_sale_onemarket, "field 'llSaleOnemarket' and method 'onViewClicked'");
		target.llSaleOnemarket = Utils.castView(view, R.id.ll_sale_onemarket, "field 'llSaleOnemarket'", LinearLayout.class);
		llSaleOnemarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The onemarket section's container and its buy and sell label views, plain lookups.
		target.layoutOnemarket = Utils.findRequiredViewAsType(source, R.id.layout_onemarket, "field 'layoutOnemarket'", LinearLayout.class);
		target.tvBuytextOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_buytext_onemarket, "field 'tvBuytextOnemarket'", TextView.class);
		target.tvSaletextOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_saletext_onemarket, "field 'tvSaletextOnemarket'", TextView.class);
		// For a CheckBox, Android toggles the checked state before calling the click listener, so
		// isChecked() read inside onViewClicked already gives the new state.
		view = Utils.findRequiredView(source, R.id.cb_zuokong, "field 'cbZuokong' and method 'onViewClicked'");
		target.cbZuokong = Utils.castView(view, R.id.cb_zuokong, "field 'cbZuokong'", CheckBox.class);
		cbZuokongView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Start of the fivemarket views, which mirror the onemarket group field for field with the
		// fivemarket suffix.
		target.etSearchFivemarket = Utils.findRequiredViewAsType(source, R.id.et_search_fivemarket, "field 'etSearchFivemarket'", EditText.class);
		target.llSearchparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_searchparent_fivemarket, "field 'llSearchparentFivemarket'", LinearLayout.class);
		target.spPricetypeFivemarket = Utils.findRequiredViewAsType(source, R.id.sp_pricetype_fivemarket, "field 'spPricetypeFivemarket'", Spinner.class);
		target.ivSelectPricetypeFivemarket = Utils.findRequiredViewAsType(source, R.id.iv_select_pricetype_fivemarket, "field 'ivSelectPricetypeFivemarket'", ImageView.class);
		target.llPricetypeparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_pricetypeparent_fivemarket, "field 'llPricetypeparentFivemarket'", LinearLayout.class);
		target.etCountFivemarket = Utils.findRequiredViewAsType(source, R.id.et_count_fivemarket, "field 'etCountFivemarket'", EditText.class);
		// Count add control for the fivemarket group, bound like its onemarket counterpart.
		view = Utils.findRequiredView(source, R.id.tv_count_add_fivemarket, "field 'tvCountAddFiveMarket' and method 'onViewClicked'");
		target.tvCountAddFiveMarket = Utils.castView(view, R.id.tv_count_add_fivemarket, "field 'tvCountAddFiveMarket'", TextView.class);
		tvCountAddFiveMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Count minus control for the fivemarket group.
		view = Utils.findRequiredView(source, R.id.tv_count_minus_fivemarket, "field 'tvCountMinusFiveMarket' and method 'onViewClicked'");
		target.tvCountMinusFiveMarket = Utils.castView(view, R.id.tv_count_minus_fivemarket, "field 'tvCountMinusFiveMarket'", TextView.class);
		tvCountMinusFiveMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Clear-count icon for the fivemarket group, cast to ImageView.
		view = Utils.findRequiredView(source, R.id.iv_clear_count_fivemarket, "field 'ivClearCountFiveMarket' and method 'onViewClicked'");
		target.ivClearCountFiveMarket = Utils.castView(view, R.id.iv_clear_count_fivemarket, "field 'ivClearCountFiveMarket'", ImageView.class);
		ivClearCountFiveMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.llCountparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_countparent_fivemarket, "field 'llCountparentFivemarket'", LinearLayout.class);
		// Price entry for the fivemarket group, plain lookup.
		target.etPriceFivemarket = Utils.findRequiredViewAsType(source, R.id.et_price_fivemarket, "field 'etPriceFivemarket'", EditText.class);
		// Price add control for the fivemarket group.
		view = Utils.findRequiredView(source, R.id.tv_price_add_fivemarket, "field 'tvPriceAddFiveMarket' and method 'onViewClicked'");
		target.tvPriceAddFiveMarket = Utils.castView(view, R.id.tv_price_add_fivemarket, "field 'tvPriceAddFiveMarket'", TextView.class);
		tvPriceAddFiveMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Price minus control for the fivemarket group.
		view = Utils.findRequiredView(source, R.id.tv_price_minus_fivemarket, "field 'tvPriceMinusFiveMarket' and method 'onViewClicked'");
		target.tvPriceMinusFiveMarket = Utils.castView(view, R.id.tv_price_minus_fivemarket, "field 'tvPriceMinusFiveMarket'", TextView.class);
		tvPriceMinusFiveMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Clear-price icon for the fivemarket group.
		view = Utils.findRequiredView(source, R.id.iv_clear_price_fivemarket, "field 'ivClearPriceFiveMarket' and method 'onViewClicked'");
		target.ivClearPriceFiveMarket = Utils.castView(view, R.id.iv_clear_price_fivemarket, "field 'ivClearPriceFiveMarket'", ImageView.class);
		ivClearPriceFiveMarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.llPriceparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_priceparent_fivemarket, "field 'llPriceparentFivemarket'", LinearLayout.class);
		target.tvBuypriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyprice_fivemarket, "field 'tvBuypriceFivemarket'", TextView.class);
		// Buy-side layout for the fivemarket group; unlike the onemarket group, both clickable
		// layouts are bound before the current price and book levels.
		view = Utils.findRequiredView(source, R.id.ll_buy_fivemarket, "field 'llBuyFivemarket' and method 'onViewClicked'");
		target.llBuyFivemarket = Utils.castView(view, R.id.ll_buy_fivemarket, "field 'llBuyFivemarket'", LinearLayout.class);
		llBuyFivemarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.tvSalepriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleprice_fivemarket, "field 'tvSalepriceFivemarket'", TextView.class);
		// Sell-side layout for the fivemarket group, clickable through its listener.
		view = Utils.findRequiredView(source, R.id.ll_sale_fivemarket, "field 'llSaleFivemarket' and method 'onViewClicked'");
		target.llSaleFivemarket = Utils.castView(view, R.id.ll_sale_fivemarket, "field 'llSaleFivemarket'", LinearLayout.class);
		llSaleFivemarketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Current price followed by ten levels, each a price and a quantity text view: five sell
		// levels from five down to one, then five buy levels from one up to five, all plain
		// lookups.
		target.tvCurrpriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_currprice_fivemarket, "field 'tvCurrpriceFivemarket'", TextView.class);
		target.tvSalefivePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salefive_price_fivemarket, "field 'tvSalefivePriceFivemarket'", TextView.class);
		target.tvSalefiveNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salefive_num_fivemarket, "field 'tvSalefiveNumFivemarket'", TextView.class);
		target.tvSalefourPriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salefour_price_fivemarket, "field 'tvSalefourPriceFivemarket'", TextView.class);
		target.tvSalefourNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salefour_num_fivemarket, "field 'tvSalefourNumFivemarket'", TextView.class);
		target.tvSalethreePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salethree_price_fivemarket, "field 'tvSalethreePriceFivemarket'", TextView.class);
		target.tvSalethreeNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_salethree_num_fivemarket, "field 'tvSalethreeNumFivemarket'", TextView.class);
		target.tvSaletwoPriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saletwo_price_fivemarket, "field 'tvSaletwoPriceFivemarket'", TextView.class);
		target.tvSaletwoNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saletwo_num_fivemarket, "field 'tvSaletwoNumFivemarket'", TextView.class);
		target.tvSaleonePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleone_price_fivemarket, "field 'tvSaleonePriceFivemarket'", TextView.class);
		target.tvSaleoneNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleone_num_fivemarket, "field 'tvSaleoneNumFivemarket'", TextView.class);
		target.tvBuyonePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyone_price_fivemarket, "field 'tvBuyonePriceFivemarket'", TextView.class);
		target.tvBuyoneNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyone_num_fivemarket, "field 'tvBuyoneNumFivemarket'", TextView.class);
		target.tvBuytwoPriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buytwo_price_fivemarket, "field 'tvBuytwoPriceFivemarket'", TextView.class);
		target.tvBuytwoNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buytwo_num_fivemarket, "field 'tvBuytwoNumFivemarket'", TextView.class);
		target.tvBuythreePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buythree_price_fivemarket, "field 'tvBuythreePriceFivemarket'", TextView.class);
		target.tvBuythreeNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buythree_num_fivemarket, "field 'tvBuythreeNumFivemarket'", TextView.class);
		target.tvBuyfourPriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyfour_price_fivemarket, "field 'tvBuyfourPriceFivemarket'", TextView.class);
		target.tvBuyfourNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyfour_num_fivemarket, "field 'tvBuyfourNumFivemarket'", TextView.class);
		target.tvBuyfivePriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyfive_price_fivemarket, "field 'tvBuyfivePriceFivemarket'", TextView.class);
		target.tvBuyfiveNumFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyfive_num_fivemarket, "field 'tvBuyfiveNumFivemarket'", TextView.class);
		// The fivemarket section's container and its buy and sell labels.
		target.layoutFivemarket = Utils.findRequiredViewAsType(source, R.id.layout_fivemarket, "field 'layoutFivemarket'", LinearLayout.class);
		target.tvBuytextFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buytext_fivemarket, "field 'tvBuytextFivemarket'", TextView.class);
		target.tvSaletextFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saletext_fivemarket, "field 'tvSaletextFivemarket'", TextView.class);
		// Second CheckBox; as with cbZuokong, the checked state is already toggled when
		// onViewClicked runs.
		view = Utils.findRequiredView(source, R.id.cb_suigu, "field 'cbSuigu' and method 'onViewClicked'");
		target.cbSuigu = Utils.castView(view, R.id.cb_suigu, "field 'cbSuigu'", CheckBox.class);
		cbSuiguView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The three views bound after cbSuigu, plain lookups with no listener.
		target.tvSuiguNum = Utils.findRequiredViewAsType(source, R.id.tv_suigu_num, "field 'tvSuiguNum'", TextView.class);
		target.tvSuiguAlert = Utils.findRequiredViewAsType(source, R.id.tv_suigu_alert, "field 'tvSuiguAlert'", TextView.class);
		target.llSuigu = Utils.findRequiredViewAsType(source, R.id.ll_suigu, "field 'llSuigu'", LinearLayout.class);
		// Bound for the method only: the text mentions no field, the view is never cast and
		// nothing in the fragment is assigned.
		view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
		ivMenuView = view;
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
		// Local copy so the fields can be cleared through it while the shared field is nulled only
		// at the end.
		T target = this.target;
		// Guard that makes a repeated unbind fail at once instead of throwing a
		// NullPointerException halfway through.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Every fragment field the constructor assigned is set back to null, so the fragment no
		// longer holds the view tree; fragment code that reads these fields after unbind gets
		// null.
		target.llTopGroup = null;
		target.tvHold = null;
		target.tvGuadan = null;
		target.tvEntrust = null;
		target.tvDeal = null;
		target.tvFund = null;
		target.flHoldlist = null;
		target.btnToTablepage = null;
		target.llParentView = null;
		target.smartRefreshLayout = null;
		target.tvQuanyi = null;
		target.tvCanuse = null;
		target.etSearchOnemarket = null;
		target.llSearchparentOnemarket = null;
		target.spPricetypeOnemarket = null;
		target.ivSelectPricetypeOnemarket = null;
		target.llPricetypeparentOnemarket = null;
		target.etCountOnemarket = null;
		target.tvCountAddOneMarket = null;
		target.tvCountMinusOneMarket = null;
		target.ivClearCountOneMarket = null;
		target.llCountparentOnemarket = null;
		target.tvBuypriceOnemarket = null;
		target.llBuyOnemarket = null;
		target.tvCurrpriceOnemarket = null;
		target.tvSaleonePriceOnemarket = null;
		target.tvSaleoneNumOnemarket = null;
		target.tvBuyonePriceOnemarket = null;
		target.tvBuyoneNumOnemarket = null;
		target.etPriceOnemarket = null;
		target.tvPriceAddOneMarket = null;
		target.tvPriceMinusOneMarket = null;
		target.ivClearPriceOneMarket = null;
		target.llPriceparentOnemarket = null;
		target.tvSalepriceOnemarket = null;
		target.llSaleOnemarket = null;
		target.layoutOnemarket = null;
		target.tvBuytextOnemarket = null;
		target.tvSaletextOnemarket = null;
		target.cbZuokong = null;
		target.etSearchFivemarket = null;
		target.llSearchparentFivemarket = null;
		target.spPricetypeFivemarket = null;
		target.ivSelectPricetypeFivemarket = null;
		target.llPricetypeparentFivemarket = null;
		target.etCountFivemarket = null;
		target.tvCountAddFiveMarket = null;
		target.tvCountMinusFiveMarket = null;
		target.ivClearCountFiveMarket = null;
		target.llCountparentFivemarket = null;
		target.etPriceFivemarket = null;
		target.tvPriceAddFiveMarket = null;
		target.tvPriceMinusFiveMarket = null;
		target.ivClearPriceFiveMarket = null;
		target.llPriceparentFivemarket = null;
		target.tvBuypriceFivemarket = null;
		target.llBuyFivemarket = null;
		target.tvSalepriceFivemarket = null;
		target.llSaleFivemarket = null;
		target.tvCurrpriceFivemarket = null;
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
		target.layoutFivemarket = null;
		target.tvBuytextFivemarket = null;
		target.tvSaletextFivemarket = null;
		target.cbSuigu = null;
		target.tvSuiguNum = null;
		target.tvSuiguAlert = null;
		target.llSuigu = null;

		// Each listener is an anonymous class that holds the fragment, so removing it breaks the
		// link from the view back to the fragment; the private reference is then dropped too.
		tvHoldView.setOnClickListener(null);
		tvHoldView = null;
		tvGuadanView.setOnClickListener(null);
		tvGuadanView = null;
		tvEntrustView.setOnClickListener(null);
		tvEntrustView = null;
		tvDealView.setOnClickListener(null);
		tvDealView = null;
		tvFundView.setOnClickListener(null);
		tvFundView = null;
		btnToTablepageView.setOnClickListener(null);
		btnToTablepageView = null;
		// The onemarket listeners are removed in the same order the constructor installed them.
		tvCountAddOneMarketView.setOnClickListener(null);
		tvCountAddOneMarketView = null;
		tvCountMinusOneMarketView.setOnClickListener(null);
		tvCountMinusOneMarketView = null;
		ivClearCountOneMarketView.setOnClickListener(null);
		ivClearCountOneMarketView = null;
		llBuyOnemarketView.setOnClickListener(null);
		llBuyOnemarketView = null;
		tvPriceAddOneMarketView.setOnClickListener(null);
		tvPriceAddOneMarketView = null;
		tvPriceMinusOneMarketView.setOnClickListener(null);
		tvPriceMinusOneMarketView = null;
		ivClearPriceOneMarketView.setOnClickListener(null);
		ivClearPriceOneMarketView = null;
		llSaleOnemarketView.setOnClickListener(null);
		llSaleOnemarketView = null;
		// First CheckBox listener removed; its field in the fragment was already nulled above.
		cbZuokongView.setOnClickListener(null);
		cbZuokongView = null;
		// The fivemarket listeners follow in constructor order as well.
		tvCountAddFiveMarketView.setOnClickListener(null);
		tvCountAddFiveMarketView = null;
		tvCountMinusFiveMarketView.setOnClickListener(null);
		tvCountMinusFiveMarketView = null;
		ivClearCountFiveMarketView.setOnClickListener(null);
		ivClearCountFiveMarketView = null;
		tvPriceAddFiveMarketView.setOnClickListener(null);
		tvPriceAddFiveMarketView = null;
		tvPriceMinusFiveMarketView.setOnClickListener(null);
		tvPriceMinusFiveMarketView = null;
		ivClearPriceFiveMarketView.setOnClickListener(null);
		ivClearPriceFiveMarketView = null;
		llBuyFivemarketView.setOnClickListener(null);
		llBuyFivemarketView = null;
		llSaleFivemarketView.setOnClickListener(null);
		llSaleFivemarketView = null;
		// Second CheckBox listener removed the same way.
		cbSuiguView.setOnClickListener(null);
		cbSuiguView = null;
		// The menu icon is released only here, since the fragment never held a field for it.
		ivMenuView.setOnClickListener(null);
		ivMenuView = null;

		// Cleared last, after all listeners are removed; from now on the guard above makes another
		// unbind throw.
		this.target = null;
	}
}
