/*
 * Shows exchange names as a grid; tapping a name opens ContractListActivity with the commodity
 * type, the flag "exchange" and the SysDictBean value stored at the same index.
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
import com.drateren.newmtrader.db.bean.SysDictBean;

import java.util.List;

public class ExchangeGridAdapter extends CommonAdapter {

    /**
     * Display names, the same list handed to the superclass.
     */
    private List<String> list;

    /**
     * Read in parallel with list: entry i here belongs to name i there.
     */
    private List<SysDictBean> sysList;

    private String commodityType;

    private Context mContext;

    public ExchangeGridAdapter(Context context, int layoutId, List datas, List<SysDictBean> sysDictBeans,
                               String commodityType) {
        super(context, layoutId, datas);
        this.list = datas;
        this.sysList = sysDictBeans;
        mContext = context;
        this.commodityType = commodityType;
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
                // Requires sysList to have an entry at this index, e.g. position 2 needs size 3 or
                // more; otherwise the tap is ignored.
                if (sysList != null && sysList.size() >= (position + 1)) {
                    Intent intent = new Intent(mContext, ContractListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("commodityNo", commodityType);
                    bundle.putString("futuresFlag", "exchange");
                    bundle.putString("data", sysList.get(position).getValue());
                    bundle.putString("name", list.get(position));
                    // All values travel inside one Bundle stored under the key "bundle".
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
