/*
 * Shows a modal trade-login dialog whose views are bound with ButterKnife and whose login work is
 * handed to a TradeLoginModelUtil built around the spinner, username, password and remember
 * checkboxes. Three tabs (futures, stock, cfutures) reconfigure the form and pass index 0, 1 or 2
 * to updateLoginInfo, together with the matching GeneralType for the ZhiWenPresenter. As the
 * ZhiWenUtils.View, the dialog switches between a password layout and a ZhiWen layout when the
 * presenter calls it back, and feeds any password it collects into the same login path as the
 * login button. cancel() unbinds the views and destroys the helper, and the host MainActivity must
 * forward the company-selection result to onActivityResult.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.CfSelCompanyActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.OpenAccountActivity;
import com.drateren.newmtrader.activity.SystemSetActivity;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.TradeLoginModelUtil;
import com.drateren.newmtrader.utils.zhiwen.SharePrefModel;
import com.drateren.newmtrader.utils.zhiwen.ZhiWenPresenter;
import com.drateren.newmtrader.utils.zhiwen.ZhiWenUtils;

import org.apache.commons.lang.StringUtils;

public class MainTradeLoginDialog extends Dialog implements ZhiWenUtils.View{

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.sp_accounttype)
    Spinner spAccounttype;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    @BindView(R.id.cb_remember_account)
    CheckBox cbRememberAccount;
    @BindView(R.id.ll_remember_pw)
    LinearLayout llRememberPw;
    @BindView(R.id.ll_remember_account)
    LinearLayout llRememberAccount;
    @BindView(R.id.tv_login_switch)
    TextView tvLoginSwitch;
    @BindView(R.id.ll_zhiwen_login)
    LinearLayout llZhiwenLogin;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.tv_futures)
    TextView tvFutures;
    @BindView(R.id.tv_cfutures)
    TextView tvCfutures;
    @BindView(R.id.tv_simulation_account)
    TextView tvSimulationAccount;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_cfutures_name)
    TextView tvCfuturesName;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_accounttype)
    TextView tvAccountType;
    @BindView(R.id.iv_triangle)
    ImageView ivTriangle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_show_pw)
    ImageView ivShowPw;
    @BindView(R.id.iv_show_account)
    ImageView ivShowAccount;

    private Unbinder unbinder;

    /**
     * Also used as the activity that receives the iv_search result, so this context must be a
     * MainActivity.
     */
    private Context context;
    /**
     * Holds the account-type, username and password logic; it is set to null in cancel(), which is
     * why some handlers check it before use.
     */
    private TradeLoginModelUtil tradeLoginModelUtil;
    private boolean isFuturesLogin;
    /**
     * Tracks whether the password is currently shown in plain text; it starts false, so the first
     * eye tap reveals the password.
     */
    private boolean isShowPw;

    /**
     * 指纹登录
     */
    private ZhiWenPresenter zhiWenPresenter;
    /**
     * Request code for CfSelCompanyActivity; the host activity must pass that result to
     * onActivityResult(Intent).
     */
    private final int REQUESTCODE_TWO = 2;

    public MainTradeLoginDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        // The content view has to be set before ButterKnife.bind, because binding looks up the
        // annotated ids inside it.
        setContentView(R.layout.dialog_tradelogin);
        unbinder = ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);

        if (getWindow() != null){
            getWindow().setBackgroundDrawableResource(R.color.full_transparent);
        }

        // Built only after binding, because it is given the bound spinner, text fields and
        // checkboxes; setDialog then gives the helper a reference back to this dialog.
        tradeLoginModelUtil = new TradeLoginModelUtil(context,0,0,
                spAccounttype,etUsername,etPassword,cbRemember,cbRememberAccount);
        tradeLoginModelUtil.setDialog(this);

        // Futures is the default tab, which matches the FUTURE type later given to the presenter.
        tvFutures.setSelected(true);
        tvStock.setSelected(false);

        spAccounttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each spinner change is forwarded to the helper as a position, so the spinner's
                // item order must match what the helper expects.
                tradeLoginModelUtil.afterSpinnerItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        initZhiwen();
    }

    /**
     * 指纹登录
     */
    private void  initZhiwen() {
        // 指纹登录
        if ((ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen()) && ZhiWenUtils.getZhiWenSwitchStatus()) {
            // When ZhiWen is available, set up and switched on, the dialog opens in the ZhiWen
            // layout; showZhiWenLogin needs only tradeLoginModelUtil, so it can run before the
            // presenter exists.
            showZhiWenLogin();
        }

        zhiWenPresenter = new ZhiWenPresenter(context, this, new SharePrefModel(), MarketTpye.GeneralType.FUTURE);

        zhiWenPresenter.init();

        llZhiwenLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verification uses the current account type, the typed username and the
                // remember-account flag read at the moment of the tap.
                zhiWenPresenter.startVerify(tradeLoginModelUtil.getAccountType(), etUsername.getText().toString(), cbRememberAccount.isChecked());
            }
        });

        final MainTradeLoginDialog dialog = this;
        // Posted with a 200 ms delay, so it runs after construction has finished; it starts
        // verification by itself only when the username field is not empty and the switch status
        // is on.
        etUsername.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!StringUtils.isEmpty(dialog.etUsername.getText().toString()) && ZhiWenUtils.getZhiWenSwitchStatus()) {// 账号必须
                    zhiWenPresenter.startVerify(tradeLoginModelUtil.getAccountType(), dialog.etUsername.getText().toString(), cbRememberAccount.isChecked());
                }
            }
        },200L);

    }

    @OnClick({R.id.tv_futures, R.id.tv_cfutures, R.id.tv_stock,
            R.id.ll_remember_pw, R.id.ll_remember_account,
            R.id.btn_login, R.id.iv_show_pw, R.id.iv_cancel,
            R.id.tv_simulation_account, R.id.iv_show_account, R.id.iv_search})
    public void onViewClicked(View view) {
        // Tab indexes passed to updateLoginInfo are futures 0, stock 1 and cfutures 2, each paired
        // with the matching presenter type.
        switch (view.getId()) {
            case R.id.tv_futures:
                tvFutures.setSelected(true);
                tvCfutures.setSelected(false);
                tvStock.setSelected(false);
                ivTriangle.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.GONE);
                spAccounttype.setVisibility(View.VISIBLE);
                tvCfuturesName.setVisibility(View.GONE);
                tvSimulationAccount.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                tvAccountType.setText(context.getString(R.string.tab2fragment_loginpage_accounttype));
                zhiWenPresenter.setType(MarketTpye.GeneralType.FUTURE);
                tradeLoginModelUtil.updateLoginInfo(0);
                break;
            case R.id.tv_cfutures:
                tvFutures.setSelected(false);
                tvCfutures.setSelected(true);
                tvStock.setSelected(false);
                ivTriangle.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
                spAccounttype.setVisibility(View.GONE);
                tvCfuturesName.setVisibility(View.VISIBLE);
                tvSimulationAccount.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                tvAccountType.setText(context.getString(R.string.tab2fragment_loginpage_accounttype2));
                zhiWenPresenter.setType(MarketTpye.GeneralType.CFUTURE);

                // The cfutures tab hides the spinner and shows a company name instead, so the name
                // is filled before the login info is loaded for index 2.
                tradeLoginModelUtil.getTvCfCompanyName(tvCfuturesName);
                tradeLoginModelUtil.updateLoginInfo(2);
                break;
            case R.id.tv_stock:
                tvFutures.setSelected(false);
                tvCfutures.setSelected(false);
                tvStock.setSelected(true);
                ivTriangle.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.GONE);
                spAccounttype.setVisibility(View.VISIBLE);
                tvCfuturesName.setVisibility(View.GONE);
                tvSimulationAccount.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                tvAccountType.setText(context.getString(R.string.tab2fragment_loginpage_accounttype));
                zhiWenPresenter.setType(MarketTpye.GeneralType.STOCK);
                tradeLoginModelUtil.updateLoginInfo(1);
                break;
            case R.id.ll_remember_pw:
                // A tap anywhere on the row flips the checkbox, so the row works as one large
                // toggle.
                if (cbRemember.isChecked()){
                    cbRemember.setChecked(false);
                }else{
                    cbRemember.setChecked(true);
                }
                break;
            case R.id.ll_remember_account:
                if (cbRememberAccount.isChecked()){
                    cbRememberAccount.setChecked(false);
                }else{
                    cbRememberAccount.setChecked(true);
                }
                break;
            case R.id.btn_login:
                tradeLoginModelUtil.afterClickLogin();
                break;
            case R.id.iv_cancel:
                cancel();
                break;
            case R.id.iv_show_pw:
                // Switching the input type between password and visible password shows or hides
                // the text; the eye icon and isShowPw change with it. Example: isShowPw false,
                // tap, the text becomes visible and the flag becomes true.
                if (isShowPw){
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_close_eye);
                    isShowPw = false;
                }else{
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_open_eye);
                    isShowPw = true;
                }
                break;
            case R.id.tv_simulation_account:
                Intent openAccountIntent = new Intent(context, OpenAccountActivity.class);
                ActivityUtils.navigateTo(openAccountIntent);
                break;
            case R.id.iv_show_account:
                if (tradeLoginModelUtil != null){
                    tradeLoginModelUtil.showAccountList(etUsername);
                }
                break;
            case R.id.iv_search:
                Intent intent = new Intent(context, CfSelCompanyActivity.class);
                ((MainActivity) context).startActivityForResult(intent, REQUESTCODE_TWO);
                break;
        }
    }

    @Override
    public void cancel() {
        // Cleanup runs after the base cancel; the fields are set to null so a second cancel skips
        // them.
        super.cancel();
        if (unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
        if (tradeLoginModelUtil != null){
            tradeLoginModelUtil.destroy();
            tradeLoginModelUtil = null;
        }
    }

    @Override
    public void showLoginSwitchButton() {
        llRememberPw.setVisibility(View.GONE);
        tvLoginSwitch.setVisibility(View.VISIBLE);
        if (tradeLoginModelUtil.getShowPasswordLogin()) {
            tvLoginSwitch.setText(context.getString(R.string.zhiwenlogin_alert12));
        } else {
            tvLoginSwitch.setText(context.getString(R.string.zhiwenlogin_alert13));
        }

        // The tap toggles modes: from password it goes to ZhiWen, otherwise back to password. Each
        // call replaces any earlier listener, including the settings listener.
        tvLoginSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tradeLoginModelUtil.getShowPasswordLogin()) {// ZhiWenLogin
                    showZhiWenLogin();
                } else {// PasswordLogin
                    hideZhiWenLogin();
                }
            }
        });
    }

    @Override
    public void hideLoginSwitchButton() {
        tvLoginSwitch.setVisibility(View.GONE);
        llRememberPw.setVisibility(View.VISIBLE);
    }

    @Override
    public void showZhiWenLogin() {
        // Clears the password and unticks remember-password before hiding the password fields, so
        // nothing typed earlier stays behind in ZhiWen mode.
        tvLoginSwitch.setText(context.getString(R.string.zhiwenlogin_alert13));
        etPassword.setText("");
        cbRemember.setChecked(false);
        btnLogin.setVisibility(View.GONE);
        llRememberPw.setVisibility(View.GONE);
        llPassword.setVisibility(View.GONE);
        llZhiwenLogin.setVisibility(View.VISIBLE);

        // This mode flag is what showLoginSwitchButton and its tap handler read to choose the
        // label and the next mode.
        tradeLoginModelUtil.setShowPasswordLogin(false);
    }

    @Override
    public void hideZhiWenLogin() {
        tvLoginSwitch.setText(context.getString(R.string.zhiwenlogin_alert12));
        btnLogin.setVisibility(View.VISIBLE);
        llRememberPw.setVisibility(View.VISIBLE);
        llPassword.setVisibility(View.VISIBLE);
        llZhiwenLogin.setVisibility(View.GONE);

        tradeLoginModelUtil.setShowPasswordLogin(true);

        // Ends in showLoginSwitchButton, which hides llRememberPw again and re-installs the toggle
        // listener, so the row made visible above does not stay visible.
        showLoginSwitchButton();
    }

    @Override
    public void showGoToZhiWenSetting() {
        // The order matters: hideZhiWenLogin installs the toggle listener and hides the remember
        // row, and the lines after it override both, showing the row and pointing the label at
        // SystemSetActivity.
        hideZhiWenLogin();

        llRememberPw.setVisibility(View.VISIBLE);
        tvLoginSwitch.setVisibility(View.VISIBLE);
        tvLoginSwitch.setText(context.getString(R.string.zhiwenlogin_alert14));
        tvLoginSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.navigateTo(SystemSetActivity.class);
            }
        });
    }

    @Override
    public void showPasswordInput() {
        // Opens a separate password prompt that shows the account type and username. Confirm
        // passes the typed password to continueLogin before closing, and cancel only closes.
        final PasswordInputDialog dialog = PasswordInputDialog.getInstances(context);
        dialog.tvType.setText(tradeLoginModelUtil.getAccountType());
        dialog.tvUsername.setText(etUsername.getText().toString());
        dialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueLogin(dialog.etPassword.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void zhiWenVerifyFail(String string) {
        ToastUtil.showShort(string);
    }

    @Override
    public boolean zhiWenVerifySuccess() {
        String username = etUsername.getText().toString();
        if (username.length() == 0) {
            ToastUtil.showShort(context.getString(R.string.zhiwenlogin_alert15));
            return false;
        }
        return true;
    }

    @Override
    public void continueLogin(String password) {

        // Writes the password into etPassword, the field the helper was built with, so
        // afterClickLogin reads it just as it does for a manual login.
        etPassword.setText(password);
        tradeLoginModelUtil.afterClickLogin();
    }
    public ZhiWenPresenter getZhiWenPresenter() {
        return zhiWenPresenter;
    }

    /**
     * Re-initialises the presenter and switches to the ZhiWen layout if all three conditions now
     * hold; it never switches back to password mode, and it does nothing if the presenter has not
     * been created yet.
     */
    public void checkZhiwen(){
        if (zhiWenPresenter != null){
            zhiWenPresenter.init();
            if ((ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen()) && ZhiWenUtils.getZhiWenSwitchStatus()) {
                showZhiWenLogin();
            }
        }
    }

    /**
     * data must carry a Bundle extra named "tradeIpBean" that holds a serializable TradeIpBean
     * under the same key; after cancel() the helper is null and the result is ignored.
     */
    public void onActivityResult(Intent data){
        if (tradeLoginModelUtil != null){
            Bundle bundle = data.getBundleExtra("tradeIpBean");
            TradeIpBean bean = (TradeIpBean) bundle.getSerializable("tradeIpBean");
            tradeLoginModelUtil.updateCfLogin(bean);
        }
    }
}
