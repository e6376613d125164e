/*
 * Builds a popup window from the photo-source layout and keeps its two buttons for the caller to
 * wire. createSelectPhotoPop sets the size and touch behaviour and returns the popup unshown. On
 * dismiss it restores the host Activity's window alpha to 1. The getters return null until
 * createSelectPhotoPop has been called.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;

/**
 * 创建一个 选择相机或相册的 弹框
 */

public class SelectPhotoDialog {

    private Context context;

    public SelectPhotoDialog(Context context) {
        this.context = context;
    }

    public PopupWindow createSelectPhotoPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_selectphoto, null);
        btn_camera = (Button) view.findViewById(R.id.btn_takephotos);
        btn_photo = (Button) view.findViewById(R.id.btn_selectfromphoto);

        // The width is fixed at 280 dp converted to pixels for the device density. The height
        // wraps the content.
        int width = DensityUtil.dip2px(context, 280f);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The constructor's last argument asks for focus, but setFocusable(false) just below
        // overrides it, so the popup ends up not focusable.
        PopupWindow mPop = new PopupWindow(view, width, height, true);
        mPop.setTouchable(true);
        mPop.setFocusable(false);
        mPop.setOutsideTouchable(true);
        // An empty BitmapDrawable is used as the background, together with outside-touchable, so
        // that touches outside the popup dismiss it.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        // Returning false lets every touch go through normal handling instead of being consumed
        // here.
        mPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Sets the Activity's alpha back to 1f when the popup closes. With a non-Activity context
        // nothing is restored.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context instanceof Activity) {
                    CommonUtils.backgroundAlpha((Activity) context, 1f);
                }
            }
        });
        return mPop;
    }

    /**
     * Assigned only in createSelectPhotoPop, and overwritten by each call.
     */
    private Button btn_camera;
    private Button btn_photo;

    public Button getBtn_camera() {
        return btn_camera;
    }

    public Button getBtn_photo() {
        return btn_photo;
    }
}
