/*
 * Shows a non-cancellable dialog with a notification's detail text and sends the user's accept or
 * decline back over the news feed. Both buttons set the confirmed flag ("1" for accept, "0" for
 * decline), stamp the bean with Global.notificationAccount, send its MyToString form to that
 * account, and dismiss. Because back-press and outside touches are disabled, closing the dialog
 * requires one of the two buttons.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.socketserver.news.NewsDataFeedFactory;

public class FilledMailDialog extends Dialog implements View.OnClickListener {

    private TextView tvAccept, tvNotAccept, tvContent;
    private NotificationBean notificationBean;
    private Context context;

    public FilledMailDialog(@NonNull Context context, NotificationBean notificationBean) {
        super(context);
        this.notificationBean = notificationBean;
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.layout_news_filledmail);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvAccept = (TextView) findViewById(R.id.tv_accept);
        tvNotAccept = (TextView) findViewById(R.id.tv_not_accept);
        tvAccept.setOnClickListener(this);
        tvNotAccept.setOnClickListener(this);
        // Outside touches and the back key are both disabled, so the user must accept or decline.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvContent.setText(notificationBean.getMsgDetail());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_accept:
                // The two cases differ only in the confirmed flag; the account is read from Global
                // at click time.
                notificationBean.setConfirmed("1");
                String notificationAccount = Global.notificationAccount;
                notificationBean.setAccount(notificationAccount);
                NewsDataFeedFactory.getInstances().sendConMesge(notificationAccount, notificationBean.MyToString());
                dismiss();
                break;

            case R.id.tv_not_accept:
                notificationBean.setConfirmed("0");
                notificationAccount = Global.notificationAccount;
                notificationBean.setAccount(notificationAccount);
                NewsDataFeedFactory.getInstances().sendConMesge(notificationAccount, notificationBean.MyToString());
                dismiss();
                break;
        }
    }
}
