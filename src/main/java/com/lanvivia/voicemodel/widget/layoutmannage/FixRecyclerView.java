/*
 * Intercepts setLayoutManager: over-scroll is turned off, then a plain grid or linear manager is
 * replaced with a fresh FixGridLayoutManager or FixLinearManager built from its settings. Anything
 * else, null included, passes through as given.
 */
package com.lanvivia.voicemodel.widget.layoutmannage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The voice module's RecyclerView (support library): no over-scroll, and linear/grid managers are
 * swapped for the Fix* ones that survive layout errors. Same rule as
 * com.lornelia.cloud.wiget.layoutmannage.FixRecyclerView, which serves androidx.
 */
public class FixRecyclerView extends RecyclerView {

    public FixRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FixRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (getOverScrollMode() != OVER_SCROLL_NEVER) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        // Only spanCount, orientation, reverseLayout and the span size lookup are copied; other
        // settings on the passed manager are lost. getLayoutManager returns the new instance, not
        // the caller's.
        if (layout instanceof GridLayoutManager && !(layout instanceof FixGridLayoutManager)) {
            GridLayoutManager layoutManager = (GridLayoutManager) layout;
            FixGridLayoutManager fixManager = new FixGridLayoutManager(getContext(), layoutManager.getSpanCount(),
                    layoutManager.getOrientation(), layoutManager.getReverseLayout());
            fixManager.setSpanSizeLookup(layoutManager.getSpanSizeLookup());
            super.setLayoutManager(fixManager);
        } else if (layout instanceof LinearLayoutManager && !(layout instanceof GridLayoutManager)
                && !(layout instanceof FixLinearManager)) {
            // Reached only for linear managers that are not grids, since GridLayoutManager extends
            // LinearLayoutManager; a FixGridLayoutManager therefore falls to the last branch.
            LinearLayoutManager layoutManager = (LinearLayoutManager) layout;
            super.setLayoutManager(new FixLinearManager(getContext(), layoutManager.getOrientation(), layoutManager.getReverseLayout()));
        } else {
            super.setLayoutManager(layout);
        }
    }
}
