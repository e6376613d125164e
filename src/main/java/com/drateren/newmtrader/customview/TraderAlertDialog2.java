/*
 * Builds a cancelable alert with a cancel button and a call button. The call button opens the
 * phone dialer with the number from the trader_alert_phone string.
 */
package com.drateren.newmtrader.customview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.BaseActivity;

/**
 * 交易提示：下单被拒并要求联系客服开通时弹出，可直接拨打客服电话。
 * Shown on the activity in front; "call" opens the dialer with the service number.
 */
public class TraderAlertDialog2 extends AlertDialog {

    public TraderAlertDialog2(final BaseActivity activity) {
        super(activity);
        setTitle(R.string.trader_alert);
        setMessage(activity.getString(R.string.trader_alert2_message));
        // The back key closes it without any action.
        setCancelable(true);
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.trader_alert_cancle),
                (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        setButton(BUTTON_POSITIVE, activity.getString(R.string.trader_alert_call),
                (DialogInterface.OnClickListener) (dialog, which) -> {
                    // ACTION_DIAL only fills in the number and the user still places the call, so
                    // no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + activity.getString(R.string.trader_alert_phone)));
                    activity.startActivity(intent);
                });
    }
}
