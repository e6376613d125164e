/*
 * Shows each string of the list as a tab name in R.id.tv_tabname of the given layout.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;

import java.util.List;

public class MarketTabSortAdapter extends CommonAdapter<String> {

    public MarketTabSortAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position, List payloads) {
        holder.setText(R.id.tv_tabname, item);
    }

}
