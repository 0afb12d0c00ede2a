/*
 * LinearLayoutManager whose scrolling on each axis can be switched off at runtime.
 */
package com.lornelia.cloud.wiget.dialog.recharge

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

class ScrollAbleLinearLayoutManager @JvmOverloads constructor(context: Context) : LinearLayoutManager(context) {

    var isHorizontalScrollEnabled = true
    var isVerticalScrollEnabled = true

    /**
     * Each flag is ANDed with super, so enabling it never allows scrolling the orientation
     * forbids.
     */
    override fun canScrollHorizontally(): Boolean {
        return isHorizontalScrollEnabled && super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return isVerticalScrollEnabled && super.canScrollVertically()
    }
}
