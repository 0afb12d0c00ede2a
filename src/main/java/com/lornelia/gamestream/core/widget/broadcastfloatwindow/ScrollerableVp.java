package com.lornelia.gamestream.core.widget.broadcastfloatwindow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (setCanScroll(false)): touches then go to the pages
 * instead of turning them.
 */
public class ScrollerableVp extends ViewPager {

    private boolean canScroll = true;

    public ScrollerableVp(Context context) {
        super(context);
    }

    public ScrollerableVp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
