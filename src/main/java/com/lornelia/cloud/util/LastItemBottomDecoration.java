/*
 * Adds extra bottom spacing, in pixels, below only the last item of a RecyclerView.
 */
package com.lornelia.cloud.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LastItemBottomDecoration extends RecyclerView.ItemDecoration {
    private final int bottomOffset;

    public LastItemBottomDecoration(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Other items are left alone, so their offsets stay at the zero RecyclerView passes in.
        if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = bottomOffset;
        }
    }
}
