/*
 * Shows a full-screen notification dialog built on BasePopupWindow, with its text taken from the
 * NotificationBean given through setNotificationBean. A checkbox, which tapping its row also
 * toggles, enables the confirm button. Confirming marks the bean confirmed "1" and closing marks
 * it "0". Both then stamp the bean with Global.notificationAccount, send it through
 * NewsDataFeedFactory and call back the Call given to setCall. init wires these listeners only if
 * the view from onCreatePopupView already exists.
 */
package com.drateren.newmtrader.customview.popup;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.socketserver.news.NewsDataFeedFactory;
import com.drateren.newmtrader.utils.DensityUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 新闻搞弹窗
 */

public class KnowPopupWindow extends BasePopupWindow {
    private View view;
    private NotificationBean notificationBean;
    private Context mContext;

    private AppCompatCheckBox cbAgree;

    private TextView tvContent;
    /**
     * Must be set through setCall before either button is tapped, because both handlers call
     * Dismiss on it without a null check.
     */
    private Call call;

    public void setCall(Call call) {
        this.call = call;
    }

    /**
     * The bean must not be null and init must have found tvContent, because setView reads the
     * bean's detail text right away.
     */
    public void setNotificationBean(NotificationBean notificationBean) {
        this.notificationBean = notificationBean;
        setView();
    }
    private ImageView ivClose;
    public KnowPopupWindow(Context context) {
        super(context,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams
                .MATCH_PARENT);
        mContext = context;
        init();
    }

    private void setView(){
        tvContent.setText(notificationBean.getMsgDetail());
    }

    /**
     * Unchecks the box, which through the change listener also disables the confirm button and
     * switches it to its disabled style.
     */
    public void setChecked() {
        cbAgree.setChecked(false);
    }

    private void init() {
        // Everything below needs the inflated view. If it is null, no listener is set and
        // tvContent, cbAgree and ivClose stay null.
        if (view != null) {
            LinearLayout linearLayout = view.findViewById(R.id.ll_view);
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            // Sizes the content box to 80% of the window width and 65% of its height; for example,
            // a 1080 x 1920 window gives 864 x 1248.
            params.width = (int) (DensityUtil.getWindowWidth(mContext) * 0.8);
            params.height = (int) (DensityUtil.getWindowHeight(mContext) * 0.65);
            linearLayout.setLayoutParams(params);

            LinearLayout llCheck = view.findViewById(R.id.ll_check);
            cbAgree = view.findViewById(R.id.cb_agree);
            Button btnConfirm = view.findViewById(R.id.btn_confirm);
            tvContent = view.findViewById(R.id.tv_content);
            // Tapping anywhere on the row flips the checkbox, which fires the change listener
            // below.
            llCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cbAgree.isChecked()) {
                        cbAgree.setChecked(false);

                    } else {
                        cbAgree.setChecked(true);

                    }
                }
            });
            cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The confirm button is enabled only while the box is checked.
                    if (b) {
                        btnConfirm.setBackgroundResource(R.drawable.bg_konw_true);
                        btnConfirm.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setBackgroundResource(R.drawable.bg_konw_false);
                        btnConfirm.setTextColor(mContext.getResources().getColor(R.color.notification_config_text));
                        btnConfirm.setEnabled(false);

                    }
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the bean is updated and sent. The sent string
                    // is whatever MyToString produces after the confirmed flag and account have
                    // been set.
                    dismiss();
                    notificationBean.setConfirmed("1");
                    String JObject = Global.notificationAccount;
                    notificationBean.setAccount(JObject);
                    NewsDataFeedFactory.getInstances().sendConMesge(JObject,notificationBean.MyToString());
                    call.Dismiss();
                }
            });
            // Looked up through the popup's own findViewById rather than the view field;
            // getCloseButton returns it.
            ivClose = (ImageView) findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Closing differs from confirming only in the confirmed flag, which is "0"
                    // here.
                    notificationBean.setConfirmed("0");
                    String JObject = Global.notificationAccount;
                    notificationBean.setAccount(JObject);
                    NewsDataFeedFactory.getInstances().sendConMesge(JObject,notificationBean.MyToString());
                    call.Dismiss();
                }
            });
        }

    }

    @Override
    public View onCreatePopupView() {
        view = createPopupById(R.layout.dialog_news);
        return view;
    }

    @Override
    public View initAnimaView() {
        View animaView = view.findViewById(R.id.ll_content);
        return animaView;
    }

    public ImageView getCloseButton() { return ivClose; }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * Callback run after either button has sent the bean.
     */
    public interface  Call{
       void Dismiss();
    }
}
