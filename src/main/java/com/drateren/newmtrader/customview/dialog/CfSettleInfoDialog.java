/*
 * A modal Dialog that asks the user to confirm settlement information for the CFUTURE market. The
 * constructor builds everything; the caller fills the message through getTextViewContent and then
 * shows the dialog. Cancel shows a toast and closes. Confirm sends the confirmation through the
 * futures trade data feed, starts the countdown and then closes.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LoginOutCountdownUtil;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.ToastUtil;

public class CfSettleInfoDialog extends Dialog {

    private Button btn_settle_cancel;
    private Button btn_settle_confirm;
    private TextView tv_settle_content;
    private Context context;

    public CfSettleInfoDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.layout_cf_settleinfo);
        setCanceledOnTouchOutside(false);//设置点击对话框外的地方不消失
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Size is the window size minus a fixed margin; for example, a 1080 by 1920 window
            // gives 980 by 1520.
            lp.width = DensityUtil.getWindowWidth(context)-100;
            lp.height = DensityUtil.getWindowHeight(context)-400;
            getWindow().setAttributes(lp);
        }

        // These lookups must follow setContentView, because before it findViewById finds no views.
        btn_settle_cancel = (Button) findViewById(R.id.btn_settle_cancel);
        btn_settle_confirm = (Button) findViewById(R.id.btn_settle_confirm);
        tv_settle_content = (TextView) findViewById(R.id.tv_settle_content);

        // Closing through cancel sends nothing to the feed.
        btn_settle_cancel.setOnClickListener(view -> {
            ToastUtil.showShort(context.getString(R.string.cf_settle_login_cancel));
            dismiss();
        });

        btn_settle_confirm.setOnClickListener(view -> {
            ChinaFuturesTradeDataFeedFactory.getInstances(context).sendSettleInfoConfirm();

            //读秒
            LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.CFUTURE).start();
            dismiss();
        });

    }

    public TextView getTextViewContent() {
        return tv_settle_content;
    }
}
