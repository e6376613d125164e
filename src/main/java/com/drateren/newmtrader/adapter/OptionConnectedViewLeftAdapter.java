/*
 * Shows option contracts as rows titled with a side letter and the strike price. The letter comes
 * from isRenGou, and an optional listener receives tapped positions.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.ArithDecimal;

import java.util.List;

public class OptionConnectedViewLeftAdapter extends CommonAdapter<ContractInfo> {

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * Stays empty until isRenGou is called, so rows bound before that show no side letter.
     */
    private String type = "";

    public OptionConnectedViewLeftAdapter(Context context, int layoutId, List<ContractInfo> datas) {
        super(context, layoutId, datas);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, ContractInfo item, int position, List<Object> payloads) {
        // The strike price is formatted by ArithDecimal.formatDouNum with the contract's FDotNum,
        // after the side letter and two spaces.
        holder.setText(R.id.tv_left_title, type + "  " + ArithDecimal.formatDouNum(item.getStrickPrice(), item.getFDotNum()));
        // The click listener is attached only if one was registered before this row was bound. A
        // listener set later reaches only rows bound after it.
        if (onRecyclerViewItemClickListener != null) {
            holder.getConvertView().setOnClickListener(view -> onRecyclerViewItemClickListener.OnRvItemClickListener(position));
        }
    }

    public void isRenGou(boolean isRengou) {
        // True gives "C" and false gives "P". Rows already shown keep their old title until they
        // are rebound.
        type = isRengou ? "C" : "P";
    }
}
