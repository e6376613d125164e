/*
 * A RecyclerView adapter whose binding methods are both empty, so its rows stay exactly as
 * inflated from the layout.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;

import java.util.List;

public class MarketListAdapter extends CommonAdapter{
    public MarketListAdapter(Context context, int layoutId, List datas) {
        super(context,layoutId,datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position, List payloads) {

    }

    /**
     * The empty override means this class does no binding work on this path.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
