/*
 * Lets a logged-in user change their password, checking the three entries locally before sending a
 * single request. Clicks on the close icon, the submit button and the eye icon arrive in
 * onViewClicked. Submit runs afterClickReset, which checks login state, account data and a chain
 * of input rules, and stops at the first failure with a toast or a dialog. Only when every check
 * passes are the three passwords run through Des3Encrypt.encode and posted with the user id and
 * token, using the HttpAPI built in initView. On success the activity closes; on failure the tip
 * from the callback is shown.
 */
package com.drateren.newmtrader.activity.applogin;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.BaseActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.AppModityPwEntity;
import com.drateren.newmtrader.utils.ClickControlUtil;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;

import retrofit2.Call;

public class ResetPwActivity extends BaseActivity {
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.et_primarypw)
    EditText etPrimarypw;
    @BindView(R.id.et_newpw)
    EditText etNewpw;
    @BindView(R.id.et_confirm_newpw)
    EditText etConfirmNewpw;
    @BindView(R.id.btn_findpw)
    Button btnFindpw;
    @BindView(R.id.iv_hideorshow_pw)
    ImageView ivHideorshowPw;

    /**
     * Created in initView from onCreate, and must be set before afterClickReset runs, because that
     * method uses it to build the request.
     */
    private HttpAPI httpAPI;
    private Call resetPwCall;   // 重置密码接口
    /**
     * Tracks whether etNewpw currently shows plain text; it starts false, which matches a masked
     * field.
     */
    private boolean pwIsShow;

    @Override
    protected int layoutId() {
        return R.layout.activity_resetpw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        httpAPI = RetrofitGenerator.generator(HttpAPI.class);

    }

    @OnClick({R.id.iv_finish, R.id.btn_findpw, R.id.iv_hideorshow_pw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.btn_findpw:
                // While ClickControlUtil.isCanClick is false the press is dropped; once a press is
                // let through, ClickControlUtil.afterClick is called whether or not the checks in
                // afterClickReset passed.
                if (!ClickControlUtil.isCanClick)
                    break;
                afterClickReset();
                ClickControlUtil.afterClick();
                break;
            case R.id.iv_hideorshow_pw:
                // Switches only etNewpw between masked and visible text and swaps the icon to
                // match; etConfirmNewpw keeps its input type.
                if (pwIsShow) {
                    etNewpw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivHideorshowPw.setImageResource(R.mipmap.icon_applogin_hidepw_gray);
                    pwIsShow = false;
                } else if (!pwIsShow) {
                    etNewpw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivHideorshowPw.setImageResource(R.mipmap.icon_applogin_showpw_gray);
                    pwIsShow = true;
                }
                break;
        }
    }

    private void afterClickReset() {
        if (!Global.APP_ISLOGIN) {
            ToastUtil.showShort(getString(R.string.applogin_resetpw_please_login));
            return;
        }

        if (Global.accountInfo.getScUser().getUserId() == null || Global.accountInfo.getToken() == null) {
            ToastUtil.showShort(getString(R.string.applogin_resetpw_usermessage_arrow));
            return;
        }

        // Emptiness is tested on the raw text, so a field holding only spaces gets past this
        // check; its trimmed value is then empty and is rejected by the under-6 length check
        // below.
        if (etPrimarypw.getText().toString().equals("") ||
                etNewpw.getText().toString().equals("") ||
                etConfirmNewpw.getText().toString().equals("")) {
            CommonUtils.createAlertDialog(ResetPwActivity.this, getString(R.string.applogin_register_message_notfull));
            return;
        }


        // matches() must cover the whole trimmed string, so any inner space, symbol or non-Latin
        // letter fails, e.g. "abc 123" or "abc_123".
        if (!etNewpw.getText().toString().trim().matches("[a-zA-Z0-9]*")) {
            CommonUtils.createAlertDialog(ResetPwActivity.this, getString(R.string.applogin_register_password_check));
            return;
        }

        if (!etNewpw.getText().toString().trim().equals(etConfirmNewpw.getText().toString().trim())) {
            CommonUtils.createAlertDialog(ResetPwActivity.this, getString(R.string.applogin_register_password_check4));
            return;
        }

        // The length rules come after the character check, so an accepted new password is 6 to 16
        // letters or digits; e.g. "abc12" (5 chars) passes here and gets the too-short dialog just
        // below.
        if (etNewpw.getText().toString().trim().length() > 16) {
            CommonUtils.createAlertDialog(ResetPwActivity.this, getString(R.string.applogin_register_password_check2));
            return;
        }

        if (etNewpw.getText().toString().trim().length() < 6) {
            CommonUtils.createAlertDialog(ResetPwActivity.this, getString(R.string.applogin_register_password_check3));
            return;
        }

        // Compares trimmed values, so an old password retyped with extra spaces around it still
        // counts as the same.
        if (etPrimarypw.getText().toString().trim().equals(etNewpw.getText().toString().trim())) {
            CommonUtils.createAlertDialog(ResetPwActivity.this, getString(R.string.applogin_resetpw_newpw_same_oldpw));
            return;
        }


        // 修改登录密码
        final AppModityPwEntity entity = new AppModityPwEntity();
        // If any encode call throws, nothing is sent and a toast is shown instead.
        try {
            entity.setPassword(Des3Encrypt.encode(etPrimarypw.getText().toString().trim()));
            entity.setPasswordNew(Des3Encrypt.encode(etNewpw.getText().toString().trim()));
            entity.setRepasswordNew(Des3Encrypt.encode(etConfirmNewpw.getText().toString().trim()));

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(getString(R.string.applogin_register_password_check5));
            return;
        }

        // The user id and token come from Global.accountInfo, both checked for null above.
        entity.setUserId(Global.accountInfo.getScUser().getUserId());

        resetPwCall = httpAPI.appModityPw(Global.accountInfo.getToken(), entity);
        resetPwCall.enqueue(new BaseCallback() {
            @Override
            public void onSuccess(Object response) {
                ToastUtil.showShort(getString(R.string.applogin_resetpw_success));
                SharePrefUtil.put(getApplicationContext(), "appLogin_password", entity.getPasswordNew());
                finish();
            }

            @Override
            public void onFail(String tip) {
                ToastUtil.showShort(tip);
            }
        });


    }
}
