/*
 * Binds each pending-order record into a recycler row and forwards taps and long presses to the
 * listener by position. On each bind, convert fills the texts through initView and then attaches
 * handlers through viewListener. The row shows the instrument, an open/close label coloured by
 * direction, the limit price, the original volume and the still-pending volume.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfOrderResponceValue;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.util.List;

public class CFuturesTradeGuadanAdapter extends CommonAdapter<CfOrderResponceValue> {
    private Context context;
    /**
     * Both handlers call this without a null check, so it must be supplied.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public CFuturesTradeGuadanAdapter(Context context, int layoutId, List<CfOrderResponceValue> data, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        super(context, layoutId, data);
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, CfOrderResponceValue itemData, int position, List<Object> payloads) {
        initView(holder, itemData);
        viewListener(holder, position);
    }

    private void viewListener(ViewHolder holder, int position) {
        // The position is captured at bind time; rebinding replaces this handler with one holding
        // the new position.
        holder.getConvertView().setOnClickListener((view) -> {
                    onRecyclerViewItemClickListener.OnRvItemClickListener(position);
                });
        holder.getConvertView().setOnLongClickListener((view) -> {
            onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        });
    }

    private void initView(ViewHolder holder, CfOrderResponceValue itemData) {
        holder.setText(R.id.trader_order_guadan_infoname, CommonUtils.isEmpty(itemData.getInstrumentName()) ? itemData.getInstrumentID() : itemData.getInstrumentName());
        String theOpening = "";
        int theOpeningColor = 0;
        // This uses the combined offset flag: '0' opens, and anything else closes. Within each,
        // direction '0' is the buy side in red, and any other direction is the sell side in green.
        if (itemData.getCombOffsetFlag() == '0') {     //是开仓
            //买开仓     卖开仓
            if (itemData.getDirection() == '0') {  //是买开仓
                theOpening = context.getString(R.string.cf_guadan_title_buyopen);
                theOpeningColor = context.getResources().getColor(R.color.colorRed);
            } else {
                theOpening = context.getString(R.string.cf_guadan_title_saleopen);
                theOpeningColor = context.getResources().getColor(R.color.colorGreen);
            }
        } else {  //是平仓
            //卖平仓    买平仓
            if (itemData.getDirection() == '0') {
                theOpening = context.getString(R.string.cf_guadan_title_buyclose);
                theOpeningColor = context.getResources().getColor(R.color.colorRed);
            } else {
                theOpening = context.getString(R.string.cf_guadan_title_saleclose);
                theOpeningColor = context.getResources().getColor(R.color.colorGreen);
            }
        }
        // The column uses 60 in Chinese and 100 otherwise, passed through DensityUtil.dip2px.
        TextView textView = (TextView) holder.getView(R.id.trader_order_guadan_kaiping);
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext, 60);
            textView.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext, 100);
            textView.setLayoutParams(lp);
        }

        holder.setText(R.id.trader_order_guadan_kaiping, theOpening);
        holder.setTextColor(R.id.trader_order_guadan_kaiping, theOpeningColor);
        // The limit price is concatenated without rounding.
        holder.setText(R.id.trader_order_guadan_entrustprice, "" + itemData.getLimitPrice());
        // These two views use trader_order_hold_* IDs and must exist in this adapter's row layout;
        // they show the original volume and the volume still pending.
        holder.setText(R.id.trader_order_hold_entrustnum, itemData.getVolumeTotalOriginal() + "");
        holder.setText(R.id.trader_order_hold_guadannum, itemData.getVolumeTotal() + "");
    }
}
