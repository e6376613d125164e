/*
 * Drives the login verification page. It picks the stock or futures model from the login type,
 * fills the view on init, and turns each user action into a model request whose callback updates
 * the view and shows toasts. Verification requests run under a logout countdown, which LoginVerify
 * starts when created and stops on failure. setLoginOutCountdownUtil must be called before init or
 * any verification, because both use the countdown.
 */
package com.drateren.newmtrader.utils.logininfoverify;

import android.content.Context;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.LoginOutCountdownUtil;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PhoneUtils;
import com.drateren.newmtrader.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginVerifyPresenter implements VerifyUtils.Presenter {

    private final static String TAG = LoginVerifyPresenter.class.getSimpleName();
    private VerifyUtils.Model model;
    private VerifyUtils.View view;
    private LoginOutCountdownUtil loginOutCountdownUtil;

    public LoginVerifyPresenter(MarketTpye.GeneralType loginType, VerifyUtils.View view) {
        this.view = view;
        // Only STOCK and FUTURE create a model; any other type leaves model null, so callers must
        // pass one of these two.
        switch (loginType) {
            case STOCK:
                this.model = new StockLoginVerifyModel();
                break;
            case FUTURE:
                this.model = new FuturesLoginVerifyModel();
                break;
            default:
                break;
        }
    }

    public void setLoginOutCountdownUtil(LoginOutCountdownUtil loginOutCountdownUtil) {
        this.loginOutCountdownUtil = loginOutCountdownUtil;
    }

    /**
     * 页面初始化
     */
    @Override
    public void init() {
        // Registered while the page is shown, so that posting an UpdateQAShowEvent refreshes the
        // question-setting option; release ends it when the page closes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stops any countdown still running before the page shows.
        loginOutCountdownUtil.cancel();
        String fromatPhone = PhoneUtils.fromtPhone(model.getPhoneNumber());
        view.showVerifyPhoneNumber(fromatPhone);
        // Called directly with null because the handler ignores its argument; this sets the
        // option's first state.
        onNeedUpdateQAShowStatusEvent(null);
        // A user who has set security questions gets the question form first; otherwise the SMS
        // form is shown.
        if (model.hasSetQA()) {
            view.showQAVerify();
        } else {
            view.showSMSVerify();
        }
        // An empty question list shows the load-failed state, from which loadQA can fetch it
        // again. The list is still handed to the view in both cases.
        if (model.getQAList().isEmpty()) {
            view.showQALoadFaild();
        } else {
            view.hideQALoad();
        }
        view.showQAList(model.getQAList());
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 问题答案验证
     *
     * @param question  问题
     * @param answer    答案
     * @param saveCache 是否记住本次密钥
     */
    @Override
    public void verifyQA(Context context, String question, String answer, boolean saveCache) {
        // Without security questions no request is sent and no countdown starts, since LoginVerify
        // is never created; the view is told that verification failed.
        if (model.hasSetQA()) {
            model.verifyQA(question, answer, saveCache, new LoginVerify(context));
        } else {
            ToastUtil.showShort(context.getString(R.string.not_encrypted_sms));
            view.verifyFail();
        }
    }

    @Override
    public void sendVerifySMS(Context context) {

        // The reply only shows a toast and leaves the view state unchanged on both outcomes.
        model.sendSMSMessage(new VerifyUtils.Call() {
            @Override
            public void success() {
                LogUtils.d(TAG, "验证码发送成功");
                ToastUtil.showShort(context.getString(R.string.verification_code_success));
            }

            @Override
            public void fail(String msg) {
                LogUtils.d(TAG, "验证码发送失败:" + msg);
                ToastUtil.showShort(msg);
            }
        });
    }

    @Override
    public void verifySMS(Context context, String sms, boolean saveCache) {
        // Creating LoginVerify here starts the logout countdown before the request goes out.
        model.verifySMS(sms, saveCache, new LoginVerify(context));
    }

    @Override
    public void loadQA() {
        // The loading state shows first. On success the list is read again from the model, since
        // the callback carries no data.
        view.showQALoading();
        model.loadQA(new VerifyUtils.Call() {
            @Override
            public void success() {
                view.showQAList(model.getQAList());
                view.hideQALoad();
            }

            @Override
            public void fail(String msg) {
                view.showQALoadFaild();
            }
        });
    }

    @Subscribe
    public void onNeedUpdateQAShowStatusEvent(UpdateQAShowEvent event) {
        // The option is hidden if either questions or a MAC are set. For example, hasSetQA false
        // and hasSetMac true gives canShowQAChang(false); only when both are false is it shown.
        if (model.hasSetQA() || model.hasSetMac()) {
            view.canShowQAChang(false);
        } else {
            view.canShowQAChang(true);
        }
    }

    /**
     * An inner class so it can reach the presenter's view and countdown. Success closes the page
     * without cancelling the countdown, while fail cancels it and reports failure.
     */
    public class LoginVerify implements VerifyUtils.Call {
        private Context mContext;

        public LoginVerify(Context context) {
            mContext = context;
            loginOutCountdownUtil.start(mContext.getString(R.string.verification));
        }

        @Override
        public void success() {
            ToastUtil.showShort(mContext.getString(R.string.identity_verification_success));
            view.dismiss();
        }

        @Override
        public void fail(String msg) {
            ToastUtil.showShort(msg);
            loginOutCountdownUtil.cancel();
            view.verifyFail();
        }
    }

}
