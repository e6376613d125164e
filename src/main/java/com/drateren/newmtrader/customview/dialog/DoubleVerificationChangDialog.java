/*
 * Dialog for changing either the login password or the security question and answer of a futures
 * or stock account, with two tabs switched by btPasswd and btQA. The constructor looks up the
 * views in init and then hands itself to ChangePresenter as its ChangeView. show displays the
 * dialog, calls presenter.init and clears the inputs. Confirm checks the active tab's fields
 * locally, then passes them to changePassword or changeQA. Question loading comes back through
 * showQALoading, showQALoadFaild, hideQALoad and showQAList, which fill the spinner that the
 * question tab reads by position.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.drateren.beans.QuestionInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.SPQAAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.logininfochange.ChangePresenter;
import com.drateren.newmtrader.utils.logininfochange.ChangeView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoubleVerificationChangDialog implements ChangeView {

    /**
     * Text and underline colours for the active and the inactive tab; showChangePassword and
     * showChangeQA swap them between the two tab buttons and their lines.
     */
    int colorSelected = Color.parseColor("#2072cf");
    int colorUnSelected = Color.parseColor("#666666");
    /**
     * True while the password tab is active. The confirm handler reads it to choose between a
     * password change and a question-answer change.
     */
    boolean isShowPassword = true;
    TextView btPasswd;
    TextView btQA;
    View llPasswd;
    View llQA;
    View llPy;
    View linePasswd;
    View lineQA;
    EditText etOldPassword;
    EditText etNewPassword;
    EditText etNewRepasswd;
    EditText etPyPassword;
    EditText etContext;
    Spinner spQA;
    TextView btConfirm;
    TextView btCancel;
    View llLoading;
    ImageView ivLoading;
    TextView tvLoadMsg;
    TextView tvReload;
    View tipPass;
    SPQAAdapter adapter;
    Dialog mDialog;
    /**
     * Questions from the latest showQAList call. Confirm reads the answered question's id from it
     * by spinner position, and it stays null until that callback runs.
     */
    List<QuestionInfo> qaList;


    Context mContext;
    ChangePresenter presenter;
    MarketTpye.GeneralType type;
    /**
     * When set, show opens straight onto the question tab with the stored password filled in and
     * the password tab hidden; no shown code clears it again.
     */
    boolean isSetQAModel = false;

    /**
     * Views are looked up in init before the presenter is created with this instance as its
     * ChangeView, so every view field is already assigned once the presenter holds the view.
     */
    public DoubleVerificationChangDialog(Context mContext, MarketTpye.GeneralType type) {

        this.mContext = mContext;
        this.type = type;
        init();
        presenter = new ChangePresenter(this, this.type);
    }

    /**
     * Builds a fresh dialog on every call; nothing is cached.
     */
    public static DoubleVerificationChangDialog getInstances(Context context, MarketTpye.GeneralType type) {
        DoubleVerificationChangDialog dialog = new DoubleVerificationChangDialog(context, type);
        return dialog;
    }

    private void init() {

        // Inflated without a parent; only the child with id layout becomes the dialog content, so
        // every lookup goes through root.
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_double_verification_chang, null);

        View layoutView = root.findViewById(R.id.layout);

        btPasswd = root.findViewById(R.id.bt_passwd);
        btQA = root.findViewById(R.id.bt_qa);
        llPasswd = root.findViewById(R.id.ll_passwd);
        llQA = root.findViewById(R.id.ll_qa);
        llPy = root.findViewById(R.id.ll_py_password);
        linePasswd = root.findViewById(R.id.line_passwd);
        lineQA = root.findViewById(R.id.line_qa);
        etOldPassword = root.findViewById(R.id.et_old_passwd);
        etNewPassword = root.findViewById(R.id.et_new_passwd);
        etNewRepasswd = root.findViewById(R.id.et_new_repasswd);
        etPyPassword = root.findViewById(R.id.et_py_passwd);
        etContext = root.findViewById(R.id.et_context);
        spQA = root.findViewById(R.id.sp_qa);
        btConfirm = root.findViewById(R.id.bt_confirm);
        btCancel = root.findViewById(R.id.bt_cancel);
        // 读取数据中
        llLoading = root.findViewById(R.id.ll_laoding);
        ivLoading = root.findViewById(R.id.iv_loading);
        tvLoadMsg = root.findViewById(R.id.tv_laod_msg);
        tvReload = root.findViewById(R.id.tv_reload);
        // 密码提示字
        tipPass = root.findViewById(R.id.tip_pass);

        Dialog dialog = new Dialog(mContext, R.style.dialog_market);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layoutView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The later call wins, so a touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);

        mDialog = dialog;

        btPasswd.setOnClickListener(v -> {
            showChangePassword();
        });
        btQA.setOnClickListener(v -> {
            showChangeQA();
        });

        RxView.clicks(btCancel).subscribe(o -> {
            dismiss();
        });

        // throttleFirst lets the first click through and drops further clicks for two seconds, so
        // a quick double tap sends a single request.
        RxView.clicks(btConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (isShowPassword) {
                String oldP = etOldPassword.getText().toString();
                String newP = etNewPassword.getText().toString();
                String newR = etNewRepasswd.getText().toString();

                // Checks run in order and stop at the first failure, each with its own toast: the
                // old, new and repeated passwords must be non-blank, the new one must fit the
                // pattern, and the two new entries must match.
                if (CommonUtils.isEmpty(oldP.trim())) {
                    ToastUtil.showShort(R.string.orderpage_modifypassword_check1);

                    return;
                }
                if (CommonUtils.isEmpty(newP.trim())) {
                    ToastUtil.showShort(R.string.orderpage_modifypassword_check2);
                    return;
                }
                if (CommonUtils.isEmpty(newR.toString().trim())) {
                    ToastUtil.showShort(R.string.orderpage_modifypassword_check3);
                    return;
                }
                // 长度为8-20，只能是数字和字母，且不能全为数字或全为字母
                if (!newP.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$")) {
                    ToastUtil.showLong(R.string.orderpage_modifypassword_check4);
                    return;
                }
                // compareTo returns zero only for identical strings, so this is an exact,
                // case-sensitive match.
                if (newP.compareTo(newR) != 0) {
                    ToastUtil.showShort(R.string.orderpage_modifypassword_check5);
                    return;
                }

                // stype tells the presenter which account to change: "0" for FUTURE and "1" for
                // STOCK. Any other type keeps "0" and skips the local old-password check.
                String stype = "0";
                switch (type) {
                    case FUTURE:
                        // The typed old password is compared with the one held in Global only when
                        // one is stored; with none stored, the entry goes to the presenter
                        // unchecked.
                        if (!CommonUtils.isEmpty(Global.userPassWd) && oldP.compareTo(Global.userPassWd) != 0) {
                            ToastUtil.showShort(R.string.orderpage_modifypassword_check6);
                            return;
                        }
                        stype = "0";
                        break;
                    case STOCK:
                        if (!CommonUtils.isEmpty(Global.stockUserPassWd) && oldP.compareTo(Global.stockUserPassWd) != 0) {
                            ToastUtil.showShort(R.string.orderpage_modifypassword_check6);
                            return;
                        }
                        stype = "1";
                        break;
                    default:
                        break;
                }

                presenter.changePassword(mContext, stype, oldP, newP);
            } else {
                // Question-answer branch: the etPyPassword entry, the question id and the answer
                // are checked in that order. With no questions loaded, id stays empty and the
                // question toast fires.
                String pyPass = etPyPassword.getText().toString();
                String context = etContext.getText().toString();
                String id = "";
                if (qaList != null && !qaList.isEmpty())
                    id = qaList.get(spQA.getSelectedItemPosition()).id;

                // length() <= 0 rejects only empty text; unlike the password branch,
                // whitespace-only input passes.
                if (pyPass.length() <= 0) {
                    ToastUtil.showShort(R.string.orderpage_modifypassword_check7);
                    return;
                }
                if (CommonUtils.isEmpty(id)) {
                    ToastUtil.showShort(R.string.orderpage_modifypassword_check8);
                    return;
                }
                if (context.length() <= 0) {
                    ToastUtil.showShort(R.string.orderpage_modifypassword_check9);
                    return;
                }
                presenter.changeQA(mContext, pyPass, id, context);
            }
        });
    }

    /**
     * Call this before show, because show reads the flag.
     */
    public void setSetQAModel() {
        isSetQAModel = true;
    }

    /**
     * The dialog is shown before presenter.init(), and every field is cleared on each call, so a
     * reopened dialog starts blank.
     */
    public void show() {

        if (mDialog != null)
            mDialog.show();
        presenter.init();

        etNewPassword.setText("");
        etOldPassword.setText("");
        etNewRepasswd.setText("");
        etPyPassword.setText("");
        etContext.setText("");
        // Set-QA mode fills etPyPassword from the password stored for the type and hides its row,
        // so confirm finds it non-empty without the user typing it. The password tab button and
        // lineQA are hidden too, leaving only the question tab.
        if (isSetQAModel) {
            showChangeQA();
            btQA.setText(R.string.orderpage_modifypassword_check10);
            switch (type) {
                case FUTURE:
                    etPyPassword.setText(Global.userPassWd);
                    break;
                case STOCK:
                    etPyPassword.setText(Global.stockUserPassWd);
                    break;
                default:
                    break;
            }
            llPy.setVisibility(View.GONE);
            btPasswd.setVisibility(View.GONE);
            lineQA.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        if (mDialog != null) {
            // 隐藏键盘
            View view = mDialog.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            mDialog.dismiss();
        }
    }

    @Override
    public void showChangePassword() {
        isShowPassword = true;
        llPasswd.setVisibility(View.VISIBLE);
        llQA.setVisibility(View.GONE);
        linePasswd.setBackgroundColor(colorSelected);
        lineQA.setBackgroundColor(Color.TRANSPARENT);
        btPasswd.setTextColor(colorSelected);
        btQA.setTextColor(colorUnSelected);

        tipPass.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChangeQA() {
        // The spinner's size is known only after layout, so a one-shot listener copies the spinner
        // width to the drop-down and offsets it by the spinner height, so the list opens below it.
        // The listener removes itself on its first call. The zero-offset check stops later tab
        // switches from adding another listener once the offset is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && spQA.getDropDownVerticalOffset() == 0) {
            spQA.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    spQA.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        spQA.setDropDownWidth(spQA.getWidth());
                        spQA.setDropDownVerticalOffset(spQA.getHeight());
                    }
                }
            });
        }

        isShowPassword = false;
        llQA.setVisibility(View.VISIBLE);
        llPasswd.setVisibility(View.GONE);
        lineQA.setBackgroundColor(colorSelected);
        linePasswd.setBackgroundColor(Color.TRANSPARENT);
        btPasswd.setTextColor(colorUnSelected);
        btQA.setTextColor(colorSelected);
        tipPass.setVisibility(View.GONE);
    }

    @Override
    public void showQAList(List<QuestionInfo> list) {
        // Replaces both the list and the adapter. The selection listener passes each chosen
        // position to the new adapter.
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

    @Override
    public void showQALoading() {
        // Starts the loading animation on ivLoading, shows the loading row, and hides the reload
        // link after clearing its old click listener.
        Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        loadAnimation.setInterpolator(linearInterpolator);
        if (loadAnimation != null) {
            ivLoading.startAnimation(loadAnimation);//开始动画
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
                .subscribe(o -> presenter.loadQA());
    }

    @Override
    public void hideQALoad() {
        // Hides the whole loading row, including the reload link inside it, and stops the
        // animation.
        llLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();//停止动画
    }

    @Override
    public void changQASuccess() {
    }

    @Override
    public void changePWDFailure() {
    }

    @Override
    public void changePWDSuccess() {
    }
}
