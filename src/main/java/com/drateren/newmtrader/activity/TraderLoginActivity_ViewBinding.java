/*
 * Wires the login activity's views to its fields and its click handler. The constructor looks up
 * each required view by id in source and stores it on the target. For clickable views it also
 * keeps the view and installs a listener that forwards to target.onViewClicked. unbind reverses
 * all of this, and it must run at most once: a second call throws.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

/**
 * T is bounded by TraderLoginActivity, so its public view fields and onViewClicked(View) can be
 * set and called directly.
 */
public class TraderLoginActivity_ViewBinding<T extends TraderLoginActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null here means the bindings were already cleared.
     */
    protected T target;

    /**
     * These fields keep every view that got a click listener so unbind can remove it. For
     * iv_switcher, tv_accounttype and iv_show_account they are the only references, since the
     * target has no field for them.
     */
    private View tvSimulationAccountView;
    private View btnLoginView;
    private View llRememberPwView;
    private View llRememberAccountView;
    private View ivActionbarLeftView;
    private View rbFuturesLeftView;
    private View rbCfuturesMiddleView;
    private View rbStockRightView;
    private View ivBackView;
    private View ivShowPwView;
    private View ivSwitcherView;
    private View tvAccounttypeView;
    private View ivShowAccountView;

    @UiThread
    public TraderLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view, so the same View object gets both the target field and
        // the listener.
        View view;
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.spAccountType = Utils.findRequiredViewAsType(source, R.id.sp_accounttype, "field 'spAccountType'", Spinner.class);
        target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
        // findRequiredView plus castView does in two steps what findRequiredViewAsType does in
        // one. The uncast view is needed to attach the listener.
        view = Utils.findRequiredView(source, R.id.tv_simulation_account, "field 'tvSimulationAccount' and method 'onViewClicked'");
        target.tvSimulationAccount = Utils.castView(view, R.id.tv_simulation_account, "field 'tvSimulationAccount'", TextView.class);
        tvSimulationAccountView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. All clickable
        // views end in the single target.onViewClicked, which has to tell them apart by the id of
        // p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter captured by this anonymous listener,
                // so the view keeps a reference to the activity until unbind removes the listener.
                target.onViewClicked(p0);
            }
        });
        target.rlActionbar2 = Utils.findRequiredViewAsType(source, R.id.rl_actionbar2, "field 'rlActionbar2'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
        target.cbRememberAccount = Utils.findRequiredViewAsType(source, R.id.cb_remember_account, "field 'cbRememberAccount'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_remember_pw, "field 'llRememberPw' and method 'onViewClicked'");
        target.llRememberPw = Utils.castView(view, R.id.ll_remember_pw, "field 'llRememberPw'", LinearLayout.class);
        llRememberPwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remember_acoount, "field 'llRememberAccount' and method 'onViewClicked'");
        target.llRememberAccount = Utils.castView(view, R.id.ll_remember_acoount, "field 'llRememberAccount'", LinearLayout.class);
        llRememberAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
        target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
        ivActionbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivActionbarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
        target.llLoginpager = Utils.findRequiredViewAsType(source, R.id.ll_loginpager, "field 'llLoginpager'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rb_futures_left, "field 'rbFuturesLeft' and method 'onViewClicked'");
        target.rbFuturesLeft = Utils.castView(view, R.id.rb_futures_left, "field 'rbFuturesLeft'", RadioButton.class);
        rbFuturesLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_cfutures_middle, "field 'rbCfuturesMiddle' and method 'onViewClicked'");
        target.rbCfuturesMiddle = Utils.castView(view, R.id.rb_cfutures_middle, "field 'rbCfuturesMiddle'", RadioButton.class);
        rbCfuturesMiddleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_stock_right, "field 'rbStockRight' and method 'onViewClicked'");
        target.rbStockRight = Utils.castView(view, R.id.rb_stock_right, "field 'rbStockRight'", RadioButton.class);
        rbStockRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flCfLogin = Utils.findRequiredViewAsType(source, R.id.fl_cflogin, "field 'flCfLogin'", FrameLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // These three lookups have no cast, so the target fields receive a plain View.
        target.llPassword = Utils.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
        target.vPassword = Utils.findRequiredView(source, R.id.v_password, "field 'vPassword'");
        target.llZhiwenLogin = Utils.findRequiredView(source, R.id.ll_zhiwen_login, "field 'llZhiwenLogin'");
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_pw, "field 'ivShowPw' and method 'onViewClicked'");
        target.ivShowPw = Utils.castView(view, R.id.iv_show_pw, "field 'ivShowPw'", ImageView.class);
        ivShowPwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound only for its click; no target field is set, so the activity reaches this view
        // through p0 in onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_switcher, "method 'onViewClicked'");
        ivSwitcherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_accounttype, "method 'onViewClicked'");
        tvAccounttypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_account, "method 'onViewClicked'");
        ivShowAccountView = view;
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
        // Reading target into a local first lets the check and the clearing below use one value; a
        // second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields lets the views be collected even if the activity object
        // outlives its layout.
        target.tvActionbarTitle = null;
        target.etUsername = null;
        target.etPassword = null;
        target.spAccountType = null;
        target.rlActionbar = null;
        target.tvSimulationAccount = null;
        target.rlActionbar2 = null;
        target.btnLogin = null;
        target.cbRemember = null;
        target.cbRememberAccount = null;
        target.llRememberPw = null;
        target.llRememberAccount = null;
        target.ivActionbarLeft = null;
        target.ivActionbarRight = null;
        target.llLoginpager = null;
        target.rbFuturesLeft = null;
        target.rbCfuturesMiddle = null;
        target.rbStockRight = null;
        target.flCfLogin = null;
        target.tvTip = null;
        target.llPassword = null;
        target.vPassword = null;
        target.llZhiwenLogin = null;
        target.ivBack = null;
        target.ivShowPw = null;

        // Setting the listener to null drops the anonymous listener and with it the captured
        // target. Each stored view is then cleared.
        tvSimulationAccountView.setOnClickListener(null);
        tvSimulationAccountView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        llRememberPwView.setOnClickListener(null);
        llRememberPwView = null;
        llRememberAccountView.setOnClickListener(null);
        llRememberAccountView = null;
        ivActionbarLeftView.setOnClickListener(null);
        ivActionbarLeftView = null;
        rbFuturesLeftView.setOnClickListener(null);
        rbFuturesLeftView = null;
        rbCfuturesMiddleView.setOnClickListener(null);
        rbCfuturesMiddleView = null;
        rbStockRightView.setOnClickListener(null);
        rbStockRightView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivShowPwView.setOnClickListener(null);
        ivShowPwView = null;
        ivSwitcherView.setOnClickListener(null);
        ivSwitcherView = null;
        tvAccounttypeView.setOnClickListener(null);
        tvAccounttypeView = null;
        ivShowAccountView.setOnClickListener(null);
        ivShowAccountView = null;

        // Cleared last; this is the marker the null check at the top reads on any later call.
        this.target = null;
    }
}
