package com.lanvivia.voicemodel.widget.layoutmannage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The voice module's layout manager (support library RecyclerView): prints and swallows any
 * exception thrown while laying out children, so the layout pass ends wherever it failed.
 * Same rule as com.lornelia.cloud.wiget.layoutmannage.FixLinearManager, which serves androidx.
 */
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
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
