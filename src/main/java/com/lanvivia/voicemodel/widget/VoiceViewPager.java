/*
 * ViewPager whose touch input can be switched off. While scrollEnabled is false,
 * dispatchTouchEvent returns false without calling the superclass. Neither the pager nor any child
 * view then receives the touch, which blocks taps on pages as well as swipes.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VoiceViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public VoiceViewPager(@NonNull Context context) {
        this(context, null);
    }

    public VoiceViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置ViewPager是否可以滑动
     *
     * @param flag true:进行滑动(默认)，false:禁止滑动。
     */
    public void setScrollEnabled(boolean flag) {
        scrollEnabled = flag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }


}
