/*
 * Connects MyChooseFragment's twenty view fields to the views in a root layout, and sends taps on
 * the six tab rows to its onViewClicked. The constructor fills each field from source by id.
 * unbind undoes this exactly once: it clears every field, detaches the six click listeners, and
 * then drops the target.
 */
package com.drateren.newmtrader.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

/**
 * Holds the fragment only between construction and unbind, and a null target marks a cleared
 * binding.
 */
public class MyChooseFragment_ViewBinding<T extends MyChooseFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps each row view that was given a listener, because unbind nulls the fragment's matching
     * field before it detaches the listeners.
     */
    private View rlAllView;
    private View rlFuturesView;
    private View rlUsView;
    private View rlHkView;
    private View rlKrView;
    private View rlSgView;

    @UiThread
    public MyChooseFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Every lookup is required. A missing id fails with an exception whose text names the
        // field, and a view of the wrong class fails the typed cast in the same way.
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        // Underlines are assigned as plain View, so no class check applies to them.
        target.viewTablineAll = Utils.findRequiredView(source, R.id.view_tabline_all, "field 'viewTablineAll'");
        View view;
        // One lookup serves both the field and the click target, so the row stored in the fragment
        // is the same view that gets the listener.
        view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'onViewClicked'");
        target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
        rlAllView = view;
        // Clicks are debounced and reach onViewClicked with the row view, and the row's id picks
        // the page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target is the constructor's final parameter, so each listener keeps a reference
                // to the fragment until unbind detaches it.
                target.onViewClicked(clicked);
            }
        });
        target.tvFutures = Utils.findRequiredViewAsType(source, R.id.tv_futures, "field 'tvFutures'", TextView.class);
        target.viewTablineFutures = Utils.findRequiredView(source, R.id.view_tabline_futures, "field 'viewTablineFutures'");
        view = Utils.findRequiredView(source, R.id.rl_futures, "field 'rlFutures' and method 'onViewClicked'");
        target.rlFutures = Utils.castView(view, R.id.rl_futures, "field 'rlFutures'", RelativeLayout.class);
        rlFuturesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvUs = Utils.findRequiredViewAsType(source, R.id.tv_us, "field 'tvUs'", TextView.class);
        target.viewTablineUs = Utils.findRequiredView(source, R.id.view_tabline_us, "field 'viewTablineUs'");
        view = Utils.findRequiredView(source, R.id.rl_us, "field 'rlUs' and method 'onViewClicked'");
        target.rlUs = Utils.castView(view, R.id.rl_us, "field 'rlUs'", RelativeLayout.class);
        rlUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvHk = Utils.findRequiredViewAsType(source, R.id.tv_hk, "field 'tvHk'", TextView.class);
        target.viewTablineHk = Utils.findRequiredView(source, R.id.view_tabline_hk, "field 'viewTablineHk'");
        view = Utils.findRequiredView(source, R.id.rl_hk, "field 'rlHk' and method 'onViewClicked'");
        target.rlHk = Utils.castView(view, R.id.rl_hk, "field 'rlHk'", RelativeLayout.class);
        rlHkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvKr = Utils.findRequiredViewAsType(source, R.id.tv_kr, "field 'tvKr'", TextView.class);
        target.viewTablineKr = Utils.findRequiredView(source, R.id.view_tabline_kr, "field 'viewTablineKr'");
        view = Utils.findRequiredView(source, R.id.rl_kr, "field 'rlKr' and method 'onViewClicked'");
        target.rlKr = Utils.castView(view, R.id.rl_kr, "field 'rlKr'", RelativeLayout.class);
        rlKrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The tab parent and the pager get no listener, so they need no private copy.
        target.llTabparent = Utils.findRequiredViewAsType(source, R.id.ll_tabparent, "field 'llTabparent'", LinearLayout.class);
        target.vpMyChoose = Utils.findRequiredViewAsType(source, R.id.vp_my_choose, "field 'vpMyChoose'", ViewPager.class);
        target.tvSg = Utils.findRequiredViewAsType(source, R.id.tv_sg, "field 'tvSg'", TextView.class);
        target.viewTablineSg = Utils.findRequiredView(source, R.id.view_tabline_sg, "field 'viewTablineSg'");
        view = Utils.findRequiredView(source, R.id.rl_sg, "field 'rlSg' and method 'onViewClicked'");
        target.rlSg = Utils.castView(view, R.id.rl_sg, "field 'rlSg'", RelativeLayout.class);
        rlSgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second call, since the first call ends by clearing target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once these assignments run, the fragment holds no view references, and its own null
        // checks, such as the one in getCurrentPageItem, see the pager as absent.
        target.tvAll = null;
        target.viewTablineAll = null;
        target.rlAll = null;
        target.tvFutures = null;
        target.viewTablineFutures = null;
        target.rlFutures = null;
        target.tvUs = null;
        target.viewTablineUs = null;
        target.rlUs = null;
        target.tvHk = null;
        target.viewTablineHk = null;
        target.rlHk = null;
        target.tvKr = null;
        target.viewTablineKr = null;
        target.rlKr = null;
        target.llTabparent = null;
        target.vpMyChoose = null;
        target.tvSg = null;
        target.viewTablineSg = null;
        target.rlSg = null;

        // Each listener is removed from the kept row view before the reference is dropped, so
        // neither the views nor the listeners keep the fragment reachable.
        rlAllView.setOnClickListener(null);
        rlAllView = null;
        rlFuturesView.setOnClickListener(null);
        rlFuturesView = null;
        rlUsView.setOnClickListener(null);
        rlUsView = null;
        rlHkView.setOnClickListener(null);
        rlHkView = null;
        rlKrView.setOnClickListener(null);
        rlKrView = null;
        rlSgView.setOnClickListener(null);
        rlSgView = null;

        this.target = null;
    }
}
