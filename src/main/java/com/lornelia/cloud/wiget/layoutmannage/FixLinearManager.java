/*
 * Wraps LinearLayoutManager so that an exception thrown during the child layout pass is printed
 * and swallowed rather than propagating out of the layout. The constructors only delegate to the
 * matching superclass constructors.
 */
package com.lornelia.cloud.wiget.layoutmannage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FixLinearManager extends LinearLayoutManager {

    public FixLinearManager(Context context) {
        super(context);
    }

    public FixLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixLinearManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the superclass throws while laying out children, the stack trace is printed and the
        // pass returns normally, leaving children as the superclass left them.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
