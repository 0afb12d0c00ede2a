package com.lornelia.dlbaselib.adapter.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row of a DragItemAdapter is picked up, moved over another row, and dropped.
 * Positions are data positions (header rows not counted).
 */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
