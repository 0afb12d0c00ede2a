package com.fennevia.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * RecyclerAdapter of the older screens: rows are filled in convert, children report clicks through
 * ViewHolder.setOnItemChildClickListener, and setData replaces the rows.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerAdapter<T> {

    /** A click on a child view of a row: the child and the row's data index. */
    public interface OnItemChildClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A screen's click handler for the rows' clickable children; it is handed to the adapter as
     * its child click listener.
     */
    public interface OnItemClickListener extends OnItemChildClickListener {
    }

    /** Asked for more rows when the list is scrolled to its last row while load-more is on. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private boolean loadMoreEnabled;
    private OnLoadMoreListener onLoadMoreListener;

    public BaseRecyclerAdapter(RecyclerView recyclerView, int layoutId) {
        super(recyclerView, layoutId);
        watchScrollEnd(recyclerView);
    }

    public BaseRecyclerAdapter(RecyclerView recyclerView, int[] layoutIds) {
        super(recyclerView, layoutIds);
        watchScrollEnd(recyclerView);
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    private void watchScrollEnd(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || !loadMoreEnabled || onLoadMoreListener == null) {
                    return;
                }
                // At the end when the list cannot scroll further down.
                if (!rv.canScrollVertically(1) && getDataCount() > 0) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * The layout (index into the layout ids) of rows of the given view type. A row's view type is
     * its position, so an adapter with one row per section maps each section to its layout; with
     * a single layout every row uses it.
     */
    public int getLayoutIndex(int viewType) {
        return 0;
    }

    @Override
    public int getViewType(int position) {
        return getLayoutIndex(position);
    }

    /** Inserts one row at index. */
    public void insertItem(T item, int index) {
        addData(item, index);
    }

    /** Removes the row at index. */
    public void removeItem(int index) {
        removeData(index);
    }

    /** Appends one row (null allowed, as a placeholder row) and refreshes the list. */
    public void addItem(T item) {
        addData(item);
    }

    /** Redraws every row, after the row data was changed in place. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Replaces the rows with the given list (none for null). */
    public void setData(List<T> data) {
        setDatas(data);
    }
}
