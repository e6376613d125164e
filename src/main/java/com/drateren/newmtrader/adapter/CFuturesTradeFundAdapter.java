/*
 * Binds each funds record into a recycler row with no click handling. Equity, available funds,
 * close profit and position profit are written as whole numbers through one shared "0" pattern.
 * Margin gets two decimals from a formatter built on each bind. The currency cell is the fixed
 * text RMB.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFundsResponceInfo;

import java.text.DecimalFormat;
import java.util.List;

public class CFuturesTradeFundAdapter extends CommonAdapter<CfFundsResponceInfo.RequestDataBean> {
    /**
     * The "0" pattern drops the fraction using DecimalFormat's default half-even rounding: 1234.5
     * shows 1234, 1235.5 shows 1236, and -0.4 shows -0.
     */
    private DecimalFormat df = new DecimalFormat("0");

    public CFuturesTradeFundAdapter(Context context, int layoutId, List<CfFundsResponceInfo.RequestDataBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, CfFundsResponceInfo.RequestDataBean itemData, int position, List<Object> payloads) {
        initView(holder, itemData);
    }

    private void initView(ViewHolder holder, CfFundsResponceInfo.RequestDataBean itemData) {
        holder.setText(R.id.trader_order_fund_bizhong, "RMB");
        holder.setText(R.id.trader_order_fund_quanyi2, df.format(itemData.getQuanYi()));
        holder.setText(R.id.trader_order_fund_keyong, df.format(itemData.getCanUse()));
        // "0.00" keeps two places, so 1234.567 shows 1234.57 and 50 shows 50.00.
        holder.setText(R.id.trader_order_fund_deposit,new DecimalFormat("0.00").format(itemData.getCurrMargin()));
        holder.setText(R.id.trader_order_fund_pingying, df.format(itemData.getCloseProfit()));
        holder.setText(R.id.trader_order_fund_profit, df.format(itemData.getPositionProfit()));
    }
}
