/*
 * Adds horizontal gaps between RecyclerView items. The constructor converts the spacing from dp to
 * pixels once. getItemOffsets then gives the first item no left inset and the last item a full
 * spacing on its right, and every inner edge gets a quarter of the spacing. For example, 8 dp at
 * density 2 becomes 16 px, so the first item gets right 4, each middle item gets left 4 and right
 * 4, and the last item gets left 4 and right 16.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public HorizontalItemDecoration(int spacing, Context context) {
        this.spacing = dpToPx(spacing,context);
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // outRect 边界大小，通过设置该对象属性，
        // view 当前item view
        // parent 当前recycleview
        // state 状态

        // 当前item在adapter中的位置
        int position = parent.getChildAdapterPosition(view);
        // 获取item个数
        int childCount = parent.getAdapter().getItemCount();

        // A list with one item hits this branch, because position 0 is tested first, so that item
        // gets no trailing full spacing. Two neighbouring items together leave spacing/2 between
        // them.
        if (position == 0)
        {
            outRect.left = 0;
            outRect.right = spacing/4;
        } else if (position == childCount - 1) {
            outRect.left = spacing/4;
            outRect.right = spacing;
        }
        else
        {
            outRect.left = spacing/4;
            outRect.right = spacing/4;
        }

    }
}
