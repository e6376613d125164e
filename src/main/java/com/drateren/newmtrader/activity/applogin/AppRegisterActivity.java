/*
 * Registration screen: the user types a phone number, asks for an SMS code, then fills in a
 * nickname and the password twice. Every bound click goes through onViewClicked, which sends it to
 * the code-request, password-toggle or register handler. Both requests use the Retrofit HttpAPI
 * built in initView and run asynchronously. Their Call objects stay in fields so onDestroy can
 * cancel them and the failure callbacks can stay quiet after a cancel. The register handler checks
 * each field in a fixed order, encodes the password with Des3Encrypt and, on success, opens the
 * login screen with the account and the typed password.
 */
package com.drateren.newmtrader.activity.applogin;

import android.content.Intent;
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
import com.drateren.newmtrader.http.entity.AppRegisterEntity;
import com.drateren.newmtrader.http.entity.GetAuthcodeEntity;
import com.drateren.newmtrader.http.jsonbean.AppRegisterBean;
import com.drateren.newmtrader.http.jsonbean.GetAuthcodeBean;
import com.drateren.newmtrader.utils.ClickControlUtil;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.CountDownUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;

import retrofit2.Call;

/**
 * 注册页面
 */

public class AppRegisterActivity extends BaseActivity {

    private HttpAPI httpAPI;

    /**
     * Whether the new-password field shows its text. It is false on creation and flipped by
     * afterClickShowPw.
     */
    private boolean isPwShow;

