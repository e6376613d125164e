/*
 * Shows search results with an exchange label, contract name and contract number, plus an icon
 * that tells whether the contract is in the chosen set kept by ChooseUtils. Tapping the row
 * reports its position to an optional listener. Tapping the icon adds the contract to the set or
 * removes it, unless MarketUtils gives it the DEFAUTE type, in which case a toast appears instead.
 * Items are read by position from the list reference kept here, not from the object passed to
 * convert.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;

import java.util.List;

public class SearchAdapter extends CommonAdapter {
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private Context context;
    /**
     * The same list handed to the superclass, kept typed as ContractInfo; all item reads go
     * through it.
     */
    private List<ContractInfo> list;

    public SearchAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.list = datas;
        this.context = context;
    }

    public void SetRecyclerItemOnClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position, List payloads) {
        // For commodity type "10" the label is the text after the last dot of the contract number,
        // so "AB.CD.EF" shows "EF"; if there is no dot, tv_exchange is not set in this bind. Other
        // types show the exchange number.
        if (list.get(position).getCommodityType().equals("10")) {
            String contractNo = list.get(position).getContractNo();
            if (contractNo != null && contractNo.contains(".")) {
                int i = contractNo.lastIndexOf(".");
                holder.setText(R.id.tv_exchange, list.get(position).getContractNo().substring(i + 1));
            }
        } else {
            holder.setText(R.id.tv_exchange, list.get(position).getExchangeNo());
        }

        holder.setText(R.id.tv_name, list.get(position).getContractName());
        holder.setText(R.id.tv_number, list.get(position).getContractNo());
        // The icon reflects chosen-set membership at the moment the row is bound.
        if (ChooseUtils.isInChoose(list.get(position))) {
            holder.setImageResource(R.id.iv_choose, R.mipmap.icon_search_isadd);
        } else {
            holder.setImageResource(R.id.iv_choose, R.mipmap.icon_search_notadd);
        }
        viewListener(holder, position);

    }

    private void viewListener(ViewHolder holder, int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onRecyclerViewItemClickListener) {
                    onRecyclerViewItemClickListener.OnRvItemClickListener(position);
                }

            }
        });
        // The icon handler reads the contract at the captured position and updates the icon in
        // place, without asking for a rebind.
        holder.setOnClickListener(R.id.iv_choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContractInfo contractInfo = list.get(position);
                // A DEFAUTE contract only raises the toast and leaves its membership unchanged.
                if (MarketUtils.getType(contractInfo) == MarketTpye.DEFAUTE) {
                    ToastUtil.showShort(context.getString(R.string.searchactivity_product_noopen));
                    return;
                } else if (ChooseUtils.isInChoose(contractInfo)) {
                    ChooseUtils.deleteChoose(contractInfo);
                    holder.setImageResource(R.id.iv_choose, R.mipmap.icon_search_notadd);
                } else {
                    ChooseUtils.addChoose(contractInfo);
                    holder.setImageResource(R.id.iv_choose, R.mipmap.icon_search_isadd);
                }
            }
        });


    }
}
