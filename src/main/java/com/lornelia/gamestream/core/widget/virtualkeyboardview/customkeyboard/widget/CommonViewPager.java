/*
 * A ViewPager whose swiping is off by default and is turned on through setIsScroll. While swiping
 * is off, both touch hooks return false without calling the parent. The pager then neither takes
 * touches from its pages nor changes page on a drag.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CommonViewPager extends ViewPager {
    private boolean scrollEnabled = false;

    public CommonViewPager(@NonNull Context context) {
        super(context);
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) return false;
        return super.onTouchEvent(ev);
    }

    /**
     * The flag is read on each touch event, so a change applies from the next event on; page
     * changes made in code are not blocked by it.
     */
    public void setIsScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
