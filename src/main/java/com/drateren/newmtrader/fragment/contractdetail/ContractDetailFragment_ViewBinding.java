/*
 * Looks up each view the fragment needs in the inflated layout by id, stores it into the matching
 * field of the target ContractDetailFragment, and attaches debounced click listeners to four
 * views. The constructor does every lookup in one pass, and ButterKnife's Utils throws if an id is
 * absent or the view is not of the requested class. unbind reverses the work: it nulls every
 * target field, detaches the four listeners through references kept here, and clears target. A
 * second unbind call throws. Both entry points are marked for the UI thread.
 */
package com.drateren.newmtrader.fragment.contractdetail;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MyNestedScrollView;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.ktimesview.kline.KChartsView;
import com.drateren.newmtrader.customview.ktimesview.time.TimesView;

public class ContractDetailFragment_ViewBinding<T extends ContractDetailFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null is what makes a
   * second unbind call fail.
   */
  protected T target;

  /**
   * Own reference to the clickable view, kept apart from target.ivKlineFangda so unbind can still
   * reach it to remove the listener; the next three fields serve the same purpose.
   */
  private View viewKlineFangda;

  private View viewTimeFangda;

  private View viewPackUp;

  private View viewPackDown;

  /**
   * source is the root of the fragment's inflated layout; the quoted description strings are used
   * only in the error message when a lookup fails.
   */
  @UiThread
  public ContractDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as scratch for each view that gets both a field and a click handler.
    View view;
    target.tvMarketCode = Utils.findRequiredViewAsType(source, R.id.tv_market_code, "field 'tvMarketCode'", TextView.class);
    target.ivMarketUpDown = Utils.findRequiredViewAsType(source, R.id.iv_market_up_down, "field 'ivMarketUpDown'", ImageView.class);
    target.tvMarketNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_new_price, "field 'tvMarketNewPrice'", TextView.class);
    target.tvMarketZhangfu = Utils.findRequiredViewAsType(source, R.id.tv_market_zhangfu, "field 'tvMarketZhangfu'", TextView.class);
    target.tvMarketZhangdie = Utils.findRequiredViewAsType(source, R.id.tv_market_zhangdie, "field 'tvMarketZhangdie'", TextView.class);
    target.tvMarketMax = Utils.findRequiredViewAsType(source, R.id.tv_market_max, "field 'tvMarketMax'", TextView.class);
    target.tvMarketMin = Utils.findRequiredViewAsType(source, R.id.tv_market_min, "field 'tvMarketMin'", TextView.class);
    target.tvMarketVolume = Utils.findRequiredViewAsType(source, R.id.tv_market_volume, "field 'tvMarketVolume'", TextView.class);
    target.tvMarketToday = Utils.findRequiredViewAsType(source, R.id.tv_market_today, "field 'tvMarketToday'", TextView.class);
    target.tvMarketYesteday = Utils.findRequiredViewAsType(source, R.id.tv_market_yesteday, "field 'tvMarketYesteday'", TextView.class);
    target.tvTitleMarketYesteday = Utils.findRequiredViewAsType(source, R.id.tv_title_market_yesteday, "field 'tvTitleMarketYesteday'", TextView.class);
    target.tvMarketTurnover = Utils.findRequiredViewAsType(source, R.id.tv_market_turnover, "field 'tvMarketTurnover'", TextView.class);
    target.tvMarketFenshi = Utils.findRequiredViewAsType(source, R.id.tv_market_fenshi, "field 'tvMarketFenshi'", TextView.class);
    target.tvMarketDaysFenshi = Utils.findRequiredViewAsType(source, R.id.tv_market_days_fenshi, "field 'tvMarketDaysFenshi'", TextView.class);
    target.tvMarketRik = Utils.findRequiredViewAsType(source, R.id.tv_market_rik, "field 'tvMarketRik'", TextView.class);
    target.tvMarketZhouk = Utils.findRequiredViewAsType(source, R.id.tv_market_zhouk, "field 'tvMarketZhouk'", TextView.class);
    target.tvMarketYuek = Utils.findRequiredViewAsType(source, R.id.tv_market_yuek, "field 'tvMarketYuek'", TextView.class);
    target.tvMarketMore = Utils.findRequiredViewAsType(source, R.id.tv_market_more, "field 'tvMarketMore'", TextView.class);
    // findRequiredView without a class check, so rlMarketMore receives a plain View; the same
    // applies to llTime, flKline, llFlowing and the wulun fields.
    target.rlMarketMore = Utils.findRequiredView(source, R.id.rl_market_more, "field 'rlMarketMore'");
    target.llFiveLevel = Utils.findRequiredViewAsType(source, R.id.ll_five_level, "field 'llFiveLevel'", LinearLayout.class);
    target.tvTitleVolumeTurnover = Utils.findRequiredViewAsType(source, R.id.tvTitleVolumeTurnover, "field 'tvTitleVolumeTurnover'", TextView.class);
    target.klineView = Utils.findRequiredViewAsType(source, R.id.k_charts_view, "field 'klineView'", KChartsView.class);
    target.timesView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timesView'", TimesView.class);
    target.llTime = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.flKline = Utils.findRequiredView(source, R.id.fl_kline, "field 'flKline'");
    // The description names both the field and the handler, so a missing iv_kline_fangda is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.iv_kline_fangda, "field 'ivKlineFangda' and method 'onFangDaClicked'");
    target.ivKlineFangda = view;
    viewKlineFangda = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous debounced click is
    // still pending, so a quick double tap does not call onFangDaClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFangDaClicked(clicked);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyNestedScrollView.class);
    // Routes to the same onFangDaClicked as the K-line view; the handler receives the clicked view
    // and must tell the two apart itself.
    view = Utils.findRequiredView(source, R.id.iv_time_fangda, "field 'ivTimeFangda' and method 'onFangDaClicked'");
    target.ivTimeFangda = view;
    viewTimeFangda = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFangDaClicked(clicked);
      }
    });
    target.llFlowing = Utils.findRequiredView(source, R.id.ll_flowing, "field 'llFlowing'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contract_detai, "field 'recyclerView'", RecyclerView.class);
    // iv_pack_up and iv_pack_down both call onPackClicked with the clicked view, in the same way
    // as the two fangda views above.
    view = Utils.findRequiredView(source, R.id.iv_pack_up, "field 'ivPackUp' and method 'onPackClicked'");
    target.ivPackUp = view;
    viewPackUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPackClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pack_down, "field 'ivPackDown' and method 'onPackClicked'");
    target.ivPackDown = view;
    viewPackDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPackClicked(clicked);
      }
    });
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    // The ids are spelled wolun_1 to wolun_6 while the fields are wulun1 to wulun6; a rename on
    // either side must keep this mapping intact.
    target.wulun1 = Utils.findRequiredView(source, R.id.wolun_1, "field 'wulun1'");
    target.wulun2 = Utils.findRequiredView(source, R.id.wolun_2, "field 'wulun2'");
    target.wulun3 = Utils.findRequiredView(source, R.id.wolun_3, "field 'wulun3'");
    target.wulun4 = Utils.findRequiredView(source, R.id.wolun_4, "field 'wulun4'");
    target.wulun5 = Utils.findRequiredView(source, R.id.wolun_5, "field 'wulun5'");
    target.wulun6 = Utils.findRequiredView(source, R.id.wolun_6, "field 'wulun6'");
    target.tv_market_recover_price = Utils.findRequiredViewAsType(source, R.id.tv_market_recover_price, "field 'tv_market_recover_price'", TextView.class);
    target.tv_market_exchange_rate = Utils.findRequiredViewAsType(source, R.id.tv_market_exchange_rate, "field 'tv_market_exchange_rate'", TextView.class);
    target.tv_market_exercise_price = Utils.findRequiredViewAsType(source, R.id.tv_market_exercise_price, "field 'tv_market_exercise_price'", TextView.class);
    // This view and tv_market_last_py are requested as AutofitTextView, so the layout must declare
    // that class for these ids or the lookup throws.
    target.tv_market_eexpiry_date = Utils.findRequiredViewAsType(source, R.id.tv_market_eexpiry_date, "field 'tv_market_eexpiry_date'", AutofitTextView.class);
    target.tv_market_exercise_ratio = Utils.findRequiredViewAsType(source, R.id.tv_market_exercise_ratio, "field 'tv_market_exercise_ratio'", TextView.class);
    target.tv_market_last_py = Utils.findRequiredViewAsType(source, R.id.tv_market_last_py, "field 'tv_market_last_py'", AutofitTextView.class);
    // Last lookup; if it throws, the fields assigned above stay set on the target and the
    // listeners stay attached.
    target.viewShowFiveMarket = Utils.findRequiredView(source, R.id.view_showfivemarket, "field 'viewShowFiveMarket'");
  }

  /**
   * Releases every reference taken in the constructor so the fragment's views can be freed; it
   * must be called at most once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call lands here because target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMarketCode = null;
    target.ivMarketUpDown = null;
    target.tvMarketNewPrice = null;
    target.tvMarketZhangfu = null;
    target.tvMarketZhangdie = null;
    target.tvMarketMax = null;
    target.tvMarketMin = null;
    target.tvMarketVolume = null;
    target.tvMarketToday = null;
    target.tvMarketYesteday = null;
    target.tvTitleMarketYesteday = null;
    target.tvMarketTurnover = null;
    target.tvMarketFenshi = null;
    target.tvMarketDaysFenshi = null;
    target.tvMarketRik = null;
    target.tvMarketZhouk = null;
    target.tvMarketYuek = null;
    target.tvMarketMore = null;
    target.rlMarketMore = null;
    target.llFiveLevel = null;
    target.tvTitleVolumeTurnover = null;
    target.klineView = null;
    target.timesView = null;
    target.llTime = null;
    target.flKline = null;
    target.ivKlineFangda = null;
    target.scrollView = null;
    target.ivTimeFangda = null;
    target.llFlowing = null;
    target.recyclerView = null;
    target.ivPackUp = null;
    target.ivPackDown = null;
    target.smartrefreshlayout = null;
    target.wulun1 = null;
    target.wulun2 = null;
    target.wulun3 = null;
    target.wulun4 = null;
    target.wulun5 = null;
    target.wulun6 = null;
    target.tv_market_recover_price = null;
    target.tv_market_exchange_rate = null;
    target.tv_market_exercise_price = null;
    target.tv_market_eexpiry_date = null;
    target.tv_market_exercise_ratio = null;
    target.tv_market_last_py = null;
    target.viewShowFiveMarket = null;

    // The fields were already nulled above, so the listeners are removed through this object's own
    // references; the anonymous listeners capture target, and leaving them attached would keep the
    // fragment reachable from its views.
    viewKlineFangda.setOnClickListener(null);
    viewKlineFangda = null;
    viewTimeFangda.setOnClickListener(null);
    viewTimeFangda = null;
    viewPackUp.setOnClickListener(null);
    viewPackUp = null;
    viewPackDown.setOnClickListener(null);
    viewPackDown = null;
    // Cleared last, so the guard at the top only trips once all the steps above have finished.
    this.target = null;
  }
}
