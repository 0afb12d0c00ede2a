/*
 * A ViewPager whose swipe paging is off by default and is toggled by setScanScroll. When it is
 * off, the pager neither intercepts nor handles touches, so gestures go to the pages or up to
 * parents. setCurrentItem still changes pages in code either way.
 */
package com.lornelia.cloud.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so a new pager cannot be swiped until setScanScroll(true) is called.
     */
    private boolean scanScrollEnabled = false;

    public NoScrollViewPager(Context context) {
        this(context,null);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果设置不可滑动则不处理拦截触摸事件
        if (!scanScrollEnabled){
            // Not intercepting leaves the whole gesture to the page views.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //处理左右滑动冲突
        if (!scanScrollEnabled){
            // Returning false passes unconsumed touches back up to the parent, so a surrounding
            // view can handle horizontal swipes.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void setScanScroll(boolean isScanScroll){
        this.scanScrollEnabled = isScanScroll;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
