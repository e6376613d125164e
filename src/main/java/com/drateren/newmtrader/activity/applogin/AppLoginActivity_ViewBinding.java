/*
 * Connects AppLoginActivity to its layout. The constructor finds each view by id in source, casts
 * it to its field type and stores it on the activity. Five views get debouncing click listeners
 * that pass the clicked view to onViewClicked, which routes by id: the close icon, the password
 * eye icon, the register and forgot-password links, and the login button. The logo and the two
 * input fields are only stored. unbind reverses this, and it may run only once.
 */
package com.drateren.newmtrader.activity.applogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class AppLoginActivity_ViewBinding<T extends AppLoginActivity> implements Unbinder {
    protected T target;

    /**
     * References to the five clickable views, kept apart from the activity's fields so unbind can
     * remove their listeners after those fields are set to null.
     */
    private View viewIvFinish;
    private View viewTvRegister;
    private View viewTvForgetpw;
    private View viewBtnLogin;
    private View viewIvHideorshowPw;

    @UiThread
    public AppLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string appears only in Butter Knife's error message when the id is
        // missing or the view has the wrong type. Both cases throw here, at bind time.
        view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
        target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
        viewIvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        // The two input fields get no listener; the activity reads their text only when the login
        // button is clicked.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_hideorshow_pw, "field 'ivHideorshowPw' and method 'onViewClicked'");
        target.ivHideorshowPw = Utils.castView(view, R.id.iv_hideorshow_pw, "field 'ivHideorshowPw'", ImageView.class);
        viewIvHideorshowPw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        viewTvRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgetpw, "field 'tvForgetpw' and method 'onViewClicked'");
        target.tvForgetpw = Utils.castView(view, R.id.tv_forgetpw, "field 'tvForgetpw'", TextView.class);
        viewTvForgetpw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        // On the login button, the debouncing listener ignores extra taps until a main-thread
        // runnable re-enables clicks. This works on top of the activity's own ClickControlUtil
        // check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here instead of failing on the view fields, which are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivFinish = null;
        target.ivLogo = null;
        target.etAccount = null;
        target.etPassword = null;
        target.ivHideorshowPw = null;
        target.tvRegister = null;
        target.tvForgetpw = null;
        target.btnLogin = null;

        viewIvFinish.setOnClickListener(null);
        viewIvFinish = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
        viewTvForgetpw.setOnClickListener(null);
        viewTvForgetpw = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewIvHideorshowPw.setOnClickListener(null);
        viewIvHideorshowPw = null;

        // Clearing target last is what makes the next unbind call reach the check above.
        this.target = null;
    }
}
