/*
 * Connects a TimeKLineActivity to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by resource id inside the given source view and writes it into a
 * field of the target activity. Clickable views also get a debouncing listener that forwards the
 * tapped view to one of three activity handlers: onKLineTimeClicked, fiveInfoOnClicked or
 * kLineIndicatorOnClicked. Those clickable views are also kept in this object's own private
 * fields, because unbind needs them to detach the listeners after the activity's fields are
 * cleared. Construct it once on the UI thread after the layout exists, and call unbind at most
 * once; a second call throws.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.ktimesview.kline.KChartsView;
import com.drateren.newmtrader.customview.ktimesview.time.TimesView;

/**
 * The type parameter is bounded by TimeKLineActivity, so the same binding can be typed to a
 * subclass of it. Every field assigned below must exist on the activity with a matching type, or
 * this class will not compile.
 */
public class TimeKLineActivity_ViewBinding<T extends TimeKLineActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that it has already run.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own tvMarketFenshi field is
   * nulled before this one is used.
   */
  private View tvMarketFenshi;

  private View tvMarketDaysFenshi;

  private View tvMarketRik;

  private View tvMarketZhouk;

  private View tvMarketYuek;

  private View tvMarket1fen;

  private View tvMarket5fen;

  private View tvMarket15fen;

  private View tvMarket30fen;

  private View tvMarket60fen;

  /**
   * The listener sits on this container rather than on the tvMarketMore text inside it, which is
   * bound without any listener.
   */
  private View rlMarketMore;

  private View tvTimeFive;

  private View tvTimeInfo;

  /**
   * Has no matching activity field, so this reference is the only way unbind can reach the view
   * and clear its listener; the same holds for the four indicator views below.
   */
  private View tvPyValueView;

  private View tvMacdView;

  private View tvKdjView;

  private View tvRsiView;

  private View tvWrView;

  /**
   * Must run on the UI thread, after the activity's layout has been set, so that every id below
   * can be found under source.
   */
  @UiThread
  public TimeKLineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch reference for each view that needs both a field assignment and a listener, so
    // the lookup happens once per view.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not the requested class.
    // The quoted description string only appears in that error message, naming the field that
    // failed.
    target.llMarketInfoBack = Utils.findRequiredViewAsType(source, R.id.ll_market_info_back, "field 'llMarketInfoBack'", LinearLayout.class);
    target.tvMarketName = Utils.findRequiredViewAsType(source, R.id.tv_market_name, "field 'tvMarketName'", AutofitTextView.class);
    target.tvMarketType = Utils.findRequiredViewAsType(source, R.id.tv_market_type, "field 'tvMarketType'", TextView.class);
    target.tvMarketCode = Utils.findRequiredViewAsType(source, R.id.tv_market_code, "field 'tvMarketCode'", TextView.class);
    target.tvMarketNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_new_price, "field 'tvMarketNewPrice'", TextView.class);
    target.ivMarketUpDown = Utils.findRequiredViewAsType(source, R.id.iv_market_up_down, "field 'ivMarketUpDown'", ImageView.class);
    target.tvMarketZhangfu = Utils.findRequiredViewAsType(source, R.id.tv_market_zhangfu, "field 'tvMarketZhangfu'", TextView.class);
    target.tvMarketZhangdie = Utils.findRequiredViewAsType(source, R.id.tv_market_zhangdie, "field 'tvMarketZhangdie'", TextView.class);
    target.tvMarketMax = Utils.findRequiredViewAsType(source, R.id.tv_market_max, "field 'tvMarketMax'", TextView.class);
    target.tvMarketMin = Utils.findRequiredViewAsType(source, R.id.tv_market_min, "field 'tvMarketMin'", TextView.class);
    target.tvMarketToday = Utils.findRequiredViewAsType(source, R.id.tv_market_today, "field 'tvMarketToday'", TextView.class);
    target.tvMarketYesteday = Utils.findRequiredViewAsType(source, R.id.tv_market_yesteday, "field 'tvMarketYesteday'", TextView.class);
    target.tvTitleMarketYesteday = Utils.findRequiredViewAsType(source, R.id.tv_title_market_yesteday, "field 'tvTitleMarketYesteday'", TextView.class);
    target.tvMarketVolume = Utils.findRequiredViewAsType(source, R.id.tv_market_volume, "field 'tvMarketVolume'", TextView.class);
    target.tvMarketTurnover = Utils.findRequiredViewAsType(source, R.id.tv_market_turnover, "field 'tvMarketTurnover'", TextView.class);
    target.tvTitleVolumeTurnover = Utils.findRequiredViewAsType(source, R.id.title_volume_turnover, "field 'tvTitleVolumeTurnover'", TextView.class);
    // Clickable views are found first as a plain View and then cast in a separate step. The
    // description names both the field and the handler, so a missing id reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_market_fenshi, "field 'tvMarketFenshi' and method 'onKLineTimeClicked'");
    target.tvMarketFenshi = Utils.castView(view, R.id.tv_market_fenshi, "field 'tvMarketFenshi'", TextView.class);
    // Stored before the listener is attached, so unbind can later reach the exact view that holds
    // the listener.
    tvMarketFenshi = view;
    // The anonymous listener captures the final target. While it stays attached, the view keeps
    // the activity reachable; unbind clears it for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Ten period views and the more container all call this one handler, and the passed view
        // is the only thing that tells the eleven sources apart.
        target.onKLineTimeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market_days_fenshi, "field 'tvMarketDaysFenshi' and method 'onKLineTimeClicked'");
    target.tvMarketDaysFenshi = Utils.castView(view, R.id.tv_market_days_fenshi, "field 'tvMarketDaysFenshi'", TextView.class);
    tvMarketDaysFenshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKLineTimeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market_rik, "field 'tvMarketRik' and method 'onKLineTimeClicked'");
    target.tvMarketRik = Utils.castView(view, R.id.tv_market_rik, "field 'tvMarketRik'", TextView.class);
    tvMarketRik = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKLineTimeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market_zhouk, "field 'tvMarketZhouk' and method 'onKLineTimeClicked'");
    target.tvMarketZhouk = Utils.castView(view, R.id.tv_market_zhouk, "field 'tvMarketZhouk'", TextView.class);
    tvMarketZhouk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKLineTimeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market_yuek, "field 'tvMarketYuek' and method 'onKLineTimeClicked'");
    target.tvMarketYuek = Utils.castView(view, R.id.tv_market_yuek, "field 'tvMarketYuek'", TextView.class);
    tvMarketYuek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKLineTimeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market_1fen, "field 'tvMarket1fen' and method 'onKLineTimeClicked'");
    target.tvMarket1fen = Utils.castView(view, R.id.tv_market_1fen, "field 'tvMarket1fen'", TextView.class);
    tvMarket1fen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKLineTimeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market_5fen, "field 'tvMarket5fen' and method 'onKLineTimeClicked'");
    target.tvMarket5fen = Utils.castView(view, R.id.tv_market_5fen, "field 'tvMarket5fen'", TextView.class);
    tvMarket5fen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKLineTimeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market_15fen, "field 'tvMarket15fen' and method 'onKLineTimeClicked'");
    target.tvMarket15fen = Utils.castView(view, R.id.tv_market_15fen, "field 'tvMarket15fen'", TextView.class);
    tvMarket15fen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKLineTimeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market_30fen, "field 'tvMarket30fen' and method 'onKLineTimeClicked'");
    target.tvMarket30fen = Utils.castView(view, R.id.tv_market_30fen, "field 'tvMarket30fen'", TextView.class);
    tvMarket30fen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKLineTimeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market_60fen, "field 'tvMarket60fen' and method 'onKLineTimeClicked'");
    target.tvMarket60fen = Utils.castView(view, R.id.tv_market_60fen, "field 'tvMarket60fen'", TextView.class);
    tvMarket60fen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKLineTimeClicked(v);
      }
    });
    // Bound for display only. Taps on it are not handled here and reach onKLineTimeClicked only
    // through the rl_market_more container.
    target.tvMarketMore = Utils.findRequiredViewAsType(source, R.id.tv_market_more, "field 'tvMarketMore'", TextView.class);
    // The container is assigned as a plain View with no cast, so the activity field must be
    // declared as View or a supertype of it.
    view = Utils.findRequiredView(source, R.id.rl_market_more, "field 'rlMarketMore' and method 'onKLineTimeClicked'");
    target.rlMarketMore = view;
    rlMarketMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKLineTimeClicked(v);
      }
    });
    // The chart views are bound without listeners; any touch handling they do belongs to their own
    // classes.
    target.kLineView = Utils.findRequiredViewAsType(source, R.id.k_charts_view, "field 'kLineView'", KChartsView.class);
    target.llKline = Utils.findRequiredViewAsType(source, R.id.ll_kline, "field 'llKline'", LinearLayout.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TimesView.class);
    // Both tab views, this one and tv_time_info, route to fiveInfoOnClicked; the handler tells
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_time_five, "field 'tvTimeFive' and method 'fiveInfoOnClicked'");
    target.tvTimeFive = Utils.castView(view, R.id.tv_time_five, "field 'tvTimeFive'", TextView.class);
    tvTimeFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fiveInfoOnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_info, "field 'tvTimeInfo' and method 'fiveInfoOnClicked'");
    target.tvTimeInfo = Utils.castView(view, R.id.tv_time_info, "field 'tvTimeInfo'", TextView.class);
    tvTimeInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fiveInfoOnClicked(v);
      }
    });
    // Bound as plain Views with no type check, so any widget class in the layout is accepted here.
    target.indicatorFive = Utils.findRequiredView(source, R.id.indicator_five, "field 'indicatorFive'");
    target.indicatorInfo = Utils.findRequiredView(source, R.id.indicator_info, "field 'indicatorInfo'");
    // Sell rows are bound from level 5 down to 1 and then buy rows from 1 up to 5. Prices use
    // AutofitTextView and amounts use plain TextView, and each field's declared type must match
    // that choice.
    target.tvTimeSellPrice5 = Utils.findRequiredViewAsType(source, R.id.tv_time_sell_price5, "field 'tvTimeSellPrice5'", AutofitTextView.class);
    target.tvTimeSellValue5 = Utils.findRequiredViewAsType(source, R.id.tv_time_sell_value5, "field 'tvTimeSellValue5'", TextView.class);
    target.tvTimeSellPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_time_sell_price4, "field 'tvTimeSellPrice4'", AutofitTextView.class);
    target.tvTimeSellValue4 = Utils.findRequiredViewAsType(source, R.id.tv_time_sell_value4, "field 'tvTimeSellValue4'", TextView.class);
    target.tvTimeSellPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_time_sell_price3, "field 'tvTimeSellPrice3'", AutofitTextView.class);
    target.tvTimeSellValue3 = Utils.findRequiredViewAsType(source, R.id.tv_time_sell_value3, "field 'tvTimeSellValue3'", TextView.class);
    target.tvTimeSellPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_time_sell_price2, "field 'tvTimeSellPrice2'", AutofitTextView.class);
    target.tvTimeSellValue2 = Utils.findRequiredViewAsType(source, R.id.tv_time_sell_value2, "field 'tvTimeSellValue2'", TextView.class);
    target.tvTimeSellPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_time_sell_price1, "field 'tvTimeSellPrice1'", AutofitTextView.class);
    target.tvTimeSellValue1 = Utils.findRequiredViewAsType(source, R.id.tv_time_sell_value1, "field 'tvTimeSellValue1'", TextView.class);
    target.tvTimeBuyPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_time_buy_price1, "field 'tvTimeBuyPrice1'", AutofitTextView.class);
    target.tvTimeBuyValue1 = Utils.findRequiredViewAsType(source, R.id.tv_time_buy_value1, "field 'tvTimeBuyValue1'", TextView.class);
    target.tvTimeBuyPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_time_buy_price2, "field 'tvTimeBuyPrice2'", AutofitTextView.class);
    target.tvTimeBuyValue2 = Utils.findRequiredViewAsType(source, R.id.tv_time_buy_value2, "field 'tvTimeBuyValue2'", TextView.class);
    target.tvTimeBuyPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_time_buy_price3, "field 'tvTimeBuyPrice3'", AutofitTextView.class);
    target.tvTimeBuyValue3 = Utils.findRequiredViewAsType(source, R.id.tv_time_buy_value3, "field 'tvTimeBuyValue3'", TextView.class);
    target.tvTimeBuyPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_time_buy_price4, "field 'tvTimeBuyPrice4'", AutofitTextView.class);
    target.tvTimeBuyValue4 = Utils.findRequiredViewAsType(source, R.id.tv_time_buy_value4, "field 'tvTimeBuyValue4'", TextView.class);
    target.tvTimeBuyPrice5 = Utils.findRequiredViewAsType(source, R.id.tv_time_buy_price5, "field 'tvTimeBuyPrice5'", AutofitTextView.class);
    target.tvTimeBuyValue5 = Utils.findRequiredViewAsType(source, R.id.tv_time_buy_value5, "field 'tvTimeBuyValue5'", TextView.class);
    target.rvContractDetai = Utils.findRequiredViewAsType(source, R.id.rv_contract_detai, "field 'rvContractDetai'", RecyclerView.class);
    // Unlike llTimeInfo on the next line, this container is taken as a plain View. Narrowing the
    // activity field's type would require switching this call to the typed lookup.
    target.llTimeFive = Utils.findRequiredView(source, R.id.ll_time_five, "field 'llTimeFive'");
    target.llTimeInfo = Utils.findRequiredViewAsType(source, R.id.ll_time_info, "field 'llTimeInfo'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.lot_size = Utils.findRequiredView(source, R.id.lot_size, "field 'lot_size'");
    // Ids spelled wolun_N fill fields spelled wulunN; both spellings must be kept as they are, or
    // the lookup or the assignment breaks.
    target.wulun1 = Utils.findRequiredView(source, R.id.wolun_1, "field 'wulun1'");
    target.wulun2 = Utils.findRequiredView(source, R.id.wolun_2, "field 'wulun2'");
    target.wulun3 = Utils.findRequiredView(source, R.id.wolun_3, "field 'wulun3'");
    target.wulun4 = Utils.findRequiredView(source, R.id.wolun_4, "field 'wulun4'");
    target.wulun5 = Utils.findRequiredView(source, R.id.wolun_5, "field 'wulun5'");
    target.wulun6 = Utils.findRequiredView(source, R.id.wolun_6, "field 'wulun6'");
    // Each of these info fields is required, so the layout must contain every one of these ids
    // even when a given instrument does not show them.
    target.tv_market_recover_price = Utils.findRequiredViewAsType(source, R.id.tv_market_recover_price, "field 'tv_market_recover_price'", TextView.class);
    target.tv_market_stock_lot_size = Utils.findRequiredViewAsType(source, R.id.tv_market_stock_lot_size, "field 'tv_market_stock_lot_size'", TextView.class);
    target.tv_market_exchange_rate = Utils.findRequiredViewAsType(source, R.id.tv_market_exchange_rate, "field 'tv_market_exchange_rate'", TextView.class);
    target.tv_market_exercise_price = Utils.findRequiredViewAsType(source, R.id.tv_market_exercise_price, "field 'tv_market_exercise_price'", TextView.class);
    // Bound as AutofitTextView, unlike most neighbouring fields, which use TextView.
    target.tv_market_eexpiry_date = Utils.findRequiredViewAsType(source, R.id.tv_market_eexpiry_date, "field 'tv_market_eexpiry_date'", AutofitTextView.class);
    target.tv_market_exercise_ratio = Utils.findRequiredViewAsType(source, R.id.tv_market_exercise_ratio, "field 'tv_market_exercise_ratio'", TextView.class);
    target.tv_market_last_py = Utils.findRequiredViewAsType(source, R.id.tv_market_last_py, "field 'tv_market_last_py'", AutofitTextView.class);
    // Only a handler is bound here and no activity field, which is why the description names just
    // the method; the view lives only in tvPyValueView.
    view = Utils.findRequiredView(source, R.id.tv_py_value, "method 'kLineIndicatorOnClicked'");
    tvPyValueView = view;
    // The five indicator labels, from tv_py_value to tv_wr, all share kLineIndicatorOnClicked,
    // which receives the tapped label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.kLineIndicatorOnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_macd, "method 'kLineIndicatorOnClicked'");
    tvMacdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.kLineIndicatorOnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kdj, "method 'kLineIndicatorOnClicked'");
    tvKdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.kLineIndicatorOnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rsi, "method 'kLineIndicatorOnClicked'");
    tvRsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.kLineIndicatorOnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wr, "method 'kLineIndicatorOnClicked'");
    tvWrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.kLineIndicatorOnClicked(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, or the target's view fields and
   * the click listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the code check once and then clear the activity's fields through a
    // reference that does not change during the method.
    T target = this.target;
    // this.target is nulled only at the very end, so a second call, or a call after a failed first
    // one that got that far, stops here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every activity field stops the activity from holding views of a layout that is
    // being torn down; after this, the activity must not touch these fields.
    target.llMarketInfoBack = null;
    target.tvMarketName = null;
    target.tvMarketType = null;
    target.tvMarketCode = null;
    target.tvMarketNewPrice = null;
    target.ivMarketUpDown = null;
    target.tvMarketZhangfu = null;
    target.tvMarketZhangdie = null;
    target.tvMarketMax = null;
    target.tvMarketMin = null;
    target.tvMarketToday = null;
    target.tvMarketYesteday = null;
    target.tvTitleMarketYesteday = null;
    target.tvMarketVolume = null;
    target.tvMarketTurnover = null;
    target.tvTitleVolumeTurnover = null;
    // Clears the activity's typed reference. The view object itself is still held by the private
    // field until its listener is removed below.
    target.tvMarketFenshi = null;
    target.tvMarketDaysFenshi = null;
    target.tvMarketRik = null;
    target.tvMarketZhouk = null;
    target.tvMarketYuek = null;
    target.tvMarket1fen = null;
    target.tvMarket5fen = null;
    target.tvMarket15fen = null;
    target.tvMarket30fen = null;
    target.tvMarket60fen = null;
    target.tvMarketMore = null;
    target.rlMarketMore = null;
    target.kLineView = null;
    target.llKline = null;
    target.timeView = null;
    target.tvTimeFive = null;
    target.tvTimeInfo = null;
    target.indicatorFive = null;
    target.indicatorInfo = null;
    target.tvTimeSellPrice5 = null;
    target.tvTimeSellValue5 = null;
    target.tvTimeSellPrice4 = null;
    target.tvTimeSellValue4 = null;
    target.tvTimeSellPrice3 = null;
    target.tvTimeSellValue3 = null;
    target.tvTimeSellPrice2 = null;
    target.tvTimeSellValue2 = null;
    target.tvTimeSellPrice1 = null;
    target.tvTimeSellValue1 = null;
    target.tvTimeBuyPrice1 = null;
    target.tvTimeBuyValue1 = null;
    target.tvTimeBuyPrice2 = null;
    target.tvTimeBuyValue2 = null;
    target.tvTimeBuyPrice3 = null;
    target.tvTimeBuyValue3 = null;
    target.tvTimeBuyPrice4 = null;
    target.tvTimeBuyValue4 = null;
    target.tvTimeBuyPrice5 = null;
    target.tvTimeBuyValue5 = null;
    target.rvContractDetai = null;
    target.llTimeFive = null;
    target.llTimeInfo = null;
    target.llTime = null;
    target.lot_size = null;
    target.wulun1 = null;
    target.wulun2 = null;
    target.wulun3 = null;
    target.wulun4 = null;
    target.wulun5 = null;
    target.wulun6 = null;
    target.tv_market_recover_price = null;
    target.tv_market_stock_lot_size = null;
    target.tv_market_exchange_rate = null;
    target.tv_market_exercise_price = null;
    target.tv_market_eexpiry_date = null;
    target.tv_market_exercise_ratio = null;
    target.tv_market_last_py = null;

    // Listeners are removed before the private references are dropped. Each listener captures the
    // target, so removing it ends the views' hold on the activity. These calls assume the
    // constructor finished, since every private field is then non-null.
    tvMarketFenshi.setOnClickListener(null);
    tvMarketFenshi = null;
    tvMarketDaysFenshi.setOnClickListener(null);
    tvMarketDaysFenshi = null;
    tvMarketRik.setOnClickListener(null);
    tvMarketRik = null;
    tvMarketZhouk.setOnClickListener(null);
    tvMarketZhouk = null;
    tvMarketYuek.setOnClickListener(null);
    tvMarketYuek = null;
    tvMarket1fen.setOnClickListener(null);
    tvMarket1fen = null;
    tvMarket5fen.setOnClickListener(null);
    tvMarket5fen = null;
    tvMarket15fen.setOnClickListener(null);
    tvMarket15fen = null;
    tvMarket30fen.setOnClickListener(null);
    tvMarket30fen = null;
    tvMarket60fen.setOnClickListener(null);
    tvMarket60fen = null;
    // The more container's listener is removed here, matching the only listener the constructor
    // attached for the more control.
    rlMarketMore.setOnClickListener(null);
    rlMarketMore = null;
    tvTimeFive.setOnClickListener(null);
    tvTimeFive = null;
    tvTimeInfo.setOnClickListener(null);
    tvTimeInfo = null;
    // The indicator views are reachable only through these private fields, so this is the only
    // place their listeners can be removed.
    tvPyValueView.setOnClickListener(null);
    tvPyValueView = null;
    tvMacdView.setOnClickListener(null);
    tvMacdView = null;
    tvKdjView.setOnClickListener(null);
    tvKdjView = null;
    tvRsiView.setOnClickListener(null);
    tvRsiView = null;
    tvWrView.setOnClickListener(null);
    tvWrView = null;

    // Done last so that the null check at the top catches any later call to unbind, and so this
    // binding stops referencing the activity.
    this.target = null;
  }
}
