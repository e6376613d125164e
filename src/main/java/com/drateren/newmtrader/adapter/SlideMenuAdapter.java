/*
 * Shows string menu items and passes each tap, with its ViewHolder, a fixed flag and the position,
 * to a listener given at construction. Every holder bound so far is remembered, so reSetSelect can
 * clear the selected state of all their menu text views.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SlideMenuAdapter extends CommonAdapter<String> {

    /**
     * A HashSet, so a holder bound many times is stored once; entries are never removed.
     */
    private Set<com.drateren.newmtrader.customview.rvadapter.base.ViewHolder> holderSet = new HashSet<>();
    private ISlideMenuClickListener listener;
    private Context context;
    /**
     * Passed unchanged in every click callback.
     */
    private int flag;

    public SlideMenuAdapter(Context context, int layoutId, List<String> datas, int flag, ISlideMenuClickListener iSlideMenuClickListener) {
        super(context, layoutId, datas);
        this.context = context;
        this.flag = flag;
        listener = iSlideMenuClickListener;
    }

    @Override
    protected void convert(com.drateren.newmtrader.customview.rvadapter.base.ViewHolder vh, String bean, int position, List payloads) {
        holderSet.add(vh);
        vh.setText(R.id.tv_menu_item, bean);
        // The listener is called without a null check, so it must be non-null.
        vh.getView(R.id.tv_menu_item).setOnClickListener(v -> listener.onSlideMenuClickListener(vh, flag, position));

    }

    /**
     * Only clears selection on the remembered holders; it marks no item as selected.
     */
    public void reSetSelect() {
        for (com.drateren.newmtrader.customview.rvadapter.base.ViewHolder holder : holderSet) {
            holder.getView(R.id.tv_menu_item).setSelected(false);
        }

    }



    public interface ISlideMenuClickListener {

        void onSlideMenuClickListener(com.drateren.newmtrader.customview.rvadapter.base.ViewHolder vh, int flag, int position);
    }


}
