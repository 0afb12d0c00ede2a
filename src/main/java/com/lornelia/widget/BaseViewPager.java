/*
 * ViewPager whose paging can be switched off: while scrollable is false it neither intercepts nor
 * consumes touches, so swipes are left to children or parents. Otherwise ViewPager's normal
 * handling applies.
 */
package com.lornelia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

	/**
	 * Starts true, so the pager pages normally until setScrollable(false).
	 */
	private boolean scrollable = true;

	public BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean isScrollable) {
		this.scrollable = isScrollable;
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (this.scrollable) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (this.scrollable) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
