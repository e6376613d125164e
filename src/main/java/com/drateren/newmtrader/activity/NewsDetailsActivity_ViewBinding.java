/*
 * Connects NewsDetailsActivity's five view fields to the layout and forwards clicks on the left
 * action-bar icon to its no-argument onViewClicked(). The constructor resolves each id in source
 * and fails if one is absent. unbind() nulls those fields, detaches the one listener and clears
 * target, after which a repeat call throws.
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

public class NewsDetailsActivity_ViewBinding<T extends NewsDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * The only clickable view, kept so unbind() can remove its listener once the target's field is
     * null.
     */
    private View ivActionbarLeftView;

    @UiThread
    public NewsDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
        target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
        ivActionbarLeftView = view;
        // The debouncing listener drops a click that comes too close to a previous one; the
        // clicked view is not passed on because the handler takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target becomes null only at the end of a completed unbind(), so this stops the bindings
        // from being cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivActionbarLeft = null;
        target.tvActionbarTitle = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvTime = null;

        ivActionbarLeftView.setOnClickListener(null);
        ivActionbarLeftView = null;

        this.target = null;
    }
}
