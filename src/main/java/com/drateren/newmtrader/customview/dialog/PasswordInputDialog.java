/*
 * Wraps a dialog built from the password input layout and exposes its views as public fields. It
 * attaches no listeners and does no checking. The caller fills in the labels, reads etPassword and
 * wires tvCancel and tvConfirm itself, using show() and dismiss() to control the dialog.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.newmtrader.R;

/**
 * 密码验证框
 */

public class PasswordInputDialog {

    private Context context;

    private Dialog dialog;

    private PasswordInputDialog(Context context) {
        this.context = context;
    }

    /**
     * init() runs inside the factory, so every public view field is already set when the instance
     * is returned.
     */
    public static PasswordInputDialog getInstances(Context context) {
        PasswordInputDialog instances = new PasswordInputDialog(context);

        instances.init();

        return instances;
    }

    /**
     * Public so the caller can set the texts and attach handlers. The cancel and confirm fields
     * are typed TextView even though their ids are bt_cancel and bt_confirm.
     */
    public TextView tvUsername;
    public TextView tvType;
    public EditText etPassword;
    public TextView tvTip;
    public TextView tvCancel;
    public TextView tvConfirm;

    private void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_password_input, null);

        tvUsername = (TextView) view.findViewById(R.id.tv_username);
        tvType = (TextView) view.findViewById(R.id.tv_type);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvCancel = (TextView) view.findViewById(R.id.bt_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.bt_confirm);


        // Tapping outside closes the dialog. No dismiss or cancel listener is set here, so the
        // caller must handle any cleanup on close.
        Dialog mDialog = new Dialog(context, R.style.dialog_market);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = mDialog;

    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

}
