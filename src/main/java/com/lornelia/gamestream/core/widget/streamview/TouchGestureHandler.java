/*
 * Tells a two-finger tap, a pinch and a two-finger scroll apart and reports them through a
 * GestureListener, feeding pinch events to a ScaleGestureDetector supplied through
 * setScaleGestureDetector. ACTION_DOWN starts a sequence; a second finger within 100 ms arms the
 * two-finger path, while a later one resets it until the next down. During two-finger moves
 * gestureState goes to 1 (zoom) when the finger spacing changes past a threshold, or to 2 (scroll)
 * after ten moves without such a change. A third finger sets the shared
 * StreamInputController.threeFingerDrag flag, and two-finger moves post a cursor event through
 * EventBus.
 */
package com.lornelia.gamestream.core.widget.streamview;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.gamestream.core.binding.helper.StreamInputController;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.event.UpdateCursorEvent;
import com.lornelia.gamestream.core.utils.GSLog;

public class TouchGestureHandler {
    private final GestureListener listener;
    /**
     * Pooled copy of the ACTION_DOWN that began the sequence; second-finger timing is measured
     * from it, and it is replayed to the scale detector when a zoom begins.
     */
    private MotionEvent firstDownEvent;
    /**
     * Copy of the accepted second-finger down: the span baseline and the action replayed to the
     * detector.
     */
    private MotionEvent pointerDownEvent;
    private MotionEvent lastUpEvent;
    /**
     * 0 undecided, 1 zoom, 2 scroll; set back to 0 only by a new down, an accepted second finger
     * or resetGesture.
     */
    private int gestureState;
    /**
     * True after resetGesture until the next ACTION_DOWN, blocking all two-finger handling
     * meanwhile.
     */
    private boolean gestureReset;
    private boolean twoFingerActive;
    private ScaleGestureDetector scaleDetector;

    public TouchGestureHandler(Context context, Handler handler, GestureListener listener) {
        this.listener  = listener;
        this.init(context, handler);
    }

    private void init(Context context, Handler handler) {
        if(listener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }

        // touchSlopSquared is the sum of the squared scaled dpi values, truncated; at 400 dpi on
        // both axes it is about 49600.
        float density = 0.39370078f;
        float xd = context.getResources().getDisplayMetrics().xdpi*density;
        float yd = context.getResources().getDisplayMetrics().ydpi*density;

        this.touchSlopSquared = (int)(xd*xd+yd*yd);
    }

    private void resetGesture() {
        this.gestureState = 0;
        this.gestureReset = true;
        this.twoFingerActive = false;
    }

    public int getGestureState() {
        return gestureState;
    }

