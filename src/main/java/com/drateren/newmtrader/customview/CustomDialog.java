/*
 * Builds the app's dialogs from inflated layouts: a loading dialog with a spinner, button dialogs,
 * a three-option list, and an update prompt. Each builder returns an unshown Dialog and stores the
 * views it found in fields. Callers then reach those views through the getters to attach click
 * listeners or change text. The fields are overwritten on each build, so one instance serves one
 * dialog, and a getter returns null until a builder that sets its field has run.
 */
package com.drateren.newmtrader.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.utils.LoginOutCountdownUtil;
import com.drateren.newmtrader.utils.MarketTpye;

/**
 * 自定义Dialog
 */

public class CustomDialog {

    /**
     * Used both to inflate layouts and to look up string resources.
     */
    private Context context;
    /**
     * Replaced by each builder that fills it. The button getters therefore return the views of the
     * latest dialog built by this instance.
     */
    private TextView confirmBtn;
    private TextView cancelBtn;
    private TextView yingsunBtn;
    private TextView textView;
    private ImageView ivCancel;

    // 委托单
    private EditText orderPrice;
    private EditText orderNum;
    // 条件单
    private EditText orderTrigger;

    private LinearLayout orderPriceLayout;
    private LinearLayout orderNumLayout;
    private LinearLayout orderTriggerLayout;

    public CustomDialog(Context mContext) {
        this.context = mContext;
    }

    public TextView getConfirmBtn() {
        return confirmBtn;
    }

    public TextView getCancelBtn() {
        return cancelBtn;
    }

    public TextView getYingSunBtn() {
        return yingsunBtn;
    }

    /**
     * Non-null only after createLoadDialog. Callers use it to change the tip text while the dialog
     * is showing.
     */
    public TextView getTextView() {
        return textView;
    }

    public EditText getOrderPrice() {
        return orderPrice;
    }

    public EditText getOrderNum() {
        return orderNum;
    }

    public EditText getOrderTrigger() {
        return orderTrigger;
    }

    public LinearLayout getOrderPriceLayout() {
        return orderPriceLayout;
    }

    public LinearLayout getOrderNumLayout() {
        return orderNumLayout;
    }

    public LinearLayout getOrderTriggerLayout() {
        return orderTriggerLayout;
    }

    /**
     * 创建默认加载对话框
     */
    public Dialog createLoadDialog(String string, boolean isAnim) {
        /*
         * 加载进度对话框
		 */
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout parameters come from setContentView below.
        // The view found as dialog_load_view becomes the dialog content.
        View v = inflater.inflate(R.layout.dialog_load, null);
        RelativeLayout loadLayout = (RelativeLayout) v.findViewById(R.id.dialog_load_view);
        // When isAnim is true, the background drawable of the content view is removed.
        if (isAnim) {
            loadLayout.setBackgroundDrawable(null);
        }

        // 加载进度动画
        ImageView imgLoading = (ImageView) v.findViewById(R.id.dialog_load_img);
        // 文字提示
        textView = (TextView) v.findViewById(R.id.dialog_load_tips);
        // Kept so that setCancelClick can attach its handler later.
        ivCancel = (ImageView) v.findViewById(R.id.iv_load_cancel);

        // 动画效果
        Animation loadAnim = AnimationUtils.loadAnimation(context, R.anim.loading);
        // 显示动画
        imgLoading.startAnimation(loadAnim);
        // 显示文字提示
        textView.setText(string);

        // An outside touch does not close it, but Back still can, because setCancelable keeps its
        // default of true.
        Dialog loadDialog = new Dialog(context, R.style.dialog_market);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setContentView(loadLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return loadDialog;
    }

    /**
     * 取消退出按钮
     */
    public void setCancelClick(final Context context, final Dialog running, final TraderDataFeed chinaFutureTraderDataFeed) {
        // Needs createLoadDialog to have run first. Otherwise ivCancel is null and no handler is
        // attached.
        if (ivCancel != null) {
            ivCancel.setOnClickListener(new View.OnClickListener() {
                /**
                 * 取消退出
                 *
                 */
                @Override
                public void onClick(View v) {
                    // Logs out only while Global.isLogin is set, but stops the feed in either
                    // case. It then closes the loading dialog and calls cancel on the FUTURE
                    // instance of LoginOutCountdownUtil.
                    if (chinaFutureTraderDataFeed != null) {
                        if (Global.isLogin) {
                            chinaFutureTraderDataFeed.loginOut();
                        }
                        chinaFutureTraderDataFeed.stop();
                    }
                    running.dismiss();

                    LoginOutCountdownUtil.getInstance(
                            context,
                            MarketTpye.GeneralType.FUTURE)
                            .cancel();
                }
            });
        }
    }

    /**
     * 股票交易数据取消退出按钮
     *
     * @param context
     * @param running                 加载框
     * @param stockTraderDataFeed 交易Service
     */
    public void setCancelClick(final Context context, final Dialog running, final StockTraderDataFeed stockTraderDataFeed) {
        if (ivCancel != null) {
            ivCancel.setOnClickListener(new View.OnClickListener() {
                /**
                 * 取消退出
                 *
                 */
                @Override
                public void onClick(View v) {
                    // Same order as the futures overload, but it checks Global.isStockLogin and
                    // uses the STOCK countdown instance.
                    if (stockTraderDataFeed != null) {
                        if (Global.isStockLogin) {
                            stockTraderDataFeed.loginOut();
                        }
                        stockTraderDataFeed.stop();
                    }
                    running.dismiss();

                    LoginOutCountdownUtil.getInstance(
                            context,
                            MarketTpye.GeneralType.STOCK)
                            .cancel();
                }
            });
        }
    }

    /**
     * 取消退出按钮
     */
    public void setCancelClick(final Context context, final Dialog running, final ChinaFuturesTradeDataFeed chinaFuturesTradeDataFeed) {
        if (ivCancel != null) {
            ivCancel.setOnClickListener(new View.OnClickListener() {
                /**
                 * 取消退出
                 *
                 */
                @Override
                public void onClick(View v) {
                    // Same order again, checking Global.isChinaFuturesLogin and using the CFUTURE
                    // countdown instance.
                    if (chinaFuturesTradeDataFeed != null) {
                        if (Global.isChinaFuturesLogin) {
                            chinaFuturesTradeDataFeed.loginOut();
                        }
                        chinaFuturesTradeDataFeed.stop();
                    }
                    running.dismiss();

                    LoginOutCountdownUtil.getInstance(
                            context,
                            MarketTpye.GeneralType.CFUTURE)
                            .cancel();
                }
            });
        }
    }

    /**
     * 创建按钮对话框
     *
     * @param title           对话框标题
     * @param msg             对话框提示语
     * @param confirmBtnMsg   按钮显示内容
     * @param cancelBtnMsg    按钮显示内容
     * @param gravity         提示语位置
     * @param canceledOnTouch 是否取消
     */
    public Dialog createButtonDialog(String title, String msg, String confirmBtnMsg, String cancelBtnMsg, int gravity,
                                     boolean canceledOnTouch) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_button, null);

