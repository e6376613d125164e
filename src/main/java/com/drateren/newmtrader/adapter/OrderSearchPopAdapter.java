/*
 * Fills each row of a search popup with a contract's name and contract number, then reports taps
 * by row position. convert binds the two texts first and then attaches the click handler for the
 * current position.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 搜索弹框 数据适配器
 */


public class OrderSearchPopAdapter extends CommonAdapter<ContractInfo> {


    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public OrderSearchPopAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, ContractInfo contractInfo, int position, List payloads) {

        initView(holder, contractInfo);
        viewListener(holder, position);
    }

    private void initView(ViewHolder holder, ContractInfo contractInfo) {
        holder.setText(R.id.atv_name, contractInfo.getContractName());
        holder.setText(R.id.tv_number, contractInfo.getContractNo());
    }

    /**
     * The handler captures the position from this bind and passes that index to the listener.
     */
    private void viewListener(ViewHolder holder, final int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewItemClickListener.OnRvItemClickListener(position);
            }
        });
    }


}
