/*
 * Builds single-colour PaintDrawable backgrounds with per-corner radii, from either a colour
 * string or a colour int.
 */
package com.lornelia.cloud.util.misc

import android.graphics.drawable.PaintDrawable
import com.lornelia.cloud.extensions.tryParseColorOf

object RoundedDrawables {
    // radius only serves as the default for the four corners
    @JvmStatic
    fun makeRoundedDrawable(colorStr: String, radius: Float, lt: Float = radius, rt: Float = radius, lb: Float = radius, rb: Float = radius) =
            PaintDrawable(colorStr.tryParseColorOf()).apply {
                // setCornerRadii takes x/y pairs clockwise from top-left, so bottom-right comes
                // before bottom-left. For example, lt=8 with the others at 0 rounds only the
                // top-left corner.
                setCornerRadii(floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb))
            }

    /**
     * With only a colour given, radius defaults to 0 and every corner is square.
     */
    @JvmStatic
    fun makeRoundedDrawable(color: Int, radius: Float = 0f, lt: Float = radius, rt: Float = radius, lb: Float = radius, rb: Float = radius) =
            PaintDrawable(color).apply {
                setCornerRadii(floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb))
            }
}
