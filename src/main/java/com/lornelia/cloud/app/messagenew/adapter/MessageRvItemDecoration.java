/*
 * Adds empty space below the last row of the list only, so the final item is not flush with the
 * bottom edge.
 */
package com.lornelia.cloud.app.messagenew.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MessageRvItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int layoutPosition = parent.getChildLayoutPosition(view);
        //最后一项底部留出间隔
        if (layoutPosition == state.getItemCount() - 1) {
            // The value is in raw pixels, not dp.
            outRect.bottom = 100;
        }
    }
}