        ScrollView buttonLayout = (ScrollView) v.findViewById(R.id.dialog_button_layout);
        buttonLayout.setBackgroundDrawable(null);

        // 确定按钮
        confirmBtn = (Button) v.findViewById(R.id.dialog_btn_confirm);
        // 取消按钮
        cancelBtn = (Button) v.findViewById(R.id.dialog_btn_cancel);

        // A null label falls back to the default string. An empty string is kept as given.
        if (confirmBtnMsg == null) {
            confirmBtn.setText(context.getString(R.string.dialog_button_confirm));
        } else {
            confirmBtn.setText(confirmBtnMsg);
        }

        if (cancelBtnMsg == null) {
            cancelBtn.setText(context.getString(R.string.dialog_button_cancel));
        } else {
            cancelBtn.setText(cancelBtnMsg);
        }

        // 标题
        TextView btnTitle = (TextView) v.findViewById(R.id.dialog_btn_title);
        // 消息提示
        TextView btnMsg = (TextView) v.findViewById(R.id.dialog_btn_msg);
        // The value goes straight to setGravity, for example Gravity.LEFT (3) or Gravity.CENTER
        // (17).
        btnMsg.setGravity(gravity);
        btnTitle.setText(title);
        btnMsg.setText(msg);

        Dialog buttonDialog = new Dialog(context, R.style.dialog_market);

        // canceledOnTouch controls both outside-touch and Back cancellation. With false, the
        // dialog closes only from code, such as a button listener.
        buttonDialog.setCanceledOnTouchOutside(canceledOnTouch);
        buttonDialog.setCancelable(canceledOnTouch);
        buttonDialog.setContentView(buttonLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        Window mWindow = buttonDialog.getWindow();

        // Only this builder anchors the window to the bottom of the screen and lifts it 100 pixels
        // through params.y.
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.y = 100;
        mWindow.setAttributes(params);

        return buttonDialog;
    }

    /**
     * 弹出框，只显示标题、提示语和按钮文字
     *
     * @param title1          对话框标题
     * @param msg1            对话框提示语
     * @param confirmBtnMsg   按钮显示内容
     * @param cancelBtnMsg    按钮显示内容
     * @param gravity         提示语位置
     * @param canceledOnTouch 是否取消
     */
    public Dialog createButtonDialog(String title1, String msg1, String content1, String title2, String msg2, String content2,
                                     String content3, String confirmBtnMsg, String cancelBtnMsg, int gravity, boolean canceledOnTouch) {
        // 对话框

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_button, null);
        ScrollView buttonLayout = (ScrollView) v.findViewById(R.id.dialog_button_layout);
        buttonLayout.setBackgroundDrawable(null);
        // 确定按钮
        confirmBtn = (Button) v.findViewById(R.id.dialog_btn_confirm);
        // 取消按钮
        cancelBtn = (Button) v.findViewById(R.id.dialog_btn_cancel);

        if (confirmBtnMsg == null) {
            confirmBtn.setText(context.getString(R.string.dialog_button_confirm));
        } else {
            confirmBtn.setText(confirmBtnMsg);
        }

