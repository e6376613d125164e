/*
 * Binds the views of a contract detail screen to a ContractDetailActivity and later releases them,
 * following Butter Knife's Unbinder contract. The constructor looks up each view by resource id
 * under a source view and stores it in a field of the activity. For the interactive views it also
 * attaches a listener that forwards the click or touch to one of four activity methods. It keeps
 * its own reference to every view that got a listener, because unbind first nulls the activity's
 * fields and then needs those references to detach the listeners. The constructor must run before
 * unbind, and unbind may succeed only once.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

/**
 * The type parameter lets one binding serve ContractDetailActivity or a subclass, so field writes
 * and handler calls on target resolve without casts.
 */
public class ContractDetailActivity_ViewBinding<T extends ContractDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared as the last step of unbind; a null value is what marks the
   * bindings as already released.
   */
  protected T target;

  /**
   * Each of these private fields holds a view that received a listener. They are kept apart from
   * the activity's fields so unbind can still reach the views after it has nulled those fields.
   */
  private View llTabmenu1View;

  private View llTabmenu2View;

  private View llTabmenu3View;

  private View llTabmenu4View;

  private View llTabmenu5View;

  private View tvBuyLessView;

  private View etBuyPriceView;

  private View tvBuyPlusView;

  private View tvSellLessView;

  private View etSellPriceView;

  private View tvSellPlusView;

  private View tvFlashhandBuyView;

  private View tvFlashhandSaleView;

  private View cbStockSelectView;

  private View vCloseHandView;

  /**
   * The only reference to the rl_menu view, since the activity has no field for it; without this
   * field its click listener could not be removed in unbind.
   */
  private View rlMenuView;

  /**
   * Runs on the UI thread because it attaches listeners to views. If any listed id is missing
   * under source, findRequiredView throws, and a typed lookup also throws if it finds a view of
   * another class. The layout and the activity's fields must therefore agree, and the quoted
   * description in each call only feeds that error message.
   */
  @UiThread
  public ContractDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the same object is looked up
    // once, then cast, stored and wired.
    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    // Stored as a plain View with no cast, so any view class in the layout is accepted for this
    // id; iNHand and vCloseHand below are handled the same way.
    target.llMarketInfoBack = Utils.findRequiredView(source, R.id.ll_market_info_back, "field 'llMarketInfoBack'");
    target.tvMarketName = Utils.findRequiredViewAsType(source, R.id.tv_market_name, "field 'tvMarketName'", TextView.class);
    target.tvMarketType = Utils.findRequiredViewAsType(source, R.id.tv_market_type, "field 'tvMarketType'", TextView.class);
    target.vpMarketInfo = Utils.findRequiredViewAsType(source, R.id.vp_market_info, "field 'vpMarketInfo'", ViewPager.class);
    target.tvTabmenu1 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu1, "field 'tvTabmenu1'", TextView.class);
    target.tvTabmenuNum1 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num1, "field 'tvTabmenuNum1'", TextView.class);
    // The description names both the field and the handler, so a lookup failure reports both uses
    // of this id.
    view = Utils.findRequiredView(source, R.id.ll_tabmenu1, "field 'llTabmenu1' and method 'onViewClicked'");
    target.llTabmenu1 = Utils.castView(view, R.id.ll_tabmenu1, "field 'llTabmenu1'", LinearLayout.class);
    llTabmenu1View = view;
    // A DebouncingOnClickListener drops a click that arrives while an earlier click through any
    // such listener is still pending on the main thread. Rapid taps across these views therefore
    // run at most one handler per frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTabmenu2 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu2, "field 'tvTabmenu2'", TextView.class);
    target.tvTabmenuNum2 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num2, "field 'tvTabmenuNum2'", TextView.class);
    // Unlike the other four tab entries, the second tab goes to onNHandClicked rather than
    // onViewClicked, sharing that handler with the flash buy, flash sale and menu views. Each
    // handler receives the clicked view, so the activity can tell the senders apart by id.
    view = Utils.findRequiredView(source, R.id.ll_tabmenu2, "field 'llTabmenu2' and method 'onNHandClicked'");
    target.llTabmenu2 = Utils.castView(view, R.id.ll_tabmenu2, "field 'llTabmenu2'", LinearLayout.class);
    llTabmenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNHandClicked(v);
      }
    });
    target.tvTabmenu3 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu3, "field 'tvTabmenu3'", TextView.class);
    target.tvTabmenuNum3 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num3, "field 'tvTabmenuNum3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tabmenu3, "field 'llTabmenu3' and method 'onViewClicked'");
    target.llTabmenu3 = Utils.castView(view, R.id.ll_tabmenu3, "field 'llTabmenu3'", LinearLayout.class);
    llTabmenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTabmenu4 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu4, "field 'tvTabmenu4'", TextView.class);
    target.tvTabmenuNum4 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num4, "field 'tvTabmenuNum4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tabmenu4, "field 'llTabmenu4' and method 'onViewClicked'");
    target.llTabmenu4 = Utils.castView(view, R.id.ll_tabmenu4, "field 'llTabmenu4'", LinearLayout.class);
    llTabmenu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTabmenu5 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu5, "field 'tvTabmenu5'", TextView.class);
    target.tvTabmenuNum5 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num5, "field 'tvTabmenuNum5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tabmenu5, "field 'llTabmenu5' and method 'onViewClicked'");
    target.llTabmenu5 = Utils.castView(view, R.id.ll_tabmenu5, "field 'llTabmenu5'", LinearLayout.class);
    llTabmenu5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottommenu = Utils.findRequiredViewAsType(source, R.id.ll_bottommenu, "field 'llBottommenu'", LinearLayout.class);
    target.iNHand = Utils.findRequiredView(source, R.id.i_n_hand, "field 'iNHand'");
    view = Utils.findRequiredView(source, R.id.tv_buy_less, "field 'tvBuyLess' and method 'onNHandViewClicked'");
    target.tvBuyLess = Utils.castView(view, R.id.tv_buy_less, "field 'tvBuyLess'", TextView.class);
    tvBuyLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNHandViewClicked(v);
      }
    });
    // The price fields get a touch listener instead of a click listener, so onNHandViewTouch sees
    // every raw MotionEvent with no debouncing.
    view = Utils.findRequiredView(source, R.id.et_buy_price, "field 'etBuyPrice' and method 'onNHandViewTouch'");
    target.etBuyPrice = Utils.castView(view, R.id.et_buy_price, "field 'etBuyPrice'", EditText.class);
    etBuyPriceView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The activity's boolean is returned unchanged: true consumes the event so the EditText's
        // own touch handling does not run for it, and false lets that handling proceed.
        return target.onNHandViewTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_plus, "field 'tvBuyPlus' and method 'onNHandViewClicked'");
    target.tvBuyPlus = Utils.castView(view, R.id.tv_buy_plus, "field 'tvBuyPlus'", TextView.class);
    tvBuyPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNHandViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell_less, "field 'tvSellLess' and method 'onNHandViewClicked'");
    target.tvSellLess = Utils.castView(view, R.id.tv_sell_less, "field 'tvSellLess'", TextView.class);
    tvSellLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNHandViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sell_price, "field 'etSellPrice' and method 'onNHandViewTouch'");
    target.etSellPrice = Utils.castView(view, R.id.et_sell_price, "field 'etSellPrice'", EditText.class);
    etSellPriceView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onNHandViewTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell_plus, "field 'tvSellPlus' and method 'onNHandViewClicked'");
    target.tvSellPlus = Utils.castView(view, R.id.tv_sell_plus, "field 'tvSellPlus'", TextView.class);
    tvSellPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNHandViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flashhand_buy, "field 'tvFlashhandBuy' and method 'onNHandClicked'");
    target.tvFlashhandBuy = Utils.castView(view, R.id.tv_flashhand_buy, "field 'tvFlashhandBuy'", TextView.class);
    tvFlashhandBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNHandClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flashhand_sale, "field 'tvFlashhandSale' and method 'onNHandClicked'");
    target.tvFlashhandSale = Utils.castView(view, R.id.tv_flashhand_sale, "field 'tvFlashhandSale'", TextView.class);
    tvFlashhandSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNHandClicked(v);
      }
    });
    // The checkbox gets a click listener rather than a checked-change listener, so
    // onNHandViewClicked runs only on clicks, after the checkbox has already toggled itself.
    view = Utils.findRequiredView(source, R.id.cb_stock_select, "field 'cbStockSelect' and method 'onNHandViewClicked'");
    target.cbStockSelect = Utils.castView(view, R.id.cb_stock_select, "field 'cbStockSelect'", CheckBox.class);
    cbStockSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNHandViewClicked(v);
      }
    });
    // Like the price fields, this view forwards raw touch events to onNHandViewTouch; it is bound
    // as a plain View, so no cast is done.
    view = Utils.findRequiredView(source, R.id.v_close_hand, "field 'vCloseHand' and method 'onNHandViewTouch'");
    target.vCloseHand = view;
    vCloseHandView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onNHandViewTouch(v, event);
      }
    });
    target.tvMenuPoint = Utils.findRequiredViewAsType(source, R.id.tv_menu_point, "field 'tvMenuPoint'", TextView.class);
    // Only a listener is attached here, and the description names no field; the view is remembered
    // solely in rlMenuView so it can be unbound.
    view = Utils.findRequiredView(source, R.id.rl_menu, "method 'onNHandClicked'");
    rlMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNHandClicked(v);
      }
    });
  }

  /**
   * CallSuper requires any override to call this method, so that all fields and listeners are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws; callers must unbind exactly once after
    // construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the views, so any later access through
    // these fields finds null.
    target.ll_title = null;
    target.llMarketInfoBack = null;
    target.tvMarketName = null;
    target.tvMarketType = null;
    target.vpMarketInfo = null;
    target.tvTabmenu1 = null;
    target.tvTabmenuNum1 = null;
    target.llTabmenu1 = null;
    target.tvTabmenu2 = null;
    target.tvTabmenuNum2 = null;
    target.llTabmenu2 = null;
    target.tvTabmenu3 = null;
    target.tvTabmenuNum3 = null;
    target.llTabmenu3 = null;
    target.tvTabmenu4 = null;
    target.tvTabmenuNum4 = null;
    target.llTabmenu4 = null;
    target.tvTabmenu5 = null;
    target.tvTabmenuNum5 = null;
    target.llTabmenu5 = null;
    target.llBottommenu = null;
    target.iNHand = null;
    target.tvBuyLess = null;
    target.etBuyPrice = null;
    target.tvBuyPlus = null;
    target.tvSellLess = null;
    target.etSellPrice = null;
    target.tvSellPlus = null;
    target.tvFlashhandBuy = null;
    target.tvFlashhandSale = null;
    target.cbStockSelect = null;
    target.vCloseHand = null;
    target.tvMenuPoint = null;

    // Each anonymous listener captures target, so removing it from the view drops the view's path
    // back to the activity. Each listener is cleared through the same setter that installed it,
    // click or touch.
    llTabmenu1View.setOnClickListener(null);
    llTabmenu1View = null;
    llTabmenu2View.setOnClickListener(null);
    llTabmenu2View = null;
    llTabmenu3View.setOnClickListener(null);
    llTabmenu3View = null;
    llTabmenu4View.setOnClickListener(null);
    llTabmenu4View = null;
    llTabmenu5View.setOnClickListener(null);
    llTabmenu5View = null;
    tvBuyLessView.setOnClickListener(null);
    tvBuyLessView = null;
    etBuyPriceView.setOnTouchListener(null);
    etBuyPriceView = null;
    tvBuyPlusView.setOnClickListener(null);
    tvBuyPlusView = null;
    tvSellLessView.setOnClickListener(null);
    tvSellLessView = null;
    etSellPriceView.setOnTouchListener(null);
    etSellPriceView = null;
    tvSellPlusView.setOnClickListener(null);
    tvSellPlusView = null;
    tvFlashhandBuyView.setOnClickListener(null);
    tvFlashhandBuyView = null;
    tvFlashhandSaleView.setOnClickListener(null);
    tvFlashhandSaleView = null;
    cbStockSelectView.setOnClickListener(null);
    cbStockSelectView = null;
    vCloseHandView.setOnTouchListener(null);
    vCloseHandView = null;
    rlMenuView.setOnClickListener(null);
    rlMenuView = null;

    // Cleared last so the guard at the top can detect a repeated call; if an earlier step throws,
    // target stays set.
    this.target = null;
  }
}
