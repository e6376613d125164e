/*
 * Shows an in-app notification banner that slides down from the top, closes on its own after five
 * seconds, and can be swiped up or tapped. setView fills it either with a count of notifications
 * or with one message's type, title and detail, and records which mode is active in isCount.
 * showPopupWindow starts or restarts the five-second timer, and removeDismiss closes the window
 * and cancels that timer; the timer, the swipe and the tap all go through it. A tap opens either
 * the main screen or the message detail screen, depending on isCount.
 */
package com.drateren.newmtrader.customview.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.NewsDetailsActivity;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.utils.LogUtils;

import razerdp.basepopup.BasePopupWindow;

public class NewsPopupWindow extends BasePopupWindow {


    private TextView tvType;
    private TextView tvTitle;
    private TextView tvContent;

    private View view;
    private Context mContext;
    /**
     * Kept from the last setView call and sent to the detail screen on tap; in count mode it is
     * stored but not shown.
     */
    private NotificationBean notificationBean;
    private Handler handler;
    private Runnable runnable;

    public NewsPopupWindow(Context context) {
        super(context, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mContext = context;
        init();
    }

    /**
     * Needs the TextViews found in init, so it works only after construction. In count mode the
     * title is popup_alert_news formatted with count and the detail line is hidden; otherwise bean
     * and its message type must be non-null.
     */
    public void setView(boolean isCount, int count, NotificationBean bean) {
        notificationBean = bean;
        this.isCount = isCount;
        if (isCount) {
            tvType.setText(R.string.tab4_nofitication);
            String msg = String.format(mContext.getResources().getString(R.string.popup_alert_news), count);
            tvTitle.setText(msg);
            tvContent.setVisibility(View.GONE);
        } else {
            // Only the codes P, 1 and 0 set a type label; any other code leaves tvType with
            // whatever text it held before.
            if (bean.getMsgType().equals("P")) {
                tvType.setText(R.string.tab4_personage);
            } else if (bean.getMsgType().equals("1")) {
                tvType.setText(R.string.tab4_forthwith);
            } else if (bean.getMsgType().equals("0")) {
                tvType.setText(R.string.tab4_system);
            }
            tvTitle.setText(bean.getMsgTitle());
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(bean.getMsgDetail());
        }
    }

    /**
     * Touch position of the last ACTION_DOWN in the banner's own coordinates, used to measure the
     * swipe on ACTION_UP.
     */
    float downX = 0.0f;
    float downY = 0.0f;
    /**
     * Read by the click listener to pick the target screen, so it reflects the most recent setView
     * call.
     */
    private boolean isCount = false;

    @SuppressLint("ClickableViewAccessibility")
    private void init() {

        setInterceptTouchEvent(false);
        setDismissWhenTouchOutside(false);
        LinearLayout ll_notification = (LinearLayout) findViewById(R.id.ll_notification);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);

        ll_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the banner and cancels the auto-dismiss timer before starting the
                // activity, so the timer cannot fire afterward.
                removeDismiss();

                if (isCount) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("current", 2);
                    mContext.startActivity(intent);
                } else {
                    Intent intent1 = new Intent(mContext, NewsDetailsActivity.class);
                    intent1.putExtra("msg", notificationBean);
                    mContext.startActivity(intent1);
                }
            }
        });

        ll_notification.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Deltas from the down point; a negative upY means the finger moved up.
                        float upX = event.getX() - downX;
                        float upY = event.getY() - downY;
                        LogUtils.e(downX + "---" + downY + "----" + upX + "---" + upY);
                        // A vertical move of 8 px or less counts as no swipe. Example: down at y
                        // 40 and up at y 20 gives upY -20, so the banner closes and true is
                        // returned, which keeps the view from treating the gesture as a click; a
                        // downward move only logs and falls through.
                        if (Math.abs(upY) > 8) {
                            if (upY > 0) {
                                LogUtils.e("下滑;" + upX + "---" + upY);
                            } else {
                                LogUtils.e("上滑:" + upX + "---" + upY);
                                removeDismiss();
                                return true;
                            }
                        }
                        break;
                }
                // Returning false lets the view's own touch handling run, and that is what
                // delivers a plain tap to the click listener above.
                return false;
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        //下拉
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -350, 0);
        translateAnimation.setDuration(500);
        // With tension 0 the interpolator eases out without passing the end point, so the banner
        // slides in from 350 px above its place over 500 ms and stops without bouncing.
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator(0);
        translateAnimation.setInterpolator(overshootInterpolator);
        return translateAnimation;
    }

    @Override
    protected Animation initExitAnimation() {
        //上移
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -350);
        translateAnimation.setDuration(500);
        // Exit mirrors the entry: 500 ms back up by 350 px on the same eased curve.
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator(0);
        translateAnimation.setInterpolator(overshootInterpolator);
        return translateAnimation;
    }

    @Override
    public View onCreatePopupView() {
        // The layout must contain ll_notification, tv_type, tv_title and tv_content, because init
        // looks each of them up.
        view = createPopupById(R.layout.notification_news);
        return view;
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.ll_notification);
    }

    @Override
    public View getClickToDismissView() {
        // No view is given for click-to-dismiss; closing goes through removeDismiss instead.
        return null;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Handler and task are created on the first show and then reused, so removeCallbacks can
        // find the earlier post.
        if (handler == null) {
            handler = new Handler();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Skips dismissing a banner that is already closed.
                    if (isShowing()) {
                        removeDismiss();
                    }
                }
            };
        }
        // Cancelling first makes each show restart the countdown: showing at 0 s and again at 3 s
        // closes the banner at 8 s, not 5 s.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
    }

    public void removeDismiss() {
        dismiss();
        // Covers a banner dismissed before it was ever shown, when neither object exists yet.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
