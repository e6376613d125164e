/*
 * Shows a one-line notice strip, 36 dp high and full width, at the top of the screen, with its two
 * texts set through setTvStart and setTvContent. Each showPop call shows the strip and schedules
 * an automatic dismissal 3 seconds later on a lazily created Handler. Repeated calls therefore
 * keep it up until 3 seconds after the last call.
 */
package com.drateren.newmtrader.customview.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;

public class CloudOrderTouchedNoticePop extends PopupWindow {
    private Context context;
    private TextView tvStart;
    private TextView tvContent;
    /**
     * Created on the first showPop call, on the calling thread's Looper. The runnable is also
     * created once and reused, so removeCallbacks can find the dismissal still pending.
     */
    private Handler handler;
    private Runnable runnable;

    public CloudOrderTouchedNoticePop(Context context) {
        super(context);
        this.context = context;
        initPop();
    }

    private void initPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_cloudorder_touchednotice, null);
        setContentView(view);
        initView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DensityUtil.dip2px(context,36));
        setTouchable(true);
        setFocusable(false);
        // The strip is neither focusable nor closed by outside taps, so it goes away only through
        // the timer or an explicit dismiss.
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.anim_pop_cloudorder);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtils.i("showMychoosePop:::::dismiss");

            }
        });
    }


    private void initView(View view) {
        tvStart = (TextView) view.findViewById(R.id.tv_start);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
    }

    public void showPop() {
        if (handler == null) {
            handler = new Handler();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            };
        }
        // Each call removes any pending dismissal of the same Runnable and posts a fresh 3000 ms one.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,3000L);

        // The popup's own content view is passed as the anchor for showAtLocation, with TOP
        // gravity and no offset.
        showAtLocation(getContentView(),Gravity.TOP,0,0);
    }

    /**
     * Both setters rely on initView having found the text views, which the constructor does before
     * returning.
     */
    public void setTvStart(String sTart) {
        tvStart.setText(sTart);
    }

    public void setTvContent(String content) {
        tvContent.setText(content);
    }
}
