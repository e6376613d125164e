/*
 * Wraps an Android Dialog that asks for a fingerprint and ties the sensor's listening to whether
 * the window is open. getInstances stores the caller's identify listener, creates the
 * FingerprintIdentify helper, inflates the dialog_zhiwen layout and builds the window. show
 * displays the window and starts identification with that listener. Any dismissal, whether through
 * dismiss or a touch outside, stops identification through the window's own dismiss override. The
 * message, cancel and confirm views are public so callers can set their text and click handlers.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.utils.LogUtils;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/** 指纹Dialog.
 */
public class ZhiWenDialog {

    private static final String TAG = ZhiWenDialog.class.getSimpleName();


    private Context context;
    private Dialog dialog;
    /**
     * Public so callers can attach click handlers and change text; assigned in init from the
     * inflated layout.
     */
    public TextView tvCancel;
    public TextView tvConfirm;
    public TextView tvMessage;
    private BaseFingerprint.FingerprintIdentifyListener fingerprintIdentifyListener;
    /**
     * Created in init before the window, because the window's dismiss override calls
     * cancelIdentify on it.
     */
    private FingerprintIdentify mFingerprintIdentify;

    private ZhiWenDialog(Context context) {
        this.context = context;
    }

    /**
     * The constructor is private, so this is the only path to an instance; init always runs here,
     * which leaves dialog non-null for every instance returned.
     */
    public static ZhiWenDialog getInstances(Context context, BaseFingerprint.FingerprintIdentifyListener fingerprintIdentifyListener) {
        ZhiWenDialog zhiWenDialog = new ZhiWenDialog(context);
        zhiWenDialog.setFingerprintIdentifyListener(fingerprintIdentifyListener);
        zhiWenDialog.init();
        return zhiWenDialog;
    }

    /**
     * Read only when show starts identification, so a listener set after show takes effect on the
     * next show, not on the running one.
     */
    public void setFingerprintIdentifyListener(BaseFingerprint.FingerprintIdentifyListener fingerprintIdentifyListener) {
        this.fingerprintIdentifyListener = fingerprintIdentifyListener;
    }

    private void init() {
        mFingerprintIdentify = new FingerprintIdentify(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_zhiwen, null);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvCancel = (TextView) view.findViewById(R.id.bt_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.bt_confirm);


        // This local name shadows the field, which is assigned only at the end of init. Overriding
        // dismiss means cancel and touch-outside, which both end in dismiss, also stop the sensor.
        Dialog dialog = new Dialog(context, R.style.dialog_market) {
            @Override
            public void dismiss() {
                super.dismiss();
                LogUtils.d(TAG, "dismiss()");
                mFingerprintIdentify.cancelIdentify();
            }
        };
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.dialog = dialog;
    }

    public void show() {
        if (dialog != null) {
            dialog.show(); // show就开启指纹
            // Started after the window is visible, with the fixed argument 3000 and the stored
            // listener; each call to show starts a new identification.
            mFingerprintIdentify.startIdentify(3000, fingerprintIdentifyListener);
            LogUtils.d(TAG, "show()");
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener OnDismissListener) {
        dialog.setOnDismissListener(OnDismissListener);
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
