package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.fragment.trade.CFuturesTradeLoginFragment;

/**
 * 国内期货交易登录页：承载 CFuturesTradeLoginFragment（与 TraderLoginActivity 的 fl_cflogin 相同）。
 * On a successful China-futures login the fragment sets RESULT_OK on this activity and finishes
 * it; leaving through back returns RESULT_CANCELED.
 */
public class TradeLoginCFActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.trade_login_cf_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_actionbar_title)).setText(R.string.mainset_chinafuture_login);
        findViewById(R.id.iv_actionbar_left).setOnClickListener(v -> finish());
        // A recreated activity gets the fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_cflogin, CFuturesTradeLoginFragment.newInstance(0))
                    .commitAllowingStateLoss();
        }
    }
}
