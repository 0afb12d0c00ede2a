/*
 * Turns off the top fading edge and keeps the bottom one at full strength; this takes effect only
 * when vertical fading edges are enabled on the view.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

class FadingBottomEdgeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun getTopFadingEdgeStrength(): Float {
        return 0.0f
    }

    override fun getBottomFadingEdgeStrength(): Float {
        return 1.0f
    }
}
