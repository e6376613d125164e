/*
 * Connects WelcomeActivity to its layout. The constructor finds the seek bar, the background image
 * and the background layout by id in source and stores them in the activity's fields. It also
 * makes a click on the image call onViewClicked. unbind undoes all of this and may run only once
 * per binding.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept here as well as on the activity, so unbind can still remove the click listener after
     * the activity's field has been set to null.
     */
    private View viewIvWelcomeBg;

    @UiThread
    public WelcomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.sbLoad = Utils.findRequiredViewAsType(source, R.id.sb_load, "field 'sbLoad'", SeekBar.class);
        // The view is first fetched as a plain View because it both fills a field and receives the
        // listener. Butter Knife throws at bind time if the id is missing or the view has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.iv_welcome_bg, "field 'iv_welcome_bg' and method 'onViewClicked'");
        target.iv_welcome_bg = Utils.castView(view, R.id.iv_welcome_bg, "field 'iv_welcome_bg'", ImageView.class);
        viewIvWelcomeBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.rl_welcome_bg = Utils.findRequiredViewAsType(source, R.id.rl_welcome_bg, "field 'rl_welcome_bg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sbLoad = null;
        target.iv_welcome_bg = null;
        target.rl_welcome_bg = null;

        viewIvWelcomeBg.setOnClickListener(null);
        viewIvWelcomeBg = null;

        this.target = null;
    }
}