    /**
     * The latest register request, kept so onDestroy can cancel it and onFail can tell a cancel
     * from a real error.
     */
    private Call<AppRegisterBean> registerCall;
    /**
     * The latest code request, used the same way as registerCall.
     */
    private Call<GetAuthcodeBean> getAuthcodeCall;
    /**
     * Drives the get-code text view. It is built in initView with the two label strings and the
     * background, so it exists before any code request can succeed.
     */
    private CountDownUtils countDownUtils;

    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.tv_getauthcode)
    TextView tvGetauthcode;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_newpw)
    EditText etNewpw;
    @BindView(R.id.iv_hideorshow_pw)
    ImageView ivHideorshowPw;
    @BindView(R.id.et_check_newpw)
    EditText etCheckNewpw;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_haveaccount)
    TextView tvHaveaccount;

    @Override
    protected int layoutId() {
        return R.layout.activity_appregister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the activity goes away, so their callbacks show no
        // toast. Each field holds only the most recently started call.
        if (getAuthcodeCall != null) {
            getAuthcodeCall.cancel();
        }
        if (registerCall != null) {
            registerCall.cancel();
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
                true);
        // beginwork is called once at start-up, before any code has been requested on this screen.
        // The success path below calls it again after saving the countdown time.
        countDownUtils.beginwork();
    }

    @OnClick({R.id.iv_finish, R.id.tv_getauthcode,
            R.id.iv_hideorshow_pw, R.id.btn_register,
            R.id.tv_haveaccount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                this.finish();
                break;
            case R.id.tv_getauthcode:
                // The handler runs only while the shared ClickControlUtil flag allows it, and
                // afterClick is called right after each accepted click. The finish, toggle and
                // have-account clicks skip this gate.
                if (ClickControlUtil.isCanClick) {
                    afterClickGetAuthcode();
                    ClickControlUtil.afterClick();
                }
                break;
            case R.id.iv_hideorshow_pw:
                afterClickShowPw();
                break;
            case R.id.btn_register:
                if (ClickControlUtil.isCanClick) {
                    afterClickRegister();
                    ClickControlUtil.afterClick();
                }
                break;
            case R.id.tv_haveaccount:
                // Finishing after starting the login screen keeps this screen off the back stack.
                Intent intent = new Intent(this, AppLoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 处理获取短信验证码的点击响应
     */
    private void afterClickGetAuthcode() {
        // Only leading and trailing whitespace is removed, so " 12345678901 " passes the
        // 11-character check while "123 4567 8901" (13 characters) fails it. Digits are not
        // checked.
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
        // "reg" marks the code as a registration code. afterClickRegister submits the same type
        // with the code.
        entity.setValidCodeType("reg");
        getAuthcodeCall = httpAPI.appGetAuthcode(entity);
        getAuthcodeCall.enqueue(new BaseCallback<GetAuthcodeBean>() {
            @Override
            public void onSuccess(GetAuthcodeBean response) {
                // The countdown time is recorded first and beginwork is called next, only after
                // the server accepted the request. A failure leaves the countdown as it was.
                countDownUtils.saveCountdownTime();
                countDownUtils.beginwork();
            }

            @Override
            public void onFail(String errorMessage) {
                // A call cancelled by onDestroy ends here silently. The field is read when the
                // callback runs, so it refers to the latest code request.
                if (getAuthcodeCall.isCanceled()) return;
                ToastUtil.showShort(errorMessage);
            }
        });
    }

    /**
     * 处理密码框隐藏和显示的点击事件
     */
    private void afterClickShowPw() {
        // Switches etNewpw between hidden and visible input and shows the matching icon. The
        // confirmation field keeps its own input type.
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
     * 处理注册按钮点击事件
     */
    private void afterClickRegister() {
        // Emptiness is tested on the raw text, so a field of spaces passes here. The trimmed
        // checks below then catch a blank nickname (length 0 < 1) or a blank password (0 < 6). The
        // checks run in order and only the first failure is shown.
        if (etAccount.getText().toString().equals("") ||
                etAuthcode.getText().toString().equals("") ||
                etNickname.getText().toString().equals("") ||
                etNewpw.getText().toString().equals("") ||
                etCheckNewpw.getText().toString().equals("")) {
            CommonUtils.createAlertDialog(AppRegisterActivity.this,
                    getString(R.string.applogin_register_message_notfull));
        } else if (etAccount.getText().toString().trim().length() != 11) {
            CommonUtils.createAlertDialog(AppRegisterActivity.this,
                    getString(R.string.applogin_error_account));
        } else if (!etNickname.getText().toString().trim().matches("[a-zA-Z0-9_\u4e00-\u9fa5]*")) {
            CommonUtils.createAlertDialog(AppRegisterActivity.this,
                    getString(R.string.applogin_register_nickname_check1));
        } else if (etNickname.getText().toString().trim().length() > 16) {
            CommonUtils.createAlertDialog(AppRegisterActivity.this,
                    getString(R.string.applogin_register_nickname_check2));
        } else if (etNickname.getText().toString().trim().length() < 1) {
            CommonUtils.createAlertDialog(AppRegisterActivity.this,
                    getString(R.string.applogin_register_nickname_check3));
        } else if (!etNewpw.getText().toString().trim().matches("[a-zA-Z0-9]*")) {
            CommonUtils.createAlertDialog(AppRegisterActivity.this,
                    getString(R.string.applogin_register_password_check));
        } else if (etNewpw.getText().toString().trim().length() > 16) {
            CommonUtils.createAlertDialog(AppRegisterActivity.this,
                    getString(R.string.applogin_register_password_check2));
        } else if (etNewpw.getText().toString().trim().length() < 6) {
            CommonUtils.createAlertDialog(AppRegisterActivity.this,
                    getString(R.string.applogin_register_password_check3));
        } else if (!etNewpw.getText().toString().trim().equals(etCheckNewpw.getText().toString().trim())) {
            CommonUtils.createAlertDialog(AppRegisterActivity.this,
                    getString(R.string.applogin_register_password_check4));
        } else {                        //注册接口
            AppRegisterEntity registerEntity = new AppRegisterEntity();
            registerEntity.setMobile(etAccount.getText().toString().trim());
            registerEntity.setValidCode(etAuthcode.getText().toString().trim());
            registerEntity.setUserName(etNickname.getText().toString().trim());
            // Uses the same type as the code request in afterClickGetAuthcode.
            registerEntity.setValidCodeType("reg");
            try {
                // If encoding throws, a toast is shown and no request is sent.
                registerEntity.setPassword(Des3Encrypt.encode(
                        etNewpw.getText().toString().trim()));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(getString(R.string.applogin_register_password_check5));
                return;
            }

            registerCall = httpAPI.appRegister(registerEntity);
            registerCall.enqueue(new BaseCallback<AppRegisterBean>() {
                @Override
                public void onSuccess(AppRegisterBean response) {
                    ToastUtil.showShort(getString(R.string.applogin_register_success));
                    Intent intent = new Intent(AppRegisterActivity.this, AppLoginActivity.class);
                    // The extras carry the trimmed account and the typed password, not the encoded
                    // one, for the login screen to use.
                    intent.putExtra("account", etAccount.getText().toString().trim());
                    intent.putExtra("password", etNewpw.getText().toString().trim());
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFail(String errorMessage) {
                    // Stays silent for a call cancelled in onDestroy; otherwise it shows the
                    // server's message.
                    if (registerCall.isCanceled()) return;
                    ToastUtil.showShort(errorMessage);
                }
            });
        }
    }

}
