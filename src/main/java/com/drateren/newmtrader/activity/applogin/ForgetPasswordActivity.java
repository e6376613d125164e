/*
 * Password-reset screen: the user enters the phone number, requests an SMS code of type "fgtpwd"
 * and submits a new password twice. All clicks go through onViewClicked. It follows the register
 * screen, with the same account and password rules but no nickname. Its untyped Call fields are
 * cancelled in onDestroy and checked in the failure callbacks. On success it shows a toast, stores
 * the encoded password from the request entity under "appLogin_password" through SharePrefUtil,
 * and closes, going back to the screen that started it.
 */
package com.drateren.newmtrader.activity.applogin;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.BaseActivity;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.AppForgetPwEntity;
import com.drateren.newmtrader.http.entity.BaseEntity;
import com.drateren.newmtrader.http.entity.GetAuthcodeEntity;
import com.drateren.newmtrader.http.jsonbean.GetAuthcodeBean;
import com.drateren.newmtrader.utils.ClickControlUtil;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.CountDownUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;

import retrofit2.Call;

/**
 * 忘记密码界面
 */

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;
    @BindView(R.id.et_newpw)
    EditText etNewpw;
    @BindView(R.id.iv_hideorshow_pw)
    ImageView ivHideorshowPw;
    @BindView(R.id.et_check_newpw)
    EditText etCheckNewpw;
    @BindView(R.id.btn_findpw)
    Button btnFindpw;

    /**
     * Drives the get-code text view. Unlike the register screen, beginwork runs only after a
     * successful code request.
     */
    private CountDownUtils countDownUtils;
    private HttpAPI httpAPI;
    /**
     * The latest code request, cancelled in onDestroy and checked in onFail.
     */
    private Call getAuthcodeCall;
    /**
     * The latest reset request, used the same way as getAuthcodeCall.
     */
    private Call forgetPwCall;

    /**
     * Whether the new-password field shows its text. It starts false.
     */
    private boolean isPwShow;

    @Override
    protected int layoutId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending calls before destruction so their callbacks show no toast.
        if (getAuthcodeCall != null) {
            getAuthcodeCall.cancel();
        }
        if (forgetPwCall != null) {
            forgetPwCall.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        httpAPI = RetrofitGenerator.generator(HttpAPI.class);
        countDownUtils = new CountDownUtils(
                tvGetauthcode,
                getString(R.string.applogin_getauthcode),
                getString(R.string.applogin_getauthcode_again),
                R.drawable.bg_applogin_getauthcode,
                R.drawable.bg_applogin_getauthcode,
                this,
                true,
                true
        );
    }

    @OnClick({R.id.iv_finish, R.id.tv_getauthcode,
            R.id.iv_hideorshow_pw, R.id.btn_findpw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                this.finish();
                break;
            case R.id.tv_getauthcode:
                // The handler runs only while the shared ClickControlUtil flag allows it;
                // afterClick follows each accepted click.
                if (ClickControlUtil.isCanClick) {
                    afterClickAuthcode();
                    ClickControlUtil.afterClick();
                }
                break;
            case R.id.iv_hideorshow_pw:
                afterClickHidePw();
                break;
            case R.id.btn_findpw:
                if (ClickControlUtil.isCanClick) {
                    afterClickFindPw();
                    ClickControlUtil.afterClick();
                }
                break;
        }
    }

    /**
     * 处理获取短信验证码点击事件
     */
    private void afterClickAuthcode() {
        // Only outer whitespace is trimmed, so the 11-character check counts any inner spaces.
        String account = etAccount.getText().toString().trim();
        if (CommonUtils.isEmpty(account)) {
            CommonUtils.createAlertDialog(this,
                    getString(R.string.applogin_register_no_account));
            return;
        }
        if (account.length() != 11) {
            CommonUtils.createAlertDialog(this,
                    getString(R.string.applogin_error_account));
            return;
        }
        GetAuthcodeEntity entity = new GetAuthcodeEntity();
        entity.setMobile(account);
        // "fgtpwd" pairs this code with the reset request, which sends the same type.
        entity.setValidCodeType("fgtpwd");
        getAuthcodeCall = httpAPI.appGetAuthcode(entity);
        getAuthcodeCall.enqueue(new BaseCallback<GetAuthcodeBean>() {
            @Override
            public void onSuccess(GetAuthcodeBean response) {
                // The countdown time is saved and the countdown started only once the server
                // accepts the request.
                countDownUtils.saveCountdownTime();
                countDownUtils.beginwork();
            }

            @Override
            public void onFail(String errorMessage) {
                // Stays silent when onDestroy cancelled the latest code request.
                if (getAuthcodeCall.isCanceled()) return;
                ToastUtil.showShort(errorMessage);
            }
        });
    }

    /**
     * 处理密码框隐藏和显示的点击事件
     */
    private void afterClickHidePw() {
        // Toggles only etNewpw and its icon; the confirmation field is left unchanged.
        if (isPwShow) {
            etNewpw.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivHideorshowPw.setImageResource(R.mipmap.icon_applogin_hidepw_white);
            isPwShow = false;
        } else {
            etNewpw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivHideorshowPw.setImageResource(R.mipmap.icon_applogin_showpw_white);
            isPwShow = true;
        }
    }

    /**
     * 处理找回密码按钮点击事件
     */
    private void afterClickFindPw() {
        // The raw text is tested, so a field of spaces passes here and is caught by the trimmed
        // length checks below. Only the first failing check is shown.
        if (etAccount.getText().toString().equals("") ||
                etAuthcode.getText().toString().equals("") ||
                etNewpw.getText().toString().equals("") ||
                etCheckNewpw.getText().toString().equals("")) {
            CommonUtils.createAlertDialog(ForgetPasswordActivity.this,
                    getString(R.string.applogin_register_message_notfull));
        } else if (etAccount.getText().toString().trim().length() != 11) {
            CommonUtils.createAlertDialog(ForgetPasswordActivity.this,
                    getString(R.string.applogin_error_account));
        } else if (!etNewpw.getText().toString().trim().matches("[a-zA-Z0-9]*")) {
            CommonUtils.createAlertDialog(ForgetPasswordActivity.this,
                    getString(R.string.applogin_register_password_check));
        } else if (etNewpw.getText().toString().trim().length() > 16) {
            CommonUtils.createAlertDialog(ForgetPasswordActivity.this,
                    getString(R.string.applogin_register_password_check2));
        } else if (etNewpw.getText().toString().trim().length() < 6) {
            CommonUtils.createAlertDialog(ForgetPasswordActivity.this,
                    getString(R.string.applogin_register_password_check3));
        } else if (!etNewpw.getText().toString().trim().equals(etCheckNewpw.getText().toString().trim())) {
            CommonUtils.createAlertDialog(ForgetPasswordActivity.this,
                    getString(R.string.applogin_register_password_check4));
        } else {                                //找回密码接口
            AppForgetPwEntity entity = new AppForgetPwEntity();
            entity.setMobile(etAccount.getText().toString().trim());
            // If encoding throws, a toast is shown and no request is sent.
            try {
                entity.setPassword(Des3Encrypt.encode(
                        etNewpw.getText().toString().trim()));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(getString(R.string.applogin_register_password_check5));
                return;
            }
            entity.setValidCode(etAuthcode.getText().toString().trim());
            entity.setValidCodeType("fgtpwd");

            forgetPwCall = httpAPI.appForgetPw(entity);
            forgetPwCall.enqueue(new BaseCallback<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity response) {
                    ToastUtil.showShort(getString(R.string.applogin_resetpw_success));
                    // Stores the password as set on the entity, which is the Des3Encrypt output,
                    // not the typed text.
                    SharePrefUtil.put(getApplicationContext(),
                            "appLogin_password", entity.getPassword());
                    finish();
                }

                @Override
                public void onFail(String errorMessage) {
                    // Stays silent for a call cancelled in onDestroy; otherwise it shows the
                    // server's message.
                    if (forgetPwCall.isCanceled()) return;
                    ToastUtil.showShort(errorMessage);
                }
            });
        }
    }
}
