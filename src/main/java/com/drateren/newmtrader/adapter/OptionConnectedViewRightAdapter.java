/*
 * Binds one market contract per row into seven right-hand text cells, with the column order chosen
 * by a mode flag. With the flag true the cells run hold count, filled count, rose, fall/rise, sale
 * price, buy price, current price; with it false the same seven values appear in exactly the
 * reverse order. Every cell in a row takes one colour derived from the contract's current price,
 * and a null contract shows seven dashes in black. When a listener is set, each row forwards
 * clicks and long clicks by position.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;

import java.util.List;

public class OptionConnectedViewRightAdapter extends CommonAdapter<MarketContract> {


    /**
     * Optional; if it is null when a row is bound, that row gets no click or long-click handlers.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * Picks the column order in convert; it starts true.
     */
    private boolean isRenGou = true;

    public OptionConnectedViewRightAdapter(Context context, int layoutId, List<MarketContract> datas) {
        super(context, layoutId, datas);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, MarketContract marketContract, int position, List<Object> payloads) {
        // A null contract skips every field lookup and falls through to the all-dash branch below.
        if (marketContract != null) {
            if (isRenGou) {
                holder.setText(R.id.tv_right_content1, CommonUtils.isEmpty(marketContract.holdNum) ? "--" : marketContract.holdNum);
                holder.setText(R.id.tv_right_content2, CommonUtils.isEmpty(marketContract.filledNum) ? "--" : marketContract.filledNum);
                holder.setText(R.id.tv_right_content3, CommonUtils.isEmpty(marketContract.getRose()) ? "--" : marketContract.getRose());
                holder.setText(R.id.tv_right_content4, CommonUtils.isEmpty(marketContract.getFallrise()) ? "--" : marketContract.getFallrise());
                // Price cells pass through ArithDecimal.formatDouNum with the contract's FDotNum
                // as the decimal count; when the field is empty the formatter receives the "--"
                // placeholder instead of a price.
                holder.setText(R.id.tv_right_content5, ArithDecimal.formatDouNum(CommonUtils.isEmpty(marketContract.salePrice) ? "--" : marketContract.salePrice, marketContract.FDotNum));
                holder.setText(R.id.tv_right_content6, ArithDecimal.formatDouNum(CommonUtils.isEmpty(marketContract.buyPrice) ? "--" : marketContract.buyPrice, marketContract.FDotNum));
                holder.setText(R.id.tv_right_content7, ArithDecimal.formatDouNum(CommonUtils.isEmpty(marketContract.currPrice) ? "--" : marketContract.currPrice, marketContract.FDotNum));
            } else {
                // Same seven values as the branch above in mirrored order, so cell 1 here holds
                // what cell 7 holds there.
                holder.setText(R.id.tv_right_content1, ArithDecimal.formatDouNum(CommonUtils.isEmpty(marketContract.currPrice) ? "--" : marketContract.currPrice, marketContract.FDotNum));
                holder.setText(R.id.tv_right_content2, ArithDecimal.formatDouNum(CommonUtils.isEmpty(marketContract.buyPrice) ? "--" : marketContract.buyPrice, marketContract.FDotNum));
                holder.setText(R.id.tv_right_content3, ArithDecimal.formatDouNum(CommonUtils.isEmpty(marketContract.salePrice) ? "--" : marketContract.salePrice, marketContract.FDotNum));
                holder.setText(R.id.tv_right_content4, CommonUtils.isEmpty(marketContract.getFallrise()) ? "--" : marketContract.getFallrise());
                holder.setText(R.id.tv_right_content5, CommonUtils.isEmpty(marketContract.getRose()) ? "--" : marketContract.getRose());
                holder.setText(R.id.tv_right_content6, CommonUtils.isEmpty(marketContract.filledNum) ? "--" : marketContract.filledNum);
                holder.setText(R.id.tv_right_content7, CommonUtils.isEmpty(marketContract.holdNum) ? "--" : marketContract.holdNum);
            }
            // One colour, from getColor applied to currPrice, is used for all seven cells, the
            // quantity columns included.
            setColor(holder, marketContract.getColor(marketContract.currPrice));
        } else {
            holder.setText(R.id.tv_right_content1, "--");
            holder.setText(R.id.tv_right_content2, "--");
            holder.setText(R.id.tv_right_content3, "--");
            holder.setText(R.id.tv_right_content4, "--");
            holder.setText(R.id.tv_right_content5, "--");
            holder.setText(R.id.tv_right_content6, "--");
            holder.setText(R.id.tv_right_content7, "--");
            // Placeholder rows always use the black market colour from Global.
            setColor(holder, Global.gMarketPriceBlack);
        }

        if (onRecyclerViewItemClickListener != null) {
            // The handlers capture the position passed to this bind, so the listener receives that
            // index.
            holder.getConvertView().setOnClickListener(v -> onRecyclerViewItemClickListener.OnRvItemClickListener(position));
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
                    // Returning true consumes the long press, so Android does not also deliver a
                    // normal click for the same touch.
                    return true;
                }
            });
        }
    }

    /**
     * Applies the same text colour to all seven cells.
     */
    private void setColor(ViewHolder holder, int color) {
        holder.setTextColor(R.id.tv_right_content1, color);
        holder.setTextColor(R.id.tv_right_content2, color);
        holder.setTextColor(R.id.tv_right_content3, color);
        holder.setTextColor(R.id.tv_right_content4, color);
        holder.setTextColor(R.id.tv_right_content5, color);
        holder.setTextColor(R.id.tv_right_content6, color);
        holder.setTextColor(R.id.tv_right_content7, color);
    }


    /**
     * Only stores the flag; nothing is redrawn here, so only rows bound after the call use the new
     * column order.
     */
    public void isRenGou(boolean b) {
        isRenGou = b;
    }
}
