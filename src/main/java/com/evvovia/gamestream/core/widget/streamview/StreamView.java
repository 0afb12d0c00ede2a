/*
 * Shows a WebRTC video stream on a SurfaceView through a SurfaceEglRenderer, and turns touch input
 * into StreamViewListener callbacks. Frames come in through onFrame and go to the renderer, which
 * reports resolution changes back through onFrameResolutionChanged; those update the frame size on
 * the main thread, which drives updateSurfaceSize and a new layout. The measured size is
 * videoWidth/videoHeight times zoom plus the touch padding, so setVideoSize, stretchToAspect,
 * setZoom and setTouchPointerPadding all request layout. Touches go either to the gesture
 * detectors (in touch mode) or to InputHelper, and the inner listeners call the listener directly
 * or through delayed EventHandler messages. init must run before frames arrive, and release drops
 * pending touch messages and the renderer.
 */
package com.evvovia.gamestream.core.widget.streamview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lornelia.gamestream.core.base.IGamesListener;
import com.evvovia.gamestream.core.binding.helper.InputHelper;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.utils.GSLog;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceEglRenderer;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class StreamView extends SurfaceView implements SurfaceHolder.Callback, VideoSink, RendererCommon.RendererEvents {

    /**
     * Static, so it is shared by every StreamView; setSupportZoom switches it between 2 and 1, and
     * zoomIn clamps to it.
     */
    public static float MAX_ZOOM = 2.0f;
    /**
     * Runs as a field initializer, after the SurfaceView constructor has applied any id from the
     * attributes; the result names the SurfaceEglRenderer.
     */
    private final String resourceName = getResourceName();
    /**
     * Only setScalingType and setScalingTypes touch this; onMeasure does not read it.
     */
    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();
    private final SurfaceEglRenderer surfaceRenderer;
    /**
     * Added on top of the zoomed video size in onMeasure and exposed through the
     * getTouchPointerPadding getters.
     */
    private int touchPaddingWidth = 0;
    private int touchPaddingHeight = 0;
    /**
     * setZoom keeps scaleMatrix at zoom and inverseMatrix at 1/zoom on both axes.
     */
    private Matrix scaleMatrix;
    private Matrix inverseMatrix;
    /**
     * setZoom stores any value; only zoomIn and zoomOut clamp it to the range 1..MAX_ZOOM.
     */
    private float zoom = 1.f;
    private StreamViewListener streamViewListener;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view; release sets
     * it to null, after which sendTouchMessage does nothing.
     */
    private EventHandler eventHandler = new EventHandler();
    private LongPressGestureDetector longPressDetector;
    private ZoomTouchController zoomController;
    private IGamesListener gamesListener;
    private InputHelper inputHelper;
    private SizeChangedListener sizeChangedListener;
    /**
     * 1 routes touch-mode events to the long-press detector plus the zoom controller, 2 routes
     * them to touchGestureDetector, and any other value consumes nothing.
     */
    private int touchMode = 1;
    private TouchGestureDetector touchGestureDetector;
    private boolean measureWithZoom = false;
    /**
     * Read through isAspect16x9Mode; set by setVideoSize and stretchToAspect.
     */
    private boolean isAspect16x9 = false;
    /**
     * Remembers the result of setVideoSize's ratio check so stretchToAspect can force isAspect16x9
     * to true.
     */
    private boolean isDefaultAspect = false;
    /**
     * The base of the measured size; setVideoSize and stretchToAspect replace both values.
     */
    private int videoWidth = 1920;
    private int videoHeight = 1080;
    /**
     * The rotated size of the decoded frames, zero until the renderer first reports a resolution;
     * init sets both back to zero.
     */
    private int frameWidth;
    private int frameHeight;
    /**
     * The last size given to setFixedSize; zero means the surface buffer follows the layout size.
     */
    private int fixedWidth;
    private int fixedHeight;
    private boolean enableHardwareScaler;
    /**
     * Decides whether EventHandler code 100 goes to onMouseTouch or to onTouchAt; ScrollListener
     * also reads it while long-pressed.
     */
    private boolean mouseTouchScreen;
    /**
     * The caller's events from init; onFirstFrameRendered and onFrameResolutionChanged forward to
     * it when set.
     */
    private RendererCommon.RendererEvents rendererEvents;

    /**
     * Each constructor builds the detectors first, then the renderer, and adds both this view and
     * the renderer as holder callbacks so that surface create and destroy events reach the EGL
     * renderer too.
     */
    public StreamView(Context context) {
        super(context);
        initViews(context);
        surfaceRenderer = new SurfaceEglRenderer(resourceName);
        getHolder().addCallback(this);
        getHolder().addCallback(surfaceRenderer);
    }

    public StreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        surfaceRenderer = new SurfaceEglRenderer(resourceName);
        getHolder().addCallback(this);
        getHolder().addCallback(surfaceRenderer);
    }

    public StreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        surfaceRenderer = new SurfaceEglRenderer(resourceName);
        getHolder().addCallback(this);
        getHolder().addCallback(surfaceRenderer);
    }

    @TargetApi(21)
    public StreamView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
        surfaceRenderer = new SurfaceEglRenderer(resourceName);
        getHolder().addCallback(this);
        getHolder().addCallback(surfaceRenderer);
    }

    /**
     * Sizes the surface buffer to the part of the frame that fits the view's aspect, capped at the
     * view size. Example: a view of 1000x500 (aspect 2.0) and a 1920x1080 frame (1.78) take the
     * else branch, giving 1920x960, then capped to 1000x500. A 640x360 frame in the same view
     * gives 640x320, a buffer smaller than the view.
     */
    private void updateSurfaceSize() {
        ThreadUtils.checkIsOnMainThread();
        // Any zero size or a disabled scaler hands sizing back to the layout; the fixed size is
        // cleared so the next real size always gets applied.
        if (!enableHardwareScaler || frameWidth == 0 || frameHeight == 0 || getWidth() == 0
                || getHeight() == 0) {
            fixedHeight = 0;
            fixedWidth = 0;
            getHolder().setSizeFromLayout();
        } else {
            final float layoutAspectRatio = getWidth() / (float) getHeight();
            final float frameAspectRatio = frameWidth / (float) frameHeight;
            final int drawnFrameWidth;
            final int drawnFrameHeight;
            // A frame wider than the layout keeps its height and crops its width to the layout
            // ratio; otherwise it keeps its width and crops its height.
            if (frameAspectRatio > layoutAspectRatio) {
                drawnFrameWidth = (int) (frameHeight * layoutAspectRatio);
                drawnFrameHeight = frameHeight;
            } else {
                drawnFrameWidth = frameWidth;
                drawnFrameHeight = (int) (frameWidth / layoutAspectRatio);
            }
            final int width = Math.min(getWidth(), drawnFrameWidth);
            final int height = Math.min(getHeight(), drawnFrameHeight);
            // setFixedSize is called only when the size changes, which avoids resizing the surface
            // on every layout pass.
            if (width != fixedWidth || height != fixedHeight) {
                fixedWidth = width;
                fixedHeight = height;
                getHolder().setFixedSize(width, height);
            }
        }
    }

    /**
     * Packs the coordinates, the down flag and a copy of the event into a Bundle for EventHandler,
     * delivered after delay milliseconds. The copy comes from MotionEvent.obtain because the
     * caller's event belongs to the current dispatch.
     */
    private void sendTouchMessage(int what, float x, float y, boolean down, MotionEvent event, int delay) {
        if (eventHandler == null)
            return;
        Message msg = Message.obtain(eventHandler);
        msg.what = what;
        Bundle data = new Bundle();
        data.putFloat("x", x);
        data.putFloat("y", y);
        data.putBoolean("down", down);
        data.putParcelable("event", MotionEvent.obtain(event));
        msg.setData(data);
        eventHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Called from every constructor, before surfaceRenderer exists. The inner listeners call
     * streamViewListener without a null check, so setStreamViewListener must run before touches
     * arrive.
     */
    private void initViews(Context context) {
        measureWithZoom = true;
        touchGestureDetector = new TouchGestureDetector(context, new GestureListener(), null, true);
        longPressDetector = new LongPressGestureDetector(context, new ScrollListener(), null, true);
        zoomController = new ZoomTouchController(context, null, new DoubleTouchListener());
        zoom = 1f;
        scaleMatrix = new Matrix();
        inverseMatrix = new Matrix();
    }

    /**
     * Falls back to an empty string when the view has no id resource.
     */
    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }


    /**
     * Run on the main thread, posting the runnable if called from another thread.
     */
    private void runOnMainThread(Runnable runnable) {
        // Compares against the main looper's thread; from other threads the runnable is queued
        // through View.post.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(scaleMatrix);
        canvas.restore();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ThreadUtils.checkIsOnMainThread();
        fixedHeight = 0;
        fixedWidth = 0;
        updateSurfaceSize();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Reached because init passes this view to the renderer as its RendererEvents.
     */
    @Override
    public void onFirstFrameRendered() {
        if (rendererEvents != null) {
            rendererEvents.onFirstFrameRendered();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (rendererEvents != null) {
            rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
        int rotatedFrameWidth = videoWidth;
        int rotatedFrameHeight = videoHeight;
        // Swap dimensions if needed.
        if (rotation != 0 && rotation != 180) {
            rotatedFrameWidth = videoHeight;
            rotatedFrameHeight = videoWidth;
        }
        final int finalRotatedFrameWidth = rotatedFrameWidth;
        final int finalRotatedFrameHeight = rotatedFrameHeight;
        runOnMainThread(() -> {
            setFrameSize(finalRotatedFrameWidth, finalRotatedFrameHeight);
        });
    }

    /**
     * Must run on the main thread; it re-sizes the surface buffer and then requests a layout.
     */
    private void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        updateSurfaceSize();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean b, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        surfaceRenderer.setLayoutAspectRatio((right - left) / (float) (bottom - top));

        updateSurfaceSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ThreadUtils.checkIsOnMainThread();
        if (measureWithZoom) {
            int width = (int) ((float) videoWidth * zoom);
            int height = (int) ((float) videoHeight * zoom);
            setMeasuredDimension(
                    width + touchPaddingWidth, height + touchPaddingHeight);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ConstantData.IS_TOUCH_MODE) {
            switch (touchMode) {
                case 1:
                    boolean b1 = longPressDetector.onTouchEvent(event);
                    boolean b2 = zoomController.onTouchEvent(event);
                    return b1 | b2;
                case 2:
                    return touchGestureDetector.onTouchEvent(event);
                default:
                    return false;
            }
        } else {
            // Outside touch mode, the mouse and touchscreen handlers of InputHelper and the zoom
            // controller each get every event; InputHelper is skipped while unset.
            boolean b1 = false;
            boolean b2 = false;
            boolean b3 = false;
            if (inputHelper != null) {
                b1 = inputHelper.onMouseEvent(event);
                b2 = inputHelper.onTouchScreenEvent(event);
            }
            b3 = zoomController.onTouchEvent(event);
            return b1 | b2 | b3;
        }
    }

    /**
     * Fits the largest rectangle of the given aspect inside the given size. Example: 2400x1080 at
     * 16/9 becomes 1920x1080 because 2400 exceeds 1080*1.78=1920; 1920x1200 keeps its width and
     * becomes 1920x1080. The zoom then returns to 1 and a layout is requested.
     */
    public void stretchToAspect(int videoWidth, int videoHeight, float videoAspect) {
        // 传入宽，高，宽高比
        int widthSize = videoWidth;
        int heightSize = videoHeight;
        GSLog.info("---doStretch--0-> " + widthSize + " * " + heightSize);
        if (widthSize > (videoHeight * videoAspect)) {
            widthSize = (int) (videoHeight * videoAspect);
            new StringBuilder().append("widthSize1 width：").append(widthSize).append("  height：").append(heightSize);
        } else {
            heightSize = (int) (videoWidth / videoAspect);
            new StringBuilder().append("widthSize2 width：").append(widthSize).append("  height：").append(heightSize);
        }
        GSLog.info("---doStretch--1-> " + widthSize + " * " + heightSize);
        this.videoWidth = widthSize;
        this.videoHeight = heightSize;
        zoom = 1.0f;
        setZoom(1.0f);
        requestLayout();
        // isAspect16x9 is false only when setVideoSize did not set the default aspect and
        // videoAspect equals exactly 1920/1080f.
        if (isDefaultAspect) {
            isAspect16x9 = true;
        } else if (videoAspect != (1920 / 1080f)) {
            isAspect16x9 = true;
        } else {
            isAspect16x9 = false;
        }
    }

    /**
     * 用来接收activity或fragment中的onTouchEvent，然后将其分给父控件处理
     *
     * @param motionEvent       触摸事件
     * @param manualTransSmall 是否同时交给父控件 StreamViewScrollView 处理
     * @return 是否消费事件
     */
    public boolean handleTouchEvent(MotionEvent motionEvent, boolean manualTransSmall) {
        // This view's own handling always runs first; the StreamViewScrollView parent gets the
        // same event only when asked for.
        boolean b1 = onTouchEvent(motionEvent);
        boolean b2 = false;
        if (manualTransSmall && getParent() != null && getParent() instanceof StreamViewScrollView) {
            b2 = ((StreamViewScrollView) getParent()).onTouchEvent(motionEvent);
        }
        return b1 | b2;
    }

    public int getTouchPointerPaddingHeight() {
        return touchPaddingHeight;
    }


    public int getTouchPointerPaddingWidth() {
        return touchPaddingWidth;
    }


    /**
     * Looks up streamViewListener at delivery time. Code 100 goes to onMouseTouch or onTouchAt
     * depending on mouseTouchScreen, 101 always goes to onTouchAt, and 102 goes to onPointerTouch
     * without the event.
     */
    public class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (StreamView.this.mouseTouchScreen) {
                        StreamView.this.streamViewListener.onMouseTouch(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"), msg.getData().getParcelable("event"));
                    } else {
                        StreamView.this.streamViewListener.onTouchAt(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"), msg.getData().getParcelable("event"));
                    }
                    break;
                case 101:
                    StreamView.this.streamViewListener.onTouchAt(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"), msg.getData().getParcelable("event"));
                    break;
                case 102:
                    StreamView.this.streamViewListener.onPointerTouch(msg.getData().getFloat("x"), msg.getData().getFloat("y"), msg.getData().getBoolean("down"));
                    break;
            }
        }
    }

    public interface StreamViewListener {

        void onTouchBegin();

        void onTouchEnd();

        void onTouchAt(float x, float y, boolean isDown, MotionEvent e);

        void onPointerTouch(float x, float y, boolean isDown);

        void onZoomState(int scaleTimes, float x, float y);

        void onMouseTouch(float x, float y, boolean isDown, MotionEvent e);

        void onTouchReset();

        void onScrollStep(boolean isUp, float y);

        void onPointerDown(int pointerCount, float x, float y);

        void onPointerUp(int pointerCount, float x, float y);

        void onPointerIndexDown(int pointerCount, int index, float x, float y);

        void onPointerDrag(int pointerCount, float x, float y, MotionEvent e);
    }

    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    /**
     * Used when touchMode is 2 through touchGestureDetector.
     */
    private class GestureListener implements TouchGestureDetector.TouchGestureListener {

        public boolean onShowPressed(MotionEvent e) {
            return true;
        }

        /**
         * A tap becomes a down at 35 ms and an up at 75 ms; the delays keep that order and a 40 ms
         * press on the listener side.
         */
        public boolean onSingleTap(MotionEvent e, boolean twoPointer) {
            GSLog.info("scale scale 60 onSingleTap");
            streamViewListener.onTouchReset();
            streamViewListener.onPointerDrag(e.getPointerCount(), e.getX(), e.getY(), e);
            sendTouchMessage(100, e.getX(), e.getY(), true, e, 35);
            sendTouchMessage(100, e.getX(), e.getY(), false, e, 75);
            if (twoPointer) {
                streamViewListener.onTouchEnd();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            GSLog.info("scale scale 60 onLongPress");
            streamViewListener.onTouchReset();
            sendTouchMessage(100, e.getX(), e.getY(), true, e, 35);
            longPressed = true;
        }

        @Override
        public boolean onDown(MotionEvent ev) {
            // Uses the action index so the coordinates belong to the pointer that just went down,
            // not always the first pointer.
            streamViewListener.onPointerDown(ev.getPointerCount(), ev.getX(ev.getActionIndex()), ev.getY(ev.getActionIndex()));
            return true;
        }

        @Override
        public boolean onPointerUp(MotionEvent ev) {
            streamViewListener.onPointerUp(ev.getPointerCount(), ev.getX(ev.getActionIndex()), ev.getY(ev.getActionIndex()));
            return true;
        }

        @Override
        public boolean onPointerIndexDown(MotionEvent ev) {
            streamViewListener.onPointerIndexDown(ev.getPointerCount(), ev.getActionIndex(), ev.getX(ev.getActionIndex()), ev.getY(ev.getActionIndex()));
            return true;
        }

        @Override
        public boolean onPointerDrag(MotionEvent ev) {
            streamViewListener.onPointerDrag(ev.getPointerCount(), ev.getX(ev.getActionIndex()), ev.getY(ev.getActionIndex()), ev);
            return true;
        }

        public boolean onFlingEvent(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public void onTouchEnd(MotionEvent e) {
        }

        @Override
        public void onZoomState(int scaleTimes, float x, float y) {
            GSLog.info("scale scale 60 onState");
            streamViewListener.onZoomState(scaleTimes, x, y);
        }
    }

    /**
     * Used when touchMode is 1 through the LongPressGestureDetector. It turns vertical drags into
     * scroll steps, with lastDown as the anchor that each step is measured from.
     */
    private class ScrollListener implements LongPressGestureDetector.LongPressListener {

        private boolean firstScroll = true;
        private MotionEvent lastDown;

        @Override
        public void onLongPressUp(MotionEvent e) {
            GSLog.info("scale scale 60 onLongPressUp");
            sendTouchMessage(100, e.getX(), e.getY(), false, e, 40);
            longPressed = false;
            streamViewListener.onTouchEnd();
        }

        @Override
        public void onZoomState(int scaleTimes, float x, float y) {
            GSLog.info("scale scale 60 onState");
            streamViewListener.onZoomState(scaleTimes, x, y);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            GSLog.info("scale scale 60 onDown");
            if (lastDown != null) {
                lastDown.recycle();
            }
            lastDown = MotionEvent.obtain(event);
            return true;
        }

        @Override
        public boolean onUp(MotionEvent ev) {
            GSLog.info("scale scale 60 onUp");
            streamViewListener.onTouchEnd();
            firstScroll = true;
            return true;
        }

        @Override
        public boolean onSingleTap(MotionEvent e, boolean twoPointer) {
            GSLog.info("scale scale 60 onSingleTap");
            streamViewListener.onTouchReset();
            streamViewListener.onPointerTouch(e.getX(), e.getY(), true);
            sendTouchMessage(100, e.getX(), e.getY(), true, e, 35);
            sendTouchMessage(100, e.getX(), e.getY(), false, e, 75);
            if (twoPointer) {
                streamViewListener.onTouchEnd();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            GSLog.info("scale scale 60 onLongPress");
            streamViewListener.onTouchReset();
            streamViewListener.onPointerTouch(e.getX(), e.getY(), true);
            sendTouchMessage(100, e.getX(), e.getY(), true, e, 35);
            longPressed = true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            GSLog.info("scale scale 60 onScroll");
            GSLog.info("----onScroll----> " + longPressed + " getPointerCount = " + e2.getPointerCount() + " getCurrentMode = " + zoomController.getCurrentMode());
            if (longPressed) {
                if (mouseTouchScreen) {
                    GSLog.info("scale scale 60 onScroll 10");
                    streamViewListener.onPointerTouch(e2.getX(), e2.getY(), false);
                }
            } else if (zoom == 1.f && zoomController.getCurrentMode() == 0) {
                // Without an anchor the distance is measured from y=0.
                float diffY = e2.getY() - (lastDown == null ? 0 : lastDown.getY());
                // The first move of each drag sends one pointer touch at its position; onUp
                // re-arms this.
                if (firstScroll) {
                    GSLog.info("scale scale 60 onScroll 11");
                    streamViewListener.onPointerTouch(e2.getX(), e2.getY(), false);
                    firstScroll = false;
                }
                if (diffY > 40) {
                    GSLog.info("scale scale 60 onScroll 12");
                    streamViewListener.onScrollStep(false, diffY);
                    if (lastDown != null) {
                        lastDown.recycle();
                    }
                    lastDown = MotionEvent.obtain(e2);
                } else if (diffY < -40) {
                    GSLog.info("scale scale 60 onScroll 13");
                    streamViewListener.onScrollStep(true, diffY);
                    if (lastDown != null) {
                        lastDown.recycle();
                    }
                    lastDown = MotionEvent.obtain(e2);
                }
            } else {
                GSLog.info("scale scale 60 onScroll 14");
            }
            return true;
        }
    }

    /**
     * Shared by the inner listeners: set on a long press, cleared by onLongPressUp and by
     * onDoubleTouchSingleTap, and read in onScroll.
     */
    boolean longPressed = false;

    /**
     * Receives the two-finger callbacks of the ZoomTouchController.
     */
    private class DoubleTouchListener implements ZoomTouchController.ZoomTouchListener {

        @Override
        public boolean onDoubleTouchDown(MotionEvent ev) {
            GSLog.info("scale scale 40 double down");
            streamViewListener.onTouchReset();
            return true;
        }

        @Override
        public boolean onDoubleTouchUp(MotionEvent ev) {
            GSLog.info("scale scale 40 double up");
            streamViewListener.onTouchEnd();
            return false;
        }

        @Override
        public boolean onDoubleTouchSingleTap(MotionEvent ev) {
            GSLog.info("scale scale 40 double singletap");
            GSLog.info("-----onDoubleTouchSingleTap---> " + ev.getX() + " e.getRawX() " + ev.getRawX());
            longPressed = false;
            sendTouchMessage(100, ev.getX(1), ev.getY(1), false, ev, 40);
            sendTouchMessage(102, ev.getX(1), ev.getY(1), true, ev, 45);
            sendTouchMessage(101, ev.getX(1), ev.getY(1), true, ev, 80);
            sendTouchMessage(101, ev.getX(1), ev.getY(1), false, ev, 120);
            return true;
        }

        @Override
        public void onZoomStart() {
            streamViewListener.onTouchBegin();
        }

    }

    /**
     * Return whether the view is zoomed to its max.
     */
    public boolean isZoomMax() {
        // The 0.0001 margin absorbs float error left by repeated zoomIn steps.
        return (zoom > MAX_ZOOM - 0.0001f);
    }

    /**
     * Return whether the view is zoomed to its min.
     */
    public boolean isZoomMin() {
        return (zoom < 1 + 0.0001f);
    }

    public boolean isAspect16x9Mode() {
        return isAspect16x9;
    }

    public void setInputHelper(InputHelper inputHelper) {
        this.inputHelper = inputHelper;
    }

    public void setScaleGestureDetector(ScaleGestureDetector scaleDetector) {
        zoomController.setScaleDetector(scaleDetector);
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    public void setStreamViewListener(StreamViewListener listener) {
        this.streamViewListener = listener;
    }

    public void setVideoSize(int width, int height) {
        // The ratio is compared exactly as floats; a height of 0 gives Infinity or NaN, so the
        // check is false.
        videoWidth = width;
        videoHeight = height;
        isAspect16x9 = ((videoWidth * 1.0f) / videoHeight) == (1920 * 1.0f / 1080);
        isDefaultAspect = isAspect16x9;
        requestLayout();
    }

    public void setTouchPointerPadding(int i, int i2) {
        // The width and height are added to the measured size, so a new layout is requested.
        touchPaddingWidth = i;
        touchPaddingHeight = i2;
        requestLayout();
    }

    public void setSupportZoom(boolean are) {
        // The zoom returns to 1 before the static limit changes, and that limit then applies to
        // every instance.
        resetZoom();
        MAX_ZOOM = are ? 2f : 1f;
    }

    public void setTouchScreenMode(boolean touchScreenMode) {
        // Only switching touch-screen mode off resets the zoom; switching it on leaves the zoom
        // unchanged.
        if (!touchScreenMode) {
            setZoom(1.f);
        }
    }

    public void setZoom(float zoom) {
        // No clamping here. The games listener is told whether the view is zoomed beyond 1, and a
        // layout is requested because onMeasure scales the video size by zoom.
        this.zoom = zoom;
        scaleMatrix.setScale(zoom, zoom);
        inverseMatrix.setScale(1 / this.zoom, 1 / this.zoom);
        if (gamesListener != null)
            gamesListener.showPermanentScaleTips(zoom > 1);
        requestLayout();
    }

    public void resetZoom() {
        zoom = 1.f;
        setZoom(zoom);
        requestLayout();
    }

    /**
     * Returns false once the maximum zoom has been reached.
     */
    public boolean zoomIn(float scale) {
        // Example: zoom 1.8 plus 0.3 gives 2.1, which is clamped to a MAX_ZOOM of 2 and returns
        // false. With MAX_ZOOM at 1, every call clamps to 1 and returns false.
        boolean canZoomMore;
        zoom += scale;
        if (zoom > MAX_ZOOM - 0.0001f) {
            zoom = MAX_ZOOM;
            canZoomMore = false;
        } else {
            canZoomMore = true;
        }
        setZoom(zoom);
        return canZoomMore;
    }

    /**
     * Returns false once the minimum zoom has been reached.
     */
    public boolean zoomOut(float scale) {
        // Example: zoom 1.3 minus 0.5 gives 0.8, which is clamped to 1 and returns false.
        boolean canZoomMore;
        zoom -= scale;
        if (zoom < 1 + 0.0001f) {
            zoom = 1f;
            canZoomMore = false;
        } else {
            canZoomMore = true;
        }
        setZoom(zoom);
        return canZoomMore;
    }

    public void setIGamesListener(IGamesListener gamesListener) {
        this.gamesListener = gamesListener;
    }

    public void setMouseTouchScreen(boolean mouseTouchScreen) {
        this.mouseTouchScreen = mouseTouchScreen;
    }

    public void setTouchMode(int touchMode) {
        // Read by onTouchEvent only in touch mode; 1 and 2 are the values it handles.
        this.touchMode = touchMode;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Initialize this class, sharing resources with |sharedContext|, using a plain config and a
     * GlRectDrawer.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        // Uses the plain EGL config and a GlRectDrawer.
        init(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }

    /**
     * Initialize this class, sharing resources with |sharedContext|. The custom |drawer| will be
     * used for drawing frames on the EGLSurface.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes,
                     RendererCommon.GlDrawer drawer) {
        // The frame size is cleared so updateSurfaceSize falls back to the layout size until the
        // renderer reports a resolution. This view is registered as the renderer's event sink and
        // forwards the events to the caller's rendererEvents.
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = rendererEvents;
        frameWidth = 0;
        frameHeight = 0;
        surfaceRenderer.init(sharedContext, this, configAttributes, drawer);
    }

    /**
     * Set if the video stream should be mirrored or not.
     */
    public void setMirror(final boolean mirror) {
        surfaceRenderer.setMirror(mirror);
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        surfaceRenderer.addFrameListener(listener, scale);
    }

    public void addFrameListenerWithDrawer(EglRenderer.FrameListener frameListener, float scale, RendererCommon.GlDrawer drawerParam) {
        surfaceRenderer.addFrameListener(frameListener, scale, drawerParam);
    }

    /**
     * Drop pending touch messages and release the renderer.
     */
    public void release() {
        // Only codes 100, 101 and 102 are removed; nulling the handler then makes later
        // sendTouchMessage calls return at once.
        if (eventHandler != null) {
            eventHandler.removeMessages(100);
            eventHandler.removeMessages(101);
            eventHandler.removeMessages(102);
            eventHandler = null;
        }
        surfaceRenderer.release();
    }

    // VideoSink interface.
    @Override
    public void onFrame(VideoFrame frame) {
        // Frames go straight to the EGL renderer; the resulting size reports come back through
        // onFrameResolutionChanged.
        surfaceRenderer.onFrame(frame);
    }

    /**
     * Limit the rendering frame rate.
     */
    public void setFpsReduction(float fps) {
        surfaceRenderer.setFpsReduction(fps);
    }

    public void disableFpsReduction() {
        surfaceRenderer.disableFpsReduction();
    }

    public void pauseVideo() {
        surfaceRenderer.pauseVideo();
    }

    public void removeFrameListener(EglRenderer.FrameListener frameListener) {
        surfaceRenderer.removeFrameListener(frameListener);
    }

    public void clearFrame() {
        surfaceRenderer.clearImage();
    }

    public void setScalingTypes(RendererCommon.ScalingType scalingTypeFit, RendererCommon.ScalingType scalingTypeFullFit) {
        // Updates the stored layout measure and requests a new layout.
        ThreadUtils.checkIsOnMainThread();
        videoLayoutMeasure.setScalingType(scalingTypeFit, scalingTypeFullFit);
        requestLayout();
    }

    public void setScalingType(RendererCommon.ScalingType scalingTypeFit) {
        ThreadUtils.checkIsOnMainThread();
        videoLayoutMeasure.setScalingType(scalingTypeFit);
        requestLayout();
    }

    public void setEnableHardwareScaler(boolean listener) {
        // Applies the setting at once by recomputing the surface buffer size; when disabled, the
        // surface follows the layout again.
        ThreadUtils.checkIsOnMainThread();
        this.enableHardwareScaler = listener;
        updateSurfaceSize();
    }

}
