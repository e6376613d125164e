/*
 * Shows the host, port, address and connection state of the market, chart and trade servers for
 * three sections: international futures, stocks and China futures. All values come from static
 * fields in Global. initView fills the rows once, and each NetworkMonitorEvent delivered on the
 * main thread repeats the same full refresh through updateViewUI. The action bar turns a warning
 * colour whenever any network flag or server connection flag reports a problem. Nothing is cached
 * here, so every refresh shows Global as it stands at that moment.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.event.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckIpActivity extends BaseActivity {

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.tv_stock_market_ip)
    TextView tvStockMarketIp;
    @BindView(R.id.tv_stock_chart_ip)
    TextView tvStockChartIp;
    @BindView(R.id.tv_stock_trade_ip)
    TextView tvStockTradeIp;
    @BindView(R.id.tv_cfutures_market_ip)
    TextView tvCfuturesMarketIp;
    @BindView(R.id.tv_cfutures_chart_ip)
    TextView tvCfuturesChartIp;
    @BindView(R.id.tv_cfutures_trade_ip)
    TextView tvCfuturesTradeIp;
    @BindView(R.id.tv_gfuture_market_ip)
    TextView tvGfutureMarketIp;
    @BindView(R.id.tv_gfuture_chart_ip)
    TextView tvGfutureChartIp;
    @BindView(R.id.tv_gfuture_trade_ip)
    TextView tvGfutureTradeIp;

    @Override
    protected int layoutId() {
        return R.layout.activity_check_ip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        ivActionbarLeft.setVisibility(View.VISIBLE);
        tvActionbarTitle.setText(getString(R.string.mainset_server_ip));
        updateViewUI();
    }

    @OnClick(R.id.iv_actionbar_left)
    public void onViewClicked() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNetworkStateUI(EventBusUtil.NetworkMonitorEvent data) {
        updateViewUI();
    }

    /**
     * 更新UI
     */
    private void updateViewUI() {
        // Reused by each of the three sections in turn, so each section must assign all three
        // before using them.
        String market,chart,trade;

        //国际期货
        market = Global.isMarketDataConnect ? getString(R.string.checkip_server_connect) : getString(R.string.checkip_server_break);
        chart = Global.isChartsDataConnect ? getString(R.string.checkip_server_connect) : getString(R.string.checkip_server_break);
        // The format gives host:port, two spaces, then address and status. For example, host H,
        // port P, address A and status S render as "H:P  AS".
        tvGfutureMarketIp.setText(String.format("%s:%s  %s%s", Global.gMarketIp, Global.gMarketPort,Global.gMarketAddress, market));
        tvGfutureChartIp.setText(String.format("%s:%s  %s%s", Global.gChartsIp, Global.gChartsPort,Global.gChartsAddress, chart));

        // A trade row shows its endpoint only when that section is logged in; otherwise it shows
        // just the not-connected text.
        if(Global.isLogin){
            trade = Global.isTradeDataConnect ? getString(R.string.checkip_server_connect) : getString(R.string.checkip_server_break);
            tvGfutureTradeIp.setText(String.format("%s:%s  %s%s", Global.gTraderIp, Global.gTraderPort,Global.gTraderAddress, trade));
        }else{
            trade = getString(R.string.checkip_server_not_connect);
            tvGfutureTradeIp.setText(trade);
        }

        //股票
        market = Global.isStockMarketDataConnect ? getString(R.string.checkip_server_connect) : getString(R.string.checkip_server_break);
        chart = Global.isStockChartsDataConnect ? getString(R.string.checkip_server_connect) : getString(R.string.checkip_server_break);
        tvStockMarketIp.setText(String.format("%s:%s  %s%s", Global.gStockMarketIp, Global.gStockMarketPort,Global.gStockMarketAddress, market));
        tvStockChartIp.setText(String.format("%s:%s  %s%s", Global.gStockChartsIp, Global.gStockChartsPort,Global.gStockChartsAddress, chart));

        if(Global.isStockLogin){
            trade = Global.isStockTradeDataConnect ? getString(R.string.checkip_server_connect) : getString(R.string.checkip_server_break);
            tvStockTradeIp.setText(String.format("%s:%s  %s%s", Global.gStockTraderIp, Global.gStockTraderPort,Global.gStockTraderAddress, trade));
        }else{
            trade = getString(R.string.checkip_server_not_connect);
            tvStockTradeIp.setText(trade);
        }

        //中国期货
        market = Global.isMarketDataConnect ? getString(R.string.checkip_server_connect) : getString(R.string.checkip_server_break);
        chart = Global.isChartsDataConnect ? getString(R.string.checkip_server_connect) : getString(R.string.checkip_server_break);
        tvCfuturesMarketIp.setText(String.format("%s:%s  %s%s", Global.gMarketIp, Global.gMarketPort,Global.gMarketAddress, market));
        tvCfuturesChartIp.setText(String.format("%s:%s  %s%s", Global.gChartsIp, Global.gChartsPort,Global.gChartsAddress, chart));

        // The login check and the trade connection flag here are specific to China futures,
        // separate from the other two sections.
        if(Global.isChinaFuturesLogin){
            trade = Global.isChinaFuturesTradeDataConnect ? getString(R.string.checkip_server_connect) : getString(R.string.checkip_server_break);
            tvCfuturesTradeIp.setText(String.format("%s:%s  %s%s", Global.CFTraderIp, Global.CFTraderPort,Global.gTraderAddress, trade));
        }else{
            trade = getString(R.string.checkip_server_not_connect);
            tvCfuturesTradeIp.setText(trade);
        }

        if (rlActionbar != null) {
            // Any one failing condition selects the warning colour, and only when all are healthy
            // does the normal colour return. The trade connection flags are checked here whatever
            // the login state used above.
            if (Global.gIsNetBad || Global.gIsNetDisconnect || !Global.isMarketDataConnect  || !Global.isChartsDataConnect
                    ||!Global.isStockMarketDataConnect || !Global.isStockChartsDataConnect
                    ||!Global.isChinaFuturesTradeDataConnect || !Global.isTradeDataConnect || !Global.isStockTradeDataConnect ) {
                rlActionbar.setBackgroundColor(getResources().getColor(R.color.network_warning_color));
            }else{
                rlActionbar.setBackgroundColor(getResources().getColor(R.color.base_actionbar));
            }
        }
    }
}
