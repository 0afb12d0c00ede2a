/*
 * Extends the library's pull-to-refresh layout so it reports when scrolling starts and stops.
 * dispatchTouchEvent feeds each touch event to handleTouchEvent. That method reports dragging
 * during a touch and settling after it. Once the finger lifts, a handler on the main thread checks
 * getScrollY every SCROLL_CHECK_DELAY ms. It reports idle when two checks in a row see the same
 * offset. Every state change goes through setScrollState, which keeps the scrolling flag in step
 * and notifies the single registered listener.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * desc  :自定义滑动刷新LAYOUT，主要是增加一个 一个滑动监听(界面滑动是否停止)
 */
public class CustomTwinklingRefreshLayout extends TwinklingRefreshLayout {

    /**
     * Milliseconds between offset checks; idle is reported no sooner than two checks after the
     * last movement.
     */
    private static final int SCROLL_CHECK_DELAY = 80;
    /**
     * One of the ScrollStateListener STATE_ constants; changed only through setScrollState so
     * listeners see each transition once.
     */
    private int scrollState = ScrollStateListener.STATE_IDLE;

    private static final int MSG_CHECK_SCROLL = 1;

    private float touchDownY;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL; while true the poller keeps rescheduling
     * instead of going idle.
     */
    private boolean touching = false;
    private boolean scrolling = false;

    private ScrollStateListener scrollStateListener;

    public CustomTwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomTwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Polls the scroll offset. For example, the finger lifts at scrollY 300: the first check
     * compares 300 with MIN_VALUE and reposts, and the next sees 300 again and reports idle.
     */
    private final Handler scrollHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        // Sentinel meaning no previous sample, so the first check of a session always reposts.
        private int lastScrollY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_CHECK_SCROLL) {
                final int scrollY = getScrollY();
                if (touching || lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    postScrollCheck();
                } else {
                    // Reset so the next scroll session starts fresh.
                    lastScrollY = Integer.MIN_VALUE;
                    setScrollState(ScrollStateListener.STATE_IDLE);
                }
                return true;
            }
            return false;
        }
    });

    private void postScrollCheck() {
        // Keeps at most one pending check and restarts its delay on every call.
        scrollHandler.removeMessages(MSG_CHECK_SCROLL);
        scrollHandler.sendEmptyMessageDelayed(MSG_CHECK_SCROLL, SCROLL_CHECK_DELAY);
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            // Derived here so isScrolling always agrees with scrollState.
            scrolling = state != ScrollStateListener.STATE_IDLE;
            scrollState = state;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Runs before super so every event is seen, even ones a child consumes.
        handleTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }

    private void handleTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                touchDownY = e.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // A move counts only after more than 10 px of vertical travel from the down point.
                if (Math.abs(e.getY() - touchDownY) > 10) {
                    if (touching) {
                        setScrollState(ScrollStateListener.STATE_DRAGGING);
                    } else {
                        setScrollState(ScrollStateListener.STATE_SETTLING);
                        postScrollCheck();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Starts polling so idle is reported once the content stops moving after release.
                postScrollCheck();
                break;
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public interface ScrollStateListener {
        int STATE_IDLE = 0;
        int STATE_DRAGGING = 1;
        int STATE_SETTLING = 2;

        void onScrollStateChanged(CustomTwinklingRefreshLayout v, int scrollState);
    }

    /**
     * Replaces any earlier listener; pass null to stop notifications.
     */
    public void setTouchEventListener(ScrollStateListener l) {
        scrollStateListener = l;
    }

}
