package com.lornelia.cloud.app.messagenew.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves empty space under the last item of a vertical list, so its end does not sit flush on
 * the bottom edge.
 */
public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

    private static final float DEFAULT_SPACE_DP = 15f;

    private final float spaceDp;

    public BottomSpaceDecoration() {
        this(DEFAULT_SPACE_DP);
    }

    public BottomSpaceDecoration(float spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.bottom = (int) (spaceDp * view.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
