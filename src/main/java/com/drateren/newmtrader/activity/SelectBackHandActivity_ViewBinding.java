/*
 * Connects SelectBackHandActivity's view fields to the views in a layout and routes clicks to its
 * onViewClicked. The constructor looks up each id in source, casts the view to the field's type
 * and stores it on the target. The five clickable views (the back arrow and the four option rows)
 * are also kept in private fields so unbind can detach their listeners. unbind clears every target
 * field, removes those listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class SelectBackHandActivity_ViewBinding<T extends SelectBackHandActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    protected T target;

    /**
     * These hold the clickable views so unbind can still reach them and remove their listeners
     * after the target's fields are nulled.
     */
    private View view2131296544;
    private View view2131296682;
    private View view2131296696;
    private View view2131296795;
    private View view2131296845;

    /**
     * Must run on the UI thread with a source that contains every id; a lookup of a missing id
     * fails, and the description string names the field and method in the error.
     */
    @UiThread
    public SelectBackHandActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is fetched as a plain View first, so the same object can be cast into the field
        // and also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
        target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
        view2131296544 = view;
        // DebouncingOnClickListener drops clicks that follow too closely on one already handled,
        // so a rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and cast in a single step, and no reference is
        // kept here.
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
        target.ivActionbarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
        target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
        target.ivDuipanjia = Utils.findRequiredViewAsType(source, R.id.iv_duipanjia, "field 'ivDuipanjia'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_duipanjia, "field 'llDuipanjia' and method 'onViewClicked'");
        target.llDuipanjia = Utils.castView(view, R.id.ll_duipanjia, "field 'llDuipanjia'", LinearLayout.class);
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivGuapanjia = Utils.findRequiredViewAsType(source, R.id.iv_guapanjia, "field 'ivGuapanjia'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_guapanjia, "field 'llGuapanjia' and method 'onViewClicked'");
        target.llGuapanjia = Utils.castView(view, R.id.ll_guapanjia, "field 'llGuapanjia'", LinearLayout.class);
        view2131296696 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivShijia = Utils.findRequiredViewAsType(source, R.id.iv_shijia, "field 'ivShijia'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_shijia, "field 'llShijia' and method 'onViewClicked'");
        target.llShijia = Utils.castView(view, R.id.ll_shijia, "field 'llShijia'", LinearLayout.class);
        view2131296795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivZuixinjia = Utils.findRequiredViewAsType(source, R.id.iv_zuixinjia, "field 'ivZuixinjia'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_zuixinjia, "field 'llZuixinjia' and method 'onViewClicked'");
        target.llZuixinjia = Utils.castView(view, R.id.ll_zuixinjia, "field 'llZuixinjia'", LinearLayout.class);
        view2131296845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the target and the view fields are already null by
        // then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to its views once the bindings are
        // released.
        target.ivActionbarLeft = null;
        target.tvActionbarTitle = null;
        target.ivActionbarRight = null;
        target.rlActionbar = null;
        target.ivDuipanjia = null;
        target.llDuipanjia = null;
        target.ivGuapanjia = null;
        target.llGuapanjia = null;
        target.ivShijia = null;
        target.llShijia = null;
        target.ivZuixinjia = null;
        target.llZuixinjia = null;

        // Each listener captures the target, so removing the listeners breaks the views' path back
        // to the activity.
        view2131296544.setOnClickListener(null);
        view2131296544 = null;
        view2131296682.setOnClickListener(null);
        view2131296682 = null;
        view2131296696.setOnClickListener(null);
        view2131296696 = null;
        view2131296795.setOnClickListener(null);
        view2131296795 = null;
        view2131296845.setOnClickListener(null);
        view2131296845 = null;

        // This is cleared last; any later unbind call hits the guard above.
        this.target = null;
    }
}
