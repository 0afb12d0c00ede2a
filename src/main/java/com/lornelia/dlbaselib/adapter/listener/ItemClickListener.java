package com.lornelia.dlbaselib.adapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;

/**
 * Row taps of a list whose adapter is a BaseRecyclerAdapter: a tap (down and up without moving) on
 * a row calls onItemClick with the adapter, the row's view and its data position (headers left
 * out). It only watches: the rows still get every touch.
 */
public abstract class ItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(BaseRecyclerAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent tap) {
                    View row = recyclerView.findChildViewUnder(tap.getX(), tap.getY());
                    if (row != null && recyclerView.getAdapter() instanceof BaseRecyclerAdapter) {
                        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
                        int position = recyclerView.getChildAdapterPosition(row) - adapter.getHeaderLayoutCount();
                        if (position >= 0) {
                            onItemClick(adapter, row, position);
                        }
                    }
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
