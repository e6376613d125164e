/*
 * Binds each position record into a recycler row and highlights the row whose instrument matches
 * the contract held in Global.gContractInfoForOrder_cf. It also forwards taps and long presses to
 * an optional listener. After that global selection changes, callers use updateSelect, which
 * rebinds every row and then scrolls the supplied layout manager to the first match. The row shows
 * a long or short label, total and closable quantities, the average open price rounded to one
 * place, and the floating profit coloured by sign.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.util.List;

public class CFuturesTradeHoldAdapter extends CommonAdapter<CfHoldResponceInfo.RequestDataBean> {
    private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * The list reference given to the constructor; updateSelect scans it to find the row index to
     * scroll to.
     */
    private List<CfHoldResponceInfo.RequestDataBean> data;
    /**
     * Used only by updateSelect to scroll to the selected row.
     */
    private MyRecyclerLinearLayoutManager linearLayoutManager;

    public CFuturesTradeHoldAdapter(Context context, int layoutId, List<CfHoldResponceInfo.RequestDataBean> data, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener, MyRecyclerLinearLayoutManager linearLayoutManager) {
        super(context, layoutId, data);
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.data = data;
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    protected void convert(ViewHolder holder, CfHoldResponceInfo.RequestDataBean itemData, int position, List<Object> payloads) {
        initView(holder, itemData);
        ViewListener(holder, position);

    }



    private void initView(ViewHolder holder, CfHoldResponceInfo.RequestDataBean itemData) {
        // highlight the row of the contract currently selected for ordering
            if (Global.gContractInfoForOrder_cf !=null &&itemData.getInstrumentID().equals(Global.gContractInfoForOrder_cf.getContractNo())) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorBlue2));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            }

        holder.setText(R.id.trader_order_hold_contractname, CommonUtils.isEmpty(itemData.getInstrumentName()) ? itemData.getInstrumentID() : itemData.getInstrumentName());
        // '1' blanks the label, '2' shows the long label in red and '3' the short label in green.
        // Any other value leaves the text and colour from the previous bind.
        switch (itemData.getPosiDirection()) {
            case '1':
                holder.setText(R.id.trader_order_hold_duokong, "");
                break;
            case '2':
                holder.setText(R.id.trader_order_hold_duokong, context.getString(R.string.cf_hold_title_duotou));
                holder.setTextColor(R.id.trader_order_hold_duokong, context.getResources().getColor(R.color.colorRed));
                break;
            case '3':
                holder.setText(R.id.trader_order_hold_duokong, context.getString(R.string.cf_hold_title_kongtou));
                holder.setTextColor(R.id.trader_order_hold_duokong, context.getResources().getColor(R.color.colorGreen));
                break;
        }


        // In Chinese both columns use 60; otherwise the total column uses 96 and the available
        // column 80, each passed through DensityUtil.dip2px.
        TextView textView = (TextView) holder.getView(R.id.trader_order_hold_zongcang);
        TextView textView1=(TextView) holder.getView(R.id.trader_order_hold_keyong);
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext,60);
            textView.setLayoutParams(lp);
            ViewGroup.LayoutParams lp1 = textView1.getLayoutParams();
            lp1.width = DensityUtil.dip2px(mContext,60);
            textView1.setLayoutParams(lp1);
        } else {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext,96);
            textView.setLayoutParams(lp);
            ViewGroup.LayoutParams lp1 = textView1.getLayoutParams();
            lp1.width = DensityUtil.dip2px(mContext,80);
            textView1.setLayoutParams(lp1);
        }
        holder.setText(R.id.trader_order_hold_zongcang, itemData.getPosition() + "");
        holder.setText(R.id.trader_order_hold_keyong, itemData.getCanCloseOut() + "");
        // The average open price goes through ArithDecimal.round with 1 before being shown.
        holder.setText(R.id.trader_order_hold_openavg, "" + ArithDecimal.round(itemData.getOpenAveragePrice(), 1));
        double IndexProfit= itemData.getFloatProfit();
        String str="" + ArithDecimal.round(IndexProfit,1);
        holder.setText(R.id.trader_order_hold_profit, str + "");
        // The sign test uses the unrounded value, so a small profit whose rounded text reads zero
        // can still be red or green; only exactly zero gets the base text colour.
        if (IndexProfit > 0) {
            holder.setTextColor(R.id.trader_order_hold_profit, context.getResources().getColor(R.color.colorRed));
        } else if (IndexProfit < 0) {
            holder.setTextColor(R.id.trader_order_hold_profit, context.getResources().getColor(R.color.colorGreen));
        } else {
            holder.setTextColor(R.id.trader_order_hold_profit, context.getResources().getColor(R.color.base_text_color));
        }
    }

    private void ViewListener(ViewHolder holder, int position) {
        // Unlike the other adapters, the listener is optional here: with null, taps do nothing and
        // long presses are still consumed.
        holder.getConvertView().setOnClickListener((view) -> {
                    if (onRecyclerViewItemClickListener!=null) {
                        onRecyclerViewItemClickListener.OnRvItemClickListener(position);
                    }
                });
        holder.getConvertView().setOnLongClickListener((view) -> {
            if (onRecyclerViewItemClickListener!=null) {
                onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
            }
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        });
    }

    /**
     * Rebinds all rows so the highlights follow the current selection. It then scrolls to the
     * first row whose instrument ID equals Global.gContractInfoForOrder_cf's contract number. There
     * is no scroll when nothing is selected or no row matches.
     */
    public void updateSelect() {
        // Rebinding first makes initView recompute every row's highlight before the scroll.
        notifyDataSetChanged();
        // Stops at the first match, so with duplicate instrument IDs the earliest row is the one
        // scrolled to.
        for (int i = 0; i < data.size(); i++) {
            CfHoldResponceInfo.RequestDataBean datum = data.get(i);
            if (Global.gContractInfoForOrder_cf !=null &&  datum.getInstrumentID().equals(Global.gContractInfoForOrder_cf.getContractNo())) {
                linearLayoutManager.scrollToPosition(i);
                break;
            }
        }
    }
}