        if (cancelBtnMsg == null) {
            cancelBtn.setText(context.getString(R.string.dialog_button_cancel));
        } else {
            cancelBtn.setText(cancelBtnMsg);
        }

        // 标题
        TextView btnTitle = (TextView) v.findViewById(R.id.dialog_btn_title);
        // 消息提示
        TextView btnMsg = (TextView) v.findViewById(R.id.dialog_btn_msg);
        btnMsg.setGravity(gravity);
        btnTitle.setText(title1);
        btnMsg.setText(msg1);

        Dialog buttonDialog = new Dialog(context, R.style.dialog_market);

        // Only outside touches follow canceledOnTouch here. Back stays enabled by default, and the
        // window keeps its default position.
        buttonDialog.setCanceledOnTouchOutside(canceledOnTouch);

        buttonDialog.setContentView(buttonLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return buttonDialog;
    }

    /**
     * 创建自定义对话框
     *
     * @param topOrder        最上方按钮
     * @param middleOrder     中间按钮
     * @param bottomOrder     最下方按钮
     * @param canceledOnTouch 是否取消
     */
    public Dialog createListDialog(String topOrder, String middleOrder, String bottomOrder, boolean canceledOnTouch) {
        // 对话框
        LayoutInflater inflater = LayoutInflater.from(context);
        // The three options reuse the confirm, cancel and yingsun fields, so getConfirmBtn,
        // getCancelBtn and getYingSunBtn return the top, middle and bottom options.
        View v = inflater.inflate(R.layout.dialog_list_trader, null);

        ScrollView buttonLayout = (ScrollView) v.findViewById(R.id.dialog_list_layout);
        buttonLayout.setBackgroundDrawable(null);
        // 按钮
        confirmBtn = (TextView) v.findViewById(R.id.dialog_btn_top_order);
        cancelBtn = (TextView) v.findViewById(R.id.dialog_btn_middle_order);
        yingsunBtn = (TextView) v.findViewById(R.id.dialog_btn_bottom_order);

        // A null top label hides that option, so its default text is never seen. A null middle
        // label gets a default string and stays visible. A null bottom label hides the bottom
        // option.
        if (topOrder == null) {
            confirmBtn.setText(context.getString(R.string.dialog_title_gaidan));
            confirmBtn.setVisibility(View.GONE);
        } else {
            confirmBtn.setText(topOrder);
        }

        if (middleOrder == null) {
            cancelBtn.setText(context.getString(R.string.dialog_title_chedan));
        } else {
            cancelBtn.setText(middleOrder);
        }

        if (bottomOrder == null) {
            yingsunBtn.setVisibility(View.GONE);
        } else {
            yingsunBtn.setText(bottomOrder);
        }

        Dialog buttonDialog = new Dialog(context, R.style.dialog_market);
        buttonDialog.setCanceledOnTouchOutside(canceledOnTouch);

        // The content is sized to wrap its content, where the other builders fill the dialog.
        buttonDialog.setContentView(buttonLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        return buttonDialog;
    }

    /**
     * 更新的自定义对话框
     */
    public Dialog createUpdateButtonDialog(String title, String msg, String confirmBtnMsg, String cancelBtnMsg, int gravity,
                                           boolean canceledOnTouch, boolean cancelable) {

        // 对话框
        LayoutInflater inflater = LayoutInflater.from(context);
        // Uses the same layout and label fallbacks as createButtonDialog. Outside-touch and Back
        // cancellation are set separately, so UpdateManager can block Back for forced updates
        // while outside touches never close the prompt.
        View v = inflater.inflate(R.layout.dialog_button, null);

        ScrollView buttonLayout = (ScrollView) v.findViewById(R.id.dialog_button_layout);
        buttonLayout.setBackgroundDrawable(null);
        // 确定按钮
        confirmBtn = (Button) v.findViewById(R.id.dialog_btn_confirm);
        // 取消按钮
        cancelBtn = (Button) v.findViewById(R.id.dialog_btn_cancel);

        if (confirmBtnMsg == null) {
            confirmBtn.setText(context.getString(R.string.dialog_button_confirm));
        } else {
            confirmBtn.setText(confirmBtnMsg);
        }

        if (cancelBtnMsg == null) {
            cancelBtn.setText(context.getString(R.string.dialog_button_cancel));
        } else {
            cancelBtn.setText(cancelBtnMsg);
        }

        // 标题
        TextView btnTitle = (TextView) v.findViewById(R.id.dialog_btn_title);
        // 消息提示
        TextView btnMsg = (TextView) v.findViewById(R.id.dialog_btn_msg);
        btnMsg.setGravity(gravity);
        btnTitle.setText(title);
        btnMsg.setText(msg);

        Dialog buttonDialog = new Dialog(context, R.style.dialog_market);

        buttonDialog.setCanceledOnTouchOutside(canceledOnTouch);
        buttonDialog.setCancelable(cancelable);
        buttonDialog.setContentView(buttonLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return buttonDialog;
    }
}
