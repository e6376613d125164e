/*
 * Wires the ManagementActivity layout to the activity's view fields and routes four clickable
 * views to its single onViewClicked(View) handler, following Butter Knife's Unbinder contract. The
 * constructor looks up each required view in source and casts it into the matching target field.
 * For each clickable view it also attaches a debouncing listener and keeps the view in a private
 * field. unbind() reverses this: it clears the target's fields, detaches the listeners through
 * those kept references, then drops the target, so it can run only once.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class ManagementActivity_ViewBinding<T extends ManagementActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields so unbind() can still reach each clickable view to
     * remove its listener after those fields are nulled.
     */
    private View llMarketInfoBackView;
    private View rbMychooseLeftView;
    private View rbMarketRightView;
    private View tvDeleteAllView;

    @UiThread
    public ManagementActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an exception naming this field and method if the id is missing
        // from source, so a layout lacking any of these views cannot be bound.
        view = Utils.findRequiredView(source, R.id.ll_market_info_back, "field 'llMarketInfoBack' and method 'onViewClicked'");
        target.llMarketInfoBack = Utils.castView(view, R.id.ll_market_info_back, "field 'llMarketInfoBack'", LinearLayout.class);
        llMarketInfoBackView = view;
        // The debouncing listener drops a click that follows another too closely, and passes the
        // clicked view on so onViewClicked can tell the four sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_mychoose_left, "field 'rbMychooseLeft' and method 'onViewClicked'");
        target.rbMychooseLeft = Utils.castView(view, R.id.rb_mychoose_left, "field 'rbMychooseLeft'", RadioButton.class);
        rbMychooseLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_market_right, "field 'rbMarketRight' and method 'onViewClicked'");
        target.rbMarketRight = Utils.castView(view, R.id.rb_market_right, "field 'rbMarketRight'", RadioButton.class);
        rbMarketRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rgToptab, vpPager and ivBack are bound for use only; they get no listener, so no
        // reference is kept for them.
        target.rgToptab = Utils.findRequiredViewAsType(source, R.id.rg_toptab, "field 'rgToptab'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onViewClicked'");
        target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
        tvDeleteAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind(), so a second call throws instead of
        // reaching the already cleared listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.llMarketInfoBack = null;
        target.rbMychooseLeft = null;
        target.rbMarketRight = null;
        target.rgToptab = null;
        target.tvDeleteAll = null;
        target.vpPager = null;
        target.ivBack = null;

        llMarketInfoBackView.setOnClickListener(null);
        llMarketInfoBackView = null;
        rbMychooseLeftView.setOnClickListener(null);
        rbMychooseLeftView = null;
        rbMarketRightView.setOnClickListener(null);
        rbMarketRightView = null;
        tvDeleteAllView.setOnClickListener(null);
        tvDeleteAllView = null;

        // Clearing target last marks the binding as spent; this is what the null check above
        // tests.
        this.target = null;
    }
}
