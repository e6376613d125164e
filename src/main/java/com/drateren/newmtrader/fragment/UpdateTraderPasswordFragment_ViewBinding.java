/*
 * Butter Knife binding for UpdateTraderPasswordFragment. The constructor looks up each annotated
 * view by id under the given root and stores it in the matching fragment field; findRequiredView
 * fails at bind time if an id is missing or has the wrong type. unbind() sets all those fields to
 * null, which is why the fragment checks its views for null in callbacks that can arrive late.
 */
package com.drateren.newmtrader.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class UpdateTraderPasswordFragment_ViewBinding<T extends UpdateTraderPasswordFragment> implements Unbinder {

    /**
     * Holds the fragment between binding and unbinding; null means unbind has already run.
     */
    protected T target;

    /**
     * The view type is checked at lookup time, so a layout that declares R.id.sp_qa as anything
     * other than a Spinner fails here and not later when the field is used.
     */
    @UiThread
    public UpdateTraderPasswordFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the fragment field and is used in the error raised when the
        // view cannot be found.
        target.btPasswd = Utils.findRequiredViewAsType(source, R.id.bt_passwd, "field 'btPasswd'", TextView.class);
        target.btQA = Utils.findRequiredViewAsType(source, R.id.bt_qa, "field 'btQA'", TextView.class);
        // Fields declared as plain View are looked up without a type cast.
        target.linePasswd = Utils.findRequiredView(source, R.id.line_passwd, "field 'linePasswd'");
        target.lineQA = Utils.findRequiredView(source, R.id.line_qa, "field 'lineQA'");
        target.llPasswd = Utils.findRequiredViewAsType(source, R.id.ll_passwd, "field 'llPasswd'", LinearLayout.class);
        target.llQA = Utils.findRequiredView(source, R.id.ll_qa, "field 'llQA'");
        target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_passwd, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_passwd, "field 'etNewPassword'", EditText.class);
        target.etNewRepasswd = Utils.findRequiredViewAsType(source, R.id.et_new_repasswd, "field 'etNewRepasswd'", EditText.class);
        target.etPyPassword = Utils.findRequiredViewAsType(source, R.id.et_py_passwd, "field 'etPyPassword'", EditText.class);
        target.etContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'etContext'", EditText.class);
        target.spQA = Utils.findRequiredViewAsType(source, R.id.sp_qa, "field 'spQA'", Spinner.class);
        target.tipPass = Utils.findRequiredView(source, R.id.tip_pass, "field 'tipPass'");
        target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", TextView.class);
        target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", TextView.class);
        target.llLoading = Utils.findRequiredView(source, R.id.ll_laoding, "field 'llLoading'");
        target.llPy = Utils.findRequiredView(source, R.id.ll_py_password, "field 'llPy'");
        target.tvLoadMsg = Utils.findRequiredViewAsType(source, R.id.tv_laod_msg, "field 'tvLoadMsg'", TextView.class);
        target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.tvLoginAccount = Utils.findRequiredViewAsType(source, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
        target.llUpdatePwd = Utils.findRequiredViewAsType(source, R.id.ll_update_pwd, "field 'llUpdatePwd'", LinearLayout.class);
        target.tvPyPassword = Utils.findRequiredViewAsType(source, R.id.tv_py_password, "field 'tvPyPassword'", TextView.class);
        target.tvPySq = Utils.findRequiredViewAsType(source, R.id.tv_py_sq, "field 'tvPySq'", TextView.class);
        target.tvNewRepassword = Utils.findRequiredViewAsType(source, R.id.tv_new_repassword, "field 'tvNewRepassword'", TextView.class);
        target.tvPasswordAccount = Utils.findRequiredViewAsType(source, R.id.tv_password_account, "field 'tvPasswordAccount'", TextView.class);
    }

    /**
     * Subclasses that override this must call it so the fragment's view fields are still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btPasswd = null;
        target.btQA = null;
        target.linePasswd = null;
        target.lineQA = null;
        target.llPasswd = null;
        target.llQA = null;
        target.layout = null;
        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etNewRepasswd = null;
        target.etPyPassword = null;
        target.etContext = null;
        target.spQA = null;
        target.tipPass = null;
        target.btConfirm = null;
        target.btCancel = null;
        target.llLoading = null;
        target.llPy = null;
        target.tvLoadMsg = null;
        target.tvReload = null;
        target.ivLoading = null;
        target.tvLoginAccount = null;
        target.llUpdatePwd = null;
        target.tvPyPassword = null;
        target.tvPySq = null;
        target.tvNewRepassword = null;
        target.tvPasswordAccount = null;

        // Dropping the target reference here is what makes the next unbind call throw.
        this.target = null;
    }
}
