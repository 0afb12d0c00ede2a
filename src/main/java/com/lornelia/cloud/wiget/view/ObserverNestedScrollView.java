/*
 * Reports scroll movement and a three-state scroll status (idle, touch, fling) for a
 * NestedScrollView. The touch-event overrides keep the touching flag current, and onScrollChanged
 * uses that flag to label each scroll step as touch or fling. A delayed check on the main thread
 * then polls scrollY until it stops changing while nothing touches the view, and only then reports
 * idle. The listener receives onScrolled for every scroll change, but onScrollStateChanged only
 * when the state actually changes.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * 带有滑动状态监听的NestedScrollView
 */
public class ObserverNestedScrollView extends NestedScrollView {

    public interface ScrollListener {

        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrolled(ObserverNestedScrollView scrollView, boolean isTouching, int dx, int dy, int oldx, int oldy);

        void onScrollStateChanged(ObserverNestedScrollView scrollView, int state);
    }

    /**
     * Gap between idle checks; every scroll change or release pushes the pending check back by
     * this much.
     */
    private static final int MESSAGE_DELAY_MS = 80;
    private static final int MSG_SCROLL_CHECK = 1;

    private ScrollListener scrollListener;

    /**
     * True from DOWN until UP or CANCEL; decides whether a scroll change counts as touch or fling.
     */
    private boolean touching = false;
    private int scrollState = ScrollListener.SCROLL_STATE_IDLE;
    /**
     * True for any state other than idle; this is the value isScrolling returns.
     */
    private boolean scrolling = false;

    public ObserverNestedScrollView(Context context) {
        super(context);
    }

    public ObserverNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserverNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * DOWN is recorded in onInterceptTouchEvent, which also sees touches that start on a child
     * view. UP and CANCEL are read in both onInterceptTouchEvent and onTouchEvent.
     */
    private void onTouchDown(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        touching = true;
    }

    private void onTouchUp(MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return;
        }
        touching = false;
        // A release with no later scroll change still needs a check, or the state would stay at
        // touch.
        scheduleScrollCheck();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchDown(ev);
        onTouchUp(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onTouchUp(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // For example, a scroll change after the finger lifts is reported as fling, and each such
        // change restarts the idle check.
        if (touching) {
            setScrollState(ScrollListener.SCROLL_STATE_TOUCH);
        } else {
            setScrollState(ScrollListener.SCROLL_STATE_FLING);
            scheduleScrollCheck();
        }
        if (scrollListener != null) {
            scrollListener.onScrolled(this, touching, l, t, oldl, oldt);
        }
    }

    private void scheduleScrollCheck() {
        // Removing first keeps at most one check pending, so a fling that produces a change every
        // frame delays idle until it stops.
        scrollHandler.removeMessages(MSG_SCROLL_CHECK);
        scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL_CHECK, MESSAGE_DELAY_MS);
    }

    private void setScrollState(int scrollState) {
        // Repeated calls with the same state are ignored, so a fling firing every frame gives one
        // state callback.
        if (this.scrollState != scrollState) {
            scrolling = scrollState != ScrollListener.SCROLL_STATE_IDLE;
            this.scrollState = scrollState;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, scrollState);
            }
        }
    }

    // Polls the scroll position until it stops changing while not touched, then reports idle
    private final Handler scrollHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        // Only this callback reads and writes it, and all of its checks run on the main looper.
        private int lastScrollY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL_CHECK) {
                int currentScrollY = getScrollY();
                // If scrollY is unchanged since the last check but a finger is down, polling
                // continues instead of reporting idle.
                if (!touching && lastScrollY == currentScrollY) {
                    // Resetting means the first check of the next scroll only records the
                    // position, so idle needs two checks in a row with equal scrollY.
                    lastScrollY = Integer.MIN_VALUE;
                    setScrollState(ScrollListener.SCROLL_STATE_IDLE);
                } else {
                    lastScrollY = currentScrollY;
                    scheduleScrollCheck();
                }
                return true;
            }
            return false;
        }
    });

    public boolean isScrolling() {
        return scrolling;
    }
}
