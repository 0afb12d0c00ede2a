/*
 * Shows the stream at a base video size scaled by a zoom factor plus touch padding, and turns
 * touches into StreamViewListener calls. In touch mode, TouchGestureDetector and TouchListener
 * handle taps, long presses and vertical swipes; otherwise the StreamInputController gets the
 * event. When frame scaling is enabled, TouchGestureHandler with ScaleListener also sees each
 * event, to catch two-finger taps and pinches. Synthetic presses and releases are posted with
 * short delays through EventMessageHandler, and releaseEventHandler drops any still pending.
 */
package com.lornelia.gamestream.core.widget.streamview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import com.lornelia.gamestream.core.base.IGamesListener;
import com.lornelia.gamestream.core.binding.helper.StreamInputController;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.utils.GSLog;

public class StreamView extends SurfaceView
{
    /**
     * Single-finger recognizer used only in touch mode; its TouchListener callbacks drive taps,
     * long presses and vertical swipes.
     */
    private TouchGestureDetector touchGestureDetector;
    /**
     * Two-finger recognizer that sees events only when frame scaling is enabled; onScroll reads
     * its gesture state, where 0 means neither zoom nor scroll has been decided.
     */
    private TouchGestureHandler scaleGestureHelper;
    private StreamViewListener streamViewListener;
    private SizeChangedListener sizeChangedListener;
    /**
     * Set by setVideoSize when width divided by height equals 16/9 exactly, and recomputed by
     * doStretch from was16x9, which keeps the setVideoSize result.
     */
    private boolean is16x9;
    private boolean was16x9;
    private StreamInputController inputHelper;
    private IGamesListener gamesListener;
    private boolean sizeFixed;
    /**
     * Base content size before zoom; stays 1920x1080 until setVideoSize or doStretch replaces it.
     */
    private int viewWidth = 1920;
    private int viewHeight = 1080;
    private int touchPaddingWidth = 0;
    private int touchPaddingHeight = 0;
    /**
     * zoomIn, zoomOut and resetZoom keep this between 1 and maxZoom, but setZoom stores any value
     * it is given.
     */
    private float zoom = 1.0f;
    private boolean mouseTouchScreen;
    private Matrix scaleMatrix;
    private Matrix inverseScaleMatrix;
    /**
     * True from onLongPress until onLongPressUp or a two-finger tap; while set, onScroll only
     * forwards finger positions.
     */
    boolean longPressed = false;
    /**
     * Static, so every StreamView shares one limit; setSupportZoom switches it between 2 and 1.
     */
    public static float maxZoom = 2.0f;
    @TargetApi(21)
    public StreamView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void resetZoom()
    {
        zoom = 1.0f;
        setZoom(zoom);
        requestLayout();
    }

    public int getTouchPointerPaddingHeight(){
        return touchPaddingHeight;
    }

    public int getTouchPointerPaddingWidth(){
        return touchPaddingWidth;
    }


    public float getZoom(){
        return zoom;
    }

    /**
     * Handle surface view rendering
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(scaleMatrix);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured size is base size times zoom, truncated, plus padding: a 1920x1080 video at
        // zoom 1.5 with padding 0x100 measures 2880x1720.
        if (sizeFixed) {
            setMeasuredDimension((int)(viewWidth*zoom)+touchPaddingWidth, (int)(viewHeight*zoom)+touchPaddingHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(sizeChangedListener != null){
            sizeChangedListener.onSizeChanged(w,h,oldw,oldh);
        }
    }

    public StreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StreamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by every constructor: builds both gesture recognizers with this view's inner
     * listeners, and the matrices stay identity until setZoom runs.
     */
    private void init(Context context) {
        this.sizeFixed = true;
        this.touchGestureDetector = new TouchGestureDetector(context, new TouchListener(),null , true);
        this.scaleGestureHelper = new TouchGestureHandler(context,null, new ScaleListener());
        this.zoom = 1f;
        this.scaleMatrix = new Matrix();
        this.inverseScaleMatrix = new Matrix();
    }

    public StreamView(Context context) {
        super(context);
        this.init(context);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Results are combined with |=, which unlike || still calls every handler, so each
        // recognizer sees every event.
        boolean handled = false;
        if (ConstantData.IS_TOUCH_MODE) {
            handled = touchGestureDetector.onTouchEvent(event);
            if(ConstantData.IS_ENABLE_FRAME_SCALE) {
                handled |= scaleGestureHelper.onTouchEvent(event);
            }
        }else{

            // Outside touch mode the controller gets the event twice, as a motion event and as a
            // touch event.
            if (inputHelper != null) {
                handled |= inputHelper.onMotionEvent(event);
                handled |= inputHelper.handleTouchEvent(event);
            }
            if(ConstantData.IS_ENABLE_FRAME_SCALE) {
                handled |= scaleGestureHelper.onTouchEvent(event);
            }
        }
        return handled;
    }

