/*
 * Connects an AdviceActivity to its layout: the constructor looks up each view by id, casts it and
 * stores it in the matching activity field. It also attaches debounced click listeners on the back
 * icon and the confirm button that forward to onViewClicked. unbind undoes this by clearing every
 * field and both listeners and then dropping the target, so a second call throws.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class AdviceActivity_ViewBinding<T extends AdviceActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners set here; the typed fields on the target
     * are cleared separately.
     */
    private View ivActionbarLeftView;
    private View btnConfirmView;

    @UiThread
    public AdviceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView fail with this description, which names the field
        // and the method that needed the view.
        view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
        target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
        ivActionbarLeftView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its earlier click has been
        // released, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
        target.ivActionbarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.rlAdviceText = Utils.findRequiredViewAsType(source, R.id.rl_advice_text, "field 'rlAdviceText'", RelativeLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.lvLog = Utils.findRequiredViewAsType(source, R.id.lv_log, "field 'lvLog'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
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
        // target is nulled at the end, so this guard makes a repeated unbind fail instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivActionbarLeft = null;
        target.tvActionbarTitle = null;
        target.ivActionbarRight = null;
        target.etContent = null;
        target.tvNumber = null;
        target.rlAdviceText = null;
        target.etPhone = null;
        target.lvLog = null;
        target.btnConfirm = null;

        ivActionbarLeftView.setOnClickListener(null);
        ivActionbarLeftView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;

        this.target = null;
    }
}
