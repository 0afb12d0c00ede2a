/*
 * Sizes the image view from its drawable's aspect ratio: the height comes from the measure spec
 * and the width is scaled to match. Without a drawable it measures like a plain image view.
 */
package com.lornelia.cloud.wiget.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import kotlin.math.ceil

/**
 * 大小根据图片大小自适应的ImageView
 */
class ResizableImageView : AppCompatImageView {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val drawable = drawable
        if (drawable != null) {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            // E.g. height 100 with a 300×200 drawable gives ceil(100 × 1.5) = 150; the width spec
            // is not consulted.
            val width =
                ceil(height * (drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight))
            setMeasuredDimension(width.toInt(), height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