    /**
     * All callbacks use streamViewListener without a null check, so it must be set before touch
     * input starts.
     */
    private class TouchListener implements TouchGestureDetector.OnGestureListener
    {
        /**
         * Pooled copy of the last down, or of the point where the last swipe step fired; onScroll
         * measures vertical travel from it.
         */
        private MotionEvent lastDownEvent;
        /**
         * Makes the first scroll after a tap-up send one move to the finger position;
         * onSingleTapUp re-arms it.
         */
        private boolean firstScroll = true;

        @Override
        public void onTouchAction(int state, float x, float y) {
            GSLog.info("scale scale 60 onState");
            streamViewListener.onStateChanged(state,x,y);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            GSLog.info("scale scale 60 onUp");
            streamViewListener.onZoomEnd();
            firstScroll = true;
            return true;
        }

        @Override
        public boolean onSingleTap(MotionEvent e, boolean confirmed) {
            GSLog.info("scale scale 60 onSingleTap");
            streamViewListener.onZoomStart();
            streamViewListener.onTouchMove(e.getX(), e.getY(), true);
            // A tap becomes a press after 35 ms and a release after 75 ms; the down flag tells
            // press from release, and the handler picks onTouchUp or onTouchDown by mouse-touch
            // mode.
            sendDelayedMessage(StreamView.MESSAGE_TOUCHUP, e.getX(), e.getY(), true, e, 35);
            sendDelayedMessage(StreamView.MESSAGE_TOUCHUP, e.getX(), e.getY(), false, e, 75);
            if(confirmed)
                streamViewListener.onZoomEnd();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            GSLog.info("scale scale 60 onLongPress");
            streamViewListener.onZoomStart();
            streamViewListener.onTouchMove(e.getX(), e.getY(), true);
            // Only the press is posted here; the release follows 40 ms after the finger lifts,
            // from onLongPressUp.
            sendDelayedMessage(StreamView.MESSAGE_TOUCHUP, e.getX(), e.getY(), true, e, 35);
            longPressed = true;
        }

