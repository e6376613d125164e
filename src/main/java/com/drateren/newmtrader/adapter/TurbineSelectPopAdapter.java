/*
 * A popup list of strings where the row at index selectedItem shows a selected text state and a
 * visible check icon, and every other row shows neither. Clicking a row reports its position to
 * the registered listener. The highlight on other rows only moves when the caller updates
 * selectedItem and rebinds.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;

import java.util.List;

public class TurbineSelectPopAdapter extends CommonAdapter {
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private List<String> list;
    /**
     * Starts at 0, so the first entry is highlighted until the caller sets it.
     */
    public int selectedItem;

    public TurbineSelectPopAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
        // Keeps the same list reference passed to the superclass, so changes to it show up here
        // too.
        this.list = data;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }


    @Override
    protected void convert(ViewHolder holder, Object o, int p, List payloads) {
        initView(holder,p);

    }

    private void initView(ViewHolder holder,int position) {
        // An empty or null list binds nothing.
        if(list==null||list.size()==0){
            return;
        }

        holder.setText(R.id.tv_pop_selected,list.get(position));

        if(selectedItem==position){
            holder.getView(R.id.tv_pop_selected).setSelected(true);
            holder.getView(R.id.iv_pop_selected).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_pop_selected).setSelected(false);
            holder.getView(R.id.iv_pop_selected).setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures that bind's position.
        holder.getView(R.id.tv_pop_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.OnRvItemClickListener(position);
                }
                // Marks only the tapped text; the previously selected row stays marked until
                // rebound.
                holder.getView(R.id.tv_pop_selected).setSelected(true);
            }
        });
    }


}
