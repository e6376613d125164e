/*
 * Shows Hong Kong stock plate names in a grid. Tapping a name opens ContractListActivity, and the
 * tapped name is passed in a Bundle stored under the extra key "bundle".
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractListActivity;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;

import java.util.List;

public class HkStockPlateGridAdapter extends CommonAdapter {

    private List<String> list;
    private Context mContext;

    public HkStockPlateGridAdapter(Context mContext, int layoutId, List datas) {
        super(mContext, layoutId, datas);
        this.list = datas;
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position, List payloads) {
        // The list holds plain strings, so each cell simply shows the string at its position.
        holder.setText(R.id.tv_name, list.get(position));
        viewListener(holder, position);
    }


    /**
     * 组件监听
     */
    private void viewListener(final ViewHolder holder, final int position) {
        holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured at bind time. If the list has since shrunk below
                // position + 1, the tap does nothing.
                if (null == list || list.size() < position + 1) {
                    return;
                }
                // mContext must be able to start activities. The bundle carries fixed commodityNo
                // and stockType values together with the plate name under "data".
                Intent intent = new Intent(mContext, ContractListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("commodityNo", "10");
                bundle.putString("stockType", "hk_exchange");
                bundle.putString("data", list.get(position));
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
