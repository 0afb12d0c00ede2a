/*
 * Pairs a PagerSnapHelper with a scroll listener. init attaches both to the RecyclerView given to
 * attach. Each time scrolling comes to rest, notifyPage finds the snapped item and reports its
 * adapter position if it differs from the last one reported. currentPage starts at -1, so the
 * first settled page is reported.
 */
package com.ralveria.ui.widget.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Turns a horizontal RecyclerView into a pager: a fling or drag settles on one item, and the
 * listener hears the index of the item that was settled on. attach first, then set the layout
 * manager, then init.
 */
public class PagerHelper {

    public interface PageChangeListener {
        void onPageChange(int pos);
    }

    private RecyclerView recyclerView;
    private PageChangeListener listener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * -1 means nothing reported yet; only notifyPage changes it.
     */
    private int currentPage = -1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyPage();
            }
        }
    };

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void init() {
        // Without attach, init does nothing.
        if (recyclerView == null) {
            return;
        }
        snapHelper.attachToRecyclerView(recyclerView);
        // Removing first lets init run again while keeping a single registration of the listener.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private void notifyPage() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Pages are reported only for a LinearLayoutManager; with any other manager, or none,
        // scrolling reports nothing.
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        View snap = snapHelper.findSnapView(lm);
        if (snap == null) {
            return;
        }
        int pos = lm.getPosition(snap);
        // Settling back on the same item, such as a drag that springs back, does not call the
        // listener.
        if (pos != currentPage) {
            currentPage = pos;
            if (listener != null) {
                listener.onPageChange(pos);
            }
        }
    }
}
