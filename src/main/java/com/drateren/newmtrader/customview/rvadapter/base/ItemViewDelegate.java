package com.drateren.newmtrader.customview.rvadapter.base;

import java.util.List;

/**
 * One row type of a MultiItemTypeAdapter: its layout, which positions it takes, and how a row is
 * filled.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    /**
     * payloads is empty for a full bind and holds the notifyItemChanged payloads for a partial one.
     */
    void convert(ViewHolder holder, T t, int position, List<Object> payloads);
}
