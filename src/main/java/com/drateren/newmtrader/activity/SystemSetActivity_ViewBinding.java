/*
 * Binds the views of a SystemSetActivity layout to the activity's fields and wires five clickable
 * views to the activity's single onViewClicked handler, then undoes all of it in unbind. The
 * constructor looks up each view in the source view by resource id. Butterknife's Utils throws if
 * a required view is missing or has the wrong type. The five clickable views are also kept in this
 * class's own fields so that unbind can detach their listeners. unbind may run once after
 * construction; a second call throws because target has been cleared.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.suke.widget.SwitchButton;

/**
 * T is bounded by SystemSetActivity, so any subclass can be bound. The target reference lives
 * until unbind sets it to null.
 */
public class SystemSetActivity_ViewBinding<T extends SystemSetActivity> implements Unbinder {
    protected T target;

    /**
     * These fields hold the clickable views only so that unbind can remove their listeners. They
     * take part in no other logic.
     */
    private View view2131296544;
    private View view2131296774;
    private View view2131296660;
    private View view2131296669;
    private View view2131296758;

    @UiThread
    public SystemSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup into view serves both the field cast and the listener. The description names
        // both uses, so an error about a missing view reports them together.
        view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
        target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
        view2131296544 = view;
        // The debouncing listener ignores a click that comes while an earlier click is still
        // pending, so a quick burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls this same handler, so the handler must tell the views
                // apart by p0.
                target.onViewClicked(p0);
            }
        });
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
        target.ivActionbarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_remind_type, "field 'llRemindType' and method 'onViewClicked'");
        target.llRemindType = Utils.castView(view, R.id.ll_remind_type, "field 'llRemindType'", LinearLayout.class);
        view2131296774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sbScreenSet = Utils.findRequiredViewAsType(source, R.id.sb_screen_set, "field 'sbScreenSet'", SwitchButton.class);
        target.sbOrderSet = Utils.findRequiredViewAsType(source, R.id.sb_order_set, "field 'sbOrderSet'", SwitchButton.class);
        target.sbNightmodeSet = Utils.findRequiredViewAsType(source, R.id.sb_nightmode_set, "field 'sbNightmodeSet'", SwitchButton.class);

        // llFingerprint and vFingerprint are bound as plain View with no type check. Any view type
        // with these ids is accepted.
        target.llFingerprint = Utils.findRequiredView(source, R.id.ll_fingerprint, "field 'llFingerprint'");
        target.sbFingerprint = Utils.findRequiredViewAsType(source, R.id.sb_fingerprint, "field 'sbFingerprint'", SwitchButton.class);
        target.vFingerprint = Utils.findRequiredView(source, R.id.v_fingerprint, "field 'vFingerprint'");

        target.sbNews = Utils.findRequiredViewAsType(source, R.id.sb_news, "field 'sbNews'", SwitchButton.class);
        target.sbLoginDialog = Utils.findRequiredViewAsType(source, R.id.sb_logindialog, "field 'sbLoginDialog'", SwitchButton.class);
        target.tvBackhand = Utils.findRequiredViewAsType(source, R.id.tv_backhand, "field 'tvBackhand'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_backhand, "field 'llBackhand' and method 'onViewClicked'");
        target.llBackhand = Utils.castView(view, R.id.ll_backhand, "field 'llBackhand'", LinearLayout.class);
        view2131296660 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llKlineType = Utils.findRequiredView(source, R.id.ll_klineType, "field 'llKlineType'");
        target.sbKlineType = Utils.findRequiredViewAsType(source, R.id.sb_klineType, "field 'sbKlineType'", SwitchButton.class);
        // llSetLanguage is bound as a field but gets no click listener here, unlike llRemindType
        // and llBackhand.
        target.llSetLanguage = Utils.findRequiredViewAsType(source, R.id.ll_set_language, "field 'llSetLanguage'", LinearLayout.class);
        target.tvSetLanguage = Utils.findRequiredViewAsType(source, R.id.tv_set_language, "field 'tvSetLanguage'", TextView.class);
        target.llNews = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'llNews'", LinearLayout.class);
        // ll_clear_cache and ll_pointorder_priceset get no activity field. The activity reaches
        // them only through onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
        view2131296669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pointorder_priceset, "method 'onViewClicked'");
        view2131296758 = view;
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
        // This guard makes a repeated unbind fail loudly instead of hitting a NullPointerException
        // further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting the fields to null drops the activity's references to the bound views, so the
        // activity no longer holds the layout.
        target.ivActionbarLeft = null;
        target.tvActionbarTitle = null;
        target.ivActionbarRight = null;
        target.llRemindType = null;
        target.sbScreenSet = null;
        target.sbOrderSet = null;
        target.sbNightmodeSet = null;
        target.llFingerprint = null;
        target.sbFingerprint = null;
        target.vFingerprint = null;
        target.sbNews = null;
        target.sbLoginDialog = null;
        target.tvBackhand = null;
        target.llBackhand = null;
        target.llKlineType = null;
        target.sbKlineType = null;
        target.llSetLanguage = null;
        target.tvSetLanguage = null;
        target.llNews = null;

        // Each listener is removed before its field is set to null, because that field is this
        // class's only handle to the view.
        view2131296544.setOnClickListener(null);
        view2131296544 = null;
        view2131296774.setOnClickListener(null);
        view2131296774 = null;
        view2131296660.setOnClickListener(null);
        view2131296660 = null;
        view2131296669.setOnClickListener(null);
        view2131296669 = null;
        view2131296758.setOnClickListener(null);
        view2131296758 = null;

        // Clearing target marks this binding as spent, so the guard above trips on any later
        // unbind.
        this.target = null;
    }
}
