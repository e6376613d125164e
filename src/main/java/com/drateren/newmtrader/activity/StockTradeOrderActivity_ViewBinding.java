/*
 * Connects StockTradeOrderActivity to its inflated layout. The constructor looks up each view it
 * needs by resource id under a given root and stores it in a field of the activity. It also
 * attaches a debouncing click listener to sixteen of those views, and every one of them forwards
 * to the activity's single onViewClicked(View) method. The clickable views are kept in private
 * fields here as well, so that unbind() can later null the activity's view fields, detach those
 * listeners and drop the target. Binding must finish before the activity reads any bound field,
 * and unbind() may run only once per instance, because a second call throws IllegalStateException.
 */
package com.drateren.newmtrader.activity;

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
 * The type parameter lets the same binder fill any subclass of StockTradeOrderActivity, because
 * every access here goes through fields and the onViewClicked method that the subclass inherits.
 */
public class StockTradeOrderActivity_ViewBinding<T extends StockTradeOrderActivity> implements Unbinder {
    /**
     * Holds the activity being bound. It is non-null from construction until unbind() finishes,
     * and unbind() treats a null here as proof that it has already run.
     */
    protected T target;

    /**
     * Each ...ClickView field holds the same view object that was stored in the activity, typed as
     * a plain View. Keeping it here lets unbind() remove the click listener even after the
     * activity's own field has been set to null. There is one such field for each clickable view,
     * sixteen in all, and nothing else reads them.
     */
    private View llFinishClickView;
    private View tvHoldClickView;
    private View tvGuadanClickView;
    private View tvEntrustClickView;
    private View tvDealClickView;
    private View tvFundClickView;
    private View btnToTablepageClickView;
    private View ivMenuClickView;
    private View cbZuokongClickView;
    private View llBuyClickView;
    private View llSaleClickView;
    private View llBuyOnemarketClickView;
    private View llSaleOnemarketClickView;
    private View llBuyFivemarketClickView;
    private View llSaleFivemarketClickView;
    private View cbSuiguClickView;

