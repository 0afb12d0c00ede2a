/*
 * Turns a stream of MotionEvents into tap, double-tap, long-press, scroll and drag callbacks on an
 * OnGestureListener. onTouchEvent is the entry point. ACTION_DOWN stores a copy of the down event
 * and posts a delayed START_LONGPRESS message. Later MOVE and UP events are measured against that
 * copy using the squared slops set up in init, and a copy of the last up event lets the next down
 * test for a double tap. Once a long press is active, each drag step restarts a background loop
 * that counts 200 ms ticks and posts SCROLL_STOP after a quiet spell.
 */
package com.lornelia.gamestream.core.widget.streamview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 手势识别
 */
public class TouchGestureDetector {
    /**
     * Extra wait added on top of a fixed 75 ms before a held finger counts as a long press; with
     * the default, the press fires 150 ms after the down time. It is read on each ACTION_DOWN, so
     * a change applies from the next touch.
     */
    private int longPressDelay = 75; // 长按附加延迟(毫秒)
    private boolean isEnabled = true;

    public interface OnGestureListener {

        /**
         * 事件触屏回调
         * @param eventState 事件状态值，1:touch长按开始 2:touch长按结束 3:touch拖拽开始 4:touch拖拽结束
         */
        void onTouchAction(int eventState,float rawX,float rawY);


        /**
         * 手指触屏时回调
         */
        boolean onDown(MotionEvent ev);

        /**
         * 手指长时间触屏时回调
         */
        void onLongPress(MotionEvent e);

        /**
         * 手指长按手势抬起时回调
         */
        void onLongPressUp(MotionEvent e);


        /**
         * 手指触屏后滑动手势时回调
         *
         */
        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                         float distanceY);


        /**
         * 手指手指手势抬起时回调
         */
        boolean onSingleTapUp(MotionEvent ev);

