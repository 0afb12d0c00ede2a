package com.lornelia.cloud.util

import android.animation.ObjectAnimator
import android.view.View

/**
 * Short property animations of views.
 */
object ViewAnimUtils {

    /**
     * Slides the view horizontally from fromX (by default where it stands now) to toX pixels of
     * translation, over duration milliseconds.
     */
    @JvmStatic
    fun animateTranslationX(view: View, duration: Long, fromX: Float = view.translationX, toX: Int) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX.toFloat())
            .setDuration(duration)
            .start()
    }
}
