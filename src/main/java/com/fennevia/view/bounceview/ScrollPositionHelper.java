/*
 * Tracks the scroll position of a RecyclerView or ListView and reports two events to optional
 * listeners: the last item is visible when scrolling stops, and the current first child view on
 * each scroll callback. setView registers this object as the scroll listener on whichever of the
 * two view types it is given; any other view is stored but not hooked. For RecyclerView,
 * onScrolled caches the last visible adapter position, and onScrollStateChanged later compares it
 * with the item count, so bottom detection needs at least one onScrolled call first.
 */
package com.fennevia.view.bounceview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollPositionHelper extends RecyclerView.OnScrollListener implements ListView.OnScrollListener {
    View view;
    int firstVisiblePosition = -1;
    /**
     * Stays -1 until onScrolled runs with a linear or staggered layout manager; other managers
     * leave it unchanged, so the RecyclerView bottom check then never matches a non-empty adapter.
     */
    int lastVisiblePosition = -1;
    /**
     * Reused buffer with one slot per span, reallocated only when the span count changes.
     */
    int[] positions;
    OnScrollBottomListener onScrollBottomListener;
    OnScrollTopListener onScrollTopListener;

    public void setView(View view) {
        this.view = view;
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // addOnScrollListener adds to existing listeners, whereas ListView's
            // setOnScrollListener replaces any listener already set.
            recyclerView.addOnScrollListener(this);
        } else if (view instanceof ListView) {
            ListView zListView = (ListView) view;
            zListView.setOnScrollListener(this);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && onScrollBottomListener != null) {
            //判断滚动到底部
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                onScrollBottomListener.onScrollBottom();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollTopListener != null && view.getChildCount() > 0) {
            //判断滚动到顶部
            View topView = view.getChildAt(0);
            // Runs on every scroll callback, not only at the top; the listener gets the first
            // attached child and judges the position itself.
            onScrollTopListener.onScrollTop(topView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Uses the position cached by onScrolled; with 20 items it fires when lastVisiblePosition
        // is 19.
        if (newState == SCROLL_STATE_IDLE && onScrollBottomListener != null && lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1) {
            onScrollBottomListener.onScrollBottom();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager llManager = (LinearLayoutManager) manager;
            firstVisiblePosition = llManager.findFirstVisibleItemPosition();
            lastVisiblePosition = llManager.findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglManager = (StaggeredGridLayoutManager) manager;
            if (positions == null || positions.length != sglManager.getSpanCount()) {
                positions = new int[sglManager.getSpanCount()];
            }
            sglManager.findLastVisibleItemPositions(positions);
            // With span last positions {17, 19} the max is 19; the buffer is overwritten by the
            // next call, so the max must be taken first.
            lastVisiblePosition = findMax(positions);
            sglManager.findFirstVisibleItemPositions(positions);
            firstVisiblePosition = findMin(positions);
        }
        if (onScrollTopListener != null && recyclerView.getChildCount() > 0) {
            View topView = recyclerView.getChildAt(0);
            onScrollTopListener.onScrollTop(topView);
        }
    }

    private int findMax(int[] array) {
        // Expects at least one element; an empty array throws ArrayIndexOutOfBoundsException here.
        int max = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }

    private int findMin(int[] array) {
        int min = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] < min) {
                min = array[i];
            }
        }
        return min;
    }

    public void setOnScrollBottomListener(OnScrollBottomListener onScrollBottomListener) {
        this.onScrollBottomListener = onScrollBottomListener;
    }

    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        this.onScrollTopListener = onScrollTopListener;
    }

    public interface OnScrollBottomListener {
        void onScrollBottom();
    }

    public interface OnScrollTopListener {
        void onScrollTop(View topView);
    }
}