        /**
         * 手指点击时
         *
         * @param e 屏幕触摸事件
         * @param confirmed true:单击抬起，false:双击
         */
        boolean onSingleTap(MotionEvent e, boolean confirmed);
    }

    private final Handler handler;
    private final OnGestureListener listener;
    /**
     * Message codes handled by GestureHandler. START_LONGPRESS is posted on down and removed when
     * the finger leaves the tap region, lifts or is cancelled; SCROLL_STOP is posted by the
     * drag-idle loop.
     */
    private static final int START_LONGPRESS = 1;
    private static final int SCROLL_STOP = 2;

    /**
     * Thresholds are kept squared so move distances can be compared without a square root. They
     * cover leaving the tap region, losing double-tap candidacy, and the largest allowed spacing
     * between the two downs of a double tap.
     */
    private int touchSlopSquare;
    private int largeTouchSlopSquare;
    private int doubleTapSlopSquare;


    private float lastX;
    private float lastY;
    private float touchRawX;
    private float touchRawY;


    /**
     * Private copies made with MotionEvent.obtain and recycled before being replaced, so later
     * comparisons use the event as it arrived.
     */
    private MotionEvent downEvent;
    private MotionEvent previousUpEvent;

    /**
     * Reset on every ACTION_DOWN. isDoubleTapCandidate carries over to the next down, where
     * isDoubleTap reads the value left by the previous gesture.
     */
    private boolean isAlwaysInTapRegion;
    private boolean isDoubleTapCandidate;
    private boolean isLongPressing;


    private boolean isScalable;

    private long lastScrollTime;

    //拖拽停止检测计时
    private ExecutorService executor;
    /**
     * Shared between the touch thread and the executor thread. The stop flag ends the loop, and
     * longPressTicks counts its 200 ms steps since the last drag movement.
     */
    private boolean isLongPressTimerStopped = false;
    private volatile int longPressTicks = 0;

    public TouchGestureDetector(Context context, OnGestureListener listener) {
        this(context, listener, null);
    }

    public TouchGestureDetector(Context context, OnGestureListener listener,
                                Handler handler) {
        // Scaling, which enables MOVE and pointer handling, is on only when the app targets an SDK
        // version above 7; a null context turns it off.
        this(context, listener, handler, context == null ? false
                : context.getApplicationInfo().targetSdkVersion > 7);
    }

    public TouchGestureDetector(Context context, OnGestureListener listener,
                                Handler handler, boolean isScalable) {
        if (handler != null) {
            this.handler = new GestureHandler(handler);
        } else {
            this.handler = new GestureHandler();
        }

        this.listener = listener;

        init(context, isScalable);
    }


    /**
     * 设置长按事件的间隔
     *
     * @param delay
     */
    public void setLongPressDelay(int delay) {
        this.longPressDelay = delay;
    }

    /**
     * 外部手动设置是否启用长按检测
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }
    /**
     * 手动是否可用
     */
    public boolean isEnabled() {
        return this.isEnabled;
    }

    private void init(Context context, boolean isScalable) {
        // A null listener is rejected here rather than at the first callback.
        if (listener == null) {
            throw new NullPointerException(
                    "OnGestureListener must not be null");
        }
        this.isScalable = isScalable;

        int touchSlop, doubleTapTouchSlop, doubleTapSlop;
        // Without a context, unscaled defaults are used: the large slop is the touch slop plus 2,
        // and the double-tap slop is fixed at 100, giving a squared value of 10000.
        if (context == null) {
            touchSlop = ViewConfiguration.getTouchSlop();
            doubleTapTouchSlop = touchSlop + 2;
            doubleTapSlop = 100;
        } else {
            final float density = context.getResources().getDisplayMetrics().density;
            // Converts 18 dp to pixels with rounding. At density 2.0 this is (int)(36 + 0.5) = 36,
            // so largeTouchSlopSquare becomes 1296.
            int touchConf = (int) (18 * density + 0.5f);
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            doubleTapTouchSlop = touchConf;
            doubleTapSlop = configuration.getScaledDoubleTapSlop();
        }

        touchSlopSquare = touchSlop * touchSlop;
        largeTouchSlopSquare = doubleTapTouchSlop * doubleTapTouchSlop;
        doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
        GSLog.info("scale scale 00 mTouchSlopSquare = "+touchSlopSquare+" , mLargeTouchSlopSquare = "+largeTouchSlopSquare+" ,mDoubleTapSlopSquare = "+doubleTapSlopSquare);
    }

    public boolean onTouchEvent(MotionEvent curEvent) {
        boolean retval = false;
        float x, y;
        final int action = curEvent.getAction();

        x = curEvent.getX();
        y = curEvent.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                GSLog.info("scale scale 00 action_down");
                // The raw screen position, shifted horizontally by half of
                // ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT, is what onTouchAction reports for
                // every state change of this gesture.
                touchRawX = curEvent.getRawX()+ ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT/2;
                touchRawY = curEvent.getRawY();

                lastX = x;
                lastY = y;
                // Evaluated before downEvent is replaced, so it compares the previous gesture's
                // down and up with this new down.
                boolean isSecondTap = previousUpEvent != null && downEvent != null
                        && isDoubleTap(downEvent, previousUpEvent, curEvent);
                if (downEvent != null) {
                    downEvent.recycle();
                }

                downEvent = MotionEvent.obtain(curEvent);
                boolean hadTapMessage = false; // 是否为双击事件
                if (isSecondTap) {
                    // 如果是双击事件
                    hadTapMessage = listener.onSingleTap(downEvent, false);
                }
                isAlwaysInTapRegion = true;
                isDoubleTapCandidate = true;
                isLongPressing = false;

                // Long-press detection can be switched off through setEnabled. The message is
                // posted at an absolute uptime, so it fires relative to when the finger went down,
                // not when this line runs.
                if (isEnabled) {
                    GSLog.info("scale scale 00 action_down 2");
                    handler.removeMessages(START_LONGPRESS);
                    // 按下时间 + 75ms + 长按附加延迟
                    handler.sendEmptyMessageAtTime(START_LONGPRESS,
                            downEvent.getDownTime() + 75L
                                    + longPressDelay);
                }
                // The non-short-circuit OR means onDown is always called, even when the double-tap
                // callback already returned true.
                retval = hadTapMessage | listener.onDown(curEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                GSLog.info("scale scale 00 action_move");
                touchRawX = curEvent.getRawX()+ ConstantData.DL_BOTTOM_STATUS_BAR_HEIGHT/2;
                touchRawY = curEvent.getRawY();

                // 检测是否为多手指操作
                if (isScalable && curEvent.getPointerCount() == 1) {
                    // Movement since the last reported position, positive when the finger moves
                    // left or up; onScroll receives these values as distanceX and distanceY.
                    float rx = lastX - x;
                    float ry = lastY - y;
                    if (isAlwaysInTapRegion) {
                        GSLog.info("scale scale 00 action_move mAlwaysInTapRegion");

                        // Squared distance from the down point, truncated to whole pixels.
                        // Example: a touch slop of 8 gives 64, and a move from (100,100) to
                        // (106,106) gives 72. The gesture then leaves the tap region, the pending
                        // long press is dropped and the scroll reference moves to this point.
                        int deltaX = (int) (x - downEvent.getX());
                        int deltaY = (int) (y - downEvent.getY());
                        int distance = (deltaX * deltaX) + (deltaY * deltaY);

                        if (distance > touchSlopSquare) {
                            GSLog.info("scale scale 00 action_move mAlwaysInTapRegion 1");
                            lastX = x;
                            lastY = y;
                            isAlwaysInTapRegion = false;
                            handler.removeMessages(START_LONGPRESS);
                        }
                        // Past the larger slop, this gesture can no longer be the first half of a
                        // double tap.
                        if (distance > largeTouchSlopSquare) {
                            GSLog.info("scale scale 00 action_move mAlwaysInTapRegion 2");
                            isDoubleTapCandidate = false;
                        }
                        // Applies only after a long press has fired. Here both axes must have
                        // moved at least 20 px, whereas the branch below needs only one.
                        if (isLongPressing && Math.abs(rx) >= 20 && Math.abs(ry) >= 20) {
                            GSLog.info("scale scale 00 action_move mAlwaysInTapRegion 3");
                            retval = listener.onScroll(downEvent, curEvent, rx, ry);
                        }
                    } else if (Math.abs(rx) >= 20 || Math.abs(ry) >= 20) {
                        // Outside the tap region, a scroll is reported once either axis has moved
                        // 20 px from the last reported point, and that point then moves here.
                        // Smaller moves accumulate until they cross the threshold.
                        GSLog.info("scale scale 00 action_move onScroll 0");
                        retval = listener.onScroll(downEvent, curEvent, rx, ry);
                        lastX = x;
                        lastY = y;
                        // While long pressing, each reported scroll is a drag step. State 3 is
                        // sent and the idle counter restarts, so SCROLL_STOP follows only once the
                        // finger stays still.
                        if (isLongPressing) {
                            GSLog.info("scale scale 00 action_move 拖拽00 = "+(System.currentTimeMillis()-lastScrollTime>200?"start":"move"));
                            listener.onTouchAction(3,touchRawX,touchRawY);
                            lastScrollTime=System.currentTimeMillis();

                            longPressTicks=0;
                            startLongPressTimer();
                        }
                    }
                } else {
                    GSLog.info("scale cale 00 move other");
                }
                break;
            case MotionEvent.ACTION_UP:
                GSLog.info("scale scale 00 action_up");

                // Copied before the listeners run; it becomes previousUpEvent for the next down's
                // double-tap test.
                MotionEvent currentUpEvent = MotionEvent.obtain(curEvent);

                // A long press ends with state 2, stops the idle loop and calls onLongPressUp.
                // Otherwise, a release still inside the tap region is a confirmed single tap. A
                // release after scrolling without a long press gets neither.
                if (isLongPressing) {
                    GSLog.info("touch touch 长按结束");

                    listener.onTouchAction(2,touchRawX,touchRawY);
                    stopLongPressTimer();
                    listener.onLongPressUp(curEvent);
                    isLongPressing = false;
                } else if (isAlwaysInTapRegion) {
                    retval = listener.onSingleTap(downEvent, true);
                }
                if (previousUpEvent != null) {
                    previousUpEvent.recycle();
                }

                // Hold the event we obtained above - listeners may have changed
                // the original.
                previousUpEvent = currentUpEvent;

                // Removed again in case the finger lifted before the long-press delay elapsed.
                handler.removeMessages(START_LONGPRESS);
                // onSingleTapUp runs on every release, and its result is ORed with any onSingleTap
                // result.
                retval |= listener.onSingleTapUp(curEvent);
                break;
            case MotionEvent.ACTION_CANCEL:
                GSLog.info("scale scale 00 action_cancel");
                if (isLongPressing) {
                    GSLog.info("touch touch 长按结束1");
                    listener.onTouchAction(2,touchRawX,touchRawY);
                    stopLongPressTimer();
                    listener.onLongPressUp(curEvent);
                    isLongPressing = false;
                }
                // cancelGesture clears both pending messages and the flags; it also sends state 2
                // itself.
                cancelGesture();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                GSLog.info("scale scale 00 action_point down");
                // 有第二根手指落下时，进入多点触摸模式，取消掉当前手势的相关动作。
                if (isScalable) {
                    // A second finger ends single-finger handling. Moves are ignored while more
                    // than one pointer is down, and isAlwaysInTapRegion stays false until the next
                    // down.
                    cancelGesture();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                GSLog.info("scale scale 00 action_point up");
                if (isScalable) {
                    if (curEvent.getPointerCount() == 2) { // 如果是按二次算双指抬起
                        // Takes the index of the lifting pointer from the action bits. The
                        // reference point moves to the other pointer, so the next single-finger
                        // move is measured from the finger that stays down.
                        int skipIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        if (skipIndex == 0) {
                            lastX = curEvent.getX(1);
                            lastY = curEvent.getY(1);
                        } else {
                            lastX = curEvent.getX(0);
                            lastY = curEvent.getY(0);
                        }
                    }
                }
                break;
        }
        return retval;
    }

    /**
     * Sends state 2 whether or not a long press was active. It also stops the idle loop, drops
     * both message types and leaves the tap region, so the following UP produces no tap.
     */
    private void cancelGesture() {
        if (listener!=null){
            listener.onTouchAction(2,touchRawX,touchRawY);
        }
        stopLongPressTimer();
        handler.removeMessages(START_LONGPRESS);
        handler.removeMessages(SCROLL_STOP);
        isAlwaysInTapRegion = false;
        isLongPressing = false;
    }

    private boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp,
                                MotionEvent secondDown) {
        // Three tests must all pass. The earlier gesture never moved past the large slop, the
        // second down came within 200 ms of the first up, and the two downs lie within the
        // double-tap slop. Example: with doubleTapSlopSquare 10000, downs 60 px apart in X and 70
        // in Y give 3600 + 4900 = 8500, which passes.
        if (!isDoubleTapCandidate) {
            return false;
        }

        // second down and first up time difference.
        if (secondDown.getEventTime() - firstUp.getEventTime() > 200L) {
            return false;
        }

        // second down and first down distance in X, Y direction.
        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        return (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare);
    }

    /**
     * Runs on the handler's thread when START_LONGPRESS fires. Setting isLongPressing turns later
     * MOVE handling into drag reporting and makes UP take the long-press release path.
     */
    private void dispatchLongPress() {
        GSLog.info("touch touch 长按开始");
        listener.onTouchAction(1,touchRawX,touchRawY);
        isLongPressing = true;
        listener.onLongPress(downEvent);
    }

    /**
     * Only raises the flag; the loop sees it after its current sleep and exits.
     */
    private synchronized void stopLongPressTimer() {
        isLongPressTimerStopped = true;
        longPressTicks = 0;
    }

    /**
     * The executor is created on first use and reused. Clearing the stop flag and the counter
     * under the lock restarts the count for a loop that is already running.
     */
    private synchronized void startLongPressTimer() {
        if(executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        isLongPressTimerStopped = false;
        longPressTicks = 0;
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Each pass adds one tick, then sleeps 200 ms. After a reset to 0, tick 5 arrives
                // roughly 800 to 1000 ms later, and SCROLL_STOP is posted exactly then.
                while(!isLongPressTimerStopped) {
                    synchronized (TouchGestureDetector.this) {
                        longPressTicks++;
                        if (longPressTicks == 5) {
                            if(handler != null) {
                                handler.sendEmptyMessage(SCROLL_STOP);
                            }
                        }
                        // Past 500 the count drops to 6, above 5, so the loop keeps running
                        // without posting SCROLL_STOP again until a drag resets the count.
                        if(longPressTicks > 500) {
                            longPressTicks = 6;	// 防止数据上溢
                        }
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Delivers messages on the looper of the supplied handler, or on the looper of the
     * constructing thread when none is given. Long-press and drag-stop callbacks therefore run on
     * that thread.
     */
    private class GestureHandler extends Handler {
        GestureHandler() {
            super();
        }

        GestureHandler(Handler handler) {
            super(handler.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_LONGPRESS:
                    dispatchLongPress();
                    break;
                case SCROLL_STOP:
                    if (listener != null) {
                        listener.onTouchAction(4,touchRawX,touchRawY);
                    }
                    break;
                default:
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }


}
