/*
 * Makes a same-size bitmap filled with the color, then draws the original over it with the same
 * paint.
 */
package com.lornelia.cloud.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * 给bitmap着色
 */
fun Bitmap.tint(color: Int): Bitmap {
    val p = Paint()
    p.color = color
    // The !! throws when the source config is null.
    val b = Bitmap.createBitmap(width, height, config!!)
    Canvas(b).apply {
        drawRect(0f, 0f, this@tint.width.toFloat(), this@tint.height.toFloat(), p)
        drawBitmap(this@tint, 0f, 0f, p)
    }
    return b
}
