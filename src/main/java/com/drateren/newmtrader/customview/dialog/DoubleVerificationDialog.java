/*
 * Second-step login verification dialog where the user confirms either by answering a security
 * question or with an SMS code, chosen by two tabs. The private constructor builds a companion
 * DoubleVerificationChangDialog, looks up the views, and then creates a LoginVerifyPresenter with
 * this instance as its LoginVerifyView. show displays the dialog, ticks remember, and initialises
 * the presenter. The presenter's callbacks fill the question spinner and the phone number, switch
 * tabs, and report failed verifies. Confirm uses verifyIng to block repeat submits, and cancel
 * stops the matching trade data feed before closing.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.drateren.beans.QuestionInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.SPQAAdapter;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.utils.ButtonCountdownUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.LoginOutCountdownUtil;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.logininfoverify.LoginVerifyPresenter;
import com.drateren.newmtrader.utils.logininfoverify.LoginVerifyView;
import com.drateren.newmtrader.utils.logininfoverify.VerifyUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoubleVerificationDialog implements LoginVerifyView {

    private static final String TAG = "DoubleVerificationDialog";

    private int colorSelected = Color.parseColor("#2072cf");
    private int colorUnSelected = Color.parseColor("#666666");
    /**
     * True while the question tab is active; confirm uses it to choose verifyQA or verifySMS. It
     * starts true, so the question tab is the default until a callback switches it.
     */
    private boolean isShowQa = true;
    private TextView btMibao;
    private TextView btSMS;
    private View llMibao;
    private View llSMS;
    private View lineMibao;
    private View lineSMS;
    private EditText etPhone;
    private EditText etVerifyCode;
    private EditText etContext;
    private Spinner spQA;
    private Button btSendSMS;
    private TextView btConfirm;
    private TextView btCancel;
    private TextView btSetQA;
    private Checkable cbRemember;
    private SPQAAdapter adapter;
    private List<QuestionInfo> qaList;
    private View llLoading;
    private ImageView ivLoading;
    private TextView tvLoadMsg;
    private TextView tvReload;
    private Dialog mDialog;
    /**
     * 是否可以使用密保验证
     */
    private boolean canShowQA = true;

    /**
     * 验证中
     */
    private boolean verifyIng = false;

    private Context mContext;

    private LoginVerifyPresenter loginVerifyPresenter;
    private MarketTpye.GeneralType type;
    /**
     * Companion dialog opened from btSetQA in set-QA mode. It is created before init because the
     * btSetQA click handler uses it.
     */
    private DoubleVerificationChangDialog changDialog;

    /**
     * Private, so instances come only from getInstances. The layout listener runs once, after the
     * first layout pass, and sizes the question drop-down to the spinner width so it opens just
     * below the spinner.
     */
    private DoubleVerificationDialog(Context mContext, MarketTpye.GeneralType type) {
        this.mContext = mContext;
        this.type = type;
        changDialog = DoubleVerificationChangDialog.getInstances(mContext, type);
        init();
        loginVerifyPresenter = new LoginVerifyPresenter(type, this);

        spQA.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                spQA.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                spQA.setDropDownWidth(spQA.getWidth());
                spQA.setDropDownVerticalOffset(spQA.getHeight());
            }
        });
    }

    /**
     * Returns a new dialog on every call; nothing is cached, and each new dialog builds its own
     * change dialog.
     */
    public static DoubleVerificationDialog getInstances(Context context, MarketTpye.GeneralType type) {

        DoubleVerificationDialog dialog = new DoubleVerificationDialog(context, type);
        return dialog;
    }

    private void init() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_double_verification, null);

        View layoutView = root.findViewById(R.id.layout);

        btMibao = root.findViewById(R.id.bt_mibao);
        btSMS = root.findViewById(R.id.bt_sms);
        llMibao = root.findViewById(R.id.ll_mibao);
        llSMS = root.findViewById(R.id.ll_sms);
        lineMibao = root.findViewById(R.id.line_mibao);
        lineSMS = root.findViewById(R.id.line_sms);
        etPhone = root.findViewById(R.id.et_phone);
        etVerifyCode = root.findViewById(R.id.et_verify_code);
        etContext = root.findViewById(R.id.et_context);
        spQA = root.findViewById(R.id.sp_qa);
        btSendSMS = root.findViewById(R.id.bt_sendSMS);
        btConfirm = root.findViewById(R.id.bt_confirm);
        btCancel = root.findViewById(R.id.bt_cancel);
        btSetQA = root.findViewById(R.id.bt_setQA);
        cbRemember = root.findViewById(R.id.cb_remember);
        // 读取数据中
        llLoading = root.findViewById(R.id.ll_laoding);
        ivLoading = root.findViewById(R.id.iv_loading);
        tvLoadMsg = root.findViewById(R.id.tv_laod_msg);
        tvReload = root.findViewById(R.id.tv_reload);

        // Each tap, at most one per two seconds, puts the change dialog into set-QA mode before
        // showing it, so it opens on the question tab.
        RxView.clicks(btSetQA).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            changDialog.setSetQAModel();
            changDialog.show();
        });

        Dialog dialog = new Dialog(mContext, R.style.dialog_market);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layoutView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The second call overrides the first, so a touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);

        mDialog = dialog;

        btSMS.setOnClickListener(v -> {
            showSMSVerify();
        });
        // Ignored once canShowQA(false) has run, so the question tab cannot be reopened.
        btMibao.setOnClickListener(v -> {
            if (!canShowQA) return;
            showQAVerify();
        });
        // Cancel first stops the trade data feed for the type, FUTURE, STOCK or CFUTURE, and then
        // closes the dialog; any other type only closes it.
        btCancel.setOnClickListener(v -> {
            switch (type) {
                case FUTURE:
                    TraderDataFeedFactory.getInstances(mContext).stop();
                    break;
                case STOCK:
                    StockTraderDataFeedFactory.getInstances(mContext).stop();
                    break;
                case CFUTURE:
                    ChinaFuturesTradeDataFeedFactory.getInstances(mContext).stop();
                    break;
                default:
                    break;
            }
            dismiss();
        });

        // verifyIng blocks a second submit while one is pending. It is set before the local
        // checks, so each local failure calls verifyFail to clear it; otherwise confirm would stay
        // blocked.
        btConfirm.setOnClickListener(v -> {
            if (verifyIng) return;
            verifyStart();

            if (isShowQa) {
                if (qaList == null || qaList.isEmpty()) {
                    ToastUtil.showShort(R.string.orderpage_pwprotect_check1);
                    verifyFail();
                    return;
                }
                // The answered question is the list entry at the spinner position; the answer is
                // only checked for being non-empty.
                QuestionInfo qaInfo = qaList.get(spQA.getSelectedItemPosition());
                String context = etContext.getText().toString();
                if (context.length() == 0) {
                    ToastUtil.showShort(R.string.orderpage_pwprotect_check2);
                    verifyFail();
                    return;
                }
                loginVerifyPresenter.verifyQA(mContext, qaInfo.id, context, cbRemember.isChecked());
            } else {
                // The phone field must be non-empty, but only the code and the remember flag go to
                // verifySMS.
                String phone = etPhone.getText().toString();
                if (phone.length() <= 0) {
                    ToastUtil.showShort(R.string.orderpage_pwprotect_check3);
                    verifyFail();
                    return;
                }
                String vcode = etVerifyCode.getText().toString();
                if (vcode.length() <= 0) {
                    ToastUtil.showShort(R.string.orderpage_pwprotect_check4);
                    verifyFail();
                    return;
                }
                loginVerifyPresenter.verifySMS(mContext, vcode, cbRemember.isChecked());

            }
        });
    }

    /**
     * Remember is ticked again on every show. The presenter receives the countdown from
     * LoginOutCountdownUtil.getInstance before init runs.
     */
    public void show() {
        if (mDialog != null)
            mDialog.show();

        /** 添加默认为记住 **/
        cbRemember.setChecked(true);

        loginVerifyPresenter.setLoginOutCountdownUtil(LoginOutCountdownUtil.getInstance(mContext, type));
        loginVerifyPresenter.init();
    }

    /**
     * Clears verifyIng so a reopened dialog accepts confirm, and releases the presenter; the next
     * show calls init again.
     */
    @Override
    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
        verifyIng = false;
        loginVerifyPresenter.release();
    }

    @Override
    public void verifyStart() {
        verifyIng = true;
    }

    @Override
    public void verifyFail() {
        verifyIng = false;
    }

    /**
     * When question verification is not allowed, the SMS tab is forced. btMibao checks the same
     * flag, so the user cannot switch back.
     */
    @Override
    public void canShowQA(boolean canShowQA) {
        this.canShowQA = canShowQA;
        if (!canShowQA)
            showSMSVerify();
    }

    @Override
    public void canShowQAChang(boolean isShow) {
        if (isShow) {
            btSetQA.setVisibility(View.VISIBLE);
        } else {
            btSetQA.setVisibility(View.GONE);
        }
    }

    /**
     * Switching to the question tab clears the typed answer; switching to the SMS tab clears the
     * code field and gives it focus.
     */
    @Override
    public void showQAVerify() {
        isShowQa = true;
        llMibao.setVisibility(View.VISIBLE);
        llSMS.setVisibility(View.GONE);
        lineMibao.setBackgroundColor(colorSelected);
        lineSMS.setBackgroundColor(Color.TRANSPARENT);
        btMibao.setTextColor(colorSelected);
        btSMS.setTextColor(colorUnSelected);
        etContext.setText("");
    }

    @Override
    public void showSMSVerify() {
        isShowQa = false;
        llSMS.setVisibility(View.VISIBLE);
        llMibao.setVisibility(View.GONE);
        lineSMS.setBackgroundColor(colorSelected);
        lineMibao.setBackgroundColor(Color.TRANSPARENT);
        btMibao.setTextColor(colorUnSelected);
        btSMS.setTextColor(colorSelected);
        etVerifyCode.requestFocus();
        etVerifyCode.setText("");
    }

    @Override
    public void showQAList(List<QuestionInfo> list) {
        qaList = list;
        spQA.setAdapter(adapter = new SPQAAdapter(qaList, mContext));
        spQA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * With a non-empty number, btSendSMS gets the countdown binding, and its success callback asks
     * the presenter to send the code. With an empty number, a tap on btSendSMS, at most one per
     * two seconds, only shows the enter-phone toast.
     */
    @Override
    public void showVerifyPhoneNumber(String narrow) {

        etPhone.setText(narrow);
        if (narrow.length() > 0) {
            ButtonCountdownUtil.bindDountdown(mContext, btSendSMS, "verify", new VerifyUtils.Call() {
                @Override
                public void success() {
                    LogUtils.d(TAG, "sendSMSSuccess");
                    loginVerifyPresenter.sendVerifySMS(mContext);
                }

                @Override
                public void fail(String errorMsg) {
                }
            });
        } else {
            RxView.clicks(btSendSMS)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(v -> {
                        ToastUtil.showShort(R.string.orderpage_pwprotect_check3);
                    });
        }
    }

    @Override
    public void showQALoading() {
        // Same loading sequence as in the change dialog: start the animation on ivLoading, show
        // the loading row, and hide the reload link after clearing its listener.
        Animation n = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        n.setInterpolator(lin);
        if (n != null) {
            ivLoading.startAnimation(n);//开始动画
        }
        llLoading.setVisibility(View.VISIBLE);
        tvReload.setVisibility(View.GONE);
        tvReload.setOnClickListener(null);
        ivLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showQALoadFaild() {
        // On failure the animation stops and the reload link appears. A tap on it, at most one per
        // two seconds, asks the presenter to load the questions again.
        ivLoading.clearAnimation();//停止动画
        tvReload.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        RxView.clicks(tvReload)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> loginVerifyPresenter.loadQA());
    }

    @Override
    public void hideQALoad() {
        // Hides the whole loading row, including the reload link inside it, and stops the
        // animation.
        llLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();//停止动画
    }

}