    /**
     * Binding must run on the main thread, since it walks the view hierarchy and installs
     * listeners. source is the root to search. Every lookup is required, so a missing id or a view
     * of the wrong class throws IllegalStateException with the quoted description in its message.
     * Fields assigned before the failing lookup stay set on the activity, because nothing here
     * undoes them.
     */
    @UiThread
    public StockTradeOrderActivity_ViewBinding(final T target, View source) {
        // Kept only for unbind(); the listeners below capture the final target parameter directly
        // and never read this field.
        this.target = target;

        // findRequiredViewAsType finds the view and checks its class in one call, then returns it
        // already cast. It is used for views that need a field but no click handler.
        target.ll_top_group = Utils.findRequiredViewAsType(source, R.id.ll_top_group, "field 'll_top_group'", LinearLayout.class);
        // This is a scratch reference reused for views that need both a field and a listener. Each
        // such view is first found untyped, then cast for the activity field, and the same untyped
        // reference is saved for unbind().
        View view;
        // The description names both the field and onViewClicked, so a failed lookup reports that
        // this view was needed for both bindings.
        view = Utils.findRequiredView(source, R.id.ll_finish, "field 'llFinish' and method 'onViewClicked'");
        target.llFinish = Utils.castView(view, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
        // Saved before the listener is attached, because unbind() detaches through this reference
        // and not through the activity field, which will already be null by then.
        llFinishClickView = view;
        // DebouncingOnClickListener drops rapid repeats. Once a click has been dispatched, further
        // clicks are ignored until the main thread's message queue runs again, so a double tap
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All sixteen listeners in this constructor call this same method. Any per-view
                // behaviour therefore has to be chosen inside onViewClicked from clickedView, for
                // example by its id, and a new clickable view needs a matching case there.
                target.onViewClicked(clickedView);
            }
        });
        // The plain lookups do not depend on one another. Reordering them changes only which
        // missing view is reported first when the layout lacks one.
        target.tvContractname = Utils.findRequiredViewAsType(source, R.id.tv_contractname, "field 'tvContractname'", TextView.class);
        target.tvExchangeno = Utils.findRequiredViewAsType(source, R.id.tv_exchangeno, "field 'tvExchangeno'", TextView.class);
        // tvHold, tvGuadan, tvEntrust, tvDeal and tvFund are wired the same way as llFinish: each
        // is a clickable TextView whose clicks go to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_hold, "field 'tvHold' and method 'onViewClicked'");
        target.tvHold = Utils.castView(view, R.id.tv_hold, "field 'tvHold'", TextView.class);
        tvHoldClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_guadan, "field 'tvGuadan' and method 'onViewClicked'");
        target.tvGuadan = Utils.castView(view, R.id.tv_guadan, "field 'tvGuadan'", TextView.class);
        tvGuadanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_entrust, "field 'tvEntrust' and method 'onViewClicked'");
        target.tvEntrust = Utils.castView(view, R.id.tv_entrust, "field 'tvEntrust'", TextView.class);
        tvEntrustClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_deal, "field 'tvDeal' and method 'onViewClicked'");
        target.tvDeal = Utils.castView(view, R.id.tv_deal, "field 'tvDeal'", TextView.class);
        tvDealClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fund, "field 'tvFund' and method 'onViewClicked'");
        target.tvFund = Utils.castView(view, R.id.tv_fund, "field 'tvFund'", TextView.class);
        tvFundClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // flHoldlist is bound only as a FrameLayout field, and this binder puts no content into
        // it.
        target.flHoldlist = Utils.findRequiredViewAsType(source, R.id.fl_holdlist, "field 'flHoldlist'", FrameLayout.class);
        // btnToTablepage is the only Button among the clickable views. The cast checks against
        // Button, so replacing it in the layout with a view of another class makes binding fail.
        view = Utils.findRequiredView(source, R.id.btn_to_tablepage, "field 'btnToTablepage' and method 'onViewClicked'");
        target.btnToTablepage = Utils.castView(view, R.id.btn_to_tablepage, "field 'btnToTablepage'", Button.class);
        btnToTablepageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // llParentView is bound as a LinearLayout, so the layout must use that class for this id.
        target.llParentView = Utils.findRequiredViewAsType(source, R.id.ll_parentView, "field 'llParentView'", LinearLayout.class);
        // SmartRefreshLayout comes from the imported library. The cast fails if the layout uses a
        // different container for this id.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // tvQuanyi and tvCanuse are cast to the project's AutofitTextView, so the layout must
        // declare that class or a subclass of it for these ids; a plain TextView fails the cast.
        target.tvQuanyi = Utils.findRequiredViewAsType(source, R.id.tv_quanyi, "field 'tvQuanyi'", AutofitTextView.class);
        target.tvCanuse = Utils.findRequiredViewAsType(source, R.id.tv_canuse, "field 'tvCanuse'", AutofitTextView.class);
        // ivMenu gets a click listener. tvMenuPointWarning and tvMenuPoint, which are bound
        // separately, get none from this binder.
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
        target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        ivMenuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvMenuPointWarning = Utils.findRequiredViewAsType(source, R.id.tv_menu_point_warning, "field 'tvMenuPointWarning'", TextView.class);
        // The price and quantity views of the first group carry no suffix. The same set appears
        // again with an Onemarket suffix, and once more with a Fivemarket suffix, where it is
        // extended to five levels on each side.
        target.tvCurrprice = Utils.findRequiredViewAsType(source, R.id.tv_currprice, "field 'tvCurrprice'", TextView.class);
        target.tvSaleonePrice = Utils.findRequiredViewAsType(source, R.id.tv_saleone_price, "field 'tvSaleonePrice'", TextView.class);
        target.tvSaleoneNum = Utils.findRequiredViewAsType(source, R.id.tv_saleone_num, "field 'tvSaleoneNum'", TextView.class);
        target.tvBuyonePrice = Utils.findRequiredViewAsType(source, R.id.tv_buyone_price, "field 'tvBuyonePrice'", TextView.class);
        target.tvBuyoneNum = Utils.findRequiredViewAsType(source, R.id.tv_buyone_num, "field 'tvBuyoneNum'", TextView.class);
        // etSearch, etCount and etPrice are bound only as EditText fields. This binder attaches no
        // text watcher, so any reaction to typing has to be installed elsewhere.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.llSearchparent = Utils.findRequiredViewAsType(source, R.id.ll_searchparent, "field 'llSearchparent'", LinearLayout.class);
        // spPricetype is bound only as a Spinner, with no selection listener, so any reaction to
        // its changes has to be installed elsewhere.
        target.spPricetype = Utils.findRequiredViewAsType(source, R.id.sp_pricetype, "field 'spPricetype'", Spinner.class);
        target.ivSelectPricetype = Utils.findRequiredViewAsType(source, R.id.iv_select_pricetype, "field 'ivSelectPricetype'", ImageView.class);
        target.llPricetypeparent = Utils.findRequiredViewAsType(source, R.id.ll_pricetypeparent, "field 'llPricetypeparent'", LinearLayout.class);
        target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
        target.llCountparent = Utils.findRequiredViewAsType(source, R.id.ll_countparent, "field 'llCountparent'", LinearLayout.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.llPriceparent = Utils.findRequiredViewAsType(source, R.id.ll_priceparent, "field 'llPriceparent'", LinearLayout.class);
        // cbZuokong is a CheckBox handled through a click listener rather than a checked-change
        // listener. A CompoundButton toggles its checked state inside performClick before the
        // listener runs, so onViewClicked sees the new state. A change made from code with
        // setChecked fires no click and never reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.cb_zuokong, "field 'cbZuokong' and method 'onViewClicked'");
        target.cbZuokong = Utils.castView(view, R.id.cb_zuokong, "field 'cbZuokong'", CheckBox.class);
        cbZuokongClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tvBuytext and tvBuyprice get no listener. A tap on them falls through to the llBuy
        // container below unless they are made clickable themselves.
        target.tvBuytext = Utils.findRequiredViewAsType(source, R.id.tv_buytext, "field 'tvBuytext'", TextView.class);
        target.tvBuyprice = Utils.findRequiredViewAsType(source, R.id.tv_buyprice, "field 'tvBuyprice'", TextView.class);
        // llBuy is the clickable buy container for the unsuffixed group.
        view = Utils.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onViewClicked'");
        target.llBuy = Utils.castView(view, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
        llBuyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tvSaletext and tvSaleprice relate to llSale the same way the buy text views relate to
        // llBuy.
        target.tvSaletext = Utils.findRequiredViewAsType(source, R.id.tv_saletext, "field 'tvSaletext'", TextView.class);
        target.tvSaleprice = Utils.findRequiredViewAsType(source, R.id.tv_saleprice, "field 'tvSaleprice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sale, "field 'llSale' and method 'onViewClicked'");
        target.llSale = Utils.castView(view, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
        llSaleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // layoutCommon, layoutOnemarket and layoutFivemarket are the roots of the three groups.
        // Every view of all three groups is looked up in one pass, and findViewById finds views
        // whatever their visibility. So all of them must exist in the same inflated layout, even
        // if some are hidden.
        target.layoutCommon = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'layoutCommon'", LinearLayout.class);
        // This starts the Onemarket group, which mirrors the unsuffixed group's search,
        // price-type, count and price views under different ids.
        target.etSearchOnemarket = Utils.findRequiredViewAsType(source, R.id.et_search_onemarket, "field 'etSearchOnemarket'", EditText.class);
        target.llSearchparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_searchparent_onemarket, "field 'llSearchparentOnemarket'", LinearLayout.class);
        target.spPricetypeOnemarket = Utils.findRequiredViewAsType(source, R.id.sp_pricetype_onemarket, "field 'spPricetypeOnemarket'", Spinner.class);
        target.ivSelectPricetypeOnemarket = Utils.findRequiredViewAsType(source, R.id.iv_select_pricetype_onemarket, "field 'ivSelectPricetypeOnemarket'", ImageView.class);
        target.llPricetypeparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_pricetypeparent_onemarket, "field 'llPricetypeparentOnemarket'", LinearLayout.class);
        target.etCountOnemarket = Utils.findRequiredViewAsType(source, R.id.et_count_onemarket, "field 'etCountOnemarket'", EditText.class);
        target.llCountparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_countparent_onemarket, "field 'llCountparentOnemarket'", LinearLayout.class);
        target.tvBuypriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyprice_onemarket, "field 'tvBuypriceOnemarket'", TextView.class);
        // llBuyOnemarket is bound with its own listener, so tapping it reaches onViewClicked with
        // this view rather than with llBuy.
        view = Utils.findRequiredView(source, R.id.ll_buy_onemarket, "field 'llBuyOnemarket' and method 'onViewClicked'");
        target.llBuyOnemarket = Utils.castView(view, R.id.ll_buy_onemarket, "field 'llBuyOnemarket'", LinearLayout.class);
        llBuyOnemarketClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The one-level quote views of this group are plain lookups, like their unsuffixed
        // counterparts.
        target.tvCurrpriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_currprice_onemarket, "field 'tvCurrpriceOnemarket'", TextView.class);
        target.tvSaleonePriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleone_price_onemarket, "field 'tvSaleonePriceOnemarket'", TextView.class);
        target.tvSaleoneNumOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleone_num_onemarket, "field 'tvSaleoneNumOnemarket'", TextView.class);
        target.tvBuyonePriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyone_price_onemarket, "field 'tvBuyonePriceOnemarket'", TextView.class);
        target.tvBuyoneNumOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyone_num_onemarket, "field 'tvBuyoneNumOnemarket'", TextView.class);
        target.etPriceOnemarket = Utils.findRequiredViewAsType(source, R.id.et_price_onemarket, "field 'etPriceOnemarket'", EditText.class);
        target.llPriceparentOnemarket = Utils.findRequiredViewAsType(source, R.id.ll_priceparent_onemarket, "field 'llPriceparentOnemarket'", LinearLayout.class);
        target.tvSalepriceOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleprice_onemarket, "field 'tvSalepriceOnemarket'", TextView.class);
        // llSaleOnemarket is the sale counterpart of llBuyOnemarket.
        view = Utils.findRequiredView(source, R.id.ll_sale_onemarket, "field 'llSaleOnemarket' and method 'onViewClicked'");
        target.llSaleOnemarket = Utils.castView(view, R.id.ll_sale_onemarket, "field 'llSaleOnemarket'", LinearLayout.class);
        llSaleOnemarketClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The buy and sale text views of the Onemarket group are looked up after its root
        // container. Because the lookups are independent, that order carries no meaning.
        target.layoutOnemarket = Utils.findRequiredViewAsType(source, R.id.layout_onemarket, "field 'layoutOnemarket'", LinearLayout.class);
        target.tvBuytextOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_buytext_onemarket, "field 'tvBuytextOnemarket'", TextView.class);
        target.tvSaletextOnemarket = Utils.findRequiredViewAsType(source, R.id.tv_saletext_onemarket, "field 'tvSaletextOnemarket'", TextView.class);
        // This starts the Fivemarket group, with the same input views again under Fivemarket ids.
        target.etSearchFivemarket = Utils.findRequiredViewAsType(source, R.id.et_search_fivemarket, "field 'etSearchFivemarket'", EditText.class);
        target.llSearchparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_searchparent_fivemarket, "field 'llSearchparentFivemarket'", LinearLayout.class);
        target.spPricetypeFivemarket = Utils.findRequiredViewAsType(source, R.id.sp_pricetype_fivemarket, "field 'spPricetypeFivemarket'", Spinner.class);
        target.ivSelectPricetypeFivemarket = Utils.findRequiredViewAsType(source, R.id.iv_select_pricetype_fivemarket, "field 'ivSelectPricetypeFivemarket'", ImageView.class);
        target.llPricetypeparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_pricetypeparent_fivemarket, "field 'llPricetypeparentFivemarket'", LinearLayout.class);
        target.etCountFivemarket = Utils.findRequiredViewAsType(source, R.id.et_count_fivemarket, "field 'etCountFivemarket'", EditText.class);
        target.llCountparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_countparent_fivemarket, "field 'llCountparentFivemarket'", LinearLayout.class);
        target.etPriceFivemarket = Utils.findRequiredViewAsType(source, R.id.et_price_fivemarket, "field 'etPriceFivemarket'", EditText.class);
        target.llPriceparentFivemarket = Utils.findRequiredViewAsType(source, R.id.ll_priceparent_fivemarket, "field 'llPriceparentFivemarket'", LinearLayout.class);
        target.tvBuypriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buyprice_fivemarket, "field 'tvBuypriceFivemarket'", TextView.class);
        // llBuyFivemarket is the third distinct buy view, and onViewClicked receives it as its own
        // source.
        view = Utils.findRequiredView(source, R.id.ll_buy_fivemarket, "field 'llBuyFivemarket' and method 'onViewClicked'");
        target.llBuyFivemarket = Utils.castView(view, R.id.ll_buy_fivemarket, "field 'llBuyFivemarket'", LinearLayout.class);
        llBuyFivemarketClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvSalepriceFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saleprice_fivemarket, "field 'tvSalepriceFivemarket'", TextView.class);
        // llSaleFivemarket is the third distinct sale view.
        view = Utils.findRequiredView(source, R.id.ll_sale_fivemarket, "field 'llSaleFivemarket' and method 'onViewClicked'");
        target.llSaleFivemarket = Utils.castView(view, R.id.ll_sale_fivemarket, "field 'llSaleFivemarket'", LinearLayout.class);
        llSaleFivemarketClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These are the ten depth rows. Sale levels are looked up from five down to one, then buy
        // levels from one up to five. Each row is a price TextView paired with a number TextView,
        // twenty TextViews in all.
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
        // layoutFivemarket is bound after its children, which is harmless because every lookup
        // searches from source and not from this container.
        target.layoutFivemarket = Utils.findRequiredViewAsType(source, R.id.layout_fivemarket, "field 'layoutFivemarket'", LinearLayout.class);
        target.tvBuytextFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_buytext_fivemarket, "field 'tvBuytextFivemarket'", TextView.class);
        target.tvSaletextFivemarket = Utils.findRequiredViewAsType(source, R.id.tv_saletext_fivemarket, "field 'tvSaletextFivemarket'", TextView.class);
        // tvMenuPoint is bound without a listener, like tvMenuPointWarning.
        target.tvMenuPoint = Utils.findRequiredViewAsType(source, R.id.tv_menu_point, "field 'tvMenuPoint'", TextView.class);
        // cbSuigu follows the same CheckBox rule as cbZuokong: its checked state has already
        // flipped when onViewClicked runs.
        view = Utils.findRequiredView(source, R.id.cb_suigu, "field 'cbSuigu' and method 'onViewClicked'");
        target.cbSuigu = Utils.castView(view, R.id.cb_suigu, "field 'cbSuigu'", CheckBox.class);
        cbSuiguClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tvSuiguNum, tvSuiguAlert and llSuigu are the last lookups. If one of them fails, every
        // earlier field and listener stays in place, while the binder itself is never returned
        // because the exception escapes the constructor.
        target.tvSuiguNum = Utils.findRequiredViewAsType(source, R.id.tv_suigu_num, "field 'tvSuiguNum'", TextView.class);
        target.tvSuiguAlert = Utils.findRequiredViewAsType(source, R.id.tv_suigu_alert, "field 'tvSuiguAlert'", TextView.class);
        target.llSuigu = Utils.findRequiredViewAsType(source, R.id.ll_suigu, "field 'llSuigu'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local, so the null check and all the field writes below act on
        // one reference.
        T target = this.target;
        // A second call finds null here and throws, so the caller must make sure unbind() runs
        // once per binder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields lets the views be collected with the discarded layout
        // while the activity object lives on. Any code that reads these fields after unbind() gets
        // null.
        target.ll_top_group = null;
        target.llFinish = null;
        target.tvContractname = null;
        target.tvExchangeno = null;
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
        target.ivMenu = null;
        target.tvMenuPointWarning = null;
        target.tvCurrprice = null;
        target.tvSaleonePrice = null;
        target.tvSaleoneNum = null;
        target.tvBuyonePrice = null;
        target.tvBuyoneNum = null;
        target.etSearch = null;
        target.llSearchparent = null;
        target.spPricetype = null;
        target.ivSelectPricetype = null;
        target.llPricetypeparent = null;
        target.etCount = null;
        target.llCountparent = null;
        target.etPrice = null;
        target.llPriceparent = null;
        target.cbZuokong = null;
        target.tvBuytext = null;
        target.tvBuyprice = null;
        target.llBuy = null;
        target.tvSaletext = null;
        target.tvSaleprice = null;
        target.llSale = null;
        target.layoutCommon = null;
        target.etSearchOnemarket = null;
        target.llSearchparentOnemarket = null;
        target.spPricetypeOnemarket = null;
        target.ivSelectPricetypeOnemarket = null;
        target.llPricetypeparentOnemarket = null;
        target.etCountOnemarket = null;
        target.llCountparentOnemarket = null;
        target.tvBuypriceOnemarket = null;
        target.llBuyOnemarket = null;
        target.tvCurrpriceOnemarket = null;
        target.tvSaleonePriceOnemarket = null;
        target.tvSaleoneNumOnemarket = null;
        target.tvBuyonePriceOnemarket = null;
        target.tvBuyoneNumOnemarket = null;
        target.etPriceOnemarket = null;
        target.llPriceparentOnemarket = null;
        target.tvSalepriceOnemarket = null;
        target.llSaleOnemarket = null;
        target.layoutOnemarket = null;
        target.tvBuytextOnemarket = null;
        target.tvSaletextOnemarket = null;
        target.etSearchFivemarket = null;
        target.llSearchparentFivemarket = null;
        target.spPricetypeFivemarket = null;
        target.ivSelectPricetypeFivemarket = null;
        target.llPricetypeparentFivemarket = null;
        target.etCountFivemarket = null;
        target.llCountparentFivemarket = null;
        target.etPriceFivemarket = null;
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
        target.tvMenuPoint = null;
        target.cbSuigu = null;
        target.tvSuiguNum = null;
        target.tvSuiguAlert = null;
        target.llSuigu = null;

        // Listeners are cleared through the saved references, because the activity fields were
        // nulled above. Each anonymous listener captured the constructor's final target parameter,
        // not this.target. Setting this.target to null alone would therefore leave the views
        // holding the activity until these listeners are removed.
        llFinishClickView.setOnClickListener(null);
        llFinishClickView = null;
        tvHoldClickView.setOnClickListener(null);
        tvHoldClickView = null;
        tvGuadanClickView.setOnClickListener(null);
        tvGuadanClickView = null;
        tvEntrustClickView.setOnClickListener(null);
        tvEntrustClickView = null;
        tvDealClickView.setOnClickListener(null);
        tvDealClickView = null;
        tvFundClickView.setOnClickListener(null);
        tvFundClickView = null;
        // btnToTablepage is detached through its saved plain View, so no Button cast is needed
        // here.
        btnToTablepageClickView.setOnClickListener(null);
        btnToTablepageClickView = null;
        ivMenuClickView.setOnClickListener(null);
        ivMenuClickView = null;
        // Clearing a CheckBox's click listener leaves its checked state unchanged, and the box
        // still toggles when tapped; only the forwarding to onViewClicked stops.
        cbZuokongClickView.setOnClickListener(null);
        cbZuokongClickView = null;
        llBuyClickView.setOnClickListener(null);
        llBuyClickView = null;
        llSaleClickView.setOnClickListener(null);
        llSaleClickView = null;
        llBuyOnemarketClickView.setOnClickListener(null);
        llBuyOnemarketClickView = null;
        llSaleOnemarketClickView.setOnClickListener(null);
        llSaleOnemarketClickView = null;
        llBuyFivemarketClickView.setOnClickListener(null);
        llBuyFivemarketClickView = null;
        llSaleFivemarketClickView.setOnClickListener(null);
        llSaleFivemarketClickView = null;
        // cbSuiguClickView is the last of the sixteen saved views, and each is detached exactly
        // once. A new clickable binding needs a matching pair of lines here and a nulled field
        // above, or its listener keeps the activity reachable.
        cbSuiguClickView.setOnClickListener(null);
        cbSuiguClickView = null;

        // Cleared last, so that the null check at the top of this method makes any later call fail
        // at once instead of touching views again.
        this.target = null;
    }
}
