/*
 * Ends one of two trading logins, futures or stock, chosen by which button is tapped. A tap checks
 * the matching global login flag. If the flag is set, it posts a TradeQuitLogin event (0 for
 * futures, 1 for stock), calls loginOut on the matching data-feed factory and closes the screen.
 * If the flag is not set, the tap does nothing and the screen stays open. The back arrow always
 * closes.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;

import org.greenrobot.eventbus.EventBus;

public class QuitTradeLoginActivity extends BaseActivity {

    @BindView(R.id.btn_future)
    Button btnFuture;
    @BindView(R.id.btn_stock)
    Button btnStock;

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;

    @Override
    protected int layoutId() {
        return R.layout.activity_quit_trade_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvActionbarTitle.setText(getString(R.string.tab2fragment_tradepage_quitlogin));
        ivActionbarLeft.setVisibility(View.VISIBLE);

        // Both buttons are marked selected whichever session is logged in, so their look does not
        // show login state.
        btnFuture.setSelected(true);
        btnStock.setSelected(true);
    }

    @OnClick({R.id.btn_future, R.id.btn_stock, R.id.iv_actionbar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_future:
                // If the futures flag is false, the break is reached with no event, no logout and
                // no finish.
                if (Global.isLogin) {
                    // Code 0 identifies the futures session to subscribers of the event.
                    EventBus.getDefault().post(new EventBusUtil.TradeQuitLogin(0));
                    TraderDataFeedFactory.getInstances(this).loginOut();
                    finish();
                }
                break;
            case R.id.btn_stock:
                if (Global.isStockLogin) {
                    // Code 1 identifies the stock session, the counterpart of 0 in the futures
                    // branch.
                    EventBus.getDefault().post(new EventBusUtil.TradeQuitLogin(1));
                    StockTraderDataFeedFactory.getInstances(QuitTradeLoginActivity.this).loginOut();
                    finish();
                }
                break;
            case R.id.iv_actionbar_left:
                finish();
                break;
        }
    }
}
