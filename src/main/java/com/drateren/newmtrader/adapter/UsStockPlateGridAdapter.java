/*
 * A grid of plate names. Tapping a name opens ContractListActivity with a Bundle, stored under the
 * "bundle" extra, that holds commodityNo "10", the stockType given to the constructor, and the
 * tapped name under "data".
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

public class UsStockPlateGridAdapter extends CommonAdapter {

    private Context mContext;
    private List<String> list;
    /**
     * Passed unchanged into every launch Bundle.
     */
    private String stockType;

    public UsStockPlateGridAdapter(Context context, int layoutId, List data,String stockType) {
        super(context, layoutId, data);
        this.list = data;
        this.mContext = context;
        this.stockType=stockType;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int p, List payloads) {
        // The label comes from list by position rather than from the item argument.
        holder.setText(R.id.tv_name,list.get(p));
        viewListener(holder,p);

    }

    private void viewListener(ViewHolder holder, int position) {
        holder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time because the list can shrink after the row was bound; with
                // 3 entries, position 2 passes and position 3 does nothing.
                if(list!=null && list.size()>=position+1){
                    Intent intent = new Intent(mContext, ContractListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("commodityNo","10");
                    bundle.putString("stockType",stockType);
                    bundle.putString("data",list.get(position));
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }

            }
        });

    }

}
