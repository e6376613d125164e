/*
 * Lets a trading user change either the login password or the security question and answer for a
 * stock or a futures account. The host picks the market with setmType, which creates the matching
 * ChangePresenter; show() then starts that presenter, fills in the logged-in account and clears
 * the inputs. A tap on the confirm button checks the visible form and hands it to the presenter.
 * The presenter reports back through the ChangeView callbacks, which switch tabs, fill the
 * question spinner, run the loading indicator or, after a successful password change, drop the
 * saved password. The isShowPassword flag records which tab is visible, and the confirm handler
 * reads it.
 */
package com.drateren.newmtrader.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.drateren.beans.QuestionInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.SPQAAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.bean.TradeAccountBean;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.db.beandao.TradeAccountDao;
import com.drateren.newmtrader.db.beandao.TradeIpDao;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LoadingDialogUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.logininfochange.ChangePresenter;
import com.drateren.newmtrader.utils.logininfochange.ChangeView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class UpdateTraderPasswordFragment extends BaseFragment implements ChangeView {

    @BindView(R.id.bt_passwd)
    TextView btPasswd;
    @BindView(R.id.bt_qa)
    TextView btQA;
    @BindView(R.id.line_passwd)
    View linePasswd;
    @BindView(R.id.line_qa)
    View lineQA;
    @BindView(R.id.ll_passwd)
    LinearLayout llPasswd;
    @BindView(R.id.ll_qa)
    View llQA;
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.et_old_passwd)
    EditText etOldPassword;
    @BindView(R.id.et_new_passwd)
    EditText etNewPassword;
    @BindView(R.id.et_new_repasswd)
    EditText etNewRepasswd;
    @BindView(R.id.et_py_passwd)
    EditText etPyPassword;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(R.id.sp_qa)
    Spinner spQA;
    @BindView(R.id.tip_pass)
    View tipPass;
    @BindView(R.id.bt_confirm)
    TextView btConfirm;
    @BindView(R.id.bt_cancel)
    TextView btCancel;
    @BindView(R.id.ll_laoding)
    View llLoading;
    @BindView(R.id.ll_py_password)
    View llPy;
    @BindView(R.id.tv_laod_msg)
    TextView tvLoadMsg;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_login_account)
    TextView tvLoginAccount;
    @BindView(R.id.ll_update_pwd)
    LinearLayout llUpdatePwd;
    @BindView(R.id.tv_py_password)
    TextView tvPyPassword;
    @BindView(R.id.tv_py_sq)
    TextView tvPySq;
    @BindView(R.id.tv_new_repassword)
    TextView tvNewRepassword;
    @BindView(R.id.tv_password_account)
    TextView tvPasswordAccount;
    /**
     * Created in init(); dismiss() reuses it to close the dialog that each confirm path opens.
     */
    private LoadingDialogUtils loadingDialogUtils;
    /**
     * Set from getActivity() in onCreateView; dismiss() casts it to Activity to hide the keyboard.
     */
    Context mContext;
    /**
     * Chooses the presenter, the stored password and the account used throughout; it stays null
     * until setmType is called.
     */
    private MarketTpye.GeneralType mType;


    /**
     * Has to run before the view is created, because show() calls init() on the presenter for this
     * market and that presenter only exists after this call. Only the presenter for the given type
     * is built; the other stays null.
     */
    public void setmType(MarketTpye.GeneralType type) {
        mType = type;

        if (mType == MarketTpye.GeneralType.STOCK) {
            stockPresenter = new ChangePresenter(this, mType);
        } else if (mType == MarketTpye.GeneralType.FUTURE) {
            futurePresenter = new ChangePresenter(this, mType);
        }

    }

    /**
     * Only the one matching mType is normally non-null, and each is released in onDestroyView.
     */
    ChangePresenter stockPresenter;
    ChangePresenter futurePresenter;

    /**
     * Tab highlight colours: the active tab's underline and text use colorSelected, the other
     * tab's text uses colorUnSelected and its underline gets colour 0.
     */
    int colorSelected = Color.parseColor("#2072cf");
    int colorUnSelected = Color.parseColor("#666666");
    /**
     * Filled by showQAList; the confirm handler takes the question id from it by the spinner's
     * selected position.
     */
    List<QuestionInfo> qaList;
    SPQAAdapter adapter;
    private TradeIpDao tradeIpDao;
    // 交易系统数据库操作
    private TradeAccountDao tradeAccountDao;

    /**
     * True while the password tab is visible. The confirm handler uses it to choose between the
     * password path and the question path.
     */
    boolean isShowPassword = true;
    /**
     * Checked only inside show(), so setSetQAModel must be called before the view is shown to take
     * effect.
     */
    boolean isSetQAModel = false;

    public static UpdateTraderPasswordFragment newInstance() {
        UpdateTraderPasswordFragment cancelOrderFragment = new UpdateTraderPasswordFragment();
        return cancelOrderFragment;
    }

    /**
     * Releases whichever presenters were created, so callbacks from them stop after the views are
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (futurePresenter != null)
            futurePresenter.delete();

        if (stockPresenter != null)
            stockPresenter.delete();


    }

    /**
     * show() also runs from onViewCreated, so on first display the form is reset twice, and after
     * that it is cleared again each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        show();
    }

    @Override
    protected boolean lazyLoad() {
        return super.lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        init();
        // Set after init(), so this listener replaces the one set on btCancel earlier; it closes
        // the loading dialog and keyboard, then finishes the host activity.
        btCancel.setOnClickListener(v -> {
            dismiss();
            getActivity().finish();
        });
        return view;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragmetn_update_trader_password;
    }

    /**
     * Connects the two tab buttons and the confirm button. Confirm is throttled with
     * throttleFirst, so further taps within 2 seconds of an accepted tap are dropped.
     */
    private void init() {
        btPasswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePassword();
            }
        });
        btQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeQA();

            }
        });
        loadingDialogUtils = new LoadingDialogUtils(getActivity());
        addDisposable(RxView.clicks(btCancel).
                subscribe(unit -> dismiss()));

        //二次确定修改密码
        addDisposable(RxView.clicks(btConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(
                unit -> {
                    // Password path: each check returns at its first failure with its own toast.
                    // Blank old, new or repeated passwords are rejected after trimming, but the
                    // untrimmed text is what gets compared and sent.
                    if (isShowPassword) {
                        String oldPwd = etOldPassword.getText().toString();
                        String newPwd = etNewPassword.getText().toString();
                        String comfirm = etNewRepasswd.getText().toString();
                        if (CommonUtils.isEmpty(oldPwd.trim())) {
                            ToastUtil.showShort(R.string.orderpage_modifypassword_check1);
                            return;
                        }
                        if (CommonUtils.isEmpty(newPwd.trim())) {
                            ToastUtil.showShort(R.string.orderpage_modifypassword_check2);
                            return;
                        }
                        if (CommonUtils.isEmpty(comfirm.trim())) {
                            ToastUtil.showShort(R.string.orderpage_modifypassword_check3);
                            return;
                        }
                        //判断密码规则
                        if (!newPwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$")) {
                            // The pattern allows only 8 to 20 ASCII letters and digits and rejects
                            // values made only of digits or only of letters, so "abc12345" passes
                            // while "12345678" and "abcdefgh" fail.
                            ToastUtil.showLong(R.string.orderpage_modifypassword_check4);
                            return;
                        }
                        // Exact, case-sensitive equality between the new password and its
                        // confirmation.
                        if (newPwd.compareTo(comfirm) != 0) {
                            ToastUtil.showShort(R.string.orderpage_modifypassword_check5);
                            return;
                        }
                        //旧密码验证
                        LogUtils.d("ssssssssssssssss", "mType->=" + mType);
                        LogUtils.d("ssssssssssssssss", "mType->=" + getClass().hashCode());

                        switch (mType) {
                            case STOCK:
                                // The old password is compared locally only when a stored password
                                // exists; if Global.stockUserPassWd is empty, the server is left
                                // to verify it.
                                if (!CommonUtils.isEmpty(Global.stockUserPassWd) && oldPwd.compareTo(Global.stockUserPassWd) != 0) {
                                    ToastUtil.showShort(R.string.orderpage_modifypassword_check6);
                                    return;
                                }

                                // The dialog opens before the call and is closed later through
                                // dismiss().
                                loadingDialogUtils.showLoadingDialog("", "", true);
                                stockPresenter.changePassword(getActivity(), "1", oldPwd, newPwd);


                                break;
                            case FUTURE:
                                if (!CommonUtils.isEmpty(Global.userPassWd) && oldPwd.compareTo(Global.userPassWd) != 0) {
                                    ToastUtil.showShort(R.string.orderpage_modifypassword_check6);
                                    return;
                                }

                                loadingDialogUtils.showLoadingDialog("", "", true);
                                futurePresenter.changePassword(getActivity(), "0", oldPwd, newPwd);
                                break;
                        }
                    } else {

                        // Question path: the first field holds a password, then the selected
                        // question id, then the answer text. Each one must be non-empty, in that
                        // order.
                        String qAnswer = etPyPassword.getText().toString();
                        String questionId = "";
                        String answerText = etContext.getText().toString();

                        // With no loaded list, questionId stays "" and the check8 toast stops
                        // submission.
                        if (qaList != null && !qaList.isEmpty()) {
                            questionId = qaList.get(spQA.getSelectedItemPosition()).id;
                        }

                        if (qAnswer.length() <= 0) {
                            ToastUtil.showShort(getString(R.string.orderpage_modifypassword_check7));
                            return;
                        }
                        if (CommonUtils.isEmpty(questionId)) {
                            ToastUtil.showShort(getString(R.string.orderpage_modifypassword_check8));
                            return;
                        }
                        if (answerText.length() <= 0) {
                            ToastUtil.showShort(getString(R.string.orderpage_modifypassword_check9));
                            return;
                        }

                        switch (mType) {
                            case STOCK:
                                // The stock branch creates a presenter if none exists, while the
                                // futures branch calls futurePresenter directly.
                                if (stockPresenter == null) {
                                    stockPresenter = new ChangePresenter(this, mType);
                                }
                                loadingDialogUtils.showLoadingDialog("", "", true);
                                stockPresenter.changeQA(mContext, qAnswer, questionId, answerText);
                                break;
                            case FUTURE:
                                loadingDialogUtils.showLoadingDialog("", "", true);
                                futurePresenter.changeQA(mContext, qAnswer, questionId, answerText);
                                break;
                        }
                    }

                }
        ));

    }


    /**
     * Switches show() into setup mode for the security question only. Call it before the fragment
     * is displayed.
     */
    public void setSetQAModel() {
        this.isSetQAModel = true;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
    }

    /**
     * Starts the presenter for the current market and shows that market's login account. All five
     * inputs are emptied on every call, so text typed before a resume is lost.
     */
    public void show() {

        if (mType == MarketTpye.GeneralType.FUTURE) {
            futurePresenter.init();
            tvLoginAccount.setText(Global.userAccount);
        } else if (mType == MarketTpye.GeneralType.STOCK) {
            stockPresenter.init();
            tvLoginAccount.setText(Global.stockUserAccount);
        }

        etNewPassword.setText("");
        etOldPassword.setText("");
        etNewRepasswd.setText("");
        etPyPassword.setText("");
        etContext.setText("");
        // In setup mode the question tab is forced. The password field is filled from the stored
        // login password and then hidden with the password tab, so the user enters only the
        // question and answer.
        if (isSetQAModel) {
            showChangeQA();
            btQA.setText(getString(R.string.orderpage_modifypassword_check10));

            switch (mType) {
                case STOCK:
                    etPyPassword.setText(Global.stockUserPassWd);
                    break;
                case FUTURE:
                    etPyPassword.setText(Global.userPassWd);
                    break;
            }
            llPy.setVisibility(View.GONE);
            btPasswd.setVisibility(View.GONE);
            lineQA.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while the inherited isShowing flag is set and the views are still bound; after
     * unbind, etOldPassword is null, so the dialog and keyboard are left untouched.
     */
    @Override
    public void dismiss() {
        if (isShowing && mContext != null && etOldPassword != null) {
            loadingDialogUtils.disMissDialog();
            CommonUtils.hideInputMethod(((Activity) mContext), etOldPassword);
        }
    }

    /**
     * Removes the old password from local storage after the server accepts the change, so the next
     * login cannot reuse it. The DAOs are created on first use.
     */
    @Override
    public void changePWDSuccess() {
        if (tradeAccountDao == null) {
            tradeAccountDao = new TradeAccountDao(getActivity());
        }

        if (tradeIpDao == null) {
            tradeIpDao = new TradeIpDao(getActivity());
        }


        TradeAccountBean beanByAccountNo = null;
        String accountId = null;
        String hash = null;
        // Each market uses its own account-number key and its own preference-key prefix; stock
        // uses "10" with "STOCK_LOGIN_INFO_".
        if (mType == MarketTpye.GeneralType.STOCK) {
            accountId = "10";
            beanByAccountNo = tradeAccountDao.getBeanByAccountNo(Global.stockUserAccount, accountId);
            hash = "STOCK_LOGIN_INFO_";
        } else if (mType == MarketTpye.GeneralType.FUTURE) {
            accountId = "00";
            beanByAccountNo = tradeAccountDao.getBeanByAccountNo(Global.userAccount, accountId);
            hash = "FTURE_LOGIN_INFO_";
        }


        // add() is used to save the bean again with the password cleared and the remember-password
        // flag off.
        if (beanByAccountNo != null) {
            beanByAccountNo.setPassword(null);
            beanByAccountNo.setRememberPw(false);
            // 更新账号登录的数据库密码
            tradeAccountDao.add(beanByAccountNo);
            TradeIpBean beanById = tradeIpDao.getBeanById(beanByAccountNo.getAccountId());

            // The preference key is prefix + broker name + "_" + account name. For a stock account
            // "u1" at broker "B" that gives "STOCK_LOGIN_INFO_B_u1".
            if (beanById != null) {
                SharePrefUtil.remove(null, hash + beanById.getBrokerName() + "_"
                        + beanByAccountNo.getAccountName());
            }
        }


        // The presenter reply can arrive after the view bindings are cleared, so each field is
        // checked before it is reset.
        if (etOldPassword != null)
            etOldPassword.setText(null);
        if (etNewPassword != null)
            etNewPassword.setText(null);
        if (etNewRepasswd != null)
            etNewRepasswd.setText(null);
    }

    @Override
    public void changePWDFailure() {

    }

    /**
     * Shows the password form and its tip, and gives the password tab the highlight colour.
     */
    @Override
    public void showChangePassword() {
        isShowPassword = true;

        llPasswd.setVisibility(View.VISIBLE);
        llQA.setVisibility(View.GONE);
        linePasswd.setBackgroundColor(colorSelected);
        lineQA.setBackgroundColor(0);
        btPasswd.setTextColor(colorSelected);
        btQA.setTextColor(colorUnSelected);
        tipPass.setVisibility(View.VISIBLE);

    }

    @Override
    public void showChangeQA() {

        // The offset is still 0 only before the first adjustment, so the listener is added at most
        // once per adjustment. It waits for layout so the spinner has a real width and height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (spQA.getDropDownVerticalOffset() == 0) {
                spQA.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself on the first layout pass, then makes the drop-down as
                        // wide as the spinner and opens it just below the spinner.
                        spQA.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            spQA.setDropDownWidth(spQA.getWidth());
                            spQA.setDropDownVerticalOffset(spQA.getHeight());
                        }
                    }
                });
            }
        }

        // Opposite of showChangePassword; the password tip is hidden because it applies only to
        // the password form.
        isShowPassword = false;
        llQA.setVisibility(View.VISIBLE);
        llPasswd.setVisibility(View.GONE);
        lineQA.setBackgroundColor(colorSelected);
        linePasswd.setBackgroundColor(0);
        btPasswd.setTextColor(colorUnSelected);
        btQA.setTextColor(colorSelected);
        tipPass.setVisibility(View.GONE);
    }

    /**
     * Replaces the adapter on each call, and the selection listener keeps the adapter's
     * highlighted row in step with the spinner.
     */
    @Override
    public void showQAList(List<QuestionInfo> list) {
        this.qaList = list;
        adapter = new SPQAAdapter(qaList, mContext);
        spQA.setAdapter(adapter);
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
     * Rotates the loading icon with a linear interpolator so it spins at a steady speed, and hides
     * the reload link while loading runs.
     */
    @Override
    public void showQALoading() {
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            ivLoading.startAnimation(operatingAnim);
        }

        llLoading.setVisibility(View.VISIBLE);
        tvReload.setVisibility(View.GONE);
        tvReload.setOnClickListener(null);
        ivLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the spinner and shows the reload link. A throttled tap on it asks the presenter for
     * the current market to load the questions again.
     */
    @Override
    public void showQALoadFaild() {
        ivLoading.clearAnimation();
        tvReload.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        addDisposable(RxView.clicks(tvReload).throttleFirst(2, TimeUnit.SECONDS).subscribe(
                unit -> {
                    if (mType == MarketTpye.GeneralType.STOCK) {
                        stockPresenter.loadQA();
                    } else if (mType == MarketTpye.GeneralType.FUTURE) {
                        futurePresenter.loadQA();
                    }
                }));
    }

    /**
     * Hides the whole loading area once the questions are available.
     */
    @Override
    public void hideQALoad() {
        llLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();

    }

    @Override
    public void changQASuccess() {

    }

}
