/*
 * Wraps child views into rows like text. onMeasure rebuilds lines and lineHeights on every pass,
 * and onLayout only replays those rows, so layout depends on the latest measure. When the row
 * count reaches maxLines, the remaining children are removed, mIsOverflow is set and the overflow
 * callback runs. setItems rebuilds all children from data, and each child's click forwards its own
 * item to the current item listener.
 */
package com.lornelia.cloud.wiget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.lornelia.cloud.R
import com.lornelia.cloud.extensions.setSafeClickListener

/**
 * 支持Margin属性，支持设置最大显示行数和显示超过最大显示行数视图的监听。还支持设置FlowLayout
 * Item点击监听，需要配合[setItems]使用
 */
class FlowLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Rows of children built in onMeasure and read by onLayout, kept parallel to lineHeights by
     * index.
     */
    private val lines: MutableList<MutableList<View>> = ArrayList()
    private val lineHeights: MutableList<Int> = ArrayList()

    /**
     * 设置最大行数
     */
    private var maxLines = Int.MAX_VALUE

    /**
     * 是否超过最大显示行数
     */
    var mIsOverflow = false
        /**
         * Reset to false at the start of every measure pass; only onMeasure sets it to true.
         */
        private set

    /**
     * 当超过最大显示行数的时候的回调
     */
    private var overflowListener: (() -> Unit)? = null

    /**
     * item点击回调
     */
    private var itemClickListener: ((view: View?, item: Any?) -> Unit)? = null

    /**
     * 数据集合
     */
    private var items: List<Any?>? = null

    init {
        // The context must not be null here, or the force-unwrap throws.
        val ta = context!!.obtainStyledAttributes(
            attrs, R.styleable.FlowLayout, defStyleAttr, 0
        )
        // 最大行数属性
        maxLines = ta.getInt(8, Int.MAX_VALUE)
        ta.recycle()
    }

    /**
     * Children inflated from XML get MarginLayoutParams, which onMeasure and onLayout cast to when
     * reading margins.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = paddingTop
        val lineCount = lines.size
        for (i in 0 until lineCount) {
            val lineHeight = lineHeights[i]
            // 当前行的所有View
            val views = lines[i]
            var left = paddingLeft
            for (j in views.indices) {
                val view = views[j]
                val lp = view.layoutParams as MarginLayoutParams
                // Each child is offset by its own left and top margin inside its slot.
                val lc = left + lp.leftMargin
                val tc = top + lp.topMargin
                val rc = lc + view.measuredWidth
                val bc = tc + view.measuredHeight
                view.layout(lc, tc, rc, bc)
                // The next child starts after this child's width plus both horizontal margins.
                left += view.measuredWidth + lp.leftMargin + lp.rightMargin
            }
            // Row height already includes the tallest child's vertical margins.
            top += lineHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The base call sets a provisional size; it is overwritten below unless both specs are
        // exact.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Clearing stops rows from piling up across repeated measure passes.
        lines.clear()
        lineHeights.clear()
        mIsOverflow = false
        val widthModel = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightModel = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // When both sizes are exact, the spec is used as is, and rows are still built.
        val exactSize = widthModel == MeasureSpec.EXACTLY && heightModel == MeasureSpec.EXACTLY
        if (exactSize) {
            setMeasuredDimension(widthSize, heightSize)
        }
        // 实际使用宽度
        var width = 0
        // 实际使用高度
        var height = paddingTop + paddingBottom
        // 每一行View的集合
        var views: MutableList<View> = ArrayList()
        // 每一行的宽度
        var lineWidth = 0
        // 每一行的高度
        var lineHeight = 0
        // 可用宽度
        val limitWidth = widthSize - paddingLeft - paddingRight
        val childCount = childCount
        if (widthModel == MeasureSpec.EXACTLY) {
            width = limitWidth
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val lp = child.layoutParams as MarginLayoutParams
            // 当前子View需要占用的宽和高
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            lineWidth += childWidth
            // E.g. limitWidth 300 and children 120 wide: the third child makes 360 > 300, so the
            // first two form a row and the third opens a new one with lineWidth 120.
            if (lineWidth > limitWidth) {
                // 当前行需要的高度
                height += lineHeight
                // 将当前行的View集合添加到总的集合中
                lineHeights.add(lineHeight)
                lines.add(views)
                // With maxLines 2, the check fires when the second row is committed, so every
                // child from i onwards is dropped.
                if (lines.size >= maxLines) {
                    // 删除超过最大显示行数的视图
                    for (j in i until childCount) {
                        // Index i is removed each time because later children shift down after
                        // every removal.
                        removeView(getChildAt(i))
                    }
                    mIsOverflow = true
                    overflowListener?.invoke()
                    // Breaking skips the final-row commit below, so lines holds exactly maxLines
                    // rows.
                    break
                }
                // 换行，新起一行，重置行高行宽
                views = ArrayList()
                views.add(child)
                lineWidth = childWidth
                lineHeight = childHeight
            } else {
                // 不换行，计算行高
                lineHeight = lineHeight.coerceAtLeast(childHeight)
                // 将当前View添加到当前行
                views.add(child)
            }
            // 比较实际使用宽度和每一行的宽度，确定实际使用宽度
            width = width.coerceAtLeast(lineWidth)
            // The last child commits the row still open, since no later wrap would add it.
            if (i == childCount - 1) {
                // 最后一个子View，提交当前行到总的布局
                lines.add(views)
                height += lineHeight
                lineHeights.add(lineHeight)
            }
        }
        if (!exactSize) {
            // Wrap size is the widest row plus horizontal padding, and the summed row heights plus
            // vertical padding.
            setMeasuredDimension(width + paddingLeft + paddingRight, height)
        }
    }

    fun setItemClickListener(itemClickListener: ((view: View?, item: Any?) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    fun setOverflowListener(overflowListener: () -> Unit) {
        this.overflowListener = overflowListener
    }

    /**
     * 设置界面数据
     *
     * @param items 数据
     * @param layoutBlock 解析item布局
     */
    fun setItems(items: List<Any?>?, layoutBlock: ((item: Any?) -> View)? = null) {
        // Null items leave the layout empty; an item is skipped when layoutBlock is absent or
        // returns null. The click lambda reads itemClickListener when clicked, so the listener may
        // be set before or after this call.
        this.items = items
        removeAllViews()
        items.orEmpty().forEach { item ->
            val view = layoutBlock?.invoke(item)
            view?.setSafeClickListener {
                itemClickListener?.invoke(view, item)
            }
            if (view != null) addView(view)
        }
    }
}
