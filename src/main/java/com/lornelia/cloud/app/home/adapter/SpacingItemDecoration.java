/*
 * Gives every RecyclerView item the same fixed left, right, top and bottom offsets, in pixels,
 * taken from the constructor. The offsets do not depend on the item's position, so adjacent items
 * are separated by the sum of their facing offsets.
 */
package com.lornelia.cloud.app.home.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义RecyclerView的Item间距
 */

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    int left;
    int right;
    int bottom;
    int top;

    /**
     * The first argument becomes the left offset and the second the right offset.
     */
    public SpacingItemDecoration(int irneterval, int outerinterval, int top, int bottom){
        this.left=irneterval;
        this.right=outerinterval;
        this.top=top;
        this.bottom=bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // px
        int position = parent.getChildAdapterPosition(view);
        // Example: left 10 and right 10 leave a 20 px gap between two horizontal neighbours.
        outRect.left = left;
        outRect.right=right;
        outRect.bottom = bottom;
        outRect.top=top;
    }
}
