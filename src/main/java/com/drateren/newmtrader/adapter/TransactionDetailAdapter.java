/*
 * Shows intraday trade ticks in item_transaction_detail rows: price, a time string from
 * DateUtils.getHm, and volume. The price is coloured by comparing it with the previous close:
 * below it green, above it red, equal or with no close black. Each empty or null field is written
 * as "" so recycled rows show no stale text.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drateren.beans.TransactionDetailInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.utils.DateUtils;

import java.util.List;

public class TransactionDetailAdapter extends CommonAdapter<TransactionDetailInfo> {


    /**
     * The layout is fixed here, so the ids looked up in convert must exist in
     * item_transaction_detail.
     */
    public TransactionDetailAdapter(Context context, List<TransactionDetailInfo> data) {
        super(context, R.layout.item_transaction_detail, data);

    }


    @Override
    protected void convert(ViewHolder holder, TransactionDetailInfo transactionDetailInfo, int position, List<Object> payloads) {

        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_number = holder.getView(R.id.tv_number);

        // The comparison is numeric through Double.parseDouble: oldClose "10.5" with price "10.2"
        // gives green, and with "10.8" gives red.
        if (transactionDetailInfo.getOldClose() != null && !transactionDetailInfo.getOldClose().equals("")) {

            //判断涨跌幅
            if (Double.parseDouble(transactionDetailInfo.getOldClose()) > Double.parseDouble(transactionDetailInfo.getPrice())) {

                tv_price.setTextColor(Global.gMarketPriceGreen);

            } else if (Double.parseDouble(transactionDetailInfo.getOldClose()) < Double.parseDouble(transactionDetailInfo.getPrice())) {

                tv_price.setTextColor(Global.gMarketPriceRed);

            } else {

                tv_price.setTextColor(Global.gMarketPriceBlack);

            }

        } else {
            // Colour is set on both branches so a recycled row never keeps the previous tick's
            // colour.
            tv_price.setTextColor(Global.gMarketPriceBlack);
        }

        if (transactionDetailInfo.getPrice() != null && !transactionDetailInfo.getPrice().equals("")) {
            tv_price.setText(transactionDetailInfo.getPrice());
        } else {
            // Clears text left over from the view's previous item.
            tv_price.setText("");
        }

        if (transactionDetailInfo.getTradeDate() != null && !transactionDetailInfo.getTradeDate().equals("")) {

            tv_time.setText(DateUtils.getHm(transactionDetailInfo.getTradeDate()));

        } else {
            tv_time.setText("");
        }

        if (transactionDetailInfo.getTradeVol() != null && !transactionDetailInfo.getTradeVol().equals("")) {

            tv_number.setText(transactionDetailInfo.getTradeVol());

        } else {
            tv_number.setText("");
        }

    }
}
