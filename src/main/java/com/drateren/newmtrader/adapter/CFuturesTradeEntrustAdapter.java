/*
 * Binds each order record into one recycler row and forwards taps and long presses on that row to
 * the supplied listener, identified by position. On every bind, convert fills the row through
 * initView and then attaches handlers through viewlistener. The row shows the instrument name, a
 * localized status label, an open/close label coloured by direction, the limit price, the original
 * and traded volumes, and the insert time. The status and open/close column widths change
 * depending on whether the system language is Chinese.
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

public class CFuturesTradeEntrustAdapter extends CommonAdapter<CfOrderResponceValue> {
    /**
     * Used for string and colour lookups; the listener field beside it must not be null, because
     * both handlers call it without a check.
     */
    private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public CFuturesTradeEntrustAdapter(Context context, int layoutId, List<CfOrderResponceValue> data, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        super(context, layoutId, data);
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, CfOrderResponceValue itemData, int position, List<Object> payloads) {
        initView(holder, itemData);
        viewlistener(holder, position);
    }

    private void viewlistener(ViewHolder holder, int position) {
        // The position is captured when the row is bound, so the listener receives the index as of
        // that bind.
        holder.getConvertView().setOnClickListener((view) -> {
                onRecyclerViewItemClickListener.OnRvItemClickListener(position);
        });
        // Returning true consumes the long press, so Android does not also deliver the normal
        // click when the finger lifts.
        holder.getConvertView().setOnLongClickListener((view) -> {
            onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
            return true;
        });
    }

    private void initView(ViewHolder holder, CfOrderResponceValue itemData) {
        // When CommonUtils.isEmpty reports the instrument name as empty, the instrument ID is
        // shown instead.
        holder.setText(R.id.trader_order_entrust_infoname, CommonUtils.isEmpty(itemData.getInstrumentName()) ? itemData.getInstrumentID() : itemData.getInstrumentName());
        int status = itemData.getOrderStatus();
        // Starts empty, so a status code not listed below shows blank text rather than a label
        // left over from a recycled view.
        String type = "";
        // Some codes share a label: 49 and 50 both show status11, and 51 and 52 both show
        // status17.
        switch (status){
            case 48:
                type = context.getString(R.string.orderpage_zhiyingsun_status16);
                break;
            case 49:
                type = context.getString(R.string.orderpage_zhiyingsun_status11);
                break;
            case 50:
                type = context.getString(R.string.orderpage_zhiyingsun_status11);
                break;
            case 51:
                type =context. getString(R.string.orderpage_zhiyingsun_status17);
                break;
            case 52:
                type = context.getString(R.string.orderpage_zhiyingsun_status17);
                break;
            case 53:
                type = context.getString(R.string.orderpage_zhiyingsun_status14);
                break;
            case 97:
                type = context.getString(R.string.orderpage_zhiyingsun_status18);
                break;
            case 98:
                type = context.getString(R.string.orderpage_zhiyingsun_status19);
                break;
            case 99:
                type = context.getString(R.string.orderpage_zhiyingsun_status9);
                break;
        }
        // The status column gets the width DensityUtil.dip2px returns for 100 in Chinese and for
        // 120 otherwise; it is set again on each bind.
        TextView textView = (TextView) holder.getView(R.id.trader_order_entrust_status);
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext,100);
            textView.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext,120);
            textView.setLayoutParams(lp);
        }
        holder.setText(R.id.trader_order_entrust_status, type);
        String theOpening="";
        int theOpeningColor=0;
        // Two tests choose among four labels. Offset flag '0' means open: direction '0' gives
        // buy-open and any other direction gives sell-open. Any other flag gives the close labels.
        // Buy labels are red and sell labels green; for example, flag '1' with direction '1' gives
        // sale-close in green.
        if (itemData.getCombOffsetFlag() == '0'){     //是开仓
            if (itemData.getDirection() == '0'){  //是买开仓
                theOpening = context.getString(R.string.cf_guadan_title_buyopen);
                theOpeningColor = context.getResources().getColor(R.color.colorRed);
            }else{
                theOpening = context.getString(R.string.cf_guadan_title_saleopen);
                theOpeningColor = context.getResources().getColor(R.color.colorGreen);
            }
        }else{  //是平仓
            if (itemData.getDirection() == '0'){
                theOpening = context.getString(R.string.cf_guadan_title_buyclose);
                theOpeningColor = context.getResources().getColor(R.color.colorRed);
            }else{
                theOpening = context.getString(R.string.cf_guadan_title_saleclose);
                theOpeningColor = context.getResources().getColor(R.color.colorGreen);
            }

        }
        // The open/close column uses 60 in Chinese and 80 otherwise, passed through
        // DensityUtil.dip2px.
        textView = (TextView) holder.getView(R.id.trader_order_entrust_kaiping);
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext,60);
            textView.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext,80);
            textView.setLayoutParams(lp);
        }
        holder.setText(R.id.trader_order_entrust_kaiping, theOpening);
        holder.setTextColor(R.id.trader_order_entrust_kaiping,theOpeningColor );
        // Price and volumes are shown by plain string concatenation with no rounding.
        holder.setText(R.id.trader_order_entrust_entrustprice, itemData.getLimitPrice() + "");
        holder.setText(R.id.trader_order_entrust_entrustnum, itemData.getVolumeTotalOriginal() + "");
        holder.setText(R.id.trader_order_entrust_fillednum, itemData.getVolumeTraded()+ "");
        holder.setText(R.id.trader_order_entrust_entrusttime, itemData.getInsertTime());
    }
}
