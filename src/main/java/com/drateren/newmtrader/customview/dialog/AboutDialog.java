/*
 * Builds and at once shows a 280 dp wide popup, centred on the given parent, with version and
 * contact texts; the confirm text closes it. createAboutDialog inflates the layout, fills the
 * labels, shows the window and then dims the host Activity to half opacity. The dismiss listener
 * sets opacity back to full, so every way of closing undoes the dimming.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;

/**
 * 关于弹窗
 */
public class AboutDialog {

    private TextView tvConfirm, tvName, tvCopyright, tvWebsite, tvPhone, tvVersion;
    private Context context;

    public AboutDialog(Context context) {
        this.context = context;
    }

    public PopupWindow createAboutDialog(View parent) {
        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_about, null);

        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvCopyright = (TextView) view.findViewById(R.id.tv_copyright);
        tvWebsite = (TextView) view.findViewById(R.id.tv_website);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvVersion = (TextView) view.findViewById(R.id.tv_version);
        // The version label is always set; the other labels keep their layout text unless the
        // branch below replaces them.
        tvVersion.setText(Global.VERSION_NAME);

        if("jinshang".equals(Constant.FLAVOR_JINSHANG)){
            tvName.setText(context.getString(R.string.about_title3));
            tvCopyright.setText(context.getString(R.string.about_copyright3));
            tvPhone.setText(context.getString(R.string.about_phone2));
            tvWebsite.setText(context.getString(R.string.about_http3));
        }
        // Width is 280 dp converted to pixels and height wraps the content; the final true makes
        // the window focusable.
        PopupWindow dialog = new PopupWindow(view, DensityUtil.dip2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dialog.setTouchable(true);
        dialog.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        dialog.setBackgroundDrawable(new BitmapDrawable());
        // With a background drawable set and outside touch enabled, a tap outside the window
        // dismisses it, and that also runs the dismiss listener.
        dialog.setOutsideTouchable(true);
        dialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Dimming needs an Activity; with any other context the popup shows without dimming, and
        // the dismiss listener changes nothing.
        if (context instanceof Activity) {
            CommonUtils.backgroundAlpha((Activity) context, 0.5F);
        }
        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context instanceof Activity) {
                    CommonUtils.backgroundAlpha((Activity) context, 1.0F);
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
