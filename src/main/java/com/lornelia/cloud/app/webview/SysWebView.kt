/*
 * Keeps horizontal drags inside a platform WebView nested in scrolling containers. A touch-down
 * stops the nearest scrolling ancestor from intercepting, and reaching a horizontal edge lets it
 * intercept again, so the container can take over the swipe. Both hooks share one upward ancestor
 * search.
 */
package com.lornelia.cloud.app.webview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ScrollView

import androidx.viewpager.widget.ViewPager

import com.lornelia.cloud.wiget.view.DlScrollView

/**
 * @describe 为滑动嵌套Webview准备特殊的Webview类型
 */
class SysWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event!!.actionMasked == MotionEvent.ACTION_DOWN) {
            // Asking on ACTION_DOWN, before super handles the event, keeps the ancestor from
            // claiming the rest of this gesture. ViewGroup also passes the request on to its own
            // parents.
            findViewParentIfNeeds(this).requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // clampedX means the horizontal scroll hit a content edge; vertical clamping alone never
        // releases the lock.
        if (clampedX) {
            findViewParentIfNeeds(this).requestDisallowInterceptTouchEvent(false)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * Returns the nearest ancestor of a listed type, or else the first parent that is not a View.
     */
    private fun findViewParentIfNeeds(view: View): ViewParent {
        val parent: ViewParent = view.parent
        if ((parent is ViewPager) || (parent is AbsListView)
            || (parent is ScrollView) || (parent is HorizontalScrollView)
            || (parent is GridView) || parent is DlScrollView
        ) {
            return parent
        }
        return if (parent is View) {
            findViewParentIfNeeds(parent)
        } else {
            parent
        }
    }
}
