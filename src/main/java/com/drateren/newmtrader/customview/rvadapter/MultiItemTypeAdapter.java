package com.drateren.newmtrader.customview.rvadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.drateren.newmtrader.customview.rvadapter.base.ItemViewDelegate;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter whose rows come from registered ItemViewDelegates: each position is given to the most
 * recently added delegate that accepts it, and that delegate's index is the view type. One row per
 * element of the data list.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    /**
     * Replaces the list the rows are read from; the caller notifies the change.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = delegates.size() - 1; i >= 0; i--) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate accepts position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, delegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, position, Collections.emptyList());
    }

    /**
     * A bind without payloads goes through onBindViewHolder(holder, position), so a subclass that
     * overrides that method controls full binds.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            convert(holder, position, payloads);
        }
    }

    private void convert(ViewHolder holder, int position, List<Object> payloads) {
        delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position, payloads);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
