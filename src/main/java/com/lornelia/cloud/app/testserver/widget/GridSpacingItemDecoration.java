/*
 * Spaces items for a two-column grid. Even adapter positions (left column) get the right gap and
 * odd ones (right column) get the left gap, so only the inner gutter is padded. Every item gets
 * the same top and bottom space.
 */
package com.lornelia.cloud.app.testserver.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftSpace;
    private final int rightSpace;
    private final int topSpace;
    private final int bottomSpace;

    public GridSpacingItemDecoration(int leftSpace, int rightSpace, int topSpace, int bottomSpace) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // For example, position 4 is even and gets rightSpace, while position 5 is odd and gets
        // leftSpace.
        if (position % 2 == 0) {
            outRect.right = rightSpace;
        } else {
            outRect.left = leftSpace;
        }
        outRect.top = topSpace;
        outRect.bottom = bottomSpace;
    }
}
