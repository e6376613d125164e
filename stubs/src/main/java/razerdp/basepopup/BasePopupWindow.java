// Stand-in for the BasePopupWindow library, 1.x API (razerdp.basepopup.BasePopupWindow; only the
// 3.x API is served): a PopupWindow over the whole activity whose subclass supplies the view
// (onCreatePopupView), the part to animate (initAnimaView), the show/exit animations and an
// optional view that dismisses it on click.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    /**
     * Asked just before the popup shows; returning false keeps it hidden.
     */
    public interface OnBeforeShowCallback {
        boolean onBeforeShow(View popupContentView, View anchorView, boolean hasShowAnima);
    }

    private final Context context;
    private final View popupView;
    private final View animaView;
    private final PopupWindow popupWindow;
    private final Animation showAnimation;
    private final Animation exitAnimation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnBeforeShowCallback onBeforeShowCallback;
    private boolean dismissWhenTouchOutside = true;
    private boolean backPressEnable = true;
    private boolean interceptTouchEvent = true;
    private boolean exiting;

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        popupView = onCreatePopupView();
        animaView = initAnimaView();
        popupWindow = new PopupWindow(popupView, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAnimation = initShowAnimation();
        exitAnimation = initExitAnimation();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
        }
        applyTouchFlags();
    }

    /** The popup's whole view, usually from createPopupById. */
    public abstract View onCreatePopupView();

    /** The view the show and exit animations run on (null: none). */
    public abstract View initAnimaView();

    /** A view whose click dismisses the popup (null: none). */
    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return popupView == null ? null : popupView.findViewById(id);
    }

    public void setOnBeforeShowCallback(OnBeforeShowCallback callback) {
        this.onBeforeShowCallback = callback;
    }

    public void setDismissWhenTouchOutside(boolean dismiss) {
        this.dismissWhenTouchOutside = dismiss;
        applyTouchFlags();
    }

    /** False lets touches outside the popup reach the activity beneath. */
    public void setInterceptTouchEvent(boolean intercept) {
        this.interceptTouchEvent = intercept;
        applyTouchFlags();
    }

    public void setBackPressEnable(boolean enable) {
        this.backPressEnable = enable;
        applyTouchFlags();
    }

    private void applyTouchFlags() {
        // A focusable popup takes the back key (and dismisses on it) and holds the touches outside
        // it; a non-focusable one passes both to the activity.
        popupWindow.setFocusable(backPressEnable && interceptTouchEvent);
        popupWindow.setOutsideTouchable(dismissWhenTouchOutside);
        if (popupWindow.isShowing()) {
            popupWindow.update();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Shows the popup in the middle of the activity window.
     */
    public void showPopupWindow() {
        if (popupWindow.isShowing() && !exiting) {
            return;
        }
        if (onBeforeShowCallback != null
                && !onBeforeShowCallback.onBeforeShow(popupView, null, showAnimation != null && animaView != null)) {
            return;
        }
        if (exiting) {
            handler.removeCallbacksAndMessages(null);
            exiting = false;
            popupWindow.dismiss();
        }
        View root = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : popupView.getRootView();
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        if (showAnimation != null && animaView != null) {
            animaView.clearAnimation();
            animaView.startAnimation(showAnimation);
        }
    }

    /**
     * Runs the exit animation, if any, and closes the popup when it ends.
     */
    public void dismiss() {
        if (!popupWindow.isShowing() || exiting) {
            return;
        }
        if (exitAnimation != null && animaView != null) {
            exiting = true;
            animaView.clearAnimation();
            animaView.startAnimation(exitAnimation);
            handler.postDelayed(() -> {
                exiting = false;
                popupWindow.dismiss();
            }, exitAnimation.getDuration());
        } else {
            popupWindow.dismiss();
        }
    }
}
