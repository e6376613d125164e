/*
 * Shows plate names in a grid; tapping a name opens ContractListActivity with commodityNo "00",
 * the flag "plate" and the tapped name as data.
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

/**
 * 期货行情（按板块分类）GridView标题
 */
public class FuturesPlateGridAdapter extends CommonAdapter {

    /**
     * Display names, the same list handed to the superclass.
     */
    private List<String> list;

    private Context mContext;

    public FuturesPlateGridAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.list = datas;
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position, List payloads) {
        holder.setText(R.id.tv_name, list.get(position));
        viewListener(holder, position);
    }

    private void viewListener(final ViewHolder holder, final int position) {
        holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a null list and a position past its end; position 0 needs at
                // least one entry.
                if (list != null && list.size() >= (position + 1)) {
                    Intent intent = new Intent(mContext, ContractListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("commodityNo", "00");
                    bundle.putString("futuresFlag", "plate");
                    // The plate name itself is sent as the data value, in one Bundle under the key
                    // "bundle".
                    bundle.putString("data", list.get(position));
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
