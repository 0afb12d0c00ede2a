/*
 * Adds horizontal gaps between RecyclerView items: each neighbouring pair shares the gap as two
 * halves, and the outer edges get none.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    public SpacingDecoration(int spacing, Context context) {
        this.spacing = dpToPx(spacing, context);
    }

    public int dpToPx(float dp, Context context){
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 7dp at density 1.5 is 10.5, which becomes 11.
        return (int) (dp * density + 0.5f);
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int adapterPosition = parent.getAdapter().getItemCount() - 1;

        // With a single item, position 0 is also the last, and this first branch wins, giving only
        // a right half. Top and bottom offsets are left as passed in.
        if (itemPosition == 0) {
            //第一项：只需要处理右侧
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (itemPosition == adapterPosition) {
            //最后一项：只需要处理左侧项
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else {
            //中间项：处理右侧和左侧
            outRect.left = outRect.right = spacing / 2;
        }
    }
}
