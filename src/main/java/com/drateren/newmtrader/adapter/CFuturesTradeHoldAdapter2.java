/*
 * Binds one futures holding record to each row of a recycler list and forwards row taps to a
 * listener. For each row it looks up the price's decimal places in the local futures database and
 * picks a display name. It shows float profit and percent, coloured by sign, then fills the
 * direction label, margin, count and prices according to the position direction.
 * setOnRecyclerViewItemClickListener must be called before any row is tapped, because the click
 * handler calls the stored listener directly.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;

import java.util.List;

public class CFuturesTradeHoldAdapter2 extends CommonAdapter<CfHoldResponceInfo.RequestDataBean> {

    /**
     * Built once in the constructor from the adapter's context and queried on every bind.
     */
    private FuturesDao futuresDao;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public CFuturesTradeHoldAdapter2(Context context, int layoutId, List<CfHoldResponceInfo.RequestDataBean> datas) {
        super(context, layoutId, datas);
        futuresDao = new FuturesDao(context);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Runs per bound row: fills the views first, then replaces the row's click listener with one
     * that captures this bind's position.
     */
    @Override
    protected void convert(ViewHolder holder, CfHoldResponceInfo.RequestDataBean cfHoldResponceInfo, int position, List payLoad) {
        initView(holder, cfHoldResponceInfo);
        viewListener(holder, position);
    }

    private void viewListener(ViewHolder holder, final int position) {
        // The position is fixed at bind time, so a tap reports the index the row had when it was
        // last bound.
        holder.getConvertView().setOnClickListener(view -> {
            onRecyclerViewItemClickListener.OnRvItemClickListener(position);
        });
    }

    /**
     * The database key is exchange ID followed by instrument ID with no separator, e.g. "AB" and
     * "c1" give "ABc1"; the same key is used for the name map below.
     */
    private void initView(ViewHolder holder, CfHoldResponceInfo.RequestDataBean cfHoldResponceInfo) {

        //获取合约小数点
        int podToDig = futuresDao.getDotNumByKey(cfHoldResponceInfo.getExchangeID() + cfHoldResponceInfo.getInstrumentID());
        // -1 from the DAO is treated as no entry, and prices then fall back to four decimal
        // places.
        if (podToDig == -1) {
            podToDig = 4;
        }

        //名称
        if (!CommonUtils.isEmpty(cfHoldResponceInfo.getInstrumentName())) {
            // Name priority: the record's own instrument name if not empty, else
            // Global.contractCHSNameMap for the concatenated key, else the bare instrument ID.
            holder.setText(R.id.tv_name, cfHoldResponceInfo.getInstrumentName());
        } else if (Global.contractCHSNameMap.containsKey(cfHoldResponceInfo.getExchangeID() + cfHoldResponceInfo.getInstrumentID())) {
            holder.setText(R.id.tv_name, Global.contractCHSNameMap.get(cfHoldResponceInfo.getExchangeID() + cfHoldResponceInfo.getInstrumentID()));
        } else {
            holder.setText(R.id.tv_name, cfHoldResponceInfo.getInstrumentID());
        }

        //标的名称
        holder.setText(R.id.tv_number, "RMB/" + cfHoldResponceInfo.getInstrumentID());

        //名称与合约代码一致时浮盈显示0
        if (((TextView) holder.getView(R.id.tv_name)).getText().toString().equals(cfHoldResponceInfo.getInstrumentID())) {
            // Reached when the name just set equals the instrument ID, which includes the case
            // where neither the record nor the map supplied a name; the profit then shows as zero
            // with the neutral colour, and the check depends on tv_name being written above first.
            holder.setText(R.id.tv_floatprofit, "0");
            holder.setText(R.id.tv_profitpercent, "0%");
            setFuyingColor(holder, 0.0d);
        } else {
            // Profit is formatted with pattern "0" from its string form, and the percent with two
            // decimals and a "%" suffix; the colour follows the raw profit value.
            holder.setText(R.id.tv_floatprofit, CommonUtils.dataFormat("0", String.valueOf(cfHoldResponceInfo.getFloatProfit())));
            holder.setText(R.id.tv_profitpercent, ArithDecimal.formatDouNum(cfHoldResponceInfo.getProfitPercent(), 2) + "%");
            setFuyingColor(holder, cfHoldResponceInfo.getFloatProfit());
        }

        // Directions 50 and 51 differ only in label text and background drawable. Any other value
        // writes none of the label, margin, count or price views during this bind.
        if (cfHoldResponceInfo.getPosiDirection() == 50) {//多仓
            holder.setText(R.id.tv_buysale, mContext.getString(R.string.orderpage_buy2));
            holder.setBackgroundRes(R.id.tv_buysale, R.drawable.bg_futureslogin_buyred);
            holder.setText(R.id.tv_deposit, CommonUtils.dataFormat("0.00", String.valueOf(cfHoldResponceInfo.getUseMargin())));
            holder.setText(R.id.tv_count, String.valueOf(cfHoldResponceInfo.getPosition()));
            // The average open price and the current price both use podToDig.
            holder.setText(R.id.tv_cost, ArithDecimal.formatDouNum(cfHoldResponceInfo.getOpenAveragePrice(), podToDig));
            holder.setText(R.id.tv_currprice, ArithDecimal.formatDouNum(cfHoldResponceInfo.getCurrPrice(), podToDig));
        } else if (cfHoldResponceInfo.getPosiDirection() == 51) {//空仓
            holder.setText(R.id.tv_buysale, mContext.getString(R.string.orderpage_sale2));
            holder.setBackgroundRes(R.id.tv_buysale, R.drawable.bg_futureslogin_salegreen);
            holder.setText(R.id.tv_deposit, CommonUtils.dataFormat("0.00", String.valueOf(cfHoldResponceInfo.getUseMargin())));
            holder.setText(R.id.tv_count, String.valueOf(cfHoldResponceInfo.getPosition()));
            holder.setText(R.id.tv_cost, ArithDecimal.formatDouNum(cfHoldResponceInfo.getOpenAveragePrice(), podToDig));
            holder.setText(R.id.tv_currprice, ArithDecimal.formatDouNum(cfHoldResponceInfo.getCurrPrice(), podToDig));
        }

    }

    /**
     * Chooses the colour for both profit views by sign: above zero uses Global.gMarketPriceRed,
     * below zero uses Global.gMarketPriceGreen, and exactly zero or NaN fails both tests and gets
     * the fixed colour value.
     */
    private void setFuyingColor(ViewHolder holder, double yingli) {
        if (yingli > 0) {
            holder.setTextColor(R.id.tv_floatprofit, Global.gMarketPriceRed);
            holder.setTextColor(R.id.tv_profitpercent, Global.gMarketPriceRed);
        } else if (yingli < 0) {
            holder.setTextColor(R.id.tv_floatprofit, Global.gMarketPriceGreen);
            holder.setTextColor(R.id.tv_profitpercent, Global.gMarketPriceGreen);
        } else {
            holder.setTextColor(R.id.tv_floatprofit, -14073768);
            holder.setTextColor(R.id.tv_profitpercent, -14073768);
        }
    }

}
