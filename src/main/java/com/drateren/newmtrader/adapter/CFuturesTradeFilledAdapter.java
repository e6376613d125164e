/*
 * Binds each filled-trade record into a recycler row showing the instrument, an open/close label
 * coloured by direction, the price, the volume and a fixed currency. Row taps and long presses are
 * forwarded to the listener by position. convert fills the texts first and then attaches handlers,
 * on every bind, so recycled views always carry the current position.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFilledResponceInfo;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.util.List;

public class CFuturesTradeFilledAdapter extends CommonAdapter<CfFilledResponceInfo.RequestDataBean> {
    private Context context;
    /**
     * Called without a null check by both handlers, so it must be supplied.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public CFuturesTradeFilledAdapter(Context context, int layoutId, List<CfFilledResponceInfo.RequestDataBean> data, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        super(context, layoutId, data);
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, CfFilledResponceInfo.RequestDataBean itemData, int position, List<Object> payloads) {
        initView(holder, itemData);
        viewlistener(holder, position);
    }

    private void viewlistener(ViewHolder holder, int position) {
        // The position is fixed at bind time and passed through unchanged.
        holder.getConvertView().setOnClickListener((view) -> {
                onRecyclerViewItemClickListener.OnRvItemClickListener(position);
        });
        holder.getConvertView().setOnLongClickListener((view) -> {
            onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
            // Returning false leaves the long press unconsumed, so Android can also deliver the
            // normal click when the finger lifts; the entrust and guadan adapters return true
            // instead.
            return false;
        });
    }

    private void initView(ViewHolder holder, CfFilledResponceInfo.RequestDataBean itemData) {
        // An empty instrument name, as judged by CommonUtils.isEmpty, falls back to the instrument
        // ID.
        holder.setText(R.id.trader_order_filled_infoname, CommonUtils.isEmpty(itemData.getInstrumentName()) ? itemData.getInstrumentID() : itemData.getInstrumentName());
        String theOpening="";
        int theOpeningColor=0;
        // This uses getOffsetFlag rather than a combined flag, with the same mapping: '0' with
        // direction '0' is buy-open in red, and '0' with any other direction is sell-open in
        // green. Any non-'0' flag gives buy-close in red or sale-close in green.
        if (itemData.getOffsetFlag() == '0'){     //是开仓
            //买开仓     卖开仓
            if (itemData.getDirection() == '0'){  //是买开仓
                theOpening = context.getString(R.string.cf_guadan_title_buyopen);
                theOpeningColor = context.getResources().getColor(R.color.colorRed);
            }else{
                theOpening = context.getString(R.string.cf_guadan_title_saleopen);
                theOpeningColor = context.getResources().getColor(R.color.colorGreen);
            }
        }else{  //是平仓
            //卖平仓    买平仓
            if (itemData.getDirection() == '0'){
                theOpening = context.getString(R.string.cf_guadan_title_buyclose);
                theOpeningColor = context.getResources().getColor(R.color.colorRed);
            }else{
                theOpening = context.getString(R.string.cf_guadan_title_saleclose);
                theOpeningColor = context.getResources().getColor(R.color.colorGreen);
            }
        }
        // The column uses 60 in Chinese and 80 otherwise, passed through DensityUtil.dip2px and
        // reset on each bind.
        TextView textView = (TextView) holder.getView(R.id.trader_order_filled_kaiping);
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext,60);
            textView.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext,80);
            textView.setLayoutParams(lp);
        }
        holder.setText(R.id.trader_order_filled_kaiping, theOpening);
        holder.setTextColor(R.id.trader_order_filled_kaiping,theOpeningColor );
        // The price goes through ArithDecimal.round with 2 before being concatenated; the volume
        // is shown as it is.
        holder.setText(R.id.trader_order_filled_filledprice, ""+ ArithDecimal.round(itemData.getPrice(),2));
        holder.setText(R.id.trader_order_filled_fillednum, itemData.getVolume()+"");
        // The currency column is always the literal RMB, whatever the record holds.
        holder.setText(R.id.trader_order_filled_bizhong, "RMB");
    }
}
