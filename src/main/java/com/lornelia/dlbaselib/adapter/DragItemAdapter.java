/*
 * Adds drag-to-reorder to BaseRecyclerAdapter. When dragging is enabled, each bound data row gets
 * a long-click or touch listener on its toggle view that starts an ItemTouchHelper drag; the drag
 * callbacks then call onItemDragStart, onItemDragMoving and onItemDragEnd. Each move rotates the
 * dragged item through the data list one swap at a time and tells the RecyclerView of the move.
 * Listeners are attached at bind time, so rows bound before enableDragItem get them only when
 * rebound. The listeners themselves recheck the enabled flag and the helper when they fire.
 */
package com.lornelia.dlbaselib.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.dlbaselib.adapter.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * BaseRecyclerAdapter whose rows can be reordered by dragging: enableDragItem ties it to an
 * ItemTouchHelper (driven by an ItemTouchCallback), a drag starts from the toggle view (by long
 * press, or by touch when dragOnLongPress is false, or from the whole row when no toggle view is
 * given), and each move swaps the rows in the data.
 */
public abstract class DragItemAdapter<T, K extends BaseRecyclerViewHolder> extends BaseRecyclerAdapter<T, K> {

    /**
     * A toggle id of 0 makes the whole row view the toggle.
     */
    private static final int NO_TOGGLE_VIEW = 0;

    protected int mToggleViewId = NO_TOGGLE_VIEW;
    protected ItemTouchHelper mItemTouchHelper;
    protected boolean itemDragEnabled = false;
    protected OnItemDragListener mOnItemDragListener;
    protected boolean mDragOnLongPress = true;

    public DragItemAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public DragItemAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        int viewType = holder.getItemViewType();
        // Header, loading, footer and empty rows never start a drag.
        if (mItemTouchHelper == null || !itemDragEnabled || viewType == HEADER_VIEW || viewType == LOADING_VIEW
                || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        View toggleView = mToggleViewId != NO_TOGGLE_VIEW ? holder.itemView.findViewById(mToggleViewId) : holder.itemView;
        // The toggle id is not in this row's layout, so the row stays undraggable.
        if (toggleView == null) {
            return;
        }
        if (mDragOnLongPress) {
            toggleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemTouchHelper != null && itemDragEnabled) {
                        mItemTouchHelper.startDrag(holder);
                    }
                    // The long press is consumed even when dragging is off, so it is not handled
                    // any further.
                    return true;
                }
            });
        } else {
            toggleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN starts a drag. Returning false for every other event leaves
                    // those events to the view.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && mItemTouchHelper != null && itemDragEnabled) {
                        mItemTouchHelper.startDrag(holder);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        itemDragEnabled = true;
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
    }

    public void disableDragItem() {
        itemDragEnabled = false;
        // The toggle id and the long-press choice are kept; enableDragItem sets both again.
        mItemTouchHelper = null;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        mOnItemDragListener = onItemDragListener;
    }

    /** The data position of the holder's row, header rows not counted. */
    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        // Example: adapter position 4 with one header row gives 3. A NO_POSITION holder gives a
        // negative value, which inRange rejects.
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    private boolean inRange(int position) {
        return position >= 0 && position < getData().size();
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    /** Moves the dragged row's item to the target's place, shifting the items in between. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        if (inRange(from) && inRange(to)) {
            List<T> data = getData();
            // Example, from 1 to 4: the swaps 1↔2, 2↔3 and 3↔4 leave the item from 1 at 4 and
            // shift the items from 2 to 4 up by one. A single swap of 1 and 4 would reorder the
            // others.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            // Adapter positions include the headers, matching the rows the RecyclerView holds.
            notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
        // Reported even when a position was out of range and the data was left unchanged.
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder));
        }
    }
}
