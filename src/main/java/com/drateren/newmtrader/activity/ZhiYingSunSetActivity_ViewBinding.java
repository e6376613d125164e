/*
 * Connects ZhiYingSunSetActivity to its layout. The constructor finds each view by id in source,
 * casts it to the field's type and stores it on the activity. The back arrow and both tab labels
 * get click listeners that pass the clicked view to onViewClicked, which tells them apart by id.
 * unbind clears those fields and listeners, and it may be called only once.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.CustomChildViewPager;
import com.drateren.newmtrader.customview.CustomIndicator;

public class ZhiYingSunSetActivity_ViewBinding<T extends ZhiYingSunSetActivity> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are held here as well as on the activity, so unbind can still
     * reach them to remove their listeners after the activity fields are set to null.
     */
    private View viewIvActionbarLeft;
    private View viewTvIndicatorTabNotTrigger;
    private View viewTvIndicatorTabHasTrigger;

    @UiThread
    public ZhiYingSunSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and castView throws if the view is
        // not an ImageView. A layout mismatch therefore fails at bind time rather than showing up
        // later as a null field.
        view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
        target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
        viewIvActionbarLeft = view;
        // The debouncing listener ignores further clicks, on any view using that listener type,
        // until a runnable posted to the main thread re-enables them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
        target.ivActionbarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_indicator_tab_not_trigger, "field 'tvIndicatorTabNotTrigger' and method 'onViewClicked'");
        target.tvIndicatorTabNotTrigger = Utils.castView(view, R.id.tv_indicator_tab_not_trigger, "field 'tvIndicatorTabNotTrigger'", TextView.class);
        viewTvIndicatorTabNotTrigger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_indicator_tab_has_trigger, "field 'tvIndicatorTabHasTrigger' and method 'onViewClicked'");
        target.tvIndicatorTabHasTrigger = Utils.castView(view, R.id.tv_indicator_tab_has_trigger, "field 'tvIndicatorTabHasTrigger'", TextView.class);
        viewTvIndicatorTabHasTrigger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vpYingsun = Utils.findRequiredViewAsType(source, R.id.vp_yingsun, "field 'vpYingsun'", CustomChildViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CustomIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, since the listener fields below are already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivActionbarLeft = null;
        target.tvActionbarTitle = null;
        target.ivActionbarRight = null;
        target.tvIndicatorTabNotTrigger = null;
        target.tvIndicatorTabHasTrigger = null;
        target.vpYingsun = null;
        target.indicator = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // reach the activity through target.
        viewIvActionbarLeft.setOnClickListener(null);
        viewIvActionbarLeft = null;
        viewTvIndicatorTabNotTrigger.setOnClickListener(null);
        viewTvIndicatorTabNotTrigger = null;
        viewTvIndicatorTabHasTrigger.setOnClickListener(null);
        viewTvIndicatorTabHasTrigger = null;

        this.target = null;
    }
}
