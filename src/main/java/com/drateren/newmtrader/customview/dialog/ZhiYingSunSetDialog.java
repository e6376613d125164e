/*
 * Modal dialog for entering the stop-loss and take-profit settings of a conditional order, with
 * its views injected by ButterKnife from the dialog_yingsun_order layout. The constructor applies
 * the ConditionYingsunDialog style, sets the layout, binds the views and only then runs initView,
 * and that order must hold because initView writes to a bound view. Clicks on eleven input,
 * checkbox and button views all arrive at onViewClicked, which dispatches on the view id. dismiss
 * closes the window and then releases the bindings, after which the bound view fields are null.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.KeyContentPopupWindow;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;

/**
 * 条件单止盈止损弹框
 */

public class ZhiYingSunSetDialog extends Dialog {

    private Context context;

    /**
     * Filled by ButterKnife.bind in the constructor and set back to null by unbind in dismiss, so
     * no bound field is usable before bind or after dismiss.
     */
    @BindView(R.id.dialog_text_view_yingsun_contract)
    AutofitTextView dialogTextViewYingsunContract;
    @BindView(R.id.dialog_text_view_price)
    AutofitTextView dialogTextViewPrice;
    @BindView(R.id.dialog_text_view_yingsun_buy_sell)
    TextView dialogTextViewYingsunBuySell;
    @BindView(R.id.dialog_edit_text_yingsun_num)
    EditText dialogEditTextYingsunNum;
    @BindView(R.id.dialog_text_traderordertype)
    TextView dialogTextTraderordertype;
    @BindView(R.id.cb_zhisun_trigger)
    CheckBox cbZhisunTrigger;
    @BindView(R.id.dialog_edit_text_zhisun_price)
    EditText dialogEditTextZhisunPrice;
    @BindView(R.id.dialog_edit_text_zhisun_dot)
    EditText dialogEditTextZhisunDot;
    @BindView(R.id.dialog_tv_zhisun_money)
    TextView dialogTvZhisunMoney;
    @BindView(R.id.cb_zhiying_trigger)
    CheckBox cbZhiyingTrigger;
    @BindView(R.id.dialog_edit_text_zhiying_price)
    EditText dialogEditTextZhiyingPrice;
    @BindView(R.id.dialog_edit_text_zhiying_dot)
    EditText dialogEditTextZhiyingDot;
    @BindView(R.id.dialog_tv_zhiying_money)
    TextView dialogTvZhiyingMoney;
    @BindView(R.id.dialog_text_tradervalidity)
    TextView dialogTextTradervalidity;
    @BindView(R.id.dialog_btn_cancel)
    TextView dialogBtnCancel;
    @BindView(R.id.dialog_btn_confirm)
    TextView dialogBtnConfirm;
    @BindView(R.id.dialog_edit_text_title)
    TextView dialogEditTextTitle;
    @BindView(R.id.dialog_edit_text_layout)
    RelativeLayout dialogEditTextLayout;


    private KeyContentPopupWindow keyContentPopupWindow;//数字键盘
    /**
     * Handle returned by bind. Its unbind nulls every bound field, detaches the click listeners
     * and throws if it is called a second time.
     */
    Unbinder unbinder;

    public ZhiYingSunSetDialog(@NonNull Context context, KeyContentPopupWindow keyContentPopupWindow) {
        super(context, R.style.ConditionYingsunDialog);
        this.context = context;
        this.keyContentPopupWindow = keyContentPopupWindow;
        // The layout must be set before bind, because binding looks up each view in the content
        // view and fails when one is missing.
        setContentView(R.layout.dialog_yingsun_order);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Touches outside the window do not close it.
        setCanceledOnTouchOutside(false);
        dialogTextViewYingsunContract.setText("hhh");

    }


    @Override
    public void dismiss() {
        // The window closes first and the bindings are released after it. The binding's unbind
        // throws IllegalStateException once its target is cleared, so it can succeed only once per
        // binding.
        super.dismiss();
        unbinder.unbind();
    }


    /**
     * The listed ids must match views in the layout, because each of them is given a click
     * listener when the dialog is bound.
     */
    @OnClick({R.id.dialog_text_traderordertype, R.id.dialog_edit_text_yingsun_num, R.id.cb_zhisun_trigger, R.id.dialog_btn_cancel, R.id.dialog_btn_confirm, R.id.dialog_edit_text_zhisun_price, R.id.cb_zhiying_trigger, R.id.dialog_edit_text_zhisun_dot, R.id.dialog_edit_text_zhiying_dot, R.id.dialog_text_tradervalidity, R.id.dialog_edit_text_zhiying_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_edit_text_yingsun_num: //止盈止损数量
                break;
            case R.id.cb_zhisun_trigger: //止损价格触发
                break;
            case R.id.dialog_edit_text_zhisun_price: //止损价格
                break;
            case R.id.dialog_edit_text_zhisun_dot: //止损点数
                break;
            case R.id.cb_zhiying_trigger: //止盈价格触发
                break;
            case R.id.dialog_edit_text_zhiying_price: //止盈价格
                break;
            case R.id.dialog_edit_text_zhiying_dot: //止盈点数
                break;
            case R.id.dialog_text_tradervalidity: //订单有效期
                break;
            case R.id.dialog_btn_cancel: //取消
                // Goes through the overridden dismiss, so the views are also unbound.
                dismiss();
                break;
            case R.id.dialog_btn_confirm: //确定
                break;
        }
    }

    private void afterClickCount() {
    }




}
