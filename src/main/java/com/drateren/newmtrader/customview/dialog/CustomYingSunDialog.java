/*
 * Builds and at once shows a centred popup form of labels, input fields and two check boxes, with
 * a configurable title and button texts. createEditTextDialog inflates the layout, stores every
 * view in fields and shows the window. The getters then let the caller fill the labels, read the
 * inputs and wire the buttons, since no click handling is attached here. The getters return null
 * until that method runs, and each call replaces the fields with views from a fresh layout.
 * Dismissal runs the optional callback and restores the host Activity's opacity.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;

public class CustomYingSunDialog {

    private Context context;
    private TextView confirmBtn;
    private TextView cancelBtn;
    private AutofitTextView yingsunContractTextView;
    private TextView yingsunBuySellTextView;
    private AutofitTextView yingsunPriceTextView;
    private EditText yingsunZhiSunPriceEditText;
    private EditText yingsunZhiSunDotEditText;
    private EditText yingsunZhiYingPriceEditText;
    private EditText yingsunZhiYingDotEditText;
    private EditText yingsunNumEditText;
    private TextView yingsunOrderTypeTextView;
    private TextView yingsunValidityTextView;
    private TextView yingsunZhiSunMoneyTextView;
    private TextView yingsunZhiYingMoneyTextView;
    private CheckBox cbZhisunTrigger;
    private CheckBox cbZhiyingTrigger;

    /**
     * This is read only when the popup is dismissed, so it may be set before or after
     * createEditTextDialog; null means no callback runs.
     */
    private DialogDismiss mDialogDismiss;

    public void setDialogDismiss(DialogDismiss dismiss) {
        mDialogDismiss = dismiss;
    }

    /**
     * Lets the caller react whenever the popup closes, whatever closed it.
     */
    public interface DialogDismiss {
        void onDismiss();

    }

    public CustomYingSunDialog(Context context) {
        this.context = context;
    }

    public TextView getConfirmBtn() {
        return confirmBtn;
    }

    public TextView getCancelBtn() {
        return cancelBtn;
    }

    public AutofitTextView getYingsunContractTextView() {
        return yingsunContractTextView;
    }

    public TextView getYingsunBuySellTextView() {
        return yingsunBuySellTextView;
    }

    public AutofitTextView getYingsunPriceTextView() {
        return yingsunPriceTextView;
    }

    public EditText getYingsunZhiSunPriceEditText() {
        return yingsunZhiSunPriceEditText;
    }

    public EditText getYingsunZhiSunDotEditText() {
        return yingsunZhiSunDotEditText;
    }

    public EditText getYingsunZhiYingPriceEditText() {
        return yingsunZhiYingPriceEditText;
    }

    public EditText getYingsunZhiYingDotEditText() {
        return yingsunZhiYingDotEditText;
    }

    public EditText getYingsunNumEditText() {
        return yingsunNumEditText;
    }

    public TextView getYingsunOrderTypeTextView() {
        return yingsunOrderTypeTextView;
    }

    public TextView getYingsunValidityTextView() {
        return yingsunValidityTextView;
    }

    public TextView getYingsunZhiSunMoneyTextView() {
        return yingsunZhiSunMoneyTextView;
    }

    public TextView getYingsunZhiYingMoneyTextView() {
        return yingsunZhiYingMoneyTextView;
    }

    public CheckBox getYingsunZhiSunCheckBox(){
        return cbZhisunTrigger;
    }

    public CheckBox getYingsunZhiYingCheckBox(){
        return cbZhiyingTrigger;
    }

    /**
     * title is shown as given; a null confrimText or cancelText falls back to the text_queding or
     * text_quxiao string resource.
     */
    public PopupWindow createEditTextDialog(String title, String confrimText, String cancelText, boolean keyboard) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_yingsun_order,
                null);

        // The popup content is this inner layout rather than the inflated root, and the layout's
        // own background is removed.
        RelativeLayout relativelayout = (RelativeLayout) view.findViewById(R.id.dialog_edit_text_layout);
        relativelayout.setBackgroundDrawable(null);

        confirmBtn = (TextView) view.findViewById(R.id.dialog_btn_confirm);
        cancelBtn = (TextView) view.findViewById(R.id.dialog_btn_cancel);

        if (confrimText == null) {
            confirmBtn.setText(R.string.text_queding);
        } else {
            confirmBtn.setText(confrimText);
        }
        if (cancelText == null) {
            cancelBtn.setText(R.string.text_quxiao);
        } else {
            cancelBtn.setText(cancelText);
        }

        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_edit_text_title);
        dialogTitle.setText(title);

        // These lookups fill the fields the getters return; an id missing from
        // dialog_yingsun_order leaves its getter returning null.
        yingsunContractTextView = (AutofitTextView) view.findViewById(R.id.dialog_text_view_yingsun_contract);
        yingsunBuySellTextView = (TextView) view.findViewById(R.id.dialog_text_view_yingsun_buy_sell);
        yingsunPriceTextView = (AutofitTextView) view.findViewById(R.id.dialog_text_view_price);
        yingsunZhiSunPriceEditText = (EditText) view.findViewById(R.id.dialog_edit_text_zhisun_price);
        yingsunZhiSunDotEditText = (EditText) view.findViewById(R.id.dialog_edit_text_zhisun_dot);
        yingsunZhiYingPriceEditText = (EditText) view.findViewById(R.id.dialog_edit_text_zhiying_price);
        yingsunZhiYingDotEditText = (EditText) view.findViewById(R.id.dialog_edit_text_zhiying_dot);
        yingsunNumEditText = (EditText) view.findViewById(R.id.dialog_edit_text_yingsun_num);
        yingsunOrderTypeTextView = (TextView) view.findViewById(R.id.dialog_text_traderordertype);
        yingsunValidityTextView = (TextView) view.findViewById(R.id.dialog_text_tradervalidity);
        yingsunZhiSunMoneyTextView = (TextView) view.findViewById(R.id.dialog_tv_zhisun_money);
        yingsunZhiYingMoneyTextView = (TextView) view.findViewById(R.id.dialog_tv_zhiying_money);
        cbZhisunTrigger = (CheckBox) view.findViewById(R.id.cb_zhisun_trigger);
        cbZhiyingTrigger = (CheckBox) view.findViewById(R.id.cb_zhiying_trigger);

        // The window is 280 dp wide, wraps its height and is focusable, so the input fields can
        // take keyboard input.
        PopupWindow popupWindow = new PopupWindow(relativelayout, DensityUtil.dip2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        popupWindow.setOutsideTouchable(true);
        // With an Activity, its decor view is the anchor, so centring is relative to the whole
        // window; without one, the layout itself is passed.
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : relativelayout;
        // The y offset of -160 pixels lifts the popup above the centre; for example, a centre at
        // 960 puts the popup's centre near 800.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, -160);
        // Dimming to half opacity applies only when the context is an Activity, which matches the
        // restore in the dismiss listener.
        if (context instanceof Activity) {
            CommonUtils.backgroundAlpha((Activity) context, 0.5F);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The caller's callback runs before the background opacity is restored.
                if (mDialogDismiss != null) {
                    mDialogDismiss.onDismiss();
                }

                if (context instanceof Activity) {
                    CommonUtils.backgroundAlpha((Activity) context, 1.0F);
                }
            }
        });

        return popupWindow;
    }

}
