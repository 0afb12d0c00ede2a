/*
 * Adds a right-hand gap after the last item of a RecyclerView, converting the dp value through
 * AppHelper. Every other item keeps the default offsets from the base decoration.
 */
package com.lornelia.cloud.wiget.dialog.recharge.vip

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.lornelia.cloud.support.AppHelper

class SpacingItemDecoration(private val spacing: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Matches only the item at the final adapter position of the current state.
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            // 设置最后一个元素的右侧间距
            outRect.right = AppHelper.dpToPx(spacing)
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
