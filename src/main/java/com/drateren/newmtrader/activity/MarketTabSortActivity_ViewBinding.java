/*
 * Binds MarketTabSortActivity's action-bar views and list to its fields. Clicks on the left icon
 * and the right text go to its onViewClicked(View), which tells them apart by id. Each required
 * lookup fails if the id is absent from source. unbind() clears the four target fields, removes
 * the two listeners through the views kept here, then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class MarketTabSortActivity_ViewBinding<T extends MarketTabSortActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind() can detach the click listeners after the target's fields are cleared.
     */
    private View ivActionbarLeftView;
    private View tvActionbarRightView;

    @UiThread
    public MarketTabSortActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
        target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
        ivActionbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_actionbar_right, "field 'tvActionbarRight' and method 'onViewClicked'");
        target.tvActionbarRight = Utils.castView(view, R.id.tv_actionbar_right, "field 'tvActionbarRight'", TextView.class);
        tvActionbarRightView = view;
        // The debouncing listener ignores a click that comes too soon after another, which helps
        // keep a quick double tap on the confirm text from running the save-and-finish path twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list gets no listener here; its drags are handled by the activity's adapter and
        // touch helper.
        target.rvTabsort = Utils.findRequiredViewAsType(source, R.id.rv_tabsort, "field 'rvTabsort'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivActionbarLeft = null;
        target.tvActionbarTitle = null;
        target.tvActionbarRight = null;
        target.rvTabsort = null;

        ivActionbarLeftView.setOnClickListener(null);
        ivActionbarLeftView = null;
        tvActionbarRightView.setOnClickListener(null);
        tvActionbarRightView = null;

        this.target = null;
    }
}
