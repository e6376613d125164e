package com.drateren.newmtrader.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Wraps one ProgressDialog bound to the Context passed at construction and reused on every show.
 */
public class LoadingDialogUtils {

    ProgressDialog dialog;

    public LoadingDialogUtils(Context context){
        dialog = new ProgressDialog(context);
    }

    public void showLoadingDialog(String title, String msg){
        showLoadingDialog(title, msg, false);
    }
    public void showLoadingDialog(String title, String msg, boolean isCancelable){
        // A call while visible is ignored, including its title, message and cancelable settings.
        if(dialog.isShowing()){
            return;
        }
        // Empty text keeps the value from an earlier call on the reused dialog.
        if(!TextUtils.isEmpty(title)){
            dialog.setTitle(title);
        }
        if(!TextUtils.isEmpty(msg)){
            dialog.setMessage(msg);
        }
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(isCancelable);// 设置点是否可以取消

        // Every show resets outside touches to close the dialog only when it is cancelable.
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.show();
        LogUtils.v(this.toString(), "show Dialog");
    }

    public void disMissDialog(){
        LogUtils.v(this.toString(), "cancel dialog");

        if(dialog.isShowing()){
            dialog.cancel();
        }
    }

    public void setCanceledOnTouchOutside(boolean isOnTouchCanceled){
        LogUtils.v(this.toString(), "cancel dialog");

        // Applies only while visible; the next showLoadingDialog sets it back to its cancelable value.
        if(dialog.isShowing()){
            dialog.setCanceledOnTouchOutside(isOnTouchCanceled);
        }
    }
}
