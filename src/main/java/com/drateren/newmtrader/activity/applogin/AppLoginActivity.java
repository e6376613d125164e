/*
 * Lets a user sign in with an 11-character account and a password. The form is filled from the
 * launching intent's account and password extras, falling back to the account saved after the last
 * successful login. onNewIntent refills the form when the activity is brought back with new
 * extras. On login, afterClickLogin checks the input, encrypts the password with Des3Encrypt and
 * sends it through HttpAPI. On success it sets the Global login state, saves the account details
 * to SharePrefUtil, posts an event and closes the screen.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.BaseActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.AppLoginEntity;
import com.drateren.newmtrader.http.jsonbean.PersonalInformation;
import com.drateren.newmtrader.utils.AppLoginUtil;
import com.drateren.newmtrader.utils.ClickControlUtil;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AppLoginActivity extends BaseActivity {

    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_hideorshow_pw)
    ImageView ivHideorshowPw;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forgetpw)
    TextView tvForgetpw;
    @BindView(R.id.btn_login)
    Button btnLogin;

    private HttpAPI httpAPI;
    /**
     * False while the password is masked; the eye icon flips it together with the input type and
     * the icon image, so all three stay in step.
     */
    private boolean pwIsShow;
    private String account;
    private String password;
    /**
     * Holds only the latest request, so onDestroy can cancel it and onFail can tell a cancellation
     * from a real failure.
     */
    private Call<PersonalInformation> appLoginCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        httpAPI = RetrofitGenerator.generator(HttpAPI.class);
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");

        etAccount.setText(account);
        etPassword.setText(password);

        // The saved account is used only when the intent supplied none, so an account passed by
        // the caller takes priority over the stored one.
        if (!CommonUtils.isEmpty((String) SharePrefUtil.get(getApplicationContext(), "appLogin_account", "")) && CommonUtils.isEmpty(etAccount.getText().toString()))
            etAccount.setText((String) SharePrefUtil.get(getApplicationContext(), "appLogin_account", ""));


        etAccount.setSelection(etAccount.getText().toString().trim().length());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because getIntent otherwise keeps returning the intent that first
        // created the activity, and the extras read below would be the old ones.
        setIntent(intent);
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");
        etAccount.setText(account);
        etPassword.setText(password);
        // Unlike initView, no saved-account fallback is applied here, so a missing extra leaves
        // the field empty.
        if (!CommonUtils.isEmpty(account)) etAccount.setSelection(account.length());
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_applogin;
    }

    @OnClick({R.id.iv_finish, R.id.iv_hideorshow_pw, R.id.tv_register, R.id.tv_forgetpw, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_hideorshow_pw:
                if (pwIsShow) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivHideorshowPw.setImageResource(R.mipmap.icon_applogin_hidepw_white);
                    pwIsShow = false;
                } else {
                    if (!pwIsShow) {
                        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        ivHideorshowPw.setImageResource(R.mipmap.icon_applogin_showpw_white);
                        pwIsShow = true;
                    }
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, AppRegisterActivity.class));
                break;
            case R.id.tv_forgetpw:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.btn_login:
                // Login is attempted only while ClickControlUtil.isCanClick holds. afterClick is
                // still called even when afterClickLogin returned early on bad input.
                if(ClickControlUtil.isCanClick){
                    afterClickLogin();
                    ClickControlUtil.afterClick();
                }
                break;
        }
    }

    private void afterClickLogin() {
        // The empty checks use the raw text, but the length check trims it first. An account of
        // only spaces passes the first test and then fails with the account-error toast. For
        // example, "138 0000 0000" is 13 characters and is rejected.
        if (!etAccount.getText().toString().equals("") && !etPassword.getText().toString().equals("")) {
            if (etAccount.getText().toString().trim().length() != 11) {
                Toast.makeText(this, getString(R.string.applogin_error_account), Toast.LENGTH_SHORT).show();
            } else {
                final AppLoginEntity entity = new AppLoginEntity();
                entity.setMobile(etAccount.getText().toString().trim());
                try {
                    // If encryption throws, the password-check toast is shown and no request is
                    // sent.
                    entity.setPassword(Des3Encrypt.encode(etPassword.getText().toString().trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(getString(R.string.applogin_register_password_check5));
                    return;
                }

                LogUtils.i(TAG, entity.getMobile());

                appLoginCall = httpAPI.appLogin(entity);
                appLoginCall.enqueue(new BaseCallback<PersonalInformation>() {
                    @Override
                    public void onSuccess(PersonalInformation accountInfo) {
                        CommonUtils.hideInputMethod(AppLoginActivity.this);
                        Global.APP_ISLOGIN = true;
                        // Global.APP_ISLOGIN and accountInfo are set before syncMychoose runs and
                        // before the event is posted, so any reader of Global during those calls
                        // already sees the logged-in state.
                        Global.accountInfo = accountInfo;
                        AppLoginUtil.syncMychoose(AppLoginActivity.this);
                        SharePrefUtil.put(getApplicationContext(), "appLogin_account", entity.getMobile());
                        // The stored password is the Des3Encrypt output, not the text the user
                        // typed.
                        SharePrefUtil.put(getApplicationContext(), "appLogin_password", entity.getPassword());
                        SharePrefUtil.put(getApplicationContext(), "appLogin_loginTime", System.currentTimeMillis());

                        // An empty AppLoginEntity is posted only as a signal of success; it
                        // carries no account data.
                        EventBus.getDefault().post(new AppLoginEntity());
                        finish();
                    }

                    @Override
                    public void onFail(String string) {
                        // onDestroy cancels the call. If that cancellation reaches onFail, this
                        // check stops a closed screen from showing a toast or clearing its field.
                        if (appLoginCall != null && appLoginCall.isCanceled()) return;
                        ToastUtil.showShort(string);
                        // Only the password is cleared on failure, so the user retypes it against
                        // the same account.
                        etPassword.setText("");
                    }
                });
            }
        } else {
            Toast.makeText(this, getString(R.string.applogin_null_account), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // appLoginCall is null if login was never tried, so the null check is needed before
        // cancelling.
        if (appLoginCall != null) appLoginCall.cancel();
        super.onDestroy();
    }
}
