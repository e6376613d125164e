/*
 * Binds the views of a ContractDetailActivity2 layout to the activity's fields and sends taps on
 * ten of them to the activity's onViewClicked method, then undoes this on demand. The constructor
 * runs on the UI thread once the layout holding every listed id exists under source. It fills
 * target's fields and keeps its own reference to each clickable view. unbind reverses that work:
 * it clears the activity's fields, detaches each click listener through the kept references, and
 * drops target, so a second unbind call fails rather than running again.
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

/**
 * The binding is typed on T rather than on the activity class itself, so a subclass of
 * ContractDetailActivity2 can be bound by the same code while its fields keep their declared
 * types.
 */
public class ContractDetailActivity2_ViewBinding<T extends ContractDetailActivity2> implements Unbinder {
  /**
   * This stays non-null from construction until unbind finishes; unbind reads null here as the
   * sign that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each of the ten View fields from here down holds one clickable view so that unbind can remove
   * its listener later.
   */
  private View view2131296546;

  private View view2131296595;

  private View view2131297439;

  private View view2131296932;

  private View view2131296750;

  private View view2131296814;

  private View view2131296705;

  private View view2131296822;

  private View view2131296568;

  private View view2131296673;

  @UiThread
  public ContractDetailActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of findRequiredViewAsType whenever the view also gets a
    // listener. The raw View is kept in a field here, and the cast copy goes to the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // This reference is kept so that unbind can call setOnClickListener(null) on this exact view
    // even after target.ivBack has been cleared.
    view2131296546 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread re-enables
    // it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All ten clickable views share this one handler and pass themselves in, so the clicked
        // view is the only thing that tells the handler which tap fired.
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler need no stored reference here, so they are looked up and cast
    // in a single call.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AutofitTextView.class);
    target.tvEx = Utils.findRequiredViewAsType(source, R.id.tv_ex, "field 'tvEx'", TextView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'ivOption' and method 'onViewClicked'");
    target.ivOption = Utils.castView(view, R.id.iv_option, "field 'ivOption'", ImageView.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kline_switch, "field 'tvKlineSwitch' and method 'onViewClicked'");
    target.tvKlineSwitch = Utils.castView(view, R.id.tv_kline_switch, "field 'tvKlineSwitch'", TextView.class);
    view2131297439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvMenuPoint = Utils.findRequiredViewAsType(source, R.id.tv_menu_point, "field 'tvMenuPoint'", TextView.class);
    target.tvMenuPointWarning = Utils.findRequiredViewAsType(source, R.id.tv_menu_point_warning, "field 'tvMenuPointWarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_menu, "field 'rlMenu' and method 'onViewClicked'");
    target.rlMenu = Utils.castView(view, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.tvTabmenu1 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu1, "field 'tvTabmenu1'", TextView.class);
    target.tvTabmenuNum1 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num1, "field 'tvTabmenuNum1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pankou, "field 'llPankou' and method 'onViewClicked'");
    target.llPankou = Utils.castView(view, R.id.ll_pankou, "field 'llPankou'", LinearLayout.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTabmenu2 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu2, "field 'tvTabmenu2'", TextView.class);
    target.tvTabmenuNum2 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num2, "field 'tvTabmenuNum2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTabmenu4 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu4, "field 'tvTabmenu4'", TextView.class);
    target.tvTabmenuNum4 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num4, "field 'tvTabmenuNum4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_kline, "field 'llKline' and method 'onViewClicked'");
    target.llKline = Utils.castView(view, R.id.ll_kline, "field 'llKline'", LinearLayout.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTabmenu3 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu3, "field 'tvTabmenu3'", TextView.class);
    target.tvTabmenuNum3 = Utils.findRequiredViewAsType(source, R.id.tv_tabmenu_num3, "field 'tvTabmenuNum3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trade, "field 'llTrade' and method 'onViewClicked'");
    target.llTrade = Utils.castView(view, R.id.ll_trade, "field 'llTrade'", LinearLayout.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llBottommenu = Utils.findRequiredViewAsType(source, R.id.ll_bottommenu, "field 'llBottommenu'", LinearLayout.class);
    target.llActionBar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'llActionBar'", LinearLayout.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    // The spinner is only bound here; no selection listener is attached in this class.
    target.spTime = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'spTime'", Spinner.class);
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'llRootView'", LinearLayout.class);
    target.tvTimeSwitch = Utils.findRequiredViewAsType(source, R.id.tv_time_switch, "field 'tvTimeSwitch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fastorder, "field 'ivFastOrder' and method 'onViewClicked'");
    target.ivFastOrder = Utils.castView(view, R.id.iv_fastorder, "field 'ivFastOrder'", ImageView.class);
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer' and method 'onViewClicked'");
    target.llContainer = Utils.castView(view, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * This should run at most once after the constructor. Because of CallSuper, a subclass that
   * overrides it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, instead of dereferencing null and clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field lets the activity drop its references to the view tree. Any
    // activity code that reads these fields afterwards sees null.
    target.ivBack = null;
    target.tvName = null;
    target.tvEx = null;
    target.ivRefresh = null;
    target.ivOption = null;
    target.tvKlineSwitch = null;
    target.ivMenu = null;
    target.tvMenuPoint = null;
    target.tvMenuPointWarning = null;
    target.rlMenu = null;
    target.framelayout = null;
    target.tvTabmenu1 = null;
    target.tvTabmenuNum1 = null;
    target.llPankou = null;
    target.tvTabmenu2 = null;
    target.tvTabmenuNum2 = null;
    target.llTime = null;
    target.tvTabmenu4 = null;
    target.tvTabmenuNum4 = null;
    target.llKline = null;
    target.tvTabmenu3 = null;
    target.tvTabmenuNum3 = null;
    target.llTrade = null;
    target.llBottommenu = null;
    target.llActionBar = null;
    target.rlTime = null;
    target.spTime = null;
    target.llRootView = null;
    target.tvTimeSwitch = null;
    target.ivFastOrder = null;
    target.llContainer = null;

    // Listeners are removed through the stored references because the activity fields were nulled
    // above. Each anonymous listener captures target, so leaving them set would keep the activity
    // reachable from its views.
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131297439.setOnClickListener(null);
    view2131297439 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;

    // This is cleared last, so the check at the top treats any later call as a repeat.
    this.target = null;
  }
}
