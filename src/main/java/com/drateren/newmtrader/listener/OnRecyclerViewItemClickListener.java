/*
 * Callback pair for item clicks and long clicks, each given only the item's int position.
 */
package com.drateren.newmtrader.listener;

public interface OnRecyclerViewItemClickListener
{
    void OnRvItemClickListener(int position);

    void OnRvItemLongClickListener(int position);
}
