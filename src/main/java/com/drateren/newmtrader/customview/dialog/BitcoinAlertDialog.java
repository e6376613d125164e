/*
 * Builds, but does not show, a 280 dp wide popup with a check box and cancel and confirm buttons.
 * createBitcoinAlertPop inflates the layout and keeps those three views in fields. The getters
 * expose them so the caller can attach click handling and show the window; they return null until
 * that method has run. The host Activity is dimmed at creation, and the dismiss listener restores
 * it to full opacity.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;

public class BitcoinAlertDialog {

    private Context context;
    private CheckBox cbCheck;
    private TextView dialogBtnCancel;
    private TextView dialogBtnConfirm;

    public BitcoinAlertDialog(Context context) {
        this.context = context;
    }

    public PopupWindow createBitcoinAlertPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_bitcoin_alert, null);
        cbCheck = (CheckBox) view.findViewById(R.id.cb_check);
        dialogBtnCancel = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        dialogBtnConfirm = (TextView) view.findViewById(R.id.dialog_btn_confirm);

        PopupWindow mPopupWindow = new PopupWindow(view, DensityUtil.dip2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        // This overrides the focusable true passed to the constructor, and outside taps are set
        // not to dismiss, so closing is left to whatever handlers the caller attaches through the
        // getters.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Dimming happens here, before the caller shows the window; a non-Activity context skips
        // both the dimming and the restore.
        if (context instanceof Activity) {
            CommonUtils.backgroundAlpha((Activity) context, 0.5F);
        }

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context instanceof Activity) {
                    CommonUtils.backgroundAlpha((Activity) context, 1.0F);
                }
            }
        });

        return mPopupWindow;
    }

    public CheckBox getCbCheck() {
        return cbCheck;
    }

    public TextView getDialogBtnCancel() {
        return dialogBtnCancel;
    }

    public TextView getDialogBtnConfirm() {
        return dialogBtnConfirm;
    }
}
