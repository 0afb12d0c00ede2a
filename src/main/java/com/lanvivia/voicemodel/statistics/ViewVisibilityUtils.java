package com.lanvivia.voicemodel.statistics;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Whether views are on screen below a top offset (the part a search bar covers); as an object it
 * watches a list's scrolling and tells its listener when the list stops.
 */
public class ViewVisibilityUtils {

    public interface OnScrollVisibleListener {
        void onChanged(boolean scrolling, int dy, boolean visible);
    }

    /**
     * An item of the watched list is in view: first time since the last check of the whole list,
     * its position, and whether it was reached by scrolling down (appended).
     */
    public interface OnItemVisibleListener {
        void onVisible(boolean firstTime, int position, boolean append);
    }

    private final int topOffset;
    private OnItemVisibleListener itemListener;
    private final Set<Integer> seen = new HashSet<>();
    private int lastScrollDy;
    private final boolean checkOnIdle;
    private RecyclerView recyclerView;
    private OnScrollVisibleListener listener;

    public ViewVisibilityUtils(int topOffset, boolean checkOnIdle) {
        this.topOffset = topOffset;
        this.checkOnIdle = checkOnIdle;
    }

    public void setListener(RecyclerView rv, OnScrollVisibleListener scrollListener) {
        recyclerView = rv;
        listener = scrollListener;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastDy;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastDy = dy;
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (!scrolling && checkOnIdle && listener != null) {
                    listener.onChanged(false, lastDy, isViewVisible(rv, topOffset));
                }
            }
        });
    }

    public void addVisibilityListener(RecyclerView rv, OnItemVisibleListener listener) {
        recyclerView = rv;
        itemListener = listener;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastScrollDy = dy;
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && checkOnIdle) {
                    checkItems(false);
                }
            }
        });
    }

    /**
     * Reports every item in view as new.
     */
    public void checkVisibility() {
        seen.clear();
        checkItems(true);
    }

    /**
     * Reports the item at this position if it is in view.
     */
    public void checkPosition(int position) {
        if (recyclerView == null || itemListener == null) return;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && isViewVisible(holder.itemView, topOffset)) {
            itemListener.onVisible(seen.add(position), position, lastScrollDy > 0);
        }
    }

    private void checkItems(boolean all) {
        if (recyclerView == null || itemListener == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        if (recyclerView.getAdapter() instanceof BaseRecyclerAdapter) { // listeners take header and data rows, no footer
            BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) recyclerView.getAdapter();
            last = Math.min(last, adapter.getHeaderLayoutCount() + adapter.getData().size() - 1);
        }
        if (first < 0) return;
        for (int position = first; position <= last; position++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null || !isViewVisible(holder.itemView, topOffset)) continue;
            boolean firstTime = seen.add(position);
            if (firstTime || all) {
                itemListener.onVisible(firstTime, position, lastScrollDy > 0);
            }
        }
    }

    /**
     * Tells the listener about the list's current state.
     */
    public void refresh() {
        if (recyclerView != null && listener != null) {
            listener.onChanged(false, 0, isViewVisible(recyclerView, topOffset));
        }
    }

    /**
     * Any part of the view is on screen below the offset.
     */
    public static boolean isViewVisible(View view, int topOffset) {
        if (view == null || !view.isShown()) return false;
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && rect.bottom > topOffset;
    }

    public static boolean isVisible(View view, int topOffset) {
        return isViewVisible(view, topOffset);
    }

    /**
     * The view's top edge is on screen below the offset.
     */
    public static boolean isTopVisible(View view, int topOffset) {
        if (view == null || !view.isShown()) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && location[1] >= topOffset && location[1] >= rect.top
                && location[1] < rect.bottom;
    }

    /**
     * The view's bottom edge is on screen below the offset.
     */
    public static boolean isBottomVisible(View view, int topOffset) {
        if (view == null || !view.isShown()) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int bottom = location[1] + view.getHeight();
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && bottom > topOffset && bottom <= rect.bottom;
    }
}
