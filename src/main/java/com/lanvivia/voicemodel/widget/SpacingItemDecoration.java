/*
 * Adds a bottom gap of offset px under the items at layout positions 0 and 1 only; every other
 * item gets no offset.
 */
package com.lanvivia.voicemodel.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int offset;

    public SpacingItemDecoration(int offset) {
        this.offset = offset;

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildLayoutPosition(view);
        // NO_POSITION (-1) is also below 2, so a child without a layout position gets the gap as
        // well.
        if (pos < 2) {
            outRect.bottom = offset;
        }
    }
}
