/*
 * Shows the member's account panel and a list of rows that open other screens. The panel is either
 * a logged-in card with name, level, money and avatar, or a logged-out login/register block.
 * onCreateView takes the root view from the base class, then setShowView picks the panel from
 * Global.APP_ISLOGIN and Global.accountInfo. An AppLoginEntity event or a successful logout runs
 * setShowView again. Tapping the avatar shows a photo popup and creates selectPhotoUtil; its
 * camera path first passes a permission check, and the results come back through onActivityResult
 * as take, pick and crop steps. Logout sends a request and clears the global login state only when
 * that request succeeds.
 */
package com.drateren.newmtrader.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.AdviceActivity;
import com.drateren.newmtrader.activity.ManagementActivity;
import com.drateren.newmtrader.activity.OpenAccountActivity;
import com.drateren.newmtrader.activity.SystemSetActivity;
import com.drateren.newmtrader.activity.applogin.AppLoginActivity;
import com.drateren.newmtrader.activity.applogin.AppRegisterActivity;
import com.drateren.newmtrader.activity.applogin.ResetPwActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.dialog.AboutDialog;
import com.drateren.newmtrader.customview.dialog.SelectPhotoDialog;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.AppLoginEntity;
import com.drateren.newmtrader.http.entity.AppQuitLoginEntity;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.SelectPhotoUtil;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class Tab3Fragment extends BaseFragment {

    @BindView(R.id.iv_unlogin_head)
    ImageView ivUnloginHead;
    @BindView(R.id.iv_login_head)
    SimpleDraweeView ivLoginHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_asset)
    TextView tvAsset;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.ll_advice)
    LinearLayout llAdvice;
    @BindView(R.id.ll_editmychoose)
    LinearLayout llEditMychoose;
    @BindView(R.id.ll_yujinlist)
    LinearLayout llYujinList;
    @BindView(R.id.ll_resetpw)
    LinearLayout llResetpw;
    @BindView(R.id.ll_systemset)
    LinearLayout llSystemset;
    @BindView(R.id.btn_quitlogin)
    Button btnQuitlogin;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.ll_login_register)
    LinearLayout llLoginRegister;
    @BindView(R.id.ll_unlogin)
    LinearLayout llUnlogin;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_open_accpunt)
    LinearLayout llOpenAccount;

    /**
     * Request code for the camera permission request. The annotations below and case 1 in the
     * permission proxy must use the same value, or the grant and denial callbacks are never
     * delivered.
     */
    private static final int REQUECT_CODE_CAMERA = 1;

    /**
     * Built once in initView: the dialog creates selectPhotoPop, and btnCamera and btnPhoto are
     * taken from it so that viewListener can attach their handlers.
     */
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Stays null until the avatar is first tapped. The camera, gallery and onActivityResult paths
     * all call it, and in this class those paths are reachable only after that tap has opened the
     * popup.
     */
    private SelectPhotoUtil selectPhotoUtil;
    private PopupWindow selectPhotoPop;
    private Button btnCamera;
    private Button btnPhoto;

    /**
     * Created in initView and used only by afterClickQuitLogin.
     */
    private HttpAPI httpAPI;
    private Call quitLoginCall;

    private AboutDialog aboutDialog;

    /**
     * The root view returned to the framework; it is also the anchor for the photo popup and the
     * about dialog.
     */
    private View rootView;

    public static Tab3Fragment newInstance() {
        return new Tab3Fragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected boolean lazyLoad() {
        return super.lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the root view first. initView uses the view fields, and
        // viewListener needs the buttons that initView fetches, so these three steps must run in
        // this order.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        viewListener();
        return rootView;
    }

    private void initView() {
        setShowView();
        // The online row is hidden on each view creation, and onViewClicked has no case for its
        // id.
        llOnline.setVisibility(View.GONE);
        llOnline.getVisibility();

        selectPhotoDialog = new SelectPhotoDialog(getActivity());
        // The popup is created once per view creation and reused for every avatar tap.
        selectPhotoPop = selectPhotoDialog.createSelectPhotoPop();
        btnCamera = selectPhotoDialog.getBtn_camera();
        btnPhoto = selectPhotoDialog.getBtn_photo();

        httpAPI = RetrofitGenerator.generator(HttpAPI.class);
    }

    private void viewListener() {
        // The camera button goes through initPermission. The gallery button skips the permission
        // check and dismisses the popup right after starting the picker. Both rely on
        // selectPhotoUtil having been created by the avatar tap.
        btnCamera.setOnClickListener(new View.OnClickListener() {//拍照
            @Override
            public void onClick(View view) {
                initPermission();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {//相册
            @Override
            public void onClick(View view) {
                selectPhotoUtil.selectFromPhoto();
                selectPhotoPop.dismiss();
            }
        });
    }

    /**
     * 检查权限并获取
     */
    private void initPermission() {
        // Only CAMERA is checked. If it is missing, storage read and write are requested along
        // with it under code 1, and the outcome arrives later through onRequestPermissionsResult
        // instead of continuing here.
        if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager
                .PERMISSION_GRANTED) {
            MPermissions.requestPermissions(Tab3Fragment.this, REQUECT_CODE_CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        } else {
            // The permission is already granted, so the photo is taken now under the name
            // zd_userhead. This is the same step requestCameraSuccess runs after a grant.
            selectPhotoUtil.takephotos("zd_userhead");
            selectPhotoPop.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // MPermissions hands the result to the permission proxy, which calls requestCameraSuccess
        // or requestCameraFailed for code 1; any other code gets no callback.
        MPermissions.onRequestPermissionsResult(Tab3Fragment.this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * PS:方法如果不声明@PermissionGrant和@PermissionDenied注解，是不会有回调的
     */
    @PermissionGrant(REQUECT_CODE_CAMERA)
    public void requestCameraSuccess() {
        // Runs after the user grants the request and mirrors the already-granted branch of
        // initPermission.
        selectPhotoUtil.takephotos("zd_userhead");
        selectPhotoPop.dismiss();
    }

    @PermissionDenied(REQUECT_CODE_CAMERA)
    public void requestCameraFailed() {
        // On denial only a toast is shown. The popup is not dismissed, so the user can still pick
        // from the gallery.
        ToastUtil.showShort(getString(R.string.welcomeactivity_need_camera_permission));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.ll_back, R.id.ll_advice, R.id.iv_login_head, R.id.btn_quitlogin, R.id.tv_login, R.id.tv_register, R
            .id.ll_about, R.id.ll_editmychoose, R.id.ll_systemset, R.id.ll_resetpw, R.id.ll_open_accpunt, R.id.ll_yujinlist,
            R.id.ll_online})
    public void onViewClicked(View view) {
        // One handler serves every id listed in the annotation. The view binding gives each of
        // those views a debouncing listener that forwards here, and this switch tells them apart
        // by view id.
        switch (view.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.ll_advice://会员建议
                // A logged-out user is sent to the login screen instead of the advice screen.
                if (Global.APP_ISLOGIN) {
                    startActivity(new Intent(getActivity(), AdviceActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AppLoginActivity.class));
                }
                break;
            case R.id.btn_quitlogin://退出登录
                // Logout runs only for a logged-in user, because afterClickQuitLogin reads
                // Global.accountInfo.
                if (Global.APP_ISLOGIN) {
                    afterClickQuitLogin();
                }
                break;
            case R.id.tv_login://登录
                startActivity(new Intent(getActivity(), AppLoginActivity.class));
                break;
            case R.id.tv_register://注册
                startActivity(new Intent(getActivity(), AppRegisterActivity.class));
                break;
            case R.id.iv_login_head://修改头像
                // Shows the popup centred over the root view and dims the window to half opacity.
                // The helper is created once, tied to this fragment and ivLoginHead, and reused on
                // later taps.
                if (selectPhotoPop != null) {
                    selectPhotoPop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    CommonUtils.backgroundAlpha(getActivity(), 0.5f);
                }
                if (selectPhotoUtil == null) {
                    selectPhotoUtil = new SelectPhotoUtil(getActivity(), Tab3Fragment.this, ivLoginHead);
                }
                break;
            case R.id.ll_about://关于
                // The about dialog is created on first use and reused; each tap calls
                // createAboutDialog again with rootView.
                if (aboutDialog == null) {
                    aboutDialog = new AboutDialog(getActivity());
                }
                aboutDialog.createAboutDialog(rootView);
                break;
            case R.id.ll_open_accpunt:
                ActivityUtils.navigateTo(OpenAccountActivity.class);
                break;
            case R.id.ll_editmychoose://编辑自选组合
                ActivityUtils.navigateTo(ManagementActivity.class);
                break;
            case R.id.ll_yujinlist:
                // Opens the same screen as the edit row, but with the showYuJin extra set to true.
                Intent intent = new Intent(getActivity(), ManagementActivity.class);
                intent.putExtra("showYuJin", true);
                startActivity(intent);
                break;
            case R.id.ll_resetpw:
                // Password reset needs a login; a logged-out user only gets a toast.
                if (Global.APP_ISLOGIN) {
                    startActivity(new Intent(getActivity(), ResetPwActivity.class));
                } else {
                    ToastUtil.showShort(getString(R.string.applogin_resetpw_please_login));
                }
                break;
            case R.id.ll_systemset://系统设置
                startActivity(new Intent(getActivity(), SystemSetActivity.class));
                break;
        }
    }

    /**
     * 退出登录
     */
    private void afterClickQuitLogin() {
        // Builds the logout body from the stored mobile number and sends it with the session
        // token. Both values come from Global.accountInfo, so this method must only run while
        // logged in.
        AppQuitLoginEntity quitLoginEntity = new AppQuitLoginEntity();
        quitLoginEntity.setMobile(Global.accountInfo.getScUser().getMobile());
        quitLoginCall = httpAPI.appQuitLogin(Global.accountInfo.getToken(), quitLoginEntity);
        quitLoginCall.enqueue(new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                // APP_ISLOGIN must become false before accountInfo is nulled and setShowView runs,
                // because setShowView's logged-in branch dereferences accountInfo. The saved
                // password is blanked as well.
                Global.APP_ISLOGIN = false;
                Global.accountInfo = null;
                SharePrefUtil.put(getActivity(), "appLogin_password", "");
                setShowView();
            }

            @Override
            public void onFail(String e) {
                // On failure only the message is shown; the login state, the saved password and
                // the view stay unchanged.
                ToastUtil.showShort(e);
            }
        });
    }

    /**
     * 设置显示登录状态
     */
    private void setShowView() {
        // The logged-in branch requires Global.accountInfo and its user to be non-null whenever
        // APP_ISLOGIN is true.
        if (Global.APP_ISLOGIN) {
            llUnlogin.setVisibility(View.GONE);
            rlLogin.setVisibility(View.VISIBLE);
            btnQuitlogin.setVisibility(View.VISIBLE);
            llResetpw.setVisibility(View.VISIBLE);
            tvNickname.setText(Global.accountInfo.getScUser().getUserName());//显示会员名称
            tvLevel.setText(Global.accountInfo.getScUser().getLevelName());
            // Appending an empty string turns the money value into text using its default string
            // form.
            tvAsset.setText(Global.accountInfo.getScUser().getMoney() + "");

            // Clearing the image caches first makes the avatar load again even when its URI has
            // not changed, so a replaced picture at the same URI is fetched fresh.
            Fresco.getImagePipeline().clearCaches();//清除图片缓存
            ivLoginHead.setImageURI(Uri.parse(Global.accountInfo.getScUser().getImage()));//显示头像
        } else {
            llUnlogin.setVisibility(View.VISIBLE);
            rlLogin.setVisibility(View.GONE);
            btnQuitlogin.setVisibility(View.GONE);
            llResetpw.setVisibility(View.GONE);
            // Logged out: every text field shows the placeholder -- and the avatar falls back to
            // the bundled default icon.
            tvNickname.setText("--");//显示会员名称
            tvLevel.setText("--");
            tvAsset.setText("--");
            ivLoginHead.setImageResource(R.mipmap.icon_tab3_head);
        }
    }

    /**
     * EventBus calls this on the main thread whenever an AppLoginEntity is posted, so the panel
     * follows the new login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppLoginEntity appLoginEntity) {
        setShowView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results are ignored. Code 1 follows the camera
        // and code 3 follows the gallery picker; both lead into cropping, and code 2 follows the
        // crop and goes to afterZoomPhoto.
        if (resultCode == -1) {
            if (requestCode == 1) {// 当拍照动作完成时

                selectPhotoUtil.startPhotoZoom("zd_userhead_zoomed_");// 裁剪相片

            } else if (requestCode == 3) {// 当选择相册动作完成时
                if (data != null) {
                    // The picked image's URI is stored on the helper so the crop step works on it.
                    // When the intent carries no data, nothing is cropped and only a log line is
                    // written.
                    selectPhotoUtil.headUri = data.getData();
                    selectPhotoUtil.startPhotoZoom("zd_userhead_zoomed_");// 裁剪相片
                } else {
                    LogUtils.i(TAG, "data==null");
                }
            } else if (requestCode == 2) {
                selectPhotoUtil.afterZoomPhoto();
            }
        }
    }

}
