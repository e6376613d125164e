/*
 * Connects the views of a RemindTypeSetActivity's layout to that activity's fields and sends their
 * clicks to its one click handler. The constructor finds each view by id under the given source
 * view, casts it, and stores it in the target's field. For the nine clickable views it also keeps
 * a private reference and installs a listener that calls target.onViewClicked. unbind undoes this:
 * it nulls the target's fields, removes the listeners through the private references, and clears
 * the target, so a second call throws.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class RemindTypeSetActivity_ViewBinding<T extends RemindTypeSetActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * These private references exist only so unbind can detach the click listeners; the title and
     * right icon get no listener, so they have no reference here.
     */
    private View ivActionbarLeftView;
    private View cbEntrustSoundView;
    private View cbEntrustVibrateView;
    private View cbDealSoundView;
    private View cbDealVibrateView;
    private View cbCancelSoundView;
    private View cbCencelVibrateView;
    private View cbWarnSoundView;
    private View cbWarnVibrateView;

    @UiThread
    public RemindTypeSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the description text names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView, so a layout change of widget type
        // fails here at bind time.
        target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
        ivActionbarLeftView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap produces one
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls this same method, so onViewClicked must tell
                // the views apart by the id of v.
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType combines lookup and cast; no listener is attached here.
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
        target.ivActionbarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
        // A click listener is used rather than a checked-change listener; CheckBox toggles its
        // state before calling click listeners, so the handler sees the new checked state.
        view = Utils.findRequiredView(source, R.id.cb_entrust_sound, "field 'cbEntrustSound' and method 'onViewClicked'");
        target.cbEntrustSound = Utils.castView(view, R.id.cb_entrust_sound, "field 'cbEntrustSound'", CheckBox.class);
        cbEntrustSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_entrust_vibrate, "field 'cbEntrustVibrate' and method 'onViewClicked'");
        target.cbEntrustVibrate = Utils.castView(view, R.id.cb_entrust_vibrate, "field 'cbEntrustVibrate'", CheckBox.class);
        cbEntrustVibrateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_deal_sound, "field 'cbDealSound' and method 'onViewClicked'");
        target.cbDealSound = Utils.castView(view, R.id.cb_deal_sound, "field 'cbDealSound'", CheckBox.class);
        cbDealSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_deal_vibrate, "field 'cbDealVibrate' and method 'onViewClicked'");
        target.cbDealVibrate = Utils.castView(view, R.id.cb_deal_vibrate, "field 'cbDealVibrate'", CheckBox.class);
        cbDealVibrateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_cancel_sound, "field 'cbCancelSound' and method 'onViewClicked'");
        target.cbCancelSound = Utils.castView(view, R.id.cb_cancel_sound, "field 'cbCancelSound'", CheckBox.class);
        cbCancelSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id and field spelled cencel must match the layout and the activity exactly, or
        // lookup or compilation fails.
        view = Utils.findRequiredView(source, R.id.cb_cencel_vibrate, "field 'cbCencelVibrate' and method 'onViewClicked'");
        target.cbCencelVibrate = Utils.castView(view, R.id.cb_cencel_vibrate, "field 'cbCencelVibrate'", CheckBox.class);
        cbCencelVibrateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_warn_sound, "field 'cbWarnSound' and method 'onViewClicked'");
        target.cbWarnSound = Utils.castView(view, R.id.cb_warn_sound, "field 'cbWarnSound'", CheckBox.class);
        cbWarnSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_warn_vibrate, "field 'cbWarnVibrate' and method 'onViewClicked'");
        target.cbWarnVibrate = Utils.castView(view, R.id.cb_warn_vibrate, "field 'cbWarnVibrate'", CheckBox.class);
        cbWarnVibrateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reading target into a local and checking it first makes a repeated unbind fail clearly
        // instead of with a NullPointerException on the already-nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields drops its references to the views once the layout is gone.
        target.ivActionbarLeft = null;
        target.tvActionbarTitle = null;
        target.ivActionbarRight = null;
        target.cbEntrustSound = null;
        target.cbEntrustVibrate = null;
        target.cbDealSound = null;
        target.cbDealVibrate = null;
        target.cbCancelSound = null;
        target.cbCencelVibrate = null;
        target.cbWarnSound = null;
        target.cbWarnVibrate = null;

        // Each anonymous listener captures target, so removing it stops the view from keeping the
        // activity reachable.
        ivActionbarLeftView.setOnClickListener(null);
        ivActionbarLeftView = null;
        cbEntrustSoundView.setOnClickListener(null);
        cbEntrustSoundView = null;
        cbEntrustVibrateView.setOnClickListener(null);
        cbEntrustVibrateView = null;
        cbDealSoundView.setOnClickListener(null);
        cbDealSoundView = null;
        cbDealVibrateView.setOnClickListener(null);
        cbDealVibrateView = null;
        cbCancelSoundView.setOnClickListener(null);
        cbCancelSoundView = null;
        cbCencelVibrateView.setOnClickListener(null);
        cbCencelVibrateView = null;
        cbWarnSoundView.setOnClickListener(null);
        cbWarnSoundView = null;
        cbWarnVibrateView.setOnClickListener(null);
        cbWarnVibrateView = null;

        // Cleared last so that the guard above rejects any later call.
        this.target = null;
    }
}
