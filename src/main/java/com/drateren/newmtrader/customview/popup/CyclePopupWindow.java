/*
 * Lets the user pick the K-line interval from thirteen text options, from 1 minute to 1 month, in
 * a full-width popup. The current choice lives in the shared static Global.gKlineCycle.
 * setTextColor paints every option in the base color and then highlights the one that matches it.
 * onClick writes the new value, relabels the caller's switch text view, repaints, asks the
 * KlineFragment's chart helper to reset touch mode and redraw, and then dismisses. On dismissal, a
 * Handler restores the host Activity's background alpha after a short delay.
 */
package com.drateren.newmtrader.customview.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hjq.language.LanguagesManager;
import com.drateren.beans.MarketConst;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.fragment.contractdetail.KlineFragment;
import com.drateren.newmtrader.utils.CommonUtils;

import java.util.Locale;

/**
 * k 线间隔 控制
 **/
public class CyclePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * One view per interval; each is registered with this same listener, and onClick tells them
     * apart by view id.
     */
    private TextView txt_1_minute, txt_3_minute, txt_5_minute, txt_10_minute, txt_15_minute, txt_30_minute, txt_1_hour, txt_2_hour, txt_3_hour, txt_4_hour, txt_1_day, txt_1_week, txt_1_month;
    /**
     * Parsed once for the class and applied only to the option that matches Global.gKlineCycle.
     */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#F37B11");
    private Context context;
    /**
     * May be null, in which case onClick skips the chart refresh.
     */
    private KlineFragment klineFragment;
    /**
     * Created lazily by the dismiss listener and reused on later dismissals.
     */
    private Handler handler;
    /**
     * A label owned by the caller that shows the chosen interval. It may be null, and every branch
     * of onClick checks it before writing.
     */
    private TextView tvSwitch;


    /**
     * 构造初始化
     *
     * @param context
     */
    public CyclePopupWindow(final Context context, KlineFragment klineFragment,
                            TextView tvSwitch) {
        // The constructor does all setup in order: inflate the layout, find the thirteen options,
        // register them, color them, and then set window behavior and the dismiss listener.
        this.context = context;
        this.klineFragment = klineFragment;
        this.tvSwitch = tvSwitch;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_kline_dateselect, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        txt_1_minute = (TextView) contentView.findViewById(R.id.txt_1_minute);
        txt_3_minute = (TextView) contentView.findViewById(R.id.txt_3_minute);
        txt_5_minute = (TextView) contentView.findViewById(R.id.txt_5_minute);
        txt_10_minute = (TextView) contentView.findViewById(R.id.txt_10_minute);
        txt_15_minute = (TextView) contentView.findViewById(R.id.txt_15_minute);
        txt_30_minute = (TextView) contentView.findViewById(R.id.txt_30_minute);
        txt_1_hour = (TextView) contentView.findViewById(R.id.txt_1_hour);
        txt_2_hour = (TextView) contentView.findViewById(R.id.txt_2_hour);
        txt_3_hour = (TextView) contentView.findViewById(R.id.txt_3_hour);
        txt_4_hour = (TextView) contentView.findViewById(R.id.txt_4_hour);
        txt_1_day = (TextView) contentView.findViewById(R.id.txt_1_day);
        txt_1_week = (TextView) contentView.findViewById(R.id.txt_1_week);
        txt_1_month = (TextView) contentView.findViewById(R.id.txt_1_month);

        txt_1_minute.setOnClickListener(this);
        txt_3_minute.setOnClickListener(this);
        txt_5_minute.setOnClickListener(this);
        txt_10_minute.setOnClickListener(this);
        txt_15_minute.setOnClickListener(this);
        txt_30_minute.setOnClickListener(this);
        txt_1_hour.setOnClickListener(this);
        txt_2_hour.setOnClickListener(this);
        txt_3_hour.setOnClickListener(this);
        txt_4_hour.setOnClickListener(this);
        txt_1_day.setOnClickListener(this);
        txt_1_week.setOnClickListener(this);
        txt_1_month.setOnClickListener(this);

        // Colors are applied at construction, so the current interval is already highlighted when
        // the popup first shows.
        setTextColor();

        this.setTouchable(true);
        // The popup is not focusable but is outside-touchable with a background drawable set, so
        // taps outside it close it.
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new BitmapDrawable());
        // A touch that reaches the content view itself rather than a clickable option closes the
        // popup on release. Returning true consumes every event this listener receives.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });


        // 设置监听
        setOnDismissListener(() -> {
            // The alpha restore runs 200 ms after dismissal and only when the context is an
            // Activity; any other context skips it.
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(() -> {
                if (context instanceof Activity) {
                    CommonUtils.backgroundAlpha((Activity) context, 1.0f);
                }
            }, 200);
        });
    }


    /**
     * 字体颜色赋值
     */
    public void setTextColor() {
        // Every option is reset to the base color first, so a previously highlighted option loses
        // its highlight when the interval changes.
        int txTColor = context.getResources().getColor(
                R.color.base_text_color);
        txt_1_minute.setTextColor(txTColor);
        txt_3_minute.setTextColor(txTColor);
        txt_5_minute.setTextColor(txTColor);
        txt_10_minute.setTextColor(txTColor);
        txt_15_minute.setTextColor(txTColor);
        txt_30_minute.setTextColor(txTColor);
        txt_1_hour.setTextColor(txTColor);
        txt_2_hour.setTextColor(txTColor);
        txt_3_hour.setTextColor(txTColor);
        txt_4_hour.setTextColor(txTColor);
        txt_1_day.setTextColor(txTColor);
        txt_1_week.setTextColor(txTColor);
        txt_1_month.setTextColor(txTColor);
        // The constants are checked in order and at most one view is highlighted. For example, if
        // Global.gKlineCycle equals MarketConst.MIN15, only txt_15_minute changes. A value that
        // matches none of the thirteen constants leaves all of them in the base color.
        if (MarketConst.MIN01.equals(Global.gKlineCycle)) {
            txt_1_minute.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.MIN03.equals(Global.gKlineCycle)) {
            txt_3_minute.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.MIN05.equals(Global.gKlineCycle)) {
            txt_5_minute.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.MIN10.equals(Global.gKlineCycle)) {
            txt_10_minute.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.MIN15.equals(Global.gKlineCycle)) {
            txt_15_minute.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.MIN30.equals(Global.gKlineCycle)) {
            txt_30_minute.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.MIN60.equals(Global.gKlineCycle)) {
            txt_1_hour.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.MIN120.equals(Global.gKlineCycle)) {
            txt_2_hour.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.MIN180.equals(Global.gKlineCycle)) {
            txt_3_hour.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.MIN240.equals(Global.gKlineCycle)) {
            txt_4_hour.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.DAY.equals(Global.gKlineCycle)) {
            txt_1_day.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.WEEK.equals(Global.gKlineCycle)) {
            txt_1_week.setTextColor(HIGHLIGHT_COLOR);
        } else if (MarketConst.MONTH.equals(Global.gKlineCycle)) {
            txt_1_month.setTextColor(HIGHLIGHT_COLOR);
        }

    }


    /**
     * 间隔事件 监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Every branch, default included, writes Global.gKlineCycle before setTextColor reads it
        // below, so the tapped option becomes the highlighted one. An id that matches no case
        // falls back to MarketConst.DAY and the one-day label.
        switch (v.getId()) {
            case R.id.txt_1_minute:
                Global.gKlineCycle = MarketConst.MIN01;
                if (tvSwitch != null) {
                    // Only the one-minute label has this branch. When the app language equals
                    // Locale.US, the text comes from US-locale resources; otherwise it comes from
                    // the context's own strings, as in every other case.
                    if (LanguagesManager.equalsLanguage(LanguagesManager.getAppLanguage(context.getApplicationContext()), Locale.US)) {
                        tvSwitch.setText(LanguagesManager.getLanguageResources(context.getApplicationContext(), Locale.US).getString(R.string.cycle_1_minute));
                    } else {
                        tvSwitch.setText(context.getString(R.string.cycle_1_minute));
                    }
                }
                break;
            case R.id.txt_3_minute:
                Global.gKlineCycle = MarketConst.MIN03;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_3_minute));
                break;
            case R.id.txt_5_minute:
                Global.gKlineCycle = MarketConst.MIN05;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_5_minute));
                break;
            case R.id.txt_10_minute:
                Global.gKlineCycle = MarketConst.MIN10;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_10_minute));
                break;
            case R.id.txt_15_minute:
                Global.gKlineCycle = MarketConst.MIN15;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_15_minute));
                break;
            case R.id.txt_30_minute:
                Global.gKlineCycle = MarketConst.MIN30;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_30_minute));
                break;
            case R.id.txt_1_hour:
                Global.gKlineCycle = MarketConst.MIN60;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_1_hour));
                break;
            case R.id.txt_2_hour:
                Global.gKlineCycle = MarketConst.MIN120;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_2_hour));
                break;
            case R.id.txt_3_hour:
                Global.gKlineCycle = MarketConst.MIN180;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_3_hour));
                break;
            case R.id.txt_4_hour:
                Global.gKlineCycle = MarketConst.MIN240;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_4_hour));
                break;
            case R.id.txt_1_day:
                Global.gKlineCycle = MarketConst.DAY;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_1_day));
                break;
            case R.id.txt_1_week:
                Global.gKlineCycle = MarketConst.WEEK;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_1_week));
                break;
            case R.id.txt_1_month:
                Global.gKlineCycle = MarketConst.MONTH;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_1_month));
                break;
            default:
                Global.gKlineCycle = MarketConst.DAY;
                if (tvSwitch != null)
                    tvSwitch.setText(context.getString(R.string.cycle_1_day));
                break;
        }
        // Repaints using the value just written above.
        setTextColor();
        // The chart helper resets its touch mode and then runs show(false). Both steps happen only
        // when a fragment was given.
        if (klineFragment != null) {
            klineFragment.getkLineViewUtils().resetChartsViewTouchMode();
            klineFragment.getkLineViewUtils().show(false);
        }
        // Dismissing last fires the dismiss listener and its delayed alpha restore.
        this.dismiss();
    }
}