        @Override
        public void onLongPressUp(MotionEvent e) {
            GSLog.info("scale scale 60 onLongPressUp");
            sendDelayedMessage(StreamView.MESSAGE_TOUCHUP, e.getX(), e.getY(), false, e, 40);
            longPressed = false;
            streamViewListener.onZoomEnd();

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy)
        {
            GSLog.info("scale scale 60 onScroll");
            GSLog.info("----onScroll----> " + longPressed + " getPointerCount = " + e2.getPointerCount() + " getCurrentMode = " + scaleGestureHelper.getGestureState());
            // During a long press, finger moves are forwarded only in mouse-touch mode and swipe
            // detection is skipped.
            if(longPressed){
                if(mouseTouchScreen) {
                    GSLog.info("scale scale 60 onScroll 10");
                    streamViewListener.onTouchMove(e2.getX(), e2.getY(), false);
                }
            } else {
                // Each 40 px of vertical travel from the origin fires once and moves the origin:
                // down at y=100, move to 150 gives dy2 50 and onScrollDirection(false), origin now
                // 150; at 185 nothing fires, at 195 it fires again.
                if (zoom == 1 && scaleGestureHelper.getGestureState() == 0) {
                    float downy = lastDownEvent == null ? 0 : lastDownEvent.getY();
                    float dy2 = e2.getY() - downy;
                    if (firstScroll) {
                        GSLog.info("scale scale 60 onScroll 11");
                        streamViewListener.onTouchMove(e2.getX(), e2.getY(), false);
                        firstScroll = false;
                    }
                    if (dy2 > 40) {
                        GSLog.info("scale scale 60 onScroll 12");
                        streamViewListener.onScrollDirection(false);
                        if (lastDownEvent != null) {
                            lastDownEvent.recycle();
                        }
                        lastDownEvent = MotionEvent.obtain(e2);
                    } else if (dy2 < -40) {
                        GSLog.info("scale scale 60 onScroll 13");
                        streamViewListener.onScrollDirection(true);
                        if (lastDownEvent != null) {
                            lastDownEvent.recycle();
                        }
                        lastDownEvent = MotionEvent.obtain(e2);
                    }
                }else{
                    GSLog.info("scale scale 60 onScroll 14");
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {//触发条件 ： down事件的按下
            GSLog.info("scale scale 60 onDown");
            if (lastDownEvent != null) {
                lastDownEvent.recycle();
            }
            lastDownEvent = MotionEvent.obtain(event);
            return true;
        }

    }






    /**
     * Turns two-finger callbacks from TouchGestureHandler into listener calls and delayed
     * synthetic events.
     */
    private class ScaleListener implements TouchGestureHandler.GestureListener
    {

        @Override
        public boolean onDoubleTouchSingleTap(MotionEvent e) {
            GSLog.info("scale scale 40 double singletap");
            GSLog.info("-----onDoubleTouchSingleTap---> " + e.getX() + " e.getRawX() " + e.getRawX());
            longPressed = false;
            // Uses pointer index 1, the second finger; posts a release at 40 ms, a position move
            // at 45 ms, then a press at 80 ms and a release at 120 ms, the later pair always going
            // to onTouchDown.
            sendDelayedMessage(StreamView.MESSAGE_TOUCHUP, e.getX(1), e.getY(1), false, e, 40);
            sendDelayedMessage(StreamView.MESSAGE_TOUCHMOVE, e.getX(1), e.getY(1), true, e, 45);
            sendDelayedMessage(StreamView.MESSAGE_TOUCHDOWN, e.getX(1), e.getY(1), true, e, 80);
            sendDelayedMessage(StreamView.MESSAGE_TOUCHDOWN, e.getX(1), e.getY(1), false, e, 120);

            return true;
        }

        @Override
        public boolean onDoubleDown(MotionEvent e) {
            GSLog.info("scale scale 40 double down");
            streamViewListener.onZoomStart();
            return true;
        }


        @Override
        public boolean onDoubleUp(MotionEvent e) {
            GSLog.info("scale scale 40 double up");
            streamViewListener.onZoomEnd();
            return false;
        }

        @Override
        public void onGestureCancel() {
            streamViewListener.onScrollEnd();
        }
    }


    /**
     * Built with the view, so it posts to the looper of the thread that created it; once
     * releaseEventHandler clears it, sendDelayedMessage drops messages.
     */
    private EventMessageHandler eventHandler = new EventMessageHandler();
    /**
     * Packs coordinates, the down flag and the event into a bundle; delivery order follows the
     * delays, not the call order.
     */
    private void sendDelayedMessage(int what, float x, float y, boolean down, MotionEvent event, int delay) {
        if(eventHandler == null)
            return;
        Message message = Message.obtain(eventHandler);
        message.what = what;
        Bundle data = new Bundle();
        data.putFloat("x", x);
        data.putFloat("y", y);
        data.putBoolean("down", down);
        data.putParcelable("event",event);
        message.setData(data);
        eventHandler.sendMessageDelayed(message, delay);
    }

    private static final int MESSAGE_TOUCHUP  = 100;
    private static final int MESSAGE_TOUCHDOWN = 101;
    private static final int MESSAGE_TOUCHMOVE = 102;
    public class EventMessageHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Mouse-touch mode is read when the message runs, not when it was posted.
                case MESSAGE_TOUCHUP:
                    if(mouseTouchScreen) {
                        streamViewListener.onTouchUp(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"), (MotionEvent)msg.getData().getParcelable("event"));
                    }else{
                        streamViewListener.onTouchDown(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"), (MotionEvent)msg.getData().getParcelable("event"));
                    }
                    break;
                case MESSAGE_TOUCHDOWN:
                    streamViewListener.onTouchDown(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"), (MotionEvent)msg.getData().getParcelable("event"));
                    break;
                case MESSAGE_TOUCHMOVE:
                    streamViewListener.onTouchMove(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"));
                    break;
                default:
                    break;
            }
        }
    }

    public void setStreamViewListener(StreamViewListener listener)
    {
        this.streamViewListener = listener;
    }

    public void setOnSizeChangedListener(SizeChangedListener listener){
        this.sizeChangedListener = listener;
    }

    public void setVideoSize(int width, int height)
    {
        viewWidth = width;
        viewHeight = height;
        // Exact float comparison: 1280x720 yields the same float as 16f/9 and counts as 16:9,
        // while 1280x800 gives 1.6 and does not.
        is16x9 = (1.0f * width / height == 16f / 9);
        was16x9 = is16x9;
        requestLayout();
    }

    public boolean isMaxZoom(){
        return zoom > maxZoom - 0.0001f;
    }

    public boolean isMinZoom(){
        return zoom < 1.0001f;
    }
    /**
     * Sets the extra width and height added to the measured size of this view.
     * @param paddingWidth extra width
     * @param paddingHeight extra height
     */
    public void setTouchPadding(int paddingWidth, int paddingHeight)
    {
        this.touchPaddingWidth = paddingWidth;
        this.touchPaddingHeight = paddingHeight;
        requestLayout();
    }

    public boolean zoomIn(float step) {
        zoom += step;
        boolean canZoomIn;
        // Clamps at maxZoom and reports false once there; with maxZoom 2, zoom 1.8 plus step 0.25
        // is 2.05, stored as 2, returns false.
        if(zoom > maxZoom - 0.0001f){
            zoom = maxZoom;
            canZoomIn = false;
        }else{
            canZoomIn = true;
        }
        setZoom(zoom);
        return canZoomIn;
    }
    /**
     * @param step amount to reduce the zoom by
     * @return true if the zoom can still be reduced further
     */
    public boolean zoomOut(float step) {
        zoom -= step;
        boolean canZoomOut;
        if(zoom < 1.0001f){
            zoom = 1;
            canZoomOut = false;
        }else{
            canZoomOut = true;
        }
        setZoom(zoom);
        return canZoomOut;
    }

    public void setZoom(float newZoom) {
        zoom = newZoom;
        // No clamping here, so callers other than zoomIn and zoomOut must pass a value in range;
        // scale tips show only while the new zoom is above 1.
        scaleMatrix.setScale(zoom, zoom);
        inverseScaleMatrix.setScale(1 / zoom, 1 / zoom);
        if(gamesListener != null)
            gamesListener.showPermanentScaleTips(newZoom > 1);
        this.requestLayout();
    }

    public void doStretch(int width, int height, float scalingRatio)
    {
        GSLog.info("---doStretch--0-> " + width + " * " + height);
        // Fits the largest box of the given ratio into width x height; with 16/9, 2400x1080
        // exceeds 1080*16/9 = 1920 and becomes 1920x1080, while 1600x1080 becomes 1600x900.
        if ((1.0f * width) > height * scalingRatio)
            width = (int)(height * scalingRatio);
        else
            height = (int)(width / scalingRatio);
        GSLog.info("---doStretch--1-> " + width + " * " + height);
        this.viewWidth = width;
        this.viewHeight = height;

        this.zoom = 1.0f;
        setZoom(zoom);
        requestLayout();
        // Ends true unless the ratio is exactly 16/9 and the last setVideoSize size was not 16:9.
        is16x9 = (was16x9 || 16f / 9 != scalingRatio);
    }

    /**
     * Only leaving touch-screen mode acts, dropping the zoom back to 1; enabling changes nothing.
     */
    public void setTouchScreenMode(boolean enabled)
    {
        if (!enabled)
        {
            setZoom(1f);
        }
    }


    public void setMouseTouchScreen(boolean mouseTouchScreen){
        this.mouseTouchScreen = mouseTouchScreen;
    }

    public interface StreamViewListener {
        void onTouchDown(float x, float y, boolean down, MotionEvent event);
        void onTouchUp(float x, float y, boolean down, MotionEvent event);
        void onStateChanged(int state,float x,float y);
        void onZoomStart();
        void onZoomEnd();
        void onScrollDirection(boolean up);//true->up
        void onScrollEnd();
        void onTouchMove(float x,float y, boolean positionOnly);
    }


    public void setIGamesListener(IGamesListener gamesListener){
        this.gamesListener = gamesListener;
    }

    public void releaseEventHandler() {
        // Drops pending synthetic events; the handler is not recreated, so none are posted
        // afterwards.
        if(eventHandler != null) {
            eventHandler.removeMessages(MESSAGE_TOUCHUP);
            eventHandler.removeMessages(MESSAGE_TOUCHDOWN);
            eventHandler.removeMessages(MESSAGE_TOUCHMOVE);
            eventHandler = null;
        }
    }

    public void setScaleGestureDetector(ScaleGestureDetector detector){
        // Must be called before a two-finger zoom, because TouchGestureHandler calls the detector
        // without a null check once the finger spacing changes.
        scaleGestureHelper.setScaleGestureDetector(detector);
    }

    public void setSupportZoom(boolean supportZoom) {
        resetZoom();
        StreamView.maxZoom = supportZoom? 2f : 1f;
    }

    public boolean is16x9Ratio(){
        return is16x9;
    }

    public void setInputHelper(StreamInputController inputHelper) {
        this.inputHelper = inputHelper;
    }

    public boolean dispatchTouch(MotionEvent ev,boolean handleEvent) {
        // Handles the event here first, then gives it to a StreamViewScrollView parent if asked;
        // both results are combined.
        boolean result = this.onTouchEvent(ev);
        if(handleEvent && getParent() != null && (getParent() instanceof StreamViewScrollView)){
            result |= ((StreamViewScrollView) getParent()).onTouchEvent(ev);
        }
        return result;
    }


    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