    /**
     * True between an onDoubleDown and its matching onDoubleUp, so each down is closed at most
     * once.
     */
    private boolean scrollActive = false;
    public boolean onTouchEvent(MotionEvent event) {
        boolean handler = false;
        int action = event.getAction();
        int mevent_type = event.getActionMasked();


        // A third finger only raises the shared flag and skips the state machine; up or cancel
        // clears it and calls onGestureCancel.
        if(mevent_type == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 3){
            StreamInputController.threeFingerDrag = true;
            return true;
        }

        switch(action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                GSLog.info("scale scale 90 action_down");
                if(this.firstDownEvent != null) {
                    this.firstDownEvent.recycle();
                }

                // Starts a fresh sequence, clearing state, the reset mark and the scroll move
                // count.
                this.firstDownEvent = MotionEvent.obtain(event);
                this.gestureState = 0;
                this.gestureReset = false;
                twoFingerActive  = false;
                pointerMoveCount = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if(!gestureReset && twoFingerActive ) {
                    // Moves count only in an armed, unreset two-finger sequence; with one finger
                    // left the event is not handled.
                    if (event.getPointerCount() == 1) {
                        return false;
                    } else if(event.getPointerCount() == 2) {
                        // 当两指移动时，鼠标要隐藏
                        if (!cursorHidden) {
                            cursorHidden = true;
                            EventBus.getDefault().post(new UpdateCursorEvent(true));
                        }
                        // 根据两指间距判断是否触发缩放事件
                        GSLog.info("scale scale 90 actionmove 000 : " + this.gestureState);
                        if (gestureState == 0) {
                            // On the first span change the detector gets the saved first down,
                            // then a copy of this move relabeled with the second finger's down
                            // action, so it sees both fingers land before any move; the state then
                            // locks to zoom.
                            if (isSpanChanged(this.pointerDownEvent, event)) {
                                if (this.firstDownEvent != null) {
                                    handler = handler | this.scaleDetector.onTouchEvent(firstDownEvent);
                                }
                                MotionEvent e = MotionEvent.obtain(event);
                                e.setAction(pointerDownEvent.getAction());
                                handler = this.scaleDetector.onTouchEvent(e) | handler;
                                e.recycle();
                                gestureState = 1;
                                return handler;
                            }else{
                                // after enough moves without a span change, treat it as a scroll
                                pointerMoveCount++;
                                // Counts from ACTION_DOWN; the tenth move without a span change
                                // locks the state to scroll.
                                if (pointerMoveCount >= 10) {
                                    gestureState = 2;
                                }
                            }
                        }
                        switch (gestureState) {
                            case 1:
                                GSLog.info("scale scale 90 action_move : zoom state");
                                if (this.scaleDetector != null) {
                                    handler = handler | this.scaleDetector.onTouchEvent(event);
                                }
                                if(!scrollActive){
                                    scrollActive = true;
                                    listener.onDoubleDown(event);
                                }
                                break;
                            case 2:
                                GSLog.info("scale scale 90 action_move : scroll state");
                                // Scroll state closes the pair opened at the second finger's down,
                                // once, then consumes the remaining moves.
                                if(scrollActive){
                                    scrollActive = false;
                                    listener.onDoubleUp(event);
                                }
                                return true;
                            default:
                                GSLog.info("scale scale 90 action_move : other state");
                                return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                GSLog.info("scale scale 90 action_pointer_up pointercount : " + event.getPointerCount());
                //对于两指触发触控，应该对点击落在第二根手指
                if (this.pointerUpEvent != null) {
                    this.pointerUpEvent.recycle();
                }
                // Kept so ACTION_UP can tell how long after this lift the last finger leaves.
                this.pointerUpEvent = MotionEvent.obtain(event);
                // The pointer count still includes the lifting finger, so 2 means a two-finger
                // lift with neither zoom nor scroll decided, taken as a two-finger tap in touch
                // mode.
                if(!gestureReset && event.getPointerCount() == 2 && gestureState == 0 && !StreamInputController.threeFingerDrag && ConstantData.IS_TOUCH_MODE) {
                    return listener.onDoubleTouchSingleTap(event) | handler;
                }
                if (event.getPointerCount() == 2 && cursorHidden) {
                    cursorHidden = false;
                    EventBus.getDefault().post(new UpdateCursorEvent(true));
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                GSLog.info("scale scale 90 action_pointer_down");
                // A second finger more than 100 ms after the first resets the gesture; with the
                // first down at 1000 ms, a second at 1080 is armed, one at 1150 resets.
                if (event.getPointerCount() > 2) {
                    GSLog.info("scale scale 90 cancle 00");
                } else if(this.firstDownEvent != null && (event.getEventTime() - this.firstDownEvent.getEventTime() > 100)) {
                    GSLog.info("scale scale 90 cancle 0");
                    resetGesture();
                }else if(!gestureReset){
                    twoFingerActive = true;


                    if(pointerDownEvent != null)
                        pointerDownEvent.recycle();
                    pointerDownEvent = MotionEvent.obtain(event);
                    gestureState = 0;
                    GSLog.info("scale scale 90 cancle -4");
                    // Arming opens the down/up pair at once, before zoom or scroll is decided.
                    scrollActive = true;
                    handler = handler|listener.onDoubleDown(event);

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                GSLog.info("scale scale 90 action_cancel");
                // Cancel ends a three-finger drag, and with a single pointer also resets the
                // gesture.
                if(StreamInputController.threeFingerDrag) {
                    listener.onGestureCancel();
                    StreamInputController.threeFingerDrag = false;
                    resetGesture();
                }
                if(event.getPointerCount() == 1){
                    GSLog.info("scale scale 90 cancle 2");
                    resetGesture();
                }
                break;

            case MotionEvent.ACTION_UP:
                GSLog.info("scale scale 90 action_up");
                if(event.getPointerCount() == 1 && StreamInputController.threeFingerDrag){
                    listener.onGestureCancel();
                    StreamInputController.threeFingerDrag = false;
                }
                // A last lift more than 100 ms after the previous one resets instead of finishing:
                // lifts at 2000 and 2050 ms finish the gesture, at 2000 and 2200 ms they reset.
                if(pointerUpEvent != null && (event.getEventTime() - pointerUpEvent.getEventTime() > 100)) {
                    pointerUpEvent.recycle();
                    pointerUpEvent = null;
                    GSLog.info("scale scale 90 cancle 1");
                    resetGesture();
                }else if (!gestureReset && twoFingerActive) {
                    MotionEvent e = MotionEvent.obtain(event);

                    // In zoom state the detector also gets the final up; then any open down/up
                    // pair is closed.
                    if (this.gestureState == 1) {
                        handler = handler | this.scaleDetector.onTouchEvent(event);

                    }
                    if (this.lastUpEvent != null) {
                        this.lastUpEvent.recycle();
                    }
                    this.lastUpEvent = e;
                    if (scrollActive) {
                        scrollActive = false;
                        handler = handler|listener.onDoubleUp(event);
                    }
                }
                break;
        }

        return handler;
    }

    private int pointerMoveCount = 0;

    private MotionEvent pointerUpEvent;



    /**
     * True while a cursor event has been posted for two-finger moves; cleared at a two-finger
     * lift.
     */
    private boolean cursorHidden = false;


    private int touchSlopSquared;

    public void setScaleGestureDetector(ScaleGestureDetector detector){
        this.scaleDetector = detector;
    }
    /**
     * Compares squared distances between pointers 0 and 1, coordinates truncated to int; both
     * events need two pointers. Spacing 300 then 400 px differs by 70000, above a 49600 threshold.
     */
    private boolean isSpanChanged(MotionEvent lastEvent, MotionEvent preEvent) {
        int lastDx = (int) lastEvent.getX(0) - (int) lastEvent.getX(1);
        int lastDy = (int) lastEvent.getY(0) - (int) lastEvent.getY(1);

        int preDx = (int) preEvent.getX(0) - (int) preEvent.getX(1);
        int preDy = (int) preEvent.getY(0) - (int) preEvent.getY(1);

        int diff = lastDx*lastDx + lastDy*lastDy - (preDx*preDx + preDy*preDy);
        return Math.abs(diff) > this.touchSlopSquared;
    }

    /**
     * Return values are ORed into the result of onTouchEvent.
     */
    public interface GestureListener {
        boolean onDoubleDown(MotionEvent finalDown);
        boolean onDoubleTouchSingleTap(MotionEvent event);
        boolean onDoubleUp(MotionEvent finalUp);
        void onGestureCancel();
    }

}
