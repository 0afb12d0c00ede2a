/*
 * Same touch handling as the platform WebView subclass, built on the com.tencent.smtt.sdk WebView.
 * A touch-down blocks interception by the nearest scrolling ancestor, and a horizontal edge clamp
 * releases it.
 */
package com.lornelia.cloud.app.webview

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.widget.AbsListView
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ScrollView

import androidx.viewpager.widget.ViewPager

import com.lornelia.cloud.wiget.view.DlScrollView
import com.tencent.smtt.sdk.WebView

/**
 * Only the single-argument constructor exists, so this view cannot be inflated from XML with
 * attributes.
 */
class X5NewWebView constructor(context: Context?) : WebView(context) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event!!.actionMasked == MotionEvent.ACTION_DOWN) {
            findViewParentIfNeeds(this).requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (clampedX) {
            findViewParentIfNeeds(this).requestDisallowInterceptTouchEvent(false)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * Climbs one level per call, stopping at the nearest listed container or at a parent that is
     * not a View.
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
